package com.vellatix.hyitong.distribution.order;

import static com.vellatix.hyitong.distribution.order.OrderDetailTest.open;
import static com.vellatix.hyitong.distribution.order.OrderDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.activity.order.GetAppealActivity;
import com.vellatix.hyitong.distribution.activity.order.GetCheckStoActivity;
import com.vellatix.hyitong.distribution.activity.order.SetAppealActivity;
import com.vellatix.hyitong.distribution.activity.order.UpdateAddressActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The order screens that no control of the code opens (the list adapter never shows their row
 * buttons), run from the intent and extras their code reads: appeal, inspection photos, address.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {
    private Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Each test keeps the instance returned in @Before and reads and changes its data through
        // find, table and calls.
        Backend.start();
    }

    @Before
    public void login() throws Exception {
        backend = Backend.start();
        // These screens are opened straight from an intent, so the member ID is the only login key
        // set.
        Pref.putString(RuntimeEnvironment.getApplication(), "MEMBERID", "M1001");
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void fileAnAppealNeedsAReasonAndAPickedType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAppealActivity.class)
                .putExtra("orderID", "O1003").putExtra("buyerName", "Hill Shop");
        SetAppealActivity a = Robolectric.buildActivity(SetAppealActivity.class, intent).setup().get();
        // The order number comes from the extra, so it is already there after setup, with no wait.
        assertEquals("订单号：O1003", text(a, R.id.ss_code));
        // The checks run in a fixed order: the reason comes before the type. Each refusal is a
        // toast shown at once, with no request.
        click(a, R.id.ss_sumbit);
        assertEquals("请输入申诉理由", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ss_note, "杯子有裂纹");
        click(a, R.id.ss_sumbit);
        assertEquals("请选择申诉类型", ShadowToast.getTextOfLatestToast());

        click(a, R.id.DictcodeLayout);
        // The type list arrives asynchronously, and the dialog shows only once it has.
        Async.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        // Rows are numbered from "1、", so row index 1 is the second type. It is stored as code
        // "2", checked below.
        View row = types.getAdapter().getView(1, null, types);
        assertEquals("2、商品破损", text(row, R.id.dialog_item_Txt));
        // The row comes from getView, outside the list, so its text view is clicked directly.
        row.findViewById(R.id.dialog_item_Txt).performClick();
        assertEquals("商品破损", text(a, R.id.DictcodeName));
        click(a, R.id.ss_sumbit);
        Async.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit toasts and then finishes the screen.
        assertTrue(a.isFinishing());
        JSONObject appeal = backend.find("appeals", "OrderID", "O1003");
        assertEquals("2", appeal.getString("AppealType"));
        assertEquals("杯子有裂纹", appeal.getString("AppealComments"));
    }

    @Test
    public void viewAnOpenAppealAndCancelIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetAppealActivity.class).putExtra("orderID", "O1004");
        GetAppealActivity a = Robolectric.buildActivity(GetAppealActivity.class, intent).setup().get();
        // The appeal loads asynchronously, so the test waits on a field that only the loaded data
        // fills.
        Async.until(() -> "店铺：Park Tickets".equals(text(a, R.id.qs_buyer)));
        assertEquals("申诉状态：处理中", text(a, R.id.qs_state));
        assertEquals("门票破损", text(a, R.id.qs_note));
        assertEquals("正在核实", text(a, R.id.qs_response));
        assertEquals("商品破损", text(a, R.id.shensuType));
        // The date is formatted from epoch millis in the default zone, so the expected text uses
        // the same format instead of a fixed string.
        assertEquals("申诉日期：" + new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new java.util.Date(1767050000000L)),
                text(a, R.id.qs_time));
        // The cancel button shows for an appeal in progress (处理中) and is gone once the appeal is
        // cancelled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.qs_cancel).getVisibility());
        click(a, R.id.qs_cancel);
        Async.until(() -> "取消申诉成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals("取消", backend.find("appeals", "OrderID", "O1004").getString("AppealStatusName"));

        // Once cancelled, the appeal shows without the cancel button.
        GetAppealActivity again = Robolectric.buildActivity(GetAppealActivity.class, intent).setup().get();
        Async.until(() -> "申诉状态：取消".equals(text(again, R.id.qs_state)));
        assertEquals(View.GONE, again.findViewById(R.id.qs_cancel).getVisibility());
    }

    @Test
    public void inspectionPhotosShowAtMostFiveAndConfirmIsStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetCheckStoActivity.class)
                .putExtra("orderID", "O1003").putExtra("stateBtnOk", "1");
        GetCheckStoActivity a = Robolectric.buildActivity(GetCheckStoActivity.class, intent).setup().get();
        // O1003 has more inspection photos than the screen keeps. List a holds at most five, so
        // iv1_e, the fifth slot, shows; list b holds one, so iv2_b stays gone.
        Async.until(() -> a.imga_list.size() == 5 && a.imgb_list.size() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv1_e).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv2_a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv2_b).getVisibility());
        // iv1_b is the second photo of list a, so the browser opens at index 1 with all of list
        // a's URLs.
        click(a, R.id.iv1_b);
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowsePicAndVideoActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("index", -1));
        assertTrue(JSON.parseArray(browse.getStringExtra("PicUrlInfo_imaurl")).getString(1).endsWith("SharePic/Check/a2.png"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.relativeconfirm_ok).getVisibility());
        click(a, R.id.relativeconfirm_ok);
        Async.until(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.find("orders", "OrderID", "O1003").getBooleanValue("ClientConfirmed"));
    }

    @Test
    public void changeAddressWithThePickedRegionAndAFrontIdPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAddressActivity.class).putExtra("orderID", "O1001");
        UpdateAddressActivity a = Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup().get();
        // The test waits for the loaded receiver and for the single region request, so the picker
        // used below has its data.
        Async.until(() -> "Wang".equals(text(a, R.id.add_address_ETName)) && backend.calls("/common/getAllAddressCodeData").size() == 1);
        assertEquals("中国上海市上海市黄浦区", text(a, R.id.add_address_TxtCountry));
        assertEquals("湖滨路1号", text(a, R.id.add_address_TxtAddress));

        // Empty fields are refused, one message each.
        type(a, R.id.add_address_ETName, "");
        // Each empty field gets its own message, and each is filled in again before the next one
        // is tested: receiver, then mobile, then detailed address.
        click(a, R.id.add_address_TxtSubmit);
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
        type(a, R.id.add_address_ETName, "Wang Wu");
        type(a, R.id.add_address_ETPhone, "");
        click(a, R.id.add_address_TxtSubmit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.add_address_ETPhone, "13900000009");
        type(a, R.id.add_address_TxtAddress, "");
        click(a, R.id.add_address_TxtSubmit);
        assertEquals("请选择详细地址", ShadowToast.getTextOfLatestToast());
        type(a, R.id.add_address_TxtAddress, "文三路9号");

        // The region picker's first entries: country, province, city, area.
        Async.until(() -> { click(a, R.id.add_address_LLCountry); return ShadowDialog.getLatestDialog() != null; });
        // The until above repeats the click, because the picker opens only once the region data is
        // in.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.vellatix.hyitong.distribution.view.PickAddressView) picker.findViewById(R.id.fourPicker)).ok.performClick();
        // Pressing OK on an untouched picker takes its first entries. The stored area code for
        // that choice is 330106.
        assertEquals("中国浙江省杭州市西湖区", text(a, R.id.add_address_TxtCountry));

        // A front ID photo from the gallery.
        click(a, R.id.add_address_Img01);
        // This option of the source dialog starts the gallery pick for a result, which the next
        // line picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_women).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the first four bytes of the PNG signature are written. The stored picture name
            // still ends in .png.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The screen gets the file URI back as if the gallery had returned it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        click(a, R.id.add_address_TxtSubmit);
        Async.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a change, the screen returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject stored = backend.find("orders", "OrderID", "O1001").getJSONObject("Address");
        assertEquals("Wang Wu", stored.getString("Receiver"));
        assertEquals("13900000009", stored.getString("Mobile"));
        assertEquals("浙江省", stored.getString("StateName"));
        assertEquals(330106, stored.getIntValue("AreaCode"));
        assertEquals("文三路9号", stored.getString("Address"));
        // The upload is stored under ProductPic with a 36-character lowercase hex-and-dash name.
        assertTrue(stored.getString("FrontIDPicUrl").matches("SharePic/BuyerPhoto/ProductPic/[-0-9a-f]{36}\\.png"));
    }

    @Test
    public void refusalsOfTheBackendShowTheFailureTexts() throws Exception {
        // A second appeal while one is open.
        Intent appeal = new Intent(RuntimeEnvironment.getApplication(), SetAppealActivity.class).putExtra("orderID", "O1004");
        // O1004 already has an open appeal, so a second one is refused.
        SetAppealActivity set = Robolectric.buildActivity(SetAppealActivity.class, appeal).setup().get();
        type(set, R.id.ss_note, "again");
        click(set, R.id.DictcodeLayout);
        Async.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        // The first type is picked; the refusal does not depend on which type it is.
        types.getAdapter().getView(0, null, types).findViewById(R.id.dialog_item_Txt).performClick();
        click(set, R.id.ss_sumbit);
        Async.until(() -> "提交失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));

        // Cancelling an appeal that is no longer open.
        backend.find("appeals", "OrderID", "O1004").put("AppealStatusName", "处理完成");
        // The appeal intent is reused: it carries orderID O1004, the only extra this screen reads.
        GetAppealActivity get = Robolectric.buildActivity(GetAppealActivity.class, appeal).setup().get();
        Async.until(() -> "申诉状态：处理完成".equals(text(get, R.id.qs_state)));
        // performClick fires the listener whether or not the button is shown.
        click(get, R.id.qs_cancel);
        Async.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));

        // Confirming another member's order.
        Intent check = new Intent(RuntimeEnvironment.getApplication(), GetCheckStoActivity.class).putExtra("orderID", "O2001").putExtra("stateBtnOk", "1");
        // O2001 belongs to another member than the stored M1001.
        GetCheckStoActivity sto = Robolectric.buildActivity(GetCheckStoActivity.class, check).setup().get();
        click(sto, R.id.relativeconfirm_ok);
        Async.until(() -> "确认失败，请重新操作".equals(ShadowToast.getTextOfLatestToast()));

        // The address of a shipped order stays.
        Intent address = new Intent(RuntimeEnvironment.getApplication(), UpdateAddressActivity.class).putExtra("orderID", "O1002");
        // O1002 has shipped. A submit with the loaded fields unchanged is refused, and the stored
        // street stays as it was.
        UpdateAddressActivity update = Robolectric.buildActivity(UpdateAddressActivity.class, address).setup().get();
        Async.until(() -> "Zhao".equals(text(update, R.id.add_address_ETName)));
        click(update, R.id.add_address_TxtSubmit);
        Async.until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北路2号", backend.find("orders", "OrderID", "O1002").getJSONObject("Address").getString("Address"));
    }
}
