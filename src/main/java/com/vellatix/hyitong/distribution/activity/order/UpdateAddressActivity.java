/*
 * Edits the shipping address of one order, identified by the "orderID" intent extra. Setup creates
 * the presenter, shows a loading dialog and requests the order's current address and the region
 * list. The address callback fills the form and the region fields, and the region list enables a
 * four-level picker dialog. Tapping an ID picture opens a camera/gallery chooser; the chosen
 * picture is previewed locally, given a random remote key and uploaded on an AsyncTask. Submit
 * validates the form, serializes the fields into one AddressInfoModel JSON string and sends it,
 * and a success status returns RESULT_OK and closes the screen.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CropPhotoActivity;
import com.vellatix.hyitong.distribution.model.AddressInfoModel;
import com.vellatix.hyitong.distribution.model.AddressModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.order.UpdateAddressPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.order.UpdateAddressView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.CropPicUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.upload.AliyunUpload;
import com.vellatix.hyitong.distribution.view.PickAddressView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class UpdateAddressActivity extends CropPhotoActivity implements View.OnClickListener,UpdateAddressView{
    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private LinearLayout mLLCountry;
    private TextView mTxtCountry;
    private LinearLayout mLLAddress;
    private EditText mTxtAddress;
    private TextView mTxtSubmit;
    private EditText mETName;
    private EditText mETPhone;
    private EditText mETTel;
    private EditText mETIDCard;
    private LinearLayout mRL01;
    private LinearLayout mRL02;
    private ImageView mImg01;
    private ImageView mImg02;
    private Dialog dialog;
    /**
     * Order whose address is edited; read from the intent in initData and passed to both loadInfo
     * and updateInfo.
     */
    private String orderID;
    /**
     * Region tree from loadCountrySuccess; it stays null until that callback parses, and the
     * region row ignores taps while it is null or empty.
     */
    private List<AddressModel> addressList;
    private UpdateAddressPresenterImp presenterImp;
    String AddressID;//收货地址编号
    String MemberID;
    private String Name;
    private String Phone;
    /**
     * Front ID picture key: the relative key from the server after paint, or a new key from
     * takeSuccess; ImageLoadTask clears it when that key's upload fails.
     */
    String URLA="";
    /**
     * Back ID picture key, kept the same way as URLA but for the second image slot.
     */
    String URLB="";
    /**
     * Region names and codes start as "" and 0; the picker and paint overwrite them, and a level
     * the picker leaves blank becomes "" and 0 again.
     */
    private String CountryName="";
    private String ProvinceName="";
    private String CityName="";
    private String AreaName="";
    private String Tel;
    private String Address="";
    private String IDCard;
    private Integer CountryCode=0;
    private Integer ProvinceCode=0;
    private Integer CityCode=0;
    private Integer AreaCode=0;
    int screenWidth;//屏幕的宽度
    private ViewGroup.LayoutParams para;
    private ViewGroup.LayoutParams para02;
    String mJson;
    /**
     * 1 selects the front slot (mImg01 and URLA), any other value the back slot; set in onClick
     * before addImg and read in takeSuccess.
     */
    private int takePhotpType;
    private String localPath;
    /**
     * Fresh target URI from CropPicUtil for each chooser opening, used only by the camera capture
     * path.
     */
    private Uri imageUri;
    /**
     * Loading dialog shown by submit and dismissed by both update callbacks; kept apart from
     * dialog, which belongs to the initial load.
     */
    private Dialog updatedialog;

    @Override
    public int getLayoutId() {
        return R.layout.update_address_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // screenWidth is measured here so addImg can stretch the chooser's first row to the full
        // display width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mLLCountry = (LinearLayout) findViewById(R.id.add_address_LLCountry);
        mTxtCountry = (TextView) findViewById(R.id.add_address_TxtCountry);
        mLLAddress = (LinearLayout) findViewById(R.id.add_address_LLAddress);
        mTxtAddress = (EditText) findViewById(R.id.add_address_TxtAddress);
        mTxtSubmit = (TextView) findViewById(R.id.add_address_TxtSubmit);
        mETName = (EditText) findViewById(R.id.add_address_ETName);
        mETPhone = (EditText) findViewById(R.id.add_address_ETPhone);
        mETTel = (EditText) findViewById(R.id.add_address_ETTel);
        mETIDCard = (EditText) findViewById(R.id.add_address_ETIDCard);
        mRL01 = (LinearLayout) findViewById(R.id.add_address_RL01);
        mRL02 = (LinearLayout) findViewById(R.id.add_address_RL02);
        mImg01 = (ImageView) findViewById(R.id.add_address_Img01);
        mImg02 = (ImageView) findViewById(R.id.add_address_Img02);
    }

    @Override
    protected void initData() {
        mTitle.setText("修改地址");
        // The orderID read here is the one passed to loadInfo and to updateInfo.
        orderID = getIntent().getStringExtra("orderID");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mLLCountry.setOnClickListener(this);
        mLLAddress.setOnClickListener(this);
        mTxtSubmit.setOnClickListener(this);
        mImg01.setOnClickListener(this);
        mImg02.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new UpdateAddressPresenterImp(this);
        // This dialog is dismissed only by loadInfoSuccess or loadInfoError; the region load has
        // no dialog, so the picker stays unavailable until addressList arrives.
        dialog = DailogUtil.showLoadingDialog(this, "加载中...");
        presenterImp.loadInfo(orderID);
        presenterImp.loadCountry();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.add_address_LLCountry:
                // Opens the picker only when the region list has loaded and
                // CommonUtil.isFastDoubleClick(1) returns false.
                if (addressList != null && addressList.size() > 0 &&!CommonUtil.isFastDoubleClick(1)) {
                    DialogAddress(addressList);
                }
                break;
            case R.id.add_address_TxtSubmit:
                submit();
                break;
            case R.id.add_address_Img01:
                // The slot type must be set before addImg because takeSuccess reads it when the
                // picture comes back to decide which preview and key to replace.
                takePhotpType=1;
                addImg();
                break;
            case R.id.add_address_Img02:
                takePhotpType=2;
                addImg();
                break;
        }
    }
    /**
     * Builds the chooser from picture_select_dialog: the first row captures with the camera into
     * imageUri, the second picks from the gallery, the third row is hidden, and the
     * select_Gender_V view only dismisses. Both pick paths go through
     * CropPicUtil.intTakePhoto(getTakePhoto()), and the picture arrives in takeSuccess.
     */
    private void addImg(){
        imageUri = CropPicUtil.getImageUri();
        View view = View.inflate(UpdateAddressActivity.this, R.layout.picture_select_dialog, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.select_Gender_man);
        TextView Txt02 = (TextView) view.findViewById(R.id.select_Gender_women);
        TextView Txt03 = (TextView) view.findViewById(R.id.select_Gender_many);
        // Only the first row's width is set to the screen width.
        para = Txt01.getLayoutParams();
        para.width=screenWidth;
        Txt01.setLayoutParams(para);
        Txt03.setVisibility(View.GONE);
        View v = view.findViewById(R.id.select_Gender_V);
        // This local dialog shadows the loading-dialog field inside the listeners below.
        final Dialog dialog = new Dialog(UpdateAddressActivity.this, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropPicUtil.intTakePhoto(getTakePhoto()).onPickFromCapture(imageUri);
                dialog.dismiss();
            }
        });
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropPicUtil.intTakePhoto(getTakePhoto()).onPickFromGallery();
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

    @Override
    public void takeSuccess(TResult result) {
        for(TImage image:result.getImages()){
            localPath = image.getOriginalPath();
            //存储在远程服务器中的地址
            String urlPath = "SharePic/BuyerPhoto/ProductPic/" + UUID.randomUUID().toString() + ".png";
            // The upload runs in the background while the key is recorded at once, so a submit
            // made before the upload finishes sends a key whose file may not exist yet; a picture
            // that cannot be compressed and handed to the upload clears the slot's key and tells
            // the user.
            new UpdateAddressActivity.ImageLoadTask().execute(localPath, urlPath);//上传图片到服务器
            if (1==takePhotpType){
                setImg(localPath,mImg01);
                URLA=urlPath;

            }else {
                setImg(localPath,mImg02);
                URLB=urlPath;
            }
        }
    }
    /**
     * Arguments are the local path, then the remote key. doInBackground compresses and watermarks
     * the local file and uploads it under that key; any exception records the key in
     * failedNetpath. The Bitmap result is always null and only marks completion.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        private String failedNetpath;
        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                String path = strings[0];
                String netpath = strings[1];
                AliyunUpload.upyload(netpath, ImageUtil.compressAndAddWatermark(path), UpdateAddressActivity.this);
            }catch (Exception e){
                failedNetpath = strings[1];
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, the same thread as submit. Matching against
            // the current keys means a failed upload whose slot already holds a newer picture
            // clears nothing, because its key no longer matches, although the toast still shows.
            if (failedNetpath == null) {
                return;
            }
            if (failedNetpath.equals(URLA)) {
                URLA = "";
            } else if (failedNetpath.equals(URLB)) {
                URLB = "";
            }
            toast("图片上传失败，请重新选择");
        }
    }
    /**
     * Previews the local file directly, before its upload has finished.
     */
    private void setImg(String localPath ,ImageView mImg){
        Glide.with(this).load(new File(localPath)).into(mImg);
    }
    private void submit(){
        // The trimmed values are stored in fields because getContent builds the JSON from those
        // fields, not from the views.
        Name = mETName.getText().toString().trim();
        Phone=mETPhone.getText().toString().trim();
        Address=mTxtAddress.getText().toString().trim();
        Tel = mETTel.getText().toString().trim();
        IDCard=mETIDCard.getText().toString().trim();
        // Any key containing the image host prefix P is cut to its relative part, so P + "a.png"
        // becomes "a.png". This happens before validation, so the shortened keys remain even when
        // a check below fails.
        if(!TextUtils.isEmpty(URLA)&&URLA.indexOf(Consts.getIMG_URL(this)) != -1){
            URLA=URLA.replace(Consts.getIMG_URL(this),"");
        }
        if(!TextUtils.isEmpty(URLB)&&URLB.indexOf(Consts.getIMG_URL(this)) != -1){
            URLB=URLB.replace(Consts.getIMG_URL(this),"");
        }
        // Only receiver, mobile, region text and detailed address are required; landline, ID
        // number and both pictures may be empty.
        if (TextUtils.isEmpty(Name)) {
            toast("请输入收件人");
            return;
        }
        if (TextUtils.isEmpty(Phone)) {
            toast("请输入手机号码");
            return;
        }
        // The region check reads the displayed text that paint or the picker filled in; the
        // address check uses the trimmed field.
        if (TextUtils.isEmpty(mTxtCountry.getText())) {
            toast("请选择详细地址");
            return;
        }
        if (TextUtils.isEmpty(Address)) {
            toast("请选择详细地址");
            return;
        }
        updatedialog = DailogUtil.showLoadingDialog(this);
        presenterImp.updateInfo(orderID, getContent());
    }

    /**
     * Maps the activity fields onto AddressInfoModel. The Province fields feed the state fields,
     * and the picker's top level is kept as Country. AddressID and MemberID are sent back as they
     * are, and MemberID is never assigned in this class.
     */
    private String getContent(){
        AddressInfoModel addrs = new AddressInfoModel();
        addrs.setAddressID(AddressID);
        addrs.setAddress(Address);
        addrs.setMemberID(MemberID);
        addrs.setReceiver(Name);
        addrs.setMobile(Phone);
        addrs.setTel(Tel);
        addrs.setIDNumber(IDCard);
        addrs.setStateCode(ProvinceCode);
        addrs.setStateName(ProvinceName);
        addrs.setCountryCode(CountryCode);
        addrs.setCountryName(CountryName);
        addrs.setCityCode(CityCode);
        addrs.setCityName(CityName);
        addrs.setFrontIDPicUrl(URLA);
        addrs.setBackIDPicUrl(URLB);
        addrs.setAreaName(AreaName);
        addrs.setAreaCode(AreaCode);
        return JSON.toJSONString(addrs);
    }
    /**
     * @param addressList
     * @Description: 底部弹框
     */
    private void DialogAddress(List<AddressModel> addressList) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.activity_four_picker);
        dialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is
        // canceled when touched
        // outside the window's
        // bounds. If setting to
        // true, the dialog is set
        // to be cancelable if not
        // already set.
        dialog.show();
        Window window = dialog.getWindow();
        // 设置弹出视图的布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        final PickAddressView fourPicker = (PickAddressView) dialog.findViewById(R.id.fourPicker);
        fourPicker.setData(addressList);
        try {
            fourPicker.ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CountryName=fourPicker.mProvinceDatas.get(fourPicker.mProvincePicker.getSelected()).getName();
                        CountryCode=fourPicker.mProvinceDatas.get(fourPicker.mProvincePicker.getSelected()).getCode();
                        // A level whose picker shows blank text counts as absent and is reset to
                        // "" and 0, so a region with only two levels leaves City and Area empty
                        // instead of keeping an earlier choice.
                        if (StringUtils.isNotBlank(fourPicker.mCityPicker.getSelectedText())){
                            ProvinceName=fourPicker.mCityData.get(fourPicker.mCityPicker.getSelected()).getName();
                            ProvinceCode=fourPicker.mCityData.get(fourPicker.mCityPicker.getSelected()).getCode();
                        }else {
                            ProvinceName="";
                            ProvinceCode=0;
                        }
                        if (StringUtils.isNotBlank(fourPicker.mCountyPicker.getSelectedText())){
                            CityName=fourPicker.mDistrictData.get(fourPicker.mCountyPicker.getSelected()).getName();
                            CityCode=fourPicker.mDistrictData.get(fourPicker.mCountyPicker.getSelected()).getCode();
                        }else {
                            CityName="";
                            CityCode=0;
                        }
                        if (StringUtils.isNotBlank(fourPicker.mStreetPicker.getSelectedText())){
                            AreaName=fourPicker.mStreetData.get(fourPicker.mStreetPicker.getSelected()).getName();
                            AreaCode=fourPicker.mStreetData.get(fourPicker.mStreetPicker.getSelected()).getCode();
                        }else {
                            AreaName="";
                            AreaCode=0;
                        }
                        // The display text joins the four names with no separator; names A, B, C
                        // and an empty area give "ABC".
                        mTxtCountry.setText(CountryName + ProvinceName + CityName +AreaName);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            fourPicker.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadInfoSuccess(String json) {
        // The loading dialog is dismissed before parsing, so a response that fails to parse leaves
        // an empty form and shows no message.
        dialog.dismiss();
        try {
            AddressInfoModel item = JSON.parseObject(json,AddressInfoModel.class);
            paint(item);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Copies the loaded address into the views and region fields. Landline and ID number are
     * written only when not blank. A null area name becomes "" with code 0, so the region text
     * does not show "null" for it.
     */
    private void paint(AddressInfoModel item) {
        mETName.setText(item.getReceiver());
        mETPhone.setText(item.getMobile());
        String telPhone = item.getTel();
        if (StringUtils.isNotBlank(telPhone)){
            mETTel.setText(telPhone);
        }
        CountryName=item.getCountryName();
        CountryCode=item.getCountryCode();
        ProvinceName=item.getStateName();
        ProvinceCode=item.getStateCode();
        CityName=item.getCityName();
        CityCode=item.getCityCode();
        AreaName=item.getAreaName();
        AreaCode=item.getAreaCode();
        if (AreaName==null){
            AreaName="";
            AreaCode=0;
        }
        mTxtCountry.setText(CountryName+ProvinceName+CityName+AreaName);
        Address=item.getAddress();
        mTxtAddress.setText(Address);
        if (StringUtils.isNotBlank(item.getIDNumber())){
            mETIDCard.setText(item.getIDNumber());
        }
        AddressID=item.getAddressID();
        // Picture keys from the server are relative. The host prefix from Consts.getIMG_URL is
        // added only for Glide, which loads them at 400x400, center-cropped, with moren as the
        // placeholder.
        URLA=item.getFrontIDPicUrl();
        URLB=item.getBackIDPicUrl();
        if (!TextUtils.isEmpty(URLA)){
            Glide.with(this).load(Consts.getIMG_URL(this)+URLA)
                    .override(400,400)
                    .placeholder(R.drawable.moren).centerCrop().into(mImg01);
        }
        if (!TextUtils.isEmpty(URLB)){
            Glide.with(this).load(Consts.getIMG_URL(this)+URLB)
                    .override(400,400)
                    .placeholder(R.drawable.moren).centerCrop().into(mImg02);
        }
    }

    @Override
    public void loadInfoError(String message) {
        // Dismisses the same loading dialog that initEventAndData showed, so a failed load leaves
        // the form empty and editable.
        dialog.dismiss();
        ToastUtil.showShort(this,"网络错误");
    }

    @Override
    public void updateInfoSuccess(String json) {
        // Status "0" counts as success: RESULT_OK goes back to the starting activity and the
        // screen closes. Any other status keeps the form open for another attempt.
        updatedialog.dismiss();
        try {
            ResponseModel item = JSON.parseObject(json, ResponseModel.class);
            if ("0".equals(item.getStatus())) {
                ToastUtil.showShort(this,"修改成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showShort(this,"修改失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateInfoError(String message) {
        // The form and its values stay as entered, so the user can submit again.
        updatedialog.dismiss();
        ToastUtil.showShort(this,"网络错误");
    }

    @Override
    public void loadCountrySuccess(String json) {
        try {
            addressList=JSON.parseArray(json,AddressModel.class);
        }catch (Exception e){

        }
    }

    @Override
    public void loadCountryError(String message) {
    }
}
