package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import javax.swing.JDialog;

/**
 * Prozor za sifarnik: pozivalac u njega stavlja panel sifarnika (setPanel), zadaje velicinu i
 * polozaj i prikazuje ga. Panel kroz povratni poziv javlja izbor, a pozivalac tada zatvara prozor.
 */
public class DialogSifarnik extends JDialog {

    public DialogSifarnik(Frame parent, boolean modal) {
        // With modal true, setVisible(true) blocks the caller until the window closes.
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
    }

    /** Sadrzaj prozora. */
    public void setPanel(Component panel) {
        // Clearing first means a second setPanel replaces the content instead of adding beside it.
        getContentPane().removeAll();
        getContentPane().add(panel, BorderLayout.CENTER);
    }
}
