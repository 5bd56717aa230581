/*
 * Drives the price-levelling and margin screens against a live test database through TestBaza and
 * Ekran. Before each test, podaci builds a fresh subject, object, article and customer. promet
 * then writes a purchase, a sale and a second purchase, with the object's vrsta and cenazaliha
 * chosen per test. The screen is created directly and its combos are set through izaberi or
 * izaberiRuc. A fill method is called, and a cell is found by row key and column name and compared
 * numerically through Ekran.jednako. The last test works on the nivelacija_artikli grid and its
 * controller instead.
 */
package org.alrorex.roba.nivelacija;

import org.alrorex.roba.Ekran;
import java.time.LocalDate;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.alrorex.VOObjekti.NivelacijaArtikalaGridVO;
import org.alrorex.roba.FinRazlikaProsecneNabavne;
import org.alrorex.roba.NivelacijaMpcene;
import org.alrorex.roba.NivelacijaProdajneCene;
import org.alrorex.roba.RazlikaUCeni;
import org.alrorex.roba.RazlikaUCeniDokument;
import org.alrorex.roba.RazlikaUCeniGrupa;
import org.alrorex.roba.TestBaza;
import org.junit.Before;
import org.junit.Test;
import org.openswing.swing.message.receive.java.ErrorResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The levelling and margin screens, each created as the start creates it. One article is bought
 * (Kalkulacija) 10 at 80 (VP 100), sold (Faktura) 3 at 100 (average purchase price 80), bought again 5 at 95 (VP 120).
 */
public class NivelacijaEkraniTest {

    /**
     * Current year; it dates every document and the end-of-February cutoff passed to
     * nalog_finansijska_razlika.
     */
    private final int god = LocalDate.now().getYear();
    private int s, o, art, kupac, faktura;
    private String sifra;

    @Before
    public void podaci() throws Exception {
        // The code is N followed by nanoTime modulo 10^8, so lookups by the Sifra column find this
        // run's article and not rows left by earlier runs.
        sifra = "N" + System.nanoTime() % 100000000;
        s = TestBaza.subjekt(sifra);
        o = TestBaza.objekt(s, "Objekt " + sifra);
        art = TestBaza.artikal(sifra, "Artikal " + sifra);
        kupac = TestBaza.partner("Kupac " + sifra);
    }

    /** Sets the object's kind and stock price, then the three documents. */
    private void promet(int vrsta, int cenazaliha) throws Exception {
        // This is written before any document exists, and each test passes its own pair, for
        // example 3 and 0 for NivelacijaProdajneCene and 1 and 2 for NivelacijaMpcene.
        TestBaza.upisi("UPDATE objekti SET vrsta = ?, cenazaliha = ? WHERE objekti_id = ? RETURNING objekti_id", vrsta, cenazaliha, o);
        // First purchase: document type 1 on 1 February, 10 pieces at 80, both selling prices 100,
        // so the card starts at 10 x 100 = 1000 and at 10 x 80 = 800 for average purchase price.
        stavka(TestBaza.dokument(s, o, 1, 0, god + "-02-01"), "10", "80", "100");
        faktura = TestBaza.dokument(s, o, 2, kupac, god + "-02-10");
        // The sale also gets a dokumenta_pdvi row naming the same customer, with referenti_id
        // fixed to 1.
        TestBaza.upisi("INSERT INTO dokumenta_pdvi (dokumenta_id, partneri_id, referenti_id) VALUES (?, ?, 1) RETURNING dokumenta_id", faktura, kupac);
        int t = TestBaza.stavka(faktura, o, art, "3", "100");
        // The sale line's cost and average purchase price are forced to 80, the first purchase's
        // price; the 240 in RazlikaUCeni and the 800 - 240 on the average-price card come from 3 x
        // 80.
        TestBaza.upisi("UPDATE dokumenta_transakcije SET cenakostanja = 80, prosnabcena = 80 WHERE transakcije_id = ? RETURNING transakcije_id", t);
        // Second purchase on 20 February, 5 at 95 with selling price 120, which leaves 10 - 3 + 5
        // = 12 on stock at a last price of 120.
        stavka(TestBaza.dokument(s, o, 1, 0, god + "-02-20"), "5", "95", "120");
    }

