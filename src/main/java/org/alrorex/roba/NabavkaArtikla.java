/*
 * Builds purchase (nabavka) reports for articles. The user narrows the data by subject, document
 * type, partner, object, article, producer and a date range, then opens one of eight tables or
 * five JasperReports prints; kartica and detail tabs drill into a row. The combo boxes fill in a
 * cascade: subject, then document type, partner, object and article. Each fill query uses the ids
 * chosen before it. Button and item listeners pass all work to one shared RequestProcessor queue.
 * The selectuj* flags mute item listeners while a cascade refills boxes, and the *Id fields keep
 * the filters of the last built table for the kartica query.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Dimension;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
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
import org.openide.util.RequestProcessor;

/**
 * The panel is both view and controller. It owns every widget and fills the boxes through
 * Konekcija. It also passes itself and its class to the IzvestajiTabela, IzvestajiDetalj and
 * TraziSifarnikIzvestaji objects it creates. The public get, set and prikazi methods below read or
 * change the panel state that those objects are given.
 */
public class NabavkaArtikla extends javax.swing.JPanel {

    /**
     * Holds the table from the latest napuniTabela* call. The tab 0 builders and the tab 3 Komplet
     * builder all assign it, so after view 8 it refers to the tab 3 table and no longer to the one
     * in tab 0.
     */
    IzvestajiTabela iztTabela;
    /**
     * Kartica table shown in tab 1; each prikaziKartica call builds a new one and replaces it.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view shown in tab 2; each prikaziDetalj call builds a new one and replaces it.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Report heading text. Every table builder and prikaziKartica overwrite it with the current
     * combo box texts. prikaziDetalj passes on whatever heading was set last, so a detail opened
     * after a kartica carries the kartica heading.
     */
    private String zaglavlje;
    /**
     * Listener gates: 1 lets the matching item listener start a reload, and 0 makes it ignore
     * events. jComboBox1 stays muted until napuniSubjekte has filled it and run its cascade
     * without an exception it catches.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Left at the Java default of 0, so document type and partner changes start nothing until
     * napuniSubjekte finishes its first cascade and sets these to 1.
     */
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    /**
     * Ids of the current cascade choice. The reload tasks read them from the id lists and pass
     * them to the next fill method. They follow every box change, unlike the *Id fields further
     * down, which change only when a table is built.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    private int izabranaVrstaDokumenta;
    /**
     * Query strings last built by getUpitDetalj and getUpitKartica. Each getter rebuilds its
     * string on every call, so these only mirror the latest result.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key of the row to drill into, set through setPrimKey; it is 0 until the first call. The
     * kartica query passes it next to the subject, partner and object ids. The detail query passes
     * it alone to detalj_dokumenta_transakcije_java. Set it just before the matching prikazi call.
     */
    private int primKeyDetalj;
    /**
     * Filter ids captured each time a table view is built. getUpitKartica reads subjektId,
     * partnerId and objektId from here, so a kartica follows the filters of the last built table
     * even if the boxes have changed since.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int proizvodjacId;
    private int vrstaDokumentaId;
    private int partnerId;
    /**
     * Bounds of the screen the search dialog sits on. They are refreshed each time the search
     * opens and used only to center the dialog.
     */
    public Rectangle bounds;
    /**
     * Raw text of the two date fields at the last table build. The table queries put it in single
     * quotes, and getUpitKartica reuses it for the kartica period.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each instance of the panel has its own id lists. Index i of each list matches item i of its
     * combo box.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * After napuniObjekte, index 0 holds 0 for Svi Objekti only for users with no referent
     * objects. Otherwise it holds the first linked object, or the -1 entry when there are none.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    /**
     * Article names without the leading Svi Artikli entry, so nazivArtikal index i pairs with
     * idArtikal index i + 1. For idArtikal [0, 17, 42] this list has two names, those of articles
     * 17 and 42.
     */
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    /**
     * Each fill of the producer, document type and partner lists starts by adding id 0 for the all
     * entry. Index 0 therefore exists even when the query returns no rows or throws.
     */
    private ArrayList<Integer> idProizvodjac = new ArrayList<Integer>();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    /**
     * Two-digit day, month and year with dots, the same shape as the ##.##.## mask on both date
     * fields. Used for the initial dates and for rewriting the start date on focus loss.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    // Runs the panel's background work one task at a time, so the shared id lists and the
    // combo boxes are never cleared and refilled by two tasks at once.
    private static final RequestProcessor RP = new RequestProcessor(NabavkaArtikla.class.getName(), 1);
    /**
     * Dates parsed from the two fields by the print methods and sent as the prvidatum and
     * drugidatum report parameters. If parsing fails they keep the values of the previous print,
     * or stay null before the first one.
     */
    private Date prvidatum;
    private Date drugidatum;

    /**
     * Builds the widgets and queues the first data load. The combo boxes stay empty until that
     * RequestProcessor task has run, so nothing may read the id lists right after construction.
     */
    public NabavkaArtikla() {
        jBinit();
    }

    private void jBinit() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        //Transferovanje tab-a na narednu komponentu
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so Enter is added to a copy and the
        // copy is installed.
        Set newForwardKeys = new HashSet(forwardKeys);
        // Enter with no modifier now moves focus forward like Tab. Leaving the start date field
        // this way also runs its focus-lost handler.
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Must run before the date setup below, which uses the fields, the combo boxes and the
        // tabbed pane this call creates.
        initComponents();
        //Postavljanje pocetnog i krajnjeg datuma
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        //Postavljanje atributa formated text field pocetni datum
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        // Two separate formatters are built because a JFormattedTextField formatter is installed
        // on one field at a time. Each field gets its own factory below.
        try {
            // Each # takes one digit, so a full date is two digits for day, month and year. '_'
            // marks empty places, and overwrite mode types over them instead of shifting the text.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
            Logger.getLogger(NabavkaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        // Selecting the whole text lets the first keystroke start a new date over the default.
        jFormattedTextField1.selectAll();
        // Each field gets its own KontrolaDatuma verifier. The start field's action and focus
        // handlers later read KontrolaDatuma.getDatum.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        //Postavljanje atributa formated text field krajnji datum
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // The order of addTab fixes the indexes used everywhere else: 0 for the purchase tables, 1
        // for the kartica, 2 for the detail and 3 for the Komplet view. Each text area holds its
        // placeholder until a builder swaps in a table.
        jTabbedPane1.addTab("Nabavka", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);
        jTabbedPane1.addTab("Komplet nabavka", tabela4);
        // The first load runs as a RequestProcessor task behind a NetBeans progress handle and
        // status text. The database work of napuniSubjekte therefore happens after construction,
        // not inside it.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // The handle is started before the load and finished after napuniSubjekte returns,
                // so the status area shows activity for the whole cascade.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();

            }
        };

