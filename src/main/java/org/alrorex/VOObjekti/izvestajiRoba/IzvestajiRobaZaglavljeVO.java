/*
 * Holds the header of a goods report: two java.sql.Date bounds, subject fields, partner fields and
 * an account name. Nothing here checks that prviDatum comes before drugiDatum or that an id
 * matches its code and name, so the report code must handle reversed or missing values. Each
 * property is read and written only through its accessor pair, which also provides the OpenSwing
 * attribute name.
 */
package org.alrorex.VOObjekti.izvestajiRoba;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of ProdajaKupacProizvodjaci.
 */
public class IzvestajiRobaZaglavljeVO extends ValueObject {

    /**
     * java.sql.Date stores the caller's object itself. Mutating that object after the setter runs
     * also changes the value this header returns.
     */
    private Date drugiDatum;
    private String kratakNaziv;
    private String mesto;
    /**
     * A plain String that is null until set and is not tied to any other field.
     */
    private String nazivKonta;
    private String partnerKratakNaziv;
    /**
     * partneriId and subjektiId are independent Integer ids, and either may be null.
     */
    private Integer partneriId;
    /**
     * Codes are Strings, so a value such as 007 keeps its leading zeros and is not turned into the
     * number 7.
     */
    private String partneriSifra;
    private Date prviDatum;
    private Integer subjektiId;
    private String subjektiSifra;

    public Date getDrugiDatum() {
        return drugiDatum;
    }

    public void setDrugiDatum(Date drugiDatum) {
        this.drugiDatum = drugiDatum;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public String getNazivKonta() {
        return nazivKonta;
    }

    public void setNazivKonta(String nazivKonta) {
        this.nazivKonta = nazivKonta;
    }

    public String getPartnerKratakNaziv() {
        return partnerKratakNaziv;
    }

    public void setPartnerKratakNaziv(String partnerKratakNaziv) {
        this.partnerKratakNaziv = partnerKratakNaziv;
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

    public Date getPrviDatum() {
        return prviDatum;
    }

    public void setPrviDatum(Date prviDatum) {
        this.prviDatum = prviDatum;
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
