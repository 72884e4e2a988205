/*
 * Shows one order's details and its message thread, lets the user post a message on the order, and
 * offers a share dialog for some orders. The presenter is created with this activity as its view
 * and drives everything: loadInfo answers through onLoadSuccess or onLoadError, loadMessage
 * through onGetMessageSuccess or onGetMessageError, and leaveMessage through onleaveSuccess or
 * onleaveError. The parsed order is kept in info and is later read by the share button, while
 * mMesList and mAdapter are shared by the message callbacks. Which rows and labels appear depends
 * on the order's sale type, coupon type and fee flag.
 */
package com.vellatix.hyitong.distribution.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.adapter.order.MessageAdapter;
import com.vellatix.hyitong.distribution.adapter.order.OrderDetailsInfoAdapter;
import com.vellatix.hyitong.distribution.adapter.order.RoomSpecInfoAdapter;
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

public class MyOrderInfoActivity extends BaseActivity implements View.OnClickListener,MyOrderInfoView {
    private LinearLayout mLinGoBack;
    Button Btn_sendmessage;
    private TextView mTitle;
    //地址
    private EditText mTxt_Address;
    //留言
    private mListView mes_Lv;
    private EditText mes_talk;
    //基础信息
    private TextView le_Code, le_BuyerName, le_Buyer, bill_Time, bill_Type, mTxtChannel ,mTotalnum,mTotalprice;

    private mListView mDatelist;
    private MessageAdapter mAdapter;
    /**
     * Read from the intent in initData and placed in every request body, so it must be set before
     * initEventAndData sends requests.
     */
    private String orderID = "";
    private MyOrderInfoPresenterImp presenterImp;
    /**
     * Stays null until either onGetMessageSuccess parses a thread or onleaveSuccess creates an
     * empty list.
     */
    private List<LeaeMessageModel> mMesList;
    private Dialog dialog;
    private LinearLayout LL_youhui, LL_jian, LL_juan, LL_Address;
    private TextView jian_price,juan_price;
    private LinearLayout mLLShui,mLLYun;
    private TextView mSetYunfei,mSetShui;
    /**
     * Holds the text of the last send so the asynchronous callbacks can use it: success shows it
     * locally and error puts it back in the input.
     */
    private String  sendMassege;
    private TextView Txt_Address_name,youhuiquanTypenameTv;
    private LinearLayout LL_deduction_volume;
    private TextView deduction_volume_name,deduction_volume_price;
    private LinearLayout lin_zanwu;
    /**
     * Null until paint parses the order, and onClick checks for null so the share button does
     * nothing before data arrives.
     */
    private OrderInfoModel info = null;
    private ImageView menu_bar_common_btn;

    private  Dialog mShare_Dialog;
    /**
     * Intent extra "jump"; the value "view" stops the automatic scroll to the messages.
     */
    private String jumpFlag;
    private ScrollView scrollView;
    private LinearLayout LL_oderinfo;

    //house homestay
    private LinearLayout ll_room_spec;
    private CheckBox show_spec_list;
    private mListView room_spec_date;
    private RoomSpecInfoAdapter roomSpecAdapter;

    private CommenShareAdapter titleadapter;


