/*
 * Tests the partner items screen over general-ledger rows on account 2020, which each test inserts
 * into the chart of accounts unless it is already there (ON CONFLICT DO NOTHING). The first test
 * posts an invoice debit and a later payment credit, then loads the account, partners and objects
 * in that order and fills the table for one partner. The second test empties the partner's city
 * and checks how the partner combo labels it.
 */
package org.alrorex.roba.knjige;

import java.sql.Date;
import java.util.List;
import javax.swing.JComboBox;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.intprd.StavkePartnerIntprd;
import org.junit.Test;
import static org.junit.Assert.*;

public class StavkePartnerIntprdTest {

    /** Dues of the partner: invoice 708 less payment 300, 13 days past its due date at 28.02. */
    @Test
    public void dospecePartnera() throws Exception {
        Podaci p = new Podaci("SP" + System.nanoTime() % 1000000000L);
        TestBaza.upisi("INSERT INTO kontni_plan (konto_id, naziv, analitika) VALUES ('2020', 'Kupci', 1)"
                + " ON CONFLICT DO NOTHING RETURNING 1");
        // Debit 708 on the invoice with valuta 15.02.2026: counted to the period's end on 28.02,
        // that is 13 days past due, the value checked in column 9.
        TestBaza.upisi("INSERT INTO knjige_glavna (subjekti_id, objekti_id, dokumenta_id, vrstadokumenta_id, konto_id, partneri_id,"
                + " datumknjizenja, brojracuna, valuta, duguje) VALUES (?, ?, ?, 2, '2020', ?, ?, 'R1', ?, 708) RETURNING knjige_glavna_id",
                p.subjekt, p.objekt, p.racun, p.partner, Date.valueOf("2026-02-05"), Date.valueOf("2026-02-15"));
        // The payment has no dokumenta_id and no valuta but carries the same brojracuna R1, and it
        // leaves 708 − 300 = 408 open, the figure in columns 6 and 8.
        TestBaza.upisi("INSERT INTO knjige_glavna (subjekti_id, objekti_id, vrstadokumenta_id, konto_id, partneri_id,"
                + " datumknjizenja, brojracuna, potrazuje) VALUES (?, ?, 2, '2020', ?, ?, 'R1', 300) RETURNING knjige_glavna_id",
                p.subjekt, p.objekt, p.partner, Date.valueOf("2026-02-20"));
        StavkePartnerIntprd ekran = new StavkePartnerIntprd();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniKontaSub(p.subjekt);
        ((JComboBox) Ekran.polje(ekran, "jComboBox7")).setSelectedItem("2020 [Kupci]");
        Thread.sleep(1000);
        ekran.napuniPartnere(p.subjekt, "2020");
        ekran.napuniObjekte(p.subjekt, "2020");
        Ekran.period(ekran, "01.02.26", "28.02.26");
        // Partners are passed as a parenthesised id list, here a single id.
        ekran.napuniTabelu("(" + p.partner + ")");
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        assertEquals(p.partner, ((Number) r.get(0)[0]).intValue());
        assertEquals("408.00", Ekran.broj(r.get(0)[6]));
        assertEquals("408.00", Ekran.broj(r.get(0)[8]));
        assertEquals(13, ((Number) r.get(0)[9]).intValue());
    }

    /** A partner with no city is still listed (as "name []") in the partner combo of its account. */
    @Test
    public void partnerBezMesta() throws Exception {
        String naziv = "SM" + System.nanoTime() % 1000000000L;
        Podaci p = new Podaci(naziv);
        TestBaza.upisi("INSERT INTO kontni_plan (konto_id, naziv, analitika) VALUES ('2020', 'Kupci', 1)"
                + " ON CONFLICT DO NOTHING RETURNING 1");
        TestBaza.upisi("INSERT INTO knjige_glavna (subjekti_id, objekti_id, vrstadokumenta_id, konto_id, partneri_id,"
                + " datumknjizenja, brojracuna, duguje) VALUES (?, ?, 2, '2020', ?, ?, 'R1', 100) RETURNING knjige_glavna_id",
                p.subjekt, p.objekt, p.partner, Date.valueOf("2026-02-05"));
        // The city is cleared after the ledger row is written, so the partner still has a row on
        // account 2020 and differs only by its missing mesto.
        TestBaza.upisi("UPDATE partneri SET mesto = NULL WHERE partneri_id = ? RETURNING partneri_id", p.partner);
        StavkePartnerIntprd ekran = new StavkePartnerIntprd();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniPartnere(p.subjekt, "2020");
        // indexOf gives -1 for a partner not in the list, so the check i > 0 fails when the
        // partner is missing.
        int i = ((List<?>) Ekran.polje(ekran, "idPartner")).indexOf(p.partner);
        assertTrue(i > 0);
        // With mesto NULL the label is the partner's name followed by " []".
        assertEquals(naziv + " []", ((JComboBox) Ekran.polje(ekran, "jComboBox3")).getItemAt(i));
    }
}
