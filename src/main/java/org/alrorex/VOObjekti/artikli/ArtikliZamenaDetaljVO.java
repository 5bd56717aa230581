/*
 * Holds one detail row as fifteen plain properties: article identity, object, address, stock
 * limits and several BigDecimal prices. Its fields share the names and types of
 * ArtikliZamenaGridVO except proizvodjaciId, which this bean lacks. A by-name copy from a grid row
 * therefore fills every field here and drops that id. Setters store values as given, with no range
 * or consistency checks.
 */
package org.alrorex.VOObjekti.artikli;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the read-only detail form of ArtikliZamenaFrame (the chosen substitute row).
 */
public class ArtikliZamenaDetaljVO extends ValueObject {

    /**
     * adresa and the naziv fields are plain Strings, null until set.
     */
    private String adresa;
    private BigDecimal cenaDobavljaca;
    private BigDecimal cenaKostanja;
    /**
     * Named idArtikla here and in ArtikliZamenaGridVO, but artikliId in ArtikliZamenaVO. A by-name
     * link between the header and these rows must map the two names explicitly.
     */
    private Integer idArtikla;
    private Integer idObjekta;
    private String jedMere;
    /**
     * No setter keeps minZaliha at or below maxZaliha; the two are independent and either may be
     * null.
     */
    private BigDecimal maxZaliha;
    private BigDecimal minZaliha;
    private BigDecimal mpcena;
    private String nazivArtikla;
    private String nazivObjekta;
    private String nazivProizvodjaca;
    private String sifraArtikla;
    /**
     * stanje is a BigDecimal like the prices. 10.0 and 10.00 differ under equals, so compare
     * levels such as stanje against minZaliha with compareTo, which returns 0 for those two.
     */
    private BigDecimal stanje;
    private BigDecimal vpcena;

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public BigDecimal getCenaDobavljaca() {
        return cenaDobavljaca;
    }

    public void setCenaDobavljaca(BigDecimal cenaDobavljaca) {
        this.cenaDobavljaca = cenaDobavljaca;
    }

    public BigDecimal getCenaKostanja() {
        return cenaKostanja;
    }

    public void setCenaKostanja(BigDecimal cenaKostanja) {
        this.cenaKostanja = cenaKostanja;
    }

    public Integer getIdArtikla() {
        return idArtikla;
    }

    public void setIdArtikla(Integer idArtikla) {
        this.idArtikla = idArtikla;
    }

    public Integer getIdObjekta() {
        return idObjekta;
    }

    public void setIdObjekta(Integer idObjekta) {
        this.idObjekta = idObjekta;
    }

    public String getJedMere() {
        return jedMere;
    }

    public void setJedMere(String jedMere) {
        this.jedMere = jedMere;
    }

    public BigDecimal getMaxZaliha() {
        return maxZaliha;
    }

    public void setMaxZaliha(BigDecimal maxZaliha) {
        this.maxZaliha = maxZaliha;
    }

    public BigDecimal getMinZaliha() {
        return minZaliha;
    }

    public void setMinZaliha(BigDecimal minZaliha) {
        this.minZaliha = minZaliha;
    }

    public BigDecimal getMpcena() {
        return mpcena;
    }

    public void setMpcena(BigDecimal mpcena) {
        this.mpcena = mpcena;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public String getNazivObjekta() {
        return nazivObjekta;
    }

    public void setNazivObjekta(String nazivObjekta) {
        this.nazivObjekta = nazivObjekta;
    }

    public String getNazivProizvodjaca() {
        return nazivProizvodjaca;
    }

    public void setNazivProizvodjaca(String nazivProizvodjaca) {
        this.nazivProizvodjaca = nazivProizvodjaca;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
    }

    public BigDecimal getVpcena() {
        return vpcena;
    }

    public void setVpcena(BigDecimal vpcena) {
        this.vpcena = vpcena;
    }
}
