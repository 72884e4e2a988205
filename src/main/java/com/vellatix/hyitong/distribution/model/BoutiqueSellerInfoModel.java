/*
 * Models a response that lists boutique-mall sellers: a result code and message, buyer membership
 * details with two prices, a list of seller entries (ListInfo) and a list of buyer ids (BuyerIDs).
 * Outer and nested types are plain serializable beans whose accessors read and write fields
 * directly, so the list setters keep the caller's list reference and later changes to that list
 * show through the getters. Both nested classes are static and Serializable, which lets the outer
 * object be serialized with its lists as long as the list implementations are serializable too.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

/**
 * des:精品商城列表
 */
public class BoutiqueSellerInfoModel implements Serializable{

    /**
     * Null until set; getListBuyers then returns null rather than an empty list.
     */
    private List<BuyerIDs> listBuyers;

    public List<BuyerIDs> getListBuyers() {
        return listBuyers;
    }

    public void setListBuyers(List<BuyerIDs> listBuyers) {
        this.listBuyers = listBuyers;
    }

    /**
     * resultCode is a String, so checking it against an expected code needs equals, not ==.
     */
    private String resultCode;
    private String resultMsg;


    private String buyerID;
    /**
     * Primitive, so it reads false when never set; an absent value and a false value cannot be
     * told apart.
     */
    private boolean ifWhaleBlackCardMember;
    private String memberInValidateDate;
    /**
     * Both prices are primitive float and read 0.0f when unset.
     */
    private float memberOriginalPrice;
    private float memberPromotionPrice;
    /**
     * Seller entries; null until setList is called.
     */
    private List<ListInfo> list;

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

    public String getBuyerID() {
        return buyerID;
    }

    public void setBuyerID(String buyerID) {
        this.buyerID = buyerID;
    }

    public boolean isIfWhaleBlackCardMember() {
        return ifWhaleBlackCardMember;
    }

    public void setIfWhaleBlackCardMember(boolean ifWhaleBlackCardMember) {
        this.ifWhaleBlackCardMember = ifWhaleBlackCardMember;
    }

    public String getMemberInValidateDate() {
        return memberInValidateDate;
    }

    public void setMemberInValidateDate(String memberInValidateDate) {
        this.memberInValidateDate = memberInValidateDate;
    }

    public float getMemberOriginalPrice() {
        return memberOriginalPrice;
    }

    public void setMemberOriginalPrice(float memberOriginalPrice) {
        this.memberOriginalPrice = memberOriginalPrice;
    }

    public float getMemberPromotionPrice() {
        return memberPromotionPrice;
    }

    public void setMemberPromotionPrice(float memberPromotionPrice) {
        this.memberPromotionPrice = memberPromotionPrice;
    }

    public List<ListInfo> getList() {
        return list;
    }

    public void setList(List<ListInfo> list) {
        this.list = list;
    }

    public static class ListInfo  implements Serializable {

        /**
         * Per-seller fields; select and ifDefault are primitives that start false, so each new
         * entry is unselected and not default until set.
         */
        private String memberID;
        private String memberNickName;
        private String avatarPic;
        private String avatarBgPicURL;
        private String certPicURL;
        private String shopDesc;
        private String shopPicURL;
        /**
         * Stored as given; nothing here ties it to any memberID in the list.
         */
        private String selectedSupplierID;
        private boolean ifDefault;
        private boolean select;

        public boolean isIfDefault() {
            return ifDefault;
        }

        public void setIfDefault(boolean ifDefault) {
            this.ifDefault = ifDefault;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public String getAvatarPic() {
            return avatarPic;
        }

        public void setAvatarPic(String avatarPic) {
            this.avatarPic = avatarPic;
        }

        public String getAvatarBgPicURL() {
            return avatarBgPicURL;
        }

        public void setAvatarBgPicURL(String avatarBgPicURL) {
            this.avatarBgPicURL = avatarBgPicURL;
        }

        public String getCertPicURL() {
            return certPicURL;
        }

        public void setCertPicURL(String certPicURL) {
            this.certPicURL = certPicURL;
        }

        public String getSelectedSupplierID() {
            return selectedSupplierID;
        }

        public void setSelectedSupplierID(String selectedSupplierID) {
            this.selectedSupplierID = selectedSupplierID;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public String getShopPicURL() {
            return shopPicURL;
        }

        public void setShopPicURL(String shopPicURL) {
            this.shopPicURL = shopPicURL;
        }
    }

    public static class BuyerIDs  implements Serializable {

        /**
         * Shares its name with the outer buyerID but is a separate field; each BuyerIDs holds one
         * id for the listBuyers list.
         */
        private String buyerID;

        public String getBuyerID() {
            return buyerID;
        }

        public void setBuyerID(String buyerID) {
            this.buyerID = buyerID;
        }
    }
}
