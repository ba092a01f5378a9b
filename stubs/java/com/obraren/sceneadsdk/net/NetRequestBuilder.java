// Stand-in for the ad SDK's request builder, on Volley: unwraps the server's {"code","msg","data"}.
package com.obraren.sceneadsdk.net;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.SdkConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    public NetRequestBuilder build() {
        return this;
    }

    public void request() {
        JsonObjectRequest request = new JsonObjectRequest(method, url, json, this::onResponse, this::onError) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                headers.put("prdId", String.valueOf(SdkConfig.getProductId()));
                headers.put("channel", String.valueOf(SdkConfig.getChannelId()));
                headers.put("activityChannel", String.valueOf(SceneAdSdk.getActivityChannel()));
                headers.put("deviceId", String.valueOf(Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID)));
                return headers;
            }
        };
        request.setShouldCache(false);
        queue(context).add(request);
    }

    private void onResponse(JSONObject response) {
        int code = response.optInt("code", -1);
        if (code != 0) {
            onError(new VolleyError(response.optString("msg", "code " + code)));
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
            // Volley's own network classes name the Apache HTTP client, which this Android lacks.
            queue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            queue.start();
        }
        return queue;
    }

    /** Runs a request over HttpURLConnection; a status outside 2xx is a ServerError. */
    private static final class UrlConnectionNetwork implements Network {

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                connection.setRequestMethod(request.getMethod() == Request.Method.GET ? "GET" : "POST");
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                if (body != null && request.getMethod() != Request.Method.GET) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        content.write(buffer, 0, n);
                    }
                    in.close();
                }
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if (field.getKey() != null) {
                        for (String value : field.getValue()) {
                            headers.add(new Header(field.getKey(), value));
                        }
                    }
                }
                NetworkResponse response = new NetworkResponse(status, content.toByteArray(), false, 0, headers);
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
