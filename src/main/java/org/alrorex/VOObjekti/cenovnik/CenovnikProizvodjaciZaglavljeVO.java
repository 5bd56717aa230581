/*
 * Holds the header filters of a producer pricing form: producer id, name and place, two separate
 * article ids, article text columns and two Boolean flags. The class keeps no link between its
 * properties, so setting an id does not fill the matching name or code. Whatever reacts to the
 * header must set those itself. The accessor pairs provide the OpenSwing attribute names for the
 * header's fields.
 */
package org.alrorex.VOObjekti.cenovnik;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of CenovnikProizvodjaciFrame.
 */
public class CenovnikProizvodjaciZaglavljeVO extends ValueObject {

    /**
     * artikliId and artikliIdUnos are distinct properties. A value written to one is not copied to
     * the other.
     */
    private Integer artikliId;
    private Integer artikliIdUnos;
    private String artikliJmer;
    private String artikliNaziv;
    /**
     * artikliSifra and sifraArtikla are two separate String properties despite their similar
     * names, and each is read and written only through its own accessor pair.
     */
    private String artikliSifra;
    /**
     * The Boolean wrapper allows three states, null, true and false, and a null flag throws
     * NullPointerException if used directly in an if condition.
     */
    private Boolean izabranArtikal;
    private Boolean izabranProizvodjac;
    private String mestoProizvodjaca;
    private String nazivProizvodjaca;
    /**
     * Stored independently of nazivProizvodjaca and mestoProizvodjaca; changing the id does not
     * update them.
     */
    private Integer proizvodjaciId;
    private String sifraArtikla;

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

    public Boolean getIzabranProizvodjac() {
        return izabranProizvodjac;
    }

    public void setIzabranProizvodjac(Boolean izabranProizvodjac) {
        this.izabranProizvodjac = izabranProizvodjac;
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

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }
}
