/*
 * Grid controller for a TrebovanjeKaloFrame, driven by the values of its header form. The grid
 * lists stored trebovanje_kalo rows joined with their articles for one subject, object and end
 * date, and selected rows can be deleted by id. Two stored procedures are also called from here:
 * trebovanje_kalo_tabela fills the table, and trebovanje_kalo_kalo forms a document of a type the
 * user picks. The load and both procedure calls first push the header form. All work goes through
 * one shared connection, and every write path ends with an explicit commit on it.
 */
package org.alrorex.roba.trebovanjekalo;

import java.awt.Rectangle;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.otkup.TrebovanjeKaloGridVO;
import org.alrorex.VOObjekti.otkup.TrebovanjeKaloZaglavljeVO;
import org.alrorex.api.WaitDialog;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class TrebovanjeKaloGridController extends GridController implements GridDataLocator {

    private TrebovanjeKaloFrame frame = null;

    /**
     * The commit and rollback calls below depend on auto-commit being off for this connection.
     */
    private final Connection conn = org.alrorex.api.Konekcija.uzmiKonekciju();

    /**
     *
     *
     * Constructor.
     */
    public TrebovanjeKaloGridController(TrebovanjeKaloFrame frame) {
        super();
        this.frame = frame;
    }

    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /**
     * The header form, not the grid filters, decides which rows are listed. Subject id, object id
     * and end date are written into the SQL text, and QueryUtil.getQuery then applies the grid's
     * block action, filters and sorting. Any exception becomes an ErrorResponse that carries only
     * its message.
     */
    public Response loadData(int action,
            int startIndex,
            java.util.Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {

            // Without this push, the query would read the header values as last copied rather than
            // the ones currently in the controls.
            frame.getFormZaglavljePanel().push();
            TrebovanjeKaloZaglavljeVO vo = (TrebovanjeKaloZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // For example, subject 3 and object 7 add "AND trebovanje_kalo.subjekti_id = 3 AND
            // trebovanje_kalo.objekti_id = 7". The end date goes in as quoted text from its
            // toString, and the start date plays no part in this query.
            String sql = "SELECT "
                    + "trebovanje_kalo.trebovanje_kalo_id,"
                    + "trebovanje_kalo.artikli_id,"
                    + "trebovanje_kalo.broj_dokumenta,"
                    + "trebovanje_kalo.datum_dokumenta,"
                    + "trebovanje_kalo.kolicina,"
                    + "trebovanje_kalo.izmereno,"
                    + "trebovanje_kalo.cena,"
                    + "trebovanje_kalo.razlika_kol,"
                    + "trebovanje_kalo.razlika,"
                    + "trebovanje_kalo.datum,"
                    + "trebovanje_kalo.subjekti_id,"
                    + "trebovanje_kalo.objekti_id,"
                    + "artikli.sifra,"
                    + "artikli.naziv,"
                    + "artikli.jedinicamere1 "
                    + "FROM trebovanje_kalo, "
                    + "artikli "
                    + "WHERE "
                    + "trebovanje_kalo.artikli_id = artikli.artikli_id "
                    + "AND trebovanje_kalo.subjekti_id = " + vo.getSubjektiId()
                    + " AND trebovanje_kalo.objekti_id = " + vo.getObjektiId()
                    + " AND trebovanje_kalo.datum = '" + vo.getKrajnjiDatum() + "' "
                    + "ORDER BY artikli.naziv";

            // Keys are TrebovanjeKaloGridVO attribute names and values are qualified columns.
            // QueryUtil uses them to fill each VO attribute from its column and to turn grid
            // filters and sorting into SQL.
            Map attribute2dbField = new HashMap();

            attribute2dbField.put("trebovanjeKaloId", "trebovanje_kalo.trebovanje_kalo_id");
            attribute2dbField.put("artikliId", "trebovanje_kalo.artikli_id");
            attribute2dbField.put("artikliSifra", "artikli.sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
            attribute2dbField.put("kolicina", "trebovanje_kalo.kolicina");
            attribute2dbField.put("izmereno", "trebovanje_kalo.izmereno");
            attribute2dbField.put("cena", "trebovanje_kalo.cena");
            attribute2dbField.put("razlikaKol", "trebovanje_kalo.razlika_kol");
            attribute2dbField.put("razlikaVred", "trebovanje_kalo.razlika");
            attribute2dbField.put("subjektiId", "trebovanje_kalo.subjekti_id");
            attribute2dbField.put("objektiId", "trebovanje_kalo.objekti_id");
            attribute2dbField.put("brojDokumenta", "trebovanje_kalo.broj_dokumenta");
            attribute2dbField.put("datumDokumenta", "trebovanje_kalo.datum_dokumenta");
            attribute2dbField.put("datum", "trebovanje_kalo.datum");

            // The empty list means no bind values, since the header values are already inside the
            // SQL text.
            return org.openswing.swing.server.QueryUtil.getQuery(conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    org.alrorex.VOObjekti.otkup.TrebovanjeKaloGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);

        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }

    }

    /**
     * Deletes each passed row by its trebovanje_kalo_id, reusing one prepared statement, and then
     * returns TRUE. Only SQLException is caught here; any other exception leaves through the
     * throws clause.
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // Read before deleting so that the Runnable can restore the selection. For example, with
        // row 4 selected, a refreshed grid of 4 rows selects row 3, a grid of 5 or more rows
        // selects row 4, and fewer rows leave the selection as it is.
        final int preDelete = frame.getGridLagerAmbalaza().getSelectedRow();

        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("delete from trebovanje_kalo WHERE trebovanje_kalo_id = ?");

            for (int i = 0; i < persistentObjects.size(); i++) {
                TrebovanjeKaloGridVO vo = (TrebovanjeKaloGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getTrebovanjeKaloId());
                stmt.execute();
            }

            // Deferred to the event thread so that the row count is read after the current event
            // has finished rather than during the delete.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {

                    int brojRedova = frame.getGridLagerAmbalaza().getVOListTableModel().getRowCount();

                    if (brojRedova == preDelete) {
                        frame.getGridLagerAmbalaza().setRowSelectionInterval(preDelete - 1, preDelete - 1);
                    }

                    if (brojRedova > preDelete) {
                        frame.getGridLagerAmbalaza().setRowSelectionInterval(preDelete, preDelete);
                    }
                }

            });

            return new VOResponse(Boolean.TRUE);
        } catch (SQLException e) {
            // Undoes the deletes run in this call before the failing one, so a batch is not left
            // half applied.
            conn.rollback();
            return new ErrorResponse(e.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // The commit also runs after a failed delete; the deletions done before the
                // error were already rolled back.
                conn.commit();
            } catch (SQLException e1) {
                // A return inside finally replaces any earlier result, so a failing close or
                // commit turns even a successful delete into an ErrorResponse.
                return new ErrorResponse(e1.getMessage());
            }

        }

    }

    /**
     * Callback method invoked when loadData is completed: an indicator that the
     * load operation is finished is sent.
     * 
     * @param error
     *            error indicator: <b>true</b> if an error occurs, <b>false</b>
     *            otherwise
     */
    public void loadDataCompleted(boolean error) {
        // Selects the first row whenever the load returned rows, whatever the error flag says.
        if (frame.getGridLagerAmbalaza().getVOListTableModel().getRowCount() > 0) {
            frame.getGridLagerAmbalaza().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridLagerAmbalaza().setRowSelectionInterval(-1, -1);
        }
    }

    /**
     * Callback method invoked when selection changes.
     * 
     * @param rowNumber
     *            first selected row
     */
    public void rowChanged(int rowNumber) {
    }

    /**
     * Fills the table for the header's subject, object, start date and end date through
     * trebovanje_kalo_tabela, but only after the user answers Yes.
     */
    public void napuniObracunKala() {

        try {
            frame.getFormZaglavljePanel().push();

            TrebovanjeKaloZaglavljeVO vo = (TrebovanjeKaloZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            int izbor = OptionPane.showConfirmDialog(frame, "Da li pripremate tabelu ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // Any result other than Yes (No or a closed dialog) means the table is not prepared.
            if (izbor != JOptionPane.YES_OPTION) {
                return;
            }

            WaitDialog.setPoruka("Tabela obra\u010duna...");
            WaitDialog.showDialog();

            // The parameters follow the procedure's order: subject, object, start date, end date.
            CallableStatement call = conn.prepareCall("{call trebovanje_kalo_tabela(?,?,?,?)}");
            call.setInt(1, vo.getSubjektiId());
            call.setInt(2, vo.getObjektiId().intValue());
            call.setDate(3, vo.getPocetniDatum());
            call.setDate(4, vo.getKrajnjiDatum());
            // Run with executeQuery, and the returned result set is not read.
            call.executeQuery();
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            // The wait dialog is hidden on this path too. The error goes to
            // Exceptions.printStackTrace and the method then returns normally.
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);

        } finally {
            try {
                // This commit also runs when the user answers No, because the early return still
                // passes through finally.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }

        }
    }

    /**
     * Asks for a document type in VrstaDokumentaDialog and reads its values after setVisible
     * returns. It then calls trebovanje_kalo_kalo only if the dialog reports potvrda 1 and the
     * user presses OK in the confirmation.
     */
    public void napraviKaloDokument() {

        // Copies the form controls into the value object, so the procedure uses the values shown
        // in the form.
        frame.getFormZaglavljePanel().push();
        TrebovanjeKaloZaglavljeVO vo = (TrebovanjeKaloZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

        // Bira vrstu dokumenta
        org.alrorex.roba.trebovanjekalo.VrstaDokumentaDialog racdlg = new org.alrorex.roba.trebovanjekalo.VrstaDokumentaDialog(null, true);

        Rectangle bounds = frame.getGraphicsConfiguration().getBounds();
        // Puts the dialog's corner at half the screen width minus 200 and half the height minus
        // 75. For bounds of 1920x1080 that is (760, 465).
        racdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
        racdlg.setVisible(true);
        // May be read whatever the dialog result, but intValue() is used only inside the confirmed
        // branch.
        Integer vrstaDokumenta = racdlg.getVd();

        String poruka = "Naziv VD: " + racdlg.getNazivVd() + "\nVD: " + vrstaDokumenta
                + "\n\nFormirate Odobrenje ?" + "\n\n";

        // Any potvrda other than 1 ends the method with no procedure call and no commit.
        if (racdlg.getPotvrda() == 1) {
            NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Formiranje Odobrenja",
                    NotifyDescriptor.OK_CANCEL_OPTION);

            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                try {

                    WaitDialog.setPoruka("Odobrenje...");
                    WaitDialog.showDialog();

                    // Passes the end date, not the start date, as the third argument and the
                    // getDatumKnjizenja value as the fourth.
                    CallableStatement call = conn.prepareCall("{call trebovanje_kalo_kalo(?,?,?,?,?)}");
                    call.setInt(1, vo.getSubjektiId());
                    call.setInt(2, vo.getObjektiId().intValue());
                    call.setDate(3, vo.getKrajnjiDatum());
                    call.setDate(4, vo.getDatumKnjizenja());
                    call.setInt(5, vrstaDokumenta.intValue());
                    System.out.println(call);
                    call.executeQuery();
                    WaitDialog.hideDialog();
                    return;
                } catch (SQLException ex) {
                    // Handled as in napuniObracunKala: the dialog is hidden, the error is printed,
                    // and the method ends normally after the commit.
                    WaitDialog.hideDialog();
                    Exceptions.printStackTrace(ex);
                } finally {
                    try {
                        // Commit runs after both success and failure, and any commit error is
                        // reported.
                        conn.commit();
                    } catch (SQLException e) {
                        Exceptions.printStackTrace(e);
                    }
                }
            }

        }
    }
}
