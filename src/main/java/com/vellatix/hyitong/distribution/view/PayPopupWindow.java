/*
 * A bottom popup for choosing how to pay an order: balance, UnionPay, Alipay or WeChat Pay, one
 * per radio button. Building it starts a signed GET for the member's finance account. When the
 * response is parsed, the popup shows the balance and preselects balance payment if it covers the
 * price, otherwise WeChat Pay. The response callback and onCheckedChanged both write the shared
 * payType. The caller attaches a confirm handler through setOnclickListener and then reads
 * getSelectionPayType and getAccount.
 */
package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.lxbase.PayTypeEnum;
import com.vellatix.hyitong.distribution.model.FinanceAccountModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 选择支付方式popwindow
 * **/
public class PayPopupWindow  extends PopupWindow implements
		OnCheckedChangeListener {

	private LinearLayout payin_bank, payin_weixin, balance_payment;

	private final TextView bill_balance;
	private final LinearLayout ppl_ll;
	/**
	 * Order amount, compared with the fetched balance to pick the default method.
	 */
	private final float payPrice;
	/**
	 * Stays null until a balance response has been parsed, so getAccount returns 0 before then.
	 */
	private FinanceAccountModel accountModel;
	/**
	 * Starts as WeChat Pay, so a value exists even if the balance request fails or the user never
	 * taps.
	 */
	private int payType = PayTypeEnum.WECHATPAY.getValue();
	private RadioButton local_money1;
	private RadioButton local_money2;
	private RadioButton local_money3;
	private RadioButton local_money4;
	private Button confirm_but;

	public PayPopupWindow(Context context, float mPrice, int width, int height) {
		super(context);

		// 导入布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.pay_popupwindow_layout, null);
		// Tapping the root outside the content area dismisses the popup; ppl_ll swallows its own
		// clicks, so taps inside the content don't reach here.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置PopupWindow的View
		this.setContentView(view);

		payin_bank = (LinearLayout) view.findViewById(R.id.payin_bank);
		payin_weixin = (LinearLayout) view.findViewById(R.id.payin_weixin);
		balance_payment = (LinearLayout) view
				.findViewById(R.id.LL_Balance_payment);
		bill_balance = (TextView) view.findViewById(R.id.bill_balance);
		payin_bank.setVisibility(View.GONE);
		ppl_ll = (LinearLayout) view.findViewById(R.id.ppl_ll);
		// 拦截内容区域的点击，避免触发外层的关闭
		ppl_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Set before the request starts because the response callback compares it with the
		// balance.
		payPrice = mPrice;
		// The member ID comes from preferences under "MEMBERID" and is passed on even when absent
		// (null).
		loadBalance(Pref.getString(context, "MEMBERID", null));

		local_money2 = (RadioButton) view.findViewById(R.id.local_money2);
		local_money1 = (RadioButton) view.findViewById(R.id.local_money1);
		local_money2 = (RadioButton) view.findViewById(R.id.local_money2);
		local_money3 = (RadioButton) view.findViewById(R.id.local_money3);
		local_money4 = (RadioButton) view.findViewById(R.id.local_money4);
		confirm_but = (Button) view.findViewById(R.id.ppl_confirm_but);

		// 事件监听
		local_money1.setOnCheckedChangeListener(this);
		local_money2.setOnCheckedChangeListener(this);
		local_money3.setOnCheckedChangeListener(this);
		local_money4.setOnCheckedChangeListener(this);

		// 设置PopupWindow弹出窗体的高
		this.setHeight(height);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow的背景
		this.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.dialog_bg_color));
	}

	/**
	 * Sends ts, sign and MemberID as query parameters and handles the JSON reply asynchronously in
	 * the callback below.
	 */
	public void loadBalance(String memberID) {

		String url = "https://api.shop.example:446/api/Account/GetMyFinanceAccountInfo";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("MemberID", memberID);

		String ts = CommonUtil.getTimestamp();
		// The signature covers the MemberID map and this timestamp, so both must match the
		// parameters actually sent.
		String sign = CommonUtil.createIntnetSign(map, ts);

		OkHttpUtils.get().url(url).addParams("ts", ts).addParams("sign", sign)
				.addParams("MemberID", memberID).build()
				.execute(new StringCallback() {
					// On failure nothing changes: accountModel stays as it was and payType keeps
					// its current value.
					@Override
					public void onError(Call call, Exception e, int i) {
					}

					@Override
					public void onResponse(String payResultJson, int i) {
						try {
							accountModel = JSON.parseObject(payResultJson,
									FinanceAccountModel.class);
							NumberFormatUtils.setTextContext(bill_balance,
									accountModel.getBalance(), "￥");
							// Equal counts as enough: with a price of 50.0, a balance of 50 or 80
							// selects balance payment, and a balance of 30 selects WeChat Pay.
							if (payPrice <= accountModel.getBalance()) {
								// setChecked also fires onCheckedChanged, which sets the same
								// payType and clears the other buttons.
								local_money1.setChecked(true);
								payType = PayTypeEnum.ACCOUNTBALANCE.getValue();
							} else {
								local_money4.setChecked(true);
								payType = PayTypeEnum.WECHATPAY.getValue();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 设置确定点击事件
	 * **/
	public void setOnclickListener(OnClickListener click) {
		// This class does not dismiss itself on confirm; the given listener must do that if
		// needed.
		confirm_but.setOnClickListener(click);
	}

	/**
	 * 获取余额
	 * **/
	public double getAccount() {
		if (accountModel != null) {
			return accountModel.getBalance();
		} else {
			return 0;
		}

	}

	/**
	 * 获取选择的支付方式
	 * **/
	public int getSelectionPayType() {
		// The PayTypeEnum value of the button checked last, or the default chosen from the
		// balance.
		return payType;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uncheck events, including those caused by the setChecked(false) calls below, are
		// ignored, so each tap changes payType once.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.local_money1:
				payType = PayTypeEnum.ACCOUNTBALANCE.getValue();
				local_money2.setChecked(false);
				local_money3.setChecked(false);
				local_money4.setChecked(false);
				break;
			case R.id.local_money2:
				payType = PayTypeEnum.UNIONPAYCH.getValue();
				local_money1.setChecked(false);
				local_money3.setChecked(false);
				local_money4.setChecked(false);
				break;
			case R.id.local_money3:
				payType = PayTypeEnum.ALIPAY.getValue();
				local_money2.setChecked(false);
				local_money1.setChecked(false);
				local_money4.setChecked(false);
				break;
			case R.id.local_money4:
				payType = PayTypeEnum.WECHATPAY.getValue();
				local_money2.setChecked(false);
				local_money3.setChecked(false);
				local_money1.setChecked(false);
				break;
			default:
				break;
			}
		}
	}

}
