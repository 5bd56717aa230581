/*
 * Tests seven purchase, delivery and requisition screens on one data set that podaci builds fresh
 * before each test. Dates go in three ways: through DateControl.setDate, as typed text confirmed
 * with an action event, or as dd.MM.yy text in JFormattedTextFields. Rows are found by the
 * article's code. Helpers cover cell lookup, the card check izlaz12, calling methods that end in a
 * modal message (poruka and tekst, which CenovnikEkraniTest also uses) and the subject, warehouse
 * and period setup of the requisition screens (magacinMart). Two tests drive real events: a double
 * click dispatched on the event thread, and key presses from java.awt.Robot into a shown frame.
 */
package org.alrorex.roba.nabavka;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.IsporukaPartner;
import org.alrorex.roba.IsporukaProizvodjaci;
import org.alrorex.roba.NabavkaArtikla;
import org.alrorex.roba.PregledTrebovanja;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.TrebovanjeProdatajaNabavka;
import org.alrorex.roba.TrebovanjeProdato;
import org.alrorex.roba.TrebovanjeRobe;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.NumericControl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Before;
import org.junit.Test;

/**
 * Purchase, delivery and requisition screens, each created as the start creates it, over one
 * article (min 20, max 50): 30 bought from a supplier on 1.3. at supplier price 100 less 10%,
 * cost 95, VP 120; 12 out on 10.3. on a document that is also a delivery (8 delivered) and a
 * requisition of a cost place.
 */
public class NabavkaEkraniTest {

    /**
     * The current year, used both for ISO dates and for two-digit-year text.
     */
    private final int god = LocalDate.now().getYear();
    private int s, o, pc, tm, artikal, proizvodjac, dobavljac;
    private String sifra;

    @Before
    public void podaci() throws Exception {
        sifra = "N" + System.nanoTime() % 100000000;
        s = TestBaza.subjekt(sifra);
        o = TestBaza.objekt(s, "Magacin " + sifra);
        // pc, the warehouse's profit centre, is read with a plain SELECT through upisi, and the
        // cost place tm is then created under it.
        pc = TestBaza.upisi("SELECT profitni_centri_id FROM objekti WHERE objekti_id = ?", o);
        tm = TestBaza.upisi("INSERT INTO troskovnamesta (troskovnamesta_sifra, profitni_centri_id, naziv) VALUES (1, ?, 'Pogon') RETURNING troskovnamesta_id", pc);
        proizvodjac = TestBaza.upisi("INSERT INTO artikli_proizvodjaci (naziv) VALUES (?) RETURNING proizvodjaci_id", "Proizvodjac " + sifra);
        artikal = TestBaza.artikal(sifra, "Artikal " + sifra);
        TestBaza.upisi("UPDATE artikli SET proizvodjaci_id = ?, minzaliha = 20, maxzaliha = 50 WHERE artikli_id = ? RETURNING artikli_id", proizvodjac, artikal);
        dobavljac = TestBaza.partner("Dob " + sifra);
        // The supplier's type-1 document on 01.03, with a dokumenta_pdvu row giving its invoice
        // date as 25.02.
        int kalk = TestBaza.dokument(s, o, 1, dobavljac, god + "-03-01");
        TestBaza.upisi("INSERT INTO dokumenta_pdvu (dokumenta_id, partneri_id, datumracuna) VALUES (?, ?, ?) RETURNING dokumenta_id", kalk, dobavljac, java.sql.Date.valueOf(god + "-02-25"));
        int st = TestBaza.stavka(kalk, o, artikal, "30", "95");
        // On the 30-piece line bought at 95, the supplier price is 100 less rabat 10 and VP is
        // 120.
        TestBaza.upisi("UPDATE dokumenta_transakcije SET cenadobavljaca = 100, rabat = 10, vpcena = 120 WHERE transakcije_id = ? RETURNING transakcije_id", st);
        // The 12-piece type-2 document on 10.03 also serves as a delivery to the same partner and
        // as a requisition of cost place tm.
        int fakt = TestBaza.dokument(s, o, 2, 0, god + "-03-10");
        TestBaza.stavka(fakt, o, artikal, "12", "95");
        TestBaza.upisi("INSERT INTO dokumenta_isporuka (dokumenta_id, partneri_id) VALUES (?, ?) RETURNING dokumenta_id", fakt, dobavljac);
        // Only 8 of the 12 are recorded as delivered, which leaves 4 to deliver.
        TestBaza.upisi("INSERT INTO dokumenta_isporuka_tran (dokumenta_id, objekti_id, artikli_id, kolicina) VALUES (?, ?, ?, 8) RETURNING dokumenta_isporuka_tran_id", fakt, o, artikal);
        // Linking the document to tm with order N1 makes it show as that cost place's requisition.
        TestBaza.upisi("INSERT INTO dokumenta_trmesta (dokumenta_id, troskovnamesta_id, brojnaloga) VALUES (?, ?, 'N1') RETURNING dokumenta_id", fakt, tm);
    }

