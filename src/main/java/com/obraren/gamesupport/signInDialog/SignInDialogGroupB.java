/*
 * Shows a daily sign-in reward dialog built from a SignInDialogBean: a seven-day progress row, a
 * countdown on the "more" button, and four ad slots (an inline feed ad, a coin-doubling reward ad,
 * a video reward ad and an ad shown on close). showWithConfig stores the bean just before
 * super.show(), and onCreate then binds views, registers with EventBus, fills the content and
 * starts every ad load. Clicks and EventBus events decide whether closing goes through the close
 * ad or dismisses at once. dismiss destroys all ads, cancels the timer, unregisters and may open a
 * follow-up tips dialog. A callback chosen by channel id decides whether the "more" button waits
 * on the doubling ad.
 */
package com.obraren.gamesupport.signInDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.obraren.gamesupport.signInDialog.event.CloseAdEvent;
import com.obraren.gamesupport.signInDialog.event.CoinUpdateEvent;
import com.obraren.gamesupport.view.SignInItem;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdController;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.util.DialogUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils;
import com.obraren.sceneadsdk.view.BaseDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到弹窗（B组）
 */
public class SignInDialogGroupB extends BaseDialog implements View.OnClickListener {

    /** 签到配置的key值 */
    public static final String CONFIG_KEY = "config";
    /** 弹窗详细配置JSON的key值，数据结构为JSONObject */
    public static final String CONFIG_JSON_OBJECT_KEY = "configJsonObject";
    /** 弹窗详细配置JSON的key值，数据结构为String */
    public static final String CONFIG_STRING_KEY = "configString";

    /** 日志标签 */
    private static final String LOG_TAG = "SignInDialog";


    /**
     * Inline feed ad, rendered into its container and shown as soon as it loads; released and set
     * to null in dismiss.
     */
    private AdController inlineAd;
    /**
     * Close ad is shown only from showCloseAdEvent; the video ad is shown from the video button.
     * Both are released in dismiss.
     */
    private AdController closeAd, videoAd;
    /**
     * Created in startCountdown on the thread that calls it, which is the UI thread when reached
     * from onCreate, so posted ticks can touch views.
     */
    private Handler uiHandler;
    /**
     * Drives the countdown on a background thread; it can be cancelled by the countdown itself, by
     * LoginCheckCallback.resetButtonState or by dismiss.
     */
    private Timer countdownTimer;
    /** 金币翻倍广告位 */
    public static final String AD_SLOT_DOUBLE_COIN = "333";
    // 信息流的code
    private static final String AD_SLOT_INLINE = "332";
    private static final String AD_SLOT_CLOSE = "416";
    private static final String AD_SLOT_VIDEO = "107";

    /** 签到连续签到天数:第3天时 */
    public static final int DAY_THREE = 3;
    /** 签到连续签到天数:第7天时 */
    public static final int DAY_SEVEN = 7;
    /** 签到倍数:2 */
    public static final int MULTIPLE_TWO = 2;
    /** 签到红包奖励:3元 */
    public static final int REWARD_THREE = 3;

    /**
     * Created lazily by showTipDialog while the doubling reward is requested, and closed when a
     * CoinUpdateEvent arrives or in dismiss.
     */
    protected AlertDialog tipDialog;
    /**
     * Set at the end of dismiss so a late reward callback does not open the tip dialog on a closed
     * dialog.
     */
    private boolean dismissed;
    private LinearLayout adContainer;
    private AdController doubleCoinAd;
    /**
     * Load flags set by each ad's onAdLoaded; the click and event handlers check them before
     * calling show().
     */
    private boolean doubleAdLoaded, closeAdLoaded, videoAdLoaded;
    /**
     * Set only by showWithConfig; setupDialogContent dismisses when it is still null.
     */
    private SignInDialogBean signInBean;
    /** 签到的第几天的Id数组 */
    private int[] signPointIds = new int[]{0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};

    private TextView doubleButton, videoButton;
    private ViewGroup doubleButtonContainer;
    private View winningAnimView, moneyTipsView;
    private Button moreButton;

