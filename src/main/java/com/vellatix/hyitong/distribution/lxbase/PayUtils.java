/*
 * Builds the payment JSON text that UrlConfig.SubmitPayInfo signs and sends.
 */
package com.vellatix.hyitong.distribution.lxbase;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class PayUtils {

    public static   String PayResult = "com.vellatix.hyitong.lv.pay.result";

    /**
     * Serializes the arguments with fastjson. payTypeId and payPlateId go out as rechargeType and
     * rechargePlatForm, amount stays numeric, and appType is always 3.
     */
    public static String GetPayInfo(String mMemberId,double amount,String orderIds,String couPonId,String payTypeId,String payPlateId){

        JSONObject mJSONObject=new JSONObject();
        try {
            mJSONObject.put("memberID",mMemberId);
            mJSONObject.put("amount",amount);
            mJSONObject.put("orderIDs",orderIds);
            mJSONObject.put("couponID",couPonId);
            mJSONObject.put("rechargeType",payTypeId);
            mJSONObject.put("rechargePlatForm",payPlateId);
            mJSONObject.put("appType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject.toString();
    }
}
