/*
 * Each test builds a screen, waits with Ekran.cekajStart until its start thread is done and the
 * selectuj* switches are zeroed, then picks the filters itself by calling the screen's private
 * fill methods. The picks must run subject first, then the lists that depend on it, because
 * Ekran.izaberi fails unless the id is already in the named key list. A public or private fill
 * method then builds a table in a tab of jTabbedPane1, whose cells are read by column name and
 * compared as numbers. Fresh rows per test keep each assertion to this test's own article.
 */
package org.alrorex.roba.kartice;

import org.alrorex.roba.Ekran;
import java.awt.Component;
import java.time.LocalDate;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import org.alrorex.roba.KarticaArtikla;
import org.alrorex.roba.KarticaNabavke;
import org.alrorex.roba.PlanIsporukeArtikla;
import org.alrorex.roba.PrometArtikla;
import org.alrorex.roba.TestBaza;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Before;
import org.junit.Test;

/**
 * The article card and turnover screens, each created as the start creates it, over one article:
 * 10 in on a posted purchase invoice at 100, 3 out on a posted invoice, 2 out on an unposted one.
 */
public class KarticeEkraniTest {

    /**
     * Every document date below is built from it as god-MM-DD.
     */
    private final int god = LocalDate.now().getYear();
    private int s, o, artikal, dobavljac, kalkulacija, faktura, nijeKnjizena;
    private String sifra;

    /**
     * The suffix is nanoTime mod 100000000, so a nanoTime ending in 123456789 gives "K23456789";
     * that string serves as subject name, article code and part of the other names.
     */
    @Before
    public void podaci() throws Exception {
        String n = "K" + System.nanoTime() % 100000000;
        sifra = n;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Magacin " + n);
        artikal = TestBaza.artikal(n, "Artikal " + n);
        dobavljac = TestBaza.partner("Dob " + n);
        // Type 1 with the supplier is the incoming 10; its dokumenta_pdvu row adds invoice number
        // R1, which karticaNabavke looks up under Brrac.
        kalkulacija = TestBaza.dokument(s, o, 1, dobavljac, god + "-02-01");
        TestBaza.upisi("INSERT INTO dokumenta_pdvu (dokumenta_id, partneri_id, brojracuna) VALUES (?, ?, 'R1') RETURNING dokumenta_id",
                kalkulacija, dobavljac);
        TestBaza.stavka(kalkulacija, o, artikal, "10", "100");
        // Partner 0 is written as NULL by TestBaza.dokument.
        faktura = TestBaza.dokument(s, o, 2, 0, god + "-03-01");
        TestBaza.stavka(faktura, o, artikal, "3", "100");
        nijeKnjizena = TestBaza.dokument(s, o, 2, 0, god + "-03-02");
        TestBaza.stavka(nijeKnjizena, o, artikal, "2", "100");
        // Documents are always inserted posted, so this one is unposted afterwards; RETURNING is
        // needed because upisi reads a result set.
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING dokumenta_id", nijeKnjizena);
    }

    /** The last row of the table (the card's closing balance); the totals row, if any, is skipped. */
    private static Object poslednji(JTable t, String kolona) {
        int k = t.getColumnModel().getColumnIndex(kolona);
        int id = t.getColumnModel().getColumnIndex("Id");
        // Walks up from the bottom and stops at the first row with a non-empty Id, so a totals row
        // with a blank Id is passed over; null if no row has an Id.
        for (int r = t.getRowCount() - 1; r >= 0; r--) {
            Object v = t.getModel().getValueAt(r, id);
            if (v != null && !v.toString().isEmpty()) {
                return t.getModel().getValueAt(r, k);
            }
        }
        return null;
    }

    /** The totals row (last row) of the table. */
    private static Object zbirni(JTable t, String kolona) {
        // Reads the last row unconditionally, so it relies on the fill method having appended a
        // totals row.
        return t.getModel().getValueAt(t.getRowCount() - 1, t.getColumnModel().getColumnIndex(kolona));
    }

