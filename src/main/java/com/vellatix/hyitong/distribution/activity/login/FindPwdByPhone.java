/*
 * Lets a user reset a password by SMS. The phone number is validated by a rule that depends on the
 * chosen country, a random code is generated on the device and passed to the presenter to be sent,
 * and a successful send records the phone and starts a 60-second resend countdown. register() then
 * checks the typed phone and code against those saved values, checks the two passwords, and
 * submits. The country picker is a separate activity whose result updates the dial code sent to
 * the server, the country type and the validation rule.
 */
package com.vellatix.hyitong.distribution.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.UserItemModel;
import com.vellatix.hyitong.distribution.model.UserModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.login.UserLogPresenterImp;
import com.vellatix.hyitong.distribution.mvp.presenter.login.UserLogPresenter;
import com.vellatix.hyitong.distribution.mvp.view.login.UserLoginView;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.NumberHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 按手机号找回密码的界面
 * */


public class FindPwdByPhone extends Fragment implements View.OnClickListener,UserLoginView{
	   private String err2 = "请输入正确手机号！";
	
       private View view;
        
       private TextView mTxtgetCode;
       private EditText mETPhone;
       private EditText mETpwd01;// 设置新密码
       private EditText mETpwd02;// 确认密码
       private EditText mETCode;
       private LinearLayout mLLSubmit;

       //国家区号
       private TextView mCountryCode;
	   /**
	    * Set in onActivityResult: "1" when the dial code is 86, "2" for any other.
	    */
	   private String countryType ="1" ; //国家t类型
	   private String scode = "86"; //服务器端需要的
	   /**
	    * Selects the validation rule in getCode(): "1" uses StringUtil.isMobile, "2" needs exactly
	    * 10 characters, and anything else needs at least 7.
	    */
	   private String mCcode = "1"; //用来验证的
	   private final int REQ_CODE = 10010;   //选择国家的请求码
       
