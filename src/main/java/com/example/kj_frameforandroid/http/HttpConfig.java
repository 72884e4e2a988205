package com.example.kj_frameforandroid.http;

/**
 * 请求配置。
 */
public class HttpConfig {

    /** 连接与读取超时，毫秒 */
    public int TIMEOUT = 5000;
}
