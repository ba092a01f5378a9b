// Stand-in for the ad SDK's pixel helper.
package com.obraren.sceneadsdk.util.graphics;

import com.obraren.sceneadsdk.util.display.DisplayUtils;

public final class PxUtils {

    private PxUtils() {
    }

    public static int dip2px(int dp) {
        return DisplayUtils.dp2px(dp);
    }
}
