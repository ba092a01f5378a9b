// Stand-in for the ad SDK's view helper.
package com.obraren.sceneadsdk.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
