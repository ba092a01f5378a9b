/*
 * Base type for the new-user reward dialogs. A caller opens one through showWithPreReceive and may
 * flag it with markCancelled. The caller gets an integer reward state back through the optional
 * DismissCallback. The flag and the callback sit in protected fields that subclasses read.
 */
package com.obraren.gamesupport.newuser;

import android.content.Context;

import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.sceneadsdk.view.BaseDialog;

public abstract class BaseRewardDialog extends BaseDialog {

    /**
     * Only markCancelled sets this, and nothing here clears it; subclasses check it to skip
     * showing controls.
     */
    protected boolean cancelled = false;

    protected DismissCallback dismissCallback;

    public BaseRewardDialog(Context context) {
        super(context);
    }

    public BaseRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseRewardDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
    }

    public void markCancelled() {
        this.cancelled = true;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public abstract void showWithPreReceive(PreReceiveBean bean);

    public interface DismissCallback {
        void dismiss(int rewardState);
    }

}
