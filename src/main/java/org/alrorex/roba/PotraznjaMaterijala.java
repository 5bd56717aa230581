/*
 * Swing panel that narrows demand-for-material data through a chain of filter combos, then shows
 * it as report tables or prints it with JasperReports. The subject, document type, partner, object
 * and article combos each have a parallel ArrayList of ids, so a selected index maps to a database
 * id; in all but the subject list a leading id 0 means no filter. Each change refills the combos
 * below it with SQL that uses the ids already chosen above. Combo changes and table builds are
 * queued on one shared single-thread executor. While a cascade refills combos, the selectuj* flags
 * are cleared so the item events those refills fire are ignored. The buttons read the current ids
 * and date fields and either build an IzvestajiTabela from a database table function into a fixed
 * tab, or fill the PotrazivanjeArtikla template and show it in a viewer.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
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
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * All filter state lives in this panel, and the handlers reach it only through the parallel id
 * lists and the izabran* fields. Whenever a combo is refilled, its id list must stay aligned with
 * it item for item.
 */
public class PotraznjaMaterijala extends javax.swing.JPanel {

    /**
     * Latest table built by napuniTabelu, napuniTabeluZbirno or napuniTabeluMeseciKolicina; each
     * call replaces it with a new IzvestajiTabela placed in tab 0 or tab 1.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Report heading built just before an IzvestajiTabela is created, from the selected object,
     * the selected article and the date range, one per line.
     */
    private String zaglavlje;
    /**
     * Gate flags for the combo listeners: a handler does its work only when its flag is 1.
     * Cascades set the downstream flags to 0 before calling removeAllItems, addItem and
     * setSelectedIndex, because those calls fire ItemEvents, and set them back to 1 only after
     * every dependent combo is refilled. Fields without an initializer start at 0, so each
     * listener stays off until napuniSubjekte completes its first pass.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    /**
     * Ids chosen by the cascades and passed on to the next fill method. izabranaVrsta is the
     * exception: it holds the selected index of jComboBox8, not a database id.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    private int izabranaVrstaDokumenta;
    private int izabranaVrsta;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    /**
     * Snapshot of the selection taken when a table is built and concatenated into the
     * table-function call; vrstaId is again the jComboBox8 index.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int referentId;
    private int vrstaId;
    /**
     * Screen bounds of the graphics configuration of sjd, kept after jButton3ActionPerformed uses
     * them to centre the search dialog.
     */
    public Rectangle bounds;
    /**
     * Date texts exactly as shown in the two masked fields, in dd.MM.yy form, quoted into the SQL
     * of the table builders.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Parallel id lists: entry i is the database id of item i in the matching combo (jComboBox1,
     * jComboBox6, jComboBox7, jComboBox2, jComboBox3). Except for idSubjekt, each fill method
     * first adds id 0 for its all entry, so index 0 means no filter in the SQL.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    private ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private ArrayList<Integer> idReferent = new ArrayList<Integer>();
    /**
     * Labels for jComboBox8, in the order jBinit adds them; SQL receives the selected index, not
     * the label. Index 0 keeps every kind; for k from 1 to 5, napuniArtikle keeps articles whose
     * artikli.vrsta + 1 equals k. So USLUGA at index 3 matches artikli.vrsta = 2.
     */
    private static final String SVI = "Sve Vrste";
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";
    /**
     * Format for the two date fields; its two-digit day, month and year fit the ##.##.## mask set
     * up in jBinit.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Static, so every instance of this panel shares one worker thread. Combo cascades and table
     * builds run one after another in submission order, and each task sees the lists the previous
     * cascade left behind. Printing does not use it and runs on its own thread.
     */
    private static final ExecutorService izvrsilac = Executors.newSingleThreadExecutor();
    /**
     * Period bounds parsed from the date fields in stampa and passed to the report as Date
     * parameters.
     */
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Dialog reused for each article search opened by jButton3.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Last article id delivered by the search dialog through setPrimKeyArtikal.
     */
    private int primKeyArtikal;
    /**
     * Placeholder texts for the six tabs, shown until a table is built there.
     */
    String praznostr1 = "Ovde će biti prikazana\n"
            + "prodaja artikala\n"
            + "klikom na dugme tabela 1\n"
            + "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana \n"
            + "prodaja artikala po mesecima količina\n"
            + "klikom na dugme tabela 2\n"
            + "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana \n"
            + "prodaja artikalapo mesecima vrednost\n"
            + "klikom na dugme tabela 3\n"
            + "- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana \n"
            + "ukupna vrednost prodaje artikala - vrednost\n"
            + "klikom na dugme tabela 4\n"
            + "- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazana\n"
            + "kartica artikla\n"
            + "duplim klikom na K\n"
            + "- - - - - - - - -\n";
    String praznostr6 = "Ovde će biti prikazan\n"
            + "detalj kartice\n"
            + "duplim klikom na D\n"
            + "- - - - - - - - -\n";
    /**
     * One placeholder JTextArea per tab, in the order jBinit adds the tabs. tabela1 is put back
     * into tab 0 whenever a cascade finishes, which drops any table napuniTabelu had placed there.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);

    /**
     * Creates new form PotraznjaMaterijala
     */
    public PotraznjaMaterijala() {
        // All setup is delegated to jBinit. The constructor returns before the first database load
        // finishes, because that load is queued on izvrsilac.
        jBinit();
    }

