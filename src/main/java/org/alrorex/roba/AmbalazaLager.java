/*
 * Shows packaging stock lists for a chosen subject and object, lets the user drill down from a
 * list row to an item card and from a card row to a document detail, and prints two Jasper
 * reports. The constructor fills the filter combos and starts a background thread that loads
 * subjects; loading subjects also loads the objects of the first subject, and each later subject
 * change reloads the objects. Every button handler starts its own thread with a NetBeans progress
 * handle and calls a fill or print method. The fill methods build a query from the combo
 * selections and the end-date field and put an IzvestajiTabela into tab 0. The lists idSubjekt and
 * idObjekt run parallel to the subject and object combos, so a combo index maps to a database id.
 * The card and detail tabs are filled by calling setPrimKey and then prikaziKartica or
 * prikaziDetalj; these reuse objektId, krajnjiDatum and zaglavlje as they were left by the last
 * list fill.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.swing.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/*
 * Lager ambalaze
 */
public class AmbalazaLager extends javax.swing.JPanel {

    /**
     * Table shown in tab 0; it is replaced on every list fill, both the plain list and the
     * non-current stock list.
     */
    IzvestajiTabela iztTabela;
    /**
     * Card table shown in tab 1, rebuilt on each prikaziKartica call.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail component shown in tab 2, rebuilt on each prikaziDetalj call.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text written by the two list fills and passed on unchanged to the card and detail
     * components, so those show the header of the last list.
     */
    private String zaglavlje;
    /**
     * While it is 0, the subject combo listener ignores selection events. napuniSubjekte sets it
     * to 0 before clearing and refilling the combo, so the events fired by addItem and
     * setSelectedIndex do not start extra reload threads, and sets it to 1 only after the first
     * subject's objects are loaded.
     */
    private int selectujSubjekt = 0; //kontrolise da se promena itema desi samo kad zelis
    /**
     * Set to 0 while the objects are reloaded and back to 1 afterwards, in both napuniSubjekte and
     * the subject listener.
     */
    private int selectujObjekt = 0;
    /**
     * Database id of the current subject, read from idSubjekt at the combo's selected index.
     */
    private int izabranSubjekt = 0;
    /**
     * Database id of the object selected by napuniSubjekte after the first object load.
     */
    private int izabranObjekt = 0;
    /**
     * Last detail query built by getUpitDetalj.
     */
    private String upitDetalj;
    /**
     * Last card query built by getUpitKartica.
     */
    private String upitKartica;
    /**
     * Key set through setPrimKey; the card query uses it as the item id and the detail query as
     * the document line key, so it must be set right before each drill-down.
     */
    private int primKeyDetalj;
    /**
     * Object id captured by the last list fill. The card query reuses it, so a card reflects the
     * object of that fill even if the object combo has changed since.
     */
    private int objektId;
    public java.awt.Rectangle bounds;
    private String pocetniDatum;
    /**
     * Raw text of the end-date field captured by the last list fill, in the dd.MM.yy mask form;
     * the card query uses it as its end date.
     */
    private String krajnjiDatum;
    /**
     * Index i of this list holds the id of combo item i. Reloading and index lookups synchronize
     * on this list itself.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>(); // drzi id-eve svih subjekata koji se pune u padajucu listu subjekata
    /**
     * Parallel to the object combo in the same way. When a subject has no objects it holds the
     * single value -1 next to a message item.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>(); // drzi id-eve svih objekata koji se pune u padajucu listu objekata
    /**
     * The four stock-state filter labels. Only the selected index (0 to 3) is sent to the database
     * as the vrsta argument, so the order they are added in defines the meaning of each number.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * Control-type labels. Their index 0, 1 or 2 selects whether the non-current stock filter
     * compares the entry date, the exit date or both.
     */
    private static final String ULAZ = "Ulaz";
    private static final String IZLAZ = "Izlaz";
    private static final String OBA = "Oba";
    /**
     * Two-digit-year pattern. It produces exactly eight characters, matching the ##.##.## mask of
     * the end-date field.
     */
    private java.text.SimpleDateFormat SDF = new java.text.SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    javax.swing.JPanel jpl = new javax.swing.JPanel();
    static int counter = 0;
    /**
     * Start date taken from ParametriNadzor; it is used only as the start of the card query.
     */
    private java.util.Date prvidatum;
    /**
     * End date parsed from the field when printing. If parsing fails it keeps its previous value,
     * which is null before the first successful parse.
     */
    private java.util.Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder texts shown in the three tabs until real content is loaded.
     */
    String praznostr1 = "Ovde će biti prikazan\n" +
                        "lager sa skinutom rezervacijom\n" +
                        "klikom na dugme tabela 1\n" +
                        "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\n" +
                        "kartica artikla\n" +
                        "duplim klikom na K\n" +
                        "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\n" +
                        "detalj kartice\n" +
                        "duplim klikom na D\n" +
                        "- - - - - - - - -\n";
    /**
     * tabela1 is also put back into tab 0 after every subject reload, replacing any list that was
     * loaded before.
     */
    javax.swing.JTextArea tabela1 = new javax.swing.JTextArea(praznostr1);
    javax.swing.JTextArea tabela2 = new javax.swing.JTextArea(praznostr2);
    javax.swing.JTextArea tabela3 = new javax.swing.JTextArea(praznostr3);



