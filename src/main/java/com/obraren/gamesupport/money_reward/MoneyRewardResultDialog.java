/*
 * Shows a claimed reward's ReceiveResponse. showWithResponse stores the data and opens the dialog,
 * onCreate finds the views once, and onStart writes the texts each time the dialog appears. Only
 * the continue button closes it.
 */
package com.obraren.gamesupport.money_reward;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obraren.gamesupport.R;
import com.obraren.gamesupport.base.dialog.BaseResultDialog;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.util.window.WindowUtils;

/**
 * Result of the group-B red packet: the money now in the account and its worth in cash beans.
 */
public class MoneyRewardResultDialog extends BaseResultDialog implements View.OnClickListener {

    private ReceiveResponse rewardData;

    private TextView remainMoneyText;
    private TextView coinText;

    public MoneyRewardResultDialog(Context context) {
        super(context, com.obraren.sceneadsdk.R.style.TranslucentDialog, R.layout.gamesupport_money_reward_result_dialog_layout);
        // The back key and touches outside do not close it, so the continue button is the only way
        // out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(getWindow());

        remainMoneyText = findViewById(R.id.remain_money_tv);
        coinText = findViewById(R.id.tv_coin);
        findViewById(R.id.continue_btn).setOnClickListener(this);
    }

    public void showWithResponse(ReceiveResponse rewardData) {
        // A null response opens nothing, so onStart is not reached without data from this call.
        if (rewardData == null) {
            return;
        }
        this.rewardData = rewardData;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The texts are filled here rather than in onCreate, so a dialog shown again shows its
        // newest data.
        remainMoneyText.setText(rewardData.getRemain());
        coinText.setText(String.format("≈%d现金豆", rewardData.getCoinRemain()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.continue_btn) {
            dismiss();
        }
    }
}
