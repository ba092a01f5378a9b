/*
 * Builds the ad loader for a CSJ ad source. The source's type string and the position's ad type
 * number pick one loader class. All six arguments go to that loader unchanged. Null is returned
 * whenever no loader applies.
 */
package com.obraren.sceneadsdk.ad.factory;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType10Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType11Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType12Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType13Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType14Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType15Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType16Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType17Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType1Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType20Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType21Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType22Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType23Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType2Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType4Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType5Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType6Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType7Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType8Loader;
import com.obraren.sceneadsdk.csjcore.loader.CsjAdType9Loader;

public class CsjAdFactory {
    /**
     * Example: a CSJ source with ad type 23 yields a CsjAdType23Loader. Type 3 yields null, and so
     * does any non-CSJ source. Callers must be ready for null.
     */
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

        // The string switch needs an exact, case-sensitive match to "CSJ".
        switch (adSourceType) {
            case "CSJ":
                // Loader chosen by the position's ad type
                switch (type) {
                    // The mapped types are 1, 2, 4 to 17 and 20 to 23. Types 3, 18 and 19 have no
                    // loader and end in null.
                    case 1:
                        // Every loader receives the same arguments in the same order, including
                        // the activity and the position string.
                        return new CsjAdType1Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 2:
                        return new CsjAdType2Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 4:
                        return new CsjAdType4Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 5:
                        return new CsjAdType5Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 6:
                        return new CsjAdType6Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 7:
                        return new CsjAdType7Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 8:
                        return new CsjAdType8Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 9:
                        return new CsjAdType9Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 10:
                        return new CsjAdType10Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 11:
                        return new CsjAdType11Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 12:
                        return new CsjAdType12Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 13:
                        return new CsjAdType13Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 14:
                        return new CsjAdType14Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 15:
                        return new CsjAdType15Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 16:
                        return new CsjAdType16Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 17:
                        return new CsjAdType17Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 20:
                        return new CsjAdType20Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 21:
                        return new CsjAdType21Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 22:
                        return new CsjAdType22Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
                    case 23:
                        return new CsjAdType23Loader(context, iAdSource, ad, iAdListener, adParams, adPosition);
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
