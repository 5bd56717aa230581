package org.alrorex.roba.unodrop;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.Date;

import org.alrorex.VOObjekti.unodrop.SlanjeUnoDropZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form controller for the UnoDrop sending header; on insert it sets start and end date to today.
 */
public class SlanjeUnoDropZaglavljeDetaljFrameController extends FormController {

    private SlanjeUnoDropFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public SlanjeUnoDropZaglavljeDetaljFrameController(SlanjeUnoDropFrame frame) {
        this.frame = frame;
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
            // The cast assumes newValue is an Integer; a cleared (null) value is skipped
            // before unboxing for promenjenSubjekt.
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
        SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) persistentObject;
        // Start and end both default to today, giving a one-day range until the user changes them.
        vo.setPocetniDatum(getCurrentJavaSqlDate());
        vo.setKrajnjiDatum(getCurrentJavaSqlDate());

    }

    /**
     * Current time as a java.sql.Date, time of day included in the millisecond value.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue) {

    }

}
