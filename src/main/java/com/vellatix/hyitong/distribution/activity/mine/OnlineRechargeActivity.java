/*
 * Offers three recharge channels and opens InLinePayActivity with a channel code and a screen
 * title for the chosen one. Alipay sends code 1 and the bank option sends code 4 directly. WeChat
 * sends code 2 only after ShareSDK reports a valid WeChat client.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.Pref;

public class OnlineRechargeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLinGoBack;
    private TextView mTitle; //标题
    private LinearLayout LLPayA, LLPayB, LLPayC;

    @Override
    public int getLayoutId() {
        return R.layout.online_recharge_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        LLPayA = (LinearLayout) findViewById(R.id.payin_alipay);
        LLPayB = (LinearLayout) findViewById(R.id.payin_bank);
        LLPayC = (LinearLayout) findViewById(R.id.payin_weixin);
    }

    @Override
    protected void initData() {

        mTitle.setText("充值方式");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        LLPayA.setOnClickListener(this);
        LLPayB.setOnClickListener(this);
        LLPayC.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.payin_alipay:
                inLinePay("1", "支付宝充值");
                break;
            case R.id.payin_bank:
                inLinePay("4", "银联充值");
                break;
            case R.id.payin_weixin:
                try {
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    if (platform != null && platform.isClientValid()) {
                        // Stores wechatPayState as "2" in Pref before the payment screen opens.
                        Pref.putString(this, "wechatPayState", "2");
                        inLinePay("2", "微信充值");
                    } else {
                        // A missing platform, an invalid client or any exception during the check
                        // all show the same WechatError toast and open nothing.
                        toast(R.string.WechatError);
                    }
                } catch (Exception e) {
                    toast(R.string.WechatError);
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The channel code and title are passed as the RechargePlatForm and TitleText string extras;
     * the back button and the three channel rows are the only clicks handled.
     */
    private void inLinePay(String plateformNum, String Title) {
        Intent intent = new Intent();
        intent.putExtra("RechargePlatForm", plateformNum);
        intent.putExtra("TitleText", Title);
        intent.setClass(OnlineRechargeActivity.this, InLinePayActivity.class);
        OnlineRechargeActivity.this.startActivity(intent);
    }
}
