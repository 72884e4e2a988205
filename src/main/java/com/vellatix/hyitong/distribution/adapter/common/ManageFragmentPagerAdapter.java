package com.vellatix.hyitong.distribution.adapter.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的 Fragment 页面适配器，标题供 TabLayout.setupWithViewPager 显示。
 */
public class ManageFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mTitles;
    private List<Fragment> mFragments;

    public ManageFragmentPagerAdapter(FragmentManager fm, ArrayList<String> titles, List<Fragment> fragments) {
        super(fm);
        // Both lists are kept by reference, not copied. The titles list must have at least as many
        // entries as the fragments list.
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if titles is shorter than fragments, because getCount
        // follows the fragments.
        return mTitles.get(position);
    }
}
