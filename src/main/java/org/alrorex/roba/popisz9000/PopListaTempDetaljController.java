/*
 * Loads, inserts and updates one popis_tran_all entry of the inventory document held in the
 * frame's header form, and fills an entry from an article chosen by typed text. loadData takes the
 * entry id from the selected grid row, or keeps the previous pk when no row is selected; each
 * completed load refreshes the per-article grid. Text typed in the article code field goes through
 * validateControl to unesenaSifraArtikla, which tries exact matches and otherwise falls back to
 * traziSifruArtikla and the article lookup window. The window calls back odabranEnterArtikal, and
 * both paths end in postaviArtikal, which fills the article, tariff, stock and stock price.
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

import org.alrorex.VOObjekti.popis.PopListaGridVO;
import org.alrorex.VOObjekti.popis.PopListaVO;
import org.alrorex.VOObjekti.popis.PopisDokVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;

/**
 * Form controller of one counted entry (popis_tran_all) of the inventory document in the header:
 * finds the article by code, name or barcode, fills its stock and stock price on the document
 * date, and saves the entry.
 */
public class PopListaTempDetaljController extends FormController {

    private PopisnaListaTemp frame = null;
    /**
     * The connection is taken once and used for every query, insert and update; insertRecord and
     * updateRecord commit or roll back on it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Holds the lookup window opened by traziSifruArtikla so that odabranEnterArtikal can close
     * it; it is null until that window has been shown once.
     */
    private PrikazSifarnikaDokument psd;
    /**
     * Id of the entry shown in the form; kept after an insert so the next load finds the new row.
     */
    private int pk;

