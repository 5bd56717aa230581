/*
 * Shows article movement reports: the user narrows the data by subject, document type, object,
 * article, article kind and a date range, and each button runs a database table function with
 * those choices and puts the resulting table into a fixed tab. Each filter combo shows text while
 * a parallel ArrayList holds the ids, so combo index i reads list element i. Filling cascades from
 * subject to document types to objects to articles, and the selectuj flags mute the item listeners
 * during a refill. Loads run on new threads under a progress handle, and the card and detail tabs
 * reuse the key from setPrimKey plus the ids and dates the last main table stored.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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

import javax.swing.JOptionPane;
import javax.swing.JPanel;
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

import org.alrorex.api.ArtikalDetalj;
import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openswing.swing.client.OptionPane;

/**
 * Filter state lives in fields that are shared by the event thread and the worker threads the
 * handlers start, so a table method reads whatever the combos and date fields hold when it runs,
 * not when its button was pressed. Tabs are addressed by fixed index: 0 current, 1 booked (also
 * reused by most numbered reports), 2 reserved, 3 card, 4 detail, 5 per-object.
 */
public class PrometArtikla extends JPanel {
    //Tabele
    IzvestajiTabela iztTabela, iztTabelaKartica;
    /**
     * Last detail table that prikaziDetalj put into tab 4; each call replaces it.
     */
    IzvestajiDetalj iztDetalj;//detalj tabela
    /**
     * Report header text. Each table method overwrites it, and prikaziKartica and prikaziDetalj
     * pass it on unchanged, so the card and detail tabs carry the header of whichever main table
     * was built last.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1's item listener. napuniSubjekte holds it at 0 while it removes and adds
     * items, because removeAllItems and addItem fire selection events that would otherwise start a
     * subject-change thread in the middle of the fill.
     */
    private int selectujSubjekt = 0;//0 ne postavlja action za subjekt 1 postavlja
    /**
     * Same gate for jComboBox6. The subject and document type handlers drop it to 0 before they
     * call napuniObjekte and raise it again only after the articles are loaded.
     */
    private int selectujObjekt = 0;//0 ne postavlja action za objekt 1 postavlja
    /**
     * Gate for jComboBox2's listener. It starts at the default 0, so nothing reacts to the
     * document type combo until napuniSubjekte finishes its first cascade.
     */
    private int selectujVrstuDokumenta;
    /**
     * Id of the subject the cascade was last filled for. The document type handler reuses it when
     * it refills objects and articles without touching the subject.
     */
    private int izabranSubjekt = 0;//trenutno izabran subjekt
    /**
     * Object id taken at index 0 after a refill, or at the user's pick; it is passed to
     * napuniArtikle.
     */
    private int izabranObjekt = 0;//trenutno izabran objekat
    /**
     * Document type id read from idVrstaDokumenta at jComboBox2's index; 0 stands for all
     * documents.
     */
    private int izabranaVrstaDokumenta;//trenutno izabrana vrsta dokumenta
    /**
     * Last queries built by getUpitDetalj and getUpitKartica; each getter rebuilds its string from
     * the current fields on every call.
     */
    private String upitDetalj, upitKartica;
    /**
     * Key set through setPrimKey. getUpitKartica wraps it as an article group text and
     * getUpitDetalj passes it to the transaction detail function, so the same value feeds both
     * queries.
     */
    private int primKeyDetalj;
    /**
     * Snapshots that each table method takes from the combos. getUpitKartica later reads objektId
     * and the two date strings from here, so the card follows the object and period of the last
     * main table, not the current combo state.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    /**
     * Article kind id from idVrstaArtikala; -1 is the all-kinds entry that napuniVrstuArtikala
     * adds first.
     */
    private int vrstaArtikla;
    private int vrstaDokumentaId;
    /**
     * Screen bounds of the document type dialog, used to centre it in napuniVrstuDokumenta.
     */
    public Rectangle bounds;
    /**
     * Article lookup opened by jButton3ActionPerformed. setPrimKeyArtikal and odabranEnterArtikal
     * close it through this field, so they rely on that button having set it first.
     */
    private PrikazSifarnikaDokument psd;
    /**
     * Dates are kept as the text typed in the masked fields, in dd.MM.yy form, and inserted as
     * quoted literals into the function calls. vrstaDokumentas holds a parenthesised id list such
     * as "(3, 7)" built by napuniTabeluAkciza.
     */
    private String pocetniDatum, krajnjiDatum, vrstaDokumentas;
    /**
     * Ids in the same order as jComboBox1's items; element i is the subject shown at combo index
     * i.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<>(); //array lista za sifre odabranih subjekata
    /**
     * Ids aligned with jComboBox6. Index 0 is 0 for all objects when the user has no
     * referent-object rows, otherwise it is the first permitted object; -1 marks the no-objects
     * placeholder.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<>(); //array lista za sifre odabranih objekata
    /**
     * Ids aligned with jComboBox7; index 0 is always 0 for the all-articles entry.
     */
    private ArrayList<Integer> idArtikal = new ArrayList<>(); //array lista za sifre odabranih artikala
    /**
     * Article names in query order. Unlike idArtikal it has no entry for the all-articles row, so
     * name k sits at combo index k+1.
     */
    private ArrayList<String> nazivArtikal = new ArrayList<>(); //array lista za nazive odabranih artikala
    private ArrayList<Integer> grupaArtikal = new ArrayList<>(); //array lista za grupu odabranih artikala
    /**
     * Ids aligned with jComboBox2; index 0 is 0 for all documents.
     */
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<>();
    /**
     * Ids aligned with jComboBox8; index 0 is -1 for all kinds.
     */
    private ArrayList<Integer> idVrstaArtikala = new ArrayList<>();
    /**
     * Document type ids without the leading 0 entry. They are copied into an array and given to
     * the SelectujDialog as its selection keys.
     */
    private ArrayList<Integer> idVrstaDokumentaFilter = new ArrayList<>(); //array i arraylist sa int i string vrednostima za SelectujDialog
    /**
     * Labels that match idVrstaDokumentaFilter one to one; the dialog receives them as its display
     * list.
     */
    private ArrayList<String> nazivVrsteDokumentaFilter = new ArrayList<>();
    private ArrayList<Integer> idVrstaDokumenata = new ArrayList<>();
    /**
     * Two-digit-year pattern that fits the ##.##.## mask: eight characters, with digits at the six
     * mask positions and dots at the fixed ones.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;//progres monitor
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Dates parsed from the two fields in stampa and sent to the report as parameters. If parsing
     * fails they keep their previous values, which are null at first.
     */
    private Date prvidatum, drugidatum;
    /**
     * Document type picker shown by jButton24. napuniVrstuDokumenta replaces this object on every
     * subject change, so picks made earlier are dropped when the subject changes.
     */
    SelectujDialog seldVd = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null,true);
    /**
     * Key last returned by the article lookup, stored whether or not the article has movements.
     */
    private int primKeyArtikal;
     /**
      * Placeholder texts for the six tabs until a table replaces them; each tab keeps its own text
      * object.
      */
     String praznostr1 = "Ovde će biti prikazan\n"
                + "tekući promet artikala\n"
                + "klikom na dugme tabela 1\n"
                + "- - - - - - - - -\n";
        String praznostr2 = "Ovde će biti prikazan \n"
                + "knjižen promet artikala\n"
                + "klikom na dugme tabela 2\n"
                + "- - - - - - - - -\n";
        String praznostr3 = "Ovde će biti prikazan \n"
                + "rezervisan promet artikala\n"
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
        String praznostr6 = "Ovde će biti prikazan\n"
                + "promet artikala po objektima\n"
                + "klikom na dugme tabela 4\n"
                + "- - - - - - - - -\n";

    /**
     * Text areas added as the initial tab contents in jBinit, in tab index order 0 to 5.
     * napuniSubjekte puts tabela1 back into tab 0 after its loading message.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);
    //Tabele

    /** Creates new form PrometArtikla */
    public PrometArtikla() {
        // All setup happens in jBinit. The subject load that it starts finishes after the
        // constructor has returned.
        jBinit();
    }

    /**
     * Configures the focus keys, builds the form, installs the date masks and starting dates, adds
     * the six tabs, and then starts the subject cascade on a new thread.
     */
    private void jBinit() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);//inijalizacija monitora
        // The set returned here cannot be modified, so it is copied into a HashSet before Enter is
        // added. Tab keeps working alongside Enter.
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        //Enter prelazi na sledece polje
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Must run before the lines below, which use the fields and the tabbed pane it creates.
        initComponents();

        // The starting range comes from ParametriNadzor and is formatted with SDF so the text fits
        // the mask.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        // These stay null if a mask pattern fails to parse. The exception is only logged, and the
        // factories then get null formatters.
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Each field gets its own formatter, since a formatter is installed into one text
            // field at a time. Overwrite mode with an underscore placeholder lets the user type
            // over the six digit positions while the dots stay fixed.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // The text is set after the factory so the mask formats it. Selecting all makes the first
        // keystroke replace the whole date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma checks both fields on focus change. The handlers for field 1 then take
        // the date through KontrolaDatuma.getDatum.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // The order of tabs fixes the indices used everywhere: 0 current, 1 booked, 2 reserved, 3
        // card, 4 detail, 5 per-object movement.
        jTabbedPane1.addTab("1.Tekući", tabela1);
        jTabbedPane1.addTab("2.Knjižen", tabela2);
        jTabbedPane1.addTab("3.Rezervisan", tabela3);
        jTabbedPane1.addTab("K-Kartica", tabela4);
        jTabbedPane1.addTab("D-Detalj", tabela5);
        jTabbedPane1.addTab("4.Promet objekti", tabela6);

        // Subject loading queries the database, so it runs on its own thread and the constructor
        // returns right away.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The progress handle shows activity in the status area from start until finish.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041ečitavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // Fills the subjects and then the whole cascade of dependent combos.
                napuniSubjekte();
                p.finish();
            }
        };
        // The constructor does not wait for this thread.
        Thread t = new Thread(run);
        t.start();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Combo roles: 1 subject, 2 document type, 6 object, 7 article, 8 article kind. Text
        // fields 1 and 2 hold the start and end dates.
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox6 = new javax.swing.JComboBox<>();
        jComboBox7 = new javax.swing.JComboBox<>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton3 = new javax.swing.JButton();
        jComboBox2 = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jComboBox8 = new javax.swing.JComboBox<>();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();
        jButton24 = new javax.swing.JButton();
        jButton15 = new javax.swing.JButton();

        // The panel holds only jPanel1, laid out along one line so that it fills the width.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // A subject change refills the dependent combos through jComboBox1ItemStateChanged.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        // An object change refills only the article list.
        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);
        // When focus leaves field 1, its text is rewritten from KontrolaDatuma's date.
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });
        // Enter in field 1 sets its value from KontrolaDatuma's date. Enter also moves focus,
        // because jBinit added it to the traversal keys.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);

        // The button text comes from the resource bundle. The button loads the current movement
        // into tab 0.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(NbBundle.getMessage(PrometArtikla.class, "PrometArtikla.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nuključuje rezervisano<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Prints the current movement as a Jasper report instead of a table.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Ulaz izlaz artikala<br>\nŠtampani dokument<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // Opens the article lookup; its choice selects an entry in jComboBox7.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("Traži Artikal");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // A document type change refills objects and articles.
        jComboBox2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        // Opens the detail window for the selected article.
        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton4.setToolTipText("Detalj Za Artikal");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Loads booked movement into tab 1.
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText(NbBundle.getMessage(PrometArtikla.class, "PrometArtikla.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nsamo knjiženo<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        // Loads reserved movement into tab 2.
        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText(NbBundle.getMessage(PrometArtikla.class, "PrometArtikla.jButton6.text")); // NOI18N
        jButton6.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nsamo rezervisano<html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        // Shows the print timer while stampa runs, and the count of picked document types after
        // jButton24.
        jLabelVremeKonta.setText(NbBundle.getMessage(PrometArtikla.class, "PrometArtikla.jLabelVremeKonta.text")); // NOI18N

        // Loads per-object movement into tab 5.
        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton7.setText("4");
        jButton7.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nna objektima<html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // Weight-based report with opening balance, shown in tab 1.
        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("5");
        jButton8.setToolTipText("<html>Početno stanje<br>\nUlaz izlaz artikala<br>\nsa stanjem težina</html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        // The article kind is read by the reports that pass vrstaArtikla, at the moment they run.
        jComboBox8.setToolTipText("<html>Vrste artikala</html>");
        jComboBox8.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox8ItemStateChanged(evt);
            }
        });

        // Quantity report with opening balance and stock, shown in tab 1.
        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton9.setText("6");
        jButton9.setToolTipText("<html>Početno stanje<br>\nUlaz izlaz artikala<br>\nsa stanjem količina</html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        // Transfers between objects, shown in tab 1. The action command text comes from the
        // bundle.
        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("7");
        jButton10.setToolTipText("<html>Promet prenosa<br>\nartikala između<br>\nobjekata</html>");
        jButton10.setActionCommand(org.openide.util.NbBundle.getMessage(PrometArtikla.class, "PrometArtikla.jButton10.actionCommand")); // NOI18N
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        // Monthly transfers between objects, shown in tab 1.
        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton11.setText("8");
        jButton11.setToolTipText("<html>Promet prenosa<br>\nartikala između<br>\nobjekata<br>\npo mesecima</html>");
        jButton11.setActionCommand(org.openide.util.NbBundle.getMessage(PrometArtikla.class, "PrometArtikla.jButton11.actionCommand")); // NOI18N
        jButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        // Monthly outgoing transfers per object, shown in tab 1.
        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton12.setText("9");
        jButton12.setToolTipText("<html>Prenos izlazni objekt<br>\nartikli po mesecima</html>");
        jButton12.setActionCommand(org.openide.util.NbBundle.getMessage(PrometArtikla.class, "PrometArtikla.jButton12.actionCommand")); // NOI18N
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        // Quantity report with financial difference, shown in tab 1.
        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton13.setText("10");
        jButton13.setToolTipText("<html>Početno stanje<br>\nUlaz izlaz artikala<br>\nsa stanjem količina<br>\nfinansijska razlika</html>");
        jButton13.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        // Pallet movement or pallet stock, chosen in a dialog and shown in tab 1.
        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton14.setText("11");
        jButton14.setToolTipText("<html>Promet artikala<br>\npo paletama</html>");
        jButton14.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        // Opens the document type picker that the excise report reads.
        jButton24.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton24.setToolTipText("<html>Izaberi vrste dokumenata<br>\nza pregled</html>");
        jButton24.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton24.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton24ActionPerformed(evt);
            }
        });

        // Excise report, shown in tab 1.
        jButton15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton15.setText("12");
        jButton15.setToolTipText("<html>Promet artikala<br>\nsa akcizom</html>");
        jButton15.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        // Two rows of filters and buttons sit above the tabbed pane, which takes all remaining
        // width.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, 213, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 205, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton24)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButton7)
                            .addComponent(jButton1))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton11)
                                .addGap(0, 0, 0)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton8)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)
                                .addGap(0, 0, 0)
                                .addComponent(jButton10)
                                .addGap(0, 0, 0)
                                .addComponent(jButton12)
                                .addGap(0, 0, 0)
                                .addComponent(jButton13)
                                .addGap(0, 0, 0)
                                .addComponent(jButton14)
                                .addGap(0, 0, 0)
                                .addComponent(jButton15))))
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1065, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        // Vertical order: the first row of combos and buttons, then the article and date row, then
        // the tabbed pane stretching down.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButton24)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton2)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton5)
                                .addComponent(jButton6)
                                .addComponent(jButton11)
                                .addComponent(jLabelVremeKonta)
                                .addComponent(jButton1))
                            )
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jButton3)
                            .addComponent(jButton4)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton7)
                        .addComponent(jButton8)
                        .addComponent(jButton9)
                        .addComponent(jButton10)
                        .addComponent(jButton12)
                        .addComponent(jButton13)
                        .addComponent(jButton14)
                        .addComponent(jButton15)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    //Dugme za tabelu 1 Tekući
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Runs napuniTabelu on a new thread so that the query does not block the event thread; the
        // progress handle spans the whole load.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try {
                    // A SQLException is logged and the handle is still finished below.
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * On Enter the field's value becomes the date that KontrolaDatuma last produced, and the
     * formatter shows it through the mask.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        // Rewrites the field from KontrolaDatuma's date in dd.MM.yy form, so the shown text
        // matches what the table methods read with getText.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    //Dugme za stampu prometa artikala
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista
        // Printing compiles and fills a report, so it runs on a new thread with a progress handle.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Promet partnera, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Odabran prikaz tabele");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampaLista

    /**
     * Item events fire for both deselect and select. Only SELECTED is handled, and only once
     * napuniSubjekte has set selectujSubjekt to 1, so refills done in code start no thread.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041ečitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                    // Reads the id before the refills below change the other combos.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // Mutes the object and document type listeners so that setting index 0 below
                    // starts no further threads.
                    selectujObjekt = 0;
                    selectujVrstuDokumenta = 0;
                    // Refills the document types for the new subject; index 0 is always the
                    // all-documents entry with id 0.
                    napuniVrstuDokumenta(izabranSubjekt);
                    jComboBox2.setSelectedIndex(0);
                    // After the refill index 0 maps to id 0, so the objects below are loaded
                    // across all document types.
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta);
                    // napuniObjekte always adds at least one entry, either "0-Svi Objekti" or the
                    // "Nema Objekata" placeholder, so index 0 is valid. If the query
                    // throws, the list can be empty and this call fails.
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    // The article list depends on all three ids chosen just above.
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranObjekt);
                    // Listeners are turned back on only after every dependent list is consistent
                    // again.
                    selectujObjekt = 1;
                    selectujVrstuDokumenta = 1;
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * Same gating as the subject handler. An object change keeps the subject and document type and
     * reloads only the articles.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041ečitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    // Reads the object id at the new index. A -1 placeholder gives an article list
                    // that holds only the all-articles entry.
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranObjekt);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * Opens the article lookup and passes it this panel together with two strings that match the
     * names of the public methods setPrimKeyArtikal and odabranEnterArtikal below.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        String tabela = "artikli";
        String polje = "naziv";
        String sifra = "";
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(PrometArtikla.class,
                null,
                this,
                "setPrimKeyArtikal",
                "odabranEnterArtikal",
                sifra,
                tabela,
                polje);
        // Kept in a field so that the callbacks can close the lookup once an article is chosen.
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(this, prf, "Ažuriranje artikala");
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Gated by selectujVrstuDokumenta. The subject stays, while objects and articles are refilled
     * for the new document type.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox2StateChanged
        if (selectujVrstuDokumenta == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041ečitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                    // Mutes the object listener while jComboBox6 is refilled and reset to index 0.
                    selectujObjekt = 0;
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta);
                    jComboBox6.setSelectedIndex(0);
                    // With no referent restriction, index 0 is the all-objects entry with id 0, so
                    // articles are loaded for every object.
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranObjekt);
                    selectujObjekt = 1;
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox2StateChanged
    //Dugme za detalj artikla
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed

        // Index 0 is the all-articles entry with id 0, and no detail is opened for it.
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        if (artikalId != 0) {
            // Runs on the event thread, unlike the table buttons.
            new ArtikalDetalj(artikalId);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    //Dugme za tabelu 2 Knjizen promet
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Same pattern as jButton1, for booked movement into tab 1.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try {
                    napuniTabeluKnjizeno();
                } catch (SQLException ex) {
                    Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton5ActionPerformed

    //Dugme za tabelu 3 neknjizen promet
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // Same pattern, for reserved movement into tab 2.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try {
                    napuniTabeluNeKnjizeno();
                } catch (SQLException ex) {
                    Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Same pattern, for per-object movement into tab 5.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try {
                    napuniTabeluObjekti();
                } catch (SQLException ex) {
                    Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        // napuniTabeluGotoviProizvodi declares no SQLException, so no catch is needed here.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluGotoviProizvodi();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton8ActionPerformed

    private void jComboBox8ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox8ItemStateChanged
    }//GEN-LAST:event_jComboBox8ItemStateChanged

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Runs the quantity report with opening balance on a new thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluKolicinaPocStanje();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        // Runs the transfer report, which reads only the subject and the dates.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluPrenos();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton10ActionPerformed

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        // Runs the monthly transfer report.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluPrenosMeseci();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton11ActionPerformed

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        // Runs the monthly outgoing transfer report.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluPrenosIzlazMeseci();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        // Runs the quantity report with financial difference.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluKolicinaPocStanjeFinRaz();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton13ActionPerformed

    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed
              
        // The choice dialog is shown from the worker thread after the progress handle has started,
        // so the handle keeps running while the user decides.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                // Two custom buttons; the returned index is the position in this array.
                Object[] options = {"Promet", "Lager"};
                    int response = JOptionPane.showOptionDialog(null, "Promet Artikli-Lager\n","Prikaz tabele",
                      JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[0]);
            
            // 0 is Promet and 1 is Lager. Closing the dialog returns -1, which falls to the
            // default branch and loads nothing.
            switch (response) {
             case 0:
                    napuniTabeluArtikliPalete();
                    break;
             case 1:
                    napuniTabeluArtikliPaleteLager();
                    break;
             default:
                    break;
             }     
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
        
    }//GEN-LAST:event_jButton14ActionPerformed

    /**
     * The dialog is modal, so this handler waits for it to close before it updates the label.
     */
    private void jButton24ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton24ActionPerformed

        seldVd.setVisible(true);
        // The label shows how many types are picked. With none picked it shows Vd:1, while
        // napuniTabeluAkciza still requires at least one pick.
        if (seldVd.getOdabraniKljucevi().size() > 0){
                 jLabelVremeKonta.setText("Vd:" + seldVd.getOdabraniKljucevi().size());
                }else
                 jLabelVremeKonta.setText("Vd:1");  
    }//GEN-LAST:event_jButton24ActionPerformed

    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton15ActionPerformed

        // Runs the excise report on a new thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja grupe artikala, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
                napuniTabeluAkciza();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton15ActionPerformed

    /**
     * Loads the current movement into tab 0. It shows a timer message, copies the filter ids and
     * dates into fields, picks a query with or without the card column, sets up totals and
     * differences, and swaps in the IzvestajiTabela it creates.
     */
    public void napuniTabelu() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        // The timer's message component stands in the tab while the query runs, and the timer is
        // stopped once the table is in place.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The title carries the selected article's text, for example "1.Tekući [Svi Artikli]" when
        // index 0 is selected.
        jTabbedPane1.setTitleAt(0, "1.Tekući [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // Each id comes from the list position equal to its combo index. An empty combo gives
        // index -1, and get then throws.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//id objekta
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        // The text is taken as typed, with the mask's dots, and sent as a quoted literal.
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnji datum

        String query;
        // The K column exists only for a concrete object, because the card query built in
        // getUpitKartica takes a single objektId.
        if (objektId != 0) {//kada je objekt 0 treba rbrat nazive, ako je objektId 0 to stoji ispred svih objekata za odabrani subjekat
            // Select positions: 0 Id, 1 Sifra, 2 Naziv, 3 Jm, 4 ULKol, 5 ULVred, 6 ULCen, 7 IZKol,
            // 8 IZVred, 9 IZCena, 10 SalKol, 11 SalVred, 12 SalCen, 13 K. The zbir and razlika
            // indexes below refer to these positions.
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\", "
                    + "o_kartica          as \"K\" "
                    + "FROM promet_artikli_java(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        } else {
            // Same columns without K, so there are 13 columns for all objects. The arrays below
            // stay sized 14.
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\" "
                    + "FROM promet_artikli_java(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        // One flag per column position; positions left false are not totalled.
        Boolean[] zbir = new Boolean[14];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        // Positions 2, 4, 5, 7, 8, 10 and 11 are flagged. By the position list above, 4 to 11 are
        // the in, out and balance quantity and value columns.
        zbir[2] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;

        String[] razlika = new String[14];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }
        // ULKol 10 and IZKol 3 give SalKol 7, following the column pair "4,7".
        razlika[10] = "4,7";//kolone razdvojene zarezom koje se oduzimaju, ulaz-izlaz za kolicine
        // ULVred 500 and IZVred 200 give SalVred 300, following the pair "5,8".
        razlika[11] = "5,8";//ulaz-izlaz za vrednosti
        // The header carries object, article and period. It also becomes the header of later card
        // and detail tabs.
        zaglavlje = "Promet Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Position 0 is the Id column, which holds the article id.
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj
        // The template and spreadsheet paths go to IzvestajiTabela together with the query.
        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        // Receives this panel as one of its arguments, next to the query, the column setup and the
        // file paths.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // The timer stops only after the table is in the tab.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow as napuniTabelu, but for booked movement through promet_artikli_knjizeno_java,
     * shown in tab 1.
     */
    public void napuniTabeluKnjizeno() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        // Switches to tab 1 so that the timer message is visible while loading.
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//id objekta
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum
        String query;
        // As in tab 0, the K column is added only for a concrete object.
        if (objektId != 0) {//kada je objekt 0 treba rbrat nazive, ako je objektId 0 to stoji ispred svih objekata za odabrani subjekat
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\", "
                    + "o_kartica          as \"K\" "
                    + "FROM promet_artikli_knjizeno_java(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\" "
                    + "FROM promet_artikli_knjizeno_java(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        Boolean[] zbir = new Boolean[14];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        zbir[2] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;

        String[] razlika = new String[14];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }
        razlika[10] = "4,7";//kolone razdvojene zarezom koje se oduzimaju, ulaz-izlaz za kolicine
        // ULVred 500 and IZVred 200 give SalVred 300 through the pair "5,8".
        razlika[11] = "5,8";//ulaz-izlaz za vrednosti
        // The header says Knjizeno, so printed and exported tables can be told apart from those of
        // tab 0.
        zaglavlje = "Promet Artikala Knjizeno Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Reserved movement through promet_artikli_neknjizeno_java into tab 2, with the same columns,
     * totals and differences as tab 0.
     */
    public void napuniTabeluNeKnjizeno() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Rezervisan [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//id objekta
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum
        String query;
        // The K column again depends on a concrete object, so that the card can be opened for one
        // object.
        if (objektId != 0) {//kada je objekt 0 treba rbrat nazive, ako je objektId 0 to stoji ispred svih objekata za odabrani subjekat
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\", "
                    + "o_kartica          as \"K\" "
                    + "FROM promet_artikli_neknjizeno_java(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\" "
                    + "FROM promet_artikli_neknjizeno_java(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        Boolean[] zbir = new Boolean[14];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        zbir[2] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;

        String[] razlika = new String[14];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }
        razlika[10] = "4,7";//kolone razdvojene zarezom koje se oduzimaju, ulaz-izlaz za kolicine
        razlika[11] = "5,8";//ulaz-izlaz za vrednosti
        zaglavlje = "Promet Artikala Neknjzeno Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Per-object movement for the whole subject, shown in tab 5. Only subjektId and the dates go
     * into the function; the object, document type and article are still read into the shared
     * fields.
     */
    public void napuniTabeluObjekti() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The title carries no article, matching a query that has no article filter.
        jTabbedPane1.setTitleAt(5, "4.Promet objekti");
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(5);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//id objekta
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum

        String query;
        // Positions: 0 Id, 1 Sifra, 2 Naziv, 3 Jm, 4 SifOb, 5 NazivOb, 6 ULKol, 7 IZKol, 8 SalKol.
        // That makes nine columns, matching the array sizes.
        query = "SELECT o_artikli_id    as \"Id\", "
                + "o_sifra_artikla    as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jed_mere         as \"Jm\", "
                + "o_sifra_objekta    as \"SifOb\", "
                + "o_naziv_objekta    as \"NazivOb\", "
                + "o_duguje_kol       as \"ULKol\", "
                + "o_potrazuje_kol    as \"IZKol\", "
                + "o_saldo_kol        as \"SalKol\" "
                + "FROM promet_artikli_objekti_java(" + subjektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";

        Boolean[] zbir = new Boolean[9];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        // Positions 5 to 8 are flagged for totals.
        zbir[5] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;

        String[] razlika = new String[9];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }
        // ULKol 12 and IZKol 5 give SalKol 7.
        razlika[8] = "6,7";//kolone razdvojene zarezom koje se oduzimaju, ulaz-izlaz za kolicine

        // The header names the subject from jComboBox1, not an object.
        zaglavlje = "Promet Artikala Objekti:" + jComboBox1.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj
        // Uses its own per-object template.
        String jasperFile = "report/templates/roba/PrometArtikalaObjektiJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this,
                zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(5, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Weight-based report with opening balance, shown in tab 1, through promet_artikli_tezina. Its
     * argument list adds vrstaArtikla after artikalId, so the article kind combo filters it.
     */
    public void napuniTabeluGotoviProizvodi() {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        // Reuses tab 1 and its title, replacing whatever report was there.
        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//id objekta
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        // This is -1 when all kinds are selected.
        vrstaArtikla = idVrstaArtikala.get(jComboBox8.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum
        String query;
        if (objektId != 0) {//kada je objekt 0 treba rbrat nazive, ako je objektId 0 to stoji ispred svih objekata za odabrani subjekat
            // Positions: 0 Id, 1 Sifra, 2 Naziv, 3 Jm, 4 PocKol, 5 PocVred, 6 PocCen, 7 ULKol, 8
            // ULVred, 9 ULCen, 10 IZKol, 11 IZVred, 12 IZCena, 13 SalKol, 14 SalVred, 15 SalCen,
            // 16 K. The quantity columns are read from the weight fields.
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_pocst_tez        as \"PocKol\", "
                    + "o_pocst_vred       as \"PocVred\", "
                    + "o_cena_pocst_tez   as \"PocCen\", "
                    + "o_duguje_tez       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz_tez    as \"ULCen\", "
                    + "o_potrazuje_tez    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz_tez   as \"IZCena\", "
                    + "o_saldo_tez        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo_tez   as \"SalCen\", "
                    + "o_kartica          as \"K\" "
                    + "FROM promet_artikli_tezina(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + "," + vrstaArtikla + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla     as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_pocst_tez        as \"PocKol\", "
                    + "o_pocst_vred       as \"PocVred\", "
                    + "o_cena_pocst_tez   as \"PocCen\", "
                    + "o_duguje_tez       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz_tez    as \"ULCen\", "
                    + "o_potrazuje_tez    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz_tez   as \"IZCena\", "
                    + "o_saldo_tez        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo_tez   as \"SalCen\" "
                    + "FROM promet_artikli_tezina(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + "," + vrstaArtikla + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        // Size 17 covers the K column. The flags mark the opening, in, out and balance quantity
        // and value positions, plus position 2.
        Boolean[] zbir = new Boolean[17];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        zbir[2] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[13] = true;
        zbir[14] = true;

        // No difference pairs are set: every cell stays empty, so balances are shown as the
        // database function returns them.
        String[] razlika = new String[17];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        zaglavlje = "Promet Artikala Knjizeno Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Quantity report with opening balance, shown in tab 1, through promet_artikli_kolicina with
     * the article kind.
     */
    public void napuniTabeluKolicinaPocStanje() {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//id objekta
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        vrstaArtikla = idVrstaArtikala.get(jComboBox8.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum
        String query;
        if (objektId != 0) {//kada je objekt 0 treba rbrat nazive, ako je objektId 0 to stoji ispred svih objekata za odabrani subjekat
            // With an object selected, the query adds stock columns 16 ZalKol, 17 CenZal and 18
            // VreZal, then 19 K. Positions 0 to 15 follow the weight report's order, but with
            // quantity fields.
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_pocst_kol        as \"PocKol\", "
                    + "o_pocst_vred       as \"PocVred\", "
                    + "o_cena_pocst       as \"PocCen\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\", "
                    + "o_lager_zaliha     as \"ZalKol\", "
                    + "o_cena_zaliha      as \"CenZal\", "
                    + "o_vrednost_zaliha  as \"VreZal\", "
                    + "o_kartica          as \"K\" "
                    + "FROM promet_artikli_kolicina(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + "," + vrstaArtikla + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            // Without an object the select ends at 15 SalCen, so there are 16 columns.
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla     as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_pocst_kol        as \"PocKol\", "
                    + "o_pocst_vred       as \"PocVred\", "
                    + "o_cena_pocst       as \"PocCen\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\" "
                    + "FROM promet_artikli_kolicina(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + "," + vrstaArtikla + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        // The flags include 18, the stock value column of the object branch.
        Boolean[] zbir = new Boolean[21];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        zbir[2] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[18] = true;

        String[] razlika = new String[21];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        zaglavlje = "Promet Artikala Knjizeno Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Quantity report with financial difference, shown in tab 1, through
     * promet_artikli_kolicina_fr.
     */
    public void napuniTabeluKolicinaPocStanjeFinRaz() {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//id objekta
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        vrstaArtikla = idVrstaArtikala.get(jComboBox8.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum
        String query;
        if (objektId != 0) {//kada je objekt 0 treba rbrat nazive, ako je objektId 0 to stoji ispred svih objekata za odabrani subjekat
            // With an object, the columns after 15 SalCen are 16 LagVred, 17 RazlVred and 18 K.
            // That makes 19 in all, matching the array size.
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_pocst_kol        as \"PocKol\", "
                    + "o_pocst_vred       as \"PocVred\", "
                    + "o_cena_pocst       as \"PocCen\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\", "
                    + "o_saldo_lager      as \"LagVred\", "
                    + "o_fin_razlika      as \"RazlVred\", "
                    + "o_kartica          as \"K\" "
                    + "FROM promet_artikli_kolicina_fr(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + "," + vrstaArtikla + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        } else {
            // Without an object the K column is dropped, leaving 18 columns.
            query = "SELECT o_artikli_id as \"Id\", "
                    + "o_sifra_artikla     as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jm\", "
                    + "o_pocst_kol        as \"PocKol\", "
                    + "o_pocst_vred       as \"PocVred\", "
                    + "o_cena_pocst       as \"PocCen\", "
                    + "o_duguje_kol       as \"ULKol\", "
                    + "o_duguje_vred      as \"ULVred\", "
                    + "o_cena_ulaz        as \"ULCen\", "
                    + "o_potrazuje_kol    as \"IZKol\", "
                    + "o_potrazuje_vred   as \"IZVred\", "
                    + "o_cena_izlaz       as \"IZCena\", "
                    + "o_saldo_kol        as \"SalKol\", "
                    + "o_saldo_vred       as \"SalVred\", "
                    + "o_cena_saldo       as \"SalCen\", "
                    + "o_saldo_lager      as \"LagVred\", "
                    + "o_fin_razlika      as \"RazlVred\" "
                    + "FROM promet_artikli_kolicina_fr(" + subjektId + "," + objektId + "," + vrstaDokumentaId + "," + artikalId + "," + vrstaArtikla + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        Boolean[] zbir = new Boolean[19];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        zbir[2] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[13] = true;
        zbir[14] = true;
        // Positions 16 and 17, stock value and financial difference, are totalled too.
        zbir[16] = true;
        zbir[17] = true;

        String[] razlika = new String[19];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        zaglavlje = "Promet Artikala Knjizeno Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Transfers between objects, shown in tab 1, through promet_artikli_prenos. Only subjektId and
     * the dates are passed, so the object, document type, article and kind filters do not apply.
     */
    public void napuniTabeluPrenos() {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        // Only these three snapshots are refreshed; objektId and the other fields keep the values
        // from earlier tables.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum
        String query;

        // Positions: 0 SifObjUl, 1 NazObjUl, 2 SifObjIzl, 3 NazObjIzl, 4 SifArt, 5 NazArt, 6 Jmer,
        // 7 Kolicina, 8 Tezina, 9 Zapremina, 10 Cena, 11 Vrednsot. That makes twelve columns.
        query = "SELECT o_objekti_ulaz_sifra  as \"SifObjUl\", "
                + "o_objekti_ulaz_naziv        as \"NazObjUl\", "
                + "o_objekti_izlaz_sifra       as \"SifObjIzl\", "
                + "o_objekti_izlaz_naziv       as \"NazObjIzl\", "
                + "o_sifra_artikla             as \"SifArt\", "
                + "o_naziv_artikla             as \"NazArt\", "
                + "o_jed_mere                  as \"Jmer\", "
                + "o_kolicina                  as \"Kolicina\", "
                + "o_tezina                    as \"Tezina\", "
                + "o_zapremina                 as \"Zapremina\", "
                + "o_cena                      as \"Cena\", "
                + "o_vrednost                  as \"Vrednsot\" "
                + "FROM promet_artikli_prenos(" + subjektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";

        Boolean[] zbir = new Boolean[12];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        // Quantity, weight, volume and value at positions 7, 8, 9 and 11 are totalled, plus
        // position 5.
        zbir[5] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;

        String[] razlika = new String[12];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        zaglavlje = "Promet Artikala Objekt:" + jComboBox1.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Position 0 here is the incoming object code, not an article id.
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Monthly transfers, shown in tab 1, through promet_artikli_prenos_meseci, filtered by
     * subject, object and dates.
     */
    public void napuniTabeluPrenosMeseci() {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum

        String query;

        // Positions 0 to 6 identify the outgoing object, the incoming object and the article.
        // Positions 7 to 18 are January to December, and 19 is the total, for 20 columns.
        query = "SELECT o_objekti_izlaz_sifra  as \"SifObjIz\", "
                + "o_objekti_izlaz_naziv        as \"NazObjIz\", "
                + "o_objekti_ulaz_sifra        as \"SifObjUl\", "
                + "o_objekti_ulaz_naziv        as \"NazObjUl\", "
                + "o_sifra_artikla             as \"SifArt\", "
                + "o_naziv_artikla             as \"NazArt\", "
                + "o_jed_mere                  as \"Jmer\", "
                + "o_januar                    as \"Jan\", "
                + "o_februar                   as \"Feb\", "
                + "o_mart                      as \"Mart\", "
                + "o_april                     as \"Apr\", "
                + "o_maj                       as \"Maj\", "
                + "o_jun                       as \"Jun\", "
                + "o_jul                       as \"Jul\", "
                + "o_avgust                    as \"Avg\", "
                + "o_septembar                 as \"Sep\", "
                + "o_oktobar                   as \"Okt\", "
                + "o_novembar                  as \"Nov\", "
                + "o_decembar                  as \"Dec\", "
                + "o_ukupno                    as \"Ukup\" "
                + "FROM promet_artikli_prenos_meseci(" + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";

        Boolean[] zbir = new Boolean[20];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        // Every month column and the total are flagged, so each month gets a column sum.
        zbir[5] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        zbir[16] = true;
        zbir[17] = true;
        zbir[18] = true;
        zbir[19] = true;

        String[] razlika = new String[20];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        zaglavlje = "Promet Artikala meseci:" + jComboBox1.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Monthly outgoing transfers per object, shown in tab 1, through prenos_objekt_artikli_meseci
     * with subject, object and dates.
     */
    public void napuniTabeluPrenosIzlazMeseci() {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum

        String query;

        // Without the incoming object columns the months move to positions 5 to 16 and the total
        // to 17, for 18 columns in all.
        query = "SELECT o_objekti_izlaz_sifra as \"SifObjIz\", "
                + "o_objekti_izlaz_naziv       as \"NazObjIz\", "
                + "o_sifra_artikla             as \"SifArt\", "
                + "o_naziv_artikla             as \"NazArt\", "
                + "o_jed_mere                  as \"Jmer\", "
                + "o_januar                    as \"Jan\", "
                + "o_februar                   as \"Feb\", "
                + "o_mart                      as \"Mart\", "
                + "o_april                     as \"Apr\", "
                + "o_maj                       as \"Maj\", "
                + "o_jun                       as \"Jun\", "
                + "o_jul                       as \"Jul\", "
                + "o_avgust                    as \"Avg\", "
                + "o_septembar                 as \"Sep\", "
                + "o_oktobar                   as \"Okt\", "
                + "o_novembar                  as \"Nov\", "
                + "o_decembar                  as \"Dec\", "
                + "o_ukupno                    as \"Ukup\" "
                + "FROM prenos_objekt_artikli_meseci(" + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";

        Boolean[] zbir = new Boolean[18];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        // Position 3 and positions 5 to 17, the months and the total, are flagged.
        zbir[3] = true;
        zbir[5] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        zbir[16] = true;
        zbir[17] = true;

        String[] razlika = new String[18];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        zaglavlje = "Promet Artikala meseci:" + jComboBox1.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/PrometArtikalaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Pallet movement, shown in tab 1, through promet_artikli_palete, filtered by subject, object,
     * document type, article and dates.
     */
    public void napuniTabeluArtikliPalete() {
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
            vrstaArtikla = idVrstaArtikala.get(jComboBox8.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum

        String query;

        // Each row pairs an inbound side at positions 3 to 9 with an outbound side at positions 10
        // to 16, and ends with the day count at 17.
        query = "SELECT o_sifra_artikla   as \"Sifra\", "
                + "o_naziv_artikla         as \"Naziv\", "
                + "o_jed_mere              as \"Jmer\", "
                + "o_datum_ulaz            as \"DatUl\", "
                + "o_kolicina_ulaz         as \"PalUl\", "
                + "o_broj_lota_ulaz        as \"SerUlaz\", "
                + "o_paleta_ulaz           as \"SSCPalUl\", "
                + "o_komada_ulaz           as \"KolUl\", "
                + "o_komada_kolicina_ulaz  as \"KomKolUl\", "
                + "o_pakovanje_ulaz        as \"TPUl\", "
                + "o_datum_izlaz           as \"DatIzl\", "
                + "o_kolicina_izlaz        as \"PalIzl\", "
                + "o_broj_lota_izlaz       as \"SerIzl\", "
                + "o_paleta_izlaz          as \"SSCPalIzl\", "
                + "o_komada_izlaz          as \"KolIzl\", "
                + "o_komada_kolicina_izlaz as \"KomKolIzl\", "
                + "o_pakovanje_izlaz      as \"TPIzl\", "
                + "o_broj_dana             as \"Dana\" "
                + "FROM promet_artikli_palete(" + subjektId + "," + objektId + "," + vrstaDokumentaId + ","+artikalId+",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        Boolean[] zbir = new Boolean[18];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        // Flags are set at positions 1, 4, 8, 10, 15 and 17.
        zbir[1] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[15] = true;
        zbir[17] = true;
        
        String[] razlika = new String[18];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        zaglavlje = "Promet Artikala Palete Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        // Uses the pallet template.
        String jasperFile = "report/templates/roba/PrometArtikalaPaleteJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
       /**
        * Pallet stock, shown in tab 1, through lager_artikli_palete, as of the end date only.
        */
       public void napuniTabeluArtikliPaleteLager() {
        StatusDisplayer.getDefault().setStatusText("Lager - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // A concrete object is required. With 0 selected the user is told and the method returns
        // before any query runs.
        if (objektId == 0) {JOptionPane.showMessageDialog(this, 
                "Morate uneti objekat");
            return;
        }
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());//id vrsta dokumenta
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
            vrstaArtikla = idVrstaArtikala.get(jComboBox8.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum

        String query;

        // Positions 0 to 10: code, name, unit, date, pallet, lot, pallet code, quantity, piece
        // count, package and days, for eleven columns.
        query = "SELECT o_sifra_artikla   as \"Sifra\", "
                + "o_naziv_artikla         as \"Naziv\", "
                + "o_jed_mere              as \"Jmer\", "
                + "o_datum_ulaz            as \"Datum\", "
                + "o_kolicina_ulaz         as \"Paleta\", "
                + "o_broj_lota_ulaz        as \"Serija\", "
                + "o_paleta_ulaz           as \"SSCKodPalete\", "
                + "o_komada_ulaz           as \"Kolicina\", "
                + "o_komada_kolicina_ulaz  as \"KolKomada\", "
                + "o_pakovanje_ulaz        as \"TP\", "
                + "o_broj_dana             as \"Dana\" "
                + "FROM lager_artikli_palete(" + subjektId + "," + objektId + ",'" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        Boolean[] zbir = new Boolean[11];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        zbir[1] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[4] = true;
        zbir[8] = true;
        zbir[10] = true;
        
        
        String[] razlika = new String[11];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        // The header shows only the end date, because the start date is not sent.
        zaglavlje = "Lager Artikala Palete Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nDo datuma: " + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        // Uses its own stock template and spreadsheet.
        String jasperFile = "report/templates/roba/LagerArtikalPaletaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/LagerArtikalPaletaJTable.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
        /**
         * Excise report, shown in tab 1, through promet_artikala_akciza. It is filtered by
         * subject, object, the document types picked in the dialog, article and dates, and is
         * ordered by excise id, then article name.
         */
        public void napuniTabeluAkciza() {
        StatusDisplayer.getDefault().setStatusText("Lager - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Knjižen [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());//id subjekat
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // The dialog's key list is read into a local list, so idVrstaDokumenta keeps lining up
        // with jComboBox2 indexes. The other tables read that list by combo index and depend on
        // that alignment.
        ArrayList<Integer> odabraneVd = seldVd.getOdabraniKljucevi();
            // Picks 3 and 7 give "[3, 7]" from toString and "(3, 7)" after the replacements; the
            // text is sent quoted as one argument. With no picks the user is told and the method
            // returns.
            if(odabraneVd.size() > 0) vrstaDokumentas = odabraneVd.toString().replace("[","(").replace("]", ")");
        else{JOptionPane.showMessageDialog(this, 
                "Morate odabrati bar jednu vrstu dokumenta");
            return;
        }
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());//id artikal
        pocetniDatum = jFormattedTextField1.getText();//početni datum
        krajnjiDatum = jFormattedTextField2.getText();//krajnjji datum

        String query;

        // Positions: 0 Id, 1 Sifra, 2 Naziv, 3 Jmer, 4 idAkciza, 5 NazAkciza, 6 Kolicina, 7
        // Akciza, 8 Vrednost.
        query = "SELECT o_artikli_id      as \"Id\", "
                + "o_sifra_artikla         as \"Sifra\", "
                + "o_naziv_artikla         as \"Naziv\", "
                + "o_jed_mere              as \"Jmer\", "
                + "o_akciza_id             as \"idAkciza\", "
                + "o_akciza_opis           as \"NazAkciza\", "
                + "o_kolicina              as \"Kolicina\", "
                + "o_iznos_akcize          as \"Akciza\", "
                + "o_vrednost_akcize       as \"Vrednost\" "
                + "FROM promet_artikala_akciza(" + subjektId + "," + objektId + ",'" + vrstaDokumentas + "',"+ artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_akciza_id, o_naziv_artikla";

        Boolean[] zbir = new Boolean[9];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        // Totals at positions 1, 6 for quantity, and 8 for value.
        zbir[1] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[6] = true;
        zbir[8] = true;
        
        
        String[] razlika = new String[9];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }

        // The header names the excise report with the object text and shows only the end date.
        zaglavlje = "Promet artikala Akciza:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nDo datuma: " + krajnjiDatum;
        int[] pozicijaPkey = {0};//id je u prvoj koloni i prosledjuje se nizom
        String[] klasaDetalj = {"api.ArtikalDetalj"};//klasa za detalj

        String jasperFile = "report/templates/roba/LagerArtikalPaletaJTable.jrxml";//templejt da bi se odštampala tabela
        String xslFile = "xsl/LagerArtikalPaletaJTable.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrometArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Rebuilds the subject list and then every dependent combo in cascade order, showing a timer
     * message in tab 0 meanwhile. Subjects are those with at least one document transaction; users
     * with referent-object rows see only the subjects tied to their referent name.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Mutes the subject listener, since removing and adding items fires selection events.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        // Cleared together with the combo, so index alignment restarts from zero.
        idSubjekt.clear();
        String upit;
        boolean poKorisniku = false;//upit ima parametar za naziv referenta
        // A count of 0 for the current user means no restriction, so the query needs no parameter.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(
                Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id,"
                    + " subjekti.kratak_naziv as naziv,"
                    + " subjekti.subjekti_sifra as sifra,"
                    + " subjekti.mesto "
                    + "FROM subjekti "
                    + "WHERE subjekti.subjekti_id "
                    + "IN "
                    + "(SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_transakcije "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id) "
                    + "ORDER BY naziv";
        } else {
            poKorisniku = true;
            // The restricted variant joins through referenti_subjekti and matches referenti.naziv
            // to the login name, bound as parameter 1.
            upit = "SELECT subjekti.subjekti_id,"
                    + " subjekti.kratak_naziv as naziv,"
                    + " subjekti.subjekti_sifra as sifra,"
                    + " subjekti.mesto "
                    + "FROM subjekti, referenti_subjekti, referenti "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND "
                    + "referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND "
                    + "referenti.naziv = ? "
                    + "AND "
                    + "subjekti.subjekti_id "
                    + "IN "
                    + "(SELECT  DISTINCT dokumenta.subjekti_id "
                    + "FROM dokumenta, dokumenta_transakcije "
                    + "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id) "
                    + "ORDER BY naziv";
        }

        ResultSet rest;
        try {
            // Parameter 1 exists only in the restricted query, hence the flag check before
            // binding.
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poKorisniku) {
                ps.setString(1, Konekcija.uzmiKorisnika());
            }
            rest = ps.executeQuery();
            while (rest.next()) {
                // Id and name are added in one pass, so the list and the combo stay aligned.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }

            // If no subject is returned, index 0 does not exist and this throws. The catch below
            // takes it, so the dependent combos are then left unfilled.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The subject listener turns on now, while the object and document type listeners stay
            // muted until the cascade ends.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            selectujVrstuDokumenta = 0;
            // Article kinds do not depend on the subject and are loaded only here, not on subject
            // changes.
            napuniVrstuArtikala();
            napuniVrstuDokumenta(izabranSubjekt);
            // With the listener muted, selecting index 0 starts no refill.
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());

            napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranObjekt);
            selectujObjekt = 1;
            selectujVrstuDokumenta = 1;

        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // Puts the placeholder text back into tab 0 after the loading message.
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Synchronized with napuniObjekte and napuniArtikle on this panel, so fills started by
     * overlapping listener threads run one at a time. Rebuilds the document type combo, its filter
     * lists and a new picker dialog for the given subject.
     */
    public synchronized void napuniVrstuDokumenta(int subjektId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumentaFilter.clear();
        nazivVrsteDokumentaFilter.clear();
        // Index 0 is id 0, which the table functions receive as all documents.
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        // Only types found in this subject's transactions and flagged vodi_se_lager above zero are
        // listed, in id order.
        String upit = "SELECT  vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id "
                + "IN "
                + " (SELECT DISTINCT dokumenta.vrstadokumenta_id "
                + "FROM dokumenta, dokumenta_transakcije "
                + "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "
                + "AND dokumenta.subjekti_id = " + subjektId + ") "
                + "AND "
                + "vrstadokumenta.vodi_se_lager > 0 "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // The label takes the form "id [naziv]"; the dialog's list is built the same way.
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
                // The filter lists get the same rows, but no all-documents entry.
                idVrstaDokumentaFilter.add(rest.getInt("vrstadokumenta_id"));
                nazivVrsteDokumentaFilter.add(rest.getInt("vrstadokumenta_id")+ " [".concat(rest.getString("naziv").concat("]")));
            }
                String vdNaziv[] = new String[nazivVrsteDokumentaFilter.size()];
                nazivVrsteDokumentaFilter.toArray(vdNaziv);
                Integer[] vrstDokPkey = new Integer[idVrstaDokumentaFilter.size()];
                idVrstaDokumentaFilter.toArray(vrstDokPkey);               
                // A fresh dialog for each fill, so it shows only this subject's types with nothing
                // picked.
                seldVd = new SelectujDialog(null, true);
                seldVd.setNiz(vdNaziv);
                seldVd.setNizKljuceva(vrstDokPkey);
                seldVd.setTitle("Vrsta Dokumenata");
                int sirina = seldVd.getPreferredSize().width;
                int visina = seldVd.getPreferredSize().height;
                // Sized to its preferred size before it is centred.
                seldVd.setSize(new Dimension(sirina, visina));
                bounds = seldVd.getGraphicsConfiguration().getBounds();
                // A 1920 by 1080 screen and a 400 by 300 dialog put its corner at 760, 390.
                seldVd.setLocation((int) bounds.getWidth() / 2 - sirina / 2,
                        (int) bounds.getHeight() / 2 - visina / 2);
        } catch (SQLException ex) {
            Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //metod za napunjavanje jComboBox6 sa objektima za subjekat i vrstu dokumenta
    public synchronized void napuniObjekte(int subjektId, int vrstadokumentaId) {
        // Fills jComboBox6 for a subject and document type, and always leaves at least one entry
        // when the query succeeds.
        idObjekt.clear();
        jComboBox6.removeAllItems();
        String upit;
        boolean poKorisniku = false;//upit ima parametar za naziv referenta
        // Unrestricted users get "0-Svi Objekti" with id 0 first. Restricted users get no such
        // entry, so their index 0 is the first permitted object.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(
                Konekcija.uzmiKorisnika()) == 0) {
            idObjekt.add(0);
            jComboBox6.addItem("0-Svi Objekti");
            // Document type 0 takes object ids from get_uniq_objekt_dokumenta_transakcije, while a
            // concrete type takes objects with transactions of that type. Both keep only objects
            // whose profit centre belongs to the subject.
            if (vrstadokumentaId == 0) {
                upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                        + "FROM objekti, profitni_centri "
                        + "WHERE objekti.objekti_id "
                        + "IN "
                        + " (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "
                        + "AND "
                        + "objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                        + "AND profitni_centri.subjekti_id = " + subjektId + " "
                        + "ORDER BY objekti.objekti_sifra";
            } else {
                upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                        + "FROM objekti, profitni_centri "
                        + "WHERE objekti.objekti_id "
                        + "IN "
                        + " (SELECT DISTINCT dokumenta_transakcije.objekti_id "
                        + "FROM dokumenta_transakcije, dokumenta "
                        + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                        + "AND dokumenta.vrstadokumenta_id = " + vrstadokumentaId + ") "
                        + "AND "
                        + "objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                        + "AND profitni_centri.subjekti_id = " + subjektId + " "
                        + "ORDER BY objekti.objekti_sifra";
            }
        } else {
            poKorisniku = true;
            if (vrstadokumentaId == 0) {
                // The restricted variants add the referent join, with the login name as the only
                // parameter.
                upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                        + "FROM objekti, referenti_objekti, referenti, profitni_centri "
                        + "WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                        + "AND "
                        + "referenti.referenti_id = referenti_objekti.referenti_id "
                        + "AND "
                        + "referenti.naziv = ? "
                        + "AND "
                        + "objekti.objekti_id "
                        + "IN "
                        + " (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "
                        + "AND "
                        + "objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                        + "AND profitni_centri.subjekti_id = " + subjektId + " "
                        + "ORDER BY objekti.objekti_sifra";
            } else {
                upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                        + "FROM objekti, referenti_objekti, referenti, profitni_centri "
                        + "WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                        + "AND "
                        + "referenti.referenti_id = referenti_objekti.referenti_id "
                        + "AND "
                        + "referenti.naziv = ? "
                        + "AND "
                        + "objekti.objekti_id "
                        + "IN "
                        + " (SELECT DISTINCT dokumenta_transakcije.objekti_id "
                        + "FROM dokumenta_transakcije, dokumenta "
                        + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                        + "AND dokumenta.vrstadokumenta_id = " + vrstadokumentaId + ") "
                        + "AND "
                        + "objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                        + "AND profitni_centri.subjekti_id = " + subjektId + " "
                        + "ORDER BY objekti.objekti_sifra";
            }

        }

        ResultSet rest;
        try {
            // One prepared statement covers all four queries; only the restricted ones bind
            // parameter 1.
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poKorisniku) {
                ps.setString(1, Konekcija.uzmiKorisnika());
            }
            rest = ps.executeQuery();
            // Set to 1 once any object row is read.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The label takes the form "sifra [naziv]".
                jComboBox6.addItem(rest.getInt("objekti_sifra") + " [".concat(rest.getString("naziv").concat("]")));
                imaslog = 1;
            }
            // When nothing matches, the placeholder keeps index 0 valid for the callers. Its id -1
            // matches no object, so the table queries return no rows.
            if (imaslog == 0) {
                idObjekt.add(-1);
                jComboBox6.addItem("Nema Objekata");
            }

        } catch (SQLException ex) {
            Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    //metod za napunjavanje jComboBox7 sa artiklima za vrstu dokumenta subjekat objekat
    public synchronized void napuniArtikle(int subjektId, int vrstadokumentaId, int objektId) {
        // Fills jComboBox7 with articles that appear in the subject's transactions, narrowed
        // further by object and document type when those ids are nonzero. Index 0 is always the
        // all-articles entry with id 0.
        idArtikal.clear();
        jComboBox7.removeAllItems();
        idArtikal.add(0);
        jComboBox7.addItem("Svi Artikli");
        nazivArtikal.clear();
        String upit = null;
        // The four conditions cover every combination of zero and nonzero ids, so exactly one
        // query is chosen. A placeholder object id of -1 counts as nonzero and matches no
        // transactions, which leaves only the all-articles entry.
        if (vrstadokumentaId == 0 && objektId == 0) {
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "
                    + "FROM artikli "
                    + "WHERE artikli.artikli_id "
                    + "IN "
                    + " (SELECT DISTINCT dokumenta_transakcije.artikli_id "
                    + "FROM dokumenta_transakcije, dokumenta "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta.subjekti_id = " + subjektId + ") "
                    + "ORDER BY artikli.naziv";
        }

        // Object set, all document types.
        if (vrstadokumentaId == 0 && objektId != 0) {
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "
                    + "FROM artikli "
                    + "WHERE artikli.artikli_id "
                    + "IN "
                    + " (SELECT DISTINCT dokumenta_transakcije.artikli_id "
                    + "FROM dokumenta_transakcije, dokumenta "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta_transakcije.objekti_id = " + objektId + " "
                    + "AND dokumenta.subjekti_id = " + subjektId + ") "
                    + "ORDER BY artikli.naziv";
        }

        // Document type set, all objects.
        if (vrstadokumentaId != 0 && objektId == 0) {
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "
                    + "FROM artikli "
                    + "WHERE artikli.artikli_id "
                    + "IN "
                    + " (SELECT DISTINCT dokumenta_transakcije.artikli_id "
                    + "FROM dokumenta_transakcije, dokumenta "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta.subjekti_id = " + subjektId + " "
                    + "AND dokumenta.vrstadokumenta_id = " + vrstadokumentaId + ") "
                    + "ORDER BY artikli.naziv";
        }

        // Both object and document type set.
        if (vrstadokumentaId != 0 && objektId != 0) {
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "
                    + "FROM artikli "
                    + "WHERE artikli.artikli_id "
                    + "IN "
                    + " (SELECT DISTINCT dokumenta_transakcije.artikli_id "
                    + "FROM dokumenta_transakcije, dokumenta "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta_transakcije.objekti_id = " + objektId + " "
                    + "AND dokumenta.subjekti_id = " + subjektId + " "
                    + "AND dokumenta.vrstadokumenta_id = " + vrstadokumentaId + ") "
                    + "ORDER BY artikli.naziv";
        }

        if (upit != null) {
            ResultSet rest;
            try {
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                while (rest.next()) {
                    // The name goes into the combo and into nazivArtikal, in the same order as the
                    // id.
                    String itm = rest.getString("naziv");
                    idArtikal.add(rest.getInt("artikli_id"));
                    jComboBox7.addItem(itm);
                    nazivArtikal.add(itm);
                }

            } catch (SQLException ex) {
                Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
        }   
    } 
    //metod za napunjavanje jComboBox8 sa vrstama artikala
    public void napuniVrstuArtikala() {
        // Fills jComboBox8. Index 0 is id -1, meaning all kinds, which is the value the weight and
        // quantity functions receive when no kind is chosen.
        idVrstaArtikala.clear();
        jComboBox8.removeAllItems();
        idVrstaArtikala.add(-1);
        jComboBox8.addItem("-1,Sve vrste");
        
        // All kinds from vrsta_robe in code order, not limited by subject.
        String upit = "SELECT  vrsta_robe.vrsta, vrsta_robe.opis "
                + "FROM vrsta_robe "
                + "ORDER BY vrsta_robe.vrsta";

        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaArtikala.add(rest.getInt("vrsta"));
                
                // The label takes the form "vrsta [opis]".
                jComboBox8.addItem(rest.getInt("vrsta") + " [".concat(rest.getString("opis").concat("]")));
            
            }

        } catch (SQLException ex) {
            Logger.getLogger(PrometArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds the card query from primKeyDetalj and from the objektId and date texts stored by the
     * last main table.
     */
    public String getUpitKartica() {
        // Key 42 becomes "(42)", which is passed quoted as the article group argument.
        String grupaArtikals = "(" + primKeyDetalj + ")";
        upitKartica
                = "SELECT o_transakcije_id as \"Id\","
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
                + objektId + ",'" + grupaArtikals + "','"
                + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_datum";
        return upitKartica;
    }

    //pravi tabelu kartice
    public void prikaziKartica() {
        // Builds the card table into tab 3, using the header of the last main table.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);

        // Positions: 0 Id, 1 Datum, 2 Opis, 3 Duguje, 4 Potrazuje, 5 Cena, 6 Vrednost, 7 Stanje, 8
        // StanjeVred, 9 SaldoKartica, 10 FinRaz, 11 D.
        Boolean[] zbir = new Boolean[12];//kreira niz za zbirove boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {//prolazi kroz niz zbirova
            zbir[i] = false;//setuje na false
        }
        zbir[2] = true;//u nizu zbira je true za kolicine i vrednosti
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;

        String razlika[] = new String[12];//String sa nizom za oduzimanje
        for (int i = 0; i < razlika.length; i++) {//prolazi kroz razlika[] i podesava prazne
            razlika[i] = "";
        }
        // Duguje 5 and Potrazuje 2 give Stanje 3.
        razlika[7] = "3,4";//kolone razdvojene zarezom koje se oduzimaju, duguje-potrazuje

        int[] pozicijaPkey = {99};
        // An empty class name means no detail table, as the comment below describes.
        String[] klasaDetalj = {""};//klasa za detalj

        //prosledjuje upit, zaglavlje tabele, klasa za kreiranje detalj tabele(ako ne želim detalj prosleđujem "")
        //zbirovi kao boolean true false(true za kolone koje želim zbir), i red za oduzimanje u stringu naznačenim kao oduzmi(kolona1,kolona2)
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, PrometArtikla.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj);
                

        jTabbedPane1.setComponentAt(3, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the detail query for the transaction function from primKeyDetalj alone; no dates or
     * filters apply.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT "
                + "o_transakcije_id as \"Id Transakcije\","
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
     * Only stores the key; prikaziKartica or prikaziDetalj must run afterwards to use it.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;//prima primarni ključ za povlačenje detalja
    }

    //pravi tabelu detalja
    public void prikaziDetalj() {
        // Shows the detail table for primKeyDetalj in tab 4 and titles the tab with that key.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setTitleAt(4, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(4);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, PrometArtikla.class, this);
        jTabbedPane1.setComponentAt(4, iztDetalj);
        pst.zaustaviTimer();

    }

    /**
     * Lookup callback. If the chosen article is in idArtikal, its combo entry is selected and the
     * lookup closes. Otherwise a message appears and the lookup stays open; the message names the
     * currently selected combo entry, not the chosen article.
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        // indexOf boxes the int and compares by value, so the first matching position is the combo
        // index.
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
            psd.skloniPrikazSifarnik();
        } else {
            OptionPane.showMessageDialog(null,
                    "Artikal nema promena\n"
                    + " za odabran objekt\n\n" + jComboBox7.getSelectedItem() + "\n",
                    "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Enter-key variant of setPrimKeyArtikal, with identical behaviour.
     */
    public void odabranEnterArtikal(int primkey) {//za enterPress selection popup
        primKeyArtikal = primkey;
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
            psd.skloniPrikazSifarnik();
        } else {
            OptionPane.showMessageDialog(null,
                    "Artikal nema promena\n"
                    + " za odabran objekt\n\n" + jComboBox7.getSelectedItem() + "\n",
                    "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /*********************************************************************
     * Metoda koja pokreće štampu jasper izveštaja
     * U jasper izveštaj se prosleđuju parametri subjekta, objekta,
     * vrste dokumenta, artikla i početni i krajnji datum
     * parametri se prosleđuju u hashmapu koju prima jasper
     * izveštaj se prikazuje u pregledu za štampu
     *
     */
    public void stampa() {
        // Prints the current movement as a Jasper report: it compiles the template, fills it with
        // filter parameters over the shared connection and shows it in a preview. A Swing timer
        // shows the elapsed time in red in jLabelVremeKonta until the preview call returns.
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // 125000 ms elapsed gives minutes 2 and seconds 5, shown as "02:05".
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Fires every second; an initial delay of 0 shows "00:00" at once.
            Timer tim = new Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate
                    = RetreiveFileStream.getFileStream("report/templates/roba/PrometArtikal.jrxml");
            // Same two-digit-year pattern as the mask.
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The keys must match the parameter names declared in the template.
            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));//id vrsta dokumenta
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));//id artikal
            params.put("prvidatum", prvidatum);//početni datum
            params.put("drugidatum", drugidatum);//završni datum
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());//naziv subjekta
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());//naziv objekta
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());//naziv vrste dokumenta
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());//naziv artikla
            JasperReport jasperReport;
            // Compiled on every print, from the stream just opened.
            jasperReport = JasperCompileManager.compileReport(reportTemplate);

            JasperPrint jasperPrint;
            // Filled over the shared connection that Konekcija returns.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new net.sf.jasperreports.view.JRViewer(jasperPrint), "Štampa dokumenta...");
            // After the stop the label keeps the last elapsed time.
            tim.stop();
            
        } catch (JRException ex) {
            // Report errors are passed to the NetBeans Exceptions utility.
            Exceptions.printStackTrace(ex);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton15;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton24;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    /**
     * The combos hold display strings only; the ids live in the parallel lists.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JComboBox jComboBox8;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    /**
     * Tab positions are fixed by the order of the addTab calls in jBinit.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
