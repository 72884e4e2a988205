package com.vellatix.hyitong.distribution.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.fragment.my.MyFragment;
import com.vellatix.hyitong.distribution.m7.imkfsdk.KfStartHelper;
import com.vellatix.hyitong.distribution.utils.AliyunTokenUtil;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/** The Mine page (tab 4 of MainActivity) of a stored login: its load, the avatar change and the brand-store binding. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    private static Backend backend;
    private MainActivity main;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void reseed() throws Exception {
        Backend.start();
    }

    /**
     * Each call builds a new MainActivity and replaces main. Index 3 is the fourth tab, the Mine
     * page.
     */
    private View minePage() {
        Ui.login("M1001", "T-M1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setTabSel(3);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine page");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsInviteCodeNewsDotBalancePendingSupplierAndRebateRow() throws Exception {
        // The row is changed before the page loads. Status 1 adds the pending suffix to the name,
        // and ifShowRebateRate true shows the rebate row.
        backend.find("members", "MemberID", "M1001").fluentPut("supplierID", "M2001")
                .fluentPut("supplierName", "Acme Brand").fluentPut("applySupplierStatus", 1).fluentPut("ifShowRebateRate", true);
        View page = minePage();
        // Both fields fill asynchronously; nothing is read until both are non-empty.
        Async.until(() -> text(page, R.id.tv_supplier_name).length() > 0 && text(page, R.id.user_amount).length() > 0);
        assertEquals("邀请码：M1001", text(page, R.id.tv_invite_code));
        assertEquals("Acme Brand（待审核）", text(page, R.id.tv_supplier_name));
        assertEquals("￥120.5", text(page, R.id.user_amount));
        assertEquals(View.VISIBLE, page.findViewById(R.id.news_dot).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_rebaterate).getVisibility());
        // The pending state stores "add"; after a successful binding the same key holds "pass".
        // The key is spelled as stored.
        assertEquals("add", Pref.getString(main, "addSupplierPassFalg", null));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndRecorded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.setProperty("oss.dir", tmp.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The storage bucket comes with the first start; the upload credentials with the next one.
        minePage();
        // The first page's screen only brings the bucket. The second minePage call's screen is the
        // one whose page and main are used.
        Async.until(() -> Pref.getString(app, "ENDPOINT", null) != null);
        View page = minePage();
        Async.until(() -> AliyunTokenUtil.oss != null);
        page.findViewById(R.id.img_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_women).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        File photo = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×40 PNG, not placeholder bytes.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Async.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = backend.find("members", "MemberID", "M1001").getString("AvatarPic");
        // A 36-character id of hex digits and dashes (8-4-4-4-12), for example
        // SharePic/BuyerPhoto/Avatar/<36 chars>.png.
        assertTrue(key, key.matches("SharePic/BuyerPhoto/Avatar/[-0-9a-f]{36}\\.png"));
        assertEquals(key, Pref.getString(main, "MemberImgURL", null));
        File uploaded = new File(tmp.getRoot(), Pref.getString(main, "BUCKETNAME", null) + "/" + key);
        // The file is awaited on its own, since the success toast can come before it is written.
        Async.until(uploaded::isFile);
    }

    @Test
    public void invitationCodeBindsTheBrandStoreAfterItsChecks() throws Exception {
        // The client info always carries this flag (the page reads it unboxed before the supplier).
        backend.find("members", "MemberID", "M1001").put("ifShowRebateRate", false);
        View page = minePage();
        // The click is repeated inside the wait because the prompt only shows once the page's data
        // has arrived.
        Async.until(() -> {
            page.findViewById(R.id.tv_supplier_name).performClick();
            return Ui.dialogText().contains("请输入商家邀请码");
        });
        // Cancel on this prompt leads on to the code-entry dialog, which is grabbed next.
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_cancel).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        code.findViewById(R.id.del_per_dia_sure).performClick();
        // An empty code is rejected locally with a synchronous toast and no request.
        assertEquals("请输入邀请码！", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_dialog_content)).setText("M9999");
        code.findViewById(R.id.del_per_dia_sure).performClick();
        // An unknown code is rejected by the server, so its toast is awaited.
        Async.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.et_dialog_content)).setText("M2001");
        code.findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> Ui.dialogText().startsWith("您已成为“Acme Brand”的品牌推广店长"));
        Async.until(() -> "Acme Brand".equals(text(page, R.id.tv_supplier_name)));
        assertEquals("M2001", backend.find("members", "MemberID", "M1001").getString("supplierID"));
        assertEquals("pass", Pref.getString(main, "addSupplierPassFalg", null));
    }

    @Test
    public void rowsOpenTheirScreensAndOpeningNewsHidesTheDot() throws Exception {
        View page = minePage();
        Async.until(() -> page.findViewById(R.id.news_dot).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.ll_my_news).performClick();
        // Opening news hides the dot at once, before any reload.
        assertEquals(View.GONE, page.findViewById(R.id.news_dot).getVisibility());
        String opened = "";
        // Each click starts one screen. Each getNextStartedActivity read consumes that row's
        // intent, and the short class name is cut to its simple name.
        for (int row : new int[]{R.id.ll_my_news, R.id.ll_my_wallet, R.id.ll_invite_partners_list, R.id.ll_invite_partners,
                R.id.ll_rebaterate, R.id.ll_setup, R.id.ll_my_info, R.id.ll_service_center}) {
            page.findViewById(row).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            opened += next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " ";
        }
        assertEquals("MyNewsActivity MyWalletActivity PartnersListActivity InvitePartnersActivity ProductRebateRateActivity "
                + "SetActivity PersonalInfoActivity CommonHtmlActivity ", opened);
        page.findViewById(R.id.ll_kf).performClick();
        // Slot 2 of the last customer-service request holds the member id.
        assertEquals("M1001", KfStartHelper.getLastRequest()[2]);
    }

    @Test
    public void aBoundStoreOnlyShowsItsTipAndTheCodeOfAPlainMemberFails() throws Exception {
        JSONObject me = backend.find("members", "MemberID", "M1001");
        // Status 2 with a supplier is the bound state, so the tap shows only the tip and hides
        // cancel.
        me.fluentPut("supplierID", "M2001").fluentPut("supplierName", "Acme Brand").fluentPut("applySupplierStatus", 2).put("ifShowRebateRate", false);
        View page = minePage();
        Async.until(() -> {
            page.findViewById(R.id.tv_supplier_name).performClick();
            return "您已成为Acme Brand的品牌推广店长".equals(Ui.dialogText());
        });
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_cancel).getVisibility());

        me.fluentRemove("supplierID");
        main.setTabSel(0);
        // Leaving and reselecting tab 3 is what lets the page pick up the removed supplierID.
        main.setTabSel(3);
        Async.until(() -> {
            page.findViewById(R.id.ll_my_addsupplier).performClick();
            return Ui.dialogText().contains("请去“鲸品商城”开通会员");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_cancel).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_dialog_content)).setText("M1002");
        code.findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, me.getString("supplierID"));
    }
}
