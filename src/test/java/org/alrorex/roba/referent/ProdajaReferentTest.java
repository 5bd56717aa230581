/*
 * Checks the sales-by-referent screen on three documents. An invoice of 10 at 10 goes to the first
 * buyer through the referent, and a type-14 return of 2 at 10 comes from the same buyer. An
 * invoice of 5 at 10 goes to the second buyer with no referent, and its line gets rabat 5 and base
 * 45. The screen's private fields are filled by reflection, and its tables are checked after each
 * napuni call.
 */
package org.alrorex.roba.referent;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import org.alrorex.roba.ProdajaReferent;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.tabela;

public class ProdajaReferentTest {

    @Test
    public void prodajaPoReferentimaIKupcima() throws Exception {
        String naziv = Ekran.ime("PR");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "Magacin");
        int ref = Ekran.referent("Pera", "Peric");
        int p1 = TestBaza.partner("K1" + naziv);
        int p2 = TestBaza.partner("K2" + naziv);
        int a = TestBaza.artikal("A" + naziv, "Kifla");
        // Group 1 puts the article under the first product column of the grupacc table checked
        // last.
        TestBaza.upisi("UPDATE artikli SET grupe_id = 1 WHERE artikli_id = ? RETURNING artikli_id", a);
        TestBaza.stavka(Ekran.racun(s, o, p1, 0, ref, "2024-01-10"), o, a, "10", "10");
        // povrat kupca (vrsta 14, ulaz) umanjuje prodaju referenta
        TestBaza.stavka(Ekran.racun(s, o, 14, p1, 0, ref, "2024-01-20"), o, a, "2", "10");
        int st = TestBaza.stavka(Ekran.racun(s, o, p2, 0, 0, "2024-02-01"), o, a, "5", "10");
        // faktrabat 5 and osnovica 45 = 5 × 10 − 5 give the second buyer a net of 45.
        TestBaza.upisi("UPDATE dokumenta_transakcije SET faktrabat = 5, osnovica = 45 WHERE transakcije_id = ? RETURNING transakcije_id", st);

        ProdajaReferent ekran = new ProdajaReferent();
        // The test waits until selectujSubjekt is 1 and the screen's start thread has ended.
        // Otherwise that thread could refill the combos after the test sets them.
        Ekran.cekajPolje(ekran, "selectujSubjekt", 1);
        // The subject is picked with selectujSubjekt off, so no loading thread starts; the napuni
        // calls below do the loading directly.
        Ekran.izaberi(ekran, "jComboBox1", naziv, "selectujSubjekt");
        ekran.napuniVrstuDokumenta(s);
        ekran.napuniReferente(s);
        ((JFormattedTextField) polje(ekran, "jFormattedTextField1")).setText("01.01.24");
        ((JFormattedTextField) polje(ekran, "jFormattedTextField2")).setText("31.12.24");

        ekran.napuniTabelu();
        JTable t = tabela(ekran, 0);
        // Kolicina 8 = 10 − 2 and Neto 80 = 8 × 10, after the return is subtracted. Bez referenta
        // 45 is the second buyer's net after rabat.
        assertEquals(8.0, Ekran.broj(Ekran.celija(t, "Ime_Prezime", "Pera Peric", "Kolicina")), 0.001);
        assertEquals(80.0, Ekran.broj(Ekran.celija(t, "Ime_Prezime", "Pera Peric", "Neto")), 0.001);
        assertEquals(45.0, Ekran.broj(Ekran.celija(t, "Ime_Prezime", "Bez referenta", "Neto")), 0.001);

        Ekran.izaberi(ekran, "jComboBox6", "Peric", null);
        ekran.napuniTabeluReferentiKupci();
        t = tabela(ekran, 1);
        assertEquals(80.0, Ekran.broj(Ekran.celija(t, "Naziv", "K1" + naziv, "Neto")), 0.001);
        // K2 was sold to without a referent, so Peric's buyer table has no row for K2 and celija
        // returns null.
        assertNull(Ekran.celija(t, "Naziv", "K2" + naziv, "Neto"));

        // tabela 12 (svi kupci): zbirni red, Rabat je zbir redova, %Rab = Rabat / Vrednost * 100
        ekran.napuniTabeluReferentiKupciMoka();
        t = tabela(ekran, 1);
        int z = t.getModel().getRowCount() - 1;
        // The total row's value is 100 − 20 + 50 = 130 and its rabat is 5. %Rab is 5 / 130 × 100 =
        // 3.846…, so a cell showing 3.85 meets the 0.001 tolerance.
        assertEquals(130.0, Ekran.broj(String.valueOf(t.getModel().getValueAt(z, 8))), 0.001);
        assertEquals(5.0, Ekran.broj(String.valueOf(t.getModel().getValueAt(z, 9))), 0.001);
        assertEquals(3.85, Ekran.broj(String.valueOf(t.getModel().getValueAt(z, 10))), 0.001);

        // tabela 11 (grupacc svih referenata): zbirni red i pod prvom kolonom proizvoda (grupa 1)
        ekran.napuniTabeluReferentiGrupaccMoka();
        t = tabela(ekran, 6);
        z = t.getModel().getRowCount() - 1;
        // 13 = 10 − 2 + 5 pieces under group 1 in the total row, covering both buyers and the
        // return.
        assertEquals(13.0, Ekran.broj(String.valueOf(t.getModel().getValueAt(z, 9))), 0.001);
    }
}
