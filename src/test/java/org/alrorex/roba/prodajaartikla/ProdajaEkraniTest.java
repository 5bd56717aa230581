package org.alrorex.roba.prodajaartikla;

import java.awt.EventQueue;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.alrorex.roba.NapraviProizvodnuListuDialog;
import org.alrorex.roba.NapraviRacunDialog;
import org.alrorex.roba.OtpremaRobePravci;
import org.alrorex.roba.ProdajaArtikalPartneri;
import org.alrorex.roba.ProdajaArtikla;
import org.alrorex.roba.ProdajaArtiklaKupacObjekt;
import org.alrorex.roba.ProdajaGrupe;
import org.alrorex.roba.ProdajaGrupeArtikal;
import org.alrorex.roba.ProdajaGrupeArtikalMp;
import org.alrorex.roba.ProdajaPravci;
import org.alrorex.roba.ProdajaProizvodjaci;
import org.alrorex.roba.TestBaza;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.alrorex.roba.prodajaartikla.ProdajaPodaci.*;
import static org.junit.Assert.*;

/**
 * Po jedan test za svaki ekran prodaje: ekran se pravi bez argumenata, napuni kombo boksove
 * (test subjekat je prvi), pa se zove ono sto zove glavno dugme i proveravaju se redovi tabele.
 */
public class ProdajaEkraniTest {

    /**
     * One shared data set for the whole class. Every test reads the same subject, so totals assume
     * no test adds sales for this subject inside the working period.
     */
    private static ProdajaPodaci p;

    @BeforeClass
    public static void podaci() throws Exception {
        // The "!" name puts the subject first in the subject combo, so each screen picks it up
        // without a selection.
        p = ProdajaPodaci.napravi(prviNaziv("Pr1"));
    }

    /**
     * Looks the row up by the key column's text. compareTo ignores scale, so "720" matches 720.00.
     */
    private static void proveri(JTable t, int kljucKol, int kljuc, int kol, String ocekivano) {
        int r = red(t, kljucKol, String.valueOf(kljuc));
        assertTrue("nema reda " + kljuc, r >= 0);
        assertEquals(0, new BigDecimal(ocekivano).compareTo(broj(t, r, kol)));
    }

    /** Zbirni (poslednji) red tabele u kolonama kol je zbir redova iznad njega. */
    private static void zbirSlaze(JTable t, int... kolone) {
        // The last row is the summary row; rows 0 to z-1 are data.
        int z = t.getModel().getRowCount() - 1;
        for (int kol : kolone) {
            BigDecimal s = BigDecimal.ZERO;
            for (int r = 0; r < z; r++) {
                s = s.add(broj(t, r, kol));
            }
            // A null cell would reach broj as the text "null" and fail with NumberFormatException,
            // so it is checked first for a clearer message.
            assertNotNull("zbir kolone " + kol, t.getModel().getValueAt(z, kol));
            assertEquals("zbir kolone " + kol, 0, s.compareTo(broj(t, z, kol)));
        }
    }

