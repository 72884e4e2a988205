/*
 * Shows the member's business card, with the name, a round avatar, a blurred avatar background and
 * a QR code for the member's mall link, and lets the user share the card or save it as an image.
 * The avatar path and the names are read from Pref. Glide loads the avatar once as a bitmap for
 * the head view and the QR code's centre, and once more through a blur transformation for the
 * background. shareUrl is set in initEventAndData and is read when the Glide callback draws the QR
 * code and when a share is sent.
 */
package com.vellatix.hyitong.distribution.activity.businesscard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DealwithPhoto;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.QRCodeUtil;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.view.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles its own clicks for back, share and save.
 */
public class MyBusinessCardActicity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLinGoBack;
    private LinearLayout mShareBtn;
    private ImageView second_bg;//二级模块背景
    private CircleImageView second_head;//二级模块头像
    private TextView user_name;//用户名称
    private ImageView second_code;//二级模块二维码
    private ImageView down_load_bg;//二级模块保存到相册
    /**
     * Relative avatar path from Pref; it is appended to the image base URL for Glide and passed
     * unchanged to the share call.
     */
    private String userImg;
    private String userName;
    /**
     * This member's mall link; it is encoded into the QR code and sent as the share link.
     */
    private String shareUrl;
    /**
     * Share dialog; it stays null until the share button is first pressed, and isShowDialog checks
     * for that.
     */
    private Dialog mDialog;
    /**
     * Card area that is captured as the saved image.
     */
    private LinearLayout ll_down_laod_bg;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        mLinGoBack = (LinearLayout) findViewById(R.id.menu_back);
        mShareBtn = (LinearLayout) findViewById(R.id.menu_bar_btn);
        ll_down_laod_bg =(LinearLayout)findViewById(R.id.ll_down_laod_bg);
        second_bg=(ImageView)findViewById(R.id.second_bg);
        second_head=(CircleImageView)findViewById(R.id.second_head);
        user_name=(TextView)findViewById(R.id.user_name);
        second_code=(ImageView)findViewById(R.id.code);
        down_load_bg=(ImageView)findViewById(R.id.down_load_bg);

    }

    @Override
    protected void initData() {

        //用户头像和名称
        userImg = Pref.getString(this, "MemberImgURL", null);
        // Both names fall back to the fixed placeholder when their key is not stored; the set name
        // is used whenever it is not blank, otherwise the login name.
        String loginName = Pref.getString(this, "LoginName", "用户名");
        String setName = Pref.getString(this, "USER_NAME", "用户名");
        if (setName != null && !StringUtils.isBlank(setName)) {
            userName = setName;
        } else {
            userName = loginName;
        }
        user_name.setText(userName);

        // The avatar is loaded as a bitmap so the same image can fill the head view and be given
        // to QRCodeUtil for the code's centre.
        Glide.with(this).load(Consts.getIMG_URL(this) +  userImg ).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                // A null bitmap, as passed on from onLoadFailed, is replaced by the app icon so
                // the head and the QR code still render.
                if (resource ==null){
                    resource =BitmapFactory.decodeResource(MyBusinessCardActicity.this.getResources(), R.drawable.icon);
                }
                second_head.setImageBitmap(resource);
                //二维码
                Bitmap bitmapQRImage = QRCodeUtil.createQRImage( shareUrl,400, 400, resource);
                second_code.setImageBitmap(bitmapQRImage);

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A failed load goes down the success path with null, which swaps in the icon.
                onResourceReady(null, null);
            }
        });



        //背景虚化图
        Glide.with(this).load(Consts.getIMG_URL(this) + userImg  ).bitmapTransform(new BlurTransformation(this, 20)).into(second_bg);

    }

    @Override
    protected void initListener() {

        mLinGoBack.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        down_load_bg.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // memberId is appended as it is; the QR code drawn in the Glide callback reads this value.
        shareUrl ="https://mobile.shop.example/mall/mallIndex?memberID="+this.memberId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_businesscar_layout;
    }


    private void shareOrderDialog() {

        // Each share press builds a new dialog, and its grid is filled with the mall button set.
        mDialog = DailogUtil.CommonShareDialog(this, R.layout.commen_share_layout);
        GridView mGV = (GridView) mDialog.findViewById(R.id.gridview);
        final CommenShareAdapter titleadapter = new CommenShareAdapter(MyBusinessCardActicity.this, ShareButtonUtil.getShareButton("mall"));
        mGV.setAdapter(titleadapter);
        mDialog.show();
        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ShareTitleModel date = (ShareTitleModel) titleadapter.getItem(position);
                // The title type of the tapped item chooses the share platform.
                isShowDialog(date.getTitleType());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    //分享名片并关闭分享框
    public void isShowDialog(String shareType) {
        // Shares an empty code and an empty flag along with the user name, the avatar path and the
        // mall link, then closes the dialog if there is one.
        ShareDialogUtil.shareDialogDate(MyBusinessCardActicity.this, "HotKeyShare", "", userName, userImg ,shareUrl , "", shareType);
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.menu_back:
                finish();
                break;
            case R.id.menu_bar_btn:
                shareOrderDialog();

                break;
            case R.id.down_load_bg:
                showcodedialog();
                break;
        }
    }

    private void showcodedialog() {

        try {
            // The cache is copied with createBitmap before it is turned off, because turning it
            // off releases the cached bitmap.
            ll_down_laod_bg.setDrawingCacheEnabled(true);
            Bitmap savebitmap = Bitmap.createBitmap(ll_down_laod_bg.getDrawingCache());
            ll_down_laod_bg.setDrawingCacheEnabled(false);
            // The boolean from saveImageToGallery picks the toast; any exception is only printed,
            // and no toast is shown.
            boolean flag = DealwithPhoto.saveImageToGallery(MyBusinessCardActicity.this, savebitmap);
            if (flag) {
                toast("保存成功，请在相册中查看");
            } else {
                toast("保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
