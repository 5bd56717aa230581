/*
 * Tests four price-list screens on one article that belongs to a group, a web group and a
 * producer, all created fresh for each test under a nanoTime code. podaci writes three documents
 * in March of the current year through stavka, which stores the line at purchase price 95 and then
 * sets VP 120 and the given MP on it. Each test picks the subject, loads and picks objects where
 * the screen has them, and reads the article's row by its Sifra through celija.
 */
package org.alrorex.roba.nabavka;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import org.alrorex.roba.CenovnikGrupe;
import org.alrorex.roba.CenovnikGrupeWeb;
import org.alrorex.roba.CenovnikProdaja;
import org.alrorex.roba.CenovnikProizvodjaci;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.TestBaza;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Before;
import org.junit.Test;

/**
 * Price list screens, each created as the start creates it, over one article of a group, a web
 * group and a producer: 30 in on 1.3. (VP 120, MP 144), 2 sold on 5.3. at MP 130 and 10 on
 * 10.3. at MP 144.
 */
public class CenovnikEkraniTest {

    private final int god = LocalDate.now().getYear();
    /**
     * Ids of this test's subject, object, article, group, web group and producer.
     */
    private int s, o, artikal, grupa, web, proizvodjac;
    /**
     * sifra is both the subject's and the article's code, and celija finds rows by it.
     */
    private String sifra;

    @Before
    public void podaci() throws Exception {
        sifra = "C" + System.nanoTime() % 100000000;
        s = TestBaza.subjekt(sifra);
        o = TestBaza.objekt(s, "Prodavnica " + sifra);
        grupa = TestBaza.upisi("INSERT INTO grupeartikala (naziv) VALUES (?) RETURNING grupe_id", "Grupa " + sifra);
        web = TestBaza.upisi("INSERT INTO grupeartikala_web (naziv_web) VALUES (?) RETURNING grupe_web_id", "Web " + sifra);
        proizvodjac = TestBaza.upisi("INSERT INTO artikli_proizvodjaci (naziv) VALUES (?) RETURNING proizvodjaci_id", "Proizvodjac " + sifra);
        artikal = TestBaza.artikal(sifra, "Artikal " + sifra);
        // Ties the article to the new group, web group and producer, so each price list filtered
        // by one of them finds it.
        TestBaza.upisi("UPDATE artikli SET grupe_id = ?, grupe_web_id = ?, proizvodjaci_id = ? WHERE artikli_id = ? RETURNING artikli_id", grupa, web, proizvodjac, artikal);
        // 30 in at MP 144, then 2 out at 130 and 10 out at 144, which leaves 30 − 12 = 18 in
        // stock.
        stavka(TestBaza.dokument(s, o, 1, 0, god + "-03-01"), "30", "144");
        stavka(TestBaza.dokument(s, o, 2, 0, god + "-03-05"), "2", "130");
        stavka(TestBaza.dokument(s, o, 2, 0, god + "-03-10"), "10", "144");
    }

    private void stavka(int dok, String kol, String mp) throws Exception {
        int t = TestBaza.stavka(dok, o, artikal, kol, "95");
        // The update sets vpcena 120 and mpcena from the string on the line stavka just created.
        TestBaza.upisi("UPDATE dokumenta_transakcije SET vpcena = 120, mpcena = ? WHERE transakcije_id = ? RETURNING transakcije_id", new java.math.BigDecimal(mp), t);
    }

    /**
     * Looks in tab tab of jTabbedPane1 for the row whose Sifra is this test's code and returns
     * that row's cell in kolona.
     */
    private Object celija(Object e, int tab, String kolona) throws Exception {
        return Ekran.vrednost(Ekran.tabela(e, "jTabbedPane1", tab), "Sifra", sifra, kolona);
    }

    @Test
    public void cenovnikGrupe() throws Exception {
        CenovnikGrupe e = new CenovnikGrupe();
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        e.napuniObjekte(s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        // Tab 1 of the group list shows the VP 120 and MP 144 that stavka wrote.
        e.napuniTabeluGrupa(grupa);
        assertTrue(Ekran.jednako("120", celija(e, 1, "VP Cena")));
        assertTrue(Ekran.jednako("144", celija(e, 1, "MP Cena")));
    }

    @Test
    public void cenovnikGrupeWeb() throws Exception {
        CenovnikGrupeWeb e = new CenovnikGrupeWeb();
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        e.napuniObjekte(s);
        // Object id 0 is chosen here, and the Skladiste column still names the store that holds
        // the article.
        Ekran.izaberi(e, "jComboBox6", "idObjekt", 0);
        e.napuniTabeluGrupa(web);
        assertEquals("Prodavnica " + sifra, celija(e, 1, "Skladiste"));
        assertTrue(Ekran.jednako("144", celija(e, 1, "MP Cena")));
    }

    @Test
    public void cenovnikProdaja() throws Exception {
        CenovnikProdaja e = new CenovnikProdaja();
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField1")).setText("01.03." + god % 100);
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField2")).setText("31.03." + god % 100);
        // The period was typed above as dd.MM.yy text, with god % 100 giving "26" for 2026, and
        // napuniTabeluMp reads it from the fields.
        e.napuniTabeluMp();
        JTable t = Ekran.tabela(e, "jTabbedPane1", 1);
        // regular price is the last one, 144; sold cheaper at 130 on 5.3.
        assertTrue(Ekran.jednako("144", Ekran.vrednost(t, "Sifra", sifra, "Redovna cena")));
        assertTrue(Ekran.jednako("130", Ekran.vrednost(t, "Sifra", sifra, "Snižena cena")));
        // CSV export (VP GP): the file gets the article under its category
        File csv = File.createTempFile("cenovnik", ".csv");
        // createTempFile gives a new empty file, which deleteOnExit removes when the JVM stops.
        csv.deleteOnExit();
        // poruka runs the export on its own thread and closes the modal message the export shows,
        // so the test does not block on it.
        NabavkaEkraniTest.poruka(e, "pozoviCSVVeleprodaja", csv.getPath());
        // The expected line holds the group id, group name and article name, separated by
        // semicolons.
        assertTrue(new String(Files.readAllBytes(csv.toPath()), "UTF-8").contains(grupa + ";Grupa " + sifra + ";Artikal " + sifra + ";"));
    }

    @Test
    public void cenovnikProizvodjaci() throws Exception {
        CenovnikProizvodjaci e = new CenovnikProizvodjaci();
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        e.napuniObjekte(s);
        // a second open panel on another subject keeps its own object list
        CenovnikProizvodjaci drugi = new CenovnikProizvodjaci();
        // drugi is loaded for a new subject before e picks its object, so e's choice of o must
        // still come from e's own list.
        Ekran.cekajStart(drugi, "jComboBox1");
        drugi.napuniObjekte(TestBaza.subjekt(sifra + "D"));
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        e.napuniTabeluGrupa(proizvodjac);
        // 18 in stock at MP 144 gives 18 × 144 = 2592.
        assertTrue(Ekran.jednako("18", celija(e, 1, "Stanje")));
        assertTrue(Ekran.jednako("2592", celija(e, 1, "MP Vrednost")));
    }
}
