/*
 * Form controller for a ServisVozilaProizvodjacPanel that accepts every edit and prefills a new
 * VozilaProizvodjacVO with the start and end dates held by ParametriNadzor.
 */
package org.alrorex.roba.radservisa;

import java.sql.Connection;

import org.alrorex.VOObjekti.VozilaProizvodjacVO;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class ServisVozilaProizvodjacZaglavljeDetaljFrameController extends FormController {

    private ServisVozilaProizvodjacPanel frame = null;

    private Connection conn = org.alrorex.api.Konekcija.uzmiKonekciju();

    public ServisVozilaProizvodjacZaglavljeDetaljFrameController(ServisVozilaProizvodjacPanel frame) {
        super();
        this.frame = frame;
    }

    public void loadDataCompleted(boolean error) {
    }

    /**
     * Always true, so no change of any attribute is rejected.
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        return true;
    }

    /**
     * The cast means the form must work with VozilaProizvodjacVO. Both dates are read from
     * ParametriNadzor at creation time.
     */
    public void createPersistentObject(ValueObject persistentObject) {
       VozilaProizvodjacVO vo = (VozilaProizvodjacVO) persistentObject;
       vo.setPrviDatum(org.alrorex.api.ParametriNadzor.getPocetniJavaSqlDate());
       vo.setDrugiDatum(org.alrorex.api.ParametriNadzor.getKrajnjiJavaSqlDate());
    }

}
