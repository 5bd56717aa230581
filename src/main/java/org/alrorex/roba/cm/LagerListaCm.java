/*
 * A Swing panel for stock lists. The user picks a subject (jComboBox1), one of its objects
 * (jComboBox6), a stock filter (jComboBox3) and an end date, and one of three buttons loads a
 * stock table into tab 0, 1 or 2. Each button and each subject change runs its work on a new
 * thread under a NetBeans progress handle; the synchronized fill methods share the panel's
 * monitor, so reloading the lists and building tables do not interleave. The lists idSubjekt and
 * idObjekt run parallel to the two combo boxes and turn a selected index into a database id. Tabs
 * 3 and 4 show an article card and a transaction detail: setPrimKey must be called first, and the
 * card also reuses the object, end date and header left by the last stock table. stampa fills a
 * Jasper report from the same selections and shows a running timer in jLabelVremeKonta.
 */
package org.alrorex.roba.cm;

import java.awt.Color;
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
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
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Tab indexes 0 to 4 are fixed by the order of addTab in jBinit, and every fill method addresses
 * its tab by that literal index, so reordering the tabs means changing each setComponentAt,
 * setTitleAt and setSelectedIndex call.
 */
public class LagerListaCm extends JPanel {

    //<editor-fold defaultstate="collapsed" desc=" OSTALE KLASE ">
    IzvestajiTabela iztTabela;
    /**
     * Card table for tab 3. It is kept apart from iztTabela so that showing a card does not
     * replace the reference to the stock table that was last built.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view placed in tab 4 by prikaziDetalj.
     */
    IzvestajiDetalj iztDetalj;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" PROMENLJIVE ">
    private String zaglavlje;
    /**
     * Gate for the subject listener. It is 0 while napuniSubjekte clears and refills jComboBox1,
     * so the item events fired by removeAllItems and addItem do not start a subject change. It
     * becomes 1 once the lists are loaded.
     */
    private int selectujSubjekt = 0;
    /**
     * Follows the same pattern for the object list: set to 0 before napuniObjekte refills
     * jComboBox6 and back to 1 afterwards.
     */
    private int selectujObjekt = 0;
    /**
     * Database id of the chosen subject, taken from idSubjekt. If the subject query returns no
     * rows it stays at its previous value, 0 on first load, and that value is passed to
     * napuniObjekte.
     */
    private int izabranSubjekt = 0;
    /**
     * Database id of the object at index 0 after napuniSubjekte. It is 0 when only the placeholder
     * entry exists.
     */
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key set through setPrimKey. getUpitKartica uses it as the article in the card query, and
     * getUpitDetalj uses it as the transaction in the detail query.
     */
    private int primKeyDetalj;
    /**
     * Written by each stock-table method from the current jComboBox6 selection and read again by
     * getUpitKartica. A card therefore shows the object of the last table built, even if the combo
     * has changed since.
     */
    private int objektId;
    public Rectangle bounds;
    /**
     * Start and end dates as dd.MM.yy text. krajnjiDatum is the raw text of jFormattedTextField2,
     * captured when a stock table is built.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" ARRAY LISTE ">
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" STRINGOVI ">
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    private static final String ULAZ = "Ulaz";
    private static final String IZLAZ = "Izlaz";
    private static final String OBA = "Oba";
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" OBJEKTNE PROMENLJIVE ">
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * prvidatum is the start date read once at construction and formatted into the card query.
     * drugidatum holds the end date parsed for the printed report.
     */
    private Date prvidatum;
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" TABELE - dizajn ">
    String praznostr1 = "Ovde će biti prikazan\n"
            + "lager po računima i stavkama\n"
            + "klikom na dugme tabela 1\n"
            + "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazan \n"
            + "lager po dobavljačima\n"
            + "klikom na dugme tabela 2\n"
            + "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan \n"
            + "lager po artiklima\n"
            + "klikom na dugme tabela 3\n"
            + "- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana\n"
            + "kartica artikla\n"
            + "duplim klikom na K\n"
            + "- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazan\n"
            + "detalj kartice\n"
            + "duplim klikom na D\n"
            + "- - - - - - - - -\n";
    /**
     * tabela1 is put back into tab 0 after every subject or object reload, replacing any table
     * shown there. tabela2 to tabela5 are only the initial contents of their tabs.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    //</editor-fold>
    private JButton jButton1;
    private JButton jButton4;
    private JButton jButton5;
    private JComboBox jComboBox1;
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;

    //<editor-fold defaultstate="collapsed" desc=" Konstruktor ">
    public LagerListaCm() {
        jBinit();
    }
    //</editor-fold>

    private void jBinit() {
        //<editor-fold defaultstate="collapsed" desc="  TAB KOMANDA ">
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        //</editor-fold>
        initComponents();
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        // The end-date parameter is formatted with SDF, so it matches the mask it is written into.
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        // Both masks take six digits with fixed dots. '_' shows empty places, and overwrite mode
        // makes typing replace digits rather than shift them.
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(LagerListaCm.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        // The text is set after the formatter factory, so the date is shown through the mask.
        // selectAll lets the first keystroke replace the whole default date.
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        // As an InputVerifier, KontrolaDatuma decides whether focus may leave the date field.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // Item order matters: getSelectedIndex of this combo is passed unchanged as vrsta to the
        // three stock functions and to the report.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(SVA);
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        jComboBox3.addItem(MANJE);
        // These five addTab calls fix the tab indexes 0 to 4 that the rest of the class relies on.
        jTabbedPane1.addTab("1.Lager Računi stavke", tabela1);
        jTabbedPane1.addTab("2.Lager dobavljači", tabela2);
        jTabbedPane1.addTab("3.Lager artikli", tabela3);
        jTabbedPane1.addTab("K-Kartica", tabela4);
        jTabbedPane1.addTab("D-Detalj", tabela5);
        /*
         * RUNABLE RUNABLE RUNABLE 
         */
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // napuniSubjekte is synchronized on the panel, so a button pressed while subjects
                // are still loading waits until both combos are filled.
                napuniSubjekte();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates the widgets, connects the combo and button listeners to the handler methods below
     * and lays them out with GroupLayout. Button labels come from the resource bundle by key.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox6 = new javax.swing.JComboBox<>();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox3 = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();

