package org.alrorex.roba;

/**
 * Dialog za izbor vrste dokumenta (nivelacija, tip_dokumenta 6) naloga finansijske razlike;
 * pozivalac posle zatvaranja modalnog dijaloga cita getPotvrda, getVd i getNazivVd.
 */
public class FinansijskaRazlikaDialog extends IzborIzListeDialog {

    public FinansijskaRazlikaDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Formiranje finansijske razlike", "Vrsta dokumenta finansijske razlike",
                "Nemate otvorenu vrstu dokumenta\nza finansijsku razliku\n\n");
        // The list is filled in the constructor, so it is ready before the caller makes the modal
        // dialog visible.
        napuniVrstuDokumenta();
    }

    /** Vrste dokumenata nivelacije (tip_dokumenta 6), po id. */
    public void napuniVrstuDokumenta() {
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.tip_dokumenta = ? "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        // The id column is also used as the shown code, so each entry reads "id [naziv]".
        napuni(upit, 6, "vrstadokumenta_id", "vrstadokumenta_id");
    }

    /** Id izabrane vrste dokumenta; 0 dok izbor nije potvrdjen. */
    public int getVd() {
        return getIzabranId() == null ? 0 : getIzabranId();
    }

    /**
     * The entry as shown, "id [naziv]"; null until the choice is confirmed.
     */
    public String getNazivVd() {
        return getNazivIzbora();
    }
}
