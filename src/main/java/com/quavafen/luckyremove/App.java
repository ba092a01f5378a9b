package com.quavafen.luckyremove;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.quavafen.luckyremove.business.channel.ActivityChannelProvider;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.business.config.SdkConfig;

/**
 * The program's Application, named in the manifest: sets up the router, the image loader and the
 * ad SDK (product id, channels and the server host of ChannelStore).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ChannelStore.init(this);
        ARouter.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        com.obraren.sceneadsdk.core.SdkConfig.setProductId(SdkConfig.AD_PRODUCT_ID);
        applySettings();
        ChannelStore.setApplyListener(this::applySettings);
    }

    private void applySettings() {
        com.obraren.sceneadsdk.core.SdkConfig.setServerHost(ChannelStore.getServerHost());
        com.obraren.sceneadsdk.core.SdkConfig.setChannelId(ChannelUtils.getChannel(this));
        SceneAdSdk.setActivityChannel(ActivityChannelProvider.getActivityChannel(this));
    }
}
