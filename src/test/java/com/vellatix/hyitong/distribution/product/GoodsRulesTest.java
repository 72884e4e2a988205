package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ClassManageGoodsActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** The rules and error paths under goods promotion and the goods of a brand or class. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest {
    private Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void seed() throws Exception {
        backend = Backend.start();
        Ui.storedLogin();
    }

    /**
     * The title decides behaviour. 推广收益 asks for no buyers, while 会员商品 does.
     */
    private static CommodityDistributionActivity open(String title, String shown) throws Exception {
        Intent intent = new Intent().putExtra("SearchWords", "").putExtra("buyerID", "").putExtra("title", title);
        CommodityDistributionActivity a = Robolectric.buildActivity(CommodityDistributionActivity.class, intent).setup().get();
        Async.until(() -> Ui.find(a, shown) != null);
        return a;
    }

    private static void toast(String text) throws Exception {
        Async.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPickTheServerRefusesOrThatCannotBeSentSaysSo() throws Exception {
        Activity a = open("会员商品", "Green Tea 250g");
        // With BP1001 gone the server refuses the pick.
        backend.table("products").remove(backend.find("products", "productID", "BP1001"));
        Thread.sleep(1100); // the pick toggle ignores a tap within a second of the last one
        Ui.tap(a, "设为优选"); // Green Tea, no longer sold
        toast("操作失败");
        Thread.sleep(1100);
        // Nothing listens on port 1 of the loopback address, so the cancel request cannot be sent.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        Ui.tap(a, "取消优选"); // Tea Cup Set
        toast("取消失败");
        Backend.start();
        // Neither the refused pick nor the unsent cancel changed the table, so it still holds its
        // one pick.
        assertEquals(1, backend.table("optimizations").size());
    }

    @Test
    public void aSearchWithoutGoodsShowsTheEmptyViewAPullClearsItAndTheLastPageSaysSo() throws Exception {
        CommodityDistributionActivity a = open("会员商品", "Green Tea 250g");
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.tap(a, "搜索");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SearchWords", "Coffee"));
        Async.until(() -> Ui.find(a, "没找到相关的商品推广") != null);
        // The search words travel inside the JSON "condition" of the request.
        assertEquals("Coffee", JSON.parseObject(last("/product/getAllProductList")).getString("searchWords"));
        // A pull clears the search words, so the full list comes back.
        a.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the pull's delay
        Async.until(() -> Ui.find(a, "Green Tea 250g") != null);
        assertEquals("", JSON.parseObject(last("/product/getAllProductList")).getString("searchWords"));
        // The first page already held every item, so asking for page 2 finds nothing new.
        a.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        toast("没有新的数据啦");
        assertEquals(2, JSON.parseObject(last("/product/getAllProductList")).getIntValue("currentPage"));
        // An empty last page leaves the page number at 2, so the next load-more asks for page 2
        // again.
        a.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Async.until(() -> JSON.parseObject(last("/product/getAllProductList")).getIntValue("currentPage") == 2
                && backend.calls("/product/getAllProductList").size() == 4);
    }

    private String last(String path) {
        // This is the condition of the most recent call to path. It throws if there was none.
        return backend.calls(path).get(backend.calls(path).size() - 1).get("condition");
    }

    @Test
    public void aSpecialSupplyMemberWithoutBuyersSeesItsSupplyGoodsAndTheFloatSwitchesToAll() throws Exception {
        // The flag is stored as the string "true". With no distributions the member has no buyers,
        // so only its supply goods are listed.
        Pref.putString(RuntimeEnvironment.getApplication(), "isIfSpecialSupplyMember", "true");
        backend.table("distributions").clear();
        Activity a = open("会员商品", "Black Tea 500g");
        assertNull(Ui.find(a, "Green Tea 250g"));
        assertNull(Ui.find(a, "设为优选")); // no picks on supply goods
        // The supply member's float has its own tag. Tapping it switches the list to all goods.
        Async.until(() -> a.findViewById(R.id.container).findViewWithTag("supplyMemberSwitchShop") != null);
        View drag = a.findViewById(R.id.container).findViewWithTag("supplyMemberSwitchShop");
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Async.until(() -> Ui.find(a, "Green Tea 250g") != null);
    }

    @Test
    public void promotionIncomeAsksForNoBuyers() throws Exception {
        open("推广收益", "Green Tea 250g");
        // Under 推广收益 no buyer list is requested, yet the theme is still read once.
        assertTrue(backend.calls("/distributor/getBuyerListForDistribution").isEmpty());
        assertEquals(1, backend.calls("/member/selectThemeStyleByMemberID").size());
    }

    @Test
    public void goodsOfAClassThatCannotLoadSayNetworkError() throws Exception {
        // The address is unreachable before the screen is built, so the very first load fails.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        Intent intent = new Intent().putExtra("type", "0").putExtra("activityID", "A01").putExtra("activityName", "Spring Picks")
                .putExtra("filterProductType", "0");
        Activity a = Robolectric.buildActivity(ClassManageGoodsActivity.class, intent).setup().get();
        toast("网络错误");
        // The title comes from activityName in the intent, so it shows even without data.
        assertNotNull(Ui.find(a, "Spring Picks"));
    }
}
