/*
 * Fetches object storage settings from the server and keeps them in Pref. getCountryInfo saves the
 * server's country name and code when the result code is "0", and getOssCountryList(Context) saves
 * the raw country list response. showOssDialog reads those saved values back and requests bucket
 * details for the saved code, storing bucket name, endpoint, access url and sync queue url. Those
 * two fetches therefore need to have finished before showOssDialog, or it works from null values.
 * Each request is a POST carrying a timestamp and a sign that CommonUtil builds from the params
 * map and that timestamp.
 */
package com.vellatix.hyitong.distribution.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellatix.hyitong.distribution.model.OssBucketInfoModel;
import com.vellatix.hyitong.distribution.model.OssCountryInfoModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * TODO: 获取Oss信息
 */

public class OssInfoUtil {

    /**
     * Replaced on each showOssDialog call by the parsed saved list. Gson returns null for a null
     * string, so this can become null.
     */
    private static List<OssCountryInfoModel> ossClist = new ArrayList<>();
    private static String countryName;
    private static String countryCode;

    public static void showOssDialog(int REQUETCODE, final Context activity) {
        try {
            // All three values come from saved preferences with null defaults.
            countryName = Pref.getString(activity, "ossCName", null);
            countryCode = Pref.getString(activity, "ossCode", null);
            Gson gson = new Gson();
            String ossJosnList = Pref.getString(activity, "ossClist", null);
            // A malformed saved list throws here, and the exception is caught, so no bucket
            // request is made.
            ossClist = gson.fromJson(ossJosnList, new TypeToken<List<OssCountryInfoModel>>() {
            }.getType());
            getOssCountryList(activity, countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取选择国家后的服务器信息
     *
     * @param mContext
     * @param countryCode
     */
    private static void getOssCountryList(final Context mContext, String countryCode) {
        String url = Interfaces.JavaApi_URL + Interfaces.GETOSSBUCKETINFO;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The same countryCode goes into the map used for signing and into the posted params.
        // Changing one without the other would make them disagree.
        params.put("countryCode", countryCode);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("countryCode", countryCode)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            OssBucketInfoModel bucketInfoModel = JSON.parseObject(response, OssBucketInfoModel.class);
                            // A null parse result stores nothing. Otherwise all four fields are
                            // saved as returned.
                            if (bucketInfoModel == null) {
                                return;
                            }
                            Pref.putString(mContext, "BUCKETNAME", bucketInfoModel.getBucketName());
                            Pref.putString(mContext, "ENDPOINT", bucketInfoModel.getEndPoint());
                            Pref.putString(mContext, "IMG_URL", bucketInfoModel.getAccessUrl());
                            Pref.putString(mContext, "SENDTOSYNCFILEQUENUEURL", bucketInfoModel.getSendToSyncFileQuenueUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取服务器国家信息
     *
     * @param mContext
     */
    public static void getCountryInfo(final Context mContext) {
        String url = Interfaces.JavaApi_URL + Interfaces.GETCOUNTRYINFO;

        // The signing map is empty because no params besides ts and sign are posted.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            OssCountryInfoModel ossCountryInfoModel = JSON.parseObject(response, OssCountryInfoModel.class);
                            // The constant-first equals tolerates a null result code. A null
                            // parsed model throws instead, which is caught, and nothing is stored.
                            if ("0".equals(ossCountryInfoModel.getResultCode())) {
                                Pref.putString(mContext, "ossCName", ossCountryInfoModel.getCountryName());
                                Pref.putString(mContext, "ossCode", ossCountryInfoModel.getCountryCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取服务器信息
     *
     * @param mContext
     */
    public static void getOssCountryList(final Context mContext) {
        String url = Interfaces.JavaApi_URL + Interfaces.GETOSSCOUNTRYLIST;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The response is stored as-is, with no result check. showOssDialog later
                        // parses it as a list of OssCountryInfoModel.
                        Pref.putString(mContext, "ossClist", response);
                    }
                });
    }
}
