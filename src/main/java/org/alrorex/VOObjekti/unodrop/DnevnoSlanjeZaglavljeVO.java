/*
 * Holds seven header values as bean properties, each read and written through a getter and setter
 * that store and return it unchanged, with null until set.
 */
package org.alrorex.VOObjekti.unodrop;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of DnevnoSlanjeFrame.
 */
public class DnevnoSlanjeZaglavljeVO extends ValueObject {

    /**
     * A java.sql.Date is mutable and the setter keeps the caller's instance, so changing that
     * object later changes what getDatumSlanja returns.
     */
    private Date datumSlanja;
    private String kratakNaziv;
    private String mesto;
    /**
     * A String, not a boolean, so the class accepts any text or null here without checking it.
     */
    private String poslato;
    private String sifraVeza;
    /**
     * subjektiId and subjektiSifra are separate fields; setting one leaves the other unchanged.
     */
    private Integer subjektiId;
    private String subjektiSifra;

    public Date getDatumSlanja() {
        return datumSlanja;
    }

    public void setDatumSlanja(Date datumSlanja) {
        this.datumSlanja = datumSlanja;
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

    public String getPoslato() {
        return poslato;
    }

    public void setPoslato(String poslato) {
        this.poslato = poslato;
    }

    public String getSifraVeza() {
        return sifraVeza;
    }

    public void setSifraVeza(String sifraVeza) {
        this.sifraVeza = sifraVeza;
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
}
