/*
 * Checks the lager, KEPU and open-item database functions directly on rows written by Podaci and
 * by each test. Every query result passes through redovi into a string of rows, so one
 * assertEquals against a list's text checks the whole result, row count included.
 */
package org.alrorex.roba.knjige;

import java.sql.Date;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

/** Rules the family's functions hold, checked on their own rows. */
public class PravilaKnjigaTest {

    /**
     * Joins each row's columns with |, with BigDecimals set to two decimals by Ekran.broj, so 10
     * and 10.000 both read 10.00; the list's toString then gives [a|b, c|d], or [] when no row
     * comes back.
     */
    private static List<String> redovi(String sql) throws Exception {
        List<String> l = new ArrayList<String>();
        ResultSet rs = TestBaza.veza().createStatement().executeQuery(sql);
        while (rs.next()) {
            StringBuilder s = new StringBuilder();
            for (int k = 1; k <= rs.getMetaData().getColumnCount(); k++) {
                s.append(k > 1 ? "|" : "").append(rs.getObject(k) instanceof java.math.BigDecimal ? Ekran.broj(rs.getObject(k)) : rs.getObject(k));
            }
            l.add(s.toString());
        }
        rs.close();
        return l;
    }

    /** Stock is posted in (status D) less posted out (P); unposted documents and services stay out. */
    @Test
    public void lagerSabiraKnjizeneStavkePoSmeru() throws Exception {
        Podaci p = new Podaci("PL" + System.nanoTime() % 1000000000L);
        int neknjizen = TestBaza.dokument(p.subjekt, p.objekt, 2, p.partner, "2026-02-06");
        // An invoice of 3 marked unposted, which the stock must not subtract.
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING dokumenta_id", neknjizen);
        TestBaza.stavka(neknjizen, p.objekt, p.artikal, "3", "150");
        int usluga = TestBaza.artikal("U" + p.artikal, "Usluga");
        TestBaza.upisi("UPDATE artikli SET vrsta = 1 WHERE artikli_id = ? RETURNING artikli_id", usluga);
        // A service line of 1 on the posted invoice; with vrsta 1 it must not appear as a stock
        // row.
        TestBaza.stavka(p.racun, p.objekt, usluga, "1", "50");
        // One row only: 10 in, 4 out, 6 in stock.
        assertEquals("[" + p.artikal + "|10.00|4.00|6.00]",
                redovi("SELECT o_artikli_id, o_duguje_kol, o_potrazuje_kol, o_stanje FROM lager_subjekt_intprd("
                        + p.subjekt + ", '(" + p.objekt + ")', '28.02.26')").toString());
    }

    /** KEPU balance starts with the rows before the period; "bez nivelacije" leaves out levelled documents. */
    @Test
    public void kepuSaldoOdPocetnogStanja() throws Exception {
        Podaci p = new Podaci("PK" + System.nanoTime() % 1000000000L);
        TestBaza.upisi("INSERT INTO knjige_kepu (objekti_id, dokumenta_id, vrstadokumenta_id, datum, zaduzenje)"
                + " VALUES (?, ?, 1, ?, 1500) RETURNING kepu_id", p.objekt, p.ulaz, Date.valueOf("2026-02-01"));
        TestBaza.upisi("INSERT INTO knjige_kepu (objekti_id, dokumenta_id, vrstadokumenta_id, datum, razduzenje)"
                + " VALUES (?, ?, 2, ?, 600) RETURNING kepu_id", p.objekt, p.racun, Date.valueOf("2026-02-05"));
        // The period starts after the entry, so the 1500 becomes the opening balance and only the
        // invoice row falls inside; %d is the levelling flag.
        String upit = "SELECT i_dokumenta_id, i_lager_kepu FROM kepu_knjiga_uplate_java(" + p.objekt + ", 0, 2, 0, %d, '02.02.26', '28.02.26')";
        // 1500 opening less the 600 discharge gives 900.
        assertEquals("[" + p.racun + "|900.00]", redovi(String.format(upit, 0)).toString());
        // A financial difference on the invoice is what makes it a levelled document for the flag.
        TestBaza.upisi("INSERT INTO finans_razlika (dokumenta_id, fin_razlika) VALUES (?, 10) RETURNING finans_razlika_id", p.racun);
        assertEquals("[]", redovi(String.format(upit, 1)).toString());
    }

    /** An invoice's open item is debit less the credits under its number; "otvoreni" drops the paid ones. */
    @Test
    public void otvoreneStavkePoBrojuRacuna() throws Exception {
        Podaci p = new Podaci("PS" + System.nanoTime() % 1000000000L);
        String gk = "INSERT INTO knjige_glavna (subjekti_id, objekti_id, konto_id, partneri_id, datumknjizenja, brojracuna, valuta, duguje, potrazuje)"
                + " VALUES (?, ?, '2020', ?, ?, ?, ?, ?, ?) RETURNING knjige_glavna_id";
        Date d = Date.valueOf("2026-02-05");
        // Invoice A is booked for 100 and credited 100 on the same day.
        TestBaza.upisi(gk, p.subjekt, p.objekt, p.partner, d, "A", d, 100, 0);
        TestBaza.upisi(gk, p.subjekt, p.objekt, p.partner, d, "A", null, 0, 100);
        // Invoice B is booked for 250, then credited 50.
        TestBaza.upisi(gk, p.subjekt, p.objekt, p.partner, d, "B", Date.valueOf("2026-02-10"), 250, 0);
        TestBaza.upisi(gk, p.subjekt, p.objekt, p.partner, Date.valueOf("2026-02-12"), "B", null, 0, 50);
        String upit = "SELECT o_brojracuna, o_razlika, o_ukupno, o_kasni FROM otvorene_stavke_intprd(" + p.subjekt
                + ", '2020', '(" + p.partner + ")', 0, 0, '01.02.26', '28.02.26', %d)";
        // B's open 200 is 250 − 50, and 18 matches the days from B's due date to the period's end;
        // A stays with 0 when the flag is 0.
        assertEquals("[A|0.00|0.00|0, B|200.00|200.00|18]", redovi(String.format(upit, 0)).toString());
        // Flag 1 drops A, whose balance is 0.
        assertEquals("[B|200.00|200.00|18]", redovi(String.format(upit, 1)).toString());
    }
}
