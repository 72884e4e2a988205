/*
 * Shows the logged-in member's customer list in a pull-to-refresh, paged list view, and lets the
 * user open customer screens, call a customer or upload the phone's contacts. A list request goes
 * through MailListPresenterImp and comes back to onSuccess or onError with a sign: "1" means
 * replace the list, and any other value means append a page. Screens opened with request code 201
 * report edits back through onActivityResult, which updates the matching row in place. Contact
 * upload runs after a runtime permission and a confirmation dialog, then sends batches of 20, each
 * one started from the previous batch's success callback.
 */
package com.vellatix.hyitong.distribution.fragment.maillist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.MainApplication;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.maillist.AddCustomersActivity;
import com.vellatix.hyitong.distribution.activity.maillist.CustomerGroupActivity;
import com.vellatix.hyitong.distribution.activity.maillist.MailListActivity;
import com.vellatix.hyitong.distribution.adapter.maillist.CustomerInfoAdapter;
import com.vellatix.hyitong.distribution.base.fragment.BaseFragment;
import com.vellatix.hyitong.distribution.model.ContactInfoModel;
import com.vellatix.hyitong.distribution.model.MaillistInfoModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.maillist.MailListPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.maillist.MailListView;
import com.vellatix.hyitong.distribution.utils.ContactUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the presenter's view, the list's pull listener and the EasyPermissions callback, so
 * results from network, gestures and permission prompts all return to this one object.
 */
