/*
 * Swing panel for preparing one day's data for sending. The user picks a subject, a date and a
 * status filter in an OpenSwing form, then handles three data sets: Artikli, Nabavka and Prodaja.
 * Each set can be previewed in its own tab, or saved to a text file with a matching .cek check
 * file. A final step packs all six files into one ZIP. Every button handler starts a new thread
 * that reads the form's current value object, so sifraVeza, subjektiId, kratakNaziv and
 * datumSlanja come from what is on screen at click time. The ZIP step looks for the six files
 * under the same generated names in the ZIP's target folder, so the three saves must be run first
 * for the same subject and date.
 */
package org.alrorex.roba.unodrop;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.alrorex.VOObjekti.unodrop.DnevnoSlanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.SnimiFajlTxt;
import org.alrorex.api.SnimiFajlZip;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.UpitTxtExporter;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

/**
 * Panel whose three text-area tabs start as placeholders and are replaced by report tables; the
 * fields below hold the header text, the key-handling flag and the shared connection used by the
 * handlers.
 */
public class DnevnoSlanjeFrame extends javax.swing.JPanel {

    /**
     * Locator that supplies rows to the subject combo; it is created and attached in jBint before
     * the combo is first shown.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Form controller built with a reference to this panel; jBint installs it on formDnevnoSlanje
     * so form events reach it.
     */
    DnevnoSlanjeZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * komunikacija sa bazom
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Last report table built by any of the three preview methods; each preview overwrites it, so
     * it refers only to the most recently filled tab.
     */
    IzvestajiTabela iztTabela;
    /**
     * Placeholder text shown in the first tab until napuniTabeluArtikli swaps the component; the
     * next two strings play the same role for tabs 1 and 2.
     */
    String praznostr1 = "Ovde \u0107e biti prikazani\nartikli za slanje\nizborom tabele 1\n"
            + "- - - - - - - - -\n";
    String praznostr2 = "Ovde \u0107e biti prikazana\nnabavka za slanje\nizborom tabele 2\n"
            + "- - - - - - - - -\n";
    String praznostr3 = "Ovde \u0107e biti prikazana\nprodaja za slanje\nizborom tabele 3\n"
            + "- - - - - - - - -\n";
    File artikliZip = null;
    File artikliZipCek = null;
    File nabavkaZip = null;
    File nabavkaZipCek = null;
    File prodajaZip = null;
    File prodajaZipCek = null;
    /**
     * Initial tab components; once setComponentAt swaps them out they are no longer displayed.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    /**
     * Two-line header text, rebuilt by each preview method just before it constructs the report
     * table.
     */
    private String zaglavlje;
    /**
     * Flag for the date field: 0 means the next key press triggers the caret-to-start replay in
     * datumSlanjaKeyPressed, and 1 means keys pass through; focus gain sets it back to 0.
     */
    private int prviPutDatum = 0;

    public DnevnoSlanjeFrame() {
        jBint();
    }

