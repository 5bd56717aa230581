/*
 * Builds one shared test subject with a customer and two articles, three document types marked 1,
 * 2 and 3 for delivery analysis, three production lists, and an order and a delivery of the first
 * article. It then checks the two material-demand screens. Screens are built on the event thread
 * by ekran and filtered to the subject and March 2026 by filteri. Their fill methods are called by
 * name through zovi, private ones included. Values are read from JTables by row key and column,
 * from an OpenSwing grid's rows, and from the text of a filled Jasper report.
 */
package org.alrorex.roba.potraznja;

import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import org.alrorex.VOObjekti.proizvodnja.PotraznjaMaterijalaAnalitikaGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.PotraznjaMaterijala;
import org.alrorex.roba.TestBaza;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Potraznja materijala (proizvodne liste) i analiza isporuke: oba ekrana PotraznjaMaterijala
 * pune tabele iz svojih funkcija za test subjekat, stampa puni PotrazivanjeArtikla.jrxml.
 */
public class PotraznjaEkraniTest {

    static int subjekt, kupac, a1, a2;
    static String sifra1;

    /** Vrsta dokumenta sa ulogom u analizi isporuke (1 porudzbina, 2 plan, 3 isporuka). */
    static int vd(int id, String status, int analiza) throws Exception {
        // The fixed ids collide on later runs; ON CONFLICT then resets only analiza_isporuke,
        // keeping the first name and status, and RETURNING yields the id either way.
        return TestBaza.upisi("INSERT INTO vrstadokumenta (vrstadokumenta_id, naziv, status, vodi_se_lager, analiza_isporuke)"
                + " VALUES (?, 'Test analiza " + analiza + "', ?, 0, ?) ON CONFLICT (vrstadokumenta_id)"
                + " DO UPDATE SET analiza_isporuke = EXCLUDED.analiza_isporuke RETURNING vrstadokumenta_id", id, status, analiza);
    }

    static int plista(int objekt, String datum, int artikal, String plan, String urad, String cena) throws Exception {
        // Each list is a document of type 2202, the type given role 2; its header gets start date
        // datum and deadline datum plus 5 days, on machine Presa.
        int d = TestBaza.dokument(subjekt, objekt, 2202, kupac, datum);
        TestBaza.upisi("INSERT INTO plista_dok (dokumenta_id, partneri_id, datum_pocetka, rok_zavrsetka, masina)"
                + " VALUES (?, ?, ?::date, ?::date + 5, 'Presa') RETURNING dokumenta_id", d, kupac, datum, datum);
        TestBaza.upisi("INSERT INTO plista_tran (dokumenta_id, objekti_id, artikli_id, planirano, proizvedeno, cena)"
                + " VALUES (?, ?, ?, ?, ?, ?) RETURNING plista_tran_id", d, objekt, artikal,
                new BigDecimal(plan), new BigDecimal(urad), new BigDecimal(cena));
        return d;
    }

    static void racun(int objekt, int vd, int artikal, String kol) throws Exception {
        // The fixed date of 12 March 2026 lies inside the period filteri sets; each line is
        // entered at price 7.
        int d = TestBaza.dokument(subjekt, objekt, vd, kupac, "2026-03-12");
        TestBaza.upisi("INSERT INTO dokumenta_pdvi (dokumenta_id, partneri_id) VALUES (?, ?) RETURNING dokumenta_id", d, kupac);
        TestBaza.stavka(d, objekt, artikal, kol, "7");
    }

    @BeforeClass
    public static void podaci() throws Exception {
        // The name comes from the clock, so data from earlier runs does not match this run's
        // lookups.
        String ime = "PM" + (System.nanoTime() / 1000 % 100000000L);
        subjekt = TestBaza.subjekt(ime);
        int objekt = TestBaza.objekt(subjekt, ime);
        kupac = TestBaza.partner("K" + ime);
        sifra1 = "A" + ime;
        a1 = TestBaza.artikal(sifra1, "Lim " + ime);
        a2 = TestBaza.artikal("B" + ime, "Vijak " + ime);
        vd(2201, "P", 1);
        vd(2202, "D", 2);
        vd(2203, "P", 3);
        // Worked values in March: a1 planned 10 x 5 = 50 and produced 8 x 5 = 40; a2 planned and
        // produced 4 x 2.5 = 10.
        plista(objekt, "2026-03-10", a1, "10", "8", "5");
        plista(objekt, "2026-03-11", a2, "4", "4", "2.5");
        plista(objekt, "2026-05-01", a1, "100", "0", "5");   // van perioda
        racun(objekt, 2201, a1, "12");                      // poruceno
        racun(objekt, 2203, a1, "9");                       // isporuceno
    }