    /**
     * Adds one purchase line through TestBaza.stavka, then sets vpcena and mpcena to the same
     * value; the strings are cast with ::numeric in the SQL.
     */
    private void stavka(int dok, String kol, String nabavna, String prodajna) throws Exception {
        int t = TestBaza.stavka(dok, o, art, kol, nabavna);
        TestBaza.upisi("UPDATE dokumenta_transakcije SET vpcena = ?::numeric, mpcena = ?::numeric WHERE transakcije_id = ? RETURNING transakcije_id",
                prodajna, prodajna, t);
    }

    /** Subject, object and article picked as the user would, with the listeners off. */
    private void izaberi(Object e) throws Exception {
        Ekran.postavi(e, "selectujSubjekt", 0);
        Ekran.postavi(e, "selectujObjekt", 0);
        // Objects are loaded for the chosen subject before the object combo is set to o, and
        // articles only after the object is chosen.
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniObjekte", s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        Ekran.pozovi(e, "napuniArtikle", o);
    }

    @Test
    public void nivelacijaProdajneCene() throws Exception {
        promet(3, 0);
        NivelacijaProdajneCene e = new NivelacijaProdajneCene();
        izaberi(e);
        e.napuniTabelu3();
        // 12 on stock at VP 120 = 1440, the card 1000 - 300 + 600 = 1300
        assertTrue(Ekran.jednako("140", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "Razlika")));
        // Posts the difference up to 28 February with argument 6; the reloaded document table then
        // has a row whose VD is 6 carrying the same 140 under Nivelacija.
        TestBaza.upisi("SELECT status FROM nalog_finansijska_razlika(?, ?, 6, ?)", s, o, god + "-02-28");
        e.napuniTabelu();
        assertTrue(Ekran.jednako("140", Ekran.vrednost(Ekran.tabela(e, 0), "VD", 6, "Nivelacija")));
    }

    @Test
    public void nivelacijaMpcene() throws Exception {
        promet(1, 2);
        NivelacijaMpcene e = new NivelacijaMpcene();
        izaberi(e);
        e.napuniTabelu3();
        assertTrue(Ekran.jednako("140", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "Razlika")));
    }

    /** After the document table and then the control table, K opens the article's card. */
    @Test
    public void nivelacijaMpceneKarticaPosleKontrole() throws Exception {
        promet(1, 2);
        NivelacijaMpcene e = new NivelacijaMpcene();
        izaberi(e);
        // The document table and the control table are filled first. The card is then opened for
        // the article set as primary key and lands in table 1, where the sale row with VD 2 shows
        // 3 under Potrazuje.
        e.napuniTabelu();
        e.napuniTabelu5();
        e.setPrimKey(art);
        e.prikaziKartica();
        // the sale of 3 on the article's card
        assertTrue(Ekran.jednako("3", Ekran.vrednost(Ekran.tabela(e, 1), "VD", 2, "Potrazuje")));
    }

    @Test
    public void finRazlikaProsecneNabavne() throws Exception {
        promet(1, 1);
        FinRazlikaProsecneNabavne e = new FinRazlikaProsecneNabavne();
        // Unlike the two levelling screens, this one waits on jComboBox1 through Ekran.cekajCombo
        // before izaberi changes it.
        Ekran.cekajCombo(e, "jComboBox1");
        izaberi(e);
        e.napuniTabelu3();
        // average purchase price of the last line 95 x 12 = 1140, the card 800 - 240 + 475 = 1035
        assertTrue(Ekran.jednako("105", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "Razlika")));
    }

    /** RazlikaUCeni and RazlikaUCeniGrupa: subject, document type and object picked. */
    private void izaberiRuc(Object e) throws Exception {
        Ekran.cekajCombo(e, "jComboBox1");
        Ekran.postavi(e, "selectujSubjekt", 0);
        Ekran.postavi(e, "selectujObjekt", 0);
        Ekran.postavi(e, "selectujVrstuDokumenta", 0);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniVrstuDokumenta", s);
        // Document type 2 is the sale's type; napuniObjekte then gets both the subject and that
        // type.
        Ekran.izaberi(e, "jComboBox2", "idVrstaDokumenta", 2);
        Ekran.pozovi(e, "napuniObjekte", s, 2);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
    }

    @Test
    public void razlikaUCeni() throws Exception {
        promet(1, 0);
        RazlikaUCeni e = new RazlikaUCeni();
        izaberiRuc(e);
        Ekran.pozovi(e, "napuniTabelu");
        JTable t = Ekran.tabela(e, 0);
        // sold 3 for 300, bought at 80 before the sale: 240, margin 60
        assertTrue(Ekran.jednako("240", Ekran.vrednost(t, "Sifra", sifra, "Nabavka")));
        assertTrue(Ekran.jednako("60", Ekran.vrednost(t, "Sifra", sifra, "Razlika")));
    }

    @Test
    public void razlikaUCeniGrupa() throws Exception {
        promet(1, 0);
        RazlikaUCeniGrupa e = new RazlikaUCeniGrupa();
        izaberiRuc(e);
        e.napuniTabelu();
        // 25 is the margin over purchase cost: 60 / 240 x 100.
        assertTrue(Ekran.jednako("25", Ekran.vrednost(Ekran.tabela(e, 0), "Sifra", sifra, "%Rc")));
    }

    @Test
    public void razlikaUCeniDokument() throws Exception {
        promet(1, 0);
        RazlikaUCeniDokument e = new RazlikaUCeniDokument();
        Ekran.cekajCombo(e, "jComboBox1");
        Ekran.postavi(e, "selectujSubjekt", 0);
        Ekran.postavi(e, "selectujVrstuDokumenta", 0);
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        Ekran.pozovi(e, "napuniVrstuDokumenta", s);
        Ekran.izaberi(e, "jComboBox2", "idVrstaDokumenta", 2);
        ((JComboBox) Ekran.polje(e, "vrstaKOntrole")).setSelectedIndex(2);
        e.napuniTabelu();
        // Id opens api.PartnerDetalj: it holds the partner's id
        assertTrue(Ekran.jednako("60", Ekran.vrednost(Ekran.tabela(e, 0), "Id", kupac, "Razlika")));
    }

    @Test
    public void nivelacijaArtikalaFrame() throws Exception {
        // One row is inserted with stock 12 and both prices 120; red is its new id, used to find
        // it in the grid and to read it back.
        int red = TestBaza.upisi("INSERT INTO nivelacija_artikli (objekti_id, artikli_id, stanje, stara_cena, nova_cena) VALUES (?, ?, 12, 120, 120) RETURNING nivelacija_artikli_id", o, art);
        NivelacijaArtikalaFrame f = new NivelacijaArtikalaFrame();
        // reloadData fills the grid in the background. The loop polls every 100 ms for at most 100
        // rounds, about 10 s, until a row with id red appears; if none does, vo stays null and the
        // test fails at the next check.
        f.getGridLagerAmbalaza().reloadData();
        NivelacijaArtikalaGridVO vo = null;
        for (int i = 0; i < 100 && vo == null; i++) {
            Thread.sleep(100);
            for (Object r : f.getGridLagerAmbalaza().getVOListTableModel().getRows()) {
                if (((NivelacijaArtikalaGridVO) r).getNivelacijaArtikliId() == red) {
                    vo = (NivelacijaArtikalaGridVO) r;
                }
            }
        }
        assertEquals(sifra, vo.getArtikliSifra());
        // a new price typed in the grid reaches the table
        vo.setNovaCena(new java.math.BigDecimal("130"));
        java.util.ArrayList lista = new java.util.ArrayList();
        lista.add(vo);
        // updateRecords gets row index 0 and the same list as both new and old values; the value
        // read back as an int must be 130.
        new NivelacijaArtikalaGridController(f).updateRecords(new int[]{0}, lista, lista);
        assertEquals(130, TestBaza.upisi("SELECT nova_cena::int FROM nivelacija_artikli WHERE nivelacija_artikli_id = ?", red));
        // two rows saved, the second price too large for the column: the first row keeps 130
        NivelacijaArtikalaGridVO drugi = new NivelacijaArtikalaGridVO();
        // The second row is inserted with only object and article. Its price of 10^15 does not fit
        // the column, so the update of both rows together returns an ErrorResponse.
        drugi.setNivelacijaArtikliId(TestBaza.upisi("INSERT INTO nivelacija_artikli (objekti_id, artikli_id) VALUES (?, ?) RETURNING nivelacija_artikli_id", o, art));
        drugi.setNovaCena(new java.math.BigDecimal("1000000000000000"));
        vo.setNovaCena(new java.math.BigDecimal("140"));
        lista.add(drugi);
        assertTrue(new NivelacijaArtikalaGridController(f).updateRecords(new int[]{0, 1}, lista, lista) instanceof ErrorResponse);
        // Row red still reads 130, not 140: the failing second row keeps the first row's change
        // from being saved too.
        assertEquals(130, TestBaza.upisi("SELECT nova_cena::int FROM nivelacija_artikli WHERE nivelacija_artikli_id = ?", red));
    }
}
