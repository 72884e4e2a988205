/*
 * Builds the user's profile page and keeps it in step with the server and with shared preferences.
 * On first setup and again on each onVisible, it reads the member ID and asks MyPagePresenterImp
 * for the balance, the system-message flag and the buyer record; the answers come back through the
 * MyPageView callbacks, which fill the views and copy buyer fields into Pref for other screens.
 * The supplier flow goes from a tip dialog to the invitation-code dialog, then CheckIsBuyer, then
 * addSupplier or switchSuppliers, then addSuccess, which reloads the buyer. The avatar flow goes
 * from the picture dialog to a crop, then takeSuccess, then ImageLoadTask's compress and upload,
 * then upLoadImg, then onSuccess. The buyerInfo, addSupplierPassFalg and invitationCode fields
 * carry state between these asynchronous steps.
 */
package com.vellatix.hyitong.distribution.fragment.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.mine.InvitePartnersActivity;
import com.vellatix.hyitong.distribution.activity.mine.MyNewsActivity;
import com.vellatix.hyitong.distribution.activity.mine.MyWalletActivity;
import com.vellatix.hyitong.distribution.activity.mine.PartnersListActivity;
import com.vellatix.hyitong.distribution.activity.mine.PersonalInfoActivity;
import com.vellatix.hyitong.distribution.activity.mine.ProductRebateRateActivity;
import com.vellatix.hyitong.distribution.activity.mine.SetActivity;
import com.vellatix.hyitong.distribution.fragment.CropPhotoFragment;
import com.vellatix.hyitong.distribution.m7.imkfsdk.KfStartHelper;
import com.vellatix.hyitong.distribution.model.BuyerInfoModel;
import com.vellatix.hyitong.distribution.model.FinanceAccountModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.SystemMsgModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.MyPagePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyPageView;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.CropPicUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.MaxLengthWatcherUtil;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.upload.AliyunUpload;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  我的页面  fragment
 */
public class MyFragment extends CropPhotoFragment implements View.OnClickListener, MyPageView {

    /**
     * Factory that attaches an empty argument Bundle, so the fragment takes no inputs and reads
     * everything it needs from preferences.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView mNewsDot;
    private ImageView mHeadImg;
    private boolean loadHeadImg = true;
    private TextView mName;
    private TextView mAmount;
    private LinearLayout mMyInfo;
    private LinearLayout mMyWallet;
    private LinearLayout mMyRebateRate;
    private LinearLayout mMySupplier;
    private LinearLayout mInvitePartners;
    private TextView mInviteCode;
    private LinearLayout mInvitePartnersList;
    private LinearLayout mMyNews;
    private LinearLayout mKF;
    private LinearLayout mServiceCenter;
    private LinearLayout mSetup;
    private TextView mSupplierMame;
    private ImageView mSupplierBtnImg;
    /**
     * Supplier name shown in mSupplierMame; onLoadSuccess sets it and appends the pending-review
     * suffix when the application is not yet approved.
     */
    private String supplierName = "";
    /**
     * "pass" when the buyer's applySupplierStatus is 2, "add" when a supplier ID exists with any
     * other status, and null when there is no supplier ID; onResume restores it from the
     * preference of the same name.
     */
    private String addSupplierPassFalg = null;

