/*
 * Shows a paged list of brands for the member whose ID comes in the launching intent, and lets the
 * user search, refresh, load further pages, open a brand's goods or share a brand. Every request
 * goes to the brand presenter as a JSON condition that getCondition builds from buyerID, the flag
 * extra, an optional brandName and a page number. The presenter answers through brandData for page
 * one and loadMorebrandData for later pages. The list field, brandName and loadmorePage are shared
 * state: a search sets brandName, a pull-to-refresh clears it, and paging moves loadmorePage up
 * and back down.
 */
package com.vellatix.hyitong.distribution.activity.brand;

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
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ClassManageGoodsActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.mall.BrandAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.CommonInfoModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.BrandPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.BrandView;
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

/**
 * Acts as the presenter's BrandView callback target and also as the click listener and XListView
 * pull listener for its own views.
 */
public class BrandActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, BrandView {

    private LinearLayout menu_bar_back;

    private TextView title_name;
    private XListView brand_list;
    /**
     * Number of the most recently requested page; it starts at 1 and is sent as currentPage when
     * more rows are loaded.
     */
    private int loadmorePage = 1;
    private String buyerID;
    /**
     * Raw string flag from the intent; getCondition parses it with Integer.parseInt into
     * ifSpecialSupplyMember, and it is also handed to the adapter and to the goods screen as
     * filterProductType.
     */
    private String ifSpecialSupplyActivity;
    /**
     * Loading dialog that showLoadingDialog creates lazily; each presenter callback dismisses it.
     */
    private Dialog mDialog = null;
    private BrandAdapter brandAdapter;
    /**
     * Rows on screen: brandData replaces the whole list, loadMorebrandData appends to it, and the
     * same instance is given to BrandAdapter.
     */
    private List<CommonInfoModel> list = new ArrayList<CommonInfoModel>();
    /**
     * Holds only the last extra page received, before its rows are copied into list.
     */
    private List<CommonInfoModel> listmore = new ArrayList<CommonInfoModel>();
    /**
     * Main-thread handler that delays refresh and paging by 500 ms.
     */
    private Handler mHandler = new Handler();
    private BrandPresenterImp brandPresenterImp;
    private Dialog mShareDialog;
    private CommenShareAdapter commenShareAdapter;
    private ImageView menu_bar_common_btn;
    /**
     * Search keyword; it is added to the condition only when not blank, so setting it to an empty
     * string in Refresh drops the filter.
     */
    private String brandName;
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private TextView mNodata_tv;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common_btn:
                Intent mIntent = new Intent(this, SearchActivity.class);
                //搜索类型，区分是哪个搜索
                mIntent.putExtra("search_type", "class");
                // onActivityResult matches request code 201 to pick up the returned keyword.
                startActivityForResult(mIntent, 201);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return is ignored, so the current list and keyword stay as they
        // are.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 201) {
            // The keyword stays in brandName, so later load-more requests are still filtered by it
            // until a refresh clears it.
            brandName = data.getStringExtra("SearchWords");
            // A new search always asks for page one, and brandData then resets loadmorePage to 1.
            String condition = getCondition(1);
            brandPresenterImp.getBrandData(condition);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);

        brand_list = (XListView) findViewById(R.id.classify_list);
        // Turns on the footer pull that triggers onLoadMore.
        brand_list.setPullLoadEnable(true);

        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setVisibility(View.VISIBLE);
        menu_bar_common_btn.setImageResource(R.drawable.title_search_imgx);

        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initData() {
        buyerID = getIntent().getStringExtra("buyerID");
        ifSpecialSupplyActivity = getIntent().getStringExtra("ifSpecialSupplyActivity");

        title_name.setText("品牌推广");
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        brand_list.setXListViewListener(this);
        menu_bar_common_btn.setOnClickListener(this);
    }

    /**
     * Creates the presenter and requests page one; the loading dialog is shown after the request
     * is issued, and brandData or loadDataError dismisses it.
     */
    @Override
    protected void initEventAndData() {

        //实例化获取品牌的presenter
        brandPresenterImp = new BrandPresenterImp(this);

        //获取品牌数据
        brandPresenterImp.getBrandData(getCondition(1));
        //加载框
        showLoadingDialog();
    }

    //得到条件
    private String getCondition(int loadmorePage) {
        // The parameter shadows the field, so the page sent is whatever the caller passes.
        // Example: buyerID "A", flag "1", no keyword and page 2 give memberID A,
        // ifSpecialSupplyMember 1, currentPage 2 and pageSize 20, with no brandName key.
        JSONObject obj = new JSONObject();

        try {
            obj.put("memberID", buyerID);
            //品牌名称
            if (StringUtils.isNotBlank(brandName)) {
                obj.put("brandName", brandName);
            }
            obj.put("ifSpecialSupplyMember", Integer.parseInt(ifSpecialSupplyActivity));
            obj.put("currentPage", loadmorePage);
            // Pages hold 20 rows, so page 3 covers rows 41 to 60.
            obj.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();

    }

    private void showLoadingDialog() {
        // After the first call the same dialog is shown again instead of a new one being built.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = DailogUtil.showLoadingDialog(this);
        }
    }

    @Override
    public void onRefresh() {
        // After 500 ms Refresh sends its request, and the header and footer animations stop right
        // away, without waiting for the reply.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //刷新
                Refresh();
                //停止刷新和加载
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter goes up before the request so that getCondition sends the next page;
                // after page 1 this asks for currentPage 2.
                loadmorePage += 1;
                brandPresenterImp.getLoadMoreBrandData(getCondition(loadmorePage));
                onLoad();
            }
        }, 500);
    }

    /**
     * Ends both the pull-to-refresh and the load-more states of the list.
     */
    private void onLoad() {
        brand_list.stopRefresh();
        brand_list.stopLoadMore();
    }

    /**
     * 刷新
     */
    private void Refresh() {
        //清空品牌名称
        brandName = "";
        //下拉刷新 页数为第一页
        String condition = getCondition(1);
        // The reply comes back through brandData, which rebuilds the adapter from the new first
        // page.
        brandPresenterImp.getBrandData(condition);
    }

    @Override
    public void brandData(Object result) {
        mDialog.dismiss();
        // A fresh first page resets the counter; onLoadMore steps it up, and an empty page or an
        // error steps it back down.
        loadmorePage = 1;
        try {
            // The reply is read as a JSON string with a list array of brand records; a parse
            // failure is only printed, and the earlier rows stay on screen.
            JSONObject object = new JSONObject((String) result);
            String date = object.getString("list");
            list = JSON.parseArray(date, CommonInfoModel.class);
            // showDate builds a new adapter and click listener each time a first page arrives.
            showDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMorebrandData(Object result) {
        mDialog.dismiss();
        try {
            // The reply comes from the same endpoint as brandData's, so its "list" field is read.
            listmore = JSON.parseArray(new JSONObject((String) result).getString("list"), CommonInfoModel.class);
            // An empty page means there is no more data: the counter drops back so the next pull
            // asks for the same page, the list jumps to its end and a toast is shown.
            if (listmore.size() == 0) {
                loadmorePage--;
                brand_list.setSelection(brand_list.getCount());
                ToastUtil.showShort(BrandActivity.this, "没有新的数据啦");
            } else {
                for (int i = 0; i < listmore.size(); i++) {
                    // New rows are appended to the shared list, and the adapter is then updated
                    // with that list.
                    list.add(listmore.get(i));
                }
                brandAdapter.update(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDate() {
        // An empty first page hides the list and shows the no-data panel with its image and text.
        if (list.size() <= 0) {
            brand_list.setVisibility(View.GONE);
            mLLnodata.setVisibility(View.VISIBLE);
            mNodata_iv.setImageResource(R.drawable.noorder);
            mNodata_tv.setText("暂无推广的品牌哟");
        } else {
            mLLnodata.setVisibility(View.GONE);
            brand_list.setVisibility(View.VISIBLE);
            // Each first-page load makes a new adapter, which replaces any earlier one together
            // with its click listener.
            brandAdapter = new BrandAdapter(BrandActivity.this, list, ifSpecialSupplyActivity);
            brand_list.setAdapter(brandAdapter);
            //点击分享弹出分享框，点击子项跳转商品页面
            brandAdapter.setOnItemClickListener(new BrandAdapter.OnItemClickListener() {
                @Override
                public void onShareClick(final CommonInfoModel model) {
                    // Each share click builds a new dialog and share grid; mShareDialog keeps the
                    // latest one so shareJump can close it.
                    mShareDialog = DailogUtil.CommonShareDialog(BrandActivity.this, R.layout.commen_share_layout);
                    TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);
                    GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                    // The grid is filled with the comm button set from ShareButtonUtil.
                    commenShareAdapter = new CommenShareAdapter(BrandActivity.this, ShareButtonUtil.getShareButton("comm"));
                    mGv.setAdapter(commenShareAdapter);
                    mShareDialog.show();
                    share_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mShareDialog.dismiss();
                        }
                    });
                    //点击分享的子项，执行分享
                    mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ShareTitleModel date = (ShareTitleModel) commenShareAdapter.getItem(i);
                            // The chosen item's title type and the captured brand are passed to
                            // shareJump.
                            shareJump(model, date.getTitleType());
                        }
                    });
                }

                @Override
                public void onItemClick(CommonInfoModel commonInfoModel) {
                    // Opens the goods screen for the tapped brand with its code, name and logo,
                    // the flag as filterProductType, and type 1.
                    Intent in = new Intent(BrandActivity.this, ClassManageGoodsActivity.class);
                    in.putExtra("brandCode", commonInfoModel.getBrandCode());
                    in.putExtra("brandName", commonInfoModel.getBrandName());
                    in.putExtra("brandLogo", commonInfoModel.getBrandLogo());
                    in.putExtra("filterProductType", ifSpecialSupplyActivity);
                    in.putExtra("type", "1");
                    startActivity(in);
                }
            });

        }
    }

    /**
     * 分享逻辑
     */
    private void shareJump(CommonInfoModel model, String shareType) {
        //跳转链接
        String shareurl = "https://mobile.shop.example/product/productBrand?memberID=" + memberId + "&brandCode=" + model.getBrandCode();
        //图片
        String img = model.getBrandLogo();
        // When the brand has no logo, the member's stored image is used instead; that lookup has
        // null as its default.
        if (StringUtils.isBlank(img)) {
            img = Pref.getString(BrandActivity.this, "MemberImgURL", null);
        }
        // Sends the brand code, the brand name, the image and the brand link with the chosen share
        // type, then closes the share dialog.
        ShareDialogUtil.shareDialogDate(BrandActivity.this, "HotKeyShare", model.getBrandCode(),
                model.getBrandName(), img, shareurl, "0", shareType);
        mShareDialog.dismiss();
    }

    /**
     * Left empty, because results arrive through brandData and loadMorebrandData instead.
     */
    @Override
    public void loadDataSuccess(Object tData) {

    }

    @Override
    public void loadDataError(Throwable e) {
        mDialog.dismiss();
        // Undoes the step that onLoadMore made so a retry asks for the same page; the counter
        // never drops below 1 here.
        if (loadmorePage > 1) {
            loadmorePage--;
        }
    }

}
