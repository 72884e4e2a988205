/*
 * Shows one paged list of orders for a single request type, which comes from the billType
 * argument. Each load builds a JSON condition in getCondition and sends it through
 * MyOrderPresenterImp.loadOrder. onLoadSuccess appends rows for pages above 1 and replaces the
 * list for page 1, while loadmorePage tracks how many five-row pages are on screen. Pull to
 * refresh, load more, searches through setSearchName, visibility changes, and the results of
 * delete, sign, cancel and address edits all go through loadOrderInfo. Row actions from
 * DistributionOrderListAdapter either call the presenter, open another screen, or open a share
 * dialog.
 */
package com.vellatix.hyitong.distribution.fragment.order.myorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.order.LookLogisticsActivity;
import com.vellatix.hyitong.distribution.activity.order.MyOrderInfoActivity;
import com.vellatix.hyitong.distribution.activity.order.UpdateAddressActivity;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.order.DistributionOrderListAdapter;
import com.vellatix.hyitong.distribution.base.fragment.BaseFragment;
import com.vellatix.hyitong.distribution.model.DetailsInfo;
import com.vellatix.hyitong.distribution.model.OrderListModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.order.MyOrderPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.order.MyOrderView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进货订单
 */

public class AllDistributionOrder extends BaseFragment implements XListView.IXListViewListener, MyOrderView, DistributionOrderListAdapter.OnItemClickListener {
    private CommenShareAdapter titleadapter;
    private Dialog mShare_Dialog;
    private TextView mNodata_tv;
    private XListView mXLV;
    /**
     * Number of five-row pages currently loaded. Load more raises it before sending the request,
     * and each failure path lowers it again. A page 1 reload recomputes it from the row count.
     */
    private int loadmorePage = 1;
    /**
     * Runs the refresh and load-more work 500 ms after the gesture, on the thread that created
     * this fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * Backing list shared with the adapter. Page 1 results clear and refill it; later pages append
     * to it.
     */
    private List<OrderListModel> list = new ArrayList<>();// 以下是从服务器获取数据
    private String memberID;
    /**
     * Static field, so all instances share it and each instance that inflates replaces it. Every
     * page uses it as the context for dialogs, toasts and intents.
     */
    private static WeakReference<FragmentActivity> activity;
    private DistributionOrderListAdapter adapter;
    private MyOrderPresenterImp presenterImp;
    private LinearLayout mLLnodata;
    /**
     * Set by setSearchName and at the end of onLoadSuccess, except when a load-more page comes
     * back empty. Once it is true, onVisible reloads the list each time it runs.
     */
    public boolean distributionRefreshFlag = false;
    public String billUrl = "https://api.example:446/api/Order/GetClientMyOrderListV2";
    /**
     * Request type read from the arguments in loadViewLayout. Every load, every reload and the
     * empty-state text use it.
     */
    public String myBillType;
    private ImageView mNodata_iv;
    private Dialog mLoadingDialog = null;
    /**
     * Keyword sent in every condition. Searches set it; pull to refresh, a swipe on the empty view
     * and onVisible clear it.
     */
    private String searchKeywords;


