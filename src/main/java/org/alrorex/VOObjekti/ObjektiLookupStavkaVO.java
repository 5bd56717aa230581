/*
 * Holds one lookup row as three plain properties with unchecked getters and setters.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of CenovnikDeviznoFrame, CenovnikFrame.
 */
public class ObjektiLookupStavkaVO extends ValueObject {

    /**
     * These names carry the objektiStavka prefix rather than objekti, so they do not match
     * ObjektiLookupVO or grid fields by name. A by-name link must name them explicitly.
     */
    private Integer objektiStavkaId;
    private String objektiStavkaNaziv;
    /**
     * Integer code, so leading zeros are not kept.
     */
    private Integer objektiStavkaSifra;

    public Integer getObjektiStavkaId() {
        return objektiStavkaId;
    }

    public void setObjektiStavkaId(Integer objektiStavkaId) {
        this.objektiStavkaId = objektiStavkaId;
    }

    public String getObjektiStavkaNaziv() {
        return objektiStavkaNaziv;
    }

    public void setObjektiStavkaNaziv(String objektiStavkaNaziv) {
        this.objektiStavkaNaziv = objektiStavkaNaziv;
    }

    public Integer getObjektiStavkaSifra() {
        return objektiStavkaSifra;
    }

    public void setObjektiStavkaSifra(Integer objektiStavkaSifra) {
        this.objektiStavkaSifra = objektiStavkaSifra;
    }
}
