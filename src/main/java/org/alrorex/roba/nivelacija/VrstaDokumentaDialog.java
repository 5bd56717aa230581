/*
 * Shows a modal picker of document types whose tip_dokumenta is 6, read from the database into a
 * combo box. The constructor builds the widgets and then loads the list. Confirm stores the chosen
 * id and label and sets the confirmation flag to 1. Cancel sets it to 0. Callers show the dialog
 * and then read getPotvrda, getVd and getNazivVd once it is closed. The static id list runs
 * parallel to the combo items, so the selected index picks the id.
 */
package org.alrorex.roba.nivelacija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.api.Konekcija;
import org.openswing.swing.client.OptionPane;

public final class  VrstaDokumentaDialog extends javax.swing.JDialog {

    /**
     * Static, so every instance shares it, and each load clears and refills it. Entry i is the id
     * of combo item i, so constructing a second dialog replaces the ids an earlier one relies on.
     */
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private int izabranaVrstaDokumenta;
    private String nazivVd;
    /**
     * Starts at 0 and becomes 1 only when Confirm succeeds. Cancel resets it to 0, and closing the
     * window leaves it unchanged.
     */
    private int potvrda = 0;         
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JComboBox vrstadokumenta;
    
    /**
     * initComponents must run first, because napuniVrstuDokumenta fills the combo box that it
     * creates.
     */
    public VrstaDokumentaDialog(java.awt.Frame parent, boolean modal) {
        
        super(parent, modal);               
        initComponents();
        setTitle("Formiranje računa iz porudzbine");        
        napuniVrstuDokumenta();
    
    }
        
    private void initComponents() {

        vrstadokumenta = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();

        // Closing the window only disposes it and does not touch potvrda, so a fresh dialog closed
        // this way reports 0.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jButton1.setText("Potvrdi");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Ponšti");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel2.setText("Vrsta dokumenta za prenos");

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

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
             
        // With no document types loaded, the message is shown and the dialog stays open with
        // nothing recorded.
        if (vrstadokumenta.getModel().getSize()==0) {

            OptionPane.showMessageDialog(this, "Nemate otvorenu vrstu dokumenta\nza nivelaciju\n koja ne menja cenu u cenovniku\n\n", "AisPmm (poruka)", javax.swing.JOptionPane.INFORMATION_MESSAGE);
       
        } else {

            // The combo index also indexes idVrstaDokumenta, because both were filled in the same
            // loop. The first addItem selects item 0, so a non-empty list has a valid index.
            izabranaVrstaDokumenta = idVrstaDokumenta.get(vrstadokumenta.getSelectedIndex());
            // The label has the form "id [name]", so getNazivVd returns this combined text and not
            // the bare name.
            nazivVd = vrstadokumenta.getSelectedItem().toString();
            potvrda =1;
            dispose();
        
        }  
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        
        potvrda=0;
        dispose();

    }

    public void napuniVrstuDokumenta(){

        // Both are cleared together so that positions stay aligned between the id list and the
        // combo items.
        idVrstaDokumenta.clear();
        vrstadokumenta.removeAllItems();
        // The ORDER BY makes the combo list ascending ids.
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta"+
                      " WHERE vrstadokumenta.tip_dokumenta = 6" +
                      " ORDER BY vrstadokumenta.vrstadokumenta_id";
      
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
          
            while (rest.next()){

                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Example: id 12 with name "Abc" gives the item "12 [Abc]". A null name would make
                // concat throw NullPointerException, which the SQLException catch does not handle.
                vrstadokumenta.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));

            }
        
        }catch (SQLException ex) {
        
            // On an SQL error the failure is only logged, and rows added before it remain listed.
            Logger.getLogger(VrstaDokumentaDialog.class.getName()).log(Level.SEVERE, null, ex);
        
        }
    }
    
    /**
     * @return the izabranaVrstaDokumenta
     */
    public int getVd() {
        // Returns 0 until a confirmation has happened, because the field is never set otherwise.
        return izabranaVrstaDokumenta;
    }

    /**
     * @return the potvrda
     */
    public int getPotvrda() {
        return potvrda;
    }

    public String getNazivVd() {
        // null until Confirm has been pressed.
        return nazivVd;
    }

}
