/*
 * Pairs a runtime permission request with its answer through one fixed request code.
 * requestPermissions asks the system; the activity then passes the arguments of its permission
 * result callback to handlePermissionResult, which reports each permission's granted state to the
 * callback.
 */
package com.quavafen.luckyremove.module.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions and hands back the result of each one.
 */
public class PermissionHelper {

    /**
     * Results that carry any other code belong to other requests and are ignored.
     */
    private static final int REQUEST_CODE = 1001;

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Calls the callback once per permission of a result that answers requestPermissions.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions,
                                              int[] grantResults, Callback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Walks the shorter of the two arrays, so when the system returns empty arrays after a
        // cancelled request no callback fires.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            callback.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public interface Callback {
        void onResult(String permission, boolean isGranted);
    }
}
