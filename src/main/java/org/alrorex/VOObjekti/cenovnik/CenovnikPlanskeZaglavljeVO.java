/*
 * Holds the header selection of a pricing form as four properties with no logic between them. Each
 * setter stores its argument as given and each getter returns it, and OpenSwing binds form fields
 * to these accessor pairs by attribute name, so renaming a getter or setter breaks any binding
 * that uses the old name.
 */
package org.alrorex.VOObjekti.cenovnik;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object of the header form of CenovnikPlanskeFrame.
 */
public class CenovnikPlanskeZaglavljeVO extends ValueObject {

    private String kratakNaziv;
    private String mesto;
    /**
     * Integer rather than int, so an unselected entry stays null; unboxing it into an int while
     * null throws NullPointerException.
     */
    private Integer subjektiId;
    private String subjektiSifra;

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

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public String getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(String subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }
}
