// Stand-in for the ad SDK's per-network ad loader: only the type and the source it reports.
package com.obraren.sceneadsdk.ad.loader;

import com.obraren.sceneadsdk.ad.source.AdSource;

public class AdLoader {

    private final int adType;
    private final AdSource source;

    public AdLoader(int adType, AdSource source) {
        this.adType = adType;
        this.source = source;
    }

    public int getAdType() {
        return adType;
    }

    public AdSource getSource() {
        return source;
    }
}
