package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import java.time.Duration;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.NoteActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.NoteRankActivity;
import com.vellatix.hyitong.distribution.model.NoteInfoModel;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The notes list (types, order), a note's read rank and its share, from NoteActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Started once for the class, before any activity is built, because every test's screens load
     * their data from it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        // Runs before each test because lastPageAndMemberWithoutNotes overwrites MEMBERID and
        // LOGIN_TOKEN with M4003; without this the next test would run as that member.
        signIn();
        // Clears the client validity and outcome a test sets, so rowOpensEditorAndSharesToWechat's
        // WeChat setup does not carry into the next test.
        ShareSDK.reset();
    }

    /** The stored login of member M1001, as LoginActivity leaves it. */
    static void signIn() {
        // RecommendShareTest, ShareGridTest and WhaleCardTest call this too, so M1001 and the user
        // name Lin appear in their expected URLs, titles and records.
        for (String[] kv : new String[][]{{"MEMBERID", "M1001"}, {"LOGIN_TOKEN", "T-M1001"}, {"USER_NAME", "Lin"}}) {
            Pref.putString(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
    }

    /**
     * The list has header views, so its adapter is a HeaderViewListAdapter and notes are read from
     * the wrapped adapter, whose positions skip the headers. Before the first load the adapter is
     * null and this returns an empty list, so Async.until can poll it.
     */
    static List<String> titles(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && i < ((HeaderViewListAdapter) a).getWrappedAdapter().getCount(); i++) {
            out.add(((NoteInfoModel) ((HeaderViewListAdapter) a).getWrappedAdapter().getItem(i)).getShowTitle());
        }
        return out;
    }

    /**
     * Builds a fresh row view with no convertView rather than the one on screen; its click
     * handlers are still the adapter's own.
     */
    private static View row(ListView lv, int i) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
    }

    @Test
    public void listFiltersByTypeAndSortsByDateOrReads() throws Exception {
        NoteActivity a = Robolectric.buildActivity(NoteActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.public_LV);
        Async.until(() -> titles(lv).size() == 3);
        // Member M1001 has three notes; this is their order before any sort header is tapped.
        assertEquals(Arrays.asList("Silk scarf", "Tea set notes", "Island trip"), titles(lv));
        a.findViewById(R.id.ll_notesType).performClick();
        GridView types = a.findViewById(R.id.mNoteType_gridview);
        Async.until(() -> types.getAdapter() != null);
        // Position 1 of the type grid leaves two notes, and the label it sets is checked next.
        types.getAdapter().getView(1, null, types).performClick();
        Async.until(() -> titles(lv).size() == 2);
        assertEquals("商品图文", ((TextView) a.findViewById(R.id.tv_notesType)).getText().toString());
        a.findViewById(R.id.ll_readNum).performClick();
        // Tapping the reads header puts Tea set notes first.
        Async.until(() -> titles(lv).get(0).equals("Tea set notes"));
        a.findViewById(R.id.ll_createDate).performClick();
        Async.until(() -> titles(lv).get(0).equals("Silk scarf"));
        // A second tap on the same date header reverses the date order, so the first note flips
        // back.
        a.findViewById(R.id.ll_createDate).performClick();
        Async.until(() -> titles(lv).get(0).equals("Tea set notes"));
    }

    @Test
    public void lastPageAndMemberWithoutNotes() throws Exception {
        NoteActivity a = Robolectric.buildActivity(NoteActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.public_LV);
        Async.until(() -> titles(lv).size() == 3);
        a.onLoadMore();
        // Advances the paused main looper by 600 ms so work that load-more posts with a delay
        // runs. The first page was already the last, so only the toast appears and the count stays
        // 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Async.until(() -> "没有新的数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, titles(lv).size());
        // Only activities built after this point read the new member. M4003 has no notes, so the
        // list shows its empty text.
        Pref.putString(RuntimeEnvironment.getApplication(), "MEMBERID", "M4003");
        Pref.putString(RuntimeEnvironment.getApplication(), "LOGIN_TOKEN", "T-M4003");
        NoteActivity none = Robolectric.buildActivity(NoteActivity.class).setup().get();
        TextView empty = none.findViewById(R.id.nodata_tv);
        Async.until(() -> "暂无笔记".equals(empty.getText().toString()));
    }

    @Test
    public void rankShowsTotalReadsAndReadersOrEmptyMessage() throws Exception {
        NoteActivity a = Robolectric.buildActivity(NoteActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.public_LV);
        Async.until(() -> titles(lv).size() == 3);
        // Row 1 is Tea set notes, whose ID is N1. The started intent is replayed into a real
        // NoteRankActivity.
        row(lv, 1).findViewById(R.id.rank_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("N1", next.getStringExtra("employeeNotesID"));
        NoteRankActivity rank = Robolectric.buildActivity(NoteRankActivity.class, next).setup().get();
        ListView readers = rank.findViewById(R.id.public_LV);
        Async.until(() -> readers.getAdapter() != null);
        assertEquals("该笔记已累计阅读达30次", ((TextView) rank.findViewById(R.id.tx_readAllNum)).getText().toString());
        assertEquals(2, readers.getAdapter().getCount());
        // N2 has no readers, so the rank screen shows its empty message instead of a list.
        NoteRankActivity none = Robolectric.buildActivity(NoteRankActivity.class,
                new Intent().putExtra("employeeNotesID", "N2")).setup().get();
        TextView empty = none.findViewById(R.id.nodata_tv);
        Async.until(() -> "暂无排行榜信息".equals(empty.getText().toString()));
    }

    @Test
    public void rowOpensEditorAndSharesToWechat() throws Exception {
        NoteActivity a = Robolectric.buildActivity(NoteActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.public_LV);
        Async.until(() -> titles(lv).size() == 3);
        row(lv, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditNoteWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The editor link carries the signed-in member and the note ID.
        assertEquals("https://mobile.shop.example/member/gcmApp/42?memberID=M1001&employeeNotesID=N1", next.getStringExtra("webViewUrl"));
        // Both must be set before the tap. With the client not valid, the grid only asks to
        // install WeChat, as ShareGridTest shows.
        ShareSDK.setClientValid(Wechat.NAME, true);
        ShareSDK.setNextOutcome(Wechat.NAME, ShareSDK.Outcome.COMPLETE);
        row(lv, 1).findViewById(R.id.share_item).performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView gv = grid.findViewById(R.id.gridview);
        gv.performItemClick(null, 0, 0);
        Async.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The shared link is the public notes page, not the editor link opened above.
        assertEquals("https://mobile.shop.example/notes/showNotesPage?memberID=M1001&employeeNotesID=N1",
                ShareSDK.getLastShareParams(Wechat.NAME).getUrl());
        assertEquals("Tea set notes", ShareSDK.getLastShareParams(Wechat.NAME).getTitle());
    }
}
