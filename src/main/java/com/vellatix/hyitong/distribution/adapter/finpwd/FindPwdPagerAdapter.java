package com.vellatix.hyitong.distribution.adapter.finpwd;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.vellatix.hyitong.distribution.adapter.common.CommonViewPagerAdapter;

import java.util.ArrayList;

/**
 * 找回密码的两个标签页（手机号找回、邮箱找回），即通用的 CommonViewPagerAdapter。
 */
public class FindPwdPagerAdapter extends CommonViewPagerAdapter {

    /**
     * Adds nothing to CommonViewPagerAdapter. Pages and their order come from the given fragments
     * list.
     */
    public FindPwdPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
