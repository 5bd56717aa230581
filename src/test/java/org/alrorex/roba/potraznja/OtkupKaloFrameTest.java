/*
 * Tests the buyout settlement screen and the loss-requisition screen against the test database.
 * Each test builds its own subject, object, partners and article, posts input documents through
 * otkup, and calls the stored procedures directly through poziv. It then opens the frame and sets
 * subject, object and end date on the event thread. Next it reloads the grid and checks its rows.
 * Finally it drives the grid controller's update, delete and button handlers and checks the table
 * contents through upit. Both helpers commit after reading, so each step works on committed data.
 */
package org.alrorex.roba.potraznja;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.alrorex.VOObjekti.otkup.ObracunOtkupaGridVO;
import org.alrorex.VOObjekti.otkup.ObracunOtkupaZaglavljeVO;
import org.alrorex.VOObjekti.otkup.TrebovanjeKaloGridVO;
import org.alrorex.VOObjekti.otkup.TrebovanjeKaloZaglavljeVO;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.obracunotkupa.ObracunOtkupaFrame;
import org.alrorex.roba.obracunotkupa.ObracunOtkupaGridController;
import org.alrorex.roba.trebovanjekalo.TrebovanjeKaloFrame;
import org.alrorex.roba.trebovanjekalo.TrebovanjeKaloGridController;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Obracun otkupa i kalo trebovanja: procedure se zovu kao iz kontrolera (bez dijaloga potvrde),
 * grid ekrana ucitava redove, izmena i brisanje iz grida stizu u tabelu, dokument se pravi jednom.
 */
public class OtkupKaloFrameTest {

    /**
     * Settlement day for both tests; passed as both date arguments to the document-making
     * procedures.
     */
    static final Date KRAJ = Date.valueOf("2026-03-31");

    /**
     * Binds each argument by position (JDBC is 1-based) and runs the call as a query. Returns the
     * first column of the first row: a row count or, for trebovanje_kalo_kalo, the new document
     * id.
     */
    static int poziv(String sql, Object... v) throws Exception {
        CallableStatement c = TestBaza.veza().prepareCall(sql);
        for (int i = 0; i < v.length; i++) {
            c.setObject(i + 1, v[i]);
        }
        ResultSet rs = c.executeQuery();
        rs.next();
        int r = rs.getInt(1);
        TestBaza.veza().commit();
        return r;
    }

    /**
     * Joins the first column of every row, each followed by ';'. One row of 42 gives "42.0000;", a
     * count of one gives "1;", and no rows give an empty string.
     */
    static String upit(String sql, Object... v) throws Exception {
        java.sql.PreparedStatement s = TestBaza.veza().prepareStatement(sql);
        for (int i = 0; i < v.length; i++) {
            s.setObject(i + 1, v[i]);
        }
        ResultSet rs = s.executeQuery();
        StringBuilder b = new StringBuilder();
        while (rs.next()) {
            b.append(rs.getString(1)).append(';');
        }
        TestBaza.veza().commit();
        return b.toString();
    }

    /** Proknjizen ulaz (kalkulacija, vd 1) od dobavljaca: cena dobavljaca = cena kostanja. */
    static int otkup(int s, int o, int partner, String datum, int art, String kol, String cena) throws Exception {
        // Creates a posted document of type 1 from the partner with one item, then copies each
        // item's cost price into the supplier price. Returns the document id so a caller can
        // change its header afterwards.
        int d = TestBaza.dokument(s, o, 1, partner, datum);
        TestBaza.stavka(d, o, art, kol, cena);
        TestBaza.upisi("UPDATE dokumenta_transakcije SET cenadobavljaca = cenakostanja WHERE dokumenta_id = ? RETURNING 1", d);
        return d;
    }

    /**
     * An empty task run with invokeAndWait returns only after every event queued before it has
     * been handled.
     */
    static void sacekajEdt() throws Exception {
        EventQueue.invokeAndWait(() -> { });
    }

