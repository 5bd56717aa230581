/*
 * Holds one partner row for a lookup list as a plain OpenSwing ValueObject: an Integer id and
 * three String columns, read and written only through getters and setters that pass values through
 * unchanged.
 */
package org.alrorex.VOObjekti.uslprod;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of UsloviProdajeFrame.
 */
public class PartneriUslProdLookupVO extends ValueObject {

    /**
     * Integer rather than int, so an id never set reads back as null, not 0.
     */
    private Integer partneriId;
    private String partneriMesto;
    private String partneriNaziv;
    private String partneriSifra;

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
    }

    public String getPartneriMesto() {
        return partneriMesto;
    }

    public void setPartneriMesto(String partneriMesto) {
        this.partneriMesto = partneriMesto;
    }

    public String getPartneriNaziv() {
        return partneriNaziv;
    }

    public void setPartneriNaziv(String partneriNaziv) {
        this.partneriNaziv = partneriNaziv;
    }

    public String getPartneriSifra() {
        return partneriSifra;
    }

    public void setPartneriSifra(String partneriSifra) {
        this.partneriSifra = partneriSifra;
    }
}
