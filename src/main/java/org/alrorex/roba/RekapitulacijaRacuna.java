/*
 * Swing panel that lets the user narrow invoices by subjekt, objekt, pravac, referent, document
 * kind, partner, posting status and a date range, then shows a recap table or exports invoice
 * lines to a tab-separated CSV file. The filter combo boxes are filled from the database in a
 * cascade, and each combo has a parallel ArrayList of ids so that a selected index maps to the id
 * sent to SQL. The selectuj flags mute item events while code refills the combos. Each user action
 * runs on a new background thread under a NetBeans progress handle. Tab 0 of the tabbed pane shows
 * a placeholder, then a timer message while work runs, then the result.
 */
package org.alrorex.roba;

import com.opencsv.CSVWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.SnimiFajlCsv;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * State lives in instance fields shared between the Swing thread and the worker threads the
 * handlers start. The report, export and fill methods read the current combo selections directly
 * instead of taking them as arguments, so what they use is whatever is selected when the worker
 * reaches that line.
 */
public class RekapitulacijaRacuna extends JPanel{
    /**
     * Replaced by each napuniTabelu or napuniTabelu2 call, which also puts the new table into tab
     * 0.
     */
    IzvestajiTabela iztTabela;
    /**
     * Built by prikaziKartica and placed in tab index 4.
     */
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Header text built by the report methods from the selected combo labels and the period.
     * prikaziKartica reuses whatever value the last report left here, so it is null until a report
     * has been built.
     */
    private String zaglavlje;
    /**
     * Guard flags: 1 means the matching combo's SELECTED item events are acted on, and 0 means
     * they are ignored. Code that refills or reselects combos sets its own flag and those of every
     * downstream combo to 0 first and back to 1 at the end. Without that, each programmatic
     * setSelectedIndex would start a second, overlapping cascade on another thread.
     */
    private int selectujSubjekt=0;
    private int selectujObjekt=0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent; 
    /**
     * Ids picked during the cascade, read from the parallel lists at each combo's current index.
     * Each one is passed as an argument to the next fill method down the chain, so they must be
     * updated in chain order.
     */
    private int izabranSubjekt=0;
    private int izabranObjekt=0;
    private int izabranaVrstaDokumenta;
    private int izabranPravac;
    private int izabranReferent;
    private String upitDetalj;
    /**
     * Holds the last query text built by getUpitKartica.
     */
    private String upitKartica;
    /**
     * Key inserted into the kartica query as "(n)" and shown in the tab 4 title.
     */
    private int primKeyDetalj;
    /**
     * Filter ids captured from the combos when a report or export starts. getUpitKartica later
     * reads objektId from here, so it sees the values of the most recent report or filtered
     * export, not the current selection.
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
     * Raw text of the two date fields, in the ##.##.## mask form. It is sent quoted into SQL and
     * is not parsed here. getUpitKartica reuses these from the last run.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each list runs in step with its combo box: list entry i is the id of combo item i, so every
     * addItem needs a matching add here and every clear needs removeAllItems. Except for
     * idSubjekt, entry 0 holds id 0 for the "all" item, and the fill queries treat 0 as no filter.
     */
    private ArrayList<Integer> idSubjekt=new ArrayList<>();
    private ArrayList<Integer> idObjekti=new ArrayList<>();
    private ArrayList<Integer> idVrstaDokumenta=new ArrayList<>();
    private ArrayList<Integer> idPartner=new ArrayList<>();
    private ArrayList<Integer> idPravac=new ArrayList<>();
    private ArrayList<Integer> idReferent=new ArrayList<>();
    /**
     * Labels for vrstaKontrole in the order they are added. The SQL receives the selected index,
     * not the label, so index 0, 1 and 2 stand for these three in this order. Reordering the
     * addItem calls changes what the database is asked for.
     */
    private static final String NEKNJIZENO="Nije knjiženo";
    private static final String KNJIZENO="Knjiženo";
    private static final String OBA="Oba";
    /**
     * The pattern dd.MM.yy yields two digits, a dot, two digits, a dot and two digits. That fills
     * the ##.##.## mask exactly, so the pattern and the mask must change together.
     */
    private SimpleDateFormat SDF=new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl=new JPanel();
    static int counter=0;
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld=new SelectujDialog(null, true);
    SifarniciJDialog sjd=new SifarniciJDialog(null,true);
    private int primKeyArtikal;
    /**
     * Placeholder texts for the text areas below. Of these areas, only tabela1 is put into a tab
     * in this class.
     */
    String praznostr1="Ovde će biti prikazana\n"
			+"prodaja artikala\n"
			+"klikom na dugme tabela 1\n"
			+"- - - - - - - - -\n";
    String praznostr2="Ovde će biti prikazana \n"
			+"prodaja artikala po mesecima količina\n"
			+"klikom na dugme tabela 2\n"
			+"- - - - - - - - -\n";
     String praznostr3="Ovde će biti prikazana \n"
			+"prodaja artikalapo mesecima vrednost\n"
			+"klikom na dugme tabela 3\n"
			+"- - - - - - - - -\n";
     String praznostr4="Ovde će biti prikazana \n"
			+"ukupna vrednost prodaje artikala - vrednost\n"
			+"klikom na dugme tabela 4\n"
			+"- - - - - - - - -\n";
      String praznostr5="Ovde će biti prikazana\n"
			+"kartica artikla\n"
			+"duplim klikom na K\n"
			+"- - - - - - - - -\n";
      String praznostr6="Ovde će biti prikazan\n"
			+"detalj kartice\n"
			+"duplim klikom na D\n"
			+"- - - - - - - - -\n";
      /**
       * Placeholder for tab 0. Each filter handler swaps it out for the timer message and puts it
       * back, and a failed export also restores it.
       */
      JTextArea tabela1=new JTextArea(praznostr1);
      JTextArea tabela2=new JTextArea(praznostr2);
      JTextArea tabela3=new JTextArea(praznostr3);
      JTextArea tabela4=new JTextArea(praznostr4);
      JTextArea tabela5=new JTextArea(praznostr5);
      JTextArea tabela6=new JTextArea(praznostr6);
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    /**
     * jComboBox1 holds subjekti, jComboBox6 objekti, jComboBoxPravac pravci, jComboBox5 referenti,
     * jComboBox2 document kinds and jComboBox3 partneri, as filled by the matching napuni methods.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBoxPravac;
    /**
     * The first field is the period start and the second is the period end. Both use the same mask
     * and the same verifier.
     */
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    /**
     * Posting status choice. Its selected index, 0 to 2, is sent to the report and filtered-export
     * functions.
     */
    private JComboBox vrstaKontrole;

