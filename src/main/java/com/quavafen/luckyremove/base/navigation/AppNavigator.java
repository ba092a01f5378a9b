/*
 * Starts an app's launch activity by package name, and does nothing if there is none.
 */
package com.quavafen.luckyremove.base.navigation;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an installed app (this one, to bring it back) by its package's launch intent.
 */
public final class AppNavigator {

    private AppNavigator() {
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is not installed or has no launcher activity.
        if (intent == null) {
            return;
        }
        // Lets a context that is not an Activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
