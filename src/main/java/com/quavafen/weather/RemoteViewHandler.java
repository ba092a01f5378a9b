/*
 * Keeps one RemoteViews for the weather notification and passes show or hide changes to the ad
 * SDK. updateNotification posts the work to a background thread, where applyNotification records
 * the new state in the static flag, rebuilds the SDK params with or without the RemoteViews,
 * updates keep-alive settings and asks the SDK to refresh its notification. refresh reapplies the
 * last recorded state. The instance registers with the default EventBus when it is created.
 */
package com.quavafen.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quavafen.luckyremove.base.thread.HandlerUtils;
import com.quavafen.weather.model.WeatherData;
import com.obraren.sceneadsdk.core.SdkCore;
import com.obraren.sceneadsdk.core.SdkParams;
import com.obraren.sceneadsdk.keeplive.KeepLiveHelper;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RemoteViewHandler {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Created lazily by getInstance; only the context of the first call is used, and later
     * contexts are ignored.
     */
    private static RemoteViewHandler instance;
    private Context context;
    /**
     * Written by applyNotification on the background thread and read by refresh, so refresh
     * repeats the last requested visibility; it starts false.
     */
    public static boolean isNotificationShowing;
    private RemoteViews remoteViews;

    private RemoteViewHandler(Context context) {
        remoteViews = new RemoteViews(context.getPackageName(),R.layout.remoteview_weather_notification);
        EventBus.getDefault().register(this);
    }

    public static RemoteViewHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteViewHandler.class) {
                if (instance == null) {
                    instance = new RemoteViewHandler(context);
                }
            }
        }
        return instance;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public void refresh(){
        updateNotification(isNotificationShowing);
    }

    /**
     * Returns at once; the change takes effect later, when the background runnable calls
     * applyNotification.
     */
    public void updateNotification(final boolean isShow) {
        HandlerUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                applyNotification(isShow);
            }
        });
    }

    /**
     * 应用通知栏
     */
    private void applyNotification(final boolean isShow) {
        SdkParams.Builder builder = WeatherSdkConfig.getInstance().newParamsBuilder();
        //保存状态
        isNotificationShowing = isShow;
        // When hiding, the layout is also detached from the params, not only the show flag
        // cleared.
        if (isShow) {
            builder.setRemoteViews(remoteViews);
        } else {
            builder.setRemoteViews(null);
        }
        builder.setShowNotification(isShow);
        SdkCore.setParams(builder.build());
        KeepLiveHelper.update(WeatherSdkConfig.getInstance().getKeepLiveParams());
        SdkCore.refreshNotification(false);
    }

    /**
     * Being sticky, it also receives the last WeatherData posted before this instance registered.
     */
    @Subscribe(sticky = true)
    public void onWeatherDataChanged(WeatherData weatherData) {

    }

    public class NotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
