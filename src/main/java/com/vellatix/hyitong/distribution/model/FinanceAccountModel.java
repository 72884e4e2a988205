/*
 * Holds one member's account figures through plain accessors. Balance, total consumption and the
 * withdrawable amount are doubles, the VIP card balance is a string, and CertGrade and CashDeposit
 * are ints.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 财务模型
 */
public class FinanceAccountModel implements Serializable {

    private String MemberID;
    private double Balance;
    private double SumConsumeMoney;
    /**
     * Stored separately from Balance; nothing here keeps it at or below Balance, so callers get
     * whatever value was set.
     */
    private double CanWithdrawAmount;
    /**
     * Text, unlike the other amounts, so it needs parsing before it can be added to or compared
     * with them.
     */
    private String VipCardBalance;

    private int CertGrade;

    public int getCertGrade() {
        return CertGrade;
    }

    public void setCertGrade(int certGrade) {
        CertGrade = certGrade;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }

    public double getSumConsumeMoney() {
        return SumConsumeMoney;
    }

    public void setSumConsumeMoney(double SumConsumeMoney) {
        this.SumConsumeMoney = SumConsumeMoney;
    }

    public double getCanWithdrawAmount() {
        return CanWithdrawAmount;
    }

    public void setCanWithdrawAmount(double CanWithdrawAmount) {
        this.CanWithdrawAmount = CanWithdrawAmount;
    }

    public String getVipCardBalance() {
        return VipCardBalance;
    }

    public void setVipCardBalance(String VipCardBalance) {
        this.VipCardBalance = VipCardBalance;
    }

    /**
     * Reads a field declared below it, which Java allows; if the field was never set, it returns
     * 0.
     */
    public int getCashDeposit() {
        return CashDeposit;
    }

    public void setCashDeposit(int cashDeposit) {
        CashDeposit = cashDeposit;
    }

    private int CashDeposit;
}
