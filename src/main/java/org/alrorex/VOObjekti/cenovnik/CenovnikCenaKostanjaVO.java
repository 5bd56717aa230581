/*
 * Holds one form record: an item id with three text fields about the item, two BigDecimal amounts
 * and two Integer ids. The item text fields here are named jmerArtikla, nazivArtikla and
 * textArtikal, while CenovnikCenaKostanjaGridVO uses artikliJmer and artikliNaziv, so a copy
 * between the two by matching property names does not carry them over.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of CenovnikCenaKostanjaFrame.
 */
public class CenovnikCenaKostanjaVO extends ValueObject {

    private Integer artikliId;
    /**
     * Both amounts keep the exact BigDecimal reference they are given. BigDecimal is immutable, so
     * sharing that reference with the caller cannot change this record.
     */
    private BigDecimal cenaKostanja;
    private BigDecimal cenaKostanjaGk;
    private Integer cenovnikCenakostanjaId;
    private String jmerArtikla;
    private String nazivArtikla;
    private Integer subjektiId;
    /**
     * textArtikal is a separate String from nazivArtikla, and nothing in this class keeps the two
     * in step.
     */
    private String textArtikal;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public BigDecimal getCenaKostanja() {
        return cenaKostanja;
    }

    public void setCenaKostanja(BigDecimal cenaKostanja) {
        this.cenaKostanja = cenaKostanja;
    }

    public BigDecimal getCenaKostanjaGk() {
        return cenaKostanjaGk;
    }

    public void setCenaKostanjaGk(BigDecimal cenaKostanjaGk) {
        this.cenaKostanjaGk = cenaKostanjaGk;
    }

    public Integer getCenovnikCenakostanjaId() {
        return cenovnikCenakostanjaId;
    }

    public void setCenovnikCenakostanjaId(Integer cenovnikCenakostanjaId) {
        this.cenovnikCenakostanjaId = cenovnikCenakostanjaId;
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
