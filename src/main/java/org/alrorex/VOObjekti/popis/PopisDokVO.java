/*
 * Holds thirteen form values as bean properties, each with a getter and setter that store and
 * return it unchanged. It contains all seven attributes of PopisDokGridVO with the same names and
 * types. It also adds the objekti and subjekti ids and codes, kratakNaziv, mesto and opis.
 */
package org.alrorex.VOObjekti.popis;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of PopisnaListaTemp.
 */
public class PopisDokVO extends ValueObject {

    private String broj;
    private Date datum;
    private Date datumSvedi;
    private String kratakNaziv;
    private String mesto;
    /**
     * objektiId and objektiSifra are separate fields with no link kept between them, so setting
     * one leaves the other as it was.
     */
    private Integer objektiId;
    private String objektiNaziv;
    private Integer objektiSifra;
    private String opis;
    private Integer popisDokId;
    private Integer subjektiId;
    /**
     * subjektiSifra is a String while objektiSifra is an Integer, so the two codes cannot be
     * compared or copied into each other without conversion.
     */
    private String subjektiSifra;
    /**
     * Integer allows null, so reading it into an int without a null check throws
     * NullPointerException.
     */
    private Integer zakljucen;

    public String getBroj() {
        return broj;
    }

    public void setBroj(String broj) {
        this.broj = broj;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Date getDatumSvedi() {
        return datumSvedi;
    }

    public void setDatumSvedi(Date datumSvedi) {
        this.datumSvedi = datumSvedi;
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

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public Integer getPopisDokId() {
        return popisDokId;
    }

    public void setPopisDokId(Integer popisDokId) {
        this.popisDokId = popisDokId;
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

    public Integer getZakljucen() {
        return zakljucen;
    }

    public void setZakljucen(Integer zakljucen) {
        this.zakljucen = zakljucen;
    }
}
