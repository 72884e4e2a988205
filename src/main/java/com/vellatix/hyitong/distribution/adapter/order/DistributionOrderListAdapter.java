/*
 * Builds one card per seller order, with buyer, time, status, totals, address or contact, payment
 * comment, ID-card note, submitter phone, up to three recent messages and a nested list of order
 * lines. getView first hides every action button, then shows them again from the order's status
 * code and sale type, because rows are recycled. Most taps go to the OnItemClickListener set by
 * the caller, and they are ignored while none is set. The complaint and confirm buttons start
 * activities directly, passing the order ID. Nested adapters for messages and detail lines are
 * rebuilt on every bind.
 */
package com.vellatix.hyitong.distribution.adapter.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.order.GetAppealActivity;
import com.vellatix.hyitong.distribution.activity.order.GetCheckStoActivity;
import com.vellatix.hyitong.distribution.activity.order.SetAppealActivity;
import com.vellatix.hyitong.distribution.model.LeaeMessageModel;
import com.vellatix.hyitong.distribution.model.OrderListModel;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DateUtil;
import com.vellatix.hyitong.distribution.view.mListView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 卖家订单管理列表适配器
 *
 */
public class DistributionOrderListAdapter extends BaseAdapter {
	/**
	 * A null list makes getCount report 0, so the list view requests no rows.
	 */
	private List<OrderListModel> date;
	private Context mContext;
	/**
	 * Read when a tap happens, not when the row is bound, so setting it after rows are shown still
	 * takes effect.
	 */
	private OnItemClickListener mOnItemClickListener;
	private List<String>proIDs;

