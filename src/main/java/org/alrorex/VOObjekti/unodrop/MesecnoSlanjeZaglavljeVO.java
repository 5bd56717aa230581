/*
 * Holds seven header values as bean properties, each behind a getter and setter that store and
 * return it unchanged. It has the same fields as DnevnoSlanjeZaglavljeVO, except that prviDatum
 * and drugiDatum replace datumSlanja and there is no poslato.
 */
package org.alrorex.VOObjekti.unodrop;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of MesecnoSlanjeFrame, TikvesSlanjeFrame.
 */
public class MesecnoSlanjeZaglavljeVO extends ValueObject {

    /**
     * prviDatum and drugiDatum are independent; nothing here checks their order or that either is
     * set.
     */
    private Date drugiDatum;
    private String kratakNaziv;
    private String mesto;
    private Date prviDatum;
    private String sifraVeza;
    /**
     * Integer allows null, and unboxing an unset id to int throws NullPointerException.
     */
    private Integer subjektiId;
    private String subjektiSifra;

    public Date getDrugiDatum() {
        return drugiDatum;
    }

    public void setDrugiDatum(Date drugiDatum) {
        this.drugiDatum = drugiDatum;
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

    public Date getPrviDatum() {
        return prviDatum;
    }

    public void setPrviDatum(Date prviDatum) {
        this.prviDatum = prviDatum;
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
