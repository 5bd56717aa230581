/*
 * Backs the item form of the foreign-currency price list: it loads one cenovnik_devizno row with
 * its country, object and article names, and it inserts or updates rows through QueryUtil,
 * committing or rolling back the shared connection itself. When the user types into the article
 * field, validateControl hands the text to an exact lookup by code, then by name, then by barcode.
 * If nothing matches, a lookup window opens, and it reports the chosen article back through
 * odabranEnterArtikal. Once an article is resolved, proveraArtikla looks for an existing row with
 * the same country, object and article. If it finds one, it shows that row instead of letting a
 * duplicate be entered.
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

import org.alrorex.VOObjekti.cenovnik.CenovnikDeviznoGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikDeviznoVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikDeviznoZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.SifarniciJDialog;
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

public class CenovnikDeviznoDetaljFrameController extends FormController {

    private CenovnikDeviznoFrame frame = null;
    /**
     * A single connection, taken when the controller is created, serves every query and every
     * explicit commit and rollback in this class.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the record that loadData reads. It is set from the selected grid row, or from the new
     * id after an insert, and otherwise keeps its previous value.
     */
    private int pk;
    private SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private java.awt.Rectangle bounds;
    private Form unosForma = null;

    private int negativnaZaliha = 0;
    private int vrstaObjekta = 0;
    /**
     * Id of the duplicate row found by proveraArtikla, or 0 when none was found on the last check.
     */
    private int stavkaCenovnikId = 0;
    /**
     * Assigned only in traziSifruArtikla and used in odabranEnterArtikal, so the lookup window
     * must have been opened by this controller before its callback arrives.
     */
    private PrikazSifarnikaDokument psd;

    /**
     * Public constructor.
     * @param frame
     */
    public CenovnikDeviznoDetaljFrameController(CenovnikDeviznoFrame frame) {
        this.frame = frame;
        unosForma = frame.getFormStavkePanel();
    }

    /**
     * Method invoked to get the value of current record.
     * @return VO bean containing current record data
     */
    public Response loadData(Class valueObjectClass) {
        try {

            // With no row selected (-1), pk is left unchanged, so the query below reloads
            // whichever record was loaded or inserted last.
            int row = frame.getGrid().getSelectedRow();
            if (row != -1) {
                CenovnikDeviznoGridVO gridVO = (CenovnikDeviznoGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getCenovnikDeviznoId();
            }

            // Plain inner joins: the row is found only if its object, article and country all
            // still exist. Three tables have a naziv column, so two of them are aliased to keep
            // the result columns distinct.
            String sql =
                    "SELECT " +
                    "cenovnik_devizno.cenovnik_devizno_id," +
                    "cenovnik_devizno.drzave_id," +
                    "drzave.naziv as naziv_drzave," +
                    "cenovnik_devizno.objekti_id," +
                    "objekti.objekti_sifra," +
                    "objekti.naziv as naziv_objekta," +
                    "cenovnik_devizno.artikli_id," +
                    "artikli.sifra," +
                    "artikli.naziv," +
                    "artikli.jedinicamere1," +
                    "cenovnik_devizno.vp_cena_dev," +
                    "cenovnik_devizno.mp_cena_dev," +
                    "cenovnik_devizno.datum_cene," +
                    "cenovnik_devizno.dev_planska_cena " +
                    "FROM " +
                    " cenovnik_devizno, objekti, artikli, drzave " +
                    "WHERE " +
                    "cenovnik_devizno.artikli_id = artikli.artikli_id AND " +
                    "cenovnik_devizno.objekti_id = objekti.objekti_id AND " +
                    "cenovnik_devizno.drzave_id = drzave.drzave_id AND " +
                    "cenovnik_devizno.cenovnik_devizno_id = " + pk;



            //instantiation of HashMap to contain all mappings between attributes and database table fields

            HashMap attribute2dbField = new HashMap();

            //assign the right database view column to each VO attribute
            attribute2dbField.put("cenovnikDeviznoId", "cenovnik_devizno.cenovnik_devizno_id");
            // Keys are CenovnikDeviznoVO property names and values are result column names. The
            // aliased columns naziv_drzave and naziv_objekta are mapped by alias, not by
            // table-qualified name.
            attribute2dbField.put("drzaveId", "cenovnik_devizno.drzave_id");
            attribute2dbField.put("nazivDrzave", "naziv_drzave");
            attribute2dbField.put("objektiStavkaId", "cenovnik_devizno.objekti_id");
            attribute2dbField.put("objektiStavkaSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiStavkaNaziv", "naziv_objekta");
            attribute2dbField.put("artikliId", "cenovnik_devizno.artikli_id");
            attribute2dbField.put("textArtikal", "artikli.sifra");
            attribute2dbField.put("nazivArtikla", "artikli.naziv");
            attribute2dbField.put("jmerArtikla", "artikli.jedinicamere1");
            attribute2dbField.put("vpCenaDev", "cenovnik_devizno.vp_cena_dev");
            attribute2dbField.put("mpCenaDev", "cenovnik_devizno.mp_cena_dev");
            attribute2dbField.put("datum", "cenovnik_devizno.datum_cene");
            attribute2dbField.put("devPlanskaCena", "cenovnik_devizno.dev_planska_cena");

            // No bind values are passed, because pk is already written into the SQL text.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    CenovnikDeviznoVO.class,
                    "Y",
                    "N",
                    false);
        } catch (Exception ex) {
            // Any failure, including a bad cast of the grid's value object, becomes an
            // ErrorResponse carrying only the exception message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Method called just after data loading is completed.
     * @param error error occurred
     */
    public void loadDataCompleted(boolean error) {
    }

    /**
     * Method invoked to save a new record.
     * @param newPersistentObject new VO bean to be passed to the server-side
     * @return the response of the insert, or an ErrorResponse if the new id could not be read
     */
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {

        //instantiation of HashMap to contain all mappings between VO attribute names ed database field names
        HashMap attribute2dbField = new HashMap();
        // Kept as a typed reference so the generated id can be written back into the same object
        // the form holds.
        CenovnikDeviznoVO vo = (CenovnikDeviznoVO) newPersistentObject;


        //assign database table column to each VO attribute
        attribute2dbField.put("drzaveId", "drzave_id");
        // cenovnikDeviznoId is not mapped, so the insert leaves the id column to the database
        // sequence read below.
        attribute2dbField.put("objektiStavkaId", "objekti_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("vpCenaDev", "vp_cena_dev");
        attribute2dbField.put("mpCenaDev", "mp_cena_dev");
        attribute2dbField.put("datum", "datum_cene");
        attribute2dbField.put("devPlanskaCena", "dev_planska_cena");


        // inserimento nella base dati...

        Response res = QueryUtil.insertTable(
                conn,
                newPersistentObject,
                "cenovnik_devizno",
                attribute2dbField,
                "Y",
                "N",
                false);

        // A failed insert is undone on the shared connection before the error response is returned
        // to the form.
        if (res.isError()) {
            conn.rollback();
        } else {
            //eseguiamo un commit della transazione
            String query = "SELECT CURRVAL('cenovnik_devizno_cenovnik_devizno_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);
            if (rset.next()) {
                // Writing the id into the VO and into pk lets a later loadData or updateRecord
                // address the new row.
                vo.setCenovnikDeviznoId(rset.getInt(1));
                pk = vo.getCenovnikDeviznoId();
                // The commit happens only after the new id has been read successfully.
                conn.commit();
            } else {
                // This path returns without committing or rolling back, so the insert stays
                // pending on the connection.
                return new ErrorResponse("Greska ocitavanja current value...");
            }
        }
        return res;
    }

    /**
     * Method called just after business logic to insert a new record is completed.
     */
    public void afterInsertData() {
    }

    /**
     * Method called just after business logic to update an existing record is completed.
     */
    public void afterEditData() {
    }

    /**
     * Method invoked when user saves changes.
     * @param oldPersistentObject old VO value
     * @param persistentObject new VO value
     * @return an ErrorResponse value object in case of errors, a VOResponse if the server-side method completed succesfully
     */
    public Response updateRecord(ValueObject oldPersistentObject,
            ValueObject persistentObject) throws Exception {
        //instantiation of HashMap to contain all mappings between VO attribute names ed database field names
        HashMap attribute2dbField = new HashMap();


        // Unlike insertRecord, the id is mapped here because updateTable needs it as the key
        // attribute listed below.
        attribute2dbField.put("cenovnikDeviznoId", "cenovnik_devizno_id");
        attribute2dbField.put("drzaveId", "drzave_id");
        attribute2dbField.put("objektiStavkaId", "objekti_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("vpCenaDev", "vp_cena_dev");
        attribute2dbField.put("mpCenaDev", "mp_cena_dev");
        attribute2dbField.put("datum", "datum_cene");
        attribute2dbField.put("devPlanskaCena", "dev_planska_cena");

        //specifies the list of PK attributes...
        HashSet pki = new HashSet();
        // cenovnikDeviznoId is the only key attribute, so the update targets exactly one row by
        // its id.
        pki.add("cenovnikDeviznoId");

        // aggiornamento nella base dati...
        Response res = QueryUtil.updateTable(
                conn,
                pki,
                oldPersistentObject,
                persistentObject,
                "cenovnik_devizno",
                attribute2dbField,
                "Y",
                "N",
                false);

        // Same transaction handling as insertRecord: roll back on error, commit otherwise.
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    /**
     * Method invoked by the Form, after setting the new value in the current VO bean.
     * It can be used to perform some validations...
     * @param attributeName attribute name
     * @param oldValue old attribute value
     * @param newValue new atribute value
     * @return true if the new attribute value is valid, false otherwise
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // The typed text is never accepted as it stands. An empty value is refused. Any other
        // value triggers the lookup, which writes the real code, name and unit into the VO and the
        // visible fields itself. Example: typing "ab12" finds code "AB12", and the field then
        // shows "AB12".
        if (attributeName.equals("textArtikal")) {
            String novaVrednost = (String) newValue;
            if (novaVrednost == null || novaVrednost.length() == 0) {
                return false;
            }
            unesenaSifraArtikla((String) oldValue, (String) newValue);
            return false;
        }

        // A wholesale foreign-currency price must be present and non-zero. compareTo ignores
        // scale, so 0.00 is refused as well as 0. Negative values pass.
        if (attributeName.equals("vpCenaDev")) {
            if (newValue == null) {
                return false;
            }
            BigDecimal cena = (BigDecimal) newValue;
            if (cena.compareTo(new BigDecimal(0)) == 0) {
                return false;
            }
        }
        // The same null and zero rule applies to the retail foreign-currency price.
        if (attributeName.equals("mpCenaDev")) {
            if (newValue == null) {
                return false;
            }
            BigDecimal cena = (BigDecimal) newValue;
            if (cena.compareTo(new BigDecimal(0)) == 0) {
                return false;
            }
        }
        // Every other attribute is accepted without checks.
        return true;
    }

    /**
     * Method invoked to initialize a new value object with default values from the header.
     * @param persistentObject the new value object
     */
    public void createPersistentObject(ValueObject persistentObject) {

        // The header form supplies the object and country, so every new item belongs to the object
        // and country currently chosen in the header.
        CenovnikDeviznoVO vo = (CenovnikDeviznoVO) persistentObject;
        CenovnikDeviznoZaglavljeVO vodk = (CenovnikDeviznoZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

        vo.setObjektiStavkaId(vodk.getObjektiId());
        vo.setDrzaveId(vodk.getDrzaveId());
        vo.setObjektiStavkaNaziv(vodk.getObjektiNaziv());
        vo.setObjektiStavkaSifra(vodk.getObjektiSifra());
        // All three prices start at zero. validateControl refuses zero when the user edits either
        // price, so real values have to be typed in.
        vo.setVpCenaDev(BigDecimal.ZERO);
        vo.setMpCenaDev(BigDecimal.ZERO);
        vo.setDevPlanskaCena(BigDecimal.ZERO);
        // The price date defaults to the current moment, with the time of day included.
        vo.setDatum(getCurrentJavaSqlTimestamp());
    }

    /**
     * Helper method.
     * @return a java.sql.Date object, based on the current system date
     */
    public static java.sql.Date getCurrentJavaSqlDate() {
        // Built from the current system time in milliseconds.
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    /***
     * Helper method.
     * @return a java.sql.Timestamp object, based on the current system date
     */
    public static Timestamp getCurrentJavaSqlTimestamp() {
        java.util.Date today = new java.util.Date();
        return new Timestamp(today.getTime());
    }

    /**
     * Its name is passed to ArtikliSkracenoFrame in traziSifruArtikla as a callback. The body is
     * empty, so calls through that name change nothing here.
     */
    public void setPrimKeySifraArtikla(int iD) {
    }

    /**
     * Resolves typed text to one article with three case-insensitive exact-match queries, in
     * order: code, name, barcode. The first query that returns a row wins. Only that query's first
     * row is used, even if several articles share the name. If none matches, the lookup window
     * opens with the same text.
     */
    public void unesenaSifraArtikla(String staraSifra, String novaSifra) {
        CenovnikDeviznoVO stavkaVO =
                (CenovnikDeviznoVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        try {
            String query = "SELECT " +
                    "artikli.artikli_id," +
                    "artikli.sifra," +
                    "artikli.naziv," +
                    "artikli.jedinicamere1," +
                    "artikli.tarife_id " +
                    "FROM artikli " +
                    "WHERE upper(artikli.sifra) = upper(?)";

            // The text is bound as a parameter, and upper() on both sides makes "ab12" equal
            // "AB12".
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                stavkaVO.setArtikliId(rset.getInt(1));
                stavkaVO.setTextArtikal(rset.getString(2));
                stavkaVO.setNazivArtikla(rset.getString(3));
                stavkaVO.setJmerArtikla(rset.getString(4));


                // Refreshes the visible article fields and then checks for a duplicate price row.
                prikaziArtikal();

            } else {
                /* Ukoliko sifra nije unesena nego je umesto nje
                 * unesen naziv artikla. Proverava unos i na artikle i na barkodove.
                 */
                query = "SELECT " +
                        "artikli.artikli_id," +
                        "artikli.sifra," +
                        "artikli.naziv," +
                        "artikli.jedinicamere1," +
                        "artikli.tarife_id " +
                        "FROM artikli " +
                        "WHERE upper(artikli.naziv) = upper(?)";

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
                    // Ukoliko ni sifra ni naziv unos nije pronadjen u sifarniku artikala, proverava barkodove...
                    query = "SELECT " +
                            "artikli.artikli_id," +
                            "artikli.sifra," +
                            "artikli.naziv," +
                            "artikli.jedinicamere1," +
                            "artikli.tarife_id," +
                            "barkod.barkod_id " +
                            "FROM artikli,barkod " +
                            "WHERE artikli.artikli_id = barkod.artikli_id AND " +
                            "upper(barkod.barkod_id) = upper(?)";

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
                        // Ukoliko sifra ili naziv nisu pronadjeni otvara sifarnik...
                        traziSifruArtikla(novaSifra);
                    }
                }
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            // SQL errors are only printed, and the VO keeps whatever was set before the failure.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Pronalazi u kojoj tabeli i kom polju se nalazi uneti String.
     * Potom otvara frame za zadatu tabelu na zadato polje.
     */
    public void traziSifruArtikla(String sifra) {
        // Picks the table and field the lookup window should filter on, using substring searches.
        // tabela, polje and sifra are all passed to ArtikliSkracenoFrame below.
        String tabela = null;
        String polje = null;
        Integer ceoSifarnik = 0;

        // Ukoliko je prosledjen prazan String otvara ceo sifarnik...
        if (sifra.length() == 0) {
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
            ceoSifarnik = 1;
        } else {
            try {
                // Pronalazi da li uneti String postoji u sifri nekog artikla...
                String query = "SELECT "
                        + "artikli.artikli_id,"
                        + "artikli.sifra,"
                        + "artikli.naziv,"
                        + "artikli.jedinicamere1 " + "FROM artikli "
                        + "WHERE upper(artikli.sifra) ~~ upper(?)";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    tabela = "artikli";
                    polje = "sifra";
                } else {
                    // Uneti String ne postoji u sifri niti jednog artikla.
                    //Provera da li postoji u nazivu nekog artikla...
                    query = "SELECT "
                            + "artikli.artikli_id,"
                            + "artikli.sifra,"
                            + "artikli.naziv,"
                            + "artikli.jedinicamere1 "
                            + "FROM artikli "
                            + "WHERE upper(artikli.naziv) ~~ upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        tabela = "artikli";
                        polje = "naziv";
                        // Upper-cased before it is passed on as the filter text for a name search.
                        sifra = sifra.toUpperCase();
                    } else {
                        // Uneti String ne postoji u nazivu niti jednog artikla.
                        // Traziti barkod...
                        query = "SELECT "
                                + "artikli.artikli_id,"
                                + "artikli.sifra,"
                                + "artikli.naziv,"
                                + "artikli.jedinicamere1 "
                                + "FROM artikli, barkod "
                                + "WHERE artikli.artikli_id = barkod.artikli_id AND "
                                + "upper(barkod.barkod_id) ~~ upper(?)";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();
                        // A barcode substring match makes the window filter on barcode_id in the
                        // barcode table.
                        if (rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";
                        } else {
                            // Nothing matched anywhere, so the window opens on the full article
                            // list filtered by code with empty text.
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
        // Focus goes back to the article field before the lookup window opens.
        frame.getTextArtikal().requestFocus();

        // The two method names are the callbacks for the chosen article. odabranEnterArtikal
        // receives the selected article id.
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(CenovnikDeviznoDetaljFrameController.class, this, null, "setPrimKeySifraArtikla", "odabranEnterArtikal", sifra, tabela, polje);
        // A new display helper is created for each lookup, and it replaces the one
        // odabranEnterArtikal will close.
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Ažuriranje artikala");

    }

    /**
     * Callback from the lookup window with the chosen article id. The window is hidden first, then
     * the article's code, name and unit are loaded into the item VO.
     */
    public void odabranEnterArtikal(int iD) {
        psd.skloniPrikazSifarnik();
        try {
            Statement stmt = conn.createStatement();
            CenovnikDeviznoVO vo = (CenovnikDeviznoVO) frame.getFormStavkePanel().getVOModel().getValueObject();
            // iD is an int, so concatenating it yields a plain numeric condition.
            ResultSet rset = stmt.executeQuery("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id " + "FROM artikli " + "WHERE artikli.artikli_id = " + iD);
            if (rset.next()) {
                // If the id no longer exists, nothing is set and no duplicate check runs.
                vo.setArtikliId(iD);
                vo.setTextArtikal(rset.getString(2));
                vo.setNazivArtikla(rset.getString(3));
                vo.setJmerArtikla(rset.getString(4));
                prikaziArtikal();
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Copies the article fields from the item VO into the visible controls. Every successful
     * article resolution passes through here, so the duplicate check always follows.
     */
    private void prikaziArtikal() {
        CenovnikDeviznoVO stavkaVO = (CenovnikDeviznoVO) frame.getFormStavkePanel().getVOModel().getValueObject();

        frame.getTextArtikal().setValue(stavkaVO.getTextArtikal());
        frame.getNazivArtikal().setValue(stavkaVO.getNazivArtikla());
        frame.getJmerArtikal().setValue(stavkaVO.getJmerArtikla());

        proveraArtikla();
    }

    /**
     * Checks whether cenovnik_devizno already holds a row for the item's country, object and
     * article. If so, it switches the item form to read-only and brings that existing row into
     * view.
     */
    public void proveraArtikla() {
        try {
            // Reset first, so 0 means no duplicate was found on this check.
            stavkaCenovnikId = 0;
            CenovnikDeviznoZaglavljeVO zaglVO = (CenovnikDeviznoZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            CenovnikDeviznoVO stavkaVO = (CenovnikDeviznoVO) frame.getFormStavkePanel().getVOModel().getValueObject();

            // The match uses the item VO's country and object, which createPersistentObject copied
            // from the header, together with the resolved article id.
            String query = "SELECT "
                    + "cenovnik_devizno.cenovnik_devizno_id,"
                    + "cenovnik_devizno.objekti_id,"
                    + "cenovnik_devizno.artikli_id,"
                    + "objekti.objekti_sifra,"
                    + "objekti.naziv,"
                    + "artikli.sifra,"
                    + "artikli.naziv as naziv_artikla "
                    + "FROM cenovnik_devizno, objekti, artikli "
                    + "WHERE cenovnik_devizno.objekti_id = objekti.objekti_id AND "
                    + "cenovnik_devizno.artikli_id = artikli.artikli_id AND "
                    + "cenovnik_devizno.drzave_id = " + stavkaVO.getDrzaveId() + " AND "
                    + "cenovnik_devizno.objekti_id = " + stavkaVO.getObjektiStavkaId() + " AND "
                    + "cenovnik_devizno.artikli_id = " + stavkaVO.getArtikliId();
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {
                // The message shows the object code, the object name and the existing row id.
                OptionPane.showMessageDialog(null, "Artikal je unet\n" + "Objekat: " + rset.getString(4) + "\n" + "Naziv: " + rset.getString(5) + "\n" + "Id: " + rset.getString(1), "AisPmm (poruka)", JOptionPane.ERROR_MESSAGE);

                stavkaCenovnikId = rset.getInt(1);
                int cenovnikObjektiId = rset.getInt(2);
                int cenovnikArtikalId = rset.getInt(3);
                String sifraObjekta = rset.getString(4);
                String sifraArtikla = rset.getString(6);
                String nazivArtikla = rset.getString(7);

                frame.getTextArtikal().requestFocus();

                // Read-only mode keeps the user from saving a second row for the same country,
                // object and article.
                frame.getFormStavkePanel().setMode(Consts.READONLY);

                /****** Selektovanje pronadjene stavke u Gridu ******/
                int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                int selektujRed = -1;
                for (int i = 0; i < brojRedova; i++) {
                    Integer nasaoSifru =
                            (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                    if (stavkaCenovnikId == nasaoSifru) {
                        selektujRed = i;
                        break;
                    }
                }

                // Not in the grid: the object and article combos are pointed at the found row, its
                // id is passed to the frame, and the grid is reloaded from scratch.
                if (selektujRed == -1) {
                    /*** Selektovanje objekta u ComboBox-u ***/
                    int selektovano = -1;
                    int brojCombo = frame.getObjektCombo().getRowCount();
                    for (int i = 0; i < brojCombo; i++) {
                        // The first entry containing the object code is chosen. With code "1", an
                        // entry for code "10" listed earlier would be picked instead.
                        if (((String) frame.getObjektCombo().getValueAt(i)).indexOf(sifraObjekta) != -1) {
                            selektovano = i;
                            break;
                        }
                    }

                    if (selektovano != -1) {
                        frame.getObjektCombo().setSelectedIndex(selektovano);
                    }
                    /*************** **********************/

                    /*** Selektovanje artikla u ComboBox-u ***/
                    selektovano = -1;
                    brojCombo = frame.getArtikalCombo().getRowCount();
                    for (int i = 0; i < brojCombo; i++) {
                        // Article entries are matched by name, using the same first-substring
                        // rule.
                        if (((String) frame.getArtikalCombo().getValueAt(i)).indexOf(nazivArtikla) != -1) {
                            selektovano = i;
                            break;
                        }
                    }

                    if (selektovano != -1) {
                        frame.getArtikalCombo().setSelectedIndex(selektovano);
                    }
                    /*************** **********************/

                    frame.setId(stavkaCenovnikId);
                    frame.getGrid().clearData();
                    frame.getGrid().reloadData();
                } else {
                    // Found in the grid: the frame's id is cleared and the row is selected. The
                    // form is then reloaded, and loadData takes pk from that selected row.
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
