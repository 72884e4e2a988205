package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Search with its history (SearchActivity), as the release tab (home), goods promotion (pro) and brands/classes (class) open it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static Activity open(String type) {
        Ui.storedLogin();
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_type", type)).setup().get();
    }

    private static void search(Activity a, String words) {
        ((EditText) a.findViewById(R.id.input_search)).setText(words);
        a.findViewById(R.id.search_btn_menu).performClick();
    }

    @Test
    public void goodsSearchReturnsTheWordsAndKeepsThemNewestFirst() {
        Activity a = open("pro");
        assertNotNull(Ui.find(a, "暂无搜索历史"));
        search(a, "Tea");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Tea", shadowOf(a).getResultIntent().getStringExtra("SearchWords"));
        assertTrue(a.isFinishing());
        search(open("pro"), "Cup");
        search(open("pro"), "Tea");
        // History is comma-terminated, newest first, and without duplicates: Tea, Cup, Tea gives
        // "Tea,Cup,".
        assertEquals("Tea,Cup,", Pref.getString(app, "search_recommend_history", null));

        Activity again = open("pro");
        ListView history = again.findViewById(R.id.findwork_LV_Sea);
        assertEquals("Tea", history.getItemAtPosition(0));
        history.performItemClick(null, 1, 1); // "Cup"
        // Picking from the history returns that word but leaves the stored order as it was.
        assertEquals("Cup", shadowOf(again).getResultIntent().getStringExtra("SearchWords"));
        assertEquals("Tea,Cup,", Pref.getString(app, "search_recommend_history", null));
    }

    @Test
    public void homeSearchOpensGoodsPromotionWithTheWords() {
        Activity a = open("home");
        search(a, "Green");
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(CommodityDistributionActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("Green", goods.getStringExtra("SearchWords"));
        assertEquals("商品推广", goods.getStringExtra("title"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyWordsAreRefusedExceptForClassesAndFixedWordsAreNotKept() {
        Activity a = open("pro");
        // Blank words are refused for "pro" and the screen stays open.
        search(a, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(false, a.isFinishing());
        // The fixed word is returned like any other but is never added to the history.
        search(a, "搜全库");
        assertEquals("搜全库", shadowOf(a).getResultIntent().getStringExtra("SearchWords"));
        assertEquals(null, Pref.getString(app, "search_recommend_history", null));

        // "class" accepts empty words and keeps its history under its own key, apart from the
        // goods history.
        Activity c = open("class");
        search(c, "");
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("", shadowOf(c).getResultIntent().getStringExtra("SearchWords"));
        search(open("class"), "Clay");
        assertEquals("Clay,", Pref.getString(app, "search_class_history", null));
        assertEquals(null, Pref.getString(app, "search_recommend_history", null));
    }

    @Test
    public void historyShowsTenNewestAndTheDeleteIconClearsIt() {
        // Eleven entries with k1 the newest; only the ten newest are shown, so k11 is left out.
        Pref.putString(app, "search_recommend_history", "k1,k2,k3,k4,k5,k6,k7,k8,k9,k10,k11,");
        Activity a = open("pro");
        assertNotNull(Ui.find(a, "k10"));
        assertEquals(null, Ui.find(a, "k11"));
        a.findViewById(R.id.Img_search_del).performClick();
        // Clearing stores "", not null.
        assertEquals("", Pref.getString(app, "search_recommend_history", null));
        assertNotNull(Ui.find(a, "暂无搜索历史"));
    }
}
