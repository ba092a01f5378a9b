// Stand-in for the ad SDK's configuration: the server host, product id and channel id the App sets.
package com.obraren.sceneadsdk.core;

public final class SdkConfig {

    private static volatile String serverHost;
    private static volatile String productId;
    private static volatile String channelId;

    private SdkConfig() {
    }

    /** The server's base URL, ending in "/". */
    public static String getServerHost() {
        return serverHost;
    }

    public static void setServerHost(String host) {
        serverHost = host == null || host.endsWith("/") ? host : host + "/";
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String id) {
        productId = id;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String id) {
        channelId = id;
    }
}
