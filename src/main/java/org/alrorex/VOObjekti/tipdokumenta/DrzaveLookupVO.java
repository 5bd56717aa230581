/*
 * Carries one lookup row of three values, an Integer id and two Strings, each stored and returned
 * unchanged through its getter and setter and null until set.
 */
package org.alrorex.VOObjekti.tipdokumenta;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of CenovnikDeviznoFrame.
 */
public class DrzaveLookupVO extends ValueObject {

    /**
     * Integer rather than int, so an unset id reads as null.
     */
    private Integer drzaveId;
    private String nazivDrzave;
    private String oznakaDrzave;

    public Integer getDrzaveId() {
        return drzaveId;
    }

    public void setDrzaveId(Integer drzaveId) {
        this.drzaveId = drzaveId;
    }

    public String getNazivDrzave() {
        return nazivDrzave;
    }

    public void setNazivDrzave(String nazivDrzave) {
        this.nazivDrzave = nazivDrzave;
    }

    public String getOznakaDrzave() {
        return oznakaDrzave;
    }

    public void setOznakaDrzave(String oznakaDrzave) {
        this.oznakaDrzave = oznakaDrzave;
    }
}
