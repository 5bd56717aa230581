/*
 * Sets up one article in its own group before each test: 10 come in on a type-1 document at 100, 3
 * go out on a posted type-2 document, and 2 go out on a type-2 document then set to knjizen = 0.
 * Each stock screen is opened, given the subject and object, filled and read by the article's
 * Sifra. Counting every document gives 10 - 3 - 2 = 5, counting only posted ones gives 7, and the
 * unposted 2 show as reserved. Some tests add rows to other tables, such as the cost-method
 * transactions and the warehouse transactions, and reuse the kalkulacija and faktura ids kept in
 * fields.
 */
package org.alrorex.roba.lager;

import org.alrorex.roba.Ekran;
import java.time.LocalDate;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import org.alrorex.roba.AnalizaLagerServis;
import org.alrorex.roba.GrupaArtikli;
import org.alrorex.roba.LagerLista;
import org.alrorex.roba.LagerListaGrupe;
import org.alrorex.roba.LagerListaKomercijala;
import org.alrorex.roba.LagerProizvodjaciIsporuke;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.cm.LagerListaCm;
import org.alrorex.roba.magacin.LagerMagacinFrame;
import org.alrorex.VOObjekti.ObjektiLookupVO;
import org.alrorex.VOObjekti.SubjektiLookupVO;
import org.alrorex.VOObjekti.magacin.KarticaArtiklaMagacinGridVO;
import org.alrorex.VOObjekti.magacin.LagerMagacinGridVO;
import java.awt.EventQueue;
import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JComboBox;
import static org.junit.Assert.assertEquals;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.assertTrue;

/**
 * The stock list screens, each created as the start creates it, over one article in a group:
 * 10 in on a purchase at VP price 100, 3 out on a posted invoice, 2 out on an unposted one.
 */
public class LagerEkraniTest {

    private final int god = LocalDate.now().getYear();
    /**
     * The kalkulacija and faktura ids are kept, so later tests can attach more rows to the same
     * documents.
     */
    private int s, o, artikal, grupa, dobavljac, kalkulacija, faktura;
    private String sifra;

    @Before
    public void podaci() throws Exception {
        String n = "L" + System.nanoTime() % 100000000;
        sifra = n;
        s = TestBaza.subjekt(n);
        o = TestBaza.objekt(s, "Magacin " + n);
        grupa = TestBaza.upisi("INSERT INTO grupeartikala (naziv) VALUES (?) RETURNING grupe_id", "Grupa " + n);
        artikal = TestBaza.artikal(n, "Artikal " + n);
        TestBaza.upisi("UPDATE artikli SET grupe_id = ? WHERE artikli_id = ? RETURNING artikli_id", grupa, artikal);
        dobavljac = TestBaza.partner("Dob " + n);
        kalkulacija = TestBaza.dokument(s, o, 1, dobavljac, god + "-02-01");
        TestBaza.stavka(kalkulacija, o, artikal, "10", "100");
        // Partner 0 is passed, so the invoices carry no partner.
        faktura = TestBaza.dokument(s, o, 2, 0, god + "-03-01");
        TestBaza.stavka(faktura, o, artikal, "3", "100");
        int nijeKnjizena = TestBaza.dokument(s, o, 2, 0, god + "-03-02");
        TestBaza.stavka(nijeKnjizena, o, artikal, "2", "100");
        // The document becomes unposted only after its item is written. It still counts in the
        // all-documents stock but not in the posted one.
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING dokumenta_id", nijeKnjizena);
    }

    /**
     * First the start is awaited, then the subject is chosen, then the objects are loaded for it,
     * and only then is the object picked.
     */
    private void subjektObjekt(Object e) throws Exception {
        Ekran.cekajStart(e);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
    }

    /**
     * Reads the given column of this run's article row from the table in the given tab.
     */
    private Object stanje(Object e, int tab, String kolona) throws Exception {
        return Ekran.vrednost(Ekran.tabela(e, tab), "Sifra", sifra, kolona);
    }

    @Test
    public void lagerLista() throws Exception {
        LagerLista e = new LagerLista();
        subjektObjekt(e);
        e.napuniTabelu();
        // every document counts: 10 - 3 - 2
        assertTrue(Ekran.jednako("5", stanje(e, 0, "Stanje")));
        // A stock of 5 at the VP price of 100 gives 500.
        assertTrue(Ekran.jednako("500", stanje(e, 0, "Vrednost")));
        e.napuniTabeluKnjizeno();
        // The posted-only list in tab 1 counts 10 - 3 = 7.
        assertTrue(Ekran.jednako("7", stanje(e, 1, "Stanje")));
    }

