/*
 * Swing panel for article output reports: cascading filter combos, a date range and a grid of
 * buttons, most of which query a database function in FROM and show its rows as an IzvestajiTabela
 * in one of six tabs. The constructor calls jBinit, which builds the widgets and starts a thread
 * running napuniSubjekte. That method fills jComboBox1 and then, in a fixed chain, jComboBox4,
 * jComboBox5, jComboBox2, jComboBox3, jComboBox6 and jComboBox7, each query narrowed by the ids
 * chosen above it. Every combo except jComboBox8 has a parallel id list, and the selectuj* flags
 * stay 0 while a chain refills, so the combos' own item events do not start further refills. The
 * napuni* report methods copy the current selection into the *Id fields and date strings;
 * jButton4, jButton12 and the kartica query reuse those fields, so they need a report to have been
 * filled first. Printing compiles a JasperReports template and fills it with the current selection
 * as parameters.
 */
package org.alrorex.roba;
import java.awt.Color;
import java.awt.Dimension;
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
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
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
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.WaitDialog;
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
import org.openide.util.NbBundle;

/**
 * One instance owns all of its filter state. The id lists, the selection fields and the tab
 * contents are instance fields shared by the Swing event thread and every worker thread that the
 * handlers start. A report started while a combo cascade is still refilling therefore reads
 * whatever the lists and combos hold at that moment.
 */
public class ProdajaArtikla extends JPanel {
    /**
     * Holds the table built by the most recent napuni* report method. Tabs 0 to 3 all reuse this
     * one field, so building a report in tab 1 replaces the reference to the tab 0 table, although
     * tab 0 keeps showing its own component.
     */
    IzvestajiTabela iztTabela; 
    /**
     * Table shown in tab 4. prikaziKartica rebuilds it from getUpitKartica on every call.
     */
    IzvestajiTabela iztTabelaKartica; 
    /**
     * View shown in tab 5. prikaziDetalj rebuilds it for the key last passed to setPrimKey.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Each napuni* method overwrites it with a text built from the jComboBox6 and jComboBox7 items
     * and the two date strings. prikaziKartica and prikaziDetalj pass it on unchanged, so the card
     * and the detail carry the header of the last report filled, not of the current selection.
     */
    private String zaglavlje; // zaglavlje izvestaja
  

    /**
     * Gate flags for the combo listeners: a handler acts only when its flag is 1 and the event is
     * SELECTED. Code that refills combos first sets the flags below it to 0, because
     * removeAllItems and the first addItem change the selection and fire item events. With the
     * flag at 0 those events are dropped instead of each starting another worker thread. All flags
     * start at 0, so nothing cascades until napuniSubjekte sets them to 1.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    /**
     * Ids of the current selection as tracked by the combo handlers, read from the id lists right
     * after each refill. They feed the next refill in the chain and the dialogs of jButton4 and
     * jButton12. jButton4 will not build a document while izabranaVrstaDokumenta is 0.
     * izabranaVrsta is the jComboBox8 index itself, not an id taken from a list.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;  
    private int izabranaVrstaDokumenta;
    private int izabranPravac; 
    private int izabranReferent;
    private int izabranaVrsta;  
    
    /**
     * Both query texts are cached here on each call of getUpitDetalj and getUpitKartica. They are
     * rebuilt from the current fields every time, so the stored values are only the last ones
     * built.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Set from outside through setPrimKey. getUpitDetalj passes it as the argument of
     * detalj_dokumenta_transakcije_java, getUpitKartica wraps it as '(key)' for
     * kartica_artikal_java, and it appears in the tab 4 and tab 5 titles.
     */
    private int primKeyDetalj;
    /* Deklaracija globalnih promenljivih za potrebe izvestaja i kalkulacija */
    private int subjektId; 
    /**
     * Unlike the izabran* fields, these ids are copied from the combos only when a napuni* method
     * fills a report, so they describe the last report shown. jButton4 and jButton12 pass them to
     * the document functions, and getUpitKartica uses objektId. subjektId stays 0 until the first
     * fill, which is what both document buttons test. napuniTabeluReferentiKupciArtikli does not
     * set pravacId, vrstaDokumentaId or vrstaId, so after it runs those keep their earlier values.
     */
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId; 
    private int pravacId; 
    private int referentId;
    private int vrstaId; 
    /**
     * Screen bounds of a graphics configuration. They are reassigned before the article search
     * dialog and the two document dialogs are centred.
     */
    public Rectangle bounds;
    
    /**
     * Raw text of the two date fields, in the dd.MM.yy mask layout, as captured by the last
     * napuni* call. Most report queries double single quotes in these strings before placing them
     * inside SQL literals. The document buttons bind them as parameters instead.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    
    /**
     * The id lists run parallel to the combo items: the id for the item at combo index i is at
     * index i of its list. Each napuni call must keep the list and the combo the same length and
     * order, or the get(getSelectedIndex()) lookups return the wrong id or go out of range. Each
     * ProdajaArtikla instance has its own lists.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList(); 
    /**
     * idObjekt, idPravac, idReferent, idVrstaDokumenta, idPartner and idArtikal start with id 0 at
     * index 0 for the combo's 'all' entry, and the queries treat 0 as no filter. idObjekt,
     * idPravac and idReferent also get a second 0 with a 'Nema ...' item when their query returns
     * no rows, so those combos always have at least two entries. idSubjekt has no such entry.
     */
    private ArrayList<Integer> idObjekt = new ArrayList();
    private ArrayList<Integer> idArtikal = new ArrayList();
    private ArrayList<String> nazivArtikal = new ArrayList();
    private ArrayList<Integer> grupaArtikal = new ArrayList();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList();
    private ArrayList<Integer> idPartner = new ArrayList();
    private ArrayList<Integer> idPravac = new ArrayList();
    private ArrayList<Integer> idReferent = new ArrayList();
    
    /**
     * jBinit adds these texts to jComboBox8 in this order, and the selected index is used directly
     * as the vrsta value. Index 0 means no filter; index k keeps artikli whose vrsta equals k - 1
     * (see napuniArtikle). Reordering the addItem calls changes the value that every report and
     * napuniArtikle receive.
     */
    private static final String SVI = "Sve Vrste";
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";        
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";     
    
    /**
     * SimpleDateFormat is not thread-safe; this instance is only used while the panel is being
     * built and when the start date field loses focus.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy"); 
    ProgressMonitor pbar; 
    JPanel jpl = new JPanel();
    static int counter = 0;    

    
/**
 * stampa parses these from the date fields and passes them to the report as prvidatum and
 * drugidatum. If parsing fails they keep their previous values, which are null before the first
 * successful parse.
 */
private Date prvidatum;                                
private Date drugidatum;                 
      
    
    /**
     * Returns before the combos are filled. jBinit hands napuniSubjekte to a worker thread, so the
     * combos and id lists stay empty until that thread finishes.
     */
    public ProdajaArtikla() {
        jBinit();        
    } 
    
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Dialog for the article search opened by jButton3, reused on every click. setPrimKeyArtikal
     * disposes the window that contains it once an article key comes back.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    
    
    /**
     * Last key handed to setPrimKeyArtikal. It is stored even when the article is not in
     * jComboBox7.
     */
    private int primKeyArtikal;   
    /**
     * Placeholder texts for the six tabs, one each, shown through tabela1 to tabela6 until a
     * report replaces them.
     */
    String praznostr1 = 
"Ovde će biti prikazana\n" +
            "prodaja artikala\n" +
            "klikom na dugme tabela 1\n" +
            "- - - - - - - - -\n"; 
    
    String praznostr2 = 
"Ovde će biti prikazana \n" +
            "prodaja artikala po mesecima količina\n" +
            "klikom na dugme tabela 2\n" +
            "- - - - - - - - -\n";   
    
    String praznostr3 = 
"Ovde će biti prikazana \n" +
            "prodaja artikalapo mesecima vrednost\n" +
            "klikom na dugme tabela 3\n" +
            "- - - - - - - - -\n";    
  
    String praznostr4 = 
"Ovde će biti prikazana \n" +
            "ukupna vrednost prodaje artikala - vrednost\n" +
            "klikom na dugme tabela 4\n" +
            "- - - - - - - - -\n";     
    
    String praznostr5 = 
"Ovde će biti prikazana\n" +
            "kartica artikla\n" +
            "duplim klikom na K\n" +
            "- - - - - - - - -\n";
    
    String praznostr6 = 
"Ovde će biti prikazan\n" +
            "detalj kartice\n" +
            "duplim klikom na D\n" +
            "- - - - - - - - -\n";
    
    /*Definisanje objekata za tabelu*/
     JTextArea tabela1 = new JTextArea(praznostr1);
     /**
      * Initial components of tabs 0 to 5, in jBinit's addTab order. Each combo cascade puts
      * tabela1 back into tab 0 when it finishes, so a report shown there is replaced by the
      * placeholder after any filter change.
      */
     JTextArea tabela2 = new JTextArea(praznostr2);
     JTextArea tabela3 = new JTextArea(praznostr3);
     JTextArea tabela4 = new JTextArea(praznostr4);
     JTextArea tabela5 = new JTextArea(praznostr5);
     JTextArea tabela6 = new JTextArea(praznostr6);

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    /**
     * Filter combos and their id lists: jComboBox1 uses idSubjekt, jComboBox4 idPravac, jComboBox5
     * idReferent, jComboBox2 idVrstaDokumenta, jComboBox3 idPartner, jComboBox6 idObjekt and
     * jComboBox7 idArtikal. jComboBox8 holds the fixed vrsta texts and has no id list.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    /**
     * Start and end date fields, both masked as ##.##.## in jBinit. Only the first one has action
     * and focus listeners.
     */
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    /**
     * stampa shows the elapsed mm:ss here, in red, while a print is being prepared.
     */
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    /**
     * Tab indexes are fixed by jBinit: 0 '1.Artikli', 1 '2.Meseci količina', 2 '3.Meseci
     * vrednost', 3 '4.Meseci ukupno', 4 'K-Kartica', 5 'D-Detalj'. The napuni* and prikazi*
     * methods address the tabs only by these numbers.
     */
    private JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables

    private void jBinit() {
       
         // Builds the panel in order: Enter as a focus key, the generated widgets, the two masked
         // date fields, the jComboBox8 list and the six tabs. Finally it hands all database
         // loading to a worker thread, so construction does not wait for the queries.
         pbar = new ProgressMonitor(null, "Otvaranje Tabele",
                                      "Inicijalizacija . . .", 0, 100); 
        

    // Enter moves focus forward like Tab
    Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
    // getFocusTraversalKeys returns an unmodifiable set, so the existing keys are copied into a
    // new set before Enter is added.
    Set newForwardKeys = new HashSet(forwardKeys);
    newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

    // Installed on the panel, the widened set is inherited by child components that do not define
    // their own forward keys.
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);        
        
        // Must run before anything below, because every widget used from here on is created there
        // and is null until then.
        initComponents();
        
        // The default range for both fields comes from ParametriNadzor. SDF turns each date into
        // two-digit day, month and year separated by dots, eight characters in all, which fits the
        // ##.##.## mask set below.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
 
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        
   
 
    // One formatter per field, because a Swing AbstractFormatter can be active in only one
    // JFormattedTextField at a time.
    MaskFormatter mf1 = null;    
    MaskFormatter mf2 = null;        
    
