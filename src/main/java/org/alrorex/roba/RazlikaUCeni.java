/*
 * Builds price-difference reports from database table functions and shows them on the seven tabs
 * of a Swing panel, and also starts a separate java process that writes XLSX or CSV files. The
 * constructor starts a background thread that fills the subject combo. That fill cascades into the
 * document-type, object, all-objects, referent and partner combos, and each of these is
 * index-aligned with a list of database ids. Each of the ten report buttons starts its own thread,
 * which reads ids at the selected combo indexes plus the date and RUC fields, builds a SELECT over
 * a table function, and puts the resulting IzvestajiTabela on a tab. The selectuj flags keep the
 * combo listeners quiet while refills run, and the zakljucavanje lock is held by every refill
 * method. Code holding this panel calls setPrimKey and then prikaziKartica or prikaziDetalj to
 * open the card and detail tabs.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.SnimiFajlCsv;
import org.alrorex.api.SnimiFajlXLSX;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

public class RazlikaUCeni extends javax.swing.JPanel {

    /**
     * Holds whichever report table was built last; every napuniTabela method replaces it with a
     * new instance before putting it on its tab.
     */
    IzvestajiTabela iztTabela;//ovde drzi tabelu
    /**
     * Built only by prikaziKartica and shown on tab 1, so it stays separate from the report held
     * in iztTabela.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Built by prikaziDetalj and shown on tab 2; it is replaced on every detail request.
     */
    IzvestajiDetalj iztDetalj;//ovde drzi tabelu
    /**
     * Overwritten by each report builder and by prikaziKartica. prikaziDetalj only reads it, so a
     * detail shows the header of whatever was built last.
     */
    private String zaglavlje;//salje zaglavlje za izvestaje (tabela, kartica, detalj)
    /**
     * Gate for jComboBox1ItemStateChanged, which acts only when this is 1. napuniSubjekte holds it
     * at 0 while it clears and refills the subject combo, so the item events from that refill
     * start no reload.
     */
    private int selectujSubjekt = 0;//po difolt je 0
    private int selectujObjekt = 0;//po difolt je 0
    /**
     * Gate for jComboBox2StateChanged. It starts at 0, so the document-type combo ignores its
     * events until napuniSubjekte finishes the first fill and sets it to 1.
     */
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    /**
     * Subject id taken from idSubjekt at the combo index, set by napuniSubjekte and by the subject
     * listener. jComboBox2StateChanged reads it to refill objects for the current subject without
     * touching the subject combo.
     */
    private int izabranSubjekt = 0;//puni se prvim subjektom
    private int izabranObjekt = 0;//stavljen je svi objekti
    private int izabranPartner = 0;
    /**
     * Taken from idVrstaDokumenta at the selected index. The value 0 belongs to the Sva Dokumenta
     * entry, which napuniObjekte treats as no document-type filter.
     */
    private int izabranaVrstaDokumenta;//stavljeno je svi dokumenti u combo
    private int izabranPravac;
    private int izabranReferent;
    private int izabranaVrsta;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Set through setPrimKey. getUpitKartica uses it as the article id and getUpitDetalj passes it
     * to the detail function, so it must be set before prikaziKartica or prikaziDetalj runs.
     */
    private int primKeyDetalj;
    //definise IDjeve
    private int subjektId;
    /**
     * Object id stored by the last report build. getUpitKartica reuses it together with the stored
     * dates, so a card follows the object and period of the last table built, not the combo as it
     * is now.
     */
    private int objektId;
    /**
     * Id from jComboBox7, the list filled by napuniObjekteSvi with no all-objects entry. Of the
     * queries here, only napuniTabeluMp puts it into SQL.
     */
    private int objektIdPrenos;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    /**
     * From jComboBox8, where index 0 is the Svi Referenti item with id 0; napuniTabeluReferenti
     * passes that 0 to the function unchanged.
     */
    private int referentId;
    private int vrstaId;
    public Rectangle bounds;
    /**
     * Output path chosen in snimiXLSXFile or snimiCsvFile. It lives in a field so that the export
     * thread started there can read it after the dialog has closed.
     */
    String imeFajla = null;
    /**
     * Raw text of the date fields in dd.MM.yy form. It is written into queries between single
     * quotes and sent to the export process, and it is kept for the card query that runs later.
     */
    private String pocetniDatum;
    private String krajnjiDatum;

    /**
     * Holds the selected index of jComboBox3, which is 0, 1 or 2 and matches the digit at the
     * start of NEULAZI, ULAZI and OBA. Every report query passes it as its last argument.
     */
    private Integer ulaziRuc = 1;
    /**
     * Held by the napuni... methods while they refill the id lists and combos.
     */
    private final Object zakljucavanje = new Object();
    /**
     * Ids parallel to jComboBox1: entry i is the id of combo item i. Lookups use getSelectedIndex
     * as the list index, so the list and the combo must always be cleared and filled together.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    /**
     * Parallel to jComboBox6. After napuniObjekte runs, index 0 holds 0 for the all-objects item,
     * and a second 0 follows when the subject has no matching objects.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    /**
     * Parallel to jComboBox7. It has no all-objects entry, only the objects found or a single 0
     * when there are none.
     */
    private ArrayList<Integer> idObjektPrenos = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    private ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox2. Index 0 holds 0 for Sva Dokumenta, and the document type ids follow
     * in id order.
     */
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    /**
     * Parallel to jComboBox9. There is no all-partners entry, and the list holds a single 0 when
     * the subject has no partners on its documents.
     */
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    private ArrayList<Integer> idPravac = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    /**
     * Parallel to jComboBox8. Index 0 holds 0 for Svi Referenti, and one more 0 is added behind
     * Nema Referenata when no referent is found.
     */
    private ArrayList<Integer> idReferent = new ArrayList<Integer>();//ovde smesta ID-jeve iz combo kljuca
    private static final String SVI = "Sve Vrste";
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";
    /**
     * Added to jComboBox3 first, so its index 0 is the value that reaches the queries as ulaziRuc.
     */
    private static final String NEULAZI = "0-Ne ulaxzi Ruc";//pravi kljuc za RUC
    private static final String ULAZI = "1-Ulazu Ruc";//pravi kljuc za RUC
    private static final String OBA = "2-Svi";//pravi kljuc za RUC
    /**
     * The two-digit year gives eight characters, dd.MM.yy, which fill the ##.##.## mask exactly.
     * The date default and the focus-lost rewrite both go through this format.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");//potreban za datumo na maski
    ProgressMonitor pbar;//inicijalizuje progres bar
    JPanel jpl = new JPanel();

    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;

    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    String praznostr1 = "Ovde će biti prikazana\nrazlika u ceni artikala\nklikom na dugme tabela\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana\nRazlika u ceni partneri objekt\nduplim klikom na 7\n- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazana\nRazlika u ceni partner subjekt\nduplim klikom na 8 ili 10\n- - - - - - - - -\n";
    String xlsxfile1 = "Formiram xlsx file \nSacekajte... \n\n- - - - - - - - -\n";
    String xlsxfile2 = "Zavrseno formiranje xlsx file \nVreme izvrsenja je u vrhu\n\n- - - - - - - - -\n";
    String csvfile1 = "Formiram csv file \nSacekajte... \n\n- - - - - - - - -\n";
    String csvfile2 = "Zavrseno formiranje csv file \nVreme izvrsenja je u vrhu\n\n- - - - - - - - -\n";
    /**
     * Placeholder areas shown on tabs 0 to 4 until a report replaces them. tabela1 is also put
     * back on tab 0 after every combo refill, which drops the report that was shown there.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    /**
     * The text areas for tabs 5 and 6 are replaced by a result label once an export finishes.
     */
    JTextArea xlsxtabela2 = new JTextArea(xlsxfile2);
    JTextArea csvtabela = new JTextArea(csvfile1);

    /**
     * Creates new form RazlikaUCeni
     */
    public RazlikaUCeni() {

        // Builds the focus keys, the form, the date masks, the tabs and the RUC combo on the
        // calling thread, then leaves the database fill to a new thread.
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        //Use a Set to convey the new set.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned by getFocusTraversalKeys cannot be modified, so it is copied and plain
        // Enter is added. With the new set installed, Enter moves focus forward within this panel
        // just as Tab does.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

//Now, set resulting set.
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Must run before anything below, since every following line uses components that
        // initComponents creates.
        initComponents();


        // The default period comes from ParametriNadzor and is formatted with SDF, so each field
        // starts as eight characters that match its mask.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        //incijalizuje datum sa ovim parametrima
        MaskFormatter mf1 = null;
        // Each field gets its own MaskFormatter, because a Swing formatter is installed on one
        // text field at a time and sharing one would tie the two fields together.
        MaskFormatter mf2 = null;
        try {
            mf1 = new MaskFormatter("##.##.##");
            // Underscores mark the empty digit slots, and overwrite mode makes each typed digit
            // replace the slot under the caret instead of shifting the mask.
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // selectAll after setText lets the user's first keystroke start replacing the default date
        // at once.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma is the InputVerifier, so Swing consults it when focus tries to leave the
        // field.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        //ovde se definise sta ce da prikaze tabela na svakom tabu za njega
        jTabbedPane1.addTab("Razlika u ceni", tabela1);
        // The order in which tabs are added fixes the indexes used throughout the code: 0 report,
        // 1 card, 2 detail, 3 object, 4 subject, 5 XLSX, 6 CSV. Adding or moving a tab shifts
        // every later setComponentAt and setTitleAt.
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);
        jTabbedPane1.addTab("Objekat", tabela4);
        jTabbedPane1.addTab("Subjekat", tabela5);
        jTabbedPane1.addTab("XLSX Fajl", xlsxtabela2);
        jTabbedPane1.addTab("CSV Fajl", csvtabela);

        //==========================Ruc

        jComboBox3.removeAllItems();
        // The order of the items sets the index that is sent as ulaziRuc: NEULAZI 0, ULAZI 1, OBA
        // 2.
        jComboBox3.addItem(NEULAZI);
        jComboBox3.addItem(ULAZI);
        jComboBox3.addItem(OBA);
        // Index 1 (ULAZI) is the default, and napuniSubjekte selects it again at the end of its
        // fill.
        jComboBox3.setSelectedIndex(1);

        //puni prvu stranu

        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // A system progress handle shows activity while napuniSubjekte queries the
                // database on this worker thread; finish runs once the whole fill has returned.
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Očitavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");

                napuniSubjekte();

                p.finish();
            }
        };

        // Because the fill runs on a new thread, the constructor returns without waiting on the
        // database. The combos stay empty, and tab 0 shows the timer message, until the fill ends.
        Thread t = new Thread(run);
        t.start();
    }



    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox6 = new javax.swing.JComboBox<>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox2 = new javax.swing.JComboBox<>();
        jComboBox7 = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jComboBox8 = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jComboBox3 = new javax.swing.JComboBox<>();
        jComboBox9 = new javax.swing.JComboBox<>();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        xmlFajl = new javax.swing.JButton();
        jLabelVreme = new javax.swing.JLabel();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        xmlFajl1 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Item events from the subject combo go to jComboBox1ItemStateChanged, which ignores them
        // unless selectujSubjekt is 1 and the event is a selection.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Pressing Enter in the start-date field and leaving that field both rewrite it from
        // KontrolaDatuma.getDatum(). The end-date field has no such listeners.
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

        // Icons load from the classpath under /org/alrorex/roba/. If a file is missing,
        // getResource returns null and the ImageIcon constructor fails, so the form is not built.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Buttons 1 to 10 each start one report builder on a new thread through the handlers
        // below. The number shown on each button matches its handler name.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Document-type changes go to jComboBox2StateChanged, which is gated by
        // selectujVrstuDokumenta.
        jComboBox2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        jComboBox7.setToolTipText("<html>Izaberi referenta<br>\nza koji radite pregled</html>");

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<br>\nkod maloprodaje u koju se <br>\nprenosi roba iz veleprodaje<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("3");
        jButton3.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<br>\nnabavnu cenu traži na bilo kom<br>\nobjektu, radi sporije<html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jComboBox8.setToolTipText("<html>Izaberi referenta<br>\nili sve referente</html>");

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<br>\nza odabranog referenta<html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jComboBox3.setToolTipText("<html>Izaberi pregled<br>\n0-artikli ne ulaze u RUC<br>\n1-artikli ulaze u RUC<br>\n2-svi artikli</html>");

        jComboBox9.setToolTipText("<html>Izaberi partnera<br>\nza koji trazite pregled</html>");

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText("5");
        jButton5.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<br>\nza odabranog partnera<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("6");
        jButton6.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po artiklima<br>\npartneri, referenti<html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton7.setText("7");
        jButton7.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni po partnerima<html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("8");
        jButton8.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceni partnera<br>\nna subjektu</html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        // xmlFajl (caption 2) calls snimiXLSXFile(1), and xmlFajl1 (caption 1) calls
        // snimiXLSXFile(0). The tooltips link 1 to costs taken from transactions and 0 to costs
        // taken from documents.
        xmlFajl.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        xmlFajl.setText("2");
        xmlFajl.setToolTipText("<html>Priprema XLSX fajla<br>\nza razliku u ceni<br>\ncena kostanja iz transakxcija<br>\nsporija varijanta</html>");
        xmlFajl.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // A fixed 37 by 21 size keeps both XLSX buttons the same size in the button row.
        xmlFajl.setMaximumSize(new java.awt.Dimension(37, 21));
        xmlFajl.setMinimumSize(new java.awt.Dimension(37, 21));
        xmlFajl.setPreferredSize(new java.awt.Dimension(37, 21));
        xmlFajl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xmlFajlActionPerformed(evt);
            }
        });

        jLabelVreme.setText("Vreme");

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton9.setText("9");
        jButton9.setToolTipText("<html>Prikaži tabelu<br>\npartnera koji imaju<br>\nizlaz</html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("10");
        jButton10.setToolTipText("<html>Prikaži tabelu<br>\nrazlike u ceno do<br>\nkrajnjeg datuma</html>");
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        // jButton11 (caption 4) and jButton12 (caption 3) are the CSV counterparts and pass 1 and
        // 0 to snimiCsvFile.
        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        jButton11.setText("4");
        jButton11.setToolTipText("<html>Razlika u ceni subjekt<br>\nCSV fajl cena kostanja is<br>\ntransakcije<br>\nsporija varijanta</html>");
        jButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        xmlFajl1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        xmlFajl1.setText("1");
        xmlFajl1.setToolTipText("<html>Priprema XLSX fajla<br>\nza razliku u ceni<br>\nCena kostanja dokment<br>\nbrza varijanta</html>");
        xmlFajl1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        xmlFajl1.setMaximumSize(new java.awt.Dimension(37, 21));
        xmlFajl1.setMinimumSize(new java.awt.Dimension(37, 21));
        xmlFajl1.setPreferredSize(new java.awt.Dimension(37, 21));
        xmlFajl1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xmlFajl1ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        jButton12.setText("3");
        jButton12.setToolTipText("<html>Razlika u ceni subjekt<br>\nCSV fajl cena kostanja is<br>\ndokumenata<br>\nBrza varijanta</html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        // GroupLayout puts the combos, date fields and buttons in two rows above the tab pane,
        // with zero gaps between neighbours. Most combos and the date fields have fixed preferred
        // widths.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox9, javax.swing.GroupLayout.PREFERRED_SIZE, 317, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVreme, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton7)
                                .addGap(0, 0, 0)
                                .addComponent(jButton8)
                                .addGap(0, 0, 0)
                                .addComponent(xmlFajl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(xmlFajl, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)
                                .addGap(0, 0, 0)
                                .addComponent(jButton10)
                                .addGap(0, 0, 0)
                                .addComponent(jButton12)
                                .addGap(0, 0, 0)
                                .addComponent(jButton11)))
                        .addContainerGap())))
        );
        // Vertically, the tab pane has a preferred height of 95 and an unlimited maximum, so it
        // takes all height the two control rows leave.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelVreme)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton3)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton4)
                        .addComponent(jButton5)
                        .addComponent(jButton6)
                        .addComponent(jButton7)
                        .addComponent(jButton8)
                        .addComponent(xmlFajl, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton9)
                        .addComponent(jButton10)
                        .addComponent(xmlFajl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton12))
                    .addComponent(jButton11))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // jPanel1 is the only child of this panel, placed with the BoxLayout set at the top of
        // this method.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs napuniTabelu on a new thread with a progress handle, so the database call and the table
     * build do not block the event thread that delivered the click.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");

                napuniTabelu();

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Enter in the start field stores the Date returned by KontrolaDatuma.getDatum() as the
     * field's value.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    /**
     * On focus loss the same date is formatted with SDF into dd.MM.yy text, so the field shows
     * exactly the eight mask characters.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Reloads everything that depends on the subject: document types, objects, all objects,
     * referents and partners, in that order, on a worker thread.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // A combo change fires DESELECTED for the old item and SELECTED for the new one. Testing
        // for SELECTED makes one change start one reload, and the gate blocks events raised by
        // refills.
        if ((selectujSubjekt == 1) && (evt.getStateChange() == ItemEvent.SELECTED)) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Promena subjekta, Očitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // Tab 0 shows the PostaviTimer message while the combos refill and gets
                    // tabela1 back at the end, so any report shown there is dropped on a subject
                    // change.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());//prikazuje
                    izabranSubjekt = idSubjekt.get((jComboBox1.getSelectedIndex()));
                    // The gates are closed before the refills, so the document-type combo's own
                    // events, including setSelectedIndex(0) below, start no second reload. Each
                    // napuni call holds the lock only for its own refill.
                    selectujVrstuDokumenta = 0;
                    selectujObjekt = 0;
                    napuniVrstuDokumenta(izabranSubjekt);
                    // Selecting the first item, Sva Dokumenta with id 0, makes napuniObjekte list
                    // objects for every document type of the new subject.
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get((jComboBox2.getSelectedIndex()));
                    napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
                    napuniObjekteSvi(izabranSubjekt);
                    napuniObjekteSvi(izabranSubjekt);
                    napuniReferente(izabranSubjekt);
                    napuniPartnere(izabranSubjekt);
                    // The gates reopen only after every dependent combo is refilled, so later user
                    // picks are handled again.
                    selectujVrstuDokumenta = 1;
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


    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox2StateChanged
        // Only a SELECTED event with the gate open reloads the object combo, for the current
        // subject and the newly chosen document type; the other combos stay as they are.
        if ((selectujVrstuDokumenta == 1) && (evt.getStateChange() == ItemEvent.SELECTED)) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Promena objekta, Očitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();

                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());//prikazuje
                    selectujObjekt = 0;
                    // Reads the id at the new index. An id of 0 is the Sva Dokumenta entry and
                    // lists objects of every type.
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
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

    }//GEN-LAST:event_jComboBox2StateChanged

    /**
     * Button 2 runs napuniTabeluMp on a new thread with a progress handle.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                
                // The builder declares SQLException, so it is caught and logged here, and the
                // progress handle still finishes afterwards.
                try {
                    napuniTabeluMp();
                } catch (SQLException ex) {
                    Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
                }

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Button 3 runs napuniTabeluSvi on a new thread, with the same logging of SQLException as
     * button 2.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");

                try {
                    napuniTabeluSvi();
                } catch (SQLException ex) {
                    Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
                }

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Button 4 runs napuniTabeluReferenti on a new thread; an SQLException is logged and the
     * handle still finishes.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("TReferenti, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Referenti...");
                
                try {
                    napuniTabeluReferenti();
                } catch (SQLException ex) {
                    Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
                }

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Button 5 runs napuniTabeluPartneri on a new thread; this builder declares no checked
     * exception, so there is no catch.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluPartneri();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Button 6 runs napuniTabeluPartneriReferenti on a new thread. That method returns early, with
     * a message, when no single object is selected.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluPartneriReferenti();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Button 7 first asks whether to go on, then builds the per-partner report for one object on
     * tab 3.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // The two choices return 0 (Tabela) or 1 (Prekid), and closing the dialog returns
                // -1. The default button is Prekid, options[1].
                Object[] options = {"Tabela", "Prekid"};
                int response = JOptionPane.showOptionDialog(null, "Razlika u ceni zbirno-Partneri\nAko imate veci broj partnera\nna ikoni br 7 uput za pregled\nće potrajati\n",
                        "Prikaz razlike u ceni", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

                // Only 0 builds. 1 and -1 fall through to finish, and the handle closes without
                // any query.
                switch (response) {
                    case 0:
                        // napuniTabeluPartneriObjekt shows a second dialog for the cost source, so
                        // a confirmed build takes two answers.
                        napuniTabeluPartneriObjekt();
                        break;
                    case 1:
                        break;
                    case -1:
                    default:
                        break;

                }
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Button 8 uses the same confirm dialog as button 7, and on Tabela runs
     * napuniTabeluPartneriSubjekt, which fills tab 4.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                Object[] options = {"Tabela", "Prekid"};
                int response = JOptionPane.showOptionDialog(null, "Razlika u ceni zbirno-Partneri\nAko imate veci broj partnera\nna ikoni br 8 uput za pregled\nće potrajati\n",
                        "Prikaz razlike u ceni", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

                switch (response) {
                    case 0:
                        napuniTabeluPartneriSubjekt();
                        break;
                    case 1:
                        break;
                    case -1:
                    default:
                        break;

                }
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Runs on the event thread because snimiXLSXFile opens a modal save dialog first; the export
     * itself runs on a thread started inside it.
     */
    private void xmlFajlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xmlFajlActionPerformed
        snimiXLSXFile(1);
    }//GEN-LAST:event_xmlFajlActionPerformed

    /**
     * Button 9 runs napuniTabeluPartneriIzlaz on a new thread with no confirm dialog.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluPartneriIzlaz();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Button 10 uses the same Tabela or Prekid confirmation as buttons 7 and 8, and on Tabela runs
     * napuniTabeluPartneriSubjektGodina, which fills tab 4.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                Object[] options = {"Tabela", "Prekid"};
                int response = JOptionPane.showOptionDialog(null, "Razlika u ceni zbirno-Partneri\nAko imate veci broj partnera\nna ikoni br 8 uput za pregled\nće potrajati\n",
                        "Prikaz razlike u ceni", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

                switch (response) {
                    case 0:
                        napuniTabeluPartneriSubjektGodina();
                        break;
                    case 1:
                        break;
                    case -1:
                    default:
                        break;

                }
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * The CSV button with caption 4 passes 1 as the upit value for the export process.
     */
    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        snimiCsvFile(1);
    }//GEN-LAST:event_jButton11ActionPerformed

    /**
     * The XLSX button with caption 1 passes 0 as the upit value.
     */
    private void xmlFajl1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xmlFajl1ActionPerformed
        snimiXLSXFile(0);
    }//GEN-LAST:event_xmlFajl1ActionPerformed

    /**
     * The CSV button with caption 3 passes 0 as the upit value.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        snimiCsvFile(0);
    }//GEN-LAST:event_jButton12ActionPerformed

    /**
     * Builds the per-article report from razlikauceni_java for the chosen subject, document type,
     * object and period, and puts it on tab 0. It reads all inputs from the combos and fields at
     * call time and stores them in fields that getUpitKartica later reuses.
     */
    private void napuniTabelu() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        
        // The label is reset to a black Vreme: before the run and turned red with the elapsed time
        // after it, so each run shows only its own time.
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");

        // The tab title carries the object name, and the timer message fills the tab while
        // IzvestajiTabela runs the query.
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Each id comes from the list that is parallel to its combo, at the selected index. With
        // an empty combo getSelectedIndex returns -1, and get then throws
        // IndexOutOfBoundsException.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Index 0, 1 or 2 of the RUC combo, passed as the function's last argument.
        ulaziRuc = jComboBox3.getSelectedIndex();
        String query;
        // A single object (an id other than 0) adds the K column, o_kartica, at index 19. With all
        // objects the select list stops at proiz, so 19 columns versus 20. K therefore appears
        // only when there is one object for getUpitKartica to use.
        if (objektId != 0) {
            // Arguments go in this order: subject, document type, object, start date, end date,
            // ulaziRuc, and the dates are quoted text. For subject 3, type 0, object 7 and RUC
            // index 1, the FROM clause reads razlikauceni_java(3,0,7,'dd.MM.yy','dd.MM.yy',1).
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_kolicina         as \"Kolicina\", "
                    + "o_prodaja          as \"Prodaja\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_proc_rabat       as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_nabavka          as \"Nabavka\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_zarada           as \"ZarJM\", "
                    + "o_procrcen         as \"%Rc\", "
                    + "o_procruc          as \"%Rp\", "
                    + "o_razlika_pro      as \"RcPro\", "
                    + "o_razlika_uk       as \"UkRuc\", "
                    + "o_procrcen_uk      as \"%RcUk\", "
                    + "o_naziv_grupe      as \"grupa\", "
                    + "o_proizvodjac      as \"proiz\", "
                    + "o_kartica          as \"K\" "
                    + "FROM razlikauceni_java(" + subjektId
                    + "," + vrstaDokumentaId + "," + objektId
                    + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + ulaziRuc + ") ORDER BY o_naziv_artikla";
        } else {
            // All-objects variant: object 0 is passed to the same function, and the select list
            // ends without the K column.
            query = "SELECT o_artikli_id   as \"Id\", "
                    + "o_sifra_artikla      as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_kolicina         as \"Kolicina\", "
                    + "o_prodaja          as \"Prodaja\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_proc_rabat       as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_nabavka          as \"Nabavka\", "
                    + "o_razlika          as \"Razlika\", "
                    + "o_zarada           as \"ZarJM\", "
                    + "o_procrcen         as \"%Rc\", "
                    + "o_procruc          as \"%Rp\", "
                    + "o_razlika_pro      as \"RcPro\", "
                    + "o_razlika_uk       as \"UkRuc\", "
                    + "o_procrcen_uk      as \"%RcUk\", "
                    + "o_naziv_grupe      as \"grupa\", "
                    + "o_proizvodjac      as \"proiz\" "
                    + "FROM razlikauceni_java(" + subjektId
                    + "," + vrstaDokumentaId + "," + objektId
                    + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + ulaziRuc + ") ORDER BY o_naziv_artikla";
        }
        System.out.println(query);
        // zbir holds one flag per position in the select list, counted from 0 at Id.
        // IzvestajiTabela receives the array and decides what a true flag does.
        Boolean[] zbir = new Boolean[20];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // The true positions are 2 Naziv, 4 Kolicina, 5 Prodaja, 6 Rabat, 7 %Rab, 8 Neto, 9
        // Nabavka, 10 Razlika, 12 %Rc, 14 RcPro, 15 UkRuc and 16 %RcUk. Adding or removing a
        // column shifts all of them.
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[12] = true;
        zbir[14] = true;
        zbir[15] = true;
        zbir[16] = true;
        // razlika holds, at the index of a percentage column, four comma-separated numbers for
        // IzvestajiTabela. Empty strings mark every other column.
        String[] razlika = new String[20];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Each entry names two other columns, then 100 and 2. Index 7 %Rab refers to 6 Rabat and 5
        // Prodaja. Index 12 %Rc refers to 10 Razlika and 9 Nabavka. Index 16 %RcUk refers to 15
        // UkRuc and 9 Nabavka.
        razlika[7] = "6,5,100,2";
        razlika[12] = "10,9,100,2";
        razlika[16] = "15,9,100,2";

        // The header puts the object and document names on separate lines, then the period. With
        // no selected item in either combo, toString throws NullPointerException.
        zaglavlje = "Razlika u ceni:"+ jComboBox6.getSelectedItem().toString() + "\nDokument: "+jComboBox2.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum+"-" + krajnjiDatum;
        // Key position 0 points at the Id column. klasaDetalj is a class name string passed along
        // with it.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        // All report builders in this panel use this Jasper template and XLS file; only the card
        // has its own pair.
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        // IzvestajiTabela gets the query, the header, the flag arrays and this panel. It is built
        // on this worker thread and then replaces the timer message on tab 0.
        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // Stopping the timer fixes the elapsed time that getPrikaziVreme reports on the label
        // below.
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-article report for the partner chosen in jComboBox9, read from razlikauceni_partner_java
     * and shown on tab 0. The arguments go in a different order from napuniTabelu: subject,
     * object, partner, document type, the two dates, ulaziRuc.
     */
    private void napuniTabeluPartneri() {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Partner id from the list that is parallel to jComboBox9. When the subject has no
        // partners, this is the lone 0 behind Nema Partnera.
        partnerId = idPartner.get(jComboBox9.getSelectedIndex());
        ulaziRuc = jComboBox3.getSelectedIndex();
        // There is no %Rab column here, so every column after Rabat sits one index lower than in
        // napuniTabelu, and the arrays below follow that shift.
        String query = "SELECT o_artikli_id   as \"Id\", "
                + "o_sifra_artikla    as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jed_mere         as \"Jmer\", "
                + "o_kolicina         as \"Kolicina\", "
                + "o_prodaja          as \"Prodaja\", "
                + "o_rabat            as \"Rabat\", "
                + "o_neto             as \"Neto\", "
                + "o_nabavka          as \"Nabavka\", "
                + "o_razlika          as \"Razlika\", "
                + "o_zarada           as \"ZarJM\", "
                + "o_procrcen         as \"%Rc\", "
                + "o_procruc          as \"%Rp\", "
                + "o_razlika_pro      as \"RcPro\", "
                + "o_razlika_uk       as \"UkRuc\", "
                + "o_procrcen_uk      as \"%RcUk\", "
                + "o_naziv_grupe      as \"Grupa\", "
                + "o_proizvodjac      as \"Proiz\" "
                + "FROM razlikauceni_partner_java("+subjektId+","+ objektId + "," + partnerId +","+vrstaDokumentaId+",'"+pocetniDatum+"','"+krajnjiDatum+"',"+ulaziRuc+") ORDER BY o_naziv_artikla";

        // 18 flags, one per column: 0 Id, 1 Sifra, 2 Naziv, 3 Jmer, 4 Kolicina, 5 Prodaja, 6
        // Rabat, 7 Neto, 8 Nabavka, 9 Razlika, 10 ZarJM, 11 %Rc, 12 %Rp, 13 RcPro, 14 UkRuc, 15
        // %RcUk, 16 Grupa, 17 Proiz.
        Boolean[] zbir = new Boolean[18];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        String[] razlika = new String[18];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Index 11 %Rc refers to 9 Razlika and 8 Nabavka, and index 15 %RcUk refers to 14 UkRuc
        // and 8 Nabavka.
        razlika[11] = "9,8,100,2";
        razlika[15] = "14,8,100,2";

        zaglavlje = "Razlika u ceni Referenti:"+ jComboBox1.getSelectedItem().toString() + "\nObjekt: "+jComboBox6.getSelectedItem().toString() + " - Dokument: "+jComboBox2.getSelectedItem().toString() + " - Referent: "+ jComboBox8.getSelectedItem().toString()+ "\nPeriod: " + pocetniDatum+"-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-article report with partner and referent names on each row, for one object, on tab 0.
     */
    private void napuniTabeluPartneriReferenti() {
        // Requires a single object. Both Svi Objekti and Nema Objekata carry id 0, so either one
        // stops here with a message and no query runs.
        if(idObjekt.get(jComboBox6.getSelectedIndex()) == 0) {
            JOptionPane.showMessageDialog (null,"Morate odabrati objekat...");
            return;
        }
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        partnerId = idPartner.get(jComboBox9.getSelectedIndex());
        ulaziRuc = jComboBox3.getSelectedIndex();
        // The function takes only subject, object, the dates and ulaziRuc, so the document-type,
        // partner and referent selections do not reach the query. The partner and referent names
        // come first, which moves the article columns to index 2.
        String query = "SELECT  o_naziv_partnera   as \"Partner\", "
                + "o_naziv_referenta   as \"Referenr\","
                + "o_artikli_id          as \"Id\", "
                + "o_sifra_artikla    as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jed_mere         as \"Jmer\", "
                + "o_kolicina         as \"Kolicina\", "
                + "o_prodaja          as \"Prodaja\", "
                + "o_rabat            as \"Rabat\", "
                + "o_neto             as \"Neto\", "
                + "o_nabavka          as \"Nabavka\", "
                + "o_razlika          as \"Razlika\", "
                + "o_zarada           as \"ZarJM\", "
                + "o_procrcen         as \"%Rc\", "
                + "o_procruc          as \"%Rp\", "
                + "o_razlika_pro      as \"RcPro\", "
                + "o_razlika_uk       as \"UkRuc\", "
                + "o_procrcen_uk      as \"%RcUk\", "
                + "o_naziv_grupe      as \"Grupa\", "
                + "o_proizvodjac      as \"Proiz\" "
                + "FROM razlikauceni_partneri_referenti("+ subjektId + "," + objektId +",'"+pocetniDatum+"','"+krajnjiDatum+"',"+ulaziRuc+") ORDER BY o_naziv_artikla";

        System.out.println(query);
        // Columns are 0 Partner, 1 Referenr, 2 Id, 3 Sifra, 4 Naziv, 5 Jmer, 6 Kolicina, 7
        // Prodaja, 8 Rabat, 9 Neto, 10 Nabavka, 11 Razlika, 12 ZarJM, 13 %Rc, 14 %Rp, 15 RcPro, 16
        // UkRuc, 17 %RcUk, 18 Grupa, 19 Proiz. The flags set are 4, 6 to 13, and 15 to 17.
        Boolean[] zbir = new Boolean[20];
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
        zbir[13] = true;
        zbir[15] = true;
        zbir[16] = true;
        zbir[17] = true;
        String[] razlika = new String[20];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // %Rc at 13 refers to 11 Razlika and 10 Nabavka, and %RcUk at 17 refers to 16 UkRuc and 10
        // Nabavka.
        razlika[13] = "11,10,100,2";
        razlika[17] = "16,10,100,2";

        zaglavlje = "Razlika u ceni Partneri Referenti:"+ jComboBox1.getSelectedItem().toString() + "\nObjekt: "+jComboBox6.getSelectedItem().toString() + " - Dokument: "+jComboBox2.getSelectedItem().toString()  + " - Period: " + pocetniDatum+"-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-partner totals for one object, shown on tab 3. It first checks the object, then asks
     * which cost source the function should use.
     */
    private void napuniTabeluPartneriObjekt() {
        
        if(idObjekt.get(jComboBox6.getSelectedIndex()) == 0) {
            JOptionPane.showMessageDialog (null,"Morate odabrati objekat...");
            return;

        }
        // The three HTML-labelled choices make showOptionDialog return 0, 1 or 2, or -1 when the
        // dialog is closed. options[0] is the default.
        Object[] options = {"<html><font color=green size = 4>Cena koštanja<br>racun</html>",
            "<html><font color=red size = 4>Cena koštanja<br>dokument</html>",
            "<html><font color=black size = 4>Prekid<br>izvršenja</html>"};
        int response = JOptionPane.showOptionDialog(null, "<html><font color=green size = 4>Razlika u ceni po ceni kostanja u racunu<br>---brža varijanta<br><br>"
                + "<html><font color=red size = 4>Razlika u ceni vrati cenu kostanja<br>iz ulaznog dokumenta<br>---sporija varijanta<br><br></html>",
                "Prikaz razlike u ceni", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        // prekid i zatvaranje dijaloga ne prave tabelu
        switch (response) {
            // 0 and 1 go on to the build, and response then selects the function below; 2 and -1
            // return before any tab changes.
            case 0:
                break;
            case 1:
                break;
            case 2:
                return;
            case -1:
                return;
            default:
                break;
        }

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        // This report goes to tab 3, not tab 0, so an article report already on tab 0 stays in
        // place.
        jTabbedPane1.setTitleAt(3, "Objekt [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        partnerId = idPartner.get(jComboBox9.getSelectedIndex());
        ulaziRuc = jComboBox3.getSelectedIndex();
        // vrsdok and part stay 0 and are passed as document type and partner, so those combos have
        // no effect on this query.
        int vrsdok = 0;
        int part = 0;
        String query;
        String qr1 = "razlikauceni_partner_objekat(";
        String qr2 = "razlikauceni_partner_objekat_vrati(";

        // Choice 0 calls razlikauceni_partner_objekat, and any other choice that got this far,
        // which can only be 1, calls the _vrati function. For subject 3, object 7 and RUC index 1
        // the call reads razlikauceni_partner_objekat(3,7,0,0,'dd.MM.yy','dd.MM.yy',1).
        if (response == 0) {
               query = "SELECT  l_partneri_id as \"Id\", "
                    + "l_naziv_partnera as \"Partner\", "
                    + "l_prodaja as \"Prodaja\", "
                    + "l_rabat as \"Rabat\", "
                    + "l_neto as \"Neto\", "
                    + "l_nabavka as \"Nabavka\", "
                    + "l_razlika as \"Razlika\", "
                    + "l_procruc_neto as \"%Rucn\", "
                    + "l_razlika_pro as \"RazlPro\", "
                    + "l_godisnji_rabat as \"GodRab\", "
                    + "l_razlika_uk as \"RazlUk\", "
                    + "l_procruc as \"%Rucu\", "
                    + "l_grupa_partner as \"Grupa\" "
                    + "FROM " + qr1 + subjektId + "," + objektId + "," + part + "," + vrsdok + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + ulaziRuc + ") ORDER BY l_naziv_partnera";
        } else {
            // Same select list over the _vrati function, which the dialog text describes as
            // returning cost from the incoming document and as slower.
            query = "SELECT  l_partneri_id as \"Id\", "
                    + "l_naziv_partnera as \"Partner\", "
                    + "l_prodaja as \"Prodaja\", "
                    + "l_rabat as \"Rabat\", "
                    + "l_neto as \"Neto\", "
                    + "l_nabavka as \"Nabavka\", "
                    + "l_razlika as \"Razlika\", "
                    + "l_procruc_neto as \"%Rucn\", "
                    + "l_razlika_pro as \"RazlPro\", "
                    + "l_godisnji_rabat as \"GodRab\", "
                    + "l_razlika_uk as \"RazlUk\", "
                    + "l_procruc as \"%Rucu\", "
                    + "l_grupa_partner as \"Grupa\" "
                    + "FROM " + qr2 + subjektId + "," + objektId + "," + part + "," + vrsdok + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + ulaziRuc + ") ORDER BY l_naziv_partnera";
        }



        System.out.println(query);
        // Columns are 0 Id, 1 Partner, 2 Prodaja, 3 Rabat, 4 Neto, 5 Nabavka, 6 Razlika, 7 %Rucn,
        // 8 RazlPro, 9 GodRab, 10 RazlUk, 11 %Rucu, 12 Grupa. Flags 0 to 11 are set and Grupa's is
        // not.
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[0] = true;
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // %Rucn at 7 refers to 6 Razlika and 5 Nabavka, while %Rucu at 11 refers to 10 RazlUk and
        // 4 Neto, so the two percentages are paired with different second columns.
        razlika[7] = "6,5,100,2";
        razlika[11] = "10,4,100,2";
        zaglavlje = "Razlika u ceni Partneri :"+ jComboBox1.getSelectedItem().toString() + "\nObjekt: "+jComboBox6.getSelectedItem().toString() + " - Dokument: "+jComboBox2.getSelectedItem().toString() + " - Period: " + pocetniDatum+"-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        // Rows here are partners keyed by l_partneri_id at index 0, and the detail class name
        // passed is api.PartnerDetalj.
        String[] klasaDetalj = {"api.PartnerDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(3, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-partner totals for the whole subject, shown on tab 4. There is no object check, because
     * both functions take only subject, the dates and ulaziRuc.
     */
    private void napuniTabeluPartneriSubjekt() {
        Object[] options = {"<html><font color=green size = 4>Cena koštanja<br>racun</html>",
            "<html><font color=red ize = 4>Cena koštanja<br>dokument</html>",
            "<html><font color=black size = 4>Prekid<br>izvršenja</html>"};
        int response = JOptionPane.showOptionDialog(null, "<html><font color=green size = 4>Razlika u ceni po ceni kostanja u racunu<br>---brža varijanta<br><br>"
                + "<html><font color=red size = 4>Razlika u ceni vrati cenu kostanja<br>iz ulaznog dokumenta<br>---sporija varijanta<br><br></html>",
                "Prikaz razlike u ceni", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        // prekid i zatvaranje dijaloga ne prave tabelu
        switch (response) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                return;
            case -1:
                return;
            default:
                break;
        }

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        // The tab title carries the subject name, since no object limits this report.
        jTabbedPane1.setTitleAt(4, "Subjekt [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        partnerId = idPartner.get(jComboBox9.getSelectedIndex());
        ulaziRuc = jComboBox3.getSelectedIndex();
        int vrsdok = 0;
        int part = 0;
        // query starts empty and is set by one of the two ifs below. The switch above lets only 0
        // and 1 reach this point.
        String query = "";
        String qr1 = "razlikauceni_partner_subjekat(";
        String qr2 = "razlikauceni_partner_subjekat_vrati(";

        // For subject 3 and RUC index 2, choice 0 reads
        // razlikauceni_partner_subjekat(3,'dd.MM.yy','dd.MM.yy',2), and choice 1 reads the _vrati
        // function with the same arguments.
        if (response == 0) {
            query = "SELECT  l_partneri_id as \"Id\", "
                    + "l_naziv_partnera as \"Partner\", "
                    + "l_prodaja as \"Prodaja\", "
                    + "l_rabat as \"Rabat\", "
                    + "l_neto as \"Neto\", "
                    + "l_nabavka as \"Nabavka\", "
                    + "l_razlika as \"Razlika\", "
                    + "l_procruc_neto as \"%Rucn\", "
                    + "l_razlika_pro as \"RazlPro\", "
                    + "l_godisnji_rabat as \"GodRab\", "
                    + "l_razlika_uk as \"RazlUk\", "
                    + "l_procruc as \"%Rucu\" "
                    + "FROM " + qr1 + subjektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + ulaziRuc + ") ORDER BY l_naziv_partnera";
        }
        if (response == 1) {
            query = "SELECT  l_partneri_id as \"Id\", "
                    + "l_naziv_partnera as \"Partner\", "
                    + "l_prodaja as \"Prodaja\", "
                    + "l_rabat as \"Rabat\", "
                    + "l_neto as \"Neto\", "
                    + "l_nabavka as \"Nabavka\", "
                    + "l_razlika as \"Razlika\", "
                    + "l_procruc_neto as \"%Rucn\", "
                    + "l_razlika_pro as \"RazlPro\", "
                    + "l_godisnji_rabat as \"GodRab\", "
                    + "l_razlika_uk as \"RazlUk\", "
                    + "l_procruc as \"%Rucu\" "
                    + "FROM " + qr2 + subjektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + ulaziRuc + ") ORDER BY l_naziv_partnera";
        }

        System.out.println(query);
        // 12 columns, which is the layout of the object version without Grupa; all twelve flags
        // are set.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[0] = true;
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Same percentage pairs as the object version: 7 from 6 and 5, and 11 from 10 and 4.
        razlika[7] = "6,5,100,2";
        razlika[11] = "10,4,100,2";
        // The header still names the object and document combos, although neither is an argument
        // of the query.
        zaglavlje = "Razlika u ceni Partneri :"+ jComboBox1.getSelectedItem().toString() + "\nObjekt: "+jComboBox6.getSelectedItem().toString() + " - Dokument: "+jComboBox2.getSelectedItem().toString() + " - Period: " + pocetniDatum+"-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(4, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-partner report for the subject up to the end date only. The functions receive the
     * subject, krajnjiDatum and ulaziRuc, and the start date appears only in the header.
     */
    private void napuniTabeluPartneriSubjektGodina() {
        Object[] options = {"<html><font color=green size = 4>Cena koštanja<br>racun</html>",
            "<html><font color=red size = 4>Cena koštanja<br>dokument</html>",
            "<html><font color=black size = 4>Prekid<br>izvršenja</html>"};
        int response = JOptionPane.showOptionDialog(null, "<html><font color=green size = 4>Razlika u ceni po ceni kostanja u racunu<br>---brža varijanta<br><br>"
                + "<html><font color=red size = 4>Razlika u ceni vrati cenu kostanja<br>iz ulaznog dokumenta<br>---sporija varijanta<br><br></html>",
                "Prikaz razlike u ceni", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        // prekid i zatvaranje dijaloga ne prave tabelu
        switch (response) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                return;
            case -1:
                return;
            default:
                break;
        }

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(4, "Subjekt [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        partnerId = idPartner.get(jComboBox9.getSelectedIndex());
        ulaziRuc = jComboBox3.getSelectedIndex();
        int vrsdok = 0;
        int part = 0;
        String query = "";
        String qr1 = "razlikauceni_partner_subjekat_godina(";
        String qr2 = "razlikauceni_partner_subjekat_godina_vrati(";

        // For subject 3 and RUC index 1, choice 0 reads
        // razlikauceni_partner_subjekat_godina(3,'dd.MM.yy',1), with the end date as the only
        // date. Its columns differ from the other partner reports: RucArt and RucPro replace
        // RazlPro, and the last column is labelled Proiz.
        if (response == 0) {
            query = "SELECT  l_partneri_id as \"Id\", "
                    + "l_naziv_partnera as \"Partner\", "
                    + "l_prodaja as \"Prodaja\", "
                    + "l_rabat as \"Rabat\", "
                    + "l_neto as \"Neto\", "
                    + "l_nabavka as \"Nabavka\", "
                    + "l_razlika as \"Razlika\", "
                    + "l_procenat_neto as \"%Rucn\", "
                    + "l_rucartikal as \"RucArt\", "
                    + "l_ruc_proizvodjac as \"RucPro\", "
                    + "l_godisnji_rabat_iznos as \"GodRab\", "
                    + "l_ukupna_vrednost_ruc as \"UkRuc\", "
                    + "l_ukupan_procenat_konacan as \"%Rucu\", "
                    + "l_grupa_partner as \"Proiz\" "
                    + "FROM " + qr1 + subjektId + ",'" + krajnjiDatum + "',"+ulaziRuc+") ORDER BY l_naziv_partnera";
        }
        if (response == 1) {
            query = "SELECT  l_partneri_id as \"Id\", "
                    + "l_naziv_partnera as \"Partner\", "
                    + "l_prodaja as \"Prodaja\", "
                    + "l_rabat as \"Rabat\", "
                    + "l_neto as \"Neto\", "
                    + "l_nabavka as \"Nabavka\", "
                    + "l_razlika as \"Razlika\", "
                    + "l_procenat_neto as \"%Rucn\", "
                    + "l_rucartikal as \"RucArt\", "
                    + "l_ruc_proizvodjac as \"RucPro\", "
                    + "l_godisnji_rabat_iznos as \"GodRab\", "
                    + "l_ukupna_vrednost_ruc as \"UkRuc\", "
                    + "l_ukupan_procenat_konacan as \"%Rucu\", "
                    + "l_grupa_partner as \"Proiz\" "
                    + "FROM " + qr2 + subjektId + ",'" + krajnjiDatum + "',"+ulaziRuc+") ORDER BY l_naziv_partnera";
        }

        System.out.println(query);
        // Columns are 0 Id, 1 Partner, 2 Prodaja, 3 Rabat, 4 Neto, 5 Nabavka, 6 Razlika, 7 %Rucn,
        // 8 RucArt, 9 RucPro, 10 GodRab, 11 UkRuc, 12 %Rucu, 13 Proiz. Flags 1 to 12 are set; Id
        // and the last column are not.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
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
        // %Rucn at 7 refers to 6 Razlika and 5 Nabavka, and %Rucu at 12 refers to 11 UkRuc and 5
        // Nabavka.
        razlika[7] = "6,5,100,2";
        razlika[12] = "11,5,100,2";
        zaglavlje = "Razlika u ceni Partneri :"+ jComboBox1.getSelectedItem().toString() + "\nObjekt: "+jComboBox6.getSelectedItem().toString() + " - Dokument: "+jComboBox2.getSelectedItem().toString() + " - Period: " + pocetniDatum+"-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(4, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Lists the partners returned by razlikauceni_partneri_izlaz for one object and the period,
     * with code, address, postal code, place and tax number, on tab 0. Like the other object-level
     * reports, it needs a single object.
     */
    private void napuniTabeluPartneriIzlaz() {
        
        if(idObjekt.get(jComboBox6.getSelectedIndex()) == 0) {
            JOptionPane.showMessageDialog (null,"Morate odabrati objekat...");
            return;
        }
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        partnerId = idPartner.get(jComboBox9.getSelectedIndex());
        ulaziRuc = jComboBox3.getSelectedIndex();

        // Seven text columns with IdPart first, sorted by partner name, and no amounts.
        String query = "SELECT  l_partneri_id     as \"IdPart\", "
                + "l_partneri_sifra  as \"Sifra\", "
                + "l_naziv_partnera  as \"Naziv\", "
                + "l_adresa          as \"Adresa\", "
                + "l_postanski_broj  as \"PostBr\", "
                + "l_mesto           as \"Mesto\", "
                + "l_pib             as \"Pib\" "
                + "FROM razlikauceni_partneri_izlaz(" + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + ulaziRuc + ") ORDER BY l_naziv_partnera";

        System.out.println(query);
        // No flag is set and every razlika entry stays empty, so both arrays keep their initial
        // values.
        Boolean[] zbir = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        zaglavlje = "Razlika u ceni Partneri Izlaz:"+ jComboBox1.getSelectedItem().toString() + "\nObjekt: "+jComboBox6.getSelectedItem().toString() + " - Dokument: "+jComboBox2.getSelectedItem().toString()  + " - Period: " + pocetniDatum+"-" + krajnjiDatum;
        // Key position 0 is IdPart, the partner id of the row.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-article report from razlikauceni_mp_java, which also receives the object chosen in
     * jComboBox7. The arguments are subject, document type, object, the jComboBox7 object, the two
     * dates and ulaziRuc.
     */
    private void napuniTabeluMp() throws SQLException {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        ulaziRuc = jComboBox3.getSelectedIndex();

        // 16 columns ending at %RcUk, with no Grupa or Proiz, so the arrays below have exactly 16
        // slots.
        String query =  "SELECT o_artikli_id as \"Id\", "
                + "o_sifra_artikla as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jed_mere         as \"Jmer\", "
                + "o_kolicina         as \"Kolicina\", "
                + "o_prodaja          as \"Prodaja\", "
                + "o_rabat            as \"Rabat\", "
                + "o_neto             as \"Neto\", "
                + "o_nabavka          as \"Nabavka\", "
                + "o_razlika          as \"Razlika\", "
                + "o_zarada           as \"ZarJM\", "
                + "o_procrcen         as \"%Rc\", "
                + "o_procruc          as \"%Rp\", "
                + "o_razlika_pro      as \"RcPro\", "
                + "o_razlika_uk       as \"UkRuc\", "
                + "o_procrcen_uk      as \"%RcUk\" "
                + "FROM razlikauceni_mp_java(" +subjektId+","+vrstaDokumentaId+","+objektId+","+objektIdPrenos+",'"+pocetniDatum+"','"+krajnjiDatum+"'," + ulaziRuc + ") ORDER BY o_naziv_artikla";

        // Up to index 15 the layout matches napuniTabeluPartneri, so the flags and percentage
        // positions are the same.
        Boolean[] zbir = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        String[] razlika = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Index 11 %Rc refers to 9 Razlika and 8 Nabavka, and index 15 %RcUk refers to 14 UkRuc
        // and 8 Nabavka.
        razlika[11] = "9,8,100,2";
        razlika[15] = "14,8,100,2";

        zaglavlje = "Razlika u ceni MP:"+ jComboBox6.getSelectedItem().toString() + "\nDokument: "+jComboBox2.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum+"-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-article report for the referent chosen in jComboBox8, read from
     * razlikauceni_referent_java and shown on tab 0.
     */
    private void napuniTabeluReferenti() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // The referent id 0 behind Svi Referenti, or behind Nema Referenata, is passed to the
        // function as is.
        referentId = idReferent.get(jComboBox8.getSelectedIndex());
        ulaziRuc = jComboBox3.getSelectedIndex();

        // Arguments go in this order: subject, object, referent, document type, the two dates,
        // ulaziRuc. The 18 columns match napuniTabeluPartneri.
        String query = "SELECT o_artikli_id   as \"Id\", "
                + "o_sifra_artikla    as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jed_mere         as \"Jmer\", "
                + "o_kolicina         as \"Kolicina\", "
                + "o_prodaja          as \"Prodaja\", "
                + "o_rabat            as \"Rabat\", "
                + "o_neto             as \"Neto\", "
                + "o_nabavka          as \"Nabavka\", "
                + "o_razlika          as \"Razlika\", "
                + "o_zarada           as \"ZarJM\", "
                + "o_procrcen         as \"%Rc\", "
                + "o_procruc          as \"%Rp\", "
                + "o_razlika_pro      as \"RcPro\", "
                + "o_razlika_uk       as \"UkRuc\", "
                + "o_procrcen_uk      as \"%RcUk\", "
                + "o_naziv_grupe      as \"Grupa\", "
                + "o_proizvodjac      as \"Proiz\" "
                + "FROM razlikauceni_referent_java("+subjektId+","+objektId+","+referentId+","+vrstaDokumentaId+",'"+pocetniDatum+"','"+krajnjiDatum+"',"+ulaziRuc+") ORDER BY o_naziv_artikla";

        // Flag and percentage positions match the 18-column layout of napuniTabeluPartneri.
        Boolean[] zbir = new Boolean[18];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        String[] razlika = new String[18];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[11] = "9,8,100,2";
        razlika[15] = "14,8,100,2";

        zaglavlje = "Razlika u ceni Referenti:"+ jComboBox1.getSelectedItem().toString() + "\nObjekt: "+jComboBox6.getSelectedItem().toString() + " - Dokument: "+jComboBox2.getSelectedItem().toString() + " - Referent: "+ jComboBox8.getSelectedItem().toString()+ "\nPeriod: " + pocetniDatum+"-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:"+pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Per-article report from razlikauceni_svi_java, shown on tab 0. The button 3 tooltip says
     * this variant looks for the purchase price on any object.
     */
    private void napuniTabeluSvi() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(0, "Razlika u ceni [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        objektIdPrenos = idObjektPrenos.get(jComboBox7.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        ulaziRuc = jComboBox3.getSelectedIndex();
        // Arguments go in this order: subject, document type, object, the two dates, ulaziRuc. The
        // 17 columns end at Grupa.
        String query = "SELECT o_artikli_id     as \"Id\", "
                + "o_sifra_artikla      as \"Sifra\", "
                + "o_naziv_artikla      as \"Naziv\", "
                + "o_jed_mere           as \"Jmer\", "
                + "o_kolicina           as \"Kolicina\", "
                + "o_prodaja            as \"Prodaja\", "
                + "o_rabat              as \"Rabat\", "
                + "o_neto               as \"Neto\", "
                + "o_nabavka            as \"Nabavka\", "
                + "o_razlika            as \"Razlika\", "
                + "o_zarada             as \"ZarJM\", "
                + "o_procrcen           as \"%Rc\", "
                + "o_procruc            as \"%Rp\", "
                + "o_razlika_pro        as \"RcPro\", "
                + "o_razlika_uk         as \"UkRuc\", "
                + "o_procrcen_uk        as \"%RcUk\", "
                + "o_naziv_grupe        as \"Grupa\" "
                + "FROM razlikauceni_svi_java(" +subjektId+","+vrstaDokumentaId+","+objektId+",'"+pocetniDatum+"','"+krajnjiDatum+"'," + ulaziRuc + ") ORDER BY o_naziv_artikla";

        // Grupa at index 16 has no flag, and the other positions match the 16-column Mp layout.
        Boolean[] zbir = new Boolean[17];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;

        String[] razlika = new String[17];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[11] = "9,8,100,2";
        razlika[15] = "14,8,100,2";

        zaglavlje = "Razlika u ceni NC svi objekti:" + jComboBox6.getSelectedItem().toString() + "\nDokument: " + jComboBox2.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, RazlikaUCeni.class, this, zbir, razlika, pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * The whole fill runs under zakljucavanje. The napuni methods called inside lock the same
     * object again, which works because Java monitors are reentrant.
     */
    private void napuniSubjekte() {
        synchronized (zakljucavanje) {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 shows the timer message during the fill, and tabela1 is put back at the end.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());//prikazuje
        // The gate closes before removeAllItems and the refill, so the item events they raise do
        // not start jComboBox1ItemStateChanged.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta ) ORDER BY naziv";
        ResultSet rest;
        try {
            // Only subjects that appear in at least one document are listed, sorted by short name.
            // Ids and names are added in the same loop, so the list and the combo stay
            // index-aligned.
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta ) ORDER BY naziv");
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Needs at least one row: on an empty model JComboBox rejects index 0 with
            // IllegalArgumentException.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get((jComboBox1.getSelectedIndex()));
            // The subject gate opens only after the first selection has been made, so that
            // selection starts no second reload.
            selectujSubjekt = 1;
            selectujVrstuDokumenta = 0;
            selectujObjekt = 0;
            // The order matters. Document types come first, because napuniObjekte filters by the
            // id selected there; then objects, all objects, referents and partners follow.
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get((jComboBox2.getSelectedIndex()));
            napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
            napuniObjekteSvi(izabranSubjekt);
            napuniReferente(izabranSubjekt);
            napuniPartnere(izabranSubjekt);
            selectujVrstuDokumenta = 1;
            selectujObjekt = 1;
            jComboBox3.setSelectedIndex(1);
        } catch (SQLException ex) {
            // On a database error the combos keep whatever was filled so far, and the code after
            // the catch still stops the timer and restores tab 0.
            Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);

        }
    }

    /**
     * Rebuilds jComboBox8 with Svi Referenti (id 0) first, then every referent on documents of the
     * subject. Each is shown as ime [prezime], sorted by surname and then first name.
     */
    private void napuniReferente(int subjektId) {
        synchronized (zakljucavanje) {
        idReferent.clear();
        jComboBox8.removeAllItems();
        // The leading 0 keeps index 0 aligned with the Svi Referenti item added next.
        idReferent.add(0);
        jComboBox8.addItem("Svi Referenti");
        String upit = "SELECT referenti.referenti_id, referenti.ime, referenti.prezime FROM referenti "
                + "WHERE referenti.referenti_id IN (SELECT DISTINCT dokumenta_pdvi.referenti_id "
                + "FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+" ) ORDER BY referenti.prezime, referenti.ime";
                ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // imaslog becomes 1 on the first row. With no rows, a Nema Referenata item with id 0
            // follows, so the combo then holds two items, both with id 0.
            int imaslog = 0;
            while (rest.next()) {
                idReferent.add(rest.getInt("referenti_id"));
                jComboBox8.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime").concat("]")));
                imaslog = 1;
            }
            if (imaslog == 0) {
                idReferent.add(0);
                jComboBox8.addItem("Nema Referenata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeni.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    /**
     * Rebuilds jComboBox9 with every partner on documents of the subject, shown as kratak_naziv
     * [sifra] and sorted by name. There is no all-partners item, so index 0 is the first partner.
     */
    private void napuniPartnere(int subjektId) {
        synchronized (zakljucavanje) {
        idPartner.clear();
        jComboBox9.removeAllItems();
        // The partners are found through dokumenta_pdvi rows joined to the subject's documents.
        String upit = "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv FROM partneri "
                + "WHERE partneri.partneri_id IN (SELECT DISTINCT dokumenta_pdvi.partneri_id "
                + "FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+" ) ORDER BY partneri.kratak_naziv";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox9.addItem(rest.getString("kratak_naziv") + " [".concat(rest.getString("partneri_sifra").concat("]")));
                imaslog = 1;
            }
            // With no rows, a single Nema Partnera item with id 0 is the only entry.
            if (imaslog == 0) {
                idPartner.add(0);
                jComboBox9.addItem("Nema Partnera");
            }
        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeni.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    /**
     * Rebuilds jComboBox6 for one subject and document type. 0-Svi Objekti with id 0 comes first,
     * then every object that has transactions on matching documents, sorted by code.
     */
    private void napuniObjekte(int subjektId,int vrstaDokumentaId) {
        synchronized (zakljucavanje) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("0-Svi Objekti");
        // The condition (vrstadokumenta_id = X OR X = 0) makes 0 a wildcard. With X = 0 it becomes
        // OR 0 = 0, which is true for every document, while X = 5 keeps only type-5 documents.
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti "
                + "WHERE objekti.objekti_id IN "
                + "(SELECT DISTINCT dokumenta_transakcije.objekti_id " 
                + "FROM dokumenta_transakcije, dokumenta " 
                + "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "
                + "AND (dokumenta.vrstadokumenta_id = "+vrstaDokumentaId+" OR "+ vrstaDokumentaId+" = 0) "
                + "AND dokumenta.subjekti_id  = " + subjektId + " ) ORDER BY objekti.objekti_sifra";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The label is the code from column 2, followed by - and the name when column 3 is
                // not null. For example, code 01 with name X gives 01-X, and a null name leaves
                // just 01.
                String red = rest.getString(2);
                if(rest.getString(3) != null) {
                     red = red.concat("-").concat(rest.getString(3));
                }

                jComboBox6.addItem(red);
                imaslog = 1;
            }
            // With no rows, a second id-0 entry, Nema Objekata, follows the all-objects item.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    /**
     * Builds the same object list as napuniObjekte but without the document-type filter, into
     * jComboBox7 and idObjektPrenos. There is no leading all-objects item, so index 0 is the first
     * object found.
     */
    private void napuniObjekteSvi(int subjektId) {
        synchronized (zakljucavanje) {
        idObjektPrenos.clear();
        jComboBox7.removeAllItems();
        // The object's transactions only have to belong to documents of the subject; the document
        // type plays no part.
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti "
                + "WHERE objekti.objekti_id IN "
                + "(SELECT DISTINCT dokumenta_transakcije.objekti_id " 
                + "FROM dokumenta_transakcije, dokumenta " 
                + "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "
                + "AND dokumenta.subjekti_id  = " + subjektId + " ) ORDER BY objekti.objekti_sifra";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjektPrenos.add(rest.getInt("objekti_id"));
                String red = rest.getString(2);
                if(rest.getString(3) != null) {
                     red = red.concat("-").concat(rest.getString(3));
                }

                jComboBox7.addItem(red);
                imaslog = 1;
            }
            if (imaslog == 0) {
                idObjektPrenos.add(0);
                jComboBox7.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
    }
    /**
     * Rebuilds jComboBox2 with Sva Dokumenta (id 0) first, then the document types with status P
     * used in the subject's transactions, ordered by id. An empty result leaves only the first
     * item.
     */
    private void napuniVrstuDokumenta(int subjektId) {
        synchronized (zakljucavanje) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        // Each type is shown as id [naziv]. For example, type 12 named X shows as 12 [X].
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN  "
                + "(SELECT DISTINCT dokumenta.vrstadokumenta_id "
                + "FROM dokumenta, dokumenta_transakcije WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+" ) AND vrstadokumenta.status = 'P' ORDER BY vrstadokumenta.vrstadokumenta_id";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    /**
     * Builds the card query for the article in primKeyDetalj, using objektId and the dates stored
     * by the last report build rather than the current combo and field values.
     */
    private String getUpitKartica() {
        int artikal = primKeyDetalj;
        // The constant 'D' column gives every row a D cell as its last column, at index 15. Rows
        // are ordered by exit date.
        upitKartica = "SELECT  o_transakcije_id as \"Id\", o_vd_izlaz     as \"Vdi\", o_datum_izlaz  as \"DatumI\", o_kolicina     as \"Kolicina\", o_cena_izlaz   as \"CenaI\", o_vd_ulaz      as \"Vdu\", o_datum_ulaz   as \"DatumU\", o_cena_ulaz    as \"CenaU\", o_prodaja      as \"Prodaja\", o_rabat        as \"Rabat\", o_neto         as \"Neto\", o_nabavka      as \"Nabavka\", o_razlika      as \"Razlika\", o_zarada       as \"ZarJM\", o_procrcen     as \"%Rc\", 'D'            as \"D\" FROM razlikauceni_artikal_java("+ objektId +"," + artikal   + ",'"+pocetniDatum+"','"+krajnjiDatum+"') ORDER BY o_datum_izlaz";

        return upitKartica;
    }

    /**
     * Builds the card for the article in primKeyDetalj on tab 1. It reads the article's code, name
     * and unit for the header, then builds an IzvestajiTabela from getUpitKartica. setPrimKey must
     * be called first.
     */
    public void prikaziKartica() {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        // Columns are 0 Id, 1 Vdi, 2 DatumI, 3 Kolicina, 4 CenaI, 5 Vdu, 6 DatumU, 7 CenaU, 8
        // Prodaja, 9 Rabat, 10 Neto, 11 Nabavka, 12 Razlika, 13 ZarJM, 14 %Rc, 15 D. The flags set
        // are 2, 3 and 8 to 12.
        Boolean[] zbir = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        String[] razlika = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // 99 lies past the last of the 16 columns, so no column index equals it.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        
        String jasperFile = "report/templates/roba/RazlikaUCeniKarticaJTable.jrxml";
        String xslFile = "xsl/RazlikaUCeniKartica.xls";

        String dodajZaglavlje1 = null;
        String naTab = null;
        Statement stmt = null;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        ResultSet rset = null;
        try {
            // The article row is looked up directly in artikli by the same key that the card query
            // uses.
            rset = stmt.executeQuery("SELECT artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id = " + primKeyDetalj);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            // Only the first matching row is read. When none matches, dodajZaglavlje1 stays null
            // and the header shows the word null.
            if (rset.next()) {
                dodajZaglavlje1 = "Šifra: " + rset.getString(1) + " - Naziv: " + rset.getString(2) + " - JM: " + rset.getString(3);
                naTab = rset.getString(2);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        // zaglavlje is overwritten here, so a later prikaziDetalj shows this card's header.
        zaglavlje = "Kartica Artikla " + jComboBox1.getSelectedItem() + " - Objekt " + jComboBox6.getSelectedItem().toString() + "\n" + dodajZaglavlje1 + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, RazlikaUCeni.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        // The tab title carries the key; for example, key 123 gives K-Kartica [123].
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        pst.zaustaviTimer();
        
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }
    
    /**
     * Selects 38 named columns from detalj_dokumenta_transakcije_java, whose only argument is
     * primKeyDetalj, so neither the object nor the period limits it.
     */
    private String getUpitDetalj() {

        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\","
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
    + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\""
    + " FROM detalj_dokumenta_transakcije_java("+primKeyDetalj +")";
        return upitDetalj;
    }
    /**
     * Only stores the key that prikaziKartica and prikaziDetalj read; it refreshes nothing by
     * itself.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }
    
    /**
     * Shows the detail for primKeyDetalj on tab 2 through IzvestajiDetalj, with the header left by
     * the last report or card.
     */
    public void prikaziDetalj() {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        // IzvestajiDetalj gets the query, the shared header and this panel, then replaces the
        // timer message on tab 2.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, RazlikaUCeni.class,this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();

    }
    
    /**
     * Asks for an output path on the calling thread, then starts a worker thread that runs
     * pozoviXLSXRucVrati. upit, 0 or 1, is passed through unchanged to the external program.
     */
    private void snimiXLSXFile(int upit) {

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        ulaziRuc = jComboBox3.getSelectedIndex();
        SnimiFajlXLSX sf = new SnimiFajlXLSX(null, true);
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        String pocDatStr = pocetniDatum.replace(".", "");
        String kraDatStr = krajnjiDatum.replace(".", "");
        // The default name drops the dots from both dates, so fields in dd.MM.yy form give
        // Ruc_ddMMyy_ddMMyy.
        String defFajl = "Ruc_" + pocDatStr + "_".concat(kraDatStr);
        sf.getIzbor().setSelectedFile(new File(defFajl));
        sf.getIzbor().setApproveButtonText("Sačuvaj");
        File file = null;
        // showSaveDialog blocks until the user chooses. Any result other than APPROVE_OPTION
        // leaves without exporting.
        int response = sf.getIzbor().showSaveDialog(null);
        if (response == JFileChooser.APPROVE_OPTION) {

            String imeFajlao;
            if (sf.getIzbor().getSelectedFile() != null) {
                imeFajlao = sf.getIzbor().getSelectedFile().getPath();
                // A path that contains .xlsx is cut right after it, so report.xlsx.old becomes
                // report.xlsx. A path with no dot gets .xlsx appended, so report becomes
                // report.xlsx. A path with another dot, such as report.txt, is kept as typed. The
                // dot search covers the whole path, folders included.
                int tackaXml = imeFajlao.indexOf(".xlsx");
                int tacka = imeFajlao.indexOf(".");
                if (tackaXml > 0) {
                    imeFajlao = imeFajlao.substring(0, tackaXml).concat(".xlsx");

                } else {
                    if (tacka == -1) {
                        imeFajlao = imeFajlao.concat(".xlsx");
                    }
                }
                file = new File(imeFajlao);
                // The path is stored in the field because the worker thread reads imeFajla when it
                // runs.
                imeFajla = imeFajlao;
            }
            System.out.println(imeFajla);

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Upis u XLSX file, Očitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Upis u XLSX file");

                    // The worker reads ulaziRuc, pocetniDatum, krajnjiDatum and subjektId from the
                    // fields set at the top of this method.
                    pozoviXLSXRucVrati(ulaziRuc, imeFajla, pocetniDatum, krajnjiDatum, subjektId, upit);

                    p.finish();
                }
            };

            Thread t = new Thread(run);
            t.start();

        }
    }

    /**
     * Runs the XLSX export as a separate java process and waits for it. Meanwhile jLabelVreme
     * shows a running mm:ss clock; at the end, a summary label goes on tab 5 and a notification
     * appears.
     */
    private void pozoviXLSXRucVrati(Integer ulaziRuc, String imeFajla, String pocetniDatum, String krajnjiDatum, Integer idSubjekta, int upit) {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(5);
        try {
            // Two minimum integer digits pad the clock. For 125000 ms, minutes are 125000/60000 =
            // 2 and seconds are 125000 % 60000 / 1000 = 5, shown as 02:05.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // The Swing Timer fires every 1000 ms on the event thread. With no initial delay the
            // clock shows 00:00 at once, and it runs until tim.stop after the process ends.
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) (( temp - start) / 60000);
                    int seconds = (int) (( temp - start) % 60000 / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // All settings go into one map: the driver, URL, user and password from Konekcija, the
            // output file, ulaziruc, both dates, the subject, upit, and vrstaexcel RUC, which the
            // CSV variant replaces with CSV.
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("driver",Konekcija.uzmiStrDriver());
            params.put("konekcija",Konekcija.uzmiUrl());
            params.put("fajl",imeFajla);
            params.put("user",Konekcija.uzmiKorisnika());
            String strLozinka = String.valueOf(Konekcija.uzmiLozinku());
            params.put("lozinka",strLozinka);
            params.put("ulaziruc",ulaziRuc);
            params.put("pocetnidatum",pocetniDatum);
            params.put("krajnjidatum",krajnjiDatum);
            params.put("subjekt",idSubjekta);
            params.put("upit",upit);
            params.put("vrstaexcel","RUC");

            // The map travels as one command-line argument in HashMap.toString form, {key=value,
            // key=value}, with entries in no fixed order. The child JVM gets -Xms8096m and
            // -Xmx12288m, and the jar path is resolved against the working directory.
            Process proc = Runtime.getRuntime().exec(new String[]{"java", "-Xms8096m", "-Xmx12288m", "-jar", "extjar/jarxlsxdnevnik/XLSXDnevnik.jar", params.toString()});
            System.out.println("aktiviram proces");
            // waitFor blocks this worker thread until the child exits, and both output streams are
            // read only after that.
            proc.waitFor();//cekam proces
            InputStream isError = proc.getErrorStream();
            InputStreamReader isrErrori = new InputStreamReader(isError);
            BufferedReader bre = new BufferedReader(isrErrori);
            String lle;
            StringBuilder content = new StringBuilder();

            // All stderr text is collected, echoed to standard output and shown in a single dialog
            // when it is not empty.
            while((lle = bre.readLine()) != null) {

                System.out.println(lle);
                content.append(lle);
                content.append(System.lineSeparator());
            }
            if(content.length() > 0) {
                JOptionPane.showMessageDialog (null,content.toString());
            }
            InputStream isizlaz = proc.getInputStream();
            InputStreamReader isizlazp = new InputStreamReader(isizlaz);
            BufferedReader bri = new BufferedReader(isizlazp);
            String lli;
            // Each stdout line is echoed. A line containing GRESKA in any letter case shows a
            // dialog with the text from index 7 on; for example, GRESKA:disk gives Opis:disk.
            while((lli = bri.readLine()) != null) {
                System.out.println(lli);
                if (lli.toUpperCase().contains("GRESKA")) {
                    String prikaz = "Greska...!!!\nOpis:" + lli.substring(7);
                    System.out.println(prikaz);
                    JOptionPane.showMessageDialog(null, prikaz);
                }
            }
            System.out.println("Zavrsen poziv XLSX Fajla");
            // Stopping the Timer freezes the clock, and the notification below quotes that final
            // label text as the run time.
            tim.stop();
            pst.zaustaviTimer();
            // Tab 5 gets an HTML label with the PostaviTimer label text, the file path and a
            // closing line.
            String prikazZavrsi = "<html>" + pst.getLabela().getText() +"<br><br>Formiran...<br>" + imeFajla + "<br><br>Završeno !!!</html>";
            JLabel lbl = new JLabel(prikazZavrsi);
            lbl.setForeground(Color.red);
            lbl.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
            jTabbedPane1.setComponentAt(5, lbl);
            
            NotifyDescriptor d = new NotifyDescriptor.Message("Završen prenos u XLSX:\n" + imeFajla +"\nVreme izvrsenja: " + jLabelVreme.getText());
            d.setTitle("Ais-Pmm poruka za vas");
            DialogDisplayer.getDefault().notify(d);
            
        } catch (IOException ex) {
            // An IOException from exec or from reading the streams is logged here; an interrupted
            // wait is printed by the next catch.
            Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same flow as pozoviXLSXRucVrati, but it sends vrstaexcel CSV and reports on tab 6. upit is
     * an Integer here and goes into the map the same way.
     */
    private void pozoviCSVRuc(Integer ulaziRuc, String imeFajla, String pocetniDatum, String krajnjiDatum, Integer idSubjekta,Integer upit) {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(6, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(6);
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) (( temp - start) / 60000);
                    int seconds = (int) (( temp - start) % 60000 / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("driver",Konekcija.uzmiStrDriver());
            params.put("konekcija",Konekcija.uzmiUrl());
            params.put("fajl",imeFajla);
            params.put("user",Konekcija.uzmiKorisnika());
            String strLozinka = String.valueOf(Konekcija.uzmiLozinku());
            params.put("lozinka",strLozinka);
            params.put("ulaziruc",ulaziRuc);
            params.put("pocetnidatum",pocetniDatum);
            params.put("krajnjidatum",krajnjiDatum);
            params.put("subjekt",idSubjekta);
            params.put("upit",upit);
            // This value is the only map entry that differs from the XLSX call, and it goes to the
            // same jar.
            params.put("vrstaexcel","CSV");

            Process proc = Runtime.getRuntime().exec(new String[]{"java", "-Xms8096m", "-Xmx12288m", "-jar", "extjar/jarxlsxdnevnik/XLSXDnevnik.jar", params.toString()});
            System.out.println("aktiviram proces");
            proc.waitFor();//cekam proces
            InputStream isError = proc.getErrorStream();
            InputStreamReader isrErrori = new InputStreamReader(isError);
            BufferedReader bre = new BufferedReader(isrErrori);
            String lle;
            StringBuilder content = new StringBuilder();

            while((lle = bre.readLine()) != null) {

                System.out.println(lle);
                content.append(lle);
                content.append(System.lineSeparator());
            }
            if(content.length() > 0) {
                JOptionPane.showMessageDialog (null,content.toString());
            }
            InputStream isizlaz = proc.getInputStream();
            InputStreamReader isizlazp = new InputStreamReader(isizlaz);
            BufferedReader bri = new BufferedReader(isizlazp);
            String lli;
            while((lli = bri.readLine()) != null) {
                System.out.println(lli);
                if (lli.toUpperCase().contains("GRESKA")) {
                    String prikaz = "Greska...!!!\nOpis:" + lli.substring(7);
                    System.out.println(prikaz);
                    JOptionPane.showMessageDialog(null, prikaz);
                }
            }
            System.out.println("Zavrsen poziv CSV Fajla");
            tim.stop();
            pst.zaustaviTimer();
            String prikazZavrsi = "<html>" + pst.getLabela().getText() +"<br><br>Formiran...<br>" + imeFajla + "<br><br>Završeno !!!</html>";
            JLabel lbl = new JLabel(prikazZavrsi);
            lbl.setForeground(Color.red);
            lbl.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
            jTabbedPane1.setComponentAt(6, lbl);
            
            NotifyDescriptor d = new NotifyDescriptor.Message("Završen prenos u CSV:\n" + imeFajla +"\nVreme izvrsenja: " + jLabelVreme.getText());
            d.setTitle("Ais-Pmm poruka za vas");
            DialogDisplayer.getDefault().notify(d);
            
        } catch (IOException ex) {
            Logger.getLogger(RazlikaUCeni.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    
    /**
     * CSV counterpart of snimiXLSXFile: the same default name, a path dialog from SnimiFajlCsv,
     * .csv in place of .xlsx, then pozoviCSVRuc on a new thread.
     */
    private void snimiCsvFile(int upit) {

        SnimiFajlCsv sfcsv = new SnimiFajlCsv(null, true);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        ulaziRuc = jComboBox3.getSelectedIndex();
        String pocDatStr = pocetniDatum.replace(".", "");
        String kraDatStr = krajnjiDatum.replace(".", "");
        String defFajl = "Ruc_" + pocDatStr + "_".concat(kraDatStr);
        sfcsv.getIzbor().setSelectedFile(new File(defFajl));
        sfcsv.getIzbor().setApproveButtonText("Sačuvaj");
        File file = null;
        int response = sfcsv.getIzbor().showSaveDialog(null);
        // Requires both an approved dialog and a selected file, so imeFajla changes only when a
        // path was chosen.
        if (response == JFileChooser.APPROVE_OPTION && sfcsv.getIzbor().getSelectedFile() != null) {
            imeFajla = sfcsv.getIzbor().getSelectedFile().getPath();
            // Same rule as the XLSX path: data.csv.bak becomes data.csv, data becomes data.csv,
            // and data.txt is kept as typed.
            int tackaCsv = imeFajla.indexOf(".csv");
            int tacka = imeFajla.indexOf(".");
            if (tackaCsv > 0) {
                imeFajla = imeFajla.substring(0, tackaCsv).concat(".csv");
            } else {
                if (tacka == -1) {
                    imeFajla = imeFajla.concat(".csv");
                }
            }

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Upis u csv file, Očitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Upis u csvfile");

                    // upit is captured from the method argument, while the other values are read
                    // from the fields when the thread runs.
                    pozoviCSVRuc(ulaziRuc, imeFajla, pocetniDatum, krajnjiDatum, subjektId,upit);

                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();

        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    /**
     * jComboBox1 holds subjects, 2 document types, 3 the RUC choice, 6 objects, 7 all objects, 8
     * referents and 9 partners. Every combo except 3 is index-aligned with its id list.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox<String> jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JComboBox jComboBox8;
    private javax.swing.JComboBox jComboBox9;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows Vreme: before a build, the elapsed time in red after it, and a live mm:ss clock during
     * exports.
     */
    private javax.swing.JLabel jLabelVreme;
    private javax.swing.JPanel jPanel1;
    /**
     * Seven tabs, indexed 0 to 6 in the order the constructor adds them, whose components the
     * builders swap with setComponentAt.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JButton xmlFajl;
    private javax.swing.JButton xmlFajl1;
    // End of variables declaration//GEN-END:variables
}
