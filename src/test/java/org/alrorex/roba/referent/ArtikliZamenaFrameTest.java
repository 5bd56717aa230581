/*
 * Checks the article-replacement screen against the database. The test seeds a subject, a
 * warehouse, an article with one linked replacement, and stock movements for the replacement only.
 * It sets the header value object's filters on the event thread, then reloads the replacements
 * grid. After selecting the replacement row, it reloads that row's card grid. The grid is expected
 * to list the article first and its replacement second.
 */
package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import org.alrorex.VOObjekti.artikli.ArtikliZamenaGridVO;
import org.alrorex.VOObjekti.artikli.ArtikliZamenaVO;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.zamena.ArtikliZamenaFrame;
import org.junit.Test;
import static org.junit.Assert.*;

public class ArtikliZamenaFrameTest {

    @Test
    public void zameneSaZalihomIKarticom() throws Exception {
        // Ekran.ime adds a time-based suffix, so names and codes from earlier runs do not collide;
        // every lookup below matches on this suffix.
        String naziv = Ekran.ime("AZ");
        final int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "Mag" + naziv);
        final int a = TestBaza.artikal("A" + naziv, "Filter" + naziv);
        int z = TestBaza.artikal("Z" + naziv, "Filter zamena" + naziv);
        TestBaza.upisi("INSERT INTO artikli_zamena (artikli_id, zamena_id) VALUES (?, ?) RETURNING artikli_zamena_id", a, z);
        // A type-1 document brings in 6 at 100 and a type-15 document moves 2 at 100. The stock of
        // 4 asserted below is 6 − 2, so the test expects type 15 to lower stock.
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2024-01-10"), o, z, "6", "100");
        TestBaza.stavka(TestBaza.dokument(s, o, 15, 0, "2024-02-10"), o, z, "2", "100");
        TestBaza.upisi("INSERT INTO cenovnik_opsti (objekti_id, artikli_id, vp_cena, cenakostanja) VALUES (?, ?, 150, 100)"
                + " RETURNING cenovnik_id", o, z);

        final ArtikliZamenaFrame f = new ArtikliZamenaFrame();
        // The value object is changed inside invokeAndWait, so the form model is updated on the
        // event thread and finished before reloadData reads the filters.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                ArtikliZamenaVO vo = (ArtikliZamenaVO) f.getFormZaglavlje().getVOModel().getValueObject();
                vo.setSubjektiId(s);
                vo.setArtikliId(a);
                vo.setPrviDatum(Date.valueOf("2024-01-01"));
                vo.setDrugiDatum(Date.valueOf("2024-12-31"));
            }
        });
        f.getGridZamena().reloadData();
        List rows = f.getGridZamena().getVOListTableModel().getRows();
        assertEquals(2, rows.size());
        ArtikliZamenaGridVO zamena = (ArtikliZamenaGridVO) rows.get(1);
        assertEquals("Filter zamena" + naziv, zamena.getNazivArtikla());
        assertEquals("Mag" + naziv, zamena.getNazivObjekta());
        // compareTo ignores scale, so 4 and 4.0000 from the database both pass where equals would
        // fail.
        assertEquals(0, new BigDecimal("4").compareTo(zamena.getStanje()));
        assertEquals(0, new BigDecimal("100").compareTo(zamena.getCenaKostanja()));
        // the article itself has no stock: no card (object 0)
        assertEquals(0, ((ArtikliZamenaGridVO) rows.get(0)).getIdObjekta().intValue());

        // Selecting row 1 picks the replacement, whose card grid then lists its movements; at
        // least the two seeded documents are expected.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                f.getGridZamena().setRowSelectionInterval(1, 1);
            }
        });
        f.getGridZamenaKartica().reloadData();
        assertTrue(f.getGridZamenaKartica().getVOListTableModel().getRowCount() >= 2);
    }
}
