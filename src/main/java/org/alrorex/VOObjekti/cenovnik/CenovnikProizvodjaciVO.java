/*
 * Backs a single-record edit form with twelve independent properties: three Integer ids, six
 * BigDecimal amounts and three strings. No setter validates, converts or cross-checks anything, so
 * the form or its controller must keep the amounts consistent with one another. The accessor names
 * differ from those of the matching grid row, for example jmerArtikla here against artikliJmer
 * there. Copying data between the two classes therefore needs an explicit field-by-field mapping
 * rather than a match by name.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of CenovnikProizvodjaciFrame.
 */
public class CenovnikProizvodjaciVO extends ValueObject {

    private Integer artikliId;
    /**
     * cenadobavljaca and cenadobavljacaDev are separate fields. Setting one leaves the other
     * unchanged, because no method here links or converts between them.
     */
    private BigDecimal cenadobavljaca;
    private BigDecimal cenadobavljacaDev;
    private Integer cenovnikProizvodjaciId;
    /**
     * Like every BigDecimal here, it is null until set, and arithmetic on it while null throws
     * NullPointerException.
     */
    private BigDecimal iznosAkcize;
    private String jmerArtikla;
    private BigDecimal marza;
    /**
     * Text field kept apart from textArtikal; the two are never synchronized by this class.
     */
    private String nazivArtikla;
    /**
     * Integer ids may be null until set; unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer proizvodjaciId;
    /**
     * Stored as given, with no range check, so a negative or very large value passes through
     * unchanged.
     */
    private BigDecimal rabat;
    private String textArtikal;
    private BigDecimal zapremina;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public BigDecimal getCenadobavljaca() {
        return cenadobavljaca;
    }

    public void setCenadobavljaca(BigDecimal cenadobavljaca) {
        this.cenadobavljaca = cenadobavljaca;
    }

    public BigDecimal getCenadobavljacaDev() {
        return cenadobavljacaDev;
    }

    public void setCenadobavljacaDev(BigDecimal cenadobavljacaDev) {
        this.cenadobavljacaDev = cenadobavljacaDev;
    }

    public Integer getCenovnikProizvodjaciId() {
        return cenovnikProizvodjaciId;
    }

    public void setCenovnikProizvodjaciId(Integer cenovnikProizvodjaciId) {
        this.cenovnikProizvodjaciId = cenovnikProizvodjaciId;
    }

    public BigDecimal getIznosAkcize() {
        return iznosAkcize;
    }

    public void setIznosAkcize(BigDecimal iznosAkcize) {
        this.iznosAkcize = iznosAkcize;
    }

    public String getJmerArtikla() {
        return jmerArtikla;
    }

    public void setJmerArtikla(String jmerArtikla) {
        this.jmerArtikla = jmerArtikla;
    }

    public BigDecimal getMarza() {
        return marza;
    }

    public void setMarza(BigDecimal marza) {
        this.marza = marza;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public Integer getProizvodjaciId() {
        return proizvodjaciId;
    }

    public void setProizvodjaciId(Integer proizvodjaciId) {
        this.proizvodjaciId = proizvodjaciId;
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

    public BigDecimal getZapremina() {
        return zapremina;
    }

    public void setZapremina(BigDecimal zapremina) {
        this.zapremina = zapremina;
    }
}
