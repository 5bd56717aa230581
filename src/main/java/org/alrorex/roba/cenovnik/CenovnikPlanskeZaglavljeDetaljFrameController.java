/*
 * Controls the header form of the price-list frame: whenever validation sees a non-null subject
 * id, the frame's grid is cleared and reloaded so its rows follow the chosen subject.
 */
package org.alrorex.roba.cenovnik;

import java.sql.Connection;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class CenovnikPlanskeZaglavljeDetaljFrameController extends FormController {

    private CenovnikPlanskeFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private PrikazSifarnikaDokument psd;
    
    public CenovnikPlanskeZaglavljeDetaljFrameController(CenovnikPlanskeFrame cenFrame) {
        this.frame = cenFrame;
    }

    @Override
    public void loadDataCompleted(boolean error) {
        
    }
    
   @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
       
        // Reacts only to the subjektiId attribute; other attributes pass unchecked.
        if (attributeName.equals("subjektiId") && newValue != null) {
            // The unboxing cast would fail on a null value, so a cleared subject field is skipped.
            promenjenSubjekt((Integer) newValue);
        }

        // Validation never rejects a value; it only triggers the grid reload.
        return true;
    }
   
   @Override
    public void createPersistentObject(ValueObject persistentObject) {

    }  
    
    /**
     * The int argument is not used; the grid fetches its data again, and clearing first drops the
     * previous subject's rows.
     */
    public void promenjenSubjekt(int newValue) {

        frame.getGrid().clearData();
        frame.getGrid().reloadData(); 
    }
    
    
}
