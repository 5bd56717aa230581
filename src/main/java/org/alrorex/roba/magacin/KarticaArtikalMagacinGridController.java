/*
 * Loads the stock card of one article in one warehouse object, for the header's date range, into
 * the frame's card grid. The header value object is refreshed from the form, and the selected row
 * of the lager grid supplies the article id. Rows come from the database function
 * kartica_artikal_magacin, and QueryUtil maps them onto value-object attributes. After each load,
 * the first card row is selected.
 */
package org.alrorex.roba.magacin;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.magacin.LagerMagacinGridVO;
import org.alrorex.VOObjekti.magacin.LagerMagacinZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class KarticaArtikalMagacinGridController extends GridController implements GridDataLocator {

    private LagerMagacinFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private PrikazSifarnikaDokument psd;


    public KarticaArtikalMagacinGridController(LagerMagacinFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {

        try {
            // Moves the current form field values into the form's value object, so the header read
            // next reflects what the user entered.
            frame.getFormZaglavljePanel().push();
            LagerMagacinZaglavljeVO voZagl = (LagerMagacinZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            int row = frame.getGridLager().getSelectedRow();
            // Stays 0 when no lager row is selected, so the card function is then called with
            // article id 0.
            int pk = 0;
            if (row != -1) {
                LagerMagacinGridVO gridVO = (LagerMagacinGridVO) frame.getGridLager().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getArtikliId();

                // Loading also switches the frame to tab 1 and titles it with the article's name,
                // so reloadData alone brings the card into view.
                frame.getTabedPane().setSelectedIndex(1);
                frame.getTabedPane().setTitleAt(1, "Kartica:" + gridVO.getArtikliNaziv());

            }

            // The function's arguments are, in order: object id, article id, start date and end
            // date. The dates are inserted as quoted literals taken from the string form of the
            // header's date values.
            String sql = " SELECT o_id, o_datum, o_opis, o_duguje_kol, o_potrazuje_kol, o_duguje_kol_uk, o_potrazuje_kol_uk, o_saldo_kol, o_datum_roka FROM kartica_artikal_magacin(" + voZagl.getObjektiId() + "," + pk + ",'" + voZagl.getPocetniDatum() + "','" + voZagl.getKrajnjiDatum() + "')";

            // Maps each value-object attribute to its result column. QueryUtil uses the map to
            // fill the value objects and to translate the grid's filters and sort columns.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("magacinTranId", "o_id");
            attribute2dbField.put("datum", "o_datum");
            attribute2dbField.put("opis", "o_opis");
            attribute2dbField.put("duguje", "o_duguje_kol");
            attribute2dbField.put("potrazuje", "o_potrazuje_kol");
            attribute2dbField.put("dugujeUk", "o_duguje_kol_uk");
            attribute2dbField.put("potrazujeUk", "o_potrazuje_kol_uk");
            attribute2dbField.put("stanje", "o_saldo_kol");
            attribute2dbField.put("datumRoka", "o_datum_roka");

            // Unlike the lager grid, this passes an empty map in place of otherGridParams and
            // fills the type requested by the grid.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, valueObjectType, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, new HashMap()), false);
        } catch (Exception ex) {
            // Any exception, including a failed cast of the header or grid value object, reaches
            // the grid as an ErrorResponse carrying its message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // After every load, successful or not, the first row is selected when there is one;
        // otherwise the selection is set to -1.
        if (frame.getGridKartica().getVOListTableModel().getRowCount() > 0) {
            frame.getGridKartica().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridKartica().setRowSelectionInterval(-1, -1);
        }

    }

    @Override
    public void rowChanged(int rowNumber) {
    }

}
