/*
 * Presents an about screen. initData fills in the title and a version label built from
 * VersionUtil. Every clickable row and button registers this activity as its listener, so onClick
 * dispatches on the view id. The rows open the download-code screen or the complaint form. The two
 * agreement buttons open CommonHtmlActivity with a URL, a title and an isShow flag.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.VersionUtil;

public class AboutHYiTongActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView mVersionNumber;
    private LinearLayout mDownload;
    private LinearLayout mComplaintProposal;
    private Button mAgreement;
    private Button mAgreement1;
    
    @Override
    public int getLayoutId() {
        return R.layout.about_hyitong_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack=(LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mVersionNumber = (TextView) findViewById(R.id.tv_VersionNumber);
        mDownload=(LinearLayout) findViewById(R.id.ll_Download);
        mComplaintProposal = (LinearLayout) findViewById(R.id.ll_ComplaintProposal);
        mAgreement = (Button) findViewById(R.id.btn_Agreement);
        mAgreement1 = (Button) findViewById(R.id.btn_Agreement1);
    }

    @Override
    protected void initEventAndData() {

    }
    
    @Override
    protected void initData() {
        mTitle.setText("关于鲸品家");
        // The label is the app name, one space, then whatever string VersionUtil.getVersion
        // returns for this context.
        mVersionNumber.setText("鲸品家"+" "+ VersionUtil.getVersion(this));
    }

    @Override
    protected void initListener() {
        // All five views share this activity as their listener. A view added to the layout also
        // needs a case in onClick, or it falls to default and does nothing.
        mLinGoBack.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        mComplaintProposal.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mAgreement1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is made on every click and is configured only in the branch that uses it.
        // The back case never starts it.
        Intent intent=new Intent();
        String webViewUrl="";
        switch (v.getId()){
            case  R.id.menu_bar_back:
                finish();
                break;
            case R.id.ll_Download:
                intent.setClass(this,APPDownloadCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ComplaintProposal:
                intent.setClass(this,ComplaintProposalActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_Agreement:
                webViewUrl = "https://mobile.shop.example/doc/hytShareAgreement";
                // CommonHtmlActivity receives these extras by key, so webViewUrl, isShow and title
                // must keep these exact names. isShow is the string 0, not a number.
                intent.putExtra("webViewUrl",webViewUrl);
                intent.putExtra("isShow","0");//服务协议不用调用接口是否同意
                intent.putExtra("title","服务协议");
                intent.setClass(AboutHYiTongActivity.this,CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_Agreement1:
                // This branch sends the same three extras as the service agreement branch,
                // differing only in URL and title.
                webViewUrl = "https://mobile.shop.example/doc/jpjAgreement";
                intent.putExtra("webViewUrl",webViewUrl);
                intent.putExtra("isShow","0");//隐私政策不用调用接口是否同意
                intent.putExtra("title","隐私政策");
                intent.setClass(AboutHYiTongActivity.this,CommonHtmlActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
