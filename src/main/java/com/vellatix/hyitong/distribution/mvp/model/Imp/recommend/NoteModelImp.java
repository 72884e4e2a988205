/*
 * Fetches a page of employee notes, the note type dictionary and a note's read ranking, each as a
 * signed asynchronous GET whose raw reply goes to one listener. Every request signs an ordered map
 * of its parameters with a fresh timestamp and sends ts, sign and those parameters. The notes list
 * call also reads the page number out of its own condition before sending, and returns it with the
 * reply. Each request has its own success callback; errors of the list and rank calls also carry
 * the library's request id.
 */
package com.vellatix.hyitong.distribution.mvp.model.Imp.recommend;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.mvp.model.recommend.NoteModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class NoteModelImp implements NoteModel {
    private NoteOnListener listener;

    public NoteModelImp(NoteOnListener listener) {
        this.listener = listener;
    }


    @Override
    public void getEmployeeNotesList(String condition) {
        // condition must be JSON object text, or parsing throws before any request is sent. The
        // page is captured now so the reply can be matched to the page that was asked for:
        // condition {"currentPage":"2"} yields "2", and onSuccessGetEmployeeNotesList later
        // receives that "2" with the response. A condition without currentPage yields null.
        String currentPage = JSONObject.parseObject(condition).getString("currentPage");
        String url = "https://mobile.backend.example:446/notes/getEmployeeNotesList";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The whole condition text, not only currentPage, is signed and sent.
        params.put("condition",condition);
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, time);

        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // id is the library's request id; no id is set on this request builder, so
                        // it carries whatever the library assigns by default.
                        listener.onFailure(id,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // currentPage is the value captured before the request, not one read from
                        // the response.
                        listener.onSuccessGetEmployeeNotesList(response,currentPage);
                    }
                });
    }

    @Override
    public void getNoteTypeList() {
        String url = "https://mobile.backend.example:446/common/getDictList";
        LinkedHashMap<String,String> paramsMap  = new LinkedHashMap<>();
        // The dictionary type is a fixed constant; it is put both in the signed map and in the
        // request, and the two must stay equal.
        paramsMap.put("dictType","NotesType");
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(paramsMap, ts);

        OkHttpUtils.get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("dictType","NotesType")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Type lookup failures have their own callback, separate from onFailure,
                        // so a failed dictionary load does not look like a failed notes page.
                        listener.getNotesTypeError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.getNotesTypeSuccess(response);
                    }
                });
    }


    //阅读排行榜
    @Override
    public void getNoteReadRank(String memberID, String employeeNotesID) {
        String url = "https://mobile.backend.example:446/notes/getNoteReadRankV2";
        // Both ids are signed in this order, memberID then employeeNotesID, and sent with the same
        // values below.
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("memberID", memberID);
        params.put("employeeNotesID", employeeNotesID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, ts);

        OkHttpUtils.get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberID)
                .addParams("employeeNotesID", employeeNotesID)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Ranking failures use a separate callback so they are not confused with
                        // notes list failures.
                        listener.onFailureGetNoteReadRank(id,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        listener.onSuccessGetNoteReadRank(response);
                    }
                });
    }

    /**
     * One success callback per request; the notes list and read rank errors pass the request id
     * and message, the type lookup error passes only the message.
     */
    public interface NoteOnListener {
        void onSuccessGetEmployeeNotesList(String response, String currentPage);

        void onFailure(int id,String message);

        void getNotesTypeSuccess(String data);

        void getNotesTypeError(String data);

        void onFailureGetNoteReadRank(int id,String message);

        void onSuccessGetNoteReadRank(String response);
    }
}
