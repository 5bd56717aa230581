package org.alrorex.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Jedina JDBC konekcija programa. Podaci za vezu se citaju iz fajla alrorex.properties u radnom
 * folderu programa (kljucevi url, korisnik, lozinka, driver).
 *
 * Konekcija radi bez auto-commit-a: pozivaoci sami rade commit i rollback tamo gde upisuju (i
 * posle citanja u grid kontrolerima). Drajveru se zadaje autosave=always (uz oslobadjanje tacke
 * cuvanja posle uspesnog upita), pa greska jednog upita vraca transakciju na stanje pre tog upita
 * i deljena konekcija ostaje upotrebljiva.
 */
public class Konekcija {

    /** Fajl sa podacima za vezu, relativno na radni folder. */
    private static final String FAJL_PODESAVANJA = "alrorex.properties";

    /**
     * Read from the file on first use and kept for the life of the program; a failed read is not
     * stored, so the next call tries the file again.
     */
    private static Properties podesavanja = null;
    /**
     * Shared by every caller. It is replaced only when it is still null or has been closed.
     */
    private static Connection konekcija = null;

    private Konekcija() {
    }

    /**
     * Vraca deljenu konekciju; pri prvom pozivu je otvara i postavlja datestyle na 'ISO, DMY',
     * tako da baza cita datume dd.MM.yy i yyyy-mm-dd sa danom pre meseca.
     */
    public static synchronized Connection uzmiKonekciju() {
        try {
            // A closed connection is opened again, so callers always get a usable instance without
            // reconnecting themselves.
            if (konekcija == null || konekcija.isClosed()) {
                Class.forName(uzmiStrDriver());
                Properties veza = new Properties();
                veza.setProperty("user", uzmiKorisnika());
                // String.valueOf(char[]) turns the password array back into its text.
                veza.setProperty("password", String.valueOf(uzmiLozinku()));
                // With autosave=always, a failed statement rolls back only to the point before
                // that statement, so the rest of the open transaction survives.
                veza.setProperty("autosave", "always");
                veza.setProperty("cleanupSavepoints", "true");
                Connection conn = DriverManager.getConnection(uzmiUrl(), veza);
                conn.setAutoCommit(false);
                Statement stmt = conn.createStatement();
                try {
                    stmt.execute("SET datestyle TO 'ISO, DMY'");
                } finally {
                    stmt.close();
                }
                // In PostgreSQL, SET is transactional. Without this commit, the first rollback by
                // any caller would undo the datestyle.
                conn.commit();
                // Stored only after the whole setup succeeds. A failure leaves the field as it
                // was, and the next call tries again.
                konekcija = conn;
            }
            return konekcija;
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException("Nema JDBC drajvera " + uzmiStrDriver(), ex);
        } catch (SQLException ex) {
            // Both failures become unchecked exceptions, so callers need no SQLException handling
            // for the connection itself.
            throw new IllegalStateException("Nema konekcije sa bazom " + uzmiUrl() + ": " + ex.getMessage(), ex);
        }
    }

    /** Korisnik baze; isto ime nosi i referent prijavljenog korisnika (referenti.naziv). */
    public static String uzmiKorisnika() {
        return uzmiPodesavanje("korisnik");
    }

    public static char[] uzmiLozinku() {
        // A missing lozinka key gives an empty array, not null.
        return uzmiPodesavanje("lozinka").toCharArray();
    }

    public static String uzmiUrl() {
        return uzmiPodesavanje("url");
    }

    public static String uzmiStrDriver() {
        return uzmiPodesavanje("driver");
    }

    /**
     * Id referenta prijavljenog korisnika: referenti_id reda iz referenti ciji je naziv jednak
     * korisniku. Vraca 0 kada takvog referenta nema.
     */
    public static int uzmiIdReferenta() {
        // Also stays 0 when the query fails; the error is only logged.
        int idReferenta = 0;
        try {
            PreparedStatement stmt = uzmiKonekciju().prepareStatement(
                    "SELECT referenti.referenti_id FROM referenti WHERE referenti.naziv = ?");
            try {
                stmt.setString(1, uzmiKorisnika());
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    // Without ORDER BY, if several referents share the name, it is not fixed which
                    // id is returned.
                    idReferenta = rset.getInt(1);
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, null, ex);
        }
        return idReferenta;
    }

    /**
     * Synchronized so that two threads cannot both load the file on first use.
     */
    private static synchronized String uzmiPodesavanje(String kljuc) {
        if (podesavanja == null) {
            Properties p = new Properties();
            try {
                InputStream in = new FileInputStream(FAJL_PODESAVANJA);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException ex) {
                throw new IllegalStateException("Ne mogu da procitam " + FAJL_PODESAVANJA + ": " + ex.getMessage(), ex);
            }
            podesavanja = p;
        }
        // A missing key gives an empty string, not null. Values are trimmed, so trailing spaces in
        // the file are ignored.
        return podesavanja.getProperty(kljuc, "").trim();
    }
}
