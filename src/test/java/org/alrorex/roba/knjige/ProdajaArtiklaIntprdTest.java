package org.alrorex.roba.knjige;

import java.util.List;
import org.alrorex.roba.intprd.ProdajaArtiklaIntprd;
import org.junit.Test;
import static org.junit.Assert.*;

public class ProdajaArtiklaIntprdTest {

    /** Sales of the object by article for the chosen document types. */
    @Test
    public void prodajaArtiklaPoVrstama() throws Exception {
        Podaci p = new Podaci("PA" + System.nanoTime() % 1000000000L);
        ProdajaArtiklaIntprd ekran = new ProdajaArtiklaIntprd();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniObjekte(p.subjekt, 0);
        Ekran.izaberi(ekran, "jComboBox6", "idObjekt", p.objekt);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        // The document types go in as a list in parentheses, here invoices only.
        ekran.napuniTabelu("(2)");
        List<Object[]> r = Ekran.redovi(ekran);
        // The article row and the totals row.
        assertEquals(2, r.size());
        assertEquals(p.artikal, ((Number) r.get(0)[0]).intValue());
        assertEquals("4.00", Ekran.broj(r.get(0)[4]));
        // Net price after the 10% discount: 150 x 0.9 = 135, and 4 x 135 = 540.
        assertEquals("135.00", Ekran.broj(r.get(0)[5]));
        assertEquals("540.00", Ekran.broj(r.get(0)[6]));
        // The discount percent.
        assertEquals("10.00", Ekran.broj(r.get(0)[11]));
        assertEquals("K", r.get(0)[12]);
    }
}
