/*
 * Carries one grid row that pairs an article and variant with a material line and its BigDecimal
 * quantities and amounts. Setters store values exactly as given. Nothing here derives one amount
 * from another, so each field holds only what its setter last received. OpenSwing columns bind to
 * these properties by name through the getter and setter pairs.
 */
package org.alrorex.VOObjekti;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of KalkulacijaGpRepro.
 */
public class KalkulacijaGpGridVO extends ValueObject {

    private Integer artikliId;
    /**
     * Spelled artikliVarijantaId here, while KalkulacijaGpVO, ArtikliLookupVO and
     * VarijantaLookupVO use artikliVarijanteId. By-name binding treats these as two different
     * attributes.
     */
    private Integer artikliVarijantaId;
    /**
     * sirovinaId, sirovinaJmer, sirovinaNaziv, sirovinaSifra and cenaKostanja match
     * SirovinaLookupVO in name and type, so a by-name copy from a lookup row lines up field for
     * field.
     */
    private BigDecimal cenaKostanja;
    private Integer kalkulacijaGpId;
    /**
     * BigDecimal fields keep the scale they are given. For example, 1.0 and 1.00 differ under
     * equals but give 0 under compareTo, so compare amounts with compareTo.
     */
    private BigDecimal kolicinaNormativ;
    private BigDecimal rastur;
    private Integer sirovinaId;
    private String sirovinaJmer;
    private String sirovinaNaziv;
    private String sirovinaSifra;
    /**
     * Null until set; calling add or multiply on a null BigDecimal throws NullPointerException.
     */
    private BigDecimal unetaCena;
    private BigDecimal unetaVrednost;
    private BigDecimal vrednost;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public Integer getArtikliVarijantaId() {
        return artikliVarijantaId;
    }

    public void setArtikliVarijantaId(Integer artikliVarijantaId) {
        this.artikliVarijantaId = artikliVarijantaId;
    }

    public BigDecimal getCenaKostanja() {
        return cenaKostanja;
    }

    public void setCenaKostanja(BigDecimal cenaKostanja) {
        this.cenaKostanja = cenaKostanja;
    }

    public Integer getKalkulacijaGpId() {
        return kalkulacijaGpId;
    }

    public void setKalkulacijaGpId(Integer kalkulacijaGpId) {
        this.kalkulacijaGpId = kalkulacijaGpId;
    }

    public BigDecimal getKolicinaNormativ() {
        return kolicinaNormativ;
    }

    public void setKolicinaNormativ(BigDecimal kolicinaNormativ) {
        this.kolicinaNormativ = kolicinaNormativ;
    }

    public BigDecimal getRastur() {
        return rastur;
    }

    public void setRastur(BigDecimal rastur) {
        this.rastur = rastur;
    }

    public Integer getSirovinaId() {
        return sirovinaId;
    }

    public void setSirovinaId(Integer sirovinaId) {
        this.sirovinaId = sirovinaId;
    }

    public String getSirovinaJmer() {
        return sirovinaJmer;
    }

    public void setSirovinaJmer(String sirovinaJmer) {
        this.sirovinaJmer = sirovinaJmer;
    }

    public String getSirovinaNaziv() {
        return sirovinaNaziv;
    }

    public void setSirovinaNaziv(String sirovinaNaziv) {
        this.sirovinaNaziv = sirovinaNaziv;
    }

    public String getSirovinaSifra() {
        return sirovinaSifra;
    }

    public void setSirovinaSifra(String sirovinaSifra) {
        this.sirovinaSifra = sirovinaSifra;
    }

    public BigDecimal getUnetaCena() {
        return unetaCena;
    }

    public void setUnetaCena(BigDecimal unetaCena) {
        this.unetaCena = unetaCena;
    }

    public BigDecimal getUnetaVrednost() {
        return unetaVrednost;
    }

    public void setUnetaVrednost(BigDecimal unetaVrednost) {
        this.unetaVrednost = unetaVrednost;
    }

    public BigDecimal getVrednost() {
        return vrednost;
    }

    public void setVrednost(BigDecimal vrednost) {
        this.vrednost = vrednost;
    }
}
