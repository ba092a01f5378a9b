/*
 * Wraps the runtime-permission round trip for coarse and fine location: requestLocationPermissions
 * asks under one request code, and the activity must pass its onRequestPermissionsResult arguments
 * to handlePermissionsResult, which reports each permission separately.
 */
package com.quavafen.weather.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the location permissions and hands each result on, one permission at a time.
 */
public class PermissionHelper {
    /**
     * Ties a request to its result; results under any other code are ignored.
     */
    public static final int REQUEST_CODE_LOCATION = 1001;

    public interface OnPermissionResult {
        void onResult(String permission, boolean granted);
    }

    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults, OnPermissionResult callback) {
        if (requestCode != REQUEST_CODE_LOCATION) {
            return;
        }
        // Stops at the shorter array; a cancelled request arrives with empty arrays and calls back
        // nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            callback.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public static void showPermissionResult(Activity activity, String name, String result) {
        // Name and result are joined with no separator, so any spacing must be inside the strings.
        Toast.makeText(activity, name + result, Toast.LENGTH_SHORT).show();
    }
}
