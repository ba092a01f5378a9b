package com.quavafen.luckyremove.business.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's request models: sends a request to a path of the server host and unwraps the
 * server's {"code","msg","data"} answer into the helper's result type.
 */
public class BaseNetModel {

    public static final int METHOD_POST = Request.Method.POST;

    private static RequestQueue requestQueue;

    protected final Context context;

    public BaseNetModel(Context context) {
        this.context = context.getApplicationContext();
    }

    protected RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Volley's own network classes name the Apache HTTP client, which this Android lacks.
            requestQueue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            requestQueue.start();
        }
        return requestQueue;
    }

    protected String url(String path) {
        return ChannelStore.getServerHost() + path;
    }

    protected void addRequestSimple(String path, int method, JSONObject params, final NetworkResultHelper helper) {
        JSONObject body = params != null ? params : (method == METHOD_POST ? new JSONObject() : null);
        getRequestQueue().add(new JsonObjectRequest(method, url(path), body, response -> {
            int code = response.optInt("code", -1);
            if (code != 0) {
                helper.onFail(new CommonServerError(code, response.optString("msg")));
                return;
            }
            Object data = response.opt("data");
            helper.onSuccess(data == null || data == JSONObject.NULL ? null : JSON.parseObject(data.toString(), resultType(helper)));
        }, error -> helper.onFail(new CommonServerError(-1, String.valueOf(error.getMessage())))));
    }

    private static Type resultType(NetworkResultHelper helper) {
        Type type = helper.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    /** Runs a request over HttpURLConnection; a status outside 2xx is a ServerError. */
    private static final class UrlConnectionNetwork implements Network {

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    connection.getOutputStream().write(body);
                }
                int status = connection.getResponseCode();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        data.write(buffer, 0, n);
                    }
                    in.close();
                }
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                NetworkResponse result = new NetworkResponse(status, data.toByteArray(), headers, false);
                if (status < 200 || status > 299) {
                    throw new ServerError(result);
                }
                return result;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
        }
    }
}
