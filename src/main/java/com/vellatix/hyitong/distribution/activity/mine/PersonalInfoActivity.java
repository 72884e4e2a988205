/*
 * Shows and edits a member's profile: nickname, email, sex, slogan, mobile number and avatar.
 * initEventAndData asks the presenter for the member's info, and getInfoSuccess parses the reply
 * and fills the form through paint. submit checks the fields and sends the JSON built by
 * getContent; updateInfoSuccess then stores the name and email in preferences and closes the
 * screen. An avatar change runs from addImage, which records the pick type and position in fields,
 * to the takeSuccess callback, which reads them. takeSuccess starts an ImageLoadTask upload, and
 * the task then calls presenterImp.upLoadImg, whose success writes the new avatar key and local
 * path to preferences.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CropPhotoActivity;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.adapter.mine.DragViewIDAdapter;
import com.vellatix.hyitong.distribution.model.AddressModel;
import com.vellatix.hyitong.distribution.model.BuyerInfoModel;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.PersonalInfoPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.PersonalInfoView;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.CropPicUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.MaxLengthWatcherUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.upload.AliyunUpload;
import com.vellatix.hyitong.distribution.view.PickAddressView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Supplies its layout through getLayoutId and fills in the setup hooks initViews, initData,
 * initListener and initEventAndData that its photo-cropping base class declares; the same base
 * supplies getTakePhoto and the takeSuccess callback used for pictures.
 */
public class PersonalInfoActivity extends CropPhotoActivity implements View.OnClickListener, PersonalInfoView {

    private TextView mTitle;
    private ImageView mImg_Head;
    private EditText mETName;
    private EditText mET_Email;
    private EditText regCusETPhone;
    private LinearLayout mLL_Man;
    private ImageView mMan_img;
    private LinearLayout mLL_Women;
    private ImageView mWomen_img;
    private LinearLayout mSubmit;

    private LinearLayout reg_buyer_LL_Slogan;
    private TextView reg_buyer_Txt_Slogan;
    private LinearLayout reg_cus_linearlayout;

    private String Name = "";
    private String Email = "";
    /**
     * Holds "0" or "1" as set by the sex buttons or by paint; it stays null until one of them
     * runs, and submit refuses to send while it is null or empty.
     */
    private String Gerden;// 0男 1女

    private ViewGroup.LayoutParams para;
    private int screenWidth;// 屏幕宽度
    private DisplayMetrics dm;// 获取屏幕宽度

    private Dialog mDailog;
    private PersonalInfoPresenterImp presenterImp;
    private boolean HeadImgFlag = false;

    private DragViewIDAdapter adapterIDCard;
    /**
     * Filled by loadImgSuccessIDs with each picture's full display URL; the other two lists start
     * empty and are not filled by the code here.
     */
    private List<PicUrlModel> IDCard_list = new ArrayList<PicUrlModel>();
    private List<PicUrlModel> Agreement_list = new ArrayList<PicUrlModel>();
    private List<PicUrlModel> Bill_list = new ArrayList<PicUrlModel>();
    private LinearLayout mLinGoBack;

    @Override
    public int getLayoutId() {
        return R.layout.personal_info_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mImg_Head = (ImageView) findViewById(R.id.Img_Head);
        mETName = (EditText) findViewById(R.id.reg_buyer_ETName);
        mET_Email = (EditText) findViewById(R.id.reg_buyer_ET_Email);
        //手机
        reg_cus_linearlayout = (LinearLayout) findViewById(R.id.reg_cus_linearlayout);
        regCusETPhone = (EditText) findViewById(R.id.reg_cus_ET_Phone);

        mLL_Man = (LinearLayout) findViewById(R.id.reg_buyer_LL_Man);
        mMan_img = (ImageView) findViewById(R.id.reg_buyer_LL_Man_img);
        mLL_Women = (LinearLayout) findViewById(R.id.reg_buyer_LL_Women);
        mWomen_img = (ImageView) findViewById(R.id.reg_buyer_LL_Women_img);

        mSubmit = (LinearLayout) findViewById(R.id.LL_submit);

        reg_buyer_Txt_Slogan = (TextView) findViewById(R.id.reg_buyer_Txt_Slogan);
        reg_buyer_LL_Slogan = (LinearLayout) findViewById(R.id.reg_buyer_LL_Slogan);
        // Gives the nickname field a watcher with a limit of 30 characters, which submit relies on
        // for the NickName value it sends.
        mETName.addTextChangedListener(new MaxLengthWatcherUtil(mETName, 30));
    }

