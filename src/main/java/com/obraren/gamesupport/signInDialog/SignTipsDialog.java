/*
 * Shows a non-cancelable sign-in dialog. Every day except the last sits in a three-column grid,
 * and the last day is a separate reward panel. Data comes from showWithData before the dialog is
 * shown or, when that is null, from SignInApi.requestSignConfig, where a null result or an empty
 * sign list shows a toast and closes the dialog. bindData passes the current day, sign status,
 * getRpAwardStatus value and first-week flag to the adapter, then styleDayViews picks one of three
 * looks for the panel. While created, the dialog handles CoinUpdateEvent from the default EventBus
 * by reloading the config or showing a failure toast.
 */
package com.obraren.gamesupport.signInDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignDay;
import com.obraren.gamesupport.signInDialog.data.SignTipsDialogData;
import com.obraren.gamesupport.signInDialog.event.CoinUpdateEvent;
import com.obraren.gamesupport.signInDialog.sign_tips.SignDayRvAdapter;
import com.obraren.sceneadsdk.net.RequestCallback;
import com.obraren.sceneadsdk.view.BaseDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignTipsDialog extends BaseDialog {

    private RecyclerView signDaysRv;
    private ImageView treasureChest;
    private TextView lastDayText;
    private TextView lastSignDayTips;
    private TextView receiveResultTips;
    private LinearLayout lastSignDayLayout;
    private RelativeLayout resultLayout;

    /**
     * Set by showWithData or the config callback; bindData and styleDayViews read it without a
     * null check, so they must only run once it is non-null.
     */
    private SignTipsDialogData signData;
    private static final String DIALOG_DATA_KEY = "dialog_data";
    private SignDayRvAdapter signDayAdapter;
    /**
     * Invoked from the dialog's own dismiss notification set in onCreate, not from the dismiss
     * override.
     */
    private DismissListener dismissListener;

    /**
     * 启动{SignTipsDialog}
     * @param context Context {Activity}
     */
    public static void launch(Context context, SignTipsDialogData signData) {
        launch(context, signData, null);
    }

    /**
     * 从外部启动{SignTipsDialog}
     * @param context Context {Activity}
     * @param dismissListener 关闭回调
     */
    public static void launch(Context context, SignTipsDialogData signData, DismissListener dismissListener) {
        SignTipsDialog signTipsDialog = new SignTipsDialog(context);
        signTipsDialog.showWithData(signData, dismissListener);
    }

    public SignTipsDialog(Context context) {
        super(context, com.obraren.sceneadsdk.R.style.SceneSdkCustomDialog, R.layout.gamesupport_sign_tips_dialog_layout);
        // With cancelable off, neither the back key nor an outside touch closes the dialog;
        // closing goes through dismiss().
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in dismiss, so only a created, still-open dialog
        // receives CoinUpdateEvent.
        EventBus.getDefault().register(this);

        signDaysRv = findViewById(R.id.sign_days_rv);
        treasureChest = findViewById(R.id.treasure_chest);
        lastDayText = findViewById(R.id.last_day);
        lastSignDayTips = findViewById(R.id.last_sign_day_tips);
        receiveResultTips = findViewById(R.id.receive_result_tips);
        lastSignDayLayout = findViewById(R.id.last_sign_day_layout);
        resultLayout = findViewById(R.id.last_sign_day_result_layout);

        View closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        signDaysRv.setLayoutManager(layoutManager);
        signDayAdapter = new SignDayRvAdapter(context);
        signDaysRv.setAdapter(signDayAdapter);

        // Data given to showWithData is bound at once; otherwise the request callback binds it
        // later, or closes the dialog.
        if (null == signData) {
            loadConfig();
        } else {
            bindData();
        }

        // The field is read only when dismissal happens, so the listener passed to showWithData is
        // already in place by then.
        setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 展示dialog
     * @param signData 签到数据，为空时从接口加载
     * @param dismissListener 关闭回调
     */
    public void showWithData(SignTipsDialogData signData, DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        this.signData = signData;
        // Android's Dialog.show runs onCreate on the first show, so both fields must be set before
        // this call.
        super.show();
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        SignInApi.getInstance(getContext()).requestSignConfig(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleConfig((SignTipsDialogData) result);

            }

            public void handleConfig(SignTipsDialogData result) {
                signData = result;

                // An empty list counts as a failure here, so bindData is only reached from this
                // callback with at least one entry.
                if (null == signData || null == signData.getSignConfig() || 0 == signData.getSignConfig().size()) {
                    Toast.makeText(getContext(), "没有配置参数...", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    bindData();
                }
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(getContext(), "没有配置参数...", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the panel hidden while the config request is pending; bindData makes it visible
        // once data arrives.
        if (null == signData) {
            lastSignDayLayout.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // No null check on signData: onCreate and the config callback call this only with non-null
        // data.
        List<SignDay> signDays = signData.getSignConfig();
        if (null == signDays || signDays.size() <= 0) {
            lastSignDayLayout.setVisibility(View.GONE);
            return;
        } else {
            lastSignDayLayout.setVisibility(View.VISIBLE);
        }

        signDayAdapter.setCurrentDay(signData.getSignDay());
        signDayAdapter.setRewardState(signData.getSignStatus(), signData.getRpAwardStatus(), signData.isFirstWeek());
        // The last entry goes to the panel, not the grid. With 7 entries the adapter gets days 1
        // to 6.
        signDayAdapter.setDays(signDays.subList(0, signDays.size() - 1));

        styleDayViews();

        // signDay is 1-based, so day 7 tracks the seventh entry.
        if (signData.getSignDay() > 0 && signDays.size() >= signData.getSignDay()) {
            SignDay day = signDays.get(signData.getSignDay() - 1);
            SignInApi.getInstance(getContext()).trackSignIn("弹窗展示", "翻倍弹窗", day.getDrawValue(), signData.getSignDay());
        }
    }

    /**
     * 是否有首周奖励
     */
    private boolean hasFirstWeekReward() {
        return signData.isFirstWeek();
    }

    /**
     * 设置最后一天views
     */
    private void styleDayViews() {
        // Reset on every call, so only the claimable day-7 branch below makes the chest clickable
        // again after a rebind.
        treasureChest.setClickable(false);
        int signDay = signData.getSignDay();
        // Signed look: any signDay above 7, or signDay 7 with a status other than 1. For example,
        // signDay 7 with status 1 skips this block and gets the claimable styling.
        if (signDay >= 7) {
            if (signDay != 7 || signData.getSignStatus() != 1) {
                // 第七天已签到
                receiveResultTips.setText(R.string.gamesupport_sign_tips_dialog_last_day_receive_result_signed_tips);
                receiveResultTips.setTextColor(Color.parseColor("#EF9503"));

                lastSignDayTips.setText(R.string.gamesupport_sign_tips_dialog_last_day_signed_tips);
                lastSignDayTips.setTextColor(Color.parseColor("#FC6120"));

                treasureChest.setImageResource(R.drawable.gamesupport_sign_tips_dialog_open_box);
                // INVISIBLE keeps the chest's layout space while the iv_done view below is made
                // visible.
                treasureChest.setVisibility(View.INVISIBLE);

                lastSignDayLayout.setBackgroundResource(R.drawable.rgb_ffe24b_radius_9_bg);
                resultLayout.setBackgroundResource(R.drawable.rgb_ffb748_radius_9_bg);
                lastDayText.setTextColor(Color.parseColor("#F8A63B"));
                findViewById(R.id.iv_done).setVisibility(View.VISIBLE);
                return;
            }
        }

        // With the first-week flag, the unsigned text is formatted with SignInDialogGroupB's value
        // for day 7 followed by "元"; without it, the format argument is an empty string.
        String rewardText = hasFirstWeekReward() ? SignInDialogGroupB.getMultipleForDay(7) + "元" : "";
        String unsignTips = getContext().getResources().getString(R.string.gamesupport_sign_tips_dialog_last_day_unsign_tips, rewardText);

        lastSignDayTips.setText(unsignTips);

        treasureChest.setImageResource(R.mipmap.gamesupport_game_sign_hongbao_7);
        lastSignDayLayout.setBackgroundResource(R.drawable.rgb_9f4cfc_radius_9_bg);
        resultLayout.setBackgroundResource(R.drawable.rgb_750ef2_radius_9_bg);
        lastDayText.setTextColor(Color.parseColor("#ffffff"));

        // Only signDay 7 with status 1 goes on to the claimable highlight; earlier days keep the
        // purple look.
        if (signDay != 7 || signData.getSignStatus() != 1) {
            return;
        }

        lastSignDayLayout.setBackgroundResource(R.drawable.rgb_ffe24b_radius_9_bg);
        receiveResultTips.setTextColor(Color.parseColor("#FFE56B"));
        lastSignDayTips.setTextColor(Color.parseColor("#FFD619"));
        resultLayout.setBackgroundResource(R.drawable.rgb_ffb748_radius_9_bg);
        lastDayText.setTextColor(Color.parseColor("#F8A63B"));
        treasureChest.setClickable(true);
        treasureChest.setOnClickListener(view -> {
            // Doubling is handed to the grid adapter with the draw value of the last config entry,
            // which this panel stands for.
            signDayAdapter.onDoubleClick(signData.getSignConfig().get(signData.getSignConfig().size() - 1).getDrawValue());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first, then tracking and unregistering; dismissListener is
        // called through the OnDismissListener set in onCreate.
        super.dismiss();
        // Index signDay - 1 is read only when signDay is at least 1 and no larger than the list
        // size.
        if (null != signData && null != signData.getSignConfig() && signData.getSignDay() > 0 && signData.getSignConfig().size() >= signData.getSignDay()) {
            SignDay day = signData.getSignConfig().get(signData.getSignDay() - 1);
            SignInApi.getInstance(getContext()).trackSignIn("弹窗点击关闭", "翻倍弹窗", day.getDrawValue(), signData.getSignDay());
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinUpdateEvent event) {
        if (null == event) {
            return;
        }

        // Type 1 refetches and rebinds the config; type 2 only shows a toast; any other type is
        // ignored.
        switch (event.getType()) {
            case 1:
                loadConfig();
                break;
            case 2:
                Toast.makeText(getContext(), "翻倍失败，稍后再试", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
