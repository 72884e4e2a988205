/*
 * Holds the endpoint addresses for the payment, currency and tour-group calls, with one static
 * helper per call. Each helper puts a timestamp "ts" into HttpParams, plus a "sign" that
 * CommonUtil.createIntnetSign makes from the business fields and that same timestamp. It then adds
 * the fields themselves and hands everything to HttpUtils.HttpRequest with the caller's KJHttp and
 * callback. MyHttpCallBack is the callback contract that LXFragment implements.
 */
package com.vellatix.hyitong.distribution.lxbase;

import com.example.kj_frameforandroid.KJHttp;
import com.example.kj_frameforandroid.http.HttpParams;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.HttpUtils;
import com.vellatix.hyitong.distribution.utils.StringUtil;

import java.util.LinkedHashMap;

public class UrlConfig {

    public static final String SubmitPayInfoURL="https://mobile.payhub.example:446/rechargeRecord/monetaryTransaction";
    public static final String GetCurrencyListURL="https://mobile.payhub.example:446/currency/getCurrencyList";//获取汇率
    public static final String GetGroupToMemberListURL="https://mobile.payhub.example:446/tourGroup/getTourGroupToMemberList";//获取团队信息
    public static final String SubmitGroupMemberPayInfoURL="https://mobile.payhub.example:446/tourGroup/addTourGroupMemberPayRecord";//提交支付信息

   //获取团员
    public static void GetGroupToMemberList(KJHttp kJHttp,String mRecordCondition,MyHttpCallBack mMyHttpCallBack) {
        // The map passed to the signer holds the same key and value that is sent, and
        // LinkedHashMap keeps its entries in put order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("memberID", mRecordCondition);
        HttpParams params = new HttpParams();
        // The timestamp is read once, so the ts that is sent matches the one used in the sign.
        String ts = CommonUtil.getTimestamp();
        params.put("ts", ts);
        params.put("sign", CommonUtil.createIntnetSign(map, ts));
        params.put("memberID", mRecordCondition);
        // An empty member id sends nothing, so the callback is never invoked.
        if (StringUtil.notEmpty(mRecordCondition)) {
            HttpUtils.HttpRequest(kJHttp,GetGroupToMemberListURL, params, mMyHttpCallBack, true);
        }

    }
    //提交支付信息
    public static void SubmitGroupMemberPayInfo(KJHttp kJHttp,String mRecordCondition,MyHttpCallBack mMyHttpCallBack){
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("recordCondition", mRecordCondition);
        //加密处理 实例化请求参数
        HttpParams params = new HttpParams();
        String ts = CommonUtil.getTimestamp();
        params.put("ts", ts);
        params.put("sign", CommonUtil.createIntnetSign(map, ts));
        params.put("recordCondition", mRecordCondition);
        HttpUtils.HttpRequest(kJHttp,SubmitGroupMemberPayInfoURL, params, mMyHttpCallBack, false);
    }

    //获取汇率
    public static void GetCurrencyList(KJHttp kJHttp,MyHttpCallBack mMyHttpCallBack) {
        //加密处理 实例化请求参数
        HttpParams params = new HttpParams();
        String ts = CommonUtil.getTimestamp();
        params.put("ts", ts);
        // With no business fields here, the sign is made from the timestamp and a null map.
        params.put("sign", CommonUtil.createIntnetSign(null, ts));
        HttpUtils.HttpRequest(kJHttp,GetCurrencyListURL, params, mMyHttpCallBack, true);
    }



    //提交消费信息
    public static void SubmitPayInfo(KJHttp kJHttp,String mMemberId, double amount, String orderIds, String couPonId,
                                     String payTypeId, String payPlateId, MyHttpCallBack mMyHttpCallBack,String path){

        // The whole payment JSON travels as one transactionInfo field and is signed as a single
        // string.
        String transactionInfo=PayUtils.GetPayInfo(mMemberId, amount, orderIds, couPonId, payTypeId, payPlateId);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("transactionInfo", transactionInfo);
        //加密处理 实例化请求参数
        HttpParams params = new HttpParams();
        String ts = CommonUtil.getTimestamp();
        params.put("ts", ts);
        params.put("sign", CommonUtil.createIntnetSign(map, ts));
        params.put("transactionInfo", transactionInfo);
        // Unlike the other helpers, this one also passes the caller's path on to HttpUtils.
        HttpUtils.HttpRequest(kJHttp,SubmitPayInfoURL, params, mMyHttpCallBack, false,path);

    }

    /**
     * Callback contract for HttpUtils requests. LXFragment forwards the signed onSuccess overload
     * to the plain one and leaves the signed onFailure empty.
     */
    public interface MyHttpCallBack {
        public void onPreStart(String url);

        public void onSuccess(String url, String t);

        public void onSuccess(String url, String t, String sign);

        public void onFinish(String url);

        public void onFailure(String url, int errorNo, String strMsg);

        public void onFailure(String url, int errorNo, String strMsg, String sign);

    }

}
