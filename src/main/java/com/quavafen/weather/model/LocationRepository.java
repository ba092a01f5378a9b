/*
 * Wraps the "weather_location" preferences, which WeatherPresenter also uses, to keep the location
 * mode and the user's picked place. Every read and write goes straight to SharedPreferences, so
 * separate instances see the same values.
 */
package com.quavafen.weather.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.weather.business.location.LocationData;

/**
 * Keeps the location mode (1 automatic, 2 the user's pick) and the picked place in preferences.
 */
public class LocationRepository {
    private static final String PREFS = "weather_location";
    private final SharedPreferences prefs;

    private LocationRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The state lives in the preferences, so each caller may hold its own repository.
     */
    public static LocationRepository getInstance(Context context) {
        return new LocationRepository(context);
    }

    public int getMode() {
        // Mode 1 is the default before anything is saved.
        return prefs.getInt("mode", 1);
    }

    public void setLocationMode(int mode) {
        prefs.edit().putInt("mode", mode).apply();
    }

    /**
     * The picked place, or null when none was saved.
     */
    public LocationData getSavedLocation() {
        // The province key alone marks a saved place; mode is 2 here whatever the stored mode
        // says.
        if (!prefs.contains("province")) {
            return null;
        }
        LocationData location = new LocationData();
        location.setMode(2);
        location.setProvince(prefs.getString("province", ""));
        location.setCity(prefs.getString("city", ""));
        location.setDistrict(prefs.getString("district", ""));
        return location;
    }

    /**
     * Does not change the mode, so setLocationMode must be called on its own. A null province is
     * removed rather than stored, and getSavedLocation then returns null.
     */
    public void saveLocation(LocationData location) {
        prefs.edit()
                .putString("province", location.getProvince())
                .putString("city", location.getCity())
                .putString("district", location.getDistrict())
                .apply();
    }
}
