/*
 * Carries one order's summary as a mutable serializable bean: identifiers, status code and name,
 * prices and fees, coupon data, weights, goods and brand data, receiver and warehouse data,
 * payment and order flags, member points, messages and the order's detail lines. Like
 * OrderInfoModel it only stores values. However, money and weight are float here where that class
 * uses double, so copying a value across needs an explicit (float) cast. Some shared facts also
 * use other types, such as quantity (int here, String there). Field names start with a capital
 * letter, and every boolean flag is a public field reachable both directly and through is/set
 * accessors.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

/**
 * Most setters assign without this. because each parameter differs from its field only in the case
 * of the first letter, as in orderID versus OrderID. If a parameter were renamed to the field's
 * exact name, the assignment would assign the parameter to itself and the field would never
 * change.
 */
public class OrderListModel implements Serializable {

	/**
	 * 下单人ID
	 * */
	private String MemberID;

	/**
	 * These accessors precede the postID field; declaration order does not matter for instance
	 * fields.
	 */
	public String getPostID() {
		return postID;
	}

	public void setPostID(String postID) {
		this.postID = postID;
	}

	private String postID;
	/**
	 * 地区码
	 * */
	private int CountryCode;
	/**
	 * 订单号
	 * */

	private String OrderID;

	/**
	 * 是否全球购
	 * */
	private int SaleType;

	/**
	 * 订单的商品明细
	 * */
	private List<DetailsInfo> lstBuyerOrderDetailsInfo;

	/**
	 * 收货人手机号
	 * */
	private String OrderSubmitterMobile;
	/**
	 * 收货人姓名
	 * */
	private String BuyerName;

	/**
	 * 总行数(是否有下一页用）
	 * */
	private String TotalRows;
	/**
	 * 下单人用户名
	 * */
	private String MemberName;
	/**
	 * 支付状态
	 * */
	private String OrderStatusCode;
	/**
	 * 反馈人头像
	 * */
	private String AvatarPic;

	/**
	 * 支付状态名
	 * */
	private String OrderStatusName;
	/**
	 * 多少重量
	 * */
	private float ActualWeight;
	/**
	 * 订单实付款
	 * */
	private float OrderPrice;
	/**
	 * 订单标价原额
	 * */
	private float OriginalPrice;

	/**
	 * 订单总额(商品价格+税+运费+附加费用）
	 * */
	private float TotalPrice;
	/**
	 * 商品运费
	 * */
	private float TransferFee;
	/**
	 * 商品服务费
	 * */
	private float ServicesFee;
	/**
	 * 物品单个的单价
	 * */
	private float ProductPrice;
	/**
	 * 优惠券（红包）抵现金额
	 * */
	private float CouponAmount;
	/**
	 * 优惠券编号
	 * */
	private String CouponID;
	/**
	 * 优惠券描述（如满减等）
	 * */
	private String CouponDesc;
	/**
	 * 海关总重量
	 * */
	private float TotalWeight;
	/**
	 * 申诉状态（状态对应订单状态名，不做订单号判断）
	 * */
	private int AppealStatus;
	/**
	 * 物品描述
	 * */
	private String ProductName;
	/**
	 * 包裹图片
	 * */
	private String OrderPic;
	/**
	 * 物品类别
	 * */
	private int GoodsTypeCode;
	/**
	 * 物品类别名
	 * */
	private String GoodsTypeName;
	/**
	 * 物品规格码
	 * */
	private int GoodsItemCode;
	/**
	 * 物品名
	 * */
	private int GoodsItemName;
	/**
	 * 品牌码
	 * */
	private int BrandCode;
	/**
	 * 品牌名
	 * */
	private String BrandName;
	/**
	 * 尺寸描述（如L码等）
	 * */
	private String FreeSize;
	/**
	 * 采购数量
	 * */
	private int Quantity;
	/**
	 * 该订单是否有留言
	 * */
	public boolean IsHasMsg;
	/**
	 * 新消息总数
	 * */
	private int NewMsgNum;
	/**
	 * 下单时间
	 * */
	private String CreateDate;

