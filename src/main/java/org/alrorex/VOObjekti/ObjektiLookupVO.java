/*
 * Holds one lookup row as four plain properties whose setters store values unchecked.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of CenovnikDeviznoFrame, CenovnikFrame, GrupaPartnerFrame, others.
 */
public class ObjektiLookupVO extends ValueObject {

    /**
     * objektiId, objektiNaziv and objektiSifra match NivelacijaArtikalaGridVO in name and type, so
     * a by-name copy between the two lines up. objektiVrsta has no counterpart there.
     */
    private Integer objektiId;
    private String objektiNaziv;
    private Integer objektiSifra;
    /**
     * Nullable Integer; compare with equals, not ==.
     */
    private Integer objektiVrsta;

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public Integer getObjektiVrsta() {
        return objektiVrsta;
    }

    public void setObjektiVrsta(Integer objektiVrsta) {
        this.objektiVrsta = objektiVrsta;
    }
}