    /** Creates new form AmbalazaLager */
    public AmbalazaLager() {
        // All setup is done in jBinit.
        jBinit();
    }

    /**
     * The order of steps matters here: initComponents must create the widgets before they are
     * configured, and the three tabs must exist before the background thread starts, because
     * napuniSubjekte replaces the component at tab index 0.
     */
    private void jBinit() {
        // u karticama sa enterom prelazi na sledeci control
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The traversal-key set returned by Swing cannot be modified, so a copy is extended with
        // Enter. As a result, Enter moves focus forward like Tab anywhere in this panel.
        Set newForwardKeys = new HashSet(forwardKeys);
        // adds ENTER
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        // sets new keys
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        initComponents();
        
        // Only the end date is shown in the form; the start date is kept for the card query.
        prvidatum = ParametriNadzor.uzmiPocetniDatum(); //pocetniDatum
        java.util.Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // mali formater
            mf1 = new MaskFormatter("##.##.##");//prvi format
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            //velki formater
            mf2 = new MaskFormatter("##.##.##");//drugi format
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
            Logger.getLogger(AmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }

        //maskiranje drugog tesktualnog poolja
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        // The field starts with the configured end date formatted by SDF, so the text already fits
        // the mask.
        jFormattedTextField2.setText(dateKra); //inicjalno se ucitava krajnji datum
        jFormattedTextField2.selectAll();
        // When focus tries to leave the field, KontrolaDatuma is asked to verify the text.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
       
        // The combo is cleared before being filled, so the indices 0 to 3 line up with the
        // constant order used as the vrsta argument.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(SVA);
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        jComboBox3.addItem(MANJE);
        // The same applies here: indices 0, 1 and 2 become the vrstaKont value in the non-current
        // stock query.
        vrstaKOntrole.removeAllItems();
        vrstaKOntrole.addItem(ULAZ);
        vrstaKOntrole.addItem(IZLAZ);
        vrstaKOntrole.addItem(OBA);


        // ubacije prazan text area za ispis
        jTabbedPane1.addTab("1.Sa rezervacijom", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);

        // nit u kojoj se napuni combo box subjekti i koja se pokrece na startu programa
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // A progress handle is created with a cancel callback, but that callback throws
                // instead of stopping the work.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // posao koji je potrebno odraditi
                napuniSubjekte();
                p.finish();
            }
        };
        // Each call starts a new thread. Two overlapping runs share the panel fields and meet only
        // at the idSubjekt lock.
        Thread t = new Thread(run);
        t.start();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated widget creation. The tabs themselves are added later in jBinit, not here.
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox3 = new javax.swing.JComboBox();
        jLabelVremeKonta = new javax.swing.JLabel();
        datumNekZaliha = new org.openswing.swing.client.DateControl();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        vrstaKOntrole = new javax.swing.JComboBox();

        // The panel stacks along the line axis, and its only child is jPanel1, added at the end of
        // this method.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Every item event on the subject combo goes to jComboBox1ItemStateChanged, which filters
        // by the guard and the event type.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        // Icons are loaded from the classpath relative to this package's resource folder.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(AmbalazaLager.class, "AmbalazaLager.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Lager lista cisto<br>\nskinuta rezervacija<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // This button loads the plain stock list into tab 0.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Štampa lager liste</html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // This button prints the plain stock list as a Jasper report.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // The reference date for non-current stock shows a two-digit year, like the end-date mask.
        datumNekZaliha.setShowCentury(false);
        datumNekZaliha.setTextAlignment(javax.swing.SwingConstants.CENTER);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("2");
        jButton8.setToolTipText("<html>Nekurentne<br>\nzalihe<html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // This button loads the non-current stock list into tab 0.
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton9.setText("2");
        jButton9.setToolTipText("<html>Nekurentne<br>\nzalihe štampa</html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // This button prints the non-current stock report.
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9stampaLista(evt);
            }
        });

        // The top rows hold the subject and object combos, the filter combo, the end-date field,
        // the control-type combo, the reference date and the buttons. The tab pane sits below them
        // and takes all extra width.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox3, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(283, 283, 283)
                                        .addComponent(jLabelVremeKonta))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(vrstaKOntrole, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(datumNekZaliha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jButton8))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)))
                        .addGap(32, 32, 32)))
                .addGap(0, 0, 0))
        );
        // Vertically the controls stay at their preferred heights. The tab pane starts at 265 and
        // grows with the panel.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton9)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jButton1)
                                .addComponent(jButton2)
                                .addComponent(vrstaKOntrole, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabelVremeKonta)
                            .addComponent(datumNekZaliha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jButton8))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs napuniTabelu on a new thread. An SQLException is logged, and the handle is finished in
     * either case.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // nit u kojoj se puni lager lista i koja se pokrece na poziv dugmeta prvog
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                // posao koji je potrebno odraditi
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(AmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs the plain stock report print on a new thread under a progress handle.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {
        // nit u kojoj se stampa lager lista
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                // posao koji je potrebno odraditi
               stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Swing fires DESELECTED for the old item and SELECTED for the new one, so testing for
     * SELECTED handles each change only once. The guard value 1 skips the events caused by
     * napuniSubjekte refilling the combo.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        if (selectujSubjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            // nit u kojoj se odgovara na promenu subjekta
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
                    // posao koji je potrebno odraditi
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // Tab 0 is cleared first and then shows the waiting message while the objects
                    // reload.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // This holds the same lock as napuniSubjekte, so the index lookup cannot run
                    // while the id list is being cleared and refilled.
                    synchronized (idSubjekt) {
                        // The selected combo index is turned into a subject id through the
                        // parallel list.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        selectujObjekt = 0;
                        // Refills the object combo and idObjekt for the new subject.
                        napuniObjekte(izabranSubjekt);
                        selectujObjekt = 1;
                    }
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    // Tab 0 goes back to the placeholder text, so a list loaded for the previous
                    // subject is no longer shown.
                    jTabbedPane1.setComponentAt(0,tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();

        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged


    /**
     * Without a reference date the non-current stock query cannot be built, so the user is told
     * and no thread is started.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        if(datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            DialogDisplayer.getDefault().notify(d);
            return;
        }
        // nit u kojoj se puni tabela nekurentnih zaliha
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Nekurentne zalihe, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nekurentne zalihe...");
                // posao koji je potrebno odraditi
                try {
                    napuniTabeluNekZaliha();
                } catch (SQLException ex) {
                    Logger.getLogger(AmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * The print method reads the reference date without checking it, so this early return is what
     * keeps it from being null.
     */
    private void jButton9stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9stampaLista
       if(datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            DialogDisplayer.getDefault().notify(d);
            return;
        }
        // nit u kojoj se stampaju nekurentne zalihe
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                // posao koji je potrebno odraditi
               stampaNekZalihe();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton9stampaLista

   
    /**
     * Builds the stock list query from the current selections and puts the resulting table into
     * tab 0, renaming that tab after the selected object.
     */
    public void napuniTabelu() throws SQLException {
        // poruka i cekanje
        PostaviTimer pst = new PostaviTimer(); //cekalica
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Sa rezervacijom [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // The object id comes from the selected index. It is -1 when the subject has no objects,
        // and that value is passed to the database function unchanged.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // The state filter index, from 0 to 3, as defined by the order of the four label
        // constants.
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();
        // The function receives the object id, the end-date text in quotes and the state index.
        // The constant 'K' column gives each row its marker for opening the card.
        String query = "SELECT artikli_id as \"Id\", sifra_artikla as \"Sifra\", naziv_artikla as \"Naziv\", jed_mere as \"Jmer\", stanje as \"Stanje\", datumulaza as \"DatumUlaza\", datumizlaza as \"DatumIzlaza\", 'K' as \"K\" FROM "
                + "lager_ambalaza_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY naziv_artikla";

        // There is one flag per result column, eight in all: Id, Sifra, Naziv, Jmer, Stanje,
        // DatumUlaza, DatumIzlaza and K. The flags at 2 and 4 are set, so the array length must
        // stay equal to the column count if columns change.
        Boolean[] zbir = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true; //true - racuna zbir u koloni
        // Every entry is empty, so no column is described through other columns.
        String[] razlika = new String[8]; // deklarisano na one kolone koje se oduzimaju npr oduzima 2 pa 3 pa 4

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Ambalaže:" + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        // Column 0 (Id) is given as the key position for the table rows.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"}; //klase koje se menjaju pokretanjem detalja za tabelu

        // The report template and spreadsheet paths are passed on to the table component.
        String jasperFile = "report/templates/roba/LagerAmbalazaJTable.jrxml"; // putanja do jasper file-a
        String xslFile = "xsl/LagerAmbalazaJTable.xls"; //putanja do xls file-a
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, AmbalazaLager.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // The timer is stopped only after the table has replaced the waiting message.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

     /**
      * Works like napuniTabelu but keeps only rows whose entry and/or exit date is on or before
      * the chosen reference date.
      */
     public void napuniTabeluNekZaliha() throws SQLException {
        // poruka i cekanje
        PostaviTimer pst = new PostaviTimer(); //cekalica
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "4.Nekurentne Zalihe [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        // Control type: 0 compares the entry date, 1 the exit date and 2 both.
        int vrstaKont = vrstaKOntrole.getSelectedIndex();
        String vrstaStr = (String)vrstaKOntrole.getSelectedItem();
        // A java.sql.Date prints as yyyy-mm-dd, and that text is placed in quotes inside the
        // query.
        java.sql.Date datumNz = new java.sql.Date( datumNekZaliha.getDate().getTime() );
        krajnjiDatum = jFormattedTextField2.getText();
        // The control index is written into each OR branch, so only one branch can be true. For
        // example, control index 1 gives (1 = 0 AND …) OR (1 = 1 AND datumizlaza <= '…') OR (1 = 2
        // AND …), which leaves only the exit-date test.
        String query = "SELECT artikli_id as \"Id\", sifra_artikla as \"Sifra\", naziv_artikla as \"Naziv\", " +
                "jed_mere as \"Jmer\", stanje as \"Stanje\", datumulaza as \"DatumUlaza\", datumizlaza as \"DatumIzlaza\", " +
                "'K' as \"K\" FROM lager_ambalaza_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") WHERE " +
                "(" + vrstaKont + " = 0 AND datumulaza <= '" + datumNz + "') OR " +
                "(" + vrstaKont + " = 1 AND datumizlaza <= '" + datumNz + "') OR " +
                "(" + vrstaKont + " = 2 AND datumizlaza <= '" + datumNz +"' AND datumulaza <= '" + datumNz + "') "
                + "ORDER BY naziv_artikla";
        Boolean[] zbir = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true; //true - racuna zbir u koloni
        String[] razlika = new String[8]; // deklarisano na one kolone koje se oduzimaju npr oduzima 2 pa 3 pa 4

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The header shows the reference date in dd.MM.yy form and the chosen control label.
        zaglavlje = "Nekurentne zalihe " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + SDF.format(datumNz) + " u odnosu na:" + vrstaStr;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"}; //klase koje se menjaju pokretanjem detalja za tabelu
        String jasperFile = "report/templates/roba/LagerAmbalazaJTable.jrxml"; // putanja do jasper file-a
        String xslFile = "xsl/LagerAmbalazaJTable.xls"; //putanja do xls file-a
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // It uses the same template and spreadsheet as the plain list, since both queries return
        // the same eight columns.
        iztTabela = new IzvestajiTabela(query, zaglavlje, AmbalazaLager.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }



    
     /**
      * Reloads the subject combo and its parallel id list, then loads the objects of the first
      * subject. Tab 0 shows a waiting message during the load and the placeholder text afterwards.
      */
     public void napuniSubjekte() {
        // poruka i cekanje
        PostaviTimer pst = new PostaviTimer(); //cekalica
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        String upit;
        boolean referent = false;
        // The guard is lowered before removeAllItems, so the selection events from clearing and
        // refilling the combo do not start reloads.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();

        // The whole refill, including the object load, runs under the idSubjekt lock that the
        // subject listener also takes.
        synchronized (idSubjekt) {
        idSubjekt.clear(); //brise sadrzaj prethodnog upita inace se povecava ako se salje vise puta query koji puni subjekte
        // When the current user has no referent subject links, all subjects are listed that own a
        // profit centre with an object returned by get_uniq_objekt_dokumenta_ambalaza. Otherwise
        // the list is also limited to subjects linked to the referent whose name equals the user.
        if(OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            //ako nije referent
        upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto  "
                + "FROM subjekti  "
                + "WHERE subjekti.subjekti_id IN  "
                    + "(SELECT profitni_centri.subjekti_id  "
                    + "FROM profitni_centri  "
                    + "WHERE profitni_centri.profitni_centri_id IN  "
                        + "(SELECT objekti.profitni_centri_id  "
                        + "FROM objekti  "
                        + "WHERE objekti.objekti_id IN "
                            + "(SELECT * from get_uniq_objekt_dokumenta_ambalaza())))  "
                    + "ORDER BY naziv";
        }else {
            //ako je referent
            referent = true;
        // Only this variant contains a placeholder, which is bound to the user name below.
        upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
                + "FROM subjekti, referenti_subjekti, referenti "
                + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                + "AND referenti.naziv = ? "
                + "AND subjekti.subjekti_id IN  "
                    + "(SELECT profitni_centri.subjekti_id  "
                    + "FROM profitni_centri  "
                    + "WHERE profitni_centri.profitni_centri_id IN  "
                        + "(SELECT objekti.profitni_centri_id  "
                        + "FROM objekti  "
                        + "WHERE objekti.objekti_id IN  "
                            + "(SELECT * from get_uniq_objekt_dokumenta_ambalaza())))  "
                    + "ORDER BY naziv";
        }
        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (referent) {
                // The parameter is bound only for the referent query; the other query has no
                // placeholder.
                ps.setString(1, String.valueOf(Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = ps.executeQuery();
            // The id list and the combo are appended in the same step, which keeps their indices
            // aligned.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // If no subjects come back, nothing is selected, the objects are not reloaded and the
            // guard stays 0, so the subject listener stays inactive.
            if(jComboBox1.getItemCount() > 0){
            jComboBox1.setSelectedIndex(0);
           // ovde puni objekte za prvi subjekt
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The guard is raised only after the combo is complete, so later user changes trigger
            // reloads.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            // After napuniObjekte succeeds, the object combo holds at least one item (the message
            // item when there are none), so index 0 exists.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(AmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }
        }

        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);

    }

    /**
     * Clears and refills the object combo and idObjekt for one subject id. Both callers hold the
     * idSubjekt lock while calling it.
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear(); //brise sadrzaj prethodnog upita inace se povecava ako se salje vise puta query koji puni objekte
        String upit;
        boolean referent = false;
        // This follows the same referent rule as the subject load, but is checked against the
        // user's object links.
        if(OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            //ako nije referent
        upit = "SELECT objekti.objekti_id, objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN  (SELECT * FROM  get_uniq_objekt_dokumenta_ambalaza()) "
                + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId + " "
                + "ORDER BY objekti.naziv";
        
        }else {
            //ako je referent
            referent = true;
        upit = "SELECT objekti.objekti_id, objekti.naziv "
                + "FROM objekti, referenti_objekti, referenti, profitni_centri "
                + "WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                + "AND referenti.referenti_id = referenti_objekti.referenti_id "
                + "AND referenti.naziv = ? "
                + "AND objekti.objekti_id IN  (SELECT * FROM  get_uniq_objekt_dokumenta_ambalaza()) "
                + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId + " "
                + "ORDER BY objekti.naziv";
        }
       
        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (referent) {
                ps.setString(1, String.valueOf(Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = ps.executeQuery();
            // This flag records whether any row was read.
            int imaslog = 0;
            while (rest.next()) {
            	idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            // With no rows, a -1 id and a message item are added, so the combo is never empty and
            // the index lookups in the fill and print methods still find an entry.
            if(imaslog == 0){
                idObjekt.add(-1);
                jComboBox6.addItem("Nema Objekata sa Stanjem");
            }
        } catch (SQLException ex) {
            Logger.getLogger(AmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

     /**
      * Builds the card query from the state left by the last list fill: objektId, krajnjiDatum,
      * and the start date formatted with SDF. The item key is wrapped in parentheses and quoted;
      * for example, primKeyDetalj 57 becomes the argument '(57)'.
      */
     public String getUpitKartica() {
        String pocetDatum = SDF.format(prvidatum);
        String grupaArtikals = "(" + primKeyDetalj + ")";
        upitKartica = "SELECT "
                + "ambalaza_id       as \"Id\","
                + "dokumenta_id      as \"Idd\","
                + "datum             as \"Datum\","
                + "broj              as \"Broj\","
                + "brojdok           as \"Otprem\","
                + "datdok            as \"DatOtp\","
                + "vrstadokumenta_id as \"VD\","
                + "naziv_dokumenta   as \"Naziv\","
                + "sifra_partnera    as \"SifPrt\","
                + "naziv_partnera    as \"NazivPrt\","
                + "mesto_partnera    as \"MestoPrt\","
                + "duguje            as \"Duguje\","
                + "potrazuje         as \"Potrazuje\","
                + "saldo             as \"Saldo\", "
                + "'D'              as \"D\" "
                + "FROM kartica_ambalaza_java(" + objektId + ",'" + grupaArtikals + "','" + pocetDatum + "','" + krajnjiDatum + "') ORDER BY datum";
        return upitKartica;
    }

    /**
     * Fills tab 1 with the card of the item set by setPrimKey and switches to that tab.
     */
    public void prikaziKartica() {
        // poruka i cekanje
        PostaviTimer pst = new PostaviTimer(); //cekalica
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        // There is one flag per card column, fifteen in all, from Id through the constant D column
        // at index 14. Columns 10 to 13 are flagged.
        Boolean[] zbir = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[10] = true;
        zbir[11] = true; //true - racuna zbir u koloni
        zbir[12] = true;
        zbir[13] = true;

        String[] razlika = new String[15]; // deklarisano na one kolone koje se oduzimaju npr oduzima 2 pa 3 pa 4

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column 13, Saldo, is described through columns 11 and 12, Duguje and Potrazuje, in the
        // comma form the field's comment explains.
        razlika[13] = "11,12";

        int[] pozicijaPkey = {99}; // pozicija 99 ne postoji u tabeli
        String[] klasaDetalj = {""}; //klase koje se menjaju pokretanjem detalja za tabelu
        // This call uses the constructor form without template and spreadsheet paths.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, AmbalazaLager.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // The tab title shows the key the card was built for.
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * The detail query takes primKeyDetalj as the only argument of the database function and
     * returns one column per field of the document line.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT "
                    + "ambalaza_id as \"Id Ambalaza\","
                    + "dokumenta_id as \"Id Dokumenta\","
                    + "artikli_id as \"Id Artikla\","
                    + "sifra_artikla as \"Sifra Artikla\","
                    + "naziv_artikla as \"Naziv Artikla\","
                    + "jed_mere as \"Jedinica Mere\","
                    + "broj as \"Dokument\","
                    + "datum as \"Datum Knjizenja\","
                    + "partneri_id as \"Id Partnera\","
                    + "sifra_partnera as \"Sifra Partnera\","
                    + "naziv_partnera as \"Naziv Partnera\","
                    + "mesto_partnera as \"Mesto Partnera\","
                    + "adresa_partnera as \"Adresa Partnera\","
                    + "objekti_id as \"Id Objekta\","
                    + "sifra_objekta as \"Sifra objekta\","
                    + "naziv_objekta as \"Naziv objekta\","
                    + "vrstadokumenta_id as \"Vrsta dokumenta\","
                    + "naziv_dokumenta as \"Naziv dokumenta\","
                    + "lokacije_id as \"Id lokacije\","
                    + "duguje as \"Duguje\","
                    + "potrazuje as \"Potrazuje\" "
                    + "FROM detalj_dokumenta_ambalaza_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Both the card and the detail read this single field, so whichever call comes next uses the
     * most recent value.
     */
    public void setPrimKey(int primKey) {
        this.primKeyDetalj = primKey;
    }

    /**
     * Fills tab 2 with the detail for primKeyDetalj and switches to it. The header is the one left
     * by the last list fill.
     */
    public void prikaziDetalj() {

        // poruka i cekanje
        PostaviTimer pst = new PostaviTimer(); //cekalica
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, AmbalazaLager.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
    }

    
   /**
    * Fills and shows the plain stock report. A Swing timer meanwhile shows the elapsed time as
    * mm:ss in jLabelVremeKonta.
    */
   public void stampa(){
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // At least two integer digits are used, so 65 seconds elapsed gives temp 65000,
            // minutes 1 and seconds 5, shown as 01:05.
            format.setMinimumIntegerDigits(2);

            //deo za rad timera tajmera
            final long start = System.currentTimeMillis(); // uzima vreme trenutno
            jLabelVremeKonta.setForeground(java.awt.Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // The timer fires every 1000 ms, and its initial delay of 0 makes the label show 00:00
            // at once.
            javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis() - start;
                    int minutes = (int) (temp / 60000);
                    int seconds = (int) ((temp % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The template is compiled from the stream on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerAmbalaza.jrxml");
             DateFormat  df = new SimpleDateFormat("dd.MM.yy");
             try {

                   // The end date is parsed with the same two-digit-year pattern as the mask. On a
                   // parse error, drugidatum keeps its previous value.
                   drugidatum = df.parse(jFormattedTextField2.getText());

            } catch (ParseException ex) {
            Logger.getLogger(AmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Ids are taken from the parallel lists at the combo indices; the names go in only for
            // display in the report.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt",idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report is filled directly over the application's database connection with these
            // parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,params,Konekcija.uzmiKonekciju());
            tim.stop();
            PogledStampaJasper psj = new PogledStampaJasper();
            // The filled report opens in a JRViewer through PogledStampaJasper.
            psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
   /**
    * Works like stampa with a different template, and adds the control type, its label and the
    * reference date as parameters.
    */
   public void stampaNekZalihe(){
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            //deo za rad timera tajmera
            final long start = System.currentTimeMillis(); // uzima vreme trenutno
            jLabelVremeKonta.setForeground(java.awt.Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis() - start;
                    int minutes = (int) (temp / 60000);
                    int seconds = (int) ((temp % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerAmbalazaNekZalihe.jrxml");
             DateFormat  df = new SimpleDateFormat("dd.MM.yy");
             try {

                   drugidatum = df.parse(jFormattedTextField2.getText());

            } catch (ParseException ex) {
            Logger.getLogger(AmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }
            // jButton9stampaLista returns early when no date is chosen, so getDate is not null on
            // that path.
            java.sql.Date datumNz = new java.sql.Date( datumNekZaliha.getDate().getTime() );
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt",idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            // The control index is passed the same way as in the list query: 0 for entry date, 1
            // for exit date, 2 for both.
            params.put("vrstakontrola", vrstaKOntrole.getSelectedIndex() );
            params.put("vrstakontrolanaziv", vrstaKOntrole.getSelectedItem());
            params.put("datumnekzal", datumNz );
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,params,Konekcija.uzmiKonekciju());
            tim.stop();
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
   

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    /**
     * Subject names, in the same order as idSubjekt.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Stock-state filter, whose index is the vrsta argument.
     */
    private javax.swing.JComboBox jComboBox3;
    /**
     * Object names, in the same order as idObjekt.
     */
    private javax.swing.JComboBox jComboBox6;
    /**
     * End date in ##.##.## form, shared by both lists, the card and both reports.
     */
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows the elapsed time while a report is being filled.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Control-type choice for non-current stock.
     */
    private javax.swing.JComboBox vrstaKOntrole;
    /**
     * Reference date for non-current stock; both of its handlers require it.
     */
    private org.openswing.swing.client.DateControl datumNekZaliha;
    // End of variables declaration//GEN-END:variables

}
