/*
 * Edits one piece of text handed in through the launching Intent and hands the result back to the
 * caller. initViews binds the widgets, and initData reads the title, flag, length, content and
 * hint extras from those widgets, so it needs initViews to have run first. initData then picks
 * which button and counter to show, and initListener wires the handlers. For the "links" and
 * "channellinks" flags, confirm checks the text against a URL pattern before returning
 * "dataConent" and "linkType" with RESULT_OK; the checkbox and the confirm handler share linkType.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.MaxLengthWatcherUtil;
import com.vellatix.hyitong.distribution.utils.Pref;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class EditTextActivity extends BaseActivity implements View.OnClickListener {


    private String memerId,content,flag,slogan;
    private TextView mText,title_name,mNotes;
    private EditText mETConent;
    /**
     * length is the maximum input length taken from the Intent; textLength is the length of the
     * starting content, used only for the first counter text.
     */
    private int length,textLength;
    private CheckBox mCbTaobaoUrl;
    private Button mBrnConfirm,mBtnSave;
    private LinearLayout menu_bar_back,mLLCburl;
    /**
     * Stays "0" unless the "links" flag loads it from the Intent or the checkbox sets it to "1" or
     * "2"; confirm always returns it.
     */
    private String linkType = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxmenuedit_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        menu_bar_back = (LinearLayout)findViewById(R.id.menu_bar_back);
        title_name = (TextView)findViewById(R.id.title_name);
        mBtnSave = (Button) findViewById(R.id.save_btn);
        mLLCburl = (LinearLayout)findViewById(R.id.ll_cburl);
        mCbTaobaoUrl = (CheckBox)findViewById(R.id.cb_TaobaoUrl);
        mNotes = (TextView)findViewById(R.id.notes);
        mText = (TextView)findViewById(R.id.text_info);
        mETConent = (EditText)findViewById(R.id.edit_menuconent);
        mBrnConfirm = (Button)findViewById(R.id.menu_bar_common);
        mBrnConfirm.setVisibility(View.VISIBLE);


    }

    @Override
    protected void initData() {

        memerId = Pref.getString(this, "MEMBERID", null);
        String title=this.getIntent().getStringExtra("title");
        title_name.setText(title);
        flag=getIntent().getStringExtra("flag");
        // If the extra is absent, length is 0, so setDate's LengthFilter would admit no typed
        // characters.
        length=getIntent().getIntExtra("length",0);
        content=getIntent().getStringExtra("content");
        String hint=getIntent().getStringExtra("hint");
        mETConent.setHint(""+hint);
        if ("链接分享广告语".equals(title)){
            mBtnSave.setVisibility(View.VISIBLE);
        }else {
            mBrnConfirm.setText("确认");
            mBrnConfirm.setVisibility(View.VISIBLE);
        }

        // The "content" extra must be present, since a null content throws here.
        textLength= content.length();
        mETConent.setText(content);
        // Moves the cursor to the end of the prefilled text.
        mETConent.setSelection(mETConent.getText().length());
        if ("advert_languare".equals(flag)||"channellinks".equals(flag)){
            setDate();
        }else if ("links".equals(flag)){
            // A missing extra leaves linkType null, which takes the unchecked branch below.
            linkType = getIntent().getStringExtra("linkType");
            mLLCburl.setVisibility(View.VISIBLE);
            mNotes.setVisibility(View.VISIBLE);
            setDate();
            if("2".equals(linkType)){
                mCbTaobaoUrl.setChecked(true);
                mCbTaobaoUrl.setButtonDrawable(R.drawable.green_check);
            }else {
                mCbTaobaoUrl.setChecked(false);
                mCbTaobaoUrl.setButtonDrawable(R.drawable.close);
            }
        }else if ("关键字".equals(title)){
            mETConent.addTextChangedListener(new MaxLengthWatcherUtil(mETConent, 40));
        }

    }

    /**
     * Shows the counter, caps input at length characters and keeps the counter live through
     * editWatcher; for example, content "abc" with length 20 first shows "3/20".
     */
    private void setDate() {
        mText.setText( textLength+ "/" + length);
        mText.setVisibility(View.VISIBLE);
        mETConent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        mETConent.addTextChangedListener(editWatcher);
    }

    @Override
    protected void initListener() {

        menu_bar_back.setOnClickListener(this);
        // Any toggle replaces the initial linkType: checked gives "2", unchecked gives "1".
        mCbTaobaoUrl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mCbTaobaoUrl.setButtonDrawable(R.drawable.green_check);
                    linkType = "2";
                }else {
                    mCbTaobaoUrl.setButtonDrawable(R.drawable.close);
                    linkType = "1";
                }
            }
        });
        mBrnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before the URL check and before it is returned.
                String dataConent = mETConent.getText().toString().trim();
                // Only the two link flags are validated; other flags return any text, including
                // empty.
                if ("links".equals(flag)||"channellinks".equals(flag)){
                    Boolean isUrl = IsUrl(dataConent);
                    if (!isUrl){
                        if ("links".equals(flag)){
                            toast("请输入正确商品原链接！");
                        }else {
                            toast("请输入正确转运网站！");
                        }

                        // Returning here keeps the screen open, so the caller gets no result until
                        // the input passes.
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("dataConent",dataConent);
                intent.putExtra("linkType",linkType);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slogan = mETConent.getText().toString().trim();
                // StringUtils.isBlank treats whitespace-only input as blank, so that input also
                // gets the toast.
                if (StringUtils.isBlank(slogan)){
                    toast("请输入链接分享广告语");
                    return;
                }
            }
        });
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back bar is handled; the buttons and checkbox have their own listeners.
        switch (v.getId()){
            case R.id.menu_bar_back:
                finish();
                break;

        }
    }
    /**
     * Counts untrimmed characters, so leading or trailing spaces count toward the shown total.
     */
    TextWatcher editWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            mText.setText(s.length() + "/" + length);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * 正则验证URL
     */
    public static boolean IsUrl(String url) {
        String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";
        return match(regex, url);
    }

    /**
     * 匹配正则表达式
     */
    private static boolean match(String regex, String str) {
        // The pattern is compiled again on every call, and matches() requires the whole string to
        // fit, not just a prefix.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
