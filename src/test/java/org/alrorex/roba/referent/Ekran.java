package org.alrorex.roba.referent;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import org.alrorex.roba.TestBaza;

/**
 * Test helper of the referent/uslovi screens: reads and sets the screens' own fields, waits for
 * their loading threads, finds the result table and inserts outgoing invoices.
 */
final class Ekran {

    private Ekran() {
    }

    /** A short unique name (codes are at most 20 characters). */
    static String ime(String prefiks) {
        return prefiks + (System.nanoTime() / 1000 % 100000000L);
    }

    /** Value of a field of the screen (any visibility). */
    static Object polje(Object ekran, String ime) throws Exception {
        return nadjiPolje(ekran.getClass(), ime).get(ekran);
    }

    /** Sets a field of the screen (any visibility). */
    static void postavi(Object ekran, String ime, Object vrednost) throws Exception {
        nadjiPolje(ekran.getClass(), ime).set(ekran, vrednost);
    }

    private static Field nadjiPolje(Class<?> k, String ime) throws NoSuchFieldException {
        for (Class<?> c = k; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(ime);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ex) {
                // dalje u nadklasi
            }
        }
        throw new NoSuchFieldException(ime);
    }

    /** Waits (up to 20 s) until the int field of the screen has the value. */
    static void cekajPolje(Object ekran, String ime, int vrednost) throws Exception {
        for (int i = 0; i < 200 && !Integer.valueOf(vrednost).equals(polje(ekran, ime)); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Selects the combo item holding the text with the screen's listener flag off, so no loading
     * thread starts; returns the index.
     */
    static int izaberi(Object ekran, String combo, String tekst, String zastavica) throws Exception {
        JComboBox<?> cb = (JComboBox<?>) polje(ekran, combo);
        int staro = zastavica == null ? 0 : (Integer) polje(ekran, zastavica);
        if (zastavica != null) {
            postavi(ekran, zastavica, 0);
        }
        int nadjen = -1;
        for (int i = 0; i < cb.getItemCount() && nadjen < 0; i++) {
            if (String.valueOf(cb.getItemAt(i)).contains(tekst)) {
                nadjen = i;
            }
        }
        if (nadjen < 0) {
            throw new AssertionError("nema '" + tekst + "' u " + combo);
        }
        cb.setSelectedIndex(nadjen);
        if (zastavica != null) {
            postavi(ekran, zastavica, staro);
        }
        return nadjen;
    }

    /** The first JTable under the component (the tab's IzvestajiTabela). */
    static JTable tabela(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                JTable t = tabela(d);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Rows of the table as shown, column name to text. */
    static List<String> red(JTable t, int red) {
        TableModel m = t.getModel();
        List<String> l = new ArrayList<String>();
        for (int k = 0; k < m.getColumnCount(); k++) {
            l.add(m.getColumnName(k) + "=" + m.getValueAt(red, k));
        }
        return l;
    }

    /** Text of the cell in the row whose cell in column kljuc shows vrednost. */
    static String celija(JTable t, String kljuc, String vrednost, String kolona) {
        TableModel m = t.getModel();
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
        return TestBaza.upisi("INSERT INTO referenti (naziv, ime, prezime) VALUES (?, ?, ?) RETURNING referenti_id",
                ime + System.nanoTime(), ime, prezime);
    }
}
