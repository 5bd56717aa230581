/*
 * Writes KEPU rows with VAT for the object from Podaci, fills the KepuKnjigaPdv screen for that
 * subject, object, options and period, and checks the VAT balance and the summed payments in its
 * table.
 */
package org.alrorex.roba.knjige;

import java.sql.Date;
import java.util.List;
import org.alrorex.roba.KepuKnjigaPdv;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

public class KepuKnjigaPdvTest {

    /** Values with VAT; "Zbirno" sums the day's payments into one row. */
    @Test
    public void kepuSaPdvomSabiraUplateDana() throws Exception {
        Podaci p = new Podaci("KP" + System.nanoTime() % 1000000000L);
        TestBaza.upisi("INSERT INTO knjige_kepu (objekti_id, dokumenta_id, vrstadokumenta_id, datum, zaduzenje, zaduzenje_pdv)"
                + " VALUES (?, ?, 1, ?, 1500, 1800) RETURNING kepu_id", p.objekt, p.ulaz, Date.valueOf("2026-02-01"));
        TestBaza.upisi("INSERT INTO knjige_kepu (objekti_id, dokumenta_id, vrstadokumenta_id, datum, razduzenje, razduzenje_pdv)"
                + " VALUES (?, ?, 2, ?, 600, 720) RETURNING kepu_id", p.objekt, p.racun, Date.valueOf("2026-02-05"));
        // Two payments of 300 on the same day with no document; the screen shows them as one row
        // of 600.
        for (int i = 0; i < 2; i++) {
            TestBaza.upisi("INSERT INTO knjige_kepu (objekti_id, vrstadokumenta_id, datum, uplata)"
                    + " VALUES (?, 2, ?, 300) RETURNING kepu_id", p.objekt, Date.valueOf("2026-02-06"));
        }
        KepuKnjigaPdv ekran = new KepuKnjigaPdv();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniObjekte(p.subjekt);
        Ekran.izaberi(ekran, "jComboBox6", "idObjekt", p.objekt);
        Ekran.indeks(ekran, "jComboBox2", 2);
        Ekran.indeks(ekran, "jComboBox3", 1);
        Ekran.indeks(ekran, "jComboBox5", 0);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(4, r.size());
        // The VAT balance after the invoice: 1800 − 720 = 1080.
        assertEquals("1080.00", Ekran.broj(r.get(1)[9]));
        assertEquals("600.00", Ekran.broj(r.get(2)[6]));
        // The payments row leaves that balance at 1080.
        assertEquals("1080.00", Ekran.broj(r.get(2)[9]));
    }
}
