/*
 * Binds a phone number and password to the current account after an SMS code check. getCode
 * validates the number by country code, makes mCodeNum on the device and asks the presenter
 * whether the number is free. onSuccessMessage then sends the SMS, and onSmstouserSuccess records
 * the number in mRegNum and starts a 60-second resend countdown. BingdingPhone compares the typed
 * number and code with those recorded values and checks the password length. It then either binds
 * at once or first validates the invitation code through checkIsBuyerSuccess. With
 * isBindOrUpdateThree true and type "1", the screen adds a floating support button, sets ISLOGIN
 * to YES and opens the main screen on success, and sets it to NO when left.
 */
package com.vellatix.hyitong.distribution.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.m7.imkfsdk.KfStartHelper;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.UserModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.login.UserLogPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.login.UserLoginView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.FloatDragView;
import com.vellatix.hyitong.distribution.view.NumberHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 绑定手机
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener, UserLoginView {

    private View view;
    private LinearLayout menu_bar_back;
    private Button menu_bar_common;
    private TextView title_name;
    private String mobiles;
    private UserLogPresenterImp userLogPresenter;
    private TimeCount time;
    /**
     * Country type sent with the SMS request: "1" when scode is 86 and "2" for any other code,
     * reset in onActivityResult.
     */
    private String countryType="1";

    /**
     * Dialling code sent with the SMS and bind requests; it stays 86 until a country is chosen.
     */
    private String scode="86";
    /**
     * Country code from SelectCountryActivity that picks the number check in getCode. "1" uses
     * StringUtil.isMobile, "2" needs exactly 10 characters and any other value needs at least 7.
     */
    private String mCcode="1";

    /**
     * Number the last SMS went to; BingdingPhone refuses to submit until it is set and equals the
     * phone field.
     */
    private String mRegNum;
    /**
     * Verification code made on the device by NumberHelper.ranDomNum and passed to smstouser; the
     * typed code is compared with it locally.
     */
    private String mCodeNum;
    /**
     * Loading dialog shown by BingdingPhone and dismissed by the bind, invitation-check and
     * loadDataError callbacks.
     */
    private Dialog dlgload;
    private String mType;
    private String registerFlag;
    private TextView mCountryCode;
    private EditText ET_phone;
    private EditText ET_code;
    private EditText ET_newPwd;
    private LinearLayout mLL_invitation_code;
    private EditText ET_invitation_code;
    private LinearLayout LL_submit;
    private TextView Txt_getCode;
    private RelativeLayout bg_rl;
    /**
     * Request code that pairs the SelectCountryActivity launch with its result in
     * onActivityResult.
     */
    private final int REQ_CODE = 10010;
    private String phone;
    private String pwd01;
    private String invitationCode;
    /**
     * Together with type "1", marks the third-party login flow, which controls ISLOGIN, the
     * support button and where a successful bind goes.
     */
    private boolean isBindOrUpdateThree=false;

    private KfStartHelper helper = null;
    /**
     * Display name for the support chat, set by loadName.
     */
    private String memberName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_uodatephone_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);

        menu_bar_common = (Button) findViewById(R.id.menu_bar_common);
        menu_bar_common.setVisibility(View.GONE);
        mCountryCode = (TextView) findViewById(R.id.country_code);
        ET_phone = (EditText) findViewById(R.id.ET_phone);
        ET_code = (EditText) findViewById(R.id.ET_code);
        ET_newPwd = (EditText) findViewById(R.id.ET_newPwd);
        mLL_invitation_code = (LinearLayout) findViewById(R.id.ll_invitation_code);
        ET_invitation_code = (EditText) findViewById(R.id.ET_invitation_code);
        LL_submit = (LinearLayout) findViewById(R.id.LL_submit);
        Txt_getCode = (TextView) findViewById(R.id.Txt_getCode);
        bg_rl=findViewById(R.id.container);
    }

    @Override
    protected void initData() {
        title_name.setText("绑定手机号码");
        // Counts 60 seconds in 1-second ticks; it is started only after an SMS is reported sent.
        time = new TimeCount(60000, 1000);

        mType = getIntent().getStringExtra("type");
        registerFlag = getIntent().getStringExtra("registerFlag");
        isBindOrUpdateThree=getIntent().getBooleanExtra("isBindOrUpdateThree",false);
        mLL_invitation_code.setVisibility(View.VISIBLE);
        //判断是否是三方登陆  检验是否有绑定手机号功能
        if(isBindOrUpdateThree&&"1".equals(mType)){
            loadName();
            addFloatDragView();
        }
    }

    private void addFloatDragView() {
        helper = new KfStartHelper(this);
        FloatDragView.addFloatDragView(this,bg_rl, "kefu", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.initSdkChat("YOUR_KF_ACCESS_ID", memberName, memberId);
            }
        });
    }

    private void loadName() {
        // USER_NAME is used unless it is empty, in which case LoginName is used; both fall back to
        // the same default text when absent.
        String loginName = Pref.getString(this, "LoginName", "用户名");
        String userName = Pref.getString(this, "USER_NAME", "用户名");
        if (StringUtils.isEmpty(userName)) {
            memberName = loginName;
        } else {
            memberName = userName;
        }
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        menu_bar_common.setOnClickListener(this);
        mCountryCode.setOnClickListener(this);
        LL_submit.setOnClickListener(this);
        Txt_getCode.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        userLogPresenter=new UserLogPresenterImp(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back:
                gotoMian();
                break;

            case R.id.LL_submit:
                BingdingPhone();
                break;
            case R.id.Txt_getCode:
                getCode();
                break;
            case R.id.country_code:
                Intent intentSelectCountry = new Intent();
                intentSelectCountry.setClass(this, SelectCountryActivity.class);
                startActivityForResult(intentSelectCountry, REQ_CODE);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        gotoMian();
        super.onBackPressed();
    }

    /**
     * Leaving the third-party flow without binding stores ISLOGIN as NO before finishing.
     */
    public void gotoMian() {
        if(isBindOrUpdateThree&&"1".equals(mType)){
            Pref.putString(this, "ISLOGIN", "NO");
        }
        finish();
    }



    /**
     * send code
     */
    private void getCode() {
        // Kept in the field because onSuccessMessage sends the SMS to this number once the
        // availability check returns.
        mobiles = ET_phone.getText().toString().trim();
        if (StringUtils.isBlank(mobiles)) {
            ToastUtil.showShort(this, "请输入手机号码");
        } else {
            if ("1".equals(mCcode)) {
                if (!StringUtil.isMobile(mobiles)) {
                    ToastUtil.showShort(this,R.string.phoneInError1);
                    return;
                }
            }else if("2".equals(mCcode)){
                if(mobiles.length()!=10){
                    ToastUtil.showShort(this,R.string.phoneInError1);
                    return;
                }
            }else {
                if (mobiles.length()<7) {
                    ToastUtil.showShort(this,R.string.phoneInError1);
                    return;
                }

            }
            // A new code is made on each request, so the code from an earlier SMS stops matching
            // as soon as this runs, even if the availability check later fails.
            mCodeNum = String.valueOf(NumberHelper.ranDomNum());
            userLogPresenter.CheckMobileIsAvailable(mobiles);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled selections return here, so data is only read for RESULT_OK.
        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            // country
            case REQ_CODE:
                scode = data.getStringExtra("scode");
                mCcode = data.getStringExtra("ccode");
                // Any scode other than 86 gives country type 2.
                if("86".equals(scode)){
                    countryType="1";
                }else{
                    countryType="2";
                }
                // Removes each "00" from scode for display only, e.g. "0044" shows as "+44"; the
                // unchanged scode is what gets sent.
                mCountryCode.setText("+"+scode.replace("00",""));
                break;
        }
    }

    /**
     * Drives the resend label: each tick shows the seconds left, and the end re-enables
     * Txt_getCode.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 參數依次為總時長,和計時的時間間隔
        }

        @Override
        public void onFinish() {// 計時完畢時觸發
            Txt_getCode.setText("重新获取");
            Txt_getCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 計時過程顯示
            // Integer division drops the remainder, e.g. 59500 ms left shows 59.
            String msg = "剩余（" + millisUntilFinished / 1000 + "秒）";
            Txt_getCode.setText(msg);
        }
    }

    @Override
    public void loadDataSuccess(Object tData) {


    }

    @Override
    public void loadDataError(Throwable throwable) {
        if (dlgload != null) dlgload.dismiss();
    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onError(String message) {
    }

    /**
     * Result of CheckMobileIsAvailable. Status "0" means the number is already registered and
     * stops here. Status "1" sends the SMS with the code made in getCode, and any other status
     * does nothing.
     */
    @Override
    public void onSuccessMessage(String message) {
        try {
            ResponseModel res = JSON.parseObject(message, ResponseModel.class);
            if ("0".equals(res.getStatus())) {
                toast("该手机号已注册，请直接登录或联系客服！");
            } else if ("1".equals(res.getStatus())) {
                userLogPresenter.smstouser(scode,mobiles,countryType,mCodeNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result code "0" records the phone field as it reads now and locks the resend button until
     * the countdown ends. Any other code only shows a failure message.
     */
    @Override
    public void onSmstouserSuccess(String message) {
        Gson gson=new Gson();
        UserModel userModel = gson.fromJson(message, UserModel.class);
        if ("0".equals(userModel.getResultCode())) {
            ToastUtil.showShort(this, "短信已发送呦!");
            String mobiles = ET_phone.getText().toString().trim();
            mRegNum = mobiles;
            Txt_getCode.setEnabled(false);
            time.start();
        } else {
            ToastUtil.showShort(this, "抱歉，短信发送失败!请重试！");
        }
    }

    @Override
    public void onRegisterSuccess(String message) {
        dlgload.dismiss();
        try {
            ResponseModel res = JSON.parseObject(message, ResponseModel.class);
            // Status "0" stores the phone, the dialling code and lsHasPassword for later logins.
            // Statuses "1" and "2" only show a message and keep the screen open, with the dialog
            // already dismissed.
            if ("0".equals(res.getStatus())) {

                Pref.putSBoolean(this, "lsHasPassword",true);

                Pref.putString(this, "PHONE", mobiles);
                Pref.putString(this, "MOBILECTRYCODE",scode);

                toast("恭喜您，已成功绑定手机号！下次可用手机号登录哟");


                // The third-party flow goes on into the app; otherwise the calling screen receives
                // RESULT_OK.
                if(isBindOrUpdateThree&&"1".equals(mType)) {
                    Pref.putString(this, "ISLOGIN", "YES");
                    loginJump();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }

            } else if ("1".equals(res.getStatus())) {
                toast("抱歉，绑定失败，请重试！");

            } else if ("2".equals(res.getStatus())) {
                toast("抱歉，此手机号已注册！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onloginSinaAndWechat(String message) {

    }
    /**
     * Opens MainActivity and finishes any open login and register screens through their static
     * instances, so back does not return to them.
     */
    public void loginJump(){
        Intent intent=new Intent();
        intent.setClass(this,MainActivity.class);
        startActivity(intent);
        if(LoginActivity.login_instance!=null){
            LoginActivity.login_instance.finish();
        }
        if(RegisterActivity.register_instance!=null){
            RegisterActivity.register_instance.finish();
        }
        finish();
    }



    /**
     * Checks run in order and stop at the first failure: an SMS must have been sent, the phone
     * must equal mRegNum, the code must equal mCodeNum, and the password must be 6 to 18
     * characters.
     */
    private void BingdingPhone() {
        phone = ET_phone.getText().toString().trim();
        String code = ET_code.getText().toString().trim();
        pwd01 = ET_newPwd.getText().toString().trim();
        invitationCode=ET_invitation_code.getText().toString().trim();
        if (mRegNum == null || "".equals(mRegNum)) {
            ToastUtil.showShort(this, "请先获取验证码!");
        } else if (phone == null || !mRegNum.equals(phone)) {
            ToastUtil.showShort(this, "您的手机号码与获取验证码手机不符，请重新输入!");
        } else if (mCodeNum == null || code == null || !mCodeNum.equals(code)) {
            ToastUtil.showShort(this, "验证码不正确，请重新输入！");
        } else if (pwd01 == null || pwd01.equals("") || pwd01.length() < 6
                || pwd01.length() > 18) {
            ToastUtil.showShort(this, "请输入6-18位密码！");
        } else {


            // With no invitation code the bind is sent at once; otherwise checkIsBuyerSuccess
            // sends it only after the code is accepted.
            if(StringUtils.isEmpty(invitationCode)){
                userLogPresenter.BindPhone(memberId,phone,pwd01,scode,invitationCode);
            }else {
                userLogPresenter.CheckIsBuyer(invitationCode);
            }
            // Shown after the request is issued; onRegisterSuccess, loadDataError or the
            // invitation-check callbacks dismiss it.
            dlgload = DailogUtil.showLoadingDialog(BindingPhoneActivity.this);
        }
    }

    /**
     * Result code "0" accepts the invitation code and submits the bind with the values
     * BingdingPhone stored. Any other code shows the server message and closes the dialog.
     */
    @Override
    public void checkIsBuyerSuccess(String message) {
        try {
            ResponseModel response = JSON.parseObject(message, ResponseModel.class);
            if("0".equals(response.getResultCode())){
                userLogPresenter.BindPhone(memberId,phone,pwd01,scode,invitationCode);
            }else {
                ToastUtil.showShort(this, response.getResultMsg());
                if(dlgload!=null){
                    dlgload.dismiss();
                }
            }
        }catch (Exception e){

        }
    }
    @Override
    public void checkIsBuyerError(String message) {
        // A failed invitation check ends the attempt without binding.
        ToastUtil.showShort(this, "网络错误");
        if(dlgload!=null){
            dlgload.dismiss();
        }
    }


}
