/*
 * A Swing panel for checking orders. The user picks a subject and one of its objects from combo
 * boxes filled from the database, and enters a start and end date. The button then sends a query
 * on kontrola_porudzbina_rabat to an IzvestajiTabela, which is shown in the first tab. Each combo
 * box has a parallel ID list, so combo index i maps to list entry i. The flags selectujSubjekt and
 * selectujObjekt stay at 0 while a combo is being refilled, which stops the item listeners from
 * reacting to those programmatic changes. Subject loading and table building run on newly started
 * threads, each wrapped in a NetBeans progress handle.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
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

public class KontrolaPorudzbina extends JPanel
{
    /**
     * iztTabela holds the report table built by napuniTabelu, which then places it in tab 0.
     */
    IzvestajiTabela iztTabela, iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * selectujSubjekt and selectujObjekt are 1 only once their combo has been refilled and its
     * first item selected, and the item listeners act only at 1. izabranSubjekt and izabranObjekt
     * hold the IDs looked up for the current selections, while subjektId and objektId hold the IDs
     * read when the table is built.
     */
    private int selectujSubjekt = 0, selectujObjekt = 0, izabranSubjekt = 0, izabranObjekt = 0, izabranaVrstaDokumenta, subjektId, objektId;
    public Rectangle  bounds;
    private String pocetniDatum, krajnjiDatum;
    /**
     * Kept index-for-index with jComboBox1's items, and cleared and refilled together with it;
     * when no subjects exist it holds a single 0 for the "Nema podataka" entry.
     */
    private final ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Kept index-for-index with jComboBox6's items; entry 0 is always 0, matching "Svi Objekti",
     * which napuniObjekte adds first.
     */
    private final ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Day, month and two-digit year, eight characters in all, which fits the ##.##.## masks on
     * both date fields.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum, drugidatum;
    SelectujDialog  seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Placeholder text shown in tab 0 before any table is built, and put back after subject
     * loading finishes.
     */
    String praznostr1 = "Ovde će biti prikazana\nkontrola porudžbina\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);

    /** Creates new form KontrolaPorudzbina */
    public KontrolaPorudzbina()
    {
        // All setup lives in jBinit, including starting the background load of subjects.
        jBinit();
    }

    private void jBinit(){
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0,  100);
        //ENTER also moves focus to the next field
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // Enter is added to a copy of the current forward traversal keys and the copy is
        // installed, so Tab still moves focus and Enter now does too.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Must run before anything below, since it creates the combo boxes, date fields and tabbed
        // pane that the rest of jBinit uses.
        initComponents();
        /**
         * < Daj formatter
         */
        java.util.Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        java.util.Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        // Each field gets its own MaskFormatter instance; '_' marks unfilled positions and
        // overwrite mode lets typing replace characters in place.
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
            Logger.getLogger(KontrolaPorudzbina.class.getName()).log(Level.SEVERE, null, ex);
        }
        JFormattedTextField.AbstractFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);

        // The text is selected in full so that typing replaces the whole default date;
        // KontrolaDatuma is installed as the field's input verifier.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        JFormattedTextField.AbstractFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // Tab 0 must exist before napuniSubjekte and napuniTabelu run, because both swap the
        // component at index 0.
        jTabbedPane1.addTab("1.Kontrola", tabela1);
        //------------------------
        //NAPUNI SUBJEKTE IZ BAZE

        Runnable run = new Runnable() {    // Definisanje thread-a
            public void run() {
                Cancellable clb = new  Cancellable(){
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The handle is started before napuniSubjekte and finished after it, so the
                // progress indicator spans the whole subject and object load.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();
            }
        };
        // Loading runs on its own thread, so the constructor returns without waiting for the
        // database.
        Thread t = new Thread(run);
        t.start();

        //NAPUNI SUBJEKTE
        //------------------------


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
        jComboBox1 = new javax.swing.JComboBox<String>();
        jComboBox6 = new javax.swing.JComboBox<String>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jLabelVremeKonta = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Both combo boxes send item events to handlers that check the selectuj flags before doing
        // any work.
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
        // Enter in the start-date field and leaving that field each rewrite its contents from
        // KontrolaDatuma; the end-date field has only its verifier.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(KontrolaPorudzbina.class, "KontrolaPorudzbina.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Tabela za pregled<br>\nKontrola rabata i valuta<br>\nuneto u porudzbinu<br>\nprema uslovima prodaje</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jComboBox1 sits alone on the top row. The object combo, both date fields, the button and
        // the time label share the next row on one baseline, and the tabbed pane stretches below
        // them.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox1, 0, 203, Short.MAX_VALUE)
                            .addComponent(jComboBox6, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jButton1)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addComponent(jLabelVremeKonta))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds the table on a new thread wrapped in a progress handle, so the click returns at once.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {    // Definisanje thread-a
            public void run() {
                Cancellable clb = new  Cancellable(){
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola porudzbina, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Kontrola porudzbina...");
                napuniTabelu();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        // Replaces the field's value with the date held by KontrolaDatuma.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed


    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        // On focus loss, the date held by KontrolaDatuma is formatted with SDF and written back as
        // text, so the field always shows the dd.MM.yy form.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }


    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // Selecting an item fires both a DESELECTED and a SELECTED event, and only SELECTED is
        // handled, so each change reloads once. The flag test skips events caused by
        // napuniSubjekte refilling the combo.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
                    // The index is read here, before the thread starts, so the worker uses the
                    // selection that fired this event.
                    final int izabranIndeks = jComboBox1.getSelectedIndex();
                    Runnable run = new Runnable() {    // Definisanje thread-a
                        public void run() {
                            Cancellable clb = new  Cancellable(){
                                public boolean cancel() {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            };
                            ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                                    p.start();
                                    StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                            // Locking idObjekt keeps two quick subject changes from interleaving
                            // their clear-and-refill of the object list.
                            synchronized (idObjekt) {
                            izabranSubjekt = idSubjekt.get(izabranIndeks);
                            // With selectujObjekt at 0, the events from refilling jComboBox6 and
                            // from setSelectedIndex(0) are ignored. izabranObjekt then becomes
                            // idObjekt.get(0), which is 0 for "Svi Objekti".
                            selectujObjekt = 0;
                            napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta); //prebaci id i vrstu dokumenta
                            jComboBox6.setSelectedIndex(0);
                            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                            selectujObjekt = 1;
                            }
                            p.finish();
                        }
                    };
                    Thread t = new Thread(run);
                    t.start();
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
                    Runnable run = new Runnable() {    // Definisanje thread-a
                        public void run() {
                            Cancellable clb = new  Cancellable(){
                                public boolean cancel() {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            };
                            ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                                    p.start();
                                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                            // Reads the object combo's index when the thread runs and maps it
                            // through the parallel idObjekt list.
                            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                            p.finish();
                        }
                    };
                    Thread t = new Thread(run);
                    t.start();
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * Shows a timer message in tab 0 and reads the selected IDs and the raw date text. It then
     * builds a query on the kontrola_porudzbina_rabat function and replaces the message with an
     * IzvestajiTabela that receives the query. For example, subject ID 12 with "Svi Objekti"
     * selected gives FROM kontrola_porudzbina_rabat(12,0,'<start>','<end>').
     */
    public void napuniTabelu() {
        StatusDisplayer.getDefault().setStatusText("Kontrola porudzbina - tabela");
       org.alrorex.api.PostaviTimer pst = new org.alrorex.api.PostaviTimer();
       pst.postaviTimer();
       // The tab title gets the selected object's label, and PostaviTimer's message component
       // fills the tab until the table is ready.
       jTabbedPane1.setTitleAt(0, "1.Kontrola" + " [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        String query;
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // The dates go into the query exactly as they appear in the masked fields, in dd.MM.yy
        // form.
        pocetniDatum =  jFormattedTextField1.getText();
        krajnjiDatum =  jFormattedTextField2.getText();

        query = "SELECT referent         as \"Referent\","
                + " broj_porudzbine     as \"Broj\","
                + " sifra_objekta       as \"Obj\","
                + " naziv_partnera      as \"Partner\","
                + " objekt_partnera     as \"ObjPart\","
                + " sifra_artikla       as \"Sifra\","
                + " naziv_artikla       as \"Naziv\","
                + " por_rabat1          as \"PR1\","
                + " usl_rabat1          as \"UR1\","
                + " por_rabat2          as \"PR2\","
                + " usl_rabat2          as \"UR2\","
                + " por_rabat3          as \"PR3\","
                + " usl_rabat3          as \"UR3\","
                + " por_cena            as \"PCena\","
                + " usl_cena            as \"UCena\","
                + " por_valuta          as \"PVal\","
                + " usl_valuta          as \"UVal\""
                + " FROM kontrola_porudzbina_rabat(" + subjektId + "," + objektId + ","
                + "'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY referent,broj_porudzbine,sifra_objekta";
        System.out.println(query);
        // One entry per selected column: the query returns 17, from Referent to UVal. All entries
        // are false or empty, and both arrays must keep that length if columns are added or
        // removed.
        Boolean[] zbir = new Boolean[17];

        for (int i = 0; i < zbir.length; i++) zbir[i] = false;
        String[] razlika = new String[17];
        for (int i = 0; i < razlika.length; i++) razlika[i] = "";

        // The report header names the selected object and the period as typed.
        zaglavlje = "Kontrola porudzbina Objekt:" + jComboBox6.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;

        // Column index 0, the detail class name and the Jasper and XLS template paths are passed
        // unchanged to IzvestajiTabela.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/KontrolaPorudzbinaJTable.jrxml";
        String xslFile = "xsl/KontrolaPorudzbina.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, KontrolaPorudzbina.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        // Replaces the timer message in tab 0 with the finished table; the timer is stopped only
        // after the table exists.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }//napuniTabelu();

    /**
     * Refills the subject combo with subjects that have rows in porudzbina_dok, ordered by code
     * and shown as "sifra-naziv". It then selects the first subject and loads that subject's
     * objects through napuniObjekte.
     */
    public void napuniSubjekte(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The flag drops to 0 before removeAllItems, so the resulting events don't start a
        // subject-change thread. The combo and idSubjekt are cleared together to keep them
        // parallel.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, "
                + "subjekti.subjekti_sifra as sifra, subjekti.mesto "
                + "FROM subjekti "
                + "WHERE subjekti.subjekti_id IN "
                + "(SELECT  DISTINCT porudzbina_dok.subjekti_id FROM porudzbina_dok ) "
                + "ORDER BY sifra";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaPodataka = false;
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                String subjekt = rest.getString("sifra") + "-" + rest.getString("naziv");
                jComboBox1.addItem(subjekt);
                imaPodataka = true;
            }
            // With no rows, a single placeholder with ID 0 is added, so the get on index 0 below
            // still has an entry.
            if (!imaPodataka) {
                idSubjekt.add(0);
                jComboBox1.addItem("Nema podataka");
            }
            // The flag goes to 1 only after index 0 is selected, so this selection doesn't trigger
            // a second object load.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            // The same rule applies to the object combo: its flag is 0 while napuniObjekte refills
            // it and becomes 1 after index 0 is selected.
            this.selectujObjekt = 0;
            napuniObjekte(this.izabranSubjekt, this.izabranaVrstaDokumenta); //prebaci id i vrstu dokumenta
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;

        } catch (SQLException ex) {
            // On an SQL failure the error is logged and selectujSubjekt stays 0, so the subject
            // combo's listener does nothing until a later load succeeds.
            Logger.getLogger(KontrolaPorudzbina.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // The timer is stopped and the placeholder text area put back whether the load succeeded
        // or failed.
        jTabbedPane1.setComponentAt(0, tabela1);
    }//napuniSubjekte

    /**
     * Clears the object combo and idObjekt, then always adds "Svi Objekti" with ID 0 first.
     * Objects used by this subject in porudzbina_dok follow, ordered by code. For instance, two
     * objects give items ["Svi Objekti", "A-…", "B-…"] and IDs [0, idA, idB].
     */
    public void napuniObjekte(int subjektId, int vrstadokumentaId){
        idObjekt.clear();
        jComboBox6.removeAllItems();
            idObjekt.add(0);
            jComboBox6.addItem("Svi Objekti");
            String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + "FROM objekti "
                + "WHERE objekti.objekti_id IN  (SELECT DISTINCT porudzbina_dok.objekti_id "
                + "FROM porudzbina_dok WHERE porudzbina_dok.subjekti_id = " + subjektId + ") "
                + "ORDER BY objekti.objekti_sifra";
        ResultSet rest;
            try {
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                boolean imaslog = false;
                while (rest.next()) {
                    idObjekt.add(rest.getInt("objekti_id"));
                    String objekt =  rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                    jComboBox6.addItem(objekt);
                    imaslog = true;
                }
                // With no matching objects, "Nema Objekata" is added after "Svi Objekti", and both
                // map to ID 0.
                if (!imaslog){
                    idObjekt.add(0);
                    jComboBox6.addItem("Nema Objekata");
                }
            } catch (SQLException ex) {
                // On failure the error is logged and the combo may hold only "Svi Objekti", whose
                // index 0 still maps to ID 0.
                Logger.getLogger(KontrolaPorudzbina.class.getName()).log(Level.SEVERE, null, ex);
            }
    }//napuniObjekte

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
