package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.distribution.utils.AliyunTokenUtil;
import com.vellatix.hyitong.distribution.utils.OssInfoUtil;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import backend.Backend;

/** The note editor's H5 links: video and image upload through the storage stand-ins, save image, back to the list. */
@RunWith(RobolectricTestRunner.class)
public class EditNoteTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * A minimal request for calling shouldOverrideUrlLoading directly: a main-frame GET with a
     * gesture, no redirect, and null headers.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * Each step waits on the one before. ENDPOINT is only awaited after ossCode is stored. The
     * activity is built only after the endpoint exists. The video token and the OSS client appear
     * only after the activity starts.
     */
    private EditNoteWebViewActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uploads land under the temporary folder. The test later checks shop-cn/<key> and vod/
        // there.
        System.setProperty("oss.dir", tmp.getRoot().getPath());
        NotesTest.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Async.until(() -> Pref.getString(app, "ossCode", null) != null);
        OssInfoUtil.showOssDialog(1, app); // as MainActivity does on entry
        Async.until(() -> Pref.getString(app, "ENDPOINT", null) != null);
        Intent in = new Intent().putExtra("webViewUrl", "https://mobile.shop.example/member/gcmApp/42?memberID=M1001&employeeNotesID=N1")
                .putExtra("shareUrl", "https://mobile.shop.example/notes/showNotesPage?memberID=M1001&employeeNotesID=N1")
                .putExtra("title", "图文设置及预览").putExtra("isShow", "1")
                .putExtra("info", "{\"employeeNotesID\":\"N1\",\"showTitle\":\"Tea set notes\",\"picUrl\":\"SharePic/notes/n1.png\"}");
        EditNoteWebViewActivity a = Robolectric.buildActivity(EditNoteWebViewActivity.class, in).setup().get();
        Async.until(() -> AliyunTokenUtil.oss != null && Pref.getString(app, "videoSecurityToken", null) != null);
        return a;
    }

    /**
     * Waits until an upload has queued a syncFileQueue record. It then runs the main looper for 2
     * s so the page callback is loaded, and returns the last URL loaded into the WebView.
     */
    private static String lastJs(WebView wv) throws Exception {
        Async.until(() -> backend.table("syncFileQueue").size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(wv).getLastLoadedUrl();
    }

    @Test
    public void videoUploadGivesPlayUrlAndCoverToThePage() throws Exception {
        Backend.start();
        EditNoteWebViewActivity a = open();
        WebView wv = a.findViewById(R.id.webview);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // True means the app handles the upload URL itself instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(wv, request("https://mobile.shop.example/app/uploadFile")));
        // The dialog's select_Gender_man choice starts the video picker that is answered below.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_man).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File mp4 = tmp.newFile("clip.mp4");
        Files.write(mp4.toPath(), new byte[2048]);
        // A frame at time 1 is registered so a cover picture can be taken from the video.
        ShadowMediaMetadataRetriever.addFrame(mp4.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
        String js = lastJs(wv);
        // The first queued saveKey is the cover's key under ProductPic.
        String key = backend.table("syncFileQueue").getJSONObject(0).getString("saveKey");
        assertTrue(key.startsWith("SharePic/BuyerPhoto/ProductPic/"));
        assertTrue(new File(tmp.getRoot(), "shop-cn/" + key).isFile());
        File[] vod = new File(tmp.getRoot(), "vod").listFiles();
        // The page receives two values: the play URL, which is the file URI of
        // vod/<dir>/video.mp4, and the cover's address on the image host.
        assertEquals("javascript:appInteractive('" + new File(vod[0], "video.mp4").toURI() + "', 'https://img-cn.example/" + key + "')", js);
        // a file that is no .mp4 is refused
        File avi = tmp.newFile("clip.avi");
        // Three refusals follow, each with its own toast: a wrong extension, a missing .mp4, and a
        // content URI that is not a file.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avi)));
        assertEquals("文件格式不正确", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "gone.mp4"))));
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/99")));
        assertEquals("文件格式有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoUploadWithoutUploadTokenSaysNetworkError() throws Exception {
        // There is no open() here, so no storage setup or upload token. The upload ends in the
        // network error toast.
        NotesTest.signIn();
        EditNoteWebViewActivity a = Robolectric.buildActivity(EditNoteWebViewActivity.class, new Intent()
                .putExtra("webViewUrl", "https://mobile.shop.example/notes/goods/9").putExtra("info", "{}")).setup().get();
        WebView wv = a.findViewById(R.id.webview);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, request("https://mobile.shop.example/app/uploadFile"));
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_man).performClick();
        File mp4 = tmp.newFile("clip.mp4");
        ShadowMediaMetadataRetriever.addFrame(mp4.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageUploadSaveImageAndBackToList() throws Exception {
        Backend.start();
        EditNoteWebViewActivity a = open();
        WebView wv = a.findViewById(R.id.webview);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        client.shouldOverrideUrlLoading(wv, request("https://mobile.shop.example/app/uploadImg"));
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_women).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = tmp.newFile("photo.png");
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, Files.newOutputStream(png.toPath()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        String key = null;
        String js = lastJs(wv);
        key = backend.table("syncFileQueue").getJSONObject(0).getString("saveKey");
        // An image upload passes an empty play URL and only the image address.
        assertEquals("javascript:appInteractive('', 'https://img-cn.example/" + key + "')", js);

        // The image address goes in a query parameter, so it is encoded.
        client.shouldOverrideUrlLoading(wv, request("https://mobile.shop.example/app/saveImg?imgUrl="
                + Uri.encode(System.getProperty("backend.url") + "/SharePic/notes/n1.png")));
        Async.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the share button shares the note's page
        a.findViewById(R.id.menu_bar_common_btn).performClick();
        GridView gv = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        gv.performItemClick(null, 5, 5); // 复制链接
        assertEquals("https://mobile.shop.example/notes/showNotesPage?memberID=M1001&employeeNotesID=N1",
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // The noteList URL closes the editor.
        client.shouldOverrideUrlLoading(wv, request("https://mobile.shop.example/app/noteList"));
        assertTrue(a.isFinishing());
    }
}