    /**
     * Seconds left before the more button reacts; onClick ignores that button while the value is
     * above zero.
     */
    private int countdownSeconds = 0;
    /**
     * 0 makes dismiss launch SignTipsDialog, any other value launches GoldSignTipsDialog.
     */
    private int openSource;
    private DismissListener rewardCallback;
    /**
     * Set when a type 1 CoinUpdateEvent reports the doubling as done; it stops dismiss from
     * launching the follow-up tips dialog.
     */
    private boolean taskCompleted = false;
    /**
     * Built in onCreate from the channel id; it must exist before loadDoubleAd, which calls it
     * first.
     */
    private SignInButtonCallback loginCheckPolicy;

    /**
     * 构造方法
     */
    public SignInDialogGroupB(Context context) {
        // Together with the empty onBackPressed and onKeyDown, this leaves the buttons as the only
        // way to close the dialog.
        super(context, com.obraren.sceneadsdk.R.style.SceneSdkCustomDialog, R.layout.gamesupport_sign_in_dialog_group_b);
        setCancelable(false);
    }

    /**
     * Uses source 0 and no callback, so a follow-up on dismiss is always SignTipsDialog.
     */
    public static void showSignInDialog(Context context, SignInDialogBean signInConfig) {
        showSignInDialogWithSource(context, signInConfig, 0, null);
    }

