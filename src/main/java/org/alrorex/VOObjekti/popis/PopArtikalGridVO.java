/*
 * Carries one grid row of four values, each stored and returned unchanged by its getter and
 * setter, with null meaning an empty cell.
 */
package org.alrorex.VOObjekti.popis;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of PopisnaListaTemp.
 */
public class PopArtikalGridVO extends ValueObject {

    private BigDecimal kolicina;
    private String regal;
    private String sifraArtikla;
    /**
     * java.sql.Timestamp keeps nanoseconds as well as date and time, and the setter stores the
     * caller's mutable instance rather than a copy.
     */
    private Timestamp vreme;

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
    }

    public String getRegal() {
        return regal;
    }

    public void setRegal(String regal) {
        this.regal = regal;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }

    public Timestamp getVreme() {
        return vreme;
    }

    public void setVreme(Timestamp vreme) {
        this.vreme = vreme;
    }
}
