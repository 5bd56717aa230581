/*
 * Carries one lookup row of three values, an Integer id, a String name and a BigDecimal value,
 * each stored and returned unchanged through its getter and setter.
 */
package org.alrorex.VOObjekti.tarife;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of SrediCenovnikPanel.
 */
public class TarifeLookupVO extends ValueObject {

    private Integer tarifeId;
    private String tarifeNaziv;
    /**
     * Kept with the scale it was given, so 20 and 20.00 are not equal under equals.
     */
    private BigDecimal tarifeStopa;

    public Integer getTarifeId() {
        return tarifeId;
    }

    public void setTarifeId(Integer tarifeId) {
        this.tarifeId = tarifeId;
    }

    public String getTarifeNaziv() {
        return tarifeNaziv;
    }

    public void setTarifeNaziv(String tarifeNaziv) {
        this.tarifeNaziv = tarifeNaziv;
    }

    public BigDecimal getTarifeStopa() {
        return tarifeStopa;
    }

    public void setTarifeStopa(BigDecimal tarifeStopa) {
        this.tarifeStopa = tarifeStopa;
    }
}
