/*
 * Builds a Swing panel that reports retail article sales for a chosen subject, document type,
 * object, article kind, group and date range, showing each result in a tab and optionally printing
 * it through JasperReports. Startup fills the group tree and the date fields, then a background
 * thread loads subjects, which cascades into document types and objects. Each combo's listener
 * rebuilds the combos below it. Table buttons and the tree's right click turn the selected group
 * name into a grupe_id, build a call to a database function and hand it to IzvestajiTabela.
 * Parallel id lists map combo indexes to database ids, and selectuj* flags mute listeners while
 * combos are rebuilt.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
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

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.Timer;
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
 * Panel that holds every filter widget and the five result tabs. Tab positions are fixed by
 * jBinit: 0 "1.Grupe", 1 "2.Zapremina", 2 "3.Težina", 3 "K-Kartica", 4 "D-Detalj". Each fill
 * method addresses its tab by that index, so reordering the addTab calls would send results to the
 * wrong tab.
 */
public class ProdajaGrupeArtikalMp extends JPanel {

    /**
     * The most recently built article table. Every napuniTabela* method replaces it, so it only
     * refers to the table of the last fill, whichever tab that went to.
     */
    IzvestajiTabela iztTabela;
    /**
     * Table for tab 3, rebuilt on each prikaziKartica call from getUpitKartica.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Rebuilt on each prikaziDetalj call and placed in tab 4.
     */
    IzvestajiDetalj iztDetalj;                                       // Tabela detalj
     /**
      * Header text built by the napuniTabela* methods from the object combo and the period.
      * prikaziKartica and prikaziDetalj reuse whatever value the last fill left here, and it is
      * null until the first fill.
      */
     private String zaglavlje;

     /**
      * Listener gates: a combo's item listener reacts only while its flag is 1. Code that rebuilds
      * a combo sets the flag to 0 first, because removeAllItems, addItem and setSelectedIndex all
      * fire item events. Without the gate, those events would start a reload thread in the middle
      * of the rebuild.
      */
     private int selectujSubjekt=0;
     private int selectujObjekt=0;
     private int selectujVrstuDokumenta;
     private int selectujPartner;
     private int selectujPravac;
     private int selectujReferent;
     private int selectujVrstu;
     
     /**
      * Ids last chosen in the subject, type and object cascade. The listeners and napuniSubjekte
      * set them from the parallel id lists at the combo's selected index.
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
      * Key set through setPrimKey and read by both getUpitKartica and getUpitDetalj. Its value at
      * the moment prikaziKartica or prikaziDetalj runs decides which rows those tabs show.
      */
     private int primKeyDetalj;
     /**
      * Query parameters captured by the last napuniTabela* call. getUpitKartica reuses objektId
      * and the two date strings, so the card query follows the filter of the most recent fill, not
      * the current combo state.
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
      * Raw text of the two masked date fields. It is copied into the SQL as quoted literals in the
      * dd.MM.yy shape the mask produces.
      */
     private String pocetniDatum;                            // Upitne varijable
     private String krajnjiDatum;
     /**
      * Parallel lists: the element at index i is the database id of combo item i. Each list is
      * cleared and refilled together with its combo, and every reader indexes it with
      * getSelectedIndex, so list and combo must stay the same length. napuniObjekte and
      * napuniVrstuDokumenta put id 0 at index 0 for their "all" entry.
      */
     private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
     private ArrayList<Integer> idObjekt= new ArrayList<Integer>();
     private ArrayList<Integer> idVrstaDokumenta= new ArrayList<Integer>();
     private ArrayList<Integer> idPartner = new ArrayList<Integer>();
     private ArrayList<Integer> idPravac= new ArrayList<Integer>();
     private ArrayList<Integer> idReferent= new ArrayList<Integer>();
     /**
      * Labels of jComboBox8. Only the selected index is read, by napuniTabeluArtikalVrsta, so the
      * order of the addItem calls in jBinit decides the number sent to the database: SVI is 0,
      * ROBA 1, AMBALAZA 2, USLUGA 3, PP 4, GP 5.
      */
     private static final String SVI = "0-Sve Vrste";
     private static final String ROBA = "1-Roba";
     private static final String AMBALAZA = "2-Ambalaza";
     private static final String USLUGA = "Usluga";
     private static final String PP = "Polu Proizvod";
     private static final String GP = "Gotov Proizvod";
     /**
      * Formats the starting period into the two-digit day, month and year pattern that the
      * "##.##.##" masks accept.
      */
     private SimpleDateFormat SDF=new SimpleDateFormat("dd.MM.yy");
     ProgressMonitor pbar;
     JPanel jpl = new JPanel();
     static int counter = 0;
     private Date prvidatum;
     private Date drugidatum;
     SelectujDialog seld = new SelectujDialog(null,true);
     SifarniciJDialog sjd = new SifarniciJDialog(null,true);
     private int primKeyArtikal;
     private DefaultTreeModel model;
     private PretragaNode root;

     private DefaultTreeModel modelg;
     private GrupaNadgrupa groot;


    /**
     * Placeholder texts for the five tab text areas. Each stays visible until a fill method
     * replaces the component of its tab.
     */
    String praznostr1 = "Ovde će biti prikazana\nprodaja artikala za sve grupe\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\nprodaja artikala za odabrane grupe\nizražena u zapremini\nklikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana\nprodaja artikala za odabrane grupe\nizražena u težini\nklikom na dugme tabela 3\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazan \nkartica artikla\nduplim klikom na K \n- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazan \ndetalj kartice \nduplim klikom na D \n- - - - - - - - -\n";

    /**
     * Placeholder components for the tabs. The combo listeners and napuniSubjekte put tabela1 back
     * into tab 0 after their loading indicator, so after a subject, type or object change, tab 0
     * shows this text again and any earlier table there is dropped.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);

    /**
     * Builds the whole panel. The subject list finishes loading on a separate thread after the
     * constructor returns.
     */
    public ProdajaGrupeArtikalMp() {
        super();
        jBinit();

    }

