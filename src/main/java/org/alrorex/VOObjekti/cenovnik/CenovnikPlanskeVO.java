/*
 * Holds one form record: an item id with jmerArtikla, nazivArtikla, sifra and textArtikal, a
 * BigDecimal planskaCena and two Integer ids. Each accessor reads or writes one field directly,
 * with no check or conversion.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of CenovnikPlanskeFrame.
 */
public class CenovnikPlanskeVO extends ValueObject {

    private Integer artikliId;
    private Integer cenovnikPlanskeId;
    private String jmerArtikla;
    private String nazivArtikla;
    /**
     * planskaCena is stored as the given BigDecimal, which is immutable, so sharing it with the
     * caller cannot change this record.
     */
    private BigDecimal planskaCena;
    /**
     * sifra lacks the artikli prefix that artikliSifra has in CenovnikPlanskeGridVO, so a copy
     * between the two by property name does not carry it, nor jmerArtikla and nazivArtikla.
     */
    private String sifra;
    private Integer subjektiId;
    /**
     * textArtikal is an extra String beside nazivArtikla, with no counterpart in
     * CenovnikPlanskeGridVO.
     */
    private String textArtikal;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public Integer getCenovnikPlanskeId() {
        return cenovnikPlanskeId;
    }

    public void setCenovnikPlanskeId(Integer cenovnikPlanskeId) {
        this.cenovnikPlanskeId = cenovnikPlanskeId;
    }

    public String getJmerArtikla() {
        return jmerArtikla;
    }

    public void setJmerArtikla(String jmerArtikla) {
        this.jmerArtikla = jmerArtikla;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public BigDecimal getPlanskaCena() {
        return planskaCena;
    }

    public void setPlanskaCena(BigDecimal planskaCena) {
        this.planskaCena = planskaCena;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public String getTextArtikal() {
        return textArtikal;
    }

    public void setTextArtikal(String textArtikal) {
        this.textArtikal = textArtikal;
    }
}
