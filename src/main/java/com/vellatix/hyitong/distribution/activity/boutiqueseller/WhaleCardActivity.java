/*
 * Shows the price and validity of a membership card and takes payment for it, either by WeChat or
 * by account balance. Prices, validity and the buyer ID come from intent extras, or from a
 * supplier query when mType is "pay". Tapping ll_pay opens a PayPopupWindow, and its confirm
 * button starts the chosen payment path. Presenter replies come back to onSuccess or onError,
 * which branch on the request address. WeChat results arrive instead through the
 * PayUtils.PayResult broadcast. Both paths end in setPaySuccess, and the shared paySuccess flag
 * decides whether goBack returns RESULT_OK.
 */
package com.vellatix.hyitong.distribution.activity.boutiqueseller;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.SettingPasswordActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.lxbase.PayUtils;
import com.vellatix.hyitong.distribution.model.BoutiqueSellerInfoModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.WxPaySignModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.boutiqueseller.BoutiqueSellerPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.boutiqueseller.BoutiquesellerView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DateUtil;
import com.vellatix.hyitong.distribution.utils.DisplayUitl;
import com.vellatix.hyitong.distribution.utils.JsonUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.RefreshUserInfoUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.wechat.WeChatPay;
import com.vellatix.hyitong.distribution.view.PayPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WhaleCardActivity extends BaseActivity implements OnClickListener, BoutiquesellerView {

    private LinearLayout menu_bar_back, ll_pay;
    private TextView title_name, tv_pay, tiem_of_validity, tv_promotion_price, tv_original_price;
    /**
     * buyerID is sent as orderIDs in the payment body; memberInValidateDate is shown as text and,
     * on renewal, parsed with the yyyy年MM月dd日 pattern.
     */
    private String buyerID, memberInValidateDate, supplierName;
    private BoutiqueSellerPresenterImp presenterImp;
    private PayPopupWindow mPayPopupWindow;
    private PayBroadcastReceiver payBroadcastReceiver;
    /**
     * payFlag 1 gives the opening message in setPaySuccess and any other value the renewal
     * message; payType comes from the popup, where 0 means nothing is selected and 2 or 6 pick a
     * payment path.
     */
    private int payFlag, payType;
    /**
     * Everywhere a charge is computed, the promotion price is used unless it is zero or negative,
     * in which case the original price is used.
     */
    private float memberOriginalPrice, memberPromotionPrice;
    private String mType;
    /**
     * weixinDlg is the WeChat loading spinner; dialogNote is the password dialog that the
     * password-check reply and onError dismiss.
     */
    private Dialog weixinDlg, dialogNote;
    /**
     * Set only by setPaySuccess and reset before each new attempt; goBack reads it.
     */
    private boolean paySuccess = false;

    @Override
    public int getLayoutId() {
        return R.layout.whalecard_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tiem_of_validity = (TextView) findViewById(R.id.tiem_of_validity);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        tv_promotion_price = (TextView) findViewById(R.id.tv_promotion_price);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
    }

    @Override
    protected void initData() {
        title_name.setText("鲸鱼黑卡");
        mType = this.getIntent().getStringExtra("mType");
        String buttonNanme = this.getIntent().getStringExtra("buttonNanme");
        tv_pay.setText(buttonNanme);
        // Missing extra defaults to 1, which counts as a first opening rather than a renewal.
        payFlag = this.getIntent().getIntExtra("payFlag", 1);
        // In "pay" mode these fields keep their defaults (0 and null) until the supplier query
        // reply fills them in and calls setDate again.
        if (!"pay".equals(mType)) {
            buyerID = this.getIntent().getStringExtra("buyerID");
            memberOriginalPrice = this.getIntent().getFloatExtra("memberOriginalPrice", 0);
            memberPromotionPrice = this.getIntent().getFloatExtra("memberPromotionPrice", 0);
            memberInValidateDate = this.getIntent().getStringExtra("memberInValidateDate");
            supplierName = this.getIntent().getStringExtra("supplierName");
        }
        setDate();
        // Registered here and unregistered in onDestroy, so the two must stay paired.
        registerBroadcast();
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        ll_pay.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new BoutiqueSellerPresenterImp(this);
        // The reply caches in preferences whether a transaction password exists; the balance path
        // in onClick reads that cache.
        presenterImp.isHasPassword(memberId, "", "");
        if ("pay".equals(mType)) {
            presenterImp.selectSelectedSuppliers(memberId,
                    "https://mobile.shopapi.example:446/selectedSupplier/selectSelectedSuppliers", "load");
        }

    }

    private void setDate() {
        // Float concatenation prints one decimal, for example 99 gives "(年费￥99.0 ".
        tv_promotion_price.setText("(年费￥" + memberPromotionPrice + " ");
        tv_original_price.setText("原价￥" + memberOriginalPrice);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (StringUtils.isEmpty(memberInValidateDate)) {
            tiem_of_validity.setText("有效期1年");
        } else {
            tiem_of_validity.setText("有效期至" + memberInValidateDate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                goBack();
                break;
            // The popup is given this activity as its click listener, so its confirm button
            // arrives here; this case only fires after ll_pay has created the popup.
            case R.id.ppl_confirm_but:
                payType = mPayPopupWindow.getSelectionPayType();
                if (payType != 0) {
                    if (payType == 2) {
                        // The spinner is also passed to WeChatPay once the signed request returns,
                        // and onStop and onResume dismiss it.
                        weixinDlg = DailogUtil.showLoadingDialog(this, "微信支付...");
                        presenterImp.monetaryTransaction(getContent(payType), payType + "", "pay");
                    } else if (6 == payType) {
                        String payPassword = Pref.getString(this, "PAY_PASSWORD", "");
                        // An empty cached flag means no transaction password, so the user is sent
                        // to set one instead of paying.
                        if (StringUtils.isEmpty(payPassword)) {
                            Intent intent = new Intent(this, SettingPasswordActivity.class);
                            intent.putExtra("type", "pay");
                            startActivity(intent);
                        } else {
                            float payMoney = memberPromotionPrice;
                            if (memberPromotionPrice <= 0) {
                                payMoney = memberOriginalPrice;
                            }
                            // Example: promotion price 0 and original price 199 means a balance of
                            // 150 is rejected here, before any password is asked for.
                            if (mPayPopupWindow.getAccount() < payMoney) {
                                toast("余额不足，请选择其他付款方式");
                                return;
                            }
                            dialogPassword();
                        }
                    }
                } else {
                    ToastUtil.showShort(this, "请选择支付方式");
                }
                break;
            case R.id.ll_pay:
                float payPrice;
                if (memberPromotionPrice <= 0) {
                    payPrice = memberOriginalPrice;
                } else {
                    payPrice = memberPromotionPrice;
                }
                // The popup is built only once, so the price it shows is the one current at the
                // first tap.
                if (mPayPopupWindow == null) {
                    mPayPopupWindow = new PayPopupWindow(this, payPrice,
                            DisplayUitl.getDisplayWidthPixels(this),
                            DisplayUitl.getDisplayHeightPixels(this) - DisplayUitl.dip2px(this, 25));
                    mPayPopupWindow.setOnclickListener(this);
                }
                mPayPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                break;
        }
    }

    private void dialogPassword() {
        // The password is only checked remotely; the CheckIsTransactionPasswordRight reply
        // dismisses this dialog and, if the password is right, submits the balance transaction.
        dialogNote = DailogUtil.CommonDialog(this, R.layout.input_password_layout);
        final EditText mEdit = (EditText) dialogNote.findViewById(R.id.edit_password);
        mEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Button Cancel = (Button) dialogNote.findViewById(R.id.del_per_dia_cancel);
        dialogNote.show();
        Cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNote.dismiss();

            }
        });
        Button save = (Button) dialogNote.findViewById(R.id.del_per_dia_save);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mEdit.getText().toString();
                // A blank entry is rejected locally, with no request sent.
                if (StringUtils.isBlank(password)) {
                    toast("密码不能为空");
                    return;
                }
                presenterImp.checkPassword(memberId, password, "", "");
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack runs for every key code before the default handling.
        goBack();
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Without a successful payment no result is set, so the caller receives the default
        // cancelled result.
        if (paySuccess) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /*
     * 支付接口
     * */
    private String getContent(int RechargePlatForm) {
        // Builds the monetaryTransaction request body. A JSONException is only printed, and
        // whatever was put before it is still returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberID", memberId);
            // 支付金额
            if (memberPromotionPrice <= 0) {
                obj.put("amount", memberOriginalPrice);
            } else {
                obj.put("amount", memberPromotionPrice);
            }
            obj.put("orderIDs", buyerID);
            obj.put("couponID", "");
            obj.put("rechargeType", "24");
            obj.put("rechargePlatForm", RechargePlatForm + "");// 充值平台 2：微信 6：预付款
            obj.put("appType", 3);
            obj.put("applicationType", "Android");// 请求的客户端
            obj.put("appName", "鲸品家");
            obj.put("appPackage", "com.vellatix.hyitong.distribution");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (weixinDlg != null) {
            weixinDlg.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the WeChat app resumes this activity, which clears a spinner that would
        // otherwise remain.
        if (weixinDlg != null) {
            weixinDlg.dismiss();
        }
    }

    @Override
    public void onSuccess(String model, String urlFlag, String sgin) {
        // Any exception thrown inside a branch, such as a null field in a reply, is caught at the
        // end and only printed.
        try {
            if (urlFlag.equals("https://service-a.example:446/rechargeRecord/monetaryTransaction")) {
                if (mPayPopupWindow.isShowing()) {
                    mPayPopupWindow.dismiss();
                }
                ResponseModel response = JSON.parseObject(model, ResponseModel.class);
                String rechargeRecordID = response.getRechargeRecordID();

                // A transaction counts only when the reply carries a non-empty rechargeRecordID;
                // payType decides whether WeChat or balance handling follows.
                if (rechargeRecordID.length() > 0 && payType == 2) {
                    Pref.putString(this, "wechatPayState", "2");
                    if (StringUtils.isEmpty(response.getWxPaySign())) {
                        weixinDlg.dismiss();
                        toast("微信支付失败");
                        return;
                    }
                    WxPaySignModel wxpaySign = JSON.parseObject(response.getWxPaySign(), WxPaySignModel.class);
                    // The WeChat outcome is not returned here; it arrives later through
                    // PayBroadcastReceiver.
                    new WeChatPay(this, weixinDlg).wxPayRequest("1", wxpaySign);
                } else if (rechargeRecordID.length() > 0 && payType == 6) {
                    // Status 0 completes the purchase; 1 and 2 both show insufficient balance; 3
                    // and 4 show their own messages; any other value shows nothing.
                    ResponseModel res = JSON.parseObject(model, ResponseModel.class);
                    if ("0".equals(res.getStatus())) {
                        setPaySuccess();
                    } else if ("1".equals(res.getStatus())) {
                        ToastUtil.showShort(this, "余额不足");
                    } else if ("2".equals(res.getStatus())) {
                        ToastUtil.showShort(this, "余额不足");
                    } else if ("3".equals(res.getStatus())) {
                        ToastUtil.showShort(this, "支付失败");
                    } else if ("4".equals(res.getStatus())) {
                        ToastUtil.showShort(this, "库存不足");
                    }

                }

            } else if (urlFlag.equals("https://service-a.example:446/selectedSupplier/selectSelectedSuppliers")) {
                BoutiqueSellerInfoModel sellerInfo = JSON.parseObject(model, BoutiqueSellerInfoModel.class);
                memberInValidateDate = sellerInfo.getMemberInValidateDate();
                memberOriginalPrice = sellerInfo.getMemberOriginalPrice();
                memberPromotionPrice = sellerInfo.getMemberPromotionPrice();
                // The first entry of the returned list supplies the buyer ID and the supplier
                // name, and setDate then redraws prices and validity.
                buyerID = sellerInfo.getList().get(0).getMemberID();
                supplierName = sellerInfo.getList().get(0).getMemberNickName();
                setDate();
            } else if (urlFlag.equals("https://service-b.example:446/api/Account/ChecklsHasTransactionPassword")) {
                try {
                    String status = JsonUtil.getJsonValue(model, "Status");
                    // Status 1 stores a non-empty marker and status 0 clears it; any other status,
                    // or a parse failure, leaves the cached value as it was.
                    if (StringUtils.equals("1", status)) {// 设置了密码
                        Pref.putString(this, "PAY_PASSWORD", "PAY_PASSWORD");
                    } else if (StringUtils.equals("0", status)) {// 没有设置密码
                        Pref.putString(this, "PAY_PASSWORD", "");
                    }
                } catch (Exception e) {
                }
            } else if (urlFlag.equals("https://service-b.example:446/api/Account/CheckIsTransactionPasswordRight")) {
                // The dialog closes before the status is read, so after a wrong password the user
                // must start again from the confirm button.
                dialogNote.dismiss();
                try {
                    String status = JsonUtil.getJsonValue(model, "Status");
                    if (StringUtils.equals("0", status)) {// 支付密码正确
                        // Cleared before resubmitting, so an earlier success does not carry over
                        // into this attempt.
                        paySuccess = false;
                        presenterImp.monetaryTransaction(getContent(payType), payType + "", "pay");
                    } else {
                        ToastUtil.showShort(this, "密码错误");
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message, String urlFlag, String sgin) {
        // Every failed request shows the same network toast; only the password check also closes
        // its dialog.
        ToastUtil.showShort(this, "网络错误");
        if (urlFlag.equals("https://service-b.example:446/api/Account/CheckIsTransactionPasswordRight")) {// 检验支付密码
            dialogNote.dismiss();
        }
    }

    public void registerBroadcast() {
        payBroadcastReceiver = new PayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayUtils.PayResult);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payBroadcastReceiver, filter);
        }
    }

    /**
     * Maps the payResult extra to an outcome: 1 is success, -1 an exception, -2 an interruption,
     * and anything else, including a missing extra read as 0, a failure.
     */
    public class PayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PayUtils.PayResult)) {
                int payResult = intent.getIntExtra("payResult", 0);
                // Cleared first, so only a result of 1 leaves paySuccess true.
                paySuccess = false;
                if (payResult == 1) {
                    setPaySuccess();
                } else if (payResult == -1) {
                    ToastUtil.showShort(WhaleCardActivity.this, "出现异常,请重新尝试");

                } else if (payResult == -2) {
                    ToastUtil.showShort(WhaleCardActivity.this, "支付中断");

                } else {
                    ToastUtil.showShort(WhaleCardActivity.this, "支付失败");
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(payBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Marks the payment successful, stores membership flags in preferences, shows the result
     * message and refreshes the user info.
     */
    private void setPaySuccess() {
        String msg;
        paySuccess = true;
        if (1 == payFlag) {
            if ("pay".equals(mType) || "default".equals(mType)) {
                msg = "开通成功";
            } else {
                // For first openings outside "pay" and "default" modes, the message names the
                // supplier taken from the extras or from the supplier query.
                msg = "支付成功，您已成为" + supplierName + "的品牌推广店长，请到“推广-我的品牌店铺”页面推广赚钱吧。";
            }
        } else {
            // For a renewal, the stored end date is parsed, moved forward by one calendar year and
            // formatted with the same pattern for the message.
            Date date = DateUtil.StrToDate(memberInValidateDate, "yyyy年MM月dd日");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, 1);
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            String newDate = format.format(calendar.getTime());

            msg = "您已续费成功，有效期至" + newDate;
        }
        Pref.putString(this, "addSupplierPassFalg", "pass");
        Pref.putString(this, "MemberGradeCode", "2");
        tipsDialog(msg);
        RefreshUserInfoUtil.refreshUserInfo(memberId, this);
    }

    private void tipsDialog(String msg) {
        // Shows a single-button notice: the cancel button and its divider are hidden, and touches
        // outside do not close it.
        final Dialog dialog = DailogUtil.CommonDialog(this, msg);
        Button cancle = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view = (View) dialog.findViewById(R.id.View2);
        cancle.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        OK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // In "pay" mode the activity finishes without setting a result; otherwise goBack
                // returns RESULT_OK, because paySuccess is true at this point.
                if ("pay".equals(mType)) {
                    finish();
                } else {
                    goBack();
                }
            }
        });
        dialog.show();
    }

}
