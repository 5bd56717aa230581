package org.alrorex.roba;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;

/**
 * Prostor u kome se otvaraju ekrani izabrani u AlrorexTopComponent-u, svaki na svojoj kartici.
 */
public class BrowserTopComponent extends TopComponent {

    private final JTabbedPane kartice = new JTabbedPane();

    public BrowserTopComponent() {
        setName("Pregled");
        setLayout(new BorderLayout());
        add(kartice, BorderLayout.CENTER);
    }

    /** Pravi ekran zadate klase i prikazuje ga na novoj kartici; vraca napravljeni ekran. */
    public Component otvori(Class<?> klasa, String naziv) {
        try {
            // A screen needs an accessible no-argument constructor, or this returns null. A class
            // that is not a Component throws ClassCastException.
            Component ekran = (Component) klasa.getDeclaredConstructor().newInstance();
            kartice.addTab(naziv, new JScrollPane(ekran));
            // The new tab becomes the selected one.
            kartice.setSelectedIndex(kartice.getTabCount() - 1);
            return ekran;
        } catch (ReflectiveOperationException ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }
}
