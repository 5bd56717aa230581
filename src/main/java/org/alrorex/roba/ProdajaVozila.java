/*
 * Builds a Swing panel for two vehicle reports, a sales listing with price difference and a
 * cost-price listing, each shown as a table in its own tab, and it can also print a Jasper report.
 * At construction the date fields get two-digit dd.MM.yy masks, and a background thread fills the
 * subject combo, which cascades into the object combo and then the document-type combo through
 * napuniSubjekte, napuniObjekte and napuniVrstuDokumenta. Each combo has a parallel id list that
 * holds the database id for the item at the same index, and the report steps read ids through the
 * selected index. The selectuj flags are cleared while code refills a combo, so the selection
 * events that the refill fires do not start another reload. The buttons and the subject and object
 * changes do their database work on new threads.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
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
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

/**
 * Klasa koja je zaduzena da za prikaz prodaje vozila detaljno i prikaz
 * <BR>vozila sa cenom koštanja detaljno
 *
 */
public class ProdajaVozila extends JPanel {

    /**
     * Holds the table component of the latest report, whichever tab it went into, because both
     * napuniTabelu and napuniTabeluCenaKostanja assign it before placing it in their tab.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;

    /**
     * Report header passed to IzvestajiTabela, rebuilt by each report method from the combo texts
     * and the date range.
     */
    private String zaglavlje;

    /**
     * Listener gates: jComboBox1ItemStateChanged reloads only while selectujSubjekt is 1, and
     * jComboBox6itemStateChanged only while selectujObjekt is 1. The code sets them to 0 around
     * its own refills, because removeAllItems, addItem and setSelectedIndex all fire item events.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Follows the same 0 while refilling, 1 afterwards pattern around each document-type refill.
     */
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;

    /**
     * Database ids of the current subject, object and document type, looked up in the parallel id
     * lists at the combo's selected index whenever a cascade finishes.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    private int izabranaVrstaDokumenta;
    private int izabranPravac;
    private int izabranReferent;
    private int izabranaVrsta;

    private String upitDetalj;
    private String upitKartica;

    /**
     * Set from outside through setPrimKey.
     */
    private int primKeyDetalj;

    /**
     * Ids captured at the moment a report is built, read again from the combos each time rather
     * than taken from the izabran fields.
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
     * Raw text of the two date fields, eight characters in dd.MM.yy form, inserted unchanged
     * between quotes into the report queries.
     */
    private String pocetniDatum;
    private String krajnjiDatum;

    /**
     * Parallel lists: element i is the database id for item i of the matching combo, so both must
     * be cleared and filled together, in the same order, or the selected index maps to the wrong
     * id.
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

    private static final String SVI = "Sve Vrste";
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";

    /**
     * Two digits each for day, month and year, so a formatted date is exactly eight characters and
     * fills the ##.##.## mask.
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
     * Placeholder text shown in the first tab until a report is built; the subject and object
     * handlers put tabela1 back in that tab after each reload, replacing any report shown there.
     */
    String praznostr1 = "Ovde će biti prikazana\n" +
                        "prodaja vozila sa razlikom u ceni\n" +
                        "klikom na dugme tabela 1\n" +
                        "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\n" +
                        "prodaja vozila sa cenom koštanja\n" +
                        "klikom na dugme tabela 1\n" +
                        "- - - - - - - - -\n";

    /**
     * Text areas used as the initial tab contents, one per report tab.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    /** Creates new form ProdajaVozila */
    public ProdajaVozila() {
        jBinit();
    }

