/*
 * Drives the production analysis screen over rows from ProizvodnjaPodaci: it waits for the screen
 * to start, selects the new subject, sets a period covering the data, fills the production table
 * and then the consumption table on tab 2, and checks cells found by product or material name in
 * the Naziv column.
 */
package org.alrorex.roba.proizvodnja;

import java.sql.Date;
import javax.swing.JTable;
import org.alrorex.roba.AnalizaProizvodnje;
import org.alrorex.roba.Ekran;
import org.junit.Test;
import static org.junit.Assert.assertTrue;

public class AnalizaProizvodnjeTest {

    @Test
    public void proizvodnjaINormativUtrosakIzRadnihNaloga() throws Exception {
        ProizvodnjaPodaci p = ProizvodnjaPodaci.napravi();
        AnalizaProizvodnje ekran = new AnalizaProizvodnje();
        Ekran.cekajStart(ekran);
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ((org.openswing.swing.client.DateControl) Ekran.polje(ekran, "prviDatum")).setDate(Date.valueOf("2024-01-01"));
        ((org.openswing.swing.client.DateControl) Ekran.polje(ekran, "drugiDatum")).setDate(Date.valueOf("2024-12-31"));

        ekran.napuniTabelu();
        JTable t = Ekran.tabela(ekran, 0);
        String hleb = "Hleb" + p.naziv;
        // From the order: produced 8 at price 5 gives 40, and planned minus produced value is 50 -
        // 40 = 10.
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Naziv", hleb, "Planirano")));
        assertTrue(Ekran.jednako("40", Ekran.vrednost(t, "Naziv", hleb, "PrVrednost")));
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Naziv", hleb, "RazVrednost")));

        // tekuci normativ 8 x 0.5 = 4 kg brasna po 4, utroseno 6
        ekran.napuniTabeluUtrosak();
        t = Ekran.tabela(ekran, 2);
        String brasno = "Brasno" + p.naziv;
        // VredUtr is 6 used x 4 = 24, and the normative value 4 x 4 = 16 minus 24 gives -8.
        assertTrue(Ekran.jednako("4", Ekran.vrednost(t, "Naziv", brasno, "Normativ")));
        assertTrue(Ekran.jednako("24", Ekran.vrednost(t, "Naziv", brasno, "VredUtr")));
        assertTrue(Ekran.jednako("-8", Ekran.vrednost(t, "Naziv", brasno, "RazVrednost")));
    }
}
