/*
 * Shows the signed-in member's customer groups as a paged list with pull-to-refresh and pull-up
 * loading, and opens a group's detail screen when a row is tapped. initEventAndData builds the
 * presenter, shows a loading dialog and requests page 1. The list callbacks call the presenter
 * again, and the presenter answers through onSuccess or onError. Those two handlers, together with
 * loadmorePage, list and paint, keep the rows and the empty-state view in step. When the detail
 * screen returns RESULT_OK, this screen reloads and sets refreshFlag, so that leaving it passes
 * RESULT_OK back to its own caller.
 */
package com.vellatix.hyitong.distribution.activity.maillist;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.maillist.CustomerGroupAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.CustomerGroupInfoModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.maillist.MailListPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.maillist.MailListView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**客户组
 */

public class CustomerGroupActivity extends BaseActivity implements View.OnClickListener, MailListView, XListView.IXListViewListener {
    private LinearLayout menu_bar_back;//返回键
    private TextView title_name;//标题
    private XListView mLV;//列表控件
    /**
     * Last page requested. A refresh that succeeds sets it back to 1 and each load-more raises it
     * by one. A load-more that comes back empty or fails lowers it again, so the next pull-up asks
     * for the same page.
     */
    private int loadmorePage = 1;
    private Handler mHandler = new Handler();
    private MailListPresenterImp presenterImp;//presenter层
    private Dialog loadingDialog;//加载弹出框
    private LinearLayout mLLnodata;//组件对象
    private TextView mNodata_tv;//组件对象
    private ImageView mNodata_iv;//组件对象
    private CustomerGroupAdapter adapter;//通有适配器对象
    /**
     * Every row on screen. A refresh replaces it with a new list and a load-more appends to it,
     * while listmore holds only the latest extra page.
     */
    private List<CustomerGroupInfoModel> list = new ArrayList<>();//集合类对象
    private List<CustomerGroupInfoModel> listmore = new ArrayList<>();//集合类对象
    private PopupWindow showPopupw;//弹出框
    /**
     * True only after the detail screen answered RESULT_OK, which means the data may have changed.
     */
    private boolean refreshFlag = false;//是否需要刷新

    @Override
    public int getLayoutId() {
        return R.layout.customer_group_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = findViewById(R.id.menu_bar_back);
        title_name = findViewById(R.id.title_name);
        mLV = findViewById(R.id.public_LV);
        mLV.setPullLoadEnable(true);//可以上拉加载
        mLLnodata = findViewById(R.id.layout_nodata);
        mNodata_iv = findViewById(R.id.nodata_img);
        mNodata_tv = findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initData() {
        title_name.setText("客户组");
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        mLV.setXListViewListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new MailListPresenterImp(this);
        loadingDialog = DailogUtil.showLoadingDialog(this);//加载弹出框
        // The dialog is dismissed by onSuccess or onError once the customer group list request
        // answers.
        Refresh();//刷新
    }

    /**
     * Builds the request body. For example, page 2 gives an object with memberID, currentPage 2
     * and pageSize 15, serialized as a JSON string.
     */
    private String getCondition(int page) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberID", memberId);
            obj.put("currentPage", page);
            obj.put("pageSize", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**单机返回键 返回上个页面
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The caller gets RESULT_OK only when a detail visit reported a change; otherwise no
            // result is set here.
            if (refreshFlag){
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_bar_back) {//返回键
            if (refreshFlag){
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
    }

    /**下拉刷新
     */
    @Override
    public void onRefresh() {
        // Runs after 500 ms. onLoad stops the list's refresh and load indicators right after the
        // request is sent, not when the response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Refresh();
                onLoad();
            }
        }, 500);
    }

    /**上拉加载更多
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request. If the response is empty or fails, the
                // handlers lower it again, so a page that came back empty as 3 leaves the value at
                // 2 and the next pull asks for 3 again.
                loadmorePage = loadmorePage + 1;
                String condition = getCondition(loadmorePage);//条件
                presenterImp.getCustomerGroupList(condition, loadmorePage + "");
                onLoad();
            }
        }, 500);
    }

    private void onLoad() {
        mLV.stopRefresh();
        mLV.stopLoadMore();
    }

    /**
     * 页面逻辑
     */
    private void Refresh() {
        String condition = getCondition(1);//条件
        // A page of "1" marks the request as a refresh, and onSuccess and onError branch on a sign
        // of "1" in the same way.
        presenterImp.getCustomerGroupList(condition, "1");
    }

