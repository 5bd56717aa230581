/*
 * Carries one grid row of seven values, each stored and returned unchanged through a getter and
 * setter, with null standing for an empty cell.
 */
package org.alrorex.VOObjekti.popis;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of PopisnaListaTemp.
 */
public class PopisDokGridVO extends ValueObject {

    private String broj;
    /**
     * Both java.sql.Date fields hold the caller's mutable instance, not a copy, so later changes
     * to that object show through getDatum and getDatumSvedi.
     */
    private Date datum;
    private Date datumSvedi;
    private String objektiNaziv;
    private Integer objektiSifra;
    private Integer popisDokId;
    /**
     * An Integer, not a boolean, so it can hold null or any int; the class puts no limit on the
     * values stored.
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

    public Integer getPopisDokId() {
        return popisDokId;
    }

    public void setPopisDokId(Integer popisDokId) {
        this.popisDokId = popisDokId;
    }

    public Integer getZakljucen() {
        return zakljucen;
    }

    public void setZakljucen(Integer zakljucen) {
        this.zakljucen = zakljucen;
    }
}
