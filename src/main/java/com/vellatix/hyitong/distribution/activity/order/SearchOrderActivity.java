/*
 * Collects a search term and returns it to the activity that started this screen. A non-blank,
 * trimmed entry is put in the result intent under "SearchWords" with RESULT_OK before finishing.
 * Back finishes without setting a result, so the caller receives the default cancelled result.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener
{
    private RelativeLayout mBack;
    private RelativeLayout mSearchBtn;
    private EditText mSearchContent;

    @Override
    public int getLayoutId() {
        return R.layout.search_order_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBack               = (RelativeLayout) findViewById(R.id.search_back_menu);
        mSearchBtn          = (RelativeLayout) findViewById( R.id.search_btn_menu);

        mSearchContent      = (EditText)findViewById( R.id.input_search);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.search_back_menu:
                finish();
                break;

            case R.id.search_btn_menu:
                // Trimming means input made only of spaces counts as empty and shows the toast
                // instead of returning.
                String searchWords =mSearchContent.getText().toString().trim();
                if(TextUtils.isEmpty(searchWords)){
                    ToastUtil.showShort(this, "请输入搜索内容");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("SearchWords", searchWords);
                // The caller reads the term in its onActivityResult under the key "SearchWords".
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }
}
