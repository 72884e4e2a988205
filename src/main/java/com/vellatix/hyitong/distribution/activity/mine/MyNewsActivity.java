/*
 * Lists a member's messages in a pull-to-refresh, load-more list, fetching ten at a time through
 * MyNewsPresenterImp. loadmorePage is the shared state: refresh sets it to 1, load-more raises it,
 * and onGetError lowers it after a failed later page. onGetSuccess reads it to decide whether a
 * response replaces the list or extends it. On the first visit, the page-1 fetch and a viewMessage
 * call for the same member are sent together, and the loading dialog shown then is dismissed by
 * each getNews response. An empty first page swaps the list for a no-data panel with the message
 * image.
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
import com.vellatix.hyitong.distribution.adapter.mine.MyNewsAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.NewsModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.MyNewsPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyNewsView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.List;

public class MyNewsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, MyNewsView {
    private TextView mNodata_tv;
    private ImageView mNodata_iv;
    /**
     * Set by each page-1 parse and extended in place by later pages; the adapter holds this same
     * list.
     */
    private List<NewsModel> list;
    /**
     * Page requested last; a value of 1 means the next success replaces the list.
     */
    private int loadmorePage = 1;
    private MyNewsAdapter adapter;
    private XListView mXLV;
    private LinearLayout mLLnodata;
    private LinearLayout mLinGoBack;
    private TextView mTitle; //标题
    private MyNewsPresenterImp presenterImp;
    private Handler mHandler = new Handler();
    private Dialog dailog;

    @Override
    public int getLayoutId() {
        return R.layout.my_news_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mXLV = (XListView) findViewById(R.id.xListView);
        // Enables the pull-up gesture that leads to onLoadMore.
        mXLV.setPullLoadEnable(true);
    }

    @Override
    protected void initData() {
        mTitle.setText("我的消息");
    }

    @Override
    protected void initListener() {
        mXLV.setXListViewListener(this);
        mLinGoBack.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new MyNewsPresenterImp(this);
        dailog = DailogUtil.showLoadingDialog(this);
        presenterImp.getNews(memberId, "" + loadmorePage, "10");
        // Sent right after the page request; its replies come to onViewSuccess and onViewError.
        presenterImp.viewMessage(memberId);
    }

    @Override
    public void onRefresh() {
        // Delays the refresh by 500 ms; the request goes out before the list's refresh indicator
        // is stopped.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Refresh();
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Same 500 ms delay; here the indicators stop first, and then the next page is requested.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
                loadMore();
            }
        }, 500);
    }

    private void onLoad() {
        mXLV.stopRefresh();
        mXLV.stopLoadMore();
    }

    private void loadMore() {
        // Moves to the next page before requesting it, e.g. 2 becomes 3, so the counter names the
        // page whose reply arrives.
        loadmorePage++;
        presenterImp.getNews(memberId, "" + loadmorePage, "10");
    }

    private void Refresh() {
        loadmorePage = 1;
        presenterImp.getNews(memberId, "" + loadmorePage, "10");
    }

    @Override
    public void onGetSuccess(String info) {
        dailog.dismiss();
        try {
            // A page-1 reply replaces the list whether it came from the first visit or from a
            // refresh.
            if (1 == loadmorePage) {
                list = JSON.parseArray(info, NewsModel.class);
                paint();
            } else {
                List<NewsModel> morelist = JSON.parseArray(info, NewsModel.class);
                // An empty later page means the end of the data; the page counter steps back, so
                // the next pull asks for the same page again.
                if (morelist.size() == 0) {
                    loadmorePage--;
                    // Moves the list to its last row.
                    mXLV.setSelection(mXLV.getCount());
                    ToastUtil.showShort(this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < morelist.size(); i++) {
                    list.add(morelist.get(i));
                }
                // Appended rows are pushed to the existing adapter built in paint; on this path
                // the list and adapter must already exist from a page-1 response.
                adapter.update(list);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decides visibility from the parsed page-1 list: an empty list shows the panel and hides the
     * list, otherwise a fresh adapter is set.
     */
    private void paint() {
        if (list.size() == 0) {
            mLLnodata.setVisibility(View.VISIBLE);
            mXLV.setVisibility(View.GONE);
            mNodata_tv.setText("您还没有系统消息哟");
            mNodata_iv.setImageResource(R.drawable.nomessage);
        } else {
            mLLnodata.setVisibility(View.GONE);
            mXLV.setVisibility(View.VISIBLE);
            adapter = new MyNewsAdapter(this, list);
            mXLV.setAdapter(adapter);
        }
    }

    @Override
    public void onGetError(String message) {
        dailog.dismiss();
        // Undoes the step made by loadMore so the failed page is requested again next time; a
        // failed page 1 leaves the counter at 1.
        if (loadmorePage > 1) {
            loadmorePage--;
        }
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    public void onViewSuccess(String info) {

    }

    @Override
    public void onViewError(String message) {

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
}
