/*
 * Screen for inviting partners, switching between two panels with inputCodeFlag: the default
 * invitation panel and a panel where an invitation code is typed. Sharing directly opens a grid of
 * share channels. Sharing by code first asks the presenter to look up the code, and on resultCode
 * "0" shows a confirm dialog that then opens the grid. Picking a channel builds a link from the
 * member id and the typed code and hands it to ShareDialogUtil. Back, from the toolbar or the
 * hardware key, first leaves the code panel before it closes the activity.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.InvitePartnersPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.InvitePartnersView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * @title 邀请-我的伙伴
 */
public class InvitePartnersActivity extends BaseActivity implements InvitePartnersView,View.OnClickListener  {
    private LinearLayout mLinGoBack;
    private LinearLayout immediate_invitation_bg;
    private RelativeLayout input_memerid_share_bg;
    private ImageView image_share;
    private ImageView image_code_share;
    private EditText mTtiltText;
    private Dialog mDialog;
    private ImageView mBtnShare;
    private String mShareTitle;
    private String mShareUrl;
    private CommenShareAdapter titleadapter;
    /**
     * True while the code-entry panel is showing; goBack uses it to choose between switching
     * panels and finishing.
     */
    private boolean inputCodeFlag=false;
    private InvitePartnersPresenterImp presenterImp;
    @Override
    public int getLayoutId() {
        return R.layout.invite_partners_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        immediate_invitation_bg=(LinearLayout) findViewById(R.id.immediate_invitation_bg);
        input_memerid_share_bg=(RelativeLayout) findViewById(R.id.input_memerid_share_bg);
        image_share=(ImageView) findViewById(R.id.image_share);
        image_code_share=(ImageView) findViewById(R.id.image_code_share);
        mBtnShare = (ImageView) findViewById(R.id.btn_share);
        mTtiltText = (EditText) findViewById(R.id.tilt_text);
    }

    @Override
    protected void initData() {
        mTtiltText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线显示
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        image_share.setOnClickListener(this);
        image_code_share.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp=new InvitePartnersPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_share:
                mShareTitle = "邀请您加入";
                mShareUrl= "https://net.partner-shop.example/";
                // ShareButtonUtil chooses the grid's buttons from this type string:
                // "invitationcode" here, "comm" after a successful code lookup.
                shareOrderDialog("invitationcode");
                break;
            case R.id.image_code_share:
                // Hides the default panel and shows the code panel, and sets the flag so that back
                // returns to the default panel.
                immediate_invitation_bg.setVisibility(View.GONE);
                input_memerid_share_bg.setVisibility(View.VISIBLE);
                inputCodeFlag=true;
                break;
            case R.id.btn_share:
                String buyerID=mTtiltText.getText().toString().trim();
                // With an empty code only a prompt is shown; otherwise the presenter looks up the
                // code and answers through onGetSuccess or onGetError.
                if(StringUtils.isEmpty(buyerID)){
                    ToastUtil.showShort(this, "请输入邀请码！");
                }else{
                    presenterImp.selectByBuyerID(buyerID,-100);
                }
                break;
            case R.id.menu_bar_back:
                goBack();
                break;
        }
    }

    private void goBack() {
        if(inputCodeFlag){
            input_memerid_share_bg.setVisibility(View.GONE);
            immediate_invitation_bg.setVisibility(View.VISIBLE);
            inputCodeFlag=false;
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it follows goBack's two-step behaviour instead of the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void shareOrderDialog(String shareButtonType){
        // Each call builds a new dialog and stores it in mDialog, which isShowDialog dismisses
        // once a channel is picked.
        mDialog = DailogUtil.CommonShareDialog(this, R.layout.commen_share_layout);
        GridView mGV = (GridView)  mDialog.findViewById(R.id.gridview);
        titleadapter = new CommenShareAdapter(this, ShareButtonUtil.getShareButton(shareButtonType));
        mGV.setAdapter(titleadapter);
        mDialog.show();
        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel date = (ShareTitleModel) titleadapter.getItem(position);
                isShowDialog(date.getTitleType());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /*
* 分享
* */
    public void isShowDialog(String shareType){
        String title="邀请您加入";
        // The link carries the member id and the code as currently typed; in the direct-share path
        // the code field can be empty, so buyerID is sent blank.
        String shareUrl="https://mobile.partner-shop.example/account/applyJpjPartner?memberID="+memberId+"&buyerID="+mTtiltText.getText().toString().trim();
        ShareDialogUtil.shareDialogDate(this, "InvitePartners", "", title, "", shareUrl,"", shareType);
        // mDialog stays null until shareOrderDialog has run at least once.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onGetSuccess(String info, int pageFalg) {
        // Reads resultCode, memberNickName and resultMsg. A missing key throws a JSONException,
        // which is caught and printed, so the user sees nothing.
        try {
            JSONObject jsonObject = new JSONObject(info);
            String resultCode = jsonObject.getString("resultCode");
            String supplierName = jsonObject.getString("memberNickName");
            String resultMsg = jsonObject.getString("resultMsg");
            if ("0".equals(resultCode)) {
                // A blank nickname is replaced by the typed code in the dialog text.
                if(StringUtils.isEmpty(supplierName)){
                    supplierName=mTtiltText.getText().toString().trim();
                }
                tipsDialog("鲸品商家“"+supplierName+"”已为您的伙伴准备好了专属商城，立即邀请吧");
            } else {
                ToastUtil.showShort(this, resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetError(String string, int pageFalg) {
        ToastUtil.showShort(this, "网络错误！");
    }
    private void tipsDialog(String msg) {
        final Dialog dialog = DailogUtil.CommonDialog(this, msg);
        Button cancle = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View vs=(View) dialog.findViewById(R.id.View2);
        OK.setText("确定");
        cancle.setText("取消");
        // Confirming opens the share grid with the "comm" button set, while cancelling only closes
        // the dialog.
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mShareTitle = "邀请您加入";
                mShareUrl= "https://net.partner-shop.example/";
                shareOrderDialog("comm");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
