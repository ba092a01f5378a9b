/*
 * Sends the game page's requests to the server host through the shared queue. The distinct-id
 * request goes through BaseNetModel's code check and parsing. The other three post a JSON body
 * with no check, so their listeners must read "code" and "data" themselves, and a non-zero code
 * still reaches the success listener.
 */
package com.quavafen.luckyremove.module.main.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavafen.luckyremove.business.net.BaseNetModel;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.SensorsDistinctId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game page's requests: the analytics distinct id, the activity info (channel and flags), the
 * activity state and the quit report. The last three hand the server's whole answer to Volley's
 * listeners.
 */
public class ActivityRequestModel extends BaseNetModel {

    public ActivityRequestModel(Context context) {
        super(context);
    }

    public void requestDistinctId(final NetworkResultHelper helper) {
        // The raw helper names no type argument, so the result type is passed here; the data
        // parses into SensorsDistinctId.
        addRequestSimple("scenead_activity_service/api/user/distinctId", METHOD_POST, null, SensorsDistinctId.class,
                helper);
    }

    public void requestActivityInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("scenead_activity_service/api/activity/info", new JSONObject(), listener, errorListener);
    }

    public void requestActivityState(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("scenead_activity_service/api/activity/state", new JSONObject(), listener, errorListener);
    }

    public void reportAppQuit(int duration, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            // Posted as {"duration": duration}.
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequest("scenead_activity_service/api/activity/appQuit", params, listener, errorListener);
    }

    private void addRequest(String path, JSONObject params, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        // Always a POST with the given body; the answer goes to the listener as received.
        getRequestQueue().add(new JsonObjectRequest(METHOD_POST, url(path), params, listener, errorListener));
    }
}
