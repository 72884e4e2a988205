package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.prodistribution.CreteSdvertisingActivity;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import backend.Backend;

/** The advertising image (share type 7, CreteSdvertisingActivity): its styles and saving it to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void stylesSwitchAndTheShownImageIsSaved() throws Exception {
        NotesTest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The final "7" picks the advertising image. The next screen starts asynchronously, hence
        // the wait.
        ShareDialogUtil.shareDialogDate(host, "ProductShare", "BP100", "Tea set", "SharePic/p/bp100.png",
                "https://mobile.shop.example/product/info/M1001/BP100", "￥128.00", "7");
        Async.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        // Built from the very intent the share started, with its extras.
        CreteSdvertisingActivity a = Robolectric.buildActivity(CreteSdvertisingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Tea set", ((TextView) a.findViewById(R.id.Txt_Name5)).getText().toString());
        // "￥128.00" is shown as "￥ 128", with a space and without the zero cents.
        assertEquals("￥ 128", ((TextView) a.findViewById(R.id.Txt_Price5)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_layout5).getVisibility());
        // The second background swaps the layouts and hides long_down; the price is shown the same
        // way there.
        a.findViewById(R.id.o2o_background2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_layout5).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.long_down).getVisibility());
        assertEquals("￥ 128", ((TextView) a.findViewById(R.id.Txt_Price)).getText().toString());
        a.findViewById(R.id.o2o_background1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.long_down).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the chosen style is laid out
        // Obtained before the save tap so the bytes written to the gallery are captured.
        ByteArrayOutputStream saved = ShareGridTest.gallery(a);
        a.findViewById(R.id.menu_bar_common).performClick();
        assertEquals("保存成功，请在相册中查看", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);
        // The last chosen background, 1, is the one stored.
        assertEquals(1, Pref.getInt(a, "O2OBackgroundFalg", 0));
    }
}
