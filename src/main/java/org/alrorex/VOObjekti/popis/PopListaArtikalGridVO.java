/*
 * Carries one grid row of twelve values: three Integer ids, three Strings and six BigDecimal
 * amounts, each exposed through a getter and setter that store and return it unchanged. No field
 * is derived from another, so whoever fills the row must set every amount, including razlika and
 * vrednost, itself; changing kolicina or cena here never updates them.
 */
package org.alrorex.VOObjekti.popis;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of PopisnaListaTemp.
 */
public class PopListaArtikalGridVO extends ValueObject {

    private Integer artikliId;
    /**
     * BigDecimal keeps the scale it was given, so 2.5 and 2.50 stay distinct values that compareTo
     * treats as equal but equals does not.
     */
    private BigDecimal cena;
    private String jmer;
    private BigDecimal kolicina;
    private String nazivArtikla;
    private Integer popisDokId;
    private Integer popisTranId;
    /**
     * Like vrednost, this holds whatever the caller last set; nothing in the class keeps it
     * consistent with the other amounts.
     */
    private BigDecimal razlika;
    private String sifraArtikla;
    private BigDecimal stanje;
    private BigDecimal tarifeStopa;
    private BigDecimal vrednost;

    /**
     * The getter and setter names define the attribute names, such as artikliId, by which
     * OpenSwing reads and writes the row.
     */
    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public BigDecimal getCena() {
        return cena;
    }

    public void setCena(BigDecimal cena) {
        this.cena = cena;
    }

    public String getJmer() {
        return jmer;
    }

    public void setJmer(String jmer) {
        this.jmer = jmer;
    }

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public Integer getPopisDokId() {
        return popisDokId;
    }

    public void setPopisDokId(Integer popisDokId) {
        this.popisDokId = popisDokId;
    }

    public Integer getPopisTranId() {
        return popisTranId;
    }

    public void setPopisTranId(Integer popisTranId) {
        this.popisTranId = popisTranId;
    }

    public BigDecimal getRazlika() {
        return razlika;
    }

    public void setRazlika(BigDecimal razlika) {
        this.razlika = razlika;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
    }

    public BigDecimal getTarifeStopa() {
        return tarifeStopa;
    }

    public void setTarifeStopa(BigDecimal tarifeStopa) {
        this.tarifeStopa = tarifeStopa;
    }

    public BigDecimal getVrednost() {
        return vrednost;
    }

    public void setVrednost(BigDecimal vrednost) {
        this.vrednost = vrednost;
    }
}
