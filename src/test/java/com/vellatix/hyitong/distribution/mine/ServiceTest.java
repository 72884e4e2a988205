package com.vellatix.hyitong.distribution.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.ComplaintProposalActivity;
import com.vellatix.hyitong.distribution.activity.mine.InvitePartnersActivity;
import com.vellatix.hyitong.distribution.activity.mine.MyNewsActivity;
import com.vellatix.hyitong.distribution.activity.mine.PartnersListActivity;
import com.vellatix.hyitong.distribution.activity.mine.ProductRebateRateActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;

import backend.Backend;

/** Feedback, my news, the partners list, inviting partners and the rebate rates, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void reseed() throws Exception {
        // Each test adds feedback, messages or logins and expects the seeded data again.
        Backend.start();
        Ui.login("M1001", "T-M1001");
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    @Test
    public void feedbackIsStoredAndEmptyOneIsRefused() throws Exception {
        ComplaintProposalActivity a = open(ComplaintProposalActivity.class);
        a.findViewById(R.id.user_feeback_button).performClick();
        assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.user_feeback_tx)).setText("Delivery was late");
        a.findViewById(R.id.user_feeback_button).performClick();
        Async.until(a::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("Delivery was late", backend.table("feedback").getJSONObject(0).getString("Comments"));
    }

    @Test
    public void newsListsNewestFirstAndLoadsTheNextPage() throws Exception {
        // Ten messages one millisecond apart, all newer than the two seeded ones, so they alone
        // fill the first page, newest first.
        for (int i = 0; i < 10; i++) {
            backend.table("messages").add(Backend.reply("MemberID", "M1001", "Content", "note " + i, "Time", 1766000000000L + i));
        }
        MyNewsActivity a = open(MyNewsActivity.class);
        ListView list = a.findViewById(R.id.xListView);
        Async.until(() -> Ui.rows(list).length() > 0);
        // A page holds ten rows; the two seeded messages arrive only with the next page, giving
        // 12.
        assertEquals(10, Ui.rows(list).split("\n").length);
        assertTrue(Ui.rows(list).startsWith(time(1766000000009L) + "|note 9|"));
        a.onLoadMore();
        // Advances the paused main looper by 600 ms so work that onLoadMore posts with a delay can
        // run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Async.until(() -> Ui.rows(list).split("\n").length == 12);
        assertTrue(Ui.rows(list).endsWith(time(1765000000000L) + "|Welcome to the store|\n"));
        // Showing the list marks messages read on the backend.
        assertTrue(backend.table("messages").getJSONObject(1).getBooleanValue("Read"));
    }

    private static String time(long ms) {
        // This relies on the screen using the same pattern in the JVM's default time zone, so that
        // expected and shown times agree.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(ms);
    }

    @Test
    public void partnersListShowsTheInvitedMembersOrAnEmptyNote() throws Exception {
        PartnersListActivity a = open(PartnersListActivity.class);
        ListView list = a.findViewById(R.id.xListView);
        Async.until(() -> Ui.rows(list).length() > 0);
        // The rows double as the failure message, so a mismatch shows what was listed.
        assertTrue(Ui.rows(list), Ui.rows(list).startsWith("Wang|13900000011|2|120.5|7|860|"));
        assertEquals(2, Ui.rows(list).split("\n").length);

        // M2001 invited nobody, so its list is empty.
        Ui.login("M2001", "T-M2001");
        PartnersListActivity none = open(PartnersListActivity.class);
        Async.until(() -> none.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂无店长哟", ((TextView) none.findViewById(R.id.nodata_tv)).getText().toString());
    }

    @Test
    public void invitingChecksTheCodeThenSharesTheLinkWithIt() throws Exception {
        InvitePartnersActivity a = open(InvitePartnersActivity.class);
        a.findViewById(R.id.image_code_share).performClick();
        a.findViewById(R.id.btn_share).performClick();
        assertEquals("请输入邀请码！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tilt_text)).setText("M9999");
        a.findViewById(R.id.btn_share).performClick();
        Async.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.tilt_text)).setText("M2001");
        a.findViewById(R.id.btn_share).performClick();
        // The confirm dialog names the member who owns the entered code.
        Async.until(() -> Ui.dialogText().contains("Acme Brand"));
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        GridView grid = share.findViewById(R.id.gridview);
        // The copy-link cell is found by its text rather than by its position.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (Ui.texts(grid.getAdapter().getView(i, null, grid)).contains("复制链接")) {
                grid.performItemClick(null, i, i);
            }
        }
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link carries the inviter's memberID and the entered code as buyerID.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/account/applyJpjPartner?memberID=M1001&buyerID=M2001"));
    }

    @Test
    public void rebateRatesListAllThenTheSearchedOnesThenAllAgain() throws Exception {
        ProductRebateRateActivity a = open(ProductRebateRateActivity.class);
        ListView list = a.findViewById(R.id.public_LV);
        Async.until(() -> Ui.rows(list).length() > 0);
        assertEquals(3, Ui.rows(list).split("\n").length);
        assertTrue(Ui.rows(list), Ui.rows(list).contains("Black Tea 500g|BT-500|￥96.50|佣金: 7.50%|"));
        a.findViewById(R.id.menu_bar_common2).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search words come back as the search screen's result, and Tea 250 matches one
        // product only.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("SearchWords", "Tea 250"));
        Async.until(() -> Ui.rows(list).split("\n").length == 1);
        assertTrue(Ui.rows(list).contains("Green Tea 250g|GT-250|￥58|佣金: 5%|"));
        // This button drops the search and lists all three products again.
        a.findViewById(R.id.menu_bar_common1).performClick();
        Async.until(() -> Ui.rows(list).split("\n").length == 3);
    }

    @Test
    public void feedbackStopsAt200CharactersAndEmptyListsShowTheirNotes() throws Exception {
        ComplaintProposalActivity fb = open(ComplaintProposalActivity.class);
        EditText text = fb.findViewById(R.id.user_feeback_tx);
        // new char[200] holds 200 NUL characters, and each one becomes a.
        text.append(new String(new char[200]).replace('\0', 'a'));
        assertEquals("200/200", ((TextView) fb.findViewById(R.id.user_feeback_text)).getText().toString());
        // The 201st character is refused with a toast, and the text stays at 200.
        text.append("b");
        assertEquals("你的输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, text.length());

        MyNewsActivity news = open(MyNewsActivity.class);
        ListView list = news.findViewById(R.id.xListView);
        Async.until(() -> Ui.rows(list).length() > 0);
        // With only the two seeded messages there is no next page.
        news.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Async.until(() -> "没有新的数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Ui.rows(list).split("\n").length);

        Ui.login("M2001", "T-M2001");
        MyNewsActivity none = open(MyNewsActivity.class);
        Async.until(() -> none.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals("您还没有系统消息哟", ((TextView) none.findViewById(R.id.nodata_tv)).getText().toString());

        ProductRebateRateActivity rates = open(ProductRebateRateActivity.class);
        rates.findViewById(R.id.menu_bar_common2).performClick();
        // No product matches Coffee, so the empty note shows.
        shadowOf(rates).receiveResult(shadowOf(rates).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SearchWords", "Coffee"));
        Async.until(() -> rates.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals("没有佣金比例", ((TextView) rates.findViewById(R.id.nodata_tv)).getText().toString());
    }

    @Test
    public void withoutTheServerFeedbackCodeCheckAndNewsReportTheFailure() throws Exception {
        String server = System.getProperty("backend.url");
        int closed;
        // Takes a free port and closes it at once, so nothing listens there and requests are
        // refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Screens opened after this point send their requests to the closed port.
        System.setProperty("backend.url", "http://127.0.0.1:" + closed);
        try {
            ComplaintProposalActivity fb = open(ComplaintProposalActivity.class);
            ((EditText) fb.findViewById(R.id.user_feeback_tx)).setText("Late again");
            fb.findViewById(R.id.user_feeback_button).performClick();
            Async.until(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
            // A failed submit leaves the feedback screen open.
            assertFalse(fb.isFinishing());

            InvitePartnersActivity invite = open(InvitePartnersActivity.class);
            ((EditText) invite.findViewById(R.id.tilt_text)).setText("M2001");
            invite.findViewById(R.id.btn_share).performClick();
            Async.until(() -> "网络错误！".equals(ShadowToast.getTextOfLatestToast()));

            open(MyNewsActivity.class);
            Async.until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even when an assertion fails, so later tests reach the backend.
            System.setProperty("backend.url", server);
        }
    }
}
