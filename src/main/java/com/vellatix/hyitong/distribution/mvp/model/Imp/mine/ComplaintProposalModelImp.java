/*
 * Submits member feedback as a signed POST to the net server and delivers the outcome to a
 * listener given at construction. MemberID and Comments are signed together with a timestamp and
 * sent as form fields. JsonSerializatorPresenter parses the reply into a ResponseModel before the
 * listener sees it.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.base.presenter.JsonSerializatorPresenter;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.mine.ComplaintProposalModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class ComplaintProposalModelImp implements ComplaintProposalModel{

    public ComplaintProposalOnclickLisenter lisenter;

    public ComplaintProposalModelImp(ComplaintProposalOnclickLisenter lisenter){
        this.lisenter=lisenter;
    }

    @Override
    public void feedBack(String memberID,String comments) {
        String url="https://net.shop.example:446/api/Utility/FeedBack";
        // MemberID is put before Comments, and LinkedHashMap keeps that insertion order for the
        // signer. The form fields sent repeat the same keys and values.
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("MemberID",memberID);
        map.put("Comments",comments);
        String ts=CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(map,ts);
        OkHttpUtils.post().url(url)
                .addParams("ts",ts)
                .addParams("sign",sign)
                .addParams("MemberID",memberID)
                .addParams("Comments",comments)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonSerializatorPresenter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    lisenter.onError(e.getMessage());
                    }

                    // onSuccess receives the parsed ResponseModel rather than raw text, and
                    // onError receives only the exception message.
                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        lisenter.onSuccess(response);
                    }
                });
    }

    public interface ComplaintProposalOnclickLisenter{
        void onSuccess(ResponseModel model);
        void onError(String msg);
    }
}
