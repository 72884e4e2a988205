/*
 * Sends an order's appeal request or appeal cancellation to an endpoint the caller supplies. It
 * signs the OrderID with a CommonUtil timestamp and reports the raw response to the listener. Both
 * methods build the same signed POST and differ only by the URL the caller passes, so the listener
 * receives that URL back to tell the two results apart.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.order;

import com.vellatix.hyitong.distribution.mvp.model.order.AppealModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class AppealModelImp implements AppealModel {
    private MyOrderOnclickListenr listenr;
    public AppealModelImp(MyOrderOnclickListenr listenr){
        this.listenr = listenr;
    }
    @Override
    public void getAppeal(String condition, String url) {
        // Only the order id, passed in as condition, is signed and sent as OrderID.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("OrderID", condition);

        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("OrderID",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onError(e.getMessage(),url);
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        listenr.onSuccess(model,url);
                    }
                });
    }

    @Override
    public void cancelAppeal(String condition, String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("OrderID", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("OrderID",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onError(e.getMessage(),url);
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        listenr.onSuccess(model,url);
                    }
                });
    }

    /**
     * The url argument echoes the request's url, letting one listener serve both methods.
     */
    public interface MyOrderOnclickListenr{
        void onSuccess(String json, String url);
        void onError(String str, String url);
    }
}
