/*
 * Swing panel that reports article sales by group: six cascading combos, two date fields and a
 * group tree set the filters, and buttons turn them into report tables or Jasper printouts built
 * from database functions. A background thread started at construction fills the combos from
 * subjekt down through pravac, referent, vrsta dokumenta and partner to objekt, and changing a
 * combo refills only the levels below it. Table builders read each id from a list kept parallel to
 * its combo and put the result in fixed tabs 0 to 2. Kartica and detalj views in tabs 3 and 4 need
 * setPrimKey first, and the kartica also reuses the object and dates of the last build.
 */
package org.alrorex.roba;

import java.awt.Color;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.GrupaNadgrupa;
import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PretragaNode;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.explorer.view.NodeTreeModel;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Every handler does its work on a new thread. The table builders and napuniSubjekte are
 * synchronized on this instance, and the combo refresh blocks lock the same monitor. So a table
 * build and a cascade refresh run one after the other and are never interleaved.
 */
public class ProdajaGrupeArtikal extends JPanel {
    /**
     * Holds the table from the most recent build. Each of the seven table builders replaces it, so
     * it refers to whichever table was built last, not to a fixed tab.
     */
    IzvestajiTabela iztTabela;
    /**
     * The kartica table shown in tab 3. It is kept apart from iztTabela, so building a kartica
     * leaves the reference to the last report table unchanged.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * The detail view last built by prikaziDetalj for tab 4.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text set by each table builder from the object label and the date texts. It is passed
     * unchanged to the kartica and detalj views, so those carry the header of the last table
     * built.
     */
    private String zaglavlje;
    /**
     * Gate flags for the combo item listeners: a handler acts only while its flag is 1. Code that
     * refills combos first sets the affected flags to 0, because removeAllItems, addItem and
     * setSelectedIndex fire item events. It sets them back to 1 once every dependent combo has a
     * selection. selectujSubjekt starts at 0, so combo 1 ignores events until napuniSubjekte has
     * filled it.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt= 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    /**
     * Ids currently chosen in the cascade, each read from its id list at the combo's selected
     * index. They are the arguments passed down to the napuni fills. Each one must be updated
     * before the fill that filters on it runs.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt= 0;
    private int izabranPartner = 0;
    private int izabranaVrstaDokumenta ;
    private int izabranPravac ;
    private int izabranReferent;
    private int izabranaVrsta;
    /**
     * SQL text last built by getUpitDetalj and getUpitKartica. Each getter rebuilds it on every
     * call, so these fields only hold the last result.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key set through setPrimKey. getUpitKartica wraps it in parentheses as the article list,
     * while getUpitDetalj passes it to detalj_dokumenta_transakcije_java. It must therefore hold
     * the kind of key the next prikazi call expects.
     */
    private int primKeyDetalj;
    /**
     * Snapshot of the filter ids taken by the latest table build. getUpitKartica reads objektId
     * from here rather than from combo 6. A kartica therefore uses the object of the last built
     * table, even if the combo has changed since then.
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
     * Raw text of the two date fields at the latest table build, in the dd.MM.yy mask form, and
     * getUpitKartica quotes it into its SQL. Before any build both are null, and string
     * concatenation would insert the text null.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each instance of this panel has its own six lists. Each list runs
     * parallel to one combo box: the id at index i belongs to the combo item at index i. Any
     * change to a combo's items must be matched by the same change to its list, or lookups by
     * getSelectedIndex() will return the wrong id.
     */
    private ArrayList<Integer> idSubjekt =new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt =new ArrayList<Integer>();
    private ArrayList<Integer> idVrstaDokumenta =new ArrayList<Integer>();
    private ArrayList<Integer> idPartner =new ArrayList<Integer>();
    private ArrayList<Integer> idPravac =new ArrayList<Integer>();
    private ArrayList<Integer> idReferent =new ArrayList<Integer>();
    /**
     * Two-digit day, month and year, matching the ##.##.## mask on both date fields, so a
     * formatted date fills the eight mask positions exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat ("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl= new JPanel();
    static int counter = 0;
    /**
     * Dates parsed from the fields for the Jasper parameters. If parsing fails, they keep the
     * values from the previous print, or null before the first one.
     */
    private java.util.Date prvidatum;
    private java.util.Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null,true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    private DefaultTreeModel model;
    private PretragaNode root;
    /**
     * Tree model and root built by napuniTree from the grupeartikala table. jTree1 displays this
     * model, and every group lookup matches its node text.
     */
    private DefaultTreeModel modelg;
    private GrupaNadgrupa groot;
    /**
     * Placeholder texts for the five tabs, one per tab in index order. Each is shown until a built
     * table replaces it.
     */
    String praznostr1 ="Ovde će biti prikazana\nprodaja artikala za sve grupe\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 ="Ovde će biti prikazana\nprodaja artikala za odabrane grupe\nizražena u zapremini\nklikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 ="Ovde će biti prikazana\nprodaja artikala za odabrane grupe\nizražena u težini\nklikom na dugme tabela 3\n- - - - - - - - -\n";
    String praznostr4 ="Ovde će biti prikazan \nkartica artikla\nduplim klikom na K \n- - - - - - - - -\n";
    String praznostr5 ="Ovde će biti prikazan \ndetalj kartice \nduplim klikom na D \n- - - - - - - - -\n";
    
    
    /**
     * Text areas that hold the placeholders. tabela1 is also put back into tab 0 after every combo
     * refresh and after napuniSubjekte. A table built in tab 0 therefore leaves the screen when a
     * filter changes, while tabs 1 to 4 keep their content.
     */
    JTextArea tabela1= new JTextArea(praznostr1);
    JTextArea tabela2= new JTextArea(praznostr2);
    JTextArea tabela3= new JTextArea(praznostr3);
    JTextArea tabela4= new JTextArea(praznostr4);
    JTextArea tabela5= new JTextArea(praznostr5);
    
    /**
     * All setup happens in jBinit. The combos are still empty when the constructor returns,
     * because napuniSubjekte runs on a background thread started there.
     */
    public ProdajaGrupeArtikal() {
        jBinit();
    }
  
