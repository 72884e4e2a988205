/*
 * Lets the user pick a payout route, either the bank (UnionPay) row or the "hyitong" row, enter an
 * amount, and continue to the matching next screen. The balance comes from the launching intent,
 * and the presenter's reply to getDrawNum sets today's remaining count and the certification grade
 * in getSuccess. A TextWatcher on the amount field limits input to two decimals and keeps
 * serviceAmount and withdrawAount in step, while the "all" button writes the field itself. Next
 * runs submitNext, then submit, which either opens HaiYiTongTransferActivity or calls
 * checkIsCanDraw, whose reply in checkSuccess opens PresentUnionPayInfoActivity or shows an error
 * dialog.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.boutiqueseller.WhaleCardActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.PutforwardOrTransferaccountsPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.PutforwardOrTransferaccountsView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PutforwardOrTransferaccountsActivity extends BaseActivity implements View.OnClickListener ,PutforwardOrTransferaccountsView {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView mTxtServiceAmount;   //手续费/可用金额：
    private TextView mWithdrawAmount;//提款金额
    private EditText mAmount;   //提款金额
    private LinearLayout mLLUnionpayCheck;
    private TextView mHytPrompt;//海易通认证状态提示
    /**
     * Parsed from the field in submitNext and compared against canWithdrawAmount.
     */
    private double amount;
    private TextView mWithDrawNum;
    private LinearLayout mLLPrompt;
    private LinearLayout mLLHaiYiTongCheck;
    private LinearLayout mLLHytPrompt;
    private ImageView mCB_bank;
    private ImageView mCB_hyitong;
    private Button mBtnNext;
    private Button mBtnAll;
    private double canWithdrawAmount ; //可提现金额
    /**
     * Holds "bank" or "hyitong", set only by the two selection rows; it starts as "bank", so the
     * bank route is selected until the user taps the other row.
     */
    private String checkflag = "bank";
    private PutforwardOrTransferaccountsPresenterImp presenterImp;
    /**
     * Set to 3 minus the used count in getSuccess. Until that reply arrives it stays 0, so the
     * bank branch of submitNext rejects every request.
     */
    private int withDrawNum ;    //当天剩余可佣金代付次数
    private View mHytView;
    /**
     * The hyitong route only submits when this is nonzero; it stays 0 until getSuccess parses it.
     */
    private int certGrade = 0;   //0:未认证 1：认证
    /**
     * Written by the watcher or the "all" button, then read by submitNext and checkSuccess.
     */
    private BigDecimal serviceAmount;
    /**
     * Gross amount as a string: the typed value from the watcher, or the whole balance from the
     * "all" button. checkSuccess may replace it with the balance.
     */
    private String withdrawAount;

    /**
     * The "all" button sets this to true just before writing the field, so onTextChanged skips its
     * recalculation and keeps the button's withdrawAount. afterTextChanged sets it back to false.
     */
    private boolean falg = false;
    @Override
    public int getLayoutId() {
        return R.layout.putforward_transferaccounts_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        // 手续费：
        mTxtServiceAmount = (TextView) findViewById(R.id.mTxtServiceAmount);
        // 提款金额：
        mWithdrawAmount = (TextView) findViewById(R.id.TV_Withdraw_Amount);
        // 金额：
        mAmount = (EditText) findViewById(R.id.ET_Amount);
        // 银联选择：
        mLLUnionpayCheck = (LinearLayout) findViewById(R.id.LL_Unionpay_Check);
        mHytView = findViewById(R.id.hytview);
        // 海易通提现描述：
        mLLHytPrompt = (LinearLayout) findViewById(R.id.LL_hytPrompt);
        // 认证状态提示：
        mHytPrompt = (TextView) findViewById(R.id.tv_hytPrompt);

        // 银联提现描述：
        mLLPrompt = (LinearLayout) findViewById(R.id.LL_Prompt);
        // 金额超过10元可提取:
        mWithDrawNum = (TextView) findViewById(R.id.tv_withDrawNum);
        // 海易通选择：
        mLLHaiYiTongCheck = (LinearLayout) findViewById(R.id.LL_HaiYiTong_Check);

        mCB_bank = (ImageView) findViewById(R.id.checkBox_bank);
        mCB_hyitong = (ImageView) findViewById(R.id.checkBox_hyitong);
        mBtnAll = (Button) findViewById(R.id.btn_all);
        mBtnNext = (Button) findViewById(R.id.Btn_Next);

        mAmount.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point, e.g. "12.345": 6 - 1 - 2 = 3 > 2, so
                // the text is cut to indexOf + 3, which gives "12.34". The setText call runs this
                // watcher again on the shortened text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
                        mAmount.setText(s);
                        mAmount.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mAmount.setText(s);
                    mAmount.setSelection(2);
                }

                // A leading zero followed by something other than a point, e.g. "05", is reset to
                // "0". The return skips the fee update for that pass; the setText call has already
                // run the watcher on "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    mAmount.setText(s.subSequence(0, 1));
                    mAmount.setSelection(1);
                    return;
                }
                // An empty field switches the label back to the available balance.
                if (s.toString().length() == 0) {
                    mTxtServiceAmount.setText("可用金额：");
                    NumberFormatUtils.setTextContext(mWithdrawAmount,canWithdrawAmount,"");
                }else{
                    mTxtServiceAmount.setText("服务费：");
                    // For non-empty input the label shows the fee instead of the balance, and
                    // withdrawAount follows the typed value. Both are skipped while falg is set.
                    if (!falg){
                        BigDecimal inputAmount = new BigDecimal(s.toString());
                        serviceAmount = calcServiceAmount(inputAmount);
                        NumberFormatUtils.setTextContext(mWithdrawAmount,serviceAmount.doubleValue(),"");
                        withdrawAount = inputAmount.toString();
                    }
                }
            }


            public void afterTextChanged(Editable s) {
                falg = false;
            }});
    }

    /**
     * 计算服务费（固定3元）
     * @param inputAmount 输入的金额
     * @return 服务费
     */
    private BigDecimal calcServiceAmount(BigDecimal inputAmount) {
        // Ignores its argument and always returns 3, e.g. both 50 and 5 give a fee of 3.
        BigDecimal serviceAmount = new BigDecimal("3");

        return serviceAmount;
    }


    @Override
    protected void initData() {
        mTitle.setText("佣金代付");

        // Defaults to 0 when the launcher passed no "CanWithdrawAmount" extra.
        canWithdrawAmount = getIntent().getDoubleExtra("CanWithdrawAmount", 0);
        NumberFormatUtils.setTextContext(mWithdrawAmount,canWithdrawAmount,"");

    }

    @Override
    protected void initEventAndData() {
        presenterImp = new PutforwardOrTransferaccountsPresenterImp(PutforwardOrTransferaccountsActivity.this);
        // The reply arrives in getSuccess, which fills withDrawNum and certGrade.
        presenterImp.getDrawNum(memberId);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mLLUnionpayCheck.setOnClickListener(this);
        mLLHaiYiTongCheck.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.Btn_Next:
                // The bank route always validates. The hyitong route does nothing unless certGrade
                // is nonzero; that row grays the button in the uncertified case.
                if ("bank".equals(checkflag)) {
                    submitNext();
                }else{
                    if (certGrade!=0){
                        submitNext();
                    }
                }
                break;
            case R.id.LL_Unionpay_Check:
                //显示银联描述
                mLLPrompt.setVisibility(View.VISIBLE);
                //隐藏海易通描述
                mLLHytPrompt.setVisibility(View.GONE);
                mHytView.setVisibility(View.VISIBLE);
                // Always restores the red button, because the hyitong row may have grayed it.
                mBtnNext.setBackgroundResource(R.drawable.bg_btn_redfillet);
                //选中的图片，和没选中图片的切换
                mCB_hyitong.setImageResource(R.drawable.not_choose);
                // 之前没选中，是个空心圈，然后点击后设置实心圈的图片
                mCB_bank.setImageResource(R.drawable.choose_img);
                checkflag = "bank";
                break;
            case R.id.LL_HaiYiTong_Check:
                //显示海易通描述
                mLLHytPrompt.setVisibility(View.VISIBLE);
                //隐藏银联描述
                mLLPrompt.setVisibility(View.GONE);
                mHytView.setVisibility(View.GONE);
                //未认证
                if (certGrade==0){
                    mBtnNext.setBackgroundResource(R.drawable.bg_btn_grayfillet);
                }
                mCB_hyitong.setImageResource(R.drawable.choose_img);
                mCB_bank.setImageResource(R.drawable.not_choose);
                checkflag = "hyitong";
                break;
            case R.id.btn_all:
                // With a balance of 20, the field receives 20 - 3 = 17, the label shows the fee of
                // 3, and withdrawAount becomes "20.0". falg must be set before the field is
                // written, or the watcher would replace withdrawAount with 17.
                BigDecimal allAmount = new BigDecimal(canWithdrawAmount+"");
                serviceAmount = calcServiceAmount(allAmount);
                falg = true;
                withdrawAount = allAmount.toString();
                NumberFormatUtils.setTextContext(mAmount,allAmount.subtract(serviceAmount).doubleValue(),"");
                NumberFormatUtils.setTextContext(mWithdrawAmount,serviceAmount.doubleValue(),"");
                mAmount.setSelection(mAmount.getText().length());

                break;
        }
    }

    private void submitNext() {
        String totalPrice = mAmount.getText().toString().trim();
        if (StringUtils.isEmpty(totalPrice)) {
            ToastUtil.showShort(this, "请输入金额");
            return;
        }
        amount = Double.valueOf(totalPrice);
        // Rejects any amount above the balance before the route-specific checks.
        if (amount > canWithdrawAmount) {
            ToastUtil.showShort(this, "申请金额不能大于余额");
            return;
        }
        if ("bank".equals(checkflag)) {
            // 提现银联：金额加服务费需超过10元，且当天还有剩余次数
            BigDecimal amountbig = new BigDecimal(amount);
            amountbig = amountbig.add(serviceAmount);
            if(amountbig.doubleValue() <= 10) {
                ToastUtil.showShort(this,"金额超过10元可佣金代付!");
                return;
            } else if(Float.valueOf(withDrawNum) <= 0){
                ToastUtil.showShort(this,"当天佣金代付次数不可超过3次!");
                return ;
            }
        }else{//提现海易通
            // The hyitong route only needs an amount above zero and has no daily count check.
            if (amount <= 0){
                ToastUtil.showShort(this,"申请金额必须大于0");
                return;
            }
        }
        if (checkflag.isEmpty()) {
            ToastUtil.showShort(this, "请选择佣金代付方式");
            return;
        }
        submit();
    }

    private void submit() {
        //记录提现金额
        Pref.putString(PutforwardOrTransferaccountsActivity.this,"putAccount",mAmount.getText().toString().trim());
        if ("bank".equals(checkflag)) {
            // The reply to this call arrives in checkSuccess.
            presenterImp.checkIsCanDraw();
        }else{//如果是海易通提现。
            Intent intent = new Intent();
            // 提款金额
            intent.putExtra("amount", mAmount.getText().toString().trim());
            // This sends canWithdrawAmount as text, independent of what mWithdrawAmount shows.
            intent.putExtra("canWithdrawAmount", canWithdrawAmount + "");
            intent.setClass(PutforwardOrTransferaccountsActivity.this, HaiYiTongTransferActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 提示对话框，点击“去开通”跳转到鲸卡页面
     */
    private void tipsDialog(String msg) {
        // The confirm button opens WhaleCardActivity with pay extras and request code 201 and then
        // closes the dialog; cancel only closes it.
        final Dialog dialog = DailogUtil.CommonDialog(this, msg);
        Button cancle = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view2 = dialog.findViewById(R.id.View2);

        OK.setText("去开通");
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PutforwardOrTransferaccountsActivity.this, WhaleCardActivity.class);
                mIntent.putExtra("mType", "pay");
                mIntent.putExtra("buttonNanme", "去支付");
                mIntent.putExtra("payFlag", 1);
                startActivityForResult(mIntent, 201);
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void getSuccess(String info) {
        // 当天已经提现次数(超过3次,不可申请,显示提示语)
        try {
            JSONObject object = new JSONObject(info);
            // The "withDrawNum" key holds the count already used today, e.g. 1 gives 3 - 1 = 2
            // remaining in the prompt text. On a JSONException both fields keep their previous
            // values.
            int num = object.getInt("withDrawNum");
            certGrade = object.getInt("certGrade");
            if (1==certGrade){
                mHytPrompt.setText(R.string.authenticated);
            }else{
                mHytPrompt.setText(R.string.noauthentication);
            }
            //每天3次，减去已用次数得到剩余可提现次数
            withDrawNum = 3 - num;
            mWithDrawNum.setText("1、金额超过10元可佣金代付（今天可佣金代付" + withDrawNum + "次）");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getError(String message) {

    }

    @Override
    public void checkSuccess(String info) {
        try {
            ResponseModel r = JSON.parseObject(info,ResponseModel.class);
            // Status "1" shows the server's error message in a dialog; any other status continues
            // to the bank info screen.
            if ("1".equals(r.getStatus())){
                msgDialog(r.getErrorMsg());
            }else{
                Intent intent = new Intent();
                // 提款金额
                BigDecimal balance = new BigDecimal(""+canWithdrawAmount);
                BigDecimal myBalance = balance.subtract(new BigDecimal(withdrawAount));
                BigDecimal showAmount = new BigDecimal(withdrawAount);
                if (myBalance.compareTo(serviceAmount)< 0 ){
                    withdrawAount = balance.toString();
                    serviceAmount = calcServiceAmount(balance);
                    showAmount = balance.subtract(serviceAmount);
                }

                // Passes the net amount, the fee and the gross withdrawAount. finish() then
                // removes this screen from the back stack.
                intent.putExtra("amount", showAmount.toString());
                intent.putExtra("serviceAmount", serviceAmount.toString());
                intent.putExtra("canWithdrawAmount", withdrawAount);
                intent.setClass(PutforwardOrTransferaccountsActivity.this, PresentUnionPayInfoActivity.class);
                startActivity(intent);
                finish();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private  void msgDialog(String errorMsg){
        // A single-button dialog whose button only closes it.
        View view = View.inflate(this,R.layout.vser_dialog,null);
        TextView vser2 = (TextView) view.findViewById(R.id.vser_note);
        vser2.setText(errorMsg);
        TextView but2 = (TextView) view.findViewById(R.id.vser_button);
        but2.setText("确定");
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void checkError(String message) {

    }
}
