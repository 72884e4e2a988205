package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * JSON  币种（currency/getCurrencyList 的一条）。price 是本地累计的该币种代付总额。
 */
public class CurrencyJsonModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 币种代码，1 为人民币 */
    private int currencyCode;
    private String currencyName;
    /** 兑人民币汇率 */
    private String exchangeRate;
    /** 该币种的代付合计 */
    private String price;

    public CurrencyJsonModel() {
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
