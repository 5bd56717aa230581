package org.alrorex.roba;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.util.java.VOUtil;
import static org.junit.Assert.fail;

/**
 * Test helper: reaches a screen's own (private) combos and lists, waits for the thread its
 * constructor starts, and reads the rows of the table a fill method put in a tab.
 */
public final class Ekran {

    private Ekran() {
    }

    private static Field nadjiPolje(Object ekran, String ime) throws NoSuchFieldException {
        for (Class<?> c = ekran.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(ime);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ex) {
                // trazi u nadklasi
            }
        }
        throw new NoSuchFieldException(ime);
    }

    public static Object polje(Object ekran, String ime) throws Exception {
        return nadjiPolje(ekran, ime).get(ekran);
    }

    public static void postavi(Object ekran, String ime, Object vrednost) throws Exception {
        nadjiPolje(ekran, ime).set(ekran, vrednost);
    }

    /** Calls a (possibly private) method of the screen by name and argument count; returns its result. */
    public static Object pozovi(Object ekran, String metoda, Object... argumenti) throws Exception {
        for (Method m : ekran.getClass().getDeclaredMethods()) {
            if (m.getName().equals(metoda) && m.getParameterCount() == argumenti.length) {
                m.setAccessible(true);
                return m.invoke(ekran, argumenti);
            }
        }
        throw new NoSuchMethodException(metoda);
    }

    public static void cekaj(Callable<Boolean> uslov) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (uslov.call()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("ekran se nije ucitao");
    }

    /** Waits (up to 30 s) until the combo has items: the start thread has loaded the subjects. */
    public static void cekajCombo(Object ekran, String combo) throws Exception {
        JComboBox c = (JComboBox) polje(ekran, combo);
        for (int i = 0; i < 300 && c.getItemCount() == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
    }

    /**
     * Waits for the start thread (subjects in jComboBox1, the empty text back in tab 0), then
     * switches the combo listeners off so the test picks subject, object and partner itself.
     */
    public static void cekajStart(final Object ekran) throws Exception {
        final JComboBox subjekti = (JComboBox) polje(ekran, "jComboBox1");
        final JTabbedPane tabovi = (JTabbedPane) polje(ekran, "jTabbedPane1");
        final Object prazno = polje(ekran, "tabela1");
        cekaj(() -> subjekti.getItemCount() > 0 && tabovi.getComponentAt(0) == prazno);
        Thread.sleep(300);
        for (String ime : new String[]{"selectujSubjekt", "selectujObjekt", "selectujPartner", "selectujVrstuDokumenta", "selectujRadnik"}) {
            try {
                postavi(ekran, ime, 0);
            } catch (NoSuchFieldException ex) {
                // ekran nema taj combo
            }
        }
    }

    /**
     * Waits until the start thread filled the subject combo and let it settle, then switches all
     * the int selectuj* combo listeners off so the test picks the filters itself.
     */
    public static void cekajStart(Object ekran, String subjekti) throws Exception {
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
    public static void izaberi(Object ekran, String combo, String lista, int id) throws Exception {
        List<?> kljucevi = (List<?>) polje(ekran, lista);
        int i = kljucevi.indexOf(id);
        if (i < 0) {
            fail(lista + " nema " + id + ": " + kljucevi);
        }
        ((JComboBox) polje(ekran, combo)).setSelectedIndex(i);
    }

    /** The table in the given tab of jTabbedPane1. */
    public static JTable tabela(Object ekran, int tab) throws Exception {
        return tabela(ekran, "jTabbedPane1", tab);
    }

    /** The table in the given tab of the screen's tabbed pane tabovi. */
    public static JTable tabela(Object ekran, String tabovi, int tab) throws Exception {
        JTable t = tabela(((JTabbedPane) polje(ekran, tabovi)).getComponentAt(tab));
        if (t == null) {
            fail("nema tabele u tabu " + tab);
        }
        return t;
    }

    /** The first JTable under the component (the tab's IzvestajiTabela); null if none. */
    public static JTable tabela(Component c) {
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

    /** The value in column kolona of the row whose column kljuc shows vrednost; null if none. */
    public static Object vrednost(JTable t, String kljuc, Object vrednost, String kolona) {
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
    public static boolean jednako(String ocekivano, Object celija) {
        return celija != null && new BigDecimal(ocekivano).compareTo(new BigDecimal(celija.toString().replace(",", ""))) == 0;
    }

    /** Chooses in the combo the item whose attribute equals id, as the user does (the change is reported). */
    public static void izaberi(ComboBoxVOControl c, String atribut, int id) {
        for (int i = 0; i < c.getRowCount(); i++) {
            if (Integer.valueOf(id).equals(VOUtil.get(c.getComboBox().getItemAt(i), atribut))) {
                c.setSelectedIndex(i);
                return;
            }
        }
        fail("nema " + atribut + " " + id);
    }

    /** Double-clicks, as the mouse would, the cell of column kolona in the first row. */
    public static void dupliKlik(JTable t, String kolona) throws Exception {
        java.awt.Rectangle r = t.getCellRect(0, t.getColumnModel().getColumnIndex(kolona), true);
        EventQueue.invokeAndWait(() -> t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false)));
    }

    /**
     * Metoda dugmeta ekrana (u prozoru, kao iz starta) na niti dogadjaja; njen prvi modalni dijalog
     * korisnik zatvara na X.
     */
    public static void zatvoriDijalog(JPanel ekran, Runnable metoda) throws Exception {
        AtomicBoolean gotovo = new AtomicBoolean();
        EventQueue.invokeLater(() -> {
            if (SwingUtilities.getWindowAncestor(ekran) == null) {
                new JFrame().add(ekran);
            }
            metoda.run();
            gotovo.set(true);
        });
        Dialog[] d = new Dialog[1];
        cekaj(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                    d[0] = (Dialog) w;
                }
            }
            return d[0] != null;
        });
        EventQueue.invokeAndWait(() -> d[0].dispatchEvent(new WindowEvent(d[0], WindowEvent.WINDOW_CLOSING)));
        cekaj(gotovo::get);
    }
}
