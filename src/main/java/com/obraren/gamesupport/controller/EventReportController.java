/*
 * Posts a named event with its properties to the activity service without telling the caller how
 * it went; success and failure are only logged.
 */
package com.obraren.gamesupport.controller;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends one named event with its properties to the server; nothing waits for the answer.
 */
public class EventReportController {

    private static volatile EventReportController instance;

    /**
     * The application context, so the shared instance holds no Activity.
     */
    private final Context appContext;

    private EventReportController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static EventReportController getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReportController.class) {
                if (instance == null) {
                    instance = new EventReportController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The body is the properties map with an "event" entry added last, so an "event" key among the
     * properties is replaced by the event name. A JSONException from put is printed and the
     * request still goes out.
     */
    public void report(String event, Map<String, Object> properties) {
        String url = SdkConfig.getServerHost() + "scenead_activity_service/api/event/report";
        JSONObject body = new JSONObject(properties);
        try {
            body.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequestBuilder.with(appContext)
                .json(body).url(url).method(Request.Method.POST)
                .success(response -> LogUtils.logd(null, "reported " + event))
                .fail(error -> LogUtils.logd(null, "report " + event + " failed: " + error.getMessage()))
                .build().request();
    }
}
