/*
 * Builds a Swing panel that reads report rows from database functions, filtered by a subject, a
 * profit centre, a cost place and a date range, and shows them as tables in four tabs. At startup
 * a background thread fills the subject combo, which cascades into the profit-centre and
 * cost-place combos; later changes in the first two combos redo the part of that cascade below
 * them. Three buttons each start a thread that builds a query from the ids at the combos' selected
 * indexes and from the two date texts, wraps it in an IzvestajiTabela and places it in tab 1, 2 or
 * 3. A card query for one article, whose id arrives through setPrimKey, fills tab 4 and reuses the
 * dates and heading left by the most recent table load. Two int flags mute the combo listeners
 * while the code itself refills the combos.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Cancellable;

/**
 * The panel builds its components in jBinit and keeps all filter state in instance fields, so each
 * open instance has its own selections, ids and tables.
 */
public class PregledTrebovanja extends javax.swing.JPanel {

    /**
     * Holds the table built by whichever of the three loaders ran last; each loader overwrites it,
     * while the tab keeps its own reference to the component.
     */
    IzvestajiTabela iztTabela;
    /**
     * Table for tab 4, kept apart from iztTabela so that loading a card leaves the reference to
     * the last main table in place.
     */
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Heading text built by each table loader from the three combo texts and the two dates;
     * prikaziKartica passes the latest one on, so a card carries the heading of the last loaded
     * table.
     */
    private String zaglavlje;
    //podaci za iztabela
    private int selectujSubjekt = 0;
    /**
     * Like selectujSubjekt above, a 0/1 switch: while it is 0, the item listener of its combo
     * ignores selection events. Adding the first item to an empty combo selects that item and
     * fires such an event, so refilling code sets the flag to 0 before the refill and back to 1
     * afterwards; otherwise a refill would start another thread that refills the same combos
     * again.
     */
    private int selectujProfitniCentar = 0;
    /**
     * Id of the chosen subject, taken from idSubjekt at jComboBox1's index; it stays 0 until a
     * subject query returns rows, and it is the id passed to napuniProfitneCentre.
     */
    private int izabranSubjekt = 0;
    /**
     * Id of the chosen profit centre; after every subject change it is 0, the id of the
     * placeholder entry at index 0.
     */
    private int izabranProfitniCentar = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Article id from setPrimKey; getUpitKartica writes it into both the object subquery and the
     * group text of the card query.
     */
    private int primKeyDetalj;
    /**
     * This and the next two fields are filter ids that each table loader copies from the three id
     * lists just before it builds its query.
     */
    private int subjektId;
    private int troskovnaMestaId;
    private int profitniCentriId;
    public Rectangle bounds;
    private PrikazSifarnikaDokument psd;
    /**
     * Raw texts of the two date fields, copied by each table loader and reused by getUpitKartica;
     * both are null until a loader has run.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each instance of this panel has its own three id lists. Entry i is the
     * database id of item i in its combo, and the table loaders look ids up by the combo's
     * selected index. Any change to a combo's items must be matched in its list.
     */
    private ArrayList<Integer> idSubjekt = new java.util.ArrayList<Integer>();
    /**
     * After each refill, index 0 of this list and of the next one holds the id 0 placeholder that
     * matches the combo's first, catch-all entry.
     */
    private ArrayList<Integer> idProfitniCentri = new java.util.ArrayList<Integer>();
    private ArrayList<Integer> idTroskovnaMesta = new java.util.ArrayList<Integer>();
    /**
     * Held by the background threads while they refill or read the id lists and combos.
     */
    private final Object zakljucavanje = new Object();
    /**
     * Used both to show the starting dates and to rewrite field 1 on focus loss; its shape matches
     * the ##.##.## masks in jBinit, with two digits each for day, month and year.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private java.util.Date prvidatum, drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    String praznostr1 = "Ovde će biti prikazan\npregled trebovanih artikala\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazan \npregled trebovanih artikala po nalozima\nklikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan \npregled trebovankja analitika\nklikom na dugme tabela 3\n- - - - - - - - -\n";
    /**
     * Placeholder text areas shown in tabs 1 to 3 until a table is loaded; napuniSubjekte puts
     * tabela1 back into tab 1 after its timer message.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /** Creates new form PregledTrebovanja */
    public PregledTrebovanja() {
        // All setup runs in jBinit, which ends by starting the thread that loads the subject list,
        // so the combos may still be empty when the constructor returns.
        jBinit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void jBinit() {

        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        //ENTER kao TAB
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned for the panel's forward traversal keys cannot be changed in place, so
        // it is copied and Enter is added to the copy; components that inherit the panel's keys
        // then move focus on Enter as on Tab.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        //inicijalizacija komponenti
        initComponents();

        //prvi datum
        java.util.Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        // The start and end of the default period come from ParametriNadzor and are written into
        // the two date fields as dd.MM.yy text.
        java.util.Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        // Two formatter objects are created because a JFormattedTextField formatter is installed
        // on only one field at a time. The '_' placeholder marks empty digit slots, and overwrite
        // mode lets typed digits replace existing ones without shifting the dots.
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PregledTrebovanja.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);

        // The factory is installed before setText, so the starting text goes in through the mask;
        // selectAll lets the first keystroke replace the whole date.
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // Each field gets its own KontrolaDatuma verifier, but only field 1 also has the focus and
        // action handlers that copy KontrolaDatuma.getDatum() back into it.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);

        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // The loaders address tabs by position: 0 is 1.Artikli, 1 is 2.Nalozi, 2 is 3.Analitika
        // and 3 is 4.Kartica. Changing the order of these calls would send each table into the
        // wrong tab.
        jTabbedPane1.addTab("1.Artikli", tabela1);
        jTabbedPane1.addTab("2.Nalozi", tabela2);
        jTabbedPane1.addTab("3.Analitika", tabela3);
        // Tab 4 starts with an empty text area, which prikaziKartica replaces.
        jTabbedPane1.addTab("4.Kartica", new JTextArea());

        
        // The subject cascade runs on its own thread so the database reads stay off the event
        // thread, with the ProgressHandle shown from start to finish.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041ečitavam podatke", clb);
                p.start();
                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // Fills all three combos in cascade; see napuniSubjekte.
                napuniSubjekte();

                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /** This method is called from within the jBinit() method to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox7 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox2 = new javax.swing.JComboBox();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Item listeners are wired only to jComboBox1 and jComboBox2. jComboBox7 has none, so
        // changing the cost place starts no reload, and its selection is read only by the table
        // loaders.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Only field 1 gets focus and action handlers; field 2 keeps just its mask and verifier.
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        // The three buttons share one icon and take their text from the bundle; each click starts
        // one loader thread.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setText(org.openide.util.NbBundle.getMessage(PregledTrebovanja.class, "PregledTrebovanja.jButton1.text"));
        jButton1.setToolTipText("<html>Pregled trebovanih artikala<br>\ntabela za pregled<br>\nsamo knjiženo<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jComboBox2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton5.setText(org.openide.util.NbBundle.getMessage(PregledTrebovanja.class, "PregledTrebovanja.jButton5.text"));
        jButton5.setToolTipText("<html>Pregled rebovanih artikala<br>\npo radnim nalozima<br>\ntabela za pregled<br>\nsamo knjiženo<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton6.setText(org.openide.util.NbBundle.getMessage(PregledTrebovanja.class, "PregledTrebovanja.jButton6.text"));
        jButton6.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nsamo rezervisano<html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(PregledTrebovanja.class, "PregledTrebovanja.jLabelVremeKonta.text"));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Lays out the top row with jComboBox1, jComboBox2 and the label, then a row with
        // jComboBox7, both date fields and the three buttons, with the tabbed pane stretching over
        // the rest.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, 369, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 231, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabelVremeKonta))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jButton1)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jButton5)
                                .addComponent(jButton6)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // jPanel1 is the only child of this panel's line-axis BoxLayout.
        add(jPanel1);
    }//GEN-END:initComponents

    /**
     * Each click starts its own thread without checking whether one is still running, so whichever
     * thread finishes last decides what tab 1 shows.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabelu();
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * On Enter, the value of field 1 becomes the date returned by KontrolaDatuma.getDatum().
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    /**
     * On focus loss the same date is formatted with SDF and written back as text in dd.MM.yy form.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);

    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Acts only on SELECTED events and only while selectujSubjekt is 1, so the DESELECTED event
     * that comes with every change is dropped, and so is the selection fired while napuniSubjekte
     * refills the combo.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        //Ucitaj profitne CENTRE
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041ečitavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                    // Holding the lock for the whole cascade keeps a second change thread from
                    // clearing the lists while this one reads them by index.
                    synchronized (zakljucavanje) {
                    // The new subject's id comes from the panel's list at the combo's selected
                    // index.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // The profit-centre flag goes to 0 first, so that combo's listener ignores the
                    // events from removeAllItems, addItem and setSelectedIndex(0); it returns to 1
                    // only after the cost places are refilled.
                    selectujProfitniCentar = 0;
                    napuniProfitneCentre(izabranSubjekt);
                    // Index 0 is the placeholder with id 0 added by napuniProfitneCentre, so after
                    // any subject change the cost places are loaded for profit-centre id 0. The
                    // entry exists even when the profit-centre query fails, because it is added
                    // before the query runs.
                    jComboBox2.setSelectedIndex(0);
                    izabranProfitniCentar = idProfitniCentri.get(jComboBox2.getSelectedIndex());
                    napuniTroskovnaMesta(izabranProfitniCentar);
                    selectujProfitniCentar = 1;
                    }
                    p.finish();

                }
            };
            Thread t = new Thread(run);
            t.start();

        }

    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * Gated by selectujProfitniCentar in the same way as the subject listener, it reloads only the
     * cost places, using the id of the newly selected profit centre.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox2StateChanged
        if (selectujProfitniCentar == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041ečitavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                    synchronized (zakljucavanje) {
                    // Reading the index and the id under the lock keeps the two paired, even when
                    // another change thread wants to refill the lists.
                    izabranProfitniCentar = idProfitniCentri.get(jComboBox2.getSelectedIndex());
                    napuniTroskovnaMesta(izabranProfitniCentar);
                    }
                    p.finish();

                }
            };
            Thread t = new Thread(run);
            t.start();
        }



    }//GEN-LAST:event_jComboBox2StateChanged

    /**
     * Same pattern as jButton1, loading tab 2 through napuniTabeluNalog.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluNalog();
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Same pattern as jButton1, loading tab 3 through napuniTabeluAnalitika.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluAnalitika();
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton6ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton5;
    private JButton jButton6;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables

    public void napuniTabelu() {

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Trebovanja -artikli - tabela");
        // ucitaj podatke


        PostaviTimer pst = new PostaviTimer();
        // The timer's message component stands in tab 1 while the query runs; the finished table
        // replaces it, and only then is the timer stopped.
        pst.postaviTimer();

        // The tab title carries the chosen cost-place text in brackets; with the first entry
        // selected it reads 1.Artikli [0-Sva Trosšovna mesta].
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
//PARAMETRI
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        // Ids come from the lists at each combo's selected index. With no selection the index is
        // -1 and get throws, which ends the thread before any table is built.
        troskovnaMestaId = idTroskovnaMesta.get(jComboBox7.getSelectedIndex());
        profitniCentriId = idProfitniCentri.get(jComboBox2.getSelectedIndex());
        // The date texts are used exactly as they stand in the masked fields, including any '_'
        // placeholders left in them.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // The function takes five arguments in this order: subject, profit centre, cost place,
        // start date and end date. Ids go in as bare numbers and dates as quoted text, and an id
        // of 0 from a catch-all entry is passed unchanged. Rows are sorted by article name.
        String query = "SELECT o_artikli_id as \"Id\", "
                + "o_sifra_artikla    as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jed_mere         as \"Jm\", "
                + "o_kolicina         as \"Kolicina\", "
                + "o_cena             as \"Cena\", "
                + "o_vrednost         as \"Vrednost\", "
                + "o_kartica          as \"K\" "
                + "FROM pregled_trebovanja_artikli(" + subjektId + "," + profitniCentriId + "," + troskovnaMestaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        // One Boolean per selected column, 8 here, set true at 2, 4 and 6, which by the SELECT
        // order are Naziv, Kolicina and Vrednost.
        Boolean zbir[] = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        // One empty string per column; unlike the card table, no column here gets a reference to
        // other columns.
        String[] razlika = new String[8];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }


        // The heading is stored in the field so that prikaziKartica can reuse it later.
        zaglavlje = "Pregled Trebovanja "
                + "Subjekt:" + jComboBox1.getSelectedItem().toString()
                + "\nProfitni centar: " + jComboBox2.getSelectedItem().toString()
                + "\nTroškovno mesto: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //INDEKSI DETALJNOG IZVESTAJA
        int[] pozicijaPkey = {0};
        // Position 0 in pozicijaPkey is the Id column, the article id, and it is paired with the
        // detail class name api.ArtikalDetalj; both go to IzvestajiTabela together with the report
        // template and sheet paths.
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledTrebovanjaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";

        // The table is built on this background thread from the query text and only then swapped
        // into tab 1.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PregledTrebovanja.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj,
                jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Differs from napuniTabelu in the Nalog column at position 1, in its tab, function and
     * template; every later column shifts right by one.
     */
    public void napuniTabeluNalog() {

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Pregled naloga - tabela");
        // ucitaj podatke
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Nalozi [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
//PARAMETRI
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        troskovnaMestaId = idTroskovnaMesta.get(jComboBox7.getSelectedIndex());
        profitniCentriId = idProfitniCentri.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // lpad pads o_brojnaloga to width 20 with leading spaces, so shorter numbers sort first: 9
        // comes before 10, where plain text order would put 10 first. Ties are sorted by article
        // name.
        String query = "SELECT o_artikli_id as \"Id\", "
                + "o_brojnaloga       as \"Nalog\", "
                + "o_sifra_artikla    as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jed_mere         as \"Jm\", "
                + "o_kolicina         as \"Kolicina\", "
                + "o_cena             as \"Cena\", "
                + "o_vrednost         as \"Vrednost\", "
                + "o_kartica          as \"K\" "
                + "FROM pregled_trebovanja_nalog_artikli(" + subjektId + "," + profitniCentriId + "," + troskovnaMestaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY lpad(o_brojnaloga,20), o_naziv_artikla";

        // Nine columns, true at 3, 5 and 7: the same Naziv, Kolicina and Vrednost as in tab 1,
        // each shifted one place by the Nalog column.
        Boolean zbir[] = new Boolean[9];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true;
        zbir[5] = true;
        zbir[7] = true;
        String[] razlika = new String[9];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }


        zaglavlje = "Pregled trebovanja Nalozi "
                + "Subjekt:" + jComboBox1.getSelectedItem().toString()
                + "\nProfitni centar: " + jComboBox2.getSelectedItem().toString()
                + "\nTroškovno mesto: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //INDEKSI DETALJNOG IZVESTAJA
        int[] pozicijaPkey = {0};
        // pozicijaPkey is still 0, which here is again the Id column.
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledTrebovanjaNalogJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, PregledTrebovanja.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj,
                jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Same pattern for tab 3, using pregled_trebovanja_analitika with twelve columns ordered by
     * o_datum_dokumenta.
     */
    public void napuniTabeluAnalitika() {

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        // ucitaj podatke
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(2, "3.Analitika [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
//PARAMETRI
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        troskovnaMestaId = idTroskovnaMesta.get(jComboBox7.getSelectedIndex());
        profitniCentriId = idProfitniCentri.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // This SELECT has no article id column; column 0 is Datum, followed by five document
        // columns before the article data.
        String query = "SELECT o_datum_dokumenta    as \"Datum\","
                + "o_vrstadokumenta           as \"VD\","
                + "o_objekt_dok               as \"ObjZag\","
                + "o_broj_dokumenta           as \"BrDok\","
                + "o_broj_naloga              as \"BrNal\","
                + "o_objekt_stav              as \"ObjSta\","
                + "o_sifra_artikla            as \"SifArt\", "
                + "o_naziv_artikla           as \"Naziv\", "
                + "o_jed_mere                as \"Jm\", "
                + "o_kolicina                as \"Kolicina\", "
                + "o_cena                    as \"Cena\", "
                + "o_vrednost                as \"Vrednost\" "
                + "FROM pregled_trebovanja_analitika(" + subjektId + "," + profitniCentriId + "," + troskovnaMestaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum_dokumenta";

        // Twelve columns, true at 7, 9 and 11, which are Naziv, Kolicina and Vrednost after the
        // six document columns.
        Boolean zbir[] = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[7] = true;
        zbir[9] = true;
        zbir[11] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }


        zaglavlje = "Progled trebovanja analitika "
                + "Subjekt:" + jComboBox1.getSelectedItem().toString()
                + "\nProfitni centar: " + jComboBox2.getSelectedItem().toString()
                + "\nTroškovno mesto: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //INDEKSI DETALJNOG IZVESTAJA
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledTrebovanjaAnalitikaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, PregledTrebovanja.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj,
                jasperFile, xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }

    /**
     * Refills the subjects and, once that query succeeds, the profit centres and cost places. Tab
     * 1 shows the timer message while this runs and gets tabela1 back at the end, which also
     * replaces any table shown there before.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The subject flag goes to 0 before removeAllItems, so the listener does not start its own
        // cascade while the list is rebuilt; it is set back to 1 only after the rows are in.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poReferentu = false;
        // A user for whom brojReferentObjekt returns 0 sees every subject that has at least one
        // document with transactions. Any other count limits the list to subjects linked to a
        // referent whose naziv equals the user value, bound as parameter 1.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, "
                    + "subjekti.subjekti_sifra as sifra, subjekti.mesto FROM subjekti "
                    + "WHERE subjekti.subjekti_id IN (SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_transakcije WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id) "
                    + "ORDER BY naziv";
        } else {
            poReferentu = true;
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
                    + "FROM subjekti, referenti_subjekti, referenti "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND referenti.naziv = ?"
                    + " AND subjekti.subjekti_id IN (SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_transakcije WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id) "
                    + "ORDER BY naziv";

        }
        try {
            PreparedStatement pstmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                // String.valueOf turns the user value into the text that is compared with
                // referenti.naziv.
                pstmt.setString(1, String.valueOf(Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = pstmt.executeQuery();
            // Ids and names are added in the same loop, ordered by naziv, so position i in
            // idSubjekt matches item i in jComboBox1.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no rows, nothing is selected and izabranSubjekt keeps its previous value (0 on
            // the first load), so the next step asks for the profit centres of subject id 0.
            if (!idSubjekt.isEmpty()) {
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            }
            //popunuti komponente za zakljucak
            selectujSubjekt = 1;
            // The profit-centre listener stays muted through the refill and both
            // setSelectedIndex(0) calls, so the cascade runs here once and not again from a
            // listener thread.
            selectujProfitniCentar = 0;
            napuniProfitneCentre(izabranSubjekt);
            // Index 0 exists even if the profit-centre query failed, because the placeholder is
            // added before the query; the same holds for jComboBox7 at the next selection.
            jComboBox2.setSelectedIndex(0);
            izabranProfitniCentar = idProfitniCentri.get(jComboBox2.getSelectedIndex());
            napuniTroskovnaMesta(izabranProfitniCentar);
            jComboBox7.setSelectedIndex(0);
            selectujProfitniCentar = 1;
        } catch (SQLException ex) {
            // An SQL error skips the rest of the cascade. After a failed subject query
            // selectujSubjekt stays 0, so the subject listener remains muted.
            Logger.getLogger(PregledTrebovanja.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Stopping the timer and restoring the tab come after the catch, so they run both on
        // success and after an SQL error.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Rebuilds jComboBox2 and idProfitniCentri in step: first the id 0 entry Svi Profitni centri,
     * then each profit centre of the subject that owns a cost place referenced in
     * dokumenta_trmesta, ordered by sifra. Callers mute the combo's listener first.
     */
    public void napuniProfitneCentre(int subjektId) {
        //ucitava samo centre u kojima ima dokumenata - subselekt
        idProfitniCentri.clear();
        jComboBox2.removeAllItems();
        idProfitniCentri.add(0);
        jComboBox2.addItem("Svi Profitni centri");
        String upit = "SELECT profitni_centri.profitni_centri_id, profitni_centri.profitni_centri_sifra, "
                + "profitni_centri.naziv, profitni_centri.mesto FROM profitni_centri "
                + "WHERE profitni_centri.subjekti_id = " + subjektId
                + " AND profitni_centri.profitni_centri_id in ( "
                + "SELECT troskovnamesta.profitni_centri_id FROM troskovnamesta "
                + "WHERE troskovnamesta.troskovnamesta_id in (SELECT dokumenta_trmesta.troskovnamesta_id "
                + "FROM dokumenta_trmesta "
                + ") ) "
                + "ORDER BY profitni_centri.profitni_centri_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idProfitniCentri.add(rest.getInt("profitni_centri_id"));
                // Item text is the numeric sifra followed by the name in brackets, so sifra 12 and
                // naziv Magacin give 12 [Magacin]; because the sifra is read with getInt, leading
                // zeros never appear.
                jComboBox2.addItem(rest.getInt("profitni_centri_sifra") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            // After an SQL error, the rows read so far stay in the list, behind the placeholder at
            // index 0.
            Logger.getLogger(PregledTrebovanja.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds jComboBox7 and idTroskovnaMesta the same way, using the cost places of one profit
     * centre that appear in dokumenta_trmesta, ordered by sifra.
     */
    public void napuniTroskovnaMesta(int profitniCentriId) {
        //ucitava samo troskovna mesta koja imaju dokumenta
        idTroskovnaMesta.clear();
        jComboBox7.removeAllItems();
        idTroskovnaMesta.add(0);
        jComboBox7.addItem("0-Sva Trosšovna mesta");
        String upit = " SELECT troskovnamesta.troskovnamesta_id, troskovnamesta.troskovnamesta_sifra, "
                + "troskovnamesta.profitni_centri_id, troskovnamesta.naziv FROM troskovnamesta "
                + "WHERE troskovnamesta.profitni_centri_id = " + profitniCentriId
                + " AND troskovnamesta.troskovnamesta_id in (SELECT dokumenta_trmesta.troskovnamesta_id "
                + "FROM dokumenta_trmesta "
                + ") ORDER BY troskovnamesta.troskovnamesta_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Records whether the query returned any row. With none, the list ends as [0, 0]: the
            // placeholder plus a second id 0 entry saying there are no cost places, so index 1
            // also maps to id 0.
            boolean imaslog = false;
            while (rest.next()) {
                idTroskovnaMesta.add(rest.getInt("troskovnamesta_id"));
                jComboBox7.addItem(rest.getInt("troskovnamesta_sifra") + " [".concat(rest.getString("naziv").concat("]")));
                imaslog = true;
            }
            if (!imaslog) {
                idTroskovnaMesta.add(0);
                jComboBox7.addItem("0 [Nema Troškovnih mesta]");
            }

        } catch (SQLException ex) {
            // An SQL error leaves only the placeholder from before the query, plus any rows
            // already read, because the no-rows entry is added inside the try.
            Logger.getLogger(PregledTrebovanja.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the card query for the article in primKeyDetalj, stores it in upitKartica and returns
     * it. The dates are those copied by the most recent table loader.
     */
    public String getUpitKartica() {
        // The article id is wrapped in parentheses and then quoted, so id 57 is passed as the text
        // '(57)'.
        String grupaArtikals = "(" + primKeyDetalj + ")";
        upitKartica = "SELECT o_transakcije_id as \"Id\","
                + "o_datum                 as \"Datum\","
                + "o_opis                  as \"Opis\","
                + "o_duguje_kol            as \"Duguje\","
                + "o_potrazuje_kol         as \"Potrazuje\","
                + "o_cena_kartica          as \"Cena\","
                + "o_vrednost              as \"Vrednost\","
                + "o_saldo_kol             as \"Stanje\","
                + "o_saldo_cena            as \"StanjeVred\","
                + "o_saldo_vred            as \"SaldoKartica\","
                + "o_finraz                as \"FinRaz\","
                + "o_detalj                as \"D\" "
                // The screen has no object filter: the card runs in the object of the article's lines.
                + "FROM kartica_artikal_java((SELECT max(objekti_id) FROM dokumenta_transakcije WHERE artikli_id = " + primKeyDetalj + "),"
                + "'" + grupaArtikals + "'"
                + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Stores the article id that getUpitKartica puts into the card query.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Shows in tab 4 the card of the article last given to setPrimKey, built like the other tables
     * but with the shorter IzvestajiTabela constructor, which receives no template or sheet path.
     */
    public void prikaziKartica() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        // ucitaj podatke

        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);

        // Twelve columns from getUpitKartica, true at 2, 3, 4, 6, 7 and 10, which are Opis,
        // Duguje, Potrazuje, Vrednost, Stanje and FinRaz.
        Boolean zbir[] = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The entry for column 7, Stanje, names columns 3 and 4, Duguje and Potrazuje; every other
        // entry stays empty.
        razlika[7] = "3,4";
        // 99 lies past the last of the twelve column positions, 0 to 11, and the detail class name
        // is empty.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        // zaglavlje is the heading left by the most recent table loader, and it is null if no
        // loader has run yet.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, PregledTrebovanja.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(3, iztTabelaKartica);
        pst.zaustaviTimer();
        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
}
