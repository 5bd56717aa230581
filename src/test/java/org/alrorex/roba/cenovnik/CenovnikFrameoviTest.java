/*
 * Each test creates its own subject, articles and price rows in the test database, opens one price
 * list frame, sets the header on the event thread through zaglavlje and fills the grid with
 * napuniTabelu. It then inserts a line with unesi, changes it with izmeni and deletes it with
 * obrisi, and checks the table after each step through jedan. unesi and zatvoriPitanje post their
 * work with invokeLater and poll from the test thread, because a modal message box opened on the
 * event thread blocks that thread until something closes it. The header must be set before the
 * grid is filled, and izmeni and obrisi only find rows that the grid already holds.
 */
package org.alrorex.roba.cenovnik;

import java.awt.EventQueue;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.alrorex.VOObjekti.cenovnik.*;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.TestBaza;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.util.java.Consts;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * The price list frames (cenovnik/): each opens as the start opens it, its grid loads the lines
 * of the chosen price list, the detail form inserts a line and changes it, the grid deletes it.
 */
public class CenovnikFrameoviTest {

    /**
     * The suffix is the time in microseconds modulo 10^8, so it has at most eight digits: nanoTime
     * 123456789012345 gives 123456789012, which gives 56789012, and the name becomes "CO56789012".
     * It keeps one run's rows apart from rows left by earlier runs, but it does not guarantee that
     * names are unique.
     */
    private static String ime(String prefiks) {
        return prefiks + (System.nanoTime() / 1000 % 100000000L);
    }

    /** The one value of a query as text; null when there is no row. */
    static String jedan(String sql, Object... vrednosti) throws Exception {
        // JDBC parameters are numbered from 1, so array element i goes to placeholder i + 1, and
        // setObject lets the driver pick the SQL type from the Java type.
        PreparedStatement st = TestBaza.veza().prepareStatement(sql);
        for (int i = 0; i < vrednosti.length; i++) {
            st.setObject(i + 1, vrednosti[i]);
        }
        ResultSet rs = st.executeQuery();
        // Only the first column of the first row is read and any further rows are ignored. The
        // text is the database's own rendering of the value, and the tests compare it literally,
        // for example "50.0000|66.0000".
        String v = rs.next() ? rs.getString(1) : null;
        st.close();
        // The commit ends the read transaction, so the next query starts a new one.
        TestBaza.veza().commit();
        return v;
    }

    static void naEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Header of the frame, after the constructor's deferred setup has run (same event queue). */
    static <T> void zaglavlje(Form z, Consumer<T> popuni) throws Exception {
        // invokeAndWait returns only after this task has run on the event thread. The cast is
        // unchecked: if T does not match the form's value object class, the consumer fails with a
        // ClassCastException.
        naEdt(() -> popuni.accept((T) z.getVOModel().getValueObject()));
    }

    /** Types text into the field and presses Enter, as the user does (validateControl takes it). */
    static void kucaj(TextControl polje, String tekst) {
        // Component 0 of the TextControl is taken to be its JTextField. postActionEvent fires the
        // field's action listeners just as Enter would, and unesi's callers make this call from
        // inside its event-thread task.
        JTextField t = (JTextField) polje.getComponent(0);
        t.setText(tekst);
        t.postActionEvent();
    }

    /**
     * New line through the detail form (insertRecord), on the event thread. A message box the form
     * opens is closed here and fails the test with its text.
     */
    static <T> void unesi(Form forma, Consumer<T> popuni) throws Exception {
        unesi(forma, popuni, true);
    }

    /** As above; with pull false the controls show only what popuni put in them. */
    static <T> void unesi(Form forma, Consumer<T> popuni, boolean pull) throws Exception {
        // Insert comes first because it gives the form a new value object, so values that popuni
        // set earlier would not reach the saved line. The FutureTask keeps save's result and any
        // exception, and get rethrows that exception.
        FutureTask<Boolean> posao = new FutureTask<>(() -> {
            forma.insert();
            popuni.accept((T) forma.getVOModel().getValueObject());
            if (pull) {
                forma.pull();
            }
            return forma.save();
        });
        // This must be invokeLater and not invokeAndWait: a modal message box would block the
        // call, and the test thread has to stay free to find the box and close it.
        EventQueue.invokeLater(posao);
        List<String> poruke = new ArrayList<>();
        // The loop has no time limit. Every 100 ms it records the message of each showing JDialog
        // whose content pane starts with a JOptionPane, then disposes that dialog on the event
        // thread so the blocked call inside the task can return.
        while (!posao.isDone()) {
            for (Window w : Window.getWindows()) {
                java.awt.Container c = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane() : null;
                if (c != null && c.getComponentCount() > 0 && c.getComponent(0) instanceof JOptionPane) {
                    poruke.add(String.valueOf(((JOptionPane) c.getComponent(0)).getMessage()));
                    EventQueue.invokeAndWait(w::dispose);
                }
            }
            Thread.sleep(100);
        }
        // Comparing the whole list with "[]" makes a failure report the text of every message that
        // was shown. The next line fails if save returned false.
        assertEquals("[]", poruke.toString());
        assertTrue(posao.get());
    }