    /**
     * Order matters. initComponents creates the controls the later steps configure; the date
     * fields and the kind combo are prepared next. The six tabs are then added, so indices 0 to 5
     * exist before any handler uses them, and only after that is the subject load queued.
     */
    private void jBinit() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        // Enter also moves focus to the next field
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned by getFocusTraversalKeys cannot be modified, so a copy is extended with
        // Enter and installed in its place.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();
        // The default period comes from ParametriNadzor and is written into the fields as dd.MM.yy
        // text.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Each field gets its own formatter instance, with '_' in unfilled positions and
            // overwrite typing, so the user always types over a fixed two-digit day, month and
            // year shape.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma checks the typed text when focus tries to leave. The handlers of
        // jFormattedTextField1 read back the date it parsed through the static
        // KontrolaDatuma.getDatum().
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // jComboBox8 is filled while selectujVrstu is still 0, so the selection event fired by the
        // first addItem is ignored by jComboBox8StateChanges.
        jComboBox8.removeAllItems();
        jComboBox8.addItem(SVI);
        jComboBox8.addItem(ROBA);
        jComboBox8.addItem(AMBALAZA);
        jComboBox8.addItem(USLUGA);
        jComboBox8.addItem(PP);
        jComboBox8.addItem(GP);

        // Other code addresses these tabs by position. Tab 0 takes the analytic table and every
        // cascade's wait message; tab 1 takes the summary or the monthly table.
        jTabbedPane1.addTab("1.Artikli analitika", tabela1);
        jTabbedPane1.addTab("2.Artikli zbirno", tabela2);
        jTabbedPane1.addTab("3.Artikli filter", tabela3);
        jTabbedPane1.addTab("4.Zbirno filter", tabela4);
        jTabbedPane1.addTab("K-Kartica", tabela5);
        jTabbedPane1.addTab("D-Detalj", tabela6);
        // The first load of the combos runs on izvrsilac, so it is queued ahead of any change the
        // user makes afterwards.
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // A progress handle is shown while napuniSubjekte runs and is closed by finish.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();
            }
        };
        izvrsilac.execute(run);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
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
        jComboBox2 = new javax.swing.JComboBox<>();
        jComboBox3 = new javax.swing.JComboBox<>();
        jComboBox8 = new javax.swing.JComboBox<>();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Each listener only forwards to a named handler below, which uses the selectuj* flags to
        // decide whether the event starts a cascade.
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

        // Only jFormattedTextField1 gets action and focus listeners; jFormattedTextField2 relies
        // on its KontrolaDatuma verifier alone.
        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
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

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // The captions of jButton1 and jButton4 and the label text come from the package bundle
        // through NbBundle, while jButton2 has the literal caption 1.
        jButton1.setText(NbBundle.getMessage(PotraznjaMaterijala.class, "PotraznjaMaterijala.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Potrazivanje materijala<br>\nanaliticki<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Potrazivanje materijala<br>\nštampani dokument<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("<html>Traži Artikal</html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jComboBox2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        jComboBox3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });

        jComboBox8.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox8StateChanges(evt);
            }
        });

        jLabelVremeKonta.setText(NbBundle.getMessage(PotraznjaMaterijala.class, "PotraznjaMaterijala.jLabelVremeKonta.text")); // NOI18N

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText(NbBundle.getMessage(PotraznjaMaterijala.class, "PotraznjaMaterijala.jButton4.text")); // NOI18N
        jButton4.setToolTipText("<html>Potrazivanje materijala<br>\nzbirno period<html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Rows from top to bottom: jComboBox1 with jComboBox3, jComboBox6 and the timer label;
        // jComboBox2 with jComboBox7; jComboBox8 with the two date fields and the four buttons;
        // then jTabbedPane1, which takes all remaining height.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox2, 0, 184, Short.MAX_VALUE)
                            .addComponent(jComboBox8, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jButton3)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButton1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButton4)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButton2))
                                    .addComponent(jComboBox7, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(43, 43, 43))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 181, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jLabelVremeKonta)))))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelVremeKonta))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton4)
                        .addComponent(jButton2))
                    .addComponent(jButton3))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The whole form lives in jPanel1, the only child added to this BoxLayout panel.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Kind changed: only the article list depends on the kind, so only napuniArtikle runs and the
     * other selections keep their values.
     */
    private void jComboBox8StateChanges(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox8StateChanges
        // A selection change fires DESELECTED for the old item and SELECTED for the new one.
        // Reacting only to SELECTED queues one task per change, and the flag check skips events
        // caused by programmatic refills.
        if (selectujVrstu == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();

                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // The tab is cleared and given the PostaviTimer message while the query runs.
                    // At the end tabela1 goes back in, so a table shown in tab 0 is discarded
                    // after any filter change.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    // jComboBox8 has no id list; its index is the value used in SQL.
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            izvrsilac.execute(run);
        }
    }//GEN-LAST:event_jComboBox8StateChanges

    /**
     * Partner changed: objects and then articles are reloaded for the new partner, and the object
     * and kind combos are reset to their first entry.
     */
    private void jComboBox3stateChanges(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox3stateChanges
        if (selectujPartner == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();

                    StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    // These flags go to 0 before the refill. That way the events from
                    // removeAllItems, addItem and setSelectedIndex on jComboBox6 and jComboBox8 do
                    // not queue their own cascades behind this one.
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                    // Index 0 is the Svi Objekti entry with id 0, so articles are then looked up
                    // across all objects of the chosen partner.
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujVrstu = 1;
                    selectujObjekt = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            izvrsilac.execute(run);
        }
    }//GEN-LAST:event_jComboBox3stateChanges

    /**
     * Document type changed: partners, objects and articles are reloaded in that order, because
     * each query filters by the id chosen in the step before.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox2StateChanged
        if (selectujVrstuDokumenta == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();

                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;

                    // The id is read before napuniPartnere, which filters by it; the Sva Dokumenta
                    // entry gives 0, which switches the document type condition off.
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            izvrsilac.execute(run);
        }
    }//GEN-LAST:event_jComboBox2StateChanged

    /**
     * Opens a search over the artikli code list in sjd. TraziSifarnikIzvestaji receives this panel
     * and the method name setPrimKeyArtikal; that method selects the found article in jComboBox7
     * and disposes the search window.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", PotraznjaMaterijala.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // Centres the dialog at screen width / 2 - dialog width / 2. On a 1920-pixel-wide screen,
        // an 800-pixel dialog starts at x = 960 - 400 = 560; the vertical position works the same
        // way.
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(tsf);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Printing runs on a new thread rather than izvrsilac, so it is not queued behind pending
     * cascades and can run while one is in progress.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampaLista

    /**
     * Builds the analytic table in tab 0 on izvrsilac, after any cascade already queued, so it
     * reads the lists that cascade produced.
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
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabelu();
                p.finish();
            }
        };
        izvrsilac.execute(run);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * On focus loss, the text is rewritten from the date KontrolaDatuma last parsed and formatted
     * with SDF, so the field ends up in dd.MM.yy form.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Enter stores the last parsed date as the value of the field.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    /**
     * Object changed: the kind combo is reset to Sve Vrste and articles are reloaded for the new
     * object; partner and document type keep their values.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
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
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();

                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    selectujVrstu = 0;
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujVrstu = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            izvrsilac.execute(run);
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * Subject changed: the full cascade runs, refilling document types, partners, objects and
     * articles and resetting each to its first entry. napuniSubjekte runs the same sequence after
     * loading subjects.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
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
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();

                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // Every downstream flag is cleared before the refill and set back only after
                    // napuniArtikle, so no programmatic selection starts a nested cascade.
                    selectujPravac = 0;
                    selectujReferent = 0;
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    napuniVrstuDokumenta(izabranSubjekt);
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujPravac = 1;
                    selectujReferent = 1;
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            izvrsilac.execute(run);
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * Builds the per-article summary in tab 1 on izvrsilac.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluZbirno();
                p.finish();
            }
        };
        izvrsilac.execute(run);
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Builds the analytic table for tab 0. It reads the id behind each combo selection and the two
     * date texts, passes them to potraznja_materijala_analitika, and hands the query to a new
     * IzvestajiTabela. Argument order is subject, document type, partner, object, kind index,
     * article, start date, end date; an id of 0 comes from an all entry.
     */
    private void napuniTabelu() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title shows the selected article in brackets.
        jTabbedPane1.setTitleAt(0, "1.Artikli analitika[" + jComboBox7.getSelectedItem() + "]");
        // The timer message fills tab 0 until the IzvestajiTabela is built and swapped in.
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        // The text is taken as typed and quoted into the SQL, so it reaches the function in
        // dd.MM.yy form.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";
        String query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_masina           as \"Masina\", o_partneri_sifra   as \"SifPart\", o_naziv_partnera   as \"NAzPart\", o_mesto            as \"Mesto\", o_broj_dokumenta   as \"Broj\", o_datum_pocetka    as \"Pocetak\", o_rok_zavrsetka    as \"Rok\", o_zakljucen        as \"IZ\", o_planirano        as \"Planirano\", o_proizvedeno      as \"Uradjeno\", o_vrednost_planirano as \"VredPlan\", o_vrednost_proizvedeno as \"VredProiz\", o_cena                 as \"Cena\" FROM potraznja_materijala_analitika(" + subjektId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum_pocetka, o_rok_zavrsetka, o_partneri_id, o_artikli_id";
        // zbir and razlika carry one entry per SELECT column, 17 here. Counting from Id at 0, zbir
        // is true at 2 (Naziv) and at 12 to 15 (Planirano, Uradjeno, VredPlan, VredProiz); every
        // razlika entry is an empty string.
        Boolean[] zbir = new Boolean[17];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        String[] razlika = new String[17];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Potraznja materijala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0, the Id alias, is given as the key position, with one detail class name to
        // match it.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // Report and spreadsheet template paths handed to IzvestajiTabela together with the query.
        String jasperFile = "report/templates/roba/PotraznjaMaterijalaAnalitikaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // The table is created on this worker thread, and the timer message stays until the
        // constructor returns.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PotraznjaMaterijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow as napuniTabelu, but it calls potraznja_materijala_artikli, gets one row per
     * article ordered by name, and places the result in tab 1.
     */
    private void napuniTabeluZbirno() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.Artikli zbirno[" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";
        String query = "SELECT o_artikli_id       as \"Id\", o_sifra_artikla          as \"Sifra\", o_naziv_artikla          as \"Naziv\", o_jed_mere               as \"Jmer\", o_vrsta                  as \"Vrsta\", o_masina                 as \"Masina\", o_planirano              as \"Planirano\", o_proizvedeno            as \"Uradjeno\", o_vrednost_planirano     as \"VredPlan\", o_vrednost_proizvedeno   as \"VredProiz\", o_cena_planirano         as \"CenaPlan\", o_cena_proizvedeno       as \"CenaUr\" FROM potraznja_materijala_artikli(" + subjektId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        // Twelve columns counted from Id at 0. zbir marks 2 (Naziv) and 6 to 9 (Planirano,
        // Uradjeno, VredPlan, VredProiz), leaving the two price columns at 10 and 11 unmarked.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Potraznja materijala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PotraznjaMaterijalaZbirnoJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, PotraznjaMaterijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds a month-by-month quantity table in tab 1 from izlaz_artikli_mesec_kolicina_java,
     * replacing whatever tab 1 showed. Its ten arguments add pravacId and referentId after the
     * subject id to the ids the other builders pass.
     */
    private void napuniTabeluMeseciKolicina() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.Meseci količina [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";
        // Columns by position: 0 Id, 1 Sifra, 2 Naziv, 3 Jmer, 4 to 15 the months January to
        // December, 16 Uk and 17 Proizv, 18 in all.
        String query = "SELECT o_artikli_id    as \"Id\","
                + "o_sifra         as \"Sifra\","
                + "o_naziv         as \"Naziv\","
                + "o_jedmer        as \"Jmer\","
                + "o_januar        as \"Jan\","
                + "o_februar       as \"Feb\","
                + "o_mart          as \"Mar\","
                + "o_april         as \"Apr\","
                + "o_maj           as \"Maj\","
                + "o_jun           as \"Jun\","
                + "o_jul           as \"Jul\","
                + "o_avgust        as \"Avg\","
                + "o_septembar     as \"Sep\","
                + "o_oktobar       as \"Okt\","
                + "o_novembar      as \"Nov\","
                + "o_decembar      as \"Dec\","
                + "o_ukupno        as \"Uk\","
                + "o_naziv_proizvodjaca   as \"Proizv\" "
                + "FROM izlaz_artikli_mesec_kolicina_java(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv";
        // zbir marks Naziv, every month and the total (positions 2 and 4 to 16); Sifra, Jmer and
        // Proizv stay unmarked.
        Boolean[] zbir = new Boolean[18];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        zbir[16] = true;
        String[] razlika = new String[18];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, PotraznjaMaterijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * First fill of every combo. Subjects are listed, the first is selected, and the same cascade
     * as in jComboBox1ItemStateChanged follows. Only then are the flags set to 1, which switches
     * all combo listeners on.
     */
    private void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Cleared first so the events from removeAllItems and addItem on jComboBox1 are ignored.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poReferentu = false;
        // When brojReferentSubjekt reports 0 for the logged-in user, every subject with documents
        // joined to dokumenta_pdvi is listed. Otherwise the list is limited to subjects linked
        // through referenti_subjekti to the referent whose naziv equals the user name.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti "
                    + "WHERE subjekti.subjekti_id IN "
                    + " (SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
        } else {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                    + "FROM subjekti , referenti_subjekti, referenti "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND subjekti.subjekti_id IN "
                    + " (SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
            poReferentu = true;
        }
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                // Only the restricted query has a placeholder, so the user name is bound only in
                // that branch.
                stmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stmt.executeQuery();
            // idSubjekt gets no leading 0 entry, so every item in jComboBox1 is a real subject and
            // indices map one to one.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // selectujSubjekt can be set before the cascade because nothing below touches
            // jComboBox1.
            selectujSubjekt = 1;
            selectujPravac = 0;
            selectujReferent = 0;
            selectujVrstuDokumenta = 0;
            selectujPartner = 0;
            selectujObjekt = 0;
            selectujVrstu = 0;
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
            // Switched on together only once every combo and id list is consistent.
            selectujPravac = 1;
            selectujReferent = 1;
            selectujVrstuDokumenta = 1;
            selectujPartner = 1;
            selectujObjekt = 1;
            selectujVrstu = 1;
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Tab 0 gets its placeholder back whether or not loading succeeded.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Fills jComboBox6 and idObjekt with the objects that appear in plista_tran for the subject's
     * documents. Each optional filter is written as (X = 0 OR column = X). With vrstaDokumentaId 0
     * the condition reads (0 = 0 OR ...) and holds for every row; with 5 it keeps only rows whose
     * vrstadokumenta_id is 5.
     */
    private void napuniObjekte(int subjektId, int vrstaDokumentaId, int partnerId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit;
        boolean poReferentu = false;
        // Same rule as for subjects: a referent-restricted list is used only when
        // brojReferentObjekt is not 0 for the current user, and the user name is then bound to the
        // single placeholder.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT objekti.objekti_id, objekti.naziv "
                    + "FROM objekti "
                    + "WHERE objekti.objekti_id IN "
                    + "(SELECT DISTINCT plista_tran.objekti_id "
                    + "FROM plista_tran, dokumenta, plista_dok "
                    + "WHERE plista_tran.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND plista_tran.dokumenta_id = plista_dok.dokumenta_id "
                    + "AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") "
                    + "AND (" + partnerId + " = 0 OR plista_dok.partneri_id = " + partnerId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.naziv";
        } else {
            upit = "SELECT objekti.objekti_id, objekti.naziv "
                    + "FROM objekti, referenti_objekti, referenti "
                    + "WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                    + "AND referenti.referenti_id = referenti_objekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND objekti.objekti_id IN "
                    + "(SELECT DISTINCT plista_tran.objekti_id "
                    + "FROM plista_tran, dokumenta, plista_dok "
                    + "WHERE plista_tran.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND plista_tran.dokumenta_id = plista_dok.dokumenta_id "
                    + "AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") "
                    + "AND (" + partnerId + " = 0 OR plista_dok.partneri_id = " + partnerId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.naziv";
            poReferentu = true;
        }
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                stmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stmt.executeQuery();
            int imaslog = 0;
            while (rest.next()) {
                imaslog = 1;
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
            }
            // With no rows, a Nema Objekata entry with id 0 is appended after Svi Objekti. The
            // combo then has two entries, both with id 0, so index 0 still means no object filter.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills jComboBox2, after the Sva Dokumenta entry with id 0, with the document types that
     * occur in plista_dok for the subject, ordered by id. This list has no referent restriction.
     */
    private void napuniVrstuDokumenta(int subjektId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN "
                + " (SELECT DISTINCT dokumenta.vrstadokumenta_id "
                + "FROM dokumenta, plista_dok "
                + "WHERE dokumenta.dokumenta_id = plista_dok.dokumenta_id "
                + "AND dokumenta.subjekti_id = " + subjektId + " ) "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // The item text is the id followed by the name in brackets, so type 12 named X
                // shows as 12 [X].
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills jComboBox3 with the partners on plista_dok for the subject's documents, after the Svi
     * Partneri entry with id 0. The list is narrowed to one document type unless vrstaDokumentaId
     * is 0.
     */
    public void napuniPartnere(int subjektId, int vrstaDokumentaId) {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0);
        jComboBox3.addItem("Svi Partneri");
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN "
                + " (SELECT DISTINCT plista_dok.partneri_id "
                + "FROM dokumenta, plista_dok "
                + "WHERE dokumenta.dokumenta_id = plista_dok.dokumenta_id"
                + " AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND dokumenta.subjekti_id = " + subjektId + " ) "
                + "ORDER BY partneri.kratak_naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills jComboBox7 with the articles that occur in plista_tran under all the upstream filters.
     * Document type, partner and object use the (X = 0 OR column = X) form. Kind compares
     * artikli.vrsta + 1 with the jComboBox8 index, so index 0 keeps every article.
     */
    private void napuniArtikle(int subjektId, int vrstaDokumentaId, int partnerId, int objektId, int vrstaId) {
        idArtikal.clear();
        jComboBox7.removeAllItems();
        idArtikal.add(0);
        jComboBox7.addItem("Svi Artikli");
        nazivArtikal.clear();
        String upit
                = "SELECT artikli.artikli_id, artikli.naziv, artikli.jedinicamere1, artikli.sifra "
                + "FROM artikli "
                + " WHERE artikli.artikli_id IN "
                + " (SELECT DISTINCT plista_tran.artikli_id "
                + "FROM plista_tran, dokumenta, plista_dok "
                + "WHERE dokumenta.dokumenta_id = plista_tran.dokumenta_id AND dokumenta.dokumenta_id = plista_dok.dokumenta_id AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") "
                + "AND (" + partnerId + " = 0 OR plista_dok.partneri_id = " + partnerId + ") "
                + "AND (" + objektId + " = 0 OR plista_tran.objekti_id = " + objektId + ")"
                + "AND dokumenta.subjekti_id = " + subjektId + " ) "
                + "AND (" + vrstaId + " = 0 OR artikli.vrsta+1 = " + vrstaId + ") "
                + "ORDER BY artikli.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // The item text is the name followed by the code in brackets, and idArtikal gets
                // the id at the same position.
                jComboBox7.addItem(rest.getString("naziv") + " [".concat(rest.getString("sifra").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Callback from the article search. indexOf receives the boxed id, so it searches for the
     * value, not a position: with idArtikal = [0, 17, 42] and primkey 42, the combo selects index
     * 2. An article the current filters left out of the list gets a message, and the selection
     * stays unchanged. In both cases the window found for sjd is disposed afterwards.
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Artikal nije u izabranom opsegu:");
        }
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    /**
     * Prints the demand report. It compiles PotrazivanjeArtikla.jrxml, fills it over the shared
     * connection with the current selection as parameters, and shows the result in a JRViewer.
     * Meanwhile a Swing timer updates jLabelVremeKonta once a second.
     */
    private void stampa() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Shows elapsed time (mm:ss) while the report is being prepared
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Elapsed milliseconds are split into whole minutes and remaining seconds,
                    // each padded to two digits: 125000 ms gives 2 and 5, shown as 02:05.
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // An initial delay of 0 shows 00:00 at once rather than after the first second.
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PotrazivanjeArtikla.jrxml");

            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // A date that does not parse is only logged. prvidatum or drugidatum then keep the
                // value from the previous print, or null on the first one.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // The address lookup runs only for a real partner; with Svi Partneri (id 0) the label
            // is passed to the report unchanged.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {
                    String upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = " + idPartner.get(jComboBox3.getSelectedIndex());
                    Statement stm = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet res = stm.executeQuery(upit);
                    // If several rows come back, the last one read wins.
                    while (res.next()) {
                        partnerMesto = res.getString("mesto");
                        partnerAdresa = res.getString("adresa");
                    }
                    res.close();
                    stm.close();
                    // The result is name - place - address; when no row is found both parts stay
                    // empty, so a partner P becomes P -  - .
                    partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
                } catch
                (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            // JasperReports matches these keys by name against the parameters declared in the
            // template, so a renamed key no longer reaches the report. Ids come from the parallel
            // lists, and vrsta is the jComboBox8 index, as in the table builders.
            Map<String, Object> params = new HashMap<>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("vrsta", jComboBox8.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);
            params.put("vrstanaziv", jComboBox8.getSelectedItem().toString());
            // The template is compiled again on every print.
            JasperReport jasperReport
                    = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint;
            // Filling with a Connection lets the template run its own query over the shared
            // connection, using the parameters above.
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer stops once the viewer has been handed to PogledStampaJasper.
            tim.stop();
        } catch
        (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    /**
     * Combo roles: jComboBox1 subjects, jComboBox2 document types, jComboBox3 partners, jComboBox6
     * objects, jComboBox7 articles, jComboBox8 kinds.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JComboBox jComboBox8;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
