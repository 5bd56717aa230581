/*
 * Holds one lookup row of two Integer ids and a String, each behind a plain getter and setter.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of KalkulacijaGpRepro.
 */
public class VarijantaLookupVO extends ValueObject {

    /**
     * All three fields match KalkulacijaGpVO in name and type. artikliVarijanteId does not match
     * the artikliVarijantaId of KalkulacijaGpGridVO.
     */
    private Integer artikliVarijanteId;
    /**
     * Nullable; compare with equals.
     */
    private Integer varijantaId;
    private String varijantaOpis;

    public Integer getArtikliVarijanteId() {
        return artikliVarijanteId;
    }

    public void setArtikliVarijanteId(Integer artikliVarijanteId) {
        this.artikliVarijanteId = artikliVarijanteId;
    }

    public Integer getVarijantaId() {
        return varijantaId;
    }

    public void setVarijantaId(Integer varijantaId) {
        this.varijantaId = varijantaId;
    }

    public String getVarijantaOpis() {
        return varijantaOpis;
    }

    public void setVarijantaOpis(String varijantaOpis) {
        this.varijantaOpis = varijantaOpis;
    }
}
