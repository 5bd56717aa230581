/*
 * Holds one lookup row of an Integer id and a String, each behind a plain getter and setter.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of GrupaPartnerFrame.
 */
public class ReferentiLookupVO extends ValueObject {

    private String referent;
    /**
     * Boxed, so null stands for no value; compare ids with equals.
     */
    private Integer referentiId;

    public String getReferent() {
        return referent;
    }

    public void setReferent(String referent) {
        this.referent = referent;
    }

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
    }
}
