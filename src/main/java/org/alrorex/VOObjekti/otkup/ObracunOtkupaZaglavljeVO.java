/*
 * Holds the header of an otkup calculation form: a posting date, an end date, subject fields,
 * object fields and two BigDecimal prices. staraCena and novaCena use the same attribute names as
 * the grid row's fields, so copying by name lines them up. This class itself never compares the
 * prices or applies them to any row.
 */
package org.alrorex.VOObjekti.otkup;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of ObracunOtkupaFrame.
 */
public class ObracunOtkupaZaglavljeVO extends ValueObject {

    /**
     * Both dates are java.sql.Date objects stored by reference, and no order between them is
     * checked.
     */
    private Date datumKnjizenja;
    private Date krajnjiDatum;
    private String kratakNaziv;
    private String mesto;
    /**
     * novaCena and staraCena are independent. Either may be null, and their relation is never
     * checked here.
     */
    private BigDecimal novaCena;
    private Integer objektiId;
    private String objektiNaziv;
    /**
     * An Integer here while subjektiSifra is a String, so leading zeros survive only in the
     * latter.
     */
    private Integer objektiSifra;
    private BigDecimal staraCena;
    /**
     * Nullable Integer ids; unboxing a null one throws NullPointerException.
     */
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

    public BigDecimal getNovaCena() {
        return novaCena;
    }

    public void setNovaCena(BigDecimal novaCena) {
        this.novaCena = novaCena;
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

    public BigDecimal getStaraCena() {
        return staraCena;
    }

    public void setStaraCena(BigDecimal staraCena) {
        this.staraCena = staraCena;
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
