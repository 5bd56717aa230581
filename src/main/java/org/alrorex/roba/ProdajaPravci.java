/*
 * A Swing panel where the user picks a subject, a document type found on that subject's documents,
 * and a date range. From these it either builds a table from the database function
 * izlaz_pravci_java or fills and previews a JasperReports report. Construction masks the two date
 * fields and starts a background load of the subject list. That load selects the first subject,
 * loads its document types, and only then lets subject changes trigger reloads through
 * selectujSubjekt. The table and print buttons each run their work on a new thread with a NetBeans
 * progress handle. The single tab at index 0 switches between a placeholder text area, the
 * component from PostaviTimer.getPoruka and the built table.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * The controls live in jPanel1, which initComponents adds to this panel under a horizontal
 * BoxLayout.
 */
public class ProdajaPravci extends javax.swing.JPanel {

    /**
     * Holds the table most recently built by napuniTabelu; each click on the table button replaces
     * it.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Header text handed to IzvestajiTabela, rebuilt on every napuniTabelu call as three lines:
     * subject, document type, period.
     */
    private String zaglavlje;
    /**
     * Gate for the subject combo listener: 0 while napuniSubjekte clears and refills the combo, so
     * the item events that refill fires start no reload; 1 once the list and the first subject's
     * document types are loaded.
     */
    private int selectujSubjekt = 0;
    /**
     * Database id of the subject last chosen, set by the initial load and by each handled change
     * of jComboBox1.
     */
    private int izabranSubjekt = 0;
    /**
     * Ids copied from the two combos at the start of napuniTabelu and concatenated into its query.
     */
    private int subjektId;
    private int vrstaDokumentaId;

    public Rectangle bounds;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Raw text of the two date fields read by napuniTabelu, in the dd.MM.yy form the mask
     * enforces.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Subject ids kept index-aligned with the items of jComboBox1: item i shows the name whose id
     * is at position i. The list is empty until the background load finishes.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Document type ids aligned with jComboBox5. Position 0 always holds 0 for the "Sva Dokumenta"
     * item, and the query rows follow in the same order as the combo items.
     */
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    /**
     * Two-digit day, month and year separated by dots, eight characters, which matches the
     * "##.##.##" mask on both date fields.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Set by stampa from the date field text and passed as report parameters. When a parse fails,
     * that date and the one after it keep their previous values, which are null before the first
     * successful parse.
     */
    private Date prvidatum;
    private Date drugidatum;

    /**
     * Placeholder shown in tab 0 before any table is built and put back after every subject or
     * subject-list reload.
     */
    String praznostr1 = "Ovde će biti prikazana\n" + "prodaja po pravcima\n" + "klikom na dugme tabela\n" + "- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);

    /**
     * Combos are still empty when the constructor returns, because the subject list arrives later
     * from the thread jBinit starts.
     */
    public ProdajaPravci() {

        jBinit();

    }

