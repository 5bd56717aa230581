package org.alrorex.roba.popis;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.ResultSet;
import org.alrorex.VOObjekti.popis.PopisDokGridVO;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.popisz9000.PopArtikalGridController;
import org.alrorex.roba.popisz9000.PopisDokPregledGridController;
import org.alrorex.roba.popisz9000.PopisnaListaTemp;
import org.junit.Test;

public class ProbaUvozTest {
    @Test
    public void uvoz() throws Exception {
        String n = "U" + System.nanoTime() % 100000000;
        int s = TestBaza.subjekt(n), o = TestBaza.objekt(s, n);
        int t = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES (?, 20) RETURNING tarife_id", n);
        int a = TestBaza.artikal(n, "A");
        TestBaza.upisi("UPDATE artikli SET tarife_id = ? WHERE artikli_id = ? RETURNING 1", t, a);
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2026-03-01"), o, a, "10", "100");
        int pd = TestBaza.upisi("INSERT INTO popis_dok (objekti_id, datum, broj) VALUES (?, '2026-03-10', '1') RETURNING popis_dok_id", o);
        PopisnaListaTemp e = new PopisnaListaTemp();
        java.awt.EventQueue.invokeAndWait(() -> { });
        PopisDokGridVO izbor = new PopisDokGridVO();
        izbor.setPopisDokId(pd);
        ((PopisDokPregledGridController) Ekran.polje(e, "popisDokGridController")).doubleClick(0, izbor);
        File f = File.createTempFile("uvoz", ".txt");
        Files.write(f.toPath(), (n + ",3\n").getBytes());
        Dijalozi d = Dijalozi.odgovaraj(null, null);
        Method m = PopArtikalGridController.class.getDeclaredMethod("prenosStavki", String.class);
        m.setAccessible(true);
        m.invoke(Ekran.polje(e, "gridArtikalController"), f.getPath());
        d.zavrsi();
        f.delete();
        ResultSet rs = TestBaza.veza().createStatement().executeQuery("SELECT kolicina, cena, zaliha FROM popis_tran_all WHERE popis_dok_id = " + pd);
        while (rs.next()) System.out.println("UVOZ kolicina=" + rs.getBigDecimal(1) + " cena=" + rs.getBigDecimal(2) + " zaliha=" + rs.getBigDecimal(3));
    }
}
