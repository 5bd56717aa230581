/*
 * Drives the detail form of the cost-price list (cenovnik_cenakostanja), where each record links a
 * subject, an article and two prices. loadData reads the record for the grid row selected in the
 * owning frame. insertRecord and updateRecord write through OpenSwing's QueryUtil, then commit or
 * roll back on the shared connection. Typing an article code starts a lookup chain: exact matches
 * by code, name and barcode, then a picker window that calls back into odabranEnterArtikal. Every
 * successful match ends in prikaziArtikal and proveraArtikla, which warns when the subject already
 * has a record for that article and jumps to it in the grid.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

public class CenovnikCenaKostanjaDetaljFrameController extends FormController {

    /**
     * Owning window; it supplies the grid, the header and item forms and the article controls used
     * throughout.
     */
    private CenovnikCenaKostanjaFrame frame = null;
    /**
     * One connection shared by every query here; insertRecord and updateRecord commit or roll back
     * on it.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the record the form shows. loadData sets it from the selected grid row and
     * insertRecord from the sequence after an insert; it starts at 0.
     */
    private int pk;
    private Rectangle bounds;
    private Form unosForma = null;
    /**
     * Id of an existing record that proveraArtikla found for the same subject and article, or 0
     * when there is none.
     */
    private int stavkaCenovnikId=0;
    /**
     * Holds the picker opened by traziSifruArtikla so that odabranEnterArtikal can close it; it
     * stays null until a picker has been shown.
     */
    private PrikazSifarnikaDokument psd;
    
    public CenovnikCenaKostanjaDetaljFrameController(CenovnikCenaKostanjaFrame frame) {
        this.frame = frame;
        unosForma = frame.getFormStavkePanel();
    }

    /**
     * Takes the id from the selected grid row; with no row selected, pk keeps its previous value,
     * so the last shown record (or id 0 at first) is queried. The id is spliced into the SQL,
     * hence the empty bind list. The attribute map tells QueryUtil which column fills each
     * CenovnikCenaKostanjaVO property, including the article code, name and unit from the artikli
     * join. Any exception becomes an ErrorResponse carrying its message.
     */
    @Override
    public Response loadData(Class valueObjectClass) {

        try {
            
            int row = frame.getGrid().getSelectedRow();
            if (row != -1) {
                CenovnikCenaKostanjaGridVO gridVO = (CenovnikCenaKostanjaGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);

                pk = gridVO.getCenovnikCenakostanjaId();
            }

                String sql = "SELECT cenovnik_cenakostanja.cenovnik_cenakostanja_id,"
                        + "cenovnik_cenakostanja.subjekti_id,"
                        + "cenovnik_cenakostanja.artikli_id,"
                        + "artikli.sifra,"
                        + "artikli.naziv,"
                        + "artikli.jedinicamere1,"
                        + "cenovnik_cenakostanja.cena_kostanja,"
                        + "cenovnik_cenakostanja.cena_kostanja_gk "
                        + "FROM  cenovnik_cenakostanja, artikli "
                        + "WHERE cenovnik_cenakostanja.artikli_id = artikli.artikli_id "
                        + "AND cenovnik_cenakostanja.cenovnik_cenakostanja_id = " + pk;
                Map attribute2dbField = new HashMap();
                attribute2dbField.put("cenovnikCenakostanjaId", "cenovnik_cenakostanja.cenovnik_cenakostanja_id");
                attribute2dbField.put("subjektiId", "cenovnik_cenakostanja.subjekti_id");
                attribute2dbField.put("artikliId", "cenovnik_cenakostanja.artikli_id");
                attribute2dbField.put("textArtikal", "artikli.sifra");
                attribute2dbField.put("nazivArtikla", "artikli.naziv");
                attribute2dbField.put("jmerArtikla", "artikli.jedinicamere1");
                attribute2dbField.put("cenaKostanja", "cenovnik_cenakostanja.cena_kostanja");
                attribute2dbField.put("cenaKostanjaGk", "cenovnik_cenakostanja.cena_kostanja_gk");
                return QueryUtil.getQuery(
                        conn,
                        sql,
                        new ArrayList(),
                        attribute2dbField,
                        CenovnikCenaKostanjaVO.class,
                        "Y",
                        "N",
                        false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    /**
     * Inserts the subject, article and both prices, leaving the id column to the database
     * sequence. On success, PostgreSQL's CURRVAL for that sequence in this session gives the new
     * id, which is written into the VO and pk before the commit. An insert error rolls back, and
     * if CURRVAL returns no row an ErrorResponse is returned without a commit.
     */
    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws
            Exception {
        Map attribute2dbField = new HashMap();
        CenovnikCenaKostanjaVO vo = (CenovnikCenaKostanjaVO) newPersistentObject;
        attribute2dbField.put("subjektiId", "subjekti_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("cenaKostanja", "cena_kostanja");
        attribute2dbField.put("cenaKostanjaGk", "cena_kostanja_gk");
        Response res = QueryUtil.insertTable(conn,
                newPersistentObject,
                "cenovnik_cenakostanja",
                attribute2dbField,
                "Y",
                "N",
                false);
        if (res.isError()) {
            conn.rollback();
        } else {
            String query = "SELECT CURRVAL('cenovnik_cenakostanja_cenovnik_cenakostanja_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);

            if (rset.next()) {
                vo.setCenovnikCenakostanjaId(rset.getInt(1));
                pk = vo.getCenovnikCenakostanjaId();
                conn.commit();
            } else {
                return new ErrorResponse("Greska ocitavanja current value...");
            }
        }
        return res;
    }

    @Override
    public void afterInsertData() {
    }

    @Override
    public void afterEditData() {
    }

    /**
     * Writes only the two prices, so the subject and article of an existing record are not changed
     * here. The row is found by cenovnikCenakostanjaId, the single key in pki. Success commits, an
     * error rolls back, and the QueryUtil response is passed back either way.
     */
    @Override
    public Response updateRecord(ValueObject oldPersistentObject,
            ValueObject persistentObject) throws Exception {
        java.util.Map attribute2dbField = new java.util.HashMap();
        attribute2dbField.put("cenovnikCenakostanjaId", "cenovnik_cenakostanja_id");
        attribute2dbField.put("cenaKostanja", "cena_kostanja");
        attribute2dbField.put("cenaKostanjaGk", "cena_kostanja_gk");
        java.util.HashSet pki = new java.util.HashSet();
        pki.add("cenovnikCenakostanjaId");
        Response res = QueryUtil.updateTable(conn,
                pki,
                oldPersistentObject,
                persistentObject,
                "cenovnik_cenakostanja",
                attribute2dbField,
                "Y",
                "N",
                false);
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }
    
    @Override
    public boolean validateControl(String attributeName, Object oldValue,
            Object newValue) {
        // A typed article code is never accepted as typed: empty input is rejected. Non-empty
        // input runs unesenaSifraArtikla, which writes the matched code, name and unit into the
        // item VO and the frame controls itself, and false is returned after that.
        if (attributeName.equals("textArtikal")) {
            String novaVrednost = (String) newValue;

            if (novaVrednost == null || novaVrednost.length() == 0) {
                return false;
            } else {
                //Ako postoji pronadji sifru u bazi i popuni nazive
                unesenaSifraArtikla((String) oldValue, (String) newValue);
                return false;
            }
        }
        if (attributeName.equals("cenaKostanja")) {
            if (newValue == null) {
                return false;
            } else {
                BigDecimal cena = (BigDecimal) newValue;
                // compareTo ignores scale, so 0, 0.0 and 0.00 are all rejected, which equals would
                // not do; negative prices pass.
                if (cena.compareTo(new BigDecimal(0)) == 0) {
                    return false;
                }

            }
        }
        // Same rule for the second price: null or any zero value is refused.
        if (attributeName.equals("cenaKostanjaGk")) {
            if (newValue == null) {
                return false;
            } else {
                BigDecimal cena = (BigDecimal) newValue;
                if (cena.compareTo(new BigDecimal(0)) == 0) {
                    return false;
                }

            }
        }

        // Every other attribute, and non-zero prices, are accepted.
        return true;
    }

    /**
     * Prepares a new record: the subject comes from the header form, and both prices start at
     * zero, a value that validateControl rejects when it is typed, so real prices have to be
     * entered.
     */
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        CenovnikCenaKostanjaVO vo = (CenovnikCenaKostanjaVO) persistentObject;
        CenovnikCenaKostanjaZaglavljeVO vodk = (CenovnikCenaKostanjaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        vo.setSubjektiId(vodk.getSubjektiId());
        vo.setCenaKostanja(BigDecimal.ZERO);
        vo.setCenaKostanjaGk(BigDecimal.ZERO);
    }

    /**
     * Current time as a java.sql.Date, built from the epoch milliseconds of a new java.util.Date.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    /**
     * Same as getCurrentJavaSqlDate, but as a Timestamp that keeps the time of day.
     */
    public static java.sql.Timestamp getCurrentJavaSqlTimestamp() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Timestamp(today.getTime());
    }
    
    /**
     * Its name is passed to ArtikliSkracenoFrame in traziSifruArtikla, together with
     * odabranEnterArtikal.
     */
    public void setPrimKeySifraArtikla(int iD) {
    }
    
    /**
     * Tries three case-insensitive exact matches in turn (article code, article name, then
     * barcode) and stops at the first query that returns a row; only that first row is used.
     * Example: input abc123 with no such code or name, but with a barcode ABC123, fills the item
     * from the barcode's article. When nothing matches, traziSifruArtikla opens the picker
     * instead.
     */
    public void unesenaSifraArtikla(String staraSifra, String novaSifra) {
        //Sada mora da se pretrazuje
        CenovnikCenaKostanjaVO stavkaVO = (CenovnikCenaKostanjaVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        try {
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id FROM artikli "
                    + "WHERE upper(artikli.sifra) = upper(?)";
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                stavkaVO.setArtikliId(rset.getInt(1));
                stavkaVO.setTextArtikal(rset.getString(2));
                stavkaVO.setNazivArtikla(rset.getString(3));
                stavkaVO.setJmerArtikla(rset.getString(4));
                prikaziArtikal();
            } else {
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id FROM artikli "
                        + "WHERE upper(artikli.naziv) = upper(?)";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if (rset.next()) {
                    stavkaVO.setArtikliId(rset.getInt(1));
                    stavkaVO.setTextArtikal(rset.getString(2));
                    stavkaVO.setNazivArtikla(rset.getString(3));
                    stavkaVO.setJmerArtikla(rset.getString(4));
                    prikaziArtikal();
                } else {
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,barkod.barkod_id "
                            + "FROM artikli,barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) = upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        stavkaVO.setArtikliId(rset.getInt(1));
                        stavkaVO.setTextArtikal(rset.getString(2));
                        stavkaVO.setNazivArtikla(rset.getString(3));
                        stavkaVO.setJmerArtikla(rset.getString(4));
                        prikaziArtikal();
                    } else {
                        traziSifruArtikla(novaSifra);
                    }
                }
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Chooses the table and field the picker filters on, testing partial, case-insensitive matches
     * in the same order as unesenaSifraArtikla: code, name, then barcode. The ~~ operator is
     * PostgreSQL's LIKE, and the input is wrapped as %sifra%, so ab matches a code such as XAB1.
     * sifra must not be null. An empty sifra, or one with no partial match, opens the whole
     * article list filtered on code with an empty string.
     */
    public void traziSifruArtikla(String sifra) {
        String tabela = null;
        String polje = null;
        Integer ceoSifarnik=0;
        if (sifra.length() == 0) {
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
            ceoSifarnik=1;
        } else {
            try {
                String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli "
                        + "WHERE upper(artikli.sifra) ~~ upper(?)";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    tabela = "artikli";
                    polje = "sifra";
                } else {
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli "
                            + "WHERE upper(artikli.naziv) ~~ upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        tabela = "artikli";
                        polje = "naziv";
                        // For a name hit the filter text is uppercased before it reaches the
                        // picker; code and barcode hits keep the text as typed.
                        sifra = sifra.toUpperCase();
                    } else {
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 "
                                + "FROM artikli, barkod WHERE artikli.artikli_id = barkod.artikli_id AND  "
                                + "upper(barkod.barkod_id) ~~ upper(?)";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();
                        // A barcode hit points the picker at the barcode table's barcode_id field.
                        if (rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";
                        }
                        //Ovde loguj ceo artikli sifrarnik
                        else {
                            tabela = "artikli";
                            polje = "sifra";
                            sifra = "";
                        }
                    }
                }
                rset.close();
                stmt.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        // The article code control gets focus before the picker opens.
        frame.getTextArtikal().requestFocus();
        // The picker receives this controller and the method names setPrimKeySifraArtikla and
        // odabranEnterArtikal, both taking an int id. psd is kept so odabranEnterArtikal can close
        // the picker later.
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(CenovnikCenaKostanjaDetaljFrameController.class,this, null, "setPrimKeySifraArtikla", "odabranEnterArtikal", sifra, tabela, polje);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Ažuriranje artikala");
    }
    
    /**
     * Closes the picker first, so traziSifruArtikla must have run and set psd. It then loads the
     * article with the given id into the item VO and shows it through prikaziArtikal. An unknown
     * id leaves the item as it was, with the picker already closed.
     */
    public void odabranEnterArtikal(int iD) {
        psd.skloniPrikazSifarnik();
        try {
            Statement stmt = conn.createStatement();
            CenovnikCenaKostanjaVO vo = (CenovnikCenaKostanjaVO) frame.getFormStavkePanel().getVOModel().getValueObject();
            ResultSet rset = stmt.executeQuery("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id FROM artikli "
                    + "WHERE artikli.artikli_id = " + iD);
            if (rset.next()) {
                vo.setArtikliId(iD);
                vo.setTextArtikal(rset.getString(2));
                vo.setNazivArtikla(rset.getString(3));
                vo.setJmerArtikla(rset.getString(4));
                prikaziArtikal();
            }
            rset.close();
            stmt.close();
        } catch (SQLException exc) {
            Exceptions.printStackTrace(exc);
        }

    }
    
    /**
     * Copies the item VO's code, name and unit into the frame controls, then runs the duplicate
     * check, so every successful article match also passes through proveraArtikla.
     */
    private void prikaziArtikal(){
        CenovnikCenaKostanjaVO stavkaVO = (CenovnikCenaKostanjaVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        frame.getTextArtikal().setValue(stavkaVO.getTextArtikal());
        frame.getNazivArtikal().setValue(stavkaVO.getNazivArtikla());
        frame.getJmerArtikal().setValue(stavkaVO.getJmerArtikla());
        //Ovde ispitaj da li vec postoji isti cenovnik sa tim artiklom
        proveraArtikla();
    }
    
    /**
     * If the subject already has this article, it shows a message, switches the form to mode 0 and
     * selects the matching grid row. Column 0 of the grid must hold an Integer id.
     */
    public void proveraArtikla() {
        try {
            // Cleared first so that a match from an earlier check does not linger when this
            // article is new for the subject.
            stavkaCenovnikId=0;
            CenovnikCenaKostanjaZaglavljeVO zaglVO = (CenovnikCenaKostanjaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            CenovnikCenaKostanjaVO stavkaVO = (CenovnikCenaKostanjaVO) frame.getFormStavkePanel().getVOModel().getValueObject();
            // Looks for an existing record with the item's subject (set from the header in
            // createPersistentObject) and its article id; only the first row found is used.
            String query = "SELECT cenovnik_cenakostanja.cenovnik_cenakostanja_id,cenovnik_cenakostanja.subjekti_id,subjekti.kratak_naziv,"
                    + "cenovnik_cenakostanja.artikli_id,artikli.sifra,artikli.naziv as naziv_artikla FROM cenovnik_cenakostanja, artikli, subjekti "
                    + "WHERE cenovnik_cenakostanja.subjekti_id = subjekti.subjekti_id AND cenovnik_cenakostanja.artikli_id = artikli.artikli_id AND "
                    + "cenovnik_cenakostanja.subjekti_id = " + stavkaVO.getSubjektiId() + " AND cenovnik_cenakostanja.artikli_id = " + stavkaVO.getArtikliId();
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {
                // The message shows the subject's short name, the article name and the id of the
                // existing record.
                OptionPane.showMessageDialog(null, "Artikal je unet\nSubjekt: "
                        + rset.getString(3)
                        + "\nNaziv: " + rset.getString(6)
                        + "\nId: " + rset.getString(1), "AisPmm (poruka)", JOptionPane.ERROR_MESSAGE);
                stavkaCenovnikId = rset.getInt(1);
                
                String sifra = rset.getString(5);
                String naziv = rset.getString(6);
                //Sada selektuj dokument koji je vec unet
                frame.getTextArtikal().requestFocus();
                // The item form is switched to read-only before the existing record is looked for
                // in the grid.
                frame.getFormStavkePanel().setMode(Consts.READONLY);
                //Selektuj dokument u listi
                int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                int selektujRed = -1;

                // Linear scan of column 0 for the existing id. If that id is not among the grid's
                // rows, nothing is selected and the form stays read-only with the typed article.
                for (int i = 0; i < brojRedova; i++) {
                    int nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                    if (stavkaCenovnikId == nasaoSifru) {
                        selektujRed = i;
                        break;
                    }
                }
                // frame.setId(0) runs before the row is selected and linked with poveziSaGrid; the
                // reload that follows has loadData read the newly selected row's id into pk.
                if (selektujRed != -1) {
                    frame.setId(0);
                    frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
                    frame.poveziSaGrid();
                    frame.getFormStavkePanel().reload();
                }
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
