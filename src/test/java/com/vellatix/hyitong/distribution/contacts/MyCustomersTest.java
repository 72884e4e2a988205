package com.vellatix.hyitong.distribution.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.maillist.AddCustomersActivity;
import com.vellatix.hyitong.distribution.fragment.maillist.MailListFragment;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** The contacts tab, MailListFragment, as the app joins it: tab 3 of MainActivity, with member M1001's stored login. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomersTest {
    private Backend b;
    private MainActivity main;
    private ListView list;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void openTab() throws Exception {
        b = Backend.start();
        Pref.putString(RuntimeEnvironment.getApplication(), "ISLOGIN", "YES");
        Pref.putString(RuntimeEnvironment.getApplication(), "MEMBERID", "M1001");
        Pref.putString(RuntimeEnvironment.getApplication(), "LOGIN_TOKEN", "T-M1001");
    }

    /**
     * Opens the contacts tab by its bottom button and waits until at least one row has loaded.
     */
    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_mail_list).performClick();
        list = tab().getView().findViewById(R.id.public_LV);
        Async.until(() -> rows() > 0);
    }

    /**
     * Returns null while MailListFragment is not among the attached fragments.
     */
    private MailListFragment tab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MailListFragment) {
                return (MailListFragment) f;
            }
        }
        return null;
    }

    /**
     * Returns 0 until the first load has set an adapter.
     */
    private int rows() {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the last recorded call to path. It throws if there was none.
     */
    private Map<String, String> last(String path) {
        List<Map<String, String>> calls = b.calls(path);
        return calls.get(calls.size() - 1);
    }

    @Test
    public void listsTheMembersCustomersPageByPage() throws Exception {
        // Adds 14 contacts to the two seeded ones, for 16 in all. Page 1 shows 15, page 2 adds 1,
        // and page 3 comes back empty.
        for (int i = 0; i < 14; i++) {
            b.table("contacts").add(JSON.parseObject("{cGMID:'X" + i + "',ownerID:'M1001',customerGroupID:'G12',memberName:'客户" + i
                    + "',mobile:'1370000" + (1000 + i) + "',memberID:'M5" + i + "',status:0}"));
        }
        open();
        assertEquals(15, rows());
        View first = row(0);
        assertEquals("王芳", text(first, R.id.user_name));
        // The middle four digits are masked: 13900000011 is shown as 139****0011.
        assertEquals("139****0011", text(first, R.id.user_phone));
        assertEquals("3", text(first, R.id.user_order_number));
        assertEquals("320.5", text(first, R.id.user_consumption_amount));
        assertEquals("16.03", text(first, R.id.user_distribution_commission));
        assertEquals("已消费", text(first, R.id.user_state));
        assertEquals(View.GONE, row(1).findViewById(R.id.user_name).getVisibility());
        assertEquals("已登录", text(row(1), R.id.user_state));
        assertEquals("未登录", text(row(2), R.id.user_state));

        // The footer is the adapter's last item, and a click on it loads the next page.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        // Runs delayed main-looper work before waiting for the new rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Async.until(() -> rows() == 16);
        assertEquals("客户13", text(row(15), R.id.user_name));
        footer.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Async.until(() -> ShadowToast.showedToast("没有新的数据啦"));
        // The empty third page still goes out as a request, with currentPage 3, and the row count
        // stays 16.
        assertEquals(3, JSON.parseObject(last("/contacts/selectMemberListByOwnerID").get("condition")).getIntValue("currentPage"));
        assertEquals(16, rows());
    }

    @Test
    public void callsTheCustomerOnceCallPhoneIsGranted() throws Exception {
        open();
        row(0).findViewById(R.id.call_phone).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric records a permission request as a started activity with this action. The
        // test consumes it so the call intent comes next.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver the permission result itself, so the grant is passed in by
        // hand.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    @Test
    public void restrictedEditSavesAllButTheMobileAndUpdatesTheRow() throws Exception {
        open();
        row(0).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        AddCustomersActivity screen = Robolectric.buildActivity(AddCustomersActivity.class, edit).setup().get();
        // A customer opened from this tab can't be regrouped or deleted. The mobile shown can't be
        // edited and is left out of the request.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_user_group).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.submit_delete).getVisibility());
        EditText phone = screen.findViewById(R.id.et_user_phone);
        assertEquals("13900000011", phone.getText().toString());
        assertNull(phone.getKeyListener());

        ((EditText) screen.findViewById(R.id.et_user_name)).setText("王芳芳");
        ((EditText) screen.findViewById(R.id.et_user_email)).setText("fang@example.com");
        screen.findViewById(R.id.submit_confirm).performClick();
        Async.until(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        JSONObject sent = JSON.parseObject(last("/client/saveClientInfo").get("condition"));
        assertEquals("CGM1", sent.getString("cGMID"));
        assertFalse(sent.containsKey("mobile"));
        JSONObject stored = b.find("contacts", "cGMID", "CGM1");
        assertEquals("王芳芳", stored.getString("memberName"));
        assertEquals("fang@example.com", stored.getString("email"));

        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("王芳芳", text(row(0), R.id.user_name));
    }

    @Test
    public void restrictedEditNeedsNoNameButChecksTheEmailAndShowsARefusal() throws Exception {
        open();
        row(1).performClick();
        AddCustomersActivity screen = Robolectric.buildActivity(AddCustomersActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Only a hint is shown. An empty name is allowed here and is sent as "".
        assertEquals("输入用户姓名", ((EditText) screen.findViewById(R.id.et_user_name)).getHint().toString());
        ((EditText) screen.findViewById(R.id.et_user_email)).setText("m2002@");
        screen.findViewById(R.id.submit_confirm).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(b.calls("/client/saveClientInfo").isEmpty());

        ((EditText) screen.findViewById(R.id.et_user_email)).setText("");
        // Without CGM2 on the backend, the save fails and the screen stays open.
        b.table("contacts").remove(b.find("contacts", "cGMID", "CGM2"));
        screen.findViewById(R.id.submit_confirm).performClick();
        Async.until(() -> ShadowToast.showedToast("保存失败"));
        assertEquals("", JSON.parseObject(last("/client/saveClientInfo").get("condition")).getString("memberName"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deniedCallOffersSettingsAndAFailedLoadToastsNetworkError() throws Exception {
        open();
        row(0).findViewById(R.id.call_phone).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Discards the recorded permission-request activity.
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Only the settings screen was started, and nothing else.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Switching tabs and coming back reloads the list. With backend.url pointing at an
        // unreachable port, that load fails.
        main.findViewById(R.id.home_order).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.setProperty("backend.url", "http://127.0.0.1:1");
        // Clears earlier toasts so that only this load's error ends the wait.
        ShadowToast.reset();
        main.findViewById(R.id.home_mail_list).performClick();
        Async.until(() -> ShadowToast.showedToast("网络错误"));
        // The two rows loaded at open remain after the failed reload.
        assertEquals(2, rows());
    }
}
