/*
 * Full-screen result dialog for a claimed new-user reward. showWithResponse stores the
 * ReceiveResponse, sets the inherited dialogKey and dialogMode, and shows the dialog; onStart then
 * fills in the remaining money and an approximate coin count. The dialog is not cancelable, so the
 * continue button is its exit, and the caller's dismiss listener reacts to that dismiss.
 */
package com.obraren.gamesupport.newuser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.base.dialog.BaseResultDialog;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.util.window.WindowUtils;

public class NewUserRewardDialog extends BaseResultDialog implements View.OnClickListener {

    private ReceiveResponse rewardData;

    private TextView coinText;
    private TextView remainMoneyText;

    public NewUserRewardDialog(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The general result layout must contain remain_money_tv and continue_btn; tv_coin is
        // optional.
        setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_general_new_user_reward_result_dialog_layout, null));
        setFullScreenWindow();
        WindowUtils.setupWindow(getWindow());

        remainMoneyText = findViewById(com.obraren.gamesupport.R.id.remain_money_tv);
        coinText = findViewById(com.obraren.gamesupport.R.id.tv_coin);
        findViewById(com.obraren.gamesupport.R.id.continue_btn).setOnClickListener(this);
    }

    private void setFullScreenWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void showWithResponse(ReceiveResponse rewardData) {
        // A null response is ignored and nothing is shown.
        if (rewardData == null) {
            return;
        }
        this.rewardData = rewardData;
        dialogKey = "3zvWvBOAvsGC";
        dialogMode = 2;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards a show that bypassed showWithResponse; the texts then keep their layout values.
        if (rewardData == null) {
            return;
        }

        remainMoneyText.setText(rewardData.getRemain());
        // %d needs getCoinRemain to return an integer type or String.format throws; for example,
        // 1200 renders as ≈1200现金豆.
        if (coinText != null) {
            coinText.setText(String.format("≈%d现金豆", rewardData.getCoinRemain()));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.obraren.gamesupport.R.id.continue_btn) {
            // Only the continue button dismisses, but every click is still tracked.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
