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
 * Detalj artikla: podaci iz artikli (sa proizvodjacem, tarifom i vrstom robe) za artikal ciji
 * kljuc (artikli_id) drzi red tabele.
 *
 * Otvara se samim konstruktorom: new ArtikalDetalj(id) prikazuje nemodalni prozor. IzvestajiTabela
 * ga otvara po imenu "api.ArtikalDetalj" iz klasaDetalj:
 * Class.forName("org.alrorex.api.ArtikalDetalj").getConstructor(Integer.class).newInstance(id).
 */
public class ArtikalDetalj extends JDialog {

    private static final String[] NAZIVI = {"Id", "Šifra", "Naziv", "Jedinica mere", "Vrsta robe",
        "Proizvođač", "Stopa PDV", "Težina", "Zapremina", "Paleta sadrži"};

    private final JTextField[] polja = new JTextField[NAZIVI.length];

    public ArtikalDetalj(Integer artikliId) {
        super((Dialog) null, "Detalj artikla", false);
        initComponents();
        napuni(artikliId);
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

    private void napuni(Integer artikliId) {
        String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1, "
                + "vrsta_robe.opis, artikli_proizvodjaci.naziv, tarife.tarifestopa, "
                + "artikli.tezina, artikli.zapremina, artikli.paleta_sadrzi "
                + "FROM artikli "
                + "LEFT JOIN vrsta_robe ON vrsta_robe.vrsta = artikli.vrsta "
                + "LEFT JOIN artikli_proizvodjaci ON artikli_proizvodjaci.proizvodjaci_id = artikli.proizvodjaci_id "
                + "LEFT JOIN tarife ON tarife.tarife_id = artikli.tarife_id "
                + "WHERE artikli.artikli_id = ?";
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            try {
                stmt.setObject(1, artikliId, Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    for (int i = 0; i < polja.length; i++) {
                        String vrednost = rset.getString(i + 1);
                        polja[i].setText(vrednost == null ? "" : vrednost);
                    }
                    setTitle("Detalj artikla: " + polja[2].getText());
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(ArtikalDetalj.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
