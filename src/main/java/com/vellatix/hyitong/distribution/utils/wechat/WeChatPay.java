package com.vellatix.hyitong.distribution.utils.wechat;

import android.app.Dialog;
import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellatix.hyitong.distribution.model.WxPaySignModel;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

/**
 * 微信 APP 支付：把服务端签好的支付参数交给微信客户端。
 * 支付结果由微信另行回调，这里不处理。
 */
public class WeChatPay {
    private Context context;
    /** 支付加载框：请求没能交给微信时关掉 */
    private Dialog loadingDialog;

    public WeChatPay(Context context, Dialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    /**
     * 发起微信支付
     *
     * @param type  支付业务类型（调用方都传 "1"）
     * @param model 服务端返回的支付参数
     */
    public void wxPayRequest(String type, WxPaySignModel model) {
        if (model == null) {
            fail("微信支付失败");
            return;
        }
        // The API is bound to the appid from the server response. The same appid is registered
        // before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, model.getAppid(), false);
        if (!api.isWXAppInstalled()) {
            fail("请先安装微信客户端");
            return;
        }
        api.registerApp(model.getAppid());
        PayReq req = new PayReq();
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = model.getPackageValue();
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        // false means the request never reached WeChat, so no result callback will come and the
        // dialog is closed here. On true the dialog stays open.
        if (!api.sendReq(req)) {
            fail("微信支付失败");
        }
    }

    /**
     * Used only when the request never reached WeChat.
     */
    private void fail(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showShort(context, msg);
    }
}
