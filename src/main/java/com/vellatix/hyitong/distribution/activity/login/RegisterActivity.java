/*
 * Runs a sign-up screen that registers an account by phone number, SMS code and password, and also
 * signs in through Sina Weibo or WeChat via ShareSDK. Phone sign-up is a chain of presenter calls
 * and callbacks. Requesting a code first checks that the number is free, then asks the server to
 * text a locally generated code. Submitting compares that code, and the number it was sent to,
 * before registering, optionally after an invitation-code check. Third-party sign-in authorizes
 * through the platform, relays its callback to the UI thread as a Message, then logs in on the
 * server with the platform profile; both paths save results to Pref before moving on.
 */
package com.vellatix.hyitong.distribution.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.UserInfoEntity;
import com.vellatix.hyitong.distribution.model.UserItemModel;
import com.vellatix.hyitong.distribution.model.UserModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.login.UserLogPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.login.UserLoginView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.NumberHelper;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as click listener, presenter view, ShareSDK listener and UI-thread message callback at
 * once, so every asynchronous result lands back in this object's fields.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, UserLoginView, PlatformActionListener, Handler.Callback {
    private TextView country_code;
    /**
     * mCodeNum holds the code generated when a text is requested and mRegNum the number it was
     * actually sent to; register() requires both to match the current input, so editing the phone
     * after sending forces a new request.
     */
    private String mRegNum, mCodeNum;
    private EditText ET_phone, ET_code, ET_pwd, ET_Invitation_code;

    /**
     * Set to the live screen in initViews and not cleared anywhere in this class.
     */
    public static RegisterActivity register_instance = null;
    /**
     * dlg covers third-party sign-in and regdialog covers account registration; each is dismissed
     * by the callbacks of its own path.
     */
    private Dialog dlg, regdialog;
    private String phone;
    private TextView register_btn;
    private TextView Txt_getCode;
    private LinearLayout menu_bar_back;
    private TextView title_name;
    private TextView linAgreement;
    private String mobiles;
    private UserLogPresenterImp mUserLogPresenter;

    /**
     * Request code that ties the country picker's result back to onActivityResult.
     */
    private final int REQ_CODE = 10010;
    /**
     * These three start as the mainland defaults until a country is picked; getCode and register
     * choose their phone-format rule from mCcode, while scode and countryType are what the server
     * receives.
     */
    private String scode = "86";//国家代码
    private String mCcode = "1";//国家类型
    private String countryType = "1";//类型 1,大陆，2其他

    /**
     * The only what value posted to UIHandler; msg.arg1 carries the outcome, 1 for complete, 2 for
     * error and 3 for cancel.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;

    private ImageView weixinRegister, sinaRegister;

    /**
     * Built from the platform profile in handleMessage and reused when a server status of "2"
     * sends the user to phone binding.
     */
    private UserInfoEntity userInfo;
    private String MemberID = "";

    /**
     * Stays null if the telephony lookup throws, and is passed as-is to Register.
     */
    private String DEVICE_ID;
    private TimeCount time;
    /**
     * Counts successful sends during this screen's life and is written into the send record of
     * whichever number was just texted.
     */
    private int i = 0;

    /**
     * invitationcode, pwd and mobiles are captured by register() so checkIsBuyerSuccess can finish
     * the registration later with the same values.
     */
    private String invitationcode;

    private String pwd = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        country_code = (TextView) findViewById(R.id.country_code);
        linAgreement = (TextView) findViewById(R.id.linAgreement);
        register_btn = (TextView) findViewById(R.id.register_btn);
        ET_phone = (EditText) findViewById(R.id.ET_phone);
        ET_code = (EditText) findViewById(R.id.ET_code);
        ET_pwd = (EditText) findViewById(R.id.ET_pwd);
        ET_Invitation_code = (EditText) findViewById(R.id.ET_invitation_code);
        weixinRegister = (ImageView) findViewById(R.id.weixinImg);
        sinaRegister = (ImageView) findViewById(R.id.sinaImg);
        Txt_getCode = (TextView) findViewById(R.id.Txt_getCode);
        register_instance = this;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initData() {
        title_name.setText("注册");
        // getDeviceId can throw, for example a SecurityException without phone-state permission,
        // so the failure is caught and DEVICE_ID left null.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            DEVICE_ID = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A 60-second countdown ticking each second; it is started only after a text is confirmed
        // sent.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        country_code.setOnClickListener(this);
        linAgreement.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        Txt_getCode.setOnClickListener(this);
        weixinRegister.setOnClickListener(this);
        sinaRegister.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // The presenter reports back through the UserLoginView callbacks implemented below.
        mUserLogPresenter = new UserLogPresenterImp(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.Txt_getCode:
                getCode();
                break;
            case R.id.country_code:
                intent.setClass(this, SelectCountryActivity.class);
                startActivityForResult(intent, REQ_CODE);
                break;
            case R.id.linAgreement:
                String webViewUrl = "https://mobile.shop.example/doc/shareAgreement";
                intent.putExtra("webViewUrl", webViewUrl);
                intent.putExtra("title", "示例商城");
                intent.setClass(this, CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.register_btn:
                // Hides the soft keyboard before validation toasts and the loading dialog appear.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                register();
                break;
            case R.id.sinaImg:
                Platform platformWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                // When the platform reports its client invalid, only a toast is shown and no
                // loading dialog opens.
                if (platformWeibo.isClientValid()) {
                    // The dialog must exist before authorizing because onCancel, onError and
                    // handleMessage dismiss dlg without a null check.
                    dlg = DailogUtil.showLoadingDialog(this, "登录中...");
                    authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                } else {
                    toast(R.string.WeboError);
                }
                break;
            case R.id.weixinImg:
                Platform platformWeixin = ShareSDK.getPlatform(Wechat.NAME);
                if (platformWeixin.isClientValid()) {
                    dlg = DailogUtil.showLoadingDialog(this, "登录中...");
                    authorize(platformWeixin);
                } else {
                    toast(R.string.WechatError);
                }
                break;
        }
    }

    /**
     * 授权，登录
     *
     * @param plat
     */
    private void authorize(Platform plat) {
        try {
            // An existing authorization is removed first so each attempt goes through a fresh
            // login and profile fetch.
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            // The result arrives through onComplete, onError or onCancel, which relay it through
            // UIHandler rather than touching views directly.
            plat.showUser(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, including backing out of the picker, keeps
        // the previous country.
        if (resultCode == -1 && requestCode == REQ_CODE) {
            scode = data.getStringExtra("scode");
            mCcode = data.getStringExtra("ccode");
            // Any ccode other than "1" maps to countryType "2"; a ccode of "3", for example, sends
            // countryType "2" while getCode applies the at-least-7-characters rule to it.
            if ("1".equals(mCcode)) {
                countryType = "1";
            } else {
                countryType = "2";
            }
            // Every "00" in the code is removed for display, so a value of "0086" shows as "+86".
            country_code.setText("+" + scode.replace("00", ""));
        }
    }

    /**
     * Validates the number, applies the per-number send limit, then generates the code and starts
     * the availability check; the text itself is only sent later from onSuccessMessage.
     */
    private void getCode() {
        String phone = ET_phone.getText().toString().trim();
        if ((phone == null || "".equals(phone))) {
            Toast.makeText(this, R.string.phoneInError, Toast.LENGTH_SHORT).show();
            return;
        } else if ("1".equals(mCcode)) {
            if (!StringUtil.isMobile(phone)) {
                Toast.makeText(this, R.string.phoneInError1, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if ("2".equals(mCcode)) {
            if (phone.length() != 10) {
                Toast.makeText(this, R.string.phoneInError1, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (phone.length() < 7) {
                Toast.makeText(this, R.string.phoneInError1, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Boolean bOLe = true;
        String mobiles = ET_phone.getText().toString().trim().toString();
        // 记录格式：发送次数@上次发送时间
        String str = Pref.getString(this, mobiles, "0");
        // A missing record reads as "0" and is allowed.
        if ("0".equals(str)) {
            bOLe = true;
        } else {
            String[] tmp = str.split("@");
            // Fewer than two recorded sends are always allowed; from two on, a new send waits ten
            // minutes after the last one. Example: record "2@1000000" blocks until the clock
            // reaches 1,600,000 ms.
            if (Integer.parseInt(tmp[0]) < 2) {
                bOLe = true;
            } else {
                if (Long.parseLong(tmp[1]) + 10 * 60 * 1000 <= System.currentTimeMillis()) {
                    bOLe = true;
                } else {
                    bOLe = false;
                    toast("请10分钟后在操作");
                }
            }
        }

        if (bOLe) {
            // The code is generated and kept here on the device; it is overwritten on every
            // allowed request, so only the most recent code passes register().
            mCodeNum = String.valueOf(NumberHelper.ranDomNum());
            mUserLogPresenter.CheckMobileIsAvailable(mobiles);
        }
    }

    @Override
    public void loadDataSuccess(Object tData) {
    }

    @Override
    public void loadDataError(Throwable throwable) {
        // Either dialog may be open depending on which path failed, so both are checked before the
        // toast.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        if (regdialog != null) {
            regdialog.dismiss();
        }
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    public void onError(String message) {
    }


    /**
     * Opens the main screen and closes this one; used after phone registration and after a
     * third-party login whose account already has a phone.
     */
    public void registerJump() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSuccessMessage(String message) {
        // Answer to CheckMobileIsAvailable: status "1" means the number is free and triggers the
        // send with the code from getCode, "0" means it is taken, and other statuses or parse
        // errors show nothing.
        try {
            UserModel res = JSON.parseObject(message, UserModel.class);
            String mobiles = ET_phone.getText().toString().trim().toString();
            if ("1".equals(res.getStatus())) {
                mUserLogPresenter.smstouser(scode, mobiles, countryType, mCodeNum);
            } else if ("0".equals(res.getStatus())) {
                toast("抱歉，此手机号已注册!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSmstouserSuccess(String message) {
        try {
            UserModel res = JSON.parseObject(message, UserModel.class);
            if ("0".equals(res.getResultCode())) {
                toast("短信已发送呦!");
                i++;
                String mobiles = ET_phone.getText().toString().trim().toString();
                mRegNum = mobiles;
                Txt_getCode.setEnabled(false);
                time.start();
                // Example: the second send on this screen at time t writes "2@t", which blocks
                // further sends to that number for ten minutes.
                Pref.putString(this, mobiles, i + "@" + System.currentTimeMillis());
            } else if ("1".equals(res.resultCode)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT);
                toast("抱歉，短信发送失败!请重试!");
            } else if ("2".equals(res.resultCode)) {
                toast("抱歉，手机号码错误！请输入正确的电话号码!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*注册跳转*/
    @Override
    public void onRegisterSuccess(String message) {
        // regdialog is opened at the end of register(), before this callback can arrive.
        regdialog.dismiss();
        try {
            UserItemModel userModel = JSON.parseObject(message, UserItemModel.class);
            // Status "0" means the account was created: the login screen is closed if open,
            // session and profile are saved, and the app moves to the main screen.
            if ("0".equals(userModel.getStatus())) {
                try {
                    if (LoginActivity.login_instance != null) {
                        LoginActivity.login_instance.finish();
                    }
                } catch (Exception ex) {
                }
                MemberID = userModel.getMemberID();
                Pref.putString(this, "ISLOGIN", "YES");
                Pref.putString(this, "LoginName", userModel.getLoginName());
                Pref.putString(this, "MEMBERID", userModel.getMemberID());
                Pref.putString(this, "LOGIN_TOKEN", userModel.Token);
                Pref.putString(this, "PHONE", userModel.getMobile());
                Pref.putString(this, "MOBILECTRYCODE", scode);
                Pref.putString(this, "loginBuyerSuccess", "1");
                Pref.putString(this, "myStateL", "1");
                Pref.putString(this, "USERTYPE", userModel.getUserType());
                Pref.putString(this, "USER_NAME", userModel.getMemberName());
                Pref.putString(this, "ifMulitAccount", userModel.isIfMulitAccount() + "");
                // isCanSetSalesPrice is stored only for user type "2".
                if ("2".equals(userModel.getUserType())) {
                    Pref.putString(this, "isCanSetSalesPrice", userModel.getIsCanSetSalesPrice());
                }
                Pref.putString(this, "MemberImgURL", userModel.getAvatarPic());
                toast(R.string.registerSuccess);
                registerJump();

            } else if ("1".equals(userModel.getStatus())) {
                toast(R.string.registerError);
            } else if ("2".equals(userModel.getStatus())) {
                toast(R.string.phoneCheckError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (regdialog != null) {
            regdialog.dismiss();
        }
        toast("网络错误");
    }

    /**
     * Checks run in order and stop at the first failure: phone format, that a code was sent to
     * this same number, that the typed code equals the generated one, and a password of 6 to 18
     * characters.
     */
    private void register() {
        mobiles = ET_phone.getText().toString().trim().toString();
        String code = ET_code.getText().toString().trim().toString();
        pwd = ET_pwd.getText().toString().trim().toString();
        invitationcode = ET_Invitation_code.getText().toString().trim().toString();
        if (StringUtils.isBlank(mobiles)) {
            toast(R.string.phoneInError);
            return;
        } else {
            if ("1".equals(mCcode)) {
                if (!StringUtil.isMobile(mobiles)) {
                    toast(R.string.phoneInError1);
                    return;
                }
            } else if ("2".equals(mCcode)) {
                if (mobiles.length() != 10) {
                    toast(R.string.phoneInError1);
                    return;
                }
            } else {
                if (mobiles.length() < 7) {
                    toast(R.string.phoneInError1);
                    return;
                }
            }
        }

        if (StringUtils.isBlank(mRegNum)) {
            toast(R.string.codeError);
            return;
        } else {
            // Changing the phone after a code was sent fails here even when the typed code
            // matches.
            if (!StringUtils.equals(mRegNum, mobiles)) {
                toast(R.string.phoneAndCodeError);
                return;
            }
        }
        if (mCodeNum == null || code == null || !mCodeNum.equals(code)) {
            toast(R.string.codeInError);
            return;
        }
        if (StringUtils.isBlank(pwd)) {
            toast(R.string.inPasswordError);
            return;
        } else {
            // Length is measured after trim, so surrounding spaces don't count toward the 6 to 18
            // limit.
            if (pwd.length() < 6) {
                toast(R.string.passwordError);
                return;
            } else if (pwd.length() > 18) {
                toast(R.string.passwordErrorM);
                return;
            }
        }
        // Without an invitation code registration starts at once; with one, CheckIsBuyer runs
        // first and checkIsBuyerSuccess issues Register using the saved fields.
        if (StringUtils.isEmpty(invitationcode)) {
            mUserLogPresenter.Register(scode, mobiles, pwd, invitationcode, DEVICE_ID);
        } else {
            mUserLogPresenter.CheckIsBuyer(invitationcode);
        }

        // Shown after the request is started; the result callbacks of this path dismiss it.
        regdialog = DailogUtil.showLoadingDialog(this, "注册中...");
    }

    @Override
    public void checkIsBuyerSuccess(String json) {
        try {
            // A resultCode of "0" accepts the invitation code and continues to Register; otherwise
            // the server message is shown and registration stops.
            ResponseModel response = JSON.parseObject(json, ResponseModel.class);
            if ("0".equals(response.getResultCode())) {
                mUserLogPresenter.Register(scode, mobiles, pwd, invitationcode, DEVICE_ID);
            } else {
                ToastUtil.showShort(this, response.getResultMsg());
                if (regdialog != null) {
                    regdialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void checkIsBuyerError(String json) {
        if (regdialog != null) {
            regdialog.dismiss();
        }
        ToastUtil.showShort(this, "网络错误");
    }

    /**
     * 第三方登录取消的回调
     *
     * @param plat
     * @param action
     */
    @Override
    public void onCancel(Platform plat, int action) {
        // arg1 3 marks a cancel; handleMessage turns it into a toast on the UI thread.
        dlg.dismiss();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 第三方登录成功的回调
     *
     * @param plat
     * @param action
     * @param res
     */
    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        // The res map is not read; handleMessage reads the profile from the platform's PlatformDb
        // instead.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 第三方登录错误的回调
     *
     * @param plat
     * @param action
     */
    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // arg1 2 marks an authorization failure.
        dlg.dismiss();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the UI thread via UIHandler and switches on the arg1 value set by the three
        // platform callbacks.
        Platform plat = (Platform) msg.obj;
        String name = plat.getName();
        switch (msg.arg1) {
            /* 通过回调获取用户信息 */
            case 1: {
                PlatformDb platDB = plat.getDb();
                String userGender = platDB.getUserGender();
                String userIcon = platDB.getUserIcon();
                String userID = platDB.getUserId();
                String userName = platDB.getUserName();
                /* 用户封装model */
                userInfo = new UserInfoEntity();
                // Blank icons and names get fixed fallbacks, and names pass through
                // StringUtil.filterEmoji before being stored.
                if (StringUtils.isNotBlank(userIcon)) {
                    userInfo.setImage_Url(userIcon);
                } else {
                    userInfo.setImage_Url("");
                }
                userInfo.setUserId(userID);
                if (StringUtils.isNotBlank(userName)) {
                    userName = StringUtil.filterEmoji(userName);
                    userInfo.setUserName(userName);
                } else {
                    userInfo.setUserName("没有用户名");
                }
                // Platform name maps to platType 3 for Weibo and 2 for WeChat; gender "m" maps to
                // 0 and "f" to 1, and any other value leaves gender unset.
                userInfo.setUserType(1);
                if (StringUtils.equals("SinaWeibo", name)) {
                    // 新浪微博
                    userInfo.setPlatType(3);
                } else if (StringUtils.equals("Wechat", name)) {
                    // 微信
                    userInfo.setPlatType(2);
                }
                if (StringUtils.equals("m", userGender)) {
                    // 男性
                    userInfo.setUserGender(0);
                } else if (StringUtils.equals("f", userGender)) {
                    // 女性
                    userInfo.setUserGender(1);
                }
                // Mobile, password and promoter are sent empty; a phone is attached later through
                // BindingPhoneActivity when the server asks for one.
                userInfo.setMobile("");
                userInfo.setPassword("");
                userInfo.setPromotionMemberID("");
                userInfo.setRegisterAppType(3);
                // dlg stays open here; onloginSinaAndWechat dismisses it.
                mUserLogPresenter.loginSinaAndWechat(userInfo);
            }
            break;
            case 2: {
                // 授权失败
                dlg.dismiss();
                toast("授权失败");
            }
            break;
            case 3: {
                // 授权取消
                dlg.dismiss();
                // Known platform names become display names for the cancel message; unknown names
                // are shown as they are.
                if (StringUtils.equals("SinaWeibo", name)) {
                    name = "新浪微博";
                } else if (StringUtils.equals("Wechat", name)) {
                    name = "微信";
                }
                toast("您取消了" + name + "登录");
            }
            break;
        }
        return false;
    }

    @Override
    public void onloginSinaAndWechat(String json) {
        try {
            // Status "0" saves the session and goes to phone binding or the main screen; "2" saves
            // only member ID and token and passes the built userInfo to BindingPhoneActivity;
            // anything else is a failure toast.
            UserModel item = JSON.parseObject(json, UserModel.class);
            if ("0".equals(item.getStatus())) {
                Pref.putString(this, "MEMBERID", item.getMemberID());
                Pref.putString(this, "LOGIN_TOKEN", item.getToken());
                Pref.putString(this, "USERTYPE", item.getUserType());
                Pref.putString(this, "USER_NAME", item.getMemberName());
                Pref.putString(this, "PHONE", item.getMobile());
                Pref.putString(this, "myStateL", "1");
                Pref.putString(this, "MemberImgURL", item.getAvatarPic());
                Pref.putString(this, "USER_SLOGAN", item.getSlogan());
                Pref.putString(this, "ifMulitAccount", item.isIfMulitAccount() + "");
                Pref.putSBoolean(this, "IsUpgradeToDistributor", item.IsUpgradeToDistributor());
                if ("2".equals(item.getUserType())) {

                    Pref.putString(this, "isCanSetSalesPrice", item.getIsCanSetSalesPrice());
                }
                // A blank mobile takes type 1, phone binding with this screen left open; otherwise
                // type 2 completes the login.
                if (StringUtils.isBlank(item.getMobile())) {
                    jumpActivity(1);
                } else {
                    jumpActivity(2);
                }
                dlg.dismiss();
            } else if ("2".equals(item.getStatus())) {
                dlg.dismiss();
                Pref.putString(this, "MEMBERID", item.getMemberID());
                Pref.putString(this, "LOGIN_TOKEN", item.getToken());
                Pref.putString(this, "loginBuyerSuccess", "1");
                Intent intent = new Intent();
                intent.putExtra("isBindOrUpdateThree", true);
                intent.putExtra("registerFlag", "2");
                intent.putExtra("type", "1");
                Bundle bundle = new Bundle();
                // userInfo comes from the latest handleMessage run, so binding receives the same
                // profile that was sent to the server.
                bundle.putSerializable("bean", userInfo);
                intent.putExtras(bundle);
                intent.setClass(this, BindingPhoneActivity.class);
                startActivity(intent);
            } else {
                dlg.dismiss();
                toast("登录失败");
            }
        } catch (Exception ex) {
        }

    }

    /**
     * 第三方登录跳转
     */
    public void jumpActivity(int type) {
        // Type 1 opens phone binding with registerFlag "1"; type 2 closes the login screen, sets
        // ISLOGIN and finishes through registerJump; other values do nothing.
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("isBindOrUpdateThree", true);
            intent.putExtra("registerFlag", "1");
            intent.putExtra("type", "1");
            intent.setClass(this, BindingPhoneActivity.class);
            startActivity(intent);
        } else if (type == 2) {
            if (LoginActivity.login_instance != null) {
                LoginActivity.login_instance.finish();
            }
            Pref.putString(this, "ISLOGIN", "YES");
            registerJump();
        }
    }

    /**
     * Drives the code button's countdown label; the button stays disabled from the successful send
     * until onFinish re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            Txt_getCode.setText("重新获取");
            Txt_getCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division: 59,400 ms left shows as 59 seconds.
            String msg = "剩余（" + millisUntilFinished / 1000 + "秒）";
            Txt_getCode.setText(msg);
        }
    }

}
