/*
 * Shows the member's notes in a paged list of 10 per page and lets the user sort, filter by
 * category and share. Every query starts in getCondition, which also opens a loading dialog and
 * builds the JSON request from the shared state (page, category, sort field and direction).
 * notePresenterImp sends the request and answers through the NoteView callbacks. The success
 * callback either replaces or extends `list`, and both callbacks close the dialog. The categories
 * are fetched once at start-up and fill a horizontal grid whose taps change `noteType` and
 * re-query page 1.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CropPhotoActivity;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.search.NoteAdapter;
import com.vellatix.hyitong.distribution.adapter.search.NotesTypeAdapter;
import com.vellatix.hyitong.distribution.model.GetDictModel;
import com.vellatix.hyitong.distribution.model.NoteInfoModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.NotePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.NoteView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, the presenter's view callback target and the pull
 * listener for the XListView, so all user input and server replies meet in one object.
 */
public class NoteActivity extends CropPhotoActivity implements View.OnClickListener, NoteView, XListView.IXListViewListener {
    private Dialog mShareDialog;
    private CommenShareAdapter commenShareAdapter;
    private LinearLayout menu_bar_back, mllNotesType, mllCreateDate, mllReadNum;
    private NotePresenterImp notePresenterImp;
    private XListView mLV;
    private TextView title_name;
    private ImageView menu_bar_common_btn, iv_createDate_order, mivNotesTypeOrder;
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private TextView mNodata_tv, mtvCreateDate, mtvNotesType, tvReadNum, mtvNodata;
    /**
     * Holds the page last requested. onLoadMore increments it before sending. A replacing result
     * resets it to 1, and an empty or failed load-more steps it back.
     */
    private int loadmorePage = 1;
    /**
     * Every getCondition call overwrites this field with a new loading dialog, so the callbacks
     * only dismiss the most recent one.
     */
    private Dialog dialog = null;
    private Handler mHandler = new Handler();
    private List<NoteInfoModel> list = new ArrayList<>();
    private List<NoteInfoModel> listmore = new ArrayList<>();
    private NoteAdapter noteAdapter;
    private GridView mNoteTypeGridView;
    private HorizontalScrollView mNoteTypeHorizontalScrollView;
    /**
     * Set to 1 by the creation-date tab and to 2 by the read-count tab.
     */
    private int orderByField = 1;//排序字段
    /**
     * The date tab toggles this between 0 and 1 (down arrow for 1, up arrow for 0), while the
     * read-count tab always sends 1.
     */
    private int orderByType = 1;//排序类别
    private int noteType = 0;//分类，0全部，1商城模板,2商品图文，3旅游图文，4用户回访，5行业图文,6热点图文
    /**
     * True while the category strip is open; each tap on the category tab flips it.
     */
    private boolean clickFlagNoteType = false;
    /**
     * Set by setDate; it is true only after the read-count tab was chosen. The next date tap then
     * forces orderByType to 0 before toggling, so returning to date sorting always starts at 1.
     */
    private boolean onClickCreateFlag = false;
    /**
     * Busy lock for the sort tabs. A tap sets it false, and it is set true again at the end of
     * getNoteSuccess and in getNoteEorr, so a second sort cannot be sent while one is in flight.
     */
    private boolean clickFlag = true;
    private NotesTypeAdapter notesTypeAdapter;
    /**
     * Categories from the server. At most the tapped entry has its click flag set, which the
     * adapter uses for highlighting.
     */
    List<GetDictModel> listNotesTyp = new ArrayList<>();

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.menu_bar_back://界面回退键
                finish();
                break;
            // The dialog is kept in the mShareDialog field because shareNoteList dismisses it
            // after the user picks a share target.
            case R.id.menu_bar_common_btn://分享按钮
                mShareDialog = DailogUtil.CommonShareDialog(this, R.layout.commen_share_layout);

                TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);

                GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                commenShareAdapter = new CommenShareAdapter(this, ShareButtonUtil.getShareButton("mall"));
                mGv.setAdapter(commenShareAdapter);

                mShareDialog.show();

                share_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mShareDialog.dismiss();
                    }
                });

                mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        ShareTitleModel date = (ShareTitleModel) commenShareAdapter.getItem(i);

                        // Shares the whole notes page, not a single note, using the share type of
                        // the chosen grid entry.
                        shareNoteList(date.getTitleType());
                    }
                });

                break;
            case R.id.ll_createDate:
                // Trace from a fresh screen: orderByType is 1 and onClickCreateFlag is false, so a
                // tap flips it to 0 and shows the up arrow. A second tap flips it back to 1 with
                // the down arrow.
                if (clickFlag) {
                    clickFlag = false;
                    if (onClickCreateFlag) {
                        orderByType = 0;
                    }
                    orderByField = 1;
                    if (orderByType == 0) {
                        orderByType = 1;
                        iv_createDate_order.setImageResource(R.drawable.screening_down);
                    } else if (1 == orderByType) {
                        orderByType = 0;
                        iv_createDate_order.setImageResource(R.drawable.screening_up);
                    }
                    setDate(mtvCreateDate, false);
                }
                break;
            case R.id.ll_notesType:
                if (clickFlag) {
                    // Each tap flips the category strip open or closed. The busy lock is taken and
                    // released within the same tap.
                    if (!clickFlagNoteType) {
                        clickFlagNoteType = true;
                    } else {
                        clickFlagNoteType = false;
                    }
                    clickFlag = false;
                    if (clickFlagNoteType) {
                        mivNotesTypeOrder.setImageResource(R.drawable.down1);
                        mtvNotesType.setTypeface(Typeface.DEFAULT_BOLD);
                        mNoteTypeHorizontalScrollView.setVisibility(View.VISIBLE);

                    } else {
                        mivNotesTypeOrder.setImageResource(R.drawable.down2);
                        mtvNotesType.setText("内容导航");
                        mtvNotesType.setTypeface(Typeface.DEFAULT);
                        mNoteTypeHorizontalScrollView.setVisibility(View.GONE);
                        // Closing the strip drops back to "all" (0). The list is re-queried from
                        // page 1 so it matches.
                        noteType = 0;
                        Refresh();
                    }
                    clickFlag = true;
                }
                break;
            case R.id.ll_readNum:
                // Read count has no toggle. setDate is given true here, so the date arrow resets
                // to neutral and the next date tap starts again from 1.
                if (clickFlag) {
                    clickFlag = false;
                    orderByField = 2;
                    orderByType = 1;
                    setDate(tvReadNum, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("NoteActivity", "1111");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLV = (XListView) findViewById(R.id.public_LV);
        mLV.setPullLoadEnable(true);
        //分享按钮
        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setImageResource(R.drawable.shared_grg_img);
        menu_bar_common_btn.setVisibility(View.VISIBLE);
        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        mllNotesType = (LinearLayout) findViewById(R.id.ll_notesType);
        mtvNotesType = (TextView) findViewById(R.id.tv_notesType);
        mivNotesTypeOrder = (ImageView) findViewById(R.id.iv_notesType_order);
        mllCreateDate = (LinearLayout) findViewById(R.id.ll_createDate);
        mtvCreateDate = (TextView) findViewById(R.id.tv_createDate);
        iv_createDate_order = (ImageView) findViewById(R.id.iv_createDate_order);
        mNoteTypeHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mNoteType_horizontalScrollView);
        mNoteTypeGridView = (GridView) findViewById(R.id.mNoteType_gridview);
        mllReadNum = (LinearLayout) findViewById(R.id.ll_readNum);
        tvReadNum = (TextView) findViewById(R.id.tv_readNum);
        mtvCreateDate.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void initData() {
        title_name.setText("领队笔记");
    }

    //显示加载框并生成查询条件
    private String getCondition(int loadmorePage) {
        JSONObject obj = new JSONObject();
        try {
            dialog = DailogUtil.showLoadingDialog(this);
            obj.put("currentPage", loadmorePage);//第几页
            obj.put("notesType", noteType);//分类，0全部，1商城模板,2商品图文，3旅游图文，4用户回访，5行业图文,6热点图文
            obj.put("pageSize", 10);//每页条数
            obj.put("memberID", memberId);//会员ID
            obj.put("orderByField", orderByField);//排序字段
            obj.put("orderByType", orderByType);//排序类别
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);//后退键
        mLV.setXListViewListener(this);
        menu_bar_common_btn.setOnClickListener(this);
        mllCreateDate.setOnClickListener(this);
        mllReadNum.setOnClickListener(this);
        mllNotesType.setOnClickListener(this);
    }

    //刷新
    private void Refresh() {
        String condition = getCondition(1);
        notePresenterImp.getEmployeeNotesList(condition);
    }

    //停止刷新
    private void onLoad() {
        mLV.stopRefresh();
        mLV.stopLoadMore();
    }

    @Override
    protected void initEventAndData() {
        // The presenter must exist before the first request. The first list query and the category
        // query are both sent here.
        notePresenterImp = new NotePresenterImp(this);
        //页面加载查询条件
        String condition = getCondition(loadmorePage);
        notePresenterImp.getEmployeeNotesList(condition);
        notePresenterImp.getNoteTypeList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The 500 ms delay lets the pull animation show before the refresh request is sent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Refresh();
                onLoad();
            }
        }, 500);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request. getNoteSuccess (empty page) or
                // getNoteEorr rolls it back, so the next load-more asks for the same page.
                loadmorePage = loadmorePage + 1;
                String condition = getCondition(loadmorePage);
                notePresenterImp.getEmployeeNotesList(condition);
                onLoad();
            }
        }, 500);
    }

    /**
     * 滑动刷新
     */
    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            private float mPosX;
            private float mPosY;
            private float mCurPosX;
            private float mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Compares against the last ACTION_MOVE position, not the ACTION_UP
                        // position.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            Refresh();
                        }
                        break;
                }

                return true;
            }
        });
    }

    //显示笔记列表或无数据布局
    private void paint() {
        if (list.size() == 0) {
            mLLnodata.setVisibility(View.VISIBLE);
            mLV.setVisibility(View.GONE);
            mNodata_iv.setImageResource(R.drawable.norecommend);
            mNodata_tv.setText("暂无笔记");
            setGestureListener(mLLnodata);
        } else {
            mLLnodata.setVisibility(View.GONE);
            mLV.setVisibility(View.VISIBLE);
            noteAdapter = new NoteAdapter(this, list);
            mLV.setAdapter(noteAdapter);
            noteAdapter.setOnItemClickListener(new NoteAdapter.OnItemClickListener() {

                @Override
                public void onRankClick(NoteInfoModel item) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "意见领袖传播排行榜");
                    intent.putExtra("employeeNotesID", item.getEmployeeNotesID() + "");
                    intent.setClass(NoteActivity.this, NoteRankActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onItemClick(NoteInfoModel item) {
                    String webViewUrl = "";
                    // Links containing "/member/gcm" are rebuilt from the text after "gcm/":
                    // ".../member/gcm/123" gives gCMID "123" and opens
                    // ".../member/gcmApp/123?memberID=…&employeeNotesID=…". Any other link opens
                    // unchanged.
                    if (item.getLinkUrl().contains("/member/gcm")) {
                        String gCMID = item.getLinkUrl().substring(item.getLinkUrl().indexOf("gcm/") + 4);
                        webViewUrl = "https://mobile.shop.example/member/gcmApp/" + gCMID + "?memberID=" + memberId + "&employeeNotesID=" + item.getEmployeeNotesID();
                    } else {
                        webViewUrl = item.getLinkUrl();
                    }
                    // The share URL always points at the note page, whatever the link type.
                    String shareUrl = "https://mobile.shop.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + item.getEmployeeNotesID();
                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl", webViewUrl);
                    intent.putExtra("shareUrl", shareUrl);
                    intent.putExtra("title", "图文设置及预览");
                    intent.putExtra("isShow", "1");
                    intent.putExtra("info", JSON.toJSONString(item));
                    intent.setClass(NoteActivity.this, EditNoteWebViewActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onShare(NoteInfoModel item) {
                    mShareDialog = DailogUtil.CommonShareDialog(NoteActivity.this, R.layout.commen_share_layout);

                    TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);

                    GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                    commenShareAdapter = new CommenShareAdapter(NoteActivity.this, ShareButtonUtil.getShareButton("mall"));
                    mGv.setAdapter(commenShareAdapter);

                    mShareDialog.show();

                    share_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mShareDialog.dismiss();
                        }
                    });

                    mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            ShareTitleModel date = (ShareTitleModel) commenShareAdapter.getItem(i);

                            shareJump(item, date.getTitleType());

                        }
                    });
                }
            });
        }
    }

    //设置排序的字体和图片并重新查询
    private void setDate(TextView tv_view, boolean createFlag) {
        onClickCreateFlag = createFlag;
        mtvCreateDate.setTypeface(Typeface.DEFAULT);
        tvReadNum.setTypeface(Typeface.DEFAULT);
        tv_view.setTypeface(Typeface.DEFAULT_BOLD);
        if (onClickCreateFlag) {
            iv_createDate_order.setImageResource(R.drawable.screening);
        }
        String condition = getCondition(1);
        notePresenterImp.getEmployeeNotesList(condition);
    }


    //分享笔记列表页
    public void shareNoteList(String shareType) {
        String shareurl = "https://mobile.shop.example/notes/employeeNotesPage?memberID=" + memberId;
        String mImgUrl = Pref.getString(this, "MemberImgURL", "");
        ShareDialogUtil.shareDialogDate(this, "HotKeyShare", "", Pref.getString(this, "USER_NAME", ""), mImgUrl, shareurl, "", shareType);

        mShareDialog.dismiss();
    }

    //分享单条笔记
    public void shareJump(NoteInfoModel item, String shareType) {
        String shareurl = "https://mobile.shop.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + item.getEmployeeNotesID();
        ShareDialogUtil.shareDialogDate(this, "HotKeyShare", "", item.getShowTitle(), item.getPicUrl(), shareurl, "", shareType);
        mShareDialog.dismiss();
    }

    @Override
    public void getNoteSuccess(String info, String signFlag) {
        dialog.dismiss();
        try {
            JSONObject object = new JSONObject(info);
            object.getInt("count");
            String date = object.getString("list");
            // A JSON null or empty "list" becomes "[]", so both paths below parse an empty array
            // instead of failing.
            if ("null".equals(date) || StringUtils.isEmpty(date)) {
                date = "[]";
            }
            // "1".contains(signFlag) is true for "1" and also for an empty flag. Those replace the
            // list and repaint; any other flag appends the page.
            if ("1".contains(signFlag)) {
                loadmorePage = 1;
                list.clear();
                if (!StringUtils.isEmpty(date))
                    list.addAll(JSON.parseArray(date, NoteInfoModel.class));
                paint();
            } else {
                listmore = JSON.parseArray(date, NoteInfoModel.class);
                // An empty extra page undoes the page advance, scrolls to the bottom and shows a
                // toast. It returns before clickFlag is set true.
                if (listmore.size() == 0) {
                    loadmorePage--;
                    mLV.setSelection(mLV.getCount());
                    ToastUtil.showShort(this, "没有新的数据啦");
                    return;
                }
                // Appends in server order and updates the existing adapter, keeping the scroll
                // position.
                for (int i1 = 0; i1 < listmore.size(); i1++) {
                    list.add(listmore.get(i1));
                }
                noteAdapter.update(list);
            }
            clickFlag = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNoteEorr(int position, String result) {
        // A failed request closes the loading dialog, frees the sort tabs, and undoes the page
        // advance of onLoadMore, so the same page is asked for again.
        dialog.dismiss();
        clickFlag = true;
        if (loadmorePage > 1) {
            loadmorePage--;
        }
    }

    @Override
    public void getNoteRankSuccess(String result) {

    }

    @Override
    public void getNoteRankEorr(int position, String result) {

    }

    @Override
    public void getNotesTypeSuccess(String result) {
        Log.e("NoteActivity", result);
        // All flags are cleared so that no category starts highlighted.
        listNotesTyp = JSON.parseArray(result, GetDictModel.class);
        for (GetDictModel getDictModel : listNotesTyp) {
            getDictModel.setClickFalg(false);
        }
        // An empty category list leaves the grid without an adapter, so opening the strip shows
        // nothing.
        if (!listNotesTyp.isEmpty()) {
            notesTypeAdapter = new NotesTypeAdapter(this, listNotesTyp);
            mNoteTypeGridView.setAdapter(notesTypeAdapter);
            int size = listNotesTyp.size();
            int length = 90;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // One column per category, each 90 dp wide plus 5 dp of room, converted to pixels.
            // With 4 categories at density 2 the grid is 4×95×2 = 760 px wide with 180 px columns.
            // NO_STRETCH keeps that width, so the single row scrolls inside the
            // HorizontalScrollView.
            int gridviewWidth = (int) (size * (length + 5) * density);
            int itemWidth = (int) (length * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mNoteTypeGridView.setLayoutParams(params);
            mNoteTypeGridView.setColumnWidth(itemWidth);
            mNoteTypeGridView.setHorizontalSpacing(2);
            mNoteTypeGridView.setStretchMode(GridView.NO_STRETCH);
            mNoteTypeGridView.setNumColumns(size);

            notesTypeAdapter.setOnItemClickListener(new NotesTypeAdapter.OnItemClickListener() {
                @Override
                public void onGradViewItemClick(GetDictModel item) {
                    // The tab label shows the category name. The code is matched by exact name to
                    // 1–6; a name not listed leaves noteType unchanged.
                    mtvNotesType.setText(item.getDictName());
                    if (item.getDictName().equals("商城模板")) {
                        noteType = 1;
                    } else if (item.getDictName().equals("商品图文")) {
                        noteType = 2;
                    } else if (item.getDictName().equals("旅游图文")) {
                        noteType = 3;
                    } else if (item.getDictName().equals("用户回访")) {
                        noteType = 4;
                    } else if (item.getDictName().equals("行业图文")) {
                        noteType = 5;
                    } else if (item.getDictName().equals("热点图文")) {
                        noteType = 6;
                    }
                    // Clears every flag and sets only the entries whose name equals the tapped
                    // one, then re-queries page 1 with the new category.
                    for (GetDictModel getDictModel : listNotesTyp) {
                        getDictModel.setClickFalg(false);
                        if (item.getDictName().equals(getDictModel.getDictName())) {
                            getDictModel.setClickFalg(true);
                        }
                    }
                    notesTypeAdapter.update(listNotesTyp);
                    Refresh();
                }
            });
        }
    }

    @Override
    public void getNotesTypeError(String result) {

    }
}