    /**
     * Sets the panel up in a fixed order. initComponents must create the widgets before the tree,
     * date fields and kind combo are filled. The five tabs must be added before the subject thread
     * starts, because napuniSubjekte writes into tab 0 by index.
     */
    private void jBinit() {

        pbar = new ProgressMonitor(null,"Otvaranje Tabele","Inicijalizacija . . .",0 ,100 );

        // Enter is added to this panel's forward focus traversal keys, so pressing Enter moves
        // focus to the next field the way Tab does.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
          // The set returned by getFocusTraversalKeys cannot be modified, so a copy is extended
          // and then installed.
          Set newForwardKeys = new HashSet(forwardKeys);
          newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Poziv pomoćne metode za kreiranje komponenata
        initComponents();

       //1) POSTAVLJANJE GRUPE
        napuniTree();

        // ParametriNadzor supplies the initial period. It is formatted with SDF and written into
        // both date fields.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

        String datePoc =SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        // 2) POSTAVLJAMO DATUM


        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Both masks take exactly six digits in the dd.MM.yy shape, show '_' for unfilled
            // positions and overwrite as the user types. Each field gets its own formatter
            // instance, because a formatter is installed into one field at a time.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(ProdajaGrupeArtikal.class.getName()).log(Level.SEVERE, null, ex);
        }


        // The factory is installed before setText, so the date set next is shown through the mask.
        // selectAll leaves the whole value selected so that typing replaces it. KontrolaDatuma is
        // attached as the field's input verifier.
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



        // 3) PUNJENJE COMBO BOXA
     
        jComboBox8.removeAllItems();
        // The combo is cleared before it is filled, so the six entries always sit at indexes 0 to
        // 5 in this order.
        jComboBox8.addItem(SVI);
        jComboBox8.addItem(ROBA);
        jComboBox8.addItem(AMBALAZA);
        jComboBox8.addItem(USLUGA);
        jComboBox8.addItem(PP);
        jComboBox8.addItem(GP);

        //6) TB1

        jTabbedPane1.addTab("1.Grupe",tabela1);
        // Tabs are added in the index order that the fill methods, prikaziKartica and
        // prikaziDetalj assume.
        jTabbedPane1.addTab("2.Zapremina",tabela2);
        jTabbedPane1.addTab("3.Težina",tabela3);
        jTabbedPane1.addTab("K-Kartica",tabela4);
        jTabbedPane1.addTab("D-Detalj",tabela5);

