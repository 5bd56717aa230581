/*
 * Collects the options for printing an inventory list on a dot-matrix printer: a code range, a
 * sort order and a page layout. The constructor only builds the form. The caller shows it, and
 * after the dialog is disposed by a button or the close box, checks getPotvrda before reading the
 * other getters, which read fields that still exist after disposal.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Izbor opsega sifara za stampu popisne liste na matricnom stampacu: pocetna i krajnja sifra,
 * nacin slaganja (0 po sifri, 1 po adresi) i izgled (0 uzi, 80 kolona; 1 siri, 136 kolona sa
 * adresom). Posle zatvaranja getPotvrda vraca 1 ako je korisnik potvrdio izbor, inace 0.
 */
public class OdSifreDosifreDialog extends JDialog {

    /**
     * getNacinSlaganja returns the index of each entry, so reordering this array changes the
     * meaning of 0 and 1.
     */
    private static final String[] SLAGANJE = {"šifri", "adresi"};
    /**
     * The same rule as SLAGANJE applies: index 0 is the narrow layout and 1 the wide one, as
     * returned by getIzgled.
     */
    private static final String[] IZGLED = {"uži (80 kolona)", "širi (136 kolona, sa adresom)"};

    private JTextField pocSifra;
    private JTextField krajSifra;
    private JComboBox<String> slaganje;
    private JComboBox<String> izgled;
    /**
     * Stays 0 unless "U redu" is pressed, so closing the window counts as a cancel.
     */
    private int potvrda = 0;

    public OdSifreDosifreDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Štampa od šifre do šifre");
        // The value 15 sets only the preferred width in columns; it does not limit how many
        // characters can be typed.
        pocSifra = new JTextField(15);
        krajSifra = new JTextField(15);
        // A combo built from an array starts with its first item selected, so the defaults are
        // sorting by code and the narrow layout.
        slaganje = new JComboBox<String>(SLAGANJE);
        izgled = new JComboBox<String>(IZGLED);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        dodajRed(panel, 0, "Početna šifra:", pocSifra);
        dodajRed(panel, 1, "Krajnja šifra:", krajSifra);
        dodajRed(panel, 2, "Složeno po:", slaganje);
        dodajRed(panel, 3, "Izgled:", izgled);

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
        getRootPane().setDefaultButton(uredu);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(dugmad, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Places a label in column 0 and the field in column 1 of the given row. Only the field
     * stretches horizontally, with weightx 1, so any extra width goes to the fields.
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
        // Returns the text trimmed, so " 100 " becomes "100"; an empty field gives an empty
        // string.
        return pocSifra.getText().trim();
    }

    public String getKrajSifra() {
        return krajSifra.getText().trim();
    }

    /** 0 slozeno po sifri, 1 po adresi. */
    public int getNacinSlaganja() {
        return slaganje.getSelectedIndex();
    }

    public String getImeSlaganja() {
        return (String) slaganje.getSelectedItem();
    }

    /** 0 uzi izgled (80 kolona), 1 siri (136 kolona, sa adresom). */
    public int getIzgled() {
        return izgled.getSelectedIndex();
    }

    public String getImeIzgleda() {
        return (String) izgled.getSelectedItem();
    }

    /** 1 ako je izbor potvrdjen, inace 0. */
    public int getPotvrda() {
        return potvrda;
    }
}
