/*
 * Backs the leveling grid: it loads price-leveling rows joined with their object and article,
 * saves edited new prices, deletes rows, and runs stored procedures that fill the table or create
 * the leveling document. Each procedure method reads the header value object from the frame's
 * header form. It asks the user to confirm, shows a wait dialog with a running mm:ss timer, and
 * calls the procedure. Update, delete and all procedure paths share one connection and end with a
 * commit on it. Loading, updating and deleting are driven by the OpenSwing grid through the
 * overridden callbacks.
 */
package org.alrorex.roba.nivelacija;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.alrorex.VOObjekti.NivelacijaArtikalaDetaljVO;
import org.alrorex.VOObjekti.NivelacijaArtikalaGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * <p> Kontroler za GRID </p>
 */
public final class NivelacijaArtikalaGridController extends GridController implements GridDataLocator {

    /**
     * Set once in the constructor; it supplies the header form, the grid, the subject combo's
     * neighbours and the elapsed-time label used by every method.
     */
    private NivelacijaArtikalaFrame frame = null;
    /**
     * Taken when the controller is created and shared by loading, updating, deleting and the
     * procedure calls, so a commit or rollback in one method covers all pending work on it.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();

    /**
     * <p> Konstruktor </p>
     */
    public NivelacijaArtikalaGridController(NivelacijaArtikalaFrame frame) {
        this.frame = frame;
    }

