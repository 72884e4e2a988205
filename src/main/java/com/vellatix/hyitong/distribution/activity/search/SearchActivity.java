/*
 * Lets the user type a keyword or pick one from a saved history, then either opens the commodity
 * distribution screen or returns the keyword to the caller, depending on the "search_type" extra.
 * History is kept in preferences as one comma-separated string, under one key for "class" searches
 * and another for every other type. saveSearchHistroyInfo moves a new keyword to the front,
 * getSearchHistory shows up to ten entries, and delSearchHistory empties the string. initData
 * reads the type first, and load() and the history methods all branch on it later. Picking a
 * history row calls load() directly without saving it again.
 */
package com.vellatix.hyitong.distribution.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.distribution.adapter.search.SearchAutoAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 提供搜索功能，在这里也储存了搜素的历史记录
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener{
    private ListView mList_history_View;
    private EditText input_search;
    private RelativeLayout search_btn_menu;
    private LinearLayout lin_content;
    private ImageView Img_search_del;
    private TextView search_txt_history_info;
    private RelativeLayout search_back_menu;
    private ImageView mClear;


    private SearchAutoAdapter mSearchAutoAdapter;
    /**
     * Keyword handed on by load(). It is set from the input box when the search button is pressed,
     * or from a tapped history row. It stays empty when a "class" search runs with no text.
     */
    private String SearchWords = "";
    private List<String> lists;
    //获取跳转过来的类型，是分类的还是商品的标签
    private String type;
    /**
     * Preference key holding the comma-separated history of "class" searches.
     */
    public final static String class_history = "search_class_history";
    /**
     * Preference key holding the history for every search type other than "class".
     */
    public final static String recommend_history = "search_recommend_history";
    /**
     * Filled in initData from the stored history, skipping blank and "null" entries. Unlike
     * getSearchHistory, it applies no ten-item cap.
     */
    private List<String> hislist = new ArrayList<String>();
    private StringBuffer hisBuffer = new StringBuffer();
    private String history;
    private String[] tmphistory = new String[]{};
    /**
     * When true, an empty keyword skips the empty-input branch in onClick and is saved and loaded
     * like a typed one.
     */
    private boolean searchflag = false;
    /**
     * Request code matched in onActivityResult; a result with this code is forwarded to this
     * screen's own caller.
     */
    private final int START_SEARCH_TYPECODE = 10011;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mList_history_View = (ListView) findViewById(R.id.findwork_LV_Sea);
        input_search = (EditText) findViewById(R.id.input_search);
        search_btn_menu = (RelativeLayout) findViewById(R.id.search_btn_menu);
        lin_content = (LinearLayout) findViewById(R.id.lin_content);
        Img_search_del = (ImageView) findViewById(R.id.Img_search_del);
        search_txt_history_info = (TextView) findViewById(R.id.search_txt_history_info);
        search_back_menu = (RelativeLayout) findViewById(R.id.search_back_menu);
        mClear = (ImageView) findViewById(R.id.clear);
    }

    @Override
    protected void initData() {
        // The hint and the history key are both chosen from this value, and load() and the history
        // methods branch on it later.
        type = getIntent().getStringExtra("search_type");
        try {
            //查看缓存
            if ("class".equals(type)) {
                input_search.setHint("请输入分类名称");
                // Defaulting to null here, unlike the "" default used elsewhere, lets a
                // never-saved history skip the parsing block entirely.
                history = Pref.getString(this,class_history,null);
            } else {
                input_search.setHint("请输入商品名称");
                history = Pref.getString(this,recommend_history,null);
            }
            if (history != null) {
                hisBuffer.append(history);
                if(StringUtils.isNotBlank(history)){
                    // A blank string is not split, so tmphistory stays an empty array and nothing
                    // is painted. For example, "a,b," splits to [a, b] because trailing empty
                    // pieces are dropped.
                    tmphistory = history.split(",");
                }
                if (tmphistory.length > 0) {
                    for (int i = 0; i < tmphistory.length; i++) {
                        // The stored string may hold blank pieces or the literal text "null", and
                        // neither is shown.
                        if (StringUtils.isNotBlank(tmphistory[i]) && !"null".equals(tmphistory[i])) {
                            hislist.add(tmphistory[i]);
                        }
                    }
                    paintSearch(hislist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the block above threw. It re-reads the same key and, once the adapter
        // exists, replaces the list painted above with at most ten entries.
        getSearchHistory();//查看所有历史记录
    }

    @Override
    protected void initListener() {
        mClear.setOnClickListener(this);
        search_btn_menu.setOnClickListener(this);
        Img_search_del.setOnClickListener(this);
        search_back_menu.setOnClickListener(this);

        input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only toggles the clear icon. The icon shows when the trimmed text is non-blank,
                // so typing spaces alone keeps it hidden.
                String date = input_search.getText().toString().trim();
                if(StringUtils.isNotBlank(date)){
                    mClear.setVisibility(View.VISIBLE);
                }else{
                    mClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                // Emptying the box fires onTextChanged, which hides this clear icon again.
                input_search.setText("");
                break;
            case R.id.search_back_menu:
                finish();
                break;
            case R.id.Img_search_del:
                delSearchHistory();
                break;
            case R.id.search_btn_menu:             //选择搜索按钮
                // The keyboard is hidden before the text is read, whichever branch follows.
                CommonUtil.hideKeyBoard(this);
                SearchWords = "" + this.input_search.getText().toString().trim();
                // Empty input is accepted only for "class" searches, which return an empty keyword
                // to the caller. Other types show a toast and the screen stays open.
                if (TextUtils.isEmpty(SearchWords) && searchflag == false) {
                    if("class".equals(type)){
                        input_search.setText("");
                        load();
                    }else{
                        ToastUtil.showShort(this, "请输入搜索内容");
                    }
                } else {
                    // The box is cleared before load(); SearchWords already holds the keyword.
                    input_search.setText("");
                    // The two literal labels "搜全库" and "搜个人" are searched but never written to
                    // history.
                    if (!"搜全库".equals(SearchWords) && !"搜个人".equals(SearchWords)) {
                        saveSearchHistroyInfo(SearchWords);                                    //保存关键词
                    }

                    //跳转到搜索界面
                    load();
                }
                break;
        }
    }

    /**
     * Ends the screen in one of three ways keyed on type. "home" opens
     * CommodityDistributionActivity with the keyword and an empty buyerID, while "pro" and "class"
     * both return RESULT_OK with SearchWords. For any other type nothing happens and the screen
     * stays open, even though a typed keyword has already been saved and cleared.
     */
    public void load() {
        //根据来源类型决定跳转或返回结果
        if ("home".equals(type)) {
            //跳转到页面
            Intent intent = new Intent(this, CommodityDistributionActivity.class);
            intent.putExtra("buyerID", "");
            intent.putExtra("SearchWords", SearchWords);
            intent.putExtra("title", "商品推广");
            startActivity(intent);
            // Finishing after startActivity keeps this search screen off the back stack.
            finish();
        } else if ("pro".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("SearchWords", SearchWords);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("class".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("SearchWords", SearchWords);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 删除搜索历史
     */
    private void delSearchHistory() {
        // Stores an empty string rather than removing the key, so later reads see blank history
        // and getSearchHistory shows the empty-info text.
        if ("class".equals(type)) {
            Pref.putString(this, class_history,"");
        } else {
            Pref.putString(this, recommend_history,"");
        }
        // The adapter keeps its rows; the list is only hidden until the next paintSearch call
        // replaces them.
        lin_content.setVisibility(View.GONE);
        Img_search_del.setVisibility(View.GONE);
        search_txt_history_info.setVisibility(View.VISIBLE);
    }

    /**
     * 本地保存搜集
     */
    private void saveSearchHistroyInfo(String searchHistory) {
        String oldHistory;
        String historyInfo;
        if ("class".equals(type)) {
            oldHistory = Pref.getString(this,class_history,"");
        } else {
            oldHistory = Pref.getString(this,recommend_history,"");
        }
        // An empty stored string splits to a single "" element, so the keyword is still put first;
        // the blank element is dropped when joining. Worked example: stored "a,b,c," and keyword
        // "b" give [a, b, c]. The first "b" is removed and re-inserted at the front, and "b,a,c,"
        // is written back. The stored list has no length cap.
        String[] tmpHistory = oldHistory.split(",");
        ArrayList<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (searchHistory.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, searchHistory);
        }

        if (history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                // Blank entries are skipped, and each kept entry is followed by a comma.
                if (StringUtils.isNotBlank(history.get(i))) {
                    sb.append(history.get(i) + ",");
                }
            }
            historyInfo = sb.toString();
        } else {
            // The list is empty only when the stored text was commas alone, such as ",", which
            // splits to nothing. The insert above is then skipped, and the keyword alone is
            // written.
            historyInfo = searchHistory + ",";
        }

        if ("class".equals(type)) {
            Pref.putString(this,class_history,historyInfo);
        } else {
            Pref.putString(this,recommend_history,historyInfo);
        }
    }

    /**
     * 获得所有的历史记录
     */
    private void getSearchHistory() {
        String history;
        if ("class".equals(type)) {
            history = Pref.getString(this,class_history,"");
        } else {
            history = Pref.getString(this,recommend_history,"");
        }
        String[] tmphistory = new String[]{};
        // Blank history leaves tmphistory empty, which takes the else branch and shows the
        // empty-info text instead of the list.
        if (StringUtils.isNotBlank(history)) {
            tmphistory = history.split(",");
        }
        lists = new ArrayList<>();
        if (tmphistory.length > 0) {
            int length;
            if (tmphistory.length > 10) {
                length = 10;//最多显示十条
            } else {
                length = tmphistory.length;
            }
            // Only the first ten split entries are examined, and blank ones among them are
            // skipped, so fewer than ten rows may appear.
            for (int i = 0; i < length; i++) {
                if (StringUtils.isNotBlank(tmphistory[i])) {
                    lists.add(tmphistory[i]);
                }
            }
            // The list is painted even if every examined entry was blank, which shows an empty
            // list rather than the empty-info text.
            paintSearch(lists);
        } else {
            lin_content.setVisibility(View.GONE);
            Img_search_del.setVisibility(View.GONE);
            search_txt_history_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绘制搜索框信息
     *
     * @param lists
     */
    private void paintSearch(List<String> lists) {
        // Shows the list and delete icon and hides the empty-info text, whatever the list size,
        // including zero.
        lin_content.setVisibility(View.VISIBLE);
        Img_search_del.setVisibility(View.VISIBLE);
        search_txt_history_info.setVisibility(View.GONE);
        // The adapter is created and bound once; later calls only swap in the new list through
        // updateAdapter.
        if (mSearchAutoAdapter == null) {
            mSearchAutoAdapter = new SearchAutoAdapter(this, lists);
            mList_history_View.setAdapter(mSearchAutoAdapter);
        } else {
            mSearchAutoAdapter.updateAdapter(lists);
        }
        // The listener is set again on every call. A tapped row becomes SearchWords and goes
        // straight to load() without being moved to the front of the history.
        mList_history_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SearchWords = (String) parent.getAdapter().getItem(position);
                load();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Results other than RESULT_OK are ignored, and this screen stays open.
         if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case START_SEARCH_TYPECODE:
                // Relays the "CodeInfo" string from the child screen as this screen's own
                // RESULT_OK result, then closes the screen.
                String codeInfo = data.getStringExtra("CodeInfo");
                Intent intent = new Intent();
                intent.putExtra("CodeInfo",codeInfo);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
