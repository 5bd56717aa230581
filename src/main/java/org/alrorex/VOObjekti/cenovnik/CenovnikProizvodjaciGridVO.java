/*
 * Carries one grid row made of article text columns, a barcode, two Integer ids and six BigDecimal
 * amounts. Nothing is computed here: each setter stores its argument and each getter returns it.
 * Any derived amount must therefore be filled in by whatever code builds the row. The accessor
 * names act as the attribute names that grid columns bind to, so a column's attribute name must
 * match a getter and setter pair exactly.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Row of the grid of CenovnikProizvodjaciFrame.
 */
public class CenovnikProizvodjaciGridVO extends ValueObject {

    /**
     * Every field is a reference type and starts as null, so a column whose value was never set
     * shows empty rather than zero.
     */
    private String artikliJmer;
    private String artikliNaziv;
    private String artikliSifra;
    private String barkod;
    /**
     * BigDecimal keeps the amounts exact, but its equals also compares scale: 1.50 and 1.5 differ
     * under equals and match under compareTo. Compare these amounts with compareTo.
     */
    private BigDecimal cenadobavljaca;
    /**
     * Both ids may be null until set, and unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer cenovnikProizvodjaciId;
    private BigDecimal iznosAkcize;
    private BigDecimal marza;
    private Integer proizvodjaciId;
    private BigDecimal vpcena;
    /**
     * Stored as given, with no range or sign check, like every other amount in the row.
     */
    private BigDecimal zapremina;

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

    public String getBarkod() {
        return barkod;
    }

    public void setBarkod(String barkod) {
        this.barkod = barkod;
    }

    public BigDecimal getCenadobavljaca() {
        return cenadobavljaca;
    }

    public void setCenadobavljaca(BigDecimal cenadobavljaca) {
        this.cenadobavljaca = cenadobavljaca;
    }

    public Integer getCenovnikProizvodjaciId() {
        return cenovnikProizvodjaciId;
    }

    public void setCenovnikProizvodjaciId(Integer cenovnikProizvodjaciId) {
        this.cenovnikProizvodjaciId = cenovnikProizvodjaciId;
    }

    public BigDecimal getIznosAkcize() {
        return iznosAkcize;
    }

    public void setIznosAkcize(BigDecimal iznosAkcize) {
        this.iznosAkcize = iznosAkcize;
    }

    public BigDecimal getMarza() {
        return marza;
    }

    public void setMarza(BigDecimal marza) {
        this.marza = marza;
    }

    public Integer getProizvodjaciId() {
        return proizvodjaciId;
    }

    public void setProizvodjaciId(Integer proizvodjaciId) {
        this.proizvodjaciId = proizvodjaciId;
    }

    public BigDecimal getVpcena() {
        return vpcena;
    }

    public void setVpcena(BigDecimal vpcena) {
        this.vpcena = vpcena;
    }

    public BigDecimal getZapremina() {
        return zapremina;
    }

    public void setZapremina(BigDecimal zapremina) {
        this.zapremina = zapremina;
    }
}
