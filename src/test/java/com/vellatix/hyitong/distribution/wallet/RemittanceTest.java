package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.InternationalremittanceActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** International remittance: every required field, the countries from the server's list; recorded unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RemittanceTest extends WalletTestBase {
    /** The required fields in the order the screen checks them, each with a value and the message it shows when empty. */
    private static final Object[][] REQUIRED = {
            {R.id.ET_Amount, "60", "请输入金额"},
            {R.id.Jwsh_name, "Tokyo Trading", "请输入境外商户企业名称"},
            {R.id.Txt_Select_NationalRegion, "日本", "请选择企业所在的国家/地区"},
            {R.id.ET_Swifcode, "BOTKJPJT", "请输入SWIFTCODE"},
            {R.id.ET_CorrespondentBank_name, "MUFG Bank", "请输入开户行名称"},
            {R.id.ET_CorrespondentBank_address, "Tokyo", "请输入开户行地址"},
            {R.id.ET_Account_numbers, "1234567", "请输入账户号"},
            {R.id.ET_Account_name, "Tokyo Trading", "请输入账户名称"},
            {R.id.Txt_Select_Collectionaccount, "日本", "请选择收款账户所在的国家/地区"},
            {R.id.ET_Phone, "13800000001", "请输入手机号"},
            {R.id.ET_Contact_info, "Lin", "请输入联络人信息"},
    };

    /**
     * The fee rate is stored before the screen is built, so the fee label shows "国际汇付扣税0.5%".
     */
    private InternationalremittanceActivity open() {
        Pref.putString(RuntimeEnvironment.getApplication(), "internationalTransferFee", "0.5%");
        return Robolectric.buildActivity(InternationalremittanceActivity.class).setup().get();
    }

    /** Opens a country picker and picks the country at that place of the server's list. */
    private static void pickCountry(InternationalremittanceActivity a, int picker, int place) throws Exception {
        a.findViewById(picker).performClick();
        Async.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        list.performItemClick(list.getAdapter().getView(place, null, list), place, place);
    }

    @Test
    public void remittanceWithEveryRequiredFieldIsRecordedUnpaid() throws Exception {
        InternationalremittanceActivity a = open();
        assertEquals("国际汇付扣税0.5%", ((TextView) a.findViewById(R.id.ET_Poundage)).getText().toString());
        for (Object[] f : REQUIRED) {
            ((TextView) a.findViewById((int) f[0])).setText((String) f[1]);
        }
        // Picking places 1 and 2 from the server's list replaces the country text typed in the
        // loop, giving 日本 and 美国.
        pickCountry(a, R.id.LL_Select_NationalRegion, 1);
        pickCountry(a, R.id.LL_Select_Collectionaccount, 2);
        assertEquals("日本", ((TextView) a.findViewById(R.id.Txt_Select_NationalRegion)).getText().toString());
        assertEquals("美国", ((TextView) a.findViewById(R.id.Txt_Select_Collectionaccount)).getText().toString());
        a.findViewById(R.id.Btn_Submit).performClick();
        Async.until(a::isFinishing);
        assertEquals("提交成功，交易正在处理中", ShadowToast.getTextOfLatestToast());
        JSONObject r = last("remittances");
        assertEquals("M1001", r.getString("MemberID"));
        assertEquals("60", r.getString("Amount"));
        assertEquals("美国", r.getString("CollectionAccountCountries"));
        assertEquals("unpaid", r.getString("Status"));
        // The balance is unchanged because the remittance is recorded unpaid.
        assertEquals(120.5, wallet().getDoubleValue("Balance"), 0);
    }

    @Test
    public void eachEmptyRequiredFieldIsNamedAndTheBalanceIsChecked() throws Exception {
        InternationalremittanceActivity a = open();
        for (Object[] f : REQUIRED) {
            // Each submit happens while the current field is still empty, so the toast must name
            // that field. This only holds if REQUIRED follows the screen's own order of checks.
            a.findViewById(R.id.Btn_Submit).performClick();
            assertEquals(f[2], ShadowToast.getTextOfLatestToast());
            ((TextView) a.findViewById((int) f[0])).setText((String) f[1]);
        }
        // No request goes out until every required field is filled.
        assertTrue(backend.calls("/api/Account/AddInternationalRemittance").isEmpty());
        ((TextView) a.findViewById(R.id.ET_Amount)).setText("120.51");
        a.findViewById(R.id.Btn_Submit).performClick();
        Async.until(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(last("remittances"));
    }
}
