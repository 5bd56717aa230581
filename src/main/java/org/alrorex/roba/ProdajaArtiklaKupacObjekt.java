/*
 * Swing panel for an article sales report by customer and customer object. Cascading combo boxes
 * narrow the choice from subject to partner, partner object, document type, own object and
 * article. The report buttons turn the current choice into a database function query shown in tab
 * 0, or into a compiled Jasper report. Each napuni filler clears a combo and its parallel id list,
 * queries through Konekcija and refills both, so a combo index maps to the id at the same
 * position. Changing an upper combo queues a reload of the combos below it on the shared
 * UCITAVANJE thread. The selectuj flags stay at 0 meanwhile, so events raised by the refills start
 * no nested reloads.
 */
package org.alrorex.roba;

import com.jidesoft.swing.SearchableUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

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
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The panel holds one content row of filters above a tabbed pane whose tab 0 is swapped between
 * the placeholder text, a timer message and a report table. Filter state lives in the combos
 * themselves, in the id lists that mirror them, and in the izabran fields the cascades pass down
 * as query filters.
 */
public class ProdajaArtiklaKupacObjekt extends javax.swing.JPanel {
//VEZA SA DETALJIMA
    IzvestajiTabela iztTabela;                  //instanca klase koja ce primiti i formatirati podatke iz BP i klasu IzvestajiDetalj
    IzvestajiTabela iztTabelaKartica;           //instanca klase koja ce primiti i formatirati podatke iz BP i klasu IzvestajiDetalj
    IzvestajiDetalj iztDetalj;                  //instanca klase sa svim detaljima koja ce biti sadrzana u Tabelu i graficki i neposredno bice proknjizena
    private String zaglavlje;
    //Selektuj zauzetost
    private int selectujSubjekt = 0;               //toggle za false na itemStateChanges i true da jComboBoxa
    /**
     * Each selectuj flag gates one combo listener: 1 lets a SELECTED event start a reload, 0 makes
     * the listener do nothing. The cascades set the lower flags to 0 before refilling, because
     * removeAllItems, addItem and setSelectedIndex all fire item events, and set them back to 1
     * when done.
     */
    private int selectujObjekt = 0;                //toggle za false na itemStateChanges i true da jComboBoxa
    private int selectujVrstuDokumenta;        //toggle za false na itemStateChanges i true da jComboBoxa
    private int selectujPartner;               //toggle za false na itemStateChanges i true da jComboBoxa
    private int selectujPartnerObjekt;         //toggle za false na itemStateChanges i true da jComboBoxa
    private int selectujVrstu;                 //toggle za false na itemStateChanges i true da jComboBoxa
    //Vrednosti selektovanih komboBox-ova
    private int izabranSubjekt = 0;                //id selektovanog Subjekta
    /**
     * These ids are what the cascades last read from the combos, and they are passed to the napuni
     * fillers as filters. A value of 0 comes from an "all" entry and matches anything in the
     * queries that test "column = id OR id = 0".
     */
    private int izabranObjekt = 0;                 //id selektovanog Objekta
    private int izabranPartner = 0;                //id selektovanog Partnera
    private int izabranPartnerObjekt = 0;          //id selektovanog Objekta Partnera
    private int izabranaVrstaDokumenta;       //id selektovane vrste dokumenta
    private int izabranPravac;                //indeks selektovanog pravca
    private int izabranReferent;              //indeks selektovanog referenta
    /**
     * Unlike the other izabran fields this is the combo index of jComboBox8, from 0 to 5, not a
     * database id; napuniArtikle turns it into an article kind with the vrsta+1 comparison.
     */
    private int izabranaVrsta;                //indeks selektovane vrste
    // upiti sa dve tabele
    private String upitDetalj;                    //upit koji je formiran na osnovu selektovanih jComboBoxa
    private String upitKartica;                   //upit koji je formiran na osnovu selektovanih jComboBoxa
    private int primKeyDetalj;                     //primarni kljuc koji se dobija pritiskom na element u tabeli, prenosi se u instancu detalj
    private int primKeyPartner;
    //
    private int subjektId;          //id selektovanog subjekta
    /**
     * The report methods refresh these from the combos right before building their query, so they
     * reflect the screen at the moment a report button was pressed, not the last cascade.
     */
    private int objektId;           //id selektovanog objekta
    private int artikalId;          //id selektovanog artikla
    private int vrstaDokumentaId;   // id selektovane vrste dokumenta
    private int partnerId;          //id selektovanog partnera
    private int partnerObjektId;    //id selektovanog objekta partnera
    private int vrstaId;            //id selektovane grupe artikala
    public java.awt.Rectangle bounds;         //velicina ekrana
    private String pocetniDatum;
    private String krajnjiDatum;
    private String partnerObjekts=null;           //id selektovanih objekata partnera kod odabira pojedinacnih objekata kupca
//Liste potrebne za kasnije komunikacije kontrola na panelu sa indeksima sa vrednostima u BP
    private ArrayList<Integer> idSubjekt = new ArrayList();       //lista id subjekta
    /**
     * Together with idSubjekt above, each id list is cleared and refilled by the same filler that
     * rebuilds its combo, with one id added for each combo item, including the leading 0 of an
     * "all" or "none" entry.
     */
    private ArrayList<Integer> idObjekt = new ArrayList();        //lista id objekata
    private ArrayList<Integer> idArtikal = new ArrayList();       //lista id artikala
    /**
     * Names of the articles loaded by napuniArtikle, kept in step with idArtikal after its leading
     * 0 entry; the "Svi Artikli" item has no name here.
     */
    private ArrayList<String> nazivArtikal = new ArrayList();
    /**
     * Filled by napuniPartnerObjekt with the raw object names for the selection dialog, then
     * replaced in jButton6ActionPerformed and stampa by the names the user ticked in that dialog.
     */
    private ArrayList<String> nazivObjektPartner = new ArrayList();
    private ArrayList<Integer> grupaArtikal = new ArrayList();                //lista id selektovanih artikala 
    /**
     * Keys of the partner objects ticked in the selection dialog; when it is empty the reports
     * fall back to the single object chosen in jComboBox5.
     */
    private ArrayList<Integer> grupaPartnerObjekt = new ArrayList();          //lista id selektovanih objekata partnera 
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList();//lista id vrste dokumenta
    private ArrayList<Integer> idPartner = new ArrayList();       //lista id komintenata
    private ArrayList<Integer> idPartnerObjekt = new ArrayList(); //lista id objekata partnera
    /**
     * A single daemon worker, so queued reloads run one at a time in the order they were
     * submitted, and the thread does not keep the JVM alive when the application exits.
     */
    private static final java.util.concurrent.ExecutorService UCITAVANJE = java.util.concurrent.Executors.newSingleThreadExecutor(r -> { Thread th = new Thread(r); th.setDaemon(true); return th; });
//liste stringova vrste artikala
    private static final String SVI = "Sve Vrste";
    /**
     * Added to jComboBox8 in this order, so the combo index doubles as the kind filter: 0 for all
     * kinds, then 1 to 5 for these kinds in turn.
     */
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";
    /**
     * Shared pattern for both date fields; it must match the "##.##.##" mask so that formatted
     * dates fit the field without being cut.
     */
    private SimpleDateFormat SDF;
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    //Panel za selektovanje
    SelectujDialog seld = new SelectujDialog(null,true);
    //Panel sa kontrolom za Azuriranje Partnera
    SifarniciJDialog sjdp = new SifarniciJDialog(null,true);
    /**
     * Search dialog reused for both the article and the partner lookup. The setPrimKey callbacks
     * close the window that holds it once a row is picked.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null,true);  //dijalog za pretragu artikala i poslovnih partnera
    private int primKeyArtikal;
    /**
     * Placeholder text that tab 0 shows at start-up and again after each cascade finishes.
     */
    String praznostr1 = "Ovde će biti prikazana\n" +
                        "prodaja artikala\n" +
                        "klikom na dugme tabela 1\n" +
                        "- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    /** Creates new form ProdajaArtiklaKupacObjekt */
    public ProdajaArtiklaKupacObjekt() {
        // Everything, including the first database load, starts from here; that load runs later on
        // the UCITAVANJE thread, so the panel appears before the combos are filled.
        jBinit();  // inicijalizacija glavnog panela...
    }

