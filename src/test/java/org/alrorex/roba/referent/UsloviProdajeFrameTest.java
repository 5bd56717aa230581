package org.alrorex.roba.referent;

import org.alrorex.roba.uslprod.UsloviProdajeFrame;
import org.junit.Test;

/** Sale terms of a partner: the grid loads them, the detail form saves and changes one, the grid deletes it. */
public class UsloviProdajeFrameTest {

    @Test
    public void ucitajSnimiIzmeniObrisi() throws Exception {
        // Same steps as purchase terms but with no margin, so the change callback sets nothing.
        Ekran.uslovi("UP", UsloviProdajeFrame::new, "uslprodController",
                "art_prodaja_uslovi", "cena, rabat, valuta", "9.5, 5, 30", vo -> { },
                "12.0000|3.0000|15", "13.0000|3.0000|15", "9.5000|5.0000|30");
    }
}
