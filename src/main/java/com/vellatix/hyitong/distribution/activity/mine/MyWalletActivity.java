/*
 * Shows the member's balance and consumption totals from a MyWalletPresenterImp balance query, and
 * routes taps to the recharge, bill and withdrawal screens. The parsed FinanceAccountModel is kept
 * in Info, which fills the two amount fields and gates the withdrawal button. The query is sent
 * from initEventAndData and again on every onResume, each time with a new presenter. A
 * certification grade of 0 in the reply hides the recharge and withdrawal entries.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.FinanceAccountModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.MyWalletPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyWalletView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener, MyWalletView {
    private LinearLayout mLinGoBack;
    private TextView mTitle; //标题
    private LinearLayout mRecharge; //充值
    private LinearLayout mBill; //账单
    private LinearLayout mWithdrawal; //提现
    private TextView mBlance, mXiaoFei;
    private MyWalletPresenterImp presenterImp;
    /**
     * Latest account data; it is null until the first successful parse, and while it is null a
     * withdrawal tap does nothing.
     */
    private FinanceAccountModel Info;

    @Override
    public int getLayoutId() {
        return R.layout.my_wallet_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back_wallet);
        mTitle = (TextView) findViewById(R.id.title_name);
        mRecharge = (LinearLayout) findViewById(R.id.payfromCard);
        mBill = (LinearLayout) findViewById(R.id.payInfo);
        mWithdrawal = (LinearLayout) findViewById(R.id.payinCard);
        mBlance = (TextView) findViewById(R.id.wt_blance);
        mXiaoFei = (TextView) findViewById(R.id.wt_cost);
    }

    @Override
    protected void initData() {
        mTitle.setText("我的资产");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
        mBill.setOnClickListener(this);
        mWithdrawal.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new MyWalletPresenterImp(this);
        presenterImp.loadBalance(memberId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume updates the figures when the user comes back from the recharge
        // or withdrawal screens.
        presenterImp = new MyWalletPresenterImp(this);
        presenterImp.loadBalance(memberId);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per tap and is given a target only in a branch that starts a screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_bar_back_wallet:
                finish();
                break;
            case R.id.payfromCard:
                // Each navigation entry acts only when CommonUtil.isFastDoubleClick(1.5f) returns
                // false.
                if (!CommonUtil.isFastDoubleClick(1.5f)) {
                    intent.setClass(this, OnlineRechargeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.payInfo:
                if (!CommonUtil.isFastDoubleClick(1.5f)) {
                    intent.setClass(this, MyBillActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.payinCard:
                if (!CommonUtil.isFastDoubleClick(1.5f)) {
                    if (Info == null) {
                        break;
                    }
                    // The checks run in order: a negative amount shows one message, and any amount
                    // up to and including 10 shows another. So 10 is refused, and only values
                    // above 10 open the withdrawal screen.
                    if (Info.getCanWithdrawAmount() < 0) {
                        toast("余额不足，无法佣金代付");
                        break;
                    }
                    if (Info.getCanWithdrawAmount() <= 10) {
                        ToastUtil.showShort(this, "金额超过10元可佣金代付!");
                        return;
                    }
                    try {
                        intent.setClass(this, PutforwardOrTransferaccountsActivity.class);
                        // The withdrawable amount travels to the next screen as the
                        // CanWithdrawAmount extra.
                        intent.putExtra("CanWithdrawAmount", Info.getCanWithdrawAmount());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetSuccess(String date) {
        try {
            // If parsing or a later setter throws, the exception is printed and any field not yet
            // set keeps its earlier value.
            Info = JSON.parseObject(date, FinanceAccountModel.class);
            NumberFormatUtils.setTextContext(mBlance, Info.getBalance(), "");
            NumberFormatUtils.setTextContext(mXiaoFei, Info.getSumConsumeMoney(), "");
            int certGrade = Info.getCertGrade();
            // Grade 0 hides recharge and withdrawal; any other grade shows both again, so a later
            // reply can restore them.
            if (certGrade == 0) {
                mRecharge.setVisibility(View.GONE);
                mWithdrawal.setVisibility(View.GONE);
            } else {
                mRecharge.setVisibility(View.VISIBLE);
                mWithdrawal.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetError(String message) {
        // Shows the presenter's own error message with long duration.
        ToastUtil.showLong(this, message);
    }
}