    /** Runs the action on the event thread and closes, without answering, the question it asks. */
    static void zatvoriPitanje(Runnable akcija) throws Exception {
        // A null result is enough here; the later get only rethrows an exception thrown by the
        // action. A dialog disposed without any button pressed gives the action no yes answer, and
        // the tests check that nothing was deleted.
        FutureTask<Void> posao = new FutureTask<>(akcija, null);
        EventQueue.invokeLater(posao);
        while (!posao.isDone()) {
            for (Window w : Window.getWindows()) {
                java.awt.Container c = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane() : null;
                if (c != null && c.getComponentCount() > 0 && c.getComponent(0) instanceof JOptionPane) {
                    EventQueue.invokeAndWait(w::dispose);
                }
            }
            Thread.sleep(100);
        }
        posao.get();
    }

    /** Selects the grid row with id in column 0, loads it in the form, changes it (updateRecord). */
    static <T> void izmeni(GridControl grid, Form forma, int id, Consumer<T> popuni) throws Exception {
        // All the steps run as one event-thread task. The search keeps the last matching row.
        // Column 0 is unboxed as an Integer, so a null id in that column throws a
        // NullPointerException. The form is set to READONLY before reload and to EDIT afterwards,
        // so the save that follows changes the row that was loaded.
        naEdt(() -> {
            int red = -1;
            for (int i = 0; i < grid.getVOListTableModel().getRowCount(); i++) {
                if (((Integer) grid.getVOListTableModel().getValueAt(i, 0)) == id) {
                    red = i;
                }
            }
            assertTrue("nema reda " + id, red >= 0);
            grid.setRowSelectionInterval(red, red);
            forma.setMode(Consts.READONLY);
            forma.reload();
            forma.setMode(Consts.EDIT);
            popuni.accept((T) forma.getVOModel().getValueObject());
            forma.pull();
            assertTrue(forma.save());
        });
    }

    /** Deletes the grid row with id in column 0 through the grid controller. */
    static void obrisi(GridControl grid, GridController c, int id) throws Exception {
        // This runs on the test thread. The list holds the row objects themselves, which is what
        // deleteRecords takes, and the test demands exactly one match before it asks for the
        // delete.
        ArrayList brisi = new ArrayList();
        for (int i = 0; i < grid.getVOListTableModel().getRowCount(); i++) {
            if (((Integer) grid.getVOListTableModel().getValueAt(i, 0)) == id) {
                brisi.add(grid.getVOListTableModel().getObjectForRow(i));
            }
        }
        assertEquals(1, brisi.size());
        assertFalse(c.deleteRecords(brisi).isError());
    }

    static BigDecimal bd(String s) {
        return new BigDecimal(s);
    }

    static int id(String sql, Object... vrednosti) throws Exception {
        // When the query finds no row, jedan returns null and parseInt throws a
        // NumberFormatException, so a missing row fails the test here.
        return Integer.parseInt(jedan(sql, vrednosti));
    }

