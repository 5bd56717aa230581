/*
 * Carries a form's state as nine plain properties with unchecked getters and setters. It holds the
 * fields of SubjektiLookupVO except sifraVeza, the three fields of ProizvodjaciLookupVO, and two
 * dates. Because names and types line up, a by-name copy from either lookup row fills the matching
 * fields here.
 */
package org.alrorex.VOObjekti;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of ServisVozilaProizvodjacPanel.
 */
public class VozilaProizvodjacVO extends ValueObject {

    /**
     * No setter checks that drugiDatum falls on or after prviDatum, and either may be null. Code
     * building a range from them must handle both cases.
     */
    private Date drugiDatum;
    private String kratakNaziv;
    private String mesto;
    private String mestoProizvodjaca;
    private String nazivProizvodjaca;
    private Integer proizvodjaciId;
    /**
     * The setter keeps the caller's java.sql.Date object, which is mutable, so later changes to
     * that object show here.
     */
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

    public String getMestoProizvodjaca() {
        return mestoProizvodjaca;
    }

    public void setMestoProizvodjaca(String mestoProizvodjaca) {
        this.mestoProizvodjaca = mestoProizvodjaca;
    }

    public String getNazivProizvodjaca() {
        return nazivProizvodjaca;
    }

    public void setNazivProizvodjaca(String nazivProizvodjaca) {
        this.nazivProizvodjaca = nazivProizvodjaca;
    }

    public Integer getProizvodjaciId() {
        return proizvodjaciId;
    }

    public void setProizvodjaciId(Integer proizvodjaciId) {
        this.proizvodjaciId = proizvodjaciId;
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
