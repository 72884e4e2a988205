/*
 * Loads the read ranking of one note through NotePresenterImp and shows it in a list. initData
 * takes the note id from the launching intent. initEventAndData opens a loading dialog and asks
 * the presenter for the rank, using memberId and that id. getNoteRankSuccess closes the dialog,
 * writes the total read count, and either fills the list through NoteRankAdapter or shows the
 * no-data layout. Only the back button is wired, and the other view and list callbacks do nothing.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.search.NoteRankAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.NoteAllReadRankModel;
import com.vellatix.hyitong.distribution.model.NoteReadRankModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.NotePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.NoteView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Description : 意见领袖
 */
public class NoteRankActivity extends BaseActivity implements View.OnClickListener, NoteView, XListView.IXListViewListener {
    //listview控件
    private ListView mLV;
    // 无信息布局
    private LinearLayout mLLnodata;
    private ImageView mNodata_iv;
    private TextView mNodata_tv;
    private LinearLayout menu_bar_back;
    private TextView title_name;
    private ImageView menu_bar_common_btn;
    private Dialog dialog = null;

    private TextView mtvNodata;
    private NoteRankAdapter noteAdapter;
    /**
     * Starts empty and is replaced only by a non-null server sub-list, so the emptiness check in
     * getNoteRankSuccess always has a list to test.
     */
    private List<NoteReadRankModel> list = new ArrayList<>();
    private  TextView tx_readAllNum;
    private String employeeNotesID;
    private LinearLayout mllCreateDate;
    private TextView mtvCreateDate;
    private LinearLayout mllReadNum;
    private TextView tvReadNum;
    private NotePresenterImp notePresenterImp;
    private ImageView iv_createDate_order;

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener in initListener, so it is the only
        // id handled.
        switch (v.getId()) {
            case R.id.menu_bar_back:
                this.finish();
                break;

        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_note_rank_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLV = (ListView) findViewById(R.id.public_LV);

        //无信息布局
        mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
        mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
        mNodata_tv = (TextView) findViewById(R.id.nodata_tv);

        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        title_name = (TextView) findViewById(R.id.title_name);
        tx_readAllNum = (TextView) findViewById(R.id.tx_readAllNum);
        mllCreateDate = (LinearLayout) findViewById(R.id.ll_createDate);
        mtvCreateDate = (TextView) findViewById(R.id.tv_createDate);
        iv_createDate_order = (ImageView) findViewById(R.id.iv_createDate_order);
        mllReadNum = (LinearLayout) findViewById(R.id.ll_readNum);
        tvReadNum= (TextView) findViewById(R.id.tv_readNum);
    }


    @Override
    protected void initData() {
        title_name.setText("意见领袖传播排行榜");
        // Null when the intent carries no such extra; it is passed to the presenter unchanged.
        employeeNotesID=getIntent().getStringExtra("employeeNotesID");
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);
    }


    private void Refresh() {

    }
    @Override
    protected void initEventAndData() {
        notePresenterImp=new NotePresenterImp(this);
        // The first call creates and shows the dialog; if one already exists it is dismissed
        // instead of being shown again.
        if(dialog==null){
            dialog=DailogUtil.showLoadingDialog(this);
        }else{
            dialog.dismiss();
        }
        // memberId is inherited from BaseActivity; a successful answer is handled in
        // getNoteRankSuccess.
        notePresenterImp.getNoteReadRank(memberId,employeeNotesID);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void paint() {

    }

    @Override
    public void getNoteSuccess(String info, String signFlag) {

    }

    @Override
    public void getNoteEorr(int position, String result) {

    }

    @Override
    public void getNoteRankSuccess(String result) {
        // Dismissed before parsing, so the dialog closes even when the result cannot be read.
        dialog.dismiss();
        try {
            // A blank result skips parsing and leaves list as it was, which from the initial empty
            // list leads to the no-data layout.
            if(StringUtils.isNotBlank(result)){
                NoteAllReadRankModel bean=JSON.parseObject(result,NoteAllReadRankModel.class);
                // Example: a readAllNum of 120 puts 120 into the total-reads sentence.
                tx_readAllNum.setText("该笔记已累计阅读达"+bean.getReadAllNum()+"次");
                // A null sub-list keeps the earlier list rather than clearing it.
                if(bean.getSubList()!=null){
                    list=bean.getSubList();
                }
            }

            if (!list.isEmpty() && list.size() != 0) {
                mLLnodata.setVisibility(View.GONE);
                mLV.setVisibility(View.VISIBLE);

                // A fresh adapter is built on every successful answer.
                noteAdapter = new NoteRankAdapter(NoteRankActivity.this, list);
                mLV.setAdapter(noteAdapter);
            } else {
                mLLnodata.setVisibility(View.VISIBLE);
                mLV.setVisibility(View.GONE);
                mNodata_iv.setImageResource(R.drawable.norecommend);
                mNodata_tv.setText("暂无排行榜信息");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getNoteRankEorr(int position, String result) {

    }

    @Override
    public void getNotesTypeSuccess(String result) {

    }

    @Override
    public void getNotesTypeError(String result) {

    }


}
