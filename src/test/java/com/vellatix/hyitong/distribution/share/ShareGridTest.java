package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.provider.MediaStore;
import java.io.ByteArrayOutputStream;
import org.robolectric.shadows.ShadowContentResolver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.prodistribution.CreteSdvertisingActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.NoteActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.SquarePatternActivity;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;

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
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Every type of the share grid (ShareDialogUtil), from the notes list's share button. */
@RunWith(RobolectricTestRunner.class)
public class ShareGridTest {
    /**
     * The link the toolbar share button sends for M1001's notes list.
     */
    private static final String LIST_URL = "https://mobile.shop.example/notes/employeeNotesPage?memberID=M1001";
    private static Backend backend;
    private NoteActivity a;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void open() throws Exception {
        // Called again before each test. The exact employeeBehaviors counts below assume the log
        // holds only the current test's shares.
        Backend.start();
        ShareSDK.reset();
        // Clears the QQ outcome and last params the same way ShareSDK.reset does for the other
        // platforms.
        Tencent.reset();
        NotesTest.signIn();
        a = Robolectric.buildActivity(NoteActivity.class).setup().get();
    }

    /** Opens the toolbar share grid and taps the button of the given type. */
    private void tap(String type) {
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        GridView gv = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            if (type.equals(((ShareTitleModel) gv.getAdapter().getItem(i)).getTitleType())) {
                gv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no button " + type);
    }

    /** The device's picture gallery: the next picture saved there goes into the returned stream. */
    static ByteArrayOutputStream gallery(Context c) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShadowContentResolver r = shadowOf(c.getContentResolver());
        r.setNextDatabaseIdForInserts(1);
        r.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out);
        return out;
    }

    private String clip() {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void thirdPartySharesGoThroughTheirSdksOrAskToInstall() throws Exception {
        // WeChat is not marked valid yet, so the grid only asks to install it.
        tap("2");
        assertEquals("请您先安装微信", ShadowToast.getTextOfLatestToast());
        ShareSDK.setClientValid(Wechat.NAME, true);
        ShareSDK.setNextOutcome(Wechat.NAME, ShareSDK.Outcome.COMPLETE);
        tap("2");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LIST_URL, ShareSDK.getLastShareParams(Wechat.NAME).getUrl());
        // The share title is the user name stored by signIn.
        assertEquals("Lin", ShareSDK.getLastShareParams(Wechat.NAME).getTitle());
        ShareSDK.setNextOutcome(WechatMoments.NAME, ShareSDK.Outcome.ERROR);
        tap("3");
        assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LIST_URL, ShareSDK.getLastShareParams(WechatMoments.NAME).getUrl());
        tap("4");
        assertEquals("请您先安装QQ", ShadowToast.getTextOfLatestToast());
        // QQ is checked through ShareSDK's QQ client, but the share itself goes through Tencent,
        // whose params are read below.
        ShareSDK.setClientValid(cn.sharesdk.tencent.qq.QQ.NAME, true);
        Tencent.setNextShareOutcome(Tencent.Outcome.COMPLETE);
        tap("4");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LIST_URL, Tencent.getLastShareParams().getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        ShareSDK.setClientValid(SinaWeibo.NAME, true);
        // No outcome is set for Weibo, and this share ends cancelled.
        tap("5");
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // Checks only that the text starts with the user name. The 3 is the length of "Lin".
        assertEquals("Lin" + ShareSDK.getLastShareParams(SinaWeibo.NAME).getText().substring(3),
                ShareSDK.getLastShareParams(SinaWeibo.NAME).getText());
        // every share is logged, also when the app is missing
        Async.until(() -> backend.table("employeeBehaviors").size() == 6);
    }

    @Test
    public void qrCodeCopyLinkInvitationCodeAndActivityLink() throws Exception {
        // Registered before the QR code is saved, so the saved bytes land in this stream.
        ByteArrayOutputStream saved = gallery(a);
        tap("6");
        // The QR dialog's content is built after the tap returns.
        Async.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.save_lin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_lin).performClick();
        assertEquals("成功保存到图库", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);
        tap("8");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LIST_URL, clip());
        // the invitation code (type 9) and activity links ("copyLinkUrl") of the grids that offer them
        ShareDialogUtil.shareDialogDate(a, "HotKeyShare", "", "Lin", "", LIST_URL, "", "9");
        // Type 9 shows the member ID as the invitation code.
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("M1001", ((TextView) code.findViewById(R.id.tv_code)).getText().toString());
        code.findViewById(R.id.copy_button).performClick();
        assertEquals("M1001", clip());
        ShareDialogUtil.shareDialogDate1(a, "HotKeyShare", "", "Lin", "", LIST_URL, "", "copyLinkUrl",
                "https://mobile.shop.example/mall/act/5?memberID=M1001");
        // With "copyLinkUrl" the extra link is copied as soon as the grid is called, with no tap.
        assertEquals("https://mobile.shop.example/mall/act/5?memberID=M1001", clip());
    }

    @Test
    public void nineGridAndLabelOpenTheirScreensWithTheQrCode() throws Exception {
        ShareDialogUtil.shareDialogDate(a, "ProductShare", "BP100", "Tea set", "SharePic/p/bp100.png",
                "https://mobile.shop.example/product/info/M1001/BP100", "128.00", "1");
        // peek leaves the intent in place so the wait can see it; get then consumes it, so the
        // later wait sees only the label screen's intent.
        Async.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent nine = shadowOf(a).getNextStartedActivity();
        assertEquals(SquarePatternActivity.class.getName(), nine.getComponent().getClassName());
        assertEquals("BP100", nine.getStringExtra("productID"));
        // The two screens read the QR picture under keys that differ in case: twodimensionalImg
        // here and TwodimensionalImg below.
        assertNotNull(nine.getParcelableExtra("twodimensionalImg"));
        ShareDialogUtil.shareDialogDate(a, "ProductShare", "BP100", "Tea set", "SharePic/p/bp100.png",
                "https://mobile.shop.example/product/info/M1001/BP100", "128.00", "7");
        Async.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent label = shadowOf(a).getNextStartedActivity();
        assertEquals(CreteSdvertisingActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("128.00", label.getStringExtra("productPrice"));
        assertNotNull(label.getParcelableExtra("TwodimensionalImg"));
        // Both shares are logged, the first with the product ID as fromID.
        Async.until(() -> backend.table("employeeBehaviors").size() == 2);
        assertEquals("BP100", backend.table("employeeBehaviors").getJSONObject(0).getString("fromID"));
    }
}
