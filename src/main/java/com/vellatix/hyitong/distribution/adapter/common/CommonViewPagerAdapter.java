/*
 * Pager adapter whose pages are the fragments in the given list, in list order.
 */
package com.vellatix.hyitong.distribution.adapter.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {
	List<Fragment> listfg;
	public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> listfg) {
		super(fm);
		this.listfg = listfg;
	}

	@Override
	public Fragment getItem(int position) {
		return listfg.get(position);
	}

	@Override
	public int getCount() {
		// A null list yields no pages instead of failing.
		if (listfg == null) {
			return 0;
		}
		return listfg.size();
	}
}
