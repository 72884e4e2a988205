/*
 * Wraps two signed calls to the remittance backend and reports their results to the one listener
 * held from construction. loadCountry issues a GET that carries only a timestamp and a signature,
 * while submit POSTs the payInfo string along with its signature. Both methods return at once;
 * results arrive later through the listener's load or submit callbacks, and the listener gets only
 * the error message, never the exception itself.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.base.presenter.JsonSerializatorPresenter;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.mine.InternationalremittanceModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class InternationalremittanceModelImp implements InternationalremittanceModel{
    /**
     * Set once by the constructor and used by every callback; it is not null-checked, so a null
     * listener only shows up when a response or error arrives.
     */
    public InternationalremittanceOnclickListener listener;
    public InternationalremittanceModelImp(InternationalremittanceOnclickListener listener){this.listener=listener;}
    @Override
    public void loadCountry() {
        String url= "https://net.shop-api.example:446/api/Utility/GetBuyerCountryList";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        String ts = CommonUtil.getTimestamp();
        // The map is empty here, so the signature covers only the timestamp; the same ts value is
        // sent below, and the two must stay paired.
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .build()
                .execute(new GenericsCallback<String>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onloadError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        listener.onloadSuccess(info);
                    }
                });
    }

    @Override
    public void submit(String payInfo) {
        String url="https://net.shop-api.example:446/api/Account/AddInternationalRemittance";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        // payInfo goes into both the map used for signing and the request parameters, so the two
        // must be kept in step when fields are added.
        paramsMap.put("payInfo",payInfo);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign", sign)
                .addParams("payInfo",payInfo)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message can be null for exceptions that carry none; callers get no
                        // other error detail.
                        listener.onSubmitError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel model, int id) {
                        // The body has already been mapped to a ResponseModel by the serializator
                        // when this runs.
                        listener.onSubmitSuccess(model);
                    }
                });
    }

    /**
     * Callback contract for the presenter, with one success and error pair per request method.
     */
    public interface InternationalremittanceOnclickListener{
        void onloadSuccess(String info);
        void onloadError(String msg);
        void onSubmitSuccess(ResponseModel model);
        void onSubmitError(String msg);
    }
}
