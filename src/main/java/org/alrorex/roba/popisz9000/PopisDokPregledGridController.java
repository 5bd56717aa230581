/*
 * Lists the inventory documents of the subject chosen in the header form and opens one in that
 * form on a double click. loadData pushes the header fields, reads subjektiId and selects every
 * document whose object belongs to a profit center of that subject; QueryUtil applies the grid's
 * paging, filters and sort through GridParams. doubleClick writes the chosen id into the header
 * value object and reloads the header and both entry grids. deleteRecords removes the selected
 * rows in one transaction, and exportGrid titles the export with the header's short name.
 */
package org.alrorex.roba.popisz9000;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.popis.PopisDokGridVO;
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
 * Grid of the prepared inventory documents (popis_dok) of the subject chosen in the header; a
 * double click opens the document in the header form.
 */
public class PopisDokPregledGridController extends GridController implements GridDataLocator {
    /**
     * Taken once, when the controller is built, and used by loadData and deleteRecords.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Gives access to the header form, the tabs and the two entry grids.
     */
    PopisnaListaTemp frame = null;

    public PopisDokPregledGridController(PopisnaListaTemp frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        PopisDokGridVO vo = (PopisDokGridVO) persistentObject;
        PopisDokVO zagl = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
        // The header form loads the document by its id, then both entry grids follow it.
        zagl.setPopisDokId(vo.getPopisDokId());
        // Read-only mode is set before the reload, so the document opens for viewing.
        frame.getOdluka().setMode(Consts.READONLY);
        frame.getOdluka().reload();
        // The first tab is brought to the front before the grids are refilled.
        frame.getPopisTabbedPane().setSelectedIndex(0);
        frame.getGridStavke().clearData();
        frame.getGridStavke().reloadData();
        frame.getGridStavkeArtikal().clearData();
        frame.getGridStavkeArtikal().reloadData();
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            // push comes first, so a subject just picked in the combo is in the value object
            // before it is read.
            frame.getOdluka().push();
            PopisDokVO vob = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
            // With no subject chosen, 0 is bound instead of failing on unboxing.
            int subjektiId = vob.getSubjektiId() == null ? 0 : vob.getSubjektiId();
            // The id breaks ties between documents of the same date. For example, ids 12 and 15
            // dated the same day are listed as 15, then 12.
            String sql = "SELECT popis_dok.popis_dok_id,popis_dok.broj,popis_dok.datum,objekti.objekti_sifra,objekti.naziv,"
                    + "popis_dok.datum_svedi,popis_dok.zakljucen "
                    + "FROM popis_dok, objekti, profitni_centri WHERE popis_dok.objekti_id = objekti.objekti_id "
                    + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = ? "
                    + "ORDER BY popis_dok.datum DESC, popis_dok.popis_dok_id DESC";
            ArrayList values = new ArrayList();
            values.add(new Integer(subjektiId));
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("popisDokId", "popis_dok.popis_dok_id");
            attribute2dbField.put("broj", "popis_dok.broj");
            attribute2dbField.put("datum", "popis_dok.datum");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti.naziv");
            attribute2dbField.put("datumSvedi", "popis_dok.datum_svedi");
            attribute2dbField.put("zakljucen", "popis_dok.zakljucen");
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    values,
                    attribute2dbField,
                    PopisDokGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                    false);
        } catch (Exception ex) {
            // Any failure, including one in push or the cast, is returned as an ErrorResponse.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Deleting a document deletes its entries too (popis_tran_all and popis_tran cascade).
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused for each selected row, in list order. When every
            // row succeeds, all the deletes are committed together in finally.
            stmt = conn.prepareStatement("DELETE FROM popis_dok WHERE popis_dok_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                PopisDokGridVO vo = (PopisDokGridVO) persistentObjects.get(i);
                // A null id fails here on unboxing.
                stmt.setInt(1, vo.getPopisDokId());
                stmt.execute();
            }
            return new VOResponse(true);
        } catch (SQLException ex) {
            // Rows already deleted in this call are rolled back.
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // The commit runs after the statement is closed, on every path out of the try.
                conn.commit();
            } catch (SQLException ex1) {
                // An error on close or commit returns here and replaces the response from the try
                // or catch.
                return new ErrorResponse(ex1.getMessage());
            }
        }
    }

    public void exportGrid(ExportOptions exportOptions) {
        // The grid's options are taken as the first component of the export.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        PopisDokVO vob = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
        // The title is fixed text, a line break, then the short name from the header value object.
        gridOpts.setTitle("Pripremljeni popisi \n" + vob.getKratakNaziv());
    }
}
