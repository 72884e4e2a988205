/*
 * Shows one image, given as a URL, as the fragment's entire view. getInstance stores the URL in
 * the arguments Bundle under "imaUrl", and loadViewLayout builds a UrlTouchImageView in code,
 * reads the URL back and returns that view. Since nothing is inflated, the other BaseFragment
 * hooks have nothing to bind or wire and stay empty.
 */
package com.vellatix.hyitong.distribution.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.fragment.BaseFragment;
import com.vellatix.hyitong.distribution.view.UrlTouchImageView;

import java.lang.ref.WeakReference;

public class GallerUrlFragment extends BaseFragment {

    private WeakReference<FragmentActivity> activity;
    private UrlTouchImageView iv;


    /**
     * The framework restores a fragment's arguments Bundle when it recreates the fragment, so the
     * URL is still there for loadViewLayout.
     */
    public static GallerUrlFragment getInstance(String imaUrl) {
        Bundle mBundle = new Bundle();
        mBundle.putString("imaUrl", imaUrl);
        GallerUrlFragment mGallerUrlFragment = new GallerUrlFragment();
        mGallerUrlFragment.setArguments(mBundle);


        return mGallerUrlFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        activity = new WeakReference<>(getActivity());
        iv = new UrlTouchImageView(activity.get());
        iv.setBackgroundColor(activity.get().getResources().getColor(R.color.black));
        iv.setUrl(getArguments().getString("imaUrl"));
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return iv;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

}
