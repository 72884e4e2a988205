/*
 * Sends a member picture upload as a signed HTTP POST and reports the outcome to the OnListener
 * given at construction. upLoadImg puts its three values in an ordered map, signs them with a
 * fresh timestamp through CommonUtil, then posts the timestamp, the signature and the same three
 * values. The OkHttpUtils StringCallback passes the raw response text to onSuccess or the
 * exception message to onFailure.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp;

import com.vellatix.hyitong.distribution.mvp.model.MainModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MainModelImp implements MainModel {
    /**
     * Both callbacks dereference this field without a null check, so it must be non-null when a
     * request completes.
     */
    public OnListener listener;
    public interface OnListener {
        void onSuccess(String response);
        void onFailure(String s);
    }

    public MainModelImp(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void upLoadImg(String memberID, String picType, String fileName) {
        String path = "https://api.shop.example:446/api/Utility/UploadMemberPicV2";
        // LinkedHashMap keeps insertion order, so the sign input is MemberID, PicType, FileName in
        // that order; reordering these puts changes what createIntnetSign receives.
        LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("MemberID", memberID);
        linkedHashMap.put("PicType", picType);
        linkedHashMap.put("FileName", fileName);
        // This one time string feeds both the sign and the ts parameter, keeping them consistent.
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(linkedHashMap,time);
        OkHttpUtils
                .post()
                .url(path)
                .addParams("ts",time)
                .addParams("sign", sign)
                .addParams("MemberID", memberID)
                .addParams("PicType",picType)
                .addParams("FileName",fileName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage can return null, so onFailure may receive null.
                        listener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response);
                    }
                });
    }
}
