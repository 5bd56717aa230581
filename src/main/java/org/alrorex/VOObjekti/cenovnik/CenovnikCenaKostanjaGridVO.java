/*
 * Carries one grid row that pairs an item's id and three text fields with two BigDecimal amounts
 * and two further Integer ids. Every accessor reads or writes its field directly, with no
 * conversion, validation or derived value, so the grid reads back exactly what the caller set.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of CenovnikCenaKostanjaFrame.
 */
public class CenovnikCenaKostanjaGridVO extends ValueObject {

    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * cenaKostanja and cenaKostanjaGk are BigDecimal, so equals also compares scale: 5.0 and 5.00
     * differ under equals, but compareTo returns 0 for them.
     */
    private BigDecimal cenaKostanja;
    private BigDecimal cenaKostanjaGk;
    /**
     * These two Integer ids start as null and nothing in this class sets them, so unboxing one to
     * int while it is still null throws NullPointerException.
     */
    private Integer cenovnikCenakostanjaId;
    private Integer subjektiId;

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

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }
}
