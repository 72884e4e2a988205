/*
 * Lists the tracking entries for one logistics number received in the "logisticsNoCn" extra.
 * initData sends a signed request for that number, and initEventAndData opens the loading dialog
 * that the response or error handler later closes. paint parses the reply into LogisticsModel rows
 * and shows them with adapter mode 1, or shows a toast when the list is empty. The dialog field is
 * the state the setup step and the callbacks share.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.order.LookLogisticsAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.LogisticsModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 查看子物流
 */
public class LookChildLogisticsActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private RecyclerView recyclerView;
    private LookLogisticsAdapter adapter;
    private String logisticsNoCn;
    /**
     * Set in initEventAndData and dismissed in onError or paint, so both callbacks rely on it
     * having been assigned before they run.
     */
    private Dialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.look_logistics_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        recyclerView= (RecyclerView) findViewById(R.id.rc_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mTitle.setText("查看物流");
        logisticsNoCn = getIntent().getStringExtra("logisticsNoCn");
        //查看子物流
        selectOrderTrackingByLogisticsNo(logisticsNoCn);
    }

    private void selectOrderTrackingByLogisticsNo(String logisticsNoCn) {
        String url = "https://mobile.example:446/order/selectOrderTrackingByLogisticsNo";

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Only logisticsNoCn is signed, together with the timestamp; it is sent again as a form
        // parameter next to ts and sign.
        map.put("logisticsNoCn", logisticsNoCn);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("logisticsNoCn", logisticsNoCn)
                .build()
                .execute(new StringCallback() {
                    // On a network error the loading dialog is closed and a message is shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        ToastUtil.showShort(LookChildLogisticsActivity.this,"查询物流信息失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        paint(response);
                    }
                });
    }

    private void paint(String response) {
        // Dismissed before parsing so the dialog closes whether or not any entries come back.
        mDialog.dismiss();
        List<LogisticsModel> list= JSON.parseArray(response, LogisticsModel.class);
        if(list.size()>0){
            // The third argument, 1, is the adapter mode for this screen; LookLogisticsActivity
            // passes 0 for its order-level list.
            adapter=new LookLogisticsAdapter(list,this,1);
            recyclerView.setAdapter(adapter);
        }else{
            ToastUtil.showShort(this,"未查询到物流信息！");
        }
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // The dialog is dismissed by paint on a response, or by onError on a failed request.
        mDialog= DailogUtil.showLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_bar_back:
                finish();
                break;
        }
    }
}