       private UserLogPresenter mUserLogPresenter;
       private TimeCount time;
       /**
        * Assigned before the send request, so it holds the latest generated code even if that send
        * fails; the countdown and mRegNum only follow a successful reply.
        */
       private String mCodeNum;// 随机数
       private String mRegNum;// 获取验证码时的手机号
       private ProgressDialog dlg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_pwd_byphone, null);
		initView();
		initEvent();
		return view;
	}
	   private void initView() {
           mUserLogPresenter = new UserLogPresenterImp(this);
           time = new TimeCount(60000, 1000);
           mETPhone = (EditText) view.findViewById(R.id.ET_phone);
           mETCode = (EditText) view.findViewById(R.id.ET_code);
           mETpwd01 = (EditText) view.findViewById(R.id.ET_newPwd01);
           mETpwd02 = (EditText) view.findViewById(R.id.ET_newPwd02);
           mTxtgetCode = (TextView) view.findViewById(R.id.Txt_getCode);
           mLLSubmit = (LinearLayout) view.findViewById(R.id.LL_submit);

           mCountryCode = (TextView) view.findViewById(R.id.country_code);
	   }

	   private void initEvent() {
           mTxtgetCode.setOnClickListener(this);
           mLLSubmit.setOnClickListener(this);
           mCountryCode.setOnClickListener(this);
	   }

	   // 校验手机号并发送短信验证码
	   private void getCode() {
	   		String mobiles = mETPhone.getText().toString().trim(); 
	   		if (StringUtils.isBlank(mobiles)){
	   			ToastUtil.showShort(getActivity(), "请输入手机号码");
	   			return;
	   		}
	   		// For example, with rule "2" a 9-digit number is refused and a 10-digit one passes;
	   		// with an unlisted rule, 6 characters are refused and 7 pass.
	   		if ("1".equals(mCcode)) {//中国号码验证方式
				if (!StringUtil.isMobile(mobiles)) {
					ToastUtil.showShort(getActivity(), R.string.phoneInError1);
					return;
				}
			} else if ("2".equals(mCcode)) {//须为10位
				if (mobiles.length() != 10) {
					ToastUtil.showShort(getActivity(), R.string.phoneInError1);
					return;
				}
			} else {
				if (mobiles.length() < 7) {
					ToastUtil.showShort(getActivity(), R.string.phoneInError1);
					return;
				}
			} 
	   		// Each request creates a fresh code and overwrites the previous one, so only the code
	   		// from the most recent request can pass register().
	   		mCodeNum = String.valueOf(NumberHelper.ranDomNum());// 随机值    
	   		mUserLogPresenter.smstouser(scode, mobiles, countryType, mCodeNum);
		}
	   
	  @Override
	  public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.LL_submit) {
			register();
		}else if(id == R.id.Txt_getCode) {//获取验证码
			getCode();
	     }else if(id == R.id.country_code){//国家选择器
           Intent intent = new Intent();
   	       intent.setClass(this.getActivity(),SelectCountryActivity.class);
   		   // Started from the fragment, so the result comes back to this fragment's
   		   // onActivityResult with REQ_CODE.
   		   this.startActivityForResult(intent, REQ_CODE);
	   }
	  }

	  
	 @Override
	 public void loadDataSuccess(Object tData) {
	
	 }
  
	 @Override
	 public void loadDataError(Throwable throwable) {
	    onFailure(throwable);
	 }

	 @Override
	 public void onFailure(Throwable e) {
          if (dlg != null) dlg.dismiss();
          ToastUtil.showShort(getActivity(), "网络出错");
	 }

	 @Override
	 public void onError(String message) {

	 }

	 @Override
	 public void onSuccessMessage(String message) {
          // Dismissed before parsing so the dialog closes whatever the outcome. Status "0" closes
          // the host activity, "2" means no such account, other values are a generic failure, and
          // a parse exception is only printed.
          dlg.dismiss();
          try {
             UserItemModel userItemModel = JSON.parseObject(message, UserItemModel.class);
             if("0".equals(userItemModel.getStatus())){
             ToastUtil.showShort(getActivity(),"修改成功");
             getActivity().finish();
             }
             else if("2".equals(userItemModel.getStatus())){
             ToastUtil.showShort(getActivity(),"抱歉，账号不存在，请注册！");
             }
             else{
             ToastUtil.showShort(getActivity(),"修改失败");
             }
          } catch (Exception e) {
            e.printStackTrace();
                       }
	 }

	 @Override
	 public void onSmstouserSuccess(String message) {
             try {
      	       UserModel ums = JSON.parseObject(message, UserModel.class);
     		   // Only result code "0" records the phone and locks the button for the countdown;
     		   // otherwise the user may request again right away.
     		   if ("0".equals(ums.getResultCode())) {
        		ToastUtil.showShort(getActivity(), "短信已发送咯!");
        		mRegNum = mETPhone.getText().toString().trim();
        	    mTxtgetCode.setEnabled(false);
        	    time.start();
     		   } else {
     		    ToastUtil.showShort(getActivity(), "抱歉，短信发送失败!请重试！");
     		   }
             } catch (Exception e) {
                 e.printStackTrace();
             }
	   }

	   @Override
	   public void onRegisterSuccess(String message) {
	
	   }

	   @Override
	   public void onloginSinaAndWechat(String message) {

	   }

	   @Override
	   public void checkIsBuyerSuccess(String message) {

	   }

	   @Override
	   public void checkIsBuyerError(String message) {

	   }
       
	   private void register() {
		String phone=mETPhone.getText().toString().trim();
		String code=mETCode.getText().toString().trim();
		String pwd01=mETpwd01.getText().toString().trim();
		String pwd02=mETpwd02.getText().toString().trim();

		
	    if (mRegNum == null || "".equals(mRegNum)) {
			 ToastUtil.showShort(getActivity(), "请先获取验证码!");
		     return;
		}
		// The submitted phone must equal the one the code was sent to, compared after trimming on
		// both sides.
		if (phone==null || !mRegNum.equals(phone)) {
			 ToastUtil.showShort(getActivity(), "您的手机号码与获取验证码手机不符，请重新输入!");
		     return;
		}
		if (mCodeNum == null || code==null || !mCodeNum.equals(code)) {
			 ToastUtil.showShort(getActivity(), "验证码不正确，请重新输入！");
		     return;
		}
		// Both passwords must be 6 to 18 characters after trimming ("12345" fails, "123456"
		// passes) and must then match each other.
		if (pwd01 == null || pwd01.equals("") || pwd01.length() < 6 || pwd01.length() > 18) {
			 ToastUtil.showShort(getActivity(), "请输入6-18位新密码！");
		     return;
	    }
		if (pwd02 == null || pwd02.equals("") || pwd02.length() < 6 || pwd02.length() > 18) {
			 ToastUtil.showShort(getActivity(), "请输入6-18位确认密码！");
		     return;
		}
		if (!pwd01.equals(pwd02)) {
			 ToastUtil.showShort(getActivity(), "新密码与确认密码不一致");
		     return;
		}
		dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		// Phone goes in the first slot with the email slot empty, the reverse of the email page's
		// call.
		mUserLogPresenter.onGetFindPwd(phone, "",pwd01,pwd02);
	 }
    
	 // 获取验证码控制
	 class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
            mTxtgetCode.setText("重新获取");
            mTxtgetCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			String msg;
			// Integer division truncates: 59999 ms remaining displays as 59 seconds.
			msg = "剩余（" + millisUntilFinished / 1000 + "秒）";
            mTxtgetCode.setText(msg);
		}
	 }
	 //选择国家码后的回调
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled picker leaves the current country settings
		// unchanged.
		if (-1 != resultCode) {
			return;
		}
	    if (requestCode == REQ_CODE) {
		  scode = data.getStringExtra("scode");
		  mCcode = data.getStringExtra("ccode");
		  if("86".equals(scode)){
			  countryType = "1"; 
		  }else{
			  countryType = "2"; 
		  }
		  // Every "00" substring is removed for display, so a scode of "0044" is shown as "+44"
		  // and "86" as "+86".
		  mCountryCode.setText("+"+scode.replace("00", ""));
	  }
	 }
}
