// Stand-in for the ad SDK's ad listener: a class whose callbacks do nothing until overridden.
package com.obraren.sceneadsdk.ad.listener;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onRewardFinish() {
    }

    public void onVideoFinish() {
    }

    public void onStimulateSuccess() {
    }
}
