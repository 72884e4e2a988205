/*
 * Shows one order's appeal and lets the user cancel it. The load and the cancel both go through
 * AppealPresenterImp, and both answers come back to onSuccess or onError together with the URL
 * that was called. onSuccess treats a URL containing getAppeaUrl as the load result and anything
 * else as the cancel result. Each request replaces mDialog with a new loading dialog, which either
 * callback dismisses.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.AppealInfoModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.order.AppealPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.order.AppealVeiw;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DateUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

public class GetAppealActivity extends BaseActivity implements View.OnClickListener,AppealVeiw{


    private LinearLayout mLinGoBack;
    private TextView mTitle;

    private TextView qs_tv;//订单号
    private TextView qs_buyer;//买家
    private TextView qs_state;//申诉状态
    private TextView qs_time;//申诉时间
    private TextView qs_note;//申诉理由
    private TextView qs_response;//卖家回复
    private TextView shensuType;
    private TextView qs_cancel;//取消申诉

    /**
     * The order ID from the intent. It is shown in the header and sent with both requests.
     */
    private String qs_code;
    /**
     * Also used as the key in onSuccess for telling load answers from cancel answers.
     */
    private String getAppeaUrl="https://api.shop.example:446/api/Order/GetOrderAppealInfo";
    private String cancelAppealUrl = "https://api.shop.example:446/api/Order/CancelAppeal";
    private Dialog mDialog;
    private AppealPresenterImp persenterImp;

    @Override
    public int getLayoutId() {
        return R.layout.view_question;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);

        qs_tv = (TextView)findViewById(R.id.qs_code);
        qs_buyer = (TextView)findViewById(R.id.qs_buyer);
        qs_state = (TextView)findViewById(R.id.qs_state);
        qs_time = (TextView)findViewById(R.id.qs_time);
        qs_note = (TextView)findViewById(R.id.qs_note);
        qs_response = (TextView)findViewById(R.id.qs_response);
        shensuType = (TextView)findViewById(R.id.shensuType);
        qs_cancel = (TextView)findViewById(R.id.qs_cancel);

    }

    @Override
    protected void initData() {
        mTitle.setText("查看申诉");
        qs_code = getIntent().getStringExtra("orderID");
        qs_tv.setText("订单号："+qs_code);
    }

    @Override
    protected void initListener() {
        qs_cancel.setOnClickListener(this);
        mLinGoBack.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        persenterImp = new AppealPresenterImp(this);
        persenterImp.getAppeal(qs_code,getAppeaUrl);
        mDialog = DailogUtil.showLoadingDialog(GetAppealActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.qs_cancel:
                cancelAppeal();
                break;
        }
    }
    /**
     * Replaces the mDialog reference with a new loading dialog, which the cancel callback then
     * dismisses.
     */
    private void cancelAppeal(){
        persenterImp.cancelAppeal(qs_code,cancelAppealUrl);
        mDialog = DailogUtil.showLoadingDialog(GetAppealActivity.this);
    }

    @Override
    public void onSuccess(String info, String url) {
        mDialog.dismiss();
        if (url.contains(getAppeaUrl)){
            paint(info);
        }else {
            ResponseModel m = JSON.parseObject(info,ResponseModel.class);
            if ("0".equals(m.getStatus())){
                ToastUtil.showShort(GetAppealActivity.this,"取消申诉成功");
                finish();
            }else {
                ToastUtil.showShort(GetAppealActivity.this,"操作失败");
            }
        }
    }
    /**
     * The cancel button is hidden when the status name is "取消" or "处理完成", and shown for any other
     * status. Null fields show as "null" because of string concatenation.
     */
    private void paint(String info){
        AppealInfoModel m = JSON.parseObject(info,AppealInfoModel.class);
        qs_buyer.setText("店铺："+m.getBuyerName());
        if ("取消".equals(m.getAppealStatusName()) || "处理完成".equals(m.getAppealStatusName())){
            qs_cancel.setVisibility(View.GONE);
        }else {
            qs_cancel.setVisibility(View.VISIBLE);
        }
        qs_state.setText("申诉状态："+m.getAppealStatusName());
        qs_note.setText(""+m.getAppealComments());
        qs_response.setText(""+m.getAppealResponse());
        shensuType.setText(""+m.getAppealTypeName());
        //截取日期字符串中的毫秒时间戳
        qs_time.setText("申诉日期："+DateUtil.ms2Date(Long.parseLong(m.getAppealDate().subSequence(6,19).toString()),"yyyy.MM.dd HH:mm:ss"));
    }
    @Override
    public void onError(String message, String url) {
        // Neither request's error message nor its URL is used; both failures show the same
        // network-error toast.
        mDialog.dismiss();
        ToastUtil.showShort(GetAppealActivity.this,"网络错误");
    }
}
