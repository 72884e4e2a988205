/*
 * Shows one order's details to a distributor, together with two message threads about the order:
 * one with the supplier (receiverType 2) and one with the buyer (receiverType 3). initEventAndData
 * starts three presenter requests: order info, supplier thread and buyer thread. The answers come
 * back through the MyOrderInfoView callbacks, which parse them with fastjson and fill the views.
 * The tab clicks set messageType, which picks the thread a sent message goes to and the list that
 * gets the local copy of it. The share button does nothing until the order info has been parsed
 * into info.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.order.MessageAdapter;
import com.vellatix.hyitong.distribution.adapter.order.OrderDetailsInfoAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.LeaeMessageModel;
import com.vellatix.hyitong.distribution.model.OrderInfoModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.order.MyOrderInfoPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.order.MyOrderInfoView;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DateUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销商---订单详情界面
 *
 */


public class DistributorOrderInfoActivity extends BaseActivity implements View.OnClickListener,MyOrderInfoView {

    private TextView mTitle;
    private LinearLayout mLinGoBack;

    private TextView mTxtsupplier;
    private RelativeLayout mRelLeftSupplier;
    private TextView mTxtBuyer;
    private RelativeLayout mRelRightBuyer;
    private TextView youhuiquanTypenameTv;// 优惠券 类型  ，折扣年  抵扣折
    private LinearLayout lin_zanwu;//暂无消息
    private LinearLayout lin_zanwu2;//暂无消息

    private EditText mTxt_Address;//收货地址
    private TextView mTxtChannel;//运输方式

    private LinearLayout mLLYun;
    private LinearLayout mLLShui;
    private TextView mSetYunfei;
    private TextView mSetShui;


    private Button Btn_sendmessage;//发送留言

    private mListView mes_Lv;//与采购商对话列表
    private mListView mListView_Buyer;//与供应商对话列表
    private EditText mes_talk;//留言框

    private TextView le_Code;//订单号
    private TextView le_Buyer;//采购商

    private TextView bill_Time;//订单日期
    private TextView bill_Type;//订单状态
    private mListView mDatelist;//列表
    private TextView mTotalnum;//商品总数
    private TextView mTotalprice;//商品总价

    private LinearLayout LL_youhui;//优惠
    private LinearLayout LL_jian;//减
    private TextView jian_price;
    private LinearLayout LL_juan;//劵
    private TextView juan_price;

    private ImageView menu_bar_common_btn; // 分享按钮
    private Dialog mShare_Dialog;

    private ScrollView scrollView;
    private LinearLayout LL_oderinfo;


    /**
     * Filled by loadMessage with receiverType 3 and shown in mes_Lv. Each successful load replaces
     * the whole list, and a sent type-3 message is inserted at index 0.
     */
    private List<LeaeMessageModel>  mMesList = new ArrayList<>();//与采购商对话列表数据
    /**
     * Filled by loadSupplierMessage with receiverType 2 and shown in mListView_Buyer, not mes_Lv.
     * A sent type-2 message is inserted at index 0.
     */
    private List<LeaeMessageModel>  mMesSupplierList = new ArrayList<>();//与供应商对话列表数据
    private MessageAdapter mAdapter;//留言列表适配器
    /**
     * Adapter for the supplier thread (mMesSupplierList), even though its name says buyer.
     */
    private MessageAdapter mBuyerAdapter;//留言列表适配器
    /**
     * Stays "" until initData reads the intent. getStringExtra gives null if the "orderID" extra
     * is absent.
     */
    private String orderID="";
    /**
     * Loading dialog for the order-info request only. Only onLoadSuccess and onLoadError dismiss
     * it; the message callbacks leave it alone.
     */
    private Dialog dialog;
    private MyOrderInfoPresenterImp presenterImp;

    /**
     * When it equals "view", the supplier-thread callback does not scroll down past the order
     * info.
     */
    private String jumpFlag;//跳转标记view

    //留言信息
    private String sendMassege;
    private int messageType = 2;//留言类型 2为和供应商交流，3为和买家交流

    //返回数据
    private OrderInfoModel info = null;
    /**
     * Rebuilt each time the share dialog opens; the grid's item listener reads the tapped item
     * from it.
     */
    private CommenShareAdapter titleadapter;

