/*
 * Builds a profit report on sales for one subject, with filters for direction, referent, object
 * and a date range, and shows the result in the first tab of a tabbed pane. On construction a
 * background thread fills the subject combo, and that fill cascades into the direction, referent
 * and object combos, each filled for the ids chosen above it. Changing an upper combo refills
 * every combo below it. Each combo has an id list kept in the same order, and the selectuj flags
 * switch the combo listeners off while the code refills the combos itself. The three report
 * buttons read the chosen ids and both date fields, build a query on a database function and pass
 * it to IzvestajiTabela, whose component replaces tab 0; every background thread holds the same
 * lock object while it works.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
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
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

/**
 * The panel owns the filter controls and the tabs. Each report passes this instance and this class
 * object to IzvestajiTabela, so the table keeps a reference back to the panel that built it.
 */
public class ZaradaProizvodnjaKupciArtikli extends javax.swing.JPanel {

    // deklaracija promenljivih za izvestaj tabelu
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * This header text is rebuilt by each report method from the selected object and the two date
     * fields, for example "Zarada Kupci:<object>\nPeriod: <start>-<end>", and is passed to
     * IzvestajiTabela with the query.
     */
    private String zaglavlje;
    // boolean promenljive
    private int selectujSubjekt = 0;
    /**
     * The four selectuj fields act as listener switches. The listener of a combo only acts when
     * its flag is 1, and a refill sets the flag to 0 before it touches the combo, so the events
     * fired by removeAllItems, addItem and setSelectedIndex do not start a second reload.
     */
    private int selectujObjekt = 0;
    private int selectujPravac;
    private int selectujReferent;
    /**
     * The izabran fields hold the id chosen in each combo, read from the matching id list at the
     * combo's selected index. The cascade passes them as arguments to the next fill method.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPravac;
    private int izabranReferent;
    /**
     * subjektId, pravacId, referentId and objektId are read again from the combos at the start of
     * each report method and are concatenated into that method's query text.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int referentId;
    private int vrstaId;
    public Rectangle bounds;
    /**
     * This field and the next hold the raw text of the two date fields at the moment a report is
     * built. That text goes into the query between single quotes and into the header.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each id list matches its combo item for item: the entry at combo index i has its id at list
     * index i. Every addItem is therefore paired with an add here, and both are cleared together
     * before a refill.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * For objects, directions and referents, index 0 always holds id 0 for the "Svi ..." entry,
     * which the combo queries read as no filter on that column.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private ArrayList<Integer> idReferent = new ArrayList<Integer>();
    // drze ga pozadinske niti dok pune ili citaju liste id-jeva, combo-e i tabove
    private final Object zakljucavanje = new Object();
    /**
     * The two-digit-year pattern produces six digits and two dots, which fills the "##.##.##"
     * masks set up in jBinit exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * These texts are shown in the six tabs before any report is built. tabela1, built from the
     * first text, is put back into tab 0 after every combo reload, which removes the last report
     * table from view.
     */
    String praznostr1 = "Ovde će biti prikazana\nprodaja artikala\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana \nprodaja artikala po mesecima količina\nklikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana \nprodaja artikalapo mesecima vrednost\nklikom na dugme tabela 3\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana \nukupna vrednost prodaje artikala - vrednost\nklikom na dugme tabela 4\n- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr6 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);

    /** Creates new form ZaradaProizvodnjaKupciArtikli */
    public ZaradaProizvodnjaKupciArtikli() {

        // All setup is in jBinit, so creating the panel starts a database load at once.
        jBinit();
    }

