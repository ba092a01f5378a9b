/*
 * Shared base for request models. Every request goes into one process-wide Volley queue, aimed at
 * the stored server host plus a path. The answer's "code" decides between helper.onFail and
 * helper.onSuccess. On success, "data" is parsed with fastjson into the helper's type argument or
 * into a type the caller passes.
 */
package com.quavafen.luckyremove.business.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the app's request models: sends a request to a path of the server host and unwraps the
 * server's {"code","msg","data"} answer into the helper's result type.
 */
public class BaseNetModel {

    public static final int METHOD_POST = Request.Method.POST;

    private static RequestQueue requestQueue;

    protected final Context context;

    public BaseNetModel(Context context) {
        // The application context is kept so that a model outliving its page does not hold on to
        // the page.
        this.context = context.getApplicationContext();
    }

    protected RequestQueue getRequestQueue() {
        // Created on first use and shared by all models.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    protected String url(String path) {
        return ChannelStore.getServerHost() + path;
    }

    protected void addRequestSimple(String path, int method, JSONObject params, final NetworkResultHelper helper) {
        addRequestSimple(path, method, params, resultType(helper), helper);
    }

    /** As above, for a helper that does not name its result type: the data is parsed as resultType. */
    protected void addRequestSimple(String path, int method, JSONObject params, final Type resultType,
                                    final NetworkResultHelper helper) {
        // A null params becomes an empty object for POST, so the server always gets a JSON body;
        // other methods then send no body.
        JSONObject body = params != null ? params : (method == METHOD_POST ? new JSONObject() : null);
        getRequestQueue().add(new JsonObjectRequest(method, url(path), body, response -> {
            // A missing code reads as -1 and so counts as failure. Example:
            // {"code":0,"data":{"distinctId":"a"}} parses the data, while {"code":3,"msg":"x"}
            // fails with code 3 and message "x".
            int code = response.optInt("code", -1);
            if (code != 0) {
                helper.onFail(new CommonServerError(code, response.optString("msg")));
                return;
            }
            Object data = response.opt("data");
            // Absent or JSON-null data reaches onSuccess as null, so helpers must accept a null
            // result.
            helper.onSuccess(data == null || data == JSONObject.NULL ? null : JSON.parseObject(data.toString(), resultType));
        }, error -> helper.onFail(new CommonServerError(-1, String.valueOf(error.getMessage())))));
    }

    private static Type resultType(NetworkResultHelper helper) {
        // A concrete type is found only when the helper's class directly extends
        // NetworkResultHelper with one, such as an anonymous
        // NetworkResultHelper<CalendarResponse>. A raw helper gives Object.class.
        Type type = helper.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
