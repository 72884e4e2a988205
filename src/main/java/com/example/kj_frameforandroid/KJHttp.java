package com.example.kj_frameforandroid;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.example.kj_frameforandroid.http.HttpCallBack;
import com.example.kj_frameforandroid.http.HttpConfig;
import com.example.kj_frameforandroid.http.HttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：get/post 以表单或查询串发送参数，jsonGet/jsonPost 以 JSON 交换数据。
 * 请求经 okhttp3 发出，回调在主线程执行。设置了系统属性 "backend.url" 时，
 * 所有请求发往该地址，保留原来的路径和查询串。
 */
public class KJHttp {

    /**
     * Media type for jsonPost bodies. The utf-8 charset makes OkHttp encode the JSON string as
     * UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final HttpConfig config;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Calls still in flight. Every access synchronizes on this list, because send, deliver and
     * cancelAll run on different threads. An entry leaves only in deliver or cancelAll.
     */
    private final List<Call> calls = new ArrayList<Call>();

    public KJHttp() {
        config = new HttpConfig();
        // Both timeouts read config.TIMEOUT as milliseconds. With 5000, a connect may take up to 5
        // seconds and a read may wait up to 5 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(config.TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(config.TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /** GET，参数放在查询串中；useCache 本实现不缓存 */
    public void get(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        send(new Request.Builder().url(withQuery(url, params)).get().build(), callback);
    }

    /** POST，参数以表单发送 */
    public void post(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                // A null value is sent as an empty form field.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(new Request.Builder().url(resolve(url)).post(form.build()).build(), callback);
    }

    /** GET，参数在查询串中，要求返回 JSON */
    public void jsonGet(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        send(new Request.Builder().url(withQuery(url, params)).header("Accept", "application/json")
                .get().build(), callback);
    }

    /** POST，参数组成一个 JSON 对象作为请求体 */
    public void jsonPost(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        // Null params still send "{}", so the body is always a JSON object. Keys keep HttpParams
        // insertion order.
        String body = params == null ? "{}" : JSON.toJSONString(params.getUrlParams());
        send(new Request.Builder().url(resolve(url)).header("Accept", "application/json")
                .post(RequestBody.create(JSON_TYPE, body)).build(), callback);
    }

    /** 取消全部未完成的请求，被取消的请求不再回调 */
    public void cancelAll() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            // After the clear, deliver has nothing to remove. Its isCanceled check is what stops
            // the callbacks.
            calls.clear();
        }
    }

    private HttpUrl withQuery(String url, HttpParams params) {
        HttpUrl.Builder b = resolve(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                // Appended after any query already in url, in insertion order.
                b.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return b.build();
    }

    /** 请求实际发往的地址：原地址，或 backend.url 指定的主机上的同一路径和查询串 */
    private static HttpUrl resolve(String url) {
        // A malformed url makes HttpUrl.get throw to the caller of get/post, before onPreStart
        // runs.
        HttpUrl given = HttpUrl.get(url);
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return given;
        }
        HttpUrl b = HttpUrl.get(base);
        // Only scheme, host and port come from backend.url. Its path is ignored, and the path and
        // query of url are kept.
        return given.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
    }

    private void send(Request request, final HttpCallBack callback) {
        if (callback != null) {
            // Runs synchronously on the thread that called get/post, not posted through handler
            // like the other callbacks.
            callback.onPreStart();
        }
        final Call call = client.newCall(request);
        synchronized (calls) {
            // Registered before enqueue, so a cancelAll right after this call still finds the
            // call.
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // The message may be null; String.valueOf turns it into the text "null". -1 marks
                // an IO error, not an HTTP status.
                deliver(call, callback, false, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // The whole body is read here on the OkHttp thread. A read error falls into
                    // the catch below with code -1.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(call, callback, true, response.code(), body);
                    } else {
                        // A non-2xx status reports the HTTP code, and the response body becomes
                        // the failure text.
                        deliver(call, callback, false, response.code(), body);
                    }
                } catch (IOException e) {
                    deliver(call, callback, false, -1, String.valueOf(e.getMessage()));
                } finally {
                    // Closing in finally releases the connection even when reading the body fails.
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final HttpCallBack callback, final boolean success,
                         final int code, final String text) {
        // Every outcome is posted to the main looper, so callbacks after onPreStart run on the
        // main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    // Removed before the cancel check, so cancelled calls also leave the list.
                    calls.remove(call);
                }
                // Checked on the main thread when the runnable runs. A cancelAll made after the
                // response arrived but before this point still suppresses every callback.
                if (call.isCanceled() || callback == null) {
                    return;
                }
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(code, text);
                }
                // Reached only after onSuccess or onFailure. Cancelled calls and a null callback
                // never get onFinish.
                callback.onFinish();
            }
        });
    }
}
