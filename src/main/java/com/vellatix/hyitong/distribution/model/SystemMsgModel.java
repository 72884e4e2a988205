/*
 * Holds seven String indicators, each stored and returned unchanged through its own getter and
 * setter. Nothing is parsed or validated, so any text, including null, is kept as given, and every
 * field is null until its setter runs. The class implements Serializable, so instances can be
 * written and read with Java serialization.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * @example 系统消息
 */

public class SystemMsgModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or renaming any of these fields changes it, and copies serialized before the change then
     * fail to deserialize.
     */
    private String IsHasNewSystemMsg;
    private String IsHasNewPrivateMsg;
    private String IsHasNewPendingPayOrder;
    private String IsHasNewPendingConfirmOrder;
    private String IsHasNewPendingReceiveOrder;
    private String IsHasNewPendingSendOrder;
    private String IsHasPendingApproveDistributor;

    /**
     * Each getter returns the stored reference directly; an unset field yields null.
     */
    public String getIsHasNewSystemMsg() {
        return IsHasNewSystemMsg;
    }

    public void setIsHasNewSystemMsg(String isHasNewSystemMsg) {
        IsHasNewSystemMsg = isHasNewSystemMsg;
    }

    public String getIsHasNewPrivateMsg() {
        return IsHasNewPrivateMsg;
    }

    public void setIsHasNewPrivateMsg(String isHasNewPrivateMsg) {
        IsHasNewPrivateMsg = isHasNewPrivateMsg;
    }

    public String getIsHasNewPendingPayOrder() {
        return IsHasNewPendingPayOrder;
    }

    public void setIsHasNewPendingPayOrder(String isHasNewPendingPayOrder) {
        IsHasNewPendingPayOrder = isHasNewPendingPayOrder;
    }

    public String getIsHasNewPendingConfirmOrder() {
        return IsHasNewPendingConfirmOrder;
    }

    public void setIsHasNewPendingConfirmOrder(String isHasNewPendingConfirmOrder) {
        IsHasNewPendingConfirmOrder = isHasNewPendingConfirmOrder;
    }

    public String getIsHasNewPendingReceiveOrder() {
        return IsHasNewPendingReceiveOrder;
    }

    public void setIsHasNewPendingReceiveOrder(String isHasNewPendingReceiveOrder) {
        IsHasNewPendingReceiveOrder = isHasNewPendingReceiveOrder;
    }

    public String getIsHasNewPendingSendOrder() {
        return IsHasNewPendingSendOrder;
    }

    public void setIsHasNewPendingSendOrder(String isHasNewPendingSendOrder) {
        IsHasNewPendingSendOrder = isHasNewPendingSendOrder;
    }

    public String getIsHasPendingApproveDistributor() {
        return IsHasPendingApproveDistributor;
    }

    public void setIsHasPendingApproveDistributor(String isHasPendingApproveDistributor) {
        IsHasPendingApproveDistributor = isHasPendingApproveDistributor;
    }
}
