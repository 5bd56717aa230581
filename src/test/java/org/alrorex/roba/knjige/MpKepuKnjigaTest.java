/*
 * Writes the Podaci rows and Trgovacka's rows, fills the MpKepuKnjiga screen for the object,
 * options and period, and checks the numbered rows and their amounts.
 */
package org.alrorex.roba.knjige;

import java.sql.Date;
import java.util.List;
import org.alrorex.roba.MpKepuKnjiga;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

public class MpKepuKnjigaTest {

    /** Retail KEPU from the trade book, numbered; "Gotovina" leaves out the card payment. */
    @Test
    public void mpKepuBrojiRedoveGotovine() throws Exception {
        Podaci p = new Podaci("MK" + System.nanoTime() % 1000000000L);
        Trgovacka.upisi(p);
        MpKepuKnjiga ekran = new MpKepuKnjiga();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniObjekte(p.subjekt);
        Ekran.izaberi(ekran, "jComboBox6", "idObjekt", p.objekt);
        Ekran.indeks(ekran, "jComboBox2", 0);
        Ekran.indeks(ekran, "jComboBox3", 1);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(3, r.size());
        // Column 1 numbers the rows, so the second row carries 2.
        assertEquals(2, ((Number) r.get(1)[1]).intValue());
        assertEquals("780.00", Ekran.broj(r.get(1)[8]));
        assertEquals("1800.00", Ekran.broj(r.get(2)[6]));
    }
}
