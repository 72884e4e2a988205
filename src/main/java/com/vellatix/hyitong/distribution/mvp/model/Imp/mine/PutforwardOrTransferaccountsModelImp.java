/*
 * Loads the data for a withdrawal or transfer screen: the member's withdrawal account details and
 * whether a real-time withdrawal is allowed now. Both calls sign their parameters with one
 * timestamp, send them through OkHttpUtils and hand the raw body or the error message to the
 * constructor's listener. The two requests do not depend on each other.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.PutforwardOrTransferaccountsModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class PutforwardOrTransferaccountsModelImp implements PutforwardOrTransferaccountsModel {
    public PutforwardOrTransferaccountsOnclickLisenter lisenter;

    public PutforwardOrTransferaccountsModelImp(PutforwardOrTransferaccountsOnclickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Reads the withdrawal account details with a GET. The map key and the query name are both
     * memberID with a lower-case m, unlike the MemberID used by other requests, and the two must
     * stay identical because the sign is built from the map.
     */
    @Override
    public void getDrawNum(final String memberId) {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/GetWithDrawAccountInfo";

//        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("memberID", memberId);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("memberID", memberId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                lisenter.getError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                lisenter.getSuccess(response);
            }
        });
    }

    /**
     * Asks by POST whether a withdrawal is possible now. It sends no member data, so the sign
     * covers only an empty map and the timestamp, and the verdict must be read from the body given
     * to checkSuccess.
     */
    @Override
    public void checkIsCanDraw() {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/CheckIsCanWithDrawalRealTime";

//        参数集合
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                lisenter.checkError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {

                lisenter.checkSuccess(response);
            }
        });
    }

    /**
     * Two pairs of callbacks, one pair per request. Errors carry only the exception message.
     */
    public interface PutforwardOrTransferaccountsOnclickLisenter {
        void getError(String message);

        void getSuccess(String info);

        void checkError(String message);

        void checkSuccess(String info);
    }
}
