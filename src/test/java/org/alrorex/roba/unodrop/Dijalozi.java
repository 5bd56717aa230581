package org.alrorex.roba.unodrop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import org.alrorex.roba.Ekran;

/**
 * Test helper for the screens that save through a file chooser and report with message boxes:
 * the screen's work runs on its own thread, the test answers its modal dialogs from here, so none
 * of them can block the run (each wait gives up after 30 s).
 */
final class Dijalozi {

    private Dijalozi() {
    }

    /** Waits for the save chooser, puts the file in it and approves. */
    static void sacuvaj(final File fajl) throws Exception {
        // Array so the wait lambda can hand back the chooser it found.
        final JFileChooser[] izbor = new JFileChooser[1];
        Ekran.cekaj(() -> (izbor[0] = nadji(JFileChooser.class)) != null);
        EventQueue.invokeAndWait(() -> {
            izbor[0].setSelectedFile(fajl);
            // Approving ends the chooser's modal showDialog with APPROVE_OPTION, so the screen's
            // thread goes on to write the file.
            izbor[0].approveSelection();
        });
    }

    /**
     * Waits for a modal message box (JOptionPane, or the plain dialog of DialogDisplayer outside
     * the platform), presses its button named dugme (null: the first) and returns its text.
     */
    static String odgovori(final String dugme) throws Exception {
        final Dialog[] okvir = new Dialog[1];
        Ekran.cekaj(() -> (okvir[0] = modalni()) != null);
        JOptionPane op = nadji(okvir[0], JOptionPane.class);
        JTextComponent tekst = nadji(okvir[0], JTextComponent.class);
        // Read before the click, since the click closes the box. A box with neither a JOptionPane
        // nor a text field gives "".
        final String poruka = op != null ? String.valueOf(op.getMessage()) : tekst != null ? tekst.getText() : "";
        EventQueue.invokeAndWait(() -> dugme(okvir[0], dugme).doClick());
        // Until the box is gone a later call would find the same box again.
        Ekran.cekaj(() -> !okvir[0].isShowing());
        return poruka;
    }

    private static Dialog modalni() {
        for (Window w : Window.getWindows()) {
            // Only a modal dialog with a text button counts, so a dialog with nothing to press is
            // never picked.
            if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal() && dugme(w, null) != null) {
                return (Dialog) w;
            }
        }
        return null;
    }

    private static <T extends Component> T nadji(Class<T> klasa) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                // Only the first match in each window is looked at; if it is not showing, the next
                // window is tried.
                T t = nadji(w, klasa);
                if (t != null && t.isShowing()) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Depth first, c itself before its children; the first match wins.
     */
    private static <T extends Component> T nadji(Component c, Class<T> klasa) {
        if (klasa.isInstance(c)) {
            return klasa.cast(c);
        }
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                T t = nadji(d, klasa);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static AbstractButton dugme(Component c, String tekst) {
        // dugme sa tekstom (ne strelice trake za pomeranje)
        String t = c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
        // With tekst null the first button with any text is taken.
        if (t != null && !t.isEmpty() && (tekst == null || tekst.equals(t))) {
            return (AbstractButton) c;
        }
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                AbstractButton b = dugme(d, tekst);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