    /** Presses the screen's button and waits until its worker has put a table in the tab. */
    private static JTable pritisni(Object e, String dugme, int tab) throws Exception {
        JTabbedPane tp = (JTabbedPane) Ekran.polje(e, "jTabbedPane1");
        // The old component is kept so the wait ends only when another component holding a JTable
        // has replaced it, never on a table from an earlier press.
        Component pre = tp.getComponentAt(tab);
        ((JButton) Ekran.polje(e, dugme)).doClick();
        // Polls every 100 ms, at most 300 times, then fails.
        Ekran.cekaj(() -> tp.getComponentAt(tab) != pre && Ekran.tabela(tp.getComponentAt(tab)) != null);
        return Ekran.tabela(e, tab);
    }

    @Test
    public void karticaArtikla() throws Exception {
        KarticaArtikla e = new KarticaArtikla();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        // Loads the objects of subject s so the next izaberi can find o.
        Ekran.pozovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        Ekran.pozovi(e, "napuniArtikle", o);
        Ekran.izaberi(e, "jComboBox7", "idArtikal", artikal);
        // Tab 0 counts every document: 10 in, 3 and 2 out.
        e.napuniTabelu();
        // all documents: 10 - 3 - 2
        assertTrue(Ekran.jednako("5", poslednji(Ekran.tabela(e, 0), "Stanje")));
        e.napuniTabeluKni();
        // Without the unposted invoice: 10 - 3 = 7.
        assertTrue(Ekran.jednako("7", poslednji(Ekran.tabela(e, 1), "Stanje")));
        e.napuniTabeluCenaKostanja();
        // Closing value 500 = stock 5 times cost price 100.
        assertTrue(Ekran.jednako("500", poslednji(Ekran.tabela(e, 2), "StVred")));
        // the totals row: stock (in - out) under Stanje, nothing under the price
        assertTrue(Ekran.jednako("5", zbirni(Ekran.tabela(e, 2), "Stanje")));
        assertEquals(null, zbirni(Ekran.tabela(e, 2), "CenaKost"));
        e.napuniTabeluPlanskaCena();
        assertTrue(Ekran.jednako("5", zbirni(Ekran.tabela(e, 2), "Stanje")));
        assertEquals(null, zbirni(Ekran.tabela(e, 2), "PlanCena"));
    }

    /** Two card panels open: loading another subject's objects in the second leaves the first one's card on its object. */
    @Test
    public void karticaArtiklaDvaPanela() throws Exception {
        KarticaArtikla e = new KarticaArtikla();
        Ekran.cekajStart(e);
        // Both panels are started before any selection, so they exist side by side.
        KarticaArtikla drugi = new KarticaArtikla();
        Ekran.cekajStart(drugi);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        Ekran.pozovi(e, "napuniArtikle", o);
        Ekran.izaberi(e, "jComboBox7", "idArtikal", artikal);
        // A second subject with its own object and an incoming 1 of the same article; loading it
        // into drugi must leave e on o, so e still ends at 5.
        int s2 = TestBaza.subjekt(sifra + "B"), o2 = TestBaza.objekt(s2, "Magacin B " + sifra);
        TestBaza.stavka(TestBaza.dokument(s2, o2, 1, dobavljac, god + "-02-01"), o2, artikal, "1", "100");
        Ekran.pozovi(drugi, "napuniObjekte", s2);
        e.napuniTabelu();
        assertTrue(Ekran.jednako("5", poslednji(Ekran.tabela(e, 0), "Stanje")));
    }

    @Test
    public void karticaNabavke() throws Exception {
        KarticaNabavke e = new KarticaNabavke();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniPartnere", s);
        Ekran.izaberi(e, "jComboBox3", "idPartner", dobavljac);
        // Each fill takes the ids chosen so far: subject, then supplier, then object.
        Ekran.pozovi(e, "napuniObjekte", s, dobavljac);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        Ekran.pozovi(e, "napuniArtikle", s, dobavljac, o);
        Ekran.izaberi(e, "jComboBox7", "idArtikal", artikal);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        // The R1 row carries the purchased quantity.
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Brrac", "R1", "Kolicina")));
        e.napuniTabeluCene();
        // upisi runs any one-value query; here it returns the id of the only line of kalkulacija,
        // whose cost price must be 100.
        assertTrue(Ekran.jednako("100", Ekran.vrednost(Ekran.tabela(e, 0), "Id", TestBaza.upisi(
                "SELECT transakcije_id FROM dokumenta_transakcije WHERE dokumenta_id = ?", kalkulacija), "CenaKost")));
    }

