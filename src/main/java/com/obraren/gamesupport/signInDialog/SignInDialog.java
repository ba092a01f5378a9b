/*
 * Shows a daily sign-in reward dialog and runs the reward ads attached to it. showWithListener
 * builds the dialog and display stores the SignInDialogBean before super.show(), so onCreate and
 * populate can read it to fill the coin ticker, the sign-in points, the streak text and a
 * close-button countdown. onCreate then starts four AdControllers: a coin-doubling reward ad, an
 * embedded ad, a close ad and a video ad. Their callbacks, button clicks and two EventBus events
 * (CoinUpdateEvent, CloseAdEvent) move the dialog between states. dismiss releases the ads, the
 * timer and the EventBus registration, and may open a follow-up tips dialog.
 */
package com.obraren.gamesupport.signInDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.R;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignInAbBean;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.obraren.gamesupport.signInDialog.event.CloseAdEvent;
import com.obraren.gamesupport.signInDialog.event.CoinUpdateEvent;
import com.obraren.gamesupport.view.ticker.TickerView;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdController;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.RequestCallback;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.util.DialogUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils;
import com.obraren.sceneadsdk.view.BaseDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到弹窗
 */
public class SignInDialog extends BaseDialog implements View.OnClickListener {


    public static final String DOUBLE_REWARD_AD_ID = "333";//金币翻倍广告id
    private static final String POPUP_AD_ID = "332";//中间广告id
    private static final String VIDEO_AD_ID = "107";//广告id
    private static final String CLOSE_AD_ID = "416";//广告id
    public static final String CONFIG_KEY = "config";
    public static final String CONFIG_STRING_KEY = "configString";
    public static final String CONFIG_JSON_OBJECT_KEY = "configJsonObject";
    private static final String TAG = "SignInDialog";

    /**
     * 签到点的id集合
     */
    private int[] signPointIds = {0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};

    /**
     * 签到弹窗显示后 关闭按钮的倒计时时长（秒）
     */
    private int countdown = 0;
    /**
     * Runs the close-button countdown started in startCountdown; dismiss and
     * FirstLoginStateListener.resetState cancel it.
     */
    private Timer countdownTimer;
    private Handler uiHandler;

    /**
     * Must be set by display before the dialog is shown, because onCreate's populate reads it and
     * dismisses when it is null.
     */
    private SignInDialogBean signInData;
    private DismissListener dismissCallback;

    /**
     * 弹窗内容布局
     */
    private RelativeLayout contentLayout;
    protected AlertDialog alertDialog;
    private ImageView headImage;
    /**
     * 播放动画的view
     */
    private View animImage;
    /**
     * Picked in onCreate from the product code; loadDoubleAd calls it before and after the
     * doubling ad loads to decide whether moreButton shows.
     */
    private ButtonStateListener buttonStateListener;//控制按钮显示状态

    private AdController doubleAd;//金币翻倍广告
    private boolean doubleAdLoaded;//金币翻倍广告是否加载成功
    private AdController videoAd;//看视频广告
    private boolean videoAdLoaded;//看视频广告是否加载成功
    private AdController closeAd;//关闭弹窗按钮广告
    private boolean closeAdLoaded;//关闭弹窗按钮广告是否加载成功
    private AdController containerAd;
    /**
     * 0 makes dismiss open SignTipsDialog; any other value opens GoldSignTipsDialog.
     */
    private int entryType;
    /**
     * Set when a CoinUpdateEvent of type 1 arrives; while false, dismiss may open a tips dialog
     * for a doubling the user never claimed.
     */
    private boolean rewardClaimed = false;

    //-----------------↓↓↓↓↓↓↓↓↓↓↓↓↓------------------控件------------------------------↓↓↓↓↓↓↓↓↓↓↓↓↓↓------------------------
    /**
     * 中间数字
     */
    private TickerView tickerView;
    /**
     * 金币翻倍
     */
    private TextView doubleButton;
    /**
     * 点击更多
     */
    private Button moreButton;
    private TextView videoAdButton;
    private LinearLayout adLayout;
    @Override
    protected Dialog createProgressDialog() {
        // Supplies the same loading dialog that showFallbackDialog uses.
        return createFallbackDialog();
    }


    public SignInDialog(Context context) {
        super(context, com.obraren.sceneadsdk.R.style.SceneSdkCustomDialog,
                R.layout.gamesupport_sign_in_dialog);
        // Together with onBackPressed and onKeyDown, this keeps the dialog open until one of its
        // own buttons or ad flows closes it.
        setCancelable(false);
    }

