/*
 * Collects a transfer amount to send to another member and submits it after pay-password
 * verification. The recipient comes from the "uInfo" JSON extra, the available amount comes from a
 * wallet load through the presenter, and the amount field is prefilled from the "putAccount" pref.
 * On submit, the amount is checked against the available figure. If no pay password is recorded,
 * the user is sent to SettingPasswordActivity; otherwise a password dialog opens, the presenter
 * verifies the password, and only then is the transfer JSON submitted. The dialogs are held in
 * fields so that the asynchronous presenter callbacks can close them.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.FinanceAccountModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.UserModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.TransferApplicationPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.TransferApplicationView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账申请
 */

public class TransferApplicationActivity extends BaseActivity implements View.OnClickListener, TransferApplicationView {
    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TransferApplicationPresenterImp presenterImp;
    private ImageView mUser_img;
    private TextView mUser_name, mUuser_phone, mAvailable_amount;
    private EditText mTransfer_amount;
    private LinearLayout mLL_submit;

    /**
     * The recipient; its MemberID becomes TargetMemberID in the submitted JSON.
     */
    private UserModel info;
    /**
     * The trimmed amount text captured when submit is pressed; getContent sends this string later,
     * not the parsed float.
     */
    private String mAccount;
    private String mAvailableamount;
    /**
     * Used as a marker: onisHasSuccess stores the literal "PAY_PASSWORD" when the server reports
     * status "1", so any non-blank value is read as "a pay password exists".
     */
    private String payPassword;

    @Override
    public int getLayoutId() {
        return R.layout.transfer_application_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mUser_img = (ImageView) findViewById(R.id.user_img);
        mUser_name = (TextView) findViewById(R.id.user_name);
        mUuser_phone = (TextView) findViewById(R.id.user_phone);
        mTransfer_amount = (EditText) findViewById(R.id.ET_transfer_amount);
        mAvailable_amount = (TextView) findViewById(R.id.tAvailable_amount);
        mLL_submit = (LinearLayout) findViewById(R.id.LL_submit);
        CommonUtil.checkMoneyToDouble(mTransfer_amount);
    }

