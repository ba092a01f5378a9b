/*
 * Starts an activity from any context; a null context is ignored, and a missing target activity is
 * logged instead of thrown.
 */
package com.quavafen.study.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the study screens from a fragment's, a view's or an activity's context.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task of its own, so Android requires this
            // flag; it is added to the caller's intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityLauncher", "no activity for " + intent, e);
        }
    }
}