    @Test
    public void cenovnikObjekta() throws Exception {
        // Only a1 is given a price for the object, so the first fill of the grid must show exactly
        // one line.
        String n = ime("CO");
        int s = TestBaza.subjekt(n);
        int o = TestBaza.objekt(s, "O" + n);
        int a1 = TestBaza.artikal("A" + n, "Sok " + n);
        int a2 = TestBaza.artikal("B" + n, "Voda " + n);
        TestBaza.upisi("INSERT INTO cenovnik_opsti (objekti_id, artikli_id, vp_cena, mp_cena, datum_cene)"
                + " VALUES (?, ?, 100, 120, current_date) RETURNING cenovnik_id", o, a1);

        CenovnikFrame f = new CenovnikFrame();
        CenovnikFrameoviTest.<CenovnikOpstiZaglavljeVO>zaglavlje(f.getFormZaglavljePanel(), z -> {
            Ekran.izaberi(f.getSubjektCombo(), "subjektiId", s);
            // The subject is new and has only the object o, so choosing the subject through the
            // combo must put o into the header.
            assertEquals(o, (int) z.getObjektiId());
            f.getIzabranObjekt().setSelected(true);
            f.getIzabranArtikal().setSelected(false);
        });
        f.napuniTabelu();
        List rows = f.getGrid().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        assertEquals("A" + n, ((CenovnikOpstiGridVO) rows.get(0)).getArtikliSifra());
        // compareTo is used because BigDecimal equals also compares scale, so 120 and 120.0000
        // would count as different.
        assertEquals(0, bd("120").compareTo(((CenovnikOpstiGridVO) rows.get(0)).getMpCena()));

        Form forma = f.getFormStavkePanel();
        CenovnikFrameoviTest.<CenovnikOpstiVO>unesi(forma, vo -> {
            kucaj(f.getTextArtikal(), "B" + n);   // code + Enter: validateControl looks the article up
            vo.setVpCena(bd("50"));
            vo.setMpCena(bd("60"));
        });
        // a2 had no price for the object before, so this query can only find the line that unesi
        // just saved.
        int id = id("SELECT cenovnik_id FROM cenovnik_opsti WHERE objekti_id = ? AND artikli_id = ?", o, a2);
        // Two rows, the existing a1 and the new a2, show that saving the line also refreshed the
        // grid.
        assertEquals(2, f.getGrid().getVOListTableModel().getRowCount());
        CenovnikFrameoviTest.<CenovnikOpstiVO>izmeni(f.getGrid(), forma, id, vo -> vo.setMpCena(bd("66")));
        // Only the MP price was changed, from 60 to 66; the VP price of 50 stays as it was
        // inserted.
        assertEquals("50.0000|66.0000", jedan("SELECT vp_cena || '|' || mp_cena FROM cenovnik_opsti WHERE cenovnik_id = ?", id));
        obrisi(f.getGrid(), f.controller, id);
        assertNull(jedan("SELECT cenovnik_id FROM cenovnik_opsti WHERE cenovnik_id = ?", id));

        // "Sredi datum" with no date entered leaves the price dates of the object as they are
        Ekran.pozovi(new SrediCenovnikPanel(CenovnikDetaljFrameController.class, null, "osveziStavke", o, 0), "izmenaDatumaCene");
        assertNotNull(jedan("SELECT datum_cene FROM cenovnik_opsti WHERE objekti_id = ?", o));
    }

    /** MP cena iz VP cene i stope PDV-a artikla, pa VP cena nazad iz MP cene (stopa iz cenovnik_prikazi_java). */
    @Test
    public void cenePoStopiPdv() throws Exception {
        // The tariff has a 20 percent rate, so an MP price derived from VP 100 is 100 × 1.20 =
        // 120, and a VP price derived from MP 240 is 240 / 1.20 = 200.
        String n = ime("CS");
        int s = TestBaza.subjekt(n);
        int o = TestBaza.objekt(s, "O" + n);
        int t = TestBaza.upisi("INSERT INTO tarife (naziv, tarifestopa) VALUES (?, 20) RETURNING tarife_id", n);
        int a = TestBaza.upisi("INSERT INTO artikli (sifra, naziv, jedinicamere1, tarife_id) VALUES (?, ?, 'kom', ?) RETURNING artikli_id",
                "A" + n, "Sok " + n, t);
        int id = TestBaza.upisi("INSERT INTO cenovnik_opsti (objekti_id, artikli_id, vp_cena, mp_cena)"
                + " VALUES (?, ?, 100, 0) RETURNING cenovnik_id", o, a);

        CenovnikFrame f = new CenovnikFrame();
        CenovnikFrameoviTest.<CenovnikOpstiZaglavljeVO>zaglavlje(f.getFormZaglavljePanel(), z -> {
            Ekran.izaberi(f.getSubjektCombo(), "subjektiId", s);
            f.getIzabranObjekt().setSelected(true);
        });
        f.napuniTabelu();
        f.controller.kreirajMpCenu();
        assertEquals("100.0000|120.0000", jedan("SELECT vp_cena || '|' || mp_cena FROM cenovnik_opsti WHERE cenovnik_id = ?", id));
        TestBaza.upisi("UPDATE cenovnik_opsti SET mp_cena = 240 WHERE cenovnik_id = ? RETURNING cenovnik_id", id);
        // The grid is filled again so that it holds the MP price of 240 that was written straight
        // into the table, not the 120 it loaded earlier.
        f.napuniTabelu();
        f.controller.kreirajVpCenu();
        assertEquals("200.0000|240.0000", jedan("SELECT vp_cena || '|' || mp_cena FROM cenovnik_opsti WHERE cenovnik_id = ?", id));
    }

