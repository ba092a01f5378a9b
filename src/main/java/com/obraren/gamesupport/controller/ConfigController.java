/*
 * Fetches one remote config entry by key and hands it, parsed, to a callback. One shared instance,
 * built on first use, holds the application context the requests use.
 */
package com.obraren.gamesupport.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.net.CallbackDispatcher;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.RequestCallback;

import org.json.JSONObject;

/**
 * Reads one remote config entry by its key from the server.
 */
public class ConfigController {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance from
     * any thread.
     */
    private static volatile ConfigController instance;

    /**
     * The application context, not the caller's, so an Activity passed in is not kept alive by the
     * shared instance.
     */
    private final Context appContext;

    private ConfigController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigController.class) {
                if (instance == null) {
                    instance = new ConfigController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The URL is host plus path plus key, so key "8" ends in "api/config/8", and it is sent as a
     * GET. The answer is parsed by fastjson into CountdownConfigBean; on failure only the error's
     * message reaches the callback.
     */
    public void requestConfig(String key, RequestCallback<CountdownConfigBean> callback) {
        String url = SdkConfig.getServerHost() + "scenead_config_service/api/config/" + key;
        NetRequestBuilder.with(appContext)
                .json(new JSONObject()).url(url).method(Request.Method.GET)
                .success(response -> CallbackDispatcher.success(callback,
                        JSON.parseObject(response.toString(), CountdownConfigBean.class)))
                .fail(error -> CallbackDispatcher.failure(callback, error.getMessage()))
                .build().request();
    }
}
