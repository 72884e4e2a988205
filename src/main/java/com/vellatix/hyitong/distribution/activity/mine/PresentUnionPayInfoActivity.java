/*
 * Collects a bank-card payee, validates it and sends a commission withdrawal after the pay
 * password is verified on the server. Amounts arrive as intent extras. At start-up the presenter
 * requests the bank list and a has-password check, and their callbacks fill bankInfos and the
 * PAY_PASSWORD preference. Submitting runs submit(), which validates the form and stores the
 * request as JSON in withDrawalInfo, then dialogPassword(), whose save button calls checkPassword.
 * A passed check in onCheckSuccess sends withDrawalInfo, and onSubmitSuccess opens the success
 * screen. The falg field is cleared while a password check is pending and set again by each check
 * or submit outcome.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.mine.BankBaseAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.AccountModel;
import com.vellatix.hyitong.distribution.model.BankInfoModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.PresentUnionPayInfoPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.PresentUnionPayInfoView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DipUtil;
import com.vellatix.hyitong.distribution.utils.JsonUtil;
import com.vellatix.hyitong.distribution.utils.MaxLengthWatcher;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PresentUnionPayInfoActivity extends BaseActivity implements View.OnClickListener, PresentUnionPayInfoView {

    private Button mBtnSubmit;

    private LinearLayout mLinGoBack;

    private TextView mTitle;

    /**
     * Both card fields stay editable, so a record picked from history can be changed afterwards;
     * submit() compares them with history_model to decide whether mAID still applies.
     */
    private EditText mAccountName, mCardAccount;

    private TextView mcardName, mMybalance, mWithDrawalsMoney, mTxtServiceAmount, mTxtAgreement;

    private ImageView mInfoImg;

    /**
     * Filled only by onLoadListSuccess; while it is null the bank picker does not open.
     */
    private List<BankInfoModel> bankInfos;

    private Dialog dialogWh, dialogNote;

    /**
     * amount plus serviceAmount is checked against the 10 yuan minimum, while canWithdrawAmount is
     * what is put into the request; withDrawalInfo holds the serialised request between submit()
     * and a passed password check.
     */
    private String accountName, cardAccount, cardName,
            payPassword, amount, canWithdrawAmount, inputAmount, withDrawalInfo, serviceAmount;//serviceAmount:服务费

    private LinearLayout lin_common;
    private TextView txt_comments;
    private String comments = "";
    private PresentUnionPayInfoPresenterImp presenterImp;

    /**
     * Account id of the record picked from history; it goes into the request only while the form
     * still matches that record.
     */
    private String mAID = "";

    private CheckBox mChbWithdraw;

    /**
     * Read from the preference that onSubmitSuccess sets to "1", so the agreement box starts
     * ticked after a successful withdrawal.
     */
    String isCheckBoxWithdraw = "";

    // 防止重复提交密码校验
    private boolean falg = true;

    @Override
    public int getLayoutId() {
        return R.layout.present_unionpay_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lin_common = (LinearLayout) findViewById(R.id.lin_common);
        txt_comments = (TextView) findViewById(R.id.txt_comments);
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mAccountName = (EditText) findViewById(R.id.accountName);
        mCardAccount = (EditText) findViewById(R.id.cardAccount);
        mcardName = (TextView) findViewById(R.id.cardName);
        mWithDrawalsMoney = (TextView) findViewById(R.id.withDrawalsMoney);
        mMybalance = (TextView) findViewById(R.id.mybalance);
        mInfoImg = (ImageView) findViewById(R.id.infoImg);
        mBtnSubmit = (Button) findViewById(R.id.submitBtn);
        mAccountName.addTextChangedListener(new MaxLengthWatcher(mAccountName, 40));
        mTxtServiceAmount = (TextView) findViewById(R.id.mTxtServiceAmount);
        mTxtAgreement = (TextView) findViewById(R.id.txt_agreement);

        mChbWithdraw = (CheckBox) findViewById(R.id.withdraw_checkBox);
    }

    @Override
    protected void initData() {
        mTitle.setText("佣金代付");
        // onisHasSuccess stores a fixed marker under this key rather than a password; a blank
        // value means no pay password is known to exist.
        payPassword = Pref.getString(this, "PAY_PASSWORD", "");
        amount = getIntent().getStringExtra("amount");
        canWithdrawAmount = getIntent().getStringExtra("canWithdrawAmount");
        serviceAmount = getIntent().getStringExtra("serviceAmount");
        mTxtServiceAmount.setText("（服务费" + serviceAmount + "元）");

        mWithDrawalsMoney.setText(amount);

        isCheckBoxWithdraw = Pref.getString(this, "ISCHECKBOXWITHDRAW", "");
        if (StringUtils.equals("1", isCheckBoxWithdraw)) {
            mChbWithdraw.setChecked(true);
        }
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mcardName.setOnClickListener(this);
        mInfoImg.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        lin_common.setOnClickListener(this);
        mTxtAgreement.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new PresentUnionPayInfoPresenterImp(this);
        // The bank list is requested up front because the bank picker will not open until it has
        // arrived.
        presenterImp.loadBackList();

        // The server is asked only when no marker is cached; onisHasSuccess caches the answer, and
        // submit() reads it again.
        if (null == payPassword || StringUtils.isBlank(payPassword)) {
            presenterImp.isHasPassword(memberId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled request codes read extras from data, so cancelled results are dropped here
        // before data is touched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 201:
                String info = data.getStringExtra("info");
                if (StringUtils.isNotBlank(info)) {
                    // The parsed record is kept in history_model so submit() can tell whether the
                    // holder, number or bank name was edited afterwards.
                    history_model = JSON.parseObject(info, AccountModel.class);
                    mAID = history_model.getMaid();
                    mAccountName.setText(history_model.getCardHolder());
                    mCardAccount.setText(history_model.getCardNumber());
                    mcardName.setText(history_model.getBankName());
                }

                break;
            case 203:
                // Request 203 returns from the comment editor opened with type "1"; its text
                // becomes the comments field of the withdrawal.
                comments = data.getExtras().getString("text");
                txt_comments.setText(comments);
                break;
        }

    }

    private AccountModel history_model = null;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_bar_back:// 返回
                this.finish();
                break;
            case R.id.infoImg:// 历史记录
                intent.setClass(PresentUnionPayInfoActivity.this,
                        GetAccountActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.cardName:// 银行
                if (null == bankInfos) {
                    return;
                }
                if (!CommonUtil.isFastDoubleClick(2)) {
                    seleteBank();
                }
                break;
            case R.id.submitBtn:// 确认
                if (!CommonUtil.isFastDoubleClick(2)) {
                    submit();
                }
                break;

            case R.id.lin_common:
                intent.setClass(PresentUnionPayInfoActivity.this,
                        EditSloganActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("text", comments);
                startActivityForResult(intent, 203);
                break;
            case R.id.txt_agreement:
                withdrawAgreementDialog();
                break;
        }
    }

    private void withdrawAgreementDialog() {
        final Dialog myDialog = DailogUtil.CommonDialogImg(
                PresentUnionPayInfoActivity.this,
                R.layout.withdraw_agreement_dialog);
        Button Save = (Button) myDialog.findViewById(R.id.del_per_dia_sure);
        myDialog.show();
    }

    private void submit() {
        // Starts true and is cleared if any of holder, number or bank name differs from the
        // history record, so that record's maid is not sent with edited card data.
        boolean setMaidFlag = true; // 银行卡信息和maid对应对应标识
        accountName = mAccountName.getText().toString().trim();
        // Spaces are stripped before the length check, so "6222 0000 12" becomes the 10-character
        // "6222000012" and passes the minimum below.
        cardAccount = mCardAccount.getText().toString().replace(" ", "");
        cardName = mcardName.getText().toString().trim();
        inputAmount = canWithdrawAmount;
        if (null != history_model && !accountName.equals(history_model.getCardHolder())) {
            setMaidFlag = false;
        }
        if (null != history_model && !cardAccount.equals(history_model.getCardNumber())) {
            setMaidFlag = false;
        }
        if (null != history_model && !cardName.equals(history_model.getBankName())) {
            setMaidFlag = false;
        }

        // The minimum applies to amount plus service fee: amount "8.00" with serviceAmount "2.50"
        // gives 10.50 and proceeds, while "7" with "3" gives exactly 10 and is rejected. A null or
        // non-numeric extra makes the BigDecimal constructor throw.
        BigDecimal bigServiceAmount = new BigDecimal(amount).add(new BigDecimal(serviceAmount));
        if(bigServiceAmount.doubleValue() <= 10){
            ToastUtil.showShort(this, "金额超过10元可佣金代付!");
            return;
        }
        if (StringUtils.isBlank(accountName)) {
            ToastUtil.showShort(this, "请输入持卡人");
            return;
        }

        if (StringUtils.isBlank(cardAccount)) {
            ToastUtil.showShort(this, "请输入卡号");
            return;
        } else if (cardAccount.length() < 10) {
            ToastUtil.showShort(this, "卡号最少10位数");
            return;
        }
        if (StringUtils.isBlank(cardName)) {
            ToastUtil.showShort(this, "请选择银行");
            return;
        }

        if(!mChbWithdraw.isChecked()){
            ToastUtil.showShort(this, "抱歉，您为勾选协议");
            return;
        }

        // Read again here because onisHasSuccess may have updated the preference after initData
        // ran; a blank value sends the user to set a pay password instead of opening the password
        // dialog.
        payPassword = Pref.getString(this,
                "PAY_PASSWORD", null);
        if (StringUtils.isBlank(payPassword)) {
            Intent intent = new Intent(PresentUnionPayInfoActivity.this,
                    SettingPasswordActivity.class);
            intent.putExtra("type", "pay");
            startActivityForResult(intent, 202);
        } else {

            cardAccount = StringUtil.removeBlankString(cardAccount);
            AccountModel info = new AccountModel();
            info.setMemberId(memberId);
            info.setAmount(inputAmount);
            info.setType("1");
            // When the flag is false the maid stays unset, so the request carries only the typed
            // card details.
            if (setMaidFlag) {
                info.setMaid(mAID);
            }
            info.setCardHolder(accountName);
            info.setCardNumber(cardAccount);
            info.setBankName(cardName);
            info.setComments(comments);
            info.setAppType(3);
            // The JSON is kept in a field because it is sent later, from onCheckSuccess, once the
            // password check returns.
            withDrawalInfo = JSON.toJSONString(info);
            dialogPassword();
        }
    }

    private void dialogPassword() {
        dialogNote = DailogUtil.CommonDialog(PresentUnionPayInfoActivity.this,
                R.layout.input_password_layout);
        final EditText mEdit = (EditText) dialogNote
                .findViewById(R.id.edit_password);
        mEdit.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        Button Cancel = (Button) dialogNote.findViewById(R.id.del_per_dia_cancel);
        dialogNote.show();
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogNote.dismiss();
            }

        });

        Button save = (Button) dialogNote.findViewById(R.id.del_per_dia_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mEdit.getText().toString();
                if (StringUtils.isBlank(password)) {
                    toast("密码不能为空");
                } else {
                    // falg blocks a second checkPassword while one is pending. onCheckError resets
                    // it, as does onCheckSuccess on a wrong password, and so do both submit
                    // callbacks.
                    if (falg) {
                        falg = false;
                        presenterImp.checkPassword(memberId, password);
                    }
                }
            }

        });

    }

    private void seleteBank() {
        View viewWh = View.inflate(PresentUnionPayInfoActivity.this, R.layout.bank_list_layout, null);
        ListView listView = (ListView) viewWh.findViewById(R.id.dialog_listview_LV);
        // The dialog and adapter are rebuilt on every open from the current bankInfos.
        final BankBaseAdapter adapter = new BankBaseAdapter(PresentUnionPayInfoActivity.this, bankInfos);
        listView.setAdapter(adapter);
        dialogWh = new Dialog(PresentUnionPayInfoActivity.this, R.style.common_dialog);
        dialogWh.setContentView(viewWh);
        dialogWh.setCanceledOnTouchOutside(true);
        dialogWh.show();

        ViewGroup.LayoutParams para;
        para = viewWh.getLayoutParams();
        // Lists longer than 10 banks get a fixed height of 451 dp, converted to pixels, so the
        // dialog stays bounded; shorter lists keep the layout's own height.
        if (bankInfos.size() > 10) {
            para.height = DipUtil.dip2px(PresentUnionPayInfoActivity.this, 451);
            viewWh.setLayoutParams(para);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                BankInfoModel model = (BankInfoModel) adapter.getItem(position);
                // Only the bank name is taken from the picked item; it fills the same field that
                // submit() validates and sends.
                mcardName.setText(model.getBankName());
                dialogWh.dismiss();
            }
        });
    }

    public void onLoadListSuccess(String info) {
        try {
            // A parse failure is only logged and leaves bankInfos as it was, so the picker stays
            // closed if no list was ever loaded.
            bankInfos = JSON.parseArray(info, BankInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoadListError(String message) {

    }

    public void onisHasSuccess(String response) {
        try {
            String status = JsonUtil.getJsonValue(response, "Status");
            // Status "1" caches the non-blank marker and "0" clears it; any other value leaves the
            // cached preference unchanged.
            if (StringUtils.equals("1", status)) {

                Pref.putString(this, "PAY_PASSWORD", "PAY_PASSWORD");
            } else if (StringUtils.equals("0", status)) {
                Pref.putString(this, "PAY_PASSWORD", "");
            }
        } catch (Exception e) {

        }
    }

    public void onisHasError(String message) {

    }

    public void onCheckSuccess(String response) {
        try {
            String status = JsonUtil.getJsonValue(response, "Status");
            // Status "0" means the password was accepted, so the request built in submit() is
            // sent; falg stays false until a submit callback resets it.
            if (StringUtils.equals("0", status)) {
                presenterImp.submit(withDrawalInfo);
            } else {
                falg = true;
                ToastUtil.showShort(this, "密码错误");
            }
        } catch (Exception e) {

        }
    }

    public void onCheckError(String message) {
        falg = true;
        ToastUtil.showShort(this, "密码错误");
    }

    public void onSubmitSuccess(String response) {
        try {
            falg = true;
            // The password dialog stays open during submission and is closed here whatever the
            // result code.
            dialogNote.dismiss();
            ResponseModel res = JSON.parseObject(response, ResponseModel.class);
            if ("0".equals(res.getResultCode())) {
                // Remembering this here makes initData pre-tick the agreement checkbox on the next
                // visit.
                Pref.putString(this, "ISCHECKBOXWITHDRAW", "1");
                Intent intent = new Intent();
                intent.putExtra("type", "bank");
                intent.setClass(PresentUnionPayInfoActivity.this,
                        WithdrawlsSuccessActivity.class);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showShort(this, "" + res.getResultMsg());
            }

        } catch (Exception e) {
            ToastUtil.showShort(this, "佣金代付失败");
        }
    }

    public void onSubmitError(String message) {
        falg = true;
        dialogNote.dismiss();
        ToastUtil.showShort(this, "网络错误");
    }

}
