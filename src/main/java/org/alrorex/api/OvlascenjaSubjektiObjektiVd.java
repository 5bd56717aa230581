package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Ovlascenja referenta: za koliko subjekata (referenti_subjekti) i objekata (referenti_objekti)
 * je vezan referent korisnika (referenti.naziv = korisnik). Ekrani sa 0 nude sve subjekte,
 * odnosno objekte, a inace samo one vezane za referenta.
 */
public class OvlascenjaSubjektiObjektiVd {

    private OvlascenjaSubjektiObjektiVd() {
    }

    /** Broj subjekata vezanih za referenta korisnika. */
    public static int brojReferentSubjekt(String korisnik) {
        // A user with no row in referenti also counts 0, the same as a referent with no links, so
        // such a user is offered everything.
        return prebroj("SELECT count(*) FROM referenti_subjekti, referenti "
                + "WHERE referenti_subjekti.referenti_id = referenti.referenti_id "
                + "AND referenti.naziv = ?", korisnik);
    }

    /** Broj objekata vezanih za referenta korisnika. */
    public static int brojReferentObjekt(String korisnik) {
        return prebroj("SELECT count(*) FROM referenti_objekti, referenti "
                + "WHERE referenti_objekti.referenti_id = referenti.referenti_id "
                + "AND referenti.naziv = ?", korisnik);
    }

    /**
     * Returns 0 when no row comes back or the query fails, since the SQLException is only logged.
     * The statement is closed here; the connection is not.
     */
    private static int prebroj(String upit, String korisnik) {
        int broj = 0;
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            try {
                stmt.setString(1, korisnik);
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    broj = rset.getInt(1);
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(OvlascenjaSubjektiObjektiVd.class.getName()).log(Level.SEVERE, null, ex);
        }
        return broj;
    }
}