    public static AllDistributionOrder newInstance(String billType) {
        Bundle args = new Bundle();
        args.putString("billType", billType);
        AllDistributionOrder fragment = new AllDistributionOrder();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.my_order_layout, null);
        activity = new WeakReference<FragmentActivity>(getActivity());
        // Relies on the arguments that newInstance sets.
        myBillType = getArguments().getString("billType");
        return view;


    }

    @Override
    protected void bindViews(View view) {

        mLLnodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) view.findViewById(R.id.nodata_img);//显示“暂无相关订单”的图片
        mNodata_tv = (TextView) view.findViewById(R.id.nodata_tv);//显示“暂无相关订单”的文字

        mXLV = (XListView) view.findViewById(R.id.xListView);
        mXLV.setPullLoadEnable(true);// 加载更多
    }

    /**
     * Stores the keyword (empty when null or empty), marks the page for reload on visibility, and
     * asks for page 1 with five rows of the given type. loadmorePage is not reset here;
     * onLoadSuccess recomputes it from the returned rows.
     */
    public void setSearchName(String billType, String searchKeys) {
        if (!TextUtils.isEmpty(searchKeys))
            searchKeywords = searchKeys;
        else
            searchKeywords = "";
        distributionRefreshFlag = true;
        loadOrderInfo(getCondition(1, 5, billType), 1);
        showLog("22222222");

    }


    @Override
    protected void processLogic() {
        // getCondition reads this again before every request, so the field follows the stored
        // value.
        memberID = Pref.getString(activity.get(), "MEMBERID", null);

        // The adapter gets the same list object that onLoadSuccess fills, and this fragment
        // receives the adapter's row actions.
        adapter = new DistributionOrderListAdapter(activity.get(), list);
        mXLV.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        presenterImp = new MyOrderPresenterImp(this);
        // Initial load: page 1 with five rows. Passing 1 as the page selects the replace path in
        // onLoadSuccess.
        loadOrderInfo(getCondition(loadmorePage, 5, myBillType), 1);
    }


    @Override
    protected void setListener() {
        mXLV.setXListViewListener(this);
    }


    /**
     * 停止刷新
     */
    private void onLoad() {
        // Stops both indicators right after the request is sent, not when its result arrives.
        mXLV.stopRefresh();
        mXLV.stopLoadMore();
    }


    /**
     * 刷新业务逻辑
     */
    private void Refresh() {
        // Clears the keyword and the page counter so the refresh shows the unfiltered first page.
        searchKeywords = "";
        loadmorePage = 1;
        loadOrderInfo(getCondition(loadmorePage, 5, myBillType), loadmorePage);
    }

    @Override
    public void onRefresh() {
        // After the 500 ms delay, the refresh request is sent and then the header indicator is
        // stopped.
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
                // The counter moves before the request is sent. onLoadSuccess and onLoadError
                // lower it again if the page is empty, cannot be parsed, or fails. Example: with
                // two pages shown, this asks for page 3 with five rows, and an empty reply puts
                // the counter back to 2.
                loadmorePage += 1;
                loadOrderInfo(getCondition(loadmorePage, 5, myBillType), loadmorePage);
                onLoad();
            }
        }, 500);
    }


    /**
     * Builds the request body as a JSON string. For the third load-more page of type 7 it holds
     * Page 3, PageSize 5, RequestType "7", the member ID and the current keyword. A JSONException
     * is only printed, so the string keeps whatever keys were put before it.
     */
    private String getCondition(int loadmorePage, int pageSize, String billtype) {

        JSONObject obj = new JSONObject();
        try {
            // Rereads the member ID on every call, which also updates the field that cancel, sign
            // and delete pass to the presenter.
            memberID = Pref.getString(activity.get(), "MEMBERID", null);
            obj.put("MemberID", memberID);
            obj.put("Page", loadmorePage);
            obj.put("PageSize", pageSize);
            obj.put("RequestType", billtype);
            obj.put("SearchKeywords", searchKeywords);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }


    @Override
    public void onLoadSuccess(String info, int page) {
        // Closes the loading dialog before either path runs.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        try {
            // A page above 1 appends to the list; page 1 replaces it. The reloads after delete,
            // sign, cancel and address edits ask for page 1 with a page size of 5 × loadmorePage.
            // With loadmorePage at 3, that is 15 rows in one request, so rows already shown stay
            // in place and the page counter stays at the pages those rows fill.
            if (page > 1) {
                List<OrderListModel> listmore = JSON.parseArray(info, OrderListModel.class);
                // An empty page means there are no more rows. The counter returns to the last
                // filled page, the list scrolls to its bottom, and the method returns before
                // distributionRefreshFlag is set.
                if (listmore.size() == 0) {
                    loadmorePage--;
                    mXLV.setSelection(mXLV.getCount());
                    ToastUtil.showShort(activity.get(), "没有新的数据啦");
                    return;
                } else {
                    for (int i = 0; i < listmore.size(); i++) {
                        list.add(listmore.get(i));
                    }
                    adapter.update(list);
                }
            } else {
                list.clear();
                list.addAll(JSON.parseArray(info, OrderListModel.class));
                // Rows divided by five, rounded up, with a minimum of 1. For example, 12 rows give
                // (12 + 4) / 5 = 3, 10 rows give 2, and 0 rows give 1. The next load more then
                // asks for the page after the rows on screen.
                loadmorePage = Math.max(1, (list.size() + 4) / 5);
                if (list.size() > 0) {
                    mLLnodata.setVisibility(View.GONE);
                    mXLV.setVisibility(View.VISIBLE);
                    paint(list);
                } else {
                    // With no rows, the empty view is shown instead of the list.
                    setdate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure on a later page undoes the increment from onLoadMore; a page 1
            // failure leaves the counter alone.
            if (page > 1) {
                loadmorePage--;// 如果解析失败，page-1
            }
        }
        distributionRefreshFlag = true;

    }

    /**
     * Shows the no-order image and text, hides the list, and lets a downward swipe refresh. While
     * a keyword is set, every type shows the same no-match text; otherwise the text names the
     * tab's order state. A type other than 0, 1, 2, 7 or 4 leaves the text empty, and a
     * non-numeric type makes Integer.parseInt throw NumberFormatException.
     */
    private void setdate() {
        mLLnodata.setVisibility(View.VISIBLE);
        mXLV.setVisibility(View.GONE);
        mNodata_iv.setImageResource(R.drawable.noorder);
        String txtStr = "";
        setGestureListener(mLLnodata);
        switch (Integer.parseInt(myBillType)) {
            case 0:
                if (StringUtils.isNotBlank(searchKeywords)) {
                    txtStr = "没有找到相关订单哟";
                } else {
                    txtStr = "没有订单哟";
                }
                break;
            case 1:
                if (StringUtils.isNotBlank(searchKeywords)) {
                    txtStr = "没有找到相关订单哟";
                } else {
                    txtStr = "没有待付款的订单哟";
                }
                break;
            case 2:
                if (StringUtils.isNotBlank(searchKeywords)) {
                    txtStr = "没有找到相关订单哟";
                } else {
                    txtStr = "没有待发货的订单哟";
                }
                break;
            case 7:
                if (StringUtils.isNotBlank(searchKeywords)) {
                    txtStr = "没有找到相关订单哟";
                } else {
                    txtStr = "没有已发货的订单哟";
                }
                break;
            case 4:
                if (StringUtils.isNotBlank(searchKeywords)) {
                    txtStr = "没有找到相关订单哟";
                } else {
                    txtStr = "没有已完成的订单哟";
                }
                break;
        }
        mNodata_tv.setText(txtStr);
    }

    /**
     * Stores the position on touch down and updates the current position on each move. On release,
     * a drag of more than 25 pixels downward calls Refresh. Returning true keeps the later move
     * and up events coming to this listener.
     */
    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float mPosX, mPosY, mCurPosX, mCurPosY;

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY > 0 && Math.abs(mCurPosY - mPosY) > 25) {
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
     * Pushes the list into the adapter, skipping a null list.
     */
    private void paint(List<OrderListModel> list) {
        if (list != null) {
            adapter.update(list);
        }
    }

    @Override
    public void onLoadError(String message, int page) {
        // Only a failed load more undoes the counter. The dialog is closed and the message is
        // shown in every case.
        if (page > 1) {
            loadmorePage--;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        ToastUtil.showLong(activity.get(), message);

    }


    @Override
    public void cancelBill(OrderListModel bill) {
        // The presenter reports back through onCancelSuccess or onCancelError.
        presenterImp.cancelOrder(bill, memberID);
    }

    @Override
    public void shareOrder(OrderListModel bill) {
        // 分享
        shareOrderDialog(bill);

    }

    /**
     * Builds the share dialog from the common button set. Tapping a button passes that button's
     * title type and the order to isShowDialog, which also closes the dialog.
     */
    private void shareOrderDialog(final OrderListModel bill) {
        mShare_Dialog = DailogUtil.CommonShareDialog(
                activity.get(), R.layout.commen_share_layout);

        GridView mGV = (GridView) mShare_Dialog
                .findViewById(R.id.gridview);
        titleadapter = new CommenShareAdapter(activity.get(), ShareButtonUtil
                .getShareButton("comm"));
        mGV.setAdapter(titleadapter);
        mShare_Dialog.show();

        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                ShareTitleModel date = (ShareTitleModel) titleadapter
                        .getItem(position);
                isShowDialog(date.getTitleType(), bill);

            }
        });

    }


    /**
     * 分享订单链接
     *
     * @param shareType
     */
    public void isShowDialog(String shareType, OrderListModel bill) {
        // Takes the picture and name from the first detail row, so the order must have at least
        // one detail. An empty product name falls back to the order ID.
        String imgUrl = ((DetailsInfo) bill.getLstBuyerOrderDetailsInfo().get(0)).getProductPic();
        String billName = ((DetailsInfo) bill.getLstBuyerOrderDetailsInfo().get(0)).getProductName();
        if (StringUtils.isEmpty(billName)) {
            billName = bill.getOrderID();
        }

        // The link carries the current member ID and the order ID as query parameters.
        String shareUrl = "https://mobile.example/order/orderShare?memberID=" + memberID + "&orderID=" + bill.getOrderID();

        ShareDialogUtil.shareDialogDate(activity.get(), "OrderShare", bill.getOrderID(), billName, imgUrl, shareUrl, "", shareType);

        if (mShare_Dialog != null)
            mShare_Dialog.dismiss();

    }

    @Override
    public void updateAddress(String orderID) {
        Intent intent = new Intent();
        intent.setClass(activity.get(), UpdateAddressActivity.class);
        intent.putExtra("orderID", orderID);
        // Code 202 comes back to onActivityResult, which reloads the list after a successful edit.
        startActivityForResult(intent, 202);
    }

    @Override
    public void lookLogistics(String orderID) {
        Intent it = new Intent();
        it.putExtra("orderID", orderID);
        it.setClass(activity.get(), LookLogisticsActivity.class);
        startActivity(it);
    }

    @Override
    public void message(OrderListModel bill, String type) {
        // Opens the order detail screen and passes the type through as the jump extra.
        Intent it = new Intent();
        it.putExtra("orderID", bill.getOrderID());
        it.putExtra("jump", type);
        it.setClass(activity.get(), MyOrderInfoActivity.class);
        startActivity(it);
    }

    @Override
    public void signOrder(String orderID) {
        // The result arrives in signSuccess or signError.
        presenterImp.signOrder(orderID, memberID);
    }

    @Override
    public void deleteBill(OrderListModel bill) {
        presenterImp.deleteOrder(bill, memberID);
    }

    @Override
    public void onDeleteSuccess(String response, OrderListModel bill) {
        try {
            // Status "0" counts as success, and the reload then asks for page 1 with 5 ×
            // loadmorePage rows. A parse failure is only printed, and no message is shown.
            if ("0".equals(JSON.parseObject(response, ResponseModel.class)
                    .getStatus())) {
                ToastUtil.showShort(getActivity(), "删除订单成功");
                loadOrderInfo(getCondition(1, 5 * loadmorePage, myBillType), 1);
            } else {
                ToastUtil.showShort(getActivity(), "删除失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signSuccess(String info) {
        // Same status rule and reload as onDeleteSuccess.
        if ("0".equals(JSON.parseObject(info, ResponseModel.class).getStatus())) {
            ToastUtil.showShort(getActivity(), "签收成功!");
            loadOrderInfo(getCondition(1, 5 * loadmorePage, myBillType), 1);
        } else {
            ToastUtil.showShort(getActivity(), "签收失败!");
        }
    }

    @Override
    public void signError(String message) {
        ToastUtil.showShort(getActivity(), "签收失败!");
    }

    @Override
    public void onDeleteError(String message) {
        ToastUtil.showShort(activity.get(), "网络错误");
    }

    @Override
    public void onCancelSuccess(String response, OrderListModel bill) {

        try {
            if ("0".equals(JSON.parseObject(response, ResponseModel.class)
                    .getStatus())) {
                ToastUtil.showShort(activity.get(), "取消订单成功");
                loadOrderInfo(getCondition(1, 5 * loadmorePage, myBillType), 1);
            } else {
                ToastUtil.showShort(activity.get(), "操作失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelError(String message) {
        ToastUtil.showShort(activity.get(), "网络错误");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Only the address edit (code 202) is handled here; a cancelled edit has already returned
        // above without reloading.
        if (requestCode == 202) {
            loadOrderInfo(getCondition(1, 5 * loadmorePage, myBillType), 1);
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads once the page has loaded at least once or received a search. It drops any
        // keyword and keeps as many rows as were shown; for example, with loadmorePage at 2 it
        // asks for page 1 with ten rows.
        if (activity != null && distributionRefreshFlag) {
            searchKeywords = "";
            loadOrderInfo(getCondition(1, 5 * loadmorePage, myBillType), 1);
        }
    }

    private void loadOrderInfo(String condition, int page) {
        // The loading dialog is created only while the field is null. The success and error paths
        // dismiss it but keep the reference.
        if (mLoadingDialog == null) {
            mLoadingDialog = DailogUtil.showLoadingDialog(activity.get());
        }

        // Created here as well, for loads that run before processLogic has set the presenter.
        if (presenterImp == null) {
            presenterImp = new MyOrderPresenterImp(this);
        }
        presenterImp.loadOrder(condition, billUrl, page);
    }

}
