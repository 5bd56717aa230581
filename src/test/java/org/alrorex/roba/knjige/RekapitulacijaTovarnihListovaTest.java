/*
 * Adds a waybill for the test invoice and checks the waybill recapitulation by customer, where the
 * weight comes from the article's tezina times the quantity and the value is the invoice's sum
 * with VAT.
 */
package org.alrorex.roba.knjige;

import java.sql.Date;
import java.util.List;
import org.alrorex.roba.RekapitulacijaTovarnihListova;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

public class RekapitulacijaTovarnihListovaTest {

    /** Deliveries of the waybills by customer: weight (4 x 2 kg) and value with VAT. */
    @Test
    public void isporukaPoKupcu() throws Exception {
        Podaci p = new Podaci("TL" + System.nanoTime() % 1000000000L);
        // With tezina 2 and the 4 pieces on the invoice, the weight column gives 4 × 2 = 8.00.
        TestBaza.upisi("UPDATE artikli SET tezina = 2 WHERE artikli_id = ? RETURNING artikli_id", p.artikal);
        int vozac = TestBaza.upisi("INSERT INTO radnik (ime, prezime) VALUES ('Vozac', 'Test') RETURNING radnik_id");
        int vozilo = TestBaza.upisi("INSERT INTO vozila (regbroj, naziv) VALUES ('NS-1', 'Kamion') RETURNING vozila_id");
        // The driver and vehicle are inserted first because their ids go into the waybill, which
        // is dated 05.02.2026 inside the period and tied to the invoice by dokumenta_id.
        TestBaza.upisi("INSERT INTO tovarni_list_dok (subjekti_id, objekti_id, radnik_id, vozila_id, datum, dokumenta_id)"
                + " VALUES (?, ?, ?, ?, ?, ?) RETURNING tovarni_list_dok_id",
                p.subjekt, p.objekt, vozac, vozilo, Date.valueOf("2026-02-05"), p.racun);
        RekapitulacijaTovarnihListova ekran = new RekapitulacijaTovarnihListova();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniObjekte(p.subjekt);
        // The object combo is set by position, index 0, not by an object id.
        Ekran.indeks(ekran, "jComboBox6", 0);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        assertEquals(p.partner, ((Number) r.get(0)[0]).intValue());
        assertEquals("8.00", Ekran.broj(r.get(0)[8]));
        assertEquals("648.00", Ekran.broj(r.get(0)[9]));
    }
}
