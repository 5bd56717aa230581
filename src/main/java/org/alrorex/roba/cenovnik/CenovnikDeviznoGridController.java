/*
 * Grid controller that lists, updates and deletes rows of the foreign-currency price table
 * cenovnik_devizno, filtered by the values on the frame's header form. loadData reads the header
 * value object and two checkboxes, passes them to the database function cenovnik_devizno_prikazi,
 * and lets QueryUtil map the result columns onto CenovnikDeviznoGridVO. updateRecords and
 * deleteRecords write through the same shared connection and call commit or rollback on it
 * themselves. After a load or a delete, the controller picks a grid row and rebinds the frame's
 * detail panel to it, so the detail panel follows the grid selection.
 */
package org.alrorex.roba.cenovnik;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.cenovnik.CenovnikDeviznoGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikDeviznoZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public final class CenovnikDeviznoGridController extends GridController implements GridDataLocator {

    private CenovnikDeviznoFrame frame = null;
    /**
     * The connection is taken once, when the controller is created, and every query, update,
     * commit and rollback in this class goes through it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int pkmenu;

    public CenovnikDeviznoGridController(CenovnikDeviznoFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        CenovnikDeviznoGridVO vo = (CenovnikDeviznoGridVO) persistentObject;
        // poveziSaGrid runs before the mode change and executeReload, so the detail panel reloads
        // from the row that was just double-clicked.
        frame.poveziSaGrid();
        frame.getFormStavkePanel().setMode(Consts.READONLY);
        frame.getFormStavkePanel().executeReload();
        frame.getFormStavkePanel().requestFocus();
    }

    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {
            // The header form's current value object supplies the filter values; any exception
            // raised while building or running the query, such as a missing header object, becomes
            // an ErrorResponse below.
            CenovnikDeviznoZaglavljeVO aVO = (CenovnikDeviznoZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // The filter values are concatenated into the call, with the checkbox states as
            // booleans. For example, country 3, object 7 checked, article 12 unchecked gives
            // cenovnik_devizno_prikazi(3,7,true,12,false).
            String sql = "SELECT "+
            "cenovnik_devizno_id,"+
            "drzave_id,"+
            "objekti_id,"+
            "artikli_id,"+
            "objekti_sifra,"+
            "objekti_naziv,"+
            "artikli_sifra,"+
            "artikli_naziv,"+
            "artikli_jmer,"+
            "vp_cena_dev,"+
            "mp_cena_dev,"+
            "datum "+
            "FROM cenovnik_devizno_prikazi("+
            aVO.getDrzaveId()+","+
            aVO.getObjektiId()+","+
            frame.getIzabranObjekt().isSelected()+','+
            aVO.getArtikliId()+","+
            frame.getIzabranArtikal().isSelected()+")";
            // Maps each VO attribute to its result column, so QueryUtil can turn grid filters and
            // sorting into SQL and fill the value objects by attribute name.
            Map attribute2dbField = new HashMap();

            attribute2dbField.put("cenovnikDeviznoId","cenovnik_devizno_id");
            attribute2dbField.put("drzaveId","drzave_id");
            attribute2dbField.put("objektiId","objekti_id");
            attribute2dbField.put("objektiSifra","objekti_sifra");
            attribute2dbField.put("objektiNaziv","objekti_naziv");
            attribute2dbField.put("artikliId","artikli_id");
            attribute2dbField.put("artikliSifra","artikli_sifra");
            attribute2dbField.put("artikliNaziv","artikli_naziv");
            attribute2dbField.put("artikliJmer","artikli_jmer");
            attribute2dbField.put("vpCenaDev","vp_cena_dev");
            attribute2dbField.put("mpCenaDev","mp_cena_dev");
            attribute2dbField.put("datum","datum");
            // The bind-value list is empty because all values are already in the SQL text; "Y" and
            // "N" are the text forms used for booleans, and GridParams carries the paging, filter
            // and sort state from the grid.
            return QueryUtil.getQuery(conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    CenovnikDeviznoGridVO.class,
                    "Y",
                    "N",
                    new GridParams(
                    action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                     currentSortedVersusColumns,
                     otherGridParams),
                    false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
        // Only the id and the two prices are mapped, so only vp_cena_dev and mp_cena_dev can
        // change through a grid edit.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("cenovnikDeviznoId","cenovnik_devizno_id");
        attribute2dbField.put("vpCenaDev","vp_cena_dev");
        attribute2dbField.put("mpCenaDev","mp_cena_dev");

            // cenovnikDeviznoId is the key that identifies the row to update. Old and new objects
            // are paired by index, so both lists must be in the same order and of the same length.
            HashSet pk = new HashSet();
            pk.add("cenovnikDeviznoId");
            for (int i=0;i<persistentObjects.size();i++)
                {
                CenovnikDeviznoGridVO oldVO = (CenovnikDeviznoGridVO)oldPersistentObjects.get(i);
                CenovnikDeviznoGridVO newVO = (CenovnikDeviznoGridVO)persistentObjects.get(i);
                Response res = QueryUtil.updateTable(conn,  pk, oldVO, newVO,
                    "cenovnik_devizno", attribute2dbField,
                    "Y", "N", false);
                // The first failing row rolls back every row already updated in this call and
                // returns that error. Otherwise, a single commit after the loop covers all rows.
                if (res.isError())
                {
                    conn.rollback();
                    return res;
                }
            }
            conn.commit();
            return new VOListResponse(persistentObjects,false,persistentObjects.size());
    }


    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // The selection index is captured before anything is deleted, because the deferred block
        // below compares it with the row count that remains afterwards.
        final int preDelete = frame.getGrid().getSelectedRow();
        PreparedStatement stmt=null;
        try {
            // One prepared statement is reused for every id, and all deletes share the single
            // commit that follows the loop.
            stmt = conn.prepareStatement("delete from cenovnik_devizno WHERE cenovnik_devizno_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                CenovnikDeviznoGridVO vo    = (CenovnikDeviznoGridVO)persistentObjects.get(i);
                stmt.setInt(1,vo.getCenovnikDeviznoId());
                stmt.execute();
            }
            conn.commit();


/* setovanje selektovanog reda posle brisanja - INIT */
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The row count is read when this Runnable runs on the event dispatch thread, not
                // at delete time. If fewer rows remain than preDelete, as after deleting several
                // rows, no branch selects a row.
                int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                if (brojRedova== 0) // ispraznjena grid
                {
                    // An emptied grid switches the detail form to insert mode and puts focus on
                    // the article field, ready for a new entry.
                    frame.getFormStavkePanel().insert();
                    frame.getTextArtikal().requestFocus();
                    return;
                }
                else if (brojRedova== preDelete) // obrisan poslednji element
                {
                    // Example: with 5 rows and the last one (index 4) selected, deleting it leaves
                    // 4 rows, which equals preDelete, so index 3 is selected.
                    frame.getGrid().setRowSelectionInterval(preDelete - 1, preDelete - 1);
                    frame.getFormStavkePanel().executeReload();
                }
                else if (brojRedova> preDelete) // obrisan nije poslednji element
                {
                    // Example: with 5 rows and index 1 selected, deleting it leaves 4 rows, which
                    // is more than 1, so index 1 is selected again, now holding the row that moved
                    // up.
                    frame.getGrid().setRowSelectionInterval(preDelete, preDelete);
                    frame.getFormStavkePanel().executeReload();
                }
            }
        });
