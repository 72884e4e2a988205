package com.vellatix.hyitong.distribution.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.activity.mine.FindPaymentPasswordActivity;
import com.vellatix.hyitong.distribution.activity.mine.PasswordActivity;
import com.vellatix.hyitong.distribution.activity.mine.SetActivity;
import com.vellatix.hyitong.distribution.activity.mine.SettingPasswordActivity;
import com.vellatix.hyitong.distribution.activity.mine.UpadatePhoneActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Login and pay passwords (set, change, forgotten) and the phone number change, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Handle kept from the first start; every backend query in these tests goes through it.
     */
    private static Backend backend;
    private Context app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void reseed() throws Exception {
        // Runs before every test because tests change the login password, the pay password and the
        // phone on the backend, and each test expects the seeded values again (login 123456, pay
        // 888888). The handle it returns is dropped.
        Backend.start();
        app = Ui.login("M1001", "T-M1001");
        // The password menu checks this bound phone first and offers binding when it is empty. The
        // forgotten-pay-password and phone-change screens show this number.
        Pref.putString(app, "PHONE", "13800000001");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills old, new and confirm, taps save, and gives the toast shown (after the reply, if one is awaited). */
    private static String submit(SettingPasswordActivity a, String old, String now, String confirm, boolean reply) throws Exception {
        type(a, R.id.ET_oldPwd, old);
        type(a, R.id.ET_newPwd01, now);
        type(a, R.id.ET_newPwd02, confirm);
        // Cleared so a toast left by an earlier submit is not returned, and so the wait below ends
        // only on a new toast.
        ShadowToast.reset();
        a.findViewById(R.id.password_bottom).performClick();
        // Checks done on the device toast at once on the click; only a server reply needs waiting
        // for. After the reset, a server-bound submit passed false would read null.
        if (reply) {
            Async.until(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The password screen opened from the password menu's row. */
    private SettingPasswordActivity passwordScreen(int row, String title) throws Exception {
        PasswordActivity menu = open(PasswordActivity.class, new Intent());
        menu.findViewById(row).performClick();
        SettingPasswordActivity a = open(SettingPasswordActivity.class, shadowOf(menu).getNextStartedActivity());
        // The title shows the mode: 修改 when a password exists, 设置 when not. It is waited for
        // because it may be set after opening.
        Async.until(() -> title.equals(((TextView) a.findViewById(R.id.title_name)).getText().toString()));
        return a;
    }

    /** The SMS code the app sent last. */
    private static String smsCode() {
        // Each entry is one recorded request, and its condition field is JSON whose contents is
        // the code. This fails if no SMS has been sent yet.
        List<Map<String, String>> sent = backend.calls("/mobileMsg/sendSMSCodeInAPP");
        return JSON.parseObject(sent.get(sent.size() - 1).get("condition")).getString("contents");
    }

    @Test
    public void loginPasswordChangeAsksForANewLogin() throws Exception {
        SettingPasswordActivity a = passwordScreen(R.id.lin_edit_login_password, "修改登录密码");
        assertEquals("修改成功,请重新登陆", submit(a, "123456", "abc12345", "abc12345", true));
        // The backend keeps the new password as typed.
        assertEquals("abc12345", backend.find("members", "MemberID", "M1001").getString("Password"));
        // A changed login password logs the user out: the login screen opens and ISLOGIN becomes
        // NO.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("NO", Pref.getString(a, "ISLOGIN", null));
    }

    @Test
    public void passwordChecksComeBeforeTheServerWhichRefusesAWrongOldOne() throws Exception {
        SettingPasswordActivity a = passwordScreen(R.id.lin_edit_login_password, "修改登录密码");
        // Each of these inputs is refused on the device, in this order, so no reply is awaited.
        // abc12 has 5 characters, below 6, and the long one has 19, above 18.
        assertEquals("请输入原密码", submit(a, "", "abc123", "abc123", false));
        assertEquals("请输入新密码", submit(a, "123456", "", "", false));
        assertEquals("密码不能少于6位", submit(a, "123456", "abc12", "abc12", false));
        assertEquals("密码不能超过18位", submit(a, "123456", "abcdefghij123456789", "abcdefghij123456789", false));
        assertEquals("请输入确认密码", submit(a, "123456", "abc123", "", false));
        assertEquals("两次输入的新密码不一致", submit(a, "123456", "abc123", "abc124", false));
        // Only the wrong old password needs the server's answer.
        assertEquals("原密码输入错误", submit(a, "111111", "abc123", "abc123", true));
        SettingPasswordActivity pay = passwordScreen(R.id.lin_edit_pay_password, "修改支付密码");
        assertEquals("设置失败", submit(pay, "111111", "135790", "135790", true));
        // A refused pay password change leaves the stored one as it was.
        assertEquals("888888", backend.find("payPasswords", "MemberID", "M1001").getString("Password"));

        // The found row is changed in place, so the server now reports no login password and the
        // screen opens in set mode without the old-password field.
        backend.find("members", "MemberID", "M1001").put("Password", "");
        SettingPasswordActivity first = passwordScreen(R.id.lin_edit_login_password, "设置登录密码");
        assertEquals(View.GONE, first.findViewById(R.id.LL_oldPwd).getVisibility());

        // With no bound phone, the menu shows a dialog, and its confirm button opens the binding
        // screen.
        Pref.putString(app, "PHONE", "");
        PasswordActivity menu = open(PasswordActivity.class, new Intent());
        menu.findViewById(R.id.lin_edit_login_password).performClick();
        assertEquals("您尚未绑定手机号!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.del_per_dia_save).performClick();
        assertEquals(BindingPhoneActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstPayPasswordIsSetWithoutAnOldOne() throws Exception {
        // M1002 has no pay password yet, so the screen is in set mode and hides the forgotten
        // link.
        Ui.login("M1002", "T-M1002");
        SettingPasswordActivity a = passwordScreen(R.id.lin_edit_pay_password, "设置支付密码");
        assertEquals(View.GONE, a.findViewById(R.id.LL_oldPwd).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.forget_pay_password).getVisibility());
        assertEquals("设置成功！", submit(a, "", "135790", "135790", true));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The default is true, so this passes only if flag is sent as false.
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("flag", true));
        // The pref holds the marker PAY_PASSWORD, not the password itself.
        assertEquals("PAY_PASSWORD", Pref.getString(a, "PAY_PASSWORD", null));
        assertEquals("135790", backend.find("payPasswords", "MemberID", "M1002").getString("Password"));
    }

    @Test
    public void forgottenPayPasswordIsResetWithTheSmsCode() throws Exception {
        SettingPasswordActivity pay = passwordScreen(R.id.lin_edit_pay_password, "修改支付密码");
        pay.findViewById(R.id.forget_pay_password).performClick();
        FindPaymentPasswordActivity a = open(FindPaymentPasswordActivity.class, shadowOf(pay).getNextStartedActivity());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先获取验证码!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.Txt_getCode).performClick();
        Async.until(() -> "短信已发送呦!".equals(ShadowToast.getTextOfLatestToast()));
        // Any code other than the one sent; 111111 is used when the sent code happens to be
        // 000000.
        type(a, R.id.ET_code, "000000".equals(smsCode()) ? "111111" : "000000");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ET_code, smsCode());
        // Five characters, below the 6 to 18 range.
        type(a, R.id.ET_newPwd01, "24680");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入6-18位新密码！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ET_newPwd01, "246802");
        type(a, R.id.ET_newPwd02, "246803");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ET_newPwd02, "246802");
        a.findViewById(R.id.btn_submit).performClick();
        // The screen closes on success, and the toast is read only after that.
        Async.until(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246802", backend.find("payPasswords", "MemberID", "M1001").getString("Password"));
    }

    @Test
    public void phoneNumberChangesToAFreeNumberWithItsSmsCode() throws Exception {
        SetActivity set = open(SetActivity.class, new Intent());
        set.findViewById(R.id.LL_upadate_phone).performClick();
        UpadatePhoneActivity a = open(UpadatePhoneActivity.class, shadowOf(set).getNextStartedActivity());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.tv_old_phone)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先获取验证码!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.Txt_getCode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ET_phone, "1390000");
        a.findViewById(R.id.Txt_getCode).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ET_phone, "13800000002");
        a.findViewById(R.id.Txt_getCode).performClick();
        Async.until(() -> "该手机号已注册！".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.ET_phone, "13900000099");
        a.findViewById(R.id.Txt_getCode).performClick();
        Async.until(() -> "短信已发送呦!".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.ET_code, smsCode());
        a.findViewById(R.id.btn_submit).performClick();
        Async.until(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000099", Pref.getString(a, "PHONE", null));
        assertEquals("13900000099", backend.find("members", "MemberID", "M1001").getString("Mobile"));
    }
}
