/*
 * Carries one grid row of ten values, six BigDecimal amounts and four Strings, each behind a
 * getter and setter that store and return it unchanged. The amounts come in two name-matched
 * triples: planirano with cenaPlanirano and vrednostPlanirano, and proizvedeno with
 * cenaProizvedeno and vrednostProizvedeno. The class never multiplies or checks them against each
 * other.
 */
package org.alrorex.VOObjekti.proizvodnja;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of PotraznjaMaterijala.
 */
public class PotraznjaMaterijalaZbirnoGridVO extends ValueObject {

    /**
     * Amounts use BigDecimal, so scale follows the value passed in: 3.10 keeps scale 2 and prints
     * as 3.10.
     */
    private BigDecimal cenaPlanirano;
    private BigDecimal cenaProizvedeno;
    private String jedMere;
    private String masina;
    private String nazivArtikla;
    private BigDecimal planirano;
    private BigDecimal proizvedeno;
    private String sifraArtikla;
    /**
     * Set independently of planirano and cenaPlanirano; for example, setting planirano to 10
     * afterwards leaves this value as it was.
     */
    private BigDecimal vrednostPlanirano;
    /**
     * Like vrednostPlanirano, it keeps its last set value even when proizvedeno or cenaProizvedeno
     * change.
     */
    private BigDecimal vrednostProizvedeno;

    /**
     * Returns null until setCenaPlanirano is called.
     */
    public BigDecimal getCenaPlanirano() {
        return cenaPlanirano;
    }

    public void setCenaPlanirano(BigDecimal cenaPlanirano) {
        this.cenaPlanirano = cenaPlanirano;
    }

    public BigDecimal getCenaProizvedeno() {
        return cenaProizvedeno;
    }

    public void setCenaProizvedeno(BigDecimal cenaProizvedeno) {
        this.cenaProizvedeno = cenaProizvedeno;
    }

    public String getJedMere() {
        return jedMere;
    }

    public void setJedMere(String jedMere) {
        this.jedMere = jedMere;
    }

    public String getMasina() {
        return masina;
    }

    public void setMasina(String masina) {
        this.masina = masina;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public BigDecimal getPlanirano() {
        return planirano;
    }

    public void setPlanirano(BigDecimal planirano) {
        this.planirano = planirano;
    }

    public BigDecimal getProizvedeno() {
        return proizvedeno;
    }

    public void setProizvedeno(BigDecimal proizvedeno) {
        this.proizvedeno = proizvedeno;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }

    public BigDecimal getVrednostPlanirano() {
        return vrednostPlanirano;
    }

    public void setVrednostPlanirano(BigDecimal vrednostPlanirano) {
        this.vrednostPlanirano = vrednostPlanirano;
    }

    public BigDecimal getVrednostProizvedeno() {
        return vrednostProizvedeno;
    }

    public void setVrednostProizvedeno(BigDecimal vrednostProizvedeno) {
        this.vrednostProizvedeno = vrednostProizvedeno;
    }
}
