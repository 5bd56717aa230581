package org.alrorex.roba.trebovanjekalo;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.otkup.TrebovanjeKaloZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

/**
 * Form controller for the header of a TrebovanjeKalo document; it fills dates on insert and
 * reloads the objekt combo when the subjekt changes.
 */
public class TrebovanjeKaloZaglavljeDetaljController extends FormController {

    private TrebovanjeKaloFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public TrebovanjeKaloZaglavljeDetaljController(TrebovanjeKaloFrame frame) {
        this.frame = frame;

        // Deferred to the event thread so the header panel and subjekt combo exist before the mode
        // and selection are set.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // forma se otvara u rezimu unosa
                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                // Selecting the first subjekt may fire validateControl for "subjektiId", which
                // then reloads objekti and resets the dates.
                postaviSubjekt();
            }
        });

    }

    public void loadDataCompleted(boolean error) {

    }

    /**
     * Metoda koja kontroliše promenu podataka u vezanim komponentama
     *
     * @param attributeName
     * @param oldValue
     * @param newValue
     * @return
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        if (attributeName.equals("subjektiId") && newValue != null) {
            // The cast assumes newValue is an Integer; a null value is skipped, as it can't be
            // unboxed into promenjenSubjekt's int parameter.
            promenjenSubjekt((Integer) newValue);
        }

        return true;

    }

    /**
     * Metoda koja na insert novog zapisa automatski postavlja vrednosti polja
     * koja ne može popuniti korisnik
     *
     * @param persistentObject
     */
    public void createPersistentObject(ValueObject persistentObject) {
        TrebovanjeKaloZaglavljeVO vo = (TrebovanjeKaloZaglavljeVO) persistentObject;
        // All three dates start as today's date; each call builds its own Date instance.
        vo.setPocetniDatum(getCurrentJavaSqlDate());
        vo.setKrajnjiDatum(getCurrentJavaSqlDate());
        vo.setDatumKnjizenja(getCurrentJavaSqlDate());

    }

    /**
     * Wraps the current time in a java.sql.Date; the time of day is kept in the millisecond value.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    /**
     * Metoda koja kontroliše promenu podataka u pripadajućoj tabeli
     *
     * @param newValue
     */
    public void promenjenSubjekt(int newValue) {

        // The locator must receive the new subjekt before reloadItems, otherwise the combo reloads
        // objekti of the previous subjekt.
        frame.getObjektComboLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();

        // With no objekti for the subjekt the selection is left as it is, since index 0 would not
        // exist.
        if (frame.getObjektCombo().getRowCount() > 0) {

            frame.getObjektCombo().setSelectedIndex(0);
        }

        frame.getPocetniDatum().setValue(getCurrentJavaSqlDate());
        frame.getKrajnjiDatum().setValue(getCurrentJavaSqlDate());
        frame.getDatumKnjizenja().setValue(getCurrentJavaSqlDate());
        // Focus moves to the end date because it is the field the user is expected to set next.
        frame.getKrajnjiDatum().requestFocus();
    }

    public void postaviSubjekt() {
        // An empty subjekt list leaves nothing selected and no objekt reload happens.
        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
        }

    }

}