    /**
     * Builds the UI synchronously, then starts loading subjekti on a background thread. The combos
     * stay empty until that thread has run napuniSubjekte.
     */
    public RekapitulacijaRacuna() { 
       jBint();
    }
    /**
     * Order matters here. initComponents must run first because it creates the fields configured
     * below. The tab must be added before the loader thread starts, because napuniSubjekte calls
     * setComponentAt(0, ...) on it.
     */
    private  void jBint(){
        // Enter also moves focus to the next field
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The existing set is copied into a new HashSet and Enter is added to the copy.
        // setFocusTraversalKeys then installs the copy, so the default forward keys such as Tab
        // keep working.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();
        // The initial period comes from ParametriNadzor and is formatted with SDF so the text fits
        // the mask before it is placed in the fields.
        Date prviDatum=ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum=ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc=SDF.format(prviDatum);
        String dateKra=SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2=null;
        // Each field gets its own MaskFormatter. '_' marks positions not yet typed. Overwrite mode
        // makes a typed digit replace the character under the caret instead of shifting the rest,
        // so the dots stay in place.
        try {
                    mf1 = new MaskFormatter("##.##.##");
                    mf1.setPlaceholderCharacter('_');
                    mf1.setOverwriteMode(true);
                    mf2 = new MaskFormatter("##.##.##");
                    mf2.setPlaceholderCharacter('_');
                    mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            // If a mask cannot be parsed, the exception is logged and the formatter variable stays
            // null for the factory below.
            Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The formatter is installed before setText so the preformatted date is taken as mask
        // text. selectAll highlights it so the first keystroke replaces the whole date.
        // KontrolaDatuma, installed as an InputVerifier, is consulted when focus tries to leave
        // the field.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
	// This is the only tab added, at index 0. Every later setComponentAt(0, ...) and setTitleAt(0,
	// ...) relies on it existing.
	jTabbedPane1.addTab("1.Rekapitulacija", tabela1);
	// Items are cleared first so the three statuses occupy indexes 0, 1 and 2 exactly, which the
	// SQL arguments depend on.
	vrstaKontrole.removeAllItems();
	vrstaKontrole.addItem(NEKNJIZENO);
        vrstaKontrole.addItem(KNJIZENO);
        vrstaKontrole.addItem(OBA);
        // The subjekti load runs off the constructing thread, wrapped in a progress handle started
        // before napuniSubjekte and finished after it. napuniSubjekte catches its own
        // SQLException, so a database error still reaches p.finish().
        Runnable run=new Runnable(){
                public void run(){
                               Cancellable clb=new Cancellable(){
                                   public boolean cancel() {
                                       throw new UnsupportedOperationException("Not supported yet.");
                                }
                           };
                           ProgressHandle p=ProgressHandleFactory.createHandle("\u041ečitavam podatke", clb);
                           p.start();
                           StatusDisplayer.getDefault().setStatusText("Subjekti...");
                            napuniSubjekte();
                            p.finish();
                }
};
     Thread t=new Thread(run);
    t.start();
        
   }                     
    /**
     * Creates the controls and wires each listener to a named handler method. The filters sit in a
     * two-row GridBagLayout inside jPanel2. jPanel1 places that filter block with jButton4 beside
     * it above the tabbed pane.
     */
    private  void initComponents() {
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox2 = new JComboBox<>();
        vrstaKontrole = new JComboBox<>();
        jComboBox3 = new JComboBox<>();
        jComboBox5 = new JComboBox<>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jComboBox6 = new JComboBox<>();
        jComboBoxPravac = new JComboBox<>();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();

        // The panel itself holds only jPanel1, added at the end, laid out along the line axis.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jPanel2.setLayout(new GridBagLayout());

        // jComboBox1 gets both an item listener and an action listener. Only the item listener
        // does work, and only for SELECTED events while selectujSubjekt is 1.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });
        // Grid row 0 holds subjekt at x0, objekt at x1, pravac at x2 spanning two columns, the
        // start date at x3 and the end date at x4 spanning three. Row 1 holds referent at x0,
        // document kind at x1, partner at x2, status at x3 and buttons 1 to 3 at x4 to x6. Each
        // cell has a one-pixel top and left inset.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox1, gridBagConstraints);

        jComboBox2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox2, gridBagConstraints);

        vrstaKontrole.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vrstaKontroleActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(vrstaKontrole, gridBagConstraints);

        jComboBox3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });
        jComboBox3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox3, gridBagConstraints);

        jComboBox5.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox5StateChanges(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox5, gridBagConstraints);

        // The start-date field reacts to Enter through its action listener and to losing focus
        // through a focus listener. The end-date field has only an action listener, and its
        // handler is empty.
        jFormattedTextField1.setHorizontalAlignment(JTextField.CENTER);
        jFormattedTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 20 pixels of internal padding to the field's width on top of its minimum
        // size.
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jFormattedTextField1, gridBagConstraints);

        jFormattedTextField2.setHorizontalAlignment(JTextField.CENTER);
        jFormattedTextField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFormattedTextField2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jFormattedTextField2, gridBagConstraints);

        // Icons are loaded from the classpath relative to its root. The tooltip is HTML so it can
        // break across two lines.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Rekapitulacija računa<br>\n" +
                             "tabela za pregled" +
                             "<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jButton1, gridBagConstraints);

        jComboBox6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox6StateChanges(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox6, gridBagConstraints);

        jComboBoxPravac.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBoxPravacStateChanges(evt);
            }
        });
        jComboBoxPravac.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxPravacActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jComboBoxPravac, gridBagConstraints);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Rekapitulacija računa<br>\n" +
                             "i uplata" +
                             "<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jButton2, gridBagConstraints);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("3");
        jButton3.setToolTipText("<html>Izvoz svih računa<br>\n" +
                             "sa stavkama u csv fajl za<br>\n" +
                             "ceo subjekt" +
                             "<html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel2.add(jButton3, gridBagConstraints);

        // jButton4 uses the save icon. It is not added to jPanel2; the GroupLayout below places it
        // next to that panel.
        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif"))); // NOI18N
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Izvoz svih računa<br>\n" +
                             "sa stavkama u csv fajl za<br>\n" +
                             "odabrane filtere" +
                             "<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

            // Horizontally, the tabbed pane spans the full width with a preferred width of 569 and
            // no upper limit. Below it, jPanel2 and jButton4 keep their preferred sizes, and a
            // trailing gap absorbs the spare width. Vertically, the filter block sits on top and
            // the tabbed pane below it, starting at 125 pixels and growing with the panel.
            GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(jButton4)
                            .addGap(0, 0, Short.MAX_VALUE)))));
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton4))
                    .addGap(0, 0, 0)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
            );

            add(jPanel1);
        }

    /**
     * Each click starts a new thread that runs napuniTabelu. A SQLException is logged, and
     * p.finish() still runs because it follows the try/catch.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
            Runnable run=new Runnable(){
                    public void run(){
                                   Cancellable clb=new Cancellable(){
                                       public boolean cancel() {
                                           throw new UnsupportedOperationException("Not supported yet.");
                                    }
                               };
                               ProgressHandle p=ProgressHandleFactory.createHandle("Rekapitulacija računa, \u041ečitavam podatke iz baze", clb);
                               p.start();
                               StatusDisplayer.getDefault().setStatusText("Rekapitulacija računa...");
                                try {
                                napuniTabelu();
                                } catch (SQLException ex) {
                                    Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                p.finish();
                    }
    };
     Thread t=new Thread(run);
    t.start();
    }

    /**
     * Enter in the start-date field replaces the field's value with KontrolaDatuma.getDatum(),
     * which the installed formatter then shows in mask form.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {                                         
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());  
    }                                        

    /**
     * On focus loss, the shown text is rebuilt from KontrolaDatuma.getDatum() formatted with SDF,
     * so the field always ends up holding a dd.MM.yy string.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {                                               
        String novidat=SDF.format(KontrolaDatuma.getDatum());
       
        jFormattedTextField1.setText(novidat);  
    }                                              

    /**
     * A new subjekt resets the whole chain. Objekti and pravci depend only on the subjekt,
     * referenti on subjekt and pravac, document kinds on those plus the referent, and partneri on
     * all four. Each level is set to index 0, its "all" entry, and its id is read before the next
     * fill. For example, izabranPravac becomes 0, so napuniReferente lists every referent of the
     * new subjekt.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {                                            
    if(selectujSubjekt==1&&evt.getStateChange()==ItemEvent.SELECTED){
                                                   Runnable run=new Runnable(){
                                                           public void run(){
                                                                          Cancellable clb=new Cancellable(){
                                                                              public boolean cancel() {
                                                                                  throw new UnsupportedOperationException("Not supported yet.");
                                                                           }
                                                                      };
                                                                      ProgressHandle p=ProgressHandleFactory.createHandle("Promena subjekta, \u041ečitavam podatke iz baze", clb);
                                                                      p.start();
                                                                      StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                                                                      PostaviTimer pst=new PostaviTimer();
                                                                                      pst.postaviTimer();
                                                                                      // While the queries run, tab 0 shows the timer
                                                                                      // message. At the end it shows tabela1, so a report
                                                                                      // that was displayed is not brought back.
                                                                                      jTabbedPane1.setComponentAt(0, null); 
                                                                                      jTabbedPane1.setComponentAt(0, pst.getPoruka()); 
                                                                        
                                                                      // The index is read when the worker runs, not when
                                                                      // the event fired.
                                                                      izabranSubjekt=idSubjekt.get(jComboBox1.getSelectedIndex());
                                                                      // Downstream flags go to 0 before any refill, so the
                                                                      // removeAllItems, addItem and setSelectedIndex calls
                                                                      // below do not trigger their own handlers.
                                                                      selectujPravac=0;
                                                                      selectujReferent=0;
                                                                      selectujVrstuDokumenta=0;
                                                                      selectujPartner=0;
                                                                      selectujObjekt=0;
                                                                      napuniObjekte(izabranSubjekt);
                                                                      jComboBox6.setSelectedIndex(0);
                                                                      izabranObjekt=idObjekti.get(jComboBox6.getSelectedIndex());
                                                                      napuniPravce(izabranSubjekt);
                                                                      jComboBoxPravac.setSelectedIndex(0);
                                                                      izabranPravac=idPravac.get(jComboBoxPravac.getSelectedIndex());
                                                                      napuniReferente(izabranSubjekt, izabranPravac);
                                                                      jComboBox5.setSelectedIndex(0);
                                                                      izabranReferent=idReferent.get(jComboBox5.getSelectedIndex());
                                                                      napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                                                                      jComboBox2.setSelectedIndex(0);
                                                                      izabranaVrstaDokumenta=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                                                      napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                                                                      jComboBox3.setSelectedIndex(0);
                                                                      // The flags are restored only after the last combo
                                                                      // has been reselected, so later user picks are
                                                                      // handled again.
                                                                      selectujPravac=1;
                                                                      selectujReferent=1;
                                                                      selectujVrstuDokumenta=1;
                                                                      selectujPartner=1;
                                                                      selectujObjekt=1;                                                                            
                                                                      pst.zaustaviTimer();
                                                                      jTabbedPane1.setComponentAt(0, null); 
                                                                      jTabbedPane1.setComponentAt(0, tabela1);
                                                                      p.finish();
                                                        }
                                                };
                                                 Thread t=new Thread(run);
                                                t.start();
    }                                               
    }                                           

    /**
     * Only the partner list depends on the document kind. It is refilled with the izabranSubjekt,
     * izabranPravac and izabranReferent values left by earlier cascade steps, together with the
     * new kind id.
     */
    private void jComboBox2StateChanged(ItemEvent evt) {                                        
       if(selectujVrstuDokumenta==1&&evt.getStateChange()==ItemEvent.SELECTED){
                                                   Runnable run=new Runnable(){
                                                           public void run(){
                                                                          Cancellable clb=new Cancellable(){
                                                                              public boolean cancel() {
                                                                                  throw new UnsupportedOperationException("Not supported yet.");
                                                                           }
                                                                      };
                                                                      ProgressHandle p=ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041ečitavam podatke iz baze", clb);
                                                                      p.start();
                                                                      StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                                                                      PostaviTimer pst=new PostaviTimer();
                                                                                      pst.postaviTimer();
                                                                                      jTabbedPane1.setComponentAt(0, null); 
                                                                                      jTabbedPane1.setComponentAt(0, pst.getPoruka());
                                                                        selectujPartner=0;
                                                                        selectujObjekt=0;
                                                                        // The kind id must be read before napuniPartnere,
                                                                        // which takes it as its fourth filter.
                                                                        izabranaVrstaDokumenta=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                                                        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                                                                        jComboBox3.setSelectedIndex(0);
                                                                        selectujPartner=1;
                                                                        selectujObjekt=1;
                                                                        pst.zaustaviTimer();
                                                                                      jTabbedPane1.setComponentAt(0, null); 
                                                                                      jTabbedPane1.setComponentAt(0, tabela1);
                                                                                      p.finish();
                                                } };   
    Thread t=new Thread(run);
    t.start();
    } 
    
    
    }                                       

    /**
     * No list depends on the partner, so this handler only shows the timer message briefly and
     * restores tabela1. The partner id is read later, when a report or filtered export starts.
     */
    private void jComboBox3stateChanges(ItemEvent evt) {                                        
       if(selectujPartner==1&&evt.getStateChange()==ItemEvent.SELECTED){
                                                   Runnable run=new Runnable(){
                                                           public void run(){
                                                                          Cancellable clb=new Cancellable(){
                                                                              public boolean cancel() {
                                                                                  throw new UnsupportedOperationException("Not supported yet.");
                                                                           }
                                                                      };
                                                                      ProgressHandle p=ProgressHandleFactory.createHandle("Promena partnera, \u041ečitavam podatke iz baze", clb);
                                                                      p.start();
                                                                      StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                                                                      PostaviTimer pst=new PostaviTimer();
                                                                                      pst.postaviTimer();
                                                                                      jTabbedPane1.setComponentAt(0, null); 
                                                                                      jTabbedPane1.setComponentAt(0, pst.getPoruka());
                                                                        // selectujObjekt is dropped and raised again with
                                                                        // nothing between, leaving it at 1.
                                                                        selectujObjekt=0;
                                                                        selectujObjekt=1;
                                                            
                                                                    pst.zaustaviTimer();
                                                                    jTabbedPane1.setComponentAt(0, null); 
                                                                    jTabbedPane1.setComponentAt(0, tabela1);
                                                                      p.finish();
                                                                      }
                                                                      };
    Thread t=new Thread(run);
    t.start();
    } 
    
       }                                       

    /**
     * A new referent refills the document kinds and then the partneri. Pravac and subjekt stay as
     * they are, and both lower combos fall back to their "all" entry at index 0.
     */
    private void jComboBox5StateChanges(ItemEvent evt) {                                        
      if(selectujReferent==1&&evt.getStateChange()==ItemEvent.SELECTED){
                                                   Runnable run=new Runnable(){
                                                           public void run(){
                                                                          Cancellable clb=new Cancellable(){
                                                                              public boolean cancel() {
                                                                                  throw new UnsupportedOperationException("Not supported yet.");
                                                                           }
                                                                      };
                                                                      ProgressHandle p=ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041ečitavam podatke iz baze", clb);
                                                                      p.start();
                                                                      StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                                                                      PostaviTimer pst=new PostaviTimer();
                                                                                      pst.postaviTimer();
                                                                                      jTabbedPane1.setComponentAt(0, null); 
                                                                                      jTabbedPane1.setComponentAt(0, pst.getPoruka());
                                                            
                                                                                    selectujVrstuDokumenta=0;
                                                                                     selectujPartner=0;
                                                                                     selectujObjekt=0;
                                                                                     // The referent id is read first because both fill
                                                                                     // calls below take it as a filter.
                                                                                     izabranReferent=idReferent.get(jComboBox5.getSelectedIndex());
                                                                                     napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                                                                                     jComboBox2.setSelectedIndex(0);
                                                                                    izabranaVrstaDokumenta=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                                                                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                                                                                    jComboBox3.setSelectedIndex(0);
                                                                                     selectujVrstuDokumenta=1;
                                                                                     selectujPartner=1;
                                                                                      selectujObjekt=1;
                                                pst.zaustaviTimer();
                                                jTabbedPane1.setComponentAt(0, null); 
                                                jTabbedPane1.setComponentAt(0, tabela1);
                                                                                    p.finish();
                                                }  };    
    Thread t=new Thread(run);
    t.start();
     }          
          } 
                                       

    /**
     * Choosing an objekt refills nothing. The objekt id is read only when a report or export
     * starts.
     */
    private void jComboBox6StateChanges(ItemEvent evt) {           
    
    
    }                                       

    /**
     * A new pravac refills referenti, document kinds and partneri in that order. Each level is
     * reset to index 0 and its id is read before the next level, so the lower lists are filtered
     * by the new pravac and by "all" for the levels in between.
     */
    private void jComboBoxPravacStateChanges(ItemEvent evt) {                                             
      if(selectujPravac==1&&evt.getStateChange()==ItemEvent.SELECTED){
                                                   Runnable run=new Runnable(){
                                                           public void run(){
                                                                          Cancellable clb=new Cancellable(){
                                                                              public boolean cancel() {
                                                                                  throw new UnsupportedOperationException("Not supported yet.");
                                                                           }
                                                                      };
                                                                      ProgressHandle p=ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041ečitavam podatke iz baze", clb);
                                                                      p.start();
                                                                      StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                                                                      PostaviTimer pst=new PostaviTimer();
                                                                                      pst.postaviTimer();
                                                                                      jTabbedPane1.setComponentAt(0, null); 
                                                                                      jTabbedPane1.setComponentAt(0, pst.getPoruka());
                                                                                    // The pravac id is read before its downstream flags
                                                                                    // are dropped; napuniReferente needs it.
                                                                                    izabranPravac=idPravac.get(jComboBoxPravac.getSelectedIndex());
                                                                                    selectujReferent=0;
                                                                                    selectujVrstuDokumenta=0;
                                                                                     selectujPartner=0;
                                                                                     selectujObjekt=0;
                                                                                     napuniReferente(izabranSubjekt, izabranPravac);
                                                                                     jComboBox5.setSelectedIndex(0);
                                                                                     izabranReferent=idReferent.get(jComboBox5.getSelectedIndex());
                                                                                     napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                                                                                     jComboBox2.setSelectedIndex(0);
                                                                                    izabranaVrstaDokumenta=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                                                                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                                                                                    jComboBox3.setSelectedIndex(0);
                                                                                     selectujReferent=1;
                                                                                     selectujVrstuDokumenta=1;
                                                                                     selectujPartner=1;
                                                                                      selectujObjekt=1;
                                                                    pst.zaustaviTimer();
                                                                    jTabbedPane1.setComponentAt(0, null); 
                                                                    jTabbedPane1.setComponentAt(0, tabela1);
                                                                                    p.finish();
                                                }  }; 
    Thread t=new Thread(run);
    t.start();
     } 
    
          } 

    /**
     * Same threading and error handling as button 1, but it runs napuniTabelu2, the
     * invoice-and-payment variant.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
     Runnable run=new Runnable(){
                    public void run(){
                                   Cancellable clb=new Cancellable(){
                                       public boolean cancel() {
                                           throw new UnsupportedOperationException("Not supported yet.");
                                    }
                               };
                               ProgressHandle p=ProgressHandleFactory.createHandle("Rekapitulacija računa, \u041ečitavam podatke iz baze", clb);
                               p.start();
                               StatusDisplayer.getDefault().setStatusText("Rekapitulacija računa...");
                                try {
                                napuniTabelu2();
                                } catch (SQLException ex) {
                                    Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                p.finish();
                }
};
    Thread t=new Thread(run);
    t.start();

    }                                        

    /**
     * These action events are wired in initComponents but do nothing. The filter logic lives in
     * the item listeners.
     */
    private void jFormattedTextField2ActionPerformed(ActionEvent evt) {                                           
    
    }                                          

    private void jComboBoxPravacActionPerformed(ActionEvent evt) {                                                
    
    }                                               

    private void vrstaKontroleActionPerformed(ActionEvent evt) {                                              
    
    }                                             

    private void jComboBox3ActionPerformed(ActionEvent evt) {                                           
    
    }                                          

    private void jComboBox1ActionPerformed(ActionEvent evt) {                                           
    
    }                                          

    /**
     * Button 3 exports for the whole subjekt and period. snimiCsvFile(0) asks for the file name
     * and then runs the unfiltered export on this worker thread.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {                                         
     Runnable run=new Runnable(){
                    public void run(){
                                   Cancellable clb=new Cancellable(){
                                       public boolean cancel() {
                                           throw new UnsupportedOperationException("Not supported yet.");
                                    }
                               };
                               ProgressHandle p=ProgressHandleFactory.createSystemHandle("Rekapitulacija računa, \u041ečitavam podatke iz baze", clb);
                               p.start();
                               StatusDisplayer.getDefault().setStatusText("Rekapitulacija računa...");
                               snimiCsvFile(0);
                                p.finish();
}
};
     Thread t=new Thread(run);
    t.start();
    }                                        

    /**
     * Button 4 exports with every filter applied through snimiCsvFile(1).
     */
    private void jButton4ActionPerformed(ActionEvent evt) {                                         
     Runnable run=new Runnable(){
                    public void run(){
                                   Cancellable clb=new Cancellable(){
                                       public boolean cancel() {
                                           throw new UnsupportedOperationException("Not supported yet.");
                                    }
                               };
                               ProgressHandle p=ProgressHandleFactory.createSystemHandle("Rekapitulacija računa, \u041ečitavam podatke iz baze", clb);
                               p.start();
                               StatusDisplayer.getDefault().setStatusText("Rekapitulacija računa...");
                               snimiCsvFile(1);
                                p.finish();
}
};
     Thread t=new Thread(run);
    t.start();
    }                                        

   /**
    * The timer message is put in tab 0 and selected first, then the filters are read and the table
    * is built. Finally the table replaces the message and the timer is stopped.
    */
   public void napuniTabelu() throws SQLException {
        PostaviTimer pst=new PostaviTimer();
                    pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija računa ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());                                                                                    
        jTabbedPane1.setSelectedIndex(0);
        // Each id comes from the parallel list at the combo's selected index, so an "all" entry at
        // index 0 yields id 0.
        subjektId=idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId=idObjekti.get(jComboBox6.getSelectedIndex());
        pravacId=idPravac.get(jComboBoxPravac.getSelectedIndex());
        referentId=idReferent.get(jComboBox5.getSelectedIndex());
        vrstaDokumentaId=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        partnerId=idPartner.get(jComboBox3.getSelectedIndex());
        // The text is taken exactly as shown in the field. A date not typed in full still carries
        // the '_' placeholders into the SQL argument.
        pocetniDatum=jFormattedTextField1.getText();
        krajnjiDatum=jFormattedTextField2.getText();
        // The status index is 0, 1 or 2, following the order of the NEKNJIZENO, KNJIZENO and OBA
        // items.
        int vrstaKont=vrstaKontrole.getSelectedIndex();
        String odabran="Odabrano...\n"
            +jComboBox1.getSelectedItem()+"\n"
            +jComboBox6.getSelectedItem()+"\n"
            +jComboBoxPravac.getSelectedItem()+"\n"
            +jComboBox5.getSelectedItem()+"\n"
            +jComboBox3.getSelectedItem()+"\n";
        // The argument order of rekapitulacija_racuna is: subjekt as a bare number, then objekt,
        // referent, pravac, document kind, partner, start date, end date and status as quoted
        // text. Referent comes before pravac here, unlike the order of the fill methods. Rows are
        // ordered by date descending, then by the document number left-padded to 20 with spaces.
        // Padded, "9" sorts before "10", because its space precedes the '1' in the same position.
        String query=" SELECT o_dokumenta_id as \"Id\","
                    + " o_vrstadok_id         as \"VD\","
                    + " o_sifrap              as \"IdPt\","
                    + " o_nazivp              as \"Naziv\","
                    + " o_mestop              as \"Mesto\","
                    + " o_brojdok             as \"Broj\","
                    + " o_datum               as \"Datum\","
                    + " o_valuta              as \"Val\","
                    + " o_vrednost            as \"Bruto\","
                    + " o_faktrabat           as \"Rabat\","
                    + " o_faktcassa           as \"Kas\","
                    + " o_osnovica            as \"Neto\","
                    + " o_obracporez          as \"PDV\","
                    + " o_vredstavke          as \"Vrednost\""
                    + " FROM rekapitulacija_racuna("
                    +subjektId+","+"'"
                    +objektId+"','"
                    +referentId+"','"
                    +pravacId+"','"
                    +vrstaDokumentaId+"','"
                    +partnerId+"','"
                    +pocetniDatum+"','"
                    +krajnjiDatum+"','"+vrstaKont+"') "
                    + "ORDER BY o_datum DESC,lpad(o_brojdok,20)";
        // One flag per selected column, 14 in all. Indexes 4 (Mesto) and 8 to 13 (Bruto through
        // Vrednost) are set. Adding or removing a column in the query means resizing this array
        // and shifting the indexes.
        Boolean[] zbir=new Boolean[14];
        for(int i=0;i<zbir.length;i++) {zbir[i]=false;}
        zbir[4]=true;
        zbir[8]=true;
        zbir[9]=true;
        zbir[10]=true;
        zbir[11]=true;
        zbir[12]=true;
        zbir[13]=true;
        // One string per column, each left empty here. prikaziKartica shows the filled form, a
        // comma-separated pair of column indexes.
        String[] razlika=new String[14];
        for(int i=0;i<razlika.length;i++) {razlika[i]="";}
        
        // The header uses the combo labels via toString, not the ids. It is stored in the field
        // because prikaziKartica reuses it.
        zaglavlje="Rekapitulacija Dokumenata:"+jComboBox1.getSelectedItem().toString()
                +"\nObjekt: "+jComboBox6.getSelectedItem().toString()
                +"  Pravac: "+jComboBoxPravac.getSelectedItem().toString()
                   +"  Status: "+vrstaKontrole.getSelectedItem().toString()
                   +"  Referent: "+jComboBox5.getSelectedItem().toString() 
                   +"\nDokument: "+jComboBox2.getSelectedItem().toString()+"  Partner: "+jComboBox3.getSelectedItem().toString()
                   +"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
        // Column index 2 is IdPt, the partner code. It is passed with the single detail class name
        // at the matching position in klasaDetalj.
        int[] pozicijaPkey={2};
        String[] klasaDetalj={"api.PartnerDetalj"};
        // The xsl and jrxml paths are relative resource paths handed to IzvestajiTabela.
        // napuniTabelu2 uses the same xsl file with its own jrxml.
        String xslFile="xsl/RekapitulacijaRacuna.xls";
        String jasperFile="report/templates/roba/RekapitulacijaRacunaJTable.jrxml";
        iztTabela=new IzvestajiTabela(query, zaglavlje, RekapitulacijaRacuna.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
}

   /**
    * Works the same way as napuniTabelu, but calls rekapitulacija_racunau_java. It selects ten
    * columns, ending in invoice amount and payment, and orders only by date ascending.
    */
   public void napuniTabelu2() throws SQLException {
        PostaviTimer pst=new PostaviTimer();
                    pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija računa ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());                                                                                    
        jTabbedPane1.setSelectedIndex(0);
        subjektId=idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId=idObjekti.get(jComboBox6.getSelectedIndex());
        pravacId=idPravac.get(jComboBoxPravac.getSelectedIndex());
        referentId=idReferent.get(jComboBox5.getSelectedIndex());
        vrstaDokumentaId=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        partnerId=idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum=jFormattedTextField1.getText();
        krajnjiDatum=jFormattedTextField2.getText();
        int vrstaKont=vrstaKontrole.getSelectedIndex();
        String odabran="Odabrano...\n"
            +jComboBox1.getSelectedItem()+"\n"
            +jComboBox6.getSelectedItem()+"\n"                    
            +jComboBoxPravac.getSelectedItem()+"\n"
            +jComboBox5.getSelectedItem()+"\n"
            +jComboBox3.getSelectedItem()+"\n";
        // The argument order is the same as in napuniTabelu: subjekt unquoted, then objekt,
        // referent, pravac, document kind, partner, the two dates and the status index, each
        // quoted.
        String query=" SELECT o_dokumenta_id  as \"Id\","
                    + " o_vrstadok_id          as \"VD\","
                    + " o_sifrap               as \"Part\","
                    + " o_nazivp               as \"Naziv\","
                    + " o_mestop               as \"Mesto\","
                    + " o_brojdok              as \"Broj\","
                    + " o_datum                as \"Datum\","
                    + " o_valuta               as \"Val\","
                    + " o_vrednostr            as \"Iznos\","
                    + " o_vrednostu            as \"Uplata\""      
                    + " FROM rekapitulacija_racunau_java("
                    +subjektId+","+"'"
                    +objektId+"','"
                    +referentId+"','"
                    +pravacId+"','"
                    +vrstaDokumentaId+"','"                            
                    +partnerId+"','"
                    +pocetniDatum+"','"
                    +krajnjiDatum+"','"+vrstaKont+"') "
                    + "ORDER BY o_datum";
        // Ten flags for the ten columns. Only indexes 8 and 9, Iznos and Uplata, are set.
        Boolean[] zbir=new Boolean[10];
        for(int i=0;i<zbir.length;i++) {zbir[i]=false;}
        zbir[8]=true;
        zbir[9]=true;
        String[] razlika=new String[10];
        for(int i=0;i<razlika.length;i++) {razlika[i]="";}
        
        zaglavlje="Rekapitulacija Dokumenata:"+jComboBox1.getSelectedItem().toString()
                +"\nObjekt: "+jComboBox6.getSelectedItem().toString()
                +"  Pravac: "+jComboBoxPravac.getSelectedItem().toString()
                   +"  Status: "+vrstaKontrole.getSelectedItem().toString()
                   +"  Referent: "+jComboBox5.getSelectedItem().toString() 
                   +"\nDokument: "+jComboBox2.getSelectedItem().toString()+"  Partner: "+jComboBox3.getSelectedItem().toString()
                   +"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
        int[] pozicijaPkey={2};
        String[] klasaDetalj={"api.PartnerDetalj"};
        String xslFile="xsl/RekapitulacijaRacuna.xls";
        String jasperFile="report/templates/roba/RekapitulacijaRacunaUplateJTable.jrxml";
        iztTabela=new IzvestajiTabela(query, zaglavlje, RekapitulacijaRacuna.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
}

   /**
    * Asks for a target file, normalises its extension to .csv where needed, then runs the export
    * that izbor selects. Cancelling the dialog or getting no selected file exports nothing.
    */
   private void snimiCsvFile(int izbor) {
  SnimiFajlCsv sfcsv=new SnimiFajlCsv(null, true);
sfcsv.getIzbor().setApproveButtonText("Sačuvaj");
File file = null;
   int response = sfcsv.getIzbor().showSaveDialog(null); //select file to save
    if (response == JFileChooser.APPROVE_OPTION && sfcsv.getIzbor().getSelectedFile() != null) {
      String imeFajla=sfcsv.getIzbor().getSelectedFile().getPath();
            // With "rek.csv.bak", ".csv" is found at index 3, so the name is cut to "rek.csv".
            // With "rek", there is no dot at all, so ".csv" is appended. With "rek.txt", there is
            // a dot but no ".csv", so the name stays unchanged. The dot search covers the whole
            // path, so a dot in a folder name also stops ".csv" from being added.
            int tackaCsv=imeFajla.indexOf(".csv");
            int tacka=imeFajla.indexOf(".");
            if(tackaCsv>0){
            imeFajla=imeFajla.substring(0, tackaCsv).concat(".csv");
            }
            else if(tacka==-1){
                   imeFajla=imeFajla.concat(".csv");
            }
           file = new File(imeFajla);
           // 0 exports by subjekt and period only; any other value applies every filter.
           if(izbor==0){
            exportDataCsv(file.getPath());
           }
           else{
           exportDataCsvFilter(file.getPath());
           }
    }
    }               
           
    /**
     * Exports every invoice line for the selected subjekt in the period, ignoring the other
     * filters. Tab 0 shows the timer during the work and, on success, a red label with the file
     * path.
     */
    private void exportDataCsv(String file) {
         StatusDisplayer.getDefault().setStatusText("Rekapitulacija racuna - tabela");
            PostaviTimer pst=new PostaviTimer();
                        pst.postaviTimer();
            jTabbedPane1.setComponentAt(0, pst.getPoruka());                                                                                    
            jTabbedPane1.setSelectedIndex(0);
            // Only the subjekt id and the two dates are refreshed here. The other filter fields
            // keep their values from earlier runs.
            subjektId=idSubjekt.get(jComboBox1.getSelectedIndex());
            pocetniDatum=jFormattedTextField1.getText();
            krajnjiDatum=jFormattedTextField2.getText();
            String upit="SELECT o_partneri_sifra  as \"SifraPartnera\"," +
                        " o_kratak_naziv    as \"NazivPartnera\"," +
                        " o_mesto           as \"Mesto\"," +
                        " o_pib             as \"Pib\"," +
                        " o_broj_racuna     as \"BrojRacuna\"," +
                        " o_datum_racuna    as \"DatumRacuna\"," +
                        " o_opisracuna      as \"OpisRacuna\"," +
                        " o_nacin_isporuke  as \"NacinIsporuke\"," +
                        " o_datum_isporuke  as \"DatumIsporuke\"," +
                        " o_naziv_pravca    as \"Pravac\"," +
                        " o_sifra_artikla   as \"SifraArtikla\"," +
                        " o_naziv_artikla   as \"NazivArtikla\"," +
                        " o_jed_mere        as \"Jmer\"," +
                        " o_kolicina        as \"Kolicina\"," +
                        " o_cena            as \"Cena\"," +
                        " o_deviznacena     as \"Deviznacena\"," +
                        " o_vrednost        as \"Vrednost\"," +
                        " o_rabat           as \"Rabat\"," +
                        " o_kasa            as \"Kasa\"," +
                        " o_neto            as \"neto_vrednost\"," +
                        " o_cena_neto       as \"NetoCena\"," +
                        " o_valuta\t    as \"Valuta\"," +
                        " o_procrabat1      as \"PrviProcRabat\"," +
                        " o_vredrabat1      as \"PrvaVredRabat\"," +
                        " o_procrabat2      as \"DrugiProcRabat\"," +
                        " o_vredrabat2      as \"gruga_vred_rabat\"," +
                        " o_procrabat3      as \"treci_proc_rabat\"," +
                        " o_vredrabat3      as \"treca_vred_rabat\"," +
                        " o_prockasa1       as \"proc_kasa\"," +
                        " o_vredkasa1       as \"vred_kasa\"" +
                        " FROM export_racuna_maxima("
                    +subjektId+","+"'"
                    +pocetniDatum+"','"
                    +krajnjiDatum+"')";
            // The full query text is printed to standard output before it runs.
            System.out.println(upit);
                try {
                    // The wait dialog stays up while both the query and the file write run.
                    WaitDialog.setPoruka("Kreiram csv ");
		    WaitDialog.showDialog();
		    ResultSet rest = Konekcija.uzmiKonekciju().createStatement()
			    .executeQuery(upit);
                // Values are separated by tabs, with opencsv's default quote character, escape
                // character and line end. includeHeaders set to true makes writeAll write a header
                // row before the data rows.
                CSVWriter writer = new CSVWriter(new FileWriter(file), '\t', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.DEFAULT_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END);
                Boolean includeHeaders = true;
                writer.writeAll(rest, includeHeaders);
              writer.close();
	        WaitDialog.hideDialog();
        } catch (SQLException e) {
            WaitDialog.hideDialog();
            Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, e);
            pst.zaustaviTimer();
            jTabbedPane1.setComponentAt(0, tabela1);
            return;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        pst.zaustaviTimer();
        // The completion label is HTML, combining the timer label's text, the file path and a done
        // message, in red bold 14-point Tahoma.
        String prikazZavrsi="<html>"+pst.getLabela().getText()+"<br><br>Formiran...<br><br>"+file+"<br><br>"+"Završeno !!!</html>";
        JLabel lbl=new JLabel(prikazZavrsi);
        lbl.setForeground(Color.red);
        lbl.setFont(new Font("Tahoma", Font.BOLD, 14));
	jTabbedPane1.setComponentAt(0, lbl);
}
    
  /**
   * Like exportDataCsv, but it calls the filtered function with the same argument order as
   * napuniTabelu. Rows are ordered by partner code, then invoice date. try-with-resources closes
   * the writer even if writeAll throws.
   */
  private void exportDataCsvFilter(String file) {
         StatusDisplayer.getDefault().setStatusText("Rekapitulacija racuna - tabela");
         PostaviTimer pst=new PostaviTimer();
                        pst.postaviTimer();
            jTabbedPane1.setComponentAt(0, pst.getPoruka());                                                                                    
            jTabbedPane1.setSelectedIndex(0);
             // Every filter is read again from the combos at the moment the export runs.
             subjektId=idSubjekt.get(jComboBox1.getSelectedIndex());
             objektId=idObjekti.get(jComboBox6.getSelectedIndex());
            pravacId=idPravac.get(jComboBoxPravac.getSelectedIndex());
            referentId=idReferent.get(jComboBox5.getSelectedIndex());
            vrstaDokumentaId=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            partnerId=idPartner.get(jComboBox3.getSelectedIndex());
            pocetniDatum=jFormattedTextField1.getText();
            krajnjiDatum=jFormattedTextField2.getText();
            int vrstaKont=vrstaKontrole.getSelectedIndex();
            String upit="SELECT o_partneri_sifra  as \"SifraPartnera\"," +
                        " o_kratak_naziv    as \"NazivPartnera\"," +
                        " o_mesto           as \"Mesto\"," +
                        " o_pib             as \"Pib\"," +
                        " o_broj_racuna     as \"BrojRacuna\"," +
                        " o_datum_racuna    as \"DatumRacuna\"," +
                        " o_opisracuna      as \"OpisRacuna\"," +
                        " o_nacin_isporuke  as \"NacinIsporuke\"," +
                        " o_datum_isporuke  as \"DatumIsporuke\"," +
                        " o_naziv_pravca    as \"Pravac\"," +
                        " o_sifra_artikla   as \"SifraArtikla\"," +
			" o_naziv_artikla   as \"NazivArtikla\"," +
                        " o_jed_mere        as \"Jmer\"," +
			" o_kolicina        as \"Kolicina\"," +
                        " o_cena            as \"Cena\"," +
			" o_deviznacena     as \"Deviznacena\"," +
                        " o_vrednost        as \"Vrednost\"," +
                        " o_rabat           as \"Rabat\"," +
                        " o_kasa            as \"Kasa\"," +
                        " o_neto            as \"neto_vrednost\"," +
                        " o_cena_neto       as \"NetoCena\"," +
                        " o_valuta\t    as \"Valuta\"," +
		        " o_procrabat1      as \"PrviProcRabat\"," +
			" o_vredrabat1      as \"PrvaVredRabat\"," +
			" o_procrabat2      as \"DrugiProcRabat\"," +
		        " o_vredrabat2      as \"gruga_vred_rabat\"," +
		        " o_procrabat3      as \"treci_proc_rabat\"," +
			" o_vredrabat3      as \"treca_vred_rabat\"," +
		        " o_prockasa1       as \"proc_kasa\"," +
			" o_vredkasa1       as \"vred_kasa\"" +
                        " FROM export_racuna_maxima_filter("
                    +subjektId+","+"'"
                    +objektId+"','"
                    +referentId+"','"
                    +pravacId+"','"
                    +vrstaDokumentaId+"','"
                    +partnerId+"','"
                    +pocetniDatum+"','"
                    +krajnjiDatum+"','"+vrstaKont+"') ORDER BY o_partneri_sifra, o_datum_racuna";
            System.out.println(upit);
                try {
                    WaitDialog.setPoruka("Kreiram csv ");
		    WaitDialog.showDialog();
		    ResultSet rest = Konekcija.uzmiKonekciju().createStatement()
			    .executeQuery(upit); 
                 // The writer is closed when the block exits, before the wait dialog is hidden.
                 try (CSVWriter writer = new CSVWriter(new FileWriter(file), '\t', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.DEFAULT_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END)) {
                     Boolean includeHeaders = true;
                     writer.writeAll(rest, includeHeaders);
                 }
                  WaitDialog.hideDialog();
        } catch (SQLException e) {
            WaitDialog.hideDialog();
            Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, e);
            pst.zaustaviTimer();
            jTabbedPane1.setComponentAt(0, tabela1);
            return;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        pst.zaustaviTimer();
        String prikazZavrsi="<html>"+pst.getLabela().getText()+"<br><br>Formiran...<br><br>"+file+"<br><br>"+"Završeno !!!</html>";
        JLabel lbl=new JLabel(prikazZavrsi);
        lbl.setForeground(Color.red);
        lbl.setFont(new Font("Tahoma", Font.BOLD, 14));
	jTabbedPane1.setComponentAt(0, lbl);
}
    
