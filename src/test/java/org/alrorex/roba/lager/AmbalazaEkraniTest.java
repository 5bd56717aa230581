/*
 * Builds a fresh subject, object, producer, crate article, supplier and customer before each test,
 * then three packaging movements of the crate: 20 on document type 1, 8 on type 2 and 3 on type
 * 14. Each test opens one packaging screen, waits for its start, picks subject and object through
 * the combos' id fields, fills the table and reads one cell by a key column. The object's balance
 * is 20 - 8 + 3 = 15, the customer's -8 + 3 = -5 and the supplier's 20, and the assertions check
 * these figures screen by screen.
 */
package org.alrorex.roba.lager;

import org.alrorex.roba.Ekran;
import java.time.LocalDate;
import javax.swing.JTable;
import org.alrorex.roba.AmbalazaKartica;
import org.alrorex.roba.AmbalazaLager;
import org.alrorex.roba.LagerPartneriAmbalaza;
import org.alrorex.roba.PartnerAmbalazaKartica;
import org.alrorex.roba.PartnerAmbalazaLager;
import org.alrorex.roba.ProizvodjacAmbalazaLager;
import org.alrorex.roba.TestBaza;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.assertTrue;

/**
 * The packaging screens, each created as the start creates it: a supplier brings 20 crates on a
 * purchase (Kalkulacija), a customer takes 8 on an invoice and returns 3 (Visak).
 */
public class AmbalazaEkraniTest {

    /**
     * The documents are dated in the current year, built as god + "-02-01" and so on, so they fall
     * in the period the screens show by default.
     */
    private final int god = LocalDate.now().getYear();
    private int s, o, gajba, proizvodjac, kupac, dobavljac;
    private String sifra;

    @Before
    public void podaci() throws Exception {
        // The nanoTime suffix, kept below 10^8, gives each run its own code and partner names, so
        // lookups by Sifra or partner name hit only this run's rows.
        String n = "A" + System.nanoTime() % 100000000;
        sifra = n;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Magacin " + n);
        proizvodjac = TestBaza.upisi("INSERT INTO artikli_proizvodjaci (naziv) VALUES (?) RETURNING proizvodjaci_id", "Proizvodjac " + n);
        gajba = TestBaza.artikal(n, "Gajba " + n);
        // Ties the crate to the producer, which proizvodjacAmbalazaLager needs in order to list
        // the crate under that producer.
        TestBaza.upisi("UPDATE artikli SET proizvodjaci_id = ? WHERE artikli_id = ? RETURNING artikli_id", proizvodjac, gajba);
        dobavljac = TestBaza.partner("Dob " + n);
        kupac = TestBaza.partner("Kup " + n);
        // The third argument is the document type: 1 brings the crates in, 2 takes them out to the
        // customer and 14 brings 3 back from the customer. The quantity is always positive and the
        // direction comes from the type.
        ambalaza(TestBaza.dokument(s, o, 1, dobavljac, god + "-02-01"), 20);
        ambalaza(TestBaza.dokument(s, o, 2, kupac, god + "-03-01"), 8);
        ambalaza(TestBaza.dokument(s, o, 14, kupac, god + "-04-01"), 3);
    }

    /**
     * Inserts one packaging row for the crate in this test's object on the given document.
     */
    private void ambalaza(int dokument, int kolicina) throws Exception {
        TestBaza.upisi("INSERT INTO dokumenta_ambalaza (dokumenta_id, objekti_id, artikli_id, kolicina) VALUES (?, ?, ?, ?) RETURNING dokumenta_ambalaza_id",
                dokument, o, gajba, kolicina);
    }

