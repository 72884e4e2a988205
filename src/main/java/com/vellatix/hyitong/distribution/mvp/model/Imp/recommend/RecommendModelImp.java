/*
 * Wraps the product, activity, distributor, post and theme endpoints as signed asynchronous
 * requests that report raw replies to one listener. Every method signs an ordered parameter map
 * with a fresh timestamp and sends ts, sign and the same parameters. Most methods take caller
 * values such as a flag, a list position or a target state and hand them back unchanged in the
 * callback. This lets one listener tell apart replies to different callers or rows without keeping
 * state here. Nothing is parsed; success gives the body string and failure gives the exception
 * message.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.recommend.RecommendModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class RecommendModelImp implements RecommendModel {
    /**
     * Set once by the constructor; every callback in this class goes to it, so it must be non-null
     * before any request is sent.
     */
    private OnListener listener;
    public RecommendModelImp(OnListener listener){
        this.listener=listener;
    }

    //同步商品
    @Override
    public void GetRecommend(String condition,String signFlag) {
        String url = "https://mobile.backend.example:446/product/getAllProductList";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // The sign is computed from this map and the timestamp, so condition is both signed here
        // and sent below with the same value.
        params.put("condition",condition);
        String ticks = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, ticks);
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", ticks)
                .addParams("sign", sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // signFlag is not sent; it is captured by the callback and echoed back, so
                        // the caller can tag which request a reply belongs to.
                        listener.onError(e.getMessage(),signFlag);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,signFlag);
                    }
                });
    }
    //活动获取商品
    @Override
    public void getActivityPro(String condition, int pageFalg) {
        String url = "https://mobile.backend.example:446/product/getProductListByActivity";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // The map holds only condition; pageFalg is kept out of the request and out of the sign.
        params.put("condition",condition);
        String timestamp = CommonUtil.getTimestamp();
        String sign    = CommonUtil.createIntnetSign(params, timestamp);
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", timestamp)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            // pageFalg comes back unchanged: a call with pageFalg 1 ends in
                            // getSuccess(data, 1) or getEorr(message, 1), letting the listener
                            // decide how to apply the page.
                            listener.getEorr(e.getMessage(),pageFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                            listener.getSuccess(response,pageFalg);
                    }
                });
    }
    //上下架置顶
    @Override
    public void setTop(int position,String paramsInfo, boolean isSetTop) {
        // Toggles a product's top placement within an activity; the caller supplies the full
        // request text in paramsInfo.
        String url = "https://mobile.backend.example:446/productActivity/setTopProductByActivity";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("paramsInfo",paramsInfo);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, timestamp);
        // POST sends paramsInfo as a form field; only paramsInfo is signed.
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", timestamp)
                .addParams("sign",sign)
                .addParams("paramsInfo",paramsInfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // position and isSetTop are echoed so the listener can update the right
                        // row: a request for row 3 with isSetTop true ends in getTopSuccess(3,
                        // response, true) or getTopEorr(3, message, true).
                        listener.getTopEorr(position,e.getMessage(),isSetTop);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.getTopSuccess(position,response, isSetTop);
                    }
                });
    }
    //优化商品
    @Override
    public void setProductOptimization(int position,String condition,String isOptimization) {
        // Marks a product as optimized or not; isOptimization is not sent, only condition is
        // signed and posted.
        String url = "https://mobile.backend.example:446/product/setProductOptimization";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, timestamp);
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The row position and requested state come back with the result, as in
                        // setTop.
                        listener.setOptimizationEorr(position,e.getMessage(),isOptimization);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.setOptimizationSuccess(position,response,isOptimization);
                    }
                });
    }
    //分销商获取买家
    @Override
    public void getBuyerListForDistribution(String memberID) {
        String url = "https://mobile.backend.example:446/distributor/getBuyerListForDistribution";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // memberID is the only signed parameter and must equal the memberID sent below.
        params.put("memberID", memberID);
        String timestamp = CommonUtil.getTimestamp();
        String sign    = CommonUtil.createIntnetSign(params, timestamp);
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", timestamp)
                .addParams("sign",sign)
                .addParams("memberID",memberID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Buyer list errors go to setBuyerListEorr, separate from the other error
                        // callbacks.
                        listener.setBuyerListEorr(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.getBuyerListSuccess(response);
                    }
                });
    }
    //获取职务
    @Override
    public void selectPost(String condition,int signFlag) {
        String url = "https://mobile.backend.example:446/post/selectPost";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // Unlike GetRecommend, the flag here is an int; it is not sent and is only echoed to
        // getPostSuccess or setPostEorr.
        params.put("condition",condition);
        String ticks = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, ticks);
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", ticks)
                .addParams("sign", sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.setPostEorr(e.getMessage(),signFlag);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.getPostSuccess(response,signFlag);
                    }
                });
    }

    @Override
    public void selectThemeStyleByMemberID(String buyerID, String signFlag) {
        String url = "https://mobile.backend.example:446/member/selectThemeStyleByMemberID";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // buyerID is the only parameter signed and posted.
        params.put("buyerID",buyerID);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, timestamp);
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", timestamp)
                .addParams("sign",sign)
                .addParams("buyerID",buyerID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the message is passed, with no flag, so the listener gets no
                        // request tag for this call.
                        listener.selectThemeStyleEorr(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.selectThemeStyleSuccess(response);
                    }
                });
    }

    /**
     * Callbacks come in success/error pairs, one pair per request method; each pair carries the
     * same echoed values its request captured.
     */
    public interface OnListener{
        void onSuccess(String data,String signFlag);
        void onError(String data,String signFlag);

        void getSuccess(String data,int pageFlag);
        void getEorr(String data,int pageFlag);

        void setBuyerListEorr(String data);
        void getBuyerListSuccess(String data);

        void getTopSuccess(int position,String response, boolean isSetTop);
        void getTopEorr(int position,String crror, boolean isSetTop);

        void setOptimizationEorr(int position,String crror,String isOptimization);
        void setOptimizationSuccess(int position,String data,String isOptimization);

        void getPostSuccess(String data,int signFlag);
        void setPostEorr(String data,int signFlag);

        void selectThemeStyleSuccess(String data);
        void selectThemeStyleEorr(String data);
    }
}