/**
 * Lists only subjekti that have at least one document with a matching dokumenta_pdvi row, sorted
 * by short name. It then runs the full cascade down to partneri. It is synchronized on this panel,
 * as are the other fill methods; calls from this method into them re-enter the same lock.
 */
public synchronized void napuniSubjekte(){
        PostaviTimer pst=new PostaviTimer();
                    pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null); 
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // selectujSubjekt stays 0 while the combo is refilled. addItem on an empty combo selects
        // the first item, and that event must be ignored.
        selectujSubjekt=0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit="SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN " 
        +" (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) ORDER BY naziv";
        try {
		ResultSet rest = Konekcija.uzmiKonekciju().createStatement()
			.executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN " 
        +" (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) ORDER BY naziv");
                // Unlike the other lists, this one has no "all" entry, so index 0 is a real
                // subjekt.
                while (rest.next()) {
                        idSubjekt.add(rest.getInt("subjekti_id"));
			jComboBox1.addItem(rest.getString("naziv"));
                            }
                // Selecting index 0 assumes the query returned at least one subjekt.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt=idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt=1;
                // All lower flags go to 0 during the initial cascade, which follows the same steps
                // as the subjekt handler.
                selectujPravac=0;
                selectujReferent=0;
                selectujVrstuDokumenta=0;
                selectujPartner=0;
                selectujObjekt=0;
                napuniObjekte(izabranSubjekt);
                jComboBox6.setSelectedIndex(0);
                izabranObjekt=idObjekti.get(jComboBox6.getSelectedIndex());
                napuniPravce(izabranSubjekt);
                jComboBoxPravac.setSelectedIndex(0);
                izabranPravac=idPravac.get(jComboBoxPravac.getSelectedIndex());
                napuniReferente(izabranSubjekt, izabranPravac);
                jComboBox5.setSelectedIndex(0);
                izabranReferent=idReferent.get(jComboBox5.getSelectedIndex());
                napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                jComboBox2.setSelectedIndex(0);
                izabranaVrstaDokumenta=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                jComboBox3.setSelectedIndex(0);
                // The flags are raised last, so from here on user changes trigger the handlers.
                selectujObjekt=1;  
                selectujPravac=1;
                selectujReferent=1;
                selectujVrstuDokumenta=1;
                selectujPartner=1;
    } catch (SQLException ex) {
            Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
               }
        // Reached after both success and a logged SQL error, so tab 0 returns to tabela1 in either
        // case.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null); 
                jTabbedPane1.setComponentAt(0, tabela1);
}

