/*
 * Sends signed HTTP requests for supplier selection, switching suppliers, setting the default
 * buyer, supplier status updates, a transaction record and transaction-password checks, and hands
 * each raw response back through the OnListener given to the constructor. Every method follows the
 * same steps: put the business parameters into a LinkedHashMap, take a fresh timestamp from
 * CommonUtil, compute a signature over both, then send the timestamp, signature and those same
 * parameters via OkHttpUtils. Calls return at once. The outcome arrives later in onSuccess or
 * onError, tagged with the endpoint actually called and the caller's flag so one listener can tell
 * the requests apart.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.boutiqueseller;

import com.vellatix.hyitong.distribution.mvp.model.boutiqueseller.BoutiquesellerModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class BoutiquesellerModeImp implements BoutiquesellerModel {


    /**
     * Receives every result and error of this class, and no callback checks it for null, so the
     * constructor must be given a non-null listener.
     */
    private OnListener listener;
    public BoutiquesellerModeImp(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void selectSelectedSuppliers(String memberId, final String url,final String flag) {
        // The map holds exactly the parameters sent below, with the same keys and values; a
        // LinkedHashMap keeps insertion order, so the signer sees memberID before appType.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("memberID", memberId);
        map.put("appType", "3");

        // A new timestamp is taken for each call; the signature is computed from the map and this
        // value, so the ts sent must be this exact string.
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map,timestamp);

        String url2="https://service-a.example:446/selectedSupplier/selectSelectedSuppliers";
        OkHttpUtils
                .post()
                .url(url2)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("appType", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception message is passed on, together with the endpoint and
                        // the flag; the exception object itself goes no further.
                        listener.onError(e.getMessage(),url2,flag);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url2,flag);
                    }
                });
    }

    /**
     * Posts memberID and buyerID to the switchSuppliers endpoint; both go into the signed map in
     * the same order as they are added to the request.
     */
    @Override
    public void switchSuppliers(String memberId, String buyerId,final String url,final String flag) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("memberID",memberId);
        map.put("buyerID", buyerId);

        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map,timestamp);
        String url2="https://service-a.example:446/selectedSupplier/switchSuppliers";
        OkHttpUtils
                .post()
                .url(url2)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("buyerID", buyerId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url2,flag);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url2,flag);
                    }
                });


    }

    /**
     * Sends the caller's transactionInfo string unchanged; it is signed and posted as is, so any
     * formatting it needs must already be done by the caller.
     */
    @Override
    public void monetaryTransaction(String info ,final String url,final String flag) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("transactionInfo", info);

        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);

        String url2="https://service-a.example:446/rechargeRecord/monetaryTransaction";
        OkHttpUtils
                .post()
                .url(url2)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("transactionInfo", info)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url2,flag);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url2,flag);
                    }
                });


    }

    /**
     * Takes the same parameters as switchSuppliers but posts to the settingDefaultBuyer endpoint;
     * the response is reported with that endpoint, so the listener can tell the two apart.
     */
    @Override
    public void settingDefaultBuyer(String memberId, String buyerId,final String url,final String flag) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("memberID",memberId);
        map.put("buyerID", buyerId);

        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);

        String url2="https://service-a.example:446/selectedSupplier/settingDefaultBuyer";
        OkHttpUtils
                .post()
                .url(url2)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("buyerID", buyerId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url2,flag);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url2,flag);
                    }
                });
    }

    /**
     * Wraps memberID, buyerID and statusCode in one JSON object and sends its text as the single
     * condition parameter; statusCode is turned into a string first, so 2 is stored as "2" rather
     * than the number 2.
     */
    @Override
    public void addOrUpdateSuppliersByCondition(String memberId, String buyerId,
                                                int statusCode,final String url,final String flag) {
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject();
            jsonObject.put("memberID",memberId);
            jsonObject.put("buyerID", buyerId);
            jsonObject.put("statusCode", statusCode+"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // toString() is called here and again for the request; the object is not changed in
        // between, so the signed text and the sent text are the same.
        map.put("condition", jsonObject.toString());

        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);

        String url2="https://service-a.example:446/selectedSupplier/addOrUpdateSuppliersByCondition";
        OkHttpUtils
                .post()
                .url(url2)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url2,flag);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url2,flag);
                    }
                });
    }

    /**
     * Posts to the second service host with the capitalized keys MemberID and Password; these
     * names appear in both the signed map and the request, so they must be changed together.
     */
    @Override
    public void checkPassword(String memberID, String passWord,final String url, final String flag) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("MemberID", memberID);
        map.put("Password", passWord);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        String daran="https://service-b.example:446/api/Account/CheckIsTransactionPasswordRight";
        OkHttpUtils
                .post()
                .url(daran)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("MemberID", memberID)
                .addParams("Password", passWord)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),daran,flag);
                    }
                    @Override
                    public void onResponse(String info, int id) {
                        listener.onSuccess(info,daran,flag);
                    }
                });
    }

    /**
     * Uses GET, so ts, sign and MemberID travel as query parameters instead of a form body; the
     * signature is built the same way as for the POST calls.
     */
    @Override
    public void isHasPassword(String memberID, final String url, final String flag) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("MemberID", memberID);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);

        String daran = "https://service-b.example:446/api/Account/ChecklsHasTransactionPassword";
        OkHttpUtils
                .get()
                .url(daran)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("MemberID", memberID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),daran,flag);
                    }
                    @Override
                    public void onResponse(String info, int id) {
                        listener.onSuccess(info,daran,flag);
                    }
                });
    }




    /**
     * Callback contract for every request in this class: onSuccess receives the raw response body
     * and onError the exception message, each with the endpoint called and the caller's flag.
     */
    public interface OnListener {
        /**
         * 使用接口回调返回的数据
         * @param info  返回的数据
         * @param url  请求的地址
         * @param flag  请求的标识
         */
        void onSuccess(String info, String url,String flag);
        /**
         * 使用接口回调返回的异常
         * @param error  返回的错误异常
         * @param url  请求的地址
         * @param flag 请求的标识
         */
        void onError(String error, String url,String flag);
    }

}
