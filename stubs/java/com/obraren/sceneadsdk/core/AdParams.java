// Stand-in for the ad SDK's ad parameters: the container a banner or native ad goes into.
package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

public class AdParams {

    private ViewGroup adContainer;

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
