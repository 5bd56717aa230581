/*
 * Holds two BigDecimal values, mpCena and vpCena, each read and written through its own getter and
 * setter; the two are stored independently and neither is computed from the other.
 */
package org.alrorex.VOObjekti.robadokumenta;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object used by CenovnikDetaljFrameController.
 */
public class KalkulacijaCenaCenovnikVO extends ValueObject {

    private BigDecimal mpCena;
    private BigDecimal vpCena;

    public BigDecimal getMpCena() {
        return mpCena;
    }

    public void setMpCena(BigDecimal mpCena) {
        this.mpCena = mpCena;
    }

    public BigDecimal getVpCena() {
        return vpCena;
    }

    public void setVpCena(BigDecimal vpCena) {
        this.vpCena = vpCena;
    }
}
