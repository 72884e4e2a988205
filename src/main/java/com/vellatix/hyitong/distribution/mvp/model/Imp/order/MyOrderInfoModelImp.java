/*
 * Loads an order's details and its messages, loads supplier messages and posts a new message, each
 * as one signed asynchronous call to the mobile host. Each outcome goes to the listener from the
 * constructor. Each method signs a LinkedHashMap with a CommonUtil timestamp and sends "ts",
 * "sign" and the same values as request parameters. Three of the calls hand back raw response
 * strings, while leaveMessage parses its reply into a ResponseModel through a GenericsCallback
 * with a JsonSerializatorPresenter.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.order;

import com.vellatix.hyitong.distribution.base.presenter.JsonSerializatorPresenter;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.order.MyOrderInfoModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MyOrderInfoModelImp implements MyOrderInfoModel {
    /**
     * Read by each callback when its reply arrives, not when the request is made.
     */
    public MyOrderInfoOnclickListenr listenr;
    public MyOrderInfoModelImp(MyOrderInfoOnclickListenr listenr) {
        this.listenr = listenr;
    }
    @Override
    public void loadInfo(String condition) {
        //订单详情
        String url= "https://m.mallapp.example:446/order/getOrderDetails";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Sent as lowercase orderID, while the message calls send a caller-built condition string.
        params.put("orderID", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("orderID", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onloadError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String order, int id) {
                        listenr.onloadSuccess(order);
                    }
                });
    }

    @Override
    public void loadMessage(String condition) {
        //获取留言
        String url= "https://m.mallapp.example:446/orderLeavingMessage/selectByOrderID";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        // POST with condition as the only business parameter; its contents are built by the
        // caller.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onGetMessageError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.onGetMessageSuccess(response);
                    }
                });
    }

    @Override
    public void loadSupplierMessage(String condition) {
        //获取留言
        String url= "https://m.mallapp.example:446/orderLeavingMessage/selectByOrderID";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onGetSupplierMessageError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.onGetSupplierMessageSuccess(response);
                    }
                });
    }

    @Override
    public void leaveMessage(String condition) {
        //留言
        String url= "https://m.mallapp.example:446/orderLeavingMessage/addMessage";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        listenr.onleaelError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel leave, int i) {
                        listenr.onleaeSuccess(leave);
                    }
                });
    }

    /**
     * Four request kinds, each with a success callback and an error callback that receives the
     * exception message.
     */
    public interface MyOrderInfoOnclickListenr{
        void onloadSuccess(String str);
        void onloadError(String str);
        void onGetMessageSuccess(String str);
        void onGetMessageError(String str);
        void onGetSupplierMessageSuccess(String str);
        void onGetSupplierMessageError(String str);
        void onleaeSuccess(ResponseModel model);
        void onleaelError(String str);

    }
}
