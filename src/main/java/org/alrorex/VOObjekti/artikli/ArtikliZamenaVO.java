/*
 * Holds a header as nine plain properties: subject fields, article fields and two dates, each with
 * an unchecked getter and setter. kratakNaziv, subjektiId and subjektiSifra match SubjektiLookupVO
 * by name and type.
 */
package org.alrorex.VOObjekti.artikli;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of ArtikliZamenaFrame (subject, article, period).
 */
public class ArtikliZamenaVO extends ValueObject {

    /**
     * Named artikliId like the lookup beans, not idArtikla as in ArtikliZamenaGridVO, so by-name
     * copying does not carry it between the two.
     */
    private Integer artikliId;
    /**
     * No setter checks that drugiDatum is on or after prviDatum, and either may be null.
     */
    private Date drugiDatum;
    private String jmerArtikla;
    private String kratakNaziv;
    private String nazivArtikla;
    private Date prviDatum;
    /**
     * sifra, jmerArtikla and nazivArtikla do not share names with the artikliSifra, artikliJmer
     * and artikliNaziv of the lookup beans.
     */
    private String sifra;
    private Integer subjektiId;
    private String subjektiSifra;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public Date getDrugiDatum() {
        return drugiDatum;
    }

    public void setDrugiDatum(Date drugiDatum) {
        this.drugiDatum = drugiDatum;
    }

    public String getJmerArtikla() {
        return jmerArtikla;
    }

    public void setJmerArtikla(String jmerArtikla) {
        this.jmerArtikla = jmerArtikla;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public Date getPrviDatum() {
        return prviDatum;
    }

    public void setPrviDatum(Date prviDatum) {
        this.prviDatum = prviDatum;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public String getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(String subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }
}
