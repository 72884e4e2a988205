/*
 * Loads a product's newest pictures, saves uploaded share pictures and loads a product's stored
 * share content, each through one signed asynchronous request. Every method signs an ordered map
 * of its parameters with a fresh timestamp and sends ts, sign and the same parameters. The raw
 * reply or the exception message goes to the matching callback pair of one listener, which is the
 * only state this object keeps.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.recommend.SquarePatternModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class SquarePatternModelImp implements SquarePatternModel {
    /**
     * Public and set by the constructor; each callback dereferences it, so it must be non-null
     * before a request is started.
     */
    public OnListener listener;
    public SquarePatternModelImp(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void getNewPic(String productID) {
        String url = "https://mobile.backend.example:446/product/getNewProductPic";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // productID is signed here and sent below with the same value, since the sign is computed
        // only from this map and the timestamp.
        params.put("productID",productID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, ts);
        // This picture lookup is sent as a POST, so productID travels as a form field rather than
        // in the query string.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("productID",productID)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // The exception message may be null, so getError can receive null.
                        listener.getError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        listener.getSuccess(response);
                    }
                });
    }

    @Override
    public void saveShareContentInfo(String picInfos) {
//                新增或更新上传商品分享资料时调用图片接口
//                参数：picInfos
        String url = "https://mobile.backend.example:446/product/addProductShareContentPic";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // The picture data is passed as one opaque string; it is signed whole and posted
        // unchanged.
        params.put("picInfos",picInfos);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        // POST keeps the possibly large picture text in the form body.
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("picInfos",picInfos)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.saveError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.saveSuccess(response);
                    }
                });
    }

    @Override
    public void loadShareContentInfo(String productID, String memberID) {
        String url = "https://mobile.backend.example:446/product/getProductShareContentInfo";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // Both ids are signed in the order productID then memberID and sent with the same values.
        params.put("productID",productID);
        params.put("memberID",memberID);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        // This read uses GET, so both ids appear in the query string.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("productID",productID)
                .addParams("memberID",memberID)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.loadError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The stored share content comes back unparsed for the listener to decode.
                        listener.loadSuccess(response);
                    }
                });
    }
    /**
     * getSuccess/getError answer getNewPic, loadSuccess/loadError answer loadShareContentInfo and
     * saveSuccess/saveError answer saveShareContentInfo.
     */
    public interface OnListener{
        void getSuccess(String data);
        void getError(String data);

        void loadSuccess(String data);
        void loadError(String data);

        void saveSuccess(String data);
        void saveError(String data);
    }
}
