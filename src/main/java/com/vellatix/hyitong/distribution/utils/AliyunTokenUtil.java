/*
 * Keeps short-lived cloud storage and video upload credentials current and builds the image upload
 * client from them. getInstance records the Context in a static field that the other methods read,
 * so it must be called before initData or any token request. initData decides from stored
 * preferences whether the image token (type 1) or the video token (type 2) needs fetching.
 * getAliyunSTSToken posts a signed request, fills the shared static credential fields from the
 * response and persists them, then rebuilds the OSS client or refreshes a given video upload
 * client.
 */
package com.vellatix.hyitong.distribution.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.UUID;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AliyunTokenUtil {
    private static Context mContext;
    /**
     * These hold the credentials from the most recent response of either type, so a video response
     * overwrites the ones the image client was built from.
     */
    public static String securityToken;
    public static String accessKeyID;
    private static String DEVICE_ID;
    private static String ENDPOINT;
    public static String accessKeySecret;
    public static OSSClient oss = null;
    private static long aliyunCreateTime;
    private static AliyunTokenUtil aliInstance;
    private AliyunTokenUtil() {
    }
    public static AliyunTokenUtil getInstance(Context context) {
        // The Context is replaced on every call, even after the instance exists, so later
        // callbacks use whichever Context was passed last.
        mContext = context;
        if (aliInstance == null) {
            synchronized (AliyunTokenUtil.class) {
                if (aliInstance == null) {
                    aliInstance = new AliyunTokenUtil();
                }
            }
        }
        return aliInstance;
    }

    @SuppressLint("MissingPermission")
    public void initData(){
        if(mContext==null){
            return;
        }
        ENDPOINT = Pref.getString(mContext, "ENDPOINT", null);
        String videoSecurityToken = Pref.getString(mContext, "videoSecurityToken", null);
        try{
            String aliyunCreateTime = Pref.getString(mContext, "aliyunCreateTime", null);
            String aliyunToken = Pref.getString(mContext, "aliyunToken", null);
            String aliyunLoseTime = Pref.getString(mContext, "aliyunLoseTime", null);
            // A missing video token triggers a type 2 fetch, independent of the image token check
            // below.
            if(videoSecurityToken==null){//证明没有获取到视频上传的token，需要重新获取
                AliyunTokenUtil.getAliyunSTSToken(2, null);
            }
            // Without a stored ENDPOINT the image token is never fetched. With one, a refresh is
            // forced when no token is stored or oss is null, for example after a process restart
            // clears the static client.
            if(ENDPOINT!=null){
                //aliyunLoseTime过期后重新获取token
                if ((!StringUtils.isBlank(aliyunToken)) && oss != null) {
                    // Example: created at 1,000,000 ms with the clock now at 4,600,000 ms gives
                    // 3600 seconds; with an aliyunLoseTime of "3000" the token is refreshed.
                    int seconds = (int) ((System.currentTimeMillis() - Long.parseLong(aliyunCreateTime)) / 1000);
                    if (seconds > Integer.valueOf(aliyunLoseTime)) {
                        getAliyunSTSToken(1, null);
                    }
                } else {
                    getAliyunSTSToken(1, null);
                }
            }
        }catch (NumberFormatException e){
            // A missing or non-numeric stored creation time or lifetime ends up here, and the
            // image token is not refreshed on this call.
            e.printStackTrace();
        }
    }

    /**
     * 获取阿里相关的token
     *
     * @param type 1、图片上传，2、视频上传
     */
    public static void getAliyunSTSToken(final int type, final VODSVideoUploadClientImpl vodsVideoUploadClient) {
        // Recorded when the request starts, not when it completes, so the age computed later
        // slightly exceeds the token's real age.
        aliyunCreateTime = System.currentTimeMillis();
        // Each request gets a fresh 32-character hex device ID: a random UUID with its four dashes
        // removed.
        DEVICE_ID = UUID.randomUUID().toString().replace("-", "");
        String url = "https://mobile.distribution.example:446/common/getAliyunSTSTokenV1";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("deviceID", DEVICE_ID);
        map.put("type", String.valueOf(type));
        String times = CommonUtil.getTimestamp();
        // The signature covers only deviceID and type, which the map keeps in insertion order,
        // plus the timestamp; the same values are then sent as form parameters.
        String sign = CommonUtil.createIntnetSign(map, times);
        OkHttpUtils.post().url(url).addParams("ts", times).addParams("sign", sign).
                addParams("deviceID", DEVICE_ID).addParams("type", String.valueOf(type)).build().execute(new StringCallback() {
            // Network errors are dropped without changing any field or preference, so initData
            // requests again on its next run.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                if (StringUtils.isNotBlank(response)) {
                    JSONObject objjson;
                    try {
                        objjson = new JSONObject(response);
                        // getString throws JSONException for any missing key, and then nothing
                        // from that key onward is assigned or stored.
                        String failureTime = objjson.getString("durationSeconds");
                        securityToken = objjson.getString("securityToken");
                        accessKeyID = objjson.getString("accessKeyID");
                        accessKeySecret = objjson.getString("accessKeySecret");
                        // Type 1 persists the lifetime, creation time and token so initData can
                        // judge expiry after a restart. It then rebuilds oss from the static
                        // fields just assigned, which is why those assignments come first.
                        if (1 == type) {
                            //保存过期时长
                            Pref.putString(mContext, "aliyunLoseTime", failureTime);
                            Pref.putString(mContext, "aliyunCreateTime", "" + aliyunCreateTime);
                            Pref.putString(mContext, "aliyunToken", securityToken);
                            //初始化阿里图片上传
                            initAliyun();
                        } else {
                            // Video responses must also carry failureTimeIOS, which becomes the
                            // expiry passed to the upload client.
                            String expriedTime = objjson.getString("failureTimeIOS");
                            //刷新点播视频上传Token信息
                            Pref.putString(mContext, "videoExpriedTime", expriedTime);
                            Pref.putString(mContext, "videoAccessKeyId", accessKeyID);
                            Pref.putString(mContext, "videoSecurityToken", securityToken);
                            Pref.putString(mContext, "videoAccessKeySecret", accessKeySecret);
                            // With no client passed, as when called from initData, the new video
                            // credentials are only saved to preferences.
                            if (vodsVideoUploadClient != null) {
                                vodsVideoUploadClient.refreshSTSToken(accessKeyID, accessKeySecret, securityToken, expriedTime);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 初始化阿里相关的
     */
    private static void initAliyun() {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyID, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(10); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(mContext, "https://" + Pref.getString(mContext, "ENDPOINT", null), credentialProvider, conf);
    }
}
