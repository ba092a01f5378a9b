// Stand-in for the ad SDK's entry point: the product code and the activity channel.
package com.obraren.sceneadsdk.core;

import com.obraren.sceneadsdk.log.LogUtils;

public final class SceneAdSdk {

    private static volatile String activityChannel;

    private SceneAdSdk() {
    }

    public static String getProductCode() {
        return SdkConfig.getProductId();
    }

    public static void setActivityChannel(String channel) {
        activityChannel = channel;
        LogUtils.logd(null, "activity channel " + channel);
    }

    public static String getActivityChannel() {
        return activityChannel;
    }
}
