package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import org.alrorex.roba.TestBaza;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.util.java.Consts;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.postavi;
import static org.junit.Assert.*;

/**
 * Test helper of the referent/uslovi screens: reads and sets the screens' own fields, waits for
 * their loading threads, reads the result table, inserts outgoing invoices and drives the partner
 * terms screens.
 */
final class Ekran {

    private Ekran() {
    }

    /** A short unique name (codes are at most 20 characters). */
    static String ime(String prefiks) {
        // Microseconds mod 10^8 give at most 8 digits. For example "GP" + 8 digits is 10
        // characters, and "K" + that is 11, within 20. Values repeat every 100 s.
        return prefiks + (System.nanoTime() / 1000 % 100000000L);
    }

    /** Waits (up to 20 s) until the int field of the screen has the value. */
    static void cekajPolje(Object ekran, String ime, int vrednost) throws Exception {
        // 200 x 100 ms = 20 s. polje returns an Object, so the value is compared boxed. After the
        // timeout the method goes on without failing.
        for (int i = 0; i < 200 && !Integer.valueOf(vrednost).equals(polje(ekran, ime)); i++) {
            Thread.sleep(100);
        }
        // ... and for the screen's start thread to end, so it does not refill the combos the test fills
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // The current thread and AWT threads are skipped. Joining either would just wait out
            // the timeout, since neither ends here.
            if (e.getKey() != Thread.currentThread() && !e.getKey().getName().startsWith("AWT-")) {
                for (StackTraceElement k : e.getValue()) {
                    // startsWith also matches the screen's nested and anonymous classes. Any
                    // thread with such a frame on its stack is waited for.
                    if (k.getClassName().startsWith(ekran.getClass().getName())) {
                        // Each matching thread is joined once, for at most 30 s.
                        e.getKey().join(30000);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Selects the combo item holding the text with the screen's listener flag off, so no loading
     * thread starts; returns the index.
     */
    static int izaberi(Object ekran, String combo, String tekst, String zastavica) throws Exception {
        JComboBox<?> cb = (JComboBox<?>) polje(ekran, combo);
        // The old flag value is kept to be restored after the selection. The flag field must hold
        // an Integer.
        int staro = zastavica == null ? 0 : (Integer) polje(ekran, zastavica);
        if (zastavica != null) {
            postavi(ekran, zastavica, 0);
        }
        int nadjen = -1;
        // The first item whose text contains tekst wins, so a short text can pick an earlier item.
        for (int i = 0; i < cb.getItemCount() && nadjen < 0; i++) {
            if (String.valueOf(cb.getItemAt(i)).contains(tekst)) {
                nadjen = i;
            }
        }
        if (nadjen < 0) {
            throw new AssertionError("nema '" + tekst + "' u " + combo);
        }
        // Selecting fires the combo's listeners while the flag is still 0.
        cb.setSelectedIndex(nadjen);
        if (zastavica != null) {
            postavi(ekran, zastavica, staro);
        }
        return nadjen;
    }

    /** Rows of the table as shown, column name to text. */
    static List<String> red(JTable t, int red) {
        TableModel m = t.getModel();
        List<String> l = new ArrayList<String>();
        for (int k = 0; k < m.getColumnCount(); k++) {
            // Reads the model row and columns in model order; view sorting and column moves are
            // not applied.
            l.add(m.getColumnName(k) + "=" + m.getValueAt(red, k));
        }
        return l;
    }

    /** Text of the cell in the row whose cell in column kljuc shows vrednost. */
    static String celija(JTable t, String kljuc, String vrednost, String kolona) {
        TableModel m = t.getModel();
        // Column headers are looked up in the view and converted to model indexes. A missing
        // header throws IllegalArgumentException. The first matching row wins, and null means no
        // row matched.
        int k1 = t.getColumnModel().getColumnIndex(kljuc);
        int k2 = t.getColumnModel().getColumnIndex(kolona);
        for (int r = 0; r < m.getRowCount(); r++) {
            if (vrednost.equals(String.valueOf(m.getValueAt(r, t.convertColumnIndexToModel(k1))))) {
                return String.valueOf(m.getValueAt(r, t.convertColumnIndexToModel(k2)));
            }
        }
        return null;
    }

    /** Number value of a shown cell ("1.234,50" or "1234.5"). */
    static double broj(String tekst) {
        String s = tekst.trim();
        // A comma marks the grouped format. "1.234,50" becomes "1234.50". Text without a comma is
        // parsed as is, so "1.234" reads as 1.234.
        if (s.contains(",")) {
            s = s.replace(".", "").replace(",", ".");
        }
        return Double.parseDouble(s);
    }

    /** An outgoing invoice (Faktura, vrsta 2) with its dokumenta_pdvi row; returns dokumenta_id. */
    static int racun(int subjekt, int objekt, int partner, int partnerObjekt, int referent, String datum) throws SQLException {
        return racun(subjekt, objekt, 2, partner, partnerObjekt, referent, datum);
    }

    /** An invoice of the given type with its dokumenta_pdvi row; returns dokumenta_id. */
    static int racun(int subjekt, int objekt, int vrsta, int partner, int partnerObjekt, int referent, String datum) throws SQLException {
        int dok = TestBaza.dokument(subjekt, objekt, vrsta, partner, datum);
        TestBaza.upisi("INSERT INTO dokumenta_pdvi (dokumenta_id, partneri_id, partneri_objekti_id, referenti_id)"
                + " VALUES (?, ?, ?, ?) RETURNING dokumenta_id", dok, partner, partnerObjekt, referent);
        return dok;
    }

    /** A referent; returns referenti_id. */
    static int referent(String ime, String prezime) throws SQLException {
        // The nanoTime suffix gives every call a distinct naziv even for the same name.
        return TestBaza.upisi("INSERT INTO referenti (naziv, ime, prezime) VALUES (?, ?, ?) RETURNING referenti_id",
                ime + System.nanoTime(), ime, prezime);
    }

    /**
     * Drives a partner terms screen (UsloviNabavkeFrame, UsloviProdajeFrame) over its table of
     * terms: the grid loads the term of the partner inserted with kolone = vrednosti; the detail
     * form saves a second one (article code typed and Enter; cena 12, rabat 3, valuta 15 and what
     * dopuni sets), changes it to cena 13 after its grid row is picked, and the grid deletes it.
     * The row of the table (kolone joined by '|') is checked against upisan, izmenjen and prvi.
     */
    static void uslovi(String prefiks, Callable<Object> ekran, String kontroler, String tabela, String kolone,
            String vrednosti, Consumer<Object> dopuni, String upisan, String izmenjen, String prvi) throws Exception {
        final String naziv = ime(prefiks);
        final int p = TestBaza.partner("K" + naziv);
        int a1 = TestBaza.artikal("A" + naziv, "Mleko");
        final int a2 = TestBaza.artikal("B" + naziv, "Jogurt");
        // tabela, kolone and vrednosti go into the SQL as text; only the partner and article ids
        // are bound. vrednosti must set cena 9.5 for the grid check below.
        TestBaza.upisi("INSERT INTO " + tabela + " (partneri_id, artikli_id, " + kolone + ") VALUES (?, ?, " + vrednosti + ")"
                + " RETURNING " + tabela + "_id", p, a1);
        // Joins the columns with '|' in SQL. For example "cena, rabat" becomes "cena || '|' ||
        // rabat". The separator must be exactly ", ". The article id is appended per query.
        String upit = "SELECT " + kolone.replace(", ", " || '|' || ") + " FROM " + tabela + " WHERE partneri_id = " + p
                + " AND artikli_id = ";

        final Object f = ekran.call();
        final GridControl grid = (GridControl) zovi(f, "getGrid");
        final Form zaglavlje = (Form) zovi(f, "getFormZaglavljePanel");
        // The header is filled the way a partner pick would fill it: partner chosen, article not,
        // so the grid lists this partner's terms.
        EventQueue.invokeAndWait(() -> {
            Object z = zaglavlje.getVOModel().getValueObject();
            // kao izbor u combo-u partnera (addCombo2ParentLink): id i sifra
            zovi(z, "setPartneriId", p);
            zovi(z, "setPartneriSifra", "K" + naziv);
            zovi(z, "setIzabranPartner", true);
            zovi(z, "setIzabranArtikal", false);
        });
        grid.reloadData();
        List rows = grid.getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        assertEquals(0, new BigDecimal("9.5").compareTo((BigDecimal) zovi(rows.get(0), "getCena")));

        // novi uslov kroz formu stavke (insertRecord), pa izmena (updateRecord)
        final Form forma = (Form) zovi(f, "getFormStavkePanel");
        EventQueue.invokeAndWait(() -> {
            forma.insert();
            // sifra artikla otkucana u polje stavke pa Enter (unesenaSifraArtikla)
            ((TextControl) zovi(f, "getTextArtikal")).setValue("B" + naziv);
            try {
                // polje throws a checked exception, which the lambda cannot pass on. It is wrapped
                // so the test fails.
                zovi(polje(f, kontroler), "unesenaSifraArtikla");
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
            Object vo = forma.getVOModel().getValueObject();
            assertEquals(a2, ((Integer) zovi(vo, "getArtikliId")).intValue());
            zovi(vo, "setCena", new BigDecimal("12"));
            // dopuni runs after cena and before rabat and valuta, so it can set the fields a given
            // screen also needs.
            dopuni.accept(vo);
            zovi(vo, "setRabat", new BigDecimal("3"));
            zovi(vo, "setValuta", 15);
            forma.pull();
            assertTrue(forma.save());
        });
        assertEquals(upisan, uslov(upit + a2));

        // posle snimanja grid se ucita ponovo i forma pokazuje njegov prvi red: izmena ide preko
        // izbora reda novog uslova u gridu (forma se ucita za taj red), pa Izmeni i Snimi
        final List redovi = grid.getVOListTableModel().getRows();
        assertEquals(2, redovi.size());
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < redovi.size(); i++) {
                // Row order is not assumed; the new term's row is found by its article.
                if (Integer.valueOf(a2).equals(zovi(redovi.get(i), "getArtikliId"))) {
                    grid.setRowSelectionInterval(i, i);
                }
            }
            Object vo = forma.getVOModel().getValueObject();
            assertEquals(a2, ((Integer) zovi(vo, "getArtikliId")).intValue());
            forma.setMode(Consts.EDIT);
            zovi(vo, "setCena", new BigDecimal("13"));
            forma.pull();
            assertTrue(forma.save());
        });
        assertEquals(izmenjen, uslov(upit + a2));

        // Reloaded so the rows handed to deleteRecords hold the saved cena 13.
        grid.reloadData();
        rows = grid.getVOListTableModel().getRows();
        assertEquals(2, rows.size());
        ArrayList brisi = new ArrayList();
        for (Object r : rows) {
            if (Integer.valueOf(a2).equals(zovi(r, "getArtikliId"))) {
                brisi.add(r);
            }
        }
        ((GridController) polje(f, "controller")).deleteRecords(brisi);
        // The deleted term is gone, while the term inserted first is left unchanged.
        assertNull(uslov(upit + a2));
        assertEquals(prvi, uslov(upit + a1));
    }

    /** Calls a method by name: the two terms screens and their value objects share no type. */
    private static Object zovi(Object o, String metoda, Object... argumenti) {
        try {
            return org.alrorex.roba.Ekran.pozovi(o, metoda, argumenti);
        } catch (Exception ex) {
            throw new AssertionError(metoda, ex);
        }
    }

    /** The first column of the first row of the query; null if no row. */
    private static String uslov(String upit) throws SQLException {
        ResultSet rs = TestBaza.veza().createStatement().executeQuery(upit);
        String s = rs.next() ? rs.getString(1) : null;
        // Commits to end the read transaction.
        TestBaza.veza().commit();
        return s;
    }
}
