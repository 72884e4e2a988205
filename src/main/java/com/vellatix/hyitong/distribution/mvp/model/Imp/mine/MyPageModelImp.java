/*
 * Backs the member page with eight network calls: buyer profile, system notification, balance,
 * image upload, adding, switching and deleting suppliers, and a buyer lookup. Every call builds a
 * parameter map, signs it with a fresh timestamp, sends the same keys and values together with ts
 * and sign, and forwards the raw response text or the error message to the single listener kept
 * from construction. addSupplier and switchSuppliers share addSuccess and addError, so the flag
 * string each one passes back is what tells the listener which request answered.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.MyPageModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPageModelImp implements MyPageModel{
    /**
     * Shared by all eight requests; each request has its own callback pair except the two that
     * share addSuccess and addError.
     */
    public MyPageOnclickListenr listenr;
    public MyPageModelImp(MyPageOnclickListenr listenr){this.listenr=listenr;}
    @Override
    public void loadBuyer(final String memberID) {
        // jo starts null but gets a new object before the puts, so a JSONException from a put
        // leaves a non-null, possibly incomplete object that toString still renders.
        JSONObject jo= null;
        try {
            jo = new JSONObject();
            // appType is sent as the number 3 inside the JSON, not as a separate request
            // parameter.
            jo.put("appType",3);
            jo.put("memberID",memberID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String url= "https://mobile.shop-api.example:446/member/getClientInfo";
        LinkedHashMap<String,String> paramsMap=new LinkedHashMap<>();
        // The whole JSON text is one parameter named condition; toString runs here for signing and
        // again below for sending, and both render the same unchanged object.
        paramsMap.put("condition",jo.toString());
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",jo.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onloadError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        listenr.onloadSuccess(info);
                    }
                });
    }

    @Override
    public void getSysInfo(String memberID) {
        String url="https://net.shop-api.example:446/api/Account/GetSystemNotification";
        LinkedHashMap<String,String >paramsMap=new LinkedHashMap<>();
        // The notification and balance requests use MemberID with a capital M; the same spelling
        // must appear in the map and in addParams.
        paramsMap.put("MemberID",memberID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("MemberID",memberID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onGetError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        listenr.onGetSuccess(info);
                    }
                });
    }

    @Override
    public void loadBalance(String memberID) {
        // MyWalletModelImp.loadBalance calls this same endpoint, but here the result goes to the
        // balance callbacks.
        String url="https://net.shop-api.example:446/api/Account/GetMyFinanceAccountInfo";
        LinkedHashMap<String,String> paramsMap=new LinkedHashMap<>();
        paramsMap.put("MemberID",memberID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("MemberID",memberID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onBalanceError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        listenr.onBalanceSuccess(info);
                    }
                });
    }

    @Override
    public void upLoadImg(String memberID, String picType, String fileName) {
        String url="https://net.shop-api.example:446/api/Utility/UploadMemberPicV2";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        paramsMap.put("MemberID",memberID);
        paramsMap.put("PicType",picType);
        // Only the picture type and the FileName string are sent as form fields; no file part is
        // attached to this request.
        paramsMap.put("FileName",fileName);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("MemberID",memberID)
                .addParams("PicType",picType)
                .addParams("FileName",fileName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Upload results use the listener's generic onFailure and onSuccess names.
                        listenr.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.onSuccess(response);
                    }
                });
    }

    @Override
    public void addSupplier(String keyWords, final String memberID) {
        String url="https://mobile.shop-api.example:446/distributor/addSupplier";
        LinkedHashMap<String,String> paramsMap=new LinkedHashMap<>();
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            // keyWords and memberID travel inside one JSON string under applyParam, and that
            // string is also what gets signed.
            jo.put("keyWords",keyWords);
            jo.put("memberID",memberID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsMap.put("applyParam",jo.toString());
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("applyParam",jo.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // memberID comes back as the flag here, which lets the listener tell this
                        // call apart from switchSuppliers, which passes signFlag through the same
                        // callbacks.
                        listenr.addError(e.getMessage(),memberID);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.addSuccess(response,memberID);
                    }
                });
    }

    @Override
    public void switchSuppliers(String memberID, final String buyerID, final String signFlag) {
        String url="https://mobile.shop-api.example:446/selectedSupplier/switchSuppliers";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        // memberID and buyerID are both signed and sent, while signFlag is kept only for the
        // callbacks and never leaves the device.
        paramsMap.put("memberID",memberID);
        paramsMap.put("buyerID",buyerID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("memberID",memberID)
                .addParams("buyerID",buyerID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // signFlag is echoed unchanged, so its value is what the listener uses to
                        // decide whether a switch or an add answered.
                        listenr.addError(e.getMessage(),signFlag);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.addSuccess(response,signFlag);
                    }
                });
    }

    @Override
    public void CheckIsBuyer(String buyerID, final String addFlag) {
        String url="https://mobile.shop-api.example:446/member/selectBuyerInfoByMemberID";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        // The buyerID argument goes out under the key memberID, both in the signed map and in the
        // request; addFlag is returned with the result.
        paramsMap.put("memberID",buyerID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("memberID",buyerID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.checkIsBuyerError(e.getMessage(),addFlag);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.checkIsBuyerSuccess(response,addFlag);
                    }
                });
    }

    @Override
    public void delSupplier(String applyParam) {
        String url="https://mobile.shop-api.example:446/distributor/delSupplier";
        LinkedHashMap<String,String> paramsMap=new LinkedHashMap<>();
        // applyParam arrives ready-made from the caller, unlike addSupplier, which builds its JSON
        // here; this method does not check its format.
        paramsMap.put("applyParam",applyParam);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("applyParam",applyParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.delSupplierError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.delSupplierSuccess(response);
                    }
                });
    }

    /**
     * Seven success and error pairs; the add pair and the checkIsBuyer pair carry a flag string
     * echoed from the request.
     */
    public interface MyPageOnclickListenr{
        void onloadSuccess(String info);
        void onloadError(String msg);
        void onGetSuccess(String info);
        void onGetError(String msg);
        void onBalanceSuccess(String info);
        void onBalanceError(String msg);
        void onFailure(String msg);
        void onSuccess(String info);
        void addSuccess(String info,String flag);
        void addError(String msg,String flag);
        void checkIsBuyerSuccess(String info,String flag);
        void checkIsBuyerError(String msg,String flag);
        void delSupplierSuccess(String info);
        void delSupplierError(String msg);
    }
}