    /**
     * Each call builds a new dialog instance, so ad and timer state never carry over between
     * showings.
     */
    public static void showSignInDialogWithSource(Context context, SignInDialogBean signInConfig, int openSource, DismissListener callback) {
        SignInDialogGroupB signInDialog = new SignInDialogGroupB(context);
        signInDialog.showWithConfig(signInConfig, openSource, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // videoAdLoaded is not cleared here; it starts false as a field default.
        doubleAdLoaded = false;
        closeAdLoaded = false;
        // Must run before loadDoubleAd, whose first step is loginCheckPolicy.resetButtonState().
        loginCheckPolicy = CallbackFactory.createListener(this, SdkConfig.getChannelId());
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        doubleButtonContainer = findViewById(R.id.rl_double_btn_container);
        moneyTipsView = findViewById(R.id.tv_money_tips);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        videoButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoButton.setOnClickListener(this);
        findViewById(R.id.iv_dialog_close_btn).setOnClickListener(this);
        adContainer = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        // Events are delivered on the main thread; dismiss unregisters, so the handlers stop after
        // closing.
        EventBus.getDefault().register(this);

        // Content setup starts the countdown before loadDoubleAd runs; this order lets
        // resetButtonState cancel a timer that already exists.
        setupDialogContent();
        loadDoubleAd();
        loadInlineAd();
        loadCloseAd();
        loadVideoAd();
    }

    /**
     * Skips loading when a controller already exists; dismiss nulls it.
     */
    private void loadVideoAd() {
        if (videoAd != null) {
            return;
        }

        videoAd = new AdController(activity, AD_SLOT_VIDEO, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                videoAdLoaded = true;
            }

            @Override
            public void onRewardFinish() {
                // The reward callback touches views, so the swap from video button to more button
                // is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoButton.setVisibility(View.GONE);
                        moreButton.setVisibility(View.VISIBLE);
                        updateMoreButtonText();
                    }
                });
            }
        });
        videoAd.load();
    }

    private void startCountdown() {
        // Trace: the task runs at once and then every 1000 ms; the ticks show "3s", "2s" and "1s",
        // and the fourth tick reaches 0, restores the normal text and cancels the timer, about 3
        // seconds after the start.
        countdownSeconds = 4;

        countdownTimer = new Timer();
        uiHandler = new Handler();
        TimerTask countDownTask = new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the timer thread; the UI step below reads the value after
                // posting, so it shows the newest count.
                countdownSeconds--;

                uiHandler.post(new Runnable() {
                    public void run() {
                        if (countdownSeconds <= 0) {
                            updateMoreButtonText();
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                        } else {
                            moreButton.setText(countdownSeconds + "s");

                        }
                    }
                });
            }
        };

        countdownTimer.schedule(countDownTask, 0, 1000);
    }

    private void updateMoreButtonText() {
        if (signInBean != null) {
            int rpValue = signInBean.getValue();
            if (rpValue <= 0) {
                rpValue = 10;
            }
            moreButton.setText(getContext().getResources().getString(R.string.gamesupport_sign_btn_normal, rpValue));
        } else {
            moreButton.setText("我知道了");
        }
    }

    /**
     * Once the close ad is closed the dialog dismisses itself, so the close ad is the last screen
     * before the dialog goes away.
     */
    private void loadCloseAd() {
        if (closeAd != null) {
            return;
        }

        closeAd = new AdController(activity, AD_SLOT_CLOSE, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                dismiss();
            }
        });
        closeAd.load();
    }

    /**
     * When the ad fails, fails to show or is closed, updateAdContainerVisibility(View.VISIBLE)
     * hides adContainer.
     */
    private void loadInlineAd() {
        if (inlineAd != null) {
            return;
        }

        AdParams params = new AdParams();
        // The ad SDK draws the ad into this container, which is a different view from adContainer.
        params.setAdContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));

        inlineAd = new AdController(activity, AD_SLOT_INLINE, params, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (inlineAd != null) {
                    inlineAd.show();
                    Log.i(LOG_TAG, "onAdLoaded");
                }
            }

            @Override
            public void onAdFailed(String message) {
                Log.i(LOG_TAG, "onAdFailed " + message);
                updateAdContainerVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                trackClickEvent("点击广告");
                Log.i(LOG_TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i(LOG_TAG, "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                Log.i(LOG_TAG, "onAdShowFailed");

                updateAdContainerVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                Log.i(LOG_TAG, "onAdClosed");
                updateAdContainerVisibility(View.VISIBLE);
            }
        });
        inlineAd.load();
    }


    /**
     * Unlike the other loaders there is no null guard, so each call builds and loads a new
     * controller; onCreate calls it once.
     */
    private void loadDoubleAd() {
        loginCheckPolicy.resetButtonState();
        doubleCoinAd = new AdController(activity, AD_SLOT_DOUBLE_COIN, null, new AdListener() {
            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                // On failure the policy brings the more button back with its normal text; the NoOp
                // policy leaves it as it is.
                loginCheckPolicy.updateButtonState(false);
            }

            @Override
            public void onAdLoaded() {
                doubleAdLoaded = true;

                // A loaded doubling ad hides the more button under the login-check policy and
                // shows the double-button area.
                loginCheckPolicy.updateButtonState(true);
                updateDoubleButtons(true);

                Log.i(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onRewardFinish() {
                Log.i(LOG_TAG, "onRewardFinish");

                // After the reward the doubling area is hidden and the more button returns. The
                // tip dialog stays open until a CoinUpdateEvent closes it, and requestDouble asks
                // for the doubled coins.
                updateDoubleButtons(false);
                moreButton.setVisibility(View.VISIBLE);
                updateMoreButtonText();
                showTipDialog();
                SignInApi.getInstance(hostContext).requestDouble();
            }
        });
        doubleCoinAd.load();
    }

    /**
     * Stores the source and callback before showing, because dismiss reads both. A null config
     * shows a toast and dismisses without ever showing.
     */
    public void showWithConfig(SignInDialogBean config, int openSource, DismissListener callback) {
        this.openSource = openSource;
        this.rewardCallback = callback;

        if (config != null) {
            signInBean = config;
            // Tracks the display before show(), with the bean's value and sign.
            SignInApi.getInstance(getContext()).trackSignIn("弹窗展示", "签到弹窗", signInBean.getValue(), signInBean.getSign());
            super.show();
        } else {
            ToastUtils.makeText(getContext(), "没有配置参数...", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    /**
     * Runs from onCreate; a missing bean dismisses the dialog before any view is filled.
     */
    private void setupDialogContent() {
        if (signInBean == null) {
            dismiss();
            return;
        }

        setupSignPoints();

        // 更新当前的签到（当前是第几天签到成功）
        updateSignText();

        playTranslateAnimation();

        //上报弹出弹窗
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("window_name", signInBean.getWindowName());

                StatisticsManager.getInstance(getContext()).uploadJsonEvent("pop_show",jsonObject);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }


    /**
     * 更新当前的签到（当前是第几天签到成功）
     */
    private void updateSignText() {
        TextView signInTxtTv = findViewById(R.id.sceneadsdk_signInTxt);
        if (signInBean != null) {

            // Trace: first week with 1 day signed gives 2 days left and a 2-yuan cash red packet;
            // first week with 3 days signed falls to the 7-day branch, 4 days left and 3 yuan;
            // after the first week the text names a gift pack instead.
            int signedDays = getSignedDays();
            boolean isFirstWeek = isFirstWeekSign();

            int remainDays, rewardMoney;
            if (signedDays < 3 && isFirstWeek) {
                remainDays = 3 - signedDays;
                rewardMoney = 2;
            } else {
                remainDays = 7 - signedDays;
                rewardMoney = 3;
            }

            String rewards;
            if (isFirstWeek){
                rewards = rewardMoney+"元现金红包";
            }else {
                rewards = "大礼包";
            }
            // 0 days left, for example 7 days signed in the 7-day branch, uses the "today" string
            // instead of the countdown string.
            if (remainDays != 0) {
                signInTxtTv.setText(getContext().getResources().getString(R.string.gamesupport_sing_content, remainDays, rewards));
            } else {
                signInTxtTv.setText(getContext().getResources().getString(R.string.gamesupport_sing_today, rewards));
            }
        }
    }

    /**
     * 当前是第几天签到（设置是否成功）
     */
    private void setupSignPoints() {
        findViewById(R.id.sceneadsdk_signIn).setVisibility(View.VISIBLE);
        // Index 0 of signPointIds is a placeholder, so i runs 1 to 7 and equals the day number
        // passed to each item.
        for (int i = 1; i < 8; i++) {
            SignInItem item = findViewById(this.signPointIds[i]);
            item.bind(i, getSignedDays(), isFirstWeekSign(), signInBean.getRpAwardStatus());
        }

        // The countdown starts here, so it exists before loadDoubleAd can cancel it.
        startCountdown();
    }

    /**
     * 签到的天数
     */
    private int getSignedDays() {
        return signInBean.getSuccesSignDay();
    }

    /**
     * 是否是首周签到
     */
    private boolean isFirstWeekSign() {
        return signInBean.isFirstWeek();
    }

    private void playTranslateAnimation() {
        // Moves the image from one parent height above its place to one parent height below it.
        // setFillAfter keeps the end position, and the end callback then hides the view.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f);
        animation.setDuration(1200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                winningAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setFillAfter(true);
        winningAnimView.startAnimation(animation);
    }

    /**
     * Left empty so the back key does nothing; onKeyDown also consumes KEYCODE_BACK.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Visibility is inverted: VISIBLE hides adContainer and any other value shows it. The change
     * is posted to the UI thread because ad callbacks call this method.
     */
    private void updateAdContainerVisibility(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }



    /**
     * The money tips view is shown only when the signed day is 3 or 7, where getMultipleForDay
     * returns more than 0, and it is never hidden here.
     */
    private void updateDoubleButtons(boolean visible) {
        doubleButtonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (getMultipleForDay(signInBean.getSuccesSignDay()) > 0) {
            moneyTipsView.setVisibility(View.VISIBLE);
        }
        doubleButton.setText("立即翻倍");
    }


    /**
     * Releases all four ads and the timer, unregisters from EventBus and closes the tip dialog,
     * then may chain a follow-up dialog. Any later ad callbacks find null controllers.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (doubleCoinAd != null) {
            doubleCoinAd.destroy();
            doubleCoinAd = null;
        }

        if (inlineAd != null) {
            inlineAd.destroy();
            inlineAd = null;
        }

        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }

        if (closeAd != null) {
            closeAd.destroy();
            closeAd = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        EventBus.getDefault().unregister(this);

        dismissed = true;

        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        //弹窗关闭
        if (signInBean != null && signInBean.showDouble() && !taskCompleted) {
            if (openSource == 0) {
                SignTipsDialog.launch(activity, null, rewardCallback);
            } else {
                GoldSignTipsDialog.launch(activity, null, rewardCallback);
            }
        }

        if (signInBean != null){
            SignInApi.getInstance(getContext()).trackSignIn("弹窗点击关闭", "签到弹窗", signInBean.getValue(), signInBean.getSign());
        }
    }

    /**
     * Type 1 means the doubling is done: the tip dialog closes, the more button text changes and
     * the follow-up on dismiss is suppressed. Type 2 only closes the tip dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinUpdateEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            case 1:
                dismissTipDialog();
                moreButton.setText("更多赚钱任务");
                taskCompleted = true;
                break;
            case 2:
                dismissTipDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Only type 1 is handled. The close ad is shown when the server data asks for it (isShow 1)
     * and the ad is ready, and its onAdClosed then dismisses. In every other case the dialog
     * dismisses at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(CloseAdEvent event) {
        if (event == null) {
            return;
        }

        if (event.getType() == 1) {
            if (event.getData().getIsShow() == 1 && closeAdLoaded && closeAd != null) {
                closeAd.show();
            } else {
                dismiss();
            }

        }
    }


    /**
     * Each matching branch runs on its own, and the tracking call at the end is reached for every
     * click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int buttonId = v.getId();
        if (buttonId == R.id.sceneAdSd_more_btn) {
            // Clicks during the countdown do nothing. Once it ends, a ready close ad sends
            // requestAdShow(3), whose result comes back through showCloseAdEvent; otherwise the
            // dialog dismisses directly.
            if (countdownSeconds <= 0) {
                if (closeAdLoaded) {
                    SignInApi.getInstance(getContext()).requestAdShow(3);
                } else {
                    dismiss();
                }
                trackClickEvent("点X关闭");
            }
        }

        if (buttonId == R.id.sceneAdSd_double_btn) {
            trackClickEvent("点击翻倍");
            StatisticsManager.getInstance(getContext()).uploadClick(signInBean.getFromTitle(), "奖励弹窗-金币翻倍", "");

            if (signInBean != null) {
                // The tracked amount is the extra coins only: value 100 with multiple 2 reports
                // 100.
                SignInApi.getInstance(getContext()).trackSignIn("点击翻倍", "签到弹窗", signInBean.getValue() * (signInBean.getMulriple() - 1), signInBean.getSign());
            }

            // Without a loaded doubling ad the user gets a no-ad toast and the dialog stays open.
            if (doubleAdLoaded && doubleCoinAd != null) {
                doubleCoinAd.show();
            } else {
                ToastUtils.showShort(getContext(), getContext().getString(R.string.gamesupport_winning_dialog_no_ad_tip));
            }
        }

        if (buttonId == R.id.sceneAdSd_video_ad_btn) {
            trackClickEvent("看视频领500现金豆");
            StatisticsManager.getInstance(getContext()).uploadClick(signInBean.getFromTitle(), "奖励弹窗-看视频领500现金豆", "");
            if (videoAdLoaded && videoAd != null) {
                videoAd.show();
            } else {
                ToastUtils.showShort(getContext(), "暂无广告展示");
            }
        }

        // The close icon takes the same path as the more button but has no countdown check.
        if (buttonId == R.id.iv_dialog_close_btn) {
            if (closeAdLoaded) {
                SignInApi.getInstance(getContext()).requestAdShow(3);
            } else {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果点击系统返回键
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends one coin_dialog_event with the action label plus the bean's coin value, source and
     * page title.
     */
    private void trackClickEvent(String event) {
        HashMap<String, String> extensionData = new HashMap<>();
        extensionData.put("cd_event", event);
        extensionData.put("coin_count", String.valueOf(signInBean.getValue()));
        extensionData.put("coin_from", signInBean.getCoinFrom());
        extensionData.put("coin_page", signInBean.getFromTitle());

        StatisticsManager.getInstance(getContext()).uploadMapEvent("coin_dialog_event", extensionData);
    }


    /**
     * After dismissal nothing is shown. Otherwise one tip dialog is created once and reused, and
     * it is not shown a second time while it is already showing.
     */
    private void showTipDialog() {
        if (isDismissed()) {
            return;
        }

        if (tipDialog == null) {
            tipDialog = createTipDialog();
        }

        if (!isTipDialogShowing()) {
            tipDialog.show();
        }
    }

    private void dismissTipDialog() {
        if (isTipDialogShowing()) {
            tipDialog.dismiss();
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * Implements BaseDialog's hook by returning a fresh tip dialog; that dialog is separate from
     * the tipDialog field.
     */
    @Override
    protected Dialog createDialog() {
        return createTipDialog();
    }

    protected AlertDialog createTipDialog() {
        return DialogUtils.createTipDialog(activity);
    }

    protected boolean isTipDialogShowing() {
        return tipDialog != null && tipDialog.isShowing();
    }


    /**
     * Day 3 gives 2 and day 7 gives 3 (REWARD_THREE); every other day gives 0, which
     * updateDoubleButtons reads as "no money tips".
     */
    public static int getMultipleForDay(int day) {
        if (day == DAY_THREE) {
            return MULTIPLE_TWO;
        }

        if (day == DAY_SEVEN) {
            return REWARD_THREE;
        }

        return 0;
    }

    /**
     * Lets the dialog hide or restore the more button around the doubling-ad load without knowing
     * which policy is active.
     */
    private interface SignInButtonCallback {
        void resetButtonState();
        void updateButtonState(boolean show);
    }

    /**
     * Reads a stored flag once at construction. On the first dialog ever it stores false and then
     * does nothing; on later dialogs it hides the more button until the doubling ad loads or
     * fails.
     */
    private static final class LoginCheckCallback implements SignInButtonCallback {

        private static final String CHECK_PREF_KEY = "key_has_check_seven_login_dialog_before_group_b";

        private SignInDialogGroupB host;
        private boolean firstTime;

        public LoginCheckCallback(SignInDialogGroupB host) {
            this.host = host;

            SharedPreferences preferences = host.getContext()
                    .getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
            // The flag defaults to true, so only the first instance ever created counts as the
            // first time; later instances see false.
            firstTime = preferences.getBoolean(CHECK_PREF_KEY, true);

            if (firstTime) {
                preferences.edit().putBoolean(CHECK_PREF_KEY, false).apply();
            }

            LogUtils.d("devlog", "user : " + firstTime);
        }

        @Override
        public void resetButtonState() {
            if (firstTime) {
                return;
            }

            // Stops the countdown and zeroes it, so the more button reacts as soon as it reappears
            // after an ad failure.
            if (host.countdownTimer != null) {
                host.countdownTimer.cancel();
                host.countdownSeconds = 0;
            }

            host.moreButton.setVisibility(View.GONE);
        }

        @Override
        public void updateButtonState(boolean show) {
            if (firstTime) {
                return;
            }

            // false means the doubling ad failed, so the more button comes back with its reward
            // text; true means the ad is ready and the button stays hidden.
            if (!show) {
                host.moreButton.setVisibility(View.VISIBLE);
                host.updateMoreButtonText();
            } else {
                host.moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for all other channels: the more button keeps its countdown and visibility whatever the
     * doubling ad does.
     */
    private static final class NoOpButtonCallback implements SignInButtonCallback {
        @Override
        public void resetButtonState() {

        }

        @Override
        public void updateButtonState(boolean show) {

        }
    }

    private static final class CallbackFactory {
        private static final String SPECIAL_ID_ONE = "18501";
        private static final String SPECIAL_ID_TWO = "18500";

        /**
         * Only the two listed channel ids get LoginCheckCallback; any other value, null included,
         * gets the NoOp policy.
         */
        private static SignInButtonCallback createListener(SignInDialogGroupB host, String channelId) {
            if (SPECIAL_ID_ONE.equals(channelId) || SPECIAL_ID_TWO.equals(channelId)) {
                return new LoginCheckCallback(host);
            }

            return new NoOpButtonCallback();
        }
    }
}
