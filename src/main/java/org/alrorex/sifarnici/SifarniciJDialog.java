package org.alrorex.sifarnici;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JSplitPane;

/**
 * Dijalog sifarnika sa levim i desnim delom. Levo ide pretraga (npr. TraziSifarnikIzvestaji), a
 * desno dodatni panel; kada desno nema nista ili je to isti panel kao levo, pretraga zauzima ceo
 * dijalog.
 */
public class SifarniciJDialog extends JDialog {

    /**
     * One split pane is reused on every rasporedi call, so its divider position carries over.
     */
    private final JSplitPane podela = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private Component levo;
    private Component desno;

    public SifarniciJDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
    }

    /** Postavlja levi deo dijaloga. */
    public void setLevo(Component levo) {
        this.levo = levo;
        rasporedi();
    }

    /** Postavlja desni deo dijaloga; null ga uklanja. */
    public void setDesno(Component desno) {
        this.desno = desno;
        rasporedi();
    }

    private void rasporedi() {
        // This removes the previous layout first, so the old split or component is not left beside
        // the new one.
        getContentPane().removeAll();
        // One component cannot be both halves of the split, so the same panel on both sides is
        // shown alone.
        if (levo != null && desno != null && desno != levo) {
            podela.setLeftComponent(levo);
            podela.setRightComponent(desno);
            getContentPane().add(podela, BorderLayout.CENTER);
        } else if (levo != null) {
            getContentPane().add(levo, BorderLayout.CENTER);
        } else if (desno != null) {
            getContentPane().add(desno, BorderLayout.CENTER);
        }
        // This is needed because the children change while the dialog may already be visible.
        getContentPane().validate();
        getContentPane().repaint();
    }
}
