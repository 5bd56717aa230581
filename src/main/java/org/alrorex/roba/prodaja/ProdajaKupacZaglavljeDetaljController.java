/*
 * Form controller for a ProdajaKupacProizvodjaci header form. It prefills a new record's two dates
 * from ParametriNadzor. When the subjektiId attribute changes, it hands the new id to the frame's
 * partner combo locator, reloads the combo and selects its first row.
 */
package org.alrorex.roba.prodaja;

import java.sql.Connection;

import org.alrorex.VOObjekti.izvestajiRoba.IzvestajiRobaZaglavljeVO;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class ProdajaKupacZaglavljeDetaljController extends FormController {

    private ProdajaKupacProizvodjaci frame = null;

    private Connection conn = org.alrorex.api.Konekcija.uzmiKonekciju();

    /**
     * Constructor.
     */
    public ProdajaKupacZaglavljeDetaljController(ProdajaKupacProizvodjaci frame) {
        super();
        this.frame = frame;
    }

    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        // Changing the subject reloads the partner list; the cast assumes the new value is a
        // non-null Integer; null is skipped, since unboxing it would throw.
        if (attributeName.equals("subjektiId") && newValue != null) {
            promenjenSubjekt( (Integer) newValue);
        }

        if (attributeName.equals("partneriId")) {

        }

        // Returns true for every attribute, so no edit is refused, including edits that trigger no
        // action.
        return true;

    }

    /**
     * The cast requires the form's value object to be an IzvestajiRobaZaglavljeVO.
     */
    public void createPersistentObject(ValueObject persistentObject) {
       IzvestajiRobaZaglavljeVO vo = (IzvestajiRobaZaglavljeVO) persistentObject;
       vo.setPrviDatum(org.alrorex.api.ParametriNadzor.getPocetniJavaSqlDate());
       vo.setDrugiDatum(org.alrorex.api.ParametriNadzor.getKrajnjiJavaSqlDate());
     }

    /**
     * The subject is set on the locator before reloadItems so that the reload uses it. Index 0 is
     * selected only when the reload returned rows, so a subject with no partners leaves the combo
     * unselected.
     */
    public void promenjenSubjekt( int newValue ) {
                frame.getComboLocatorPartneri().setSubjekt(newValue);
                frame.getPartnerCombo().reloadItems();
                if (frame.getPartnerCombo().getRowCount() > 0) {
                    frame.getPartnerCombo().setSelectedIndex(0);
                }
    }

}
