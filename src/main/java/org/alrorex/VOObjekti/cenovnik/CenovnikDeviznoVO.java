/*
 * Holds one form record: an item id with jmerArtikla, nazivArtikla and textArtikal, a country id
 * with nazivDrzave, an object row, a Timestamp and three BigDecimal amounts. Each accessor pair
 * stores or returns its field unchanged. CenovnikDeviznoGridVO names the object fields objektiId,
 * objektiNaziv and objektiSifra, while this class uses objektiStavkaId, objektiStavkaNaziv and
 * objektiStavkaSifra. The item text fields also have different names in the two classes, so a copy
 * by matching property names leaves all of these fields unset.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of CenovnikDeviznoFrame.
 */
public class CenovnikDeviznoVO extends ValueObject {

    private Integer artikliId;
    private Integer cenovnikDeviznoId;
    /**
     * setDatum keeps the passed Timestamp reference rather than a copy, so changing that object
     * afterwards also changes this record's datum.
     */
    private Timestamp datum;
    /**
     * devPlanskaCena has no counterpart in CenovnikDeviznoGridVO, so a grid row of that type
     * cannot carry it.
     */
    private BigDecimal devPlanskaCena;
    /**
     * drzaveId and nazivDrzave are set separately, and nothing here looks up or checks that the
     * name belongs to the id.
     */
    private Integer drzaveId;
    private String jmerArtikla;
    private BigDecimal mpCenaDev;
    private String nazivArtikla;
    private String nazivDrzave;
    private Integer objektiStavkaId;
    private String objektiStavkaNaziv;
    private Integer objektiStavkaSifra;
    private String textArtikal;
    private BigDecimal vpCenaDev;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public Integer getCenovnikDeviznoId() {
        return cenovnikDeviznoId;
    }

    public void setCenovnikDeviznoId(Integer cenovnikDeviznoId) {
        this.cenovnikDeviznoId = cenovnikDeviznoId;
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

    public Integer getDrzaveId() {
        return drzaveId;
    }

    public void setDrzaveId(Integer drzaveId) {
        this.drzaveId = drzaveId;
    }

    public String getJmerArtikla() {
        return jmerArtikla;
    }

    public void setJmerArtikla(String jmerArtikla) {
        this.jmerArtikla = jmerArtikla;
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

    public String getNazivDrzave() {
        return nazivDrzave;
    }

    public void setNazivDrzave(String nazivDrzave) {
        this.nazivDrzave = nazivDrzave;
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

    public String getTextArtikal() {
        return textArtikal;
    }

    public void setTextArtikal(String textArtikal) {
        this.textArtikal = textArtikal;
    }

    public BigDecimal getVpCenaDev() {
        return vpCenaDev;
    }

    public void setVpCenaDev(BigDecimal vpCenaDev) {
        this.vpCenaDev = vpCenaDev;
    }
}
