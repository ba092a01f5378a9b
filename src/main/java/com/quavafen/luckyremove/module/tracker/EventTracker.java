/*
 * Passes the activity to the analytics SDK's shared instance, which records one screen view for it
 * per call.
 */
package com.quavafen.luckyremove.module.tracker;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Reports a page to the analytics when it opens.
 */
public class EventTracker {

    public static void register(Activity activity) {
        SensorsDataAPI.sharedInstance().trackViewScreen(activity);
    }
}
