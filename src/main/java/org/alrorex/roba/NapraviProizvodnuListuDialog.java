package org.alrorex.roba;

/**
 * Dialog za izbor objekta subjekta, vrste dokumenta, troskovnog mesta i datuma proizvodne liste
 * koju ProdajaArtikla formira iz pregleda prodaje.
 */
public class NapraviProizvodnuListuDialog extends NapraviDokumentDialog {

    public NapraviProizvodnuListuDialog(java.awt.Frame parent, boolean modal, int subjekt) {
        super(parent, modal, subjekt, "Formiranje proizvodne liste iz pregleda", "Troškovno mesto", "Datum liste",
                "Morate izabrati objekt, vrstu dokumenta i troškovno mesto");
    }

    /** Troskovna mesta profitnih centara subjekta, po sifri. */
    @Override
    protected String upitIzbora() {
        // The columns are in the order napuni reads them: id, code (0 when missing), name.
        return "SELECT troskovnamesta.troskovnamesta_id, COALESCE(troskovnamesta.troskovnamesta_sifra, 0), troskovnamesta.naziv "
                + "FROM troskovnamesta, profitni_centri "
                + "WHERE troskovnamesta.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = ? "
                + "ORDER BY troskovnamesta.troskovnamesta_sifra";
    }

    @Override
    protected Object[] parametriIzbora() {
        // Binds the subject to the single ?. subjekt is already set when the superclass
        // constructor calls this method.
        return new Object[]{subjekt};
    }

    /** Vrste dokumenata; proizvodna lista nema svoj tip_dokumenta, pa se nude sve. */
    @Override
    protected String upitVrsta() {
        // The id is selected twice because napuni reads column 1 as the id and column 2 as the
        // shown code.
        return "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
    }

    @Override
    protected Object[] parametriVrsta() {
        // upitVrsta has no placeholders, so there is nothing to bind.
        return new Object[0];
    }

    /**
     * Cost center id; 0 until the choice is confirmed.
     */
    public int getTrmes() {
        return getIzbor();
    }

    public String getNazivTrmes() {
        return getNazivIzbor();
    }
}
