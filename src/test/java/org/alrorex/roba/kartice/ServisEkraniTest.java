/*
 * Opens the service screen and the vehicle-producer service panel over one work order and checks
 * how they split and total its lines. podaci writes a service article, a part article, a worker, a
 * 20% tariff and a work-order line for that worker. It also writes a vehicle of a fresh producer
 * attached to the order, plus document items for the service and the part. uslugeServis selects
 * subject, object and worker through the screen's combos, while servisVozilaProizvodjac sets the
 * filters straight on the panel's header value object.
 */
package org.alrorex.roba.kartice;

import org.alrorex.roba.Ekran;
import java.awt.EventQueue;
import java.sql.Date;
import java.time.LocalDate;
import javax.swing.JTable;
import org.alrorex.VOObjekti.VozilaProizvodjacVO;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.UslugeServis;
import org.alrorex.roba.radservisa.ServisVozilaProizvodjacPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Before;
import org.junit.Test;

/**
 * The service screens over one work order for a vehicle: 2 hours of service at 50 with 10% rabat
 * by one worker, and a part on the same document; VAT 20%.
 */
public class ServisEkraniTest {

    private final int god = LocalDate.now().getYear();
    private int s, o, usluga, deo, radnik, nalog, proizvodjac;
    private String sifra;

    @Before
    public void podaci() throws Exception {
        String n = "S" + System.nanoTime() % 100000000;
        // The suffix is also the service's code; the part and the vehicle get it with D and V
        // appended, so each is found by its code.
        sifra = n;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Servis " + n);
        usluga = TestBaza.artikal(n, "Usluga " + n);
        deo = TestBaza.artikal(n + "D", "Deo " + n);
        // vrsta 1 is the value the tests set on service articles; the part is left as created.
        TestBaza.upisi("UPDATE artikli SET vrsta = 1 WHERE artikli_id = ? RETURNING artikli_id", usluga);
        int tarifa = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES ('PDV 20', 20) RETURNING tarife_id");
        radnik = TestBaza.upisi("INSERT INTO radnik (ime, prezime) VALUES ('Mika', ?) RETURNING radnik_id", n);
        nalog = TestBaza.dokument(s, o, 2, TestBaza.partner("Kupac " + n), god + "-04-01");
        // The line names the worker, which lets the workers table total it under radnik.
        TestBaza.upisi("INSERT INTO rnalog_tran (dokumenta_id, objekti_id, artikli_id, radnik_id, kolicina, cena, rabat, tarife_id)"
                + " VALUES (?, ?, ?, ?, 2, 50, 10, ?) RETURNING rnalog_tran_id", nalog, o, usluga, radnik, tarifa);
        proizvodjac = TestBaza.upisi("INSERT INTO artikli_proizvodjaci (naziv) VALUES (?) RETURNING proizvodjaci_id", "GM " + n);
        int vozilo = TestBaza.artikal(n + "V", "Vozilo " + n);
        // The vehicle reaches the producer through proizvodjaci_id and the order through
        // dokumenta_vozilo; its chassis W0L1 is what the panel shows in Sasija.
        TestBaza.upisi("UPDATE artikli SET proizvodjaci_id = ? WHERE artikli_id = ? RETURNING artikli_id", proizvodjac, vozilo);
        TestBaza.upisi("INSERT INTO artikli_vozilo (artikli_id, broj_sasije) VALUES (?, 'W0L1') RETURNING artikli_id", vozilo);
        TestBaza.upisi("INSERT INTO dokumenta_vozilo (dokumenta_id, artikli_id) VALUES (?, ?) RETURNING dokumenta_id", nalog, vozilo);
        // 2 at 45 and 1 at 30 match the 90 and 30 the panel shows as the work and part bases.
        TestBaza.stavka(nalog, o, usluga, "2", "45");
        TestBaza.stavka(nalog, o, deo, "1", "30");
    }

    @Test
    public void uslugeServis() throws Exception {
        UslugeServis e = new UslugeServis();
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        // Workers are filled for the subject before one can be selected.
        Ekran.pozovi(e, "napuniRadnike", s);
        Ekran.izaberi(e, "jComboBox7", "idRadnik", radnik);
        e.napuniTabelu();
        // 2 x 50 = 100, rabat 10, neto 90, PDV 18
        JTable t = Ekran.tabela(e, 0);
        assertTrue(Ekran.jednako("90", Ekran.vrednost(t, "Sifra", sifra, "Neto")));
        assertTrue(Ekran.jednako("108", Ekran.vrednost(t, "Sifra", sifra, "Ukupno")));
        e.napuniTabeluRadnici();
        // Tab 2 holds the workers table, its row found by the worker's id.
        assertTrue(Ekran.jednako("108", Ekran.vrednost(Ekran.tabela(e, 2), "Id", radnik, "Ukupno")));
        // double-click on 'K' opens the article's card in tab 3
        Ekran.dupliKlik(t, "K");
        JTable k = Ekran.tabela(e, 3);
        // Row 0 of the card in tab 3 carries the same 108.
        assertTrue(Ekran.jednako("108", k.getModel().getValueAt(0, k.getColumnModel().getColumnIndex("Ukupno"))));
    }

    @Test
    public void servisVozilaProizvodjac() throws Exception {
        final ServisVozilaProizvodjacPanel e = new ServisVozilaProizvodjacPanel();
        // An empty task run with invokeAndWait returns only after the events queued before it have
        // run, so the header value object is ready to read.
        EventQueue.invokeAndWait(() -> { });
        VozilaProizvodjacVO vo = (VozilaProizvodjacVO) e.getFormZaglavljePanel().getVOModel().getValueObject();
        vo.setSubjektiId(s);
        vo.setProizvodjaciId(proizvodjac);
        vo.setPrviDatum(Date.valueOf(god + "-01-01"));
        vo.setDrugiDatum(Date.valueOf(god + "-12-31"));
        e.napuniKarticu();
        JTable t = Ekran.tabela(e, 0);
        // the service line goes to the work columns, the part to the part columns
        assertEquals("W0L1", Ekran.vrednost(t, "SifRad", sifra, "Sasija"));
        assertTrue(Ekran.jednako("90", Ekran.vrednost(t, "SifRad", sifra, "OsnRad")));
        assertTrue(Ekran.jednako("30", Ekran.vrednost(t, "SifDeo", sifra + "D", "OsnDeo")));
        // the totals row sums the work values, as it does the part values
        int zbir = t.getRowCount() - 1;
        // zbir is the table's last row, the totals row; its VredRad holds the 90 of the one work
        // line.
        assertTrue(Ekran.jednako("90", t.getModel().getValueAt(zbir, t.getColumnModel().getColumnIndex("VredRad"))));
        assertEquals(null, t.getModel().getValueAt(zbir, t.getColumnModel().getColumnIndex("NazivRad")));
    }
}
