/*
 * Builds a Swing panel that shows a partner's packaging card. The user narrows subject, object and
 * partner in cascading combo boxes, picks an article and a date range, and the panel queries
 * database functions to fill a table, a detail view or a JasperReports printout. Cascade refills
 * run on new threads inside a lock on the panel instance, so one refill chain finishes before the
 * next starts. After each level is refilled, its first entry is selected and its id is passed to
 * the next level. prikaziDetalj loads into tab 1 the detail for the key last stored by setPrimKey.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.ArtikalDetalj;
import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PartnerDetalj;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.TraziSifarnikIzvestaji;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

/**
 * Panel for the packaging (ambalaza) card of a partner. Three cascading combo boxes (subject,
 * object, partner) feed a fourth combo with articles. Each combo is paired by index with an
 * id list: idSubjekt for jComboBox1, idObjekt for jComboBox6, idPartner for jComboBox8, idArtikal
 * for jComboBox7. Every fill method clears and refills a list together with its combo, so the two
 * stay the same length and in the same order.
 */
public class PartnerAmbalazaKartica extends javax.swing.JPanel {

    /**
     * Table built by napuniTabelu and placed into tab 0; it is replaced on every table load.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view built by prikaziDetalj and placed into tab 1.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Report header text set by napuniTabelu from the four combo labels and the period.
     * prikaziDetalj reuses it, so the detail header describes the last table load.
     */
    private String zaglavlje;
    /**
     * Gate flags for the combo listeners. 0 means the combo is being refilled and its item events
     * must be ignored. 1 means a user choice should start a reload of the levels below it.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujPartner = 0;
    /**
     * Ids of the current subject, object and partner in the cascade. They are read by index from
     * the id lists and passed as arguments to the next fill method.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    /**
     * Rebuilt on each getUpitDetalj call from primKeyDetalj, so it holds only the last detail
     * query.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Written only by setPrimKey and read by getUpitDetalj, so setPrimKey must run before
     * prikaziDetalj.
     */
    private int primKeyDetalj; //variabla ID-daljeg detalja.
    /**
     * Overwritten from the id lists by napuniTabelu, jButton4ActionPerformed and
     * jButton7ActionPerformed just before use.
     */
    private int objektId;
    private int partnerId;
    private int artikalId;
    public Rectangle bounds;// podesavam u novim modalnim dialogima na sredinu
    private int primKeyPartner; // id nekog partnera
    /**
     * Raw text of the two date fields in dd.MM.yy form, copied by napuniTabelu and pasted into the
     * table query and header.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * These lists belong to one instance of this panel. If a second panel is opened, its refill
     * does not change the ids that the first panel reads by combo index.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList();
    /**
     * Index 0 always holds id 0: either the "Svi Objekti" entry or the single "Nema Objekata"
     * entry.
     */
    private ArrayList<Integer> idObjekt = new ArrayList();
    /**
     * When the partner query returns no rows, this holds a single 0 paired with "Nema Partnera",
     * so reading index 0 does not fail.
     */
    private ArrayList<Integer> idPartner = new ArrayList();
    /**
     * Has no placeholder entry. With no rows, the article combo is empty and its selected index is
     * -1.
     */
    private ArrayList<Integer> idArtikal = new ArrayList();
    /**
     * Same labels as the article combo, in the same order; napuniArtikle turns it into the array
     * shown by the selection dialog.
     */
    private ArrayList<String> nazivArtikal = new ArrayList();
    /**
     * Replaced in stampaTekuce by the keys chosen in the selection dialog.
     */
    private ArrayList<Integer> grupaArtikal = new ArrayList();
    /**
     * The two-digit-year pattern matches the ##.##.## mask of the date fields, so formatted dates
     * fit the mask exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    private Date prvidatum;
    private Date drugidatum;
    /**
     * Recreated by napuniArtikle on every article reload, so choices made in an earlier dialog do
     * not carry over to a new subject, object or partner.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * One dialog shared by the article search and the partner search; the setPrimKey methods close
     * it after a pick.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal; // id nekog artikla
    /**
     * Placeholder texts shown in the two tabs until a table or detail is loaded.
     */
    String praznostr1 = "Ovde će biti prikazan\n" + "tekuća kartica artikla\n" + "izborom tabele 1" + "\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazan\n" + "detalj kartice artiklsa\n" + "duplim klikom na D " + "\n- - - - - - - - -\n";
    /**
     * Tab 0 holds tabela1 and tab 1 holds tabela2 at startup; napuniSubjekte puts tabela1 back
     * when loading ends.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);

    /**
     * All setup is done in jBinit. The subject list is loaded on a background thread, so the
     * combos may still be empty when the constructor returns.
     */
    public PartnerAmbalazaKartica() {
        jBinit();
    }