    /** Subject and object picked as the user would, listeners off. */
    private void subjektObjekt(Object e, String objekti) throws Exception {
        // The order matters: after the start, the subject is chosen, then napuniObjekte fills the
        // object combo for that subject, and only then is the object picked from it.
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, objekti, "idObjekt", o);
    }

    @Test
    public void ambalazaLager() throws Exception {
        AmbalazaLager e = new AmbalazaLager();
        subjektObjekt(e, "jComboBox6");
        e.napuniTabelu();
        // 20 in, 8 out and 3 back give 15.
        assertTrue(Ekran.jednako("15", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "Stanje")));
        // a second panel of the same screen picks another subject, whose object holds 7 crates;
        // the first panel keeps its own object
        int s2 = TestBaza.subjekt(sifra + "B"), o2 = TestBaza.objekt(s2, "Magacin B" + sifra);
        // The second subject's object gets 7 crates on its own purchase.
        TestBaza.upisi("INSERT INTO dokumenta_ambalaza (dokumenta_id, objekti_id, artikli_id, kolicina) VALUES (?, ?, ?, 7) RETURNING dokumenta_ambalaza_id",
                TestBaza.dokument(s2, o2, 1, dobavljac, god + "-02-01"), o2, gajba);
        AmbalazaLager drugi = new AmbalazaLager();
        Ekran.cekajStart(drugi);
        Ekran.pozovi(drugi, "napuniObjekte", s2);
        // The first panel is filled again after the second panel picked s2, and it still shows 15,
        // neither 7 nor 22.
        e.napuniTabelu();
        assertTrue(Ekran.jednako("15", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "Stanje")));
    }

    @Test
    public void ambalazaKartica() throws Exception {
        AmbalazaKartica e = new AmbalazaKartica();
        subjektObjekt(e, "jComboBox6");
        // Fills the article combo with the articles that have packaging in object o.
        e.napuniArtikle(o);
        Ekran.izaberi(e, "jComboBox7", "idArtikal", gajba);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        // 20 in, 8 out, 3 back: the balance runs 20, 12, 15
        assertTrue(Ekran.jednako("12", Ekran.vrednost(t, "VD", 2, "Saldo")));
        // The row of the type-14 document shows 12 + 3 = 15.
        assertTrue(Ekran.jednako("15", Ekran.vrednost(t, "VD", 14, "Saldo")));
        // an object with no packaging leaves the article combo empty: the card loads nothing
        e.napuniArtikle(0);
        e.napuniTabelu();
        // The first tab is still the original tabela1 component, so the empty selection put no new
        // table in its place.
        assertTrue(((javax.swing.JTabbedPane) Ekran.polje(e, "jTabbedPane1")).getComponentAt(0) == Ekran.polje(e, "tabela1"));
    }

    @Test
    public void lagerPartneriAmbalaza() throws Exception {
        LagerPartneriAmbalaza e = new LagerPartneriAmbalaza();
        subjektObjekt(e, "jComboBox2");
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        // The customer has -8 + 3 = -5 and the supplier +20, each on the row carrying its own
        // name.
        assertTrue(Ekran.jednako("-5", Ekran.vrednost(t, "Naziv Partnera", "Kup " + sifra, "Stanje")));
        assertTrue(Ekran.jednako("20", Ekran.vrednost(t, "Naziv Partnera", "Dob " + sifra, "Stanje")));
        // buttons 5 (by objects) and 6 (by directions): the totals row puts in minus out under
        // Stanje and leaves the dates empty
        e.napuniTabeluPartneriObjekti();
        // These two fills show their results in tab 2, and both must end in the same totals row.
        zbirStanje(Ekran.tabela(e, 2));
        e.napuniTabeluPravciPartneri();
        zbirStanje(Ekran.tabela(e, 2));
    }

    private static void zbirStanje(JTable t) {
        // The last row is the totals row.
        int r = t.getRowCount() - 1;
        // The totals row shows 20 in minus 8 out plus 3 back, which gives 15.
        assertTrue(Ekran.jednako("15", t.getModel().getValueAt(r, t.getColumnModel().getColumnIndex("Stanje"))));
        assertTrue(t.getModel().getValueAt(r, t.getColumnModel().getColumnIndex("DatUlaza")) == null
                && t.getModel().getValueAt(r, t.getColumnModel().getColumnIndex("DatIzlaz")) == null);
    }

    @Test
    public void partnerAmbalazaKartica() throws Exception {
        PartnerAmbalazaKartica e = new PartnerAmbalazaKartica();
        subjektObjekt(e, "jComboBox6");
        // Partners are filled for the subject and object, and then articles are filled for the
        // chosen partner. Each combo depends on the one before it.
        e.napuniPartnere(s, o);
        Ekran.izaberi(e, "jComboBox8", "idPartner", kupac);
        e.napuniArtikle(s, o, kupac);
        Ekran.izaberi(e, "jComboBox7", "idArtikal", gajba);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        // From the customer's side the invoice leaves -8 and the return brings it to -5.
        assertTrue(Ekran.jednako("-8", Ekran.vrednost(t, "VD", 2, "Saldo")));
        assertTrue(Ekran.jednako("-5", Ekran.vrednost(t, "VD", 14, "Saldo")));
    }

    @Test
    public void partnerAmbalazaLager() throws Exception {
        PartnerAmbalazaLager e = new PartnerAmbalazaLager();
        subjektObjekt(e, "jComboBox6");
        e.napuniPartnere(s, o);
        Ekran.izaberi(e, "jComboBox7", "idPartner", kupac);
        e.napuniTabelu();
        // The customer's crate stock is -8 + 3 = -5.
        assertTrue(Ekran.jednako("-5", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "Stanje")));
    }

    @Test
    public void proizvodjacAmbalazaLager() throws Exception {
        ProizvodjacAmbalazaLager e = new ProizvodjacAmbalazaLager();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniObjekte", s);
        // On this screen jComboBox6 is filled with producers, so the producer id is picked where
        // the other screens pick the object.
        Ekran.izaberi(e, "jComboBox6", "idObjekt", proizvodjac);
        e.napuniTabelu();
        assertTrue(Ekran.jednako("15", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "Stanje")));
    }
}