    @Test
    public void cenovnikCenaKostanja() throws Exception {
        String n = ime("CK");
        int s = TestBaza.subjekt(n);
        int a1 = TestBaza.artikal("A" + n, "Sok " + n);
        int a2 = TestBaza.artikal("B" + n, "Voda " + n);
        TestBaza.upisi("INSERT INTO cenovnik_cenakostanja (subjekti_id, artikli_id, cena_kostanja, cena_kostanja_gk)"
                + " VALUES (?, ?, 70, 72) RETURNING cenovnik_cenakostanja_id", s, a1);

        // a2 is only in the planned price list: not a cost-price duplicate
        TestBaza.upisi("INSERT INTO cenovnik_planske (subjekti_id, artikli_id, planska_cena)"
                + " VALUES (?, ?, 90) RETURNING cenovnik_planske_id", s, a2);
        CenovnikCenaKostanjaFrame f = new CenovnikCenaKostanjaFrame();
        CenovnikFrameoviTest.<CenovnikCenaKostanjaZaglavljeVO>zaglavlje(f.getFormZaglavljePanel(), z -> z.setSubjektiId(s));
        f.napuniTabelu();
        List rows = f.getGrid().getVOListTableModel().getRows();
        // Only a1 is counted: the planned price row for a2 must not appear in the cost price grid.
        assertEquals(1, rows.size());
        assertEquals(0, bd("72").compareTo(((CenovnikCenaKostanjaGridVO) rows.get(0)).getCenaKostanjaGk()));

        Form forma = f.getFormStavkePanel();
        CenovnikFrameoviTest.<CenovnikCenaKostanjaVO>unesi(forma, vo -> {
            kucaj(f.getTextArtikal(), "B" + n);
            vo.setCenaKostanja(bd("40"));
            vo.setCenaKostanjaGk(bd("41"));
        });
        int id = id("SELECT cenovnik_cenakostanja_id FROM cenovnik_cenakostanja WHERE subjekti_id = ? AND artikli_id = ?", s, a2);
        CenovnikFrameoviTest.<CenovnikCenaKostanjaVO>izmeni(f.getGrid(), forma, id, vo -> vo.setCenaKostanja(bd("45")));
        assertEquals("45.0000|41.0000", jedan("SELECT cena_kostanja || '|' || cena_kostanja_gk FROM cenovnik_cenakostanja"
                + " WHERE cenovnik_cenakostanja_id = ?", id));
        obrisi(f.getGrid(), f.controller, id);
        // After the delete, only the a1 row inserted at the start remains for this subject.
        assertEquals("1", jedan("SELECT count(*) FROM cenovnik_cenakostanja WHERE subjekti_id = ?", s));
        // closing the delete question, instead of answering it, deletes nothing
        zatvoriPitanje(f.controller::obrisiCenovnikCenaKostanja);
        assertEquals("1", jedan("SELECT count(*) FROM cenovnik_cenakostanja WHERE subjekti_id = ?", s));
    }

