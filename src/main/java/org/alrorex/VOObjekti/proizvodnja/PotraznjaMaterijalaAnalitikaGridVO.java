/*
 * Carries one grid row of sixteen values, each behind a getter and setter that store and return it
 * unchanged: nine Strings, four BigDecimal amounts, two java.sql.Date values and one Integer. No
 * amount is computed here. vrednostProizvedeno is not derived from cena and proizvedeno, so the
 * code that fills the row must set it alongside them.
 */
package org.alrorex.VOObjekti.proizvodnja;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of PotraznjaMaterijala.
 */
public class PotraznjaMaterijalaAnalitikaGridVO extends ValueObject {

    private String brojDokumenta;
    /**
     * BigDecimal arithmetic done by callers keeps exact decimal digits; for example 1.25
     * multiplied by 4 gives 5.00 with scale 2, which equals 5 under compareTo but not under
     * equals.
     */
    private BigDecimal cena;
    private Date datumPocetka;
    private String jedMere;
    private String masina;
    private String mesto;
    private String nazivArtikla;
    private String nazivPartnera;
    private String opis;
    private String partneriSifra;
    private BigDecimal planirano;
    private BigDecimal proizvedeno;
    /**
     * datumPocetka and rokZavrsetka are independent; nothing here checks that one comes before the
     * other, and either may be null.
     */
    private Date rokZavrsetka;
    private String sifraArtikla;
    /**
     * Stored as given and never recalculated when cena or proizvedeno change, so a stale value
     * remains until the setter is called again.
     */
    private BigDecimal vrednostProizvedeno;
    /**
     * Integer rather than int, so an unset value reads as null and unboxing it throws
     * NullPointerException.
     */
    private Integer zakljucen;

    /**
     * The getter and setter names fix the attribute names, such as brojDokumenta, that OpenSwing
     * uses to reach each value.
     */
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

    public Date getDatumPocetka() {
        return datumPocetka;
    }

    public void setDatumPocetka(Date datumPocetka) {
        this.datumPocetka = datumPocetka;
    }

    public String getJedMere() {
        return jedMere;
    }

    public void setJedMere(String jedMere) {
        this.jedMere = jedMere;
    }

    public String getMasina() {
        return masina;
    }

    public void setMasina(String masina) {
        this.masina = masina;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public String getNazivPartnera() {
        return nazivPartnera;
    }

    public void setNazivPartnera(String nazivPartnera) {
        this.nazivPartnera = nazivPartnera;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getPartneriSifra() {
        return partneriSifra;
    }

    public void setPartneriSifra(String partneriSifra) {
        this.partneriSifra = partneriSifra;
    }

    public BigDecimal getPlanirano() {
        return planirano;
    }

    public void setPlanirano(BigDecimal planirano) {
        this.planirano = planirano;
    }

    public BigDecimal getProizvedeno() {
        return proizvedeno;
    }

    public void setProizvedeno(BigDecimal proizvedeno) {
        this.proizvedeno = proizvedeno;
    }

    public Date getRokZavrsetka() {
        return rokZavrsetka;
    }

    public void setRokZavrsetka(Date rokZavrsetka) {
        this.rokZavrsetka = rokZavrsetka;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }

    public BigDecimal getVrednostProizvedeno() {
        return vrednostProizvedeno;
    }

    public void setVrednostProizvedeno(BigDecimal vrednostProizvedeno) {
        this.vrednostProizvedeno = vrednostProizvedeno;
    }

    public Integer getZakljucen() {
        return zakljucen;
    }

    public void setZakljucen(Integer zakljucen) {
        this.zakljucen = zakljucen;
    }
}
