/*
 * Fetches wallet funds, checks the transaction password, asks whether a transaction password is
 * set and submits a transfer, each as one signed HTTP call to the account API. Each call's outcome
 * goes to the listener given at construction. Every method builds a LinkedHashMap only to compute
 * a signature with CommonUtil.createIntnetSign and a CommonUtil timestamp, then sends "ts", "sign"
 * and the same values again as request parameters. The calls are independent and asynchronous:
 * each method returns at once, and the listener later gets one of that request's success or error
 * callbacks, with the raw response body or the exception message.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.TransferApplicationModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class TransferApplicationModelImp implements TransferApplicationModel{
    /**
     * Shared by all four methods; the anonymous callbacks read it only when a response arrives, so
     * replacing it before then redirects the result.
     */
    public TransferApplicationOnclickListenr listenr;
    public TransferApplicationModelImp(TransferApplicationOnclickListenr listenr){
        this.listenr = listenr;
    }
    @Override
    public void loadWallet(String memberId) {
        //获取钱包内金额
        String urlString = "https://api.mallapp.example:446/api/Account/GetMyFinanceAccountInfo";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);

        // The one timestamp is both sent as "ts" and fed into the signature, so the same value has
        // to be used for both.
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        // GET with the signed fields as query parameters; the body is handed on unparsed as a
        // string.
        OkHttpUtils
                .get()
                .url(urlString)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("MemberID",memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() can be null, so the listener may receive null here.
                        listenr.onloadError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        listenr.onloadSuccess(model);
                    }
                });
    }

    @Override
    public void checkPassword(String memberId, String password) {
        String url = "https://api.mallapp.example:446/api/Account/CheckIsTransactionPasswordRight";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("Password", password);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        // POST carrying the password as a form parameter alongside the signature; the server's
        // verdict arrives only inside the response text passed to onCheckSuccess.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .addParams("Password", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onCheckError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        listenr.onCheckSuccess(model);
                    }
                });
    }

    @Override
    public void isHasPassword(String memberId) {
        String url = "https://api.mallapp.example:446/api/Account/ChecklsHasTransactionPassword";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only MemberID is signed, so adding a parameter means editing both this map and the
        // addParams chain below.
        params.put("MemberID", memberId);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onisHasError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        listenr.onisHasSuccess(model);
                    }
                });
    }

    @Override
    public void submit(String content) {
        String url = "https://api.mallapp.example:446/api/Account/TransferMoney";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The whole transfer is sent as one opaque string, so its format is up to the caller; only
        // that string and the timestamp go into the signature.
        params.put("TransactionInfo", content);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("TransactionInfo", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onSubmitError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String model, int id) {
                        listenr.onSubmitSuccess(model);
                    }
                });
    }

    /**
     * Each request kind has one success and one error callback, and every argument is either a raw
     * response body or an exception message.
     */
    public interface TransferApplicationOnclickListenr{
        void onloadSuccess(String str);
        void onloadError(String str);
        void onCheckSuccess(String str);
        void onCheckError(String str);
        void onisHasSuccess(String str);
        void onisHasError(String str);
        void onSubmitSuccess(String str);
        void onSubmitError(String str);
    }
}
