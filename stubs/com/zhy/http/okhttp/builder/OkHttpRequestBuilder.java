/* Part of the okhttp-utils replacement (see OkHttpUtils): url and form/query params. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * There are no headers, tag or id here, unlike the okhttp-utils builder.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** A null value is sent as an empty one. */
    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return (T) this;
    }

    public abstract RequestCall build();
}
