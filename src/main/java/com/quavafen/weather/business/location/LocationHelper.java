/*
 * Turns the device position into a place in three steps: it checks both location permissions,
 * takes the last known fix or asks for a single new one, then reverse-geocodes the fix on a
 * background thread. Results are never returned; they are delivered as sticky EventBus posts on
 * the UI thread, a LocationData with mode 1 or a LocateFailedEvent.
 */
package com.quavafen.weather.business.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.quavafen.luckyremove.base.thread.HandlerUtils;
import com.quavafen.weather.business.permission.PermissionHelper;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the device with the system's location service, turns the position into province, city
 * and district with the Geocoder, and posts a sticky LocationData (mode 1) or LocateFailedEvent.
 */
public class LocationHelper {
    private final Context context;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The helper keeps no state, so each caller gets its own, on the application context.
     */
    public static LocationHelper getInstance(Context context) {
        return new LocationHelper(context);
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Both coarse and fine location are needed; lacking either posts error type 0 and stops.
        if (PermissionHelper.lacksPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionHelper.lacksPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            post(new LocateFailedEvent(0));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        // Network is tried before GPS, and the first cached fix found is used whatever its age.
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                resolveAddress(last);
                return;
            }
        }
        // With no cached fix, one update is asked of the first enabled provider; its callback runs
        // on the main looper and then geocodes.
        for (String provider : providers) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestSingleUpdate(provider, this::resolveAddress, Looper.getMainLooper());
                return;
            }
        }
        // No cached fix and no enabled provider gives error type 1.
        post(new LocateFailedEvent(1));
    }

    private void resolveAddress(Location location) {
        // Geocoder lookups block, so they run off the UI thread.
        HandlerUtils.runInBackground(() -> {
            Address address = null;
            try {
                // One result is enough; names come in the Locale.CHINA language, and any exception
                // leaves address null.
                List<Address> list = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    address = list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without an admin area there is no province, so the place counts as not found.
            if (address == null || address.getAdminArea() == null) {
                post(new LocateFailedEvent(1));
                return;
            }
            LocationData data = new LocationData();
            data.setMode(1);
            data.setProvince(address.getAdminArea());
            // A missing locality or sub-locality becomes an empty string; LocationDialog shows the
            // province alone when the city is empty.
            data.setCity(address.getLocality() == null ? "" : address.getLocality());
            data.setDistrict(address.getSubLocality() == null ? "" : address.getSubLocality());
            post(data);
        });
    }

    private static void post(Object event) {
        // EventBus keeps the latest sticky event per class, so a later result replaces an earlier
        // one for late subscribers.
        HandlerUtils.runInUiThread(() -> EventBus.getDefault().postSticky(event));
    }
}
