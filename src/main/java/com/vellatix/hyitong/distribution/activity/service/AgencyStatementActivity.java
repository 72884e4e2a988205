/*
 * Shows four step images in a vertical pager with a cube-style page transform and a looping
 * up-and-down arrow animation. Each page selection restarts the arrow and hides the button layout.
 * On the last page the arrow stops and hides and the button appears instead. Tapping the button
 * finishes RecommendGuidanceActivity's static instance when it is set, then opens MainActivity and
 * closes this screen. onCreate builds the image list before the adapter, which keeps that same
 * list.
 */
package com.vellatix.hyitong.distribution.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.view.CubeTransformer;
import com.vellatix.hyitong.distribution.view.VerticalViewPager;

import java.util.ArrayList;

public class AgencyStatementActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{
    /**
     * 使用竖向的viewpager
     */
    private VerticalViewPager myViewPager;//竖向的viewpager
    private ArrayList<ImageView> imageViews;//装viewpager的集合
    /**
     * The page count comes from this array's length, and its last index decides when the button
     * replaces the arrow.
     */
    private static int[] imgs={        //ViewPage内部的图片
            R.mipmap.step_diagram1,
            R.mipmap.step_diagram2,
            R.mipmap.step_diagram3,
            R.mipmap.step_diagram4,
    };
    private VpAdapter vpAdapter;
    private LinearLayout mLin;//viewpager里面的布局，给linearlayout设置一个点击事件，跳转到主界面
    private ImageView img_shanghua;
    private LinearLayout menu_bar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agency_statement_layout);
        initView();//初始化控件
        // Must run before the adapter is created, because VpAdapter holds this same list and reads
        // its size as the page count.
        initImages();

        vpAdapter=new VpAdapter(imageViews);
        myViewPager.setAdapter(vpAdapter);
        myViewPager.addOnPageChangeListener(this);//在onPageChangeListener中实现ViewPager的滑动监听

        // 使用Cube的翻转动画
        myViewPager.setPageTransformer(true, new CubeTransformer());
    }

    private void initView() {
        myViewPager= (VerticalViewPager) findViewById(R.id.verticalviewpager);
        mLin= (LinearLayout) findViewById(R.id.btn_immediateexperience);

        menu_bar_back = (LinearLayout)findViewById(R.id.menu_bar_back);
        menu_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_shanghua= (ImageView) findViewById(R.id.image_shanghua);
        img_shanghua.startAnimation(imageAnimation());
    }

    //定义一个动画，向上移动60像素的距离。
    private Animation imageAnimation(){
        //创建一个动画管理器
        //参数解释:
        //参数一: 从哪个x坐标开始
        //参数二: 结束位置的X坐标的变化
        //参数三: 从哪个y坐标开始
        //参数四: 永竖向滑动来说,结束位置的Y坐标的变化
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,0,-60);
        //设置播放一次的时间,1500表示1.5s
        translateAnimation.setDuration(1500);
        //设置动画循环播放
        translateAnimation.setRepeatCount(Animation.INFINITE);
        //设置动画循环的方式
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // Net effect: the arrow moves 60 pixels up over 1.5 s, then back down, repeating until
        // clearAnimation is called in onPageSelected.
        return translateAnimation;
    }

    /**
     * 在里面加ImageView
     */
    private void initImages() {
        // One shared MATCH_PARENT params object is set on every image, and FIT_XY stretches each
        // bitmap to fill its page regardless of aspect ratio.
        ViewGroup.LayoutParams mParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageViews=new ArrayList<ImageView>();
        for (int i = 0; i <imgs.length ; i++) {
            //new一个imageView
            ImageView iv=new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(imgs[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(iv);
        }
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // Each selection first restores the arrow and hides the button, so leaving the last page
        // brings the bounce back.
        img_shanghua.setVisibility(View.VISIBLE);
        mLin.setVisibility(View.GONE);
        img_shanghua.startAnimation(imageAnimation());
        // With four images the last page is position 3. Only there is the arrow stopped and made
        // INVISIBLE, keeping its layout space, and the button shown.
        if (position == imageViews.size()-1) {
            img_shanghua.clearAnimation();
            img_shanghua.setVisibility(View.INVISIBLE);
            mLin.setVisibility(View.VISIBLE);
            // A new listener is attached each time the last page is selected, replacing the
            // previous one.
            mLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(RecommendGuidanceActivity.recommend_guidance_instance!=null){
                        RecommendGuidanceActivity.recommend_guidance_instance.finish();
                    }


                  Intent intent= new Intent(AgencyStatementActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Uses the ready-made ImageViews as pages. instantiateItem adds the view for a position and
     * returns it as the page key, isViewFromObject matches by identity, and destroyItem removes
     * the view. Since a view can have only one parent, a page must be destroyed before it is
     * instantiated again.
     */
    public class VpAdapter extends PagerAdapter{
        private ArrayList<ImageView> imageViews;
        public VpAdapter(ArrayList<ImageView> imageViews) {
            this.imageViews = imageViews;
        }
        @Override
        public int getCount() {
            return imageViews.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));//添加页卡
            return imageViews.get(position);//返回页卡
        }
    }
}
