/*
 * Hosts the game screen on top of AppActivity and wires in the services around it. onCreate builds
 * the presenter, which starts the distinct-id, activity-state and channel requests. It also
 * creates the calendar handle, registers event tracking, lays a bottom banner ad and, in debug
 * builds, an environment label over mFrameLayout, and registers the pullback listener. onResume
 * stamps the time and reschedules reminders, and onPause turns the time since that stamp into
 * seconds and reports it as a game_quit event. onDestroy releases the presenter and the ad
 * controller.
 */
package com.quavafen.luckyremove.module.lucky;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.business.debug.DebugConfig;
import com.quavafen.luckyremove.module.tracker.EventTracker;
import com.quavafen.luckyremove.module.calendar.CalendarHandle;
import com.umeng.analytics.MobclickAgent;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdController;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * lucky element main activity
 */
@Route(path = "/main/MainGamePage")
public class LuckyElementActivity extends AppActivity implements LuckyElementView {

    /**
     * Released in onDestroy, where its own onDestroy is called and the field is cleared behind a
     * null check.
     */
    private LuckyElementPresenter presenter;
    /**
     * Built in onCreate; refreshCalendar rebuilds it if it is null before scheduling reminders.
     */
    private CalendarHandle calendarManager;

    /**
     * Outer bottom-aligned frame that holds the banner frame and the close button; closing the ad
     * hides and empties this frame as a whole.
     */
    private FrameLayout adContainer;
    /**
     * Transparent inner frame handed to the ad SDK as the place to render the banner.
     */
    private FrameLayout bannerContainer;
    /**
     * Wall-clock time of the latest onResume; onPause subtracts it to get the time the screen was
     * shown.
     */
    private long resumeTimeMillis;

    private boolean destroyed = false;

    /**
     * Created and loaded in addAdBanner; destroyed when the ad is closed and in onDestroy.
     */
    private AdController adController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter fill any injected fields of this route before the presenter and views are
        // set up.
        ARouter.getInstance().inject(this);

        // Zero resource ids switch off the window transition animation for this screen.
        overridePendingTransition(0, 0);

        // The activity is passed both as the context and as the LuckyElementView the presenter
        // reports to.
        presenter = new LuckyElementPresenter(this, this);
        presenter.loadDistinctId();
        presenter.loadActivityState();
        // Polling begins only if it is enabled and no channel is stored yet; see
        // LuckyElementPresenter.startPolling.
        presenter.startPolling();
        calendarManager = new CalendarHandle(getApplicationContext());

        EventTracker.register(this);

        // The banner is added before the debug label, so the label, added later to the same
        // parent, is drawn on top of it; its cpt_67dp bottom margin lifts it above the bottom
        // edge.
        addAdBanner();

        addEnvSwitch();

        // The application context is used, since PullbackHelper keeps it inside the listener it
        // registers.
        PullbackHelper.registerPopListener(getApplicationContext());
    }

    private void addEnvSwitch() {
        // Shows the label only in debug builds, and only when the base frame exists to hold it.
        if (!DebugConfig.isDebug() || mFrameLayout == null) {
            return;
        }
        // Anchors the label to the bottom-right corner, raised by cpt_67dp from the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.cpt_67dp);
        TextView textView = new TextView(this);
        textView.setBackgroundColor(Color.GRAY);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The label names the server in use. Tapping it opens the environment page, where it can be
        // switched.
        textView.setText(DebugConfig.isTestServer() ? "(测试服 点击切换) " : "(正式服 点击切换) ");
        mFrameLayout.addView(textView, layoutParams);
        textView.setOnClickListener(v -> openSettings(v));
    }

    /**
     * Static click handler: opens the environment-switch route, then reports the click to Sensors
     * auto-tracking.
     */
    @SensorsDataInstrumented
    private static void openSettings(View view) {
        ARouter.getInstance().build("/debug/switchEnvironment")
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void addAdBanner() {
        // Without a parent, adContainer and adController stay null. Every later use of them is
        // null-checked.
        if (mFrameLayout == null) {
            return;
        }
        // Full width, content height, pinned to the bottom of mFrameLayout.
        RelativeLayout.LayoutParams frameParentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        // adContainer wraps bannerContainer so the close button can be layered over the banner and
        // both can be hidden together.
        adContainer = new FrameLayout(this);
        mFrameLayout.addView(adContainer, frameParentLayoutParams);


        FrameLayout.LayoutParams adContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bannerContainer = new FrameLayout(this);
        bannerContainer.setBackgroundColor(Color.TRANSPARENT);

        adContainer.addView(bannerContainer, adContainerLayoutParams);

        AdParams adParams = new AdParams();
        adParams.setAdContainer(bannerContainer);
        // adController is assigned only after this constructor returns, so the load callback checks it
        // for null before calling it.
        adController = new AdController(this, "343", adParams, new AdListener() {

            @Override
            public void onAdLoaded() {
                if (adController != null) {
                    adController.show();
                }
                // Called after show, so the close button appears only once the ad has loaded.
                showCloseButton();

            }

        });

        // Loading starts only after adController and its listener are in place.
        adController.load();
    }

    private void showCloseButton() {
        // Posts the view work to the main thread, since the SDK callback is not known to arrive
        // there.
        runOnUiThread(() -> addCloseButton());
    }

    /**
     * Builds a 20dp-square close icon placed 2dp in from the top-right corner of adContainer,
     * drawn over the banner because it is added after it.
     */
    private void addCloseButton() {
        ImageView adCloseImg = new ImageView(getContext());
        adCloseImg.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_ad_banner_close, null));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.cpt_20dp), getContext().getResources().getDimensionPixelOffset(R.dimen.cpt_20dp));
        params.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpt_2dp);
        params.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpt_2dp);
        params.gravity = Gravity.RIGHT;
        adCloseImg.setOnClickListener(v -> onCloseAdClick(v));

        // Skipped when addAdBanner never built the container.
        if (adContainer != null) {
            adContainer.addView(adCloseImg, params);
        }

    }

    /**
     * Hides and empties the whole banner area, then tears down the ad controller; the field keeps
     * its reference, and onDestroy destroys it again if present.
     */
    @SensorsDataInstrumented
    private void onCloseAdClick(View view) {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            if (adController != null) {
                adController.destroy();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below for Umeng session timing.
        MobclickAgent.onResume(this);
        resumeTimeMillis = System.currentTimeMillis();
        // Reminders are rescheduled on every resume, not just at creation.
        refreshCalendar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Duration is whole seconds, truncated: resumed at 1,000,000 ms and paused at 1,065,500 ms
        // gives 65,500 / 1000 = 65.
        reportAppDuration((int) ((System.currentTimeMillis() - resumeTimeMillis) / 1000));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter.onDestroy drops the presenter's view and context references and stops its
            // request methods.
            presenter.onDestroy();
            presenter = null;
        }
        if (adController != null) {
            adController.destroy();
        }

        destroyed = true;
    }

    private void refreshCalendar() {
        if (calendarManager == null) {
            calendarManager = new CalendarHandle(getApplicationContext());
        }
        calendarManager.scheduleReminders();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Sends one game_quit event whose app_duration field carries the seconds passed in, logging
     * the payload first in debug builds.
     */
    public void reportAppDuration(long duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_duration", duration);
            if (DebugConfig.isDebug()) {
                Log.e("AppQuitUtils", jsonObject.toString());
            }
            StatisticsManager.getInstance(getContext()).trackEvent("game_quit", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
