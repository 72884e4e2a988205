/*
 * Loads a member's payment records one page at a time through a signed GET and hands the raw
 * response text, or the error message, to the listener given at construction.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.MyBillModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MyBillModelImp implements MyBillModel{
    public MyBillOnclickListenr listenr;
    public MyBillModelImp(MyBillOnclickListenr listenr){this.listenr=listenr;}
    @Override
    public void getBill(String memberID, String page, String pageSize) {
        String url="https://net.shop-api.example:446/api/Account/GetPayRecord";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        paramsMap.put("memberID",memberID);
        // page and pageSize are strings passed straight through; no number or range check happens
        // here, so any value the caller gives reaches the server.
        paramsMap.put("page",page);
        paramsMap.put("pageSize",pageSize);
        String ts = CommonUtil.getTimestamp();
        // The signature is built from the three entries above plus ts; each entry must be added
        // again below as a request parameter with the same key and value.
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign", sign)
                .addParams("memberID",memberID)
                .addParams("page",page)
                .addParams("pageSize",pageSize)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listenr.onGetError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.onGetSuccess(response);
                    }
                });
    }
    public interface MyBillOnclickListenr{
        void onGetSuccess(String info);
        void onGetError(String msg);
    }
}
