/*
 * Submits a monetary transaction as one signed POST to the recharge endpoint. It hands the raw
 * response string, or the exception message on failure, to a listener set at construction.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.InLinePayModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class InLinePayModelImp implements InLinePayModel {

    public InLinePayOnclickListenr listenr;

    public InLinePayModelImp(InLinePayOnclickListenr listenr){
        this.listenr=listenr;
    }
    @Override
    public void submit(String content) {
        String url="https://mobile.shop.example:446/rechargeRecord/monetaryTransaction";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        // content is signed and sent under the key transactionInfo. This method passes it through
        // unchanged, so its format is whatever the caller built.
        map.put("transactionInfo",content);
        String ts= CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("transactionInfo",content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    listenr.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    listenr.onSuccess(response);
                    }
                });
    }

    /**
     * onSuccess receives the body text and onError the exception message, which can be null for
     * exceptions built without one.
     */
    public interface InLinePayOnclickListenr{
        void onError(String msg);
        void onSuccess(String response);
    }
}
