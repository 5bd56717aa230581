/*
 * Sets up before each test an object where articles A and B come in, A goes out twice, and a count
 * document dated 10 March holds four counted rows on different shelves. The stocktaking screens
 * are shown in a real window and given the subject, object and both dates as 10.03.yy. Buttons are
 * then clicked and their dialogs answered by Dijalozi.odgovaraj, whose collected messages are
 * checked after zavrsi. Database effects are read through a second connection, so only committed
 * rows count. The helpers call private methods by reflection, choose combo items by text prefix
 * and fill report templates for their text.
 */
package org.alrorex.roba.popis;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import org.alrorex.VOObjekti.popis.PopListaGridVO;
import org.alrorex.VOObjekti.popis.PopisDokGridVO;
import org.alrorex.api.OdSifreDosifreDialog;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.KnjiziVisakManjakDialog;
import org.alrorex.roba.PopisnaLista;
import org.alrorex.roba.PredPopisnaLista;
import org.alrorex.roba.SvediPopisDialog;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.popisz9000.PopisDokPregledGridController;
import org.alrorex.roba.popisz9000.PopListaTempDetaljController;
import org.alrorex.roba.popisz9000.PopisnaListaTemp;
import org.openswing.swing.util.java.Consts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stocktaking screens over one object: articles A and B bought (10 and 5 at 100 on 1 March),
 * A sold 3 on 5 March and 1 on 12 March; the count of 10 March has A 4 on shelf R1-01 and 2 on
 * R2-01, B 5 on R1-02 and C (never in stock) 2 on R3-01. So on 10 March A is short by 1 and C
 * is over by 2.
 */
public class PopisEkraniTest {

    /** The matrix printer: RXTX lists this file as the only parallel port. */
    private static final File LPT = new File(System.getProperty("java.io.tmpdir"), "alrorex-popis-lpt");

    /**
     * The year is kept as a string: god + "-03-10" gives SQL dates, and god.substring(2) gives the
     * two-digit year of the screen's dates.
     */
    private final String god = String.valueOf(LocalDate.now().getYear());
    private final String dan = "10.03." + god.substring(2);
    private int s, o, a, popisDok;
    private String n;
    private JFrame okvir;
    /** A connection of its own (alrorex.properties): sees only what the screen has committed. */
    private Connection druga;

    @Before
    public void podaci() throws Exception {
        // The connection is opened per test and closed in zatvori.
        druga = TestBaza.drugaVeza();
        n = "P" + System.nanoTime() % 100000000;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Objekt " + n);
        // The tariff rate is 20. The tariff id is set on all three articles and on every counted
        // row.
        int tarifa = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES (?, 20) RETURNING tarife_id", n);
        a = TestBaza.artikal(n + "A", "Artikal A");
        int b = TestBaza.artikal(n + "B", "Artikal B");
        int c = TestBaza.artikal(n + "C", "Artikal C");
        // The pattern n + "_" matches the codes that are n plus one character, which here means A,
        // B and C.
        TestBaza.upisi("UPDATE artikli SET tarife_id = ? WHERE sifra LIKE ? RETURNING 1", tarifa, n + "_");
        int kalk = TestBaza.dokument(s, o, 1, 0, god + "-03-01");
        TestBaza.stavka(kalk, o, a, "10", "100");
        TestBaza.stavka(kalk, o, b, "5", "100");
        TestBaza.stavka(TestBaza.dokument(s, o, 2, 0, god + "-03-05"), o, a, "3", "100");
        TestBaza.stavka(TestBaza.dokument(s, o, 2, 0, god + "-03-12"), o, a, "1", "100");
        // The count document is dated 10 March, between the two sales of A, so the 12 March sale
        // falls after the count day.
        popisDok = TestBaza.upisi("INSERT INTO popis_dok (objekti_id, datum, broj) VALUES (?, ?, '1') RETURNING popis_dok_id",
                o, java.sql.Date.valueOf(god + "-03-10"));
        // Each row holds an article, a counted quantity and a shelf. A is counted 4 + 2 = 6 across
        // two shelves, and C was never taken in.
        Object[][] uneto = {{a, 4, "R1-01"}, {a, 2, "R2-01"}, {b, 5, "R1-02"}, {c, 2, "R3-01"}};
        for (Object[] u : uneto) {
            TestBaza.upisi("INSERT INTO popis_tran_all (popis_dok_id, artikli_id, kolicina, cena, regal, tarife_id)"
                    + " VALUES (?, ?, ?, 100, ?, ?) RETURNING 1", popisDok, u[0], u[1], u[2], tarifa);
        }
    }

