/*
 * Replacement for okhttp-utils (com.zhy.http.okhttp), which no registry serves here: the members
 * the app calls, over okhttp3. Requests run on okhttp's threads and the callbacks on the main
 * looper. When the system property "backend.url" is set, every request goes to that base URL,
 * keeping its path and query.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    /** Installs the client that every later request uses. */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static synchronized OkHttpUtils getInstance() {
        return instance == null ? initClient(null) : instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void runOnMain(Runnable runnable) {
        handler.post(runnable);
    }

    /** The URL a request goes to: the given one, or its path and query on the backend.url base. */
    public static HttpUrl resolve(String url) {
        HttpUrl given = HttpUrl.get(url);
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return given;
        }
        // A path in backend.url is dropped: only its scheme, host and port replace the request's.
        HttpUrl b = HttpUrl.get(base);
        return given.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
    }
}
