package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 提现账户：既是账户记录（account/getMemberPayAccountList 的一条，maid 为其编号），
 * 也是提交提现（account/withDrawal 的 withDrawalInfo）的内容。
 */
public class AccountModel implements Serializable {

    /**
     * The fixed id stops Java serialization from deriving one from the class shape, so adding a
     * field does not break reading older serialized data.
     */
    private static final long serialVersionUID = 1L;
    /** 账户记录编号 */
    private String maid;
    private String memberId;
    /** 提现金额 */
    private String amount;
    /** 提现类型，"1" 为银行卡 */
    private String type;
    /** 持卡人 */
    private String cardHolder;
    private String cardNumber;
    private String bankName;
    /** 备注 */
    private String comments;
    /**
     * An int, so it reads 0 when never set, while the String fields read null.
     */
    private int appType;

    public String getMaid() {
        return maid;
    }

    public void setMaid(String maid) {
        this.maid = maid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
