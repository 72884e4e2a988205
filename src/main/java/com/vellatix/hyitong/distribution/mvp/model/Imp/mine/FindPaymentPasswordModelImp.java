/*
 * Drives two independent signed POST requests for payment-password recovery. getCode asks the
 * mobile server to send an SMS code, and findPaymentPwd posts the recovery content to the net
 * server. Both sign their single field with a fresh timestamp and parse the reply into a
 * ResponseModel. Each reports through its own pair of listener methods, so the caller knows which
 * request answered. Nothing here enforces an order between the two calls; that is left to the
 * caller.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.base.presenter.JsonSerializatorPresenter;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.mine.FindPaymentPasswordModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class FindPaymentPasswordModelImp implements FindPaymentPasswordModel{

    public FindPaymentPasswordOnclickLisenter lisenter;

    public FindPaymentPasswordModelImp(FindPaymentPasswordOnclickLisenter lisenter){
        this.lisenter=lisenter;
    }

    /**
     * Sends condition to the SMS code endpoint and routes the outcome to onGetSuccess or
     * onGetError.
     */
    @Override
    public void getCode(String condition) {
        String url= "https://mobile.shop.example:446/mobileMsg/sendSMSCodeInAPP";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("condition",condition);
        String ts= CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        lisenter.onGetError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        lisenter.onGetSuccess(response);
                    }
                });
    }

    /**
     * Posts content under the key ParamsInfo to the net server, using the same key in the signed
     * map. Results go to onFindSuccess or onFindError.
     */
    @Override
    public void findPaymentPwd(String content) {
        String url="https://net.shop.example:446/api/Account/RetrieveTrancationPwd";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("ParamsInfo",content);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("ParamsInfo",content)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    lisenter.onFindError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        lisenter.onFindSuccess(response);
                    }
                });
    }

    /**
     * There are four callbacks, split by request, so a code result and a recovery result never
     * arrive through the same method.
     */
    public interface FindPaymentPasswordOnclickLisenter{
        void onGetSuccess(ResponseModel response);
        void onGetError(String msg);
        void onFindSuccess(ResponseModel response);
        void onFindError(String msg);
    }
}
