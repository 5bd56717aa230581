/*
 * Drives the header form of the purchase calculation. After construction it switches the form to
 * insert mode and selects the first subject. A new header object gets the current date as both its
 * end date and its booking date. Changing the subject reloads that subject's objects, selects the
 * first one, resets both dates to today and both prices to zero, and moves focus to the end date.
 */
package org.alrorex.roba.obracunotkupa;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.otkup.ObracunOtkupaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class ObracunOtkupaZaglavljeDetaljController extends FormController {

    private ObracunOtkupaFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public ObracunOtkupaZaglavljeDetaljController(ObracunOtkupaFrame frame){

        this.frame = frame;
        // Deferred to the event queue, so it runs only after this constructor has returned.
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
    public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
    
        // Only a non-null subject change triggers the reset. The method returns true every time,
        // so no value is rejected.
        if (attributeName.equals("subjektiId") && newValue != null) {

            promenjenSubjekt((Integer)newValue);

        }
        return true;
    }
    
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
 
        ObracunOtkupaZaglavljeVO vo = (ObracunOtkupaZaglavljeVO)persistentObject;
        vo.setKrajnjiDatum(getCurrentJavaSqlDate());
        vo.setDatumKnjizenja(getCurrentJavaSqlDate());
        
    }
    
    /**
     * Carries the current time, including the time of day, inside a java.sql.Date.
     */
    public static Date getCurrentJavaSqlDate() {
    
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    
    }

    public void promenjenSubjekt(int newValue){

        // The locator must have the new subject before reloadItems, so the combo lists only that
        // subject's objects.
        frame.getObjektComboLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();

        // If the subject has no objects, the object combo is left without a selection.
        if(frame.getObjektCombo().getRowCount() > 0 ){

            frame.getObjektCombo().setSelectedIndex(0);

        }
        frame.getKrajnjiDatum().setValue(getCurrentJavaSqlDate());
        frame.getDatumKnjizenja().setValue(getCurrentJavaSqlDate());
        frame.getStaraCena().setValue(BigDecimal.ZERO);
        frame.getNovaCena().setValue(BigDecimal.ZERO);
        frame.getKrajnjiDatum().requestFocus();  

    }

    public  void postaviSubjekt(){
        
        // Does nothing when no subjects are loaded.
        if (frame.getSubjektCombo().getRowCount()>0)

            frame.getSubjektCombo().setSelectedIndex(0);   

    }
    
}
