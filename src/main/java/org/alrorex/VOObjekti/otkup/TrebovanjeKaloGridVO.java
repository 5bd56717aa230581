/*
 * Holds one grid row of a trebovanje kalo record: article ids and text, a document number, two
 * dates, an Integer trebovanjeKaloId and five BigDecimal values. The class computes nothing.
 * razlikaKol and razlikaVred are plain fields that keep whatever value was set, independent of
 * kolicina, izmereno and cena, so the code that fills or edits the row must keep them consistent.
 * Accessor names double as the grid's attribute names.
 */
package org.alrorex.VOObjekti.otkup;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of TrebovanjeKaloFrame.
 */
public class TrebovanjeKaloGridVO extends ValueObject {

    /**
     * Integer ids on this row may be null until set, and unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * Kept as a String, so leading zeros in a document number are preserved.
     */
    private String brojDokumenta;
    /**
     * BigDecimal keeps the amount exact, but equals also compares scale, so 2.0 and 2.00 differ
     * under equals and match under compareTo.
     */
    private BigDecimal cena;
    /**
     * Both dates are java.sql.Date objects held by reference, and neither is checked against the
     * other.
     */
    private Date datum;
    private Date datumDokumenta;
    /**
     * izmereno and kolicina are separate, and setting one leaves the other untouched.
     */
    private BigDecimal izmereno;
    private BigDecimal kolicina;
    private Integer objektiId;
    /**
     * Not recalculated here. For example, with izmereno 10 and kolicina 12, razlikaKol stays at
     * whatever was set rather than becoming 2 or -2.
     */
    private BigDecimal razlikaKol;
    /**
     * Like razlikaKol, it is never derived from cena or the quantities and holds only the value
     * last passed to its setter.
     */
    private BigDecimal razlikaVred;
    private Integer subjektiId;
    private Integer trebovanjeKaloId;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public String getArtikliJmer() {
        return artikliJmer;
    }

    public void setArtikliJmer(String artikliJmer) {
        this.artikliJmer = artikliJmer;
    }

    public String getArtikliNaziv() {
        return artikliNaziv;
    }

    public void setArtikliNaziv(String artikliNaziv) {
        this.artikliNaziv = artikliNaziv;
    }

    public String getArtikliSifra() {
        return artikliSifra;
    }

    public void setArtikliSifra(String artikliSifra) {
        this.artikliSifra = artikliSifra;
    }

    public String getBrojDokumenta() {
        return brojDokumenta;
    }

    public void setBrojDokumenta(String brojDokumenta) {
        this.brojDokumenta = brojDokumenta;
    }

    public BigDecimal getCena() {
        return cena;
    }

    public void setCena(BigDecimal cena) {
        this.cena = cena;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Date getDatumDokumenta() {
        return datumDokumenta;
    }

    public void setDatumDokumenta(Date datumDokumenta) {
        this.datumDokumenta = datumDokumenta;
    }

    public BigDecimal getIzmereno() {
        return izmereno;
    }

    public void setIzmereno(BigDecimal izmereno) {
        this.izmereno = izmereno;
    }

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public BigDecimal getRazlikaKol() {
        return razlikaKol;
    }

    public void setRazlikaKol(BigDecimal razlikaKol) {
        this.razlikaKol = razlikaKol;
    }

    public BigDecimal getRazlikaVred() {
        return razlikaVred;
    }

    public void setRazlikaVred(BigDecimal razlikaVred) {
        this.razlikaVred = razlikaVred;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getTrebovanjeKaloId() {
        return trebovanjeKaloId;
    }

    public void setTrebovanjeKaloId(Integer trebovanjeKaloId) {
        this.trebovanjeKaloId = trebovanjeKaloId;
    }
}
