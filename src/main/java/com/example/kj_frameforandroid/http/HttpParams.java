package com.example.kj_frameforandroid.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次请求的参数，按放入的顺序保存。
 */
public class HttpParams {

    /**
     * Insertion order is kept. Putting an existing key replaces its value but keeps its first
     * position.
     */
    private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    /** 供 KJHttp 读取全部参数 */
    public Map<String, String> getUrlParams() {
        // Returns the field itself, so changes to it reach the next request.
        return urlParams;
    }
}
