/*
 * Holds one form record: an item id with jmerArtikla, nazivArtikla and textArtikal, and an object
 * row as objektiStavkaId, objektiStavkaNaziv and objektiStavkaSifra. It also holds lokacijeId, a
 * Timestamp datum and ten BigDecimal amounts. Each accessor pair reads or writes one field
 * directly, so this class computes no amount from another. Any relation between the amounts has to
 * be kept by the code that fills the record.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of CenovnikFrame.
 */
public class CenovnikOpstiVO extends ValueObject {

    /**
     * akcizaNabavka and akcizaProdaja are two independent BigDecimal fields, and setting one never
     * changes the other.
     */
    private BigDecimal akcizaNabavka;
    private BigDecimal akcizaProdaja;
    private Integer artikliId;
    /**
     * cenadobavljaca and cenakostanja are spelled with a lower-case second word, so their bean
     * property names differ from cenaKostanja in CenovnikCenaKostanjaVO. Any binding or copy by
     * name must use this exact spelling.
     */
    private BigDecimal cenadobavljaca;
    private BigDecimal cenakostanja;
    private Integer cenovnikId;
    /**
     * datum holds the Timestamp reference passed to setDatum, so later changes to that object show
     * up here.
     */
    private Timestamp datum;
    private BigDecimal devPlanskaCena;
    private String jmerArtikla;
    /**
     * lokacijeId has no counterpart in CenovnikOpstiGridVO or CenovnikOpstiZaglavljeVO, so a copy
     * by matching names from either class never fills it.
     */
    private Integer lokacijeId;
    private BigDecimal mpCena;
    /**
     * mpCenaDev and vpCenaDev are separate fields from mpCena and vpCena. The class does not
     * convert between them, so changing one leaves its pair unchanged.
     */
    private BigDecimal mpCenaDev;
    private String nazivArtikla;
    private Integer objektiStavkaId;
    private String objektiStavkaNaziv;
    private Integer objektiStavkaSifra;
    /**
     * planskaCena and devPlanskaCena are also stored apart, and both stay null until they are set.
     */
    private BigDecimal planskaCena;
    private String textArtikal;
    private BigDecimal vpCena;
    private BigDecimal vpCenaDev;

    public BigDecimal getAkcizaNabavka() {
        return akcizaNabavka;
    }

    public void setAkcizaNabavka(BigDecimal akcizaNabavka) {
        this.akcizaNabavka = akcizaNabavka;
    }

    public BigDecimal getAkcizaProdaja() {
        return akcizaProdaja;
    }

    public void setAkcizaProdaja(BigDecimal akcizaProdaja) {
        this.akcizaProdaja = akcizaProdaja;
    }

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

    public BigDecimal getCenakostanja() {
        return cenakostanja;
    }

    public void setCenakostanja(BigDecimal cenakostanja) {
        this.cenakostanja = cenakostanja;
    }

    public Integer getCenovnikId() {
        return cenovnikId;
    }

    public void setCenovnikId(Integer cenovnikId) {
        this.cenovnikId = cenovnikId;
    }

    public Timestamp getDatum() {
        return datum;
    }

    public void setDatum(Timestamp datum) {
        this.datum = datum;
    }

    public BigDecimal getDevPlanskaCena() {
        return devPlanskaCena;
    }

    public void setDevPlanskaCena(BigDecimal devPlanskaCena) {
        this.devPlanskaCena = devPlanskaCena;
    }

    public String getJmerArtikla() {
        return jmerArtikla;
    }

    public void setJmerArtikla(String jmerArtikla) {
        this.jmerArtikla = jmerArtikla;
    }

    public Integer getLokacijeId() {
        return lokacijeId;
    }

    public void setLokacijeId(Integer lokacijeId) {
        this.lokacijeId = lokacijeId;
    }

    public BigDecimal getMpCena() {
        return mpCena;
    }

    public void setMpCena(BigDecimal mpCena) {
        this.mpCena = mpCena;
    }

    public BigDecimal getMpCenaDev() {
        return mpCenaDev;
    }

    public void setMpCenaDev(BigDecimal mpCenaDev) {
        this.mpCenaDev = mpCenaDev;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public Integer getObjektiStavkaId() {
        return objektiStavkaId;
    }

    public void setObjektiStavkaId(Integer objektiStavkaId) {
        this.objektiStavkaId = objektiStavkaId;
    }

    public String getObjektiStavkaNaziv() {
        return objektiStavkaNaziv;
    }

    public void setObjektiStavkaNaziv(String objektiStavkaNaziv) {
        this.objektiStavkaNaziv = objektiStavkaNaziv;
    }

    public Integer getObjektiStavkaSifra() {
        return objektiStavkaSifra;
    }

    public void setObjektiStavkaSifra(Integer objektiStavkaSifra) {
        this.objektiStavkaSifra = objektiStavkaSifra;
    }

    public BigDecimal getPlanskaCena() {
        return planskaCena;
    }

    public void setPlanskaCena(BigDecimal planskaCena) {
        this.planskaCena = planskaCena;
    }

    public String getTextArtikal() {
        return textArtikal;
    }

    public void setTextArtikal(String textArtikal) {
        this.textArtikal = textArtikal;
    }

    public BigDecimal getVpCena() {
        return vpCena;
    }

    public void setVpCena(BigDecimal vpCena) {
        this.vpCena = vpCena;
    }

    public BigDecimal getVpCenaDev() {
        return vpCenaDev;
    }

    public void setVpCenaDev(BigDecimal vpCenaDev) {
        this.vpCenaDev = vpCenaDev;
    }
}
