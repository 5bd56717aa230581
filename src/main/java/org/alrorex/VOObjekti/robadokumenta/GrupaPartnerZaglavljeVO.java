/*
 * Holds sixteen header values as bean properties, each read and written through a matching getter
 * and setter with no validation or conversion. The ids objektiId, subjektiId, referentiId,
 * pravciOtpremeId and vrstaDokumentaId are stored apart from the name and code Strings beside
 * them. Setting one never updates another, so whoever sets an id must set its companion values
 * too.
 */
package org.alrorex.VOObjekti.robadokumenta;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of GrupaPartnerFrame.
 */
public class GrupaPartnerZaglavljeVO extends ValueObject {

    /**
     * pocetniDatum and krajnjiDatum are separate java.sql.Date fields; nothing checks their order,
     * and each holds the caller's mutable instance rather than a copy.
     */
    private Date krajnjiDatum;
    private String kratakNaziv;
    private String mesto;
    private String nazivDokumenta;
    private String nazivPravca;
    private Integer objektiId;
    private String objektiNaziv;
    private Integer objektiSifra;
    /**
     * A Boolean wrapper, so it has three states, true, false and null, and stays null until
     * setOdabranaVd is called.
     */
    private Boolean odabranaVd;
    private Date pocetniDatum;
    private Integer pravciOtpremeId;
    private String referent;
    /**
     * Integer ids may be null; unboxing an unset one to int throws NullPointerException.
     */
    private Integer referentiId;
    private Integer subjektiId;
    private String subjektiSifra;
    /**
     * Stored independently of nazivDokumenta; changing the id here does not change that text.
     */
    private Integer vrstaDokumentaId;

    /**
     * Returns null until setKrajnjiDatum is called, since the field has no default.
     */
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

    public String getNazivDokumenta() {
        return nazivDokumenta;
    }

    public void setNazivDokumenta(String nazivDokumenta) {
        this.nazivDokumenta = nazivDokumenta;
    }

    public String getNazivPravca() {
        return nazivPravca;
    }

    public void setNazivPravca(String nazivPravca) {
        this.nazivPravca = nazivPravca;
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

    /**
     * Returns the wrapper as is; code that assigns it to a boolean throws NullPointerException
     * when the value was never set.
     */
    public Boolean isOdabranaVd() {
        return odabranaVd;
    }

    public void setOdabranaVd(Boolean odabranaVd) {
        this.odabranaVd = odabranaVd;
    }

    public Date getPocetniDatum() {
        return pocetniDatum;
    }

    public void setPocetniDatum(Date pocetniDatum) {
        this.pocetniDatum = pocetniDatum;
    }

    public Integer getPravciOtpremeId() {
        return pravciOtpremeId;
    }

    public void setPravciOtpremeId(Integer pravciOtpremeId) {
        this.pravciOtpremeId = pravciOtpremeId;
    }

    public String getReferent() {
        return referent;
    }

    public void setReferent(String referent) {
        this.referent = referent;
    }

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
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

    public Integer getVrstaDokumentaId() {
        return vrstaDokumentaId;
    }

    public void setVrstaDokumentaId(Integer vrstaDokumentaId) {
        this.vrstaDokumentaId = vrstaDokumentaId;
    }
}
