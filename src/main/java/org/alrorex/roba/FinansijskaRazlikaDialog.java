package org.alrorex.roba;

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
 * Dialog za izbor vrste dokumenta (nivelacija, tip_dokumenta 6) naloga finansijske razlike;
 * pozivalac posle zatvaranja modalnog dijaloga cita getPotvrda, getVd i getNazivVd.
 */
public class FinansijskaRazlikaDialog extends javax.swing.JDialog {

    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private int izabranaVrstaDokumenta;
    private String nazivVd;
    /** 1 kad je korisnik potvrdio izbor, 0 kad je odustao ili zatvorio prozor. */
    private int potvrda = 0;

    public FinansijskaRazlikaDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setTitle("Formiranje finansijske razlike");
        napuniVrstuDokumenta();
    }

    private void initComponents() {

        vrstadokumenta = new javax.swing.JComboBox<String>();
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

        jLabel2.setText("Vrsta dokumenta finansijske razlike");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(vrstadokumenta, 0, 247, Short.MAX_VALUE)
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
                .addComponent(vrstadokumenta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
        if (vrstadokumenta.getModel().getSize() == 0) {
            OptionPane.showMessageDialog(this, "Nemate otvorenu vrstu dokumenta\nza finansijsku razliku\n\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        } else {
            izabranaVrstaDokumenta = idVrstaDokumenta.get(vrstadokumenta.getSelectedIndex());
            nazivVd = vrstadokumenta.getSelectedItem().toString();
            potvrda = 1;
            SwingUtilities.windowForComponent(this).dispose();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        potvrda = 0;
        SwingUtilities.windowForComponent(this).dispose();
    }

    /** Vrste dokumenata nivelacije (tip_dokumenta 6), po id. */
    public void napuniVrstuDokumenta() {
        idVrstaDokumenta.clear();
        vrstadokumenta.removeAllItems();
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.tip_dokumenta = ? "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            stmt.setInt(1, 6);
            ResultSet rest = stmt.executeQuery();
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                vrstadokumenta.addItem(rest.getInt("vrstadokumenta_id") + " [" + rest.getString("naziv") + "]");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(FinansijskaRazlikaDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public int getVd() {
        return izabranaVrstaDokumenta;
    }

    public String getNazivVd() {
        return nazivVd;
    }

    public int getPotvrda() {
        return potvrda;
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JComboBox<String> vrstadokumenta;
}
