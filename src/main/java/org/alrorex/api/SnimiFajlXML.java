package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Izbor XML fajla za snimanje.
 * Ekran uzima izbor fajla (getIzbor), otvara ga sa showSaveDialog i u izabrani fajl sam upisuje
 * sadrzaj; izbor nudi samo fajlove .xml.
 */
public class SnimiFajlXML extends JDialog {

    /**
     * Turning off the all-files filter leaves the .xml filter as the only choice. It narrows the
     * listing to folders and .xml files, but a typed name gets no extension added.
     */
    private JFileChooser izbor;

    public SnimiFajlXML(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        izbor = new JFileChooser();
        izbor.setDialogType(JFileChooser.SAVE_DIALOG);
        izbor.setDialogTitle("XML fajl");
        izbor.setAcceptAllFileFilterUsed(false);
        izbor.setFileFilter(new FileNameExtensionFilter("XML fajl (*.xml)", "xml"));

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("XML fajl");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(izbor, BorderLayout.CENTER);
        pack();
    }

    /** Izbor fajla u koji se snima. */
    public JFileChooser getIzbor() {
        return izbor;
    }
}
