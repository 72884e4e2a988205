/*
 * Plain stand-in for the WeChat open SDK's PayReq (WeChat pay, a billing service): the signed pay
 * order that IWXAPI.sendReq hands to WeChat. The fields are the ones of WeChat's app-pay order.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
