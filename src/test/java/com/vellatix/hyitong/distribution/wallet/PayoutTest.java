package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.GetAccountActivity;
import com.vellatix.hyitong.distribution.activity.mine.PresentUnionPayInfoActivity;
import com.vellatix.hyitong.distribution.activity.mine.PutforwardOrTransferaccountsActivity;
import com.vellatix.hyitong.distribution.activity.mine.SettingPasswordActivity;
import com.vellatix.hyitong.distribution.activity.mine.WithdrawlsSuccessActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Commission payout to a bank card: amount and fee, the daily limit, the card, the pay password; recorded unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayoutTest extends WalletTestBase {
    /**
     * The amount screen gets a balance of 100.0 through the extra. It is ready only once the
     * account info has arrived and the daily-count line is filled in, and the checks below depend
     * on both.
     */
    private PutforwardOrTransferaccountsActivity amountScreen() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PutforwardOrTransferaccountsActivity.class).putExtra("CanWithdrawAmount", 100.0);
        PutforwardOrTransferaccountsActivity a = Robolectric.buildActivity(PutforwardOrTransferaccountsActivity.class, i).setup().get();
        Async.until(() -> backend.calls("/api/Account/GetWithDrawAccountInfo").size() > 0
                && ((TextView) a.findViewById(R.id.tv_withDrawNum)).getText().toString().contains("今天可佣金代付"));
        return a;
    }

    private PresentUnionPayInfoActivity cardScreen(Intent form) throws Exception {
        PresentUnionPayInfoActivity a = Robolectric.buildActivity(PresentUnionPayInfoActivity.class, form).setup().get();
        // The field name bankInfos is read by reflection, so renaming it breaks this wait. The
        // idle then runs any work posted by the two replies before the form is used.
        Async.until(() -> ReflectionHelpers.getField(a, "bankInfos") != null && backend.calls("/api/Account/ChecklsHasTransactionPassword").size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * All three values go in as strings, which is how the amount screen passes them on.
     */
    private static Intent form(String amount, String fee, String gross) {
        return new Intent(RuntimeEnvironment.getApplication(), PresentUnionPayInfoActivity.class)
                .putExtra("amount", amount).putExtra("serviceAmount", fee).putExtra("canWithdrawAmount", gross);
    }

    /** Fills the card form (bank: its place in the picker, -1 none) and taps submit. */
    private static void submit(PresentUnionPayInfoActivity a, String holder, String card, int bank, boolean agreed) {
        ((EditText) a.findViewById(R.id.accountName)).setText(holder);
        ((EditText) a.findViewById(R.id.cardAccount)).setText(card);
        // With -1 the bank picker is skipped, leaving the form with no bank chosen.
        if (bank >= 0) {
            tap(a.findViewById(R.id.cardName));
            ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
            banks.performItemClick(banks.getAdapter().getView(bank, null, banks), bank, bank);
        }
        ((CheckBox) a.findViewById(R.id.withdraw_checkBox)).setChecked(agreed);
        tap(a.findViewById(R.id.submitBtn));
    }

    /**
     * Acts on the latest dialog, so it must be the password dialog that the submit just opened.
     */
    private static void password(String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_password)).setText(password);
        d.findViewById(R.id.del_per_dia_save).performClick();
    }

    @Test
    public void payoutToANewCardIsRecordedUnpaidAndShowsTheSuccessScreen() throws Exception {
        PutforwardOrTransferaccountsActivity p = amountScreen();
        assertEquals("1、金额超过10元可佣金代付（今天可佣金代付3次）", ((TextView) p.findViewById(R.id.tv_withDrawNum)).getText().toString());
        ((EditText) p.findViewById(R.id.ET_Amount)).setText("50");
        // The fee for 50 is 3. The same 3 comes off the balance in the "全部" case (100 − 3 = 97).
        assertEquals("3", ((TextView) p.findViewById(R.id.TV_Withdraw_Amount)).getText().toString());
        p.findViewById(R.id.Btn_Next).performClick();
        Intent form = next(p);
        assertEquals("50", form.getStringExtra("amount"));
        assertEquals("3", form.getStringExtra("serviceAmount"));

        PresentUnionPayInfoActivity a = cardScreen(form);
        // The card number is typed with spaces and stored without them. Picker place 1 is 工商银行.
        submit(a, "Lin", "6222 0000 3333 4444", 1, true);
        password("888888");
        Intent done = next(a);
        assertEquals(WithdrawlsSuccessActivity.class.getName(), done.getComponent().getClassName());
        WithdrawlsSuccessActivity s = Robolectric.buildActivity(WithdrawlsSuccessActivity.class, done).setup().get();
        assertEquals("佣金代付申请已提交，请等待处理", ((TextView) s.findViewById(R.id.tv_success)).getText().toString());

        JSONObject w = last("withdrawals");
        assertEquals("50", w.getString("Amount"));
        assertEquals("unpaid", w.getString("Status"));
        assertEquals("工商银行", last("payAccounts").getString("bankName"));
        assertEquals("6222000033334444", last("payAccounts").getString("cardNumber"));
        // The balance is still 100, because an unpaid payout doesn't deduct it.
        assertEquals(100, wallet().getIntValue("CanWithdrawAmount"));
    }

    @Test
    public void amountScreenChecksAmountFeeAndDailyLimit() throws Exception {
        PutforwardOrTransferaccountsActivity p = amountScreen();
        EditText amount = p.findViewById(R.id.ET_Amount);
        // The checks run in this order: empty amount, then more than the balance (150 > 100), then
        // under 10 (5).
        p.findViewById(R.id.Btn_Next).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        amount.setText("150");
        p.findViewById(R.id.Btn_Next).performClick();
        assertEquals("申请金额不能大于余额", ShadowToast.getTextOfLatestToast());
        amount.setText("5");
        p.findViewById(R.id.Btn_Next).performClick();
        assertEquals("金额超过10元可佣金代付!", ShadowToast.getTextOfLatestToast());
        // "全部": the field shows the balance less the fee, the payout asks for the whole balance.
        p.findViewById(R.id.btn_all).performClick();
        assertEquals("97", amount.getText().toString());
        p.findViewById(R.id.Btn_Next).performClick();
        Intent form = next(p);
        // The amount arrives formatted as a double ("97.0"), unlike the typed "50" in the first
        // test.
        assertEquals("97.0", form.getStringExtra("amount"));
        assertEquals("100.0", form.getStringExtra("canWithdrawAmount"));

        // Three withdrawals stamped now count as today's and reach the limit of three.
        for (int i = 0; i < 3; i++) {
            backend.table("withdrawals").add(Backend.reply("MemberID", "M1001", "Amount", 20, "Status", "unpaid", "Time", System.currentTimeMillis()));
        }
        p = amountScreen();
        ((EditText) p.findViewById(R.id.ET_Amount)).setText("50");
        p.findViewById(R.id.Btn_Next).performClick();
        assertEquals("当天佣金代付次数不可超过3次!", ShadowToast.getTextOfLatestToast());

        // The withdrawals are cleared so that the daily limit isn't what blocks here. The closed
        // service shows the server's message, and no screen starts.
        backend.store.getJSONObject("withdrawalService").put("open", false);
        backend.table("withdrawals").clear();
        p = amountScreen();
        ((EditText) p.findViewById(R.id.ET_Amount)).setText("50");
        p.findViewById(R.id.Btn_Next).performClick();
        Async.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vser_note) != null);
        assertEquals(backend.store.getJSONObject("withdrawalService").getString("message"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vser_note)).getText().toString());
        assertEquals(null, shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void cardFormChecksEachFieldAndThePayPassword() throws Exception {
        // The under-10 check also runs on the card screen, before any field is looked at.
        PresentUnionPayInfoActivity a = cardScreen(form("5", "3", "8"));
        submit(a, "Lin", "6222000033334444", 0, true);
        assertEquals("金额超过10元可佣金代付!", ShadowToast.getTextOfLatestToast());
        a = cardScreen(form("50", "3", "50"));
        // A holder made only of a space counts as empty.
        submit(a, " ", "6222000033334444", -1, true);
        assertEquals("请输入持卡人", ShadowToast.getTextOfLatestToast());
        submit(a, "Lin", "", -1, true);
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        // Eight digits once the space is dropped, which is below the minimum of ten.
        submit(a, "Lin", "6222 0000", -1, true);
        assertEquals("卡号最少10位数", ShadowToast.getTextOfLatestToast());
        submit(a, "Lin", "6222000033334444", -1, true);
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        submit(a, "Lin", "6222000033334444", 0, false);
        assertEquals("抱歉，您为勾选协议", ShadowToast.getTextOfLatestToast());
        submit(a, "Lin", "6222000033334444", 0, true);
        // An empty password is refused on the device. A wrong one is refused by the server, so
        // that message is awaited.
        password("");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        password("123456");
        Async.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses more than the member may pay out.
        wallet().put("CanWithdrawAmount", 20);
        password("888888");
        Async.until(() -> "可佣金代付金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.table("withdrawals").isEmpty());

        // No pay password yet: the member is sent to set one.
        backend.table("payPasswords").clear();
        // Both the server table and the stored PAY_PASSWORD are emptied, so neither reports a
        // password. Submit then opens the set-password screen in place of the dialog.
        Pref.putString(a, "PAY_PASSWORD", "");
        a = cardScreen(form("50", "3", "50"));
        submit(a, "Lin", "6222000033334444", 0, true);
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("pay", set.getStringExtra("type"));
    }

    @Test
    public void aCardFromTheHistoryIsPaidToByItsIdAndCanBeDeleted() throws Exception {
        PresentUnionPayInfoActivity a = cardScreen(form("50", "3", "50"));
        a.findViewById(R.id.infoImg).performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        GetAccountActivity g = Robolectric.buildActivity(GetAccountActivity.class, history).setup().get();
        ListView list = g.findViewById(R.id.account_list);
        // The member starts with one saved card.
        Async.until(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        // Robolectric doesn't carry results between activities, so the picker's result is handed
        // back by hand.
        shadowOf(a).receiveResult(history, Activity.RESULT_OK, shadowOf(g).getResultIntent());
        assertEquals("6222000011112222", ((EditText) a.findViewById(R.id.cardAccount)).getText().toString());
        assertEquals("工商银行", ((TextView) a.findViewById(R.id.cardName)).getText().toString());
        ((CheckBox) a.findViewById(R.id.withdraw_checkBox)).setChecked(true);
        // Holder, card and bank all come from the picked card, so only the agreement box is
        // ticked.
        tap(a.findViewById(R.id.submitBtn));
        password("888888");
        Async.until(() -> last("withdrawals") != null);
        assertEquals("MA0001", last("withdrawals").getString("Maid"));
        // Paying by the card's maid doesn't save the card again, so there is still one.
        assertTrue(backend.calls("/account/withDrawal").get(0).get("withDrawalInfo").contains("\"maid\":\"MA0001\""));
        assertEquals(1, backend.table("payAccounts").size());

        // A fresh history screen loads the list again after the payout.
        g = Robolectric.buildActivity(GetAccountActivity.class, history).setup().get();
        ListView again = g.findViewById(R.id.account_list);
        Async.until(() -> again.getAdapter().getCount() == 1);
        again.getAdapter().getView(0, null, again).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, again.getAdapter().getCount());
        assertTrue(backend.table("payAccounts").isEmpty());
    }
}
