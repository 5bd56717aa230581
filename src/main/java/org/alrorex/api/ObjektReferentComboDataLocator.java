/*
 * Supplies OpenSwing combo items for the objects of one subject, optionally narrowed to the
 * objects linked to the user's referent. Before loading, the caller sets the subject with
 * setSubjekt and the user name with setKorisnik. loadData first passes that name to
 * OvlascenjaSubjektiObjektiVd.brojReferentObjekt and chooses one of two queries from the result.
 * It binds the extra user parameter only for the narrowed query.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ObjektiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a objekata subjekta (setSubjekt) suzene na korisnika (setKorisnik): kada je
 * referent korisnika vezan za objekte (referenti_objekti), samo ti objekti subjekta, a inace
 * svi objekti subjekta, slozeni po sifri (ObjektiLookupVO: objektiId, objektiSifra, objektiNaziv).
 */
public class ObjektReferentComboDataLocator extends ItemsDataLocator {
    /**
     * Taken once, when the locator is created; every later load reuses this connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int idSubjekt;
    /**
     * Empty until setKorisnik is called; the empty name is still passed to brojReferentObjekt.
     */
    private String korisnik = "";

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            String upit;
            // Any non-zero result chooses the narrowed query; zero falls back to all objects of
            // the subject.
            boolean poKorisniku = OvlascenjaSubjektiObjektiVd.brojReferentObjekt(korisnik) != 0;
            if (poKorisniku) {
                // Joins referenti_objekti and referenti so that only objects linked to the
                // referent whose naziv equals the user name are kept.
                upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                        + "FROM objekti, profitni_centri, referenti_objekti, referenti "
                        + "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                        + "AND profitni_centri.subjekti_id = ? "
                        + "AND referenti_objekti.objekti_id = objekti.objekti_id "
                        + "AND referenti_objekti.referenti_id = referenti.referenti_id "
                        + "AND referenti.naziv = ? "
                        + "ORDER BY objekti.objekti_sifra";
            } else {
                upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                        + "FROM objekti, profitni_centri "
                        + "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                        + "AND profitni_centri.subjekti_id = ? "
                        + "ORDER BY objekti.objekti_sifra";
            }
            stmt = conn.prepareStatement(upit);
            stmt.setInt(1, idSubjekt);
            // Only the narrowed query has a second placeholder, so the name is bound only in that
            // case; binding it for the other query would fail because that query has just one
            // placeholder.
            if (poKorisniku) {
                stmt.setString(2, korisnik);
            }
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                ObjektiLookupVO vo = new ObjektiLookupVO();
                vo.setObjektiId(rset.getInt(1));
                vo.setObjektiSifra(rset.getInt(2));
                vo.setObjektiNaziv(rset.getString(3));
                // No vrsta column is selected, so objektiVrsta is not set on these items.
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(ObjektReferentComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            // A failure while closing the statement is ignored so that the response already chosen
            // is still returned.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    public void setSubjekt(int subjekt) {
        idSubjekt = subjekt;
    }

    public void setKorisnik(String korisnik) {
        this.korisnik = korisnik;
    }
}
