/*
 * Holds one grid row as a plain OpenSwing ValueObject that pairs an article, given by Integer id
 * and three strings, with a partner, given by Integer id and sifra, alongside three BigDecimal
 * amounts and an Integer valuta. Fields are only stored and returned: no amount is computed from
 * another and no id is checked against its strings.
 */
package org.alrorex.VOObjekti.uslnab;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of UsloviNabavkeFrame.
 */
public class UslNabGridVO extends ValueObject {

    /**
     * Integer key of the row itself, separate from the article and partner ids; null until a value
     * is set.
     */
    private Integer artNabavkaUslovId;
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * BigDecimal keeps the value and scale exactly as given: 10.5 and 10.50 are not equal by
     * equals, while compareTo returns 0 for them.
     */
    private BigDecimal cena;
    private BigDecimal marza;
    private Integer partneriId;
    private String partneriSifra;
    private BigDecimal rabat;
    private Integer valuta;

    public Integer getArtNabavkaUslovId() {
        return artNabavkaUslovId;
    }

    public void setArtNabavkaUslovId(Integer artNabavkaUslovId) {
        this.artNabavkaUslovId = artNabavkaUslovId;
    }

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

    public BigDecimal getCena() {
        return cena;
    }

    public void setCena(BigDecimal cena) {
        this.cena = cena;
    }

    public BigDecimal getMarza() {
        return marza;
    }

    public void setMarza(BigDecimal marza) {
        this.marza = marza;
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

    public BigDecimal getRabat() {
        return rabat;
    }

    public void setRabat(BigDecimal rabat) {
        this.rabat = rabat;
    }

    public Integer getValuta() {
        return valuta;
    }

    public void setValuta(Integer valuta) {
        this.valuta = valuta;
    }
}
