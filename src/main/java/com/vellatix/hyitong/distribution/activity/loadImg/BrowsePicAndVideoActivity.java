/*
 * Shows a swipeable pager of images and videos passed in as JSON extras, starting at a given
 * index. initData builds the item list from "PicUrlInfo" as PicUrlModel objects. When
 * "PicUrlInfo_imaurl" holds a non-empty list of strings, it builds the list from those URLs
 * instead. Each item becomes a VideoPlayFragment if it has a video URL and a GallerUrlFragment
 * otherwise. A page listener keeps the "n/total" counter in step with the shown page.
 */
package com.vellatix.hyitong.distribution.activity.loadImg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.common.CommonViewPagerAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.fragment.GallerUrlFragment;
import com.vellatix.hyitong.distribution.fragment.VideoPlayFragment;
import com.vellatix.hyitong.distribution.model.PicUrlModel;

import java.util.ArrayList;
import java.util.List;

public class BrowsePicAndVideoActivity extends BaseActivity {
    /**
     * Fragments in the same order as mPicUrlInfoList; setIndexNumTv indexes into it by pager
     * position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CommonViewPagerAdapter mViewPagerAdapter;
    private List<PicUrlModel> mPicUrlInfoList;
    private List<String> mPicUrlInfo_imaurlList;

    ViewPager viewpager;
    TextView indexNumTv;

    /**
     * Start page from the "index" extra; a negative value also hides the counter on every page in
     * setIndexNumTv.
     */
    private int indexFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_picandvideo_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewpager = findViewById(R.id.viewpager);
        indexNumTv = findViewById(R.id.index_num_tv);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void initData() {
        mPicUrlInfoList = JSON.parseArray(getIntent().getStringExtra("PicUrlInfo"), PicUrlModel.class);
        mPicUrlInfo_imaurlList = JSON.parseArray(getIntent().getStringExtra("PicUrlInfo_imaurl"), String.class);
        // The plain URL list takes precedence. When it is non-empty, any PicUrlModel list parsed
        // above is replaced by one holding only local URLs, so none of these items is treated as a
        // video.
        if (mPicUrlInfo_imaurlList != null && !mPicUrlInfo_imaurlList.isEmpty()) {
            mPicUrlInfoList = new ArrayList<>();
            for (String imageUrl : mPicUrlInfo_imaurlList) {
                PicUrlModel mPicUrlInfo = new PicUrlModel();
                mPicUrlInfo.setLocalUrl(imageUrl);
                mPicUrlInfoList.add(mPicUrlInfo);
            }
        }
        indexFlag = getIntent().getIntExtra("index", 0);

        for (PicUrlModel picUrlInfo : mPicUrlInfoList) {
            // A non-empty video URL selects the video fragment, which also gets the image URL. For
            // example, localUrl a.jpg with videoLocalUrl a.mp4 plays a video, while localUrl b.jpg
            // alone shows an image.
            fragmentList.add(!TextUtils.isEmpty(picUrlInfo.getVideoLocalUrl()) ? VideoPlayFragment.getInstance(picUrlInfo.getLocalUrl(),
                    picUrlInfo.getVideoLocalUrl()) : GallerUrlFragment.getInstance(picUrlInfo.getLocalUrl()));
        }

        mViewPagerAdapter=new CommonViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewpager.setAdapter(mViewPagerAdapter);
        viewpager.setCurrentItem(indexFlag);
        // Reads the position back from the pager rather than using indexFlag, so the counter
        // matches the page actually shown.
        setIndexNumTv(viewpager.getCurrentItem());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndexNumTv(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * Hides the counter on video pages or when indexFlag is negative. Otherwise it shows a 1-based
     * position, e.g. index 2 of 5 fragments reads "3/5".
     */
    private void setIndexNumTv(int index){
        if(fragmentList.get(index) instanceof VideoPlayFragment||indexFlag<0){
            indexNumTv.setVisibility(View.GONE);
        }else {
            indexNumTv.setVisibility(View.VISIBLE);
            indexNumTv.setText((index+1)+"/"+fragmentList.size());
        }
    }

}
