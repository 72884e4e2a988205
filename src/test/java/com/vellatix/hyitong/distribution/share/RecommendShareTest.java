package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.service.RecommendGuidanceActivity;
import com.vellatix.hyitong.distribution.fragment.CommonWebviewFragment;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A recommended seller's mall page (CommonWebviewFragment): the page's share button takes the seller and shares the shop. */
@RunWith(RobolectricTestRunner.class)
public class RecommendShareTest {
    /**
     * Kept so the test can read the tables the app writes.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void pageShareTakesTheSellerAndOpensTheShareGrid() throws Exception {
        // Signs in as M1001, the member who takes the recommended seller.
        NotesTest.signIn();
        RecommendGuidanceActivity a = Robolectric.buildActivity(RecommendGuidanceActivity.class,
                new Intent().putExtra("recommendMemberID", "M4002")).setup().get();
        // The page fragment is added after setup returns, so the test waits for it.
        Async.until(() -> a.getSupportFragmentManager().getFragments().size() > 0);
        CommonWebviewFragment page = (CommonWebviewFragment) a.getSupportFragmentManager().getFragments().get(0);
        WebView wv = page.getView().findViewById(R.id.webview);
        // The page is loaded for the recommending member M4002 with switchShopHideByApp=1.
        assertEquals("https://mobile.shop.example/mall/mallIndex?memberID=M4002&buyerID=S2001&switchShopHideByApp=1",
                shadowOf(wv).getLastLoadedUrl());
        Object bridge = shadowOf(wv).getJavascriptInterface("android");
        // The page's script reaches the app through the interface registered as "android". It is
        // called here by reflection, as the script would call it.
        bridge.getClass().getMethod("recommandShareShop", String.class).invoke(bridge, "S2001");
        Async.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridview) != null);
        // Index 2 is the row the bridge call adds, linking the signed-in member to seller S2001.
        assertEquals("M1001", backend.table("memberSellers").getJSONObject(2).getString("memberID"));
        assertEquals("S2001", backend.table("memberSellers").getJSONObject(2).getString("buyerID"));
        GridView gv = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            // Type "8" copies the link. The loop does not stop at the first match, so every type-8
            // button is tapped.
            if ("8".equals(((ShareTitleModel) gv.getAdapter().getItem(i)).getTitleType())) {
                gv.performItemClick(null, i, i);
            }
        }
        // The copied shop link is under the signed-in member and drops switchShopHideByApp.
        assertEquals("https://mobile.shop.example/mall/mallIndex?memberID=M1001&buyerID=S2001",
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }
}
