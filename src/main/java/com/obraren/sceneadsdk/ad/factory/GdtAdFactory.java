/*
 * Builds the ad loader for a GDT ad source. The source's type string and the position's ad type
 * number pick one loader class. All six arguments go to that loader unchanged. Null is returned
 * when the source is not GDT, either input is null, or the type has no loader.
 */
package com.obraren.sceneadsdk.ad.factory;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType10Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType11Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType12Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType1Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType2Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType3Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType4Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType6Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType7Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType8Loader;
import com.obraren.sceneadsdk.gdtcore.loader.GdtAdType9Loader;

public class GdtAdFactory {
    public static AdLoader createAd(Activity context, AdSource iAdSource, PositionConfigBean.PositionConfigItem ad, IAdListener iAdListener, AdParams adParams, String adPosition) {
        // An empty default lets a null source reach the switch and fall through to null.
        String adSourceType = "";
        if (iAdSource != null) {
            adSourceType = iAdSource.getSourceType();
        }

        // -1 matches no case, so a null position config also ends in null.
        int type = -1;
        if (ad != null) {
            type = ad.getAdType();
        }

        // The string switch needs an exact, case-sensitive match to "GDT".
        switch (adSourceType) {
            case "GDT":
                // Loader chosen by the position's ad type
                switch (type) {
                    // The mapped types are 1 to 4 and 6 to 12. Type 5 has no loader, so a GDT
                    // position of type 5 returns null.
                    case 1:
                        // Every loader receives the same arguments in the same order.
                        return new GdtAdType1Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 2:
                        return new GdtAdType2Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 3:
                        return new GdtAdType3Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 4:
                        return new GdtAdType4Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 6:
                        return new GdtAdType6Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 7:
                        return new GdtAdType7Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 8:
                        return new GdtAdType8Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 9:
                        return new GdtAdType9Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 10:
                        return new GdtAdType10Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 11:
                        return new GdtAdType11Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 12:
                        return new GdtAdType12Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    // Any type not listed leaves the switch and returns null.
                    default:
                        break;
                }
                break;
        }

        // This single exit covers every unmatched source or type.
        return null;
    }
}