    @Override
    protected void initData() {
        mTitle.setText("转账申请");
        info = JSON.parseObject(getIntent().getStringExtra("uInfo"), UserModel.class);
        Glide.with(this).load(Consts.getIMG_URL(this) + info.getAvatarPic()).into(mUser_img);
        if (StringUtils.isBlank(info.getMemberNickName())) {
            mUser_name.setText("暂无名称");
        } else {
            mUser_name.setText(info.getMemberNickName());
        }
        mUuser_phone.setText(info.getMobile());

        String putAccount = Pref.getString(this, "putAccount", "");
        // The caret is placed after the prefilled text, so typing continues at the end.
        mTransfer_amount.setText(putAccount);
        mTransfer_amount.setSelection(putAccount.length());

        payPassword = Pref.getString(this, "PAY_PASSWORD", "");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mLL_submit.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new TransferApplicationPresenterImp(this);
        // The wallet is always loaded; the server is asked about a pay password only when the
        // local marker is blank.
        presenterImp.loadWallet(memberId);

        if (StringUtils.isBlank(payPassword)) {
            presenterImp.isHasPassword(memberId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.LL_submit:
                mAccount = mTransfer_amount.getText().toString().trim();
                mAvailableamount = mAvailable_amount.getText().toString().trim();
                float account;
                float available;
                try {
                    // An empty or non-numeric entry throws NumberFormatException and shows the
                    // amount error. For example, 12.5 against an available 10 fails the next check
                    // and shows the available amount instead.
                    account = Float.valueOf(mAccount);
                    available = Float.valueOf(mAvailableamount);
                } catch (NumberFormatException e) {
                    toast("请输入正确的金额");
                    return;
                }
                if (account > available) {
                    toast("可用金额为" + mAvailableamount);
                    return;
                }
                // The marker is read again here because onisHasSuccess may have updated it after
                // initData ran.
                payPassword = Pref.getString(TransferApplicationActivity.this, "PAY_PASSWORD", null);
                if (payPassword != null && !StringUtils.isBlank(payPassword)) {
                    dialogPassword();
                } else {
                    Intent intent = new Intent(this, SettingPasswordActivity.class);
                    intent.putExtra("type", "pay");
                    startActivityForResult(intent, 202);
                }
                break;
        }
    }

    private Dialog dialogNote;

    /**
     * The dialog is kept in dialogNote because it stays open while the password check runs;
     * onCheckSuccess closes it on status "0", and onCheckError closes it on failure.
     */
    private void dialogPassword() {
        dialogNote = DailogUtil.CommonDialog(this, R.layout.input_password_layout);
        final EditText mEdit = (EditText) dialogNote.findViewById(R.id.edit_password);
        // 密文
        mEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Button Cancel = (Button) dialogNote.findViewById(R.id.del_per_dia_cancel);
        dialogNote.show();
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                dialogNote.dismiss();
            }
        });
        Button save = (Button) dialogNote.findViewById(R.id.del_per_dia_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                String password = mEdit.getText().toString();
                if (StringUtils.isBlank(password)) {
                    toast("密码不能为空");
                    return;
                }

                // Only a non-blank password is sent; the transfer itself waits for onCheckSuccess.
                presenterImp.checkPassword(memberId, password);
            }
        });
    }

    @Override
    public void onLoadSuccess(String response) {
        try {
            FinanceAccountModel data = JSON.parseObject(response, FinanceAccountModel.class);
            // The string form of the amount has ".00" removed, so "100.00" is shown as "100",
            // which still parses in the submit check.
            mAvailable_amount.setText((data.getCanWithdrawAmount() + "").replace(".00", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadError(String msg) {

    }

    @Override
    public void onisHasSuccess(String response) {
        try {
            ResponseModel data = JSON.parseObject(response, ResponseModel.class);
            // Status "1" means the member has a pay password; any other status clears the marker,
            // so the next submit goes to password setup.
            if ("1".equals(data.getStatus())) {
                Pref.putString(this, "PAY_PASSWORD", "PAY_PASSWORD");
            } else {
                Pref.putString(this, "PAY_PASSWORD", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onisHasError(String msg) {

    }


    @Override
    public void onCheckSuccess(String response) {
        try {
            ResponseModel data = JSON.parseObject(response, ResponseModel.class);
            // Only status "0" proceeds. Any other status leaves the password dialog open, so the
            // user can try again.
            if ("0".equals(data.getStatus())) {
                dialogNote.dismiss();
                loading = DailogUtil.showLoadingDialog(this);
                presenterImp.submit(getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the submit body: applicant, recipient, a fixed AccountType of "1", and the amount
     * exactly as typed. A JSONException is only printed, and the JSON built so far is still
     * returned.
     */
    private String getContent() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("MemberID", memberId); //申请人ID
            obj.put("TargetMemberID", info.getMemberID());// 接收人id
            obj.put("AccountType", "1");
            obj.put("Amount", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onCheckError(String msg) {
        // A failed check closes the dialog, so the user has to press submit again.
        dialogNote.dismiss();
    }

    @Override
    public void onSubmitSuccess(String response) {
        loading.dismiss();
        ResponseModel r = JSON.parseObject(response, ResponseModel.class);
        // Status "0" opens the success screen with type "haiyitong"; any other status shows the
        // server's errorMsg.
        if ("0".equals(r.getStatus())) {
            Intent intent = new Intent();
            intent.putExtra("type", "haiyitong");
            intent.setClass(this, WithdrawlsSuccessActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showShort(this, "" + r.getErrorMsg());
        }
    }

    @Override
    public void onSubmitError(String msg) {
        loading.dismiss();
        ToastUtil.showShort(this, "操作失败");
    }

    /**
     * Created in onCheckSuccess just before submitting; closed by either submit callback.
     */
    private Dialog loading;
}