/**
 * Entry 0 is "Svi Objekti" with id 0. The subquery keeps only objekti used by this subjekt's
 * documents that have a dokumenta_pdvi row, sorted by code. Labels read "code [name]": code 12 and
 * name X give "12 [X]", because concat runs before the int is joined to the string.
 */
public synchronized void napuniObjekte(int idSubjekta) {
        selectujObjekt=0;
        jComboBox6.removeAllItems();
        idObjekti.clear();
        idObjekti.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit ="SELECT objekti.objekti_id, objekti.objekti_sifra as sifra, objekti.naziv as naziv FROM objekti WHERE objekti.objekti_id IN "+
        " (SELECT  DISTINCT dokumenta.objekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = "+idSubjekta+" ) ORDER BY sifra";
        try {
             ResultSet rest = Konekcija.uzmiKonekciju().createStatement().
			    executeQuery(upit);
              int imaslog=0;
                while (rest.next()) {
                        idObjekti.add(rest.getInt("objekti_id"));
			jComboBox6.addItem(rest.getInt("sifra")+" [".concat(rest.getString("naziv").concat("]")));
                        imaslog=1;
                            }
                            // With no rows, a second entry with id 0 and the " [Nema Objekta]"
                            // label is added. The list then holds two zero ids, and both items
                            // select "all".
                            if(imaslog==0) {
                                   idObjekti.add(0);
                                   jComboBox6.addItem(" [Nema Objekta]");
                                   }
        } catch (SQLException ex) {
            Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
               }
}

