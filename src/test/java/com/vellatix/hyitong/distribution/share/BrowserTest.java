package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.fragment.GallerUrlFragment;
import com.vellatix.hyitong.distribution.fragment.VideoPlayFragment;
import com.vellatix.hyitong.distribution.view.UrlTouchImageView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** The picture and video browser (BrowsePicAndVideoActivity): pages, counter, and the video player's controls. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager holds.
     * When there is none it fails the test instead of returning null, so callers can use the
     * result directly.
     */
    private static <T extends Fragment> T fragment(BrowsePicAndVideoActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void pagesCountPicturesAndPlayTheVideo() throws Exception {
        NotesTest.signIn();
        File video = tmp.newFile("clip.mp4");
        // 64 zero bytes are enough because the file only has to exist. The duration comes from the
        // metadata registered next, which is keyed by the absolute path.
        Files.write(video.toPath(), new byte[64]);
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // The middle entry carries videoLocalUrl, so index 1 is the video page and indexes 0 and 2
        // are pictures.
        String pics = "[{\"localUrl\":\"https://img-cn.example/a.png\"},{\"localUrl\":\"" + tmp.newFile("cover.png").getPath()
                + "\",\"videoLocalUrl\":\"" + video.getPath() + "\"},{\"localUrl\":\"https://img-cn.example/b.png\"}]";
        BrowsePicAndVideoActivity a = Robolectric.buildActivity(BrowsePicAndVideoActivity.class,
                new Intent().putExtra("PicUrlInfo", pics).putExtra("index", 0)).setup().get();
        TextView counter = a.findViewById(R.id.index_num_tv);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The counter is one-based: index 0 of 3 entries shows "1/3".
        assertEquals("1/3", counter.getText().toString());
        assertTrue(fragment(a, GallerUrlFragment.class).getView() instanceof UrlTouchImageView);
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        pager.setCurrentItem(1);
        // On the video page the counter is hidden rather than updated.
        assertEquals(View.GONE, counter.getVisibility());

        View player = fragment(a, VideoPlayFragment.class).getView();
        Button pause = player.findViewById(R.id.pause);
        player.findViewById(R.id.img_play).performClick();
        Async.until(() -> "暂停".equals(pause.getText().toString()));
        TextView duration = player.findViewById(R.id.totalDuration);
        // Compares against the app's own formatTime(5000), so the test follows whatever format it
        // uses.
        Async.until(() -> VideoPlayFragment.formatTime(5000).equals(duration.getText().toString()));
        assertEquals(View.GONE, player.findViewById(R.id.img_path).getVisibility());
        Thread.sleep(600); // taps within 0.5 s of the last are ignored
        pause.performClick();
        assertEquals("继续", pause.getText().toString());
        Thread.sleep(600);
        pause.performClick();
        assertEquals("暂停", pause.getText().toString());
        // This tap comes right after the previous one, under 0.5 s, so it is dropped and the label
        // stays.
        pause.performClick();
        assertEquals("暂停", pause.getText().toString());

        // opened for one picture with no counter (index -1, as the seller certificate does)
        BrowsePicAndVideoActivity one = Robolectric.buildActivity(BrowsePicAndVideoActivity.class,
                new Intent().putExtra("PicUrlInfo", "[{\"localUrl\":\"https://img-cn.example/c.png\"}]").putExtra("index", -1)).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.index_num_tv).getVisibility());
    }
}
