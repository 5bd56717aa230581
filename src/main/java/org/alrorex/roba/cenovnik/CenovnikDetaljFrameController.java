/*
 * Backs the detail form for one row of the cenovnik_opsti price table. It loads the row whose id
 * is selected in the frame's grid, inserts and updates it through QueryUtil, and ends each write
 * with a commit or rollback on the shared connection. Typing an article code triggers exact
 * lookups by code, name and barcode, in that order. If none match, a partial-match browse dialog
 * opens and is handed names of methods on this controller to call. Once an article is resolved,
 * proveraArtikla checks whether the same object already has a row for it and, if so, moves the
 * grid or filter combos to that row. The price calculation and tidy dialogs also call back here by
 * method name to write prices and refresh the grid.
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

import org.alrorex.VOObjekti.cenovnik.CenovnikOpstiGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikOpstiVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikOpstiZaglavljeVO;
import org.alrorex.VOObjekti.robadokumenta.KalkulacijaCenaCenovnikVO;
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

public class CenovnikDetaljFrameController extends FormController {

    /**
     * Owning frame; every grid, form, combo and text control this controller reads or writes is
     * reached through it.
     */
    private CenovnikFrame frame = null;

    /**
     * One connection taken when the controller is built and shared by every query here.
     * Transactions are ended only by the explicit commit and rollback calls in this class.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the row loadData reads. It is refreshed from the grid selection and set to the new id
     * after a successful insert, so with no grid selection the last value (initially 0) is reused.
     */
    private int pk;
    private SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private Rectangle bounds;
    private Form unosForma = null;
    private int negativnaZaliha = 0;
    private int vrstaObjekta = 0;
    /**
     * Id of an existing row found by proveraArtikla for the same object and article. It is reset
     * to 0 at the start of every check.
     */
    private int stavkaCenovnikId = 0;

    /**
     * Dialog displayer from the last call to traziSifruArtikla, srediCenovnik or kalkulacijaCena.
     * The callbacks close it through this field, so one of those methods must have run first.
     */
    private PrikazSifarnikaDokument psd;

    public CenovnikDetaljFrameController(CenovnikFrame frame) {
        this.frame = frame;
        // The item form panel is cached here; the methods below fetch it again from the frame each
        // time they need it.
        unosForma = frame.getFormStavkePanel();
    }

    /**
     * Builds a single-row query for pk and maps its columns onto CenovnikOpstiVO properties. Any
     * exception is turned into an ErrorResponse carrying only its message.
     */
    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            // citanje primarnog kljuca grida
            int red1 = frame.getGrid().getSelectedRow();
            // getSelectedRow gives -1 when nothing is selected; pk then keeps its previous value,
            // for example the id just assigned by insertRecord.
            if (red1 != -1) {
                CenovnikOpstiGridVO gridVO = (CenovnikOpstiGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(red1);
                pk = gridVO.getCenovnikId();
            }


            // The inner joins bring the object code and name and the article code, name and unit
            // along for display. A row whose object or article is missing from those tables yields
            // no result. pk is placed directly into the text, which is why the parameter list
            // passed below is empty.
            String sql = "SELECT " +
                    "cenovnik_opsti.cenovnik_id," +
                    "cenovnik_opsti.objekti_id,objekti.objekti_sifra,objekti.naziv as naziv_objekta," +
                    "cenovnik_opsti.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1," +
                    "cenovnik_opsti.vp_cena_dev,cenovnik_opsti.vp_cena," +
                    "cenovnik_opsti.mp_cena_dev,cenovnik_opsti.mp_cena," +
                    "cenovnik_opsti.datum_cene,cenovnik_opsti.dev_planska_cena,cenovnik_opsti.planska_cena," +
                    "cenovnik_opsti.cenadobavljaca,cenovnik_opsti.cenakostanja," +
                    "cenovnik_opsti.akciza_nabavka,cenovnik_opsti.akciza_prodaja " +
                    "FROM  cenovnik_opsti, objekti, artikli " +
                    "WHERE cenovnik_opsti.artikli_id = artikli.artikli_id AND cenovnik_opsti.objekti_id = objekti.objekti_id AND cenovnik_opsti.cenovnik_id = " + pk;

            // Keys must match CenovnikOpstiVO property names. The object name is aliased
            // naziv_objekta in the SELECT so it does not clash with artikli.naziv.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("cenovnikId", "cenovnik_opsti.cenovnik_id");
            attribute2dbField.put("objektiStavkaId", "cenovnik_opsti.objekti_id");
            attribute2dbField.put("objektiStavkaSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiStavkaNaziv", "naziv_objekta");            
            attribute2dbField.put("artikliId", "cenovnik_opsti.artikli_id");
            attribute2dbField.put("textArtikal", "artikli.sifra");
            attribute2dbField.put("nazivArtikla", "artikli.naziv");
            attribute2dbField.put("jmerArtikla", "artikli.jedinicamere1");
            attribute2dbField.put("vpCenaDev", "cenovnik_opsti.vp_cena_dev");
            attribute2dbField.put("vpCena", "cenovnik_opsti.vp_cena");
            attribute2dbField.put("mpCenaDev", "cenovnik_opsti.mp_cena_dev");
            attribute2dbField.put("mpCena", "cenovnik_opsti.mp_cena");
            attribute2dbField.put("datum", "cenovnik_opsti.datum_cene");
            attribute2dbField.put("devPlanskaCena", "cenovnik_opsti.dev_planska_cena");
            attribute2dbField.put("planskaCena", "cenovnik_opsti.planska_cena");
            attribute2dbField.put("cenadobavljaca", "cenovnik_opsti.cenadobavljaca");
            attribute2dbField.put("cenakostanja", "cenovnik_opsti.cenakostanja");
            attribute2dbField.put("akcizaNabavka", "cenovnik_opsti.akciza_nabavka");
            attribute2dbField.put("akcizaProdaja", "cenovnik_opsti.akciza_prodaja");

            // Returns the rows as CenovnikOpstiVO objects; the other flag arguments are passed
            // through as they are used elsewhere in this class.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, CenovnikOpstiVO.class, "Y", "N", false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    /**
     * Writes a new row, then reads back the generated id so the form and later loads can refer to
     * it.
     */
    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {

        Map attribute2dbField = new HashMap();
        CenovnikOpstiVO vo = (CenovnikOpstiVO) newPersistentObject;
        vo.setLokacijeId(0);

        // cenovnik_id is absent from this map, so the insert leaves it to the database; the value
        // is read back from the sequence below.
        attribute2dbField.put("objektiStavkaId", "objekti_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("vpCenaDev", "vp_cena_dev");
        attribute2dbField.put("vpCena", "vp_cena");
        attribute2dbField.put("datum", "datum_cene");
        attribute2dbField.put("mpCenaDev", "mp_cena_dev");
        attribute2dbField.put("mpCena", "mp_cena");
        attribute2dbField.put("devPlanskaCena", "dev_planska_cena");
        attribute2dbField.put("planskaCena", "planska_cena");
        attribute2dbField.put("cenadobavljaca", "cenadobavljaca");
        attribute2dbField.put("cenakostanja", "cenakostanja");
        attribute2dbField.put("akcizaNabavka", "akciza_nabavka");
        attribute2dbField.put("akcizaProdaja", "akciza_prodaja");

        Response res = QueryUtil.insertTable(conn,
                newPersistentObject,
                "cenovnik_opsti",
                attribute2dbField,
                "Y",
                "N",
                false);

        // On failure the transaction is rolled back and the error response is returned as it came
        // from QueryUtil.
        if (res.isError()) {
            conn.rollback();
        } else {

            // uzimanje poslednje sifre
            String query = "SELECT CURRVAL('cenovnik_opsti_cenovnik_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);

            if (rset.next()) {
                vo.setCenovnikId(rset.getInt(1));
            } else {
                return new ErrorResponse("Greska ocitavanja current value...");
            }

            // Keeping the new id in pk lets the next loadData reread the inserted row even when no
            // grid row is selected.
            pk = vo.getCenovnikId();

            conn.commit();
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
     * Updates the row identified by cenovnikId, then commits on success or rolls back on error.
     */
    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {

        Map attribute2dbField = new HashMap();
        attribute2dbField.put("cenovnikId", "cenovnik_id");
        attribute2dbField.put("objektiStavkaId", "objekti_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("vpCenaDev", "vp_cena_dev");
        attribute2dbField.put("vpCena", "vp_cena");
        attribute2dbField.put("datum", "datum_cene");
        attribute2dbField.put("mpCenaDev", "mp_cena_dev");
        attribute2dbField.put("mpCena", "mp_cena");
        attribute2dbField.put("devPlanskaCena", "dev_planska_cena");
        attribute2dbField.put("planskaCena", "planska_cena");
        attribute2dbField.put("cenadobavljaca", "cenadobavljaca");
        attribute2dbField.put("cenakostanja", "cenakostanja");
        attribute2dbField.put("akcizaNabavka", "akciza_nabavka");
        attribute2dbField.put("akcizaProdaja", "akciza_prodaja");


        // The attributes in this set form the WHERE condition of the update, so only the row with
        // the old object's cenovnikId is changed.
        HashSet kljucnaPolja = new HashSet();
        kljucnaPolja.add("cenovnikId");

        Response res = QueryUtil.updateTable(conn,
                kljucnaPolja,
                oldPersistentObject,
                persistentObject,
                "cenovnik_opsti",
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

    /**
     * Field-level validation. An article code is never accepted as typed; instead a non-empty
     * value starts the lookup, which fills the article fields itself.
     */
    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        // Both branches return false. When text is present, unesenaSifraArtikla has already
        // written the resolved code, name and unit into the value object and the text controls.
        if (attributeName.equals("textArtikal")) {
            String novaVrednost = (String) newValue;
            if (novaVrednost != null && novaVrednost.length() != 0) {
                // ako nije obrisano polje vrsi se pretraga artikla po upisanoj sifri
                unesenaSifraArtikla((String) oldValue, (String) newValue);
                return false;
            } else {
                // ako je obrisano polje za sifru artikala
                return false;
            }
        }

        // A missing or zero wholesale price is refused. compareTo ignores scale, so 0.00 counts as
        // zero here, whereas equals would treat it as different from 0.
        if (attributeName.equals("vpCena")) {
            if (newValue == null) return false;
            BigDecimal cena = (BigDecimal) newValue;
            if (cena.compareTo(new BigDecimal(0)) == 0) return false;
        }

        // The same rule holds for the retail price.
        if (attributeName.equals("mpCena")) {
            if (newValue == null) return false;
            BigDecimal cena = (BigDecimal) newValue;
            if (cena.compareTo(new BigDecimal(0)) == 0) return false;
        }


        return true;
    }

    /**
     * Seeds a new row: the object comes from the header form, the date is the current moment, and
     * every price and excise field starts at zero. The zero prices are only defaults; entering
     * zero into vpCena or mpCena later is refused by validateControl.
     */
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        CenovnikOpstiVO vo = (CenovnikOpstiVO) persistentObject;
        CenovnikOpstiZaglavljeVO vodk = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        vo.setObjektiStavkaId(vodk.getObjektiId());
        vo.setObjektiStavkaNaziv(vodk.getObjektiNaziv());
        vo.setObjektiStavkaSifra(vodk.getObjektiSifra());

        vo.setVpCena(BigDecimal.ZERO);
        vo.setMpCena(BigDecimal.ZERO);
        vo.setCenadobavljaca(BigDecimal.ZERO);
        vo.setCenakostanja(BigDecimal.ZERO);
        vo.setPlanskaCena(BigDecimal.ZERO);
        vo.setVpCenaDev(BigDecimal.ZERO);
        vo.setMpCenaDev(BigDecimal.ZERO);
        vo.setDevPlanskaCena(BigDecimal.ZERO);

        vo.setDatum(getCurrentJavaSqlTimestamp());

        vo.setAkcizaNabavka(BigDecimal.ZERO);
        vo.setAkcizaProdaja(BigDecimal.ZERO);
    }

    /**
     * Current time as a java.sql.Date, built from the same millisecond value as the timestamp
     * below.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    /**
     * Current time as a java.sql.Timestamp, used for datum_cene on new rows and on every price
     * change.
     */
    public static Timestamp getCurrentJavaSqlTimestamp() {
        java.util.Date today = new java.util.Date();
        return new Timestamp(today.getTime());
    }

    /**
     * Its name is passed as a callback to ArtikliSkracenoFrame; the body does nothing.
     */
    public void setPrimKeySifraArtikla(int iD) {
    }

    /**
     * Resolves typed text to one article with case-insensitive exact matches, first against the
     * code, then the name, then a barcode. The first hit fills the value object and calls
     * prikaziArtikal. For example, typing abc finds an article coded ABC because both sides are
     * uppercased. If all three miss, the text goes to the partial-match search.
     */
    public void unesenaSifraArtikla(String staraSifra, String novaSifra) {

        // The value object is taken once and filled directly; the visible controls are updated
        // afterwards by prikaziArtikal.
        CenovnikOpstiVO stavkaVO = (CenovnikOpstiVO) frame.getFormStavkePanel().getVOModel().getValueObject();

        try {
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id "
                    + "FROM artikli "
                    + "WHERE upper(artikli.sifra) = upper(?)";
            PreparedStatement stmt;

            stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();

            if (rset.next()) {
                stavkaVO.setArtikliId(rset.getInt(1));
                stavkaVO.setTextArtikal(rset.getString(2));
                stavkaVO.setNazivArtikla(rset.getString(3));
                stavkaVO.setJmerArtikla(rset.getString(4));
                // azuriranje textova iz pomocne tabele
                prikaziArtikal();
            } else {
                // trazi sifru u tabeli naziv artikla
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id "
                        + "FROM artikli "
                        + "WHERE upper(artikli.naziv) = upper(?)";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if (rset.next()) {
                    stavkaVO.setArtikliId(rset.getInt(1));
                    stavkaVO.setTextArtikal(rset.getString(2));
                    stavkaVO.setNazivArtikla(rset.getString(3));
                    stavkaVO.setJmerArtikla(rset.getString(4));
                    // azuriranje textova iz pomocne tabele
                    prikaziArtikal();
                } else {
                    // trazi u tabeli barkoda
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,barkod.barkod_id "
                            + "FROM artikli,barkod "
                            + "WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) = upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        stavkaVO.setArtikliId(rset.getInt(1));
                        stavkaVO.setTextArtikal(rset.getString(2));
                        stavkaVO.setNazivArtikla(rset.getString(3));
                        stavkaVO.setJmerArtikla(rset.getString(4));
                        // azuriranje textova iz pomocne tabele
                        prikaziArtikal();
                    } else {
                        // ako sifra nije nadjena ni u jednom upitu, trazi se po delimicno upisanoj sifri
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

    // pretraga artikla po delimicno upisanoj sifri
    public void traziSifruArtikla(String sifra) {

        String tabela = null;
        String polje = null;
        Integer ceoSifarnik = 0;

        // Empty input skips every query and opens the complete article list.
        if (sifra.length() == 0) {
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
            ceoSifarnik = 1; // znaci da treba da prikaze ceo sifrar artikala i odusta od pretrage
        } else {

            try {
                String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 "
                        + "FROM artikli "
                        + "WHERE upper(artikli.sifra) ~~ upper(?)";

                PreparedStatement stmt;

                stmt = conn.prepareStatement(query);
                // In PostgreSQL ~~ is LIKE. Wrapping the text in % matches it anywhere, so 12
                // matches codes such as A120 or 512.
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();

                if (rset.next()) {
                    tabela = "artikli";
                    polje = "sifra";
                } else {
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 "
                            + "FROM artikli "
                            + "WHERE upper(artikli.naziv) ~~ upper(?)";

                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();

                    if (rset.next()) {
                        tabela = "artikli";
                        polje = "naziv";
                        // Only the name branch uppercases the filter handed to the dialog. For
                        // example, 12 matching no code but a name containing 12 opens the dialog
                        // on artikli.naziv with filter 12.
                        sifra = sifra.toUpperCase();
                    } else {
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 "
                                + "FROM artikli, barkod "
                                + "WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) ~~ upper(?)";

                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();

                        if (rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";
                        } else {
                            // No partial match anywhere: the filter is cleared so the dialog shows
                            // every article by code.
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

        // vratiti fokus na pocetku na polje u koje se unose slova za pret
        frame.getTextArtikal().requestFocus();

        // The dialog receives this controller, the names of two methods on it, the filter text,
        // and the chosen table and column. odabranEnterArtikal takes the article id the dialog
        // reports.
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(CenovnikDetaljFrameController.class, this, null, "setPrimKeySifraArtikla", "odabranEnterArtikal", sifra, tabela, polje);

        // Stored so odabranEnterArtikal can close the dialog once an article is picked.
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Ažuriranje artikala");
    }

    /**
     * Callback from the browse dialog. It closes the dialog, loads the chosen article by id and
     * fills the form as the exact lookups do. An id with no article row leaves the form unchanged.
     */
    public void odabranEnterArtikal(int iD) {
        // skloniti sifarnik
        psd.skloniPrikazSifarnik();

        try {
            Statement stmt;
            stmt = conn.createStatement();
            CenovnikOpstiVO vo = (CenovnikOpstiVO) frame.getFormStavkePanel().getVOModel().getValueObject();

            ResultSet rset = stmt.executeQuery("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id "
                    + "FROM artikli "
                    + "WHERE artikli.artikli_id = " + iD);

            if (rset.next()) {
                vo.setArtikliId(iD);
                vo.setTextArtikal(rset.getString(2));
                vo.setNazivArtikla(rset.getString(3));
                vo.setJmerArtikla(rset.getString(4));
                // azuriranje textova iz pomocne tabele
                prikaziArtikal();
            }

            rset.close();
            stmt.close();

        } // kraj try-a
        catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Copies the resolved article from the value object into the three visible controls before
     * checking for a duplicate row. This way the form shows the article even when the check below
     * switches the panel to read-only.
     */
    private void prikaziArtikal() {
        CenovnikOpstiVO stavkaVO = (CenovnikOpstiVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        frame.getTextArtikal().setValue(stavkaVO.getTextArtikal());
        frame.getNazivArtikal().setValue(stavkaVO.getNazivArtikla());
        frame.getJmerArtikal().setValue(stavkaVO.getJmerArtikla());

        // provera artikla da li je vec unesen na dokument
        proveraArtikla();
    }

    /**
     * Looks for an existing row with the same object and article as the form. If there is none,
     * nothing changes. If one exists, it shows a message, sets the item form read-only and moves
     * to that row. The commit in finally ends the read transaction whether or not the query fails.
     */
    public void proveraArtikla() {

        try {
            // Cleared first so a check that finds nothing does not leave the id from an earlier
            // match.
            stavkaCenovnikId = 0;
            CenovnikOpstiVO stavkaVO = (CenovnikOpstiVO) frame.getFormStavkePanel().getVOModel().getValueObject();
            String query = "SELECT cenovnik_opsti.cenovnik_id,cenovnik_opsti.objekti_id,cenovnik_opsti.artikli_id,objekti.objekti_sifra,objekti.naziv,artikli.sifra,artikli.naziv as naziv_artikla "
                    + "FROM cenovnik_opsti, objekti, artikli "
                    + "WHERE cenovnik_opsti.objekti_id = objekti.objekti_id AND cenovnik_opsti.artikli_id = artikli.artikli_id AND cenovnik_opsti.objekti_id = " + stavkaVO.getObjektiStavkaId() + " AND cenovnik_opsti.artikli_id = " + stavkaVO.getArtikliId();

            Statement stmt;
            stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(query);

            if (rset.next()) {
                // artikal je vec unet u cenovnik za ovaj objekat
                OptionPane.showMessageDialog(null, "Artikal je unet"
                        + "\nObjekat: " + rset.getString(4)
                        + "\nNaziv: " + rset.getString(5)
                        + "\nId: " + rset.getString(1), "AisPmm (poruka)", JOptionPane.ERROR_MESSAGE);

                // uzimanje vrednosti na osnovu kojih ce se selektovati u comboboxu
                stavkaCenovnikId = rset.getInt(1);
                int iObjekti = rset.getInt(2);
                int iArtikli = rset.getInt(3);
                String sifraObjekta = rset.getString(4);
                String sifraArtikla = rset.getString(6);
                String nazivArtikla = rset.getString(7);

                // selektovati odgovarajuce sifre artikala i objekata
                int selektovano;

                frame.getTextArtikal().requestFocus();
                // Putting the form in read-only mode abandons the insert or edit in progress, so a
                // second row for the same object and article is not saved from here.
                frame.getFormStavkePanel().setMode(Consts.READONLY);

                // selektovati treba pravi red u gridu 
                // tako sto ce se uporedjivati stavkeId unete stavke
                // sa stavkeId reda u gridu, tako ce se naci stvarni
                // red i selektovati
                int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                int nasaoSifru;
                int selektovanRed = -1;
                for (int i = 0; i < brojRedova; i++) {
                    nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                    if (stavkaCenovnikId == nasaoSifru) {
                        selektovanRed = i;
                        break;
                    }
                }

                // The row is not among the loaded grid rows. The object and article filter combos
                // are set to match it and the grid is reloaded.
                if (selektovanRed == -1) {
                    // ako grid ne sadrzi stavku, selektuju se objekat i artikal u combo boxovima i grid se ponovo ucitava
                    selektovano = -1;
                    int brojObjekata = frame.getObjektCombo().getRowCount();

                    for (int i = 0; i < brojObjekata; i++) {

                        // The match is by substring, so the first entry whose text contains the
                        // object code is chosen. For example, code 1 selects an entry containing
                        // 10 if that entry comes first. When nothing matches, the combo is left as
                        // it was.
                        if (frame.getObjektCombo().getValueAt(i).indexOf(sifraObjekta) != -1) {

                            // selektovan objekat
                            selektovano = i;
                            break;
                        }
                    }
                    if (selektovano != -1) {
                        frame.getObjektCombo().setSelectedIndex(selektovano);
                    }

                    // oazuriranje artikala combo box
                    selektovano = -1;
                    int brojArtikala = frame.getArtikalCombo().getRowCount();

                    for (int i = 0; i < brojArtikala; i++) {

                        // Articles are matched the same way, by the article name from column 7 of
                        // the query rather than by code.
                        if (frame.getArtikalCombo().getValueAt(i).indexOf(nazivArtikla) != -1) {
                            // selektovan artikal
                            selektovano = i;
                            break;
                        }
                    }
                    if (selektovano != -1) {
                        frame.getArtikalCombo().setSelectedIndex(selektovano);
                    }


                    // The found id is handed to the frame before the reload; the branch that finds
                    // the row already in the grid hands it 0 instead.
                    frame.setId(stavkaCenovnikId);
                    frame.getGrid().clearData();
                    frame.getGrid().reloadData();
                } else {

                    frame.setId(0);
                    // Selecting the row, binding the form to the grid and then reloading makes
                    // loadData read that row's id from the selection.
                    frame.getGrid().setRowSelectionInterval(selektovanRed, selektovanRed);
                    frame.poveziSaGrid();
                    frame.getFormStavkePanel().reload();

                }

            }
            rset.close();
            stmt.close();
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
     * Opens the tidy dialog for the header's object and proizvodjaci id, passing osveziStavke as
     * the method to call when it finishes.
     */
    public void srediCenovnik() {

        CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        
        SrediCenovnikPanel topis = new SrediCenovnikPanel(CenovnikDetaljFrameController.class, this, "osveziStavke", vo.getObjektiId(), vo.getProizvodjaciId());

        psd = new PrikazSifarnikaDokument();
        psd.prikazSredinaDialog(topis, "Sredi cenovnik");


    }

    /**
     * Drops and refetches all grid rows; used as the callback from the tidy dialog.
     */
    public void osveziStavke() {
        frame.getGrid().clearData();
        frame.getGrid().reloadData();
    }

    /**
     * Opens the price calculation dialog for the header's subject and the current row's object and
     * article. Its two callbacks write either this row only or every row of the same object type.
     */
    public void kalkulacijaCena() {

        CenovnikOpstiVO vo = (CenovnikOpstiVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        CenovnikOpstiZaglavljeVO voZagl = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

        KalkulacijaCenaCenovnik kalkc = new KalkulacijaCenaCenovnik(voZagl.getSubjektiId(), vo.getObjektiStavkaId(), vo.getArtikliId(), CenovnikDetaljFrameController.class, this, "promenaCena", "promenaCenaObjekti");

        psd = new PrikazSifarnikaDokument();
        psd.prikazSredinaDialog(kalkc, "Kalkulacija cena: ");
    }

    /**
     * Callback from the calculation dialog. It writes the new wholesale and retail prices and
     * today's timestamp to the current row only. The selected grid row is then updated in place
     * instead of reloaded.
     */
    public void promenaCena(KalkulacijaCenaCenovnikVO voCena) {
        try {
            psd.skloniPrikazSifarnik();

            CenovnikOpstiVO vo = (CenovnikOpstiVO) frame.getFormStavkePanel().getVOModel().getValueObject();

            PreparedStatement stmt;

            // The update is committed on the connection right after it executes.
            stmt = conn.prepareStatement("update cenovnik_opsti set "
                    + "vp_cena = ?, mp_cena = ?, datum_cene = ? where cenovnik_opsti.cenovnik_id = ?");

            stmt.setBigDecimal(1, voCena.getVpCena());
            stmt.setBigDecimal(2, voCena.getMpCena());
            stmt.setTimestamp(3, getCurrentJavaSqlTimestamp());
            stmt.setInt(4, vo.getCenovnikId());

            stmt.execute();
            conn.commit();

            stmt.close();

            // osnvežavanje grida za selektovani red
            int red = frame.getGrid().getSelectedRow();
            // Column 6 takes the wholesale price, column 7 the retail price and column 9 the date,
            // matching the grid layout the model uses.
            frame.getGrid().getVOListTableModel().setValueAt(voCena.getVpCena(), red, 6);
            frame.getGrid().getVOListTableModel().setValueAt(voCena.getMpCena(), red, 7);
            frame.getGrid().getVOListTableModel().setValueAt(getCurrentJavaSqlTimestamp(), red, 9);

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Callback that applies one price pair to the current article in every object whose vrsta
     * equals the given value. For example, vrsta 2 and article 15 set the same prices on each
     * cenovnik_opsti row for article 15 in objects of vrsta 2.
     */
    public void promenaCenaObjekti(KalkulacijaCenaCenovnikVO voCena, int vrsta) {

        try {
            psd.skloniPrikazSifarnik();

            CenovnikOpstiVO vo = (CenovnikOpstiVO) frame.getFormStavkePanel().getVOModel().getValueObject();

            PreparedStatement stmt;

            // UPDATE ... FROM is PostgreSQL's joined-update form; the join to objekti limits the
            // rows by object type. vrsta is placed in the text, while the article id is bound.
            stmt = conn.prepareStatement("update cenovnik_opsti set "
                    + "vp_cena = ?, mp_cena = ?, datum_cene = ? FROM objekti where cenovnik_opsti.objekti_id = objekti.objekti_id "
                    + "AND objekti.vrsta = " + vrsta + " AND cenovnik_opsti.artikli_id = ?");

            stmt.setBigDecimal(1, voCena.getVpCena());
            stmt.setBigDecimal(2, voCena.getMpCena());
            stmt.setTimestamp(3, getCurrentJavaSqlTimestamp());
            stmt.setInt(4, vo.getArtikliId());

            stmt.execute();
            conn.commit();

            stmt.close();

            // moglo bi se uraditi da se rucno setuje svaka promena u voListTableModel
            // ali ova procedura kraci kod
            frame.getGrid().clearData();
            frame.getGrid().reloadData();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

    }
}
