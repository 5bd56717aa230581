/*
 * Opens the order control and order turnover screens over a freshly written order and checks the
 * cells they fill. Each test selects the subject, asks the screen to fill the objects of that
 * subject, selects the object and only then fills the table. Cells are looked up by the article
 * code held in sifra or by the order number held in broj.
 */
package org.alrorex.roba.kartice;

import org.alrorex.roba.Ekran;
import java.sql.Date;
import java.time.LocalDate;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.alrorex.roba.KontrolaPorudzbina;
import org.alrorex.roba.PrometPorudzbine;
import org.alrorex.roba.TestBaza;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Before;
import org.junit.Test;

/**
 * The order screens over one order: 5 pieces at 100 with 10% rabat, delivered by an invoice of 3;
 * the customer's agreed terms give 8% rabat.
 */
public class PorudzbineEkraniTest {

    private final int god = LocalDate.now().getYear();
    private int s, o, artikal, kupac, racun;
    private String sifra, broj;

    @Before
    public void podaci() throws Exception {
        String n = "P" + System.nanoTime() % 100000000;
        sifra = n;
        broj = "POR-" + n;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Magacin " + n);
        artikal = TestBaza.artikal(n, "Artikal " + n);
        kupac = TestBaza.partner("Kupac " + n);
        // The invoice of 3 is linked to the order through racun_id, which gives the delivered 3 on
        // the analytic table.
        racun = TestBaza.dokument(s, o, 2, kupac, god + "-03-01");
        TestBaza.stavka(racun, o, artikal, "3", "100");
        int por = TestBaza.dokument(s, o, 8, kupac, god + "-02-28");
        // A number is set so prometPorudzbine can find the order's row by its Broj column.
        TestBaza.upisi("UPDATE dokumenta SET broj = ? WHERE dokumenta_id = ? RETURNING dokumenta_id", broj, por);
        TestBaza.upisi("INSERT INTO porudzbina_dok (dokumenta_id, subjekti_id, objekti_id, partneri_id, datum, status,"
                + " referenti_id, racun_id) VALUES (?, ?, ?, ?, ?, 1, 1, ?) RETURNING dokumenta_id",
                por, s, o, kupac, Date.valueOf(god + "-02-28"), racun);
        TestBaza.upisi("INSERT INTO porudzbina_tran (dokumenta_id, artikli_id, kolicina, cena, rabat, valuta)"
                + " VALUES (?, ?, 5, 100, 10, 30) RETURNING porudzbina_tran_id", por, artikal);
        // The customer's terms give rabat 8 against the order line's 10, so the two values show in
        // different columns.
        TestBaza.upisi("INSERT INTO art_prodaja_uslovi (partneri_id, artikli_id, cena, rabat, valuta)"
                + " VALUES (?, ?, 100, 8, 30) RETURNING art_prodaja_uslovi_id", kupac, artikal);
    }

    @Test
    public void kontrolaPorudzbina() throws Exception {
        KontrolaPorudzbina e = new KontrolaPorudzbina();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        // This screen's napuniObjekte is called with a second argument, unlike that of
        // PrometPorudzbine.
        Ekran.pozovi(e, "napuniObjekte", s, 0);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Sifra", sifra, "PR1")));
        assertTrue(Ekran.jednako("8", Ekran.vrednost(t, "Sifra", sifra, "UR1")));
    }

    @Test
    public void prometPorudzbine() throws Exception {
        PrometPorudzbine e = new PrometPorudzbine();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        e.napuniTabelu();
        // 5 x 100 less 10%
        assertTrue(Ekran.jednako("450", Ekran.vrednost(Ekran.tabela(e, 0), "Broj", broj, "Iznos")));
        ((JComboBox) Ekran.polje(e, "jComboBox3")).setSelectedIndex(1);
        e.napuniTabeluAnalitika();
        JTable t = Ekran.tabela(e, 0);
        assertTrue(Ekran.jednako("3", Ekran.vrednost(t, "SifArt", sifra, "Isporuc")));
        // 5 ordered less 3 delivered.
        assertTrue(Ekran.jednako("2", Ekran.vrednost(t, "SifArt", sifra, "Razlika")));
        ((JComboBox) Ekran.polje(e, "jComboBox2")).setSelectedIndex(1);
        e.napuniTabeluArtikli();
        // The cell is turned into a BigDecimal through its text, so any numeric cell type
        // compares; 450 = 5 x 100 less 10%.
        assertEquals(0, new java.math.BigDecimal("450").compareTo(
                new java.math.BigDecimal(Ekran.vrednost(Ekran.tabela(e, 0), "SifArt", sifra, "Neto").toString())));
    }
}
