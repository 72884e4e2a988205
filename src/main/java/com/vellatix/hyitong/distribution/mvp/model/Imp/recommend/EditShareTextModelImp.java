/*
 * Saves edited product share text with one signed POST and reports the raw reply or the error
 * message to a listener. The shareInfo text is put into the map that is signed with a fresh
 * timestamp, then sent as form fields together with ts and sign.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.recommend.EditShareTextModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class EditShareTextModelImp implements EditShareTextModel {

    public OnListener listener;
    public EditShareTextModelImp(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void saveShareContentInfo(String Infos) {
        String url = "https://mobile.backend.example:446/product/addUpdProductShareContent";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // shareInfo is the only signed parameter; it must match the shareInfo sent below, since
        // the sign is computed from this map.
        params.put("shareInfo",Infos);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);
        // POST keeps the possibly long share text in the form body instead of the URL.
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("shareInfo",Infos)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message may be null, so saveError can receive null.
                        listener.saveError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.saveSuccess(response);
                    }
                });
    }

    public interface OnListener{
        void saveSuccess(String data);
        void saveError(String data);
    }
}
