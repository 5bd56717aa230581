/*
 * Carries one grid row that combines an item (id and three text fields), an object row (id, name
 * and Integer code), a Timestamp, a String kalkulacija and four BigDecimal values: devCena,
 * mpCena, stopa and vpCena. The class stores whatever it is given and derives no amount from
 * another, so mpCena, vpCena and stopa agree only if the code that fills the row keeps them in
 * step.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of CenovnikFrame.
 */
public class CenovnikOpstiGridVO extends ValueObject {

    /**
     * The item fields use artikli-prefixed names, which match the other grid rows of this package
     * rather than the jmerArtikla and nazivArtikla names in CenovnikOpstiVO.
     */
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    private Integer cenovnikId;
    /**
     * setDatum stores the caller's Timestamp reference, and the value carries the time of day and
     * nanoseconds, not just a date.
     */
    private Timestamp datum;
    private BigDecimal devCena;
    /**
     * kalkulacija is free String text, and this class gives it no format or set of allowed values.
     */
    private String kalkulacija;
    private BigDecimal mpCena;
    private Integer objektiId;
    private String objektiNaziv;
    private Integer objektiSifra;
    /**
     * stopa is a BigDecimal like the prices, so it keeps the scale it was set with: equals sees 20
     * and 20.00 as different, while compareTo sees them as equal.
     */
    private BigDecimal stopa;
    private BigDecimal vpCena;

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

    public BigDecimal getDevCena() {
        return devCena;
    }

    public void setDevCena(BigDecimal devCena) {
        this.devCena = devCena;
    }

    public String getKalkulacija() {
        return kalkulacija;
    }

    public void setKalkulacija(String kalkulacija) {
        this.kalkulacija = kalkulacija;
    }

    public BigDecimal getMpCena() {
        return mpCena;
    }

    public void setMpCena(BigDecimal mpCena) {
        this.mpCena = mpCena;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public BigDecimal getStopa() {
        return stopa;
    }

    public void setStopa(BigDecimal stopa) {
        this.stopa = stopa;
    }

    public BigDecimal getVpCena() {
        return vpCena;
    }

    public void setVpCena(BigDecimal vpCena) {
        this.vpCena = vpCena;
    }
}
