/*
 * Shows a paged list of service posts, lets the user share one, and lets the user switch whose
 * posts are listed through a popup opened from a floating button. Startup asks the presenter for
 * the buyer list and for the first page together. Replies come back through the RecommendView
 * callbacks, and only getBuyerListSuccess, getPostSuccess and setPostEorr act on them. Refresh and
 * load-more come from the XListView listener: getCondition builds a JSON query, and a signFlag of
 * 1 replaces the list while any other value appends to it. loadmorePage, list and supplierID are
 * shared by these paths, and picking an entry in the popup changes supplierID and reloads page 1.
 */
package com.vellatix.hyitong.distribution.activity.ClassDistribution;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.vellatix.hyitong.distribution.adapter.common.ClassAdapter;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.service.ExtensionServiceAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.BuyerListForDistributionModel;
import com.vellatix.hyitong.distribution.model.ServiceModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.RecommendPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.RecommendView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.PopupWindowUtil;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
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
 * 推广服务的分类列表
 */

public class ExtensionServiceActivity extends BaseActivity implements RecommendView, View.OnClickListener, XListView.IXListViewListener {

    private LinearLayout menu_bar_back;
    private TextView title_name;
    private XListView classify_list;
    /**
     * Page number of the last list request; load-more raises it before asking, and an empty or
     * failed later page lowers it again.
     */
    private int loadmorePage = 1;
    private Handler mHandler = new Handler();
    private ExtensionServiceAdapter adapter;
    /**
     * Rows currently shown; replaced by a page-1 reply and extended by later pages.
     */
    private List<ServiceModel> list = new ArrayList<>();
    /**
     * Holds only the most recently received later page before it is appended to list.
     */
    private List<ServiceModel> listmore = new ArrayList<>();

