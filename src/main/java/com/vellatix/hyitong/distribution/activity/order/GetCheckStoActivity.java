/*
 * Shows an order's inspection photos in two rows of up to five thumbnails and, when the launching
 * intent allows, lets the client confirm the order. initViews measures the screen and collects the
 * ten image views into two ordered lists, and initData reads the intent extras to decide which
 * controls to show. initEventAndData then starts one signed picture request for each of two
 * picture types. Each response is parsed into ItemImage entries and drawn in the row for its type,
 * and the full URLs are kept so a tap can open the picture browser at the tapped picture. submit
 * posts a signed confirmation and closes the screen when the server answers with status "0".
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DipUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

/**
 * 查看验货凭证
 */
public class GetCheckStoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView cs_tv;
    private String cs_code;
    private ImageView iv1_a;
    private ImageView iv1_b;
    private ImageView iv1_c;
    private ImageView iv1_d;
    private ImageView iv1_e;
    private ImageView iv2_a;
    private ImageView iv2_b;
    private ImageView iv2_c;
    private ImageView iv2_d;
    private ImageView iv2_e;
    /**
     * iva_list holds the parsed entries for picture type 4 and ivb_list those for type 2; each is
     * replaced as a whole by the parse in showImageDate.
     */
    private List<ItemImage> iva_list = new ArrayList<>();
    private List<ItemImage> ivb_list = new ArrayList<>();
    /**
     * iv1 and iv2 hold each row's five thumbnail views in a-to-e order, so entry k of a parsed
     * list is drawn in view k, and only the first five entries of a type can appear.
     */
    private List<ImageView> iv1 = new ArrayList<>();
    private List<ImageView> iv2 = new ArrayList<>();
    private ViewGroup.LayoutParams iva_param;
    private ViewGroup.LayoutParams ivb_param;
    private RelativeLayout mRelativeLayout;
    private String flag = "";
    private LinearLayout mLinearLayout;
    /**
     * Width of the display in pixels, taken in initViews and used by showImageDate to size every
     * thumbnail.
     */
    private int screenWidth;
    private String stateBtnOk;

    /**
     * One picture entry as parsed by fastjson; PicURL is appended to Consts.getIMG_URL to build
     * the address that is loaded and later handed to the browser.
     */
    public static class ItemImage implements Serializable {
        private static final long serialVersionUID = -5138035240123973685L;

        public String PicURL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_checksto;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The display width is taken once here so showImageDate can divide it into five equal
        // thumbnail sides.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);

        cs_tv = (TextView) findViewById(R.id.cs_code);

        iv1_a = (ImageView) findViewById(R.id.iv1_a);
        iv1_b = (ImageView) findViewById(R.id.iv1_b);
        iv1_c = (ImageView) findViewById(R.id.iv1_c);
        iv1_d = (ImageView) findViewById(R.id.iv1_d);
        iv1_e = (ImageView) findViewById(R.id.iv1_e);

        iv2_a = (ImageView) findViewById(R.id.iv2_a);
        iv2_b = (ImageView) findViewById(R.id.iv2_b);
        iv2_c = (ImageView) findViewById(R.id.iv2_c);
        iv2_d = (ImageView) findViewById(R.id.iv2_d);
        iv2_e = (ImageView) findViewById(R.id.iv2_e);

        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeconfirm_ok);
        mLinearLayout=(LinearLayout)findViewById(R.id.mLinearLayout01);
        // The add order fixes the mapping of views a to e onto indexes 0 to 4, which showImageDate
        // relies on.
        iv1.add(iv1_a);
        iv1.add(iv1_b);
        iv1.add(iv1_c);
        iv1.add(iv1_d);
        iv1.add(iv1_e);

        iv2.add(iv2_a);
        iv2.add(iv2_b);
        iv2.add(iv2_c);
        iv2.add(iv2_d);
        iv2.add(iv2_e);
    }

    @Override
    protected void initData() {
        cs_code = getIntent().getStringExtra("orderID");
        stateBtnOk = getIntent().getStringExtra("stateBtnOk");
        flag = getIntent().getStringExtra("flag");
        // StringUtils.equals treats null as unequal to "0", so a missing flag extra also shows
        // mLinearLayout; the confirm area additionally needs stateBtnOk to be exactly "1".
        if(!StringUtils.equals("0", flag)){
            mLinearLayout.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.equals("0", flag) && StringUtils.equals("1", stateBtnOk)) {
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
        cs_tv.setText("订单号：" + cs_code);
        mTitle.setText("查看验货凭证");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        load();
    }

    private void load() {
        // i takes the values 2 and then 4 and stops at 6, so exactly two requests go out, one per
        // picture type; each is handled on its own, so either may finish first.
        for (int i = 2; i <= 4; i += 2) {
            showImage(i);
        }
    }

    //确认订单OK
    public void submit(View v) {
        // memberId is inherited from BaseActivity.
        String url = "https://net.example:446/api/Order/ConfirmOrderByClient";

        // Only OrderID and MemberID are signed, in the insertion order a LinkedHashMap keeps,
        // together with the timestamp; the same values are then sent as form parameters next to ts
        // and sign.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("OrderID", cs_code);
        map.put("MemberID", memberId);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        final Dialog dlg = DailogUtil.showLoadingDialog(this);
        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("OrderID", cs_code)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss the dialog first, so it closes whether the
                        // request fails or returns.
                        dlg.dismiss();
                        ToastUtil.showShort(GetCheckStoActivity.this, "网络错误");
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        dlg.dismiss();
                        ResponseModel responseModel = JSON.parseObject(info,ResponseModel.class);
                        // The literal comes first, so a null status falls into the failure branch;
                        // only "0" closes the screen, and any other status leaves it open for
                        // another try.
                        if ("0".equals(responseModel.getStatus())) {
                            ToastUtil.showShort(GetCheckStoActivity.this, "确认成功");
                            finish();
                        } else {
                            ToastUtil.showShort(GetCheckStoActivity.this, "确认失败，请重新操作");
                        }
                    }
                });
    }

    // 获取图片
    private void showImage(int postion) {
        String url = "https://net.example:446/api/Order/GetOrderPic";
        // Same signing scheme as submit, with PicType set to the number passed in, which load
        // passes as 2 or 4.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("OrderID", cs_code);
        map.put("PicType", String.valueOf(postion));
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        // Each call opens its own dialog, so the two requests from load show two overlapping
        // dialogs, each closed by its own callback.
        final Dialog dialog = DailogUtil.showLoadingDialog(this);
        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("OrderID", cs_code)
                .addParams("PicType", String.valueOf(postion))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtil.showShort(GetCheckStoActivity.this, "网络错误");
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        dialog.dismiss();
                        // postion is passed on so showImageDate knows which row the pictures
                        // belong to.
                        showImageDate(info, postion);
                    }
                });
    }

    private void showImageDate(String info, int postion) {
        // Type 4 fills the first row through iv1 and imga_list; any other type, here 2, fills the
        // second row through iv2 and imgb_list.
        if (postion == 4) {
            iva_list = JSON.parseArray(info, ItemImage.class);
            int iva_listSize;
            // Capped at five because each row has five views: 7 entries show the first 5, while 3
            // entries show views a to c and leave d and e as the layout set them.
            if (iva_list.size() > 5) {
                iva_listSize = 5;
            } else {
                iva_listSize = iva_list.size();
            }
            for (int k = 0; k < iva_listSize; k++) {
                // The loop index is copied into a final local so each click listener opens the
                // browser at its own picture.
                final int num = k;
                iv1.get(k).setVisibility(View.VISIBLE);
                iva_param = iv1.get(k).getLayoutParams();
                // Each thumbnail becomes a square one fifth of the width left after 60 dp is taken
                // off: at 1080 px width and density 3, 60 dp is 180 px, so the side is (1080 -
                // 180) / 5 = 180 px.
                iva_param.height = (screenWidth - DipUtil.dip2px(this, 60.0F)) / 5;
                iva_param.width = (screenWidth - DipUtil.dip2px(this, 60.0F)) / 5;
                // The full URL is inserted at index k, so the list handed to the browser is in the
                // same order as the thumbnails.
                imga_list.add(k, Consts.getIMG_URL(this) + iva_list.get(k).PicURL);
                // 先添加这部分路径 方便后期跳转到页面进行展示
                ImageUtil.showPhotoToImageView(this, 200, 200, iv1.get(k), R.drawable.moren, Consts.getIMG_URL(this) + iva_list.get(k).PicURL);
                iv1.get(k).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole row list is passed with the tapped index.
                        jumptoActivity(num, imga_list);
                    }
                });
            }
        } else {
            ivb_list = JSON.parseArray(info, ItemImage.class);
            int ivb_listSize;
            if (ivb_list.size() > 5) {
                ivb_listSize = 5;
            } else {
                ivb_listSize = ivb_list.size();
            }
            for (int f = 0; f < ivb_listSize; f++) {
                final int num = f;
                iv2.get(f).setVisibility(View.VISIBLE);
                ivb_param = iv2.get(f).getLayoutParams();
                ivb_param.height = (screenWidth - DipUtil.dip2px(this, 60.0F)) / 5;
                ivb_param.width = (screenWidth - DipUtil.dip2px(this, 60.0F)) / 5;
                imgb_list.add(f, Consts.getIMG_URL(this) + ivb_list.get(f).PicURL);
                ImageUtil.showPhotoToImageView(this, 200, 200, iv2.get(f), R.drawable.moren, Consts.getIMG_URL(this) + ivb_list.get(f).PicURL);
                iv2.get(f).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumptoActivity(num, imgb_list);
                    }
                });
            }
        }
    }

    /**
     * Full picture URLs for the first and second rows in display order; the click listeners read
     * these lists when tapped.
     */
    public List<String> imga_list = new ArrayList<>();
    public List<String> imgb_list = new ArrayList<>();

    private void jumptoActivity(int num, List<String> list_img) {
        Intent intent = new Intent();
        // The URL list is sent as one JSON string under "PicUrlInfo_imaurl", and the starting
        // position under "index".
        intent.putExtra("PicUrlInfo_imaurl", JSON.toJSONString(list_img));
        intent.putExtra("index", num);
        intent.setClass(this, BrowsePicAndVideoActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Only the back bar is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
        }

    }
}