    /**
     * Inicijalizacija panela
     */
     private void jBinit(){
        // Copies the default forward keys and adds Enter, so pressing Enter moves focus to the
        // next field like Tab does; the copy is needed because the returned set cannot be changed.
        java.util.Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        java.util.Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Builds the widgets first; every line below touches combos and fields that initComponents
        // creates.
        initComponents();
        //omogucava pretragu u komboBoxovima
        SearchableUtils.installSearchable(jComboBox3);
        SearchableUtils.installSearchable(jComboBox7);
        SearchableUtils.installSearchable(jComboBox1);
        SearchableUtils.installSearchable(jComboBox5);
        SearchableUtils.installSearchable(jComboBox6);
        SearchableUtils.installSearchable(jComboBox2);
        SearchableUtils.installSearchable(jComboBox8);
        // dobijanje pocetnog i krajnjeg datuma...
        java.util.Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        java.util.Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        SDF = new SimpleDateFormat("dd.MM.yy");
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        javax.swing.text.MaskFormatter mf1 = null;
        javax.swing.text.MaskFormatter mf2 = null;
        try {
            // Each # accepts one digit, '_' marks empty positions, and overwrite mode lets typing
            // replace digits in place without shifting the dots.
            mf1 = new javax.swing.text.MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new javax.swing.text.MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
           java.util.logging.Logger.getLogger(ProdajaArtiklaKupacObjekt.class.getName()).log(Level.SEVERE, null, ex);
        }
        javax.swing.text.DefaultFormatterFactory dfcp1 = new javax.swing.text.DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // Both fields get a KontrolaDatuma verifier, which can hold focus in the field while its
        // text is not accepted.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        javax.swing.text.DefaultFormatterFactory dfcp2 = new javax.swing.text.DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        //Vrste artikala
            jComboBox8.removeAllItems();
            // The order of these six items is the kind code read by index in the cascades and
            // reports; inserting or moving one changes which articles each index selects.
            jComboBox8.addItem(SVI);   //opcija 1
            jComboBox8.addItem(ROBA);
            jComboBox8.addItem(AMBALAZA);
            jComboBox8.addItem(USLUGA);
            jComboBox8.addItem(PP);
            jComboBox8.addItem(GP);
     //Podešavanje tabele za izlistavanje..
            jTabbedPane1.addTab("Prodaja artikala", tabela1);

      // The first load fills the subject combo and cascades down to the articles, shown with a
      // NetBeans progress handle and status text.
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
                    napuniSubjekte();
                    p.finish();
                }
        };
        
        // Reloads run one after another on a single shared thread, so two quick selections never
        // run their cascades at the same time over the same lists.
        UCITAVANJE.execute(run);
    }

     /**
      * Creates the filter widgets, wires each to its handler, and lays them out with GroupLayout
      * inside jPanel1, which is then added to this panel.
      */
     private void initComponents() {//GEN-BEGIN:initComponents
         jPanel1 = new javax.swing.JPanel();
         jComboBox1 = new javax.swing.JComboBox<String>();
         jComboBox6 = new javax.swing.JComboBox<String>();
         jComboBox7 = new javax.swing.JComboBox<String>();
         jFormattedTextField1 = new javax.swing.JFormattedTextField();
         jFormattedTextField2 = new javax.swing.JFormattedTextField();
         jButton2 = new javax.swing.JButton();
         jTabbedPane1 = new javax.swing.JTabbedPane();
         jButton3 = new javax.swing.JButton();
         jComboBox2 = new javax.swing.JComboBox<String>();
         jComboBox3 = new javax.swing.JComboBox<String>();
         jComboBox5 = new javax.swing.JComboBox<String>();
         jComboBox8 = new javax.swing.JComboBox<String>();
         jButton4 = new javax.swing.JButton();
         jButton5 = new javax.swing.JButton();
         jTextField1 = new javax.swing.JTextField();
         jButton6 = new javax.swing.JButton();
         jLabelVremeKonta = new javax.swing.JLabel();
         jCheckBox1 = new javax.swing.JCheckBox();
         jButton7 = new javax.swing.JButton();
         jButton8 = new javax.swing.JButton();
         jButton9 = new javax.swing.JButton();

         setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

         // Item listeners go on the subject, object, document type, partner, partner object and
         // kind combos only. jComboBox7 has none, so choosing an article changes no other list and
         // only counts when a report is run.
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

         jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
         jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jFormatedTextField1actionPerformed(evt);
             }
         });
         // Only the start date field reacts to Enter and to losing focus; the end date field keeps
         // whatever text passes its verifier.
         jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
             public void focusLost(java.awt.event.FocusEvent evt) {
                 jFormattedTextField1LostFocus(evt);
             }
         });

         jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

         // Button "1" with the print icon builds the Jasper report through stampaLista.
         jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
         jButton2.setText("1");
         jButton2.setToolTipText("Štampani dokument");
         jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
         jButton2.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 stampaLista(evt);
             }
         });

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
                 jComboBox3stateChanges(evt);
             }
         });

         jComboBox5.addItemListener(new java.awt.event.ItemListener() {
             public void itemStateChanged(java.awt.event.ItemEvent evt) {
                 jComboBox5StateChanges(evt);
             }
         });

         jComboBox8.addItemListener(new java.awt.event.ItemListener() {
             public void itemStateChanged(java.awt.event.ItemEvent evt) {
                 jComboBox8StateChanges(evt);
             }
         });

         jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
         jButton4.setToolTipText("Traži Partnera");
         jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
         jButton4.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jButton4ActionPerformed(evt);
             }
         });

         jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
         jButton5.setToolTipText("Selektuj Objekte Partnera");
         jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
         jButton5.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jButton5ActionPerformed(evt);
             }
         });

         jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
         // The text field is disabled and only shows how many partner objects are chosen; its
         // disabled text color carries the red or black marker.
         jTextField1.setEnabled(false);

         jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
         jButton6.setText("1");
         jButton6.setToolTipText("Preglad za odabrane Objekte");
         jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
         jButton6.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jButton6ActionPerformed(evt);
             }
         });

         jLabelVremeKonta.setText("Vreme");

         jCheckBox1.setToolTipText("<html>Štiklirano prikazuje<br>\nsamo robu isporučenu u zamrzivač</html>");

         jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
         jButton7.setText("2");
         jButton7.setToolTipText("<html>Preglad za sve Objekte<br>\nza odabranog partnera</html>");
         jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
         jButton7.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jButton7ActionPerformed(evt);
             }
         });

         jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
         jButton8.setText("3");
         jButton8.setToolTipText("<html>Prodaja za partnera<br>\nviše godina</html>");
         jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
         jButton8.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jButton8ActionPerformed(evt);
             }
         });

         jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
         jButton9.setText("4");
         jButton9.setToolTipText("<html>Pregled racuna\nza nis</html>");
         jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
         jButton9.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jButton9ActionPerformed(evt);
             }
         });

         // Rows top to bottom: subject, partner, search and report buttons with the timer label;
         // partner object, selection button, count, document type and object; kind, article,
         // article search and the two dates; then the tab pane, which takes all extra height.
         GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
         jPanel1.setLayout(jPanel1Layout);
         jPanel1Layout.setHorizontalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel1Layout.createSequentialGroup()
                 .addGap(0, 0, 0)
                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 822, Short.MAX_VALUE)
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addComponent(jComboBox8, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                         .addGap(0, 0, 0)
                         .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)
                         .addGap(0, 0, 0)
                         .addComponent(jButton3)
                         .addGap(0, 0, 0)
                         .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                         .addGap(0, 0, 0)
                         .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                             .addComponent(jComboBox5, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                             .addComponent(jComboBox1, GroupLayout.Alignment.LEADING, 0, 178, Short.MAX_VALUE))
                         .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addGap(10, 10, 10)
                                 .addComponent(jButton5)
                                 .addGap(0, 0, 0)
                                 .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                 .addGap(0, 0, 0)
                                 .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                                 .addGap(0, 0, 0)
                                 .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE))
                             .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)
                                 .addGap(0, 0, 0)
                                 .addComponent(jButton4)
                                 .addGap(0, 0, 0)
                                 .addComponent(jButton6)
                                 .addGap(0, 0, 0)
                                 .addComponent(jButton2)
                                 .addGap(0, 0, 0)
                                 .addComponent(jCheckBox1)
                                 .addGap(0, 0, 0)
                                 .addComponent(jButton7)
                                 .addGap(0, 0, 0)
                                 .addComponent(jButton8)
                                 .addGap(0, 0, 0)
                                 .addComponent(jButton9)
                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                 .addComponent(jLabelVremeKonta))))
                     )
                 .addGap(0, 0, 0))
         );
         jPanel1Layout.setVerticalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel1Layout.createSequentialGroup()
                 .addGap(0, 0, 0)
                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addComponent(jButton4)
                     .addComponent(jButton6)
                     .addComponent(jButton2)
                     .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                         .addComponent(jCheckBox1)
                         .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                             .addComponent(jButton7)
                             .addComponent(jButton8)
                             .addComponent(jButton9)
                             .addComponent(jLabelVremeKonta))))
                 .addGap(0, 0, 0)
                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addComponent(jButton5))
                 .addGap(0, 0, 0)
                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jButton3))
                 .addGap(0, 0, 0)
                 .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                 .addGap(0, 0, 0))
         );

         add(jPanel1);
     }//GEN-END:initComponents

    // Komponente panela kao polja klase...   
    private JButton jButton2;
     private JButton jButton3;
     private JButton jButton4;
     private JButton jButton5;
     private JButton jButton6;
     private JButton jButton7;
     private JButton jButton8;
     private JButton jButton9;
     private JCheckBox jCheckBox1;
     private JComboBox jComboBox1;
     private JComboBox jComboBox2;
     private JComboBox jComboBox3;
     private JComboBox jComboBox5;
     private JComboBox jComboBox6;
     private JComboBox jComboBox7;
     private JComboBox jComboBox8;
     private JFormattedTextField jFormattedTextField1;
     private JFormattedTextField jFormattedTextField2;
     private JLabel jLabelVremeKonta;
     private JPanel jPanel1;
     private JTabbedPane jTabbedPane1;
     private JTextField jTextField1;
    
    /**
     * Enter in the start date field puts the date from KontrolaDatuma.getDatum() into the field as
     * its value.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {                                                   
        //dodaje novi datum
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }              
  private void jFormattedTextField1LostFocus(FocusEvent evt) {                                               
    // On leaving the field the text is rewritten from KontrolaDatuma's date through SDF, so it
    // ends up in the dd.MM.yy form.
    java.lang.String novidat = SDF.format(KontrolaDatuma.getDatum());
    jFormattedTextField1.setText(novidat);
    }
    /**
     * Printing runs on a new thread of its own, not on UCITAVANJE, with a progress handle around
     * stampa.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {                                                 
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); 
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja Kupci objekti, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja kupci objekti..");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();                
    }
    /**
     * Full cascade from the subject down: partners, partner objects, document types, objects and
     * articles are reloaded, and the first entry of each is chosen. Only SELECTED events count,
     * because changing a combo also fires DESELECTED for the old item. The work is queued on
     * UCITAVANJE, so it runs after any earlier reload.
     */
    private void jComboBox1ItemStateChanged(final java.awt.event.ItemEvent evt) {
//GEN-FIRST:event_jComboBox1ItemStateChanged
      if (selectujSubjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {  //selektovanje subjekta      
      Runnable run = new Runnable(){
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
                    PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
                    pst.postaviTimer();
                    // Tab 0 shows the timer message while the lists reload, and gets tabela1 back
                    // at the end.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());   //id selektovanog subjekta
            // All lower flags drop to 0 before any refill, so the events fired by the refills
            // below do nothing.
            selectujPartner=0;       //zabrana selektovanja klase za punjenje poslovnih partnera
            selectujPartnerObjekt=0;       //zabrana selektovanja klase za punjenje objekata poslovnih partnera
            selectujVrstuDokumenta=0;
            selectujObjekt = 0;
            selectujVrstu = 0;
                     napuniPartnere(izabranSubjekt);
            // Each level is forced to index 0 and its id read back at once, since the next filler
            // needs it as a filter; for example the first partner's id goes to
            // napuniPartnerObjekt.
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());  //id selektovanog poslovnog partnera  
            napuniPartnerObjekt(izabranSubjekt,izabranPartner);
            jComboBox5.setSelectedIndex(0);
            izabranPartnerObjekt = idPartnerObjekt.get(jComboBox5.getSelectedIndex());  //id selektovanog objekta partnera 
            napuniVrstuDokumenta(izabranSubjekt, izabranPartner, izabranPartnerObjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());   //id selektovane vrste dokumenta
            napuniObjekte(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());  //id selektovanog objekta
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            napuniArtikle(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta, izabranObjekt, izabranaVrsta);               
            // Only now can a user change to a lower combo start its own reload again.
            selectujPartner=1;       //dozvola selektovanja klase za punjenje komitenata
            selectujPartnerObjekt=1;       //dozvola selektovanja klase za punjenje objekata poslovnih partnera          
            selectujVrstuDokumenta=1;
            selectujObjekt = 1;
            selectujVrstu = 1;
                // zaustavljanje timera
                pst.zaustaviTimer();
                jTabbedPane1.setComponentAt(0,null);
                jTabbedPane1.setComponentAt(0, tabela1);  
                p.finish();
        }
    };
    UCITAVANJE.execute(run);
           }
    }                                   

    /**
     * An object change reloads only the article list, with the kind reset to "Sve Vrste"; the
     * other filters keep their last values.
     */
    private void jComboBox6ItemStateChanged(final java.awt.event.ItemEvent evt) 
    {
    if (selectujObjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {    //selektovanje objekta
        Runnable run = new Runnable(){
        public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());        
            // Only the kind flag is lowered, because setSelectedIndex(0) on jComboBox8 would
            // otherwise queue a second article reload.
            selectujVrstu=0;   
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());  //id selektovanog objekta
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            napuniArtikle(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta, izabranObjekt, izabranaVrsta);               
            selectujVrstu=1;                    
                // zaustavljanje timera
                pst.zaustaviTimer();
                jTabbedPane1.setComponentAt(0,null);
                jTabbedPane1.setComponentAt(0, tabela1);  
            p.finish();
        }};
        UCITAVANJE.execute(run);
        }         
    }

    /**
     * Opens the shared search dialog on the article code list; the chosen row comes back through
     * setPrimKeyArtikal, named here as a string.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) 
    {
         TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", ProdajaArtiklaKupacObjekt.class, this,"setPrimKeyArtikal");
         sjd.setTitle("Artikli");
         int sirina = tsf.getPreferredSize().width;
         int visina = tsf.getPreferredSize().height;
         sjd.setSize(new java.awt.Dimension(sirina,visina));
         bounds = sjd.getGraphicsConfiguration().getBounds(); // DOHVATA GRANICU TRENUTNO IZABRANOG EKRANA
         // The dialog is centered on its screen: a 1920 pixel wide screen and a 600 pixel dialog
         // give x = 960 - 300 = 660, and the height is worked out the same way.
         sjd.setLocation((int) bounds.getWidth()/2 - sirina/2, (int) bounds.getHeight()/2 - visina/2); //podesavanje panela
         sjd.setLevo(tsf);
         sjd.setDesno(tsf);
         sjd.setVisible(true);               
    }
    /**
     * A document type change reloads the objects and then the articles, leaving subject, partner
     * and partner object as they are.
     */
    private void jComboBox2StateChanged(final java.awt.event.ItemEvent evt) {

  if (selectujVrstuDokumenta == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED){     
        Runnable run = new Runnable(){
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
                    PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());        
            selectujObjekt=0;
            selectujVrstu=0;           
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());   //id selektovane vrste dokumenta
            napuniObjekte(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());  //id selektovanog objekta
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            napuniArtikle(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta, izabranObjekt, izabranaVrsta);               
            selectujObjekt = 1;
            selectujVrstu = 1;
                // zaustavljanje timera
                pst.zaustaviTimer();
                jTabbedPane1.setComponentAt(0,null);
                jTabbedPane1.setComponentAt(0, tabela1);      
            p.finish();
        }};
        UCITAVANJE.execute(run);
   }
    }

    /**
     * A partner change reloads partner objects, document types, objects and articles in that
     * order; each filler uses the ids chosen just above it.
     */
    private void jComboBox3stateChanges(final java.awt.event.ItemEvent evt) {                              
     if (selectujPartner == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED){     
        Runnable run = new Runnable(){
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
                    PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());        
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());     //id selektovanog partnera
            selectujPartnerObjekt=0;       //zabrana selektovanja klase za punjenje objekata poslovnih partnera
            selectujVrstuDokumenta=0;
            selectujObjekt = 0;
            selectujVrstu = 0;
            napuniPartnerObjekt(izabranSubjekt,izabranPartner);
            jComboBox5.setSelectedIndex(0);
            izabranPartnerObjekt = idPartnerObjekt.get(jComboBox5.getSelectedIndex());  //id selektovanog objekta partnera 
            napuniVrstuDokumenta(izabranSubjekt, izabranPartner, izabranPartnerObjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());   //id selektovane vrste dokumenta
            napuniObjekte(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());  //id selektovanog objekta
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            napuniArtikle(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta, izabranObjekt, izabranaVrsta);               
            selectujPartnerObjekt=1;       //dozvola selektovanja klase za punjenje objekata poslovnih partnera
            selectujVrstuDokumenta=1;
            selectujObjekt = 1;
            selectujVrstu = 1;
                // zaustavljanje timera
                pst.zaustaviTimer();
                jTabbedPane1.setComponentAt(0,null);
                jTabbedPane1.setComponentAt(0, tabela1);      
            p.finish();
        }};
        UCITAVANJE.execute(run);
    }
    }                             

    /**
     * A partner object change reloads document types, objects and articles. The subject id is read
     * again from jComboBox1, and the partner id keeps its last value.
     */
    private void jComboBox5StateChanges(final java.awt.event.ItemEvent evt) 
    {
    if (selectujPartnerObjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED){ 
        Runnable run = new Runnable(){
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta partnera, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta partnera...");
                    PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());        
        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());   //id selektovanog subjekta
        izabranPartnerObjekt = idPartnerObjekt.get(jComboBox5.getSelectedIndex());  //id selektovanog objekta partnera 
        selectujVrstuDokumenta=0;
        selectujObjekt = 0;
        selectujVrstu = 0;
            napuniVrstuDokumenta(izabranSubjekt, izabranPartner, izabranPartnerObjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());   //id selektovane vrste dokumenta
            napuniObjekte(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());  //id selektovanog objekta
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            napuniArtikle(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta, izabranObjekt, izabranaVrsta);               
            selectujVrstuDokumenta=1;
            selectujObjekt = 1;
            selectujVrstu = 1;
                // zaustavljanje timera
                pst.zaustaviTimer();
                jTabbedPane1.setComponentAt(0,null);
                jTabbedPane1.setComponentAt(0, tabela1);         
            p.finish();
            }};
        UCITAVANJE.execute(run);
      }
    }    

    /**
     * A kind change only refilters the articles; no flag is lowered, as nothing below jComboBox8
     * has a listener.
     */
    private void jComboBox8StateChanges(final java.awt.event.ItemEvent evt) 
    {
  
    if (selectujVrstu == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED){     
      Runnable run = new Runnable(){
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste artikla, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste artikla...");
                    PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());        
        izabranaVrsta = jComboBox8.getSelectedIndex();
        napuniArtikle(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta, izabranObjekt, izabranaVrsta);                       
                // zaustavljanje timera
                pst.zaustaviTimer();
                jTabbedPane1.setComponentAt(0,null);
                jTabbedPane1.setComponentAt(0, tabela1);              
            p.finish();
        }};
        UCITAVANJE.execute(run);
      }
    }                                   

    /**
     * Same dialog as the article search, but for partners, with no right side; the choice comes
     * back through setPrimKeyPartner.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) 
    {
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("partneri","","",ProdajaArtiklaKupacObjekt.class,this,"setPrimKeyPartner");
        sjd.setTitle("Poslovni Partneri");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new java.awt.Dimension(sirina,visina));
        bounds = sjd.getGraphicsConfiguration().getBounds(); // DOHVATA GRANICU TRENUTNO IZABRANOG EKRANA
        sjd.setLocation((int) bounds.getWidth()/2 - sirina/2, (int) bounds.getHeight()/2 - visina/2); //podesavanje panela    
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);        
    }

    /**
     * The selection dialog is modal, so this method waits until it closes and then shows how many
     * partner objects are ticked.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) 
    {
      
        seld.setVisible(true);
        // With none ticked the label reads "Odabrano: 1" in black, matching the report fallback to
        // the single object in jComboBox5.
        if (seld.getOdabraniArtikli().size() > 0) {
            jTextField1.setText("Odabrano: " + seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        }
        else {
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
        }

    }

    /**
     * Report "1" covers the ticked partner objects, or the one in jComboBox5 when none are ticked,
     * on a new thread outside the UCITAVANJE queue.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) 
    {
        //PREGLED ZA ODABRANE OBJEKTE 
      Runnable run = new Runnable(){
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
         java.lang.String grupaPartnerObjekts;
         try {
             nazivObjektPartner = seld.getOdabraniArtikli();
             grupaPartnerObjekt = seld.getOdabraniKljucevi();
             if (grupaPartnerObjekt.size() > 0) {
             // List.toString gives "[12, 15]", which becomes "(12, 15)"; napuniTabelu sends that
             // text to the query as one quoted string.
             grupaPartnerObjekts = grupaPartnerObjekt.toString().replace("[","(").replace("]",")");
            }     
            else {
             // With no ticks the single combo object is wrapped the same way, for example id 7
             // becomes "(7)", and the "all" entry gives "(0)".
             grupaPartnerObjekts = "(" + idPartnerObjekt.get(jComboBox5.getSelectedIndex()) + ")";
            }
      napuniTabelu(grupaPartnerObjekts);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
                p.finish();
        }};
        Thread t = new Thread(run);
        t.start();

    }
        /**
         * Report "2" shows every object of the chosen partner, with object name and place columns;
         * the ticked objects are not used.
         */
        private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) 
    {
        //PREGLED ZA SVE OBJEKTE ODABRANOG PARTNERA
        Runnable run = new Runnable(){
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
            napuniTabeluPartner();
          p.finish();
        }};
        Thread t = new Thread(run);
        t.start();
    }
        /**
         * Report "3" runs the multi-year partner view through napuniTabeluPartnerViseGodina.
         */
        private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) 
    {
            //PRODAJA ZA PARTNERA VISE GODINA
        Runnable run = new Runnable(){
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
                napuniTabeluPartnerViseGodina();
            p.finish();
        }};
        Thread t = new Thread(run);
        t.start();
    }
        /**
         * Report "4" runs the per-document invoice view through napuniTabeluPartnerNis.
         */
        private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) 
    {
            //PREGLED RACUNA ZA NIS
        Runnable run = new Runnable(){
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
            napuniTabeluPartnerNis();
        p.finish();
        }};
        Thread t = new Thread(run);
        t.start();
    }
    /**
     * Builds the per-object sales query from the current combos and dates, hands it to a new
     * IzvestajiTabela and puts that in tab 0. The grupaPartnerObjekts argument is a bracketed id
     * list made by the caller. The only checked exception is SQLException, which the caller
     * catches.
     */
    public void napuniTabelu(java.lang.String grupaPartnerObjekts) throws SQLException {
////PUNJENJE TABELE////////////////////////////////////////////////////
            PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
            pst.postaviTimer();
            jTabbedPane1.setTitleAt(0, "Prodaja artikala [" + jComboBox1.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);        
            // All ids are read by combo index from the parallel lists. Each list must match
            // its combo item for item.
            subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
            partnerObjektId =  (int) idPartnerObjekt.get(jComboBox5.getSelectedIndex());
            objektId =  (int) idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());        
            partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());        
            vrstaId = jComboBox8.getSelectedIndex();
            // Dates go into the query as the raw field text in dd.MM.yy form, quoted as SQL
            // strings, not as parsed Date values.
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            int prikaz;
            // The checkbox becomes the last function argument: 1 when ticked, 0 when not.
            if(jCheckBox1.isSelected()) prikaz = 1;  else prikaz = 0;   // prikaz samo robe isporucene u zamrzivac
            // The ids go into the izlaz_artikli_partner_objekt_java call in fixed order: subject,
            // partner, the quoted object list, document type, object, kind index, article, the two
            // quoted dates and the checkbox flag.
            String query = "SELECT o_artikli_id as \"Id\", " +
                    "o_sifra_artikla    as \"Sifra\", " +
                    "o_naziv_artikla    as \"Naziv\", " +                            
                    "o_jed_mere         as \"Jmer\", " +                
                    "o_potrazuje_kol    as \"Kolicina\", " +    
                    "o_potrazuje_vred   as \"Vrednost\", " +                                
                    "o_cena_izlaz       as \"Cena\", " +                
                    "o_rabat            as \"Rabat\", " +                
                    "o_procrab          as \"%Rab\", " +                
                    "o_neto             as \"Neto\", " +                
                    "o_cena_neto        as \"NetCena\" " +                
                    "FROM izlaz_artikli_partner_objekt_java(" + subjektId + "," +  
                    partnerId + ",'" + grupaPartnerObjekts + "'," +
                    vrstaDokumentaId + "," + objektId + "," + vrstaId + "," + artikalId + ",'"+ pocetniDatum + "','"+ krajnjiDatum + "'," + prikaz + ")";
            // One flag for each of the 11 columns: indexes 2, 4, 5, 7 and 9 mark Naziv, Kolicina,
            // Vrednost, Rabat and Neto.
            Boolean zbir[] = new Boolean[11];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            zbir[7] = true;
            zbir[9] = true;
            // One empty string for each column, same length as the flag array.
            String razlika[] = new String[11];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
              // The header for IzvestajiTabela names the chosen object, article, period and
              // partner on separate lines.
              zaglavlje = "Prodaja Artikala Objekt:"+ jComboBox6.getSelectedItem().toString()+"\nArtikal: "+jComboBox7.getSelectedItem().toString()
                   + "\nPeriod: "+ pocetniDatum + "-" + krajnjiDatum+"\nPartner: "+ jComboBox3.getSelectedItem().toString();
            // Index 0 is the Id column, the article id, which goes with the detail class name
            // below.
            int pozicijaPkey[] = {0};  //pozicija primarnog kljuca je 0 u upitu
            String klasaDetalj[] = {"api.ArtikalDetalj"};
            // Only this view passes a Jasper template and an .xls path to IzvestajiTabela; the
            // other views use the shorter constructor.
            String jasperFile = "report/templates/roba/ProdajaArtikalKupacObjektJTable.jrxml";
            String xslFile = "xsl/ProdajaArtikalKupacObjektJTable.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtiklaKupacObjekt.class, this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
                    jTabbedPane1.setComponentAt(0,iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
//////////////////////KRAJ PUNJENJA TABELE/////////////////////////// 
} 
    /**
     * Same filters as napuniTabelu except the partner object list. It calls
     * izlaz_artikli_partner_objekt_svi, which also returns object name and place, giving 13
     * columns.
     */
    public void napuniTabeluPartner() {
////PUNJENJE TABELE////////////////////////////////////////////////////
            PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
            pst.postaviTimer();
            jTabbedPane1.setTitleAt(0, "Prodaja artikala [" + jComboBox1.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);        
            subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
            partnerObjektId =  (int) idPartnerObjekt.get(jComboBox5.getSelectedIndex());
            objektId =  (int) idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());        
            partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());        
            vrstaId = jComboBox8.getSelectedIndex();
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            int prikaz;
            if(jCheckBox1.isSelected()) prikaz = 1;  else prikaz = 0;   // prikaz samo robe isporucene u zamrzivac
            String query = "SELECT o_artikli_id as \"Id\", " +
                    "o_sifra_artikla    as \"Sifra\", " +
                    "o_naziv_artikla    as \"Naziv\", " +                            
                    "o_jed_mere         as \"Jmer\", " +                
                    "o_potrazuje_kol    as \"Kolicina\", " +    
                    "o_potrazuje_vred   as \"Vrednost\", " +                                
                    "o_cena_izlaz       as \"Cena\", " +                
                    "o_rabat            as \"Rabat\", " +                
                    "o_procrab          as \"%Rab\", " +                
                    "o_neto             as \"Neto\", " +                
                    "o_cena_neto        as \"NetCena\", " +                
                    "o_naziv_objekta    as \"Objekat\", " +                
                    "o_mesto_objekta    as \"Mesto\" " +                
                    "FROM izlaz_artikli_partner_objekt_svi(" + subjektId + "," +  
                    partnerId + "," +
                    vrstaDokumentaId + "," + objektId + "," + vrstaId + "," + artikalId +
                                                ",'"+ pocetniDatum + "','"+ krajnjiDatum + "'," + prikaz + ")";
            // The flags match napuniTabelu at 2, 4, 5, 7 and 9; the two added columns, 11 Objekat
            // and 12 Mesto, are not flagged.
            Boolean zbir[] = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            zbir[7] = true;
            zbir[9] = true;
            String razlika[] = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
              zaglavlje = "Prodaja Artikala Objekt:"+ jComboBox6.getSelectedItem().toString()+"\nArtikal: "+jComboBox7.getSelectedItem().toString()
                   + "\nPeriod: "+ pocetniDatum + "-" + krajnjiDatum+"\nPartner: "+ jComboBox3.getSelectedItem().toString();
            int pozicijaPkey[] = {0};  //pozicija primarnog kljuca je 0 u upitu
            String klasaDetalj[] = {"api.ArtikalDetalj"};            
            // No Jasper template or .xls path is given for this view.
            iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtiklaKupacObjekt.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
