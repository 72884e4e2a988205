/*
 * Sends the four requests of a withdrawal screen: checking the transaction password, asking
 * whether one exists, fetching the bank list and submitting the withdrawal. Each call signs its
 * parameters with one timestamp through CommonUtil, sends them with OkHttpUtils and reports to the
 * constructor's listener without parsing the body. The calls do not depend on each other. Any
 * order between them, such as checking the password before submitting, is left to the caller.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.PresentUnionPayInfoModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class PresentUnionPayInfoModelImp implements PresentUnionPayInfoModel {
    /**
     * Read when a callback fires, so replacing it redirects replies of requests already in flight.
     */
    public PresentUnionPayInfoOnclickListenr listenr;

    public PresentUnionPayInfoModelImp(PresentUnionPayInfoOnclickListenr listenr) {
        this.listenr = listenr;
    }

    /**
     * Posts the member ID and the entered password for a check. Whether the password is right must
     * be read from the body given to onCheckSuccess; onCheckError covers only a failure of the
     * call itself.
     */
    @Override
    public void checkPassword(String memberId, String value) {
        String link = "https://net.shop.example:446/api/Account/CheckIsTransactionPasswordRight";


//        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);
        signMap.put("Password", value);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);

        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId).addParams("Password", value).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onCheckError(e.getMessage());
            }

            @Override
            public void onResponse(String info, int id) {
                listenr.onCheckSuccess(info);
            }
        });
    }

    /**
     * keyString is sent as MemberID, and the answer reaches onisHasSuccess unparsed.
     */
    @Override
    public void isHasPassword(String keyString) {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/ChecklsHasTransactionPassword";

//        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", keyString);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", keyString).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onisHasError(e.getMessage());
            }

            @Override
            public void onResponse(String info, int id) {
                listenr.onisHasSuccess(info);
            }
        });
    }

    /**
     * Requests the bank list with no parameters, so the sign covers an empty map plus the
     * timestamp.
     */
    @Override
    public void loadBackList() {
        //通信链接
        String link = "https://net.shop.example:446/api/Utility/GetBankList";

//        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);

        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onloadListError(e.getMessage());
            }

            @Override
            public void onResponse(String info, int id) {
                listenr.onloadListSuccess(info);
            }
        });
    }

    /**
     * Posts the withdrawal details as one prepared string under withDrawalInfo.
     */
    @Override
    public void submit(String info) {
        //通信链接
        String link = "https://mobile.shop.example:446/account/withDrawal";

        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("withDrawalInfo", info);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("withDrawalInfo", info).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onSubmitError(e.getMessage());
            }

            // The callback's info parameter shadows the method's info argument, so onSubmitSuccess
            // gets the response body, not the submitted details.
            @Override
            public void onResponse(String info, int id) {
                listenr.onSubmitSuccess(info);
            }
        });
    }

    public interface PresentUnionPayInfoOnclickListenr {
        void onCheckError(String message);

        void onCheckSuccess(String info);

        void onisHasError(String message);

        void onisHasSuccess(String info);

        void onloadListError(String message);

        void onloadListSuccess(String info);

        void onSubmitError(String message);

        void onSubmitSuccess(String info);

    }
}
