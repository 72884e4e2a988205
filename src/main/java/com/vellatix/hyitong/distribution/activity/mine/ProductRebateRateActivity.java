/*
 * Shows a paged, searchable list of product commission rates loaded through
 * ProductRebateRatePresenterImp. Every request is built by getCondition, which also opens a
 * loading dialog that onSuccess or onError dismisses. loadmorePage is shared state: page 1
 * replaces the list and rebuilds the adapter through paint(), later pages append to it, and an
 * empty or failed later page steps the counter back. A search result, the show-all button,
 * pull-to-refresh and a downward swipe on the empty view all restart at page 1. All of them except
 * the search result also clear the search words.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.adapter.mine.ProductRebateRateAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ItemModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.ProductRebateRatePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.ProductRebateRateView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ProductRebateRateActivity extends BaseActivity implements View.OnClickListener, ProductRebateRateView, XListView.IXListViewListener {

    private XListView mLV;
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private TextView mNodata_tv;
    private LinearLayout menu_bar_back;
    private TextView title_name, mTxtShowAll, mTxtSearch;
    private ImageView menu_bar_common_btn, iv_price_order;
    private Dialog dialog = null;

    private ProductRebateRatePresenterImp productRebateRatePresenterImp;
    private ProductRebateRateAdapter productRebateRateAdapter;
    /**
     * Sent with every request; only a search result sets it, while refresh and show-all reset it
     * to empty.
     */
    private String searchWords = "";

    private Handler mHandler = new Handler();
    /**
     * 分页参数
     **/
    private int loadmorePage = 1;
    /**
     * list holds every page shown so far and backs the adapter; listmore holds only the latest
     * later page.
     */
    private List<ItemModel> list = new ArrayList<>();
    private List<ItemModel> listmore = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_product_rebaterate_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLV = (XListView) findViewById(R.id.public_LV);
        mLV.setPullLoadEnable(true);
        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        mTxtShowAll = (TextView) findViewById(R.id.menu_bar_common1);
        mTxtSearch = (TextView) findViewById(R.id.menu_bar_common2);

    }

    @Override
    protected void initData() {
        title_name.setText("佣金比例");
        mTxtShowAll.setText("显示全部");
        mTxtSearch.setText("搜索");

        mTxtShowAll.setVisibility(View.VISIBLE);
        mTxtSearch.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {
        mLV.setXListViewListener(this);
        menu_bar_back.setOnClickListener(this);
        mTxtShowAll.setOnClickListener(this);
        mTxtSearch.setOnClickListener(this);

        mLV.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initEventAndData() {
        productRebateRatePresenterImp = new ProductRebateRatePresenterImp(this);
        // The first load asks for page 1 with empty search words.
        productRebateRatePresenterImp.getProductRebateRate(getCondition(loadmorePage));
    }

    private String getCondition(int loadmorePage) {
        JSONObject obj = new JSONObject();
        try {
            // Because the loading dialog opens here, every request shows one and relies on
            // onSuccess or onError to close it; the field keeps only the latest dialog.
            dialog = DailogUtil.showLoadingDialog(ProductRebateRateActivity.this);
            obj.put("currentPage", loadmorePage);
            // Fixed page size of 10 rows; currentPage starts at 1, matching loadmorePage.
            obj.put("pageSize", 10);
            obj.put("searchWords", searchWords);
            obj.put("memberID", memberId);
        } catch (Exception e) {

        }
        return obj.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 201) { // 查询热词
            // 获取这次搜索的关键字
            searchWords = data.getStringExtra("SearchWords");
            loadmorePage = 1;
            String condition = getCondition(1);
            productRebateRatePresenterImp.getProductRebateRate(condition);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back: // 返回
                this.finish();
                break;
            case R.id.menu_bar_common1:
                loadmorePage = 1;
                searchWords = "";
                productRebateRatePresenterImp.getProductRebateRate(getCondition(loadmorePage));
                break;
            case R.id.menu_bar_common2:
                Intent intent = new Intent(this,
                        SearchActivity.class);
                intent.putExtra("search_type", "pro");
                startActivityForResult(intent, 201);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataSuccess(Object tData) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void onRefresh() {
        // The refresh runs after a 500 ms delay and stops the list's indicators right after
        // issuing the request, without waiting for the response.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Refresh();
                onLoad();
            }
        }, 500);
    }

    /**
     *停止刷新
     */
    private void onLoad() {
        mLV.stopRefresh();
        mLV.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter is advanced before the request; onSuccess on an empty page and
                // onError undo the step.
                loadmorePage++;
                productRebateRatePresenterImp.getProductRebateRate(getCondition(loadmorePage));
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onError(String message, String sign) {
        dialog.dismiss();
        // Only later pages are stepped back, so this branch never takes the counter below 1.
        if (loadmorePage > 1) {
            loadmorePage--;
        }
    }

    @Override
    public void onSuccess(String result, String signFlag) {
        dialog.dismiss();
        try {
            JSONObject object = new JSONObject(result);
            // The count value is discarded, but getInt throws if it is missing or not a number,
            // and the catch then skips the whole update.
            object.getInt("count");
            String date = object.getString("list");
            // A JSON null list comes back as the string "null" and is treated as an empty page.
            if ("null".equals(date) || StringUtils.isEmpty(date)) {
                date = "[]";
            }
            // For positive page numbers this holds only on page 1: "1".contains("1") is true,
            // while page 2 checks "1".contains("2") and page 11 checks "1".contains("11"), both
            // false.
            if ("1".contains("" + loadmorePage)) {
                loadmorePage = 1;
                list.clear();
                if (!StringUtils.isEmpty(date)) {
                    list.addAll(JSON.parseArray(date, ItemModel.class));
                }
                paint();
            } else {
                listmore = JSON.parseArray(date, ItemModel.class);
                // An empty later page marks the end: the counter is stepped back so the next
                // load-more asks for the same page again, and the list scrolls to its last row.
                if (listmore.size() == 0) {
                    loadmorePage--;
                    mLV.setSelection(mLV.getCount());
                    ToastUtil.showShort(ProductRebateRateActivity.this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < listmore.size(); i++) {
                    list.add(listmore.get(i));
                }
                // Appending relies on the adapter that paint() created for a non-empty first page.
                productRebateRateAdapter.update(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGestureListener(View view) {
        View.OnTouchListener listener = new View.OnTouchListener() {
            private float mPosX, mCurPosX, mPosY, mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release more than 25 px below the press position counts as a downward
                        // swipe; mCurPosY is updated only by move events.
                        if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            Refresh();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                // Returning true consumes every event so the down, move and up sequence keeps
                // arriving at this listener.
                return true;
            }
        };
        view.setOnTouchListener(listener);
    }

    private void Refresh() {
        loadmorePage = 1;
        searchWords = "";
        String condition = getCondition(1);
        productRebateRatePresenterImp.getProductRebateRate(condition);
    }

    private void paint() {
        // An empty first page swaps the list for the no-data view, which then reloads on a
        // downward swipe.
        if (list.size() == 0) {
            mLLnodata.setVisibility(View.VISIBLE);
            mLV.setVisibility(View.GONE);
            mNodata_iv.setImageResource(R.drawable.norecommend);
            mNodata_tv.setText("没有佣金比例");
            setGestureListener(mLLnodata);
        } else {
            mLLnodata.setVisibility(View.GONE);
            mLV.setVisibility(View.VISIBLE);
            // A new adapter is built for each first page, and later pages update that adapter in
            // place.
            productRebateRateAdapter = new ProductRebateRateAdapter(ProductRebateRateActivity.this, list);
            mLV.setAdapter(productRebateRateAdapter);
        }
    }
}
