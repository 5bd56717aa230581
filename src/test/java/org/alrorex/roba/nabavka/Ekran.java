package org.alrorex.roba.nabavka;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import static org.junit.Assert.fail;

/**
 * Test helper: reaches a screen's own (private) combos and lists, waits for the thread its
 * constructor starts and reads the rows of the table a fill method put in a tab.
 */
final class Ekran {

    private Ekran() {
    }

    static Object polje(Object ekran, String ime) throws Exception {
        Field f = ekran.getClass().getDeclaredField(ime);
        f.setAccessible(true);
        return f.get(ekran);
    }

    static void postavi(Object ekran, String ime, Object vrednost) throws Exception {
        Field f = ekran.getClass().getDeclaredField(ime);
        f.setAccessible(true);
        f.set(ekran, vrednost);
    }

    static void cekaj(Callable<Boolean> uslov) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (uslov.call()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("ekran se nije ucitao");
    }

    /**
     * Waits until the start thread filled the subject combo and let it settle, then switches the
     * combo listeners off so the test picks the filters itself.
     */
    static void cekajStart(Object ekran, String subjekti) throws Exception {
        final JComboBox combo = (JComboBox) polje(ekran, subjekti);
        cekaj(() -> combo.getItemCount() > 0);
        Thread.sleep(1500);
        for (Field f : ekran.getClass().getDeclaredFields()) {
            if (f.getName().startsWith("selectuj") && f.getType() == int.class) {
                f.setAccessible(true);
                f.set(ekran, 0);
            }
        }
    }

    /** Selects in the combo the entry whose key (same position in the key list) is id. */
    static void izaberi(Object ekran, String combo, String lista, int id) throws Exception {
        List<?> kljucevi = (List<?>) polje(ekran, lista);
        int i = kljucevi.indexOf(id);
        if (i < 0) {
            fail(lista + " nema " + id + ": " + kljucevi);
        }
        ((JComboBox) polje(ekran, combo)).setSelectedIndex(i);
    }

    /** The table in the given tab of the screen's tabbed pane. */
    static JTable tabela(Object ekran, String tabovi, int tab) throws Exception {
        JTable t = nadji(((JTabbedPane) polje(ekran, tabovi)).getComponentAt(tab));
        if (t == null) {
            fail("nema tabele u tabu " + tab);
        }
        return t;
    }

    private static JTable nadji(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                JTable t = nadji(d);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The value in column kolona of the row whose column kljuc shows vrednost; null if none. */
    static Object vrednost(JTable t, String kljuc, Object vrednost, String kolona) {
        int k = t.getColumnModel().getColumnIndex(kljuc);
        int v = t.getColumnModel().getColumnIndex(kolona);
        for (int r = 0; r < t.getRowCount(); r++) {
            if (String.valueOf(vrednost).equals(String.valueOf(t.getModel().getValueAt(r, k)))) {
                return t.getModel().getValueAt(r, v);
            }
        }
        return null;
    }

    /** Compares a numeric cell with the expected number. */
    static boolean jednako(String ocekivano, Object celija) {
        return celija != null && new BigDecimal(ocekivano).compareTo(new BigDecimal(celija.toString())) == 0;
    }
}
