/*
 * Handles callbacks from the push SDK service. Only transparent message data is acted on; the
 * other callbacks log or do nothing. A payload is read as JSON text holding a message string and
 * an integer action type, and both are kept in instance fields. When the app's own process is in
 * the foreground, the pending message in Pref is cleared and the content is broadcast. Otherwise
 * the message is saved to Pref and shown as a system notification.
 */
package com.vellatix.hyitong.distribution.getui.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.vellatix.hyitong.distribution.utils.NotificationUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

    /**
     * Last parsed content and action type. A successful parse is the only thing that overwrites
     * them, so a payload that fails to parse is handled with the values an earlier message left
     * here, or with the initial empty string and 0.
     */
    private String massege = "";
    private int actionType = 0;

    private Context mContext;
    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i(this.getClass().getSimpleName(),clientid);
    }

    @Override
    @RequiresApi(api = 26)
    public void onReceiveMessageData(Context context,GTTransmitMessage msg) {
        mContext = context;
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            try {
                JSONObject objjson = new JSONObject(data);
                massege = objjson.getString("msgCotent");
                actionType = objjson.getInt("actionType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // In the foreground the message is delivered live, and the stored type -1 and empty
            // content leave nothing pending for a later read of these keys.
            if (!isBackground(context)) {
                //前台
                Pref.putInt(this, "geTui_msgType", -1);
                Pref.putString(this, "geTui_msgContent", "");
                sendMessage(massege, actionType);
            } else {
                // In the background the type and content are kept under the same Pref keys, and a
                // notification is posted with those values.
                Pref.putInt(this, "geTui_msgType", actionType);
                Pref.putString(this, "geTui_msgContent", massege);
                //后台
                NotificationUtil.initGTNotification(mContext, actionType, massege);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.i("=======","是否在线：" + b);
    }

    @Override
    public void onReceiveCommandResult(Context context,GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context,GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context,GTNotificationMessage gtNotificationMessage) {
    }


    /** 发送消息 */
    private void sendMessage(String msg,int type) {
        // Receivers registered for this action get the content in extra "msg" and the action type
        // in extra "type".
        Intent intent = new Intent("com.GTTransmitMessage.msg");
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Reports whether the process named exactly after this app's package runs below foreground
     * importance. If no listed process has that name, the result is false, and the caller then
     * takes the foreground path.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
