// Stand-in for the ad SDK's ad source (the ad network an ad comes from).
package com.obraren.sceneadsdk.ad.source;

public class AdSource {

    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
