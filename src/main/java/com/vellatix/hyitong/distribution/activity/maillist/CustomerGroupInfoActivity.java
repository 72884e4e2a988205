/*
 * Lists the customers in one customer group, named by the group ID and name passed in the
 * launching intent, with pull-to-refresh and pull-up paging. Requests go through the presenter's
 * mail list call, and results come back through onSuccess and onError, which keep loadmorePage,
 * list and the empty view in step. Rows open an add or edit customer screen, which is reached from
 * a button in add mode and from a row in edit mode; when it returns RESULT_OK the list reloads and
 * refreshFlag is set for this screen's caller. A row's call action dials the customer's mobile
 * number, asking for CALL_PHONE first on Android M and later. The number waits in phoneDate until
 * the permission callback can use it.
 */
package com.vellatix.hyitong.distribution.activity.maillist;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.MainApplication;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.maillist.CustomerInfoAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.MaillistInfoModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.maillist.MailListPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.maillist.MailListView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 客户组信息
 */

public class CustomerGroupInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener, MailListView, XListView.IXListViewListener {
    private LinearLayout menu_bar_back;//返回键
    private TextView title_name;//标题
    private TextView submit_add_customer;//添加客户
    private LinearLayout ll_customer_info;//客户信息
    private XListView mLV;//列表控件
    private int loadmorePage = 1;
    private Handler mHandler = new Handler();
    private MailListPresenterImp presenterImp;//presenter层
    private Dialog loadingDialog;//加载弹出框
    private LinearLayout mLLnodata;//组件对象
    private TextView mNodata_tv;//组件对象
    private ImageView mNodata_iv;//组件对象
    private CustomerInfoAdapter adapter;//通有适配器对象
    private List<MaillistInfoModel> list = new ArrayList<>();//集合类对象
    private List<MaillistInfoModel> listmore = new ArrayList<>();//集合类对象
    /**
     * Filled from the launching intent in initData. getCondition sends the ID so the server
     * returns only this group's members.
     */
    private String customerGroupID = "";
    private String customerGroupName = "";
    private boolean refreshFlag = false;
    /**
     * Kept so the dialog's negative button can cancel the dialog it belongs to.
     */
    private AlertDialog mAlertDialog;//管理dialog的引用

