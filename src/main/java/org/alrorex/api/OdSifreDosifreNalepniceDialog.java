/*
 * Collects a start code, an end code and a column separator for the caller, which reads the
 * getters once the dialog has closed. The window is modal or not as the caller chooses.
 * initComponents builds three label–field rows through dodajRed. Each button sets potvrda and then
 * disposes the window. Closing with the window's own close button never touches potvrda, so that
 * path also counts as not confirmed.
 */
package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Izbor opsega sifara za nalepnice i fajl cena: pocetna i krajnja sifra i razdvajac kolona u
 * fajlu (podrazumevano ";"). Posle zatvaranja getPotvrda vraca 1 ako je korisnik potvrdio izbor,
 * inace 0.
 */
public class OdSifreDosifreNalepniceDialog extends JDialog {

    private JTextField pocSifra;
    private JTextField krajSifra;
    private JTextField delimiter;
    /**
     * Stays 0 unless U redu is pressed.
     */
    private int potvrda = 0;

    public OdSifreDosifreNalepniceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        // Disposing on close makes a modal setVisible(true) return to the caller even when the
        // user just closes the window.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Od šifre do šifre");
        pocSifra = new JTextField(15);
        krajSifra = new JTextField(15);
        // Pre-filled with ";" so the usual separator needs no typing.
        delimiter = new JTextField(";", 3);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        dodajRed(panel, 0, "Početna šifra:", pocSifra);
        dodajRed(panel, 1, "Krajnja šifra:", krajSifra);
        dodajRed(panel, 2, "Delimiter:", delimiter);

        JButton uredu = new JButton("U redu");
        uredu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                potvrda = 1;
                dispose();
            }
        });
        JButton odustani = new JButton("Odustani");
        odustani.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                potvrda = 0;
                dispose();
            }
        });
        JPanel dugmad = new JPanel();
        dugmad.add(uredu);
        dugmad.add(odustani);
        // Enter in any field acts as U redu and confirms the current values.
        getRootPane().setDefaultButton(uredu);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(dugmad, BorderLayout.SOUTH);
        // Must come after all components are added, because pack sizes the dialog from their
        // preferred sizes.
        pack();
    }

    /**
     * Puts the label in column 0, anchored left, and the field in column 1, stretched with weightx
     * 1 so extra width goes to the fields. One GridBagConstraints object can be reused because
     * GridBagLayout copies the constraints on add.
     */
    private static void dodajRed(JPanel panel, int red, String naziv, java.awt.Component polje) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridy = red;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(naziv), gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        panel.add(polje, gbc);
    }

    public String getPocSifra() {
        // Trimmed, so stray spaces around the code are dropped; a blank field yields "".
        return pocSifra.getText().trim();
    }

    public String getKrajSifra() {
        return krajSifra.getText().trim();
    }

    /** Razdvajac kolona u fajlu, onako kako je unet. */
    public String getDelimiter() {
        // Left untrimmed, so a separator made of whitespace is kept.
        return delimiter.getText();
    }

    /** 1 ako je izbor potvrdjen, inace 0. */
    public int getPotvrda() {
        return potvrda;
    }
}
