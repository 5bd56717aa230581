/*
 * Holds eleven form values as bean properties with plain getters and setters and no validation.
 * Nine attribute names match PopListaGridVO. This class adds tarifeId and tarifeStopa and has no
 * popisDokId, so any copy between the two by attribute name leaves those three unmatched.
 */
package org.alrorex.VOObjekti.popis;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of PopisnaListaTemp.
 */
public class PopListaVO extends ValueObject {

    private Integer artikliId;
    private BigDecimal cena;
    private String jmer;
    private BigDecimal kolicina;
    private String nazivArtikla;
    private Integer popisTranAllId;
    private String regal;
    private String sifraArtikla;
    /**
     * tarifeId and tarifeStopa are independent fields: setting the id never looks up or changes
     * the other value, so a caller must keep them in step.
     */
    private Integer tarifeId;
    /**
     * A BigDecimal keeps the scale it was given, so a value set as 20 and one set as 20.00 return
     * different strings from toString.
     */
    private BigDecimal tarifeStopa;
    private BigDecimal zaliha;

    /**
     * Every getter returns null until its setter is called, since no field has an initializer or
     * constructor default.
     */
    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public BigDecimal getCena() {
        return cena;
    }

    public void setCena(BigDecimal cena) {
        this.cena = cena;
    }

    public String getJmer() {
        return jmer;
    }

    public void setJmer(String jmer) {
        this.jmer = jmer;
    }

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public Integer getPopisTranAllId() {
        return popisTranAllId;
    }

    public void setPopisTranAllId(Integer popisTranAllId) {
        this.popisTranAllId = popisTranAllId;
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

    public Integer getTarifeId() {
        return tarifeId;
    }

    public void setTarifeId(Integer tarifeId) {
        this.tarifeId = tarifeId;
    }

    public BigDecimal getTarifeStopa() {
        return tarifeStopa;
    }

    public void setTarifeStopa(BigDecimal tarifeStopa) {
        this.tarifeStopa = tarifeStopa;
    }

    public BigDecimal getZaliha() {
        return zaliha;
    }

    public void setZaliha(BigDecimal zaliha) {
        this.zaliha = zaliha;
    }
}
