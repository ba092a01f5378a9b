/*
 * Issues one POST to the awardWallpaperCoin path through BaseNetModel's request helper.
 */
package com.quavafen.luckyremove.business.net.bean.wallpaper;

import android.content.Context;

import com.quavafen.luckyremove.business.net.BaseNetModel;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

public class WallpaperAwardDialogModel extends BaseNetModel {

    public WallpaperAwardDialogModel(Context context) {
        super(context);
    }

    /**
     * Passes null as the third argument and leaves all result handling to handler.
     */
    public void reqWallPaperAward(NetworkResultHelper handler) {
        addRequestSimple("scenead_activity_service/api/eliminatestars/awardWallpaperCoin",
                METHOD_POST, null, handler);

    }

}
