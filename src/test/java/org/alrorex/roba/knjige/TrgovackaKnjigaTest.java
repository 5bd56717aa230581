/*
 * Tests the trade book screen on the rows Trgovacka writes. The first test shows the takings dated
 * by their bank date, and the second checks that a second open book loading another subject's
 * objects leaves the first book's choice and rows alone.
 */
package org.alrorex.roba.knjige;

import java.util.List;
import org.alrorex.roba.TrgovackaKnjiga;
import org.junit.Test;
import static org.junit.Assert.*;

public class TrgovackaKnjigaTest {

    /** Dated by the bank statement, the takings fall on their deposit date. */
    @Test
    public void trgovackaPoIzvoduDatiraUplatu() throws Exception {
        Podaci p = new Podaci("TK" + System.nanoTime() % 1000000000L);
        Trgovacka.upisi(p);
        TrgovackaKnjiga ekran = new TrgovackaKnjiga();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniObjekte(p.subjekt);
        Ekran.izaberi(ekran, "jComboBox6", "idObjekt", p.objekt);
        // With index 1 in both combos the book dates the takings by their bank date, the setting
        // the test's name refers to.
        Ekran.indeks(ekran, "jComboBox2", 1);
        Ekran.indeks(ekran, "jComboBox3", 1);
        // From 07.02 the 01.02 charge and the 06.02 card payment fall outside the period, while
        // the 05.02 takings stay in only because their datumziro 09.02 is inside it.
        Ekran.period(ekran, "07.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        // The first row's date is 09.02, the datumziro, and not the row's own date of 05.02.
        assertEquals("2026-02-09", r.get(0)[1].toString());
        assertEquals("780.00", Ekran.broj(r.get(0)[7]));
    }

    /** A second book open on another subject leaves the first book's object and rows alone. */
    @Test
    public void drugiPanelNeMenjaPrvi() throws Exception {
        Podaci p = new Podaci("TK" + System.nanoTime() % 1000000000L);
        Trgovacka.upisi(p);
        Podaci q = new Podaci("TQ" + System.nanoTime() % 1000000000L);
        TrgovackaKnjiga prvi = new TrgovackaKnjiga();
        Ekran.izaberi(prvi, "jComboBox1", "idSubjekt", p.subjekt);
        prvi.napuniObjekte(p.subjekt);
        Ekran.izaberi(prvi, "jComboBox6", "idObjekt", p.objekt);
        TrgovackaKnjiga drugi = new TrgovackaKnjiga();
        // drugi loads its objects between prvi's object choice and prvi's load, so the two-row
        // result holds only if drugi's load does not change what prvi selected.
        drugi.napuniObjekte(q.subjekt);
        Ekran.indeks(prvi, "jComboBox2", 1);
        Ekran.indeks(prvi, "jComboBox3", 1);
        Ekran.period(prvi, "07.02.26", "28.02.26");
        prvi.napuniTabelu();
        assertEquals(2, Ekran.redovi(prvi).size());
    }
}
