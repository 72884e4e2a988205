package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.MyBillActivity;
import com.vellatix.hyitong.distribution.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The bill: the member's pay records, newest first, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class BillTest extends WalletTestBase {
    /**
     * Builds each row view afresh from the adapter and reads its pay text, so the result doesn't
     * depend on which rows the list has laid out.
     */
    private static String pay(ListAdapter rows, int i, XListView list) {
        return ((TextView) rows.getView(i, null, list).findViewById(R.id.record_pay)).getText().toString();
    }

    @Test
    public void pagesNewestFirstUntilNoMoreData() throws Exception {
        MyBillActivity a = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        XListView list = a.findViewById(R.id.xListView);
        Async.until(() -> list.getAdapter() != null);
        // Row positions come from the wrapped adapter, so index 0 is the first record and not the
        // XListView's header.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds ten records. The next page brings the count to 12.
        assertEquals(10, rows.getCount());
        assertEquals("+21.00", pay(rows, 0, list));
        assertEquals("-20.00", pay(rows, 1, list));

        a.onLoadMore();
        // Moves the paused main looper on by 600 ms so that delayed work posted by onLoadMore runs
        // before the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Async.until(() -> rows.getCount() == 12);
        assertEquals("-10.00", pay(rows, 11, list));

        a.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Async.until(() -> "没有新的数据啦".equals(ShadowToast.getTextOfLatestToast()));
        // Three requests: the first page, the second page, and the third that comes back empty.
        assertEquals(3, backend.calls("/api/Account/GetPayRecord").size());
    }

    @Test
    public void aMemberWithoutRecordsSeesTheEmptyState() throws Exception {
        // Cleared before the screen is built, so the very first request finds no records.
        backend.table("payRecords").clear();
        MyBillActivity a = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        Async.until(() -> a.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.xListView).getVisibility());
    }
}
