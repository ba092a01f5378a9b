// Stand-in for the ad SDK's display helper.
package com.obraren.sceneadsdk.util.display;

import com.blankj.utilcode.util.SizeUtils;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
