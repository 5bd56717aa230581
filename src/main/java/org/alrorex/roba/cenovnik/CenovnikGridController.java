/*
 * Backs a grid screen of cenovnik rows. It loads rows through the database function
 * cenovnik_prikazi_java using filters from the header form, saves grid edits and deletions to
 * cenovnik_opsti, and keeps the item form bound to the selected grid row. It also recalculates
 * vpCena or mpCena for every loaded row using the stopa percentage, fills the article picker with
 * parallel id and label arrays, and copies a cenovnik from another objekt through a database
 * function. Every method shares the single JDBC connection taken when the controller is created,
 * and each ends its own work with an explicit commit or rollback. Queries read their parameters
 * from the header form's current value object, so that form must hold a value object before data
 * is loaded or picker lists are filled.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.cenovnik.CenovnikOpstiGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikOpstiZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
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

/**
 * Acts as the grid's controller for callbacks such as selection and editing, and as its data
 * source through loadData.
 */
public final class CenovnikGridController extends GridController implements GridDataLocator {

    private CenovnikFrame frame = null;
    /**
     * Fetched once when the object is built, then used by every query, update, delete and commit
     * in this controller, so one method's commit or rollback also ends any pending work from the
     * others.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int pkmenu;
    /**
     * Kept index-aligned with nazivArtikal: position i in both lists describes the same article
     * row, and the two are turned into the picker's key and label arrays.
     */
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    /**
     * Reused to hold the screen bounds of whichever dialog is being centred; no other method reads
     * it.
     */
    private Rectangle bounds;


    /**
     * The frame supplies the grid, the header and item form panels, the filter check boxes and the
     * picker dialog that all other methods use.
     */
    public CenovnikGridController(CenovnikFrame frame) {
        this.frame = frame;
    }

