/*
 * Holds one grid row with two dates, a transaction id, a text description and five BigDecimal
 * amounts. No amount is computed here. duguje, potrazuje, their Uk counterparts and stanje are all
 * set independently, so any running balance must be produced by the code that fills the rows.
 */
package org.alrorex.VOObjekti.magacin;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of LagerMagacinFrame.
 */
public class KarticaArtiklaMagacinGridVO extends ValueObject {

    /**
     * Both dates are java.sql.Date objects stored by reference, and either may be null when unset.
     */
    private Date datum;
    private Date datumRoka;
    /**
     * duguje and dugujeUk are distinct fields. Setting duguje does not add anything to dugujeUk.
     */
    private BigDecimal duguje;
    private BigDecimal dugujeUk;
    /**
     * Nullable Integer id for the row.
     */
    private Integer magacinTranId;
    private String opis;
    private BigDecimal potrazuje;
    private BigDecimal potrazujeUk;
    /**
     * stanje is not derived from the amounts above. It keeps whatever value was last set, even if
     * that value disagrees with them.
     */
    private BigDecimal stanje;

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Date getDatumRoka() {
        return datumRoka;
    }

    public void setDatumRoka(Date datumRoka) {
        this.datumRoka = datumRoka;
    }

    public BigDecimal getDuguje() {
        return duguje;
    }

    public void setDuguje(BigDecimal duguje) {
        this.duguje = duguje;
    }

    public BigDecimal getDugujeUk() {
        return dugujeUk;
    }

    public void setDugujeUk(BigDecimal dugujeUk) {
        this.dugujeUk = dugujeUk;
    }

    public Integer getMagacinTranId() {
        return magacinTranId;
    }

    public void setMagacinTranId(Integer magacinTranId) {
        this.magacinTranId = magacinTranId;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public BigDecimal getPotrazuje() {
        return potrazuje;
    }

    public void setPotrazuje(BigDecimal potrazuje) {
        this.potrazuje = potrazuje;
    }

    public BigDecimal getPotrazujeUk() {
        return potrazujeUk;
    }

    public void setPotrazujeUk(BigDecimal potrazujeUk) {
        this.potrazujeUk = potrazujeUk;
    }

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
    }
}
