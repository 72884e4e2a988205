/*
 * Uploads a local file to Aliyun OSS through the shared client in AliyunTokenUtil and reports what
 * happened. upyload copies the token, endpoint, member id and bucket from Pref into static fields,
 * stores the start time in Pref under the local path, and starts an asynchronous put. On success,
 * the object key is sent by GET to a sync URL that is also read from Pref. On failure, the elapsed
 * time and file size are worked out and UploadFile posts a signed record to a fixed endpoint. All
 * state is static, so each call replaces the values that callbacks still pending from earlier
 * calls will read.
 */
package com.vellatix.hyitong.distribution.utils.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vellatix.hyitong.distribution.model.UploadFileRecordModel;
import com.vellatix.hyitong.distribution.utils.AliyunTokenUtil;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class AliyunUpload {
    public static Context mContext;
    protected static Double fileS;

    public static String bucketName="";
    private static String endPoint;
    private static String aliyunToken;
    private static String memberId;
    public static void upyload(final String savePath,final String path,Context context){
        aliyunToken  = Pref.getString(context,"aliyunToken",null);
        endPoint=Pref.getString(context,"ENDPOINT",null);
        memberId=Pref.getString(context,"MEMBERID",null);
        bucketName=Pref.getString(context,"BUCKETNAME",null);
        // The timestamp stored here under the local path is what onFailure subtracts from the
        // current time to get the upload duration.
        Pref.putString(context,path, System.currentTimeMillis()+"");
        mContext=context;
        try{
            // savePath becomes the object key in bucketName, and path is the local file that is
            // read.
            PutObjectRequest put=new PutObjectRequest(bucketName,savePath,path);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            // The callbacks run after upyload has returned, so they see mContext and the static
            // settings as they are at that moment; only exceptions thrown while building the
            // request reach the catch below.
            AliyunTokenUtil.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String saveKey=request.getObjectKey();
                    sendToSyncFileQuenueUrl(saveKey,mContext);
                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Elapsed milliseconds: a start of 1000 and a current time of 4500 give
                    // 3500.0.
                    double time= System.currentTimeMillis()-Long.parseLong(Pref.getString(mContext,request.getUploadFilePath(),null));
                    fileS=getFile(new File(request.getUploadFilePath()));
                    // Each non-null exception sends its own record, so a failure carrying both a
                    // client and a service exception produces two records with the same time and
                    // size.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                        UploadFile(savePath,time ,clientExcepion.getMessage());
                    }
                    if (serviceException != null) {
                        UploadFile(savePath,time ,serviceException.getMessage());
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private static void sendToSyncFileQuenueUrl(String saveKey, Context context) {
        // The object key goes as the saveKey query parameter; both callbacks ignore the outcome,
        // so a failed sync is not reported anywhere.
        String url= Pref.getString(context,"SENDTOSYNCFILEQUENUEURL",null);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("saveKey", saveKey)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
    /**
     * f.length()/1024 is long division done before boxing, so the size is whole kilobytes rounded
     * down: 2047 bytes gives 1.0.
     */
    public static Double getFile(File f){
        Double size = 0.00;
        size = Double.valueOf(f.length()/1024);
        return size;
    }
    //上报数据给服务器
    private static void UploadFile(String fileName, double time,String result) {
        UploadFileRecordModel uploadFileRecordModel=new UploadFileRecordModel();
        uploadFileRecordModel.setFileName(fileName);
        // fileS is the static value that onFailure sets just before calling this method.
        uploadFileRecordModel.setFileSize(fileS +"");
        uploadFileRecordModel.setSpendSec(time +"");
        uploadFileRecordModel.setMemberID(memberId);
        uploadFileRecordModel.setUploadType("2");
        uploadFileRecordModel.setBucketName(bucketName);
        uploadFileRecordModel.setEndPoint(endPoint);
        uploadFileRecordModel.setAccessToken(aliyunToken);
        uploadFileRecordModel.setUploadResult(result);
        String url="https://upload.example:446/api/Utility/AddUploadFileRecord";
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // The sign is computed over this map and ts, and the same JSON and ts are posted below, so
        // the map and the posted parameters must stay identical.
        linkedHashMap.put("UploadFileRecordInfo",JSON.toJSONString(uploadFileRecordModel));
        String ts= CommonUtil.getTimestamp();
        String sign=CommonUtil.createIntnetSign(linkedHashMap,ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts",ts)
                .addParams("sign", sign)
                .addParams("UploadFileRecordInfo", JSON.toJSONString(uploadFileRecordModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
}
