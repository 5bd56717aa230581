/*
 * Shows card reports for one article at one object over a date range, chosen through three
 * cascading combo boxes: subject, then that subject's objects, then the articles with transactions
 * at the chosen object. Construction sets up the two date fields and four tabs, then a background
 * thread runs napuniSubjekte, which cascades into napuniObjekte and napuniArtikle and keeps each
 * id list index-aligned with its combo. The card and print buttons each start a thread that runs a
 * synchronized fill method building an IzvestajiTabela in tab 0, 1 or 2, or a Jasper print of the
 * SelectujDialog selection. setPrimKey followed by prikaziDetalj fills tab 3 under the last header
 * in zaglavlje.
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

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
import org.openide.util.NbBundle;
import org.openswing.swing.client.OptionPane;

/**
 * Swing panel that owns the filter widgets, the four-tab result area and the id lists behind the
 * combos; every data load goes through its own methods below.
 */
public class KarticaArtikla extends javax.swing.JPanel {


    /**
     * Replaced by every one of the five card fill methods, so it always points at the most
     * recently built table, whichever tab that went into.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    /**
     * Built by prikaziDetalj and placed in tab 3; each call replaces the previous detail view.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text for the card tables: objekt name, article name and period on three lines. Each
     * card fill rewrites it, and prikaziDetalj reuses whatever the last fill left here.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1's listener: 0 while napuniSubjekte is refilling the subject list so the
     * items being added trigger no reload, 1 once the first subject is chosen.
     */
    private int selectujSubjekt = 0;
    /**
     * Same gate for jComboBox6: held at 0 while napuniObjekte refills the object combo, then set
     * to 1 so user picks reload the articles.
     */
    private int selectujObjekt = 0;
    /**
     * Database id of the chosen subject, read from idSubjekt at the combo's selected index and
     * passed to napuniObjekte.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    /**
     * Cached copy of the detail query; getUpitDetalj rebuilds it on every call, so reading the
     * field directly may give a stale key.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Transaction key for the detail tab; setPrimKey must store it before prikaziDetalj runs,
     * because the detail query is built from it.
     */
    private int primKeyDetalj;
    private int objektId;
    private int artikalId;
    /**
     * Screen bounds of the graphics configuration of the article selection dialog, stored by
     * napuniArtikle when it centres that dialog.
     */
    public Rectangle bounds;
    /**
     * Raw text of the two date fields as read by the last card fill; both go straight into the
     * card query and the header.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Kept so setPrimKeyArtikal and odabranEnterArtikal can close the article code list window
     * opened by jButton3.
     */
    private PrikazSifarnikaDokument psd;
    /**
     * Each KarticaArtikla panel has its own lists. Each list is kept
     * index-aligned with its combo box: idSubjekt with jComboBox1, idObjekt with jComboBox6,
     * idArtikal and nazivArtikal with jComboBox7.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<>();
    /**
     * Filled by napuniObjekte; when a subject has no objects it holds a single 0 so index 0 still
     * resolves.
     */
    private ArrayList<Integer>  idObjekt = new ArrayList<>();
    private ArrayList<Integer>  idArtikal = new ArrayList<>();
    private ArrayList<String>  nazivArtikal = new ArrayList<>();
    /**
     * Keys chosen in the print dialog; a non-empty list widens a print to all of them instead of
     * the single combo article.
     */
    private ArrayList<Integer>  grupaArtikal = new ArrayList<>();
    /**
     * Two-digit day, month and year pattern; it matches the ##.##.## mask on both date fields, so
     * text formatted here fits the mask exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    /**
     * Parsed start and end dates passed to the Jasper reports; a print whose date text fails to
     * parse sends the value left from the previous print, null the first time.
     */
    private Date prvidatum;
    private Date drugidatum;
    /**
     * Replaced with a fresh dialog by every napuniArtikle, so a print selection is lost whenever
     * the object or subject changes.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Last key handed back by the article code list, stored whether or not that article exists at
     * the current object.
     */
    private int primKeyArtikal;
    /**
     * Placeholder texts shown in the four tabs before any card or detail has been loaded into
     * them.
     */
    String praznostr1 = "Ovde će biti prikazan\n" +
            "tekuća kartica artikla\n" +
            "izborom tabele 1\n" + "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\n" +
            "Kartica za knjižena dokumenta\n" +
            "izborom tabele 2\n" + "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana\n" +
            "Kartica sa cenom koštanja\n" +
            "izborom tabele 3\n" + "- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazan\n" +
            "detalj kartice artiklsa\n" +
            "duplim klikom na D \n" + "- - - - - - - - -\n";
    /**
     * Tab components added in jBinit; napuniSubjekte puts tabela1 back into tab 0 after its
     * loading view, and the fill methods replace tabs 0 to 3 with their tables.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);

    /** Creates new form KarticaArtikla */
    public KarticaArtikla() {
        // All setup lives in jBinit; the constructor returns while subjects are still loading on a
        // background thread.
        jBinit();
    }