        try {
            // Each # accepts one digit and '_' marks unfilled positions. Overwrite mode makes
            // typing replace characters in place, so the text keeps the fixed eight-character
            // dd.MM.yy shape.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);           
        } catch (ParseException ex) {
            // The mask text is fixed, so this branch only logs. If it were taken, the formatter
            // would stay null and that null would be given to the factory below.
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
 
        // The factory supplies the mask formatter to the field in every state.
        DefaultFormatterFactory dfcp1= new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // Shows the formatted default, then selects it all so the first keystroke replaces the
        // whole value.
        jFormattedTextField1.setText(datePoc);  
        jFormattedTextField1.selectAll();
        // KontrolaDatuma checks the text when focus tries to leave. The same class supplies
        // getDatum to jFormattedTextField1's action and focus handlers.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        
        DefaultFormatterFactory dfcp2= new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);    
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());   
        
        // Cleared first so the list is exactly these six texts in index order. The listener added
        // in initComponents does no work here because selectujVrstu is still 0.
        jComboBox8.removeAllItems();
        jComboBox8.addItem(SVI);
        jComboBox8.addItem(ROBA);
        jComboBox8.addItem(AMBALAZA);
        jComboBox8.addItem(USLUGA);        
        jComboBox8.addItem(PP);
        jComboBox8.addItem(GP);
        
        // This order fixes the indexes 0 to 5 that the report, kartica and detalj methods pass to
        // setComponentAt, setTitleAt and setSelectedIndex.
        jTabbedPane1.addTab("1.Artikli", tabela1);
        jTabbedPane1.addTab("2.Meseci količina", tabela2); 
        jTabbedPane1.addTab("3.Meseci vrednost", tabela3);
        jTabbedPane1.addTab("4.Meseci ukupno", tabela4);
        jTabbedPane1.addTab("K-Kartica", tabela5);        
        jTabbedPane1.addTab("D-Detalj", tabela6);  

        // Runs napuniSubjekte off the event thread, so the queries for all combos do not block
        // construction. The progress handle and the status text frame that work.
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Same frame as every worker in this file: start the handle, set the status text,
                // do the work, then finish the handle.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                 napuniSubjekte() ;
                p.finish();
              }
        };
        
        // A plain new thread; nothing joins it, so jBinit returns at once.
        Thread t = new Thread(run);
        t.start();               

  
        }

    /**
     * Generated builder. It creates every widget, wires each combo listener and button action to
     * the private handler methods below, and lays everything out in jPanel1 with GroupLayout.
     * jBinit then configures the date fields, jComboBox8 and the tabs.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<Object>();
        jComboBox6 = new JComboBox<Object>();
        jComboBox7 = new JComboBox<Object>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jButton3 = new JButton();
        jComboBox2 = new JComboBox<Object>();
        jComboBox3 = new JComboBox<Object>();
        jComboBox4 = new JComboBox<Object>();
        jComboBox5 = new JComboBox<Object>();
        jComboBox8 = new JComboBox<Object>();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jButton10 = new JButton();
        jButton11 = new JButton();
        jButton12 = new JButton();
        jButton13 = new JButton();
        jButton14 = new JButton();
        jButton15 = new JButton();
        jButton16 = new JButton();
        jButton17 = new JButton();
        jButton18 = new JButton();
        jButton19 = new JButton();
        // The panel itself holds only jPanel1, which is added at the end and placed along the line
        // axis.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // jComboBox1, jComboBox2, jComboBox3, jComboBox4, jComboBox5, jComboBox6 and jComboBox8
        // get item listeners. jComboBox7 gets none, so choosing an article only changes what the
        // next report reads.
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
        // Both the action event and focus loss rewrite this field from KontrolaDatuma.getDatum(),
        // through the two handlers below.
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

        // jFormattedTextField2 gets no listeners. Only its mask and the KontrolaDatuma verifier
        // set in jBinit apply to it.
        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // Icons are loaded from the classpath. getResource returns null for a missing file and the
        // ImageIcon constructor then throws, so these paths must stay present in the built jar.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        // Some captions come from the package resource bundle through NbBundle, and the rest are
        // literal texts set directly.
        jButton1.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton1.text"));
        jButton1.setToolTipText("<html>Prodaja Artikala<br>\ntabela za pregled<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Prodaja  Artikala<br>\n\u0161tampani dokument<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        // jButton2 prints: stampaLista runs stampa on a worker thread.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton3.setToolTipText("Tra\u017ei Artikal");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        // jButton3 opens the article search; its result arrives later through setPrimKeyArtikal.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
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

        jComboBox8.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox8StateChanges(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton4.setText("5");
        jButton4.setToolTipText("Napravi ra\u010dun");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        // jButton4 calls the document function for the last report. Its handler runs on the event
        // thread, unlike the report buttons, which each start a worker.
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton5.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton5.text"));
        jButton5.setToolTipText("<html>Prodaja Artikala<br>\npo mesecima koli\u010dina<br>\ntabela za pregled<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton6.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton6.text"));
        jButton6.setToolTipText("<html>Prodaja Artikala<br>\npo mesecima vrednost<br>\ntabela za pregled<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton7.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton7.text"));
        jButton7.setToolTipText("<html>Prodaja Artikala<br>\npo mesecima zbirno<br>\nza sve artikle<br>\ntabela za pregled<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jLabelVremeKonta.text"));

        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton8.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton8.text"));
        jButton8.setToolTipText("<html>Prodaja Artikala<br>\nnegativne kolicine<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton9.setText("7");
        jButton9.setToolTipText("<html>Prodaja Artikala<br>\nnegativne kolicine<br>\nsvi partneri i objekti partnera<html>");
        jButton9.setMargin(new Insets(0, 0, 0, 0));
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton10.setText("8");
        jButton10.setToolTipText("<html>Prodaja Artikala<br>\nreferenti,kupci,artikli<html>");
        jButton10.setMargin(new Insets(0, 0, 0, 0));
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton11.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton11.setText("09");
        jButton11.setToolTipText("<html>Prodaja Artikala<br>\ndokumenta koja nisu<br>\nproknji\u017eena<html>");
        jButton11.setMargin(new Insets(0, 0, 0, 0));
        jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton12.setText("10");
        jButton12.setToolTipText("<html>Napravi proizvodnu<br>\nlistu iz prodaje</html>");
        jButton12.setMargin(new Insets(0, 0, 0, 0));
        // jButton12 is the second document button; like jButton4 it works on the event thread.
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton13.setText("11");
        jButton13.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa</html>u");
        jButton13.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton13.actionCommand"));
        jButton13.setMargin(new Insets(0, 0, 0, 0));
        jButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton14.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton14.setText("12");
        jButton14.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa - knjizeno</html>u");
        jButton14.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton14.actionCommand"));
        jButton14.setMargin(new Insets(0, 0, 0, 0));
        jButton14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        jButton15.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton15.setText("13");
        jButton15.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa meseci<br>\nknji\u017eeno</html>u");
        jButton15.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton15.actionCommand"));
        jButton15.setMargin(new Insets(0, 0, 0, 0));
        jButton15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        jButton16.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton16.setText("14");
        jButton16.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa meseci<br>\nknji\u017eeno kolicina-vrednost</html>u");
        jButton16.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton16.actionCommand"));
        jButton16.setMargin(new Insets(0, 0, 0, 0));
        jButton16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        jButton17.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton17.setText("15");
        jButton17.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa meseci<br>\nknji\u017eeno kolicina-vrednost<br>\npartner</html>u");
        jButton17.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton17.actionCommand"));
        jButton17.setMargin(new Insets(0, 0, 0, 0));
        jButton17.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });

        jButton18.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton18.setText("16");
        jButton18.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa objekat</html>u");
        jButton18.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton18.actionCommand"));
        jButton18.setMargin(new Insets(0, 0, 0, 0));
        jButton18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });

        jButton19.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton19.setText("17");
        jButton19.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa objekat  - knjizeno</html>u");
        jButton19.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton19.actionCommand"));
        jButton19.setMargin(new Insets(0, 0, 0, 0));
        jButton19.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });

        // Horizontal layout: three columns of combos, then the search button and two 80-pixel date
        // fields above jComboBox5 and jComboBox6, then the button grid. The tab pane spans the
        // full width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jComboBox8, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBox2, 0, 168, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jComboBox4, GroupLayout.Alignment.TRAILING, 0, 157, Short.MAX_VALUE)
                    .addComponent(jComboBox3, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBox7, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton3)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBox5, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBox6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton4)
                    .addComponent(jButton9)
                    .addComponent(jButton1))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton2)
                    .addComponent(jButton6)
                    .addComponent(jButton5))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton8)
                    .addComponent(jButton7)
                    .addComponent(jButton10))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton11)
                            .addComponent(jButton12))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton14)
                                .addGap(0, 0, 0)
                                .addComponent(jButton17))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton15)
                                .addGap(0, 0, 0)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jButton19)
                                    .addComponent(jButton18)))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton13)
                        .addGap(0, 0, 0)
                        .addComponent(jButton16)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 12, Short.MAX_VALUE))
        );
        // Vertical layout: three rows of combos and buttons, then the tab pane. The tab pane has a
        // preferred height of 153 and takes all remaining height as the panel grows.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelVremeKonta)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton2)
                        .addComponent(jButton8)
                        .addComponent(jButton4)
                        .addComponent(jButton11)
                        .addComponent(jButton17)
                        .addComponent(jButton14)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton7)
                        .addComponent(jButton9)
                        .addComponent(jButton6)
                        .addComponent(jButton12)
                        .addComponent(jButton15)
                        .addComponent(jButton18)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton3)
                    .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton5)
                        .addComponent(jButton10)
                        .addComponent(jButton13)
                        .addComponent(jButton16)
                        .addComponent(jButton19)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // jPanel1 is the only child of this BoxLayout panel.
        add(jPanel1);
    }//GEN-END:initComponents

    // <editor-fold defaultstate="collapsed" desc=" Listeneri ">
    private void jButton1ActionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="kod">
        Runnable run = new Runnable() {
            // Worker body for jButton1. It asks which of the three option texts to use and passes
            // the chosen option index to napuniTabelu as odluka. If the dialog is closed, nothing
            // is filled.
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                    }
                };
                // Handle and status text run for the whole worker, including the time the option
                // dialog waits for the user.
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Domaća prodaja"};
                // showOptionDialog returns the index of the pressed option in options, here 0 to
                // 2, or JOptionPane.CLOSED_OPTION (-1) when the dialog is closed.
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                // The index goes on unchanged as odluka, the ninth argument of izlaz_artikli_java.
                // For example, the second option gives napuniTabelu(1).
                switch (response) {
                    case 0:
                        napuniTabelu(0);
                        break;
                    case 1:
                        napuniTabelu(1);
                        break;
                    case 2:
                        napuniTabelu(2);
                        break;
                    default:
                        break;
                }
                p.finish();

            }
        };
        // Each click starts a new thread with its own dialog. Two clicks in a row can therefore
        // run two fills at once, and both write the same id fields and tab 0.
        Thread t = new Thread(run);
        t.start();
        //</editor-fold>
    }

    /**
     * On the field's action event the value is replaced with KontrolaDatuma.getDatum(), and the
     * mask formatter renders it. This relies on the value KontrolaDatuma holds, the same class
     * that is installed as this field's verifier in jBinit.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="kod">
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
        //</editor-fold>
    }

    /**
     * On focus loss the field gets KontrolaDatuma.getDatum() formatted by SDF as dd.MM.yy text.
     * setText is used, so the text goes in already in the mask's layout. getDatum must not return
     * null here, because SimpleDateFormat.format throws on null.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="kod">
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
        //</editor-fold>
    }

    /**
     * Runs stampa on a worker thread under a progress handle. While it runs, stampa's own Swing
     * timer shows the elapsed time in jLabelVremeKonta.
     */
    private void stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Reacts only when selectujSubjekt is 1 and the event is SELECTED. A user change also fires
     * DESELECTED for the old item, which is ignored. The refill chain runs on a worker thread so
     * its queries do not block the event thread.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    // While the chain runs, pst.getPoruka() occupies tab 0; tabela1 is put back
                    // afterwards, so any report that was in tab 0 is dropped.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // The new subject id is read through the parallel list at the selected index,
                    // before napuniPravce uses it.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // All downstream flags drop to 0 before any combo is cleared. The
                    // removeAllItems and addItem events of the refill chain are then ignored
                    // instead of each starting its own worker and refill.
                    selectujPravac = 0;
                    selectujReferent = 0;
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    // Fixed order: each combo is refilled, set to index 0 (its 'all' entry) and
                    // its id read, before the next query filters by it. After napuniPravce, for
                    // example, index 0 holds id 0, so napuniReferente gets pravac 0 and its
                    // condition (0 = 0 OR ...) keeps every pravac.
                    napuniPravce(izabranSubjekt);
                    jComboBox4.setSelectedIndex(0);
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    napuniReferente(izabranSubjekt, izabranPravac);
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
                    // jComboBox8 keeps its fixed items and is only reset to index 0, which means
                    // no vrsta filter in napuniArtikle.
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    // Flags go back to 1 only after the last refill, so later user changes are
                    // handled again.
                    selectujPravac = 1;
                    selectujReferent = 1;
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            // A new thread per selection. If the user changes the subject again before this one
            // finishes, two chains can refill the same combos and lists at once.
            Thread t = new Thread(run);
            t.start();
        }

    }

    /**
     * Only jComboBox8 and jComboBox7 lie below jComboBox6 in the chain. A new objekt therefore
     * resets jComboBox8 to index 0 and refills the article list, and every other selection stays
     * as it is.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {
//<editor-fold defaultstate="collapsed" desc="kod">
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // With selectujVrstu at 0, resetting jComboBox8 below does not also start
                    // jComboBox8StateChanges and a second article refill.
                    selectujVrstu = 0;
                    // Read before napuniArtikle, whose query matches
                    // dokumenta_transakcije.objekti_id against this id unless it is 0.
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujVrstu = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
//</editor-fold>
    }

    /**
     * Opens the sjd dialog with an article search panel. TraziSifarnikIzvestaji receives this
     * panel, its class and the text "setPrimKeyArtikal", so renaming that method requires changing
     * the string as well.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
//<editor-fold defaultstate="collapsed" desc="kod">
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", ProdajaArtikla.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        // The dialog is sized to the search panel's preferred size and centred on the screen of
        // sjd's graphics configuration. For example, an 800x600 panel on a 1920x1080 screen is
        // placed at (560, 240).
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        // The same panel goes to both setLevo and setDesno of the dialog.
        sjd.setLevo(tsf);
        sjd.setDesno(tsf);
        sjd.setVisible(true);
//</editor-fold>
    }

    /**
     * A new vrsta dokumenta refills only what depends on it: jComboBox3, jComboBox6 and
     * jComboBox7, with jComboBox8 reset. jComboBox4 and jComboBox5 above it keep their selection.
     */
    private void jComboBox2StateChanged(ItemEvent evt) {
        if (selectujVrstuDokumenta == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    // Read before napuniPartnere, whose query filters by this id. The 'Sva
                    // Dokumenta' entry gives 0 and so no vrsta dokumenta filter.
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 1;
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
     * A new partner refills jComboBox6 and jComboBox7 and resets jComboBox8. Everything above
     * jComboBox3 is kept.
     */
    private void jComboBox3stateChanges(ItemEvent evt) {
        if (selectujPartner == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // Read before its flags are cleared and before napuniObjekte, which filters
                    // dokumenta_pdvi.partneri_id by it unless it is 0.
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujVrstu = 1;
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
// </editor-fold>

    private void jComboBox4StateChanges(ItemEvent evt)
    {
        // A new pravac refills everything below it: jComboBox5, jComboBox2, jComboBox3, jComboBox6
        // and jComboBox7, each set in turn to its 'all' entry, and jComboBox8 is reset.
        if ((selectujPravac == 1) && (evt.getStateChange() == ItemEvent.SELECTED))
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    // create a dummy handle (it has no model of work and it has no dialog)
                    Cancellable clb = new Cancellable()
                    {

                        public boolean cancel()
                        {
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
                    // Read first, since napuniReferente and every later query in this chain filter
                    // by it.
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    selectujReferent = 0;
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    napuniReferente(izabranSubjekt, izabranPravac);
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
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujReferent = 1;
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    // Unlike the other handlers, this one leaves selectujVrstu at 0. jComboBox8
                    // changes are then ignored until napuniSubjekte or the jComboBox1, jComboBox2,
                    // jComboBox3, jComboBox5 or jComboBox6 handler sets it back to 1.
                    selectujVrstu = 0; // Ovo ostavi posle na 0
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
     * A new referent refills jComboBox2, jComboBox3, jComboBox6 and jComboBox7 and resets
     * jComboBox8. jComboBox4 above it is kept.
     */
    private void jComboBox5StateChanges(ItemEvent evt)
    {
        if ((selectujReferent == 1) && (evt.getStateChange() == ItemEvent.SELECTED))
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    // create a dummy handle (it has no model of work and it has no dialog)
                    Cancellable clb = new Cancellable()
                    {

                        public boolean cancel()
                        {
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
                    // Cleared before the refills below, so their item events do not start handlers
                    // of their own.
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
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 1;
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
     * Only the article list depends on jComboBox8, and napuniArtikle touches no other combo, so no
     * flag changes are needed. The new index goes in as vrstacombo; index 2, for example, keeps
     * articles whose vrsta is 1.
     */
    private void jComboBox8StateChanges(ItemEvent evt)
    {
        if ((selectujVrstu == 1) && (evt.getStateChange() == ItemEvent.SELECTED))
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    // create a dummy handle (it has no model of work and it has no dialog)
                    Cancellable clb = new Cancellable()
                    {

                        public boolean cancel()
                        {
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
                    // The index itself is the filter value, 0 to 5, not an id taken from a list.
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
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
     * Calls izlaz_artikli_racun_java for the report last shown, on the event thread, and commits
     * the result.
     */
    private void jButton4ActionPerformed(ActionEvent evt)
    {
        // subjektId is 0 until some napuni* method has filled a report, so this blocks the call
        // before the first fill.
        if (subjektId == 0)
        {
            JOptionPane.showMessageDialog(null, "Morate napuniti tabelu...");
            return;
        }

        // The 'Sva Dokumenta' entry has id 0, so a specific vrsta dokumenta must be chosen in
        // jComboBox2.
        if (izabranaVrstaDokumenta == 0)
        {
            JOptionPane.showMessageDialog(null, "Morate izabrati vrstu dokumenta");
        }
        else
        {
            //izlaz_artikli_racun_java(subjektId, pravacId, referentId, vrstaDokumentaId, partnerId, objektId, vrstaId, artikalId, uradioRefernt, pocetniDatum, krajnjiDatum,izabraniObjekat,izabraniPartner,izabranaVrstaDokumenta,datumDokumenta)
            NapraviRacunDialog racdlg = new NapraviRacunDialog(null, true, izabranSubjekt);
            bounds = getGraphicsConfiguration().getBounds();
            // Placed 200 pixels left of and 75 above the screen centre, for example at (760, 465)
            // on a 1920x1080 screen.
            racdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
            racdlg.setVisible(true);

            // Referent id of the logged-in user from Konekcija, bound as argument 9 and shown in
            // the confirmation text.
            int intUradioRefernt = Konekcija.uzmiIdReferenta();
            String poruka = "Partner: " + racdlg.getNazivPartner() + "\n"
                    + "ID: " + racdlg.getPartner() + "\n"
                    + "Objekt: " + racdlg.getNazivObjekt() + "\n"
                    + "ID: " + racdlg.getObjekt() + "\n"
                    + "Naziv VD: " + racdlg.getNazivVd() + "\n"
                    + "VD: " + racdlg.getVd() + "\n"
                    + "Uradio refernr: " + intUradioRefernt + "\n"
                    + "Datum: " + racdlg.getDatum() + "\n"
                    + "\n"
                    + "Formirate dokument ?\n"
                    + "\n";

            // Only a dialog confirmed with getPotvrda() == 1 goes on to the yes/no question.
            // Otherwise nothing is shown or written.
            if (racdlg.getPotvrda() == 1)
            {
                int response = JOptionPane.showConfirmDialog(null, poruka, "Formiranje dokumenta iz pregleda", JOptionPane.YES_NO_OPTION);
                switch (response)
                {
                    case JOptionPane.YES_OPTION:
                        PreparedStatement stmt = null;
                        ResultSet rest = null;
                        // Fifteen placeholders. Positions 1-8 are the ids of the last report
                        // (vrstaId is the jComboBox8 index), 9 is the user's referent, 10-11 are
                        // the report dates, and 12-15 are the dialog's objekt, partner, vrsta
                        // dokumenta and date.
                        String upit = "SELECT izlaz_artikli_racun_java(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        System.out.println(upit);

                        WaitDialog.setPoruka("Formiram račun");
                        WaitDialog.showDialog();
                        try
                        {
                            stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
                            stmt.setInt(1, subjektId);
                            stmt.setInt(2, pravacId);
                            stmt.setInt(3, referentId);
                            stmt.setInt(4, vrstaDokumentaId);
                            stmt.setInt(5, partnerId);
                            stmt.setInt(6, objektId);
                            stmt.setInt(7, vrstaId);
                            stmt.setInt(8, artikalId);
                            stmt.setInt(9, intUradioRefernt);
                            // Date texts are bound with Types.OTHER rather than as typed dates, so
                            // their conversion is left to the database side.
                            stmt.setObject(10, pocetniDatum, Types.OTHER);
                            stmt.setObject(11, krajnjiDatum, Types.OTHER);
                            stmt.setObject(12, racdlg.getObjekt());
                            stmt.setObject(13, racdlg.getPartner());
                            stmt.setObject(14, racdlg.getVd());
                            stmt.setObject(15, racdlg.getDatum(), Types.OTHER);
                        }
                        catch (SQLException ex)
                        {
                            // A binding failure happens before anything runs, so only the wait
                            // dialog is closed.
                            Exceptions.printStackTrace(ex);
                            WaitDialog.hideDialog();
                            return;
                        }
                        try
                        {
                            // The call and the commit sit in one try. If either throws, the catch
                            // rolls back the transaction and closes the statement before
                            // returning.
                            rest = stmt.executeQuery();
                            Konekcija.uzmiKonekciju().commit();
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                            try
                            {
                                // Rolls back whatever the function did in the uncommitted
                                // transaction; close follows in the same try.
                                Konekcija.uzmiKonekciju().rollback();
                                stmt.close();
                            }
                            catch (SQLException ex1)
                            {
                                Exceptions.printStackTrace(ex1);
                            }
                            WaitDialog.hideDialog();
                            return;
                        }
                        try
                        {
                            // The rows are read and discarded. Only the function's effect in the
                            // database matters here.
                            while (rest.next())
                            {
                            }
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        try
                        {
                            rest.close();
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        try
                        {
                            stmt.close();
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        WaitDialog.hideDialog();
                        // Reached only after a successful commit, even if reading or closing the
                        // result failed and was logged.
                        JOptionPane.showMessageDialog(null, "Formiran dokument");
                        break;

                    case JOptionPane.NO_OPTION:
                        break;
                }
            }
        }
    }

    /**
     * Two-option choice. Option 0 (YES_OPTION) fills tab 1 through napuniTabeluMeseciKolicina,
     * option 1 (NO_OPTION) through napuniIzlazMeseciKolicina, and closing the dialog fills
     * nothing. The progress handle comes from createSystemHandle rather than createHandle.
     */
    private void jButton5ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Izlaz artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Izlaz artikala...");
                // The second option's text is HTML, so it shows on three lines inside its button.
                Object[] options = {"Prodaja artikala", "<html>Izlaz vrsta artikla<br>Objekat,artikal,vrsta<br>vrsta dokumenta</html>"};
                int response = JOptionPane.showOptionDialog(null,
                        "<html>Prodaja artikala<br>Izlaz po vrsti artikla</html>",
                        "Prodaja, izlaz artikala",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response)
                {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluMeseciKolicina();
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniIzlazMeseciKolicina();
                        break;
                    default:
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * jButton6 fills tab 2 through napuniTabeluMeseciVrednost on a worker thread, without a choice
     * dialog.
     */
    private void jButton6ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluMeseciVrednost();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * jButton7 fills tab 3 through napuniTabeluMeseciZbirno on a worker thread.
     */
    private void jButton7ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluMeseciZbirno();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * jButton8 fills tab 0 through napuniTabeluNegativno on a worker thread.
     */
    private void jButton8ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluNegativno();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * jButton9 fills tab 0 through napuniTabeluNegativnoPartneri on a worker thread.
     */
    private void jButton9ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluNegativnoPartneri();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * jButton10 fills tab 0 through napuniTabeluReferentiKupciArtikli on a worker thread.
     */
    private void jButton10ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluReferentiKupciArtikli();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same three-way choice as jButton1, with the result passed to napuniTabeluRezervisano as
     * odluka.
     */
    private void jButton11ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja", "Ino prodaja", "Domaća prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                // Matched with YES_OPTION, NO_OPTION and CANCEL_OPTION, whose values 0, 1 and 2
                // equal the option indexes; CLOSED_OPTION (-1) falls to default.
                switch (response)
                {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluRezervisano(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluRezervisano(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluRezervisano(2);
                        break;
                    default:
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Calls izlaz_artikli_proizvodna_lista for the report last shown, on the event thread. Unlike
     * jButton4, it checks only subjektId and not the vrsta dokumenta.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {
        if (subjektId == 0) {
            JOptionPane.showMessageDialog(null, "Morate napuniti tabelu...");
        } else {

            // The dialog gets the current izabranSubjekt, while the function gets the *Id fields
            // and dates of the last report.
            NapraviProizvodnuListuDialog racdlg = new NapraviProizvodnuListuDialog(null, true, izabranSubjekt);
            bounds = getGraphicsConfiguration().getBounds();
            // Same placement as in jButton4: 200 pixels left of and 75 above the screen centre.
            racdlg.setLocation(((int) bounds.getWidth() / 2) - 200, ((int) bounds.getHeight() / 2) - 75);
            racdlg.setVisible(true);
            String poruka;
            poruka = "Objekt: " + racdlg.getNazivObjekt() + "\n"
                    + "ID: " + racdlg.getObjekt() + "\n"
                    + "Naziv VD: " + racdlg.getNazivVd() + "\n"
                    + "VD: " + racdlg.getVd() + "\n"
                    + "Naziv Trmes: " + racdlg.getNazivTrmes() + "\n"
                    + "ID: " + racdlg.getTrmes() + "\n"
                    + "Datum: " + racdlg.getDatum() + "\n\n"
                    + "Formirate dokument ?" + "\n\n";

            // One try spans the question, the call and the commit. Any SQLException hides the wait
            // dialog and rolls back.
            if (racdlg.getPotvrda() == 1) {
                try {

                    int response = JOptionPane.showConfirmDialog(null, poruka, "Formiranje dokumenta iz pregleda", JOptionPane.YES_NO_OPTION);
                    switch (response) {
                        case JOptionPane.YES_OPTION:

                            // The ids and the dialog's objekt, trmes and vd are written into the
                            // SQL text. Placeholders remain only at argument positions 9, 10 and
                            // 14, which setObject indexes 1, 2 and 3 fill in that order.
                            final String upit = "SELECT izlaz_artikli_proizvodna_lista(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + ",?,?," + racdlg.getObjekt() + "," + racdlg.getTrmes() + "," + racdlg.getVd() + ",?)";

                            WaitDialog.setPoruka("Formiram proizvodnu listu");
                            WaitDialog.showDialog();


                            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
                            stmt.setObject(1, pocetniDatum, Types.OTHER);
                            stmt.setObject(2, krajnjiDatum, Types.OTHER);
                            // The dialog date is turned into text with String.valueOf and sent
                            // with Types.OTHER, like the report dates.
                            stmt.setObject(3, String.valueOf(racdlg.getDatum()), Types.OTHER);

                            ResultSet rest = stmt.executeQuery();
                            // Commit comes before the result is closed; the rows themselves are
                            // never read.
                            Konekcija.uzmiKonekciju().commit();
                            WaitDialog.hideDialog();
                            JOptionPane.showMessageDialog(null, "Formiran dokument");
                            rest.close();
                            stmt.close();
                            break;
                        case JOptionPane.NO_OPTION:
                            break;
                    }
                } catch (SQLException ex) {
                    // Logs the error and then attempts the rollback; a rollback failure is only
                    // logged as well.
                    Exceptions.printStackTrace(ex);
                    WaitDialog.hideDialog();
                    try {
                        Konekcija.uzmiKonekciju().rollback();
                    } catch (SQLException ex1) {
                        Exceptions.printStackTrace(ex1);
                    }
                }
            }
        }
    }

    /**
     * jButton13 asks for odluka 0, 1 or 2 and fills tab 0 through napuniTabeluBarKod.
     */
    private void jButton13ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                // There is no default branch, so a closed dialog (-1) matches no case and nothing
                // is filled.
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKod(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKod(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKod(2);
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * jButton14 asks for odluka and fills tab 0 through napuniTabeluBarKodKnizeno.
     */
    private void jButton14ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKodKnizeno(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKodKnizeno(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKodKnizeno(2);
                        break;
                }
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * jButton15 fills tab 1 through napuniTabeluMeseciKolicinaBarKod, without a choice dialog.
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
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja meseci, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja meseci...");

                napuniTabeluMeseciKolicinaBarKod();
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * jButton16 fills tab 1 through napuniTabeluMeseciKolicinaVredBarKod, without a choice dialog.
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
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja meseci, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja meseci...");

                napuniTabeluMeseciKolicinaVredBarKod();
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * jButton17 fills tab 1 through napuniTabeluMeseciKolicinaVredBarKodPartner, without a choice
     * dialog.
     */
    private void jButton17ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja meseci, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja meseci...");

                napuniTabeluMeseciKolicinaVredBarKodPartner();
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * jButton18 asks for odluka and fills tab 0 through napuniTabeluBarKodObjekat.
     */
    private void jButton18ActionPerformed(java.awt.event.ActionEvent evt) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKodObjekat(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKodObjekat(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKodObjekat(2);
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * jButton19 asks for odluka and fills tab 0 through napuniTabeluBarKodObjekatKnizeno.
     */
    private void jButton19ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKodObjekatKnizeno(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKodObjekatKnizeno(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKodObjekatKnizeno(2);
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Fills tab 0 with izlaz_artikli_java rows for the current selection. All report methods share
     * this shape: show the timer component in the tab, copy every combo's id into the *Id fields
     * and the date texts into pocetniDatum and krajnjiDatum, build the SELECT, describe the summed
     * and derived columns, then swap an IzvestajiTabela into the tab.
     */
    public void napuniTabelu(int odluka) {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The title shows the chosen jComboBox7 item, for example '1.Artikli [Svi Artikli]' when
        // no single article is selected.
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);


        // Ids come from the parallel lists at the combos' selected indexes. An empty combo gives
        // index -1, and get then throws, so napuniSubjekte must have filled the combos first.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // vrstaId is the jComboBox8 index itself, 0 to 5.
        vrstaId = jComboBox8.getSelectedIndex();
        // getText returns the masked text exactly as displayed.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";
        String query;

        // With an objekt chosen, the SELECT adds o_kartica as column 12, 'K'. Without one, the
        // query returns twelve columns ending at NetCena (11). odluka is the ninth function
        // argument.
        if (objektId != 0) {
            query = ("SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\", "
                    + "o_kartica          as \"K\" "
                    + "FROM izlaz_artikli_java(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_artikla");
        } else {

            query = ("SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\" "
                    + "FROM izlaz_artikli_java(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_artikla");
        }



        // Flags by column position: 2 Naziv, 4 Kolicina, 5 Tezina, 6 Vrednost, 8 Rabat, 9 %Rab and
        // 10 Neto are true. The 13 entries cover indexes 0 to 12, up to K.
        Boolean zbir[] = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;

        String razlika[] = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The entry for %Rab (9) names Rabat (8), Vrednost (6), 100 and 2, in the dividend,
        // divisor, multiplier and decimals layout written down at napuniTabeluBarKodObjekat. For
        // example, Rabat 50 over Vrednost 1000 gives 5.00.
        razlika[9] = "8,6,100,2";

        // Both combos hold at least their 'all' entries after the chain, so neither selected item
        // is null when toString is called.
        zaglavlje = "Prodaja Artikala" + " Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0 (Id) is given as the key position together with the class name
        // api.ArtikalDetalj.
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        // The template and export paths are handed to IzvestajiTabela exactly as written.
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        //kreiranje tabele
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        // The new table replaces the timer component in tab 0 and stays there until another report
        // or a combo cascade replaces it.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Tab 0 report from izlaz_artikli_barkod, with barcode, partner, group and margin columns,
     * ordered by partner and then article name. odluka, 0 to 2 from jButton13, is again the ninth
     * argument.
     */
    public void napuniTabeluBarKod(int odluka) {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);


        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";
        String query;

        // With an objekt the columns run from 0 Id to 20 K, 21 in all. Without one the article
        // name is aliased NazivA and K is absent.
        if (objektId != 0) {
            query = ("SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_barkod           as \"Barkod\", "
                    + "o_naziv_partnera   as \"Partner\", "
                    + "o_grupa_artikla    as \"Grupa\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\","
                    + "o_nabavna_vrednost  as \"NabVred\","
                    + "o_cena_kostanja     as \"CenaKost\","
                    + "o_zarada            as \"Zarada\","
                    + "o_proczarade        as \"%Zar\","
                    + "o_procenat_kolicina as \"%Kol\", "
                    + "o_kartica          as \"K\" "
                    + "FROM izlaz_artikli_barkod(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_partnera, o_naziv_artikla");
        } else {

            // Dates go into the literals without quote doubling, as in napuniTabelu.
            query = ("SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_barkod           as \"Barkod\", "
                    + "o_naziv_partnera   as \"Partner\", "
                    + "o_grupa_artikla    as \"Grupa\", "
                    + "o_naziv_artikla    as \"NazivA\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\","
                    + "o_nabavna_vrednost  as \"NabVred\","
                    + "o_cena_kostanja     as \"CenaKost\","
                    + "o_zarada            as \"Zarada\","
                    + "o_proczarade        as \"%Zar\","
                    + "o_procenat_kolicina as \"%Kol\" "
                    + "FROM izlaz_artikli_barkod(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_partnera, o_naziv_artikla");
        }
        // The full query text is printed to standard output on every fill.
        System.out.println(query);


        // Flags: 5 Naziv, 7 Kolicina, 8 Tezina, 9 Vrednost, 11 Rabat, 12 %Rab, 13 Neto, 15
        // NabVred, 17 Zarada, 18 %Zar and 19 %Kol.
        Boolean zbir[] = new Boolean[21];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[15] = true;
        zbir[17] = true;
        zbir[18] = true;
        zbir[19] = true;

        String razlika[] = new String[21];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // %Rab (12) is built from Rabat (11) and Vrednost (9); %Zar (18) from Zarada (17) and
        // NabVred (15). For example, Zarada 30 on NabVred 200 gives 15.00.
        razlika[12] = "11,9,100,2";
        razlika[18] = "17,15,100,2";
        // The header is stored in zaglavlje, so a later card or detail shows this report's objekt,
        // article and period.
        zaglavlje = "Prodaja Artikala" + " Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        //kreiranje tabele
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    //
    // Prodaja Artikala po barkodu i objektu
    //
    public void napuniTabeluBarKodObjekat(int odluka) {
        // Like napuniTabeluBarKod, but read through izlaz_artikli_barkod_objekat. An Objekat
        // column at 4 shifts every later index up by one (22 columns with K), and rows are ordered
        // by partner, objekt and article.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n" + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        String query;

        // kolona K (kartica) se prikazuje samo kada je izabran objekat
        if (objektId != 0) {
            // Single quotes in the date texts are doubled before the texts are placed inside the
            // SQL literals.
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\", o_kartica          as \"K\" FROM izlaz_artikli_barkod_objekat("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"NazivA\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\" FROM izlaz_artikli_barkod_objekat("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        }

        // The query is printed to standard output, as in napuniTabeluBarKod.
        System.out.println(query);

        //index kolona ciji se sadrzaj sabira
        Boolean zbir[] = new Boolean[22];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // zbir[6] is Naziv. The remaining flags sit one index higher than in napuniTabeluBarKod.
        zbir[6] = true;
        zbir[8] = true;		//Kolicina
        zbir[9] = true;		//Tezina
        zbir[10] = true;		//Vrednost
        zbir[12] = true;		//Rabat
        zbir[13] = true;		//%Rab
        zbir[14] = true;		//Neto
        zbir[16] = true;
        zbir[18] = true;
        zbir[19] = true;
        zbir[20] = true;

        //sa kojom kolonom ce se deliti SELEKTOVANI red (formula je "broj kolone deljenika, broj kolone delioca, mnozilac, broj decimala")
        String razlika[] = new String[22];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // With Objekat at 4, Rabat is 12 and Vrednost 10, Zarada 18 and NabVred 16, so both
        // entries move up by one from napuniTabeluBarKod.
        razlika[13] = "12,10,100,2"; //rabat u %
        razlika[19] = "18,16,100,2"; //zarada u %

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // kreiranje JTable-a u okviru taba
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        // The table is assigned to the shared iztTabela field before being placed in tab 0.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //
    // Prodaja Artikala po barkodu, knjizeno
    //
    public void napuniTabeluBarKodKnizeno(int odluka) {
        // Same columns, sums and ordering as napuniTabeluBarKod, read from
        // izlaz_artikli_barkod_kniz, with the date texts quote-escaped. odluka comes from
        // jButton14.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n" + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        String query;

        // kolona K (kartica) se prikazuje samo kada je izabran objekat
        if (objektId != 0) {
            // With an objekt: 21 columns from Id (0) to K (20). Without one: 20 columns and the
            // name aliased NazivA.
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\", o_kartica          as \"K\" FROM izlaz_artikli_barkod_kniz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_artikla";
        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"NazivA\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\" FROM izlaz_artikli_barkod_kniz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_artikla";
        }
        // The query is printed to standard output on every fill.
        System.out.println(query);

        //index kolona ciji se sadrzaj sabira
        Boolean zbir[] = new Boolean[21];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[7] = true;		//Kolicina
        zbir[8] = true;		//Tezina
        zbir[9] = true;		//Vrednost
        zbir[11] = true;		//Rabat
        zbir[12] = true;		//%Rab
        zbir[13] = true;		//Neto
        zbir[15] = true;
        zbir[17] = true;
        zbir[18] = true;
        zbir[19] = true;

        //sa kojom kolonom ce se deliti SELEKTOVANI red (formula je "broj kolone deljenika, broj kolone delioca, mnozilac, broj decimala")
        String razlika[] = new String[21];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[12] = "11,9,100,2"; //rabat u %
        razlika[18] = "17,15,100,2"; //zarada u %

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // kreiranje JTable-a u okviru taba
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //
    // Prodaja Artikala po barkodu i objektu, knjizeno
    //
    public void napuniTabeluBarKodObjekatKnizeno(int odluka) {
        // Same layout as napuniTabeluBarKodObjekat (Objekat at 4, 22 columns with K), read from
        // izlaz_artikli_barkod_objekat_knjiz. odluka comes from jButton19.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n" + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        String query;

        // kolona K (kartica) se prikazuje samo kada je izabran objekat
        if (objektId != 0) {
            // Ordered by partner, objekt and article, like napuniTabeluBarKodObjekat.
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\", o_kartica          as \"K\" FROM izlaz_artikli_barkod_objekat_knjiz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"NazivA\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\" FROM izlaz_artikli_barkod_objekat_knjiz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        }
        System.out.println(query);

        //index kolona ciji se sadrzaj sabira
        Boolean zbir[] = new Boolean[22];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags and the two derived entries repeat napuniTabeluBarKodObjekat index for index.
        zbir[6] = true;
        zbir[8] = true;		//Kolicina
        zbir[9] = true;		//Tezina
        zbir[10] = true;		//Vrednost
        zbir[12] = true;		//Rabat
        zbir[13] = true;		//%Rab
        zbir[14] = true;		//Neto
        zbir[16] = true;
        zbir[18] = true;
        zbir[19] = true;
        zbir[20] = true;

        //sa kojom kolonom ce se deliti SELEKTOVANI red (formula je "broj kolone deljenika, broj kolone delioca, mnozilac, broj decimala")
        String razlika[] = new String[22];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[13] = "12,10,100,2"; //rabat u %
        razlika[19] = "18,16,100,2"; //zarada u %

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // kreiranje JTable-a u okviru taba
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Puni tabelu rezervisanih artikala.
     *
     * @param odluka parametar koji se prosledjuje funkciji izlaz_artikli_rezervisano
     */
    public void napuniTabeluRezervisano(int odluka) {
        // Same 13-column layout, sums and %Rab entry as napuniTabelu, read from
        // izlaz_artikli_rezervisano with quote-escaped dates. odluka comes from jButton11.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());

        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano..."
                + "\n" + jComboBox1.getSelectedItem()
                + "\n" + jComboBox4.getSelectedItem()
                + "\n" + jComboBox5.getSelectedItem()
                + "\n" + jComboBox6.getSelectedItem()
                + "\n" + jComboBox7.getSelectedItem()
                + "\n" + jComboBox3.getSelectedItem()
                + "\n";

        String query;
        // uz odabran objekt upit vraca i kolonu kartice
        if (objektId != 0) {
            // K (column 12) is present only when an objekt is chosen, as in napuniTabelu.
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\", "
                    + "o_kartica          as \"K\" "
                    + "FROM izlaz_artikli_rezervisano("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + odluka + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";
        } else {
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\" "
                    + "FROM izlaz_artikli_rezervisano("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + odluka + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";

        }
        // Flags: 2 Naziv, 4 Kolicina, 5 Tezina, 6 Vrednost, 8 Rabat, 9 %Rab and 10 Neto.
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // %Rab (9) is built from Rabat (8) and Vrednost (6).
        razlika[9] = "8,6,100,2";
        zaglavlje = "Prodaja Artikala Objekt:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Tab 0 report from izlaz_artikli_tet, which takes only subjekt, referent, partner, objekt,
     * article and the dates. pravacId, vrstaDokumentaId and vrstaId are not refreshed here, so
     * they keep the previous report's values, which jButton4 and jButton12 would then use.
     */
    public void napuniTabeluReferentiKupciArtikli() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Rows are ordered by referent, partner and article. There are 14 columns, from Ref (0) to
        // NetCena (13), and no K column.
        String query = "SELECT "
                + "o_referent       as \"Ref\", "
                + "o_sifra_partnera     as \"SifPar\", "
                + "o_naziv_partnera     as \"NazPar\", "
                + "o_mesto_partnera     as \"Mesto\", "
                + "o_sifra_artikla      as \"SifArt\", "
                + "o_naziv_artikla      as \"NazArt\", "
                + "o_jed_mere           as \"Jmer\", "
                + "o_kolicina           as \"Kolicina\", "
                + "o_vrednost           as \"Vrednost\", "
                + "o_cena_izlaz         as \"Cena\", "
                + "o_rabat              as \"Rabat\", "
                + "o_procrab            as \"%Rab\", "
                + "o_neto               as \"Neto\", "
                + "o_cena_neto          as \"NetCena\" "
                + "FROM izlaz_artikli_tet("
                + subjektId + ","
                + referentId + ","
                + partnerId + ","
                + objektId + ","
                + artikalId + ","
                + "'" + pocetniDatum.replace("'", "''") + "',"
                + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_referent, o_naziv_partnera, o_naziv_artikla";
        // Flags: 5 NazArt, 7 Kolicina, 8 Vrednost, 10 Rabat, 11 %Rab and 12 Neto.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // The next entry pairs %Rab (11) with Rabat (10) and Vrednost (8).
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[11] = "10,8,100,2";
        zaglavlje = "Prodaja Artikala Referenti:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);
        // Column 0 here is Ref, so the key position handed over points at the referent column.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        // Uses the Referenti jrxml and xls files instead of the ProdajaArtiklaJTable pair used by
        // the other tab 0 reports.
        String jasperFile = "report/templates/roba/ProdajaArtiklaReferentiJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaReferentiJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Tab 0 report from izlaz_artikli_negativno, which takes no odluka. The SELECT omits Tezina,
     * so the columns run Id, Sifra, Naziv, Jmer, Kolicina, Vrednost, Cena, Rabat, %Rab, Neto,
     * NetCena, plus K at 11 when an objekt is chosen.
     */
    public void napuniTabeluNegativno() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());

        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano..."
                + "\n" + jComboBox1.getSelectedItem()
                + "\n" + jComboBox4.getSelectedItem()
                + "\n" + jComboBox5.getSelectedItem()
                + "\n" + jComboBox6.getSelectedItem()
                + "\n" + jComboBox7.getSelectedItem()
                + "\n" + jComboBox3.getSelectedItem()
                + "\n";

        String query;
        // uz odabran objekt upit vraca i kolonu kartice
        if (objektId != 0) {
            // Eight ids and the two dates: compared with izlaz_artikli_java, the odluka argument
            // is missing.
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\", "
                    + "o_kartica          as \"K\" "
                    + "FROM izlaz_artikli_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";

        } else {
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\" "
                    + "FROM izlaz_artikli_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";
        }
        // The query is printed to standard output on every fill.
        System.out.println(query);
        // Twelve entries, indexes 0 to 11, up to K.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Without Tezina the flags are 2 Naziv, 4 Kolicina, 5 Vrednost, 7 Rabat, 8 %Rab and 9
        // Neto.
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // %Rab (8) is built from Rabat (7) and Vrednost (5).
        razlika[8] = "7,5,100,2";
        zaglavlje = "Prodaja Artikala Objekt:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Tab 0 report from izlaz_artikli_partner_negativno. It adds partner code, short name, mesto
     * and objekt ahead of the article columns and orders rows by partner short name, objekt and
     * article. There are 16 columns, with K at 15.
     */
    public void napuniTabeluNegativnoPartneri() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());

        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano..."
                + "\n" + jComboBox1.getSelectedItem()
                + "\n" + jComboBox4.getSelectedItem()
                + "\n" + jComboBox5.getSelectedItem()
                + "\n" + jComboBox6.getSelectedItem()
                + "\n" + jComboBox7.getSelectedItem()
                + "\n" + jComboBox3.getSelectedItem()
                + "\n";

        String query;
        // uz odabran objekt upit vraca i kolonu kartice
        if (objektId != 0) {
            // K is added only when an objekt is chosen, as in the other tab 0 reports.
            query = "SELECT "
                    + "o_artikli_id   as \"Id\", "
                    + "o_partneri_sifra     as \"SifP\", "
                    + "o_kratak_naziv       as \"NazPar\", "
                    + "o_mesto              as \"Mesto\", "
                    + "o_naziv_objekta      as \"Objekt\", "
                    + "o_sifra_artikla      as \"Sifra\", "
                    + "o_naziv_artikla      as \"Naziv\", "
                    + "o_jed_mere           as \"Jmer\", "
                    + "o_potrazuje_kol      as \"Kolicina\", "
                    + "o_potrazuje_vred     as \"Vrednost\", "
                    + "o_cena_izlaz         as \"Cena\", "
                    + "o_rabat              as \"Rabat\", "
                    + "o_procrab            as \"%Rab\", "
                    + "o_neto               as \"Neto\", "
                    + "o_cena_neto          as \"NetCena\", "
                    + "o_kartica            as \"K\" "
                    + "FROM izlaz_artikli_partner_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_kratak_naziv, o_naziv_objekta, o_naziv_artikla";

        } else {
            query = "SELECT "
                    + "o_artikli_id  as \"Id\", "
                    + "o_partneri_sifra     as \"SifP\", "
                    + "o_kratak_naziv       as \"NazPar\", "
                    + "o_mesto              as \"Mesto\", "
                    + "o_naziv_objekta      as \"Objekt\", "
                    + "o_sifra_artikla      as \"Sifra\", "
                    + "o_naziv_artikla      as \"Naziv\", "
                    + "o_jed_mere           as \"Jmer\", "
                    + "o_potrazuje_kol      as \"Kolicina\", "
                    + "o_potrazuje_vred     as \"Vrednost\", "
                    + "o_cena_izlaz         as \"Cena\", "
                    + "o_rabat              as \"Rabat\", "
                    + "o_procrab            as \"%Rab\", "
                    + "o_neto               as \"Neto\", "
                    + "o_cena_neto          as \"NetCena\" "
                    + "FROM izlaz_artikli_partner_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_kratak_naziv, o_naziv_objekta, o_naziv_artikla";
        }
        // Sixteen entries, indexes 0 to 15, up to K.
        Boolean[] zbir = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags: 6 Naziv, 8 Kolicina, 9 Vrednost, 11 Rabat, 12 %Rab and 13 Neto.
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        String[] razlika = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // kolona "%Rab" racuna se iz kolona "Rabat" i "Vrednost"
        razlika[12] = "11,9,100,2";
        zaglavlje = "Prodaja Artikala Objekt:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);

        // Column 0 (Id) is the key position handed over.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Punjenje tabele mesecnih kolicina na drugoj kartici
     */
    public void napuniTabeluMeseciKolicina() {

        // Fills tab 1 from izlaz_artikli_mesec_kolicina_java: one row per article with twelve
        // month columns, a total and the maker name, 18 columns in all. The int casts unbox the
        // Integer list entries, as the other methods do implicitly.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        // Only tab 1 changes; tab 0 keeps whatever it showed.
        jTabbedPane1.setTitleAt(1, "2.Meseci količina [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        // Same selection copy as the tab 0 reports, so jButton4 and jButton12 afterwards use these
        // values.
        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        // Month columns sit at 4 (Jan) to 15 (Dec), with Uk at 16 and Proizv at 17. Month m lands
        // at index m + 3.
        String query = "SELECT o_artikli_id    as \"Id\","
                + "o_sifra         as \"Sifra\","
                + "o_naziv         as \"Naziv\","
                + "o_jedmer        as \"Jmer\","
                + "o_januar        as \"Jan\","
                + "o_februar       as \"Feb\","
                + "o_mart          as \"Mar\","
                + "o_april         as \"Apr\","
                + "o_maj           as \"Maj\","
                + "o_jun           as \"Jun\","
                + "o_jul           as \"Jul\","
                + "o_avgust        as \"Avg\","
                + "o_septembar     as \"Sep\","
                + "o_oktobar       as \"Okt\","
                + "o_novembar      as \"Nov\","
                + "o_decembar      as \"Dec\","
                + "o_ukupno        as \"Uk\","
                + "o_naziv_proizvodjaca   as \"Proizv\""
                + " FROM izlaz_artikli_mesec_kolicina_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, true, false,                             // 0-3
                true, true, true, true, true, true, true, true, true, true,       // 4-13
                true, true, true,                                                 // 14-16
                false};                                                           // 17
        // All entries are empty, so this table has no derived columns.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", ""};                                  // 10-17

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;
        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        // IzvestajiTabela goes into tab 1, leaving tab 0 as it was.
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
        
     /**
      * Tab 1 report from izlaz_artikli_mesec_kolicina_barkod. Barkod and Grupa at 4 and 5 push the
      * months to 6 through 17 (month m at m + 5), Uk to 18 and Proizv to 19, 20 columns in all.
      */
     public void napuniTabeluMeseciKolicinaBarKod() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Meseci količina [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        // Ordered by article name; single quotes in the date texts are doubled.
        String query = "SELECT o_artikli_id    as \"Id\","
                + "o_sifra         as \"Sifra\","
                + "o_naziv         as \"Naziv\","
                + "o_jedmer        as \"Jmer\","
                + "o_barkod        as \"Barkod\","                
                + "o_grupa_artikla as \"Grupa\","
                + "o_januar        as \"Jan\","
                + "o_februar       as \"Feb\","
                + "o_mart          as \"Mar\","
                + "o_april         as \"Apr\","
                + "o_maj           as \"Maj\","
                + "o_jun           as \"Jun\","
                + "o_jul           as \"Jul\","
                + "o_avgust        as \"Avg\","
                + "o_septembar     as \"Sep\","
                + "o_oktobar       as \"Okt\","
                + "o_novembar      as \"Nov\","
                + "o_decembar      as \"Dec\","
                + "o_ukupno        as \"Uk\","
                + "o_naziv_proizvodjaca   as \"Proizv\""
                + " FROM izlaz_artikli_mesec_kolicina_barkod("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, true, false, false, false,               // 0-5
                true, true, true, true, true, true, true, true, true, true,       // 6-15
                true, true, true,                                                 // 16-18
                false};                                                           // 19
        // Twenty empty entries, one per column, so there are no derived columns.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", "", "", ""};                          // 10-19

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;

        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Tab 1 report with a quantity and a value column per month. Month m has its quantity at 4 +
     * 2m and its value at 5 + 2m; March (m = 3), for example, is at 10 and 11, and the list ends
     * with Uk and UkV at 30 and 31. The tab title changes to '2.Meseci kol-vrednost'.
     */
    public void napuniTabeluMeseciKolicinaVredBarKod() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Meseci kol-vrednost [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        // There is no Proizv column here; the last column is UkV.
        String query = "SELECT o_artikli_id       as \"Id\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"Naziv\","
                + "o_jedmer           as \"Jmer\","
                + "o_barkod           as \"Barkod\","
                + "o_grupa_artikla    as \"Grupa\","

                + "o_januar           as \"Jan\","
                + "o_januar_vred      as \"JanV\","
                 + "o_februar          as \"Feb\","
                  + "o_februar_vred     as \"FebV\","
                  + "o_mart             as \"Mar\","
                 + "o_mart_vred        as \"MarV\","
                 + "o_april            as \"Apr\","
                 + "o_april_vred       as \"AprV\","
                 + "o_maj              as \"Maj\","
                  + "o_maj_vred         as \"MajV\","
                + "o_jun              as \"Jun\","
                 + "o_jun_vred         as \"JunV\","
                 + "o_jul              as \"Jul\","
                 + "o_jul_vred         as \"JulV\","
                 + "o_avgust           as \"Avg\","
                 + "o_avgust_vred      as \"AvgV\","
                 + "o_septembar        as \"Sep\","
                 + "o_septembar_vred   as \"SepV\","
                 + "o_oktobar          as \"Okt\","
                 + "o_oktobar_vred     as \"OktV\","
                 + "o_novembar         as \"Nov\","
                 + "o_novembar_vred    as \"NovV\","
                 + "o_decembar         as \"Dec\","
                 + "o_decembar_vred    as \"DecV\","
                 + "o_ukupno           as \"Uk\","
                 + "o_ukupno_vred      as \"UkV\""

                + " FROM izlaz_artikli_mesec_kolicina_vred_barkod("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, true, false, false, false,               // 0-5
                true, true, true, true, true, true, true, true, true, true,       // 6-15
                true, true, true, true, true, true, true, true, true, true,       // 16-25
                true, true, true, true, true, true,                               // 26-31
                false};                                                           // 32
        // All entries are empty. The month quantity and value columns are flagged for summing
        // alike.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", "", "", "",                           // 10-19
                "", "", "", "", "", "", "", "", "", "",                           // 20-29
                "", "", ""};                                                      // 30-32



        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;

        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Tab 1 report per referent, partner and article from
     * izlaz_artikli_mesec_kolicina_vred_barkod_partner. Five leading columns (Id, Komerc, sPart,
     * nPart, Drzava) push the months along: month m has its quantity at 8 + 2m and its value at 9
     * + 2m, January at 10 and 11, and Uk and UkV at 34 and 35.
     */
    public void napuniTabeluMeseciKolicinaVredBarKodPartner() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Meseci kol-vrednost [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

  // Ordered by referent, partner name and article name, so rows of one partner stay together.
  String query = "SELECT o_artikli_id       as \"Id\","
                + "o_referent         as \"Komerc\","
                + "o_partner_sifra    as \"sPart\","
                + "o_partner_naziv    as \"nPart\","
                 + "o_naziv_drzave     as \"Drzava\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"Naziv\","
                + "o_jedmer           as \"Jmer\","
                + "o_barkod           as \"Barkod\","
                + "o_grupa_artikla    as \"Grupa\","
                + "o_januar           as \"Jan\","
                + "o_januar_vred      as \"JanV\","
                 + "o_februar          as \"Feb\","
                  + "o_februar_vred     as \"FebV\","
                  + "o_mart             as \"Mar\","
                 + "o_mart_vred        as \"MarV\","
                 + "o_april            as \"Apr\","
                 + "o_april_vred       as \"AprV\","
                 + "o_maj              as \"Maj\","
                  + "o_maj_vred         as \"MajV\","
                + "o_jun              as \"Jun\","
                 + "o_jun_vred         as \"JunV\","
                 + "o_jul              as \"Jul\","
                 + "o_jul_vred         as \"JulV\","
                 + "o_avgust           as \"Avg\","
                 + "o_avgust_vred      as \"AvgV\","
                 + "o_septembar        as \"Sep\","
                 + "o_septembar_vred   as \"SepV\","
                 + "o_oktobar          as \"Okt\","
                 + "o_oktobar_vred     as \"OktV\","
                 + "o_novembar         as \"Nov\","
                 + "o_novembar_vred    as \"NovV\","
                 + "o_decembar         as \"Dec\","
                 + "o_decembar_vred    as \"DecV\","
                 + "o_ukupno           as \"Uk\","
                 + "o_ukupno_vred      as \"UkV\""

                + " FROM izlaz_artikli_mesec_kolicina_vred_barkod_partner("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_referent, o_partner_naziv, o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, false, true,                             // 0-3
                false, false, false, false, false, false,                         // 4-9
                true, true, true, true, true, true, true, true, true, true,       // 10-19
                true, true, true, true, true, true, true, true, true, true,       // 20-29
                true, true, true, true, true, true};                              // 30-35
        // Thirty-six empty entries, one per column; besides the month and total columns, zbir also
        // flags nPart at 3.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", "", "", "",                           // 10-19
                "", "", "", "", "", "", "", "", "", "",                           // 20-29
                "", "", "", "", "", ""};                                          // 30-35



        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;

        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

     /**
      * Tab 1 report with the same 18 columns and sums as napuniTabeluMeseciKolicina, read from
      * izlaz_artikli_mesec_kolicina_vrsta. jButton5's second option reaches it.
      */
     public void napuniIzlazMeseciKolicina(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //Promeniti ime taba
        this.jTabbedPane1.setTitleAt(1, "2.Meseci količina [" + jComboBox7.getSelectedItem() +"]");
        //dodat selektovanje taba proseci prikazati
        this.jTabbedPane1.setComponentAt(1, pst.getPoruka());
        this.jTabbedPane1.setSelectedIndex(1);
        //citam vrednosti iz combovalova
        subjektId = idSubjekt.get(this.jComboBox1.getSelectedIndex());
        // The same ids and jComboBox8 index go into the *Id fields as in every other report.
        pravacId = idPravac.get(this.jComboBox4.getSelectedIndex());
        referentId = idReferent.get(this.jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(this.jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(this.jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(this.jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(this.jComboBox3.getSelectedIndex());
        vrstaId = this.jComboBox8.getSelectedIndex();
        pocetniDatum = this.jFormattedTextField1.getText();
        krajnjiDatum = this.jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"+jComboBox1.getSelectedItem()+"\n"+jComboBox4.getSelectedItem() +"\n"+ jComboBox5.getSelectedItem()+"\n"+jComboBox6.getSelectedItem()+"\n"+jComboBox7.getSelectedItem()+"\n"+jComboBox3.getSelectedItem()+"\n";
        //opis upita
         String query = "SELECT "
                 + "o_artikli_id    as \"Id\","
                 + "o_sifra         as \"Sifra\","
                 + "o_naziv         as \"Naziv\","
                 + "o_jedmer        as \"Jmer\","
                 + "o_januar        as \"Jan\","
                 + "o_februar       as \"Feb\","
                 + "o_mart          as \"Mar\","
                 + "o_april         as \"Apr\","
                 + "o_maj           as \"Maj\","
                 + "o_jun           as \"Jun\","
                 + "o_jul           as \"Jul\","
                 + "o_avgust        as \"Avg\","
                 + "o_septembar     as \"Sep\","
                 + "o_oktobar       as \"Okt\","
                 + "o_novembar      as \"Nov\","
                 + "o_decembar      as \"Dec\","
                 + "o_ukupno        as \"Uk\","
                 + "o_naziv_proizvodjaca   as \"Proizv\" "
                 + "FROM izlaz_artikli_mesec_kolicina_vrsta("
                 + subjektId + ","
                 + pravacId + ","
                 + referentId + ","
                 + vrstaDokumentaId + ","
                 + partnerId + ","
                 + objektId + ","
                 + vrstaId + ","
                 + artikalId + ","
                 + "'" + pocetniDatum.replace("'", "''") + "','"
                 + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv";

        //definisem koja polja zbir treba da uracuna u zbir 0 = false, 1 = true
        Boolean[] zbir = {false, false, true, false, true, true, true, true, true, true, true, true, true, true, true, true, true, false};
        // All 18 entries are set to empty strings just below, so no column is derived.
        String[] razlika = new String[18];
        //priprema praznog stringa
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        //naslov ispod tabele
        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //pozicija primarnog kljuca
        int[] pozicijaPkey = {0};
        //klasa koja prikazuje detalje
         String[] klasaDetalj = {"api.ArtikalDetalj"};
         //definisanje report template
         String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";

        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";
        //inicijalizovanje tabele svim varijablama potrebnim za rad
        iztTabela = new org.alrorex.tabele.IzvestajiTabela(
                query, zaglavlje, org.alrorex.roba.ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        this.jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Tab 2 report with the same 18-column month layout, read from
     * izlaz_artikli_mesec_vrednost_java. The header text has 'Vrednost' added.
     */
    public void napuniTabeluMeseciVrednost(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //Promeniti ime taba
        this.jTabbedPane1.setTitleAt(2, "3.Meseci vrednost [" + jComboBox7.getSelectedItem() +"]");
        //dodat selektovanje taba proseci prikazati
        this.jTabbedPane1.setComponentAt(2, pst.getPoruka());
        this.jTabbedPane1.setSelectedIndex(2);
        //citam vrednosti iz combovalova
        subjektId = idSubjekt.get(this.jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(this.jComboBox4.getSelectedIndex());
        referentId = idReferent.get(this.jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(this.jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(this.jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(this.jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(this.jComboBox3.getSelectedIndex());
        vrstaId = this.jComboBox8.getSelectedIndex();
        pocetniDatum = this.jFormattedTextField1.getText();
        krajnjiDatum = this.jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"+jComboBox1.getSelectedItem()+"\n"+jComboBox4.getSelectedItem() +"\n"+ jComboBox5.getSelectedItem()+"\n"+jComboBox6.getSelectedItem()+"\n"+jComboBox7.getSelectedItem()+"\n"+jComboBox3.getSelectedItem()+"\n";
        //opis upita
        String query = "SELECT "
                + "o_artikli_id    as \"Id\","
                + "o_sifra         as \"Sifra\","
                + "o_naziv         as \"Naziv\","
                + "o_jedmer        as \"Jmer\","
                + "o_januar        as \"Jan\","
                + "o_februar       as \"Feb\","
                + "o_mart          as \"Mar\","
                + "o_april         as \"Apr\","
                + "o_maj           as \"Maj\","
                + "o_jun           as \"Jun\","
                + "o_jul           as \"Jul\","
                + "o_avgust        as \"Avg\","
                + "o_septembar     as \"Sep\","
                + "o_oktobar       as \"Okt\","
                + "o_novembar      as \"Nov\","
                + "o_decembar      as \"Dec\","
                + "o_ukupno        as \"Uk\","
                + "o_naziv_proizvodjaca   as \"Proizv\" "
                + "FROM izlaz_artikli_mesec_vrednost_java("
                + subjektId + ","
                + pravacId + ","
                + referentId + ","
                + vrstaDokumentaId + ","
                + partnerId + ","
                + objektId + ","
                + vrstaId + ","
                + artikalId + ","
                + "'" + pocetniDatum.replace("'", "''") + "','"
                + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv";

        //definisem koja polja zbir treba da uracuna u zbir 0 = false, 1 = true
        Boolean[] zbir = {false, false, true, false, true, true, true, true, true, true, true, true, true, true, true, true, true, false};
        // Empty entries for all 18 columns.
        String[] razlika = new String[18];
        //priprema praznog stringa
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        //naslov ispod tabele
        zaglavlje = "Prodaja Artikala Vrednost Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //pozicija primarnog kljuca
        int[] pozicijaPkey = {0};
        //klasa koja prikazuje detalje
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        //definisanje report template
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";
        //inicijalizovanje tabele svim varijablama potrebnim za rad
        iztTabela = new org.alrorex.tabele.IzvestajiTabela(
                query, zaglavlje, org.alrorex.roba.ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        this.jTabbedPane1.setComponentAt(2, iztTabela);

        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }    


    /**
     * Tab 3 report from izlaz_artikli_mesec_naziv_java, one row per o_mesec and ordered by it,
     * with name, quantity, value, rabat and neto. Every column except Mes is flagged, and the
     * VrednostMeseci template and export files are used.
     */
    public void napuniTabeluMeseciZbirno() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //Promeniti ime taba
        this.jTabbedPane1.setTitleAt(3, "4.Meseci ukupno [" + jComboBox7.getSelectedItem() +"]");
        //dodat selektovanje taba proseci prikazati
        this.jTabbedPane1.setComponentAt(3, pst.getPoruka());
        this.jTabbedPane1.setSelectedIndex(3);
        //citam vrednosti iz combovalova
        subjektId = idSubjekt.get(this.jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(this.jComboBox4.getSelectedIndex());
        referentId = idReferent.get(this.jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(this.jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(this.jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(this.jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(this.jComboBox3.getSelectedIndex());
        vrstaId = this.jComboBox8.getSelectedIndex();
        pocetniDatum = this.jFormattedTextField1.getText();
        krajnjiDatum = this.jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"+jComboBox1.getSelectedItem()+"\n"+jComboBox4.getSelectedItem() +"\n"+ jComboBox5.getSelectedItem()+"\n"+jComboBox6.getSelectedItem()+"\n"+jComboBox7.getSelectedItem()+"\n"+jComboBox3.getSelectedItem()+"\n";
        //opis upita
        String query = "SELECT o_mesec            as \"Mes\","
                + "o_naziv            as \"Naziv\","
                + "o_potrazuje_kol    as \"Kolicina\","
                + "o_potrazuje_vred   as \"Vrednost\","
                + "o_rabat            as \"Rabat\","
                + "o_neto             as \"Neto\" "
                + "FROM izlaz_artikli_mesec_naziv_java("
                + subjektId + ","
                + pravacId + ","
                + referentId + ","
                + vrstaDokumentaId + ","
                + partnerId + ","
                + objektId + ","
                + vrstaId + ","
                + artikalId + ","
                + "'" + pocetniDatum.replace("'", "''") + "','"
                + krajnjiDatum.replace("'", "''") + "') ORDER BY o_mesec";

        //definisem koja polja zbir treba da uracuna u zbir 0 = false, 1 = true
        Boolean[] zbir = {false, true, true, true, true, true};
        // Six empty entries, matching the six columns.
        String[] razlika = new String[6];
        //priprema praznog stringa
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        //naslov ispod tabele
        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //pozicija primarnog kljuca
        int[] pozicijaPkey = {0};
        //klasa koja prikazuje detalje
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        //definisanje report template
        String jasperFile = "report/templates/roba/ProdajaArtikalaVrednostMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaVrednostMeseci.xls";
        //inicijalizovanje tabele svim varijablama potrebnim za rad
        iztTabela = new org.alrorex.tabele.IzvestajiTabela(
                query, zaglavlje, org.alrorex.roba.ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        this.jTabbedPane1.setComponentAt(3, iztTabela);

        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

      /**
       * Loads the subject list, then runs the whole combo chain once, from jComboBox4 down to
       * jComboBox7; jBinit's worker thread calls it. If
       * OvlascenjaSubjektiObjektiVd.brojReferentSubjekt is 0 for the logged-in user, the list
       * holds every subject with a document that has a dokumenta_pdvi row. Otherwise it is limited
       * to subjects linked through referenti_subjekti to the referent whose naziv equals the user
       * name.
       */
      public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        this.jTabbedPane1.setComponentAt(0, null);
        this.jTabbedPane1.setComponentAt(0, pst.getPoruka());

        // The flag goes to 0 first, because clearing and refilling jComboBox1 fires item events
        // that must not start jComboBox1ItemStateChanged.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poKorisniku = false;
        //upit za ucitavanje liste subjekata
        if (org.alrorex.api.OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(org.alrorex.api.Konekcija.uzmiKorisnika()) == 0) {
            // Without restrictions: only subjects that occur in dokumenta joined to
            // dokumenta_pdvi, ordered by kratak_naziv.
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN "
                    + " (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
        } else {
            // Restricted form: the same subject set, joined to the referent row whose naziv is
            // bound from the user name.
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti , referenti_subjekti, referenti WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND "
                    + "referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = ? "
                    + "AND subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
            poKorisniku = true;
        }

        try {
            PreparedStatement naredba = org.alrorex.api.Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poKorisniku) {
                // The user name is bound as the only parameter, as napuniObjekte also does. The
                // other combo queries write their ids into the text.
                naredba.setString(1, String.valueOf(org.alrorex.api.Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = naredba.executeQuery();
            // Ids and names are added pairwise, so idSubjekt and jComboBox1 stay aligned index for
            // index.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            } // get first entry
            // jComboBox1 has no 'all' entry, so at least one row is needed. With none, the combo
            // is empty and setSelectedIndex(0) throws IllegalArgumentException.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());

            // Handling of user choices in jComboBox1 is enabled here, while the downstream flags
            // stay 0 until the chain below is done.
            selectujSubjekt = 1;
            //resetujem indekse za pravce uzla combovalova
            selectujPravac = 0;
            selectujReferent = 0;
            selectujVrstuDokumenta = 0;
            selectujPartner = 0;
            selectujObjekt = 0;
            selectujVrstu = 0;

            //postavim indekse i poruce da rade
            this.napuniPravce(izabranSubjekt);
            // Same fixed chain as jComboBox1ItemStateChanged: each combo is refilled, set to index
            // 0 and its id read before the next query uses it.
            jComboBox4.setSelectedIndex(0);
            izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
            this.napuniReferente(izabranSubjekt, izabranPravac);
            jComboBox5.setSelectedIndex(0);
            izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
            this.napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            this.napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            this.napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            this.napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
            //pomereni indeksi na kraj kako ne bi vec normalno po indeksu 0 radili ostali comboBox-ovi
            selectujPravac = 1;
            // From here on every combo handler reacts to user selections.
            selectujReferent = 1;
            selectujVrstuDokumenta = 1;
            selectujPartner = 1;
            selectujObjekt = 1;
            selectujVrstu = 1;
        } catch (SQLException ex) {

            // An SQLException here can only come from the subject query itself, before the flags
            // are set to 1, so every combo handler stays inactive. The napuni* methods in the
            // chain catch their own errors.
            java.util.logging.Logger.getLogger(org.alrorex.roba.ProdajaArtikla.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        pst.zaustaviTimer();
        // tabela1 goes back into tab 0 whether or not loading succeeded.
        this.jTabbedPane1.setComponentAt(0, null);
        this.jTabbedPane1.setComponentAt(0, tabela1);
    }

        /**
         * Refills jComboBox6 and idObjekt: 'Svi Objekti' (id 0) first, then the objekti that occur
         * in dokumenta_transakcije of the subject's documents that match the given pravac,
         * referent, vrsta dokumenta and partner. Each filter is skipped when its id is 0. A
         * non-zero brojReferentObjekt count for the user limits the list to objekti linked through
         * referenti_objekti to the referent named like the user.
         */
        public void napuniObjekte(int subjektId, int pravacId, int referentId, int vrstaDokumentaId, int partnerId) {

        // List and combo are cleared together so they stay aligned.
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit;
        boolean poKorisniku = false;
        //upit za ucitavanje liste objekata
        if (org.alrorex.api.OvlascenjaSubjektiObjektiVd.brojReferentObjekt(org.alrorex.api.Konekcija.uzmiKorisnika()) == 0) {
            // Every filter uses the same form: with pravacId 0 the condition reads (0 = 0 OR ...)
            // and holds for every row, while with 7 it reads (7 = 0 OR
            // dokumenta_pdvi.pravci_otpreme_id = 7).
            upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti WHERE objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                    + "AND (" + pravacId + " = 0 OR dokumenta_pdvi.pravci_otpreme_id = " + pravacId + ") "
                    + "AND (" + referentId + " = 0 OR dokumenta_pdvi.referenti_id = " + referentId + ") "
                    + "AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") "
                    + "AND (" + partnerId + " = 0 OR dokumenta_pdvi.partneri_id = " + partnerId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.naziv";
        } else {
            // Same subquery, joined to referenti_objekti and the referent named by the bound user
            // name.
            upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti, referenti_objekti, referenti WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                    + "AND referenti.referenti_id = referenti_objekti.referenti_id AND referenti.naziv = ? "
                    + "AND objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                    + "AND (" + pravacId + " = 0 OR dokumenta_pdvi.pravci_otpreme_id = " + pravacId + ") "
                    + "AND (" + referentId + " = 0 OR dokumenta_pdvi.referenti_id = " + referentId + ") "
                    + "AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") "
                    + "AND (" + partnerId + " = 0 OR dokumenta_pdvi.partneri_id = " + partnerId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.naziv";
            poKorisniku = true;
        }
        try {
            PreparedStatement naredba = org.alrorex.api.Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poKorisniku) {
                naredba.setString(1, String.valueOf(org.alrorex.api.Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = naredba.executeQuery();
            // Set when any row is read. Without rows, a second id 0 with 'Nema Objekata' follows
            // 'Svi Objekti', so index 1 also means no objekt filter.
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
            java.util.logging.Logger.getLogger(org.alrorex.roba.ProdajaArtikla.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

    }

    //-----------refreshovanje parametara -------------------

    /**
     * Finds all pravci for subject
     * @param subjekt 
     */
    public void napuniPravce(int subjekt) {
        // Clears list and combo together, then puts the 'Svi Pravci' entry with id 0 at index 0 so
        // they stay aligned.
        idPravac.clear();
        jComboBox4.removeAllItems();

        idPravac.add(0); //svi
        jComboBox4.addItem("Svi Pravci");

        // Pravci that occur in dokumenta_pdvi of the given subject's documents, ordered by name.
        // Unlike napuniObjekte there is no user restriction, and the subject id is written into
        // the text.
        String upit = "SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv "
                + "FROM pravci_otpreme "
                + "WHERE pravci_otpreme.pravci_otpreme_id IN "
                + " (SELECT  DISTINCT dokumenta_pdvi.pravci_otpreme_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY pravci_otpreme.naziv";
        try {
            // A plain Statement, since the query has no placeholders.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idPravac.add(rest.getInt("pravci_otpreme_id"));
                jComboBox4.addItem(rest.getString("naziv"));
                imaslog = true;
            }
            // An empty result adds 'Nema Pravaca Otpreme' with id 0, so index 1 then also passes
            // pravac 0 to the next query.
            if (imaslog == false) {
                idPravac.add(0);
                jComboBox4.addItem("Nema Pravaca Otpreme");
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Finds all referents for subject and pravac
     * @param subjekt
     * @param pravac 
     */
    public void napuniReferente(int subjekt, int pravac) {
        // 'Svi Referenti' with id 0 goes first, aligned with the combo's first item.
        idReferent.clear();
        jComboBox5.removeAllItems();

        idReferent.add(0); //svi
        jComboBox5.addItem("Svi Referenti");

        // Referents that occur in dokumenta_pdvi for the subject, filtered by pravac unless it is
        // 0, ordered by surname and then name.
        String upit = "SELECT referenti.referenti_id, referenti.ime, referenti.prezime "
                + "FROM referenti "
                + "WHERE referenti.referenti_id IN "
                + "(SELECT DISTINCT dokumenta_pdvi.referenti_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY referenti.prezime, referenti.ime";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idReferent.add(rest.getInt("referenti_id"));
                // Display text is the ime value, then the prezime value in square brackets.
                jComboBox5.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime").concat("]")));
                imaslog = true;
            }
            if (imaslog == false) {
                idReferent.add(0);
                jComboBox5.addItem("Nema Referenata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Finds all vrsta dokumenta for subject pravac referent
     * @param subjekt
     * @param pravac
     * @param referent 
     */
    public void napuniVrstuDokumenta(int subjekt, int pravac, int referent) {
        // 'Sva Dokumenta' with id 0 goes first. No extra entry is added on an empty result, since
        // index 0 is always present.
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();

        idVrstaDokumenta.add(0); //svi
        jComboBox2.addItem("Sva Dokumenta");

        // Ordered by vrstadokumenta_id, and each item shows 'id [naziv]', so the list reads in
        // numeric order.
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN "
                + " (SELECT DISTINCT dokumenta.vrstadokumenta_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND (" + referent + " = 0 "
                + "OR dokumenta_pdvi.referenti_id = " + referent + ") "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // The id is read twice from the row: once for the list and once for the text.
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Partners from dokumenta_pdvi of the subject's documents, with each filter skipped at 0. 'Svi
     * Partneri' (id 0) stays first and the rest follow by kratak_naziv.
     */
    public void napuniPartnere(int subjekt, int pravac, int referent, int vrsta) {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0); //svi
        jComboBox3.addItem("Svi Partneri");

        // The vrsta parameter here is a vrsta dokumenta id, compared with
        // dokumenta.vrstadokumenta_id.
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN "
                + " (SELECT DISTINCT dokumenta_pdvi.partneri_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND (" + referent + " = 0 "
                + "OR dokumenta_pdvi.referenti_id = " + referent + ") "
                + "AND (" + vrsta + " = 0 "
                + "OR dokumenta.vrstadokumenta_id = " + vrsta + ") "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY partneri.kratak_naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);

            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Finds all articles for subject, pravac, referent, vrsta dokumenta, partner and department
     * @param subjekt
     * @param pravac
     * @param referent
     * @param vrsta
     * @param partner 
     */
    public void napuniArtikle(int subjekt, int pravac, int referent, int vrsta, int partner, int objekt, int vrstacombo) {
        // Refills idArtikal and jComboBox7 with 'Svi Artikli' (id 0) first, then the articles used
        // in dokumenta_transakcije of documents that match every upper filter, including objekt at
        // transaction level. The objekt and vrstacombo parameters filter by objekt and by
        // jComboBox8's index.
        idArtikal.clear();
        jComboBox7.removeAllItems();
        idArtikal.add(0);//svi
        jComboBox7.addItem("Svi Artikli");
        nazivArtikal.clear();
        // The outer condition maps jComboBox8's index to artikli.vrsta. vrstacombo 0 keeps
        // everything, while vrstacombo 3 (USLUGA) keeps rows with vrsta 2, because the query
        // compares artikli.vrsta + 1.
        String upit = "SELECT artikli.artikli_id, artikli.naziv, artikli.jedinicamere1, artikli.sifra "
                + "FROM artikli "
                + " WHERE artikli.artikli_id IN "
                + " (SELECT DISTINCT dokumenta_transakcije.artikli_id "
                + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "
                + "AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND (" + referent + " = 0 "
                + "OR dokumenta_pdvi.referenti_id = " + referent + ") "
                + "AND (" + vrsta + " = 0 "
                + "OR dokumenta.vrstadokumenta_id = " + vrsta + ") "
                + "AND (" + partner + " = 0 "
                + "OR dokumenta_pdvi.partneri_id = " + partner + ") "
                + "AND (" + objekt + " = 0 "
                + "OR dokumenta_transakcije.objekti_id = " + objekt + ")"
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "AND (" + vrstacombo + " = 0 "
                + "OR artikli.vrsta+1 = " + vrstacombo + ") "
                + "ORDER BY artikli.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // Items read 'naziv [sifra]', which is the text the report tab title and zaglavlje
                // later show.
                jComboBox7.addItem(rest.getString("naziv") + " [".concat(rest.getString("sifra").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //----------------kartica - tabela ------------------------
    /**
     * Builds query for card
     * @return 
     */
    public String getUpitKartica() {
        // Builds the card query for primKeyDetalj. The key is wrapped in parentheses and quoted,
        // so key 42 is passed as the text '(42)'. objektId and both dates come from the last
        // napuni* report, not from the current combos.
        String grupaArtikals = "(" + primKeyDetalj + ")";
        // The numbers after each alias are the column indexes that prikaziKartica's zbir and
        // razlika arrays use.
        upitKartica = "SELECT o_transakcije_id as \"Id\"," + //0
                "o_datum                 as \"Datum\"," + //1
                "o_opis                  as \"Opis\"," + //2
                "o_duguje_kol            as \"Duguje\"," + //3
                "o_potrazuje_kol         as \"Potrazuje\"," + //4
                "o_cena_kartica          as \"Cena\"," + //5
                "o_vrednost              as \"Vrednost\"," + //6
                "o_saldo_kol             as \"Stanje\"," + //7 
                "o_saldo_cena            as \"StanjeVred\"," + //8 
                "o_saldo_vred            as \"SaldoKartica\"," + //9
                "o_finraz                as \"FinRaz\"," + //10
                "o_detalj                as \"D\" " + //11
                "FROM kartica_artikal_java("
                + objektId + ","
                + "'" + grupaArtikals + "',"
                + "'" + pocetniDatum + "',"
                + "'" + krajnjiDatum + "') "
                + "ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Displays card
     */
    public void prikaziKartica() {

        // Shows the card for primKeyDetalj in tab 4, titled with that key. It is built through the
        // eight-argument IzvestajiTabela constructor, without template or export paths.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);

        // Twelve entries, one per card column 0 to 11.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags: 2 Opis, 3 Duguje, 4 Potrazuje, 6 Vrednost, 7 Stanje and 10 FinRaz.
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;

        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Stanje (7) gets a two-part entry naming Duguje (3) and Potrazuje (4), a shorter form
        // than the four-part entries of the report tables.
        razlika[7] = "3,4";
        // 99 lies past the last column index, 11, and the detail class name is empty.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        // zaglavlje is still the last report's header.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(),
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj);
        
        // The title is set after the table is built, showing the key the card was built for.
        jTabbedPane1.setTitleAt(4, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(4, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //----------------------detalj------------------------------------
    /**
     * Builds query for detail
     * @return 
     */
    public String getUpitDetalj() {
        // Detail query for one transaction. primKeyDetalj goes in unquoted as the only argument of
        // detalj_dokumenta_transakcije_java, and 38 aliased columns come back.
        upitDetalj
                = "SELECT o_transakcije_id as \"Id Transakcije\","
                + "o_dokumenta_id   as \"Id Dokumenta\","
                + "o_artikli_id     as \"Id Artikla\","
                + "o_artikli_sifra  as \"Sifra Artikla\","
                + "o_naziv_artikla  as \"Naziv Artikla\","
                + "o_jedinica_mere  as \"Jedinica Mere\","
                + "o_dokument       as \"Dokument\","
                + "o_dat_kni        as \"Datum Knjizenja\","
                + "o_naziv_partnera as \"Naziv Partnera\","
                + "o_stopa          as \"Stopa PDV\","
                + "o_kolicina       as \"Kolicina\","
                + "o_cenadobavljaca as \"Cena Dobavljaca\","
                + "o_deviznacena    as \"Devizna Cena\","
                + "o_cenakostanja   as \"Cena Kostanja\","
                + "o_marzaproc      as \"Proc. Marze\","
                + "o_marzafiks      as \"Fiksna Marza\","
                + "o_vpcena         as \"VP Cena\","
                + "o_mpcena         as \"MP Cena\","
                + "o_prodajnacena   as \"Prodajna Cena\","
                + "o_prosnabcena    as \"Pros.Nab.Cena\","
                + "o_valuta         as \"Valuta\","
                + "o_akcizaproc     as \"Akciza Proc\","
                + "o_akcizafiks     as \"Akciza fiksno\","
                + "o_izrrcena       as \"Razlika u ceni\","
                + "o_obracpore      as \"Obracunat PDV\","
                + "o_osnovica       as \"Osnovica za PDV\","
                + "o_vrednost       as \"Vrednost\","
                + "o_vredstavke     as \"Vrednost Stavke\","
                + "o_vredstavdev    as \"Devizna Vrednost\","
                + "o_faktrabat      as \"Rabat\","
                + "o_faktakciza     as \"Akciza\","
                + "o_indpdv         as \"Indikator PDV\","
                + "o_menjacenzal    as \"Menja cenu zalihe\","
                + "o_menjaprodcen   as \"Menja prodajnu cenu\","
                + "o_niv_kolicina   as \"Nivelacija Kolicina\","
                + "o_niv_procenat   as \"Nivelacija Procenat\","
                + "o_niv_staracena  as \"Nivelacija Stara Cena\","
                + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "
                + "FROM detalj_dokumenta_transakcije_java("
                + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Sets primary key for detail
     */
    public void setPrimKey(int prkey) {
        // Both getUpitKartica and getUpitDetalj read this value, so it must be set before
        // prikaziKartica or prikaziDetalj is called.
        primKeyDetalj = prkey;
    }

    /**
     * Display detail
     */
    public void prikaziDetalj() {
        // Puts an IzvestajiDetalj for primKeyDetalj into tab 5, titled with the key, and selects
        // that tab.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setTitleAt(5, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(5);
        // The header passed is the last report's zaglavlje, not one built for this transaction.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(),
                zaglavlje, ProdajaArtikla.class,
                this);
        jTabbedPane1.setComponentAt(5, iztDetalj);
        pst.zaustaviTimer();
        
    }


    /**
     * Selects the article with the given key in the article combo box
     * and closes the lookup dialog
     * @param primkey 
     */
    public void setPrimKeyArtikal(int primkey) {
        // Stored even when the key is not in the list.
        primKeyArtikal = primkey;
        // indexOf boxes primkey to Integer and compares with equals, returning the first match.
        // Key 0 matches the 'Svi Artikli' entry at index 0. jComboBox7 has no listener, so the new
        // selection only affects the next report.
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null,
                    "Artikal nije u izabranom opsegu:");
        }
        // Closes the window containing sjd in both cases, after any message has been dismissed,
        // since showMessageDialog blocks until then.
        SwingUtilities.windowForComponent(sjd).dispose();
    }


    /**
     * Creates product sales report
     */
    public void stampa() {

        // Prints the current selection through JasperReports. It starts an elapsed-time display,
        // parses the dates, looks up partner mesto and adresa, builds the parameters from the
        // current combos (not the *Id fields), compiles the jrxml and shows the result in a
        // JRViewer.
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            // A two-digit minimum makes the label read like 02:05.
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Fires every second on the event thread. With 125000 ms elapsed, minutes = 125000 /
            // 60000 = 2 and seconds = (125000 % 60000) / 1000 = 5, shown as 02:05.
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Integer division drops the remainder, so the label moves only on whole
                    // seconds.
                    final int minutes = (int) ((temp - start) / (1000 * 60));
                    final int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // An initial delay of 0 shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();

            // The template is read as a stream through RetreiveFileStream and compiled further
            // down on every print.
            final InputStream reportTemplate = (RetreiveFileStream.getFileStream("report/templates/roba/ProdajaArtikla.jrxml"));

            //da li je ovo dobro koje datumsko pravilo koristim
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Local formatter with SDF's pattern; text that does not parse as dd.MM.yy goes to the
            // catch below.
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                // On a parse error the fields keep their earlier values, which then go to the
                // report.
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Starts as the combo text; for a real partner it is extended with mesto and adresa
            // below.
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            //pronalazi mesto i adresu za izabranog partnera
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {
                    String upit = "SELECT partneri.mesto, partneri.adresa "
                            + "FROM partneri "
                            + "WHERE partneri.partneri_id = " + idPartner.get(jComboBox3.getSelectedIndex());
                    Statement stm = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet res = stm.executeQuery(upit);
                    // The loop keeps the values of the last row read.
                    while (res.next()) {
                        partnerMesto = res.getString("mesto");
                        partnerAdresa = res.getString("adresa");
                    }
                 
                    res.close();
                    stm.close();
                    // Name N, mesto M and adresa A become 'N - M - A'; a null column appears as
                    // the text null.
                    partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            // Keys must match the parameter names declared in ProdajaArtikla.jrxml to take effect.
            // The ids come from the current combos, so printing does not need a report to have
            // been filled first.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("pravac", idPravac.get(jComboBox4.getSelectedIndex()));
            params.put("referent", idReferent.get(jComboBox5.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            // vrsta is the jComboBox8 index, 0 to 5, the same value the reports use.
            params.put("vrsta", jComboBox8.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("pravacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("referentnaziv", jComboBox5.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);
            params.put("vrstanaziv", jComboBox8.getSelectedItem().toString());

            // The template is compiled from source on every call, not cached.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report runs its own query on the connection from Konekcija, with the map above
            // as its parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // Shown with the given title through PogledStampaJasper. The timer stops only after
            // that call returns.
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
