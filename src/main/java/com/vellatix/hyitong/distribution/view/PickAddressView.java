package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.model.AddressModel;
import com.vellatix.hyitong.distribution.model.AddressModel.CityChildsBean;
import com.vellatix.hyitong.distribution.model.AddressModel.CityChildsBean.CountyChildsBean;
import com.vellatix.hyitong.distribution.model.AddressModel.CityChildsBean.CountyChildsBean.StreetChildsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 四级地区选择：顶部“取消”“确定”，下面四列滚轮依次为国家、省、市、区
 * （字段沿用 province/city/county/street 的名字）。
 * 选中上一级后，下一级的数据随之更新；没有下一级数据时该列为空，getSelectedText() 返回 ""。
 */
public class PickAddressView extends LinearLayout {

    /**
     * Public so the caller can attach click listeners to them.
     */
    public TextView ok;
    public TextView cancel;

    public Picker mProvincePicker;
    public Picker mCityPicker;
    public Picker mCountyPicker;
    public Picker mStreetPicker;

    /**
     * These hold the lists passed in or the model's own child lists, not copies.
     */
    public List<AddressModel> mProvinceDatas = new ArrayList<AddressModel>();
    public List<CityChildsBean> mCityData = new ArrayList<CityChildsBean>();
    public List<CountyChildsBean> mDistrictData = new ArrayList<CountyChildsBean>();
    public List<StreetChildsBean> mStreetData = new ArrayList<StreetChildsBean>();

    public PickAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(0xFFF2F2F2);
        cancel = createButton(context, "取消", 0xFF666666);
        ok = createButton(context, "确定", 0xFFE4393C);
        TextView space = new TextView(context);
        bar.addView(cancel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(space, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(HORIZONTAL);
        mProvincePicker = new Picker(context);
        mCityPicker = new Picker(context);
        mCountyPicker = new Picker(context);
        mStreetPicker = new Picker(context);
        columns.addView(mProvincePicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(mCityPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(mCountyPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(mStreetPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(columns, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each change rebuilds every column to its right, and each rebuilt column is reset to its
        // first entry.
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCity();
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCounty();
            }
        });
        mCountyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateStreet();
            }
        });
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return button;
    }

    /**
     * 设置地区数据（国家一级的列表）；为 null 时各列为空。
     */
    public void setData(List<AddressModel> data) {
        mProvinceDatas = data == null ? new ArrayList<AddressModel>() : data;
        List<String> names = new ArrayList<String>();
        for (AddressModel item : mProvinceDatas) {
            names.add(item.getName());
        }
        mProvincePicker.setItems(names);
        // Fills the city, district and street columns for the first entry in the top column.
        updateCity();
    }

    private void updateCity() {
        mCityData = new ArrayList<CityChildsBean>();
        // The isEmpty check is needed because an empty column still has one blank entry at index
        // 0, and get(0) would fail on the empty list.
        if (!mProvinceDatas.isEmpty() && mProvinceDatas.get(mProvincePicker.getSelected()).getCityChilds() != null) {
            mCityData = mProvinceDatas.get(mProvincePicker.getSelected()).getCityChilds();
        }
        List<String> names = new ArrayList<String>();
        for (CityChildsBean item : mCityData) {
            names.add(item.getName());
        }
        mCityPicker.setItems(names);
        updateCounty();
    }

    private void updateCounty() {
        mDistrictData = new ArrayList<CountyChildsBean>();
        if (!mCityData.isEmpty() && mCityData.get(mCityPicker.getSelected()).getCountyChilds() != null) {
            mDistrictData = mCityData.get(mCityPicker.getSelected()).getCountyChilds();
        }
        List<String> names = new ArrayList<String>();
        for (CountyChildsBean item : mDistrictData) {
            names.add(item.getName());
        }
        mCountyPicker.setItems(names);
        updateStreet();
    }

    private void updateStreet() {
        mStreetData = new ArrayList<StreetChildsBean>();
        if (!mDistrictData.isEmpty() && mDistrictData.get(mCountyPicker.getSelected()).getStreetChilds() != null) {
            mStreetData = mDistrictData.get(mCountyPicker.getSelected()).getStreetChilds();
        }
        List<String> names = new ArrayList<String>();
        for (StreetChildsBean item : mStreetData) {
            names.add(item.getName());
        }
        mStreetPicker.setItems(names);
    }

    /**
     * 一列滚轮：显示一组名称，getSelected() 为选中的下标，getSelectedText() 为选中的名称（空列为 ""）。
     */
    public static class Picker extends NumberPicker {

        private List<String> mItems = new ArrayList<String>();

        public Picker(Context context) {
            super(context);
            // Prevents the picker's text field from taking focus and opening the keyboard.
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setWrapSelectorWheel(false);
            // Starts with one blank entry, because NumberPicker needs at least one value.
            setItems(mItems);
        }

        void setItems(List<String> items) {
            mItems = items;
            // An empty list still gets one value, so the range is 0..0. Null names are shown as
            // "".
            String[] values = new String[items.isEmpty() ? 1 : items.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = items.isEmpty() || items.get(i) == null ? "" : items.get(i);
            }
            // 先清掉旧的显示值，再改范围，否则新范围比旧的显示值多时会出错
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(values.length - 1);
            setDisplayedValues(values);
            // Every new list starts at its first entry.
            setValue(0);
            // Changing the range can switch wrapping back on, so it is turned off again
            // afterwards.
            setWrapSelectorWheel(false);
        }

        public int getSelected() {
            return getValue();
        }

        public String getSelectedText() {
            // Returns the displayed value, so a null name reads as "".
            return mItems.isEmpty() ? "" : getDisplayedValues()[getValue()];
        }
    }
}
