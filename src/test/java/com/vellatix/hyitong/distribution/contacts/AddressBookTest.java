package com.vellatix.hyitong.distribution.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.maillist.AddCustomersActivity;
import com.vellatix.hyitong.distribution.activity.maillist.CustomerGroupActivity;
import com.vellatix.hyitong.distribution.activity.maillist.MailListActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** The address book, MailListActivity, opened from the contacts tab, with its menu and the import of the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;
    private MailListActivity book;
    private ListView list;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend starts once for the class. Each test then takes its handle from
        // Backend.start() in login().
        Backend.start();
    }

    @Before
    public void login() throws Exception {
        b = Backend.start();
        // A stored login as M1001, so the screens load that member's data.
        Pref.putString(app, "ISLOGIN", "YES");
        Pref.putString(app, "MEMBERID", "M1001");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1001");
    }

    private void open(Intent intent) throws Exception {
        book = Robolectric.buildActivity(MailListActivity.class, intent).setup().get();
        list = book.findViewById(R.id.public_LV);
        // Waits until the list request has been sent and the latest dialog is closed.
        Async.until(() -> b.calls("/contacts/selectContactsMemberList").size() > 0 && !ShadowDialog.getLatestDialog().isShowing());
    }

    private int rows() {
        // The adapter count includes the ListView's header and footer views. Only data rows are
        // counted.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int i) {
        // i is a data row index, shifted past the header views.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private void menu(int item) {
        book.findViewById(R.id.menu_bar_common_btn).performClick();
        // The menu opens as a popup window, and the item is clicked inside its content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private Map<String, String> last(String path) {
        // Takes the most recent recorded call. It fails if none was made.
        List<Map<String, String>> calls = b.calls(path);
        return calls.get(calls.size() - 1);
    }

    private void phoneContacts(String... nameAndNumber) {
        // The contacts authority is served by PhoneContacts, so the activity's queries read the
        // rows inserted here.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Arguments come in name, number pairs.
        for (int i = 0; i < nameAndNumber.length; i += 2) {
            ContentValues v = new ContentValues();
            v.put(Phone.DISPLAY_NAME, nameAndNumber[i]);
            v.put(Phone.NUMBER, nameAndNumber[i + 1]);
            app.getContentResolver().insert(Phone.CONTENT_URI, v);
        }
    }

    /** Grants READ_CONTACTS when asked and answers 是 to the sync question. */
    private void importAllowed() {
        menu(R.id.ll_import_customers);
        ShadowActivity.PermissionsRequest asked = shadowOf(book).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission result is delivered by hand.
        book.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否允许同步手机通讯录到示例商城？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
        ask.findViewById(R.id.del_per_dia_sure).performClick();
    }

    @Test
    public void showsTheAddressBookOpenedFromTheContactsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_mail_list).performClick();
        main.findViewById(R.id.add_maillist_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MailListActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);
        assertEquals("通讯录", ((TextView) book.findViewById(R.id.title_name)).getText().toString());
        assertEquals(3, rows());
        assertEquals("赵强", ((TextView) row(2).findViewById(R.id.user_name)).getText().toString());
        // The phone number is shown with its middle four digits masked.
        assertEquals("139****0013", ((TextView) row(2).findViewById(R.id.user_phone)).getText().toString());
        JSONObject asked = JSON.parseObject(last("/contacts/selectContactsMemberList").get("condition"));
        assertEquals("M1001", asked.getString("memberID"));

        row(2).performClick();
        Intent edit = shadowOf(book).getNextStartedActivityForResult().intent;
        // Type "2" opens an existing customer. Adding uses "1".
        assertEquals("2", edit.getStringExtra("type"));
        assertNull(edit.getStringExtra("state"));
        assertEquals("CGM3", JSON.parseObject(edit.getStringExtra("info")).getString("cGMID"));
    }

    @Test
    public void importsThePhonesContactsInBatchesOfTwenty() throws Exception {
        // 25 contacts: 24 generated, plus 赵强, who is already in the book. They are sent as 20 + 5,
        // and 24 are stored, giving 3 + 24.
        String[] phone = new String[50];
        for (int i = 0; i < 24; i++) {
            phone[2 * i] = "联系人" + i;
            // Separators are stripped before sending, so this is sent as 13700002000.
            phone[2 * i + 1] = "137-0000-" + (2000 + i);
        }
        phone[48] = "赵强";
        phone[49] = "139 0000 0013";
        phoneContacts(phone);
        open(new Intent());
        importAllowed();
        Async.until(() -> b.calls("/contacts/addContactsInfoToGroupMemberInfo").size() == 2);
        Async.until(() -> rows() == 15);
        assertTrue(ShadowToast.showedToast("同步成功，新增20位联系人"));
        JSONObject first = JSON.parseObject(b.calls("/contacts/addContactsInfoToGroupMemberInfo").get(0).get("condition"));
        assertEquals(20, first.getJSONArray("list").size());
        assertEquals("13700002000", first.getJSONArray("list").getJSONObject(0).getString("mobile"));
        assertEquals(5, JSON.parseObject(last("/contacts/addContactsInfoToGroupMemberInfo").get("condition")).getJSONArray("list").size());
        int mine = 0;
        for (Object o : b.table("contacts")) {
            mine += "M1001".equals(((JSONObject) o).getString("ownerID")) ? 1 : 0;
        }
        assertEquals(3 + 24, mine);
    }

    @Test
    public void importStopsOnARefusalAndOnADenialOffersSettings() throws Exception {
        phoneContacts("钱七", "13700003000");
        open(new Intent());
        // With the member gone, the backend refuses the import. The list is then not requested
        // again.
        b.table("members").remove(b.find("members", "MemberID", "M1001"));
        importAllowed();
        Async.until(() -> ShadowToast.showedToast("会员不存在"));
        assertEquals(1, b.calls("/contacts/addContactsInfoToGroupMemberInfo").size());
        assertEquals(1, b.calls("/contacts/selectContactsMemberList").size());

        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        menu(R.id.ll_import_customers);
        ShadowActivity.PermissionsRequest asked = shadowOf(book).getLastRequestedPermission();
        // Denial is answered with a dialog explaining why the permission is needed.
        book.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了您能同步手机通讯录到示例商城，需要获取您的通讯录权限，请允许!", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void menuOpensGroupsAndAddAndAnEmptyBookSaysSo() throws Exception {
        // Uses a different member with an emptied table, so the book is empty.
        Pref.putString(app, "MEMBERID", "M1002");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1002");
        b.table("contacts").clear();
        open(new Intent());
        assertEquals(View.VISIBLE, book.findViewById(R.id.layout_nodata).getVisibility());
        assertEquals("没找到相关的客户薄信息,您可以导入手机通讯录添加信息。", ((TextView) book.findViewById(R.id.nodata_tv)).getText().toString());
        menu(R.id.ll_customer_group);
        assertEquals(CustomerGroupActivity.class.getName(), shadowOf(book).getNextStartedActivityForResult().intent.getComponent().getClassName());
        menu(R.id.ll_add_customers);
        Intent add = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(AddCustomersActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("type"));
    }

    @Test
    public void aCustomerAddedToAnEmptyBookShowsInIt() throws Exception {
        Pref.putString(app, "MEMBERID", "M1002");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1002");
        b.table("contacts").clear();
        open(new Intent());
        menu(R.id.ll_add_customers);
        Intent add = shadowOf(book).getNextStartedActivityForResult().intent;
        AddCustomersActivity screen = Robolectric.buildActivity(AddCustomersActivity.class, add).setup().get();
        // The click is retried until the group dialog appears, since the groups arrive
        // asynchronously.
        Async.until(() -> {
            screen.findViewById(R.id.ll_user_group).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV) != null;
        });
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        groups.getAdapter().getView(0, null, groups).performClick();
        ((TextView) screen.findViewById(R.id.et_user_name)).setText("周八");
        ((TextView) screen.findViewById(R.id.et_user_phone)).setText("13700004000");
        screen.findViewById(R.id.submit_confirm).performClick();
        Async.until(screen::isFinishing);
        // The add screen's result is passed back to the book by hand.
        shadowOf(book).receiveResult(add, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Async.until(() -> rows() == 1);
        assertEquals("周八", ((TextView) row(0).findViewById(R.id.user_name)).getText().toString());
    }
}
