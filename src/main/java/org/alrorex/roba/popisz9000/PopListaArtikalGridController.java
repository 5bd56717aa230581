/*
 * Grid controller for the inventory list lines (popis_tran) of the document selected in the
 * frame's odluka form. loadData joins each line with its article and tariff and computes vrednost
 * as the difference times the price. getBackgroundColor marks negative stock, value or difference
 * in red, and exportGrid names the exported grid. The frame must hold a document value object
 * before the grid loads.
 */
package org.alrorex.roba.popisz9000;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.popis.PopListaArtikalGridVO;
import org.alrorex.VOObjekti.popis.PopisDokVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class PopListaArtikalGridController extends GridController implements GridDataLocator{
    /**
     * The connection is taken once, when the controller is built, and is reused by every loadData
     * call.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    PopisnaListaTemp frame = null;
    
    public PopListaArtikalGridController(PopisnaListaTemp frame) {
        super();
        this.frame = frame;
    }
    
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    @Override
    public void loadDataCompleted(boolean error) {
        
    }

    /**
     * The three checked columns are cast to BigDecimal, so those grid columns must hold BigDecimal
     * values or be null. A null value falls through to the default color.
     */
    @Override
    public Color getBackgroundColor(
            int row,
            java.lang.String attributedName,
            java.lang.Object value) {

        // Example: zaliha -2.5 compares to zero as -1 and gets a light red background. A zaliha of
        // 0 or more keeps the default color.
        if (attributedName.equals("zaliha")) {
            BigDecimal iznosRacuna = (BigDecimal) value;

            if (iznosRacuna != null) {
                int res = iznosRacuna.compareTo(BigDecimal.ZERO);
                if (res == -1)
                    return new Color(255, 100, 100);

            }
        }
        // The same rule applies to the computed vrednost, so a loss in value is highlighted.
        if (attributedName.equals("vrednost")) {
            BigDecimal iznosRacuna = (BigDecimal) value;

            if (iznosRacuna != null) {
                int res = iznosRacuna.compareTo(BigDecimal.ZERO);
                if (res == -1)
                    return new Color(255, 100, 100);

            }
        }
        
        // A negative difference (razlika) between counted and recorded stock is also shown in
        // light red.
        if (attributedName.equals("razlika")) {
            BigDecimal iznosRacuna = (BigDecimal) value;

            if (iznosRacuna != null) {
                int res = iznosRacuna.compareTo(BigDecimal.ZERO);
                if (res == -1)
                    return new Color(255, 100, 100);

            }
        }

        // Every other column, and every non-negative value, gets the grid's normal color.
        return super.getBackgroundColor(
                row,
                attributedName,
                value);
    }
    
    
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {
            // Only lines of the document currently loaded in the odluka form are read.
            PopisDokVO vob =  (PopisDokVO)frame.getOdluka().getVOModel().getValueObject();
            // The tariff join drops any line whose tariffe_id has no tarife row. Example: razlika
            // -2 at cena 150 gives vrednost -300, which getBackgroundColor paints red.
            String sql = "SELECT popis_tran.popis_tran_id,popis_tran.popis_dok_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,popis_tran.kolicina,popis_tran.stanje,popis_tran.cena,popis_tran.artikli_id,tarife.tarifestopa,popis_tran.razlika,popis_tran.razlika*popis_tran.cena as vrednost FROM popis_tran, artikli, tarife WHERE popis_tran.artikli_id = artikli.artikli_id AND popis_tran.tarife_id = tarife.tarife_id AND popis_tran.popis_dok_id = "+vob.getPopisDokId()+" ORDER BY artikli.sifra, popis_tran.popis_tran_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("popisTranId", "popis_tran.popis_tran_id");
            attribute2dbField.put("popisDokId", "popis_tran.popis_dok_id");
            attribute2dbField.put("sifraArtikla", "artikli.sifra");
            attribute2dbField.put("nazivArtikla", "artikli.naziv");
            attribute2dbField.put("jmer", "artikli.jedinicamere1");
            attribute2dbField.put("kolicina", "popis_tran.kolicina");
            attribute2dbField.put("stanje", "popis_tran.stanje");
            attribute2dbField.put("artikliId", "popis_tran.artikli_id");
            attribute2dbField.put("cena", "popis_tran.cena");
            attribute2dbField.put("tarifeStopa", "tarife.tarifestopa");
            attribute2dbField.put("razlika", "popis_tran.razlika");
            // vrednost is an alias of the computed column, not a table column, so filtering and
            // sorting use the expression behind that alias.
            attribute2dbField.put("vrednost", "popis_tran.razlika*popis_tran.cena");
            
           // The database stores booleans as "Y" and "N", and GridParams carries the grid's
           // paging, filter and sort state into the query.
           return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    PopListaArtikalGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                    false);
        } catch (Exception ex) 
        {
            // Any failure, including a missing document in the form, is returned as an
            // ErrorResponse with the exception's message.
            return new ErrorResponse(ex.getMessage());
        }
    }
    
    /**
     * Sets the title of the exported grid.
     * @param exportOptions export options holding the grid's export options
     */
        
    public void exportGrid(ExportOptions exportOptions) {
		// The first component export option is assumed to belong to this grid. The cast needs that
		// entry to be a GridExportOptions.
		GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
		String naslov = "Popisna lista uneti artikli";
		gridOpts.setTitle(naslov);
    }


}