    /**
     * Callback method invoked when user double-clicks on a grid row.
     *
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {

        CenovnikOpstiGridVO vo = (CenovnikOpstiGridVO) persistentObject;

        // Binds the item form to the grid before switching it to read-only and reloading, so the
        // reload shows the row that was double-clicked.
        frame.poveziSaGrid();
        frame.getFormStavkePanel().setMode(Consts.READONLY);
        frame.getFormStavkePanel().executeReload();
        frame.getFormStavkePanel().requestFocus();

    }

    /**
     * Builds the SQL from the header value object and the two check boxes, then lets the OpenSwing
     * QueryUtil add the grid's filters, sorting and paging from GridParams and map each result row
     * onto a CenovnikOpstiGridVO.
     */
    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, java.util.ArrayList currentSortedColumns, java.util.ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {

        try {

            CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            // The five arguments are objektiId, the objekt check box state, artikliId, the artikal
            // check box state and proizvodjaciId, joined into the text as Java renders them, so
            // the booleans appear as true or false.
            String sql = "SELECT cenovnik_id,objekti_id,artikli_id,objekti_sifra,objekti_naziv,artikli_sifra,artikli_naziv,artikli_jmer,vp_cena,mp_cena,vp_cena_dev,datum,stopa FROM cenovnik_prikazi_java(" + vo.getObjektiId() + "," + frame.getIzabranObjekt().isSelected() + ',' + vo.getArtikliId() + "," + frame.getIzabranArtikal().isSelected() + "," + vo.getProizvodjaciId() + ")";

            // Maps each value object property to its result column so that grid filters and sort
            // columns, which are named by property, can be turned into SQL on the right column.
            java.util.Map attribute2dbField = new java.util.HashMap();

            attribute2dbField.put("cenovnikId", "cenovnik_id");
            attribute2dbField.put("objektiId", "objekti_id");
            attribute2dbField.put("objektiSifra", "objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti_naziv");
            attribute2dbField.put("artikliId", "artikli_id");
            attribute2dbField.put("artikliSifra", "artikli_sifra");
            attribute2dbField.put("artikliNaziv", "artikli_naziv");
            attribute2dbField.put("artikliJmer", "artikli_jmer");
            attribute2dbField.put("vpCena", "vp_cena");
            attribute2dbField.put("mpCena", "mp_cena");
            attribute2dbField.put("devCena", "vp_cena_dev");
            attribute2dbField.put("datum", "datum");
            attribute2dbField.put("stopa", "stopa");

            // The empty list means the base SQL has no bind parameters, and "Y" and "N" are passed
            // as the true and false markers for boolean attributes.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new java.util.ArrayList(),
                    attribute2dbField,
                    CenovnikOpstiGridVO.class,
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
            // Any failure, including a missing header value object, is returned to the grid as an
            // error response carrying the exception message instead of being thrown.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Writes each changed row to cenovnik_opsti by cenovnikId, treating the whole batch as one
     * transaction. oldPersistentObjects and persistentObjects must be the same length and aligned
     * by index.
     */
    @Override
    public Response updateRecords(int[] rowNumbers, java.util.ArrayList oldPersistentObjects, java.util.ArrayList persistentObjects) throws Exception {
        // Kolona datuma cene se azurira samo ako je parametar MDAT_CENOV postavljen.

        boolean mdat;
        // A null parameter value or 0 leaves the date column out of the update; any other value,
        // for example 1, adds it.
        Integer menjaDatum = ParametriNadzor.getIntegerVrednost("MDAT_CENOV");


        if (menjaDatum != null) {
            if (menjaDatum != 0) {
                mdat = true;
            } else {
                mdat = false;
            }
        } else {
            mdat = false;
        }

        java.util.Map attribute2dbField = new java.util.HashMap();

        attribute2dbField.put("cenovnikId", "cenovnik_id");
        attribute2dbField.put("vpCena", "vp_cena");
        attribute2dbField.put("mpCena", "mp_cena");
        attribute2dbField.put("devCena", "vp_cena_dev");

        // Without this entry the timestamp set on each row below is never written, because only
        // mapped properties reach the UPDATE.
        if (mdat == true) {
            attribute2dbField.put("datum", "datum_cene");
        }




        // cenovnikId alone identifies the row to update.
        java.util.HashSet pk = new java.util.HashSet();
        pk.add("cenovnikId");
        Response res = null;

        for (int i = 0; i < persistentObjects.size(); i++) {
            CenovnikOpstiGridVO oldVO = (CenovnikOpstiGridVO) oldPersistentObjects.get(i);
            CenovnikOpstiGridVO newVO = (CenovnikOpstiGridVO) persistentObjects.get(i);
            // The edited row is stamped with the current time before saving, whatever date the
            // user entered.
            newVO.setDatum(CenovnikGridController.getCurrentJavaSqlTimestamp());
            // perform query...
            res = QueryUtil.updateTable(conn, pk, oldVO, newVO, "cenovnik_opsti", attribute2dbField, "Y", "N", false);
            // The first failing row undoes every update already made in this call, and its error
            // is returned at once, so later rows are not attempted.
            if (res.isError()) {
                conn.rollback();
                return res;
            }
        }
        // Reached only when every row updated without error; the same list is returned as the
        // grid's new content.
        conn.commit();
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }

    /**
     * Callback method invoked after the grid has been edited.
     *
     */
    @Override
    public void afterEditGrid(GridControl grid) {
        // Refreshes the item form after editing so it shows the values just saved in the grid.
        frame.getFormStavkePanel().reload();
    }

    /**
     * Deletes each given row from cenovnik_opsti by cenovnikId with one reused prepared statement,
     * then schedules a re-selection so the item form follows a row that still exists.
     */
    @Override
     public Response deleteRecords(java.util.ArrayList persistentObjects) throws Exception {

        // Captured before deleting, since the selection it records is what the later row-count
        // comparison measures against.
        final int preDelete = frame.getGrid().getSelectedRow();
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("delete from cenovnik_opsti WHERE cenovnik_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                CenovnikOpstiGridVO vo = (CenovnikOpstiGridVO) persistentObjects.get(i);


                stmt.setInt(1, vo.getCenovnikId());
                stmt.execute();
            }

            // Deferred to the Swing event queue, so the row count is read after this callback has
            // returned rather than during it.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();

                    // With 5 rows and row 4 deleted, 4 rows remain, which equals preDelete, so row
                    // 3 (the new last row) is selected; deleting row 2 leaves 4, which is greater
                    // than 2, so index 2, now the following row, is selected; with no rows left
                    // the form switches to inserting a new row. If fewer rows remain than
                    // preDelete, the selection is not changed.
                    if (brojRedova == 0) {
                        frame.getFormStavkePanel().insert();
                        frame.getTextArtikal().requestFocus();
                    } else if (brojRedova == preDelete) {
                        frame.getGrid().setRowSelectionInterval((preDelete - 1), preDelete - 1);
                        frame.getFormStavkePanel().executeReload();

                    } else if (brojRedova > preDelete) {
                        frame.getGrid().setRowSelectionInterval(preDelete, preDelete);
                        frame.getFormStavkePanel().executeReload();

                    }

                }
            });

