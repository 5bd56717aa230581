/*
 * Builds a Swing panel for browsing delivery-plan and article-turnover data. Four chained combo
 * boxes pick a subject, a document type, an object and an article, and two masked text fields hold
 * a dd.MM.yy period. Buttons load result tables into fixed tabs or print a JasperReports document.
 * The combos are filled from the database in cascade: subject first, then document types, objects
 * and articles, each limited by the ids chosen above it and guarded by 0/1 flags so item events
 * raised during a refill are ignored. Database work runs on new threads under NetBeans progress
 * handles. The ids, dates and header text kept by the latest table load are reused by the card and
 * detail views, reached through setPrimKey, prikaziKartica and prikaziDetalj.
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
import java.io.InputStream;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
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
 * Keeps all selection state in instance fields. Every handler reads the combos' selected indexes
 * and turns them into ids through the parallel lists, so the lists and combos must change
 * together.
 */
public class PlanIsporukeArtikla extends javax.swing.JPanel {
    /**
     * Table built by the most recent table button; each load replaces the reference.
     */
    IzvestajiTabela iztTabela;
    /**
     * Card table placed in tab 3 by prikaziKartica.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view placed in tab 4 by prikaziDetalj.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text composed by the latest table load from the selected object or subject, the
     * article and the period. prikaziKartica and prikaziDetalj reuse it, so they show the header
     * of whichever table was loaded last.
     */
    private String zaglavlje;
    /**
     * Gate flags for the item listeners of the subject, object and document-type combos. With 1, a
     * SELECTED event starts a refill thread. With 0, the listener ignores the events that
     * removeAllItems, addItem and setSelectedIndex fire while a combo is being refilled.
     */
    private int selectujSubjekt = 0,selectujObjekt = 0,selectujVrstuDokumenta;
    /**
     * Ids currently chosen in the cascade, read by each refill to narrow the next level; 0 in the
     * document-type or object slot comes from the leading 'all' entry of that combo.
     */
    private int izabranSubjekt = 0,izabranObjekt = 0,izabranaVrstaDokumenta;
    /**
     * Last SQL text built by getUpitDetalj and getUpitKartica.
     */
    private String upitDetalj, upitKartica;
    /**
     * Key set through setPrimKey; both the card query and the detail query take it as their only
     * row selector.
     */
    private int primKeyDetalj;
    /**
     * Filter snapshot taken at the start of every table load. getUpitKartica later reads objektId
     * from here rather than from the combo, so the card follows the filter of the last loaded
     * table even if the user has since changed the selection.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    public Rectangle bounds;
    /**
     * Lookup display opened by the article search button. The two article callbacks close it
     * through this reference, so they depend on that button having run first.
     */
    private PrikazSifarnikaDokument psd;
    /**
     * Period text copied verbatim from the two masked fields in dd.MM.yy shape and embedded
     * between single quotes in the SQL function calls, including the card query.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each instance of this panel has its own id lists. Each list runs
     * parallel to one combo box: the id at index i belongs to the item at index i. Every refill
     * clears the list and the combo together to keep that pairing.
     */
    private ArrayList <Integer> idSubjekt = new ArrayList();
    private ArrayList <Integer> idObjekt = new ArrayList();
    private ArrayList <Integer> idArtikal = new ArrayList();
    private ArrayList <String> nazivArtikal = new ArrayList();
    private ArrayList <Integer> grupaArtikal = new ArrayList();
    private ArrayList <Integer> idVrstaDokumenta = new ArrayList();
    /**
     * Pattern dd.MM.yy matches the ##.##.## mask of both date fields: eight characters with two
     * dots. It formats the default period and rewrites the first field after focus loss.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null,true);
    SifarniciJDialog sjd = new SifarniciJDialog(null,true);
    private int primKeyArtikal;
    /**
     * Placeholder texts shown in the six tabs until a table replaces them; each names the button
     * or column that fills its tab.
     */
    String praznostr1 ="Ovde \u0107e biti prikazan"+"\n"+
                       "teku\u0107i promet artikala"+"\n"+
                       "klikom na dugme tabela 1"+"\n"+"- - - - - - - - -"+"\n";
    String praznostr2 ="Ovde \u0107e biti prikazan "+"\n"+
                       "knji\u017een promet artikala"+"\n"+
                       "klikom na dugme tabela 2"+"\n"+"- - - - - - - - -"+"\n";
    String praznostr3 ="Ovde \u0107e biti prikazan "+"\n"+
                       "rezervisan promet artikala"+"\n"+
                       "klikom na dugme tabela 3"+"\n"+"- - - - - - - - -"+"\n";
    String praznostr4 ="Ovde \u0107e biti prikazana"+"\n"+
                       "kartica artikla"+"\n"+
                       "duplim klikom na K"+"\n"+"- - - - - - - - -"+"\n";
    String praznostr5 ="Ovde \u0107e biti prikazan"+"\n"+
                       "detalj kartice"+"\n"+
                       "duplim klikom na D"+"\n"+"- - - - - - - - -"+"\n";
    String praznostr6 ="Ovde \u0107e biti prikazan"+"\n"+
                       "promet artikala po objektima"+
                       "klikom na dugme tabela 4"+"\n"+"- - - - - - - - -"+"\n";
    /**
     * One text area per tab, added in jBinit in this order. tabela1 is also put back into tab 0
     * once the subject list has finished loading.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);
    /**
     * All setup is delegated to jBinit. The subject list loads on a separate thread, so the combos
     * may still be empty when the constructor returns.
     */
    public PlanIsporukeArtikla() {
        jBinit();
    }
    private void jBinit(){
        pbar = new ProgressMonitor(null,"Otvaranje Tabele","Inicijalizacija . . .",0,100);
        // Enter also moves focus to the next field
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so the keys are copied into a new
        // HashSet before Enter is added and the whole set is installed back.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // The components must exist before the lines below configure the date fields and add the
        // tabs.
        initComponents();

        // The default period comes from ParametriNadzor and is formatted with SDF so the text fits
        // the ##.##.## mask position for position.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null,mf2 = null;
        try {
            // Each field gets its own formatter instance. Underscores mark unfilled mask
            // positions, and overwrite mode replaces digits in place instead of shifting the rest
            // of the text.
            mf1 = new MaskFormatter ("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter ("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PlanIsporukeArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma is the input verifier for both fields. The first field's action and focus
        // handlers later read KontrolaDatuma.getDatum() back into it.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // Tab indexes are fixed by this order and used directly by the loading methods: 0 plan
        // (button 1), 1 booked (buttons 5 and 8), 2 reserved (button 6), 3 card, 4 detail, 5
        // per-object turnover (button 7). Inserting or reordering tabs would make those methods
        // write into the wrong tab.
        jTabbedPane1.addTab("1.Tekući" ,tabela1);
        jTabbedPane1.addTab("2.Knjižen" ,tabela2);
        jTabbedPane1.addTab("3.Rezervisan" ,tabela3);
        jTabbedPane1.addTab("K-Kartica",tabela4);
        jTabbedPane1.addTab("D-Detalj",tabela5);
        jTabbedPane1.addTab("4.Promet objekti",tabela6);

       // The first subject load runs off the calling thread. It holds the panel's monitor, the
       // same lock the subject-change thread takes, so a subject change waits until the initial
       // cascade has finished.
       Runnable run = new Runnable(){
          public void run(){
             Cancellable clb = new Cancellable(){
                public boolean cancel(){
                throw new UnsupportedOperationException("Not supported yet.");
                }
             };
            ProgressHandle p=ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Subjekti...");
            synchronized (PlanIsporukeArtikla.this) {
                napuniSubjekte();
            }
            p.finish();
          }
        };
        Thread t=new Thread(run);
        t.start();
    }
    /**
     * Creates the widgets and wires each listener to its handler method. Lays them out with
     * GroupLayout inside jPanel1, which becomes the only child of this panel.
     */
    private void initComponents(){
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox();
        jComboBox6 = new JComboBox();
        jComboBox7 = new JComboBox();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jButton3 = new JButton();
        jComboBox2 = new JComboBox();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton7 = new JButton();
        jButton8 = new JButton();
        this.setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));
        // Only the subject, object and document-type combos react to selection. The article combo
        // jComboBox7 has no listener, so picking an article changes only what the next table load
        // or print reads.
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
        // Only the first date field has action and focus handlers; the second relies on its mask
        // and verifier alone.
        jFormattedTextField1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent evt){
                jFormattedTextField1LostFocus(evt);
            }
        });
        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);
        // Buttons 1, 5, 6, 7 and 8 each start one table load. Button 2 prints, button 3 opens the
        // article lookup and button 4 the article detail. Icons are read from the classpath next
        // to this class.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setText(NbBundle.getMessage(PlanIsporukeArtikla.class, "PlanIsporukeArtikla.jButton1.text"));
        jButton1.setToolTipText("<html>Pllan isporuke<br>\ntabela za pregled<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Plan isporuke<br>\nŠtampani dokument<br>\nza odabrane opcije</html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });
        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton3.setToolTipText("Traži Artikal");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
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
        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton4.setToolTipText("Detalj Za Artikal");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton5.setText(NbBundle.getMessage(PlanIsporukeArtikla.class, "PlanIsporukeArtikla.jButton5.text"));
        jButton5.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nsamo knjiženo<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton6.setText(NbBundle.getMessage(PlanIsporukeArtikla.class, "PlanIsporukeArtikla.jButton6.text"));
        jButton6.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nsamo rezervisano<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        // Label that stampa turns red and updates once a second with elapsed minutes and seconds
        // while the report is being prepared.
        jLabelVremeKonta.setText(NbBundle.getMessage(PlanIsporukeArtikla.class, "PlanIsporukeArtikla.jLabelVremeKonta.text"));
        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton7.setText("4");
        jButton7.setToolTipText("<html>Ulaz izlaz artikala<br>\ntabela za pregled<br>\nna objektima<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton8.setText("5");
        jButton8.setToolTipText("<html>Početno stanje<br>\nUlaz izlaz artikala<br>\nsa stanjem težina<br>\ngotovi proizvodi<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        // Horizontally, one row holds the subject, document-type and object combos with the print
        // button. The next row holds the article combo, search and detail buttons, the date fields
        // and table buttons 1, 5 and 6. Button 8, the timer label and button 7 sit in a column to
        // the right, and the tabbed pane spans the full width below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jButton8)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(72, 72, 72)
                                .addComponent(jLabelVremeKonta))
                            .addComponent(jButton7))))
                .addContainerGap()
            )
        );
        // Vertically, the two control rows keep their preferred heights with zero gaps. Only the
        // tabbed pane stretches, from a default of 288 up to Short.MAX_VALUE.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton2)
                        .addComponent(jButton8))
                    .addComponent(jLabelVremeKonta))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton3)
                    .addComponent(jButton4)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jButton1)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jButton5)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(jButton6)
                                    .addComponent(jButton7))))
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                .addGap(0, 0, 0)
            )
        );
        // jPanel1 is the single component placed in this panel's line-axis BoxLayout.
        add(jPanel1);
    }
    /**
     * Runs napuniTabelu on a new thread under a progress handle, so the event thread returns at
     * once while the query runs.
     */
    private void jButton1ActionPerformed(ActionEvent evt){
        Runnable runp = new Runnable(){
          public void run(){
             Cancellable clb = new Cancellable(){
                public boolean cancel(){
                throw new UnsupportedOperationException("Not supported yet.");
                }
             };
            ProgressHandle p=ProgressHandleFactory.createHandle("Plan isporuke, \u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Plan isporuke...");
            napuniTabelu();
            p.finish();
          }
        };
        Thread t = new Thread(runp);
        t.start();
    }
    /**
     * Pressing Enter in the first date field stores the date last held by KontrolaDatuma as the
     * field's value.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt){
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }
    /**
     * On focus loss, the first field's text is rewritten from KontrolaDatuma.getDatum() in SDF's
     * dd.MM.yy form.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt){
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }
    /**
     * Print button handler; runs stampa on a new thread under a progress handle.
     */
    private void stampaLista(ActionEvent evt){
       Runnable runp = new Runnable(){
          public void run(){
             Cancellable clb = new Cancellable(){
                public boolean cancel(){
                throw new UnsupportedOperationException("Not supported yet.");
                }
             };
            ProgressHandle p=ProgressHandleFactory.createHandle("Plan isporuke, \u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Odabran prikaz tabele");
            stampa();
            p.finish();
          }
        };
        Thread t = new Thread(runp);
        t.start();
    }
    /**
     * Acts only while the flag is 1, and only on the SELECTED half of the DESELECTED/SELECTED
     * pair, so one user change starts one thread. That thread takes the panel lock and rebuilds
     * the cascade for the new subject: document types, then objects for the first type entry, then
     * articles. The object and type listeners stay muted until the end.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt){
        if (selectujSubjekt == 1)
            if(evt.getStateChange() == evt.SELECTED){
                  Runnable runp = new Runnable(){
                public void run(){
                 Cancellable clb = new Cancellable(){
                    public boolean cancel(){
                    throw new UnsupportedOperationException("Not supported yet.");
                     }
                  };
                ProgressHandle p=ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                          synchronized (PlanIsporukeArtikla.this) {
                          // The selected index maps to an id through idSubjekt. For example, with
                          // ids [4, 9] and the second item chosen, izabranSubjekt becomes 9.
                          izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                          selectujObjekt = 0;
                          selectujVrstuDokumenta = 0;
                          napuniVrstuDokumenta(izabranSubjekt);
                          // Index 0 is always 'Sva Dokumenta' with id 0, so objects and articles
                          // are first reloaded for every document type.
                          jComboBox2.setSelectedIndex(0);
                          izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                          napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
                          // Index 0 of the object combo is 'Svi Objekti' with id 0, so articles
                          // are reloaded across all objects of the new subject.
                          jComboBox6.setSelectedIndex(0);
                          izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                          napuniArtikle(izabranSubjekt,izabranaVrstaDokumenta,izabranObjekt);
                          // Listeners are re-enabled only after every dependent combo is refilled,
                          // so the setSelectedIndex calls above start no further threads.
                          selectujObjekt = 1;
                          selectujVrstuDokumenta = 1;
                          }
                p.finish();
                }
               };
              Thread t = new Thread(runp);
              t.start();
      }
    }
    /**
     * After an object is picked, only the article list is reloaded, using the subject and document
     * type already stored in the izabran fields.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt){
        if(selectujObjekt == 1)
           if(evt.getStateChange() == evt.SELECTED){
                 Runnable runp = new Runnable(){
                 public void run(){
                 Cancellable clb = new Cancellable(){
                   public boolean cancel(){
                   throw new UnsupportedOperationException("Not supported yet.");
                   }
                 };
                ProgressHandle p=ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                         izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                         napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranObjekt);
                p.finish();
                }
               };
              Thread t = new Thread(runp);
              t.start();
          }
    }
    /**
     * Opens the shortened article lookup on the artikli table, searched by naziv with an empty
     * starting code. The strings "setPrimKeyArtikal" and "odabranEnterArtikal" equal the names of
     * this panel's two public callback methods below. psd is kept in a field so those methods can
     * close the display again.
     */
    private void jButton3ActionPerformed(ActionEvent evt){
        String tabela = "artikli";
        String polje = "naziv";
        String sifra="";
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(PlanIsporukeArtikla.class,null,this,"setPrimKeyArtikal","odabranEnterArtikal",sifra,tabela,polje);
        psd= new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(this,prf,"Ažuriranje artikala"); 
   }
    /**
     * A document-type change keeps the subject, reloads the objects for the new type and then the
     * articles for the first object entry. Only the object listener is muted meanwhile.
     */
    private void jComboBox2StateChanged(ItemEvent evt){
        if(selectujVrstuDokumenta == 1)
           if(evt.getStateChange() == evt.SELECTED){
                Runnable runp = new Runnable(){
                 public void run(){
                 Cancellable clb = new Cancellable(){
                   public boolean cancel(){
                   throw new UnsupportedOperationException("Not supported yet.");
                   }
                 };
                ProgressHandle p=ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                         selectujObjekt = 0;
                         // Id 0 comes from the 'Sva Dokumenta' entry and makes the object query
                         // accept every document type.
                         izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                         napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
                         jComboBox6.setSelectedIndex(0);
                         izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                         napuniArtikle(izabranSubjekt,izabranaVrstaDokumenta,izabranObjekt);
                         selectujObjekt = 1;
                p.finish();
                }
               };
               Thread t = new Thread(runp);
               t.start();
          }
    }
    /**
     * Opens ArtikalDetalj for the selected article; id 0 belongs to the 'Svi Artikli' entry and
     * opens nothing. The id is written into the shared artikalId field, which the next table load
     * overwrites again.
     */
    private void jButton4ActionPerformed(ActionEvent evt){
         artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
         if(artikalId !=0){
            new ArtikalDetalj(artikalId);
         }
    }
    /**
     * Loads booked turnover into tab 1 on a new thread.
     */
    private void jButton5ActionPerformed(ActionEvent evt){
        Runnable runp = new Runnable(){
          public void run(){
             Cancellable clb = new Cancellable(){
                public boolean cancel(){
                throw new UnsupportedOperationException("Not supported yet.");
                }
             };
            ProgressHandle p=ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Tekući promet...");
            napuniTabeluKnjizeno();
            p.finish();
          }
        };
        Thread t = new Thread(runp);
        t.start();
    }
    /**
     * Loads reserved turnover into tab 2 on a new thread.
     */
    private void jButton6ActionPerformed(ActionEvent evt){
        Runnable runp = new Runnable(){
          public void run(){
             Cancellable clb = new Cancellable(){
                public boolean cancel(){
                throw new UnsupportedOperationException("Not supported yet.");
                }
             };
            ProgressHandle p=ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Tekući promet...");
            napuniTabeluNeKnjizeno();
            p.finish();
          }
        };
        Thread t = new Thread(runp);
        t.start();
    }
    /**
     * Loads per-object turnover into tab 5 on a new thread.
     */
    private void jButton7ActionPerformed(ActionEvent evt){
       Runnable runp = new Runnable(){
          public void run(){
             Cancellable clb = new Cancellable(){
                public boolean cancel(){
                throw new UnsupportedOperationException("Not supported yet.");
                }
             };
            ProgressHandle p=ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Tekući promet...");
            napuniTabeluObjekti();
            p.finish();
          }
        };
        Thread t = new Thread(runp);
        t.start();
    }
    /**
     * Loads finished-product turnover with opening balances into tab 1, replacing any booked table
     * shown there.
     */
    private void jButton8ActionPerformed(ActionEvent evt){
          Runnable runp = new Runnable(){
          public void run(){
             Cancellable clb = new Cancellable(){
                public boolean cancel(){
                throw new UnsupportedOperationException("Not supported yet.");
                }
             };
            ProgressHandle p=ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Tekući promet...");
            napuniTabeluGotoviProizvodi();
            p.finish();
          }
        };
        Thread t = new Thread(runp);
        t.start();
    }
    /**
     * Builds the delivery-plan table for tab 0. A PostaviTimer message occupies the tab while the
     * IzvestajiTabela is built from the query, then the table replaces it and the timer stops.
     * Each filter id is read from its parallel list at the combo's selected index, so a choice
     * left on an 'all' entry passes 0.
     */
    public void napuniTabelu(){
        StatusDisplayer.getDefault().setStatusText("Plan isporuke - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the selected article text; for example, '1.Plan isporuke [Svi
        // Artikli]' when no single article is chosen.
        jTabbedPane1.setTitleAt(0,"1.Plan isporuke ["+jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(0,pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        // Dates are taken as raw field text and placed between single quotes. With subject 3 and
        // every other combo on its 'all' entry, the call begins plan_isporuke_pregled(3,0,0,0,
        // followed by the two quoted dates.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT o_dokumenta_id as \"Id\", "+
        "o_broj               as \"Broj\", "+
        "o_datum              as \"Datum\", "+
        "o_status             as \"Sp\", "+
        "o_broj_ugovora       as \"Ugovor\", "+
        "o_broj_kontrolnika   as \"Kontr\", "+
        "o_datum_ugovora      as \"DatUg\", "+
        "o_status_ugovora     as \"Su\", "+
        "o_partneri_sifra     as \"SifPrt\", "+
        "o_kratak_naziv       as \"NazivPart\", "+
        "o_artikli_naziv      as \"Artikal\", "+
        "o_jedinicamere1      as \"Jmer\", "+
        "o_kolicina           as \"Kolicina\", "+
        "o_deviznacena        as \"Cena\", "+
        "o_vrednost           as \"Vrednost\", "+
        "o_devizna_valuta     as \"Valuta\", "+
        "o_transporter_naziv  as \"Prevoznik\" "+
       "FROM plan_isporuke_pregled("+subjektId+","+objektId+","+vrstaDokumentaId+","+artikalId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+")";

       // za holds one entry per selected column (17). The true values at 11 to 14 fall on Jmer,
       // Kolicina, Cena and Vrednost.
       Boolean za[] = new Boolean[17];
       for(int i=0;i<za.length;i++)
              za[i] = false;
       za[11] = true;
       za[12] = true;
       za[13] = true;
       za[14] = true;
       // zastr is also sized per column and stays empty except at Cena (position 13). Its value
       // lists positions 14, 12, 1 and 3, which are Vrednost, Kolicina, Broj and Sp.
       String zastr[] = new String[17];
       for(int i=0;i<zastr.length;i++)
              zastr[i] = "";
       zastr[13] = "14,12,1,3";
       // toString on the selected items needs both combos to be non-empty; their leading 'all'
       // entries guarantee that once the cascade has run.
       zaglavlje = "Plan isporuke Objekt:"+jComboBox6.getSelectedItem().toString()+"\nArtikal: "+jComboBox7.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
       // posPkljuc {99} with an empty klasaD differs from the {0} and api.ArtikalDetalj pair used
       // by the turnover tables.
       int posPkljuc[] = {99};
       String klasaD[] = {""};
       // The Jasper template and spreadsheet names are handed to IzvestajiTabela together with the
       // query and header.
       String jasperFile ="report/templates/roba/PlanIsporukeJTable.jrxml";
       String xslFile = "xsl/PlanIsporuke.xls";
       iztTabela = new IzvestajiTabela(query,zaglavlje,PlanIsporukeArtikla.class,this,za,zastr,posPkljuc,klasaD,jasperFile,xslFile);
       jTabbedPane1.setComponentAt(0,iztTabela);
       pst.zaustaviTimer();
       StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Booked turnover for tab 1; the column list depends on whether a single object is chosen.
     */
    public void napuniTabeluKnjizeno(){
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Title example: '2.Knjižen [Svi Artikli]' when no single article is selected.
        jTabbedPane1.setTitleAt(1,"2.Knjižen ["+jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(1,pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        // With a specific object (id not 0), the query adds the K column for 14 columns in all.
        // For all objects it ends at SalCen with 13.
        if(objektId !=0){
          query = "SELECT o_artikli_id as \"Id\", "+
          "o_sifra_artikla    as \"Sifra\", "+
          "o_naziv_artikla    as \"Naziv\", "+
          "o_jed_mere         as \"Jm\", "+
          "o_duguje_kol       as \"ULKol\", "+
          "o_duguje_vred      as \"ULVred\", "+
          "o_cena_ulaz        as \"ULCen\", "+
          "o_potrazuje_kol    as \"IZKol\", "+
          "o_potrazuje_vred   as \"IZVred\", "+
          "o_cena_izlaz       as \"IZCena\", "+
          "o_saldo_kol        as \"SalKol\", "+
          "o_saldo_vred       as \"SalVred\", "+
          "o_cena_saldo       as \"SalCen\", "+
          "o_kartica          as \"K\" "+
          "FROM promet_artikli_knjizeno_java("+subjektId+","+objektId+","+vrstaDokumentaId+","+artikalId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+") ORDER BY o_naziv_artikla";
        }
        else{
          query = "SELECT o_artikli_id as \"Id\", "+
          "o_sifra_artikla    as \"Sifra\", "+
          "o_naziv_artikla    as \"Naziv\", "+
          "o_jed_mere         as \"Jm\", "+
          "o_duguje_kol       as \"ULKol\", "+
          "o_duguje_vred      as \"ULVred\", "+
          "o_cena_ulaz        as \"ULCen\", "+
          "o_potrazuje_kol    as \"IZKol\", "+
          "o_potrazuje_vred   as \"IZVred\", "+
          "o_cena_izlaz       as \"IZCena\", "+
          "o_saldo_kol        as \"SalKol\", "+
          "o_saldo_vred       as \"SalVred\", "+
          "o_cena_saldo       as \"SalCen\" "+
          "FROM promet_artikli_knjizeno_java("+subjektId+","+objektId+","+vrstaDokumentaId+","+artikalId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+") ORDER BY o_naziv_artikla";
        }
        // Fourteen entries, positioned as in the 14-column query: true at Naziv, ULKol, ULVred,
        // IZKol, IZVred, SalKol and SalVred.
        Boolean za[] = new Boolean[14];
        for(int i=0;i<za.length;i++)
            za[i] = false;
        za[2] = true;
        za[4] = true;
        za[5] = true;
        za[7] = true;
        za[8] = true;
        za[10] = true;
        za[11] = true;
        String zastr[] = new String[14];
        for(int i=0;i<zastr.length;i++)
              zastr[i] = "";
        // SalKol lists positions 4 and 7 (ULKol and IZKol). SalVred lists 5 and 8 (ULVred and
        // IZVred).
        zastr[10] = "4,7";
        zastr[11] = "5,8";
        zaglavlje = "Promet Artikala Knjizeno Objekt:"+jComboBox6.getSelectedItem().toString()+"\nArtikal: "+jComboBox7.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
        // Position 0 is the Id column, which carries o_artikli_id here, and it is paired with the
        // class name api.ArtikalDetalj.
        int posPkljuc[] = {0};
        String klasaD[] = {"api.ArtikalDetalj"};
        String jasperFile ="report/templates/roba/PrometArtikalaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query,zaglavlje,PlanIsporukeArtikla.class, this,za,zastr,posPkljuc,klasaD,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1,iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Same structure as the booked table, but reads promet_artikli_neknjizeno_java and fills tab
     * 2.
     */
    public void napuniTabeluNeKnjizeno(){
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2,"3.Rezervisan ["+jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(2,pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        // As in the booked variant, the K column is selected only when a single object is chosen.
        if(objektId !=0){
           query = "SELECT o_artikli_id as \"Id\", "+
           "o_sifra_artikla    as \"Sifra\", "+
           "o_naziv_artikla    as \"Naziv\", "+
           "o_jed_mere         as \"Jm\", "+
           "o_duguje_kol       as \"ULKol\", "+
           "o_duguje_vred      as \"ULVred\", "+
           "o_cena_ulaz        as \"ULCen\", "+
           "o_potrazuje_kol    as \"IZKol\", "+
           "o_potrazuje_vred   as \"IZVred\", "+
           "o_cena_izlaz       as \"IZCena\", "+
           "o_saldo_kol        as \"SalKol\", "+
           "o_saldo_vred       as \"SalVred\", "+
           "o_cena_saldo       as \"SalCen\", "+
           "o_kartica          as \"K\" "+
           "FROM promet_artikli_neknjizeno_java("+subjektId+","+objektId+","+vrstaDokumentaId+","+artikalId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+") ORDER BY o_naziv_artikla";

        }
        else{
           query = "SELECT o_artikli_id as \"Id\", "+
           "o_sifra_artikla    as \"Sifra\", "+
           "o_naziv_artikla    as \"Naziv\", "+
           "o_jed_mere         as \"Jm\", "+
           "o_duguje_kol       as \"ULKol\", "+
           "o_duguje_vred      as \"ULVred\", "+
           "o_cena_ulaz        as \"ULCen\", "+
           "o_potrazuje_kol    as \"IZKol\", "+
           "o_potrazuje_vred   as \"IZVred\", "+
           "o_cena_izlaz       as \"IZCena\", "+
           "o_saldo_kol        as \"SalKol\", "+
           "o_saldo_vred       as \"SalVred\", "+
           "o_cena_saldo       as \"SalCen\" "+
           "FROM promet_artikli_neknjizeno_java("+subjektId+","+objektId+","+vrstaDokumentaId+","+artikalId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+") ORDER BY o_naziv_artikla";

        }

        // Same flags and zastr links as the booked table, since the column lists are identical.
        Boolean za[] = new Boolean[14];
        for(int i=0;i<za.length;i++)
            za[i] = false;
        za[2] = true;
        za[4] = true;
        za[5] = true;
        za[7] = true;
        za[8] = true;
        za[10] = true;
        za[11] = true;
        String zastr[] = new String[14];
        for(int i=0;i<zastr.length;i++)
              zastr[i] = "";
        zastr[10] = "4,7";
        zastr[11] = "5,8";
        zaglavlje = "Promet Artikala Neknjzeno Objekt:"+jComboBox6.getSelectedItem().toString()+"\nArtikal: "+jComboBox7.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
        int posPkljuc[] = {0};
        String klasaD[] = {"api.ArtikalDetalj"};
        String jasperFile ="report/templates/roba/PrometArtikalaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query,zaglavlje,PlanIsporukeArtikla.class, this,za,zastr,posPkljuc,klasaD,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(2,iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Per-object turnover for tab 5. The database function receives only the subject and the
     * period. The object, document-type and article ids are still copied into the snapshot fields
     * but do not narrow this query.
     */
    public void napuniTabeluObjekti(){
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(5,"4.Promet objekti");
        jTabbedPane1.setComponentAt(5,pst.getPoruka());
        jTabbedPane1.setSelectedIndex(5);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
           query = "SELECT o_artikli_id    as \"Id\", "+
           "o_sifra_artikla    as \"Sifra\", "+
           "o_naziv_artikla    as \"Naziv\", "+
           "o_jed_mere         as \"Jm\", "+
           "o_sifra_objekta    as \"SifOb\", "+
           "o_naziv_objekta    as \"NazivOb\", "+
           "o_duguje_kol       as \"ULKol\", "+
           "o_potrazuje_kol    as \"IZKol\", "+
           "o_saldo_kol        as \"SalKol\" "+
           "FROM promet_artikli_objekti_java("+subjektId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+")";

        // Nine columns: flags at NazivOb, ULKol, IZKol and SalKol. SalKol lists 6 and 7, the ULKol
        // and IZKol positions.
        Boolean za[] = new Boolean[9];
        for(int i=0;i<za.length;i++)
            za[i] = false;
        za[5] = true;
        za[6] = true;
        za[7] = true;
        za[8] = true;
        String zastr[] = new String[9];
        for(int i=0;i<zastr.length;i++)
              zastr[i] = "";
        zastr[8] = "6,7";
        // The header names the subject instead of the object, matching the subject-wide query.
        zaglavlje = "Promet Artikala Objekti:"+jComboBox1.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
        int posPkljuc[] = {0};
        String klasaD[] = {"api.ArtikalDetalj"};
        String jasperFile ="report/templates/roba/PrometArtikalaObjektiJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query,zaglavlje,PlanIsporukeArtikla.class, this,za,zastr,posPkljuc,klasaD,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(5,iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Finished-product turnover from promet_artikli_proizvodnja, with opening-balance columns. It
     * reuses tab 1 and its booked title, so it replaces whatever booked table is there.
     */
    public void napuniTabeluGotoviProizvodi(){
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1,"2.Knjižen ["+jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(1,pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query;
        // A single object adds K as the 17th column; otherwise the query returns 16.
        if(objektId !=0){
          query = "SELECT o_artikli_id as \"Id\", "+
          "o_sifra_artikla    as \"Sifra\", "+
          "o_naziv_artikla    as \"Naziv\", "+
          "o_jed_mere         as \"Jm\", "+
          "o_pocst_kol        as \"PocKol\", "+
          "o_pocst_vred       as \"PocVred\", "+
          "o_cena_pocst       as \"PocCen\", "+
          "o_duguje_kol       as \"ULKol\", "+
          "o_duguje_vred      as \"ULVred\", "+
          "o_cena_ulaz        as \"ULCen\", "+
          "o_potrazuje_kol    as \"IZKol\", "+
          "o_potrazuje_vred   as \"IZVred\", "+
          "o_cena_izlaz       as \"IZCena\", "+
          "o_saldo_kol        as \"SalKol\", "+
          "o_saldo_vred       as \"SalVred\", "+
          "o_cena_saldo       as \"SalCen\", "+
          "o_kartica          as \"K\" "+
          "FROM promet_artikli_proizvodnja("+subjektId+","+objektId+","+vrstaDokumentaId+","+artikalId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+") ORDER BY o_naziv_artikla";
        }
        else{
          query = "SELECT o_artikli_id as \"Id\", "+
          "o_sifra_artikla     as \"Sifra\", "+
          "o_naziv_artikla    as \"Naziv\", "+
          "o_jed_mere         as \"Jm\", "+
          "o_pocst_kol        as \"PocKol\", "+
          "o_pocst_vred       as \"PocVred\", "+
          "o_cena_pocst       as \"PocCen\", "+
          "o_duguje_kol       as \"ULKol\", "+
          "o_duguje_vred      as \"ULVred\", "+
          "o_cena_ulaz        as \"ULCen\", "+
          "o_potrazuje_kol    as \"IZKol\", "+
          "o_potrazuje_vred   as \"IZVred\", "+
          "o_cena_izlaz       as \"IZCena\", "+
          "o_saldo_kol        as \"SalKol\", "+
          "o_saldo_vred       as \"SalVred\", "+
          "o_cena_saldo       as \"SalCen\" "+
          "FROM promet_artikli_proizvodnja("+subjektId+","+objektId+","+vrstaDokumentaId+","+artikalId+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+") ORDER BY o_naziv_artikla";

           
        }
        // Flags at Naziv, PocKol, PocVred, ULKol, ULVred, IZKol, IZVred, SalKol and SalVred; zastr
        // stays empty at every position.
        Boolean za[] = new Boolean[17];
        for(int i=0;i<za.length;i++)
            za[i] = false;
        za[2] = true;
        za[4] = true;
        za[5] = true;
        za[7] = true;
        za[8] = true;
        za[10] = true;
        za[11] = true;
        za[13] = true;
        za[14] = true;
        String zastr[] = new String[17];
        for(int i=0;i<zastr.length;i++)
              zastr[i] = "";
        zaglavlje = "Promet Artikala Knjizeno Objekt:"+jComboBox6.getSelectedItem().toString()+"\nArtikal: "+jComboBox7.getSelectedItem().toString()+"\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
        int posPkljuc[] = {0};
        String klasaD[] = {"api.ArtikalDetalj"};
        String jasperFile ="report/templates/roba/PrometArtikalaJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";
        iztTabela = new IzvestajiTabela(query,zaglavlje,PlanIsporukeArtikla.class,this,za,zastr,posPkljuc,klasaD,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1,iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Loads the subjects that own at least one document linked to plan_isporuke_transakcije,
     * ordered by name, then runs the full cascade for the first one. Tab 0 shows a PostaviTimer
     * message meanwhile and gets tabela1 back at the end, even after a logged failure.
     */
    public void napuniSubjekte(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0,null);        
        jTabbedPane1.setComponentAt(0,pst.getPoruka());
        // Muting the listener keeps the item events from clearing and re-adding items from
        // starting a subject-change thread.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();

        String upit = "SELECT subjekti.subjekti_id, "+
        "subjekti.kratak_naziv as naziv, "+
        "subjekti.subjekti_sifra as sifra, "+
        "subjekti.mesto FROM subjekti WHERE subjekti.subjekti_id IN (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, plan_isporuke_transakcije WHERE dokumenta.dokumenta_id = plan_isporuke_transakcije.dokumenta_id) ORDER BY naziv";
        try{
            ResultSet rest =Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while(rest.next()){
                  idSubjekt.add(rest.getInt("subjekti_id"));
                  // Items read 'naziv-sifra', and the id goes into idSubjekt at the same index.
                  jComboBox1.addItem(rest.getString("naziv")+"-"+rest.getString("sifra"));
            }
        // With no subjects the combo is empty and setSelectedIndex(0) throws
        // IllegalArgumentException. The catch below logs it, the cascade is skipped and
        // selectujSubjekt stays 0, so the subject listener never reacts.
        jComboBox1.setSelectedIndex(0);
        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
          // The subject listener is enabled before the cascade, which never touches jComboBox1.
          selectujSubjekt = 1;
            selectujObjekt = 0;
            selectujVrstuDokumenta = 0;
            // Order matters here: each level needs the id at index 0 of the level above. The
            // object and type flags stay at 0 until the articles are loaded.
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranSubjekt,izabranaVrstaDokumenta,izabranObjekt);
            selectujObjekt = 1;
            selectujVrstuDokumenta = 1;
        }
        catch(SQLException | IllegalArgumentException ex){
               Logger.getLogger(PlanIsporukeArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, tabela1);
   }
    /**
     * Rebuilds the document-type list for one subject. Index 0 is always 'Sva Dokumenta' with id
     * 0, followed by the types that occur on that subject's documents in
     * plan_isporuke_transakcije, ordered by id. After an SQL error only the leading entry remains,
     * so later setSelectedIndex(0) calls still succeed.
     */
    public void napuniVrstuDokumenta(int subjektId){
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0); jComboBox2.addItem("Sva Dokumenta");
        String upit = "SELECT  vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta WHERE vrstadokumenta.vrstadokumenta_id IN  ("+
                      "SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, plan_isporuke_transakcije WHERE dokumenta.dokumenta_id = plan_isporuke_transakcije.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+") ORDER BY vrstadokumenta.vrstadokumenta_id";
        try{
            ResultSet rest= Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while(rest.next()){
               idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
               // Shown as the id followed by the name in brackets; for example, id 12 named
               // Otpremnica becomes '12 [Otpremnica]'.
               jComboBox2.addItem(rest.getInt("vrstadokumenta_id")+" ["+rest.getString("naziv").concat("]"));
            }
       }
        catch(SQLException ex){
               Logger.getLogger(PlanIsporukeArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Rebuilds the object list for a subject and document type, always starting with 'Svi Objekti'
     * (id 0). An object qualifies when it has plan transactions of that type and belongs to the
     * subject through its profit centre.
     */
    public void napuniObjekte(int subjektId,int vrstadokumentaId){
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);jComboBox6.addItem("Svi Objekti");
        // The clause (vrstadokumenta_id = N OR N = 0) drops the type filter when N is 0. For N = 0
        // the text becomes 'OR 0= 0', which is true for every row; for N = 5 only type 5 passes.
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, profitni_centri WHERE objekti.objekti_id IN  ("+
                      "SELECT DISTINCT dokumenta.objekti_id FROM plan_isporuke_transakcije, dokumenta WHERE plan_isporuke_transakcije.dokumenta_id = dokumenta.dokumenta_id AND (dokumenta.vrstadokumenta_id = "+vrstadokumentaId+" OR "+vrstadokumentaId+"= 0)) AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = "+subjektId+" ORDER BY objekti.naziv";
        try{
          ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
          // imaslog records whether any row came back. Without rows, a second id-0 entry 'Nema
          // Objekata' is appended, so the combo then has two entries that both map to id 0.
          int imaslog=0;
          while(rest.next()){
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("objekti_sifra")+"-"+rest.getString("naziv"));
                imaslog = 1;
          }
          if (imaslog == 0){
                idObjekt.add(0);jComboBox6.addItem("Nema Objekata");
          }
        }
        catch(SQLException ex){
               Logger.getLogger(PlanIsporukeArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Rebuilds the article list, always led by 'Svi Artikli' (id 0), from the articles in plan
     * transactions on the subject's documents. The four branches cover every combination of zero
     * and non-zero document type and object, adding a filter only for the non-zero ones. For
     * example, type 0 with object 7 adds only dokumenta.objekti_id = 7.
     */
    public void napuniArtikle(int subjektId,int vrstadokumentaId, int objektId){
        idArtikal.clear();
        jComboBox7.removeAllItems();
        idArtikal.add(0);jComboBox7.addItem("Svi Artikli");
        nazivArtikal.clear();
        String upit = null;
        if (vrstadokumentaId == 0 && objektId == 0)
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id IN  ("+
                   "SELECT DISTINCT plan_isporuke_transakcije.artikli_id FROM plan_isporuke_transakcije, dokumenta WHERE plan_isporuke_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+") ORDER BY artikli.naziv";
      
        if (vrstadokumentaId == 0 && objektId != 0)
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id IN  ("+
                   "SELECT DISTINCT plan_isporuke_transakcije.artikli_id FROM plan_isporuke_transakcije, dokumenta WHERE plan_isporuke_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.objekti_id = "+objektId+" AND dokumenta.subjekti_id = "+subjektId+") ORDER BY artikli.naziv";
        
        if (vrstadokumentaId != 0 && objektId == 0)
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id IN  ("+
                   "SELECT DISTINCT plan_isporuke_transakcije.artikli_id FROM plan_isporuke_transakcije, dokumenta WHERE plan_isporuke_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+" AND dokumenta.vrstadokumenta_id = "+vrstadokumentaId+") ORDER BY artikli.naziv";
        
        if (vrstadokumentaId != 0 && objektId != 0)
            upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id IN  ("+
                   "SELECT DISTINCT plan_isporuke_transakcije.artikli_id FROM plan_isporuke_transakcije, dokumenta WHERE plan_isporuke_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.objekti_id = "+objektId+" AND dokumenta.subjekti_id = "+subjektId+" AND dokumenta.vrstadokumenta_id = "+vrstadokumentaId+") ORDER BY artikli.naziv";

        if(upit != null){
        try{
            ResultSet rest =Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while(rest.next()){
                // Item text is 'sifra - naziv', added to the combo at the same index as its id in
                // idArtikal.
                String itm = rest.getString("sifra")+" - "+rest.getString("naziv");
                idArtikal.add(rest.getInt("artikli_id"));
                jComboBox7.addItem(itm);
                nazivArtikal.add(itm);
            }
        }
        catch(SQLException ex){
               Logger.getLogger(PlanIsporukeArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
       }
    }
    /**
     * Wraps primKeyDetalj in parentheses and passes it as quoted text, so key 42 becomes '(42)'.
     * Adds objektId and the two dates kept by the last table load, and also stores the query in
     * upitKartica.
     */
    public String getUpitKartica(){
        String grupaArtikals = "("+primKeyDetalj+")";
        upitKartica =   "SELECT o_transakcije_id as \"Id\","+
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
        "FROM kartica_artikal_java("+objektId+","+"'"+grupaArtikals+"'"+","+"'"+pocetniDatum+"'"+","+"'"+krajnjiDatum+"'"+") ORDER BY o_datum";
        return upitKartica;
    }
    /**
     * Shows the card for the key last passed to setPrimKey in tab 3, under the header of the last
     * table load. It uses the IzvestajiTabela constructor that takes no template or spreadsheet
     * names.
     */
    public void prikaziKartica(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(3,pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        // Twelve flags, one per card column: true at Opis, Duguje, Potrazuje, Vrednost, Stanje and
        // FinRaz. Stanje lists 3 and 4, the Duguje and Potrazuje positions.
        Boolean za[] = new Boolean[12];
        for(int i=0;i<za.length;i++)
            za[i] = false;
        za[2] = true;
        za[3] = true;
        za[4] = true;
        za[6] = true;
        za[7] = true;
        za[10] = true;
        String zastr[] = new String[12];
        for(int i=0;i<zastr.length;i++)
              zastr[i] = "";
        zastr[7] = "3,4";
        int posPkljuc[] = {99};
        String klasaD[] = {""};
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(),zaglavlje,PlanIsporukeArtikla.class, this ,za,zastr,posPkljuc,klasaD);
        jTabbedPane1.setComponentAt(3,iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Selects every detail column of detalj_dokumenta_transakcije_java for primKeyDetalj under
     * readable titles, and stores the text in upitDetalj.
     */
    public String getUpitDetalj(){
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\","+
        "o_dokumenta_id   as \"Id Dokumenta\","+
        "o_artikli_id     as \"Id Artikla\","+
        "o_artikli_sifra  as \"Sifra Artikla\","+
        "o_naziv_artikla  as \"Naziv Artikla\","+
        "o_jedinica_mere  as \"Jedinica Mere\","+
        "o_dokument       as \"Dokument\","+
        "o_dat_kni        as \"Datum Knjizenja\","+
        "o_naziv_partnera as \"Naziv Partnera\","+
        "o_stopa          as \"Stopa PDV\","+
        "o_kolicina       as \"Kolicina\","+
        "o_cenadobavljaca as \"Cena Dobavljaca\","+
        "o_deviznacena    as \"Devizna Cena\","+
        "o_cenakostanja   as \"Cena Kostanja\","+
        "o_marzaproc      as \"Proc. Marze\","+
        "o_marzafiks      as \"Fiksna Marza\","+
        "o_vpcena         as \"VP Cena\","+
        "o_mpcena         as \"MP Cena\","+
        "o_prodajnacena   as \"Prodajna Cena\","+
        "o_prosnabcena    as \"Pros.Nab.Cena\","+
        "o_valuta         as \"Valuta\","+
        "o_akcizaproc     as \"Akciza Proc\","+
        "o_akcizafiks     as \"Akciza fiksno\","+
        "o_izrrcena       as \"Razlika u ceni\","+
        "o_obracpore      as \"Obracunat PDV\","+
        "o_osnovica       as \"Osnovica za PDV\","+
        "o_vrednost       as \"Vrednost\","+
        "o_vredstavke     as \"Vrednost Stavke\","+
        "o_vredstavdev    as \"Devizna Vrednost\","+
        "o_faktrabat      as \"Rabat\","+
        "o_faktakciza     as \"Akciza\","+
        "o_indpdv         as \"Indikator PDV\","+
        "o_menjacenzal    as \"Menja cenu zalihe\","+
        "o_menjaprodcen   as \"Menja prodajnu cenu\","+
        "o_niv_kolicina   as \"Nivelacija Kolicina\","+
        "o_niv_procenat   as \"Nivelacija Procenat\","+
        "o_niv_staracena  as \"Nivelacija Stara Cena\","+
        "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "+
        "FROM detalj_dokumenta_transakcije_java("+primKeyDetalj+")";

        return upitDetalj;
    }
    /**
     * Sets the key for both the card and the detail query. Call it before prikaziKartica or
     * prikaziDetalj, since neither takes the key as a parameter.
     */
    public void setPrimKey(int primKey){
        primKeyDetalj = primKey;
    }
    /**
     * Shows the detail view in tab 4, titled with the key, for example 'Detalj [42]', while a
     * timer message covers the build.
     */
    public void prikaziDetalj(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(4,pst.getPoruka());
        jTabbedPane1.setTitleAt(4,"Detalj ["+primKeyDetalj+"]");
        jTabbedPane1.setSelectedIndex(4);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(),zaglavlje,PlanIsporukeArtikla.class,this);
        jTabbedPane1.setComponentAt(4,iztDetalj);
        pst.zaustaviTimer();
    }
    /**
     * Selects the picked article in jComboBox7 by finding its id in idArtikal, then closes the
     * lookup through psd. For example, ids [0, 15, 27] and key 27 give index 2. An id not in the
     * list leaves the selection unchanged and shows a message naming the currently selected item
     * instead.
     */
    public void setPrimKeyArtikal(int primkey){
        primKeyArtikal = primkey;
        // The int is boxed to Integer, and indexOf compares with equals, so a matching value is
        // found whatever object holds it.
        if (idArtikal.indexOf(primkey) != -1){
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
            psd.skloniPrikazSifarnik();
        }
        else
            OptionPane.showMessageDialog(null,"Artikal nema promena\n za odabran objekt\n\n" +jComboBox7.getSelectedItem()+"\n","AisPmm (poruka)",JOptionPane.INFORMATION_MESSAGE);
    }
    /**
     * Same body as setPrimKeyArtikal; this is the second method name handed to the lookup.
     */
    public void odabranEnterArtikal(int primkey){
        primKeyArtikal = primkey;
        if (idArtikal.indexOf(primkey) != -1){
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
            psd.skloniPrikazSifarnik();
        }
        else
            OptionPane.showMessageDialog(null,"Artikal nema promena\n za odabran objekt\n\n" +jComboBox7.getSelectedItem()+"\n","AisPmm (poruka)",JOptionPane.INFORMATION_MESSAGE);
    }
    /**
     * Prints the delivery plan. It starts a one-second Swing timer for the elapsed-time label and
     * compiles PlanIsporuke.jrxml on every call. It then fills the report with the selected ids,
     * dates and display names over the shared connection and opens the result in a JRViewer.
     */
    public void stampa(){
        try{
            NumberFormat format = NumberFormat.getNumberInstance();
            // Two integer digits pad the timer text. For example, 125000 ms elapsed gives minutes
            // 2 and seconds 5, shown as 02:05.
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma",Font.PLAIN,12));
            // shows elapsed time (mm:ss) while the report is being prepared
            Timer tim = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            long temp = System.currentTimeMillis();
            int minutes = (int) ((temp - start) / (60 * 1000));
            int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
            jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
      }
    });
    // An initial delay of 0 shows 00:00 at once instead of waiting for the first second to pass.
    tim.setInitialDelay(0);
    tim.start();
        InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PlanIsporuke.jrxml");
        DateFormat df = new SimpleDateFormat("dd.MM.yy");
        try {
            // Both fields are parsed with the same dd.MM.yy pattern. If parsing fails, the
            // exception is logged and the date fields keep whatever they held before.
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
        } catch (ParseException ex) {
            Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The map keys are report parameter names, which JasperFillManager matches against the
        // parameters declared in the template.
        Map<String,Object> params = new HashMap<String,Object>();
        // Each id is read at its combo's selected index, so every 'all' entry reaches the report
        // as 0.
        params.put("subjekt" ,idSubjekt.get(jComboBox1.getSelectedIndex()));
        params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
        params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
        params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
        params.put("prvidatum",prvidatum);
        params.put("drugidatum", drugidatum);
        params.put("subjektnaziv",jComboBox1.getSelectedItem().toString());
        params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
        params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
        params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
        // Directory paths for subreports and the logo are resolved through RetreiveFileStream and
        // passed as SUBREPORT_DIR and LOGO_DIR.
        String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
        params.put("SUBREPORT_DIR",subreport);
        String logoDir = RetreiveFileStream.getSubReport("report/logo/");
        params.put("LOGO_DIR",logoDir);
        JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,params, Konekcija.uzmiKonekciju());
        PogledStampaJasper psj = new PogledStampaJasper();
        psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
        tim.stop();
        }
        catch(JRException ex){  Exceptions.printStackTrace(ex); }
    }
    /**
     * Widgets created in initComponents. jComboBox1 holds subjects, jComboBox2 document types,
     * jComboBox6 objects and jComboBox7 articles, each paired with its id list above.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
}
