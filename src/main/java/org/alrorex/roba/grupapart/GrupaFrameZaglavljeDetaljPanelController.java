/*
 * Drives the header form of the partner-group frame. The constructor schedules a step on the Swing
 * event thread that puts the header panel into insert mode and selects the first subject. Building
 * a new header object fills in the default date range and the document-type flag, then copies them
 * into the frame's own controls. A new subject reloads the dependent combos and selects the first
 * row of each non-empty one. Validation never rejects a value; it only reacts to subject and
 * document-type changes.
 */
package org.alrorex.roba.grupapart;

import java.sql.Connection;
import java.sql.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.robadokumenta.GrupaPartnerZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class GrupaFrameZaglavljeDetaljPanelController extends FormController {

    private GrupaPartnerFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public GrupaFrameZaglavljeDetaljPanelController(GrupaPartnerFrame frame) {
        super();
        this.frame = frame;
        // invokeLater runs the block on the event thread after the current event ends, not inside
        // the constructor.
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
        // A null subject is skipped, so clearing the combo reloads nothing; otherwise the Integer
        // is unboxed for promenjenSubjekt.
        if (attributeName.equals("subjektiId") && newValue != null) {
            promenjenSubjekt((Integer) newValue);
        }
        if (attributeName.equals("vrstaDokumentaId")) {
            promenjenaVd();

        }
        // Returns true on every path, so each edit is accepted.
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        GrupaPartnerZaglavljeVO vo = (GrupaPartnerZaglavljeVO) persistentObject;
        vo.setPocetniDatum(ParametriNadzor.getPocetniJavaSqlDate());
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        vo.setOdabranaVd(true);
        // The frame's date and checkbox controls are set by hand so they show the same defaults
        // just placed in the value object.
        frame.getPocetniDatum().setValue(vo.getPocetniDatum());
        frame.getKrajnjiDatum().setValue(vo.getKrajnjiDatum());
        frame.getOdabranaVd().setValue(vo.isOdabranaVd());
    }

    /**
     * Keeps the full current time in milliseconds, not just the day, inside the java.sql.Date.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue) {
        frame.getVrstaDokumentaCombo().reloadItems();
        // The subject must reach the objects locator before the objects combo reloads, so the
        // reloaded list is built for the new subject.
        frame.getObjektVpSviComboDataLocator().setSubjekt(newValue);
        frame.getObjektiCombo().reloadItems();
        // Each combo is checked for rows first, so an empty combo keeps no selection instead of
        // getting index 0.
        if (frame.getObjektiCombo().getRowCount() > 0) {
            frame.getObjektiCombo().setSelectedIndex(0);
        }

        if (frame.getVrstaDokumentaCombo().getRowCount() > 0) {
            frame.getVrstaDokumentaCombo().setSelectedIndex(0);
        }

        if (frame.getReferentiCombo().getRowCount() > 0) {
            frame.getReferentiCombo().setSelectedIndex(0);
        }

        if (frame.getPravciCombo().getRowCount() > 0) {
            frame.getPravciCombo().setSelectedIndex(0);
        }
        frame.getPocetniDatum().requestFocus();
    }

    public void postaviSubjekt() {
        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
        }
    }

    private void promenjenaVd() {
        frame.getPocetniDatum().requestFocus();
    }

}
