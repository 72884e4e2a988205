/*
 * Talks to the message service for the member screen: getNews loads one page of messages, and
 * viewMessage sends a single view call for a member. Both are signed GET requests built the same
 * way, and each reports to its own success and error pair on the listener supplied at
 * construction. Neither call waits for the other, so any ordering between loading and viewing is
 * left to the caller.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.MyNewsModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MyNewsModelImp implements MyNewsModel{
    public MyNewsOnclickListenr listenr;
    public MyNewsModelImp(MyNewsOnclickListenr listenr){this.listenr=listenr;}

    @Override
    public void getNews(String memberID, String page, String pageSize) {
        String url="https://net.shop-api.example:446/api/Utility/GetMessageList";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        // These keys start with capitals, unlike the bill request, and the same spelling is used
        // in the map and in addParams so the signed values match what is sent.
        paramsMap.put("MemberID",memberID);
        paramsMap.put("Page",page);
        paramsMap.put("PageSize",pageSize);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("MemberID",memberID)
                .addParams("Page",page)
                .addParams("PageSize",pageSize)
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

    @Override
    public void viewMessage(String memberID) {
        String url="https://net.shop-api.example:446/api/Utility/ViewMessage";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        // Only the member id is signed and sent; the call names no specific message.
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
                        // View failures use their own callbacks, so a failed view does not trigger
                        // the list callbacks.
                        listenr.onViewError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listenr.onViewSuccess(response);
                    }
                });
    }

    public interface MyNewsOnclickListenr{
        void onGetSuccess(String info);
        void onGetError(String msg);
        void onViewSuccess(String info);
        void onViewError(String msg);
    }
}
