/*
 * Watches the header form and refreshes the price grid when its subject field changes. Validation
 * always accepts the new value; the change only triggers a grid clear and reload, and the grid
 * then reads the subject from the header value object itself.
 */
package org.alrorex.roba.cenovnik;

import java.sql.Connection;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class CenovnikCenaKostanjaZaglavljeDetaljFrameController extends FormController {

    private CenovnikCenaKostanjaFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private PrikazSifarnikaDokument psd;

    public CenovnikCenaKostanjaZaglavljeDetaljFrameController(CenovnikCenaKostanjaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if (attributeName.equals("subjektiId")) {
            // A cleared (null) subject is passed as 0 so the grid is still reloaded.
            promenjenSubjekt(newValue == null ? 0 : (Integer) newValue);
        }
        return true;
    }

    public void createPersistentObject(ValueObject persistentObject) {
    }

    /**
     * The passed value is not read here; clearing and reloading the grid makes it query again with
     * the header's current subject.
     */
    public void promenjenSubjekt(int newValue) {
        frame.getGrid().clearData();
        frame.getGrid().reloadData();
    }

}