    /**
     * Order matters: initComponents must run before the formatters and tabs are set, because it
     * creates the fields and the tabbed pane, and both tabs must exist before the loader thread
     * starts, since napuniSubjekte writes into tab 0.
     */
    private void jBinit() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        
        // Enter prelazi na sledecu komponentu
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so Enter is added to a copy, which
        // then replaces the forward keys; Tab keeps working alongside Enter.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        initComponents();
        // The default date range comes from ParametriNadzor and is formatted with SDF to match the
        // mask.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Each # accepts one digit and the dots are fixed; overwrite mode with '_'
            // placeholders lets the user type over the digits in place.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
            Logger.getLogger(ProdajaVozila.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Each date field gets its own formatter factory and MaskFormatter instance.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // The text is selected right after it is set, so the first keystroke in the field replaces
        // the whole date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma is installed as the input verifier on both date fields, so it is
        // consulted when focus tries to leave them.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());


        // Tab indices are fixed here: index 0 is used by napuniTabelu and the combo handlers, and
        // index 1 by napuniTabeluCenaKostanja.
        jTabbedPane1.addTab("1.Razlika u ceni", tabela1);
        jTabbedPane1.addTab("2.Cena koštanja", tabela2);

        // The subject query runs on a separate thread, so the constructor returns without waiting
        // for the database; the NetBeans progress handle is shown until napuniSubjekte returns.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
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
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<String>();
        jComboBox6 = new javax.swing.JComboBox<String>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox2 = new javax.swing.JComboBox<String>();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();

        // A LINE_AXIS BoxLayout holds the single inner jPanel1, which carries all the controls.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // jComboBox1 drives the full subject cascade, jComboBox6 reloads only the document types,
        // and jComboBox2 has an empty handler.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6itemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Only the first date field has action and focus handlers; the second relies on its mask
        // and input verifier alone.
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

        // Button icons are loaded from the classpath next to this class; jButton1 and jButton3
        // share the same table image.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setToolTipText("<html>Prikaži tabelu<br>\nprodaje vozila sa <br>\nrazlikom u ceni<html>");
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

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setToolTipText("<html>Štampaj prodaju vozila sa<br>\nrazlikom u ceni<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setToolTipText("<html>Prikaži tabelu<br>\nvozila sa cenom<br>\nkoštanja<html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The label's initial text comes from the NetBeans resource bundle, and stampa later
        // overwrites it with the elapsed mm:ss count in red.
        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(ProdajaVozila.class, "ProdajaVozila.jLabelVremeKonta.text")); // NOI18N

        // First row: subject combo, object combo and the elapsed-time label. Second row:
        // document-type combo, the two date fields and the three buttons. The tabbed pane takes
        // the remaining height and width.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 258, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 267, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton2)))
                        .addGap(72, 72, 72))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelVremeKonta))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton2)
                    .addComponent(jButton3))
                .addGap(7, 7, 7)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1);
    }// </editor-fold>

    /**
     * Builds the price-difference table in tab 0 on a new thread; an SQLException is logged, and
     * the progress handle is finished in both cases.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaVozila.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    //KONTROLE ZA FORMU
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {
        // Pressing Enter in the first date field replaces its value with the date that
        // KontrolaDatuma currently holds.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
        // On focus loss the text is rewritten from KontrolaDatuma's date through SDF, which keeps
        // it in the eight-character dd.MM.yy form.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }
    // PROMENE NA KOMBO BOKSEVIMA
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        // A combo selection change fires both DESELECTED and SELECTED; reacting only to SELECTED,
        // and only while the flag is 1, gives one reload per user choice.
        if (selectujSubjekt == 1 && (evt.getStateChange() == ItemEvent.SELECTED)) {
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
                                // The new subject id is read at the selected index, then the
                                // objects are refilled for it and the first object is chosen,
                                // which refills the document types.
                                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                                // Both flags go to 0 before the refills, so the item events fired
                                // by napuniObjekte and setSelectedIndex do not start jComboBox6's
                                // own reload thread on top of this one.
                                selectujVrstuDokumenta = 0;
                                selectujObjekt = 0;
                                napuniObjekte(izabranSubjekt);
                                // Index 0 always exists here, because napuniObjekte adds a
                                // fallback "Nema Objekata" entry with id 0 when the query returns
                                // no rows.
                                jComboBox6.setSelectedIndex(0);
                                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                                napuniVrstuDokumenta(izabranObjekt);
                                // Index 0 is the "Sva Dokumenta" entry, id 0, which
                                // napuniVrstuDokumenta adds before querying, so the list is never
                                // empty.
                                jComboBox2.setSelectedIndex(0);
                                izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                selectujVrstuDokumenta = 1;
                                selectujObjekt = 1;
                                pst.zaustaviTimer();
                                jTabbedPane1.setComponentAt(0, null);
                                jTabbedPane1.setComponentAt(0,tabela1);
                       p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }
    /**
     * Nothing is reloaded when the document type changes; the report methods and stampa read the
     * selected index when they run.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {
    }

    private void jComboBox6itemStateChanged(java.awt.event.ItemEvent evt) {
        // Same SELECTED and flag gating as the subject handler, but only the document types are
        // refilled, for the newly chosen object.
        if (selectujObjekt == 1 && (evt.getStateChange() == ItemEvent.SELECTED)) {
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
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumnenta...");
                    PostaviTimer pst = new PostaviTimer();
                                pst.postaviTimer();
                                jTabbedPane1.setComponentAt(0, null);
                                jTabbedPane1.setComponentAt(0, pst.getPoruka());
                                // Cleared so that the refill of jComboBox2 and its reset to index
                                // 0 happen with the document-type flag off; it is set back to 1
                                // once the new id is read.
                                selectujVrstuDokumenta = 0;
                                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                                napuniVrstuDokumenta(izabranObjekt);
                                jComboBox2.setSelectedIndex(0);
                                izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                selectujVrstuDokumenta = 1;
                                pst.zaustaviTimer();
                                jTabbedPane1.setComponentAt(0, null);
                                jTabbedPane1.setComponentAt(0,tabela1);
                     p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Printing runs on a new thread, so compiling and filling the Jasper report doesn't block the
     * caller.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja vozila, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja vozila...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Builds the cost-price table in tab 1 on a new thread, with the same logging and progress
     * handling as jButton1.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cena koštanja, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cena koštanja...");
                try {
                    napuniTabeluCenaKostanja();
                } catch (SQLException ex) {
                    Logger.getLogger(ProdajaVozila.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Builds the price-difference table: it shows the timer message in tab 0, reads the ids at the
     * current combo indices and the raw date texts, then places a new IzvestajiTabela in tab 0. A
     * document-type id of 0 comes from the "Sva Dokumenta" entry.
     */
    public void napuniTabelu() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the selected object's name, for example "1.Razlika u ceni [X]"
        // when object X is selected.
        jTabbedPane1.setTitleAt(0, "1.Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // The query calls the razlikauceni_vozila_java database function with the object id, the
        // document-type id and the two dates as quoted dd.MM.yy text; the aliases give eleven
        // columns, indices 0 to 10, which zbir and razlika follow.
        String query = "SELECT o_partneri_id      as \"Id\", "
                + "o_partner_sifra    as \"Sifra\", "
                + "o_partner_naziv    as \"Naziv\", "
                + "o_partner_mesto    as \"Mesto\", "
                + "o_artikli_sifra    as \"Sifart\", "
                + "o_artikli_naziv    as \"Nazivart\", "
                + "o_prodaja          as \"Prodaja\", "
                + "o_rabat            as \"Rabat\", "
                + "o_nabavka          as \"Nabavka\", "
                + "o_razlika          as \"Razlika\", "
                + "o_procrcen         as \"%Rc\" "
                + "FROM razlikauceni_vozila_java("+objektId+","+vrstaDokumentaId+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_partner_naziv"; 
        // One flag per column, eleven in total. The reset loop clears the initializer and the
        // assignments below set positions 5 to 9, the Nazivart, Prodaja, Rabat, Nabavka and
        // Razlika columns, so those are the only true entries.
        Boolean[] zbir = {false, false, false, false, false,
            true, true, true, true, true, false};
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        // One empty string per column, matching the eleven columns of the query.
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Prodaja Vozila:" + jComboBox6.getSelectedItem().toString() + "\n"
                      + "Dokument: " + jComboBox2.getSelectedItem().toString()+"\n"
                      + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        // Position 0 is the Id column, the partner id, and the detail class named for it is
        // api.PartnerDetalj.
        int[] pozicijaPkey = {0};//Odredjuje koji je primrykey u prvoj tabeli
        String[] klasaDetalj = {"api.PartnerDetalj"};
        // The Jasper template and spreadsheet paths are handed to IzvestajiTabela along with the
        // query.
        String jasperFile = "report/templates/roba/ProdajaVozilaJTable.jrxml";
        String xslFile = "xsl/ProdajaVozila.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaVozila.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // The timer stops only after the finished table has replaced the timer message in tab 0.
        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow as napuniTabelu, but for tab 1: it calls cena_kostanja_vozila_java with the object
     * id and the two dates only, ordered by date, so the document-type selection does not filter
     * this report.
     */
    public void napuniTabeluCenaKostanja() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.Cena koštanja [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT o_artikli_id            as \"Id\","
                + "o_artikli_naziv         as \"Naziv\","
                + "o_datum                 as \"Datum\","
                + "o_vd                    as \"Vd\","
                + "o_ulaz_kolicina         as \"Ulaz\","
                + "o_izlaz_kolicina        as \"Izlaz\","
                + "o_cena                  as \"Cena\","
                + "o_vrednost              as \"Vrednost\","
                + "o_cena_kostanja         as \"CenaKost\","
                + "o_vrednost_kosta        as \"VredKost\","
                + "o_razlika_cena          as \"RazlCen\","
                + "o_razlika_vred          as \"RazlVre\" "
                + "FROM cena_kostanja_vozila_java("+objektId+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_datum"; 
        
        // Twelve columns, 0 to 11. After the reset loop the true positions are 1 Naziv, 4 Ulaz, 5
        // Izlaz and 11 RazlVre.
        Boolean[] zbir = {false,false,false,false,false,false,false,true,true,true,true,false};
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[11] = true;
        // Twelve empty strings, one per column of this query.
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // A two-line header: the object name, then the period; unlike the first report it has no
        // document line.
        zaglavlje = "Ceka koštanja vozila:" + jComboBox6.getSelectedItem().toString() + "\n"  
                      + "Period: "+pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//Odredjuje koji je primrykey u prvoj tabeli
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/CenaKostanjaVozilaJTable.jrxml";
        String xslFile = "xsl/CenaKostanjaVozila.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaVozila.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Runs on the startup thread. It lists subjects that own profit centres whose objects appear
     * in get_uniq_objekt_dokumenta_transakcije(), then selects the first subject and cascades
     * through objects and document types, leaving every combo with a valid selection and every
     * izabran id set.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The subject listener is disabled while the combo is cleared and refilled, because adding
        // the first item selects it and fires an item event.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();

        String upit = "SELECT subjekti.subjekti_id, "
                + "subjekti.kratak_naziv as naziv, "
                + "subjekti.subjekti_sifra as sifra, "
                + "subjekti.mesto  "
                + "FROM subjekti  "
                + "WHERE subjekti.subjekti_id IN  "
                    + "(SELECT profitni_centri.subjekti_id  "
                        + "FROM profitni_centri  "
                        + "WHERE profitni_centri.profitni_centri_id IN  "
                            + "(SELECT objekti.profitni_centri_id  "
                                + "FROM objekti  "
                                + "WHERE objekti.objekti_id IN  "
                                    + "(SELECT * from get_uniq_objekt_dokumenta_transakcije())"
                                + ")"
                        + ")"
                + " ORDER BY naziv";
        
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Index 0 is selected explicitly before the id is read, so izabranSubjekt and the
            // combo point at the same entry.
            jComboBox1.setSelectedIndex(0);
            
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The subject listener is enabled from here on, while the object and document-type
            // flags stay 0 until their combos are refilled below.
            selectujSubjekt = 1;
            selectujVrstuDokumenta = 0;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            selectujObjekt = 1;
            selectujVrstuDokumenta = 1;
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaVozila.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The timer is stopped and the placeholder restored even when the query threw, because the
        // SQLException is caught above.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Synchronized on this panel, so the startup thread and a combo-change thread cannot
     * interleave clearing and adding on idObjekt and jComboBox6. It lists objects that have
     * transactions on vehicle articles (artikli_vozilo) in documents of the given subject whose
     * document type has status 'P'.
     */
    public synchronized void napuniObjekte(int subjektId) {

        idObjekt.clear();
        jComboBox6.removeAllItems();

        String upit = "SELECT objekti.objekti_id, "
                + "objekti.naziv "
                + "FROM objekti "
                + "WHERE objekti.objekti_id IN "
                + "(SELECT DISTINCT dokumenta_transakcije.objekti_id "
                + "FROM dokumenta_transakcije, dokumenta, artikli_vozilo, vrstadokumenta "
                + "WHERE dokumenta_transakcije.artikli_id = artikli_vozilo.artikli_id "
                + "AND dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                + "AND dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id "
                + "AND dokumenta.subjekti_id  = " + subjektId
                + " AND vrstadokumenta.status = 'P' "
                + ") "
                + "ORDER BY objekti.naziv";
        
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Becomes 1 on the first row. If it stays 0, a single entry with id 0 is added so the
            // combo and idObjekt are never empty; napuniVrstuDokumenta is then called with object
            // id 0.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaVozila.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Synchronized like napuniObjekte. The first entry is always "Sva Dokumenta" with id 0, added
     * before the query, so it remains even if the query fails. The query then adds the status-'P'
     * document types used on vehicle transactions of the given object, ordered by id.
     */
    public synchronized void napuniVrstuDokumenta(int objektiId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");

        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, "
                + "vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN "
                + " (SELECT DISTINCT dokumenta.vrstadokumenta_id "
                + "FROM dokumenta_transakcije, artikli, artikli_vozilo, dokumenta "
                + "WHERE dokumenta_transakcije.artikli_id = artikli.artikli_id "
                + "AND artikli.artikli_id = artikli_vozilo.artikli_id "
                + "AND dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                + "AND dokumenta_transakcije.objekti_id = " + objektiId
                + " ) "
                + "AND vrstadokumenta.status = 'P' "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Each item shows the id followed by the name in brackets: a row with id 12 and
                // name N becomes "12 [N]".
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaVozila.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stores a key in primKeyDetalj; the panel itself never reads it back.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    //PRINT
    public void stampa() {
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            // prikaz proteklog vremena dok se izvestaj pravi
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            final Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Whole minutes and leftover seconds since start; at 125000 ms this gives 2
                    // and 5, and with at least two integer digits the label reads "02:05".
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // An initial delay of 0 shows "00:00" at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();


            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaVozila.jrxml");
            Map<String, Object> params;
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // If either text fails to parse, the exception is logged and the date field keeps
                // its previous value, which is null before the first successful print.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }

            params = new HashMap<String, Object>();


            // The ids come from the parallel lists at the selected indices, so "Sva Dokumenta"
            // passes 0, while the name parameters pass the combo texts as displayed.
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox2.getSelectedItem());
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer stops after the viewer has been handed to PogledStampaJasper, so the label
            // keeps the final elapsed time.
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    /**
     * Subject combo; its items line up with idSubjekt.
     */
    private javax.swing.JComboBox<String> jComboBox1;
    /**
     * Document-type combo; its items line up with idVrstaDokumenta, and index 0 is always "Sva
     * Dokumenta".
     */
    private javax.swing.JComboBox<String> jComboBox2;
    /**
     * Object combo; its items line up with idObjekt.
     */
    private javax.swing.JComboBox<String> jComboBox6;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows the elapsed mm:ss while stampa builds the report.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
