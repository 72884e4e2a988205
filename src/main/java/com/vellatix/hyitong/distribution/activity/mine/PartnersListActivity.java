/*
 * Shows a paged list of partners for the current member in a pull-to-refresh list, backed by
 * InvitePartnersPresenterImp. Each request body comes from getCondition with a page number, and
 * the presenter answers through onGetSuccess or onGetError with that number as pageFalg. Page 1
 * replaces list, later pages append to it, and paint then shows either the list or the no-data
 * layout. loadmorePage is shared state: onLoadMore advances it before a request, and the callbacks
 * roll it back when a later page fails or comes back empty.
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
import com.vellatix.hyitong.distribution.adapter.mine.PartnersListAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.InvitedFriendsModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.InvitePartnersPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.InvitePartnersView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 类名： PartnersListActivity.java
 * <p>
 * 描述：员工列表
 */
public class PartnersListActivity extends BaseActivity implements View.OnClickListener,InvitePartnersView,XListView.IXListViewListener {  //员工列表
    private LinearLayout menu_bar_back;
    private Dialog mDialog;
    private XListView mListView;
    private PartnersListAdapter adapter;
    private InvitePartnersPresenterImp presenterImp;
    /**
     * 当前加载的页码
     **/
    private int loadmorePage = 1;
    /**
     * All rows currently shown; replaced on a page-1 response and grown by each non-empty later
     * page.
     */
    private List<InvitedFriendsModel> list = new ArrayList<InvitedFriendsModel>();
    /**
     * Rows parsed from the latest later-page response only, before they are appended to list.
     */
    private List<InvitedFriendsModel> listmore = new ArrayList<InvitedFriendsModel>();
    private TextView title_name;
    private Handler mHandler = new Handler();
    private LinearLayout ll_title;
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private TextView mNodata_tv;

    @Override
    public int getLayoutId() {
        return R.layout.partnerslist_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);

        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
    }

    @Override
    protected void initData() {
        title_name.setText("员工列表");
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new InvitePartnersPresenterImp(this);
        // The first load always asks for page 1; whichever callback answers dismisses the loading
        // dialog.
        presenterImp.getPartnersList(getCondition(1),1);
        mDialog = DailogUtil.showLoadingDialog(this);
    }

    /**
     * Builds the request body with a fixed page size of 15, e.g. page 3 gives memberID,
     * currentPage 3 and pageSize 15.
     */
    private String getCondition(int loadmorePage){
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberID", memberId);
            obj.put("currentPage", loadmorePage);
            obj.put("pageSize", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.menu_bar_back) {
            this.finish();
        }
    }

    @Override
    public void onGetSuccess(String info,int pageFalg) {
        mDialog.dismiss();
        try {
            JSONObject object=new JSONObject(info);
            int count=object.getInt("count");
            String date = object.getString("list");
            if (1 == pageFalg) {
                // A refresh resets paging, so the next load-more asks for page 2.
                loadmorePage = 1;
                // A count of zero or less clears the rows without parsing the list field.
                if (count <= 0) {
                    list.clear();
                } else {
                    list =  JSON.parseArray(date,InvitedFriendsModel.class);
                }
                paint();
            } else {
                listmore =  JSON.parseArray(date,InvitedFriendsModel.class);
                // An empty page means the end was reached: the page number steps back so the next
                // pull asks for that page again (an empty page 3 leaves loadmorePage at 2).
                if (listmore.size() == 0) {
                    loadmorePage -= 1;
                    mListView.setSelection(mListView.getCount());
                    ToastUtil.showShort(this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < listmore.size(); i++) {
                    list.add(listmore.get(i));
                }
                // adapter is created by paint(), which also covers the case where the first load
                // did not succeed.
                paint();
            }
        } catch (JSONException e) {
            // Malformed info or a missing count or list field lands here, leaving the shown rows
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter on first use and afterwards hands it the current list, since list may be
     * a new object after a refresh.
     */
    private void paint(){
        if (list.size() <= 0) {
            ll_title.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mLLnodata.setVisibility(View.VISIBLE);
            mNodata_iv.setImageResource(R.drawable.noorder);
            mNodata_tv.setText("暂无店长哟");
        } else {
            ll_title.setVisibility(View.VISIBLE);
            mLLnodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (mListView.getAdapter() != null) {
                adapter.update(list);
            } else {
                adapter = new PartnersListAdapter(PartnersListActivity.this, list);
                mListView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onGetError(String message,int pageFalg) {
        mDialog.dismiss();
        // Only load-more requests advanced loadmorePage, so only they step it back; a failed page
        // 4 leaves it at 3, and the next pull retries page 4.
        if (pageFalg > 1) {
            loadmorePage -= 1;
        }
    }

    @Override
    public void onRefresh() {
        // After 500 ms re-requests page 1 and stops both indicators at once, without waiting for
        // the response.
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
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before building the request so the body and the returned pageFalg both
                // carry the new page.
                loadmorePage += 1;
                String condition = getCondition(loadmorePage);
                presenterImp.getPartnersList(condition,loadmorePage);
                onLoad();
            }
        }, 500);
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    private void Refresh() {
        String condition = getCondition(1);
        presenterImp.getPartnersList(condition, 1);
    }
}
