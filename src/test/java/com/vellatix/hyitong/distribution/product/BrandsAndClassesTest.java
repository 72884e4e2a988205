package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ClassManageGoodsActivity;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ClassifyActivity;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.brand.BrandActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.model.ItemModel;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

/** Brands (BrandActivity), activity classes (ClassifyActivity) and the goods of one of them (ClassManageGoodsActivity). */
@RunWith(RobolectricTestRunner.class)
public class BrandsAndClassesTest {
    /**
     * The backend is started once for the class and again before every test; tests seed and read
     * only the instance returned in seed().
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private Backend backend;

    @Before
    public void seed() throws Exception {
        backend = Backend.start();
        Ui.storedLogin();
    }

    /**
     * setup() runs create, start and resume. Loading is asynchronous, so the screen is returned
     * only once the text in shown is on it, meaning the first page has arrived.
     */
    private static Activity open(Class<? extends Activity> screen, Intent intent, String shown) throws Exception {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        Async.until(() -> Ui.find(a, shown) != null);
        return a;
    }

    /** Runs the search screen's answer back into the screen that asked for it. */
    private static void search(Activity a, String words) {
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        // Both the brand and the class screens ask the search screen with search_type "class". The
        // answer comes back as RESULT_OK with the words under "SearchWords".
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("class", asked.getStringExtra("search_type"));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("SearchWords", words));
    }

    @Test
    public void brandsOfTheShopSearchShareAndOpenTheirGoods() throws Exception {
        // Hill Garden and Clay Works are the two brands of shop M1001 shown on the first page.
        Activity a = open(BrandActivity.class, new Intent().putExtra("buyerID", "M1001").putExtra("ifSpecialSupplyActivity", "0"), "Hill Garden");
        assertNotNull(Ui.find(a, "Clay Works"));
        assertNull(Ui.find(a, "River Leaf")); // no goods in this shop
        search(a, "Clay");
        // Hill Garden disappearing shows the filtered list has replaced the first one, so the row
        // lookups below find the filtered rows.
        Async.until(() -> Ui.find(a, "Hill Garden") == null);
        Ui.row(a, "Clay Works").findViewById(R.id.ll_shared).performClick();
        Ui.share("复制链接");
        // The copied link carries the buyerID from the intent as memberID and the brandCode of the
        // shared row.
        assertEquals("https://mobile.shop.example/product/productBrand?memberID=M1001&brandCode=B02", Ui.clip());
        Ui.tap(a, "Clay Works");
        // getNextStartedActivity consumes the intent, so each later check sees only the next
        // start.
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassManageGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("B02", goods.getStringExtra("brandCode"));
        // Brand goods are opened with type "1", and class goods with "0".
        assertEquals("1", goods.getStringExtra("type"));
        search(a, "Nothing");
        Async.until(() -> Ui.find(a, "暂无推广的品牌哟") != null);
    }

    @Test
    public void pullingUpLoadsTheNextPageOfBrands() throws Exception {
        // Twenty brands are added on top of the two seeded for M1001, so there are 22 in all. A
        // page holds 20, so the second page brings only 2.
        for (int i = 0; i < 20; i++) {
            backend.table("brands").add(new JSONObject().fluentPut("brandCode", "B01").fluentPut("brandName", "Brand " + i));
        }
        BrandActivity a = (BrandActivity) open(BrandActivity.class, new Intent().putExtra("buyerID", "M1001").putExtra("ifSpecialSupplyActivity", "0"), "Hill Garden");
        ListView list = a.findViewById(R.id.classify_list);
        // The adapter count includes header and footer rows, so they are taken off to count brands
        // only.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        a.onLoadMore();
        // Load-more runs with a delay on the paused main looper. Moving its clock on lets the
        // request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Async.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 22);
        // Call 0 is the first page. Call 1 is the load-more, which asks for page 2 in its JSON
        // "condition".
        assertEquals(2, JSON.parseObject(backend.calls("/brand/selectBuyerBrandList").get(1).get("condition")).getIntValue("currentPage"));
    }

    @Test
    public void activityClassesSearchShareTheLivePageAndOpenTheirGoods() throws Exception {
        Activity a = open(ClassifyActivity.class, new Intent().putExtra("buyerID", "M1001").putExtra("ifSpecialSupplyActivity", "0"), "Spring Picks");
        assertNull(Ui.find(a, "Winter Sale"));
        search(a, "Live");
        Async.until(() -> Ui.find(a, "Spring Picks") == null);
        Ui.row(a, "Live Tasting").findViewById(R.id.ll_shared).performClick();
        Ui.share("复制链接");
        // A class shares a live-broadcast link keyed by activityID, not a brand link.
        assertEquals("https://mobile.shop.example/mall/mallLiveBroadcast?memberID=M1001&activityID=A02", Ui.clip());
        Ui.tap(a, "Live Tasting");
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals("A02", goods.getStringExtra("activityID"));
        assertEquals("0", goods.getStringExtra("type"));
        search(a, "Nothing");
        Async.until(() -> Ui.find(a, "暂无推广的分类哟") != null);
    }

    @Test
    public void goodsOfABrandSortByPriceAndOpenTheirDetail() throws Exception {
        Intent intent = new Intent().putExtra("type", "1").putExtra("brandCode", "B01").putExtra("brandName", "Hill Garden")
                .putExtra("filterProductType", "0");
        Activity a = open(ClassManageGoodsActivity.class, intent, "Green Tea 250g");
        ListView list = a.findViewById(R.id.public_LV);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertNull(Ui.find(a, "Tea Cup Set"));
        // Each tap on 价格 flips the price order. The first tap puts BP1002 on top and the second
        // puts BP1001 back on top.
        Ui.tap(a, "价格");
        Async.until(() -> "BP1002".equals(((ItemModel) list.getItemAtPosition(list.getHeaderViewsCount())).getProductID()));
        Ui.tap(a, "价格");
        Async.until(() -> "BP1001".equals(((ItemModel) list.getItemAtPosition(list.getHeaderViewsCount())).getProductID()));
        Ui.tap(a, "Green Tea 250g");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonHtmlActivity.class.getName(), detail.getComponent().getClassName());
        // The detail link is built from the member and the productID of the tapped row.
        assertEquals("https://mobile.shop.example/product/info/M1001/BP1001", detail.getStringExtra("webViewUrl"));
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.share("复制链接");
        // This page share points to a different host from the brand list's row share.
        assertEquals("https://mobile.distmall.example/product/productBrand?memberID=M1001&brandCode=B01", Ui.clip());
    }

    @Test
    public void specialSupplyGoodsOfABrandHideThePageShare() throws Exception {
        Intent intent = new Intent().putExtra("type", "1").putExtra("brandCode", "B01").putExtra("brandName", "Hill Garden")
                .putExtra("filterProductType", "1");
        Activity a = open(ClassManageGoodsActivity.class, intent, "Black Tea 500g");
        // With filterProductType "1" the page share button is hidden and only the supply goods are
        // listed.
        assertEquals(View.GONE, a.findViewById(R.id.menu_bar_common_btn).getVisibility());
        assertNull(Ui.find(a, "Green Tea 250g"));
    }
}
