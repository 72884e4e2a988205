/*
 * Lets the user set or change either the login password or the payment password, chosen by the
 * type intent extra. Once the presenter exists, it asks the server whether that password already
 * exists. The matching callback sets isHasPwd, the title and whether the old-password row is
 * shown. submit validates the fields locally and then calls the presenter. A successful
 * login-password change forces a full logout. A successful payment-password save returns RESULT_OK
 * to the caller.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.SettingPasswordPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.SettingPasswordView;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener,SettingPasswordView {
	private LinearLayout mLinGoBack;
	private TextView mTitle;
	private LinearLayout LL_oldPwd ;
	private Button btn_save,forget_pay_password;
	private EditText oldpwd, newpwd01, newpwd02;
	/**
	 * "login" selects the login-password flow. Any other value, including a missing extra, selects
	 * the payment-password flow.
	 */
	private String type;
	//true表示 已有密码
	private boolean isHasPwd=false;
	private SettingPasswordPresenterImp presenterImp;
	@Override
	public int getLayoutId() {
		return R.layout.setting_password_layout;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
		mTitle = (TextView) findViewById(R.id.title_name);
		LL_oldPwd = (LinearLayout) findViewById(R.id.LL_oldPwd);
		btn_save = (Button) findViewById(R.id.password_bottom);
		forget_pay_password = (Button) findViewById(R.id.forget_pay_password);
		
		oldpwd = (EditText) findViewById(R.id.ET_oldPwd);
		newpwd01 = (EditText) findViewById(R.id.ET_newPwd01);
		newpwd02 = (EditText) findViewById(R.id.ET_newPwd02);
	}

	@Override
	protected void initData() {

		// initEventAndData and submit both branch on this value, so it has to be read before
		// either of them runs.
		type=getIntent().getStringExtra("type");
		

	}

	@Override
	protected void initListener() {
		mLinGoBack.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		forget_pay_password.setOnClickListener(this);
	}

	@Override
	protected void initEventAndData() {
		//type为空时 为原支付
		presenterImp = new SettingPasswordPresenterImp(this);

		// The answer arrives in onIsHasLoginSuccess or onIsHasPaySuccess, or in the matching error
		// callback, which only shows a toast.
		if ("login".equals(type)) {
			presenterImp.checklsHasLoginPassword(memberId);
		}else {
			presenterImp.checklsHasPayPassword(memberId);
		}
	}

	@Override
	public void onIsHasLoginSuccess(String info) {
		try {
			ResponseModel responseModel = JSON.parseObject(info, ResponseModel.class);
			String title;
			// Status 0 means no login password exists yet, so the old-password row is hidden. Any
			// other status shows the row and records lsHasPassword as true in Pref. A reply that
			// fails to parse is swallowed and the title stays unchanged.
			if ("0".equals(responseModel.getStatus())) {
				isHasPwd = false;
				title="设置登录密码";
				LL_oldPwd.setVisibility(View.GONE);
			} else {
				isHasPwd =true;
				LL_oldPwd.setVisibility(View.VISIBLE);
				title="修改登录密码";
				Pref.putSBoolean(SettingPasswordActivity.this, "lsHasPassword",true);
			}
			mTitle.setText(title);
		} catch (Exception e) {
		}
	}

	@Override
	public void onIsHasPaySuccess(String info) {
		try {
			ResponseModel responseModel = JSON.parseObject(info, ResponseModel.class);
			String title;
			// Same rule as the login check, except the forgot-password button is also shown only
			// when a payment password exists.
			if ("0".equals(responseModel.getStatus())) {
				isHasPwd = false;
				LL_oldPwd.setVisibility(View.GONE);
				forget_pay_password.setVisibility(View.GONE);
				title="设置支付密码";
			} else {
				isHasPwd =true;
				LL_oldPwd.setVisibility(View.VISIBLE);
				forget_pay_password.setVisibility(View.VISIBLE);
				title="修改支付密码";
			}

			mTitle.setText(title);
		} catch (Exception e) {
		}

	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_back:
			finish();
			break;
		case R.id.password_bottom:
			submit();
			break;
		case R.id.forget_pay_password:
			Intent intent = new Intent();
			intent.setClass(SettingPasswordActivity.this, FindPaymentPasswordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	//提交
	private void submit() {
		// old_pwd stays empty when no password exists, and that empty string is what gets sent.
		String old_pwd="";
		String new_pw=newpwd01.getText().toString();
		String confirm_pw=newpwd02.getText().toString();

		if (isHasPwd) {
			old_pwd=oldpwd.getText().toString();
			if (TextUtils.isEmpty(old_pwd)) {
				ToastUtil.showShort(SettingPasswordActivity.this,R.string.nowPasswordError);
				return;
			}
		}
		// Checks run in this order and stop at the first failure, each with its own toast. The new
		// password must be 6 to 18 characters inclusive: five characters fails the first length
		// check, nineteen fails the second and eighteen passes.
		if(TextUtils.isEmpty(new_pw)){
			ToastUtil.showShort(SettingPasswordActivity.this,R.string.newPasswordError);
			return;
		}
		if(new_pw.length()<6){
			ToastUtil.showShort(SettingPasswordActivity.this,R.string.passwordError);
			return;
		}
		if(new_pw.length()>18){
			ToastUtil.showShort(SettingPasswordActivity.this,R.string.passwordErrorM);
			return;
		}
		if(TextUtils.isEmpty(confirm_pw)){
			ToastUtil.showShort(SettingPasswordActivity.this,R.string.okPasswordError);
			return;
		}
		// The match is exact and case-sensitive. Because of this check, the confirm_pw sent below
		// always equals new_pw.
		if(!new_pw.equals(confirm_pw)){
			ToastUtil.showShort(SettingPasswordActivity.this,R.string.equalsNewPasswordError);
			return;
		}

		//type为空时 为原支付
		if ("login".equals(type)) {
			presenterImp.setLoginPassword(memberId, old_pwd, confirm_pw);
		}else {
			presenterImp.setPayPassword(memberId, old_pwd, confirm_pw);
		}
	}

	// 登录密码回传
	@Override
	public void onsetLoginSuccess(String info) {
		try {
			ResponseModel model = JSON.parseObject(info, ResponseModel.class);
			// Status 0 means the password changed and the user must log in again. Status 1 is a
			// wrong old password, 2 is a failure, and any other status shows no message.
			if("0".equals(model.getStatus())){
				ToastUtil.showShort(SettingPasswordActivity.this,"修改成功,请重新登陆");
				logOut();
			}else if("1".equals(model.getStatus())){
				ToastUtil.showShort(SettingPasswordActivity.this,"原密码输入错误");
			}else if("2".equals(model.getStatus())){
				ToastUtil.showShort(SettingPasswordActivity.this,"修改失败");
			}
		} catch (Exception ex) {
		}

	}

	// 支付密码回传
	@Override
	public void onsetPaySuccess(String info) {
		try {
			ResponseModel model = JSON.parseObject(info, ResponseModel.class);
			if("0".equals(model.getStatus())){
				// Stores a fixed marker string under PAY_PASSWORD rather than the password itself,
				// then returns RESULT_OK with flag set to false.
				Pref.putString(SettingPasswordActivity.this, "PAY_PASSWORD", "PAY_PASSWORD");
				ToastUtil.showShort(SettingPasswordActivity.this, "设置成功！");
				Intent intent = new Intent();
				intent.putExtra("flag", false);
				setResult(RESULT_OK,intent);
				finish();
			}else{
				ToastUtil.showShort(SettingPasswordActivity.this, "设置失败");
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onsetLoginError(String message) {
		ToastUtil.showShort(SettingPasswordActivity.this, "设置失败");
	}

	@Override
	public void onsetPayError(String message) {
		ToastUtil.showShort(SettingPasswordActivity.this, "设置失败");
	}

	@Override
	public void onIsHasLoginError(String message) {
		ToastUtil.showShort(SettingPasswordActivity.this, "网络错误");
	}

	@Override
	public void onIsHasPayError(String message) {
		ToastUtil.showShort(SettingPasswordActivity.this, "网络错误");
	}

	/**
	 * Resets the session values below, opens the login screen and finishes MainActivity and this
	 * screen. Any exception skips the remaining steps without notice.
	 */
	private void logOut() {
		try {
			Pref.putString(SettingPasswordActivity.this, "aliyunLoseTime", "");
			Pref.putString(SettingPasswordActivity.this, "aliyunToken", "");
			Pref.putSBoolean(SettingPasswordActivity.this, "lsHasPassword",false);
			Pref.putString(SettingPasswordActivity.this, "MEMBERID", "");
			Pref.putString(SettingPasswordActivity.this, "PHONE", "");
			Pref.putString(SettingPasswordActivity.this, "MOBILECTRYCODE", "");
			Pref.putString(SettingPasswordActivity.this, "USERTYPE", "");
			/***清空融云token***/
			Pref.putString(SettingPasswordActivity.this, "rongyunToken", "");
			Pref.putString(SettingPasswordActivity.this, "loginBuyerSuccess","");
			Pref.putString(SettingPasswordActivity.this, "buyerState", "");
			Pref.putString(SettingPasswordActivity.this, "MemberImgURL", "");
			Pref.putString(SettingPasswordActivity.this, "rongyunToken", "");
			Pref.putString(SettingPasswordActivity.this, "PAY_PASSWORD", "");
			Pref.putString(SettingPasswordActivity.this, "EMAIL", "");
			Pref.putString(SettingPasswordActivity.this, "ISLOGIN", "NO");
			Pref.putString(SettingPasswordActivity.this,"LoginName","");
			Pref.putString(SettingPasswordActivity.this, "MerchantType","");
			//清空供应商名片标语缓存
			Pref.putString(SettingPasswordActivity.this, "supplierSlogan", "");
			Pref.putString(SettingPasswordActivity.this, "supplierAvatarPic", "");

			Pref.putString(SettingPasswordActivity.this, "USER_SLOGAN", "");
			Pref.putString(SettingPasswordActivity.this, "USER_NAME", "");
			Pref.putString(SettingPasswordActivity.this, "myStateL", "");
			/** 更新用于判断是否申请分销商的变量　等于false表示尚没申请分销商 */
			Pref.putSBoolean(SettingPasswordActivity.this, "IsUpgradeToDistributor",false);
			/** 更新用于判断是否能给下家设置自营价格的变量 */
			Pref.putString(SettingPasswordActivity.this, "isCanSetSalesPrice", "false");
			/** 更新用户的会员等级类型：  */
			Pref.putString(SettingPasswordActivity.this, "MemberGradeCode", "");
			Pref.putString(SettingPasswordActivity.this, "isIfSpecialSupplyMember", "");
			Pref.putString(SettingPasswordActivity.this, "supplierID", "");
			// Written as null, unlike the other keys, which get an empty string, false or NO.
			Pref.putString(SettingPasswordActivity.this, "addSupplierPassFalg",null);
			Pref.putString(SettingPasswordActivity.this, "ifEditBuyer", "");
			// 退出清空缓存
			Pref.putString(SettingPasswordActivity.this, "ifCanPayLeaguer","");
			Pref.putString(SettingPasswordActivity.this, "memberFlag","");
			//供应商名称
			Pref.putString(SettingPasswordActivity.this, "supplierName", "");
			// 退出清空缓存
			Pref.putString(SettingPasswordActivity.this, "ifMulitAccount","");
			//角落链接
			Pref.putString(SettingPasswordActivity.this, "listActivityLinkUrlModel","");
			//切换账号
			Pref.putString(SettingPasswordActivity.this, "switchAccount","");
			//提现审核状态
			Pref.putString(SettingPasswordActivity.this, "ISCHECKBOXWITHDRAW","");
			Intent intent = new Intent();
			intent.setClass(SettingPasswordActivity.this,LoginActivity.class);
			startActivity(intent);
			MainActivity.instance.finish();
			finish();

		}
		catch (Exception e) {

		}

	}

}
