/*
 * Shows a paged, sortable list of products the user can promote, and lets the user share them,
 * mark them as optimized, search, and switch supplier or product scope. Every list load goes
 * through getCondition, which builds the JSON query from shared fields: page, search words, member
 * or buyer ID, sort field and direction, and product-type filter. That query goes to the
 * presenter's GetRecommend with the page number as the status, and the answer comes back through
 * onSuccess or onError. Page "1" replaces the rows and rebuilds the adapter in paint, while later
 * pages are appended. The supplier list fetched at start is split into two popup lists and adds a
 * floating button that opens the supplier popup or, for supply members with no suppliers, toggles
 * between their own products and all products.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ClassifyActivity;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.brand.BrandActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.adapter.common.ClassAdapter;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.search.CommodityDistributionAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.BuyerListForDistributionModel;
import com.vellatix.hyitong.distribution.model.ItemModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.RecommendPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.RecommendView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.PopupWindowUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.FloatDragView;
import com.vellatix.hyitong.distribution.view.XListView;
import com.vellatix.hyitong.distribution.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 商品推广
 */
public class CommodityDistributionActivity extends BaseActivity implements View.OnClickListener, RecommendView, XListView.IXListViewListener {
    private LinearLayout menu_bar_back;
    private ImageView menu_bar_common_btn;
    private LinearLayout ll_colligate;
    private TextView tv_colligate;
    private LinearLayout ll_distribution_commission;//分销佣金
    private TextView tv_distribution_commission;
    private LinearLayout ll_salesvolume;
    private TextView tv_salesvolume;
    private LinearLayout ll_price;
    private TextView tv_price;
    private ImageView iv_price_order;
    private TextView title_name;
    private LinearLayout ll_search;//搜索框
    private LinearLayout ll_brand_promotion;//品牌推广
    private LinearLayout ll_class_promotion;//分类推广

    private CommodityDistributionAdapter mPutawayAdapter;
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private TextView mNodata_tv;
    private XListView mLV;
    private CommenShareAdapter commenShareAdapter;
    private Dialog mShareDialog;

    private RecommendPresenterImp recommendPresenter;

    private PopupWindow showPopupw,  showPopupw_commodity;
    private ClassAdapter class_adapter1, class_adapter2;
    /**
     * Page of the most recent list request. onLoadMore raises it before asking, and onSuccess or
     * onError lower it again when that page comes back empty or fails, so the next pull asks for
     * the same page again.
     */
    private int loadmorePage = 1;
    /**
     * Loading dialog created on the first getCondition call. onSuccess and onError dismiss it, and
     * every list request in this class is built through getCondition first, so it is set by then.
     */
    private Dialog dialog = null;
    /**
     * Rows currently shown. The adapter and setOptimizationSuccess index into it by position, and
     * only a first-page result clears it.
     */
    private List<ItemModel> list = new ArrayList<ItemModel>();
    private List<ItemModel> listmore = new ArrayList<ItemModel>();
    /**
     * Suppliers split for the switch popup. With exactly four entries, two go in each list;
     * otherwise the first three go here and the rest go into buyer_list2.
     */
    private List<BuyerListForDistributionModel> buyer_list1 = new ArrayList<BuyerListForDistributionModel>();
    private List<BuyerListForDistributionModel> buyer_list2 = new ArrayList<BuyerListForDistributionModel>();
    private RelativeLayout bg_rl;
    private Handler mHandler = new Handler();
    private String searchWords = "";//搜索关键字

    private String buyerID = "";//供应商切换的ID
    private int templateStyleID;
    private String titleStr;//标题栏
    private boolean isIfWhaleBlackCardFlag = true;//供应商黑白卡的判断