	/**
	 * 订单实际税费
	 * */
	private float TaxFee;
	/**
	 * 物品颜色
	 * */
	private String Color;
	/**
	 * 收货地址(只针对代客下单）
	 * */
	private String PurchaseAddress;
	/**
	 * 根据订单明细自动组合的描述（用于编辑或订单详情页面）
	 * */
	private String BrandType;
	/**
	 * 收货人全名（详细地址）
	 * */
	private String ReceiverAddress;
	/**
	 * 收货人姓名
	 * */
	private String ReceiverName;
	/**
	 * 收货人手机号码
	 * */
	private String ReceiverTel;
	/**
	 * 本仓库码（可为空，为空表示未安排进仓）
	 * */
	private String WarehouseCode;
	/**
	 * 本仓库名称（可为空，为空表示未安排进仓）
	 * */
	private String WarehouseName;
	/**
	 * 拼团活动ID（创建拼团时为空）
	 * */
	private String GroupBuyID;
	/**
	 * 物流方式码
	 * */
	private int TransportModeCode;
	/**
	 * 物流方式名
	 * */
	private String TransportModeName;
	/**
	 * 选品方式码：0，普通采购；1，特惠采购；2，现金券采购；
	 * */
	private int ModeType;

	public String getPayComments() {
		return PayComments;
	}

	/**
	 * PayComments is declared below its accessors and is null until this setter runs.
	 */
	public void setPayComments(String payComments) {
		PayComments = payComments;
	}

	/**
	 * 订单支付备注
	 * */
	private String PayComments;

	/**
	 * 期望VIP价格，用于申诉采购人和反馈人是否是VIP（仅处在申诉期或申诉完毕的情况下有效）
	 * */
	private float VipPrice;
	/**
	 * 订单是否在线支付（区内购），否则（区外购）为线下支付
	 * */
	public boolean IsPayOnLine;
	/**
	 * 订单是否是仅通过采购人书面确认的订单
	 * */
	public boolean IsReqOrder;
	/**
	 * 订单是否是加工订单
	 * */
	public boolean IsSetPrice;
	/**
	 * 采购者支付的单个商品价格
	 * */
	private float SingleProductPrice;
	/**
	 * 供应商应收运费
	 * */
	private float SupplierPayTransferFee;
	/**
	 * 供应商应收税费
	 * */
	private float SupplierPayTaxFee;
	/**
	 * 是否智能预约单（代扫货，代采购人下单，无需等待反馈人反馈价格及币种）
	 * */
	public boolean IsSmartOrder;
	/**
	 * 是否可以发货(是否有打印条码)
	 * */
	public boolean IsCanSendLabel;
	/**
	 * 订单类型
	 * */
	private int OrderType;
	
	/**
	 * 是否拥有身份证正面照（美国订单且国家是美国或加拿大才会有）
	 * */
	public boolean HasIDCardPic;
	
	/**
	 * 订单额外描述
	 * */
	private String OrderDetailsInfo;
	/**
	 * 是否点数购买
	 * */
	public boolean IsPurchaseByMemberPoints;
	
	/**
	 * 比例为1:100，即1=1元=100分
	 * */
	private float MemberPointsPrice;
	/**
	 * 客户使用的点数
	 * */
	private int MemberPoints;
	/**
	 * 留言列表
	 * */
	private List<LeaeMessageModel> LeavingMessages;
	
	/**
	 * 转账还是在线支付
	 * */
	public boolean IsClickTransferPay;
	/**
	 * The public field IsClickTransferPay and these accessors share one storage slot, so a direct
	 * write to the field bypasses the setter. Bean tools name this property clickTransferPay, not
	 * after the field.
	 */
	public boolean isClickTransferPay() {
		return IsClickTransferPay;
	}

