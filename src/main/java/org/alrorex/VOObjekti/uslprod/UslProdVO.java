/*
 * Holds the values of one form as a plain OpenSwing ValueObject: the article, partner and amount
 * fields of a grid row plus partner mesto and naziv and the strings textArtikal and textPartner.
 * No field is derived from another here, so each must be set on its own, and any field never set
 * reads back as null.
 */
package org.alrorex.VOObjekti.uslprod;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of UsloviProdajeFrame.
 */
public class UslProdVO extends ValueObject {

    /**
     * Integer key of the row; null until set and independent of artikliId and partneriId.
     */
    private Integer artProdajaUslovId;
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * cena and rabat are BigDecimal, so division needs a scale or rounding mode: new
     * BigDecimal("10").divide(new BigDecimal("3")) throws ArithmeticException, while divide(...,
     * 2, RoundingMode.HALF_UP) returns 3.33.
     */
    private BigDecimal cena;
    private Integer partneriId;
    private String partneriMesto;
    private String partneriNaziv;
    private String partneriSifra;
    private BigDecimal rabat;
    /**
     * String with no link to artikliSifra or artikliNaziv; setting it changes neither, and
     * textPartner stands to the partner fields the same way.
     */
    private String textArtikal;
    private String textPartner;
    /**
     * Integer, like the ids, and null until set.
     */
    private Integer valuta;

    public Integer getArtProdajaUslovId() {
        return artProdajaUslovId;
    }

    public void setArtProdajaUslovId(Integer artProdajaUslovId) {
        this.artProdajaUslovId = artProdajaUslovId;
    }

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public String getArtikliJmer() {
        return artikliJmer;
    }

    public void setArtikliJmer(String artikliJmer) {
        this.artikliJmer = artikliJmer;
    }

    public String getArtikliNaziv() {
        return artikliNaziv;
    }

    public void setArtikliNaziv(String artikliNaziv) {
        this.artikliNaziv = artikliNaziv;
    }

    public String getArtikliSifra() {
        return artikliSifra;
    }

    public void setArtikliSifra(String artikliSifra) {
        this.artikliSifra = artikliSifra;
    }

    public BigDecimal getCena() {
        return cena;
    }

    public void setCena(BigDecimal cena) {
        this.cena = cena;
    }

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
    }

    public String getPartneriMesto() {
        return partneriMesto;
    }

    public void setPartneriMesto(String partneriMesto) {
        this.partneriMesto = partneriMesto;
    }

    public String getPartneriNaziv() {
        return partneriNaziv;
    }

    public void setPartneriNaziv(String partneriNaziv) {
        this.partneriNaziv = partneriNaziv;
    }

    public String getPartneriSifra() {
        return partneriSifra;
    }

    public void setPartneriSifra(String partneriSifra) {
        this.partneriSifra = partneriSifra;
    }

    public BigDecimal getRabat() {
        return rabat;
    }

    public void setRabat(BigDecimal rabat) {
        this.rabat = rabat;
    }

    public String getTextArtikal() {
        return textArtikal;
    }

    public void setTextArtikal(String textArtikal) {
        this.textArtikal = textArtikal;
    }

    public String getTextPartner() {
        return textPartner;
    }

    public void setTextPartner(String textPartner) {
        this.textPartner = textPartner;
    }

    public Integer getValuta() {
        return valuta;
    }

    public void setValuta(Integer valuta) {
        this.valuta = valuta;
    }
}
