/*
 * Controls the header form of the lager frame. After construction, a task queued on the Swing
 * event thread puts the form into insert mode and selects the first subject. A subject change
 * reloads the objects combo for that subject and selects its first entry. It then resets the date
 * fields: the start date comes from ParametriNadzor, and the end and expiry dates are set to
 * today. validateControl returns true, so every edit is accepted.
 */
package org.alrorex.roba.magacin;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.magacin.LagerMagacinZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class LagerMagacinZaglavljeDetaljController extends FormController {

    private LagerMagacinFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public LagerMagacinZaglavljeDetaljController(LagerMagacinFrame frame) {
        this.frame = frame;
        // The task runs later on the event dispatch thread, after this constructor has returned,
        // so the frame's form panel and combos must exist by then.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                postaviSubjekt();
            }
        });

    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if (attributeName.equals("subjektiId") && newValue != null) {
            // Casts assume the combos deliver Integer; a null new value is skipped, as it can't
            // be unboxed in the called method.
            promenjenSubjekt((Integer)newValue);
        }
        if (attributeName.equals("objektiId") && newValue != null) {
            promenjenObjekt((Integer)newValue);

        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        LagerMagacinZaglavljeVO vo = (LagerMagacinZaglavljeVO) persistentObject;

    }

    /**
     * Builds the date from the current instant, including the time of day in milliseconds.
     */
    public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue) {
                // The subject must be set on the locator before reloadItems so the reload lists
                // its objects. setKorisnik is called after the reload, so the user it sets only
                // affects later reloads.
                frame.getObjektComboLocator().setSubjekt(newValue);

                frame.getObjektCombo().reloadItems();
                frame.getObjektComboLocator().setKorisnik(Konekcija.uzmiKorisnika());

                // Picks the first object only when the reloaded combo has entries; otherwise the
                // selection is left as it is.
                if (frame.getObjektCombo().getRowCount() > 0) {
                    frame.getObjektCombo().setSelectedIndex(0);
                }

        frame.getPocetniDatum().setValue(ParametriNadzor.getPocetniJavaSqlDate());
        frame.getKrajnjiDatum().setValue(getCurrentJavaSqlDate());
        frame.getDatumRoka().setValue(getCurrentJavaSqlDate());
        frame.getPocetniDatum().requestFocus();
    }
  
    
    public void postaviSubjekt() {
        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
        }
    }


    /**
     * Only moves focus to the start date; the grids read the chosen object id later from the
     * header value object.
     */
    public void promenjenObjekt(int newValue) {
        frame.getPocetniDatum().requestFocus();
    }

}