	public void setClickTransferPay(boolean isClickTransferPay) {
		IsClickTransferPay = isClickTransferPay;
	}

	public int getSaleType() {
		return SaleType;
	}

	public void setSaleType(int saleType) {
		SaleType = saleType;
	}

	public String getOrderSubmitterMobile() {
		return OrderSubmitterMobile;
	}

	public void setOrderSubmitterMobile(String orderSubmitterMobile) {
		OrderSubmitterMobile = orderSubmitterMobile;
	}

	public String getBuyerName() {
		return BuyerName;
	}

	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}

	/**
	 * The row total comes back as text. To decide whether another page exists, a caller must parse
	 * it, and it is null until set.
	 */
	public String getTotalRows() {
		return TotalRows;
	}

	public void setTotalRows(String totalRows) {
		TotalRows = totalRows;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	/**
	 * The status code is a String while AppealStatus is an int; compare codes with equals, not ==.
	 */
	public String getOrderStatusCode() {
		return OrderStatusCode;
	}

	public void setOrderStatusCode(String orderStatusCode) {
		OrderStatusCode = orderStatusCode;
	}

	public String getOrderStatusName() {
		return OrderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		OrderStatusName = orderStatusName;
	}

	public float getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		OriginalPrice = originalPrice;
	}

	/**
	 * Amounts are float, which keeps about seven significant digits. Above 131072 the step between
	 * storable values is 0.015625, so 131072.01 and 131072.02 both store as 131072.015625.
	 */
	public float getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		TotalPrice = totalPrice;
	}

	public float getTransferFee() {
		return TransferFee;
	}

	public void setTransferFee(float transferFee) {
		TransferFee = transferFee;
	}

	public float getServicesFee() {
		return ServicesFee;
	}

	public void setServicesFee(float servicesFee) {
		ServicesFee = servicesFee;
	}

	public float getProductPrice() {
		return ProductPrice;
	}

	public void setProductPrice(float productPrice) {
		ProductPrice = productPrice;
	}

	/**
	 * CouponAmount is only the credited sum. CouponID and CouponDesc are set separately, and
	 * nothing here keeps the three consistent.
	 */
	public float getCouponAmount() {
		return CouponAmount;
	}

	public void setCouponAmount(float couponAmount) {
		CouponAmount = couponAmount;
	}

	public String getCouponID() {
		return CouponID;
	}

	public void setCouponID(String couponID) {
		CouponID = couponID;
	}

	public String getCouponDesc() {
		return CouponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		CouponDesc = couponDesc;
	}

	public float getTotalWeight() {
		return TotalWeight;
	}

	public void setTotalWeight(float totalWeight) {
		TotalWeight = totalWeight;
	}

	public int getAppealStatus() {
		return AppealStatus;
	}

	public void setAppealStatus(int appealStatus) {
		AppealStatus = appealStatus;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getOrderPic() {
		return OrderPic;
	}

	public void setOrderPic(String orderPic) {
		OrderPic = orderPic;
	}

	public int getGoodsTypeCode() {
		return GoodsTypeCode;
	}

	public void setGoodsTypeCode(int goodsTypeCode) {
		GoodsTypeCode = goodsTypeCode;
	}

	public String getGoodsTypeName() {
		return GoodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		GoodsTypeName = goodsTypeName;
	}

	public int getGoodsItemCode() {
		return GoodsItemCode;
	}

	public void setGoodsItemCode(int goodsItemCode) {
		GoodsItemCode = goodsItemCode;
	}

	public int getGoodsItemName() {
		return GoodsItemName;
	}

	public void setGoodsItemName(int goodsItemName) {
		GoodsItemName = goodsItemName;
	}

	public int getBrandCode() {
		return BrandCode;
	}

	public void setBrandCode(int brandCode) {
		BrandCode = brandCode;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getFreeSize() {
		return FreeSize;
	}

	public void setFreeSize(String freeSize) {
		FreeSize = freeSize;
	}

	/**
	 * Quantity is an int here, whereas OrderInfoModel keeps quantity as a String.
	 */
	public int getQuantity() {
		return Quantity;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}

	/**
	 * Like the other flags, IsHasMsg is public, and its bean property is hasMsg. NewMsgNum is a
	 * separate count that no code here ties to this flag.
	 */
	public boolean isHasMsg() {
		return IsHasMsg;
	}

	public void setHasMsg(boolean isHasMsg) {
		IsHasMsg = isHasMsg;
	}

	public int getNewMsgNum() {
		return NewMsgNum;
	}

	public void setNewMsgNum(int newMsgNum) {
		NewMsgNum = newMsgNum;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public float getTaxFee() {
		return TaxFee;
	}

	public void setTaxFee(float taxFee) {
		TaxFee = taxFee;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		Color = color;
	}

	public String getPurchaseAddress() {
		return PurchaseAddress;
	}

	public void setPurchaseAddress(String purchaseAddress) {
		PurchaseAddress = purchaseAddress;
	}

	public String getBrandType() {
		return BrandType;
	}

	public void setBrandType(String brandType) {
		BrandType = brandType;
	}

	public String getReceiverAddress() {
		return ReceiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		ReceiverAddress = receiverAddress;
	}

	public String getReceiverName() {
		return ReceiverName;
	}

	public void setReceiverName(String receiverName) {
		ReceiverName = receiverName;
	}

	public String getReceiverTel() {
		return ReceiverTel;
	}

	public void setReceiverTel(String receiverTel) {
		ReceiverTel = receiverTel;
	}

	/**
	 * Returns null if never set. The field note treats a blank value as not yet in a warehouse, so
	 * a check should cover both null and an empty string.
	 */
	public String getWarehouseCode() {
		return WarehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		WarehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return WarehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		WarehouseName = warehouseName;
	}

	public String getGroupBuyID() {
		return GroupBuyID;
	}

	public void setGroupBuyID(String groupBuyID) {
		GroupBuyID = groupBuyID;
	}

	public int getTransportModeCode() {
		return TransportModeCode;
	}

	public void setTransportModeCode(int transportModeCode) {
		TransportModeCode = transportModeCode;
	}

	public String getTransportModeName() {
		return TransportModeName;
	}

	public void setTransportModeName(String transportModeName) {
		TransportModeName = transportModeName;
	}

	/**
	 * Accepts any int; only 0, 1 and 2 are described on the field, and nothing rejects other
	 * values.
	 */
	public int getModeType() {
		return ModeType;
	}

	public void setModeType(int modeType) {
		ModeType = modeType;
	}

	public float getVipPrice() {
		return VipPrice;
	}

	public void setVipPrice(float vipPrice) {
		VipPrice = vipPrice;
	}

	/**
	 * IsPayOnLine is public and its bean property is payOnLine. It defaults to false, which by the
	 * field note means offline payment.
	 */
	public boolean isPayOnLine() {
		return IsPayOnLine;
	}

	public void setPayOnLine(boolean isPayOnLine) {
		IsPayOnLine = isPayOnLine;
	}

	public boolean isReqOrder() {
		return IsReqOrder;
	}

	public void setReqOrder(boolean isReqOrder) {
		IsReqOrder = isReqOrder;
	}

	/**
	 * The flag IsSetPrice yields accessor names isSetPrice and setSetPrice, so bean tools see a
	 * property called setPrice.
	 */
	public boolean isSetPrice() {
		return IsSetPrice;
	}

	public void setSetPrice(boolean isSetPrice) {
		IsSetPrice = isSetPrice;
	}

	/**
	 * CountryCode is an int here, but OssBucketInfoModel stores countryCode as a String, so
	 * matching the two needs a conversion.
	 */
	public int getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(int countryCode) {
		CountryCode = countryCode;
	}

	public float getSingleProductPrice() {
		return SingleProductPrice;
	}

	public void setSingleProductPrice(float singleProductPrice) {
		SingleProductPrice = singleProductPrice;
	}

	public float getSupplierPayTransferFee() {
		return SupplierPayTransferFee;
	}

	public void setSupplierPayTransferFee(float supplierPayTransferFee) {
		SupplierPayTransferFee = supplierPayTransferFee;
	}

	public float getSupplierPayTaxFee() {
		return SupplierPayTaxFee;
	}

	public void setSupplierPayTaxFee(float supplierPayTaxFee) {
		SupplierPayTaxFee = supplierPayTaxFee;
	}

	/**
	 * Weight is a float here, while OrderInfoModel keeps actualWeight as a String.
	 */
	public float getActualWeight() {
		return ActualWeight;
	}

	public void setActualWeight(float actualWeight) {
		ActualWeight = actualWeight;
	}

	public boolean isSmartOrder() {
		return IsSmartOrder;
	}

	public void setSmartOrder(boolean isSmartOrder) {
		IsSmartOrder = isSmartOrder;
	}

	public boolean isCanSendLabel() {
		return IsCanSendLabel;
	}

	public void setCanSendLabel(boolean isCanSendLabel) {
		IsCanSendLabel = isCanSendLabel;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public String getAvatarPic() {
		return AvatarPic;
	}

	public void setAvatarPic(String avatarPic) {
		AvatarPic = avatarPic;
	}

	public float getOrderPrice() {
		return OrderPrice;
	}

	public void setOrderPrice(float orderPrice) {
		OrderPrice = orderPrice;
	}

	/**
	 * The bean property name is hasIDCardPic; the field is public and false by default.
	 */
	public boolean isHasIDCardPic() {
		return HasIDCardPic;
	}

	public void setHasIDCardPic(boolean hasIDCardPic) {
		HasIDCardPic = hasIDCardPic;
	}

	public String getOrderDetailsInfo() {
		return OrderDetailsInfo;
	}

	public void setOrderDetailsInfo(String orderDetailsInfo) {
		OrderDetailsInfo = orderDetailsInfo;
	}

	public boolean isPurchaseByMemberPoints() {
		return IsPurchaseByMemberPoints;
	}

	public void setPurchaseByMemberPoints(boolean isPurchaseByMemberPoints) {
		IsPurchaseByMemberPoints = isPurchaseByMemberPoints;
	}

	/**
	 * Per the field note, one unit of this price equals 100 of the smaller unit, so 2.5 here
	 * corresponds to 250. The float precision limit noted on TotalPrice applies here too.
	 */
	public float getMemberPointsPrice() {
		return MemberPointsPrice;
	}

	public void setMemberPointsPrice(float memberPointsPrice) {
		MemberPointsPrice = memberPointsPrice;
	}

	/**
	 * An int, so the points used are whole numbers. Nothing here links this count to
	 * MemberPointsPrice or to IsPurchaseByMemberPoints.
	 */
	public int getMemberPoints() {
		return MemberPoints;
	}

	public void setMemberPoints(int memberPoints) {
		MemberPoints = memberPoints;
	}

	/**
	 * Returns the stored list itself, not a copy, and it is null until set; changes made through
	 * it affect this order.
	 */
	public List<LeaeMessageModel> getLeavingMessages() {
		return LeavingMessages;
	}

	public void setLeavingMessages(List<LeaeMessageModel> leavingMessages) {
		LeavingMessages = leavingMessages;
	}

	/**
	 * This list has the same element type as OrderInfoModel's goods list, so the stored reference
	 * can be handed from one model to the other, after which both share one list.
	 */
	public List<DetailsInfo> getLstBuyerOrderDetailsInfo() {
		return lstBuyerOrderDetailsInfo;
	}

	public void setLstBuyerOrderDetailsInfo(
			List<DetailsInfo> lstBuyerOrderDetailsInfo) {
		this.lstBuyerOrderDetailsInfo = lstBuyerOrderDetailsInfo;
	}
}
