/*
 * Builds a Swing panel for viewing order reports from the database. The user picks a subject and
 * one of its objects, a date range, an order status and an all-or-difference mode. Each of the
 * eight numbered buttons then calls a database table function on its own thread and shows the
 * result in the first tab. Subject and object ids are kept in two lists that line up with the
 * combo boxes by index. Two 0/1 flags keep the combo listeners quiet while the lists are being
 * refilled. The constructor must finish building the components before the background subject load
 * fills the combos; every report needs those combos filled.
 */
package org.alrorex.roba;

import java.awt.AWTKeyStroke;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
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

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.NbBundle;

/**
 * The panel lays out a single inner panel, jPanel1, along one axis. All controls and the tabbed
 * result area sit inside jPanel1.
 */
public class PrometPorudzbine extends JPanel {

    /**
     * The report component most recently built by one of the napuni… methods. Each report replaces
     * it and puts the new one into tab 0.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * The header text of the last report: object name plus period. It is set inside each napuni…
     * method, so a button handler that reads it beforehand still sees the previous report's
     * header. Before the first report it is null.
     */
    private String zaglavlje;
    /**
     * Set to 1 only at the end of a successful napuniSubjekte, after jComboBox1 has its first item
     * selected. While it is 0, jComboBox1ItemStateChanged ignores the selection events fired by
     * removeAllItems, addItem and setSelectedIndex.
     */
    private int selectujSubjekt = 0; // flag za selectovanje subjekta
    /**
     * Set to 0 before napuniObjekte refills jComboBox6. napuniSubjekte sets it back to 1 after
     * selecting index 0, so jComboBox6ItemStateChanged reacts only to later user choices.
     */
    private int selectujObjekt = 0;  // da onemogucim da se objekti selektuju dok se jos subjekti nisu refreshovali
    /**
     * Holds the database id (taken from idSubjekt) of the subject whose objects were loaded last.
     * It is not the combo index.
     */
    private int izabranSubjekt = 0;  // da znamo koji objekti treba da se ucitaju
    /**
     * Overwritten by every report from the current jComboBox1 index through idSubjekt. It is then
     * written into the SQL text.
     */
    private int subjektId;
    /**
     * Overwritten by every report from the current jComboBox6 index through idObjekt. A value of 0
     * comes from the "Svi Objekti" entry, and -1 from the "Nema Objekata" placeholder.
     */
    private int objektId;
    public Rectangle bounds;
    private PrikazSifarnikaDokument psd;
    /**
     * The raw text of the two date fields, in dd.MM.yy form with the mask, as read just before a
     * query. It is pasted into the SQL between single quotes without any parsing here.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    // id-jevi subjekata i objekata, istim redom kao stavke u kombo boksovima
    private final ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * A value of 0 at index 0 marks the "Svi Objekti" entry. The -1 placeholder is added when a
     * subject has no objects. Every other value is an objekti_id from the query.
     */
    private final ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Labels for jComboBox2. jBinit adds them in this order, so each label's number prefix equals
     * its combo index. Selecting "6-Otprema" therefore yields statusPor 6 in the article reports.
     */
    private static final String PORU = "0-Porud\u017ebina";
    private static final String ZAKLJ = "1-Zaklju\u010dena";
    private static final String RACUN = "2-Ra\u010dun";
    private static final String PRED = "3-Predra\u010dun";
    private static final String PONUDA = "4-Ponuda";
    private static final String MPK = "5-MPK";
    private static final String OTPREMA = "6-Otprema";
    private static final String KRITICAN = "7-Kriti\u010dan";
    private static final String KASA = "8-Kasa";
    private static final String WEB = "9-Web";
    private static final String XMLFAJL = "10-XML-fajl";
    /**
     * Labels for jComboBox3. "0-Svi" sits at index 0 and "1-Razlika" at index 1, and that index is
     * passed to the database functions as izbor.
     */
    private static final String SVI = "0-Svi";
    private static final String RAZLIKA = "1-Razlika";
    /**
     * The pattern dd.MM.yy has eight characters and matches the "##.##.##" mask, so formatted
     * dates fill the date fields exactly.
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
     * Initial texts of the six placeholder text areas below, one per tab added in jBinit. tabela1
     * is put back into tab 0 at the end of napuniSubjekte.
     */
    String praznostr1 = "Ovde će biti prikazan\ntekući promet artikala\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazan \nknjižen promet artikala\nklikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan \nrezervisan promet artikala\nklikom na dugme tabela 3\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    String praznostr6 = "Ovde će biti prikazan\npromet artikala po objektima" + "klikom na dugme tabela 4\n- - - - - - - - -\n";
    /**
     * These text areas become the six tab components. In the code shown, only tab 0 is later
     * replaced by a report.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);

    /** Creates new form PrometPorudzbine */
    public PrometPorudzbine() {
        // All setup, including the background thread that loads subjects, starts here. The subject
        // and object combos may still be empty when the constructor returns.
        jBinit();
    }