    @Override
    public int getLayoutId() {
        return R.layout.my_orderinfo_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setImageResource(R.drawable.shared_grg_img);
        lin_zanwu= (LinearLayout) findViewById(R.id.lin_zanwu);
        mTxt_Address = (EditText) findViewById(R.id.Txt_Address);
        // With no key listener the field shows the address but cannot be edited from the keyboard.
        mTxt_Address.setKeyListener(null);
        youhuiquanTypenameTv = (TextView) findViewById(R.id.youhuiquan_typename_tv);
        mTxtChannel = (TextView) findViewById(R.id.bill_channel);
        Btn_sendmessage = (Button) findViewById(R.id.Btn_sendmessage);
        mLLYun = (LinearLayout) findViewById(R.id.LL_yun);
        mLLShui = (LinearLayout) findViewById(R.id.LL_shui);

        mSetYunfei = (TextView) findViewById(R.id.set_Yunfei);
        mSetShui= (TextView) findViewById(R.id.set_Shui);


        mes_Lv = (mListView) findViewById(R.id.mes_lv);
        mes_talk = (EditText) findViewById(R.id.mes_talk);
        //订单基础信息
        le_Code = (TextView) findViewById(R.id.bill_Code);
        le_Buyer = (TextView) findViewById(R.id.bill_Buyer);
        le_BuyerName = (TextView) findViewById(R.id.bill_BuyerName);
        bill_Time = (TextView) findViewById(R.id.bill_Time);
        bill_Type = (TextView) findViewById(R.id.bill_Type);
        mTotalnum = (TextView) findViewById(R.id.bill_totalnum);
        mTotalprice = (TextView) findViewById(R.id.bill_totalprice);
        mDatelist = (mListView) findViewById(R.id.bill_list);
        LL_youhui = (LinearLayout) findViewById(R.id.LL_youhui);
        LL_jian = (LinearLayout) findViewById(R.id.LL_jian);
        LL_Address = (LinearLayout) findViewById(R.id.LL_Address);

        Txt_Address_name= (TextView) findViewById(R.id.Txt_Address_name);
        jian_price = (TextView) findViewById(R.id.jian_price);
        LL_juan = (LinearLayout) findViewById(R.id.LL_juan);
        juan_price = (TextView) findViewById(R.id.juan_price);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        LL_oderinfo = (LinearLayout) findViewById(R.id.ll_oderinfo);
        //民宿
        ll_room_spec = (LinearLayout) findViewById(R.id.ll_room_spec);
        show_spec_list = (CheckBox) findViewById(R.id.show_spec_list);
        room_spec_date = (mListView) findViewById(R.id.room_spec_date);
        //消费券
        LL_deduction_volume= (LinearLayout) findViewById(R.id.LL_deduction_volume);
        deduction_volume_name = (TextView) findViewById(R.id.deduction_volume_name);
        deduction_volume_price = (TextView) findViewById(R.id.deduction_volume_price);


    }