    @Test
    public void prometArtikla() throws Exception {
        PrometArtikla e = new PrometArtikla();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniVrstuDokumenta", s);
        // Key 0 is picked and also passed on to napuniObjekte and napuniArtikle; izaberi fails
        // unless each key list contains 0.
        Ekran.izaberi(e, "jComboBox2", "idVrstaDokumenta", 0);
        Ekran.pozovi(e, "napuniObjekte", s, 0);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        Ekran.pozovi(e, "napuniArtikle", s, 0, o);
        Ekran.izaberi(e, "jComboBox7", "idArtikal", 0);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Sifra", sifra, "ULKol")));
        // Out 5 = 3 posted + 2 unposted; the balance is 10 - 5.
        assertTrue(Ekran.jednako("5", Ekran.vrednost(t, "Sifra", sifra, "IZKol")));
        assertTrue(Ekran.jednako("5", Ekran.vrednost(t, "Sifra", sifra, "SalKol")));
        e.napuniTabeluKnjizeno();
        // Posted only, so just the 3.
        assertTrue(Ekran.jednako("3", Ekran.vrednost(Ekran.tabela(e, 1), "Sifra", sifra, "IZKol")));
        // the monthly transfer tables name July and August, once each
        for (String m : new String[]{"napuniTabeluPrenosMeseci", "napuniTabeluPrenosIzlazMeseci"}) {
            Ekran.pozovi(e, m);
            JTable p = Ekran.tabela(e, 1);
            String zaglavlje = "";
            for (int i = 0; i < p.getColumnCount(); i++) {
                // Names are joined with one space each, so the check needs May to September as
                // consecutive columns.
                zaglavlje += p.getColumnName(i) + " ";
            }
            assertTrue(zaglavlje, zaglavlje.contains(" Maj Jun Jul Avg Sep "));
        }
    }

    @Test
    public void planIsporukeArtikla() throws Exception {
        // A delivery plan line on the purchase document: 4 at 2.5 EUR, so the screen's Vrednost is
        // 4 × 2.5 = 10.
        TestBaza.upisi("INSERT INTO plan_isporuke_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina, datum_isporuke,"
                + " broj_ugovora, deviznacena, devizna_valuta) VALUES (?, ?, ?, 4, ?, 'UG-1', 2.5, 'EUR')"
                + " RETURNING plan_isporuke_transakcije_id", kalkulacija, o, artikal, java.sql.Date.valueOf(god + "-05-05"));
        PlanIsporukeArtikla e = new PlanIsporukeArtikla();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniVrstuDokumenta", s);
        Ekran.izaberi(e, "jComboBox2", "idVrstaDokumenta", 0);
        Ekran.pozovi(e, "napuniObjekte", s, 0);
        // Object and article keys are 0 here, and rows are found by document id under Id.
        Ekran.izaberi(e, "jComboBox6", "idObjekt", 0);
        Ekran.pozovi(e, "napuniArtikle", s, 0, 0);
        Ekran.izaberi(e, "jComboBox7", "idArtikal", 0);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        assertEquals("UG-1", Ekran.vrednost(t, "Id", kalkulacija, "Ugovor"));
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Id", kalkulacija, "Vrednost")));
        // the second row of buttons: posted, reserved, per object, finished goods
        TestBaza.upisi("INSERT INTO normativi (artikli_id, sirovine_id, kolicina) VALUES (?, ?, 1) RETURNING normativi_id", artikal, artikal);
        assertTrue(Ekran.jednako("3", Ekran.vrednost(pritisni(e, "jButton5", 1), "Sifra", sifra, "IZKol")));
        // IZKol 2 matches only the unposted invoice.
        assertTrue(Ekran.jednako("2", Ekran.vrednost(pritisni(e, "jButton6", 2), "Sifra", sifra, "IZKol")));
        assertTrue(Ekran.jednako("5", Ekran.vrednost(pritisni(e, "jButton7", 5), "Sifra", sifra, "SalKol")));
        // Tab 1 again: pritisni compares with the table jButton5 left there and waits for its
        // replacement.
        assertTrue(Ekran.jednako("5", Ekran.vrednost(pritisni(e, "jButton8", 1), "Sifra", sifra, "SalKol")));
    }
}
