/*
 * Pairs a bank's display name with an image source string in a serializable bean whose accessors
 * read and write the two fields directly.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class BankInfoModel implements Serializable {

    private String bankName;
    private String imageSrc;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }
}
