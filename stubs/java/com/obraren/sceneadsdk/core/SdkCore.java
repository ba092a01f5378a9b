// Stand-in for the ad SDK's core: holds the params, keeps the ongoing notification, opens jump urls.
package com.obraren.sceneadsdk.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.log.LogUtils;

public final class SdkCore {

    private static final String CHANNEL_ID = "sdk_ongoing";
    private static final int NOTIFICATION_ID = 1001;

    private static volatile SdkParams params;

    private SdkCore() {
    }

    public static void setParams(SdkParams sdkParams) {
        params = sdkParams;
    }

    public static SdkParams getParams() {
        return params;
    }

    /**
     * Posts the ongoing notification with the params' remote views when they ask for it, and cancels
     * it otherwise. With alert false an update makes no sound.
     */
    public static void refreshNotification(boolean alert) {
        Context context = Utils.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SdkParams current = params;
        if (current == null || !current.isShowNotification() || current.getRemoteViews() == null) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "常驻通知",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_sync)
                .setCustomContentView(current.getRemoteViews())
                .setOngoing(true)
                .setOnlyAlertOnce(!alert);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void openJumpUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.logd(null, "no page for " + url);
        }
    }
}
