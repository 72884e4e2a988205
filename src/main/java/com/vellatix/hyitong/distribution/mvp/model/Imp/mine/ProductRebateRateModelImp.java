/*
 * Requests product rebate rates by posting a caller-built JSON condition, signed with a fresh
 * timestamp. Both outcomes go to the listener together with signFlag. signFlag is never sent; it
 * only travels along so that one listener can tell replies apart.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.ProductRebateRateModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class ProductRebateRateModelImp implements ProductRebateRateModel {
    /**
     * Private and set only in the constructor, so every reply of this instance goes to the same
     * listener.
     */
    private OnListener listener;

    public ProductRebateRateModelImp(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void getProductRebateRate(String json, final String signFlag) {
        //通信链接
        String link = "https://mobile.shop.example:446/distributor/getProductRebateRate";

        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("condition", json);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("condition", json).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onError(e.getMessage(), signFlag);
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response, signFlag);
            }
        });
    }

    public interface OnListener {
        void onError(String error, String signFlag);

        void onSuccess(String result, String signFlag);
    }
}
