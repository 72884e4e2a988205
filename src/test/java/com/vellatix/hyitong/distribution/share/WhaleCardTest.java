package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.boutiqueseller.WhaleCardActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The paid membership card (WhaleCardActivity in pay mode): price, balance and WeChat payment, which end unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WhaleCardTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        // Called before each test as well. The first rechargeRecords row is expected to be the
        // current test's charge.
        Backend.start();
        NotesTest.signIn();
    }

    /** The card screen with its price loaded, and its payment popup open with the balance loaded. */
    private static View payPopup(WhaleCardActivity a) throws Exception {
        TextView price = a.findViewById(R.id.tv_promotion_price);
        Async.until(() -> price.getText().toString().contains("299"));
        a.findViewById(R.id.ll_pay).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Async.until(() -> ((TextView) popup.findViewById(R.id.bill_balance)).getText().length() > 0);
        return popup;
    }

    @Test
    public void balancePaymentChecksBalanceAndPasswordAndPaysOnlyFromABalanceTheTestSets() throws Exception {
        WhaleCardActivity a = Robolectric.buildActivity(WhaleCardActivity.class,
                new Intent().putExtra("mType", "pay").putExtra("buttonNanme", "开通")).setup().get();
        TextView price = a.findViewById(R.id.tv_promotion_price);
        Async.until(() -> price.getText().toString().contains("299"));
        // The price is shown as a decimal, so 299 appears as 299.0, with the text's trailing
        // space.
        assertEquals("(年费￥299.0 ", price.getText().toString());
        assertEquals("原价￥399.0", ((TextView) a.findViewById(R.id.tv_original_price)).getText().toString());
        View popup = payPopup(a);
        popup.findViewById(R.id.local_money1).performClick();
        popup.findViewById(R.id.ppl_confirm_but).performClick();
        // M1001's starting balance is below the 299 price.
        assertEquals("余额不足，请选择其他付款方式", ShadowToast.getTextOfLatestToast());

        // with a balance set by the test, the password is asked and checked, and the charge is sent
        backend.find("wallets", "MemberID", "M1001").put("Balance", 500);
        // A new screen is built so the changed balance is loaded again.
        WhaleCardActivity b = Robolectric.buildActivity(WhaleCardActivity.class,
                new Intent().putExtra("mType", "pay").putExtra("buttonNanme", "开通")).setup().get();
        View p2 = payPopup(b);
        p2.findViewById(R.id.ppl_confirm_but).performClick();
        Dialog pw = ShadowDialog.getLatestDialog();
        // An empty password is rejected at once, with no wait needed. A wrong one needs the
        // backend, hence the Async.until below.
        pw.findViewById(R.id.del_per_dia_save).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pw.findViewById(R.id.edit_password)).setText("111111");
        pw.findViewById(R.id.del_per_dia_save).performClick();
        Async.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pw.findViewById(R.id.edit_password)).setText("888888");
        pw.findViewById(R.id.del_per_dia_save).performClick();
        // Waits until the password dialog is replaced by the result dialog.
        Async.until(() -> ShadowDialog.getLatestDialog() != pw);
        assertEquals("开通成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        JSONObject charge = backend.table("rechargeRecords").getJSONObject(0);
        // stripTrailingZeros makes 299, 299.0 and 299.00 compare equal.
        assertEquals("299", charge.getBigDecimal("amount").stripTrailingZeros().toPlainString());
        assertEquals("24", charge.getString("rechargeType"));
        assertEquals("S2001", charge.getString("orderIDs"));
        assertEquals("paid", charge.getString("status"));
        // 500 − 299 = 201.
        assertEquals(201, backend.find("wallets", "MemberID", "M1001").getIntValue("Balance"));
    }

    @Test
    public void wechatPaymentIsHandedToWechatAndStaysUnpaid() throws Exception {
        // Marks WeChat as installed before the screen opens.
        WXAPIFactory.setWXAppInstalled(true);
        WhaleCardActivity a = Robolectric.buildActivity(WhaleCardActivity.class,
                new Intent().putExtra("mType", "pay").putExtra("buttonNanme", "开通")).setup().get();
        View popup = payPopup(a);
        popup.findViewById(R.id.local_money4).performClick();
        popup.findViewById(R.id.ppl_confirm_but).performClick();
        Async.until(() -> WXAPIFactory.getLastPayReq() != null);
        // The pay request's prepayId is the recharge record's ID.
        assertEquals(backend.table("rechargeRecords").getJSONObject(0).getString("rechargeRecordID"), WXAPIFactory.getLastPayReq().prepayId);
        assertEquals("unpaid", backend.table("rechargeRecords").getJSONObject(0).getString("status"));
        a.findViewById(R.id.menu_bar_back).performClick();
        // Leaving after the WeChat hand-off reports cancelled, and the record stays unpaid.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
