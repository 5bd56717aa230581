/*
 * Holds one article row for a lookup list as a plain OpenSwing ValueObject: an Integer id and
 * three String columns, with getters and setters that store and return each value unchanged.
 */
package org.alrorex.VOObjekti.uslprod;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of UsloviProdajeFrame.
 */
public class ArtikliUslProdLookupVO extends ValueObject {

    /**
     * Integer rather than int, so a row whose id was never set yields null, not 0.
     */
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;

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
}
