// Stand-in for the ad SDK's transition shown before a video ad: shows no transition; the caller loads the worker.
package com.obraren.sceneadsdk.video_ad_transition;

import android.content.Context;
import android.content.DialogInterface;

import com.obraren.sceneadsdk.core.AdWorker;

public class CommonVideoAdTransitionController {

    public void showTransitionIfNeed(Context context, DialogInterface.OnDismissListener onDismissListener) {
    }

    public static class CommonVideoAdTransitionBuilder {

        public CommonVideoAdTransitionBuilder setAdWorker(AdWorker adWorker) {
            return this;
        }

        public CommonVideoAdTransitionController build() {
            return new CommonVideoAdTransitionController();
        }
    }
}
