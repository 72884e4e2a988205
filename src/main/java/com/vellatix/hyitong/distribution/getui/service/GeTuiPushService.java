package com.vellatix.hyitong.distribution.getui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务所在的 Service（PushManager.initialize 启动它）。
 * 以 START_STICKY 运行，被系统回收后重新启动，推送连接随之恢复。
 */
public class GeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to restart the service after it is killed. The restart
        // comes with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
