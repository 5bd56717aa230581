/*
 * Carries one grid row: an item id with three text fields, a BigDecimal planskaCena and two
 * further Integer ids. It has the same layout as CenovnikCenaKostanjaGridVO but with one amount
 * instead of two, and like that class it only stores and returns what it is given.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of CenovnikPlanskeFrame.
 */
public class CenovnikPlanskeGridVO extends ValueObject {

    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * cenovnikPlanskeId and subjektiId are Integer wrappers that start as null, so unboxing a null
     * one to int throws NullPointerException.
     */
    private Integer cenovnikPlanskeId;
    /**
     * planskaCena keeps the scale it was given, so 3.5 and 3.50 are unequal under equals, though
     * compareTo finds them equal.
     */
    private BigDecimal planskaCena;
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

    public Integer getCenovnikPlanskeId() {
        return cenovnikPlanskeId;
    }

    public void setCenovnikPlanskeId(Integer cenovnikPlanskeId) {
        this.cenovnikPlanskeId = cenovnikPlanskeId;
    }

    public BigDecimal getPlanskaCena() {
        return planskaCena;
    }

    public void setPlanskaCena(BigDecimal planskaCena) {
        this.planskaCena = planskaCena;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }
}
