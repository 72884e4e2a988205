/*
 * Shows a paged product list for either one brand or one activity, picked by the "type" intent
 * extra, and lets the user sort, refresh, page, search and share. The hooks read the views, then
 * the intent extras, then wire listeners, then send the page-1 request; that request needs type
 * and filterProductType, which initData sets. Every request body comes from getCondition, which
 * reads shared fields: page, search words, member id, brand or activity id, sort field and
 * direction. Sort taps, refresh, load-more, swipes on the empty view and search results change
 * those fields, then ask the presenter for a page. Replies land in getSuccess or getEorr, which
 * replace the list on page 1 or append on later pages, and paint swaps between the list and the
 * empty view.
 */
package com.vellatix.hyitong.distribution.activity.ClassDistribution;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.search.CommodityDistributionAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ItemModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.RecommendPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.RecommendView;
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
 * 类目管理---- 商品列表
 */
public class ClassManageGoodsActivity extends BaseActivity implements View.OnClickListener, RecommendView, XListView.IXListViewListener {
    private TextView title_name;
    private LinearLayout menu_bar_back;
    /**
     * Set only when type is "0"; it is sent as the activity filter and ends the activity share
     * link.
     */
    private String activityID; //活动id
    private String activityName = ""; //活动名称
    private String picUrl = ""; //图片地址
    /**
     * Set only when type is "1"; it is sent as the brand filter and is the share target id for a
     * brand.
     */
    private String brandCode = ""; //品牌code
    private String brandName = ""; //品牌名称
    private String brandLogo = ""; //品牌logo
    private Dialog mShareDialog; //分享对话框
    private CommenShareAdapter commenShareAdapter; //分享页面适配器
    /**
     * "1" selects brand mode and "0" selects activity mode. Any other value sends neither id and
     * falls into the activity branch when sharing.
     */
    private String type; //判断多次使用的缘由 品牌 还是 活动
    private ImageView menu_bar_common_btn; //分享按钮
    /**
     * Last page asked for by load-more. A reply to page 1 resets it to 1, and an empty or failed
     * later page steps it back by one, so the next pull retries that page.
     */
    private int loadmorePage = 1; //上拉加载更多 页数
    private Dialog dialog = null;
    private LinearLayout mLLnodata;
    private XListView mLV;
    private TextView mNodata_tv;
    private ImageView mNodata_iv;
    /**
     * Holds every row shown so far. The adapter gets this same list on create and on update, so
     * clearing or appending here changes what it shows.
     */
    private List<ItemModel> list = new ArrayList<ItemModel>(); //列表
    /**
     * Holds only the rows parsed from the latest load-more reply; getSuccess copies them into
     * list.
     */
    private List<ItemModel> listmore = new ArrayList<ItemModel>(); //列表
    /**
     * Delays refresh and load-more by 500 ms on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Sent with every request. It is filled from a search result in onActivityResult and cleared
     * by Refresh.
     */
    private String searchWords = ""; //搜索关键词

    /**
     * 适配器
     */
    private CommodityDistributionAdapter mPutawayAdapter; //商品

