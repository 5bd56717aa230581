package org.alrorex.roba.knjige;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import org.alrorex.roba.intprd.ProdajaArtiklaIntprd;
import org.alrorex.tabele.IzvestajiTabela;
import org.junit.Test;
import static org.junit.Assert.*;

public class ProdajaArtiklaIntprdTest {

    /** The screen with the subject, object and February 2026 of the rows chosen. */
    private static ProdajaArtiklaIntprd ekran(Podaci p) throws Exception {
        ProdajaArtiklaIntprd ekran = new ProdajaArtiklaIntprd();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ekran.napuniObjekte(p.subjekt, 0);
        Ekran.izaberi(ekran, "jComboBox6", "idObjekt", p.objekt);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        return ekran;
    }

    /** Sales of the object by article for the chosen document types. */
    @Test
    public void prodajaArtiklaPoVrstama() throws Exception {
        Podaci p = new Podaci("PA" + System.nanoTime() % 1000000000L);
        ProdajaArtiklaIntprd ekran = ekran(p);
        ekran.napuniTabelu("(2)");
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        assertEquals(p.artikal, ((Number) r.get(0)[0]).intValue());
        assertEquals("4.00", Ekran.broj(r.get(0)[4]));
        assertEquals("135.00", Ekran.broj(r.get(0)[5]));
        assertEquals("540.00", Ekran.broj(r.get(0)[6]));
        assertEquals("10.00", Ekran.broj(r.get(0)[11]));
        assertEquals("K", r.get(0)[12]);
    }

    /**
     * Report "2.Lager prosecna nabavna" run first on a fresh screen; its K (setPrimKey and
     * prikaziKartica, as IzvestajiTabela calls them) shows the article's card for the period.
     */
    @Test
    public void karticaIzLageraProsecneNabavne() throws Exception {
        Podaci p = new Podaci("PK" + System.nanoTime() % 1000000000L);
        ProdajaArtiklaIntprd ekran = ekran(p);
        ekran.lagerCenaKostanja();
        assertEquals("K", Ekran.redovi(ekran).get(0)[9]);
        // Off this thread: a failed card query shows a modal message and waits for it.
        new Thread(() -> { ekran.setPrimKey(p.artikal); ekran.prikaziKartica(); }).start();
        JTabbedPane tabovi = (JTabbedPane) Ekran.polje(ekran, "jTabbedPane1");
        org.alrorex.roba.Ekran.cekaj(() -> tabovi.getComponentAt(4) instanceof IzvestajiTabela
                || Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Dialog && w.isShowing()));
        assertTrue("kartica nije otvorena", tabovi.getComponentAt(4) instanceof IzvestajiTabela);
        JTable k = org.alrorex.roba.Ekran.tabela(ekran, 4);
        assertTrue(org.alrorex.roba.Ekran.jednako("10", k.getModel().getValueAt(0, 3)));
        assertTrue(org.alrorex.roba.Ekran.jednako("4", k.getModel().getValueAt(1, 4)));
        assertTrue(org.alrorex.roba.Ekran.jednako("6", k.getModel().getValueAt(1, 7)));
    }
}
