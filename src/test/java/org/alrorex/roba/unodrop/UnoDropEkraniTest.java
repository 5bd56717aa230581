/*
 * Drives the UnoDrop sending screens end to end. Each test except the article-list one builds its
 * own data or header and runs a screen action, either on a worker thread or through a button
 * click. It answers the file chooser and message boxes through Dijalozi from the test thread, then
 * reads the TXT, CEK, XML or JSON files written, or what a local UnoDropServer received. podaci
 * must run before any assertion that uses the shared fields, and zaglavlje before any action, so
 * that the header object exists to be filled in.
 */
package org.alrorex.roba.unodrop;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;
import org.alrorex.VOObjekti.unodrop.DnevnoSlanjeZaglavljeVO;
import org.alrorex.VOObjekti.unodrop.MesecnoSlanjeZaglavljeVO;
import org.alrorex.VOObjekti.unodrop.SlanjeUnoDropZaglavljeVO;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.TestBaza;
import org.alrorex.unodrop.UnoDropServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;
import org.w3c.dom.Document;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The four sending screens on one subject with a posted purchase (10 pcs) and a posted sale
 * (4 pcs with a discount + 1.5 pcs) of one article on 2.3.2026, and an unposted sale that must
 * not be sent. Each test runs the screen's main action and checks the file / upload it makes.
 */
public class UnoDropEkraniTest {

    /**
     * Date of all three documents; the daily test sends this day directly, and the period tests
     * cover it with 2026-03-01 to 2026-03-31.
     */
    private static final String D = "2026-03-02";

    /**
     * A fresh folder per test holds the chosen files, so names like prodaja.txt never clash
     * between tests or runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These fields are set by podaci and read by the assertions; tests that skip podaci do not use
     * them.
     */
    private String ime;
    private int subjekt;
    private String sifra;
    private String pibDob;
    private String pibKup;

    /** A failed test leaves no dialog open (a modal one would keep the screen's thread waiting). */
    @After
    public void zatvoriDijaloge() throws Exception {
        // Dialogs are walked and disposed on the event thread; any dialog still showing, modal or
        // not, is closed.
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }

    private void podaci(String oznaka) throws Exception {
        // nanoTime modulo 10^9 gives up to nine digits, which keeps names from other runs on the
        // same database apart; every code below is built from ime.
        ime = oznaka + (System.nanoTime() % 1000000000L);
        subjekt = TestBaza.subjekt(ime);
        int objekt = TestBaza.objekt(subjekt, ime);
        // A tariff of its own with rate 20; the article is tied to it below, and the UnoDrop test
        // checks the VAT field the file gives that article.
        int tarifa = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES ('Opsta', 20) RETURNING tarife_id");
        sifra = "U" + ime;
        int art = TestBaza.artikal(sifra, "Vino " + ime);
        // sifra_tikves T+ime is the code the Tikves XML must show for the article, in place of
        // sifra.
        TestBaza.upisi("UPDATE artikli SET tarife_id = ?, sifra_tikves = ? WHERE artikli_id = ? RETURNING artikli_id",
                tarifa, "T" + ime, art);
        TestBaza.upisi("INSERT INTO barkod (barkod_id, artikli_id) VALUES (?, ?) RETURNING artikli_id", "86" + ime, art);
        int dob = TestBaza.partner("D" + ime);
        int kup = TestBaza.partner("K" + ime);
        // PIBs are drawn from 100000000 to 899999999, so they always have nine digits; behind
        // 00000 they make 14 characters in TXT rows, and twice one still fits in a long.
        pibDob = String.valueOf(100000000 + (int) (Math.random() * 800000000));
        pibKup = String.valueOf(100000000 + (int) (Math.random() * 800000000));
        TestBaza.upisi("UPDATE partneri SET pib = ? WHERE partneri_id = ? RETURNING partneri_id", pibDob, dob);
        TestBaza.upisi("UPDATE partneri SET pib = ? WHERE partneri_id = ? RETURNING partneri_id", pibKup, kup);
        // The customer's shop code O+ime is attached to the sale below through dokumenta_pdvi and
        // is expected as ObjektSifra in the Tikves XML.
        int objKup = TestBaza.upisi("INSERT INTO partneri_objekti (partneri_id, sifra, naziv) VALUES (?, ?, 'Radnja')"
                + " RETURNING partneri_objekti_id", kup, "O" + ime);

        // Purchase from the supplier, 10 pieces at 50: it shows up as 10.000 and 500.00 (10 × 50)
        // in the monthly purchase file and as TotalPurchaseQuantity 10.
        TestBaza.stavka(TestBaza.dokument(subjekt, objekt, 1, dob, D), objekt, art, "10", "50");
        int racun = TestBaza.dokument(subjekt, objekt, 2, kup, D);
        TestBaza.upisi("INSERT INTO dokumenta_pdvi (dokumenta_id, partneri_id, partneri_objekti_id) VALUES (?, ?, ?)"
                + " RETURNING dokumenta_id", racun, kup, objKup);
        // First sale line, 4 pieces at 60, gets rabat 5 through its returned id; the monthly grid
        // shows it as the row with Akcija 1.
        int s1 = TestBaza.stavka(racun, objekt, art, "4", "60");
        TestBaza.upisi("UPDATE dokumenta_transakcije SET rabat = 5 WHERE transakcije_id = ? RETURNING transakcije_id", s1);
        // Second sale line of 1.5 pieces, so the posted sale totals 5.5 pieces over two lines.
        TestBaza.stavka(racun, objekt, art, "1.5", "60");
        // A third document for the same customer and date with 100 pieces, set to knjizen = 0
        // after its line is added; no expected row count or total includes it.
        int nije = TestBaza.dokument(subjekt, objekt, 2, kup, D);
        TestBaza.stavka(nije, objekt, art, "100", "60");
        TestBaza.upisi("UPDATE dokumenta SET knjizen = 0 WHERE dokumenta_id = ? RETURNING dokumenta_id", nije);
    }

    /** The header value object once the screen's start (insert mode, first subject) has run. */
    private static Object zaglavlje(Object ekran) throws Exception {
        // The form field formDnevnoSlanje is looked up by this name on every screen passed in:
        // daily, monthly, Tikves and UnoDrop.
        final Form forma = (Form) Ekran.polje(ekran, "formDnevnoSlanje");
        // Waiting for INSERT mode means the screen's start-up has created the header object that
        // is read below.
        Ekran.cekaj(() -> forma.getMode() == Consts.INSERT);
        // An empty task on the event thread lets every event queued before it run first, so
        // start-up values are in the object before the test overwrites them.
        EventQueue.invokeAndWait(() -> { });
        // Tests set fields on the returned object directly and then run actions that must see
        // those values.
        return forma.getVOModel().getValueObject();
    }

    private static void klikni(Object ekran, String dugme) throws Exception {
        final JButton b = (JButton) Ekran.polje(ekran, dugme);
        // The click runs on the event thread, and invokeAndWait returns once the listener does;
        // the chooser and boxes that follow are answered afterwards from the test thread.
        EventQueue.invokeAndWait(b::doClick);
    }

    private static String xpath(Document doc, String izraz) throws Exception {
        XPath xp = XPathFactory.newInstance().newXPath();
        // evaluate returns the string value, so counts come back as text such as 1.
        return xp.evaluate(izraz, doc);
    }

    @Test
    public void dnevnoSlanjeTabelaNabavkeIFajlProdaje() throws Exception {
        podaci("DN");
        DnevnoSlanjeFrame f = new DnevnoSlanjeFrame();
        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) zaglavlje(f);
        vo.setSubjektiId(subjekt);
        vo.setSifraVeza("UD");
        vo.setDatumSlanja(Date.valueOf(D));

