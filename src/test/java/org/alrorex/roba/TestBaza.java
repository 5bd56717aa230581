package org.alrorex.roba;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.alrorex.api.Konekcija;

/**
 * Test helper: inserts the rows a test needs through the program's own connection and commits
 * them. Each call makes new rows, so tests don't see each other's data when they filter by
 * the subject, object or article they made.
 */
public final class TestBaza {

    private TestBaza() {
    }

    public static Connection veza() {
        // upisi commits through a second veza() call, so it relies on every call giving the same
        // connection.
        return Konekcija.uzmiKonekciju();
    }

    /** A connection of its own (alrorex.properties): sees only what the program has committed. */
    public static Connection drugaVeza() throws SQLException {
        // A new connection on each call; the caller closes it.
        return DriverManager.getConnection(Konekcija.uzmiUrl(), Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
    }

    /** Runs an INSERT ... RETURNING (or any one-value query) with parameters, commits, returns the int. */
    public static int upisi(String sql, Object... vrednosti) throws SQLException {
        PreparedStatement stmt = veza().prepareStatement(sql);
        try {
            for (int i = 0; i < vrednosti.length; i++) {
                stmt.setObject(i + 1, vrednosti[i]);
            }
            ResultSet rs = stmt.executeQuery();
            // A query with no row gives 0.
            int id = rs.next() ? rs.getInt(1) : 0;
            // The commit follows a successful query only. A failing statement throws first, and no
            // rollback is done here.
            veza().commit();
            return id;
        } finally {
            stmt.close();
        }
    }

    /** A subject (company); returns subjekti_id. */
    public static int subjekt(String naziv) throws SQLException {
        // naziv serves as code, name and short name, so it must be unique where those columns are.
        return upisi("INSERT INTO subjekti (subjekti_sifra, naziv, kratak_naziv, mesto) VALUES (?, ?, ?, 'Beograd') RETURNING subjekti_id",
                naziv, naziv, naziv);
    }

    /** An object (shop / warehouse) of the subject, under a new profit centre; returns objekti_id. */
    public static int objekt(int subjektiId, String naziv) throws SQLException {
        // Every profit centre and object gets code 1. Only the returned ids tell them apart.
        int pc = upisi("INSERT INTO profitni_centri (profitni_centri_sifra, subjekti_id, naziv) VALUES (1, ?, ?) RETURNING profitni_centri_id",
                subjektiId, naziv);
        return upisi("INSERT INTO objekti (objekti_sifra, profitni_centri_id, naziv, mesto) VALUES (1, ?, ?, 'Beograd') RETURNING objekti_id",
                pc, naziv);
    }

    /** An article; returns artikli_id. */
    public static int artikal(String sifra, String naziv) throws SQLException {
        return upisi("INSERT INTO artikli (sifra, naziv, jedinicamere1) VALUES (?, ?, 'kom') RETURNING artikli_id", sifra, naziv);
    }

    /** A partner; returns partneri_id. */
    public static int partner(String naziv) throws SQLException {
        return upisi("INSERT INTO partneri (partneri_sifra, naziv, kratak_naziv, mesto) VALUES (?, ?, ?, 'Novi Sad') RETURNING partneri_id",
                naziv, naziv, naziv);
    }

    /** A posted document header of the given type on the given date (yyyy-mm-dd); returns dokumenta_id. */
    public static int dokument(int subjektiId, int objektiId, int vrstaDokumenta, int partneriId, String datum) throws SQLException {
        return upisi("INSERT INTO dokumenta (subjekti_id, objekti_id, vrstadokumenta_id, partneri_id, broj, datum, dat_kni, knjizen)"
                + " VALUES (?, ?, ?, ?, '1', ?, ?, 1) RETURNING dokumenta_id",
                subjektiId, objektiId, vrstaDokumenta, partneriId == 0 ? null : partneriId, Date.valueOf(datum), Date.valueOf(datum));
    }

    /** A line of the document: quantity at a price (vpcena = prodajnacena = cenakostanja = cena); returns transakcije_id. */
    public static int stavka(int dokumentaId, int objektiId, int artikliId, String kolicina, String cena) throws SQLException {
        BigDecimal kol = new BigDecimal(kolicina);
        BigDecimal c = new BigDecimal(cena);
        // Example: kolicina "3", cena "2.50" gives 7.50. This one product fills vrednost, osnovica
        // and vredstavke, and cena fills all five price columns.
        BigDecimal vrednost = kol.multiply(c);
        return upisi("INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina, cenakostanja, prosnabcena,"
                + " vpcena, mpcena, prodajnacena, vrednost, osnovica, vredstavke) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING transakcije_id",
                dokumentaId, objektiId, artikliId, kol, c, c, c, c, c, vrednost, vrednost, vrednost);
    }
}
