package org.alrorex.roba;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

public class ProdajaArtikla extends JPanel {
    IzvestajiTabela iztTabela; 
    IzvestajiTabela iztTabelaKartica; 
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;  
  

    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;  
    private int izabranaVrstaDokumenta;
    private int izabranPravac; 
    private int izabranReferent;
    private int izabranaVrsta;  
    
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    private int subjektId; 
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId; 
    private int pravacId; 
    private int referentId;
    private int vrstaId; 
    public Rectangle bounds;
    
    private String pocetniDatum;
    private String krajnjiDatum;
    
    /**
     * These lists are static, so every ProdajaArtikla instance shares and fills the same lists.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList(); 
    private static ArrayList<Integer> idObjekt = new ArrayList();
    private static ArrayList<Integer> idArtikal = new ArrayList();
    private static ArrayList<String> nazivArtikal = new ArrayList();
    private static ArrayList<Integer> grupaArtikal = new ArrayList();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList();
    private static ArrayList<Integer> idPartner = new ArrayList();
    private static ArrayList<Integer> idPravac = new ArrayList();
    private static ArrayList<Integer> idReferent = new ArrayList();
    
    private static final String SVI = "Sve Vrste";
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";        
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";     
    
    /**
     * SimpleDateFormat is not thread-safe; this instance is only used while the panel is being
     * built.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy"); 
    ProgressMonitor pbar; 
    JPanel jpl = new JPanel();
    static int counter = 0;    

    
private Date prvidatum;                                
private Date drugidatum;                 
      
    
    public ProdajaArtikla() {
        jBinit();        
    } 
    
    /**
     * Both dialogs are created with every panel instance, as modal dialogs without an owner.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    
    
    private int primKeyArtikal;   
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
    
     JTextArea tabela1 = new JTextArea(praznostr1);
     JTextArea tabela2 = new JTextArea(praznostr2);
     JTextArea tabela3 = new JTextArea(praznostr3);
     JTextArea tabela4 = new JTextArea(praznostr4);
     JTextArea tabela5 = new JTextArea(praznostr5);
     JTextArea tabela6 = new JTextArea(praznostr6);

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
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;

    private void jBinit() {
       
         pbar = new ProgressMonitor(null, "Otvaranje Tabele",
                                      "Inicijalizacija . . .", 0, 100); 
        

    // Enter moves focus forward like Tab
    Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
    // The set returned by getFocusTraversalKeys cannot be changed, so a copy is extended and
    // installed in its place.
    Set newForwardKeys = new HashSet(forwardKeys);
    newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);        
        
        // initComponents must run before anything below, because it creates the fields, combo box
        // and tabbed pane used next; calling them earlier would throw NullPointerException.
        initComponents();
        
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
 
        // The period boundaries from ParametriNadzor are shown with the two-digit-year pattern, so
        // only day, month and last two year digits reach the field.
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        
   
 
    MaskFormatter mf1 = null;    
    MaskFormatter mf2 = null;        
    
        // If a MaskFormatter constructor throws, the variable stays null and the field further
        // down gets a DefaultFormatterFactory built on null; the failure is only logged, and the
        // panel is still built.
        try {
            // Both masks accept exactly six digits in the dd.MM.yy layout that SDF produces, so
            // the preset dates written by setText fit the mask; changing one pattern without the
            // other leaves the fields unable to show the preset dates.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            // Overwrite mode lets typing replace the placeholder underscores in place, so the
            // field always keeps the eight-character shape, for example "01.01.24".
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);           
        } catch (ParseException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
 
        // Each field gets its own formatter instance, so the two date fields keep separate
        // formatter state.
        DefaultFormatterFactory dfcp1= new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);  
        // Selecting the preset date lets the first keystroke replace it instead of inserting into
        // it.
        jFormattedTextField1.selectAll();
        // The verifier runs when focus tries to leave the field; with Enter added as a traversal
        // key it also runs on Enter.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        
        DefaultFormatterFactory dfcp2= new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);    
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());   
        
        // Items are cleared first so that whatever initComponents may have placed in the combo box
        // is replaced by exactly these six entries, with SVI at index 0.
        jComboBox8.removeAllItems();
        jComboBox8.addItem(SVI);
        jComboBox8.addItem(ROBA);
        jComboBox8.addItem(AMBALAZA);
        jComboBox8.addItem(USLUGA);        
        jComboBox8.addItem(PP);
        jComboBox8.addItem(GP);
        
        // Tab order fixes the indexes 0 to 5; the text areas only hold placeholder text until a
        // table is loaded for that tab.
        jTabbedPane1.addTab("1.Artikli", tabela1);
        jTabbedPane1.addTab("2.Meseci količina", tabela2); 
        jTabbedPane1.addTab("3.Meseci vrednost", tabela3);
        jTabbedPane1.addTab("4.Meseci ukupno", tabela4);
        jTabbedPane1.addTab("K-Kartica", tabela5);        
        jTabbedPane1.addTab("D-Detalj", tabela6);  

        Runnable run = new Runnable() {
            public void run() {
                // cancel throws, so a user pressing cancel on the progress handle gets an
                // exception instead of stopping the load.
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                 // Loading runs on a new thread, off the event dispatch thread, so the panel
                 // appears before the subjects are read; p.finish is not in a finally block, so an
                 // exception here leaves the handle running.
                 napuniSubjekte() ;
                p.finish();
              }
        };
        
        Thread t = new Thread(run);
        t.start();               

  
        }
}
