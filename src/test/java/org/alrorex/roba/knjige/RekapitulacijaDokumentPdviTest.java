package org.alrorex.roba.knjige;

import java.util.List;
import org.alrorex.roba.RekapitulacijaDokumentPdvi;
import org.junit.Test;
import static org.junit.Assert.*;

public class RekapitulacijaDokumentPdviTest {

    /** The invoice's recapitulation, then its line against the cost price. */
    @Test
    public void rekapitulacijaIRazlikaCeneKostanja() throws Exception {
        Podaci p = new Podaci("RP" + System.nanoTime() % 1000000000L);
        RekapitulacijaDokumentPdvi ekran = new RekapitulacijaDokumentPdvi();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        // as the subject change does: the document-type refill starts no reload of tab 0 of its own
        org.alrorex.roba.Ekran.postavi(ekran, "selectujVrstuDokumenta", 0);
        ekran.napuniVrstuDokumenta(p.subjekt);
        Ekran.indeks(ekran, "jComboBox2", 0);
        Ekran.indeks(ekran, "vrstaKOntrole", 2);
        Ekran.indeks(ekran, "jComboBox4", 1);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        assertEquals(p.racun, ((Number) r.get(0)[0]).intValue());
        assertEquals("540.00", Ekran.broj(r.get(0)[12]));
        ekran.napuniTabeluCenaKostanja();
        r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        // nabavka 4 x 100, prodaja (net) 540, razlika 140 = 35% of nabavka
        assertEquals("400.00", Ekran.broj(r.get(0)[11]));
        assertEquals("140.00", Ekran.broj(r.get(0)[14]));
        assertEquals("35.00", Ekran.broj(r.get(0)[15]));
        assertEquals("10", r.get(0)[21]);
    }
}
