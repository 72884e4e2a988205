package com.vellatix.hyitong.distribution.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.maillist.AddCustomersActivity;
import com.vellatix.hyitong.distribution.activity.maillist.MailListActivity;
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

/** Adding, editing and deleting a customer in AddCustomersActivity, opened from the address book. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;
    private MailListActivity book;
    private ListView list;
    private AddCustomersActivity screen;

    /**
     * The backend is started once for the class and again before each test; the tests use the
     * instance returned in openBook.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void openBook() throws Exception {
        b = Backend.start();
        // This stored login makes the address book load member M1001's contacts, and new contacts
        // are expected to carry ownerID M1001.
        Pref.putString(app, "ISLOGIN", "YES");
        Pref.putString(app, "MEMBERID", "M1001");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1001");
        book = Robolectric.buildActivity(MailListActivity.class).setup().get();
        list = book.findViewById(R.id.public_LV);
        // The list loads asynchronously. open and name read its adapter, so they must not run
        // before it is set.
        Async.until(() -> list.getAdapter() != null);
    }

    /** Opens the edit screen of the address book's row i, or the add screen from the menu when i < 0. */
    private Intent open(int i) {
        if (i < 0) {
            book.findViewById(R.id.menu_bar_common_btn).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_customers).performClick();
        } else {
            // Adapter positions include header views, so data row i sits at i plus the header
            // count.
            list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).performClick();
        }
        Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(AddCustomersActivity.class, intent).setup().get();
        return intent;
    }

    private void pickGroup(int i) throws Exception {
        // The click is repeated on every poll, because the group dialog and its list may not exist
        // after the first click.
        Async.until(() -> {
            screen.findViewById(R.id.ll_user_group).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV) != null;
        });
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        groups.getAdapter().getView(i, null, groups).performClick();
    }

    private void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast right away, which suits the local field checks. Outcomes from the
     * server must be waited for instead.
     */
    private String confirm() {
        screen.findViewById(R.id.submit_confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String name(int i) {
        return ((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void addsACustomerToTheChosenGroup() throws Exception {
        open(-1);
        // The add screen hides the delete button; the edit screen shows it.
        assertEquals(View.GONE, screen.findViewById(R.id.submit_delete).getVisibility());
        pickGroup(1);
        assertEquals("同事", ((TextView) screen.findViewById(R.id.et_user_group)).getText().toString());
        fill(R.id.et_user_name, "周八");
        fill(R.id.et_user_phone, "13700004000");
        fill(R.id.et_user_email, "zb@example.com");
        confirm();
        Async.until(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The added contact is taken to be the last row of the contacts table.
        JSONObject added = b.table("contacts").getJSONObject(b.table("contacts").size() - 1);
        assertEquals("周八", added.getString("memberName"));
        assertEquals("13700004000", added.getString("mobile"));
        // Group row 1 ("同事") corresponds to G12.
        assertEquals("G12", added.getString("customerGroupID"));
        assertEquals("M1001", added.getString("ownerID"));
    }

    @Test
    public void editsACustomerAndTheBookShowsIt() throws Exception {
        // Row 2 is contact CGM3, which starts in G12. pickGroup(0) moves it to G11.
        Intent edit = open(2);
        assertEquals("赵强", ((EditText) screen.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("同事", ((TextView) screen.findViewById(R.id.et_user_group)).getText().toString());
        pickGroup(0);
        fill(R.id.et_user_name, "赵强强");
        fill(R.id.et_user_phone, "13700005000");
        confirm();
        Async.until(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        JSONObject stored = b.find("contacts", "cGMID", "CGM3");
        assertEquals("赵强强", stored.getString("memberName"));
        assertEquals("13700005000", stored.getString("mobile"));
        assertEquals("G11", stored.getString("customerGroupID"));

        // Hands the edit screen's result to the book as the app would. The row must show the new
        // name.
        shadowOf(book).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("赵强强", name(2));
    }

    @Test
    public void deletesACustomerAfterConfirmAndTheBookDropsTheRow() throws Exception {
        Intent edit = open(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submit_delete).getVisibility());
        screen.findViewById(R.id.submit_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除此客户信息吗？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
        ask.findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(b.find("contacts", "cGMID", "CGM3"));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("1", result.getStringExtra("ifDel"));
        assertEquals("CGM3", result.getStringExtra("cGMID"));

        shadowOf(book).receiveResult(edit, Activity.RESULT_OK, result);
        // The book had three data rows before the delete and keeps two afterwards.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void checksEachFieldThenTheServerRefusesADuplicateMobile() throws Exception {
        open(-1);
        // The checks run in this order: name, phone present, phone format, email format, group.
        // Each empty or bad field stops the submit with its own toast.
        assertEquals("请输入姓名", confirm());
        fill(R.id.et_user_name, "周八");
        assertEquals("请输入手机号", confirm());
        // Ten digits, one short of a mobile number, so the number is rejected.
        fill(R.id.et_user_phone, "1370000400");
        assertEquals("请输入正确的手机号", confirm());
        // This is the mobile already stored for CGM1, so the server refuses it once the local
        // checks pass.
        fill(R.id.et_user_phone, "13900000011");
        fill(R.id.et_user_email, "zb@example");
        assertEquals("邮箱格式不正确", confirm());
        // An empty email is accepted. Only a non-empty malformed one is refused.
        fill(R.id.et_user_email, "");
        assertEquals("请选择所属组", confirm());
        // No request is sent while any local check fails.
        assertEquals(0, b.calls("/contacts/addUpdCustomerGroupMemberInfo").size());

        pickGroup(0);
        confirm();
        Async.until(() -> ShadowToast.showedToast("该手机号已在通讯录中"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deletingACustomerAlreadyGoneFails() throws Exception {
        open(2);
        // The contact is removed after the screen has loaded it, so the delete refers to a row the
        // server no longer has.
        b.table("contacts").remove(b.find("contacts", "cGMID", "CGM3"));
        screen.findViewById(R.id.submit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> ShadowToast.showedToast("删除失败"));
        assertFalse(screen.isFinishing());
    }
}