    private void jBinit() {

        // The returned traversal set cannot be modified, so it is copied and Enter is added to the
        // copy; Enter then moves focus to the next field like Tab.
        Set forwardKeys = getFocusTraversalKeys( 
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);
        
        
    // Must run before anything below, since the date fields, combos and tabbed pane are created
    // there.
    initComponents();
    // PODESAVA FORMATE I DATUMA
    Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
    Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
    String datePoc = SDF.format(prviDatum);
    String dateKra = SDF.format(zadnjiDatum);
    // Stay null if the mask pattern is rejected; the fields then get a formatter factory with no
    // formatter and accept free text.
    MaskFormatter mf1 = null;
    MaskFormatter mf2 = null;
    try {
    mf1 = new MaskFormatter("##.##.##");
    mf1.setPlaceholderCharacter('_');
    // The '_' placeholders mark empty positions, and overwrite mode lets typed digits replace them
    // without shifting the dots.
    mf1.setOverwriteMode(true);
    mf2 = new MaskFormatter("##.##.##");
    mf2.setPlaceholderCharacter('_');
    mf2.setOverwriteMode(true);

    } catch (java.text.ParseException ex) {
        Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
    }
    // Each field gets its own formatter instance; a MaskFormatter is installed on one field at a
    // time, so the two are not shared.
    JFormattedTextField.AbstractFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
    jFormattedTextField1.setFormatterFactory(dfcp1);
    jFormattedTextField1.setText(datePoc);
    jFormattedTextField1.selectAll();
    // Each date field gets its own KontrolaDatuma verifier, which runs when focus tries to leave
    // the field.
    jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

    JFormattedTextField.AbstractFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
    jFormattedTextField2.setFormatterFactory(dfcp2);
    jFormattedTextField2.setText(dateKra);
    jFormattedTextField2.selectAll();
    jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

    // Setovanje tabova
    jTabbedPane1.addTab("1.Tekuća kartica", tabela1);
    jTabbedPane1.addTab("2.Kartica knjiženo", tabela2);
    jTabbedPane1.addTab("3.Kartica cena koštanja", tabela3);
    jTabbedPane1.addTab("D-Detalj", tabela4);
    // Loading subjects can take a while, so it runs on a separate thread with a NetBeans progress
    // handle, leaving construction to return at once.
    Runnable run=new Runnable(){
     public void run(){
        // progress handler
      Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
      // The handle is finished right after napuniSubjekte returns; that method logs its own SQL
      // errors, so the handle finishes on those too.
      ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke",clb);
      p.start();
      StatusDisplayer.getDefault().setStatusText("Subjekti...");//Setuje labelu dole
      napuniSubjekte();
      p.finish();
}
};
Thread t=new Thread(run);
t.start();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<String>();
        jComboBox6 = new JComboBox<String>();
        jComboBox7 = new JComboBox<String>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jButton3 = new JButton();
        jButton5 = new JButton();
        jTextField1 = new JTextField();
        jButton4 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton9 = new JButton();
        jButton10 = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Item listeners fire for deselect and select alike; the handlers react only to SELECTED
        // and only while their gate field is 1.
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
        // Only the start date field has action and focus listeners; both rewrite it from
        // KontrolaDatuma.getDatum(), while the end date field keeps whatever was typed.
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

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(NbBundle.getMessage(KarticaArtikla.class, "KarticaArtikla.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Kartica artikla<br>\n" +
"Tabela tekuće<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        // Loads the current card into tab 0 on a background thread via napuniTabelu.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setToolTipText("<html>Kartica artikla<br>\n" +
"tekuće Štampani dokument<html>\n");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            // Prints the current card through stampaTekuce on a background thread.
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("Traži Artikal");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        // Opens the article code list so an article can be picked by search instead of scrolling
        // jComboBox7.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton5.setToolTipText("Odaberi Artikle");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        // Opens the multi-article selection used by both print buttons.
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // Disabled so the user cannot edit it; its disabled text colour is used as a status
        // signal, red for a multi-article selection and black for a single article.
        jTextField1.setEnabled(false);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton4.setToolTipText("Detalj za Artikal");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Loads the booked card into tab 1 via napuniTabeluKni.
        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText(NbBundle.getMessage(KarticaArtikla.class, "KarticaArtikla.jButton6.text")); // NOI18N
        jButton6.setToolTipText("<html> Katica arrikla<br>\n" +
" Tabela knjiženo<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setToolTipText("<html>Kartica artikla<br>\n" +
"knjiženo Štampani dokument<html>\n");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7stampaLista(evt);
            }
        });

        // Buttons 8, 9 and 10 all write into tab 2, so whichever ran last replaces the other two
        // cards there.
        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText(NbBundle.getMessage(KarticaArtikla.class, "KarticaArtikla.jButton8.text")); // NOI18N
        jButton8.setToolTipText("<html> Katica arrikla<br>\n" +
" sa cenom koštanja<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("vreme");

        jButton9.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton9.setText("4");
        jButton9.setToolTipText("<html> Katica arrikla<br>\n" +
" sa planskom cenom<html>");
        jButton9.setMargin(new Insets(0, 0, 0, 0));
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("5");
        jButton10.setToolTipText("<html> Katica arrikla<br>\n" +
" sa deviznom cenom<html>");
        jButton10.setMargin(new Insets(0, 0, 0, 0));
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        // Two rows of filters and buttons sit above the tabbed pane, which takes all spare
        // vertical space; the zero gaps pack the buttons edge to edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton7)
                                .addGap(0, 0, 0)
                                .addComponent(jButton8)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)
                                .addGap(0, 0, 0)
                                .addComponent(jButton10)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jLabelVremeKonta)))
                        .addContainerGap())))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelVremeKonta)
                    .addComponent(jButton2)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton7)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton8)
                        .addComponent(jButton9)
                        .addComponent(jButton10))
                    .addComponent(jButton5))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jButton6)
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>

    /**
     * Runs napuniTabelu on a new thread; a SQLException is logged and the progress handle is still
     * finished.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run=new Runnable(){
     public void run(){
         Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
        ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");//Setuje labelu dole
        try {
            napuniTabelu();
        } catch (SQLException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
p.finish();
}
};
Thread t=new Thread(run);
t.start();
    }

    /**
     * On Enter the start date field takes its value from KontrolaDatuma.getDatum(), the static
     * date exposed by the verifier class.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * Rewrites the field text from the same static date in dd.MM.yy form, so the display follows
     * KontrolaDatuma rather than the raw keystrokes.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Wraps stampaTekuce in a thread with a progress handle; the report viewer is opened from that
     * thread.
     */
    private void stampaLista(ActionEvent evt) {
        Runnable run=new Runnable(){
     public void run(){
         Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
      ProgressHandle p = ProgressHandleFactory.createHandle("Kartica artikla, \u041e\u010ditavam podatke iz baze",clb);
      p.start();
      StatusDisplayer.getDefault().setStatusText("Kartica arttikla...");//Setuje labelu dole
      stampaTekuce();
p.finish();
}
};
Thread t=new Thread(run);
t.start();
}

    /**
     * Runs only for a user-driven SELECTED event; napuniSubjekte holds selectujSubjekt at 0 while
     * it adds items, so filling the combo causes no reload.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if(selectujSubjekt == 1 && evt.getStateChange()==ItemEvent.SELECTED){
        Runnable run=new Runnable(){
     public void run(){
          Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Promena subjekta...");//Setuje labelu dole

        // The combo index maps to the subject id through the aligned idSubjekt list.
        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
        // Gate closed while napuniObjekte clears and refills jComboBox6, so the object listener
        // does not react to those additions.
        selectujObjekt = 0;
        napuniObjekte(izabranSubjekt);
        selectujObjekt = 1;
        // Falls back to the first object; napuniObjekte always leaves at least one entry, either
        // real objects or the placeholder with id 0.
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        // Called directly after choosing the first object, so articles match the new subject even
        // though no object selection event was acted on.
        napuniArtikle(izabranObjekt);
        p.finish();
}
};
Thread t=new Thread(run);
t.start();
      }
}

    /**
     * Handles a user-picked object; the gate keeps napuniObjekte's refills from starting a reload
     * here.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {
        if(selectujObjekt == 1 && evt.getStateChange()==ItemEvent.SELECTED ){
        // The id is read on the event thread before the worker starts, so the worker loads
        // articles for the object chosen at click time.
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        StatusDisplayer.getDefault().setStatusText("Partneri...");//Setuje labelu dole
        Runnable run=new Runnable(){
     public void run(){
          Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Promena objekta...");//Setuje labelu dole
        napuniArtikle(izabranObjekt);
p.finish();
}
};
Thread t=new Thread(run);
t.start();
 }
}

    /**
     * Opens a searchable article list in a code list window; the chosen key comes back through
     * setPrimKeyArtikal or odabranEnterArtikal.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        String tabela = "artikli";
        String polje = "naziv";
        String sifra = "";
        // The two strings spell the names of this class's public methods setPrimKeyArtikal and
        // odabranEnterArtikal.
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(
                KarticaArtikla.class, null, this, "setPrimKeyArtikal", "odabranEnterArtikal",
                sifra,tabela,polje);
        // Kept in the field so the callback methods can close this window once the article is
        // found.
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(this, prf, "Ažuriranje artikala");
    }

    /**
     * The dialog is modal, so the lines below run only after it closes and read the selection it
     * ended with.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
     seld.setVisible(true);
     // With 3 articles picked the field shows "Za Štampu: 3" in red; with none it falls back to
     // the single combo article, shown as 1 in black.
     if (seld.getOdabraniArtikli().size() > 0) {
         jTextField1.setText("Za Štampu: "+seld.getOdabraniArtikli().size());
         jTextField1.setDisabledTextColor(Color.RED );
     } else {
         jTextField1.setText("Za Štampu: 1");
         jTextField1.setDisabledTextColor(Color.BLACK );
     }
    }

    /**
     * Opens the article detail for the article currently selected in jComboBox7, looked up through
     * the aligned idArtikal list.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        new ArtikalDetalj(artikalId);
    }

    /**
     * Runs napuniTabeluKni on a new thread for the booked card in tab 1.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        Runnable run=new Runnable(){
     public void run(){
         Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
        ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");//Setuje labelu dole
        try {
            napuniTabeluKni();
        } catch (SQLException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
p.finish();
}
};
Thread t=new Thread(run);
t.start();
    }

    /**
     * Wraps stampaKnjizeno in a thread with a progress handle.
     */
    private void jButton7stampaLista(ActionEvent evt) {
        Runnable run=new Runnable(){
     public void run(){
         Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
      ProgressHandle p = ProgressHandleFactory.createHandle("Kartica artikla, \u041e\u010ditavam podatke iz baze",clb);
      p.start();
      StatusDisplayer.getDefault().setStatusText("Kartica arttikla...");//Setuje labelu dole
      stampaKnjizeno();
p.finish();
}
};
Thread t=new Thread(run);
t.start();
    }

    /**
     * Runs napuniTabeluCenaKostanja on a new thread; the result lands in tab 2.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
        Runnable run=new Runnable(){
     public void run(){
         Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
        ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");//Setuje labelu dole
        try {
            napuniTabeluCenaKostanja();
        } catch (SQLException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
p.finish();
}
};
Thread t=new Thread(run);
t.start();
    }

    /**
     * Runs napuniTabeluPlanskaCena on a new thread; it also writes tab 2.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
        Runnable run=new Runnable(){
     public void run(){
         Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
        ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");//Setuje labelu dole
        try {
            napuniTabeluPlanskaCena();
        } catch (SQLException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
p.finish();
}
};
Thread t=new Thread(run);
t.start();
    }

    /**
     * Runs napuniTabeluDevizneCena on a new thread; it also writes tab 2.
     */
    private void jButton10ActionPerformed(ActionEvent evt) {
        Runnable run=new Runnable(){
     public void run(){
         Cancellable clb = new Cancellable() {
        public boolean cancel()
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }
      };
        ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");//Setuje labelu dole
        try {
            napuniTabeluDevizneCena();
        } catch (SQLException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
p.finish();
}
};
Thread t=new Thread(run);
t.start();
    }

    /**
     * Synchronized on the panel, like the other fill methods, so two button threads build tables
     * one after the other and do not interleave their tab updates.
     */
    public synchronized void napuniTabelu() throws SQLException {
        // Returns before touching any tab when jComboBox7 has no selection, as happens while no
        // articles are loaded.
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela" );
        // The timer's component stands in for tab 0 until the table is ready; the tab is selected
        // at once so the user sees it.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Tekuća kartica"+" ["+ jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // The object and article ids are read by combo index from the aligned lists.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex()) ;
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        // The article is wrapped as a one-element list, e.g. id 57 gives "(57)", the same shape
        // the print methods build for several keys.
        String grupaArtikals = "(" +artikalId+")"; 
       // The table covers only the combo article, so the print counter is reset to one in black
       // even if a multi-article selection was made earlier.
       jTextField1.setText("Za Štampu: 1");
       jTextField1.setDisabledTextColor(Color.BLACK );
       // The field text is taken as typed in dd.MM.yy form and quoted into the query as-is, as is
       // the article list.
       pocetniDatum = jFormattedTextField1.getText();
       krajnjiDatum = jFormattedTextField2.getText();
       // With objekt 4 and article 57 the FROM clause reads
       // kartica_artikal_java(4,'(57)',start,end) with both dates quoted; rows come back sorted by
       // o_datum.
       String query =
        "SELECT " +
        "o_transakcije_id as \"Id\"," +
        "o_datum                 as \"Datum\"," +
        "o_opis                  as \"Opis\"," +
        "o_duguje_kol            as \"Duguje\"," +
        "o_potrazuje_kol         as \"Potrazuje\"," +
        "o_cena_kartica          as \"Cena\"," +
        "o_vrednost              as \"Vrednost\"," +
        "o_saldo_kol             as \"Stanje\"," +
        "o_cena_zaliha           as \"CenaZal\"," +
        "o_saldo_cena            as \"StanjeVred\"," +
        "o_saldo_vred            as \"SaldoKartica\"," +
        "o_finraz                as \"FinRaz\"," +
        "o_detalj                as \"D\" " +
        "FROM kartica_artikal_java(" +
         objektId+","+
         "'"+grupaArtikals+"',"+
         "'" +pocetniDatum+"',"+
         "'" +krajnjiDatum+"') ORDER BY o_datum";
        // Naredna tabela se postavlja false znaci da se ne sumira
        // Treba da ima toliko polja koliko u upitu
        Boolean sumaKolone[] = new Boolean[13];
        // Thirteen flags for the thirteen selected columns, Id through D, all off before the
        // chosen positions are switched on.
        for( int i = 0; i < sumaKolone.length; i++ ) {
           sumaKolone[i] = false;
        }
        // Uneti broj kolone koja treba da se sumira. Na primer druga kolona sumKolone[2] = true
        sumaKolone[2] = true;
        sumaKolone[3] = true;
        sumaKolone[4] = true;
        sumaKolone[7] = true;
        sumaKolone[11] = true;
        // Per-column text passed with the flags; every entry is empty except position 7, which
        // lists positions 3 and 4.
        String razlikaKolone[] = new String[13];
        for( int i = 0; i < razlikaKolone.length; i++ ) {
           razlikaKolone[i] = "";
        }
        razlikaKolone[7] = "3,4";
        // The header is built from the combo texts, so the detail tab later reuses this objekt,
        // article and period.
        zaglavlje = "Kartica Artikla Tekuće Objekt: "+jComboBox6.getSelectedItem().toString()+"\n"+"Artikal: "+
                jComboBox7.getSelectedItem().toString()+"\n"+"Period: "+pocetniDatum+"-"+krajnjiDatum;
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};
        String xslFile = "xsl/KarticaArtikal.xls";
        String jasperFile = "report/templates/roba/KarticaArtikalJTable.jrxml";
        // The table receives this panel, the query, header, column flags and the Jasper and
        // spreadsheet template paths; the query itself runs inside IzvestajiTabela.
        iztTabela = new IzvestajiTabela(query,zaglavlje,KarticaArtikla.class,this,sumaKolone,razlikaKolone,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        // Swapping the table in removes the loading view; the timer is stopped only afterwards.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same steps as napuniTabelu, but it reads kartica_artikal_knjizeno_java and writes tab 1 with
     * its own title and header.
     */
    public synchronized void napuniTabeluKni() throws SQLException {
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela" );
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.Kartica knjiženo"+" ["+ jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex()) ;
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        String grupaArtikals = "(" + artikalId + ")";
       jTextField1.setText("Za Štampu: 1");
       jTextField1.setDisabledTextColor(Color.BLACK );
       pocetniDatum = jFormattedTextField1.getText();
       krajnjiDatum = jFormattedTextField2.getText();
       String query =
        "SELECT " +
        "o_transakcije_id as \"Id\"," +
        "o_datum                 as \"Datum\"," +
        "o_opis                  as \"Opis\"," +
        "o_duguje_kol            as \"Duguje\"," +
        "o_potrazuje_kol         as \"Potrazuje\"," +
        "o_cena_kartica          as \"Cena\"," +
        "o_vrednost              as \"Vrednost\"," +
        "o_saldo_kol             as \"Stanje\"," +
        "o_cena_zaliha           as \"CenaZal\"," +
        "o_saldo_cena            as \"StanjeVred\"," +
        "o_saldo_vred            as \"SaldoKartica\"," +
        "o_finraz                as \"FinRaz\"," +
        "o_detalj                as \"D\" " +
        "FROM kartica_artikal_knjizeno_java(" +
         objektId+","+
         "'"+grupaArtikals+"',"+
         "'" +pocetniDatum+"',"+
         "'" +krajnjiDatum+"') ORDER BY o_datum";
        // Naredna tabela se postavlja false znaci da se ne sumira
        // Treba da ima toliko polja koliko u upitu
        Boolean sumaKolone[] = new Boolean[13];
        for( int i = 0; i < sumaKolone.length; i++ ) {
           sumaKolone[i] = false;
        }
        // Uneti broj kolone koja treba da se sumira. Na primer druga kolona sumKolone[2] = true
        sumaKolone[2] = true;
        sumaKolone[3] = true;
        sumaKolone[4] = true;
        sumaKolone[7] = true;
        sumaKolone[11] = true;
        String razlikaKolone[] = new String[13];
        for( int i = 0; i < razlikaKolone.length; i++ ) {
           razlikaKolone[i] = "";
        }
        razlikaKolone[7] = "3,4";
        zaglavlje = "Kartica Artikla Knjizeno Objekt: "+jComboBox6.getSelectedItem().toString()+"\n"+"Artikal: "+
                jComboBox7.getSelectedItem().toString()+"\n"+"Period: "+pocetniDatum+"-"+krajnjiDatum;
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};
        String xslFile = "xsl/KarticaArtikal.xls";
        String jasperFile = "report/templates/roba/KarticaArtikalJTable.jrxml";
        iztTabela = new IzvestajiTabela(query,zaglavlje,KarticaArtikla.class,this,sumaKolone,razlikaKolone,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Cost price variant: a different database function and column set, fourteen columns, written
     * into tab 2.
     */
    public synchronized void napuniTabeluCenaKostanja() throws SQLException {
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela" );
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Kartica cena koštanja"+" ["+ jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex()) ;
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        String grupaArtikals = "(" + artikalId + ")";
       jTextField1.setText("Za Štampu: 1");
       jTextField1.setDisabledTextColor(Color.BLACK );
       pocetniDatum = jFormattedTextField1.getText();
       krajnjiDatum = jFormattedTextField2.getText();
       // Here D is the literal 'D' rather than a function output, and the query has no ORDER BY,
       // so row order is whatever the function returns.
       String query =
        "SELECT " +
        "o_transakcije_id as \"Id\"," +
        "o_datum                 as \"Datum\"," +
        "o_opis                  as \"Opis\"," +
        "o_ulaz_kolicina         as \"Ulaz\"," +
        "o_izlaz_kolicina        as \"Izlaz\"," +
        "o_cena                  as \"Cena\"," +
        "o_vrednost              as \"Vrednost\"," +
        "o_stanje                as \"Stanje\"," +
        "o_stanje_vred           as \"StVred\"," +
        "o_cena_kostanja         as \"CenaKost\"," +
        "o_vrednost_kosta        as \"VredKost\"," +
        "o_razlika_cena          as \"RazlCen\"," +
        "o_razlika_vred          as \"RazlVre\"," +
        "'D'                     as \"D\" " +
        "FROM kartica_artikal_cenakostanja_java(" +
         objektId+","+
         "'"+grupaArtikals+"',"+
         "'" +pocetniDatum+"',"+
         "'" +krajnjiDatum+"')";
        // Naredna tabela se postavlja false znaci da se ne sumira
        // Treba da ima toliko polja koliko u upitu
        Boolean sumaKolone[] = new Boolean[14];
        // Fourteen flags and fourteen difference entries, matching the fourteen columns Id through
        // D in this select list.
        for( int i = 0; i < sumaKolone.length; i++ ) {
           sumaKolone[i] = false;
        }
        // Uneti broj kolone koja treba da se sumira. Na primer druga kolona sumKolone[2] = true
        sumaKolone[2] = true;
        sumaKolone[3] = true;
        sumaKolone[4] = true;
        sumaKolone[6] = true;
        sumaKolone[8] = true;
        sumaKolone[12] = true;
        String razlikaKolone[] = new String[14];
        for( int i = 0; i < razlikaKolone.length; i++ ) {
           razlikaKolone[i] = "";
        }
        razlikaKolone[7] = "3,4";
        zaglavlje = "Kartica Artikla sa cenom koštanja: "+jComboBox6.getSelectedItem().toString()+"\n"+"Artikal: "+
                jComboBox7.getSelectedItem().toString()+"\n"+"Period: "+pocetniDatum+"-"+krajnjiDatum;
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};
        String xslFile = "xsl/KarticaArtikalCk.xls";
        String jasperFile = "report/templates/roba/KarticaArtikalCkJTable.jrxml";
        iztTabela = new IzvestajiTabela(query,zaglavlje,KarticaArtikla.class,this,sumaKolone,razlikaKolone,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Plan price variant: reads kartica_artikal_planska_cena, shares tab 2 and the Ck spreadsheet
     * file with the cost card, but uses its own Jasper template.
     */
    public synchronized void napuniTabeluPlanskaCena() throws SQLException {
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela" );
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Writes tab 2, replacing any cost price card shown there.
        jTabbedPane1.setTitleAt(2, "3.Kartica planska cena"+" ["+ jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex()) ;
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        String grupaArtikals = "(" + artikalId + ")";
       jTextField1.setText("Za Štampu: 1");
       jTextField1.setDisabledTextColor(Color.BLACK );
       pocetniDatum = jFormattedTextField1.getText();
       krajnjiDatum = jFormattedTextField2.getText();
       String query =
        "SELECT " +
        "o_transakcije_id as \"Id\"," +
        "o_datum                 as \"Datum\"," +
        "o_opis                  as \"Opis\"," +
        "o_ulaz_kolicina         as \"Ulaz\"," +
        "o_izlaz_kolicina        as \"Izlaz\"," +
        "o_cena                  as \"Cena\"," +
        "o_vrednost              as \"Vrednost\"," +
        "o_stanje                as \"Stanje\"," +
        "o_stanje_vred           as \"StVred\"," +
        "o_cena_planska          as \"PlanCena\"," +
        "o_vrednost_plan         as \"VredPlan\"," +
        "o_razlika_cena          as \"RazlCen\"," +
        "o_razlika_vred          as \"RazlVre\"," +
        "'D'                     as \"D\" " +
        "FROM kartica_artikal_planska_cena(" +
         objektId+","+
         "'"+grupaArtikals+"',"+
         "'" +pocetniDatum+"',"+
         "'" +krajnjiDatum+"')";
        // Naredna tabela se postavlja false znaci da se ne sumira
        // Treba da ima toliko polja koliko u upitu
        Boolean sumaKolone[] = new Boolean[14];
        for( int i = 0; i < sumaKolone.length; i++ ) {
           sumaKolone[i] = false;
        }
        // Uneti broj kolone koja treba da se sumira. Na primer druga kolona sumKolone[2] = true
        sumaKolone[2] = true;
        sumaKolone[3] = true;
        sumaKolone[4] = true;
        sumaKolone[6] = true;
        sumaKolone[8] = true;
        sumaKolone[12] = true;
        String razlikaKolone[] = new String[14];
        for( int i = 0; i < razlikaKolone.length; i++ ) {
           razlikaKolone[i] = "";
        }
        razlikaKolone[7] = "3,4";
        zaglavlje = "Kartica Artikla sa planskom cenom: "+jComboBox6.getSelectedItem().toString()+"\n"+"Artikal: "+
                jComboBox7.getSelectedItem().toString()+"\n"+"Period: "+pocetniDatum+"-"+krajnjiDatum;
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};
        String xslFile = "xsl/KarticaArtikalCk.xls";
        String jasperFile = "report/templates/roba/KarticaArtikalPlJTable.jrxml";
        iztTabela = new IzvestajiTabela(query,zaglavlje,KarticaArtikla.class,this,sumaKolone,razlikaKolone,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Foreign currency variant: reads the same kartica_artikal_java as tab 0, adds DevCena and
     * VredDev, and also places its table in tab 2.
     */
    public synchronized void napuniTabeluDevizneCena() throws SQLException {
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela" );
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Kartica planska cena"+" ["+ jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex()) ;
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        String grupaArtikals = "(" + artikalId + ")";
       jTextField1.setText("Za Štampu: 1");
       jTextField1.setDisabledTextColor(Color.BLACK );
       pocetniDatum = jFormattedTextField1.getText();
       krajnjiDatum = jFormattedTextField2.getText();
       // Fifteen columns, Id through D; D is a literal and no ORDER BY is applied here, unlike the
       // tab 0 query on the same function.
       String query =
        "SELECT " +
        "o_transakcije_id as \"Id\"," +
        "o_datum                 as \"Datum\"," +
        "o_opis                  as \"Opis\"," +
        "o_duguje_kol            as \"Duguje\"," +
        "o_potrazuje_kol         as \"Potrazuje\"," +
        "o_cena_kartica          as \"Cena\"," +
        "o_vrednost              as \"Vrednost\"," +
        "o_saldo_kol             as \"Stanje\"," +
        "o_cena_zaliha           as \"CenaZal\"," +
        "o_saldo_cena            as \"StanjeVred\"," +
        "o_saldo_vred            as \"SaldoKartica\"," +
        "o_finraz                as \"FinRaz\"," +
        "o_devizna_cena          as \"DevCena\"," +
        "o_devizna_vrednost      as \"VredDev\"," +
        "'D'                     as \"D\" " +
        "FROM kartica_artikal_java(" +
         objektId+","+
         "'"+grupaArtikals+"',"+
         "'" +pocetniDatum+"',"+
         "'" +krajnjiDatum+"')";
        // Naredna tabela se postavlja false znaci da se ne sumira
        // Treba da ima toliko polja koliko u upitu
        Boolean sumaKolone[] = new Boolean[15];
        // Fifteen flags for the fifteen selected columns.
        for( int i = 0; i < sumaKolone.length; i++ ) {
           sumaKolone[i] = false;
        }
        // Uneti broj kolone koja treba da se sumira. Na primer druga kolona sumKolone[2] = true
        sumaKolone[2] = true;
        sumaKolone[3] = true;
        sumaKolone[4] = true;
        sumaKolone[6] = true;
        sumaKolone[10] = true;
        sumaKolone[13] = true;
        // All difference entries are left empty in this variant; none is set after the loop.
        String razlikaKolone[] = new String[15];
        for( int i = 0; i < razlikaKolone.length; i++ ) {
           razlikaKolone[i] = "";
        }
        zaglavlje = "Kartica Artikla sa deviznom cenom: "+jComboBox6.getSelectedItem().toString()+"\n"+"Artikal: "+
                jComboBox7.getSelectedItem().toString()+"\n"+"Period: "+pocetniDatum+"-"+krajnjiDatum;
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};
        String xslFile = "xsl/KarticaArtikalCk.xls";
        String jasperFile = "report/templates/roba/KarticaArtikalPlJTable.jrxml";
        iztTabela = new IzvestajiTabela(query,zaglavlje,KarticaArtikla.class,this,sumaKolone,razlikaKolone,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Entry point of the cascade: fills subjects, then calls napuniObjekte and napuniArtikle for
     * the first subject and object. It is not synchronized itself, but both calls it makes are.
     */
    public void napuniSubjekte(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 shows the loading view while subjects load and gets tabela1 back at the end, also
        // after a logged error.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jComboBox1.removeAllItems();
        // Closes the subject gate before the combo is cleared and refilled.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poReferentu = false;
        // A user with no assigned subjects gets every subject whose objects have document
        // transactions; otherwise the list is limited to subjects linked to that user's name in
        // referenti.
        if(OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika())==0){
        upit =  "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto " +
                " FROM subjekti " +
                " WHERE subjekti.subjekti_id IN " +
                      " (SELECT profitni_centri.subjekti_id " +
                     " FROM profitni_centri " +
                " WHERE profitni_centri.profitni_centri_id IN " +
                    " (SELECT objekti.profitni_centri_id " +
                    " FROM objekti " +
                    " WHERE objekti.objekti_id IN " +
                    " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) " +
                "ORDER BY naziv";
        }else{
            // korisnik se prosledjuje kao parametar upita
            poReferentu = true;
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto " +
        " FROM subjekti, referenti_subjekti, referenti " +
        " WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = ? AND subjekti.subjekti_id IN " +
        " (SELECT profitni_centri.subjekti_id " +
        " FROM profitni_centri " +
        " WHERE profitni_centri.profitni_centri_id IN " +
        " (SELECT objekti.profitni_centri_id " +
        " FROM objekti " +
        " WHERE objekti.objekti_id IN " +
        " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) " +
        "ORDER BY naziv";
        }

        try {
            PreparedStatement pstm = Konekcija.uzmiKonekciju().prepareStatement(upit);
            // Only the restricted query has a placeholder; the user name is bound to it as
            // parameter 1.
            if (poReferentu) {
                pstm.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstm.executeQuery();
            // Subject ids and names are appended in the same order, so combo index i maps to
            // idSubjekt.get(i).
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no subject this throws, and the catch below takes it. The first subject, its
            // first object and that object's articles become the starting selection.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // Subject gate opens only after the first subject is chosen, so later user picks
            // reload objects and articles.
            selectujSubjekt = 1;
            // Object gate stays closed through the object refill and the first object choice.
            selectujObjekt = 0;
            StatusDisplayer.getDefault().setStatusText("Objekti...");
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            // Opened before napuniArtikle so later user picks in jComboBox6 are handled by its
            // listener.
            selectujObjekt = 1;
            StatusDisplayer.getDefault().setStatusText("Artikli...");
            napuniArtikle(izabranObjekt);
        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached after success or a caught exception, so the loading view is always removed from
        // tab 0.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Refills the object combo for one subject; callers must close the object gate first so the
     * items being added trigger no reload.
     */
    public synchronized void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit;
        boolean poReferentu = false;
        // Same rule as for subjects: without assigned objects the user sees all objects of the
        // subject that have transactions, otherwise only objects linked to the user's name.
        if(OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika())==0){
        upit =  "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra" +
        " FROM objekti, profitni_centri" +
        " WHERE objekti.objekti_id IN " +
        " (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) " +
        "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = " + subjektId +
        " ORDER BY objekti.objekti_sifra";
        }else{

        // korisnik se prosledjuje kao parametar upita
        poReferentu = true;
        // The subject id is written into the query text, while the user name is bound as the only
        // parameter.
        upit =  "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra" +
        " FROM objekti, profitni_centri, referenti_objekti, referenti" +
        " WHERE objekti.objekti_id = referenti_objekti.objekti_id AND referenti.referenti_id = referenti_objekti.referenti_id AND referenti.naziv = ?" +
        " AND objekti.objekti_id IN " +
        " (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) " +
        "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = " + subjektId +
        " ORDER BY objekti.objekti_sifra";

        }
        try {
            PreparedStatement pstm = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                pstm.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstm.executeQuery();
            // Set to 1 on the first row; an empty result leaves it 0 and adds the placeholder
            // below.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("objekti_sifra")+"-"+rest.getString("naziv"));
                imaslog = 1;
            }
            // The placeholder keeps both the list and the combo at one entry with id 0, so the
            // callers' setSelectedIndex(0) and idObjekt.get(0) still succeed.
            if(imaslog == 0 ){
              idObjekt.add(0);
              jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Refills the article combo and the name and id lists for one object, then builds a new print
     * selection dialog over the same articles.
     */
    public synchronized void napuniArtikle(int objektId) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        // The start time is captured in a final local so the timer listener can measure elapsed
        // time from it.
        final long start = System.currentTimeMillis();
        jLabelVremeKonta.setForeground(java.awt.Color.red);
        jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        // Fires every second on the event thread; after 75,300 ms minutes is 1 and seconds 15,
        // shown as "01:15" because the format pads to two digits.
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int) (((temp - start) % 60000) / 1000);
                jLabelVremeKonta.setText(
                        format.format(minutes) + ":" + format.format(seconds));
            }
        });
        // A zero initial delay shows "00:00" at once instead of after the first second.
        tim.setInitialDelay(0);
        tim.start();
        // All three structures are cleared together, keeping idArtikal, nazivArtikal and
        // jComboBox7 aligned by index.
        idArtikal.clear();
        nazivArtikal.clear();
        jComboBox7.removeAllItems();
        // Only articles with transactions at this object are listed, sorted by name; the object id
        // is written into the query text.
        String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv" +
        " FROM artikli" +
        " WHERE artikli.artikli_id IN " +
        " (SELECT * FROM  get_uniq_artikal_objekt_dokumenta_transakcije("+objektId+")) ORDER BY artikli.naziv";
        try {
            // Each row adds the id and the same "naziv-sifra" text to both the combo and
            // nazivArtikal, so index i means the same article in all three.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                jComboBox7.addItem(rest.getString("naziv")+"-"+rest.getString("sifra"));
                nazivArtikal.add(rest.getString("naziv")+"-"+rest.getString("sifra"));
            }
       // A new article list invalidates any earlier multi-article choice, so the counter returns
       // to one.
       jTextField1.setText("Za Štampu: 1");
       jTextField1.setDisabledTextColor(Color.BLACK );
// Posebno kreira seldailog za stampu svih artikala
            String artikalNaziv[] = new String[nazivArtikal.size()];
            nazivArtikal.toArray(artikalNaziv);
            Integer artikalPkey[] = new Integer[idArtikal.size()];
            idArtikal.toArray(artikalPkey);
            // A new dialog is created so its names and keys match the freshly loaded articles;
            // arrays copied from the lists carry the same order.
            seld = new SelectujDialog(null, true);
            seld.setNiz(artikalNaziv);
            seld.setNizKljuceva(artikalPkey);
            seld.setTitle("Artikli");

            // The dialog is sized to its preferred size before its position is computed from that
            // size.
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new Dimension(sirina, visina));
            // Koristi se da bi se centriralo okno
            bounds = seld.getGraphicsConfiguration().getBounds();
            // With a bounds width of 1920 and a dialog width of 400, x is 960 − 200 = 760; y is
            // computed the same way from the heights.
            seld.setLocation((int) bounds.getWidth() / 2 - sirina / 2,
                    (int) bounds.getHeight() / 2 - visina / 2);

        } catch (SQLException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Stopped on both paths, since a SQLException is caught inside the method; the label keeps
        // the last elapsed time.
        tim.stop();
    }

    /**
     * Rebuilds the detail query on each call from primKeyDetalj and caches it in upitDetalj;
     * prikaziDetalj depends on this call order.
     */
    public String getUpitDetalj() {
        upitDetalj =
                "SELECT " +
                "o_transakcije_id as \"Id Transakcije\"," +
                "o_dokumenta_id   as \"Id Dokumenta\"," +
                "o_artikli_id     as \"Id Artikla\"," +
                "o_artikli_sifra  as \"Sifra Artikla\"," +
                "o_naziv_artikla  as \"Naziv Artikla\"," +
                "o_jedinica_mere  as \"Jedinica Mere\"," +
                "o_dokument       as \"Dokument\"," +
                "o_dat_kni        as \"Datum Knjizenja\"," +
                "o_naziv_partnera as \"Naziv Partnera\"," +
                "o_stopa          as \"Stopa PDV\"," +
                "o_kolicina       as \"Kolicina\"," +
                "o_cenadobavljaca as \"Cena Dobavljaca\"," +
                "o_deviznacena    as \"Devizna Cena\"," +
                "o_cenakostanja   as \"Cena Kostanja\"," +
                "o_marzaproc      as \"Proc. Marze\"," +
                "o_marzafiks      as \"Fiksna Marza\"," +
                "o_vpcena         as \"VP Cena\"," +
                "o_mpcena         as \"MP Cena\"," +
                "o_prodajnacena   as \"Prodajna Cena\"," +
                "o_prosnabcena    as \"Pros.Nab.Cena\"," +
                "o_valuta         as \"Valuta\"," +
                "o_akcizaproc     as \"Akciza Proc\"," +
                "o_akcizafiks     as \"Akciza fiksno\"," +
                "o_izrrcena       as \"Razlika u ceni\"," +
                "o_obracpore      as \"Obracunat PDV\"," +
                "o_osnovica       as \"Osnovica za PDV\"," +
                "o_vrednost       as \"Vrednost\"," +
                "o_vredstavke     as \"Vrednost Stavke\"," +
                "o_vredstavdev    as \"Devizna Vrednost\"," +
                "o_faktrabat      as \"Rabat\"," +
                "o_faktakciza     as \"Akciza\"," +
                "o_indpdv         as \"Indikator PDV\"," +
                "o_menjacenzal    as \"Menja cenu zalihe\"," +
                "o_menjaprodcen   as \"Menja prodajnu cenu\"," +
                "o_niv_kolicina   as \"Nivelacija Kolicina\"," +
                "o_niv_procenat   as \"Nivelacija Procenat\"," +
                "o_niv_staracena  as \"Nivelacija Stara Cena\"," +
                "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" " +
                "FROM detalj_dokumenta_transakcije_java("  + primKeyDetalj  + ")";
        return upitDetalj;
    }

    /**
     * Callback from the article code list: when the key is an article loaded for the current
     * object, it selects it and closes the list window.
     */
    public void odabranEnterArtikal(int primkey){
        primKeyArtikal = primkey;
        // indexOf matches the boxed key by value; for idArtikal [12, 57, 90] and key 57 it gives
        // 1, which is also the combo index.
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
            psd.skloniPrikazSifarnik();
        } else {
                    OptionPane.showMessageDialog(null, "Artikal nema promena\n za odabran objekt\n\n" ,
                            "AisPmm (poruka)",
                            JOptionPane.INFORMATION_MESSAGE);


        }

    }

    /**
     * Stores the transaction key used by getUpitDetalj; call it before prikaziDetalj.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }
    /**
     * Fills tab 3 with the detail of primKeyDetalj, using the header left by the last card fill.
     */
    public void prikaziDetalj(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        // The tab title shows the key, e.g. primKeyDetalj 1024 gives "D'Detalj [1024]".
        jTabbedPane1.setTitleAt(3,"D'Detalj ["+primKeyDetalj+"]");
        jTabbedPane1.setSelectedIndex(3);
        // The detail view gets the freshly built query and this panel; the timer view in tab 3 is
        // replaced right after.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(),zaglavlje,KarticaArtikla.class,this);
        jTabbedPane1.setComponentAt(3,iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     * Same lookup as odabranEnterArtikal; the difference is that the not-found message also shows
     * the article currently selected in the combo.
     */
    public void setPrimKeyArtikal(int primkey){
       primKeyArtikal = primkey;
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
            psd.skloniPrikazSifarnik();
        } else {
                    OptionPane.showMessageDialog(null, "Artikal nema promena\n za odabran objekt\n\n" +
                            jComboBox7.getSelectedItem() + "\n" ,
                            "AisPmm (poruka)",
                            JOptionPane.INFORMATION_MESSAGE);


        }

    }

    /**
     * Compiles and fills the current card Jasper report for the selected articles at the current
     * object and period, then opens it in a viewer.
     */
    public void stampaTekuce(){
        try {
         NumberFormat format = NumberFormat.getNumberInstance();
         format.setMinimumIntegerDigits(2);
         final long start = System.currentTimeMillis();
         jLabelVremeKonta.setForeground(java.awt.Color.red);
         jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
         Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int) (((temp - start) % 60000) / 1000);
                jLabelVremeKonta.setText(
                        format.format(minutes) + ":" + format.format(seconds));
            }
        });
       tim.setInitialDelay(0);
       tim.start();
       // The print selection replaces the panel's name and key lists with whatever the
       // dialog returns.
       nazivArtikal = seld.getOdabraniArtikli();
       grupaArtikal = seld.getOdabraniKljucevi();
       String grupaArtikals;
       // A non-empty dialog selection prints all chosen articles; otherwise only the combo article
       // is printed.
       if (grupaArtikal.size() > 0) {
            // The list's text form is turned into a bracketed list: keys [12, 57] become "[12,
            // 57]" and then "(12, 57)".
            grupaArtikals = (grupaArtikal.toString().replace("[", "(")).replace("]", ")");
        } else {
            // A single article gives the same shape, e.g. "(57)".
            grupaArtikals = "(" + idArtikal.get(jComboBox7.getSelectedIndex())+ ")";
        }

          // The template is compiled from source on every print, not cached between calls.
          InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KarticaArtikal.jrxml");
          DateFormat df = new SimpleDateFormat("dd.MM.yy");
          // Both dates are parsed with the same pattern as the field mask; a parse error is logged
          // and the report still runs with the previous values.
          try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
          } catch (ParseException ex) {
              Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
          }
          Map<String,Object> params = new HashMap<>();
          // Report parameters: the object id from the aligned list, the article list as text and
          // the two parsed dates.
          params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
          params.put("artikal", grupaArtikals);
          params.put("prvidatum", prvidatum);
          params.put("drugidatum", drugidatum);
          JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
          // The report is filled over the shared connection from Konekcija, so it queries the
          // database itself.
          JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,params, Konekcija.uzmiKonekciju());
           PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // Stopped only after the viewer call returns.
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }

     }

         /**
          * Same steps as stampaTekuce, but compiles the booked card template.
          */
         public void stampaKnjizeno(){
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(java.awt.Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int) (((temp - start) % 60000) / 1000);
                jLabelVremeKonta.setText(
                        format.format(minutes) + ":" + format.format(seconds));
            }
        });
            tim.setInitialDelay(0);
            tim.start();
            nazivArtikal = seld.getOdabraniArtikli();
            grupaArtikal = seld.getOdabraniKljucevi();
            String grupaArtikals;
            if (grupaArtikal.size() > 0) {
            grupaArtikals = (grupaArtikal.toString().replace("[", "(")).replace("]", ")");
        } else {
            grupaArtikals = "(" + idArtikal.get(jComboBox7.getSelectedIndex()) + ")";
        }


          // Only the template differs from stampaTekuce; parameter names and article selection
          // work the same.
          InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KarticaArtikalKnjizeno.jrxml");
          DateFormat df = new SimpleDateFormat("dd.MM.yy");
          try {
              prvidatum = df.parse(jFormattedTextField1.getText());
              drugidatum = df.parse(jFormattedTextField2.getText());
          } catch (ParseException ex) {
              Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
          }
          Map<String,Object> params = new HashMap<>();
          params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
          params.put("artikal", grupaArtikals);
          params.put("prvidatum", prvidatum);
          params.put("drugidatum", drugidatum);
          JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
          JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }

     }


    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    /**
     * Declared raw, although initComponents creates them as JComboBox<String>; the
     * getSelectedIndex lookups above rely only on their positions.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    // End of variables declaration

}
