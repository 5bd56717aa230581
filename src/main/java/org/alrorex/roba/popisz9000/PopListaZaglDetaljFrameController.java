/*
 * Runs the header form of the inventory screen. It loads one popis_dok row joined with its object
 * and profit center, and it inserts, updates and deletes that row on one connection, ending each
 * write with its own commit or rollback. The form's value object is the shared state: izabranBroj,
 * maxBroj and the list grid's double click write an id or number into it, and loadData reads the
 * id back when the form reloads. Whenever a document lands in the header, both entry grids are
 * cleared and reloaded for it, and a change of subject repoints the object combo at that subject's
 * objects.
 */
package org.alrorex.roba.popisz9000;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.alrorex.VOObjekti.popis.PopisDokVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

/**
 * Header form controller of the inventory screen: the inventory document (popis_dok) of an
 * object, found by its number or created with the next free number.
 */
public class PopListaZaglDetaljFrameController extends FormController {

    private PopisnaListaTemp frame = null;
    /**
     * Taken once, when the controller is built, and used by every query and write in this class.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public PopListaZaglDetaljFrameController(PopisnaListaTemp frame) {
        this.frame = frame;
    }

    /**
     * Loads the document whose id is in the header value object.
     */
    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            PopisDokVO vo = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
            // A null id is bound as 0, so an empty header still runs the query instead of failing
            // on unboxing.
            int popisDokId = vo.getPopisDokId() == null ? 0 : vo.getPopisDokId();
            String sql = "SELECT popis_dok.popis_dok_id,profitni_centri.subjekti_id,popis_dok.objekti_id,objekti.objekti_sifra,objekti.naziv,"
                    + "popis_dok.broj,popis_dok.datum,popis_dok.datum_svedi,popis_dok.opis,popis_dok.zakljucen "
                    + "FROM popis_dok, objekti, profitni_centri WHERE popis_dok.objekti_id = objekti.objekti_id "
                    + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND popis_dok.popis_dok_id = ?";
            ArrayList values = new ArrayList();
            values.add(new Integer(popisDokId));
            // Keys are PopisDokVO attribute names and values are the qualified columns QueryUtil
            // reads them from; "Y" and "N" below are the text values for true and false.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("popisDokId", "popis_dok.popis_dok_id");
            attribute2dbField.put("subjektiId", "profitni_centri.subjekti_id");
            attribute2dbField.put("objektiId", "popis_dok.objekti_id");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti.naziv");
            attribute2dbField.put("broj", "popis_dok.broj");
            attribute2dbField.put("datum", "popis_dok.datum");
            attribute2dbField.put("datumSvedi", "popis_dok.datum_svedi");
            attribute2dbField.put("opis", "popis_dok.opis");
            attribute2dbField.put("zakljucen", "popis_dok.zakljucen");
            return QueryUtil.getQuery(conn, sql, values, attribute2dbField, PopisDokVO.class, "Y", "N", true);
        } catch (Exception ex) {
            // Any exception, including a cast failure if the model holds another value object
            // type, comes back as an ErrorResponse carrying its message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // A new subject reloads the objects of that subject.
        if (attributeName.equals("subjektiId") && newValue != null) {
            // The cast expects the subject combo to deliver an Integer id.
            promenjenSubjekt((Integer) newValue);
        }
        // Always accepts the new value, whatever the attribute.
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        PopisDokVO vo = (PopisDokVO) persistentObject;
        // A new document is dated today and is in progress (0).
        vo.setDatum(getCurrentJavaSqlDate());
        // The two dates come from separate calls, so they match unless midnight passes between
        // them.
        vo.setDatumSvedi(getCurrentJavaSqlDate());
        vo.setZakljucen(new Integer(0));
    }

    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        PopisDokVO vo = (PopisDokVO) newPersistentObject;
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("INSERT INTO popis_dok(objekti_id,broj,datum,datum_svedi,opis,zakljucen) VALUES(?,?,?,?,?,?)");
            // The object must be chosen before saving: a null object id fails here on unboxing.
            stmt.setInt(1, vo.getObjektiId());
            stmt.setString(2, vo.getBroj());
            stmt.setDate(3, vo.getDatum());
            stmt.setDate(4, vo.getDatumSvedi());
            stmt.setString(5, vo.getOpis());
            // A null status is stored as 0, the in-progress value.
            stmt.setInt(6, vo.getZakljucen() == null ? 0 : vo.getZakljucen());
            stmt.execute();

            // The id of the new row is read from the sequence on the same connection.
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery("SELECT CURRVAL('popis_dok_popis_dok_id_seq')");
            // If the query gives no row, the id stays unset in the returned value object.
            if (rset.next()) {
                vo.setPopisDokId(rset.getInt(1));
            }
            rset.close();
            stmtcur.close();
            // The commit comes only after the id is read, so the insert and the id lookup are one
            // transaction.
            conn.commit();
            return new VOResponse(vo);
        } catch (SQLException ex) {
            // The insert is undone and the message is returned rather than thrown; finally closes
            // the statement on both paths.
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        // Column names are unqualified because only popis_dok is written. The join-only attributes
        // (subjektiId, object code and name) are not mapped, so they are not saved.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("popisDokId", "popis_dok_id");
        attribute2dbField.put("objektiId", "objekti_id");
        attribute2dbField.put("broj", "broj");
        attribute2dbField.put("datum", "datum");
        attribute2dbField.put("datumSvedi", "datum_svedi");
        attribute2dbField.put("opis", "opis");
        attribute2dbField.put("zakljucen", "zakljucen");

        HashSet pk = new HashSet();
        // popisDokId is the key that picks the row to update.
        pk.add("popisDokId");
        Response res = QueryUtil.updateTable(conn, pk,
                oldPersistentObject,
                persistentObject,
                "popis_dok",
                attribute2dbField,
                "Y",
                "N",
                true);
        // The transaction is ended either way, following the response QueryUtil gives back.
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    @Override
    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        PopisDokVO vo = (PopisDokVO) persistentObject;
        PreparedStatement stmt = null;
        try {
            // The entries of the document go with it (ON DELETE CASCADE).
            stmt = conn.prepareStatement("DELETE FROM popis_dok WHERE popis_dok_id = ?");
            stmt.setInt(1, vo.getPopisDokId());
            stmt.execute();
            conn.commit();
            // Both grids are emptied after the commit so they stop showing entries of the deleted
            // document.
            frame.getGridStavke().clearData();
            frame.getGridStavkeArtikal().clearData();
            return new VOResponse(true);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    @Override
    public void afterInsertData() {
        prikaziStavke();
    }

    @Override
    public void afterEditData() {
        prikaziStavke();
    }

    public void promenjenSubjekt(int newValue) {
        // The locator gets the subject before reloadItems, so the reload queries that subject's
        // objects. The first object is selected only when the list is not empty.
        frame.getObjektComboLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();
        if (frame.getObjektCombo().getRowCount() > 0) {
            frame.getObjektCombo().setSelectedIndex(0);
        }
    }

    /**
     * Puts the next free number of the chosen object into the number field: one more than the
     * largest numeric number of its documents, 1 for the first one.
     */
    public void maxBroj() {
        // push copies the typed field values into the value object, so the objektiId read next is
        // the one on screen.
        frame.getOdluka().push();
        PopisDokVO vo = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
        PreparedStatement stmt = null;
        try {
            // Only numbers made of digits alone count, which keeps the CAST from failing. For
            // example, numbers "3", "7" and "x1" give 7+1 = 8, and an object with no numeric
            // numbers gets COALESCE(NULL,0)+1 = 1. The ~ regex match is PostgreSQL syntax.
            stmt = conn.prepareStatement("SELECT COALESCE(MAX(CAST(broj AS integer)),0)+1 FROM popis_dok WHERE objekti_id = ? AND broj ~ '^[0-9]+$'");
            stmt.setInt(1, vo.getObjektiId() == null ? 0 : vo.getObjektiId());
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                vo.setBroj(String.valueOf(rset.getInt(1)));
                // Both the value object and the field are set, so the screen shows the number at
                // once.
                frame.getBroj().setValue(vo.getBroj());
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            // On failure the error is only printed and the number field is left as it was.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Called when a number is confirmed in the number field. If the chosen object has a document
     * with that number it is opened with its entries; otherwise it is a new document and the
     * cursor goes on to its date.
     */
    public void izabranBroj() {
        frame.getOdluka().push();
        PopisDokVO vo = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
        // The number is read from the field text, which holds what was just confirmed.
        String broj = frame.getBroj().getText();
        if (broj == null || broj.length() == 0) {
            return;
        }
        PreparedStatement stmt = null;
        try {
            // The match is exact text, so "05" and "5" are different documents.
            stmt = conn.prepareStatement("SELECT popis_dok_id FROM popis_dok WHERE objekti_id = ? AND broj = ?");
            stmt.setInt(1, vo.getObjektiId() == null ? 0 : vo.getObjektiId());
            stmt.setString(2, broj);
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                vo.setPopisDokId(rset.getInt(1));
                // Read-only mode is set before the reload, so loadData runs with the id just
                // stored and the found document opens for viewing.
                frame.getOdluka().setMode(Consts.READONLY);
                frame.getOdluka().reload();
                prikaziStavke();
            } else {
                // With no match, the typed number stays in the form and entry continues at the
                // date for a new document.
                frame.getDatum().requestFocus();
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Shows the tabs and reloads both entry grids for the document in the header.
     */
    private void prikaziStavke() {
        frame.getPopisTabbedPane().setVisible(true);
        // Each grid is cleared before it is reloaded, so it shows only the rows of the document
        // now in the header.
        frame.getGridStavke().clearData();
        frame.getGridStavke().reloadData();
        frame.getGridStavkeArtikal().clearData();
        frame.getGridStavkeArtikal().reloadData();
    }

    private static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        // Wraps the current moment in the java.sql.Date type that setDate in insertRecord takes.
        return new java.sql.Date(today.getTime());
    }
}
