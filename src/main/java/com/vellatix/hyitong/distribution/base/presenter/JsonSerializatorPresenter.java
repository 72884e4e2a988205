package com.vellatix.hyitong.distribution.base.presenter;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

/**
 * Turns a reply's JSON text into the class a GenericsCallback asks for, with fastjson.
 */
public class JsonSerializatorPresenter implements IGenericsSerializator {
    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        // Fastjson throws on malformed text, and the exception goes to the caller.
        return JSON.parseObject(response, classOfT);
    }
}
