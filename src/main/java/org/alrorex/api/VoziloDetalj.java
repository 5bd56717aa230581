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
 * Detalj vozila: podaci iz artikli_vozilo (sa artiklom i partnerom vlasnikom) za vozilo ciji
 * kljuc (artikli_id vozila) drzi red tabele.
 *
 * Otvara se samim konstruktorom: new VoziloDetalj(id) prikazuje nemodalni prozor. IzvestajiTabela
 * ga otvara po imenu "api.VoziloDetalj" iz klasaDetalj:
 * Class.forName("org.alrorex.api.VoziloDetalj").getConstructor(Integer.class).newInstance(id).
 */
public class VoziloDetalj extends JDialog {

    private static final String[] NAZIVI = {"Id", "Šifra", "Naziv", "Broj šasije", "Broj motora", "Marka", "Tip", "Godina proizvodnje", 
        "Registarski broj", "Početak garancije", "Kraj garancije", "Partner"};

    private final JTextField[] polja = new JTextField[NAZIVI.length];

    public VoziloDetalj(Integer artikliId) {
        super((Dialog) null, "Detalj vozila", false);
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
        String upit = "SELECT artikli_vozilo.artikli_id, artikli.sifra, artikli.naziv, artikli_vozilo.broj_sasije, "
                + "artikli_vozilo.broj_motora, artikli_vozilo.marka, artikli_vozilo.tip, "
                + "artikli_vozilo.godina_proizvodnje, artikli_vozilo.reg_broj, "
                + "to_char(artikli_vozilo.poc_garancije, 'DD.MM.YYYY'), "
                + "to_char(artikli_vozilo.kraj_garancije, 'DD.MM.YYYY'), partneri.kratak_naziv "
                + "FROM artikli_vozilo "
                + "LEFT JOIN artikli ON artikli.artikli_id = artikli_vozilo.artikli_id "
                + "LEFT JOIN partneri ON partneri.partneri_id = artikli_vozilo.partneri_id "
                + "WHERE artikli_vozilo.artikli_id = ?";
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
                    setTitle("Detalj vozila: " + polja[3].getText());
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(VoziloDetalj.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
