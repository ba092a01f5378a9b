// Stand-in for the ad SDK's base dialog: a Dialog with the host activity and an optional layout.
package com.obraren.sceneadsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import com.obraren.sceneadsdk.util.DialogUtils;

public class BaseDialog extends Dialog {

    /** The host activity, under both names subclasses read, or null when made from another context. */
    protected Activity activity;
    protected Activity context;
    protected Context hostContext;
    protected String dialogKey;
    protected int dialogMode;
    private final int layoutId;

    public BaseDialog(Context context) {
        this(context, 0, -1);
    }

    public BaseDialog(Context context, int themeResId) {
        this(context, themeResId, -1);
    }

    /** A layoutId of -1 means the subclass sets its own content. */
    public BaseDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.hostContext = context;
        this.activity = findActivity(context);
        this.context = activity;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId != -1) {
            setContentView(layoutId);
        }
    }

    public boolean isHostFinishing() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The dialog's own view, which a caller may hide while another dialog shows over it. */
    public View getHostView() {
        return getWindow() == null ? null : getWindow().getDecorView();
    }

    protected Dialog createProgressDialog() {
        return DialogUtils.createLoadingDialog(activity);
    }

    protected Dialog createDialog() {
        return DialogUtils.createTipDialog(activity);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