    /**
     * Sets up the status domain, the subject combo, the form controller and the three tabs, then
     * defers the initial form state to the event queue.
     */
    private void jBint() {
        // The pairs are added in code order 0, 1, 2. Elsewhere only the combo's selected index is
        // read and concatenated into the Artikli query, never the stored code, so reordering these
        // pairs changes the number that is sent.
        Domain statusSlanjaDomain = new Domain("STATUSSLANJA");
        statusSlanjaDomain.addDomainPair(new Integer(0), "0-Poslato");
        statusSlanjaDomain.addDomainPair(new Integer(1), "1-Nije poslato");
        statusSlanjaDomain.addDomainPair(new Integer(2), "2-Sve");
        // Must run before any getSubjektCombo call, because subjekt and every other control are
        // first created inside initComponents.
        initComponents();
        comboLocatorSub = new SubjektComboDataLocator();
        // Each addCombo2ParentLink copies the named column of the chosen lookup row into the
        // same-named attribute of the form's value object. sifraVeza and kratakNaziv arrive this
        // way and later feed the file names and report headers; subjektiId feeds the Nabavka and
        // Prodaja queries.
        getSubjektCombo().setComboDataLocator(comboLocatorSub);
        getSubjektCombo().setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // All lookup columns are hidden first, then only kratakNaziv, subjektiSifra and mesto are
        // made visible, each with its own preferred width.
        getSubjektCombo().setAllColumnVisible(false);
        getSubjektCombo().addCombo2ParentLink("subjektiId", "subjektiId");
        getSubjektCombo().addCombo2ParentLink("sifraVeza", "sifraVeza");
        getSubjektCombo().addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        getSubjektCombo().setVisibleColumn("kratakNaziv", true);
        getSubjektCombo().setPreferredWidthColumn("kratakNaziv", 120);
        getSubjektCombo().addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        getSubjektCombo().setVisibleColumn("subjektiSifra", true);
        getSubjektCombo().setPreferredWidthColumn("subjektiSifra", 40);
        getSubjektCombo().addCombo2ParentLink("mesto", "mesto");
        getSubjektCombo().setVisibleColumn("mesto", true);
        getSubjektCombo().setPreferredWidthColumn("mesto", 150);
        //
        // Create the controller.
        //
        zaglavljeController = new DnevnoSlanjeZaglavljeDetaljFrameController(this);
        getFormZaglavljePanel().setFormController(zaglavljeController);
        // This order fixes tab indices 0, 1 and 2, which the preview methods use to set titles and
        // swap components.
        jTabbedPane1.addTab("1.Artikli", tabela1);
        jTabbedPane1.addTab("2.Nabavka", tabela2);
        jTabbedPane1.addTab("3.Prodaja", tabela3);
        poslato.setDomain(statusSlanjaDomain);
        // Deferred so it runs after construction returns. The form goes into INSERT mode so its
        // fields are editable, the status combo starts on index 1, and the date field gets focus.
        // The first subject is pre-selected only when the locator returned at least one row.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                formDnevnoSlanje.setMode(Consts.INSERT);
                poslato.setSelectedIndex(1);
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
                datumSlanja.requestFocus();
            }
        });
    }

    /**
     * getter combo subjekta
     */
    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public Form getFormZaglavljePanel() {
        return formDnevnoSlanje;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        formDnevnoSlanje = new Form();
        subjekt = new ComboBoxVOControl();
        datumSlanja = new DateControl();
        poslato = new ComboBoxControl();
        labelControl1 = new LabelControl();
        jPanel1 = new JPanel();
        artikliPrikaz = new JButton();
        cenaKostanjaPrint1 = new JButton();
        jPanel2 = new JPanel();
        nabavkaPrikaz = new JButton();
        cenaKostanjaPrint5 = new JButton();
        jPanel3 = new JPanel();
        prodajaPrikaz = new JButton();
        cenaKostanjaPrint6 = new JButton();
        vreme = new LabelControl();
        jPanel4 = new JPanel();
        cenaKostanjaPrint7 = new JButton();
        jTabbedPane1 = new JTabbedPane();

        // Binds the form to DnevnoSlanjeZaglavljeVO; each control's attribute name below maps it
        // to a property of that class, which the handlers read back through
        // getVOModel().getValueObject().
        formDnevnoSlanje.setVOClassName("org.alrorex.VOObjekti.unodrop.DnevnoSlanjeZaglavljeVO");
        formDnevnoSlanje.setLayout(new GridBagLayout());

        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formDnevnoSlanje.add(subjekt, gridBagConstraints);

        datumSlanja.setAttributeName("datumSlanja");
        // Focus and key listeners route to datumSlanjaFocusGained, datumSlanjaKeyPressed and
        // datumSlanjaKeyReleased, which implement the first-key caret jump and Enter navigation.
        datumSlanja.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                datumSlanjaFocusGained(evt);
            }
        });
        datumSlanja.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                datumSlanjaKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                datumSlanjaKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        formDnevnoSlanje.add(datumSlanja, gridBagConstraints);

        poslato.setAttributeName("poslato");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(poslato, gridBagConstraints);

        labelControl1.setLabel("Artikli");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(labelControl1, gridBagConstraints);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Artikli"));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        artikliPrikaz.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // The digits 1 to 4 on the buttons match the numbered tab titles and the order of work:
        // preview or save 1, 2 and 3, then pack with 4.
        artikliPrikaz.setText("1");
        artikliPrikaz.setToolTipText("<html>Prikaz artikala<br>\nza kontrolu</html> ");
        artikliPrikaz.setAlignmentY(0.0F);
        artikliPrikaz.setFocusable(false);
        artikliPrikaz.setMargin(new Insets(0, 0, 0, 0));
        artikliPrikaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                artikliPrikazActionPerformed(evt);
            }
        });
        jPanel1.add(artikliPrikaz);

        cenaKostanjaPrint1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif"))); // NOI18N
        cenaKostanjaPrint1.setText("1");
        cenaKostanjaPrint1.setToolTipText("<html>Snimi artikle<br>\nu fajl za slanje<html> ");
        cenaKostanjaPrint1.setAlignmentY(0.0F);
        cenaKostanjaPrint1.setFocusable(false);
        cenaKostanjaPrint1.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint1ActionPerformed(evt);
            }
        });
        jPanel1.add(cenaKostanjaPrint1);

        jPanel2.setBorder(BorderFactory.createTitledBorder("Nabavka"));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        nabavkaPrikaz.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        nabavkaPrikaz.setText("2");
        nabavkaPrikaz.setToolTipText("<html>Prikaz  nabavke<br>\nza kontrolu</html> ");
        nabavkaPrikaz.setAlignmentY(0.0F);
        nabavkaPrikaz.setFocusable(false);
        nabavkaPrikaz.setMargin(new Insets(0, 0, 0, 0));
        nabavkaPrikaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nabavkaPrikazActionPerformed(evt);
            }
        });
        jPanel2.add(nabavkaPrikaz);

        cenaKostanjaPrint5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif"))); // NOI18N
        cenaKostanjaPrint5.setText("2");
        cenaKostanjaPrint5.setToolTipText("<html>Snimi nabavku<br>\nu fajl za slanje<html> ");
        cenaKostanjaPrint5.setAlignmentY(0.0F);
        cenaKostanjaPrint5.setFocusable(false);
        cenaKostanjaPrint5.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint5ActionPerformed(evt);
            }
        });
        jPanel2.add(cenaKostanjaPrint5);

        jPanel3.setBorder(BorderFactory.createTitledBorder("Prodaja"));
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        prodajaPrikaz.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        prodajaPrikaz.setText("3");
        prodajaPrikaz.setToolTipText("<html>Prikaz  prodaje<br>\nza kontrolu</html> ");
        prodajaPrikaz.setAlignmentY(0.0F);
        prodajaPrikaz.setFocusable(false);
        prodajaPrikaz.setMargin(new Insets(0, 0, 0, 0));
        prodajaPrikaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prodajaPrikazActionPerformed(evt);
            }
        });
        jPanel3.add(prodajaPrikaz);

        cenaKostanjaPrint6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif"))); // NOI18N
        cenaKostanjaPrint6.setText("3");
        cenaKostanjaPrint6.setToolTipText("<html>Snimi prodaju<br>\nu fajl za slanje<html> ");
        cenaKostanjaPrint6.setAlignmentY(0.0F);
        cenaKostanjaPrint6.setFocusable(false);
        cenaKostanjaPrint6.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint6ActionPerformed(evt);
            }
        });
        jPanel3.add(cenaKostanjaPrint6);

        vreme.setLabel("Vreme");

        jPanel4.setBorder(BorderFactory.createTitledBorder("Zip"));
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        cenaKostanjaPrint7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/icon-gz.gif"))); // NOI18N
        cenaKostanjaPrint7.setText("4");
        cenaKostanjaPrint7.setToolTipText("<html>Upakuj podatke<br>\nu ZIP fajl za slanje<html> ");
        cenaKostanjaPrint7.setAlignmentY(0.0F);
        cenaKostanjaPrint7.setFocusable(false);
        cenaKostanjaPrint7.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint7ActionPerformed(evt);
            }
        });
        jPanel4.add(cenaKostanjaPrint7);

        // Horizontally, the tabbed pane takes the full width and the row of form, four button
        // panels and time label sits above it at preferred sizes. Vertically, that row (with the
        // label offset 30 pixels down) sits over the stretching tabbed pane.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(formDnevnoSlanje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vreme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(formDnevnoSlanje, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel4, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                            .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 42, Short.MAX_VALUE)
                            .addComponent(jPanel2, 0, 0, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(vreme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the Artikli preview on a new thread so the event thread stays free while the query
     * runs. A progress handle and the status bar show activity, and an SQLException is logged
     * rather than shown to the user.
     */
    private void artikliPrikazActionPerformed(ActionEvent evt) {//GEN-FIRST:event_artikliPrikazActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    napuniTabeluArtikli();
                } catch (SQLException ex) {
                    Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Reached after the load returns or after its SQLException has been caught and
                // logged, and closes the progress indicator.
                p.finish();
            }
        };
        // A fresh thread per click, so the handler returns at once.
        Thread t = new Thread(run); // Create a new Thread
        t.start();
    }//GEN-LAST:event_artikliPrikazActionPerformed

    /**
     * Runs the Artikli text export on a new thread; the save dialog and the message dialogs inside
     * are opened from that thread.
     */
    private void cenaKostanjaPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cenaKostanjaPrint1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                snimiTxtFileArtikli();
            }
        };
        Thread t = new Thread(run); // Create a new Thread
        t.start();
    }//GEN-LAST:event_cenaKostanjaPrint1ActionPerformed

    /**
     * Same pattern as the Artikli preview, but fills tab 1 through napuniTabeluNabavka.
     */
    private void nabavkaPrikazActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nabavkaPrikazActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    napuniTabeluNabavka();
                } catch (SQLException ex) {
                    Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run); // Create a new Thread
        t.start();
    }//GEN-LAST:event_nabavkaPrikazActionPerformed

    /**
     * Starts snimiTxtFileNabavka on its own thread.
     */
    private void cenaKostanjaPrint5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cenaKostanjaPrint5ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                snimiTxtFileNabavka();
            }
        };
        Thread t = new Thread(run); // Create a new Thread
        t.start();
    }//GEN-LAST:event_cenaKostanjaPrint5ActionPerformed

    /**
     * Same pattern again, filling tab 2 through napuniTabeluProdaja.
     */
    private void prodajaPrikazActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prodajaPrikazActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    napuniTabeluProdaja();
                } catch (SQLException ex) {
                    Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run); // Create a new Thread
        t.start();
    }//GEN-LAST:event_prodajaPrikazActionPerformed

    /**
     * Starts snimiTxtFileProdaja on its own thread.
     */
    private void cenaKostanjaPrint6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cenaKostanjaPrint6ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                snimiTxtFileProdaja();
            }
        };
        Thread t = new Thread(run); // Create a new Thread
        t.start();
    }//GEN-LAST:event_cenaKostanjaPrint6ActionPerformed

    /**
     * Re-arms the first-key behaviour each time the date field is entered.
     */
    private void datumSlanjaFocusGained(FocusEvent evt) {//GEN-FIRST:event_datumSlanjaFocusGained
        prviPutDatum = 0;
    }//GEN-LAST:event_datumSlanjaFocusGained

    /**
     * On the first key after focus, Robot posts Home followed by the same key code, so the caret
     * jumps to the start of the field and the key is pressed again there. The flag is set before
     * this handler returns, and the synthetic events are dispatched afterwards on the event
     * thread. They therefore see 1 and do not trigger the replay again. If Robot cannot be
     * created, the AWTException is logged and the flag stays 0, so the next key tries again.
     */
    private void datumSlanjaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_datumSlanjaKeyPressed
        if (prviPutDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPutDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_datumSlanjaKeyPressed

    /**
     * Enter in the date field moves focus to the Artikli preview button, the first step after
     * choosing the date.
     */
    private void datumSlanjaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_datumSlanjaKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER) {
            artikliPrikaz.requestFocus();
        }
    }//GEN-LAST:event_datumSlanjaKeyReleased

    /**
     * Starts upakujFajlove on its own thread.
     */
    private void cenaKostanjaPrint7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cenaKostanjaPrint7ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                upakujFajlove();
            }
        };
        Thread t = new Thread(run); // Create a new Thread
        t.start();
    }//GEN-LAST:event_cenaKostanjaPrint7ActionPerformed

    /**
     * Tabela 1 artikli za slanje
     */
    public void napuniTabeluArtikli() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Artikli - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(0, "1.Artikli");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // With the default selection set in jBint, index 1, the query reads FROM
        // sifarnik_artikala_txt(1); choosing the third entry gives sifarnik_artikala_txt(2).
        int izbPoslato = poslato.getSelectedIndex();
        String query = "SELECT barkoda       as \"Bar kod\","
                + "sifra         as \"\u0160ifra\","
                + "naziv_artikla as \"Naziv artikla\","
                + "jmer_artikla  as \"Jmer\","
                + "jmer_tpak     as \"Jmt\","
                + "trans_pak     as \"Trans Pak\","
                + "tarifa        as \"Tarifa\""
                + " FROM sifarnik_artikala_txt(" + izbPoslato + ")"
                + " ORDER BY naziv_artikla";
        // zbir and razlika are sized to the seven columns the query selects, filled with false and
        // empty strings respectively, and passed to IzvestajiTabela.
        Boolean[] zbir = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Header text: "Artikli: " plus kratakNaziv on the first line, and "Datum: " plus the
        // date's string form on the second.
        zaglavlje = "Artikli: " + vo.getKratakNaziv() + "\nDatum: " + vo.getDatumSlanja();
        // pozicijaPkey and klasaDetalj are passed through to IzvestajiTabela as they are; this
        // method does not read them.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        // Only the Artikli preview supplies XSL and Jasper template paths; the other two previews
        // pass empty strings.
        String xslFile = "xsl/KarticaArtikal.xls";
        String jasperFile = "report/templates/roba/KarticaAmbalazeJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje, DnevnoSlanjeFrame.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        // Swaps the timer placeholder out of tab 0; the timer itself is stopped on the next line,
        // after the swap.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    //Tabela2 Nabavka
    public void napuniTabeluNabavka() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(1, "2.Nabavka");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // The subject id is inserted unquoted, and the date is inserted between single quotes
        // using the string form of vo.getDatumSlanja().
        String query = "SELECT godina            as \"God\","
                + "dobavljac         as \"Dobavlja\u010d\","
                + "datum_nabavke     as \"DatNab\","
                + "racun             as \"Ra\u010dun\","
                + "kalkulacija       as \"Kalk\","
                + "barkoda           as \"BarKod\","
                + "sifra             as \"\u0160ifra\","
                + "kolicina          as \"Koli\u010dina\","
                + "stopa             as \"Stopa\","
                + "vrednost          as \"Vrednost\","
                + "valuta            as \"Valuta\""
                + " FROM nabavka_txt(" + vo.getSubjektiId() + "" + ",'" + vo.getDatumSlanja() + "')"
                + " ORDER BY dobavljac";
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Nabavka: " + vo.getKratakNaziv() + "\nDatum: " + vo.getDatumSlanja();
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String xslFile = "";
        String jasperFile = "";
        iztTabela = new IzvestajiTabela(query, zaglavlje, DnevnoSlanjeFrame.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    //tabela3 prodaja
    public void napuniTabeluProdaja() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Prodaja - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(2, "3.Prodaja");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        String query = "SELECT godina            as \"God\","
                + "kupac             as \"Kupac\","
                + "datum_prodaje     as \"DatProd\","
                + "racun             as \"Ra\u010dun\","
                + "barkoda           as \"BarKod\","
                + "sifra             as \"\u0160ifra\","
                + "kolicina          as \"Koli\u010dina\","
                + "stopa             as \"Stopa\","
                + "vrednost          as \"Vrednost\","
                + "valuta            as \"Valuta\","
                + "akcija            as \"Akcija\""
                + " FROM prodaja_txt(" + vo.getSubjektiId() + "" + ",'" + vo.getDatumSlanja() + "')"
                + " ORDER BY kupac";
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Prodaja: " + vo.getKratakNaziv() + "\nDatum: " + vo.getDatumSlanja();
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String xslFile = "";
        String jasperFile = "";
        iztTabela = new IzvestajiTabela(query, zaglavlje, DnevnoSlanjeFrame.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Exports the Artikli rows to a text file. It starts an elapsed-time display and proposes a
     * name built from sifraVeza and the chosen date. It then runs the one-column query through
     * UpitTxtExporter, writes the .cek file and offers to update the send indicator. Cancelling
     * the dialog stops the timer and returns without writing anything.
     */
    public void snimiTxtFileArtikli() {
        // At least two integer digits, so 5 seconds renders as 05.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        // The label turns red in 12-point Tahoma while counting; this method does not restore its
        // colour.
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // Swing Timer fires on the event thread every 1000 ms, and with an initial delay of 0 the
        // first tick comes at once. Example: 125000 ms elapsed gives 125000 / 60000 = 2 minutes
        // and 125000 % 60000 / 1000 = 5 seconds, shown as 02:05.
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        // Same table function and status index as the Artikli preview, so the export covers the
        // rows that preview would show for this index.
        int izbPoslato = poslato.getSelectedIndex();
        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();

        // Only the ceo_red column is selected, so each result row carries a single value.
        String query = "SELECT ceo_red FROM sifarnik_artikala_txt(" + izbPoslato + ")";
        File file = null;
        final SnimiFajlTxt sftxt = new SnimiFajlTxt(null, true);
        sftxt.getIzbor().setApproveButtonText("Sa\u010duvaj");
        sftxt.getIzbor().setSelectedFile(null);
        // The default name uses a two-digit day, a two-digit month and the last two digits of the
        // year. Day 5 becomes 05. Calendar.MONTH is zero-based, so index 2 plus 1 gives 03. A
        // four-digit year string keeps only its last two characters.
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getDatumSlanja());
        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if (dan.length() < 2) {
            dan = "0" + dan;
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if (mesec.length() < 2) {
            mesec = "0" + mesec;
        }
        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        godina = godina.substring(2);
        // Suffix _02 marks Artikli, _03 Nabavka and _04 Prodaja; upakujFajlove rebuilds exactly
        // these names to find the files.
        String defFajl = vo.getSifraVeza() + "_" + dan + mesec + godina + "_02.txt";
        sftxt.getIzbor().setSelectedFile(new File(defFajl));
        int respfil = sftxt.getIzbor().showSaveDialog(null);
        if (respfil == JFileChooser.APPROVE_OPTION) {
            if (sftxt.getIzbor().getSelectedFile() != null) {
                // Normalises the extension. A path containing .txt is cut at its first .txt and
                // .txt is re-added, so a.txt.bak becomes a.txt. A file name with no dot gets .txt
                // appended. A name with another extension, such as a.csv, is kept as typed.
                String imeFajla = sftxt.getIzbor().getSelectedFile().getPath();
                int tackaTxt = imeFajla.indexOf(".txt");
                int tacka = sftxt.getIzbor().getSelectedFile().getName().indexOf(".");
                if (tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".txt");
                } else if (tacka == -1) {
                    imeFajla = imeFajla.concat(".txt");
                }
                file = new File(imeFajla);
            }

            UpitTxtExporter exp = new UpitTxtExporter();

            if (file != null) {
                try {
                    // The export writes the query result into the file. napraviCekFile then reads
                    // it back and sums the field from index 86 up to 87, a single character per
                    // line.
                    exp.exportTable(conn, query, file, "");
                    OptionPane.showMessageDialog(this, "Zavr\u0161en prenos u TXT:\n" + file.getPath(),
                            "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                    napraviCekFile(file.getPath(), 86, 87);
                    // Only the Artikli export asks about the indicator; answering yes runs
                    // postaviIndikator, and any other answer leaves the data unchanged.
                    int izbor = OptionPane.showConfirmDialog(this, "Da li Indikator slanja\npostavljate na poslato = 1 ?",
                            "Prekid a\u017euriranja", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                    if (izbor == JOptionPane.YES_OPTION) {
                        postaviIndikator();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The timer is stopped on both the approve and the cancel path, so the label stops
            // counting.
            tim.stop();
        } else {
            tim.stop();
            return;
        }
    }

    /**
     * Writes a check file next to file_name. It counts the lines and adds up the integer found in
     * each line from index prvi (inclusive) to drugi (exclusive), after trimming. The result goes
     * to the same path with .cek in place of the last extension. It holds a ten-digit zero-padded
     * line count, a space and a twenty-digit zero-padded sum. Example: three lines whose fields
     * hold 10, 20 and 8 give 0000000003 00000000000000000038.
     */
    private void napraviCekFile(String file_name, int prvi, int drugi) {
        FileInputStream fstream = null;
        try {
            // count and sum are Integer, so the sum holds values up to 2147483647.
            Integer count = 0;
            Integer sum = 0;
            String poreskaTarifa = null;
            int ptUint = 0;
            fstream = new FileInputStream(file_name);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            //Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                // count lines and sum the numeric field between prvi and drugi
                count++;
                // A line shorter than drugi makes substring throw StringIndexOutOfBoundsException.
                // A non-numeric or all-blank field makes parseInt throw NumberFormatException.
                // Only IOException is caught here, so these propagate to the caller once the
                // finally block has closed the input.
                poreskaTarifa = strLine.substring(prvi, drugi).trim();
                ptUint = Integer.parseInt(poreskaTarifa);
                sum += ptUint;
            }
            //Close the input stream
            in.close();
            // Replaces the text after the last dot, so NAME_02.txt becomes NAME_02.cek in the same
            // folder.
            int pozicija = file_name.lastIndexOf(".");
            String file_name_pomocni = file_name.substring(0, pozicija);
            String file_name_new = file_name_pomocni.concat(".cek");
            File file = new File(file_name_new);
            // The FileWriter below truncates any existing .cek of that name, so a rerun replaces
            // the earlier check.
            file.createNewFile();
            // Create file
            FileWriter fstreamo = new FileWriter(file_name_new);
            BufferedWriter out = new BufferedWriter(fstreamo);
            String prvaKolona = count.toString();
            prvaKolona = String.format("%010d", count);
            String drugaKolona = sum.toString();
            drugaKolona = String.format("%020d", sum);
            // No line terminator is written. For non-negative values within the pad widths, the
            // file holds exactly 31 characters: 10 digits, a space and 20 digits.
            out.write(prvaKolona + " " + drugaKolona);
            out.close();
            System.out.println("Fajl kreiran uspesno.");
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                fstream.close();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Runs one UPDATE on artikli that sets uno_poslato to 0 wherever it is 1 (its single parameter
     * is bound to 1), then commits on the shared connection. In the status domain, 0 is labelled
     * 0-Poslato and 1 is 1-Nije poslato, so this moves rows from the second code to the first. An
     * SQLException is printed through the platform's Exceptions helper.
     */
    private void postaviIndikator() {
        try {
            String sql = "UPDATE artikli " +
                    " SET uno_poslato = 0 " +
                    " WHERE uno_poslato = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, 1);
            stmt.execute();
            stmt.close();
            conn.commit();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        OptionPane.showMessageDialog(this,
                "Zavr\u0161en izmena indikatora\n", "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
    }
//Nabavka za slanje

    public void snimiTxtFileNabavka() {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        String query = "SELECT ceo_red FROM nabavka_txt(" + vo.getSubjektiId() + "" + ",'" + vo.getDatumSlanja() + "')";
        File file = null;
        final SnimiFajlTxt sftxt = new SnimiFajlTxt(null, true);
        sftxt.getIzbor().setApproveButtonText("Sa\u010duvaj");
        sftxt.getIzbor().setSelectedFile(null);
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getDatumSlanja());
        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if (dan.length() < 2) {
            dan = "0" + dan;
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if (mesec.length() < 2) {
            mesec = "0" + mesec;
        }
        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        godina = godina.substring(2);
        String defFajl = vo.getSifraVeza() + "_" + dan + mesec + godina + "_03.txt";
        sftxt.getIzbor().setSelectedFile(new File(defFajl));

        int respfil = sftxt.getIzbor().showSaveDialog(null);
        if (respfil == JFileChooser.APPROVE_OPTION) {
            if (sftxt.getIzbor().getSelectedFile() != null) {
                String imeFajla = sftxt.getIzbor().getSelectedFile().getPath();
                int tackaTxt = imeFajla.indexOf(".txt");
                int tacka = sftxt.getIzbor().getSelectedFile().getName().indexOf(".");
                if (tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".txt");
                } else if (tacka == -1) {
                    imeFajla = imeFajla.concat(".txt");
                }
                file = new File(imeFajla);
            }

            UpitTxtExporter exp = new UpitTxtExporter();

            if (file != null) {
                try {
                    exp.exportTable(conn, query, file, "");
                    OptionPane.showMessageDialog(this, "Zavr\u0161en prenos u TXT:\n" + file.getPath(),
                            "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                    // The summed field spans indices 5 up to 19, fourteen characters, and must
                    // parse as an integer on every line.
                    napraviCekFile(file.getPath(), 5, 19);
                } catch (IOException ex) {
                    Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            tim.stop();
        } else {
            tim.stop();
            return;
        }
    }

    /**
     * UnoDrop prodaja za slanje
     */
    public void snimiTxtFileProdaja() {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();

        String query = "SELECT ceo_red FROM prodaja_txt(" + vo.getSubjektiId() + "" + ",'" + vo.getDatumSlanja() + "')";
        File file = null;
        final SnimiFajlTxt sftxt = new SnimiFajlTxt(null, true);
        sftxt.getIzbor().setApproveButtonText("Sa\u010duvaj");
        sftxt.getIzbor().setSelectedFile(null);
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getDatumSlanja());
        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if (dan.length() < 2) {
            dan = "0" + dan;
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if (mesec.length() < 2) {
            mesec = "0" + mesec;
        }
        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        godina = godina.substring(2);
        String defFajl = vo.getSifraVeza() + "_" + dan + mesec + godina + "_04.txt";
        sftxt.getIzbor().setSelectedFile(new File(defFajl));

        int respfil = sftxt.getIzbor().showSaveDialog(null);
        if (respfil == JFileChooser.APPROVE_OPTION) {
            if (sftxt.getIzbor().getSelectedFile() != null) {
                String imeFajla = sftxt.getIzbor().getSelectedFile().getPath();
                int tackaTxt = imeFajla.indexOf(".txt");
                int tacka = sftxt.getIzbor().getSelectedFile().getName().indexOf(".");
                if (tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".txt");
                } else if (tacka == -1) {
                    imeFajla = imeFajla.concat(".txt");
                }
                file = new File(imeFajla);
            }

            UpitTxtExporter exp = new UpitTxtExporter();

            if (file != null) {
                try {
                    exp.exportTable(conn, query, file, "");
                    OptionPane.showMessageDialog(this, "Zavr\u0161en prenos u TXT:\n" + file.getPath(),
                            "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                    napraviCekFile(file.getPath(), 5, 19);
                } catch (IOException ex) {
                    Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            tim.stop();
        } else {
            tim.stop();
            return;
        }
    }

    /**
     * Packs the six text and check files for the current subject and date into one ZIP file chosen
     * by the user. The expected names are rebuilt from sifraVeza and datumSlanja exactly as the
     * three save methods build their defaults. They are looked up in the ZIP's own folder, so
     * those files must have been saved there under their default names. Each file becomes one
     * entry.
     */
    public void upakujFajlove() {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        DnevnoSlanjeZaglavljeVO vo = (DnevnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        File file = null;
        final SnimiFajlZip sfzip = new SnimiFajlZip(null, true);
        sfzip.getIzbor().setApproveButtonText("Sa\u010duvaj");
        sfzip.getIzbor().setSelectedFile(null);
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getDatumSlanja());
        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if (dan.length() < 2) {
            dan = "0" + dan;
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if (mesec.length() < 2) {
            mesec = "0" + mesec;
        }
        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        godina = godina.substring(2);
        // Six names, in the order their entries appear in the ZIP: the Artikli text and check
        // files, then Nabavka, then Prodaja.
        String artikliFajl = vo.getSifraVeza() + "_" + dan + mesec + godina + "_02.txt";
        String artikliFajlCek = vo.getSifraVeza() + "_" + dan + mesec + godina + "_02.cek";
        String nbavkaFajl = vo.getSifraVeza() + "_" + dan + mesec + godina + "_03.txt";
        String nabavkaFajlCek = vo.getSifraVeza() + "_" + dan + mesec + godina + "_03.cek";
        String prodajaFajl = vo.getSifraVeza() + "_" + dan + mesec + godina + "_04.txt";
        String prodajaFajlCek = vo.getSifraVeza() + "_" + dan + mesec + godina + "_04.cek";
        // Default ZIP name: sifraVeza, an underscore, the six-digit date and .zip, with no
        // data-set suffix.
        String zipFajl = vo.getSifraVeza() + "_" + dan + mesec + godina + ".zip";
        sfzip.getIzbor().setSelectedFile(new File(zipFajl));

        int respfil = sfzip.getIzbor().showSaveDialog(null);
        if (respfil == JFileChooser.APPROVE_OPTION) {
            if (sfzip.getIzbor().getSelectedFile() != null) {
                // Same extension normalisation as the text exports, applied to .zip.
                String imeFajla = sfzip.getIzbor().getSelectedFile().getPath();
                int tackaTxt = imeFajla.indexOf(".zip");
                int tacka = sfzip.getIzbor().getSelectedFile().getName().indexOf(".");
                if (tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".zip");
                } else if (tacka == -1) {
                    imeFajla = imeFajla.concat(".zip");
                }
                file = new File(imeFajla);
            }
            System.out.println(file.getParent());
            System.out.println(file.getPath());

            // Each name is joined to the ZIP's parent folder with a backslash, producing full
            // paths such as folder\NAME_02.txt on Windows.
            String[] filenames = new String[]{file.getParent() + "\\" + artikliFajl, file.getParent() + "\\" + artikliFajlCek,
                file.getParent() + "\\" + nbavkaFajl, file.getParent() + "\\" + nabavkaFajlCek,
                file.getParent() + "\\" + prodajaFajl, file.getParent() + "\\" + prodajaFajlCek};
            // One copy buffer, reused for every file.
            byte[] buf = new byte[1024];

            ZipOutputStream out = null;
            try {
                // Create the ZIP file
                out = new ZipOutputStream(new FileOutputStream(file));

                // Compress the files
                for (int i = 0; i < filenames.length; i++) {
                    // A missing file throws FileNotFoundException, which is an IOException.
                    // Control jumps to the catch below and the whole ZIP is abandoned.
                    FileInputStream in = new FileInputStream(filenames[i]);

                    // Add ZIP entry to output stream.
                    out.putNextEntry(new ZipEntry(rmPath(filenames[i])));

                    // Transfer bytes from the file to the ZIP file
                    int len;
                    // read returns -1 at end of file; each pass writes only the len bytes actually
                    // read.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }

                    // Complete the entry
                    out.closeEntry();
                    in.close();
                }

                // Complete the ZIP file
                out.close();
                OptionPane.showMessageDialog(this, "Pakovanje zavr\u0161eno:\n" + zipFajl,
                        "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                System.out.println("Fajlovi su uspesno kompresovani");
                tim.stop();
            } catch (IOException e) {
                Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, e);
                // On failure the partly written stream is closed, the incomplete ZIP file is
                // deleted, and the error text is then shown.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {
                        Logger.getLogger(DnevnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    file.delete();
                }
                OptionPane.showMessageDialog(this, "Gre\u0161ka pri pakovanju:\n" + e.getMessage(),
                        "Ais-Pmm poruka za vas", JOptionPane.ERROR_MESSAGE);
            }

            tim.stop();
        } else {
            tim.stop();
            return;
        }
    }

    /**
     * Returns the part after the last platform separator, so on Windows C:\out\NAME.txt gives
     * NAME.txt. A name with no separator is returned unchanged.
     */
    private String rmPath(String fName) {
        int pos = fName.lastIndexOf(File.separatorChar);
        if (pos > -1) {
            fName = fName.substring(pos + 1);
        }
        return fName;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton artikliPrikaz;
    /**
     * Save buttons 1 to 3 and the pack button 4, wired in initComponents to the matching
     * cenaKostanjaPrint handlers.
     */
    private JButton cenaKostanjaPrint1;
    private JButton cenaKostanjaPrint5;
    private JButton cenaKostanjaPrint6;
    private JButton cenaKostanjaPrint7;
    /**
     * Date control bound to datumSlanja; its focus and key handlers drive prviPutDatum and Enter
     * navigation.
     */
    private DateControl datumSlanja;
    private Form formDnevnoSlanje;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    /**
     * Holds the three tabs at indices 0 to 2 that the preview methods retitle and refill.
     */
    private JTabbedPane jTabbedPane1;
    private LabelControl labelControl1;
    private JButton nabavkaPrikaz;
    /**
     * Status filter bound to the poslato attribute; only its selected index is read, by the
     * Artikli preview and export.
     */
    private ComboBoxControl poslato;
    private JButton prodajaPrikaz;
    private ComboBoxVOControl subjekt;
    /**
     * Shows elapsed time as mm:ss during saves and packing, and keeps its last value after the
     * timer stops.
     */
    private LabelControl vreme;
    // End of variables declaration//GEN-END:variables
}