    @Test
    public void obracunOtkupa() throws Exception {
        // Microseconds modulo 10^8 give at most eight digits, so each run gets names unlikely to
        // clash with earlier rows.
        String ime = "OO" + (System.nanoTime() / 1000 % 100000000L);
        final int s = TestBaza.subjekt(ime);
        final int o = TestBaza.objekt(s, ime);
        int f1 = TestBaza.partner("F1" + ime);
        int f2 = TestBaza.partner("F2" + ime);
        int mleko = TestBaza.artikal("M" + ime, "Mleko " + ime);
        // Only the posted inputs dated up to KRAJ, 100 from F1 and 50 from F2, should reach the
        // settlement. The unposted 7 and the 9 dated after KRAJ must stay out, which is why the
        // call below returns 2.
        otkup(s, o, f1, "2026-03-05", mleko, "100", "40");
        otkup(s, o, f2, "2026-03-10", mleko, "50", "40");
        int neproknjizen = otkup(s, o, f1, "2026-03-12", mleko, "7", "40");
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING 1", neproknjizen);
        otkup(s, o, f1, "2026-04-02", mleko, "9", "40");   // posle dana obracuna

        // dugme 1: tabela sa starom 40 i novom cenom 42
        assertEquals(2, poziv("{call obracun_otkupa_tabela(?,?,?,?,?)}", s, o, new BigDecimal("40"), new BigDecimal("42"), KRAJ));

        // The frame's own setup runs through the event queue, so the test waits for it before
        // touching the combos.
        final ObracunOtkupaFrame f = new ObracunOtkupaFrame();
        sacekajEdt();
        EventQueue.invokeAndWait(() -> {
            Ekran.izaberi(f.getSubjektCombo(), "subjektiId", s);
            Ekran.izaberi(f.getObjektCombo(), "objektiId", o);
            f.getKrajnjiDatum().setValue(KRAJ);
        });
        // The grid is reloaded only after subject, object and date are set, so it reads the rows
        // just written for KRAJ.
        f.getGridLagerAmbalaza().reloadData();
        List rows = f.getGridLagerAmbalaza().getVOListTableModel().getRows();
        assertEquals(2, rows.size());
        // Row 1 is F2: 50 litres times (42 − 40) gives a top-up of 100.
        ObracunOtkupaGridVO r2 = (ObracunOtkupaGridVO) rows.get(1);
        assertEquals("F2" + ime, r2.getKratakNaziv());
        assertEquals(0, new BigDecimal("100").compareTo(r2.getDoplata()));

        // izmena nove cene iz grida, pa dugme 2: odobrenje po dobavljacu sa preracunatom doplatom
        ObracunOtkupaGridController gc = (ObracunOtkupaGridController) Ekran.polje(f, "gridController");
        // Only row index 1 with its changed value object is sent; the call succeeds, so F2's new
        // price is now 43.
        ArrayList izmena = new ArrayList();
        r2.setNovaCena(new BigDecimal("43"));
        izmena.add(r2);
        assertFalse(gc.updateRecords(new int[]{1}, new ArrayList(), izmena).isError());
        // izmena dva reda kad drugi padne (cena preko numeric(18,4)): ni prvi ne ostaje izmenjen
        ObracunOtkupaGridVO r1 = (ObracunOtkupaGridVO) rows.get(0);
        // 1E15 has sixteen integer digits, more than numeric(18,4) holds, so the update fails. Row
        // 0 still reads 42, which shows both rows are written or neither is.
        r1.setNovaCena(new BigDecimal("44"));
        r2.setNovaCena(new BigDecimal("1E15"));
        assertTrue(gc.updateRecords(new int[]{0, 1}, new ArrayList(), new ArrayList(rows)).isError());
        assertEquals("42.0000;", upit("SELECT nova_cena FROM obracun_otkupa WHERE obracun_otkupa_id = ?", r1.getObracunOtkupaId()));
        // datum knjizenja otkucan bez Enter (dugme ne uzima fokus) je ono sto procedura dobija
        EventQueue.invokeAndWait(() -> f.getDatumKnjizenja().getDateField().setText("15.04.26"));
        Ekran.zatvoriDijalog(f, gc::napraviKnjiznoOdobrenje);
        // The typed "15.04.26" is read as day.month.year and lands in the header value object.
        assertEquals("2026-04-15", String.valueOf(
                ((ObracunOtkupaZaglavljeVO) f.getFormZaglavljePanel().getVOModel().getValueObject()).getDatumKnjizenja()));
        // One credit note of type 35 per supplier. F2's value 150 = 50 × (43 − 40), which proves
        // the grid edit to 43 reached the table.
        assertEquals(2, poziv("{call obracun_otkupa_odobrenje(?,?,?,?,?)}", s, o, KRAJ, KRAJ, 35));
        assertEquals("150.0000;", upit("SELECT t.vrednost FROM dokumenta d JOIN dokumenta_transakcije t USING (dokumenta_id)"
                + " WHERE d.vrstadokumenta_id = 35 AND d.partneri_id = ?", f2));
        // ponovljeni obracun istog dana ne dira redove sa dokumentom, pa nema drugog odobrenja
        assertEquals(0, poziv("{call obracun_otkupa_tabela(?,?,?,?,?)}", s, o, new BigDecimal("40"), new BigDecimal("42"), KRAJ));
        assertEquals(0, poziv("{call obracun_otkupa_odobrenje(?,?,?,?,?)}", s, o, KRAJ, KRAJ, 35));
        // sledeci obracun uzima samo stavku koja nije obracunata
        assertEquals(1, poziv("{call obracun_otkupa_tabela(?,?,?,?,?)}", s, o, new BigDecimal("40"), new BigDecimal("42"),
                Date.valueOf("2026-04-30")));

        // Deleting one of the two KRAJ rows leaves a count of 1.
        ArrayList brisi = new ArrayList();
        brisi.add(rows.get(0));
        assertFalse(gc.deleteRecords(brisi).isError());
        assertEquals("1;", upit("SELECT count(*) FROM obracun_otkupa WHERE subjekti_id = ? AND datum = ?", s, KRAJ));
        // zatvoren dijalog "Da li pripremate tabelu ?" je odgovor Ne
        Ekran.zatvoriDijalog(f, gc::napuniObracunOtkupa);
        assertEquals("1;", upit("SELECT count(*) FROM obracun_otkupa WHERE subjekti_id = ? AND datum = ?", s, KRAJ));
    }

