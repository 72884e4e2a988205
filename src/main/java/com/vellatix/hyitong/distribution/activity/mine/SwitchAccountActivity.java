/*
 * Lists the member accounts handed in as a JSON extra, lets the user confirm a switch to another
 * one, and sends the switch through the presenter, which reports back via the GetAccountView
 * callbacks. When the switch succeeds, the entries are re-flagged and the new member's login
 * values are written to Pref. A separate client-info request (loadBuyer) then fills the supplier
 * and buyer keys on its own schedule, and MainActivity is opened. The logout button instead
 * overwrites the stored user keys and returns to LoginActivity. The inherited memberId identifies
 * the current account throughout, and the loading dialog field must be set before either switch
 * callback runs.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.adapter.mine.SwitchMemberBaseAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.lxbase.UserBean;
import com.vellatix.hyitong.distribution.model.AccountModel;
import com.vellatix.hyitong.distribution.model.BuyerInfoModel;
import com.vellatix.hyitong.distribution.model.MemberInfoModel;
import com.vellatix.hyitong.distribution.model.MemberResultModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.GetAccountPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.GetAccountView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

/**
 * 切换账号
 */

public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener, GetAccountView {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private ListView mListViewMember;
    private Button Btn_switch_account;
    private GetAccountPresenterImp getAccountPresenterImp;
    /**
     * Read once in initViews and sent with every switch request as the third argument.
     */
    private String deviceID;
    /**
     * Parsed from the "listMembers" extra; its entries' select flags are rewritten after a
     * successful switch and pushed back into the adapter.
     */
    private List<MemberResultModel> listSize = new ArrayList<>();
    /**
     * Created only when the user confirms a switch; dismissed by the success or error callback of
     * that switch.
     */
    private Dialog dailogLoading;
    SwitchMemberBaseAdapter adapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.switch_member_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mListViewMember = (ListView) findViewById(R.id.list_view_switch_member);
        Btn_switch_account = (Button) findViewById(R.id.Btn_switch_account);

        getAccountPresenterImp = new GetAccountPresenterImp(this);
        deviceID = CommonUtil.getDeviceId(this);
    }

    @Override
    protected void initData() {
        mTitle.setText("账号管理");
        String listMembers = getIntent().getStringExtra("listMembers");
        // The extra holds a JSON array of MemberResultModel objects, and the adapter is built
        // directly on the parsed list.
        listSize = JSON.parseArray(listMembers, MemberResultModel.class);

        adapter = new SwitchMemberBaseAdapter(SwitchAccountActivity.this, listSize);
        mListViewMember.setAdapter(adapter);

        mListViewMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberResultModel memberResultModel = (MemberResultModel) adapter.getItem(position);
                // Tapping the account already in use is ignored; StringUtils.equals compares
                // null-safely, so two null ids also count as the same account.
                if (StringUtils.equals(memberResultModel.getMemberID(), memberId)) {
                    return;
                }
                selectMember(memberResultModel);
            }
        });
    }

    /**
     * Builds a condition JSON with appType 3 and the given member id, signs it with a fresh
     * timestamp, and issues a GET. Failed requests do nothing, and the reply is stored in Pref
     * from onResponse.
     */
    public void loadBuyer(String memberID) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("appType", 3);
            obj.put("memberID", memberID);
        } catch (Exception e) {

        }
        String url = "https://app-server.example:446/member/getClientInfo";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", obj.toString());
        String mTimestamp = CommonUtil.getTimestamp();
        // The sign is computed over the same condition string and timestamp that are sent as query
        // parameters, so the values in params, ts and condition must stay identical.
        String sing = CommonUtil.createIntnetSign(params, mTimestamp);
        OkHttpUtils.get().url(url)
                .addParams("ts", mTimestamp)
                .addParams("sign", sing)
                .addParams("condition", obj.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A body of exactly "0" means there is no client info. In that case
                            // these keys are cleared, so none of the previous member's values
                            // stay.
                            if (!StringUtils.equals("0", response)) {
                                BuyerInfoModel bean = JSON.parseObject(response, BuyerInfoModel.class);
                                Pref.putString(SwitchAccountActivity.this, "MemberGradeCode", bean.getMemberGradeCode() + "");
                                Pref.putString(SwitchAccountActivity.this, "isIfSpecialSupplyMember", bean.isIfSpecialSupplyMember() + "");
                                Pref.putString(SwitchAccountActivity.this, "supplierID", bean.getSupplierID() + "");
                                Pref.putString(SwitchAccountActivity.this, "supplierSlogan", bean.getSupplierSlogan() + "");
                                // The avatar is stored as a full address: the configured image
                                // base URL followed by the relative path from the reply.
                                Pref.putString(SwitchAccountActivity.this, "supplierAvatarPic", Consts.getIMG_URL(SwitchAccountActivity.this) + bean.getSupplierAvatarPic());
                                Pref.putString(SwitchAccountActivity.this, "ifEditBuyer", bean.isIfEditBuyer() + "");
                                Pref.putString(SwitchAccountActivity.this, "ifCanPayLeaguer", bean.isIfCanPayLeaguer() + "");
                                Pref.putString(SwitchAccountActivity.this, "ifMulitAccount", bean.isIfMulitAccount() + "");
                                Pref.putString(SwitchAccountActivity.this, "listActivityLinkUrlModel", JSON.toJSONString(bean.getDistributorActivities()));
                                // The raw getter is tested here, not the string stored above. With
                                // a null supplier id the "supplierID" key receives "null" (null +
                                // "" in Java), yet this branch still takes the else path.
                                if (!StringUtils.isEmpty(bean.getSupplierID())) {
                                    Pref.putString(SwitchAccountActivity.this, "supplierName", bean.getSupplierName());
                                    // Apply status 2 stores "pass" and any other status stores
                                    // "add"; without a supplier the flag is written as null.
                                    if (2 == bean.getApplySupplierStatus()) {
                                        Pref.putString(SwitchAccountActivity.this, "addSupplierPassFalg", "pass");
                                    } else {
                                        Pref.putString(SwitchAccountActivity.this, "addSupplierPassFalg", "add");
                                    }
                                } else {
                                    Pref.putString(SwitchAccountActivity.this, "addSupplierPassFalg", null);
                                }
                            } else {
                                Pref.putString(SwitchAccountActivity.this, "MemberGradeCode", "");
                                Pref.putString(SwitchAccountActivity.this, "isIfSpecialSupplyMember", "");
                                Pref.putString(SwitchAccountActivity.this, "supplierID", "");
                                Pref.putString(SwitchAccountActivity.this, "supplierSlogan", "");
                                Pref.putString(SwitchAccountActivity.this, "supplierAvatarPic", "");
                                Pref.putString(SwitchAccountActivity.this, "ifEditBuyer", "");
                                Pref.putString(SwitchAccountActivity.this, "ifCanPayLeaguer", "");
                                Pref.putString(SwitchAccountActivity.this, "ifMulitAccount", "");
                                Pref.putString(SwitchAccountActivity.this, "listActivityLinkUrlModel", "");
                                Pref.putString(SwitchAccountActivity.this, "supplierName", "");
                                Pref.putString(SwitchAccountActivity.this, "addSupplierPassFalg", null);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Nothing is sent until the user presses OK in the confirmation dialog. The request then
     * carries the current member id, the chosen member's id and the device id.
     */
    private void selectMember(final MemberResultModel memberResultModel) {
        final Dialog dialog = DailogUtil.CommonDialog(this, "确定切换到“" + memberResultModel.getMemberNickName() + "”吗？");
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                dialog.dismiss();
                // Kept in the field so that onSwitchToTagertAccounSuccess or
                // onSwitchToTagertAccounError can close it.
                dailogLoading = DailogUtil.showLoadingDialog(SwitchAccountActivity.this);
                getAccountPresenterImp.switchToTagertAccount(memberId, memberResultModel.getMemberID(), deviceID);
            }
        });
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        Btn_switch_account.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * The hardware back key sets RESULT_OK and finishes, the same as the back bar in onClick, so
     * the caller sees a result either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_bar_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.Btn_switch_account:
                // Logout asks for confirmation first; only the dialog's OK button reaches logOut.
                myOut();
                break;
        }
    }

    private void myOut() {
        final Dialog dialog = DailogUtil.CommonDialog(this, "确定退出账号吗？");
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.dismiss();
                logOut();
            }
        });
    }

    /**
     * Overwrites each stored user key with an empty value, false, or "NO" for ISLOGIN, and clears
     * UserBean. It then opens LoginActivity and finishes both MainActivity and this screen. Any
     * exception stops the remaining steps silently.
     */
    private void logOut() {
        try {
            Pref.putString(SwitchAccountActivity.this, "aliyunLoseTime", "");
            Pref.putString(SwitchAccountActivity.this, "aliyunToken", "");
            Pref.putSBoolean(SwitchAccountActivity.this, "lsHasPassword", false);
            //清楚所有用户信息
            Pref.putString(SwitchAccountActivity.this, "MEMBERID", "");
            //手机
            Pref.putString(SwitchAccountActivity.this, "PHONE", "");
            Pref.putString(SwitchAccountActivity.this, "MOBILECTRYCODE", "");
            Pref.putString(SwitchAccountActivity.this, "USERTYPE", "");
            Pref.putString(SwitchAccountActivity.this, "rongyunToken", "");
            //销售商购货标识
            Pref.putString(SwitchAccountActivity.this, "buyerState", "");
            // 购买者
            Pref.putString(SwitchAccountActivity.this, "loginBuyerSuccess", "");
            //头像
            Pref.putString(SwitchAccountActivity.this, "MemberImgURL", "");
            Pref.putString(SwitchAccountActivity.this, "rongyunToken", "");
            //密码
            Pref.putString(SwitchAccountActivity.this, "PAY_PASSWORD", "");
            Pref.putString(SwitchAccountActivity.this, "EMAIL", "");
            // ISLOGIN is set to "NO" rather than emptied; a successful switch writes "YES" to the
            // same key.
            Pref.putString(SwitchAccountActivity.this, "ISLOGIN", "NO");

            Pref.putString(SwitchAccountActivity.this, "LoginName", "");
            Pref.putString(SwitchAccountActivity.this, "MerchantType", "");
            Pref.putString(SwitchAccountActivity.this, "supplierSlogan", "");
            Pref.putString(SwitchAccountActivity.this, "supplierAvatarPic", "");

            Pref.putString(SwitchAccountActivity.this, "USER_SLOGAN", "");
            Pref.putString(SwitchAccountActivity.this, "USER_NAME", "");
            Pref.putString(SwitchAccountActivity.this, "myStateL", "");

            Pref.putSBoolean(SwitchAccountActivity.this, "IsUpgradeToDistributor", false);
            Pref.putString(SwitchAccountActivity.this, "isCanSetSalesPrice", "false");

            Pref.putString(SwitchAccountActivity.this, "MemberGradeCode", "");
            Pref.putString(SwitchAccountActivity.this, "isIfSpecialSupplyMember", "");
            Pref.putString(SwitchAccountActivity.this, "supplierID", "");
            // As in loadBuyer's empty branch, this flag is reset to null rather than to an empty
            // string.
            Pref.putString(SwitchAccountActivity.this, "addSupplierPassFalg", null);
            Pref.putString(SwitchAccountActivity.this, "ifEditBuyer", "");
            Pref.putString(SwitchAccountActivity.this, "ifCanPayLeaguer", "");
            Pref.putString(SwitchAccountActivity.this, "memberFlag", "");
            Pref.putString(SwitchAccountActivity.this, "supplierName", "");
            Pref.putString(SwitchAccountActivity.this, "ifMulitAccount", "");
            Pref.putString(SwitchAccountActivity.this, "listActivityLinkUrlModel", "");
            Pref.putString(SwitchAccountActivity.this, "switchAccount", "");
            Pref.putString(SwitchAccountActivity.this, "ISCHECKBOXWITHDRAW", "");
            Pref.putString(SwitchAccountActivity.this, "LOGIN_TOKEN", "");
            Intent it = new Intent();
            it.setClass(SwitchAccountActivity.this, LoginActivity.class);
            startActivity(it);
            UserBean.cleanInfo();
            MainActivity.instance.finish();
            finish();
        } catch (Exception e) {

        }
    }

    /**
     * This screen only uses the target-account switch, so this and the following callbacks up to
     * onSwitchError are left empty.
     */
    @Override
    public void onSuccess(String data, AccountModel model) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onGetInfoSuccess(String response) {

    }

    @Override
    public void onGetInfoError(String msg) {

    }

    @Override
    public void onSwitchSuccess(String response) {

    }

    @Override
    public void onSwitchError(String msg) {

    }

    /**
     * The loading dialog is closed first, whatever the reply. A blank body ends there with no
     * toast. A body that fails to parse leaves bean null and falls to the failure toast, as does
     * any status other than "0".
     */
    @Override
    public void onSwitchToTagertAccounSuccess(String response) {
        dailogLoading.dismiss();
        if (StringUtils.isNotBlank(response)) {
            MemberInfoModel bean = null;
            try {
                bean = JSON.parseObject(response, MemberInfoModel.class);
            } catch (Exception e) {

            }
            if (bean != null && "0".equals(bean.getStatus())) {
                // Exactly the entries whose id equals the new member id are flagged selected, and
                // every other entry is cleared, so the list shows the switched-to account.
                for (MemberResultModel bean1 : listSize) {
                    if (StringUtils.equals(bean.getMemberID(), bean1.getMemberID())) {
                        bean1.setSelectFlag(true);
                    } else {
                        bean1.setSelectFlag(false);
                    }
                }
                adapter.update(listSize);
                toast("切换成功");
                String memberId = bean.getMemberID();
                // Runs asynchronously: the supplier and buyer keys are written whenever its reply
                // arrives, independent of the login keys written below.
                loadBuyer(memberId);
                Pref.putString(this, "ISLOGIN", "YES");//保存登陆状态
                Pref.putString(SwitchAccountActivity.this, "LoginName", bean.getLoginName());
                Pref.putString(SwitchAccountActivity.this, "MEMBERID", memberId);
                Pref.putString(SwitchAccountActivity.this, "PHONE", bean.getMobile());
                Pref.putString(SwitchAccountActivity.this, "MOBILECTRYCODE", bean.getMobileCountryCode());
                Pref.putString(SwitchAccountActivity.this, "MerchantType", bean.getMerchantType());
                Pref.putString(SwitchAccountActivity.this, "USERTYPE", bean.getUserType());
                Pref.putString(SwitchAccountActivity.this, "USER_SLOGAN", bean.getSlogan());
                Pref.putString(SwitchAccountActivity.this, "memberFlag", bean.getMemberFlag());
                Pref.putString(SwitchAccountActivity.this, "USER_NAME", bean.getMemberName());
                Pref.putString(SwitchAccountActivity.this, "myStateL", "");
                Pref.putString(SwitchAccountActivity.this, "MemberImgURL", bean.getAvatarPic());
                // Unlike the string keys, this one is written with putSBoolean, matching how
                // logOut resets it.
                Pref.putSBoolean(this, "IsUpgradeToDistributor", bean.isUpgradeToDistributor());
                Pref.putString(SwitchAccountActivity.this, "LOGIN_TOKEN", bean.getToken());

                Intent it = new Intent();
                // MainActivity is started only after all the login keys above have been stored.
                it.setClass(SwitchAccountActivity.this, MainActivity.class);
                startActivity(it);
                finish();
            } else {
                toast("切换失败");
            }
        }
    }

    @Override
    public void onSwitchToTagertAccounError(String msg) {
        // A failed request closes the loading dialog and shows the same failure toast as a
        // rejected switch.
        dailogLoading.dismiss();
        toast("切换失败");
    }
}
