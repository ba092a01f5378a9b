// Stand-in for the ad SDK's keep-alive helper: no keep-alive service here; it only logs the params it is given.
package com.obraren.sceneadsdk.keeplive;

import com.obraren.sceneadsdk.core.SdkParams;
import com.obraren.sceneadsdk.log.LogUtils;

public final class KeepLiveHelper {

    private KeepLiveHelper() {
    }

    /** The keep-alive uses the same params as the ongoing notification. */
    public static void update(SdkParams keepLiveParams) {
        LogUtils.logd(null, "keep-live params updated, notification "
                + (keepLiveParams != null && keepLiveParams.isShowNotification()));
    }
}
