/*
 * Hosts the five order tabs: processLogic builds one AllDistributionOrder page per request type,
 * pairs the pages by index with five tab titles in a ManageFragmentPagerAdapter, and links the
 * ViewPager to the TabLayout. The search button opens SearchOrderActivity under request code 201,
 * and onActivityResult hands the returned words to the page under the current tab, together with
 * that page's request type. onResume checks the switchAccount preference; when it is "1", it
 * clears the preference and reloads the second tab with no keyword. processLogic uses the views
 * that bindViews looks up, and the later callbacks need mFragment to be filled.
 */
package com.vellatix.hyitong.distribution.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.order.SearchOrderActivity;
import com.vellatix.hyitong.distribution.adapter.common.ManageFragmentPagerAdapter;
import com.vellatix.hyitong.distribution.base.fragment.BaseFragment;
import com.vellatix.hyitong.distribution.fragment.order.myorder.AllDistributionOrder;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.TabLayoutLine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderFrament extends BaseFragment implements View.OnClickListener {
    private LinearLayout mSearchBtn;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Child pages in tab order. Index i holds the page built from distributionBillType entry i and
     * is shown under mSelfTittle entry i. onResume and onActivityResult cast pages by these
     * indexes.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Request types handed to each page, in the same order as the tabs.
     */
    private List<String> distributionBillType = new ArrayList<>();
    private ArrayList<String> mSelfTittle;
    private ManageFragmentPagerAdapter mPagerAdapter;
    /**
     * Weak hold on the host activity, taken when the layout is inflated and used as the Intent
     * context for the search screen.
     */
    private WeakReference<FragmentActivity> activity;


    public static OrderFrament newInstance() {
        Bundle args = new Bundle();
        OrderFrament fragment = new OrderFrament();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.my_order_frament, null);
        activity = new WeakReference<>(getActivity());
        return v;

    }

    @Override
    protected void bindViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.server_tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.server_viewPager);
        mSearchBtn = (LinearLayout) view.findViewById(R.id.menu_bar_btn);
    }

    @Override
    protected void processLogic() {

        //得到标签对应的内容
        setDistributionBillType();
        // Five titles, one per page. The adapter receives both this list and mFragment, so their
        // counts and order must match.
        mSelfTittle = new ArrayList<>();
        mSelfTittle.add("全部");
        mSelfTittle.add("待付款");
        mSelfTittle.add("待发货");
        mSelfTittle.add("已发货");
        mSelfTittle.add("已完成");

        //创建ViewPager的adapter
        mPagerAdapter = new ManageFragmentPagerAdapter(getChildFragmentManager(), mSelfTittle, mFragment);
        //给ViewPager设置适配器
        mViewPager.setAdapter(mPagerAdapter);
        // Opens on the second tab (index 1), not on the first one.
        mViewPager.setCurrentItem(1);
        //将ViewPager和TabLayout关联在一起
        mTabLayout.setupWithViewPager(mViewPager);
        //刷新ViewPager，才可以在TabLayout中显示数据
        mPagerAdapter.notifyDataSetChanged();
        //设置指示器（底下线）的长度，依赖于标题的长度
        TabLayoutLine.setLine(mTabLayout, getActivity(), true, 11);

    }

    /**
     * Fills both lists in the same order, so the fourth tab's page gets type "7" and the fifth
     * gets "4". It appends without clearing, so each call adds five more pages.
     */
    private void setDistributionBillType() {
        distributionBillType.add("0");
        distributionBillType.add("1");
        distributionBillType.add("2");
        distributionBillType.add("7");
        distributionBillType.add("4");

        for (String type : distributionBillType) {
            mFragment.add(AllDistributionOrder.newInstance(type));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is consumed: it is reset to empty before the reload, so the second tab reloads
        // once each time the flag is set to "1".
        String switchAccount = Pref.getString(getActivity(), "switchAccount", "");
        if (StringUtils.isNotBlank(switchAccount) && StringUtils.equals(switchAccount, "1")) {

            Pref.putString(getActivity(), "switchAccount", "");
            mViewPager.setCurrentItem(1);
            ((AllDistributionOrder) mFragment.get(1)).setSearchName("1", "");

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search leaves every page as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == 201) {

            String searchWords = data.getStringExtra("SearchWords");

            // Each case pairs a tab index with the request type that setDistributionBillType gave
            // that page; for example, index 3 sends type "7". Any other index does nothing.
            int pagerFalg = mViewPager.getCurrentItem();
            switch (pagerFalg) {
                case 0:
                    ((AllDistributionOrder) mFragment.get(0)).setSearchName("0", searchWords);
                    break;

                case 1:
                    ((AllDistributionOrder) mFragment.get(1)).setSearchName("1", searchWords);
                    break;
                case 2:
                    ((AllDistributionOrder) mFragment.get(2)).setSearchName("2", searchWords);
                    break;
                case 3:
                    ((AllDistributionOrder) mFragment.get(3)).setSearchName("7", searchWords);
                    break;
                case 4:
                    ((AllDistributionOrder) mFragment.get(4)).setSearchName("4", searchWords);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void setListener() {

        mSearchBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_bar_btn) {

            // The result comes back through onActivityResult under code 201.
            Intent mIntent = new Intent(activity.get(), SearchOrderActivity.class);
            startActivityForResult(mIntent, 201);
        }
    }
}
