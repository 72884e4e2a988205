/*
 * Checks whether a mobile number is available, requests an SMS code and changes a member's mobile,
 * each as one signed asynchronous HTTP call to the listener passed in the constructor. Each method
 * signs a LinkedHashMap of its parameters with a CommonUtil timestamp and sends "ts" and "sign"
 * alongside the same values. A GenericsCallback with a JsonSerializatorPresenter turns each reply
 * body into a ResponseModel. The three calls share no state except the listener, so the order of
 * check, code and change is left to the caller.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.base.presenter.JsonSerializatorPresenter;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.mine.UpadatePhoneModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpadatePhoneModelImp implements UpadatePhoneModel{
    public UpadatePhoneOnclickListenr listenr;
    public UpadatePhoneModelImp(UpadatePhoneOnclickListenr listenr){
        this.listenr = listenr;
    }
    @Override
    public void checkMobile(String condition) {
        //判断手机号是否已注册
        JSONObject mobileParam=null;
        try {
            // The number and app type are packed into one JSON object that travels as a single
            // string parameter, e.g. mobile "123" gives {"mobile":"123","registerAppType":3}.
            mobileParam = new JSONObject();
            mobileParam.put("mobile", condition);
            mobileParam.put("registerAppType", 3);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.mallapp.example:446/api/Account/CheckMobileIsAvailable";
        LinkedHashMap<String, String> mobileParams = new LinkedHashMap<>();
        // The signed value is the JSON text itself, so the string that is signed and the string
        // that is sent must both come from this same object.
        mobileParams.put("mobileParam", mobileParam.toString());
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(mobileParams, time);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("mobileParam", mobileParam.toString())
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        listenr.onCheckError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel responseModel, int i) {
                        listenr.onCheckSuccess(responseModel);
                    }
                });
    }
    @Override
    public void getCode(String condition) {
        // This endpoint sits on a different host from the other two calls, and condition is passed
        // through unchanged as its only business parameter.
        String url = "https://m.mallapp.example:446/mobileMsg/sendSMSCodeInAPP";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        listenr.onGetError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel responseModel, int i) {
                        listenr.onGetSuccess(responseModel);
                    }
                });
    }

    @Override
    public void changeMobile(String memberId, String mobile, String mobileCode) {
        String url = "https://api.mallapp.example:446/api/Account/ChangeMobile";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("Mobile", mobile);
        params.put("MobileCountryCode", mobileCode);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("MemberID",memberId)
                .addParams("Mobile",mobile)
                .addParams("MobileCountryCode",mobileCode)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        listenr.onChangeError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel responseModel, int i) {
                        listenr.onChangeSuccess(responseModel);
                    }
                });
    }

    /**
     * Success callbacks carry the parsed ResponseModel; error callbacks carry only the exception
     * message, which may be null.
     */
    public interface UpadatePhoneOnclickListenr{
        void onCheckSuccess(ResponseModel model);
        void onCheckError(String str);
        void onGetSuccess(ResponseModel model);
        void onGetError(String str);
        void onChangeSuccess(ResponseModel model);
        void onChangeError(String str);
    }
}
