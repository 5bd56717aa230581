/*
 * Holds the values of one header form as a plain OpenSwing ValueObject: an article and a partner,
 * each given by an Integer id and three strings, plus two Boolean flags. Accessors only store and
 * return references, so nothing ties a flag to whether the matching id is set.
 */
package org.alrorex.VOObjekti.uslnab;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of UsloviNabavkeFrame.
 */
public class UslNabZaglavljeVO extends ValueObject {

    /**
     * Integer id, so it can be null while the article strings are filled, or the other way round.
     */
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * Boolean wrappers have three states, TRUE, FALSE and null before a set call; unboxing null,
     * as in if (vo.isIzabranArtikal()), throws NullPointerException, while
     * Boolean.TRUE.equals(vo.isIzabranArtikal()) treats null as false.
     */
    private Boolean izabranArtikal;
    private Boolean izabranPartner;
    /**
     * Partner id, independent of partneriSifra and the other partner strings; null until set.
     */
    private Integer partneriId;
    private String partneriMesto;
    private String partneriNaziv;
    private String partneriSifra;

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

    public Boolean isIzabranArtikal() {
        return izabranArtikal;
    }

    public void setIzabranArtikal(Boolean izabranArtikal) {
        this.izabranArtikal = izabranArtikal;
    }

    public Boolean isIzabranPartner() {
        return izabranPartner;
    }

    public void setIzabranPartner(Boolean izabranPartner) {
        this.izabranPartner = izabranPartner;
    }

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
    }

    public String getPartneriMesto() {
        return partneriMesto;
    }

    public void setPartneriMesto(String partneriMesto) {
        this.partneriMesto = partneriMesto;
    }

    public String getPartneriNaziv() {
        return partneriNaziv;
    }

    public void setPartneriNaziv(String partneriNaziv) {
        this.partneriNaziv = partneriNaziv;
    }

    public String getPartneriSifra() {
        return partneriSifra;
    }

    public void setPartneriSifra(String partneriSifra) {
        this.partneriSifra = partneriSifra;
    }
}
