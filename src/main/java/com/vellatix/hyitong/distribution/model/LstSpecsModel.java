/*
 * Holds one specification option with a display order and a selection flag; an instance is created
 * empty or with all three values at once.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class LstSpecsModel implements Serializable {
    private String SpecName;
    private int DispOrder;
    /**
     * Starts false when the no-argument constructor is used; the three-argument constructor
     * overwrites it.
     */
    private boolean flag=false;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public int getDispOrder() {
        return DispOrder;
    }

    public void setDispOrder(int dispOrder) {
        DispOrder = dispOrder;
    }


    public LstSpecsModel(String specName, int dispOrder, boolean flag) {

        this.DispOrder = dispOrder;
        this.SpecName = specName;
        this.flag = flag;
    }

    /**
     * Needed explicitly because declaring the three-argument constructor removes Java's implicit
     * default constructor.
     */
    public LstSpecsModel() {
    }
}
