/*
 * Supplies the items of a subjects combo narrowed to one user. loadData first passes the user set
 * through setKorisnik to OvlascenjaSubjektiObjektiVd.brojReferentSubjekt. When the answer is not
 * 0, it lists only the subjects joined through referenti_subjekti to the referent whose naziv
 * equals that user; otherwise it lists every subject. Either way the rows are ordered by
 * kratak_naziv, mapped to SubjektiLookupVO and returned as one list, or as an error response on an
 * SQL failure.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.SubjektiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a subjekata suzene na korisnika: kada je referent korisnika vezan za subjekte
 * (referenti_subjekti), samo ti subjekti, a inace svi, slozeni po nazivu (SubjektiLookupVO:
 * subjektiId, subjektiSifra, kratakNaziv, mesto, sifraVeza). Korisnik se zadaje sa setKorisnik.
 */
public class SubjektReferentComboDataLocator extends ItemsDataLocator {
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Read anew on each loadData call, so setKorisnik must run before the combo loads; until then
     * it is an empty string.
     */
    private String korisnik = "";

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            String upit;
            // This one flag both picks the query text and decides whether the placeholder is
            // bound, so the two steps cannot disagree.
            boolean poKorisniku = OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(korisnik) != 0;
            if (poKorisniku) {
                upit = "SELECT subjekti.subjekti_id, subjekti.subjekti_sifra, subjekti.kratak_naziv, subjekti.mesto, subjekti.sifra_veza "
                        + "FROM subjekti, referenti_subjekti, referenti "
                        + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                        + "AND referenti_subjekti.referenti_id = referenti.referenti_id "
                        + "AND referenti.naziv = ? "
                        + "ORDER BY subjekti.kratak_naziv";
            } else {
                upit = "SELECT subjekti.subjekti_id, subjekti.subjekti_sifra, subjekti.kratak_naziv, subjekti.mesto, subjekti.sifra_veza "
                        + "FROM subjekti "
                        + "ORDER BY subjekti.kratak_naziv";
            }
            stmt = conn.prepareStatement(upit);
            // Only the narrowed query has a ? placeholder; binding a parameter on the full query
            // would throw an SQLException.
            if (poKorisniku) {
                stmt.setString(1, korisnik);
            }
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            // A subject linked to the referent through more than one referenti_subjekti row
            // appears once per link, since the join has no DISTINCT.
            while (rset.next()) {
                SubjektiLookupVO vo = new SubjektiLookupVO();
                vo.setSubjektiId(rset.getInt(1));
                vo.setSubjektiSifra(rset.getString(2));
                vo.setKratakNaziv(rset.getString(3));
                vo.setMesto(rset.getString(4));
                vo.setSifraVeza(rset.getString(5));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(SubjektReferentComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * Only stores the name; nothing changes until loadData is called again.
     */
    public void setKorisnik(String korisnik) {
        this.korisnik = korisnik;
    }
}
