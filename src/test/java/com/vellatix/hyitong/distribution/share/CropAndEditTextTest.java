package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.cropimg.CropImageActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.EditTextActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/** The crop screen (CropImageActivity) and the text edit screen (EditTextActivity), run from their intents. */
@RunWith(RobolectricTestRunner.class)
public class CropAndEditTextTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Taps Done until the tap is taken (taps within 4 s of the app's last debounced tap are ignored). */
    private static void done(CropImageActivity a) throws Exception {
        // Each attempt taps and then checks isFinishing. A tap dropped by the debounce leaves the
        // activity open, so the loop retries until one is taken.
        Async.until(() -> {
            a.findViewById(R.id.buttonDone).performClick();
            return a.isFinishing();
        });
    }

    @Test
    public void cropReturnsTheSquareCutOfThePicture() throws Exception {
        File photo = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 80x50 picture. The 1:1 cut is the short side squared, 50x50. The 16:9 cut keeps
            // the full width 80, with height 80 * 9 / 16 = 45.
            Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageActivity a = Robolectric.buildActivity(CropImageActivity.class, new Intent()
                .putExtra("path", photo.getPath()).putExtra("cropType", "ratio_1_1")).setup().get();
        // A fixed cropType hides the ratio tabs.
        assertEquals(View.GONE, a.findViewById(R.id.tab_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out on screen
        done(a);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap cut = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra(CropImageActivity.RESULT_PATH));
        assertEquals(cut.getWidth(), cut.getHeight());
        assertEquals(50, cut.getWidth());
        // the free mode shows the ratio tabs, and 16:9 cuts the picture's widest 16:9 part
        CropImageActivity free = Robolectric.buildActivity(CropImageActivity.class, new Intent().putExtra("path", photo.getPath())).setup().get();
        assertEquals(View.VISIBLE, free.findViewById(R.id.tab_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        free.findViewById(R.id.button16_9).performClick();
        done(free);
        Bitmap wide = BitmapFactory.decodeFile(shadowOf(free).getResultIntent().getStringExtra(CropImageActivity.RESULT_PATH));
        assertEquals(80, wide.getWidth());
        assertEquals(45, wide.getHeight());
    }

    @Test
    public void editTextChecksLinksCountsAndReturnsTheText() throws Exception {
        NotesTest.signIn();
        // The "links" flag validates the text as a link; linkType starts as "1".
        EditTextActivity links = Robolectric.buildActivity(EditTextActivity.class, new Intent().putExtra("title", "商品原链接")
                .putExtra("flag", "links").putExtra("length", 100).putExtra("content", "").putExtra("linkType", "1")).setup().get();
        EditText field = links.findViewById(R.id.edit_menuconent);
        field.setText("not a link");
        links.findViewById(R.id.menu_bar_common).performClick();
        assertEquals("请输入正确商品原链接！", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are trimmed from the returned text. Ticking cb_TaobaoUrl changes
        // linkType to "2".
        field.setText("  https://shop.example/item/42  ");
        links.findViewById(R.id.cb_TaobaoUrl).performClick();
        links.findViewById(R.id.menu_bar_common).performClick();
        assertTrue(links.isFinishing());
        assertEquals("https://shop.example/item/42", shadowOf(links).getResultIntent().getStringExtra("dataConent"));
        assertEquals("2", shadowOf(links).getResultIntent().getStringExtra("linkType"));

        EditTextActivity advert = Robolectric.buildActivity(EditTextActivity.class, new Intent().putExtra("title", "广告语")
                .putExtra("flag", "advert_languare").putExtra("length", 10).putExtra("content", "abc")).setup().get();
        TextView counter = advert.findViewById(R.id.text_info);
        assertEquals("3/10", counter.getText().toString());
        ((EditText) advert.findViewById(R.id.edit_menuconent)).setText("abcdefghijklmn");
        assertEquals("10/10", counter.getText().toString());

        EditTextActivity channel = Robolectric.buildActivity(EditTextActivity.class, new Intent().putExtra("title", "转运网站")
                .putExtra("flag", "channellinks").putExtra("length", 50).putExtra("content", "www")).setup().get();
        // For channellinks, "www" alone is not accepted as a link.
        channel.findViewById(R.id.menu_bar_common).performClick();
        assertEquals("请输入正确转运网站！", ShadowToast.getTextOfLatestToast());

        EditTextActivity slogan = Robolectric.buildActivity(EditTextActivity.class, new Intent().putExtra("title", "链接分享广告语")
                .putExtra("flag", "").putExtra("content", " ")).setup().get();
        slogan.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入链接分享广告语", ShadowToast.getTextOfLatestToast());
    }
}
