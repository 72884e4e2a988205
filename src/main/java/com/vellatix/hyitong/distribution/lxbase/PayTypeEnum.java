package com.vellatix.hyitong.distribution.lxbase;

/**
 * 支付方式及其充值平台编号（rechargePlatForm）：1 支付宝，2 微信，4 银联，6 预付款（账户余额）。
 */
public enum PayTypeEnum {
    ALIPAY(1),
    WECHATPAY(2),
    UNIONPAYCH(4),
    ACCOUNTBALANCE(6);

    /**
     * This number is what is sent as rechargePlatForm. The values are not contiguous, so ordinal()
     * cannot stand in for it.
     */
    private final int value;

    PayTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