//////////////////////KRAJ PUNJENJA TABELE///////////////////////////        
    }
    /**
     * One row for each document line from izlaz_racuni_objekti_nis, with document number, dates
     * and object code and name ahead of the article columns.
     */
    public void napuniTabeluPartnerNis() {
////PUNJENJE TABELE////////////////////////////////////////////////////
            PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
            pst.postaviTimer();
            jTabbedPane1.setTitleAt(0, "Prodaja artikala [" + jComboBox1.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);        
            subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
            partnerObjektId =  (int) idPartnerObjekt.get(jComboBox5.getSelectedIndex());
            objektId =  (int) idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());        
            partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());        
            vrstaId = jComboBox8.getSelectedIndex();
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            int prikaz;
            if(jCheckBox1.isSelected()) prikaz = 1;  else prikaz = 0;   // prikaz samo robe isporucene u zamrzivac
            // Same argument order as the _svi view: subject, partner, document type, object, kind
            // index, article, dates and the checkbox flag.
            String query = "SELECT o_artikli_id         as \"Id\", " +
                    "o_broj_dokumenta         as \"BrojDok\", " +
                    "o_datum_dokumenta        as \"DatDok\", " +
                    "o_datum_prometa_dobara   as \"PromDob\", " +
                    "o_sifra_objekta          as \"SifObj\", " +
                    "o_naziv_objekta          as \"NazObj\", " +
                    "o_sifra_artikla          as \"Sifra\", " +
                    "o_naziv_artikla          as \"Naziv\", " +                            
                    "o_jed_mere               as \"Jmer\", " +                
                    "o_potrazuje_kol          as \"Kolicina\", " +    
                    "o_potrazuje_vred         as \"Vrednost\", " +                                
                    "o_cena_izlaz             as \"Cena\", " +                
                    "o_rabat                  as \"Rabat\", " +                
                    "o_procrab                as \"%Rab\", " +                
                    "o_neto                   as \"Neto\", " +                
                    "o_cena_neto              as \"NetCena\" " +                
                    "FROM izlaz_racuni_objekti_nis(" + subjektId + "," +  
                    partnerId + "," +
                    vrstaDokumentaId + "," + objektId + "," + vrstaId + "," + artikalId +
                                                ",'"+ pocetniDatum + "','"+ krajnjiDatum + "'," + prikaz + ")";
            // Sized to the 16 columns of the invoice query. The flags sit five positions later
            // than in the other views because of the document and object columns added in front.
            Boolean zbir[] = new Boolean[16];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[7] = true;
            zbir[9] = true;
            zbir[10] = true;
            zbir[12] = true;
            zbir[14] = true;
            String razlika[] = new String[16];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
              zaglavlje = "Prodaja Artikala Objekt:"+ jComboBox6.getSelectedItem().toString()+"\nArtikal: "+jComboBox7.getSelectedItem().toString()
                   + "\nPeriod: "+ pocetniDatum + "-" + krajnjiDatum+"\nPartner: "+ jComboBox3.getSelectedItem().toString();
            int pozicijaPkey[] = {0};  //pozicija primarnog kljuca je 0 u upitu
            String klasaDetalj[] = {"api.ArtikalDetalj"};            
            iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtiklaKupacObjekt.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
