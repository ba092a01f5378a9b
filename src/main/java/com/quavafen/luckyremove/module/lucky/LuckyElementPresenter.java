/*
 * Drives the game screen's server lookups through ActivityRequestModel and stores the results in
 * app-wide holders. loadDistinctId saves a returned id and logs Sensors in with it.
 * loadActivityState writes ActivityStateUtils.activityState, falling back to 0. startPolling runs
 * a Timer that asks for the activity channel every 5 seconds until a channel is stored, polling is
 * disabled or ten ticks have run, and a received channel is pushed to ActivityChannelProvider,
 * SceneAdSdk and statistics. After onDestroy, activityRequest is null and the request methods
 * return early.
 */
package com.quavafen.luckyremove.module.lucky;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.luckyremove.business.channel.ActivityChannelProvider;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.luckyremove.business.statistics.DistinctIdHelper;
import com.quavafen.luckyremove.business.statistics.StatisticsManager;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.SensorsDistinctId;
import com.quavafen.luckyremove.business.utils.ActivityStateUtils;
import com.quavafen.luckyremove.module.main.model.ActivityRequestModel;
import com.quavafen.luckyremove.module.main.model.UserRequestModel;
import com.obraren.sceneadsdk.core.AdController;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Lucky Element Main Presenter
 */
public class LuckyElementPresenter extends BasePresenter<LuckyElementView> {

    /**
     * Non-null only while a polling run is scheduled; the task cancels and clears it when it
     * stops, which lets startPolling begin again.
     */
    @Nullable
    private Timer pollTimer;

    /**
     * Ticks of the current polling run, raised on the Timer thread and reset to 0 when the run
     * stops.
     */
    private int pollCount;

    /**
     * Cleared by onDestroy; every request method checks it before use.
     */
    @Nullable
    private ActivityRequestModel activityRequest;
    /**
     * Set by onDestroy; reportAppQuit checks it in addition to activityRequest.
     */
    private boolean destroyed;
    private AdController adController;

    private final UserRequestModel userRequest;

    public LuckyElementPresenter(Context context, LuckyElementView view) {
        super(context, view);
        activityRequest = new ActivityRequestModel(context);
        userRequest = new UserRequestModel(context);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    public void loadDistinctId() {
        if (null == activityRequest) {
            return;
        }

        // A failed request is dropped, and a null success response is skipped as well.
        activityRequest.requestDistinctId(new NetworkResultHelper() {

            @Override
            public void onSuccess(@Nullable Object response) {
                handleDistinctId((SensorsDistinctId) response);
            }

            @Override
            public void onFail(CommonServerError error) {
                // ignore
            }

            public void handleDistinctId(@Nullable SensorsDistinctId response) {
                if (null != response) {
                    // The same id is persisted and used as the Sensors login id.
                    DistinctIdHelper.saveDistinctId(context, response.getDistinctId());
                    SensorsDataAPI.sharedInstance().login(response.getDistinctId());
                }
            }
        });
    }


    /**
     * Runs from the Timer thread and rechecks the stored channel, because an earlier request may
     * have set it since the last tick.
     */
    private void pollActivityInfo() {
        if (!TextUtils.isEmpty(ActivityChannelProvider.getActivityChannel(context))) {
            //已经获取到渠道
            return;
        }

        if (null == activityRequest) {
            return;
        }

        activityRequest.requestActivityInfo(response -> {
            handleActivityChannel(response);
        }, error -> {
            onActivityInfoError(error);
        });
    }

    private static void handleActivityChannel(JSONObject response) {
        if (null != response) {
            // Reads data.activityChannel, data.isNewVer and data.fakePage; the opt getters give
            // defaults for absent fields instead of throwing, and a missing data object leaves
            // every holder untouched.
            JSONObject result = response.optJSONObject("data");
            if (null != result) {
                String activityChannel = result.optString("activityChannel");
                Boolean isNewVersion = result.optBoolean("isNewVer");
                Boolean isFakePage = result.optBoolean("fakePage");
                ActivityChannelProvider.setActivityChannel(activityChannel);
                ActivityChannelProvider.setNewVersion(isNewVersion);
                ActivityChannelProvider.setFakePage(isFakePage);
                SceneAdSdk.setActivityChannel(activityChannel);
                StatisticsManager.trackActivityChannel(activityChannel);
            }
        }
    }

    public void loadActivityState() {
        if (null == activityRequest) {
            return;
        }

        activityRequest.requestActivityState(response -> {
            applyActivityState(response);
        }, error -> {
            resetActivityState(error);
        });
    }

    /**
     * Stores data as an int; a null response, a null data value or a failed read all give 0. For
     * example {"data": 2} stores 2 and {"data": null} stores 0.
     */
    private static void applyActivityState(JSONObject response) {
        if (response != null && !response.isNull("data")) {
            try {
                ActivityStateUtils.activityState = response.optInt("data");
            } catch (Exception e) {
                ActivityStateUtils.activityState = 0;
            }
        } else {
            ActivityStateUtils.activityState = 0;
        }

    }

    /**
     * A request error also resets the state to 0, so no earlier value is kept.
     */
    private static void resetActivityState(VolleyError error) {
        ActivityStateUtils.activityState = 0;
    }

    private static void onActivityInfoError(VolleyError error) {
        // ignore
    }

    /**
     * Nothing starts if polling is disabled, a channel is already stored or a run is already
     * active.
     */
    public void startPolling() {
        if (!ActivityChannelProvider.isPollingEnabled() || !TextUtils.isEmpty(ActivityChannelProvider.getActivityChannel(context))) {
            return;
        }

        if (null != pollTimer) {
            //已经在执行task，不进行第二次task
            return;
        }

        pollTimer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The count rises before the check, so ticks 1 to 10 send a request and tick 11
                // stops: with a 0 ms delay and a 5000 ms period, requests go out at 0, 5, ..., 45
                // s and the timer stops at 50 s.
                pollCount++;
                if (ActivityChannelProvider.isPollingEnabled() && TextUtils.isEmpty(ActivityChannelProvider.getActivityChannel(context)) && pollCount <= 10) {
                    //需要轮询 && 未获取到渠道 && 轮询次数未达跳10次
                    pollActivityInfo();
                } else {
                    //不需要轮询 || 已经获取到渠道 || 达到轮询上线10次
                    //停止轮询 重置轮询次数
                    pollCount = 0;
                    // Cancelling from inside the task ends future runs, and clearing the field
                    // lets a later startPolling create a fresh Timer.
                    pollTimer.cancel();
                    pollTimer = null;
                }
            }
        };

        try {
            //延迟0ms 每5s进行一次轮询
            pollTimer.schedule(task, 0, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped after onDestroy; both the success and the error results are ignored.
     */
    public void reportAppQuit(int duration) {
        if (null == activityRequest || destroyed) {
            return;
        }

        activityRequest.reportAppQuit(duration, response -> {
            onReportSuccess(response);
        }, error -> {
            onReportError(error);
        });
    }

    private static void onReportError(VolleyError error) {
        // ignore
    }

    private static void onReportSuccess(JSONObject response) {
        // ignore
    }

    @Override
    public void onDestroy() {
        // Drops the model, view and context references and marks the presenter destroyed, so
        // loadDistinctId, loadActivityState and reportAppQuit return early from now on.
        activityRequest = null;
        destroyed = true;
        view = null;
        context = null;
    }
}
