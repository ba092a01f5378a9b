/*
 * Builds the ad loader for a Mobvista ad source. The position's ad type, from 1 to 7, picks the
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
import com.obraren.sceneadsdk.mobvistacore.loader.MobvistaAdType1Loader;
import com.obraren.sceneadsdk.mobvistacore.loader.MobvistaAdType2Loader;
import com.obraren.sceneadsdk.mobvistacore.loader.MobvistaAdType3Loader;
import com.obraren.sceneadsdk.mobvistacore.loader.MobvistaAdType4Loader;
import com.obraren.sceneadsdk.mobvistacore.loader.MobvistaAdType5Loader;
import com.obraren.sceneadsdk.mobvistacore.loader.MobvistaAdType6Loader;
import com.obraren.sceneadsdk.mobvistacore.loader.MobvistaAdType7Loader;

public class MobvistaAdFactory {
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

        // The key here is all lower case, unlike the capitalised keys of the other factories. The
        // switch is case-sensitive, so the source type must be exactly "mobvista".
        switch (adSourceType) {
            case "mobvista":
                // Loader chosen by the position's ad type
                switch (type) {
                    // Example: type 7 builds a MobvistaAdType7Loader. Type 8 or 0 leaves the
                    // switch and returns null.
                    case 1:
                        return new MobvistaAdType1Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 2:
                        return new MobvistaAdType2Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 3:
                        return new MobvistaAdType3Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 4:
                        return new MobvistaAdType4Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 5:
                        return new MobvistaAdType5Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 6:
                        return new MobvistaAdType6Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 7:
                        return new MobvistaAdType7Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    default:
                        break;
                }
                break;
        }

        // Callers must handle null for every unmatched source or type.
        return null;
    }
}