    @After
    public void zatvori() throws Exception {
        druga.close();
        // okvir stays null when a test never shows a screen, such as the PopisnaListaTemp tests.
        if (okvir != null) {
            okvir.dispose();
        }
    }

    /**
     * Shows the screen in a window (its buttons place their dialogs by the screen's screen) and
     * picks the test's subject and object as PopisnaLista's combos do.
     */
    private void objekt(JPanel e) throws Exception {
        // The screen must be in a visible window, because its buttons place their dialogs relative
        // to it.
        okvir = new JFrame();
        okvir.add(e);
        okvir.pack();
        okvir.setVisible(true);
        // selectujSubjekt is set to 0 before the subject combo is touched.
        Ekran.postavi(e, "selectujSubjekt", 0);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        zovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        ((JTextField) Ekran.polje(e, "datumpopisa")).setText(dan);
        ((JTextField) Ekran.polje(e, "datumlagera")).setText(dan);
    }

    /**
     * Only the class's own declared methods are searched, not inherited ones, and the first one
     * with a matching name and parameter count is invoked. Exceptions from the method come back
     * wrapped in InvocationTargetException.
     */
    private static Object zovi(Object e, String ime, Object... arg) throws Exception {
        for (Method m : e.getClass().getDeclaredMethods()) {
            if (m.getName().equals(ime) && m.getParameterCount() == arg.length) {
                m.setAccessible(true);
                return m.invoke(e, arg);
            }
        }
        throw new NoSuchMethodException(ime);
    }

    private Object red(JTable t, String slovo, String kolona) {
        // This screen's key column is spelled "Šifra", and the code is the run's prefix plus the
        // article letter.
        return Ekran.vrednost(t, "Šifra", n + slovo, kolona);
    }

