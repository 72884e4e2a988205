package com.vellatix.hyitong.distribution.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.mine.EditSloganActivity;
import com.vellatix.hyitong.distribution.activity.mine.PersonalInfoActivity;
import com.vellatix.hyitong.distribution.utils.AliyunTokenUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.Backend;

/** Personal info and slogan edits, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static Backend backend;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void reseed() throws Exception {
        Backend.start();
        // Every test starts signed in as M1001 after the restart.
        Ui.login("M1001", "T-M1001");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Only for checks that toast synchronously; server results are awaited instead.
     */
    private static void save(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoIsSavedAfterItsChecks() throws Exception {
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        // The form fills from the server; editing before the email arrives would be overwritten.
        Async.until(() -> "lin@example.com".equals(((TextView) a.findViewById(R.id.reg_buyer_ET_Email)).getText().toString()));
        assertEquals("Good goods, fair prices", ((TextView) a.findViewById(R.id.reg_buyer_Txt_Slogan)).getText().toString());
        // Checks run in a fixed order: name, empty email, email format, gender. Each fix exposes
        // the next toast.
        type(a, R.id.reg_buyer_ETName, "");
        save(a, R.id.LL_submit, "请输入昵称");
        type(a, R.id.reg_buyer_ETName, "Lin Li");
        type(a, R.id.reg_buyer_ET_Email, "");
        save(a, R.id.LL_submit, "请输入邮箱");
        type(a, R.id.reg_buyer_ET_Email, "lin.li@");
        save(a, R.id.LL_submit, "邮箱格式不正确");
        type(a, R.id.reg_buyer_ET_Email, "lin.li@example.com");
        save(a, R.id.LL_submit, "请选择性别");
        // Choosing women is saved as Sex "1", as the last assertion shows.
        a.findViewById(R.id.reg_buyer_LL_Women).performClick();
        a.findViewById(R.id.reg_buyer_LL_Slogan).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("Good goods, fair prices", edit.getStringExtra("text"));
        // The slogan is edited on its own screen, and the "text" extra of its result replaces it
        // here before submit.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("text", "Tea for all"));
        a.findViewById(R.id.LL_submit).performClick();
        Async.until(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Lin Li", Pref.getString(a, "USER_NAME", null));
        JSONObject m = backend.find("members", "MemberID", "M1001");
        assertEquals("Lin Li|lin.li@example.com|1|Tea for all",
                m.getString("MemberName") + "|" + m.getString("Email") + "|" + m.getString("Sex") + "|" + m.getString("Slogan"));
    }

    @Test
    public void avatarFromTheCameraIsUploadedFromPersonalInfo() throws Exception {
        System.setProperty("oss.dir", tmp.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The main screen brings the storage bucket; the next screen the upload credentials.
        Robolectric.buildActivity(MainActivity.class).setup();
        Async.until(() -> Pref.getString(RuntimeEnvironment.getApplication(), "ENDPOINT", null) != null);
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        Async.until(() -> AliyunTokenUtil.oss != null);
        // ImageUtil fixed its photo folder under the external storage of the first test of this process.
        ShadowEnvironment.setExternalStorageDirectory(new File(ImageUtil.tempImages).getParentFile().toPath());
        a.findViewById(R.id.Img_Head).performClick();
        // Here this option opens the camera, as the capture action below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_man).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera writes the photo where the app's file provider points (its "external" root).
        Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri path starts with "/external". Stripping those 9 characters turns
        // "/external/a/b.png" into "/a/b.png" under the external storage directory.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), target.getPath().substring("/external".length())))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result carries no data; the app reads the file at the Uri it handed out.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Async.until(() -> Pref.getString(a, "MemberImgURL", "").startsWith("SharePic/BuyerPhoto/Avatar/"));
        String key = Pref.getString(a, "MemberImgURL", null);
        assertEquals(key, backend.find("members", "MemberID", "M1001").getString("AvatarPic"));
        // A local copy of the photo is also kept, and its path is stored.
        assertTrue(new File(Pref.getString(a, "localHeadImgPath", null)).isFile());
        File uploaded = new File(tmp.getRoot(), Pref.getString(a, "BUCKETNAME", null) + "/" + key);
        Async.until(uploaded::isFile);
    }

    @Test
    public void sloganIsSavedUnlessBlank() throws Exception {
        EditSloganActivity a = Robolectric.buildActivity(EditSloganActivity.class,
                new Intent().putExtra("text", "Good goods, fair prices")).setup().get();
        // Whitespace only counts as blank and is rejected with a synchronous toast.
        type(a, R.id.edit_info, "   ");
        save(a, R.id.recommend_release_Save, "请输入转发广告语");
        type(a, R.id.edit_info, "Fresh tea daily");
        a.findViewById(R.id.recommend_release_Save).performClick();
        Async.until(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new slogan is returned to the caller, stored in the prefs and saved to the member
        // row.
        assertEquals("Fresh tea daily", shadowOf(a).getResultIntent().getStringExtra("text"));
        assertEquals("Fresh tea daily", Pref.getString(a, "USER_SLOGAN", null));
        assertEquals("Fresh tea daily", backend.find("members", "MemberID", "M1001").getString("Slogan"));
    }

    @Test
    public void aNoteIsReturnedAsTypedWithoutSavingAnything() throws Exception {
        EditSloganActivity a = Robolectric.buildActivity(EditSloganActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        assertEquals("备注", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        a.findViewById(R.id.recommend_release_Save).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("text"));
        assertTrue(backend.calls("/member/setSloganAndProfit").isEmpty());
    }
}
