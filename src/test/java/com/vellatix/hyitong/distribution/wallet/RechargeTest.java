package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.PayinBankActivity;
import com.vellatix.hyitong.distribution.activity.mine.InLinePayActivity;
import com.vellatix.hyitong.distribution.activity.mine.OnlineRechargeActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Online recharge: the way is chosen on the recharge screen, the amount on the pay screen; the record stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends WalletTestBase {
    /** Chooses a way on the recharge screen and opens the pay screen it starts, with the amount typed in. */
    private InLinePayActivity payScreen(int way, String amount) {
        // The way is chosen here. The intent this screen starts carries it to the pay screen.
        OnlineRechargeActivity r = Robolectric.buildActivity(OnlineRechargeActivity.class).setup().get();
        r.findViewById(way).performClick();
        Intent next = shadowOf(r).getNextStartedActivity();
        InLinePayActivity a = Robolectric.buildActivity(InLinePayActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.inLine_Num)).setText(amount);
        tap(a.findViewById(R.id.inLine_Pay));
        return a;
    }

    @Test
    public void alipayRechargeIsRecordedAndEndsUnpaid() throws Exception {
        payScreen(R.id.payin_alipay, "50");
        // With no result status set, the Alipay step ends in 支付失败. The record stays unpaid and the
        // balance stays 120.5.
        Async.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject r = last("rechargeRecords");
        assertEquals("50", r.getString("amount"));
        assertEquals("1", r.getString("rechargePlatForm"));
        assertEquals("unpaid", r.getString("status"));
        assertEquals(120.5, wallet().getDoubleValue("Balance"), 0);
    }

    @Test
    public void wechatRechargeHandsTheRecordToTheWeChatClient() throws Exception {
        // Both WeChat flags must be set. Without the client flag the recharge screen shows
        // WechatError, and without the app flag the pay screen asks for the app to be installed.
        ShareSDK.setClientValid(Wechat.NAME, true);
        WXAPIFactory.setWXAppInstalled(true);
        payScreen(R.id.payin_weixin, "30");
        Async.until(() -> WXAPIFactory.getLastPayReq() != null);
        PayReq req = WXAPIFactory.getLastPayReq();
        JSONObject r = last("rechargeRecords");
        // The recharge record's ID is sent as the prepayId.
        assertEquals(r.getString("rechargeRecordID"), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("2", r.getString("rechargePlatForm"));
        assertEquals("unpaid", r.getString("status"));
        assertEquals("2", Pref.getString(RuntimeEnvironment.getApplication(), "wechatPayState", null));
    }

    @Test
    public void bankRechargeOpensTheBankPayPageForTheRecord() throws Exception {
        InLinePayActivity a = payScreen(R.id.payin_bank, "25");
        Intent bank = next(a);
        JSONObject r = last("rechargeRecords");
        assertEquals(PayinBankActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(r.getString("rechargeRecordID"), bank.getStringExtra("rechargeRecordID"));
        assertEquals("25", bank.getStringExtra("amount"));
        assertEquals("4", r.getString("rechargePlatForm"));
        // The pay screen closes once it has handed off to the bank page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void amountAndWayAreCheckedBeforeAnyRecord() throws Exception {
        payScreen(R.id.payin_alipay, "");
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        signIn();
        // A trailing dot counts as a malformed amount.
        payScreen(R.id.payin_alipay, "1.");
        assertEquals("您输入的格式有误", ShadowToast.getTextOfLatestToast());
        signIn();
        // Built without the recharge screen's intent, this pay screen has no way chosen.
        InLinePayActivity a = Robolectric.buildActivity(InLinePayActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.inLine_Num)).setText("5");
        a.findViewById(R.id.inLine_Pay).performClick();
        assertEquals("请返回到上一界面选择支付类型", ShadowToast.getTextOfLatestToast());
        OnlineRechargeActivity r = Robolectric.buildActivity(OnlineRechargeActivity.class).setup().get();
        r.findViewById(R.id.payin_weixin).performClick();
        assertEquals(r.getString(R.string.WechatError), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
        // None of the refused attempts above reached the recharge endpoint.
        assertTrue(backend.calls("/rechargeRecord/monetaryTransaction").isEmpty());
        // A WeChat account but no WeChat app: the record is made, the payment cannot start.
        ShareSDK.setClientValid(Wechat.NAME, true);
        // Cleared so that an earlier toast can't satisfy the wait below.
        ShadowToast.reset();
        payScreen(R.id.payin_weixin, "30");
        Async.until(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(WXAPIFactory.getLastPayReq());
        assertEquals("unpaid", last("rechargeRecords").getString("status"));
    }

    @Test
    public void alipayAnswersPendingAndPaidAsTheSdkSays() throws Exception {
        // 8000 makes the next payment pending, answered with 支付结果确认中. 9000 makes it paid, which
        // closes the screen with RESULT_OK.
        PayTask.setNextResultStatus("8000");
        payScreen(R.id.payin_alipay, "8");
        Async.until(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
        signIn();
        PayTask.setNextResultStatus("9000");
        Activity a = payScreen(R.id.payin_alipay, "9");
        Async.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