    /**
     * Like CenovnikEkraniTest.celija, but with the tab pane given by name, since the screens use
     * different ones.
     */
    private Object celija(Object e, String tabovi, int tab, String kolona) throws Exception {
        return Ekran.vrednost(Ekran.tabela(e, tabovi, tab), "Sifra", sifra, kolona);
    }

    /**
     * Sets the two named DateControls to 01.03 and 31.03 of the current year.
     */
    private void period(Object e, String prvi, String drugi) throws Exception {
        ((DateControl) Ekran.polje(e, prvi)).setDate(java.sql.Date.valueOf(god + "-03-01"));
        ((DateControl) Ekran.polje(e, drugi)).setDate(java.sql.Date.valueOf(god + "-03-31"));
    }

    /** Types the date into the field as the user does and presses Enter. */
    private static void kucaj(Object e, String polje, String datum) throws Exception {
        JTextField t = ((DateControl) Ekran.polje(e, polje)).getDateField();
        t.setText(datum);
        // postActionEvent fires the field's action listeners as Enter would, so the control takes
        // the typed text as its date.
        t.postActionEvent();
    }

    /** True when a card row has 12 out (column 4) and a balance of 18 after it (column 7). */
    private static boolean izlaz12(JTable k) {
        // ima |= over every row: any one matching row makes the result true, whatever the row
        // order.
        boolean ima = false;
        for (int r = 0; r < k.getRowCount(); r++) {
            ima |= Ekran.jednako("12", k.getModel().getValueAt(r, 4)) && Ekran.jednako("18", k.getModel().getValueAt(r, 7));
        }
        return ima;
    }