    // funkcija privatne prirode
    private void jBinit() {
        // Inicijalizacija monitora
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        // kod koji omogucuje da enter prebaci na sledeci kontrol
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns a set that cannot be changed, so it is copied before Enter
        // is added. The copy keeps Tab and the other existing forward keys, and Enter then moves
        // focus like Tab.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);

        // initComponents must run before the lines below, because they use the combos, fields and
        // tab pane it creates.
        initComponents();
        // The start and end dates come from ParametriNadzor and are formatted with SDF, so they
        // fit the masks installed right after.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        /** ispravka masaka datuma */
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        // Each field gets its own formatter. '#' accepts only digits, '_' shows the empty slots,
        // and overwrite mode lets typed digits replace placeholders without moving the dots.
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            // If a mask fails to build, the error is only logged and a null formatter then goes
            // into the factory below.
            Logger.getLogger(ZaradaProizvodnjaKupciArtikli.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // Both fields get their own KontrolaDatuma instance as input verifier, so focus leaves a
        // date field only when that verifier allows it.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // The six tabs are added in a fixed order. Index 0 is the only one the code later
        // replaces: with the timer message, a report table, or tabela1 again.
        jTabbedPane1.addTab("1.Artikli", tabela1);
        jTabbedPane1.addTab("2.Meseci količina", tabela2);
        jTabbedPane1.addTab("3.Meseci vrednost", tabela3);
        jTabbedPane1.addTab("4.Meseci ukupno", tabela4);
        jTabbedPane1.addTab("K-Kartica", tabela5);
        jTabbedPane1.addTab("D-Detalj", tabela6);
        // The subject load runs on its own thread with a progress handle. Because it holds
        // zakljucavanje, a combo change made in the meantime starts a thread that waits until the
        // id lists are filled.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        // The progress handle's cancel action throws
                        // UnsupportedOperationException, so the load cannot be stopped from the
                        // progress bar. Every handler below uses the same pattern.
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                synchronized (zakljucavanje) {
                napuniSubjekte();
                }
                // finish runs after the lock is released. If the fill throws an unchecked
                // exception, finish is skipped and the thread ends with that exception.
                p.finish();
            }
        };
        Thread t = new Thread(run);
        // Nothing waits for this thread, so the constructor returns while the subject query is
        // still running.
        t.start();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox4 = new javax.swing.JComboBox();
        jComboBox5 = new javax.swing.JComboBox();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();

