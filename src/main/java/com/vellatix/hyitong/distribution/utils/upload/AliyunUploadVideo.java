/*
 * Uploads a local video and its cover image to Aliyun VOD through the short-video upload client,
 * using STS credentials read from preferences. upLoadVideo stores the context and client in static
 * fields, loads and checks the credentials and both files, then hands off to setVideoInfo.
 * setVideoInfo builds the session, starts a pause/resume timer, begins the upload and opens a
 * progress dialog. Upload callbacks post messages to the static handler, which moves the dialog's
 * bar or, on code 300, dismisses the dialog and calls the registered success listener. All state
 * lives in static fields, so a second upload overwrites the first one's context, client, timer and
 * dialog.
 */
package com.vellatix.hyitong.distribution.utils.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.utils.AliyunTokenUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AliyunUploadVideo {
    private static VODSVideoUploadClientImpl mVodsVideoUploadClient;
    private static Timer mTimer;
    public static Context mContext;
    public static String accessKeyId;
    public static String accessKeySecret;
    public static String securityToken;
    /**
     * Expiry time from the STS response, passed to the session as a string.
     */
    public static String expriedTime;
    public static AlertDialog downloadDialog;
    private static String videoID;
    public static SeekBar progressBar;
    public static TextView progressTv;
    public static OnUploadVideoSuccessListener onUploadVideoSuccessListener;
    private static String imageNetUrl;

    /**
     * Entry point: mContext must be assigned before getAccessInfo, because that method reads
     * preferences through it. Each failed check shows a short toast and returns before any upload
     * or dialog starts.
     */
    public static void upLoadVideo(Context context,VODSVideoUploadClientImpl vodsVideoUploadClient, final String imageSavePaths, final String videoSavePaths){
        mContext=context;
        mVodsVideoUploadClient=vodsVideoUploadClient;
        getAccessInfo();
        if(StringUtil.isEmpty(accessKeyId)){
            ToastUtil.showShort(context,"网络错误");
            return;
        }
        if(StringUtil.isEmpty(accessKeySecret)){
            ToastUtil.showShort(context,"网络错误");
            return;
        }
        if(StringUtil.isEmpty(securityToken)){
            ToastUtil.showShort(context,"网络错误");
            return;
        }
        if(StringUtil.isEmpty(expriedTime)){
            ToastUtil.showShort(context,"网络错误");
            return;
        }
        // Both paths must exist on disk; the video is checked first, so a missing video and a
        // missing image show the same toast.
        if(!new File(videoSavePaths).exists()){
            ToastUtil.showShort(context,"上传失败");
            return;
        }
        if(!new File(imageSavePaths).exists()){
            ToastUtil.showShort(context,"上传失败");
            return;
        }
        setVideoInfo(vodsVideoUploadClient,imageSavePaths,videoSavePaths);
    }
    /**
     * Builds the upload session from the static credentials, so upLoadVideo (or getAccessInfo)
     * must have filled them first.
     */
    public static void setVideoInfo(VODSVideoUploadClientImpl vodsVideoUploadClient, String imageSavePaths, String videoSavePaths){
        // Up to 2 retries, with 15,000 ms connect and socket timeouts.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)//最大失败重试次数
                .setConnectionTimeout(15 * 1000)//连接超时 ms
                .setSocketTimeout(15 * 1000)//socket超时
                .build();
        SvideoInfo svideoInfo = new SvideoInfo();
        // The video's title is its file name, e.g. "clip.mp4" for /sdcard/clip.mp4.
        svideoInfo.setTitle(new File(videoSavePaths).getName());
        svideoInfo.setDesc("");// 描述
        svideoInfo.setCateId(1);//分类ID
        // The part size is 512000 bytes, so a 2,048,000-byte video is sent in 4 parts.
        VodSessionCreateInfo vodSessionCreateInfo= new VodSessionCreateInfo.Builder()
                .setImagePath(imageSavePaths)
                .setVideoPath(videoSavePaths)
                .setAccessKeyId(accessKeyId)
                .setAccessKeySecret(accessKeySecret)
                .setSecurityToken(securityToken)
                .setExpriedTime(expriedTime)//过期时间（从sts获取的字段）
                .setIsTranscode(true) //上传后是否进行视频转码
                .setSvideoInfo(svideoInfo)//设置视频基本信息
                .setPartSize(512000L)//分片大小，单位字节
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();
        //每隔10秒暂停并恢复一次上传
        {
            // The timer is kept in a static field so the dialog's dismiss listener can cancel it;
            // its first run is 5 s after scheduling and then every 10 s.
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    vodsVideoUploadClient.pause();
                    vodsVideoUploadClient.resume();
                }
            };
            mTimer.schedule(timerTask, 5 * 1000, 10 * 1000);
        }
        // The callbacks do not touch views directly; they post message codes to the handler
        // instead.
        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                // Stored statically so the handler can read them when it handles code 300.
                videoID=videoId;
                imageNetUrl=imageUrl;
                handler.sendEmptyMessage(300);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                // Dismissing the dialog runs its onDismiss listener, which stops the timer and
                // cancels the client.
                downloadDialog.dismiss();// 关闭进度框，同时停止计时与上传
                ToastUtil.showShort(mContext,"上传失败");
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Integer percent: 256000 of 1024000 bytes gives 25, sent as the message code.
                int b = (int) (uploadedSize * 100 / totalSize);
                handler.sendEmptyMessage(b);
            }

            @Override
            public void onUploadRetry(String code, String message) {
            }

            @Override
            public void onUploadRetryResume() {
            }

            @Override
            public void onSTSTokenExpried() {
                // On token expiry, asks AliyunTokenUtil for a new STS token for this same client.
                AliyunTokenUtil.getAliyunSTSToken(2,vodsVideoUploadClient);
            }
        });
        // The dialog is created only after the upload call has been made.
        startLoadProgress();
    }
    //显示上传进度框
    public static void startLoadProgress() {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.update_progress, null);
        // Disabled so the user cannot drag the progress bar.
        progressBar = (SeekBar) v.findViewById(R.id.progress);
        progressBar.setEnabled(false);
        progressTv = (TextView) v
                .findViewById(R.id.tv);
        ((TextView) v.findViewById(R.id.progress_name))
                .setText("正在上传");
        ((TextView) v.findViewById(R.id.cancel)).setVisibility(View.GONE);// 隐藏按钮
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(v);
        downloadDialog = builder.create();
        // Touches outside the dialog do not close it, so they cannot cancel the upload by
        // accident.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal (success, failure or otherwise): the timer stops and
                // cancel is called on the client.
                if(mVodsVideoUploadClient!=null){
                    mTimer.cancel();
                    mVodsVideoUploadClient.cancel();//取消上传
                }
            }
        });
    }
    //处理上传进度与上传完成的消息
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what >=0 && msg.what <= 100) {
                // Older or repeated percentages are ignored, e.g. a 40 arriving after 55 leaves
                // the bar at 55.
                if (progressBar.getProgress() < msg.what) {// 进度只增不减
                    progressBar.setProgress(msg.what);
                    progressTv.setText(msg.what + "%");
                }
            } else if(msg.what==300){
                // Closing the dialog comes first, which stops the timer through the dismiss
                // listener before the listener is told about success.
                downloadDialog.dismiss();
                if(onUploadVideoSuccessListener!=null){
                    onUploadVideoSuccessListener.OnUploadVideoSuccess(videoID,imageNetUrl);
                }
            }
        };
    };
    /**
     * Missing keys come back as null, which the isEmpty checks in upLoadVideo reject.
     */
    public static void getAccessInfo(){
        accessKeyId= Pref.getString(mContext,"videoAccessKeyId",null);
        accessKeySecret=Pref.getString(mContext,"videoAccessKeySecret",null);
        securityToken=Pref.getString(mContext,"videoSecurityToken",null);
        expriedTime=Pref.getString(mContext,"videoExpriedTime",null);
    }
    /**
     * Must be set before the upload finishes; otherwise success only closes the dialog.
     */
    public static void setOnUploadVideoSuccessListener(OnUploadVideoSuccessListener onUploadVideoSuccessListener1) {
        onUploadVideoSuccessListener = onUploadVideoSuccessListener1;
    }
    /**
     * Receives the VOD video id and the uploaded cover image's URL.
     */
    public interface OnUploadVideoSuccessListener {
        void OnUploadVideoSuccess(String videoID, String imageNetUrl);
    }
}
