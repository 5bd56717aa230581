/*
 * Holds one lookup row of four identity fields plus a BigDecimal amount, each behind an unchecked
 * getter and setter.
 */
package org.alrorex.VOObjekti;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the lookup of SirovinaLookupController.
 */
public class SirovinaLookupVO extends ValueObject {

    /**
     * Keeps the scale it is given. Compare with compareTo, since 2.5 and 2.50 are not equal under
     * equals.
     */
    private BigDecimal cenaKostanja;
    /**
     * All five fields match KalkulacijaGpGridVO in name and type, so a by-name copy from this row
     * into a grid row lines up field for field.
     */
    private Integer sirovinaId;
    private String sirovinaJmer;
    private String sirovinaNaziv;
    private String sirovinaSifra;

    public BigDecimal getCenaKostanja() {
        return cenaKostanja;
    }

    public void setCenaKostanja(BigDecimal cenaKostanja) {
        this.cenaKostanja = cenaKostanja;
    }

    public Integer getSirovinaId() {
        return sirovinaId;
    }

    public void setSirovinaId(Integer sirovinaId) {
        this.sirovinaId = sirovinaId;
    }

    public String getSirovinaJmer() {
        return sirovinaJmer;
    }

    public void setSirovinaJmer(String sirovinaJmer) {
        this.sirovinaJmer = sirovinaJmer;
    }

    public String getSirovinaNaziv() {
        return sirovinaNaziv;
    }

    public void setSirovinaNaziv(String sirovinaNaziv) {
        this.sirovinaNaziv = sirovinaNaziv;
    }

    public String getSirovinaSifra() {
        return sirovinaSifra;
    }

    public void setSirovinaSifra(String sirovinaSifra) {
        this.sirovinaSifra = sirovinaSifra;
    }
}
