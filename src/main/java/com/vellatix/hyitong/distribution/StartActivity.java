package com.vellatix.hyitong.distribution;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.EmployeeOperationTypeEnum;
import com.vellatix.hyitong.distribution.utils.Pref;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends BaseActivity implements
		EasyPermissions.PermissionCallbacks {

	@Override
	public int getLayoutId() {
		return R.layout.activity_start_layout;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		// Below Android 6.0 permissions are granted at install, so navigation starts directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			applyPermissions();
		} else {
			godo();
		}
		// Logged on every start, whether or not permissions are granted.
		CommonUtil.addEmployeeBehavior(StartActivity.this, EmployeeOperationTypeEnum.ONE.getOperationType(), "");
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initEventAndData() {

	}

	/**
	 * May arrive with only part of the set granted, so the whole set is checked again.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> grantedPerms) {

		// 检查所需的全部权限是否都已授予
		if (EasyPermissions.hasPermissions(this, perms))
			godo();
	}

	/**
	 * Permanent denial shows a settings dialog; otherwise the request repeats until it is granted
	 * or permanently denied.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Some permissions have been denied
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			AlertDialog mAlertDialog = new AlertDialog.Builder(this).
					setMessage("为了您能正常、安全的使用本应用，需要获取您的部分手机权限，请允许！").
					setNegativeButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setPositiveButton("去允许", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent localIntent = new Intent();
					localIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					localIntent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivityForResult(localIntent, 1);
				}
			}).create();
			// Touching outside cannot dismiss it; the user must pick exit or settings.
			mAlertDialog.setCanceledOnTouchOutside(false);
			mAlertDialog.show();
		}else applyPermissions();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from the app settings screen: check the permissions again
		if (requestCode == 1) {
			applyPermissions();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void main() {
		Mytask timetask = new Mytask();
		Timer timer = new Timer();
		// Navigation starts 2000 ms later on the Timer's thread, not on the main thread.
		timer.schedule(timetask, 2000);
	}

	private void startAnim() {
		TranslateAnimation animation01 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, -0.5f,
				TranslateAnimation.RELATIVE_TO_SELF, 0);

		animation01.setDuration(2500);
		animation01.setInterpolator(new BounceInterpolator());

		// 2.5秒的渐变动画,开始完全透明，最后完全显示
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(2500);
	}

	private void applyPermissions() {
		if (EasyPermissions.hasPermissions(this, perms)) {
			// Already have permission, do the thing
			godo();
		} else {
			// Do not have permissions, request them now
			EasyPermissions.requestPermissions(this, "为了您能正常、安全的使用本应用，需要获取您的部分手机权限，请允许！",
					0, perms);
		}
	}

	private void godo(){
		main();
	}

	class Mytask extends TimerTask {

		@Override
		public void run() {
			// Only the exact value "YES" passes; a missing key gives null, which equals handles,
			// and the flow goes to login.
			if ("YES".equals(Pref.getString(StartActivity.this, "ISLOGIN",
					null))&& StringUtils.isNotBlank(memberId)) {
				Intent intent = new Intent();
				intent.setClass(StartActivity.this, MainActivity.class);
				startActivity(intent);
				// Finishing on both paths keeps the start screen off the back stack.
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(StartActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
