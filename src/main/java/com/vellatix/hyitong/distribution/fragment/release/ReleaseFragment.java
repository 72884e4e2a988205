/*
 * Builds a card list whose entries open the shop preview, commodity, note and extension-service
 * screens and a store-data web page; when the stored memberFlag is "9100" a shorter two-card list
 * is shown instead. Most taps go through setDate, which checks the stored addSupplierPassFalg
 * preference and, when it is empty, leads into an invitation-code dialog whose code is checked and
 * then submitted through MyPagePresenterImp callbacks. The first card can offer an account switch,
 * sent through GetAccountPresenterImp and finished in onSwitchSuccess, which rewrites the login
 * preferences, fetches buyer data in loadBuyer and starts MainActivity. Collapsing the
 * AppBarLayout tints a header overlay and cross-fades the search icon with the search bar.
 * Presenters and animations are created in processLogic, so the dialogs and scroll listener rely
 * on it having run.
 */
package com.vellatix.hyitong.distribution.fragment.release;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ExtensionServiceActivity;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.distribution.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.NoteActivity;
import com.vellatix.hyitong.distribution.activity.search.SearchActivity;
import com.vellatix.hyitong.distribution.adapter.release.ReleaseListAdapter;
import com.vellatix.hyitong.distribution.adapter.release.ReleaseListAdapter1;
import com.vellatix.hyitong.distribution.base.fragment.BaseFragment;
import com.vellatix.hyitong.distribution.model.AccountModel;
import com.vellatix.hyitong.distribution.model.BuyerInfoModel;
import com.vellatix.hyitong.distribution.model.MemberInfoModel;
import com.vellatix.hyitong.distribution.model.ReleaseModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.GetAccountPresenterImp;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.MyPagePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.GetAccountView;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyPageView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.MaxLengthWatcherUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.RefreshUserInfoUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ReleaseFragment extends BaseFragment implements View.OnClickListener, MyPageView, GetAccountView {
    /**
     * Holds the hosting activity weakly; get() returns null once it has been collected, and each
     * use below calls get() again.
     */
    private WeakReference<FragmentActivity> activity;
    private ReleaseListAdapter mReleaseListAdapter;
    private ImageView alpa_img;
    private ImageView search_img;
    private EditText input_search;
    private RelativeLayout search_menu;
    /**
     * recyclerView shows the full list and recyclerView1 the reduced one; bindViews makes exactly
     * one of them visible according to memberFlag.
     */
    private RecyclerView recyclerView, recyclerView1;
    private ReleaseModel releaseModel;
    /**
     * One list backs both adapters, so its order must match the position switches in the two click
     * listeners.
     */
    private List<ReleaseModel> releaseModels;
    private ReleaseListAdapter1 mReleaseListAdapter1;
    /**
     * alphaFlag records that the fade to the search bar has played and the reverse fade is due;
     * alphaFlagOpen records that the header reached full expansion and the forward fade may play.
     * Together they make each fade run once per transition rather than on every offset callback.
     */
    private boolean alphaFlag = false;
    private boolean alphaFlagOpen = false;
    private AlphaAnimation alphaClose;
    private AlphaAnimation alphaOpen;
    private AppBarLayout mAppBarLayout;
    /**
     * Read from the MEMBERID preference in bindViews and processLogic, re-read before a switch,
     * and replaced by the new account's ID in onSwitchSuccess.
     */
    private String memberID;
    private MyPagePresenterImp presenterImp;

    /**
     * Last code entered in the invitation dialog; checkIsBuyerSuccess submits it and addSuccess
     * uses it as the name fallback.
     */
    private String invitationCode;
    private Dialog invitationCodeDialog;
    private String deviceID;
    private GetAccountPresenterImp getAccountPresenterImp;
    private String userName;
    private String[] titleName;
    private String[] titleEnglishName;
    private String[] contentIntroDuction;
    /**
     * Created when a switch is confirmed in showDialog3 and dismissed by onSwitchSuccess or
     * onSwitchError.
     */
    private Dialog dailogLoading;

    public ReleaseFragment() {
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static ReleaseFragment newInstance() {
        Bundle args = new Bundle();
        ReleaseFragment fragment = new ReleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Icons for the full list, indexed in step with the item_title_name, item_title_english_name
     * and item_content_introduction string arrays; bindViews reads index i from each, so those
     * arrays need at least five entries.
     */
    private int[] release_img = {
            R.drawable.my_business_card,
            R.drawable.management_of_goods,
            R.drawable.find_note,
            R.drawable.management_of_service,
            R.mipmap.store_data};

    /**
     * Icons for the reduced list used when memberFlag is "9100", paired by index with the _ttm
     * string arrays.
     */
    private int[] release_img1 = {
            R.drawable.my_business_card,
            R.mipmap.store_data
    };

    @Override
    protected View loadViewLayout(LayoutInflater mFInflater, ViewGroup mFContainer) {
        // bindViews dereferences the activity field, so it has to be set here before the views are
        // bound.
        View v = mFInflater.inflate(R.layout.fragment_release_layout, null);
        activity = new WeakReference<FragmentActivity>(getActivity());
        return v;
    }

    @Override
    protected void bindViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.release_rc);
        recyclerView1 = (RecyclerView) view.findViewById(R.id.release_rc1);
        deviceID = CommonUtil.getDeviceId(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.get()));
        recyclerView1.setLayoutManager(new LinearLayoutManager(activity.get()));
        releaseModels = new ArrayList<ReleaseModel>();
        // memberID and userName stay null when the preferences hold no value.
        memberID = Pref.getString(activity.get(), "MEMBERID", null);
        userName = Pref.getString(activity.get(), "USER_NAME", null);
        // Defaults to the full list size; the "9100" branch narrows it to two so the loop never
        // indexes past release_img1.
        int size = release_img.length;
        if (StringUtils.equals("9100", Pref.getString(getActivity(), "memberFlag", "0"))) {
            size = release_img1.length;
            titleName = getResources().getStringArray(R.array.item_title_name_ttm);
            titleEnglishName = getResources().getStringArray(R.array.item_title_english_name_ttm);
            contentIntroDuction = getResources().getStringArray(R.array.item_content_introduction_ttm);
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.VISIBLE);

        } else {
            titleName = getResources().getStringArray(R.array.item_title_name);
            titleEnglishName = getResources().getStringArray(R.array.item_title_english_name);
            contentIntroDuction = getResources().getStringArray(R.array.item_content_introduction);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView1.setVisibility(View.GONE);

        }
        // Builds one model per icon; only the first card can show the switch-account control, and
        // only when ifMulitAccount is the string "true", which loadBuyer writes by concatenating a
        // boolean.
        for (int i = 0; i < size; i++) {
            releaseModel = new ReleaseModel();
            if (StringUtils.equals("9100", Pref.getString(getActivity(), "memberFlag", "0"))) {
                releaseModel.setReleaseImg(release_img1[i]);
            } else {
                releaseModel.setReleaseImg(release_img[i]);
            }
            releaseModel.setIfShowSwitchAccount(false);
            if (i == 0) {
                String ifMulitAccount = Pref.getString(getActivity(), "ifMulitAccount", "");
                if (StringUtil.equals("true", ifMulitAccount)) {
                    releaseModel.setIfShowSwitchAccount(true);
                }
            }

            releaseModel.setTitleName(titleName[i]);
            releaseModel.setTitle_English_Name(titleEnglishName[i]);
            releaseModel.setContent_IntroDuction(contentIntroDuction[i]);
            releaseModels.add(releaseModel);


        }

        // Both adapters are built over the same releaseModels and both are bound, though only one
        // RecyclerView is visible.
        mReleaseListAdapter = new ReleaseListAdapter(releaseModels, activity.get());
        mReleaseListAdapter1 = new ReleaseListAdapter1(releaseModels, activity.get());
        recyclerView.setAdapter(mReleaseListAdapter);
        recyclerView1.setAdapter(mReleaseListAdapter1);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);

        alpa_img = (ImageView) view.findViewById(R.id.alpa_img);


        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Tints the overlay with bgColor at an alpha proportional to how far the bar has
                // collapsed; verticalOffset is zero or negative, so abs gives the distance. For
                // example, offset -150 with a total range of 300 gives fraction 0.5, and an opaque
                // colour's alpha of 255 becomes 127.
                alpa_img.setBackgroundColor(changeAlpha(getResources().getColor(R.color.bgColor), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // Fully expanded: shows the search icon, first playing the fade back if the bar
                // had been partly collapsed.
                if (verticalOffset == 0) {
                    if (alphaFlag) {
                        search_img.startAnimation(alphaOpen);
                        search_menu.startAnimation(alphaClose);
                        alphaFlag = false;
                    }
                    alphaFlagOpen = true;
                    search_img.setVisibility(View.VISIBLE);
                    search_menu.setVisibility(View.INVISIBLE);


                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: only visibilities change and neither flag is touched, so no
                    // animation plays here.
                    search_img.setVisibility(View.INVISIBLE);
                    search_menu.setVisibility(View.VISIBLE);
                } else {
                    // Partly collapsed: plays the fade to the search bar once, the first time
                    // after a full expansion, and arms the reverse fade.
                    if (alphaFlagOpen) {
                        search_img.startAnimation(alphaClose);
                        search_menu.startAnimation(alphaOpen);
                        alphaFlagOpen = false;
                        alphaFlag = true;
                    }
                    search_img.setVisibility(View.INVISIBLE);
                    search_menu.setVisibility(View.VISIBLE);

                }
            }
        });

        // Assigned after the offset listener is registered; the listener reads these only when it
        // fires, and setListener needs them set.
        search_img = (ImageView) view.findViewById(R.id.search_img);
        search_menu = (RelativeLayout) view.findViewById(R.id.search_menu);
        input_search = (EditText) view.findViewById(R.id.input_search);


        mReleaseListAdapter.setOnItemClickListener(new ReleaseListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Positions follow release_img order but setDate type codes differ: position 2
                // (notes) maps to type 4 and position 3 (services) to type 2.
                switch (position) {
                    case 0:
                        setDate(0);
                        break;
                    case 1:
                        setDate(1);
                        break;
                    case 2:
                        setDate(4);
                        break;
                    case 3:
                        setDate(2);
                        break;
                    case 4:
                        // Store data opens the web page directly with the current memberID,
                        // without the addSupplierPassFalg check in setDate.
                        String shareUrl = "https://m.store.example/user/analysisData?memberID=" + memberID;
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", shareUrl);
                        intent.putExtra("title", "店铺数据");
                        intent.putExtra("isShow", "0");
                        intent.setClass(activity.get(), CommonHtmlActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }


            @Override
            public void onClickSwitch(int position) {

                // Only the first card carries the switch control, so only position 0 acts;
                // memberID is re-read so the prompt uses the account currently stored.
                if (position == 0) {
                    memberID = Pref.getString(activity.get(), "MEMBERID", null);
                    showDialog3("确定切换账户吗?", memberID);
                }

            }

        });

        mReleaseListAdapter1.setOnItemClickListener(new ReleaseListAdapter1.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The reduced list has two cards: position 0 is the shop (type 0) and position 1
                // the store-data page.
                switch (position) {
                    case 0:
                        setDate(0);
                        break;

                    case 1:
                        String shareUrl = "https://m.store.example/user/analysisData?memberID=" + memberID;
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", shareUrl);
                        intent.putExtra("title", "店铺数据");
                        intent.putExtra("isShow", "0");
                        intent.setClass(activity.get(), CommonHtmlActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClickSwitch(int position) {

                if (position == 0) {
                    memberID = Pref.getString(activity.get(), "MEMBERID", null);
                    showDialog3("确定切换账户吗?", memberID);
                }

            }

        });

    }


    // type: 0 shop, 1 goods, 2 service, 3 search, 4 discover
    private void setDate(int type) {
        // Any non-empty value counts as having a mall: loadBuyer stores "pass" or "add", and both
        // reach the else branch; null or empty shows the invitation prompt, with wording adjusted
        // for search (type 3).
        String addSupplierPassFalg = Pref.getString(activity.get(), "addSupplierPassFalg", null);
        String message = "您还没有鲸品家的专属商城，请输入商家邀请码，开通您的专属商城吧。";
        if (com.example.kj_frameforandroid.utils.StringUtils.isEmpty(addSupplierPassFalg)) {
            if (3 == type) {
                message = "您还没有鲸品家的专属商城，请输入商家邀请码，开通您的专属商城搜索商品吧。";
            }
            showDialog(message, null);
        } else {
            Intent intent = new Intent();
            if (type == 0) {
                // When isIfSpecialSupplyMember is the string "true", the shop URL gains
                // ifSpecialSupplyMember=1.
                String shareUrl = "https://m.store.example/mall/mallIndex?memberID=" + memberID;
                if ("true".equals(Pref.getString(getActivity(), "isIfSpecialSupplyMember", ""))) {
                    shareUrl = shareUrl + "&ifSpecialSupplyMember=" + 1;
                }
                // Re-read because an account switch may have changed USER_NAME since bindViews.
                userName = Pref.getString(activity.get(), "USER_NAME", null);
                intent.putExtra("webViewUrl", shareUrl);
                intent.putExtra("title", "会员店铺");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                intent.putExtra("supplierID", memberID);
                intent.putExtra("userName", userName);
                intent.setClass(activity.get(), ShopPreviewAcitivty.class);
                startActivity(intent);
            } else if (1 == type) {
                intent.setClass(activity.get(), CommodityDistributionActivity.class);
                intent.putExtra("SearchWords", "");
                intent.putExtra("buyerID", "");
                intent.putExtra("title", "会员商品");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                startActivity(intent);
            } else if (2 == type) {
                // Types 2 and 4 show a one-button notice and stop when memberFlag is "9100".
                if (StringUtils.equals("9100", Pref.getString(getActivity(), "memberFlag", "0"))) {
                    showDialog1("会员服务不可用");
                    return;
                }
                intent.setClass(activity.get(), ExtensionServiceActivity.class);
                startActivity(intent);
            } else if (3 == type) {
                intent.setClass(activity.get(), SearchActivity.class);
                intent.putExtra("search_type", "home");
                // Search and notes are started through activity.get() rather than the fragment's
                // own startActivity.
                activity.get().startActivity(intent);

            } else if (4 == type) {
                if (StringUtils.equals("9100", Pref.getString(getActivity(), "memberFlag", "0"))) {
                    showDialog1("发现频道不可用");
                    return;
                }
                intent.setClass(activity.get(), NoteActivity.class);
                intent.putExtra("search_type", "home");
                activity.get().startActivity(intent);

            }
        }

    }

    /**
     * On OK the loading dialog is shown before switchAccount is called, so the switch callbacks
     * find dailogLoading set when they dismiss it.
     */
    private void showDialog3(String sysMsg, final String memberID) {
        final Dialog dialog = DailogUtil.CommonDialog(activity.get(), sysMsg);
        Button cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view = dialog.findViewById(R.id.View2);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogLoading = DailogUtil
                        .showLoadingDialog(getActivity());
                getAccountPresenterImp.switchAccount(memberID, deviceID);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * One-button notice: the cancel button and its divider View2 are hidden, leaving OK to
     * dismiss.
     */
    private void showDialog1(String sysMsg) {
        final Dialog dialog = DailogUtil.CommonDialog(activity.get(), sysMsg);
        Button cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view = dialog.findViewById(R.id.View2);
        cancel.setVisibility(View.GONE);
        view.setVisibility(View.GONE);


        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the common dialog with swapped roles: the right button is relabelled to dismiss, and
     * the left one, recoloured and relabelled, opens the invitation-code dialog and then closes
     * this prompt.
     */
    private void showDialog(String sysMsg, final String flag) {
        final Dialog dialog = DailogUtil.CommonDialog(activity.get(), sysMsg);
        final Button invitationCode = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view = dialog.findViewById(R.id.View2);
        OK.setText("取消");
        invitationCode.setTextColor(0xfffad145);
        invitationCode.setText("输入邀请码");
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        invitationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitationCodeDialog();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Replaces the dialog's message text with an input field. OK trims the entry and warns on
     * empty input without closing; otherwise it starts CheckIsBuyer with addType "add", and the
     * dialog stays open until addSuccess dismisses it through the invitationCodeDialog field.
     */
    private void invitationCodeDialog() {
        invitationCodeDialog = DailogUtil.CommonDialog(activity.get(), "");
        Button cancle = (Button) invitationCodeDialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = (Button) invitationCodeDialog.findViewById(R.id.del_per_dia_sure);
        TextView tv_content = (TextView) invitationCodeDialog.findViewById(R.id.dialog_content);
        final EditText et_content = (EditText) invitationCodeDialog.findViewById(R.id.et_dialog_content);
        et_content.addTextChangedListener(new MaxLengthWatcherUtil(et_content, 10));
        tv_content.setVisibility(View.GONE);
        et_content.setVisibility(View.VISIBLE);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because checkIsBuyerSuccess and addSuccess need the code after
                // the request returns.
                invitationCode = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(invitationCode)) {
                    ToastUtil.showShort(activity.get(), "请输入邀请码！");
                } else {
                    presenterImp.CheckIsBuyer(invitationCode, "add");
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitationCodeDialog.dismiss();

            }
        });

        invitationCodeDialog.show();
    }

    /**
     * Keeps the RGB of color and scales only its alpha by fraction, truncating toward zero;
     * fraction 0 gives full transparency and 1 keeps the original alpha.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void processLogic() {
        memberID = Pref.getString(activity.get(), "MEMBERID", null);
        // Both presenters report back through this fragment's MyPageView and GetAccountView
        // methods.
        presenterImp = new MyPagePresenterImp(this);
        getAccountPresenterImp = new GetAccountPresenterImp(this);
        // Loaded once and shared by the scroll listener and the search icon tap.
        alphaClose = (AlphaAnimation) AnimationUtils.loadAnimation(activity.get(), R.anim.search_alpha_anim);
        alphaOpen = (AlphaAnimation) AnimationUtils.loadAnimation(activity.get(), R.anim.search_menu_alpha_anim);

    }

    @Override
    protected void setListener() {
        // Needs bindViews to have assigned both views first.
        search_img.setOnClickListener(this);
        input_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_img:
                // The tap only plays the cross-fade; visibility is changed only by the offset
                // listener.
                search_img.startAnimation(alphaClose);
                search_menu.startAnimation(alphaOpen);
                break;
            case R.id.input_search:
                // Goes through setDate, so users without a mall get the search-specific invitation
                // prompt.
                setDate(3);

                break;
        }
    }

    /**
     * The callbacks this screen does not act on have empty bodies, so their results are dropped.
     */
    @Override
    public void onLoadSuccess(String result) {

    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void addSuccess(String result, String addType) {
        // Dismissed first whatever the result; any parse failure is swallowed by the catch below.
        invitationCodeDialog.dismiss();
        try {
            // Only non-switch results are handled; an empty supplierName falls back to the
            // invitation code itself for the toast.
            if (!"switch".equals(addType)) {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("resultCode");
                String supplierName = jsonObject.getString("supplierName");
                if (com.example.kj_frameforandroid.utils.StringUtils.isEmpty(supplierName)) {
                    supplierName = invitationCode;
                }
                // A resultCode of "0" shows a toast naming the supplier and refreshes user info
                // for the current memberID; any other code shows a generic failure toast.
                if ("0".equals(resultCode)) {
                    ToastUtil.showShort(activity.get(), "您已成为“" + supplierName + "”的推广专员。");
                    RefreshUserInfoUtil.refreshUserInfo(memberID, activity.get());
                } else {
                    ToastUtil.showShort(activity.get(), "添加失败");
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void addError(String error, String addType) {

    }


    @Override
    public void onGetSuccess(String result) {

    }

    @Override
    public void onGetError(String error) {

    }

    @Override
    public void onBalanceSuccess(String info) {

    }

    @Override
    public void onBalanceError(String error) {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onSuccess(String info, AccountModel model) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onGetInfoSuccess(String info) {

    }

    @Override
    public void onGetInfoError(String error) {

    }

    @Override
    public void onSwitchSuccess(String info) {
        // Dismissed before parsing, so the loading dialog closes even when info is blank or the
        // status is not "0", in which case nothing else happens.
        dailogLoading.dismiss();
        if (StringUtils.isNotBlank(info)) {
            MemberInfoModel bean = JSON.parseObject(info, MemberInfoModel.class);
            if (bean != null && "0".equals(bean.getStatus())) {
                showToast("切换成功");
                // memberID now points at the new account, and loadBuyer fetches its buyer data
                // asynchronously; the writes below happen at once, while loadBuyer's writes,
                // including addSupplierPassFalg and ifMulitAccount, arrive later through its
                // callback.
                memberID = bean.getMemberID();
                loadBuyer(memberID);
                Pref.putString(getActivity(), "ISLOGIN", "YES");
                Pref.putString(getActivity(), "LoginName", bean.getLoginName());
                Pref.putString(getActivity(), "MEMBERID", memberID);
                Pref.putString(getActivity(), "PHONE", bean.getMobile());
                Pref.putString(getActivity(), "MOBILECTRYCODE", bean.getMobileCountryCode());
                Pref.putString(getActivity(), "MerchantType", bean.getMerchantType());
                Pref.putString(getActivity(), "USERTYPE", bean.getUserType());
                Pref.putString(getActivity(), "USER_SLOGAN", bean.getSlogan());
                Pref.putString(getActivity(), "memberFlag", bean.getMemberFlag());
                Pref.putString(getActivity(), "USER_NAME", bean.getMemberName());
                Pref.putString(getActivity(), "myStateL", "");
                Pref.putString(getActivity(), "MemberImgURL",
                        bean.getAvatarPic());
                Pref.putSBoolean(getActivity(), "IsUpgradeToDistributor", bean.isUpgradeToDistributor());
                // switchAccount is set to "1" before MainActivity is started with the switched
                // account's preferences in place.
                Pref.putString(getActivity(), "switchAccount", "1");
                Pref.putString(getActivity(), "LOGIN_TOKEN",
                        bean.getToken());
                Intent intent = new Intent();
                intent.setClass(activity.get(), MainActivity.class);
                startActivity(intent);
            }

        }
    }

    public void loadBuyer(String memberID) {
        // The request condition is a fastjson object holding appType 3 and the member ID.
        com.alibaba.fastjson.JSONObject jsonObject = null;
        try {
            jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("appType", 3);
            jsonObject.put("memberID", memberID);

        } catch (Exception e) {
        }
        String getifessNameUrl = "https://m.store.example:446/member/getClientInfo";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", jsonObject.toString());
        String timeTamp = CommonUtil.getTimestamp();
        // The signature covers params, which holds only condition, together with the timestamp;
        // the same condition string is then sent alongside ts and sign.
        String signapp = CommonUtil.createIntnetSign(params, timeTamp);

        OkHttpUtils.get().url(getifessNameUrl).addParams("ts", timeTamp)

                .addParams("sign", signapp)
                .addParams("condition", jsonObject.toString())

                .build().execute(new StringCallback() {

            // Network errors are ignored, so the stored buyer preferences keep their previous
            // values.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    // A body of exactly "0" is skipped; anything else is parsed as BuyerInfoModel,
                    // and parse or null failures are swallowed by the catch.
                    if (!StringUtils.equals("0", response)) {
                        BuyerInfoModel buyerInfo = JSON.parseObject(response, BuyerInfoModel.class);
                        // Numbers and booleans are stored by concatenating with an empty string,
                        // so flags become "true" or "false", the values bindViews and setDate
                        // compare against.
                        Pref.putString(getActivity(), "MemberGradeCode", "" + buyerInfo.getMemberGradeCode());
                        Pref.putString(getActivity(), "isIfSpecialSupplyMember", "" + buyerInfo.isIfSpecialSupplyMember());
                        Pref.putString(getActivity(), "supplierID", "" + buyerInfo.getSupplierID());
                        Pref.putString(getActivity(), "supplierSlogan", "" + buyerInfo.getSupplierSlogan());
                        // The avatar is stored as a full URL by prefixing the image base from
                        // Consts.
                        Pref.putString(getActivity(), "supplierAvatarPic", Consts.getIMG_URL(activity.get()) + buyerInfo.getSupplierAvatarPic());
                        Pref.putString(getActivity(), "ifEditBuyer", "" + buyerInfo.isIfEditBuyer());
                        Pref.putString(getActivity(), "ifCanPayLeaguer", "" + buyerInfo.isIfCanPayLeaguer());
                        Pref.putString(getActivity(), "ifMulitAccount", "" + buyerInfo.isIfMulitAccount());
                        Pref.putString(getActivity(), "listActivityLinkUrlModel", JSON.toJSONString(buyerInfo.getDistributorActivities()));
                        // Sets the flag setDate reads: applySupplierStatus 2 stores "pass", any
                        // other status "add", and an empty supplierID clears it, which makes
                        // setDate show the invitation prompt again.
                        if (!StringUtils.isEmpty(buyerInfo.getSupplierID())) {
                            Pref.putString(activity.get(), "supplierName", buyerInfo.getSupplierName());
                            if (2 == (buyerInfo.getApplySupplierStatus())) {
                                Pref.putString(activity.get(), "addSupplierPassFalg", "pass");
                            } else {
                                Pref.putString(activity.get(), "addSupplierPassFalg", "add");
                            }

                        } else {
                            Pref.putString(activity.get(), "addSupplierPassFalg", null);
                        }


                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onSwitchError(String error) {
        // Closes the loading dialog opened in showDialog3 and reports the failure.
        dailogLoading.dismiss();
        showToast("切换失败，请联系客服经理");
    }

    @Override
    public void onSwitchToTagertAccounSuccess(String info) {

    }

    @Override
    public void onSwitchToTagertAccounError(String error) {

    }

    /**
     * Second step of the invitation flow: a resultCode of "0" with addType "add" submits the
     * stored code through addSupplier, whose result arrives in addSuccess; other codes show the
     * server's resultMsg, and parse errors are swallowed.
     */
    @Override
    public void checkIsBuyerSuccess(String result, String addType) {
        try {
            ResponseModel model = JSON.parseObject(result, ResponseModel.class);
            if ("0".equals(model.getResultCode())) {
                if ("add".equals(addType)) {
                    presenterImp.addSupplier(invitationCode, memberID);
                }
            } else {
                ToastUtil.showShort(activity.get(), model.getResultMsg());
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void checkIsBuyerError(String error, String addType) {

    }

    @Override
    public void delSupplierSuccess(String result) {

    }

    @Override
    public void delSupplierError(String error) {

    }


}
