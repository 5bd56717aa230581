/*
 * Holds ten independent header values as bean properties, each read and written through a matching
 * getter and setter with no checks or conversion. OpenSwing forms reach a value object by
 * attribute name, so each getter/setter name is the name a form field must use. Every field starts
 * null and stays null until its setter is called.
 */
package org.alrorex.VOObjekti.otkup;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of TrebovanjeKaloFrame.
 */
public class TrebovanjeKaloZaglavljeVO extends ValueObject {

    /**
     * The three java.sql.Date fields are mutable objects, and the setters keep the caller's
     * instance rather than a copy, so changing that Date later also changes what this object
     * returns.
     */
    private Date datumKnjizenja;
    private Date krajnjiDatum;
    private String kratakNaziv;
    private String mesto;
    /**
     * Ids and codes use Integer rather than int so that an empty field can be null; unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer objektiId;
    private String objektiNaziv;
    private Integer objektiSifra;
    private Date pocetniDatum;
    private Integer subjektiId;
    private String subjektiSifra;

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

    public Date getPocetniDatum() {
        return pocetniDatum;
    }

    public void setPocetniDatum(Date pocetniDatum) {
        this.pocetniDatum = pocetniDatum;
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