    private void jBinit() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele","Inicijalizacija . . .", 0, 100);
        // Adds Enter to the forward focus traversal keys, so Enter moves focus to the next field
        // as Tab does. The set is copied into a new HashSet first, because the set returned by
        // getFocusTraversalKeys cannot be modified.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // initComponents must run first: napuniTree and the formatter setup below use jTree1 and
        // the date fields it creates.
        initComponents();
        napuniTree();
        // Default period comes from ParametriNadzor and is formatted with SDF, so the text fits
        // the mask installed below.
        java.util.Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        java.util.Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
        // Each field gets its own formatter with the same mask. The '_' placeholders and overwrite
        // mode let typed digits replace existing ones in place, while the dots stay fixed.
        mf1 = new MaskFormatter("##.##.##");
        mf1.setPlaceholderCharacter('_');
        mf1.setOverwriteMode(true);
        mf2 = new MaskFormatter("##.##.##");
        mf2.setPlaceholderCharacter('_');
        mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
        Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // setText puts the formatted string directly into the field, and selectAll selects all of
        // it. A KontrolaDatuma instance is installed as the input verifier, with a separate
        // instance for each field.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // The order of these calls fixes the tab indices used everywhere else: 0 Grupe (also used
        // by tables 4 to 7), 1 Zapremina, 2 Tezina, 3 Kartica, 4 Detalj. Inserting or reordering
        // tabs here would shift the target of every setComponentAt, setTitleAt and
        // setSelectedIndex call in the class.
        jTabbedPane1.addTab("1.Grupe", tabela1);
        jTabbedPane1.addTab("2.Zapremina", tabela2);
        jTabbedPane1.addTab("3.Težina", tabela3);
        jTabbedPane1.addTab("K-Kartica", tabela4);
        jTabbedPane1.addTab("D-Detalj", tabela5);
        // The subjects and the whole cascade below them load on a new thread under a NetBeans
        // progress handle, so construction does not wait for the database. p.finish runs after
        // napuniSubjekte returns, and napuniSubjekte logs its own SQLException.
        Runnable run = new Runnable() {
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
     * Builds the form: six combos, two date fields, nine buttons, the group tree in a scroll pane
     * and the tab pane, laid out with GroupLayout. Each control is wired to its handler method
     * below.
     */
    private void initComponents() {
// <editor-fold defaultstate="collapsed" desc="Generated Code">
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox2 = new JComboBox<>();
        jComboBox3 = new JComboBox<>();
        jComboBox4 = new JComboBox<>();
        jComboBox5 = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jButton9 = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Every combo listener delegates to a handler that acts only on SELECTED events and only
        // when its selectuj flag is 1. Deselection events and events fired during programmatic
        // refills are ignored.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // The start date field reacts to Enter and to focus loss by taking the date from
        // KontrolaDatuma.getDatum(). The end date field has neither listener.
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

        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // Buttons 1, 3 and 4 build tables 1 to 3 in tabs 0, 1 and 2. Buttons 7, 6, 8 and 9,
        // labelled 4 to 7, build their tables in tab 0. Buttons 2 and 5 print.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(NbBundle.getMessage(ProdajaGrupeArtikal.class, "ProdajaGrupeArtikal.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Prikaži tabelu<br>\nza sve grupe</html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText(NbBundle.getMessage(ProdajaGrupeArtikal.class, "ProdajaGrupeArtikal.jButton2.text")); // NOI18N
        jButton2.setToolTipText("<html>Štampani dokument<br>\nprodatih količina sa cenama</html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jComboBox2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        jComboBox3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });

        jComboBox4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox4StateChanges(evt);
            }
        });

