/*
 * Requests the buyer brand list, as a first load or as a further page, through one signed GET and
 * reports back through a listener. Both methods send the same endpoint and parameters and differ
 * only in which success callback they call, so the listener can tell a first load from a load-more
 * reply. Failures of both share onFailure.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.recommend.BrandModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class BrandModelImp implements BrandModel{

    /**
     * Receives every result and is dereferenced inside each callback, so it must be non-null
     * before either method is called.
     */
    private BrandOnListener listener;
    public BrandModelImp(BrandOnListener listener) {
        this.listener = listener;
    }
    //获取品牌列表
    @Override
    public void getBrandData(String condition) {
        String url = "https://mobile.backend.example:446/brand/selectBuyerBrandList";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The sign is computed from this map and the timestamp, so condition must appear both here
        // and as a request parameter with the same value.
        params.put("condition",condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);

        OkHttpUtils.get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The whole exception is passed on rather than only its message, so the
                        // listener can inspect its type.
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.brandData(response);
                    }
                });
    }
    //获取品牌列表 加载更多
    @Override
    public void getLoadMoreBrandData(String condition) {
        // Same request as getBrandData; only the success callback below differs, so a change to
        // the endpoint or parameters must be made in both methods.
        String url = "https://mobile.backend.example:446/brand/selectBuyerBrandList";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition",condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);

        OkHttpUtils.get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Routing the reply here rather than to brandData is what marks it as a
                        // further page for the listener.
                        listener.loadMoreBrandData(response);
                    }
                });
    }


    public interface BrandOnListener{
        void onFailure(Throwable t);
        void brandData(Object o);
        void loadMoreBrandData(Object o);
    }
}
