/*
 * Loads order lists and deletes, cancels or signs for orders, each as one signed asynchronous HTTP
 * call whose result goes to the listener from the constructor. Each method signs a LinkedHashMap
 * with CommonUtil and sends "ts", "sign" and the same values as parameters. Where the listener
 * needs context, the callback echoes it back: loadOrder returns the status the caller passed, and
 * delete and cancel return the OrderListModel they acted on. Delete and cancel replace errors with
 * a fixed network-error text, while load and sign forward the exception message.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.order;

import com.vellatix.hyitong.distribution.model.OrderListModel;
import com.vellatix.hyitong.distribution.mvp.model.order.OrderListInfoModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MyOrderModelImp implements OrderListInfoModel {
    private MyOrderOnclickListenr listenr;

    public MyOrderModelImp(MyOrderOnclickListenr listenr) {
        this.listenr = listenr;
    }

    @Override
    public void loadOrder(String condition, String url, int status) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Condition", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("Condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onloadError(e.getMessage(), status);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.onloadSuccess(response, status);
                    }
                });
    }

    @Override
    public void deleteOrder(OrderListModel condition, String memberId) {
        // condition must be non-null, since its order id is read both for the signature and for
        // the request.
        String url = "https://api.mallapp.example:446/api/Order/UpdateOrderStatus";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberID", memberId);
        params.put("orderId", condition.getOrderID());
        // statusCode is fixed at "1" and is signed and sent like the other values.
        params.put("statusCode", "1");

        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("orderId", condition.getOrderID())
                .addParams("statusCode","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onDeleteError("网络错误");
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        // The same OrderListModel passed in comes back, so the listener can act on
                        // that entry without looking it up.
                        listenr.onDeleteSuccess(model, condition);
                    }
                });
    }

    @Override
    public void cancelOrder(OrderListModel condition, String memberId) {
        String url = "https://api.mallapp.example:446/api/Order/CancelOrder";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("OrderID", condition.getOrderID());
        params.put("MemberID", memberId);
        // Type is fixed at "1" and is part of the signature as well as the request.
        params.put("Type", "1");
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("OrderID", condition.getOrderID())
                .addParams("MemberID", memberId)
                .addParams("Type","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is dropped and the listener gets the fixed text meaning
                        // "network error".
                        listenr.onCancelError("网络错误");
                    }

                    @Override
                    public void onResponse(String str, int id) {
                        listenr.onCancelSuccess(str, condition);
                    }
                });
    }

    @Override
    public void signOrder(String orderId, String memberId) {
        String url = "https://api.mallapp.example:446/api/Order/SignOrder";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("OrderID", orderId);
        params.put("MemberID", memberId);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("OrderID",orderId)
                .addParams("MemberID",memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.signError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        listenr.signSuccess(model);
                    }
                });
    }

    /**
     * Load callbacks carry the status, delete and cancel successes carry the order, and every
     * error callback carries a string.
     */
    public interface MyOrderOnclickListenr {

        void onloadSuccess(String str, int status);

        void onloadError(String str, int status);

        void onDeleteSuccess(String str, OrderListModel condition);

        void onDeleteError(String str);

        void onCancelSuccess(String str, OrderListModel condition);

        void onCancelError(String str);
        void signSuccess(String str);
        void signError(String str);

    }
}
