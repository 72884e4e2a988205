package com.vellatix.hyitong.distribution.login;

import static org.junit.Assert.assertEquals;


import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.model.UserModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.login.UserLogPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.login.UserLoginView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Password login as LoginActivity sends it, through the login presenter, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    /**
     * Null until the presenter answers; login() clears it before each request.
     */
    private String reply;

    private final UserLoginView view = new UserLoginView() {
        @Override public void loadDataSuccess(Object response) { reply = (String) response; }
        // An error string does not parse as JSON, so a failed request fails the test instead of
        // passing.
        @Override public void loadDataError(Throwable e) { reply = "error: " + e; }
        @Override public void onRegisterSuccess(String response) { }
        @Override public void onFailure(Throwable throwable) { }
        @Override public void onError(String message) { }
        @Override public void onSuccessMessage(String message) { }
        @Override public void checkIsBuyerSuccess(String message) { }
        @Override public void checkIsBuyerError(String message) { }
        @Override public void onSmstouserSuccess(String message) { }
        @Override public void onloginSinaAndWechat(String message) { }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private UserModel login(String name, String password) throws Exception {
        reply = null;
        // Arguments as LoginActivity sends them.
        new UserLogPresenterImp(view).login(name, password, "device-1", 2);
        Async.until(() -> reply != null);
        return JSON.parseObject(reply, UserModel.class);
    }

    @Test
    public void rightPasswordSignsInWrongOneAndUnknownNameAreRefused() throws Exception {
        UserModel ok = login("13800000001", "123456");
        // Status "0" signs in, "1" is a wrong password, "2" an unknown name.
        assertEquals("0", ok.getStatus());
        assertEquals("M1001", ok.getMemberID());
        assertEquals("1", login("13800000001", "654321").getStatus());
        assertEquals("2", login("13899999999", "123456").getStatus());
    }
}
