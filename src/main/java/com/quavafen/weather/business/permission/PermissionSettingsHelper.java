/*
 * Builds a package: URI for this app and opens its system details screen for a result, so the
 * caller's onActivityResult sees requestCode on return and can check the permissions again.
 */
package com.quavafen.weather.business.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page of the system settings, where its permissions are granted.
 */
public class PermissionSettingsHelper {

    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
