/*
 * Builds the ad loader for a KuaiShou ad source. The position's ad type, from 1 to 5, picks the
 * loader class, and all six arguments go to it unchanged. Any other source, a null input or
 * another type returns null.
 */
package com.obraren.sceneadsdk.ad.factory;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.kuaishoucore.loader.KuaiShouAdType1Loader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KuaiShouAdType2Loader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KuaiShouAdType3Loader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KuaiShouAdType4Loader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KuaiShouAdType5Loader;

public class KuaiShouAdFactory {
    public static AdLoader createAd(Activity context, AdSource iAdSource, PositionConfigBean.PositionConfigItem ad, IAdListener iAdListener, AdParams adParams, String adPosition) {
        // An empty default lets a null source reach the switch and return null.
        String adSourceType = "";
        if (iAdSource != null) {
            adSourceType = iAdSource.getSourceType();
        }

        // -1 matches no case, so a null position config returns null.
        int type = -1;
        if (ad != null) {
            type = ad.getAdType();
        }

        // The match is case-sensitive, so "kuaishou" in lower case would not select this branch.
        switch (adSourceType) {
            case "KuaiShou":
                // Loader chosen by the position's ad type
                switch (type) {
                    // Example: type 3 builds a KuaiShouAdType3Loader. Type 6 leaves the switch and
                    // returns null.
                    case 1:
                        return new KuaiShouAdType1Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 2:
                        return new KuaiShouAdType2Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 3:
                        return new KuaiShouAdType3Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 4:
                        return new KuaiShouAdType4Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 5:
                        return new KuaiShouAdType5Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    default:
                        break;
                }
                break;
        }

        // Callers must handle null for every unmatched source or type.
        return null;
    }
}
