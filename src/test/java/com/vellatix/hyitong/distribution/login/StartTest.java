package com.vellatix.hyitong.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.MainApplication;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.StartActivity;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.SplashActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The start chain: the app's start requests, the start screen, the splash screen and the login-token check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Reassigned by both setup methods, so the helpers always read the instance from the latest
     * start.
     */
    static Backend b;
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void startBackend() throws Exception {
        b = Backend.start();
    }

    /**
     * Runs before every test as well as once per class. Tests change backend rows, such as M1001's
     * Token below, and later tests read those rows.
     */
    @Before
    public void reseed() throws Exception {
        b = Backend.start();
    }

    /** The screen the app opens next, waiting for the start screen's timer. */
    private Intent next() throws Exception {
        // One-slot array so the lambda can keep the intent it polled. Each getNextStartedActivity
        // call consumes an intent, so a second read would miss it.
        Intent[] next = new Intent[1];
        // (the permission request's own intent is skipped)
        Async.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        // Intents consumed on the way, including permission requests, are dropped.
        return next[0];
    }

    /**
     * Writes the three prefs the app reads as a stored login. The token comes from the backend's
     * member row, so it is stale once that row's Token changes.
     */
    private void login(String member) {
        Pref.putString(app, "ISLOGIN", "YES");
        Pref.putString(app, "MEMBERID", member);
        Pref.putString(app, "LOGIN_TOKEN", b.find("members", "MemberID", member).getString("Token"));
    }

    @Test
    public void appStartStoresCountryListAndTheMembersFlagAndClientInfo() throws Exception {
        // Nothing in this test starts the app; these prefs come from requests launched when
        // Robolectric creates the application.
        Async.until(() -> "CN".equals(Pref.getString(app, "ossCode", null)) && Pref.getString(app, "ossClist", null) != null);
        assertEquals("中国", Pref.getString(app, "ossCName", null));
        assertTrue(Pref.getString(app, "ossClist", null).contains("SG"));
        login("M1001");
        ((MainApplication) app).onCreate();
        Async.until(() -> "1".equals(Pref.getString(app, "memberFlag", null)) && "2".equals(Pref.getString(app, "MemberGradeCode", null)));
        assertEquals("false", Pref.getString(app, "ifMulitAccount", null));
        // The link template keeps its placeholder unreplaced, spelled exactly as stored.
        assertTrue(Pref.getString(app, "listActivityLinkUrlModel", null).contains("{$memebrID}"));
    }

    @Test
    public void startScreenAsksThePermissionsThenOpensLogin() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StatusBarCompat: every screen draws under a transparent status bar.
        assertTrue((start.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        assertEquals(Color.TRANSPARENT, start.getWindow().getStatusBarColor());
        // One request carries all three entries of PERMS.
        assertEquals(3, shadowOf(start).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(app).grantPermissions(PERMS);
        // 0 is PERMISSION_GRANTED for each of the three; the denied test passes -1, which is
        // PERMISSION_DENIED.
        start.onRequestPermissionsResult(0, PERMS, new int[]{0, 0, 0});
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        Async.until(start::isFinishing);
        // The behaviour log is posted without blocking navigation, so it is awaited separately.
        Async.until(() -> b.calls("/employee/addEmployeeBehavior").size() > 0);
        assertEquals("1", b.calls("/employee/addEmployeeBehavior").get(0).get("operationType"));
    }

    @Test
    public void deniedPermissionsAskAgainOrOfferTheSettingsAndAStoredLoginOpensMain() throws Exception {
        PackageManager pm = app.getPackageManager();
        for (String p : PERMS) {
            // With a rationale expected, the first denial shows the rationale dialog. Clearing it
            // before the second denial leads to the settings dialog instead.
            shadowOf(pm).setShouldShowRequestPermissionRationale(p, true);
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onRequestPermissionsResult(0, PERMS, new int[]{-1, -1, -1});
        // Denied once: the rationale, then the request again.
        android.app.AlertDialog rationale = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("为了您能正常、安全的使用本应用，需要获取您的部分手机权限，请允许！", shadowOf(rationale).getMessage().toString());
        for (String p : PERMS) {
            shadowOf(pm).setShouldShowRequestPermissionRationale(p, false);
        }
        start.onRequestPermissionsResult(0, PERMS, new int[]{-1, -1, -1});
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings != rationale && settings.isShowing());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        // Negative is clicked on the same dialog after positive. The looper must idle before the
        // finish is visible.
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());

        login("M1001");
        shadowOf(app).grantPermissions(PERMS);
        // A stored login with the permissions already granted needs no permission result, and goes
        // straight to MainActivity.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void splashCountsDownOrIsSkipped() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("PromotionPicUrl", "SharePic/Promotion/start.png")).setup().get();
        TextView second = splash.findViewById(R.id.second_txt);
        // Seeing "4" proves the countdown is running. next() then waits for the timer to open
        // Login, and by then the label reads "0".
        Async.until(() -> "4".equals(second.getText().toString()));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("0", second.getText().toString());

        login("M1001");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skipping opens Main at once, so no wait is needed before reading the intent.
        splash.findViewById(R.id.lin_second).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTokenReplacedByALoginElsewhereLogsOutOnResume() throws Exception {
        login("M1001");
        Robolectric.buildActivity(BindingPhoneActivity.class).setup();
        Async.until(() -> b.calls("/login/checkLoginToken").size() == 1);
        // Lets the first check's response reach the main looper, so the YES below shows that a
        // matching token keeps the login.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YES", Pref.getString(app, "ISLOGIN", null));
        // Changes the server token, so the next screen's check no longer matches the stored one.
        b.find("members", "MemberID", "M1001").put("Token", "T-other-device");
        Activity set = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        Async.until(() -> "NO".equals(Pref.getString(app, "ISLOGIN", null)));
        assertEquals("", Pref.getString(app, "MEMBERID", null));
        assertEquals("", Pref.getString(app, "LOGIN_TOKEN", null));
        assertTrue(set.isFinishing());
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
