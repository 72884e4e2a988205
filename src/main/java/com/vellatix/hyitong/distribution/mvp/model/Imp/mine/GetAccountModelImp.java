/*
 * Manages the member's pay accounts and account switching through signed requests to the mobile
 * server, with one listener receiving every result. Each method signs its fields with a fresh
 * timestamp and sends the same fields plus ts and sign. It routes the raw response string, or the
 * exception message, to a method pair of its own. Listing pay accounts uses GET, while deleting
 * and switching use POST.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.model.AccountModel;
import com.vellatix.hyitong.distribution.mvp.model.mine.GetAccountModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Description: 数据实现类
 */
public class GetAccountModelImp implements GetAccountModel{
    /**
     * Shared by all four requests and set once in the constructor; every callback calls it without
     * a null check.
     */
    public GetAccountOnclickLisenter lisenter;

    public GetAccountModelImp(GetAccountOnclickLisenter lisenter){
        this.lisenter=lisenter;
    }

    /**
     * Deletes a pay account by maid. The model argument is never sent; the callback captures it
     * and hands it back with the response on success, so the caller receives the same AccountModel
     * it passed in. Errors carry only the message.
     */
    @Override
    public void delete(String maid, final AccountModel model) {
        String url="https://mobile.shop.example:446/account/deleteMemberPayAccount";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("maid",maid);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("maid",maid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        lisenter.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        lisenter.onSuccess(response,model);
                    }
                });
    }

    /**
     * Lists pay accounts by GET, so memberID and type are signed in that order and sent as query
     * parameters.
     */
    @Override
    public void loadBankInfo(String memberID, String type) {
        String url="https://mobile.shop.example:446/account/getMemberPayAccountList";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("memberID",memberID);
        map.put("type",type);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.get().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("memberID",memberID)
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        lisenter.onGetInfoError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                    lisenter.onGetInfoSuccess(info);
                    }
                });
    }


    /**
     * Switches the account for a member on a device. Three fields are signed and sent: memberID,
     * deviceID and appType.
     */
    @Override
    public void switchAccount(String memberID, String deviceID) {
        String url="https://mobile.shop.example:446/member/switchAccount";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("memberID",memberID);
        map.put("deviceID",deviceID);
        // appType is fixed rather than taken from the caller. Because it is put into the signed
        // map and also sent as a parameter, it counts toward the sign like the other fields.
        String appType= "3";
        map.put("appType",appType);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("memberID",memberID)
                .addParams("deviceID",deviceID)
                .addParams("appType",appType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    lisenter.onSwitchError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                    lisenter.onSwitchSuccess(info);
                    }
                });
    }

    /**
     * Switches from sourceMemberID to targetMemberID on deviceID. It signs four fields in the
     * order source, target, device, appType, using the same fixed appType as switchAccount.
     */
    @Override
    public void switchToTagertAccount(String sourceMemberID, String targetMemberID, String deviceID) {
        String url="https://mobile.shop.example:446/member/switchToTargetAccount";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("sourceMemberID",sourceMemberID);
        map.put("targetMemberID",targetMemberID);
        map.put("deviceID",deviceID);
        String appType= "3";
        map.put("appType",appType);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("sourceMemberID",sourceMemberID)
                .addParams("targetMemberID",targetMemberID)
                .addParams("deviceID",deviceID)
                .addParams("appType",appType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    lisenter.onSwitchToTagertAccountError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String info, int id) {
                    lisenter.onSwitchToTagertAccountSuccess(info);
                    }
                });
    }

    /**
     * There is one success/error pair per request: onSuccess and onError for delete, the GetInfo
     * pair for loadBankInfo, the Switch pair for switchAccount, and the SwitchToTagertAccount pair
     * for switchToTagertAccount.
     */
    public interface GetAccountOnclickLisenter{
        void onError(String msg);
        void onSuccess(String response, AccountModel model);
        void onGetInfoSuccess(String response);
        void onGetInfoError(String msg);
        void onSwitchSuccess(String info);
        void onSwitchError(String msg);
        void onSwitchToTagertAccountSuccess(String info);
        void onSwitchToTagertAccountError(String msg);
    }
}