    private void jBinit() {

        // The current forward traversal keys are copied into a new set with Enter added, so Enter
        // moves focus to the next control as Tab does, without changing the original set.
        javax.swing.KeyStroke enter = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0);
        java.util.Set forwardKeys = getFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        java.util.Set newForwardKeys = new java.util.HashSet(forwardKeys);
        newForwardKeys.add(enter);
        setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Must run before the code below, which uses the fields that initComponents creates.
        initComponents();
        // Pocetni i krajnji datum iz parametara
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        // Each field gets its own MaskFormatter. Each # accepts one digit, '_' marks unfilled
        // positions, and overwrite mode replaces characters instead of shifting them.
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
            Logger.getLogger(ProdajaPravci.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Pocetni datum
        javax.swing.text.DefaultFormatterFactory dfcp1 = new javax.swing.text.DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // Each date field gets its own KontrolaDatuma instance as its InputVerifier.
        KontrolaDatuma kontrola_datuma = new KontrolaDatuma();
        jFormattedTextField1.setInputVerifier(kontrola_datuma);
        // Krajnji datum
        javax.swing.text.DefaultFormatterFactory dfcp2 = new javax.swing.text.DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        kontrola_datuma = new KontrolaDatuma();
        jFormattedTextField2.setInputVerifier(kontrola_datuma);
        // The only tab; all later code addresses it as index 0, and napuniTabelu renames it.
        jTabbedPane1.addTab("Prodaja referenti", tabela1);
        // posebna nit za punjenje subjekata
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Očitavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");

                napuniSubjekte();


                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Layout: jComboBox1 and the timer label share the top row, jComboBox5 and the two date fields
     * the second, the print button sits above the table button on the right, and the tabbed pane
     * fills the space below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<String>();
        jComboBox5 = new javax.swing.JComboBox<String>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jLabelVremeKonta = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // An ItemListener receives both DESELECTED and SELECTED events for each change, so
        // jComboBox1ItemStateChanged filters them.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox5.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoc5actionPerformed(evt);
            }
        });

        // Only the first date field has these action and focus handlers; the second relies on its
        // input verifier and mask alone.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setToolTipText("Prikaži Tabelu");
        jButton1.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setToolTipText("Štampani Dokument");
        jButton2.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // Initial text from the resource bundle; stampa overwrites it with the elapsed time while
        // a report is prepared.
        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(ProdajaPravci.class, "ProdajaPravci.jLabelVremeKonta.text")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jComboBox5, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jComboBox1, 0, 203, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                .addComponent(jLabelVremeKonta))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButton2)
                .addComponent(jButton1))))
                .addGap(0, 0, 0))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelVremeKonta))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jButton2)
                .addGap(0, 0, 0)
                .addComponent(jButton1)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        // Makes the two buttons the same height.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[]{jButton1, jButton2});

        add(jPanel1);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs napuniTabelu on a new thread. An SQLException is logged and not rethrown, so the
     * progress handle is still finished afterwards.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {

                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja pravci otpreme, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja pravci otpreme...");

                try {
                    napuniTabelu();

                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaPravci.class.getName()).log(Level.SEVERE, null, ex);
                }

                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Same thread-and-progress-handle pattern as the table button, running stampa; a JRException
     * is caught inside stampa.
     */
    private void stampaLista(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja referenti, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja referenti..");

                stampa();


                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Does nothing while selectujSubjekt is 0, that is, while napuniSubjekte is refilling the
     * combo.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {

        if (selectujSubjekt == 1) {
            // Only the SELECTED event is handled; the DESELECTED event that comes with every
            // change of choice is ignored, so one change starts one reload.
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {

                Runnable run = new Runnable() {

                    public void run() {
                        final Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, Očitavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena subjekta...");

                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();

                        // During the reload tab 0 shows pst.getPoruka(), and afterwards the
                        // placeholder tabela1, so any table built for the previous subject
                        // disappears after a subject change.
                        jTabbedPane1.setComponentAt(0, null);
                        jTabbedPane1.setComponentAt(0, pst.getPoruka());
                        // Converts the combo index to a database id through the aligned idSubjekt
                        // list.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        // Resets jComboBox5 to "Sva Dokumenta" plus the new subject's types, so
                        // the previous type choice is lost.
                        napuniVrstuDokumenta(izabranSubjekt);

                        pst.zaustaviTimer();

                        jTabbedPane1.setComponentAt(0, null);
                        jTabbedPane1.setComponentAt(0, tabela1);

                        p.finish();
                    }
                };
                Thread t = new Thread(run);
                t.start();

            }


        }
    }

    /**
     * Replaces the typed text with the date held statically by KontrolaDatuma, formatted with SDF.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {

        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);

    }

    /**
     * On Enter, the same KontrolaDatuma date is set as the field's value instead of as text.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {

        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    private void jComboBoc5actionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Declares SQLException for its caller; the table itself is built from the query inside
     * IzvestajiTabela.
     */
    public void napuniTabelu() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the selected subject name in brackets.
        jTabbedPane1.setTitleAt(0, "Prodaja pravci [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Ids are read through the selected indexes. With an empty combo the index is -1, and the
        // list lookup throws IndexOutOfBoundsException.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // Seven columns in a fixed order that the zbir and razlika arrays below follow by
        // position. For subject 12 with "Sva Dokumenta" chosen, the call reads
        // izlaz_pravci_java(12,0,'<from text>','<to text>'), with the dates passed as the field
        // text.
        String query = "SELECT o_pravci_otpreme as \"Id\", "
                + "o_naziv_pravca     as \"Pravac\", "
                + "o_potrazuje_kol    as \"Kolicina\", "
                + "o_potrazuje_vred   as \"Vrednost\", "
                + "o_rabat            as \"Rabat\", "
                + "o_procrab          as \"%Rab\", "
                + "o_neto             as \"Neto\" "
                + "FROM izlaz_pravci_java(" + subjektId + "," + vrstaDokumentaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') " + "ORDER BY o_naziv_pravca";
        zaglavlje = "Prodaja Pravci " + jComboBox1.getSelectedItem() + "\n"
                + "VD: " + jComboBox5.getSelectedItem() + "\n "
                + "Period: " + pocetniDatum + "-" + krajnjiDatum;

        // One flag per selected column, so the length must stay 7. Positions 1, 2, 3, 4 and 6
        // (Pravac, Kolicina, Vrednost, Rabat, Neto) are true; 0 (Id) and 5 (%Rab) stay false.
        Boolean[] zbir = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        // One empty string per column, again 7 to match the query.
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};

        // The finished table replaces the pst.getPoruka() component in tab 0, and the timer stops
        // only after that.
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaPravci.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Clears the id list and the combo together so their positions stay aligned, then puts the
     * fixed entry at position 0 before the query rows.
     */
    public void napuniVrstuDokumenta(int subjektId) {
        idVrstaDokumenta.clear();
        jComboBox5.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox5.addItem("Sva Dokumenta");
        // Selects the types used on this subject's documents that have at least one dokumenta_pdvi
        // row, limited to types with vodi_se_lager above 0 and ordered by id.
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, "
                + "vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN  "
                + "(SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND "
                + "dokumenta.subjekti_id = " + subjektId + " ) "
                + "AND vrstadokumenta.vodi_se_lager > 0 "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Item text is the id followed by the name in brackets; for id 3 named X it reads
                // "3 [X]".
                jComboBox5.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            // On failure only the rows read so far remain, and at least "Sva Dokumenta" at
            // position 0.
            Logger.getLogger(ProdajaPravci.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Refills the subject combo. Tab 0 shows pst.getPoruka() while it runs and the placeholder
     * afterwards, even after an SQLException.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Set to 0 before removeAllItems. When addItem puts the first item into the empty combo,
        // Swing selects it and fires SELECTED, and this flag makes the handler ignore that event.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // Lists only subjects that have at least one document joined to dokumenta_pdvi, ordered by
        // kratak_naziv.
        String upit = "SELECT subjekti.subjekti_id, "
                + "subjekti.kratak_naziv as naziv "
                + "FROM subjekti "
                + "WHERE subjekti.subjekti_id IN  "
                + "(SELECT  DISTINCT dokumenta.subjekti_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                + "ORDER BY naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // If the query returns no rows, nothing is selected and selectujSubjekt stays 0.
            if (!idSubjekt.isEmpty()) {
                // The first subject is selected while the gate is still closed; its document types
                // are then loaded directly instead of through the listener.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt = 1;
                napuniVrstuDokumenta(izabranSubjekt);
            }

        } catch (SQLException ex) {
            Logger.getLogger(ProdajaPravci.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);

    }

    /**
     * Shows a running clock in jLabelVremeKonta, parses the dates, compiles the template, fills it
     * through the shared Konekcija connection and opens the result in a JRViewer.
     */
    public void stampa() {

        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            // Two minimum integer digits pad each part, so 65 seconds elapsed gives minutes 1 and
            // seconds 5, shown as "01:05".
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // A javax.swing.Timer fires on the event dispatch thread once per second; an initial
            // delay of 0 makes the first tick show "00:00" at once.
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    final long temp = System.currentTimeMillis();
                    final int minutes = (int) ((temp - start) / (1000 * 60));
                    final int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // The template is read as a stream and compiled again on every call to stampa.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaPravac.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);


            }

            // Ids come from the aligned lists through the selected indexes, as in napuniTabelu;
            // the names are the visible combo texts.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox5.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox5.getSelectedItem().toString());


            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            // Reached only when the fill and viewer calls complete without a JRException.
            tim.stop();

        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    /**
     * jComboBox1 holds subject names and jComboBox5 document type texts; both are raw types filled
     * with strings.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