    static <T> T ekran(final Class<T> klasa) throws Exception {
        final AtomicReference<T> e = new AtomicReference<T>();
        // The AtomicReference carries the instance out of the lambda, and checked exceptions are
        // wrapped because a Runnable cannot throw them.
        EventQueue.invokeAndWait(() -> {
            try {
                e.set(klasa.getDeclaredConstructor().newInstance());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return e.get();
    }

    /** Poziva (i privatnu) metodu ekrana; argumenti dogadjaja su null. */
    static void zovi(Object o, String ime) throws Exception {
        // Only methods declared in the screen's own class are searched, and the first with the
        // name is called whatever its overloads; because every argument is null, the method's
        // parameters must be reference types.
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(ime)) {
                m.setAccessible(true);
                m.invoke(o, new Object[m.getParameterCount()]);
                return;
            }
        }
        throw new NoSuchMethodException(ime);
    }

    /** Subjekat testa i period mart 2026; ostali kombovi ostaju na "svi". */
    static void filteri(Object e) throws Exception {
        for (String s : new String[]{"selectujSubjekt", "selectujObjekt", "selectujPartner", "selectujVrstuDokumenta", "selectujVrstu"}) {
            Ekran.postavi(e, s, 0);
        }
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", subjekt);
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField1")).setText("01.03.26");
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField2")).setText("31.03.26");
    }

    @Test
    public void potraznjaMaterijala() throws Exception {
        PotraznjaMaterijala e = ekran(PotraznjaMaterijala.class);
        Ekran.cekajStart(e);
        filteri(e);
        zovi(e, "napuniTabelu");
        JTable t = Ekran.tabela(e, 0);
        assertEquals(3, t.getModel().getRowCount());   // dve stavke i zbirni red
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Id", a1, "Planirano")));
        // VredProiz is 8 produced x 5 = 40; the list dated May falls outside the period and adds
        // nothing.
        assertTrue(Ekran.jednako("40", Ekran.vrednost(t, "Id", a1, "VredProiz")));
        zovi(e, "napuniTabeluZbirno");
        t = Ekran.tabela(e, 1);
        // In the summary table, a1's planned value is 10 x 5 = 50.
        assertTrue(Ekran.jednako("50", Ekran.vrednost(t, "Id", a1, "VredPlan")));
        assertTrue(Ekran.jednako("2.5", Ekran.vrednost(t, "Id", a2, "CenaUr")));

        // stampa: isti parametri koje stavlja ekran
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("subjekt", subjekt);
        for (String k : new String[]{"objekt", "vrstadokumenta", "artikal", "partner", "vrsta"}) {
            p.put(k, 0);
        }
        p.put("prvidatum", java.sql.Date.valueOf("2026-03-01"));
        p.put("drugidatum", java.sql.Date.valueOf("2026-03-31"));
        // The template is compiled from a path relative to the working directory and filled over
        // the application's own connection.
        JasperPrint jp = JasperFillManager.fillReport(
                JasperCompileManager.compileReport("report/templates/roba/PotrazivanjeArtikla.jrxml"), p, Konekcija.uzmiKonekciju());
        StringBuilder tekst = new StringBuilder();
        // The first page's texts are joined with a bar after each, so indexOf with bars on both
        // sides matches a whole field; 60.00 equals 50 + 10, the two articles' planned values.
        for (JRPrintElement el : jp.getPages().get(0).getElements()) {
            if (el instanceof JRPrintText) {
                tekst.append(((JRPrintText) el).getFullText()).append('|');
            }
        }
        assertTrue(tekst.toString(), tekst.indexOf("|" + sifra1 + "|") >= 0 && tekst.indexOf("|60.00|") >= 0);
    }

    @Test
    public void proizvodnaListaPotraznjaIIsporuka() throws Exception {
        org.alrorex.roba.proizvodnalista.PotraznjaMaterijala e = ekran(org.alrorex.roba.proizvodnalista.PotraznjaMaterijala.class);
        final JComboBox subjekti = (JComboBox) Ekran.polje(e, "jComboBox1");
        final JTabbedPane tabovi = (JTabbedPane) Ekran.polje(e, "jTabbedPane1");
        final Object prazno = Ekran.polje(e, "tabela1");
        // Waits until subjects are loaded and tab 2 holds tabela1, then sleeps 300 ms more before
        // the filters are touched.
        Ekran.cekaj(() -> subjekti.getItemCount() > 0 && tabovi.getComponentAt(2) == prazno);
        Thread.sleep(300);
        filteri(e);
        zovi(e, "jButton5ActionPerformed");   // 1: analitika u OpenSwing gridu
        List rows = e.getGridPlistaAnalitika().getVOListTableModel().getRows();
        // Two rows, the lists of a1 and a2 dated in March; the May list is outside the period.
        assertEquals(2, rows.size());
        PotraznjaMaterijalaAnalitikaGridVO vo = (PotraznjaMaterijalaAnalitikaGridVO) rows.get(0);
        assertEquals(sifra1, vo.getSifraArtikla());
        // compareTo ignores scale, so 40 and 40.00 count as equal.
        assertEquals(0, new BigDecimal("40").compareTo(vo.getVrednostProizvedeno()));
        assertEquals("Presa", vo.getMasina());

        zovi(e, "napuniAnalizuIsporuke");     // 5: poruceno / plan / isporuceno po kupcu i artiklu
        JTable t = Ekran.tabela(e, 4);
        assertTrue(Ekran.jednako("12", Ekran.vrednost(t, "Sifart", sifra1, "Poruceno")));
        assertTrue(Ekran.jednako("8", Ekran.vrednost(t, "Sifart", sifra1, "Uradjeno")));
        // Razlika 3 is the 12 ordered minus the 9 delivered, not minus the 8 made.
        assertTrue(Ekran.jednako("3", Ekran.vrednost(t, "Sifart", sifra1, "Razlika")));
        zovi(e, "napuniAnalizuIsporukeAnalitika");
        t = Ekran.tabela(e, 5);
        assertEquals(5, t.getModel().getRowCount());   // porudzbina, dve liste, isporuka, zbir
    }
}
