/*
 * Checks the database functions behind the article card, turnover, transfer, pallet and service
 * reports against one fresh data set. Before each test, podaci creates a subject, two objects and
 * an article, and writes the article's documents dated relative to the current year. The tests
 * call the functions through redovi, which appends this year's first and last day as the final two
 * parameters, so last year's entry falls into the opening balance. Amounts are checked with broj,
 * which compares numerically.
 */
package org.alrorex.roba.kartice;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.alrorex.roba.TestBaza;
import static org.junit.Assert.assertEquals;
import org.junit.Before;
import org.junit.Test;

/**
 * Rules the card, turnover, transfer, pallet and service functions hold, over one article in one
 * object: 5 in last year at 90, 10 in at 100, 3 out (posted), a price change to 120 with 12 in
 * stock, 2 out unposted.
 */
public class KarticePravilaTest {

    private final int god = LocalDate.now().getYear();
    private int s, o, o2, artikal, ulaz;

    @Before
    public void podaci() throws Exception {
        // A suffix of at most eight digits from the clock keeps the names of each run's rows apart
        // from rows left by earlier runs.
        String n = "R" + System.nanoTime() % 100000000;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Magacin " + n);
        o2 = TestBaza.objekt(s, "Prodavnica " + n);
        artikal = TestBaza.artikal(n, "Artikal " + n);
        // Last year's entry, 5 at 90, lies before the queried period and so becomes the opening
        // value 450.
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, (god - 1) + "-12-20"), o, artikal, "5", "90");
        int d = TestBaza.dokument(s, o, 1, 0, god + "-01-10");
        // The entry's item id is kept so prenosIPalete can hang pallets on it.
        ulaz = TestBaza.stavka(d, o, artikal, "10", "100");
        TestBaza.stavka(TestBaza.dokument(s, o, 2, 0, god + "-02-05"), o, artikal, "3", "100");
        TestBaza.stavka(TestBaza.dokument(s, o, 6, 0, god + "-02-10"), o, artikal, "0", "120");
        int nk = TestBaza.dokument(s, o, 2, 0, god + "-03-01");
        TestBaza.stavka(nk, o, artikal, "2", "120");
        // The invoice is marked unposted only after its item is written; the card and the
        // posted-only turnover leave it out, while promet_artikli_kolicina still counts it.
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING dokumenta_id", nk);
    }

    /** Rows of a query over the period of this year; the two dates are the last parameters. */
    private List<Object[]> redovi(String sql, Object... p) throws Exception {
        PreparedStatement st = TestBaza.veza().prepareStatement(sql);
        int i = 1;
        for (Object v : p) {
            st.setObject(i++, v);
        }
        // The period parameters follow the caller's own, which is why every query string puts its
        // two date placeholders last.
        st.setDate(i++, Date.valueOf(god + "-01-01"));
        st.setDate(i, Date.valueOf(god + "-12-31"));
        ResultSet rs = st.executeQuery();
        List<Object[]> r = new ArrayList<Object[]>();
        int n = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            Object[] red = new Object[n];
            for (int k = 0; k < n; k++) {
                red[k] = rs.getObject(k + 1);
            }
            r.add(red);
        }
        st.close();
        TestBaza.veza().commit();
        return r;
    }

    /**
     * compareTo ignores scale, so "450" matches 450.00; v has to be a BigDecimal or the cast
     * fails.
     */
    private static void broj(String ocekivano, Object v) {
        assertEquals(0, new BigDecimal(ocekivano).compareTo((BigDecimal) v));
    }

    @Test
    public void karticaVodiSaldoIFinansijskuRazliku() throws Exception {
        List<Object[]> k = redovi("SELECT o_opis, o_saldo_kol, o_saldo_vred, o_finraz FROM kartica_artikal_knjizeno_java(?, ?, ?, ?)",
                o, "(" + artikal + ")");
        // opening row, in, out, price change; the unposted invoice is left out
        assertEquals(4, k.size());
        assertEquals("Pocetno stanje", k.get(0)[0]);
        broj("450", k.get(0)[2]);
        broj("15", k.get(1)[1]);
        broj("12", k.get(2)[1]);
        // 12 in stock x (120 - 100)
        broj("240", k.get(3)[3]);
        // 450 + 1000 in, less 3 out at 100, plus the 240 difference gives 1390.
        broj("1390", k.get(3)[2]);
    }

    @Test
    public void prometSaPocetnimStanjemISmerom() throws Exception {
        List<Object[]> p = redovi("SELECT o_pocst_kol, o_duguje_kol, o_potrazuje_kol, o_saldo_kol, o_lager_zaliha, o_cena_zaliha"
                + " FROM promet_artikli_kolicina(?, ?, 2, 0, -1, ?, ?)", s, o);
        // only invoices in the period, but the opening balance and the stock count every type
        broj("5", p.get(0)[0]);
        broj("0", p.get(0)[1]);
        // Credit 5 = 3 posted + 2 unposted.
        broj("5", p.get(0)[2]);
        // Balance 0 = opening 5 + debit 0 − credit 5.
        broj("0", p.get(0)[3]);
        // 5 + 10 − 3 − 2 = 10 in stock, the unposted invoice included.
        broj("10", p.get(0)[4]);
        broj("120", p.get(0)[5]);
        // The posted-only variant counts just the posted 3.
        List<Object[]> k = redovi("SELECT o_potrazuje_kol FROM promet_artikli_knjizeno_java(?, ?, 0, 0, ?, ?)", s, o);
        broj("3", k.get(0)[0]);
    }

    @Test
    public void prenosIPalete() throws Exception {
        int prenos = TestBaza.dokument(s, o, 15, 0, god + "-04-02");
        // The second object is set as the transfer's receiving object, which gives the one row of
        // the monthly transfer report.
        TestBaza.upisi("UPDATE dokumenta SET objekti_prenos_id = ? WHERE dokumenta_id = ? RETURNING dokumenta_id", o2, prenos);
        int izlaz = TestBaza.stavka(prenos, o, artikal, "4", "120");
        List<Object[]> m = redovi("SELECT o_objekti_ulaz_naziv, o_april, o_ukupno FROM promet_artikli_prenos_meseci(?, ?, ?, ?)", s, o);
        assertEquals(1, m.size());
        broj("4", m.get(0)[1]);
        broj("4", m.get(0)[2]);
        // The 10 received are split into pallets P1 and P2 of 5 each; the transfer takes 4 out of
        // P1 only.
        TestBaza.upisi("INSERT INTO dokumenta_palete (transakcije_id, paleta, kolicina) VALUES (?, 'P1', 5), (?, 'P2', 5)"
                + " RETURNING dokumenta_palete_id", ulaz, ulaz);
        TestBaza.upisi("INSERT INTO dokumenta_palete (transakcije_id, paleta, kolicina) VALUES (?, 'P1', 4) RETURNING dokumenta_palete_id", izlaz);
        List<Object[]> p = redovi("SELECT o_paleta_ulaz, o_datum_izlaz, o_broj_dana FROM promet_artikli_palete(?, ?, 0, 0, ?, ?)"
                + " ORDER BY o_paleta_ulaz", s, o);
        assertEquals(Date.valueOf(god + "-04-02"), p.get(0)[1]);
        // Days from the entry to the transfer, counted by epoch days: 82 in a common year, 83 in a
        // leap one.
        assertEquals((int) (LocalDate.of(god, 4, 2).toEpochDay() - LocalDate.of(god, 1, 10).toEpochDay()), p.get(0)[2]);
        // P2 never left, so it has no exit date.
        assertEquals(null, p.get(1)[1]);
    }

    @Test
    public void uslugaRabatKasaPdv() throws Exception {
        int tarifa = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES ('PDV 20', 20) RETURNING tarife_id");
        int rn = TestBaza.upisi("INSERT INTO rnalog_tran (dokumenta_id, objekti_id, artikli_id, kolicina, cena, rabat, kasa, tarife_id)"
                + " VALUES (?, ?, ?, 2, 50, 10, 5, ?) RETURNING rnalog_tran_id",
                TestBaza.dokument(s, o, 2, 0, god + "-05-05"), o, artikal, tarifa);
        List<Object[]> k = redovi("SELECT o_rnalog_tran_id, o_vrednost, o_porez, o_ukupno FROM usluge_servis_kartica_java(?, ?, ?, ?)", o, artikal);
        assertEquals(rn, k.get(0)[0]);
        // 100, less 10% rabat = 90, less 5% cassa = 85.50, VAT 17.10
        broj("100", k.get(0)[1]);
        broj("17.10", k.get(0)[2]);
        // 85.50 + 17.10 = 102.60.
        broj("102.60", k.get(0)[3]);
    }
}
