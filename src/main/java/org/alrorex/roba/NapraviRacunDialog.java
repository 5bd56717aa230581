package org.alrorex.roba;

/**
 * Dialog za izbor partnera, objekta subjekta, vrste dokumenta (racun, tip_dokumenta 2) i datuma
 * racuna koji ProdajaArtikla formira iz pregleda prodaje.
 */
public class NapraviRacunDialog extends NapraviDokumentDialog {

    public NapraviRacunDialog(java.awt.Frame parent, boolean modal, int subjekt) {
        super(parent, modal, subjekt, "Formiranje računa iz pregleda", "Partner", "Datum računa",
                "Morate izabrati partnera, objekt i vrstu dokumenta");
    }

    /** Svi partneri po nazivu. */
    @Override
    protected String upitIzbora() {
        // Partners are not filtered by subject, so this query takes no parameter.
        return "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.naziv "
                + "FROM partneri "
                + "ORDER BY partneri.naziv";
    }

    @Override
    protected Object[] parametriIzbora() {
        return new Object[0];
    }

    /** Vrste dokumenata racuna (tip_dokumenta 2). */
    @Override
    protected String upitVrsta() {
        return "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.tip_dokumenta = ? "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
    }

    @Override
    protected Object[] parametriVrsta() {
        // One value for the single ? of upitVrsta.
        return new Object[]{2};
    }

    /**
     * Partner id; 0 until the choice is confirmed.
     */
    public int getPartner() {
        return getIzbor();
    }

    public String getNazivPartner() {
        return getNazivIzbor();
    }
}