    public static void showDialog(Context context, SignInDialogBean signInDialogBean) {
        // Uses entry type 0 and no listener, so closing an unclaimed doubling opens
        // SignTipsDialog.
        showWithListener(context, signInDialogBean, 0, null);
    }

    /**
     * 外部调用显示弹窗的方法
     *
     * @param signInDialogBean 弹窗参数
     * @param entryType        入口类型
     * @param listener         消失监听
     */
    public static void showWithListener(Context context, SignInDialogBean signInDialogBean, int entryType, DismissListener listener) {
        // Each call makes a new dialog, and no instance is reused.
        new SignInDialog(context).display(signInDialogBean, entryType, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate calls populate before loadDoubleAd. populate starts the countdown, so a
        // FirstLoginStateListener's resetState inside loadDoubleAd can cancel that countdown at
        // once.
        doubleAdLoaded = false;
        closeAdLoaded = false;

        buttonStateListener = ListenerFactory.createListener(this, SceneAdSdk.getProductCode());

        contentLayout = (RelativeLayout) findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface nameTypeFace = Typeface.createFromAsset(getContext().getAssets(),
                "font/DIN Alternate Bold.ttf");
        tickerView.setTypeface(nameTypeFace);
        headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        doubleButton = (TextView) findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        videoAdButton = (TextView) findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);
        findViewById(R.id.iv_dialog_close_btn).setOnClickListener(this);
        adLayout = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);

        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Registered before the ads load so coin and close-ad events are received; dismiss
        // unregisters it.
        EventBus.getDefault().register(this);
        populate();
        loadDoubleAd();
        loadContainerAd();
        loadCloseAd();
        loadVideoAd();
    }


    /**
     * 加载看视频广告
     */
    private void loadVideoAd() {
        // Makes a video ad only once per dialog; dismiss nulls the field after destroying it.
        if (videoAd != null)
            return;
        videoAd = new AdController(activity, VIDEO_AD_ID, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                videoAdLoaded = true;
            }


            @Override
            public void onRewardFinish() {
                // Posted to the UI thread because the ad callback may arrive elsewhere; a finished
                // video swaps the video button for the confirm button.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoAdButton.setVisibility(View.GONE);
                        moreButton.setVisibility(View.VISIBLE);
                        setConfirmLabel();
                    }
                });
            }
        });
        videoAd.load();
    }

    private void setDoubleButtonVisible(boolean visible) {
        doubleButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The text is reset on every call, so the label is the same whichever callback toggles the
        // button.
        doubleButton.setText("立即翻倍");
    }

    private void startCountdown() {
        // The task first runs immediately and then once per second, so moreButton reads 3s, 2s and
        // 1s before the confirm label. onClick ignores moreButton while countdown is above 0.
        countdown = 4;
        countdownTimer = new Timer();
        uiHandler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Decremented on the Timer thread; the text change is posted through uiHandler
                // because views must be touched on the main thread.
                countdown--;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown <= 0) {

                            setConfirmLabel();
                            // Cancelling at zero stops further ticks, so the label set here is not
                            // overwritten.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                        } else {
                            moreButton.setText(countdown+"s");
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(timerTask, 0, 1000);
    }

    private void setConfirmLabel() {
        moreButton.setText("我知道了");
    }

    /**
     * 加载关闭广告
     */
    private void loadCloseAd() {
        // Same once-only guard as loadVideoAd.
        if (closeAd != null) {
            return;
        }
        closeAd = new AdController(activity, CLOSE_AD_ID, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                // The close ad shown by showCloseAdEvent hides contentLayout; closing that ad is
                // what finally dismisses the dialog.
                dismiss();
            }
        });
        closeAd.load();
    }

    /**
     * 加载中间广告
     */
    private void loadContainerAd() {
        if (containerAd != null) {
            return;
        }
        AdParams adParams = new AdParams();
        // This ad renders inside the xmSceneAdContainer view instead of opening full screen, so it
        // needs AdParams with that container.
        adParams.setAdContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        containerAd = new AdController(activity, POPUP_AD_ID, adParams, new AdListener() {
            @Override
            public void onAdLoaded() {
                // The null check skips showing when dismiss has already destroyed and cleared the
                // controller.
                if (containerAd != null) {
                    containerAd.show();
                    showAdBackground();
                    Log.i(TAG, "onAdLoaded");
                }
            }


            @Override
            public void onAdFailed(String message) {
                Log.i(TAG, "onAdFailed " + message);
                // Failure, show failure and close all call setAdLayoutVisibility with VISIBLE,
                // which sets adLayout to GONE.
                setAdLayoutVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                reportEvent("点击广告");
                Log.i(TAG, "onAdClicked");
            }


            @Override
            public void onAdShowed() {
                Log.i(TAG, "onAdShowed");
            }


            @Override
            public void onAdShowFailed() {
                Log.i(TAG, "onAdShowFailed");
                setAdLayoutVisibility(View.VISIBLE);
            }


            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed");
                setAdLayoutVisibility(View.VISIBLE);
            }
        });
        containerAd.load();
    }

    /**
     * 加载金币翻倍广告
     */
    private void loadDoubleAd() {
        // Unlike the other loaders this one has no guard: it resets the button state and replaces
        // doubleAd on each call.
        buttonStateListener.resetState();
        doubleAd = new AdController(activity, DOUBLE_REWARD_AD_ID, null, new AdListener() {
            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                // With a FirstLoginStateListener on a non-first run, a failed load brings
                // moreButton back with the confirm label, so the dialog can still be closed.
                buttonStateListener.onAdReady(false);
            }

            @Override
            public void onAdLoaded() {
                doubleAdLoaded = true;
                buttonStateListener.onAdReady(true);
                setDoubleButtonVisible(true);
                Log.i(TAG, "onAdLoaded");
            }

            /**
             * 广告播放完毕回调
             */
            @Override
            public void onRewardFinish() {
                Log.i(TAG, "onRewardFinish");
                // After the reward video the double button goes away and moreButton becomes the
                // way to close. A loading dialog stays up until a CoinUpdateEvent hides it.
                setDoubleButtonVisible(false);
                moreButton.setVisibility(View.VISIBLE);
                setConfirmLabel();
                showFallbackDialog();
                SignInApi.getInstance(context).requestDouble();

            }
        });
        doubleAd.load();
    }

    /**
     * 显示弹窗
     */
    public void display(SignInDialogBean signInDialogBean, int entryType, DismissListener dismissCallback) {
        // Stored before show so onCreate and dismiss can use them.
        this.entryType = entryType;
        this.dismissCallback = dismissCallback;
        if (signInDialogBean != null) {
            this.signInData = signInDialogBean;
            SignInApi.getInstance(getContext()).trackSignIn("弹窗展示", "签到弹窗", signInData.getValue(), signInData.getSign());

            // The first show triggers onCreate, where populate reads signInData. This is why
            // signInData is assigned first.
            super.show();
        } else {
            ToastUtils.makeToast(getContext(), "没有配置参数...", Toast.LENGTH_LONG).show();
            dismiss();
        }

    }


    private void populate() {

        if (signInData == null) {
            dismiss();
            return;
        }

        String strValue = String.valueOf(signInData.getValue());
        // Seeds the ticker with zeros of the same width before setting the real value, e.g. a
        // value of 1500 gives "0000" and then "1500".
        tickerView.setText(String.format("%0" + strValue.length() + "d", 0), false);
        tickerView.setText(strValue);

        TextView unit = (TextView) findViewById(R.id.general_winning_unit1);
        if (signInData.getRewardUnit() != null) {
            unit.setText(signInData.getRewardUnit());
        } else {
            // With no unit, the unit view is hidden instead of showing an empty label.
            ViewUtils.hide(unit);
        }
        bindSignPoints();
        // The streak text is filled in later, when the AB request returns.
        fetchAbGroup();
        // 动画
        playSlideAnimation();

        // The pop_show event is only sent when a window name exists; a JSON failure just skips it.
        if (!TextUtils.isEmpty(signInData.getWindowName())) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("window_name", signInData.getWindowName());
                StatisticsManager.getInstance(getContext()).trackJsonEvent("pop_show", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchAbGroup() {
        SignInApi.getInstance(getContext()).requestWithdrawAb(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to SignInAbBean with no type check.
                applyAbGroup((SignInAbBean) result);
            }

            public void applyAbGroup(SignInAbBean signInAbBean) {
                applySignText(signInAbBean.getAbGroup());
            }

            @Override
            public void onFail(String msg) {
                // On failure, group "2" is used, which applySignText maps to a 7-day streak.
                applySignText("2");
            }
        });
    }

    private void applySignText(String abGroup) {


        TextView signInTxtView = (TextView) findViewById(R.id.sceneadsdk_signInTxt);
        String streakDays = "7";//兼容ab实验
        // Group "1" gives a 20-day streak; every other group, including the fallback "2", gives 7.
        if (abGroup.equals("1")) {
            streakDays = "20";
        } else {
            streakDays = "7";
        }
        // Span offsets come from the fixed template text. "已签" is 2 characters, so the day count
        // starts at 2. "天 连续签" adds 5 more, so the streak starts at length+7. "天得" adds 2, so the
        // amount follows. Example: days "3", streak "7", rmb "5" gives "已签3天 连续签7天得5元", colouring
        // indices 2–3, 8–9 and 11–12.
        if (signInData.getSign() != 20) {
            ForegroundColorSpan parentColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3E13"));
            ForegroundColorSpan childColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3E13"));
            String signTimes = "" + signInData.getSuccesSignDay();
            String reward = signInData.getRmb() == null ? "领大礼" : "得" + signInData.getRmb() + "元";
            String template = String.format(Locale.CHINA, "已签%s天 连续签%s天%s", signTimes, streakDays, reward);
            SpannableString spannableString = new SpannableString(template);
            spannableString.setSpan(parentColorSpan, 2, signTimes.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(childColorSpan, signTimes.length() + 7, signTimes.length() + 7 + streakDays.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInData.getRmb() != null) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3E13"));
                spannableString.setSpan(foregroundColorSpan, signTimes.length() + 7 + streakDays.length() + 2, signTimes.length() + 7 + streakDays.length() + 2 + signInData.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signInTxtView.setText(spannableString);
        } else {
            ForegroundColorSpan childColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3E13"));
            // "再连续签到" is 5 characters, so the streak number starts at index 5; with "7" the span
            // is 5–6.
            String template = String.format(Locale.CHINA, "再连续签到%s天再领大礼", streakDays);
            SpannableString spannableString = new SpannableString(template);
            spannableString.setSpan(childColorSpan, 5, streakDays.length() + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            signInTxtView.setText(spannableString);
        }
    }


    /**
     * 绑定签到点
     */
    private void bindSignPoints() {
        findViewById(R.id.sceneadsdk_signIn).setVisibility(View.VISIBLE);
        // showDouble picks the title image; dismiss uses the same flag to decide on the tips
        // dialog.
        if (signInData.showDouble()) {
            headImage.setImageResource(R.drawable.gamesupport_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.drawable.gamesupport_signin_title_sign);
        }
        //6个签到点
        for (int i = 1; i <= 6; i++) {
            TextView signPoint = findViewById(signPointIds[i]);
            signPoint.setText(String.valueOf(i));
            if (signInData.getSign() >= i) {
                signPoint.setBackgroundResource(R.drawable.gamesupport_signin_point_light);
                signPoint.setTextColor(Color.parseColor("#ffffff"));
            } else {
                signPoint.setTextColor(Color.parseColor("#C6A854"));
                signPoint.setBackgroundResource(R.drawable.gamesupport_signin_point);
            }
        }
        //第7个签到点,有红包
        ImageView finalSignPoint = findViewById(R.id.sign_point7);

        if (signInData.getRedPackUrl() != null) {
            // The red-pack image loads asynchronously through Universal Image Loader and is set on
            // the seventh point only when loading completes.
            ImageLoader.getInstance().loadImage(signInData.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (finalSignPoint != null) {
                        finalSignPoint.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            // Without a red-pack URL, the gift shows opened only when sign is exactly 7.
            if (signInData.getSign() == 7) {//第7个
                finalSignPoint.setBackgroundResource(R.drawable.gamesupport_signin_gift_open);
            } else {
                finalSignPoint.setBackgroundResource(R.drawable.gamesupport_signin_gift);
            }

        }

        // The countdown starts here, as part of populate, before any ad has loaded.
        startCountdown();

    }

    /**
     * 广告加载成功后 显示广告背景
     */
    public void showAdBackground() {
        View adBgImg = findViewById(R.id.sceneAdSd_ad_bg);
        adBgImg.setVisibility(View.VISIBLE);
        // Called from the embedded ad's onAdLoaded to show and animate a background behind the ad.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gamesupport_ad_bg_anim);
        adBgImg.startAnimation(animation);
    }

    private void playSlideAnimation() {
        // Moves the view vertically from one parent height above to one parent height below over
        // 1200 ms; fillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_PARENT,
                -1.0f,
                Animation.RELATIVE_TO_PARENT,
                1.0f);

        animation.setDuration(1200);
        animation.setFillAfter(true);
        animImage.startAnimation(animation);
    }

    private void setAdLayoutVisibility(int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The argument is inverted: VISIBLE sets adLayout to GONE, and any other value
                // makes it VISIBLE. The change is posted to the UI thread because ad callbacks
                // call this.
                adLayout.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismiss() {
        // Every controller is destroyed and nulled, so late ad callbacks find null fields, and the
        // once-only guards would build new ones.
        super.dismiss();

        if (doubleAd != null) {
            doubleAd.destroy();
            doubleAd = null;
        }
        if (containerAd != null) {
            containerAd.destroy();
            containerAd = null;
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
        // After this flag is set, showFallbackDialog does nothing, so a late reward callback
        // cannot open a loading dialog for a closed window.
        dismissed = true;
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (signInData != null) {
            //判断签到数据中是否可以双倍    没有领取奖励
            if (signInData.showDouble() && !rewardClaimed) {
                if (entryType == 0) {
                    SignTipsDialog.launch(activity, null, dismissCallback);
                } else {
                    GoldSignTipsDialog.launch(activity, null, dismissCallback);
                }
            }
        }
        if (signInData != null) {
            SignInApi.getInstance(getContext()).trackSignIn("弹窗点击关闭", "签到弹窗", signInData.getValue(), signInData.getSign());
        }
    }


    /**
     * 不执行任何操作的监听
     */
    private static final class NoOpListener implements ButtonStateListener {

        @Override
        public void resetState() {

        }

        @Override
        public void onAdReady(boolean result) {

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinUpdateEvent theEvent) {
        if (theEvent == null) {
            return;
        }
        // Type 1 means the doubled coins arrived: the ticker shows the new total and rewardClaimed
        // stops dismiss from opening a tips dialog. Type 2 only closes the loading dialog. Other
        // types are ignored.
        switch (theEvent.getType()) {
            case 1:
                hideFallbackDialog();
                tickerView.setText(String.valueOf(theEvent.getData().getCoin()));
                moreButton.setText("更多赚钱任务");
                rewardClaimed = true;
                break;
            case 2:
                hideFallbackDialog();

                break;
            default:
                break;
        }
    }

    /**
     * 关闭弹窗时的广告准备就绪事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(CloseAdEvent theEvent) {
        if (theEvent == null) {
            return;
        }
        // Only type 1 is handled. The close ad is shown when the event allows it and the ad has
        // loaded and is still alive; otherwise the dialog closes at once.
        if (theEvent.getType() == 1) {

            if (theEvent.getData().getIsShow() == 1 && closeAdLoaded && closeAd != null) {
                closeAd.show();
                // INVISIBLE keeps the layout size while the close ad is on screen; the ad's
                // onAdClosed then dismisses.
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                dismiss();
            }

        }

    }

    /**
     * 非首次展示时控制按钮显示状态的监听
     */
    private static final class FirstLoginStateListener implements ButtonStateListener {

        private static final String SEVEN_LOGIN_CHECK_KEY = "key_has_check_seven_login_dialog_before";

        private SignInDialog dialog;
        private boolean firstTime;

        public FirstLoginStateListener(SignInDialog theDialog) {
            dialog = theDialog;
            // The flag defaults to true and is written false on first read, so only the first
            // creation with this app's preferences gets firstTime true.
            SharedPreferences sp = theDialog.getContext().getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
            firstTime = sp.getBoolean(SEVEN_LOGIN_CHECK_KEY, true);
            if (firstTime) {
                sp.edit().putBoolean(SEVEN_LOGIN_CHECK_KEY, false).apply();
            }
            LogUtils.d("dev", "user : " + firstTime);
        }

        @Override
        public void resetState() {
            if (firstTime) {
                return;
            }
            if (dialog.countdownTimer != null) {
                dialog.countdownTimer.cancel();
                // Cancelling the timer and zeroing countdown lets onClick accept moreButton as
                // soon as it is shown again.
                dialog.countdown = 0;
            }
            dialog.moreButton.setVisibility(View.GONE);
        }

        @Override
        public void onAdReady(boolean result) {
            if (firstTime) {
                return;
            }
            if (!result) {
                dialog.moreButton.setVisibility(View.VISIBLE);
                dialog.setConfirmLabel();
            } else {
                // While a doubling ad is ready, moreButton stays hidden, so the double button is
                // the main action.
                dialog.moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按钮状态的监听管理
     */
    private interface ButtonStateListener {
        /**
         * 重置状态
         */
        void resetState();

        /**
         * 翻倍视频广告的加载结果
         */
        void onAdReady(boolean result);

    }

    /**
     * 按钮状态监听的工厂类
     */
    private final static class ListenerFactory {

        private static final String SEVEN_LOGIN_DIALOG_CODE = "18501";

        private static final String DEFAULT_DIALOG_CODE = "18500";

        private static ButtonStateListener createListener(SignInDialog theDialog, String code) {
            // Only this product code gets FirstLoginStateListener; any other code, including null,
            // gets NoOpListener.
            if (SEVEN_LOGIN_DIALOG_CODE.equals(code)) {
                return new FirstLoginStateListener(theDialog);
            }
            return new NoOpListener();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // moreButton works only after the countdown ends. With a loaded close ad it asks SignInApi
        // for an ad show instead of closing; showCloseAdEvent then shows the ad or dismisses.
        if (id == R.id.sceneAdSd_more_btn && countdown <= 0) {
            if (closeAdLoaded) {
                SignInApi.getInstance(getContext()).requestAdShow(3);
            } else {
                dismiss();
            }

            reportEvent("点X关闭");
        }

        if (id == R.id.sceneAdSd_double_btn) {
            reportEvent("点击翻倍");
            StatisticsManager.getInstance(getContext()).trackButtonClick(signInData.getFromTitle(), "奖励弹窗-金币翻倍", "");
            if (signInData != null) {
                // The tracked amount is the extra coins only, value × (multiple − 1), e.g. 100 ×
                // (2 − 1) = 100.
                SignInApi.getInstance(getContext()).trackSignIn("点击翻倍", "签到弹窗", signInData.getValue() * (signInData.getMulriple() - 1), signInData.getSign());
            }
            // Both the loaded flag and the controller are checked, because dismiss nulls the
            // controller while the flag stays set.
            if (doubleAdLoaded && doubleAd != null) {
                doubleAd.show(); // 展示广告
            } else {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.gamesupport_winning_dialog_no_ad_tip));
            }
        }

        if (id == R.id.sceneAdSd_video_ad_btn) {
            reportEvent("看视频领500现金豆");
            StatisticsManager.getInstance(getContext()).trackButtonClick(signInData.getFromTitle(), "奖励弹窗-看视频领500现金豆", "");

            if (videoAdLoaded && videoAd != null) {
                videoAd.show(); // 展示广告
            } else {
                ToastUtils.showToast(getContext(), "暂无广告展示");
            }
        }

        // Same flow as moreButton, but with no countdown check and no event report.
        if (id == R.id.iv_dialog_close_btn) {
            if (closeAdLoaded) {
                SignInApi.getInstance(getContext()).requestAdShow(3);
            } else {
                dismiss();
            }
        }
        // Sends the click to the Sensors Data auto-tracking, which the @SensorsDataInstrumented
        // annotation marks this method for.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 通过该方法屏蔽掉back键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Read through isDismissed; set only in dismiss and never cleared.
     */
    private boolean dismissed;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it neither reaches the superclass nor
            // closes the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void reportEvent(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("cd_event", event);
        // Reads signInData with no null check, so it is only called from flows that need the bean.
        params.put("coin_count", String.valueOf(signInData.getValue()));
        params.put("coin_from", signInData.getCoinFrom());
        params.put("coin_page", signInData.getFromTitle());
        StatisticsManager.getInstance(getContext()).trackMapEvent("coin_dialog_event", params);
    }

    private void showFallbackDialog() {
        if (isDismissed()) {
            return;
        }
        // Created lazily, only once per dialog, and not shown twice; dismiss closes and clears it.
        if (alertDialog == null) {
            alertDialog = createFallbackDialog();
        }
        if (!isFallbackShowing()) {
            alertDialog.show();
        }
    }

    private void hideFallbackDialog() {
        if (isFallbackShowing()) {
            alertDialog.dismiss();
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    protected AlertDialog createFallbackDialog() {
        return DialogUtils.createLoadingDialog(activity);
    }

    protected boolean isFallbackShowing() {
        // Null-safe, so hideFallbackDialog can run before a loading dialog exists or after dismiss
        // has cleared it.
        return alertDialog != null && alertDialog.isShowing();
    }

}
