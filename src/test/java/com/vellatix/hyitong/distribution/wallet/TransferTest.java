package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.HaiYiTongTransferActivity;
import com.vellatix.hyitong.distribution.activity.mine.PutforwardOrTransferaccountsActivity;
import com.vellatix.hyitong.distribution.activity.mine.TransferApplicationActivity;
import com.vellatix.hyitong.distribution.activity.mine.WithdrawlsSuccessActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Transfer to another member: the amount on the payout screen, the member by account, the pay password; recorded unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends WalletTestBase {
    /**
     * Opens the payout screen with 100.0 withdrawable, picks the HaiYiTong transfer route, enters
     * the amount and taps Next. The caller reads the toast or the started screen from the returned
     * activity.
     */
    private PutforwardOrTransferaccountsActivity amountScreen(String amount) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PutforwardOrTransferaccountsActivity.class).putExtra("CanWithdrawAmount", 100.0);
        PutforwardOrTransferaccountsActivity a = Robolectric.buildActivity(PutforwardOrTransferaccountsActivity.class, i).setup().get();
        // The label is filled only after the screen's load, so the taps wait for it.
        Async.until(() -> ((TextView) a.findViewById(R.id.tv_withDrawNum)).getText().toString().contains("今天可佣金代付"));
        a.findViewById(R.id.LL_HaiYiTong_Check).performClick();
        ((EditText) a.findViewById(R.id.ET_Amount)).setText(amount);
        a.findViewById(R.id.Btn_Next).performClick();
        return a;
    }

    /**
     * Opens the account screen from the intent the amount screen started, then enters the account
     * and taps Next. It does not wait, so a check that needs the server must be awaited by the
     * caller.
     */
    private HaiYiTongTransferActivity accountScreen(Intent i, String account) {
        HaiYiTongTransferActivity h = Robolectric.buildActivity(HaiYiTongTransferActivity.class, i).setup().get();
        ((EditText) h.findViewById(R.id.ET_account)).setText(account);
        h.findViewById(R.id.Btn_Next).performClick();
        return h;
    }

    /**
     * Both the available amount and the stored pay password must be in place before the test taps
     * submit.
     */
    private TransferApplicationActivity applicationScreen(Intent i) throws Exception {
        TransferApplicationActivity t = Robolectric.buildActivity(TransferApplicationActivity.class, i).setup().get();
        Async.until(() -> ((TextView) t.findViewById(R.id.tAvailable_amount)).getText().length() > 0
                && !Pref.getString(t, "PAY_PASSWORD", "").isEmpty());
        return t;
    }

    @Test
    public void transferToAMemberIsRecordedUnpaidAndShowsTheSuccessScreen() throws Exception {
        // The amount travels on to the account screen as the string extra "amount".
        Intent account = next(amountScreen("30"));
        assertEquals("30", account.getStringExtra("amount"));
        HaiYiTongTransferActivity h = accountScreen(account, "13800000003");
        assertEquals("￥30", ((TextView) h.findViewById(R.id.tv_transfer_amount)).getText().toString());
        TransferApplicationActivity t = applicationScreen(next(h));
        // Account 13800000003 resolves to member M3001, the TargetMemberID checked on the record
        // below.
        assertEquals("Chen", ((TextView) t.findViewById(R.id.user_name)).getText().toString());
        assertEquals("30", ((EditText) t.findViewById(R.id.ET_transfer_amount)).getText().toString());
        // The shown available amount matches the 100.0 handed to the payout screen.
        assertEquals("100.0", ((TextView) t.findViewById(R.id.tAvailable_amount)).getText().toString());
        t.findViewById(R.id.LL_submit).performClick();
        // 888888 is the pay password that signIn seeds for M1001.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_password)).setText("888888");
        d.findViewById(R.id.del_per_dia_save).performClick();
        Intent done = next(t);
        // Robolectric only records the started intent, so the test builds the success screen from
        // it.
        WithdrawlsSuccessActivity s = Robolectric.buildActivity(WithdrawlsSuccessActivity.class, done).setup().get();
        assertEquals("转账申请已提交", ((TextView) s.findViewById(R.id.tv_success)).getText().toString());
        JSONObject r = last("transfers");
        assertEquals("M3001", r.getString("TargetMemberID"));
        assertEquals("30", r.getString("Amount"));
        assertEquals("unpaid", r.getString("Status"));
        // The transfer is recorded unpaid, so the withdrawable amount stays at 100.
        assertEquals(100, wallet().getIntValue("CanWithdrawAmount"));
    }

    @Test
    public void routeAccountAmountAndServerChecks() throws Exception {
        // The zero amount is refused on the screen itself, so the toast is read without waiting.
        amountScreen("0");
        assertEquals("申请金额必须大于0", ShadowToast.getTextOfLatestToast());
        // The store is changed before the screen opens, so its load sees grade 0. Grade 1 is
        // restored for the rest of the test.
        wallet().put("CertGrade", 0);
        assertNull(shadowOf(amountScreen("30")).getNextStartedActivity()); // uncertified: the transfer route does nothing
        wallet().put("CertGrade", 1);

        Intent account = next(amountScreen("30"));
        // A blank-only account counts as none and is refused at once.
        accountScreen(account, " ");
        assertEquals("请输入对方账户", ShadowToast.getTextOfLatestToast());
        accountScreen(account, "nobody");
        // An unknown account is refused only after the server lookup, hence the wait.
        Async.until(() -> "该账户不存在".equals(ShadowToast.getTextOfLatestToast()));

        TransferApplicationActivity t = applicationScreen(next(accountScreen(account, "13800000003")));
        ((EditText) t.findViewById(R.id.ET_transfer_amount)).setText("100.5");
        t.findViewById(R.id.LL_submit).performClick();
        assertEquals("可用金额为100.0", ShadowToast.getTextOfLatestToast());
        ((EditText) t.findViewById(R.id.ET_transfer_amount)).setText("");
        t.findViewById(R.id.LL_submit).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // The server refuses a transfer to the member's own account.
        t = applicationScreen(next(accountScreen(account, "13800000001")));
        // This submits the prefilled amount.
        t.findViewById(R.id.LL_submit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_password)).setText("888888");
        d.findViewById(R.id.del_per_dia_save).performClick();
        Async.until(() -> "对方账户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused transfer leaves no record.
        assertNull(last("transfers"));
    }
}
