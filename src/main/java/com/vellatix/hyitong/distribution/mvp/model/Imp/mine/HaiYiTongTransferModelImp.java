/*
 * Checks an account by posting Account and AccountType, signed with a timestamp, to the net
 * server. It passes the raw response string, or the error message, to a listener set at
 * construction.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.HaiYiTongTransferModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class HaiYiTongTransferModelImp implements HaiYiTongTransferModel{

    public HaiYiTongTransferOnclickLisenter lisenter;

    public HaiYiTongTransferModelImp(HaiYiTongTransferOnclickLisenter lisenter){
        this.lisenter=lisenter;
    }

    @Override
    public void checkMember(String account,String accountType) {
        String url= "https://net.shop.example:446/api/Account/CheckMember";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        // Account is put before AccountType. The form fields repeat both keys with the same
        // values, so what is sent matches what was signed.
        map.put("Account",account);
        map.put("AccountType",accountType);
        String ts= CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("Account",account)
                .addParams("AccountType",accountType)
                .build()
                .execute(new StringCallback() {
                    // The listener receives only the message string on failure. On success it gets
                    // the response text unparsed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    lisenter.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                    lisenter.onSuccess(info);
                    }
                });
    }

    public interface HaiYiTongTransferOnclickLisenter{
        void onSuccess(String info);
        void onError(String msg);
    }
}