/**
 * Entry 0 is "Svi Pravci" with id 0. Only pravci referenced by dokumenta_pdvi rows of this subjekt
 * are listed, sorted by name. With none found, a second id 0 is added under a "none" label.
 */
public synchronized void napuniPravce(int subjektId) {
                idPravac.clear();
                jComboBoxPravac.removeAllItems();
                idPravac.add(0);
                jComboBoxPravac.addItem("Svi Pravci");
                String upit =
               "SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv FROM pravci_otpreme WHERE pravci_otpreme.pravci_otpreme_id IN "+
                " (SELECT  DISTINCT dokumenta_pdvi.pravci_otpreme_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+""
                 + " ) ORDER BY pravci_otpreme.naziv";
                    try {
                         ResultSet rest = Konekcija.uzmiKonekciju().createStatement().
                                executeQuery(upit);
                          int imaslog=0;
                            while (rest.next()) {
                                    idPravac.add(rest.getInt("pravci_otpreme_id"));
                                    jComboBoxPravac.addItem(rest.getString("naziv"));
                                    imaslog=1;
                                        }
                                        if(imaslog==0) {
                                               idPravac.add(0);
                                               jComboBoxPravac.addItem("Nema Pravaca Otpreme");
                                               }
                    } catch (SQLException ex) {
                        Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
                           }
}

