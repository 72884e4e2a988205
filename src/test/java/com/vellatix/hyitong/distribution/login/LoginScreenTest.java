package com.vellatix.hyitong.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The login screen: password login with its role tabs, and WeChat / Weibo sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    static Backend b;
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    @BeforeClass
    public static void startBackend() throws Exception {
        b = Backend.start();
    }

    @Before
    public void open() throws Exception {
        b = Backend.start();
        // Reset before each test. WeChat and Weibo count as absent until a test calls
        // setClientValid, as the Weibo test's first toast shows.
        ShareSDK.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void enter(String name, String password) {
        ((EditText) login.findViewById(R.id.login_ET_phone)).setText(name);
        ((EditText) login.findViewById(R.id.login_ET_pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void merchantTabLoginStoresTheSessionAndOpensMain() throws Exception {
        // The txt_user tab sends RoleType 1. Without it the login sends RoleType 2.
        login.findViewById(R.id.txt_user).performClick();
        enter("13800000001", "123456");
        Async.until(() -> "YES".equals(Pref.getString(app, "ISLOGIN", null)));
        JSONObject info = JSON.parseObject(b.calls("/api/Account/Login").get(0).get("loginInfo"));
        assertEquals(1, info.getIntValue("RoleType"));
        assertEquals("M1001", Pref.getString(app, "MEMBERID", null));
        // The stored token is the member's Token from the backend.
        assertEquals(b.find("members", "MemberID", "M1001").getString("Token"), Pref.getString(app, "LOGIN_TOKEN", null));
        assertEquals("Lin", Pref.getString(app, "USER_NAME", null));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Async.until(() -> b.calls("/employee/addEmployeeBehavior").size() > 0);
        // A successful login is followed by a behavior record with operationType "2".
        assertEquals("2", b.calls("/employee/addEmployeeBehavior").get(0).get("operationType"));
    }

    @Test
    public void loginChecksTheFieldsAndTellsWrongPasswordFromUnknownName() throws Exception {
        enter("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        enter("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        enter("13800000001", "654321");
        RegisterTest.toast("用户名密码不正确");
        assertEquals(2, JSON.parseObject(b.calls("/api/Account/Login").get(0).get("loginInfo")).getIntValue("RoleType"));
        enter("13899999999", "123456");
        RegisterTest.toast("用户名不存在");
        // Failed logins leave ISLOGIN unset.
        assertEquals(null, Pref.getString(app, "ISLOGIN", null));
    }

    @Test
    public void wechatSignInOfAKnownUserOpensMain() throws Exception {
        ShareSDK.setClientValid(Wechat.NAME, true);
        ShareSDK.setUser(Wechat.NAME, "wx-lin", "Lin", "https://img.example/lin.png", "m");
        ShareSDK.setNextOutcome(Wechat.NAME, ShareSDK.Outcome.COMPLETE);
        login.findViewById(R.id.weixinImg).performClick();
        Async.until(() -> "YES".equals(Pref.getString(app, "ISLOGIN", null)));
        JSONObject info = JSON.parseObject(b.calls("/api/Account/LoginByThirdPart").get(0).get("loginInfo"));
        assertEquals(2, info.getIntValue("platType"));
        // Gender "m" is sent as 0.
        assertEquals(0, info.getIntValue("userGender"));
        assertEquals("M1001", Pref.getString(app, "MEMBERID", null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weiboSignInOfANewUserGoesToBindThePhoneAndMissingClientOrCancelIsTold() throws Exception {
        // WeChat isn't valid in this test, so the tap stops at the install-client toast.
        login.findViewById(R.id.weixinImg).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        ShareSDK.setClientValid(SinaWeibo.NAME, true);
        // No outcome is set yet, so this Weibo sign-in ends as a cancel.
        login.findViewById(R.id.sinaImg).performClick();
        Async.until(() -> "您取消了新浪微博登录".equals(ShadowToast.getTextOfLatestToast()));
        ShareSDK.setUser(SinaWeibo.NAME, "wb-9", "Wei", "", "f");
        ShareSDK.setNextOutcome(SinaWeibo.NAME, ShareSDK.Outcome.COMPLETE);
        login.findViewById(R.id.sinaImg).performClick();
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        Async.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(BindingPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        // An unknown Weibo user is created with Third3 set to the Weibo ID, and that session is
        // stored before the phone-binding screen opens.
        assertEquals("2", next[0].getStringExtra("registerFlag"));
        JSONObject created = b.find("members", "Third3", "wb-9");
        assertEquals(created.getString("MemberID"), Pref.getString(app, "MEMBERID", null));
        assertEquals(created.getString("Token"), Pref.getString(app, "LOGIN_TOKEN", null));
        assertEquals("Wei", created.getString("MemberName"));
        assertTrue(next[0].getSerializableExtra("bean") != null);
    }
}
