/*
 * Describes one lookup row with a partner id, code, short name and place. The combos read these
 * values through the accessor pairs by attribute name, and nothing here validates or links them.
 */
package org.alrorex.VOObjekti.izvestajiRoba;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of ProdajaKupacProizvodjaci.
 */
public class PartnerRobaLookupVO extends ValueObject {

    private String partnerKratakNaziv;
    private String partnerMesto;
    /**
     * Integer, so a row without an id holds null; unboxing that into an int throws
     * NullPointerException.
     */
    private Integer partneriId;
    /**
     * Kept as a String, so codes with leading zeros or letters survive unchanged.
     */
    private String partneriSifra;

    public String getPartnerKratakNaziv() {
        return partnerKratakNaziv;
    }

    public void setPartnerKratakNaziv(String partnerKratakNaziv) {
        this.partnerKratakNaziv = partnerKratakNaziv;
    }

    public String getPartnerMesto() {
        return partnerMesto;
    }

    public void setPartnerMesto(String partnerMesto) {
        this.partnerMesto = partnerMesto;
    }

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
    }

    public String getPartneriSifra() {
        return partneriSifra;
    }

    public void setPartneriSifra(String partneriSifra) {
        this.partneriSifra = partneriSifra;
    }
}
