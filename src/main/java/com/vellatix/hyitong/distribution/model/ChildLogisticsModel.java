/*
 * Wraps a single logisticsNoCn string in a serializable bean with one getter and one setter; the
 * value is null until set.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class ChildLogisticsModel implements Serializable {

    private String logisticsNoCn;

    public String getLogisticsNoCn() {
        return logisticsNoCn;
    }

    public void setLogisticsNoCn(String logisticsNoCn) {
        this.logisticsNoCn = logisticsNoCn;
    }
}
