/*
 * Lets the user edit a product's selling-point text and choose whether basic and detail
 * information go in front of it, with a read-only preview and character count updated live, then
 * submits the choice. initData seeds the editor, the checkboxes and the preview from a JSON model
 * passed as the "cInfo" extra, and every edit or checkbox toggle rebuilds the preview through
 * setmInfo2. Submitting sends the product ID, member ID, both flags and the trimmed selling point
 * through the presenter created in initEventAndData. saveSuccess or saveError then close the
 * loading dialog and report the result.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.SquarePatternShareContentModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.EditShareTextPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.EditShareTextView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

/**
 * 编辑文字页面
 */
public class EditShareTextActivity extends BaseActivity implements View.OnClickListener, EditShareTextView {

    private EditText mInfo;

    private LinearLayout mLinGoBack;

    private TextView mTitle;

    private LinearLayout mLL_CB1;
    private CheckBox mCB1;
    private LinearLayout mLL_CB2;
    private CheckBox mCB2;
    private EditText mInfo2;
    private Button mSubmit;
    private Dialog mDailog;
    private String productID;
    /**
     * Both flags are kept as the strings "true" or "false", read from the model and sent in the
     * request unchanged. Checks compare against "true", so any other value, null included, counts
     * as off.
     */
    private String ifContainBasicInfo = "false";
    private String ifContainDetailsInfo = "false";
    /**
     * When this is null, setmInfo2 adds no basic or detail text to the preview.
     */
    private SquarePatternShareContentModel mShareInfo;
    private TextView tv_num;
    private EditShareTextPresenterImp presenterImp;

    @Override
    public int getLayoutId() {
        return R.layout.edit_sharetext_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);

        mLL_CB1 = (LinearLayout) findViewById(R.id.ll_checkBox1);
        mCB1 = (CheckBox) findViewById(R.id.checkBox1);

        mLL_CB2 = (LinearLayout) findViewById(R.id.ll_checkBox2);
        mCB2 = (CheckBox) findViewById(R.id.checkBox2);
        mInfo = (EditText) findViewById(R.id.textinfo);
        mInfo2 = (EditText) findViewById(R.id.textinfo2);
        // With its key listener removed, the preview can't be typed into and changes only through
        // setmInfo2.
        mInfo2.setKeyListener(null);
        mSubmit = (Button) findViewById(R.id.Btn_Submit);
        tv_num = (TextView) findViewById(R.id.tv_num);

    }

    @Override
    protected void initData() {
        mTitle.setText("编辑文字");
        try {
            productID = getIntent().getStringExtra("productID");
            // A failure here or in any later step is printed, and the rest of the screen is left
            // unseeded.
            mShareInfo = JSON.parseObject(getIntent().getStringExtra("cInfo"), SquarePatternShareContentModel.class);
            if (null != mShareInfo.getSellingPoint()) {
                mInfo.setText(mShareInfo.getSellingPoint());
            }
            mInfo.setSelection(mInfo.getText().length());
            ifContainBasicInfo = mShareInfo.getIfContainBasicInfo();
            ifContainDetailsInfo = mShareInfo.getIfContainDetailsInfo();
            if ("true".equals(ifContainBasicInfo)) {

                mCB1.setChecked(true);
            } else {

                mCB1.setChecked(false);
            }
            if ("true".equals(ifContainDetailsInfo)) {
                mCB2.setChecked(true);
            } else {
                mCB2.setChecked(false);
            }
            if (null != mShareInfo.getShareConent()) {
                // The preview is first seeded from the stored share content rather than assembled
                // by setmInfo2.
                mInfo2.setText(mShareInfo.getShareConent());
            }
            tv_num.setText(mInfo2.getText().length() + "个字");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mLL_CB1.setOnClickListener(this);
        mLL_CB2.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        mInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview is rebuilt on every change, so the count in tv_num follows the typed
                // text.
                setmInfo2();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    protected void initEventAndData() {
        presenterImp = new EditShareTextPresenterImp(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_Submit:
                getProductShareContentInfo();
                break;
            case R.id.ll_checkBox1:
                // Tapping anywhere on the row toggles the box, and the string flag flips together
                // with it so the two always agree.
                if (mCB1.isChecked()) {
                    ifContainBasicInfo = "false";
                    mCB1.setChecked(false);
                } else {
                    ifContainBasicInfo = "true";
                    mCB1.setChecked(true);
                }
                setmInfo2();
                break;
            case R.id.ll_checkBox2:
                if (mCB2.isChecked()) {
                    ifContainDetailsInfo = "false";
                    mCB2.setChecked(false);
                } else {
                    ifContainDetailsInfo = "true";
                    mCB2.setChecked(true);
                }
                setmInfo2();
                break;
            case R.id.menu_bar_back:
                finish();
                break;
        }

    }

    /**
     * 提交
     */
    private void getProductShareContentInfo() {
        // values are escaped by the JSON builder so user text cannot break the payload
        JSONObject shareJson = new JSONObject(true);
        // Only the flags and the trimmed selling point are sent, not the assembled preview text,
        // and the ordered JSONObject keeps the keys in this insertion order.
        shareJson.put("productID", String.valueOf(productID));
        shareJson.put("memberID", String.valueOf(memberId));
        shareJson.put("ifContainBasicInfo", String.valueOf(ifContainBasicInfo));
        shareJson.put("ifContainDetailsInfo", String.valueOf(ifContainDetailsInfo));
        shareJson.put("sellingPoint", mInfo.getText().toString().trim());
        String shareInfo = shareJson.toJSONString();
        presenterImp.saveShareContentInfo(shareInfo);
        // Both saveSuccess and saveError dismiss this dialog.
        mDailog = DailogUtil.showLoadingDialog(this);

    }

    private void setmInfo2() {
        String infoStr = mInfo.getText().toString().trim();
        // Details are prepended first and basic info second, so the result reads basic, then
        // details, then the typed text. For example, base "A", details "B" and typed " C " give
        // "ABC" and a count of 3.
        if ("true".equals(ifContainDetailsInfo) && null != mShareInfo) {
            infoStr = mShareInfo.getProductDetailsInfo() + infoStr;
        }
        if ("true".equals(ifContainBasicInfo) && null != mShareInfo) {
            infoStr = mShareInfo.getProductBaseInfo() + infoStr;
        }
        mInfo2.setText(infoStr);
        tv_num.setText(mInfo2.getText().length() + "个字");

    }


    @Override
    public void saveSuccess(String result) {
        mDailog.dismiss();
        try {
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            // Only a result code of "0" counts as success and closes the screen; any other code
            // shows the failure toast and leaves it open, and a parse failure is printed with no
            // toast.
            if ("0".equals(responseModel.getResultCode())) {
                //保存成功
                ToastUtil.showShort(this, "保存成功");
                finish();
            } else {
                ToastUtil.showShort(this, "保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveError(String message) {
        mDailog.dismiss();
        // Every transport failure shows the same fixed text, and the message argument isn't
        // displayed.
        ToastUtil.showShort(this, "网络错误");
    }
}
