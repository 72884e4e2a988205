/*
 * Lets a user reset a password by email. The address is checked locally, the presenter asks the
 * server to send a code, and a successful reply carries the verification code and starts a
 * 60-second resend countdown. mCodeNum and mRegNum are set only on a successful send, and
 * register() checks the typed code and email against them before submitting the new password.
 * Presenter replies come back through the UserLoginView callbacks: onSmstouserSuccess handles the
 * send result, and onSuccessMessage handles the reset result, closing the host activity on
 * success.
 */
package com.vellatix.hyitong.distribution.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ItemEmailModle;
import com.vellatix.hyitong.distribution.model.UserItemModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.login.UserLogPresenterImp;
import com.vellatix.hyitong.distribution.mvp.presenter.login.UserLogPresenter;
import com.vellatix.hyitong.distribution.mvp.view.login.UserLoginView;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按邮箱找回密码的界面
 * */


public class FindPwdByEmail extends Fragment implements View.OnClickListener,UserLoginView{
	   
       private View view;
        
       private TextView mTxtgetCode;
       private EditText mETEmail;
       private EditText mETpwd01;// 设置新密码
       private EditText mETpwd02;// 确认密码
       private EditText mETCode;
       private LinearLayout mLLSubmit;

       private UserLogPresenter mUserLogPresenter;
       private TimeCount time;
       /**
        * Stays null until a send succeeds, so register() rejects any code typed before then.
        */
       private String mCodeNum;// 邮件验证码
       /**
        * Trimmed email recorded at send time; register() requires the submitted email to equal it
        * exactly.
        */
       private String mRegNum;// 获取验证码时的邮箱
       
       private ProgressDialog dlg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_pwd_byemail, null);
		initView();
		initEvent();
		return view;
	}
	   private void initView() {
           mUserLogPresenter = new UserLogPresenterImp(this);
           // 60000 ms in total with a tick every 1000 ms gives the 60-second resend lockout.
           time = new TimeCount(60000, 1000);
           mETEmail = (EditText) view.findViewById(R.id.ET_email);
           mETCode = (EditText) view.findViewById(R.id.ET_code);
           mETpwd01 = (EditText) view.findViewById(R.id.ET_newPwd01);
           mETpwd02 = (EditText) view.findViewById(R.id.ET_newPwd02);
           mTxtgetCode = (TextView) view.findViewById(R.id.Txt_getCode);
           mLLSubmit = (LinearLayout) view.findViewById(R.id.LL_submit);
	   }

	   private void initEvent() {
           mTxtgetCode.setOnClickListener(this);
           mLLSubmit.setOnClickListener(this);
	   }

	   /**
	     * 判断邮箱是否合法
	     *
	     * @param email
	     * @return
	     */
	   // 验证邮箱的正则表达式
       public boolean isEmail(String email) {
                  String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                  Pattern p = Pattern.compile(str);
                  Matcher m = p.matcher(email);
                  return m.matches();
       }
	   
	  @Override
	  public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.LL_submit) {
			register();
		}else if (id == R.id.Txt_getCode) {
			// Untrimmed text is validated here, so surrounding spaces fail the pattern instead of
			// being stripped.
			String email=mETEmail.getText().toString();
			if(TextUtils.isEmpty(email)){
			  ToastUtil.showShort(getActivity(), "请输入邮箱");
			  return;
			}
			//判断邮箱正确
			if (!isEmail(email)){
			 ToastUtil.showShort(getActivity(), "邮箱格式不正确");
			 return;
			}
			mUserLogPresenter.sendEmail(email);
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
            // The dialog is dismissed before parsing, so it closes whatever the status; a parse
            // exception is only printed.
            dlg.dismiss();
            try {
               UserItemModel userItemModel = JSON.parseObject(message, UserItemModel.class);
               // Status "0" means the reset went through and the whole host activity closes; "2"
               // means no such account; any other value is a generic failure.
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
             ItemEmailModle itemEmail = JSON.parseObject(message, ItemEmailModle.class);
             // Only status "0" stores the returned code and the email, disables the button and
             // starts the countdown; "1" is a send failure, and any other value is reported as an
             // unknown email.
             if("0".equals(itemEmail.getStatus())){
             ToastUtil.showShort(getActivity(), "发送成功");
     	     mCodeNum = itemEmail.getVerifyCode();// 获取验证码
		     mRegNum = mETEmail.getText().toString().trim();
    	     mTxtgetCode.setEnabled(false);
    	     mTxtgetCode.setBackgroundResource(R.drawable.pwd_background);
    	     time.start();
             }else if("1".equals(itemEmail.getStatus())){
             ToastUtil.showShort(getActivity(),"发送失败");
             }
             else{
             ToastUtil.showShort(getActivity(),"邮箱不存在");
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
		String email=mETEmail.getText().toString().trim();
		String code=mETCode.getText().toString().trim();
		String pwd01=mETpwd01.getText().toString().trim();
		String pwd02=mETpwd02.getText().toString().trim();

		
	    if (mRegNum == null || "".equals(mRegNum)) {
			 ToastUtil.showShort(getActivity(), "请先获取验证码!");
		     return;
		}
		// Stops a user from requesting a code for one address and then submitting another.
		if (!mRegNum.equals(email)) {
			 ToastUtil.showShort(getActivity(), "邮箱与获取验证码的邮箱不一致");
		     return;
		}
		if (mCodeNum == null || code==null || !mCodeNum.equals(code)) {
			 ToastUtil.showShort(getActivity(), "验证码不正确，请重新输入！");
		     return;
		}
		// Length is counted after trimming and must be 6 to 18 inclusive: "12345" is refused and
		// "123456" passes.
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
		// The first slot is empty here; the phone page fills that slot with the phone and leaves
		// this email slot empty instead.
		mUserLogPresenter.onGetFindPwd("", email,pwd01,pwd02);
	 }
    
	 // 获取验证码控制
	 class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
            // Only the label and enabled state are restored; the background set when the countdown
            // started is left as is.
            mTxtgetCode.setText("重新获取");
            mTxtgetCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			String msg;
			// Integer division truncates, so 59999 ms left shows as 59 seconds.
			msg = "剩余（" + millisUntilFinished / 1000 + "秒）";
            mTxtgetCode.setText(msg);
		}
	 }   

}
