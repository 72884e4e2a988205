/*
 * Hosts the password-recovery screen as two swipeable pages inside a ViewPager with a two-tab
 * header: phone recovery at index 0 and email recovery at index 1. initViews binds the views, and
 * initData fills mFragmentList. initListener then builds the pager adapter from that list, so
 * initData has to run first or the pager gets no pages. Tab clicks and page swipes both follow the
 * same pattern: select a page and show only that page's underline view.
 */
package com.vellatix.hyitong.distribution.activity.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.finpwd.FindPwdPagerAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;

import java.util.ArrayList;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout menu_bar_back;//返回
	private TextView title_name;//标题

	private ViewPager mVP;// 标签滑动切换；
	private LinearLayout mLL01, mLL02;
	private TextView mTxt01, mTxt02;
	private View mView01, mView02;

	/**
	 * Page order here defines the index used by the tabs and the page listener: position 0 is the
	 * phone page and 1 is the email page.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_findpassword_layout;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		menu_bar_back=(LinearLayout) findViewById(R.id.menu_bar_back);//返回按钮
		title_name =(TextView) findViewById(R.id.title_name);//标题
		mVP = (ViewPager) findViewById(R.id.cash_coupon_VP);
		mTxt01 = (TextView) findViewById(R.id.cash_coupon_Txt_01);
		mTxt02 = (TextView) findViewById(R.id.cash_coupon_Txt_02);
		mLL01 = (LinearLayout) findViewById(R.id.cash_coupon_LL_01);
		mLL02 = (LinearLayout) findViewById(R.id.cash_coupon_LL_02);
		mView01 = findViewById(R.id.cash_coupon_view_01);
		mView02 = findViewById(R.id.cash_coupon_view_02);
	}

	@Override
	protected void initData() {
		title_name.setText("找回密码");
		// 手机号找回和邮箱找回两个页面
		mFragmentList.clear();
        FindPwdByPhone  wds = new FindPwdByPhone(); 
        FindPwdByEmail  ng = new FindPwdByEmail(); 
        mFragmentList.add(wds);
        mFragmentList.add(ng);
	}

	@Override
	protected void initListener() {
		mLL01.setOnClickListener(this);
		mLL02.setOnClickListener(this);
		menu_bar_back.setOnClickListener(this);

		mVP.setCurrentItem(0);
		PagerAdapter pagerAdapter = new FindPwdPagerAdapter(getSupportFragmentManager(),mFragmentList);
		mVP.setAdapter(pagerAdapter);
		// 核心 参数为同时加载几个；
		mVP.setOffscreenPageLimit(mFragmentList.size());
		mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				// Keeps the underline in step when the user swipes rather than taps a tab;
				// positions other than 0 and 1 change nothing.
				switch (arg0) {
				case 0:
					mVP.setCurrentItem(0);
					// 换背景
					mView01.setVisibility(View.VISIBLE);
					mView02.setVisibility(View.GONE);
					break;
				case 1:
					mVP.setCurrentItem(1);
					// 换背景
					mView01.setVisibility(View.GONE);
					mView02.setVisibility(View.VISIBLE);
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

	}

	@Override
	protected void initEventAndData() {
		
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_back:
			//返回
			finish();
			break;
		case R.id.cash_coupon_LL_01:
			mVP.setCurrentItem(0);
			// 换背景
			mView01.setVisibility(View.VISIBLE);
			mView02.setVisibility(View.GONE);
			break;
		case R.id.cash_coupon_LL_02:
			mVP.setCurrentItem(1);
			// 换背景
			mView01.setVisibility(View.GONE);
			mView02.setVisibility(View.VISIBLE);
			break;
		default:
		}

	}
    
}
