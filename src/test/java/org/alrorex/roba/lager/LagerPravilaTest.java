/*
 * Checks stock and card functions in the database directly over JDBC, with a fresh subject, object
 * and article for each test and dates in the current year. Documents and lines come from TestBaza
 * helpers, and each function takes the object, an end date given as dd.MM.yy text and, in most
 * cases, a mode number. brojevi reads the first column of the result as plain numbers, so each
 * expectation compares list strings such as "[5]".
 */
package org.alrorex.roba.lager;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.alrorex.roba.TestBaza;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.assertEquals;

/**
 * Rules of db/21_lager_ambalaza.sql: stock by the document type's direction, posted or not,
 * till sales not yet discharged, cards with an opening row and a running balance, cm stock by
 * entry line.
 */
public class LagerPravilaTest {

    /**
     * god is the current year and yy its last two digits, for the dd.MM.yy dates the functions
     * take; for 2026 that gives "26" and "31.12.26".
     */
    private final String god = String.valueOf(LocalDate.now().getYear());
    private final String yy = god.substring(2);
    /**
     * Ids of this test's subject, object and article, set again before each test.
     */
    private int s, o, artikal;

    @Before
    public void podaci() throws Exception {
        // The nanoTime suffix keeps the names of subjects, objects and articles apart between
        // tests and runs.
        String n = "P" + System.nanoTime() % 100000000;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Magacin " + n);
        artikal = TestBaza.artikal(n, "Artikal " + n);
    }

    /** The numbers in the first column of the rows of the query, as plain strings. */
    private List<String> brojevi(String sql, Object... vrednosti) throws Exception {
        PreparedStatement ps = TestBaza.veza().prepareStatement(sql);
        for (int i = 0; i < vrednosti.length; i++) {
            // Values bind in the given order, with JDBC parameter indexes starting at 1.
            ps.setObject(i + 1, vrednosti[i]);
        }
        ResultSet rs = ps.executeQuery();
        List<String> l = new ArrayList<String>();
        while (rs.next()) {
            // stripTrailingZeros and then toPlainString turn 5.000 into "5" and 1040.00 into
            // "1040" (stripping alone would give 1.04E+3); a NULL in column 1 makes getBigDecimal
            // return null, and this line then throws NullPointerException.
            l.add(rs.getBigDecimal(1).stripTrailingZeros().toPlainString());
        }
        // Closing the statement also closes its ResultSet.
        ps.close();
        return l;
    }

