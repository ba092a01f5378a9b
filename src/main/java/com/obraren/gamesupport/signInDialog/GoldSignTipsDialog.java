/*
 * Shows a non-cancelable sign-in dialog. Every sign-in day except the last sits in a three-column
 * grid, and the last day is a separate chest panel. Data comes either from showWithData before the
 * dialog is shown or, when that is null, from SignInApi.requestSignConfig; both paths end in
 * bindData, which fills the adapter and then styles the chest panel from signDay and signStatus.
 * While created, the dialog listens on the default EventBus: DoubleRewardEvent moves or hides a
 * looping Lottie hint, and CoinUpdateEvent either reloads and rebinds the config or shows a
 * failure toast. Closing records an analytics event, notifies the DismissListener and unregisters
 * from the bus.
 */
package com.obraren.gamesupport.signInDialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignDay;
import com.obraren.gamesupport.signInDialog.data.SignTipsDialogData;
import com.obraren.gamesupport.signInDialog.event.CoinUpdateEvent;
import com.obraren.gamesupport.signInDialog.event.DoubleRewardEvent;
import com.obraren.gamesupport.signInDialog.sign_tips.GoldSignDayRvAdapter;
import com.obraren.sceneadsdk.net.RequestCallback;
import com.obraren.sceneadsdk.view.BaseDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldSignTipsDialog extends BaseDialog {

    private RecyclerView signDaysRv;
    private ImageView treasureChest;
    private TextView lastDayText;
    private TextView lastGoldDayTips;
    private TextView receiveResultTips;
    private RelativeLayout lastDayLayout;
    private FrameLayout lastDayBgLayout;
    private ImageView lastDayHook;
    private LottieAnimationView lottieView;

    /**
     * Written by showWithData or by the config callback, and read by bindData, styleLastDayViews
     * and dismiss; null means no config has arrived yet, and styleLastDayViews reads it without a
     * null check.
     */
    private SignTipsDialogData signData;
    private static final String DIALOG_DATA_KEY = "dialog_data";
    /**
     * Created in onCreate, so bindData and the chest click listener can only run after onCreate.
     */
    private GoldSignDayRvAdapter goldAdapter;
    /**
     * May be null; dismiss checks before calling it.
     */
    private DismissListener dismissListener;

    /**
     * 启动{GoldSignTipsDialog}
     * @param context Context {Activity}
     */
    public static void launch(Context context, SignTipsDialogData data) {
        launch(context, data, null);
    }

    /**
     * 启动{GoldSignTipsDialog}
     * @param context Context {Activity}
     * @param dismissListener 关闭回调
     */
    public static void launch(Context context, SignTipsDialogData data, DismissListener dismissListener) {
        GoldSignTipsDialog goldSignTipsDialog = new GoldSignTipsDialog(context);
        // showWithData stores the data before showing, so onCreate already sees it on the first
        // show.
        goldSignTipsDialog.showWithData(data, dismissListener);
    }

    public GoldSignTipsDialog(Context context) {
        super(context, com.obraren.sceneadsdk.R.style.SceneSdkCustomDialog, R.layout.gamesupport_gold_sign_tips_dialog_layout);
        // With cancelable off, neither the back key nor an outside touch closes the dialog;
        // closing goes through dismiss().
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in dismiss, so only a created, still-open dialog
        // receives DoubleRewardEvent and CoinUpdateEvent.
        EventBus.getDefault().register(this);

        signDaysRv = findViewById(R.id.sign_days_rv);
        treasureChest = findViewById(R.id.treasure_chest);
        lastDayText = findViewById(R.id.glod_last_day);
        lastGoldDayTips = findViewById(R.id.last_gold_sign_day_tips);
        receiveResultTips = findViewById(R.id.gold_receive_result_tips);
        lastDayLayout = findViewById(R.id.glod_last_sign_day_layout);
        lastDayBgLayout = findViewById(R.id.glod_last_sign_day_bg_layout);
        lastDayHook = findViewById(R.id.glod_last_day_hook);
        lottieView = findViewById(R.id.lottie_view);

        View closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Three columns match positionLottie, which places days 1 to 3 on the first row and days 4
        // to 6 on the second.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        signDaysRv.setLayoutManager(layoutManager);
        goldAdapter = new GoldSignDayRvAdapter(context);
        signDaysRv.setAdapter(goldAdapter);

        // Data passed to showWithData is bound at once; otherwise the request callback binds it
        // later.
        if (null == signData) {
            loadConfig();
        } else {
            bindData();
        }
    }

    /**
     * 展示dialog
     * @param dismissListener 关闭回调
     */
    public void showWithData(SignTipsDialogData signData, DismissListener dismissListener) {
        this.signData = signData;
        this.dismissListener = dismissListener;
        // Android's Dialog.show runs onCreate on the first show, so both fields must be set before
        // this call.
        super.show();
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        if (null != lottieView) {
            // Hides any hint already playing; styleLastDayViews shows it again only in the
            // claimable day-7 state.
            lottieView.setVisibility(View.GONE);
        }
        SignInApi.getInstance(getContext()).requestSignConfig(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast without a type check, so the API must deliver a
                // SignTipsDialogData here.
                handleConfig((SignTipsDialogData) result);

            }

            public void handleConfig(SignTipsDialogData result) {
                signData = result;

                // A null or empty sign list is not treated as a failure here; bindData hides the
                // last-day panel and returns in that case.
                if (null != signData) {
                    bindData();
                } else {
                    Toast.makeText(getContext(), "没有配置参数...", Toast.LENGTH_SHORT).show();
                    dismiss();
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
        // Keeps the chest panel hidden while the config request is still pending; bindData makes
        // it visible once the data has a non-empty list.
        if (null == signData) {
            lastDayLayout.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        if (null == signData) {
            return;
        }

        List<SignDay> signDays = signData.getSignConfig();
        if (null == signDays || signDays.size() <= 0) {
            lastDayLayout.setVisibility(View.GONE);
            return;
        } else {
            lastDayLayout.setVisibility(View.VISIBLE);
        }

        goldAdapter.setCurrentDay(signData.getSignDay());
        goldAdapter.setRewardMode(signData.getSignStatus());
        // The last entry is left out of the grid and shown in the chest panel. With 7 entries the
        // adapter gets days 1 to 6, and with a single entry it gets an empty list.
        goldAdapter.setDays(signDays.subList(0, signDays.size() - 1));

        styleLastDayViews();


        // signDay is 1-based, so day 7 tracks the seventh entry.
        if (signData.getSignDay() > 0 && signDays.size() >= signData.getSignDay()) {
            SignDay day = signDays.get(signData.getSignDay() - 1);
            SignInApi.getInstance(getContext()).trackSignIn("弹窗展示", "翻倍弹窗", day.getDrawValue(), signData.getSignDay());
        }
    }

    /**
     * 设置最后一天views
     */
    private void styleLastDayViews() {
        // Reset on every call, so after a reload the chest stays inert unless the day-7 claimable
        // branch below turns it on again.
        treasureChest.setClickable(false);
        // Claimed look: any signDay above 7, or signDay 7 with a status other than 1. For example,
        // signDay 7 with status 0 ends here, while signDay 7 with status 1 falls through to the
        // claimable styling.
        if (signData.getSignDay() >= 7) {
            if (signData.getSignDay() != 7 || signData.getSignStatus() != 1) {
                // 第七天大礼包已领取
                lastDayBgLayout.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_shadow_bg);
                treasureChest.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_open_box);
                lastGoldDayTips.setText("已领取大礼包");
                receiveResultTips.setText("请明天再来");
                lastDayHook.setVisibility(View.VISIBLE);
                lastDayText.setBackgroundResource(R.drawable.rgb_ebc98c_radius_8_bg);

                lastDayText.setAlpha(0.5f);
                treasureChest.setAlpha(0.5f);
                lastGoldDayTips.setAlpha(0.5f);
                receiveResultTips.setAlpha(0.5f);
                return;
            }
        }

        // Reached for signDay below 7 and for the claimable day-7 case; the font tags colour part
        // of each line.
        lastGoldDayTips.setText(Html.fromHtml("连续签到<font color=\"#E12B00\">7天</font>"));
        receiveResultTips.setText(Html.fromHtml("领取<font color=\"#E12B00\">神秘大礼包</font>"));

        treasureChest.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_box);
        lastDayBgLayout.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_deep_bg);
        lastDayText.setBackgroundResource(R.drawable.rgb_ffb64b_radius_8_bg);
        lastDayHook.setVisibility(View.GONE);


        // Only signDay 7 with status 1 goes on; earlier days keep the closed-chest look and get no
        // hint.
        if (signData.getSignDay() != 7 || signData.getSignStatus() != 1) {
            return;
        }

        lastDayText.setBackgroundResource(R.drawable.rgb_ebc98c_radius_8_bg);
        lastDayBgLayout.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_shadow_bg);
        treasureChest.setClickable(true);
        // Points the hint at the chest panel rather than at a grid cell.
        positionLottie(7);
        treasureChest.setOnClickListener(view -> {
            // Doubling is handed to the grid adapter with the draw value of the last config entry,
            // the same entry the panel stands for.
            goldAdapter.onDoubleClick(signData.getSignConfig().get(signData.getSignConfig().size() - 1).getDrawValue());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first; tracking, the listener and unregistering follow,
        // including when loadConfig closes the dialog after a failure.
        super.dismiss();
        // Same bounds check as bindData: signDay must be at least 1 and no larger than the list
        // size, so index signDay - 1 exists.
        if (null != signData && null != signData.getSignConfig() && signData.getSignDay() > 0 && signData.getSignConfig().size() >= signData.getSignDay()) {
            SignDay day = signData.getSignConfig().get(signData.getSignDay() - 1);
            SignInApi.getInstance(getContext()).trackSignIn("弹窗点击关闭", "翻倍弹窗", day.getDrawValue(), signData.getSignDay());
        }
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示提示动画lottie
     * @param day 所在天数，7为最后一天
     */
    private void positionLottie(int day) {
        // The views are only found in onCreate, so there is nothing to place before that.
        if (null == signDaysRv) {
            return;
        }
        lottieView.setVisibility(View.VISIBLE);
        // The cast requires the Lottie view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lottieView.getLayoutParams();

        // Day 7 means the 7th-day panel and uses its own offsets. Days 1 to 6 map onto the
        // 3-column grid.
        if (day == 7) {
            layoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.game_support_gold_sign_7day_tip_margin_top);
            layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.game_support_gold_sign_7day_tip_margin_right);
        } else {
            int eachItemWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.game_support_gold_sign_item_width);
            if (day > 3) {
                // 第二行的列号 1..3
                day = (day - 1) % 3 + 1;
                layoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.game_support_gold_sign_second_line_height);
            } else {
                layoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.game_support_gold_sign_first_line_height);
            }
            // Centres the hint on a column: half a cell, plus one cell per earlier column, plus a
            // fixed tip offset. Day 5 becomes column 2, giving width / 2 + width + offset,
            // together with the second-row top margin.
            layoutParams.leftMargin = eachItemWidth  / 2 + eachItemWidth * (day - 1) + getContext().getResources().getDimensionPixelOffset(R.dimen.game_support_gold_sign_item_tip_margin);
        }
        lottieView.setLayoutParams(layoutParams);
        // Loops until a DoubleRewardEvent of type 2 or a reload through loadConfig hides the view.
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.setImageAssetsFolder("sign_tip/images");
        lottieView.setAnimation("sign_tip/data.json");
        lottieView.playAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DoubleRewardEvent event) {
        if (null == event) {
            return;
        }

        // Type 1 moves the hint to the day in the event value, where 7 means the chest panel; type
        // 2 hides it; any other type is ignored.
        switch (event.getType()) {
            case 1:
                // 在指定天数上显示提示动画
                positionLottie(event.getValue());
                break;
            case 2:
                // 隐藏提示动画
                if (null != lottieView) {
                    lottieView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinUpdateEvent event) {
        if (null == event) {
            return;
        }

        // Type 1 refetches the config and rebinds everything, hiding the hint first; type 2 only
        // shows a toast; other types are ignored.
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
