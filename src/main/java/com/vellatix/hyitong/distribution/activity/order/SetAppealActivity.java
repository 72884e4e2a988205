/*
 * Lets the user file an appeal against an order. The order number and shop name come from intent
 * extras, and the appeal type is picked from a list fetched from the server. The appeal is then
 * posted as a JSON string together with a timestamp and a signature. The type list has to arrive
 * before its dialog can open. Tapping a row in that dialog writes the chosen code into dictCodestr
 * and the chosen name into the dictcodeName label, and sumbit() reads both of them later.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

/**
 * 申诉
 */
public class SetAppealActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private TextView ss_tv, tv_buyer,dictcodeName;
    private EditText et;
    private Button btn;
    /**
     * ss_code and ss_buyer hold the intent extras. dictCodestr and dictNamestr hold the last type
     * tapped in the dialog, and dictCodestr is what sumbit() sends as AppealType.
     */
    private String ss_code, ss_buyer, dictCodestr, dictNamestr;
    private LinearLayout dictcodeLayout;
    /**
     * Replaced on each type-list response; the adapter reads from this same list reference.
     */
    private List<ItemChannel> dictlist;
    private MyAdapter adapter;
    /**
     * Kept as a field so that a row's click listener inside the adapter can dismiss the dialog.
     */
    private Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.view_shenshu;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        ss_tv = (TextView) findViewById(R.id.ss_code);
        tv_buyer = (TextView) findViewById(R.id.ss_buyer);
        et = (EditText) findViewById(R.id.ss_note);
        btn = (Button) findViewById(R.id.ss_sumbit);
        dictcodeLayout = (LinearLayout) findViewById(R.id.DictcodeLayout);
        dictcodeName = (TextView) findViewById(R.id.DictcodeName);
    }

    @Override
    protected void initData() {
        // If an extra is absent, getStringExtra returns null, and the string concatenation below
        // shows the text "null".
        ss_code = getIntent().getStringExtra("orderID");
        ss_buyer = getIntent().getStringExtra("buyerName");
        ss_tv.setText("订单号：" + ss_code);
        tv_buyer.setText("店铺：" + ss_buyer);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        dictcodeLayout.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
        // Routes the three views registered in initListener by their id.
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.ss_sumbit:
                sumbit();
                break;
            case R.id.DictcodeLayout:
                getAppealTypeList();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the reason first and the type second, showing a toast and returning at the first
     * empty one. Because of trim(), input made only of spaces counts as empty.
     */
    private void sumbit() {
        // 输入申述理由
        String appealComments = et.getText().toString().trim();
        // The type name is read from the on-screen label rather than from dictNamestr, so the
        // label text is what gets checked and sent as AppealTypeName.
        String appealDcodeName = dictcodeName.getText().toString().trim();
        if (StringUtils.isEmpty(appealComments)) {
            ToastUtil.showShort(this, "请输入申诉理由");
            return;
        }
        // 选择申诉类型
        if (StringUtils.isEmpty(appealDcodeName)){
            ToastUtil.showShort(this, "请选择申诉类型");
            return;
        }

        // When the label shows this exact name, the code sent becomes "1", overriding whatever
        // code the tapped row set.
        if (appealDcodeName.equals("商品与类型不符")){
            dictCodestr = "1";
        }

        // The loading dialog is dismissed in both the error callback and the response callback.
        final Dialog dlg = DailogUtil.showLoadingDialog(this);
        // 由序列化生成，避免用户输入破坏 JSON 结构
        LinkedHashMap<String, String> appealMap = new LinkedHashMap<>();
        appealMap.put("OrderID", String.valueOf(ss_code));
        appealMap.put("MemberID", String.valueOf(memberId));
        appealMap.put("AppealType", String.valueOf(dictCodestr));
        appealMap.put("AppealTypeName", appealDcodeName);
        appealMap.put("AppealComments", appealComments);
        // LinkedHashMap keeps insertion order, so the JSON keys appear in the order they were put,
        // starting with OrderID and then MemberID.
        String AppealInfo = JSON.toJSONString(appealMap);
        String url = "https://api.appeal-service.example:446/api/Order/SubmitAppeal";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The signing map holds only AppealInfo, which is the same value posted as a parameter
        // below. ts and sign are passed separately to the signer and the request.
        map.put("AppealInfo",AppealInfo);

        String timestamp = CommonUtil.getTimestamp();
        // The signature is built from the parameter map plus the timestamp, which is also sent as
        // "ts".
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("AppealInfo",AppealInfo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                ToastUtil.showShort(SetAppealActivity.this, "网络错误");
            }

            @Override
            public void onResponse(String info, int id) {
                dlg.dismiss();
                // Only a status of "0" counts as success and closes the screen; any other status
                // leaves the form open so the user can resubmit.
                ResponseModel dataModel = JSON.parseObject(info, ResponseModel.class);
                if("0".equals(dataModel.getStatus())){
                    ToastUtil.showShort(SetAppealActivity.this,"提交成功");
                    finish();
                }else{
                    ToastUtil.showShort(SetAppealActivity.this,"提交失败，请重新提交");
                }
            }
        });

    }

    /**
     * 请求投诉类型
     */
    private void getAppealTypeList() {
        // A GET request with no business parameters, so an empty map is signed together with the
        // timestamp.
        String url = "https://api.appeal-service.example:446/api/Order/GetAppealTypeList";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.get()
                .url(url)
                .addParams("ts",timestamp)
                .addParams("sign",sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(SetAppealActivity.this,"网络错误");
            }

            // The response is the list of appeal types; the dialog lists them.
            @Override
            public void onResponse(String response, int id) {
                // The body is parsed as a JSON array of ItemChannel. Each tap on the type row
                // triggers a new request and opens a new dialog over the freshly replaced list.
                dictlist = JSON.parseArray(response, ItemChannel.class);
                Dialog();
            }
        });

    }

    /**
     * Builds a new dialog and adapter on every call, hides the title view, and lists the current
     * dictlist.
     */
    private void Dialog() {
        View viewCountry = View.inflate(this, R.layout.dialog_listview,
                null);
        TextView Txt=(TextView) viewCountry.findViewById(R.id.dialog_listview_TxtTitle);
        Txt.setVisibility(View.GONE);
        ListView LV =(ListView) viewCountry.findViewById(R.id.dialog_listview_LV);
        adapter= new MyAdapter(this,dictlist);
        LV.setAdapter(adapter);
        dialog = new Dialog(this,R.style.common_dialog);
        dialog.setContentView(viewCountry);
        dialog.show();
    }

    /**
     * Shows one row per ItemChannel. The outer class's type fields are set from whichever row is
     * tapped.
     */
    public class MyAdapter extends BaseAdapter implements View.OnClickListener{
        Context mContext;
        List<ItemChannel> data;

        MyAdapter(Context context, List<ItemChannel> list) {
            mContext = context;
            data = list;
        }

        /**
         * Swaps in a new list and asks the ListView to redraw.
         */
        public void update(List<ItemChannel> uplist){
            data=uplist;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemChannel titem = (ItemChannel) getItem(position);
            // Inflates and tags a holder only when no recycled row is given; recycled rows reuse
            // the holder stored in their tag.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.country_dialog_item,null);
                ViewHolder vh = new ViewHolder();
                vh.Txt = (TextView) convertView.findViewById(R.id.dialog_item_Txt);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.Txt.setGravity(Gravity.CENTER);
            // The row text is the code, then "、", then the name; for example, code "2" and name
            // "X" display as "2、X".
            vh.Txt.setText(titem.dictCode+"、"+titem.dictName);
            // The listener is set again on every bind, so a recycled row always refers to the item
            // currently at its position.
            vh.Txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dictCodestr = titem.dictCode;
                    dictNamestr = titem.dictName;
                    dictcodeName.setText(dictNamestr);
                    dialog.dismiss();
                }
            });
            return convertView;
        }

        @Override
        public void onClick(View v) {

        }
    }

    private static class ViewHolder {
        TextView Txt;
    }

    /**
     * fastjson fills these public fields from the JSON keys of the same names; a key that is
     * missing leaves its field null.
     */
    public static class ItemChannel implements Serializable {
        private static final long serialVersionUID = -5973738813661537487L;
        public String dictCode,dictName;
    }



}
