/*
 * Tests the e-invoice recapitulation screen over the subject, partner and invoice of a new Podaci,
 * whose name carries a System.nanoTime suffix so each test's names differ. Each test first gives
 * the subject an api_key_poreska, then picks the subject (and, in the first test, the partner) and
 * the February 2026 period. The first test reads the table rows. The other two call exportDataCsv
 * by reflection, let the database server write the csv, and check the file and what tab 0 shows
 * afterwards.
 */
package org.alrorex.roba.knjige;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import org.alrorex.roba.RekapitulacijaRacunaEfaktura;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

public class RekapitulacijaRacunaEfakturaTest {

    /** The invoice with the e-invoice ids the tax office gave. */
    @Test
    public void efakturaNosiIdPoreske() throws Exception {
        Podaci p = new Podaci("EF" + System.nanoTime() % 1000000000L);
        TestBaza.upisi("UPDATE subjekti SET api_key_poreska = 'kljuc' WHERE subjekti_id = ? RETURNING subjekti_id", p.subjekt);
        // The ids 77 and 88 set on the invoice's dokumenta_pdvi row are the values read back from
        // columns 15 and 16 of its table row.
        TestBaza.upisi("UPDATE dokumenta_pdvi SET invoice_id = 77, sales_invoice_id = 88 WHERE dokumenta_id = ? RETURNING dokumenta_id",
                p.racun);
        RekapitulacijaRacunaEfaktura ekran = new RekapitulacijaRacunaEfaktura();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        // Partners are loaded only after the subject is chosen, so the partner id picked next
        // comes from that subject's list.
        ekran.napuniPartnere(p.subjekt, 0, 0, 0);
        Ekran.izaberi(ekran, "jComboBox3", "idPartner", p.partner);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        ekran.napuniTabelu();
        List<Object[]> r = Ekran.redovi(ekran);
        assertEquals(2, r.size());
        assertEquals(p.partner, ((Number) r.get(0)[2]).intValue());
        // 648 is the invoice's value with VAT, the same sum RekapitulacijaRacunaTest finds in its
        // own column 13.
        assertEquals("648.00", Ekran.broj(r.get(0)[14]));
        assertEquals(77L, ((Number) r.get(0)[15]).longValue());
        assertEquals(88L, ((Number) r.get(0)[16]).longValue());
    }

    /** Button 3: the database itself writes the invoice lines into the chosen csv file. */
    @Test
    public void dugme3PiseCsv() throws Exception {
        Podaci p = new Podaci("EC" + System.nanoTime() % 1000000000L);
        TestBaza.upisi("UPDATE subjekti SET api_key_poreska = 'kljuc' WHERE subjekti_id = ? RETURNING subjekti_id", p.subjekt);
        RekapitulacijaRacunaEfaktura ekran = new RekapitulacijaRacunaEfaktura();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        // the server process (user postgres) writes it: a new name in /tmp, readable by root
        File f = new File("/tmp/efaktura" + System.nanoTime() + ".csv");
        // exportDataCsv is private to the screen, so it is reached through the reflective pozovi
        // with the file path as its argument.
        org.alrorex.roba.Ekran.pozovi(ekran, "exportDataCsv", f.getPath());
        // The file exists only if the server wrote it, and the content check then looks for the
        // invoice's "R-" number in it.
        assertTrue(f.exists());
        assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("R-" + p.racun));
        f.delete();
    }

    /** Button 3 reports the file as formed only when the database wrote it. */
    @Test
    public void dugme3JavljaSamoUpisanFajl() throws Exception {
        Podaci p = new Podaci("EG" + System.nanoTime() % 1000000000L);
        TestBaza.upisi("UPDATE subjekti SET api_key_poreska = 'kljuc' WHERE subjekti_id = ? RETURNING subjekti_id", p.subjekt);
        RekapitulacijaRacunaEfaktura ekran = new RekapitulacijaRacunaEfaktura();
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        Ekran.period(ekran, "01.02.26", "28.02.26");
        JTabbedPane tabovi = (JTabbedPane) Ekran.polje(ekran, "jTabbedPane1");
        File f = new File("/tmp/efaktura" + System.nanoTime() + ".csv");
        org.alrorex.roba.Ekran.pozovi(ekran, "exportDataCsv", f.getPath());
        // A successful export replaces tab 0 with a label whose text reports completion
        // ("Završeno").
        assertTrue(((JLabel) tabovi.getComponentAt(0)).getText().contains("Završeno"));
        f.delete();
        // a folder that does not exist: the server cannot write the file
        org.alrorex.roba.Ekran.pozovi(ekran, "exportDataCsv", "/tmp/nema" + System.nanoTime() + "/efaktura.csv");
        // After the failed write, tab 0 holds tabela1 again rather than the label left by the
        // first export, so the label appears only when the file was written.
        assertSame(Ekran.polje(ekran, "tabela1"), tabovi.getComponentAt(0));
    }
}
