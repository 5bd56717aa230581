/*
 * Holds the header values of one screen: an item with id, artikliIdUnos and text fields, and an
 * object row with id, name, Integer code and Integer objektiVrsta. It also holds proizvodjaciId
 * with nazivProizvodjaca and mestoProizvodjaca, a subject with id, code, kratakNaziv and mesto,
 * and two Boolean flags. Compared with CenovnikDeviznoZaglavljeVO, it drops the three country
 * fields and adds objektiVrsta and the three proizvodjaci fields. The fifteen fields the two
 * classes share have identical names and types, so a copy by property name carries them.
 */
package org.alrorex.VOObjekti.cenovnik;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of CenovnikFrame.
 */
public class CenovnikOpstiZaglavljeVO extends ValueObject {

    private Integer artikliId;
    /**
     * artikliIdUnos is kept apart from artikliId, and nothing here copies one into the other.
     */
    private Integer artikliIdUnos;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * The Boolean flags may be null as well as TRUE or FALSE. Unboxing getIzabranObjekt() in an if
     * throws NullPointerException when it is null, while Boolean.TRUE.equals(getIzabranObjekt())
     * reads null as false.
     */
    private Boolean izabranArtikal;
    private Boolean izabranObjekt;
    private String kratakNaziv;
    private String mesto;
    /**
     * mestoProizvodjaca and nazivProizvodjaca are plain Strings set independently of
     * proizvodjaciId, and no lookup ties them together here.
     */
    private String mestoProizvodjaca;
    private String nazivProizvodjaca;
    private Integer objektiId;
    private String objektiNaziv;
    private Integer objektiSifra;
    /**
     * objektiVrsta is an Integer and, like objektiSifra, can be null. Comparing it with == to an
     * int unboxes it and throws NullPointerException on null.
     */
    private Integer objektiVrsta;
    private Integer proizvodjaciId;
    /**
     * sifraArtikla and artikliSifra are two separate String fields held side by side.
     */
    private String sifraArtikla;
    /**
     * subjektiId is an Integer and subjektiSifra is a String, and this class never converts or
     * compares one against the other.
     */
    private Integer subjektiId;
    private String subjektiSifra;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public Integer getArtikliIdUnos() {
        return artikliIdUnos;
    }

    public void setArtikliIdUnos(Integer artikliIdUnos) {
        this.artikliIdUnos = artikliIdUnos;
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

    public Boolean getIzabranArtikal() {
        return izabranArtikal;
    }

    public void setIzabranArtikal(Boolean izabranArtikal) {
        this.izabranArtikal = izabranArtikal;
    }

    public Boolean getIzabranObjekt() {
        return izabranObjekt;
    }

    public void setIzabranObjekt(Boolean izabranObjekt) {
        this.izabranObjekt = izabranObjekt;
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

    public Integer getObjektiVrsta() {
        return objektiVrsta;
    }

    public void setObjektiVrsta(Integer objektiVrsta) {
        this.objektiVrsta = objektiVrsta;
    }

    public Integer getProizvodjaciId() {
        return proizvodjaciId;
    }

    public void setProizvodjaciId(Integer proizvodjaciId) {
        this.proizvodjaciId = proizvodjaciId;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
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
