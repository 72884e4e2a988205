/*
 * Shows the logistics of one order, identified by the "orderID" extra, in two lists. initData
 * sends a signed request for the child logistics numbers under the order, and paint fills the
 * upper list or hides it when none come back; tapping a row opens LookChildLogisticsActivity for
 * that number. initEventAndData hands the order id to a LookLogisticsPersenterImp, which receives
 * this activity as its LookLogisticsView, and opens the loading dialog. onGetSuccess and
 * onGetError close that dialog and fill the lower list with adapter mode 0 or show the message.
 * The two requests run independently, and only the presenter path touches the dialog.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.order.ChildLogisticsNoAdapter;
import com.vellatix.hyitong.distribution.adapter.order.LookLogisticsAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ChildLogisticsModel;
import com.vellatix.hyitong.distribution.model.LogisticsModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.order.LookLogisticsPersenterImp;
import com.vellatix.hyitong.distribution.mvp.view.order.LookLogisticsView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 查看物流
 */
public class LookLogisticsActivity extends BaseActivity implements View.OnClickListener, LookLogisticsView {
    private LinearLayout mLinGoBack;
    private TextView mTitle;
    /**
     * mRecyclerViewLogisticsNo shows the child logistics numbers; recyclerView shows the tracking
     * entries.
     */
    private RecyclerView mRecyclerViewLogisticsNo;
    private RecyclerView recyclerView;
    /**
     * Read in initData; initEventAndData passes it to the presenter, so it relies on initData
     * having set it first.
     */
    private String mID;
    private LookLogisticsAdapter adapter;
    private LookLogisticsPersenterImp persenterImp;
    private Dialog mDialog;
    private ChildLogisticsNoAdapter childLogisticsNoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.look_logistics_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mRecyclerViewLogisticsNo = (RecyclerView) findViewById(R.id.rc_child_LogisticsNo_list);
        mRecyclerViewLogisticsNo.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) findViewById(R.id.rc_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mTitle.setText("查看物流");
        mID = getIntent().getStringExtra("orderID");
        //查询父物流下面的子物流单号
        selectChildLogisticsNoByOrderID(mID);
    }

    private void selectChildLogisticsNoByOrderID(String orderID) {
        String url = "https://mobile.example:446/order/selectChildLogisticsNoByOrderID";

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Only orderID is signed, together with the timestamp; the same value is sent as a form
        // parameter next to ts and sign.
        map.put("orderID", orderID);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("orderID", orderID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        paint(response);
                    }
                });
    }

    private void paint(String response) {
        // The list is final so the click listener can look up the tapped row by position.
        final List<ChildLogisticsModel> list = JSON.parseArray(response, ChildLogisticsModel.class);
        if (list.size() > 0) {
            childLogisticsNoAdapter = new ChildLogisticsNoAdapter(list, this, new ChildLogisticsNoAdapter.OnItemClickListener() {
                @Override
                public void onClick(int pos) {
                    // pos indexes the same list given to the adapter, and only that entry's
                    // logistics number is passed on to the child screen.
                    ChildLogisticsModel info = list.get(pos);
                    String logisticsNoCn = info.getLogisticsNoCn();
                    Intent intent = new Intent();
                    intent.putExtra("logisticsNoCn", logisticsNoCn);
                    intent.setClass(LookLogisticsActivity.this, LookChildLogisticsActivity.class);
                    startActivity(intent);
                }
            });
            mRecyclerViewLogisticsNo.setAdapter(childLogisticsNoAdapter);
        } else {
            // With no child numbers the upper list is hidden, leaving only the tracking list.
            mRecyclerViewLogisticsNo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // The presenter receives this activity as its view; the dialog is shown right after the
        // request starts and is closed in onGetSuccess or onGetError.
        persenterImp = new LookLogisticsPersenterImp(this);
        persenterImp.getLogistics(mID);
        mDialog = DailogUtil.showLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onGetSuccess(String info) {
        // Dismissed before parsing so the dialog closes even if the parse throws; a parse error is
        // only printed, leaving the list empty with no toast.
        mDialog.dismiss();
        try {
            List<LogisticsModel> list = JSON.parseArray(info, LogisticsModel.class);
            if (list.size() > 0) {
                // Mode 0 is used here, while LookChildLogisticsActivity uses 1.
                adapter = new LookLogisticsAdapter(list, this, 0);
                recyclerView.setAdapter(adapter);
            } else {
                ToastUtil.showShort(this, "未查询到物流信息！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetError(String message) {
        mDialog.dismiss();
        // The presenter's message is shown unchanged.
        ToastUtil.showShort(this, message);
    }
}