    @Test
    public void stanjePoSmeruKnjizenjuIKasi() throws Exception {
        // Type 1 brings 10 in on 01.02, and type 2 takes 3 out on 01.03.
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, god + "-02-01"), o, artikal, "10", "100");
        TestBaza.stavka(TestBaza.dokument(s, o, 2, 0, god + "-03-01"), o, artikal, "3", "100");
        int nijeKnjizena = TestBaza.dokument(s, o, 2, 0, god + "-03-02");
        TestBaza.stavka(nijeKnjizena, o, artikal, "2", "100");
        // The third document is set to knjizen 0, so its 2 out count in lager_lista_java but not
        // in lager_lista_knjizeno_java.
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING dokumenta_id", nijeKnjizena);
        // a nivelacija (vodi_se_lager 0) changes no quantity
        TestBaza.stavka(TestBaza.dokument(s, o, 6, 0, god + "-03-03"), o, artikal, "7", "110");
        // A till sale of 1 whose fiscal receipt points to dokumenta_id 0, a sale not yet
        // discharged onto a document.
        int kasa = TestBaza.upisi("INSERT INTO mpprodaja_dok (objekti_id, datum) VALUES (?, ?) RETURNING mpprodaja_dok_id", o, java.sql.Date.valueOf(god + "-03-04"));
        TestBaza.upisi("INSERT INTO mpprodaja_tran (mpprodaja_dok_id, artikli_id, kolicina, cena) VALUES (?, ?, 1, 120) RETURNING mpprodaja_tran_id", kasa, artikal);
        TestBaza.upisi("INSERT INTO fiskal_rac (mpprodaja_dok_id, dokumenta_id) VALUES (?, 0) RETURNING fiskal_rac_id", kasa);
        String d = "31.12." + yy;
        // Across all documents the stock is 10 − 3 − 2 = 5, posted only it is 10 − 3 = 7, and with
        // the till sale it is 7 − 1 = 6.
        assertEquals("[5]", brojevi("SELECT l_stanje FROM lager_lista_java(?, ?, 0)", o, d).toString());
        assertEquals("[7]", brojevi("SELECT l_stanje FROM lager_lista_knjizeno_java(?, ?, 0)", o, d).toString());
        assertEquals("[6]", brojevi("SELECT l_stanje FROM lager_lista_konsignacija_kasa(?, ?, 0)", o, d).toString());
        // the levelling price is the stock price now: 7 x 110
        assertEquals("[770]", brojevi("SELECT l_vred_zaliha FROM lager_lista_knjizeno_java(?, ?, 2)", o, d).toString());
        // With mode 3 the function returns no row for this article.
        assertEquals("[]", brojevi("SELECT l_stanje FROM lager_lista_knjizeno_java(?, ?, 3)", o, d).toString());
        // to the end of February only the purchase counts
        assertEquals("[10]", brojevi("SELECT l_stanje FROM lager_lista_java(?, ?, 0)", o, "28.02." + yy).toString());
    }

    @Test
    public void karticaSaPocetnimStanjemISaldom() throws Exception {
        // Types 1, 2 and 14 on 01.02, 01.03 and 01.04 carry 20, 8 and 3, and type 14 adds: the
        // card runs 20, then 20 − 8 = 12, then 12 + 3 = 15, both on the packaging card and, from
        // 01.03, on the warehouse card.
        int[] dok = {TestBaza.dokument(s, o, 1, 0, god + "-02-01"), TestBaza.dokument(s, o, 2, 0, god + "-03-01"),
            TestBaza.dokument(s, o, 14, 0, god + "-04-01")};
        int[] kol = {20, 8, 3};
        for (int i = 0; i < 3; i++) {
            // Each document gets the same quantity both in dokumenta_ambalaza and in magacin_tran,
            // which feed the two cards.
            TestBaza.upisi("INSERT INTO dokumenta_ambalaza (dokumenta_id, objekti_id, artikli_id, kolicina) VALUES (?, ?, ?, ?) RETURNING dokumenta_ambalaza_id",
                    dok[i], o, artikal, kol[i]);
            TestBaza.upisi("INSERT INTO magacin_tran (dokumenta_id, objekti_id, artikli_id, kolicina) VALUES (?, ?, ?, ?) RETURNING magacin_tran_id",
                    dok[i], o, artikal, kol[i]);
        }
        // from 15.02.: the purchase is the opening row, then out 8 and in 3
        assertEquals("[20, 12, 15]", brojevi("SELECT saldo FROM kartica_ambalaza_java(?, ?, ?, ?) ORDER BY datum, ambalaza_id",
                o, "(" + artikal + ")", "15.02." + yy, "31.12." + yy).toString());
        // Filtering to datum before 01.04 leaves the opening row, whose potrazuje is 0, and the 8
        // out on 01.03.
        assertEquals("[0, 8]", brojevi("SELECT potrazuje FROM kartica_ambalaza_java(?, ?, ?, ?) WHERE datum < ? ORDER BY datum, ambalaza_id",
                o, "(" + artikal + ")", "15.02." + yy, "31.12." + yy, java.sql.Date.valueOf(god + "-04-01")).toString());
        // the warehouse card starts its balance with what came before the period
        assertEquals("[12, 15]", brojevi("SELECT o_saldo_kol FROM kartica_artikal_magacin(?, ?, ?, ?)",
                o, artikal, god + "-03-01", god + "-12-31").toString());
    }

    @Test
    public void cmStanjePoStavciUlaza() throws Exception {
        // d1 is the entry document and d2 the exit that draws on one of its lines.
        int d1 = TestBaza.dokument(s, o, 1, 0, god + "-02-01");
        int d2 = TestBaza.dokument(s, o, 2, 0, god + "-03-01");
        String ulaz = "INSERT INTO dokumenta_transakcije_cm (dokumenta_id, objekti_id, artikli_id, kolicina, cena) VALUES (?, ?, ?, ?, ?) RETURNING transakcije_cm_id";
        // prvi is the id of the first entry line, 10 at 90, and the exit below refers to it; the
        // second line adds 5 at 100.
        int prvi = TestBaza.upisi(ulaz, d1, o, artikal, new BigDecimal("10"), new BigDecimal("90"));
        TestBaza.upisi(ulaz, d1, o, artikal, new BigDecimal("5"), new BigDecimal("100"));
        // The 4 out name prvi in stavka_ulaza, so only that line drops: 10 − 4 = 6 are left on it,
        // and the other line keeps its 5.
        TestBaza.upisi("INSERT INTO dokumenta_transakcije_cm (dokumenta_id, objekti_id, artikli_id, kolicina, cena, stavka_ulaza) VALUES (?, ?, ?, 4, 90, ?) RETURNING transakcije_cm_id",
                d2, o, artikal, prvi);
        String d = "31.12." + yy;
        // Ordering by stavka_ulaza puts prvi's line first, which gives [6, 5].
        assertEquals("[6, 5]", brojevi("SELECT zaliha FROM lager_cm_stavka_tabela(?, ?, 0) ORDER BY stavka_ulaza", o, d).toString());
        // 6 x 90 + 5 x 100
        assertEquals("[1040]", brojevi("SELECT vrednost FROM lager_cm_objekat(?, ?, 0)", o, d).toString());
    }
}
