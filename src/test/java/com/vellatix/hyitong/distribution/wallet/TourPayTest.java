package com.vellatix.hyitong.distribution.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.PayForAnotherActivity;
import com.vellatix.hyitong.distribution.lxbase.InformFragment;
import com.vellatix.hyitong.distribution.lxbase.ListLXFragment;
import com.vellatix.hyitong.distribution.lxbase.PayUtils;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;


/** Tour-leader pay: amounts in several currencies and rates for the group's members, the total in RMB; recorded unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TourPayTest extends WalletTestBase {
    private ActivityController<PayForAnotherActivity> controller;

    private PayForAnotherActivity open(int members) throws Exception {
        controller = Robolectric.buildActivity(PayForAnotherActivity.class).setup();
        PayForAnotherActivity a = controller.get();
        Async.until(() -> backend.calls("/tourGroup/getTourGroupToMemberList").size() > 0 && rows(a).getChildCount() >= members);
        return a;
    }

    private static ListView rows(PayForAnotherActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListLXFragment) ReflectionHelpers.getField(a, "mListLXFragment")).listview;
    }

    private static View row(PayForAnotherActivity a, int i) {
        ListView list = rows(a);
        return list.getChildAt(i + list.getHeaderViewsCount());
    }

    private static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
    }

    @Test
    public void leaderPaysForMembersInTwoCurrenciesAtTheirRatesByWeChatAndTheRecordStaysUnpaid() throws Exception {
        Pref.putString(RuntimeEnvironment.getApplication(), "M1001", "5--美元--7.2", "lvbao.currency");
        PayForAnotherActivity a = open(2);
        assertEquals("Wang", ((TextView) row(a, 0).findViewById(R.id.ipfo_name_tv)).getText().toString());
        assertEquals("美元", ((TextView) row(a, 0).findViewById(R.id.ipfo_unit_stv)).getText().toString());
        type(row(a, 0), R.id.ipfo_amount_et, "100");
        row(a, 1).findViewById(R.id.ipfo_unit_stv).performClick();
        ListView currencies = (ListView) ((PopupWindow) ReflectionHelpers.getField(a, "mRankingPopupWindow")).getContentView();
        currencies.performItemClick(currencies.getAdapter().getView(2, null, currencies), 2, 2);
        type(row(a, 1), R.id.ipfo_amount_et, "1000");
        type(row(a, 0), R.id.ipfo_exchange_rate_et, "7.25");
        String totals = ((TextView) a.findViewById(R.id.list_text_tv)).getText().toString();
        assertTrue(totals, totals.contains("100美元") && totals.contains("1000日元") && totals.contains("折合人民币773元"));
        assertEquals("2", ((TextView) a.findViewById(R.id.apfa_total_person_tv)).getText().toString());

        a.findViewById(R.id.apfa_confirm_but).performClick();
        Async.until(() -> ReflectionHelpers.getField(a, "mPayPopupWindow") != null);
        PopupWindow pay = ReflectionHelpers.getField(a, "mPayPopupWindow");
        Async.until(() -> ((TextView) pay.getContentView().findViewById(R.id.bill_balance)).getText().length() > 0);
        WXAPIFactory.setWXAppInstalled(true);
        ((RadioButton) pay.getContentView().findViewById(R.id.local_money4)).setChecked(true);
        pay.getContentView().findViewById(R.id.ppl_confirm_but).performClick();
        Async.until(() -> WXAPIFactory.getLastPayReq() != null);

        JSONObject record = last("tourGroupPayRecords");
        assertEquals("773.00", record.getString("payAmount"));
        assertEquals("unpaid", record.getString("status"));
        assertEquals(2, record.getJSONArray("memberInfoList").size());
        JSONObject recharge = last("rechargeRecords");
        assertEquals(recharge.getString("rechargeRecordID"), WXAPIFactory.getLastPayReq().prepayId);
        assertEquals("22", recharge.getString("rechargeType"));
        assertEquals(record.getString("payRecordID"), recharge.getString("orderIDs"));
        assertEquals("unpaid", recharge.getString("status"));
        controller.pause().stop().destroy();
        assertEquals("5--美元--7.25", Pref.getString(a, "M1001", "", "lvbao.currency"));
    }

    @Test
    public void membersAmountsAndRatesAreCheckedAndAFailedPaymentIsToldOf() throws Exception {
        PayForAnotherActivity a = open(2);
        assertEquals("汇率:7.1", ((TextView) row(a, 0).findViewById(R.id.ipfo_exchange_rate_et)).getText().toString());
        a.findViewById(R.id.apfa_confirm_but).performClick();
        assertEquals("请选择代付成员", ShadowToast.getTextOfLatestToast());
        row(a, 0).findViewById(R.id.ipfo_check_iv).performClick();
        a.findViewById(R.id.apfa_confirm_but).performClick();
        assertEquals("请核对 Wang 的金额或汇率", ShadowToast.getTextOfLatestToast());
        type(row(a, 0), R.id.ipfo_amount_et, "100");
        type(row(a, 0), R.id.ipfo_exchange_rate_et, "");
        a.findViewById(R.id.apfa_confirm_but).performClick();
        assertEquals("请核对 Wang 的金额或汇率", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls("/tourGroup/addTourGroupMemberPayRecord").isEmpty());

        a.sendBroadcast(new Intent(PayUtils.PayResult).putExtra("payResult", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        backend.table("tourGroups").clear();
        controller = Robolectric.buildActivity(PayForAnotherActivity.class).setup();
        Async.until(() -> controller.get().getFragmentManager().findFragmentById(R.id.root) instanceof InformFragment);
    }

    @Test
    public void reboundRowsShowTheirOwnMemberAndTheDefaultCurrencyKeepsItsName() throws Exception {
        PayForAnotherActivity a = open(2);
        type(row(a, 0), R.id.ipfo_amount_et, "100");
        row(a, 1).findViewById(R.id.ipfo_unit_stv).performClick();
        ListView currencies = (ListView) ((PopupWindow) ReflectionHelpers.getField(a, "mRankingPopupWindow")).getContentView();
        currencies.performItemClick(currencies.getAdapter().getView(2, null, currencies), 2, 2);
        row(a, 1).findViewById(R.id.ipfo_check_iv).performClick();
        String totals = ((TextView) a.findViewById(R.id.list_text_tv)).getText().toString();
        assertTrue(totals, totals.contains("100美元") && totals.contains("折合人民币710元"));
        assertEquals("1", ((TextView) a.findViewById(R.id.apfa_total_person_tv)).getText().toString());
        // the list is drawn again: the unchecked member stays unchecked
        a.refershUI(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) a.findViewById(R.id.apfa_total_person_tv)).getText().toString());
        // the first row's view reused for the second member shows that member's empty amount
        ListView list = rows(a);
        View reused = list.getAdapter().getView(1 + list.getHeaderViewsCount(), row(a, 0), list);
        assertEquals("Zhao", ((TextView) reused.findViewById(R.id.ipfo_name_tv)).getText().toString());
        assertEquals("", ((EditText) reused.findViewById(R.id.ipfo_amount_et)).getText().toString());
        assertEquals(R.drawable.not_choose, shadowOf(((ImageView) reused.findViewById(R.id.ipfo_check_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withACommaDecimalLocaleRatesAndTheTotalStillRead() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PayForAnotherActivity a = open(2);
            type(row(a, 0), R.id.ipfo_amount_et, "100");
            assertEquals("汇率:7.1", ((TextView) row(a, 0).findViewById(R.id.ipfo_exchange_rate_et)).getText().toString());
            String totals = ((TextView) a.findViewById(R.id.list_text_tv)).getText().toString();
            assertTrue(totals, totals.contains("折合人民币710元"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
