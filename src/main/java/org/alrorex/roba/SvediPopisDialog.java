/*
 * Shows two masked date fields, both prefilled with the date passed in, plus Potvrdi and Poništi.
 * Potvrdi copies the text of both fields as typed, sets potvrda to 1 and disposes the dialog.
 * Poništi or closing the window leaves potvrda at 0. The caller reads the result through the
 * getters once the modal dialog returns.
 */
package org.alrorex.roba;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.KontrolaDatuma;

/**
 * Dialog za izbor perioda (pocetni i krajnji datum, tekst dd.MM.yy) za svodjenje popisa na datum
 * popisa. Oba datuma pocinju od datuma popisa; pozivalac cita getPotvrda, getPocetniDatum i
 * getKrajnjiDatum posle zatvaranja modalnog dijaloga.
 */
public class SvediPopisDialog extends javax.swing.JDialog {

    /**
     * Both dates are null until Potvrdi is pressed; after that they hold the field text as typed.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /** 1 kad je korisnik potvrdio izbor, 0 kad je odustao ili zatvorio prozor. */
    private int potvrda = 0;

    /**
     * datumPopisa should already have the dd.MM.yy shape of the ##.##.## mask, because it is
     * written straight into both fields.
     */
    public SvediPopisDialog(java.awt.Frame parent, boolean modal, String datumPopisa) {
        super(parent, modal);
        initComponents();
        setTitle("Svođenje popisa");

        // Each field gets its own formatter from napraviMasku, because a Swing formatter is
        // installed on one field at a time.
        datumod.setFormatterFactory(new DefaultFormatterFactory(napraviMasku()));
        datumdo.setFormatterFactory(new DefaultFormatterFactory(napraviMasku()));
        // The masks are installed before the text is set, so the starting date is written into the
        // masked fields.
        datumod.setText(datumPopisa);
        datumdo.setText(datumPopisa);
        // Verifiers are added last, after the starting text, and each field gets its own instance.
        datumod.setInputVerifier(new KontrolaDatuma());
        datumdo.setInputVerifier(new KontrolaDatuma());
    }

    private MaskFormatter napraviMasku() {
        // Stays null if the pattern is rejected; the error is only logged, and null is returned.
        MaskFormatter mf = null;
        try {
            mf = new MaskFormatter("##.##.##");
            // Unfilled positions show as _, and overwrite mode lets typing replace digits in place
            // instead of shifting them.
            mf.setPlaceholderCharacter('_');
            mf.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(SvediPopisDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return mf;
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        datumod = new javax.swing.JFormattedTextField();
        datumdo = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // Closing the window counts as cancel: potvrda stays 0.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Početni datum");
        jLabel2.setText("Krajnji datum");

        datumod.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        datumdo.setHorizontalAlignment(javax.swing.JTextField.CENTER);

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

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(datumod, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(datumdo, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addGap(18, 18, 18)
                        .addComponent(jButton2)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(datumod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(datumdo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Both texts are copied as they are, without being parsed or compared with each other.
        pocetniDatum = datumod.getText();
        krajnjiDatum = datumdo.getText();
        potvrda = 1;
        dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Only potvrda is reset; dates from an earlier confirm remain readable, so callers check
        // getPotvrda first.
        potvrda = 0;
        dispose();
    }

    /**
     * Null when the dialog was never confirmed.
     */
    public String getPocetniDatum() {
        return pocetniDatum;
    }

    public String getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public int getPotvrda() {
        return potvrda;
    }

    private javax.swing.JFormattedTextField datumdo;
    private javax.swing.JFormattedTextField datumod;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
}
