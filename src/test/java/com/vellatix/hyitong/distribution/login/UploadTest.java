package com.vellatix.hyitong.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.utils.AliyunTokenUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.upload.AliyunUpload;
import com.vellatix.hyitong.distribution.utils.upload.AliyunUploadVideo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** Image and video uploads with the STS credentials that every screen fetches. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    static Backend b;
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        b = Backend.start();
    }

    /** A signed-in device with its permissions: the first screen fetches the bucket and video keys, the next the image keys. */
    @Before
    public void credentials() throws Exception {
        b = Backend.start();
        System.setProperty("oss.dir", tmp.getRoot().getPath());
        Pref.putString(app, "MEMBERID", "M1001");
        Pref.putString(app, "LOGIN_TOKEN", "T-M1001");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(LoginActivity.class).setup();
        Async.until(() -> Pref.getString(app, "ENDPOINT", null) != null && Pref.getString(app, "videoSecurityToken", null) != null);
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Async.until(() -> Pref.getString(app, "aliyunToken", null) != null && AliyunTokenUtil.oss != null);
    }

    private File file(String name, String content) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void anImageGoesToTheBucketAndIsQueuedForSync() throws Exception {
        assertEquals("3600", Pref.getString(app, "aliyunLoseTime", null));
        AliyunUpload.upyload("SharePic/Note/n1.jpg", file("n1.jpg", "JPEG").getPath(), screen);
        Async.until(() -> b.table("syncFileQueue").size() == 1);
        assertEquals("SharePic/Note/n1.jpg", ((JSONObject) b.table("syncFileQueue").get(0)).getString("saveKey"));
        assertEquals("JPEG", new String(Files.readAllBytes(new File(tmp.getRoot(), "shop-cn/SharePic/Note/n1.jpg").toPath()), "UTF-8"));
    }

    @Test
    public void aFailedImageUploadIsReported() throws Exception {
        AliyunUpload.upyload("SharePic/Note/n2.jpg", new File(tmp.getRoot(), "missing.jpg").getPath(), screen);
        Async.until(() -> b.table("uploadFileRecords").size() == 1);
        JSONObject record = (JSONObject) b.table("uploadFileRecords").get(0);
        assertEquals("SharePic/Note/n2.jpg", record.getString("fileName"));
        assertEquals("M1001", record.getString("memberID"));
        assertEquals("shop-cn", record.getString("bucketName"));
        assertTrue(record.getString("uploadResult").contains("not found"));
    }

    @Test
    public void aVideoAndItsCoverUploadAndTheListenerGetsTheVideoId() throws Exception {
        String[] done = new String[2];
        AliyunUploadVideo.setOnUploadVideoSuccessListener((videoId, imageUrl) -> {
            done[0] = videoId;
            done[1] = imageUrl;
        });
        VODSVideoUploadClientImpl client = new VODSVideoUploadClientImpl(app);
        client.init();
        AliyunUploadVideo.upLoadVideo(screen, client, file("cover.jpg", "JPEG").getPath(), file("v.mp4", "MP4 video").getPath());
        Async.until(() -> done[0] != null);
        assertEquals("MP4 video", new String(Files.readAllBytes(new File(tmp.getRoot(), "vod/" + done[0] + "/video.mp4").toPath()), "UTF-8"));
        assertTrue(done[1].endsWith("cover.jpg"));
        // a failed upload closes its progress dialog
        System.setProperty("oss.dir", file("not-a-folder", "x").getPath());
        AliyunUploadVideo.upLoadVideo(screen, client, file("cover1.jpg", "JPEG").getPath(), file("v1.mp4", "MP4").getPath());
        assertTrue(AliyunUploadVideo.downloadDialog.isShowing());
        Async.until(() -> !AliyunUploadVideo.downloadDialog.isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());

        AliyunUploadVideo.upLoadVideo(screen, client, file("cover2.jpg", "JPEG").getPath(), new File(tmp.getRoot(), "none.mp4").getPath());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        Pref.putString(app, "videoSecurityToken", null);
        AliyunUploadVideo.upLoadVideo(screen, client, file("cover3.jpg", "JPEG").getPath(), file("v3.mp4", "MP4").getPath());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
