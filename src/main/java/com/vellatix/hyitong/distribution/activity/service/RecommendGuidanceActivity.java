/*
 * Shows a web page for each recommended buyer, with a horizontal buyer strip above it for
 * switching between them. initData requests the buyer list. onSuccess parses it, loadWebview
 * builds one CommonWebviewFragment per buyer and shows the default one, and setDate fills and
 * sizes the strip and highlights the default buyer. list_info and list_view share indexes, so a
 * strip position selects the matching fragment. changeFragment keeps exactly one fragment visible,
 * and the strip opens and closes with the checkbox state.
 */
package com.vellatix.hyitong.distribution.activity.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.service.SelectBuyerAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.fragment.CommonWebviewFragment;
import com.vellatix.hyitong.distribution.model.BuyerListForDistributionModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.boutiqueseller.BoutiqueSellerPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.boutiqueseller.BoutiquesellerView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendGuidanceActivity extends BaseActivity implements View.OnClickListener,BoutiquesellerView{
    /**
     * Static handle to the most recently initialised instance; onDestroy clears it only when it
     * still points at the instance being destroyed.
     */
    public static  RecommendGuidanceActivity recommend_guidance_instance=null;
	private LinearLayout menu_bar_cb,menu_bar_crown_agent;
	private CheckBox cb_show_or_close;
	private HorizontalScrollView buyer_scrollView;
	private LinearLayout ll_bg_background;
	private GridView gv_select_buyerID;
	private FrameLayout mWebviewFragment;
	
	/**
	 * Runs the delayed hide of the buyer strip once the close animation has nearly finished.
	 */
	private Handler mHandler=new Handler();
	private SelectBuyerAdapter buyer_adapter;
	
	/**
	 * Buyer models from the last response; entry i matches fragment i in list_view.
	 */
	private List<BuyerListForDistributionModel> list_info=new ArrayList<BuyerListForDistributionModel>();
	private List<CommonWebviewFragment> list_view=new ArrayList<CommonWebviewFragment>();
	private Fragment currentSupportFragment ;
	private CommonWebviewFragment defeltFragment;
	/**
	 * Index and member ID of the buyer flagged as default, filled in by loadWebview and read by
	 * setDate.
	 */
	private int defaultIndex;
	private String defaultID;
	
	private BoutiqueSellerPresenterImp presenterImp;
	private String recommendMemberID;
	private Dialog loadingDilag;
	private DisplayMetrics dm;

	@Override
	public int getLayoutId() {
		return R.layout.recommend_guidance_layout;
	}
	@Override
	protected void initViews(Bundle savedInstanceState) {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		menu_bar_cb=(LinearLayout)findViewById(R.id.menu_bar_cb);
		menu_bar_crown_agent=(LinearLayout)findViewById(R.id.menu_bar_crown_agent);
		cb_show_or_close=(CheckBox)findViewById(R.id.cb_show_or_close);
		buyer_scrollView=(HorizontalScrollView)findViewById(R.id.buyer_scrollView);
		ll_bg_background=(LinearLayout)findViewById(R.id.ll_bg_background);
		gv_select_buyerID=(GridView)findViewById(R.id.gv_select_buyerID);
		mWebviewFragment=(FrameLayout)findViewById(R.id.webview);
	}

	@Override
	protected void initEventAndData() {
	}
	@Override
	protected void initData() {
		recommend_guidance_instance=this;
		recommendMemberID=getIntent().getStringExtra("recommendMemberID");
		presenterImp=new BoutiqueSellerPresenterImp(this);
		// The dialog is dismissed in both onSuccess and onError, and onSuccess compares urlFlag
		// with this same address to recognise the response.
		loadingDilag = DailogUtil.showLoadingDialog(this);
		presenterImp.selectSelectedSuppliers(recommendMemberID, "https://service-a.example:446/selectedSupplier/selectSelectedSuppliers", "load");
	}
	@Override
	protected void initListener() {
		menu_bar_cb.setOnClickListener(this);
		menu_bar_crown_agent.setOnClickListener(this);
		cb_show_or_close.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					cb_show_or_close.setBackgroundResource(R.mipmap.show_buyer_img);
					buyer_scrollView.setVisibility(View.VISIBLE);
				}else{
					// The background slides up by the strip's height over 500 ms. After 450 ms the
					// animation is cleared, the strip is hidden and the icon is reset.
					ll_bg_background.clearAnimation();
					Animation animationUp1 = new TranslateAnimation(0f, 0f, 0f, -buyer_scrollView.getHeight());
			        animationUp1.setDuration(500);
			        ll_bg_background.startAnimation(animationUp1);
		            mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							cb_show_or_close.setBackgroundResource(R.mipmap.colse_buyer_img);
			                ll_bg_background.clearAnimation();
			                buyer_scrollView.setVisibility(View.GONE);
						}
		            },450);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_cb:
			// Flipping the checkbox fires the listener set in initListener, which opens or
			// collapses the strip.
			if(cb_show_or_close.isChecked()){
				cb_show_or_close.setChecked(false);
			}else{
				cb_show_or_close.setChecked(true);
			}
			break;
		case R.id.menu_bar_crown_agent:
			Intent intent=new Intent();
			intent.setClass(RecommendGuidanceActivity.this, AgencyStatementActivity.class);
			startActivity(intent);
			break;
		}
	}
	@Override
	public void onSuccess(String model, String urlFlag, String sign) {
		// The dialog is dismissed before parsing, so it closes even when parsing throws; any
		// exception is only printed.
		loadingDilag.dismiss();
		try {
			if(urlFlag.equals("https://service-a.example:446/selectedSupplier/selectSelectedSuppliers")){
				list_info.clear();
				JSONObject json=new JSONObject(model);
				String date=json.getString("list");
				// Replaces list_info with the buyers in the response's "list" field.
				list_info = JSON.parseArray(date,BuyerListForDistributionModel.class);
				// Must run before setDate, which reads the default index and ID that loadWebview
				// sets.
				loadWebview();
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String message, String urlFlag, String sign) {
		loadingDilag.dismiss();
	}
	
	private void setDate() {
		buyer_adapter = new SelectBuyerAdapter(this, list_info);
		gv_select_buyerID.setAdapter(buyer_adapter);
		int size = list_info.size();
		// Each column is 95 dp wide and the grid gets 99 dp per item. With 3 buyers at density 2
		// the grid is 594 px wide and each column 190 px, so all buyers sit in one row that the
		// scroll view pans.
		int length = 95;
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) ((length + 4) * size * density);
		int itemWidth = (int) (length  * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv_select_buyerID.setLayoutParams(params);
		gv_select_buyerID.setColumnWidth(itemWidth);
		gv_select_buyerID.setHorizontalSpacing(0);
		gv_select_buyerID.setStretchMode(GridView.NO_STRETCH);
		gv_select_buyerID.setNumColumns(size);
		// Tapping a buyer highlights it, collapses the strip and shows the fragment at the same
		// position in list_view.
		buyer_adapter.setOnItemClickListener(new SelectBuyerAdapter.OnItemClickListener(){
			@Override
			public void itemClick(BuyerListForDistributionModel info, int position) {
				buyer_adapter.clickView(info.getMemberID());
				buyer_adapter.notifyDataSetChanged();
				cb_show_or_close.setChecked(false);
				changeFragment(R.id.webview, list_view.get(position));
			}
		});
		buyer_adapter.clickView(defaultID);
		buyer_adapter.notifyDataSetChanged();
		// getChildAt counts from the first visible item and returns null when the item has no
		// child view, in which case no scroll happens.
		View gv_item = gv_select_buyerID.getChildAt(defaultIndex - gv_select_buyerID.getFirstVisiblePosition());
		if(gv_item!=null){
			buyer_scrollView.scrollTo((int)gv_item.getX(),(int)gv_item.getY());
		}
	}
	
	/**
	 * 切换下一个精品卖家
	 */
	public void nextWebviewFragment(String ID) {
		// Finds ID in list_info and moves to the next buyer, wrapping from the last to the first.
		// With 3 buyers, index 2 becomes -1 and then 0. An ID that is not found leaves the index
		// at 0, so the second buyer is shown.
		int ID_index=0;
		for (int i = 0; i < list_info.size(); i++) {
			if(ID.equals(list_info.get(i).getMemberID())){
				ID_index=i;
				break;
			}
		}
		if(ID_index==list_info.size()-1){
			ID_index=-1;
		}
		ID_index=ID_index+1;
		changeFragment(R.id.webview, list_view.get(ID_index));
		// The highlight and scroll steps mirror the tap handling in setDate.
		buyer_adapter.clickView(list_info.get(ID_index).getMemberID());
		buyer_adapter.notifyDataSetChanged();
		View gv_item = gv_select_buyerID.getChildAt(ID_index - gv_select_buyerID.getFirstVisiblePosition());
		if (gv_item != null) {
			buyer_scrollView.scrollTo((int) gv_item.getX(), (int) gv_item.getY());
		}
	}
	
	private void loadWebview() {
		for (int i = 0; i < list_info.size(); i++) {
			// One fragment per buyer, appended in list order so its indexes match list_info.
			CommonWebviewFragment view = CommonWebviewFragment.newInstance(list_info.get(i).getMemberID(), recommendMemberID);
			list_view.add(view);
			// If several buyers are flagged as default, the last one wins.
			if (list_info.get(i).isIfDefault()) {
				defaultIndex=i;
				defaultID=list_info.get(i).getMemberID();
			}
		}
		// The default buyer's page is shown only when no fragment is shown yet, using a separately
		// created fragment.
		if(currentSupportFragment==null){
			defeltFragment=CommonWebviewFragment.newInstance(defaultID, recommendMemberID);
			if(defeltFragment!=null){
				changeFragment(R.id.webview, defeltFragment);
			}
		}
	}
	
	/**
	 * 动态切换Fragment
	 */
	public void changeFragment(int resView,Fragment targetFragment) {
		// Does nothing when the target is already the current fragment.
		if(targetFragment.equals(currentSupportFragment)){
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (!targetFragment.isAdded()) {
			// Each fragment is added under its class name as tag, so all buyer fragments share one
			// tag.
			transaction.add(resView, targetFragment, targetFragment.getClass().getName());
		}
		if (targetFragment.isHidden()) {
			transaction.show(targetFragment);
		}
		// The previous fragment is hidden rather than removed, so its view stays and can be shown
		// again.
		if (currentSupportFragment != null && currentSupportFragment.isVisible()) {
			transaction.hide(currentSupportFragment);
		}
		currentSupportFragment=targetFragment;
		// Allows the commit even after the activity state has been saved.
		transaction.commitAllowingStateLoss();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentSupportFragment=null;
		// Clears the static handle only if a newer instance has not already replaced it.
		if(recommend_guidance_instance==this){
			recommend_guidance_instance=null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed, so it never closes this screen; other keys go to the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