    @Test
    public void cenovnikDevizno() throws Exception {
        String n = ime("CD");
        int s = TestBaza.subjekt(n);
        int o = TestBaza.objekt(s, "O" + n);
        int d = TestBaza.upisi("INSERT INTO drzave (naziv, oznaka) VALUES (?, 'EUR') RETURNING drzave_id", "D" + n);
        int a1 = TestBaza.artikal("A" + n, "Sok " + n);
        int a2 = TestBaza.artikal("B" + n, "Voda " + n);
        TestBaza.upisi("INSERT INTO cenovnik_devizno (drzave_id, objekti_id, artikli_id, vp_cena_dev, mp_cena_dev, datum_cene)"
                + " VALUES (?, ?, ?, 3, 3.6, current_date) RETURNING cenovnik_devizno_id", d, o, a1);

        CenovnikDeviznoFrame f = new CenovnikDeviznoFrame();
        CenovnikFrameoviTest.<CenovnikDeviznoZaglavljeVO>zaglavlje(f.getFormZaglavljePanel(), z -> {
            Ekran.izaberi(f.getSubjektCombo(), "subjektiId", s);
            assertEquals(o, (int) z.getObjektiId());
            z.setDrzaveId(d);
            f.getIzabranObjekt().setSelected(true);
            f.getIzabranArtikal().setSelected(false);
        });
        f.napuniTabelu();
        List rows = f.getGrid().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        assertEquals(0, bd("3.6").compareTo(((CenovnikDeviznoGridVO) rows.get(0)).getMpCenaDev()));

        Form forma = f.getFormStavkePanel();
        // Here the article id and code are set directly in the value object instead of being typed
        // into the article field.
        CenovnikFrameoviTest.<CenovnikDeviznoVO>unesi(forma, vo -> {
            vo.setArtikliId(a2);
            vo.setTextArtikal("B" + n);
            vo.setVpCenaDev(bd("2"));
            vo.setMpCenaDev(bd("2.4"));
        });
        int id = id("SELECT cenovnik_devizno_id FROM cenovnik_devizno WHERE drzave_id = ? AND objekti_id = ? AND artikli_id = ?", d, o, a2);
        CenovnikFrameoviTest.<CenovnikDeviznoVO>izmeni(f.getGrid(), forma, id, vo -> vo.setVpCenaDev(bd("2.2")));
        // Only the VP price was changed, from 2 to 2.2; the MP price of 2.4 stays as it was
        // inserted.
        assertEquals("2.2000|2.4000", jedan("SELECT vp_cena_dev || '|' || mp_cena_dev FROM cenovnik_devizno WHERE cenovnik_devizno_id = ?", id));
        obrisi(f.getGrid(), f.controller, id);
        // The count is taken per country; only the a1 row inserted at the start remains.
        assertEquals("1", jedan("SELECT count(*) FROM cenovnik_devizno WHERE drzave_id = ?", d));
    }

    @Test
    public void cenovnikPlanske() throws Exception {
        String n = ime("CP");
        int s = TestBaza.subjekt(n);
        int a1 = TestBaza.artikal("A" + n, "Sok " + n);
        int a2 = TestBaza.artikal("B" + n, "Voda " + n);
        TestBaza.upisi("INSERT INTO cenovnik_planske (subjekti_id, artikli_id, planska_cena)"
                + " VALUES (?, ?, 90) RETURNING cenovnik_planske_id", s, a1);

        CenovnikPlanskeFrame f = new CenovnikPlanskeFrame();
        CenovnikFrameoviTest.<CenovnikPlanskeZaglavljeVO>zaglavlje(f.getFormZaglavljePanel(), z -> z.setSubjektiId(s));
        f.napuniTabelu();
        List rows = f.getGrid().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        assertEquals(0, bd("90").compareTo(((CenovnikPlanskeGridVO) rows.get(0)).getPlanskaCena()));

        Form forma = f.getFormStavkePanel();
        CenovnikFrameoviTest.<CenovnikPlanskeVO>unesi(forma, vo -> {
            vo.setArtikliId(a2);
            vo.setTextArtikal("B" + n);
            vo.setPlanskaCena(bd("30"));
        });
        int id = id("SELECT cenovnik_planske_id FROM cenovnik_planske WHERE subjekti_id = ? AND artikli_id = ?", s, a2);
        // The planned price changes from 30 to 33 and is read back with the column's four
        // decimals.
        CenovnikFrameoviTest.<CenovnikPlanskeVO>izmeni(f.getGrid(), forma, id, vo -> vo.setPlanskaCena(bd("33")));
        assertEquals("33.0000", jedan("SELECT planska_cena FROM cenovnik_planske WHERE cenovnik_planske_id = ?", id));
        obrisi(f.getGrid(), f.controller, id);
        assertEquals("1", jedan("SELECT count(*) FROM cenovnik_planske WHERE subjekti_id = ?", s));
        // This is the same check as in the cost price test: disposing the question leaves the
        // subject's single remaining row in place.
        zatvoriPitanje(f.controller::obrisiCenovnikPlanske);
        assertEquals("1", jedan("SELECT count(*) FROM cenovnik_planske WHERE subjekti_id = ?", s));
    }

