package org.alrorex.roba.knjige;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import org.alrorex.tabele.IzvestajiTabela;

/**
 * Test helper: sets the filters of a screen (its private combos and date fields, by name) and
 * reads the rows of the table its action built.
 */
final class Ekran {

    private Ekran() {
    }

    /**
     * Reads a private field by its declared name. getDeclaredField looks only in the screen's own
     * class, not its superclasses, so a wrong or inherited name throws NoSuchFieldException.
     */
    static Object polje(Object ekran, String ime) throws Exception {
        Field f = ekran.getClass().getDeclaredField(ime);
        f.setAccessible(true);
        return f.get(ekran);
    }

    /**
     * Selects in combo the item whose id (in the parallel id list) is id. Screens fill their combos
     * in a thread of their own, so this waits for the id to show up and for the thread to settle,
     * before and after the selection.
     */
    static void izaberi(Object ekran, String combo, String lista, int id) throws Exception {
        int i = -1;
        // Waits at most about 10 s for the id, at 100 ms a try. Once the id is found, one 500 ms
        // pause lets the filling thread finish before the selection.
        for (int n = 0; n < 100 && i < 0; n++) {
            // The int id is boxed to Integer, so the id list must hold Integers. Longs would never
            // match.
            i = ((List<?>) polje(ekran, lista)).indexOf(id);
            Thread.sleep(i < 0 ? 100 : 500);
        }
        if (i < 0) {
            throw new AssertionError(lista + " nema " + id);
        }
        ((JComboBox) polje(ekran, combo)).setSelectedIndex(i);
        Thread.sleep(500);
    }

    static void indeks(Object ekran, String combo, int i) throws Exception {
        ((JComboBox) polje(ekran, combo)).setSelectedIndex(i);
    }

    static void period(Object ekran, String od, String doDatuma) throws Exception {
        ((JTextComponent) polje(ekran, "jFormattedTextField1")).setText(od);
        ((JTextComponent) polje(ekran, "jFormattedTextField2")).setText(doDatuma);
    }

    /** Rows of the last IzvestajiTabela on the screen, the totals row (if any) included. */
    static List<Object[]> redovi(Container ekran) {
        // Only the last IzvestajiTabela found, in component order, is read, so an action that adds
        // a new table is read from that one.
        List<IzvestajiTabela> tabele = new ArrayList<IzvestajiTabela>();
        nadji(ekran, IzvestajiTabela.class, tabele);
        if (tabele.isEmpty()) {
            throw new AssertionError("nema tabele");
        }
        List<JTable> t = new ArrayList<JTable>();
        nadji(tabele.get(tabele.size() - 1), JTable.class, t);
        // The first JTable inside that report table. If there is none, get(0) throws
        // IndexOutOfBoundsException.
        JTable tabela = t.get(0);
        List<Object[]> redovi = new ArrayList<Object[]>();
        // Reads the model, not the view, so sorting in the table does not change the rows the
        // tests see.
        for (int r = 0; r < tabela.getModel().getRowCount(); r++) {
            Object[] red = new Object[tabela.getModel().getColumnCount()];
            for (int k = 0; k < red.length; k++) {
                red[k] = tabela.getModel().getValueAt(r, k);
            }
            redovi.add(red);
        }
        return redovi;
    }

    /** The value as a number with two decimals, for comparing. */
    static String broj(Object v) {
        // A null value throws NullPointerException, and text that is not a number throws
        // NumberFormatException. For example, 1080 gives "1080.00" and 35.005 gives "35.01".
        return new java.math.BigDecimal(v.toString()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Depth-first and in component order, so the order of the list is the order of the search.
     */
    private static <T> void nadji(Container c, Class<T> klasa, List<T> nadjeni) {
        for (Component k : c.getComponents()) {
            if (klasa.isInstance(k)) {
                nadjeni.add(klasa.cast(k));
            }
            if (k instanceof Container) {
                nadji((Container) k, klasa, nadjeni);
            }
        }
    }
}
