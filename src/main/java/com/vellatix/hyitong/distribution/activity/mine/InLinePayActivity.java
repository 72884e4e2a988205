/*
 * Runs a top-up. The user enters an amount, submit validates it and sends a JSON request through
 * InLinePayPresenterImp, and onSuccess routes the returned recharge record to Alipay, WeChat Pay
 * or a bank-card screen according to the RechargePlatForm extra. amount and rechargePlatForm are
 * shared by submit, getContent and onSuccess, so onSuccess uses the values from the submit that
 * triggered it. The Alipay helper is given callbackclient, whose implementation here sets
 * RESULT_OK and finishes. A WeChat result is read from a preference in onResume, and the bank path
 * hands over to PayinBankActivity. onStop always finishes the activity, so leaving the screen ends
 * the flow.
 */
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
import com.vellatix.hyitong.distribution.activity.PayinBankActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.WxPaySignModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.InLinePayPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.InLinePayView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.alipay.MainPayAlipay;
import com.vellatix.hyitong.distribution.utils.wechat.WeChatPay;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InLinePayActivity extends BaseActivity implements MainPayAlipay.CallBackClient, View.OnClickListener, InLinePayView {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    /**
     * 确认充值
     */
    private Button mBtn;
    /**
     * 充值金额
     */
    private EditText mAmount;
    /**
     * Set to this in initData and passed to MainPayAlipay. It must be set before onSuccess handles
     * an Alipay top-up.
     */
    private MainPayAlipay.CallBackClient callbackclient;
    /**
     * 1是支付宝 2是微信 4是银行卡
     */
    private String rechargePlatForm;
    /**
     * The trimmed amount text captured in submit. It is reused in the request body and in the
     * Alipay and bank handoffs, so it reflects the last submitted value rather than the field's
     * current text.
     */
    private String amount;
    private InLinePayPresenterImp presenterImp;
    /**
     * Created only for platform 2; other platforms leave it null. Every dismiss outside the WeChat
     * branch checks for null first.
     */
    private Dialog weixinDlg;//微信支付加载框
   @Override
    public int getLayoutId() {

        return R.layout.inline_pay_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mBtn = (Button) findViewById(R.id.inLine_Pay);
        mAmount = (EditText) findViewById(R.id.inLine_Num);
        CommonUtil.checkMoneyToDouble(mAmount);
    }

    @Override
    protected void initData() {
        callbackclient = this;
        rechargePlatForm = getIntent().getStringExtra("RechargePlatForm");
        String title = getIntent().getStringExtra("TitleText");
        mTitle.setText(title);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new InLinePayPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.inLine_Pay:
                submit();
                break;
        }
    }

    /*充值提交*/
    private void submit() {
        // isFastDoubleClick with 2.0F swallows a repeated tap within that interval, so a quick
        // second tap sends no second request.
        if (!CommonUtil.isFastDoubleClick(2.0F)) {//两秒钟内重复点击受限制
            amount = mAmount.getText().toString().trim();
            if (StringUtils.isEmpty(amount)) {
                toast("充值金额不能为空");
                return;
            }
            // The checks run in order: empty amount, then numeric format per
            // StringUtil.isNumericFloat, then a missing platform. The first failure shows its
            // toast and stops.
            if (!StringUtil.isNumericFloat(amount)) {
                toast("您输入的格式有误");
                return;
            }
            if (StringUtils.isBlank(rechargePlatForm)) {
                toast("请返回到上一界面选择支付类型");
                return;
            }
            // The loading dialog is opened before the request only for WeChat, because onSuccess
            // later hands it to WeChatPay.
            if (StringUtils.equals("2", rechargePlatForm)) {
                weixinDlg = DailogUtil.showLoadingDialog(this, "微信支付...");
            }
            presenterImp.submit(getContent());
        }
    }

    private String getContent() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberID", memberId);
            obj.put("amount", amount);
            // The body always carries empty orderIDs and couponID, rechargeType as the string 1
            // and appType as the number 3. Only memberID, amount and rechargePlatForm vary between
            // requests.
            obj.put("orderIDs", "");
            obj.put("couponID", "");
            obj.put("rechargeType", "1");
            obj.put("rechargePlatForm", rechargePlatForm);
            obj.put("appType", 3);
        } catch (JSONException e) {

            // A JSONException keeps the fields put so far, and the partial object is still
            // returned and sent.
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void callbackclient() {
        // Marks the top-up as completed for the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (weixinDlg != null && weixinDlg.isShowing()) {
            weixinDlg.dismiss();
        }
        // Finishing here ends the activity whenever it stops, including when another app takes the
        // foreground.
        finish();
    }

    /**
     * 获取微信的回调结果
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A wechatPayState of wechatPaySuccess stored in Pref closes this screen. It is reset to 0
        // first, so a later visit is not closed by the same value.
        String wechatPayState = Pref.getString(this, "wechatPayState", null);
        if (StringUtils.equals("wechatPaySuccess", wechatPayState)) {
            Pref.putString(this, "wechatPayState", "0");
            finish();
        }
        if (weixinDlg != null && weixinDlg.isShowing()) {
            weixinDlg.dismiss();
        }
    }

    @Override
    public void onSuccess(String info) {
        try {
            ResponseModel entity = JSON.parseObject(info, ResponseModel.class);
            // A null record id throws on length() inside the try and ends in the catch. An empty
            // id, or a platform other than 1, 2 or 4, matches no branch, so nothing further
            // happens.
            String rechargeRecordID = entity.getRechargeRecordID();
            /*支付宝充值*/
            if (rechargeRecordID.length() > 0 && StringUtils.equals(rechargePlatForm, "1")) {
                new MainPayAlipay(amount, this, "充值", rechargeRecordID, callbackclient).AlipayPay();
            }
            /*微信支付*/
            else if (rechargeRecordID.length() > 0 && StringUtils.equals(rechargePlatForm, "2")) {
                // A blank WeChat signature closes the dialog and stops before any parsing.
                if (StringUtils.isBlank(entity.getWxPaySign())) {
                    weixinDlg.dismiss();
                    toast("微信支付失败");
                    return;
                }
                WxPaySignModel wxpaySign = JSON.parseObject(entity.getWxPaySign(), WxPaySignModel.class);
                // The parsed signature, the string 1 and the still-open dialog are handed to
                // WeChatPay.
                new WeChatPay(this, weixinDlg).wxPayRequest("1", wxpaySign);
            }
            /*银行卡支付*/
            else if (rechargeRecordID.length() > 0 && StringUtils.equals(rechargePlatForm, "4")) {
                Intent intent = new Intent();
                intent.putExtra("payType", "1");
                intent.putExtra("rechargeRecordID", rechargeRecordID);
                intent.putExtra("supplierFlag", "");
                intent.putExtra("orderID", "");
                intent.putExtra("amount", amount);
                intent.putExtra("name", "充值支付");
                // PayinBankActivity receives these extras by key. payType and flag are 1 for a
                // top-up, the order fields stay empty, and this screen closes once the bank screen
                // is launched.
                intent.putExtra("flag", "1");
                intent.putExtra("type","");
                intent.setClass(this, PayinBankActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        // Only a generic toast is shown here. An open WeChat dialog is left for onResume or onStop
        // to dismiss.
        ToastUtil.showShort(this, "网络错误");
    }
}
