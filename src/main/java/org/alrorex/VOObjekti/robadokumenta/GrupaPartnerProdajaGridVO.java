/*
 * Carries one grid row of ten values, each behind a getter and setter that store and return it
 * unchanged, with null meaning an empty cell. The four BigDecimal amounts, brutoVrednost,
 * netoVrednost, rabatProcenat and rabatVrednost, are independent fields. The class never derives
 * one from the others, so the caller must fill all of them consistently.
 */
package org.alrorex.VOObjekti.robadokumenta;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of GrupaPartnerFrame.
 */
public class GrupaPartnerProdajaGridVO extends ValueObject {

    private BigDecimal brutoVrednost;
    private String kratakNaziv;
    private String nazivObjekta;
    private BigDecimal netoVrednost;
    private String partnerMesto;
    /**
     * partneriId is an Integer and partneriSifra a String; they are separate fields and nothing
     * links their values.
     */
    private Integer partneriId;
    private String partneriSifra;
    /**
     * Stored exactly as given; nothing here bounds it to a range or applies it to brutoVrednost.
     */
    private BigDecimal rabatProcenat;
    private BigDecimal rabatVrednost;
    /**
     * sifraObjekta is an Integer while nazivObjekta is a String; unboxing a null sifraObjekta to
     * int throws NullPointerException.
     */
    private Integer sifraObjekta;

    public BigDecimal getBrutoVrednost() {
        return brutoVrednost;
    }

    public void setBrutoVrednost(BigDecimal brutoVrednost) {
        this.brutoVrednost = brutoVrednost;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getNazivObjekta() {
        return nazivObjekta;
    }

    public void setNazivObjekta(String nazivObjekta) {
        this.nazivObjekta = nazivObjekta;
    }

    public BigDecimal getNetoVrednost() {
        return netoVrednost;
    }

    public void setNetoVrednost(BigDecimal netoVrednost) {
        this.netoVrednost = netoVrednost;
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

    public BigDecimal getRabatProcenat() {
        return rabatProcenat;
    }

    public void setRabatProcenat(BigDecimal rabatProcenat) {
        this.rabatProcenat = rabatProcenat;
    }

    public BigDecimal getRabatVrednost() {
        return rabatVrednost;
    }

    public void setRabatVrednost(BigDecimal rabatVrednost) {
        this.rabatVrednost = rabatVrednost;
    }

    public Integer getSifraObjekta() {
        return sifraObjekta;
    }

    public void setSifraObjekta(Integer sifraObjekta) {
        this.sifraObjekta = sifraObjekta;
    }
}
