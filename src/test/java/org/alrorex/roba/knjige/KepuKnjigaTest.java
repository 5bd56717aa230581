/*
 * Writes an entry and a discharge into the KEPU book of the Podaci object, then checks the
 * KepuKnjiga screen's rows. After adding ledger rows, it checks the table of the screen's KEPU-GK
 * by document type action.
 */
package org.alrorex.roba.knjige;

import java.sql.Date;
import java.util.List;
import org.alrorex.roba.KepuKnjiga;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

public class KepuKnjigaTest {

    /** The book lists the object's KEPU rows with the running goods balance and the totals. */
    @Test
    public void kepuKnjigaVodiSaldoLagera() throws Exception {
        Podaci p = new Podaci("KK" + System.nanoTime() % 1000000000L);
        TestBaza.upisi("INSERT INTO knjige_kepu (objekti_id, dokumenta_id, vrstadokumenta_id, datum, zaduzenje)"
                + " VALUES (?, ?, 1, ?, 1500) RETURNING kepu_id", p.objekt, p.ulaz, Date.valueOf("2026-02-01"));
        // The discharge of 650 includes 50 of services.
        TestBaza.upisi("INSERT INTO knjige_kepu (objekti_id, dokumenta_id, vrstadokumenta_id, datum, razduzenje, usluge)"
                + " VALUES (?, ?, 2, ?, 650, 50) RETURNING kepu_id", p.objekt, p.racun, Date.valueOf("2026-02-05"));
        KepuKnjiga ekran = new KepuKnjiga();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniObjekte(p.subjekt);
        Ekran.izaberi(ekran, "jComboBox6", "idObjekt", p.objekt);
        Ekran.indeks(ekran, "jComboBox2", 0);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(3, r.size());
        // Rows start with the document id; the first row is the entry.
        assertEquals(p.ulaz, ((Number) r.get(0)[0]).intValue());
        assertEquals("1500.00", Ekran.broj(r.get(0)[9]));
        // goods only: the services part of the discharge stays out, 1500 - 600
        assertEquals("600.00", Ekran.broj(r.get(1)[5]));
        assertEquals("900.00", Ekran.broj(r.get(1)[9]));
        // The last row totals the goods discharge at 600.
        assertEquals("600.00", Ekran.broj(r.get(2)[5]));
        // button 2, KEPU-GK by document type: the totals row adds up from the rows
        TestBaza.upisi("INSERT INTO objekti_konta (objekti_id, zaliha) VALUES (?, '1320') RETURNING objekti_id", p.objekt);
        // Each triple is document type, debit, credit.
        for (int[] g : new int[][]{{1, 1000, 0}, {2, 0, 400}}) {
            TestBaza.upisi("INSERT INTO knjige_glavna (subjekti_id, objekti_id, vrstadokumenta_id, konto_id, datumknjizenja, duguje, potrazuje)"
                    + " VALUES (?, ?, ?, '1320', ?, ?, ?) RETURNING knjige_glavna_id", p.subjekt, p.objekt, g[0], Date.valueOf("2026-02-05"), g[1], g[2]);
        }
        ekran.napuniKepuGkVD();
        r = Ekran.redovi(ekran);
        // The expected 50 and 600 equal the services and goods parts of the 650 discharge.
        assertEquals("50.00", Ekran.broj(r.get(2)[4]));
        assertEquals("600.00", Ekran.broj(r.get(2)[8]));
    }
}
