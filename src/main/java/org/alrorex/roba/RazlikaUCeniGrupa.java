/*
 * Builds reports of the difference between sales value and purchase value, per article or per
 * article group, for a chosen subject, document type, object, group, date range and RUC choice.
 * From a report row the user can open an article card, and from a card row a transaction detail.
 * Each filter combo is filled from the database alongside a parallel list of ids. Changing the
 * subject or the document type reloads the combos that depend on it. Each load and report started
 * from the panel's own controls runs as a task on the panel's single-threaded RequestProcessor,
 * with a NetBeans progress handle and status text. The SQL text goes to IzvestajiTabela or
 * IzvestajiDetalj, whose result replaces tab 0, 1 or 2.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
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
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

/**
 * Filter state lives in fields rather than being passed between methods. It covers the combo-to-id
 * lists, the flags that gate the combo listeners, and the ids and dates captured by the last
 * report, which the card query reuses later.
 */
public class RazlikaUCeniGrupa extends javax.swing.JPanel {

    /**
     * Report table shown in tab 0; each report button replaces it with a new instance built from
     * the current filters.
     */
    IzvestajiTabela iztTabela;
    /**
     * Article card table shown in tab 1, rebuilt on every prikaziKartica call.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Transaction detail view shown in tab 2, rebuilt on every prikaziDetalj call.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text set by every report and by every card build, and handed unchanged to the detail
     * view, so a detail carries whichever header was built last.
     */
    private String zaglavlje;
    /**
     * Gate for the subject combo listener: while it is 0, selection events on jComboBox1 are
     * ignored, so the programmatic refill in napuniSubjekte does not post a reload task.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujVrstu;
    /**
     * Id of the subject last selected; the document type listener reads it instead of jComboBox1
     * when it reloads the objects combo.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    /**
     * Id of the selected document type, where 0 stands for the "Sva Dokumenta" entry and turns off
     * the type filter in the objects query.
     */
    private int izabranaVrstaDokumenta;
    private int izabranPravac;
    private int izabranaVrsta;
    private String upitDetalj; //Upit za Drill Down
    private String upitKartica;
    /**
     * Key received through setPrimKey. The same field holds an article id when a card is opened
     * and the key of a card row when a detail is opened, so the value stored last decides what
     * prikaziKartica or prikaziDetalj loads.
     */
    private int primKeyDetalj;
    /**
     * These ids are captured each time a report runs. getUpitKartica reuses objektId later, so a
     * card follows the filters of the last report and not the combos' current state.
     */
    private int subjektId;
    private int objektId;
    private int objektIdPrenos;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int grupaId;
    private int vrstaId;
    public Rectangle bounds;
    /**
     * Start and end dates as the raw field text in dd.MM.yy form, quoted directly into the SQL
     * calls and reused by the card query.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * The id lists run parallel to their combos: element i is the database id of
     * combo item i. Each panel has its own lists.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Index 0 holds the 0 id of "Svi Objekti"; a 0 object id also drops the K column from the
     * button 1 report.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Unlike idObjekt, this list has no all-objects entry. It holds a 0 only when the subject has
     * no objects at all.
     */
    private ArrayList<Integer> idObjektPrenos = new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    private ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    /**
     * Index 0 holds 0 for "Sva Dokumenta", so jComboBox2 has an item at index 0 after every
     * reload.
     */
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private ArrayList<Integer> idPravac = new ArrayList<Integer>();
    /**
     * Index 0 holds 0 for "Sve Grupe"; the list is filled once during the initial load and is not
     * reloaded when the subject changes.
     */
    private ArrayList<Integer> idGrupa = new ArrayList<Integer>();
    /**
     * Each panel owns its own processor, so its queue is separate from other panels. With
     * throughput 1, a button pressed during the initial load waits until the combos it reads have
     * been filled.
     */
    private final RequestProcessor rp = new RequestProcessor(RazlikaUCeniGrupa.class.getName(), 1);
    private static final String SVI = "Sve Vrste";
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";
    private static final String NEULAZI = "0-Ne ulaxzi Ruc";
    private static final String ULAZI = "1-Ulazu Ruc";
    private static final String OBA = "2-Svi";
    /**
     * The two-digit-year pattern matches the ##.##.## masks on both date fields. It writes the
     * default dates into the fields and rewrites field 1 when it loses focus.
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
     * Placeholder texts shown in the three tabs until a report, a card or a detail replaces them;
     * they point the user to the table button and to double clicks on the K and D columns.
     */
    String praznostr1 = "Ovde će biti prikazana\nrazlika u ceni artikala\nklikom na dugme tabela\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    /**
     * These text areas are kept as fields because every combo reload puts tabela1 back into tab 0
     * when it ends.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /**
     * Makes Enter a traversal key, builds the controls, loads the default period into the two
     * masked fields, adds the three tabs and the RUC choices, then posts the initial combo load;
     * the combos stay empty until that task has run.
     */
    public RazlikaUCeniGrupa() {

        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        // The existing forward keys are copied into a new set with Enter added, so Enter moves
        // focus to the next control while Tab keeps working.
        Set forwardKeys = this.getFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);
        // The components must exist before the lines below format the dates, add the tabs and fill
        // jComboBox3.
        initComponents();
        //Ucitaj pocetni i krajnji datum
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        //Postavi format za jFormatedTextField1
        MaskFormatter mf1 = null, mf2 = null;
        // Each field gets its own formatter. The mask accepts only digits in the three two-digit
        // slots and shows _ in unfilled positions, and overwrite mode makes typing replace
        // characters instead of shifting them.
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // selectAll marks the whole date so the first keystroke overwrites it.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // Both fields are checked by a KontrolaDatuma verifier when focus leaves them. Field 1
        // also reads back KontrolaDatuma.getDatum() on Enter and on focus loss; field 2 has no
        // such listeners.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        //Postavi format za jFormatedTextField2
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // Other methods address the tabs by position (0 for the report, 1 for the card, 2 for the
        // detail), so this order must stay.
        jTabbedPane1.addTab("Razlika u ceni", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);
        