    public PopListaTempDetaljController(PopisnaListaTemp frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            int row = frame.getGridStavke().getSelectedRow();
            // With no grid row selected, pk keeps its last value, such as the id set by
            // insertRecord; it starts at 0, which finds no row.
            if (row != -1) {
                PopListaGridVO gridVO = (PopListaGridVO) frame.getGridStavke().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getPopisTranAllId();
            }
            // The inner joins with artikli and tarife mean that an entry whose article or tariff
            // row is missing is not found.
            String sql = "SELECT popis_tran_all.popis_tran_all_id,popis_tran_all.regal,popis_tran_all.artikli_id,artikli.sifra,artikli.naziv,"
                    + "artikli.jedinicamere1,popis_tran_all.kolicina,popis_tran_all.zaliha,popis_tran_all.cena,popis_tran_all.tarife_id,tarife.tarifestopa "
                    + "FROM popis_tran_all, artikli, tarife WHERE popis_tran_all.artikli_id = artikli.artikli_id "
                    + "AND popis_tran_all.tarife_id = tarife.tarife_id AND popis_tran_all.popis_tran_all_id = ?";
            ArrayList values = new ArrayList();
            values.add(new Integer(pk));
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("popisTranAllId", "popis_tran_all.popis_tran_all_id");
            attribute2dbField.put("regal", "popis_tran_all.regal");
            attribute2dbField.put("artikliId", "popis_tran_all.artikli_id");
            attribute2dbField.put("sifraArtikla", "artikli.sifra");
            attribute2dbField.put("nazivArtikla", "artikli.naziv");
            attribute2dbField.put("jmer", "artikli.jedinicamere1");
            attribute2dbField.put("kolicina", "popis_tran_all.kolicina");
            attribute2dbField.put("zaliha", "popis_tran_all.zaliha");
            attribute2dbField.put("cena", "popis_tran_all.cena");
            attribute2dbField.put("tarifeId", "popis_tran_all.tarife_id");
            attribute2dbField.put("tarifeStopa", "tarife.tarifestopa");
            return QueryUtil.getQuery(conn, sql, values, attribute2dbField, PopListaVO.class, "Y", "N", true);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // The grid of single counts follows the article shown in the form.
        frame.getGridArtikal().clearData();
        frame.getGridArtikal().reloadData();
    }

    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        PopListaVO vo = (PopListaVO) newPersistentObject;
        // The header must hold a saved document, because setInt unboxes its id as well as the
        // entry's article and tariff ids.
        PopisDokVO dok = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
        PreparedStatement stmt = null;
        try {
            // The same columns as the import of a device file (PopArtikalGridController).
            stmt = conn.prepareStatement("insert into popis_tran_all(popis_dok_id,artikli_id,kolicina,cena,regal,zaliha,korisnik,tarife_id) values(?,?,?,?,?,?,?,?)");
            stmt.setInt(1, dok.getPopisDokId());
            stmt.setInt(2, vo.getArtikliId());
            stmt.setBigDecimal(3, vo.getKolicina());
            stmt.setBigDecimal(4, vo.getCena());
            stmt.setString(5, vo.getRegal());
            stmt.setBigDecimal(6, vo.getZaliha());
            stmt.setInt(7, Konekcija.uzmiIdReferenta());
            stmt.setInt(8, vo.getTarifeId());
            stmt.execute();

            Statement stmtcur = conn.createStatement();
            // CURRVAL returns the value the sequence last gave out in this session, so on this
            // connection it reads the id the insert just drew, before the commit.
            ResultSet rset = stmtcur.executeQuery("SELECT CURRVAL('popis_tran_all_popis_tran_all_id_seq')");
            if (rset.next()) {
                vo.setPopisTranAllId(rset.getInt(1));
                // loadData reuses pk only when no grid row is selected, so after an insert with no
                // selection the reload shows the new row.
                pk = vo.getPopisTranAllId();
            }
            rset.close();
            stmtcur.close();
            // The commit comes after the id is read, so the insert and its id belong to one
            // transaction; a failure rolls the insert back.
            conn.commit();
            return new VOResponse(vo);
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
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        // Keys are PopListaVO attributes and values are unqualified popis_tran_all columns. Code,
        // name, unit and tax rate are left out because they come from other tables, so only these
        // columns are written.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("popisTranAllId", "popis_tran_all_id");
        attribute2dbField.put("regal", "regal");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("kolicina", "kolicina");
        attribute2dbField.put("zaliha", "zaliha");
        attribute2dbField.put("cena", "cena");
        attribute2dbField.put("tarifeId", "tarife_id");

        // popisTranAllId is the only key, and it is used to find the row to update.
        HashSet pki = new HashSet();
        pki.add("popisTranAllId");
        Response res = QueryUtil.updateTable(conn, pki,
                oldPersistentObject,
                persistentObject,
                "popis_tran_all",
                attribute2dbField,
                "Y",
                "N",
                true);
        // updateTable reports failures in its Response, so the transaction is ended here according
        // to that outcome.
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // The typed text never stays as it is: the lookup writes the article's code, name and
        // prices into the form itself.
        if (attributeName.equals("sifraArtikla")) {
            String novaVrednost = (String) newValue;
            // Null or empty text skips the lookup, and the false below still rejects it.
            if (novaVrednost != null && novaVrednost.length() != 0) {
                unesenaSifraArtikla(novaVrednost);
            }
            return false;
        }
        return true;
    }

    // poziva se po imenu iz sifarnika artikala
    public void setPrimKeySifraArtikla(int iD) {
    }

