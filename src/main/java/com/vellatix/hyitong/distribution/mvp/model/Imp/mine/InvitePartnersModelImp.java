/*
 * Fetches partner data for the invite screen through two signed POST requests that share one
 * listener. Each method copies its caller's page flag into the callbacks, so the listener can
 * match a response with the page that asked for it. getPartnersList and selectByBuyerID both
 * report through the same onloadSuccess and onloadError pair, so the callback alone does not tell
 * the listener which of the two requests answered.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.InvitePartnersModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class InvitePartnersModelImp implements InvitePartnersModel{
    public InvitePartnersOnclickListener listener;
    public InvitePartnersModelImp(InvitePartnersOnclickListener Listener){this.listener=Listener;}
    @Override
    public void getPartnersList(final String memberID,final int pageFalg) {
        String url= "https://mobile.shop-api.example:446/selectedSupplier/getInvitedFriendsByMemberID";
        LinkedHashMap<String,String>paramsMap=new LinkedHashMap<>();
        // The member id is sent under the key condition, both in the signed map and in the
        // request, and the two keys must stay identical.
        paramsMap.put("condition",memberID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign", sign)
                .addParams("condition",memberID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // pageFalg is final so this anonymous callback can capture it; it is
                        // passed back unchanged.
                        listener.onloadError(e.getMessage(),pageFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onloadSuccess(response,pageFalg);
                    }
                });
                }

    @Override
    public void selectByBuyerID(final String buyerlist,final int pageFalg) {
        String url="https://mobile.shop-api.example:446/member/selectBuyerInfoByBuyerID";
        LinkedHashMap<String,String> paramsMap=new LinkedHashMap<>();
        // The single buyerlist string is sent as-is under buyerID, with no splitting here.
        paramsMap.put("buyerID",buyerlist);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign", sign)
                .addParams("buyerID",buyerlist)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onloadError(e.getMessage(),pageFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onloadSuccess(response,pageFalg);
                    }
                });
    }


    public interface InvitePartnersOnclickListener{
        void onloadSuccess(String info,int pageFalg);
        void onloadError(String meg,int pageFalg);
    }
}
