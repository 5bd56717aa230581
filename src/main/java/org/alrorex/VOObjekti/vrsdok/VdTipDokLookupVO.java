/*
 * Holds one lookup row as a plain OpenSwing ValueObject: an Integer vrstaDokumentaId and a String
 * nazivDokumenta, each stored and returned unchanged, and null until set.
 */
package org.alrorex.VOObjekti.vrsdok;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of GrupaPartnerFrame.
 */
public class VdTipDokLookupVO extends ValueObject {

    private String nazivDokumenta;
    /**
     * Integer, so an unset id is null rather than 0.
     */
    private Integer vrstaDokumentaId;

    public String getNazivDokumenta() {
        return nazivDokumenta;
    }

    public void setNazivDokumenta(String nazivDokumenta) {
        this.nazivDokumenta = nazivDokumenta;
    }

    public Integer getVrstaDokumentaId() {
        return vrstaDokumentaId;
    }

    public void setVrstaDokumentaId(Integer vrstaDokumentaId) {
        this.vrstaDokumentaId = vrstaDokumentaId;
    }
}