//////////////////////KRAJ PUNJENJA TABELE///////////////////////////        
    }    
    /**
     * Sales of the chosen partner over several years. It reads host, port and a kostur value from
     * xml/Login.xml, builds a connection text from them and the logged-in user, and passes both to
     * the top_partner_artikli function with subject, partner and dates.
     */
    public void napuniTabeluPartnerViseGodina(){
////PUNJENJE TABELE////////////////////////////////////////////////////
            PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
            pst.postaviTimer();
            jTabbedPane1.setTitleAt(0, "Prodaja više godina[" + jComboBox1.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);        
            subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
            partnerObjektId =  (int) idPartnerObjekt.get(jComboBox5.getSelectedIndex());
            objektId =  (int) idObjekt.get(jComboBox6.getSelectedIndex());
            vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());        
            partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());        
            vrstaId = jComboBox8.getSelectedIndex();
            pocetniDatum = jFormattedTextField1.getText();
            krajnjiDatum = jFormattedTextField2.getText();
            int prikaz;
            if(jCheckBox1.isSelected()) prikaz = 1;  else prikaz = 0;   // prikaz samo robe isporucene u zamrzivac
///POCETAK SELEKTOVANJA PARAMETARA ZA KONEKCIJU
            File file = new File("xml/Login.xml");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            try {
                // bez ucitavanja spoljnih entiteta
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // Entity references are left unexpanded as well, on top of the two features that
                // turn off external entities.
                dbf.setExpandEntityReferences(false);
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException ex) {
                Exceptions.printStackTrace(ex);
            }
            Document doc = null;
            try {
                try {
                    doc = db.parse(file);
                } catch (SAXException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            // normalize merges neighboring text nodes, so getTextContent below returns each value
            // in one piece.
            doc.getDocumentElement().normalize();
            // Only the first port, server and kostur element is read; later ones with the same tag
            // are ignored.
            NodeList portLst = doc.getElementsByTagName("port");
            Node portNode = portLst.item(0);      //port
            NodeList serverLst = doc.getElementsByTagName("server");    // server
            Node serverNode = serverLst.item(0);
            NodeList kosturLst = doc.getElementsByTagName("kostur");   // kostur
            Node kosturNode = kosturLst.item(0);
            // The result has the form "host=H port=P user=U password=W", space separated, with the
            // password text from Konekcija.
            String osnova = "host=" + serverNode.getTextContent() + " port=" + portNode.getTextContent() + " user=" + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
            // Both values are put into the query as SQL string literals, with each single quote
            // doubled so a quote in the text does not end the literal.
            String kostur = kosturNode.getTextContent();
///KRAJ SELEKTOVANJA PARAMETARA ZA KONEKCIJU 
            String query = "SELECT o_artikli_id     as \"Id\", " +
                    "o_sifra_artikla      as \"Sifra\", " +
                    "o_naziv_artikli      as \"Naziv\", " +                            
                    "o_jed_mere           as \"Jmer\", " +                
                    "o_kolicina           as \"Kolicina\", " +    
                    "o_vrednost           as \"Vrednost\", " +                                
                    "o_cena               as \"Cena\" " +                
                    "FROM top_partner_artikli('" + osnova.replace("'", "''") + "','" + kostur.replace("'", "''") + "'," +  
                    subjektId + "," +
                    partnerId + ",'"+ pocetniDatum + "','"+ krajnjiDatum + "')";
            // Seven flags for the seven columns Id, Sifra, Naziv, Jmer, Kolicina, Vrednost and
            // Cena.
            Boolean zbir[] = new Boolean[7];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            // The multi-year query returns 7 columns. The flags mark Naziv, Kolicina and Vrednost.
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            String razlika[] = new String[7];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
              // Only the object and the period appear in the header; article and partner are left
              // out.
              zaglavlje = "Prodaja Artikala Više godina:"+ jComboBox6.getSelectedItem().toString()
                   + "\nPeriod: "+ pocetniDatum + "-" + krajnjiDatum;
            int pozicijaPkey [] = {0};  //pozicija primarnog kljuca je 0 u upitu
            String klasaDetalj[] = {"api.ArtikalDetalj"};
            iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtiklaKupacObjekt.class, this, zbir, razlika, pozicijaPkey,klasaDetalj);
                            jTabbedPane1.setComponentAt(0,iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
//////////////////////KRAJ PUNJENJA TABELE///////////////////////////        
      
    }
    
  /**
   * Loads the subjects and runs the full cascade down to the articles, the same chain as a subject
   * change, then puts tabela1 back in tab 0. The constructor runs it on UCITAVANJE.
   */
  public void napuniSubjekte() {
      PostaviTimer pst = new PostaviTimer();//prikazivanje statusne poruke na panelu za vreme rada timera
      pst.postaviTimer();
      jTabbedPane1.setComponentAt(0,null);
      jTabbedPane1.setComponentAt(0, pst.getPoruka());      
      // The subject flag stays at 0 while items are added, so the automatic selection of the first
      // added item does not queue a second cascade.
      selectujSubjekt=0;       //zabrana selektovanja za klasu knjizenja na tabelu
      /////////////////////////////////////////////////////
      jComboBox1.removeAllItems();   //ciscenje liste
      idSubjekt.clear();             //ciscenje liste id-ova      
      // Varijable
      String upit;
      //UPIT U ZAVISNOSTI DA LI KORISNIK IMA DODELJENE SUBJEKTE ILI NEMA
      if(OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika())==0) {
          // A user with no subjects assigned sees every subject that has documents with pdv rows;
          // the else branch limits the list to subjects linked to a referent whose name equals the
          // user name.
          upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) ORDER BY naziv";
      }
      else {
          // The user name goes in as an SQL literal with single quotes doubled.
          upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti , referenti_subjekti, referenti WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = '"+String.valueOf(Konekcija.uzmiKorisnika()).replace("'", "''")+"' AND subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) ORDER BY naziv";
      }      
        try {
            // Punjenje liste subjekta
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                // No "all" entry is added here, so index 0 is the first subject in name order.
                while (rest.next()) {                    
                    idSubjekt.add(rest.getInt("subjekti_id"));    //u listu upisujemo idito subjekta
                    jComboBox1.addItem(rest.getString("naziv"));    
                }
       // The cascade below takes the first subject and needs at least one row from the query.
       jComboBox1.setSelectedIndex(0);
       izabranSubjekt =  (int) idSubjekt.get(jComboBox1.getSelectedIndex());   //id selektovanog subjekta
       // The subject flag goes back to 1 before the lower flags are lowered, so later subject
       // changes start jComboBox1ItemStateChanged.
       selectujSubjekt=1;       //dozvola selektovanja za klasu knjizenja na tabelu
       /////////////////////////////
       selectujPartner=0;       //zabrana selektovanja klase za punjenje poslovnih partnera
       selectujPartnerObjekt=0;       //zabrana selektovanja klase za punjenje objekata poslovnih partnera
       selectujVrstuDokumenta=0;
       selectujObjekt = 0;
       selectujVrstu = 0;
       napuniPartnere(izabranSubjekt);
       jComboBox3.setSelectedIndex(0);
       izabranPartner = (int) idPartner.get(jComboBox3.getSelectedIndex());  //id selektovanog poslovnog partnera  
       napuniPartnerObjekt(izabranSubjekt,izabranPartner);
       jComboBox5.setSelectedIndex(0);
       izabranPartnerObjekt = (int) idPartnerObjekt.get(jComboBox5.getSelectedIndex());  //id selektovanog objekta partnera 
       napuniVrstuDokumenta(izabranSubjekt, izabranPartner, izabranPartnerObjekt);
       jComboBox2.setSelectedIndex(0);
       izabranaVrstaDokumenta = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());   //id selektovane vrste dokumenta
       napuniObjekte(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta);
       jComboBox6.setSelectedIndex(0);
       izabranObjekt = (int) idObjekt.get(jComboBox6.getSelectedIndex());  //id selektovanog objekta
       jComboBox8.setSelectedIndex(0);
       izabranaVrsta = jComboBox8.getSelectedIndex();
       napuniArtikle(izabranSubjekt, izabranPartner, izabranPartnerObjekt, izabranaVrstaDokumenta, izabranObjekt, izabranaVrsta);            
       selectujPartner=1;       //dozvola selektovanja klase za punjenje poslovnih partnera
       selectujPartnerObjekt=1;       //dozvola selektovanja klase za punjenje objekata poslovnih partnera
       selectujVrstuDokumenta=1;
       selectujObjekt = 1;
       selectujVrstu = 1;
        } 
       catch (SQLException ex) {
            Logger.getLogger(ProdajaArtiklaKupacObjekt.class.getName()).log(Level.SEVERE, null, ex);
        }
      /////////////////////////////////////////////////
        // zaustavljanje timera
      pst.zaustaviTimer();
      jTabbedPane1.setComponentAt(0,null);
      jTabbedPane1.setComponentAt(0, tabela1);
      /////////////////////////////////////////////////       
     
  }
  /**
   * Fills the own-object combo with objects that appear on document lines of the chosen subject
   * and partner. Document type 0 or partner object 0 drop those filters; the partner id always
   * filters, with no 0 case.
   */
  public void napuniObjekte(int subjektId, int partnerId, int partnerObjektId, int vrstaDokumentaId) {
      //punjenje liste objekata
        idObjekt.clear();
        jComboBox6.removeAllItems();
        // The leading "Svi Objekti" entry has id 0, which the article query reads as any object.
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit;
      //UPIT U ZAVISNOSTI DA LI KORISNIK IMA DODELJENE OBJEKTE ILI NEMA
      if(OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika())==0) {
          upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti WHERE objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND (dokumenta.vrstadokumenta_id = "+vrstaDokumentaId+" OR "+vrstaDokumentaId+" = 0) AND dokumenta_pdvi.partneri_id = "+partnerId+" AND (dokumenta_pdvi.partneri_objekti_id = "+partnerObjektId+" OR "+partnerObjektId+" = 0) AND dokumenta.subjekti_id  = "+subjektId+" ) ORDER BY objekti.naziv";
      }
      else {
          upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti, referenti_objekti, referenti WHERE objekti.objekti_id = referenti_objekti.objekti_id AND referenti.referenti_id = referenti_objekti.referenti_id AND referenti.naziv = '"+String.valueOf(Konekcija.uzmiKorisnika()).replace("'", "''")+"' AND objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND (dokumenta.vrstadokumenta_id = "+vrstaDokumentaId+" OR "+vrstaDokumentaId+" = 0) AND dokumenta_pdvi.partneri_id = "+partnerId+" AND (dokumenta_pdvi.partneri_objekti_id = "+partnerObjektId+" OR "+partnerObjektId+" = 0) AND dokumenta.subjekti_id  = "+subjektId+" ) ORDER BY objekti.naziv";
      }
        try {
            // Punjenje liste objekata
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                // Tracks whether the query returned a row, since the combo already holds "Svi
                // Objekti" before the loop.
                boolean imaslog = false;
                while (rest.next()) {
                    imaslog = true;
                    idObjekt.add(rest.getInt("objekti_id"));    //u listu upisujemo idito objekta
                    jComboBox6.addItem(rest.getString("naziv"));
                }
                // With no matches, "Nema Objekata" is appended with id 0 after "Svi Objekti", so
                // both entries, [0, 0], act as no object filter.
                if(imaslog == false) {
                    idObjekt.add(0);
                    jComboBox6.addItem("Nema Objekata");                    
                }       
        }
        catch (SQLException ex) {
            Logger.getLogger(ProdajaArtiklaKupacObjekt.class.getName()).log(Level.SEVERE, null, ex);       
    }
  }
  /**
   * Fills the partner object combo and the names list, then builds a new selection dialog from the
   * same names and ids and resets the selection count to "Odabrano: 1". The new dialog replaces
   * the one jButton5 opens.
   */
  public void napuniPartnerObjekt(int subjektId, int partnerId) {
        idPartnerObjekt.clear();   
        nazivObjektPartner.clear();
        jComboBox5.removeAllItems();
        idPartnerObjekt.add(0);
        nazivObjektPartner.add("Svi Objekti Partnera");
        jComboBox5.addItem("Svi Objekti Partnera");
        // Partner objects are limited to those on documents of this partner and subject, ordered
        // by name.
        String upit = "SELECT partneri_objekti.partneri_objekti_id, partneri_objekti.naziv, partneri_objekti.mesto FROM partneri_objekti WHERE partneri_objekti.partneri_objekti_id IN (SELECT DISTINCT dokumenta_pdvi.partneri_objekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta_pdvi.partneri_id = " + partnerId + " AND dokumenta.subjekti_id = " + subjektId + " ) ORDER BY partneri_objekti.naziv";
        try {
            // Punjenje liste objekata partnera
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                    imaslog = true;
                    idPartnerObjekt.add(rest.getInt("partneri_objekti_id"));    //u listu upisujemo idito objekta
                    // The combo text is "naziv [mesto]", with either part left out when null; for
                    // example name "Centar" and no place gives "Centar".
                    java.lang.String red ="";
                    if(rest.getString("naziv") != null) red = red.concat(rest.getString("naziv"));  
                    if(rest.getString("mesto") != null) red = red.concat(" [").concat(rest.getString("mesto")).concat("]");
                    jComboBox5.addItem(red);
                    nazivObjektPartner.add(rest.getString("naziv"));
                }
            // With no objects the "Svi Objekti Partnera" entry is dropped, and one "Partner nema
            // objekata" entry with id 0 is left in all three lists.
            if(imaslog == false) {
                    idPartnerObjekt.clear();
                    nazivObjektPartner.clear();
                    jComboBox5.removeAllItems();
                    idPartnerObjekt.add(0);
                    jComboBox5.addItem("Partner nema objekata");    
                    nazivObjektPartner.add("Partner nema objekata");
            }       
        // A new partner means no objects are ticked yet, so the count goes back to the black
        // single-object text.
        jTextField1.setText("Odabrano: 1");
        jTextField1.setDisabledTextColor(Color.BLACK); 
        // Names and keys go to the dialog as arrays in the same order, so a ticked name can be
        // matched to its key.
        java.lang.String[] partnerObjektNaziv = new java.lang.String[nazivObjektPartner.size()];
        nazivObjektPartner.toArray(partnerObjektNaziv);
        Integer[] partnerObjektPkey = new Integer[idPartnerObjekt.size()];
        idPartnerObjekt.toArray(partnerObjektPkey);
        seld = new SelectujDialog(null, true);
        seld.setNiz(partnerObjektNaziv);
        seld.setNizKljuceva(partnerObjektPkey);
        seld.setTitle("Objekti Partnera");
        int sirina = seld.getPreferredSize().width;
        int visina = seld.getPreferredSize().height;
        seld.setSize(new java.awt.Dimension(sirina, visina));
        bounds = seld.getGraphicsConfiguration().getBounds(); // DOHVATA GRANICU TRENUTNO IZABRANOG EKRANA
        seld.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2); //podesavanje panela    
        }
        catch (SQLException ex) {
            Logger.getLogger(ProdajaArtiklaKupacObjekt.class.getName()).log(Level.SEVERE, null, ex);       
        }  
  }
  /**
   * Fills the document type combo with the types found on documents for this subject and partner,
   * and for the partner object unless it is 0, after an "all" entry with id 0.
   */
  public void napuniVrstuDokumenta(int subjektId, int partnerId, int partnerObjektId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta"); 
        // Results are ordered by type id, not by name, so the combo reads in numeric order.
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta WHERE vrstadokumenta.vrstadokumenta_id IN  (SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta_pdvi.partneri_id = " + partnerId + " AND (dokumenta_pdvi.partneri_objekti_id = " + partnerObjektId + " OR " + partnerObjektId + " = 0) AND dokumenta.subjekti_id = " + subjektId + " ) ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            // Punjenje liste vrsta dokumenata
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                while (rest.next()) {
                    idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));    //u listu upisujemo id vrste dokumenta
                    // Each entry shows the id, a space and the name in brackets, for example id 7
                    // with name "X" gives "7 [X]".
                    jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
                }    
        }
        catch (SQLException ex) {
            Logger.getLogger(ProdajaArtiklaKupacObjekt.class.getName()).log(Level.SEVERE, null, ex);       
        }
  }  
  /**
   * Fills the partner combo with partners that have documents for the subject. There is no "all"
   * entry, so a real partner is always chosen and every lower query filters by it.
   */
  public void napuniPartnere(int subjektId) {
        idPartner.clear();
        jComboBox3.removeAllItems();
    String upit = " SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv FROM partneri WHERE partneri.partneri_id IN  (SELECT DISTINCT dokumenta_pdvi.partneri_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = " + subjektId + " ) ORDER BY partneri.kratak_naziv";
        try {
            // Punjenje liste partnera
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                while (rest.next()) {
                    idPartner.add(rest.getInt("partneri_id"));    //u listu upisujemo id partnera
                    // Entry text is the short name, " -", then the partner code; a null code would
                    // print as "null".
                    java.lang.String itm = rest.getString("kratak_naziv") + " -".concat(rest.getString("partneri_sifra"));
                    jComboBox3.addItem(itm);
                }                
        }
        catch (SQLException ex) {
            Logger.getLogger(ProdajaArtiklaKupacObjekt.class.getName()).log(Level.SEVERE, null, ex);       
        }  
  }
  /**
   * Fills the article combo with articles on document lines that match subject and partner, and
   * document type, partner object and own object unless 0. The kind filter is applied last, after
   * an id 0 "Svi Artikli" entry.
   */
  public void napuniArtikle(int subjektId, int partnerId, int partnerObjektId, int vrstaDokumentaId, int objektId, int vrstaId) {
        idArtikal.clear();
        jComboBox7.removeAllItems();
        idArtikal.add(0);
        jComboBox7.addItem("Svi Artikli");
        nazivArtikal.clear();
        // The kind index is one above the stored vrsta: index 1 "Roba" matches vrsta 0, and index
        // 5 "Gotov Proizvod" matches vrsta 4; index 0 turns the kind test off.
        java.lang.String upit = "SELECT artikli.artikli_id, artikli.naziv, artikli.jedinicamere1 FROM artikli  WHERE artikli.artikli_id IN  (SELECT DISTINCT dokumenta_transakcije.artikli_id FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId+ " OR " + vrstaDokumentaId+ " = 0) AND dokumenta_pdvi.partneri_id = " + partnerId + " AND (dokumenta_pdvi.partneri_objekti_id = " + partnerObjektId + " OR " + partnerObjektId + " = 0) AND (dokumenta_transakcije.objekti_id = " + objektId+ " OR " + objektId+ " = 0)AND dokumenta.subjekti_id = " + subjektId + " ) AND (artikli.vrsta+1 = " + vrstaId+ " OR " + vrstaId+ " = 0) ORDER BY artikli.naziv";
        try {
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                while (rest.next()) {
                    java.lang.String itm = rest.getString("naziv");
                    idArtikal.add(rest.getInt("artikli_id"));    //u listu upisujemo id artikla
                    jComboBox7.addItem(itm);
                    nazivArtikal.add(itm);
                }
        }
        catch (SQLException ex) {
            Logger.getLogger(ProdajaArtiklaKupacObjekt.class.getName()).log(Level.SEVERE, null, ex);       
        }
    } 
 
   /**
    * Stores the key of the row picked in a report table; nothing else in this panel reads
    * primKeyDetalj.
    */
   public void setPrimKey(int primKey) {
            primKeyDetalj = primKey; // primarni kljuc odabranog reda u tabeli
   }
        /**
         * Called back by the article search with the chosen article id. If that id is in the
         * current article list, its index is selected in jComboBox7; otherwise a message says the
         * article is outside the chosen range. Either way the search window is closed.
         */
        public void setPrimKeyArtikal(int primkey) {  
        primKeyArtikal = primkey;
        if(idArtikal.indexOf(primkey) != -1) {
                jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        }
        else {   
          javax.swing.JOptionPane.showMessageDialog(null,"Artikal nije u izabranom opsegu:");
        }
        // windowForComponent finds the window that contains sjd, and disposing it closes the
        // search view.
        java.awt.Window w = SwingUtilities.windowForComponent(sjd);
        w.dispose();
    }
    /**
     * Partner counterpart of setPrimKeyArtikal. Selecting a partner here fires jComboBox3's
     * listener, so a found partner also starts the full partner cascade.
     */
    public void setPrimKeyPartner(int primkey) {  
        primKeyPartner = primkey;
        if(idPartner.indexOf(primkey) != -1) {
            jComboBox3.setSelectedIndex(idPartner.indexOf(primkey));
        }
        else {
            javax.swing.JOptionPane.showMessageDialog(null,"Partnera nema u Listi...");
        }
        java.awt.Window w = SwingUtilities.windowForComponent(sjd);
        w.dispose();
    }
    /**
     * Builds the Jasper report from the current filters and shows it in a viewer. A Swing timer
     * shows the elapsed time in jLabelVremeKonta while the template is compiled and filled. The
     * partner's place and address are looked up for the header.
     */
    public void stampa() {
      try {
            final java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            // At least two integer digits, so the label reads "01:05" instead of "1:5".
            format. setMinimumIntegerDigits (2);
            long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma",Font.PLAIN,12)); 
            // The timer fires every 1000 ms on the Swing event thread, and an initial delay of 0
            // shows "00:00" at once.
            javax.swing.Timer tim = new javax.swing.Timer(1000, new java.awt.event.ActionListener()  {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                long temp = System.currentTimeMillis();
                // Elapsed milliseconds are split into whole minutes and leftover seconds: 75000 ms
                // gives 75000 / 60000 = 1 minute and (75000 % 60000) / 1000 = 15 seconds, shown as
                // "01:15".
                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int)(((temp - start) % 60000)/ 1000);
                jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                 } });
            tim.setInitialDelay(0);
            tim.start(); 
          java.io.InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaArtiklaKupacObjekt.jrxml");           
          java.lang.String grupaPartnerObjekts;
          java.lang.String grupaPartnerObjektsNaziv;
          // Same choice as report "1": ticked objects from the selection dialog, or else the
          // single object in jComboBox5.
          nazivObjektPartner = seld.getOdabraniArtikli();
          grupaPartnerObjekt = seld.getOdabraniKljucevi();
          if (grupaPartnerObjekt.size() > 0) {
             grupaPartnerObjekts = grupaPartnerObjekt.toString().replace("[","(").replace("]",")");
          }    
          else {
                 grupaPartnerObjekts = "(" + idPartnerObjekt.get(jComboBox5.getSelectedIndex()) + ")";
          }  
          // The names go into the report as List.toString text, such as "[A, B]", or as the combo
          // text when nothing is ticked.
          if (nazivObjektPartner.size() > 0) { 
                 grupaPartnerObjektsNaziv = nazivObjektPartner.toString();
          }    
          else {
                 grupaPartnerObjektsNaziv = jComboBox5.getSelectedItem().toString();
          }          
          // Dates are parsed with the same dd.MM.yy pattern as the fields, so they reach the
          // report as Date values.
          java.text.DateFormat df = new java.text.SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (java.text.ParseException ex) {
            java.util.logging.Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            java.lang.String partnerNaziv = jComboBox3.getSelectedItem().toString();
            java.lang.String partnerMesto = "";
            java.lang.String partnerAdresa = "";
            // Only a nonzero partner id triggers the extra lookup of place and address.
            if ((int) idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
            try {
                java.lang.String upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = " + idPartner.get(jComboBox3.getSelectedIndex());
                java.sql.Statement stm = Konekcija.uzmiKonekciju().createStatement();
                java.sql.ResultSet res = stm.executeQuery(upit);
                // If the query somehow returned several rows, the last one would give the values
                // used.
                while (res.next()) {
                    partnerMesto = res.getString("mesto");
                    partnerAdresa = res.getString("adresa");
                }
                res.close();
                stm.close();
              // The partner text becomes "name - place - address" for the report header.
              partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            }
            // Parameter names are the keys the report template reads. Ids come from the combos by
            // index, and the *naziv entries carry the shown text.
            java.util.Map params = new java.util.HashMap();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("partnerobjekt",grupaPartnerObjekts);
            params.put("partnerobjektnaziv",grupaPartnerObjektsNaziv);
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("vrsta", jComboBox8.getSelectedIndex());
            params.put("prvidatum",prvidatum);
            params.put("drugidatum",drugidatum); 
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            // The "referentnaziv" parameter gets the text of the partner object combo.
            params.put("referentnaziv",jComboBox5.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);
            params.put("vrstanaziv", jComboBox8.getSelectedItem().toString());
            // The template is compiled from the .jrxml stream on each print and filled over the
            // shared Konekcija connection.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);   
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // PogledStampaJasper shows the JRViewer under the given title; the timer is stopped
            // after that call returns.
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } 
    }    




}
