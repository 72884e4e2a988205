package com.vellatix.hyitong.distribution.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：WIFI切换为4G（移动网络）、4G切换为WIFI、网络断开时通知NetChangeListener
 */
public class NetWatchdog {

    private static final int NET_NONE = 0;
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;

    private final Context mContext;
    private NetChangeListener mNetChangeListener;
    /** 上一次的网络类型 */
    private int mLastNetType;
    /** 是否已注册广播 */
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only three transitions notify: WIFI to mobile, mobile to WIFI, and any network to
            // none. Other changes, such as none to a network, only update the last type.
            int netType = getNetType(context);
            if (mNetChangeListener != null) {
                if (netType == NET_MOBILE && mLastNetType == NET_WIFI) {
                    mNetChangeListener.onWifiTo4G();
                } else if (netType == NET_WIFI && mLastNetType == NET_MOBILE) {
                    mNetChangeListener.on4GToWifi();
                } else if (netType == NET_NONE && mLastNetType != NET_NONE) {
                    mNetChangeListener.onNetDisconnected();
                }
            }
            // Updated even with no listener, so a listener set later compares against the current
            // state.
            mLastNetType = netType;
        }
    };

    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mNetChangeListener = listener;
    }

    /**
     * 开始监听网络变化
     */
    public void startWatch() {
        // Read before registering. The connectivity broadcast is sticky and arrives right after
        // registerReceiver, and with the same type already stored it triggers nothing.
        mLastNetType = getNetType(mContext);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mReceiver, filter);
        mRegistered = true;
    }

    /**
     * 停止监听网络变化
     */
    public void stopWatch() {
        // Guarded because unregistering a receiver that is not registered throws.
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    private static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        // Any connected non-WIFI type, such as ethernet, counts as mobile.
        return NET_MOBILE;
    }

    public interface NetChangeListener {
        /** WIFI切换为4G */
        void onWifiTo4G();

        /** 4G切换为WIFI */
        void on4GToWifi();

        /** 网络断开 */
        void onNetDisconnected();
    }
}
