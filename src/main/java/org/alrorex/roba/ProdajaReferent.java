/*
 * Swing panel that reports sales by referent for one subject, one document type and a date range,
 * chosen in three combos and two masked date fields. Construction starts a background thread that
 * fills the subject combo and, for the first subject, the document-type and referent combos. Each
 * combo has a parallel id list, so a selected index becomes a database id by reading the list at
 * that same index. Each button starts its own thread that either builds an IzvestajiTabela from a
 * SQL function call and puts it into one of seven tabs, or compiles and fills a JasperReports
 * template and opens it in a viewer while a label counts elapsed time. The subject list has to be
 * loaded before any button is used, because every load and print reads the id lists at the combos'
 * selected indexes and overwrites the shared id, date and header fields.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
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

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRSwapFileVirtualizer;
import net.sf.jasperreports.engine.util.JRSwapFile;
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
 * All of the panel's widgets live in jPanel1, its only child. Each of the sixteen buttons has its
 * own handler, and every handler does its work on a new thread rather than on the event thread, so
 * several loads can run at the same time and write the same fields.
 */
public class ProdajaReferent extends JPanel {

    /**
     * Holds the table built by the most recent load. Every table-load method reassigns it, so
     * after loads into different tabs it refers only to the last one; the earlier tables stay
     * alive only as the components of their tabs.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Header text that each load method rebuilds just before it builds its table. The first line
     * is a title plus the subject name, the second is the referent combo's text, and the third is
     * the document-type combo's text followed by the two date texts exactly as typed.
     */
    private String zaglavlje;
    /**
     * Gate for the subject combo listener. It is 0 while napuniSubjekte clears and refills
     * jComboBox1 and 1 afterwards, so the SELECTED events fired by removeAllItems, addItem and
     * setSelectedIndex during the rebuild do not start a second reload thread on top of the one
     * already running.
     */
    private int selectujSubjekt = 0;
    /**
     * Subject id last passed to napuniVrstuDokumenta and napuniReferente, set at startup and on
     * each subject change. The report and print methods do not use this field; they read the
     * subject again from idSubjekt at the combo's current index.
     */
    private int izabranSubjekt = 0;
    /**
     * Subject id captured by each table-load method just before it builds its query string. All
     * load methods share this one field and reassign it on every call.
     */
    private int subjektId;
    /**
     * Document-type id written by napuniTabelu and by the visit and grupacc load methods.
     * napuniTabeluReferentiKupci and its siblings write the separately named vrstadokumentaId
     * instead, so the two fields can hold different values at the same time.
     */
    private int vrstaDokumentaId;
    public Rectangle bounds;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Referent id read from idReferent at jComboBox6's selected index. It is 0 when the first row,
     * 'Svi Referenti', is chosen, and it is also 0 for the 'Nema Referenata' row that
     * napuniReferente adds when a subject has no referents.
     */
    private int referentId;
    private int vrstadokumentaId;
    /**
     * Start date exactly as shown in jFormattedTextField1, in the dd.MM.yy form that the ##.##.##
     * mask holds. Each load method places this text between single quotes in its query and repeats
     * it in the header; nothing here parses it before use.
     */
    private String pocetniDatum;
    /**
     * End-date text from jFormattedTextField2, captured at the same moment as pocetniDatum and
     * used in the same two places.
     */
    private String krajnjiDatum;
    /**
     * These three id lists belong to one instance of this panel, like the combos they mirror.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<>();
    /**
     * napuniVrstuDokumenta fills this list with 0 at index 0 for 'Sva Dokumenta', followed by one
     * id per query row, so any jComboBox5 index maps directly to an id. The list and the combo
     * have to be changed together, or every lookup reads the id of a different row.
     */
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<>();
    /**
     * Same scheme for jComboBox6: index 0 holds 0 for 'Svi Referenti', then one referenti_id per
     * row, or a second 0 when the subject has no referents.
     */
    private ArrayList<Integer> idReferent = new ArrayList<>();
    /**
     * Two-digit day, month and year pattern, which fits the ##.##.## mask on both date fields. It
     * formats the initial dates in jBinit and the date written back into field 1 when that field
     * loses focus.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Start date parsed from jFormattedTextField1 by the print methods and passed as the prvidatum
     * report parameter. If parsing fails, the value left by an earlier print is used, or null
     * before the first print.
     */
    private Date prvidatum;
    /**
     * End date parsed from jFormattedTextField2 for the drugidatum report parameter. A failed
     * parse has the same effect as for prvidatum.
     */
    private Date drugidatum;
    
    /**
     * Text shown in tab 0 until its table is loaded. napuniSubjekte and the subject-change thread
     * put tabela1 back into tab 0 after they have shown the timer message there.
     */
    String praznostr1 = "Ovde će biti prikazana\n" +
            "prodaja po referentima\n" +
            "klikom na dugme tabela 1\n" +
            "- - - - - - - - -\n";
    /**
     * jBinit adds the seven text areas as tabs in declaration order, so tabela1 through tabela7
     * start at tab indexes 0 through 6. These are the indexes that the load methods later pass to
     * setTitleAt and setComponentAt.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
 
    String praznostr2 = "Ovde će biti prikazana\n" +
            "prodaja po kupcima za\n" +
            "odabranog referenta\n" +
            "klikom na dugme tabela 2\n" +
            "- - - - - - - - -\n";
    JTextArea tabela2 = new JTextArea(praznostr2);
    
    String praznostr3 = "Ovde će biti prikazana\n" +
            "prodaja po objektima za\n" +
            "odabranog referenta\n" +
            "klikom na dugme tabela 3\n" +
            "- - - - - - - - -\n";
    JTextArea tabela3 = new JTextArea(praznostr3);
    
    String praznostr4 = "Ovde će biti prikazana\n" +
            "razlika u ceni po\n" +
            "po referentima\n" +
            "klikom na dugme tabela 4\n" +
            "- - - - - - - - -\n";
    JTextArea tabela4 = new JTextArea(praznostr4);
    
    String praznostr5 = "Ovde će biti prikazana\n" +
            "realizacija po kupcima\n" +
            "po mesecima\n" +
            "klikom na dugme tabela 5\n" +
            "- - - - - - - - -\n";
    JTextArea tabela5 = new JTextArea(praznostr5);
    
    String praznostr6 = "Ovde će biti prikazana\n" +
            "pregled broja dokumenata\n" +
            "sa stavkama po referentima\n" +
            "klikom na dugme tabela 6\n" +
            "- - - - - - - - -\n";
    JTextArea tabela6 = new JTextArea(praznostr6);
    
    String praznostr7 = "Ovde će biti prikazana\n" +
            "pregled posete referenata\n" +
            "po objektima sa realizacijom\n" +
            "klikom na dugme tabela 6\n" +
            "- - - - - - - - -\n";
    JTextArea tabela7 = new JTextArea(praznostr7);

    /**
     * Delegates to jBinit, which builds the widgets and starts the background subject load. The
     * constructor therefore returns before the combos are filled.
     */
    public ProdajaReferent() {
        this.jBinit();
    }

