/*
 * Pairs each employee operation with the string code and Chinese label it is reported under; for
 * example TWELVE carries code "12".
 */
package com.vellatix.hyitong.distribution.utils;

public enum EmployeeOperationTypeEnum {
    ONE("1","启动app"),
    TWO("2","登录app"),
    THREE("3","微信分享"),
    FOUR("4","微信朋友圈分享"),
    FIVE("5","Qq分享"),
    SIX("6","微博分享"),
    SEVEN("7","二维码分享"),
    EIGHT("8","复制链接分享"),
    NINE("9","活动分享"),
    TEN("10","其他分享"),
    ELEVEN("11","九宫格分享"),
    TWELVE("12","标签分享");
    private String operationType;
    private String name;
    EmployeeOperationTypeEnum(String operationType, String name) {
        this.operationType = operationType;
        this.name = name;
    }

    public String getOperationType() {
        return operationType;
    }

    /**
     * Setters change the single shared constant for the whole process, not a copy.
     */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
