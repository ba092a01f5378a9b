/*
 * Sends the calendar configuration request to the server host through BaseNetModel, either with an
 * empty body or with a "time" field. Both answers are unwrapped into a CalendarResponse for the
 * helper.
 */
package com.quavafen.luckyremove.business.net.model;

import android.content.Context;

import com.quavafen.luckyremove.business.net.BaseNetModel;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.calendar.CalendarResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calendar reminder configuration, and the same request sent with the time the reminders
 * were written.
 */
public class CalendarNetModel extends BaseNetModel {

    private static final String PATH = "scenead_activity_service/api/calendar/config";

    public CalendarNetModel(Context context) {
        super(context);
    }

    public void requestCalendarData(NetworkResultHelper<CalendarResponse> helper) {
        // Null params make BaseNetModel send an empty JSON object.
        addRequestSimple(PATH, METHOD_POST, null, helper);
    }

    public void requestCalendarDataByTime(long time, NetworkResultHelper<CalendarResponse> helper) {
        JSONObject params = new JSONObject();
        try {
            params.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path becomes "scenead_activity_service/api/calendar/configByTime", and the body is
        // {"time": time}.
        addRequestSimple(PATH + "ByTime", METHOD_POST, params, helper);
    }
}
