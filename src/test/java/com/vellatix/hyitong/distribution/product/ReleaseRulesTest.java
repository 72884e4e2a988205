package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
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

/** The error paths of the release tab's supplier gate and account switch. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRulesTest {
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void seed() throws Exception {
        // Edits to the backend's member rows go in after this call and before main(), since the
        // tab reads client info once when it is built.
        backend = Backend.start();
        Ui.storedLogin();
    }

    private Activity main() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the client-info request and the stored supplierID, because the supplier
        // gate reads that reply and a tap made before it is stored races it.
        Async.until(() -> !backend.calls("/member/getClientInfo").isEmpty() && Pref.getString(app, "supplierID", null) != null);
        return a;
    }

    @Test
    public void anUnknownInvitationCodeIsRefusedWithTheServersMessage() throws Exception {
        Activity a = main();
        a.findViewById(R.id.input_search).performClick();
        Ui.tap(a, "输入邀请码");
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.et_dialog_content)).setText("X9999");
        entry.findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code is refused with the server's message, no supplier is added, and M1001
        // stays without a supplierID.
        assertEquals(0, backend.calls("/distributor/addSupplier").size());
        assertNull(backend.find("members", "MemberID", "M1001").getString("supplierID"));
    }

    @Test
    public void theMemberFlagAndSupplyFlagStoredSinceTheTabWasBuiltDecideTheRows() throws Exception {
        JSONObject m = backend.find("members", "MemberID", "M1001");
        m.put("supplierID", "M2001");
        // Status 1 makes the gate store "add" rather than the "pass" that status 2 gives in
        // ReleaseTabTest.
        m.put("applySupplierStatus", 1);
        m.put("ifSpecialSupplyMember", true);
        Activity a = main();
        Async.until(() -> "add".equals(Pref.getString(app, "addSupplierPassFalg", null)));
        Ui.tap(a, "会员店铺");
        // ifSpecialSupplyMember true is passed on as "=1" at the end of the store URL.
        assertEquals("https://m.store.example/mall/mallIndex?memberID=M1001&ifSpecialSupplyMember=1",
                shadowOf(a).getNextStartedActivity().getStringExtra("webViewUrl"));
        // Changed after the tab was built, so these rows must read memberFlag when tapped, not
        // when built.
        Pref.putString(app, "memberFlag", "9100");
        Ui.tap(a, "推广服务");
        assertNotNull(Ui.find(a, "会员服务不可用"));
        Ui.tap(a, "确定");
        Ui.tap(a, "领队笔记");
        assertNotNull(Ui.find(a, "发现频道不可用"));
        // Neither refused row starts a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aSwitchWithoutAnotherAccountOrWithoutNetworkKeepsTheSession() throws Exception {
        JSONObject m = backend.find("members", "MemberID", "M1001");
        m.put("supplierID", "M2001");
        m.put("applySupplierStatus", 2);
        // Gives M1002 a different mobile, so there is no other account to switch to; the switch
        // request is still sent.
        backend.find("members", "MemberID", "M1002").put("Mobile", "13800000009");
        Pref.putString(app, "ifMulitAccount", "true");
        Activity a = main();
        a.findViewById(R.id.switch_account_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> !backend.calls("/member/switchAccount").isEmpty());
        Async.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes
        assertEquals("M1001", Pref.getString(app, "MEMBERID", null));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Nothing listens on port 1, so from here on the switch request fails.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        a.findViewById(R.id.switch_account_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> "切换失败，请联系客服经理".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed request the stored member is still M1001.
        assertEquals("M1001", Pref.getString(app, "MEMBERID", null));
    }
}
