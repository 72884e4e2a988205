package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.MyWalletActivity;
import com.vellatix.hyitong.distribution.activity.mine.PutforwardOrTransferaccountsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet page: the member's balance from the store and the way to a commission payout. */
@RunWith(RobolectricTestRunner.class)
public class WalletPageTest extends WalletTestBase {
    /**
     * The balance is filled from the store asynchronously, so opening waits until it shows.
     */
    private MyWalletActivity open() throws Exception {
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.wt_blance);
        Async.until(() -> balance.getText().length() > 0);
        return a;
    }

    @Test
    public void showsBalanceAndOpensPayoutWithWithdrawableAmount() throws Exception {
        MyWalletActivity a = open();
        assertEquals("120.5", ((TextView) a.findViewById(R.id.wt_blance)).getText().toString());
        assertEquals("66", ((TextView) a.findViewById(R.id.wt_cost)).getText().toString());
        // The payout screen gets CanWithdrawAmount, not the balance: 100.0 against 120.5.
        a.findViewById(R.id.payinCard).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PutforwardOrTransferaccountsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100.0, next.getDoubleExtra("CanWithdrawAmount", 0), 0);
    }

    @Test
    public void uncertifiedMemberSeesNoPayoutAndSmallOrNegativeAmountsAreRefused() throws Exception {
        // These are set before the page opens, so its load sees them.
        wallet().put("CertGrade", 0);
        wallet().put("CanWithdrawAmount", 10);
        MyWalletActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.payfromCard).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.payinCard).getVisibility());
        // The hidden card still runs its click listener; the toast names the 10 threshold.
        a.findViewById(R.id.payinCard).performClick();
        assertEquals("金额超过10元可佣金代付!", ShadowToast.getTextOfLatestToast());

        // This reseeds the store and clears the double-tap guard, so the next click is not dropped
        // as a second tap.
        signIn();
        wallet().put("CanWithdrawAmount", -1);
        a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.payinCard).getVisibility());
        a.findViewById(R.id.payinCard).performClick();
        assertEquals("余额不足，无法佣金代付", ShadowToast.getTextOfLatestToast());
        // A negative amount starts no screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
