/*
 * Collects free-text feedback and submits it through ComplaintProposalPresenterImp, which reports
 * back through onSuccess or onError. A TextWatcher keeps a running count label and cuts input that
 * grows past maxNumber characters. initData reads the member id from Pref and initEventAndData
 * creates the presenter; the submit click relies on both having run.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.ComplaintProposalPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.ComplaintProposalView;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

public class ComplaintProposalActivity extends BaseActivity implements View.OnClickListener, ComplaintProposalView {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private EditText mFeebackContent;
    private TextView mTextFeebackText;
    private Button mFeebackBtn;
    //最大输入长度
    private int maxNumber = 200;
    //最小输入长度
    private int mixNumber = 0;
    private ComplaintProposalPresenterImp presenterImp;
    /**
     * Read once in initData from the MEMBERID preference, with null as the default argument, and
     * passed unchanged to the presenter.
     */
    private String memberID;
    /**
     * onTextChanged fires before afterTextChanged for each edit, so temp already holds the current
     * text when the length check reads it.
     */
    TextWatcher mTextwatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // mixNumber is 0, so the label is just the current length over a literal 200. For
            // example, 15 typed characters show 15/200. The literal does not follow maxNumber if
            // that field changes.
            int num = mixNumber + s.length();
            mTextFeebackText.setText(num + "/200");
            editStart = mFeebackContent.getSelectionStart();
            editEnd = mFeebackContent.getSelectionEnd();
            // This runs only once the text exceeds 200 characters. It deletes from one before the
            // selection start up to the selection end, which for a plain cursor is the character
            // just typed. It then writes the shortened text back and restores the cursor position
            // taken before the delete.
            if (temp.length() > maxNumber) {
                toast("你的输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;   //光标位置
                // setText re-enters this watcher, which recomputes the label for the shortened
                // text.
                mFeebackContent.setText(s);
                mFeebackContent.setSelection(tempSelection);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.complaint_proposal_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mFeebackContent = (EditText) findViewById(R.id.user_feeback_tx);
        mTextFeebackText = (TextView) findViewById(R.id.user_feeback_text);
        mFeebackBtn = (Button) findViewById(R.id.user_feeback_button);
    }

    @Override
    protected void initData() {
        memberID = Pref.getString(this, "MEMBERID", null);
        mTitle.setText("投诉建议");
        mTextFeebackText.setText(mixNumber + "/200");
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mFeebackBtn.setOnClickListener(this);
        mFeebackContent.addTextChangedListener(mTextwatcher);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new ComplaintProposalPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.user_feeback_button:
                // Only empty text is rejected. Text made only of spaces passes TextUtils.isEmpty
                // and is sent as is.
                String opinion = mFeebackContent.getText().toString();
                if (TextUtils.isEmpty(opinion)) {
                    toast("请输入反馈意见！");
                    return;
                }
                presenterImp.feedBack(memberID, opinion);
                break;
        }
    }

    /**
     * 请求成功
     *
     * @param model
     */
    @Override
    public void onSuccess(ResponseModel model) {
        try {
            // Success means the status field equals the string 0. Any other value, including null,
            // shows the failure toast and keeps the screen open with the text intact.
            if ("0".equals(model.getStatus())) {
                ToastUtil.showShort(this, "提交成功！");
                finish();
            } else {
                ToastUtil.showShort(this, "提交失败！");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求异常
     *
     * @param message
     */
    @Override
    public void onError(String message) {
        // A failed request leaves the typed text in place, so the user can submit again.
        ToastUtil.showShort(this, "提交失败！");
    }
}
