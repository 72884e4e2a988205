package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

/**
 * JSON  团员列表（tourGroup/getTourGroupToMemberList）
 */
public class MemberJsonModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tourGroupID;
    private List<ListBean> list;

    public String getTourGroupID() {
        return tourGroupID;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个团员。勾选的团员整条提交（memberInfoList），所以服务端给的 memberID 也随之带回。
     */
    public static class ListBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private String memberID;
        private String memberNickName;
        private String mobile;
        /** 代付金额（输入的原文） */
        private String payAmount;
        /** 是否勾选代付 */
        private boolean check;
        private int currencyCode;
        private String currencyName;
        private String exchangeRate;

        public String getMemberNickName() {
            return memberNickName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(int currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(String exchangeRate) {
            this.exchangeRate = exchangeRate;
        }
    }
}
