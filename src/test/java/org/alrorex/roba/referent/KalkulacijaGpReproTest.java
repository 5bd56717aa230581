/*
 * Checks the production cost calculation screen built from norms. Each test seeds a product with
 * raw materials in normativi and picks the product in the article combo on the event thread. It
 * then calls napuniTabelu, which fills the norm grid read back here. The first test checks cost
 * price and value taken from a purchase. The second checks that switching the variant replaces the
 * grid's rows rather than adding to them.
 */
package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.util.List;
import org.alrorex.VOObjekti.ArtikliLookupVO;
import org.alrorex.VOObjekti.KalkulacijaGpGridVO;
import org.alrorex.roba.KalkulacijaGpRepro;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

public class KalkulacijaGpReproTest {

    @Test
    public void kalkulacijaProizvodaIzNormativa() throws Exception {
        String naziv = Ekran.ime("KR");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "M");
        final int proizvod = TestBaza.artikal("P" + naziv, "Proizvod" + naziv);
        int brasno = TestBaza.artikal("B" + naziv, "Brasno" + naziv);
        // Half a unit of flour per product with rasturkalo 0. With the purchase price 40, the
        // expected value is 0.5 × 40 = 20.
        TestBaza.upisi("INSERT INTO normativi (artikli_id, sirovine_id, kolicina, rasturkalo) VALUES (?, ?, 0.5, 0) RETURNING normativi_id",
                proizvod, brasno);
        // A type-1 receipt of 100 units at 40 is the only price source, so the asserted cost price
        // is 40.
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2024-01-02"), o, brasno, "100", "40");

        final KalkulacijaGpRepro ekran = new KalkulacijaGpRepro();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // reloadItems runs before the search so the combo includes the product inserted
                // moments ago. Without it, no row would match and nothing would be selected.
                ekran.getArtikalCombo().reloadItems();
                for (int i = 0; i < ekran.getArtikalCombo().getRowCount(); i++) {
                    if (((ArtikliLookupVO) ekran.getArtikalCombo().getComboBox().getItemAt(i)).getArtikliId() == proizvod) {
                        ekran.getArtikalCombo().setSelectedIndex(i);
                    }
                }
            }
        });
        // napuniTabelu runs on the test thread only after invokeAndWait has returned, so the
        // selection is already in place.
        ekran.napuniTabelu();
        List rows = ekran.getGridNormativ().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        KalkulacijaGpGridVO r = (KalkulacijaGpGridVO) rows.get(0);
        assertEquals("Brasno" + naziv, r.getSirovinaNaziv());
        assertEquals(0, new BigDecimal("40").compareTo(r.getCenaKostanja()));
        // 20 = 0.5 × 40: the norm quantity times the cost price.
        assertEquals(0, new BigDecimal("20").compareTo(r.getVrednost()));
    }

    /** After one variant is calculated, calculating the other shows only the other's rows. */
    @Test
    public void kalkulacijaPoVarijanti() throws Exception {
        // This test needs no subject, warehouse or stock: only raw-material names are compared.
        String naziv = Ekran.ime("KV");
        final int proizvod = TestBaza.artikal("P" + naziv, "Proizvod" + naziv);
        int brasno = TestBaza.artikal("B" + naziv, "Brasno" + naziv);
        int secer = TestBaza.artikal("S" + naziv, "Secer" + naziv);
        String varijanta = "INSERT INTO artikli_varijante (artikli_id, varijanta_id, varijanta_opis) VALUES (?, ?, 'V')"
                + " RETURNING artikli_varijante_id";
        String normativ = "INSERT INTO normativi (artikli_id, artikli_varijante_id, sirovine_id, kolicina, rasturkalo)"
                + " VALUES (?, ?, ?, 1, 0) RETURNING normativi_id";
        // The inner upisi returns the new artikli_varijante_id, which becomes the norm's variant.
        // Variant 1 holds flour and variant 2 holds sugar, one unit each.
        TestBaza.upisi(normativ, proizvod, TestBaza.upisi(varijanta, proizvod, 1), brasno);
        TestBaza.upisi(normativ, proizvod, TestBaza.upisi(varijanta, proizvod, 2), secer);

        final KalkulacijaGpRepro ekran = new KalkulacijaGpRepro();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                ekran.getArtikalCombo().reloadItems();
                for (int i = 0; i < ekran.getArtikalCombo().getRowCount(); i++) {
                    if (((ArtikliLookupVO) ekran.getArtikalCombo().getComboBox().getItemAt(i)).getArtikliId() == proizvod) {
                        ekran.getArtikalCombo().setSelectedIndex(i);
                    }
                }
            }
        });
        // The first calculation fills the grid for the variant selected at start, leaving rows
        // that the second call must replace.
        ekran.napuniTabelu();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Index 1 is expected to be the sugar variant, as the name check below requires.
                ekran.getVarijanta().setSelectedIndex(1);
            }
        });
        ekran.napuniTabelu();
        List rows = ekran.getGridNormativ().getVOListTableModel().getRows();
        // Exactly one row: a flour row left over from the first calculation would make two.
        assertEquals(1, rows.size());
        assertEquals("Secer" + naziv, ((KalkulacijaGpGridVO) rows.get(0)).getSirovinaNaziv());
    }
}
