package com.vellatix.hyitong.distribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * The start command (README): brings up the backend stand-in, launches the manifest's launcher
 * activity through the app's Application, follows the app to the screen it opens, prints that
 * screen's activity and texts and saves a screenshot to target/start.png. Not a test.
 * With -Dstart.member=ID the device holds that member's stored login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend starts before the app, so the app's first requests get answers.
        Backend backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String member = System.getProperty("start.member");
        // Without the property, no login is stored and the app starts signed out.
        if (member != null) {
            // A stored login: the session that the member's last sign-in left on the device.
            Pref.putString(app, "ISLOGIN", "YES");
            Pref.putString(app, "MEMBERID", member);
            Pref.putString(app, "LOGIN_TOKEN", backend.find("members", "MemberID", member).getString("Token"));
        }
        // Granting up front keeps permission prompts from stopping the launch.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Follows the chain of screens. Each activity gets 5 s to start another one, and the first
        // that starts none is the one reported.
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            intent = null;
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // 720x1280 px is the configured 360x640 dp at xhdpi, which is 2x.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Skips hidden and gone subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints only non-empty texts that are actually on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
