/*
 * Lets a tour leader pay on behalf of group members. It loads the currency list first, then the
 * member list, and shows one editable row per member with an amount, a currency and an exchange
 * rate. Each edit, tick or currency pick updates that member's ListBean and calls refershUI, which
 * sums the ticked rows per currency and converts them with each row's rate for the summary line.
 * Confirm checks the ticked rows and submits them, and the reply opens a payment popup whose
 * choice starts WeChat pay or the bank page. The last currency used is shared by all rows through
 * lastCheckCurrency and kept in Pref between visits.
 */
package com.vellatix.hyitong.distribution.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kj_frameforandroid.ui.BindView;
import com.google.gson.reflect.TypeToken;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.mine.MyBillActivity;
import com.vellatix.hyitong.distribution.lxbase.CommonAdapter;
import com.vellatix.hyitong.distribution.lxbase.InformFragment;
import com.vellatix.hyitong.distribution.lxbase.LXActivity;
import com.vellatix.hyitong.distribution.lxbase.ListLXFragment;
import com.vellatix.hyitong.distribution.lxbase.PayTypeEnum;
import com.vellatix.hyitong.distribution.lxbase.PayUtils;
import com.vellatix.hyitong.distribution.lxbase.UrlConfig;
import com.vellatix.hyitong.distribution.lxbase.ViewHolder;
import com.vellatix.hyitong.distribution.model.CurrencyJsonModel;
import com.vellatix.hyitong.distribution.model.MemberJsonModel;
import com.vellatix.hyitong.distribution.model.SubmitMemberInfoJsonModel;
import com.vellatix.hyitong.distribution.model.SubmitPayInfoModel;
import com.vellatix.hyitong.distribution.model.WxPaySignModel;
import com.vellatix.hyitong.distribution.utils.DisplayUitl;
import com.vellatix.hyitong.distribution.utils.GsonUtil;
import com.vellatix.hyitong.distribution.utils.PointLengthFilter;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.wechat.WeChatPay;
import com.vellatix.hyitong.distribution.view.PayPopupWindow;
import com.vellatix.hyitong.distribution.view.RankingPopupWindow;
import com.vellatix.hyitong.distribution.view.TextPopupWindow;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 代付
 * **/
public class PayForAnotherActivity extends LXActivity {
	@BindView(id = R.id.title_name)
	TextView titleName;
	@BindView(id = R.id.bg_title_bar)
	RelativeLayout bgTitleBar;
	/**
	 * Marked clickable; widgetClick handles taps on this id.
	 */
	@BindView(click = true, id = R.id.menu_bar_back)
	LinearLayout menuBarBack;
	@BindView(click = true, id = R.id.apfa_confirm_but)
	Button apfaConfirmBut;
	