    @Test
    public void popisnaLista() throws Exception {
        PopisnaLista e = new PopisnaLista();
        objekt(e);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, 0);
        // On 10 March A stands at 10 - 3 = 7 against 4 + 2 = 6 counted.
        assertTrue(Ekran.jednako("7", red(t, "A", "Stanje")) && Ekran.jednako("6", red(t, "A", "KolPopis")));
        // Being short by 1 at price 100 gives a shortage value of 100.
        assertTrue(Ekran.jednako("1", red(t, "A", "KolManjak")) && Ekran.jednako("100", red(t, "A", "VredManjak")));
        // A spans two shelves, and the address column shows R1-01.
        assertEquals("R1-01", red(t, "A", "Adr"));
        // C has no stock, so its 2 counted are all surplus, worth 2 × 100 = 200.
        assertTrue(Ekran.jednako("2", red(t, "C", "KolVišak")) && Ekran.jednako("200", red(t, "C", "VredVišak")));
        // only the differences
        ((JComboBox) Ekran.polje(e, "jComboBox3")).setSelectedIndex(1);
        // With index 1 only the differences are listed, so B, with 5 counted against 5 in stock,
        // drops out.
        e.napuniTabelu();
        t = Ekran.tabela(e, 0);
        assertTrue(red(t, "B", "Stanje") == null && Ekran.jednako("1", red(t, "A", "KolManjak")));
    }

    @Test
    public void predPopisnaLista() throws Exception {
        PredPopisnaLista e = new PredPopisnaLista();
        objekt(e);
        ((JComboBox) Ekran.polje(e, "jComboBox5")).setSelectedIndex(1);
        ((AbstractButton) Ekran.polje(e, "jButton4")).doClick();
        // The table is read right after the click, so the fill must already have happened inside
        // doClick.
        JTable t = Ekran.tabela(e, 0);
        // articles in stock on the day: A and B
        assertTrue(red(t, "C", "Stanje") == null && Ekran.jednako("5", red(t, "B", "Stanje")));
        // For A, the in column is 10, the out column is 3 (the 12 March sale comes later), the
        // stock is 7 and the count is 6.
        assertTrue(Ekran.jednako("6", red(t, "A", "Popis")) && Ekran.jednako("10", red(t, "A", "Ulaz"))
                && Ekran.jednako("3", red(t, "A", "Izlaz")) && Ekran.jednako("7", red(t, "A", "Stanje")));
    }

    /** The print button of PredPopisnaLista: from code to code, wide layout, to the matrix printer. */
    @Test
    public void matricniStampac() throws Exception {
        // The file is emptied, and the RXTX property makes it the one parallel port. The screen is
        // created only after this is set.
        Files.write(LPT.toPath(), new byte[0]);
        System.setProperty("gnu.io.rxtx.ParallelPorts", LPT.getPath());
        PredPopisnaLista e = new PredPopisnaLista();
        objekt(e);
        // The code-range dialog is answered with codes A to B, index 1 in both the sorting and
        // layout combos, and its default button.
        Dijalozi d = Dijalozi.odgovaraj(OdSifreDosifreDialog.class, dlg -> {
            try {
                ((JTextField) Ekran.polje(dlg, "pocSifra")).setText(n + "A");
                ((JTextField) Ekran.polje(dlg, "krajSifra")).setText(n + "B");
                ((JComboBox) Ekran.polje(dlg, "slaganje")).setSelectedIndex(1);
                ((JComboBox) Ekran.polje(dlg, "izgled")).setSelectedIndex(1);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
            dlg.getRootPane().getDefaultButton().doClick();
        });
        ((AbstractButton) Ekran.polje(e, "jButton17")).doClick();
        // The test waits for a form feed in the file, which marks a finished page.
        Ekran.cekaj(() -> new String(Files.readAllBytes(LPT.toPath()), StandardCharsets.ISO_8859_1).contains("\f"));
        d.zavrsi();
        // The second collected message names the print port, so the output went to the file.
        assertTrue(d.poruke.toString(), d.poruke.get(1).contains("Port za štampu:" + LPT.getPath()));
        List<String> redovi = Files.readAllLines(LPT.toPath(), StandardCharsets.ISO_8859_1);
        assertTrue(redovi.get(0).endsWith("Objekat: " + ((JComboBox) Ekran.polje(e, "jComboBox6")).getSelectedItem()));
        assertEquals("na dan: " + dan, redovi.get(3));
        // Each line has a 10-wide shelf, a 13-wide code, a 67-wide name with its unit, and four
        // empty 10-wide columns, all separated by '!'.
        int i = redovi.indexOf(String.format("%-10s!%-13s!%-67s!          !          !          !          ",
                "R1-01", n + "A", "Artikal A - kom"));
        assertTrue(String.join("\n", redovi), i > 0);
        assertEquals(String.format("%-10s!%-13s!%-67s!          !          !          !          ",
                "R1-02", n + "B", "Artikal B - kom"), redovi.get(i + 2));
        // Between the A row on R1-01 and the B row on R1-02 lies a separator of 136 dashes.
        assertTrue(redovi.get(i + 1).matches("-{136}"));
        LPT.delete();
    }

    /**
     * Buttons "Formiraj višak-manjak" (VP) and its MP twin: the dialog's choices post a surplus
     * and a shortage document, each time seen from a second connection.
     */
    @Test
    public void knjiziVisakManjak() throws Exception {
        // These are the surplus and shortage accounts the dialog's account combos must offer, each
        // given this run's unique number.
        TestBaza.upisi("INSERT INTO kontni_plan (konto_id, naziv) VALUES (?, 'Visak'), (?, 'Manjak') RETURNING 1", "6" + n, "5" + n);
        int partner = TestBaza.partner("Komisija " + n);
        TestBaza.upisi("UPDATE partneri SET vrsta = 4 WHERE partneri_id = ? RETURNING 1", partner);
        PopisnaLista e = new PopisnaLista();
        objekt(e);
        // The dialog is filled in this order: type 14 to charge, type 15 to discharge, this run's
        // surplus and shortage accounts, the committee partner and the date 15.03, then confirm.
        Consumer<JDialog> popuni = dlg -> {
            try {
                izaberi(dlg, "vrstazaduzenje", "14 [");
                izaberi(dlg, "vrstarazduzenje", "15 [");
                izaberi(dlg, "kontozaduzenje", "6" + n + " [");
                izaberi(dlg, "kontorazduzenje", "5" + n + " [");
                izaberi(dlg, "partner", "Komisija " + n);
                ((JTextField) Ekran.polje(dlg, "datumracuna")).setText("15.03." + god.substring(2));
                ((AbstractButton) Ekran.polje(dlg, "jButton1")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        };
        // The VP button and its MP twin are each answered by their own Dijalozi.
        for (String dugme : new String[]{"jButton5", "jButton15"}) {
            Dijalozi d = Dijalozi.odgovaraj(KnjiziVisakManjakDialog.class, popuni);
            ((AbstractButton) Ekran.polje(e, dugme)).doClick();
            d.zavrsi();
            // The surplus is C's 2 × 100 = 200, and the shortage is A's 1 × 100 = 100.
            assertTrue(d.poruke.toString(), d.poruke.get(1).contains("Suma višak: 200.0") && d.poruke.get(1).contains("Suma manjak: 100.0"));
        }
        // The query runs on the second connection, so the documents must be committed by the
        // screen.
        ResultSet rs = druga.createStatement().executeQuery("SELECT d.vrstadokumenta_id, d.partneri_id, d.knjizen, d.datum, d.opis, a.sifra, t.kolicina"
                + " FROM dokumenta d JOIN dokumenta_transakcije t ON t.dokumenta_id = d.dokumenta_id JOIN artikli a ON a.artikli_id = t.artikli_id"
                + " WHERE d.objekti_id = " + o + " AND d.vrstadokumenta_id IN (14, 15) ORDER BY 1");
        List<String> dok = new ArrayList<>();
        while (rs.next()) {
            assertEquals(partner, rs.getInt(2));
            assertEquals(0, rs.getInt(3));
            assertEquals(java.sql.Date.valueOf(god + "-03-15"), rs.getDate(4));
            // Each row becomes "type code quantity". The text " konto?" is added when the
            // description lacks the matching account: 6 for type 14 and 5 for type 15.
            dok.add(rs.getInt(1) + " " + rs.getString(6) + " " + rs.getBigDecimal(7).stripTrailingZeros().toPlainString()
                    + (rs.getString(5).contains((rs.getInt(1) == 14 ? "6" : "5") + n) ? "" : " konto?"));
        }
        // Each of the two buttons posts one surplus document for C and one shortage document for
        // A.
        assertEquals("[14 " + n + "C 2, 14 " + n + "C 2, 15 " + n + "A 1, 15 " + n + "A 1]", dok.toString());
    }

    /**
     * Picks the first item whose text starts with the prefix, and fails when no item does.
     */
    private static void izaberi(JDialog dlg, String combo, String pocetak) throws Exception {
        JComboBox c = (JComboBox) Ekran.polje(dlg, combo);
        for (int i = 0; i < c.getItemCount(); i++) {
            if (c.getItemAt(i).toString().startsWith(pocetak)) {
                c.setSelectedIndex(i);
                return;
            }
        }
        throw new IllegalStateException(combo + " nema " + pocetak);
    }

    /**
     * Button "Svedi popis", not worked on the count day: the count of 10 March taken to 15 March
     * loses the 1 of A sold on 12 March.
     */
    @Test
    public void svediPopis() throws Exception {
        PopisnaLista e = new PopisnaLista();
        objekt(e);
        // not reconciled yet: both reconciled lists open, empty
        e.napuniTabeluSvedeno();
        // No reconciliation has run yet, so the reconciled list has no rows.
        assertEquals(0, Ekran.tabela(e, 0).getRowCount());
        e.napuniTabeluSvedenoNaziv();
        assertEquals(0, Ekran.tabela(e, 0).getRowCount());
        // The reconcile dialog is answered with the range from 10 March to 15 March and then
        // confirmed.
        Dijalozi d = Dijalozi.odgovaraj(SvediPopisDialog.class, dlg -> {
            try {
                ((JTextField) Ekran.polje(dlg, "datumod")).setText(dan);
                ((JTextField) Ekran.polje(dlg, "datumdo")).setText("15.03." + god.substring(2));
                ((AbstractButton) Ekran.polje(dlg, "jButton1")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        ((AbstractButton) Ekran.polje(e, "jButton7")).doClick();
        d.zavrsi();
        assertEquals("Sveden popis", d.poruke.get(1));
        // The reconciled count of A is 6 - 1 = 5, because of the sale on 12 March.
        ResultSet rs = druga.createStatement().executeQuery("SELECT kolicina FROM popis_tran WHERE popis_dok_id = " + popisDok + " AND artikli_id = " + a);
        assertTrue(rs.next() && Ekran.jednako("5", rs.getBigDecimal(1)));
        e.napuniTabeluSvedeno();
        JTable t = Ekran.tabela(e, 0);
        // The reconciled view shows 6 counted, 1 going out in the period and 5 remaining.
        assertTrue(Ekran.jednako("6", red(t, "A", "Popis")) && Ekran.jednako("1", red(t, "A", "Izlaz"))
                && Ekran.jednako("5", red(t, "A", "Stanje")));
        // C is untouched by sales, so its reconciled stock stays at the counted 2.
        assertTrue(Ekran.jednako("2", red(t, "C", "Stanje")));
        // on 15 March A is 6 in the books against 5 counted
        ((JTextField) Ekran.polje(e, "datumlagera")).setText("15.03." + god.substring(2));
        // On 15 March the books show 10 - 3 - 1 = 6 against the 5 reconciled.
        e.napuniTabelu();
        t = Ekran.tabela(e, 0);
        assertTrue(Ekran.jednako("6", red(t, "A", "Stanje")) && Ekran.jednako("5", red(t, "A", "KolPopis")));
    }

    /**
     * PopisnaListaTemp: the count document opened from the list of prepared counts, one more
     * count of A typed in (its stock and price come in with the article), stock aligned, and the
     * two printouts filled for the document.
     */
    @Test
    public void popisnaListaTemp() throws Exception {
        PopisnaListaTemp e = popisnaListaTemp(popisDok);
        // The four counted rows from the setup are loaded.
        assertEquals(4, e.getGridStavke().getVOListTableModel().getRowCount());

        // In insert mode the article code goes through the form controller, which brings in the
        // article's stock and price as a typed code would.
        e.getFormPanel().setMode(Consts.INSERT);
        e.getRegal().setValue("R9-01");
        ((PopListaTempDetaljController) Ekran.polje(e, "formController")).unesenaSifraArtikla(n + "A");
        e.getKolicina().setValue(new BigDecimal("3"));
        // Null arguments answer no dialog and only collect messages, and a clean save produces
        // none.
        Dijalozi d = Dijalozi.odgovaraj(null, null);
        e.snimiPodatke();
        d.zavrsi();
        assertTrue(d.poruke.toString(), d.poruke.isEmpty());
        // The rows are keyed by shelf: four from the setup plus R9-01 makes five distinct keys.
        Map<String, PopListaGridVO> redovi = new HashMap<>();
        for (int i = 0; i < e.getGridStavke().getVOListTableModel().getRowCount(); i++) {
            PopListaGridVO r = (PopListaGridVO) e.getGridStavke().getVOListTableModel().getObjectForRow(i);
            redovi.put(r.getRegal(), r);
        }
        assertEquals(5, redovi.size());
        // The new row takes A's stock on the count day, 7, and its price of 100.
        assertTrue(Ekran.jednako("3", redovi.get("R9-01").getKolicina()) && Ekran.jednako("7", redovi.get("R9-01").getZaliha())
                && Ekran.jednako("100", redovi.get("R9-01").getCena()));

        // After aligning, each row holds its article's stock: C has 0, B has 5 and each of A's
        // three rows has 7.
        zovi(e, "uskladiLagerSaPopisom");
        for (int i = 0; i < e.getGridStavke().getVOListTableModel().getRowCount(); i++) {
            PopListaGridVO r = (PopListaGridVO) e.getGridStavke().getVOListTableModel().getObjectForRow(i);
            assertTrue(r.getRegal(), Ekran.jednako(r.getRegal().startsWith("R3") ? "0" : r.getRegal().equals("R1-02") ? "5" : "7", r.getZaliha()));
        }
        ResultSet rs = druga.createStatement().executeQuery("SELECT sum(zaliha) FROM popis_tran_all WHERE popis_dok_id = " + popisDok);
        // The total is 3 × 7 for A, plus 5 for B, plus 0 for C, which makes 26.
        assertTrue(rs.next() && Ekran.jednako("26", rs.getBigDecimal(1)));

        List<String> poRegalu = stampa("PopisRegalUneto", popisDok);
        assertTrue(poRegalu.toString(), poRegalu.contains("Regal: R9-01") && poRegalu.contains(n + "C"));
        List<String> poArtiklu = stampa("PopisArtikliUnetoObrada", popisDok);
        // A: 4 + 2 + 3 counted against 7 in stock
        int i = poArtiklu.indexOf(n + "A");
        assertEquals(poArtiklu.toString(), "Artikal A", poArtiklu.get(i + 1));
        assertTrue(poArtiklu.toString(), new BigDecimal(poArtiklu.get(i + 5).replace(",", "")).compareTo(new BigDecimal(2)) == 0);

        // prices from the object's price list: A at 120 in its three rows
        TestBaza.upisi("INSERT INTO cenovnik_opsti (objekti_id, artikli_id, vp_cena) VALUES (?, ?, 120) RETURNING 1", o, a);
        // Each row takes its price from the object's price list, so A's three rows total 3 × 120 =
        // 360.
        zovi(e, "uskladiCeneSaPopisom");
        rs = druga.createStatement().executeQuery("SELECT sum(cena) FROM popis_tran_all WHERE popis_dok_id = " + popisDok + " AND artikli_id = " + a);
        assertTrue(rs.next() && Ekran.jednako("360", rs.getBigDecimal(1)));
    }

    /** PopisnaListaTemp with the count document opened from its list of prepared counts. */
    private static PopisnaListaTemp popisnaListaTemp(int dokument) throws Exception {
        PopisnaListaTemp e = new PopisnaListaTemp();
        // An empty task on the event thread lets the work queued by the constructor finish before
        // the grid is used.
        java.awt.EventQueue.invokeAndWait(() -> { });
        PopisDokGridVO izbor = new PopisDokGridVO();
        izbor.setPopisDokId(dokument);
        ((PopisDokPregledGridController) Ekran.polje(e, "popisDokGridController")).doubleClick(0, izbor);
        return e;
    }

    /** The import of a counting device's file (code,quantity lines) puts in stock and price, not the other way round. */
    @Test
    public void uvozSaUredjaja() throws Exception {
        PopisnaListaTemp e = popisnaListaTemp(popisDok);
        File f = File.createTempFile("popis", ".txt");
        // One device line in the form code,quantity.
        Files.write(f.toPath(), (n + "A,3\n").getBytes(StandardCharsets.UTF_8));
        Dijalozi d = Dijalozi.odgovaraj(null, null);
        zovi(Ekran.polje(e, "gridArtikalController"), "prenosStavki", f.getPath());
        d.zavrsi();
        f.delete();
        // The imported row is the one with an empty shelf. It carries the counted 3, with A's
        // price of 100 and stock of 7 filled in.
        ResultSet rs = TestBaza.veza().createStatement().executeQuery(
                "SELECT kolicina, cena, zaliha FROM popis_tran_all WHERE regal = '' AND popis_dok_id = " + popisDok);
        assertTrue(rs.next());
        assertTrue(Ekran.jednako("3", rs.getBigDecimal(1)) && Ekran.jednako("100", rs.getBigDecimal(2)) && Ekran.jednako("7", rs.getBigDecimal(3)));
    }

    /** A device file ending in a blank line: the line without a comma ends the import, and the wait dialog goes away. */
    @Test
    public void uvozPrazanRedNaKraju() throws Exception {
        PopisnaListaTemp e = popisnaListaTemp(popisDok);
        File f = File.createTempFile("popis", ".txt");
        // The file ends in a blank line after the B line.
        Files.write(f.toPath(), (n + "B,2\n\n").getBytes(StandardCharsets.UTF_8));
        Dijalozi d = Dijalozi.odgovaraj(null, null);
        try {
            zovi(Ekran.polje(e, "gridArtikalController"), "prenosStavki", f.getPath());
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // the blank line stops the import after the lines before it
        }
        d.zavrsi();
        f.delete();
        // The pending event-thread work is flushed, and then no visible "Sačekajte" dialog may
        // remain.
        java.awt.EventQueue.invokeAndWait(() -> { });
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            assertTrue(!(w instanceof JDialog && "Sačekajte".equals(((JDialog) w).getTitle()) && w.isVisible()));
        }
    }

    /** Fills the template the way PopisnaListaTemp does and returns the texts of the pages. */
    private static List<String> stampa(String sablon, int dokument) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("dokument", dokument);
        // The template is compiled from the report directory relative to the working directory and
        // filled on TestBaza's connection with the document id as the only parameter.
        JasperPrint p = JasperFillManager.fillReport(JasperCompileManager.compileReport(
                "report/templates/roba/" + sablon + ".jrxml"), params, TestBaza.veza());
        List<String> tekst = new ArrayList<>();
        // The full text of every text element is collected, page by page, in element order.
        for (JRPrintPage strana : p.getPages()) {
            for (JRPrintElement el : strana.getElements()) {
                if (el instanceof JRPrintText) {
                    tekst.add(((JRPrintText) el).getFullText());
                }
            }
        }
        return tekst;
    }
}
