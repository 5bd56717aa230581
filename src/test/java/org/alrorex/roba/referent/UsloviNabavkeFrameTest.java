package org.alrorex.roba.referent;

import java.math.BigDecimal;
import org.alrorex.VOObjekti.uslnab.UslNabVO;
import org.alrorex.roba.uslnab.UsloviNabavkeFrame;
import org.junit.Test;

/** Purchase terms of a partner: the grid loads them, the detail form saves and changes one, the grid deletes it. */
public class UsloviNabavkeFrameTest {

    @Test
    public void ucitajSnimiIzmeniObrisi() throws Exception {
        // purchase terms also have a margin
        Ekran.uslovi("UN", UsloviNabavkeFrame::new, "uslnabController",
                "art_nabavka_uslovi", "cena, marza, rabat, valuta", "9.5, 20, 5, 30",
                vo -> ((UslNabVO) vo).setMarza(new BigDecimal("25")),
                "12.0000|25.0000|3.0000|15", "13.0000|25.0000|3.0000|15", "9.5000|20.0000|5.0000|30");
    }
}
