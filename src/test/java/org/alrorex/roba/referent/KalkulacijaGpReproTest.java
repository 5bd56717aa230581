package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.util.List;
import org.alrorex.VOObjekti.ArtikliLookupVO;
import org.alrorex.VOObjekti.KalkulacijaGpGridVO;
import org.alrorex.roba.KalkulacijaGpRepro;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

public class KalkulacijaGpReproTest {

    @Test
    public void kalkulacijaProizvodaIzNormativa() throws Exception {
        String naziv = Ekran.ime("KR");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "M");
        final int proizvod = TestBaza.artikal("P" + naziv, "Proizvod" + naziv);
        int brasno = TestBaza.artikal("B" + naziv, "Brasno" + naziv);
        TestBaza.upisi("INSERT INTO normativi (artikli_id, sirovine_id, kolicina, rasturkalo) VALUES (?, ?, 0.5, 0) RETURNING normativi_id",
                proizvod, brasno);
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2024-01-02"), o, brasno, "100", "40");

        final KalkulacijaGpRepro ekran = new KalkulacijaGpRepro();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                ekran.getArtikalCombo().reloadItems();
                for (int i = 0; i < ekran.getArtikalCombo().getRowCount(); i++) {
                    if (((ArtikliLookupVO) ekran.getArtikalCombo().getComboBox().getItemAt(i)).getArtikliId() == proizvod) {
                        ekran.getArtikalCombo().setSelectedIndex(i);
                    }
                }
            }
        });
        ekran.napuniTabelu();
        List rows = ekran.getGridNormativ().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        KalkulacijaGpGridVO r = (KalkulacijaGpGridVO) rows.get(0);
        assertEquals("Brasno" + naziv, r.getSirovinaNaziv());
        assertEquals(0, new BigDecimal("40").compareTo(r.getCenaKostanja()));
        assertEquals(0, new BigDecimal("20").compareTo(r.getVrednost()));
    }
}
