/*
 * Wraps six member-profile requests, each built the same way. The business parameters go into an
 * ordered map, one timestamp is read, a sign is made from map and timestamp, and ts, sign and the
 * same parameters are sent through OkHttpUtils. Every request is asynchronous and returns nothing.
 * Its outcome reaches the listener given to the constructor through one error method and one or
 * more success methods, always as a raw string that the listener must parse. The requests go to
 * two different hosts and share no state except that listener.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.mine.PersonalInfoModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoModelImp implements PersonalInfoModel {
    /**
     * Receives every result of this model. It is public and not final, and the callbacks read it
     * when they fire rather than when the request starts, so replacing it redirects replies still
     * in flight.
     */
    public PersonalInfoOnclickLisenter lisenter;

    public PersonalInfoModelImp(PersonalInfoOnclickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Fetches the member's profile. The member ID and a fixed appType of 3 travel as one JSON
     * string in the condition parameter, which is both signed and sent.
     */
    @Override
    public void loadInfo(String memberId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("memberID", memberId);
            jsonObject.put("appType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //通信链接
        String link = "https://mobile.shop.example:446/member/getClientInfo";


        // LinkedHashMap keeps insertion order, so the order of the puts is the order in which
        // createIntnetSign sees the parameters.
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        // The signed value and the sent value come from two toString calls on the same unchanged
        // object, so they match character for character.
        signMap.put("condition", jsonObject.toString());

        // One timestamp is read and used both inside the sign and as the ts parameter, so the two
        // always agree.
        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);

        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("condition", jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the exception's message is passed on, and it may be null when the exception
                // carries none.
                lisenter.getError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                lisenter.getSuccess(response);
            }
        });
    }

    /**
     * Fetches one kind of member picture. picType is both a signed parameter and the key that
     * picks which success method receives the body.
     */
    @Override
    public void loadImg(final String memberId, final String picType) {
        //通信链接
        String link = "https://net.shop.example:446/api/Utility/GetMemberPic";

        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);
        signMap.put("PicType", picType);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId)
                .addParams("PicType", picType).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                lisenter.loadImgError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Dispatch happens after the response: "2" goes to the IDs handler, "3" to the
                // agreement handler, and any other value, null included, to the bill handler. For
                // example, picType "5" ends in loadImgSuccessBill. Errors are not split this way
                // and all go to loadImgError.
                if ("2".equals(picType)) {
                    lisenter.loadImgSuccessIDs(response);
                } else if ("3".equals(picType)) {
                    lisenter.loadImgSuccessAgreement(response);
                } else {
                    lisenter.loadImgSuccessBill(response);
                }
            }
        });
    }

    /**
     * Posts an already serialised client-info string under clientInfo. The caller builds the JSON,
     * and this method only signs and sends it.
     */
    @Override
    public void updateBuyerInfo(String json) {
        //通信链接
        String link = "https://net.shop.example:446/api/Account/UpdateClientInfo";

        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("clientInfo", json);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("clientInfo", json).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                lisenter.updateInfoError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                lisenter.updateInfoSuccess(response);
            }
        });
    }

    /**
     * Posts a delete for one picture. On success it hands picId back with the body, so the
     * listener can tell which picture a reply belongs to even with several deletes in flight. The
     * error path does not carry picId.
     */
    @Override
    public void deletePic(final String memberId, final String picId) {
        //通信链接
        String link = "https://net.shop.example:446/api/Utility/DeleteMemberPic";

        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);
        signMap.put("PicID", picId);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);

        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId).addParams("PicID", picId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                lisenter.deleteError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {

                lisenter.deleteSuccess(response, picId);
            }
        });
    }

    /**
     * Fetches the address code data with no business parameters, so the sign comes from an empty
     * map and the timestamp alone.
     */
    @Override
    public void loadCountry() {
        //通信链接
        String link = "https://mobile.shop.example:446/common/getAllAddressCodeData";

        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();

        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);

        OkHttpUtils.get().url(link).addParams("ts", timestamp).addParams("sign", sign).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                lisenter.loadCountryError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                lisenter.loadCountrySuccess(response);
            }
        });
    }

    /**
     * Posts a picture under the FileName parameter. addPosition is never sent; it travels with
     * picType to upLoadImgSuccess so the caller can tell where the uploaded picture goes.
     */
    @Override
    public void upLoadImg(final String memberId, final String picType, String fileContent, final int addPosition) {
        //通信链接
        String link = "https://net.shop.example:446/api/Utility/UploadMemberPicV2";

        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("MemberID", memberId);
        signMap.put("PicType", picType);
        // The FileName key carries fileContent, and that same value is both signed and sent.
        signMap.put("FileName", fileContent);


        String timestamp = CommonUtil.getTimestamp();

        String sign = CommonUtil.createIntnetSign(signMap, timestamp);


        OkHttpUtils.post().url(link).addParams("ts", timestamp).addParams("sign", sign).addParams("MemberID", memberId)
                .addParams("PicType", picType).addParams("FileName", fileContent).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                lisenter.upLoadImgError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                lisenter.upLoadImgSuccess(response, picType, addPosition);
            }
        });
    }

    /**
     * Callback set for this model: one error method per request and one success method per
     * outcome. Each receives the raw response string or the exception message.
     */
    public interface PersonalInfoOnclickLisenter {
        void getError(String message);

        void getSuccess(String info);

        void loadImgError(String message);

        void loadImgSuccessIDs(String info);

        void loadImgSuccessBill(String info);

        void loadImgSuccessAgreement(String info);

        void updateInfoError(String message);

        void updateInfoSuccess(String info);

        void deleteError(String message);

        void deleteSuccess(String info, String picId);

        void loadCountryError(String message);

        void loadCountrySuccess(String info);

        void upLoadImgError(String message);

        void upLoadImgSuccess(String info, String picType, int addPosition);
    }
}
