/*
 * Runs the login screen, with two routes that both end by saving the account to Pref and opening
 * MainActivity. In the password route, onClick calls login(), which sends phone, password,
 * deviceId and the chosen RoleType through userLogPresenter, and loadDataSuccess parses the
 * UserModel JSON reply. In the Wechat or Weibo route, authorize asks ShareSDK for the user
 * profile. The PlatformActionListener callbacks post a Message through UIHandler, and
 * handleMessage turns the profile into a UserInfoEntity for userLogPresenter.loginSinaAndWechat,
 * whose reply arrives in onloginSinaAndWechat. The password route uses loginDialog as its loading
 * dialog and the third-party route uses dlg, and loadDataError tells the two routes apart by
 * checking which one is showing.
 */
package com.vellatix.hyitong.distribution.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.UserInfoEntity;
import com.vellatix.hyitong.distribution.model.UserModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.login.UserLogPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.login.UserLoginView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.EmployeeOperationTypeEnum;
import com.vellatix.hyitong.distribution.utils.OssInfoUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,UserLoginView,PlatformActionListener,Handler.Callback{

    /**
     *页面布局对象
     */
    private TextView login_btn,mTxtqdUser,mTxtUser;
    /**
     * Rows that open the forgotten-password screen and the registration screen.
     */
    private RelativeLayout forget_pwd,register;
    private EditText mETPhone, mETPwd;
    /**
     * Icons that start Wechat and Sina Weibo authorization.
     */
    private ImageView weixinImg,sinaImg;
    /**
     * 登陆加载框
     */
    private Dialog loginDialog =null ,dlg=null;
    /**
     * 供应商ID
     */
    String MemberID;
    /**
     * userLogPresenter对象
     */
    private UserLogPresenterImp userLogPresenter;

    private IWXAPI iwxapi;
    /**
     * Set in initData; true only when the Wechat app is installed and also supports the API.
     */
    private boolean sIsWXAppInstalledAndSupported;
    /**
     * 第三方登录用的用户信息
     */
    private UserInfoEntity userInfo=null;
    /**
     * Assigned the current instance in initViews; nothing in this class clears it.
     */
    public static LoginActivity login_instance = null;
    /**
     * 第三方登录用：1、手机号码无值    2、手机号码有值
     */
    private int type = -1;
    /**
     * deviceId
     */
    private String deviceId ="" ;
    @Override
    public int getLayoutId() {
        // Layout that holds every view id looked up in initViews.
        return R.layout.activity_login_new;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binds the input fields, buttons and role tabs. Also stores this instance in
        // login_instance and reads deviceId, which both login routes send.
        mETPhone = (EditText) findViewById(R.id.login_ET_phone);
        mETPwd= (EditText) findViewById(R.id.login_ET_pwd);
        login_btn=(TextView)findViewById(R.id.login_btn);
        register=(RelativeLayout)findViewById(R.id.register);
        forget_pwd=(RelativeLayout)findViewById(R.id.forget_pwd);
        weixinImg=(ImageView)findViewById(R.id.weixinImg);
        sinaImg=(ImageView)findViewById(R.id.sinaImg);
        mTxtqdUser=(TextView)findViewById(R.id.txt_qd_user);
        mTxtUser=(TextView)findViewById(R.id.txt_user);
        login_instance=this;
        deviceId = CommonUtil.getDeviceId(this);
    }

    @Override
    protected void initData() {
        // Creates the Wechat API object and registers the app id with it before checking whether
        // the client is installed.
        iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        sIsWXAppInstalledAndSupported = iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI();
        OssInfoUtil.showOssDialog(1,this);
    }

    @Override
    protected void initListener() {
        // All seven clickable views share this activity as listener, so onClick tells them apart
        // by view id.
        login_btn.setOnClickListener(this);
        register.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        weixinImg.setOnClickListener(this);
        sinaImg.setOnClickListener(this);
        mTxtqdUser.setOnClickListener(this);
        mTxtUser.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // The presenter gets this activity as its view; login() and handleMessage both call it, so
        // they depend on this having run.
        userLogPresenter=new UserLogPresenterImp(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click on the view id set up in initListener.
        switch (view.getId()) {
            case R.id.forget_pwd:
                Intent intentFindPassword = new Intent(this,FindPasswordActivity.class);
                startActivity(intentFindPassword);
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.register:
                Intent  intent=new Intent(this,RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.sinaImg:
                Platform platformWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                // Weibo authorization starts only if the Weibo client is valid on the device; the
                // dlg loading dialog is shown first so the async callbacks can dismiss it.
                // Otherwise only a toast appears.
                if(platformWeibo.isClientValid()){
                    dlg= DailogUtil.showLoadingDialog(this,"登录中...");
                    authorize(platformWeibo);
                }else {
                    toast(R.string.WeboError);
                }
                break;
            case R.id.txt_qd_user://切换到渠道商
                // RoleType 2 picks the channel-partner tab, which is restyled as selected while
                // the other tab is restyled as unselected; login() sends this value to the
                // presenter.
                RoleType=2;
                mTxtqdUser.setBackgroundResource(R.drawable.yellow_shape_bg);
                mTxtqdUser.setTextColor(getResources().getColor(R.color.all_white));
                mTxtqdUser.setTextSize(17);
                mTxtqdUser.setTypeface(Typeface.DEFAULT_BOLD);
                mTxtUser.setBackgroundResource(R.drawable.login_shape_bg);
                mTxtUser.setTextColor(getResources().getColor(R.color.ffcf00));
                mTxtUser.setTextSize(16);
                mTxtUser.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.txt_user://切换到商家
                // RoleType 1 picks the merchant tab; the styling mirrors the case above with the
                // two tabs swapped.
                RoleType=1;
                mTxtqdUser.setBackgroundResource(R.drawable.login_shape_bg);
                mTxtqdUser.setTextColor(getResources().getColor(R.color.ffcf00));
                mTxtqdUser.setTextSize(16);
                mTxtqdUser.setTypeface(Typeface.DEFAULT);
                mTxtUser.setBackgroundResource(R.drawable.yellow_shape_bg);
                mTxtUser.setTextColor(getResources().getColor(R.color.all_white));
                mTxtUser.setTextSize(17);
                mTxtUser.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case R.id.weixinImg:
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                // Same gate as the Weibo case: the loading dialog and authorization only happen
                // when the Wechat client is valid.
                if(platform.isClientValid()){
                    dlg= DailogUtil.showLoadingDialog(this,"登录中...");
                    authorize(platform);
                }else {
                    ToastUtil.showShort(this, R.string.WechatError);
                }
                break;
        }
    }
    private void authorize(Platform plat) {
        try {
            // Any existing authorization is removed first so each tap goes through a fresh
            // authorization and profile fetch.
            if(plat.isAuthValid()){
                plat.removeAccount(true);
            }
            // The listener must be set before showUser, because the result comes back only through
            // onComplete, onError or onCancel.
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(false);
            //获取用户资料
            plat.showUser(null);
        }catch (Exception e){
            // A thrown exception is only printed; no callback follows, so dlg stays up until
            // onResume dismisses it.
            e.printStackTrace();
        }
    }
    private void login() {
        // Both fields are trimmed, so input of only spaces counts as empty and stops with a toast
        // before any request is sent.
        String phone = mETPhone.getText().toString().trim();
        String pwd = mETPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(this, "请输入密码");
            return;
        }
        // loginDialog is shown only after both checks pass; loadDataSuccess, onError and onFailure
        // dismiss it.
        loginDialog = DailogUtil.showLoadingDialog(this,"登录中...");
        userLogPresenter.login(phone,pwd,deviceId,RoleType);

    }
    /**
     * < 两次按下时间间隔
     */
    private static final int TIME_INTERVAL = 3000;
    /**
     * < 记录按下时间
     */
    private long mExitTime = 0;
    /**
     * 用户切换身份
     */
    private int RoleType=2;
    /**
     * 拦截按键事件，双击操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: mExitTime starts at 0, so the first Back press is always far more than 3000
            // ms later; it shows the toast and records the time. A second press within 3000 ms
            // finishes the activity. Returning true in both cases stops the default Back handling.
            if ((System.currentTimeMillis() - mExitTime) > TIME_INTERVAL) {
                ToastUtil.showShort(LoginActivity.this, "您再点一次将退出示例商城");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadDataSuccess(Object tData) {
        // Dismisses the password-route dialog before parsing, so it closes whatever status comes
        // back.
        loginDialog.dismiss();
        String info = String.valueOf(tData);
        UserModel item = JSON.parseObject(info, UserModel.class);
        // Status "0" is success. "1" and "2" map to fixed messages and "3" shows the server's own
        // message. Any other status closes the dialog with no message.
        if ("0".equals(item.getStatus())) {
            this.MemberID = item.getMemberID();
            Pref.putString(this, "ISLOGIN", "YES");
            Pref.putString(this, "LoginName", item.getLoginName());
            Pref.putString(this, "MEMBERID", MemberID);
            Pref.putString(this, "LOGIN_TOKEN", item.getToken());
            Pref.putString(this, "PHONE", item.getMobile());
            Pref.putString(this,"MOBILECTRYCODE",item.getMobileCountryCode());
            Pref.putString(this, "MerchantType", item.getMerchantType());
            Pref.putString(this, "USERTYPE", item.getUserType());
            Pref.putString(this, "USER_SLOGAN", item.getSlogan());
            Pref.putString(this, "memberFlag", item.getMemberFlag());
            Pref.putString(this, "USER_NAME", item.getMemberName());
            Pref.putString(this, "myStateL", "");
            Pref.putString(this, "MemberImgURL", item.getAvatarPic());
            // The boolean is stored as the text "true" or "false".
            Pref.putString(this,"ifMulitAccount",item.isIfMulitAccount() + "");
            Pref.putSBoolean(this,"IsUpgradeToDistributor",item.IsUpgradeToDistributor());
            // isCanSetSalesPrice is written only for user type "2"; for other types a value saved
            // earlier stays in Pref.
            if("2".equals(item.getUserType())){
                Pref.putString(this,"isCanSetSalesPrice",item.getIsCanSetSalesPrice());
            }
            toast("登录成功");
            // Records the login as an employee behavior of operation type TWO before moving to the
            // main screen.
            CommonUtil.addEmployeeBehavior(this, EmployeeOperationTypeEnum.TWO.getOperationType(),"");
            loginJump();
        }else if ("1".equals(item.getStatus())) {
            toast("用户名密码不正确");
        } else if ("2".equals(item.getStatus())) {
            toast("用户名不存在");
        }else if("3".equals(item.getStatus())){
            toast(item.getResultMsg());
        }

    }

    @Override
    public void loadDataError(Throwable throwable) {
        // If the third-party dialog dlg is showing, the error belongs to that route and gets a
        // generic network message. Otherwise it is treated as the password route and the
        // throwable's own message is shown.
        if(dlg!=null&&dlg.isShowing()){
            dlg.dismiss();
            ToastUtil.showShort(this, "网络错误");
        }else{
            if(loginDialog!=null){
                loginDialog.dismiss();
            }
            ToastUtil.showShort(this, throwable.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Only closes the password-route dialog; the user gets no message.
        loginDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        // Closes the password-route dialog and shows the presenter's error text.
        loginDialog.dismiss();
        ToastUtil.showShort(this, message);
    }

    @Override
    public void onSuccessMessage(String message) {

    }

    @Override
    public void onSmstouserSuccess(String message) {

    }


    @Override
    public void onRegisterSuccess(String message) {

    }
    //判断登录注册页面跳转
    public void jumpActivity(int type){
        // type 1 means the account has no phone number: the phone-binding screen opens and this
        // screen stays in the back stack. type 2 marks the user as logged in and goes to the main
        // screen. Any other value does nothing.
        if(type==1){
            Intent intent =new Intent();
            intent.putExtra("isBindOrUpdateThree",true);
            intent.putExtra("registerFlag","1");
            intent.putExtra("type","1");
            intent.setClass(LoginActivity.this,
                    BindingPhoneActivity.class);														//绑定手机号
            startActivity(intent);
        }else if(type==2){
            Pref.putString(this,"ISLOGIN","YES");
            loginJump();
        }
    }
    //登录
    public void loginJump(){
        // Calls finish after starting MainActivity so that Back from the main screen does not
        // return to login.
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onloginSinaAndWechat(String message) {

        // Handles the presenter's reply to a third-party login; any parse or runtime exception is
        // caught and only printed.
        String msd = message;
        try {
            if (msd.length() > 0) {
                UserModel item = JSON.parseObject(msd, UserModel.class);
                // On success it saves fewer keys than the password route: LoginName is not
                // written, and ISLOGIN is set only later by jumpActivity when a phone number
                // exists.
                if ("0".equals(item.getStatus())) {
                    MemberID = item.getMemberID();
                    Pref.putString(this, "MEMBERID", MemberID);
                    Pref.putString(this,"USERTYPE",item.getUserType());
                    Pref.putString(this,"USER_NAME",item.getMemberName());
                    Pref.putString(this,"memberFlag",item.getMemberFlag());
                    Pref.putString(this, "LOGIN_TOKEN", item.getToken());
                    Pref.putString(this, "myStateL", "");
                    Pref.putString(this, "PHONE", item.getMobile());
                    Pref.putString(this,"MOBILECTRYCODE",item.getMobileCountryCode());
                    Pref.putString(this, "MerchantType", item.getMerchantType());
                    Pref.putString(this, "MemberImgURL", item.getAvatarPic());
                    Pref.putString(this, "USER_SLOGAN", item.getSlogan());
                    Pref.putString(this,"ifMulitAccount",item.isIfMulitAccount() + "");
                    Pref.putSBoolean(this,"IsUpgradeToDistributor",item.IsUpgradeToDistributor());
                    if("2".equals(item.getUserType())){
                        Pref.putString(this,"isCanSetSalesPrice",item.getIsCanSetSalesPrice());
                    }

                    // A blank mobile number (null, empty or spaces) gives type 1, which sends the
                    // user to bind a phone. Any other value gives type 2, which logs straight in.
                    if (StringUtils.isBlank(item.getMobile())) {
                        type = 1;
                    } else {
                        type = 2;
                    }

                    String id = Pref.getString(this,"MEMBERID",null);
                    String userName = Pref.getString(this,"USER_NAME",null);
                    String icon = Consts.getIMG_URL(this) + Pref.getString(this, "MemberImgURL", null);

                    jumpActivity(type);
                } else if ("2".equals(item.getStatus())) {
                    // Status "2" keeps only the member id and token, flags loginBuyerSuccess, and
                    // sends the user to phone binding with the UserInfoEntity built in
                    // handleMessage.
                    this.MemberID = item.getMemberID();
                    Pref.putString(this, "MEMBERID", MemberID);
                    Pref.putString(this, "LOGIN_TOKEN", item.getToken());
                    Pref.putString(this, "loginBuyerSuccess", "1");
                    Intent intent = new Intent(this, BindingPhoneActivity.class);   //绑定手机号
                    intent.putExtra("isBindOrUpdateThree",true);
                    intent.putExtra("registerFlag","2");
                    intent.putExtra("type","1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", userInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else if("9".equals(item.getStatus())){
                    toast("您尚未注册，如需开通，请与您的商家联系！");
                }else if("3".equals(item.getStatus())){
                    toast(item.getResultMsg());
                }else {
                    // Any status not handled above, or an empty message, ends in errorLogin.
                    errorLogin();
                }
            }else {
                errorLogin();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void checkIsBuyerSuccess(String message) {

    }

    @Override
    public void checkIsBuyerError(String message) {

    }

    private void errorLogin(){
        // Dismisses the third-party dialog dlg, so it expects the authorization flow to have
        // created it.
        dlg.dismiss();
        ToastUtil.showShort(this,"登录失败");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes a third-party loading dialog that is still showing when the user comes back, for
        // example from the platform's authorization screen or the binding screen.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }

    }

    /**
     * Message.what for all three platform callbacks; arg1 then holds 1 for success, 2 for error
     * and 3 for cancel, and arg2 holds the action.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        // The returned profile map is ignored; handleMessage reads the profile from the platform's
        // PlatformDb instead. The work is posted through UIHandler so that it runs in
        // handleMessage.
        Message msg = new Message();
        msg.what=MSG_ACTION_CCALLBACK;
        msg.arg1=1;
        msg.arg2=action;
        msg.obj=plat;
        UIHandler.sendMessage(msg,this);

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The dialog is dismissed here and again in handleMessage case 2.
        dlg.dismiss();
        Log.d("mrs","------------onError----------:" +throwable.getMessage());
        // 操作失败的处理代码
        Message msg = new Message();
        msg.what=MSG_ACTION_CCALLBACK;
        msg.arg1=2;
        msg.arg2=action;
        msg.obj=platform;
        UIHandler.sendMessage(msg,this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The dialog is dismissed here and again in handleMessage case 3, which also shows the
        // toast.
        dlg.dismiss();
        // 取消授权的处理代码
        Message msg = new Message();
        msg.what=MSG_ACTION_CCALLBACK;
        msg.arg1=3;
        msg.arg2=action;
        msg.obj=platform;
        UIHandler.sendMessage(msg,this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is always the Platform set by one of the three callbacks above.
        Platform plat = (Platform) msg.obj;
        String  name = plat.getName();
        switch (msg.arg1) {
            case 1: {//成功
                // On success the profile stored in PlatformDb becomes a UserInfoEntity. A blank
                // icon becomes an empty string and a blank nickname becomes a placeholder name.
                PlatformDb platDB = plat.getDb();
                String gender = platDB.getUserGender();
                String icon = platDB.getUserIcon();
                String  userID = platDB.getUserId();
                String nickName = platDB.getUserName();
                userInfo = new UserInfoEntity();
                if (StringUtils.isNotBlank(icon)) {
                    userInfo.setImage_Url(icon);
                } else {
                    userInfo.setImage_Url("");
                }
                userInfo.setUserId(userID);
                if(StringUtils.isNotBlank(nickName)){
                    // Emoji are removed from the nickname before it is sent to the server.
                    nickName = StringUtil.filterEmoji(nickName);
                    userInfo.setUserName(nickName);
                }else {
                    userInfo.setUserName("没有用户名");
                }
                userInfo.setUserType(1);//注册用户类型 1-是买家,2-是卖家,3-即是买家又是卖家

                // Platform type follows the code comments: 3 for SinaWeibo, 2 for Wechat. Any
                // other platform name leaves it unset.
                if(StringUtils.equals("SinaWeibo",name)){
                    userInfo.setPlatType(3);//1,本平台 ; 2,微信 ;3,新浪微博
                }else if(StringUtils.equals("Wechat",name)){
                    userInfo.setPlatType(2);//1,本平台 ; 2,微信 ;3,新浪微博
                }
                // Gender "m" maps to 0 and "f" maps to 1; any other value leaves the gender unset.
                if(StringUtils.equals("m",gender)){
                    userInfo.setUserGender(0);//性别 ,0 : 男 ; 1 : 女
                }else if(StringUtils.equals("f",gender)){
                    userInfo.setUserGender(1);//性别 ,0 : 男 ; 1 : 女
                }
                userInfo.setMobile("");
                userInfo.setPassword("");
                userInfo.setPromotionMemberID("");
                userInfo.setRegisterAppType(3);//注册来源App 1--买家端 2--店铺促进者 3--卖家端
                userInfo.setDeviceID(deviceId);
                // The server reply to this call comes back in onloginSinaAndWechat.
                userLogPresenter.loginSinaAndWechat(userInfo);//微信，新浪微博注入登录

                break;
            }
            case 2:{
                dlg.dismiss();
                ToastUtil.showShort(this, "授权失败");
                break;
            }
            case 3:{
                dlg.dismiss();
                // Turns the SDK platform name into a display name for the cancel message; other
                // names are shown as they are.
                if(StringUtils.equals("SinaWeibo",name)){
                    name="新浪微博";
                }else if(StringUtils.equals("Wechat",name)){
                    name="微信";
                }
                ToastUtil.showShort(this, "您取消了"+name+"登录");

                break;
            }
        }
        // Returning false reports the message as not handled by this callback.
        return false;
    }
}