    @Override
    public int getLayoutId() {
        return R.layout.distributororder_orderinfo_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);

        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        // Turns the shared title-bar button into a share button by showing it and giving it the
        // share icon. Its clicks go to onClick.
        menu_bar_common_btn.setVisibility(View.VISIBLE);
        menu_bar_common_btn.setImageResource(R.drawable.shared_grg_img);

        mTitle = (TextView) findViewById(R.id.title_name);

        mTxtBuyer = (TextView)findViewById(R.id.txt_buyer);
        mTxtsupplier = (TextView)findViewById(R.id.txt_supplier);
        mRelLeftSupplier = (RelativeLayout)findViewById(R.id.rel_supplier);
        mRelRightBuyer = (RelativeLayout)findViewById(R.id.rel_buyer);
        youhuiquanTypenameTv = (TextView) findViewById(R.id.youhuiquan_typename_tv);
        lin_zanwu = (LinearLayout) findViewById(R.id.lin_zanwu);
        lin_zanwu2 = (LinearLayout)findViewById(R.id.lin_zanwu2);

        mTxt_Address = (EditText) findViewById(R.id.Txt_Address);
        // Removing the key listener stops typing into the address field, so its text comes only
        // from the order data.
        mTxt_Address.setKeyListener(null);
        mTxtChannel = (TextView) findViewById(R.id.bill_channel);
        mLLYun = (LinearLayout) findViewById(R.id.LL_yun);
        mLLShui = (LinearLayout) findViewById(R.id.LL_shui);
        mSetYunfei = (TextView) findViewById(R.id.set_Yunfei);
        mSetShui = (TextView) findViewById(R.id.set_Shui);

        Btn_sendmessage = (Button) findViewById(R.id.Btn_sendmessage);
        mes_Lv = (mListView) findViewById(R.id.mes_lv);
        mListView_Buyer = (mListView)findViewById(R.id.mes_buyers_lv);
        mes_talk = (EditText) findViewById(R.id.mes_talk);
        le_Code = (TextView) findViewById(R.id.bill_Code);
        le_Buyer = (TextView) findViewById(R.id.bill_Buyer);
        bill_Time = (TextView) findViewById(R.id.bill_Time);
        bill_Type = (TextView) findViewById(R.id.bill_Type);
        mTotalnum = (TextView) findViewById(R.id.bill_totalnum);
        mTotalprice = (TextView) findViewById(R.id.bill_totalprice);
        mDatelist = (mListView) findViewById(R.id.bill_list);

