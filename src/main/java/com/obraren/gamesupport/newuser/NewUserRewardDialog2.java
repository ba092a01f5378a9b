/*
 * Variant of the reward result dialog whose layout depends on the product id. Ids 18700 to 18710
 * get their own layout, a red_packet_show report with video false, and a shaking continue button.
 * All other ids get the general layout with the bundled DIN font on the amount. Showing, filling
 * the texts from the ReceiveResponse and dismissing through continue work as in
 * NewUserRewardDialog.
 */
package com.obraren.gamesupport.newuser;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.base.dialog.BaseResultDialog;
import com.obraren.gamesupport.controller.EventReportController;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.util.window.WindowUtils;

import java.util.HashMap;
import java.util.Map;

public class NewUserRewardDialog2 extends BaseResultDialog implements View.OnClickListener {

    private ReceiveResponse rewardData;

    private TextView coinText;
    private TextView remainMoneyText;

    public NewUserRewardDialog2(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // valueOf throws NumberFormatException for a non-integer product id, failing creation. The
        // same inclusive range is tested three times below and the tests must stay consistent:
        // 18700 and 18710 match, 18711 does not.
        int productId = Integer.valueOf(SdkConfig.getProductId());
        int layoutId;
        if (productId >= 18700 && productId <= 18710) {
            layoutId = com.obraren.gamesupport.R.layout.gamesupport_new_user_reward_dialog2_layout;
            //红包展示
            Map<String, Object> third = new HashMap<>();
            third.put("red_packet_kinds", "新手红包");
            third.put("red_packet_video",false);
            // The show report is sent from onCreate, so it fires once per dialog instance rather
            // than on every start.
            EventReportController.getInstance(getContext()).report("red_packet_show", third);
        } else {
            layoutId = com.obraren.gamesupport.R.layout.gamesupport_general_new_user_reward_result_dialog2_layout;
        }
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
        //以下是新人红包控件抖动
        if (productId >= 18700 && productId <= 18710) {
            // The animation is loaded with hostContext and started on the continue button right
            // after the view is inflated.
            Animation shake = AnimationUtils.loadAnimation(hostContext, com.obraren.gamesupport.R.anim.gamesupport_double_btn_tag_anim);//设置动画
            findViewById(com.obraren.gamesupport.R.id.continue_btn).startAnimation(shake);
        }
        setFullScreenWindow();
        WindowUtils.setupWindow(getWindow());

        remainMoneyText = findViewById(com.obraren.gamesupport.R.id.remain_money_tv);
        coinText = findViewById(com.obraren.gamesupport.R.id.tv_coin);
        if (!(productId >= 18700 && productId <= 18710)) {
            // If the font asset is missing, the error is ignored and the default typeface stays.
            try {
                AssetManager mgr = getContext().getAssets();
                Typeface tf = Typeface.createFromAsset(mgr, "font/DIN Alternate Bold.ttf");
                remainMoneyText.setTypeface(tf);
            } catch(Exception e) {

            }
        }
        // Both layouts must contain continue_btn and remain_money_tv, or the lookups here and in
        // onStart fail.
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
        // Without a response, the texts keep their layout values.
        if (rewardData == null) {
            return;
        }

        remainMoneyText.setText(rewardData.getRemain());
        // tv_coin may be absent from either layout. %d needs getCoinRemain to return an integer
        // type; for example, 350 renders as ≈350现金豆.
        if (coinText != null) {
            coinText.setText(String.format("≈%d现金豆", rewardData.getCoinRemain()));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.obraren.gamesupport.R.id.continue_btn) {
            // The dialog is not cancelable, so this button is the only way it closes here; the
            // click is tracked either way.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
