/*
 * Shows sales per article group for one subject and lets the user print the same data as a Jasper
 * report. Six combos form a filter chain (subject, pravac, referent, document type, partner,
 * objekt), and each is filled from the database with only the values that occur in documents
 * matching the filters above it. Changing a combo reloads every combo below it and resets them to
 * their first entry, whose id is 0 and switches that filter off. The table button passes the
 * chosen ids and the two date texts to the database function izlaz_artikli_grupe_java and shows
 * the result in the single tab. Reloads and table builds run on background threads wrapped by
 * serijski, so they take turns on the shared lists and combos.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import javax.swing.ImageIcon;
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
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Field state here is written by background threads started from Swing listeners, and the cascades
 * read one combo's selection to build the next combo's query.
 */
public class ProdajaGrupe extends javax.swing.JPanel {
    /**
     * Holds the table from the last napuniTabelu call; each build replaces it with a new instance.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Header text handed to IzvestajiTabela, rebuilt on every table build from the chosen objekt
     * and the period.
     */
    private String zaglavlje;
    // selectuj* flags: 1 = combo listener reacts, 0 while the combo is being refilled
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    /**
     * Ids of the current selection at each chain level, kept by the cascades and napuniSubjekte
     * and passed as arguments to the next level's reload.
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
    private int primKeyDetalj;
    /**
     * Snapshot of the selected ids taken by napuniTabelu when it builds the query; the napuni*
     * methods have parameters with these same names, which shadow these fields inside those
     * methods.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int referentId;
    private int vrstaId;
    public java.awt.Rectangle bounds;
    /**
     * Date texts exactly as shown in the two formatted fields, in the dd.MM.yy mask form, copied
     * by napuniTabelu into the SQL.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each ProdajaGrupe instance has its own lists. Each list is kept
     * parallel to its combo: entry i holds the database id of combo item i, so they must be
     * cleared and filled together.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList();
    private ArrayList<Integer> idObjekt = new ArrayList();
    private ArrayList<Integer> idArtikal = new ArrayList();
    private ArrayList<String> nazivArtikal = new ArrayList();
    private ArrayList<Integer> grupaArtikal = new ArrayList();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList();
    private ArrayList<Integer> idPartner = new ArrayList();
    private ArrayList<Integer> idPravac = new ArrayList();
    private ArrayList<Integer> idReferent = new ArrayList();
    /**
     * The pattern matches the "##.##.##" mask used on the date fields: two digits each for day,
     * month and year, eight characters in all.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");

    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Lock object for serijski; only tasks wrapped by serijski wait on it.
     */
    private final Object zakljucajLista = new Object();

    /** Runs the given work while holding this panel's lock, shared by its list reloads and table builds. */
    private Runnable serijski(final Runnable zadatak) {
        // Tasks wrapped here run one at a time. The order in which waiting threads get the lock is
        // not fixed, so two quick combo changes may run their reloads in either order.
        return new Runnable() {
            public void run() {
                synchronized (zakljucajLista) {
                    zadatak.run();
                }
            }
        };
    }

    /**
     * Building the panel also starts the background load of the subject combo and of the whole
     * filter chain below it.
     */
    public ProdajaGrupe() {
        jBinit();
    }

