/*
 * Adds or edits one customer contact in a customer group. The launching intent picks the mode:
 * type "2" edits the member given as JSON in the "info" extra, and any other type adds a member to
 * the group passed in. State "1" switches to a restricted client-info update with a fixed phone
 * number and no group choice or delete. On start the screen loads the user's customer groups for
 * the group picker; on confirm it validates the fields, builds a JSON request body and sends it
 * through MailListPresenterImp. Replies arrive in onSuccess, which on success returns a result
 * intent and closes.
 */
package com.vellatix.hyitong.distribution.activity.maillist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.maillist.SeleteGroupAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.CustomerGroupInfoModel;
import com.vellatix.hyitong.distribution.model.MaillistInfoModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.maillist.MailListPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.maillist.MailListView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DipUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomersActivity extends BaseActivity implements View.OnClickListener, MailListView{
    private LinearLayout menu_bar_back, submit_delete;
    private EditText et_user_name, et_user_phone, et_user_socialID, et_user_passportno, et_user_email;
    private LinearLayout ll_user_group;
    private TextView title_name, tv_user_group, submit_confirm;
    /**
     * cGMID starts empty so an add request carries no member id; setDate overwrites it, and
     * setDate and the group picker also change the group id and name.
     */
    private String customerGroupID, customerGroupName, passportNo, email, socialContactID, cGMID="", memberName, mobile, mType, state;
    /**
     * Filled from the group-list response; while it is empty, tapping the group row does nothing.
     */
    private List<CustomerGroupInfoModel> list_group = new ArrayList<>();
    /**
     * dialogWh and groupView are built the first time the group picker opens and are reused
     * afterwards.
     */
    private Dialog dialogWh = null;
    private View groupView = null;
    private MaillistInfoModel customersInfo;
    private MailListPresenterImp presenterImp;
    /**
     * Holds the last request body sent on confirm, so it can be returned to the caller in the
     * result intent.
     */
    private String updateCondition = "";

    @Override
    public int getLayoutId() {
        return R.layout.add_customers_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_user_phone = (EditText) findViewById(R.id.et_user_phone);
        et_user_socialID = (EditText) findViewById(R.id.et_user_socialID);
        et_user_passportno = (EditText) findViewById(R.id.et_user_passportno);
        et_user_email = (EditText) findViewById(R.id.et_user_email);
        ll_user_group = (LinearLayout) findViewById(R.id.ll_user_group);
        tv_user_group = (TextView) findViewById(R.id.et_user_group);
        submit_delete = (LinearLayout) findViewById(R.id.submit_delete);
        submit_confirm = (TextView) findViewById(R.id.submit_confirm);

    }

    @Override
    protected void initData() {
        mType = getIntent().getStringExtra("type");
        state = getIntent().getStringExtra("state");
        customerGroupID = getIntent().getStringExtra("customerGroupID");
        customerGroupName = getIntent().getStringExtra("customerGroupName");
        String title = getIntent().getStringExtra("title");
        title_name.setText(title);
        if("2".equals(mType)) {
            // Editing mode: the member's saved values, including cGMID and its group, replace the
            // ones taken from the intent extras.
            customersInfo = JSON.parseObject(getIntent().getStringExtra("info"), MaillistInfoModel.class);
            setDate();
            if (!StringUtils.equals("1", state)) {
                submit_delete.setVisibility(View.VISIBLE);
            } else { // state 为 1 时隐藏分组和删除
                ll_user_group.setVisibility(View.GONE);
                submit_delete.setVisibility(View.GONE);
                // Removing the key listener makes the phone field read-only while keeping its
                // text.
                et_user_phone.setKeyListener(null); // 不可操作
                if(StringUtils.isBlank(customersInfo.getMemberName())) {
                    et_user_name.setHint("输入用户姓名");
                }
            }
        }else {
            // Add mode: the group comes from the intent extras, so the member is added to that
            // group unless another one is picked.
            tv_user_group.setText(customerGroupName);
            submit_delete.setVisibility(View.GONE);
        }
    }

    private void setDate() {
        cGMID = customersInfo.getCGMID();
        customerGroupName = customersInfo.getCustomerGroupName();
        customerGroupID = customersInfo.getCustomerGroupID();
        et_user_name.setText(customersInfo.getMemberName());
        et_user_phone.setText(customersInfo.getMobile());
        et_user_socialID.setText(customersInfo.getSocialContactID());
        et_user_passportno.setText(customersInfo.getPassportNo());
        et_user_email.setText(customersInfo.getEmail());
        tv_user_group.setText(customerGroupName);
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
        submit_delete.setOnClickListener(this);
        submit_confirm.setOnClickListener(this);
        ll_user_group.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new MailListPresenterImp(this);
        String condition= getCondition(1);
        // Only the first page of at most 50 groups is requested, so groups beyond that never
        // appear in the picker.
        presenterImp.getCustomerGroupList(condition,"1");
    }

    private String getCondition(int page) {
        JSONObject obj = new JSONObject();
        try {
            // memberId is not declared in this class; it is inherited, and getAddCondition also
            // sends it as buyerID.
            obj.put("memberID", memberId);
            obj.put("currentPage",page);
            obj.put("pageSize",50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_group:
                // The picker only opens once the group list has loaded with at least one entry.
                if(list_group.size()>0) {
                    seleteGroup();
                }
                break;
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.submit_confirm: // 确认
                memberName = et_user_name.getText().toString().trim();
                // In state "1" the name and phone may be empty, but the phone still has to pass
                // StringUtil.isMobile.
                if (!StringUtils.equals("1", state) && StringUtils.isEmpty(memberName)) {
                    ToastUtil.showShort(this, "请输入姓名");
                    return;
                }
                    mobile = et_user_phone.getText().toString().trim();
                if (!StringUtils.equals("1", state) && StringUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(mobile)) {
                    toast("请输入正确的手机号");
                    return;
                }
                passportNo = et_user_passportno.getText().toString().trim();
                email = et_user_email.getText().toString().trim();
                // Email is optional; it is only format-checked when something was entered.
                if (!StringUtils.isEmpty(email)) {
                    if (!StringUtil.isEmail(email)) {
                        toast("邮箱格式不正确");
                        return;
                    }
                }
                socialContactID = et_user_socialID.getText().toString().trim();
                // In state "1" no group is required because the group row is hidden.
                if (!StringUtils.equals("1", state) && StringUtils.isEmpty(customerGroupID)) {
                    ToastUtil.showShort(this, "请选择所属组");
                    return;
                }
                updateCondition = getAddCondition();
                // State "1" uses the client-info update call and every other state uses the
                // add-or-update group-member call, each with the same body and mType.
                if (StringUtils.equals("1", state)) {
                    presenterImp.updateClientGroupMemberInfo(updateCondition, mType);
                } else {
                    presenterImp.addUpdCustomerGroupMemberInfo(updateCondition, mType);
                }
                break;
            case R.id.submit_delete: // 删除
                // The delete button is only visible when editing with a state other than "1", so
                // by then setDate has filled cGMID.
                deleteDialog("您确定要删除此客户信息吗？");

                break;
        }
    }

    private void deleteDialog(String sysMsg) {
        final Dialog  dialog = DailogUtil.CommonDialog(AddCustomersActivity.this, sysMsg);
        Button cancle = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // The outcome arrives in onSuccess under the delete branch, which returns cGMID and ifDel
        // "1" to the caller.
        presenterImp.deleteCustomerGroupMember(cGMID, null);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the body for both the add and the update calls. cGMID is only added when non-empty,
     * so a new member has none, and mobile is left out in state "1", where the phone cannot be
     * changed. org.json's put drops a key whose value is null, so a group that was never set
     * leaves out customerGroupName and customerGroupID.
     */
    private String getAddCondition() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("customerGroupName", customerGroupName);
            obj.put("customerGroupID", customerGroupID);
            if (!StringUtils.isEmpty(cGMID)) {
                obj.put("cGMID",cGMID);
            }
            obj.put("memberName",memberName);
            if (!StringUtils.equals("1", state)) {
                obj.put("mobile",mobile);
            }
            obj.put("email",email);
            obj.put("passportNo",passportNo);
            obj.put("socialContactID",socialContactID);
            obj.put("buyerID",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    /**
     * Responses are routed by exact request URL, so these strings must match the presenter's URLs
     * character for character.
     */
    @Override
    public void onSuccess(String result, String url, String sign) {
        try {
            // The reply is parsed as a ResponseModel before any URL check, so a body that is not
            // valid JSON is caught below and leaves the screen unchanged.
            ResponseModel res = JSON.parseObject(result, ResponseModel.class);
            if (url.equals("https://mobile.shop.example:446/client/saveClientInfo")) {
                String msg = "";
                // A result code of "0" means success; the toast text is only set when sign is "2",
                // so any other sign shows an empty toast.
                if ("0".equals(res.getResultCode())) {
                    if("2".equals(sign)) {
                        msg = "保存成功";
                    }
                    ToastUtil.showShort(this, msg);
                    Intent intent = new Intent();
                    // The caller gets back the request body that was sent, not the server's reply.
                    intent.putExtra("updateCondition", updateCondition);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if("2".equals(sign)) {
                        msg = "保存失败";
                    }
                    ToastUtil.showShort(this, msg);
                }
            } else if (url.equals("https://mobile.shop.example:446/contacts/addUpdCustomerGroupMemberInfo")) {
                if ("0".equals(res.getResultCode())) {
                    if("2".equals(sign)) {
                    }
                    Intent intent = new Intent();
                    intent.putExtra("updateCondition", updateCondition);
                    // This branch shows the server's own message for both success and failure.
                    ToastUtil.showShort(this, res.getResultMsg());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if("2".equals(sign)) {
                    }
                    ToastUtil.showShort(this, res.getResultMsg());
                }
            }else if (url.equals("https://mobile.shop.example:446/contacts/deleteCustomerGroupMember")) {
                if ("0".equals(res.getResultCode())) {
                    ToastUtil.showShort(this, "删除成功");
                    Intent intent = new Intent();
                    intent.putExtra("cGMID", cGMID);
                    intent.putExtra("ifDel", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showShort(this, "删除失败");
                }
            }else if (url.equals("https://mobile.shop.example:446/contacts/selectCustomerGroupList")) {
                // The groups are read from the "list" field of the raw reply; if that field is
                // missing the exception is caught and list_group stays as it was.
                String date = new JSONObject(result).getString("list");
                list_group= JSON.parseArray(date, CustomerGroupInfoModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String result, String url, String sign) {
        // Any failed request, including the group-list load, shows the same network-error toast.
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    public void addContactsInfoSuccess(String message, String signFlag) {

    }

    @Override
    public void addContactsInfoError(String message, String signFlag) {

    }

    /**
     * After the first open the existing dialog is shown again, so its adapter keeps the list it
     * was built with.
     */
    private void seleteGroup() {
        if (groupView != null && dialogWh != null) {
            dialogWh.show();
        } else {
            groupView = View.inflate(this, R.layout.bank_list_layout, null);
            ListView listView = (ListView) groupView.findViewById(R.id.dialog_listview_LV);
            final TextView tv_title = (TextView) groupView.findViewById(R.id.tv_title);
            SeleteGroupAdapter adapter = new SeleteGroupAdapter(this, list_group);
            tv_title.setText("选择分组");
            listView.setAdapter(adapter);
            dialogWh = new Dialog(this, R.style.common_dialog);
            dialogWh.setContentView(groupView);
            dialogWh.setCanceledOnTouchOutside(true);
            dialogWh.show();
            // The params are read after the view has been set as the dialog content; above 10
            // groups the height is fixed at 451dp so the list scrolls instead of growing.
            ViewGroup.LayoutParams para = groupView.getLayoutParams();// 弹出框内容大于10个item，设置高度
            if (list_group.size() > 10) {
                para.height = DipUtil.dip2px(this, 451);
                groupView.setLayoutParams(para);
            }

            adapter.setOnItemClickListener(new SeleteGroupAdapter.OnItemClickListener() {
                // The chosen group overwrites customerGroupID and customerGroupName, which
                // getAddCondition sends on the next confirm.
                @Override
                public void onClickItem(CustomerGroupInfoModel info) {
                    // 点击之后
                    customerGroupID = info.getCustomerGroupID();
                    customerGroupName = info.getCustomerGroupName();
                    tv_user_group.setText(""+info.getCustomerGroupName());
                    dialogWh.dismiss();
                }
            });
        }
    }
}
