/*
 * Holds one order's details as a mutable, serializable bean: buyer and receiver data, status,
 * fees, prices, result code and message, plus one list of goods lines and one list of room lines.
 * Nothing is computed here; every setter stores its argument unchanged and every getter returns
 * the stored value, so a figure such as productPrice or actualTaxFee is only as right as whatever
 * the caller set. Until a setter runs, numbers read 0, booleans read false, and strings and lists
 * read null, so readers must guard against null.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

public class OrderInfoModel implements Serializable
{
	/**
	 * 币种
	 * */
	private String coinName;
	/*币的消耗量*/
	private double consumeCoin;
	/**
	 * 采购的酒店明细
	 * */
	private List<RoomSpec> listBuyerOrderHomestayDetailsSimpleDTO;
	
	/**
	 * Non-static inner class, so each RoomSpec is tied to an enclosing OrderInfoModel and is
	 * created as order.new RoomSpec(). Serializing a RoomSpec also writes that enclosing order,
	 * which only works while the outer class stays Serializable.
	 */
	public class RoomSpec  implements Serializable{
		/**
		 * The date is kept as free text and nothing here parses or checks its format, so any date
		 * logic must parse it first.
		 */
		private String date;// 采购日期
		
		/**
		 * Plain int room count; zero or negative values are stored as given.
		 */
		private int num;// 采购间数

        private double price;// 入住价格
		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}
       
	}
	
	/**
	 * 是否全球购
	 * */
	private int saleType;
	/*是否设置了独立的运费和税费*/
	private boolean ifSetTransferAndTaxFeeSeparately;
	
	
	/**
	 *  优惠券类型：1，免邮券；2，减税券（仅当订单是区内购时提供）
		 * */
	private int couponType;
	/**
	 * 税费
	 * */
	private double taxFee;
	/**
	 * 运费
	 * */
	private double transferFee;
	/**
	 * 商品明细
	 * */
	private List<DetailsInfo> listBuyerOrderSimpleDetailsDTO;
	/**
	 * 操作返回码
	 * */
	private String resultCode;
	/**
	 * 返回消息
	 * */
	private String resultMsg;
	/*订单的实际税费*/
	private double actualTaxFee;
	/**
	 * 订单的实际运费
	 * */
	private double actualTransferFee;
	/**
	 * 支付成功后，根据物流规则算出的订单总重
	 * */
	private String actualWeight;
	/**
	 * 商品品牌
	 * */
	private String brandName;
	/**
	 * 买家昵称
	 * */
	private String buyerName;
	/**
	 * 优惠券（红包）抵现金额
	 * */
	private double couponAmount;
	/**
	 * 下单时间
	 * */
	private String createDate;
	/**
	 * 是否拼团订单
	 * */
	private String ifGroupBuy;
	/**
	 * 会员姓名
	 * */
	private String memberName;
	/**
	 * 订单号
	 * */
	private String orderID;
	/**
	 * 包裹图片
	 * */
	private String orderPic;
	/**
	 * 实付款
	 * */
	private double orderPrice;
	/**
	 * 订单状态名
	 * */
	private String orderStatusName;
	/**
	 * 物品名
	 * */
	private String productName;
	/**
	 * 收件人手机号
	 * */
	private String receiverMobile;
	/**
	 * 收件人收货地址
	 * */
	private String receiverAddress;
	/**
	 * 收件人姓名
	 * */
	private String receiverName;
	/**
	 * 物流方式名
	 * */
	private String transportModeName;
	
	
	
	/**
	 * 海关订单状态描述
	 * */
	private String orderDetailsInfo;
	
	/**
	 * 订单类型：0,正常购买订单；1,特价订单；2,新人优惠券订单；3,福利品订单；
		4,免费兑换订单；5,购买赠送订单；6,代客下单；7,萌店广告位订单；8,现金代金券订单；9,为直播间签到提交订单
	 * */
	private String orderType;
	
	/**
	 * 商品金额(商品标价×购买数量-商品优惠券抵现-商品优惠金额=商品金额）
		 * */
	private double productPrice;
	
	
	/**
	 * 订单总额
	 * */
	private double totalPrice;
	/**
	 * 规格
	 * */
	private String goodsItemName;
	/**
	 * 采购数量
	 * */
	private String quantity;
	
	private double offCutAmount;
	/**
	 * These postID accessors sit above the field they read. Java resolves instance fields
	 * regardless of where they are declared, so either can be moved without effect.
	 */
	public String getPostID() {
		return postID;
	}

	public void setPostID(String postID) {
		this.postID = postID;
	}

	/**
	 * 返单后给服务器返回的参数
	 * */
	private String postID;
	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public double getConsumeCoin() {
		return consumeCoin;
	}

	public void setConsumeCoin(double consumeCoin) {
		this.consumeCoin = consumeCoin;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing rooms through the result
	 * changes this order. It is null until the setter runs.
	 */
	public List<RoomSpec> getListBuyerOrderHomestayDetailsSimpleDTO() {
		return listBuyerOrderHomestayDetailsSimpleDTO;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setListBuyerOrderHomestayDetailsSimpleDTO(
			List<RoomSpec> listBuyerOrderHomestayDetailsSimpleDTO) {
		this.listBuyerOrderHomestayDetailsSimpleDTO = listBuyerOrderHomestayDetailsSimpleDTO;
	}

	public int getSaleType() {
		return saleType;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	/**
	 * The boolean getter uses the is-prefix, so bean tools see a property named
	 * ifSetTransferAndTaxFeeSeparately. It defaults to false.
	 */
	public boolean isIfSetTransferAndTaxFeeSeparately() {
		return ifSetTransferAndTaxFeeSeparately;
	}

	public void setIfSetTransferAndTaxFeeSeparately(
			boolean ifSetTransferAndTaxFeeSeparately) {
		this.ifSetTransferAndTaxFeeSeparately = ifSetTransferAndTaxFeeSeparately;
	}

	public int getCouponType() {
		return couponType;
	}

	/**
	 * Stores any int; only 1 and 2 carry the meanings listed on the field, and no other value is
	 * rejected.
	 */
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	/**
	 * taxFee and actualTaxFee are independent fields, as are transferFee and actualTransferFee;
	 * setting one never updates the other.
	 */
	public double getTaxFee() {
		return taxFee;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(double transferFee) {
		this.transferFee = transferFee;
	}

	/**
	 * Same live-reference behaviour as the room list: the returned list is the stored one, and it
	 * is null until set.
	 */
	public List<DetailsInfo> getListBuyerOrderSimpleDetailsDTO() {
		return listBuyerOrderSimpleDetailsDTO;
	}

	public void setListBuyerOrderSimpleDetailsDTO(
			List<DetailsInfo> listBuyerOrderSimpleDetailsDTO) {
		this.listBuyerOrderSimpleDetailsDTO = listBuyerOrderSimpleDetailsDTO;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public double getActualTaxFee() {
		return actualTaxFee;
	}

	public void setActualTaxFee(double actualTaxFee) {
		this.actualTaxFee = actualTaxFee;
	}

	public double getActualTransferFee() {
		return actualTransferFee;
	}

	public void setActualTransferFee(double actualTransferFee) {
		this.actualTransferFee = actualTransferFee;
	}

	public String getActualWeight() {
		return actualWeight;
	}

	/**
	 * Weight is held as text, unlike the numeric fees, so it must be parsed before any arithmetic.
	 */
	public void setActualWeight(String actualWeight) {
		this.actualWeight = actualWeight;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public double getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getIfGroupBuy() {
		return ifGroupBuy;
	}

	public void setIfGroupBuy(String ifGroupBuy) {
		this.ifGroupBuy = ifGroupBuy;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderPic() {
		return orderPic;
	}

	public void setOrderPic(String orderPic) {
		this.orderPic = orderPic;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getTransportModeName() {
		return transportModeName;
	}

	public void setTransportModeName(String transportModeName) {
		this.transportModeName = transportModeName;
	}

	public String getOrderDetailsInfo() {
		return orderDetailsInfo;
	}

	public void setOrderDetailsInfo(String orderDetailsInfo) {
		this.orderDetailsInfo = orderDetailsInfo;
	}

	public String getOrderType() {
		return orderType;
	}

	/**
	 * The order type codes are digits stored as a String. Compare with "6" rather than 6, and
	 * check for null first.
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public double getProductPrice() {
		return productPrice;
	}

	/**
	 * Stored as given, not derived. Under the formula on the field, a list price of 50 bought 3
	 * times with 10 of coupon credit and 5 of discount should arrive as 150 - 10 - 5 = 135.
	 */
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getGoodsItemName() {
		return goodsItemName;
	}

	public void setGoodsItemName(String goodsItemName) {
		this.goodsItemName = goodsItemName;
	}

	public String getQuantity() {
		return quantity;
	}

	/**
	 * Quantity is text here, so a value like "3" needs Integer.parseInt before use. That call
	 * throws NumberFormatException for null or non-numeric input.
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * offCutAmount has no logic around it; it stays 0.0 until setOffCutAmount is called.
	 */
	public double getOffCutAmount() {
		return offCutAmount;
	}

	public void setOffCutAmount(double offCutAmount) {
		this.offCutAmount = offCutAmount;
	}
}