    /**
     * inicijalno postavljanje forme
     */
    private void jBinit() {
        // postavljanje progressbara
        pbar = new ProgressMonitor(null,
                "Otvaranje Tabele",
                "Inicijalizacija . . .",
                0, 100);
        // Container.getFocusTraversalKeys returns an unmodifiable set, so the keys are copied into
        // a new HashSet before Enter is added. The copy is then installed as the panel's forward
        // traversal keys, so Enter moves focus to the next field the same way Tab does.
        Set<AWTKeyStroke> forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set<AWTKeyStroke> newForwardKeys = new HashSet<AWTKeyStroke>(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Must run before the lines below, because it creates jFormattedTextField1, jComboBox2,
        // jTabbedPane1 and the other fields they use. Until then those fields are null.
        initComponents();
        // The default period comes from ParametriNadzor. It is formatted with SDF so the text fits
        // the date mask exactly.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null; // mask formatter za TextField1
        MaskFormatter mf2 = null; // mask formatter za TextField2       
        try {
            // Each '#' accepts one digit and the dots are fixed, so the field holds dd.MM.yy.
            // Overwrite mode replaces placeholder underscores as digits are typed instead of
            // shifting them.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PrometPorudzbine.class.getName()).log(Level.SEVERE, null, ex);
        }
        // podesavanje JFormated TextField-a
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // The text is set first and then fully selected, so the first keystroke in the field
        // replaces the whole default date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // The same KontrolaDatuma class is installed on both date fields. Its static getDatum is
        // read back by the field-1 listeners below.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // punjenje komboBox statusPorudzbine
        jComboBox2.removeAllItems();
        jComboBox2.addItem(PORU);
        jComboBox2.addItem(ZAKLJ);
        jComboBox2.addItem(RACUN);
        jComboBox2.addItem(PRED);
        jComboBox2.addItem(PONUDA);
        jComboBox2.addItem(MPK);
        jComboBox2.addItem(OTPREMA);
        jComboBox2.addItem(KRITICAN);
        jComboBox2.addItem(KASA);
        jComboBox2.addItem(WEB);
        jComboBox2.addItem(XMLFAJL);
        // Only two modes exist here. The reports that take izbor send 0 or 1 depending on which
        // one is selected.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(SVI);
        jComboBox3.addItem(RAZLIKA);        
        // Tab order matters: index 0 is the tab every report method writes into, and
        // napuniSubjekte also swaps the timer message in and out at index 0.
        jTabbedPane1.addTab("1.Tekući", tabela1);
        jTabbedPane1.addTab("2.Knjižen", tabela2);
        jTabbedPane1.addTab("3.Rezervisan", tabela3);
        jTabbedPane1.addTab("K-Kartica", tabela4);
        jTabbedPane1.addTab("D-Detalj", tabela5);
        jTabbedPane1.addTab("4.Promet objekti", tabela6);
        // Subjects are loaded on a separate thread so the constructor does not wait on the
        // database. A progress handle is shown while napuniSubjekte runs.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // napuniSubjekte fills jComboBox1 and, through napuniObjekte, jComboBox6. The
                // handle is finished only after both are filled.
                napuniSubjekte();
                p.finish();
            }
        };
        // A new thread is created each time. Nothing in this panel joins it or keeps a reference
        // to it.
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates every component declared at the end of the class and wires each listener to its
     * handler method. It must run exactly once, before any field it creates is used.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<String>();
        jComboBox6 = new JComboBox<String>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jLabelVremeKonta = new JLabel();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jComboBox2 = new JComboBox<String>();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jComboBox3 = new JComboBox<String>();

