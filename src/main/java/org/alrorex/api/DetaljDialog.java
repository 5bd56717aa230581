/*
 * Builds and shows a detail window inside the constructor: a label and read-only text field per
 * caption, the fields filled from the first row of a one-parameter query, then sizing, centering
 * and display. initComponents must precede napuni, which writes into the fields it creates. A
 * SQLException is only logged, and the window still opens.
 */
package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Zajednicki prozor detalja (ArtikalDetalj, PartnerDetalj, VoziloDetalj): nemodalni prozor bez
 * roditelja sa po jednim poljem samo za citanje za svaku kolonu upita i dugmetom Zatvori.
 *
 * Upit ima jedan parametar (kljuc iz reda tabele) i vraca kolone redom kao nazivi; ako nadje red,
 * naslov postaje naslov + ": " + tekst polja poljeNaslova. Za id null prozor ostaje prazan.
 */
abstract class DetaljDialog extends JDialog {

    /**
     * polja[i] shows query column i + 1, so the query needs at least as many columns as there are
     * captions.
     */
    private final JTextField[] polja;

    DetaljDialog(String naslov, String[] nazivi, String upit, Integer id, int poljeNaslova) {
        // A null Dialog owner leaves the window without a parent, and false makes it non-modal, so
        // setVisible returns at once and the caller keeps running.
        super((Dialog) null, naslov, false);
        polja = new JTextField[nazivi.length];
        initComponents(nazivi);
        napuni(upit, id, naslov, poljeNaslova);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents(String[] nazivi) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        // The one constraints object is reused for every cell, so fill and weightx are set again
        // each time: captions sit in column 0 without stretching, fields in column 1 take the
        // extra width.
        for (int i = 0; i < nazivi.length; i++) {
            gbc.gridy = i;
            gbc.gridx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0;
            panel.add(new JLabel(nazivi[i] + ":"), gbc);
            polja[i] = new JTextField(30);
            polja[i].setEditable(false);
            gbc.gridx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1;
            panel.add(polja[i], gbc);
        }
        JButton zatvori = new JButton("Zatvori");
        zatvori.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel dugmad = new JPanel();
        dugmad.add(zatvori);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(dugmad, BorderLayout.SOUTH);
    }

    private void napuni(String upit, Integer id, String naslov, int poljeNaslova) {
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            try {
                // With Types.INTEGER a null id is sent as SQL NULL; = NULL matches no row, so the
                // fields stay empty.
                stmt.setObject(1, id, Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    for (int i = 0; i < polja.length; i++) {
                        String vrednost = rset.getString(i + 1);
                        polja[i].setText(vrednost == null ? "" : vrednost);
                    }
                    // poljeNaslova indexes polja and must lie in 0 to nazivi.length - 1;
                    // ArtikalDetalj passes 2, so its title ends with the text of the third field.
                    setTitle(naslov + ": " + polja[poljeNaslova].getText());
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            // logger nosi ime konkretne klase (ArtikalDetalj, PartnerDetalj, VoziloDetalj)
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }
}
