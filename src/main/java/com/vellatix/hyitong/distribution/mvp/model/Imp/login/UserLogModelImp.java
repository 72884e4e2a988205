/*
 * Sends signed requests for login, third-party login, phone binding, mobile availability checks,
 * SMS and email verification codes, registration, password retrieval and the buyer check. Each raw
 * response string goes to the one UserLogOnListener given to the constructor. Each method collects
 * its parameters, usually as a JSON string under one key, and puts them in a LinkedHashMap. It
 * signs that map with a fresh timestamp through CommonUtil and sends ts, sign and the same
 * parameters via OkHttpUtils. Results arrive asynchronously; the success callback differs per
 * method, while every failure except the buyer check goes to onFailure.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.login;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.model.UserInfoEntity;
import com.vellatix.hyitong.distribution.mvp.model.login.UserLoginModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意图：用户登录网路请求
 */

public class UserLogModelImp implements UserLoginModel {
    /**
     * Every callback in this class uses this without a null check, so the constructor needs a
     * non-null listener.
     */
    private UserLogOnListener listener;
    public UserLogModelImp(UserLogOnListener listener){
        this.listener=listener;
    }
    /**
     * The whole login payload is sent as one JSON string under loginInfo, and that same string is
     * signed, so the signed and sent text cannot differ. sccode is passed through unchanged as
     * DeviceID, and RoleType is passed through as given.
     */
    @Override
    public void login(String name, String pwd,String sccode,int RoleType) {
        String url="https://service-b.example:446/api/Account/Login";// 登录请求接口
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        // 用JSONObject构建，避免用户名或密码中的引号破坏JSON
        JSONObject loginObject = new JSONObject();
        try {
            loginObject.put("LoginName", name);
            loginObject.put("Password", pwd);
            loginObject.put("UserType", 1);
            loginObject.put("AppType", 3);
            loginObject.put("DeviceID", sccode);
            loginObject.put("RoleType", RoleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params=loginObject.toString();
        map.put("loginInfo", params);
        String ts = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("loginInfo", params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Login failures carry the full exception to onFailure, and success goes
                        // to onSuccess, which no other method here uses.
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response);
                    }
                });

    }
    /**
     * Checks a mobile number with a GET, so mobileParam, ts and sign go in the query string; the
     * answer arrives in onSuccessMessage, which onGetFindPwd also uses.
     */
    @Override
    public void CheckMobileIsAvailable(String mobilenum) {
        JSONObject object= null;
        try {
            object = new JSONObject();
            object.put("mobile",mobilenum);
            object.put("registerAppType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url="https://service-b.example:446/api/Account/CheckMobileIsAvailable";//异步手机号是否存在判断接口
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        map.put("mobileParam", object.toString());
        // url2 holds the timestamp here, not an address.
        String url2 = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,url2);

        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",url2)
                .addParams("sign",sign)
                .addParams("mobileParam",object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessMessage(response);
                    }
                });

    }


    /*发送验证码的网络请求*/
    @Override
    public void smstouser(String country, String phone,String countryType,String code) {

        // The country code and phone number are joined with no separator: country "86" and phone
        // "123456" give mobile "86123456".
        String params="{\"smsType\":\"1\",\"mobile\":\""+ country + phone +"\",\"countryType\":\""+countryType+"\",\"contents\":\""+ code +"\"}";
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        map.put("condition",params);
        String url2 = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,url2);

        String url="https://service-a.example:446/mobileMsg/sendSMSCodeInAPP";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",url2)
                .addParams("sign",sign)
                .addParams("condition",params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Success goes to onSmstouserSuccess, the same callback sendEmail uses, so
                        // a listener that starts both must track which one it is answering.
                        listener.onSmstouserSuccess(response);
                    }
                });

    }

    /**
     * Sends the registration payload as one JSON string under ParamRegister; the same toString()
     * output is signed and posted, because the object is not changed in between.
     */
    @Override
    public void Register(String mobileCountryCode, String mobile, String password, String promotionMemberID, String deviceID) {
        JSONObject object= null;
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        try {
            object = new JSONObject();
            object.put("MobileCountryCode",mobileCountryCode);
            object.put("Mobile",mobile);
            object.put("Password",password);
            object.put("DeviceID",deviceID);
            object.put("UserType",1);
            object.put("promotionMemberID",promotionMemberID);
            object.put("RegisterAppType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("ParamRegister",object.toString());

        String url2 = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,url2);

        String url="https://service-b.example:446/api/Account/Register";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",url2)
                .addParams("sign",sign)
                .addParams("ParamRegister", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onRegisterSuccess(response);
                    }
                });

    }

    /**
     * Builds the password-retrieval payload with phoneCode stored under the Email key and newPwd
     * under Password; the text is kept in info, so the signed and sent values are one string.
     */
    @Override
    public void onGetFindPwd(String mobile, String phoneCode,String newPwd,String password) {
        JSONObject jsonObject= null;
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Phone",mobile);
            jsonObject.put("Email",phoneCode);
            jsonObject.put("Password",newPwd);
            jsonObject.put("AppType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String info=jsonObject.toString();
        map.put("ParamsInfo",info);
        String ts = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);

        String url="https://service-b.example:446/api/Account/RetrievePwd";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("ParamsInfo", info)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessMessage(response);
                    }
                });

    }

    /**
     * Requests an email code with a GET; the address is the only signed parameter besides the
     * timestamp.
     */
    @Override
    public void sendEmail(String Email) {
        String url="https://service-b.example:446/api/Account/GetMailVerifyCode";
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        map.put("Email", Email);
        String url2 = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,url2);

        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",url2)
                .addParams("sign",sign)
                .addParams("Email",Email)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSmstouserSuccess(response);
                    }
                });

    }

    @Override
    public void loginSinaAndWechat(UserInfoEntity info) {
        // fastjson serializes the entity's properties to JSON text; that one string is both signed
        // and posted as loginInfo.
        String loginInfo= JSON.toJSONString (info);
        String url="https://service-b.example:446/api/Account/LoginByThirdPart";
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        map.put("loginInfo", loginInfo);
        String url2 = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,url2);

        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",url2)
                .addParams("sign",sign)
                .addParams("loginInfo", loginInfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }
                    @Override
                    public void onResponse(final String response, int id) {
                        listener.onloginSinaAndWechat(response);
                    }
                });

    }


    /*第三方绑定手机*/
    @Override
    public void BindPhone(String memberID, String phone, String password, String mobileCountryCode, String promotionMemberID) {
        // Unlike the other account calls, the fields are sent as separate form parameters rather
        // than one JSON string. The map lists the same six keys in the same order, including email
        // as an empty string, so each sent field is also signed.
        String url = "https://service-b.example:446/api/Account/BindMobile";
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        map.put("memberID",memberID);
        map.put("mobile",phone);
        map.put("mobileCountryCode",mobileCountryCode);
        map.put("password",password);
        map.put("email","");
        map.put("promotionMemberID",promotionMemberID);

        String url2 = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,url2);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",url2)
                .addParams("sign",sign)
                .addParams("memberID",memberID)
                .addParams("mobile",phone)
                .addParams("mobileCountryCode",mobileCountryCode)
                .addParams("password",password)
                .addParams("email","")
                .addParams("promotionMemberID",promotionMemberID)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 listener.onFailure(e);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // A bind result comes back through onRegisterSuccess, the same
                                 // callback Register uses.
                                 listener.onRegisterSuccess(response);
                             }
                         }
                );
    }

    /* 判断是否为采购商的网络请求*/
    @Override
    public void CheckIsBuyer(String buyerID) {
        // The buyerID argument is signed and sent under the memberID key.
        String url="https://service-a.example:446/member/selectBuyerInfoByMemberID";
        LinkedHashMap<String,String> map  =new LinkedHashMap<>();
        map.put("memberID", buyerID);
        String ts = CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("memberID", buyerID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Buyer-check errors pass only the message to checkIsBuyerError instead of
                        // onFailure, so they reach a separate handler.
                        listener.checkIsBuyerError(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        listener.checkIsBuyerSuccess(response);
                    }
                });
    }


    /**
     * Results are split by operation. onSuccess serves login, onSuccessMessage the mobile check
     * and password retrieval, and onSmstouserSuccess SMS and email codes. onRegisterSuccess serves
     * registration and phone binding, onloginSinaAndWechat third-party login, and
     * checkIsBuyerSuccess/checkIsBuyerError the buyer check. onFailure takes every other failure,
     * and this class never calls onError.
     */
    public interface UserLogOnListener{
        void onError(String message);
        void onSuccess(String info);
        void onSmstouserSuccess(String info);
        void onSuccessMessage(String info);
        void onRegisterSuccess(String info);
        void onFailure(Throwable t);
        void onloginSinaAndWechat(String response);
        void checkIsBuyerSuccess(String response);
        void checkIsBuyerError(String message);

    }
}
