/*
 * Holds one invited or inviting friend's summary: identity and contact text, a card flag, an
 * invitation type code, and order counts and amounts, both overall and for the month. The counts
 * and the register date are boxed types and the amounts are BigDecimal, so those read null until
 * set, while the two primitives read false and 0.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 邀请优惠
 * IfWhaleBlackCardMember	校验是否续费鲸灵卡
 * InvitationType	int	1自己邀请，2 被邀请
 * MemberNickName	string	HYT商城会员
 * Mobile	string	手机号
 * AvatarPic	string	头像
 * OrderNum	int	消费订单数成交量
 * TransactionAmount	BigDecimal	消费成交额
 */
public class InvitedFriendsModel implements Serializable {

    private boolean ifWhaleBlackCardMember;
    /**
     * When unset it reads 0, which matches neither documented type code.
     */
    private int invitationType;
    private String memberNickName;
    private String mobile;
    private String avatarPic;
    /**
     * A boxed Integer, so it can be null; unboxing it into an int, as in orderNum + 1, throws
     * NullPointerException when it was never set.
     */
    private Integer orderNum;
    /**
     * BigDecimal avoids binary rounding, so sums of amounts stay exact at the given scale.
     */
    private BigDecimal transactionAmount;

    /**
     * A boxed Long, so it is null when unset.
     */
    private Long registerDate;

    private Integer orderNumToMonth;

    /**
     * Nothing keeps the monthly figures at or below the overall orderNum and transactionAmount;
     * each one is set independently.
     */
    private BigDecimal transactionAmountToMonth;

    public Integer getOrderNumToMonth() {
        return orderNumToMonth;
    }

    public void setOrderNumToMonth(Integer orderNumToMonth) {
        this.orderNumToMonth = orderNumToMonth;
    }

    public BigDecimal getTransactionAmountToMonth() {
        return transactionAmountToMonth;
    }

    public void setTransactionAmountToMonth(BigDecimal transactionAmountToMonth) {
        this.transactionAmountToMonth = transactionAmountToMonth;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(int invitationType) {
        this.invitationType = invitationType;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public boolean isIfWhaleBlackCardMember() {
        return ifWhaleBlackCardMember;
    }

    public void setIfWhaleBlackCardMember(boolean ifWhaleBlackCardMember) {
        this.ifWhaleBlackCardMember = ifWhaleBlackCardMember;
    }

    public Long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Long registerDate) {
        this.registerDate = registerDate;
    }
}