    /**
     * Pritiska dugme ekrana; u dijalogu dokumenta bira stavku prvog combo-a sa tekstom izbor i
     * datum van radnog perioda, na pitanje odgovara sa da. Vraca jos otvorenu poruku "Formiran
     * dokument".
     */
    private static JOptionPane napravi(Object ekran, String dugme, String izbor) throws Exception {
        final JButton b = (JButton) polje(ekran, dugme);
        // invokeLater rather than invokeAndWait: the click opens modal dialogs, and waiting on it
        // would block this thread until they close.
        EventQueue.invokeLater(b::doClick);
        // Scans all windows every 100 ms, for up to 300 rounds (30 s).
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && (w instanceof NapraviRacunDialog || w instanceof NapraviProizvodnuListuDialog)) {
                    JComboBox c = (JComboBox) org.alrorex.roba.Ekran.polje(w, "izbor");
                    for (int k = 0; k < c.getItemCount(); k++) {
                        // Every matching item is selected in turn, so the last match wins.
                        if (String.valueOf(c.getItemAt(k)).contains(izbor)) {
                            c.setSelectedIndex(k);
                        }
                    }
                    ((JFormattedTextField) org.alrorex.roba.Ekran.polje(w, "datumracuna")).setText("01.01.20");
                    // 01.01.20 lies outside the working period, so the new document does not
                    // change totals seen by other tests.
                    EventQueue.invokeAndWait(((JButton) org.alrorex.roba.Ekran.polje(w, "jButton1"))::doClick);
                } else if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // This message is returned still open, so the caller can count rows while the
                    // screen waits. Any other option pane is answered yes.
                    if ("Formiran dokument".equals(p.getMessage())) {
                        return p;
                    }
                    // Setting the value of a pane built by JOptionPane closes its dialog.
                    EventQueue.invokeAndWait(() -> p.setValue(JOptionPane.YES_OPTION));
                }
            }
            Thread.sleep(100);
        }
        // fail throws; the return only satisfies the compiler.
        fail("nema poruke Formiran dokument");
        return null;
    }

    /** Broj redova koje upit (parametar: subjekat) vidi kroz drugu vezu sa bazom. */
    private static int drugaVeza(String upit) throws Exception {
        // A separate connection sees only committed rows. The count therefore shows that the
        // screen committed before it showed its message.
        try (Connection c = TestBaza.drugaVeza();
                PreparedStatement stmt = c.prepareStatement(upit)) {
            stmt.setInt(1, p.subjekt);
            ResultSet rs = stmt.executeQuery();
            // A count query always returns exactly one row.
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void prodajaArtikla() throws Exception {
        ProdajaArtikla e = ekran(new Callable<ProdajaArtikla>() {
            public ProdajaArtikla call() {
                return new ProdajaArtikla();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabelu(0);
        JTable t = tabela(e, 0);
        // Id, Sifra, Naziv, Jmer, Kolicina, Tezina, Vrednost, Cena, Rabat, %Rab, Neto: faktura minus povrat.
        proveri(t, 0, p.artikal1, 4, "8");
        // Faktura minus povrat: 10 - 2 = 8 pieces, 1000 - 200 = 800, rabat 100 - 20 = 80, net 720.
        proveri(t, 0, p.artikal1, 6, "800");
        proveri(t, 0, p.artikal1, 8, "80");
        proveri(t, 0, p.artikal1, 10, "720");
        proveri(t, 0, p.artikal2, 4, "4");
        assertEquals(3, t.getModel().getRowCount());
    }

    @Test
    public void prodajaArtiklaPraviDokumente() throws Exception {
        // The proizvodna lista dialog offers this cost centre as "Pogon", which the test selects
        // later. It belongs to the profit centre of the subject's object.
        TestBaza.upisi("INSERT INTO troskovnamesta (troskovnamesta_sifra, profitni_centri_id, naziv)"
                + " SELECT 1, profitni_centri_id, 'Pogon' FROM objekti WHERE objekti_id = ? RETURNING troskovnamesta_id", p.objekt);
        // u prozoru, kao u programu: dugmad postavljaju dijaloge prema ekranu
        ProdajaArtikla e = ekran(new Callable<ProdajaArtikla>() {
            public ProdajaArtikla call() {
                JFrame okvir = new JFrame();
                okvir.add(new ProdajaArtikla());
                okvir.pack();
                okvir.setVisible(true);
                return (ProdajaArtikla) okvir.getContentPane().getComponent(0);
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        // vrsta dokumenta Faktura, pa tabela po njoj
        final JComboBox vd = (JComboBox) polje(e, "jComboBox2");
        for (int k = 0; k < vd.getItemCount(); k++) {
            // Items start with the type id, so "2 [" is document type 2, the same type racun(2, 1)
            // writes.
            if (String.valueOf(vd.getItemAt(k)).startsWith("2 [")) {
                final int i = k;
                EventQueue.invokeAndWait(() -> vd.setSelectedIndex(i));
            }
        }
        // Waits up to 30 s for the combo listener to set the chosen type; 0 means not set yet.
        for (int i = 0; i < 300 && (Integer) polje(e, "izabranaVrstaDokumenta") == 0; i++) {
            Thread.sleep(100);
        }
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabelu(0);

        // "Napravi račun" i "Napravi proizvodnu listu": stavke se vide kroz drugu vezu cim ekran javi
        JOptionPane poruka = napravi(e, "jButton4", p.nazivSubjekta + " k");
        // The two faktura lines, artikal1 and artikal2.
        assertEquals(2, drugaVeza("SELECT count(*) FROM dokumenta_transakcije t JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id"
                + " WHERE d.subjekti_id = ? AND d.opis = 'Iz pregleda prodaje'"));
        // The message is closed before the next click, so the first action finishes before the
        // second starts.
        EventQueue.invokeAndWait(() -> poruka.setValue(JOptionPane.OK_OPTION));
        JOptionPane poruka2 = napravi(e, "jButton12", "Pogon");
        assertEquals(2, drugaVeza("SELECT count(*) FROM plista_tran t JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id"
                + " WHERE d.subjekti_id = ?"));
        EventQueue.invokeAndWait(() -> poruka2.setValue(JOptionPane.OK_OPTION));
        // The frame is disposed so that later calls to napravi, which scan every window, do not
        // find it.
        EventQueue.invokeAndWait(SwingUtilities.getWindowAncestor(e)::dispose);
    }

    @Test
    public void prodajaArtikalPartneri() throws Exception {
        ProdajaArtikalPartneri e = ekran(new Callable<ProdajaArtikalPartneri>() {
            public ProdajaArtikalPartneri call() {
                return new ProdajaArtikalPartneri();
            }
        });
        cekajPunjenje(e, "selectujVrstuDokumenta");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Prvi artikal u kombou (artikal1). Id, Sifra, Naziv, Mesto, Pib, Kolicina, Bruto, CenaB, Rabat, %Rab, Neto
        proveri(t, 0, p.kupac, 5, "8");
        // Same sums as prodajaArtikla, seen from the customer's side.
        proveri(t, 0, p.kupac, 6, "800");
        proveri(t, 0, p.kupac, 10, "720");
    }

    @Test
    public void prodajaArtiklaKupacObjekt() throws Exception {
        ProdajaArtiklaKupacObjekt e = ekran(new Callable<ProdajaArtiklaKupacObjekt>() {
            public ProdajaArtiklaKupacObjekt call() {
                return new ProdajaArtiklaKupacObjekt();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        // The object list is passed in the "(id)" form.
        e.napuniTabelu("(" + p.objekatKupca + ")");
        JTable t = tabela(e, 0);
        // Id, Sifra, Naziv, Jmer, Kolicina, Vrednost, Cena, Rabat, %Rab, Neto
        proveri(t, 0, p.artikal1, 4, "8");
        proveri(t, 0, p.artikal1, 9, "720");
        proveri(t, 0, p.artikal2, 5, "200");

        // racuni (jButton9): Kolicina, Vrednost, Rabat i Neto se sabiraju, %Rab ne
        e.napuniTabeluPartnerNis();
        t = tabela(e, 0);
        zbirSlaze(t, 9, 10, 12, 14);
        // Column 13 (%Rab) is left empty in the summary row because percentages are not summed.
        assertNull(t.getModel().getValueAt(t.getModel().getRowCount() - 1, 13));
        // vise godina (jButton8): Kolicina i Vrednost, ne Sifra
        e.napuniTabeluPartnerViseGodina();
        t = tabela(e, 0);
        zbirSlaze(t, 4, 5);
        // Sifra is empty in the summary row.
        assertNull(t.getModel().getValueAt(t.getModel().getRowCount() - 1, 1));
    }

    @Test
    public void prodajaGrupe() throws Exception {
        ProdajaGrupe e = ekran(new Callable<ProdajaGrupe>() {
            public ProdajaGrupe call() {
                return new ProdajaGrupe();
            }
        });
        cekajPunjenje(e, "selectujObjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Id, Naziv, Kolicina, Vrednost, Cena, Rabat, %Rab, Neto
        proveri(t, 0, p.podgrupa, 2, "8");
        // artikal1 sits in the subgroup (8 pieces, net 720). artikal2 sits directly in the group:
        // 4 x 50 = 200.
        proveri(t, 0, p.podgrupa, 7, "720");
        proveri(t, 0, p.grupa, 3, "200");
    }

    @Test
    public void prodajaGrupeArtikal() throws Exception {
        ProdajaGrupeArtikal e = ekran(new Callable<ProdajaGrupeArtikal>() {
            public ProdajaGrupeArtikal call() {
                return new ProdajaGrupeArtikal();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabeluGrupa(p.grupa);
        JTable t = tabela(e, 0);
        // Grupa sa podgrupom: oba artikla. Id, Sifra, Naziv, Jmer, Kolicina, Vrednost
        proveri(t, 0, p.artikal1, 4, "8");
        // artikal2 is in the group itself and artikal1 reaches it through the subgroup, so both
        // appear.
        proveri(t, 0, p.artikal2, 5, "200");

        // zapremina i tezina: Id, Sifra, Naziv, Jmer, Zapremina/Tezina, Vrednost, Rabat, %Rab, Neto
        e.napuniTabeluGrupaZapremina(p.grupa);
        // Tab 1 holds volume and tab 2 weight, each with its own column layout.
        zbirSlaze(tabela(e, 1), 5, 6, 8);
        e.napuniTabeluGrupaTezina(p.grupa);
        zbirSlaze(tabela(e, 2), 4, 5, 6, 8);
    }

    /** Bira u kombou stavku sa tekstom tekst, pa ceka da polje ekrana dobije vrednost i da se lanac napuni. */
    private static void izaberi(Object ekran, String kombo, String tekst, String polje, int vrednost, String zastavica) throws Exception {
        final JComboBox c = (JComboBox) polje(ekran, kombo);
        for (int k = 0; k < c.getItemCount(); k++) {
            // Exact text match, unlike napravi, which uses contains.
            if (tekst.equals(String.valueOf(c.getItemAt(k)))) {
                final int i = k;
                EventQueue.invokeAndWait(() -> c.setSelectedIndex(i));
            }
        }
        // Waits up to 30 s for the screen field to take the expected id. The field must hold a
        // non-null Integer.
        for (int i = 0; i < 300 && (Integer) polje(ekran, polje) != vrednost; i++) {
            Thread.sleep(100);
        }
        cekajPunjenje(ekran, zastavica);
    }

    @Test
    public void prodajaGrupeArtikalFilteriDvaEkrana() throws Exception {
        // subjekat q (posle p u kombou) prodaje i kupcu iz p: samo artikal2
        ProdajaPodaci q = ProdajaPodaci.napravi(prviNaziv("Pr2"));
        // q sells to p's customer, so the customer filter alone would not separate the two
        // subjects.
        q.kupac = p.kupac;
        // One posted faktura line for artikal2: 1 x 50, no rabat.
        q.stavka(q.racun(2, 1), q.artikal2, "1", "50", "0");
        Callable<ProdajaGrupeArtikal> pravi = new Callable<ProdajaGrupeArtikal>() {
            public ProdajaGrupeArtikal call() {
                return new ProdajaGrupeArtikal();
            }
        };
        // prvi ekran: subjekat p, pravac p
        ProdajaGrupeArtikal a = ekran(pravi);
        cekajPunjenje(a, "selectujVrstu");
        izaberi(a, "jComboBox4", p.nazivSubjekta + " pravac", "izabranPravac", p.pravac, "selectujVrstu");
        // drugi ekran: subjekat q, kupac iz p; tabela artikal-objekt uzima izabranog kupca
        ProdajaGrupeArtikal b = ekran(pravi);
        cekajPunjenje(b, "selectujVrstu");
        izaberi(b, "jComboBox1", q.nazivSubjekta, "izabranSubjekt", q.subjekt, "selectujVrstu");
        izaberi(b, "jComboBox3", p.nazivSubjekta + " k", "izabranPartner", p.kupac, "selectujObjekt");
        b.napuniTabeluArtikalObjekt(0);
        JTable t = tabela(b, 0);
        // Only q's single piece. p's sales to the same customer are excluded by the subject.
        proveri(t, 0, q.artikal2, 6, "1");
        assertEquals(-1, red(t, 0, String.valueOf(q.artikal1)));
        // prvi ekran i dalje trazi po svom pravcu
        a.napuniTabeluGrupa(0);
        proveri(tabela(a, 0), 0, p.artikal1, 4, "8");
    }

    @Test
    public void prodajaGrupeArtikalMp() throws Exception {
        ProdajaGrupeArtikalMp e = ekran(new Callable<ProdajaGrupeArtikalMp>() {
            public ProdajaGrupeArtikalMp call() {
                return new ProdajaGrupeArtikalMp();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabeluGrupa(0);
        JTable t = tabela(e, 0);
        // Samo maloprodajni dokument (dpspec): Id, Sifra, Naziv, Jmer, Kolicina, Vrednost sa PDV
        proveri(t, 0, p.artikal1, 4, "3");
        // Only the dpspec document counts: 3 x 120 = 360, VAT included.
        proveri(t, 0, p.artikal1, 5, "360");
        assertEquals(-1, red(t, 0, String.valueOf(p.artikal2)));
    }

    @Test
    public void prodajaPravci() throws Exception {
        ProdajaPravci e = ekran(new Callable<ProdajaPravci>() {
            public ProdajaPravci call() {
                return new ProdajaPravci();
            }
        });
        cekajPunjenje(e, "selectujSubjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Id, Pravac, Kolicina, Vrednost, Rabat, %Rab, Neto
        proveri(t, 0, p.pravac, 2, "12");
        // Both articles: quantity 8 + 4 = 12, rabat 80, net 720 + 200 = 920.
        proveri(t, 0, p.pravac, 4, "80");
        proveri(t, 0, p.pravac, 6, "920");
    }

    @Test
    public void prodajaProizvodjaci() throws Exception {
        ProdajaProizvodjaci e = ekran(new Callable<ProdajaProizvodjaci>() {
            public ProdajaProizvodjaci call() {
                return new ProdajaProizvodjaci();
            }
        });
        cekajPunjenje(e, "selectujObjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Id, Naziv, Kolicina, Vrednost, Cena, Rabat, %Rab, Neto, NetCena, %Rp, Nabavka, IznRuc
        proveri(t, 0, p.proizvodjac, 2, "8");
        // Purchase value 8 x 60 (cenakostanja) = 480, margin 720 - 480 = 240.
        proveri(t, 0, p.proizvodjac, 10, "480");
        proveri(t, 0, p.proizvodjac, 11, "240");
    }

    @Test
    public void otpremaRobePravci() throws Exception {
        OtpremaRobePravci e = ekran(new Callable<OtpremaRobePravci>() {
            public OtpremaRobePravci call() {
                return new OtpremaRobePravci();
            }
        });
        cekajPunjenje(e, "selectujObjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Datum, Broj, Id, Pravac, Sifra, Naziv, Mesto, Objekat, Vrednost (sa PDV), Tezina
        proveri(t, 2, p.faktura, 8, "1320");
        proveri(t, 2, p.faktura, 9, "15");
        assertEquals(p.nazivSubjekta + " pravac", t.getModel().getValueAt(red(t, 2, String.valueOf(p.faktura)), 3));
        // zaglavlje: krajnji datum (danas)
        Object tabela = ((JTabbedPane) polje(e, "jTabbedPane1")).getComponentAt(0);
        // The end date shown in the header is today.
        assertTrue(String.valueOf(polje(tabela, "zaglavlje")).endsWith("Do datuma: " + danas()));
    }
}