    /**
     * Button 5 (kontrola K-R, tab 3) with stock "different from 0": 5 in posted and 5 out
     * unposted leave the reserved lager without the article, yet it differs by the posted 5.
     */
    @Test
    public void lagerListaKontrola() throws Exception {
        // Article K gets 5 in on the posted kalkulacija and 5 out on an unposted document. All
        // documents give 0, while the posted documents give 5.
        int a = TestBaza.artikal(sifra + "K", "Kontrola " + sifra);
        TestBaza.stavka(kalkulacija, o, a, "5", "100");
        int izlaz = TestBaza.dokument(s, o, 2, 0, god + "-03-02");
        TestBaza.stavka(izlaz, o, a, "5", "100");
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING dokumenta_id", izlaz);
        LagerLista e = new LagerLista();
        subjektObjekt(e);
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField2")).setText(String.format("31.12.%02d", god % 100));
        ((JComboBox) Ekran.polje(e, "jComboBox3")).setSelectedIndex(1);
        // The second date is 31.12 of this year, written as dd.MM.yy, and index 1 of jComboBox3 is
        // the "different from 0" choice.
        e.napuniTabeluKontrola1();
        JTable t = Ekran.tabela(e, 3);
        assertTrue(Ekran.jednako("5", Ekran.vrednost(t, "Sifra", sifra + "K", "KnjStanje")));
        // The Id column carries the article's database id.
        assertTrue(Ekran.jednako("" + a, Ekran.vrednost(t, "Sifra", sifra + "K", "Id")));
    }

    /**
     * Buttons 4 (non-current stock) and 16 with the second date empty: the message asking for it
     * is closed with the window's close button, and no report starts.
     */
    @Test
    public void lagerListaBezDatuma() throws Exception {
        LagerLista e = new LagerLista();
        subjektObjekt(e);
        JTabbedPane tabovi = (JTabbedPane) Ekran.polje(e, "jTabbedPane1");
        // The tab components are captured before the clicks, so a report that replaces a tab would
        // show as a changed component.
        Object tab0 = tabovi.getComponentAt(0), tab1 = tabovi.getComponentAt(1);
        for (String ime : new String[]{"jButton8", "jButton22"}) {
            // Each click raises the missing-date message, and zatvoriDijalog dismisses it with the
            // window's close button.
            Ekran.zatvoriDijalog(e, ((AbstractButton) Ekran.polje(e, ime))::doClick);
        }
        // The pause gives a wrongly started report time to replace a tab before the check.
        Thread.sleep(1000);
        assertTrue(tabovi.getComponentAt(0) == tab0 && tabovi.getComponentAt(1) == tab1);
    }

    @Test
    public void lagerListaGrupe() throws Exception {
        LagerListaGrupe e = new LagerListaGrupe();
        subjektObjekt(e);
        e.napuniTabeluGrupa(grupa);
        assertTrue(Ekran.jednako("5", stanje(e, 0, "Stanje")));
    }

    @Test
    public void lagerListaKomercijala() throws Exception {
        LagerListaKomercijala e = new LagerListaKomercijala();
        subjektObjekt(e);
        e.napuniTabelu();
        assertTrue(Ekran.jednako("7", stanje(e, 0, "Stanje")));
        // The posted stock is 7, and the 2 on the unposted invoice appear as reserved.
        assertTrue(Ekran.jednako("2", stanje(e, 0, "Rezerv")));
    }

    @Test
    public void lagerProizvodjaciIsporuke() throws Exception {
        LagerProizvodjaciIsporuke e = new LagerProizvodjaciIsporuke();
        subjektObjekt(e);
        e.napuniTabelu();
        assertTrue(Ekran.jednako("7", stanje(e, 0, "Stanje")));
        // This screen's Stanje counts posted documents (7), while Zaliha counts all of them (5).
        assertTrue(Ekran.jednako("5", stanje(e, 0, "Zaliha")));
    }

    @Test
    public void analizaLagerServis() throws Exception {
        // The stock of 5 is below the minimum of 6.
        TestBaza.upisi("UPDATE artikli SET minzaliha = 6, maxzaliha = 20 WHERE artikli_id = ? RETURNING artikli_id", artikal);
        AnalizaLagerServis e = new AnalizaLagerServis();
        subjektObjekt(e);
        e.napuniTabelu();
        // stock 5 is under the minimum 6: order up to the maximum 20
        assertTrue(Ekran.jednako("15", Ekran.vrednost(Ekran.tabela(e, 0), "Šifra", sifra, "TrebOrginal")));
    }

    @Test
    public void grupaArtikli() throws Exception {
        GrupaArtikli e = new GrupaArtikli();
        Thread.sleep(500);
        e.napuniTabeluGrupa(grupa);
        JTable t = Ekran.tabela(e, 0);
        // The group holds only this article, so exactly one row is shown.
        assertTrue(t.getRowCount() == 1 && ("Artikal " + sifra).equals(Ekran.vrednost(t, "Sifra", sifra, "Naziv")));
    }

