/*
 * Wraps the sign-in, sign-config, double-reward, ad-visibility and withdraw-AB HTTP calls, plus a
 * sign-in statistics hook, behind one process-wide instance. Each request builds its URL from a
 * ServerConfig host, sends an empty JSON body through NetRequestBuilder, and parses the response
 * with fastjson into a bean. Calls that take a RequestCallback report the bean or an error message
 * through CallbackDispatcher. requestDouble and requestAdShow take no callback. They post
 * CoinUpdateEvent or CloseAdEvent on the default EventBus instead: code 0 before the request, 1
 * with the parsed bean on success, and 2 on failure.
 */
package com.obraren.gamesupport.signInDialog.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.gamesupport.config.ServerConfig;
import com.obraren.gamesupport.signInDialog.data.SignInAbBean;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.obraren.gamesupport.signInDialog.data.SignInDoubleBean;
import com.obraren.gamesupport.signInDialog.data.SignInShowAdBean;
import com.obraren.gamesupport.signInDialog.data.SignTipsDialogData;
import com.obraren.gamesupport.signInDialog.event.CloseAdEvent;
import com.obraren.gamesupport.signInDialog.event.CoinUpdateEvent;
import com.obraren.sceneadsdk.net.CallbackDispatcher;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.RequestCallback;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInApi {

    /**
     * Holds the application context, so keeping the singleton does not keep an Activity alive.
     */
    private Context appContext;

    /**
     * This is volatile so that the double-checked lock in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile SignInApi instance;

    private SignInApi(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call only; the context passed on any later call is
     * ignored.
     */
    public static SignInApi getInstance(Context context) {
        if (instance == null) {
            synchronized (SignInApi.class) {
                if (instance == null) {
                    instance = new SignInApi(context);
                }
            }
        }
        return instance;
    }


    /**
     * 签到
     * @param listener 回调监听
     */
    public void requestSignIn(final RequestCallback<SignInDialogBean> listener) {
        String url = ServerConfig.getSceneHost() + "scenead_activity_service/api/eliminatestars/signIn";
        JSONObject jsonObject = new JSONObject();
        // The body is an empty JSON object; no fields are sent.
        NetRequestBuilder.with(appContext)
                .json(jsonObject).url(url).method(Request.Method.POST)
                .success(response -> onSignInResponse(listener, response))
                .fail(error -> onSignInError(listener, error))
                .build().request();
    }


    /**
     * A null parse result becomes a failure with an empty message, so success is only reported
     * with a non-null bean.
     */
    private static void onSignInResponse(RequestCallback listener, JSONObject response) {
        SignInDialogBean signInData = JSON.parseObject(response.toString(), SignInDialogBean.class);
        if (signInData == null) {
            CallbackDispatcher.failure(listener, "");
            return;
        }
        CallbackDispatcher.success(listener, signInData);
    }

    /**
     * Passes on the Volley error message, which can be null.
     */
    private static void onSignInError(RequestCallback listener, VolleyError error) {
        CallbackDispatcher.failure(listener, error.getMessage());
    }

    /**
     * 获取签到配置
     */
    public void requestSignConfig(final RequestCallback<SignTipsDialogData> listener) {
        String url = ServerConfig.getSceneHost() + "scenead_activity_service/api/eliminatestars/signConfig";
        JSONObject jsonObject = new JSONObject();
        NetRequestBuilder.with(appContext)
                .json(jsonObject).url(url).method(Request.Method.POST)
                .success(response -> onSignConfigResponse(listener, response))
                .fail(error -> onSignConfigError(listener, error))
                .build().request();
    }

    /**
     * Applies the same null check as onSignInResponse, here to the config bean.
     */
    private static void onSignConfigResponse(RequestCallback listener, JSONObject response) {
        SignTipsDialogData signInData = JSON.parseObject(response.toString(), SignTipsDialogData.class);
        if (signInData == null) {
            CallbackDispatcher.failure(listener, "");
            return;
        }
        CallbackDispatcher.success(listener, signInData);
    }

    private static void onSignConfigError(RequestCallback listener, VolleyError error) {
        CallbackDispatcher.failure(listener, error.getMessage());
    }

    /**
     * 签到翻倍
     */
    public void requestDouble() {
        // Code 0 is posted before the request is sent, so subscribers see 0 first and then 1 or 2
        // once the call completes.
        EventBus.getDefault()
                .post(new CoinUpdateEvent(0));
        String url = ServerConfig.getSceneHost() + "scenead_activity_service/api/eliminatestars/signDouble";
        JSONObject jsonObject = new JSONObject();
        NetRequestBuilder.with(appContext)
                .json(jsonObject).url(url).method(Request.Method.POST)
                .success(response -> onDoubleResponse(response))
                .fail(error -> onDoubleError(error))
                .build().request();
    }

    /**
     * Code 1 is posted even when parsing yields null, so subscribers must handle a null
     * SignInDoubleBean.
     */
    private static void onDoubleResponse(JSONObject response) {
        SignInDoubleBean signInData = JSON.parseObject(response.toString(), SignInDoubleBean.class);
        EventBus.getDefault()
                .post(new CoinUpdateEvent(1, signInData));
    }

    /**
     * The error detail is dropped; subscribers only receive code 2.
     */
    private static void onDoubleError(VolleyError error) {
        EventBus.getDefault()
                .post(new CoinUpdateEvent(2));
    }


    /**
     * 是否展示广告
     */
    public void requestAdShow(int posId) {
        EventBus.getDefault()
                .post(new CloseAdEvent(0));
        // posId becomes a path segment and rd carries the current time in milliseconds, so each
        // call produces a distinct URL. This is the only GET call here.
        String url = ServerConfig.getSceneHost() + "scenead_config_service/api/ad/isShowAd/" + posId + "?rd=" + System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        NetRequestBuilder.with(appContext).json(jsonObject).url(url)
                .method(Request.Method.GET)
                .success(response -> onAdShowResponse(response))
                .fail(error -> onAdShowError(error))
                .build()
                .request();
    }

    /**
     * As in onDoubleResponse, the bean in the code-1 event may be null.
     */
    private static void onAdShowResponse(JSONObject response) {
        SignInShowAdBean signInShowAdBean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
        EventBus.getDefault()
                .post(new CloseAdEvent(1, signInShowAdBean));
    }

    private static void onAdShowError(VolleyError error) {
        EventBus.getDefault()
                .post(new CloseAdEvent(2));
    }

    /**
     * 行为统计
     */
    public void trackSignIn(String signinEvent, String signinResource, int signinCoinN, int signinTimeN) {
        // Sends one "signin" statistics event with four properties. For example, a double click on
        // day 3 worth 200 coins sends signin_coin_n=200 and signin_time_n=3.
        Map<String, Object> map = new HashMap<>();
        map.put("signin_event", signinEvent);
        map.put("signin_resource", signinResource);
        map.put("signin_coin_n", signinCoinN);
        map.put("signin_time_n", signinTimeN);
        StatisticsManager.getInstance(appContext).track("signin", map);
    }

    /**
     * 获取提现开关AB
     */
    public void requestWithdrawAb(final RequestCallback<SignInAbBean> listener) {
        // Uses the currency host instead of the scene host that the other calls use.
        String url = ServerConfig.getCurrencyHost() + "currency-service-api/api/xxWithdrawAB";
        JSONObject jsonObject = new JSONObject();
        NetRequestBuilder.with(appContext)
                .json(jsonObject).url(url).method(Request.Method.POST)
                .success(response -> onWithdrawAbResponse(listener, response))
                .fail(error -> onWithdrawAbError(listener, error))
                .build().request();
    }

    private static void onWithdrawAbResponse(RequestCallback listener, JSONObject response) {
        SignInAbBean signInData = JSON.parseObject(response.toString(), SignInAbBean.class);
        if (signInData == null) {
            CallbackDispatcher.failure(listener, "");
            return;
        }
        CallbackDispatcher.success(listener, signInData);
    }

    private static void onWithdrawAbError(RequestCallback listener, VolleyError error) {
        CallbackDispatcher.failure(listener, error.getMessage());
    }

}
