package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.AccountModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.GetAccountPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.GetAccountView;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史提现账户：列出用过的银行卡账户，点一项把它（extra "info"，AccountModel 的 JSON）交回上一页；
 * 可删除账户。
 */
public class GetAccountActivity extends BaseActivity implements View.OnClickListener, GetAccountView {

    /** 账户类型："1" 银行卡 */
    private static final String ACCOUNT_TYPE = "1";

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private ListView mListView;
    private LinearLayout mNoData;
    private TextView mNoDataText;
    private Dialog loading;
    private GetAccountPresenterImp presenterImp;
    /**
     * Backs the adapter. Call paint() after every change so the list and the no-data view agree.
     */
    private List<AccountModel> list = new ArrayList<>();
    private AccountAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.get_account_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mListView = (ListView) findViewById(R.id.account_list);
        mNoData = (LinearLayout) findViewById(R.id.layout_nodata);
        mNoDataText = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initData() {
        mTitle.setText("历史账户");
        mNoDataText.setText("暂无历史账户");
        adapter = new AccountAdapter();
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new GetAccountPresenterImp(this);
        // Dismissed in onGetInfoSuccess or onGetInfoError.
        loading = DailogUtil.showLoadingDialog(this);
        presenterImp.loadBankInfo(memberId, ACCOUNT_TYPE);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly, because the adapter reads the same list.
                intent.putExtra("info", JSON.toJSONString(list.get(position)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
        }
    }

    private void deleteDialog(final AccountModel model) {
        final Dialog dialog = DailogUtil.CommonDialog(this, "您确定要删除吗？");
        Button cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button ok = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // model travels with the request and returns in onSuccess, so the same element can
                // be removed.
                presenterImp.delete(model.getMaid(), model);
            }
        });
        dialog.show();
    }

    private void paint() {
        adapter.notifyDataSetChanged();
        // An empty list shows the no-data layout in place of the list.
        mNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 账户列表 */
    @Override
    public void onGetInfoSuccess(String response) {
        if (loading != null) {
            loading.dismiss();
        }
        try {
            // Cleared before parsing, so a parse error leaves an empty list and the no-data view.
            list.clear();
            List<AccountModel> accounts = JSON.parseArray(response, AccountModel.class);
            if (accounts != null) {
                list.addAll(accounts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paint();
    }

    @Override
    public void onGetInfoError(String message) {
        if (loading != null) {
            loading.dismiss();
        }
        ToastUtil.showShort(this, "网络错误");
        // Repaints with the current list, which is empty on the first load.
        paint();
    }

    /** 删除结果：resultCode "0" 时从列表中去掉该账户 */
    @Override
    public void onSuccess(String response, AccountModel recorder) {
        try {
            // A null or unparseable response throws here and is reported as a failed delete.
            ResponseModel r = JSON.parseObject(response, ResponseModel.class);
            if ("0".equals(r.getResultCode())) {
                // recorder is the object getView read from list, so it is found here.
                list.remove(recorder);
                paint();
                ToastUtil.showShort(this, "删除成功");
            } else {
                ToastUtil.showShort(this, "删除失败");
            }
        } catch (Exception e) {
            ToastUtil.showShort(this, "删除失败");
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShort(this, "网络错误");
    }

    // 本页不切换账户，以下回调不会到达
    @Override
    public void onSwitchSuccess(String response) {
    }

    @Override
    public void onSwitchError(String message) {
    }

    @Override
    public void onSwitchToTagertAccounSuccess(String response) {
    }

    @Override
    public void onSwitchToTagertAccounError(String message) {
    }

    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position, so ids shift after a delete.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final AccountModel model = list.get(position);
            ViewHolder vh;
            if (view == null) {
                view = LayoutInflater.from(GetAccountActivity.this).inflate(R.layout.get_account_item, null);
                vh = new ViewHolder();
                vh.holder = (TextView) view.findViewById(R.id.tv_card_holder);
                vh.bank = (TextView) view.findViewById(R.id.tv_bank_name);
                vh.number = (TextView) view.findViewById(R.id.tv_card_number);
                vh.delete = (TextView) view.findViewById(R.id.tv_delete);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.holder.setText(model.getCardHolder());
            vh.bank.setText(model.getBankName());
            vh.number.setText(model.getCardNumber());
            // Set on every bind so a recycled row deletes the account it now shows, not an earlier
            // one.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog(model);
                }
            });
            return view;
        }
    }

    private static class ViewHolder {
        TextView holder;
        TextView bank;
        TextView number;
        TextView delete;
    }
}