        // The panel holds only jPanel1, laid out along the line axis. All controls sit inside
        // jPanel1's GroupLayout.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Combo 1 holds subjects, combo 4 directions, combo 5 referents and combo 6 objects. Each
        // listener only forwards the event, and the handler decides from the selectuj flag and the
        // event type whether to reload.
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

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);
        // Only the start-date field gets focus and action handlers. Both handlers rewrite its
        // content from KontrolaDatuma.getDatum().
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

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(ZaradaProizvodnjaKupciArtikli.class, "ZaradaProizvodnjaKupciArtikli.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Zarada  proizvodnja<br>\nKupci artikli<br>\ntabela za pregled</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Button 1 builds the detailed report by partner and article, button 5 the partner totals
        // and button 6 the article totals. Button 7's handler has an empty body.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jComboBox4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox4StateChanges(evt);
            }
        });

        jComboBox5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox5StateChanges(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText(org.openide.util.NbBundle.getMessage(ZaradaProizvodnjaKupciArtikli.class, "ZaradaProizvodnjaKupciArtikli.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Zarada proizvodnja<br>\nKupci<br>\ntabela za pregled</html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText(org.openide.util.NbBundle.getMessage(ZaradaProizvodnjaKupciArtikli.class, "ZaradaProizvodnjaKupciArtikli.jButton6.text")); // NOI18N
        jButton6.setToolTipText("<html>Zarada proizvodnja<br>\nArtikali<br>\ntabela za pregled</html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton7.setText(org.openide.util.NbBundle.getMessage(ZaradaProizvodnjaKupciArtikli.class, "ZaradaProizvodnjaKupciArtikli.jButton7.text")); // NOI18N
        jButton7.setToolTipText("<html>Nije implementiran<br>\ntabela za pregled</html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(ZaradaProizvodnjaKupciArtikli.class, "ZaradaProizvodnjaKupciArtikli.jLabelVremeKonta.text")); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // From top to bottom: a row with the right-aligned label, a row of three 200-pixel combos,
        // a row with the 250-pixel object combo, two 80-pixel date fields and the four buttons,
        // and then the tab pane at full width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabelVremeKonta)
                .addGap(37, 37, 37))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jComboBox4, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButton1)
                .addGap(0, 0, 0)
                .addComponent(jButton5)
                .addGap(0, 0, 0)
                .addComponent(jButton6)
                .addGap(0, 0, 0)
                .addComponent(jButton7))
            .addComponent(jTabbedPane1)
        );
        // The rows stack with at most one pixel of gap. The tab pane starts at 185 pixels and may
        // grow to Short.MAX_VALUE, so it takes all extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelVremeKonta))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton1)
                        .addComponent(jButton5)
                        .addComponent(jButton6)
                        .addComponent(jButton7)))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs napuniTabelu on a new thread under the shared lock, so it waits for any combo reload
     * still running and reads consistent ids.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                synchronized (zakljucavanje) {
                napuniTabelu();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * When Enter fires an action in the start field, its value is set to whatever
     * KontrolaDatuma.getDatum() returns.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * On focus loss the start field's text is replaced by KontrolaDatuma.getDatum() formatted with
     * SDF, giving the same eight-character dd.MM.yy form the mask expects.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * A new subject invalidates every lower filter. This handler refills directions, then
     * referents, then objects, each for the ids chosen above it, and leaves each of them at index
     * 0.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // A JComboBox fires DESELECTED for the old item and SELECTED for the new one, so testing
        // for SELECTED gives one reload per user change. The flag test skips events caused by the
        // code's own refills.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {

            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle(
                            "Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    synchronized (zakljucavanje) {
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // Tab 0 shows the timer message while this runs and gets tabela1 back at the
                    // end, so the last report table disappears when the subject changes.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // The combo index is turned into an id through idSubjekt. This only holds
                    // while both stay in the order napuniSubjekte filled them.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // The three lower flags are cleared before the refills, so the item events of
                    // combos 4, 5 and 6 do not start their own threads. They return to 1 only
                    // after all three id lists match their combos again.
                    selectujPravac = 0;
                    selectujReferent = 0;
                    selectujObjekt = 0;
                    napuniPravce(izabranSubjekt);
                    jComboBox4.setSelectedIndex(0);
                    // Index 0 is "Svi Pravci" with id 0, so izabranPravac becomes 0. The referent
                    // query then drops the direction filter, because "(0 = 0 OR ...)" is true for
                    // every row.
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    napuniReferente(izabranSubjekt, izabranPravac);
                    jComboBox5.setSelectedIndex(0);
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    // The object refill gets the subject, direction 0 and referent 0, so it lists
                    // every object used by the subject's documents, narrowed by the user's
                    // permissions.
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujPravac = 1;
                    selectujReferent = 1;
                    selectujObjekt = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();

                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * Object is the last level, so changing it only records the new id. The report methods also
     * read combo 6 directly when they build their query.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {

            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle(
                            "Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    synchronized (zakljucavanje) {
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * A new direction keeps the subject. It refills referents for that subject and direction, then
     * objects for subject, direction and referent 0.
     */
    private void jComboBox4StateChanges(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox4StateChanges
        if (selectujPravac == 1 && evt.getStateChange() == ItemEvent.SELECTED) {

            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle(
                            "Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    synchronized (zakljucavanje) {
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // For example, picking index 1 takes idPravac.get(1), the first direction
                    // returned by the query, because index 0 is the "Svi Pravci" entry.
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    // Only the two lower flags are cleared. The direction flag stays at 1, because
                    // combo 4 is not refilled here.
                    selectujReferent = 0;
                    selectujObjekt = 0;
                    napuniReferente(izabranSubjekt, izabranPravac);
                    jComboBox5.setSelectedIndex(0);
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujReferent = 1;
                    selectujObjekt = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();

                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox4StateChanges

    /**
     * A new referent keeps subject and direction and refills only the object combo, with the new
     * referent id as filter.
     */
    private void jComboBox5StateChanges(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox5StateChanges
        if (selectujReferent == 1 && evt.getStateChange() == ItemEvent.SELECTED) {

            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle(
                            "Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    synchronized (zakljucavanje) {
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    selectujObjekt = 0;
                    // The referent id is read before the object refill because napuniObjekte
                    // receives it as an argument; the field value alone is not used there.
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujObjekt = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
}//GEN-LAST:event_jComboBox5StateChanges

    /**
     * Runs napuniTabeluKupci on a new thread under the shared lock. The result replaces tab 0 just
     * like the detailed report does.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                synchronized (zakljucavanje) {
                napuniTabeluKupci();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
}//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Runs napuniTabeluArtikli on a new thread under the shared lock, with the same progress and
     * status texts as button 5.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                synchronized (zakljucavanje) {
                napuniTabeluArtikli();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
}//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
}//GEN-LAST:event_jButton7ActionPerformed

    /* Ovo su public metode za citanje tabela */
    public void napuniTabelu() {
        // Builds the detailed report, one row per partner and article from
        // zarada_proizvodnja_kupci_artikli, ordered by partner name and then article name. It
        // takes no lock of its own; the button handler calls it inside
        // synchronized(zakljucavanje).
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Tab 0 is selected so the timer message, and then the table, are in view even if another
        // tab was open.
        jTabbedPane1.setSelectedIndex(0);
        // Each id comes from its combo's current index through the matching list. On an empty
        // combo getSelectedIndex returns -1, and get then throws IndexOutOfBoundsException.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // The dates are passed as the raw field text, dots and all, so the database function
        // receives the dd.MM.yy form shown on screen.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        /* deklaracija stringa u koji se smesta glavni upit tabele */
        String query = "SELECT "
                + "o_partneri_sifra    as \"SifPar\", "
                + "o_kratak_naziv            as \"NazPart\", "
                + "o_mesto                   as \"Mesto\", "
                + "o_naziv_artikla           as \"NazArt\", "
                + "o_sifra_artikla           as \"SifArt\", "
                + "o_jed_mere                as \"Jmer\", "
                + "o_potrazuje_kol           as \"Kolicina\", "
                + "o_tezina                  as \"Tezina\", "
                + "o_potrazuje_vred          as \"Vrednost\", "
                + "o_cena_izlaz              as \"Cena\", "
                + "o_rabat                   as \"Rabat\", "
                + "o_procrab                 as \"%Rab\", "
                + "o_neto                    as \"Neto\", "
                + "o_cena_neto               as \"NetCena\", "
                + "o_cena_kostanja           as \"CkDir\", "
                + "o_cena_kostanja_gk        as \"CkGk\", "
                + "o_cena_kostanja_uk        as \"CenKost\", "
                + "o_zarada                  as \"Zarada\" "
                + "FROM zarada_proizvodnja_kupci_artikli("
                + subjektId + "," + pravacId + "," + referentId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum
                + "') ORDER BY o_kratak_naziv, o_naziv_artikla";

        // u ovom nizu se navodi koje kolone zbrajaju
        Boolean zbir[] = new Boolean[18];
        // zbir has one flag per SELECT column, 18 here, in the order of the aliases: for example
        // index 0 is SifPar, 6 Kolicina, 8 Vrednost, 12 Neto and 17 Zarada. Adding or moving a
        // column means resizing this array and renumbering the flags.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true; // zbir za 6-tu kolonu boolean
        zbir[7] = true; // zbir za 7-tu kolonu
        zbir[8] = true; // zbir za 8-tu kolonu
        zbir[10] = true; // zbir za 10-tu kolonu boolean
        zbir[11] = true; // zbir za 11-tu kolonu
        zbir[12] = true; // zbir za 12-tu kolonu boolean
        zbir[17] = true; // zbir za 17-tu kolonu boolean
        // ovde se deklarise niz za prosecnu vrednost
        String razlika[] = new String[18];
        // razlika also has 18 slots in the same column order. Every slot except one stays an empty
        // string.
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Index 11 is the %Rab column in this query. The string is handed to IzvestajiTabela
        // unchanged.
        razlika[11] = "10,8,100,2";

        // string za header report tabele iliti zaglavlje tabele
        zaglavlje = "Zarada Kupci artikli:" + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-"
                + krajnjiDatum;
        // The key position, detail class name, report template and spreadsheet template are passed
        // to IzvestajiTabela as given.
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ZaradaKupciArtikliJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // IzvestajiTabela receives the query, header, this panel and the column arrays, and its
        // component becomes tab 0. The timer stops only after the table is built, so the message
        // stays up the whole time.
        iztTabela = new IzvestajiTabela(query,
                zaglavlje,
                ZaradaProizvodnjaKupciArtikli.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow as napuniTabelu, but uses zarada_proizvodnja_kupci: ten columns per partner with
     * no article columns, ordered by partner name.
     */
    public void napuniTabeluKupci() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        /* deklaracija stringa u koji se smesta glavni upit tabele */
        String query = "SELECT "
                + "e_partneri_sifra    as \"SifPar\", "
                + "e_kratak_naziv            as \"NazPart\", "
                + "e_mesto                   as \"Mesto\", "
                + "e_potrazuje_kol           as \"Kolicina\", "
                + "e_tezina                  as \"Tezina\", "
                + "e_potrazuje_vred          as \"Vrednost\", "
                + "e_rabat                   as \"Rabat\", "
                + "e_procrab                 as \"%Rab\", "
                + "e_neto                    as \"Neto\", "
                + "e_zarada                  as \"Zarada\" "
                + "FROM zarada_proizvodnja_kupci("
                + subjektId + "," + pravacId + "," + referentId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum
                + "') ORDER BY e_kratak_naziv";

        // u ovom nizu se navodi koje kolone zbrajaju
        Boolean zbir[] = new Boolean[10];
        // Ten flags for ten columns: 0 SifPar, 1 NazPart, 2 Mesto, 3 Kolicina, 4 Tezina, 5
        // Vrednost, 6 Rabat, 7 %Rab, 8 Neto, 9 Zarada.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true; // zbir za 4-tu kolonu boolean
        zbir[5] = true; // zbir za 5-tu kolonu
        zbir[6] = true; // zbir za 6-tu kolonu
        zbir[7] = true; // zbir za 7-tu kolonu boolean
        zbir[8] = true; // zbir za 8-tu kolonu
        zbir[9] = true; // zbir za 9-tu kolonu 
        // ovde se deklarise niz za prosecnu vrednost
        String razlika[] = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // In this column order %Rab sits at index 7, not 11 as in the detailed report, so the slot
        // index changes with the query.
        razlika[7] = "6,5,100,2";

        // string za header report tabele iliti zaglavlje tabele
        zaglavlje = "Zarada Kupci:" + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-"
                + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ZaradaKupciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query,
                zaglavlje,
                ZaradaProizvodnjaKupciArtikli.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow again with zarada_proizvodnja_artikli: ten columns per article, ordered by article
     * name.
     */
    public void napuniTabeluArtikli() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        /* deklaracija stringa u koji se smesta glavni upit tabele */
        String query = "SELECT "
                + "e_naziv_artikla     as \"NazArt\", "
                + "e_sifra_artikla           as \"SifArt\", "
                + "e_jed_mere                as \"Jmer\", "
                + "e_potrazuje_kol           as \"Kolicina\", "
                + "e_tezina                  as \"Tezina\", "
                + "e_potrazuje_vred          as \"Vrednost\", "
                + "e_rabat                   as \"Rabat\", "
                + "e_procrab                 as \"%Rab\", "
                + "e_neto                    as \"Neto\", "
                + "e_zarada                  as \"Zarada\" "
                + "FROM zarada_proizvodnja_artikli("
                + subjektId + "," + pravacId + "," + referentId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum
                + "') ORDER BY e_naziv_artikla";

        // u ovom nizu se navodi koje kolone zbrajaju
        Boolean zbir[] = new Boolean[10];
        // Columns here are 0 NazArt, 1 SifArt, 2 Jmer, 3 Kolicina, 4 Tezina, 5 Vrednost, 6 Rabat,
        // 7 %Rab, 8 Neto and 9 Zarada. The flags below follow that order.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true; // zbir za 1-tu kolonu boolean
        zbir[3] = true; // zbir za 3-tu kolonu
        zbir[4] = true; // zbir za 4-tu kolonu
        zbir[5] = true; // zbir za 5-tu kolonu boolean
        zbir[6] = true; // zbir za 6-tu kolonu
        zbir[7] = true; // zbir za 7-tu kolonu 
        zbir[8] = true; // zbir za 8-tu kolonu 
        zbir[9] = true; // zbir za 9-tu kolonu

        // ovde se deklarise niz za prosecnu vrednost
        String razlika[] = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // %Rab is again at index 7, so this slot matches the partner report.
        razlika[7] = "6,5,100,2";

        // string za header report tabele iliti zaglavlje tabele
        zaglavlje = "Zarada Artikli:" + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-"
                + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ZaradaArtikliJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query,
                zaglavlje,
                ZaradaProizvodnjaKupciArtikli.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    // punjenje comba to by subjekti_id sa nazivima odredjenim za dati id
    public void napuniSubjekte() {
        // Refills the subject combo and cascades to directions, referents and objects. On success
        // every flag ends at 1 and every lower combo at its "Svi ..." entry. It takes no lock
        // itself; both callers hold zakljucavanje.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The subject flag goes to 0 first. The first addItem into an empty combo selects that
        // item and fires SELECTED, which must not start a subject-change thread.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // u zavisnosti od toga koji je referent postavljen u program tako se i punaju subjekti
        // 0 - svi subjekti, inace samo subjekti dodeljeni referentu
        String upit;
        boolean poReferentu = false;
        String korisnik = null;
        // brojReferentSubjekt for the logged-in user picks the query. A result of 0 lists every
        // subject that has a document with a dokumenta_pdvi row; any other value lists only
        // subjects linked to the referent whose naziv equals the user name.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                    + "FROM subjekti "
                    + "WHERE subjekti.subjekti_id IN  "
                    + "(SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
        } else {
            // poReferentu records which query was chosen, because only the restricted query has a
            // '?' to bind.
            poReferentu = true;
            korisnik = Konekcija.uzmiKorisnika();
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                    + "FROM subjekti , referenti_subjekti, referenti "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND subjekti.subjekti_id IN  "
                    + "(SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
        }
        try {
            // The user name is bound as a parameter rather than concatenated into the text.
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                stmt.setString(1, korisnik);
            }
            ResultSet rest = stmt.executeQuery();
            // Subjects arrive sorted by naziv. Each row adds its id and its name together, so list
            // and combo indexes stay equal.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // There is no "all subjects" entry, so index 0 is the first subject by name. With no
            // rows the combo is empty, and setSelectedIndex(0) throws IllegalArgumentException,
            // which the SQLException handler does not catch.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The subject flag is enabled before the lower refills. A subject change made from
            // this point starts a thread that waits on zakljucavanje until this load ends.
            selectujSubjekt = 1;
            selectujPravac = 0;
            selectujReferent = 0;
            selectujObjekt = 0;
            napuniPravce(izabranSubjekt);
            jComboBox4.setSelectedIndex(0);
            izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
            napuniReferente(izabranSubjekt, izabranPravac);
            jComboBox5.setSelectedIndex(0);
            izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujPravac = 1;
            selectujReferent = 1;
            selectujObjekt = 1;
        } catch (SQLException ex) {
            // On a database error the exception is logged, the combos stay as far as they were
            // filled, and tab 0 still gets tabela1 back below.
            Logger.getLogger(ZaradaProizvodnjaKupciArtikli.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * puni combo objekata za dati subjekt, pravac i referent
     *
     * @param subjektId
     * @param pravacId
     * @param referentId
     */
    public void napuniObjekte(int subjektId, int pravacId, int referentId) {
        // Rebuilds the object list for the given filters. "Svi Objekti" with id 0 always comes
        // first, and "Nema Objekata" with id 0 is added when the query returns no rows, so index 0
        // exists even after a database error.
        synchronized (zakljucavanje) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit;
        boolean poReferentu = false;
        String korisnik = null;
        // brojReferentObjekt for the user chooses between all matching objects and only those
        // linked to the referent whose naziv equals the user name, the same way subjects are
        // chosen.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            // Only objects with vrsta 3 that appear in a transaction of this subject's documents
            // are listed. An id of 0 turns its filter off: pravacId 0 gives "(0 = 0 OR ...)",
            // which is true for every row, while pravacId 5 gives "(5 = 0 OR
            // dokumenta_pdvi.pravci_otpreme_id = 5)".
            upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                    + "FROM objekti "
                    + "WHERE objekti.vrsta = 3 "
                    + "AND objekti.objekti_id IN "
                    + "(SELECT DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                    + "AND (" + pravacId + " = 0 OR dokumenta_pdvi.pravci_otpreme_id = " + pravacId + ") "
                    + "AND (" + referentId + " = 0 OR dokumenta_pdvi.referenti_id = " + referentId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.objekti_sifra";
        } else {
            poReferentu = true;
            korisnik = Konekcija.uzmiKorisnika();
            upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                    + "FROM objekti, referenti_objekti, referenti "
                    + "WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                    + "AND referenti.referenti_id = referenti_objekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND objekti.vrsta = 3 "
                    + "AND objekti.objekti_id IN "
                    + "(SELECT DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                    + "AND (" + pravacId + " = 0 OR dokumenta_pdvi.pravci_otpreme_id = " + pravacId + ") "
                    + "AND (" + referentId + " = 0 OR dokumenta_pdvi.referenti_id = " + referentId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.objekti_sifra";
        }
        try {

            // The statement is closed in finally, and closing it also closes its ResultSet,
            // whether reading succeeds or throws.
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            try {
                if (poReferentu) {
                    stmt.setString(1, korisnik);
                }
                ResultSet rest = stmt.executeQuery();
                // imaslog becomes 1 on the first row and stays 0 only when the query returned
                // nothing.
                int imaslog = 0;
                while (rest.next()) {
                    idObjekt.add(rest.getInt("objekti_id"));
                    // Objects are shown as "sifra-naziv" and sorted by sifra, not by name.
                    String nazivObjekta = rest.getString("objekti_sifra")
                            + "-" + rest.getString("naziv");
                    jComboBox6.addItem(nazivObjekta);
                    imaslog = 1;
                }
                if (imaslog == 0) {
                    idObjekt.add(0);
                    jComboBox6.addItem(
                            "Nema Objekata");
                }
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(ZaradaProizvodnjaKupciArtikli.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    // ova funkcija napunja sve pravce otpreme
    public void napuniPravce(int subjektId) {
        // Lists the directions used by at least one document of the given subject, joined through
        // dokumenta_pdvi and sorted by name, after the "Svi Pravci" entry with id 0.
        synchronized (zakljucavanje) {
        idPravac.clear();
        jComboBox4.removeAllItems();
        idPravac.add(0);
        jComboBox4.addItem("Svi Pravci");
        String upit = "SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv "
                + "FROM pravci_otpreme "
                + "WHERE pravci_otpreme.pravci_otpreme_id IN "
                + " (SELECT  DISTINCT dokumenta_pdvi.pravci_otpreme_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND dokumenta.subjekti_id = " + subjektId + " ) "
                + "ORDER BY pravci_otpreme.naziv";

        try {
            // A plain Statement is used here, because the only variable is the int subjektId
            // concatenated into the text.
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            try {
                ResultSet rest = stmt.executeQuery(upit);
                int imaslog = 0;
                while (rest.next()) {
                    idPravac.add(rest.getInt("pravci_otpreme_id"));
                    jComboBox4.addItem(rest.getString("naziv"));
                    imaslog = 1;
                }
                // With no rows, "Nema Pravaca Otpreme" is added with id 0. Choosing it filters the
                // same way as "Svi Pravci", because both ids are 0.
                if (imaslog == 0) {
                    idPravac.add(0);
                    jComboBox4.addItem(
                            "Nema Pravaca Otpreme");
                }
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(ZaradaProizvodnjaKupciArtikli.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    // ova funkcija napunja sve referente
    /**
     * param1 = subjektId param2 = pravacId
     */
    public void napuniReferente(int subjektId, int pravacId) {
        // Lists the referents named on the subject's documents, narrowed to the given direction
        // unless pravacId is 0, after the "Svi Referenti" entry with id 0.
        synchronized (zakljucavanje) {
        idReferent.clear();
        jComboBox5.removeAllItems();
        idReferent.add(0);
        jComboBox5.addItem("Svi Referenti");
        String upit = "SELECT referenti.referenti_id, referenti.ime, referenti.prezime "
                + "FROM referenti "
                + "WHERE referenti.referenti_id IN "
                + "(SELECT DISTINCT dokumenta_pdvi.referenti_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravacId + " = 0 OR dokumenta_pdvi.pravci_otpreme_id = " + pravacId + ") "
                + "AND dokumenta.subjekti_id = " + subjektId + " ) "
                + "ORDER BY referenti.prezime, referenti.ime";

        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            try {
                ResultSet rest = stmt.executeQuery(upit);
                int imaslog = 0;
                while (rest.next()) {
                    idReferent.add(rest.getInt("referenti_id"));
                    // The label is ime followed by prezime in square brackets, so first name A and
                    // last name B give "A [B]". The rows are sorted by prezime and then ime.
                    jComboBox5.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime").concat("]")));
                    imaslog = 1;
                }
                // With no rows, "Nema Referenata" is added with id 0, so the object query that
                // follows drops its referent filter.
                if (imaslog == 0) {
                    idReferent.add(0);
                    jComboBox5.addItem(
                            "Nema Referenata");
                }
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(ZaradaProizvodnjaKupciArtikli.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    /**
     * Each of these four combos is paired with its id list: combo 1 with idSubjekt, 4 with
     * idPravac, 5 with idReferent and 6 with idObjekt.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox4;
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JComboBox jComboBox6;
    /**
     * Field 1 holds the period start and field 2 the period end; both use the "##.##.##" mask set
     * in jBinit.
     */
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    /**
     * Every fill and report method writes to index 0 of this pane; the other five tabs keep their
     * text areas.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