        // Item order fixes the ulaziRuc value sent to the SQL functions, because that value is the
        // selected index: 0, 1 or 2, as each label's leading digit shows. Index 1 is the starting
        // choice.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(NEULAZI);
        jComboBox3.addItem(ULAZI);
        jComboBox3.addItem(OBA);
        jComboBox3.setSelectedIndex(1);

        // The initial combo fill runs on the request processor instead of the constructor's
        // thread. It is the first task posted, so every later button or combo task runs after it.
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
                // Besides subjects, napuniSubjekte fills the document type, object,
                // transfer-source and group combos.
                napuniSubjekte();
                p.finish();
            }
        };
        // Each button and combo change posts its task to rp, which runs one task at a time.
        rp.post(run);

    }

    /**
     * Builds the controls and lays out two rows of filters above the tabbed pane, then adds
     * jPanel1 as the panel's only child under a horizontal BoxLayout. The listeners wired here
     * only forward to the handler methods. jFormattedTextField2, jComboBox6, jComboBox7,
     * jComboBox8 and jComboBox3 have no listeners, so changing them only takes effect at the next
     * button press.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox2 = new javax.swing.JComboBox();
        jComboBox7 = new javax.swing.JComboBox();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jComboBox8 = new javax.swing.JComboBox();
        jButton4 = new javax.swing.JButton();
        jComboBox3 = new javax.swing.JComboBox();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jComboBox1.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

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
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<html>");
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

        jComboBox7.setToolTipText("<html>Izaberi objekat<br>\niz kog je preneto</html>");

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<br>\nkod maloprodaje u koju se <br>\nprenosi roba iz veleprodaje<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("3");
        jButton3.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<br>\nnabavnu cenu traži na bilo kom<br>\nobjektu, radi sporije<html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jComboBox8.setToolTipText("<html>Izaberi objekat<br>\niz kog je preneto</html>");

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po grupama<br>\nzbirno<html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jComboBox3.setToolTipText("<html>Izaberi pregled<br>\n0-artikli ne ulaze u RUC<br>\n1-artikli ulaze u RUC<br>\n2-svi artikli</html>");

        // Horizontally, the tabbed pane spans the full width. Above it the filters form a left
        // block (subject and document type on top; object, both dates and buttons 1 and 2 below),
        // then a column with jComboBox7 over button 3 and jComboBox8, then a column with
        // jComboBox3 and button 4.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton4))
                        .addContainerGap())))
        );
        // Vertically, the first row holds jComboBox1, jComboBox2, jComboBox7 and button 4. The
        // second row holds the object combo, both dates, buttons 1 to 3, jComboBox8 and
        // jComboBox3. The tabbed pane takes the remaining height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton4))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton3)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * Button 1 queues napuniTabelu behind any running task. An SQLException is only logged, and
     * the progress handle is finished after the catch either way.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        rp.post(run);
    }

    /**
     * Enter in the start-date field replaces the field value with the Date that
     * KontrolaDatuma.getDatum() returns.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * On focus loss the same Date is written back as dd.MM.yy text, the form in which the report
     * methods read the field.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Only selections made while the flag is 1 act, and DESELECTED events are ignored. Swing sends
     * a DESELECTED event alongside each SELECTED one, so a single change posts a single task.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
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
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer(); //start timer
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // The selection is read when the task runs, not when the event fired. If the
                    // user changes the subject again before then, both queued tasks load the newer
                    // subject.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // Both flags drop to 0 so the item events fired while jComboBox2 is refilled
                    // and set to index 0 do not post a second objects reload. The groups combo
                    // keeps what was loaded at startup.
                    selectujVrstuDokumenta = 0;
                    selectujObjekt = 0;
                    napuniVrstuDokumenta(izabranSubjekt);
                    // Index 0 exists because napuniVrstuDokumenta adds "Sva Dokumenta" first, so
                    // the objects list is reloaded for all document types of the new subject.
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta);
                    // The transfer-source combo depends only on the subject, so it is refilled
                    // here but not on a document type change.
                    napuniObjekteSvi(izabranSubjekt);
                    // The flags return to 1 only after both refills, which keeps the listeners
                    // silent for the whole reload.
                    selectujVrstuDokumenta = 1;
                    selectujObjekt = 1;
                    pst.zaustaviTimer(); //stop timer
                    // Tab 0 goes back to the placeholder text, so a report left over from the
                    // previous subject is dropped.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                } //public void run()
            };
            rp.post(run);

        }


    }

    /**
     * Refills only the objects combo, for the stored subject and the newly chosen document type.
     * It relies on the subject handler or napuniSubjekte having set izabranSubjekt, and it acts
     * only when the flag is 1 and the event is SELECTED.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {
        if (selectujVrstuDokumenta == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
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
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer(); //start timer
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // The flag drops to 0 during the refill and returns to 1 after it, even though
                    // the objects combo has no listener of its own.
                    selectujObjekt = 0;
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta);
                    selectujObjekt = 1;
                    pst.zaustaviTimer(); //stop timer
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                } //public void run()
            };
            rp.post(run);

        }
    }

    /**
     * Button 2 queues the retail variant, which also sends the object chosen in jComboBox7.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try {
                    napuniTabeluMp();
                } catch (SQLException ex) {
                    Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        rp.post(run);
    }

    /**
     * Button 3 queues napuniTabeluSvi, which calls razlikauceni_svi_grupe_java with the same
     * argument list as button 1.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try {
                    napuniTabeluSvi();
                } catch (SQLException ex) {
                    Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        rp.post(run);
    }

    /**
     * Button 4 queues the grouped summary built by napuniTabeluZbirnoGrupe.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("TReferenti, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Referenti...");
                try {
                    napuniTabeluZbirnoGrupe();
                } catch (SQLException ex) {
                    Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        rp.post(run);
    }

    /**
     * Ova metoda puni tabelu sa podacima
     * @throws SQLException
     */
    public void napuniTabelu() throws SQLException {
        // The PostaviTimer component fills tab 0 while the query runs. The tab title already names
        // the selected object.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); //start timer
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + this.jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Each id is read at the selected index of its combo from the parallel list, so the combos
        // must have been filled by napuniSubjekte first. These fields then also feed
        // getUpitKartica.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        grupaId = idGrupa.get(jComboBox8.getSelectedIndex());
        // 0, 1 or 2 from jComboBox3, passed as the function's last argument.
        int ulaziRuc = jComboBox3.getSelectedIndex();

        String query;
        // The K column is selected only for a specific object. The card query in getUpitKartica
        // passes objektId, and for "Svi Objekti" that id is 0.
        if (objektId != 0) {
            // The arguments are subject, document type, object, group, start and end date as
            // quoted text, and ulaziRuc. For example, subject 3, all types, object 7, all groups
            // and choice 1 give razlikauceni_grupe_java(3,0,7,0,'<start>','<end>',1). Rows are
            // sorted by article name.
            query = "SELECT o_artikli_id as \"Id\","
                    + " o_sifra_artikla    as \"Sifra\","
                    + " o_naziv_artikla    as \"Naziv\","
                    + " o_jed_mere         as \"Jmer\","
                    + " o_kolicina         as \"Kolicina\","
                    + " o_prodaja          as \"Prodaja\","
                    + " o_rabat            as \"Rabat\","
                    + " o_neto             as \"Neto\","
                    + " o_nabavka          as \"Nabavka\","
                    + " o_razlika          as \"Razlika\","
                    + " o_zarada           as \"ZarJM\","
                    + " o_procrcen         as \"%Rc\","
                    + " o_procruc          as \"%Rp\","
                    + " o_kartica          as \"K\" "
                    + "FROM razlikauceni_grupe_java("
                    + subjektId + "," + vrstaDokumentaId + ","
                    + objektId + "," + grupaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "',"
                    + ulaziRuc + ") ORDER BY o_naziv_artikla";
        } else {
            query = "SELECT o_artikli_id as \"Id\","
                    + " o_sifra_artikla as \"Sifra\","
                    + " o_naziv_artikla    as \"Naziv\","
                    + " o_jed_mere         as \"Jmer\","
                    + " o_kolicina         as \"Kolicina\","
                    + " o_prodaja          as \"Prodaja\","
                    + " o_rabat            as \"Rabat\","
                    + " o_neto             as \"Neto\","
                    + " o_nabavka          as \"Nabavka\","
                    + " o_razlika          as \"Razlika\","
                    + " o_zarada           as \"ZarJM\","
                    + " o_procrcen         as \"%Rc\","
                    + " o_procruc          as \"%Rp\" "
                    + "FROM razlikauceni_grupe_java("
                    + subjektId + "," + vrstaDokumentaId + ","
                    + objektId + "," + grupaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "',"
                    + ulaziRuc + ") ORDER BY o_naziv_artikla";
        }


        // One flag per selected column (14 with the K column). Marked are 2 Naziv, 4 to 9 Kolicina
        // through Razlika, and 11 %Rc.
        Boolean zbir[] = new Boolean[14];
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
        zbir[11] = true;

        // Indexed by column like zbir. Only %Rc at index 11 gets a non-empty entry; every other
        // column's entry is an empty string.
        String razlika[] = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[11] = "9,8,100,2";


        // Three header lines: object, document type and group, then the period. prikaziDetalj
        // reuses this header unless a card is built in between.
        zaglavlje = "Razlika u ceni grupe:" + jComboBox6.getSelectedItem().toString() + "\n" + "Dokument: " + jComboBox2.getSelectedItem().toString()
                + " - Grupa: " + jComboBox8.getSelectedItem().toString()
                + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0, the article id selected as Id, is given as the key column, and
        // api.ArtikalDetalj as the detail class name.
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";
        // The panel is passed along with its class; setPrimKey, prikaziKartica and prikaziDetalj
        // are public so they can be called from outside this file.
        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeniGrupa.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);


        // The finished table replaces the timer component in tab 0.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer(); //stop timer

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Retail variant of napuniTabelu. It selects 13 columns with no K column and passes
     * objektIdPrenos from jComboBox7 as the fifth argument, between the group and the start date.
     */
    public void napuniTabeluMp() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); //start timer
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + this.jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // jComboBox7 has no all-objects entry, so this is a real object id unless the subject had
        // no objects, in which case it is 0.
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        grupaId = idGrupa.get(jComboBox8.getSelectedIndex());
        int ulaziRuc = jComboBox3.getSelectedIndex();

        String query = "SELECT o_artikli_id     as \"Id\","
                + " o_sifra_artikla      as \"Sifra\","
                + " o_naziv_artikla      as \"Naziv\","
                + " o_jed_mere           as \"Jmer\","
                + " o_kolicina           as \"Kolicina\","
                + " o_prodaja            as \"Prodaja\","
                + " o_rabat              as \"Rabat\","
                + " o_neto               as \"Neto\","
                + " o_nabavka            as \"Nabavka\","
                + " o_razlika            as \"Razlika\","
                + " o_zarada             as \"ZarJM\","
                + " o_procrcen           as \"%Rc\","
                + " o_procruc            as \"%Rp\" "
                + "FROM razlikauceni_mp_grupe_java("
                + subjektId + "," + vrstaDokumentaId + "," + objektId + "," + grupaId + "," + objektIdPrenos + ",'" + pocetniDatum + "','" + krajnjiDatum + "',"
                + ulaziRuc
                + ") ORDER BY o_naziv_artikla";


        // Same 13-column flag and spec layout as the button 1 report without the K column.
        Boolean zbir[] = new Boolean[13];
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
        zbir[11] = true;

        String razlika[] = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[11] = "9,8,100,2";


        // The header starts with "Razlika u ceni MP" to tell it apart from the button 1 report;
        // the layout is otherwise the same.
        zaglavlje = "Razlika u ceni MP:" + jComboBox6.getSelectedItem().toString() + "\n" + "Dokument: " + jComboBox2.getSelectedItem().toString()
                + " - Grupa: " + jComboBox8.getSelectedItem().toString()
                + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeniGrupa.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);


        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer(); //stop timer

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Grouped summary. It reads the same per-article function as button 1 and sums it by group
     * name in SQL, so each row is one group, sorted by name.
     */
    public void napuniTabeluZbirnoGrupe() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); //start timer
        jTabbedPane1.setTitleAt(0, "Razlika u ceni sve grupe" + "[" + this.jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        grupaId = idGrupa.get(jComboBox8.getSelectedIndex());
        int ulaziRuc = jComboBox3.getSelectedIndex();

        // %Rc is computed from the group sums instead of averaging the article percentages, and it
        // is 0 when the group's purchase total is 0. For example, numeric sums of 25 Razlika on
        // 200 Nabavka give 25/200*100 = 12.5.
        String query = "SELECT o_naziv_grupe       as \"Grupa\","
                + " sum(o_kolicina)         as \"Kolicina\","
                + " sum(o_prodaja)          as \"Prodaja\","
                + " sum(o_rabat)            as \"Rabat\","
                + " sum(o_neto)             as \"Neto\","
                + " sum(o_nabavka)          as \"Nabavka\","
                + " sum(o_razlika)          as \"Razlika\","
                + " (case when sum(o_nabavka) <> 0 then sum(o_razlika)/sum(o_nabavka)*100 else 0 end) as \"%Rc\" "
                + "FROM razlikauceni_grupe_java("
                + subjektId + "," + vrstaDokumentaId + "," + objektId + "," + grupaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "',"
                + ulaziRuc
                + ") GROUP BY o_naziv_grupe ORDER BY o_naziv_grupe";

        // Eight columns, one per slot, and all of them are flagged, including the Grupa text
        // column. Only %Rc at index 7 gets a spec entry below.
        Boolean zbir[] = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[0] = true;
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;

        String razlika[] = new String[8];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[7] = "6,5,100,2";


        // Unlike the per-article reports, this header also names the subject, and it puts the
        // object on its own label.
        zaglavlje = "Razlika u ceni Zbirno grupe:" + jComboBox1.getSelectedItem().toString() + "\n" + "Objekt: " + jComboBox6.getSelectedItem().toString()
                + " - Dokument: " + jComboBox2.getSelectedItem().toString()
                + " - Grupa: " + jComboBox8.getSelectedItem().toString()
                + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        // The grouped layout has its own jasper template but shares the xls file with the other
        // reports.
        String jasperFile = "report/templates/roba/RazlikaUCeniSveGrupeJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeniGrupa.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer(); //stop timer

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same columns, flags and argument order as napuniTabelu without the K column, sent to
     * razlikauceni_svi_grupe_java.
     */
    public void napuniTabeluSvi() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); //start timer
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + this.jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        grupaId = idGrupa.get(jComboBox8.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        int ulaziRuc = jComboBox3.getSelectedIndex();

        String query = "SELECT o_artikli_id     as \"Id\","
                + " o_sifra_artikla      as \"Sifra\","
                + " o_naziv_artikla      as \"Naziv\","
                + " o_jed_mere           as \"Jmer\","
                + " o_kolicina           as \"Kolicina\","
                + " o_prodaja            as \"Prodaja\","
                + " o_rabat              as \"Rabat\","
                + " o_neto               as \"Neto\","
                + " o_nabavka            as \"Nabavka\","
                + " o_razlika            as \"Razlika\","
                + " o_zarada             as \"ZarJM\","
                + " o_procrcen           as \"%Rc\","
                + " o_procruc            as \"%Rp\" "
                + "FROM razlikauceni_svi_grupe_java("
                + subjektId + "," + vrstaDokumentaId + "," + objektId + "," + grupaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "',"
                + ulaziRuc
                + ") ORDER BY o_naziv_artikla";


        Boolean zbir[] = new Boolean[13];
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
        zbir[11] = true;

        String razlika[] = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[11] = "9,8,100,2";


        zaglavlje = "Razlika u ceni NC svi objekti:" + jComboBox6.getSelectedItem().toString() + "\n" + "Dokument: " + jComboBox2.getSelectedItem().toString()
                + " - Grupa: " + jComboBox8.getSelectedItem().toString()
                + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeniGrupa.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);


        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer(); //stop timer

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Ova metoda puni JComboBox1 sa podacima o subjektu
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); //start timer
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The subject handler stays disabled until the combo below is filled and its first
        // subject is selected.
        selectujSubjekt = 0;
        // The combo and the id list are cleared together so that combo index i keeps pointing at
        // id i.
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN "
                + " (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta ) ORDER BY naziv";

        //Ucitavam sve iz tabele subjekti dok resultset ne postane false
        try {
            // Only subjects that appear on at least one document are listed, sorted by short name.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN "
                    + " (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta ) ORDER BY naziv");
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));

            }
            // The first addItem into the empty combo already selected index 0 and fired an event
            // that the 0 flag ignored. This call makes the choice explicit before its id is read.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The subject listener is live from here on. The document type listener stays off
            // until the dependent combos, groups included, are filled.
            selectujSubjekt = 1;
            selectujVrstuDokumenta = 0;
            selectujObjekt = 0;
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta);
            napuniObjekteSvi(izabranSubjekt);
            // Groups are loaded only here, once per panel, because the group query does not depend
            // on the subject.
            napuniGrupe();
            selectujVrstuDokumenta = 1;
            selectujObjekt = 1;
            // Re-selects the "in RUC" choice to match the constructor's default.
            jComboBox3.setSelectedIndex(1);

        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The placeholder goes back into tab 0 whether or not the queries succeeded, since an
        // SQLException is caught and logged above.
        pst.zaustaviTimer(); //stop timer
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Refills jComboBox8 and idGrupa in step: first "Sve Grupe" with id 0, then every group sorted
     * by name. When the table is empty, a "Nema Grupa" entry with id 0 follows, so a 0 group id
     * reaches the SQL either way. An SQLException is logged and leaves whatever was added up to
     * that point.
     */
    public void napuniGrupe() {
        idGrupa.clear();
        jComboBox8.removeAllItems();
        idGrupa.add(0);
        jComboBox8.addItem("Sve Grupe");
        String upit = "SELECT grupeartikala.grupe_id, grupeartikala.naziv FROM grupeartikala ORDER BY grupeartikala.naziv";

        try {

            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT grupeartikala.grupe_id, grupeartikala.naziv FROM grupeartikala ORDER BY grupeartikala.naziv");

            int imaslog = 0;
            while (rest.next()) {
                idGrupa.add(rest.getInt("grupe_id"));
                jComboBox8.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            if (imaslog == 0) {
                idGrupa.add(0);
                jComboBox8.addItem("Nema Grupa");
            }
        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists the objects that have transactions on documents of the given subject, limited to the
     * given document type unless it is 0. Index 0 is "Svi Objekti" with id 0. If nothing matches,
     * "Nema Objekata" is added, also with id 0, so both entries send 0 to the report queries.
     */
    public void napuniObjekte(int subjektId, int vrstaDokumentaId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti WHERE objekti.objekti_id IN "
                + "(SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije, dokumenta WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "
                + "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) "
                + "AND dokumenta.subjekti_id  = " + subjektId + " ) ORDER BY objekti.objekti_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt(1));
                // The label is sifra-naziv, or the code alone when the name is null; entries
                // follow objekti_sifra order.
                String red = rest.getString(2);
                if (rest.getString(3) != null) {
                    red = red.concat("-").concat(rest.getString(3));
                }
                jComboBox6.addItem(red);
                imaslog = 1;
            }
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }

        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Works like napuniObjekte, but with no document type filter and no all-objects first entry,
     * so index 0 is the first real object whenever the subject has one.
     */
    public void napuniObjekteSvi(int subjektId) {
        idObjektPrenos.clear();
        jComboBox7.removeAllItems();
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti WHERE objekti.objekti_id IN "
                + "(SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije, dokumenta WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "
                + "AND dokumenta.subjekti_id  = " + subjektId + " ) ORDER BY objekti.objekti_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjektPrenos.add(rest.getInt(1));
                String red = rest.getString(2);
                if (rest.getString(3) != null) {
                    red = red.concat("-").concat(rest.getString(3));
                }
                jComboBox7.addItem(red);
                imaslog = 1;
            }
            if (imaslog == 0) {
                idObjektPrenos.add(0);
                jComboBox7.addItem("Nema Objekata");
            }

        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills jComboBox2 with an id-0 "Sva Dokumenta" entry, then the document types used in the
     * subject's transactions whose status is 'P', sorted by id. Labels read id [naziv], for
     * example 12 [naziv]. Callers set selectujVrstuDokumenta to 0 first, because each refill fires
     * item events on jComboBox2.
     */
    public void napuniVrstuDokumenta(int subjektId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta WHERE vrstadokumenta.vrstadokumenta_id IN "
                + " (SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_transakcije WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.subjekti_id = " + subjektId + " )"
                + " AND vrstadokumenta.status = 'P' ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));

            }

        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeniGrupa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Ova metoda generise upit za tabelu kartice artikla
     * @return upit za karticu artikla
     */
    public String getUpitKartica() {
        // The article id is the key from setPrimKey. The object and the period come from the last
        // report run, not from the current combos.
        int artikal = primKeyDetalj;
        // The constant 'D' column gives each card row the D cell that the detail placeholder text
        // tells the user to double click; rows are sorted by issue date.
        upitKartica = "SELECT  o_transakcije_id as \"Id\", "
                + "o_vd_izlaz     as \"Vdi\", "
                + "o_datum_izlaz  as \"DatumI\", "
                + "o_kolicina     as \"Kolicina\", "
                + "o_cena_izlaz   as \"CenaI\", "
                + "o_vd_ulaz      as \"Vdu\", "
                + "o_datum_ulaz   as \"DatumU\", "
                + "o_cena_ulaz    as \"CenaU\", "
                + "o_prodaja      as \"Prodaja\", "
                + "o_rabat        as \"Rabat\", "
                + "o_neto         as \"Neto\", "
                + "o_nabavka      as \"Nabavka\", "
                + "o_razlika      as \"Razlika\", "
                + "o_zarada       as \"ZarJM\", "
                + "o_procrcen     as \"%Rc\", "
                + "'D'            as \"D\" "
                + "FROM razlikauceni_artikal_java("
                + objektId + "," + artikal + ",'" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_datum_izlaz";
         return upitKartica;
    }

    /**
     * Ova metoda prikazuje karticu artikla na drugoj kartici tabbedPane-a
     */
    public void prikaziKartica() {
        // Shows the timer component in tab 1 and switches to it, then builds the header, replaces
        // the component with the card table and renames the tab.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); //start timer
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        // Sixteen columns, one flag each. Marked are DatumI at 2, Kolicina at 3, and Prodaja
        // through Razlika at 8 to 12.
        Boolean zbir[] = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;

        String razlika[] = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The key position 99 lies past the 16 card columns, and the detail class name is empty,
        // unlike the article reports.
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};
        String jasperFile = "report/templates/roba/RazlikaUCeniKarticaJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeniKartica.xls";

        String dodajZaglavlje1 = null;
        String naTab = null;
        // The article's code, name and unit of measure are fetched for the header with a separate
        // statement, keyed by the same primKeyDetalj that the card query uses.
        Statement stmt = null;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        ResultSet rset = null;
        try {
            rset = stmt.executeQuery("SELECT artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id = " + primKeyDetalj);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rset.next()) {
                dodajZaglavlje1 = "Šifra: " + rset.getString(1) + " - Naziv: " + rset.getString(2) + " - JM: " + rset.getString(3);
                naTab = rset.getString(2);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        // The card header replaces zaglavlje, so a detail opened afterwards carries the card
        // header and not the report header.
        zaglavlje = "Kartica Artikla " + jComboBox1.getSelectedItem() + " - Objekt " + jComboBox6.getSelectedItem().toString() + "\n" + dodajZaglavlje1 + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, RazlikaUCeniGrupa.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);



        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        // The tab title shows the key, which here is the article id, not the article name.
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        pst.zaustaviTimer(); //stop timer

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Detail query for one transaction. It passes primKeyDetalj alone to
     * detalj_dokumenta_transakcije_java, so setPrimKey must have received the key of a card row
     * first. Unlike the card, it applies no object or date filter.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\","
                + "o_dokumenta_id   as \"Id Dokumenta\","
                + "o_artikli_id     as \"Id Artikla\","
                + "o_artikli_sifra  as \"Sifra Artikla\","
                + "o_naziv_artikla  as \"Naziv Artikla\","
                + "o_jedinica_mere  as \"Jedinica Mere\","
                + "o_dokument       as \"Dokument\","
                + "o_dat_kni        as \"Datum Knjizenja\","
                + "o_naziv_partnera as \"Naziv Partnera\","
                + "o_stopa          as \"Stopa PDV\","
                + "o_kolicina       as \"Kolicina\","
                + "o_cenadobavljaca as \"Cena Dobavljaca\","
                + "o_deviznacena    as \"Devizna Cena\","
                + "o_cenakostanja   as \"Cena Kostanja\","
                + "o_marzaproc      as \"Proc. Marze\","
                + "o_marzafiks      as \"Fiksna Marza\","
                + "o_vpcena         as \"VP Cena\","
                + "o_mpcena         as \"MP Cena\","
                + "o_prodajnacena   as \"Prodajna Cena\","
                + "o_prosnabcena    as \"Pros.Nab.Cena\","
                + "o_valuta         as \"Valuta\","
                + "o_akcizaproc     as \"Akciza Proc\","
                + "o_akcizafiks     as \"Akciza fiksno\","
                + "o_izrrcena       as \"Razlika u ceni\","
                + "o_obracpore      as \"Obracunat PDV\","
                + "o_osnovica       as \"Osnovica za PDV\","
                + "o_vrednost       as \"Vrednost\","
                + "o_vredstavke     as \"Vrednost Stavke\","
                + "o_vredstavdev    as \"Devizna Vrednost\","
                + "o_faktrabat      as \"Rabat\","
                + "o_faktakciza     as \"Akciza\","
                + "o_indpdv         as \"Indikator PDV\","
                + "o_menjacenzal    as \"Menja cenu zalihe\","
                + "o_menjaprodcen   as \"Menja prodajnu cenu\","
                + "o_niv_kolicina   as \"Nivelacija Kolicina\","
                + "o_niv_procenat   as \"Nivelacija Procenat\","
                + "o_niv_staracena  as \"Nivelacija Stara Cena\","
                + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "
                + "FROM detalj_dokumenta_transakcije_java("
                + primKeyDetalj + ")";

        return upitDetalj;
    }

    /**
     * Ova metoda prihvata primarni kljuc izabranog zapisa iz tabele sa iztTabela
     * @param primKey primarni kljuc izabranog zapisa
     */
    public void setPrimKey(int primKey) {
        // Only stores the value; nothing is loaded until prikaziKartica or prikaziDetalj is
        // called.
        primKeyDetalj = primKey;
    }

    /**
     * Ova metoda prikazuje detalj transakcije na tabeli iz treće kartice tabledPane-a
     */
    public void prikaziDetalj() {
        // Shows the timer component and the key in tab 2 and switches to it, then replaces the
        // component with the detail view.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); //start timer
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");

        jTabbedPane1.setSelectedIndex(2);

        // zaglavlje is whatever the last report or card built; the detail query itself comes from
        // getUpitDetalj.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, RazlikaUCeniGrupa.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer(); //stop timer
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    /**
     * The combos pair with the id lists: jComboBox1 subject, jComboBox2 document type, jComboBox6
     * object, jComboBox7 transfer source and jComboBox8 group; jComboBox3 holds the RUC choice
     * read by index.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JComboBox jComboBox8;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration
}
