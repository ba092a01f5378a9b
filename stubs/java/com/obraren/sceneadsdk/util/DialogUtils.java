// Stand-in for the ad SDK's dialog helper: a loading dialog and a tip dialog.
package com.obraren.sceneadsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog createLoadingDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
    }

    public static AlertDialog createTipDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("加载中，请稍候…")
                .setCancelable(false)
                .create();
    }
}