    /**
     * The text is tried as an exact code, then as an exact name, then as an exact barcode; with
     * no match the article lookup window opens.
     */
    public void unesenaSifraArtikla(String novaSifra) {
        try {
            // Each step compares upper-cased text, so matching ignores case. Only the first row
            // found is used, and with no ORDER BY that is whichever row the database returns
            // first.
            String query = "SELECT artikli.artikli_id FROM artikli WHERE upper(artikli.sifra) = upper(?)";
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                postaviArtikal(rset.getInt(1));
            } else {
                query = "SELECT artikli.artikli_id FROM artikli WHERE upper(artikli.naziv) = upper(?)";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if (rset.next()) {
                    postaviArtikal(rset.getInt(1));
                } else {
                    // Last exact try: the text as a barcode value, mapped to its article through
                    // the barkod table.
                    query = "SELECT artikli.artikli_id FROM artikli,barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) = upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        postaviArtikal(rset.getInt(1));
                    } else {
                        // Nothing matched exactly, so the lookup window opens filtered by a
                        // partial match.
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
     * Opens the article lookup window filtered by the first field that partly matches the text:
     * code, name, barcode; with empty text or no match, on the whole list.
     */
    public void traziSifruArtikla(String sifra) {
        // The defaults filter the artikli list by code, and they stay as they are when the code
        // query finds a partial match.
        String tabela = "artikli";
        String polje = "sifra";
        if (sifra.length() != 0) {
            try {
                // ~~ is PostgreSQL LIKE, and the text is wrapped in % on both sides, so "abc"
                // matches any code containing it, in any case.
                String query = "SELECT artikli.artikli_id FROM artikli WHERE upper(artikli.sifra) ~~ upper(?)";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();
                if (!rset.next()) {
                    query = "SELECT artikli.artikli_id FROM artikli WHERE upper(artikli.naziv) ~~ upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        polje = "naziv";
                        // In the name case the filter text is handed on upper-cased; in the code
                        // and barcode cases it is passed as typed.
                        sifra = sifra.toUpperCase();
                    } else {
                        query = "SELECT artikli.artikli_id FROM artikli, barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) ~~ upper(?)";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();
                        if (rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";
                        } else {
                            // An empty filter is handed on, the same as for empty input.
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
        frame.getTextArtikal().requestFocus();
        // The lookup window calls this controller back by method name.
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(PopListaTempDetaljController.class, this, null, "setPrimKeySifraArtikla", "odabranEnterArtikal", sifra, tabela, polje);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Ažuriranje artikala");
    }

    public void odabranEnterArtikal(int iD) {
        // This relies on psd having been set by traziSifruArtikla; the window is closed before the
        // form is filled.
        psd.skloniPrikazSifarnik();
        postaviArtikal(iD);
    }

    /**
     * Writes the article, its tariff, and its stock and stock price for the document's object on
     * the document date into the form, then moves on to the quantity.
     */
    private void postaviArtikal(int idArtikla) {
        // The form's current value object is changed in place, and the same values are then
        // written into the input controls so that they show.
        PopListaVO vo = (PopListaVO) frame.getFormPanel().getVOModel().getValueObject();
        PopisDokVO dok = (PopisDokVO) frame.getOdluka().getVOModel().getValueObject();
        try {
            // An article without a matching tariff row gives no result, so the form keeps its
            // previous article values.
            PreparedStatement stmt = conn.prepareStatement("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,tarife.tarifestopa "
                    + "FROM artikli, tarife WHERE artikli.tarife_id = tarife.tarife_id AND artikli.artikli_id = ?");
            stmt.setInt(1, idArtikla);
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                vo.setArtikliId(rset.getInt(1));
                vo.setSifraArtikla(rset.getString(2));
                vo.setNazivArtikla(rset.getString(3));
                vo.setJmer(rset.getString(4));
                vo.setTarifeId(rset.getInt(5));
                vo.setTarifeStopa(rset.getBigDecimal(6));
            }
            rset.close();
            stmt.close();

            // stanja_cene_popis takes the article, the document's object and the document date,
            // and returns stock and stock price; if it returns no row, the previous values stay.
            stmt = conn.prepareStatement("SELECT e_stanje,e_cenazaliha FROM stanja_cene_popis(?,?,?)");
            stmt.setInt(1, idArtikla);
            stmt.setInt(2, dok.getObjektiId());
            stmt.setDate(3, dok.getDatum());
            rset = stmt.executeQuery();
            if (rset.next()) {
                vo.setZaliha(rset.getBigDecimal(1));
                vo.setCena(rset.getBigDecimal(2));
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Even after a failed query, the controls are filled from whatever the value object holds.
        frame.getTextArtikal().setValue(vo.getSifraArtikla());
        frame.getNazivArtikal().setValue(vo.getNazivArtikla());
        frame.getJmerArtikal().setValue(vo.getJmer());
        frame.getTarifeId().setValue(vo.getTarifeId());
        frame.getTarifeStopa().setValue(vo.getTarifeStopa());
        frame.getZaliha().setValue(vo.getZaliha());
        frame.getCena().setValue(vo.getCena());
        // The per-article grid is reloaded for the new article, and focus moves to the quantity
        // field so the count can be typed next.
        frame.getGridArtikal().clearData();
        frame.getGridArtikal().reloadData();
        frame.getKolicina().requestFocus();
    }
}
