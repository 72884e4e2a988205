/*
 * Fetches one member's client info from the server and caches parts of it in preferences.
 * refreshUserInfo builds a signed GET request. Its callback parses any reply other than "0" into a
 * BuyerInfoModel and writes the grade, flag and supplier values under fixed keys. It then calls
 * the single static listener registered through setOnItemClickListener, which must be registered
 * before the reply arrives to be notified.
 */
package com.vellatix.hyitong.distribution.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.model.BuyerInfoModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RefreshUserInfoUtil {
    /**
     * Only one listener is kept; each setOnItemClickListener call replaces the previous one, and
     * it stays referenced until replaced.
     */
    private static  OnItemClickListener          mOnItemClickListener;
    public static void refreshUserInfo(final String memberID, final Context mContext) {

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("memberID",  memberID);
            object.put("appType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url  =  "https://mobile.shop.example:446/member/getClientInfo";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The signature is computed over this same condition string plus the timestamp, so the
        // condition query parameter below must stay identical to the one signed.
        map.put("condition",object.toString());
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.get().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition",object.toString())
                .build().execute(new StringCallback() {
            // Network errors are dropped: no preference changes and the listener is not called.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String info, int id)   {
                try {
                    // A reply of "0" skips all writes, yet the listener below is still called.
                    if (!StringUtils.equals("0", info)) {
                        BuyerInfoModel buyerInfo = JSON.parseObject(info, BuyerInfoModel.class);
                        Pref.putString(mContext, "MemberGradeCode", buyerInfo.getMemberGradeCode() + "");
                        Pref.putString(mContext, "isIfSpecialSupplyMember", buyerInfo.isIfSpecialSupplyMember() + "");
                        Pref.putString(mContext, "supplierID", buyerInfo.getSupplierID() + "");
                        Pref.putString(mContext, "ifEditBuyer", buyerInfo.isIfEditBuyer() + "");
                        Pref.putString(mContext, "ifCanPayLeaguer", buyerInfo.isIfCanPayLeaguer() + "");
                        // The supplier flag follows supplierID: empty or null clears it, status 1
                        // stores "add", and any other status, e.g. 2, stores "pass".
                        if (!StringUtils.isEmpty(buyerInfo.getSupplierID())) {
                            if (1 == buyerInfo.getApplySupplierStatus()) {
                                Pref.putString(mContext, "addSupplierPassFalg", "add");
                            } else {
                                Pref.putString(mContext, "addSupplierPassFalg", "pass");
                            }
                        } else {
                            Pref.putString(mContext, "addSupplierPassFalg", null);
                        }
                    }
                    // Because this sits inside the try, a parse or preference failure above skips
                    // the listener.
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.refreshUserInfoSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //定义回调的接口
    public interface OnItemClickListener {
        void refreshUserInfoSuccess();//刷新信息成功
    }
    //接口回调参数的方法
    public static void setOnItemClickListener(  OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }
}
