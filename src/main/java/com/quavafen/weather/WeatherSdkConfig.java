/*
 * Eager singleton that hands out a fresh SdkParams builder on every call and reads back the params
 * the SDK currently holds; it keeps no state of its own.
 */
package com.quavafen.weather;

import com.obraren.sceneadsdk.core.SdkCore;
import com.obraren.sceneadsdk.core.SdkParams;

/**
 * The weather part's view of the SDK's settings: builders for the ongoing notification's params and
 * the params the keep-alive follows.
 */
public class WeatherSdkConfig {
    private static final WeatherSdkConfig INSTANCE = new WeatherSdkConfig();

    public static WeatherSdkConfig getInstance() {
        return INSTANCE;
    }

    public SdkParams.Builder newParamsBuilder() {
        return new SdkParams.Builder();
    }

    /**
     * The keep-alive follows the params last handed to the SDK.
     */
    public SdkParams getKeepLiveParams() {
        return SdkCore.getParams();
    }
}
