/*
 * Fetches an order's delivery address, fetches the full region code data and posts an edited
 * address back, each as one signed asynchronous HTTP call whose raw response text goes to a single
 * listener. Every call takes a fresh timestamp and computes a signature from an ordered parameter
 * map plus that timestamp. It then sends ts, sign and the same parameters to the endpoint. Nothing
 * is parsed here: success hands over the body string and failure hands over the exception message,
 * so the listener decodes the data itself.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.order;

import com.vellatix.hyitong.distribution.mvp.model.order.UpdateAddressModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class UpdateAddressModelImp implements UpdateAddressModel {
    /**
     * The listener is kept for the life of this object and receives the callbacks of all three
     * requests, so it must be non-null before any of them is started, or the callback throws a
     * NullPointerException.
     */
    public UpdateAddressModelImp(UpdateAddressOnclickLisenter updateAddressOnclickLisenter){
        this.lisenter = updateAddressOnclickLisenter;
    }

    public UpdateAddressOnclickLisenter lisenter;

    @Override
    public void loadInfo(String orderID) {
//        参数：orderId 订单id
        String url = "https://net.backend.example:446/api/Order/GetOrderAddress";
        // The signature can depend only on this map and the timestamp, so orderId goes both into
        // the map and into the request with the same value; a parameter sent but left out of the
        // map would not be covered by sign.
        LinkedHashMap<String,String> paramsMap  = new LinkedHashMap<>();
        paramsMap.put("orderId",orderID);
        // A fresh timestamp per call; the same value is passed to the signer and sent as ts, so
        // the two always match.
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);

        OkHttpUtils.get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("orderId",orderID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage() may return null, so the error callback can receive null
                        // rather than text.
                        lisenter.loadInfoError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        lisenter.loadInfoSuccess(response);
                    }
                });
    }

    @Override
    public void loadCountry() {
        String url = "https://mobile.backend.example:446/common/getAllAddressCodeData";
        // The map stays empty because this request sends no business parameters, so the sign is
        // computed from an empty map and the timestamp only.
        LinkedHashMap<String,String> paramsMap  = new LinkedHashMap<>();
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);

        OkHttpUtils.get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        lisenter.loadCountryError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The whole region data arrives as one unparsed string; the listener is
                        // responsible for decoding it.
                        lisenter.loadCountrySuccess(response);
                    }
                });
    }

    @Override
    public void updateInfo(String orderID, String condition) {
//                参数：
//        orderId 订单id
//        orderAddressInfo  orderAddressInfo
        String url = "https://net.backend.example:446/api/Order/UpdateOrderAddress";
        LinkedHashMap<String,String> paramsMap  = new LinkedHashMap<>();
        paramsMap.put("orderId",orderID);
        // condition is passed through unchanged as orderAddressInfo; the caller must have already
        // built the text the endpoint expects.
        paramsMap.put("orderAddressInfo",condition);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);

       // POST sends the parameters as form fields rather than in the query string, which suits the
       // possibly long address text.
       OkHttpUtils.post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("orderId",orderID)
                .addParams("orderAddressInfo",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        lisenter.updateInfoError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        lisenter.updateInfoSuccess(response);
                    }
                });
    }

    /**
     * Callbacks come in success/error pairs, one pair per request (loadCountry, loadInfo,
     * updateInfo); each receives either the raw response body or the exception message.
     */
    public interface UpdateAddressOnclickLisenter{
        void loadCountrySuccess(String data);
        void loadCountryError(String data);
        void loadInfoSuccess(String data);
        void loadInfoError(String data);
        void updateInfoSuccess(String data);
        void updateInfoError(String data);
    }
}