    /**
     * The order of steps matters here. initComponents creates the fields and the tabbed pane that
     * the later steps configure, and the seven tabs must exist before the background thread calls
     * setComponentAt(0, ...), so the subject load is started last.
     */
    private void jBinit() {

        // Enter moves focus to the next component
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned by getFocusTraversalKeys cannot be changed in place, so it is copied
        // into a new HashSet before Enter is added. Tab and the other existing forward keys keep
        // working alongside Enter.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        // The keys are set on the panel. Components inside it that define no traversal keys of
        // their own use their parent's set, so Enter also moves focus out of the date fields and
        // combos.
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        initComponents();

        // The default period comes from ParametriNadzor. Both dates are formatted with SDF so that
        // their text fits the ##.##.## masks installed below.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        try {
            // Each # accepts one digit and the dots are fixed, so the field always holds eight
            // characters in the same shape that SDF produces. '_' marks digits not yet typed, and
            // overwrite mode replaces characters instead of shifting the rest of the text.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            // A second formatter instance is built for the second field, because a formatter is
            // installed into one field at a time.
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // setText puts the preformatted string into the field as it is, and selectAll highlights
        // it, so the first digit typed starts replacing the whole date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma becomes the field's InputVerifier, so its verdict decides whether focus
        // may leave the field.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        // The end-date field gets its own KontrolaDatuma instance, configured the same way as the
        // start-date field.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // This tab order fixes the indexes used elsewhere: 0 for napuniTabelu, 1 for both
        // referent-customer loads, 2 for objects, 4 for months, 5 for both document-count loads,
        // and 6 for all visit and grupacc loads.
        jTabbedPane1.addTab("Prodaja referenti", tabela1);
        jTabbedPane1.addTab("Referenti kupci", tabela2);
        jTabbedPane1.addTab("Referenti objekti", tabela3);
        jTabbedPane1.addTab("Razlika u ceni", tabela4);
        jTabbedPane1.addTab("Kupci meseci", tabela5);
        jTabbedPane1.addTab("Referenti dokumenta", tabela6);
        jTabbedPane1.addTab("Poseta Referenta", tabela7);
        
        // The subject load runs on its own thread so that the constructor returns at once.
        // napuniSubjekte in turn loads the document types and referents for the first subject.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Between start and finish, the NetBeans progress display shows the task. finish
                // is called once napuniSubjekte has returned.
                final ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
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
     * Creates and wires the widgets: sixteen buttons, three combos, two date fields, the
     * elapsed-time label and the tabbed pane. All of them are placed into jPanel1 with a
     * GroupLayout.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox5 = new javax.swing.JComboBox<>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jLabelVremeKonta = new javax.swing.JLabel();
        jComboBox6 = new javax.swing.JComboBox<>();
        jButton3 = new javax.swing.JButton();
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
        jButton15 = new javax.swing.JButton();
        jButton16 = new javax.swing.JButton();

        // A LINE_AXIS BoxLayout whose only child is jPanel1, so jPanel1 takes the panel's whole
        // area.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // jComboBox1 is the subject combo. Its listener starts the reload of the document-type and
        // referent combos.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        // Only jFormattedTextField1 gets action and focus listeners. jFormattedTextField2 relies
        // on its InputVerifier alone.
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

        // Buttons with table2.gif fill a tab from a query, and buttons with Print.gif open a
        // Jasper report. Each group is numbered on its own, so the text "1" appears on both
        // jButton1 and jButton2.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        // HTML tooltip text: <br> breaks the line, and the \n inside the string is treated as
        // ordinary whitespace by the HTML renderer.
        jButton1.setToolTipText("<html>Prodaja za sve<br>\nreferente</html>");
        // Two-pixel margins keep the sixteen buttons narrow enough to share a single row with the
        // date fields.
        jButton1.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "1" loads the all-referent sales table into tab 0 through
                // napuniTabelu.
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Štampa prodaje<br>\nza sve referente</html>t");
        jButton2.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Print button "1" opens the all-referent report through stampa.
                stampaLista(evt);
            }
        });

        // The label starts as 'Vreme'. While a print method runs, it turns red and shows the
        // elapsed time as mm:ss.
        jLabelVremeKonta.setText("Vreme");

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("2");
        jButton3.setToolTipText("<html>Prodaja za referente<br>\npo kupcima</html>");
        jButton3.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "2" loads sales per customer for the selected referent into tab 1.
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("3");
        jButton4.setToolTipText("<html>Prodaja za referente<br>\npo objektima</html>");
        jButton4.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "3" loads sales per object for the selected referent into tab 2.
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText("4");
        jButton5.setToolTipText("<html>Prodaja za referente<br>\npo kupcima meseci</html>");
        jButton5.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "4" loads monthly sales per customer into tab 4, so the button
                // number and the tab index differ from here on.
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("5");
        jButton6.setToolTipText("<html>Pregled uređenih<br>\npo referentimai</html>");
        jButton6.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "5" loads document and item counts per referent into tab 5.
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setText("2");
        jButton7.setToolTipText("<html>Štampa prodaje<br>\nza referenta po kupcima<br>\ni artiklima</html>t");
        jButton7.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Print button "2" opens the referent-customer-item report through
                // stampaReferentKupacArtikal.
                jButton7stampaLista(evt);
            }
        });

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("6");
        jButton8.setToolTipText("<html>Pregled posete<br>\nreferenata po objektima<br>\nsa realizacijom</html>");
        jButton8.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "6" loads visits by object for the selected referent into tab 6.
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton9.setText("7");
        jButton9.setToolTipText("<html>Pregled sedmične posete<br>\nreferenata po objektima<br>\nsa realizacijom</html>");
        jButton9.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "7" loads the weekly visit breakdown into tab 6, replacing whatever
                // another load put there.
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("8");
        jButton10.setToolTipText("<html>Pregled sedmične posete<br>\nreferenata po objektima<br>\nsa realizacijom dani posete</html>");
        jButton10.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "8" loads the weekly visit breakdown with a visit-day column into
                // tab 6.
                jButton10ActionPerformed(evt);
            }
        });

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton11.setText("9");
        jButton11.setToolTipText("<html>Pregled prodaje po referentima<br>\ngrupisani artikli na grupacc</html>");
        jButton11.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "9" loads per-customer quantities in thirty grupacc columns into
                // tab 6.
                jButton11ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton12.setText("3");
        jButton12.setToolTipText("<html>Štampa prodaje<br>\nza referenta po kupcima<br>\ngrupa cc prvi deo</html>t");
        jButton12.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Print button "3" opens the first grupacc report through stampaReferentGrupacc1.
                jButton12stampaLista(evt);
            }
        });

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton13.setText("4");
        jButton13.setToolTipText("<html>Štampa prodaje<br>\nza referenta po kupcima<br>\ngrupa cc drugi deo</html>t");
        jButton13.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Print button "4" opens the second grupacc report through stampaReferentGrupacc2.
                jButton13stampaLista(evt);
            }
        });

        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton14.setText("10");
        jButton14.setToolTipText("<html>Pregled uređenih<br>\npo referentimai sa vrednostima</html>");
        jButton14.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "10" loads document counts with values into tab 5, the same tab as
                // table button "5", so whichever of the two runs last is the one shown.
                jButton14ActionPerformed(evt);
            }
        });

        jButton15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton15.setText("11");
        jButton15.setToolTipText("<html>Pregled prodaje po referentima<br>\ngrupisani artikli na grupacc<br>\nprikaz svih referenata</html>");
        jButton15.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "11" loads grupacc quantities for all referents at once into tab 6.
                jButton15ActionPerformed(evt);
            }
        });

        jButton16.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton16.setText("12");
        jButton16.setToolTipText("<html>Pregled prodaje po referentima<br>\ngrupisani partneri<br>\nprikaz svih referenata</html>");
        jButton16.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table button "12" loads the all-referent customer table into tab 1, the same tab
                // that table button "2" uses.
                jButton16ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the tabbed pane spans the full width and may grow without limit. Above it,
        // a column holding jComboBox1 and jComboBox5 (both stretchable, with a preferred width of
        // 203 for the subject combo) sits next to a column with two rows: jComboBox6 with a fixed
        // width of 234 plus the timer label, and below them the two date fields, each with a fixed
        // width of 73, followed by the sixteen buttons with zero gaps between them.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 975, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox5, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, 0, 203, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 234, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton7)
                                .addGap(0, 0, 0)
                                .addComponent(jButton8)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)
                                .addGap(0, 0, 0)
                                .addComponent(jButton10)
                                .addGap(0, 0, 0)
                                .addComponent(jButton11)
                                .addGap(0, 0, 0)
                                .addComponent(jButton12)
                                .addGap(0, 0, 0)
                                .addComponent(jButton13)
                                .addGap(0, 0, 0)
                                .addComponent(jButton14)
                                .addGap(0, 0, 0)
                                .addComponent(jButton15)
                                .addGap(0, 0, 0)
                                .addComponent(jButton16)))))
                .addGap(0, 0, 0))
        );
        // Vertically, the first row aligns jComboBox1, jComboBox6 and the label on their
        // baselines. The second row puts the buttons, the date fields and jComboBox5 on a shared
        // baseline. The tabbed pane then takes all of the remaining height, with a preferred
        // height of 121.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelVremeKonta))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton2)
                        .addComponent(jButton3)
                        .addComponent(jButton4)
                        .addComponent(jButton5)
                        .addComponent(jButton6)
                        .addComponent(jButton7)
                        .addComponent(jButton8)
                        .addComponent(jButton9)
                        .addComponent(jButton10)
                        .addComponent(jButton11)
                        .addComponent(jButton12)
                        .addComponent(jButton13)
                        .addComponent(jButton14)
                        .addComponent(jButton15)
                        .addComponent(jButton16))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton1))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Forces jButton1 and jButton2 to the same height. jButton1 sits outside the second row's
        // baseline group, so without this link it could size differently from its print neighbour.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButton1, jButton2});

        // jPanel1 is added last, after its layout is complete, as this panel's only component.
        add(jPanel1);
    }

    /**
     * Runs napuniTabelu off the event thread so the window keeps repainting while the query runs.
     * An SQLException is logged at SEVERE, and the progress handle is finished in that case as
     * well.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs stampa on a new thread. stampa catches JRException itself, so nothing here needs to
     * catch it.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {                                         

        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja referenti, \u041e\u010ditavam podatke iz baze", clb);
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
     * Reacts only to SELECTED events, and only while selectujSubjekt is 1. A change of selection
     * fires DESELECTED for the old item and SELECTED for the new one, so reacting to both would
     * start two reloads.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {                                            
        if (((selectujSubjekt == 1) && (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED))) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    // While the reload runs, tab 0 shows the message component that PostaviTimer
                    // provides. zaustaviTimer is called before tab 0 gets tabela1 back.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer(); 
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // The selected combo index maps through idSubjekt to a subject id. For
                    // example, index 2 returns the third id read by napuniSubjekte, because the
                    // list and the combo were filled in the same name order.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // Document types are reloaded before referents. Both methods are synchronized
                    // on this panel, so each one's clear-and-refill cannot interleave with another
                    // thread running the same method.
                    napuniVrstuDokumenta(izabranSubjekt);
                    napuniReferente(izabranSubjekt);
                    pst.zaustaviTimer(); 
                    jTabbedPane1.setComponentAt(0, null);
                    // Tab 0 ends with its placeholder text, so a sales table shown there before
                    // the subject changed is removed from view.
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }                                           

    /**
     * Each time focus leaves field 1, its text is rewritten with the date that
     * KontrolaDatuma.getDatum() reports, formatted with SDF into the same dd.MM.yy shape as the
     * mask.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {                                               
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }                                              

    /**
     * On an action event, the KontrolaDatuma date is set as the field's value rather than its
     * text, so the installed formatter decides how the value is shown.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {                                                    
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }                                                   

    /**
     * Runs napuniTabeluReferentiKupci on a new thread. A logged SQLException still leads to
     * p.finish.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                try {
                    napuniTabeluReferentiKupci();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs napuniTabeluReferentiObjekti on a new thread, with the same progress and logging steps
     * as the other table buttons.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                try {
                    napuniTabeluReferentiObjekti();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs napuniTabeluReferentiKupciMeseci on a new thread, which fills tab 4.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                try {
                    napuniTabeluReferentiKupciMeseci();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs napuniTabeluReferentiDokumenta on a new thread, which fills tab 5.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                try {
                    napuniTabeluReferentiDokumenta();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs stampaReferentKupacArtikal on a new thread. That method handles its own JRException.
     */
    private void jButton7stampaLista(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja referenti, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja referenti..");
                stampaReferentKupacArtikal();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs napuniTabeluPoseteReferenta on a new thread. That method declares no SQLException, so
     * there is no catch here.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluPoseteReferenta();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // This handler, and the ones for buttons 8, 9 and 11, create their handle with
                // createSystemHandle instead of createHandle.
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluPoseteReferentaSedmica();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluPoseteReferentaSedmicaDan();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                         

    /**
     * Runs napuniTabeluReferentiGrupacc on a new thread with a system progress handle.
     */
    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {                                          
                Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluReferentiGrupacc();
                p.finish();
                }
            };
        Thread t = new Thread(run);
        t.start();
    }                                         

    /**
     * Runs stampaReferentGrupacc1 on a new thread.
     */
    private void jButton12stampaLista(java.awt.event.ActionEvent evt) {                                          
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja referenti, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja referenti..");
                stampaReferentGrupacc1();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                         

    /**
     * Runs stampaReferentGrupacc2 on a new thread. It differs from the handler above only in the
     * print method it calls.
     */
    private void jButton13stampaLista(java.awt.event.ActionEvent evt) {                                          
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja referenti, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja referenti..");
                stampaReferentGrupacc2();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                         

    /**
     * Runs napuniTabeluReferentiDokumentaVrednost, which replaces tab 5 with the document counts
     * that include a value column.
     */
    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                try {
                    napuniTabeluReferentiDokumentaVrednost();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs napuniTabeluReferentiGrupaccMoka on a new thread with a system progress handle.
     */
    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluReferentiGrupaccMoka();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                        

    /**
     * Runs napuniTabeluReferentiKupciMoka, which replaces tab 1 with the all-referent customer
     * table.
     */
    private void jButton16ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                try {
                    napuniTabeluReferentiKupciMoka();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }                                         

    /**
     * Fills tab 0 with one row per referent. It shows the timer message, reads the ids and date
     * texts, builds the query and its column settings, constructs the table and swaps it into the
     * tab, then stops the timer.
     */
    public void napuniTabelu() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        
        // The tab title carries the subject name in brackets, so the tab still shows which subject
        // its table belongs to after the combo changes.
        jTabbedPane1.setTitleAt(0, "Prodaja referenti [" + jComboBox1.getSelectedItem() + "]");
        // While the table is being built, tab 0 shows PostaviTimer's message component and is
        // selected so that the message is visible.
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Ids come from the parallel lists at the combos' selected indexes. Choosing 'Sva
        // Dokumenta' gives a document-type id of 0.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Calls izlaz_referenti_java with the subject id, document-type id and the two date texts,
        // sorted by referent name. For example, subject 3 with 'Sva Dokumenta' produces
        // izlaz_referenti_java(3,0,'<start>','<end>'), with the two field texts in place of the
        // markers. The referent combo is not passed.
        String query = "SELECT o_referent   as \"Id\", "
                + "o_naziv_referenta  as \"Ime_Prezime\", "
                + "o_potrazuje_kol    as \"Kolicina\", "
                + "o_potrazuje_vred   as \"Vrednost\", "
                + "o_rabat            as \"Rabat\", "
                + "o_procrab          as \"%Rab\", "
                + "o_neto             as \"Neto\" "
                + "FROM izlaz_referenti_java("
                + subjektId + "," + vrstaDokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv_referenta";
        // The header includes the referent combo's text, even though this query lists every
        // referent.
        zaglavlje = "Prodaja Referenti "+jComboBox1.getSelectedItem() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;
        
        // One flag per selected column, seven here. Positions 1 to 4 and 6 are set, which are
        // Ime_Prezime, Kolicina, Vrednost, Rabat and Neto; Id at 0 and %Rab at 5 stay false.
        Boolean[] zbir = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;

        // All seven entries stay empty, so this table names no source columns for any other
        // column. napuniTabeluReferentiKupci, by contrast, fills the %Rab and %Rcen positions.
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        
        // The other loads pass position 0 and the name api.PartnerDetalj. This one passes 99 and
        // an empty name, and it uses the shorter IzvestajiTabela constructor, without a Jasper
        // template or xls file.
        int[] pozicijaPkey = {99};
        String [] klasaDetalj = {""};
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaReferent.class, 
                this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // Putting the finished table into tab 0 replaces the timer message, and zaustaviTimer
        // follows.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer(); 
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
   }

    /**
     * Rebuilds jComboBox5 and idVrstaDokumenta together, so that index i of one always matches
     * index i of the other. It is synchronized because the startup thread and the subject-change
     * threads both call it.
     */
    public synchronized void napuniVrstuDokumenta(int subjektId) {
        idVrstaDokumenta.clear();
        jComboBox5.removeAllItems();
        // Index 0 is the 'Sva Dokumenta' row with id 0, so the combo offers the all-types choice
        // even when the query finds nothing.
        idVrstaDokumenta.add(0);
        jComboBox5.addItem("Sva Dokumenta");
        // Lists only document types that occur on this subject's documents that have rows in
        // dokumenta_pdvi, and whose tip_dokumenta is 2, sorted by id.
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN  (SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = " + subjektId + " ) "
                + "AND vrstadokumenta.tip_dokumenta = 2 "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Each row is shown as the id followed by the name in brackets, for example '12
                // [naziv]', while the list keeps only the number 12.
                jComboBox5.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads the subject combo and, for its first entry, the document-type and referent combos. It
     * runs on the startup thread, with tab 0 showing the timer message meanwhile.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        
        // Tab 0 must already exist here, which jBinit ensures by adding the tabs before it starts
        // this thread.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        
        // Disarms the item listener before the combo is cleared, so the events fired by the refill
        // start no reload thread.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) ORDER BY naziv";
        try {
            // Selects subjects that have at least one document with rows in dokumenta_pdvi,
            // ordered by kratak_naziv, so that idSubjekt and jComboBox1 receive rows in the same
            // order.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) ORDER BY naziv");
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Selecting index 0 and then reading izabranSubjekt from that index makes the first
            // subject in name order the starting one. The listener is still disarmed, so this
            // selection starts no thread.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The listener is armed only once the combo is complete, so from now on a user's
            // subject change starts the reload thread.
            selectujSubjekt = 1;
            // The first subject's combos are loaded directly on this thread rather than through
            // the listener.
            napuniVrstuDokumenta(izabranSubjekt);
            napuniReferente(izabranSubjekt);            
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Stops the timer and puts the tabela1 placeholder back into tab 0, also after a logged
        // SQLException.
        pst.zaustaviTimer();  
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        
        }

    /**
     * Compiles ProdajaReferent.jrxml and fills it with the selected subject and document type, the
     * parsed dates and the combos' display names, using the shared connection. It then opens the
     * result in a JRViewer, while the label counts elapsed time.
     */
    public void stampa() {
        try {
            // At least two integer digits pad each part of the stopwatch, so 5 is shown as 05.
            final NumberFormat format = NumberFormat.getNumberInstance();
                format.setMinimumIntegerDigits(2);
                final long start = System.currentTimeMillis();
                jLabelVremeKonta.setForeground(Color.red);
                jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
                // A Swing Timer fires every 1000 ms on the event thread, so the label keeps
                // updating while this method blocks its own thread on compiling and filling.
                Timer tim = new Timer(1000, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final long temp = System.currentTimeMillis();
                        // Worked example: after 125000 ms, minutes = 125000/1000/60 = 2 and
                        // seconds = (125000 % 60000)/1000 = 5, shown as 02:05. The modulo keeps
                        // seconds between 0 and 59.
                        int minutes = (int) (((temp - start) / 1000) / 60);
                        int seconds = (int) (((temp - start) % 60000) / 1000);
                        jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
             });
            // A zero initial delay makes the first tick, 00:00, come right away instead of after
            // one second.
            tim.setInitialDelay(0);
            tim.start();
            // The template is read as a stream and compiled on every call. No compiled report is
            // kept between prints.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaReferent.jrxml");
            // The same dd.MM.yy pattern as the masks turns the field texts into Date objects for
            // the report parameters.
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The key names must match the parameters declared in the template. Ids come from the
            // parallel lists, and names come from the combos' display text.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox5.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox5.getSelectedItem().toString());
            JasperReport jasperReport;
            jasperReport = JasperCompileManager.compileReport(reportTemplate); 
            JasperPrint jasperPrint;
            // fillReport runs the template's own query with these parameters over the connection
            // that Konekcija provides.
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // PogledStampaJasper shows the filled report in a JRViewer under the given title.
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // Stops the stopwatch after the viewer call returns. The label keeps its last mm:ss
            // text until the next print.
            tim.stop();
        }//za print
        catch (JRException ex) {
            // A JRException from compiling or filling is handed to the NetBeans Exceptions
            // utility.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Follows the same flow as stampa, using the ProdajaReferentKupacArtikal template. It also
     * passes the referent id and name, and it builds a swap-file virtualizer that is cleaned up in
     * finally.
     */
    public void stampaReferentKupacArtikal() {
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
                format.setMinimumIntegerDigits(2);
                final long start = System.currentTimeMillis();
                jLabelVremeKonta.setForeground(Color.red);
                jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
                Timer tim = new Timer(1000, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final long temp = System.currentTimeMillis();
                        int minutes = (int) (((temp - start) / 1000) / 60);
                        int seconds = (int) (((temp - start) % 60000) / 1000);
                        jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
             });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaReferentKupacArtikal.jrxml");
            
            JRSwapFileVirtualizer virtualizer = null;
            // The swap directory is java.io.tmpdir, passed through RetreiveFileStream.getFullName.
            String swapTempDirectory = System.getProperty("java.io.tmpdir");
            String swapTemp = RetreiveFileStream.getFullName(swapTempDirectory);
            // The JRSwapFile arguments are the directory, a block size of 1024 bytes and a minimum
            // growth of 1024 blocks.
            JRSwapFile swapFile = new JRSwapFile(swapTemp, 1024, 1024);
            try {
                // The virtualizer is set to keep 2 pages in memory, and the true flag makes it own
                // the swap file, so cleanup also disposes of that file.
                virtualizer = new JRSwapFileVirtualizer(2, swapFile, true);
                DateFormat df = new SimpleDateFormat("dd.MM.yy");
                try {
                    prvidatum = df.parse(jFormattedTextField1.getText());
                    drugidatum = df.parse(jFormattedTextField2.getText());
                } catch (ParseException ex) {
                    Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
                }
                Map<String, Object> params = new HashMap<String, Object>();

                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                // 'Svi Referenti' passes referent 0, and the template receives that 0 like any
                // other id.
                params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
                params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox5.getSelectedIndex()));
                params.put("prvidatum", prvidatum);
                params.put("drugidatum", drugidatum);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("vrstadokumentanaziv", jComboBox5.getSelectedItem().toString());
                params.put("referentnaziv",jComboBox6.getSelectedItem().toString());
                
                JasperReport jasperReport;
                jasperReport = JasperCompileManager.compileReport(reportTemplate); 
                JasperPrint jasperPrint;
                jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
            } finally {
                // cleanup runs whether the fill succeeds or throws. It is skipped only when the
                // virtualizer constructor itself failed and left the variable null.
                if (virtualizer != null) {
                    virtualizer.cleanup();
                 }
            }
        }//za print
        catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Rebuilds jComboBox6 and idReferent together for one subject. It is synchronized for the same
     * reason as napuniVrstuDokumenta.
     */
    public synchronized void napuniReferente(int subjektId) {
        idReferent.clear();
        jComboBox6.removeAllItems();
        // Index 0 is 'Svi Referenti' with id 0, so every subject offers the all-referents choice.
        idReferent.add(0);
        jComboBox6.addItem("Svi Referenti");
        // Lists referents that appear on dokumenta_pdvi rows of this subject's documents, sorted
        // by prezime and then ime.
        String upit = "SELECT referenti.referenti_id, referenti.ime, referenti.prezime FROM referenti "
                + "WHERE referenti.referenti_id IN "
                + "(SELECT DISTINCT dokumenta_pdvi.referenti_id FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = "
                + subjektId + " ) "
                + "ORDER BY referenti.prezime, referenti.ime";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idReferent.add(rest.getInt("referenti_id"));
                // Display text is ime followed by prezime in brackets, in the form 'ime
                // [prezime]'.
                jComboBox6.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime").concat("]")));
                imaslog =1;
            }
            // imaslog stays 0 when the query returns no rows. A 'Nema Referenata' row with id 0 is
            // then added, so the combo holds two entries that both map to 0.
            if (imaslog == 0) {
                idReferent.add(0);
                jComboBox6.addItem("Nema Referenata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaReferent.class.getName()).log(Level.SEVERE, null, ex);
        }
      }

    /**
     * Fills tab 1 with one row per customer for the selected referent and document type, passing
     * RazlikaUCeni.class together with a Jasper template and an xls file to the table.
     */
    public void napuniTabeluReferentiKupci() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(1, "Kupci [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        vrstadokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        
        
        // The columns are numbered 0 Id, 1 Naziv, 2 Mesto, 3 Kolicina, 4 Vrednost, 5 Rabat, 6
        // %Rab, 7 Neto, 8 %Ucesca, 9 Nabavka, 10 Razlika and 11 %Rcen. zbir and razlika refer to
        // columns by these positions.
        String query = "SELECT o_partneri_id    as \"Id\", "
                + "o_naziv              as \"Naziv\", "
                + "o_mesto              as \"Mesto\", "
                + "o_potrazuje_kol      as \"Kolicina\", "
                + "o_potrazuje_vred     as \"Vrednost\", "
                + "o_rabat              as \"Rabat\", "
                + "o_procrab            as \"%Rab\", "
                + "o_neto               as \"Neto\", "
                + "o_ucesce             as \"%Ucesca\", "
                + "o_nabavka            as \"Nabavka\", "
                + "o_razlika            as \"Razlika\", "
                + "o_procrcen           as \"%Rcen\" "
                + "FROM realizacija_referenti_kupci_java("
                + subjektId + "," + referentId + "," + vrstadokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv";

        // Twelve flags, one per column. Mesto at 2 and every column from Kolicina at 3 to %Rcen at
        // 11 are set, except %Ucesca at 8.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;

        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // razlika[6] sits on %Rab and names Rabat (5) and Vrednost (4); razlika[11] sits on %Rcen
        // and names Razlika (10) and Nabavka (9). Each entry ends with 100 and 2. Reordering the
        // SELECT list means renumbering these strings and the zbir flags.
        razlika[6] = "5,4,100,2";
        razlika[11] = "10,9,100,2";
        zaglavlje = "Realizacija Referenti kupci:"+jComboBox1.getSelectedItem().toString() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        // Position 0 is the Id column, o_partneri_id, and it is paired with the api.PartnerDetalj
        // name.
        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/ReferentiKupciJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();  
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Lists customers for all referents at once. The function takes no referent id, and each row
     * carries the referent's first and last name plus Datum and Drzava columns, sorted by o_naziv.
     */
    public void napuniTabeluReferentiKupciMoka() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(1, "Kupci [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        vrstadokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        
        String query = "SELECT o_partneri_id    as \"Id\", "
                + "o_referenti_ime      as \"ImeRef\", "
                + "o_referenti_prezime  as \"PrezRef\", "
                + "o_krajnji_datum      as \"Datum\", "
                + "o_naziv              as \"Naziv\", "
                + "o_mesto              as \"Mesto\", "
                + "o_drzava             as \"Drzava\", "
                + "o_potrazuje_kol      as \"Kolicina\", "
                + "o_potrazuje_vred     as \"Vrednost\", "
                + "o_rabat              as \"Rabat\", "
                + "o_procrab            as \"%Rab\", "
                + "o_neto               as \"Neto\", "
                + "o_ucesce             as \"%Ucesca\", "
                + "o_nabavka            as \"Nabavka\", "
                + "o_razlika            as \"Razlika\", "
                + "o_procrcen           as \"%Rcen\" "
                + "FROM realizacija_referenti_kupci_moka("
                + subjektId + "," + vrstadokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv";
        // Prints the finished SQL to standard output before the table is built.
        System.out.println(query);

        // Flags Mesto at 5 and every position from Kolicina at 7 onward. Id, the two referent name
        // columns, Datum, Naziv and Drzava stay false.
        Boolean[] zbir = new Boolean[17];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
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

        String[] razlika = new String[17];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column positions of this query: 10 (%Rab) is 9 (Rabat) / 8 (Vrednost) * 100; 15
        // (%Rcen) is 14 (Razlika) / 13 (Nabavka) * 100.
        razlika[10] = "9,8,100,2";
        razlika[15] = "14,13,100,2";
        zaglavlje = "Realizacija Referenti kupci:" + jComboBox1.getSelectedItem().toString() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/ReferentiKupciJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();  
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 2 with one row per object for the selected referent, from
     * realizacija_referenti_objekti_java. Column 0 holds o_objekti_id.
     */
    public void napuniTabeluReferentiObjekti() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(2, "Objekti [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        vrstadokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_objekti_id    as \"Id\", "
                + "o_sifra             as \"Sifra\", "
                + "o_naziv              as \"Naziv\", "
                + "o_mesto              as \"Mesto\", "
                + "o_potrazuje_kol      as \"Kolicina\", "
                + "o_potrazuje_vred     as \"Vrednost\", "
                + "o_rabat              as \"Rabat\", "
                + "o_procrab            as \"ProcRab\", "
                + "o_neto               as \"Neto\", "
                + "o_ucesce             as \"ProcUc\" "
                + "FROM realizacija_referenti_objekti_java("
                + subjektId + "," + referentId + "," + vrstadokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv";

        // Ten flags: Mesto (3) through Neto (8) are set, while Id, Sifra, Naziv and ProcUc are
        // not.
        Boolean[] zbir = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;

        String[] razlika = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // ProcRab at 7 names Rabat (6) and Vrednost (5). This is the same pattern as %Rab in the
        // customer table, shifted by one for the extra Sifra column.
        razlika[7] = "6,5,100,2";
        zaglavlje = "Realizacija Referenti kupci:"+jComboBox1.getSelectedItem().toString() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        // Uses a template of its own, but shares the RazlikaUCeni xls file with the customer
        // tables.
        String jasperFile = "report/templates/roba/ReferentiKupciObjektiJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer(); 
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }

    /**
     * Fills tab 4 with one row per customer and twelve monthly o_neto columns, Jan to Dec, for the
     * selected referent, document type and period.
     */
    public void napuniTabeluReferentiKupciMeseci() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(4, "Kupci Meseci["+jComboBox1.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        vrstadokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_partneri_id    as \"Id\", "
                + "o_naziv              as \"Naziv\", "
                + "o_neto_01            as \"Jan\", "
                + "o_neto_02            as \"Feb\", "
                + "o_neto_03            as \"Mar\", "
                + "o_neto_04            as \"Apr\", "
                + "o_neto_05            as \"Maj\", "
                + "o_neto_06            as \"Jun\", "
                + "o_neto_07            as \"Jul\", "
                + "o_neto_08            as \"Avg\", "
                + "o_neto_09            as \"Sep\", "
                + "o_neto_10            as \"Okt\", "
                + "o_neto_11            as \"Nov\", "
                + "o_neto_12            as \"Dec\" "
                + "FROM realizacija_referenti_kupci_meseci("
                + subjektId + "," + referentId + "," + vrstadokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv";

        // Fourteen flags, and all are set except Id at 0, Naziv at 1 included.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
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

        // No derived columns here; all fourteen entries stay empty.
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Realizacija Referenti kupci meseci:"+jComboBox1.getSelectedItem().toString() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/ReferentiKupciMeseciJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(4, iztTabela);     
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Fills tab 5 with document and item counts per referent and document type.
     * referenti_dokumenta_stavke receives only the subject and the dates, so the referent and
     * document-type choices appear only in the header. There is no ORDER BY, so rows come in the
     * function's own order.
     */
    public void napuniTabeluReferentiDokumenta() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(5, "Dokumenta["+jComboBox1.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(5);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_ime_referenta   as \"Ime\", "
                + "o_prezime_referenta   as \"Prezime\", "
                + "o_naziv_dokumenta     as \"Dokument\", "
                + "o_vrsta_dokumenta     as \"VD\", "
                + "o_broj_dokumenata     as \"BrojDok\", "
                + "o_broj_stavki         as \"BrojStav\" "
                + "FROM referenti_dokumenta_stavke("
                + subjektId 
                + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";

        // Six flags: Dokument at 2, BrojDok at 4 and BrojStav at 5 are set.
        Boolean[] zbir = new Boolean[6];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;

        String[] razlika = new String[6];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Broj dokumenata po referentima:"+jComboBox1.getSelectedItem().toString() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/ReferentiBrojDokumenataJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(5, iztTabela);      
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same as napuniTabeluReferentiDokumenta, except that the function also receives the
     * document-type id and returns a Vrednost column. Both write tab 5 with the same title,
     * template and xls file.
     */
    public void napuniTabeluReferentiDokumentaVrednost() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(5, "Dokumenta["+jComboBox1.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(5);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        vrstadokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_ime_referenta   as \"Ime\", "
                + "o_prezime_referenta   as \"Prezime\", "
                + "o_naziv_dokumenta     as \"Dokument\", "
                + "o_vrsta_dokumenta     as \"VD\", "
                + "o_broj_dokumenata     as \"BrojDok\", "
                + "o_broj_stavki         as \"BrojStav\", "
                + "o_vrednost            as \"Vrednost\" "
                + "FROM referenti_dokumenta_stavke_vrednost("
                + subjektId 
                + "," + vrstadokumentaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";

        // Seven flags: positions 2, 4, 5 and 6, the last one being Vrednost.
        Boolean[] zbir = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;

        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Broj dokumenata po referentima:" + jComboBox1.getSelectedItem().toString() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/ReferentiBrojDokumenataJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(5, iztTabela);      
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Fills tab 6 with one row per partner object for the selected referent, sorted by partner
     * short name and then object name. It passes ProdajaReferent.class instead of
     * RazlikaUCeni.class.
     */
    public void napuniTabeluPoseteReferenta() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(6, "Poseta Referenta [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(6, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(6);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_partneri_id   as \"Id\", "
            + "o_partneri_sifra      as \"SifPart\", "
            + "o_kratak_naziv        as \"NazPart\", "
            + "o_mesto               as \"MesPart\", "
            + "o_naziv_objekta       as \"NazObj\", "
            + "o_mesto_objekta       as \"MesObj\", "
            + "o_adresa_objekta      as \"AdrObj\", "
            + "o_potrazuje_vred      as \"Vred\", "
            + "o_rabat               as \"Rabat\", "
            + "o_procrab             as \"%Rab\", "
            + "o_neto                as \"Neto\", "
            + "o_ucesce              as \"Uces\" "
            + "FROM poseta_referent_partneri_objekti("
                + subjektId + "," + referentId + "," + vrstaDokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_kratak_naziv, o_naziv_objekta";
            
        zaglavlje = "Poseta Referenta " + jComboBox1.getSelectedItem() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;
        
        // Twelve flags, one per column: 0 Id, 1 SifPart, 2 NazPart, 3 MesPart, 4 NazObj, 5 MesObj,
        // 6 AdrObj, 7 Vred, 8 Rabat, 9 %Rab, 10 Neto and 11 Uces. Positions 6 to 11 are set.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        //za ukupne vrednosti kad nije grupisano po artiklu
        zbir[6] = true;
        zbir[7] = true; //vrednost

        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;

        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // %Rab at 9 names Rabat (8) and Vred (7), in the same pattern as the customer tables.
        razlika[9] = "8,7,100,2";

        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        // The template and the xls file are specific to this visit table.
        String jasperFile = "report/templates/roba/PosetaReferentObjekatJTable.jrxml";
        String xslFile = "xsl/PosetaReferentObjekat.xls";
        
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaReferent.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(6, iztTabela);
        pst.zaustaviTimer(); 
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Weekly variant of the visit table. In place of value, rabat and neto it returns a Z column,
     * five weekly value columns and Ukupno, and it shares tab 6 with the other visit loads.
     */
    public void napuniTabeluPoseteReferentaSedmica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(6, "Poseta Referenta [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(6, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(6);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_partneri_id   as \"Id\", "
            + "o_partneri_sifra      as \"SifPart\", "
            + "o_kratak_naziv        as \"NazPart\", "
            + "o_mesto               as \"MesPart\", "
            + "o_naziv_objekta       as \"NazObj\", "
            + "o_mesto_objekta       as \"MesObj\", "
            + "o_adresa_objekta      as \"AdrObj\", "
            + "o_zamrzivac           as \"Z\", "
            + "o_prva_nedelja_vrednost       as \"Prva\", "
            + "o_druga_nedelja_vrednost      as \"Druga\", "
            + "o_treca_nedelja_vrednost      as \"Treca\", "
            + "o_cetvrta_nedelja_vrednost    as \"Cetvrta\", "
            + "o_peta_nedelja_vrednost       as \"Peta\", "
            + "o_Ukupno                      as \"Ukupno\" "
            + "FROM poseta_referent_partneri_objekti_sedmica("
                + subjektId + "," + referentId + "," + vrstaDokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_kratak_naziv, o_naziv_objekta";
            
        zaglavlje = "Poseta Referenta " + jComboBox1.getSelectedItem() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;
        
        // Fourteen flags: AdrObj at 6 and Prva (8) through Ukupno (13) are set; Z at 7 stays
        // false.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        //za ukupne vrednosti kad nije grupisano po artiklu
        zbir[6] = true;
        zbir[8] = true; //vrednost
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;

        // No derived columns here, since the weekly values and Ukupno come straight from the
        // function.
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/PosetaReferentObjekatSedJTable.jrxml";
        String xslFile = "xsl/PosetaReferentObjekatSed.xls";
        
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaReferent.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(6, iztTabela);
        pst.zaustaviTimer(); 
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Adds the visit-day column D at 8, which moves the weekly columns to 9 through 14. Rows are
     * ordered by visit day first, then partner and object.
     */
    public void napuniTabeluPoseteReferentaSedmicaDan() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(6, "Poseta Referenta [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(6, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(6);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_partneri_id   as \"Id\", "
            + "o_partneri_sifra      as \"SifPart\", "
            + "o_kratak_naziv        as \"NazPart\", "
            + "o_mesto               as \"MesPart\", "
            + "o_naziv_objekta       as \"NazObj\", "
            + "o_mesto_objekta       as \"MesObj\", "
            + "o_adresa_objekta      as \"AdrObj\", "
            + "o_zamrzivac           as \"Z\", "
            + "o_dan_posete          as \"D\", "
            + "o_prva_nedelja_vrednost       as \"Prva\", "
            + "o_druga_nedelja_vrednost      as \"Druga\", "
            + "o_treca_nedelja_vrednost      as \"Treca\", "
            + "o_cetvrta_nedelja_vrednost    as \"Cetvrta\", "
            + "o_peta_nedelja_vrednost       as \"Peta\", "
            + "o_Ukupno                      as \"Ukupno\" "
            + "FROM poseta_referent_partneri_obj_sedm_dan("
                + subjektId + "," + referentId + "," + vrstaDokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_dan_posete, o_kratak_naziv, o_naziv_objekta";
            
        // 'Dani' is joined to the subject name without a space, as the string stands.
        zaglavlje = "Poseta Referenta Dani" + jComboBox1.getSelectedItem() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;
        
        // Fifteen flags: AdrObj at 6 and Prva (9) through Ukupno (14) are set; Z and D stay false.
        Boolean[] zbir = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        //za ukupne vrednosti kad nije grupisano po artiklu
        zbir[6] = true;
        zbir[9] = true; //vrednost
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[14] = true;

        String[] razlika = new String[15];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/PosetaReferentObjekatSedDanJTable.jrxml";
        String xslFile = "xsl/PosetaReferentObjekatSed.xls";
        
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaReferent.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(6, iztTabela);
        pst.zaustaviTimer(); 
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 6 with one row per customer and thirty quantity columns, 01 to 30, from
     * prodaja_odabr_artikli_part_obj, sorted by customer name. It reuses the template and xls file
     * of the visit-day table.
     */
    public void napuniTabeluReferentiGrupacc() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(6, "Prodaja grupacc [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(6, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(6);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_partneri_id       as \"Id\", "
            + "o_partneri_sifra          as \"SifPart\", "
            + "o_naziv_kupca             as \"NazPart\", "
            + "o_zamrzivac               as \"Z\", "
            + "o_potrazuje_kolicina_01   as \"01\", "
            + "o_potrazuje_kolicina_02   as \"02\", "
            + "o_potrazuje_kolicina_03   as \"03\", "
            + "o_potrazuje_kolicina_04   as \"04\", "
            + "o_potrazuje_kolicina_05   as \"05\", "
            + "o_potrazuje_kolicina_06   as \"06\", "
            + "o_potrazuje_kolicina_07   as \"07\", "
            + "o_potrazuje_kolicina_08   as \"08\", "
            + "o_potrazuje_kolicina_09   as \"09\", "
            + "o_potrazuje_kolicina_10   as \"10\", "
            + "o_potrazuje_kolicina_11   as \"11\", "
            + "o_potrazuje_kolicina_12   as \"12\", "
            + "o_potrazuje_kolicina_13   as \"13\", "
            + "o_potrazuje_kolicina_14   as \"14\", "
            + "o_potrazuje_kolicina_15   as \"15\", "
            + "o_potrazuje_kolicina_16   as \"16\", "
            + "o_potrazuje_kolicina_17   as \"17\", "
            + "o_potrazuje_kolicina_18   as \"18\", "
            + "o_potrazuje_kolicina_19   as \"19\", "
            + "o_potrazuje_kolicina_20   as \"20\", "
            + "o_potrazuje_kolicina_21   as \"21\", "
            + "o_potrazuje_kolicina_22   as \"22\", "
            + "o_potrazuje_kolicina_23   as \"23\", "
            + "o_potrazuje_kolicina_24   as \"24\", "
            + "o_potrazuje_kolicina_25   as \"25\", "
            + "o_potrazuje_kolicina_26   as \"26\", "
            + "o_potrazuje_kolicina_27   as \"27\", "
            + "o_potrazuje_kolicina_28   as \"28\", "
            + "o_potrazuje_kolicina_29   as \"29\", "
            + "o_potrazuje_kolicina_30   as \"30\" "
            + "FROM prodaja_odabr_artikli_part_obj("
                + subjektId + "," + referentId + "," + vrstaDokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv_kupca";
            
        zaglavlje = "ProdajaReferenta Grupacc" + jComboBox1.getSelectedItem() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        // Flags NazPart at 2 and every position from 4 onward, which covers all thirty quantity
        // columns; Id, SifPart and Z at 3 stay false.
        Boolean[] zbir = new Boolean[35];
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
        zbir[17] = true;
        zbir[18] = true;
        zbir[19] = true;
        zbir[20] = true;
        zbir[21] = true;
        zbir[22] = true;
        zbir[23] = true;
        zbir[24] = true;
        zbir[25] = true;
        zbir[26] = true;
        zbir[27] = true;
        zbir[28] = true;
        zbir[29] = true;
        zbir[30] = true;
        zbir[31] = true;
        zbir[32] = true;
        zbir[33] = true;
        zbir[34] = true;

        String[] razlika = new String[35];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/PosetaReferentObjekatSedDanJTable.jrxml";
        String xslFile = "xsl/PosetaReferentObjekatSed.xls";
        
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaReferent.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(6, iztTabela);
        pst.zaustaviTimer(); 
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * All-referent variant of the grupacc table. It takes no referent id, adds referent names,
     * Mesto and object columns, and returns forty quantity columns, of which the first
     * twenty-eight carry item labels in their aliases. Rows are sorted by referent first name,
     * then customer name.
     */
    public void napuniTabeluReferentiGrupaccMoka() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer(); 
        jTabbedPane1.setTitleAt(6, "Prodaja grupacc [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(6, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(6);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox5.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT  o_partneri_id             as \"Id\", "
            + "o_referenti_ime           as \"ImeRef\", "
            + "o_referenti_prezime       as \"PrezRef\", "
            + "o_partneri_sifra          as \"SifPart\", "
            + "o_kratak_naziv            as \"NazPart\", "
            + "o_mesto                   as \"Mesto\", "
            + "o_naziv_objekta           as \"NazObj\", "
            + "o_mesto_objekta           as \"MesObj\", "
            + "o_zamrzivac               as \"Z\", "
            + "o_potrazuje_kolicina_01   as \"1.KIFLICE SA SUSAMOM - KIF\", "
            + "o_potrazuje_kolicina_02   as \"2.ZU-ZU\", "
            + "o_potrazuje_kolicina_03   as \"3.PASTETE - PAS\", " 
            + "o_potrazuje_kolicina_04   as \"4.MINI PIZZA - PIC\", "
            + "o_potrazuje_kolicina_05   as \"5.ROLNICA SIR – SIR\", "
            + "o_potrazuje_kolicina_06   as \"6.ROLNICA VISNJA-VIS\", "
            + "o_potrazuje_kolicina_07   as \"7.ROLNICA SUNKA KACKAVALJ - SUN\", "
            + "o_potrazuje_kolicina_08   as \"8.KROASAN COKOLADA - COK\", "
            + "o_potrazuje_kolicina_09   as \"9.MINI ROL HOT DOG – HDOG\", "
            + "o_potrazuje_kolicina_10   as \"10.KROASAN KAJISIJA - KAJ\", "
            + "o_potrazuje_kolicina_11   as \"11.ROLNICA SIR SPANAC – R.SIR\", "
            + "o_potrazuje_kolicina_12   as \"12.LISNATO TESTO - LIS\", "
            + "o_potrazuje_kolicina_13   as \"13.KNEDLA SA SLJIVOM – K.S\", "
            + "o_potrazuje_kolicina_14   as \"14.KNEDLA SA KREMOM – K.K\", "
            + "o_potrazuje_kolicina_15   as \"15.KNEDLE SA KAKAO I BELIM LESNIK KREMOM – K.CB\", "
            + "o_potrazuje_kolicina_16   as \"16.KNEDLE SA VISNJOM I KAKAO KREMOM – K.VIS\", "
            + "o_potrazuje_kolicina_17   as \"17.KNEDLE SA KAJSIJOM – K.KAJ\", "
            + "o_potrazuje_kolicina_18   as \"18.KNEDLE SA MALINOM I BELIM LESNIK KREMOM – K.MAL\", "
            + "o_potrazuje_kolicina_19   as \"19.USTIPCI SA SIROM - UST\", "
            + "o_potrazuje_kolicina_20   as \"20.STRUDLA SA SIROM – S.SIR\", "
            + "o_potrazuje_kolicina_21   as \"21.STRUDLA SA MALINOM I VANILOM – S.MAL\", "
            + "o_potrazuje_kolicina_22   as \"22.STRUDLA SA JABUKOM – S.JAB\", "
            + "o_potrazuje_kolicina_23   as \"23.GRASAK - GR\", "
            + "o_potrazuje_kolicina_24   as \"24.BORANIJA - BOR\", "
            + "o_potrazuje_kolicina_25   as \"25.RUSKA SALATA – RUS\", "
            + "o_potrazuje_kolicina_26   as \"26.CARSKA SALATA - CAR\", "
            + "o_potrazuje_kolicina_27   as \"27. KUKURUZ SECERAC – KU\", "
            + "o_potrazuje_kolicina_28   as \"28. KAFA\", "
            + "o_potrazuje_kolicina_29   as \"29\", "
            + "o_potrazuje_kolicina_30   as \"30\", "
            + "o_potrazuje_kolicina_31   as \"31\", "
            + "o_potrazuje_kolicina_32   as \"32\", "
            + "o_potrazuje_kolicina_33   as \"33\", "
            + "o_potrazuje_kolicina_34   as \"34\", "
            + "o_potrazuje_kolicina_35   as \"35\", "
            + "o_potrazuje_kolicina_36   as \"36\", "
            + "o_potrazuje_kolicina_37   as \"37\", "
            + "o_potrazuje_kolicina_38   as \"38\", "
            + "o_potrazuje_kolicina_39   as \"39\", "
            + "o_potrazuje_kolicina_40   as \"40\" "
            + "FROM prodaja_odabr_artikli_part_obj_mok("
                + subjektId + "," + vrstaDokumentaId + ",'" + pocetniDatum
                + "','" + krajnjiDatum + "') "
                + "ORDER BY o_referenti_ime, o_naziv_kupca";
        
        // Prints the finished SQL to standard output, as napuniTabeluReferentiKupciMoka does.
        System.out.println(query);
            
        zaglavlje = "ProdajaReferenta Grupacc" + jComboBox1.getSelectedItem() + "\n"
                + "Referent: "
                + jComboBox6.getSelectedItem().toString() + "\n"
                + "Vrsta dokumenta: "
                + jComboBox5.getSelectedItem().toString() + " - Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        // Flags every position from 8 onward, starting at Z, which covers all forty quantity
        // columns. The eight identity and name columns before it stay false.
        Boolean[] zbir = new Boolean[50];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        zbir[16] = true;
        zbir[17] = true;
        zbir[18] = true;
        zbir[19] = true;
        zbir[20] = true;
        zbir[21] = true;
        zbir[22] = true;
        zbir[23] = true;
        zbir[24] = true;
        zbir[25] = true;
        zbir[26] = true;
        zbir[27] = true;
        zbir[28] = true;
        zbir[29] = true;
        zbir[30] = true;
        zbir[31] = true;
        zbir[32] = true;
        zbir[33] = true;
        zbir[34] = true;
        zbir[35] = true;
        zbir[36] = true;
        zbir[37] = true;
        zbir[38] = true;
        zbir[39] = true;
        zbir[40] = true;
        zbir[41] = true;
        zbir[42] = true;
        zbir[43] = true;
        zbir[44] = true;
        zbir[45] = true;
        zbir[46] = true;
        zbir[47] = true;
        zbir[48] = true;
        zbir[49] = true;
        String[] razlika = new String[50];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        int[] pozicijaPkey = {0};
        String [] klasaDetalj =  {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/PosetaReferentObjekatSedDanJTable.jrxml";
        String xslFile = "xsl/PosetaReferentObjekatSed.xls";
        
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaReferent.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(6, iztTabela);
        pst.zaustaviTimer(); 
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Same flow as stampaReferentKupacArtikal, using the ProdajaReferentiGrupacc1 template and the
     * same parameter names, including referent and referentnaziv.
     */
    public void stampaReferentGrupacc1() {
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
                format.setMinimumIntegerDigits(2);
                final long start = System.currentTimeMillis();
                jLabelVremeKonta.setForeground(Color.red);
                jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
                Timer tim = new Timer(1000, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final long temp = System.currentTimeMillis();
                        int minutes = (int) (((temp - start) / 1000) / 60);
                        int seconds = (int) (((temp - start) % 60000) / 1000);
                        jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
             });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaReferentiGrupacc1.jrxml");
            
            JRSwapFileVirtualizer virtualizer = null;
            String swapTempDirectory = System.getProperty("java.io.tmpdir");
            String swapTemp = RetreiveFileStream.getFullName(swapTempDirectory);
            JRSwapFile swapFile = new JRSwapFile(swapTemp, 1024, 1024);
            try {
                virtualizer = new JRSwapFileVirtualizer(2, swapFile, true);
                DateFormat df = new SimpleDateFormat("dd.MM.yy");
                try {
                    prvidatum = df.parse(jFormattedTextField1.getText());
                    drugidatum = df.parse(jFormattedTextField2.getText());
                } catch (ParseException ex) {
                    Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
                }
                Map<String, Object> params = new HashMap<String, Object>();

                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
                params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox5.getSelectedIndex()));
                params.put("prvidatum", prvidatum);
                params.put("drugidatum", drugidatum);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("vrstadokumentanaziv", jComboBox5.getSelectedItem().toString());
                params.put("referentnaziv",jComboBox6.getSelectedItem().toString());
                
                JasperReport jasperReport;
                jasperReport = JasperCompileManager.compileReport(reportTemplate); 
                JasperPrint jasperPrint;
                jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
            } finally {
                if (virtualizer != null) {
                    virtualizer.cleanup();
                 }
            }
        }//za print
        catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Identical to stampaReferentGrupacc1 except for the ProdajaReferentiGrupacc2 template.
     * Changes to either method usually belong in both.
     */
    public void stampaReferentGrupacc2() {
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
                format.setMinimumIntegerDigits(2);
                final long start = System.currentTimeMillis();
                jLabelVremeKonta.setForeground(Color.red);
                jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
                Timer tim = new Timer(1000, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final long temp = System.currentTimeMillis();
                        int minutes = (int) (((temp - start) / 1000) / 60);
                        int seconds = (int) (((temp - start) % 60000) / 1000);
                        jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
             });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaReferentiGrupacc2.jrxml");
            
            JRSwapFileVirtualizer virtualizer = null;
            String swapTempDirectory = System.getProperty("java.io.tmpdir");
            String swapTemp = RetreiveFileStream.getFullName(swapTempDirectory);
            JRSwapFile swapFile = new JRSwapFile(swapTemp, 1024, 1024);
            try {
                virtualizer = new JRSwapFileVirtualizer(2, swapFile, true);
                DateFormat df = new SimpleDateFormat("dd.MM.yy");
                try {
                    prvidatum = df.parse(jFormattedTextField1.getText());
                    drugidatum = df.parse(jFormattedTextField2.getText());
                } catch (ParseException ex) {
                    Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
                }
                Map<String, Object> params = new HashMap<String, Object>();

                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
                params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox5.getSelectedIndex()));
                params.put("prvidatum", prvidatum);
                params.put("drugidatum", drugidatum);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("vrstadokumentanaziv", jComboBox5.getSelectedItem().toString());
                params.put("referentnaziv",jComboBox6.getSelectedItem().toString());
                
                JasperReport jasperReport;
                jasperReport = JasperCompileManager.compileReport(reportTemplate); 
                JasperPrint jasperPrint;
                jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
            } finally {
                if (virtualizer != null) {
                    virtualizer.cleanup();
                 }
            }
        }//za print
        catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton15;
    private javax.swing.JButton jButton16;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    /**
     * Subject combo. Its index i matches index i of idSubjekt, and selectujSubjekt gates its
     * listener.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Document-type combo. Row 0 is 'Sva Dokumenta', and its indexes match idVrstaDokumenta.
     */
    private javax.swing.JComboBox jComboBox5;
    /**
     * Referent combo. Row 0 is 'Svi Referenti', and its indexes match idReferent.
     */
    private javax.swing.JComboBox jComboBox6;
    /**
     * Start-date field with the ##.##.## mask. Its text is read by every load and print method.
     */
    private javax.swing.JFormattedTextField jFormattedTextField1;
    /**
     * End-date field, masked and verified in the same way but without extra listeners.
     */
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows 'Vreme' at first, then the red mm:ss stopwatch during prints.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    /**
     * Holds the seven report tabs, whose indexes 0 to 6 are fixed by the addTab order in jBinit.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration                   
}
