package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parametri programa iz tabele parametri_nadzor(kljuc, int_vrednost, char_vrednost,
 * datum_vrednost). Radni period je u datum_vrednost pod kljucevima POC_DAT i KRA_DAT, prekidaci
 * (ENT_SIF, CENOVNIK, CIT_POPI, ...) u int_vrednost, a kontrolni nizovi za matricni stampac
 * (CONDON, CONDOFF, FORMFEED) u char_vrednost. Svaki poziv cita bazu, pa promena parametra vazi
 * odmah.
 */
public class ParametriNadzor {

    private static final String POCETNI_DATUM = "POC_DAT";
    private static final String KRAJNJI_DATUM = "KRA_DAT";

    /** Zapis jednog znaka po kodu, npr. chr(15). */
    private static final Pattern CHR = Pattern.compile("chr\\((\\d+)\\)", Pattern.CASE_INSENSITIVE);

    private ParametriNadzor() {
    }

    /** Pocetak radnog perioda. */
    public static Date uzmiPocetniDatum() {
        java.sql.Date datum = uzmiDatum(POCETNI_DATUM);
        // Copied into a plain java.util.Date. Null when the key has no row or the query failed.
        return datum == null ? null : new Date(datum.getTime());
    }

    /** Kraj radnog perioda. */
    public static Date uzmiKrajnjiDatum() {
        java.sql.Date datum = uzmiDatum(KRAJNJI_DATUM);
        return datum == null ? null : new Date(datum.getTime());
    }

    /** Pocetak radnog perioda kao java.sql.Date. */
    public static java.sql.Date getPocetniJavaSqlDate() {
        return uzmiDatum(POCETNI_DATUM);
    }

    /** Kraj radnog perioda kao java.sql.Date. */
    public static java.sql.Date getKrajnjiJavaSqlDate() {
        return uzmiDatum(KRAJNJI_DATUM);
    }

    /** Celobrojni parametar (int_vrednost) po kljucu; null kada ga nema. */
    public static Integer getIntegerVrednost(String kljuc) {
        Object vrednost = uzmiVrednost("int_vrednost", kljuc);
        // Any numeric column type is accepted, and a fractional value is cut toward zero, e.g. 3.7
        // gives 3.
        return vrednost == null ? null : Integer.valueOf(((Number) vrednost).intValue());
    }

    /**
     * Kontrolni niz za stampac (char_vrednost) po kljucu. Zapisi chr(n) se zamenjuju znakom sa
     * kodom n, npr. "chr(27)chr(15)" daje ESC i SI; ostali tekst ostaje kakav jeste. Kada
     * parametra nema vraca prazan niz.
     */
    public static String getCharStampaVrednost(String kljuc) {
        Object vrednost = uzmiVrednost("char_vrednost", kljuc);
        if (vrednost == null) {
            return "";
        }
        // Matching ignores case, so CHR(15) works too. A code above 65535 wraps in the char cast
        // (65601 gives 'A'), and digits beyond int range throw NumberFormatException.
        Matcher m = CHR.matcher(vrednost.toString());
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps codes 36 ('$') and 92 ('\') literal; appendReplacement would
            // otherwise read them as a group reference or an escape.
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1)))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static java.sql.Date uzmiDatum(String kljuc) {
        // A missing row gives null, which the cast lets through.
        return (java.sql.Date) uzmiVrednost("datum_vrednost", kljuc);
    }

    /** Cita jednu kolonu reda sa datim kljucem. */
    private static Object uzmiVrednost(String kolona, String kljuc) {
        Object vrednost = null;
        try {
            // kolona is always one of the three column names fixed in this class and is joined
            // into the SQL text; kljuc is bound as a parameter.
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(
                    "SELECT " + kolona + " FROM parametri_nadzor WHERE kljuc = ?");
            try {
                stmt.setString(1, kljuc);
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    vrednost = rset.getObject(1);
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(ParametriNadzor.class.getName()).log(Level.SEVERE, null, ex);
        }
        return vrednost;
    }
}
