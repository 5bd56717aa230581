/*
 * Tests the vehicle sales screen's margin per buyer. A vehicle tied to the customer is bought at
 * 1000 and sold to that customer at 1500 with a cost price of 1000. The test selects subject,
 * object, document types and the year 2024 as the screen's own handlers would, fills the table and
 * checks the sale, purchase and difference columns.
 */
package org.alrorex.roba.referent;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import org.alrorex.roba.ProdajaVozila;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.postavi;
import static org.alrorex.roba.Ekran.tabela;

public class ProdajaVozilaTest {

    @Test
    public void razlikaUCeniProdatihVozila() throws Exception {
        String naziv = Ekran.ime("PV");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "Salon" + naziv);
        int p = TestBaza.partner("K" + naziv);
        int v = TestBaza.artikal("V" + naziv, "Golf");
        TestBaza.upisi("INSERT INTO artikli_vozilo (artikli_id, partneri_id, broj_sasije) VALUES (?, ?, 'SAS1') RETURNING artikli_id", v, p);
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2024-01-05"), o, v, "1", "1000");
        int st = TestBaza.stavka(Ekran.racun(s, o, p, 0, 0, "2024-02-10"), o, v, "1", "1500");
        // The sale item's cost price of 1000 is the purchase amount the screen reports.
        TestBaza.upisi("UPDATE dokumenta_transakcije SET cenakostanja = 1000 WHERE transakcije_id = ? RETURNING transakcije_id", st);

        ProdajaVozila ekran = new ProdajaVozila();
        Ekran.cekajPolje(ekran, "selectujSubjekt", 1);
        Ekran.izaberi(ekran, "jComboBox1", naziv, "selectujSubjekt");
        // as the subject change does: the object combo's refill starts no reload of its own
        postavi(ekran, "selectujObjekt", 0);
        // Objects are loaded for the subject before one is chosen, and then document types are
        // loaded for that object.
        ekran.napuniObjekte(s);
        Ekran.izaberi(ekran, "jComboBox6", "Salon" + naziv, "selectujObjekt");
        ekran.napuniVrstuDokumenta(o);
        ((JFormattedTextField) polje(ekran, "jFormattedTextField1")).setText("01.01.24");
        ((JFormattedTextField) polje(ekran, "jFormattedTextField2")).setText("31.12.24");

        ekran.napuniTabelu();
        JTable t = tabela(ekran, 0);
        assertEquals(1500.0, Ekran.broj(Ekran.celija(t, "Naziv", "K" + naziv, "Prodaja")), 0.001);
        assertEquals(1000.0, Ekran.broj(Ekran.celija(t, "Naziv", "K" + naziv, "Nabavka")), 0.001);
        // The difference is 1500 − 1000 = 500.
        assertEquals(500.0, Ekran.broj(Ekran.celija(t, "Naziv", "K" + naziv, "Razlika")), 0.001);
    }
}
