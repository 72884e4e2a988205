package com.vellatix.hyitong.distribution.order;

import static com.vellatix.hyitong.distribution.order.OrderDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.order.LookChildLogisticsActivity;
import com.vellatix.hyitong.distribution.activity.order.LookLogisticsActivity;
import com.vellatix.hyitong.distribution.activity.order.MyOrderInfoActivity;
import com.vellatix.hyitong.distribution.activity.order.SearchOrderActivity;
import com.vellatix.hyitong.distribution.fragment.order.OrderFrament;
import com.vellatix.hyitong.distribution.fragment.order.myorder.AllDistributionOrder;
import com.vellatix.hyitong.distribution.model.OrderListModel;
import com.vellatix.hyitong.distribution.utils.Pref;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The order tab of MainActivity (stored login of M1001): its five status pages, paging, refresh and empty texts. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void login() throws Exception {
        backend = Backend.start();
        Pref.putString(RuntimeEnvironment.getApplication(), "ISLOGIN", "YES");
        Pref.putString(RuntimeEnvironment.getApplication(), "MEMBERID", "M1001");
        Pref.putString(RuntimeEnvironment.getApplication(), "LOGIN_TOKEN", "T-M1001");
    }

    private void openOrders() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.home_order).performClick();
    }

    private OrderFrament tab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFrament) {
                return (OrderFrament) f;
            }
        }
        throw new AssertionError("no order tab");
    }

    /** The status page of the given bill type, once it is created. */
    private AllDistributionOrder page(String type) {
        for (Fragment f : tab().getChildFragmentManager().getFragments()) {
            if (type.equals(((AllDistributionOrder) f).myBillType)) {
                return (AllDistributionOrder) f;
            }
        }
        return null;
    }

    private ListView list(String type) {
        return (ListView) page(type).getView().findViewById(R.id.xListView);
    }

    /** Order numbers of the page's rows, in order. */
    static String rows(ListView lv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o != null) {
                s.append(((OrderListModel) o).getOrderID()).append(' ');
            }
        }
        return s.toString().trim();
    }

    private void select(int index) throws Exception {
        ((ViewPager) tab().getView().findViewById(R.id.server_viewPager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the page posts for half a second later (its load-more and refresh). */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void statusPagesListTheMembersOrdersAndPageFiveAtATime() throws Exception {
        openOrders();
        // Opens on 待付款: the member's two unpaid orders, newest first, the row as the adapter fills it.
        Async.until(() -> page("1") != null && "O1001 O1006".equals(rows(list("1"))));
        ListView unpaid = list("1");
        View row = unpaid.getAdapter().getView(unpaid.getHeaderViewsCount(), null, unpaid);
        assertEquals("O1001", text(row, R.id.bill_Code));
        assertEquals("店铺：13812345678", text(row, R.id.bill_Buyer));
        assertEquals("待付款", text(row, R.id.bill_Type));
        assertEquals("共2件商品", text(row, R.id.bill_totalnum));
        assertEquals("￥250.0", text(row, R.id.bill_totalprice));
        assertEquals("Wang  13900000002  中国上海市上海市黄浦区湖滨路1号", text(row, R.id.Txt_Address));
        assertEquals("身份证已上传", text(row, R.id.Txt_idcard));
        assertEquals("下单人：13800000001", text(row, R.id.txt_SinglePerson));
        assertEquals(View.VISIBLE, row.findViewById(R.id.bill_cancle).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.show_mdot).getVisibility());
        // Tapping the row opens the detail as "view", its message area as "message".
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1001", detail.getStringExtra("orderID"));
        assertEquals("view", detail.getStringExtra("jump"));
        row.findViewById(R.id.message).performClick();
        assertEquals("message", shadowOf(main).getNextStartedActivity().getStringExtra("jump"));

        select(2);
        Async.until(() -> "O1003".equals(rows(list("2"))));
        select(3);
        Async.until(() -> page("7") != null && "O1002".equals(rows(list("7"))));
        View shipped = list("7").getAdapter().getView(list("7").getHeaderViewsCount(), null, list("7"));
        assertEquals("联系人", text(shipped, R.id.txt_address_0));
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.bill_look).getVisibility());
        select(4);
        Async.until(() -> page("4") != null && "O1004 O1005".equals(rows(list("4"))));

        // 全部: five rows, load-more adds the sixth, the next load-more finds nothing.
        select(0);
        Async.until(() -> "O1001 O1002 O1003 O1004 O1005".equals(rows(list("0"))));
        ListView all = list("0");
        View footer = ((HeaderViewListAdapter) all.getAdapter()).getView(all.getAdapter().getCount() - 1, null, all);
        footer.performClick();
        later();
        Async.until(() -> "O1001 O1002 O1003 O1004 O1005 O1006".equals(rows(all)));
        footer.performClick();
        later();
        Async.until(() -> "没有新的数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, rows(all).split(" ").length);

        // Coming back to the page reloads every page shown so far in one request.
        select(1);
        select(0);
        Async.until(() -> backend.calls("/api/Order/GetClientMyOrderListV2").stream()
                .anyMatch(c -> c.get("Condition").contains("\"PageSize\":10") && c.get("Condition").contains("\"RequestType\":\"0\"")));
        Async.until(() -> "O1001 O1002 O1003 O1004 O1005 O1006".equals(rows(all)));
        // and load-more goes on after those pages
        footer.performClick();
        later();
        Async.until(() -> backend.calls("/api/Order/GetClientMyOrderListV2").stream()
                .filter(c -> c.get("Condition").contains("\"Page\":3")).count() == 2);
        assertEquals("O1001 O1002 O1003 O1004 O1005 O1006", rows(all));

        // Pull-down refresh reloads page 1 and drops a search.
        page("0").setSearchName("0", "茶具");
        Async.until(() -> "O1001".equals(rows(all)));
        page("0").onRefresh();
        later();
        Async.until(() -> "O1001 O1002 O1003 O1004 O1005".equals(rows(all)));
    }

    @Test
    public void searchReloadsTheShownPageWithTheWordsAndRefusesEmptyInput() throws Exception {
        openOrders();
        Async.until(() -> page("1") != null && "O1001 O1006".equals(rows(list("1"))));
        tab().getView().findViewById(R.id.menu_bar_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.input_search)).setText("   ");
        search.findViewById(R.id.search_btn_menu).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.input_search)).setText(" 毛巾 ");
        search.findViewById(R.id.search_btn_menu).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("毛巾", shadowOf(search).getResultIntent().getStringExtra("SearchWords"));

        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Async.until(() -> "O1006".equals(rows(list("1"))));
        page("1").setSearchName("1", "no such order");
        Async.until(() -> page("1").getView().findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关订单哟", text(page("1").getView(), R.id.nodata_tv));
    }

    @Test
    public void afterAnAccountSwitchTheUnpaidPageReloadsForTheNewMemberOnce() throws Exception {
        openOrders();
        Async.until(() -> page("1") != null && "O1001 O1006".equals(rows(list("1"))));
        select(0);
        Pref.putString(main, "MEMBERID", "M2002");
        Pref.putString(main, "switchAccount", "1");
        controller.pause().resume();
        assertEquals(1, ((ViewPager) tab().getView().findViewById(R.id.server_viewPager)).getCurrentItem());
        Async.until(() -> "O2001".equals(rows(list("1"))));
        assertEquals("", Pref.getString(main, "switchAccount", null));
    }

    /** The text of item i of a RecyclerView, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView rv, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    @Test
    public void cancelTurnsAnUnpaidOrderIntoACancelledOneOnlyOnce() throws Exception {
        openOrders();
        Async.until(() -> page("1") != null && "O1001 O1006".equals(rows(list("1"))));
        ListView unpaid = list("1");
        View row = unpaid.getAdapter().getView(unpaid.getHeaderViewsCount(), null, unpaid);
        row.findViewById(R.id.bill_cancle).performClick();
        Async.until(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        Async.until(() -> "O1006".equals(rows(unpaid)));
        assertEquals("3", backend.find("orders", "OrderID", "O1001").getString("OrderStatusCode"));
    }

    @Test
    public void logisticsShowsTheSubShipmentsAndTrackingAndASubShipmentItsOwnTrack() throws Exception {
        openOrders();
        select(3);
        Async.until(() -> page("7") != null && "O1002".equals(rows(list("7"))));
        ListView shipped = list("7");
        shipped.getAdapter().getView(shipped.getHeaderViewsCount(), null, shipped).findViewById(R.id.bill_look).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("O1002", started.getStringExtra("orderID"));
        LookLogisticsActivity look = Robolectric.buildActivity(LookLogisticsActivity.class, started).setup().get();
        RecyclerView numbers = (RecyclerView) look.findViewById(R.id.rc_child_LogisticsNo_list);
        RecyclerView track = (RecyclerView) look.findViewById(R.id.rc_list);
        Async.until(() -> numbers.getAdapter() != null && track.getAdapter() != null);
        assertEquals(2, numbers.getAdapter().getItemCount());
        assertEquals("物流单号1：SF100", text(item(numbers, 0), R.id.track_Desc));
        assertEquals(3, track.getAdapter().getItemCount());
        View newest = item(track, 0);
        assertEquals("已揽收", text(newest, R.id.track_Desc));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(1767260000000L)),
                text(newest, R.id.track_Time));

        item(numbers, 1).performClick();
        started = shadowOf(look).getNextStartedActivity();
        assertEquals("SF101", started.getStringExtra("logisticsNoCn"));
        LookChildLogisticsActivity child = Robolectric.buildActivity(LookChildLogisticsActivity.class, started).setup().get();
        RecyclerView childTrack = (RecyclerView) child.findViewById(R.id.rc_list);
        Async.until(() -> childTrack.getAdapter() != null);
        assertEquals(1, childTrack.getAdapter().getItemCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1767260000000L)),
                text(item(childTrack, 0), R.id.track_Time));
    }

    @Test
    public void emptyPagesSayWhatIsMissingAndASwipeDownThereReloads() throws Exception {
        Pref.putString(RuntimeEnvironment.getApplication(), "MEMBERID", "M3003");
        openOrders();
        String[][] pages = {{"0", "没有订单哟"}, {"1", "没有待付款的订单哟"}, {"2", "没有待发货的订单哟"}, {"7", "没有已发货的订单哟"}, {"4", "没有已完成的订单哟"}};
        for (int i = 0; i < pages.length; i++) {
            select(i);
            String type = pages[i][0];
            Async.until(() -> page(type) != null && page(type).getView().findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
            assertEquals(pages[i][1], text(page(type).getView(), R.id.nodata_tv));
        }
        // Orders appear for the member; a downward swipe on the empty view reloads the page
        // (once the pages' own loads have all been answered).
        for (int n = -1; n != backend.calls("/api/Order/GetClientMyOrderListV2").size(); ) {
            n = backend.calls("/api/Order/GetClientMyOrderListV2").size();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Pref.putString(main, "MEMBERID", "M1001");
        View empty = page("4").getView().findViewById(R.id.layout_nodata);
        empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
        Async.until(() -> "O1004 O1005".equals(rows(list("4"))));
        assertEquals(View.VISIBLE, list("4").getVisibility());
    }

    @Test
    public void cancelIsRefusedForAnOrderNoLongerUnpaidAndFailsOnNetworkErrors() throws Exception {
        openOrders();
        Async.until(() -> page("1") != null && "O1001 O1006".equals(rows(list("1"))));
        ListView unpaid = list("1");
        View stale = unpaid.getAdapter().getView(unpaid.getHeaderViewsCount() + 1, null, unpaid);
        backend.find("orders", "OrderID", "O1006").put("OrderStatusCode", "5");
        stale.findViewById(R.id.bill_cancle).performClick();
        Async.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", backend.find("orders", "OrderID", "O1006").getString("OrderStatusCode"));

        String up = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            stale.findViewById(R.id.bill_cancle).performClick();
            Async.until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            // A list load that fails toasts the failure and keeps the rows.
            page("1").onRefresh();
            later();
            Async.until(() -> ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
            assertEquals("O1001 O1006", rows(unpaid));
        } finally {
            System.setProperty("backend.url", up);
        }
    }

    @Test
    public void logisticsOfAnOrderWithoutTrackingSaysSoAndHidesTheNumbers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookLogisticsActivity.class).putExtra("orderID", "O1001");
        LookLogisticsActivity look = Robolectric.buildActivity(LookLogisticsActivity.class, intent).setup().get();
        Async.until(() -> "未查询到物流信息！".equals(ShadowToast.getTextOfLatestToast())
                && look.findViewById(R.id.rc_child_LogisticsNo_list).getVisibility() == View.GONE);
    }
}
