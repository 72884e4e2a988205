/*
 * Base screen for the app's activities. onCreate reads the stored user type and member ID,
 * registers the activity in ActivityStack, inflates getLayoutId() and binds views. It then runs
 * the subclass hooks in a fixed order (initViews, initData, initEventAndData, initListener) and
 * registers a receiver for system-message broadcasts. On each onResume it asks the server whether
 * the stored login token is still valid. If the reply carries a non-zero result code, it wipes the
 * saved session preferences, opens LoginActivity and closes this screen and the main one. One
 * Toast per activity is reused, so a new message only replaces the text of the current one.
 */
package com.vellatix.hyitong.distribution.base.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.ActivityStack;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.utils.AliyunTokenUtil;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Layout passed to setContentView in onCreate; ButterKnife binds against it right after, so
     * the annotated views must exist in it.
     */
    public abstract int getLayoutId();

    protected abstract void initEventAndData();

    /**
     * Runs second, after initViews, with views already bound.
     */
    protected abstract void initData();

    /**
     * First hook to run, right after binding, and the only one that receives the saved state from
     * onCreate.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initListener();

    /**
     * Checked only on API 23 and above: AliyunTokenUtil is initialised in onCreate only when all
     * three are already granted, and this class does not request them itself.
     */
    protected String[] perms = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected String userType;
    /**
     * Snapshot of the stored values taken in onCreate; either may be null when nothing is stored,
     * and memberId is re-read on every token check.
     */
    protected String memberId;
    private Toast toast = null;
    /**
     * Subclasses can set this to false before calling super.onCreate. Only the title-less window
     * and the super call then happen: no stack entry, layout, hooks, receiver or token helper.
     */
    protected boolean isGoOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (isGoOn) {

            userType = Pref.getString(this, "USERTYPE", null);
            memberId = Pref.getString(this, "MEMBERID", null);
            ActivityStack.pushActivity(this);
            StatusBarCompat.translucentStatusBar(this);
            setContentView(getLayoutId());
            // Binding must follow setContentView so the views exist, and precede the hooks that
            // use them.
            ButterKnife.bind(this);
            initViews(savedInstanceState);
            initData();
            initEventAndData();
            initListener();
            registerReceiver();
            // Below API 23 permissions are granted at install time, so the token helper is
            // initialised without a check.
            if (Build.VERSION.SDK_INT >= 23) {
                if (EasyPermissions.hasPermissions(this, perms)) {
                    AliyunTokenUtil.getInstance(this).initData();
                }
            } else {
                AliyunTokenUtil.getInstance(this).initData();
            }
        }
    }

    /**
     * Sends the member ID, device ID, app type and stored login token, plus a timestamp and a
     * signature built from those four entries in insertion order; the LinkedHashMap keeps that
     * order for the signing helper.
     */
    private void checkLoginToken() {
        memberId = Pref.getString(this, "MEMBERID", null);
        // A blank member ID (null, empty or whitespace) means no one is logged in, so no request
        // is made.
        if (StringUtils.isBlank(memberId)) {
            return;
        }
        String url = "https://mobile.shop.example:446/login/checkLoginToken";
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        linkedHashMap.put("memberID", memberId);
        String deviceId = CommonUtil.getDeviceId(this);
        linkedHashMap.put("deviceID", deviceId);
        String appType = "3";
        linkedHashMap.put("appType", appType);
        String token =  Pref.getString(this, "LOGIN_TOKEN", null);
        linkedHashMap.put("token", token);
        String time = CommonUtil.getTimestamp();
        // The same time value is sent as ts, since it was one of the inputs to sign.
        String sign = CommonUtil.createIntnetSign(linkedHashMap, time);

        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("deviceID", deviceId)
                .addParams("appType", appType)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored, leaving the session as it is until the next
                    // resume triggers another check.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ResponseModel bean = JSON.parseObject(response, ResponseModel.class);
                            if (bean != null) {
                                // Only a result code of exactly "0" keeps the session; any other
                                // code, including a null one, logs out. A body that fails to parse
                                // throws, is caught, and is only printed.
                                if (!"0".equals(bean.getResultCode())) {
                                    logOut();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears each session-related preference and sets ISLOGIN to NO, then starts LoginActivity and
     * finishes both MainActivity and this screen. Any exception stops the remaining steps without
     * being reported.
     */
    private void logOut() {
        try {
            Pref.putString(this, "aliyunLoseTime", "");
            Pref.putString(this, "aliyunToken", "");
            Pref.putSBoolean(this, "lsHasPassword", false);
            Pref.putString(this, "MEMBERID", "");
            Pref.putString(this, "PHONE", "");
            Pref.putString(this, "MOBILECTRYCODE", "");

            Pref.putString(this, "USERTYPE", "");
            Pref.putString(this, "rongyunToken", "");
            Pref.putString(this, "buyerState", "");
            Pref.putString(this, "loginBuyerSuccess", "");

            Pref.putString(this, "MemberImgURL", "");
            Pref.putString(this, "rongyunToken", "");
            Pref.putString(this, "PAY_PASSWORD", "");
            Pref.putString(this, "EMAIL", "");
            Pref.putString(this, "ISLOGIN", "NO");
            Pref.putString(this, "LoginName", "");
            Pref.putString(this, "MerchantType", "");
            Pref.putString(this, "supplierSlogan", "");
            Pref.putString(this, "supplierAvatarPic", "");
            Pref.putString(this, "USER_SLOGAN", "");
            Pref.putString(this, "USER_NAME", "");
            Pref.putString(this, "myStateL", "");
            Pref.putSBoolean(this, "IsUpgradeToDistributor", false);
            Pref.putString(this, "isCanSetSalesPrice", "false");
            Pref.putString(this, "MemberGradeCode", "");
            Pref.putString(this, "isIfSpecialSupplyMember", "");
            Pref.putString(this, "supplierID", "");
            Pref.putString(this, "addSupplierPassFalg", null);      /** 限制添加供货商*/
            Pref.putString(this, "ifEditBuyer", "");
            Pref.putString(this, "ifCanPayLeaguer", "");
            Pref.putString(this, "memberFlag", "");
            Pref.putString(this, "supplierName", "");
            Pref.putString(this, "ifMulitAccount", "");
            Pref.putString(this, "listActivityLinkUrlModel", "");
            Pref.putString(this, "switchAccount", "");
            Pref.putString(this, "ISCHECKBOXWITHDRAW", "");
            Pref.putString(this, "LOGIN_TOKEN", "");


            // Navigation happens only after all keys are written, so LoginActivity starts with an
            // emptied session.
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            MainActivity.finishMain();
            finish();
        } catch (Exception e) {

        }
    }

    /**
     * Called from onCreate, so any screen built on this class can show the system-message dialog
     * while alive; onDestroy unregisters the receiver.
     */
    public void registerReceiver() {
        // 动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.GTTransmitMessage.msg");
        registerReceiver(mReceiver, intentFilter);// 注册
    }

    /**
     * Shows a dialog over this activity using the broadcast's msg text and its type, which
     * defaults to 0 when the extra is absent.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.GTTransmitMessage.msg")) {

                String sysMsg = intent.getStringExtra("msg");
                int type = intent.getIntExtra("type", 0);
                DailogUtil.SysMsgDialog(BaseActivity.this, type, sysMsg);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back to any
        // screen revalidates the session.
        checkLoginToken();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistering a receiver that was never registered, as when isGoOn is false, throws; the
        // catch absorbs that along with any failure from the stack removal.
        try {
            ActivityStack.popActivity(new WeakReference<>(this));
            unregisterReceiver(mReceiver);
        }catch (Exception e){

        }
    }

    /**
     * The first call creates the Toast; later calls only change its text, so repeated messages
     * reuse one Toast instead of creating a new one each time.
     */
    protected void toast(int text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }

    /**
     * String overload with the same reuse rule; both overloads share the toast field.
     */
    protected void toast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }

}
