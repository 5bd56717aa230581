package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Prikaz sifarnika ili pomocnog panela iz dokumenta. prikaziSifarnik otvara modalni prozor sa
 * panelom uz desnu ivicu pozivaoca, visine pozivaoca; prikazSredinaDialog otvara ga na sredini
 * ekrana. Panel po izboru zove metodu pozivaoca, koja prozor sklanja sa skloniPrikazSifarnik.
 */
public class PrikazSifarnikaDokument {

    private JDialog dialog;

    public PrikazSifarnikaDokument() {
    }

    /** Prozor sa panelom uz desnu ivicu komponente pozivaoca. */
    public void prikaziSifarnik(Component pozivalac, Component panel, String naslov) {
        // Builds a new dialog on every call, and the field then points to it.
        napraviDialog(pozivalac, panel, naslov);
        Dimension velicina = dialog.getPreferredSize();
        // getLocationOnScreen throws IllegalComponentStateException for a component that is not
        // showing, so such a caller gets a centered dialog instead.
        if (pozivalac != null && pozivalac.isShowing()) {
            Point lokacija = pozivalac.getLocationOnScreen();
            // Never shorter than the panel needs.
            int visina = Math.max(velicina.height, pozivalac.getHeight());
            dialog.setSize(velicina.width, visina);
            // Right edges line up: a caller at (100,50), 800 wide and 600 high, with a panel
            // 300x400 gives a 300x600 dialog at (600,50).
            dialog.setLocation(lokacija.x + pozivalac.getWidth() - velicina.width, lokacija.y);
        } else {
            dialog.setLocationRelativeTo(null);
        }
        // The dialog is application-modal, so this call returns only after the dialog is disposed.
        dialog.setVisible(true);
    }

    /** Prozor sa panelom na sredini ekrana. */
    public void prikazSredinaDialog(Component panel, String naslov) {
        napraviDialog(null, panel, naslov);
        Dimension ekran = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension velicina = dialog.getSize();
        // Centered on the screen, e.g. a 400-wide dialog on a 1920-wide screen gets x = 760.
        dialog.setLocation((ekran.width - velicina.width) / 2, (ekran.height - velicina.height) / 2);
        dialog.setVisible(true);
    }

    /** Zatvara prozor sifarnika. */
    public void skloniPrikazSifarnik() {
        // Disposes only the most recently opened dialog.
        if (dialog != null) {
            dialog.dispose();
        }
    }

    private void napraviDialog(Component pozivalac, Component panel, String naslov) {
        Window vlasnik = pozivalac == null ? null : SwingUtilities.getWindowAncestor(pozivalac);
        dialog = new JDialog(vlasnik, naslov, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        dialog.pack();
    }
}
