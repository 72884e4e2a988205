package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The member store preview (ShopPreviewAcitivty) and the common web page (CommonHtmlActivity). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String MALL = "https://m.store.example/mall/mallIndex?memberID=M1001";
    /**
     * The path ends in member M1001 and product BP1001; the detail request must send BP1001.
     */
    private static final String PRODUCT = "https://mobile.shop.example/product/info/M1001/BP1001";
    private Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void seed() throws Exception {
        backend = Backend.start();
        Ui.storedLogin();
        // The mall cookie name and the memberID of the detail request come from this supplierID,
        // not from the URL's member.
        Pref.putString(RuntimeEnvironment.getApplication(), "supplierID", "M2001");
    }

    /** The page the user follows inside the web view, as the engine hands it to the app's client. */
    private static void follow(WebView web, final String url) {
        // Robolectric's web view runs no page engine, so the client's callbacks are called by
        // hand. The return value is ignored; the test expects the client to have loaded the page
        // itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        loaded(web);
    }

    /** The engine's page callbacks for the page the web view was last asked to load. */
    private static void loaded(WebView web) {
        // Start and finish are raised as a pair for the same URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void memberStoreShowsTheMallWithTheMembersCookieAndSharesItsActivityLinks() throws Exception {
        Pref.putString(RuntimeEnvironment.getApplication(), "listActivityLinkUrlModel",
                "[{\"activityName\":\"Spring sale\",\"activityUrl\":\"https://mobile.shop.example/mall/spring?member={$memebrID}\"}]");
        Intent intent = new Intent().putExtra("webViewUrl", MALL).putExtra("title", "会员店铺").putExtra("isIfWhaleBlackCardFlag", true);
        Activity a = Robolectric.buildActivity(ShopPreviewAcitivty.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals(MALL, shadowOf(web).getLastLoadedUrl());
        assertEquals("会员店铺", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // The cookie has the form memberID_<supplierID>=<memberID>.
        assertTrue(CookieManager.getInstance().getCookie(MALL).contains("memberID_M2001=M1001"));
        loaded(web);

        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.share("Spring sale");
        assertEquals("https://mobile.shop.example/mall/spring?member=M1001", Ui.clip());

        follow(web, PRODUCT);
        assertEquals(PRODUCT, shadowOf(web).getLastLoadedUrl());
        Async.until(() -> !backend.calls("/product/getProductDetailsInfo").isEmpty());
        // productID is the last segment of the path. memberID is the stored supplier M2001, not
        // the M1001 in the URL.
        assertEquals("BP1001", backend.calls("/product/getProductDetailsInfo").get(0).get("productID"));
        assertEquals("M2001", backend.calls("/product/getProductDetailsInfo").get(0).get("memberID"));
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.share("复制链接");
        // Copy link copies the page now shown, not the one the screen was opened with.
        assertEquals(PRODUCT, Ui.clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonPageLoadsTheProductAndSharesItsLink() throws Exception {
        Intent intent = new Intent().putExtra("webViewUrl", PRODUCT).putExtra("title", "商品详情");
        Activity a = Robolectric.buildActivity(CommonHtmlActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals(PRODUCT, shadowOf(web).getLastLoadedUrl());
        assertEquals("商品详情", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        loaded(web);
        Async.until(() -> !backend.calls("/product/getProductDetailsInfo").isEmpty());
        // Reads the private field by name, so renaming it breaks this test. The button is checked
        // only after the detail reply has been parsed.
        java.lang.reflect.Field info = CommonHtmlActivity.class.getDeclaredField("productInfo");
        info.setAccessible(true);
        Async.until(() -> info.get(a) != null); // the detail reply has been read
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_bar_common_btn).getVisibility());
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.share("复制链接");
        assertEquals(PRODUCT, Ui.clip());
    }

    @Test
    public void aPageThatIsNotAProductSharesItself() throws Exception {
        Pref.putString(RuntimeEnvironment.getApplication(), "USER_NAME", "Lin");
        // Marks the WeChat client as present so the share goes ahead.
        ShareSDK.setClientValid(Wechat.NAME, true);
        Intent intent = new Intent().putExtra("webViewUrl", MALL).putExtra("title", "商城主页预览");
        Activity a = Robolectric.buildActivity(CommonHtmlActivity.class, intent).setup().get();
        loaded(a.findViewById(R.id.webview));
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        Ui.share("微信");
        Async.until(() -> ShareSDK.getLastShareParams(Wechat.NAME) != null);
        assertEquals(MALL, ShareSDK.getLastShareParams(Wechat.NAME).getUrl());
        // The shared title is the stored USER_NAME.
        assertEquals("Lin", ShareSDK.getLastShareParams(Wechat.NAME).getTitle());
    }

    @Test
    public void storeDataPageOffersNoShare() throws Exception {
        String url = "https://m.store.example/user/analysisData?memberID=M1001";
        // isShow is a string; "0" hides the share button.
        Intent intent = new Intent().putExtra("webViewUrl", url).putExtra("title", "店铺数据").putExtra("isShow", "0");
        Activity a = Robolectric.buildActivity(CommonHtmlActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        loaded(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.menu_bar_common_btn).getVisibility());
    }
}
