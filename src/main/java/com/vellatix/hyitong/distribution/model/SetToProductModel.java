/*
 * Links a product ID to a relation type and a display order, using simple getters and setters with
 * no checks.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class SetToProductModel implements Serializable {
    private String productID;
    /**
     * Both int fields default to 0 when never set, so 0 cannot be told apart from "not assigned".
     */
    private int relationType;
    private int dispOrder;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getDispOrder() {
        return dispOrder;
    }

    public void setDispOrder(int dispOrder) {
        this.dispOrder = dispOrder;
    }
}
