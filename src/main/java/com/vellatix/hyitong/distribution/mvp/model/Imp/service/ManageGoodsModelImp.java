/*
 * Sends two signed POST requests through OkHttpUtils, fetching a product list and deleting a
 * product, and reports each raw reply or a fixed error text to the listener given at construction.
 * Both requests sign a one-entry map holding the condition with a fresh CommonUtil timestamp, then
 * send ts, sign and condition. No state other than the listener is shared.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.service;

import com.vellatix.hyitong.distribution.model.GoodsModel;
import com.vellatix.hyitong.distribution.mvp.model.ManageGoodsModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class ManageGoodsModelImp implements ManageGoodsModel {
    /**
     * Looked up when each reply arrives, so it must be non-null by then.
     */
    public GetManageGoodsOnListener listener;

    public ManageGoodsModelImp(GetManageGoodsOnListener listener) {
        this.listener = listener;
    }

    @Override
    public void getData(String obj) {
        String url = "https://mobile.shop-api.example:446/product/selectCommonProductInfoList";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("condition", obj);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, ts);
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", obj)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onGetError("网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onGetSuccess(response);
                    }
                });
    }

    @Override
    public void delete(String obj, final GoodsModel goodsModel) {
        String url = "https://mobile.shop-api.example:446/product/deleteRelativeProduct";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("condition", obj);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, ts);
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", obj)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error path does not pass goodsModel, so the listener cannot tell
                        // which delete failed.
                        listener.onDeleteError("网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onDeleteSuccess(response, goodsModel);
                    }
                });
    }

    /**
     * Replies are passed unparsed, so callers must read success or failure from the result string.
     */
    public interface GetManageGoodsOnListener {
        void onGetSuccess(String result);

        void onGetError(String onError);

        void onDeleteSuccess(String result, GoodsModel goodsModel);

        void onDeleteError(String onError);
    }
}
