/*
 * Holds a form header as a mutable bean: an article, a variant and a status, with one getter and
 * setter per field and no validation. Its artikli fields match ArtikliLookupVO by name and type.
 * Its artikliVarijanteId, varijantaId and varijantaOpis match VarijantaLookupVO the same way.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of KalkulacijaGpRepro.
 */
public class KalkulacijaGpVO extends ValueObject {

    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * Spelled with Varijante, unlike the artikliVarijantaId of KalkulacijaGpGridVO.
     */
    private Integer artikliVarijanteId;
    /**
     * Boxed Integer, so null means unset, and unboxing null throws NullPointerException. ==
     * between two Integer values compares identity, which matches by value only inside the cached
     * range -128 to 127, so use equals.
     */
    private Integer statusKalkulacije;
    private Integer varijantaId;
    private String varijantaOpis;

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

    public Integer getArtikliVarijanteId() {
        return artikliVarijanteId;
    }

    public void setArtikliVarijanteId(Integer artikliVarijanteId) {
        this.artikliVarijanteId = artikliVarijanteId;
    }

    public Integer getStatusKalkulacije() {
        return statusKalkulacije;
    }

    public void setStatusKalkulacije(Integer statusKalkulacije) {
        this.statusKalkulacije = statusKalkulacije;
    }

    public Integer getVarijantaId() {
        return varijantaId;
    }

    public void setVarijantaId(Integer varijantaId) {
        this.varijantaId = varijantaId;
    }

    public String getVarijantaOpis() {
        return varijantaOpis;
    }

    public void setVarijantaOpis(String varijantaOpis) {
        this.varijantaOpis = varijantaOpis;
    }
}