    /**
     * Sort column sent as orderByField. onClick sets 4 for the default mix, 5 for commission, 2
     * for sales and 3 for price.
     */
    private int orderByField = 4;
    private int orderByType = 2; // 2 降序，1 升序
    /**
     * Stays true until price becomes the active sort. While it is true, the next price tap starts
     * from descending order; setDate clears it when price is chosen and sets it again for any
     * other tab.
     */
    private boolean onClickPriceFlag = true;
    /**
     * Blocks a second sort tap until the current reload answers. onClick clears it, and onSuccess
     * or onError set it again.
     */
    private boolean clickFlag = true;//点击事件的处理标识
    private String ifSpecialSupplyMember = "", filterProductType; //0 全网商品 1 供货者供货商品
    /**
     * Stays null until getBuyerListSuccess adds the floating button, which is why the scroll
     * listener checks it before fading it.
     */
    private ImageView dragView = null;//悬浮窗view


    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLV = (XListView) findViewById(R.id.public_LV);
        mLV.setPullLoadEnable(true);
        bg_rl = (RelativeLayout) findViewById(R.id.container);

        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setVisibility(View.VISIBLE);
        menu_bar_common_btn.setImageResource(R.drawable.moreimg);
        ll_colligate = (LinearLayout) findViewById(R.id.ll_colligate);
        tv_colligate = (TextView) findViewById(R.id.tv_colligate);
        ll_distribution_commission = (LinearLayout) findViewById(R.id.ll_distribution_commission);
        tv_distribution_commission = (TextView) findViewById(R.id.tv_distribution_commission);
        ll_salesvolume = (LinearLayout) findViewById(R.id.ll_salesvolume);
        tv_salesvolume = (TextView) findViewById(R.id.tv_salesvolume);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_price_order = (ImageView) findViewById(R.id.iv_price_order);
    }

    @Override
    protected void initData() {
        // Any of these extras may be absent. getCondition tests buyerID with StringUtil.isEmpty
        // and falls back to memberId when it is empty.
        searchWords = getIntent().getStringExtra("SearchWords");
        buyerID = getIntent().getStringExtra("buyerID");
        titleStr = getIntent().getStringExtra("title");
        ifSpecialSupplyMember = Pref.getString(this, "isIfSpecialSupplyMember", "");
        // Only the exact preference string "true" selects filter "1"; any other or missing value
        // gives "0".
        if (StringUtils.equals("true", ifSpecialSupplyMember)) {
            filterProductType = "1";
        } else {
            filterProductType = "0";
        }
        // Defaults to true when the extra is missing, and it is passed to every new list adapter
        // in paint.
        isIfWhaleBlackCardFlag = getIntent().getBooleanExtra("isIfWhaleBlackCardFlag", true);
        title_name.setText(titleStr);
    }

    /*
     * 弹出切换供应商排版2，3
     * */
    private void showPopupDialog(View v) {
        // Builds the supplier switch popup from buyer_list1 and buyer_list2. It is reached only
        // from the floating button, whose listener passes a plain View, so Java picks this
        // overload rather than the ImageView one used for the menu button.
        View layoutMenu = LayoutInflater.from(this).inflate(R.layout.switch_suppliers_popwind_layout, null);
        mListView list1 = (mListView) layoutMenu.findViewById(R.id.list1);
        mListView list2 = (mListView) layoutMenu.findViewById(R.id.list2);

        // buyer_list2 is non-empty only when getBuyerListSuccess received four or more suppliers,
        // so the second list is made visible only in that case.
        if (buyer_list2.size() > 0) {
            list2.setVisibility(View.VISIBLE);
            if (list2.getAdapter() != null) {
                class_adapter2.notifyDataSetChanged();
            } else {
                class_adapter2 = new ClassAdapter(CommodityDistributionActivity.this, buyer_list2);
                list2.setAdapter(class_adapter2);
            }
            // Choosing a supplier makes its ID the memberID for later queries and reloads its
            // theme style and page 1 with the current sort. It then closes the popup, whose
            // dismiss listener restores full window alpha.
            class_adapter2.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
                @Override
                public void itemClick(BuyerListForDistributionModel info) {
                    buyerID = info.getMemberID();
                    recommendPresenter.selectThemeStyleByMemberID(buyerID, "");
                    String condition = getCondition(1);
                    recommendPresenter.GetRecommend(condition, "1");
                    showPopupw.dismiss();
                }
            });
        }

        if (list1.getAdapter() != null) {
            class_adapter1.notifyDataSetChanged();
        } else {
            class_adapter1 = new ClassAdapter(CommodityDistributionActivity.this, buyer_list1);
            list1.setAdapter(class_adapter1);
        }

        showPopupw = new PopupWindow(layoutMenu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        showPopupw.setFocusable(true);
        // 设置背景透明
        showPopupw.setBackgroundDrawable(new ColorDrawable());
        //设置点击窗口外边窗口消失
        showPopupw.setOutsideTouchable(true);

        // The position comes from PopupWindowUtil. When it reports the popup belongs on the left,
        // x is pinned to 0 below so the popup starts at the window edge.
        int[] location = PopupWindowUtil.calculatePopWindowPos(v, layoutMenu);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0x00);
        showPopupw.setBackgroundDrawable(dw);
        // Dims the activity to half alpha while the popup is open; the dismiss listener sets it
        // back to 1.
        backgroundAlpha(this, 0.5f);//0.0-1.0
        showPopupw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(CommodityDistributionActivity.this, 1f);
            }
        });

        if (PopupWindowUtil.isLeftPopWindow(v, layoutMenu)) {
            location[0] = 0;
        }
        showPopupw.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);

        class_adapter1.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void itemClick(BuyerListForDistributionModel info) {
                buyerID = info.getMemberID();
                recommendPresenter.selectThemeStyleByMemberID(buyerID, "");
                String condition = getCondition(1);
                recommendPresenter.GetRecommend(condition, "1");
                showPopupw.dismiss();
            }
        });
    }

    /**
     * 改变背景透明度
     * activity 上下文对象
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {

        // Sets the alpha of the whole activity window, adds FLAG_DIM_BEHIND and applies the
        // attributes. Both popups call it with 0.5 when shown and with 1 when dismissed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    protected void initListener() {
        menu_bar_common_btn.setOnClickListener(this);
        menu_bar_back.setOnClickListener(this);

        mLV.setXListViewListener(this);
        ll_colligate.setOnClickListener(this);
        ll_distribution_commission.setOnClickListener(this);
        ll_salesvolume.setOnClickListener(this);
        ll_price.setOnClickListener(this);

        // Fades the floating button to 0.4 alpha while the list scrolls and back to 1 when
        // scrolling stops. Until the buyer list arrives, dragView is null and nothing happens.
        mLV.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(dragView != null){
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        dragView.setAlpha(1f);
                    } else {
                        dragView.setAlpha(0.4f);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // The presenter must exist before any request or callback, and every later reload goes
        // through it.
        recommendPresenter = new RecommendPresenterImp(this);
        // The supplier list, and with it the floating button, is not requested when the title
        // extra equals this fixed label.
        if (!"推广收益".equals(titleStr)) {
            recommendPresenter.getBuyerListForDistribution(memberId);
        }
        // The theme style is requested for the stored supplierID, falling back to memberId when
        // that preference is missing. The result only sets templateStyleID.
        recommendPresenter.selectThemeStyleByMemberID(Pref.getString(this, "supplierID", memberId), "");
        // The first load uses loadmorePage, which is still 1 here, so the response takes the
        // replace-and-paint path.
        String condition = getCondition(loadmorePage);
        recommendPresenter.GetRecommend(condition, loadmorePage + "");

    }

    @Override
    public void onClick(View v) {
        // One handler serves the sort tabs, the title-bar buttons and the three menu entries that
        // the ImageView overload of showPopupDialog registers.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common_btn:
                // The argument is typed ImageView, so this calls the menu overload, not the
                // supplier popup.
                showPopupDialog(menu_bar_common_btn);
                break;
            case R.id.ll_colligate:
                // Each sort tab sets the field and direction, then setDate bolds the tab and
                // reloads page 1. clickFlag ignores further taps until that answer or error
                // arrives.
                if (clickFlag) {
                    clickFlag = false;
                    orderByField = 4;
                    orderByType = 2;
                    setDate(tv_colligate, true);
                }
                break;
            case R.id.ll_distribution_commission:
                if (clickFlag) {
                    clickFlag = false;
                    orderByField = 5;//分销佣金
                    orderByType = 2;
                    setDate(tv_distribution_commission, true);
                }
                break;
            case R.id.ll_salesvolume:
                if (clickFlag) {
                    clickFlag = false;
                    orderByField = 2;//销量
                    orderByType = 2;
                    setDate(tv_salesvolume, true);
                }
                break;
            case R.id.ll_price:
                if (clickFlag) {
                    clickFlag = false;
                    // On the first price tap after another sort, orderByType is forced to 1, so
                    // the toggle below turns it into 2: descending, with the down icon.
                    // setDate(tv_price, false) then clears onClickPriceFlag, so the next tap flips
                    // 2 to 1 (ascending, up icon), and so on.
                    if (onClickPriceFlag) {
                        orderByType = 1;
                    }
                    orderByField = 3;//商品价格
                    if (2 == orderByType) {//降序点击变升序
                        orderByType = 1;
                        iv_price_order.setImageResource(R.drawable.screening_up);
                    } else if (1 == orderByType) {//升序点击变降序
                        orderByType = 2;
                        iv_price_order.setImageResource(R.drawable.screening_down);
                    }
                    setDate(tv_price, false);
                }
                break;
            case R.id.ll_search:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("search_type", "pro");
                // Request code 201 is matched in onActivityResult, which reads the chosen words
                // and reloads page 1.
                startActivityForResult(intent, 201);
                // These three entries exist only inside the menu popup, so showPopupw_commodity
                // has been created whenever one of them is tapped.
                showPopupw_commodity.dismiss();
                break;
            case R.id.ll_brand_promotion:
                intent = new Intent(this, BrandActivity.class);
                // An empty buyerID falls back to the user's own memberId, and that value stays in
                // the field for later queries.
                if (StringUtil.isEmpty(buyerID)) {
                    buyerID = memberId;
                }
                intent.putExtra("ifSpecialSupplyActivity", filterProductType);
                intent.putExtra("buyerID", buyerID);
                startActivity(intent);
                showPopupw_commodity.dismiss();
                break;
            case R.id.ll_class_promotion:
                intent = new Intent(this, ClassifyActivity.class);
                if (StringUtil.isEmpty(buyerID)) {
                    buyerID = memberId;
                }
                intent.putExtra("ifSpecialSupplyActivity", filterProductType);
                intent.putExtra("buyerID", buyerID);
                startActivity(intent);
                showPopupw_commodity.dismiss();
                break;
        }
    }

    /**
     * Builds the menu popup and anchors it under the title-bar button. Its search, brand and class
     * rows are wired to this activity's onClick, which dismisses the popup after starting the
     * chosen screen.
     */
    private void showPopupDialog(ImageView menu_bar_common_btn) {
        View layoutMenu = LayoutInflater.from(this).inflate(R.layout.setting_commodity_popwind_layout, null);
        showPopupw_commodity = new PopupWindow(layoutMenu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        showPopupw_commodity.setFocusable(true);
        // 设置背景透明
        showPopupw_commodity.setBackgroundDrawable(new ColorDrawable());
        //设置点击窗口外边窗口消失
        showPopupw_commodity.setOutsideTouchable(true);
        int[] location = new int[2];
        menu_bar_common_btn.getLocationInWindow(location);
        showPopupw_commodity.showAsDropDown(menu_bar_common_btn);
        //设置背景半透明
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        showPopupw_commodity.setBackgroundDrawable(dw);
        // Dims the activity to half alpha while the menu is open; the dismiss listener restores
        // it.
        backgroundAlpha(this, 0.5f);//0.0-1.0
        showPopupw_commodity.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(CommodityDistributionActivity.this, 1f);
            }
        });
        showPopupw_commodity.showAsDropDown(menu_bar_common_btn);
        // These fields are replaced each time the menu is built, which is why onClick dispatches
        // on view IDs.
        ll_search = (LinearLayout) layoutMenu.findViewById(R.id.ll_search);
        ll_brand_promotion = (LinearLayout) layoutMenu.findViewById(R.id.ll_brand_promotion);
        ll_class_promotion = (LinearLayout) layoutMenu.findViewById(R.id.ll_class_promotion);
        ll_search.setOnClickListener(this);
        ll_brand_promotion.setOnClickListener(this);
        ll_class_promotion.setOnClickListener(this);
    }

