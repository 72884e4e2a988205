package com.vellatix.hyitong.distribution.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.activity.mine.APPDownloadCodeActivity;
import com.vellatix.hyitong.distribution.activity.mine.AboutHYiTongActivity;
import com.vellatix.hyitong.distribution.activity.mine.SetActivity;
import com.vellatix.hyitong.distribution.activity.mine.SwitchAccountActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;

/** The settings screen: cache, about, the download code, agreements, and switching account or logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void reseed() throws Exception {
        // No login here; each test logs in as the member it needs.
        Backend.start();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The settings screen once its account list has arrived. */
    private static SetActivity settings(int accounts) throws Exception {
        SetActivity a = open(SetActivity.class, new Intent());
        // The switch button depends on this list: with two accounts it opens the switch screen,
        // and with one it logs out. The field is read through reflection.
        Async.until(() -> ReflectionHelpers.<List<?>>getField(a, "listMembers").size() == accounts);
        return a;
    }

    @Test
    public void cacheIsClearedAndAboutShowsVersionDownloadCodeAndAgreements() throws Exception {
        Context app = Ui.login("M1001", "T-M1001");
        // 4096 bytes in the cache directory, so the shown size cannot be 0K before clearing.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pics.tmp"))) {
            out.write(new byte[4096]);
        }
        SetActivity set = settings(2);
        TextView cache = set.findViewById(R.id.tv_cache);
        assertNotEquals("0K", cache.getText().toString());
        set.findViewById(R.id.LL_clear_cache).performClick();
        assertEquals("您确定要清除缓存吗？", Ui.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        assertEquals("0K", cache.getText().toString());

        set.findViewById(R.id.LL_about_app).performClick();
        AboutHYiTongActivity about = open(AboutHYiTongActivity.class, shadowOf(set).getNextStartedActivity());
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // A null versionName is allowed for, in which case the text ends with the space.
        assertEquals("鲸品家 " + (version == null ? "" : version), ((TextView) about.findViewById(R.id.tv_VersionNumber)).getText().toString());
        about.findViewById(R.id.btn_Agreement1).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonHtmlActivity.class.getName(), privacy.getComponent().getClassName());
        // isShow is sent as the string 0.
        assertEquals("隐私政策|0|https://mobile.shop.example/doc/jpjAgreement",
                privacy.getStringExtra("title") + "|" + privacy.getStringExtra("isShow") + "|" + privacy.getStringExtra("webViewUrl"));
        about.findViewById(R.id.ll_Download).performClick();
        APPDownloadCodeActivity code = open(APPDownloadCodeActivity.class, shadowOf(about).getNextStartedActivity());
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.app_QR_Img)).getDrawable()).getBitmap();
        // ARGB pixels in the layout RGBLuminanceSource expects; the decoded text must be the share
        // link carrying the member's ID.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://mobile.shop.example/home/shareJPJ?memberID=M1001", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void switchingGoesToTheOtherAccountOfTheSamePerson() throws Exception {
        Ui.login("M1001", "T-M1001");
        SetActivity set = settings(2);
        set.findViewById(R.id.Btn_switch_account).performClick();
        SwitchAccountActivity sw = open(SwitchAccountActivity.class, shadowOf(set).getNextStartedActivity());
        ListView list = sw.findViewById(R.id.list_view_switch_member);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the other account, and its name appears in the confirmation.
        list.performItemClick(null, 1, 1);
        assertEquals("确定切换到“Lin Shop 2”吗？", Ui.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(sw::isFinishing);
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(sw).getNextStartedActivity().getComponent().getClassName());
        assertEquals("M1002", Pref.getString(sw, "MEMBERID", null));
        String token = backend.find("members", "MemberID", "M1002").getString("Token");
        // Switching issues a new token for the target member and stores it locally, so the seeded
        // token no longer matches.
        assertNotEquals("T-M1002", token);
        assertEquals(token, Pref.getString(sw, "LOGIN_TOKEN", null));
        assertEquals("Lin Shop 2", Pref.getString(sw, "USER_NAME", null));
    }

    @Test
    public void withOneAccountTheSwitchButtonLogsOut() throws Exception {
        Ui.login("M2001", "T-M2001");
        SetActivity set = settings(1);
        set.findViewById(R.id.Btn_switch_account).performClick();
        assertEquals("确定切换账号吗？", Ui.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // Logging out sets ISLOGIN to NO and empties the other three. A null value would print as
        // null here, so each one must be empty.
        assertEquals("NO|||", Pref.getString(set, "ISLOGIN", null) + "|" + Pref.getString(set, "MEMBERID", null) + "|"
                + Pref.getString(set, "LOGIN_TOKEN", null) + "|" + Pref.getString(set, "PAY_PASSWORD", null));
    }

    @Test
    public void switchingToAnUnlinkedAccountFailsAndTheListsLogoutButtonLogsOut() throws Exception {
        Ui.login("M1001", "T-M1001");
        // A hand-made list in which M2001 is not linked to M1001, and selectFlag marks the current
        // account.
        String members = "[{\"memberID\":\"M1001\",\"memberNickName\":\"Lin\",\"selectFlag\":true},"
                + "{\"memberID\":\"M2001\",\"memberNickName\":\"Acme Brand\"}]";
        SwitchAccountActivity sw = open(SwitchAccountActivity.class, new Intent().putExtra("listMembers", members));
        ListView list = sw.findViewById(R.id.list_view_switch_member);
        list.performItemClick(null, 0, 0);
        // Tapping the current account shows no confirmation text.
        assertEquals("", Ui.dialogText());
        list.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        Async.until(() -> "切换失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed switch keeps the current member.
        assertEquals("M1001", Pref.getString(sw, "MEMBERID", null));

        // On the switch screen, this button logs out.
        sw.findViewById(R.id.Btn_switch_account).performClick();
        assertEquals("确定退出账号吗？", Ui.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(sw).getNextStartedActivity().getComponent().getClassName());
        // Logout empties the token as well.
        assertEquals("NO|", Pref.getString(sw, "ISLOGIN", null) + "|" + Pref.getString(sw, "LOGIN_TOKEN", null));
    }
}