    @Override
    public void onSuccess(String result, String url, String sign) {
        if (url.equals("https://mobile.shop.example:446/contacts/selectCustomerGroupList")) {//客户组列表
            loadingDialog.dismiss();//隐藏加载数据
            try {
                JSONObject object = new JSONObject(result);
                int count = object.getInt("count");
                String date = object.getString("list");
                // A sign of "1" is handled as a first-page response: the paging counter is reset
                // and the list is rebuilt instead of extended.
                if ("1".equals(sign)) {//下拉刷新
                    loadmorePage = 1;
                    if (count <= 0) {
                        list.clear();
                    } else {
                        // The list field now points to a new list; paint passes it to the existing
                        // adapter or creates one with it.
                        list = JSON.parseArray(date, CustomerGroupInfoModel.class);
                    }
                    paint();
                } else {
                    listmore = JSON.parseArray(date, CustomerGroupInfoModel.class);
                    // An empty extra page leaves the rows as they are, steps the counter back,
                    // scrolls to the end and tells the user there is nothing more.
                    if (listmore.size() == 0) {
                        loadmorePage--;
                        mLV.setSelection(mLV.getCount());//滚动条滚动到底部
                        ToastUtil.showShort(this, "没有新的数据啦");
                        return;
                    } else {
                        for (int i = 0; i < listmore.size(); i++) {
                            // Appends rows in server order after the rows already shown, then
                            // gives the whole list to the adapter.
                            list.add(listmore.get(i));
                        }
                        adapter.update(list);//刷新
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void paint() {
        // An empty list hides the list and shows the no-data image and text in its place.
        if (list.size() <= 0) {
            mLV.setVisibility(View.GONE);
            mLLnodata.setVisibility(View.VISIBLE);
            mNodata_iv.setImageResource(R.drawable.customer_img);
            mNodata_tv.setText("没找到相关的客户组信息");
        } else {
            mLV.setVisibility(View.VISIBLE);
            mLLnodata.setVisibility(View.GONE);
            // The adapter and its click listener are created once, on the first non-empty result;
            // later results only update its data.
            if (mLV.getAdapter() != null) {
                adapter.update(list);//刷新
            } else {
                adapter = new CustomerGroupAdapter(this, list);
                mLV.setAdapter(adapter);//设置适配器
                adapter.setOnItemClickListener(new CustomerGroupAdapter.OnItemClickListener() {
                    /**点击条目
                     */
                    @Override
                    public void onClickItem(CustomerGroupInfoModel info) {
                        // Cleared so that the flag reflects only whether this visit to the detail
                        // screen ends with RESULT_OK.
                        refreshFlag = false;
                        Intent intent = new Intent();
                        intent.putExtra("customerGroupID", info.getCustomerGroupID());
                        intent.putExtra("customerGroupName", info.getCustomerGroupName());
                        intent.setClass(CustomerGroupActivity.this, CustomerGroupInfoActivity.class);
                        // Request code 202 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 202);
                    }

                    /**点击问号
                     */
                    @Override
                    public void onClickQuestion(int popupHeight, int popupWidth, TextView tv_view) {
                        showPopupDialog(popupHeight, popupWidth, tv_view);
                    }
                });
            }
        }
    }

    /**显示提示框
     *
     * @param popupHeight
     * @param popupWidth
     * @param view
     */
    private void showPopupDialog(int popupHeight, int popupWidth, View view) {
        // Builds a fresh popup on each tap, wrap-content sized, focusable and dismissed by touches
        // outside it.
        View layoutMenu = LayoutInflater.from(this).inflate(R.layout.dialogwindows, null);
        showPopupw = new PopupWindow(layoutMenu, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);// 定义弹出窗口
        showPopupw.setFocusable(true);// 设置窗口可得到焦点
        showPopupw.setBackgroundDrawable(new ColorDrawable());//获取焦点
        showPopupw.setOutsideTouchable(true);//设置窗口可点击

        // 获取popuwindow的位置参数
        int[] location = new int[2];
        view.getLocationInWindow(location);

        ColorDrawable dw = new ColorDrawable(0xff000000);
        showPopupw.setBackgroundDrawable(dw);

        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // restores full opacity.
        backgroundAlpha(this, 0.5f);//0.0-1.0
        showPopupw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(CustomerGroupActivity.this, 1f);
            }
        });

        // Centers the popup horizontally on the tapped view, 5 px to the right, and half its
        // height above the view's top. For example, a 40 px view at x 100, y 500 with a 200×80
        // popup gives x 100+20−100+5 = 25 and y 500−40 = 460.
        showPopupw.showAtLocation(view, Gravity.NO_GRAVITY,
                (location[0] + view.getWidth() / 2) - popupWidth / 2 + 5, location[1]
                        - (popupHeight / 2));
    }

    /**设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window and sets FLAG_DIM_BEHIND on it; 1f makes
        // the window opaque again.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onError(String result, String url, String sign) {
        if (url.equals("https://mobile.shop.example:446/contacts/selectCustomerGroupList")) {
            loadingDialog.dismiss();//隐藏加载数据
            // Undoes the paging step: a failed refresh leaves the counter at 1, and a failed
            // load-more takes back the increment made in onLoadMore.
            if ("1".equals(sign)) {
                loadmorePage = 1;
            } else {
                loadmorePage--;
            }
            ToastUtil.showShort(this, "网络错误");
        }
    }

    @Override
    public void addContactsInfoSuccess(String message, String signFlag) {

    }

    @Override
    public void addContactsInfoError(String message, String signFlag) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 202:
                        // A change made on the detail screen reloads page 1 here and marks the
                        // result that will go back to this screen's caller.
                        refreshFlag = true;
                        Refresh();
                        break;
                }
                break;
            case RESULT_CANCELED:

                break;
            default:
                break;
        }

    }
}
