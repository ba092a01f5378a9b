/*
 * Shows a new-user reward dialog for one step-page event and owns a single reusable ad loader. The
 * loader is created on first load and shows itself once loaded. release destroys it, so the next
 * load builds a new one.
 */
package com.quavafen.luckyremove.module.steppage.reward;

import android.app.Activity;

import com.quavafen.luckyremove.module.dialog.reward.NewUserRewardDialog;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.AdLoaderParams;

import org.json.JSONObject;

public class StepRewardHelper {

    private AdLoader adController = null;
    private Activity activity = null;

    public StepRewardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the event "stepNewUserRewardDialog" with a non-null extra does anything, and a missing
     * "newUserReward" key yields an empty string. A null event throws inside the try and, like any
     * failure building or showing the dialog, is caught and dropped.
     */
    public void handleEvent(String event, JSONObject extra) {
        try {
            if (event.equals("stepNewUserRewardDialog") && extra != null) {
                String rewardStr = extra.optString("newUserReward", "");
                NewUserRewardDialog dialog = new NewUserRewardDialog(activity, rewardStr);
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    private void loadAd() {
        if (adController == null) {
            AdLoaderParams par = new AdLoaderParams();
            adController = new AdLoader(activity, "14", par, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    // Reads the field rather than a captured local, so it shows the loader that is
                    // current when loading finishes.
                    adController.show();
                }

                @Override
                public void onAdFailed(String errorMsg) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }
            });
        }
        // Runs on every call, so repeated calls reload the same loader instead of building
        // another.
        adController.load();
    }

    public void release() {
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
    }
}
