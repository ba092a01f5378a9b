// Stand-in for the ad SDK's statistics: every called name logs its event under the tag "StatisticsManager".
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static StatisticsManager instance;

    private StatisticsManager() {
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void trackEvent(String event, JSONObject properties) {
        Log.i(TAG, event + " " + (properties != null ? properties : new JSONObject()));
    }

    public void trackJsonEvent(String event, JSONObject properties) {
        trackEvent(event, properties);
    }

    public void uploadJsonEvent(String event, JSONObject properties) {
        trackEvent(event, properties);
    }

    public void doStatistics(String event, Map<String, Object> properties) {
        trackEvent(event, properties != null ? new JSONObject(properties) : null);
    }

    public void track(String event, Map<String, Object> properties) {
        doStatistics(event, properties);
    }

    public void trackMapEvent(String event, Map<String, String> properties) {
        trackEvent(event, properties != null ? new JSONObject(properties) : null);
    }

    public void uploadMapEvent(String event, HashMap<String, String> properties) {
        trackMapEvent(event, properties);
    }

    public void trackButtonClick(String page, String element, String extra) {
        Map<String, String> properties = new HashMap<>();
        properties.put("page", page);
        properties.put("element", element);
        properties.put("extra", extra);
        trackMapEvent("button_click", properties);
    }

    public void uploadClick(String page, String element, String extra) {
        trackButtonClick(page, element, extra);
    }
}