/**
 * The pravac filter is written as "(p = 0 OR column = p)". With p 0, the first test is true for
 * every row, so all referenti of the subjekt are listed. With p 5, only rows with
 * pravci_otpreme_id 5 count. Labels read "ime [prezime]", and the list is sorted by surname, then
 * first name.
 */
public synchronized void napuniReferente(int subjektId,int pravacId) {
                    idReferent.clear();
                    jComboBox5.removeAllItems();
                    idReferent.add(0);
                    jComboBox5.addItem("Svi Referenti");
                            String upit ="SELECT referenti.referenti_id, referenti.ime, referenti.prezime FROM referenti WHERE referenti.referenti_id IN"+
                " (SELECT DISTINCT dokumenta_pdvi.referenti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ("+
                pravacId+" = 0 OR dokumenta_pdvi.pravci_otpreme_id = "+pravacId+
                ") AND dokumenta.subjekti_id = "+subjektId+" ) ORDER BY referenti.prezime, referenti.ime";
                        try {
                             ResultSet rest = Konekcija.uzmiKonekciju().createStatement().
                                    executeQuery(upit);
                              int imaslog=0;
                                while (rest.next()) {
                                        idReferent.add(rest.getInt("referenti_id"));
                                        jComboBox5.addItem(rest.getString("ime")+" [".concat(rest.getString("prezime").concat("]")));
                                        imaslog=1;
                                            }
                                            if(imaslog==0) {
                                                   idReferent.add(0);
                                                   jComboBox5.addItem("Nema Referenata");
                                                   }
                        } catch (SQLException ex) {
                            Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
                               }
}

