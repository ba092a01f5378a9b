/*
 * Writes the distinct id into the app's "luckyremove" preferences file.
 */
package com.quavafen.luckyremove.business.statistics;

import android.content.Context;

import com.quavafen.luckyremove.business.utils.SharedPrefUtils;

/**
 * Keeps the analytics distinct id that the server hands out.
 */
public class DistinctIdHelper {

    private static final String KEY_DISTINCT_ID = "SENSORS_DISTINCT_ID";

    public static void saveDistinctId(Context context, String distinctId) {
        // The game page's presenter drops its context when the page is destroyed; an answer that
        // arrives after that has nowhere to be kept.
        if (context == null) {
            return;
        }
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(context);
        // Stored under SENSORS_DISTINCT_ID. apply writes in the background, so the call returns
        // before the file is updated.
        prefs.putString(KEY_DISTINCT_ID, distinctId);
        prefs.apply();
    }
}
