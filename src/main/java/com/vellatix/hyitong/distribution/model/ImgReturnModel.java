/*
 * Holds a picture reply of three strings: status, URL and picture ID. Status is kept as text, so
 * its values are compared as strings, not numbers.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class ImgReturnModel implements Serializable {

    private String Status;
    private String PicUrl;
    private String PicID;

    public String getPicID() {
        return PicID;
    }

    public void setPicID(String picID) {
        PicID = picID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }
}
