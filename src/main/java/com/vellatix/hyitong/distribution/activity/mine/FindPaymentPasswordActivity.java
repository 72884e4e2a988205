package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.FindPaymentPasswordPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.FindPaymentPasswordView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.NumberHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回支付密码：向绑定的手机发送验证码，校验后设置新的支付密码。
 */
public class FindPaymentPasswordActivity extends BaseActivity implements View.OnClickListener, FindPaymentPasswordView {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView mPhone;
    private EditText mCode;
    private TextView mGetCode;
    private EditText mNewPwd01;
    private EditText mNewPwd02;
    private Button mSubmit;
    private Dialog loading;
    private TimeCount time;
    private FindPaymentPasswordPresenterImp presenterImp;

    /** 绑定的手机号及国家码 */
    private String phone;
    /**
     * Defaults to "86" when nothing usable is stored.
     */
    private String scode;
    /** 本次发出的验证码 */
    private String mCodeNum;

    @Override
    public int getLayoutId() {
        return R.layout.find_payment_password_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mCode = (EditText) findViewById(R.id.ET_code);
        mGetCode = (TextView) findViewById(R.id.Txt_getCode);
        mNewPwd01 = (EditText) findViewById(R.id.ET_newPwd01);
        mNewPwd02 = (EditText) findViewById(R.id.ET_newPwd02);
        mSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        mTitle.setText("找回支付密码");
        phone = Pref.getString(this, "PHONE", "");
        scode = Pref.getString(this, "MOBILECTRYCODE", "86");
        // A stored but blank country code also falls back to "86".
        if (StringUtils.isBlank(scode)) {
            scode = "86";
        }
        mPhone.setText(phone);
        // 60-second countdown that ticks once a second; created once and restarted on each
        // successful send.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new FindPaymentPasswordPresenterImp(this);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.Txt_getCode:
                getCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void getCode() {
        if (StringUtils.isBlank(phone)) {
            toast("您尚未绑定手机号!");
            return;
        }
        // Each request makes a new code that replaces the last one. submit accepts only the latest
        // code.
        mCodeNum = String.valueOf(NumberHelper.ranDomNum());
        JSONObject condition = new JSONObject();
        try {
            condition.put("smsType", "1");
            // Country code and number are joined with no separator.
            condition.put("mobile", scode + phone);
            // "1" only for country code 86, otherwise "2".
            condition.put("countryType", "86".equals(scode) ? "1" : "2");
            condition.put("contents", mCodeNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays disabled until the send fails or the countdown finishes, so only one request is in
        // flight.
        mGetCode.setEnabled(false);
        presenterImp.getCode(condition.toString());
    }

    private void submit() {
        String code = mCode.getText().toString().trim();
        String pwd01 = mNewPwd01.getText().toString().trim();
        String pwd02 = mNewPwd02.getText().toString().trim();
        // Checked in order: a code was requested, the code matches, the password length is
        // allowed, and the two entries match.
        if (mCodeNum == null) {
            toast("请先获取验证码!");
        } else if (!mCodeNum.equals(code)) {
            toast("验证码不正确，请重新输入！");
        } else if (pwd01.length() < 6 || pwd01.length() > 18) {
            toast("请输入6-18位新密码！");
        } else if (!pwd01.equals(pwd02)) {
            toast("新密码与确认密码不一致");
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("MemberID", memberId);
                params.put("Phone", phone);
                params.put("Password", pwd01);
                params.put("AppType", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loading = DailogUtil.showLoadingDialog(this);
            presenterImp.findPaymentPwd(params.toString());
        }
    }

    @Override
    public void onGetSuccess(ResponseModel responseModel) {
        // SMS success is judged by ResultCode, while the password change below is judged by
        // Status.
        if (responseModel != null && "0".equals(responseModel.getResultCode())) {
            ToastUtil.showShort(this, "短信已发送呦!");
            time.start();
        } else {
            // Clearing the code makes submit ask for a new one.
            mCodeNum = null;
            mGetCode.setEnabled(true);
            ToastUtil.showShort(this, "抱歉，短信发送失败!请重试！");
        }
    }

    @Override
    public void onGetError(String message) {
        mCodeNum = null;
        mGetCode.setEnabled(true);
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    public void onFindSuccess(ResponseModel responseModel) {
        if (loading != null) {
            loading.dismiss();
        }
        if (responseModel != null && "0".equals(responseModel.getStatus())) {
            // 与其它页面一样只记下“已设置支付密码”的标记
            Pref.putString(this, "PAY_PASSWORD", "PAY_PASSWORD");
            ToastUtil.showShort(this, "修改成功");
            finish();
        } else {
            ToastUtil.showShort(this, "修改失败");
        }
    }

    @Override
    public void onFindError(String message) {
        if (loading != null) {
            loading.dismiss();
        }
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops ticks from updating mGetCode after the activity is destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    // 获取验证码倒计时
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetCode.setText("重新获取");
            mGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 45900 ms shows 45 seconds.
            mGetCode.setText("剩余（" + millisUntilFinished / 1000 + "秒）");
        }
    }
}