        // The panel holds just jPanel1, laid out along the line axis.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Only jComboBox1 has a listener. Changing the object, filter or date has no effect until
        // one of the three buttons is pressed.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(LagerListaCm.class, "LagerListaCm.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Lager lista po<br>\ndobavljaču računu i stavci</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText(org.openide.util.NbBundle.getMessage(LagerListaCm.class, "LagerListaCm.jButton4.text")); // NOI18N
        jButton4.setToolTipText("<html>Lager lista <br>\npo dobavljaču<br>\ni artiklu</html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText(org.openide.util.NbBundle.getMessage(LagerListaCm.class, "LagerListaCm.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Lager lista<br>\nobjekat artikal</html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");
        jLabelVremeKonta.setToolTipText("Vreme izvrsenja");

        // Horizontal layout: the subject combo is above the filter combo and the date field; the
        // object combo and the timer label are above the three buttons; the tabbed pane spans the
        // full width below.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox3, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 232, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelVremeKonta)))
                        .addGap(0, 33, Short.MAX_VALUE))
                    .addComponent(jTabbedPane1))
                .addContainerGap())
        );
        // Vertical layout: subject row, then filter, date and buttons on one row, then the tabbed
        // pane. The pane alone grows with the height, starting from 278.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addComponent(jButton4)
                    .addComponent(jButton5))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1);
    }

    /**
     * Builds the stock table by invoice and line item (tab 0) on a new thread. An SQLException
     * from napuniTabelu is logged, and the progress handle is still finished afterwards.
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
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(LagerListaCm.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Combo boxes fire DESELECTED for the old item and SELECTED for the new one, so acting only on
     * SELECTED reloads objects once per change. The selectujSubjekt check ignores the events
     * caused by napuniSubjekte itself.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {

        if (selectujSubjekt == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {
                        Cancellable clb = new Cancellable() {
                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        final ProgressHandle p = ProgressHandleFactory.createHandle(
                                "Promena subjekta, "
                                + "\u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena subjekta...");

                        // While the objects reload, tab 0 shows the timer message from
                        // PostaviTimer. The tab is set to null first and then to the message.
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        jTabbedPane1.setComponentAt(0, null);
                        jTabbedPane1.setComponentAt(0, pst.getPoruka());

                        // The block locks the same monitor as the synchronized fill methods, so a
                        // stock table cannot read idObjekt or jComboBox6 while napuniObjekte is
                        // clearing and refilling them.
                        synchronized (LagerListaCm.this) {
                        // The selected index is mapped to an id through the parallel list:
                        // choosing the third subject reads idSubjekt.get(2).
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        selectujObjekt = 0;
                        napuniObjekte(izabranSubjekt);

                        selectujObjekt = 1;
                        }
                        pst.zaustaviTimer();
                        jTabbedPane1.setComponentAt(0, null);
                        // Tab 0 goes back to the placeholder text, because a table built for the
                        // previous subject's object no longer matches the selection.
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
     * Same thread and progress pattern as jButton1, but it builds the stock list by supplier into
     * tab 1.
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
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista knjiženo, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista knjiženo...");
                try {
                    napuniTabeluKnjizeno();
                } catch (SQLException ex) {
                    Logger.getLogger(LagerListaCm.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same pattern again, building the stock list by article for the whole object into tab 2.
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
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista PDV, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista PDV...");
                try {
                    napuniTabeluKnjizenoPdv();
                } catch (SQLException ex) {
                    Logger.getLogger(LagerListaCm.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    //<editor-fold defaultstate="collapsed" desc=" tabela  1 - lager ">
    public synchronized void napuniTabelu() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Lager Računi stavke");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // napuniObjekte adds a placeholder with id 0 when there are no rows, so index 0 resolves
        // after a successful reload. With the placeholder the query runs for object 0.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        // The date is taken as typed, in dd.MM.yy form, and placed inside quotes in the SQL text.
        // The field is stored in krajnjiDatum for later card queries.
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT artikli_id as \"Id\", "
                + "dobavljac as \"Dobavljac\", "
                + "sifra_artikla as \"Sifra\", "
                + "naziv_artikla as \"Naziv\", "
                + "jmer_artikla as \"Jmer\", "
                + "broj_racuna as \"Racun\", "
                + "stavka_ulaza as \"Stavka\", "
                + "zaliha as \"Zaliha\", "
                + "cenakostanja as \"CenKosta\", "
                + "vrednost as \"Vrednost\", "
                + "deviznacena as \"DevCena\", "
                + "round(zaliha*deviznacena,2) as \"DevVred\", "
                + "prodajnadevcena as \"PrDevCena\", "
                + "kartica as \"K\" "
                + "FROM lager_cm_stavka_tabela(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY dobavljac,broj_racuna,naziv_artikla,stavka_ulaza";
        // One flag per selected column, so the length is 14. True marks column 3 (Naziv), 7
        // (Zaliha), 9 (Vrednost) and 11 (DevVred); adding or removing a column in the query means
        // resizing and reindexing this array.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true;
        zbir[7] = true;
        zbir[9] = true;
        zbir[11] = true;
        // A parallel array of 14 strings, all empty for this table. The card table is the one
        // place that fills an entry.
        String razlika[] = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        
        // The header is kept in the field and reused by prikaziKartica and prikaziDetalj, so the
        // card and detail carry the header of whichever stock table was built last.
        zaglavlje = "Lager Lista Računi "
                +jComboBox6.getSelectedItem().toString()+"\n"
                + " Do datuma: "+krajnjiDatum;
        
        // Column 0, the article id, is named as the key position, and the single detail class name
        // goes with it.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile ="report/templates/roba/LagerListaCmRacuniJTable.jrxml";
        String xslFile = "xsl/LagerListaCmRacuniJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // This constructor also takes the Jasper template and the spreadsheet path for this table.
        // this is passed to IzvestajiTabela as the panel.
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerListaCm.class, this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds tab 1 from lager_cm_dobavljac, ordered by partner and article, following the same
     * steps as napuniTabelu.
     */
    public synchronized void napuniTabeluKnjizeno() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.Lager dobavljači");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT artikli_id as \"Id\", "
                + "naziv_partnera as \"Dobavljac\", "
                + "mesto_partnera as \"Mesto\", "
                + "sifra_artikla as \"Sifra\", "
                + "naziv_artikla as \"Naziv\", "
                + "jmer_artikla as \"Jmer\", "
                + "zaliha as \"Zaliha\", "
                + "cenakostanja as \"Cena\", "
                + "vrednost as \"Vrednost\", "
                + "deviznacena as \"DevCena\", "
                + "vrednost_dev as \"DevVred\", "
                + "kartica as \"K\" "
                + "FROM lager_cm_dobavljac(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY naziv_partnera, naziv_artikla";
        // Twelve flags for the twelve columns. True marks 4 (Naziv), 6 (Zaliha), 8 (Vrednost) and
        // 10 (DevVred), the same columns flagged in the other stock tables.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[10] = true;
        String razlika[] = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
         
        // Appended to the header, the object label from jComboBox6 becomes the header text that
        // card and detail views reuse.
        zaglavlje = "Lager Lista Dobavljač" +jComboBox6.getSelectedItem().toString()+"\n"
                + " Do datuma: "+krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile ="report/templates/roba/LagerListaCmDobavljaciJTable.jrxml";
        String xslFile = "xsl/LagerListaDobavljacJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerListaCm.class, this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds tab 2 from lager_cm_objekat, with one row per article ordered by name and no supplier
     * columns.
     */
    public synchronized void napuniTabeluKnjizenoPdv() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Lager artikli");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT artikli_id as \"Id\", "
                + "sifra_artikla as \"Sifra\", "
                + "naziv_artikla as \"Naziv\", "
                + "jmer_artikla as \"Jmer\", "
                + "zaliha as \"Zaliha\", "
                + "cenakostanja as \"Cena\", "
                + "vrednost as \"Vrednost\", "
                + "deviznacena as \"DevCena\", "
                + "vrednost_dev as \"DevVred\", "
                + "kartica as \"K\" "
                + "FROM lager_cm_objekat(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY naziv_artikla";
        // Ten flags for ten columns. True marks 2 (Naziv), 4 (Zaliha), 6 (Vrednost) and 8
        // (DevVred).
        Boolean[] zbir = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[8] = true;
        String razlika[] = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        
        zaglavlje = "Lager Lista Artikli" +jComboBox6.getSelectedItem().toString()+"\n"
                + " Do datuma: "+krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile ="report/templates/roba/LagerListaCmArtikliJTable.jrxml";
        String xslFile = "xsl//LagerListaKnjizenoPdvJTable.xls";
        
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerListaCm.class, this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //</editor-fold>
    public synchronized void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Set to 0 before removeAllItems, because clearing and the automatic selection of the
        // first added item both fire item events.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        // korisnik se prosledjuje kao parametar upita
        boolean poReferentu = false;
        // If the current user has no subject links as a referent, every qualifying subject is
        // listed. Otherwise the query joins referenti_subjekti and keeps only subjects linked to
        // the referent whose name equals the user.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, "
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
                    + "(SELECT DISTINCT dokumenta_transakcije_cm.objekti_id  "
                    + "FROM dokumenta_transakcije_cm))) "
                    + "ORDER BY naziv";
        } else {
            upit = "SELECT subjekti.subjekti_id, "
                    + "subjekti.kratak_naziv as naziv, "
                    + "subjekti.subjekti_sifra as sifra, "
                    + "subjekti.mesto  "
                    + "FROM subjekti, referenti_subjekti, referenti  "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND "
                    + "referenti.referenti_id = referenti_subjekti.referenti_id AND "
                    + "referenti.naziv = ? AND "
                    + "subjekti.subjekti_id IN  "
                    + "(SELECT profitni_centri.subjekti_id  "
                    + "FROM profitni_centri  "
                    + "WHERE profitni_centri.profitni_centri_id IN  "
                    + "(SELECT objekti.profitni_centri_id  "
                    + "FROM objekti  "
                    + "WHERE objekti.objekti_id IN  "
                    + "(SELECT DISTINCT dokumenta_transakcije_cm.objekti_id  "
                    + "FROM dokumenta_transakcije_cm))) "
                    + "ORDER BY naziv";
            poReferentu = true;
        }
        try {
            // The statement is prepared with the query chosen above. Only the referent query has a
            // ? placeholder, so the user name is bound only when poReferentu is set.
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                stmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stmt.executeQuery();
            // The id and the label are added in the same step, which keeps idSubjekt and the combo
            // items at matching indexes.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no subject rows the selection is skipped and izabranSubjekt stays 0.
            // napuniObjekte runs only after selectujObjekt is set to 0, and jComboBox6 index 0
            // always exists after it because of the placeholder entry.
            if (!idSubjekt.isEmpty()) {
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            }
            // The listener is re-enabled only after the selection above. The objects are then
            // loaded by the direct call below and not through an item event.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            // Selecting index 0 cannot fail here, because a successful napuniObjekte leaves at
            // least the placeholder entry.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;
        } catch (SQLException ex) {
            Logger.getLogger(LagerListaCm.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Whatever the outcome, the timer stops and tab 0 is given back its placeholder text.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Lists the objects of subjektId that appear in dokumenta_transakcije_cm, ordered by object
     * code, and applies the same referent restriction by user name as napuniSubjekte. It is not
     * synchronized itself; both callers run it while holding the panel's monitor.
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit;
        // korisnik se prosledjuje kao parametar upita
        boolean poReferentu = false;
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra "
                    + "FROM objekti, profitni_centri "
                    + "WHERE objekti.objekti_id IN  "
                    + "(SELECT DISTINCT dokumenta_transakcije_cm.objekti_id  "
                    + "FROM dokumenta_transakcije_cm) AND "
                    + "objekti.profitni_centri_id = "
                    + "profitni_centri.profitni_centri_id AND "
                    + "profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";
        } else {
            upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra "
                    + "FROM objekti, profitni_centri, referenti_objekti, referenti "
                    + "WHERE objekti.objekti_id = "
                    + "referenti_objekti.objekti_id AND "
                    + "referenti.referenti_id = referenti_objekti.referenti_id AND "
                    + "referenti.naziv = ? AND "
                    + "objekti.objekti_id IN  "
                    + "(SELECT DISTINCT dokumenta_transakcije_cm.objekti_id  "
                    + "FROM dokumenta_transakcije_cm) AND "
                    + "objekti.profitni_centri_id = "
                    + "profitni_centri.profitni_centri_id AND "
                    + "profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";
            poReferentu = true;
        }
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                stmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stmt.executeQuery();
            // Records whether any row arrived, so that an empty result can be replaced by a
            // placeholder.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The label is the object code read as an int, a dash and the name: code 12 with
                // name X gives "12-X".
                jComboBox6.addItem(rest.getInt(3) + "-" + rest.getString("naziv"));
                imaslog = 1;
            }
            // With no rows, id 0 and an explanatory label are added together, so both lists still
            // have index 0 and the stock methods run with object 0.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata sa Stanjem");
            }
        } catch (SQLException ex) {
            Logger.getLogger(LagerListaCm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //<editor-fold defaultstate="collapsed" desc=" getUpitKartica ">
    public String getUpitKartica() {
        
        // The start date of the card is the start-date parameter formatted as dd.MM.yy, like the
        // end date typed in the field; both are inserted into the query as quoted strings.
        pocetniDatum = SDF.format(prvidatum);
        // The key is wrapped in parentheses and later quoted, so key 57 is passed as the text
        // '(57)' for the article-group argument of kartica_artikal_cm.
        String grupaArtikals = "(" + primKeyDetalj + ")";
        // objektId and krajnjiDatum come from the last stock table built, not from the widgets, so
        // a card requested before any table was built uses object 0 and a null end date.
        upitKartica = "SELECT o_transakcije_cm_id as \"Id\","
                + "o_datum                 as \"Datum\","
                + "o_opis                  as \"Opis\","
                + "o_broj_ulaza            as \"BrUlaz\","
                + "o_stavka_ulaza          as \"StUlaz\","
                + "o_duguje_kol            as \"Duguje\","
                + "o_potrazuje_kol         as \"Potrazuje\","
                + "o_din_cena              as \"DinCena\","
                + "o_din_vrednost          as \"DinVred\","
                + "o_dev_cena              as \"DevCena\","
                + "o_dev_vrednost          as \"DevVred\","
                + "o_partneri_sifra        as \"SifPar\","
                + "o_kratak_naziv          as \"NazPar\","
                + "o_mesto                 as \"MesPar\","
                + "o_stanje                as \"Stanje\""
                + " FROM kartica_artikal_cm(" + objektId + ",'" + grupaArtikals + "','" + pocetniDatum + "','" + krajnjiDatum + "')"
                + " ORDER BY o_datum";
        return upitKartica;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" prikaziKartica ">
    /*
     * Prikaz (iscrtavanje elemenata) kartice po izabranom artiklu
     */
    public void prikaziKartica() {
        // Fills tab 3 with the card of the article in primKeyDetalj. The query comes from
        // getUpitKartica and the header from the last stock table.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        // Fifteen flags for the fifteen card columns. True marks 2 (Opis), 5 (Duguje), 6
        // (Potrazuje), 8 (DinVred), 10 (DevVred) and 14 (Stanje).
        Boolean[] zbir = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[14] = true;
        String razlika[] = new String[15];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The only non-empty entry: column 14, Stanje, is given the text "5,6", which are the
        // indexes of the Duguje and Potrazuje columns.
        razlika[14] = "5,6";
        // The key position 99 lies beyond the 15 columns, and the detail class name is empty.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        // This constructor has no Jasper template or spreadsheet path, unlike the stock tables.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, LagerListaCm.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // The title shows the article key, so the user can see which article the card belongs to.
        jTabbedPane1.setTitleAt(3, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(3, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" getUpitDetalj ">
    /*
     * Kreiranje i vracanje upita o pregledu detalja dokumenta o transakciji.
     * Primarni kljuc stavke transakcije se prosledjuje putem promenljive primKeyDetalj
     */
    public String getUpitDetalj() {
        // This query depends only on primKeyDetalj; it uses neither the object nor the dates. The
        // key is written straight into the call to detalj_dokumenta_transakcije_java.
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\","
                  +"o_dokumenta_id   as \"Id Dokumenta\","
                  +"o_artikli_id     as \"Id Artikla\","
                  +"o_artikli_sifra  as \"Sifra Artikla\","
                  +"o_naziv_artikla  as \"Naziv Artikla\","
                  +"o_jedinica_mere  as \"Jedinica Mere\","
                  +"o_dokument       as \"Dokument\","
                  +"o_dat_kni        as \"Datum Knjizenja\","
                  +"o_naziv_partnera as \"Naziv Partnera\","
                  +"o_stopa          as \"Stopa PDV\","
                  +"o_kolicina       as \"Kolicina\","
                  +"o_cenadobavljaca as \"Cena Dobavljaca\","
                  +"o_deviznacena    as \"Devizna Cena\","
                  +"o_cenakostanja   as \"Cena Kostanja\","
                  +"o_marzaproc      as \"Proc. Marze\","
                  +"o_marzafiks      as \"Fiksna Marza\","
                  +"o_vpcena         as \"VP Cena\","
                  +"o_mpcena         as \"MP Cena\","
                  +"o_prodajnacena   as \"Prodajna Cena\","
                  +"o_prosnabcena    as \"Pros.Nab.Cena\","
                  +"o_valuta         as \"Valuta\","
                  +"o_akcizaproc     as \"Akciza Proc\","
                  +"o_akcizafiks     as \"Akciza fiksno\","
                  +"o_izrrcena       as \"Razlika u ceni\","
                  +"o_obracpore      as \"Obracunat PDV\","
                  +"o_osnovica       as \"Osnovica za PDV\","
                  +"o_vrednost       as \"Vrednost\","
                  +"o_vredstavke     as \"Vrednost Stavke\","
                  +"o_vredstavdev    as \"Devizna Vrednost\","
                  +"o_faktrabat      as \"Rabat\","
                  +"o_faktakciza     as \"Akciza\","
                  +"o_indpdv         as \"Indikator PDV\","
                  +"o_menjacenzal    as \"Menja cenu zalihe\","
                  +"o_menjaprodcen   as \"Menja prodajnu cenu\","
                  +"o_niv_kolicina   as \"Nivelacija Kolicina\","
                  +"o_niv_procenat   as \"Nivelacija Procenat\","
                  +"o_niv_staracena  as \"Nivelacija Stara Cena\","
                  +"o_niv_tarife_id  as \"Nivelacija Tarifa ID\" FROM "
                  +"detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" setPrimKey ">
    /**
     * Setuje prim key u primKeyDetalj polje
     */
    public void setPrimKey(int primKey) {
        // The key is shared by the card and detail views, so it must be set before calling
        // prikaziKartica or prikaziDetalj. Each view reads whatever value was set last.
        this.primKeyDetalj = primKey;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" prikaziDetalj ">
    /*
     * Prikaz (iscrtavanje elemenata) detalja dokumenta transakcije po izabranom broju Id-a
     */
    public void prikaziDetalj() {
        // Fills tab 4. The timer message is shown and the tab is titled with the key and selected
        // before the query runs, then IzvestajiDetalj replaces the message.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setTitleAt(4, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(4);
        // The detail view gets the query, the header of the last stock table and this panel.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, LagerListaCm.class, this);
        jTabbedPane1.setComponentAt(4, iztDetalj);
        pst.zaustaviTimer();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" stampa ">
    public void stampa() {
        // Prints the stock list through a Jasper report using the same subject, object, filter and
        // date selections as the screen. The elapsed time appears in red in jLabelVremeKonta while
        // the report runs.
        try {
            /*
             * Brojac vremena izvrsenja
             */
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // The Swing timer ticks every 1000 ms on the event thread. With an initial delay of 0
            // the label changes as soon as the timer starts.
            Timer tim = new javax.swing.Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) ((temp - start) % 60000 / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            /*
             * Prikaz izvestaja sa parametrima lager liste 
             */
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerLista.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // If the text does not parse, the error is logged and drugidatum keeps its
                // previous value, which is null before the first successful parse.
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerListaCm.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // Ids come from the parallel lists at the combo indexes, and the names are the
            // selected labels. vrsta is the filter index, with the same meaning as in the screen
            // queries.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report is filled with its own query over the shared connection from Konekcija
            // and these parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer stops once the viewer has been handed to PogledStampaJasper, and the label
            // keeps the last time shown.
            tim.stop();
        } catch (JRException ex) {
            // A failure to compile or fill the report is passed to the NetBeans exception display
            // instead of being thrown to the caller.
            Exceptions.printStackTrace(ex);
        }
    }
    //</editor-fold>
}