        //======== this ========
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        //======== jPanel1 ========
        {

            //---- jComboBox1 ----
            jComboBox1.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    jComboBox1ItemStateChanged(e);
                }
            });

            //---- jComboBox6 ----
            jComboBox6.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    jComboBox6ItemStateChanged(e);
                }
            });

            //---- jFormattedTextField1 ----
            jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
            // Only the first date field reacts to focus loss and Enter. The second field relies
            // solely on its mask and KontrolaDatuma verifier.
            jFormattedTextField1.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    jFormattedTextField1LostFocus(e);
                }
            });
            jFormattedTextField1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jFormatedTextField1actionPerformed(e);
                }
            });

            //---- jFormattedTextField2 ----
            jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

            //---- jButton1 ----
            jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            // The text of button 1 comes from the resource bundle under this key. Buttons 2 to 8
            // get literal digits instead.
            jButton1.setText(NbBundle.getMessage(PrometPorudzbine.class, "PrometPorudzbine.jButton1.text")); // NOI18N
            jButton1.setToolTipText("<html>Pregled porud\u017ebina</html>");
            // Zero margins keep the eight icon buttons narrow enough to fit in one row beside the
            // date fields.
            jButton1.setMargin(new Insets(0, 0, 0, 0));
            jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1ActionPerformed(e);
                }
            });

            //---- jLabelVremeKonta ----
            jLabelVremeKonta.setText("Vreme");

            //---- jButton2 ----
            jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            jButton2.setText("2");
            jButton2.setToolTipText("<html>Pegled porudzbina<br>\nporučeno isporučeno<br>\nanalitički po porudžbinama</html>");
            jButton2.setMargin(new Insets(0, 0, 0, 0));
            jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2ActionPerformed(e);
                }
            });

            //---- jButton3 ----
            jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            jButton3.setText("3");
            jButton3.setToolTipText("<html>Pegled porudzbina<br>\nporučeno isporučeno<br>\nsintetički po partnerima <br>\nartiklima</html>");
            jButton3.setMargin(new Insets(0, 0, 0, 0));
            jButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3ActionPerformed(e);
                }
            });

            //---- jButton4 ----
            jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            jButton4.setText("4");
            jButton4.setToolTipText("<html>Pegled artikala<br>\niz porudžbina<br>\npo artiklima</html>");
            jButton4.setMargin(new Insets(0, 0, 0, 0));
            jButton4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton4ActionPerformed(e);
                }
            });

            //---- jButton5 ----
            jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            jButton5.setText("5");
            jButton5.setToolTipText("<html>Pegled broja<br>\nporudzbina i stavki<br>\npo referentima</html>");
            jButton5.setMargin(new Insets(0, 0, 0, 0));
            jButton5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5ActionPerformed(e);
                }
            });

            //---- jButton6 ----
            jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            jButton6.setText("6");
            jButton6.setToolTipText("<html>Pegled artikala<br>\niz porudzbina</html>");
            jButton6.setMargin(new Insets(0, 0, 0, 0));
            jButton6.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6ActionPerformed(e);
                }
            });

            //---- jButton7 ----
            jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            jButton7.setText("7");
            jButton7.setToolTipText("<html>Pegled porudzbina<br>\nporučeno isporučeno<br>\nanalitički po porudžbinama<br>\nporuceno, odvojeno, racun</html>");
            jButton7.setMargin(new Insets(0, 0, 0, 0));
            jButton7.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7ActionPerformed(e);
                }
            });

            //---- jButton8 ----
            jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
            jButton8.setText("8");
            jButton8.setToolTipText("<html>Pegled porudzbina<br>\nporučeno isporučeno<br>\nsintetički po partnerima <br>\nartiklima poruceno, odvojeno racun</html>");
            jButton8.setMargin(new Insets(0, 0, 0, 0));
            jButton8.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton8ActionPerformed(e);
                }
            });

            // GroupLayout places the controls in two rows above the tab pane. The first row holds
            // the subject combo, status combo, mode combo and label. The second holds the object
            // combo, both date fields and the eight buttons with no gaps between them.
            GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            // The subject and object combos share the left column: the subject combo prefers 235
            // pixels and both may stretch. The status and mode combos are fixed at 195 pixels
            // each. The tab pane spans the full width below.
            jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup()
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox1, 0, 235, Short.MAX_VALUE)
                            .addComponent(jComboBox6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createParallelGroup()
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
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
                                .addComponent(jButton8)))
                        .addContainerGap())
                    .addComponent(jTabbedPane1)
            );
            // Each control row is baseline-aligned. The tab pane starts at a preferred height of
            // 166 and can grow to fill the remaining vertical space.
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup()
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelVremeKonta)
                            .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton1)
                            .addComponent(jButton2)
                            .addComponent(jButton3)
                            .addComponent(jButton4)
                            .addComponent(jButton5)
                            .addComponent(jButton6)
                            .addComponent(jButton7)
                            .addComponent(jButton8))
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
            );
        }
        // jPanel1 is the only child of this panel, and its GroupLayout was configured before it
        // was added.
        add(jPanel1);
    }

    /**
     * listener na jButton1 -ovo je dugme tabela 1 i tu se pozivaju tekuci promet
     *
     * @param evt
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The report is built on a new thread, with a progress handle named after zaglavlje.
        // napuniTabelu is synchronized on this panel, so a second click waits until the running
        // report ends.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // zaglavlje is read before napuniTabelu sets the new header, so the handle shows
                // the previous report's header, or null on the first run.
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // Reads the subject, object and dates from the controls and replaces tab 0. It
                // returns early with a message when "Svi Objekti" (id 0) is selected.
                napuniTabelu();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * listener na jFortatedTextField1 jer hocu da datum bude ispravan
     *
     * @param evt
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        // On Enter, the field's value is set from KontrolaDatuma.getDatum(), the same class that
        // verifies this field's input.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    /**
     * listener na jFormatedTextField1, njegovo regenerisanje nakon napuštanja
     * fokusa
     *
     * @param evt
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        // After focus leaves, the text is rewritten from KontrolaDatuma.getDatum() through SDF, so
        // the field shows the date in dd.MM.yy form, for example two-digit day, month and year
        // separated by dots.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * listener na Selektovanje Subjekta, Kada se selektuju subjekti tada se i u
     * padu Objekti osvezavaju tekuci objekti
     *
     * @param evt
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_jCombobBox1ItemStateChanged
        // A JComboBox fires DESELECTED for the old item and SELECTED for the new one. Reacting
        // only to SELECTED, and only while selectujSubjekt is 1, runs one reload per user choice.
        // It skips the events caused by napuniSubjekte refilling the combo.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                    // The combo index is mapped to a subject id through idSubjekt. Index 2, for
                    // example, yields the third subjekti_id returned by the subject query.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // The object flag is cleared before napuniObjekte calls removeAllItems and
                    // addItem, so the object listener ignores those events. The first object is
                    // then selected.
                    selectujObjekt = 0;
                    napuniObjekte(izabranSubjekt);
                    jComboBox6.setSelectedIndex(0);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }// GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * listener na promenu objekta
     *
     * @param evt
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_jComboBox6ItemStateChanged
        // The same filter as the subject combo: only a SELECTED event while selectujObjekt is 1
        // starts the thread.
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    // This handler only shows and finishes a progress handle and sets the status
                    // text. It reloads nothing, because the object id is read again from
                    // jComboBox6 when a report runs.
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }// GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * listener za jButton2 - porucene i isporucene stavke analiticki po porudzbinama
     * @param evt
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Button 2 runs napuniTabeluAnalitika on a new thread. Like every report method here it is
        // synchronized, so reports from different buttons run one after another.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // As with button 1, zaglavlje still holds the previous report's header at this
                // point.
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // It refuses "Svi Objekti" like napuniTabelu, and it also passes the jComboBox3
                // mode to the database function.
                napuniTabeluAnalitika();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * listener za jBitton3
     * @param evt
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbutton3ActionPerformed
        // Button 3 runs napuniTabeluSintetika on a new thread with the same progress and status
        // handling.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // This method has no object check, so an object id of 0 or -1 is sent to the
                // database function unchanged.
                napuniTabeluSintetika();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * listener na jButton4
     * @param evt
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Button 4 runs napuniTabeluArtikli on a new thread.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // Passes the jComboBox2 index as the order status, 0 to 10, matching the label
                // prefixes.
                napuniTabeluArtikli();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton4ActionPerformed
    
    /**
     * Button 5 runs napuniTabeluPorudzbineStavke on a new thread.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // Only the subject and the two dates go into its database call.
                napuniTabeluPorudzbineStavke();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Button 6 runs napuniTabeluArtikal on a new thread.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // The same database function as button 4, but without the referent column.
                napuniTabeluArtikal();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();       
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Button 7 runs napuniTabeluAnalitikaRazlika on a new thread.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // It refuses "Svi Objekti" and passes the jComboBox3 mode, like
                // napuniTabeluAnalitika.
                napuniTabeluAnalitikaRazlika();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();  
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Button 8 runs napuniTabeluSintetikaRazlika on a new thread.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle(zaglavlje, clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // Like button 3 it has no object check, and it selects fewer columns.
                napuniTabeluSintetikaRazlika();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();   
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * metoda za punjenje tabele
     */
    public synchronized void napuniTabelu() {
        // Requires napuniObjekte to have filled idObjekt. With no item selected, getSelectedIndex
        // is -1 and get throws. The check comes before the timer is created, so the early return
        // leaves no timer running and tab 0 untouched.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // Id 0 belongs only to the "Svi Objekti" entry, so this report always needs a single
        // object. The -1 "Nema Objekata" placeholder passes this check.
        if (objektId == 0) {
            JOptionPane.showMessageDialog(this, "Morate odabrati objekat");
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        // The timer's message component is shown in tab 0 while the query runs. zaustaviTimer is
        // called only after the report component has replaced it.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title shows the object label, for example "1.Porudžbine [12-Name]" for object
        // code 12.
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Both ids are read again by combo index. They must line up with idSubjekt and idObjekt,
        // so the combos and lists must be filled together.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // The raw field text is used as it appears, in dd.MM.yy form with dots.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // The ids and dates are concatenated into the call. With subjektId 3 and objektId 7, the
        // FROM clause reads pregled_porudzbina_vreme(3,7,'<start>','<end>'), with the two date
        // texts quoted. Rows are sorted by date, then order number.
        String query = "SELECT broj_porudzbine"
                + "  as \"Broj\", datum "
                + "                 as \"Datum\", vreme_zaklj"
                + "           as \"Vreme\", sifra_partnera"
                + "        as \"SifPart\", naziv_partnera"
                + "        as \"NayivPart\", mesto_partnera"
                + "        as \"MesPart\", iznos"
                + "                 as \"Iznos\", partner_objekt"
                + "        as \"Objekt\", partner_referent"
                + "       as \"Referent\" FROM pregled_porudzbina_vreme("
                + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY datum, broj_porudzbine";
        // One flag per selected column. Nine columns are selected, so the array has nine entries.
        // Indexes 5 and 6 are true and all others false, and the array is handed to
        // IzvestajiTabela.
        Boolean[] zbir = new Boolean[9];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[6] = true;
        // One string per column, all empty, passed to IzvestajiTabela with the flags.
        String[] razlika = new String[9];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The header is built from the object label and the raw dates. The next button click will
        // also use it as its progress handle name.
        zaglavlje = "Pregled porudžbina Objekt:" + jComboBox6.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0 is given as the key position, together with the ArtikalDetalj class name, the
        // Jasper template and the XLS file paths.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        // The constructor receives the query text and this panel. The returned component then
        // replaces the timer message in tab 0.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * metoda za punjenje tabele
     *
     */
    public synchronized void napuniTabeluAnalitika() {
        // Same flow as napuniTabelu: the object check, then the timer in tab 0, then the ids and
        // dates read from the controls.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        if (objektId == 0) {
            JOptionPane.showMessageDialog(this, "Morate odabrati objekat");
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // 0 for "0-Svi" and 1 for "1-Razlika". It becomes the third argument of
        // pregled_poruceno_isporuceno.
        int izbor = jComboBox3.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // With subject 3, object 7 and mode 1, the FROM clause becomes
        // pregled_poruceno_isporuceno(3,7,1,'<start>','<end>'). Twenty columns are selected.
        String query = "SELECT broj_porudzbine  as \"Broj\", datum "
                + "                 as \"Datum\", sifra_partnera "
                + "        as \"SifPart\", naziv_partnera "
                + "        as \"NazivPart\", mesto_partnera "
                + "        as \"MesPart\", sifra_artikla "
                + "         as \"SifArt\", naziv_artikla "
                + "         as \"NazArt\", jmer_artikla "
                + "          as \"Jmer\", por_kolicina "
                + "          as \"Poruc\", rac_kolicina "
                + "          as \"Isporuc\", razl_kolicina "
                + "         as \"Razlika\", por_cena "
                + "              as \"PorCena\", rac_cena "
                + "              as \"RacCena\", rabat "
                + "                 as \"Rabat1\", rabat1 "
                + "                as \"Rabat2\", rabat2 "
                + "                as \"Rabat3\", rabat_string "
                + "          as \"RabRac\", partner_objekt "
                + "        as \"Objekt\", partner_referent "
                + "       as \"Referent\", proizvodjac "
                + "           as \"Proizvodjac\" FROM pregled_poruceno_isporuceno("
                + subjektId + "," + objektId + "," + izbor + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY datum, broj_porudzbine";
        // Twenty flags, one per selected column. Indexes 6, 8 and 9 are set.
        Boolean[] zbir = new Boolean[20];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        String[] razlika = new String[20];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Pregled porudžbina Objekt Analitika:" + jComboBox6.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledPorudzbinaAnalitikaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    public synchronized void napuniTabeluAnalitikaRazlika() {
        // This variant selects only twelve columns, ending with naruceno shown as "Odvojeno". It
        // reuses the analytic Jasper template.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        if (objektId == 0) {
            JOptionPane.showMessageDialog(this, "Morate odabrati objekat");
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int izbor = jComboBox3.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Same database function and arguments as napuniTabeluAnalitika, including the mode from
        // jComboBox3.
        String query = "SELECT broj_porudzbine  as \"Broj\", datum "
                + "                 as \"Datum\", sifra_partnera "
                + "        as \"SifPart\", naziv_partnera "
                + "        as \"NazivPart\", mesto_partnera "
                + "        as \"MesPart\", sifra_artikla "
                + "         as \"SifArt\", naziv_artikla "
                + "         as \"NazArt\", jmer_artikla "
                + "          as \"Jmer\", por_kolicina "
                + "          as \"Poruc\", rac_kolicina "
                + "          as \"Isporuc\", razl_kolicina "
                + "         as \"Razlika\", naruceno "
                + "              as \"Odvojeno\" FROM pregled_poruceno_isporuceno("
                + subjektId + "," + objektId + "," + izbor + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY datum, broj_porudzbine";
        // Twelve flags to match the twelve columns. Indexes 6 and 8 through 11 are set.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Pregled porudžbina Objekt Analitika:" + jComboBox6.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledPorudzbinaAnalitikaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * metoda za kreiranje sintetickog pregleda
     */
    public synchronized void napuniTabeluSintetika() {
        // No object check here, so "Svi Objekti" sends object id 0 to the database function as is.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        // Both ids come from the combo indexes. They require the lists to be filled, as in the
        // other reports.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int izbor = jComboBox3.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Calls the summary function with the same five arguments. Rows are sorted by partner
        // name, then article name, and fourteen columns are selected.
        String query = "SELECT sifra_partnera "
                + "  as \"SifPart\", naziv_partnera "
                + "        as \"NazivPart\", mesto_partnera "
                + "        as \"MesPart\", sifra_artikla "
                + "         as \"SifArt\", naziv_artikla "
                + "         as \"NazArt\", jmer_artikla "
                + "          as \"Jmer\", por_kolicina "
                + "          as \"PorKol\", rac_kolicina "
                + "          as \"RacKol\", razl_kolicina "
                + "         as \"Razlika\", por_rabat "
                + "             as \"PorRab\", rac_rabat "
                + "              as \"RacRab\", por_vrednost "
                + "           as \"PorVred\", rac_vrednost "
                + "           as \"RacVred\", proizvodjac "
                + "            as \"Proizvodjac\" FROM pregled_poruceno_isporuceno_suma("
                + subjektId + "," + objektId + "," + izbor + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY naziv_partnera, naziv_artikla";
        // The full query text is written to standard output before the table is built.
        System.out.println(query);
        // Fourteen flags. Indexes 4 and 6 through 12 are set.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Pregled porudžbina Objekt Sintetika:" + jComboBox6.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledPorudzbinaAnalitikaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    public synchronized void napuniTabeluSintetikaRazlika() {
        // A shorter form of napuniTabeluSintetika: same summary function, arguments and sort, ten
        // columns ending with naruceno as "Odvojeno".
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int izbor = jComboBox3.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT sifra_partnera "
                + "  as \"SifPart\", naziv_partnera "
                + "        as \"NazivPart\", mesto_partnera "
                + "        as \"MesPart\", sifra_artikla "
                + "         as \"SifArt\", naziv_artikla "
                + "         as \"NazArt\", jmer_artikla "
                + "          as \"Jmer\", por_kolicina "
                + "          as \"PorKol\", rac_kolicina "
                + "          as \"RacKol\", razl_kolicina "
                + "         as \"Razlika\", naruceno "
                + "              as \"Odvojeno\" FROM pregled_poruceno_isporuceno_suma("
                + subjektId + "," + objektId + "," + izbor + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY naziv_partnera, naziv_artikla";
        // Ten flags. Indexes 4 and 6 through 9 are set.
        Boolean[] zbir = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        String[] razlika = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Pregled porudžbina Objekt Sintetika:" + jComboBox6.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledPorudzbinaAnalitikaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * metoda za kreiranje izvestaja artikli iz porudzbina
     */
    public synchronized void napuniTabeluArtikli() {
        // No object check here. The status comes from jComboBox2 instead of the mode combo.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // The combo index equals the label prefix. Choosing "8-Kasa" passes 8.
        int statusPor = jComboBox2.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // With subject 3, object 7 and status 8, the FROM clause becomes
        // pregled_poruceno_artikli(3,7,8,'<start>','<end>'). Eleven columns are selected, sorted
        // by referent, then article name.
        String query = "SELECT id_artikal "
                + "      as \"Id\", o_referent "
                + "            as \"Referent\", sifra_artikla "
                + "         as \"SifArt\", naziv_artikla "
                + "         as \"NazArt\", jmer_artikla "
                + "          as \"Jmer\", o_kolicina "
                + "            as \"Kolicina\", o_vrednost "
                + "            as \"Vrednost\", o_vred_rabat "
                + "          as \"Rabat\", o_proc_rabat "
                + "          as \"ProcRab\", o_neto "
                + "                as \"Neto\", o_cena "
                + "                as \"Cena\" FROM pregled_poruceno_artikli("
                + subjektId + "," + objektId + "," + statusPor + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_referent, naziv_artikla";
        // Eleven flags. Indexes 3, 5, 6, 7 and 9 are set.
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[9] = true;
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Unlike the other headers, this one also includes the numeric status, for example "Status
        // 8".
        zaglavlje = "Pregled porudžbina Objekt Artikli:" + jComboBox6.getSelectedItem().toString() + "\nStatus " + statusPor + " Period: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledPorudzbinaArtikliJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

     /**
     * metoda za kreiranje izvestaja artikli iz porudzbina
     */
    public synchronized void napuniTabeluArtikal() {
        // Same database function and arguments as napuniTabeluArtikli, but o_referent is not among
        // the selected columns.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int statusPor = jComboBox2.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Rows are still sorted by o_referent even though it is not shown, so rows of one referent
        // stay grouped. Ten columns are selected.
        String query = "SELECT id_artikal "
                + "      as \"Id\", sifra_artikla "
                + "         as \"SifArt\", naziv_artikla "
                + "         as \"NazArt\", jmer_artikla "
                + "          as \"Jmer\", o_kolicina "
                + "            as \"Kolicina\", o_vrednost "
                + "            as \"Vrednost\", o_vred_rabat "
                + "          as \"Rabat\", o_proc_rabat "
                + "          as \"ProcRab\", o_neto "
                + "                as \"Neto\", o_cena "
                + "                as \"Cena\" FROM pregled_poruceno_artikli("
                + subjektId + "," + objektId + "," + statusPor + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_referent, naziv_artikla";
        // Ten flags. Indexes 2, 4, 5, 6 and 8 are set.
        Boolean[] zbir = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        String[] razlika = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Pregled porudžbina Objekt Artikli:" + jComboBox6.getSelectedItem().toString() + "\nStatus " + statusPor + " Period: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledPorudzbinaArtikliJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    public synchronized void napuniTabeluPorudzbineStavke() {
        // The object and status combos are read but not used in the query. The object label
        // appears only in the header.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Porudžbine [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int statusPor = jComboBox2.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // With subject 3 the FROM clause becomes referenti_porudzbine_stavke(3,'<start>','<end>').
        // Rows are sorted by surname, then first name.
        String query = "SELECT o_prezime_referenta "
                + "   as \"PrezimeReferenta\", o_ime_referenta "
                + "                as \"ImeReferenta\", o_broj_porudzbina "
                + "              as \"BrojPorudzbina\", o_broj_stavki "
                + "                  as \"BrojStavki\" FROM referenti_porudzbine_stavke("
                + subjektId + "," + "'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_prezime_referenta, o_ime_referenta";
        // Five flags are passed for the four selected columns. Indexes 1, 2 and 3 are set.
        Boolean[] zbir = new Boolean[5];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
        String[] razlika = new String[5];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Pregled Broja porudzbina i stavku:" + jComboBox6.getSelectedItem().toString() + "\n Period: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PregledPorudzbineStavkeJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometPorudzbine.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Not synchronized itself, but it calls the synchronized napuniObjekte. It runs on the thread
     * started by jBinit.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 shows the timer message while subjects load and is set back to tabela1 at the end.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The subject flag is cleared before removeAllItems, so the item events from clearing and
        // refilling do not start a reload. The id list is cleared alongside, keeping it aligned
        // with the combo.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poKorisniku = false;
        // When the user has no referent-object entries, subjects are every subject that appears in
        // porudzbina_dok. Otherwise they are limited to subjects linked to the referent whose name
        // equals the current user. Both lists are sorted by name.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, "
                    + "subjekti.mesto FROM subjekti WHERE subjekti.subjekti_id IN (SELECT  DISTINCT porudzbina_dok.subjekti_id  FROM porudzbina_dok ) ORDER BY naziv";
        } else {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, "
                    + "subjekti.mesto FROM subjekti, referenti_subjekti, referenti WHERE subjekti.subjekti_id = "
                    + "referenti_subjekti.subjekti_id AND referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = ? AND subjekti.subjekti_id IN (SELECT  DISTINCT porudzbina_dok.subjekti_id  FROM porudzbina_dok ) ORDER BY naziv";
            poKorisniku = true;
        }
        try {
            // The user name is bound as parameter 1 only in the restricted query. The other query
            // has no placeholder.
            PreparedStatement pstmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poKorisniku) {
                pstmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstmt.executeQuery();
            // Each row adds its id and its name at the same position, so combo index i maps to
            // idSubjekt.get(i).
            int imaslog = 0;
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            // With no rows, a single "Nema Subjekata" entry with id 0 is added, plus a "Nema
            // Objekata" entry with id 0. The method returns before tab 0 is set back to tabela1,
            // and selectujSubjekt stays 0.
            if (imaslog == 0) {
                idSubjekt.add(0);
                jComboBox1.addItem("Nema Subjekata");
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
                pst.zaustaviTimer();
                return;
            } else {
                // Selecting index 0 while the flag is still 0 fires no reload. The subject's
                // objects are loaded directly, and both flags go to 1 only after the first object
                // is selected.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt = 1;
                selectujObjekt = 0;
                napuniObjekte(izabranSubjekt);
                jComboBox6.setSelectedIndex(0);
                selectujObjekt = 1;
            }
        } catch (SQLException ex) {
            // On a database error the exception is logged. The timer is still stopped and tab 0
            // restored below.
            Logger.getLogger(PrometPorudzbine.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // Tab 0 gets back its initial text area, replacing the timer message.
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * metoda za punjenje komboBoksa sa objektima
     */
    public synchronized void napuniObjekte(int subjektId) {
        // Both the list and the combo are cleared first, so indexes stay aligned. The method is
        // synchronized with the report methods, so a report never reads them halfway through a
        // refill.
        idObjekt.clear();
        jComboBox6.removeAllItems();
        String upit;
        boolean poKorisniku = false;
        // Users without referent-object entries get a leading "Svi Objekti" entry with id 0. That
        // entry makes objektId 0 in the reports, which three of them refuse.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            idObjekt.add(0);
            jComboBox6.addItem("Svi Objekti");
            // Objects are those that appear in porudzbina_dok for this subject, sorted by name.
            // The subject id is concatenated into the SQL text.
            upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti WHERE objekti.objekti_id IN "
                    + " (SELECT DISTINCT porudzbina_dok.objekti_id "
                    + " FROM porudzbina_dok WHERE porudzbina_dok.subjekti_id = " + subjektId + ") ORDER BY objekti.naziv";

        } else {
            // The restricted list keeps only objects linked to the referent named like the current
            // user. It has no "Svi Objekti" entry and is sorted by object code rather than name.
            upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, referenti_objekti, referenti WHERE objekti.objekti_id = "
                    + "referenti_objekti.objekti_id AND referenti.referenti_id = referenti_objekti.referenti_id AND referenti.naziv = ?"
                    + " AND objekti.objekti_id IN "
                    + " (SELECT DISTINCT porudzbina_dok.objekti_id "
                    + " FROM porudzbina_dok WHERE porudzbina_dok.subjekti_id = " + subjektId + ") ORDER BY objekti.objekti_sifra";
            poKorisniku = true;
        }
        try {
            PreparedStatement pstmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poKorisniku) {
                pstmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstmt.executeQuery();
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The combo label is the object code, a dash and the name. Code 12 with name Store
                // shows as "12-Store", and the report tab titles and headers reuse this label.
                String prikazStr = rest.getInt("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(prikazStr);
                imaslog = 1;
            }
            // A placeholder keeps index 0 valid for jComboBox6.setSelectedIndex(0) and for
            // idObjekt.get(...) when the subject has no objects. Its id -1 matches no object.
            if (imaslog == 0) {
                idObjekt.add(-1);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            // On a database error the lists keep whatever rows were added before the failure. An
            // index-0 entry then exists only if "Svi Objekti" was added.
            Logger.getLogger(PrometPorudzbine.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Created in initComponents. Each button's listener starts one report thread.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    /**
     * Created in initComponents as JComboBox<String>. Items are added by jBinit, napuniSubjekte
     * and napuniObjekte.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    /**
     * Created in initComponents. The six tabs are added in jBinit, and tab 0 is the one the report
     * methods replace.
     */
    private JTabbedPane jTabbedPane1;
}
