package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.login.SelectCountryActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.UpadatePhonePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.UpadatePhoneView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.NumberHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改绑定的手机号：新号码须未注册；向新号码发送验证码，校验后提交修改。
 */
public class UpadatePhoneActivity extends BaseActivity implements View.OnClickListener, UpadatePhoneView {

    /**
     * Used only to match the result from SelectCountryActivity.
     */
    private static final int REQ_CODE = 10010;

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView mOldPhone;
    private TextView mCountryCode;
    private EditText mPhone;
    private EditText mCode;
    private TextView mGetCode;
    private Button mSubmit;
    private Dialog loading;
    private TimeCount time;
    private UpadatePhonePresenterImp presenterImp;

    /** 国家码，如 "86" */
    private String scode = "86";
    /** 号码校验方式："1" 中国大陆，"2" 10 位，其它至少 7 位 */
    private String mCcode = "1";
    /**
     * Sent as countryType with the SMS. It is "1" only for country code 86 and is updated whenever
     * a country is picked.
     */
    private String countryType = "1";
    /** 取验证码时的号码和发出的验证码 */
    private String mRegNum;
    /**
     * mRegNum is set only after an SMS is sent, so submit accepts only the number the code went
     * to.
     */
    private String mCodeNum;
    /**
     * Number taken when getCode ran. onCheckSuccess and onGetSuccess use it, so edits made while a
     * request is pending do not change the target.
     */
    private String mobiles;

    @Override
    public int getLayoutId() {
        return R.layout.upadate_phone_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mOldPhone = (TextView) findViewById(R.id.tv_old_phone);
        mCountryCode = (TextView) findViewById(R.id.country_code);
        mPhone = (EditText) findViewById(R.id.ET_phone);
        mCode = (EditText) findViewById(R.id.ET_code);
        mGetCode = (TextView) findViewById(R.id.Txt_getCode);
        mSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        mTitle.setText("修改手机号码");
        mOldPhone.setText(Pref.getString(this, "PHONE", ""));
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new UpadatePhonePresenterImp(this);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mCountryCode.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.country_code:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                startActivityForResult(intent, REQ_CODE);
                break;
            case R.id.Txt_getCode:
                getCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /** 校验号码格式，再查新号码是否可用（onCheckSuccess 里发验证码） */
    private void getCode() {
        mobiles = mPhone.getText().toString().trim();
        if (StringUtils.isBlank(mobiles)) {
            ToastUtil.showShort(this, "请输入手机号码");
            return;
        }
        // Lengths count characters after trim, not digits.
        if ("1".equals(mCcode)) {
            if (!StringUtil.isMobile(mobiles)) {
                ToastUtil.showShort(this, R.string.phoneInError1);
                return;
            }
        } else if ("2".equals(mCcode)) {
            if (mobiles.length() != 10) {
                ToastUtil.showShort(this, R.string.phoneInError1);
                return;
            }
        } else if (mobiles.length() < 7) {
            ToastUtil.showShort(this, R.string.phoneInError1);
            return;
        }
        // Re-enabled on a taken number, a send failure, a network error or the end of the
        // countdown.
        mGetCode.setEnabled(false);
        presenterImp.checkMobile(mobiles);
    }

    private void submit() {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (StringUtils.isBlank(mRegNum)) {
            ToastUtil.showShort(this, "请先获取验证码!");
        } else if (!mRegNum.equals(phone)) {
            ToastUtil.showShort(this, "您的手机号码与获取验证码手机不符，请重新输入!");
        } else if (mCodeNum == null || !mCodeNum.equals(code)) {
            ToastUtil.showShort(this, "验证码不正确，请重新输入！");
        } else {
            loading = DailogUtil.showLoadingDialog(this);
            // scode goes with the number, and onChangeSuccess stores it as the new country code.
            presenterImp.changeMobile(memberId, phone, scode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request is ignored, so data is read only on a matching OK
        // result.
        if (RESULT_OK != resultCode || requestCode != REQ_CODE) {
            return;
        }
        scode = data.getStringExtra("scode");
        mCcode = data.getStringExtra("ccode");
        // Must be updated together with scode, because the SMS request reads both.
        countryType = "86".equals(scode) ? "1" : "2";
        // replace removes every "00", e.g. "0086" shows as "+86".
        mCountryCode.setText("+" + scode.replace("00", ""));
    }

    /** 新号码查询结果：Status "1" 可用，"0" 已注册 */
    @Override
    public void onCheckSuccess(ResponseModel responseModel) {
        if (responseModel != null && "1".equals(responseModel.getStatus())) {
            // A code is made only after the number is confirmed free.
            mCodeNum = String.valueOf(NumberHelper.ranDomNum());
            JSONObject condition = new JSONObject();
            try {
                condition.put("smsType", "1");
                // Country code and number are joined with no separator, as on the payment-password
                // page.
                condition.put("mobile", scode + mobiles);
                condition.put("countryType", countryType);
                condition.put("contents", mCodeNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenterImp.getCode(condition.toString());
        } else {
            mGetCode.setEnabled(true);
            toast("该手机号已注册！");
        }
    }

    @Override
    public void onCheckError(String message) {
        mGetCode.setEnabled(true);
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    public void onGetSuccess(ResponseModel responseModel) {
        if (responseModel != null && "0".equals(responseModel.getResultCode())) {
            ToastUtil.showShort(this, "短信已发送呦!");
            // Recorded only when the send succeeds, so a failed send leaves submit blocked.
            mRegNum = mobiles;
            time.start();
        } else {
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
    public void onChangeSuccess(ResponseModel responseModel) {
        if (loading != null) {
            loading.dismiss();
        }
        if (responseModel != null && "0".equals(responseModel.getStatus())) {
            // The same PHONE and MOBILECTRYCODE keys FindPaymentPasswordActivity reads, so it then
            // sends codes to the new number.
            Pref.putString(this, "PHONE", mRegNum);
            Pref.putString(this, "MOBILECTRYCODE", scode);
            ToastUtil.showShort(this, "修改成功");
            // RESULT_OK tells the caller the number changed.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showShort(this, "修改失败");
        }
    }

    @Override
    public void onChangeError(String message) {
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
            mGetCode.setText("剩余（" + millisUntilFinished / 1000 + "秒）");
        }
    }
}