            return new VOResponse(true);
        } catch (SQLException ex) {
            try {
                // A failure while rolling back is ignored so that the original delete error is
                // what gets reported.
                conn.rollback();
            } catch (SQLException e) {
            }
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // Deletes are committed in the finally block; after an SQLException they have
                // already been rolled back, so nothing is left to commit.
                conn.commit();
            } catch (SQLException ex) {
                return new ErrorResponse(ex.getMessage());
            }
        }
    }

    /**
     * After each load, reselects the row whose column 0 equals frame.getId(), falling back to the
     * first row, and then rebinds the read-only item form to that selection.
     */
    @Override
    public void loadDataCompleted(boolean error) {
        int selektujRed = -1;
        if (frame.getId() != 0) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            for (int i = 0; i < brojRedova; i++) {
                // Column 0 must hold Integer values; it is compared with the frame's id, and an id
                // of 0 skips the search entirely.
                int nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getId() == nasaoSifru) {
                    selektujRed = i;
                    break;
                }

            }
        }
        // If no row matched, the first row is selected when any exist, otherwise the selection is
        // cleared with -1.
        if (selektujRed == -1) {
            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
                frame.getGrid().setRowSelectionInterval(0, 0);
            } else {
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }

        // The form is always rebound and set read-only, but reloaded only when a row is actually
        // selected, so an empty grid leaves the form without data to load.
        int row = frame.getGrid().getSelectedRow();
        if (row != -1) {
            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getFormStavkePanel().reload();
        } else {
            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
        }


    }

    /**
     * Moves the item form to the newly selected row; a rowNumber of -1 means no selection and is
     * ignored.
     */
    @Override
    public void rowChanged(int rowNumber) {
        if (rowNumber != -1) {
            // Only a read-only form is reloaded, so a row change does not replace values the user
            // is editing or inserting.
            if (frame.getFormStavkePanel().getMode() == Consts.READONLY) {
                frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
                frame.getFormStavkePanel().reload();
            }
        }
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {

        // Takes the export options of the first exported component, which is assumed to be this
        // grid.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);

        //
        // here we just modify the Java export library properties:
        //
        CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // The title is built on separate lines from the header value object's fields, joined with
        // newline characters.
        String naslov = "Cenovnik artikala \n" + vo.getObjektiNaziv() + "-" + vo.getArtikliJmer() + " \nArtikal: " + vo.getArtikliNaziv() + " - " + vo.getArtikliJmer();
        gridOpts.setTitle(naslov);

    }

    /**
     * Recomputes vpCena from mpCena and stopa for every row currently loaded in the grid, writes
     * each result to cenovnik_opsti, then reloads the grid from the database.
     */
    public void kreirajVpCenu() {

        WaitDialog.setPoruka("Promena cene, Sačekaj");
        WaitDialog.showDialog();

        // Only rows already loaded into the grid's model are processed, not every matching row in
        // the table.
        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
        PreparedStatement stmt = null;

        if (brojRedova > 0) {

            try {
                stmt = conn.prepareStatement("update cenovnik_opsti set vp_cena = ? WHERE cenovnik_id = ?");
                for (int i = 0; i < brojRedova; i++) {
                    // Each row has its own try, so a failing UPDATE is printed and the loop
                    // continues with the next row.
                    try {

                        CenovnikOpstiGridVO vo = (CenovnikOpstiGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(i);
                        BigDecimal mpCena = vo.getMpCena();
                        BigDecimal sto = new BigDecimal(100);
                        // stopa is the percentage that mpCena holds over vpCena; prstd is that
                        // share expressed as a percentage of mpCena, rounded down to 5 decimals.
                        // For stopa 20: 100*20/120 = 16.66666.
                        BigDecimal prstd = ((sto.multiply(vo.getStopa())).divide(sto.add(vo.getStopa()), 5, BigDecimal.ROUND_FLOOR));

                        // Division by 100 always ends after a finite number of decimals, so this
                        // divide needs no scale. For mpCena 120: 120*16.66666/100 = 19.9999920.
                        BigDecimal pdv = mpCena.multiply(prstd).divide(new BigDecimal(100));

                        // 120 - 19.9999920 gives a vpCena of 100.0000080, slightly above 100
                        // because prstd was rounded down.
                        BigDecimal vpCena = mpCena.add(pdv.negate());
                        vo.setVpCena(vpCena);
                        stmt.setBigDecimal(1, vo.getVpCena());
                        stmt.setInt(2, vo.getCenovnikId());
                        stmt.execute();



                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }

                }

            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                try {
                    if (stmt != null) {
                        stmt.close();
                    }
                    // Commits whatever row updates succeeded, even when an earlier row failed.
                    conn.commit();
                } catch (SQLException ex) {
                }
            }
            WaitDialog.hideDialog();
            // Clearing before reloading makes the grid fetch the recalculated values again through
            // loadData.
            frame.getGrid().clearData();
            frame.getGrid().reloadData();

        } else {
            WaitDialog.hideDialog();
        }

    }

    /**
     * Recomputes mpCena as vpCena plus stopa percent for every row currently loaded in the grid,
     * saving and reloading in the same way as kreirajVpCenu.
     */
    public void kreirajMpCenu() {

        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
        PreparedStatement stmt = null;

        WaitDialog.setPoruka("Promena cene, Sačekaj");
        WaitDialog.showDialog();

        if (brojRedova > 0) {

            try {
                stmt = conn.prepareStatement("update cenovnik_opsti set mp_cena = ? WHERE cenovnik_id = ?");
                for (int i = 0; i < brojRedova; i++) {
                    try {

                        CenovnikOpstiGridVO vo = (CenovnikOpstiGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(i);
                        BigDecimal vpCena = vo.getVpCena();
                        // For vpCena 100 and stopa 20: pdv = 100*20/100 = 20, so mpCena becomes
                        // 120; dividing by 100 always gives an exact result.
                        BigDecimal pdv = vpCena.multiply(vo.getStopa()).divide(new BigDecimal(100));

                        BigDecimal mpCena = vpCena.add(pdv);
                        vo.setMpCena(mpCena);
                        stmt.setBigDecimal(1, vo.getMpCena());
                        stmt.setInt(2, vo.getCenovnikId());
                        stmt.execute();



                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }

                }

            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                try {
                    if (stmt != null) {
                        stmt.close();
                    }
                    conn.commit();
                } catch (SQLException ex) {
                }
            }

            WaitDialog.hideDialog();
            frame.getGrid().clearData();
            frame.getGrid().reloadData();

        } else {
            WaitDialog.hideDialog();
        }

    }

    /**
     * Current time to millisecond precision, used to stamp rows saved by updateRecords.
     */
    public static Timestamp getCurrentJavaSqlTimestamp() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Timestamp(today.getTime());
    }

    // Definisane funkcije za popunjavanje izbora artikala.
    public void napuniArtikliIzbor() {

        // Both lists are cleared together so that index alignment between ids and labels holds for
        // the new result.
        idArtikal.clear();
        nazivArtikal.clear();

        try {

            CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();


            // A proizvodjaciId of 0 makes the first condition true and disables the manufacturer
            // filter; any other value restricts articles to that manufacturer. Only articles that
            // have a cenovnik_opsti row for the header's objekt are listed.
            String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv FROM artikli,cenovnik_opsti WHERE cenovnik_opsti.artikli_id = artikli.artikli_id AND cenovnik_opsti.objekti_id = " + vo.getObjektiId() + " AND (" + vo.getProizvodjaciId() + " = 0  OR artikli.proizvodjaci_id = " + vo.getProizvodjaciId() + ")";

            WaitDialog.setPoruka("Punim za izbor, Sačekaj");
            WaitDialog.showDialog();
            ResultSet rest = conn.createStatement().executeQuery(upit);

            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // Labels here take the form naziv-sifra; napuniArtikliIzborSifra builds the same
                // list with sifra-naziv.
                nazivArtikal.add(rest.getString("naziv") + "-" + rest.getString("sifra"));

            }
            // Tek iz arraya stvaramo polje stringova.
            String[] artikalNaziv = new String[nazivArtikal.size()];
            // The array is sized exactly, so toArray fills it in place, in the same order as the
            // ids.
            nazivArtikal.toArray(artikalNaziv);
            // Tek iz arraya stvaramo polje Integera.
            Integer[] artikalPkey = new Integer[idArtikal.size()];
            idArtikal.toArray(artikalPkey);

            // The picker receives labels and keys in the same order, so the label at position i is
            // keyed by the id at position i.
            frame.getSeld().setNiz(artikalNaziv);
            frame.getSeld().setNizKljuceva(artikalPkey);
            frame.getSeld().setTitle("Artikli");

            int sirina = frame.getSeld().getPreferredSize().width;
            int visina = frame.getSeld().getPreferredSize().height;
            frame.getSeld().setSize(new Dimension(sirina, visina));
            bounds = frame.getSeld().getGraphicsConfiguration().getBounds();
            // Centres the picker on its screen configuration: on a 1920x1080 screen a 400x300
            // dialog is placed at (760, 390).
            frame.getSeld().setLocation((int) (bounds.getWidth() / 2) - (sirina / 2), (int) (bounds.getHeight() / 2) - (visina / 2));
            WaitDialog.hideDialog();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // Ends the read transaction on the shared connection whether or not the query
                // succeeded.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Same query and picker setup as napuniArtikliIzbor, differing only in the label order.
     */
    public void napuniArtikliIzborSifra() {

        idArtikal.clear();
        nazivArtikal.clear();

        try {

            CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();


            String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv FROM artikli,cenovnik_opsti WHERE cenovnik_opsti.artikli_id = artikli.artikli_id AND cenovnik_opsti.objekti_id = " + vo.getObjektiId() + " AND (" + vo.getProizvodjaciId() + " = 0  OR artikli.proizvodjaci_id = " + vo.getProizvodjaciId() + ")";

            WaitDialog.setPoruka("Punim za izbor, Sačekaj");
            WaitDialog.showDialog();
            ResultSet rest = conn.createStatement().executeQuery(upit);

            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // sifra comes first here, for example sifra then a dash then naziv.
                nazivArtikal.add(rest.getString("sifra") + "-" + rest.getString("naziv"));

            }
            // Tek iz arraya stvaramo polje stringova.
            String[] artikalNaziv = new String[nazivArtikal.size()];
            nazivArtikal.toArray(artikalNaziv);
            // Tek iz arraya stvaramo polje Integera.
            Integer[] artikalPkey = new Integer[idArtikal.size()];
            idArtikal.toArray(artikalPkey);

            frame.getSeld().setNiz(artikalNaziv);
            frame.getSeld().setNizKljuceva(artikalPkey);
            frame.getSeld().setTitle("Artikli");

            int sirina = frame.getSeld().getPreferredSize().width;
            int visina = frame.getSeld().getPreferredSize().height;
            frame.getSeld().setSize(new Dimension(sirina, visina));
            bounds = frame.getSeld().getGraphicsConfiguration().getBounds();
            frame.getSeld().setLocation((int) (bounds.getWidth() / 2) - (sirina / 2), (int) (bounds.getHeight() / 2) - (visina / 2));
            WaitDialog.hideDialog();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Asks in a dialog for a source objekt, confirms with a summary, then calls
     * napuni_cenovnik_iz_objekta to fill the header's objekt from it.
     */
    public void puniCenovnikDrugiObjekat() {

        Statement stmt = null;

        CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // The subjekt of the header value object is passed so the dialog can offer objekti for
        // that subjekt.
        PuniCenovnikDialog racdlg = new PuniCenovnikDialog(null, true, vo.getSubjektiId());
        bounds = frame.getGraphicsConfiguration().getBounds();
        racdlg.setLocation((int) (bounds.getWidth() / 2) - 200, (int) (bounds.getHeight() / 2) - 75);
        // The dialog's results are read right after setVisible returns, so they reflect what the
        // user chose before closing it.
        racdlg.setVisible(true);

        // Read before the confirmation check, so the summary text shows this value even when it
        // may be null.
        Integer mpObjekt = racdlg.getMpObjekt();
        String poruka = "SubjektId: " + vo.getSubjektiId() + "\nIzabran objekt ID: " + vo.getObjektiId() + "\n" + "Izabran objekt Sifra: " + vo.getObjektiSifra() + "\n" + "Izabran objekt naziv: " + vo.getObjektiNaziv() + "\n" + "Novi objekt ID: " + mpObjekt + "\n" + "Novi objekt Sifra Naziv: " + racdlg.getNazivMpObjekta() + "\n" + "Formirate cenovnik ?" + '\n' + '\n';


        // A potvrda of 1 means the user confirmed in the dialog; any other value ends the method
        // without changes.
        if (racdlg.getPotvrda() == 1) {

            NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka,
                    "Formiranje cenovnika", NotifyDescriptor.OK_CANCEL_OPTION);
            // Nothing is written unless the user also presses OK in the second confirmation.
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                // Cenovnik izabranog objekta se puni iz drugog objekta.
                try {


                    // The first argument is the header's objekt being filled, the second is the
                    // objekt chosen in the dialog.
                    String upit = "SELECT napuni_cenovnik_iz_objekta(" + vo.getObjektiId() + "," + mpObjekt + ")";
                    WaitDialog.setPoruka("Formiram cenovnik");
                    WaitDialog.showDialog();
                    stmt = conn.createStatement();
                    ResultSet rest = stmt.executeQuery(upit);
                    // The function's returned row is not read; only its effect in the database
                    // matters.
                    rest.close();
                    stmt.close();
                    WaitDialog.hideDialog();

                    JOptionPane.showMessageDialog(null, "Formiran cenovnik");

                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    try {
                        // Commits the function's changes; a failed commit is ignored without any
                        // message.
                        conn.commit();
                    } catch (SQLException ex) {
                    }

                }
            }
        }
    }
}
