package com.vellatix.hyitong.distribution.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.prodistribution.EditShareTextActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.SquarePatternActivity;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The nine-grid share of a product (SquarePatternActivity) and its text editor (EditShareTextActivity). */
@RunWith(RobolectricTestRunner.class)
public class NineGridTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Backend.start();
        ShareSDK.reset();
        NotesTest.signIn();
        // the image host is the backend stand-in, which serves the pictures
        Pref.putString(RuntimeEnvironment.getApplication(), "IMG_URL", System.getProperty("backend.url") + "/");
    }

    /** The nine-grid screen as the share grid's type 1 opens it for product BP100. */
    private static ActivityController<SquarePatternActivity> open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialogUtil.shareDialogDate(host, "ProductShare", "BP100", "Tea set", "SharePic/p/bp100.png",
                "https://mobile.shop.example/product/info/M1001/BP100", "128.00", "1");
        Async.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SquarePatternActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static String pic(GridView gv, int i) {
        return ((PicUrlModel) gv.getAdapter().getItem(i)).getNetUrl().replace(System.getProperty("backend.url") + "/", "");
    }

    @Test
    public void loadsTakesNewPicturesAndSubmits() throws Exception {
        SquarePatternActivity s = open().get();
        TextView info = s.findViewById(R.id.textinfo);
        GridView gv = s.findViewById(R.id.gv_img);
        Async.until(() -> gv.getAdapter() != null);
        assertEquals("Tea set, 6 cups. ", info.getText().toString());
        assertEquals("￥  128", ((TextView) s.findViewById(R.id.Txt_Price)).getText().toString());
        assertEquals(4, gv.getAdapter().getCount());
        assertEquals("SharePic/p/bp100-1.png", pic(gv, 1));
        // the poster of the first picture and the QR code takes slot 0
        Async.until(() -> ((PicUrlModel) gv.getAdapter().getItem(0)).getFile().isFile());

        // taps within 5 s of the app's last debounced tap are ignored
        Async.until(() -> {
            s.findViewById(R.id.menu_bar_common).performClick();
            return backend.calls("/product/getNewProductPic").size() > 0;
        });
        // the server's new pictures follow the product's, whose poster takes slot 0 again
        Async.until(() -> "SharePic/p/bp100-2.png".equals(pic(gv, 1)));
        assertEquals("SharePic/p/bp100-1.png", pic(gv, 3));
        Async.until(() -> ((PicUrlModel) gv.getAdapter().getItem(0)).getFile().isFile());

        info.setText(" ");
        s.findViewById(R.id.Btn_Submit).performClick();
        assertEquals("请编辑买点", ShadowToast.getTextOfLatestToast());
        info.setText("Great tea");
        s.findViewById(R.id.Btn_Submit).performClick();
        assertEquals("Great tea", ((ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        Async.until(() -> backend.table("productShareContents").size() == 1
                && backend.table("productShareContents").getJSONObject(0).containsKey("picUrls"));
        assertEquals("[\"SharePic/p/bp100-2.png\",\"SharePic/p/bp100-3.png\",\"SharePic/p/bp100-1.png\"]",
                backend.table("productShareContents").getJSONObject(0).getJSONArray("picUrls").toJSONString());
        // once the pictures are saved, a dialog opens the chosen app
        Async.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.weixin_copy) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_copy).performClick();
        assertEquals("请您先安装微信", ShadowToast.getTextOfLatestToast());
        ShareSDK.setClientValid(Wechat.NAME, true);
        s.findViewById(R.id.Btn_Submit).performClick();
        Async.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.weixin_copy) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_copy).performClick();
        Intent wx = shadowOf(s).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // a save the server refuses is told of
        backend.table("productShareInfo").clear();
        s.findViewById(R.id.Btn_Submit).performClick();
        Async.until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareTextEditorBuildsThePreviewAndSaves() throws Exception {
        ActivityController<SquarePatternActivity> c = open();
        SquarePatternActivity s = c.get();
        GridView gv = s.findViewById(R.id.gv_img);
        Async.until(() -> gv.getAdapter() != null);
        s.findViewById(R.id.edit_text).performClick();
        EditShareTextActivity e = Robolectric.buildActivity(EditShareTextActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        TextView preview = e.findViewById(R.id.textinfo2);
        assertTrue(((CheckBox) e.findViewById(R.id.checkBox1)).isChecked());
        ((EditText) e.findViewById(R.id.textinfo)).setText("Great tea");
        assertEquals("Tea set, 6 cups. Great tea", preview.getText().toString());
        e.findViewById(R.id.ll_checkBox2).performClick();
        e.findViewById(R.id.ll_checkBox1).performClick();
        assertEquals("Fired clay, hand made. Great tea", preview.getText().toString());
        assertEquals("32个字", ((TextView) e.findViewById(R.id.tv_num)).getText().toString());
        e.findViewById(R.id.Btn_Submit).performClick();
        Async.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(e.isFinishing());
        // back on the nine-grid screen the text is loaded again
        c.pause().resume();
        TextView info = s.findViewById(R.id.textinfo);
        Async.until(() -> "Fired clay, hand made. Great tea".equals(info.getText().toString()));
        // a product the server doesn't know is refused
        EditShareTextActivity bad = Robolectric.buildActivity(EditShareTextActivity.class,
                new Intent().putExtra("productID", "BP999").putExtra("cInfo", "{}")).setup().get();
        bad.findViewById(R.id.Btn_Submit).performClick();
        Async.until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
