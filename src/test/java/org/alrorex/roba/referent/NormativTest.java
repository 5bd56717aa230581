/*
 * Tests the norm screens on one product built by normativ(): NormativGpRepro lists a product's
 * materials with cost values, and NormativReproGp lists the products that use a material. Each
 * test selects an article by id through izaberi, fills the table and reads cells by column name.
 * The reverse screen is also checked to open the product's norm in a second tab with the same
 * values.
 */
package org.alrorex.roba.referent;

import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.alrorex.roba.NormativGpRepro;
import org.alrorex.roba.NormativReproGp;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.tabela;

/** Norm of a product (materials with cost values) and the reverse list (products using a material). */
public class NormativTest {

    /**
     * Set by normativ() at the start of each test; the names and ids below are unique to that run.
     */
    private String naziv;
    private int proizvod;
    private int sirovina;

    /** Product (tariff 10 %, variant 1) whose norm takes 0.5 of a material with 10 % waste; material cost 40. */
    private void normativ() throws Exception {
        naziv = Ekran.ime("NO");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "Pogon");
        int tarifa = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES (?, 10) RETURNING tarife_id", "T" + naziv);
        proizvod = TestBaza.artikal("P" + naziv, "Proizvod" + naziv);
        TestBaza.upisi("UPDATE artikli SET tarife_id = ? WHERE artikli_id = ? RETURNING artikli_id", tarifa, proizvod);
        sirovina = TestBaza.artikal("S" + naziv, "Sirovina" + naziv);
        int varijanta = TestBaza.upisi("INSERT INTO artikli_varijante (artikli_id, varijanta_id, varijanta_opis) VALUES (?, 1, 'Osnovna')"
                + " RETURNING artikli_varijante_id", proizvod);
        TestBaza.upisi("INSERT INTO normativi (artikli_id, artikli_varijante_id, sirovine_id, kolicina, rasturkalo) VALUES (?, ?, ?, 0.5, 10)"
                + " RETURNING normativi_id", proizvod, varijanta, sirovina);
        // An input document of 10 units at 40 gives the material its cost price of 40.
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2024-02-01"), o, sirovina, "10", "40");
    }

    /**
     * Finds the article's position in the screen's id list and selects the same index in its
     * combo; the assert stops the test if the article was not loaded.
     */
    private static void izaberi(Object ekran, int id) throws Exception {
        int i = ((List<?>) polje(ekran, "idArtikal")).indexOf(id);
        assertTrue(i >= 0);
        ((JComboBox<?>) polje(ekran, "jComboBox1")).setSelectedIndex(i);
    }

    @Test
    public void normativProizvoda() throws Exception {
        normativ();
        // a variant with no description is listed as "2 []"
        TestBaza.upisi("INSERT INTO artikli_varijante (artikli_id, varijanta_id) VALUES (?, 2) RETURNING artikli_varijante_id", proizvod);
        NormativGpRepro ekran = new NormativGpRepro();
        izaberi(ekran, proizvod);
        // The item at index 2 must be this empty-description variant.
        assertEquals("2 []", ((JComboBox<?>) polje(ekran, "jComboBox6")).getItemAt(2));
        ekran.napuniTabelu();
        JTable t = tabela(ekran, 0);
        String n = "Sirovina" + naziv;
        assertEquals(40.0, Ekran.broj(Ekran.celija(t, "Naziv", n, "Cena Kostanja")), 0.001);
        // 40 x (0.5 + 10 % rastura) = 22; sa stopom 10 %: 24.2
        assertEquals(22.0, Ekran.broj(Ekran.celija(t, "Naziv", n, "VPVrednost")), 0.001);
        assertEquals(24.2, Ekran.broj(Ekran.celija(t, "Naziv", n, "MPVrednost")), 0.001);
    }

    @Test
    public void reproPoSirovini() throws Exception {
        normativ();
        NormativReproGp ekran = new NormativReproGp();
        izaberi(ekran, sirovina);
        ekran.napuniTabelu();
        JTable t = tabela(ekran, 0);
        assertEquals(0.5, Ekran.broj(Ekran.celija(t, "Naziv", "Proizvod" + naziv, "Kolicina")), 0.001);
        // "Va" shows the variant id, 1 for the "Osnovna" variant.
        assertEquals("1", Ekran.celija(t, "Naziv", "Proizvod" + naziv, "Va"));
        // double-click on 'K' in the "N" column opens the product's norm in tab 1
        org.alrorex.roba.Ekran.dupliKlik(t, "N");
        assertEquals("Normativ [" + proizvod + "]", ((javax.swing.JTabbedPane) polje(ekran, "jTabbedPane1")).getTitleAt(1));
        // The norm opened from the reverse list shows the same 22 as the product screen: 40 × (0.5
        // + 10 %).
        assertEquals(22.0, Ekran.broj(Ekran.celija(tabela(ekran, 1), "Naziv", "Sirovina" + naziv, "VPVrednost")), 0.001);
    }
}
