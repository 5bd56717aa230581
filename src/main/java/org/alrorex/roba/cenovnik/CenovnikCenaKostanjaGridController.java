/*
 * Shows and edits the cost-price list of the subject chosen in the frame's header form, and runs
 * stored procedures that fill or delete that whole list. Each grid load reads the subject id from
 * the header value object and queries its price rows joined with article data. After a load,
 * update or delete, the controller picks a grid row and binds the frame's detail form to it,
 * read-only. All SQL goes through one connection taken at construction, and every write path ends
 * with an explicit commit or rollback on it.
 */
package org.alrorex.roba.cenovnik;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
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

public final class CenovnikCenaKostanjaGridController extends GridController implements GridDataLocator {

    /**
     * Owning frame, set once by the constructor; gives access to the header form, the grid, the
     * detail form and the article field.
     */
    private CenovnikCenaKostanjaFrame frame = null;
    /**
     * Connection used by every query, update, delete and procedure call here; this controller
     * commits or rolls it back itself after each change.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();
    private int pkmenu;

    public CenovnikCenaKostanjaGridController(CenovnikCenaKostanjaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        CenovnikCenaKostanjaGridVO vo = (CenovnikCenaKostanjaGridVO) persistentObject;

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
            // The subject id comes from the header form at each load, so after the header subject
            // changes a grid reload lists that subject's prices.
            CenovnikCenaKostanjaZaglavljeVO vo = (CenovnikCenaKostanjaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            String sql =
                    "SELECT cenovnik_cenakostanja.cenovnik_cenakostanja_id,cenovnik_cenakostanja.subjekti_id,cenovnik_cenakostanja.artikli_id,artikli.sifra,"
                    + "artikli.naziv,artikli.jedinicamere1,"
                    + "cenovnik_cenakostanja.cena_kostanja,"
                    + "cenovnik_cenakostanja.cena_kostanja_gk "
                    + "FROM cenovnik_cenakostanja, artikli "
                    + "WHERE cenovnik_cenakostanja.artikli_id = artikli.artikli_id AND cenovnik_cenakostanja.subjekti_id = " + vo.getSubjektiId();

            // Maps value-object attribute names to qualified columns so QueryUtil can turn grid
            // filters and sort columns into SQL on the joined tables.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("cenovnikCenakostanjaId", "cenovnik_cenakostanja.cenovnik_cenakostanja_id");
            attribute2dbField.put("subjektiId", "cenovnik_cenakostanja.subjekti_id");
            attribute2dbField.put("artikliId", "cenovnik_cenakostanja.artikli_id");
            attribute2dbField.put("artikliSifra", "artikli.sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
            attribute2dbField.put("cenaKostanja", "cenovnik_cenakostanja.cena_kostanja");
            attribute2dbField.put("cenaKostanjaGk", "cenovnik_cenakostanja.cena_kostanja_gk");
            // No bind values are passed; "Y" and "N" are the strings QueryUtil uses for boolean
            // true and false, and the grid parameters carry paging, filter and sort state.
            return QueryUtil.getQuery(conn, sql,
                    new ArrayList<>(),
                    attribute2dbField,
                    CenovnikCenaKostanjaGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams),
                    false
                    );
        } catch (Exception ex) {
            // Any failure, including a cast or a null header value, becomes an error response
            // carrying the exception message instead of propagating.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response updateRecords(int[] rowNumbers,
            ArrayList oldPersistentObjects,
            ArrayList persistentObjects) throws Exception {
        // Only the id and the two price columns are mapped, so only the cost price and its second
        // price variant can be written; article data stays untouched.
        Map<String, String> attribute2dbField = new HashMap<>();
        attribute2dbField.put("cenovnikCenakostanjaId", "cenovnik_cenakostanja_id");
        attribute2dbField.put("cenaKostanja", "cena_kostanja");
        attribute2dbField.put("cenaKostanjaGk", "cena_kostanja_gk");

        // The id is the only key attribute, so each UPDATE matches exactly one price row by its
        // id.
        HashSet pk = new HashSet();
        pk.add("cenovnikCenakostanjaId");
        // Old and new objects are paired by list index; the first failed update rolls back every
        // earlier update in this batch and returns its error.
        for (int i = 0; i < persistentObjects.size(); i++) {
            CenovnikCenaKostanjaGridVO oldVO = (CenovnikCenaKostanjaGridVO) oldPersistentObjects.get(i);
            CenovnikCenaKostanjaGridVO newVO = (CenovnikCenaKostanjaGridVO) persistentObjects.get(i);

            Response res = QueryUtil.updateTable(conn, pk, oldVO, newVO, "cenovnik_cenakostanja", attribute2dbField, "Y", "N", false);
            if (res.isError()) {
                conn.rollback();
                return res;
            }
        }
        // One commit covers all edited rows; the detail form is then reloaded so it shows the
        // saved values.
        conn.commit();
        frame.getFormStavkePanel().reload();
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // The selected row index before deletion, used afterwards to choose which row to select.
        int preDelete = frame.getGrid().getSelectedRow();
        PreparedStatement stmt = null;
        try {

            stmt = conn.prepareStatement("delete from cenovnik_cenakostanja WHERE cenovnik_cenakostanja_id = ?");
            // The same prepared statement is reused, rebinding only the id for each deleted
            // object.
            for (Object persistentObject : persistentObjects) {
                CenovnikCenaKostanjaGridVO vo = (CenovnikCenaKostanjaGridVO) persistentObject;
                stmt.setInt(1, vo.getCenovnikCenakostanjaId());
                stmt.execute();
            }
            // Deferred to the Swing event queue so the row count is read after the current grid
            // operation finishes rather than inside this call.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                    // With no rows left, the detail form enters insert mode and focus moves to the
                    // article field for a new entry.
                    if (brojRedova == 0) {
                        frame.getFormStavkePanel().insert();
                        frame.getTextArtikal().requestFocus();
                    } else if (brojRedova == preDelete) {
                        frame.getGrid().setRowSelectionInterval(preDelete - 1, preDelete - 1);
                        frame.getFormStavkePanel().executeReload();
                    } else if (brojRedova > preDelete) {
                        frame.getGrid().setRowSelectionInterval(preDelete, preDelete);
                        frame.getFormStavkePanel().executeReload();
                    }
                }
            });

            return new VOResponse(Boolean.TRUE);

        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // Commit runs in finally; after an SQLException the deletes were already rolled
                // back, so nothing is committed; a failure here is returned.
                conn.commit();
            } catch (SQLException ex) {
                return new ErrorResponse(ex.getMessage());
            }
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {

        int brojRedova = 0;
        int selektujRed = -1;
        int nasaoSifru;
        // A nonzero frame id names a price row to reselect after loading; zero skips the search.
        if (frame.getId() != 0) {
            brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            for (int i = 0; i < brojRedova; i++) {
                // Column 0 of the table model is read as the Integer row id and compared with the
                // frame id.
                nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getId() == nasaoSifru) {
                    selektujRed = i;
                    break;
                }
            }
        }
        // With no match, the first row is selected, or the selection is cleared when the grid is
        // empty.
        if (selektujRed == -1) {
            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
                frame.getGrid().setRowSelectionInterval(0, 0);
            } else {
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }
        int row = frame.getGrid().getSelectedRow();
        // The detail form is reloaded only when a row is selected; in both branches it is bound to
        // the grid in read-only mode.
        if (row != -1) {
            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getFormStavkePanel().reload();
        } else {
            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
        }
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // Only the first component's export options get the title: a fixed heading, a line break,
        // and the header's short name.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        CenovnikCenaKostanjaZaglavljeVO vo = (CenovnikCenaKostanjaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        String naslov = "Cenovnik cena koštanja \n" + vo.getKratakNaziv();
        gridOpts.setTitle(naslov);
    }

    public void napuniCenovnikObracun() {
        // The procedure's date range comes from the application-wide start and end dates.
        Date prviDatum = ParametriNadzor.getPocetniJavaSqlDate();
        Date drugiDatum = ParametriNadzor.getKrajnjiJavaSqlDate();

        CallableStatement call = null;
        try {
            int izbor = OptionPane.showConfirmDialog(frame, "Da li Punite cenovnik ?", "Punjenje cenovnika obračun", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

            // Only Yes goes ahead with the fill; closing the dialog cancels.
            if (izbor == JOptionPane.YES_OPTION) {
                CenovnikCenaKostanjaZaglavljeVO vo = (CenovnikCenaKostanjaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

                WaitDialog.setPoruka("Punjenje...");
                WaitDialog.showDialog();
                // Arguments in order: the header's subject id, start date, end date.
                call = conn.prepareCall("{call napuni_cenovnik_obracun_ck(?,?,?)}");
                call.setInt(1, vo.getSubjektiId());
                call.setDate(2, prviDatum);
                call.setDate(3, drugiDatum);
                // If the call fails, the wait dialog is closed in the catch block.
                call.executeQuery();
                WaitDialog.hideDialog();
                // Clearing before reloading makes the grid refetch from the first row and show the
                // newly filled prices.
                frame.getGrid().clearData();
                frame.getGrid().reloadData();
            }

        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
            try {
                // Rollback errors are swallowed, so the original stack trace stays the reported
                // failure.
                conn.rollback();
            } catch (SQLException e) {
            }
        } finally {
            try {
                if (call != null) {
                    call.close();
                }
                // Commits the procedure's work; after an exception it was already rolled back;
                // commit errors are ignored.
                conn.commit();
            } catch (SQLException ex) {
            }
        }

    }

    public void obrisiCenovnikCenaKostanja() {
        CallableStatement call = null;
        try {

            int izbor = OptionPane.showConfirmDialog(frame, "Da li Brisete cenovnik ?", "Brisanje cenovnika", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // Only Yes counts as consent; closing the dialog cancels.
            if (izbor == JOptionPane.YES_OPTION) {
                // The list to delete is chosen by the subject id of the header form.
                CenovnikCenaKostanjaZaglavljeVO vo = (CenovnikCenaKostanjaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

                WaitDialog.setPoruka("Brisanje...");
                WaitDialog.showDialog();
                call = conn.prepareCall("{call obrisi_cenovnik_cena_kostanja(?)}");
                call.setInt(1, vo.getSubjektiId());
                call.executeQuery();
                WaitDialog.hideDialog();

                // Reloads the grid so the emptied list shows at once.
                frame.getGrid().clearData();
                frame.getGrid().reloadData();
            }
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (call != null) {
                    call.close();
                }
                // Commit runs whether the call succeeded, failed or was cancelled at the dialog;
                // close and commit errors are ignored.
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

}
