/*
 * Sets up the app-wide libraries once when the process starts. It then keeps the ad SDK's server
 * host and channels in step with ChannelStore by running applySettings now, and again whenever
 * ChannelStore calls its apply listener. A counter of started activities tells PullbackHelper when
 * the app enters or leaves the foreground.
 */
package com.quavafen.luckyremove;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.quavafen.luckyremove.business.channel.ActivityChannelProvider;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.business.config.SdkConfig;
import com.quavafen.luckyremove.module.lucky.PullbackHelper;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * The program's Application, named in the manifest: sets up the router, the image loader and the
 * ad SDK (product id, channels and the server host of ChannelStore).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // ChannelStore is read on the next line for the analytics server host, so it has to be
        // initialized first.
        ChannelStore.init(this);
        // Analytics data goes to the server host with "sa" appended.
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(ChannelStore.getServerHost() + "sa"));
        ARouter.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The product id is set only here, while the host and channels go through applySettings so
        // they can be set again.
        com.obraren.sceneadsdk.core.SdkConfig.setProductId(SdkConfig.AD_PRODUCT_ID);
        applySettings();
        // Each time the listener fires, applySettings runs again with the latest ChannelStore
        // values.
        ChannelStore.setApplyListener(this::applySettings);
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
    }

    private void applySettings() {
        com.obraren.sceneadsdk.core.SdkConfig.setServerHost(ChannelStore.getServerHost());
        com.obraren.sceneadsdk.core.SdkConfig.setChannelId(ChannelUtils.getChannel(this));
        SceneAdSdk.setActivityChannel(ActivityChannelProvider.getActivityChannel(this));
    }

    /** Tells PullbackHelper when the app comes to the foreground and when it goes to the background. */
    private static class ForegroundCallbacks implements ActivityLifecycleCallbacks {

        /**
         * Counts activities that are started and not yet stopped; 0 means none is visible.
         */
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 counts as coming back. Moving between activities starts
            // the next one before the last one stops, so it is not reported.
            if (started++ == 0) {
                PullbackHelper.onBackToApp(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the last stop counts as leaving the app.
            if (--started == 0) {
                PullbackHelper.onLeaveApp(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
