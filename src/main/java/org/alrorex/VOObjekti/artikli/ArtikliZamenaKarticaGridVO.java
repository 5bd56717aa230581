/*
 * Holds one dated row as twelve plain properties: an Integer id, a date, a text and nine
 * BigDecimal quantities and amounts. Nothing here computes saldoKol from dugujeKol and
 * potrazujeKol, or vrednost from a price. Every value is stored as set, so whatever fills the row
 * decides how they relate.
 */
package org.alrorex.VOObjekti.artikli;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the stock card grid of ArtikliZamenaFrame (kartica_artikal_java).
 */
public class ArtikliZamenaKarticaGridVO extends ValueObject {

    private BigDecimal cenaKartica;
    private BigDecimal cenaKostanja;
    private BigDecimal cenaZaliha;
    /**
     * The setter keeps the caller's mutable java.sql.Date object, so later changes to that object
     * show in this row.
     */
    private Date datum;
    private BigDecimal dugujeKol;
    /**
     * finraz is stored as given, with no link to any other field.
     */
    private BigDecimal finraz;
    private String opis;
    private BigDecimal potrazujeKol;
    private BigDecimal prosecnaNabavna;
    /**
     * saldoKol is independent of dugujeKol and potrazujeKol here. A null in any of them makes
     * subtract or add throw NullPointerException.
     */
    private BigDecimal saldoKol;
    /**
     * Nullable Integer; compare with equals, since == on two boxed values above 127 compares
     * identity.
     */
    private Integer transakcijeId;
    private BigDecimal vrednost;

    public BigDecimal getCenaKartica() {
        return cenaKartica;
    }

    public void setCenaKartica(BigDecimal cenaKartica) {
        this.cenaKartica = cenaKartica;
    }

    public BigDecimal getCenaKostanja() {
        return cenaKostanja;
    }

    public void setCenaKostanja(BigDecimal cenaKostanja) {
        this.cenaKostanja = cenaKostanja;
    }

    public BigDecimal getCenaZaliha() {
        return cenaZaliha;
    }

    public void setCenaZaliha(BigDecimal cenaZaliha) {
        this.cenaZaliha = cenaZaliha;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public BigDecimal getDugujeKol() {
        return dugujeKol;
    }

    public void setDugujeKol(BigDecimal dugujeKol) {
        this.dugujeKol = dugujeKol;
    }

    public BigDecimal getFinraz() {
        return finraz;
    }

    public void setFinraz(BigDecimal finraz) {
        this.finraz = finraz;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public BigDecimal getPotrazujeKol() {
        return potrazujeKol;
    }

    public void setPotrazujeKol(BigDecimal potrazujeKol) {
        this.potrazujeKol = potrazujeKol;
    }

    public BigDecimal getProsecnaNabavna() {
        return prosecnaNabavna;
    }

    public void setProsecnaNabavna(BigDecimal prosecnaNabavna) {
        this.prosecnaNabavna = prosecnaNabavna;
    }

    public BigDecimal getSaldoKol() {
        return saldoKol;
    }

    public void setSaldoKol(BigDecimal saldoKol) {
        this.saldoKol = saldoKol;
    }

    public Integer getTransakcijeId() {
        return transakcijeId;
    }

    public void setTransakcijeId(Integer transakcijeId) {
        this.transakcijeId = transakcijeId;
    }

    public BigDecimal getVrednost() {
        return vrednost;
    }

    public void setVrednost(BigDecimal vrednost) {
        this.vrednost = vrednost;
    }
}