	@BindView(id = R.id.menu_bar_back_btn)
	ImageView menuBarBackBtn;
	@BindView(id = R.id.menu_bar_btn)
	LinearLayout menuBarBtn;
	@BindView(id = R.id.menu_bar_common_btn)
	ImageView menuBarCommonBtn;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_pay_for_another_layout);
	}
	@BindView(id = R.id.root)
	FrameLayout root;
	@BindView(id = R.id.menu_bar_common)
	Button menuBarCommon;
	
	
	/**
	 * The adapter is built over this same list object, so the list is cleared and refilled in
	 * place rather than replaced.
	 */
	private List<MemberJsonModel.ListBean> dataList = new ArrayList<MemberJsonModel.ListBean>();
	/**
	 * Rebuilt by net3 on each submit from the ticked rows of dataList.
	 */
	private List<MemberJsonModel.ListBean> subDataList = new ArrayList<MemberJsonModel.ListBean>();
	/**
	 * Parsed member-list reply; net3 reads the tour group id from it and sends nothing while it is
	 * null.
	 */
	private MemberJsonModel mResult;
	private CommonAdapter<MemberJsonModel.ListBean> ada;
	private ListLXFragment mListLXFragment;
	
	@Override
	public void initWidget() {
		
		
		// Created here, but placed into root and given its adapter only in initData.
		mListLXFragment = new ListLXFragment();
		mListLXFragment.setDivider(context.getResources().getDrawable(R.color.facebackground));
		mListLXFragment.setDividerHeight(DisplayUitl.dip2px(context, 1));
		
	}
	@Override
	public void initData() {
		titleName.setText("领队代付");
		// The US locale gives a point as decimal separator, and with grouping off 1234.5 prints as
		// "1234.5" rather than "1,234.5". This lets a formatted rate be stripped of its label and
		// read back by Double.valueOf.
		nf = NumberFormat.getInstance(Locale.US);
		nf.setGroupingUsed(false);
		// Built once so each bind can compare a field's filters by reference and set them only
		// when the field does not already hold these arrays.
		len2 = new InputFilter[] { new PointLengthFilter("1000000000", 2) };
		len5 = new InputFilter[] { new PointLengthFilter("1000", 5) };
		off = DisplayUitl.dip2px(context, 16);
		
		// Starts the load chain: the currency reply calls net2. Member rows need currencyMap and
		// lastCheckCurrency, so members are requested only after currencies arrive.
		net1();
		
		
		// Shown at once; an empty currency or member reply later puts an InformFragment into the
		// same container.
		changeFragment(R.id.root, mListLXFragment);
		mListLXFragment.setAdapter(ada = new CommonAdapter<MemberJsonModel.ListBean>(context, dataList, 
				R.layout.item_pay_for_other_layout){

			
			// Adapter-wide, not per row. The currency popup is built only once, with the listener
			// from the first tap, so that listener reads the row from these fields, which each
			// unit tap overwrites.
			public ViewHolder mhelper;
			public MemberJsonModel.ListBean mitem;
			@Override
			public void convert(final ViewHolder helper , final MemberJsonModel.ListBean item) {
				
				helper.setText(R.id.ipfo_name_tv, item.getMemberNickName());
				// A reused row first drops the watchers of the member it showed before, then shows this
				// member's amount and choice.
				((EditText)helper.getView(R.id.ipfo_amount_et)).removeTextChangedListener((TextWatcher) helper.getView(R.id.ipfo_amount_et).getTag());
				((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).removeTextChangedListener((TextWatcher) helper.getView(R.id.ipfo_exchange_rate_et).getTag());
				helper.setImageResource(R.id.ipfo_check_iv, item.isCheck() ? R.drawable.choose_img : R.drawable.not_choose);
				
				//输入金额
				if (((EditText)helper.getView(R.id.ipfo_amount_et)).getFilters() != len2) {
					((EditText)helper.getView(R.id.ipfo_amount_et)).setFilters(len2);
				}
				// Filled while no watcher is attached, so showing a stored amount does not count
				// as an edit.
				helper.setText(R.id.ipfo_amount_et, item.getPayAmount());
				TextWatcher amountWatcher = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {

						// Typing an amount moves the member to lastCheckCurrency, the currency
						// last picked, edited or ticked on any row. It also rewrites the unit and
						// rate fields to match.
						item.setCurrencyCode(lastCheckCurrency.getCurrencyCode());
						item.setCurrencyName(lastCheckCurrency.getCurrencyName());
						item.setExchangeRate(lastCheckCurrency.getExchangeRate());

						helper.setText(R.id.ipfo_unit_stv, lastCheckCurrency.getCurrencyName());
						// This setText fires the row's rate watcher, which strips the label and
						// stores the rate. For example, rate "6.8" becomes "汇率:6.8" and is stored
						// back as "6.8".
						helper.setText(R.id.ipfo_exchange_rate_et, "汇率:" + nf.format(Double.valueOf(lastCheckCurrency.getExchangeRate())));
						
						
						
						
						// Kept as raw text; an empty or unparsable amount is dealt with later by
						// refershUI and the confirm check.
						item.setPayAmount(s.toString());
						// Any edit ticks the row, so typing an amount is enough to include the
						// member.
						if (!item.isCheck()) {
							item.setCheck(true);
							helper.setImageResource(R.id.ipfo_check_iv, R.drawable.choose_img);
						}
						checkmyTextColor(helper,item);   // 改变值的颜色
						// false redraws only the totals and summary. Notifying the adapter would
						// rebind every row, including the one being typed in.
						refershUI(false);
					}
				};
				((EditText)helper.getView(R.id.ipfo_amount_et)).addTextChangedListener(amountWatcher);
				// Kept on the view so the removal at the top of the next bind can find it.
				helper.getView(R.id.ipfo_amount_et).setTag(amountWatcher);
				
				//汇率
				((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setText("汇率:" + item.getExchangeRate());
				
				//人民币不能改汇率
				if (item.getCurrencyCode() == 1) {
					((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setEnabled(false);
				}else {
					((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setEnabled(true);
				}
				
				if (((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).getFilters() != len5) {
					((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setFilters(len5);
				}
				((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// On focus the label is removed and the cursor is moved to the end, so
						// only the number is edited. On leaving, the label is added back if it is
						// missing. Each setText here also runs the rate watcher.
						if (hasFocus) {
							((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setText(((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).getText().toString().replace("汇率:", ""));
							((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setSelection(((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).getText().length());
						} else {
							if (!((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).getText().toString().contains("汇率:")) {
								((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setText("汇率:" + ((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).getText().toString());
							}
						}
						
					}
				});
				
				((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Done closes the keyboard. Returning true marks every editor action as
						// handled.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							DisplayUitl.closeSoftKeyboard(context);
						}
						return true;
					}
				});
				
				TextWatcher rateWatcher = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
						// The rate text can hold the "汇率:" label, for example after the amount
						// watcher or the currency popup sets it; only the number after it is kept.
						item.setExchangeRate(s.toString().replace("汇率:", ""));
						
						// The row's currency with its new rate becomes the default for rows edited
						// next. saveLastCurrency keeps the old default when the text does not
						// parse, for example an empty field.
						saveLastCurrency(item.getCurrencyCode(), item.getCurrencyName(), item.getExchangeRate());
						
						if (!item.isCheck()) {
							item.setCheck(true);
							helper.setImageResource(R.id.ipfo_check_iv, R.drawable.choose_img);
						}
						checkmyTextColor(helper,item);
						refershUI(false);
					}
				};
				((EditText)helper.getView(R.id.ipfo_exchange_rate_et)).addTextChangedListener(rateWatcher);
				helper.getView(R.id.ipfo_exchange_rate_et).setTag(rateWatcher);
				
				

				
				
				// The row's currency is saved as the default before the flip, so both ticking and
				// unticking set it.
				helper.getView(R.id.ipfo_check_iv).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						saveLastCurrency(item.getCurrencyCode(), item.getCurrencyName(), item.getExchangeRate());
						item.setCheck(!item.isCheck());
						if (item.isCheck()) {
							helper.setImageResource(R.id.ipfo_check_iv, R.drawable.choose_img);
						}else {
							helper.setImageResource(R.id.ipfo_check_iv, R.drawable.not_choose);
						}
						refershUI(false);
					}
				});
				
				// Shows the member's mobile number in a popup beside the icon.
				helper.getView(R.id.ipfo_phone_iv).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showPhone(v,item.getMobile());
					}
				});
				
				// Colours follow the tick state on each bind, since a reused view may still carry
				// the previous member's colours.
				checkmyTextColor(helper,item);
				
				// Looks up the display name by the member's currency code in currencyMap, which is
				// filled before any member is loaded.
				helper.setText(R.id.ipfo_unit_stv, currencyMap.get(item.getCurrencyCode()).getCurrencyName());
				
				helper.getView(R.id.ipfo_unit_stv).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						// Recorded before the popup opens, so the shared listener writes to the
						// row that was tapped.
						mhelper = helper;
						mitem = item;
						showPopupWindow(new RankingPopupWindow.Listener() {

							@Override
							public void onPopupWindowDismissListener() {

							}

							@Override
							public void onItemClickListener(int position) {
								if (mhelper != null) {
									// position indexes currencyList because the popup shows
									// currencyNameList, which is filled in the same loop and
									// order. The picked currency becomes both the default and this
									// member's currency, with its rate as held in the list.
									saveLastCurrency(currencyList.get(position).getCurrencyCode(), 
											currencyList.get(position).getCurrencyName(), 
											currencyList.get(position).getExchangeRate());
									
									mitem.setCurrencyCode(currencyList.get(position).getCurrencyCode());
									mitem.setCurrencyName(currencyList.get(position).getCurrencyName());
									mitem.setExchangeRate(currencyList.get(position).getExchangeRate());
									
									if (mitem.getCurrencyCode() == 1) {
										((EditText)mhelper.getView(R.id.ipfo_exchange_rate_et)).setEnabled(false);
									}else {
										((EditText)mhelper.getView(R.id.ipfo_exchange_rate_et)).setEnabled(true);
									}
									
									mhelper.setText(R.id.ipfo_unit_stv, currencyList.get(position).getCurrencyName());
									// Fires this row's rate watcher, which stores the number and
									// saves the default again.
									mhelper.setText(R.id.ipfo_exchange_rate_et, "汇率:" + nf.format(Double.valueOf(currencyList.get(position).getExchangeRate())));
									if (!mitem.isCheck()) {
										mitem.setCheck(true);
										mhelper.setImageResource(R.id.ipfo_check_iv, R.drawable.choose_img);
									}
									checkmyTextColor(mhelper,mitem);
									refershUI(false);
								}
								
							}
						}, v);
					}
				});
			}
			
		});
		
	}
	
	/**
	 * Ticked rows use the normal text colour and unticked rows the hint colour, on the name,
	 * amount, rate and unit views.
	 */
	private void checkmyTextColor(ViewHolder helper, MemberJsonModel.ListBean item) {
		if (item.isCheck()) {
			helper.setTextColor(R.id.ipfo_name_tv, getResources().getColor(R.color.black_other));
			helper.setTextColor(R.id.ipfo_amount_et, getResources().getColor(R.color.black_other));
			helper.setTextColor(R.id.ipfo_exchange_rate_et, getResources().getColor(R.color.black_other));
			helper.setTextColor(R.id.ipfo_unit_stv, getResources().getColor(R.color.black_other));
		}else {
			helper.setTextColor(R.id.ipfo_name_tv, getResources().getColor(R.color.textcolor_hint));
			helper.setTextColor(R.id.ipfo_amount_et, getResources().getColor(R.color.textcolor_hint));
			helper.setTextColor(R.id.ipfo_exchange_rate_et, getResources().getColor(R.color.textcolor_hint));
			helper.setTextColor(R.id.ipfo_unit_stv, getResources().getColor(R.color.textcolor_hint));
		}
	}
	
	
	
	/**
	 * Requests currencies; onSuccess handles the reply under GetCurrencyListURL.
	 */
	@Override
	public void net1() {
		UrlConfig.GetCurrencyList(kJHttp,this);
	}

	@Override
	public void net2() {
		// Requests the members for the logged-in leader's id; this is called only from the
		// currency reply.
		UrlConfig.GetGroupToMemberList(kJHttp,userBean.getMemberId(),this);
	}
	
	/**
	 * Sends the leader id, the loaded tour group id and the ticked members as one JSON body.
	 * Nothing is sent when the id is empty, no member list is loaded or no row is ticked.
	 */
	@Override
	public void net3() {
		
		if (StringUtil.isEmpty(userBean.getMemberId()) || mResult == null) {
			return ;
		}
		
		HashMap<String, Object> recordConditionMap = new HashMap<String, Object>();
		recordConditionMap.put("memberID", userBean.getMemberId());
		recordConditionMap.put("tourGroupID", mResult.getTourGroupID());
		
		// Cleared first so a second submit does not send members twice.
		subDataList.clear();
		for (MemberJsonModel.ListBean listBean : dataList) {
			if (listBean.isCheck()) {
				subDataList.add(listBean);
			}
		}
		
		if (subDataList == null || subDataList.isEmpty()) {
			return ;
		}
		// The ListBean objects go into the body as they stand, carrying whatever the row callbacks
		// stored in them.
		recordConditionMap.put("memberInfoList", subDataList);
		
		UrlConfig.SubmitGroupMemberPayInfo(kJHttp,GsonUtil.cteatJsonWithGson(recordConditionMap),this);
	}
	/**
	 * 
	 * 
	 * 
	 * 临时变量
	 * */
	private PayPopupWindow mPayPopupWindow;
	/**
	 * Submit reply; net4 and the bank page take the pay amount and pay record id from it.
	 */
	private SubmitMemberInfoJsonModel net3Result;
	private SubmitPayInfoModel net4Result;
	/**
	 * Pay method chosen in the pay popup; 0 means none was chosen.
	 */
	private int paytype;
	private InputFilter[] len2;
	private InputFilter[] len5;
	private NumberFormat nf;
	/**
	 * Requests payment for the submitted record. The pay type is passed twice, and the
	 * three-argument onSuccess reads its sign string as a pay type to choose the payment route.
	 */
	@Override
	public void net4() {
		UrlConfig.SubmitPayInfo(kJHttp,userBean.getMemberId(), net3Result.getPayAmount(),
		    	net3Result.getPayRecordID(), null, "22",""+paytype
		    	, this,""+paytype);
	}
	
	/**
	 * 币种列表框
	 * **/
	private RankingPopupWindow mRankingPopupWindow;
	private TextPopupWindow mTextPopupWindow;
	/**
	 * Currencies in reply order, which popup positions index.
	 */
	private List<CurrencyJsonModel> currencyList = new ArrayList<CurrencyJsonModel>();
	private List<String> currencyNameList = new ArrayList<String>();
	/**
	 * Keyed by currency code. A repeated code keeps the later entry in the map while both stay in
	 * the lists. Entries are the same objects as in currencyList, so a rate set through the map is
	 * seen in the list too.
	 */
	private Map<Integer, CurrencyJsonModel> currencyMap = new HashMap<Integer, CurrencyJsonModel>();
	/**
	 * Default currency for newly loaded members and typed amounts. It is set when currencies load
	 * and replaced through saveLastCurrency.
	 */
	public CurrencyJsonModel lastCheckCurrency;
	/**
	 * The popup is built on the first call with that call's listener and the name list,
	 * preselecting the first name, so currencyNameList must not be empty here. Later calls only
	 * close the keyboard and show it below the tapped view.
	 */
	private void showPopupWindow(final RankingPopupWindow.Listener listener, View view) {
		if (mRankingPopupWindow == null) {
			mRankingPopupWindow = new RankingPopupWindow(this, currencyNameList, currencyNameList.get(0), listener,null);
			mRankingPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency_bg)));
		}
		DisplayUitl.closeSoftKeyboard(context);
		mRankingPopupWindow.showAsDropDown(view);
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_back:
			finish();
			break;
		case R.id.apfa_confirm_but:
			// totalPerson is as current as the last refershUI call, which each row edit, tick or
			// currency pick makes.
			if (totalPerson > 0) {
				
				for (MemberJsonModel.ListBean listBean : dataList) {
					if (listBean.isCheck()) {
						// A ticked row with no amount stops the submit with a toast naming the
						// member.
						if (StringUtil.isEmpty(listBean.getPayAmount()) || StringUtil.isEmpty(listBean.getPayAmount())) {
							ToastUtil.showShort(context, "请核对 " + listBean.getMemberNickName() + " 的金额或汇率");
							return;
						}else {
							// The rate must parse. For example "6.8" passes, while an empty rate
							// throws and shows the same toast.
							try {
								Double.valueOf(listBean.getExchangeRate());
							} catch (NumberFormatException e) {
								ToastUtil.showShort(context, "请核对 " + listBean.getMemberNickName() + " 的金额或汇率");
								return;
							}
						}
						
					}
				}
				
				net3();
			}else {
				ToastUtil.showShort(context, "请选择代付成员");
			}
			break;
		// Confirm button of the pay popup.
		case R.id.ppl_confirm_but:
			// 去支付
			//非0 值
			paytype  = mPayPopupWindow.getSelectionPayType();
			if (paytype != 0) {
				net4();
			}else {
				ToastUtil.showShort(context, "请选择支付方式");
			}
			
			break;
		default:
			break;
		}
	}
	/**
	 * Routes the reply by matching its request URL: members, currencies or the submit.
	 */
	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		if (url.contains(UrlConfig.GetGroupToMemberListURL)) {
				mResult = 
						GsonUtil.parseJsonWithGson(t, MemberJsonModel.class);
				
				dataList.clear();
				// A missing or empty member list replaces the list fragment with a notice.
				if (mResult == null || mResult.getList() == null || mResult.getList().size() == 0) {
					InformFragment mInformFragment = new InformFragment();
					mInformFragment.setContent("未找到团员信息",null,R.drawable.noorder);
					changeFragment(R.id.root, mInformFragment);
				}else {
					// Every member starts in lastCheckCurrency, so rows open in the currency used
					// last, even across visits.
					for (MemberJsonModel.ListBean jsonBean : mResult.getList()) {
						jsonBean.setCurrencyCode(lastCheckCurrency.getCurrencyCode());
						jsonBean.setCurrencyName(lastCheckCurrency.getCurrencyName());
						jsonBean.setExchangeRate("" + lastCheckCurrency.getExchangeRate());
					}
					dataList.addAll(mResult.getList());
					ada.notifyDataSetChanged();
				}
				
				
		}else if (url.contains(UrlConfig.GetCurrencyListURL)) {
			// This local list shadows the member reply field of the same name, which stays
			// untouched here.
			List<CurrencyJsonModel> mResult = 
					GsonUtil.parseJsonWithGson(t, new TypeToken<List<CurrencyJsonModel>>(){}.getType());
			// All three are cleared together so the lists and map never mix two replies.
			currencyList.clear();
			currencyNameList.clear();
			currencyMap.clear();
			if (mResult == null || mResult.size() == 0) {
				InformFragment mInformFragment = new InformFragment();
				mInformFragment.setContent("未找到货币信息",null,R.drawable.noorder);
				changeFragment(R.id.root, mInformFragment);
			}else {
				
				for (CurrencyJsonModel currencyBean : mResult) {
					
					currencyList.add(currencyBean);
					currencyNameList.add(currencyBean.getCurrencyName());
					currencyMap.put(currencyBean.getCurrencyCode(), currencyBean);
				}
				
				// A stored currency takes precedence over code 5. Its saved rate is written into
				// the matching map entry, so the popup and new rows use the rate entered last.
				CurrencyJsonModel lastCurrency = getLastCurrency();
				if (lastCurrency == null) {
					lastCheckCurrency = currencyMap.get(5);
				}else {
					lastCheckCurrency = lastCurrency;
					currencyMap.get(lastCheckCurrency.getCurrencyCode()).setExchangeRate(lastCheckCurrency.getExchangeRate());
				}
				
				// Runs before any member is loaded, with totalPerson 0, so the summary starts at
				// zeros.
				updataWarpLinearLayout();
				//请求团员
				net2();
				
			}
		}else if (url.contains(UrlConfig.SubmitGroupMemberPayInfoURL)) {
			
			net3Result = 
					GsonUtil.parseJsonWithGson(t, SubmitMemberInfoJsonModel.class);
			if (mResult == null) {
				return;
			} 
			// A non-zero result code ends here without opening the pay popup.
			if (net3Result.getResultCode()!=0) {
				return;
			}
			
			// Built once, full screen width and screen height less 25dp, and shown from the top of
			// the window.
			if (mPayPopupWindow == null) {
				mPayPopupWindow = new PayPopupWindow(context, 0f, 
						DisplayUitl.getDisplayWidthPixels(context), 
						DisplayUitl.getDisplayHeightPixels(context) - DisplayUitl.dip2px(context, 25));
			    mPayPopupWindow.setOnclickListener(context);
			}
			mPayPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
		}
	}
	@Override
	public void onSuccess(String url, String t, String sign) {

		super.onSuccess(url, t, sign);
		if (url.contains(UrlConfig.SubmitPayInfoURL)) {
			
			
			net4Result = GsonUtil.parseJsonWithGson(t, SubmitPayInfoModel.class);
			
			// Status "0" closes the pay popup and starts the route that the sign names.
			if (net4Result.getStatus().equals("0")) {
				
				if(mPayPopupWindow.isShowing()){
					mPayPopupWindow.dismiss();
				}

				if (Integer.valueOf(sign) == PayTypeEnum.WECHATPAY.getValue()) {
					new WeChatPay(context, mLoadingDialog).wxPayRequest("1", GsonUtil.parseJsonWithGson(net4Result.getWxPaySign(), WxPaySignModel.class));
					
				}else if (Integer.valueOf(sign) == PayTypeEnum.UNIONPAYCH.getValue()) {
					// The bank page gets the recharge record id from this reply, and the submitted
					// pay record id and amount from the submit reply.
					Intent intent = new Intent();
					intent.putExtra("payType", "1");
					intent.putExtra("rechargeRecordID",net4Result.getRechargeRecordID());
					intent.putExtra("supplierFlag","");
					intent.putExtra("orderID", net3Result.getPayRecordID());
					intent.putExtra("amount", ""+net3Result.getPayAmount());
					intent.putExtra("name", "代付充值");
					intent.putExtra("flag", "1");
					intent.putExtra("type","");
					intent.setClass(PayForAnotherActivity.this,PayinBankActivity.class);
					startActivity(intent);
				}
			}
		}
		
	}
	
	
	/**
	 * Recomputes everything from scratch. Each currency's price is cleared, then each ticked
	 * member adds its amount to its currency's price and amount times rate to totalPirce. For
	 * example, two ticked rows of 100 and 50 at rate 6.8 in one currency give price "150.0" and
	 * totalPirce 1020. A row that fails to parse still counts in totalPerson: a bad amount adds
	 * nothing, and a bad rate adds the amount to its currency but not to the converted total.
	 */
	public void refershUI(boolean isRefershMember) {
		totalPirce = 0f;
		totalPerson = 0;
		for (CurrencyJsonModel model : currencyList) {
			model.setPrice(null);
		}
		for (MemberJsonModel.ListBean jsonBean : dataList) {
			try{
				if (jsonBean.isCheck()) {
					totalPerson = totalPerson + 1;
					CurrencyJsonModel currencyBean = currencyMap.get(jsonBean.getCurrencyCode());
					double currencyPrice;
					double price;
					double exchangeRate;
					currencyPrice = 0f;
					price = 0f;
					if (StringUtil.notEmpty(jsonBean.getPayAmount())) {
						price = Double.valueOf(jsonBean.getPayAmount()).doubleValue();
					}
					if (StringUtil.notEmpty(currencyBean.getPrice())) {
						currencyPrice = Double.valueOf(currencyBean.getPrice()).doubleValue();
					}
					// The price is stored as the text of a double, e.g. "150.0", and parsed again
					// by the next row and by the summary.
					currencyBean.setPrice((currencyPrice + price)+"");
					if (StringUtil.notEmpty(jsonBean.getExchangeRate())) {
						exchangeRate = Double.valueOf(jsonBean.getExchangeRate()).doubleValue();
						totalPirce += exchangeRate * price;
					}
				}
			} catch (NumberFormatException e){
				
			}
		}
		// Only true rebinds the rows; every row callback passes false.
		if (isRefershMember) {
			ada.notifyDataSetChanged();	
		}
		updataWarpLinearLayout();
		apfaTotalPersonTv.setText(totalPerson+"");
	}

	@BindView(id = R.id.list_text_tv)
	TextView listTextTv;
	
	@BindView(id = R.id.apfa_total_person_tv)
	TextView apfaTotalPersonTv;
	
	
	
	private int totalPerson;
	private double totalPirce;

	int padding;
	int off;
	int[] position = new int[2];
	/**
	 * 更新ui数据
	 * */
	void updataWarpLinearLayout() {
		StringBuffer sb = new StringBuffer();
		
		if (totalPerson > 0) {
			for (CurrencyJsonModel currencyJsonBean : currencyList) {
				try{
					if (Double.valueOf(currencyJsonBean.getPrice()) > 0) {
						Log.e("----------------------",currencyJsonBean.getPrice());
						sb.append("<font color='#FF0000'>"+ nf.format(Double.valueOf(currencyJsonBean.getPrice())) + "</font>"
								+ currencyJsonBean.getCurrencyName() +"&emsp");
					}
				} catch (NumberFormatException e){
					sb.append("<font color='#FF0000'>"+ "--" + "</font>"
							+ currencyJsonBean.getCurrencyName() +"&emsp");
				} catch (NullPointerException e) {
					
				}

			}
			// When every currency was skipped, a single 0 元 is shown in their place.
			if (sb.length() == 0) {
				sb.append("<font color='#FF0000'>"+ 0 + "</font>"
						+ "元&emsp");
			}
			
			// Rounding to two decimals before the check stops tiny totals such as 0.001 from being
			// shown as a positive value. The point is always the decimal separator, as Double.valueOf
			// reads it.
			totalPirce = Double.valueOf(String.format(Locale.US, "%.2f", totalPirce));
			if (totalPirce > 0) {

				sb.append("<font color='#2f2f2f'>"+ "折合人民币" + "</font>"
						+ "<font color='#FF0000'>"+ nf.format(totalPirce) + "</font>"
						+ "元" +"&emsp");
			}else {
				
				sb.append("<font color='#2f2f2f'>"+ "折合人民币" + "</font>"
						+ "<font color='#FF0000'>"+ 0 + "</font>"
						+ "元" +"&emsp");
			}
		}else {
			// With nobody ticked, both parts show zero.
			sb.append("<font color='#FF0000'>"+ 0 + "</font>"
					+ "元" +"&emsp");
			sb.append("<font color='#2f2f2f'>"+ "折合人民币" + "</font>"
					+ "<font color='#FF0000'>"+ 0 + "</font>"
					+ "元" +"&emsp");
		}
		
		// Html.fromHtml turns the font tags into coloured spans.
		listTextTv.setText(Html.fromHtml(sb.toString()));
	
	}

	@Override
	public void registerBroadcast() {
		// 创建注册广播
		mbcr = new PayBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(PayUtils.PayResult);
		registerReceiver(mbcr, filter);
	}
	
	@Override
	public void unRegisterBroadcast() {
		this.unregisterReceiver(mbcr);
	}
	
	/**
	 * 自定义广播接收器
	 * **/
	public class PayBroadcastReceiver extends BroadcastReceiver{

		/**
		 * A payResult of 1 opens the bill screen and closes this one. Any other value, including a
		 * missing extra read as 0, shows a failure toast.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(PayUtils.PayResult)) {
			  if (intent.getIntExtra("payResult", 0)==1) {
				  Intent mIntent = new Intent(context, MyBillActivity.class);
				  context.startActivity(mIntent);
				  finish();
			  }else {
				  ToastUtil.showShort(context, "支付失败");
			  }
			}
			
		}
		
	}
	private PayBroadcastReceiver mbcr;
	
	@Override
	protected void onDestroy() {
		// Runs before super so the default is written while context and userBean are still in use.
		saveGlobalLastCurrency();
		super.onDestroy();
	}
	
	/**
	 * Replaces the default only when the rate parses, so an empty or partial rate keeps the
	 * previous default.
	 */
	private void saveLastCurrency(int mCurrencyCode, 
			String mCurrencyName,
			String mExchangeRate) {
		try {
			Double.valueOf(mExchangeRate);
			// A new object each time: with nothing stored, lastCheckCurrency starts as the one held in
			// currencyMap under code 5, which must keep its own code, name and rate.
			lastCheckCurrency = new CurrencyJsonModel();
			lastCheckCurrency.setCurrencyCode(mCurrencyCode);
			lastCheckCurrency.setCurrencyName(mCurrencyName);
			lastCheckCurrency.setExchangeRate(mExchangeRate);
		} catch (NumberFormatException e) {
		}
	}
	
	/**
	 * Joins code, name and rate with "--". For example, code 7, name "Name" and rate "0.123" are
	 * stored as "7--Name--0.123", which getLastCurrency splits back.
	 */
	private void saveGlobalLastCurrency() {
		if (lastCheckCurrency != null) {
			Pref.putString(context, userBean.getMemberId(), lastCheckCurrency.getCurrencyCode() 
					+ "--" + lastCheckCurrency.getCurrencyName()
					+ "--" + lastCheckCurrency.getExchangeRate(), "lvbao.currency");
		}
		
	}
	private CurrencyJsonModel getLastCurrency() {
		// When nothing is stored, the given default has no separator, so null is returned and the
		// caller falls back to code 5.
		String globalCurrency = Pref.getString(context, userBean.getMemberId(), "", "lvbao.currency");
		if (globalCurrency.contains("--")) {
			CurrencyJsonModel currencyModel = new CurrencyJsonModel();
			String[] globalCurrencyParts = globalCurrency.split("--");
			currencyModel.setCurrencyCode(Integer.valueOf(globalCurrencyParts[0]));
			currencyModel.setCurrencyName(globalCurrencyParts[1]);
			currencyModel.setExchangeRate(globalCurrencyParts[2]);
			return currencyModel;
		}
		
		return null;
	}
	
	public void showPhone(View v,String phone) {
		// One popup is reused for every row and shows the number beside the tapped view.
		if (mTextPopupWindow == null) {
			mTextPopupWindow = new TextPopupWindow(context);
		}
		
		mTextPopupWindow.showText(phone,v);
		
	}

	
}
