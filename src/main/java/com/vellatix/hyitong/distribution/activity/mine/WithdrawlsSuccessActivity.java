package com.vellatix.hyitong.distribution.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;

/**
 * 佣金代付 / 转账申请提交成功。extra "type"："bank" 银行卡佣金代付，"haiyitong" 海易通转账。
 */
public class WithdrawlsSuccessActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView mSuccessText;
    private Button mBtnFinish;

    @Override
    public int getLayoutId() {
        return R.layout.withdrawls_success_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mSuccessText = (TextView) findViewById(R.id.tv_success);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initData() {
        // Only the exact extra "haiyitong" selects the transfer texts. "bank", a missing extra or
        // any other value gets the commission texts. The constant is on the left so a missing
        // extra does not throw.
        if ("haiyitong".equals(getIntent().getStringExtra("type"))) {
            mTitle.setText("转账申请");
            mSuccessText.setText("转账申请已提交");
        } else {
            mTitle.setText("佣金代付");
            mSuccessText.setText("佣金代付申请已提交，请等待处理");
        }
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the title-bar back area and the finish button just close this page. Other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.menu_bar_back:
            case R.id.btn_finish:
                finish();
                break;
        }
    }
}