    /**
     * Sets keyboard handling and the date fields, adds the two tabs, then starts the first cascade
     * load on a new thread.
     */
    private void jBinit() {
        // The set returned for the traversal keys cannot be changed, so it is copied before Enter
        // is added. Enter then moves focus forward like Tab.
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Must run before the fields are used, because it creates every component this method
        // touches.
        initComponents();

        // Starting period for both date fields, formatted below with SDF.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        // If the mask throws ParseException, these stay null and the factories below get no mask.
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        try {
            // Each # takes one digit, so "01.03.24" fits. The '_' placeholder marks unfilled
            // positions, and overwrite mode replaces characters instead of shifting them.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma checks the field when it would lose focus; the focus listener then
        // rewrites the text from KontrolaDatuma.getDatum().
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // Tab order matters: later code addresses the card as index 0 and the detail as index 1
        // via setComponentAt and setTitleAt.
        jTabbedPane1.addTab("1.Kartica", tabela1);
        jTabbedPane1.addTab("D-Detalj", tabela2);

        // The database work runs off the event thread so the window stays responsive while the
        // progress handle shows activity.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // Locks on the panel, the same monitor the combo handlers use, so this first
                // cascade and any user-started cascade cannot refill the id lists at the same
                // time.
                synchronized (PartnerAmbalazaKartica.this) {
                    napuniSubjekte();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox6 = new javax.swing.JComboBox<>();
        jComboBox7 = new javax.swing.JComboBox<>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton3 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();
        jComboBox8 = new javax.swing.JComboBox<>();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();

        // The panel lays out its single child, jPanel1, along the line axis.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Item events on the subject, object and partner combos go to the handlers that reload the
        // levels below.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        // Only the start date field has action and focus listeners; the end date field relies on
        // its mask and verifier alone.
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(PartnerAmbalazaKartica.class, "PartnerAmbalazaKartica.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Kartica artikla<br>\n" +
"Tabela tekuće<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Kartica ambalaže<br>\n" +
"Štampani dokument<html>\n" +
"");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The print button runs stampaLista, which prints either the chosen article group
                // or the combo's article.
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("Traži Artikal");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton5.setToolTipText("Odaberi Artikle");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // The field is disabled, so its colour is set with setDisabledTextColor where its text
        // changes.
        jTextField1.setEnabled(false);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton4.setToolTipText("Detalj za Artikal");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(PartnerAmbalazaKartica.class, "PartnerAmbalazaKartica.jLabelVremeKonta.text")); // NOI18N

        jComboBox8.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox8ItemStateChanged(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton6.setToolTipText("Traži Partnera");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton7.setToolTipText("Detalj za Partnera");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // GroupLayout places the combos and buttons in two rows above the tabbed pane. The tabbed
        // pane is the only part that grows vertically.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 280, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox8, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButton6)
                            .addComponent(jButton7))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, 256, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 259, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(18, 18, 18)
                        .addComponent(jLabelVremeKonta)
                        .addGap(0, 33, Short.MAX_VALUE))
                    .addComponent(jTabbedPane1))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton2)
                        .addComponent(jButton1))
                    .addComponent(jLabelVremeKonta)
                    .addComponent(jButton5)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton7))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton3, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton4, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jFormattedTextField1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jButton6)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        // jPanel1 is the only child of this panel.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs napuniTabelu on a new thread. An SQLException is logged and the progress handle is
     * still finished.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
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
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        // Enter in the start date field replaces its value with the date held by KontrolaDatuma.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        // On focus loss, the text is rewritten in dd.MM.yy from the date KontrolaDatuma holds.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Starts stampaTekuce on a new thread, so compiling and filling the report does not block the
     * event thread.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista
        Runnable run = new Runnable() {

            public void run() {

                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kartica artikla, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kartica arttikla...");
                stampaTekuce();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampaLista

    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // Acts only on SELECTED events after the first load, so the deselect event of the old item
        // and the events of a refill are skipped.
        if (selectujSubjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {

                    Cancellable clb = new Cancellable() {
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    synchronized (PartnerAmbalazaKartica.this) {
                        // The selected index is also a valid index into idSubjekt, because the
                        // list and the combo are filled together in the same order.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        // Holds the object listener shut while napuniObjekte empties and refills
                        // jComboBox6.
                        selectujObjekt = 0;
                        napuniObjekte(izabranSubjekt);
                        selectujObjekt = 1;
                        // Index 0 always exists here, since napuniObjekte leaves at least one
                        // entry.
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        StatusDisplayer.getDefault().setStatusText("Partneri...");
                        // Same guard for the partner combo while napuniPartnere refills it.
                        selectujPartner = 0;
                        napuniPartnere(izabranSubjekt, izabranObjekt);
                        selectujPartner = 1;
                        jComboBox8.setSelectedIndex(0);
                        izabranPartner = idPartner.get(jComboBox8.getSelectedIndex());
                        StatusDisplayer.getDefault().setStatusText("Artikli...");
                        // The article list ends the chain; napuniArtikle also builds a new
                        // selection dialog.
                        napuniArtikle(izabranSubjekt, izabranObjekt, izabranPartner);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * Reloads partners and articles for the newly chosen object while keeping the current subject.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        if (selectujObjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            // Read on the event thread before the worker starts, so the worker uses the object
            // that was selected when the event fired.
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            StatusDisplayer.getDefault().setStatusText("Partneri...");
            Runnable run = new Runnable() {

                public void run() {

                    Cancellable clb = new Cancellable() {
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Partneri...");
                    // The same lock as the subject cascade, so a subject change and an object
                    // change cannot refill idPartner at once.
                    synchronized (PartnerAmbalazaKartica.this) {
                        selectujPartner = 0;
                        napuniPartnere(izabranSubjekt, izabranObjekt);
                        selectujPartner = 1;
                        jComboBox8.setSelectedIndex(0);
                        izabranPartner = idPartner.get(jComboBox8.getSelectedIndex());
                        StatusDisplayer.getDefault().setStatusText("Artikli...");
                        napuniArtikle(izabranSubjekt, izabranObjekt, izabranPartner);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // The method name "setPrimKeyArtikal" is passed as a string, so renaming that method must
        // be matched here.
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", PartnerAmbalazaKartica.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        // Screen bounds of the dialog's device. Only width and height are used to centre it.
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // Centres the dialog. With a 1920x1080 screen and a 600x400 dialog, x = 960 - 300 = 660
        // and y = 540 - 200 = 340.
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        // The article search fills both sides of the dialog, while the partner search in
        // jButton6ActionPerformed clears the right side.
        sjd.setDesno(tsf);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // seld is modal, so this call blocks until the dialog closes; the count below then
        // reflects the user's choice.
        seld.setVisible(true);
        if (seld.getOdabraniArtikli().size() > 0) {
            jTextField1.setText("Za Štampu: " + seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        } else {
            // With no articles chosen, printing falls back to the one article in jComboBox7, so
            // the count shows 1.
            jTextField1.setText("Za Štampu: " + "1");
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Uses the article combo index directly as an index into idArtikal.
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        new ArtikalDetalj(artikalId);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jComboBox8ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox8ItemStateChanged
        // Only the article list depends on the partner, so this handler reloads just that level.
        if (selectujPartner == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            izabranPartner = idPartner.get(jComboBox8.getSelectedIndex());
            StatusDisplayer.getDefault().setStatusText("Partneri...");
            Runnable run = new Runnable() {

                public void run() {

                    Cancellable clb = new Cancellable() {
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    synchronized (PartnerAmbalazaKartica.this) {
                        // Holds the panel lock so the reload cannot interleave with a cascade
                        // refilling the same lists.
                        napuniArtikle(izabranSubjekt, izabranObjekt, izabranPartner);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox8ItemStateChanged

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // Same dialog setup as the article search, but with partner codes and callback
        // setPrimKeyPartner.
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("partneri", "", "", PartnerAmbalazaKartica.class, this, "setPrimKeyPartner");
        sjd.setTitle("Poslovni Partneri");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // When there are no partners, this reads the placeholder id 0.
        partnerId = idPartner.get(jComboBox8.getSelectedIndex());
        new PartnerDetalj(partnerId);
}//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Builds the card table for one article over the chosen period and places it in tab 0. A timer
     * message covers the tab while the table is built.
     */
    public void napuniTabelu() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela");
        // No article selected (empty list) means nothing to show; only the status text changes.
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the article label so the shown card can be identified.
        jTabbedPane1.setTitleAt(0, "1.Kartica [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // All four ids are read by current index, so the lists must be in step with their combos
        // at this point.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        partnerId = idPartner.get(jComboBox8.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        // Wraps the single id in parentheses, e.g. 57 becomes "(57)", the same form stampaTekuce
        // builds for a group of ids.
        String grupaArtikals = "(" + artikalId + ")";
        jTextField1.setText("Za Štampu: 1");
        jTextField1.setDisabledTextColor(Color.BLACK);
        // The date texts are inserted into the query as quoted strings in dd.MM.yy form, exactly
        // as the user typed them.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // Twelve columns in order: Id, Idd, Datum, Broj, Otprem, DatOtp, VD, Naziv dokumenta,
        // Duguje, Potrazuje, Saldo and the constant 'D'. Rows are sorted by date, then by document
        // type.
        String query = "SELECT ambalaza_id       as \"Id\","
                + "dokumenta_id      as \"Idd\","
                + "datum             as \"Datum\","
                + "broj              as \"Broj\","
                + "brojdok           as \"Otprem\","
                + "datdok            as \"DatOtp\","
                + "vrstadokumenta_id as \"VD\","
                + "naziv_dokumenta   as \"Naziv dokumenta\","
                + "duguje            as \"Duguje\","
                + "potrazuje         as \"Potrazuje\","
                + "saldo             as \"Saldo\", "
                + "'D'              as \"D\" FROM kartica_partner_ambalaza_java(" + subjektId + "," + objektId + "," + partnerId + ",'" + grupaArtikals + "','" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY datum, vrstadokumenta_id";
        // One flag per query column. Positions 7 to 10 are set true: Naziv dokumenta, Duguje,
        // Potrazuje and Saldo.
        Boolean[] zbir = new Boolean[12]; //ne zaboravi da je tip objekta Boolean
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        String[] razlika = new String[12];  //sabiranje i oduzimanje
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column 10 (Saldo) is linked to columns 8 and 9 (Duguje and Potrazuje). Positions follow
        // the SELECT order from 0.
        razlika[10] = "8,9";
        // Combo labels go into the header. Because getSelectedItem is called on each combo, every
        // combo must have a selection here.
        zaglavlje = "Kartica Ambalaze " + jComboBox1.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString() + "-" + "Partner: " + jComboBox8.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {99}; //u kojoj koloni se nalazi dakle
        String klasaDetalj[] = {""}; //sifra klase u kojoj zelimoi centralni detalj
        String xslFile = "xsl/PartnerAmbalazaKartica.xls";
        String jasperFile = "report/templates/roba/PartnerAmbalazaKarticaJTable.jrxml";
        // The query, header, column arrays and template paths are handed to IzvestajiTabela, which
        // becomes the tab content below.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PartnerAmbalazaKartica.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // Stops the timer message only after the table has replaced it in tab 0.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Loads the subjects and, if any exist, fills objects, partners and articles for the first
     * entry of each level.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 shows the timer message while loading; tabela1 is put back at the end.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // selectujSubjekt is 0 during the refill, so the subject listener ignores the events it
        // raises.
        jComboBox1.removeAllItems();
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // Chain of IN subqueries: subjects owning a profit centre that owns an object listed by
        // get_uniq_objekt_dokumenta_ambalaza().
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
                + " FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT profitni_centri.subjekti_id "
                + " FROM profitni_centri "
                + " WHERE profitni_centri.profitni_centri_id IN "
                + " (SELECT objekti.profitni_centri_id "
                + " FROM objekti "
                + " WHERE objekti.objekti_id IN "
                + " (SELECT * from get_uniq_objekt_dokumenta_ambalaza()))) ORDER BY naziv";
        try {
            // Each row adds its id and its name together, keeping idSubjekt and jComboBox1 in
            // step.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no subjects, the lower combos stay unfilled and all flags stay 0.
            if (jComboBox1.getItemCount() > 0) {

                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt = 1;
                // On this first load selectujObjekt is still 0, so filling and selecting in
                // jComboBox6 does not start the object listener.
                napuniObjekte(izabranSubjekt);
                jComboBox6.setSelectedIndex(0);
                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                selectujObjekt = 1;
                napuniPartnere(izabranSubjekt, izabranObjekt);
                jComboBox8.setSelectedIndex(0);
                izabranPartner = idPartner.get(jComboBox8.getSelectedIndex());
                // Flags are raised one level at a time, after that level is filled, so only later
                // user choices trigger reloads.
                selectujPartner = 1;
                StatusDisplayer.getDefault().setStatusText("Artikli...");
                napuniArtikle(izabranSubjekt, izabranObjekt, izabranPartner);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // The placeholder returns even if the query failed, because the catch only logs.
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Refills jComboBox6 and idObjekt for a subject. Entry 0 is always an id 0 entry, either "Svi
     * Objekti" or "Nema Objekata".
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        // Inserted before the query rows, so query row n ends up at index n + 1 in both the list
        // and the combo.
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit = "SELECT objekti_id,sifra_objekta,naziv_objekta FROM objekt_ima_ambalazu_java(" + subjektId + ")";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The label joins code and name, e.g. code 12 and name Magacin give "12-Magacin".
                String prikazi = rest.getString("sifra_objekta") + "-" + rest.getString("naziv_objekta");
                jComboBox6.addItem(prikazi);
                imaslog = 1;
            }
            // With no rows, "Svi Objekti" is swapped for "Nema Objekata", still with id 0.
            if (imaslog == 0) {
                jComboBox6.removeAllItems();
                idObjekt.clear();
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Refills jComboBox8 and idPartner for a subject and object; an object id of 0 is passed as
     * is.
     */
    public void napuniPartnere(int subjektId, int objektId) {
        jComboBox8.removeAllItems();
        idPartner.clear();
        String upit = "SELECT partneri_id,sifra_partnera,naziv_partnera,mesto_partnera,adresa_partnera FROM partner_ima_ambalazu_java(" + subjektId + "," + objektId + ")";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox8.addItem(rest.getString("naziv_partnera"));
                imaslog = 1;
            }
            // The placeholder is added only when no row came back, so at least one entry exists
            // after a successful query.
            if (imaslog == 0) {
                idPartner.add(0);
                jComboBox8.addItem("Nema Partnera");
            }
        } catch (SQLException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Refills the article combo and its lists, then builds a fresh selection dialog from them. A
     * timer label shows elapsed time meanwhile.
     */
    public void napuniArtikle(int subjektId, int objektId, int partnerId) {
        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        jLabelVremeKonta.setForeground(Color.red);
        jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        // Swing timer that fires every second on the event thread, starting at once because the
        // initial delay is 0.
        Timer tim = new Timer(1000, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 60000);
                // Splits elapsed milliseconds into mm:ss. For example, 125000 ms gives 2 minutes
                // and (125000 % 60000) / 1000 = 5 seconds, shown as "02:05" with two minimum
                // digits.
                int seconds = (int) ((temp - start) % 60000 / 1000);
                jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        // The three collections are emptied together, so indexes match after the loop.
        idArtikal.clear();
        nazivArtikal.clear();
        jComboBox7.removeAllItems();
        String upit = "SELECT artikli_id,sifra_artikla,naziv_artikla,jed_mere FROM partner_ima_artikle_ambalaze_java(" + subjektId + "," + objektId + "," + partnerId + ")";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // The same "name-code" label goes to the combo and to nazivArtikal, so the dialog
                // shows exactly what the combo shows.
                jComboBox7.addItem(rest.getString("naziv_artikla") + "-" + rest.getString("sifra_artikla"));
                nazivArtikal.add(rest.getString("naziv_artikla") + "-" + rest.getString("sifra_artikla"));
            }
            // A new article list discards any earlier group choice, so the print count is reset to
            // 1.
            jTextField1.setText("Za Štampu: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
            // The arrays copy the lists in order, so the dialog's names and keys pair by index
            // like the combo and idArtikal.
            String[] artikalNaziv = new String[nazivArtikal.size()];
            nazivArtikal.toArray(artikalNaziv);
            Integer[] artikalPkey = new Integer[idArtikal.size()];
            idArtikal.toArray(artikalPkey);
            // A new dialog replaces the old one, so getOdabraniArtikli starts empty after each
            // reload.
            seld = new SelectujDialog(null, true);
            seld.setNiz(artikalNaziv);
            seld.setNizKljuceva(artikalPkey);
            seld.setTitle("Artikli");
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new Dimension(sirina, visina));
            // Same centring as the search dialogs, computed from the dialog's preferred size.
            bounds = seld.getGraphicsConfiguration().getBounds();
            seld.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        } catch (SQLException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Stops the elapsed-time display whether or not the query succeeded.
        tim.stop();
    }

    /**
     * Returns the query for one document row, keyed by primKeyDetalj. It lists 21 columns from the
     * document, article, partner and object.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT ambalaza_id   as \"Id Ambalaza\","
                + "dokumenta_id     as \"Id Dokumenta\","
                + "artikli_id       as \"Id Artikla\","
                + "sifra_artikla    as \"Sifra Artikla\","
                + "naziv_artikla    as \"Naziv Artikla\","
                + "jed_mere         as \"Jedinica Mere\","
                + "broj             as \"Dokument\","
                + "datum            as \"Datum Knjizenja\","
                + "partneri_id      as \"Id Partnera\","
                + "sifra_partnera   as \"Sifra Partnera\","
                + "naziv_partnera   as \"Naziv Partnera\","
                + "mesto_partnera   as \"Mesto Partnera\","
                + "adresa_partnera  as \"Adresa Partnera\","
                + "objekti_id       as \"Id Objekta\","
                + "sifra_objekta    as \"Sifra objekta\","
                + "naziv_objekta    as \"Naziv objekta\","
                + "vrstadokumenta_id as \"Vrsta dokumenta\","
                + "naziv_dokumenta  as \"Naziv dokumenta\","
                + "lokacije_id      as \"Id lokacije\","
                + "duguje           as \"Duguje\","
                + "potrazuje        as \"Potrazuje\" FROM detalj_dokumenta_ambalaza_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Stores the key that getUpitDetalj and prikaziDetalj read; call it before prikaziDetalj.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Shows the detail for primKeyDetalj in tab 1 and switches to that tab. A timer message fills
     * the tab until the detail is built.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setTitleAt(1, "D'Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(1);
        // The header from the last table load is passed along, so the detail is labelled with that
        // card's subject, partner and article.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, PartnerAmbalazaKartica.class, this);
        jTabbedPane1.setComponentAt(1, iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     * Selects the article with this key in jComboBox7, or shows a message if the current list
     * lacks it, then closes the search dialog.
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        // primkey is boxed to Integer, so indexOf compares values. With idArtikal [12, 40, 57] and
        // key 40, index 1 is selected.
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Artikal nije u Listi...");
        }
        // The dialog is closed in both cases, found or not.
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    /**
     * Prints the card for the chosen article group, or for the combo's article alone, through a
     * JasperReports template compiled on each call.
     */
    public void stampaTekuce() {
        // An empty article list means nothing to print.
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) ((temp - start) % 60000 / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // Reads the dialog's current choice. Because seld is rebuilt on each article reload,
            // only choices made since then count.
            nazivArtikal = seld.getOdabraniArtikli();
            grupaArtikal = seld.getOdabraniKljucevi();
            String grupaArtikals;
            if (grupaArtikal.size() > 0) {
                // The list text is turned into an SQL-style group, e.g. [3, 7] becomes "(3, 7)".
                grupaArtikals = grupaArtikal.toString().replace("[", "(").replace("]", ")");
            } else {
                // With no group chosen, the single combo article is used in the same form, e.g.
                // "(57)".
                grupaArtikals = "(" + idArtikal.get(jComboBox7.getSelectedIndex()) + ")";
            }
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PartnerAmbalazaKartica.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // Parsed with the same dd.MM.yy pattern as the mask. If parsing fails, the
                // exception is logged and the previous dates stay in the fields.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<>();
            // Ids are read by combo index and labels by selected item, so each combo must have a
            // selection.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("partner", idPartner.get(jComboBox8.getSelectedIndex()));
            params.put("artikal", grupaArtikals);
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            // The template is compiled from the stream each time, then filled over the shared
            // connection with the parameters above.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // The filled report is shown in a JRViewer inside the viewer window.
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Selects the partner with this key in jComboBox8, or shows a message if the list lacks it,
     * then closes the search dialog.
     */
    public void setPrimKeyPartner(int primkey) {
        primKeyPartner = primkey;
        // Selecting a partner fires jComboBox8ItemStateChanged, which reloads the articles while
        // selectujPartner is 1.
        if (idPartner.indexOf(primkey) != -1) {
            jComboBox8.setSelectedIndex(idPartner.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Partnera nema u Listi...");
        }
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JComboBox jComboBox8;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows the mm:ss elapsed time written by the timers in napuniArtikle and stampaTekuce.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Shows how many articles the next print will include.
     */
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

}
