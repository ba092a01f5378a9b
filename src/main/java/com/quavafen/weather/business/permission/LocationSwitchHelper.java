/*
 * Reports the device-wide location setting, which is separate from this app's location
 * permissions.
 */
package com.quavafen.weather.business.permission;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * Whether the system's location switch is on.
 */
public class LocationSwitchHelper {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as off.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
