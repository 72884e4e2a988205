package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ExtensionServiceActivity;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.distribution.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.NoteActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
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

import backend.Backend;

/** The release tab (ReleaseFragment, tab 0 of MainActivity) with M1001's stored login. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTabTest {
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void seed() throws Exception {
        backend = Backend.start();
        Ui.storedLogin();
    }

    /** MainActivity once the member's client info has come back (the supplier gate reads it). */
    private Activity main() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request alone is not enough to wait on; its reply must also have been stored as
        // supplierID before a row is tapped.
        Async.until(() -> !backend.calls("/member/getClientInfo").isEmpty() && Pref.getString(app, "supplierID", null) != null);
        return a;
    }

    /**
     * Call before main(). Status 2 makes the gate store "pass", which opens the rows.
     */
    private void bindSupplier() {
        JSONObject m = backend.find("members", "MemberID", "M1001");
        m.put("supplierID", "M2001");
        m.put("applySupplierStatus", 2);
    }

    private String started(Activity a) {
        // getNextStartedActivity consumes the intent it returns, so each call checks the next
        // start; with none started it returns null and this throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutASupplierEveryRowAsksForAnInvitationCodeThatBindsOne() throws Exception {
        Activity a = main();
        Ui.tap(a, "会员商品");
        assertNotNull(Ui.find(a, "您还没有鲸品家的专属商城，请输入商家邀请码，开通您的专属商城吧。"));
        // While there is no supplier the row shows the prompt and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        Ui.tap(a, "输入邀请码");
        Dialog entry = ShadowDialog.getLatestDialog();
        // An empty code is refused locally with a toast and the same dialog stays open, so it is
        // used again below.
        entry.findViewById(R.id.del_per_dia_sure).performClick();
        assertEquals("请输入邀请码！", ShadowToast.getTextOfLatestToast());
        ((EditText) entry.findViewById(R.id.et_dialog_content)).setText("M2001");
        entry.findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> "您已成为“Acme Brand”的推广专员。".equals(ShadowToast.getTextOfLatestToast()));
        // The binding is complete only when the toast has shown and the flag reads "pass".
        Async.until(() -> "pass".equals(Pref.getString(app, "addSupplierPassFalg", null)));
        assertEquals("M2001", backend.find("members", "MemberID", "M1001").getString("supplierID"));

        // The same row that was refused now opens goods promotion.
        Ui.tap(a, "会员商品");
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(CommodityDistributionActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("会员商品", goods.getStringExtra("title"));
    }

    @Test
    public void withASupplierTheRowsOpenTheirScreens() throws Exception {
        bindSupplier();
        Activity a = main();
        Async.until(() -> "pass".equals(Pref.getString(app, "addSupplierPassFalg", null)));
        Ui.tap(a, "会员店铺");
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopPreviewAcitivty.class.getName(), store.getComponent().getClassName());
        // Without ifSpecialSupplyMember the store URL carries only the memberID.
        assertEquals("https://m.store.example/mall/mallIndex?memberID=M1001", store.getStringExtra("webViewUrl"));
        Ui.tap(a, "领队笔记");
        assertEquals(NoteActivity.class.getName(), started(a));
        Ui.tap(a, "推广服务");
        assertEquals(ExtensionServiceActivity.class.getName(), started(a));
        Ui.tap(a, "店铺数据");
        Intent data = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonHtmlActivity.class.getName(), data.getComponent().getClassName());
        assertEquals("https://m.store.example/user/analysisData?memberID=M1001", data.getStringExtra("webViewUrl"));
        a.findViewById(R.id.input_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // "home" makes SearchActivity open goods promotion itself (see SearchTest).
        assertEquals("home", search.getStringExtra("search_type"));
    }

    @Test
    public void switchingAccountFromTheCardSignsInTheOtherAccount() throws Exception {
        bindSupplier();
        Pref.putString(app, "ifMulitAccount", "true");
        Activity a = main();
        a.findViewById(R.id.switch_account_img).performClick();
        assertNotNull(Ui.find(a, "确定切换账户吗?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful switch replaces the stored member, token and name with M1002's, and
        // restarts MainActivity.
        assertEquals("M1002", Pref.getString(app, "MEMBERID", null));
        assertEquals(backend.find("members", "MemberID", "M1002").getString("Token"), Pref.getString(app, "LOGIN_TOKEN", null));
        assertEquals("Lin Shop 2", Pref.getString(app, "USER_NAME", null));
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void memberFlag9100ShowsOnlyTheCardAndStoreData() throws Exception {
        // Set before the tab is built, 9100 removes these rows; set afterwards (ReleaseRulesTest)
        // the rows stay and refuse when tapped.
        Pref.putString(app, "memberFlag", "9100");
        Activity a = main();
        assertNotNull(Ui.find(a, "店铺数据"));
        assertNull(Ui.find(a, "会员商品"));
        assertNull(Ui.find(a, "推广服务"));
    }
}
