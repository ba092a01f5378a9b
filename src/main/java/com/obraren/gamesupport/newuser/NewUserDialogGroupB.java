/*
 * Full-screen red packet dialog for new users. showWithPreReceive stores the pre-receive data and
 * shows the dialog, onCreate picks a layout by product id, starts a close-button countdown and
 * loads a native ad, and onStart fills in the balance and logs a show event. Tapping the animation
 * either plays a rewarded video, whose reward callback then claims the reward, or claims it at
 * once. A successful claim sets rewardState to 1, hides this dialog's view and opens a result
 * dialog whose dismissal dismisses this one. dismiss releases the timer and ad and passes
 * rewardState to the DismissCallback.
 */
package com.obraren.gamesupport.newuser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.config.AdPositionConfig;
import com.obraren.gamesupport.controller.ConfigController;
import com.obraren.gamesupport.controller.EventReportController;
import com.obraren.gamesupport.controller.RewardController;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.money_reward.MoneyRewardResultDialog;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.core.AdController;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.RequestCallback;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils;
import com.obraren.sceneadsdk.util.window.WindowUtils;
import com.obraren.sceneadsdk.video_ad_transition.CommonVideoAdTransitionController;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewUserDialogGroupB extends BaseRewardDialog implements View.OnClickListener {




    private FrameLayout adContainer;

    /**
     * Set by showWithPreReceive and read by onStart, the video callbacks and requestReward.
     */
    private PreReceiveBean preReceive;

    private TextView rewardMoneyText;
    private View closeButton;

    /**
     * Seconds left before the close button appears. The starting 3 is also the baseline
     * loadCountdownConfig uses to work out how many seconds have already passed. The timer thread
     * and the config callback both write it, so both hold the dialog's lock.
     */
    private int countdownSeconds = 3;
    /**
     * Guards the packet tap so one tap starts one video or claim. It is cleared when the video
     * loads or fails, or when the claim fails.
     */
    private boolean rewardRequested;
    private boolean watchAdEnabled;

    private AdController nativeAdLoader;
    private Timer countdownTimer;

    /**
     * Stays -1 until a claim succeeds, then becomes 1; dismiss hands it to the DismissCallback.
     */
    private int rewardState = -1;
    /**
     * Per-session callback counts for playRewardVideo's analytics; a count above 1 marks the event
     * as repeated in the "twice" field.
     */
    private int stimulateCount = 0;
    private int showCount = 0;
    private int finishCount = 0;

    public NewUserDialogGroupB(Context context) {
        // The content view is inflated in onCreate. Not cancelable, so back presses and outside
        // touches don't close it; only the close button or the reward flow does.
        super(context, R.style.TranslucentDialog, -1);
        setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseInt throws NumberFormatException if the product id is not a plain integer, so
        // creation fails in that case.
        int productId = Integer.parseInt(SdkConfig.getProductId());

        // Layout depends on the configured group
        if (isInTestGroup(productId)) {
            // The test-group layout gets the get_reward Lottie animation and the bundled DIN font
            // on the amount; if the font asset is missing, the error is ignored and the default
            // typeface stays.
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_new_user_dialog_layout_group_b, null));
            LottieAnimationView lottieAnimationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            lottieAnimationView.setImageAssetsFolder("get_reward/images");
            lottieAnimationView.setAnimation("get_reward/data.json");
            lottieAnimationView.playAnimation();
            lottieAnimationView.setOnClickListener(this);
            rewardMoneyText = findViewById(com.obraren.gamesupport.R.id.reward_money);
            try {
                AssetManager mgr = getContext().getAssets();
                Typeface tf = Typeface.createFromAsset(mgr, "font/DIN Alternate Bold.ttf");
                rewardMoneyText.setTypeface(tf);
            } catch(Exception e) {
            }
        } else {
            // Other products use the general layout with the virus animation and no custom font.
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_general_new_user_dialog_layout, null));
            LottieAnimationView lottieAnimationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            lottieAnimationView.setImageAssetsFolder("virus/images");
            lottieAnimationView.setAnimation("virus/data.json");
            lottieAnimationView.playAnimation();
            lottieAnimationView.setOnClickListener(this);
        }
        setFullScreenWindow();
        WindowUtils.setupWindow(getWindow());

        adContainer = findViewById(com.obraren.gamesupport.R.id.fl_ad_container);
        // Looked up again for both layouts, so the general layout also needs a reward_money view
        // or the setText in onStart fails.
        rewardMoneyText = findViewById(com.obraren.gamesupport.R.id.reward_money);
        closeButton = findViewById(com.obraren.gamesupport.R.id.close_btn);
        closeButton.setOnClickListener(this);
        countdownTimer = new Timer();
        // Ticks on the timer's own thread once per second after a one-second delay. When the count
        // reaches zero it shows the close button and stops. With the default 3, the button appears
        // about three seconds after creation.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The lock is shared with applyCountdownConfig, which rewrites countdownSeconds
                // from a request callback.
                synchronized (NewUserDialogGroupB.this) {
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        showCloseButtonIfReady();
                        countdownTimer.cancel();
                    }
                }
            }
        }, 1000, 1000);

        // Started after the timer so the config callback can subtract the ticks that have already
        // run.
        loadCountdownConfig();
        loadNativeAd();
    }

    private void loadCountdownConfig() {
        // The value of config "8" becomes the close countdown in seconds; on failure the default 3
        // stays.
        ConfigController.getInstance(getContext()).requestConfig("8", new RequestCallback() {

            @Override
            public void onSuccess(Object result) {
                applyCountdownConfig((CountdownConfigBean) result);
            }

            public void applyCountdownConfig(CountdownConfigBean config) {
                try {
                    // A missing or non-numeric value throws here and is only printed, leaving the
                    // countdown unchanged.
                    int countdownSeconds = Integer.valueOf(config.getConfigValue());
                    synchronized (NewUserDialogGroupB.this) {
                        // Subtract the seconds that have already elapsed
                        NewUserDialogGroupB.this.countdownSeconds = countdownSeconds - (3 - NewUserDialogGroupB.this.countdownSeconds);
                        // For example, a config of 5 arriving after one tick (count 2) gives 5 -
                        // (3 - 2) = 4 seconds left. A config of 1 after two ticks gives -1, which
                        // is clamped to 0, so the button shows at once.
                        if (NewUserDialogGroupB.this.countdownSeconds < 1) {
                            NewUserDialogGroupB.this.countdownSeconds = 0;
                            showCloseButtonIfReady();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void showCloseButtonIfReady() {
        // A dialog flagged by markCancelled never shows its close button from the countdown or the
        // remote config.
        if (cancelled) {
            return;
        }
        // Posting to the view runs the fade on the main thread, since this may be called from the
        // timer thread.
        closeButton.post(this::fadeInCloseButton);
    }

    private void fadeInCloseButton() {
        // Fades from 30% to full opacity over 300 ms as the button becomes visible.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3F, 1F);
        alphaAnimation.setDuration(300);
        closeButton.setAnimation(alphaAnimation);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void setFullScreenWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window fills the screen in both directions.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void showWithPreReceive(PreReceiveBean preReceive) {
        // A null bean is ignored and the dialog stays hidden.
        if (preReceive == null) {
            return;
        }
        this.preReceive = preReceive;
        // Only a watchAd value of exactly 1 routes the packet tap through a rewarded video.
        watchAdEnabled = (this.preReceive.getWatchAd() == 1);
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Without a bean, the amount text keeps its layout value.
        if (preReceive != null) {
            rewardMoneyText.setText(String.valueOf(preReceive.getBalance()));
        }


        // The show event goes to two sinks: the statistics manager under "red_packet", and the
        // event reporter under "red_packet_show".
        Map<String, Object> showLog = new HashMap<>();
        showLog.put("red_packet_kinds", "新手红包");
        showLog.put("red_packet_event", "红包展示");
        showLog.put("red_packet_video", watchAdEnabled);
        StatisticsManager.getInstance(getContext()).doStatistics("red_packet", showLog);

        Map<String, Object> reportLog = new HashMap<>();
        reportLog.put("red_packet_kinds", "新手红包");
        reportLog.put("red_packet_video", watchAdEnabled);
        EventReportController.getInstance(getContext()).report("red_packet_show", reportLog);

    }

    @Override
    public void dismiss() {
        // Cleanup follows the super call. The countdown timer stops and the native ad is
        // destroyed. The callback runs once with rewardState and is then cleared, so a second
        // dismiss does not notify again.
        super.dismiss();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
        if (dismissCallback != null) {
            dismissCallback.dismiss(rewardState);
            dismissCallback = null;
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.obraren.gamesupport.R.id.lottie_view) {
            // Later taps are ignored until a video load, a video failure or a claim failure clears
            // the flag.
            if (!rewardRequested) {
                rewardRequested = true;
                if (watchAdEnabled) {
                    playRewardVideo();
                } else {
                    requestReward();
                }

                //红包拆开
                Map<String, Object> openLog = new HashMap<>();
                openLog.put("red_packet_kinds", "新手红包");
                openLog.put("red_packet_event", "点击打开红包");
                openLog.put("red_packet_video", watchAdEnabled);
                StatisticsManager.getInstance(getContext()).doStatistics("red_packet", openLog);

            }
        } else if (viewId == com.obraren.gamesupport.R.id.close_btn) {
            // Dismiss runs first, so rewardState (-1 unless a claim already succeeded) reaches the
            // callback before the close event is logged.
            dismiss();

            Map<String, Object> closeLog = new HashMap<>();
            closeLog.put("red_packet_kinds", "新手红包");
            closeLog.put("red_packet_event", "点击关闭红包");
            closeLog.put("red_packet_video", watchAdEnabled);
            StatisticsManager.getInstance(getContext()).doStatistics("red_packet", closeLog);
        }
        // Called for every click, including ignored repeat taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadNativeAd() {
        LogUtils.logd(null, "start loadNativeAd mNativeAdContainer " + adContainer);
        AdParams adParams = new AdParams();
        adParams.setAdContainer(adContainer);
        String adId = AdPositionConfig.getPosition("dialog_new_user_dialog_native_ad");
        // The ad renders into fl_ad_container and is shown as soon as it loads; the show,
        // show-failure and load-failure callbacks only log. The controller is kept in a field so
        // dismiss can destroy it.
        nativeAdLoader = new AdController(hostContext, adId, adParams, new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logd(null, "onAdLoaded");
                nativeAdLoader.show();
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                LogUtils.logd(null, "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                LogUtils.logd(null, "onAdShowFailed");
            }

            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                LogUtils.logd(null, "onAdFailed " + message);
            }
        });
        nativeAdLoader.load();
    }



    private void playRewardVideo() {
        // Counters reset on each tap, so "twice" reflects repeats within this video session only.
        finishCount = 0;
        stimulateCount = 0;
        showCount = 0;
        // A fresh controller is made for each tap. It is separate from the native ad controller
        // and held only in this local, so dismiss does not destroy it.
        final AdController adController = new AdController(hostContext, AdPositionConfig.getPosition("new_user_video"));
        adController.setAdListener(new AdListener() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Map<String, Object> first = new HashMap<>();
                first.put("video_state", "视频展示");
                first.put("packet_kinds","新人红包");
                first.put("is_check_csj",preReceive.isCheckCsj());

                // The first show logs twice=false; a second show callback on the same controller
                // logs true.
                showCount++;
                first.put("twice",showCount>1);

                AdLoader adLoader = adController.getAdLoader();
                first.put("ad_type",adLoader.getAdType());
                first.put("ad_placement",AdPositionConfig.getPosition("new_user_video"));
                first.put("ad_source",adLoader.getSource().getSourceType());
                StatisticsManager.getInstance(getContext()).doStatistics("video_reward_verify", first);
            }

            @Override
            public void onAdLoaded() {
                // If the host is finishing, the video isn't shown and rewardRequested stays set,
                // so further taps do nothing.
                if (isHostFinishing()) {
                    return;
                }
                adController.show();
                // Clearing the flag after show re-enables the packet tap once the video is up.
                rewardRequested = false;
            }

            @Override
            public void onAdFailed(String errorMessage) {
                // The flag is cleared before the host check, so a retry tap is allowed even when
                // no toast is shown.
                rewardRequested = false;
                if (isHostFinishing()) {
                    return;
                }
                ToastUtils.makeText(getContext(), "奖励还未准备好，请稍后重试", Toast.LENGTH_SHORT)
                        .show();
            }


            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                Map<String, Object> second = new HashMap<>();
                second.put("video_state", "视频播放完成");
                second.put("packet_kinds","新人红包");
                second.put("is_check_csj",preReceive.isCheckCsj());

                // Same pattern as the show count: a second finish callback in this session logs
                // twice=true.
                finishCount++;
                second.put("twice",finishCount>1);

                AdLoader adLoader = adController.getAdLoader();
                second.put("ad_type",adLoader.getAdType());
                second.put("ad_placement",AdPositionConfig.getPosition("new_user_video"));
                second.put("ad_source",adLoader.getSource().getSourceType());
                StatisticsManager.getInstance(getContext()).doStatistics("video_reward_verify", second);
            }

            @Override
            public void onRewardFinish() {
                // The claim is made only when the ad reports a finished reward and the host is
                // still active.
                if (isHostFinishing()) {
                    return;
                }
                requestReward();

            }

            @Override
            public void onStimulateSuccess() {
                super.onStimulateSuccess();
                Map<String, Object> third = new HashMap<>();
                third.put("video_state", "穿山甲回调成功");
                third.put("packet_kinds","新人红包");
                third.put("is_check_csj",preReceive.isCheckCsj());
                AdLoader adLoader = adController.getAdLoader();
                third.put("ad_source",adLoader.getSource().getSourceType());
                third.put("ad_type",adLoader.getAdType());
                third.put("ad_placement",AdPositionConfig.getPosition("new_user_video"));

                // A second reward confirmation in this session logs twice=true.
                stimulateCount++;
                third.put("twice",stimulateCount>1);
                StatisticsManager.getInstance(getContext()).doStatistics("video_reward_verify", third);
            }
        });
        // The transition is shown, if needed, before the video loads; its dismissal only logs.
        new CommonVideoAdTransitionController.CommonVideoAdTransitionBuilder()
                .setAdWorker(adController).build().showTransitionIfNeed(hostContext, NewUserDialogGroupB::logTransitionDismiss);
        adController.load();

    }

    private static void logTransitionDismiss(DialogInterface dialog) {
        LogUtils.logd(null, "CommonVideoAdTransitionController dismiss");
    }

    private void requestReward() {
        // The claim sends the token from preReceive, so preReceive must already be set by
        // showWithPreReceive.
        RewardController.getInstance(getContext()).receiveReward(preReceive.getToken(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                showResult((ReceiveResponse) result);
            }

            public void showResult(ReceiveResponse receiveResponse) {
                int productId = Integer.parseInt(SdkConfig.getProductId());
                // Set before the result dialog opens so the later dismiss reports 1.
                rewardState = 1;
                if (isInTestGroup(productId)) {
                    // The test-group range shows the money result dialog, and other products get
                    // NewUserRewardDialog. Either way this dialog's host view is hidden rather
                    // than dismissed, and closing the result dialog dismisses this one.
                    MoneyRewardResultDialog moneyRewardResultDialog = new MoneyRewardResultDialog(hostContext);
                    moneyRewardResultDialog.showWithResponse(receiveResponse);
                    ViewUtils.hide(getHostView());
                    moneyRewardResultDialog.setOnDismissListener(this::dismissAfterMoneyResult);
                } else {
                    NewUserRewardDialog newUserRewardDialog = new NewUserRewardDialog(hostContext);
                    newUserRewardDialog.showWithResponse(receiveResponse);
                    ViewUtils.hide(getHostView());
                    newUserRewardDialog.setOnDismissListener(this::dismissAfterNewUserResult);
                }
            }
            private void dismissAfterMoneyResult(DialogInterface dialog) {
                dismiss();
            }

            private void dismissAfterNewUserResult(DialogInterface dialog) {
                dismiss();
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the tap is re-enabled and the server message is shown as a toast. The
                // close button appears at once, without the fade or the cancelled check.
                rewardRequested = false;
                ToastUtils.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                closeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    // Ids 18500..18510 get the money reward variant
    private boolean isInTestGroup(int productId) {
        // Both ends are inclusive: 18500 and 18510 match, 18511 does not.
        return productId >= 18500 && productId <= 18510;
    }
}
