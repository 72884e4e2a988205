/*
 * Handles a member's password settings: whether a login password and a transaction password exist,
 * and changing either of them. All four calls share one pattern: parameters go into an ordered
 * map, a sign is made from it and one timestamp, and the same values are sent with ts and sign.
 * The checks use GET and the changes use POST. Every outcome goes to the one listener as a raw
 * body or an error message. No call depends on another, so asking whether a password exists before
 * changing it is up to the caller.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.SettingPasswordModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class SettingPasswordModelImp implements SettingPasswordModel {
    /**
     * Looked up when each callback runs, not captured when the request starts.
     */
    public SettingPasswordOnclickListenr listenr;

    public SettingPasswordModelImp(SettingPasswordOnclickListenr listenr) {
        this.listenr = listenr;
    }

    /**
     * Changes the login password. The old password travels as Password and the new one as
     * NewPassword, in that order in both the signed map and the form.
     */
    @Override
    public void setLoginPassword(String memberId, String oldPs, String newPs) {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/ChangePassword";

//        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);
        signMap.put("Password", oldPs);
        signMap.put("NewPassword", newPs);


        // One timestamp feeds both the sign and the ts parameter.
        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId).addParams("Password", oldPs).addParams("NewPassword", newPs).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onSetLoginError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {

                listenr.onSetLoginSuccess(response);
            }
        });
    }

    /**
     * Takes the same parameters in the same order as setLoginPassword. Only the endpoint and the
     * callback pair differ.
     */
    @Override
    public void setPayPassword(String memberId, String oldPs, String newPs) {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/ChangeTransactionPassword";

//        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);
        signMap.put("Password", oldPs);
        signMap.put("NewPassword", newPs);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId).addParams("Password", oldPs).addParams("NewPassword", newPs).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onSetPayError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {

                listenr.onSetPaySuccess(response);
            }
        });
    }

    /**
     * Asks whether the member already has a login password. The yes or no is in the raw body given
     * to onIsHasLoginSuccess.
     */
    @Override
    public void checklsHasLoginPassword(String memberId) {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/ChecklsHasPassword";

        //        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);

        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onIsHasLoginError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                listenr.onIsHasLoginSuccess(response);
            }
        });
    }

    /**
     * Same check for the transaction password. It calls the same endpoint as isHasPassword in the
     * withdrawal model but reports to this listener.
     */
    @Override
    public void checklsHasPayPassword(String memberId) {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/ChecklsHasTransactionPassword";

        //        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenr.onIsHasPayError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                listenr.onIsHasPaySuccess(response);
            }
        });
    }

    /**
     * Callbacks grouped by request: two for each existence check and two for each change, eight in
     * all.
     */
    public interface SettingPasswordOnclickListenr {
        void onIsHasLoginError(String message);

        void onIsHasLoginSuccess(String info);

        void onIsHasPayError(String message);

        void onIsHasPaySuccess(String info);

        void onSetLoginError(String message);

        void onSetLoginSuccess(String info);

        void onSetPayError(String message);

        void onSetPaySuccess(String info);

    }
}