/**
 * Pravac and referent are each optional filters in the same "(x = 0 OR column = x)" form, while
 * subjekt is always applied. The list is sorted by kind id. Labels read "id [name]". There is no
 * fallback entry, so with no rows the combo holds only "Sva Dokumenta".
 */
public synchronized void napuniVrstuDokumenta(int subjektId, int pravacId, int referentId) {
                idVrstaDokumenta.clear();
                jComboBox2.removeAllItems();
                idVrstaDokumenta.add(0);
                jComboBox2.addItem("Sva Dokumenta");
                String upit ="SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta WHERE vrstadokumenta.vrstadokumenta_id IN "+
                " (SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ("+
                pravacId+" = 0 OR dokumenta_pdvi.pravci_otpreme_id = "+pravacId+") AND ("+referentId+" = 0 OR dokumenta_pdvi.referenti_id = "+referentId+") AND dokumenta.subjekti_id = "+
                subjektId+" ) ORDER BY vrstadokumenta.vrstadokumenta_id";
                try {
                        ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                        while (rest.next()) {
                                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                                jComboBox2.addItem(rest.getInt("vrstadokumenta_id")+" [".concat(rest.getString("naziv").concat("]")));
                                   }
                       } catch (SQLException ex) {
                          Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
                     }
}

/**
 * Three optional filters (pravac, referent and document kind), each skipped when its id is 0, plus
 * the mandatory subjekt. Partneri are sorted by short name. With no rows, only "Svi Partneri" with
 * id 0 remains.
 */