        // The purchase grid must hold one row: the purchase of 10 pieces under code sifra.
        f.napuniTabeluNabavka();
        JTable t = Ekran.tabela(f, 1);
        assertEquals(1, t.getRowCount());
        assertTrue(Ekran.jednako("10", Ekran.vrednost(t, "Šifra", sifra, "Količina")));

        // The save runs on its own thread because it blocks in the modal chooser and then in the
        // message box, which the test thread answers.
        Thread nit = new Thread(f::snimiTxtFileProdaja);
        nit.start();
        // The name is given without an extension; the screen adds .txt and writes prodaja.cek
        // beside it.
        Dijalozi.sacuvaj(new File(tmp.getRoot(), "prodaja"));
        assertTrue(Dijalozi.odgovori(null).contains("prodaja.txt"));
        nit.join(30000);
        List<String> redovi = Files.readAllLines(new File(tmp.getRoot(), "prodaja.txt").toPath());
        // Two rows, one per posted sale line; the 100 pieces of the unposted sale are left out.
        assertEquals(2, redovi.size());
        // Each row starts with the year, the customer PIB behind 00000, 02032026 for 2.3.2026 and
        // 1; the first row also holds sifra and 4.000 and ends in 1.
        assertTrue(redovi.get(0), redovi.get(0).startsWith("2026 00000" + pibKup + " 02032026 1"));
        assertTrue(redovi.get(0).contains(sifra) && redovi.get(0).contains(" 4.000 ") && redovi.get(0).endsWith(" 1"));
        // kontrolni fajl: broj redova i zbir PIB-ova kupca
        String cek = new String(Files.readAllBytes(new File(tmp.getRoot(), "prodaja.cek").toPath()), StandardCharsets.UTF_8);
        // For two rows the check line is 0000000002, then the customer PIB summed once per row,
        // padded to 20 digits; e.g. PIB 123456789 gives 2 × 123456789 = 246913578, written
        // 00000000000246913578.
        assertEquals("0000000002 " + String.format("%020d", 2 * Long.parseLong(pibKup)), cek);
    }

    @Test
    public void mesecnoSlanjeTabelaProdajeIFajlNabavke() throws Exception {
        podaci("MS");
        MesecnoSlanjeFrame f = new MesecnoSlanjeFrame();
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) zaglavlje(f);
        vo.setSubjektiId(subjekt);
        vo.setSifraVeza("UM");
        vo.setPrviDatum(Date.valueOf("2026-03-01"));
        vo.setDrugiDatum(Date.valueOf("2026-03-31"));

        f.napuniTabeluProdaja();
        JTable t = Ekran.tabela(f, 1);
        // Two rows for the two posted sale lines; the row with Akcija 1 is the discounted 4-piece
        // line.
        assertEquals(2, t.getRowCount());
        assertTrue(Ekran.jednako("4", Ekran.vrednost(t, "Akcija", 1, "Količina")));

        Thread nit = new Thread(f::snimiTxtFileNabavka);
        nit.start();
        Dijalozi.sacuvaj(new File(tmp.getRoot(), "nabavka"));
        Dijalozi.odgovori(null);
        nit.join(30000);
        List<String> redovi = Files.readAllLines(new File(tmp.getRoot(), "nabavka.txt").toPath());
        // One row for the single purchase, under the supplier PIB, with 10.000 pieces and 500.00 =
        // 10 × 50.
        assertEquals(1, redovi.size());
        assertTrue(redovi.get(0), redovi.get(0).startsWith("2026 00000" + pibDob + " 02032026 1 "));
        assertTrue(redovi.get(0).contains(" 10.000 ") && redovi.get(0).contains(" 500.00 "));
        String cek = new String(Files.readAllBytes(new File(tmp.getRoot(), "nabavka.cek").toPath()), StandardCharsets.UTF_8);
        // With one row the sum is just the supplier PIB, padded to 20 digits after 0000000001.
        assertEquals("0000000001 " + String.format("%020d", Long.parseLong(pibDob)), cek);
    }

    @Test
    public void dnevnoSlanjeFolderSaTackomIPakovanjeBezFajlova() throws Exception {
        // No podaci here: saving and packing run on the header exactly as the screen starts it.
        DnevnoSlanjeFrame f = new DnevnoSlanjeFrame();
        zaglavlje(f);
        folderSaTackom(f::snimiTxtFileProdaja, f::upakujFajlove);
    }

    @Test
    public void mesecnoSlanjeFolderSaTackomIPakovanjeBezFajlova() throws Exception {
        MesecnoSlanjeFrame f = new MesecnoSlanjeFrame();
        zaglavlje(f);
        folderSaTackom(f::snimiTxtFileNabavka, f::upakujFajlove);
    }

    /**
     * A TXT saved as "fajl" in a folder with a dot gets .txt and its .cek beside it; packing
     * while the other files are missing says so and leaves no archive.
     */
    private void folderSaTackom(Runnable txt, Runnable zip) throws Exception {
        // The dot in the folder name checks that .txt and .cek are added to the file name and are
        // not judged by a dot elsewhere in the path.
        File folder = tmp.newFolder("iz.voz");
        Thread nit = new Thread(txt);
        nit.start();
        Dijalozi.sacuvaj(new File(folder, "fajl"));
        Dijalozi.odgovori(null);
        nit.join(30000);
        assertTrue(new File(folder, "fajl.txt").isFile() && new File(folder, "fajl.cek").isFile());
        // Packing is started in a folder that holds only the TXT and CEK.
        nit = new Thread(zip);
        nit.start();
        Dijalozi.sacuvaj(new File(folder, "paket"));
        // The only box expected is the error; its text starts with Greška pri pakovanju.
        assertTrue(Dijalozi.odgovori(null).startsWith("Greška pri pakovanju"));
        nit.join(30000);
        // No file whose name starts with paket may be left, so a partly written archive also fails
        // the test.
        assertEquals(0, folder.list((d, n) -> n.startsWith("paket")).length);
    }

    @Test
    public void tikvesXmlKomitentiIDokumenti() throws Exception {
        podaci("TK");
        TikvesSlanjeFrame f = new TikvesSlanjeFrame();
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) zaglavlje(f);
        vo.setSubjektiId(subjekt);
        vo.setPrviDatum(Date.valueOf("2026-03-01"));
        vo.setDrugiDatum(Date.valueOf("2026-03-31"));

        // No thread is started here: klikni returns before the chooser is answered, so the
        // listener does not wait for the chooser on the event thread.
        klikni(f, "cenaKostanjaPrint5");
        Dijalozi.sacuvaj(new File(tmp.getRoot(), "tikves"));
        assertTrue(Dijalozi.odgovori(null).contains("tikves.xml"));
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(tmp.getRoot(), "tikves.xml"));
        assertEquals("200", xpath(doc, "/TikveshCRM/MessageIdent/DistributerID"));
        // One customer and one document: the unposted sale to the same customer adds neither.
        assertEquals("1", xpath(doc, "count(//Komitent)"));
        assertEquals("K" + ime, xpath(doc, "//Komitent/Sifra"));
        assertEquals("O" + ime, xpath(doc, "//Komitent/ObjektSifra"));
        assertEquals("1", xpath(doc, "count(//Dokument)"));
        assertEquals("T" + ime, xpath(doc, "//Dokument/Artikli/Artikal/Sifra"));
        // 4 + 1,5 komada, odseceno na ceo broj
        assertEquals("5", xpath(doc, "//Dokument/Artikli/Artikal/Kolicina"));
    }

    @Test
    public void slanjeUnoDropXmlStizeNaServer() throws Exception {
        podaci("UD");
        // The server is made with port 0 and the pair korisnik/tajna; getUrl gives the address the
        // subject row is pointed at below.
        UnoDropServer server = new UnoDropServer(0, "korisnik", "tajna", null);
        server.start();
        try {
            // The subject gets the server's URL and matching credentials; folder_slanje_cc is the
            // temp folder, where the JSON file is looked for below.
            TestBaza.upisi("UPDATE subjekti SET pib = '111222333', e_mail = 'uno@test.rs', http_server = ?, http_user = 'korisnik',"
                    + " http_pass = 'tajna', folder_slanje_cc = ? WHERE subjekti_id = ? RETURNING subjekti_id",
                    server.getUrl(), tmp.getRoot().getPath(), subjekt);
            SlanjeUnoDropFrame f = new SlanjeUnoDropFrame();
            SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) zaglavlje(f);
            vo.setSubjektiId(subjekt);
            vo.setPocetniDatum(Date.valueOf("2026-03-01"));
            vo.setKrajnjiDatum(Date.valueOf("2026-03-31"));

            klikni(f, "cenaKostanjaPrint7");
            Dijalozi.odgovori(null);                                   // XML formiran
            Dijalozi.odgovori("Da");                                   // slati?
            // The four boxes must be answered in this order; each odgovori waits for the next one,
            // so a box that never comes ends in that wait's timeout.
            assertTrue(Dijalozi.odgovori(null).contains("Odgovor: 200"));
            assertTrue(Dijalozi.odgovori(null).startsWith("Završen prenos"));

            // Exactly one upload, and its body must equal the saved file read as UTF-8 text.
            assertEquals(1, server.getPrimljeno().size());
            File fajl = new File(tmp.getRoot(), "UnoDrop_20260301_20260331.json");
            assertEquals(server.getPrimljeno().get(0), new String(Files.readAllBytes(fajl.toPath()), StandardCharsets.UTF_8));
            // Despite the .json name, the file is parsed as XML with root unoshare.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fajl);
            assertEquals("111222333", xpath(doc, "/unoshare/Header/PIB"));
            // 5.5000 is 4 + 1.5 pieces from the two posted sale lines; the record count for that
            // data is 1.
            assertEquals("5.5000", xpath(doc, "/unoshare/Header/TotalSaleQuantity"));
            assertEquals("1", xpath(doc, "/unoshare/Header/TotalSaleRecordsCount"));
            assertEquals("10.0000", xpath(doc, "/unoshare/Header/TotalPurchaseQuantity"));
            assertEquals("uno@test.rs", xpath(doc, "/unoshare/Header/SuccessMail"));
            assertEquals(pibKup, xpath(doc, "/unoshare/Sale/Transaction/CustomerCode"));
            assertEquals(pibDob, xpath(doc, "/unoshare/Purchase/Transaction/SupplierCode"));
            assertEquals(sifra, xpath(doc, "/unoshare/Products/ProductEntry/ProductCode"));
            assertEquals("1", xpath(doc, "/unoshare/Products/ProductEntry/VAT"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void slanjeUnoDropSubjektBezHttpKorisnika() throws Exception {
        int s = TestBaza.subjekt("UB" + (System.nanoTime() % 1000000000L));
        // A subject with no documents and with http_server and http_user cleared still gets its
        // file written when sending is declined.
        TestBaza.upisi("UPDATE subjekti SET pib = '444555666', e_mail = 'b@test.rs', folder_slanje_cc = ?,"
                + " http_server = NULL, http_user = NULL WHERE subjekti_id = ? RETURNING subjekti_id", tmp.getRoot().getPath(), s);
        SlanjeUnoDropFrame f = new SlanjeUnoDropFrame();
        SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) zaglavlje(f);
        vo.setSubjektiId(s);
        vo.setPocetniDatum(Date.valueOf("2026-03-01"));
        vo.setKrajnjiDatum(Date.valueOf("2026-03-31"));

        klikni(f, "cenaKostanjaPrint7");
        Dijalozi.odgovori(null);                                       // XML formiran
        Dijalozi.odgovori("Ne");                                       // ne slati
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(tmp.getRoot(), "UnoDrop_20260301_20260331.json"));
        // Only the PIB is checked; the file exists even though answering Ne sent nothing.
        assertEquals("444555666", xpath(doc, "/unoshare/Header/PIB"));
    }

    @Test
    public void slanjeUnoDropPogresnaLozinkaPrikazujeGreskuServera() throws Exception {
        UnoDropServer server = new UnoDropServer(0, "korisnik", "tajna", null);
        server.start();
        try {
            final SlanjeUnoDropFrame f = new SlanjeUnoDropFrame();
            // The URL, the user and a wrong password are put straight into the screen's fields, so
            // the subject table is not used.
            Ekran.postavi(f, "unoDropServer", server.getUrl());
            Ekran.postavi(f, "unoDropUser", "korisnik");
            Ekran.postavi(f, "unoDropPassword", "pogresna");
            final File xml = tmp.newFile("greska.xml");
            Files.write(xml.toPath(), "<unoshare/>".getBytes(StandardCharsets.UTF_8));
            // The private sending method is called through reflection with the path of a file
            // holding only an empty unoshare root.
            final Method slanje = SlanjeUnoDropFrame.class.getDeclaredMethod("slanjeXmlNaHttpUnoDrop", String.class);
            slanje.setAccessible(true);
            final Object[] uspeh = new Object[1];
            // The call gets its own thread because it shows a message box; uspeh holds either the
            // returned value or the exception.
            Thread nit = new Thread(() -> {
                try {
                    uspeh[0] = slanje.invoke(f, xml.getPath());
                } catch (Exception ex) {
                    uspeh[0] = ex;
                }
            });
            nit.start();
            String poruka = Dijalozi.odgovori(null);
            nit.join(30000);
            // The box must show status_code:401 and mention lozinka, the call must return
            // Boolean.FALSE (an exception in uspeh fails this), and the server must have kept
            // nothing.
            assertTrue(poruka, poruka.contains("status_code:401") && poruka.contains("lozinka"));
            assertEquals(Boolean.FALSE, uspeh[0]);
            assertFalse(server.getPrimljeno().size() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void sifarnikArtikalaPoIndikatoruSlanja() throws Exception {
        String n = "P" + (System.nanoTime() % 1000000000L);
        int tarifa = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES ('Posebna', 10) RETURNING tarife_id");
        // Two articles, with codes n0 and n1 and uno_poslato 0 and 1, both on a new tariff with
        // rate 10.
        for (int poslato = 0; poslato < 2; poslato++) {
            TestBaza.upisi("UPDATE artikli SET uno_poslato = ?, tarife_id = ? WHERE artikli_id = ? RETURNING artikli_id",
                    poslato, tarifa, TestBaza.artikal(n + poslato, "Sok"));
        }
        // Argument 0 or 1 selects the articles with that uno_poslato, and 2 returns both, sorted
        // by code.
        assertEquals("[" + n + "0]", sifre(0, n));
        assertEquals("[" + n + "1]", sifre(1, n));
        assertEquals("[" + n + "0, " + n + "1]", sifre(2, n));
    }

    /** Sifre artikala iz sifarnik_artikala_txt koje pocinju sa n; proverava i tarifu (znak 86 reda). */
    private static String sifre(int poslato, String n) throws Exception {
        List<String> l = new ArrayList<String>();
        // Only codes that start with n are kept, so articles from other tests and runs do not
        // change the lists.
        PreparedStatement st = TestBaza.veza().prepareStatement(
                "SELECT sifra, tarifa, substr(ceo_red, 87, 1) FROM sifarnik_artikala_txt(?) WHERE sifra LIKE ? ORDER BY sifra");
        st.setInt(1, poslato);
        st.setString(2, n + "%");
        ResultSet rs = st.executeQuery();
        while (rs.next()) {
            // Every row must have tarifa 2 and 2 as character 87 of ceo_red, since substr counts
            // from 1.
            assertEquals("2", rs.getString(2));
            assertEquals("2", rs.getString(3));
            l.add(rs.getString(1));
        }
        st.close();
        // The commit ends the transaction this read ran in on the shared connection.
        TestBaza.veza().commit();
        return l.toString();
    }
}
