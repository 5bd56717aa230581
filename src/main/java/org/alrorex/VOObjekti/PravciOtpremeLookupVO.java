/*
 * Holds one lookup row of two properties, an Integer id and its name, with plain getters and
 * setters.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of GrupaPartnerFrame.
 */
public class PravciOtpremeLookupVO extends ValueObject {

    private String nazivPravca;
    /**
     * Boxed, so it can be null, and unboxing it then throws NullPointerException.
     */
    private Integer pravciOtpremeId;

    public String getNazivPravca() {
        return nazivPravca;
    }

    public void setNazivPravca(String nazivPravca) {
        this.nazivPravca = nazivPravca;
    }

    public Integer getPravciOtpremeId() {
        return pravciOtpremeId;
    }

    public void setPravciOtpremeId(Integer pravciOtpremeId) {
        this.pravciOtpremeId = pravciOtpremeId;
    }
}