    private RelativeLayout bg_rl;
    private RecommendPresenterImp recommendPresenter;
    private PopupWindow showPopupw;
    private ClassAdapter class_adapter1, class_adapter2;
    /**
     * Buyer entries split over the popup's two lists; getBuyerListSuccess only appends to them.
     */
    private List<BuyerListForDistributionModel> buyer_list1 = new ArrayList<>();
    private List<BuyerListForDistributionModel> buyer_list2 = new ArrayList<>();
    /**
     * Member whose posts are requested; it starts as the inherited memberId and is replaced by a
     * popup selection.
     */
    private String supplierID;
    private LinearLayout mLLnodata;
    private TextView mNodata_tv;
    private ImageView mNodata_iv;
    private CommenShareAdapter titleadapter;
    /**
     * Kept so isShowDialog can close the share sheet once a target has been chosen.
     */
    private Dialog mShare_Dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        classify_list = (XListView) findViewById(R.id.classify_list);
        // Turns on the load-more footer so that onLoadMore can fire.
        classify_list.setPullLoadEnable(true);
        bg_rl = (RelativeLayout) findViewById(R.id.container);


        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);

    }

    @Override
    protected void initData() {
        title_name.setText("推广服务");
        supplierID = memberId;
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        classify_list.setXListViewListener(this);

        //监听滚动
        classify_list.setOnScrollListener(new XListView.OnXScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The floating button exists only after a non-empty buyer list has arrived, so
                // scrolling can happen while it is still null.
                if (dragView != null) {
                    //判断滚动状态
                    if (scrollState == SCROLL_STATE_IDLE) {
                        //滚动停止后设置按钮显示
                        dragView.setAlpha(1f);
                    } else {
                        {
                            //滚动时按钮半透明
                            dragView.setAlpha(0.4f);
                        }
                    }
                }
            }

            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void initEventAndData() {
        recommendPresenter = new RecommendPresenterImp(this);
        // Both requests are issued at once; their replies may arrive in either order.
        recommendPresenter.getBuyerListForDistribution(memberId);

        String condition = getCondition(1);
        // Page 1 with signFlag 1, so the reply builds the adapter through paint.
        loadDate(condition, 1);
    }

    /**
     * Floating button created in getBuyerListSuccess; the scroll listener fades it while the list
     * moves.
     */
    private ImageView dragView = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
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
    public void getTopSuccess(int position, String result, boolean isSetTop) {

    }

    @Override
    public void getTopEorr(int position, String result, boolean isSetTop) {

    }

    @Override
    public void onError(String message, String signFlag) {

    }

    @Override
    public void onSuccess(String item, String signFlag) {

    }

    @Override
    public void getSuccess(String result, int pageFalg) {

    }

    @Override
    public void getEorr(String result, int pageFalg) {

    }

    @Override
    public void setOptimizationSuccess(int position, String result, String isOptimization) {

    }

    @Override
    public void setOptimizationEorr(int position, String result, String isOptimization) {

    }

    @Override
    public void getBuyerListSuccess(String result) {
        //获取买家分类
        try {
            List<BuyerListForDistributionModel> buyerlist = JSON.parseArray(result, BuyerListForDistributionModel.class);
            if (buyerlist != null && buyerlist.size() > 0) {
                // Exactly four entries are split two and two. Any other count puts the first three
                // in the first list and the rest in the second, so five entries give 3 and 2, and
                // two entries give 2 and 0.
                if (buyerlist.size() == 4) {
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
                // The button is added only when at least one buyer came back; tapping it opens the
                // switch popup anchored to the button.
                dragView = FloatDragView.addFloatDragView(this, bg_rl, "switchmall",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupDialog(v);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBuyerListEorr(String result) {

    }

    @Override
    public void getPostSuccess(String result, int signFlag) {
        try {
            JSONObject object = new JSONObject(result);
            // getString throws when "list" is absent, which sends control to the catch below.
            String date = object.getString("list");
            // A literal "null" or an empty value is treated as an empty array, so parseArray
            // returns an empty list and the no-data view is shown.
            if ("null".equals(date) || StringUtils.isEmpty(date)) {
                date = "[]";
            }
            // Page 1 replaces the rows and resets the page counter; this covers startup, refresh
            // and a supplier switch.
            if (1 == signFlag) {
                loadmorePage = 1;
                list = JSON.parseArray(date, ServiceModel.class);
                paint(list);
            } else {
                listmore = JSON.parseArray(date, ServiceModel.class);
                // An empty later page undoes the increment from onLoadMore. For example, if page 3
                // is empty the counter returns to 2, so the next pull asks for page 3 again.
                if (listmore.size() == 0) {
                    loadmorePage -= 1;
                    // Jumps to the end of the list so the footer stays in view while the toast
                    // shows.
                    classify_list.setSelection(classify_list.getCount());
                    ToastUtil.showShort(this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < listmore.size(); i++) {
                    list.add(listmore.get(i));
                }
                adapter.update(list);
            }
        } catch (Exception e) {
            // On a parse failure, page 1 repaints the rows already held, and a later page rolls
            // the counter back as in the empty case.
            if (1 == signFlag) {
                loadmorePage = 1;
                paint(list);
            } else {
                loadmorePage -= 1;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void setPostEorr(String result, int signFlag) {
        // A failed later page undoes the increment made in onLoadMore, so the same page is retried.
        if (1 != signFlag) {
            loadmorePage -= 1;
        }
    }

    @Override
    public void selectThemeStyleSuccess(String result) {

    }

    @Override
    public void selectThemeStyleEorr(String result) {

    }

    /**
     * signFlag travels unchanged to the presenter and comes back in getPostSuccess or setPostEorr,
     * which use it to choose between replace and append.
     */
    public void loadDate(String condition, int signFlag) {
        recommendPresenter.selectPost(condition, signFlag);
    }

    /**
     * Toggles the no-data view first. The adapter and its share listener are created only while
     * the list has no adapter, and every later call just pushes the new rows.
     */
    private void paint(List<ServiceModel> list) {
        setDate(list);
        if (classify_list.getAdapter() != null) {
            adapter.update(list);
        } else {
            adapter = new ExtensionServiceAdapter(this, list);
            classify_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new ExtensionServiceAdapter.OnItemClickListener() {
                @Override
                public void shareClick(ServiceModel info) {
                    shareOrderDialog(info);
                }
            });
        }
    }

    /**
     * A new dialog and adapter are built on each share tap; the grid shows the share buttons for
     * the "comm" set.
     */
    private void shareOrderDialog(ServiceModel model) {
        mShare_Dialog = DailogUtil.CommonShareDialog(this, R.layout.commen_share_layout);
        GridView mGV = (GridView) mShare_Dialog.findViewById(R.id.gridview);
        titleadapter = new CommenShareAdapter(this, ShareButtonUtil.getShareButton("comm"));
        mGV.setAdapter(titleadapter);
        mShare_Dialog.show();
        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel date = (ShareTitleModel) titleadapter.getItem(position);
                isShowDialog(date.getTitleType(), model);
            }
        });
    }

    /**
     * The link is built from the post id and the logged-in memberId, not the selected supplierID.
     * Only the first picture is used: "a|b|||c" splits on "|||" to "a|b", then on "|" to "a".
     */
    public void isShowDialog(String shareType, ServiceModel model) {
        String shareUrl = "https://mobile.shop-portal.example/post/showPost?postID=" + model.getPostID() + "&memberID=" + memberId;
        String[] picUrl = model.getPicUrls().split("\\|\\|\\|")[0].split("\\|");
        ShareDialogUtil.shareDialogDate(this, "ServiceShare", model.getPostID(), model.getTitle(), picUrl[0],
                shareUrl, "", shareType);
        // The share sheet is closed after the share call is made, and only if one was opened.
        if (mShare_Dialog != null) {
            mShare_Dialog.dismiss();
        }

    }

    /**
     * An empty list hides the list view and shows the no-data layout with blank text and the
     * service image.
     */
    private void setDate(List<ServiceModel> list) {
        if (list.size() == 0) {
            classify_list.setVisibility(View.GONE);
            mLLnodata.setVisibility(View.VISIBLE);
            mNodata_tv.setText("");
            mNodata_iv.setImageResource(R.drawable.noservice);
        } else {
            classify_list.setVisibility(View.VISIBLE);
            mLLnodata.setVisibility(View.GONE);
        }
    }

    /**
     * The page number and supplierID are the only values that change between calls; the page size
     * is fixed at 10.
     */
    private String getCondition(int loadmorePage) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("currentPage", loadmorePage);
            object.put("pageSize", 10);
            object.put("postType", "5,6,7");
            object.put("statusCode", 1);
            object.put("memberID", supplierID);
            object.put("appType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put threw after construction, the partly filled object is still returned.
        return object.toString();
    }

    @Override
    public void onRefresh() {
        // The 500 ms delay runs on the main thread's handler; onLoad stops the indicators as soon
        // as the request is sent, not when the reply arrives.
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
                // Incremented before the request, so going from page 1 asks for page 2 and also
                // sends 2 as the signFlag, which selects the append branch.
                loadmorePage++;
                String condition = getCondition(loadmorePage);
                loadDate(condition, loadmorePage);
                onLoad();
            }
        }, 500);
    }

    /**
     * Both indicators are stopped because this one method serves refresh and load-more alike.
     */
    private void onLoad() {
        classify_list.stopRefresh();
        classify_list.stopLoadMore();
    }


    private void Refresh() {
        String condition = getCondition(1);
        loadDate(condition, 1);

    }


    /**
     * Builds the two-list popup from buyer_list1 and buyer_list2, dims the window while it is
     * shown, and places it next to the anchor view.
     */
    private void showPopupDialog(View view) {

        View layoutMenu = LayoutInflater.from(this).inflate(R.layout.switch_suppliers_popwind_layout, null);
        mListView list1 = (mListView) layoutMenu.findViewById(R.id.list1);
        mListView list2 = (mListView) layoutMenu.findViewById(R.id.list2);
        // The second list is populated only when it has entries; otherwise it keeps the visibility
        // set in its layout.
        if (buyer_list2.size() > 0) {
            list2.setVisibility(View.VISIBLE);
            if (list2.getAdapter() != null) {
                class_adapter2.notifyDataSetChanged();
            } else {
                class_adapter2 = new ClassAdapter(this, buyer_list2);
                list2.setAdapter(class_adapter2);
            }
            class_adapter2.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
                @Override
                public void itemClick(BuyerListForDistributionModel info) {
                    // Choosing an entry swaps the supplier and reloads page 1 with signFlag 1.
                    // getPostSuccess then resets the page counter, so load-more restarts for the
                    // new supplier.
                    supplierID = info.getMemberID();
                    String condition = getCondition(1);
                    recommendPresenter.selectPost(condition, 1);
                    showPopupw.dismiss();
                }
            });
        }

        if (list1.getAdapter() != null) {
            class_adapter1.notifyDataSetChanged();
        } else {
            class_adapter1 = new ClassAdapter(this, buyer_list1);
            list1.setAdapter(class_adapter1);
        }

        showPopupw = new PopupWindow(layoutMenu, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        showPopupw.setFocusable(true);
        showPopupw.setBackgroundDrawable(new ColorDrawable());
        // With a background set and outside touches allowed, a tap outside the popup dismisses it,
        // which runs the listener that restores the alpha.
        showPopupw.setOutsideTouchable(true);

        int[] location = PopupWindowUtil.calculatePopWindowPos(view, layoutMenu);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        showPopupw.setBackgroundDrawable(dw);
        // Dims the activity while the popup is up; the dismiss listener below sets it back to 1.
        backgroundAlpha(this, 0.5f);
        showPopupw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ExtensionServiceActivity.this, 1f);
            }
        });
        // When the helper reports a left-side placement, the popup is pinned to the left edge.
        if (PopupWindowUtil.isLeftPopWindow(view, layoutMenu)) {
            location[0] = 0;
        }
        showPopupw.showAtLocation(view, Gravity.START | Gravity.TOP, location[0], location[1]);
        // The first list's listener is attached after the popup is shown, and it does the same
        // switch as the second list.
        class_adapter1.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void itemClick(BuyerListForDistributionModel info) {
                supplierID = info.getMemberID();
                String condition = getCondition(1);
                recommendPresenter.selectPost(condition, 1);
                showPopupw.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window by rewriting its layout params;
     * FLAG_DIM_BEHIND is added on every call, including the restore to 1.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


}
