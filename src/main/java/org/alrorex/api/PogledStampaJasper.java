package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Pogled na pripremljen izvestaj: JRViewer u posebnom prozoru, odakle se izvestaj stampa ili
 * snima. Prozor zauzima veci deo ekrana i zatvaranjem se unistava. Prima oba JasperReports
 * viewer-a (net.sf.jasperreports.view.JRViewer i net.sf.jasperreports.swing.JRViewer), koji su
 * oba JPanel.
 */
public class PogledStampaJasper {

    /**
     * Overwritten on each call, so only the latest window is referenced.
     */
    private JFrame prozor;

    public PogledStampaJasper() {
    }

    /** Prikazuje viewer u prozoru sa datim naslovom. */
    public void pogledStampa(final JPanel viewer, final String naslov) {
        // Swing components are built on the event thread. When called from that thread, the window
        // is visible before this method returns.
        if (SwingUtilities.isEventDispatchThread()) {
            prikazi(viewer, naslov);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    prikazi(viewer, naslov);
                }
            });
        }
    }

    private void prikazi(JPanel viewer, String naslov) {
        prozor = new JFrame(naslov);
        prozor.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        prozor.getContentPane().setLayout(new BorderLayout());
        prozor.getContentPane().add(viewer, BorderLayout.CENTER);
        Dimension ekran = Toolkit.getDefaultToolkit().getScreenSize();
        // Four fifths of the screen in each direction, e.g. 1920x1080 gives 1536x864. Integer
        // division drops the fractions.
        prozor.setSize(ekran.width * 4 / 5, ekran.height * 4 / 5);
        prozor.setLocationRelativeTo(null);
        prozor.setVisible(true);
    }
}
