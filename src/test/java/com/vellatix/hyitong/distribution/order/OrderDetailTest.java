package com.vellatix.hyitong.distribution.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.order.DistributorOrderInfoActivity;
import com.vellatix.hyitong.distribution.activity.order.MyOrderInfoActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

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

/** MyOrderInfoActivity as a list row opens it (extras orderID and jump), for the stored login of M1001. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    private Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void login() throws Exception {
        backend = Backend.start();
        Pref.putString(RuntimeEnvironment.getApplication(), "MEMBERID", "M1001");
        // The avatar path of the stored login is set next to the member ID.
        Pref.putString(RuntimeEnvironment.getApplication(), "MemberImgURL", "SharePic/BuyerPhoto/Avatar/m1001.png");
    }

    /**
     * The extra jump chooses the area the detail opens on: "view" or "message". setup runs the
     * screen through create, start and resume.
     */
    static <T extends Activity> T open(Class<T> screen, String orderID, String jump) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderID", orderID).putExtra("jump", jump);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // The search goes through the decor view, so it finds any view in the window.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of view id in row i of a list, as its adapter binds it. */
    static String rowText(ListView lv, int i, int id) {
        // A row is bound fresh with no view to recycle, whether or not the list has laid it out.
        return text(lv.getAdapter().getView(i, null, lv), id);
    }

    @Test
    public void detailShowsDiscountsItemsAddressAndForAHomestayItsRooms() throws Exception {
        MyOrderInfoActivity a = open(MyOrderInfoActivity.class, "O1001", "view");
        // The detail loads asynchronously. The order number is the field the test waits on.
        Async.until(() -> "O1001".equals(text(a, R.id.bill_Code)));
        // The buyer's mobile is masked in the middle: 13812345678 shows as 138****5678.
        assertEquals("138****5678", text(a, R.id.bill_Buyer));
        assertEquals("待付款", text(a, R.id.bill_Type));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(1767300000000L)), text(a, R.id.bill_Time));
        assertEquals("-￥ 10.0", text(a, R.id.jian_price));
        assertEquals("折扣券", text(a, R.id.youhuiquan_typename_tv));
        assertEquals("8.5 折优惠", text(a, R.id.juan_price));
        assertEquals("消费券", text(a, R.id.deduction_volume_name));
        assertEquals("-￥ 5.0", text(a, R.id.deduction_volume_price));
        // Receiver and mobile are separated by two spaces. Country, state, city, area and street
        // follow on the next line, with no separators.
        assertEquals("Wang  13900000002\n中国上海市上海市黄浦区湖滨路1号", text(a, R.id.Txt_Address));
        assertEquals("￥12.0", text(a, R.id.set_Yunfei));
        assertEquals("￥3.5", text(a, R.id.set_Shui));
        // The trailing spaces are part of the label text.
        assertEquals("共2件商品      合计：", text(a, R.id.bill_totalnum));
        assertEquals("￥250.0", text(a, R.id.bill_totalprice));
        ListView items = (ListView) a.findViewById(R.id.bill_list);
        assertEquals("茶具", rowText(items, 0, R.id.pro_name));
        // An item price shows without decimals ("￥ 120"), while the totals keep one ("￥250.0").
        assertEquals("￥ 120", rowText(items, 0, R.id.pro_price));
        assertEquals("X2", rowText(items, 0, R.id.pro_specsnum));
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_bar_common_btn).getVisibility());

        MyOrderInfoActivity inn = open(MyOrderInfoActivity.class, "O1005", "view");
        Async.until(() -> "O1005".equals(text(inn, R.id.bill_Code)));
        // For a homestay order, the address label reads 联系人 and only name and phone show.
        assertEquals("联系人", text(inn, R.id.Txt_Address_name));
        assertEquals("Zhou  13900000006", text(inn, R.id.Txt_Address));
        // Rooms are counted in 间房间, and the label has no 合计.
        assertEquals("共2间房间      ", text(inn, R.id.bill_totalnum));
        ListView rooms = (ListView) inn.findViewById(R.id.room_spec_date);
        assertEquals(2, rooms.getAdapter().getCount());
        assertEquals("2026-01-02", rowText(rooms, 1, R.id.itme_time));
        assertEquals("X1（间）", rowText(rooms, 1, R.id.item_num));
        // Each click on show_spec_list toggles the room list between gone and visible.
        inn.findViewById(R.id.show_spec_list).performClick();
        assertEquals(View.GONE, rooms.getVisibility());
        inn.findViewById(R.id.show_spec_list).performClick();
        assertEquals(View.VISIBLE, rooms.getVisibility());
    }

    @Test
    public void messagesLoadNewestFirstAndASentOneIsStoredAndShownOnTop() throws Exception {
        MyOrderInfoActivity a = open(MyOrderInfoActivity.class, "O1001", "message");
        ListView messages = (ListView) a.findViewById(R.id.mes_lv);
        Async.until(() -> messages.getAdapter() != null);
        assertEquals(2, messages.getAdapter().getCount());
        // Message and sender texts start with a space.
        assertEquals(" 已备货", rowText(messages, 0, R.id.item_message));
        assertEquals(" Supplier", rowText(messages, 0, R.id.item_name));
        // Read by the member now: the list's new-message dot goes out.
        assertTrue(backend.find("orderMessages", "Comment", "已备货").getBooleanValue("Read"));

        // An empty message is refused with a toast before any request.
        a.findViewById(R.id.Btn_sendmessage).performClick();
        assertEquals("留言信息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.mes_talk)).setText("请发顺丰");
        a.findViewById(R.id.Btn_sendmessage).performClick();
        // A sent message is added on top, so the count goes from 2 to 3 and row 0 is the new one.
        Async.until(() -> messages.getAdapter().getCount() == 3);
        assertEquals(" 请发顺丰", rowText(messages, 0, R.id.item_message));
        assertEquals("", text(a, R.id.mes_talk));
        assertEquals(1, backend.calls("/orderLeavingMessage/addMessage").size());
        // Only messages without a Read key count here; see sent().
        assertEquals("请发顺丰", sent().get(0).getString("Comment"));
        assertEquals("Lin", sent().get(0).getString("SenderName"));
    }

    @Test
    public void aSentMessageShowsItsTimeOnThe24HourClock() throws Exception {
        // A zone where it is 21:30 now, which a 12-hour clock shows as 09:30.
        TimeZone zone = TimeZone.getDefault();
        // The offset is (21:30 − now) mod one day, so now + offset falls at 21:30. For example, at
        // 03:00 UTC the offset is 18:30, or 66,600,000 ms. floorMod keeps it in [0, 86,400,000),
        // which fits in an int. The 30 minutes before 22:00 leave room for the test to run.
        TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(Duration.ofMinutes(21 * 60 + 30).toMillis()
                - System.currentTimeMillis(), Duration.ofDays(1).toMillis()), "evening"));
        try {
            MyOrderInfoActivity mine = open(MyOrderInfoActivity.class, "O1001", "message");
            assertEquals("21", sentHour(mine, (ListView) mine.findViewById(R.id.mes_lv)));
            DistributorOrderInfoActivity theirs = open(DistributorOrderInfoActivity.class, "O1002", "message");
            assertEquals("21", sentHour(theirs, (ListView) theirs.findViewById(R.id.mes_buyers_lv)));
        } finally {
            // The default zone is restored even on failure, so later tests format in the usual
            // zone.
            TimeZone.setDefault(zone);
        }
    }

    /** Sends a message from the screen and gives the hour that the new top row shows. */
    private static String sentHour(Activity a, ListView messages) throws Exception {
        Async.until(() -> messages.getAdapter() != null);
        // The count is taken once the list exists, so the wait below sees exactly the added row.
        int before = messages.getAdapter().getCount();
        ((EditText) a.findViewById(R.id.mes_talk)).setText("几点了");
        a.findViewById(R.id.Btn_sendmessage).performClick();
        Async.until(() -> messages.getAdapter().getCount() == before + 1);
        // In a "yyyy-MM-dd HH:mm:ss" text, characters 11 and 12 are the hour.
        return rowText(messages, 0, R.id.itme_time).substring(11, 13);
    }

    /** The messages of O1001 stored after the seed. */
    private List<JSONObject> sent() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : backend.table("orderMessages")) {
            JSONObject m = (JSONObject) o;
            // Seeded messages carry a Read key and the ones stored after them do not; that is how
            // the two are told apart.
            if ("O1001".equals(m.getString("OrderID")) && !m.containsKey("Read")) {
                out.add(m);
            }
        }
        return out;
    }

    @Test
    public void shareSendsTheOrderLinkWithTheFirstItemToWechat() throws Exception {
        // reset clears what earlier tests left. The WeChat client then counts as installed, and
        // the next share completes.
        ShareSDK.reset();
        ShareSDK.setClientValid(Wechat.NAME, true);
        ShareSDK.setNextOutcome(Wechat.NAME, ShareSDK.Outcome.COMPLETE);
        MyOrderInfoActivity a = open(MyOrderInfoActivity.class, "O1001", "view");
        Async.until(() -> "O1001".equals(text(a, R.id.bill_Code)));
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) share.findViewById(R.id.gridview);
        // Grid item 0 is the platform that the params below are read from, Wechat.NAME.
        grid.performItemClick(null, 0, 0);
        Async.until(() -> ShareSDK.getLastShareParams(Wechat.NAME) != null);
        // The link carries the stored member ID and the order number.
        assertEquals("https://mobile.shop.example/order/orderShare?memberID=M1001&orderID=O1001",
                ShareSDK.getLastShareParams(Wechat.NAME).getUrl());
        // The title and image are those of the order's first item.
        assertEquals("茶具", ShareSDK.getLastShareParams(Wechat.NAME).getTitle());
        assertTrue(ShareSDK.getLastShareParams(Wechat.NAME).getImageUrl().endsWith("SharePic/p1.png"));
        Async.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void distributorDetailKeepsTheSupplierAndBuyerThreadsApart() throws Exception {
        DistributorOrderInfoActivity a = open(DistributorOrderInfoActivity.class, "O1002", "message");
        ListView supplier = (ListView) a.findViewById(R.id.mes_buyers_lv);
        ListView buyer = (ListView) a.findViewById(R.id.mes_lv);
        Async.until(() -> "O1002".equals(text(a, R.id.bill_Code)) && supplier.getAdapter() != null && buyer.getAdapter() != null);
        assertEquals("空运", text(a, R.id.bill_channel));
        assertEquals("Zhao  13900000003\n中国北路2号", text(a, R.id.Txt_Address));
        // mes_buyers_lv holds the supplier thread. It shows first, and the buyer list stays gone
        // until rel_buyer is clicked.
        assertEquals(" 已发空运", rowText(supplier, 0, R.id.item_message));
        assertEquals(View.VISIBLE, supplier.getVisibility());
        assertEquals(View.GONE, buyer.getVisibility());

        a.findViewById(R.id.rel_buyer).performClick();
        assertEquals(View.VISIBLE, buyer.getVisibility());
        assertEquals(" 收到请确认", rowText(buyer, 0, R.id.item_message));
        ((EditText) a.findViewById(R.id.mes_talk)).setText("已发货");
        a.findViewById(R.id.Btn_sendmessage).performClick();
        Async.until(() -> buyer.getAdapter().getCount() == 2);
        assertEquals(" 已发货", rowText(buyer, 0, R.id.item_message));
        // A message sent in the buyer thread leaves the supplier thread at its one message.
        assertEquals(1, supplier.getAdapter().getCount());
        // The last row of the table is the one just stored. ReceiverType "3" marks the buyer
        // thread.
        JSONObject stored = (JSONObject) backend.table("orderMessages").get(backend.table("orderMessages").size() - 1);
        assertEquals("已发货", stored.getString("Comment"));
        assertEquals("3", stored.getString("ReceiverType"));
    }

    @Test
    public void discountRowsAndUnitsFollowTheCouponTypeAndTheSaleType() throws Exception {
        // Coupon type 5 shows as 抵扣券 with its amount taken off ("-￥ 6.0"), and the 满减 row LL_jian
        // stays gone.
        backend.find("orders", "OrderID", "O1004").put("CouponType", 5);
        backend.find("orders", "OrderID", "O1004").put("CouponAmount", 6.0);
        MyOrderInfoActivity tickets = open(MyOrderInfoActivity.class, "O1004", "view");
        Async.until(() -> "O1004".equals(text(tickets, R.id.bill_Code)));
        assertEquals("抵扣券", text(tickets, R.id.youhuiquan_typename_tv));
        assertEquals("-￥ 6.0", text(tickets, R.id.juan_price));
        assertEquals(View.GONE, tickets.findViewById(R.id.LL_jian).getVisibility());
        // Tickets are counted in 张.
        assertEquals("共2张      合计：", text(tickets, R.id.bill_totalnum));
        assertEquals("联系人", text(tickets, R.id.Txt_Address_name));
        // The share button is gone for this order.
        assertEquals(View.GONE, tickets.findViewById(R.id.menu_bar_common_btn).getVisibility());

        MyOrderInfoActivity plain = open(MyOrderInfoActivity.class, "O1002", "view");
        Async.until(() -> "O1002".equals(text(plain, R.id.bill_Code)));
        assertEquals(View.GONE, plain.findViewById(R.id.LL_youhui).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.LL_yun).getVisibility());
        // A post ID shows the contact, without the street.
        assertEquals("联系人", text(plain, R.id.Txt_Address_name));
        // The address line has name and phone only, with no newline after them.
        assertEquals("Zhao  13900000003", text(plain, R.id.Txt_Address));
        ListView messages = (ListView) plain.findViewById(R.id.mes_lv);
        Async.until(() -> messages.getAdapter() != null);
    }

    @Test
    public void anOrderWithoutMessagesShowsTheEmptyBoardAndAFailedSendAddsNothing() throws Exception {
        MyOrderInfoActivity a = open(MyOrderInfoActivity.class, "O1003", "message");
        ListView messages = (ListView) a.findViewById(R.id.mes_lv);
        Async.until(() -> messages.getAdapter() != null);
        // With no messages, the empty board shows and the list is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_zanwu).getVisibility());
        assertEquals(View.GONE, messages.getVisibility());

        // With the order removed from the data, the send is refused.
        backend.table("orders").remove(backend.find("orders", "OrderID", "O1003"));
        ((EditText) a.findViewById(R.id.mes_talk)).setText("还在吗");
        a.findViewById(R.id.Btn_sendmessage).performClick();
        Async.until(() -> backend.calls("/orderLeavingMessage/addMessage").size() == 1);
        // Waiting for the request is not enough; the main looper is also run, so the failed reply
        // is handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_zanwu).getVisibility());
    }
}
