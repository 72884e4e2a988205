package com.vellatix.hyitong.distribution.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.maillist.AddCustomersActivity;
import com.vellatix.hyitong.distribution.activity.maillist.CustomerGroupActivity;
import com.vellatix.hyitong.distribution.activity.maillist.CustomerGroupInfoActivity;
import com.vellatix.hyitong.distribution.activity.maillist.MailListActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The customer groups (CustomerGroupActivity) from the address book's menu, and a group's members (CustomerGroupInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class CustomerGroupsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void login() throws Exception {
        b = Backend.start();
        Pref.putString(app, "ISLOGIN", "YES");
        Pref.putString(app, "MEMBERID", "M1001");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1001");
    }

    /**
     * Waits for at least `calls` requests to `path`, plus either an adapter or the no-data layout.
     * That way an empty result also ends the wait. The call count keeps a reload from matching the
     * adapter of an earlier load.
     */
    private static ListView loaded(Activity screen, int calls, String path, Backend b) throws Exception {
        ListView list = screen.findViewById(R.id.public_LV);
        Async.until(() -> b.calls(path).size() >= calls && (list.getAdapter() != null
                || screen.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));
        return list;
    }

    private static String text(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    /**
     * Counts data rows only, leaving out header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The group screen is opened from the book's menu so that it gets the intent the app builds.
     */
    private CustomerGroupActivity groups() throws Exception {
        MailListActivity book = Robolectric.buildActivity(MailListActivity.class).setup().get();
        book.findViewById(R.id.menu_bar_common_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_customer_group).performClick();
        return Robolectric.buildActivity(CustomerGroupActivity.class, shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void listsTheGroupsWithTheirTotals() throws Exception {
        CustomerGroupActivity screen = groups();
        ListView list = loaded(screen, 1, "/contacts/selectCustomerGroupList", b);
        assertEquals(2, rows(list));
        assertEquals("老客户", text(list, 0, R.id.group_name));
        // Row 0 is G11 and row 1 is G12. The expected strings follow the seeded contacts.
        assertEquals("1/2/2", text(list, 0, R.id.group_of_number));
        assertEquals("订单数：3", text(list, 0, R.id.group_order_number));
        assertEquals("分销提成 ￥16.03", text(list, 0, R.id.group_shouyi_money));
        assertEquals("消费金额：￥320.5", text(list, 0, R.id.group_consumption_amount));
        assertEquals("0/0/1", text(list, 1, R.id.group_of_number));

        // The question icon on a row opens a popup. A click on the row itself opens the member
        // list.
        list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list).findViewById(R.id.group_of_question).performClick();
        assertNotNull(shadowOf(app).getLatestPopupWindow().getContentView());
        list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list).performClick();
        Intent members = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CustomerGroupInfoActivity.class.getName(), members.getComponent().getClassName());
        // The member list needs both the group ID and the group name as extras.
        assertEquals("G12", members.getStringExtra("customerGroupID"));
        assertEquals("同事", members.getStringExtra("customerGroupName"));
    }

    @Test
    public void listsAGroupsMembersAndAddsOneToIt() throws Exception {
        Intent open = new Intent().putExtra("customerGroupID", "G11").putExtra("customerGroupName", "老客户");
        CustomerGroupInfoActivity screen = Robolectric.buildActivity(CustomerGroupInfoActivity.class, open).setup().get();
        ListView list = loaded(screen, 1, "/contacts/selectContactsMemberList", b);
        // The group name passed in the intent becomes the screen title.
        assertEquals("老客户", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
        assertEquals(2, rows(list));
        // The group ID is sent inside the JSON "condition" parameter, not as a request parameter
        // of its own.
        assertEquals("G11", JSON.parseObject(b.calls("/contacts/selectContactsMemberList").get(0).get("condition")).getString("customerGroupID"));

        screen.findViewById(R.id.submit_add_customer).performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddCustomersActivity adding = Robolectric.buildActivity(AddCustomersActivity.class, add).setup().get();
        // An add screen opened from a group has that group preset, so no group is picked here.
        assertEquals("老客户", ((TextView) adding.findViewById(R.id.et_user_group)).getText().toString());
        ((EditText) adding.findViewById(R.id.et_user_name)).setText("吴九");
        ((EditText) adding.findViewById(R.id.et_user_phone)).setText("13700006000");
        adding.findViewById(R.id.submit_confirm).performClick();
        Async.until(adding::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(adding).getResultIntent());
        // The result makes the member list reload. The new contact then appears as the third row.
        Async.until(() -> rows(list) == 3);
        assertEquals("吴九", text(list, 2, R.id.user_name));
    }

    @Test
    public void aChangeInAGroupReloadsTheGroupsAndReachesTheAddressBook() throws Exception {
        MailListActivity book = Robolectric.buildActivity(MailListActivity.class).setup().get();
        loaded(book, 1, "/contacts/selectContactsMemberList", b);
        book.findViewById(R.id.menu_bar_common_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_customer_group).performClick();
        Intent toGroups = shadowOf(book).getNextStartedActivityForResult().intent;
        CustomerGroupActivity groups = Robolectric.buildActivity(CustomerGroupActivity.class, toGroups).setup().get();
        ListView list = loaded(groups, 1, "/contacts/selectCustomerGroupList", b);
        list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list).performClick();
        Intent toMembers = shadowOf(groups).getNextStartedActivityForResult().intent;

        // Moves CGM2 into G12 directly on the backend, as if it had been changed on the member
        // screen.
        b.find("contacts", "cGMID", "CGM2").put("customerGroupID", "G12");
        // A result with no data is enough to trigger a second group-list request. G12's counts
        // then change from "0/0/1" to "0/1/2".
        shadowOf(groups).receiveResult(toMembers, Activity.RESULT_OK, null);
        Async.until(() -> b.calls("/contacts/selectCustomerGroupList").size() == 2 && text(list, 1, R.id.group_of_number).equals("0/1/2"));
        // Leaving by the back button returns RESULT_OK, which the book receives as a change.
        groups.findViewById(R.id.menu_bar_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        shadowOf(book).receiveResult(toGroups, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        assertTrue(groups.isFinishing());
    }

    @Test
    public void emptyGroupsAndAnEmptyGroupSaySo() throws Exception {
        // G13 has no contacts, and the no-data text names the group.
        b.table("customerGroups").add(JSON.parseObject("{customerGroupID:'G13',ownerID:'M1001',customerGroupName:'空组'}"));
        Intent open = new Intent().putExtra("customerGroupID", "G13").putExtra("customerGroupName", "空组");
        CustomerGroupInfoActivity members = Robolectric.buildActivity(CustomerGroupInfoActivity.class, open).setup().get();
        loaded(members, 1, "/contacts/selectContactsMemberList", b);
        assertEquals("没找到相关的空组信息", ((TextView) members.findViewById(R.id.nodata_tv)).getText().toString());

        // Switching to member M1002 and clearing the groups makes the group list come back empty.
        Pref.putString(app, "MEMBERID", "M1002");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1002");
        b.table("customerGroups").clear();
        CustomerGroupActivity groups = Robolectric.buildActivity(CustomerGroupActivity.class).setup().get();
        loaded(groups, 1, "/contacts/selectCustomerGroupList", b);
        assertEquals("没找到相关的客户组信息", ((TextView) groups.findViewById(R.id.nodata_tv)).getText().toString());
    }
}
