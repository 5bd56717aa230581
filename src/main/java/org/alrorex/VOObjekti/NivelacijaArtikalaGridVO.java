/*
 * Holds one grid row linking an article and an object to a stock quantity, an old price and a new
 * price. Every field has a plain getter and setter. Nothing here derives novaCena from staraCena
 * or checks either against stanje, so each value is exactly what was last set. OpenSwing grid
 * columns reach the fields through these pairs by attribute name.
 */
package org.alrorex.VOObjekti;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of NivelacijaArtikalaFrame.
 */
public class NivelacijaArtikalaGridVO extends ValueObject {

    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    private Integer nivelacijaArtikliId;
    private BigDecimal novaCena;
    private Integer objektiId;
    private String objektiNaziv;
    /**
     * objektiSifra is an Integer while artikliSifra is a String. A code stored here therefore
     * sorts numerically and cannot keep leading zeros: a value entered as 007 is held as 7.
     */
    private Integer objektiSifra;
    /**
     * stanje, novaCena and staraCena keep their BigDecimal scale. A difference such as
     * novaCena.subtract(staraCena) throws NullPointerException if either value is null.
     */
    private BigDecimal stanje;
    private BigDecimal staraCena;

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

    public Integer getNivelacijaArtikliId() {
        return nivelacijaArtikliId;
    }

    public void setNivelacijaArtikliId(Integer nivelacijaArtikliId) {
        this.nivelacijaArtikliId = nivelacijaArtikliId;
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

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
    }

    public BigDecimal getStaraCena() {
        return staraCena;
    }

    public void setStaraCena(BigDecimal staraCena) {
        this.staraCena = staraCena;
    }
}
