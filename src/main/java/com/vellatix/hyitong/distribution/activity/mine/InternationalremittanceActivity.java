/*
 * Collects an international remittance request from a form, lets the user pick two countries from
 * a list fetched through the presenter, and submits the form as JSON. The base activity's hooks
 * set it up in order: views are looked up, the title and fee label are set, click listeners are
 * attached and the presenter is created. Clicking either country row records in type which row
 * asked, then requests the country list; onLoadSuccess builds a dialog and writes the chosen name
 * back into that row. Submit checks the required fields, serializes an
 * InternationalRemittanceModel and disables the button until onSubmitSuccess or onSubmitError
 * turns it back on.
 */
package com.vellatix.hyitong.distribution.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.common.MyCountryAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.CountryModel;
import com.vellatix.hyitong.distribution.model.InternationalRemittanceModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine.InternationalremittancePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.mine.InternationalremittanceView;
import com.vellatix.hyitong.distribution.utils.DipUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.util.List;

public class InternationalremittanceActivity extends  BaseActivity implements View.OnClickListener,InternationalremittanceView{
    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private Button mBtnSubmit;
    private LinearLayout LLSelectNationalRegion;
    private LinearLayout LLSelectCollectionaccount;
    private EditText mAmount;
    private EditText mJwshname;
    private EditText mRegistrationId;
    private EditText mOrganizationAddress;
    private EditText mSwifcode;
    private EditText mCorrespondentBankname;
    private EditText mCorrespondentBankaddress;
    private EditText mAccountnumbers;
    private EditText mAccountname;
    private EditText mPhone;
    private EditText mContactinfo;
    private EditText mEmail;
    private EditText mBranchcode;
    private EditText mBrankcode;
    private TextView mSelectNationalRegion;
    private TextView mSelectCollectionaccount;
    private TextView mPoundage;
    private View viewCountry;
    private Dialog dialogCountry;
    private MyCountryAdapter adapter;
    private List<CountryModel> mCountryList;
    /**
     * Records which row opened the country list: "1" for the business country row, "2" for the
     * collection account row. The dialog's item click reads it to decide which TextView gets the
     * chosen name.
     */
    private String type;
    private InternationalremittancePresenterImp presenterImp;
    /**
     * JSON of the last submitted form, set just before the presenter's submit call.
     */
    private String PayInfo;

