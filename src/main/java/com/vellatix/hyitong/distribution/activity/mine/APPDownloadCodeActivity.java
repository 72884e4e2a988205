/*
 * Shows a QR code for a member-specific share link. initData builds the URL, renders it with
 * QRCodeUtil at 200 by 200 together with the icon drawable, and places the bitmap in the image
 * view. The back bar only closes the screen.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.QRCodeUtil;

public class APPDownloadCodeActivity extends BaseActivity{

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private ImageView mQRImg;
    private Bitmap bitmaplogo;
    
    @Override
    public int getLayoutId() {
        return R.layout.app_download_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack=(LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mQRImg = (ImageView) findViewById(R.id.app_QR_Img);
    }

    @Override
    protected void initEventAndData() {

    }
    
    @Override
    protected void initData() {
        mTitle.setText("APP下载二维码");
        // memberId is inherited from BaseActivity and appended without URL encoding, so the query
        // value is exactly its string form.
        String url = "https://mobile.shop.example/home/shareJPJ?memberID="+memberId;
        // The decoded icon bitmap is kept in a field and passed to QRCodeUtil as its last
        // argument.
        bitmaplogo = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
        //加载二维码
        Bitmap bitmap = QRCodeUtil.createQRImage(url, 200, 200, bitmaplogo);
        // The QR bitmap is regenerated every time initData runs rather than being cached.
        mQRImg.setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
