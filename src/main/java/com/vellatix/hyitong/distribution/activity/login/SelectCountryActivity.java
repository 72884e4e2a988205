/*
 * Shows a country picker: a presenter fetches the countries as a JSON string, which is parsed into
 * CountryModel objects. Each item is tagged with the upper-case first spelling letter of its name,
 * the list is sorted with PinyinComparator04 and it is shown in a RecyclerView. Tapping a row
 * returns that country's standard code and country code to the caller as an OK result and closes
 * the screen. A loading dialog covers the request and is dismissed on success or failure.
 */
package com.vellatix.hyitong.distribution.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.selectcity.SelectCountryAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.CountryModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.login.SelectCountryPresenterImp;
import com.vellatix.hyitong.distribution.mvp.presenter.login.SelctCountryPresenter;
import com.vellatix.hyitong.distribution.mvp.view.login.SelectCountryView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.SpellUtil;
import com.vellatix.hyitong.distribution.view.PinyinComparator04;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家Activity
 */

public class SelectCountryActivity extends BaseActivity implements View.OnClickListener ,SelectCountryView{

    private LinearLayout menu_bar_back;
    private TextView title_name;
    private RecyclerView mRecyclerView;
    private SelectCountryAdapter mSelectCountryAdapter;
    private PinyinComparator04 pinyinComparator;
    private SelctCountryPresenter mSelctCountryPresenter;
    private Dialog mDialog;
    
    /**
     * Replaced wholesale by the parsed server list in loadDataSuccess; the initial empty list is
     * never displayed.
     */
    private List<CountryModel> countryModel_list = new ArrayList<CountryModel>();
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        menu_bar_back = (LinearLayout)findViewById(R.id.menu_bar_back);
        title_name = (TextView)findViewById(R.id.title_name);

        mRecyclerView = (RecyclerView)findViewById(R.id.release_rc);

        pinyinComparator = new PinyinComparator04();
    }

    @Override
    protected void initData() {

        title_name.setText("选择国家或地区");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    
    }

    @Override
    protected void initListener() {
        menu_bar_back.setOnClickListener(this);

    }

    @Override
    protected void initEventAndData() {
        // The presenter reports back through loadDataSuccess or loadDataError, and both dismiss
        // mDialog, so the dialog must exist by the time a response arrives.
        mSelctCountryPresenter = new SelectCountryPresenterImp(this);
        mSelctCountryPresenter.getCountry();

        mDialog = DailogUtil.showLoadingDialog(this);// 加载Dialog
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_bar_back :
                finish();
                break;
        }
    }

    @Override
    public void loadDataSuccess(Object tData) {
        mDialog.dismiss();

        Gson gson = new Gson();
        // tData is expected to be the raw JSON array string; the cast fails if the presenter
        // passes any other type.
        countryModel_list = gson.fromJson((String) tData, new TypeToken<List<CountryModel>>() {}.getType());
        paint(countryModel_list);

    }

    @Override
    public void loadDataError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onFailure(Throwable e) {
        mDialog.dismiss();
        Log.d("mrs","-----------------onFailure-----------");
    }

    @Override
    public void onError(String message) {

    }

    private void paint(List<CountryModel> list) {
        CityOrderABC(list);
        setAdapter(list);
    }

    /**
     * Sets CityOrder on each item in place and then sorts that same list, so the adapter and the
     * click handler both see the sorted order. For a name such as "China" only "C" is converted,
     * giving key "C"; an empty name is converted as it is. countryName must be non-null, since
     * equals is called on it.
     */
    private void CityOrderABC(final List<CountryModel> list) {
        String key;
        for (int i = 0; i < list.size(); i++) {
            String cName = list.get(i).countryName;
            if (cName.equals("")) {
                key = SpellUtil.converterToFirstSpell(cName);
            } else {
                key = SpellUtil.converterToFirstSpell(cName.substring(0, 1));
            }
            list.get(i).CityOrder = key.toUpperCase();
        }
        Collections.sort(list, pinyinComparator);
    }

    private void setAdapter(final List<CountryModel> listdate) {

        mSelectCountryAdapter = new SelectCountryAdapter(listdate, SelectCountryActivity.this);
        // 设置数据源
        mRecyclerView.setAdapter(mSelectCountryAdapter); 
        
        // 实现Click 回调
        mSelectCountryAdapter.setOnItemClickListener(new SelectCountryAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes the sorted list that was given to the adapter, so it matches
                // the row the user tapped.
                CountryModel countryModel = listdate.get(position);
                Intent intent = new Intent();
                // The caller reads these back under the keys "scode" and "ccode".
                intent.putExtra("scode",countryModel.getStandardCode());
                intent.putExtra("ccode",countryModel.getCountryCode());
                
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }
}
