package org.alrorex.roba.unodrop;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.Date;

import org.alrorex.VOObjekti.unodrop.DnevnoSlanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form controller for the daily sending header; its only active rule is setting the sending date
 * on insert.
 */
public class DnevnoSlanjeZaglavljeDetaljFrameController extends FormController {

    private DnevnoSlanjeFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public DnevnoSlanjeZaglavljeDetaljFrameController(DnevnoSlanjeFrame frame) {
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
            // The cast assumes newValue is an Integer; null is skipped since it cannot be
            // unboxed for promenjenSubjekt.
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
        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) persistentObject;
        // A new record always starts with today's date as the sending date.
        vo.setDatumSlanja(getCurrentJavaSqlDate());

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
