/*
 * Fetches the member's finance account data with one signed GET and passes the raw response or the
 * error message to the listener held from construction. It hits the same account endpoint as
 * MyPageModelImp.loadBalance with the same MemberID parameter, but reports through onGetSuccess
 * and onGetError.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.MyWalletModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MyWalletModelImp implements MyWalletModel{
    public MyWalletOnclickListenr listenr;
    public MyWalletModelImp(MyWalletOnclickListenr listenr){this.listenr=listenr;}
    @Override
    public void loadBalance(String memberID) {
        String url="https://net.shop-api.example:446/api/Account/GetMyFinanceAccountInfo";
        LinkedHashMap<String,String> paramsMap=new LinkedHashMap<>();
        paramsMap.put("MemberID",memberID);
        String ts = CommonUtil.getTimestamp();
        // The signature covers MemberID and ts, the same pair that is sent, so both must change
        // together.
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
                        // Only the message is forwarded, and it can be null if the exception
                        // carries none.
                        listenr.onGetError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        listenr.onGetSuccess(info);
                    }
                });

    }
    public interface MyWalletOnclickListenr{
        void onGetSuccess(String info);
        void onGetError(String msg);
    }
}