public synchronized void napuniPartnere(int subjektId, int pravacId, int referentId, int vrstaDokumentaId) {
                idPartner.clear();
                jComboBox3.removeAllItems();
                idPartner.add(0);
                jComboBox3.addItem("Svi Partneri");
                String upit =" SELECT partneri.partneri_id, partneri.kratak_naziv FROM partneri WHERE partneri.partneri_id IN  (SELECT DISTINCT dokumenta_pdvi.partneri_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ("+
                pravacId+" = 0 OR dokumenta_pdvi.pravci_otpreme_id = "+pravacId+") AND ("+referentId+" = 0 OR dokumenta_pdvi.referenti_id = "+referentId+") AND ("+vrstaDokumentaId+" = 0 OR dokumenta.vrstadokumenta_id = "+
                vrstaDokumentaId+") AND dokumenta.subjekti_id = "+subjektId+" ) ORDER BY partneri.kratak_naziv";
        try {
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                        while (rest.next()) {
                                idPartner.add(rest.getInt("partneri_id"));
                                jComboBox3.addItem(rest.getString("kratak_naziv"));
                                   }
             } catch (SQLException ex) {
                  Logger.getLogger(RekapitulacijaRacuna.class.getName()).log(Level.SEVERE, null, ex);
         }
}

/**
 * Builds the kartica query from primKeyDetalj wrapped in parentheses, so 17 becomes "(17)" and is
 * sent as '(17)'. Objekt and dates come from the fields set by the last report or filtered export,
 * not from the current combos. The text is stored in upitKartica and returned.
 */
public String getUpitKartica() {
    String grupaArtikals ="("+ primKeyDetalj+")";
    upitKartica="SELECT o_transakcije_id as \"Id\","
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
                                            + "FROM kartica_artikal_java("
                                            +objektId+",'"
                                            +grupaArtikals+"','"
                                            +pocetniDatum+"','"
                                            +krajnjiDatum+"') ORDER BY o_datum";
        return upitKartica;
        }
/**
 * Shows the kartica in tab index 4, which must already exist. It uses the eight-argument
 * IzvestajiTabela constructor, without report files, and the header left by the last report.
 * Twelve flags, one per kartica column, are set at 2, 3, 4, 6, 7 and 10. razlika[7] = "3,4" ties
 * column 7, Stanje, to columns 3 and 4, Duguje and Potrazuje.
 */
public void prikaziKartica() {
        PostaviTimer pst=new PostaviTimer();
                    pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());  
        jTabbedPane1.setSelectedIndex(4);
        Boolean[] zbir=new Boolean[12];
        for(int i=0;i<zbir.length;i++) {zbir[i]=false;}
        zbir[2]=true;
        zbir[3]=true;
        zbir[4]=true;
        zbir[6]=true;
        zbir[7]=true;
        zbir[10]=true;
        String[] razlika=new String[12];
        for(int i=0;i<razlika.length;i++) {razlika[i]="";}
        razlika[7]="3,4";
        int[] pozicijaPkey={99};
        String[] klasaDetalj={""};
        iztTabelaKartica=new IzvestajiTabela(getUpitKartica(), zaglavlje, RekapitulacijaRacuna.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
        // The tab title carries primKeyDetalj in brackets, matching the key used in the query.
        jTabbedPane1.setTitleAt(4, "K-Kartica ["+primKeyDetalj+"]");
        jTabbedPane1.setComponentAt(4, iztTabelaKartica);
        pst.zaustaviTimer();
StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
}

    }
