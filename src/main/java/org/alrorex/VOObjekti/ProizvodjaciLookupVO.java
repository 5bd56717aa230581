/*
 * Holds one lookup row of three plain properties whose setters store values unchecked.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of CenovnikFrame, CenovnikProizvodjaciFrame, ServisVozilaProizvodjacPanel.
 */
public class ProizvodjaciLookupVO extends ValueObject {

    /**
     * All three fields match VozilaProizvodjacVO in name and type, so a by-name copy from this row
     * into that bean lines up field for field.
     */
    private String mestoProizvodjaca;
    private String nazivProizvodjaca;
    /**
     * Nullable Integer id; compare with equals.
     */
    private Integer proizvodjaciId;

    public String getMestoProizvodjaca() {
        return mestoProizvodjaca;
    }

    public void setMestoProizvodjaca(String mestoProizvodjaca) {
        this.mestoProizvodjaca = mestoProizvodjaca;
    }

    public String getNazivProizvodjaca() {
        return nazivProizvodjaca;
    }

    public void setNazivProizvodjaca(String nazivProizvodjaca) {
        this.nazivProizvodjaca = nazivProizvodjaca;
    }

    public Integer getProizvodjaciId() {
        return proizvodjaciId;
    }

    public void setProizvodjaciId(Integer proizvodjaciId) {
        this.proizvodjaciId = proizvodjaciId;
    }
}
