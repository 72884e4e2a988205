package com.vellatix.hyitong.distribution.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellatix.hyitong.distribution.utils.ToastUtil;

/**
 * 所有页面 Fragment 的基类。
 * onCreateView 中依次调用 loadViewLayout → bindViews → processLogic → setListener；
 * 页面变为可见时调用 onVisible：首次显示（视图创建时已可见），ViewPager 切换到本页
 * （setUserVisibleHint(true)），或 hide 之后重新 show 出来。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach. It is null before the fragment is attached.
     */
    protected Context mContext;
    /** 视图是否已创建；视图创建之前不回调 onVisible */
    private boolean isViewCreated = false;

    /** 加载布局 */
    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    /** 查找控件 */
    protected abstract void bindViews(View view);

    /** 业务逻辑（初始化数据、请求） */
    protected abstract void processLogic();

    /** 设置监听 */
    protected abstract void setListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before processLogic and listeners are set last, so processLogic can
        // already use the bound fields.
        View view = loadViewLayout(inflater, container);
        bindViews(view);
        processLogic();
        setListener();
        // The flag is set only after setup, so onVisible never runs against unbound views.
        isViewCreated = true;
        // 创建时已是可见页（不在 ViewPager 中，或是 ViewPager 的当前页）：首次显示
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that visibility changes while there is no view do not call onVisible until
        // onCreateView runs again.
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is not lost. onCreateView reads
        // getUserVisibleHint and calls onVisible then.
        if (isVisibleToUser && isViewCreated) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onVisible can run many times in one view lifetime (every show, every page switch), so
        // overrides must tolerate repeats.
        if (!hidden && isViewCreated) {
            onVisible();
        }
    }

    /** 页面变为可见时回调，子类覆盖时先调用 super */
    protected void onVisible() {
        showLog("onVisible");
    }

    protected void showLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    protected void showToast(String msg) {
        // Skipped while detached, because there is no Activity to show the toast on.
        if (getActivity() != null) {
            ToastUtil.showShort(getActivity(), msg);
        }
    }
}