    @Test
    public void cenovnikProizvodjaci() throws Exception {
        String n = ime("CR");
        int p = TestBaza.upisi("INSERT INTO artikli_proizvodjaci (naziv, mesto) VALUES (?, 'Nis') RETURNING proizvodjaci_id", "P" + n);
        int ak = TestBaza.upisi("INSERT INTO akciza_grupe (naziv, iznos) VALUES (?, 2) RETURNING akciza_id", "K" + n);
        int a1 = TestBaza.artikal("A" + n, "Sok " + n);
        int a2 = TestBaza.artikal("B" + n, "Voda " + n);
        // Both articles get the producer, the excise group with amount 2 and a volume of 0.5; the
        // excise amount and VP price checked below are computed from these values.
        TestBaza.upisi("UPDATE artikli SET proizvodjaci_id = ?, akciza_id = ?, zapremina = 0.5 WHERE artikli_id IN (?, ?)"
                + " RETURNING artikli_id", p, ak, a1, a2);
        TestBaza.upisi("INSERT INTO cenovnik_proizvodjaci (proizvodjaci_id, artikli_id, cenadobavljaca, marza)"
                + " VALUES (?, ?, 100, 20) RETURNING cenovnik_proizvodjaci_id", p, a1);

        CenovnikProizvodjaciFrame f = new CenovnikProizvodjaciFrame();
        CenovnikFrameoviTest.<CenovnikProizvodjaciZaglavljeVO>zaglavlje(f.getFormZaglavljePanel(), z -> {
            z.setProizvodjaciId(p);
            f.getIzabranObjekt().setSelected(true);
            f.getIzabranArtikal().setSelected(false);
        });
        f.napuniTabelu();
        List rows = f.getGrid().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        // akciza 0.5 l x 2 = 1, VP cena (100 + 1) x 1.20 = 121.20
        CenovnikProizvodjaciGridVO r = (CenovnikProizvodjaciGridVO) rows.get(0);
        assertEquals(0, bd("1").compareTo(r.getIznosAkcize()));
        assertEquals(0, bd("121.2").compareTo(r.getVpcena()));

        Form forma = f.getFormStavkePanel();
        CenovnikFrameoviTest.<CenovnikProizvodjaciVO>unesi(forma, vo -> {
            kucaj(f.getTextArtikal(), "B" + n);
            assertEquals("Voda " + n, f.getNazivArtikal().getValue());   // pull shows the article found
            vo.setCenadobavljaca(bd("10"));
            vo.setMarza(bd("5"));
        });
        int id = id("SELECT cenovnik_proizvodjaci_id FROM cenovnik_proizvodjaci WHERE proizvodjaci_id = ? AND artikli_id = ?", p, a2);
        CenovnikFrameoviTest.<CenovnikProizvodjaciVO>izmeni(f.getGrid(), forma, id, vo -> vo.setCenadobavljaca(bd("12")));
        assertEquals("12.0000|5.0000", jedan("SELECT cenadobavljaca || '|' || marza FROM cenovnik_proizvodjaci"
                + " WHERE cenovnik_proizvodjaci_id = ?", id));
        // Only a1's line remains for the producer after the delete.
        obrisi(f.getGrid(), f.controller, id);
        assertEquals("1", jedan("SELECT count(*) FROM cenovnik_proizvodjaci WHERE proizvodjaci_id = ?", p));

        // an article picked from the list (the lookup button's modal picker calls odabranEnterArtikal back)
        int a3 = TestBaza.artikal("C" + n, "Sok C " + n);
        // a3 is given the producer as well, so it belongs to the same producer as a1 and a2.
        TestBaza.upisi("UPDATE artikli SET proizvodjaci_id = ? WHERE artikli_id = ? RETURNING artikli_id", p, a3);
        CenovnikFrameoviTest.<CenovnikProizvodjaciVO>unesi(forma, vo -> {
            // This call is posted before traziSifruArtikla, whose modal picker blocks the current
            // event-thread task. A modal dialog shown on the event thread runs its own event loop,
            // so the posted call runs while the picker is open.
            EventQueue.invokeLater(() -> f.cenovnikController.odabranEnterArtikal(a3));
            f.cenovnikController.traziSifruArtikla("");
            vo.setCenadobavljaca(bd("8"));
            // Only the cenadobavljaca control is updated from the value object. With pull false,
            // unesi does not update the other controls, so they keep the article that the callback
            // chose.
            forma.pull("cenadobavljaca");
        }, false);
        // The grid model is read on the event thread, where the save changed it, and a row with
        // code "C" + n must be among its rows.
        naEdt(() -> assertTrue(f.getGrid().getVOListTableModel().getRows().stream()
                .anyMatch(red -> ("C" + n).equals(((CenovnikProizvodjaciGridVO) red).getArtikliSifra()))));
    }
}
