package com.vellatix.hyitong.distribution.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 用Gson做JSON与对象之间的转换
 */
public class GsonUtil {

    /**
     * 把JSON字符串解析成指定类的对象
     */
    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        // A new Gson on each call. A null jsonData gives null.
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }

    /**
     * 把JSON字符串解析成指定类型（如 new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType()）的对象
     */
    public static <T> T parseJsonWithGson(String jsonData, Type type) {
        // Needed for generic types, whose type arguments a Class cannot carry.
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }

    /**
     * 把对象（如Map）转成JSON字符串
     */
    public static String cteatJsonWithGson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
