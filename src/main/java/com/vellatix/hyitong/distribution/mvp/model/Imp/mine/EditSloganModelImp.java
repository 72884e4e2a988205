/*
 * Saves the member's slogan with one signed POST to the member endpoint. It reports the raw
 * response string, or the error message, to a listener set at construction.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.EditSloganModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class EditSloganModelImp implements EditSloganModel{
    public EditSloganOnclickListenr listenr;

    public EditSloganModelImp(EditSloganOnclickListenr listenr){
        this.listenr=listenr;
    }
    @Override
    public void saveSlogan(String slogan) {
        // The slogan is signed and sent under the key condition, not slogan, in both the map and
        // the form fields.
        String url= "https://mobile.shop.example:446/member/setSloganAndProfit";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("condition",slogan);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",slogan)
                .build()
                .execute(new StringCallback() {
                    // Only the exception message reaches the listener; the call and request id are
                    // dropped here.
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

    public interface EditSloganOnclickListenr{
        void onSuccess(String response);
        void onError(String msg);
    }
}
