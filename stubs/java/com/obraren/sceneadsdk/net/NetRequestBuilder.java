// Stand-in for the ad SDK's request builder, on Volley: unwraps the server's {"code","msg","data"}.
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Method 0 is GET, 1 is POST (Volley's codes). A code of 0 hands "data" (an empty object when the
 * server sends none) to success; any other code hands "msg" to fail.
 */
public class NetRequestBuilder {

    private static RequestQueue queue;

    private final Context context;
    private JSONObject json;
    private String url;
    private int method = 1;
    private Response.Listener<JSONObject> success;
    private Response.ErrorListener fail;

    private NetRequestBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetRequestBuilder with(Context context) {
        return new NetRequestBuilder(context);
    }

    public NetRequestBuilder json(JSONObject json) {
        this.json = json;
        return this;
    }

    public NetRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public NetRequestBuilder method(int method) {
        this.method = method;
        return this;
    }

    public NetRequestBuilder success(Response.Listener<JSONObject> success) {
        this.success = success;
        return this;
    }

    public NetRequestBuilder fail(Response.ErrorListener fail) {
        this.fail = fail;
        return this;
    }

    /** The server's non-zero code, with its message. */
    public static class CodeError extends VolleyError {
        private final int code;

        public CodeError(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public NetRequestBuilder build() {
        return this;
    }

    public void request() {
        JsonObjectRequest request = new JsonObjectRequest(method, url, json, this::onResponse, this::onError);
        request.setShouldCache(false);
        queue(context).add(request);
    }

    private void onResponse(JSONObject response) {
        int code = response.optInt("code", -1);
        if (code != 0) {
            onError(new CodeError(code, response.optString("msg", "code " + code)));
            return;
        }
        JSONObject data = response.optJSONObject("data");
        if (success != null) {
            success.onResponse(data != null ? data : new JSONObject());
        }
    }

    private void onError(VolleyError error) {
        if (fail != null) {
            fail.onErrorResponse(error);
        }
    }

    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
