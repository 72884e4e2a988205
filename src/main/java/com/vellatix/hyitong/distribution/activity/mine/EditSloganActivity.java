/*
 * Edits one text value in one of two modes chosen by the type extra. With type 1 it edits a note
 * locally and returns it; with any other value it edits a forwarding slogan and saves it through
 * EditSloganPresenterImp before returning. Both modes hand the trimmed text back to the caller as
 * the text extra with RESULT_OK. onClick shows mDialog right after starting a save, and
 * saveSuccess or saveError dismisses it.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.EditSloganPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.EditSloganView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.MaxLengthWatcherUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class EditSloganActivity extends BaseActivity implements View.OnClickListener, EditSloganView {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private EditText mEditInfo;
    private TextView mTextLength;
    private Button mBtn;
    private EditSloganPresenterImp presenterImp;

    private Dialog mDialog;
    /**
     * Holds the type extra. If the extra is absent it becomes null, which behaves like slogan mode
     * because every check uses "1".equals(type).
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.edit_slogan_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mEditInfo = (EditText) findViewById(R.id.edit_info);
        mTextLength = (TextView) findViewById(R.id.text_length);
        mBtn = (Button) findViewById(R.id.recommend_release_Save);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // count is the limit handed to MaxLengthWatcherUtil, while the label shows half of it.
        // Type 1 gives 200 and 0/100; any other type gives 80 and 0/40.
        int count = 80;
        if ("1".equals(type)) {
            mTitle.setText("备注");
            count = 200;
        } else {
            mTitle.setText("转发广告语");
        }
        // The incoming text is set and the cursor moved to its end before the watcher is attached.
        // This prefill therefore does not pass through the watcher, and the label starts at 0
        // whatever its length.
        mEditInfo.setText(getIntent().getStringExtra("text"));
        mEditInfo.setSelection(mEditInfo.length());
        mTextLength.setText("0/" + (count / 2));

        MaxLengthWatcherUtil maxLengthWatcher = new MaxLengthWatcherUtil(mEditInfo, count);
        maxLengthWatcher.setCountTV(mTextLength);
        mEditInfo.addTextChangedListener(maxLengthWatcher);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new EditSloganPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.recommend_release_Save:
                // Note mode skips validation and the network, so even a blank note is returned
                // (trimmed) to the caller.
                if ("1".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("text", mEditInfo.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                String slogan = mEditInfo.getText().toString().trim();
                if (StringUtils.isBlank(slogan)) {
                    toast("请输入转发广告语");
                    return;
                }
                // 广告语作为 JSON 字符串转义后拼接
                String condition = "{\"memberID\":\"" + memberId + "\"," + "\"slogan\":" + JSON.toJSONString(slogan) + "}";
                presenterImp.saveSlogan(condition);
                mDialog = DailogUtil.showLoadingDialog(this);
                break;
        }
    }

    /**
     * 请求成功
     *
     * @param info
     */
    @Override
    public void saveSuccess(String info) {
        // Both callbacks dismiss the dialog first, and the null check covers a dialog that was
        // never shown.
        if (mDialog != null) mDialog.dismiss();
        try {
            // The response is judged on resultCode, not status. On 0 the trimmed text is stored
            // under USER_SLOGAN and returned to the caller before the screen closes. A parse
            // failure ends in the catch, which only prints the trace and leaves the screen open
            // with no toast.
            ResponseModel model = JSON.parseObject(info, ResponseModel.class);
            if ("0".equals(model.getResultCode())) {
                ToastUtil.showShort(this, "保存成功");
                Pref.putString(this, "USER_SLOGAN", mEditInfo.getText().toString().trim());

                Intent intent = new Intent();
                intent.putExtra("text", mEditInfo.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShort(this, "保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络异常
     *
     * @param message
     */
    @Override
    public void saveError(String message) {
        if (mDialog != null) mDialog.dismiss();
        ToastUtil.showShort(this, "保存失败");
    }
}
