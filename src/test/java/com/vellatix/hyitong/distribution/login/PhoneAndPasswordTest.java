package com.vellatix.hyitong.distribution.login;

import static com.vellatix.hyitong.distribution.login.RegisterTest.smsCode;
import static com.vellatix.hyitong.distribution.login.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.distribution.activity.login.FindPasswordActivity;
import com.vellatix.hyitong.distribution.activity.login.FindPwdByEmail;
import com.vellatix.hyitong.distribution.activity.login.FindPwdByPhone;
import com.vellatix.hyitong.distribution.m7.imkfsdk.KfStartHelper;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

import java.net.ServerSocket;

import backend.Backend;

/** Binding a phone to a third-party account, and a new password by phone or by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndPasswordTest {
    /**
     * Shared by the class-level start and reseed().
     */
    static Backend b;
    private final Application app = RuntimeEnvironment.getApplication();
    private View screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        b = Backend.start();
    }

    @Before
    public void reseed() throws Exception {
        // Fresh tables each test, so a password changed in one test is not seen by the next.
        b = Backend.start();
    }

    /**
     * Acts on whatever screen holds; bindScreen() or tab() must set it first.
     */
    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /** A WeChat member that signed in without a phone. */
    private BindingPhoneActivity bindScreen() {
        // Empty Mobile means no phone bound yet; Third2 holds the WeChat id.
        b.table("members").add(Backend.reply("MemberID", "M3009", "Third2", "wx-new", "Mobile", "", "MemberName", "Neo", "Token", "T-M3009"));
        Pref.putString(app, "MEMBERID", "M3009");
        Pref.putString(app, "LOGIN_TOKEN", "T-M3009");
        Pref.putString(app, "USER_NAME", "Neo");
        // Extras as the app passes them when a third-party sign-in still needs a phone.
        Intent intent = new Intent().putExtra("isBindOrUpdateThree", true).putExtra("registerFlag", "2").putExtra("type", "1");
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        // The decor view covers the whole window, so findViewWithTag can reach the service button.
        screen = bind.getWindow().getDecorView();
        return bind;
    }

    private <T extends Fragment> View tab(FindPasswordActivity find, Class<T> cls) {
        // Throws if that tab's fragment has not been added.
        for (Fragment f : find.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls);
    }

    /**
     * The phone or e-mail typed earlier stays in place; only code and both passwords change.
     */
    private void passwords(String code, String p1, String p2) {
        type(R.id.ET_code, code);
        type(R.id.ET_newPwd01, p1);
        type(R.id.ET_newPwd02, p2);
        click(R.id.LL_submit);
    }

    @Test
    public void bindPhoneGivesTheAccountItsMobileAndPasswordAndSignsIn() throws Exception {
        BindingPhoneActivity bind = bindScreen();
        type(R.id.ET_phone, "13900000005");
        click(R.id.Txt_getCode);
        toast("短信已发送呦!");
        // The code is read from what the app sent to the SMS service.
        type(R.id.ET_code, smsCode(b));
        type(R.id.ET_newPwd, "abc123");
        click(R.id.LL_submit);
        toast("恭喜您，已成功绑定手机号！下次可用手机号登录哟");
        assertEquals("13900000005", b.find("members", "MemberID", "M3009").getString("Mobile"));
        assertEquals("abc123", b.find("members", "MemberID", "M3009").getString("Password"));
        assertEquals("YES", Pref.getString(app, "ISLOGIN", null));
        assertEquals("M3009", Pref.getString(app, "MEMBERID", null));
        assertEquals("13900000005", Pref.getString(app, "PHONE", null));
        // A successful bind also signs in and opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The customer-service button opens the chat for this member.
        View kefu = screen.findViewWithTag("kefu");
        // Down and up are dispatched because the button reacts to touches, not to performClick.
        kefu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        kefu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Element 2 of the last chat request is the member id.
        assertEquals("M3009", KfStartHelper.getLastRequest()[2]);
    }

    @Test
    public void bindPhoneChecksTheNumberCodeAndPasswordAndBackLeavesSignedOut() throws Exception {
        BindingPhoneActivity bind = bindScreen();
        click(R.id.Txt_getCode);
        toast("请输入手机号码");
        type(R.id.ET_phone, "13800000001");
        click(R.id.Txt_getCode);
        // A number already registered gets no code.
        toast("该手机号已注册，请直接登录或联系客服！");
        click(R.id.LL_submit);
        toast("请先获取验证码!");
        type(R.id.ET_phone, "13900000005");
        click(R.id.Txt_getCode);
        toast("短信已发送呦!");
        // Changing the number after requesting the code is refused at submit.
        type(R.id.ET_phone, "13900000006");
        click(R.id.LL_submit);
        toast("您的手机号码与获取验证码手机不符，请重新输入!");
        type(R.id.ET_phone, "13900000005");
        // One digit longer than the real code, so always wrong.
        type(R.id.ET_code, smsCode(b) + "0");
        click(R.id.LL_submit);
        toast("验证码不正确，请重新输入！");
        // Same length as the real code but different from it.
        type(R.id.ET_code, smsCode(b).equals("9527") ? "9526" : "9527");
        click(R.id.LL_submit);
        toast("验证码不正确，请重新输入！");
        type(R.id.ET_code, smsCode(b));
        type(R.id.ET_newPwd, "abc");
        click(R.id.LL_submit);
        toast("请输入6-18位密码！");
        type(R.id.ET_newPwd, "abc123");
        type(R.id.ET_invitation_code, "X9999");
        click(R.id.LL_submit);
        toast("邀请码不存在");
        // None of the refusals reached the server.
        assertEquals(0, b.calls("/api/Account/BindMobile").size());
        // Leaving the bind screen signs the member out again.
        bind.onBackPressed();
        assertEquals("NO", Pref.getString(app, "ISLOGIN", null));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void newPasswordByPhone() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        screen = tab(find, FindPwdByPhone.class);
        type(R.id.ET_phone, "13800000001");
        click(R.id.Txt_getCode);
        toast("短信已发送咯!");
        passwords(smsCode(b), "newpass1", "newpass1");
        toast("修改成功");
        assertEquals("newpass1", b.find("members", "MemberID", "M1001").getString("Password"));
        assertTrue(find.isFinishing());
    }

    @Test
    public void newPasswordByPhoneChecksCodeAndPasswordsAndTheAccount() throws Exception {
        screen = tab(Robolectric.buildActivity(FindPasswordActivity.class).setup().get(), FindPwdByPhone.class);
        click(R.id.Txt_getCode);
        toast("请输入手机号码");
        type(R.id.ET_phone, "12345");
        click(R.id.Txt_getCode);
        toast("手机号码格式不正确");
        type(R.id.ET_phone, "13900000004");
        // Without a requested code this is refused even though a phone is typed.
        passwords("1234", "newpass1", "newpass1");
        toast("请先获取验证码!");
        click(R.id.Txt_getCode);
        toast("短信已发送咯!");
        String code = smsCode(b);
        passwords(code + "0", "newpass1", "newpass1");
        toast("验证码不正确，请重新输入！");
        passwords(code.equals("9527") ? "9526" : "9527", "newpass1", "newpass1");
        toast("验证码不正确，请重新输入！");
        passwords(code, "new", "newpass1");
        toast("请输入6-18位新密码！");
        passwords(code, "newpass1", "new");
        toast("请输入6-18位确认密码！");
        passwords(code, "newpass1", "newpass2");
        toast("新密码与确认密码不一致");
        passwords(code, "newpass1", "newpass1");
        // 13900000004 has no member, so only the server step refuses it.
        toast("抱歉，账号不存在，请注册！");
    }

    @Test
    public void newPasswordByEmailWithTheMailedCode() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The second tab switches to e-mail.
        find.findViewById(R.id.cash_coupon_LL_02).performClick();
        screen = tab(find, FindPwdByEmail.class);
        type(R.id.ET_email, "lin@example.com");
        click(R.id.Txt_getCode);
        toast("发送成功");
        // The mailed code is read from the member row.
        passwords(b.find("members", "MemberID", "M1001").getString("MailCode"), "mailpass", "mailpass");
        toast("修改成功");
        assertEquals("mailpass", b.find("members", "MemberID", "M1001").getString("Password"));
        assertTrue(find.isFinishing());
    }

    @Test
    public void newPasswordByEmailChecksTheAddressAndCode() throws Exception {
        screen = tab(Robolectric.buildActivity(FindPasswordActivity.class).setup().get(), FindPwdByEmail.class);
        click(R.id.Txt_getCode);
        toast("请输入邮箱");
        type(R.id.ET_email, "lin@example");
        click(R.id.Txt_getCode);
        toast("邮箱格式不正确");
        type(R.id.ET_email, "nobody@example.com");
        click(R.id.Txt_getCode);
        toast("邮箱不存在");
        passwords("123456", "mailpass", "mailpass");
        toast("请先获取验证码!");
        type(R.id.ET_email, "lin@example.com");
        click(R.id.Txt_getCode);
        toast("发送成功");
        passwords("9527", "mailpass", "mailpass");
        toast("验证码不正确，请重新输入！");
        type(R.id.ET_email, "nobody@example.com");
        // Changing the address after the code was sent is refused.
        passwords(b.find("members", "MemberID", "M1001").getString("MailCode"), "mailpass", "mailpass");
        toast("邮箱与获取验证码的邮箱不一致");
        assertEquals(0, b.calls("/api/Account/RetrievePwd").size());
    }

    @Test
    public void aNetworkErrorClosesTheWaitAndSaysSo() throws Exception {
        screen = tab(Robolectric.buildActivity(FindPasswordActivity.class).setup().get(), FindPwdByPhone.class);
        type(R.id.ET_phone, "13800000001");
        click(R.id.Txt_getCode);
        toast("短信已发送咯!");
        String url = System.getProperty("backend.url");
        // Binding port 0 and closing yields a free port nothing listens on, so every request fails
        // to connect.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        // The app reads backend.url per request; the finally block restores it so later tests
        // reach the backend.
        System.setProperty("backend.url", "http://127.0.0.1:" + gone.getLocalPort());
        try {
            passwords(smsCode(b), "newpass1", "newpass1");
            toast("网络出错");
            // The wait dialog must be closed after the failure.
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
            click(R.id.Txt_getCode);
            toast("网络出错");
        } finally {
            System.setProperty("backend.url", url);
        }
    }
}
