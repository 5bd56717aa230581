/*
 * Shows a dialog that lists the parallel ports RXTX finds and lets the user confirm one or cancel.
 * The constructor builds the form but does not show it. The caller makes it visible, and once the
 * dialog is disposed by a button or the close box, it reads getPotvrda and then getNazivPorta.
 */
package org.alrorex.api;

import gnu.io.CommPortIdentifier;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Izbor paralelnog (LPT) porta matricnog stampaca kada ih ima vise. Portovi se citaju kroz
 * RXTX (CommPortIdentifier). Posle zatvaranja getNazivPorta vraca izabran port, a getPotvrda 1
 * ako je izbor potvrdjen, inace 0.
 */
public class LptPortDialog extends JDialog {

    /**
     * Holds only the names of ports whose type is PORT_PARALLEL; serial and other port types are
     * skipped.
     */
    private JComboBox<String> portovi;
    /**
     * Stays 0 unless "U redu" is pressed, so closing the window through its close box counts as a
     * cancel.
     */
    private int potvrda = 0;

    public LptPortDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Izbor porta za štampu");
        portovi = new JComboBox<String>();
        Enumeration ports = CommPortIdentifier.getPortIdentifiers();
        while (ports.hasMoreElements()) {
            CommPortIdentifier port = (CommPortIdentifier) ports.nextElement();
            if (port.getPortType() == CommPortIdentifier.PORT_PARALLEL) {
                // The first name added becomes the selected item, so if the user changes nothing,
                // getNazivPorta returns the first parallel port; with no parallel ports the combo
                // stays empty.
                portovi.addItem(port.getName());
            }
        }

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("Port:"), BorderLayout.WEST);
        panel.add(portovi, BorderLayout.CENTER);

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
        // Pressing Enter in the dialog acts as "U redu" and confirms the selected port.
        getRootPane().setDefaultButton(uredu);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(dugmad, BorderLayout.SOUTH);
        pack();
    }

    /** Izabran port, npr. /dev/lp0. */
    public String getNazivPorta() {
        // Returns null when no parallel port was found, because the combo then has no selected
        // item.
        return (String) portovi.getSelectedItem();
    }

    /** 1 ako je izbor potvrdjen, inace 0. */
    public int getPotvrda() {
        return potvrda;
    }
}
