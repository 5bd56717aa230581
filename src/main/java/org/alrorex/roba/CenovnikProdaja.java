/*
 * Shows four price lists for one business subject over a date range, each in its own tab, and
 * exports any of them to a semicolon-separated CSV file. Setup fills the two date fields and the
 * placeholder tabs. A background thread then loads the subjects into the combo box and into the
 * parallel id list idSubjekt. Each table button starts a thread that maps the selected combo index
 * to a subject id, reads both date fields and builds a query on a database function, shown through
 * IzvestajiTabela in a fixed tab. Each CSV button asks for a file, then a thread runs the matching
 * query and writes or appends the rows.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PrikazSifarnikaDokument;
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

public class CenovnikProdaja extends javax.swing.JPanel {

    IzvestajiTabela iztTabela; // tabela koja se stavlja u tab
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Report heading passed to IzvestajiTabela; each of the four table methods overwrites it with
     * its own title, the selected subject name and the end date.
     */
    private String zaglavlje;

    private int selectujSubjekt = 0; // 0-nemoj da se desava Item dogadjaj, 1- spisak subjekata je napunjen
    /**
     * Database id of the subject chosen in the combo box, taken from idSubjekt by index; every
     * table and CSV method re-reads it just before building its query, so it only holds the latest
     * read.
     */
    private int subjektId;
    public Rectangle bounds;
    private PrikazSifarnikaDokument psd;
    /**
     * Raw text of the start date field in the field's mask form (two digits, dot, two digits, dot,
     * two digits), inserted as a quoted literal into the database function call; any conversion to
     * a real date happens in the database.
     */
    private String pocetniDatum;
    /**
     * Raw text of the end date field, read and used the same way as the start date and also shown
     * in each table heading after "Datum:".
     */
    private String krajnjiDatum;
    /**
     * Set by napuniSubjekte to the id of the first subject after the combo box is filled; the
     * shown code does not read it anywhere else.
     */
    private int izabranSubjekt = 0;

    /**
     * Path chosen in the last save dialog, after the .csv rules in the snimiCsvFile methods have
     * been applied; the export thread reads this field when it runs, not a copy taken when the
     * thread was started.
     */
    String imeFajla = null;
    /**
     * Because the list is static, every instance of this panel shares it. A call to napuniSubjekte
     * on any instance clears and refills it, so its order must always match the items of the combo
     * box that reads from it.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>(); // id-jevi subjekata redom kao u combo boxu
    /**
     * Gives day, month and two-digit year separated by dots. That is eight characters, which fits
     * the ##.##.## mask of the date fields exactly, so the initial dates from ParametriNadzor
     * appear in the fields without reformatting.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    private SimpleDateFormat SDFCSV = new SimpleDateFormat("dd-MM-yyyy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;

    private Date prvidatum, drugidatum;
    SelectujDialog seldVd = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int	   	primKeyArtikal;
    /**
     * Placeholder text shown in tab 1 until button 1 loads the sales-based wholesale price list;
     * the other three strings play the same role for tabs 2 to 4.
     */
    String praznostr1=  "Ovde će biti prikazan\n"+
                        "cenovnik artikala VP GP\n"+
                        "iz prodaje\n"+
                        "klikom na dugme tabela 1\n" +
                        "- - - - - - - - -\n";
    String praznostr2=  "Ovde će biti prikazan \n"+
                        "cenovnik artikala MP\n"+
                        "iz prodaje\n"+
                        "klikom na dugme tabela 2\n" +
                        "- - - - - - - - -\n";
    String praznostr3=  "Ovde će biti prikazan\n"+
                        "cenovnik artikala VP GP\n"+
                        "iz cenovnika\n"+
                        "klikom na dugme tabela 3\n" +
                        "- - - - - - - - -\n";
    String praznostr4=  "Ovde će biti prikazan \n"+
                        "cenovnik artikala MP\n"+
                        "iz cenovnika\n"+
                        "klikom na dugme tabela 4\n" +
                        "- - - - - - - - -\n";
    /**
     * The four text areas are the initial tab contents; tabela1 is also put back into tab 0 at the
     * end of napuniSubjekte, after the timer message shown during loading.
     */
    JTextArea tabela1=new JTextArea(praznostr1);    
    JTextArea tabela2=new JTextArea(praznostr2);    
    JTextArea tabela3=new JTextArea(praznostr3);
    JTextArea tabela4=new JTextArea(praznostr4);

    /**
     * All construction work is in jBinit; the panel is usable only after its background subject
     * load has filled the combo box.
     */
    public CenovnikProdaja() {
        jBinit();
    }

    private void jBinit() {

        // Progress monitor with a range of 0 to 100 and no parent component; only created here.
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        // Enter radi kao tabulator, tj. prelazi na sledecu kontrolu
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The current forward traversal keys are copied into a new set, so Enter is added next to
        // the existing keys such as Tab instead of replacing them; pressing Enter in a date field
        // then moves focus on as Tab does.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Pocetne konfiguracije, moraju posle initComponent();        
        // Vuce Actionperformed-e i ItemStateChanged        
        initComponents();


        //inicijalizacija datuma u formformattedTextField
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Each field gets its own MaskFormatter: six digit slots with fixed dots, empty slots
            // shown as '_', and overwrite mode, so typed digits replace the characters under the
            // cursor instead of shifting the rest.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            // On a ParseException only a log entry is written and the method carries on with
            // whatever formatters were built.
            Logger.getLogger(CenovnikProdaja.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Two separate factories are used so the two fields do not share one formatter instance.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // The text is set and then fully selected, so the first digit the user types replaces the
        // whole date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma is installed as the field's InputVerifier, so Swing calls it before focus
        // may leave the start date field; the end date field gets its own instance below.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // The four tabs are added in this order, so their indices 0 to 3 are fixed.
        // napuniTabeluVpGp uses 0, napuniTabeluMp 1, napuniTabeluCenovnikVpGp 2 and
        // napuniTabeluCenovnikMp 3.
        jTabbedPane1.addTab("1.Cenovnik prodaja VP Gp", tabela1);
        jTabbedPane1.addTab("2.Cenovnik prodaja MP", tabela2);
        jTabbedPane1.addTab("3.Cenovnik cenovnik VP Gp", tabela3);
        jTabbedPane1.addTab("4.Cenovnik cenovnik MP", tabela4);

        // The subject query runs on a new thread, so the constructor returns at once. A NetBeans
        // progress handle and the status bar show the load until napuniSubjekte returns.
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The handle is started before the load and finished after it; the finish is
                // reached only if napuniSubjekte returns normally.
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

    // <editor-fold defaultstate="collapsed" desc="Generisani kod">                          
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<String>();
        
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton5 = new javax.swing.JButton();
        jLabelVreme = new javax.swing.JLabel();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton15 = new javax.swing.JButton();

        // The panel lays out its single child jPanel1 along a line, and jPanel1 holds every
        // control.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        // Button 1 loads tab 0; the button texts come from the module's resource bundle by key.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(CenovnikProdaja.class, "CenovnikProdaja.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Cenovnik prodaja<br>\nveleprodaja<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText(org.openide.util.NbBundle.getMessage(CenovnikProdaja.class, "CenovnikProdaja.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Cenovik prodaja<br>\nmaloprodaja<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jLabelVreme.setText(org.openide.util.NbBundle.getMessage(CenovnikProdaja.class, "CenovnikProdaja.jLabelVreme.text")); // NOI18N

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        // Buttons labelled 1 to 4 with the save icon are the CSV exports that match the table
        // buttons next to them.
        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        jButton12.setText("1");
        jButton12.setToolTipText("<html>CSV fajl cenovnik prodaja<br>\nveleprodaja</html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        jButton13.setText("2");
        jButton13.setToolTipText("<html>CSV fajl cenovnik prodaja<br>\nmaloprodaja</html>");
        jButton13.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText(org.openide.util.NbBundle.getMessage(CenovnikProdaja.class, "CenovnikProdaja.jButton2.text")); // NOI18N
        jButton2.setToolTipText("<html>Cenovnik iz cenovnika<br>\nveleprodaja<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        jButton14.setText("3");
        jButton14.setToolTipText("<html>CSV fajl cenovnik iz cenovnika<br>\nveleprodaja</html>");
        jButton14.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText(org.openide.util.NbBundle.getMessage(CenovnikProdaja.class, "CenovnikProdaja.jButton3.text")); // NOI18N
        jButton3.setToolTipText("<html>Cenovnik iz cenovnika<br>\nmaloprodaja<html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Save16z.gif"))); // NOI18N
        jButton15.setText("4");
        jButton15.setToolTipText("<html>CSV fajl cenovnik iz cenovnika<br>\nmaloprodaja</html>");
        jButton15.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        // One horizontal row: the combo box at 321 pixels, the two date fields at 74 pixels each
        // with a 2 pixel gap, then eight buttons placed with zero gaps and the time label. The tab
        // pane spans the full width below, with a preferred width of 985 and no upper limit.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton1)
                .addGap(0, 0, 0)
                .addComponent(jButton12)
                .addGap(0, 0, 0)
                .addComponent(jButton5)
                .addGap(0, 0, 0)
                .addComponent(jButton13)
                .addGap(0, 0, 0)
                .addComponent(jButton2)
                .addGap(0, 0, 0)
                .addComponent(jButton14)
                .addGap(0, 0, 0)
                .addComponent(jButton3)
                .addGap(0, 0, 0)
                .addComponent(jButton15)
                .addGap(0, 0, 0)
                .addComponent(jLabelVreme)
                .addContainerGap())
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 985, Short.MAX_VALUE)
        );
        // Vertically the row of controls is aligned on the text baseline. The tab pane follows
        // with a preferred height of 231 and stretches to fill the rest of the panel.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton5)
                    .addComponent(jLabelVreme)
                    .addComponent(jButton1)
                    .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton12)
                    .addComponent(jButton13)
                    .addComponent(jButton2)
                    .addComponent(jButton14)
                    .addComponent(jButton3)
                    .addComponent(jButton15))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        add(jPanel1);
    }// </editor-fold>                        

    /**
     * Loads the sales-based wholesale list into tab 0 on a new thread. A SQLException is only
     * logged; the progress handle is finished after the catch, so that case still ends the
     * indicator.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");                             
                try {
                    napuniTabeluVpGp();
                } catch (SQLException ex) {
                    Logger.getLogger(CenovnikProdaja.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();  
            }
        };
        Thread t = new Thread(run);
        t.start(); 
    }                                        

    /**
     * Only SELECTED events count, so the DESELECTED event that comes with every change of
     * selection is ignored. Events are also ignored while selectujSubjekt is 0, which covers the
     * time napuniSubjekte is filling the list.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {                                            
        
        if (selectujSubjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED){ // 1-ako se prethodno napunio spisak subjekata
            Runnable run = new Runnable() {

                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    // The worker only starts and finishes a progress handle and sets the status
                    // text. The tables are not reloaded here; each table button reads the current
                    // selection when it is pressed.
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");                      
                    p.finish();  
                }
            };
            Thread t = new Thread(run);
            t.start();
            
        }
    }                                           

    /**
     * Loads the sales-based retail list into tab 1 on a new thread, with the same progress and
     * error handling as button 1.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");                             
                try {
                    napuniTabeluMp();
                } catch (SQLException ex) {
                    Logger.getLogger(CenovnikProdaja.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();  
            }
        };
        Thread t = new Thread(run);
        t.start(); 
    }                                        

    /**
     * Runs on the event thread because it opens a modal save dialog first; the database read and
     * file writing are moved to a separate thread inside snimiCsvFileVeleprodaja.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        
        snimiCsvFileVeleprodaja();
    }                                         

    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        
        snimiCsvFileMaloprodaja();
    }                                         

    /**
     * Loads the wholesale list from the price-list function into tab 2 on a new thread.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");                             
                try {
                    napuniTabeluCenovnikVpGp();
                } catch (SQLException ex) {
                    Logger.getLogger(CenovnikProdaja.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();  
            }
        };
        Thread t = new Thread(run);
        t.start(); 
    }                                        

    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        
        snimiCsvFileCenovnikVeleprodaja();
    }                                         

    /**
     * Loads the retail list from the price-list function into tab 3 on a new thread.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");                             
                try {
                    napuniTabeluCenovnikMp();
                } catch (SQLException ex) {
                    Logger.getLogger(CenovnikProdaja.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();  
            }
        };
        Thread t = new Thread(run);
        t.start(); 
    }                                        

    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        
        snimiCsvFileCenovnikMaloprodaja();
    }                                         
    // <editor-fold defaultstate="collapsed" desc="Kraj generisnog koda">


    
    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton15;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    /**
     * Holds the subject names; item i belongs to the id at idSubjekt index i.
     */
    private javax.swing.JComboBox<String> jComboBox1;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows "Vreme:" in black while a table loads, then in red with the elapsed time read from
     * PostaviTimer.
     */
    private javax.swing.JLabel jLabelVreme;
    private javax.swing.JPanel jPanel1;
    /**
     * Four tabs whose indices are fixed by the order of addTab in jBinit.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration                   
    // </editor-fold>
    
    public void napuniTabeluVpGp() throws SQLException {   // puni se cenovnik prodaja VP GP (dugme 1)
        
        // Starts a PostaviTimer, shows its message component in tab 0 and selects that tab. It
        // then builds the query from the selected subject and both dates and hands it to
        // IzvestajiTabela. The resulting component replaces the message, and the elapsed time goes
        // to the label.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        
        jTabbedPane1.setTitleAt(0,"1.Cenovnik prodaja VP Gp");       
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // The combo index picks the id from the parallel list; choosing the third name gives
        // idSubjekt.get(2). With an empty combo box the index is -1 and ArrayList.get throws
        // IndexOutOfBoundsException, so the subject load must have succeeded first.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // Eleven columns from cenovnik_prodaja_do_datuma_vp_gp for the subject and date range. The
        // aliases are double-quoted so the headings keep their spaces and capitals. Rows are
        // sorted by category code, then object name, then article name.
        String query = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                + "o_sifra_artikla            as \"Sifra\","
                + "o_naziv_artikla            as \"Naziv proizvoda\","
                + "o_naziv_proizvodjaca       as \"Robna marka\","
                + "o_bar_kod                  as \"Barkod proizvoda\","
                + "o_jed_mere                 as \"Jedinica mere\","
                + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                + "o_datum                    as \"Datum cenovnika\","
                + "o_prodajna_cena            as \"Redovna cena\","
                + "o_stopa_pdv                as \"Stopa PDV\""
                
                + " FROM cenovnik_prodaja_do_datuma_vp_gp(" + subjektId + ",'"
                + pocetniDatum + "','"
                + krajnjiDatum + "')"
                + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";
        // The full query text is printed to standard output.
        System.out.println(query);


        //Vrednosti brojnog polja na koja se pravi zbir. Postavlja se na true za njih, inace je false
        Boolean zbir[] = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String razlika[] = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The heading uses the subject's display name from the combo box and only the end date.
        zaglavlje = "Cenovnik po prodaji VP GP: " + jComboBox1.getSelectedItem().toString() + "\nDatum: " + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String klasaDetalj[] = {""};
        String jasperFile = "";
        String xslFile = "";

        // The new table is also kept in the shared field iztTabela, which therefore refers to the
        // last table built in any of the four tabs.
        iztTabela = new IzvestajiTabela(query, zaglavlje, CenovnikProdaja.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(0, iztTabela);
        // The timer stops only after IzvestajiTabela has been built, so the time shown covers
        // query building, the table construction and everything it does.
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    public void napuniTabeluCenovnikVpGp() throws SQLException {   // puni se cenovnik iz cenovnika VP GP (dugme 2)
        
        // Same steps as napuniTabeluVpGp, but it uses tab 2 and reads the same eleven columns from
        // cenovnik_cenovnik_vp_gp instead of the sales-based function.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        
        jTabbedPane1.setTitleAt(2,"3.Cenovnik cenovnik VP Gp");       
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                + "o_sifra_artikla            as \"Sifra\","
                + "o_naziv_artikla            as \"Naziv proizvoda\","
                + "o_naziv_proizvodjaca       as \"Robna marka\","
                + "o_bar_kod                  as \"Barkod proizvoda\","
                + "o_jed_mere                 as \"Jedinica mere\","
                + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                + "o_datum                    as \"Datum cenovnika\","
                + "o_prodajna_cena            as \"Redovna cena\","
                + "o_stopa_pdv                as \"Stopa PDV\""
                
                + " FROM cenovnik_cenovnik_vp_gp(" + subjektId + ",'"
                + pocetniDatum + "','"
                + krajnjiDatum + "')"
                + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";
        System.out.println(query);


        //Vrednosti brojnog polja na koja se pravi zbir. Postavlja se na true za njih, inace je false
        Boolean zbir[] = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String razlika[] = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The heading for tab 2 names the price-list source and uses the end date, as in the other
        // tabs.
        zaglavlje = "Cenovnik iz cenovnika VP GP: " + jComboBox1.getSelectedItem().toString() + "\nDatum: " + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String klasaDetalj[] = {""};
        String jasperFile = "";
        String xslFile = "";

        iztTabela = new IzvestajiTabela(query, zaglavlje, CenovnikProdaja.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    public void napuniTabeluMp() throws SQLException {  // se puni kad se stisne dugme 5   
        
        // Same steps as napuniTabeluVpGp for tab 1, with retail columns from
        // cenovnik_prodaja_do_datuma_mp_min: 15 columns including the discounted price and its
        // start and end dates.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        
        jTabbedPane1.setTitleAt(1,"2.Cenovnik prodaja MP");       
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // o_prodajna_cena is selected twice, as "Redovna cena" and as "Cena po jedinici mere", so
        // both columns always show the same value.
        String query = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                + "o_sifra_artikla            as \"Sifra\","
                + "o_naziv_artikla            as \"Naziv proizvoda\","
                + "o_naziv_proizvodjaca       as \"Robna marka\","
                + "o_bar_kod                  as \"Barkod proizvoda\","
                + "o_jed_mere                 as \"Jedinica mere\","
                + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                + "o_datum                    as \"Datum cenovnika\","
                + "o_prodajna_cena            as \"Redovna cena\","
                + "o_prodajna_cena            as \"Cena po jedinici mere\","
                + "o_snizena_cena             as \"Snižena cena\","
                + "o_pocetak_snizenja         as \"Datum početka sniženja\","
                + "o_kraj_snizenja            as \"Datum kraja sniženja\","
                + "o_stopa_pdv                as \"Stopa PDV\""

                + " FROM cenovnik_prodaja_do_datuma_mp_min(" + subjektId + ",'"
                + pocetniDatum + "','"
                + krajnjiDatum + "')"
                + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";
        System.out.println(query);


        //Vrednosti brojnog polja na koja se pravi zbir. Postavlja se na true za njih, inace je false
        Boolean zbir[] = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String razlika[] = new String[15];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Cenovnik po prodaji MP: " + jComboBox1.getSelectedItem().toString() + "\nDatum: " + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String klasaDetalj[] = {""};
        String jasperFile = "";
        String xslFile = "";

        iztTabela = new IzvestajiTabela(query, zaglavlje, CenovnikProdaja.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    public void napuniTabeluCenovnikMp() throws SQLException {  // se puni kad se stisne dugme 3   
        
        // Same steps as napuniTabeluMp, but for tab 3 with the fifteen retail columns read from
        // cenovnik_cenovnik_mp.
        StatusDisplayer.getDefault().setStatusText("Tekući promet - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        
        jTabbedPane1.setTitleAt(3,"4.Cenovnik cenovnik MP");       
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                + "o_sifra_artikla            as \"Sifra\","
                + "o_naziv_artikla            as \"Naziv proizvoda\","
                + "o_naziv_proizvodjaca       as \"Robna marka\","
                + "o_bar_kod                  as \"Barkod proizvoda\","
                + "o_jed_mere                 as \"Jedinica mere\","
                + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                + "o_datum                    as \"Datum cenovnika\","
                + "o_prodajna_cena            as \"Redovna cena\","
                + "o_prodajna_cena            as \"Cena po jedinici mere\","
                + "o_snizena_cena             as \"Snižena cena\","
                + "o_pocetak_snizenja         as \"Datum početka sniženja\","
                + "o_kraj_snizenja            as \"Datum kraja sniženja\","
                + "o_stopa_pdv                as \"Stopa PDV\""
                
                + " FROM cenovnik_cenovnik_mp(" + subjektId + ",'"
                + pocetniDatum + "','"
                + krajnjiDatum + "')"
                + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";
        System.out.println(query);


        //Vrednosti brojnog polja na koja se pravi zbir. Postavlja se na true za njih, inace je false
        Boolean zbir[] = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String razlika[] = new String[15];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Cenovnik iz venovnika MP: " + jComboBox1.getSelectedItem().toString() + "\nDatum: " + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String klasaDetalj[] = {""};
        String jasperFile = "";
        String xslFile = "";

        iztTabela = new IzvestajiTabela(query, zaglavlje, CenovnikProdaja.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(3, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    public void napuniSubjekte() {   //Citaj subjekte iz baze

        // While the subjects load, tab 0 shows the timer message; it is set back to the tabela1
        // placeholder at the end, so a table already shown in tab 0 is replaced.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        // Adding the first item to an empty combo box selects it and fires a SELECTED event, so
        // the flag stays 0 until the list and idSubjekt are complete.
        selectujSubjekt = 0;  // privremeno se gasi se ItemStateChanged
        jComboBox1.removeAllItems();
        // The id list is cleared together with the combo box so index i in both keeps referring to
        // the same subject.
        idSubjekt.clear();

        String upit;
        boolean poReferentu; // true - upit ima parametar za naziv referenta
        // If OvlascenjaSubjektiObjektiVd reports 0 for the logged-in user, the list holds every
        // subject with at least one document that has transactions. Otherwise it is narrowed to
        // subjects linked through referenti_subjekti to the referent whose naziv equals the user
        // name.
        if(OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0){ 
                poReferentu = false;
                upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto"
                    + " FROM subjekti"
                    + " WHERE subjekti.subjekti_id IN (SELECT  DISTINCT dokumenta.subjekti_id"
                                                    + " FROM dokumenta, dokumenta_transakcije"
                                                    + " WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id"
                                                    + ")"
                    + " ORDER BY naziv";
            } else {
                poReferentu = true;
                upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto"
                    + " FROM subjekti, referenti_subjekti, referenti"
                    + " WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id"
                    + " AND referenti.referenti_id = referenti_subjekti.referenti_id"
                    + " AND referenti.naziv = ?"
                    + " AND subjekti.subjekti_id IN (SELECT  DISTINCT dokumenta.subjekti_id"
                                                 + " FROM dokumenta, dokumenta_transakcije"
                                                 + " WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id"
                                                 + ")"
                    + " ORDER BY naziv";                
            }

        try {
                // The statement is prepared for both queries; only the referent query has a
                // placeholder, and it is bound to the same user name that was used to choose the
                // branch.
                PreparedStatement pstmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
                if (poReferentu) {
                    pstmt.setString(1, Konekcija.uzmiKorisnika());
                }
                ResultSet rest = pstmt.executeQuery();
                // Each row adds its id and its name in the same step and order, which keeps the
                // parallel lists aligned. Two subjects with the same name still map to different
                // ids, because lookup goes by index.
                while (rest.next()) {
                    idSubjekt.add(rest.getInt("subjekti_id"));
                    jComboBox1.addItem(rest.getString("naziv"));
                }
                // setSelectedIndex(0) needs at least one row; JComboBox throws
                // IllegalArgumentException for an index past the end. The flag turns to 1 only
                // after this succeeds, so after a SQLException the combo handler stays off.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex()); 
                selectujSubjekt = 1; 
            
            } catch (SQLException ex) {
            Logger.getLogger(CenovnikProdaja.class.getName()).log(Level.SEVERE, null, ex);
            }
        
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, tabela1);   
    }

    private void snimiCsvFileVeleprodaja() {
        
        // Reads the subject and dates, then opens the save dialog of SnimiFajlCsv, proposing
        // cene_proizvoda_vp and a "Sačuvaj" button. If the user approves, it normalises the name
        // and starts a thread for pozoviCSVVeleprodaja.
        SnimiFajlCsv sfcsv = new SnimiFajlCsv(null, true);
                
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        pocetniDatum.replace(".", "");
        krajnjiDatum.replace(".", "");

        // The proposed name has no extension, so with the rules below it becomes
        // cene_proizvoda_vp.csv.
        String defFajl = "cene_proizvoda_vp";

        sfcsv.getIzbor().setSelectedFile(new File(defFajl));
        sfcsv.getIzbor().setApproveButtonText("Sačuvaj");

        File file = null;
        int response = sfcsv.getIzbor().showSaveDialog(null);
        // Anything other than approval, or approval with no file chosen, ends the method without
        // exporting.
        if (response == JFileChooser.APPROVE_OPTION && sfcsv.getIzbor().getSelectedFile() != null) {

            imeFajla = sfcsv.getIzbor().getSelectedFile().getPath();

            // Worked cases: "cene" has no dot and gets ".csv" added; "cene.csv.old" has ".csv" at
            // index 4 and is cut to "cene.csv"; "cene.txt" has a dot but no ".csv" and is kept as
            // typed. Any dot in the path, including one in a folder name, counts for the second
            // test.
            int tackaCsv = imeFajla.indexOf(".csv"); // Ako user dodaje .csv
            int tacka = imeFajla.indexOf("."); // Ako nema tacke, dodaje se .csv
            if (tackaCsv > 0) {
                imeFajla = imeFajla.substring(0, tackaCsv).concat(".csv");
            } else {
                if (tacka == -1) {
                    imeFajla = imeFajla.concat(".csv");
                }

            }

            // The export runs on a new thread with a system progress handle. It reads the imeFajla
            // field when it runs, so a second export started before this one reads it would use
            // the newer path.
            Runnable run = new Runnable() {

                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Upis u csv file, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Upis u csvfile");
                    pozoviCSVVeleprodaja(imeFajla);

                    p.finish();
                    
                }
            };
            Thread t = new Thread(run);
            t.start();     
        }

    }
    
    private void snimiCsvFileCenovnikVeleprodaja() {
        
        // Same flow as snimiCsvFileVeleprodaja, but the proposed name is cene_proizvoda_vpc and
        // the worker calls pozoviCSVCenovnikVeleprodaja.
        SnimiFajlCsv sfcsv = new SnimiFajlCsv(null, true);
                
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        pocetniDatum.replace(".", "");
        krajnjiDatum.replace(".", "");

        String defFajl = "cene_proizvoda_vpc";

        sfcsv.getIzbor().setSelectedFile(new File(defFajl));
        sfcsv.getIzbor().setApproveButtonText("Sačuvaj");

        File file = null;
        int response = sfcsv.getIzbor().showSaveDialog(null);
        if (response == JFileChooser.APPROVE_OPTION && sfcsv.getIzbor().getSelectedFile() != null) {

            imeFajla = sfcsv.getIzbor().getSelectedFile().getPath();

            int tackaCsv = imeFajla.indexOf(".csv"); // Ako user dodaje .csv
            int tacka = imeFajla.indexOf("."); // Ako nema tacke, dodaje se .csv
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
                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Upis u csv file, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Upis u csvfile");
                    pozoviCSVCenovnikVeleprodaja(imeFajla);

                    p.finish();
                    
                }
        };
        Thread t = new Thread(run);
        t.start();
        }
    }    

    private void snimiCsvFileMaloprodaja() {
        
        // Same flow, proposing cene_proizvoda_mp and writing through pozoviCSVMaloprodaja.
        SnimiFajlCsv sfcsv = new SnimiFajlCsv(null, true);
                
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        pocetniDatum.replace(".", "");
        krajnjiDatum.replace(".", "");

        String defFajl = "cene_proizvoda_mp";

        sfcsv.getIzbor().setSelectedFile(new File(defFajl));
        sfcsv.getIzbor().setApproveButtonText("Sačuvaj");

        File file = null;
        int response = sfcsv.getIzbor().showSaveDialog(null);
        if (response == JFileChooser.APPROVE_OPTION && sfcsv.getIzbor().getSelectedFile() != null) {

            imeFajla = sfcsv.getIzbor().getSelectedFile().getPath();

            int tackaCsv = imeFajla.indexOf(".csv"); // Ako user dodaje .csv
            int tacka = imeFajla.indexOf("."); // Ako nema tacke, dodaje se .csv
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
                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Upis u csv file, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Upis u csvfile");
                    pozoviCSVMaloprodaja(imeFajla);

                    p.finish();
                    
                }
        };
        Thread t = new Thread(run);
        t.start();            
        }

    }
    
    private void snimiCsvFileCenovnikMaloprodaja() {
        
        // Same flow, proposing cene_proizvoda_mpc and writing through
        // pozoviCSVCenovnikMaloprodaja.
        SnimiFajlCsv sfcsv = new SnimiFajlCsv(null, true);
                
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        pocetniDatum.replace(".", "");
        krajnjiDatum.replace(".", "");

        String defFajl = "cene_proizvoda_mpc";

        sfcsv.getIzbor().setSelectedFile(new File(defFajl));
        sfcsv.getIzbor().setApproveButtonText("Sačuvaj");

        File file = null;
        int response = sfcsv.getIzbor().showSaveDialog(null);
        if (response == JFileChooser.APPROVE_OPTION && sfcsv.getIzbor().getSelectedFile() != null) {

            imeFajla = sfcsv.getIzbor().getSelectedFile().getPath();

            int tackaCsv = imeFajla.indexOf(".csv"); // Ako user dodaje .csv
            int tacka = imeFajla.indexOf("."); // Ako nema tacke, dodaje se .csv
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
                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Upis u csv file, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Upis u csvfile");
                    pozoviCSVCenovnikMaloprodaja(imeFajla);

                    p.finish();
                    
                }
        };
        Thread t = new Thread(run);
        t.start();          
        }
    }    
    
    
    private void pozoviCSVVeleprodaja(String imefile) {
        // Re-reads the selection and dates on the worker thread. An existing file is appended to
        // without a new header; a new file gets the header line first.
        boolean dodajNaFile = false;
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        File file = new File(imefile);
        if (file.exists()) {
            dodajNaFile = true;
        }

        try {

            // Ten columns: the article code is left out, and o_datum_csv is used in place of
            // o_datum. The WHERE clause drops rows whose category code is 0 or below, and rows
            // where it is NULL, since a comparison with NULL is not true in SQL.
            String upit = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                    + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                    + "o_naziv_artikla            as \"Naziv proizvoda\","
                    + "o_naziv_proizvodjaca       as \"Robna marka\","
                    + "o_bar_kod                  as \"Barkod proizvoda\","
                    + "o_jed_mere                 as \"Jedinica mere\","
                    + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                    + "o_datum_csv                as \"Datum cenovnika\","
                    + "o_prodajna_cena            as \"Redovna cena\","
                    + "o_stopa_pdv                as \"Stopa PDV\""
                    + " FROM cenovnik_prodaja_do_datuma_vp_gp(" + subjektId + ",'"
                    + pocetniDatum + "','"
                    + krajnjiDatum + "')"
                    + " WHERE o_oznaka_kategorije > 0"
                    + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";

            System.out.println(upit);

            // The wait dialog appears before the query runs and is hidden after the try block on
            // every path.
            WaitDialog.setPoruka("Kreiram CSV");
            WaitDialog.showDialog();

            Statement statement = Konekcija.uzmiKonekciju().createStatement();
            ResultSet resultSet = statement.executeQuery(upit);

            // The second FileOutputStream argument chooses append or overwrite from the existence
            // check above. The text is written as UTF-8.
            BufferedWriter fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(imefile, dodajNaFile), "UTF-8"));
            
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();

            // Write column names to the CSV file
            if (dodajNaFile == false) {
                for (int i = 1; i <= columnCount; i++) {
                    String columnName = metaData.getColumnName(i);
                    fileWriter.append(columnName);
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");
            }    

            // Write rows to the CSV file
            while (resultSet.next()) {
                // Values are joined with ';' without quoting, and NULL becomes an empty field. A
                // row of "A", NULL and 5 is written as "A;;5" followed by '\n'.
                for (int i = 1; i <= columnCount; i++) {
                    Object value = resultSet.getObject(i);
                    fileWriter.append(value != null ? value.toString() : "");
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");

            }

            // The writer is closed here after the last row; an exception before this point jumps
            // to the catch blocks.
            fileWriter.close();
            System.out.println("Exported query result to CSV successfully.");

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);

        }
        System.out.println("Data is saved in csv file.");
        WaitDialog.hideDialog();
        // "Zavrseno" is shown after both success and a caught exception, so the message alone does
        // not mean the file was written.
        JOptionPane.showMessageDialog(null, "Zavrseno");

    }
    
    private void pozoviCSVCenovnikVeleprodaja(String imefile) {
        // Same export as pozoviCSVVeleprodaja, with the same append and header rules, but reading
        // from cenovnik_cenovnik_vp_gp.
        boolean dodajNaFile = false;
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        File file = new File(imefile);
        if (file.exists()) {
            dodajNaFile = true;
        }


        try {

            // The same ten columns and category filter as the sales-based wholesale export, so
            // files from either source line up column for column.
            String upit = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                    + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                    + "o_naziv_artikla            as \"Naziv proizvoda\","
                    + "o_naziv_proizvodjaca       as \"Robna marka\","
                    + "o_bar_kod                  as \"Barkod proizvoda\","
                    + "o_jed_mere                 as \"Jedinica mere\","
                    + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                    + "o_datum_csv                as \"Datum cenovnika\","
                    + "o_prodajna_cena            as \"Redovna cena\","
                    + "o_stopa_pdv                as \"Stopa PDV\""
                    + " FROM cenovnik_cenovnik_vp_gp(" + subjektId + ",'"
                    + pocetniDatum + "','"
                    + krajnjiDatum + "')"
                    + " WHERE o_oznaka_kategorije > 0"
                    + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";

            System.out.println(upit);

            WaitDialog.setPoruka("Kreiram CSV");
            WaitDialog.showDialog();

            Statement statement = Konekcija.uzmiKonekciju().createStatement();
            ResultSet resultSet = statement.executeQuery(upit);

            BufferedWriter fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(imefile, dodajNaFile), "UTF-8"));
            
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();

            // Write column names to the CSV file
            if (dodajNaFile == false) {
                for (int i = 1; i <= columnCount; i++) {
                    String columnName = metaData.getColumnName(i);
                    fileWriter.append(columnName);
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");
            }    

            // Write rows to the CSV file
            while (resultSet.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    Object value = resultSet.getObject(i);
                    fileWriter.append(value != null ? value.toString() : "");
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");

            }

            fileWriter.close();
            System.out.println("Exported query result to CSV successfully.");

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);

        }
        System.out.println("Data is saved in csv file.");
        WaitDialog.hideDialog();
        JOptionPane.showMessageDialog(null, "Zavrseno");

    }

    private void pozoviCSVMaloprodaja(String imefile) {
        // Retail export from cenovnik_prodaja_do_datuma_mp_min. It uses the same append, header
        // and separator rules as the wholesale exports.
        boolean dodajNaFile = false;
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        File file = new File(imefile);
        if (file.exists()) {
            dodajNaFile = true;
        }

        try {

            // Fourteen columns: the fifteen of the retail table minus the article code. The price
            // appears twice here as well, and the category filter is the same.
            String upit = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                    + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                    + "o_naziv_artikla            as \"Naziv proizvoda\","
                    + "o_naziv_proizvodjaca       as \"Robna marka\","
                    + "o_bar_kod                  as \"Barkod proizvoda\","
                    + "o_jed_mere                 as \"Jedinica mere\","
                    + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                    + "o_datum_csv                as \"Datum cenovnika\","
                    + "o_prodajna_cena            as \"Redovna cena\","
                    + "o_prodajna_cena            as \"Cena po jedinici mere\","
                    + "o_snizena_cena             as \"Snižena cena\","
                    + "o_pocetak_snizenja         as \"Datum početka sniženja\","
                    + "o_kraj_snizenja            as \"Datum kraja sniženja\","
                    + "o_stopa_pdv                as \"Stopa PDV\""

                    + " FROM cenovnik_prodaja_do_datuma_mp_min(" + subjektId + ",'"
                    + pocetniDatum + "','"
                    + krajnjiDatum + "')"
                    + " WHERE o_oznaka_kategorije > 0"
                    + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";

            System.out.println(upit);

            WaitDialog.setPoruka("Kreiram CSV");
            WaitDialog.showDialog();
            
            Statement statement = Konekcija.uzmiKonekciju().createStatement();
            ResultSet resultSet = statement.executeQuery(upit);
            
            BufferedWriter fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(imefile, dodajNaFile), "UTF-8"));
            
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();

            // Write column names to the CSV file
            if (dodajNaFile == false) {
                for (int i = 1; i <= columnCount; i++) {
                    String columnName = metaData.getColumnName(i);
                    fileWriter.append(columnName);
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");
            }    

            // Write rows to the CSV file
            while (resultSet.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    Object value = resultSet.getObject(i);
                    fileWriter.append(value != null ? value.toString() : "");
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");

            }

            fileWriter.close();
            System.out.println("Exported query result to CSV successfully.");

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);

        }
        // Unlike the wholesale exports, no "Data is saved" line is printed; the dialog is hidden
        // and "Zavrseno" shown as before.
        WaitDialog.hideDialog();
        JOptionPane.showMessageDialog(null, "Zavrseno");

    }

    private void pozoviCSVCenovnikMaloprodaja(String imefile) {
        // Retail export from cenovnik_cenovnik_mp, with the same fourteen columns and the same
        // rules as pozoviCSVMaloprodaja.
        boolean dodajNaFile = false;
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        File file = new File(imefile);
        if (file.exists()) {
            dodajNaFile = true;
        }

        try {

            String upit = "SELECT o_oznaka_kategorije as \"KATEGORIJA\","
                    + "o_opis_kategorije          as \"NAZIV KATEGORIJE\","
                    + "o_naziv_artikla            as \"Naziv proizvoda\","
                    + "o_naziv_proizvodjaca       as \"Robna marka\","
                    + "o_bar_kod                  as \"Barkod proizvoda\","
                    + "o_jed_mere                 as \"Jedinica mere\","
                    + "o_naziv_objekta            as \"Naziv trgovca - formata*\","
                    + "o_datum_csv                as \"Datum cenovnika\","
                    + "o_prodajna_cena            as \"Redovna cena\","
                    + "o_prodajna_cena            as \"Cena po jedinici mere\","
                    + "o_snizena_cena             as \"Snižena cena\","
                    + "o_pocetak_snizenja         as \"Datum početka sniženja\","
                    + "o_kraj_snizenja            as \"Datum kraja sniženja\","
                    + "o_stopa_pdv                as \"Stopa PDV\""
                    
                    + " FROM cenovnik_cenovnik_mp(" + subjektId + ",'"
                    + pocetniDatum + "','"
                    + krajnjiDatum + "')"
                    + " WHERE o_oznaka_kategorije > 0"
                    + " ORDER BY o_oznaka_kategorije, o_naziv_objekta, o_naziv_artikla";

            System.out.println(upit);

            WaitDialog.setPoruka("Kreiram CSV");
            WaitDialog.showDialog();
            
            Statement statement = Konekcija.uzmiKonekciju().createStatement();
            ResultSet resultSet = statement.executeQuery(upit);
            
            // Opened in append mode when the file already existed, so headers from an earlier
            // export of a different list stay at the top of the file.
            BufferedWriter fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(imefile, dodajNaFile), "UTF-8"));

            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();

            // Write column names to the CSV file
            if (dodajNaFile == false) {
                for (int i = 1; i <= columnCount; i++) {
                    String columnName = metaData.getColumnName(i);
                    fileWriter.append(columnName);
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");
            }    
            
            // Write rows to the CSV file
            while (resultSet.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    Object value = resultSet.getObject(i);
                    fileWriter.append(value != null ? value.toString() : "");
                    if (i < columnCount) {
                        fileWriter.append(";");
                    }
                }
                fileWriter.append("\n");

            }

            fileWriter.close();
            System.out.println("Exported query result to CSV successfully.");

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);

        }
        WaitDialog.hideDialog();
        JOptionPane.showMessageDialog(null, "Zavrseno");

    }
}
