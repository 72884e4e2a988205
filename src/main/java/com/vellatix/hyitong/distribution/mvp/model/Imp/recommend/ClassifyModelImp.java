/*
 * Loads the product activity list, first page or a further page, through a signed GET and hands
 * the raw reply to a listener. Both methods build the same map of condition, sign it with a fresh
 * timestamp and send ts, sign and condition. They differ only in whether success goes to
 * ClassfiyData or to loadMoreClassfiyData. Errors from both go to onFailure with the full
 * exception.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.recommend.ClassifyModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class ClassifyModelImp implements ClassifyModel {

    public ClassifyModelImp(ClassifyOnListener listener){
        this.listener = listener;
    }
    /**
     * Public and assigned only by the constructor; every callback reads it, so replacing it
     * mid-request sends that reply to the new listener.
     */
    public ClassifyOnListener listener;

    @Override
    public void getClassfiyData(String condition) {
        String url = "https://mobile.backend.example:446/productActivity/getProductActivityList";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // condition is the one signed parameter; the map here and the addParams value below must
        // stay identical or the sign no longer describes what is sent.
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
                        // A failure on the first load and on a load-more reach the same callback,
                        // so the listener cannot tell which request failed from this call alone.
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.ClassfiyData(response);
                    }
                });
    }

    @Override
    public void getLoadMoreClassfiyData(String condition) {
        // Same endpoint and signing as getClassfiyData; keep the two in step when either changes.
        String url = "https://mobile.backend.example:446/productActivity/getProductActivityList";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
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
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The response string is passed on without parsing; the listener merges it
                        // as a further page.
                        listener.loadMoreClassfiyData(response);
                    }
                });
    }

    public interface ClassifyOnListener{
        void onFailure(Throwable t);
        void ClassfiyData(Object o);
        void loadMoreClassfiyData(Object o);
    }
}
