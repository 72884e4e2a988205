/*
 * Shows a paged list of category promotions, fetched through ClassifyPresenterImp, and lets the
 * user search, pull to refresh, load more, open a category's goods screen or share it. Every
 * request body comes from getCondition, which reads the intent extras stored by initData plus the
 * current searchWords and page. The presenter answers through ClassfiyData, which replaces the
 * list and rebuilds the adapter, or loadMoreClassfiyData, which appends to it. The shared
 * loadmorePage counter is raised before each load-more request and rolled back when a page comes
 * back empty or the request fails.
 */
package com.vellatix.hyitong.distribution.activity.ClassDistribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.mall.ClassifyAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.CommonInfoModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.ClassifyPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.ClassifyView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,ClassifyView{

    /**
     * Passed to Integer.parseInt in getCondition, so it must hold a numeric string; a null or
     * non-numeric value throws NumberFormatException, which the JSONException catch there does not
     * handle.
     */
    private String ifSpecialSupplyActivity;
    private XListView classify_list;
    private ClassifyAdapter classifyAdapter;
    private LinearLayout menu_bar_back;
    private TextView title_name;
    /**
     * The last page requested: reset to 1 by ClassfiyData, raised before each load-more request,
     * and lowered again on an empty page or an error.
     */
    private int loadmorePage = 1;
    private Dialog mDialog = null;
    /**
     * Holds every row shown so far; load-more pages are appended to this same instance before it
     * is handed to the adapter.
     */
    private List<CommonInfoModel> list = new ArrayList<>();
    private List<CommonInfoModel> listmore = new ArrayList<>();
    private ClassifyPresenterImp presenterImp;
    private Handler mHandler = new Handler();
    /**
     * Empty means no filter; set from the search screen's result and cleared again by Refresh.
     */
    private String searchWords = "";

    private ImageView menu_bar_common_btn;
    private TextView mNodata_tv;
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private Dialog mShareDialog;  // 分享对话框
    private CommenShareAdapter commenShareAdapter;  //分享如视图适配器
    private String buyerID;//接受买家 ID
    /**
     * Defaults to true when the extra is missing, and is forwarded unchanged to
     * ClassManageGoodsActivity.
     */
    private boolean isIfWhaleBlackCardFlag = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        classify_list = (XListView) findViewById(R.id.classify_list);
        // Enables the pull-up footer, so that onLoadMore fires at the list's end.
        classify_list.setPullLoadEnable(true);
        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setVisibility(View.VISIBLE);
        menu_bar_common_btn.setImageResource(R.drawable.title_search_imgx);

        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);

    }

    @Override
    protected void initData() {
        // buyerID is sent as memberID in every request, so it has to be set before
        // initEventAndData builds the first condition.
        buyerID = getIntent().getStringExtra("buyerID");
        ifSpecialSupplyActivity = getIntent().getStringExtra("ifSpecialSupplyActivity");
        title_name.setText("分类推广");
        isIfWhaleBlackCardFlag=getIntent().getBooleanExtra("isIfWhaleBlackCardFlag",true);
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        classify_list.setXListViewListener(this);
        menu_bar_common_btn.setOnClickListener(this);

    }

    @Override
    protected void initEventAndData() {

        // Issues the first request for page 1. Refresh, search and load-more all reuse this
        // presenter.
        presenterImp = new ClassifyPresenterImp(this);
        String condition = getCondition(1);
        presenterImp.getClassfiyData(condition);
        // Every presenter callback dismisses mDialog, so this call is what makes sure the dialog
        // exists before a response arrives.
        showLoadingDialog();
    }

    /**
     * Builds the JSON request body. For example, page 3 with searchWords "tea" and
     * ifSpecialSupplyActivity "1" gives
     * {"isActive":2,"memberID":buyerID,"searchWords":"tea","ifSpecialSupplyActivity":1,"page":3,"pageSize":20}.
     */
    private String getCondition(int loadmorePage) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("isActive", 2);
            obj.put("memberID", buyerID);
            // The key is left out entirely when searchWords is blank, rather than being sent
            // empty.
            if (StringUtils.isNotBlank(searchWords)) {
                obj.put("searchWords", searchWords);
            }
            obj.put("ifSpecialSupplyActivity", Integer.parseInt(ifSpecialSupplyActivity));
            obj.put("page", loadmorePage);
            obj.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Reuses the dialog after its first creation; DailogUtil creates it on the first call.
     */
    private void showLoadingDialog() {
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = DailogUtil.showLoadingDialog(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;

            case R.id.menu_bar_common_btn:    //搜索
                Intent mIntent = new Intent(this, SearchActivity.class);
                mIntent.putExtra("search_type", "class");
                // The request code 201 is matched in onActivityResult to pick up the search words.
                startActivityForResult(mIntent, 201);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves both the current filter and the list untouched.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // 搜索
        if (requestCode == 201) {
            // The new words stay in effect for later load-more requests until a pull-to-refresh
            // clears them.
            searchWords = data.getStringExtra("SearchWords");
            String condition = getCondition(1);
            presenterImp.getClassfiyData(condition);
        }
    }


    @Override
    public void ClassfiyData(Object result) {
        // Fresh results replace the list, whether they come from the first load, a refresh or a
        // search.
        mDialog.dismiss();
        loadmorePage = 1;
        try {
            // Expects the result to be a JSON array string. If parsing fails, the exception is
            // caught and the old list stays on screen, although the page counter has already been
            // reset.
            list = JSON.parseArray((String) result, CommonInfoModel.class);
            showDate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadMoreClassfiyData(Object result) {
        mDialog.dismiss();
        try {
            listmore = JSON.parseArray((String) result, CommonInfoModel.class);
            // An empty page undoes the increment from onLoadMore, so the next pull asks for the
            // same page again, and the list scrolls to its end.
            if (listmore.size() == 0) {
                loadmorePage--;
                classify_list.setSelection(classify_list.getCount());
                ToastUtil.showShort(ClassifyActivity.this, "没有新的数据啦");
                return;
            }
            for (int i = 0; i < listmore.size(); i++) {
                list.add(listmore.get(i));
            }
            // The adapter receives the same list instance, now grown by the new page.
            classifyAdapter.update(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadDataSuccess(Object tData) {

    }

    @Override
    public void loadDataError(Throwable throwable) {
        mDialog.dismiss();
        // Rolls back a failed load-more request; a failed page-1 request keeps the counter at 1.
        if (loadmorePage > 1) {
            loadmorePage--;
        }
    }

    /**
     * Switches between the "no categories" placeholder and the list. It builds a new adapter and
     * click listener on every non-empty result.
     */
    private void showDate() {

        if (list.size() <= 0) {
            classify_list.setVisibility(View.GONE);
            mLLnodata.setVisibility(View.VISIBLE);
            mNodata_iv.setImageResource(R.drawable.noorder);
            mNodata_tv.setText("暂无推广的分类哟");
        } else {
            mLLnodata.setVisibility(View.GONE);
            classify_list.setVisibility(View.VISIBLE);
            classifyAdapter = new ClassifyAdapter(ClassifyActivity.this, list, ifSpecialSupplyActivity);
            classify_list.setAdapter(classifyAdapter);
            classifyAdapter.setOnItemClickListener(new ClassifyAdapter.OnItemClickListener() {
                @Override
                public void onShareClick(final CommonInfoModel model) {

                    // Each share tap builds a fresh dialog and stores it in mShareDialog, so
                    // shareJump closes the one currently showing.
                    mShareDialog = DailogUtil.CommonShareDialog(ClassifyActivity.this, R.layout.commen_share_layout);
                    TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);
                    GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                    commenShareAdapter = new CommenShareAdapter(ClassifyActivity.this, ShareButtonUtil.getShareButton("comm"));
                    mGv.setAdapter(commenShareAdapter);

                    mShareDialog.show();

                    share_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShareDialog.dismiss();
                        }
                    });

                    mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped grid position selects a ShareTitleModel, whose title type
                            // becomes the share channel passed on.
                            ShareTitleModel date = (ShareTitleModel) commenShareAdapter.getItem(position);
                            shareJump(model,date.getTitleType());
                        }
                    });
                }

                @Override
                public void onItemClick(CommonInfoModel model) {
                    Intent in = new Intent(ClassifyActivity.this, ClassManageGoodsActivity.class);
                    in.putExtra("activityID", model.getActivityID());
                    in.putExtra("activityName", model.getActivityName());
                    in.putExtra("picUrl", model.getPicUrl());
                    in.putExtra("filterProductType",ifSpecialSupplyActivity);
                    in.putExtra("type", "0");
                    in.putExtra("isIfWhaleBlackCardFlag", isIfWhaleBlackCardFlag);
                    startActivity(in);
                }
            });
        }
    }

    /**
     * 分享跳转
     * model：CommonInfoModel 基本数据Model
     */
    private void shareJump(CommonInfoModel model,String shareType) {

        String shareurl;
        // The live-broadcast page is shared only when the model is flagged live and also has a
        // non-blank live URL; otherwise the ordinary info page is used.
        if (model.ifLive && StringUtils.isNotBlank(model.getLiveUrl())) {
            shareurl = "https://mobile.shop.example/mall/mallLiveBroadcast?memberID=" + memberId + "&activityID=" + model.getActivityID();//分享直播的URl
        } else {
            shareurl = "https://mobile.shop.example/mall/info/" + memberId + "/" + model.getActivityID();
        }
        // Null when the member image preference is absent.
        String img = Pref.getString(ClassifyActivity.this, "MemberImgURL", null);
        ShareDialogUtil.shareDialogDate(ClassifyActivity.this, "HotKeyShare", model.getActivityID(), model.getActivityName(),
                img, shareurl, "0", shareType);
        mShareDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay this reloads page 1 without a filter, then stops the header spinner
        // at once rather than waiting for the response.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Refresh();  //刷新完
                onLoad();
            }
        }, 500);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request is sent; the callbacks lower it again if
                // nothing arrives.
                loadmorePage += 1;
                String condition = getCondition(loadmorePage);
                presenterImp.getLoadMoreClassfiyData(condition);
                onLoad();
            }
        }, 500);

    }

    /**
     * Stops both the pull-down and the pull-up indicators, whichever gesture started the request.
     */
    private void onLoad() {
        classify_list.stopRefresh();
        classify_list.stopLoadMore();
    }

    /**
     * Clears any active search so that the refresh shows the unfiltered first page.
     */
    private void Refresh() {
        searchWords = "";
        String condition = getCondition(1);
        presenterImp.getClassfiyData(condition);
    }

}