    /** Calls the screen's method on its own thread, closes the modal message it shows and returns its text. */
    static String poruka(Object e, String metoda, Object... argumenti) throws Exception {
        // The method runs on a new thread because a modal dialog it shows blocks its caller until
        // closed; an exception there is only printed.
        new Thread(() -> {
            try {
                Ekran.pozovi(e, metoda, argumenti);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
        // A one-element array, because the lambda below can set an element of it though it cannot
        // assign a captured local.
        String[] tekst = new String[1];
        Ekran.cekaj(() -> {
            for (Window w : Window.getWindows()) {
                // The first showing modal dialog found has its text read and is then disposed on
                // the event thread, and returning true ends the wait.
                if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                    tekst[0] = tekst(w);
                    EventQueue.invokeAndWait(w::dispose);
                    return true;
                }
            }
            return false;
        });
        // Stays null when the dialog held no text the search could find.
        return tekst[0];
    }

    /** The message of a JOptionPane, or the text of the plain DialogDisplayer box. */
    private static String tekst(Component c) {
        // Depth-first over the component tree: a JOptionPane gives its message, a text component
        // its text, and otherwise the first child that yields text wins; null when none does.
        if (c instanceof JOptionPane) {
            return String.valueOf(((JOptionPane) c).getMessage());
        }
        if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText();
        }
        // A non-container gives an empty child array, which ends the recursion.
        for (Component d : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            String t = tekst(d);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Subject and warehouse picked (napuniObjekte loads the warehouses), stock on 31.3., period March. */
    private void magacinMart(Object e, Runnable napuniObjekte) throws Exception {
        // Subject first, then the loader, then the object, because the object id is chosen from
        // the list the loader has just filled.
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        napuniObjekte.run();
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        ((DateControl) Ekran.polje(e, "datumLagera")).setDate(java.sql.Date.valueOf(god + "-03-31"));
        // With the stock date 31.03 and the period March, the 10.03 exit falls inside the period
        // and the 01.03 purchase on its first day.
        period(e, "prviDatum", "drugiDatum");
    }

    @Test
    public void nabavkaArtikla() throws Exception {
        NabavkaArtikla e = new NabavkaArtikla();
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        // Each load takes the ids chosen before it, the subject, then the partner, then the
        // object, so this order has to be kept.
        e.napuniVrstuDokumenta(s);
        e.napuniPartnere(s, 0);
        Ekran.izaberi(e, "jComboBox3", "idPartner", dobavljac);
        e.napuniObjekte(s, 0, dobavljac);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        e.napuniArtikle(s, 0, dobavljac, o);
        e.napuniProizvodjace();
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField1")).setText("01.03." + god % 100);
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField2")).setText("31.03." + god % 100);
        e.napuniTabelu();
        // 30 × 95 = 2850 at cost, and 30 × (120 − 95) = 750 as the difference to VP.
        assertTrue(Ekran.jednako("30", celija(e, "jTabbedPane1", 0, "Kolicina")));
        assertTrue(Ekran.jednako("2850", celija(e, "jTabbedPane1", 0, "Nabavka")));
        assertTrue(Ekran.jednako("750", celija(e, "jTabbedPane1", 0, "Razlika")));
        // With 0 the table switches to supplier prices: 30 × 100 × 10% = 300 of rabat, and 100
        // less 10% = 90.
        e.napuniTabeluCeneDobavljac(0);
        assertTrue(Ekran.jednako("300", celija(e, "jTabbedPane1", 0, "Rabat")));
        assertTrue(Ekran.jednako("90", celija(e, "jTabbedPane1", 0, "Cena_Rabat")));
    }

    @Test
    public void isporukaPartner() throws Exception {
        IsporukaPartner e = new IsporukaPartner();
        Ekran.cekajStart(e, "jideComboBox1");
        Ekran.izaberi(e, "jideComboBox1", "idSubjekt", s);
        e.napuniObjekte(s);
        // In this screen the idObjekt list holds partners, and the test waits until the supplier
        // shows up in it before choosing it.
        Ekran.cekaj(() -> ((java.util.List<?>) Ekran.polje(e, "idObjekt")).contains(dobavljac));
        Ekran.izaberi(e, "jideComboBox6", "idObjekt", dobavljac);
        kucaj(e, "prviDatum", "01.03." + god % 100);   // two-digit year, as typed everywhere
        kucaj(e, "drugiDatum", "31.03." + god % 100);
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, "jideTabbedPane1", 0);
        // 12 ordered on the delivery document and 8 delivered leave 4, the Stanje value.
        assertTrue(Ekran.jednako("12", Ekran.vrednost(t, "Šifra", sifra, "Poruceno")));
        assertTrue(Ekran.jednako("4", Ekran.vrednost(t, "Šifra", sifra, "Stanje")));
        // the card (K): the screen has no object, so the lines of all objects
        e.setPrimKey(artikal);
        // Unlike the tests that expect a message, prikaziKartica is called here on the test
        // thread.
        e.prikaziKartica();
        // izlaz12 looks for the 10.03 row, where 12 out leave 30 − 12 = 18.
        assertTrue(izlaz12(Ekran.tabela(e, "jideTabbedPane1", 1)));
    }

    /** A delivery partner with no city is still listed in the partner combo (as "name-code-"). */
    @Test
    public void isporukaPartnerBezMesta() throws Exception {
        TestBaza.upisi("UPDATE partneri SET mesto = NULL WHERE partneri_id = ? RETURNING partneri_id", dobavljac);
        IsporukaPartner e = new IsporukaPartner();
        Ekran.cekajStart(e, "jideComboBox1");
        // No subject is picked first here; napuniObjekte gets s directly.
        e.napuniObjekte(s);
        int i = ((java.util.List<?>) Ekran.polje(e, "idObjekt")).indexOf(dobavljac);
        // indexOf gives -1 when the supplier is absent, so i > 0 requires that it is listed.
        assertTrue(i > 0);
        // With no city the label is name and code joined by "-", followed by a trailing "-" with
        // nothing after it.
        assertEquals("Dob " + sifra + "-Dob " + sifra + "-", ((javax.swing.JComboBox) Ekran.polje(e, "jideComboBox6")).getItemAt(i));
    }

    @Test
    public void isporukaProizvodjaci() throws Exception {
        IsporukaProizvodjaci e = new IsporukaProizvodjaci();
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        e.napuniObjekte(s);
        Ekran.izaberi(e, "jComboBox6", "idObjekt", o);
        e.napuniTabeluGrupa(proizvodjac);
        // Of the 12 on the delivery, 8 are delivered and 4 remain to deliver.
        assertTrue(Ekran.jednako("8", celija(e, "jTabbedPane1", 1, "Isporučeno")));
        assertTrue(Ekran.jednako("4", celija(e, "jTabbedPane1", 1, "ZaIsporuku")));
    }

    @Test
    public void pregledTrebovanja() throws Exception {
        PregledTrebovanja e = new PregledTrebovanja();
        Ekran.cekajStart(e, "jComboBox1");
        Ekran.izaberi(e, "jComboBox1", "idSubjekt", s);
        // Profit centre first, then cost place, each list loaded for the id chosen just before it.
        e.napuniProfitneCentre(s);
        Ekran.izaberi(e, "jComboBox2", "idProfitniCentri", pc);
        e.napuniTroskovnaMesta(pc);
        Ekran.izaberi(e, "jComboBox7", "idTroskovnaMesta", tm);
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField1")).setText("01.03." + god % 100);
        ((JFormattedTextField) Ekran.polje(e, "jFormattedTextField2")).setText("31.03." + god % 100);
        e.napuniTabelu();
        // The requisition of cost place tm is worth 12 × 95 = 1140.
        assertTrue(Ekran.jednako("1140", celija(e, "jTabbedPane1", 0, "Vrednost")));
        // the card of the article: 30 in before the period, 12 out in it
        e.setPrimKey(artikal);
        e.prikaziKartica();
        assertTrue(izlaz12(Ekran.tabela(e, "jTabbedPane1", 3)));
    }

    @Test
    public void trebovanjeRobe() throws Exception {
        TrebovanjeRobe e = new TrebovanjeRobe();
        magacinMart(e, () -> e.napuniObjekte(s));
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, "jTabbedPane1", 0);
        // 30 in less 12 out.
        assertTrue(Ekran.jednako("18", Ekran.vrednost(t, "Šifra", sifra, "Stanje")));
        // under the minimum 20: up to the maximum 50
        assertTrue(Ekran.jednako("32", Ekran.vrednost(t, "Šifra", sifra, "Trebovati")));
    }

    /** A double click on the article id (column 3) of the below-minimum table opens that article's detail. */
    @Test
    public void trebovanjeRobeIspodMinimuma() throws Exception {
        TrebovanjeRobe e = new TrebovanjeRobe();
        magacinMart(e, () -> e.napuniObjekte(s));
        e.napuniTabeluIspodMinimuma();
        JTable t = Ekran.tabela(e, "jTabbedPane1", 3);
        int red = 0;
        // The row is found by the code in model column 4, and the loop stops at the first match.
        while (!sifra.equals(String.valueOf(t.getModel().getValueAt(red, 4)))) {
            red++;
        }
        // Model column 3 is converted to its view position, because getCellRect works in view
        // columns.
        java.awt.Rectangle c = t.getCellRect(red, t.convertColumnIndexToView(3), true);
        // A MOUSE_CLICKED event with click count 2, 2 px inside the cell, dispatched on the event
        // thread.
        EventQueue.invokeAndWait(() -> t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, c.x + 2, c.y + 2, 2, false)));
        Ekran.cekaj(() -> {
            for (Window w : Window.getWindows()) {
                // The wait ends only once a dialog titled with the article's name is showing, and
                // that dialog is disposed so no window stays open.
                if (w.isShowing() && w instanceof Dialog && ("Detalj artikla: Artikal " + sifra).equals(((Dialog) w).getTitle())) {
                    EventQueue.invokeAndWait(w::dispose);
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void trebovanjeProdato() throws Exception {
        TrebovanjeProdato e = new TrebovanjeProdato();
        magacinMart(e, () -> e.napuniObjekte(s));
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, "jTabbedPane1", 0);
        assertTrue(Ekran.jednako("12", Ekran.vrednost(t, "Šifra", sifra, "Izlaz")));
        assertTrue(Ekran.jednako("6", Ekran.vrednost(t, "Šifra", sifra, "Razlika")));
        ((DateControl) Ekran.polje(e, "datumLagera")).setDate(null);
        // With the stock date cleared, napuniTabelu shows a modal message that all three dates are
        // required, and poruka returns that text.
        assertEquals("Morate uneto sva tri datuma !!!", poruka(e, "napuniTabelu"));
    }

    /** The first key in a full date field (the screen's Robot: Home, then the key again) types over the first digit. */
    @Test
    public void trebovanjeProdatoPrviTaster() throws Exception {
        TrebovanjeProdato e = new TrebovanjeProdato();
        Ekran.cekajStart(e, "jComboBox1");
        DateControl d = (DateControl) Ekran.polje(e, "prviDatum");
        JFrame f = new JFrame();
        // The screen is put in a visible frame and the field is given focus on the event thread,
        // so that Robot key events reach it.
        EventQueue.invokeAndWait(() -> {
            f.add(e);
            f.pack();
            f.setVisible(true);
            d.setDate(java.sql.Date.valueOf(god + "-12-13"));
            d.requestFocus();
        });
        try {
            // Keys go out only once the date field owns focus.
            Ekran.cekaj(() -> d.getDateField().isFocusOwner());
            Robot r = new Robot();
            r.keyPress(KeyEvent.VK_2);
            r.keyRelease(KeyEvent.VK_2);
            r.waitForIdle();
            // The screen's own Robot follows the first key with Home and the key again, so the
            // pause and the second waitForIdle let those events finish before the text is read.
            Thread.sleep(500);
            r.waitForIdle();
            // 13.12. with 2 typed over its first digit reads 23.12.
            assertEquals("23.12." + god, d.getDateField().getText());
        } finally {
            // Runs in finally, so the frame is disposed even when the assertion fails.
            EventQueue.invokeAndWait(f::dispose);
        }
    }

    @Test
    public void trebovanjeProdatajaNabavka() throws Exception {
        TrebovanjeProdatajaNabavka e = new TrebovanjeProdatajaNabavka();
        magacinMart(e, () -> e.napuniObjekte(s));
        // The supplier list is loaded for the subject, and the supplier is picked from it before
        // the days of supply are set.
        e.napuniDobavljace(s);
        Ekran.izaberi(e, "jComboBox8", "idDobavljac", dobavljac);
        ((NumericControl) Ekran.polje(e, "danaNabavke")).setValue(new BigDecimal(62));
        e.napuniTabelu();
        JTable t = Ekran.tabela(e, "jTabbedPane1", 0);
        // 12 sold in 31 days, 62 days to cover: 24, less the stock of 18
        assertTrue(Ekran.jednako("24", Ekran.vrednost(t, "Šifra", sifra, "PNab")));
        // 24 − 18 = 6 is what remains to order.
        assertTrue(Ekran.jednako("6", Ekran.vrednost(t, "Šifra", sifra, "KNab")));
        ((DateControl) Ekran.polje(e, "datumLagera")).setDate(null);
        // As in trebovanjeProdato, a cleared stock date stops the load with the three-dates
        // message.
        assertEquals("Morate uneto sva tri datuma !!!", poruka(e, "napuniTabelu"));
    }
}
