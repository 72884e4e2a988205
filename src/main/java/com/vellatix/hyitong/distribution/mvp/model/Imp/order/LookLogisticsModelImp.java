/*
 * Fetches an order's tracking information with one signed GET keyed by OrderID and passes the raw
 * response text to the listener, or a fixed error text on failure.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.order;

import com.vellatix.hyitong.distribution.mvp.model.order.LookLogisticsModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class LookLogisticsModelImp implements LookLogisticsModel {
    private LookLogisticsOnclickListenr listenr;
    public LookLogisticsModelImp(LookLogisticsOnclickListenr listenr){
        this.listenr = listenr;
    }
    @Override
    public void getLogistics(String condition) {
        String url = "https://api.mallapp.example:446/api/Order/GetOrderTracking";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("OrderID", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("OrderID", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The exception is dropped, so the listener always gets the fixed text
                        // meaning "network error", whatever the cause.
                        listenr.onError("网络错误");
                    }

                    @Override
                    public void onResponse(String str, int i) {
                        listenr.onSuccess(str);
                    }
                });
    }

    /**
     * onSuccess gets the raw body; onError gets only the fixed message above.
     */
    public interface LookLogisticsOnclickListenr{
        void onSuccess(String str);
        void onError(String str);
    }
}