        // Subjects load away from the calling thread, with a NetBeans progress handle and status
        // text shown meanwhile. napuniSubjekte then cascades into document types and objects.
        Runnable run = new Runnable() {
            public void run() {

                // Osluškuj
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // Linija koja pravi Progress Bar pored Lampice
                final ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);

                // Poziva se progres bar
                p.start();
                // Outputer poruke u statusnu liniju
                StatusDisplayer.getDefault().setStatusText("Subjekti...");

                // Fills the subject combo and, through it, the document type and object combos and
                // their id lists.
                napuniSubjekte();

                // Gasi se progres bar u statusnoj liniji kada se posao završi
                p.finish();
            }
        };

        // Postavlja se Tred
        Thread t = new Thread(run);
        // Tred starta run
        t.start();

    }




    /**
     * Creates the widgets, wires each one to its handler method and lays them out. Only
     * construction and wiring happen here; no data is loaded.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<Object>();
        jComboBox6 = new JComboBox<Object>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox2 = new JComboBox<Object>();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton6 = new JButton();
        jComboBox8 = new JComboBox<Object>();
        jButton7 = new JButton();

        // The panel lays out its single child, jPanel1, along a horizontal line.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Item listeners fire for both the deselected and the newly selected item, so each handler
        // checks the state change itself.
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

        // Icons load from the classpath beside this class. If an image is missing, getResource
        // returns null, and the ImageIcon constructor fails on that null.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // Captions come from the NbBundle resource for this class under keys of the form
        // ProdajaGrupeArtikalMp.<widget>.text. jButton6 and jButton7 use the literal captions "4"
        // and "5" instead.
        jButton1.setText(NbBundle.getMessage(ProdajaGrupeArtikalMp.class, "ProdajaGrupeArtikalMp.jButton1.text")); // NOI18N
        jButton1.setToolTipText("Tabela Sve Grupe");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                 jButton1ActionPerformed(evt);
               
            }
        });
        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText(NbBundle.getMessage(ProdajaGrupeArtikalMp.class, "ProdajaGrupeArtikalMp.jButton2.text")); // NOI18N
        jButton2.setToolTipText("<html>Štampa prodaje<br>\npo grupama</html>");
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

        // Every mouse click reaches the handler; JTree1mouseClicked itself filters for the right
        // button.
        jTree1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                JTree1mouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText(NbBundle.getMessage(ProdajaGrupeArtikalMp.class, "ProdajaGrupeArtikalMp.jButton3.text")); // NOI18N
        jButton3.setToolTipText("<html>Tabela Zapremina za<br>\nobadranu grupu</html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText(NbBundle.getMessage(ProdajaGrupeArtikalMp.class, "ProdajaGrupeArtikalMp.jButton4.text")); // NOI18N
        jButton4.setToolTipText("<html>Tabela Težine za<br>\nobadranu grupu</html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText(NbBundle.getMessage(ProdajaGrupeArtikalMp.class, "ProdajaGrupeArtikalMp.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Štampa količina, težine<br>\ni zapremine za odabranu grupu</html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                 jButton5stampaLista(evt);
            }
        });

        jLabelVremeKonta.setText(NbBundle.getMessage(ProdajaGrupeArtikalMp.class, "ProdajaGrupeArtikalMp.jLabelVremeKonta.text")); // NOI18N

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("4");
        jButton6.setToolTipText("<html>Prikaz Tabele za<br>\nodabranog proizvodjača<br>\nartikal-objekt</html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton7.setText("5");
        jButton7.setToolTipText("<html>Prikaz Tabele za<br>\nza odabranu vrstu<br>\nartikla</html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // Horizontal layout: the two date fields sit above the group tree in a left column beside
        // the tabbed pane. Above them, the filter combos and the button strip form two rows, with
        // zero gaps between most parts.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addComponent(jTabbedPane1))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox8, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton7)))
                        .addGap(0, 0, 0)))
                .addGap(0, 0, 0))
        );
        // Vertical layout: first the subject combo and button row, then the type, object, kind and
        // clock row, then the date fields with the tree below them beside the tabbed pane. The
        // tree can grow up to Short.MAX_VALUE.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jButton2)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addComponent(jButton3)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton4)
                        .addComponent(jButton6)
                        .addComponent(jButton7))
                    .addComponent(jButton5))
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelVremeKonta)
                    .addComponent(jComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jFormattedTextField1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(jTabbedPane1)))
                .addGap(0, 0, 0))
        );

        add(jPanel1);

    }

    
    /**
     * Fills tab 0 for all groups. The group id is forced to 0 whatever is selected in the tree.
     * The work runs on a new thread, so the event thread is not blocked while the database
     * answers.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        Runnable run1 = new Runnable() {


            public void run() {

                // Osluškuj
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                }; // Linija koja pravi Progress Bar pored Lampice
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                // Poziva se progres bar
                p.start();
                // Outputer poruke u statusnu liniju
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
                int idGrupa=0;
                try {
                    napuniTabeluGrupa(idGrupa);
                } catch (SQLException ex) {
                    // An SQLException from the fill is only logged, and the progress handle is
                    // still finished afterwards.
                    Logger.getLogger(ProdajaGrupeArtikalMp.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        // Postavlja se Tred
        Thread t = new Thread(run1);
        // Tred starta run    1
        t.start();

       }//GEN-LAST:event_jButton1ActionPerformed

    private void jFormatedTextField1actionPerformed(ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        
        
    }

    private void jFormattedTextField1LostFocus(FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
       
    }

    /**
     * Prints the all-groups sales report on a worker thread through stampa, using the current tree
     * selection and filters.
     */
    private void stampaLista(ActionEvent evt) {//GEN-FIRST:event_stampaLista
        Runnable runx = new Runnable() {
                            public void run() {

                                // Osluškuj
                                Cancellable clb = new Cancellable() {

                                    public boolean cancel() {
                                        throw new UnsupportedOperationException("Not supported yet.");
                                    }
                                }; // Linija koja pravi Progress Bar pored Lampice
                                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                                // Poziva se progres bar
                                p.start();
                                // Outputer poruke u statusnu liniju
                                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala..");

                                stampa();
                                p.finish();
                            }
                        };
                        // Postavlja se Tred
                        Thread t = new Thread(runx);
                        // Tred starta run    1
                        t.start();

    }

    /**
     * Subject change: on a new thread, reloads the document types for the new subject and resets
     * them to "Sva Dokumenta". It then reloads the objects for that subject and type and resets
     * them to "Svi Objekti".
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
     // Ignored while napuniSubjekte is rebuilding the subject combo with the gate at 0.
     if(selectujSubjekt==1){
        if((evt.getStateChange() == ItemEvent.SELECTED)) {
                            Runnable run = new Runnable() {

                                public void run() {

                                    // Osluškuj
                                    Cancellable clb = new Cancellable() {

                                        public boolean cancel() {
                                            throw new UnsupportedOperationException("Not supported yet.");
                                        }
                                    };
                                    // Linija koja pravi Progress Bar pored Lampice
                                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                                    // Poziva se progres bar
                                    p.start();
                                    // Outputer poruke u statusnu liniju
                                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");

                                    PostaviTimer pst = new PostaviTimer();
                                    pst.postaviTimer();
                                    jTabbedPane1.setComponentAt(0,null);
                                    jTabbedPane1.setComponentAt(0,pst.getPoruka());
                                    // idSubjekt is read at the new selected index; the two match
                                    // because the list and the combo were filled in the same
                                    // order.
                                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                                    // All gates drop to 0, so the type and object rebuilds below
                                    // do not trigger their own listeners. The gates return to 1
                                    // only once both combos are consistent again.
                                    selectujPravac=0;
                                    selectujReferent=0;
                                    selectujVrstuDokumenta=0;
                                    selectujPartner=0;
                                    selectujObjekt=0;
                                    selectujVrstu=0;
                                    // napuniVrstuDokumenta adds "Sva Dokumenta" with id 0 before
                                    // it queries. Selecting index 0 and reading its id therefore
                                    // works even when the subject has no matching document types.
                                    napuniVrstuDokumenta(izabranSubjekt);
                                    jComboBox2.setSelectedIndex(0);
                                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                    // Objects depend on both the subject and the type. With type
                                    // 0, the object query matches every document type.
                                    napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
                                    jComboBox6.setSelectedIndex(0);
                                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                                    selectujPravac=1;
                                    selectujReferent=1;
                                    selectujVrstuDokumenta=1;
                                    selectujPartner=1;
                                    selectujObjekt=1;
                                    selectujVrstu=1;
                                    pst.zaustaviTimer();
                                    jTabbedPane1.setComponentAt(0,null);
                                    // Tab 0 goes back to its placeholder, so a table shown there
                                    // before the change is dropped.
                                    jTabbedPane1.setComponentAt(0,tabela1);

                                    // Gasi se progres bar u statusnoj liniji kada se posao završi
                                    p.finish();
                                }
                            };
                            // Postavlja se Tred
                            Thread t = new Thread(run);
                            // Tred starta run
                            t.start();
         }


        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * Object change: only records the new object id. The table fills read the object combo again
     * when they run.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
      if(selectujObjekt==1){
        if((evt.getStateChange() == ItemEvent.SELECTED)) {
                            Runnable run = new Runnable() {

                                public void run() {

                                    // Osluškuj
                                    Cancellable clb = new Cancellable() {

                                        public boolean cancel() {
                                            throw new UnsupportedOperationException("Not supported yet.");
                                        }
                                    };
                                    // Linija koja pravi Progress Bar pored Lampice
                                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                                    // Poziva se progres bar
                                    p.start();
                                    // Outputer poruke u statusnu liniju
                                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");

                                    PostaviTimer pst = new PostaviTimer();
                                    pst.postaviTimer();
                                    jTabbedPane1.setComponentAt(0,null);
                                    jTabbedPane1.setComponentAt(0,pst.getPoruka());
                                    selectujVrstu=0;
                                    // napuniObjekte guarantees that index 0 exists and holds id 0,
                                    // so this read has an entry for any selection.
                                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                                    selectujVrstu = 1;
                                    pst.zaustaviTimer();
                                    jTabbedPane1.setComponentAt(0,null);
                                    jTabbedPane1.setComponentAt(0,tabela1);
                                    p.finish();
                                }
                            };
                            // Postavlja se Tred
                            Thread t = new Thread(run);
                            // Tred starta run
                            t.start();
         }
          }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * Document type change: rebuilds the object combo for the current subject and the new type,
     * then selects "Svi Objekti".
     */
    private void jComboBox2StateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox2StateChanged

        if(selectujVrstuDokumenta==1){

                     if((evt.getStateChange() == ItemEvent.SELECTED)) {
                            Runnable run = new Runnable() {

                                public void run() {

                                    // Osluškuj
                                    Cancellable clb = new Cancellable() {

                                        public boolean cancel() {
                                            throw new UnsupportedOperationException("Not supported yet.");
                                        }
                                    };
                                    // Linija koja pravi Progress Bar pored Lampice
                                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                                    // Poziva se progres bar
                                    p.start();
                                    // Outputer poruke u statusnu liniju
                                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");

                                    PostaviTimer pst = new PostaviTimer();
                                    pst.postaviTimer();
                                    jTabbedPane1.setComponentAt(0,null);
                                    jTabbedPane1.setComponentAt(0,pst.getPoruka());
                                    // Gates drop to 0 so the object rebuild does not fire
                                    // jComboBox6's listener partway through.
                                    selectujPartner=0;
                                    selectujObjekt=0;
                                    selectujVrstu=0;
                                    // Read before napuniObjekte, because the object query filters
                                    // on this type id.
                                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                                    napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
                                    jComboBox6.setSelectedIndex(0);
                                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                                    selectujPartner=1;
                                    selectujObjekt=1;
                                    selectujVrstu=1;
                                    pst.zaustaviTimer();
                                    jTabbedPane1.setComponentAt(0,null);
                                    jTabbedPane1.setComponentAt(0,tabela1);

                            // Gasi se progres bar u statusnoj liniji kada se posao završi
                                    p.finish();

                                }
                            };
                            // Postavlja se Tred
                            Thread t = new Thread(run);
                            // Tred starta run
                            t.start();
         }

        }
        
    }//GEN-LAST:event_jComboBox2StateChanged

    /**
     * Right click on the tree fills tab 0 for the selected group, or for all groups (id 0) when
     * nothing is selected.
     */
    private void JTree1mouseClicked(MouseEvent evt) {//GEN-FIRST:event_JTree1mouseClicked
    // Only the right mouse button starts a load. The group comes from the current selection path,
    // not from the click position.
    if(evt.getButton() == MouseEvent.BUTTON3) {



        Runnable run1 = new Runnable() {


            public void run() {

                // Osluškuj
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                }; // Linija koja pravi Progress Bar pored Lampice
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                // Poziva se progres bar
                p.start();
                // Outputer poruke u statusnu liniju
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");

                try {
                    // The group is identified only by the label of the last path component, which
                    // is then looked up in grupeartikala by naziv. Two groups with the same name
                    // resolve to whichever row the database returns first.
                    TreePath tp = jTree1.getSelectionPath();
                    if (tp != null) {
                        String nazivGrupe = tp.getLastPathComponent().toString();


                        // nasi upiti
                        String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                        PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                        statement.setString(1, nazivGrupe);

                        ResultSet results = statement.executeQuery();
                        // If no row matches the label, tab 0 is left as it was. Only a missing
                        // selection falls back to group 0.
                        if (results.next()) {
                                int idGrupa = results.getInt("grupe_id");
                                napuniTabeluGrupa(idGrupa);
                        }
                     }else{
                            int idGrupa=0;
                            napuniTabeluGrupa(idGrupa);
                     }

            } catch (SQLException ex) {
                                // Exceptions.printStackTrace reports the SQL error through the
                                // platform; the handle is finished afterwards either way.
                                Exceptions.printStackTrace(ex);
            }
            p.finish();
            }
        };
        // Postavlja se Tred
        Thread t = new Thread(run1);
        // Tred starta run    1
        t.start();

       }
    }//GEN-LAST:event_JTree1mouseClicked

    /**
     * Uses the same group lookup as the tree click, but fills tab 1 through
     * napuniTabeluGrupaZapremina.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        Runnable run1 = new Runnable() {


            public void run() {

                // Osluškuj
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                }; // Linija koja pravi Progress Bar pored Lampice
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                // Poziva se progres bar
                p.start();
                // Outputer poruke u statusnu liniju
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");

                try {
                    TreePath tp = jTree1.getSelectionPath();
                    if (tp != null) {
                        String nazivGrupe = tp.getLastPathComponent().toString();


                        // nasi upiti
                        String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                        PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                        statement.setString(1, nazivGrupe);

                        ResultSet results = statement.executeQuery();
                        if (results.next()) {
                                int idGrupa = results.getInt("grupe_id");
                                napuniTabeluGrupaZapremina(idGrupa);
                        }
                     }else{
                            int idGrupa=0;
                            napuniTabeluGrupaZapremina(idGrupa);
                     }

            } catch (SQLException ex) {
                                Exceptions.printStackTrace(ex);
            }
            p.finish();
            }
        };
        // Postavlja se Tred
        Thread t = new Thread(run1);
        // Tred starta run    1
        t.start();

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Uses the same group lookup, filling tab 2 through napuniTabeluGrupaTezina.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed

         Runnable run1 = new Runnable() {


            public void run() {

                // Osluškuj
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                }; // Linija koja pravi Progress Bar pored Lampice
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                // Poziva se progres bar
                p.start();
                // Outputer poruke u statusnu liniju
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");

                try {
                    TreePath tp = jTree1.getSelectionPath();
                    if (tp != null) {
                        String nazivGrupe = tp.getLastPathComponent().toString();


                        // nasi upiti
                        String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                        PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                        statement.setString(1, nazivGrupe);

                        ResultSet results = statement.executeQuery();
                        if (results.next()) {
                                int idGrupa = results.getInt("grupe_id");
                                napuniTabeluGrupaTezina(idGrupa);
                        }
                     }else{
                            int idGrupa=0;
                            napuniTabeluGrupaTezina(idGrupa);
                     }

            } catch (SQLException ex) {
                                Exceptions.printStackTrace(ex);
            }
            p.finish();
            }
        };
        // Postavlja se Tred
        Thread t = new Thread(run1);
        // Tred starta run    1
        t.start();

    
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Prints the report from the ProdajaGrupaArtikalMpZap.jrxml template through stampa1 on a
     * worker thread.
     */
    private void jButton5stampaLista(ActionEvent evt) {//GEN-FIRST:event_jButton5stampaLista

                        Runnable runx = new Runnable() {
                            public void run() {

                                // Osluškuj
                                Cancellable clb = new Cancellable() {

                                    public boolean cancel() {
                                        throw new UnsupportedOperationException("Not supported yet.");
                                    }
                                }; // Linija koja pravi Progress Bar pored Lampice
                                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                                // Poziva se progres bar
                                p.start();
                                // Outputer poruke u statusnu liniju
                                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");

                                stampa1();
                                p.finish();
                            }
                        };
                        // Postavlja se Tred
                        Thread t = new Thread(runx);
                        // Tred starta run    1
                        t.start();
    }//GEN-LAST:event_jButton5stampaLista

    /**
     * Uses the same group lookup, filling tab 0 with the per-object breakdown from
     * napuniTabeluArtikalObjekt.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed

        Runnable run1 = new Runnable() {


            public void run() {

                // Osluškuj
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                }; // Linija koja pravi Progress Bar pored Lampice
                final ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                // Poziva se progres bar
                p.start();
                // Outputer poruke u statusnu liniju
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");

                try {
                    TreePath tp = jTree1.getSelectionPath();
                    if (tp != null) {
                        String nazivGrupe = tp.getLastPathComponent().toString();


                        // nasi upiti
                        String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                        PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                        statement.setString(1, nazivGrupe);

                        ResultSet results = statement.executeQuery();
                        if (results.next()) {
                                int idGrupa = results.getInt("grupe_id");
                                napuniTabeluArtikalObjekt(idGrupa);
                        }
                     }else{
                            int idGrupa=0;
                            napuniTabeluArtikalObjekt(idGrupa);
                     }

            } catch (SQLException ex) {
                                Exceptions.printStackTrace(ex);
            }
            p.finish();
            }
        };
        // Postavlja se Tred
        Thread t = new Thread(run1);
        // Tred starta run    1
        t.start();


    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Uses the same group lookup, filling tab 0 through napuniTabeluArtikalVrsta with the article
     * kind chosen in jComboBox8.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed

        Runnable run1 = new Runnable() {


            public void run() {

                // Osluškuj
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                }; // Linija koja pravi Progress Bar pored Lampice
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle ("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                // Poziva se progres bar
                p.start();
                // Outputer poruke u statusnu liniju
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");

                try {
                    TreePath tp = jTree1.getSelectionPath();
                    if (tp != null) {
                        String nazivGrupe = tp.getLastPathComponent().toString();


                        // nasi upiti
                        String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                        PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                        statement.setString(1, nazivGrupe);

                        ResultSet results = statement.executeQuery();
                        if (results.next()) {
                                int idGrupa = results.getInt("grupe_id");
                                napuniTabeluArtikalVrsta(idGrupa);
                        }
                     }else{
                            int idGrupa=0;
                            napuniTabeluArtikalVrsta(idGrupa);
                     }

            } catch (SQLException ex) {
                                Exceptions.printStackTrace(ex);
            }
            p.finish();
            }
        };
        // Postavlja se Tred
        Thread t = new Thread(run1);
        // Tred starta run    1
        t.start();


    }//GEN-LAST:event_jButton7ActionPerformed


    
    /**
     * Builds the per-article sales query for one group (0 for all) from the current combos and
     * date fields. It shows a loading component in tab 0, then swaps in the resulting
     * IzvestajiTabela. It must run after napuniSubjekte, since it indexes the id lists with each
     * combo's selected index.
     */
    public void napuniTabeluGrupa(int idGrupa) throws SQLException{

             PostaviTimer pst = new PostaviTimer();
             pst.postaviTimer();
             // The title carries the subject name, so subject X shows as "1.Grupe [X]".
             jTabbedPane1.setTitleAt(0, "1.Grupe ["+jComboBox1.getSelectedItem()+"]");
             jTabbedPane1.setComponentAt(0,pst.getPoruka());
             jTabbedPane1.setSelectedIndex(0);
             
                   

        // Stored in fields rather than locals because getUpitKartica later reuses objektId and the
        // two dates.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        // The date texts go into the SQL exactly as they appear in the fields.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        
        
        String query = null;
         // A specific object adds the o_kartica column as "K". With objektId 0 (all objects), the
         // query returns seven columns and no K column.
         if(objektId!=0){
            
            // Example: subject 3, type 0, object 7 and group 12 give FROM
            // izlaz_grupe_artikli_mp_java(3,0,7,12,'start','end'), with the two date texts quoted,
            // ordered by article name.
            query = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_potrazuje_kol    as \"Kolicina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\", "+
                                "o_kartica          as \"K\" "+
                                "FROM izlaz_grupe_artikli_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";
            
        }else{
            query  = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_potrazuje_kol    as \"Kolicina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\" "+
                                "FROM izlaz_grupe_artikli_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";

        }
       
        
        // One flag per output column, by position: 0 Id, 1 Sifra, 2 Naziv, 3 Jmer, 4 Kolicina, 5
        // Vrednost, 6 Cena, 7 K. Positions 2, 4 and 5 are set. The array keeps length 8 even when
        // the seven-column query is used.
        Boolean[] zbir = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
        }
        zbir[2]=true;
        zbir[4]=true;
        zbir[5]=true;


        // One empty string per column position, passed to IzvestajiTabela alongside zbir.
        String[] razlika = new String[8];
        for (int i = 0; i<razlika.length; i++){
            razlika[i] = "";
        }

        // jComboBox6 shows either "Svi Objekti" or "sifra-naziv", so the header reads, for
        // example, "Prodaja Artikala Objekt:Svi Objekti", followed by the period on a new line.
        zaglavlje = "Prodaja Artikala Objekt:"+jComboBox6.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;

        // Key position 0 is the Id column. It is paired with the detail class name
        // "api.ArtikalDetalj".
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};


        // The table is built from the query, the header, this class, this panel and the arrays
        // above, then replaces the loading component in tab 0.
        iztTabela  = new IzvestajiTabela(query, zaglavlje, ProdajaGrupeArtikalMp.class, this, zbir, razlika,pozicijaPkey,klasaDetalj);

        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }

    /**
     * Same flow as napuniTabeluGrupa, but it calls izlaz_grupe_artikli_mp_vrsta with the article
     * kind as an extra argument after the group id. The result goes to tab 0 under the "1.Grupe"
     * title.
     */
    public void napuniTabeluArtikalVrsta(int idGrupa) throws SQLException{

             PostaviTimer pst = new PostaviTimer();
             pst.postaviTimer();
             jTabbedPane1.setTitleAt(0, "1.Grupe ["+jComboBox1.getSelectedItem()+"]");
             jTabbedPane1.setComponentAt(0,pst.getPoruka());
             jTabbedPane1.setSelectedIndex(0);



        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        // This is the combo index of jComboBox8, not an id: choosing "2-Ambalaza" sends 2 and
        // "0-Sve Vrste" sends 0.
        izabranaVrsta=jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();


        String query = null;
         if(objektId!=0){

            // Example: subject 3, type 0, object 7, group 12 and kind 1 give
            // izlaz_grupe_artikli_mp_vrsta(3,0,7,12,1,'start','end').
            query = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_potrazuje_kol    as \"Kolicina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\", "+
                                "o_kartica          as \"K\" "+
                                "FROM izlaz_grupe_artikli_mp_vrsta("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+","+
                                                             izabranaVrsta+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";

        }else{
            query  = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_potrazuje_kol    as \"Kolicina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\" "+
                                "FROM izlaz_grupe_artikli_mp_vrsta("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+","+
                                                             izabranaVrsta+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";

        }


        Boolean[] zbir = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
        }
        zbir[2]=true;
        zbir[4]=true;
        zbir[5]=true;


        String[] razlika = new String[8];
        for (int i = 0; i<razlika.length; i++){
            razlika[i] = "";
        }

        zaglavlje = "Prodaja Artikala Objekt:"+jComboBox6.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};


        iztTabela  = new IzvestajiTabela(query, zaglavlje, ProdajaGrupeArtikalMp.class, this, zbir, razlika,pozicijaPkey,klasaDetalj);

        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }

    /**
     * Same filters as napuniTabeluGrupa, but o_zapremina takes the place of the quantity column,
     * and the result goes to tab 1.
     */
    public void napuniTabeluGrupaZapremina(int idGrupa) throws SQLException{

             PostaviTimer pst = new PostaviTimer();
             pst.postaviTimer();
             // The title keeps the subject name in brackets, as "2.Zapremina [X]" for subject X.
             jTabbedPane1.setTitleAt(1, "2.Zapremina ["+jComboBox1.getSelectedItem()+"]");
             jTabbedPane1.setComponentAt(1,pst.getPoruka());
             jTabbedPane1.setSelectedIndex(1);

        

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();


        
        String query = null;
         if(objektId!=0){

            // Column 4 here is "Zapremina", so zbir position 4 marks the volume column rather than
            // quantity.
            query = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_zapremina        as \"Zapremina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\", "+
                                "o_kartica          as \"K\" "+
                                "FROM izlaz_grupe_artikli_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";

        }else{
            query  = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_zapremina        as \"Zapremina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\" "+
                                "FROM izlaz_grupe_artikli_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";

        }


        Boolean[] zbir = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
        }
        zbir[2]=true;
        zbir[4]=true;
        zbir[5]=true;


        String[] razlika = new String[8];
        for (int i = 0; i<razlika.length; i++){
            razlika[i] = "";
        }

        zaglavlje = "Prodaja Artikala (Zapremina) Objekt:"+jComboBox6.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};


        iztTabela  = new IzvestajiTabela(query, zaglavlje, ProdajaGrupeArtikalMp.class, this, zbir, razlika,pozicijaPkey,klasaDetalj);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }

    /**
     * Same as napuniTabeluGrupaZapremina, but with o_tezina as column 4 and output to tab 2.
     */
    public void napuniTabeluGrupaTezina(int idGrupa) throws SQLException{

             PostaviTimer pst = new PostaviTimer();
             pst.postaviTimer();
             // The title follows the "3.Težina [subject]" pattern and replaces tab 2's earlier
             // title.
             jTabbedPane1.setTitleAt(2, "3.Težina ["+jComboBox1.getSelectedItem()+"]");
             jTabbedPane1.setComponentAt(2,pst.getPoruka());
             jTabbedPane1.setSelectedIndex(2);

        

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();



        String query = null;
         if(objektId!=0){

            query = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_tezina           as \"Težina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\", "+
                                "o_kartica          as \"K\" "+
                                "FROM izlaz_grupe_artikli_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";

        }else{
            query  = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_tezina           as \"Težina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\" "+
                                "FROM izlaz_grupe_artikli_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla";

        }


        Boolean[] zbir = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
        }
        zbir[2]=true;
        zbir[4]=true;
        zbir[5]=true;


        String[] razlika = new String[8];
        for (int i = 0; i<razlika.length; i++){
            razlika[i] = "";
        }

        zaglavlje = "Prodaja Artikala (Težina) Objekt:"+jComboBox6.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};


        iztTabela  = new IzvestajiTabela(query, zaglavlje, ProdajaGrupeArtikalMp.class, this, zbir, razlika,pozicijaPkey,klasaDetalj);

        jTabbedPane1.setComponentAt(2, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }

    /**
     * Per-article, per-object breakdown from izlaz_grupe_artikli_objekti_mp_java, written to tab 0
     * under the title "4.Artikal-Objekt [subject]". Rows are sorted by article name, then object
     * code.
     */
    public void napuniTabeluArtikalObjekt(int idGrupa) {

             PostaviTimer pst = new PostaviTimer();
             pst.postaviTimer();
             jTabbedPane1.setTitleAt(0, "4.Artikal-Objekt ["+jComboBox1.getSelectedItem()+"]");
             jTabbedPane1.setComponentAt(0,pst.getPoruka());
             jTabbedPane1.setSelectedIndex(0);



        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = null;
         if(objektId!=0){

            query = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_objekti_sifra    as \"SifOb\", "+
                                "o_naziv_objekta    as \"Naziv objekta\", "+
                                "o_potrazuje_kol    as \"Kolicina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\", "+
                                "o_kartica          as \"K\" "+
                                "FROM izlaz_grupe_artikli_objekti_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla,o_objekti_sifra";

        }else{
            query  = "SELECT o_artikli_id as \"Id\", "+
                                "o_sifra_artikla    as \"Sifra\", "+
                                "o_naziv_artikla    as \"Naziv\", "+
                                "o_jed_mere         as \"Jmer\", "+
                                "o_objekti_sifra    as \"SifOb\", "+
                                "o_naziv_objekta    as \"Naziv objekta\", "+
                                "o_potrazuje_kol    as \"Kolicina\", "+
                                "o_potrazuje_vred   as \"Vrednost\", "+
                                "o_cena_izlaz       as \"Cena\" "+
                                "FROM izlaz_grupe_artikli_objekti_mp_java("+subjektId+","+
                                                             vrstaDokumentaId+","+
                                                             objektId+","+
                                                             idGrupa+",'"+
                                                             pocetniDatum+"','"+
                                                             krajnjiDatum+"') "+
                                "ORDER BY o_naziv_artikla,o_objekti_sifra";

        }


        // Ten positions: 0 Id, 1 Sifra, 2 Naziv, 3 Jmer, 4 SifOb, 5 Naziv objekta, 6 Kolicina, 7
        // Vrednost, 8 Cena, 9 K. Positions 2, 6 and 7 are set; the quantity and value columns sit
        // two places later than in the other tables because of the two object columns.
        Boolean[] zbir = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
        }
        zbir[2]=true;
        zbir[6]=true;
        zbir[7]=true;


        String[] razlika = new String[10];
        for (int i = 0; i<razlika.length; i++){
            razlika[i] = "";
        }

        zaglavlje = "Prodaja Artikala Objekt:"+jComboBox6.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};


        iztTabela  = new IzvestajiTabela(query, zaglavlje, ProdajaGrupeArtikalMp.class, this, zbir, razlika,pozicijaPkey,klasaDetalj);

        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }



    /**
     * Builds the group tree from grupeartikala, using its id, name and parent-id columns, and
     * wraps it in a NodeTreeModel.
     */
    public void napuniTree(){

       groot = new GrupaNadgrupa("grupe_id","naziv","nadgrupa_id","grupeartikala");
       modelg = new NodeTreeModel(groot);
       this.jTree1.setModel(modelg);
       TreeSelectionModel tsm = jTree1.getSelectionModel();
       // Single selection limits getSelectionPath to one group, which matters because every lookup
       // reads only that path's last component.
       tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    }


    /**
     * Loads the subjects that have documents with dokumenta_pdvi rows, selects the first, then
     * cascades into document types and objects. It runs on the startup thread from jBinit, with a
     * loading component in tab 0 meanwhile.
     */
    public void napuniSubjekte() {



       PostaviTimer pst = new PostaviTimer();
       pst.postaviTimer();
       jTabbedPane1.setComponentAt(0,null);
       jTabbedPane1.setComponentAt(0,pst.getPoruka());
       // The gate stays 0 while the combo is emptied, refilled and set to index 0, so none of
       // those item events starts a subject-change thread.
       selectujSubjekt=0;
       jComboBox1.removeAllItems();
       // idSubjekt is cleared together with the combo to keep the two parallel.
       idSubjekt.clear();

        // Subjects are ordered by kratak_naziv, and the combo shows that name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv " +
                      "FROM subjekti " +                    
                      "WHERE subjekti.subjekti_id IN  " +
                      "(SELECT  DISTINCT dokumenta.subjekti_id " +
                      "FROM dokumenta, dokumenta_pdvi " +
                      "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) ORDER BY naziv";

       try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
              idSubjekt.add(rest.getInt("subjekti_id"));
              jComboBox1.addItem(rest.getString("naziv"));

            }
            // Uzimamo pocetni
            jComboBox1.setSelectedIndex(0);
            // The code from here on expects at least one subject row, since it selects index 0 and
            // reads idSubjekt at that index.
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt=1;
            // The type and object gates are opened only after both dependent combos have been
            // rebuilt and set to index 0.
            selectujVrstuDokumenta = 0;
            selectujObjekt = 0;
            selectujVrstu = 0;
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujVrstuDokumenta = 1;
            selectujObjekt = 1;
            selectujVrstu = 1;


        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupeArtikalMp.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs after an SQLException as well, so tab 0 gets its placeholder back in either case.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0,null);
        jTabbedPane1.setComponentAt(0,tabela1);

    }

    /**
     * Rebuilds the object combo for a subject and document type. Index 0 is always "Svi Objekti"
     * with id 0, followed by the objects ordered by code as "sifra-naziv". Being synchronized on
     * this panel, calls to it and to napuniVrstuDokumenta from different worker threads run one at
     * a time.
     */
    public synchronized void napuniObjekte(int subjektId, int vrstaDokumentaId) {

        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");

       // An object qualifies when a transaction of one of the subject's documents with a
       // dokumenta_dpspec row references it. The "OR type = 0" clause makes type 0 match every
       // document type, e.g. "(dokumenta.vrstadokumenta_id = 0 OR 0 = 0)".
       String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "+
                "FROM objekti "+
                "WHERE objekti.objekti_id IN "+
                        "(SELECT DISTINCT dokumenta_transakcije.objekti_id "+
                        "FROM dokumenta_transakcije, dokumenta, dokumenta_dpspec " +
                        "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "+
                        "AND dokumenta_transakcije.dokumenta_id = dokumenta_dpspec.dokumenta_id "+
                        "AND (dokumenta.vrstadokumenta_id = "+vrstaDokumentaId+" " +
                        "OR "+vrstaDokumentaId+" = 0) " +
                        "AND dokumenta.subjekti_id  = "+subjektId+" ) " +
                "ORDER BY objekti.objekti_sifra";


       try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Set to 1 once any row has been read.
            int imaslog=0;
            while (rest.next()) {

              idObjekt.add(rest.getInt("objekti_id"));
              jComboBox6.addItem(rest.getInt("objekti_sifra")+"-"+rest.getString("naziv"));
              imaslog=1;

              }
            // With no rows, a second entry "Nema Objekata" is added, also with id 0, so both combo
            // entries then mean object 0.
            if(imaslog==0){

              idObjekt.add(0);
              jComboBox6.addItem("Nema Objekata");
            }


        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupeArtikalMp.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    

    /**
     * Rebuilds the document type combo for a subject. Index 0 is "Sva Dokumenta" with id 0,
     * followed by each type used by one of the subject's documents that has a dokumenta_dpspec
     * row, ordered by id.
     */
    public synchronized void napuniVrstuDokumenta(int subjektId) {

        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");

       String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "+
                "FROM vrstadokumenta "+
                "WHERE vrstadokumenta.vrstadokumenta_id IN  "+
                "(SELECT DISTINCT dokumenta.vrstadokumenta_id "+
                "FROM dokumenta, dokumenta_dpspec "+
                "WHERE dokumenta.dokumenta_id = dokumenta_dpspec.dokumenta_id "+
                "AND dokumenta.subjekti_id = "+subjektId+" ) "+
                "ORDER BY vrstadokumenta.vrstadokumenta_id";

       try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {

              idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
              // Labels take the form "id [naziv]", so id 4 named N shows as "4 [N]".
              jComboBox2.addItem(rest.getInt("vrstadokumenta_id")+" [".concat(rest.getString("naziv").concat("]")));

            }
            

        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupeArtikalMp.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

   /**
    * Builds the card query from primKeyDetalj together with the objektId and dates left by the
    * last table fill.
    */
   public String getUpitKartica() {
        // The key is wrapped in parentheses and then quoted, so key 42 reaches the database
        // function as the text '(42)'.
        String grupaArtikals = "("+primKeyDetalj+")";
        upitKartica = "SELECT o_transakcije_id as \"Id\","+
                        "o_datum                 as \"Datum\","+
                        "o_opis                  as \"Opis\","+
                        "o_duguje_kol            as \"Duguje\","+
                        "o_potrazuje_kol         as \"Potrazuje\","+
                        "o_cena_kartica          as \"Cena\","+
                        "o_vrednost              as \"Vrednost\","+
                        "o_saldo_kol             as \"Stanje\","+
                        "o_saldo_cena            as \"StanjeVred\","+
                        "o_saldo_vred            as \"SaldoKartica\","+
                        "o_finraz                as \"FinRaz\","+
                        "o_detalj                as \"D\" "+
                        "FROM kartica_artikal_java("+objektId+","+
                                                "'"+grupaArtikals+"',"+
                                                "'"+pocetniDatum+"',"+
                                              "'"+krajnjiDatum+"') "+

              "ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Shows the card for primKeyDetalj in tab 3, titled "K-Kartica [key]", and reuses the header
     * from the last fill.
     */
    public void prikaziKartica() {

         PostaviTimer pst = new PostaviTimer();
         pst.postaviTimer();
         StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
         jTabbedPane1.setComponentAt(3, pst.getPoruka());
         jTabbedPane1.setSelectedIndex(3);

        // Twelve positions matching the card columns: 0 Id, 1 Datum, 2 Opis, 3 Duguje, 4
        // Potrazuje, 5 Cena, 6 Vrednost, 7 Stanje, 8 StanjeVred, 9 SaldoKartica, 10 FinRaz, 11 D.
        // Positions 2, 3, 4, 6, 7 and 10 are set.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
        }
        zbir[2]=true;
        zbir[3]=true;
        zbir[4]=true;
        zbir[6]=true;
        zbir[7]=true;
        zbir[10]=true;

        String[] razlika = new String[12];
        for (int i = 0; i<razlika.length; i++){
            razlika[i] = "";
        }
        // Position 7 (Stanje) carries "3,4", which names the Duguje and Potrazuje positions; every
        // other entry stays empty.
        razlika[7] = "3,4";

        // 99 lies beyond the twelve columns, and the detail class name is empty, unlike the
        // article tables.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};



        iztTabelaKartica  = new IzvestajiTabela(getUpitKartica(), zaglavlje, ProdajaGrupeArtikalMp.class, this, zbir, razlika,pozicijaPkey,klasaDetalj);

        jTabbedPane1.setTitleAt(3, "K-Kartica ["+primKeyDetalj+"]");
        jTabbedPane1.setComponentAt(3, iztTabelaKartica);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }




   /**
    * Detail query: a single call to detalj_dokumenta_transakcije_java with primKeyDetalj unquoted.
    * It does not depend on the filters or the dates.
    */
   public String getUpitDetalj() {
        upitDetalj =  "SELECT o_transakcije_id as \"Id Transakcije\","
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
                                 +"o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "
                 +"FROM detalj_dokumenta_transakcije_java("+primKeyDetalj+")";
        return upitDetalj;
    }

   /**
    * Stores the key that getUpitKartica and getUpitDetalj both read. Nothing is shown until
    * prikaziKartica or prikaziDetalj runs.
    */
   public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

     /**
      * Shows the detail for primKeyDetalj in tab 4, titled "Detalj [key]", through IzvestajiDetalj
      * with the shared header.
      */
     public void prikaziDetalj() {

         PostaviTimer pst = new PostaviTimer();
         pst.postaviTimer();

         jTabbedPane1.setComponentAt(4, pst.getPoruka());

         jTabbedPane1.setTitleAt(4, "Detalj ["+primKeyDetalj+"]");
         jTabbedPane1.setSelectedIndex(4);
        iztDetalj  = new IzvestajiDetalj(getUpitDetalj(), zaglavlje,ProdajaGrupeArtikalMp.class,this);

        jTabbedPane1.setComponentAt(4, iztDetalj);
        pst.zaustaviTimer();

    }

    /**
     * Prints the all-groups report from ProdajaGrupaArtikalMp.jrxml with the current filters.
     * While the report is compiled and filled, jLabelVremeKonta shows a red elapsed-time clock.
     */
    public void stampa(){
        try {


            // A minimum of two integer digits pads each clock part, so 5 seconds shows as "05".
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // Vreme u milisekundama
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Ticks every 1000 ms, measured from the captured start. Example: after 125000 ms,
            // minutes is 125000/60000 = 2 and seconds is 125000 % 60000 / 1000 = 5, giving
            // "02:05".
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // temp je vreme u milisekundama
                    long temp = System.currentTimeMillis();
                    // Dobijamo minute
                    int minutes = (int) ((temp - start) / (60000L));
                    // Dobijamo sekunde
                    int seconds = (int) ((temp - start) % 60000L / 1000L);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // A zero initial delay shows "00:00" at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();

            // The template is read through RetreiveFileStream and compiled again on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaGrupaArtikalMp.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // Dates are parsed with the same two-digit pattern as the mask. If parsing fails,
                // the error is logged and prvidatum and drugidatum keep whatever values they
                // already hold.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }

            int idGrupaStampa;
            String nazivGrupaStampa;
            // This group lookup mirrors the table buttons, except that a name with no matching row
            // falls back to group 0 instead of doing nothing.
            TreePath tp = jTree1.getSelectionPath();
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
            // nasi upiti
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);

                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                }else{
                    idGrupaStampa = 0;
                }
                // The printed name is the whole path as TreePath.toString renders it; nodes A then
                // B give "[A, B]", not only the last node.
                nazivGrupaStampa = tp.toString();
            }else{
                                    // uzimamo da je idgrupa jednak nuli
                                    idGrupaStampa = 0;
                                    nazivGrupaStampa = "Sve Grupe";
            }



            // The keys must match the parameter names declared in the jrxml template, because
            // JasperReports looks parameters up by name. Ids come from the parallel lists at each
            // combo's selected index.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));// subjekt
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            
            // The report is filled over the shared connection, and the viewer is handed to
            // PogledStampaJasper for display.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            // The clock stops only after the viewer has been handed over.
            tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same as stampa, but fills ProdajaGrupaArtikalMpZap.jrxml with identical parameters.
     */
    public void stampa1() {
    try {


            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // Vreme u milisekundama
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // temp je vreme u milisekundama
                    long temp = System.currentTimeMillis();
                    // Dobijamo minute
                    int minutes = (int) ((temp - start) / (60000L));
                    // Dobijamo sekunde
                    int seconds = (int) ((temp - start) % 60000L / 1000L);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // The template path is the only difference from stampa.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaGrupaArtikalMpZap.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }

            int idGrupaStampa;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath();
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
            // nasi upiti
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);

                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                }else{
                    idGrupaStampa = 0;
                }
                nazivGrupaStampa = tp.toString();
            }else{
                                    // uzimamo da je idgrupa jednak nuli
                                    idGrupaStampa = 0;
                                    nazivGrupaStampa = "Sve Grupe";
            }



            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));// subjekt
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    /**
     * Subject combo, paired with idSubjekt.
     */
    private JComboBox jComboBox1;
    /**
     * Document type combo, paired with idVrstaDokumenta.
     */
    private JComboBox jComboBox2;
    /**
     * Object combo, paired with idObjekt.
     */
    private JComboBox jComboBox6;
    /**
     * Article kind combo; only its selected index is used.
     */
    private JComboBox jComboBox8;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    /**
     * Shows the elapsed-time clock while a report is printing.
     */
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Holds the five tabs that every fill method addresses by index.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * Group tree; its selected node's label is what every group lookup uses.
     */
    private JTree jTree1;
    // End of variables declaration//GEN-END:variables


}
