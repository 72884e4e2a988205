/*
 * Holds one distributor's mall record: IDs, name, icon, system flag, status, brand list and
 * creation date, all as plain private fields with pass-through accessors.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class MallInfoModel implements Serializable {
    private String MTBID;//  分销商ID 当IsSystem为false时，为数字C端ID；当IsSystem为ture时，为外部平台ID，普通版数据库为空
    private String MallID;//  B端ID，为空时表示为普通会员
    private String MallName;//  B端名称，IsSystem为flase时，为会员姓名；当IsSystem为ture时，为外部平台名称，普通版数据库为空
    private String MallPic;//  小图标
    /**
     * The accessors are isSystem/setSystem, so the bean property is system rather than IsSystem.
     */
    private boolean IsSystem;//  T-系统；F-微商
    /**
     * Status, StatusName and StatusCode are three separate strings. Setting one does not update
     * the others, and checks against the 0/1 codes are string comparisons.
     */
    private String Status;//  0-正常；1-冻结
    /**
     * Kept as one raw string; this class does not split the comma list or look for the all-brands
     * code.
     */
    private String Brands;//  品牌编码列表，多个编码以,逗号分隔，若经营全部品牌，请用-999999
    private String StatusName;//  0-正常 1-冻结
    /**
     * The date is kept as text and not parsed, so its format is whatever the producer wrote.
     */
    private String CreateDate;//创建日期
    private String StatusCode;//后台返回用

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getBrands() {
        return Brands;
    }

    public void setBrands(String brands) {
        Brands = brands;
    }

    public String getMTBID() {
        return MTBID;
    }

    public void setMTBID(String MTBID) {
        this.MTBID = MTBID;
    }

    public String getMallID() {
        return MallID;
    }

    public void setMallID(String mallID) {
        MallID = mallID;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getMallPic() {
        return MallPic;
    }

    public void setMallPic(String mallPic) {
        MallPic = mallPic;
    }

    public boolean isSystem() {
        return IsSystem;
    }

    public void setSystem(boolean system) {
        IsSystem = system;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


}
