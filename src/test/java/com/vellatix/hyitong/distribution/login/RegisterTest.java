package com.vellatix.hyitong.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.distribution.activity.login.RegisterActivity;
import com.vellatix.hyitong.distribution.activity.login.SelectCountryActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Registration: the SMS code (with its checks and rate limit), the submit with each check, the country picker. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static Backend b;
    private final Application app = RuntimeEnvironment.getApplication();
    private RegisterActivity reg;

    @BeforeClass
    public static void startBackend() throws Exception {
        b = Backend.start();
    }

    @Before
    public void open() throws Exception {
        b = Backend.start();
        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reset after the match so an identical next toast cannot be satisfied by this one.
     */
    static void toast(String text) throws Exception {
        Async.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The code the app made and sent to the SMS service for the last request. */
    static String smsCode(Backend b) {
        // Uses the latest send; throws if the app sent none.
        List<Map<String, String>> calls = b.calls("/mobileMsg/sendSMSCodeInAPP");
        // condition is itself a JSON string; contents holds the code.
        return JSON.parseObject(calls.get(calls.size() - 1).get("condition")).getString("contents");
    }

    private void getCode(String phone) {
        type(reg, R.id.ET_phone, phone);
        reg.findViewById(R.id.Txt_getCode).performClick();
    }

    private void submit(String code, String password, String invitation) {
        type(reg, R.id.ET_code, code);
        type(reg, R.id.ET_pwd, password);
        type(reg, R.id.ET_invitation_code, invitation);
        reg.findViewById(R.id.register_btn).performClick();
    }

    @Test
    public void smsCodeIsSentToAFreeNumberAndCountedOnlyTwiceInTenMinutes() throws Exception {
        getCode("13900000009");
        toast("短信已发送呦!");
        JSONObject sms = JSON.parseObject(b.calls("/mobileMsg/sendSMSCodeInAPP").get(0).get("condition"));
        // The number goes out with the country prefix, 86 by default, and countryType "1".
        assertEquals("8613900000009", sms.getString("mobile"));
        assertEquals("1", sms.getString("countryType"));
        assertFalse(reg.findViewById(R.id.Txt_getCode).isEnabled());
        // Keyed by phone number as "count@millis"; one send gives count 1.
        assertTrue(Pref.getString(app, "13900000009", "0").startsWith("1@"));

        getCode("");
        toast("请输入手机号码");
        getCode("1390000000");
        toast("手机号码格式不正确");
        getCode("13800000001");
        toast("抱歉，此手机号已注册!");
        // Count 2 within ten minutes blocks a further send.
        Pref.putString(app, "13900000008", "2@" + System.currentTimeMillis());
        getCode("13900000008");
        toast("请10分钟后在操作");
        // Stamped 11 minutes ago, the limit no longer applies; only this send and the first reach
        // the SMS service.
        Pref.putString(app, "13900000008", "2@" + (System.currentTimeMillis() - 11 * 60 * 1000));
        getCode("13900000008");
        toast("短信已发送呦!");
        assertEquals(2, b.calls("/mobileMsg/sendSMSCodeInAPP").size());
    }

    @Test
    public void registerWithTheSmsCodeAndAnInvitationCodeSignsInTheNewMember() throws Exception {
        getCode("13900000009");
        toast("短信已发送呦!");
        // The invitation code is a member id; it is stored as PromotionMemberID.
        submit(smsCode(b), "abc123", "M1001");
        toast("注册成功");
        JSONObject m = b.find("members", "Mobile", "13900000009");
        assertEquals("abc123", m.getString("Password"));
        assertEquals("M1001", m.getString("PromotionMemberID"));
        assertEquals(m.getString("MemberID"), Pref.getString(app, "MEMBERID", null));
        assertEquals(m.getString("Token"), Pref.getString(app, "LOGIN_TOKEN", null));
        assertEquals("YES", Pref.getString(app, "ISLOGIN", null));
        assertEquals("86", Pref.getString(app, "MOBILECTRYCODE", null));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitChecksEachFieldAndTheInvitationCode() throws Exception {
        // Checks run in order; each toast is the first check that fails.
        type(reg, R.id.ET_phone, "");
        submit("1234", "abc123", "");
        toast("请输入手机号码");
        type(reg, R.id.ET_phone, "13900000009");
        submit("1234", "abc123", "");
        toast("请先获取验证码");
        reg.findViewById(R.id.Txt_getCode).performClick();
        toast("短信已发送呦!");
        String code = smsCode(b);
        type(reg, R.id.ET_phone, "13900000007");
        submit(code, "abc123", "");
        toast("手机号码与获取验证码的手机号码不一致");
        type(reg, R.id.ET_phone, "13900000009");
        // One digit longer than the real code, so always wrong.
        submit(code + "1", "abc123", "");
        toast("验证码错误");
        submit(code, "", "");
        toast("请输入密码");
        // 5 characters is below the minimum of 6.
        submit(code, "abc12", "");
        toast("密码不能少于6位");
        // 20 characters is above the maximum of 18.
        submit(code, "abcdefghij0123456789", "");
        toast("密码不能超过18位");
        submit(code, "abc123", "X9999");
        toast("邀请码不存在");
        assertEquals(0, b.calls("/api/Account/Register").size());
    }

    @Test
    public void countryPickerListsByInitialAndSetsTheCodeForTheNextSms() throws Exception {
        reg.findViewById(R.id.country_code).performClick();
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), pick.getComponent().getClassName());
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.release_rc);
        Async.until(() -> list.getAdapter() != null);
        // Without measure and layout no view holders exist and the lookups below return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // 美国 (M), 日本 (R), 中国 (Z)
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("美国", ((TextView) first.findViewById(R.id.item_Country)).getText().toString());
        // The list shows "+001", while the code field shows "+1" and the SMS prefix is "001".
        assertEquals("+001", ((TextView) first.findViewById(R.id.item_Number)).getText().toString());
        assertEquals("中国", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_Country)).getText().toString());
        first.performClick();
        assertTrue(select.isFinishing());
        // The picker's result is delivered by hand.
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("+1", ((TextView) reg.findViewById(R.id.country_code)).getText().toString());
        getCode("13900000009");
        // An 11-digit number valid for 86 is refused under +1; the 10-digit one passes.
        toast("手机号码格式不正确");
        getCode("2025550123");
        toast("短信已发送呦!");
        JSONObject sms = JSON.parseObject(b.calls("/mobileMsg/sendSMSCodeInAPP").get(0).get("condition"));
        // Prefix "001" and countryType "2" once another country is chosen.
        assertEquals("0012025550123", sms.getString("mobile"));
        assertEquals("2", sms.getString("countryType"));
    }

    @Test
    public void weChatOnTheRegisterScreenSignsInAKnownUserAndSendsANewOneToBindThePhone() throws Exception {
        // Reset so sign-in state from earlier tests does not carry over.
        ShareSDK.reset();
        ShareSDK.setClientValid(Wechat.NAME, true);
        // wx-lin is the WeChat id already held by a member, so this signs in as M1001.
        ShareSDK.setUser(Wechat.NAME, "wx-lin", "Lin", "", "m");
        ShareSDK.setNextOutcome(Wechat.NAME, ShareSDK.Outcome.COMPLETE);
        reg.findViewById(R.id.weixinImg).performClick();
        Async.until(() -> "YES".equals(Pref.getString(app, "ISLOGIN", null)));
        assertEquals(b.find("members", "MemberID", "M1001").getString("Token"), Pref.getString(app, "LOGIN_TOKEN", null));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ShareSDK.setUser(Wechat.NAME, "wx-new", "Neo", "", "m");
        ShareSDK.setNextOutcome(Wechat.NAME, ShareSDK.Outcome.COMPLETE);
        reg.findViewById(R.id.weixinImg).performClick();
        // An unknown WeChat id creates a member row first, then opens phone binding; wait for
        // both.
        Async.until(() -> b.find("members", "Third2", "wx-new") != null && shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(BindingPhoneActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // The new member is stored as signed-in before the phone is bound.
        assertEquals(b.find("members", "Third2", "wx-new").getString("MemberID"), Pref.getString(app, "MEMBERID", null));
    }
}
