/*
 * Chooses an ad handler from the runtime class name of an activity and runs it, or does nothing
 * when no handler applies. The game activity gets CmGameActivityHandler. An activity whose class
 * equals the target class in the SdkCore params gets TargetActivityHandler.
 */
package com.obraren.sceneadsdk.activityhelper;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.SdkCore;

public class ActivityAdHelper {
    public static void handleActivity(Activity activity) {
        ActivityHandler handler = pickHandler(activity);
        if (handler != null) {
            handler.handle(activity);
        }

    }

    private static ActivityHandler pickHandler(Activity activity) {
        // A null activity leaves the name empty. An empty name matches neither branch, so no
        // handler runs.
        String activityClassName = "";
        if (activity != null) {
            activityClassName = activity.getClass().getName();
        }

        if (TextUtils.equals(activityClassName, "com.cmcm.cmgame.activity.H5GameActivity")) {
            return new CmGameActivityHandler();
        } else if (SdkCore.getParams() != null && SdkCore.getParams().getTargetActivityClass() != null) {
            if (TextUtils.equals(SdkCore.getParams().getTargetActivityClass().getName(), activityClassName)) {
                return new TargetActivityHandler();
            }
        }
        return null;
    }
}
