package org.alrorex.roba.cenovnik;

import java.sql.Timestamp;
import java.util.Date;

import org.alrorex.VOObjekti.cenovnik.SrediCeneCenovnikVO;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form controller for the price-adjustment panel of the general price list. It sets the starting
 * values for a new SrediCeneCenovnikVO.
 */
public class SrediCenovnikFrameController extends FormController {

    private SrediCenovnikPanel frame = null;

    public SrediCenovnikFrameController(SrediCenovnikPanel frame) {
        this.frame = frame;
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // Accepts every edit; the panel checks the values when a change is started.
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        // The form's value object must be a SrediCeneCenovnikVO, or this cast throws
        // ClassCastException.
        SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) persistentObject;
        // Defaults to 2 decimals, applied to all tariffs, with the change going up, dated now.
        vo.setZaokruzenje(new Integer(2));
        vo.setSveTarife(true);
        vo.setGoreDole(true);
        vo.setDatumCene(getCurrentJavaSqlDate());
    }

    /**
     * Despite the name, this returns a Timestamp carrying the current time to the millisecond, not
     * just the date.
     */
    private Timestamp getCurrentJavaSqlDate() {
        Date today = new Date();
        return new Timestamp(today.getTime());
    }

}
