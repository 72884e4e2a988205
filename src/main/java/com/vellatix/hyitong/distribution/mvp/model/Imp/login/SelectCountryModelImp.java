/*
 * Requests the country list and forwards the raw response through the listener given to the
 * constructor. The request is signed like the others, but with an empty parameter map, so the
 * signature covers only the timestamp.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.login;

import com.vellatix.hyitong.distribution.mvp.model.login.SelectCountryModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 意图：选择国家网络请求
 */

public class SelectCountryModelImp implements SelectCountryModel {

    private OnListener listener;
    public SelectCountryModelImp(OnListener listener) {
        this.listener=listener;
    }

    @Override
    public void getCountry() {
        String url="https://service-a.example:446/common/selectCountry";
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        // url2 holds the timestamp, which is both signed and sent as ts.
        String url2 = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,url2);

        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",url2)
                .addParams("sign",sign)
               .build()
                .execute(new StringCallback() {
                    // Network errors go to onFailure with the whole exception, and this class
                    // never calls onError(String).
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response);
                    }
                });

    }
    public interface OnListener{
        void onError(String message);
        void onSuccess(String info);
        void onFailure(Throwable t);

    }
}
