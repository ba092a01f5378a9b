/*
 * Gives the scene and currency hosts, both read from SdkConfig.
 */
package com.obraren.gamesupport.config;

import com.obraren.sceneadsdk.core.SdkConfig;

/**
 * The hosts of the scene and currency services: both are the one server host that the SDK holds.
 */
public class ServerConfig {

    /**
     * Read on each call, so a later change to SdkConfig's host shows here.
     */
    public static String getSceneHost() {
        return SdkConfig.getServerHost();
    }

    public static String getCurrencyHost() {
        return SdkConfig.getServerHost();
    }
}
