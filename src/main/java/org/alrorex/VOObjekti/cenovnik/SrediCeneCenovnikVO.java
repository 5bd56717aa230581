/*
 * Collects the inputs of a bulk price operation form: a price date and time, a direction flag, two
 * BigDecimal values, a tariff selection and an Integer setting. Each field is held exactly as set,
 * with no range checks and no link between the tariff id, name and rate. The class only carries
 * these values between the panel and the code that applies them.
 */
package org.alrorex.VOObjekti.cenovnik;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the form of SrediCenovnikPanel, SrediCenovnikProizvodjaciPanel.
 */
public class SrediCeneCenovnikVO extends ValueObject {

    /**
     * Timestamp rather than Date, so it carries a time of day down to nanoseconds. The setter
     * stores the caller's object itself, so later changes to that object show through the getter.
     */
    private Timestamp datumCene;
    private Boolean goreDole;
    /**
     * koeficijent and procenat are separate fields, and neither is derived from the other here.
     */
    private BigDecimal koeficijent;
    private BigDecimal procenat;
    /**
     * When this Boolean is null, unboxing it in a condition throws NullPointerException.
     */
    private Boolean sveTarife;
    private Integer tarifeId;
    private String tarifeNaziv;
    private BigDecimal tarifeStopa;
    /**
     * Stored without any bounds check, and null until set.
     */
    private Integer zaokruzenje;

    public Timestamp getDatumCene() {
        return datumCene;
    }

    public void setDatumCene(Timestamp datumCene) {
        this.datumCene = datumCene;
    }

    /**
     * The reader is named isGoreDole although the type is the Boolean wrapper. Callers must use
     * that name, and it returns null when the flag was never set.
     */
    public Boolean isGoreDole() {
        return goreDole;
    }

    public void setGoreDole(Boolean goreDole) {
        this.goreDole = goreDole;
    }

    public BigDecimal getKoeficijent() {
        return koeficijent;
    }

    public void setKoeficijent(BigDecimal koeficijent) {
        this.koeficijent = koeficijent;
    }

    public BigDecimal getProcenat() {
        return procenat;
    }

    public void setProcenat(BigDecimal procenat) {
        this.procenat = procenat;
    }

    public Boolean getSveTarife() {
        return sveTarife;
    }

    public void setSveTarife(Boolean sveTarife) {
        this.sveTarife = sveTarife;
    }

    public Integer getTarifeId() {
        return tarifeId;
    }

    public void setTarifeId(Integer tarifeId) {
        this.tarifeId = tarifeId;
    }

    public String getTarifeNaziv() {
        return tarifeNaziv;
    }

    public void setTarifeNaziv(String tarifeNaziv) {
        this.tarifeNaziv = tarifeNaziv;
    }

    public BigDecimal getTarifeStopa() {
        return tarifeStopa;
    }

    public void setTarifeStopa(BigDecimal tarifeStopa) {
        this.tarifeStopa = tarifeStopa;
    }

    public Integer getZaokruzenje() {
        return zaokruzenje;
    }

    public void setZaokruzenje(Integer zaokruzenje) {
        this.zaokruzenje = zaokruzenje;
    }
}
