/*
 * Posts a system notification for a push message after a one-second delay; tapping it opens
 * MainActivity with the message type and text as extras. Each call stores context, type and
 * message in static fields. While a worker thread is sleeping, a further call only overwrites
 * those fields and returns, so the pending notification shows the latest values. The notification
 * id is the type, so a new message of the same type replaces the earlier one.
 */
package com.vellatix.hyitong.distribution.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;

public class NotificationUtil {

    private static Thread mThread;
    private static NotificationManager notificationManager;
    private static Context mContext;
    private static int mType;
    private static String mMsg;
    /**
     * Set at the start of the worker's run and cleared in finally, even when it is interrupted.
     * initGTNotification checks it to avoid starting another thread during the wait.
     */
    private static boolean waitTing=false;

    /**
     * 初始化个推消息提醒
     *
     * @param context
     * @param type    消息类型
     * @param msg     消息内容
     */
    public static void initGTNotification(Context context, int type, String msg) {
        mContext = context;
        mType=type;
        mMsg=msg;
        // A thread whose run has finished is dropped and replaced. Only a waiting one makes the
        // call return early, after the fields above have already been updated.
        if(mThread!=null){
            if(waitTing){
                return;
            }
            mThread=null;
        }
        mThread=new Thread(new Runnable() {
            @Override
            public void run() {
                waitTing=true;
                try {
                    // Values written by other calls during this sleep are read after it ends, so a
                    // burst of messages produces one notification.
                    Thread.sleep(1000);
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android 8 and later, the channel_id channel that the builder names
                        // must exist before posting. It is created here each time a notification
                        // is posted.
                        NotificationChannel mChannel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                        mChannel.enableLights(true);
                        mChannel.enableVibration(true);
                        mChannel.setLightColor(Color.RED);
                        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        mChannel.setShowBadge(true);

                        mChannel.setBypassDnd(true);

                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400});
                        notificationManager.createNotificationChannel(mChannel);
                    }

                    Intent resultIntent = new Intent(mContext, MainActivity.class);
                    resultIntent.putExtra("msgType", mType);
                    resultIntent.putExtra("msgContent", mMsg);
                    // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its extras. Tapping any shown notification therefore opens
                    // MainActivity with the newest type and message.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(
                            mContext,
                            1,
                            resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "channel_id")
                            // 小图标
                            .setSmallIcon(R.drawable.icon)
                            // 通知栏消息标题
                            .setContentTitle("示例商城")
                            .setContentText(mMsg)
                            .setOnlyAlertOnce(false)
                            .setAutoCancel(true)
                            // 通知在通知栏滚动显示的信息
                            .setTicker("新消息")
                            // 发送通知时声音、闪光及振动的效果
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(resultPendingIntent);

                    /*
                     * 设置优先级，设置后通知会在屏幕上方弹出
                     */
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Priority 1 is the high priority level used for heads-up display before
                        // Android 8. From Android 8 on, the channel importance decides instead.
                        mBuilder.setPriority(1);
                    }
                    // Using mType as the id keeps at most one visible notification per message
                    // type.
                    notificationManager.notify(mType, mBuilder.build());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    waitTing=false;
                }
            }
        });
        mThread.start();
    }
}
