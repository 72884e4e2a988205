/*
 * Fetches a ShareDesc with a signed HTTP GET and hands the result to the OnListener given at
 * construction. GetShareDescribe signs a one-entry map with a fresh timestamp through CommonUtil
 * and sends ts, sign and the same entry as query parameters. The GenericsCallback turns the
 * response into a ShareDesc using the JsonSerializatorPresenter passed to it, then calls
 * onSuccess, or hands the exception to onFailure.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp;

import com.vellatix.hyitong.distribution.base.presenter.JsonSerializatorPresenter;
import com.vellatix.hyitong.distribution.model.ShareDesc;
import com.vellatix.hyitong.distribution.mvp.model.ShareDescribeModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class ShareDescribeModelImp implements ShareDescribeModel {

    private OnListener listener;
    public interface OnListener{
        void onError(String s);
        void onSuccess(ShareDesc shareDesc);
        void onFailure(Throwable arg0);
    }

    public ShareDescribeModelImp(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void GetShareDescribe(String Token) {
        String path = "https://api.shop.example:446/api/Utility/GetSystemConfig";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The Token argument is both signed and sent under the key MemberID, so the signed value
        // and the query value stay identical.
        map.put("MemberID", Token);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map,time);
        OkHttpUtils
                .get()
                .url(path)
                .addParams("ts",time)
                .addParams("sign",sign)
                .addParams("MemberID", Token)
                .build()
                .execute(new GenericsCallback<ShareDesc>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The whole exception object goes to onFailure, so the caller keeps its
                        // type and cause, not just the message.
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ShareDesc response, int id) {
                        listener.onSuccess(response);
                    }
                });
    }
}
