// Stand-in for the ad SDK's transition shown before a video ad: shows no transition, loads the worker.
package com.obraren.sceneadsdk.video_ad_transition;

import android.content.Context;
import android.content.DialogInterface;

import com.obraren.sceneadsdk.core.AdWorker;

public class CommonVideoAdTransitionController {

    private final AdWorker adWorker;

    private CommonVideoAdTransitionController(AdWorker adWorker) {
        this.adWorker = adWorker;
    }

    public void showTransitionIfNeed(Context context, DialogInterface.OnDismissListener onDismissListener) {
        if (adWorker != null) {
            adWorker.load();
        }
    }

    public static class CommonVideoAdTransitionBuilder {

        private AdWorker adWorker;

        public CommonVideoAdTransitionBuilder setAdWorker(AdWorker adWorker) {
            this.adWorker = adWorker;
            return this;
        }

        public CommonVideoAdTransitionController build() {
            return new CommonVideoAdTransitionController(adWorker);
        }
    }
}