/* setovanje selektovanog reda posle brisanja - END */

            return new VOResponse(new Boolean(true));
        } catch (SQLException ex) {
            // Rolls back any deletes already executed in this call before the failure.
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // A failure while closing the statement is ignored so that it cannot replace the
                // response already chosen.
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ex1) {
            }
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        int selektujRed=-1;
        // A nonzero frame id is looked up in column 0, which is cast to Integer. Example: id 42
        // found in row 3 selects row 3; if it is not found, the fallback below applies.
        if (frame.getId()!= 0) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            for (int i=0; i<brojRedova; i++) {
                int nasaoSifru =  (Integer)frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getId() == nasaoSifru) {
                    selektujRed= i;
                    break;
                }
            }
        }
        // Without a match, the first row is selected, or the selection is cleared with -1 when the
        // grid is empty.
        if (selektujRed== -1) {
            if (frame.getGrid().getVOListTableModel().getRowCount()>0)
                frame.getGrid().setRowSelectionInterval(0, 0);
            else
                frame.getGrid().setRowSelectionInterval(-1, -1);
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }
 /* prikaz podataka - INIT */
        int row = frame.getGrid().getSelectedRow();

        // With a selected row, the detail panel is bound and reloaded read-only; with none, it is
        // only bound and set read-only.
        if (row!= -1) {
            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getFormStavkePanel().reload();
        }
        else {
            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
          }
 /* prikaz podataka - END */
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // The first component export option is cast to the grid's options, and its title is built
        // from header fields as three lines separated by newlines.
        GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        CenovnikDeviznoZaglavljeVO vo = (CenovnikDeviznoZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        String naslov=
            "Devuizni Cenovnik artikala \n"+vo.getObjektiNaziv()+"-"+vo.getArtikliJmer()+" \n"+
            "Artikal: "+vo.getArtikliNaziv()+" - "+vo.getArtikliJmer();
        gridOpts.setTitle(naslov);
    }

}
