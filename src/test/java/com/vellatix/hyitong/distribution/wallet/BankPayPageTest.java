package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.PayinBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The bank pay page: a web page for the recharge record, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BankPayPageTest extends WalletTestBase {
    /**
     * Replays the page's path against the test backend, so the page itself can be checked. The
     * WebView shadow only records the URL it was given. A URL without "/ys/" makes substring
     * throw.
     */
    private static String fetch(String url) throws Exception {
        String path = url.substring(url.indexOf("/ys/"));
        return new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("backend.url") + path).build())
                .execute().body().string();
    }

    @Test
    public void showsTheRecordToPayUnpaid() throws Exception {
        // The unpaid record the page must show.
        backend.table("rechargeRecords").add(Backend.reply("rechargeRecordID", "RR1000", "memberID", "M1001", "amount", 25, "status", "unpaid"));
        // An empty orderID makes this a recharge, titled 银联充值.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayinBankActivity.class)
                .putExtra("rechargeRecordID", "RR1000").putExtra("amount", "25").putExtra("name", "充值支付")
                .putExtra("flag", "1").putExtra("orderID", "");
        PayinBankActivity a = Robolectric.buildActivity(PayinBankActivity.class, i).setup().get();
        assertEquals("银联充值", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
        // The product name is URI-encoded, and the amount is passed as given.
        assertTrue(url, url.endsWith("/ys/unionPay?rechargeRecordID=RR1000&orderPrice=25&productName=" + Uri.encode("充值支付") + "&flag=1"));
        String page = fetch(url);
        assertTrue(page, page.contains("RR1000") && page.contains("￥25") && page.contains("未支付"));

        // putExtra changes the same intent. A non-empty orderID switches the title, and RR9 is not
        // in the table, so the page reports no such order.
        a = Robolectric.buildActivity(PayinBankActivity.class, i.putExtra("orderID", "TP1000").putExtra("rechargeRecordID", "RR9")).setup().get();
        assertEquals("银联支付", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertTrue(fetch(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl()).contains("订单不存在"));
    }
}
