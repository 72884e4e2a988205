/*
 * Shows the password settings screen with two entries that both open SettingPasswordActivity,
 * passing type "login" or "pay". The login entry first checks the phone number saved in Pref under
 * "PHONE"; if there is none, it shows a prompt whose confirm button opens BindingPhoneActivity
 * instead. The pay entry has no such check.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.apache.commons.lang3.StringUtils;

/***
 * 类名： PasswordActivity.java
 *
 * 描述：设置密码界面
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mEditLoginPassword;
    private LinearLayout mEditPayPassword;
    private LinearLayout mLinGoBack;
    private TextView mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.password_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mEditLoginPassword = (LinearLayout) findViewById(R.id.lin_edit_login_password);
        mEditPayPassword = (LinearLayout) findViewById(R.id.lin_edit_pay_password);
    }

    @Override
    protected void initData() {
        mTitle.setText("设置密码");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mEditLoginPassword.setOnClickListener(this);
        mEditPayPassword.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
        // Placeholder intent; the branches that start an activity replace it with one aimed at
        // SettingPasswordActivity.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.menu_bar_back:   //返回
                finish();
                break;
            case R.id.lin_edit_login_password:
                /* 是否绑定过手机号码 */
                String mPhone = Pref.getString(this, "PHONE", null);
                // isBlank is true for null, empty and whitespace-only text, so a stored phone of
                // only spaces also counts as not bound.
                boolean isBlak = StringUtils.isBlank(mPhone);
                if (mPhone == null || isBlak) {
                    showDialog("您尚未绑定手机号!");
                    // Returning here skips starting SettingPasswordActivity; the user must bind a
                    // phone first.
                    return;
                }
                intent = new Intent(PasswordActivity.this,SettingPasswordActivity.class);
                intent.putExtra("type","login");
                startActivity(intent);
                break;
            case R.id.lin_edit_pay_password:
                // Changing the pay password needs no bound phone, unlike the login branch above.
                intent = new Intent(PasswordActivity.this,SettingPasswordActivity.class);
                intent.putExtra("type","pay");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * title:showDialog
     * <p/>
     * description: 未绑定手机号提示弹窗
     *
     * @param sysMsg  提示内容
     */
    private void showDialog(String sysMsg) {
        // sysMsg goes to the dialog builder; afterwards the content view is given a fixed heading
        // and the two buttons are relabelled as cancel and go-bind.
        final Dialog dialog = DailogUtil.CommonDialog_SystemMsg(PasswordActivity.this,
                sysMsg);
        final Button Cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);//取消
        TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);//描述
        dialog_content.setText("温馨提示");
        Cancel.setText("取消");
        final Button save = (Button) dialog.findViewById(R.id.del_per_dia_save);//去绑定
        save.setText("去绑定");
        // Touching outside the dialog closes it, the same as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        // Guards against calling show on a dialog that is already on screen.
        if(!dialog.isShowing()){
            dialog.show();
        }
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens BindingPhoneActivity with three fixed extras and closes the prompt; this activity
        // stays open, so the user comes back here after binding.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isBindOrUpdateThree", true);
                intent.putExtra("registerFlag", "1");
                intent.putExtra("type", "2");
                intent.setClass(PasswordActivity.this, BindingPhoneActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
