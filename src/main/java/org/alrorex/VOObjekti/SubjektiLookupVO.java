/*
 * Holds one lookup row of five plain properties, an Integer id and four strings, with getters and
 * setters that store values unchecked.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Lookup row of the combos of ArtikliZamenaFrame, CenovnikCenaKostanjaFrame, CenovnikDeviznoFrame, others.
 */
public class SubjektiLookupVO extends ValueObject {

    /**
     * kratakNaziv, mesto, subjektiId and subjektiSifra match NivelacijaArtikalaDetaljVO and
     * VozilaProizvodjacVO in name and type. ArtikliZamenaVO shares all of them except mesto.
     */
    private String kratakNaziv;
    private String mesto;
    /**
     * sifraVeza has no same-named field in the other beans here.
     */
    private String sifraVeza;
    private Integer subjektiId;
    private String subjektiSifra;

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

    public String getSifraVeza() {
        return sifraVeza;
    }

    public void setSifraVeza(String sifraVeza) {
        this.sifraVeza = sifraVeza;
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
