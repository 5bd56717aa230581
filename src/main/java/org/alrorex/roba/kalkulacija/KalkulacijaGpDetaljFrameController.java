/*
 * Controls the header form of a calculation in KalkulacijaGpRepro. When the article attribute
 * changes, promenjenArtikal points the variant combo's locator at that article, reloads the
 * variants and selects the first one. If the article has no variants, the form's variant id is set
 * to 0 and pushed back into its control. validateControl always returns true, so no edit is
 * rejected. createPersistentObject preselects the first article when the combo has any.
 */
package org.alrorex.roba.kalkulacija;

import java.sql.Connection;

import org.alrorex.VOObjekti.KalkulacijaGpVO;
import org.alrorex.api.Konekcija;
import org.alrorex.roba.KalkulacijaGpRepro;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class KalkulacijaGpDetaljFrameController extends FormController{
    private KalkulacijaGpRepro frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();


    public KalkulacijaGpDetaljFrameController(KalkulacijaGpRepro frame){
        this.frame = frame;
    }

    public void loadDataCompleted(boolean error) { }

    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if(attributeName.equals( "artikliId" )){
            System.out.println("promenjen artikal");
            System.out.println(oldValue);
            System.out.println(newValue);
            // The cast assumes the combo delivers an Integer; a null newValue is skipped, as
            // unboxing it would throw.
            if (newValue != null) {
                promenjenArtikal((Integer)newValue);
            }

        }
        if(attributeName.equals( "artikliVarijanteId" )){
            System.out.println("promenjena Varijanta");
            System.out.println(oldValue);
            System.out.println(newValue);

        }

        return true;
    }

     public void createPersistentObject(ValueObject persistentObject) {
        System.out.println("Default");
        if(frame.getArtikalCombo().getRowCount() >0){
            frame.getArtikalCombo().setSelectedIndex(0);
        }
    }

    /**
     * The locator must receive the new id before reloadItems, otherwise the variants of the
     * previous article would be loaded.
     */
    public void promenjenArtikal(int newValue){
        System.out.println("Promenjen artikal:"+newValue);
        frame.getVarijantaComboLocator().setIdArtikal(newValue);
        frame.getVarijanta().reloadItems();
        if(frame.getVarijanta().getRowCount() >0){
            frame.getVarijanta().setSelectedIndex(0);
        }else{
            // With no variants to select, the value object's variant id is reset to 0 directly.
            // pull then copies that attribute from the model into the bound control, so the form
            // does not keep showing a stale variant.
            KalkulacijaGpVO vo = (KalkulacijaGpVO)frame.getOdluka().getVOModel().getValueObject();
            vo.setArtikliVarijanteId(0);
            frame.getOdluka().pull("artikliVarijanteId");
        }
    }



}
