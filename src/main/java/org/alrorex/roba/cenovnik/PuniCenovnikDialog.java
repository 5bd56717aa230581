package org.alrorex.roba.cenovnik;

import org.alrorex.roba.IzborIzListeDialog;

/**
 * Dialog za izbor objekta subjekta iz ciji cenovnik puni cenovnik izabranog objekta; pozivalac
 * posle zatvaranja modalnog dijaloga cita getPotvrda, getMpObjekt i getNazivMpObjekta.
 */
public class PuniCenovnikDialog extends IzborIzListeDialog {

    private Integer subjekt;

    /**
     * subjekt is assigned after the super constructor and before napuniObjekte, which binds it
     * into the query.
     */
    public PuniCenovnikDialog(java.awt.Frame parent, boolean modal, Integer subjekt) {
        super(parent, modal, "Punjenje cenovnika iz drugog objekta", "Objekt iz čijeg cenovnika se puni",
                "Subjekt nema objekat\n\n");
        this.subjekt = subjekt;
        napuniObjekte();
    }

    /** Objekti subjekta (preko profitnog centra), po sifri. */
    public void napuniObjekte() {
        // Objects belong to the subject only through their profit center.
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = ? "
                + "ORDER BY objekti.objekti_sifra";
        napuni(upit, subjekt, "objekti_id", "objekti_sifra");
    }

    public Integer getMpObjekt() {
        return getIzabranId();
    }

    /** Sifra i naziv izabranog objekta, "sifra [naziv]". */
    public String getNazivMpObjekta() {
        return getNazivIzbora();
    }
}
