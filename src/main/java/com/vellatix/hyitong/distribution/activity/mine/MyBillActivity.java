/*
 * Shows a member's bill records in a pull-to-refresh, load-more list, fetched page by page through
 * MyBillPresenterImp. The presenter replies through onGetSuccess or onGetError. Those callbacks
 * share loadmorePage with the refresh and load-more handlers: page 1 replaces the list and
 * rebuilds the adapter, and later pages are appended to the same list. A loading dialog opened for
 * the first request is dismissed on each response. When the first page is empty, a no-data panel
 * takes the list's place.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.mine.MyBillAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.BillModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.MyBillPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyBillView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.List;

public class MyBillActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, MyBillView {

    private TextView mNodata_tv;
    private ImageView mNodata_iv;
    /**
     * Backing list shared with the adapter; it is set only by a page-1 response and then grown in
     * place by later pages.
     */
    private List<BillModel> list;
    /**
     * Number of the page most recently requested, sent as a string with a page size of 10; it
     * starts at 1.
     */
    private int loadmorePage = 1;
    private MyBillAdapter adapter;
    private XListView mXLV;
    private LinearLayout mLLnodata;
    private LinearLayout mLinGoBack;
    private TextView mTitle; //标题
    private MyBillPresenterImp presenterImp;
    private Handler mHandler = new Handler();
    private Dialog dailog;

    @Override
    public int getLayoutId() {
        return R.layout.my_bill_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mXLV = (XListView) findViewById(R.id.xListView);
        // Pull-up loading is turned on here so that onLoadMore can fire.
        mXLV.setPullLoadEnable(true);
    }

    @Override
    protected void initData() {
        mTitle.setText("账单");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mXLV.setXListViewListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new MyBillPresenterImp(this);
        dailog = DailogUtil.showLoadingDialog(this);
        // The first request asks for page 1 with 10 rows; its answer arrives in onGetSuccess or
        // onGetError.
        presenterImp.getBill(memberId, "" + loadmorePage, "10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both list gestures wait 500 ms on the main thread before acting.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Refresh resets the page to 1 before the request, so the response takes the
                // replace-list branch in onGetSuccess.
                Refresh();
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
                // The counter is raised inside loadMore before the request, e.g. from 1 to 2, so
                // the reply is treated as an appended page.
                loadMore();
            }
        }, 500);
    }

    /**
     * Ends both the refresh and load-more animations, whichever gesture started them.
     */
    private void onLoad() {
        mXLV.stopRefresh();
        mXLV.stopLoadMore();
    }

    private void loadMore() {
        loadmorePage++;
        presenterImp.getBill(memberId, "" + loadmorePage, "10");
    }

    private void Refresh() {
        loadmorePage = 1;
        presenterImp.getBill(memberId, "" + loadmorePage, "10");
    }

    @Override
    public void onGetSuccess(String info) {
        dailog.dismiss();
        try {
            // Branches on the current page counter, not on anything in the response, so the
            // counter must already match the page that was requested.
            if (1 == loadmorePage) {
                list = JSON.parseArray(info, BillModel.class);
                paint();
            } else {
                List<BillModel> morelist = JSON.parseArray(info, BillModel.class);
                // An empty later page means the end of the data; the page counter steps back,
                // so the next pull asks for the same page again.
                if (morelist.size() == 0) {
                    loadmorePage--;
                    // Scrolls to the bottom of the list.
                    mXLV.setSelection(mXLV.getCount());
                    ToastUtil.showShort(this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < morelist.size(); i++) {
                    list.add(morelist.get(i));
                }
                // list is the same object handed to the adapter in paint, so the adapter receives
                // the whole grown list.
                adapter.update(list);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses between the no-data panel and the list from the size of the freshly parsed page-1
     * list; each non-empty page 1 gets a new adapter.
     */
    private void paint() {
        if (list.size() == 0) {
            mLLnodata.setVisibility(View.VISIBLE);
            mXLV.setVisibility(View.GONE);
            mNodata_tv.setText("您还没有系统消息哟");
            mNodata_iv.setImageResource(R.drawable.nobill);
        } else {
            mLLnodata.setVisibility(View.GONE);
            mXLV.setVisibility(View.VISIBLE);
            adapter = new MyBillAdapter(this, list);
            mXLV.setAdapter(adapter);
        }
    }

    @Override
    public void onGetError(String message) {
        dailog.dismiss();
        // A failed later page rolls the counter back, e.g. from 3 to 2, so the next pull asks for
        // page 3 again; page 1 stays at 1.
        if (loadmorePage > 1) {
            loadmorePage--;
        }
        ToastUtil.showShort(this, "网络错误");
    }


}
