/*
 * Registers the activity channel as a Sensors Data super property.
 */
package com.quavafen.luckyremove.business.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own analytics settings: the activity channel goes with every later event.
 */
public class StatisticsManager {

    public static void trackActivityChannel(String activityChannel) {
        try {
            JSONObject properties = new JSONObject();
            // Super properties are attached to every event tracked afterwards, so the channel must
            // be registered again whenever it changes.
            properties.put("activity_channel", activityChannel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
