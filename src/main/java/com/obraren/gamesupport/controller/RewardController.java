/*
 * Claims a reward by posting its token to the activity service, then hands either the parsed
 * ReceiveResponse or the error message to the callback. One shared instance, built on first use,
 * does the work.
 */
package com.obraren.gamesupport.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.net.CallbackDispatcher;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Claims a red packet with the token the server handed out before it was shown.
 */
public class RewardController {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile RewardController instance;

    /**
     * The application context, so the shared instance keeps no Activity alive.
     */
    private final Context appContext;

    private RewardController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RewardController getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardController.class) {
                if (instance == null) {
                    instance = new RewardController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The body holds only the token. fastjson turns the answer into ReceiveResponse before the
     * callback sees it, and a failure passes on just the error's message. If put throws, the trace
     * is printed and the request is still sent.
     */
    public void receiveReward(String token, RequestCallback<ReceiveResponse> callback) {
        String url = SdkConfig.getServerHost() + "scenead_activity_service/api/reward/receive";
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequestBuilder.with(appContext)
                .json(body).url(url).method(Request.Method.POST)
                .success(response -> CallbackDispatcher.success(callback,
                        JSON.parseObject(response.toString(), ReceiveResponse.class)))
                .fail(error -> CallbackDispatcher.failure(callback, error.getMessage()))
                .build().request();
    }
}