public class MailListFragment extends BaseFragment implements View.OnClickListener,MailListView,XListView.IXListViewListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set in loadViewLayout and read through get() everywhere else; onVisible skips loading while
     * this is still null.
     */
    private WeakReference<FragmentActivity> activity;
    /**
     * The last page requested. onLoadMore raises it before sending, and a successful refresh
     * resets it to 1. An empty or failed load-more lowers it again, so if page 3 comes back empty
     * it returns to 2 and the next scroll asks for page 3 again.
     */
    private int loadmorePage = 1;
    private Dialog loadingDialog;
    private MailListPresenterImp presenterImp;
    private ImageView add_maillist_img;
    /**
     * Main-thread handler used to delay the refresh and load-more requests by 500 ms.
     */
    private Handler mHandler = new Handler();
    private XListView mLV;
    private String memberID;
    /**
     * Rows currently shown. A refresh replaces it, load-more appends to it and onActivityResult
     * edits entries in place.
     */
    private List<MaillistInfoModel> list = new ArrayList<MaillistInfoModel>();
    private List<MaillistInfoModel> listmore = new ArrayList<MaillistInfoModel>();
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private TextView mNodata_tv;
    private CustomerInfoAdapter adapter;
    private PopupWindow showPopupw_mailList;
    private LinearLayout ll_customer_group;
    private LinearLayout ll_add_customers;
    private LinearLayout ll_import_customers;
    private LinearLayout ll_customer_info;
    /**
     * Contacts still waiting to be uploaded; each successful batch is removed from it.
     */
    private List<ContactInfoModel> contactInfo = new ArrayList<>();
    /**
     * The batch being sent now, at most 20 entries, cleared after every response.
     */
    private List<ContactInfoModel> add_contactInfo = new ArrayList<>();
    private Dialog contactsDialog;
    /**
     * Stays nonzero while a multi-batch upload continues past its first batch; goReadContacts
     * starts a new import only when it is 0.
     */
    private int loadingIndex = 0;
    private String[] read_contacts = {Manifest.permission.READ_CONTACTS};
    private String[] call_phone = {Manifest.permission.CALL_PHONE};
    /**
     * Number of the tapped row, kept so onPermissionsGranted can dial it after the CALL_PHONE
     * prompt.
     */
    private String phoneDate = "";
    private AlertDialog mAlertDialog;


    public static MailListFragment newInstance() {

        // The arguments bundle is empty; nothing reads it back here.
        Bundle args = new Bundle();

        MailListFragment fragment = new MailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Also captures the host activity, before processLogic and onVisible need it.
        View v=inflater.inflate(R.layout.mail_list_layout,null);
        activity = new WeakReference<FragmentActivity>(getActivity());
        return v;
    }

    @Override
    protected void bindViews(View view) {
        ll_customer_info = (LinearLayout) view.findViewById(R.id.ll_customer_info);
        add_maillist_img = (ImageView) view.findViewById(R.id.add_maillist_img);
        mLV = (XListView) view.findViewById(R.id.public_LV);
        // Enables the footer so scrolling to the end triggers onLoadMore.
        mLV.setPullLoadEnable(true);
        mLLnodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) view.findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) view.findViewById(R.id.nodata_tv);

    }

    @Override
    protected void processLogic() {
        // Falls back to the literal "memberID" when no value is stored; the id is read again in
        // onResume and getCondition so a changed login is picked up.
        memberID = Pref.getString(activity.get(), "MEMBERID", "memberID");
        // onVisible checks this field, so no list load happens before the presenter exists.
        presenterImp = new MailListPresenterImp(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        memberID = Pref.getString(activity.get(), "MEMBERID", "memberID");
        // Reloads page 1 on every resume, including after returning from a screen opened here.
        loadingMailList();

    }

    private void loadingMailList() {
        // Kept in a field because onSuccess and onError dismiss it and onLoadMore reuses it.
        loadingDialog = DailogUtil.showLoadingDialog(activity.get());
        String condition = getCondition(1);
        // Sign "1" tells onSuccess to replace the list rather than append to it.
        presenterImp.getMailList1ByOwnerID(condition, "1");
    }

    /**
     * Builds the request body, for example {"memberID":"...","currentPage":2,"pageSize":15}. If
     * put throws, the partly filled object is still returned.
     */
    private String getCondition(int page) {
        JSONObject obj = new JSONObject();
        try {
            memberID = Pref.getString(activity.get(), "MEMBERID", "memberID");
            obj.put("memberID", memberID);
            obj.put("currentPage", page);
            obj.put("pageSize", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    protected void setListener() {
        add_maillist_img.setOnClickListener(this);
        mLV.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        // The image opens MailListActivity. The three popup rows get this listener only in
        // showPopupDialog and route to setDate with 1, 2 or 3.
        switch (v.getId())
        {
            case R.id.add_maillist_img:
                Intent intent = new Intent();
                intent.setClass(activity.get(),MailListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_customer_group:
                setDate(1);
                break;
            case R.id.ll_add_customers:
                setDate(2);
                break;
            case R.id.ll_import_customers:
                setDate(3);
                break;
        }

    }

    private void setDate(int type) {
        // Closes the popup menu first, so the next screen or dialog does not open on top of it.
        if (showPopupw_mailList != null && showPopupw_mailList.isShowing()) {
            showPopupw_mailList.dismiss();
        }
        if (3 == type) {
            // From API 23 READ_CONTACTS must be granted at runtime. Below that it is granted at
            // install, so the confirmation dialog opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                applyPermissions();
            } else {
                contactsDialog("是否允许同步手机通讯录到优选铺？");
            }

        } else {
            setActivity(type);
        }
    }

    /**
     * Shows the add-menu popup below the given view and dims the activity window to half opacity
     * while it is open. The dismiss listener sets the opacity back to 1.
     */
    private void showPopupDialog(ImageView view) {
        View layoutMenu = LayoutInflater.from(activity.get()).inflate(R.layout.add_maillist_popwind_layout, null);
        showPopupw_mailList = new PopupWindow(layoutMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with a background drawable and outside touchability, lets a tap
        // outside the popup dismiss it.
        showPopupw_mailList.setFocusable(true);
        showPopupw_mailList.setBackgroundDrawable(new ColorDrawable());
        showPopupw_mailList.setOutsideTouchable(true);

        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        view.getLocationInWindow(location);
        showPopupw_mailList.showAsDropDown(view);
        ColorDrawable dw = new ColorDrawable(0xff000000);
        showPopupw_mailList.setBackgroundDrawable(dw);
        backgroundAlpha(activity.get(), 0.5f);//0.0-1.0
        showPopupw_mailList.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity.get(), 1f);
            }
        });
        showPopupw_mailList.showAsDropDown(view);
        // The rows are looked up in the popup's own layout, and their clicks go to onClick and
        // then setDate.
        ll_customer_group = (LinearLayout) layoutMenu.findViewById(R.id.ll_customer_group);
        ll_add_customers = (LinearLayout) layoutMenu.findViewById(R.id.ll_add_customers);
        ll_import_customers = (LinearLayout) layoutMenu.findViewById(R.id.ll_import_customers);
        ll_customer_group.setOnClickListener(this);
        ll_add_customers.setOnClickListener(this);
        ll_import_customers.setOnClickListener(this);
    }

    /**
     * An id of 1 opens the group screen. Any other id opens AddCustomersActivity in add mode (type
     * "1", empty group id and name). Both use request code 201, so onActivityResult handles the
     * result of either.
     */
    public void setActivity(int id) {
        Intent intent = new Intent();
        if (1 == id) {
            intent.setClass(activity.get(), CustomerGroupActivity.class);
        } else {
            intent.putExtra("title", "添加客户");
            intent.putExtra("type", "1");
            intent.putExtra("customerGroupID", "");
            intent.putExtra("customerGroupName", "");
            intent.setClass(activity.get(), AddCustomersActivity.class);
        }
        startActivityForResult(intent, 201);
    }

    /**
     * Changes the alpha of the whole activity window, so 0.5f fades the screen behind the popup
     * and 1f restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    @Override
    public void onRefresh() {
        // After 500 ms it re-requests page 1 and stops the pull indicators. The indicators stop
        // once the request is sent, not when the response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Refresh();
                onLoad();
            }
        }, 500);
    }

    /**
     * The page number doubles as the sign, so page 2 is sent with "2" and onSuccess appends it to
     * the list.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadmorePage++;
                String condition = getCondition(loadmorePage);
                try {
                    // Reuses the existing loading dialog when there is one. Exceptions from
                    // showing it are printed and the request still goes out.
                    if(loadingDialog!=null){
                        loadingDialog.show();
                    }else {
                        loadingDialog = DailogUtil.showLoadingDialog(activity.get());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                presenterImp.getMailList1ByOwnerID(condition,loadmorePage+"");
                onLoad();
            }
        }, 500);
    }

    private void onLoad() {
        // Stops both the header and the footer, whichever gesture started.
        mLV.stopRefresh();
        mLV.stopLoadMore();
    }

    private void Refresh() {
        // Same request as loadingMailList, but without a loading dialog, because the pull header
        // already shows progress.
        String condition = getCondition(1);
        presenterImp.getMailList1ByOwnerID(condition, "1");
    }

    @Override
    public void onSuccess(String result, String url,String sign) {
        // Only the member-list endpoint is handled here; upload results arrive through
        // addContactsInfoSuccess instead.
        if (url.equals("https://mobile.shop.example:446/contacts/selectMemberListByOwnerID")) {
            // Dismissed before parsing, so the dialog also closes when the JSON is malformed and
            // the exception is only printed.
            loadingDialog.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                // The response must carry "count" and "list"; a missing key throws and the update
                // is skipped.
                int count = object.getInt("count");
                String list_result = object.getString("list");
                if ("1".equals(sign)) {
                    // 刷新
                    loadmorePage = 1;
                    // A count of 0 or less clears the list, and paint then shows the empty
                    // placeholder.
                    if (count <= 0) {
                        list.clear();
                    }else {
                        // Replaces the list object, and paint hands the new reference to the
                        // adapter.
                        list = JSON.parseArray(list_result, MaillistInfoModel.class);
                    }

                    paint();
                } else {
                    // 加载更多
                    listmore = JSON.parseArray(list_result, MaillistInfoModel.class);
                    // An empty page rolls loadmorePage back, scrolls to the last row and shows a
                    // toast, leaving the list unchanged.
                    if(listmore.size()==0){
                        loadmorePage--;
                        mLV.setSelection(mLV.getCount());
                        ToastUtil.showShort(activity.get(),"没有新的数据啦");
                        return;
                    }
                    for (int i = 0; i < listmore.size(); i++) {
                        list.add(listmore.get(i));
                    }
                    adapter.update(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void paint() {
        // An empty list hides the customer container and shows the placeholder image and text.
        if(list.size()<=0){
            ll_customer_info.setVisibility(View.GONE);
            mLLnodata.setVisibility(View.VISIBLE);
            mNodata_iv.setImageResource(R.drawable.customer_img);
            mNodata_tv.setText("没找到相关的客户本信息,您可以通过邀请朋友添加属于自己的客户哟。");
        }else {
            ll_customer_info.setVisibility(View.VISIBLE);
            mLLnodata.setVisibility(View.GONE);
            // The adapter is created on the first non-empty result only; later results just pass
            // the list to update.
            if (mLV.getAdapter() != null) {
                adapter.update(list);
            } else {
                adapter = new CustomerInfoAdapter(activity.get(), list);
                mLV.setAdapter(adapter);
                // A row tap opens AddCustomersActivity in edit mode (type "2", row serialized as
                // JSON) with request code 201. A phone tap dials the number, asking for CALL_PHONE
                // first when needed.
                adapter.setOnItemClickListener(new CustomerInfoAdapter.OnItemClickListener() {
                    @Override
                    public void onClickItem(MaillistInfoModel info) {
                        Intent intent = new Intent();
                        intent.putExtra("title", "编辑客户");
                        intent.putExtra("type", "2");
                        intent.putExtra("info", JSON.toJSONString(info));
                        intent.putExtra("state", "1");
                        intent.setClass(activity.get(), AddCustomersActivity.class);
                        startActivityForResult(intent, 201);
                    }

                    @Override
                    public void onCallPhone(MaillistInfoModel info) {
                        // Saved before any permission prompt, because the grant arrives later in
                        // onPermissionsGranted.
                        phoneDate = info.getMobile();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (EasyPermissions.hasPermissions(activity.get(), call_phone)) {
                                callPhone(phoneDate);
                            } else {
                                // This request goes through the fragment with code 0x01, and
                                // onPermissionsDenied uses code 1 to choose the call-phone
                                // message.
                                EasyPermissions.requestPermissions(MailListFragment.this, "是否拨打用户电话？", 0x01, Manifest.permission.CALL_PHONE);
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
     * ACTION_CALL places the call at once instead of opening the dialer, which is why every caller
     * checks CALL_PHONE first on API 23+.
     */
    private void callPhone(String callPhone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + callPhone));
        startActivity(intent);
    }

    @Override
    public void onError(String result, String url,String sign) {
        if (url.equals("https://mobile.shop.example:446/contacts/selectMemberListByOwnerID")) {
            // A failed refresh resets the page to 1. A failed load-more lowers it, so failing page
            // 4 leaves 3 and the next scroll retries page 4.
            loadingDialog.dismiss();
            if("1".equals(sign)){
                loadmorePage = 1;
            }else {
                loadmorePage--;
            }
            ToastUtil.showShort(activity.get(), "网络错误");
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible can fire before processLogic has created the presenter, so the load waits
        // until both fields are set. Exceptions are printed and swallowed.
        try {
            if(activity!=null&&presenterImp!=null)
                loadingMailList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for request 201. It parses "updateCondition" and copies name,
        // social id, passport and email into the first row with the same CGMID. The adapter is
        // notified even when no row matches.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 201:
                        MaillistInfoModel bean = JSON.parseObject(data.getStringExtra("updateCondition"), MaillistInfoModel.class);
                        if (bean != null) {
                            for (MaillistInfoModel maillistInfoModel : list) {
                                if (StringUtils.equals(bean.getCGMID(), maillistInfoModel.getCGMID())) {
                                    maillistInfoModel.setMemberName(bean.getMemberName());
                                    maillistInfoModel.setSocialContactID(bean.getSocialContactID());
                                    maillistInfoModel.setPassportNo(bean.getPassportNo());
                                    maillistInfoModel.setEmail(bean.getEmail());
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    /**
     * 获取全部联系人信息,前提是已经获取权限
     */
    private void readContacts() {
        // Both lists are cleared, then the pending list is replaced by the device contacts. A null
        // or empty result shows no dialog and sends nothing.
        contactInfo.clear();
        add_contactInfo.clear();
        contactInfo = ContactUtil.getContactInfo(activity.get());
        if (contactInfo != null && contactInfo.size() > 0) {
            contactsDialog = DailogUtil.showLoadingDialog(activity.get(), "同步中...");
            contactsDialog.setCanceledOnTouchOutside(false);
            // The "first" flag makes the success callback close the dialog and reload the list
            // after this batch.
            addAontactInfo("first");
        }

    }

    /**
     * 添加通讯录信息
     */
    private void addAontactInfo(String signFlag) {
        // Copies at most the first 20 pending contacts into the batch. With 45 pending, entries 0
        // to 19 are sent and 25 remain until the response.
        if (contactInfo.size() > 20) {
            for (int i = 0; i < contactInfo.size(); i++) {
                if (i < 20) {
                    add_contactInfo.add(contactInfo.get(i));
                } else {
                    break;
                }
            }
        } else {
            add_contactInfo.addAll(contactInfo);
        }
        // This local shadows the field of the same name; the field was already read above. The
        // request body is the serialized ContactInfo.
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.memberID = memberID;
        contactInfo.list = add_contactInfo;
        presenterImp.addContactsInfo(JSON.toJSONString(contactInfo), signFlag);
    }

    /**
     * 添加通讯录成功
     */
    @Override
    public void addContactsInfoSuccess(String message, String signFlag) {
        // On result code "0" the sent batch is removed from the pending list. After the first
        // batch, loadingIndex becomes ceil(remaining/20): with 45 contacts, 25 remain, so it is
        // ceil(25/20)=2. Each later success sends the next batch and lowers the index; it is set
        // to 0 when nothing remains.
        try {
            if(!StringUtils.isEmpty(message)){
                ResponseModel responseModel = JSON.parseObject(message, ResponseModel.class);
                if ("0".equals(responseModel.getResultCode())) {
                    // The batch holds the same objects taken from contactInfo, so removeAll drops
                    // the sent entries.
                    contactInfo.removeAll(add_contactInfo);
                    add_contactInfo.clear();
                    if ("first".equals(signFlag)) {
                        // 首次上传
                        contactsDialog.dismiss();
                        loadmorePage = 1;
                        loadingMailList();
                        ToastUtil.showShort(activity.get(), responseModel.getResultMsg());
                        if (contactInfo.size() > 0) {
                            loadingIndex = (int) Math.ceil(contactInfo.size() / 20f);
                            addAontactInfo(loadingIndex + "");
                        } else {
                            loadingIndex = 0;
                        }
                    } else {
                        if (contactInfo.size() > 0) {
                            addAontactInfo(loadingIndex + "");
                            loadingIndex--;
                        } else {
                            loadingIndex = 0;
                        }
                    }
                } else {
                    // Any other result code ends the chain: the dialog closes, the server message
                    // is shown and the remaining contacts are left pending.
                    loadingIndex = 0;
                    contactsDialog.dismiss();
                    ToastUtil.showShort(activity.get(), responseModel.getResultMsg());
                    add_contactInfo.clear();
                }
            }else{
                // An empty response is treated as a finished batch, so the next batch is still
                // sent.
                contactsDialog.dismiss();
                contactInfo.removeAll(add_contactInfo);
                add_contactInfo.clear();
                if (contactInfo.size() > 0) {
                    addAontactInfo(loadingIndex + "");
                    loadingIndex--;
                } else {
                    loadingIndex = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加通讯录失败
     */
    @Override
    public void addContactsInfoError(String message, String signFlag) {
        // Resetting the index lets goReadContacts start a fresh import, and readContacts clears
        // the lists that are left over.
        loadingIndex = 0;
        contactsDialog.dismiss();
        add_contactInfo.clear();
    }

    /**
     * Request body for the contact upload; fastjson writes its two public fields as the "list" and
     * "memberID" keys.
     */
    public static class ContactInfo implements Serializable {
        public List<ContactInfoModel> list;
        public String memberID;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 0x00 is the contacts request and any other code is treated as the call request. The
        // permission is checked again before acting.
        if (requestCode == 0x00) {
            if (EasyPermissions.hasPermissions(activity.get(), read_contacts)) {
                contactsDialog("是否允许同步手机通讯录到优选铺？");

            }
        } else {
            if (EasyPermissions.hasPermissions(activity.get(), call_phone)) {
                callPhone(phoneDate);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when the user chose not to be asked again. A plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String msg = "为了您能同步手机通讯录到优选铺，需要获取您的通讯录权限，请允许!";
            if (1 == requestCode) {
                msg = "为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!";

            }
            settingPermissions(msg);
        }
    }

    /**
     * The positive button opens this app's details page in system settings, where the permission
     * can be granted by hand. The dialog cannot be dismissed by an outside touch.
     */
    private void settingPermissions(String msg) {
        mAlertDialog = new AlertDialog.Builder(activity.get())
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.cancel();
                    }
                }).setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null));
                        startActivity(localIntent);
                    }
                }).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    private void applyPermissions() {
        // When READ_CONTACTS is missing it asks with code 0x00, and the grant shows the same
        // confirmation dialog from onPermissionsGranted.
        if (EasyPermissions.hasPermissions(activity.get(), read_contacts)) {
            contactsDialog("是否允许同步手机通讯录到优选铺？");

        } else {
            EasyPermissions.requestPermissions(this, "同步手机通讯录到优选铺？", 0x00, Manifest.permission.READ_CONTACTS);
        }

    }

    private void goReadContacts() {
        // loadingIndex becomes nonzero after a first batch that leaves contacts pending, and
        // returns to 0 when the pending list empties or an upload fails.
        if (loadingIndex == 0) {
            readContacts();
        }
    }

    private void contactsDialog(String txt) {
        final Dialog cdialog = DailogUtil.CommonDialog(activity.get(), txt);
        Button cancle = (Button) cdialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) cdialog.findViewById(R.id.del_per_dia_sure);
        View view2 = (View) cdialog.findViewById(R.id.View2);
        TextView dialog_content2 = (TextView) cdialog.findViewById(R.id.dialog_content2);
        // Makes the common dialog's second content line visible for this prompt.
        dialog_content2.setVisibility(View.VISIBLE);

        OK.setText("是");
        cancle.setText("否");
        OK.setTextColor(0xfffad145);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the import starts, so the sync loading dialog is not
                // shown behind it.
                cdialog.dismiss();
                goReadContacts();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdialog.dismiss();
            }
        });
        cdialog.show();
    }


}
