// Stand-in for the ad SDK's log helper.
package com.obraren.sceneadsdk.log;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "SceneAdSdk";

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag != null ? tag : TAG, String.valueOf(message));
    }

    public static void logd(String tag, String message) {
        d(tag, message);
    }
}