	public DistributionOrderListAdapter(Context context, List<OrderListModel> list) {
		mContext = context;
		this.date = list;
	}
	/**
	 * Swaps the reference and redraws; the caller keeps ownership of the list it passes.
	 */
	public void update(List<OrderListModel> uplist) {
		date = uplist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == date ? 0 : date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setProIDs(List<String> proIDs) {
		this.proIDs = proIDs;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final OrderListModel bill = (OrderListModel) getItem(position);
		Viewholder vh;
		// Child views are found once per inflated row and cached in the tag; recycled rows reuse
		// them.
		if (null == view) {
			vh = new Viewholder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.my_orderinfo_item, parent, false);
			vh.bill_Look = (Button) view.findViewById(R.id.bill_look);
			vh.bill_Complain = (Button) view
					.findViewById(R.id.bill_complain);
			vh.bill_Share_Order = (Button) view.findViewById(R.id.bill_share_order);
			vh.bill_Cancle = (Button) view
					.findViewById(R.id.bill_cancle);
			vh.bill_Delete = (Button) view
					.findViewById(R.id.bill_delete);
			vh.bill_Other = (Button) view.findViewById(R.id.bill_other);
			vh.bill_Confirm = (Button) view
					.findViewById(R.id.bill_confirm);
			vh.bill_Update_Address = (Button) view
					.findViewById(R.id.bill_update_address);
			vh.mLLMyAddress = (LinearLayout) view
					.findViewById(R.id.ll_my_address);

			vh.bill_Code = (TextView) view.findViewById(R.id.bill_Code);
			vh.message = (LinearLayout) view.findViewById(R.id.message);
			vh.bill_Buyer = (TextView) view.findViewById(R.id.bill_Buyer);
			vh.bill_Time = (TextView) view.findViewById(R.id.bill_Time);
			vh.bill_Type = (TextView) view.findViewById(R.id.bill_Type);
			vh.mTxt_Address = (EditText) view.findViewById(R.id.Txt_Address);
			vh.mTxt_Address_0 = (TextView) view.findViewById(R.id.txt_address_0);
			vh.PayComments = (TextView) view.findViewById(R.id.txt_PayComments);
			vh.mSinglePerson = (TextView) view.findViewById(R.id.txt_SinglePerson);
			vh.mTxtCard = (TextView) view.findViewById(R.id.Txt_idcard) ;
			// 留言展示
			vh.mLLshowMsg = (LinearLayout) view.findViewById(R.id.LL_showmsg);
			vh.mTxtmsgCount = (TextView) view.findViewById(R.id.tv_showmgscount);
			vh.mLvshowMsg = (mListView) view.findViewById(R.id.lv_showmsg);


			vh.mTotalnum  = (TextView) view.findViewById(R.id.bill_totalnum);
			vh.mTotalprice= (TextView) view.findViewById(R.id.bill_totalprice);

			vh.mDatelist  = (mListView) view.findViewById(R.id.bill_list);
			vh.mEssge_ToBuyer = (TextView) view.findViewById(R.id.messge_tobuyer);
            vh.mShow_Dot =(ImageView)view.findViewById(R.id.show_mdot);
			view.setTag(vh);
		} else {
			vh = (Viewholder) view.getTag();
		}

		// Every action button starts hidden so a recycled row cannot keep buttons from the order
		// it showed before; the status switch below reveals the ones that apply.
		vh.bill_Look.setVisibility(View.GONE);
		vh.bill_Complain.setVisibility(View.GONE);
		vh.bill_Cancle.setVisibility(View.GONE);
		vh.bill_Delete.setVisibility(View.GONE);
		vh.bill_Other.setVisibility(View.GONE);
		vh.bill_Confirm.setVisibility(View.GONE);
		vh.bill_Update_Address.setVisibility(View.GONE);
		vh.bill_Share_Order.setVisibility(View.GONE);
		// Removing the key listener stops the address field from taking typed input while it still
		// shows text.
		vh.mTxt_Address.setKeyListener(null);
		// An exception here is logged and binding goes on, so the rest of the card still fills;
		// the nested lists then keep whatever state the recycled row had.
		try {
			vh.mEssge_ToBuyer.setText("联系卖家");
			//显示留言
			List<LeaeMessageModel> listMsg = bill.getLeavingMessages();
			// An empty message list hides the board; otherwise a new LeavingThreeMsgAdapter is
			// built on each bind for this order's messages.
			if(listMsg.size() != 0){
				vh.mLLshowMsg.setVisibility(View.VISIBLE);
				vh.mTxtmsgCount.setText("留言板（最近3条）：");
				LeavingThreeMsgAdapter msgadapter = new LeavingThreeMsgAdapter(mContext,listMsg);
				vh.mLvshowMsg.setAdapter(msgadapter);
			}else{
				vh.mLLshowMsg.setVisibility(View.GONE);
			}
			//填充数据
			OrderDetailsInfoAdapter adapter = new OrderDetailsInfoAdapter(mContext, bill.getLstBuyerOrderDetailsInfo(),bill.getSaleType());
			vh.mDatelist.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sale type 1 shows the receiver address only for orders without a post ID and with a
		// non-blank address; with a post ID it shows name and phone under 联系人. Types 2 and 3
		// always show name and phone, and any other type leaves this block as it was.
		if(1 == bill.getSaleType()){//实物
			if(StringUtils.isBlank(bill.getPostID())){
				//手机端下单
				if(StringUtils.isNotBlank(bill.getReceiverAddress())){
					vh.mTxt_Address_0.setText("收货地址");
					vh.mLLMyAddress.setVisibility(View.VISIBLE);
					vh.mTxt_Address.setText(bill.getReceiverName() + "  " + bill.getReceiverTel() + "  " + bill.getReceiverAddress());
				}else{
					vh. mLLMyAddress.setVisibility(View.GONE);
				}
			}else{
				//pc端下单
				vh.mTxt_Address_0.setText("联系人");
				vh.mLLMyAddress.setVisibility(View.VISIBLE);
				vh.mTxt_Address.setText(bill.getReceiverName() + "  " + bill.getReceiverTel());
			}
		}else if(2 == bill.getSaleType() || 3 == bill.getSaleType()){
			vh.mLLMyAddress.setVisibility(View.VISIBLE);
			vh.mTxt_Address_0.setText("联系人");
			vh.mTxt_Address.setText(bill.getReceiverName() + "  " + bill.getReceiverTel());
		}

        //显示新消息
		if(bill.isHasMsg()){
            //表示有消息
			if(bill.getNewMsgNum() > 0){
				vh.mShow_Dot.setVisibility(View.VISIBLE);
			}else{
				vh.mShow_Dot.setVisibility(View.GONE);
			}
		}else{
			vh.mShow_Dot.setVisibility(View.GONE);
		}

		// The text is cleared as well as hidden so a recycled row never carries an old comment.
		if(StringUtils.isEmpty(bill.getPayComments())){
			vh.PayComments.setVisibility(View.GONE);
			vh.PayComments.setText("");
		}else{
			vh.PayComments.setVisibility(View.VISIBLE);
			vh.PayComments.setText(bill.getPayComments());
		}

		// 设置状态
		switch (bill.getOrderStatusCode()) {
			case "4":
				vh.bill_Cancle.setVisibility(View.VISIBLE);
				break;
			case "5":
				isShowLook(vh, bill.getSaleType());
				break;
			case "6":
			case "7":
			case "9":
			case "10":
			case "12":
			case "13":
				isShowLook(vh, bill.getSaleType());
				break;
			case "18":
			case "19":
			case "20":
			case "22":
			case "23":
			case "24":
				isShowLook(vh, bill.getSaleType());
				break;
			default:
				isShowLook(vh, bill.getSaleType());
				break;
		}


		if (StringUtils.isNotBlank(bill.getBuyerName())) {
			vh.bill_Buyer.setText("店铺：" + bill.getBuyerName());
		} else {
			vh.bill_Buyer.setText("店铺：暂 无");
		}

		// The 13 characters from index 6 to 18 are parsed as epoch milliseconds, so the create
		// date must hold digits exactly there; for example 1500000000000 at that spot is formatted
		// as yyyy.MM.dd HH:mm:ss.
		if (StringUtils.isNotBlank(bill.getCreateDate())) {
			vh.bill_Time.setText(DateUtil.ms2Date(
					Long.parseLong(bill.getCreateDate()
							.substring(6, 19)), "yyyy.MM.dd HH:mm:ss"));
		} else {
			vh.bill_Time.setText("");
		}

		// Concatenating an empty string turns the value into text, so a null shows as the word
		// null.
		vh.bill_Type.setText(bill.getOrderStatusName() + "");
		vh.bill_Code.setText(bill.getOrderID() + "");

		// The unit word follows the sale type: 件商品 for 1, 张 for 2, and 间房间 for any other value.
		if(1 == bill.getSaleType()){
			vh.mTotalnum.setText("共"+ bill.getQuantity() + "件商品");
		}else if(2 == bill.getSaleType()){
			vh.mTotalnum.setText("共"+bill.getQuantity() +"张");
		}else{
			vh.mTotalnum.setText("共"+bill.getQuantity() +"间房间");
		}
		// Every occurrence of .00 is removed from the price text, so 128.00 shows as ￥128 while
		// 128.50 stays unchanged.
		vh.mTotalprice.setText("￥" + (bill.getOrderPrice() + "").replace(".00", ""));

		//身份证isHasIDCardPic
		if(bill.isHasIDCardPic()){
			String idCardFlag = "";
			idCardFlag += "身份证已上传";
			vh.mTxtCard.setText(idCardFlag);
			vh.mTxtCard.setVisibility(View.VISIBLE);
		}else{
			vh.mTxtCard.setText("");
			vh.mTxtCard.setVisibility(View.GONE);
		}

		//下单人手机号码
		if(StringUtils.isNotBlank(bill.getOrderSubmitterMobile())){
			vh.mSinglePerson.setVisibility(View.VISIBLE);
			vh.mSinglePerson.setText("下单人："+bill.getOrderSubmitterMobile());
		}else{
			vh.mSinglePerson.setText("");
			vh.mSinglePerson.setVisibility(View.GONE);
		}

		// Listeners are reattached on each bind so that each anonymous class closes over this
		// row's bill and not the order the recycled view showed earlier.
		vh.bill_Update_Address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.updateAddress(bill.getOrderID());
				}
			}
		});

		// Taps on a message, on an order line or on the card itself all go to the listener with
		// the flag view; only the message area passes message.
		vh.mLvshowMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				gotoMessage(bill,"view");
			}
		});

		vh.mDatelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				gotoMessage(bill,"view");
			}
		});

		vh.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMessage(bill,"message");
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoMessage(bill, "view");
			}
		});
		// 订单申诉
		vh.bill_Complain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent();
				it.putExtra("orderID", bill.getOrderID());
				it.putExtra("buyerName", bill.getBuyerName());
				it.setClass(mContext, SetAppealActivity.class);
				mContext.startActivity(it);
			}
		});

		// Opens GetCheckStoActivity with the order ID and stateBtnOk set to 1.
		vh.bill_Confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent();
				it.putExtra("orderID", bill.getOrderID());
				it.putExtra("stateBtnOk", "1");
				it.setClass(mContext, GetCheckStoActivity.class);
				mContext.startActivity(it);
			}
		});

		vh.bill_Look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.lookLogistics(bill.getOrderID());
				}
			}
		});

		vh.bill_Cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.cancelBill(bill);
				}
			}
		});

		vh.bill_Delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.deleteBill(bill);
				}
			}
		});
		vh.bill_Share_Order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != mOnItemClickListener){
					mOnItemClickListener.shareOrder(bill);
				}
			}
		});
		return view;
	}
	
	
	
	/**
	 * 自定义弹出框签收订单
	 * 
	 * @param orderID
	 */
	private void signOrder(final String orderID) {
		// Only the OK button is wired here: it passes the order ID to the listener when one is set
		// and then dismisses the dialog.
		final Dialog dialog = DailogUtil.CommonDialog(mContext,
				"是否确认签收？");
		Button OK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
		dialog.show();

		OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.signOrder(orderID);
				}

				dialog.dismiss();
			}
		});

	}

	/**
	 * Shows the update-address button for sale type 1 and hides it for any other type.
	 */
	private void isShowAddress(Viewholder vh, int saleType) {
		if (saleType == 1) {
			vh.bill_Update_Address.setVisibility(View.VISIBLE);
		} else {
			vh.bill_Update_Address.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the logistics button for sale type 1 and hides it for any other type, which the status
	 * switch relies on.
	 */
	private void isShowLook(Viewholder vh, int saleType) {
		if (saleType == 1) {
			vh.bill_Look.setVisibility(View.VISIBLE);
		} else {
			vh.bill_Look.setVisibility(View.GONE);
		}

	}

	/**
	 * 点击订单投诉跳转到界面查看信息
	 * 
	 */
	private void lookQuestion(String string) {
		// The order ID goes under the key orderID, the same key the complaint button uses.
		Intent it = new Intent();
		it.putExtra("orderID", string);
		it.setClass(mContext, GetAppealActivity.class);
		mContext.startActivity(it);

	}

	/**
	 * Caches one card's views so findViewById runs only when a row is inflated.
	 */
	public class Viewholder {
		public Button bill_Look;
		public Button bill_Complain;
		public Button bill_Cancle;
		public Button bill_Delete;
		public Button bill_Other;
		public Button bill_Confirm;
		public Button bill_Share_Order;
		public Button bill_Update_Address;
		private LinearLayout mLLMyAddress;
		private TextView bill_Code;
		private LinearLayout message;
		private TextView bill_Buyer;
		private TextView bill_Time;
		private TextView bill_Type;
		public TextView mTxt_Address_0;
		public TextView mTxt_Address;
		private TextView PayComments;
		private TextView mSinglePerson;
		private TextView mTxtmsgCount;
		public mListView mLvshowMsg;
		private LinearLayout mLLshowMsg;
		private TextView mTxtCard ;

		private TextView mTotalnum;
		private TextView mTotalprice;
		public mListView mDatelist;
        public TextView mEssge_ToBuyer;
        public ImageView mShow_Dot;

	}

	/**
	 * The flag is passed through unchanged, and the listener tells apart a view tap from a message
	 * tap by it.
	 */
	private void gotoMessage(OrderListModel bill,String flag){
		if(null != mOnItemClickListener ){
			mOnItemClickListener.message(bill,flag);
		}
	}


	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Some callbacks receive only the order ID string and others the whole OrderListModel,
	 * depending on what each action needs.
	 */
	public interface OnItemClickListener {
		void signOrder(String orderid);

		void updateAddress(String orderID);

		void lookLogistics(String orderID);

		void cancelBill(OrderListModel orderID);

		void deleteBill(OrderListModel orderID);

		void message(OrderListModel bill,String flag);

		void shareOrder(OrderListModel orderID);
		
	}

}