    @Override
    public int getLayoutId() {
        return R.layout.customer_group_info_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = findViewById(R.id.menu_bar_back);
        title_name = findViewById(R.id.title_name);
        ll_customer_info = findViewById(R.id.ll_customer_info);
        submit_add_customer = findViewById(R.id.submit_add_customer);
        mLV = findViewById(R.id.public_LV);
        mLV.setPullLoadEnable(true);//可以上拉加载
        mLLnodata = findViewById(R.id.layout_nodata);
        mNodata_iv = findViewById(R.id.nodata_img);
        mNodata_tv = findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initData() {
        customerGroupID = getIntent().getStringExtra("customerGroupID");
        customerGroupName = getIntent().getStringExtra("customerGroupName");
        title_name.setText(customerGroupName);
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        submit_add_customer.setOnClickListener(this);
        mLV.setXListViewListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new MailListPresenterImp(this);
        String condition = getCondition(1);//条件
        loadingDialog = DailogUtil.showLoadingDialog(this);//加载弹出框
        // The same page-1 request that Refresh sends, made once at start after the loading dialog
        // is shown.
        presenterImp.getMailList(condition, "1");
    }

    private String getCondition(int page) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberID", memberId);
            obj.put("customerGroupID", customerGroupID);
            obj.put("currentPage", page);
            // Fixed page size of 15. A page that comes back empty is what stops further paging.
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
            if (refreshFlag){
                // RESULT_OK goes back to the group list only after an add or edit screen reported
                // a change, which lets that list reload as well.
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                if (refreshFlag){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.submit_add_customer:
                // Cleared so that only a RESULT_OK from this add or edit visit sets it again.
                refreshFlag = false;
                Intent intent = new Intent();
                intent.putExtra("title", "添加客户");
                // Type "1" with a group ID and name opens the customer screen in add mode. The row
                // click below uses type "2" with the whole customer as JSON for edit mode.
                intent.putExtra("type", "1");
                intent.putExtra("customerGroupID", customerGroupID);
                intent.putExtra("customerGroupName", customerGroupName);
                intent.setClass(CustomerGroupInfoActivity.this, AddCustomersActivity.class);
                // Request code 201 is shared by add and edit, and onActivityResult checks it
                // before reloading.
                startActivityForResult(intent, 201);
                break;
        }
    }

    /**下拉刷新
     */
    @Override
    public void onRefresh() {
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
                loadmorePage = loadmorePage + 1;
                String condition = getCondition(loadmorePage);//条件
                presenterImp.getMailList(condition, loadmorePage + "");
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
        presenterImp.getMailList(condition, "1");
    }

    @Override
    public void onSuccess(String result, String url, String sign) {
        if (url.equals("https://mobile.shop.example:446/contacts/selectContactsMemberList")) {//通讯录列表页面
            loadingDialog.dismiss();//隐藏加载数据
            try {
                JSONObject object = new JSONObject(result);
                int count = object.getInt("count");
                String date = object.getString("list");
                // A sign of "1" means a first-page response: the page counter is reset and the
                // rows are replaced, while any other sign appends a further page.
                if ("1".equals(sign)) {//下拉刷新
                    loadmorePage = 1;
                    if (count <= 0) {
                        list.clear();
                    } else {
                        list = JSON.parseArray(date, MaillistInfoModel.class);
                    }
                    paint();
                } else {
                    listmore = JSON.parseArray(date, MaillistInfoModel.class);
                    // An empty extra page steps the counter back, so a later pull-up asks for the
                    // same page again.
                    if (listmore.size() == 0) {
                        loadmorePage--;
                        mLV.setSelection(mLV.getCount());//滚动条滚动到底部
                        ToastUtil.showShort(this, "没有新的数据啦");
                        return;
                    } else {
                        for (int i = 0; i < listmore.size(); i++) {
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
        if (list.size() <= 0) {
            ll_customer_info.setVisibility(View.GONE);
            mLLnodata.setVisibility(View.VISIBLE);
            mNodata_iv.setImageResource(R.drawable.customer_img);
            // The empty-state text uses the group name taken from the intent.
            mNodata_tv.setText("没找到相关的" + customerGroupName +"信息");
        } else {
            ll_customer_info.setVisibility(View.VISIBLE);
            mLLnodata.setVisibility(View.GONE);
            // The adapter and its listener are built on the first non-empty result only; later
            // results just update its rows.
            if (mLV.getAdapter() != null) {
                adapter.update(list);//刷新
            } else {
                adapter = new CustomerInfoAdapter(this, list);
                mLV.setAdapter(adapter);//设置适配器
                adapter.setOnItemClickListener(new CustomerInfoAdapter.OnItemClickListener() {
                    @Override
                    public void onClickItem(MaillistInfoModel info) {
                        refreshFlag = false;
                        Intent intent = new Intent();
                        intent.putExtra("title", "编辑客户");
                        intent.putExtra("type", "2");
                        // The edit screen gets the customer serialized with fastjson rather than
                        // as separate extras.
                        intent.putExtra("info", JSON.toJSONString(info));
                        intent.setClass(CustomerGroupInfoActivity.this, AddCustomersActivity.class);
                        startActivityForResult(intent, 201);
                    }

                    @Override
                    public void onCallPhone(MaillistInfoModel info) {
                        // Saved in a field so onPermissionsGranted can dial the same number after
                        // the permission dialog.
                        phoneDate = info.getMobile();
                        // Runtime permissions apply only from Android M on; earlier versions dial
                        // at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (EasyPermissions.hasPermissions(CustomerGroupInfoActivity.this, call_phone)) {
                                callPhone(phoneDate);
                            } else {
                                // Asks for CALL_PHONE with request code 1. EasyPermissions reports
                                // the outcome through onPermissionsGranted or onPermissionsDenied.
                                EasyPermissions.requestPermissions(CustomerGroupInfoActivity.this, "是否拨打用户电话？", 1, Manifest.permission.CALL_PHONE);
                            }
                        } else {
                            callPhone(phoneDate);
                        }
                    }
                });
            }
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why the
     * CALL_PHONE permission is checked first.
     */
    private void callPhone(String callPhone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + callPhone));
        startActivity(intent);
    }

    @Override
    public void onError(String result, String url, String sign) {
        // Rolls back paging on failure: a refresh leaves the counter at 1, and a load-more takes
        // back its increment.
        if (url.equals("https://mobile.shop.example:446/contacts/selectContactsMemberList")) {
            loadingDialog.dismiss();//隐藏加载数据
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 201:
                        // A saved or added customer reloads page 1 and marks this screen's result
                        // for the group list.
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

    /**
     * The permission set checked before dialing and again in onPermissionsGranted.
     */
    private String[] call_phone = {Manifest.permission.CALL_PHONE};
    //回调保存的电话
    private String phoneDate = "";//拨打电话功能

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks again before dialing, because this callback can also report only part of a
        // request as granted.
        if (EasyPermissions.hasPermissions(CustomerGroupInfoActivity.this, call_phone)) {
            callPhone(phoneDate);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing. Only a permanent denial, where the system will not ask
        // again, leads the user to the settings screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String msg = "为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!";
            settingPermissions(msg);
        }
    }

    private void settingPermissions(String msg) {
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.cancel();
                    }
                })
                .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //这里是跳转手机设置，让允许访问手机通话的权限
                        Intent localIntent = new Intent();
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI built from the application's package name opens this app's
                        // own details page in system settings.
                        localIntent.setData(Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null));
                        startActivity(localIntent);
                    }
                })
                .create();
        // The dialog closes only through its buttons: a touch outside it does not cancel it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }
}