        jComboBox5.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox5StateChanges(evt);
            }
        });

        // Only right-button clicks on the tree start a load; see JTree1mouseClicked.
        jTree1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                JTree1mouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText(NbBundle.getMessage(ProdajaGrupeArtikal.class, "ProdajaGrupeArtikal.jButton3.text")); // NOI18N
        jButton3.setToolTipText("<html>Prikaži tabelu<br>\nzapremine po artiklima<br>\nza odabranu grupu</html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText(NbBundle.getMessage(ProdajaGrupeArtikal.class, "ProdajaGrupeArtikal.jButton4.text")); // NOI18N
        jButton4.setToolTipText("<html>Prikaži tabelu<br>\ntežine po artiklima<br>\nza odabranu grupu</html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText(NbBundle.getMessage(ProdajaGrupeArtikal.class, "ProdajaGrupeArtikal.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Štampani dokument<br>\npregled prodaje sa  količinom<br>\ntežinom i zapreminom</html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5stampaLista(evt);
            }
        });

        // Shows the elapsed time while stampa or stampa1 compiles and fills a report.
        jLabelVremeKonta.setText(NbBundle.getMessage(ProdajaGrupeArtikal.class, "ProdajaGrupeArtikal.jLabelVremeKonta.text")); // NOI18N

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("5");
        jButton6.setToolTipText("<html>Prikaz Tabele za<br>\nodabranu grupe<br>\nartikal-objekt</html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton7.setText("4");
        jButton7.setToolTipText("<html>Prikaz Tabele za<br>\nodabranu grupu<br>\nartikal-objekt</html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("6");
        jButton8.setToolTipText("<html>Prikaz Tabele za<br>\nodabranu grupu<br>\nartikal-partner</html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton9.setText("7");
        jButton9.setToolTipText("<html>Prikaz Tabele za<br>\nodabranu grupu<br>\nartikal-partner analitika</html>");
        jButton9.setMargin(new Insets(0, 0, 0, 0));
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        // Combos form three columns of two: 1 over 2, 4 over 3, and 5 over 6. The print buttons
        // and the time label follow on the top row, and the table buttons follow on the second
        // row. Below them, the date fields sit above the tree on the left, and the tab pane takes
        // the remaining width and height.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jComboBox1, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox2, GroupLayout.Alignment.LEADING, 0, 168, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox3, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox4, GroupLayout.Alignment.TRAILING, 0, 157, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox5, GroupLayout.Alignment.TRAILING, 0, 169, Short.MAX_VALUE)
                            .addComponent(jComboBox6, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton7)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton8)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)))
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelVremeKonta)
                    .addComponent(jButton5)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton3, GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton4)
                        .addComponent(jButton7)
                        .addComponent(jButton6)
                        .addComponent(jButton9)
                        .addComponent(jButton8)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jFormattedTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE))
                    .addComponent(jTabbedPane1))
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }
// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Table 1 always covers all groups: idGrupa 0 is passed whatever is selected in the tree.
        // The build runs on a new thread under a NetBeans progress handle, as in every button
        // handler here.
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
        int idGrupa =0;
        napuniTabeluGrupa(idGrupa);
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
    }


    /**
     * Enter in the start field sets the field's value to the date KontrolaDatuma.getDatum()
     * returns, rather than keeping the typed text.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * On focus loss the text is rewritten from KontrolaDatuma.getDatum() through SDF, so the field
     * shows that date in the dd.MM.yy form the mask expects.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Print button 2 runs stampa on a new thread, so compiling and filling the report happen off
     * the event thread.
     */
    private void stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala..");
        stampa();
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
      }
    
    /**
     * A new subject refills the whole chain below it. Inside the lock every lower flag drops to 0,
     * so the programmatic setSelectedIndex calls on combos 4, 5, 2, 3 and 6 do not start their own
     * handlers. Each level reads its id from the list it has just filled before the next fill
     * runs, because the next query filters on that id. selectujSubjekt stays 1, since combo 1 is
     * not touched here.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange()==ItemEvent.SELECTED) {
        Runnable run = new Runnable() {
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
        // Tab 0 shows the getPoruka component while the refresh runs and gets tabela1 back at the
        // end. Any table previously in tab 0 is replaced by the placeholder, in every combo
        // handler.
        jTabbedPane1.setComponentAt(0, null); 
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Locks the same monitor as the synchronized table builders. A build therefore cannot read
        // ids by selected index while the lists are cleared and half refilled.
        synchronized (ProdajaGrupeArtikal.this) {
        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
        selectujPravac = 0;
        selectujReferent = 0;
        selectujVrstuDokumenta = 0;
        selectujPartner = 0;
        selectujObjekt = 0;
        selectujVrstu = 0;
        napuniPravce(izabranSubjekt);
        // Index 0 is the catch-all entry with id 0, which napuniPravce adds before querying. This
        // selection exists even when the query returns nothing or fails, and the same holds for
        // the other lower combos.
        jComboBox4.setSelectedIndex(0);
        izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
        napuniReferente(izabranSubjekt,izabranPravac);
        jComboBox5.setSelectedIndex(0);
        izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
        napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
        jComboBox2.setSelectedIndex(0);
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
        jComboBox3.setSelectedIndex(0);
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        // The flags return to 1 only after all five levels are filled and selected. From then on,
        // a user change to any combo is handled.
        selectujPravac = 1;
        selectujReferent= 1;
        selectujVrstuDokumenta =1 ;
        selectujPartner =1 ;
        selectujObjekt = 1;
        selectujVrstu = 1;
        }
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

    /**
     * Object is the last level, so a change only records the new object id and refills no other
     * combo. The tab 0 swap still runs, so a table in tab 0 gives way to tabela1 here too.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {
        if (selectujObjekt == 1 && evt.getStateChange()==ItemEvent.SELECTED) {
        Runnable run = new Runnable() {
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
        synchronized (ProdajaGrupeArtikal.this) {
        selectujVrstu = 0;
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujVrstu = 1;
        }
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
     * A new document type refills partners and then objects, the two levels that filter on it.
     * Subject, direction and referent stay as chosen. Only the partner, object and vrsta flags are
     * lowered, because only combos 3 and 6 are refilled.
     */
    private void jComboBox2StateChanged(ItemEvent evt) {
        if (selectujVrstuDokumenta == 1 && evt.getStateChange()==ItemEvent.SELECTED) {
        Runnable run = new Runnable() {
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
            synchronized (ProdajaGrupeArtikal.this) {
            selectujPartner = 0;
            selectujObjekt = 0;
            selectujVrstu = 0;
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujPartner = 1;
            selectujObjekt = 1;
            selectujVrstu = 1;
            }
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

    /**
     * A new partner refills only the objects, the one level below it. The object flag is lowered
     * before the refill, so the programmatic selection in combo 6 does not start its handler.
     */
    private void jComboBox3stateChanges(ItemEvent evt) {
        if (selectujPartner == 1 && evt.getStateChange()==ItemEvent.SELECTED) {
        Runnable run = new Runnable() {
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
        synchronized (ProdajaGrupeArtikal.this) {
        selectujObjekt = 0;
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        selectujObjekt = 0;
        selectujVrstu = 0;
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta,izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujVrstu = 1;
        selectujObjekt = 1;
        }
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

    /**
     * A new direction refills referents, document types, partners and objects in that order. Each
     * query is filtered on the ids chosen above it, and izabranSubjekt is reused unchanged because
     * the subject stays.
     */
    private void jComboBox4StateChanges(ItemEvent evt) {
        if (selectujPravac == 1 && evt.getStateChange()==ItemEvent.SELECTED) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promena pravca, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Promena pravca...");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null); 
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        synchronized (ProdajaGrupeArtikal.this) {
        izabranPravac= idPravac.get(jComboBox4.getSelectedIndex());
        selectujReferent = 0;
        selectujVrstuDokumenta = 0;
        selectujPartner = 0;
        selectujObjekt = 0;
        selectujVrstu = 0;
        napuniReferente(izabranSubjekt,izabranPravac);
        jComboBox5.setSelectedIndex(0);
        izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
        napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
        jComboBox2.setSelectedIndex(0);
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
        jComboBox3.setSelectedIndex(0);
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujReferent= 1;
        selectujVrstuDokumenta =1 ;
        selectujPartner =1 ;
        selectujObjekt = 1;
        selectujVrstu = 1;
        }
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

    /**
     * A new referent refills document types, partners and objects in that order, while subject and
     * direction are kept. Every flag except those of subject, direction and referent is lowered
     * during the refill.
     */
    private void jComboBox5StateChanges(ItemEvent evt) {
        if (selectujReferent == 1 && evt.getStateChange()==ItemEvent.SELECTED) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promena referenta, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Promena referenta...");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null); 
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        synchronized (ProdajaGrupeArtikal.this) {
        selectujVrstuDokumenta = 0;
        selectujPartner = 0;
        selectujObjekt = 0;
        selectujVrstu = 0;
        izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
        napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
        jComboBox2.setSelectedIndex(0);
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
        jComboBox3.setSelectedIndex(0);
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujVrstuDokumenta =1 ;
        selectujPartner =1 ;
        selectujObjekt = 1;
        selectujVrstu = 1;
        }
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
    /**
     * Right-clicking the tree builds table 1 in tab 0 for the selected group. The node text is
     * matched against grupeartikala.naziv. If no row matches, nothing is built, and if names
     * repeat, the first row returned is used. With no selection, group 0, meaning all groups, is
     * loaded.
     */
    private void JTree1mouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON3) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
            try {
                TreePath tp = jTree1.getSelectionPath();
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        int idGrupa = results.getInt("grupe_id");
                        napuniTabeluGrupa(idGrupa);
                    }
                } else
                    {
                    int idGrupa = 0;
                    napuniTabeluGrupa(idGrupa);
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
              }
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
        }
    }

    /**
     * Button 3 builds the volume table in tab 1 for the selected group. A node whose text contains
     * "Pretraga" maps to group 0. With no selection nothing is built, unlike the right-click path,
     * which then loads group 0.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
            try {
                TreePath tp = jTree1.getSelectionPath();
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    if (!nazivGrupe.contains("Pretraga")) {
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        int idGrupa = results.getInt("grupe_id");
                        napuniTabeluGrupaZapremina(idGrupa);
                    }
                    } else {
                        int idGrupa = 0;
                        napuniTabeluGrupaZapremina(idGrupa);
                    }
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
              }
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Button 4 builds the weight table in tab 2. It follows the same Pretraga and no-selection
     * rules as button 3.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
            try {
                TreePath tp = jTree1.getSelectionPath();
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    if (!nazivGrupe.contains("Pretraga")) {
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        int idGrupa = results.getInt("grupe_id");
                        napuniTabeluGrupaTezina(idGrupa);
                    }
                    } else {
                        int idGrupa = 0;
                        napuniTabeluGrupaTezina(idGrupa);
                    }
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
              }
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Print button 5 runs stampa1 on a new thread. stampa1 fills the ProdajaGrupaArtikalZapremina
     * template with the same parameters that stampa uses.
     */
    private void jButton5stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
        stampa1();
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();  
    }

    /**
     * The button labelled 5 builds the domace/izvoz table in tab 0. It uses the group lookup of
     * buttons 3 and 4, so a Pretraga node gives group 0 and no selection builds nothing.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja proizvođači artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja proizvođači artikala...");
            try {
                TreePath tp = jTree1.getSelectionPath();
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    if (!nazivGrupe.contains("Pretraga")) {
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        int idGrupa = results.getInt("grupe_id");
                        napuniTabeluArtikalDomaceIzvoz(idGrupa);
                    }
                    } else {
                        int idGrupa = 0;
                        napuniTabeluArtikalDomaceIzvoz(idGrupa);
                    }
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
              }
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * The button labelled 4 builds the article-by-object table in tab 0, with the same group
     * lookup and the same rules.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
            try {
                TreePath tp = jTree1.getSelectionPath();
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    if (!nazivGrupe.contains("Pretraga")) {
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        int idGrupa = results.getInt("grupe_id");
                        napuniTabeluArtikalObjekt(idGrupa);
                    }
                    } else {
                        int idGrupa = 0;
                        napuniTabeluArtikalObjekt(idGrupa);
                    }
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
              }
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * The button labelled 6 builds the table from izlaz_grupe_artikli_partneri in tab 0, with
     * partner code, name and place on each row.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja proizvođači artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja proizvođači artikala...");
            try {
                TreePath tp = jTree1.getSelectionPath();
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    if (!nazivGrupe.contains("Pretraga")) {
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        int idGrupa = results.getInt("grupe_id");
                        napuniTabeluArtikalPartner(idGrupa);
                    }
                    } else {
                        int idGrupa = 0;
                        napuniTabeluArtikalPartner(idGrupa);
                    }
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
              }
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * The button labelled 7 builds the per-document table from izlaz_grupe_artikli_partneri_dok in
     * tab 0, using the same group lookup.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
        public void run() {
        Cancellable clb = new Cancellable() {
        @Override
        public boolean cancel() {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja proizvođači artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja proizvođači artikala...");
            try {
                TreePath tp = jTree1.getSelectionPath();
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    if (!nazivGrupe.contains("Pretraga")) {
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        int idGrupa = results.getInt("grupe_id");
                        napuniTabeluArtikalPartnerDokument(idGrupa);
                    }
                    } else {
                        int idGrupa = 0;
                        napuniTabeluArtikalPartnerDokument(idGrupa);
                    }
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
              }
        p.finish();
        }
        };
        Thread t = new Thread(run);
        t.start();
    }

    
    /**
     * Builds table 1 in tab 0 for one group, or for all groups when idGrupa is 0. Each filter id
     * is read from its parallel list at the combo's selected index and kept in the snapshot
     * fields. It is then passed by position to izlaz_grupe_artikli_java in this order: subjekt,
     * pravac, referent, vrsta dokumenta, partner, objekt, grupa, then the start and end date text.
     */
    public synchronized void   napuniTabeluGrupa(int idGrupa){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
            jTabbedPane1.setTitleAt(0,"1.Grupe ["+jComboBox1.getSelectedItem()+"]");
            // The getPoruka component fills the tab until the finished table replaces it below;
            // every builder follows this pattern.
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);
            subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
            pravacId = idPravac.get(jComboBox4.getSelectedIndex());
            referentId = idReferent.get(jComboBox5.getSelectedIndex());
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            partnerId = idPartner.get(jComboBox3.getSelectedIndex());
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            String query;
            // The K column is included only when a single object is chosen (objektId not 0). That
            // same objektId is what getUpitKartica later passes to kartica_artikal_java. With
            // subject 1, object 3, group 12 and every other filter 0, the call reads
            // izlaz_grupe_artikli_java(1,0,0,0,0,3,12,'start','end').
            if (objektId != 0) {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\", o_kartica          as \"K\" FROM izlaz_grupe_artikli_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            else {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\" FROM izlaz_grupe_artikli_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            // One flag per column of the 12-column query with K. The set flags fall on Naziv (2),
            // Kolicina (4), Vrednost (5), Rabat (7) and Neto (9). Without K the query has 11
            // columns, and entry 11 has no matching column.
            Boolean [] zbir = new Boolean[12];
            for(int i=0; i<zbir.length;i++){
            zbir[i]= false;
            }
            zbir [2]=true;
            zbir [4]=true;
            zbir [5]=true;
            zbir [7]=true;
            zbir [9]=true;
            
            // Every razlika entry is an empty string here. Only prikaziKartica sets a non-empty
            // entry.
            String [] razlika = new String[12];
            for(int i=0; i<razlika.length;i++){
            razlika[i]="";
            }            
            // The header uses the object combo's label, which is "Svi Objekti" at index 0, and the
            // raw date texts.
            zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
            // The primary key position is column 0, Id, which holds o_artikli_id.
            // api.ArtikalDetalj is the class name handed over with it.
            int [] pozicijaPkey =  {0};
            String [] klasaDetalj = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query,zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }
    
    /**
     * Builds table 2 in tab 1. This is the same function as table 1, but column 4 is Zapremina.
     * The flags at 2, 4, 5, 6 and 8 fall on Naziv, Zapremina, Vrednost, Rabat and Neto.
     */
    public synchronized void   napuniTabeluGrupaZapremina(int idGrupa){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
            // Tab 1 is both given the waiting component and selected, so progress shows where the
            // volume table will appear.
            jTabbedPane1.setTitleAt(1,"2.Zapremina ["+jComboBox1.getSelectedItem()+"]");
            jTabbedPane1.setComponentAt(1, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(1);
            subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
            pravacId = idPravac.get(jComboBox4.getSelectedIndex());
            referentId = idReferent.get(jComboBox5.getSelectedIndex());
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            partnerId = idPartner.get(jComboBox3.getSelectedIndex());
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            String query;
            // As in table 1, K appears only when a single object is chosen. The 10-entry flag
            // array matches the query with K, and without K entry 9 has no column.
            if (objektId != 0) {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_zapremina        as \"Zapremina\", o_potrazuje_vred   as \"Vrednost\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_kartica          as \"K\" FROM izlaz_grupe_artikli_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            else {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_zapremina        as \"Zapremina\", o_potrazuje_vred   as \"Vrednost\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\" FROM izlaz_grupe_artikli_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            Boolean [] zbir = new Boolean[10];
            for(int i=0; i<zbir.length;i++){
            zbir[i]= false;
            }
            zbir [2]=true;
            zbir [4]=true;
            zbir [5]=true;
            zbir [6]=true;
            zbir [8]=true;
            String [] razlika = new String[10];
            for(int i=0; i<razlika.length;i++){
            razlika[i]="";
            }            
            zaglavlje = "Prodaja Artikala (Zapremina) Objekt:" + jComboBox6.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
            int [] pozicijaPkey =  {0};
            String [] klasaDetalj = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query,zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            jTabbedPane1.setComponentAt(1, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }
    
    /**
     * Builds table 3 in tab 2 with the same function, arguments and object rule as the volume
     * table, but with Tezina at column 4. Flags 2, 4, 5, 6 and 8 fall on Naziv, Tezina, Vrednost,
     * Rabat and Neto.
     */
    public synchronized void   napuniTabeluGrupaTezina(int idGrupa){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
            jTabbedPane1.setTitleAt(2,"3.Težina ["+jComboBox1.getSelectedItem()+"]");
            jTabbedPane1.setComponentAt(2, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(2);
            subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
            pravacId = idPravac.get(jComboBox4.getSelectedIndex());
            referentId = idReferent.get(jComboBox5.getSelectedIndex());
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            partnerId = idPartner.get(jComboBox3.getSelectedIndex());
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            String query;
            if (objektId != 0) {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_kartica          as \"K\" FROM izlaz_grupe_artikli_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            else {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\" FROM izlaz_grupe_artikli_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            Boolean [] zbir = new Boolean[10];
            for(int i=0; i<zbir.length;i++){
            zbir[i]= false;
            }
            zbir [2]=true;
            zbir [4]=true;
            zbir [5]=true;
            zbir [6]=true;
            zbir [8]=true;
            String [] razlika = new String[10];
            for(int i=0; i<razlika.length;i++){
            razlika[i]="";
            }            
            zaglavlje = "Prodaja Artikala (Tezina) Objekt:" + jComboBox6.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
            int [] pozicijaPkey =  {0};
            String [] klasaDetalj = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query,zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            jTabbedPane1.setComponentAt(2, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }
  
    /**
     * Fills tab 0 from izlaz_grupe_artikli_domace_izvoz. Every filter id is read from the combos
     * here.
     */
    public synchronized void   napuniTabeluArtikalDomaceIzvoz(int idGrupa){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
            jTabbedPane1.setTitleAt(0,"4.Artikal-Objekt ["+jComboBox1.getSelectedItem()+"]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);
            subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
            pravacId = idPravac.get(jComboBox4.getSelectedIndex());
            referentId = idReferent.get(jComboBox5.getSelectedIndex());
            partnerId = idPartner.get(jComboBox3.getSelectedIndex());
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            String query;
            // This query has no K column whatever the object, so it always has nine columns,
            // matching the nine flags. The set flags fall on Naziv (2), Kolicina (5), Tezina (6),
            // KolIzvoz (7) and TezIzvoz (8).
            query = "SELECT o_artikli_id       as \"Id\", o_sifra_artikla          as \"Sifra\", o_naziv_artikla          as \"Naziv\", o_jed_mere               as \"Jmer\", o_tezina_artikal         as \"TezJM\", o_potrazuje_kol          as \"Kolicina\", o_potrazuje_tez          as \"Tezina\", o_potrazuje_kol_izvoz    as \"KolIzvoz\", o_potrazuje_tez_izvoz    as \"TezIzvoz\" FROM izlaz_grupe_artikli_domace_izvoz("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            Boolean [] zbir = new Boolean[9];
            for(int i=0; i<zbir.length;i++){
            zbir[i]= false;
            }
            zbir [2]=true;
            zbir [5]=true;
            zbir [6]=true;
            zbir [7]=true;
            zbir [8]=true;
            String [] razlika = new String[9];
            for(int i=0; i<razlika.length;i++){
            razlika[i]="";
            }            
            zaglavlje = "Prodaja Artikala Domace izvoz:" + jComboBox6.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
            int [] pozicijaPkey =  {0};
            String [] klasaDetalj = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query,zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }
    
    /**
     * Builds table 4 in tab 0, one row per article and object. As in the domace/izvoz table,
     * every filter id is read from the combos here.
     */
    public synchronized void   napuniTabeluArtikalObjekt(int idGrupa){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
            jTabbedPane1.setTitleAt(0,"4.Artikal-Objekt ["+jComboBox1.getSelectedItem()+"]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);
            subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
            pravacId = idPravac.get(jComboBox4.getSelectedIndex());
            referentId = idReferent.get(jComboBox5.getSelectedIndex());
            partnerId = idPartner.get(jComboBox3.getSelectedIndex());
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            String query;
            // K is added only with a single object, giving 10 columns to match the 10 flags. Flags
            // 2, 6 and 7 fall on Naziv, Kolicina and Vrednost.
            if (objektId != 0) {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_objekti_sifra    as \"SifOb\", o_naziv_objekta    as \"Naziv objekta\", o_potrazuje_kol    as \"Kolicina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_kartica          as \"K\" FROM izlaz_grupe_artikli_objekti_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            else {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_objekti_sifra    as \"SifOb\", o_naziv_objekta    as \"Naziv objekta\", o_potrazuje_kol    as \"Kolicina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\" FROM izlaz_grupe_artikli_objekti_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            Boolean [] zbir = new Boolean[10];
            for(int i=0; i<zbir.length;i++){
            zbir[i]= false;
            }
            zbir [2]=true;
            zbir [6]=true;
            zbir [7]=true;
            
            String [] razlika = new String[10];
            for(int i=0; i<razlika.length;i++){
            razlika[i]="";
            }            
            zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
            int [] pozicijaPkey =  {0};
            String [] klasaDetalj = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query,zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }
    
    /**
     * Builds the partner table in tab 0 from izlaz_grupe_artikli_partneri with the usual nine
     * arguments, and K is again added only when objektId is not 0. With K the query has 15
     * columns, matched by the 15 flags. The set flags fall on MestoPrt (6), Kolicina (7), Vrednost
     * (8), Rabat (10) and Neto (12).
     */
    public synchronized void   napuniTabeluArtikalPartner(int idGrupa){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
            jTabbedPane1.setTitleAt(0,"1.Grupe ["+jComboBox1.getSelectedItem()+"]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);
            subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
            pravacId = idPravac.get(jComboBox4.getSelectedIndex());
            referentId = idReferent.get(jComboBox5.getSelectedIndex());
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            partnerId = idPartner.get(jComboBox3.getSelectedIndex());
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            String query;
            if (objektId != 0) {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_partneri_sifra   as \"SifPrt\", o_naziv_partnera   as \"NazivPrt\", o_mesto_partnera   as \"MestoPrt\", o_potrazuje_kol    as \"Kolicina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\", o_kartica          as \"K\" FROM izlaz_grupe_artikli_partneri("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";
            }
            else {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_partneri_sifra   as \"SifPrt\", o_naziv_partnera   as \"NazivPrt\", o_mesto_partnera   as \"MestoPrt\", o_potrazuje_kol    as \"Kolicina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\" FROM izlaz_grupe_artikli_partneri("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla";   
            }
            Boolean [] zbir = new Boolean[15];
            for(int i=0; i<zbir.length;i++){
            zbir[i]= false;
            }
            zbir [6]=true;
            zbir [7]=true;
            zbir [8]=true;
            zbir [10]=true;
            zbir [12]=true;
            
            String [] razlika = new String[15];
            for(int i=0; i<razlika.length;i++){
            razlika[i]="";
            }            
            zaglavlje = "Prodaja Artikala Partneri:" + jComboBox6.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
            int [] pozicijaPkey =  {0};
            String [] klasaDetalj = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query,zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }
    
    /**
     * Lists document rows per article and partner, sorted by article name, document date and
     * partner name. The query never has a K column and always has 15 columns. Flags fall on
     * MestoPrt (6), Kolicina (11), Zapremina (12), Tezina (13) and Vrednost (14).
     */
    public synchronized void   napuniTabeluArtikalPartnerDokument(int idGrupa){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
            jTabbedPane1.setTitleAt(0,"1.Grupe ["+jComboBox1.getSelectedItem()+"]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);
            subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
            pravacId = idPravac.get(jComboBox4.getSelectedIndex());
            referentId = idReferent.get(jComboBox5.getSelectedIndex());
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            partnerId = idPartner.get(jComboBox3.getSelectedIndex());
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            String query;
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_partneri_sifra   as \"SifPrt\", o_naziv_partnera   as \"NazivPrt\", o_mesto_partnera   as \"MestoPrt\", o_pib              as \"Pib\", o_datum_dokumenta  as \"Datum\", o_broj_dokumenta   as \"Broj\", o_vrstadokumenta   as \"VD\", o_kolicina         as \"Kolicina\", o_zapremina        as \"Zapremina\", o_tezina           as \"Tezina\", o_vrednost         as \"Vrednost\" FROM izlaz_grupe_artikli_partneri_dok("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+idGrupa+",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_naziv_artikla, o_datum_dokumenta, o_naziv_partnera ";   
            Boolean [] zbir = new Boolean[15];
            for(int i=0; i<zbir.length;i++){
            zbir[i]= false;
            }
            zbir [6]=true;
            zbir [11]=true;
            zbir [12]=true;
            zbir [13]=true;
            zbir [14]=true;
            
            String [] razlika = new String[15];
            for(int i=0; i<razlika.length;i++){
            razlika[i]="";
            }            
            zaglavlje = "Prodaja Artikala Partneri:" + jComboBox6.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
            int [] pozicijaPkey =  {0};
            String [] klasaDetalj = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query,zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        }
    
    /**
     * Loads the group tree from grupeartikala, whose key, name and parent column names are given
     * to GrupaNadgrupa, and shows it through a NodeTreeModel. Single selection keeps
     * getSelectionPath to one path, and every group lookup in this class reads that path.
     */
    public void napuniTree() {
        groot = new GrupaNadgrupa("grupe_id","naziv","nadgrupa_id","grupeartikala");
        modelg = new NodeTreeModel(groot);
        jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
    
    /**
     * Fills combo 1 and then the whole cascade below it; jBinit calls it on a background thread.
     * selectujSubjekt is held at 0 while combo 1 is cleared and refilled, so the fill does not
     * start jComboBox1ItemStateChanged. It is set to 1 before the lower levels are filled with
     * their own flags at 0.
     */
    public synchronized void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null); 
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        // When brojReferentSubjekt returns nonzero for the current user, the list is limited
        // through referenti_subjekti to the referent whose naziv equals the user name. Otherwise
        // every subject with a document that has a dokumenta_pdvi row is listed.
        boolean poReferentu = OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) != 0;
        if (!poReferentu) {
            upit = " SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                + " FROM subjekti WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id "
                + " FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                + " ORDER BY naziv";
        } else {
            upit = " SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                + " FROM subjekti , referenti_subjekti, referenti WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = ? AND subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id "
                + " FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                + " ORDER BY naziv";
        }
        try {
                Connection con = Konekcija.uzmiKonekciju();
                PreparedStatement stm = con.prepareStatement(upit);
                // Only the referent query has a ? placeholder, so the user name is bound only in
                // that case.
                if (poReferentu) {
                    stm.setString(1, Konekcija.uzmiKorisnika());
                }
                ResultSet rest = stm.executeQuery();
                while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
                }
                // Combo 1 has no catch-all first entry, so at least one subject row is needed for
                // index 0 to exist here.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt = 1;
                selectujPravac = 0;
                selectujReferent = 0;
                selectujVrstuDokumenta = 0;
                selectujPartner = 0;
                selectujObjekt = 0;
                selectujVrstu = 0;
                napuniPravce(izabranSubjekt);
                jComboBox4.setSelectedIndex(0);
                izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                napuniReferente(izabranSubjekt,izabranPravac);
                jComboBox5.setSelectedIndex(0);
                izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                jComboBox2.setSelectedIndex(0);
                izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                jComboBox3.setSelectedIndex(0);
                izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                jComboBox6.setSelectedIndex(0);
                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                selectujPravac = 1;
                selectujReferent= 1;
                selectujVrstuDokumenta =1 ;
                selectujPartner =1 ;
                selectujObjekt = 1;
                selectujVrstu = 1;
            } catch (SQLException ex) {
                Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
            }
        pst.zaustaviTimer(); 
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0,tabela1);
    }
    
    /**
     * Fills combo 6 and idObjekt with objects that have transactions on the subject's documents.
     * For each nonzero filter, the documents must also match that direction, referent, document
     * type and partner. The entry "Svi Objekti" with id 0 is added first, before any query runs.
     */
    public void napuniObjekte(int subjektId, int pravacId,int referentId,int vrstaDokumentaId,int partnerId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit;
        // When brojReferentObjekt is nonzero for the user, objects are further limited through
        // referenti_objekti to the referent named as the user. Only that query has a ?
        // placeholder, and the user name is bound to it below.
        boolean poReferentu = OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) != 0;
        if (!poReferentu) {
            // Each filter has the form (column = id OR id = 0). For pravacId 7 it reads
            // (dokumenta_pdvi.pravci_otpreme_id = 7 OR 7 = 0) and keeps only direction 7. For 0
            // the second half is always true, so the filter has no effect. The subject has no such
            // clause and is always compared directly.
            upit = " SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + " FROM objekti "
                + " WHERE objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                + " WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + " AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) "
                + " AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " 
                + " AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) "
                + " AND (dokumenta_pdvi.partneri_id = " + partnerId + " OR " + partnerId + " = 0) "
                + " AND dokumenta.subjekti_id  = " + subjektId + " ) "
                + " ORDER BY objekti.objekti_sifra";
        } else {
            upit = " SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + " FROM objekti, referenti_objekti, referenti "
                + " WHERE objekti.objekti_id = referenti_objekti.objekti_id AND referenti.referenti_id = referenti_objekti.referenti_id "
                + " AND referenti.naziv = ? "
                + " AND objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                + " WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + " AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) "
                + " AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " 
                + " AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) "
                + " AND (dokumenta_pdvi.partneri_id = " + partnerId + " OR " + partnerId + " = 0) "
                + " AND dokumenta.subjekti_id  = " + subjektId + " ) "
                + " ORDER BY objekti.objekti_sifra";
        }
    try {
            Connection con = Konekcija.uzmiKonekciju();
            PreparedStatement stm = con.prepareStatement(upit);
            if (poReferentu) {
                stm.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stm.executeQuery();
            int imaslog = 0;
            while (rest.next()) {
            idObjekt.add(rest.getInt("objekti_id"));
            // The label is the numeric code and the name joined by a dash. The id is added to
            // idObjekt in the same step, so both stay at the same index.
            jComboBox6.addItem(rest.getInt("objekti_sifra") + "-" + rest.getString("naziv"));
            imaslog = 1;
            }
        // With no rows, "Nema Objekata" with id 0 follows "Svi Objekti", so both entries carry id
        // 0.
        if (imaslog == 0) {
            idObjekt.add(0);
            jComboBox6.addItem("Nema Objekata");
        }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
        }   
    }
    
    /**
     * Fills combo 4 with the pravci_otpreme used on the subject's documents, ordered by name,
     * after "Svi Pravci" with id 0.
     */
    public void napuniPravce(int subjektId) {
        idPravac.clear();
        jComboBox4.removeAllItems();
        idPravac.add(0);
        jComboBox4.addItem("Svi Pravci");
        String upit = " SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv "
                + " FROM pravci_otpreme "
                + " WHERE pravci_otpreme.pravci_otpreme_id IN  (SELECT  DISTINCT dokumenta_pdvi.pravci_otpreme_id "
                + " FROM dokumenta, dokumenta_pdvi "
                + " WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + " AND dokumenta.subjekti_id = " + subjektId + " ) "
                + " ORDER BY pravci_otpreme.naziv";
        try {
            Connection con = Konekcija.uzmiKonekciju();
            Statement stm = con.createStatement();
            ResultSet rest = stm.executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idPravac.add(rest.getInt("pravci_otpreme_id"));
                jComboBox4.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            // If no direction matches, "Nema Pravaca Otpreme" with id 0 is added, so the list
            // holds two entries with id 0.
            if (imaslog == 0) {
                idPravac.add(0);
                jComboBox4.addItem("Nema Pravaca Otpreme");
            }
        } catch (SQLException ex) {
                    Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
                }
    }
    
    /**
     * Fills combo 5 with referents on the subject's documents, limited to the direction when
     * pravacId is not 0. They are ordered by prezime and then ime, after "Svi Referenti" with id
     * 0.
     */
    public void napuniReferente(int subjektId, int pravacId) {
        idReferent.clear();
        jComboBox5.removeAllItems();
        idReferent.add(0);
        jComboBox5.addItem("Svi Referenti");
        String upit = " SELECT referenti.referenti_id, referenti.ime, referenti.prezime "
                + " FROM referenti "
                + " WHERE referenti.referenti_id IN (SELECT DISTINCT dokumenta_pdvi.referenti_id "
                + " FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + " AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) "
                + " AND dokumenta.subjekti_id = " + subjektId + " ) "
                + " ORDER BY referenti.prezime, referenti.ime";
        try {
            Connection con = Konekcija.uzmiKonekciju();
            Statement stm = con.createStatement();
            ResultSet rest = stm.executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idReferent.add(rest.getInt("referenti_id"));
                // The label is ime followed by prezime in square brackets. For example, ime A and
                // prezime B give "A [B]".
                jComboBox5.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime").concat("]")));
                imaslog = 1;
            }
            // With no matching referent, "Nema Referenata" with id 0 is added after the catch-all
            // entry.
            if (imaslog == 0) {
                idReferent.add(0);
                jComboBox5.addItem("Nema Referenata");
            }
        } catch (SQLException ex) {
                    Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
                }
    }
    
    /**
     * Fills combo 2 with document types found on the subject's documents under the direction and
     * referent filters, ordered by type id, after "Sva Dokumenta" with id 0. No fallback entry is
     * added when nothing matches, so the combo then holds only the catch-all entry.
     */
    public void napuniVrstuDokumenta(int subjektId, int pravacId, int referentId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        String upit = " SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + " FROM vrstadokumenta WHERE vrstadokumenta.vrstadokumenta_id IN "
                + " (SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_pdvi "
                + " WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + " AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) "
                + " AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) "
                + " AND dokumenta.subjekti_id = " + subjektId + " ) "
                + " ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            Connection con = Konekcija.uzmiKonekciju();
            Statement stm = con.createStatement();
            ResultSet rest = stm.executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // The label is the type id followed by the name in brackets: id 5 with naziv X
                // gives "5 [X]".
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Fills combo 3 with partners on the subject's documents under the direction, referent and
     * document type filters, ordered by kratak_naziv, after "Svi Partneri" with id 0. As with
     * document types, no fallback entry is added when nothing matches.
     */
    public void napuniPartnere(int subjektId, int pravacId,int referentId,int vrstaDokumentaId) {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0);
        jComboBox3.addItem("Svi Partneri");
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv "
                + " FROM partneri WHERE partneri.partneri_id IN "
                + " (SELECT DISTINCT dokumenta_pdvi.partneri_id FROM dokumenta, dokumenta_pdvi "
                + " WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + " AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) "
                + " AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) "
                + " AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) "
                + " AND dokumenta.subjekti_id = " + subjektId + " ) "
                + " ORDER BY partneri.kratak_naziv";
        try {
            Connection con = Konekcija.uzmiKonekciju();
            Statement stm = con.createStatement();
            ResultSet rest = stm.executeQuery(upit);
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
                }
        } catch (SQLException ex) {
                Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    /**
     * Builds the kartica query from primKeyDetalj and from the objektId and dates of the last
     * table build. The key is wrapped as a parenthesised list and passed as a quoted string, so
     * key 42 becomes '(42)'. Rows are ordered by o_datum.
     */
    public String getUpitKartica(){
        String grupaArtikals ="(" + primKeyDetalj + ")"; 
        upitKartica = "SELECT o_transakcije_id as \"Id\",o_datum                 as \"Datum\",o_opis                  as \"Opis\",o_duguje_kol            as \"Duguje\",o_potrazuje_kol         as \"Potrazuje\",o_cena_kartica          as \"Cena\",o_vrednost              as \"Vrednost\",o_saldo_kol             as \"Stanje\",o_saldo_cena            as \"StanjeVred\",o_saldo_vred            as \"SaldoKartica\",o_finraz                as \"FinRaz\",o_detalj                as \"D\" FROM kartica_artikal_java("+objektId+",'" + grupaArtikals + "','"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_datum";
        return upitKartica;
    }
    
    /**
     * Shows the kartica for primKeyDetalj in tab 3. setPrimKey and at least one table build must
     * come first, because the query takes the object and dates from that build. Of the 12 columns,
     * flags fall on Opis (2), Duguje (3), Potrazuje (4), Vrednost (6), Stanje (7) and FinRaz (10).
     */
    public void prikaziKartica (){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(3,pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        Boolean [] zbir = new Boolean[12];
        for(int i=0; i<zbir.length;i++){
        zbir[i]= false;
        }
        zbir[2]=true;
        zbir[3]=true;
        zbir[4]=true;
        zbir[6]=true;
        zbir[7]=true;
        zbir[10]=true;
        String [] razlika = new String[12];
        for(int i=0; i<razlika.length;i++){
        razlika[i]="";
        }
        // This is the only non-empty razlika entry in the class. Column 7, Stanje, is given the
        // pair 3,4, which are the Duguje and Potrazuje columns.
        razlika[7]="3,4";
        // The key position and detail class differ from the report tables: 99 and an empty class
        // name, in place of 0 and api.ArtikalDetalj.
        int [] pozicijaPkey =  {99};
        String [] klasaDetalj ={""};
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(),zaglavlje,ProdajaGrupeArtikal.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
        // The title is set after the table is built, so it shows the key only once loading has
        // ended.
        jTabbedPane1.setTitleAt(3,"K-Kartica ["+ primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(3,iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Builds the detail query by passing primKeyDetalj directly to
     * detalj_dokumenta_transakcije_java. It reads no filter or date field, so the query itself
     * does not depend on a previous table build.
     */
    public String getUpitDetalj(){
        upitDetalj= "SELECT o_transakcije_id as \"Id Transakcije\",o_dokumenta_id   as \"Id Dokumenta\",o_artikli_id     as \"Id Artikla\",o_artikli_sifra  as \"Sifra Artikla\",o_naziv_artikla  as \"Naziv Artikla\",o_jedinica_mere  as \"Jedinica Mere\",o_dokument       as \"Dokument\",o_dat_kni        as \"Datum Knjizenja\",o_naziv_partnera as \"Naziv Partnera\",o_stopa          as \"Stopa PDV\",o_kolicina       as \"Kolicina\",o_cenadobavljaca as \"Cena Dobavljaca\",o_deviznacena    as \"Devizna Cena\",o_cenakostanja   as \"Cena Kostanja\",o_marzaproc      as \"Proc. Marze\",o_marzafiks      as \"Fiksna Marza\",o_vpcena         as \"VP Cena\",o_mpcena         as \"MP Cena\",o_prodajnacena   as \"Prodajna Cena\",o_prosnabcena    as \"Pros.Nab.Cena\",o_valuta         as \"Valuta\",o_akcizaproc     as \"Akciza Proc\",o_akcizafiks     as \"Akciza fiksno\",o_izrrcena       as \"Razlika u ceni\",o_obracpore      as \"Obracunat PDV\",o_osnovica       as \"Osnovica za PDV\",o_vrednost       as \"Vrednost\",o_vredstavke     as \"Vrednost Stavke\",o_vredstavdev    as \"Devizna Vrednost\",o_faktrabat      as \"Rabat\",o_faktakciza     as \"Akciza\",o_indpdv         as \"Indikator PDV\",o_menjacenzal    as \"Menja cenu zalihe\",o_menjaprodcen   as \"Menja prodajnu cenu\",o_niv_kolicina   as \"Nivelacija Kolicina\",o_niv_procenat   as \"Nivelacija Procenat\",o_niv_staracena  as \"Nivelacija Stara Cena\",o_niv_tarife_id  as \"Nivelacija Tarifa ID\" FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }    
    
    /**
     * Stores the key read by both query getters and shown in the kartica and detalj tab titles. It
     * refreshes no tab by itself.
     */
    public void setPrimKey(int primKey){
        primKeyDetalj = primKey;
    }
    
    /**
     * Shows the detail view for primKeyDetalj in tab 4, with the getPoruka component in the tab
     * until IzvestajiDetalj is built. It reuses zaglavlje from the last table build.
     */
    public void prikaziDetalj (){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(4,pst.getPoruka());
        jTabbedPane1.setTitleAt(4,"Detalj ["+ primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(4);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(),zaglavlje,ProdajaGrupeArtikal.class,this);
        jTabbedPane1.setComponentAt(4,iztDetalj);
        pst.zaustaviTimer();
    }
    
    /**
     * Prints with the ProdajaGrupaArtikalZapremina template; apart from the template path, the
     * steps match stampa. It starts the elapsed-time label, parses the dates, describes the
     * partner, resolves the tree group, and passes the ids and labels to Jasper.
     */
    public void stampa1(){
    try {
            JasperReport jasperReport;
            JasperPrint jasperPrint;
            // Two minimum integer digits pad the timer text, so 3 minutes and 7 seconds show as
            // 03:07.
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);               //sets the font color
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // A Swing timer fires every second, starting at once because the initial delay is 0.
            // Each tick rewrites the label with the time since start.
            final javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            final long temp = System.currentTimeMillis();
            // Elapsed milliseconds are split into whole minutes and leftover seconds. For example,
            // 125000 ms gives 125000/60000 = 2 minutes and (125000 % 60000)/1000 = 5 seconds,
            // shown as 02:05.
            int minutes = (int) ((temp-start)/(1000*60));
            int seconds = (int) (((temp-start) % (1000*60))/1000);        
            jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds));
            }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The template is loaded by relative path through RetreiveFileStream and compiled from
            // scratch on every print, further down.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaGrupaArtikalZapremina.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // The dates are parsed from the raw field text with the same dd.MM.yy pattern. On
                // ParseException the fields keep their previous values.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto="";
            String partnerAdresa="";
            // For a chosen partner (id not 0), mesto and adresa from partneri are appended, giving
            // name - mesto - adresa. For id 0, the combo label, such as Svi Partneri, is used as
            // it is.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0){
            try {
            String upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = "+idPartner.get(jComboBox3.getSelectedIndex());
            Statement stm = Konekcija.uzmiKonekciju().createStatement();
            ResultSet res = stm.executeQuery(upit);
            while (res.next()) {
            partnerMesto = res.getString("mesto");
            partnerAdresa = res.getString("adresa");
            }
            res.close();
            stm.close();
            partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            }
            }
            int idGrupaStampa;
            String nazivGrupaStampa;
            // The group id comes from the last path component, looked up by name, and is 0 if no
            // row matches. The group name is the whole path's toString, which lists each node from
            // the root inside brackets. With no selection, the report gets group 0 and "Sve
            // Grupe". Unlike the table buttons, this path has no Pretraga check.
            TreePath tp = jTree1.getSelectionPath();
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                } else {idGrupaStampa = 0;}
            nazivGrupaStampa = tp.toString();
            } else {
            idGrupaStampa=0;
            nazivGrupaStampa = "Sve Grupe";
            }
            // Parameter names must match those declared in the template. The report gets ids for
            // filtering and combo labels for its heading, and fillReport runs it on the connection
            // from Konekcija.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt",idSubjekt.get(jComboBox1.getSelectedIndex())); 
            params.put("pravac",idPravac.get(jComboBox4.getSelectedIndex()));
            params.put("referent",idReferent.get(jComboBox5.getSelectedIndex()));
            params.put("objekt",idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta",idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("partner",idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("grupa",idGrupaStampa);
            params.put("prvidatum",prvidatum);
            params.put("drugidatum",drugidatum);
            params.put("subjektnaziv",jComboBox1.getSelectedItem().toString());
            params.put("pravacnaziv",jComboBox4.getSelectedItem().toString());
            params.put("referentnaziv",jComboBox5.getSelectedItem().toString());
            params.put("objektnaziv",jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv",jComboBox2.getSelectedItem().toString());
            params.put("partnernaziv",partnerNaziv);
            params.put("grupanaziv",nazivGrupaStampa);
            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // The filled print is wrapped in a JRViewer and handed to PogledStampaJasper. The
            // timer stops after that call returns.
            psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
            tim.stop();
            } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                    } catch (JRException ex) {
                    Exceptions.printStackTrace(ex);
                    }
    }
    
    /**
     * Print button 2's report, filled from the ProdajaGrupaArtikal template with the current
     * filters, date range and tree group. It follows the same steps as stampa1.
     */
    public void stampa(){
    try {
            JasperReport jasperReport;
            JasperPrint jasperPrint;
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);               //sets the font color
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            final javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            final long temp = System.currentTimeMillis();
            int minutes = (int) ((temp-start)/(1000*60));
            int seconds = (int) (((temp-start) % (1000*60))/1000);        
            jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds));
            }
            });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaGrupaArtikal.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto="";
            String partnerAdresa="";
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0){
            try {
            String upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = "+idPartner.get(jComboBox3.getSelectedIndex());
            Statement stm = Konekcija.uzmiKonekciju().createStatement();
            ResultSet res = stm.executeQuery(upit);
            while (res.next()) {
            partnerMesto = res.getString("mesto");
            partnerAdresa = res.getString("adresa");
            }
            res.close();
            stm.close();
            partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            }
            }
            int idGrupaStampa;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath();
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                } else {idGrupaStampa = 0;}
            // A node that matched no row still supplies its path as the group name, while the
            // group id passed to the report is 0.
            nazivGrupaStampa = tp.toString();
            } else {
            idGrupaStampa=0;
            nazivGrupaStampa = "Sve Grupe";
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt",idSubjekt.get(jComboBox1.getSelectedIndex())); 
            params.put("pravac",idPravac.get(jComboBox4.getSelectedIndex()));
            params.put("referent",idReferent.get(jComboBox5.getSelectedIndex()));
            params.put("objekt",idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta",idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("partner",idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("grupa",idGrupaStampa);
            params.put("prvidatum",prvidatum);
            params.put("drugidatum",drugidatum);
            params.put("subjektnaziv",jComboBox1.getSelectedItem().toString());
            params.put("pravacnaziv",jComboBox4.getSelectedItem().toString());
            params.put("referentnaziv",jComboBox5.getSelectedItem().toString());
            params.put("objektnaziv",jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv",jComboBox2.getSelectedItem().toString());
            params.put("partnernaziv",partnerNaziv);
            params.put("grupanaziv",nazivGrupaStampa);
            // compileReport turns the jrxml stream into a JasperReport on each call. fillReport
            // then runs the template's own query with params on the shared connection.
            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
            tim.stop();
            } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                    } catch (JRException ex) {
                    Exceptions.printStackTrace(ex);
                    }
    }
   
// <editor-fold defaultstate="collapsed" desc="Generated Variables">
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    /**
     * Raw JComboBox types whose items are the String labels added by the napuni fills. The ids are
     * not stored in the combos but only in the parallel lists.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTree jTree1;
// </editor-fold>//GEN-END:variables
}
