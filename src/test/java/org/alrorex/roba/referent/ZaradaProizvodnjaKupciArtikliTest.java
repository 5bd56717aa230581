/*
 * Checks the profit-by-customer-and-article screen on a single sale. One article with a cost-price
 * row is sold, 10 pieces at 10, to one customer from an object whose vrsta is set to 3. The grid
 * is then loaded for the whole of 2024.
 */
package org.alrorex.roba.referent;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.ZaradaProizvodnjaKupciArtikli;
import org.junit.Test;
import static org.junit.Assert.*;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.postavi;
import static org.alrorex.roba.Ekran.tabela;

public class ZaradaProizvodnjaKupciArtikliTest {

    @Test
    public void zaradaPoKupcimaIArtiklima() throws Exception {
        String naziv = Ekran.ime("ZP");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "Pogon");
        TestBaza.upisi("UPDATE objekti SET vrsta = 3 WHERE objekti_id = ? RETURNING objekti_id", o);
        int p = TestBaza.partner("K" + naziv);
        int a = TestBaza.artikal("A" + naziv, "Kifla" + naziv);
        // The two cost columns, 5 and 1, are added by the grid into CenKost: 5 + 1 = 6.
        TestBaza.upisi("INSERT INTO cenovnik_cenakostanja (subjekti_id, artikli_id, cena_kostanja, cena_kostanja_gk)"
                + " VALUES (?, ?, 5, 1) RETURNING cenovnik_cenakostanja_id", s, a);
        TestBaza.stavka(Ekran.racun(s, o, p, 0, 0, "2024-03-01"), o, a, "10", "10");

        ZaradaProizvodnjaKupciArtikli ekran = new ZaradaProizvodnjaKupciArtikli();
        Ekran.cekajPolje(ekran, "selectujSubjekt", 1);
        Ekran.izaberi(ekran, "jComboBox1", naziv, "selectujSubjekt");
        // The direction, clerk and object selections are set to 0 before their lists are refilled
        // for subject s, so none of them narrows the grid.
        postavi(ekran, "selectujPravac", 0);
        postavi(ekran, "selectujReferent", 0);
        postavi(ekran, "selectujObjekt", 0);
        ekran.napuniPravce(s);
        ekran.napuniReferente(s, 0);
        ekran.napuniObjekte(s, 0, 0);
        ((JFormattedTextField) polje(ekran, "jFormattedTextField1")).setText("01.01.24");
        ((JFormattedTextField) polje(ekran, "jFormattedTextField2")).setText("31.12.24");

        ekran.napuniTabelu();
        JTable t = tabela(ekran, 0);
        assertEquals(6.0, Ekran.broj(Ekran.celija(t, "NazArt", "Kifla" + naziv, "CenKost")), 0.001);
        // neto 100 - 10 x (5 + 1)
        assertEquals(40.0, Ekran.broj(Ekran.celija(t, "NazArt", "Kifla" + naziv, "Zarada")), 0.001);
    }
}
