package org.alrorex.roba.cenovnik;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.api.Konekcija;
import org.openswing.swing.client.OptionPane;

/**
 * Dialog za izbor objekta subjekta iz ciji cenovnik puni cenovnik izabranog objekta; pozivalac
 * posle zatvaranja modalnog dijaloga cita getPotvrda, getMpObjekt i getNazivMpObjekta.
 */
public class PuniCenovnikDialog extends javax.swing.JDialog {

    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private Integer subjekt;
    private Integer izabranObjekt;
    private String nazivObjekta;
    /** 1 kad je korisnik potvrdio izbor, 0 kad je odustao ili zatvorio prozor. */
    private int potvrda = 0;

    public PuniCenovnikDialog(java.awt.Frame parent, boolean modal, Integer subjekt) {
        super(parent, modal);
        this.subjekt = subjekt;
        initComponents();
        setTitle("Punjenje cenovnika iz drugog objekta");
        napuniObjekte();
    }

    private void initComponents() {

        objekt = new javax.swing.JComboBox<String>();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jButton1.setText("Potvrdi");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Poništi");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel2.setText("Objekt iz čijeg cenovnika se puni");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(objekt, 0, 247, Short.MAX_VALUE)
                    .addComponent(jLabel2)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(objekt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(45, 45, 45)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /** Potvrda izbora; sa praznom listom ostaje otvoren uz poruku. */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        if (objekt.getModel().getSize() == 0) {
            OptionPane.showMessageDialog(this, "Subjekt nema objekat\n\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        } else {
            izabranObjekt = idObjekt.get(objekt.getSelectedIndex());
            nazivObjekta = objekt.getSelectedItem().toString();
            potvrda = 1;
            SwingUtilities.windowForComponent(this).dispose();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        potvrda = 0;
        SwingUtilities.windowForComponent(this).dispose();
    }

    /** Objekti subjekta (preko profitnog centra), po sifri. */
    public void napuniObjekte() {
        idObjekt.clear();
        objekt.removeAllItems();
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = ? "
                + "ORDER BY objekti.objekti_sifra";
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            stmt.setInt(1, subjekt);
            ResultSet rest = stmt.executeQuery();
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                objekt.addItem(rest.getInt("objekti_sifra") + " [" + rest.getString("naziv") + "]");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(PuniCenovnikDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Integer getMpObjekt() {
        return izabranObjekt;
    }

    /** Sifra i naziv izabranog objekta, "sifra [naziv]". */
    public String getNazivMpObjekta() {
        return nazivObjekta;
    }

    public int getPotvrda() {
        return potvrda;
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JComboBox<String> objekt;
}