    /**
     * The order matters: components must exist before the date fields are set up, and tab 0 must
     * exist before the background load swaps its content.
     */
    private void jBinit() {

        pbar = new ProgressMonitor(null,"Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        // Copies the default forward traversal keys and adds Enter, so Enter moves focus forward
        // the way Tab does within this panel.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Creates every Swing component used below; nothing before this line may touch the fields
        // it assigns.
        initComponents();
        // The initial period comes from ParametriNadzor and is formatted with SDF so it fits the
        // mask.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        // Each field gets its own MaskFormatter, because a Swing formatter is installed into one
        // text field at a time.
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            mf1 = new MaskFormatter("##.##.##");
            // Underscores mark empty positions, and overwrite mode makes typed digits replace them
            // instead of shifting the text.
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // Selecting all the text after setting it lets the user type a new date over the old one
        // at once.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma checks the text when focus leaves the field; the start field's listeners
        // then read the date it returns.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        
        // Creates tab 0 with the placeholder text area; every later setComponentAt(0, ...) depends
        // on this tab existing.
        jTabbedPane1.addTab("Prodaja grupe", tabela1);
      
        // Loads subjects and then the rest of the chain off the event thread, with a NetBeans
        // progress handle and status text while it runs.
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
     
     // Wrapped by serijski so the first load cannot overlap a combo cascade or a table build
     // started while it is still running.
     Thread t = new Thread(serijski(run));
     t.start();

    }

    /**
     * Builds the components, wires each combo to its own handler, and lays them out above the
     * tabbed pane.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox2 = new javax.swing.JComboBox();
        jComboBox3 = new javax.swing.JComboBox();
        jComboBox4 = new javax.swing.JComboBox();
        jComboBox5 = new javax.swing.JComboBox();
        jLabelVremeKonta = new javax.swing.JLabel();
        

        // The panel itself holds only jPanel1, laid out along a single line.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        
        // Subject combo; its handler reloads all five lower combos.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Pressing Enter in the start field replaces its value with the date KontrolaDatuma last
        // produced.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        // When the start field loses focus, its text is rewritten from KontrolaDatuma's date in
        // the dd.MM.yy form.
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });
        // The end field gets no action or focus listener; only its input verifier checks it.
        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // Table button: builds the report table in tab 0 on a serialized background thread.
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton2.setToolTipText("\u0160tampani dokument");
        jButton2.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // Print button: fills and shows the Jasper report on a background thread.
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // Document type combo; its handler reloads only partner and objekt.
        jComboBox2.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });
        // Partner combo; its handler reloads only objekt.
        jComboBox3.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });

        // Pravac combo; its handler reloads referent, document type, partner and objekt.
        jComboBox4.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox4StateChanges(evt);
            }
        });
        // Referent combo; its handler reloads document type, partner and objekt.
        jComboBox5.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox5StateChanges(evt);
            }
        });

        // The label text comes from the bundle, and stampa later reuses the label to show elapsed
        // time.
        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(ProdajaGrupe.class, "ProdajaGrupe.jLabelVremeKonta.text")); // NOI18N
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Three columns of paired combos (1 with 2, 3 with 4, 6 with 5), then a column with the
        // buttons and the label above the two date fields, and the tabbed pane spanning the full
        // width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox1, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox2, 0, 168, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox3, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox4, javax.swing.GroupLayout.Alignment.TRAILING, 0, 157, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox6, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox5, 0, 190, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addGap(0, 0, 0))
        );
        // Top row holds combos 1, 4 and 5 and the label; second row holds combos 2, 3 and 6 and
        // the two date fields; the tabbed pane sits below and takes the extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jComboBox4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jLabelVremeKonta))
                                .addGap(0, 0, 0)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(jButton2))
                        .addGap(0, 0, 0)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );

           add(jPanel1);
       
       
    }

    /**
     * Runs napuniTabelu in the background under the panel lock, so the table is never built while
     * a cascade is refilling the combos it reads.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
      public void run() {    
        Cancellable clb = new Cancellable() {
            public boolean cancel() {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala..."); 
        
        // An SQLException from the build is only logged, and the progress handle is finished
        // either way.
        try {
            napuniTabelu();
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
       
       p.finish();

      }    
        };
     
     Thread t = new Thread(serijski(run));
     t.start();
       
       
    }

    /**
     * Called when Enter is pressed in the start field, before focus moves on.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * Uses KontrolaDatuma's date rather than the typed text, so the field always shows that date
     * in SDF's form after focus leaves.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);

    }


    /**
     * Unlike the other background tasks, this one is not wrapped in serijski, so it does not wait
     * for the panel lock.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) 
    {
         Runnable run = new Runnable() {
      public void run() {    
        Cancellable clb = new Cancellable() {
            public boolean cancel() {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja referenti, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja referenti.."); 
        
         stampa();
       
       p.finish();

      }    
        };
     
     Thread t = new Thread(run);
     t.start();
    }

    /**
     * Subject change: refills the whole chain below the subject, resets each level to its id-0
     * entry, and restores the placeholder in tab 0.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        // Listeners stay off until napuniSubjekte has filled the subject list the first time.
        if (selectujSubjekt == 1) {
              
            // A selection change fires both DESELECTED and SELECTED; reacting only to SELECTED
            // starts one reload per change.
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                
                Runnable run = new Runnable() {
      public void run() {    
        Cancellable clb = new Cancellable() {
            public boolean cancel() {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Promena subjekta...");  
        
        
        // While the reload runs, tab 0 shows the component from PostaviTimer instead of the table
        // or placeholder.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The index is read when the thread runs, so it reflects the combo at that moment and not
        // at the moment the event fired.
        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
        // Lower listeners are turned off because removeAllItems and addItem during the refill fire
        // item events on those combos, which would otherwise start their own cascades.
        selectujPravac = 0;
        selectujReferent = 0;
        selectujVrstuDokumenta = 0;
        selectujPartner = 0;
        selectujObjekt = 0;
        // Each level is filled and set to index 0 before its id is read, because that id is an
        // argument of the next query. Index 0 always holds id 0, so for example referents are
        // loaded with napuniReferente(subject, 0), which means every pravac.
        napuniPravce(izabranSubjekt);
        jComboBox4.setSelectedIndex(0);
        izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
        napuniReferente(izabranSubjekt, izabranPravac);
        jComboBox5.setSelectedIndex(0);
        izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
        napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
        jComboBox2.setSelectedIndex(0);
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta);
        jComboBox3.setSelectedIndex(0);
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta,izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        // Listeners come back on only after all five lower combos hold their final contents.
        selectujPravac = 1;
        selectujReferent = 1;
        selectujVrstuDokumenta = 1;
        selectujPartner = 1;
        selectujObjekt = 1;
        // Tab 0 goes back to the placeholder text and not to a table built earlier, so the user
        // must press the table button again after any filter change.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        p.finish();
        
      }    
        };
     
     Thread t = new Thread(serijski(run));
     t.start();
            
            
            
            }
            }


    }

    /**
     * Document type change: subject, pravac and referent stay as they are; only partner and objekt
     * are reloaded and reset to all.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {
        if (selectujVrstuDokumenta == 1) {
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                
                
                Runnable run = new Runnable() {
      public void run() {    
        Cancellable clb = new Cancellable() {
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

        selectujPartner = 0;
        selectujObjekt = 0;
        // The id comes from the same index in the parallel list, so the list and the combo must
        // never differ in length.
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta);
        jComboBox3.setSelectedIndex(0);
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta,izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujPartner = 1;
        selectujObjekt = 1;
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        
        p.finish();
        
      }    
        };
     
     Thread t = new Thread(serijski(run));
     t.start();
                
            }
        }
    }

    /**
     * Partner change: only objekt depends on the partner, so only that combo is reloaded.
     */
    private void jComboBox3stateChanges(java.awt.event.ItemEvent evt) {
         if (selectujPartner == 1) {
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                
                Runnable run = new Runnable() {
      public void run() {    
        Cancellable clb = new Cancellable() {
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

        selectujObjekt = 0;
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta,izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujObjekt = 1;
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        
        
        p.finish();
        
      }    
        };
     
     Thread t = new Thread(serijski(run));
     t.start();
                
            }
        }
    }

    /**
     * Pravac change: the subject is kept and the four levels below pravac are reloaded in chain
     * order.
     */
    private void jComboBox4StateChanges(java.awt.event.ItemEvent evt) {
        if (selectujPravac == 1) {
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                
                Runnable run = new Runnable() {
      public void run() {    
        Cancellable clb = new Cancellable() {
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

        izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
        selectujReferent = 0;
        selectujVrstuDokumenta = 0;
        selectujPartner = 0;
        selectujObjekt = 0;
        napuniReferente(izabranSubjekt, izabranPravac);
        jComboBox5.setSelectedIndex(0);
        izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
        napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
        jComboBox2.setSelectedIndex(0);
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta);
        jComboBox3.setSelectedIndex(0);
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta,izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujReferent = 1;
        selectujVrstuDokumenta = 1;
        selectujPartner = 1;
        selectujObjekt = 1;
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        
        
        p.finish();
        
      }    
        };
     
     Thread t = new Thread(serijski(run));
     t.start();
                
            }

    }
    }
    /**
     * Referent change: document type, partner and objekt are reloaded; subject and pravac are
     * kept.
     */
    private void jComboBox5StateChanges(java.awt.event.ItemEvent evt) {
        if (selectujReferent == 1) {
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                
                Runnable run = new Runnable() {
      public void run() {    
        Cancellable clb = new Cancellable() {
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

        selectujVrstuDokumenta = 0;
        selectujPartner = 0;
        selectujObjekt = 0;
        izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
        napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
        jComboBox2.setSelectedIndex(0);
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta);
        jComboBox3.setSelectedIndex(0);
        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
        napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta,izabranPartner);
        jComboBox6.setSelectedIndex(0);
        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
        selectujVrstuDokumenta = 1;
        selectujPartner = 1;
        selectujObjekt = 1;
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        
        
        p.finish();
        
      }    
        };
     
     Thread t = new Thread(serijski(run));
     t.start();
                
            }

        }
    }

    /**
     * Builds the report table from the current combo selections and the two date texts, and puts
     * it into tab 0. It is called on a background thread from the table button.
     */
    public void napuniTabelu() throws SQLException
    {
        
         PostaviTimer pst = new PostaviTimer();
                pst.postaviTimer();
                // The tab title carries the subject name so the table shows which subject it
                // covers.
                jTabbedPane1.setTitleAt(0, "Prodaja grupe [" + jComboBox1.getSelectedItem() + "]");
                jTabbedPane1.setComponentAt(0, pst.getPoruka());
                jTabbedPane1.setSelectedIndex(0);
                // All six ids are read through the parallel lists at build time; an id of 0 means
                // the combo is on its "all" or "none" entry.
                subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
                pravacId = idPravac.get(jComboBox4.getSelectedIndex());
                referentId = idReferent.get(jComboBox5.getSelectedIndex());
                objektId = idObjekt.get(jComboBox6.getSelectedIndex());
                vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                partnerId = idPartner.get(jComboBox3.getSelectedIndex());
                // The dates go to the query as typed text, not as parsed dates.
                pocetniDatum = jFormattedTextField1.getText();
                krajnjiDatum = jFormattedTextField2.getText();

    // Calls the database function with, in this order, subject, pravac, referent, document type,
    // partner and objekt ids, then the two date strings in single quotes, and sorts the rows by
    // name. The nine aliased columns give the table its headers.
    String query = "SELECT " +
		                "o_grupe_id  as \"Id\", "+
		                "o_naziv           as \"Naziv\", "+
		                "o_potrazuje_kol   as \"Kolicina\", "+
		                "o_potrazuje_vred  as \"Vrednost\", "+
		                "o_cena_izlaz      as \"Cena\", " +
		                "o_rabat           as \"Rabat\", " +
		                "o_procrab         as \"%Rab\", " +
		                "o_neto            as \"Neto\", " +
		                "o_cena_neto       as \"NetCena\" " +
		                "FROM izlaz_artikli_grupe_java(" + subjektId + ","
                                + pravacId + ","
                                + referentId + ","
                                + vrstaDokumentaId + ","
                                + partnerId + ","
                                + objektId + ",'"
                                + pocetniDatum + "','"
                                + krajnjiDatum + "') " +
		                "ORDER BY o_naziv";




                // One flag per selected column, nine in all; the ones set below are Naziv,
                // Kolicina, Vrednost, Rabat and Neto by their position in the select list.
                Boolean[] zbir = new Boolean[9];
                for (int i = 0; i < zbir.length; i++) {
                    zbir[i] = false;
                }
                zbir[1] = true;
                zbir[2] = true;
                zbir[3] = true;
                zbir[5] = true;
                zbir[7] = true;
                // Nine empty strings, one per column, passed to IzvestajiTabela alongside the
                // flags.
                String[] razlika = new String[9];
                for (int i = 0; i < razlika.length; i++) {
                    razlika[i] = "";
                }
                // For example, with "Svi Objekti" chosen the header reads the objekt name, then on
                // a second line "Period: " followed by both date texts joined by a dash.
                zaglavlje =  "Prodaja Grupe Objekt:"
                        + jComboBox6.getSelectedItem().toString()
                        + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
                // Single-entry arrays handed to IzvestajiTabela as they stand.
                int[] pozicijaPkey = {99};
                String [] klasaDetalj = {""};

                // IzvestajiTabela receives the query and this panel; the table is created here and
                // shown in place of the waiting component.
                iztTabela = new IzvestajiTabela (query, zaglavlje, ProdajaGrupe.class, this, zbir,razlika,pozicijaPkey,klasaDetalj);                
                jTabbedPane1.setComponentAt(0, iztTabela);
                pst.zaustaviTimer();
             StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
         
    }

    /**
     * Fills the subject combo and then every lower combo in chain order, leaving all listeners on.
     * Each lower level ends on its id-0 entry.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The subject listener is turned off before clearing, so removing and adding items does
        // not start a subject cascade.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv " +
                "FROM subjekti " +
                "WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id " +
                "FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id ) " +
                "ORDER BY naziv";
        try {
            // Only subjects that own at least one document with a dokumenta_pdvi row are listed,
            // by name.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv " +
                    "FROM subjekti " +
                    "WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id " +
                    "FROM dokumenta_pdvi, dokumenta " +
                    "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id ) " +
                    "ORDER BY naziv");
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // The subject list has no "all" entry, so the first subject is chosen and every report
            // covers one subject.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            // The lower listeners are turned off while the chain below is refilled, for the same
            // reason as in the combo handlers.
            selectujPravac = 0;
            selectujReferent = 0;
            selectujVrstuDokumenta = 0;
            selectujPartner = 0;
            selectujObjekt = 0;

            // The same chain as in the subject handler: each level is filled and set to index 0,
            // and its id is read before the next level is loaded.
            napuniPravce(izabranSubjekt);
            jComboBox4.setSelectedIndex(0);
            izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
            napuniReferente(izabranSubjekt, izabranPravac);
            jComboBox5.setSelectedIndex(0);
            izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
            napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent,izabranaVrstaDokumenta,izabranPartner);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujPravac = 1;
            selectujReferent = 1;
            selectujVrstuDokumenta = 1;
            selectujPartner = 1;
            selectujObjekt = 1;

            


        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The placeholder is restored even after a failure, so tab 0 never stays on the waiting
        // component.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
         
        
        jTabbedPane1.setComponentAt(0, tabela1);
        
    }
     /**
      * Lists the objekti that appear in document transactions of this subject that match every
      * filter above.
      */
     public void napuniObjekte(int subjektId, int pravacId, int referentId,int vrstaDokumentaId,int partnerId)
    {
        // Clears the list and the combo together and adds the id-0 "all" entry first, so combo
        // index i always maps to idObjekt index i.
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        // Each "(column = x OR x = 0)" term switches its filter off when x is 0. For example, with
        // pravacId 0 it becomes "(... = 0 OR 0 = 0)", which holds for every row; with 5 it becomes
        // "(... = 5 OR 5 = 0)", so only pravac 5 matches.
        String upit = "SELECT objekti.objekti_id, objekti.naziv " +
                "FROM objekti " +
                "WHERE objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id " +
                "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi " +
                "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id " +
                "AND  dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id " +
                "AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) " +
                "AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " +
                "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) " +
                "AND (dokumenta_pdvi.partneri_id = " + partnerId + " OR " + partnerId + " = 0) " +
                "AND dokumenta.subjekti_id  = " + subjektId + " ) " +
                "ORDER BY objekti.naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Tracks whether the query returned any rows, so an empty result can be shown as a
            // separate entry.
            boolean imaslog = false;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = true;
            }
            // With no rows the combo holds "Svi Objekti" and "Nema Objekata", both with id 0, so
            // either choice leaves the objekt filter off.
            if (imaslog == false) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }

        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     /**
      * Lists the pravci that occur in this subject's documents, after an id-0 "all" entry, with an
      * id-0 "none" entry when there are no rows.
      */
     public void napuniPravce(int subjektId)
    {
        idPravac.clear();
        jComboBox4.removeAllItems();
        idPravac.add(0);
        jComboBox4.addItem("Svi Pravci");
        String upit = "SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv " +
                "FROM pravci_otpreme " +
                "WHERE pravci_otpreme.pravci_otpreme_id IN  (SELECT  DISTINCT dokumenta_pdvi.pravci_otpreme_id " +
                "FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id " +
                "AND dokumenta.subjekti_id = " + subjektId + " ) " +
                "ORDER BY pravci_otpreme.naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idPravac.add(rest.getInt("pravci_otpreme_id"));
                jComboBox4.addItem(rest.getString("naziv"));
                imaslog = true;
            }
            if (imaslog == false) {
                idPravac.add(0);
                jComboBox4.addItem("Nema Pravaca Otpreme");
            }

        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

     /**
      * Lists the referents in this subject's documents, narrowed by pravac unless pravacId is 0,
      * and sorted by surname and then first name.
      */
     public void napuniReferente(int subjektId, int pravacId)
    {
        idReferent.clear();
        jComboBox5.removeAllItems();
        idReferent.add(0);
        jComboBox5.addItem("Svi Referenti");
        String upit = "SELECT referenti.referenti_id, referenti.ime, referenti.prezime " +
                "FROM referenti " +
                "WHERE referenti.referenti_id IN (SELECT DISTINCT dokumenta_pdvi.referenti_id " +
                "FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id " +
                "AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) " +
                "AND dokumenta.subjekti_id = " + subjektId + " ) " +
                "ORDER BY referenti.prezime, referenti.ime";
        try {

            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idReferent.add(rest.getInt("referenti_id"));
                // Each entry reads "ime [prezime]".
                jComboBox5.addItem(rest.getString("ime") + " ["
                        .concat(rest.getString("prezime")
                        .concat("]")));
                imaslog = true;
            }
            if (imaslog == false) {
                idReferent.add(0);
                jComboBox5.addItem("Nema Referenata");

            }

        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     /**
      * Lists the document types in this subject's documents, narrowed by pravac and referent when
      * they are not 0. Entries are sorted by id, and there is no separate entry for an empty
      * result.
      */
     public void napuniVrstuDokumenta(int subjektId, int pravacId, int referentId)
    {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv " +
                "FROM vrstadokumenta " +
                "WHERE vrstadokumenta.vrstadokumenta_id IN  (SELECT DISTINCT dokumenta.vrstadokumenta_id " +
                "FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id " +
                "AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) " +
                "AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " +
                "AND dokumenta.subjekti_id = " + subjektId + " ) " +
                "ORDER BY vrstadokumenta.vrstadokumenta_id";


        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Each entry shows the id and the name in the form "id [naziv]".
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv")
                        .concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists the partners matching subject, pravac, referent and document type. An empty result
     * leaves only "Svi Partneri", which keeps index 0 valid for the cascades.
     */
    public void napuniPartnere(int subjektId, int pravacId, int referentId,int vrstaDokumentaId)
    {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0);
        jComboBox3.addItem("Svi Partneri");
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv " +
                "FROM partneri " +
                "WHERE partneri.partneri_id IN  (SELECT DISTINCT dokumenta_pdvi.partneri_id " +
                "FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id " +
                "AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) " +
                "AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " +
                "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) " +
                "AND dokumenta.subjekti_id = " + subjektId + " ) " +
                "ORDER BY partneri.kratak_naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));

            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Compiles and fills the ProdajaGrupa report with the same ids as the table plus the parsed
     * dates and display names, then opens it in a viewer. A label timer shows elapsed time while
     * this runs.
     */
    public void stampa()
    {
        try {
            // Two minimum integer digits pad each part. For example, 75 seconds gives minutes
            // 75000 / 60000 = 1 and seconds 75000 % 60000 / 1000 = 15, shown as "01:15".
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma",
                                        Font.PLAIN, 12));
            // The Swing timer fires on the event thread every 1000 ms and recomputes the elapsed
            // time from start, so a late tick does not make the count drift.
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) ((temp - start) % (60 * 1000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // An initial delay of 0 shows "00:00" immediately instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            
            InputStream reportTemplate =
                    RetreiveFileStream.getFileStream("report/templates/roba/ProdajaGrupa.jrxml");
            // The report gets real Date objects, unlike the table query, which gets the raw text.
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            // By default the label is the combo text, for example "Svi Partneri" when no partner
            // is chosen.
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // Place and address are looked up only for a specific partner; id 0 means all
            // partners.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {
                    String upit = "SELECT partneri.mesto, partneri.adresa " +
                            "FROM partneri " +
                            "WHERE partneri.partneri_id = " +
                            idPartner.get(jComboBox3.getSelectedIndex());
                    java.sql.Statement stm = Konekcija.uzmiKonekciju().createStatement();
        java.sql.ResultSet res = stm.executeQuery(upit);
         while (res.next()) {
            partnerMesto = res.getString("mesto");
            partnerAdresa = res.getString("adresa");
            }
         res.close();
         stm.close();

         // For example, a partner named N with place M and address A becomes "N - M - A". If the
         // lookup returns no row, both stay empty and it becomes "N -  - ".
         partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            // Jasper passes parameters by name, so the template reads only the keys for which it
            // declares parameters of the same names.
            Map<String, Object> params = new HashMap();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("pravac", idPravac.get(jComboBox4.getSelectedIndex()));
            params.put("referent", idReferent.get(jComboBox5.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("pravacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("referentnaziv", jComboBox5.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            // The template is compiled from the .jrxml stream on every print.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // Filling with the live connection lets the report run its own query using the ids and
            // dates above.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, (Konekcija.uzmiKonekciju()));
            PogledStampaJasper psj = new PogledStampaJasper();
            // The filled report opens in a JRViewer through PogledStampaJasper.
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            // The elapsed-time label stops counting once the viewer has been opened.
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

     // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    /**
     * Subjects, with no "all" entry.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Document types, shown as "id [naziv]".
     */
    private javax.swing.JComboBox jComboBox2;
    /**
     * Partners.
     */
    private javax.swing.JComboBox jComboBox3;
    /**
     * Pravci.
     */
    private javax.swing.JComboBox jComboBox4;
    /**
     * Referents.
     */
    private javax.swing.JComboBox jComboBox5;
    /**
     * Objekti.
     */
    private javax.swing.JComboBox jComboBox6;
    /**
     * Start date of the period, dd.MM.yy mask.
     */
    private javax.swing.JFormattedTextField jFormattedTextField1;
    /**
     * End date of the period, dd.MM.yy mask.
     */
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows the elapsed time while stampa runs.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration

    String praznostr1 = "Ovde \u0107e biti prikazana\nprodaja po grupama\nklikom na dugme tabela\n- - - - - - - - -\n";
    /**
     * Placeholder content of tab 0, shown at startup and again after every filter change or chain
     * reload.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
  
}
