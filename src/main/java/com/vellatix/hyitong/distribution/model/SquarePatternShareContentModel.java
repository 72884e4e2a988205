/*
 * Bundles a member's share content for one product (text, base and detail info, picture list,
 * selling point, update time and two inclusion flags) into a serializable object with getter and
 * setter pairs. Values pass through unchanged. The picture list is held by reference, so callers
 * that edit it after setPics or getPics change this object's content.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

public class SquarePatternShareContentModel implements Serializable {
    /**
     * The explicit version number keeps serialized forms compatible while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String productShareContentID;
    private String memberID;
    private String productID;
    /**
     * The field name starts upper-case, so setShareConent assigns to it without this. The accessor
     * spelling follows the field as it stands.
     */
    private String ShareConent;
    private String productBaseInfo;
    private String productDetailsInfo;
    /**
     * For default serialization of this object to succeed, both the list implementation and every
     * PicUrlModel element in it must be serializable.
     */
    private List<PicUrlModel> Pics ;
    private String sellingPoint;
    private String lastUpdateDate;
    /**
     * The two inclusion flags are text, and nothing here reads them to decide whether
     * productBaseInfo or productDetailsInfo is filled.
     */
    private String ifContainBasicInfo;
    private String ifContainDetailsInfo;

    /**
     * Static, so it can be called without an instance, and it always returns the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getIfContainBasicInfo() {
        return ifContainBasicInfo;
    }

    public void setIfContainBasicInfo(String ifContainBasicInfo) {
        this.ifContainBasicInfo = ifContainBasicInfo;
    }

    public String getIfContainDetailsInfo() {
        return ifContainDetailsInfo;
    }

    public void setIfContainDetailsInfo(String ifContainDetailsInfo) {
        this.ifContainDetailsInfo = ifContainDetailsInfo;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getShareConent() {
        return ShareConent;
    }

    public void setShareConent(String shareConent) {
        ShareConent = shareConent;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getProductBaseInfo() {
        return productBaseInfo;
    }

    public void setProductBaseInfo(String productBaseInfo) {
        this.productBaseInfo = productBaseInfo;
    }

    public String getProductDetailsInfo() {
        return productDetailsInfo;
    }

    public void setProductDetailsInfo(String productDetailsInfo) {
        this.productDetailsInfo = productDetailsInfo;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductShareContentID() {
        return productShareContentID;
    }

    public void setProductShareContentID(String productShareContentID) {
        this.productShareContentID = productShareContentID;
    }

    public List<PicUrlModel> getPics() {
        return Pics;
    }

    /**
     * Stores the caller's list reference without copying it; null is accepted and then returned by
     * getPics.
     */
    public void setPics(List<PicUrlModel> pics) {
        Pics = pics;
    }

}