    /**
     * Last trimmed code entered in the invitation dialog; checkIsBuyerSuccess and addSuccess read
     * it after their server replies, so a newer entry made before a reply replaces the code that
     * gets sent.
     */
    private String invitationCode;
    /**
     * Null until onLoadSuccess parses the buyer reply, and reset to null by onVisible, so both
     * supplier click paths do nothing until a fresh reply arrives.
     */
    private BuyerInfoModel buyerInfo;
    private String memberID;
    /**
     * Picture-source dialog; addImg builds it on the first avatar tap and later taps only re-show
     * it.
     */
    private Dialog dialog;
    private Dialog invitationCodeDialog;
    private MyPagePresenterImp presenterImp;
    /**
     * Every view and preference call goes through activity.get(), which yields null once the host
     * activity has been collected.
     */
    private WeakReference<FragmentActivity> activity;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The weak reference is set here because bindViews and processLogic read it immediately
        // afterwards.
        View v = inflater.inflate(R.layout.fragment_my_layout, null);
        this.activity = new WeakReference<>(getActivity());
        return v;
    }


    @Override
    protected void bindViews(View view) {
        // The screen width is measured once so that addImg can stretch the first picture option
        // across the full display.
        dm = new DisplayMetrics();
        activity.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mNewsDot = view.findViewById(R.id.news_dot);
        mHeadImg = view.findViewById(R.id.img_head);
        mName = view.findViewById(R.id.user_name);
        mAmount = view.findViewById(R.id.user_amount);
        mMyInfo = view.findViewById(R.id.ll_my_info);
        mMyWallet = view.findViewById(R.id.ll_my_wallet);
        mMyRebateRate = view.findViewById(R.id.ll_rebaterate);
        mMySupplier = view.findViewById(R.id.ll_my_addsupplier);
        mInvitePartners = view.findViewById(R.id.ll_invite_partners);
        mInviteCode = view.findViewById(R.id.tv_invite_code);
        mInvitePartnersList = view.findViewById(R.id.ll_invite_partners_list);
        mMyNews = view.findViewById(R.id.ll_my_news);
        mKF = view.findViewById(R.id.ll_kf);
        mServiceCenter = view.findViewById(R.id.ll_service_center);
        mSetup = view.findViewById(R.id.ll_setup);
        mSupplierMame = view.findViewById(R.id.tv_supplier_name);
        mSupplierBtnImg = view.findViewById(R.id.addsupplier_button_img);
    }

    @Override
    protected void processLogic() {
        // A missing MEMBERID gives null, and string concatenation then shows the literal text null
        // after the label.
        memberID = Pref.getString(activity.get(), "MEMBERID", null);
        mInviteCode.setText("邀请码：" + memberID);
        // The presenter reports back through this fragment's MyPageView methods: onBalanceSuccess,
        // onGetSuccess and onLoadSuccess answer these three requests.
        presenterImp = new MyPagePresenterImp(this);
        presenterImp.loadBalance(memberID);
        presenterImp.getSysInfo(memberID);
        presenterImp.loadBuyer(memberID);
    }

    @Override
    protected void setListener() {
        // One listener serves every entry; onClick tells them apart by view ID.
        mHeadImg.setOnClickListener(this);
        mMyInfo.setOnClickListener(this);
        mMyWallet.setOnClickListener(this);
        mMyRebateRate.setOnClickListener(this);
        mMySupplier.setOnClickListener(this);
        mInvitePartners.setOnClickListener(this);
        mMyNews.setOnClickListener(this);
        mServiceCenter.setOnClickListener(this);
        mSetup.setOnClickListener(this);
        mSupplierMame.setOnClickListener(this);
        mInvitePartnersList.setOnClickListener(this);
        mKF.setOnClickListener(this);
        mSupplierBtnImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single Intent is built up front; only the branches that open an activity fill it in.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The first tap builds the dialog through addImg, and later taps show it again only if
            // it is hidden.
            case R.id.img_head:
                if (dialog != null) {
                    if (!dialog.isShowing())
                        dialog.show();
                } else
                    addImg();
                break;
            case R.id.ll_my_addsupplier:
                // 弹出框
                if (buyerInfo == null)
                    break;
                // Only a missing flag (no supplier at all) leads to the tip; a non-null flag does
                // nothing here.
                if (addSupplierPassFalg != null) {
                }else{
                    tipsDialog("您还没有鲸品家的专属商城，请去“鲸品商城”开通会员领取吧。",2);
                }
                break;
            case R.id.ll_invite_partners_list:
                intent.setClass(activity.get(), PartnersListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_invite_partners:
                //  邀请合伙人
                intent.setClass(activity.get(), InvitePartnersActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_rebaterate:
                //  产品返利率
                intent.setClass(activity.get(), ProductRebateRateActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_wallet:
                //  我的钱包
                intent.setClass(activity.get(), MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_news:
                //  我的消息
                mNewsDot.setVisibility(View.GONE);
                intent.setClass(activity.get(), MyNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_service_center:
                String webViewUrl = "https://mobile.help-center.example/doc/helpCenterParent";
                intent.putExtra("webViewUrl", webViewUrl);
                intent.putExtra("title", "帮助中心");
                intent.setClass(activity.get(), CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup:
                //  设置
                intent.setClass(activity.get(), SetActivity.class);
                // Settings and personal info both use request code 203; onActivityResult acts only
                // on 204, so these results change nothing here.
                startActivityForResult(intent, 203);
                break;
            case R.id.ll_my_info:
                //  个人信息
                intent.setClass(activity.get(), PersonalInfoActivity.class);
                startActivityForResult(intent, 203);
                break;
            case R.id.addsupplier_button_img:
                setIfEditBuyer();
                break;
            case R.id.tv_supplier_name:
                setIfEditBuyer();
                break;
            case R.id.ll_kf:
                //  客服
                helper = new KfStartHelper(activity.get());
                helper.initSdkChat("YOUR_KF_ACCESS_ID", mName.getText().toString(), memberID);
                break;
        }

    }

    private KfStartHelper helper;
    //  点击品牌推广店长图标或名称时的提示
    private void setIfEditBuyer() {
        // Without a loaded buyer nothing happens. With an approved supplier, the success tip shows
        // unless the ifEditBuyer preference written by onLoadSuccess is "true"; the two messages
        // differ only by a trailing "!" when the supplier is fixed. Otherwise a type-2 tip offers
        // invite-code entry.
        if (buyerInfo != null) {
            if ("pass".equals(addSupplierPassFalg)) {
                String ifEditBuyer = Pref.getString(mContext, "ifEditBuyer", "");
                if (!"true".equals(ifEditBuyer)) {//  只有等于false或者为空，就提示加入推广店成功
                    String msg;
                    if (!buyerInfo.isIfFixedSupplier()) {
                        msg = "您已成为" + mSupplierMame.getText().toString() + "的品牌推广店长";
                    } else {
                        msg = "您已成为" + mSupplierMame.getText().toString() + "的品牌推广店长!";
                    }
                    tipsDialog(msg, 1);
                }
            } else {
                tipsDialog("您还没有鲸品家的专属商城，请输入商家邀请码，开通您的专属商城吧。", 2);
            }
        }
    }

    private PopupWindow showPopupw;

    /**
     * 显示下拉窗口
     */
    private void showPopupDialog(ImageView view) {
        // Builds a popup below the given view, dims the window to half opacity while it is open,
        // and restores full opacity when it is dismissed. Delete asks for confirmation through
        // deleteSupplier; update opens the invitation dialog in "switch" mode.
        View layoutMenu = LayoutInflater.from(activity.get()).inflate(R.layout.updatesupplier_popwind_layout, null);
        showPopupw = new PopupWindow(layoutMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showPopupw.setFocusable(true);
        // 设置popupwindow 弹窗的 背景颜色
        showPopupw.setBackgroundDrawable(new ColorDrawable());
        // 设置点击popupwindow外屏幕其它地方消失
        showPopupw.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，
        //设置popup显示的位置
        showPopupw.showAsDropDown(view);

        ColorDrawable dw = new ColorDrawable(0xFF000000);
        showPopupw.setBackgroundDrawable(dw);

        backgroundAlpha(activity.get(), 0.5f);
        showPopupw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity.get(), 1f);
            }
        });
        showPopupw.showAsDropDown(view);
        LinearLayout ll_delet = layoutMenu.findViewById(R.id.ll_delet);
        LinearLayout ll_update = layoutMenu.findViewById(R.id.ll_update);
        ll_update.setOnClickListener(this);

        // 按钮事件
        ll_update.setOnClickListener(this);
        ll_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupw.dismiss();
                //删除供应商
                deleteSupplier();
            }
        });
        // A view keeps only one click listener, so this one replaces the two earlier assignments
        // on ll_update.
        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupw.dismiss();
                //切换供应商按钮事件
                invitationCodeDialog("switch");
            }
        });
    }

    //  设置窗口的透明度
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changing the attributes object alone has no effect; setAttributes must be called to
        // apply the alpha. For example, 0.5f makes the window half transparent and 1f restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void deleteSupplier() {
        // A confirmation dialog is shown first. On OK the request body becomes {buyerID: the
        // buyer's supplier ID, memberID}, and delSupplierSuccess reloads the buyer when the
        // reply's resultCode is "0".
        final Dialog dialog = DailogUtil.CommonDialog(mContext, "您确定要删除吗？");
        Button OK = dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = null;
                try {
                    object = new JSONObject();
                    object.put("buyerID", buyerInfo.getSupplierID());
                    object.put("memberID", memberID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                presenterImp.delSupplier(object.toString());
            }
        });
    }

    private void tipsDialog(String msg, int type) {
        // The shared dialog's confirm button is relabelled "取消" and only closes the dialog. For
        // type 1 the other button and its divider are hidden, leaving a single close button. For
        // other types that button becomes "输入邀请码" and opens the invitation dialog in "add" mode.
        final Dialog dialog = DailogUtil.CommonDialog(activity.get(), msg);
        Button cancle = dialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = dialog.findViewById(R.id.del_per_dia_sure);
        View view = dialog.findViewById(R.id.View2);
        OK.setText("取消");
        cancle.setTextColor(0xFFFAD145);
        if (1 == type) {
            cancle.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            cancle.setText("输入邀请码");
        }
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  添加供应商按钮事件
                invitationCodeDialog("add");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void invitationCodeDialog(final String typeFlag) {
        // The field is replaced on each call so that addSuccess dismisses the latest dialog. The
        // message text is hidden and an edit box shown instead, with its watcher given a limit of
        // 10.
        invitationCodeDialog = DailogUtil.CommonDialog(activity.get(), "");
        Button cancle = invitationCodeDialog.findViewById(R.id.del_per_dia_cancel);
        Button OK = invitationCodeDialog.findViewById(R.id.del_per_dia_sure);
        TextView tv_content = invitationCodeDialog.findViewById(R.id.dialog_content);
        final EditText et_content = invitationCodeDialog.findViewById(R.id.et_dialog_content);
        et_content.addTextChangedListener(new MaxLengthWatcherUtil(et_content, 10));
        tv_content.setVisibility(View.GONE);
        et_content.setVisibility(View.VISIBLE);

        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast and keeps the dialog open. Otherwise the dialog
                // stays open until addSuccess dismisses it, which happens only after a successful
                // check and submission.
                invitationCode = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(invitationCode)) {
                    ToastUtil.showShort(activity.get(), "请输入邀请码！");
                    return;
                }
                //  判断邀请码正确与否
                presenterImp.CheckIsBuyer(invitationCode, typeFlag);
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

    @Override
    public void checkIsBuyerSuccess(String message, String addFlag) {
        // resultCode "0" means the code is valid. Then "add" submits a new supplier, and any other
        // flag switches to the supplier behind the stored invitationCode. Any other code shows the
        // server's message, and parse failures are swallowed without feedback.
        try {
            ResponseModel response = JSON.parseObject(message, ResponseModel.class);
            if ("0".equals(response.getResultCode())) {
                if ("add".equals(addFlag)) {
                    presenterImp.addSupplier(invitationCode, memberID);
                } else {
                    presenterImp.switchSuppliers(memberID, invitationCode, "switch");
                }
            } else {
                ToastUtil.showShort(activity.get(), response.getResultMsg());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void checkIsBuyerError(String message, String addFlag) {
        ToastUtil.showShort(activity.get(), "网络错误");
    }

    @Override
    public void delSupplierSuccess(String message) {
        try {
            ResponseModel response = JSON.parseObject(message, ResponseModel.class);
            if ("0".equals(response.getResultCode())) {
                presenterImp.loadBuyer(memberID);
            }

            ToastUtil.showShort(activity.get(), response.getResultMsg());
        } catch (Exception e) {
        }
    }

    @Override
    public void delSupplierError(String message) {
    }


    private DisplayMetrics dm;
    private int screenWidth;
    private Uri imageUri;//  获取图片的路径

    /**
     * onClick calls this only while dialog is null, so imageUri is fetched once and reused by
     * every later capture or gallery pick. Both options request an 800 by 800 crop with the
     * "Proportion" mode; the third option is hidden and the select_Gender_V view just closes the
     * dialog.
     */
    private void addImg() {
        //  获取图片的路径
        imageUri = CropPicUtil.getImageUri();
        View view = View.inflate(activity.get(), R.layout.picture_select_dialog, null);
        TextView Txt01 = view.findViewById(R.id.select_Gender_man);
        TextView Txt02 = view.findViewById(R.id.select_Gender_women);
        TextView Txt03 = view.findViewById(R.id.select_Gender_many);
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt01.setLayoutParams(para);
        Txt03.setVisibility(View.GONE);
        View v = view.findViewById(R.id.select_Gender_V);
        dialog = new Dialog(activity.get(), R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照后裁切
                CropPicUtil.intTakePhoto(getTakePhoto()).onPickFromCaptureWithCrop(imageUri, CropPicUtil.getCropOptions(800, 800, "Proportion"));
                dialog.dismiss();

            }
        });
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册中选取后裁切
                CropPicUtil.intTakePhoto(getTakePhoto()).onPickFromGalleryWithCrop(imageUri, CropPicUtil.getCropOptions(800, 800, "Proportion"));
                dialog.dismiss();
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private ViewGroup.LayoutParams para;
    private String avatarPic;

    @Override
    public void takeSuccess(TResult result) {
        // Each returned image has its local path saved so that onResume can show it before the
        // network copy exists. Its remote key is built from a random name; for example, a UUID u
        // gives avatarPic "SharePic/BuyerPhoto/Avatar/u.png". With several images, avatarPic keeps
        // only the last key.
        super.takeSuccess(result);
        for (TImage image : result.getImages()) {
            Pref.putString(activity.get(), "localHeadImgPath", image.getOriginalPath());

            //  压缩并加水印后上传阿里云
            String uUID = UUID.randomUUID().toString() + ".png";
            avatarPic = "SharePic/BuyerPhoto/Avatar/" + uUID;
            // The compress-and-upload task runs in the background; the avatar info is submitted
            // only once the picture has been compressed and handed to the upload.
            new ImageLoadTask().execute(image.getOriginalPath(), avatarPic, uUID);
        }
    }


    //  异步压缩并上传图片
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * uUID is the bare file name later sent to upLoadImg. uploaded turns true only when the
         * upload call returns without throwing.
         */
        private String uUID;
        private boolean uploaded;

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                String path = strings[0];
                String netpath = strings[1];
                uUID = strings[2];
                // This runs off the UI thread. The activity may be gone by now; a failure here is
                // printed and reported in onPostExecute.
                AliyunUpload.upyload(netpath, ImageUtil.compressAndAddWatermark(path), activity.get());
                uploaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // This runs on the UI thread. A successful upload registers the file name with type
            // "5" through the presenter, whose reply reaches onSuccess; a failure reuses onError
            // to show the failure toast.
            if (uploaded) {
                // 提交头像信息
                presenterImp.upLoadImg(memberID, "5", uUID);
            } else {
                onError("");
            }
        }
    }

    @Override
    public void addSuccess(String result, String signFlag) {
        // The invitation dialog is closed first, whatever the outcome. An empty supplierName falls
        // back to the entered code; for example, "" with code "A1" shows "A1" in the tip. A
        // missing key makes getString throw, and the exception is swallowed, so nothing is shown.
        invitationCodeDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.getString("resultCode");
            String supplierName = jsonObject.getString("supplierName");
            supplierName=StringUtils.isEmpty(supplierName)?invitationCode:supplierName;
            if ("0".equals(resultCode)) {
                tipsDialog("您已成为“" + supplierName + "”的品牌推广店长，请到“推广-我的品牌店铺”页面推广赚钱吧。", 1);
                if ("switch".equals(signFlag)) {
                    presenterImp.loadBuyer(memberID);
                } else {
                    presenterImp.loadBuyer(memberID);
                }
            } else {
                ToastUtil.showShort(activity.get(), "操作失败");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void addError(String message, String signFlag) {
        ToastUtil.showShort(activity.get(), "网络错误");
    }

    @Override
    public void onSuccess(String response) {
        // The remote key saved here is the avatarPic field as it stands when the reply arrives.
        ToastUtil.showShort(activity.get(), "头像上传成功");
        Pref.putString(activity.get(), "MemberImgURL", avatarPic);
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShort(activity.get(), "头像上传失败   ");
    }

    @Override
    public void onLoadSuccess(String info) {
        // A reply of exactly "0" leaves the page unchanged. Otherwise the buyer record is parsed,
        // its fields are mirrored into preferences for other screens, the rebate row is shown only
        // when getIfShowRebateRate is true, the avatar is loaded from the image base URL plus its
        // path, and the supplier state is set. Any exception is only logged.
        try {
            if (StringUtils.equals("0", info))
                return;
            //解析........
            buyerInfo = JSON.parseObject(info, BuyerInfoModel.class);
            String headImgUrl = Consts.getIMG_URL(activity.get()) + buyerInfo.getAvatarPic();
            Pref.putString(activity.get(), "MemberGradeCode", buyerInfo.getMemberGradeCode() + "");// 会员等级
            Pref.putString(activity.get(), "isIfSpecialSupplyMember", buyerInfo.isIfSpecialSupplyMember() + ""); //  判断是否是专供商店
            Pref.putString(activity.get(), "supplierID", "" + buyerInfo.getSupplierID());  //供应商id
            Pref.putString(activity.get(), "supplierSlogan", "" + buyerInfo.getSupplierSlogan());  //供应商宣传语
            Pref.putString(activity.get(), "supplierAvatarPic", Consts.getIMG_URL(activity.get()) + buyerInfo.getSupplierAvatarPic());  //供应商头像
            Pref.putString(activity.get(), "ifEditBuyer", buyerInfo.isIfEditBuyer() + "");  // 用于判断是否需要提示已加入推广店长
            Pref.putString(activity.get(), "ifCanPayLeaguer", buyerInfo.isIfCanPayLeaguer() + "");
            Pref.putString(activity.get(), "ifMulitAccount", buyerInfo.isIfMulitAccount() + "");  // 是否允许多账号
            Pref.putString(activity.get(), "ifShowRebateRate", buyerInfo.getIfShowRebateRate() + "");// 产品返利率
            Pref.putString(activity.get(), "listActivityLinkUrlModel", JSON.toJSONString(buyerInfo.getDistributorActivities()));

            if (buyerInfo.getIfShowRebateRate()) {
                mMyRebateRate.setVisibility(View.VISIBLE);
            } else {
                mMyRebateRate.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(headImgUrl))
                ImageUtil.showPhotoToImageView(activity.get(), 300, 300, mHeadImg, R.drawable.moren, headImgUrl);

            if (!StringUtils.isEmpty(buyerInfo.getSupplierID())) {
                supplierName = buyerInfo.getSupplierName();
                Pref.putString(activity.get(), "supplierName", supplierName);

                // Status 2 counts as approved. Any other status marks the supplier as pending; for
                // example, name "X" with status 1 displays "X（待审核）".
                if (2 == (buyerInfo.getApplySupplierStatus())) {
                    addSupplierPassFalg = "pass";
                    Pref.putString(activity.get(), "addSupplierPassFalg", "pass");
                    mSupplierBtnImg.setImageResource(R.drawable.mitoshuoming);
                } else {
                    addSupplierPassFalg = "add";
                    Pref.putString(activity.get(), "addSupplierPassFalg", "add");
                    mSupplierBtnImg.setImageResource(R.drawable.mitoshuoming);
                    supplierName += "（待审核）";
                }
                setBulackText(supplierName);
            } else {
                // Storing null clears the flag so that onResume restores the no-supplier state as
                // well.
                addSupplierPassFalg = null;
                Pref.putString(activity.get(), "addSupplierPassFalg", null);
                mSupplierBtnImg.setImageResource(R.mipmap.addsupplier_button_img);
                setBulackText("");
            }
        } catch (Exception e) {
            Log.i("MyFragment", "" + e);
        }
    }

    @Override
    public void onLoadError(String message) {

    }

    private void setBulackText(String textStr) {
        mSupplierMame.setText("" + textStr);  //  供应商的名字
    }

    private String IsHasNewSystemMsg;

    @Override
    public void onGetSuccess(String info) {
        try {
            SystemMsgModel msgInfo = JSON.parseObject(info, SystemMsgModel.class);
            IsHasNewSystemMsg = msgInfo.getIsHasNewSystemMsg();
            if ("true".equals(IsHasNewSystemMsg))
                mNewsDot.setVisibility(View.VISIBLE);
            else
                mNewsDot.setVisibility(View.GONE);

        } catch (Exception e) {
        }
    }

    @Override
    public void onGetError(String message) {

    }

    @Override
    public void onBalanceSuccess(String date) {
        try {
            FinanceAccountModel info = JSON.parseObject(date, FinanceAccountModel.class);
            // The balance is written into mAmount with a ￥ prefix by NumberFormatUtils.
            NumberFormatUtils.setTextContext(mAmount, info.getBalance(), "￥");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBalanceError(String message) {
    }

    @Override
    protected void onVisible() {
        // The refresh needs the presenter made in processLogic and skips it while that is null. It
        // clears buyerInfo so that supplier taps wait for the new reply, and re-reads the member
        // ID in case it changed.
        super.onVisible();
        try {
            if (activity != null) {
                loadName();
                if (presenterImp != null) {
                    buyerInfo = null;
                    memberID = Pref.getString(activity.get(), "MEMBERID", null);
                    presenterImp.loadBalance(memberID);
                    presenterImp.getSysInfo(memberID);
                    presenterImp.loadBuyer(memberID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The flag is restored from the value onLoadSuccess saved. A locally saved avatar is shown
        // once and its path is then cleared, so later resumes keep the network image. A null
        // presenter or activity raises an exception that the catch prints.
        super.onResume();
        try {
            loadName();
            addSupplierPassFalg = Pref.getString(activity.get(), "addSupplierPassFalg", null);
            String localHeadImgUrl = Pref.getString(activity.get(), "localHeadImgPath", null);
            if (!StringUtil.isEmpty(localHeadImgUrl))
                ImageUtil.setPic(mHeadImg, localHeadImgUrl);
            Pref.putString(activity.get(), "localHeadImgPath", "");
            presenterImp.loadBalance(memberID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadName() {
        // 用户名为空时显示登录名
        String loginName = Pref.getString(activity.get(), "LoginName", "用户名");
        String userName = Pref.getString(activity.get(), "USER_NAME", "用户名");
        if (StringUtils.isEmpty(userName))
            mName.setText(loginName);
        else
            mName.setText(userName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Code 204 switches the host to tab 0, and the
        // cast requires the host to be MainActivity.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 204) {
            ((MainActivity) activity.get()).setTabSel(0);
        }
    }
}
