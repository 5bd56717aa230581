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
 * Detalj partnera: podaci iz partneri (sa pravcem otpreme) za partnera ciji kljuc (partneri_id)
 * drzi red tabele.
 *
 * Otvara se samim konstruktorom: new PartnerDetalj(id) prikazuje nemodalni prozor. IzvestajiTabela
 * ga otvara po imenu "api.PartnerDetalj" iz klasaDetalj:
 * Class.forName("org.alrorex.api.PartnerDetalj").getConstructor(Integer.class).newInstance(id).
 * Za id null prozor ostaje prazan.
 */
public class PartnerDetalj extends JDialog {

    private static final String[] NAZIVI = {"Id", "Šifra", "Naziv", "Adresa", "Mesto", "PIB", "Vrsta", "Pravac otpreme"};

    private final JTextField[] polja = new JTextField[NAZIVI.length];

    public PartnerDetalj(Integer partneriId) {
        super((Dialog) null, "Detalj partnera", false);
        initComponents();
        napuni(partneriId);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < NAZIVI.length; i++) {
            gbc.gridy = i;
            gbc.gridx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0;
            panel.add(new JLabel(NAZIVI[i] + ":"), gbc);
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

    private void napuni(Integer partneriId) {
        String upit = "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.adresa, "
                + "partneri.mesto, partneri.pib, partneri.vrsta, pravci_otpreme.naziv "
                + "FROM partneri "
                + "LEFT JOIN pravci_otpreme ON pravci_otpreme.pravci_otpreme_id = partneri.pravci_otpreme_id "
                + "WHERE partneri.partneri_id = ?";
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            try {
                stmt.setObject(1, partneriId, Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    for (int i = 0; i < polja.length; i++) {
                        String vrednost = rset.getString(i + 1);
                        polja[i].setText(vrednost == null ? "" : vrednost);
                    }
                    setTitle("Detalj partnera: " + polja[2].getText());
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(PartnerDetalj.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
