/*
 * Shows a label, one combo and the Potvrdi and Poništi buttons. A subclass calls napuni with a
 * query that takes a single integer parameter; napuni fills the combo text and a parallel list of
 * ids in the same order. Potvrdi turns the selected combo index into an id through that list,
 * stores the id and the shown text, sets potvrda to 1 and disposes the dialog. Poništi and closing
 * the window leave potvrda at 0.
 */
package org.alrorex.roba;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.alrorex.api.Konekcija;
import org.openswing.swing.client.OptionPane;

/**
 * Zajednicki dialog za izbor jedne stavke iz combo-a ("sifra [naziv]") sa dugmadima Potvrdi i
 * Poništi; izvedena klasa puni listu metodom napuni. Pozivalac posle zatvaranja modalnog dijaloga
 * cita getPotvrda i izbor; izbor vazi samo kad je getPotvrda() 1.
 */
public abstract class IzborIzListeDialog extends javax.swing.JDialog {

    /**
     * Ids in the same order as the combo items, so a combo index is also an index into this list;
     * napuni refills both together to keep them aligned.
     */
    private ArrayList<Integer> idStavka = new ArrayList<Integer>();
    private final String porukaPrazno;
    /**
     * Confirmed id and shown text; both stay null until Potvrdi succeeds, and a later napuni does
     * not reset them.
     */
    private Integer izabranId;
    private String nazivIzbora;
    /** 1 kad je korisnik potvrdio izbor, 0 kad je odustao ili zatvorio prozor. */
    private int potvrda = 0;

    /**
     * naslov, oznaka: tekstovi prozora; porukaPrazno se pokazuje na Potvrdi kad je lista prazna.
     */
    protected IzborIzListeDialog(java.awt.Frame parent, boolean modal, String naslov, String oznaka,
            String porukaPrazno) {
        super(parent, modal);
        this.porukaPrazno = porukaPrazno;
        // The combo exists only after this call, so a subclass can call napuni only once the super
        // constructor has returned, as FinansijskaRazlikaDialog does.
        initComponents(oznaka);
        setTitle(naslov);
    }

    private void initComponents(String oznaka) {

        izbor = new javax.swing.JComboBox<String>();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();

        // Closing the window disposes it without touching potvrda, so it reads the same as
        // Poništi: 0.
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

        jLabel2.setText(oznaka);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(izbor, 0, 247, Short.MAX_VALUE)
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
                .addComponent(izbor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
        // An empty model means napuni found no rows or its query failed; the dialog stays open, so
        // the caller never gets potvrda 1 without an id.
        if (izbor.getModel().getSize() == 0) {
            OptionPane.showMessageDialog(this, porukaPrazno, "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        } else {
            // The selected combo index picks the id at the same position; with ids [12, 15] and
            // the second item selected, izabranId becomes 15.
            izabranId = idStavka.get(izbor.getSelectedIndex());
            nazivIzbora = izbor.getSelectedItem().toString();
            potvrda = 1;
            dispose();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Reset to 0 even after an earlier confirm, but izabranId and nazivIzbora keep their old
        // values, so callers check getPotvrda first.
        potvrda = 0;
        dispose();
    }

    /**
     * Puni listu iz upita sa jednim celobrojnim parametrom; kolonaId je id stavke, a stavka se
     * prikazuje kao "kolonaSifra [naziv]".
     */
    protected void napuni(String upit, int parametar, String kolonaId, String kolonaSifra) {
        // Both lists are cleared first, so calling napuni again replaces the items instead of
        // appending to them.
        idStavka.clear();
        izbor.removeAllItems();
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            // The query needs one ? placeholder, bound here as an int.
            stmt.setInt(1, parametar);
            ResultSet rest = stmt.executeQuery();
            while (rest.next()) {
                idStavka.add(rest.getInt(kolonaId));
                // The code comes from kolonaSifra and the name from a column literally called
                // naziv, so every query must return naziv; with code 7 and naziv Nivelacija the
                // item reads "7 [Nivelacija]".
                izbor.addItem(rest.getInt(kolonaSifra) + " [" + rest.getString("naziv") + "]");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            // An SQL error is only logged; items read before it stay in the combo.
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Id izabrane stavke; null dok izbor nije potvrdjen. */
    protected Integer getIzabranId() {
        return izabranId;
    }

    /** Izabrana stavka kako je prikazana, "sifra [naziv]". */
    protected String getNazivIzbora() {
        return nazivIzbora;
    }

    public int getPotvrda() {
        return potvrda;
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JComboBox<String> izbor;
}
