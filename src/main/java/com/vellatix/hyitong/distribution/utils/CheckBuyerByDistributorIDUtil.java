/*
 * Asks the server whether a member is a checked buyer and reports the result through a single
 * static listener. ifCheckBuyerByDistributorID sends a signed GET and answers the current listener
 * in every outcome, falling back to false on network or parse errors.
 */
package com.vellatix.hyitong.distribution.utils;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class CheckBuyerByDistributorIDUtil {
    /**
     * Shared by all calls: setting a new listener redirects the results of requests still in
     * flight, and a null listener drops them.
     */
    private static OnItemClickListener mOnItemClickListener;
    public static void ifCheckBuyerByDistributorID(String memberID,final Context mContext) {
        String url = "https://mobile.distribution.example:446/distributor/ifCheckBuyerByDistributorID";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("memberID", memberID);
        String times = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, times);
        // Signs memberID with the timestamp, then sends ts, sign and memberID as query parameters.
        OkHttpUtils.get().url(url).addParams("ts", times).addParams("sign", sign).addParams("memberID", memberID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(mOnItemClickListener!=null) {
                    mOnItemClickListener.onCheckSuccess("",false);
                }
            }

            @Override
            public void onResponse(String info, int id) {
                boolean ifCheckBuyer = false;
                String recommendMemberID = "";
                JSONObject object;
                try {
                    object = new JSONObject(info);
                    ifCheckBuyer = object.getBoolean("ifCheckBuyer");
                    recommendMemberID = object.getString("recommendMemberID");
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onCheckSuccess(recommendMemberID,ifCheckBuyer);
                    }
                } catch (Exception e) {
                    // A malformed body or a missing key ends up here. A body with ifCheckBuyer
                    // true but no recommendMemberID reports ("", false), because the flag is reset
                    // before the listener is called.
                    ifCheckBuyer = false;
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onCheckSuccess(recommendMemberID,ifCheckBuyer);
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    public interface OnItemClickListener {
        void onCheckSuccess(String recommendMemberID,boolean buyer);
    }

    public static void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
