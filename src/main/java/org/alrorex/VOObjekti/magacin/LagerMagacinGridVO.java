/*
 * Holds one grid row with article id and text columns, a date, two String columns and a BigDecimal
 * quantity. Each accessor simply stores or returns its field, and the names serve as the grid's
 * attribute names.
 */
package org.alrorex.VOObjekti.magacin;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of LagerMagacinFrame.
 */
public class LagerMagacinGridVO extends ValueObject {

    /**
     * Integer id that is null until set; unboxing it while null throws NullPointerException.
     */
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * java.sql.Date held by reference, so changes to the passed object remain visible here.
     */
    private Date datumRoka;
    /**
     * kartica and lager are Strings, not numbers, so the grid shows whatever text was stored in
     * them.
     */
    private String kartica;
    private String lager;
    /**
     * BigDecimal held as given, null when unset, and not recalculated from any other field.
     */
    private BigDecimal stanje;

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

    public Date getDatumRoka() {
        return datumRoka;
    }

    public void setDatumRoka(Date datumRoka) {
        this.datumRoka = datumRoka;
    }

    public String getKartica() {
        return kartica;
    }

    public void setKartica(String kartica) {
        this.kartica = kartica;
    }

    public String getLager() {
        return lager;
    }

    public void setLager(String lager) {
        this.lager = lager;
    }

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
    }
}