    @Test
    public void trebovanjeKalo() throws Exception {
        String ime = "TK" + (System.nanoTime() / 1000 % 100000000L);
        final int s = TestBaza.subjekt(ime);
        final int o = TestBaza.objekt(s, ime);
        int f1 = TestBaza.partner("F" + ime);
        int mleko = TestBaza.artikal("M" + ime, "Mleko " + ime);
        // 100 litres come in at 40, and 97 go out on the requisition below, leaving a shortage of
        // 3.
        otkup(s, o, f1, "2026-03-05", mleko, "100", "40");
        // trebovanje: izlaz (faktura bez kupca) na troskovno mesto
        int pc = Integer.parseInt(upit("SELECT profitni_centri_id FROM objekti WHERE objekti_id = ?", o).replace(";", ""));
        int tm = TestBaza.upisi("INSERT INTO troskovnamesta (profitni_centri_id, naziv) VALUES (?, 'Proizvodnja') RETURNING troskovnamesta_id", pc);
        // Document type 2 with partner 0 is the requisition; linking it to the cost center below
        // marks it as issued to production.
        int treb = TestBaza.dokument(s, o, 2, 0, "2026-03-20");
        TestBaza.upisi("INSERT INTO dokumenta_trmesta (dokumenta_id, troskovnamesta_id) VALUES (?, ?) RETURNING dokumenta_id", treb, tm);
        TestBaza.stavka(treb, o, mleko, "97", "40");

        assertEquals(1, poziv("{call trebovanje_kalo_tabela(?,?,?,?)}", s, o, Date.valueOf("2026-03-01"), KRAJ));
        final TrebovanjeKaloFrame f = new TrebovanjeKaloFrame();
        sacekajEdt();
        EventQueue.invokeAndWait(() -> {
            Ekran.izaberi(f.getSubjektCombo(), "subjektiId", s);
            Ekran.izaberi(f.getObjektCombo(), "objektiId", o);
            f.getKrajnjiDatum().setValue(KRAJ);
        });
        f.getGridLagerAmbalaza().reloadData();
        List rows = f.getGridLagerAmbalaza().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        TrebovanjeKaloGridVO r = (TrebovanjeKaloGridVO) rows.get(0);
        // Measured 97 against 100 received gives a quantity difference of 3, worth 3 × 40 = 120.
        assertEquals(0, new BigDecimal("97").compareTo(r.getIzmereno()));
        assertEquals(0, new BigDecimal("3").compareTo(r.getRazlikaKol()));
        assertEquals(0, new BigDecimal("120").compareTo(r.getRazlikaVred()));

        // dugme 2: visak (vd 14) nema redova, manjak (vd 15) pravi dokument jednom
        assertEquals(0, poziv("{call trebovanje_kalo_kalo(?,?,?,?,?)}", s, o, KRAJ, KRAJ, 14));
        int dok = poziv("{call trebovanje_kalo_kalo(?,?,?,?,?)}", s, o, KRAJ, KRAJ, 15);
        assertEquals("3.0000|120.0000;", upit("SELECT kolicina || '|' || vrednost FROM dokumenta_transakcije WHERE dokumenta_id = ?", dok));
        // A second type-15 call returns 0, so the shortage document is made only once.
        assertEquals(0, poziv("{call trebovanje_kalo_kalo(?,?,?,?,?)}", s, o, KRAJ, KRAJ, 15));

        TrebovanjeKaloGridController gc = (TrebovanjeKaloGridController) Ekran.polje(f, "gridController");
        // otkucan datum knjizenja i zatvoren dijalog pripreme, kao u obracunu otkupa
        EventQueue.invokeAndWait(() -> f.getDatumKnjizenja().getDateField().setText("15.04.26"));
        Ekran.zatvoriDijalog(f, gc::napraviKaloDokument);
        assertEquals("2026-04-15", String.valueOf(
                ((TrebovanjeKaloZaglavljeVO) f.getFormZaglavljePanel().getVOModel().getValueObject()).getDatumKnjizenja()));
        // Deleting every grid row empties the table for this subject.
        assertFalse(gc.deleteRecords(new ArrayList(rows)).isError());
        assertEquals("0;", upit("SELECT count(*) FROM trebovanje_kalo WHERE subjekti_id = ?", s));
        // The start date is set first so the refill handler has its whole period. Closing its
        // dialog counts as no, and the table stays empty.
        EventQueue.invokeAndWait(() -> f.getPocetniDatum().setValue(Date.valueOf("2026-03-01")));
        Ekran.zatvoriDijalog(f, gc::napuniObracunKala);
        assertEquals("0;", upit("SELECT count(*) FROM trebovanje_kalo WHERE subjekti_id = ?", s));
    }
}