        RP.post(run);


    }
    /**
     * Placeholder texts for the four tabs. tabela1 is put back into tab 0 at the end of
     * napuniSubjekte and napuniProizvodjace, so a subject reload clears any table shown there.
     */
    String praznostr1 = "Ovde \u0107e biti prikazana\n"
            + "nabavka artikala\n"
            + "klikom na dugme tabela\n"
            + "- - - - - - - - -\n";
    String praznostr2 = "Ovde \u0107e biti prikazana\n"
            + "kartica artikla\n"
            + "duplim klikom na K\n"
            + "- - - - - - - - -\n";
    String praznostr3 = "Ovde \u0107e biti prikazan\n"
            + "detalj kartice\n"
            + "duplim klikom na D\n"
            + "- - - - - - - - -\n";
    String praznostr4 = "Ovde \u0107e biti prikazana\n"
            + "na subjektu\n"
            + "za periof datuma\n"
            + "- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    /** This method is called from within the jBinit() method to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jComboBox7 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton3 = new javax.swing.JButton();
        jComboBox2 = new javax.swing.JComboBox();
        jComboBox3 = new javax.swing.JComboBox();
        jLabelVremeKonta = new javax.swing.JLabel();
        jComboBox4 = new javax.swing.JComboBox();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();

        // The panel holds only jPanel1; all controls sit inside it under a GroupLayout.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Cascade box listeners forward to handlers that first check their selectuj* flag and the
        // event type.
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

        // Only the start date field has action and focus-lost handlers. The end date field relies
        // on its verifier alone.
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

        // Icons load from the classpath next to this class. A missing resource makes getResource
        // return null, and the ImageIcon constructor then throws, so the panel cannot be built.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // Button labels pair a view with its print. Numbers 1, 2, 3 and 4 have both. Number 5 has
        // a view that first asks for the date basis, plus a print. Numbers 6, 7 and 8 are views
        // only.
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Prikaz nabavke<br>\npo ceni koštanja</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Štampa nabavke<br>\npo ceni koštanja</html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // Opens the article search instead of scrolling through jComboBox7; the chosen article
        // comes back through setPrimKeyArtikal.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("Traži Artikal");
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
                jComboBoc3stateChanges(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        // The producer box gets a listener whose handler does nothing, so a producer change starts
        // no reload.
        jComboBox4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox4jComboBoc3stateChanges(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("2");
        jButton4.setToolTipText("<html>Prikaz nabavke<br>\npo cenama dobavljaca</html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("2");
        jButton5.setToolTipText("<html>Štampa nabavke<br>\npo ceni dobavljača</html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5stampaLista(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("3");
        jButton6.setToolTipText("<html>Prikaz nabavke<br>\nzapremina</html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setText("3");
        jButton7.setToolTipText("<html>Štampa nabavke<br>\nzapremina</html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7stampaLista(evt);
            }
        });

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("5");
        jButton8.setToolTipText("<html>Prikaz nabavke<br>\npo različitim cenama<br>\ndobavljača</html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton9.setText("5");
        jButton9.setToolTipText("<html>Štampa  nabavke<br>\npo različitim cenama<br>\ndobavljača</html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9stampaLista(evt);
            }
        });

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("4");
        jButton10.setToolTipText("<html>Prikaz nabavke<br>\npo različitim cenama<br>\ndobavljača<br>\ncena, akciza,rabat</html>");
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton11.setText("4");
        jButton11.setToolTipText("<html>Štampa nabavke<br>\npo različitim cenama<br>\ndobavljača<br>\ncena, akciza,rabat</html>");
        jButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11stampaLista(evt);
            }
        });

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton12.setText("6");
        jButton12.setToolTipText("<html>Prikaz nabavke<br>\nsa grupama artikala</html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton13.setText("7");
        jButton13.setToolTipText("<html>Prikaz nabavke<br>\nza sve dobavljače sa<br>\nindikatorom pdv</html>");
        jButton13.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton14.setText("8");
        jButton14.setToolTipText("<html>Prikaz nabavke<br>\nza sve dobavljače na<br>\nsubjektu sve vrste dokumenata</html>");
        jButton14.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        // In the horizontal layout, one row holds the object and article boxes, the search button,
        // both dates and the view and print pairs 1 to 3. The other row holds the subject,
        // document type, partner and producer boxes with pair 5. Buttons 4, 6, 7, 8 and the timer
        // label sit to the right, and the tabbed pane spans the full width below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton7))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton8)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton10)
                            .addComponent(jButton12))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton13)
                                .addGap(0, 0, 0)
                                .addComponent(jButton14)
                                .addGap(0, 0, 0)
                                .addComponent(jLabelVremeKonta))
                            .addComponent(jButton11))
                        .addContainerGap())
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 1002, Short.MAX_VALUE)))
        );
        // Vertically the tabbed pane takes all spare height. Its 178 is only the default height,
        // and it can grow to Short.MAX_VALUE.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton9)
                            .addComponent(jButton12)
                            .addComponent(jLabelVremeKonta)
                            .addComponent(jButton13)
                            .addComponent(jButton14))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton1)
                                .addComponent(jButton2)
                                .addComponent(jButton4)
                                .addComponent(jButton5)
                                .addComponent(jButton6)
                                .addComponent(jButton7)
                                .addComponent(jButton10)
                                .addComponent(jButton11))
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jButton3)
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton8)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, 0)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }//GEN-END:initComponents

    /**
     * Every view and print button follows this pattern: a task posted to RP that shows a NetBeans
     * progress handle and status text around one builder method. RP runs one task at a time, so a
     * click made while a cascade reload is pending waits for it and then reads the refilled boxes.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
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
                napuniTabelu();
                p.finish();

            }
        };

        RP.post(run);


    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Enter in the start date field replaces its value with the date KontrolaDatuma holds.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    /**
     * On leaving the start field its text is rewritten in dd.MM.yy from KontrolaDatuma.getDatum.
     * The text the queries later read is therefore that date in the mask's format.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Print 1 button: runs stampa as an RP task.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Nabavka artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nabavka artikala...");
                stampa();
                p.finish();

            }
        };

        RP.post(run);


    }//GEN-LAST:event_stampaLista
    /**
     * Each selection change fires DESELECTED for the old item and SELECTED for the new one. Only
     * SELECTED starts a reload, and only while selectujSubjekt is 1.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        if (selectujSubjekt == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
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
                 
                        // The index is read when the task runs, not when the event fired. If
                        // several changes queued up, each task sees the newest selection.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        // Mute the lower boxes first. Refilling them with removeAllItems and
                        // addItem changes their selection and fires item events, which must not
                        // start reloads of their own.
                        selectujVrstuDokumenta = 0;
                        selectujPartner = 0;
                        selectujObjekt = 0;
                        // Each refill is followed by a jump to index 0, and that id is passed
                        // down. After a subject change, document type and partner go back to their
                        // all entries, and the object box goes back to its first entry.
                        napuniVrstuDokumenta(izabranSubjekt);
                        jComboBox2.setSelectedIndex(0);
                        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                        napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
                        jComboBox3.setSelectedIndex(0);
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt);
                        // The lower listeners are unmuted only after the whole chain, articles
                        // included, has been rebuilt.
                        selectujVrstuDokumenta = 1;
                        selectujPartner = 1;
                        selectujObjekt = 1;
                        p.finish();

                    }
                };

                RP.post(run);
            }
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * An object change reloads only the article list. Subject, document type and partner keep
     * their choices, and the object id is read at task time.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        if (selectujObjekt == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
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
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        // Articles are filtered by the unchanged subject, document type and
                        // partner plus the new object.
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt);
                        p.finish();

                    }
                };

                RP.post(run);
            }
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged
    /**
     * Search dialogs created once with the panel and reused by every search. sjd is also the
     * dialog whose window setPrimKeyArtikal disposes.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Id last handed back by the article search through setPrimKeyArtikal.
     */
    private int primKeyArtikal;
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        // TraziSifarnikIzvestaji gets this panel, its class and the string setPrimKeyArtikal,
        // which is the name of the method further down. Renaming that method means changing this
        // string too.
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", NabavkaArtikla.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // The dialog takes the picker's preferred size and is centered on its screen. For a 1920
        // by 1080 screen and an 800 by 600 picker it sits at 960 - 400 = 560 and 540 - 300 = 240.
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(tsf);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Document type change: the subject stays. Partner, object and article are rebuilt in that
     * order from the new type id.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox2StateChanged
        if (selectujVrstuDokumenta == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    public void run() {
                        Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };

                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                        selectujPartner = 0;
                        selectujObjekt = 0;
                        // The new type id is read first, because napuniPartnere, napuniObjekte and
                        // napuniArtikle all take it.
                        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                        napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
                        jComboBox3.setSelectedIndex(0);
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt);
                        // Unmuted only after all three boxes below the document type have been
                        // refilled and set to index 0.
                        selectujPartner = 1;
                        selectujObjekt = 1;
                        p.finish();

                    }
                };

                RP.post(run);
            }
        }
    }//GEN-LAST:event_jComboBox2StateChanged

    /**
     * Partner change: objects are rebuilt for the new partner, then articles. Subject and document
     * type stay as they are.
     */
    private void jComboBoc3stateChanges(ItemEvent evt) {
        if (selectujPartner == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    public void run() {
                        Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };

                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena partnera...");

                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        // Only the object listener is muted. The article box has no reload
                        // listener, so refilling it starts nothing.
                        selectujObjekt = 0;
                        napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt);
                        selectujObjekt = 1;
                        p.finish();

                    }
                };

                RP.post(run);
            }
        }
    }

    /**
     * The producer box starts no reload. Its choice is read only when a table or print is built.
     */
    private void jComboBox4jComboBoc3stateChanges(ItemEvent evt) {
    }

    /**
     * View 2: the supplier price table from napuniTabeluCene, shown in tab 0.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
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
                napuniTabeluCene();
                p.finish();

            }
        };

        RP.post(run);


    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Print 2: runs stampaCene, which uses the NabavkaArtikalCene template.
     */
    private void jButton5stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5stampaLista
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Nabavka artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nabavka artikala...");
                stampaCene();
                p.finish();

            }
        };

        RP.post(run);

    }//GEN-LAST:event_jButton5stampaLista

    /**
     * View 3: the volume table from napuniTabeluZapremina.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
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
                napuniTabeluZapremina();
                p.finish();

            }
        };

        RP.post(run);


    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Print 3: runs stampaZapremina with the volume template.
     */
    private void jButton7stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7stampaLista
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Nabavka artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nabavka artikala...");
                stampaZapremina();
                p.finish();

            }
        };

        RP.post(run);


    }//GEN-LAST:event_jButton7stampaLista

    /**
     * View 5: the option dialog runs inside the RP task, and the answer picks which SQL function
     * fills the supplier price table.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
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
                // The button order sets the response: index 0 is the first title shown and index 1
                // the second.
                Object[] options = {"Datum knjiženja",
                    "Datum računa"};
                int response = JOptionPane.showOptionDialog(null,
                        "Nabavka artikla\n", "Prikaz dokumenta", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, //no custom icon
                        options, //button titles
                        options[0]); //default button title
                // Closing the dialog returns CLOSED_OPTION (-1), which matches neither case, so no
                // table is built and tab 0 keeps its content. Choice 1 selects the _dpo variant of
                // the SQL function.
                switch (response) {
                    case 0:
                        napuniTabeluCeneDobavljac(0);
                        break;
                    case 1:
                        napuniTabeluCeneDobavljac(1);
                        break;
                }
                p.finish();

            }
        };

        RP.post(run);

    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Print 5: runs stampaCeneDobavljac, which asks no date-basis question and always uses the
     * NabavkaArtikalFakturneCene template.
     */
    private void jButton9stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9stampaLista
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Nabavka artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nabavka artikala...");
                stampaCeneDobavljac();
                p.finish();

            }
        };

        RP.post(run);

    }//GEN-LAST:event_jButton9stampaLista

    /**
     * View 4: the supplier price table with excise, discount and cost columns, from
     * napuniTabeluCeneDobavljacAkciza.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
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
                napuniTabeluCeneDobavljacAkciza();
                p.finish();

            }
        };

        RP.post(run);

    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * Print 4: runs stampaCeneDobavljacAkciza with the NabavkaArtikalAkcizaCenaRabat template.
     */
    private void jButton11stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11stampaLista

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Nabavka artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nabavka artikala...");
                stampaCeneDobavljacAkciza();
                p.finish();

            }
        };

        RP.post(run);
    }//GEN-LAST:event_jButton11stampaLista

    /**
     * View 6: the purchase table with an article group column, from napuniTabeluNabavkaGrupe.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed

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
                napuniTabeluNabavkaGrupe();
                p.finish();

            }
        };

        RP.post(run);
    }//GEN-LAST:event_jButton12ActionPerformed

    /**
     * View 7: rows per supplier and article, from napuniTabeluNabavkaSviDobavljaci.
     */
    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed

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
                napuniTabeluNabavkaSviDobavljaci();
                p.finish();

            }
        };

        RP.post(run);
    }//GEN-LAST:event_jButton13ActionPerformed

    /**
     * View 8: the Komplet table, built in tab 3 by napuniTabeluNabavkaKomplet.
     */
    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed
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
                napuniTabeluNabavkaKomplet();
                p.finish();

            }
        };

        RP.post(run);


    }//GEN-LAST:event_jButton14ActionPerformed
    /**
     * Builds view 1 in tab 0. It saves the filters, picks the SQL variant, then creates the table
     * with its column flags, recipes and report files.
     */
    public void napuniTabelu() {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        // The PostaviTimer message fills tab 0 while the table is built, and the finished table
        // replaces it at the end.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the chosen article text, for example 1.Nabavka [Svi Artikli] when
        // no article is picked.
        jTabbedPane1.setTitleAt(0, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Each id comes from the list entry at its box's selected index. The values stay in these
        // fields for a later kartica query.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        // Index 0 of the article box gives id 0, the Svi Artikli entry, which is passed on to the
        // SQL function.
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // The date text goes into the SQL as typed, in dd.MM.yy form and between single quotes.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        // The K column is selected only when subject, partner and object are all nonzero. With Svi
        // Partneri (id 0) the query returns 12 columns and no K.
        if (subjektId != 0 && partnerId != 0 && objektId != 0) {
            // The function arguments are, in order: subject, document type, partner, object,
            // article, producer, start date and end date. Rows are ordered by article name.
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_alt_sifra        as \"AltSif\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\", "
                    + "o_kartica          as \"K\" "
                    + "FROM nabavka_artikli_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_alt_sifra        as \"AltSif\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\" "
                    + "FROM nabavka_artikli_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }


        // zbir holds one flag per column, indexed like the SELECT list and sized for the 13-column
        // variant with K. Indexes 5, 6, 8, 10 and 11 are Kolicina, Nabavka, Prodaja, Razlika and
        // Proc.
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;
        // razlika is read by IzvestajiTabela and holds column-index recipes, with an empty string
        // meaning none. Proc (11) totals as Razlika (10) / Nabavka (6) * 100.
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Worked example: Razlika 250 on Nabavka 1,000 gives 250 / 1,000 * 100 = 25 for Proc.
        razlika[11] = "10,6,100";
        // The heading has four lines: subject and partner, producer, object, and period. The
        // period is the raw date texts joined by a hyphen.
        zaglavlje = "Nabavka Artikala Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Index 0 is the Id column, o_artikli_id, and it is passed together with
        // api.ArtikalDetalj.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // Views 1, 2 and 6 share this table template. The spreadsheet file is shared with views 3,
        // 5, 6, 7 and 8.
        String jasperFile = "report/templates/roba/NabavkaArtikalJTable.jrxml";
        String xslFile = "xsl/NabavkaArtikal.xls";
        // The table receives the finished query text, the heading, this panel and its class. The
        // builder itself runs no SQL.
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        // Replaces the timer message in tab 0 with the new table.
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Volume variant of view 1. It uses the same filters and the same argument order, but calls
     * nabavka_artikli_zapremina_java, has a Zapremina column where Kolicina was, and has no
     * AltSif.
     */
    public void napuniTabeluZapremina() {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        // Tab 0 shows the timer message during the build, as in view 1.
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        if (subjektId != 0 && partnerId != 0 && objektId != 0) {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Zapremina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\", "
                    + "o_kartica          as \"K\" "
                    + "FROM nabavka_artikli_zapremina_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Zapremina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\" "
                    + "FROM nabavka_artikli_zapremina_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }
        // The 12 flags fit the 12-column variant with K. Flagged are 4 Zapremina, 5 Nabavka, 7
        // Prodaja, 9 Razlika and 10 Proc, plus 2.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[9] = true;
        zbir[10] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Same recipe as view 1, moved left by one column because AltSif is missing: Proc =
        // Razlika (9) / Nabavka (5) * 100. So 150 over 1,000 gives 15.
        razlika[10] = "9,5,100";
        zaglavlje = "Nabavka Artikala Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // Print-side template for the volume table; the spreadsheet file stays the one view 1
        // uses.
        String jasperFile = "report/templates/roba/NabavkaArtikalZapreminaJTable.jrxml";
        String xslFile = "xsl/NabavkaArtikal.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * View 2 uses view 1's columns without AltSif and reads them from nabavka_artikli_cene_java.
     * It has its own spreadsheet file, NabavkaArtikalCene.xls.
     */
    public void napuniTabeluCene() {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        // Same K rule as view 1: all three of subject, partner and object must be nonzero.
        if (subjektId != 0 && partnerId != 0 && objektId != 0) {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\", "
                    + "o_kartica          as \"K\" "
                    + "FROM nabavka_artikli_cene_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\" "
                    + "FROM nabavka_artikli_cene_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }
        // Flags for the 12-column variant: 4 Kolicina, 5 Nabavka, 7 Prodaja, 9 Razlika and 10
        // Proc, plus 2.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[9] = true;
        zbir[10] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Proc = Razlika (9) / Nabavka (5) * 100. For example, Razlika 80 on Nabavka 400 gives 20.
        razlika[10] = "9,5,100";
        zaglavlje = "Nabavka Artikala Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/NabavkaArtikalJTable.jrxml";
        String xslFile = "xsl/NabavkaArtikalCene.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * View 5. izbor 0 reads nabavka_fakturna_cena_rabat, and any other value reads the _dpo
     * function. Combined with the K rule this gives four query variants with identical columns,
     * apart from K.
     */
    public void napuniTabeluCeneDobavljac(int izbor) {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        // The K check comes first and the function choice second, so all four combinations are
        // spelled out in full.
        if (subjektId != 0 && partnerId != 0 && objektId != 0) {
            switch (izbor) {
                case 0:
                    query =
                            "SELECT o_artikli_id as \"Id\", "
                            + "o_sifra_artikla    as \"Sifra\", "
                            + "o_naziv_artikla    as \"Naziv\", "
                            + "o_jed_mere         as \"Jmer\", "
                            + "o_duguje_kol       as \"Kolicina\", "
                            + "o_duguje_nabavka   as \"Nabavka\", "
                            + "o_cena_nabavka     as \"Nab_Cena\", "
                            + "o_rabat            as \"Rabat\", "
                            + "o_razlika          as \"Razlika\", "
                            + "o_cena_rabat       as \"Cena_Rabat\", "
                            + "o_proc_rabat       as \"Proc\", "
                            + "o_kartica          as \"K\" "
                            + "FROM nabavka_fakturna_cena_rabat(" + subjektId + ","
                            + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                            + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
                    break;
                default:
                    query =
                            "SELECT o_artikli_id as \"Id\", "
                            + "o_sifra_artikla    as \"Sifra\", "
                            + "o_naziv_artikla    as \"Naziv\", "
                            + "o_jed_mere         as \"Jmer\", "
                            + "o_duguje_kol       as \"Kolicina\", "
                            + "o_duguje_nabavka   as \"Nabavka\", "
                            + "o_cena_nabavka     as \"Nab_Cena\", "
                            + "o_rabat            as \"Rabat\", "
                            + "o_razlika          as \"Razlika\", "
                            + "o_cena_rabat       as \"Cena_Rabat\", "
                            + "o_proc_rabat       as \"Proc\", "
                            + "o_kartica          as \"K\" "
                            + "FROM nabavka_fakturna_cena_rabat_dpo(" + subjektId + ","
                            + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                            + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
                    break;
            }
        } else {
            switch (izbor) {
                case 0:
                    query =
                            "SELECT o_artikli_id as \"Id\", "
                            + "o_sifra_artikla    as \"Sifra\", "
                            + "o_naziv_artikla    as \"Naziv\", "
                            + "o_jed_mere         as \"Jmer\", "
                            + "o_duguje_kol       as \"Kolicina\", "
                            + "o_duguje_nabavka   as \"Nabavka\", "
                            + "o_cena_nabavka     as \"Nab_Cena\", "
                            + "o_rabat            as \"Rabat\", "
                            + "o_razlika          as \"Razlika\", "
                            + "o_cena_rabat       as \"Cena_Rabat\", "
                            + "o_proc_rabat       as \"Proc\" "
                            + "FROM nabavka_fakturna_cena_rabat(" + subjektId + ","
                            + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                            + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
                    break;
                default:
                    query =
                            "SELECT o_artikli_id as \"Id\", "
                            + "o_sifra_artikla    as \"Sifra\", "
                            + "o_naziv_artikla    as \"Naziv\", "
                            + "o_jed_mere         as \"Jmer\", "
                            + "o_duguje_kol       as \"Kolicina\", "
                            + "o_duguje_nabavka   as \"Nabavka\", "
                            + "o_cena_nabavka     as \"Nab_Cena\", "
                            + "o_rabat            as \"Rabat\", "
                            + "o_razlika          as \"Razlika\", "
                            + "o_cena_rabat       as \"Cena_Rabat\", "
                            + "o_proc_rabat       as \"Proc\" "
                            + "FROM nabavka_fakturna_cena_rabat_dpo(" + subjektId + ","
                            + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                            + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
                    break;
            }
        }
        // Columns: 4 Kolicina, 5 Nabavka, 7 Rabat, 8 Razlika and 10 Proc, plus 2. The 12 slots fit
        // the variant with K.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Razlika (8) gets a two-index recipe over Nabavka (5) and Rabat (7). Proc (10) is Rabat
        // (7) / Nabavka (5) * 100, so a discount of 50 on 1,000 gives 5.
        razlika[8] = "5,7";
        razlika[10] = "7,5,100";
        zaglavlje = "Nabavka Artikala Cena dobavljača Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // This template and heading belong to the supplier-price views only.
        String jasperFile = "report/templates/roba/NabavkaArtikalDobavljacJTable.jrxml";
        String xslFile = "xsl/NabavkaArtikal.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * View 4 has 15 columns with K. Around the discount figures it adds volume, supplier price,
     * discounted price, cost and cost price. It reads nabavka_fakturna_cena_akciza_rabat.
     */
    public void napuniTabeluCeneDobavljacAkciza() {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        if (subjektId != 0 && partnerId != 0 && objektId != 0) {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_zapremina        as \"Zaprem\", "
                    + "o_cena_dobavljac   as \"CenaDoobav\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_cena_rabat       as \"RabCena\", "
                    + "o_trosak           as \"Trošak\", " 
                    + "o_cena_nabavka     as \"NabCena\", "
                    + "o_proc_rabat       as \"Proc\", "
                    + "o_kartica          as \"K\" "
                    + "FROM nabavka_fakturna_cena_akciza_rabat(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_zapremina        as \"Zaprem\", "
                    + "o_cena_dobavljac   as \"CenaDobav\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_cena_rabat       as \"RabCena\", "
                    + "o_trosak           as \"Trošak\", " 
                    + "o_cena_nabavka     as \"NabCena\", "
                    + "o_proc_rabat       as \"Proc\" "
                    + "FROM nabavka_fakturna_cena_akciza_rabat(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + "," + proizvodjacId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }
        // Flagged columns: 4 Kolicina, 5 Zaprem, 7 Nabavka, 8 Rabat, 9 Razlika, 11 Trošak and 13
        // Proc, plus 2.
        Boolean[] zbir = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[13] = true;
        String[] razlika = new String[15];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // RabCena (10) gets a recipe over Nabavka (7) and Rabat (8). Proc (13) is Rabat (8) /
        // Nabavka (7) * 100, so 30 on 600 gives 5.
        razlika[10] = "7,8";
        razlika[13] = "8,7,100";
        zaglavlje = "Nabavka Artikala Cena dobavljača,akciza Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/NabavkaArtikalAkcizaCenaRabatJTable.jrxml";
        // Views 4 use their own template and spreadsheet file, unlike views 1 to 3.
        String xslFile = "xsl/NabavkaArtikalAkcizaCenaRabatJTable.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * View 6 uses view 1's columns without AltSif, plus Grupa, and reads them from
     * nabavka_artikli_grupe_java.
     */
    public void napuniTabeluNabavkaGrupe() {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        // The grupe function gets no producer id, so the producer box does not filter this view,
        // although the heading still names the producer.
        if (subjektId != 0 && partnerId != 0 && objektId != 0) {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\", "
                    + "o_naziv_grupe      as \"Grupa\", "
                    + "o_kartica          as \"K\" "
                    + "FROM nabavka_artikli_grupe_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_duguje_kol       as \"Kolicina\", "
                    + "o_duguje_nabavka   as \"Nabavka\", "
                    + "o_cena_nabavka     as \"Nab_Cena\", "
                    + "o_duguje_vred      as \"Prodaja\", "
                    + "o_cena_ulaz        as \"Prod_Cena\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_procrcen         as \"Proc\", "
                    + "o_naziv_grupe      as \"Grupa\" "
                    + "FROM nabavka_artikli_grupe_java(" + subjektId + ","
                    + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + ","
                    + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }
        // 13 slots fit the variant with Grupa and K. Flagged are 4, 5, 7, 9 and 10, plus 2. Proc
        // (10) = Razlika (9) / Nabavka (5) * 100.
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[9] = true;
        zbir[10] = true;
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[10] = "9,5,100";
        zaglavlje = "Nabavka Artikala Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/NabavkaArtikalJTable.jrxml";
        String xslFile = "xsl/NabavkaArtikal.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * View 7 has one query shape whatever the filters, with no K column. Rows are per supplier and
     * article, ordered by supplier name and then article name.
     */
    public void napuniTabeluNabavkaSviDobavljaci() {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // Subject, document type, partner, object, article and the dates are passed in that order;
        // the producer id is not.
        String query =
                "SELECT o_partneri_id    as \"Id\", "
                + "o_artikli_id         as \"Id\", "
                + "o_partneri_sifra     as \"SifPart\", "
                + "o_kratak_naziv       as \"NazivPart\", "
                + "o_mesto              as \"Mesto\", "
                + "o_vrsta_partnera     as \"VP\", "
                + "o_indikatorpdv       as \"PD\", "
                + "o_sifra_artikla      as \"SifArt\", "
                + "o_naziv_artikla      as \"NaziArt\", "
                + "o_jed_mere           as \"Jme\", "
                + "o_kolicina           as \"Kolicina\", "
                + "o_vrednost           as \"Vrednost\", "
                + "o_cena               as \"Cena\" "
                + "FROM nabavka_dobavljaci_artikli(" + subjektId + ","
                + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + ","
                + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_kratak_naziv, o_naziv_artikla";

        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Index 10 is Kolicina and 11 is Vrednost; 8 is flagged as well.
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Nabavka Artikala Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // Shares its table template with view 8.
        String jasperFile = "report/templates/roba/NabavkaDobavljaciArtikliJTable.jrxml";
        String xslFile = "xsl/NabavkaArtikal.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * View 8 fills tab 3 instead of tab 0, so a purchase table already in tab 0 stays in place.
     */
    public void napuniTabeluNabavkaKomplet() {
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(3, "1.Nabavka [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        // The ids are still captured into the *Id fields, which getUpitKartica reads later, though
        // this query uses only the subject.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        proizvodjacId = idProizvodjac.get(jComboBox4.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // Only the subject id and the two dates reach nabavka_artikli_analitika. Document type,
        // partner, object, article and producer choices do not narrow this view, but the heading
        // still lists them. No ORDER BY is given.
        String query =
                "SELECT o_vrstadokumenta_id  as \"VD\", "
                + "o_naziv_dokumenta        as \"NAzDok\", "
                + "o_sifra_objekta          as \"Obj\", "
                + "o_naziv_objekta          as \"NAzObj\", "
                + "o_sifra_partnera         as \"SifPart\", "
                + "o_naziv_partnera         as \"NazivPart\", "
                + "o_sifra_artikla          as \"SifArt\", "
                + "o_naziv_artikla          as \"NaziArt\", "
                + "o_jed_mere               as \"Jme\", "
                + "o_duguje_kol             as \"Kolicina\", "
                + "o_duguje_vred            as \"Vrednost\", "
                + "o_cena_ulaz              as \"CenaUlaz\","
                + "o_duguje_nabavka          as \"Nabavka\","
                + "o_cena_nabavka            as \"CenaNab\", "
                + "o_razlika                as \"Razlika\", "
                + "o_procrcen               as \"Proc\" "
                + "FROM nabavka_artikli_analitika(" + subjektId + ","
                + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "')";

        // 16 columns. Flags are set at 9 Kolicina, 10 Vrednost, 12 Nabavka and 14 Razlika, plus 7.
        Boolean[] zbir = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[7] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[12] = true;
        zbir[14] = true;
        String[] razlika = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Nabavka Artikala Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // The same key settings as the kartica view, not the {0} and api.ArtikalDetalj that the
        // per-article views pass.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String jasperFile = "report/templates/roba/NabavkaDobavljaciArtikliJTable.jrxml";
        String xslFile = "xsl/NabavkaArtikal.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        // The table replaces the timer message in tab 3; tab 0 is untouched.
        jTabbedPane1.setComponentAt(3, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Starts the whole cascade. It fills subjects, then document types, partners, objects and
     * articles, each from index 0 of the box before. It then fills producers and finally unmutes
     * the lower listeners.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 shows the timer message during the load, and the tabela1 placeholder goes back at
        // the end.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Mute subject events before clearing. Emptying and refilling the box changes its
        // selection, which would otherwise post a second cascade.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        //Napuni subjekte
        String upit;
        boolean poReferentu = false;
        // A count of 0 from brojReferentObjekt gives every subject that has documents with a
        // dokumenta_pdvu row. Any other count limits the list to subjects linked to the user's
        // referent name through referenti_subjekti.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                    + "FROM subjekti "
                    + "WHERE subjekti.subjekti_id IN "
                    + " (SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_pdvu "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id ) "
                    + "ORDER BY naziv";
        } else {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                    + "FROM subjekti, referenti_subjekti, referenti "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND subjekti.subjekti_id IN "
                    + " (SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_pdvu "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id ) "
                    + "ORDER BY naziv";
            poReferentu = true;
        }
        //Napuni subjekte
        ResultSet rest;
        try {
            // The user name is bound as the single parameter of the referent query; the other
            // query has no parameters.
            PreparedStatement pstm = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                pstm.setString(1, Konekcija.uzmiKorisnika());
            }
            rest = pstm.executeQuery();
            while (rest.next()) {
                // idSubjekt and the box grow in step, one entry per row, so a selected index maps
                // straight to its id.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // This throws if no subject row was returned, because setSelectedIndex(0) on an empty
            // box is out of range; the catch below takes that too. The fill order
            // below is subject, document type, partner, object, article. Each step needs the id
            // chosen in the step before it.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            selectujVrstuDokumenta = 0;
            selectujPartner = 0;
            selectujObjekt = 0;
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            // Index 0 of the document type box is always the Sva Dokumenta entry with id 0, so the
            // first cascade starts unfiltered by type.
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);

            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt);
            //Napuni proizvodjace
            napuniProizvodjace();
            // Unmuted only after every box, producers included, holds data. A caught exception
            // above leaves them at 0, so cascade changes stay ignored until a later successful
            // load.
            selectujVrstuDokumenta = 1;
            selectujPartner = 1;
            selectujObjekt = 1;

        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(NabavkaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // The placeholder goes back in tab 0 after the load, also when the load ended in a caught
        // exception.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Fills objects that have transactions in documents of the given subject that also have a
     * dokumenta_pdvu row. Document type and partner narrow the list only when their id is not 0.
     */
    public void napuniObjekte(int subjektId, int vrstaDokumentaId, int partnerId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        String upit;
        boolean poReferentu = false;
        // Only users with a referent count of 0 get the Svi Objekti entry with id 0. Referent
        // users see just their linked objects, so they pick a specific object or get the -1 entry.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            idObjekt.add(0);
            jComboBox6.addItem("Svi Objekti");
            upit = "SELECT objekti.objekti_id, objekti.naziv "
                    + "FROM objekti "
                    + " WHERE objekti.objekti_id IN "
                    + " (SELECT  DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvu "
                    + "WHERE dokumenta_transakcije.objekti_id = objekti.objekti_id "
                    + "AND dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id "
                    + "AND dokumenta.subjekti_id = " + subjektId + " "
                    + "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) "
                    + "AND (dokumenta_pdvu.partneri_id = " + partnerId + " OR " + partnerId + " = 0)) "
                    + "ORDER BY objekti.naziv";
        } else {
            upit = "SELECT objekti.objekti_id, objekti.naziv "
                    + "FROM objekti,referenti_objekti, referenti "
                    + " WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                    + "AND referenti.referenti_id = referenti_objekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND objekti.objekti_id IN "
                    + " (SELECT  DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvu "
                    + "WHERE dokumenta_transakcije.objekti_id = objekti.objekti_id "
                    + "AND dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id "
                    + "AND dokumenta.subjekti_id = " + subjektId + " "
                    + "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) "
                    + "AND (dokumenta_pdvu.partneri_id = " + partnerId + " OR " + partnerId + " = 0)) "
                    + "ORDER BY objekti.naziv";
            poReferentu = true;
        }
        ResultSet rest;
        try {
            //Napuni objekte
            PreparedStatement pstm = Konekcija.uzmiKonekciju().prepareStatement(upit);
            // As in napuniSubjekte, the user name fills the single placeholder only in the
            // referent query.
            if (poReferentu) {
                pstm.setString(1, Konekcija.uzmiKorisnika());
            }
            rest = pstm.executeQuery();
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            // An empty result still gets an entry with id -1. This keeps index 0 valid for the
            // setSelectedIndex(0) calls in the cascade. Id -1 matches no object, so the later
            // queries return no rows.
            if (imaslog == 0) {
                idObjekt.add(-1);
                jComboBox6.addItem("Nema Objekata");
            }

        } catch (SQLException ex) {
            Logger.getLogger(NabavkaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills the document types used by the subject's documents that have a dokumenta_pdvu row.
     * They follow a Sva Dokumenta entry with id 0 and are ordered by id.
     */
    public void napuniVrstuDokumenta(int subjektId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN "
                + "(SELECT  DISTINCT dokumenta.vrstadokumenta_id "
                + "FROM dokumenta, dokumenta_pdvu "
                + "WHERE dokumenta.subjekti_id = " + subjektId + " "
                + "AND dokumenta_pdvu.dokumenta_id = dokumenta.dokumenta_id ) "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";

        ResultSet rest;
        try {
            //Napuni vrste dokumenta
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Items read as id then name in brackets, for example 12 [name] for type 12. The
                // id list gets the same id at the same position.
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(NabavkaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills the partners of the subject's documents, narrowed by document type. A type id of 0
     * makes the clause (vrstadokumenta_id = 0 OR 0 = 0) true for every row, so no type filter
     * applies.
     */
    public void napuniPartnere(int subjektId, int vrstaDokumentaId) {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0);
        jComboBox3.addItem("Svi Partneri");
        String upit = "SELECT partneri.partneri_id, partneri.kratak_naziv "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN "
                + " (SELECT  DISTINCT dokumenta_pdvu.partneri_id "
                + "FROM dokumenta_pdvu ,dokumenta "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id "
                + "AND dokumenta.subjekti_id = " + subjektId + " "
                + "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0)) "
                + "ORDER BY partneri.kratak_naziv";
        ResultSet rest;
        try {
            //Napuni partnere
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(NabavkaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills the articles moved in the subject's documents. Object, document type and partner each
     * narrow the list only when their id is not 0. An object id of -1 from an empty object list
     * fails its clause, which leaves only Svi Artikli.
     */
    public void napuniArtikle(int subjektId, int vrstaDokumentaId, int partnerId, int objektId) {
        idArtikal.clear();
        jComboBox7.removeAllItems();
        idArtikal.add(0);
        jComboBox7.addItem("Svi Artikli");
        // nazivArtikal is cleared here but gets no all entry, which causes the index shift of one
        // noted at its declaration.
        nazivArtikal.clear();
        String upit = "SELECT artikli.artikli_id, artikli.naziv "
                + "FROM artikli "
                + "WHERE artikli.artikli_id IN "
                + " (SELECT  DISTINCT dokumenta_transakcije.artikli_id "
                + "FROM dokumenta_transakcije ,dokumenta, dokumenta_pdvu "
                + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                + "AND dokumenta_transakcije.dokumenta_id = dokumenta_pdvu.dokumenta_id "
                + "AND (dokumenta_transakcije.objekti_id = " + objektId + " OR " + objektId + " = 0) "
                + "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) "
                + "AND (dokumenta_pdvu.partneri_id = " + partnerId + " OR " + partnerId + " = 0) "
                + "AND dokumenta.subjekti_id = " + subjektId + " ) "
                + "ORDER BY artikli.naziv";

        ResultSet rest;
        try {
            //Napuni artikle
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Each row adds to three lists in the same order, so the box, idArtikal and
            // nazivArtikal stay aligned.
            while (rest.next()) {
                String itm = rest.getString("naziv");
                idArtikal.add(rest.getInt("artikli_id"));
                jComboBox7.addItem(itm);
                nazivArtikal.add(itm);
            }
        } catch (SQLException ex) {
            Logger.getLogger(NabavkaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills every producer that at least one article refers to, after a Svi Proizvodjaci entry
     * with id 0. The list is not narrowed by subject or any other choice. In the code shown, only
     * napuniSubjekte calls this method.
     */
    public void napuniProizvodjace() {
        idProizvodjac.clear();
        jComboBox4.removeAllItems();
        idProizvodjac.add(0);
        jComboBox4.addItem("Svi Proizvodjaci");
        String upit = "SELECT artikli_proizvodjaci.proizvodjaci_id, artikli_proizvodjaci.naziv, artikli_proizvodjaci.mesto FROM artikli_proizvodjaci "
                + "WHERE artikli_proizvodjaci.proizvodjaci_id IN "
                + " (SELECT  DISTINCT artikli.proizvodjaci_id "
                + "FROM artikli ) "
                + "ORDER BY artikli_proizvodjaci.naziv";

        ResultSet rest;
        try {
            //Napuni proizvodjace
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT artikli_proizvodjaci.proizvodjaci_id, artikli_proizvodjaci.naziv, artikli_proizvodjaci.mesto FROM artikli_proizvodjaci "
                    + "WHERE artikli_proizvodjaci.proizvodjaci_id IN "
                    + " (SELECT  DISTINCT artikli.proizvodjaci_id "
                    + "FROM artikli ) "
                    + "ORDER BY artikli_proizvodjaci.naziv");
            while (rest.next()) {
                String itm = rest.getString("naziv");
                idProizvodjac.add(rest.getInt("proizvodjaci_id"));
                jComboBox4.addItem(itm);
            }
        } catch (SQLException ex) {
            Logger.getLogger(NabavkaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Also puts the placeholder back in tab 0, just before napuniSubjekte does the same.
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Builds the kartica query from the filters the last table build captured, plus primKeyDetalj;
     * it does not read the combo boxes. Rows come in date order, with ties broken by transaction
     * id.
     */
    public String getUpitKartica() {
        String grupaArtikals = "(" + primKeyDetalj + ")";
        // The constant 'D' column gives every kartica row a D cell. The tab 3 placeholder text
        // names D as the column to double click for the detail.
        upitKartica
                = "SELECT o_transakcije_id       as \"Id\", "
                + "       o_objekti_id         as \"Obj\", "
                + "       o_datum              as \"Datum\", "
                + "       o_opis               as \"Opis\", "
                + "       o_partneri_naziv     as \"Dobavljac\", "
                + "       o_valuta             as \"Val\", "
                + "       o_kolicina           as \"Kolicina\", "
                + "       o_cena_dobavljaca    as \"CenaDobav\", "
                + "       o_proc_rabat         as \"%rabat\", "
                + "       o_cena_kostanja      as \"CenaKost\", "
                + "       o_proc_marze         as \"%marze\", "
                + "       o_vpcena             as \"VPcena\", "
                + "       o_mpcena             as \"MPcena\", "
                + "       'D'                  as \"D\" "
                + "FROM kartica_nabavke_java(" + subjektId + "," + partnerId + "," + objektId + ","
                + primKeyDetalj + "," + "'" + pocetniDatum + "'" + "," + "'" + krajnjiDatum + "') ORDER BY o_datum, o_transakcije_id";
        return upitKartica;
    }

    /**
     * Builds the kartica table in tab 1, and primKeyDetalj must already be set. Its heading uses
     * the current box texts, while getUpitKartica uses the filters of the last table build, so the
     * two can differ.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // One flag per kartica column, 14 in all. Index 4 is Dobavljac and 6 is Kolicina.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[6] = true;
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Kartica Artikala Subjekt:" + jComboBox1.getSelectedItem().toString() + " - Partner:" + jComboBox3.getSelectedItem().toString() + "\nProizvođač: "
                + jComboBox4.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String jasperFile = "report/templates/roba/KarticaNabavkeJTable.jrxml";
        String xslFile = "xsl/KarticaNabavke.xls";
        // getUpitKartica is called here, so upitKartica is refreshed on every kartica build.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, NabavkaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Selects 38 columns for one key from detalj_dokumenta_transakcije_java. Only primKeyDetalj is
     * used, with no filters or dates.
     */
    public String getUpitDetalj() {

        upitDetalj =
                "SELECT o_transakcije_id as \"Id Transakcije\", "
                + "o_dokumenta_id   as \"Id Dokumenta\", "
                + "o_artikli_id     as \"Id Artikla\", "
                + "o_artikli_sifra  as \"Sifra Artikla\", "
                + "o_naziv_artikla  as \"Naziv Artikla\", "
                + "o_jedinica_mere  as \"Jedinica Mere\", "
                + "o_dokument       as \"Dokument\", "
                + "o_dat_kni        as \"Datum Knjizenja\", "
                + "o_naziv_partnera as \"Naziv Partnera\", "
                + "o_stopa          as \"Stopa PDV\", "
                + "o_kolicina       as \"Kolicina\", "
                + "o_cenadobavljaca as \"Cena Dobavljaca\", "
                + "o_deviznacena    as \"Devizna Cena\", "
                + "o_cenakostanja   as \"Cena Kostanja\", "
                + "o_marzaproc      as \"Proc. Marze\", "
                + "o_marzafiks      as \"Fiksna Marza\", "
                + "o_vpcena         as \"VP Cena\", "
                + "o_mpcena         as \"MP Cena\", "
                + "o_prodajnacena   as \"Prodajna Cena\", "
                + "o_prosnabcena    as \"Pros.Nab.Cena\", "
                + "o_valuta         as \"Valuta\", "
                + "o_akcizaproc     as \"Akciza Proc\", "
                + "o_akcizafiks     as \"Akciza fiksno\", "
                + "o_izrrcena       as \"Razlika u ceni\", "
                + "o_obracpore      as \"Obracunat PDV\", "
                + "o_osnovica       as \"Osnovica za PDV\", "
                + "o_vrednost       as \"Vrednost\", "
                + "o_vredstavke     as \"Vrednost Stavke\", "
                + "o_vredstavdev    as \"Devizna Vrednost\", "
                + "o_faktrabat      as \"Rabat\", "
                + "o_faktakciza     as \"Akciza\", "
                + "o_indpdv         as \"Indikator PDV\", "
                + "o_menjacenzal    as \"Menja cenu zalihe\", "
                + "o_menjaprodcen   as \"Menja prodajnu cenu\", "
                + "o_niv_kolicina   as \"Nivelacija Kolicina\", "
                + "o_niv_procenat   as \"Nivelacija Procenat\", "
                + "o_niv_staracena  as \"Nivelacija Stara Cena\", "
                + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "
                + "FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";

        return upitDetalj;
    }

    /**
     * Stores the key for the next kartica or detail query and changes nothing on screen.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Builds the detail view in tab 2, titled with the key, for example Detalj [1234] for key
     * 1234.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        // IzvestajiDetalj gets the detail query, the heading last set by a table or kartica build,
        // this class and this panel.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, NabavkaArtikla.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     * Selects the picked article in jComboBox7 by its position in idArtikal. For ids [0, 17, 42]
     * and key 42 it selects index 2. A key not in the list brings a message naming the current
     * object instead. In both cases the window holding sjd is disposed.
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        // The cast boxes the key, so indexOf compares Integer values with equals.
        if (idArtikal.indexOf((Integer) primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf((Integer) primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Artikal nema prometa za odabran objekt:\n" + jComboBox6.getSelectedItem());
        }
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    /**
     * Print 1 shows a running mm:ss timer in jLabelVremeKonta and puts ids, names and dates into
     * report parameters. It then compiles NabavkaArtikal.jrxml, fills it over the shared
     * connection and shows the result in a JRViewer.
     */
    public void stampa() {


        try {
            //Formatiranje vremena konta
            NumberFormat format = NumberFormat.getNumberInstance();
            // With two minimum integer digits the timer reads 02:05 after 125 seconds. 125,000 ms
            // gives 125000 / 60000 = 2 minutes and (125000 % 60000) / 1000 = 5 seconds.
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            // Red text marks a print in progress; nothing here turns the label back.
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            //Pocetak timera konta
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // A zero initial delay shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            //Pocetak generisanja dokumenta
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NabavkaArtikal.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Parse the strings to produce Date objects
            try {
                // The same field texts the tables use are parsed with the dd.MM.yy pattern. A
                // parse error only logs, and prvidatum and drugidatum keep their old values.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            // For Svi Partneri the report gets just the box text.
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // For a specific partner the name is extended with place and address, in the form name
            // - place - address.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                String upit = "SELECT partneri.mesto, partneri.adresa "
                        + "FROM partneri "
                        + "WHERE partneri.partneri_id = "
                        + idPartner.get(jComboBox3.getSelectedIndex());
                Statement stm = Konekcija.uzmiKonekciju().createStatement();
                ResultSet res = stm.executeQuery(upit);
                // The loop keeps the values of the last row returned for that partner id.
                while (res.next()) {
                    partnerMesto = res.getString("mesto");
                    partnerAdresa = res.getString("adresa");
                }
                res.close();
                stm.close();
                partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            }
            // JasperReports matches these keys by name against the parameters declared in the
            // template, so the keys here and in the .jrxml must stay identical.
            Map<String, Object> params = new HashMap<String, Object>();
            // Ids are read again from the boxes at print time, not from the *Id fields. A print
            // therefore follows the current choices even if no table was built.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("proizvodjac", idProizvodjac.get(jComboBox4.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            // Display texts travel next to the ids, for example the box text Svi Artikli when no
            // article is picked.
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("proizvodjacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            JasperReport jasperReport =
                    JasperCompileManager.compileReport(reportTemplate);
            // fillReport gets the shared Konekcija connection to fetch the report's data with
            // these parameters.
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            // Reached only after pogledStampa returns, so the timer label keeps counting until
            // then.
            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Print 3 follows the same steps as stampa, with the NabavkaArtikalZapremina template.
     */
    public void stampaZapremina() {


        try {
            //Formatiranje vremena konta
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            //Pocetak timera konta
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            // Starts the elapsed-time display before the template is read, as in the other prints.
            tim.start();
            //Pocetak generisanja dokumenta
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NabavkaArtikalZapremina.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Parse the strings to produce Date objects
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // Partner place and address are added only for a nonzero partner id, as in stampa.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                String upit = "SELECT partneri.mesto, partneri.adresa "
                        + "FROM partneri "
                        + "WHERE partneri.partneri_id = "
                        + idPartner.get(jComboBox3.getSelectedIndex());
                Statement stm = Konekcija.uzmiKonekciju().createStatement();
                ResultSet res = stm.executeQuery(upit);
                while (res.next()) {
                    partnerMesto = res.getString("mesto");
                    partnerAdresa = res.getString("adresa");
                }
                res.close();
                stm.close();
                partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            }


            Map<String, Object> params = new HashMap<String, Object>();
            // The same parameter keys as stampa, so this template must declare the same names.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("proizvodjac", idProizvodjac.get(jComboBox4.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("proizvodjacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            JasperReport jasperReport =
                    JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Print 2 follows the same steps, with NabavkaArtikalCene.jrxml.
     */
    public void stampaCene() {


        try {
            //Formatiranje vremena konta
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            //Pocetak timera konta
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            //Pocetak generisanja dokumenta
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NabavkaArtikalCene.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Parse the strings to produce Date objects
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // Same partner rule: id 0 sends only the box text.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                String upit = "SELECT partneri.mesto, partneri.adresa "
                        + "FROM partneri "
                        + "WHERE partneri.partneri_id = "
                        + idPartner.get(jComboBox3.getSelectedIndex());
                Statement stm = Konekcija.uzmiKonekciju().createStatement();
                ResultSet res = stm.executeQuery(upit);
                while (res.next()) {
                    partnerMesto = res.getString("mesto");
                    partnerAdresa = res.getString("adresa");
                }
                res.close();
                stm.close();
                partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            }

            Map<String, Object> params = new HashMap<String, Object>();
            // The ids come from the current box selections, not from the last table build.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("proizvodjac", idProizvodjac.get(jComboBox4.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("proizvodjacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            JasperReport jasperReport =
                    JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Print 5 follows the same steps, with NabavkaArtikalFakturneCene.jrxml. It offers no
     * date-basis choice like view 5 does.
     */
    public void stampaCeneDobavljac() {


        try {
            //Formatiranje vremena konta
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            //Pocetak timera konta
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            //Pocetak generisanja dokumenta
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NabavkaArtikalFakturneCene.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Parse the strings to produce Date objects
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // Partner details are looked up only for a nonzero partner id.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                String upit = "SELECT partneri.mesto, partneri.adresa "
                        + "FROM partneri "
                        + "WHERE partneri.partneri_id = "
                        + idPartner.get(jComboBox3.getSelectedIndex());
                Statement stm = Konekcija.uzmiKonekciju().createStatement();
                ResultSet res = stm.executeQuery(upit);
                while (res.next()) {
                    partnerMesto = res.getString("mesto");
                    partnerAdresa = res.getString("adresa");
                }
                res.close();
                stm.close();
                partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            }


            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("proizvodjac", idProizvodjac.get(jComboBox4.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("proizvodjacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            JasperReport jasperReport =
                    JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            // The timer stops once the viewer call has returned.
            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Print 4 follows the same steps, with NabavkaArtikalAkcizaCenaRabat.jrxml.
     */
    public void stampaCeneDobavljacAkciza() {


        try {
            //Formatiranje vremena konta
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            //Pocetak timera konta
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            //Pocetak generisanja dokumenta
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NabavkaArtikalAkcizaCenaRabat.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Parse the strings to produce Date objects
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // For a nonzero partner id the report name carries place and address.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                String upit = "SELECT partneri.mesto, partneri.adresa "
                        + "FROM partneri "
                        + "WHERE partneri.partneri_id = "
                        + idPartner.get(jComboBox3.getSelectedIndex());
                Statement stm = Konekcija.uzmiKonekciju().createStatement();
                ResultSet res = stm.executeQuery(upit);
                while (res.next()) {
                    partnerMesto = res.getString("mesto");
                    partnerAdresa = res.getString("adresa");
                }
                res.close();
                stm.close();
                partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            }


            // The same fourteen parameter keys as the other prints.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("proizvodjac", idProizvodjac.get(jComboBox4.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("proizvodjacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            JasperReport jasperReport =
                    JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }
    /**
     * View and print buttons, labelled in pairs as set in initComponents.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    /**
     * Filter boxes: 1 subject, 2 document type, 3 partner, 4 producer, 6 object and 7 article.
     * Each box pairs with the id list of the same meaning.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox4;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    /**
     * Start and end date fields with the ##.##.## mask.
     */
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows elapsed print time as mm:ss.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    /**
     * Four tabs whose indexes 0 to 3 the builders address directly.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
