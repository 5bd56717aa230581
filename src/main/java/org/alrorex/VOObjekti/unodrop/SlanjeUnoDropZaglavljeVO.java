/*
 * Carries the values of one header form as a plain OpenSwing ValueObject: private fields, each
 * with a getter and setter that only store or return the reference, with no checks or conversion
 * between them. Every field has a reference type, so one that was never set reads back as null.
 */
package org.alrorex.VOObjekti.unodrop;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of SlanjeUnoDropFrame.
 */
public class SlanjeUnoDropZaglavljeVO extends ValueObject {

    /**
     * java.sql.Date is the JDBC type for an SQL DATE; the setter keeps the passed object itself,
     * so changing that object later changes what the getter returns.
     */
    private Date krajnjiDatum;
    private String kratakNaziv;
    private String mesto;
    private Date pocetniDatum;
    private String sifraVeza;
    private Integer subjektiId;
    private String subjektiSifra;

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

    public Date getPocetniDatum() {
        return pocetniDatum;
    }

    public void setPocetniDatum(Date pocetniDatum) {
        this.pocetniDatum = pocetniDatum;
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
