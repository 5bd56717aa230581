/*
 * Carries one grid row that combines an item (id and three text fields), an object row (id, name
 * field and Integer code), a country id, a Timestamp and two BigDecimal amounts. Each getter and
 * setter pair reads or writes one field directly, and nothing is computed.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of CenovnikDeviznoFrame.
 */
public class CenovnikDeviznoGridVO extends ValueObject {

    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    private Integer cenovnikDeviznoId;
    /**
     * datum is a java.sql.Timestamp, so it keeps the time of day and nanoseconds as well as the
     * date. setDatum keeps the caller's mutable object itself rather than a copy, so a later
     * setTime on that object changes what getDatum returns.
     */
    private Timestamp datum;
    private Integer drzaveId;
    /**
     * mpCenaDev and vpCenaDev are independent BigDecimal fields, and neither setter derives or
     * checks one from the other.
     */
    private BigDecimal mpCenaDev;
    private Integer objektiId;
    private String objektiNaziv;
    /**
     * objektiSifra is an Integer here while artikliSifra is a String, so the two sort differently:
     * 9 comes before 10 numerically, but "10" comes before "9" as text.
     */
    private Integer objektiSifra;
    private BigDecimal vpCenaDev;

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

    public Integer getDrzaveId() {
        return drzaveId;
    }

    public void setDrzaveId(Integer drzaveId) {
        this.drzaveId = drzaveId;
    }

    public BigDecimal getMpCenaDev() {
        return mpCenaDev;
    }

    public void setMpCenaDev(BigDecimal mpCenaDev) {
        this.mpCenaDev = mpCenaDev;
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

    public BigDecimal getVpCenaDev() {
        return vpCenaDev;
    }

    public void setVpCenaDev(BigDecimal vpCenaDev) {
        this.vpCenaDev = vpCenaDev;
    }
}
