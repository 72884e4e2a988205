package com.vellatix.hyitong.distribution.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON取值工具
 */
public class JsonUtil {

    /**
     * 取JSON对象中key对应的值（字符串形式），没有该key时返回null
     */
    public static String getJsonValue(String json, String key) {
        JSONObject jsonObject = JSON.parseObject(json);
        // Non-string values come back as text; for example, the number 5 comes back as "5".
        return jsonObject.getString(key);
    }
}
