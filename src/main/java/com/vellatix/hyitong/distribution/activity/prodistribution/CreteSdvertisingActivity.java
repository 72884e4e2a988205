/*
 * Builds a shareable advertising poster for a product in one of five background styles and saves
 * the chosen one to the gallery. initData reads the product image URL, name, ID, price and the
 * TwodimensionalImg bitmap from the launching intent, then setBackground fills and shows the
 * container for the current style number, which starts at 5. Tapping one of five background
 * thumbnails fills the matching container through creteSdvertisingImg and switches visibility and
 * highlight through setDate. Styles 1 and 2 share one container and differ only in background
 * drawable and text colors. The save button snapshots whichever container is showing and stores
 * the style number in preferences once the gallery save succeeds.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.DealwithPhoto;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.apache.commons.lang3.StringUtils;

/**
 * 生成各种背景的广告图
 */
public class CreteSdvertisingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 滚动到底部更多详情
     */
    private TextView Long_down;
    /**
     * 背景布局相对布局
     */
    private RelativeLayout mLayout1;
    /**
     * 广告图图片
     */
    private ImageView sdvertisingImg1;
    /**
     * 产品图片
     */
    private ImageView pImg1;
    /**
     * 产品名称
     */
    private TextView pName1;
    /**
     * 产品的价格
     */
    private TextView pPrice1;
    /**
     * 背景布局相对布局
     */
    private RelativeLayout mLayout3;
    /**
     * 广告图图片
     */
    private ImageView sdvertisingImg3;
    /**
     * 产品图片
     */
    private ImageView pImg3;
    /**
     * 产品名称
     */
    private TextView pName3;
    /**
     * 产品的价格
     */
    private TextView pPrice3;
    /**
     * 背景布局相对布局
     */
    private RelativeLayout mLayout4;
    /**
     * 广告图图片
     */
    private ImageView sdvertisingImg4;
    /**
     * 产品图片
     */
    private ImageView pImg4;
    /**
     * 产品名称
     */
    private TextView pName4;
    /**
     * 产品的价格
     */
    private TextView pPrice4;
    /**
     * 背景布局线性布局
     */
    private LinearLayout mLayout5;
    /**
     * 广告图图片
     */
    private ImageView sdvertisingImg5;
    /**
     * 产品图片
     */
    private ImageView pImg5;
    /**
     * 产品名称
     */
    private TextView pName5;
    /**
     * 产品的价格
     */
    private TextView pPrice5;

    /**
     * 背景图图片1
     */
    private ImageView mBackground1;
    /**
     * 背景图图片2
     */
    private ImageView mBackground2;
    /**
     * 背景图图片3
     */
    private ImageView mBackground3;
    /**
     * 背景图图片4
     */
    private ImageView mBackground4;
    /**
     * 背景图图片5
     */
    private ImageView mBackground5;
    /**
     * 保存按钮
     */
    private Button mSave;
    /**
     * 二维码图片
     */
    private Bitmap TwodimensionalImg;
    /**
     * 后退键按钮；
     */
    private LinearLayout mBarBack;
    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 当前选中的背景图编号
     */
    private int mBackgroundFalg = 5;
    /**
     * 产品图片地址
     */
    private String productImg;
    /**
     * 产品名字
     */
    private String productName;
    /**
     * 产品ID
     */
    private String productID;
    /**
     * 产品价格
     */
    private String productPrice;
    /**
     * 需要保存的bitmap;
     */
    private Bitmap savebitmap;

    @Override
    public int getLayoutId() {
        // All four poster containers live in this one layout, and setDate makes exactly one of
        // them visible at a time.
        return R.layout.crete_sdvertising_layout1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Styles 1 and 2 both render into this container and its child views, so only the
        // background drawable and text colors tell them apart.
        mLayout1 = (RelativeLayout) this.findViewById(R.id.img_layout);
        sdvertisingImg1 = (ImageView) this.findViewById(R.id.img_sdvertising1);
        pImg1 = (ImageView) this.findViewById(R.id.product_img);
        pName1 = (TextView) this.findViewById(R.id.Txt_Name);
        pPrice1 = (TextView) this.findViewById(R.id.Txt_Price);

        // Visible only while style 1 is selected, because setDate toggles it from mBackgroundFalg.
        Long_down = (TextView) this.findViewById(R.id.long_down);

        mLayout3 = (RelativeLayout) this.findViewById(R.id.img_layout3);
        sdvertisingImg3 = (ImageView) this.findViewById(R.id.img_sdvertising3);
        pImg3 = (ImageView) this.findViewById(R.id.product_img3);
        pName3 = (TextView) this.findViewById(R.id.Txt_Name3);
        pPrice3 = (TextView) this.findViewById(R.id.Txt_Price3);

        mLayout4 = (RelativeLayout) this.findViewById(R.id.img_layout4);
        sdvertisingImg4 = (ImageView) this.findViewById(R.id.img_sdvertising4);
        pImg4 = (ImageView) this.findViewById(R.id.product_img4);
        pName4 = (TextView) this.findViewById(R.id.Txt_Name4);
        pPrice4 = (TextView) this.findViewById(R.id.Txt_Price4);


        mLayout5 = (LinearLayout) this.findViewById(R.id.img_layout5);
        sdvertisingImg5 = (ImageView) this.findViewById(R.id.img_sdvertising5);
        pImg5 = (ImageView) this.findViewById(R.id.product_img5);
        pName5 = (TextView) this.findViewById(R.id.Txt_Name5);
        pPrice5 = (TextView) this.findViewById(R.id.Txt_Price5);


        // These five thumbnails are the style selector: their ids are the cases onClick switches
        // on, and setDate paints the selected one blue and the rest white.
        mBackground1 = (ImageView) this.findViewById(R.id.o2o_background1);
        mBackground2 = (ImageView) this.findViewById(R.id.o2o_background2);
        mBackground3 = (ImageView) this.findViewById(R.id.o2o_background3);
        mBackground4 = (ImageView) this.findViewById(R.id.o2o_background4);
        mBackground5 = (ImageView) this.findViewById(R.id.o2o_background5);

        mBarBack = (LinearLayout) this.findViewById(R.id.menu_bar_back);
        mTitle = (TextView) this.findViewById(R.id.title_name);
        mSave = (Button) this.findViewById(R.id.menu_bar_common);

        // The shared title-bar action button is reused here as the save button.
        mSave.setVisibility(View.VISIBLE);
        mSave.setText("保存");
    }

    @Override
    protected void initListener() {
        this.mBarBack.setOnClickListener(this);
        this.mSave.setOnClickListener(this);

        this.mBackground1.setOnClickListener(this);
        this.mBackground2.setOnClickListener(this);
        this.mBackground3.setOnClickListener(this);
        this.mBackground4.setOnClickListener(this);
        this.mBackground5.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.mTitle.setText("广告图");
        try {

            // An exception in this block is printed and skips the extras after it, yet
            // setBackground below still runs with whatever was read.
            productImg = getIntent().getStringExtra("productImg");
            TwodimensionalImg = getIntent().getParcelableExtra("TwodimensionalImg");
            productName = getIntent().getStringExtra("productName");
            productID = getIntent().getStringExtra("productID");
            productPrice = getIntent().getStringExtra("productPrice");
            // The currency sign is stripped because creteSdvertisingImg adds its own prefix, so an
            // extra of "￥128.00" is stored as "128.00".
            if (productPrice.indexOf("￥") != -1) {
                productPrice = productPrice.replace("￥", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the default style number 5, this first render fills and shows the fifth container.
        setBackground();
    }

    /**
     * 设置背景
     */
    private void setBackground() {
        try {
            // Follows the same branches as onClick but without its already-selected check, so the
            // current style can render on first load. A number outside 1 to 5 matches no case, and
            // nothing is shown or hidden.
            switch (mBackgroundFalg) {
                case 1:
                    // Styles 1 and 2 set different fixed ARGB colors on the same name and price
                    // views, so each branch must set both colors or the other style's colors would
                    // remain.
                    pName1.setTextColor(0xff3e3e3e);
                    pPrice1.setTextColor(0xffdb3434);

                    mLayout1.setBackgroundResource(R.drawable.o2o_background1);
                    creteSdvertisingImg(pImg1, pName1, pPrice1, sdvertisingImg1);
                    setDate(mBackground1, mLayout1);
                    break;
                case 2:
                    pName1.setTextColor(0xffffffff);
                    pPrice1.setTextColor(0xffeef11a);
                    mLayout1.setBackgroundResource(R.drawable.o2o_background2);
                    creteSdvertisingImg(pImg1, pName1, pPrice1, sdvertisingImg1);

                    setDate(mBackground2, mLayout1);
                    break;
                case 3:
                    creteSdvertisingImg(pImg3, pName3, pPrice3, sdvertisingImg3);
                    setDate(mBackground3, mLayout3);
                    break;
                case 4:
                    creteSdvertisingImg(pImg4, pName4, pPrice4, sdvertisingImg4);
                    setDate(mBackground4, mLayout4);
                    break;
                case 5:
                    creteSdvertisingImg(pImg5, pName5, pPrice5, sdvertisingImg5);

                    setDate(mBackground5, mLayout5);
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
        // Each thumbnail case does nothing when its style is already selected, so repeated taps
        // don't reload the product image.
        int id = v.getId();
        switch (id) {

            case R.id.o2o_background1:
                if (1 != mBackgroundFalg) {
                    creteSdvertisingImg(pImg1, pName1, pPrice1, sdvertisingImg1);
                    // The flag is assigned before setDate because setDate reads mBackgroundFalg to
                    // decide whether Long_down shows; in the reverse order it would follow the
                    // previous style.
                    mBackgroundFalg = 1;
                    mLayout1.setBackgroundResource(R.drawable.o2o_background1);
                    pName1.setTextColor(0xff3e3e3e);
                    pPrice1.setTextColor(0xffdb3434);

                    setDate(mBackground1, mLayout1);
                }
                break;
            case R.id.o2o_background2:

                // Style 2 reuses the style 1 views, so its text colors are overwritten here to
                // replace those of style 1.
                if (2 != mBackgroundFalg) {
                    creteSdvertisingImg(pImg1, pName1, pPrice1, sdvertisingImg1);
                    mBackgroundFalg = 2;
                    mLayout1.setBackgroundResource(R.drawable.o2o_background2);
                    pName1.setTextColor(0xffffffff);
                    pPrice1.setTextColor(0xffeef11a);
                    setDate(mBackground2, mLayout1);
                }
                break;

            case R.id.o2o_background3:
                if (3 != mBackgroundFalg) {
                    creteSdvertisingImg(pImg3, pName3, pPrice3, sdvertisingImg3);
                    mBackgroundFalg = 3;
                    setDate(mBackground3, mLayout3);
                }
                break;
            case R.id.o2o_background4:


                if (4 != mBackgroundFalg) {
                    creteSdvertisingImg(pImg4, pName4, pPrice4, sdvertisingImg4);
                    mBackgroundFalg = 4;
                    setDate(mBackground4, mLayout4);
                }

                break;
            case R.id.o2o_background5:
                if (5 != mBackgroundFalg) {
                    creteSdvertisingImg(pImg5, pName5, pPrice5, sdvertisingImg5);
                    mBackgroundFalg = 5;
                    setDate(mBackground5, mLayout5);

                }
                break;
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common:
                try {
                    // The snapshot comes from the container that setDate made visible: styles 1
                    // and 2 use mLayout1, styles 3 and 4 use their own containers, and any other
                    // value falls through to mLayout5.
                    if (1 == mBackgroundFalg || 2 == mBackgroundFalg) {
                        // The bitmap is created while caching is enabled, since getDrawingCache
                        // reads that cache, and caching is switched off again right after.
                        mLayout1.setDrawingCacheEnabled(true);
                        savebitmap = Bitmap.createBitmap(mLayout1.getDrawingCache());
                        mLayout1.setDrawingCacheEnabled(false);
                    } else if (3 == mBackgroundFalg) {
                        mLayout3.setDrawingCacheEnabled(true);
                        savebitmap = Bitmap.createBitmap(mLayout3.getDrawingCache());
                        mLayout3.setDrawingCacheEnabled(false);
                    } else if (4 == mBackgroundFalg) {

                        mLayout4.setDrawingCacheEnabled(true);
                        savebitmap = Bitmap.createBitmap(mLayout4.getDrawingCache());
                        mLayout4.setDrawingCacheEnabled(false);

                    } else {
                        mLayout5.setDrawingCacheEnabled(true);
                        savebitmap = Bitmap.createBitmap(mLayout5.getDrawingCache());
                        mLayout5.setDrawingCacheEnabled(false);
                    }
                    // Only a successful gallery save stores the style number under
                    // "O2OBackgroundFalg". A false result or any exception in the capture shows
                    // the failure toast instead.
                    boolean flag = DealwithPhoto.saveImageToGallery(this, savebitmap);
                    if (flag) {
                        toast("保存成功，请在相册中查看");
                        Pref.putInt(this, "O2OBackgroundFalg", mBackgroundFalg);
                    } else {
                        toast("保存失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("保存失败");
                }
                break;

        }
    }

    /**
     * 生成广告图
     *
     * @param pImg
     * @param pName
     * @param pPrice
     */
    private void creteSdvertisingImg(ImageView pImg, TextView pName, TextView pPrice, ImageView sdvertisingImg) {
        // Fills one poster's product image, name, price and TwodimensionalImg view from the fields
        // set in initData. A blank image URL shows the default drawable; otherwise Glide loads it
        // at 500 by 500 pixels, center-cropped, with that drawable as placeholder.
        try {
            if (StringUtils.isNotBlank(productImg)) {
                Glide.with(this).load(productImg).override(500, 500).placeholder(R.drawable.moren).centerCrop().into(pImg);
            } else {
                pImg.setImageResource(R.drawable.moren);
            }
            pName.setText(productName);
            // Every ".00" is removed and a currency prefix is added, so "128.00" shows as "￥ 128"
            // while "128.50" stays "￥ 128.50".
            pPrice.setText("￥ " + productPrice.replace(".00", ""));
            // A failure in the image, name or price steps goes to the outer handler and skips the
            // steps after it, while this inner handler covers only the last step.
            try {
                sdvertisingImg.setImageBitmap(TwodimensionalImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the visible poster: it resets every thumbnail to white and hides every container,
     * then highlights the given thumbnail and shows the given container, so exactly one of each is
     * marked. Long_down depends on mBackgroundFalg, not on the arguments, so callers must update
     * the flag first.
     */
    private void setDate(ImageView mBackground, View mLayout) {
        if (1 == mBackgroundFalg) {
            Long_down.setVisibility(View.VISIBLE);
        } else {
            Long_down.setVisibility(View.GONE);
        }
        mBackground1.setBackgroundColor(0xffffffff);
        mBackground2.setBackgroundColor(0xffffffff);
        mBackground3.setBackgroundColor(0xffffffff);
        mBackground4.setBackgroundColor(0xffffffff);
        mBackground5.setBackgroundColor(0xffffffff);
        mLayout1.setVisibility(View.GONE);
        mLayout3.setVisibility(View.GONE);
        mLayout4.setVisibility(View.GONE);
        mLayout5.setVisibility(View.GONE);

        mBackground.setBackgroundColor(0xff41a0f1);//#41a0f1
        mLayout.setVisibility(View.VISIBLE);

    }

}
