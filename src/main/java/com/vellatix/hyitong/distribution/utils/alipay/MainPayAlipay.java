/*
 * Runs an Alipay payment off the calling thread and delivers the outcome back on it. AlipayPay
 * starts a worker thread that builds and signs the order string with AlipayUtils, calls the SDK's
 * blocking PayTask.pay, and posts the raw result string to mHandler. mHandler is created while the
 * object is constructed, so it uses that thread's looper. It parses the result with PayResult and
 * then either invokes the caller's CallBackClient or shows a toast. The context passed in is cast
 * to Activity for PayTask, so it must be one.
 */
package com.vellatix.hyitong.distribution.utils.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainPayAlipay {
    private Context mContext;
    private String money, title, note;
    private Thread PayThread;

    public MainPayAlipay(String money, Context mContext, String title,String note,CallBackClient callbackclient) {
        this.money = money;
        this.mContext = mContext;
        this.title = title;
        this.note = note;
        this.callbackclient=callbackclient;
    }

    public void AlipayPay() {
        PayThread = new Thread(PayRunnable);
        PayThread.start();
    }

    private Runnable PayRunnable = new Runnable() {
        @Override
        public void run() {
            String orderInfo = AlipayUtils.getOrderInfo(title, note, money);
            String sign = AlipayUtils.sign(orderInfo);
            try {
                // The signature is URL-encoded before it is placed in quotes inside payInfo; if
                // encoding fails, the raw signature is used instead.
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                    + AlipayUtils.getSignType();
            PayTask alipay = new PayTask((Activity) mContext);
            // pay blocks until the payment flow ends, which is why this runs on PayThread and
            // hands the result over through a Message.
            String result = alipay.pay(payInfo, true);
            Message msg = new Message();
            msg.what = ALIPAY_SIGN_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    CallBackClient callbackclient;
    private static final int ALIPAY_SIGN_FLAG = 1;
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SIGN_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 reaches the callback; 8000 shows the pending-confirmation
                    // toast and any other status, including a missing one, shows the failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callbackclient.callbackclient();

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShort(mContext,
                                    "支付结果确认中");
                        } else {
                            ToastUtil.showShort(mContext,
                                    "支付失败");
                        }
                    }
                    break;
                case 2:
                    ToastUtil.showShort(mContext,
                            "检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    public interface CallBackClient {
        public void callbackclient();
    }
}
