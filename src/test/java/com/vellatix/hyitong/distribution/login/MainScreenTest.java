package com.vellatix.hyitong.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.Backend;

/** The main screen: its tabs, update check, bucket info, user-info refresh, share-text cache and push messages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Static so the class-level start and every test share it; reassigned before each test.
     */
    static Backend b;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        b = Backend.start();
    }

    @Before
    public void signedIn() throws Exception {
        // Started again before each test, so call logs start empty (get(0) and size() == 2 below
        // rely on it).
        b = Backend.start();
        // Every test opens the main screen already signed in as member M1001.
        Pref.putString(app, "ISLOGIN", "YES");
        Pref.putString(app, "MEMBERID", "M1001");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1001");
        // Granted up front so the screen's phone-state read and the APK download to external
        // storage are not refused.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** The shown dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        // Dismissed dialogs stay in this list, so only ones still showing count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * The view must exist and be a TextView, else this throws.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenSwitchesItsFourTabsAndOffersTheOptionalUpdateWhichDownloads() throws Exception {
        // Only Version raised above the app's 1.0, so the update is optional: download and close
        // are both shown.
        b.find("versions", "appType", "6").put("Version", "1.2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_content_viewpager);
        // Page order: home_order is index 1, home_my index 3.
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.home_my).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.home_order).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The version check replies asynchronously; the dialog only appears after it.
        Async.until(() -> dialogWith(R.id.btn_1) != null);
        Dialog update = dialogWith(R.id.btn_1);
        assertEquals("1.2: faster order list", text(update, R.id.tv_content));
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_1).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.img_cancel).getVisibility());
        // The app reports its own version as 1.0.
        assertEquals("1.0", b.calls("/api/Utility/CheckVersion").get(0).get("version"));
        update.findViewById(R.id.btn_1).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "LVBao/LVBao.apk");
        Intent[] install = new Intent[1];
        // One-element array because a lambda cannot assign a local; other started activities are
        // consumed and skipped until the install intent comes.
        Async.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        // The file holds exactly the bytes the backend served.
        assertEquals("PK-app-package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aForcedUpdateOffersNoWayAroundAndNoUpdateShowsNothing() throws Exception {
        b.find("versions", "appType", "6").put("Version", "1.2");
        // MinVersion 1.1 above the installed 1.0 turns the same update into a forced one.
        b.find("versions", "appType", "6").put("MinVersion", "1.1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog can exist before btn_2 becomes visible, so wait for the visibility too.
        Async.until(() -> dialogWith(R.id.btn_2) != null && dialogWith(R.id.btn_2).findViewById(R.id.btn_2).getVisibility() == View.VISIBLE);
        Dialog forced = dialogWith(R.id.btn_2);
        assertEquals(View.GONE, forced.findViewById(R.id.btn_1).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.img_cancel).getVisibility());
        assertEquals("退出程序", text(forced, R.id.cancel));
        // Dismissed so the lookup after the second launch cannot find this dialog.
        forced.dismiss();

        b.find("versions", "appType", "6").put("MinVersion", "1.0");
        // Both at 1.0: the app is current and no dialog is due.
        b.find("versions", "appType", "6").put("Version", "1.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two calls: the first launch and this one.
        Async.until(() -> b.calls("/api/Utility/CheckVersion").size() == 2);
        // With no dialog there is nothing to wait for, so sleep and drain the main looper to let a
        // late dialog show before asserting none did.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogWith(R.id.btn_2));
    }

    @Test
    public void mainScreenStoresTheBucketTheClientInfoAndTheShareTexts() throws Exception {
        b.find("members", "MemberID", "M1001").put("supplierID", "M2001");
        // A supplierID with applySupplierStatus 1 is what leads to addSupplierPassFalg being
        // "add".
        b.find("members", "MemberID", "M1001").put("applySupplierStatus", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        Async.until(() -> "shop-cn".equals(Pref.getString(app, "BUCKETNAME", null)));
        assertEquals("https://upload.example:446/oss/sendToSyncFileQuenue", Pref.getString(app, "SENDTOSYNCFILEQUENUEURL", null));
        Async.until(() -> "add".equals(Pref.getString(app, "addSupplierPassFalg", null)));
        assertEquals("M2001", Pref.getString(app, "supplierID", null));
        // WelcomeReceive: the share texts, cached until tomorrow.
        Async.until(() -> "Shop with me".equals(Pref.getString(app, "buyerShareDesc", null)));
        assertEquals("My order", Pref.getString(app, "ordertShareDesc", null));
        assertEquals("SharePic/Promotion/start.png", Pref.getString(app, "PromotionPicUrl", null));
        // updateCacheDate reads as 2000.01.01 until the app stores its own date.
        Async.until(() -> !"2000.01.01".equals(Pref.getString(app, "updateCacheDate", "2000.01.01")));
        Robolectric.buildActivity(MainActivity.class).setup();
        Async.until(() -> b.calls("/api/Utility/CheckVersion").size() == 2);
        // The second launch on the same day uses the cached texts: CheckVersion runs twice,
        // GetSystemConfig once.
        assertEquals(1, b.calls("/api/Utility/GetSystemConfig").size());
    }

    @Test
    public void aPushInFrontShowsTheMessageAndOneInTheBackgroundNotifiesThenShowsItOnOpen() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Payload keys are spelled as the app reads them.
        PushManager.getInstance().deliver(app, "{\"msgCotent\":\"Order O-1 shipped\",\"actionType\":3}");
        // With the app in front the message shows as a dialog at once.
        Async.until(() -> dialogWith(R.id.del_per_dia_save) != null);
        assertEquals("Order O-1 shipped", text(dialogWith(R.id.del_per_dia_save), R.id.tv_content));
        assertEquals("系统消息", text(dialogWith(R.id.del_per_dia_save), R.id.dialog_content));
        dialogWith(R.id.del_per_dia_save).findViewById(R.id.del_per_dia_save).performClick();

        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_CACHED makes the app count as in the background, so the push becomes a
        // notification.
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
        PushManager.getInstance().deliver(app, "{\"msgCotent\":\"Order O-2 paid\",\"actionType\":4}");
        // Stored synchronously on delivery, hence no wait here.
        assertEquals(4, Pref.getInt(app, "geTui_msgType", -1));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the actionType, 4.
        Async.until(() -> shadowOf(nm).getNotification(4) != null);
        Notification n = shadowOf(nm).getNotification(4);
        assertEquals("Order O-2 paid", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Opening from the notification shows the stored message, then clears it: content becomes
        // "" and the type is removed.
        c.newIntent(open);
        assertEquals("Order O-2 paid", text(dialogWith(R.id.del_per_dia_save), R.id.tv_content));
        assertEquals("", Pref.getString(app, "geTui_msgContent", null));
        assertEquals(-1, Pref.getInt(app, "geTui_msgType", -1));
    }
}