    @Test
    public void lagerListaCm() throws Exception {
        // A cost-method entry of 10 at 90 from the supplier on the purchase. Its id is returned so
        // the outgoing entry can point to it.
        int ulaz = TestBaza.upisi("INSERT INTO dokumenta_transakcije_cm (dokumenta_id, objekti_id, artikli_id, partneri_id, kolicina, cena)"
                + " VALUES (?, ?, ?, ?, 10, 90) RETURNING transakcije_cm_id", kalkulacija, o, artikal, dobavljac);
        // The 3 going out are linked to the incoming entry through stavka_ulaza.
        TestBaza.upisi("INSERT INTO dokumenta_transakcije_cm (dokumenta_id, objekti_id, artikli_id, kolicina, cena, stavka_ulaza)"
                + " VALUES (?, ?, ?, 3, 90, ?) RETURNING transakcije_cm_id", faktura, o, artikal, ulaz);
        LagerListaCm e = new LagerListaCm();
        subjektObjekt(e);
        e.napuniTabelu();
        assertTrue(Ekran.jednako("7", stanje(e, 0, "Zaliha")));
        // The remaining 7 at the entry price of 90 give 630.
        assertTrue(Ekran.jednako("630", stanje(e, 0, "Vrednost")));
    }

    /** Picks in the OpenSwing combo the item whose key is id, as a click would. */
    private static void klik(JComboBox cb, int id) {
        // Each item's key is taken from the subject or object lookup VO and compared with id by
        // unboxing. When keys repeat, the last match stays selected.
        for (int i = 0; i < cb.getItemCount(); i++) {
            Object vo = cb.getItemAt(i);
            Integer k = vo instanceof SubjektiLookupVO ? ((SubjektiLookupVO) vo).getSubjektiId() : ((ObjektiLookupVO) vo).getObjektiId();
            if (k == id) {
                cb.setSelectedIndex(i);
            }
        }
    }

    @Test
    public void lagerMagacin() throws Exception {
        String rok = god + "-06-30";
        // The warehouse transactions are separate from the document items: 10 in and 4 out with
        // one expiry date, which leaves 6 rather than the 5 or 7 of the other screens.
        TestBaza.upisi("INSERT INTO magacin_tran (dokumenta_id, objekti_id, artikli_id, kolicina, datum_roka) VALUES (?, ?, ?, 10, ?) RETURNING magacin_tran_id",
                kalkulacija, o, artikal, java.sql.Date.valueOf(rok));
        TestBaza.upisi("INSERT INTO magacin_tran (dokumenta_id, objekti_id, artikli_id, kolicina, datum_roka) VALUES (?, ?, ?, 4, ?) RETURNING magacin_tran_id",
                faktura, o, artikal, java.sql.Date.valueOf(rok));
        final LagerMagacinFrame[] f = new LagerMagacinFrame[1];
        // The frame is built on the event thread, and invokeAndWait returns only once it exists.
        EventQueue.invokeAndWait(() -> f[0] = new LagerMagacinFrame());
        EventQueue.invokeAndWait(() -> {
            klik(f[0].getSubjektCombo().getComboBox(), s);
            klik(f[0].getObjektCombo().getComboBox(), o);
            // The subject and object are picked as clicks would pick them, and the stock grid is
            // reloaded in the same event-thread task.
            f[0].getGridLager().reloadData();
        });
        // The test polls until the grid has rows instead of reading it right after reloadData.
        Ekran.cekaj(() -> f[0].getGridLager().getVOListTableModel().getRowCount() > 0);
        LagerMagacinGridVO red = (LagerMagacinGridVO) f[0].getGridLager().getVOListTableModel().getObjectForRow(0);
        assertEquals(sifra, red.getArtikliSifra());
        assertTrue(Ekran.jednako("6", red.getStanje()));
        // the card of the chosen row: 10 in, then 4 out
        EventQueue.invokeAndWait(() -> {
            // The card grid shows the selected stock row, so row 0 is selected before the card is
            // reloaded.
            f[0].getGridLager().setRowSelectionInterval(0, 0);
            f[0].getGridKartica().reloadData();
        });
        Ekran.cekaj(() -> f[0].getGridKartica().getVOListTableModel().getRowCount() == 2);
        KarticaArtiklaMagacinGridVO k = (KarticaArtiklaMagacinGridVO) f[0].getGridKartica().getVOListTableModel().getObjectForRow(1);
        // The second card row carries the running balance 10 - 4 = 6.
        assertTrue(Ekran.jednako("6", k.getStanje()));
        // double-click on 'K' in the "Kart" column of the stock table opens the card in tab 3
        f[0].napuniTabelu();
        // A double click on the Kart column of the table in tab 2 opens that article's card in tab
        // 3, titled with its code.
        Ekran.dupliKlik(Ekran.tabela(f[0], 2), "Kart");
        JTable kartica = Ekran.tabela(f[0], 3);
        assertEquals("K-Kartica [" + sifra + "]", ((javax.swing.JTabbedPane) Ekran.polje(f[0], "jTabbedPane1")).getTitleAt(3));
        assertEquals(3, kartica.getRowCount()); // two movements and the totals row
    }
}
