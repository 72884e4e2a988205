/*
 * Sends signed contact and customer-group requests to the mobile server and hands each raw
 * response string to one listener supplied at construction. Every method follows the same steps.
 * It puts the request fields into a LinkedHashMap, takes a timestamp, and computes a sign from
 * that map and timestamp. It then sends ts, sign and the same fields through OkHttpUtils. Lookups
 * use GET and changes use POST. Results arrive asynchronously, and the shared listener tells calls
 * apart by the url and flag echoed back to it. The exception is addContactsInfo, which has its own
 * callback pair.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.maillist;

import com.vellatix.hyitong.distribution.mvp.model.maillist.MailListModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MailListModelImp implements MailListModel {

    /**
     * Receives every outcome of every request this instance makes. It is set once in the
     * constructor, and the callbacks call it without a null check, so it must be non-null by the
     * time a response or failure arrives.
     */
    public MailListOnListener listener;

    public MailListModelImp(MailListOnListener listener){
        this.listener=listener;
    }

    /**
     * Fetches the contact member list by GET, so condition travels in the query string next to ts
     * and sign. signFalg is never sent; it is only echoed back with the url so a caller sharing
     * one listener can match the answer to this request.
     */
    @Override
    public void getMailList(String condition,final String signFalg) {
        String url="https://mobile.shop.example:446/contacts/selectContactsMemberList";
        // Only condition goes into the signed map. ts is given to the signer as a separate
        // argument and is also added as its own parameter, so the condition that is sent is the
        // same value that was signed.
        LinkedHashMap<String,String> map=new LinkedHashMap();
        map.put("condition",condition);
        // The timestamp is taken once and reused for both the sign and the ts parameter, so both
        // describe the same instant.
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.get().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures pass the exception message, which can be null for exceptions
                        // built without one. The url and flag go with it, so onError can be told
                        // apart per endpoint just as onSuccess can.
                        listener.onError(e.getMessage(),url,signFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is handed on as a raw string, and any parsing is left to the
                        // listener.
                        listener.onSuccess(response,url,signFalg);
                    }
                });
    }

    /**
     * Uses the same signed GET flow as getMailList against the owner-based member list endpoint.
     * Only the url differs, so a listener that branches on url sees this path.
     */
    @Override
    public void getMailList1ByOwnerID(String condition,final String signFalg) {
        String url="https://mobile.shop.example:446/contacts/selectMemberListByOwnerID";
        LinkedHashMap<String,String> map=new LinkedHashMap();
        map.put("condition",condition);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.get().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url,signFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url,signFalg);
                    }
                });
    }

    /**
     * Loads customer groups with the same signed GET flow, reporting through the shared onSuccess
     * and onError.
     */
    @Override
    public void getCustomerGroupList(String condition,final String signFalg) {
        String url="https://mobile.shop.example:446/contacts/selectCustomerGroupList";
        LinkedHashMap<String,String> map=new LinkedHashMap();
        map.put("condition",condition);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.get().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    listener.onError(e.getMessage(),url,signFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url,signFalg);
                    }
                });
    }

    /**
     * This is the first of the POST methods. ts, sign and condition travel as form fields rather
     * than query parameters, with the same signing rule as the GET calls.
     */
    @Override
    public void addUpdCustomerGroupMemberInfo(String condition, final String signFalg) {
        String url="https://mobile.shop.example:446/contacts/addUpdCustomerGroupMemberInfo";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("condition",condition);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url,signFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url,signFalg);
                    }
                });
    }

    /**
     * Uses the same signed POST flow as addUpdCustomerGroupMemberInfo. The listener receives this
     * url on both success and failure, so any url-based matching has to account for it.
     */
    @Override
    public void updateClientGroupMemberInfo(String condition, final String signFalg) {
        // This path sits under client rather than contacts.
        String url="https://mobile.shop.example:446/client/saveClientInfo";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("condition",condition);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url,signFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url,signFalg);
                    }
                });
    }

    /**
     * Deletes one group member by id. Unlike the other methods, both the signed map and the sent
     * field are keyed cGMID rather than condition, and the same key and value are used in both
     * places.
     */
    @Override
    public void deleteCustomerGroupMember(String cGMID, final String signFalg) {
        String url="https://mobile.shop.example:446/contacts/deleteCustomerGroupMember";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("cGMID",cGMID);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("cGMID",cGMID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e.getMessage(),url,signFalg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response,url,signFalg);
                    }
                });
    }

    /**
     * Posts condition to add contacts to a group. Results go to addContactsInfoSuccess or
     * addContactsInfoError instead of the shared pair, and only signFlag is passed back, not the
     * url.
     */
    @Override
    public void addContactsInfo(String condition, final String signFlag) {
        String url="https://mobile.shop.example:446/contacts/addContactsInfoToGroupMemberInfo";
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("condition",condition);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.addContactsInfoError(e.getMessage(),signFlag);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.addContactsInfoSuccess(response,signFlag);
                    }
                });
    }

    /**
     * Callback contract for this model. onSuccess and onError serve the first six request methods
     * with the url and caller flag echoed back, and the addContactsInfo pair serves the seventh.
     */
    public interface MailListOnListener{
        void onSuccess(String data,String url, String signFalg);
        void onError(String msg, String url, String signFalg);
        void addContactsInfoError(String msg, String signFlag);
        void addContactsInfoSuccess(String response, String signFlag);
    }
}
