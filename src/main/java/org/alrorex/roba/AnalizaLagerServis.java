/*
 * Builds a Swing panel that analyses stock for a chosen object: a subject combo box (jComboBox1)
 * drives an object combo box (jComboBox6), and three buttons each run a database query on a
 * background thread and place an IzvestajiTabela into tab 0, 1 or 2. The constructor starts a
 * thread that fills the subjects and then the objects of the first subject, keeping idSubjekt and
 * idObjekt aligned index for index with the two combo boxes. Each table load stores objektId,
 * krajnjiDatum and zaglavlje. The card and detail tabs (3 and 4) reuse those values together with
 * primKeyDetalj, which setPrimKey must store before prikaziKartica or prikaziDetalj runs.
 */
package org.alrorex.roba;

import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class AnalizaLagerServis extends javax.swing.JPanel {

    /**
     * Replaced by whichever of napuniTabelu, napuniTabeluServis or napuniTabeluMP ran last.
     */
    IzvestajiTabela iztTabela;
    /**
     * Built only by prikaziKartica and kept apart from iztTabela, so a card load does not replace
     * the reference to the main table.
     */
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Report heading written by each of the three main loads and passed unchanged to the card and
     * detail views, so those views show the heading of the last main table loaded.
     */
    private String zaglavlje;
    /**
     * Set to 0 while napuniSubjekte refills jComboBox1 and to 1 afterwards.
     * jComboBox1ItemStateChanged acts only when it is 1, so item events fired by removeAllItems,
     * addItem and setSelectedIndex during the refill do not start a second object load.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key stored by setPrimKey. getUpitKartica wraps it in parentheses as grupaArtikals, and
     * getUpitDetalj passes it to detalj_dokumenta_transakcije_java, so both views read the same
     * single value.
     */
    private int primKeyDetalj;
    /**
     * Object id taken from the jComboBox6 selection by each main load. getUpitKartica reads it
     * later, so the card uses the object selected at the last load, not the current combo box
     * value.
     */
    private int objektId;
    public Rectangle bounds;
    /**
     * Both dates are text in dd.MM.yy form. pocetniDatum comes from SDF in getUpitKartica, and
     * krajnjiDatum is copied from jFormattedTextField2 at each main load.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Parallel to jComboBox1: entry i is the subjekti_id of combo item i, so both must be cleared
     * and filled together.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox6. When the object query returns no rows, it holds a single 0 that
     * matches the placeholder item, so idObjekt.get(selectedIndex) still finds an entry.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Labels for jComboBox3. napuniTabelu sends the selected position, not the text, so the order
     * in which the constructor adds them is what the database receives.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Različita od nule";
    private static final String VECE = "Veća od nule";
    private static final String MANJE = "Manja od nule";
    private static final String MINIMUM = "Manja od minimuma";
    private static final String MAXIMUM = "Veća od maximuma";
    /**
     * Labels for jComboBox5. napuniTabelu passes their index, 0 for BEZTREB and 1 for SATREB, as
     * odluka1.
     */
    private static final String BEZTREB = "Bez naručivanja";
    private static final String SATREB = "Sa naručivanjem";
    /**
     * Two digits each for day, month and year, separated by dots, so formatted text fits the
     * ##.##.## mask of the date field exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Start of the card's date range. It is read once in the constructor from ParametriNadzor, and
     * the date field does not change it.
     */
    private Date prvidatum;
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder text shown in the five tabs before any data is loaded. The numbers in the names
     * follow the tab order.
     */
    String praznostr1 = "Ovde će biti prikazan\n"
            + "pregled minimalnih i maximalnih zaliha\n"
            + "trebovanje\n"
            + "klikom na dugme tabela 1\n"
            + "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazani\n"
            + "artikli koji se nalaze u servisu\n"
            + "klikom na dugme tabela 2\n"
            + "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazani\n"
            + "artikli koji su prodati kroz maloprodaju\n"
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
     * Each placeholder area stays in its tab until a load replaces it. tabela1 is also put back
     * into tab 0 after every subject or object refill.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);

    public AnalizaLagerServis() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        // Copies the default forward traversal keys and adds Enter, so pressing Enter moves focus
        // to the next component the same way Tab does.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);


        // Creates the components that the following lines configure. Running those lines first
        // would fail on null fields.
        initComponents();

        // Dodeli tekuce datume komponentama koje sadrze datum
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        // The date field shows the end date from ParametriNadzor. The start date stays in
        // prvidatum and is not shown.
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);

        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Two-digit groups separated by dots, matching SDF. The '_' character marks places not
            // yet filled, and overwrite mode lets typing replace existing digits instead of
            // shifting them.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);

        } catch (ParseException ex) {
            Logger.getLogger(AnalizaLagerServis.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        // The text is set after the formatter factory is installed, so it is laid into the mask.
        // selectAll preselects the whole date.
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        // Focus leaving the field goes through the KontrolaDatuma verifier.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());


        // napuniTabelu sends the selected index as vrsta, so this order defines the filter code:
        // for example, choosing MINIMUM sends 4 and SVA sends 0.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(SVA);
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        jComboBox3.addItem(MANJE);
        jComboBox3.addItem(MINIMUM);
        jComboBox3.addItem(MAXIMUM);

        jComboBox5.removeAllItems();
        jComboBox5.addItem(BEZTREB);
        jComboBox5.addItem(SATREB);

        // Tabs are later addressed by index (0 min-max, 1 service, 2 retail, 3 card, 4 detail).
        // Adding or reordering tabs here must be matched in every setComponentAt, setTitleAt and
        // setSelectedIndex call.
        jTabbedPane1.addTab("1.min-max", tabela1);
        jTabbedPane1.addTab("2.U servisu", tabela2);
        jTabbedPane1.addTab("3.Maloprodaja", tabela3);
        jTabbedPane1.addTab("K-Kartica", tabela4);
        jTabbedPane1.addTab("D-Detalj", tabela5);

        // Subjects and objects load on a new thread, so the constructor returns without waiting on
        // the database. The tab placeholders stay visible meanwhile.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The NetBeans progress handle shows a running indicator from start until finish
                // is called after napuniSubjekte returns.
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

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox3 = new JComboBox<>();
        jComboBox5 = new JComboBox<>();
        jButton4 = new JButton();
        jButton5 = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Routes selection changes to jComboBox1ItemStateChanged, which filters them by
        // selectujSubjekt and event type.
        jComboBox1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(JFormattedTextField.CENTER);

        // Icons load from the classpath. getResource returns null for a missing file and the
        // ImageIcon constructor then fails, so the gif must ship in this package.
        jButton1.setIcon(new ImageIcon(this.getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // Button text comes from the package resource bundle key. NbBundle throws if the key is
        // missing.
        jButton1.setText(NbBundle.getMessage(AnalizaLagerServis.class, "AnalizaLagerServis.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Analiza lagera<br>\nminimum, maximum<br>\ntrebovanje</html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(this.getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText(NbBundle.getMessage(AnalizaLagerServis.class, "AnalizaLagerServis.jButton4.text")); // NOI18N
        jButton4.setToolTipText("<html>Artikli koji se <br>\nnalaze u servusu</html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(this.getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText(NbBundle.getMessage(AnalizaLagerServis.class, "AnalizaLagerServis.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Artikli prodati<br>\nkroz maloprodaju</html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        // Row one holds the subject and object boxes. Row two holds the filter, the ordering
        // option, the date and the three buttons. The tabbed pane below takes all extra width and
        // height.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton5)))
                        .addGap(28, 28, 28))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addComponent(jButton4)
                    .addComponent(jButton5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1);
    }

    /**
     * Runs napuniTabelu on a new thread. An SQLException is logged, and the progress handle is
     * still finished afterwards.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable c = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Min-max, \u041e\u010ditavam podatke iz baze", c);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Min-max...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(AnalizaLagerServis.class.getName()).log(Level.SEVERE, null, ex);
                }

                p.finish();


            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jComboBox1ItemStateChanged(ItemEvent evt) {

        // Only SELECTED events count, so a change of subject, which also fires DESELECTED for the
        // old item, starts one object load rather than two.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable c = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", c);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // While the objects load, tab 0 shows the PostaviTimer component. Afterwards
                    // tabela1 is restored, so a min-max table shown there before is replaced by
                    // the placeholder text.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());


                    // The combo box holds only names, so the id comes from idSubjekt at the same
                    // index.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    selectujObjekt = 0;
                    napuniObjekte(izabranSubjekt);
                    selectujObjekt = 1;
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

    private void jButton4ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable c = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("U servisu, \u041e\u010ditavam podatke iz baze", c);
                p.start();
                StatusDisplayer.getDefault().setStatusText("U servisu...");
                try {
                    // Unlike jButton1, an SQLException here is reported through
                    // Exceptions.printStackTrace rather than the class logger.
                    napuniTabeluServis();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }

                p.finish();


            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable c = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Maloprodaja, \u041e\u010ditavam podatke iz baze", c);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Maloprodaja...");
                try {
                    napuniTabeluMP();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }

                p.finish();


            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    public void napuniTabelu() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 is titled with the selected object name and shows the PostaviTimer component until
        // the finished table replaces it at the end of this method.
        jTabbedPane1.setTitleAt(0, "1.Min-max [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);


        // The id is looked up at the selected combo index. When the subject has no objects, this
        // is the placeholder 0.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        int odluka1 = jComboBox5.getSelectedIndex();
        // The field text is used as typed, without parsing, and is stored for the later card
        // query.
        krajnjiDatum = jFormattedTextField2.getText();

        // Reads the database function analiza_lagera_servis with four arguments: the object id,
        // the end date as quoted text, the filter index and the ordering index. Stanje is computed
        // as s_stanje minus s_kol_mp, so 10 in stock with 3 in retail shows 7.
        String query = "SELECT s_id_artikla as \"Id\", s_sifra_artikla as \"Šifra\", s_naziv_artikla as \"Naziv\", s_jed_mere as \"Jmer\", s_vpcena as \"VPcena\", s_mpcena as \"MPcena\", s_stanje-s_kol_mp as \"Stanje\", s_kol_servis as \"Servis\", s_kol_mp as \"MProdaja\", s_zamena_kol as \"Zamena\", s_naruci_orginal as \"TrebOrginal\", s_naruci_zamena as \"TrebZamena\", s_kartica as \"K\" FROM analiza_lagera_servis(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + "," + odluka1 + ") ORDER BY s_naziv_artikla";

        // One flag per selected column, 13 here to match the query above. None is set for this
        // table.
        Boolean zbir[] = new Boolean[13];// za sabiranje kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        String razlikaUB[] = new String[13];// za specijalne kolone
        for (int i = 0; i < razlikaUB.length; i++) {
            razlikaUB[i] = "";
        }

        zaglavlje = "Analiza Lista " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        // Column 0, the Id column, is given as the key position, with api.ArtikalDetalj as the
        // detail class name.
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/AnalizaLagerTrebovanjeJTable.jrxml";
        String xslFile = "xsl/AnalizaLagerTrebovanje.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaLagerServis.class, this,
                zbir, razlikaUB, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    public void napuniTabeluServis() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.U servisu [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        // Stored here for getUpitKartica. The service query below has no object or date condition.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT objekti.naziv           as \"Naziv objekta\","
                + "artikli.sifra          as \"Šifra artikla\","
                + "artikli.naziv          as \"Naziv artikla\","
                + "artikli.jedinicamere1  as \"Jmer\","
                + "a.kolicina             as \"Količina\","
                + "a.cena                 as \"Cena\","
                + "a.kolicina*a.cena      as \"Vrednost\" "
                + "FROM(SELECT (CASE WHEN porudzba_servis.artikli_original_id is NULL THEN porudzba_servis.artikli_zamena_id ELSE porudzba_servis.artikli_original_id END) as id_artikli, (CASE WHEN porudzba_servis.objekti_original_id is NULL THEN porudzba_servis.objekti_zamena_id ELSE porudzba_servis.objekti_original_id END) as id_objekti, (CASE WHEN porudzba_servis.cena_original = 0 THEN porudzba_servis.cena_zamena ELSE porudzba_servis.cena_original END) as cena, porudzba_servis.kolicina FROM porudzba_servis, dokumenta WHERE porudzba_servis.trebovanje_id <>0 AND porudzba_servis.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.knjizen = 0 ) a, objekti, artikli, vrsta_robe WHERE a.id_objekti    = objekti.objekti_id AND a.id_artikli      = artikli.artikli_id AND artikli.vrsta     = vrsta_robe.vrsta AND vrsta_robe.vrsta  = 0 ORDER BY objekti.naziv, artikli.sifra";


        // Seven flags for the seven columns. Positions 2 and 6 are set, counted from 0 in the
        // SELECT list.
        Boolean zbir[] = new Boolean[7];// za sabiranje kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[6] = true;

        String razlikaUB[] = new String[7];// za specijalne kolone
        for (int i = 0; i < razlikaUB.length; i++) {
            razlikaUB[i] = "";
        }

        // The heading carries no date, since this query takes none.
        zaglavlje = "Analiza lagera " + jComboBox6.getSelectedItem().toString() + "\n Artikli u servisu: ";
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/AnalizaLagerServisJTable.jrxml";
        String xslFile = "xsl/AnalizaLagerServis.xls";

        // The inner query reads requisition rows with trebovanje_id other than 0 on documents with
        // knjizen 0. For each row it takes the original article and object ids, falling back to
        // the replacement ids when they are null, and cena_original unless it is 0. The outer
        // query keeps articles of vrsta 0 and computes Vrednost as kolicina times cena, so 4 at
        // 250 gives 1000.
        iztTabela = new IzvestajiTabela(
                "SELECT objekti.naziv           as \"Naziv objekta\","
                + "artikli.sifra          as \"Šifra artikla\","
                + "artikli.naziv          as \"Naziv artikla\","
                + "artikli.jedinicamere1  as \"Jmer\","
                + "a.kolicina             as \"Količina\","
                + "a.cena                 as \"Cena\","
                + "a.kolicina*a.cena      as \"Vrednost\" "
                + "FROM(SELECT (CASE WHEN porudzba_servis.artikli_original_id is NULL THEN porudzba_servis.artikli_zamena_id ELSE porudzba_servis.artikli_original_id END) as id_artikli, (CASE WHEN porudzba_servis.objekti_original_id is NULL THEN porudzba_servis.objekti_zamena_id ELSE porudzba_servis.objekti_original_id END) as id_objekti, (CASE WHEN porudzba_servis.cena_original = 0 THEN porudzba_servis.cena_zamena ELSE porudzba_servis.cena_original END) as cena, porudzba_servis.kolicina FROM porudzba_servis, dokumenta WHERE porudzba_servis.trebovanje_id <>0 AND porudzba_servis.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.knjizen = 0 ) a, objekti, artikli, vrsta_robe WHERE a.id_objekti    = objekti.objekti_id AND a.id_artikli      = artikli.artikli_id AND artikli.vrsta     = vrsta_robe.vrsta AND vrsta_robe.vrsta  = 0 ORDER BY objekti.naziv, artikli.sifra",
                zaglavlje, AnalizaLagerServis.class, this,
                zbir, razlikaUB, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    public void napuniTabeluMP() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Maloprodaja [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);


        // Stored for getUpitKartica, as in the other two loads.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT artikli.sifra           as \"Šifra artikla\","
                + "artikli.naziv              as \"Naziv artikla\","
                + "artikli.jedinicamere1      as \"Jmer\", "
                + "mpprodaja_tran.kolicina   as \"Količina\", "
                + "mpprodaja_tran.cena       as \"Cena\", "
                + "mpprodaja_tran.kolicina*mpprodaja_tran.cena as \"Vrednost\" "
                + "FROM mpprodaja_tran,mpprodaja_dok, fiskal_rac,artikli, vrsta_robe "
                + "WHERE mpprodaja_tran.mpprodaja_dok_id = mpprodaja_dok.mpprodaja_dok_id "
                + "AND mpprodaja_dok.mpprodaja_dok_id = fiskal_rac.mpprodaja_dok_id "
                + "AND fiskal_rac.dokumenta_id = 0 "
                + "AND artikli.artikli_id = mpprodaja_tran.artikli_id "
                + "AND artikli.vrsta = vrsta_robe.vrsta "
                + "AND vrsta_robe.indru = 0 ORDER BY artikli.sifra";


        // Six flags for the six columns. Positions 1 and 5 are set, counted from 0.
        Boolean zbir[] = new Boolean[6];// za sabiranje kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[5] = true;

        String razlikaUB[] = new String[6];// za specijalne kolone
        for (int i = 0; i < razlikaUB.length; i++) {
            razlikaUB[i] = "";
        }

        zaglavlje = "Analiza lager servis " + jComboBox6.getSelectedItem().toString() + "\nArtikli prodati u maloprodaji";
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/AnalizaLagerMpJTable.jrxml";
        String xslFile = "xsl/AnalizaLagerMp.xls";

        // Joins retail transactions to their documents and fiscal receipts. It keeps receipts
        // whose dokumenta_id is 0 and articles whose vrsta_robe.indru is 0. Vrednost is kolicina
        // times cena, and no object or date condition applies.
        iztTabela = new IzvestajiTabela(
                "SELECT artikli.sifra           as \"Šifra artikla\","
                + "artikli.naziv              as \"Naziv artikla\","
                + "artikli.jedinicamere1      as \"Jmer\", "
                + "mpprodaja_tran.kolicina   as \"Količina\", "
                + "mpprodaja_tran.cena       as \"Cena\", "
                + "mpprodaja_tran.kolicina*mpprodaja_tran.cena as \"Vrednost\" "
                + "FROM mpprodaja_tran,mpprodaja_dok, fiskal_rac,artikli, vrsta_robe "
                + "WHERE mpprodaja_tran.mpprodaja_dok_id = mpprodaja_dok.mpprodaja_dok_id "
                + "AND mpprodaja_dok.mpprodaja_dok_id = fiskal_rac.mpprodaja_dok_id "
                + "AND fiskal_rac.dokumenta_id = 0 "
                + "AND artikli.artikli_id = mpprodaja_tran.artikli_id "
                + "AND artikli.vrsta = vrsta_robe.vrsta "
                + "AND vrsta_robe.indru = 0 ORDER BY artikli.sifra",
                zaglavlje, AnalizaLagerServis.class, this,
                zbir, razlikaUB, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Called from the constructor's thread. It refills the subject list, selects the first
     * subject, loads that subject's objects and selects the first object.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Turns the subject listener off before the combo box is cleared and refilled, since those
        // changes fire item events.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();

        // Picks subjects that own a profit centre with an object listed by
        // get_uniq_objekt_dokumenta_transakcije(), sorted by short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, "
                + "subjekti.subjekti_sifra as sifra, "
                + "subjekti.mesto "
                + " FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT profitni_centri.subjekti_id "
                + " FROM profitni_centri "
                + " WHERE profitni_centri.profitni_centri_id IN "
                + " (SELECT objekti.profitni_centri_id "
                + " FROM objekti "
                + " WHERE objekti.objekti_id IN "
                + " (SELECT * from get_uniq_objekt_dokumenta_transakcije())))"
                + " ORDER BY naziv";
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(upit);
            // Each row adds its id and its name at the same index, keeping idSubjekt aligned with
            // jComboBox1.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }

            // With no subject rows the selection is skipped, izabranSubjekt stays 0 and
            // napuniObjekte leaves its placeholder entry.
            if (!idSubjekt.isEmpty()) {
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            }
            // The listener is turned on only after the first subject is chosen, so that selection
            // does not trigger a second load.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            // Called directly rather than through the listener. The first object is then selected
            // and its id stored in izabranObjekt.
            napuniObjekte(izabranSubjekt);
            // When the object query succeeded, jComboBox6 has at least one item, the placeholder
            // if nothing else, so index 0 exists.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;
        } catch (SQLException ex) {
            Logger.getLogger(AnalizaLagerServis.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Tab 0 returns to its placeholder text after the load, whether or not the query threw.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Refills jComboBox6 and idObjekt for the given subject. The callers set selectujObjekt to 0
     * before the call and to 1 after it.
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();

        // Picks objects of the subject's profit centres that appear in dokumenta_transakcije,
        // sorted by name. subjektId is placed into the text as a plain number.
        String upit = "SELECT objekti.objekti_id, objekti.naziv FROM " +
                "objekti, profitni_centri " +
                "WHERE objekti.objekti_id IN " +
                " (SELECT DISTINCT dokumenta_transakcije.objekti_id " +
                "FROM dokumenta_transakcije ) "
                + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId
                + " ORDER BY objekti.naziv";
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(upit);
            // Set on the first row. If it stays 0, a placeholder item with id 0 is added, so later
            // idObjekt.get(jComboBox6.getSelectedIndex()) calls still find an entry.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata sa Stanjem");
            }
        } catch (SQLException ex) {
            Logger.getLogger(AnalizaLagerServis.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //**************kartica******************/
    public String getUpitKartica() {

        // Formatted as dd.MM.yy, the same form as krajnjiDatum.
        pocetniDatum = SDF.format(prvidatum);
        // Wraps the single key in parentheses, so 42 becomes (42). The result is passed quoted as
        // the group argument below.
        String grupaArtikals = "(" + primKeyDetalj + ")";

        // Calls kartica_artikal_java with the object id from the last main load, the key group,
        // and the range from pocetniDatum to krajnjiDatum. Rows are ordered by date.
        upitKartica = "SELECT o_transakcije_id as \"Id\","
                + "o_datum                 as \"Datum\","
                + "o_opis                  as \"Opis\","
                + "o_duguje_kol            as \"Duguje\","
                + "o_potrazuje_kol         as \"Potrazuje\","
                + "o_cena_kartica          as \"Cena\","
                + "o_vrednost              as \"Vrednost\","
                + "o_saldo_kol             as \"Stanje\","
                + "o_saldo_cena            as \"StanjeVred\","
                + "o_saldo_vred            as \"SaldoKartica\","
                + "o_finraz                as \"FinRaz\","
                + "o_detalj                as \"D\" "
                + "FROM kartica_artikal_java(" + objektId + ",'" + grupaArtikals + "','" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_datum";
        return upitKartica;
    }

    public void prikaziKartica() {
        // Tab 3 shows the PostaviTimer component until the card table is built. The card reuses
        // zaglavlje from the last main load.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);

        // Twelve flags for the twelve card columns. Positions 1, 3, 4, 6, 7 and 10 are set.
        Boolean zbir[] = new Boolean[12];// za sabiranje kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;

        String razlikaUB[] = new String[12];// za specijalne kolone
        for (int i = 0; i < razlikaUB.length; i++) {
            razlikaUB[i] = "";
        }
        // The entry for column 7 (Stanje) names columns 3 and 4 (Duguje and Potrazuje), counted
        // from 0 in the card SELECT list.
        razlikaUB[7] = "3,4";
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};

        // Uses the shorter IzvestajiTabela constructor, with no report template or spreadsheet
        // file. getUpitKartica runs here, so it reads primKeyDetalj, objektId and krajnjiDatum as
        // they are at this moment.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, AnalizaLagerServis.class, this, zbir, razlikaUB, pozicijaPkey, klasaDetalj);

        // The title shows the key in brackets, for example K-Kartica [42].
        jTabbedPane1.setTitleAt(3, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(3, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    public String getUpitDetalj() {
        // Passes primKeyDetalj as the only argument to detalj_dokumenta_transakcije_java and
        // renames each output column for display.
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\",o_dokumenta_id   as \"Id Dokumenta\",o_artikli_id     as \"Id Artikla\",o_artikli_sifra  as \"Sifra Artikla\",o_naziv_artikla  as \"Naziv Artikla\",o_jedinica_mere  as \"Jedinica Mere\",o_dokument       as \"Dokument\",o_dat_kni        as \"Datum Knjizenja\",o_naziv_partnera as \"Naziv Partnera\",o_stopa          as \"Stopa PDV\",o_kolicina       as \"Kolicina\",o_cenadobavljaca as \"Cena Dobavljaca\",o_deviznacena    as \"Devizna Cena\",o_cenakostanja   as \"Cena Kostanja\",o_marzaproc      as \"Proc. Marze\",o_marzafiks      as \"Fiksna Marza\",o_vpcena         as \"VP Cena\",o_mpcena         as \"MP Cena\",o_prodajnacena   as \"Prodajna Cena\",o_prosnabcena    as \"Pros.Nab.Cena\",o_valuta         as \"Valuta\",o_akcizaproc     as \"Akciza Proc\",o_akcizafiks     as \"Akciza fiksno\",o_izrrcena       as \"Razlika u ceni\",o_obracpore      as \"Obracunat PDV\",o_osnovica       as \"Osnovica za PDV\",o_vrednost       as \"Vrednost\",o_vredstavke     as \"Vrednost Stavke\",o_vredstavdev    as \"Devizna Vrednost\",o_faktrabat      as \"Rabat\",o_faktakciza     as \"Akciza\",o_indpdv         as \"Indikator PDV\",o_menjacenzal    as \"Menja cenu zalihe\",o_menjaprodcen   as \"Menja prodajnu cenu\",o_niv_kolicina   as \"Nivelacija Kolicina\",o_niv_procenat   as \"Nivelacija Procenat\",o_niv_staracena  as \"Nivelacija Stara Cena\",o_niv_tarife_id  as \"Nivelacija Tarifa ID\" FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Only writer of primKeyDetalj. Call it before prikaziKartica or prikaziDetalj, because both
     * build their query from the stored value, and a later call changes it for both.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The title set here reads Detalj [key], replacing the D-Detalj label given at
        // construction.
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setTitleAt(4, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(4);

        // IzvestajiDetalj receives only the query text, the heading, the class and this panel. No
        // summing flags or key positions are passed.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, AnalizaLagerServis.class, this);

        jTabbedPane1.setComponentAt(4, iztDetalj);
        pst.zaustaviTimer();
    }

    private JButton jButton1;
    private JButton jButton4;
    private JButton jButton5;
    private JComboBox jComboBox1;
    private JComboBox jComboBox3;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
}
