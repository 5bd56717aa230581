/*
 * Drives the header form of the leveling screen. After construction it queues a task on the event
 * thread that puts the form into insert mode and selects the first subject. A new header object
 * gets today's date as both its end date and posting date. Changes to the subject field are
 * forwarded to promenjenSubjekt, and validation always accepts the new value.
 */
package org.alrorex.roba.nivelacija;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.NivelacijaArtikalaDetaljVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

/**
 * <p> Kontoler zaglavlja </p>
 *
 */
public class NivelacijaArtikalaZaglavljeDetaljController extends FormController {

    private NivelacijaArtikalaFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    /**
     * <p> konstruktor </p>
     */
    public NivelacijaArtikalaZaglavljeDetaljController(NivelacijaArtikalaFrame frame) {
        this.frame = frame;
        // Runs later on the event thread, so the frame's form and combo are accessed only after
        // the constructor has returned.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                postaviSubjekt();
            }
        });

    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    /**
     * <p> Validacija zaglavlja </p> kada se promeni subjekt...
     */
    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // Reacts only to a non-null subjektiId; the value is cast to Integer and unboxed for
        // promenjenSubjekt.
        if (attributeName.equals("subjektiId") && newValue != null) {
            this.promenjenSubjekt((Integer) newValue);
        }
        return true;
    }

    /**
     * <p> kreiranje nivelacije... </p> postavlja tekuci datum
     */
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        NivelacijaArtikalaDetaljVO vo = (NivelacijaArtikalaDetaljVO) persistentObject;
        // Both dates come from separate calls, so each carries the current time in milliseconds,
        // including time of day.
        vo.setKrajnjiDatum(getCurrentJavaSqlDate());
        vo.setDatumKnjizenja(getCurrentJavaSqlDate());
    }

    /**
     * <p> tekuci datum kao java.sql.Date </p>
     */
    public static Date getCurrentJavaSqlDate() {

        //current date time
        java.util.Date today = new java.util.Date();

        //convert to java.sql.Date
        return new Date(today.getTime());
    }

    /**
     * <p> Kada se promeni subjekt... </p>
     */
    public void promenjenSubjekt(int newValue) {
    }

    /**
     * Selects the first subject when the combo has rows; an empty combo is left unchanged.
     */
    public void postaviSubjekt() {
        if (this.frame.getSubjektCombo().getRowCount() > 0) {
            this.frame.getSubjektCombo().setSelectedIndex(0);
        }
    }
}
