package com.example.kj_frameforandroid.http;

/**
 * 请求回调，全部在主线程调用：onPreStart → onSuccess 或 onFailure → onFinish。
 * 子类只覆盖需要的方法。
 */
public abstract class HttpCallBack {

    /** 请求开始之前 */
    public void onPreStart() {
    }

    /** 请求成功，t 为返回的内容 */
    public void onSuccess(String t) {
    }

    /**
     * 请求失败
     *
     * @param errorNo 网络不可达等 IO 错误为 -1，否则为 HTTP 状态码
     * @param strMsg  错误信息
     */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** 请求结束（成功或失败之后） */
    public void onFinish() {
    }
}
