package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ClassifyActivity;
import com.vellatix.hyitong.distribution.activity.brand.BrandActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.model.ItemModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Goods promotion (CommodityDistributionActivity, 会员商品 from the release tab). */
@RunWith(RobolectricTestRunner.class)
public class GoodsPromotionTest {
    /**
     * This holds the backend returned in seed(), so tests can read its tables.
     */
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
     * buyerID is empty, yet the goods shown are shop M1001's, as the detail link below shows.
     */
    private static Activity open() throws Exception {
        Intent intent = new Intent().putExtra("SearchWords", "").putExtra("buyerID", "")
                .putExtra("title", "会员商品").putExtra("isIfWhaleBlackCardFlag", true);
        Activity a = Robolectric.buildActivity(CommodityDistributionActivity.class, intent).setup().get();
        Async.until(() -> Ui.find(a, "Green Tea 250g") != null);
        return a;
    }

    private static ItemModel item(Activity a, int i) {
        ListView list = a.findViewById(R.id.public_LV);
        // getItemAtPosition counts header rows, so i is shifted past them.
        return (ItemModel) list.getItemAtPosition(i + list.getHeaderViewsCount());
    }

    private static String row(Activity a, int i) {
        return item(a, i).getShowTitle();
    }

    private boolean picked(String productID) {
        for (Object o : backend.table("optimizations")) {
            if (JSON.toJSONString(o).contains(productID)) return true;
        }
        return false;
    }

    @Test
    public void listsTheShopsGoodsSortsThemAndSetsAndCancelsPicks() throws Exception {
        Activity a = open();
        assertEquals("Green Tea 250g", row(a, 0));
        // The price sits in the row two levels above the title view.
        assertEquals("￥58", ((android.widget.TextView) ((View) Ui.find(a, "Green Tea 250g").getParent().getParent()).findViewById(R.id.recommend_title_money)).getText().toString());
        Ui.tap(a, "销量");
        // By sales the order is Tea Cup Set, Green Tea 250g, then Black Tea 500g.
        Async.until(() -> "Tea Cup Set".equals(row(a, 0)));
        assertEquals("Black Tea 500g", row(a, 2));

        Thread.sleep(1100); // the pick toggle ignores a tap within a second of the last one (of any screen)
        Ui.tap(a, "设为优选"); // Green Tea, second by sales
        Async.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A pick is found by any row of "optimizations" whose JSON contains the productID.
        assertEquals(true, picked("BP1001"));
        // The row's flag updates in place; Green Tea is at index 1 after the sales sort.
        assertEquals(true, item(a, 1).isIfOptimization());

        Thread.sleep(1100);
        Ui.tap(a, "取消优选"); // Tea Cup Set
        Async.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, picked("BP1003"));

        Ui.tap(a, "Green Tea 250g");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("https://mobile.shop.example/product/info/M1001/BP1001", detail.getStringExtra("webViewUrl"));
    }

    @Test
    public void buyerPopupSwitchesTheShopAndTheMenuOpensSearchBrandsAndClasses() throws Exception {
        Activity a = open();
        // The floating switch view is added after loading. A down and an up with no movement count
        // as a tap and open the buyer popup.
        Async.until(() -> a.findViewById(R.id.container).findViewWithTag("switchmall") != null);
        View drag = a.findViewById(R.id.container).findViewWithTag("switchmall");
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Ui.tap(a, "Acme Brand");
        // Picking Acme Brand reloads the list with that buyer's goods only.
        Async.until(() -> Ui.find(a, "Oolong Tea 250g") != null);
        assertNull(Ui.find(a, "Tea Cup Set"));

        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.tap(a, "搜索");
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The goods screen asks the search screen with "pro", while the brand and class screens
        // ask with "class".
        assertEquals("pro", search.getStringExtra("search_type"));
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("SearchWords", "Oolong"));
        Async.until(() -> Ui.find(a, "Green Tea 250g") == null);
        assertNotNull(Ui.find(a, "Oolong Tea 250g"));

        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.tap(a, "品牌推广");
        Intent brands = shadowOf(a).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brands.getComponent().getClassName());
        // M2001 is the buyer picked in the popup, and the brands screen is opened for it.
        assertEquals("M2001", brands.getStringExtra("buyerID"));
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.tap(a, "分类推广");
        Intent classes = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), classes.getComponent().getClassName());
        assertEquals("0", classes.getStringExtra("ifSpecialSupplyActivity"));
    }
}
