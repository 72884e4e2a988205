package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.alibaba.fastjson.JSONObject;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.boutiqueseller.BoutiqueSellerActivity;
import com.vellatix.hyitong.distribution.activity.boutiqueseller.WhaleCardActivity;
import com.vellatix.hyitong.distribution.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** The boutique sellers (BoutiqueSellerActivity, in the banner): add, remove, default, preview, and the card offer. */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueSellerTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void reseed() throws Exception {
        Backend.start();
    }

    private static BoutiqueSellerActivity open(String member) throws Exception {
        // The token follows the "T-" + member form that Ui.storedLogin uses.
        for (String[] kv : new String[][]{{"MEMBERID", member}, {"LOGIN_TOKEN", "T-" + member}}) {
            Pref.putString(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
        return Robolectric.buildActivity(BoutiqueSellerActivity.class).setup().get();
    }

    /** The banner's page of the seller of that name, once laid out. */
    private static View page(BoutiqueSellerActivity a, String name) throws Exception {
        ViewGroup banner = a.findViewById(R.id.loop_viewpager_arc);
        View[] found = new View[1];
        // Banner pages are created over time, so each round runs 10 ms of main-thread work before
        // scanning. If more than one page matches, the last one wins.
        Async.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (int i = 0; i < banner.getChildCount(); i++) {
                // Every banner child must have a user_name TextView, or this throws.
                if (name.equals(((TextView) banner.getChildAt(i).findViewById(R.id.user_name)).getText().toString())) {
                    found[0] = banner.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the more menu with the banner's page of that index on screen. */
    private static View menu(BoutiqueSellerActivity a, int page) {
        ((ViewPager) a.findViewById(R.id.loop_viewpager_arc)).setCurrentItem(page, false);
        // The item is set without scrolling, so the menu opens for that page right away.
        a.findViewById(R.id.iv_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void confirm(String question) {
        assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Confirms with the dialog's save button.
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_save).performClick();
    }

    /** Taps a seller's checkbox (taps within 1.2 s of the last are ignored). */
    private static void check(BoutiqueSellerActivity a, String name) throws Exception {
        // 1.3 s is more than the 1.2 s window in which taps are ignored.
        Thread.sleep(1300);
        page(a, name).findViewById(R.id.ll_checkbox).performClick();
    }

    private static String sellers() {
        StringBuilder out = new StringBuilder();
        for (Object o : backend.table("memberSellers")) {
            JSONObject r = (JSONObject) o;
            // Format "memberID:buyerID" with "*" on the default, space-separated and in table
            // order, for example "M4002:S2001 M4002:S2002*".
            out.append(r.getString("memberID")).append(':').append(r.getString("buyerID")).append(r.getBooleanValue("ifDefault") ? "*" : "").append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void memberSetsDefaultRemovesAndAddsSellersAndPreviewsTheShop() throws Exception {
        BoutiqueSellerActivity a = open("M4002");
        View tea = page(a, "Tea House");
        page(a, "Silk Road");
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.bottom_zoom_arc)).getChildCount());
        assertEquals(View.VISIBLE, tea.findViewById(R.id.default_merchant).getVisibility());
        assertTrue(((CheckBox) tea.findViewById(R.id.item_choose_img)).isChecked());
        assertEquals("您已成为会员 有效期至 2027年06月30日", ((TextView) a.findViewById(R.id.tv_effective_time)).getText().toString());

        check(a, "Tea House");
        // The default seller's checkbox is refused with a toast and no dialog, so the seller
        // stays.
        assertEquals("抱歉，默认商城不允许取消品牌推广店长资格！", ShadowToast.getTextOfLatestToast());
        // Both tests wait for this stored flag before using the menu or the pay button.
        Async.until(() -> "true".equals(Pref.getString(a, "ifCanPayLeaguer", "")));
        // the menu offers the default for the seller on screen, unless it is the default already
        assertEquals(View.GONE, menu(a, 0).findViewById(R.id.ll_default_mall).getVisibility());
        // Spaces this menu tap from the one just before it.
        Thread.sleep(1100);
        View menu = menu(a, 1);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_default_mall).getVisibility());
        menu.findViewById(R.id.ll_default_mall).performClick();
        confirm("是否设置“Silk Road”为默认商家");
        Async.until(() -> "默认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("M4002:S2001 M4002:S2002*", sellers());

        // Once the default has moved, the badge disappears and the checkbox removes the seller
        // instead of refusing.
        Async.until(() -> !page(a, "Tea House").findViewById(R.id.default_merchant).isShown());
        check(a, "Tea House");
        confirm("是否取消“Tea House”商家");
        Async.until(() -> "取消“Tea House”商家成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("M4002:S2002*", sellers());

        // Wait for the box to clear so the next tap asks to add rather than remove.
        Async.until(() -> !((CheckBox) page(a, "Tea House").findViewById(R.id.item_choose_img)).isChecked());
        check(a, "Tea House");
        confirm("是否添加“Tea House”商家");
        Async.until(() -> "添加“Tea House”商家成功".equals(ShadowToast.getTextOfLatestToast()));
        // A seller added again goes to the end of the table and is not the default.
        assertEquals("M4002:S2002* M4002:S2001", sellers());

        Thread.sleep(1100);
        a.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_boutique_seller).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopPreviewAcitivty.class.getName(), preview.getComponent().getClassName());
        assertEquals("预览店铺", preview.getStringExtra("title"));
        // Only the prefix is checked, because after these changes either seller may be on screen.
        assertTrue(preview.getStringExtra("webViewUrl").startsWith("https://mobile.shop.example/mall/mallIndex?memberID=S200"));

        page(a, "Silk Road").findViewById(R.id.cert_ric).performClick();
        Intent cert = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowsePicAndVideoActivity.class.getName(), cert.getComponent().getClassName());
        assertTrue(cert.getStringExtra("PicUrlInfo").contains("SharePic/s/s2002-cert.png"));
    }

    @Test
    public void nonMemberIsOfferedTheCardAndCannotPickSellers() throws Exception {
        BoutiqueSellerActivity a = open("M4003");
        View tea = page(a, "Tea House");
        page(a, "Silk Road");
        // A non-member gets no checkboxes and no expiry line.
        assertEquals(View.GONE, tea.findViewById(R.id.ll_checkbox).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_effective_time).getVisibility());
        Async.until(() -> "true".equals(Pref.getString(a, "ifCanPayLeaguer", "")));
        // the button pays for the seller on screen, not for the page drawn last
        for (int i = 0; i < 2; i++) {
            ((ViewPager) a.findViewById(R.id.loop_viewpager_arc)).setCurrentItem(i, false);
            a.findViewById(R.id.ll_add_Supplier).performClick();
            Intent card = shadowOf(a).getNextStartedActivity();
            assertEquals(WhaleCardActivity.class.getName(), card.getComponent().getClassName());
            assertEquals("去支付", card.getStringExtra("buttonNanme"));
            // The card price is read as a float and must be exactly 299.
            assertEquals(299f, card.getFloatExtra("memberPromotionPrice", 0), 0);
            assertEquals(i == 0 ? "S2001" : "S2002", card.getStringExtra("buyerID"));
            assertEquals(i == 0 ? "Tea House" : "Silk Road", card.getStringExtra("supplierName"));
        }
    }
}
