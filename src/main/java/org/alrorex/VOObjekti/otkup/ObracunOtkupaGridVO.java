/*
 * Holds one grid row of an otkup calculation, made of nineteen properties: six Integer ids, four
 * text article columns, partner and place text, a document number, two dates and six BigDecimal
 * values. Every getter returns its field unchanged and every setter assigns it, so the class
 * performs no arithmetic at all. Any link between amounts, such as a value drawn from kolicina and
 * a price, has to be computed by whatever fills the row. The accessor names serve as grid
 * attribute names, and the field names staraCena and novaCena match those of the header class,
 * which lets values be copied by name.
 */
package org.alrorex.VOObjekti.otkup;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of ObracunOtkupaFrame.
 */
public class ObracunOtkupaGridVO extends ValueObject {

    /**
     * Integer ids on this row, including artikliId, objektiId, partneriId and subjektiId, may each
     * be null; unboxing a null one throws NullPointerException.
     */
    private Integer artikliId;
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    /**
     * Held as a String, so a number such as 0012 keeps its leading zeros.
     */
    private String brojDokumenta;
    /**
     * cenaOtkup, staraCena and novaCena are three separate prices. Setting one does not change the
     * others.
     */
    private BigDecimal cenaOtkup;
    /**
     * datum and datumDokumenta are independent java.sql.Date objects stored by reference, and no
     * order between them is checked.
     */
    private Date datum;
    private Date datumDokumenta;
    /**
     * Not derived from any other field. For example, with staraCena 10 and novaCena 12, doplata
     * keeps whatever value was set, not 2 or any other result.
     */
    private BigDecimal doplata;
    /**
     * BigDecimal with no sign or range check, so zero and negative quantities pass through
     * unchanged.
     */
    private BigDecimal kolicina;
    private String kratakNaziv;
    private String mesto;
    private BigDecimal novaCena;
    private Integer objektiId;
    /**
     * Row id, null until set.
     */
    private Integer obracunOtkupaId;
    private Integer partneriId;
    /**
     * The partner code is a String and is not checked against partneriId.
     */
    private String partneriSifra;
    private BigDecimal staraCena;
    private Integer subjektiId;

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

    public String getBrojDokumenta() {
        return brojDokumenta;
    }

    public void setBrojDokumenta(String brojDokumenta) {
        this.brojDokumenta = brojDokumenta;
    }

    public BigDecimal getCenaOtkup() {
        return cenaOtkup;
    }

    public void setCenaOtkup(BigDecimal cenaOtkup) {
        this.cenaOtkup = cenaOtkup;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Date getDatumDokumenta() {
        return datumDokumenta;
    }

    public void setDatumDokumenta(Date datumDokumenta) {
        this.datumDokumenta = datumDokumenta;
    }

    public BigDecimal getDoplata() {
        return doplata;
    }

    public void setDoplata(BigDecimal doplata) {
        this.doplata = doplata;
    }

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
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

    public BigDecimal getNovaCena() {
        return novaCena;
    }

    public void setNovaCena(BigDecimal novaCena) {
        this.novaCena = novaCena;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getObracunOtkupaId() {
        return obracunOtkupaId;
    }

    public void setObracunOtkupaId(Integer obracunOtkupaId) {
        this.obracunOtkupaId = obracunOtkupaId;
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

    public BigDecimal getStaraCena() {
        return staraCena;
    }

    public void setStaraCena(BigDecimal staraCena) {
        this.staraCena = staraCena;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }
}
