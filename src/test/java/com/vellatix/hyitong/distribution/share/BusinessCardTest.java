package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.businesscard.MyBusinessCardActicity;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import backend.Backend;

/** The business card (MyBusinessCardActicity): blurred avatar background, QR code, saving the card and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Glide's GlideBitmapDrawable is no BitmapDrawable, so both kinds are unwrapped. Any other
     * drawable, or none yet, gives null, which the wait below reads as not loaded.
     */
    private static Bitmap bitmapOf(ImageView v) {
        Drawable d = v.getDrawable();
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap()
                : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void cardShowsBlurredAvatarAndQrAndIsSavedAndShared() throws Exception {
        NotesTest.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // The trailing slash matters because MemberImgURL is appended to this prefix to fetch the
        // avatar.
        Pref.putString(app, "IMG_URL", System.getProperty("backend.url") + "/");
        Pref.putString(app, "MemberImgURL", "SharePic/BuyerPhoto/Avatar/m1001.png");
        MyBusinessCardActicity a = Robolectric.buildActivity(MyBusinessCardActicity.class).setup().get();
        assertEquals("Lin", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        ImageView bg = a.findViewById(R.id.second_bg);
        ImageView code = a.findViewById(R.id.code);
        Async.until(() -> {
            // Glide delivers its results through the main looper, so the looper is advanced inside
            // the wait. Without this the drawables never arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return bitmapOf(bg) != null && bitmapOf(code) != null;
        });
        // the avatar is black and grey (2x1); the blur (radius 20) mixes them
        Bitmap blurred = bitmapOf(bg);
        assertEquals(2, blurred.getWidth());
        int left = Color.red(blurred.getPixel(0, 0)), right = Color.red(blurred.getPixel(1, 0));
        // Both red values lie strictly inside 0..100, so neither pixel kept its original shade
        // unmixed.
        assertTrue(left + " " + right, left > 0 && left < 100 && right > 0 && right < 100);
        assertEquals(400, bitmapOf(code).getWidth());

        // Taken before the tap, so the image the tap saves is written into this stream.
        ByteArrayOutputStream saved = ShareGridTest.gallery(a);
        a.findViewById(R.id.down_load_bg).performClick();
        assertEquals("保存成功，请在相册中查看", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);

        a.findViewById(R.id.menu_bar_btn).performClick();
        GridView gv = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            // The entry is picked by its type, "8", rather than by position, so reordering the
            // grid does not change what is clicked.
            if ("8".equals(((ShareTitleModel) gv.getAdapter().getItem(i)).getTitleType())) {
                gv.performItemClick(null, i, i);
            }
        }
        assertEquals("https://mobile.shop.example/mall/mallIndex?memberID=M1001",
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }
}
