/*
 * Carries a form's subject fields and two dates as a plain bean whose setters assign without
 * checks. kratakNaziv, mesto, subjektiId and subjektiSifra match SubjektiLookupVO in name and
 * type.
 */
package org.alrorex.VOObjekti;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of NivelacijaArtikalaFrame.
 */
public class NivelacijaArtikalaDetaljVO extends ValueObject {

    /**
     * java.sql.Date is a mutable java.util.Date subclass, and the setter keeps the passed
     * reference. Changing that object later changes this field too.
     */
    private Date datumKnjizenja;
    /**
     * No setter checks that krajnjiDatum is on or after datumKnjizenja, and either may be null.
     */
    private Date krajnjiDatum;
    private String kratakNaziv;
    private String mesto;
    private Integer subjektiId;
    private String subjektiSifra;
    /**
     * Nullable Integer; compare it with equals.
     */
    private Integer vrstaObjekta;

    public Date getDatumKnjizenja() {
        return datumKnjizenja;
    }

    public void setDatumKnjizenja(Date datumKnjizenja) {
        this.datumKnjizenja = datumKnjizenja;
    }

    public Date getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public void setKrajnjiDatum(Date krajnjiDatum) {
        this.krajnjiDatum = krajnjiDatum;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public String getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(String subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }

    public Integer getVrstaObjekta() {
        return vrstaObjekta;
    }

    public void setVrstaObjekta(Integer vrstaObjekta) {
        this.vrstaObjekta = vrstaObjekta;
    }
}
