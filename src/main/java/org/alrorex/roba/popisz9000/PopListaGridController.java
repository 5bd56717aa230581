/*
 * Loads, deletes and exports the popis_tran_all rows of the inventory document held in the frame's
 * header form (getOdluka). loadData reads the document id from that form and runs the query
 * through QueryUtil with an attribute-to-column map. When loading completes, the first row is
 * selected and the entry form is reloaded read-only so it shows that row. Deleting runs on the
 * controller's own connection and commits or rolls back there.
 */
package org.alrorex.roba.popisz9000;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.popis.PopListaGridVO;
import org.alrorex.VOObjekti.popis.PopisDokVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

/**
 * Grid of the counted entries (popis_tran_all) of the inventory document chosen in the header,
 * in the order they were entered on each shelf.
 */
public class PopListaGridController extends GridController implements GridDataLocator {
    /**
     * One connection, taken when the controller is built, serves both loading and deleting;
     * deleteRecords commits and rolls back on it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    PopisnaListaTemp frame = null;

    public PopListaGridController(PopisnaListaTemp frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // The entry form shows the double-clicked row.
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().executeReload();
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // The first row is selected so the entry form has a row to show.
        if (frame.getGridStavke().getVOListTableModel().getRowCount() > 0) {
            // Row 0 is selected before the reload because the entry form's controller reads the
            // entry id from this grid's selected row.
            frame.getGridStavke().setRowSelectionInterval(0, 0);
            frame.getFormPanel().setMode(Consts.READONLY);
            frame.getFormPanel().reload();
        }
    }

    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            // The header form's value object must be a PopisDokVO; a failed cast or any other
            // exception falls into the catch and comes back as an ErrorResponse.
            PopisDokVO vob = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
            // Without a chosen document the id is 0 and the grid stays empty.
            int popisDokId = vob.getPopisDokId() == null ? 0 : vob.getPopisDokId();
            String sql = "SELECT popis_tran_all.popis_tran_all_id,popis_tran_all.regal,artikli.sifra,artikli.naziv,artikli.jedinicamere1,"
                    + "popis_tran_all.kolicina,popis_tran_all.zaliha,popis_tran_all.artikli_id,popis_tran_all.cena,popis_tran_all.popis_dok_id "
                    + "FROM popis_tran_all, artikli WHERE popis_tran_all.artikli_id = artikli.artikli_id AND popis_tran_all.popis_dok_id = ? "
                    + "ORDER BY popis_tran_all.regal, popis_tran_all.popis_tran_all_id";
            ArrayList values = new ArrayList();
            values.add(new Integer(popisDokId));
            // Keys are PopListaGridVO attribute names and values are the qualified columns of the
            // SELECT, so a new grid column needs both a column in the query and an entry here.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("popisTranAllId", "popis_tran_all.popis_tran_all_id");
            attribute2dbField.put("regal", "popis_tran_all.regal");
            attribute2dbField.put("sifraArtikla", "artikli.sifra");
            attribute2dbField.put("nazivArtikla", "artikli.naziv");
            attribute2dbField.put("jmer", "artikli.jedinicamere1");
            attribute2dbField.put("kolicina", "popis_tran_all.kolicina");
            attribute2dbField.put("zaliha", "popis_tran_all.zaliha");
            attribute2dbField.put("artikliId", "popis_tran_all.artikli_id");
            attribute2dbField.put("cena", "popis_tran_all.cena");
            attribute2dbField.put("popisDokId", "popis_tran_all.popis_dok_id");
            // The grid's action, start index, filters, sorting and other parameters travel in
            // GridParams to QueryUtil together with the query.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    values,
                    attribute2dbField,
                    PopListaGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                    false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Deletes each chosen row by its id with one reused statement. The finally block closes the
     * statement and commits, even after a rollback; if that fails, its return replaces whatever
     * the try or catch returned.
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("DELETE FROM popis_tran_all WHERE popis_tran_all_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                PopListaGridVO vo = (PopListaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getPopisTranAllId());
                stmt.execute();
            }
            return new VOResponse(true);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException ex1) {
                return new ErrorResponse(ex1.getMessage());
            }
        }
    }

    public void exportGrid(ExportOptions exportOptions) {
        // Only the first component's export options are set; the title carries the document number
        // and object name, e.g. "Popisna lista 12 - Centar".
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        PopisDokVO vob = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
        gridOpts.setTitle("Popisna lista " + vob.getBroj() + " - " + vob.getObjektiNaziv());
    }
}