    /**
     * 智能推荐接口实现对象
     */
    private RecommendPresenterImp recommendPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_layout;
    }

    @Override

    protected void initViews(Bundle savedInstanceState) {
        mLV = (XListView) findViewById(R.id.public_LV);
        // Turns on pull-up loading, which calls onLoadMore through the listener set in
        // initListener.
        mLV.setPullLoadEnable(true);
        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        // These sort-bar views are fields declared further down. Each of the four bars sets a sort
        // field and bolds its own label.
        ll_colligate = (LinearLayout) findViewById(R.id.ll_colligate);
        tv_colligate = (TextView) findViewById(R.id.tv_colligate);
        ll_distribution_commission = (LinearLayout) findViewById(R.id.ll_distribution_commission);
        tv_distribution_commission = (TextView) findViewById(R.id.tv_distribution_commission);
        ll_salesvolume = (LinearLayout) findViewById(R.id.ll_salesvolume);
        tv_salesvolume = (TextView) findViewById(R.id.tv_salesvolume);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_price_order = (ImageView) findViewById(R.id.iv_price_order);
        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setImageResource(R.drawable.shared_grg_img);
    }

    @Override
    protected void initData() {
        title_name.setText("商品列表");
        // An absent extra gives null, which matches neither "1" nor "0", so the title stays
        // "商品列表".
        type = getIntent().getStringExtra("type");
        if (StringUtils.equals(type, "1")) {
            brandCode = getIntent().getStringExtra("brandCode");
            brandName = getIntent().getStringExtra("brandName");
            brandLogo = getIntent().getStringExtra("brandLogo");
            title_name.setText(brandName);
        } else if (StringUtils.equals(type, "0")) {
            activityID = getIntent().getStringExtra("activityID");
            activityName = getIntent().getStringExtra("activityName");
            picUrl = getIntent().getStringExtra("picUrl");
            title_name.setText(activityName);
        }
        // Also parsed to an int in every request body, so getCondition needs it to hold an integer
        // string.
        filterProductType = getIntent().getStringExtra("filterProductType");
        // "1" hides the page share button, so those lists cannot be shared as a whole.
        if (StringUtils.equals(filterProductType, "1")) {
            //不能分享
            menu_bar_common_btn.setVisibility(View.GONE);
        } else {
            menu_bar_common_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        mLV.setXListViewListener(this);
        ll_colligate.setOnClickListener(this);
        ll_distribution_commission.setOnClickListener(this);
        ll_salesvolume.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        menu_bar_common_btn.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        recommendPresenter = new RecommendPresenterImp(this);
        // This member id goes into every request body and every share or detail link. It is null
        // if nothing was stored under "MEMBERID".
        memberId = Pref.getString(this, "MEMBERID", null);
        String param = getCondition(1);
        // The second argument is the page number. The presenter passes it back as pagerflag, and
        // getSuccess uses it to choose between replacing and appending.
        recommendPresenter.getActivityPro(param, 1);
        // Dismissed by getSuccess or getEorr when the reply arrives.
        dialog = DailogUtil.showLoadingDialog(this);
    }

    private LinearLayout ll_colligate; //综合排序
    private TextView tv_colligate;
    private LinearLayout ll_distribution_commission; //佣金比例排序
    private TextView tv_distribution_commission;
    private LinearLayout ll_salesvolume; //销量排序
    private TextView tv_salesvolume;
    private LinearLayout ll_price; //价格排序
    private TextView tv_price;
    private ImageView iv_price_order;
    /**
     * Sort field codes sent to the server are 4 for overall, 5 for commission, 2 for sales and 3
     * for price.
     */
    private int orderByField = 4; // 排序条件 综合
    /**
     * 1 means ascending and 2 means descending; the price toggle flips between these two values.
     */
    private int orderByType = 2; // 排序方向 降序
    /**
     * True while a bar other than price was the last one picked. The next price tap then starts
     * its toggle from a fixed value.
     */
    private boolean onClickPriceFlag = true; //是否点击了 价格
    /**
     * Cleared on each sort tap and set again when a reply is handled, so sort taps do nothing
     * while a request is in flight.
     */
    private boolean clickFlag = true; //防重复点击标识
    private String filterProductType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common_btn: //页面分享
                // A new dialog and adapter are built on each tap, and the field is replaced. The
                // callbacks below read mShareDialog and commenShareAdapter from the fields.
                mShareDialog = DailogUtil.CommonShareDialog(ClassManageGoodsActivity.this, R.layout.commen_share_layout);
                TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);// 取消
                GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                commenShareAdapter = new CommenShareAdapter(ClassManageGoodsActivity.this, ShareButtonUtil.getShareButton("pro"));
                mGv.setAdapter(commenShareAdapter);
                mShareDialog.show();
                share_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShareDialog.dismiss();
                    }
                });
                //gridview 的监听
                mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        ShareTitleModel commofen = (ShareTitleModel) commenShareAdapter.getItem(position);
                        String shareurl;
                        // A brand share uses the brand code, name and logo. Any other type shares
                        // the activity id and name.
                        if (StringUtils.equals(type, "1")) {
                            shareurl = "https://mobile.distmall.example/" + "product/productBrand" + "?memberID=" + memberId + "&brandCode=" + brandCode;
                            String img = brandLogo;
                            // A blank brand logo falls back to the member image stored under
                            // "MemberImgURL".
                            if (StringUtils.isBlank(img)) {
                                img = Pref.getString(ClassManageGoodsActivity.this, "MemberImgURL", null);
                            }
                            // "0" sits in the price slot because a brand or activity share carries
                            // no single price.
                            ShareDialogUtil.shareDialogDate(ClassManageGoodsActivity.this, "HotKeyShare", brandCode, brandName, img, shareurl, "0", commofen.getTitleType());
                        } else {
                            shareurl = "https://mobile.distmall.example/" + "mall/info/" + memberId + "/" + activityID;
                            String img = Pref.getString(ClassManageGoodsActivity.this, "MemberImgURL", null);
                            ShareDialogUtil.shareDialogDate(ClassManageGoodsActivity.this, "HotKeyShare", activityID, activityName, img, shareurl, "0", commofen.getTitleType());
                        }
                        mShareDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_colligate: //点击综合
                // Overall sort is always descending, so repeated taps send the same query again.
                if (clickFlag) {   //防重复提交
                    clickFlag = false;
                    orderByField = 4;
                    orderByType = 2;
                    setDate(tv_colligate, true);
                }
                break;
            case R.id.ll_distribution_commission: //点击佣金 默认降序
                if (clickFlag) {   //防重复提交
                    clickFlag = false;
                    orderByField = 5;
                    orderByType = 2;
                    setDate(tv_distribution_commission, true);
                }
                break;
            /*点击价格
            价格（排序方向，1：升,其它：降)*/
            case R.id.ll_price:
                if (clickFlag) {   //防重复提交
                    clickFlag = false;
                    // After another bar was picked, this forces 1, and the flip below turns it to
                    // 2. The first price tap therefore sends descending with the down arrow. The
                    // next tap, with the flag now false, flips 2 to 1 and sends ascending with the
                    // up arrow.
                    if (onClickPriceFlag) { //第一次点击默认升序
                        orderByType = 1;
                    }
                    orderByField = 3;
                    if (2 == orderByType) {
                        orderByType = 1; //升序
                        iv_price_order.setImageResource(R.drawable.screening_up);
                    } else if (1 == orderByType) {
                        orderByType = 2; //降序
                        iv_price_order.setImageResource(R.drawable.screening_down);
                    }
                    // Passing false keeps the arrow just set, and marks price as the current bar
                    // so later taps keep toggling.
                    setDate(tv_price, false);
                }
                break;
            case R.id.ll_salesvolume: //点击销量 默认降序
                if (clickFlag) {   //防重复提交
                    clickFlag = false;
                    orderByField = 2;
                    orderByType = 2;
                    setDate(tv_salesvolume, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置Date 数据 刷新
     *
     * @param tv_view
     * @param flag
     */
    private void setDate(TextView tv_view, boolean flag) {
        // Stores whether a non-price bar was chosen. onClick reads this on the next price tap.
        onClickPriceFlag = flag;
        // All four labels are reset before the chosen one is bolded, so exactly one label stays
        // bold.
        tv_colligate.setTypeface(Typeface.DEFAULT);
        tv_distribution_commission.setTypeface(Typeface.DEFAULT);
        tv_salesvolume.setTypeface(Typeface.DEFAULT);
        tv_price.setTypeface(Typeface.DEFAULT);
        tv_view.setTypeface(Typeface.DEFAULT_BOLD);
        // When a bar other than price is picked, the arrow goes back to its neutral icon.
        if (onClickPriceFlag) {
            iv_price_order.setImageResource(R.drawable.screening);
        }
        // Any sort change asks again from page 1, so getSuccess replaces the list instead of
        // appending.
        String param = getCondition(1);
        recommendPresenter.getActivityPro(param, 1);
    }

    @Override
    public void loadDataSuccess(Object tData) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void getTopSuccess(int position, String toptype, boolean isCurrTop) {

    }

    @Override
    public void getTopEorr(int position, String toptype, boolean isCurrTop) {

    }

    @Override
    public void onError(String erromsg, String signFlag) {

    }

    @Override
    public void onSuccess(String json, String signFlag) {

    }

    @Override
    public void getSuccess(String json, int pagerflag) {
        // Closes the loading dialog made in initEventAndData; later replies dismiss the same
        // dialog again.
        dialog.dismiss();
        try {
            JSONObject jo = new JSONObject(json);
            // The value is not kept. A missing or non-integer "count" throws, and the catch below
            // then leaves the list and clickFlag unchanged.
            jo.getInt("count");
            String li = jo.getString("list");
            // A JSON null or an empty string is treated as an empty array, so the parsers below
            // always get an array.
            if ("null".equals(li) || StringUtils.isEmpty(li)) {
                li = "[]";
            }
            // pagerflag is the page number sent with the request. A value of 1 replaces the whole
            // list; any other value appends to it.
            if (1 == pagerflag) {
                // A fresh first page restarts paging, so the next load-more asks for page 2.
                loadmorePage = 1;
                list.clear();
                if (!StringUtils.isEmpty(li)) {
                    list.addAll(JSON.parseArray(li, ItemModel.class));
                }
                paint();
            } else {
                // An empty page means the end of the data. The counter steps back, the view
                // scrolls to the bottom and a toast is shown, with no adapter change.
                listmore = JSON.parseArray(li, ItemModel.class);
                if (listmore.size() == 0) {
                    loadmorePage--;
                    mLV.setSelection(mLV.getCount());
                    ToastUtil.showShort(ClassManageGoodsActivity.this, "没有新的数据啦");
                    return;
                } else {
                    for (int i = 0; i < listmore.size(); i++) {
                        list.add(listmore.get(i));
                    }
                    // This runs only on later pages, after paint has already created the adapter
                    // for page 1.
                    mPutawayAdapter.update(list, "1");
                }
            }
            // Allows sort taps again once a reply has been handled.
            clickFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getEorr(String json, int pagerflag) {
        dialog.dismiss();
        // A failed first page resets paging. A failed later page undoes the increment from
        // onLoadMore, so the same page is asked for next time.
        if (1 == pagerflag) {
            loadmorePage = 1;
        } else {
            loadmorePage--;
        }
        clickFlag = true;
        ToastUtil.showShort(ClassManageGoodsActivity.this, "网络错误");
    }

    @Override
    public void setOptimizationSuccess(int position, String stateCode, String productType) {
    }

    @Override
    public void setOptimizationEorr(int position, String stateCode, String productType) {

    }

    @Override
    public void getBuyerListSuccess(String json) {

    }

    @Override
    public void setBuyerListEorr(String json) {

    }

    @Override
    public void getPostSuccess(String json, int pagerflag) {

    }

    @Override
    public void setPostEorr(String json, int pagerflag) {

    }

    @Override
    public void selectThemeStyleSuccess(String json) {

    }

    @Override
    public void selectThemeStyleEorr(String json) {

    }

    private void paint() {
        // An empty result shows the placeholder and hides the list. The placeholder then listens
        // for a downward swipe to reload.
        if (list.size() == 0) {
            //显示没有数据图片
            mLLnodata.setVisibility(View.VISIBLE);
            mLV.setVisibility(View.GONE);
            mNodata_iv.setImageResource(R.drawable.norecommend);
            mNodata_tv.setText("没找到相关的商品推广");
            setGestureListener(mLLnodata);
        } else {
            mLLnodata.setVisibility(View.GONE);
            mLV.setVisibility(View.VISIBLE);
            // The adapter and its item callbacks are made once, on the first non-empty page. Later
            // pages only push the updated list.
            if (mLV.getAdapter() == null) {
                mPutawayAdapter = new CommodityDistributionAdapter(ClassManageGoodsActivity.this, list, "class", true, "1");
                mLV.setAdapter(mPutawayAdapter);
                mPutawayAdapter.setOnItemClickListener(new CommodityDistributionAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemModel item) {
                        // The detail page link is built from the member id and the product id. The
                        // item itself is passed as JSON in "info".
                        String productWapUrl = "https://mobile.shop.example/" + "product/info/" + memberId + "/" + item.productID;
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", productWapUrl);
                        intent.putExtra("title", "商品详情");
                        intent.putExtra("info", JSON.toJSONString(item));
                        intent.setClass(ClassManageGoodsActivity.this, CommonHtmlActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onShare(final ItemModel item) {
                        mShareDialog = DailogUtil.CommonShareDialog(ClassManageGoodsActivity.this, R.layout.commen_share_layout);
                        TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);// 取消
                        GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                        commenShareAdapter = new CommenShareAdapter(ClassManageGoodsActivity.this, ShareButtonUtil.getShareButton("pro"));
                        mGv.setAdapter(commenShareAdapter);
                        mShareDialog.show();
                        share_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShareDialog.dismiss();
                            }
                        });
                        // Each share choice sends the tapped product and the chosen share type to
                        // shareJump, which also closes the dialog.
                        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                ShareTitleModel shareTitleModel = (ShareTitleModel) commenShareAdapter.getItem(position);
                                shareJump(item, shareTitleModel.getTitleType());
                            }
                        });
                    }

                    @Override
                    public void onSetOptimization(int position, ItemModel item, String displayStatus) {
                    }
                });
            } else {
                mPutawayAdapter.update(list, "1");
            }
        }
    }

    // 无数据时下拉手势触发刷新
    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            private float mPosX;
            private float mPosY;
            private float mCurPosX;
            private float mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release counts as a pull-down only if the last move ended more than 25
                        // px below the press point. For example, a press at y=100 and a last move
                        // at y=140 gives 40, which triggers Refresh.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            Refresh();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    default:
                        break;
                }
                // Every event is consumed, so the placeholder receives the move and up events of
                // the gesture.
                return true;
            }
        });
    }


    //推荐商品的分享点击跳转
    public void shareJump(ItemModel item, String sharetype) {
        // The link is the same product detail link that a tap on the item opens.
        String shareurl = "https://mobile.shop.example/" + "product/info/" + memberId + "/" + item.getProductID();
        String price = item.getProductPrice();
        // Price falls back from the product price to the price, then to "0" if both are empty.
        if (StringUtils.isEmpty(price)) {
            price = item.getPrice();
            if (StringUtils.isEmpty(price)) {
                price = "0";
            }
        }
        ShareDialogUtil.shareDialogDate(ClassManageGoodsActivity.this, "ProductShare", item.getProductID(), item.getShowTitle(), item.getPicture(), shareurl, price, sharetype);
        mShareDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay, page 1 is reloaded and the list's pull indicators are stopped.
        // They stop at once rather than when the reply arrives.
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
                // The counter rises before the request; getSuccess or getEorr roll it back if the
                // page is empty or fails.
                loadmorePage++;
                String param = getCondition(loadmorePage);
                recommendPresenter.getActivityPro(param, loadmorePage);
                onLoad();
            }
        }, 500);
    }

    private void onLoad() {
        mLV.stopRefresh();
        mLV.stopLoadMore();
    }

    //下拉刷新
    private void Refresh() {
        // A refresh drops any search term from onActivityResult and shows the unfiltered list
        // again.
        searchWords = "";
        String param = getCondition(1);
        recommendPresenter.getActivityPro(param, 1);
    }

    /**
     * Builds the JSON request body for the given page, using the current filter and sort fields
     * with a fixed page size of 10.
     */
    private String getCondition(int loadmorePage) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("currentPage", loadmorePage);
            obj.put("pageSize", 10);
            obj.put("searchWords", searchWords);
            obj.put("memberID", memberId);
            obj.put("buyerID", "");
            if (StringUtils.equals(type, "1")) {
                obj.put("brandCode", brandCode);
            } else if (StringUtils.equals(type, "0")) {
                obj.put("activityID", activityID);
            }
            obj.put("goodsTypeCode", "0");
            obj.put("goodsItemCode", "0");
            obj.put("filterType", "0");
            obj.put("filterPeriodType", "0");
            obj.put("orderByField", orderByField); //排序条件
            obj.put("orderByType", orderByType); //排序方向
            // Integer.parseInt throws NumberFormatException for a null or non-numeric value. The
            // JSONException catch does not handle that exception.
            obj.put("filterProductType", Integer.parseInt(filterProductType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only RESULT_OK results go on; cancelled or other results return without changes.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (reqCode) {
            //获取商品页面搜索内容返回
            case 201:
                // Request code 201 carries the search text under "SearchWords". It is kept for
                // later requests and the list reloads from page 1.
                searchWords = data.getStringExtra("SearchWords");
                String param = getCondition(1);
                recommendPresenter.getActivityPro(param, 1);
                break;
            default:
                break;
        }

    }
}