/*
 * 切换排序方式，加粗选中项并重新加载第一页
 * */
private void setDate(TextView tv_view, boolean priceFlag) {
    // Records whether a non-price tab was chosen. True resets the price arrow to its neutral icon
    // and makes the next price tap start descending; false keeps the arrow the price branch just
    // set.
    onClickPriceFlag = priceFlag;
    tv_colligate.setTypeface(Typeface.DEFAULT);
    tv_distribution_commission.setTypeface(Typeface.DEFAULT);
    tv_salesvolume.setTypeface(Typeface.DEFAULT);
    tv_price.setTypeface(Typeface.DEFAULT);
    tv_view.setTypeface(Typeface.DEFAULT_BOLD);
    if (onClickPriceFlag) {
        iv_price_order.setImageResource(R.drawable.screening);
    }
    // Sorting always restarts at page 1 and keeps the current search words, supplier and product
    // filter.
    String condition = getCondition(1);
    recommendPresenter.GetRecommend(condition, "1");
}

    /**
     * These RecommendView callbacks have empty bodies. This screen acts only on the list,
     * optimization, buyer-list and theme-style callbacks.
     */
    @Override
    public void getTopSuccess(int position, String result, boolean isSetTop) {
    }

    @Override
    public void getTopEorr(int position, String result, boolean isSetTop) {
    }

    @Override
    public void onError(String text, String status) {
        // Hides the loading dialog and allows sort taps again. A failed first page resets
        // loadmorePage to 1, and a failed later page steps it back so the next pull retries it.
        dialog.dismiss();
        clickFlag = true;
        // "1".contains(status) is true for status "1" and also for an empty status, so both count
        // as a first-page result; "2" or "10" do not.
        if ("1".contains(status)) {
            loadmorePage = 1;
        } else {
            loadmorePage--;
        }
    }

    @Override
    public void onSuccess(String info, String status) {
        dialog.dismiss();
        try {
            // The response must hold a numeric count and a list field. If either is missing, the
            // JSONException is caught and printed, and the rows and clickFlag stay as they were.
            JSONObject object = new JSONObject(info);
            object.getInt("count");
            String date = object.getString("list");
            // A JSON null list or empty text becomes "[]", so parsing yields an empty list instead
            // of failing.
            if ("null".equals(date) || StringUtils.isEmpty(date)) {
                date = "[]";
            }
            // For a first-page result, all rows are replaced and paint either rebuilds the adapter
            // or shows the empty view; later pages only append.
            if ("1".contains(status)) {
                loadmorePage = 1;
                list.clear();
                if (!StringUtils.isEmpty(date)) {
                    list.addAll(JSON.parseArray(date, ItemModel.class));
                }
                paint();
            } else {
                listmore = JSON.parseArray(date, ItemModel.class);
                // An empty later page undoes the increment from onLoadMore. For example, asking
                // for page 3 and getting nothing sets loadmorePage back to 2, scrolls to the end
                // and shows a toast before returning.
                if (listmore.size() == 0) {
                    loadmorePage -= 1;
                    mLV.setSelection(mLV.getCount());
                    ToastUtil.showShort(CommodityDistributionActivity.this, "没有新的数据啦");
                    return;
                } else {
                    for (int i = 0; i < listmore.size(); i++) {
                        list.add(listmore.get(i));
                    }
                    mPutawayAdapter.update(list, filterProductType);
                }
            }
            clickFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSuccess(String result, int pageFalg) {
    }

    @Override
    public void getEorr(String result, int pageFalg) {
    }


    /**
     * With no rows, hides the list and shows the empty view, which gets the swipe-down gesture so
     * the user can still refresh. Otherwise it creates a fresh adapter over the rows and wires the
     * share, optimization and detail-page actions.
     */
    private void paint() {
        if (list.size() == 0) {
            mLLnodata.setVisibility(View.VISIBLE);
            mLV.setVisibility(View.GONE);
            mNodata_iv.setImageResource(R.drawable.norecommend);
            mNodata_tv.setText("没找到相关的商品推广");
            setGestureListener(mLLnodata);
        } else {

            mLLnodata.setVisibility(View.GONE);
            mLV.setVisibility(View.VISIBLE);
            mPutawayAdapter = new CommodityDistributionAdapter(CommodityDistributionActivity.this, list, "pro", isIfWhaleBlackCardFlag, filterProductType);
            mLV.setAdapter(mPutawayAdapter);
            mPutawayAdapter.setOnItemClickListener(new CommodityDistributionAdapter.OnItemClickListener() {
                @Override
                public void onShare(final ItemModel item) {
                    // Each share tap builds a new dialog with a grid of share targets. Picking one
                    // calls shareJump with the item captured here and the target's title type.
                    mShareDialog = DailogUtil.CommonShareDialog(CommodityDistributionActivity.this, R.layout.commen_share_layout);
                    TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);
                    GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                    commenShareAdapter = new CommenShareAdapter(CommodityDistributionActivity.this, ShareButtonUtil.getShareButton("pro"));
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
                        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                            ShareTitleModel date = (ShareTitleModel) commenShareAdapter.getItem(pos);
                            shareJump(item, date.getTitleType());
                        }
                    });
                }

                @Override
                public void onSetOptimization(int position, ItemModel item, String isOptimization) {
                    // The row position is passed through the presenter so setOptimizationSuccess
                    // can update the same entry in the list.
                    setOptimizationDialog(position, item.getProductID(), isOptimization);
                }

                @Override
                public void onItemClick(ItemModel item) {
                    // The detail link is built from the logged-in memberId and the product ID. The
                    // item is also sent as JSON so CommonHtmlActivity receives the full model.
                    String url = "https://mobile.shop.example/product/info/" + memberId + "/" + item.productID;
                    Intent intent = new Intent();

                    intent.putExtra("webViewUrl", url);
                    intent.putExtra("title", "商品详情");
                    intent.putExtra("buyerID", buyerID);
                    intent.putExtra("info", JSON.toJSONString(item));
                    intent.setClass(CommodityDistributionActivity.this, CommonHtmlActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void setOptimizationDialog(int position, String productId, String optimization) {
        // Builds the request JSON from productID, memberID and the requested state code. It hands
        // that to the presenter with the row position and state, which come back in the success or
        // error callback.
        JSONObject obj = new JSONObject();
        try {
            obj.put("productID", productId);
            obj.put("memberID", memberId);
            obj.put("stateCode", optimization);
            recommendPresenter.setProductOptimization(position, obj.toString(), optimization);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOptimizationSuccess(int position, String info, String isOptimization) {
        // Only resultCode "0" counts as success, and a null parse result returns without a toast.
        // On success the row's flag follows the requested state ("1" sets it, anything else clears
        // it), and the adapter is refreshed.
        ResponseModel responseModel = JSON.parseObject(info, ResponseModel.class);
        if (responseModel == null) return;
        if ("0".equals(responseModel.getResultCode())) {
            if ("1".equals(isOptimization)) {
                ToastUtil.showShort(CommodityDistributionActivity.this, "设置成功");
                list.get(position).setIfOptimization(true);
            } else {
                list.get(position).setIfOptimization(false);
                ToastUtil.showShort(CommodityDistributionActivity.this, "取消成功");
            }
            mPutawayAdapter.update(list, filterProductType);
        } else {
            ToastUtil.showShort(CommodityDistributionActivity.this, "操作失败");
        }
    }

    @Override
    public void setOptimizationEorr(int position, String info, String isOptimization) {
        // The toast wording depends only on which state was requested.
        if ("1".equals(isOptimization)) {
            ToastUtil.showShort(CommodityDistributionActivity.this, "设置失败");
        } else {
            ToastUtil.showShort(CommodityDistributionActivity.this, "取消失败");
        }

    }

    @Override
    public void getBuyerListSuccess(String result) {
        try {
            // Split examples: 2 suppliers give 2 and 0, 4 give 2 and 2, 5 give 3 and 2, and 7 give
            // 3 and 4. Both lists are appended to, not cleared.
            List<BuyerListForDistributionModel> buyerlist = JSON.parseArray(result, BuyerListForDistributionModel.class);
            if (buyerlist != null && buyerlist.size() > 0) {
                if (4 == buyerlist.size()) {
                    buyer_list1.add(buyerlist.get(0));
                    buyer_list1.add(buyerlist.get(1));
                    buyer_list2.add(buyerlist.get(2));
                    buyer_list2.add(buyerlist.get(3));
                } else {
                    for (int i = 0; i < buyerlist.size(); i++) {
                        if (i < 3) {
                            buyer_list1.add(buyerlist.get(i));
                        } else {
                            buyer_list2.add(buyerlist.get(i));
                        }
                    }
                }
                //设置悬浮窗
                dragView = FloatDragView.addFloatDragView(CommodityDistributionActivity.this, bg_rl, "switchmall", new View.OnClickListener() {
                    //点击事件写在调用处，则调用处传方法具体点击处理
                    @Override
                    public void onClick(View v) {
                        // The click passes a plain View, so this resolves to the supplier popup
                        // overload.
                        showPopupDialog(v);
                    }
                });
            } else {
                // Without suppliers, only a user whose preference is exactly "true" gets a
                // floating button, and it toggles the product scope instead of opening a popup.
                if (StringUtils.equals("true", ifSpecialSupplyMember)) {
                    //设置悬浮窗
                    dragView = FloatDragView.addFloatDragView(CommodityDistributionActivity.this, bg_rl, "supplyMemberSwitchShop", new View.OnClickListener() {
                        //点击事件写在调用处，则调用处传方法具体点击处理
                        @Override
                        public void onClick(View v) {
                            supplyMemberSwitchShop();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 供货商切换自己店铺和全网商品方法
    * */
    private void supplyMemberSwitchShop() {
        // Flips filterProductType between "1" and "0" and swaps the floating button's icon to
        // match. It then reloads page 1 with the new scope; any other value is left unchanged but
        // still triggers the reload.
        if (StringUtils.equals("1", filterProductType)) {
            filterProductType = "0";
            dragView.setImageResource(R.mipmap.supplywitchshop_img);
        } else if (StringUtils.equals("0", filterProductType)) {
            filterProductType = "1";
            dragView.setImageResource(R.mipmap.switchshop_img);
        }
        String condition = getCondition(1);
        recommendPresenter.GetRecommend(condition, "1");
    }

    @Override
    public void setBuyerListEorr(String result) {
    }

    @Override
    public void getPostSuccess(String result, int pageFlag) {
    }

    @Override
    public void setPostEorr(String result, int pageFlag) {
    }

    @Override
    public void selectThemeStyleSuccess(String info) {
        try {
            JSONObject object = new JSONObject(info);
            // A missing or non-numeric templateStyleID is caught and leaves the previous value in
            // place.
            templateStyleID = object.getInt("templateStyleID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectThemeStyleEorr(String result) {
    }


    /**
     * Treats a downward drag of more than 25 pixels between ACTION_DOWN and the last ACTION_MOVE
     * as a refresh. For example, down at y=100 and a last move at y=140 gives 40 and reloads.
     * Returning true consumes every touch on the view.
     */
    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            float mPosX, mPosY, mCurPosX, mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // mCurPosY holds the last move position, which may come from an earlier
                        // gesture if this one had no moves.
                        if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            Refresh();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds the share link the same way as the detail page and replaces a null or blank price
     * with "0". It hands everything to ShareDialogUtil as a "ProductShare", then closes the share
     * dialog that paint opened, which must already exist.
     */
    public void shareJump(ItemModel item, String channel) {
        String shareurl = "https://mobile.shop.example/product/info/" + memberId + "/" + item.getProductID();
        String price = item.getProductPrice();
        if (price == null || StringUtils.isBlank(price)) {
            price = "0";
        }

        ShareDialogUtil.shareDialogDate(this, "ProductShare", item.getProductID(), item.getShowTitle(), item.getPicture(), shareurl, price, channel);
        mShareDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Both pull callbacks wait 500 ms on the Handler, send the request, and then stop the
        // header and footer at once rather than waiting for the response.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh clears the search words, so pulling down drops any active search and
                // reloads page 1.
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
                // The page is raised before the request; onSuccess and onError lower it again on
                // an empty or failed page.
                loadmorePage++;
                String condition = getCondition(loadmorePage);
                recommendPresenter.GetRecommend(condition, loadmorePage + "");
                onLoad();
            }
        }, 500);
    }

    /**
     * 加载更多完成后调用
     */
    private void onLoad() {
        mLV.stopRefresh();
        mLV.stopLoadMore();
    }

    /**
     * 下拉刷新数据
     */
    private void Refresh() {
        searchWords = "";
        String condition = getCondition(1);
        recommendPresenter.GetRecommend(condition, "1");
    }


    /**
     * Builds the list query as JSON. currentPage is the argument, pageSize is fixed at 10,
     * memberID is buyerID (or memberId when buyerID is empty), buyerID is always sent empty, and
     * both filter types are 0. It also handles the loading dialog: created on the first call,
     * dismissed on later ones, and dismissed again when the response arrives.
     */
    private String getCondition(int isAll) {
        JSONObject obj = new JSONObject();
        try {
            if (dialog == null) {
                dialog = DailogUtil.showLoadingDialog(this);
            } else {
                dialog.dismiss();
            }
            obj.put("currentPage", isAll);
            obj.put("pageSize", 10);
            obj.put("searchWords", searchWords);
            if (StringUtil.isEmpty(buyerID)) {
                obj.put("memberID", memberId);
            } else {
                obj.put("memberID", buyerID);
            }
            obj.put("buyerID", "");//buyerID
            obj.put("filterType", 0);
            obj.put("filterPeriodType", 0);
            obj.put("orderByField", orderByField);//orderByField
            obj.put("orderByType", orderByType);//orderByType
            obj.put("filterProductType", filterProductType);//filterProductType
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the search screen (request 201) changes searchWords and
        // reloads page 1; cancelling keeps the old words.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 201) {
            searchWords = data.getStringExtra("SearchWords");
            String condition = getCondition(1);
            recommendPresenter.GetRecommend(condition, "1");
        }
    }

    @Override
    public void loadDataSuccess(Object tData) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }
}