    @Override
    protected void initData() {
        mTitle.setText("订单详情");
        Intent intent=getIntent();
        orderID=intent.getStringExtra("orderID");
        jumpFlag=intent.getStringExtra("jump");
        scrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void initEventAndData() {
         //请求订单信息
         presenterImp=new MyOrderInfoPresenterImp(this);
         presenterImp.loadInfo(orderID);
         dialog = DailogUtil.showLoadingDialog(this);
        //请求留言信息
        presenterImp.loadMessage(getMessgeCondition());

    }

    /**
     * Builds the JSON request body from orderID and the inherited memberId. A JSONException is
     * only printed, so the string of whatever was put so far is still returned.
     */
    private String getMessgeCondition(){
        JSONObject obj=new JSONObject();
        try {
            obj.put("orderID",orderID);
            obj.put("memberID", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        Btn_sendmessage.setOnClickListener(this);
        menu_bar_common_btn.setOnClickListener(this);

    }

    @Override
    public void onLoadSuccess(String info) {
        dialog.dismiss();
        paint(info);

    }

    /**
     * Parses the order JSON with fastjson and fills every section. Any exception inside is caught
     * at the end, which leaves the sections after the failing step unset.
     */
    private void paint(String date) {
        try {
            info = JSON.parseObject(date, OrderInfoModel.class);
            le_Code.setText("" + info.getOrderID());
            if (StringUtils.isBlank(info.getBuyerName())){
                le_Buyer.setText("暂 无");
            }else{
            String bemberName=info.getBuyerName();
            // When StringUtil.isMobile accepts the name, characters 3 to 6 are masked, so
            // "12345678901" is shown as "123****8901".
            if(StringUtil.isMobile(bemberName)){
                bemberName=bemberName.substring(0,3)+"****"+bemberName.substring(7,bemberName.length());
            }
            le_Buyer.setText(""+bemberName);
            }
            // The discount block is hidden only when both the coupon and the off-cut amounts are
            // zero or below. Otherwise each of its two rows is shown or hidden on its own.
            if ((info.getCouponAmount() <= 0 && info.getOffCutAmount() <= 0)) {
                LL_youhui.setVisibility(View.GONE);

            } else {
                LL_youhui.setVisibility(View.VISIBLE);
                //满减金额大于0
                if ((info.getOffCutAmount() <= 0)) {
                    LL_jian.setVisibility(View.GONE);
                } else {
                    LL_jian.setVisibility(View.VISIBLE);
                }
                //优惠券金额大于0
                if ((info.getCouponAmount() <= 0)) {
                    LL_juan.setVisibility(View.GONE);
                } else {
                    LL_juan.setVisibility(View.VISIBLE);
                }
                // This text is set even when its row is hidden, which does no harm because the row
                // is not visible.
                jian_price.setText("-￥ " + info.getOffCutAmount());
                // Coupon type 6 shows the amount as a discount rate ("x 折优惠") instead of a
                // subtracted sum. Type 5 and every other type use the same "-￥" text and differ
                // only in the label.
                if(info.getCouponType()==6){
                    youhuiquanTypenameTv.setText("折扣券");
                    juan_price.setText(info.getCouponAmount()+" 折优惠");
                }else if(info.getCouponType()==5){
                    youhuiquanTypenameTv.setText("抵扣券");
                    juan_price.setText("-￥ " + info.getCouponAmount());
                }else{
                    youhuiquanTypenameTv.setText("优惠券");
                    juan_price.setText("-￥ " + info.getCouponAmount());
                }
                //消费券
                if (info.getConsumeCoin()>0){
                    LL_deduction_volume.setVisibility(View.VISIBLE);
                    deduction_volume_name.setText(""+info.getCoinName());
                    deduction_volume_price.setText("-￥ "+info.getConsumeCoin());
                }
            }
            //交易状态
            bill_Type.setText("" + info.getOrderStatusName());
            mTotalnum.setText("共"+info.getQuantity()+"件商品");

            // Every ".00" in the text is removed, so a price string "12.00" is shown as "￥12".
            mTotalprice.setText("￥"+(info.getOrderPrice()+"").replace(".00", ""));
            //商品清单
            OrderDetailsInfoAdapter adapter = new OrderDetailsInfoAdapter(this, info.getListBuyerOrderSimpleDetailsDTO(),info.getSaleType());
            mDatelist.setAdapter(adapter);
            // createDate must be epoch milliseconds in string form. A non-numeric value throws,
            // and the catch then skips the address, fee and spec sections below.
            bill_Time.setText(DateUtil.ms2Date(Long.parseLong(info.getCreateDate()), "yyyy.MM.dd HH:mm:ss"));

            //普通商品
            if(1 == info.getSaleType()){

                menu_bar_common_btn.setVisibility(View.VISIBLE);
                //收货人  联系号码   收货地址
                if (StringUtils.isNotBlank(info.getReceiverAddress())){
                    LL_Address.setVisibility(View.VISIBLE);
                    // When a postID is present, the row is relabelled and shows only name and
                    // mobile. Otherwise the address is added on a second line.
                    if (StringUtils.isNotBlank(info.getPostID())){
                        Txt_Address_name.setText("联系人");
                        mTxt_Address.setText(info.getReceiverName() + "  " + info.getReceiverMobile());
                    }else{
                        mTxt_Address.setText(info.getReceiverName() + "  " + info.getReceiverMobile()+"\n"+info.getReceiverAddress());
                    }
                }


                mTotalnum.setText("共"+info.getQuantity()+"件商品      合计：");
                if(info.isIfSetTransferAndTaxFeeSeparately()){

                    mLLYun.setVisibility(View.VISIBLE);
                    // Prefix and replace give, for example, "12.00" → "￥12", in the same way as
                    // the total.
                    String transfee=("￥"+info.getTransferFee()).replace(".00", "");
                    mSetYunfei.setText(transfee);

                    mLLShui.setVisibility(View.VISIBLE);
                    String taxfee=("￥"+info.getTaxFee()).replace(".00", "");
                    mSetShui.setText(taxfee);
                }else{
                    mLLYun.setVisibility(View.GONE);
                    mLLShui.setVisibility(View.GONE);
                }

            }else{
                // Every other sale type always shows the contact row with name and mobile and
                // never shows fee rows. Type 2 counts with "张", and any further type shows the
                // room spec list.
                LL_Address.setVisibility(View.VISIBLE);
                mLLYun.setVisibility(View.GONE);
                mLLShui.setVisibility(View.GONE);
                Txt_Address_name.setText("联系人");
                mTxt_Address.setText(info.getReceiverName() + "  " + info.getReceiverMobile());


                if(2 == info.getSaleType()){
                    mTotalnum.setText("共"+info.getQuantity()+"张      合计：");
                }else{
                    ll_room_spec.setVisibility(View.VISIBLE);

                    mTotalnum.setText("共"+info.getQuantity()+"间房间      ");
                    // A null list leaves the spec list without an adapter, so it stays empty.
                    if(info.getListBuyerOrderHomestayDetailsSimpleDTO()!=null){

                    roomSpecAdapter=new RoomSpecInfoAdapter(this,info.getListBuyerOrderHomestayDetailsSimpleDTO());
                    room_spec_date.setAdapter(roomSpecAdapter);}
                }
             }


            // The checkbox only toggles the visibility of the room spec list. The listener is
            // attached for every sale type, even when the section is hidden.
            show_spec_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        room_spec_date.setVisibility(View.VISIBLE);
                    }else{
                        room_spec_date.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadError(String message) {
        dialog.dismiss();
        ToastUtil.showLong(this,message);
    }

    @Override
    public void onGetMessageSuccess(String info) {
        try {
            // The thread is expected under the key "list" of the response object.
            JSONObject jsonObject=new JSONObject(info);
            String date=jsonObject.getString("list");
             mMesList = JSON.parseArray(date, LeaeMessageModel.class);
            if (mMesList.size() > 0) {
                lin_zanwu.setVisibility(View.GONE);
                mes_Lv.setVisibility(View.VISIBLE);
            } else {
                lin_zanwu.setVisibility(View.VISIBLE);
                mes_Lv.setVisibility(View.GONE);
            }

            // On the first load the adapter is created and the list jumps to its last row. Later
            // loads only hand the new list to the existing adapter.
            if (mAdapter == null) {
                mAdapter = new MessageAdapter(this,mMesList);
                mes_Lv.setAdapter(mAdapter);
                //滑动到指定位置
                mes_Lv.setSelection(mes_Lv.getCount() - 1);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.updateList(mMesList);
            }
            // Unless opened with jump "view", the screen scrolls past the order block to the
            // messages. It is posted so the scroll runs after layout has measured the views.
            if(!"view".equals(jumpFlag)){
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Scrolling by the measured height of the order block brings the
                            // message section to the top of the screen.
                            scrollView.smoothScrollTo(0, LL_oderinfo.getMeasuredHeight());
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

    @Override
    public void onGetMessageError(String message) {
        // A fixed toast text is shown here, and the server message is ignored.
        ToastUtil.showLong(this,"发送失败");
    }



    @Override
    public void onleaveSuccess(ResponseModel response) {
        // Only status "0" adds the sent message locally. Any other status changes nothing on
        // screen.
        if ("0".equals(response.getStatus())) {
            LeaeMessageModel model=new LeaeMessageModel();
            // The new entry is built from locally stored member data and sendMassege, so no reload
            // of the thread is needed.
            model.setSenderID(Pref.getString(this, "MEMBERID", "0"));
            // Calls replace on the stored avatar URL; the default value here is an empty string.
            model.setAvatarPic(Pref.getString(this, "MemberImgURL", "").replace(Consts.getIMG_URL(this), ""));
            model.setComment(sendMassege);
            model.setCreateDate(DateUtil.doDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            // mMesList and mAdapter stay null until onGetMessageSuccess runs, so they are created
            // here when the thread has not loaded.
            if (mMesList == null) {
                mMesList = new ArrayList<LeaeMessageModel>();
            }
            // Inserted at index 0, so the new message heads the list.
            mMesList.add(0,model);
            if (mAdapter == null) {
                mAdapter = new MessageAdapter(this,mMesList);
                mes_Lv.setAdapter(mAdapter);
            } else {
                mAdapter.updateList(mMesList);
            }
            lin_zanwu.setVisibility(View.GONE);
            mes_Lv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onleaveError(String message) {
        ToastUtil.showLong(this,message);
        // The input was cleared at send time. The failed text is put back only if the user has not
        // typed something new since.
        if (TextUtils.isEmpty(mes_talk.getText())) {
            mes_talk.setText(sendMassege);
        }
    }

    @Override
    public void onGetSupplierMessageSuccess(String info) {

    }

    @Override
    public void onGetSupplierMessageError(String message) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back://返回
                finish();
                break;
            case R.id.Btn_sendmessage://发送消息
                // Saved to the field before the async call so the callbacks can use it after the
                // input is cleared.
                sendMassege = mes_talk.getText().toString();

                // The check runs on the raw text, before emoji filtering.
                if (TextUtils.isEmpty(sendMassege)) {
                    toast("留言信息不能为空");
                    return;
                }
                //过滤EMOJI表情
                sendMassege = StringUtil.filterEmoji(sendMassege);
                //发送留言
                presenterImp.leaveMessage(getLeaveMessageCondition());
                //发送后清空信息
                mes_talk.setText("");

                break;

            case R.id.menu_bar_common_btn:
                // info is null until the order has been parsed, so a tap before then is ignored.
                if(info!=null){
                    shareOrderDialog(info);
                }
                break;
        }
    }

    /**
     * The same body as getMessgeCondition plus the filtered comment. It reads sendMassege, so it
     * must run after that field is updated in onClick.
     */
    private String getLeaveMessageCondition(){
        JSONObject obj=new JSONObject();
        try {
            obj.put("orderID",orderID);
            obj.put("memberID", memberId);
            obj.put("comment", sendMassege);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }



    private void shareOrderDialog(final OrderInfoModel bill) {
        // The grid lists the share targets that ShareButtonUtil returns for "comm". Choosing one
        // passes its title type to isShowDialog.
        mShare_Dialog= DailogUtil.CommonShareDialog(this,R.layout.commen_share_layout);
        GridView mGV= (GridView) mShare_Dialog.findViewById(R.id.gridview);
        titleadapter=new CommenShareAdapter(this, ShareButtonUtil.getShareButton("comm"));
        mGV.setAdapter(titleadapter);
        mShare_Dialog.show();

        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel date = (ShareTitleModel)titleadapter.getItem(position);
                isShowDialog( date.getTitleType(),bill);
            }
        });
    }


    public  void isShowDialog(String shareType,OrderInfoModel bill) {
        // The shared picture and title come from the first product line of the order. An empty
        // product name falls back to the order ID.
        String imgUrl = bill.getListBuyerOrderSimpleDetailsDTO().get(0).getProductPic();
        String billName = bill.getListBuyerOrderSimpleDetailsDTO().get(0).getProductName();
        if( StringUtils.isEmpty(billName))
            billName=bill.getOrderID();

        // The share link carries the member ID and order ID as query parameters.
        String shareUrl = "https://mobile.shop.example/order/orderShare?memberID=" + memberId+"&orderID="+bill.getOrderID();
        ShareDialogUtil.shareDialogDate(this, "OrderShare", bill.getOrderID(), billName, imgUrl, shareUrl, "",shareType);
        // Closes the target picker once the share has been handed to ShareDialogUtil.
        if (mShare_Dialog != null) {
            mShare_Dialog.dismiss();
        }
    }

}