    @Override
    protected void initData() {
        mTitle.setText("个人信息完善");
        // The screen width in pixels is read once here and used later by addImage to stretch the
        // first option of the picture dialog across the screen.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mLL_Man.setOnClickListener(this);
        mLL_Women.setOnClickListener(this);
        mImg_Head.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        reg_buyer_LL_Slogan.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new PersonalInfoPresenterImp(this);
        // The load request is sent first and the loading dialog made after; getInfoSuccess and
        // getInfoError both dismiss this dialog.
        presenterImp.loadInfo(memberId);
        mDailog = DailogUtil.showLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_buyer_LL_Slogan:
                Intent intent = new Intent();
                intent.setClass(PersonalInfoActivity.this, EditSloganActivity.class);
                intent.putExtra("text", reg_buyer_Txt_Slogan.getText().toString().trim());
                // Passes the current slogan under "text"; request code 201 is the one
                // onActivityResult checks before copying the returned "text" back into the slogan
                // view.
                startActivityForResult(intent, 201);
                break;
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.Img_Head:
                // Position 0 and type "Img_Head" make addImage offer cropped picks and make
                // takeSuccess treat the result as the avatar.
                addImage(0, "Img_Head");
                break;
            case R.id.reg_buyer_LL_Man:    // 男
                // Each sex button sets the code and swaps both indicator images, so only the
                // chosen one shows the highlighted drawable.
                Gerden = "0";
                mMan_img.setImageResource(R.drawable.yellow_track);
                mWomen_img.setImageResource(R.drawable.gray_track);
                break;
            case R.id.reg_buyer_LL_Women:  // 女
                Gerden = "1";
                mMan_img.setImageResource(R.drawable.gray_track);
                mWomen_img.setImageResource(R.drawable.yellow_track);
                break;
            case R.id.LL_submit:
                submit();
                break;


            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns here, before data is read, so a cancelled slogan
        // edit leaves the old text in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 201) {
            String text = data.getStringExtra("text");
            reg_buyer_Txt_Slogan.setText(text);
        }
    }

    /**
     * Sends the picture list as a JSON string under "PicUrlInfo", with the index of the picture to
     * open first.
     */
    private void browsePicAndVideo(List<PicUrlModel> previewlist, int position) {
        Intent intent = new Intent();
        intent.putExtra("PicUrlInfo", JSON.toJSONString(previewlist));
        intent.putExtra("index", position);
        intent.setClass(PersonalInfoActivity.this, BrowsePicAndVideoActivity.class);
        startActivity(intent);
    }

    //地址数据
    private String ProvinceCode;
    private String CountryCode;
    private String CityCode;
    private List<AddressModel> addressList;

    /**
     * Shows an address picker at the bottom of the screen. On confirm it stores the codes:
     * CountryCode from the first wheel, ProvinceCode from the second and CityCode from the third.
     * An empty second or third wheel stores "0", so a pick with no district gives CityCode "0".
     * Any exception while reading the wheels is printed and the dialog stays open.
     */
    private void DialogAddress(List<AddressModel> addressList) {
        final Dialog dialogAddress = new Dialog(this, R.style.DialogStyle);
        dialogAddress.setContentView(R.layout.activity_four_picker);
        dialogAddress.setCanceledOnTouchOutside(true);
        dialogAddress.show();

        Window window = dialogAddress.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width MATCH_PARENT with gravity BOTTOM makes the picker span the screen width along the
        // bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        final PickAddressView fourPicker = (PickAddressView) dialogAddress.findViewById(R.id.fourPicker);
        fourPicker.setData(addressList);

        try {
            fourPicker.ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String CountryName = fourPicker.mProvinceDatas.get(fourPicker.mProvincePicker.getSelected()).getName();
                        CountryCode = "" + fourPicker.mProvinceDatas.get(fourPicker.mProvincePicker.getSelected()).getCode();
                        // The second and third wheels are read only when their selected text is
                        // not blank; otherwise the code falls back to "0" instead of indexing into
                        // their lists.
                        if (StringUtils.isNotBlank(fourPicker.mCityPicker.getSelectedText())) {
                            String ProvinceName = fourPicker.mCityData.get(fourPicker.mCityPicker.getSelected()).getName();
                            ProvinceCode = "" + fourPicker.mCityData.get(fourPicker.mCityPicker.getSelected()).getCode();
                        } else {
                            ProvinceCode = "0";
                        }
                        if (StringUtils.isNotBlank(fourPicker.mCountyPicker.getSelectedText())) {
                            String CityName = fourPicker.mDistrictData.get(fourPicker.mCountyPicker.getSelected()).getName();
                            CityCode = "" + fourPicker.mDistrictData.get(fourPicker.mCountyPicker.getSelected()).getCode();
                        } else {
                            CityCode = "0";
                        }
                        dialogAddress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            fourPicker.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogAddress != null)
                        dialogAddress.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////// 个人资料
    private void submit() {
        // Runs its checks in a fixed order: nickname, email present, email format, then sex. The
        // first check that fails shows a prompt and returns, so the request is sent only when all
        // four pass.
        Name = mETName.getText().toString().trim();
        Email = mET_Email.getText().toString().trim();

        if (TextUtils.isEmpty(Name)) {
            toast("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(Email)) {
            toast("请输入邮箱");
            return;
        }
        if (!StringUtil.isEmail(Email)) {
            toast("邮箱格式不正确");
            return;
        }

        if (TextUtils.isEmpty(Gerden)) {
            toast("请选择性别");
            return;
        }

        // The request result comes back through updateInfoSuccess or updateInfoError.
        presenterImp.updateBuyerInfo(getContent());
    }

    private String getContent() {
        // A LinkedHashMap keeps the keys in insertion order, so the JSON lists MemberID, NickName,
        // Email, Sex, IDNumber and Slogan in that order. IDNumber is always sent as an empty
        // string, and Slogan is read from the view at call time.
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("MemberID", String.valueOf(memberId));
        content.put("NickName", String.valueOf(Name));
        content.put("Email", String.valueOf(Email));
        content.put("Sex", String.valueOf(Gerden));
        content.put("IDNumber", "");
        content.put("Slogan", reg_buyer_Txt_Slogan.getText().toString().trim());
        String clientInfo = JSON.toJSONString(content);
        return clientInfo;
    }

    @Override
    public void updateInfoSuccess(String json) {
        ResponseModel r = JSON.parseObject(json, ResponseModel.class);
        // Status "0" means success and "1" failure; any other status shows nothing and keeps the
        // screen open. Only the name and email are written to preferences here, not the sex or
        // slogan.
        if ("0".equals(r.getStatus())) {
            ToastUtil.showShort(this, "修改成功");
            Pref.putString(this, "USER_NAME", Name);
            Pref.putString(this, "EMAIL", Email);
            // RESULT_OK is set only when a new avatar was picked on this screen; otherwise the
            // screen closes with the default result.
            if (updateHeadImg) {
                setResult(RESULT_OK);
            }
            finish();
        } else if ("1".equals(r.getStatus())) {
            ToastUtil.showShort(this, "修改失败");
        }
    }

    @Override
    public void updateInfoError(String message) {
        ToastUtil.showShort(this, "网络错误");
    }

    /**
     * Builds a two-button notice. Type 2 makes the confirm button close the screen, setting
     * RESULT_OK first if the avatar changed. Any other type makes it resend the profile through
     * getContent. The cancel button only dismisses the dialog.
     */
    private void showDialog(String sysMsg, final int type) {
        final Dialog dialog = DailogUtil.CommonDialog_SystemMsg(this, sysMsg);
        Button Cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        TextView Title = (TextView) dialog.findViewById(R.id.dialog_content);
        Title.setText("温馨提示");
        Cancel.setText("返回修改");
        Button save = (Button) dialog.findViewById(R.id.del_per_dia_save);

        if (2 == type) {
            save.setText("确认退出");
        } else {
            save.setText("继续提交");
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (2 == type) {
                    if (updateHeadImg) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    presenterImp.updateBuyerInfo(getContent());
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void getInfoSuccess(String json) {
        mDailog.dismiss();
        // The loading dialog is dismissed before parsing, so it closes even if paint fails.
        BuyerInfoModel model = JSON.parseObject(json, BuyerInfoModel.class);
        paint(model);
    }

    //渲染页面
    private void paint(BuyerInfoModel model) {
        try {
            // Stores the member grade code as text under "MemberGradeCode"; a null code is stored
            // as the text "null".
            Pref.putString(this, "MemberGradeCode", "" + model.getMemberGradeCode());

            Email = model.getEmail();
            mET_Email.setText("" + Email);
            // The nickname is read from the "USER_NAME" preference, with a default label, not from
            // the loaded model; only the email comes from the server reply.
            Name = Pref.getString(this, "USER_NAME", "用户名");
            mETName.setText(Name);

            //手机
            if (!TextUtils.isEmpty(model.getMobile())) {
                reg_cus_linearlayout.setVisibility(View.VISIBLE);
                regCusETPhone.setText(model.getMobile());
            } else {
                reg_cus_linearlayout.setVisibility(View.GONE);
            }

            // The "USER_SLOGAN" preference is rewritten on every load, with the trimmed slogan or
            // with an empty string when the server has none.
            if (!StringUtils.isEmpty(model.getSlogan())) {
                reg_buyer_Txt_Slogan.setText("" + model.getSlogan());
                Pref.putString(this, "USER_SLOGAN",
                        model.getSlogan().toString().trim());
            } else {
                Pref.putString(this, "USER_SLOGAN", "");
            }


            // 性别（0：先生；1：女士）
            Gerden = model.getSex();
            // A sex value other than "0" or "1" leaves both indicators as they were, although
            // Gerden still takes that value.
            if ("0".equals(Gerden)) {
                mMan_img.setImageResource(R.drawable.yellow_track);
                mWomen_img.setImageResource(R.drawable.gray_track);

            } else if ("1".equals(Gerden)) {
                mMan_img.setImageResource(R.drawable.gray_track);
                mWomen_img.setImageResource(R.drawable.yellow_track);
            }




            // The avatar URL is the image base URL plus the model's AvatarPic, passed through
            // subStringUrl, and is loaded at 300 by 300 with a placeholder drawable. An exception
            // anywhere in paint is printed and skips the steps after it.
            ImageUtil.showPhotoToImageView(this, 300, 300, mImg_Head, R.drawable.moren,
                    StringUtil.subStringUrl(Consts.getIMG_URL(this) + model.getAvatarPic()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInfoError(String message) {
        mDailog.dismiss();
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    public void loadImgSuccessIDs(String json) {
        try {
            // Each parsed picture gets a display URL of the image base URL plus its PicUrl, and
            // type "show". A parse failure resets the list to empty instead of keeping stale
            // entries.
            IDCard_list = JSON.parseArray(json, PicUrlModel.class);
            for (PicUrlModel item : IDCard_list) {
                item.setLocalUrl(Consts.getIMG_URL(this) + item.getPicUrl());
                item.setType("show");
            }
        } catch (Exception e) {
            e.printStackTrace();
            IDCard_list = new ArrayList<>();
        }
    }

    @Override
    public void loadImgSuccessAgreement(String json) {

    }

    @Override
    public void loadImgSuccessBill(String json) {

    }

    private void setImage(String path, ImageView view) {
        // A path that contains the image base URL is loaded as a remote address; any other path is
        // treated as a local file. Both are loaded at 400 by 400.
        if (path.indexOf(Consts.getIMG_URL(this)) != -1) {
            ImageUtil.showPhotoToImageView(this, 400, 400, view, R.drawable.moren, path);
        } else {
            ImageUtil.showPhotoToImageView(this, 400, 400, view, R.drawable.moren, new File(path));
        }
    }

    @Override
    public void loadImgError(String message) {
    }

    @Override
    public void loadCountrySuccess(String json) {
        try {
            // The parsed list is kept for DialogAddress; if parsing fails the previous list stays.
            addressList = JSON.parseArray(json, AddressModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadCountryError(String message) {
    }

    private String localPath;
    private PicUrlModel picUrlModel;
    private String avatarPic;

    @Override
    public void upLoadImgSuccess(String json, String picType, int addPosition) {
        // The reply json is not read. The stored values are the avatar key and local path that
        // takeSuccess set most recently, so they match the upload only when the last pick was an
        // avatar.
        Pref.putString(PersonalInfoActivity.this, "MemberImgURL", avatarPic);
        Pref.putString(PersonalInfoActivity.this, "localHeadImgPath", localPath);

    }


    @Override
    public void upLoadImgError(String message) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void deletePicSuccess(String json, String picID) {
        ToastUtil.showShort(PersonalInfoActivity.this, "删除成功");
    }

    @Override
    public void deletePicError(String message) {
        ToastUtil.showShort(PersonalInfoActivity.this, "删除失败");
    }

    private Uri imageUri;
    private String addType;
    private int addPosition;

    /**
     * Stores the crop target URI, type and position in fields because takeSuccess reads addType
     * and setDate reads addPosition after the pick finishes. The first option uses the camera and
     * the second the gallery. For "Img_Head" both crop to 800 by 800 with "Proportion"; other
     * types pick without a crop.
     */
    public void addImage(int position, String type) {
        imageUri = CropPicUtil.getImageUri();
        addType = type;
        addPosition = position;
        View view = View.inflate(this, R.layout.picture_select_dialog, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.select_Gender_man);/*相机*/
        TextView Txt02 = (TextView) view.findViewById(R.id.select_Gender_women);/*相册*/
        Txt02.setText("图库");

        // Only the first option's width is set to the screen width here.
        para = Txt01.getLayoutParams();
        para.width = screenWidth;// 设置屏幕宽度
        Txt01.setLayoutParams(para);
        View v = view.findViewById(R.id.select_Gender_V);
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Img_Head".equals(type)) {
                    CropPicUtil.intTakePhoto(getTakePhoto())
                            .onPickFromCaptureWithCrop(imageUri,
                                    CropPicUtil.getCropOptions(800, 800, "Proportion"));
                } else {
                    CropPicUtil.intTakePhoto(getTakePhoto()).onPickFromCapture(imageUri);
                }
                dialog.dismiss();
            }
        });

        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Img_Head".equals(type)) {
                    CropPicUtil.intTakePhoto(getTakePhoto())
                            .onPickFromGalleryWithCrop(imageUri,
                                    CropPicUtil.getCropOptions(800, 800, "Proportion"));
                } else {
                    CropPicUtil.intTakePhoto(getTakePhoto()).onPickFromGallery();
                }
                dialog.dismiss();
            }
        });
        // The remaining view only closes the dialog without starting a pick.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Handles each returned image in turn. Because localPath is overwritten on each pass, the
        // shared field holds the last image's path when several are returned, while each image
        // still starts its own upload.
        List<TImage> images = result.getImages();
        for (TImage image : images) {
            localPath = image.getOriginalPath();
            if ("Img_Head".equals(addType)) {
                ImageUtil.showPhotoToImageView(this, 150, 150, mImg_Head, R.drawable.abv_new, localPath);
                // updateHeadImg is set on every new avatar pick, so setResult(RESULT_OK) in
                // updateInfoSuccess and showDialog reports the change.
                updateHeadImg = true;
                // For example, a random UUID gives the key "SharePic/BuyerPhoto/Avatar/" followed
                // by that UUID and ".png", with the picture type "5" and position "0".
                String uUID = UUID.randomUUID().toString() + ".png";
                avatarPic = "SharePic/BuyerPhoto/Avatar/" + uUID;
                // The upload task gets the full key under SharePic/BuyerPhoto/Avatar/, and then
                // gives the presenter's upLoadImg only the bare file name.
                new ImageLoadTask().execute(localPath, avatarPic, "5", uUID, "0");
            } else {
                setDate(localPath);
            }
        }
    }


    /**
     * Type "2" uploads under SharePic/BuyerPhoto/IDCard/ and every other type under
     * SharePic/BuyerPhoto/Account/. The PicUrlModel built here records the local and remote paths
     * with type "close".
     */
    private void setDate(String loaclUrl) {
        String uUID = UUID.randomUUID().toString() + ".png";
        String netUrl;
        if ("2".equals(addType)) {
            netUrl = "SharePic/BuyerPhoto/IDCard/" + uUID;
        } else {
            netUrl = "SharePic/BuyerPhoto/Account/" + uUID;
        }
        picUrlModel = new PicUrlModel();
        picUrlModel.setLocalUrl(loaclUrl);
        picUrlModel.setType("close");
        picUrlModel.setNetUrl(netUrl);

        // The position goes in as text and is parsed back in onPostExecute. For example, type "2"
        // at position 3 sends the path, an IDCard key, "2", the file name and "3", and upLoadImg
        // receives 3. The local path comes from the localPath field, which takeSuccess set to the
        // same value as loaclUrl.
        new ImageLoadTask().execute(localPath, netUrl, addType, uUID, addPosition + "");
    }


    /**
     * Runs the upload off the main thread: the first argument is the local file path, the second
     * the remote object key, the rest the picture type, file name and position for the presenter's
     * upLoadImg. That call is sent only once the picture has been compressed and handed to the
     * upload; a failure there is printed and shown instead.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * The arguments are kept in picture so that onPostExecute, which runs back on the main
         * thread, can pass them to the presenter.
         */
        private String[] picture;
        private boolean uploaded;

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                picture = strings;
                String path = strings[0];
                String netpath = strings[1];
                // The picture is compressed and watermarked before it is handed to the upload
                // helper; uploaded is set only when neither step throws.
                AliyunUpload.upyload(netpath, ImageUtil.compressAndAddWatermark(path), PersonalInfoActivity.this);
                uploaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No bitmap is produced; onPostExecute decides only by the uploaded flag.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (uploaded) {
                presenterImp.upLoadImg(memberId, picture[2], picture[3], Integer.parseInt(picture[4]));
            } else {
                ToastUtil.showShort(PersonalInfoActivity.this, "图片上传失败");
            }
        }
    }

    /**
     * Starts false for each new screen instance and is set only in takeSuccess; updateInfoSuccess
     * and showDialog read it before finishing.
     */
    private boolean updateHeadImg = false;

}
