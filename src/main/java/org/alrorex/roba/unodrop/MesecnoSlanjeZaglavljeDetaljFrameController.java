package org.alrorex.roba.unodrop;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.Date;

import org.alrorex.VOObjekti.unodrop.MesecnoSlanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form controller for the monthly sending header; on insert it sets both dates of the period to
 * today.
 */
public class MesecnoSlanjeZaglavljeDetaljFrameController extends FormController {

    private MesecnoSlanjeFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public MesecnoSlanjeZaglavljeDetaljFrameController(MesecnoSlanjeFrame frame) {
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
            // The cast assumes newValue is an Integer; a cleared field (null) is skipped so
            // nothing is unboxed for promenjenSubjekt.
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
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) persistentObject;
        // Both dates get today's value, so a new record starts as a one-day period until the user
        // edits it.
        vo.setPrviDatum(getCurrentJavaSqlDate());
        vo.setDrugiDatum(getCurrentJavaSqlDate());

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
