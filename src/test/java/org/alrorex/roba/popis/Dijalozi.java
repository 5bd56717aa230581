/*
 * Watches on a daemon thread for modal dialogs and answers them, so test code that opens one from
 * a button does not block. odgovaraj starts the thread and zavrsi stops it and waits for it. The
 * test thread may read poruke while scanning goes on.
 */
package org.alrorex.roba.popis;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the modal dialogs a button opens, so no test waits on them. A dialog of
 * the given class is filled and confirmed by the test's own code; every JOptionPane is answered
 * yes (its text is kept in poruke). After 20 s whatever is still open is closed.
 */
final class Dijalozi extends Thread {

    /**
     * A copy-on-write list, because this thread appends while the test thread reads.
     */
    final List<String> poruke = new CopyOnWriteArrayList<>();
    private final Class<?> klasa;
    private final Consumer<JDialog> popuni;
    /**
     * An identity set of dialogs already handled. A dialog can stay showing briefly after it is
     * answered, and without this set a later scan would fill or answer it again.
     */
    private final Set<Window> odgovoreni = Collections.newSetFromMap(new IdentityHashMap<>());
    private volatile boolean kraj;

    private Dijalozi(Class<?> klasa, Consumer<JDialog> popuni) {
        this.klasa = klasa;
        this.popuni = popuni;
        setDaemon(true);
    }

    static Dijalozi odgovaraj(Class<?> klasa, Consumer<JDialog> popuni) {
        Dijalozi d = new Dijalozi(klasa, popuni);
        d.start();
        return d;
    }

    void zavrsi() throws InterruptedException {
        kraj = true;
        join();
    }

    @Override
    public void run() {
        // The deadline counts from the thread's start, not from each dialog's appearance.
        long rok = System.currentTimeMillis() + 20000;
        while (!kraj) {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing() || odgovoreni.contains(w)) {
                    continue;
                }
                JDialog d = (JDialog) w;
                JOptionPane p = nadji(d);
                try {
                    // The deadline takes precedence over both other cases. A dialog disposed here
                    // is not recorded, since once disposed it no longer shows.
                    if (System.currentTimeMillis() > rok) {
                        SwingUtilities.invokeAndWait(d::dispose);
                    } else if (klasa != null && klasa.isInstance(d)) {
                        odgovoreni.add(d);
                        // invokeAndWait runs the fill on the event thread, and this thread waits
                        // before scanning on; failures are printed and scanning continues. Dialogs
                        // that neither match klasa nor hold a JOptionPane stay open until the
                        // deadline.
                        SwingUtilities.invokeAndWait(() -> popuni.accept(d));
                    } else if (p != null) {
                        odgovoreni.add(d);
                        poruke.add(String.valueOf(p.getMessage()));
                        SwingUtilities.invokeAndWait(() -> p.setValue(JOptionPane.YES_OPTION));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /**
     * Depth-first search of the component tree; it returns the first JOptionPane found, or null.
     */
    private static JOptionPane nadji(Component c) {
        if (c instanceof JOptionPane) {
            return (JOptionPane) c;
        }
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                JOptionPane p = nadji(d);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
