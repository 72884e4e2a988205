/*
 * Sends three HTTP requests to the shop API through OkHttpUtils and hands each raw string reply,
 * or an error text, to the single listener given at construction. Every request follows the same
 * steps: put the condition string into a map, take a timestamp from CommonUtil, compute a
 * signature from map and timestamp, then send ts, sign and condition as parameters. addDate posts,
 * while getDate and loadBuyer use GET. loadBuyer builds its own condition JSON from a member ID.
 * Replies arrive later through StringCallback, and the listener has one success/error method pair
 * per request.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.service;

import com.vellatix.hyitong.distribution.mvp.model.AddManageGoodsModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddManageGoodsModelImp implements AddManageGoodsModel {
    /**
     * Read by each callback at the moment the reply arrives, so a null or replaced listener at
     * that time decides what gets called, and a null one throws NullPointerException.
     */
    public AddManagerGoodsOnListener listener;

    public AddManageGoodsModelImp(AddManagerGoodsOnListener listener) {
        this.listener = listener;
    }

    @Override
    public void addDate(String obj) {
        String url = "https://mobile.shop-api.example:446/product/addRelativeProduct";
        // Only the condition goes into the signed map, and the same string is sent as the
        // condition parameter below, so the signature covers exactly the value sent.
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
                        // The exception is dropped and a fixed text is reported, unlike loadBuyer,
                        // which forwards the exception message.
                        listener.onAddError("网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is passed on unparsed, so a failure reported inside the body
                        // still arrives here as success.
                        listener.onAddSuccess(response);
                    }
                });
    }

    @Override
    public void getDate(String obj) {
        String url = "https://mobile.shop-api.example:446/product/getAllProductList";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("condition", obj);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, ts);
        OkHttpUtils.get()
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
    public void loadBuyer(String memberID) {
        // The object is created before the puts, so if a put throws, the catch leaves a non-null
        // object holding whatever keys were added, and toString below still works.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("memberID", memberID);
            jsonObject.put("appType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://mobile.shop-api.example:446/member/getClientInfo";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("condition", jsonObject.toString());
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, ts);
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() can be null, so the listener may receive null here.
                        listener.onloadError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        listener.onloadSuccess(s);
                    }
                });
    }

    /**
     * Pairs map to requests by prefix: onAdd for addDate, onGet for getDate, onload for loadBuyer.
     */
    public interface AddManagerGoodsOnListener {
        void onAddSuccess(String result);

        void onAddError(String onError);

        void onGetSuccess(String result);

        void onGetError(String onError);

        void onloadSuccess(String result);

        void onloadError(String onError);
    }
}
