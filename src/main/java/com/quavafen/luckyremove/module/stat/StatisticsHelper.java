/*
 * Puts a single string in a JSON object under the key "value" and hands it, with the event name,
 * to the SDK's statistics manager.
 */
package com.quavafen.luckyremove.module.stat;

import android.content.Context;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one app event with its value through the SDK's statistics.
 */
public class StatisticsHelper {

    public static void trackEvent(Context context, String event, String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("value", value);
            StatisticsManager.getInstance(context).trackEvent(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