    @Override
    public int getLayoutId() {
        return R.layout.international_remittance_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);//返回键
        mTitle = (TextView) findViewById(R.id.title_name);//title
        LLSelectNationalRegion = (LinearLayout) findViewById(R.id.LL_Select_NationalRegion);
        LLSelectCollectionaccount = (LinearLayout) findViewById(R.id.LL_Select_Collectionaccount);
        mSelectNationalRegion = (TextView) findViewById(R.id.Txt_Select_NationalRegion);
        mSelectCollectionaccount = (TextView) findViewById(R.id.Txt_Select_Collectionaccount);
        mAmount =(EditText) findViewById(R.id.ET_Amount);
        mJwshname =(EditText) findViewById(R.id.Jwsh_name);
        mRegistrationId =(EditText) findViewById(R.id.ET_RegistrationId);
        mOrganizationAddress =(EditText) findViewById(R.id.ET_OrganizationAddress);
        mSwifcode =(EditText) findViewById(R.id.ET_Swifcode);
        mCorrespondentBankname =(EditText) findViewById(R.id.ET_CorrespondentBank_name);
        mCorrespondentBankaddress =(EditText) findViewById(R.id.ET_CorrespondentBank_address);
        mAccountnumbers =(EditText) findViewById(R.id.ET_Account_numbers);
        mAccountname =(EditText) findViewById(R.id.ET_Account_name);
        mPhone =(EditText) findViewById(R.id.ET_Phone);
        mContactinfo =(EditText) findViewById(R.id.ET_Contact_info);
        mEmail =(EditText) findViewById(R.id.ET_Email);
        mBranchcode =(EditText) findViewById(R.id.ET_Branch_code);
        mBrankcode =(EditText) findViewById(R.id.ET_Brank_code);
        mBtnSubmit = (Button) findViewById(R.id.Btn_Submit);//提交按钮
        mPoundage = (TextView) findViewById(R.id.ET_Poundage);//手续费
    }

    @Override
    protected void initData() {
        mTitle.setText("国际汇付");
        // The fee text is read from Pref under internationalTransferFee only once, here, so a
        // later change to that preference shows only after the activity is created again.
        mPoundage.setText("国际汇付扣税"+ Pref.getString(this, "internationalTransferFee", null));
    }

    @Override
    protected void initListener() {
        LLSelectNationalRegion.setOnClickListener(this);
        LLSelectCollectionaccount.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mLinGoBack.setOnClickListener(this); // goback
    }

    @Override
    protected void initEventAndData() {
        // loadCountry and submit both go through this presenter, so they can only work after this
        // hook has run; its results come back to this activity through
        // InternationalremittanceView.
        presenterImp=new InternationalremittancePresenterImp(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.LL_Select_NationalRegion:
                // type has to be set before loadCountry, because the dialog built on the load
                // callback reads it when an item is tapped.
                type="1";
                loadCountry();
                break;
            case R.id.LL_Select_Collectionaccount:
                type="2";
                loadCountry();
                break;
            case  R.id.Btn_Submit:
                submit();
                break;
        }
    }

    private void loadCountry(){
        presenterImp.loadCountry();
    }
    private void submit(){
        // Checks stop at the first empty required field and show its prompt; registration id,
        // organization address, email, branch code and bank code are optional. The country checks
        // read the TextViews, which stay empty until a dialog choice fills them. Emptiness is
        // tested on the untrimmed text, so a field holding only spaces passes and is then sent as
        // an empty string after trim.
        if (TextUtils.isEmpty(mAmount.getText().toString())){
            toast("请输入金额");
            return;
        }else if (TextUtils.isEmpty(mJwshname.getText().toString())){
            toast("请输入境外商户企业名称");
            return;
        }else if (TextUtils.isEmpty(mSelectNationalRegion.getText().toString())){
            toast("请选择企业所在的国家/地区");
            return;
        }else if (TextUtils.isEmpty(mSwifcode.getText().toString())){
            toast("请输入SWIFTCODE");
            return;
        } else if (TextUtils.isEmpty(mCorrespondentBankname.getText().toString())){
            toast("请输入开户行名称");
            return;
        } else if (TextUtils.isEmpty(mCorrespondentBankaddress.getText().toString())){
            toast("请输入开户行地址");
            return;
        } else if (TextUtils.isEmpty(mAccountnumbers.getText().toString())){
            toast("请输入账户号");
            return;
        } else if (TextUtils.isEmpty(mAccountname.getText().toString())){
            toast("请输入账户名称");
            return;
        } else if (TextUtils.isEmpty(mSelectCollectionaccount.getText().toString())){
            toast("请选择收款账户所在的国家/地区");
            return;
        }else if (TextUtils.isEmpty(mPhone.getText().toString())){
            toast("请输入手机号");
            return;
        }else if (TextUtils.isEmpty(mContactinfo.getText().toString())){
           toast("请输入联络人信息");
            return;
        }
        InternationalRemittanceModel iRemittance= new InternationalRemittanceModel();
        // The member id comes from Pref under MEMBERID and is not checked here.
        iRemittance.setMemberID(Pref.getString(this, "MEMBERID", null));
        iRemittance.setAmount(mAmount.getText().toString().trim());
        iRemittance.setOBEName(mJwshname.getText().toString().trim());//境外商户企业名称
        iRemittance.setRegistrationNumber(mRegistrationId.getText().toString().trim());
        iRemittance.setBusinessCountry(mSelectNationalRegion.getText().toString().trim());
        iRemittance.setInstitutionsAddress(mOrganizationAddress.getText().toString().trim());
        iRemittance.setSWIFTCode(mSwifcode.getText().toString().trim());
        /*收款信息*/
        iRemittance.setSWIFTName(mCorrespondentBankname.getText().toString().trim());
        iRemittance.setSWIFTAddress(mCorrespondentBankaddress.getText().toString().trim());
        iRemittance.setAccountNumber(mAccountnumbers.getText().toString().trim());
        iRemittance.setAccountName(mAccountname.getText().toString().trim());
        iRemittance.setCollectionAccountCountries(mSelectCollectionaccount.getText().toString().trim());
        /*联络人信息*/
        iRemittance.setMobilePhone(mPhone.getText().toString().trim());//手机号
        iRemittance.setContactInfo(mContactinfo.getText().toString().trim());
        iRemittance.setEmail(mEmail.getText().toString().trim());
        iRemittance.setBranchCode(mBranchcode.getText().toString().trim());
        iRemittance.setBankCode(mBrankcode.getText().toString().trim());
        // fastjson serializes the model's properties into the string that the presenter sends.
        PayInfo= JSON.toJSONString(iRemittance);
        // The button is disabled before the call so a second tap cannot submit twice; only
        // onSubmitSuccess and onSubmitError enable it again.
        mBtnSubmit.setEnabled(false);
        presenterImp.submit(PayInfo);
    }
    @Override
    public void onLoadSuccess(String info) {
        // Each successful load parses the JSON array and builds a new adapter and dialog,
        // replacing the fields that held the previous ones.
        mCountryList= JSON.parseArray(info,CountryModel.class);
        viewCountry = View.inflate(this, R.layout.dialog_listview, null);
        TextView mDialogTitle = (TextView) viewCountry.findViewById(R.id.dialog_listview_TxtTitle);
        mDialogTitle.setText("国家/地区");
        ListView LV = (ListView) viewCountry.findViewById(R.id.dialog_listview_LV);
        adapter=new MyCountryAdapter(this,mCountryList);
        LV.setAdapter(adapter);
        dialogCountry = new Dialog(this, R.style.DialogStyle);
        dialogCountry.setContentView(viewCountry);
        dialogCountry.show();
        dialogCountry.setCanceledOnTouchOutside(true);
        // Layout params are read after show(), once setContentView has attached the view. With
        // more than 10 countries the view's height is set to 451dp, converted to pixels by
        // DipUtil; with 10 or fewer the layout's own height stays.
        ViewGroup.LayoutParams para = viewCountry.getLayoutParams();
        if(mCountryList.size()>10){
            para.height = DipUtil.dip2px(this, 451.0F);
            viewCountry.setLayoutParams(para);
        }
        LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryModel titem = (CountryModel) adapter.getItem(position);
                // type is read when the item is tapped, so the name goes to the row clicked last
                // before this dialog opened; any value other than "1" sends it to the collection
                // account row.
                if ((type.equals("1"))) {
                    mSelectNationalRegion.setText(titem.getCountryName());
                }else {
                    mSelectCollectionaccount.setText(titem.getCountryName());
                }
                dialogCountry.dismiss();
            }
        });

    }

    @Override
    public void onLoadError(String message) {

    }
    @Override
    public void onSubmitSuccess(ResponseModel model) {
        mBtnSubmit.setEnabled(true);
        // Status "0" closes the screen and "1" and "2" only show a toast; any other status just
        // enables the button again without a message.
        if ("0".equals(model.getStatus())) {
            ToastUtil.showShort(this, "提交成功，交易正在处理中");
            finish();
        } else if ("1".equals(model.getStatus())) {
            ToastUtil.showShort(this, "提交失败");
        }else if ("2".equals(model.getStatus())) {
            ToastUtil.showShort(this, "账户余额不足");
        }
    }

    @Override
    public void onSubmitError(String message) {
        // The failure message is ignored; enabling the button lets the user submit again.
        mBtnSubmit.setEnabled(true);
        ToastUtil.showShort(this, "提交失败");
    }
}
