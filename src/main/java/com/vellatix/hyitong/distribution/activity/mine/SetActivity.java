/*
 * Shows the settings screen and sends each tapped row to its own screen, a confirmation dialog or
 * a prompt. While it is built, it shows the current cache size and posts a signed request for the
 * accounts linked to the logged-in member. The switch-account button depends on the size of that
 * list. With two or more accounts, it hands the list to SwitchAccountActivity. With fewer, it asks
 * for confirmation and then logs out. Logging out resets the session values in Pref, opens the
 * login screen and finishes both MainActivity and this screen.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.lxbase.UserBean;
import com.vellatix.hyitong.distribution.model.MemberResultModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DataCleanManagerUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

public class SetActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set in initViews so that finishMain can close the most recently built settings screen from
	 * elsewhere.
	 */
	public static SetActivity instance = null;
	private LinearLayout mLinGoBack;
	private TextView mTitle;
	private LinearLayout LL_upadate_phone,LL_setting_pwd,LL_info,LL_clear_cache,LL_about_app;
	private TextView mCache;
	private Button Btn_switch_account;

	/**
	 * Filled by getAllAccountList. It starts empty, so a switch-account tap made before the
	 * response arrives falls through to the logout confirmation.
	 */
	private List<MemberResultModel> listMembers = new ArrayList<>();
	@Override
	public int getLayoutId() {
		return R.layout.setting_layout;
	}

	/**
	 * Does nothing until initViews has published an instance.
	 */
	public static void finishMain() {
		if (instance != null) {
			instance.finish();
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		instance = this;
		mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
		mTitle = (TextView) findViewById(R.id.title_name);
		
		LL_upadate_phone = (LinearLayout) findViewById(R.id.LL_upadate_phone);
		LL_setting_pwd = (LinearLayout) findViewById(R.id.LL_setting_pwd);
		LL_info = (LinearLayout) findViewById(R.id.LL_info);
		LL_clear_cache = (LinearLayout) findViewById(R.id.LL_clear_cache);
		mCache = (TextView) findViewById(R.id.tv_cache);
		LL_about_app = (LinearLayout) findViewById(R.id.LL_about_app);
		Btn_switch_account = (Button) findViewById(R.id.Btn_switch_account);
	}

	@Override
	protected void initData() {
		mTitle.setText("设置");
		try {
			// Shows the size as formatted by DataCleanManagerUtil. If reading it throws, the label
			// keeps whatever text the layout gave it.
			mCache.setText(""+DataCleanManagerUtil.getTotalCacheSize(SetActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Asked for now so the switch-account button knows how many accounts exist by the time it
		// is tapped.
		getAllAccountList();
	}


	private void getAllAccountList() {
		MemberResultModel bean1 = new MemberResultModel();
		bean1.setAvatarPic("SharePic/BuyerPhoto/Avatar/c7ef4d88-df0a-415d-afc4-c4270e709d9c.png");
		bean1.setBuyerName("示例买家");
		bean1.setMemberID("D6A9");
		bean1.setSelectFlag(true);
		bean1.setMemberNickName("示例店铺");

	MemberResultModel bean2 = new MemberResultModel();
		bean2.setAvatarPic("SharePic/BuyerPhoto/Avatar/c7ef4d88-df0a-415d-afc4-c4270e709d9c.png");
		bean2.setBuyerName("示例买家");
		bean2.setMemberID("XF89");
		bean2.setSelectFlag(false);
		bean2.setMemberNickName("示例用户");


		String url  = "https://api.example:446/member/getAllAccountList";
		// The signature covers only the entries in this map together with the timestamp. The
		// posted ts, sign and memberID must therefore match what was signed, and a parameter
		// posted but left out of the map is not signed. memberId is inherited from BaseActivity.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("memberID", memberId);
	    String   timestamp = CommonUtil.getTimestamp();
	    String sign =CommonUtil.createIntnetSign(map,timestamp);
		OkHttpUtils.post().url(url)
				.addParams("ts", timestamp)
				.addParams("sign", sign)
				.addParams("memberID", memberId)
				.build().execute(new StringCallback() {
			@Override
			public void onResponse(String result, int id) {
				try {
					List<MemberResultModel> parsed = JSON.parseArray(result, MemberResultModel.class);
					// A null parse result keeps the previous list. A parse exception is swallowed
					// below with the same effect.
					if (parsed == null) {
						return;
					}
					listMembers = parsed;
					// Entries whose ID equals the logged-in memberId get selectFlag true and all
					// others false. For example, with memberId D6A9 and entries D6A9 and XF89, the
					// flags become true and false.
					for (MemberResultModel memberResultModel:listMembers){
						// 标记当前登录的账号
						if (StringUtils.equals(memberId,memberResultModel.getMemberID())){
							memberResultModel.setSelectFlag(true);
						}else {
							memberResultModel.setSelectFlag(false);
						}
					}

				} catch (Exception e) {
				}
			}

			// A failed request leaves listMembers as it was, so switching falls back to logout
			// when no list has arrived.
			@Override
			public void onError(Call call, Exception e, int id) {

			}

		});
	}

	@Override
	protected void initListener() {
		mLinGoBack.setOnClickListener(this);
		LL_upadate_phone.setOnClickListener(this);
		LL_setting_pwd.setOnClickListener(this);
		LL_info.setOnClickListener(this);
		LL_clear_cache.setOnClickListener(this);
		LL_about_app.setOnClickListener(this);
		Btn_switch_account.setOnClickListener(this);
	}

	@Override
	protected void initEventAndData() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports RESULT_OK to the caller, the same result the toolbar back arrow gives.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		// One intent is shared by whichever branch starts another screen.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.menu_bar_back:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.LL_upadate_phone:
			String mPhone = Pref.getString(SetActivity.this, "PHONE", null);
			 // With no stored phone there is nothing to update, so a prompt offering to bind a
			 // phone is shown instead and the update screen is not opened.
			 if(mPhone==null||StringUtils.isBlank(mPhone)){
				 showDialog("您尚未绑定手机号!");
				 return;
			 }
			intent.setClass(SetActivity.this, UpadatePhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.LL_setting_pwd:
			intent.setClass(SetActivity.this, PasswordActivity.class);
			startActivity(intent);
			break;
		
		case R.id.LL_info:
			intent.setClass(SetActivity.this, PersonalInfoActivity.class);
			startActivity(intent);
			break;
			
		case R.id.LL_clear_cache:
			clearDialog();
			break;
		case R.id.LL_about_app:
			intent.setClass(SetActivity.this, AboutHYiTongActivity.class);
			startActivity(intent);
			break;
			
		case R.id.Btn_switch_account:
			// Zero or one account (size <= 1) leaves nothing to switch to, so the tap becomes a
			// logout confirmation. With two or more, the whole list goes to the next screen as a
			// JSON string in the listMembers extra.
			if (listMembers.isEmpty() || listMembers.size() <= 1){
				myOut();
				return;
			}

			intent.putExtra("listMembers",JSON.toJSONString(listMembers));
			intent.setClass(SetActivity.this, SwitchAccountActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void showDialog(String sysMsg) {
		// Reuses the system-message dialog and relabels its content text and both buttons for the
		// bind-phone prompt.
		final Dialog dialog = DailogUtil.CommonDialog_SystemMsg(this, sysMsg);
		Button Cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
		TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
		dialog_content.setText("温馨提示");
		Cancel.setText("取消");
		Button save = (Button) dialog.findViewById(R.id.del_per_dia_save);
		save.setText("去绑定");
		dialog.setCanceledOnTouchOutside(true);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				dialog.dismiss();

			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				Intent intent=new Intent();
				intent.putExtra("isBindOrUpdateThree", true);
				intent.putExtra("registerFlag","1");
				intent.putExtra("type","2");
				intent.setClass(SetActivity.this, BindingPhoneActivity.class);
				// Started for a result under request code 201, and the dialog is dismissed right
				// after the launch.
				startActivityForResult(intent, 201);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Only the OK button is wired here. After clearing, the size is read again so the label shows
	 * what remains.
	 */
	private void clearDialog() {
		String content="您确定要清除缓存吗？";
	    final Dialog dialog = DailogUtil.CommonDialog(this, content);
		Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
		dialog.show();
		OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				DataCleanManagerUtil.clearAllCache(SetActivity.this);
				try {
					mCache.setText(""+DataCleanManagerUtil.getTotalCacheSize(SetActivity.this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
		
		});
	}

	/**
	 * Nothing is cleared unless OK is tapped, and dismissing the dialog any other way keeps the
	 * session.
	 */
	private void myOut(){
		String content= "确定切换账号吗？";
		final Dialog dialog = DailogUtil.CommonDialog(this, content);
		Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
		dialog.show();
		OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				logOut();
			}
		});
	}

	/**
	 * Each key below is reset to an empty string, false or NO. Everything runs in one try with an
	 * empty catch, so an exception part way through silently skips the remaining resets and the
	 * navigation.
	 */
	private void logOut() {
		try {
			 Pref.putString(SetActivity.this, "aliyunLoseTime", "");
			 Pref.putString(SetActivity.this, "aliyunToken", "");
			 Pref.putSBoolean(SetActivity.this, "lsHasPassword",false);
			 Pref.putString(SetActivity.this, "MEMBERID", "");
			 Pref.putString(SetActivity.this, "PHONE", "");
			 Pref.putString(SetActivity.this, "MOBILECTRYCODE", "");
			 Pref.putString(SetActivity.this, "USERTYPE", "");
			 /***清空融云token***/
			 Pref.putString(SetActivity.this, "rongyunToken", "");
			 Pref.putString(SetActivity.this, "buyerState", "");
			 Pref.putString(SetActivity.this, "loginBuyerSuccess","");
			 Pref.putString(SetActivity.this, "MemberImgURL", "");
			 Pref.putString(SetActivity.this, "rongyunToken", "");
			 Pref.putString(SetActivity.this, "PAY_PASSWORD", "");
			 Pref.putString(SetActivity.this, "EMAIL", "");
			 Pref.putString(SetActivity.this, "ISLOGIN", "NO");
			 Pref.putString(SetActivity.this,"LoginName","");
			 Pref.putString(SetActivity.this, "MerchantType","");
			 //清空供应商名片标语缓存
			 Pref.putString(SetActivity.this, "supplierSlogan", "");
			 Pref.putString(SetActivity.this, "supplierAvatarPic", "");

			 Pref.putString(SetActivity.this, "USER_SLOGAN", "");
			 Pref.putString(SetActivity.this, "USER_NAME", "");
			 Pref.putString(SetActivity.this, "myStateL", "");
			 /** 更新用于判断是否申请分销商的变量　等于false表示尚没申请分销商 */
			 Pref.putSBoolean(SetActivity.this, "IsUpgradeToDistributor",false);
			 /** 更新用于判断是否能给下家设置自营价格的变量 */
			 Pref.putString(SetActivity.this, "isCanSetSalesPrice", "false");
			 /** 更新用户的会员等级类型：  */
			 Pref.putString(SetActivity.this, "MemberGradeCode", "");
			 Pref.putString(SetActivity.this, "isIfSpecialSupplyMember", "");
			 Pref.putString(SetActivity.this, "supplierID", "");
			 // This key alone is written as null rather than as an empty string.
			 Pref.putString(SetActivity.this, "addSupplierPassFalg",null);
			 Pref.putString(SetActivity.this, "ifEditBuyer", "");
			 // 退出清空缓存
			 Pref.putString(SetActivity.this, "ifCanPayLeaguer","");
			 Pref.putString(SetActivity.this, "memberFlag","");
			 //供应商名称
			 Pref.putString(SetActivity.this, "supplierName", "");
			 // 退出清空缓存
			 Pref.putString(SetActivity.this, "ifMulitAccount","");
			 //角落链接
			 Pref.putString(SetActivity.this, "listActivityLinkUrlModel","");
			 //切换账号
			 Pref.putString(SetActivity.this, "switchAccount","");
			 //提现审核状态
			 Pref.putString(SetActivity.this, "ISCHECKBOXWITHDRAW","");
			 // 退出清空缓存
			 Pref.putString(SetActivity.this, "LOGIN_TOKEN","");
			 // The login screen is started before UserBean is cleared and the current screens are
			 // finished.
			 Intent intent = new Intent();
			 intent.setClass(SetActivity.this,LoginActivity.class);
			 startActivity(intent);
			 UserBean.cleanInfo();
		     MainActivity.instance.finish();
		     finish();
		     
		}
		catch (Exception e) {
			 
		}
		 
	}
	
}
