/*
 * Holds the app's third-party keys as constants; the WeChat id comes from ThirdPartyConfig.
 */
package com.quavafen.luckyremove.business.config;

import com.quavafen.luckyremove.ThirdPartyConfig;

/**
 * The app's keys for the SDKs it starts.
 */
public final class SdkConfig {

    public static final String WECHAT_APP_ID = ThirdPartyConfig.WECHAT_APP_ID;
    public static final String AD_PRODUCT_ID = "18501";

    private SdkConfig() {
    }
}
