/*
 * Holds the summary figures for one customer group, with counts as ints and money totals as
 * doubles. Each reads 0 until set, and none is checked against another.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class CustomerGroupInfoModel implements Serializable {

    private String customerGroupID;//客户分组ID
    private String customerGroupName;// String	客户分组名称
    private int numberOfLogins;//	int	登录人数
    /**
     * No check keeps this at or below sumCustomerNum. A purchase ratio such as 30 / 120 must be
     * done in double to give 0.25 rather than the int result 0, and a sumCustomerNum of 0 needs a
     * guard.
     */
    private int sumPurchasedCustomerNum;//	int	有购买客户数
    private int sumCustomerNum;//	int	总客户数
    private int orderCount;//	int	订单数
    /**
     * These are doubles, so an average such as sumConsumption 500.0 / orderCount 4 = 125.0 yields
     * Infinity or NaN, not an exception, when orderCount is 0.
     */
    private double sumConsumption;//	double	消费总额
    private double distributionCommission;//	double	合计分销佣金

    public String getCustomerGroupID() {
        return customerGroupID;
    }

    public void setCustomerGroupID(String customerGroupID) {
        this.customerGroupID = customerGroupID;
    }

    public String getCustomerGroupName() {
        return customerGroupName;
    }

    public void setCustomerGroupName(String customerGroupName) {
        this.customerGroupName = customerGroupName;
    }

    public int getNumberOfLogins() {
        return numberOfLogins;
    }

    public void setNumberOfLogins(int numberOfLogins) {
        this.numberOfLogins = numberOfLogins;
    }

    public int getSumPurchasedCustomerNum() {
        return sumPurchasedCustomerNum;
    }

    public void setSumPurchasedCustomerNum(int sumPurchasedCustomerNum) {
        this.sumPurchasedCustomerNum = sumPurchasedCustomerNum;
    }

    public int getSumCustomerNum() {
        return sumCustomerNum;
    }

    public void setSumCustomerNum(int sumCustomerNum) {
        this.sumCustomerNum = sumCustomerNum;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getSumConsumption() {
        return sumConsumption;
    }

    public void setSumConsumption(double sumConsumption) {
        this.sumConsumption = sumConsumption;
    }

    public double getDistributionCommission() {
        return distributionCommission;
    }

    public void setDistributionCommission(double distributionCommission) {
        this.distributionCommission = distributionCommission;
    }
}