    /**
     * <p> Dvoklik na red ne radi nista </p>
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /**
     * <p> Load metoda koja puni GRID </p>
     */
    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            NivelacijaArtikalaDetaljVO vo = (NivelacijaArtikalaDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            // The joins are written as WHERE conditions, so a leveling row whose object or article
            // is missing is not returned; rows come ordered by object code, then article name.
            String sql = "SELECT nivelacija_artikli.nivelacija_artikli_id,nivelacija_artikli.objekti_id,"
                    + "nivelacija_artikli.artikli_id,nivelacija_artikli.stanje,"
                    + "nivelacija_artikli.stara_cena,nivelacija_artikli.nova_cena,"
                    + "objekti.objekti_sifra,objekti.naziv,"
                    + "artikli.sifra,artikli.naziv,artikli.jedinicamere1 "
                    + "FROM nivelacija_artikli, objekti, artikli "
                    + "WHERE nivelacija_artikli.artikli_id = artikli.artikli_id "
                    + "AND nivelacija_artikli.objekti_id = objekti.objekti_id "
                    + "ORDER BY objekti.objekti_sifra,artikli.naziv";

            // Maps each grid value-object attribute to its qualified column, so QueryUtil can turn
            // the grid's filter and sort columns into SQL and fill NivelacijaArtikalaGridVO from
            // the result set.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("nivelacijaArtikliId", "nivelacija_artikli.nivelacija_artikli_id");
            attribute2dbField.put("objektiId", "nivelacija_artikli.objekti_id");
            attribute2dbField.put("artikliId", "nivelacija_artikli.artikli_id");
            attribute2dbField.put("stanje", "nivelacija_artikli.stanje");
            attribute2dbField.put("staraCena", "nivelacija_artikli.stara_cena");
            attribute2dbField.put("novaCena", "nivelacija_artikli.nova_cena");

            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti.naziv");

            attribute2dbField.put("artikliSifra", "artikli.sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");

            // The grid's action, start index, filters and sort settings are passed through
            // GridParams, so paging and filtering are applied by QueryUtil on top of the fixed
            // query.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, NivelacijaArtikalaGridVO.class, "Y", "N",
                    new GridParams(
                    action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams
                    ), false);
        } catch (Exception ex) {
            // Any failure, not just SQL errors, is returned to the grid as an error response with
            // the exception message instead of being thrown.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * <p> Metoda koja omogucava azuriranje preko GRID-a </p>
     */
    @Override
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            String updatesql = "update nivelacija_artikli "
                    + "set nova_cena=? "
                    + "where nivelacija_artikli_id=?";
            // One prepared statement is reused for every edited row; only the new price changes,
            // keyed by the row id.
            stmt = conn.prepareStatement(updatesql);
            for (int i = 0; i < persistentObjects.size(); i++) {
                NivelacijaArtikalaGridVO vo = (NivelacijaArtikalaGridVO) persistentObjects.get(i);
                // A cleared new-price cell is stored as 0 rather than as SQL NULL.
                stmt.setBigDecimal(1, vo.getNovaCena() == null ? new BigDecimal(0) : vo.getNovaCena());
                stmt.setInt(2, vo.getNivelacijaArtikliId());
                stmt.execute();
            }
            // Only returned once every row has updated; an SQLException midway rolls back the
            // earlier rows.
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (SQLException ex) {
            this.conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // After a failure the updates were already rolled back; an error from close or
                // commit is returned.
                this.conn.commit();
            } catch (SQLException ex) {
                // Because this return is inside finally, an error from close or commit replaces
                // the result from the try or catch block.
                return new ErrorResponse(ex.getMessage());
            }
        }

    }

    /**
     * <p> Brisanje redova iz tabele nivelacije </p> posle brisanja se
     * selektuje susedni red
     */
    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {

        // Index of the selected row before deleting, -1 if none; it decides which neighbour gets
        // selected afterwards.
        final int preDelete = frame.getGridLagerAmbalaza().getSelectedRow();
        PreparedStatement stmt = null;
        try {
            String updatesql = "delete from nivelacija_artikli WHERE nivelacija_artikli_id = ?";
            stmt = conn.prepareStatement(updatesql);
            for (int i = 0; i < persistentObjects.size(); i++) {
                NivelacijaArtikalaGridVO vo = (NivelacijaArtikalaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getNivelacijaArtikliId());
                stmt.execute();
            }

            // Queued on the event thread, so the row count is read after the current event work
            // finishes. Example: with 5 rows and row 4 selected, 4 rows remain, count equals
            // preDelete, so row 3 is selected. With row 2 selected, count 4 is greater than 2, so
            // row 2, the next row, is selected.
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

            // Success is reported only after every delete statement has run without an
            // SQLException.
            return new VOResponse(true);
        } catch (SQLException ex) {
            this.conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // After a failure the deletes were already rolled back; a commit error is
                // returned.
                this.conn.commit();
            } catch (SQLException ex) {
                return new ErrorResponse(ex.getMessage());
            }
        }
    }

    /**
     * <p> Metoda se poziva kada je komletan load </p>
     */
    @Override
    public void loadDataCompleted(boolean error) {

        // After each load the first row is selected when there is one, otherwise the selection is
        // cleared.
        if (frame.getGridLagerAmbalaza().getVOListTableModel().getRowCount() > 0) {
            frame.getGridLagerAmbalaza().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridLagerAmbalaza().setRowSelectionInterval(-1, -1);
        }

    }

    @Override
    public void rowChanged(int rowNumber) {
    }

    /**
     * <p> Procedura </p> Popunjavanje tabele
     */
    public void napuniNivelaciju() {
        CallableStatement call;
        Timer tim = null;
        // The finally commit runs on every exit, including when the user answers No and the method
        // returns early.
        try {
            NivelacijaArtikalaDetaljVO vo = (NivelacijaArtikalaDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            int izbor = OptionPane.showConfirmDialog(this.frame, "Da li pripremate tabelu ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // Any answer other than Yes (No or a closed dialog) cancels.
            if (izbor != JOptionPane.YES_OPTION) {
                return;
            }
            // Minimum two integer digits pads the timer. Example: 125000 ms elapsed gives minutes
            // 2 and seconds 5, shown as "02:05".
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            this.frame.getLabelVreme().setForeground(Color.red);
            this.frame.getLabelVreme().setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            tim = new Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    frame.getLabelVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Zero initial delay makes the label show "00:00" at once instead of after the first
            // second.
            tim.setInitialDelay(0);
            tim.start();
            WaitDialog.setPoruka("Tabela nivelacije...");
            WaitDialog.showDialog();

            // The procedure gets the subject id, the object type and the end date from the header
            // form.
            call = this.conn.prepareCall("{call nivelacija_artikli_objekti(?,?,?)}");
            call.setInt(1, vo.getSubjektiId());
            call.setInt(2, vo.getVrstaObjekta());
            call.setDate(3, vo.getKrajnjiDatum());
            // Prints the statement object's text form to standard output.
            System.out.println(call);
            // On an SQLException these two lines are skipped; the catch hides the wait dialog and
            // stops the timer.
            call.executeQuery();
            WaitDialog.hideDialog();
            tim.stop();
        } catch (SQLException ex) {
            // tim is always assigned before the first statement that can throw SQLException, so it
            // is non-null here.
            WaitDialog.hideDialog();
            tim.stop();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                this.conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * <p> Procedura </p> Popunjavanje tabele po proizvodjacu
     */
    public void napuniNivelacijuProizvodjac() {
        // Same flow as napuniNivelaciju, but the procedure takes only the subject id and end date,
        // without the object type.
        CallableStatement call;
        Timer tim = null;
        try {
            NivelacijaArtikalaDetaljVO vo = (NivelacijaArtikalaDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            int izbor = OptionPane.showConfirmDialog(this.frame, "Da li pripremate tabelu ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor != JOptionPane.YES_OPTION) {
                return;
            }
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            this.frame.getLabelVreme().setForeground(Color.red);
            this.frame.getLabelVreme().setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            tim = new Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    frame.getLabelVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            WaitDialog.setPoruka("Tabela nivelacije...");
            WaitDialog.showDialog();

            // Two parameters: subject id and end date from the header.
            call = this.conn.prepareCall("{call nivelacija_artikli_objekti_proizvodjac(?,?)}");
            call.setInt(1, vo.getSubjektiId());
            call.setDate(2, vo.getKrajnjiDatum());
            System.out.println(call);
            call.executeQuery();
            WaitDialog.hideDialog();
            tim.stop();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            tim.stop();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                this.conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * <p> Procedura </p> Popunjavanje tabele po proizvodjacu i lageru
     */
    public void napuniNivelacijuProizvodjacLager() {
        // Same flow again, calling the manufacturer-and-stock procedure with subject id and end
        // date.
        CallableStatement call;
        Timer tim = null;
        try {
            NivelacijaArtikalaDetaljVO vo = (NivelacijaArtikalaDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            int izbor = OptionPane.showConfirmDialog(this.frame, "Da li pripremate tabelu ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor != JOptionPane.YES_OPTION) {
                return;
            }
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            this.frame.getLabelVreme().setForeground(Color.red);
            this.frame.getLabelVreme().setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            tim = new Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    frame.getLabelVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            WaitDialog.setPoruka("Tabela nivelacije...");
            WaitDialog.showDialog();

            // Two parameters: subject id and end date from the header.
            call = this.conn.prepareCall("{call nivelacija_artikli_objekti_proizvodjac_lager(?,?)}");
            call.setInt(1, vo.getSubjektiId());
            call.setDate(2, vo.getKrajnjiDatum());
            System.out.println(call);
            call.executeQuery();
            WaitDialog.hideDialog();
            tim.stop();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            tim.stop();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                this.conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * <p> Formiranje dokumenta nivelacije za izabranu vrstu dokumenta </p>
     */
    public void napraviNivelaciju() {
        CallableStatement call;
        Timer tim = null;
        // Unlike the fill methods, the header is read and the document-type dialog is shown before
        // any try block.
        NivelacijaArtikalaDetaljVO vo = (NivelacijaArtikalaDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // The dialog is modal, so setVisible below blocks until it is closed and its chosen type,
        // name and confirmation can be read.
        VrstaDokumentaDialog racdlg = new VrstaDokumentaDialog(null, true);
        Rectangle bounds = frame.getGraphicsConfiguration().getBounds();
        // Places the dialog near the screen centre. Example: on 1920x1080 bounds the top-left
        // corner is (760, 465).
        racdlg.setLocation(((int) bounds.getWidth() / 2) - 200, ((int) bounds.getHeight() / 2) - 75);
        racdlg.setVisible(true);
        Integer vrstaDokumenta = racdlg.getVd();
        String poruka = "Naziv VD: " + racdlg.getNazivVd() + "\nVD: " + vrstaDokumenta + "\n\nFormirate Nivelaciju ?\n\n";
        // The confirmation message is shown only when the dialog reports a confirmation value of
        // 1. Otherwise the method ends without any commit.
        if (racdlg.getPotvrda() == 1) {
            NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Formiranje Nivelacije", NotifyDescriptor.OK_CANCEL_OPTION);
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                try {
                    final NumberFormat format = NumberFormat.getNumberInstance();
                    format.setMinimumIntegerDigits(2);
                    final long start = System.currentTimeMillis();
                    this.frame.getLabelVreme().setForeground(Color.red);
                    this.frame.getLabelVreme().setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                    tim = new Timer(1000, new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            long temp = System.currentTimeMillis();
                            int minutes = (int) ((temp - start) / 60000);
                            int seconds = (int) (((temp - start) % 60000) / 1000);
                            frame.getLabelVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                        }
                    });
                    tim.setInitialDelay(0);
                    tim.start();
                    WaitDialog.setPoruka("Tabela nivelacije...");
                    WaitDialog.showDialog();

                    // The procedure receives the subject id, the document type picked in the
                    // dialog and the header's end date.
                    call = this.conn.prepareCall("{call nivelacija_artikli_dokument(?,?,?)}");
                    call.setInt(1, vo.getSubjektiId());
                    call.setInt(2, vrstaDokumenta);
                    call.setDate(3, vo.getKrajnjiDatum());
                    call.executeQuery();
                    WaitDialog.hideDialog();
                    tim.stop();
                } catch (SQLException ex) {
                    WaitDialog.hideDialog();
                    tim.stop();
                    Exceptions.printStackTrace(ex);
                } finally {
                    try {
                        // Commit failures are printed, as in the fill methods.
                        this.conn.commit();
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        }
    }
}