        LL_youhui = (LinearLayout)findViewById(R.id.LL_youhui);
        LL_jian = (LinearLayout)findViewById(R.id.LL_jian);
        jian_price = (TextView)findViewById(R.id.jian_price);
        LL_juan = (LinearLayout)findViewById(R.id.LL_juan);
        juan_price = (TextView) findViewById(R.id.juan_price);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        LL_oderinfo = (LinearLayout) findViewById(R.id.ll_oderinfo);
    }

    @Override
    protected void initData() {
        mTitle.setText("订单详情");
        // Both extras must be read here, before initEventAndData uses orderID to build its
        // requests.
        orderID = getIntent().getStringExtra("orderID");
        jumpFlag = getIntent().getStringExtra("jump");

        // Asks the ScrollView's parent views not to intercept touch events.
        scrollView.requestDisallowInterceptTouchEvent(true);

    }

    @Override
    protected void initEventAndData() {
        // The three requests run without waiting for each other, so their callbacks may arrive in
        // any order. The buyer and supplier threads are filled independently of the order info.
        presenterImp = new MyOrderInfoPresenterImp(this);
        presenterImp.loadInfo(orderID);
        dialog = DailogUtil.showLoadingDialog(DistributorOrderInfoActivity.this);

        presenterImp.loadSupplierMessage(getMessgeCondition(2));//默认2 和供应商沟通
        presenterImp.loadMessage(getMessgeCondition(3));// 3和买家沟通
    }

    /**
     * Builds the query body for a thread load. For example, orderID "A1" with i = 3 gives
     * {"orderID":"A1","memberID":memberId,"receiverType":3}. If put throws, the stack trace is
     * printed and the object built so far is still returned.
     */
    private String getMessgeCondition(int i){
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderID",orderID);
            obj.put("memberID",memberId);
            obj.put("receiverType",i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        Btn_sendmessage.setOnClickListener(this);
        mRelLeftSupplier.setOnClickListener(this);
        mRelRightBuyer.setOnClickListener(this);

        menu_bar_common_btn.setOnClickListener(this);
    }

    @Override
    public void onLoadSuccess(String info) {
        // The dialog is dismissed before paint, so a parse failure inside paint cannot leave it on
        // screen.
        dialog.dismiss();
        paint(info);
    }
    /**
     * Fills the order views in order inside one try block. If any step throws, such as a bad JSON
     * string or a non-numeric createDate, the later views stay unset and the earlier ones keep
     * their values.
     */
    private void paint(String date) {
        try {
            // Stored in the field first, so sharing works even if a later view update throws.
            info = JSON.parseObject(date,OrderInfoModel.class);
            le_Code.setText(info.getOrderID()+"");

            if (StringUtils.isBlank(info.getBuyerName())){
                le_Buyer.setText("暂 无");
            }else {
                le_Buyer.setText(""+info.getBuyerName());
            }

            //优惠券
            if(info.getCouponAmount()>0 || info.getOffCutAmount()>0){
                LL_youhui.setVisibility(View.VISIBLE);
                jian_price.setText("-￥"+info.getOffCutAmount());
                // Type 6 shows the amount as a discount rate followed by the " 折优惠" suffix. Type 5
                // and every other type show it as a money deduction with a "-￥" prefix.
                if (info.getCouponType()==6){
                    youhuiquanTypenameTv.setText("折扣券");
                    juan_price.setText((info.getCouponAmount())+ " 折优惠");
                }else if (info.getCouponType()==5){
                    youhuiquanTypenameTv.setText("抵扣券");
                    juan_price.setText("-￥"+info.getCouponAmount());
                }else {
                    youhuiquanTypenameTv.setText("优惠券");
                    juan_price.setText("-￥"+info.getCouponAmount());
                }
                if (info.getOffCutAmount() <= 0)LL_jian.setVisibility(View.GONE);
                else LL_jian.setVisibility(View.VISIBLE);
                if (info.getCouponAmount() <= 0)LL_juan.setVisibility(View.GONE);
                else LL_juan.setVisibility(View.VISIBLE);
            }else {
                LL_youhui.setVisibility(View.GONE);
            }

            bill_Type.setText(""+info.getOrderStatusName());
            mTotalnum.setText("共"+info.getQuantity()+"件商品");
            // Removes each ".00" from the price's text form, so "120.00" shows as "￥120". A value
            // like "120.50" is left as it is.
            mTotalprice.setText("￥"+(info.getOrderPrice()+"").replace(".00",""));
            //订单回显详情列表
            OrderDetailsInfoAdapter adapter = new OrderDetailsInfoAdapter(DistributorOrderInfoActivity.this,info.getListBuyerOrderSimpleDetailsDTO(),info.getSaleType());
            mDatelist.setAdapter(adapter);
            //订单日期

            bill_Time.setText(DateUtil.ms2Date(Long.parseLong(info.getCreateDate()),"yyyy.MM.dd HH:mm:ss"));
            //收货信息
            String address = info.getReceiverName() + "  " + info.getReceiverMobile() + "\n" + info.getReceiverAddress();
            mTxt_Address.setText(address);
            mTxtChannel.setText(""+StringUtil.getToString(info.getTransportModeName()));//运输方式  ifSetTransferAndTaxFeeSeparately 运输费、税费是否单独设置
            // The freight and tax rows appear only when the order sets those fees separately. They
            // both show or both hide.
            if(info.isIfSetTransferAndTaxFeeSeparately()){
                mLLYun.setVisibility(View.VISIBLE);
                String transfee = ("￥"+info.getTransferFee()+"").replace(".00","");
                mSetYunfei.setText(transfee);

                mLLShui.setVisibility(View.VISIBLE);
                String taxfee = ("￥"+info.getTaxFee()+"").replace(".00","");
                mSetShui.setText(taxfee);
            }else{
                mLLYun.setVisibility(View.GONE);
                mLLShui.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadError(String message) {
        dialog.dismiss();
        ToastUtil.showLong(DistributorOrderInfoActivity.this,message);
    }

    @Override
    public void onGetMessageSuccess(String info) {//获取与采购商对话返回
        try {
            JSONObject jsonObject = new JSONObject(info);
            String date = jsonObject.getString("list");
            mMesList = JSON.parseArray(date, LeaeMessageModel.class);

            setMessageAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call binds a new adapter to the current mMesList object and selects its last row.
     * Later calls hand the current list to updateList instead.
     */
    private void setMessageAdapter() {
        if (mes_Lv.getAdapter() == null) {
            mAdapter = new MessageAdapter(DistributorOrderInfoActivity.this, mMesList);
            mes_Lv.setAdapter(mAdapter);
            mes_Lv.setSelection(mes_Lv.getCount()-1);
            mAdapter.notifyDataSetChanged();
        }else{
            mAdapter.updateList(mMesList);
        }
    }

    @Override
    public void onGetMessageError(String message) {
        // The error text from the presenter is ignored and a fixed network-error toast is shown.
        ToastUtil.showLong(DistributorOrderInfoActivity.this,"网络错误");

    }

    @Override
    public void onGetSupplierMessageSuccess(String info) { //获取与供应商对话消息返回
        try {
            JSONObject jsonObject = new JSONObject(info);
            String date = jsonObject.getString("list");
            mMesSupplierList = JSON.parseArray(date, LeaeMessageModel.class);
            showSupplier();
            setBuyerMessageAdapter();

            // The scroll is posted through a Handler so it runs after the current message is done.
            // It scrolls to y equal to LL_oderinfo's measured height, just below the order info
            // block.
            if(!"view".equals(jumpFlag)) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            scrollView.smoothScrollTo(0, LL_oderinfo.getMeasuredHeight());//滚动到订单信息下方
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBuyerMessageAdapter() {
        // The check is on the adapter field, not on the ListView's adapter. A non-null field means
        // the list is already bound and only needs updateList.
        if(mBuyerAdapter==null){
            mBuyerAdapter = new MessageAdapter(DistributorOrderInfoActivity.this, mMesSupplierList);
            mListView_Buyer.setAdapter(mBuyerAdapter);
            mListView_Buyer.setSelection(mListView_Buyer.getCount()-1);
            mBuyerAdapter.notifyDataSetChanged();
        }else{
            mBuyerAdapter.updateList(mMesSupplierList);
        }

    }
    @Override
    public void onGetSupplierMessageError(String message) {
        ToastUtil.showLong(DistributorOrderInfoActivity.this,"网络错误");
    }

    @Override
    public void onleaveSuccess(ResponseModel response) {
        if ("0".equals(response.getResultCode())) {
            LeaeMessageModel mesMod = new LeaeMessageModel();
            // Builds a local copy of the sent message from stored preferences. Missing ID or name
            // fall back to "0".
            mesMod.setSenderID(Pref.getString(DistributorOrderInfoActivity.this, "MEMBERID", "0"));
            mesMod.setSenderName(Pref.getString(DistributorOrderInfoActivity.this, "USER_NAME", "0"));
            // Takes the stored avatar URL with the image host prefix removed, so that it is stored
            // relative like server data. If no avatar is stored, the empty default gives an empty
            // path.
            mesMod.setAvatarPic(Pref.getString(DistributorOrderInfoActivity.this,"MemberImgURL","").replace(Consts.getIMG_URL(this),""));
            mesMod.setComment(sendMassege);
            // Stamped with the device clock in the "yyyy-MM-dd HH:mm:ss" format.
            mesMod.setCreateDate(DateUtil.doDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            // messageType is read when the response arrives, so switching tabs while the request
            // runs sends the local copy to the newly selected thread.
            if (2 == messageType){//2供应商。
                mMesSupplierList.add(0,mesMod);
                if(mMesSupplierList.size() != 0){
                    showSupplier();
                    setBuyerMessageAdapter();
                }
            }else if (3 == messageType){
                mMesList.add(0,mesMod);
                if(mMesList.size() != 0){
                    showBuyer();
                    setMessageAdapter();
                }
            }
        }
    }

    @Override
    public void onleaveError(String message) {
        ToastUtil.showLong(DistributorOrderInfoActivity.this,message);
        if (TextUtils.isEmpty(mes_talk.getText())) {
            mes_talk.setText(sendMassege);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_bar_back:
                finish();
                break;

            case R.id.menu_bar_common_btn: //分享
                if(null != info)
                    shareOrderDialog(info);
                break;
            // Selecting a tab sets messageType, which becomes the receiverType of the next send.
            // The selected tab gets white text on the title_img background; the other gets dark
            // text on white.
            case R.id.rel_supplier:
                messageType = 2;
                mTxtsupplier.setTextColor(0xffFFFFFF);
                mTxtsupplier.setBackgroundResource(R.drawable.title_img);
                mTxtBuyer.setTextColor(0xff2B2B2B);
                mTxtBuyer.setBackgroundResource(R.color.white);
                showSupplier();
                break;
            case R.id.rel_buyer:
                messageType = 3;
                mTxtBuyer.setTextColor(0xffFFFFFF);
                mTxtBuyer.setBackgroundResource(R.drawable.title_img);
                mTxtsupplier.setTextColor(0xff2B2B2B);
                mTxtsupplier.setBackgroundResource(R.color.white);
                showBuyer();
                break;
            case R.id.Btn_sendmessage:
                // The emptiness check runs on the raw text. Emoji are filtered out after the check
                // passes.
                sendMassege = mes_talk.getText().toString();
                if(TextUtils.isEmpty(sendMassege)){
                    toast("留言信息不能为空");
                    return;
                }
                sendMassege = StringUtil.filterEmoji(sendMassege);
                presenterImp.leaveMessage(getLeaveMessageCondition());
                // The input box is cleared as soon as the request is sent, before the result is
                // known. On error onleaveError puts the sent text back if the box is still empty.
                mes_talk.setText("");
                break;
        }

    }

    //发送留言的参数
        private String getLeaveMessageCondition(){

            JSONObject obj = new JSONObject();
            try {
                obj.put("orderID",orderID);
                obj.put("memberID",memberId);
                obj.put("receiverType",messageType);
                obj.put("comment",sendMassege);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }

    /**
     * 显示订单分享选项
     */
    private void shareOrderDialog(final OrderInfoModel bill) {
        // Creates a new share dialog on every click. Its grid lists the "comm" share buttons, and
        // tapping one passes that item's title type and the order to isShowDialog.
        mShare_Dialog = DailogUtil.CommonShareDialog(this,R.layout.commen_share_layout);
        final GridView mGV = (GridView) mShare_Dialog.findViewById(R.id.gridview);
        titleadapter = new CommenShareAdapter(DistributorOrderInfoActivity.this, ShareButtonUtil.getShareButton("comm"));
        mGV.setAdapter(titleadapter);
        mShare_Dialog.show();
        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel date = (ShareTitleModel) titleadapter.getItem(position);
                isShowDialog(date.getTitleType(),bill);

            }
        });
    }
    /**
     * 跳转到分享dialog
     */
    public void isShowDialog(String shareType,OrderInfoModel bill){
        // Takes the picture and name of the first detail line. An empty detail list makes get(0)
        // throw IndexOutOfBoundsException.
        String imgUrl = bill.getListBuyerOrderSimpleDetailsDTO().get(0).getProductPic();
        String billName =bill.getListBuyerOrderSimpleDetailsDTO().get(0).getProductName();
        // StringUtils.isEmpty is true for null and "", so in both cases the order ID is used as
        // the share title.
        if(StringUtils.isEmpty(billName))
            billName = bill.getOrderID();
        //订单分享链接
        String shareUrl = "https://mobile.shop.example/order/orderShare?memberID="+memberId+"&orderID="+bill.getOrderID();
        ShareDialogUtil.shareDialogDate(DistributorOrderInfoActivity.this,
                "OrderShare",bill.getOrderID(),billName,imgUrl,shareUrl,"",shareType);
        if( mShare_Dialog != null ) mShare_Dialog.dismiss();

    }
    //显示采购商留言
    void showBuyer(){
        if (mMesList.size()>0){
            mes_Lv.setVisibility(View.VISIBLE);
            lin_zanwu.setVisibility(View.GONE);
        }else{
            mes_Lv.setVisibility(View.GONE);
            lin_zanwu.setVisibility(View.VISIBLE);
        }
        lin_zanwu2.setVisibility(View.GONE);
        mListView_Buyer.setVisibility(View.GONE);

    }
    /**
     * Mirror of showBuyer for mMesSupplierList: shows its list or placeholder and hides both
     * buyer-thread views.
     */
    void showSupplier(){

        if (mMesSupplierList.size()>0){
            mListView_Buyer.setVisibility(View.VISIBLE);
            lin_zanwu2.setVisibility(View.GONE);
        }else {
            mListView_Buyer.setVisibility(View.GONE);
            lin_zanwu2.setVisibility(View.VISIBLE);
        }

        lin_zanwu.setVisibility(View.GONE);
        mes_Lv.setVisibility(View.GONE);

    }

}
