package com.rennovio.yesmartmarking.data.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * All requests go through one OkHttp client. When the system property marking.server is set (for
 * example http://127.0.0.1:8090), every request goes to its scheme, host and port instead of the
 * ones the url names.
 */
public class MyHttpClient {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 表单POST，字段按map中的顺序
     */
    public static void post(String url, LinkedHashMap<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        client.newCall(new Request.Builder().url(target(url)).post(body.build()).build()).enqueue(callback);
    }

    public static void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(target(url)).build()).enqueue(callback);
    }

    private static HttpUrl target(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("marking.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
    }
}
