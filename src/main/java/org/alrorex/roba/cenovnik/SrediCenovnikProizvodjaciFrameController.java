/*
 * Form controller for the price-adjust panel: it accepts every field change and, when the form
 * prepares a new value object, fills in rounding 2, all tariffs, upward direction and the current
 * time as the price date. It also turns plus-separated strings or Doubles into BigDecimal values.
 */
package org.alrorex.roba.cenovnik;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.alrorex.VOObjekti.cenovnik.SrediCeneCenovnikVO;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class SrediCenovnikProizvodjaciFrameController extends FormController {

    private SrediCenovnikProizvodjaciPanel frame = null;

    public SrediCenovnikProizvodjaciFrameController(SrediCenovnikProizvodjaciPanel frame) {
        this.frame = frame;
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        return true ;       
    }

    /**
     * Splits on a literal plus sign and parses each piece, so "3+0.5" gives [3, 0.5]; an empty or
     * non-numeric piece throws NumberFormatException.
     */
    public ArrayList<BigDecimal> getBigDecimalFromString(String str) {
        ArrayList<BigDecimal> list = new ArrayList<BigDecimal>();
        String delimiter = "\\+";
        String[] temp = str.split(delimiter);
        for (int i = 0; i < temp.length; i++) {
            list.add(new BigDecimal(temp[i]));
        }
        return list;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) persistentObject;
        vo.setZaokruzenje(new Integer(2));
        vo.setSveTarife(true);
        vo.setGoreDole(true);
        vo.setDatumCene(getCurrentJavaSqlDate());
    }

     /**
      * Going through Double.toString keeps the short decimal form, so 0.1 becomes 0.1 rather than
      * its full binary expansion; a null argument throws NullPointerException.
      */
     public BigDecimal getBigDecimalFromDouble(Double number) {
      return new BigDecimal(number.toString());
     }

     private Timestamp getCurrentJavaSqlDate() {
        Date today = new Date();
        return new Timestamp(today.getTime());
      }

}
