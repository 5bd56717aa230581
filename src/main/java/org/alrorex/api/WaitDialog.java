package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Dialog;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Poruka "sacekajte" dok traje duzi posao: nemodalni prozor sa tekstom (setPoruka) i trakom
 * napretka, koji showDialog prikazuje, a hideDialog sklanja. Moze se pozivati iz bilo koje niti.
 */
public class WaitDialog {

    /**
     * One dialog is shared by all callers. It is created on first show, reused afterwards, and
     * touched only inside uNiti.
     */
    private static JDialog dialog = null;
    /**
     * The label exists before the dialog, so setPoruka works before showDialog, and its text
     * carries over to the next show.
     */
    private static final JLabel labela = new JLabel("Sačekajte...", SwingConstants.CENTER);

    private WaitDialog() {
    }

    /** Tekst poruke. */
    public static void setPoruka(final String poruka) {
        uNiti(new Runnable() {
            @Override
            public void run() {
                labela.setText(poruka);
                if (dialog != null) {
                    dialog.pack();
                }
            }
        });
    }

    public static void showDialog() {
        uNiti(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    // A null owner leaves the dialog free-standing. DO_NOTHING_ON_CLOSE means only
                    // hideDialog removes it.
                    dialog = new JDialog((Dialog) null, "Sačekajte", false);
                    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                    JPanel panel = new JPanel(new BorderLayout(10, 10));
                    panel.setBorder(BorderFactory.createEmptyBorder(15, 25, 15, 25));
                    JProgressBar traka = new JProgressBar();
                    traka.setIndeterminate(true);
                    panel.add(labela, BorderLayout.CENTER);
                    panel.add(traka, BorderLayout.SOUTH);
                    dialog.getContentPane().add(panel);
                }
                dialog.pack();
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
                // iz niti dogadjaja prozor se odmah iscrtava, jer posao koji sledi drzi tu nit
                dialog.getRootPane().paintImmediately(dialog.getRootPane().getBounds());
            }
        });
    }

    public static void hideDialog() {
        uNiti(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    // The dialog is hidden, not disposed, so the next showDialog reuses it as
                    // built.
                    dialog.setVisible(false);
                }
            }
        });
    }

    /** Posao nad prozorom ide u nit dogadjaja. */
    private static void uNiti(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            // Calls from other threads are queued and return before the window changes.
            // invokeLater keeps their order, so show then hide ends hidden.
            SwingUtilities.invokeLater(r);
        }
    }
}
