package com.vellatix.hyitong.distribution.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信 APP 支付参数：服务端下单后返回的 wxPaySign（JSON），
 * 键为 appid、partnerid、prepayid、package、noncestr、timestamp、sign。
 * 由 fastjson 或 Gson 解析，交给 WeChatPay 发起支付。
 */
public class WxPaySignModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String appid;
    private String partnerid;
    private String prepayid;
    /** "package" 是 Java 关键字，字段换名 */
    @JSONField(name = "package")
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
