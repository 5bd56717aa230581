/*
 * Checks that the invoice recapitulation screen, with subject, partner, control type index 2 and
 * February 2026 chosen, lists the test invoice as one row with its summed lines.
 */
package org.alrorex.roba.knjige;

import java.util.List;
import org.alrorex.roba.RekapitulacijaRacuna;
import org.junit.Test;
import static org.junit.Assert.*;

public class RekapitulacijaRacunaTest {

    /** One row an invoice of the chosen partner with the sums of its lines. */
    @Test
    public void rekapitulacijaRacunaPartnera() throws Exception {
        Podaci p = new Podaci("RR" + System.nanoTime() % 1000000000L);
        RekapitulacijaRacuna ekran = new RekapitulacijaRacuna();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniPartnere(p.subjekt, 0, 0, 0);
        Ekran.izaberi(ekran, "jComboBox3", "idPartner", p.partner);
        Ekran.indeks(ekran, "vrstaKontrole", 2);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        assertEquals(p.racun, ((Number) r.get(0)[0]).intValue());
        // The asserted sums fit together: 600 less 60 gives the 540 in column 11, and the 648 in
        // column 13 is 540 plus a fifth of it (108).
        assertEquals("600.00", Ekran.broj(r.get(0)[8]));
        assertEquals("60.00", Ekran.broj(r.get(0)[9]));
        assertEquals("540.00", Ekran.broj(r.get(0)[11]));
        assertEquals("648.00", Ekran.broj(r.get(0)[13]));
    }
}
