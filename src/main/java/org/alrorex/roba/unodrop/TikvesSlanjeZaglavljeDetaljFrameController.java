package org.alrorex.roba.unodrop;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.Date;

import org.alrorex.VOObjekti.unodrop.MesecnoSlanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form controller for the Tikves sending header; it fills the same value object type as the
 * monthly sending form.
 */
public class TikvesSlanjeZaglavljeDetaljFrameController extends FormController {

    private TikvesSlanjeFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public TikvesSlanjeZaglavljeDetaljFrameController(TikvesSlanjeFrame frame) {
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

        if (attributeName.equals("subjektiId")) {
            // The cast assumes newValue is an Integer; null is skipped because it cannot be
            // unboxed for promenjenSubjekt.
            if (newValue != null) {
                promenjenSubjekt((Integer) newValue);
            }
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
        // The persistent object must be a MesecnoSlanjeZaglavljeVO, otherwise this cast throws
        // ClassCastException.
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) persistentObject;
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
