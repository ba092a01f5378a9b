/*
 * Shared base class for the reward-result dialogs; it only passes the theme and layout on to
 * BaseDialog.
 */
package com.obraren.gamesupport.base.dialog;

import android.content.Context;

import com.obraren.sceneadsdk.view.BaseDialog;

/**
 * Base of the dialogs that show the result of a claimed reward.
 */
public abstract class BaseResultDialog extends BaseDialog {

    public BaseResultDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
    }
}
