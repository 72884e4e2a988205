package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.HaiYiTongTransferPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.HaiYiTongTransferView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 海易通转账：输入对方账户，校验会员存在后进入转账申请（TransferApplicationActivity，extra "uInfo" 为对方会员信息 JSON）。
 */
public class HaiYiTongTransferActivity extends BaseActivity implements View.OnClickListener, HaiYiTongTransferView {

    /** 账户类型：与转账申请提交的 AccountType 相同 */
    private static final String ACCOUNT_TYPE = "1";

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView mTransferAmount;
    private EditText mAccount;
    private Button mBtnNext;
    private Dialog loading;
    private HaiYiTongTransferPresenterImp presenterImp;

    @Override
    public int getLayoutId() {
        return R.layout.haiyitong_transfer_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mTransferAmount = (TextView) findViewById(R.id.tv_transfer_amount);
        mAccount = (EditText) findViewById(R.id.ET_account);
        mBtnNext = (Button) findViewById(R.id.Btn_Next);
    }

    @Override
    protected void initData() {
        mTitle.setText("海易通转账");
        // 佣金代付页填写的金额
        mTransferAmount.setText("￥" + getIntent().getStringExtra("amount"));
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new HaiYiTongTransferPresenterImp(this);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.Btn_Next:
                String account = mAccount.getText().toString().trim();
                // Blank input is rejected before any request is made.
                if (StringUtils.isBlank(account)) {
                    toast("请输入对方账户");
                    return;
                }
                // Dismissed in onSuccess or onError.
                loading = DailogUtil.showLoadingDialog(this);
                presenterImp.checkMember(account, ACCOUNT_TYPE);
                break;
        }
    }

    /**
     * 会员校验结果：Status "0" 时回复即对方会员信息
     */
    @Override
    public void onSuccess(String response) {
        if (loading != null) {
            loading.dismiss();
        }
        try {
            ResponseModel r = JSON.parseObject(response, ResponseModel.class);
            if ("0".equals(r.getStatus())) {
                Intent intent = new Intent(this, TransferApplicationActivity.class);
                // The whole response JSON is passed on as uInfo.
                intent.putExtra("uInfo", response);
                startActivity(intent);
            } else if (StringUtils.isNotBlank(r.getErrorMsg())) {
                toast(r.getErrorMsg());
            } else {
                toast("该账户不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("该账户不存在");
        }
    }

    @Override
    public void onError(String message) {
        if (loading != null) {
            loading.dismiss();
        }
        ToastUtil.showShort(this, "网络错误");
    }
}
