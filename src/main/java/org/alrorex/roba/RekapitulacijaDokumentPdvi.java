/*
 * Builds a Swing panel where the user picks a subject, a document type, a booking state, an
 * object, an RUC choice and a date range, then runs one of five database reports and shows the
 * result in one of three tabs. At construction a background thread fills the subject combo, which
 * in turn fills the document-type and object combos. Each combo is kept in step with an ArrayList
 * of ids, and the reports read those lists by the combo's selected index. Two int flags mute the
 * subject and document-type listeners while their combos are being refilled. Each report button
 * starts a thread that shows a PostaviTimer message in the target tab, builds SQL from the current
 * selections and puts an IzvestajiTabela in the message's place.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

/**
 * Panel holding the filter controls and a three-tab result area. Filter values are read again from
 * the controls each time a report is built, and are also kept in instance fields that the next
 * build overwrites.
 */
public class RekapitulacijaDokumentPdvi extends javax.swing.JPanel {
    
    /**
     * Holds the table built by the most recent report, whichever tab it went into. The next report
     * build replaces it.
     */
    IzvestajiTabela iztTabela;  
    IzvestajiTabela iztTabelaKartica; 
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    
    /**
     * Set to 1 only after napuniSubjekte has filled jComboBox1 and chosen its first item. While it
     * is 0, jComboBox1ItemStateChanged ignores the item events that removeAllItems and addItem
     * fire during a refill.
     */
    private int selectujSubjekt=0;
    /**
     * Plays the same role for jComboBox2 as selectujSubjekt does for jComboBox1. It is set to 0
     * before napuniVrstuDokumenta refills the combo and back to 1 after index 0 has been selected.
     */
    private int selectujVrstuDokumenta;
    /**
     * Id of the subject chosen in jComboBox1, taken from idSubjekt at the same index. It is the
     * subject used when the document-type and object lists are reloaded.
     */
    private int izabranSubjekt=0;
    /**
     * Key stored by setPrimKey. Nothing else in this class reads it.
     */
    private int primKeyDetalj;
    
    /**
     * Filter values copied from the controls at the start of each report build and spliced
     * directly into that report's SQL.
     */
    private int subjektId, objektId, vrstaDokumentaId;
    public Rectangle bounds;    
    /**
     * Raw text of the two date fields in the mask format dd.MM.yy. It is placed between quotes in
     * each query's date condition or function call.
     */
    private String pocetniDatum, krajnjiDatum;
    
    /**
     * Parallel lists: the id at position i belongs to the combo item at position i. Every fill
     * method clears the list and removes the combo's items together, so the two stay aligned and a
     * selected index can be looked up directly.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<>();
    private ArrayList<Integer> idObjekt = new ArrayList<>();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<>();  
    
    /**
     * Items of vrstaKOntrole, in order. Their indexes 0, 1 and 2 are what the queries compare with
     * dokumenta.knjizen, and 2 switches that filter off.
     */
    private static final String NEKNJIZENO = "Nije knjiženo";
    private static final String KNJIZENO = "Knjiženo";
    private static final String OBA = "Oba";
    
    /**
     * Items of jComboBox4. Only the selected index, 0, 1 or 2, reaches the database, as the last
     * argument of the three report functions that take an ulaziRuc value.
     */
    private static final String NEULAZI = "0-Ne ulazi Ruc";
    private static final String ULAZI = "1-Ulazi u Ruc";
    private static final String SVI = "2-Svi";
    
    /**
     * Two-digit day, month and year, separated by dots. This matches the "##.##.##" mask on both
     * date fields, so text it formats fits the mask exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel(); 
     static int counter=0;    
    private Date prvidatum, drugidatum;
    
    /**
     * Modal dialogs with no owner frame, created as soon as the panel is constructed.
     */
    SelectujDialog seld=new SelectujDialog(null,true);
    SifarniciJDialog sjd=new SifarniciJDialog(null,true);    
    private int primKeyArtikal;  
     
    /**
     * Placeholder texts shown in the three tabs until a report replaces them.
     */
    String praznostr1="Ovde će biti prikazana\ndokumenta PDVI\nklikom na dugme tabela 1\n- - - - - - - - -\n";   
    String praznostr2="Ovde će biti prikazana\ndokumenta PDVI po stavkama artikala\nklikom na dugme tabela 2\n- - - - - - - - -\n";    
    String praznostr3="Ovde će biti prikazana\nrazlika cene koštanja i prodajne cene po artiklima\nklikom na dugme tabela 2\n- - - - - - - - -\n";    
     
    /**
     * Placeholder components for the three tabs. tabela1 is also put back into tab 0 after a
     * subject or object change, which wipes any report previously shown there.
     */
    JTextArea tabela1= new JTextArea(praznostr1);
    JTextArea tabela2= new JTextArea(praznostr2);
    JTextArea tabela3= new JTextArea(praznostr3);

    /**
     * All setup is delegated to jBinit. The subject list arrives later, from the thread that
     * jBinit starts.
     */
    public RekapitulacijaDokumentPdvi() {        
        jBinit();
       
    }
    
    /**
     * Order matters here. Components must exist before the date fields, tabs and combos are
     * configured, and the combos have to be set up before the background thread starts filling
     * them.
     */
    private void jBinit(){       
       
        // Adds ENTER to this panel's forward focus-traversal keys, so pressing Enter on the panel
        // moves focus the same way Tab does.
        java.util.Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // Now we need to convert this to a new HashSet in order to make it
        // modifiable.
        java.util.Set newForwardKeys = new HashSet(forwardKeys);
        // We'll add the ENTER key to the set of keys which causes focus to jump
        // to the next component.
        newForwardKeys.add(KeyStroke.getKeyStroke("pressed ENTER"));
        this.setFocusTraversalKeys(
        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        
        // Creates every Swing field. Each line after this one dereferences those fields, so this
        // call has to come first.
        initComponents();  
        
        // Start and end dates come from ParametriNadzor and are formatted with SDF, so the initial
        // field text fits the mask.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        
        String datePoc = SDF.format(prviDatum); 
        String dateKra = SDF.format(zadnjiDatum);         
         
         // Both fields get their own formatter instance. The mask is a constant pattern, so in
         // practice the catch block is only a log.
         MaskFormatter mf1 = null;
         MaskFormatter mf2 = null;
        try {        
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(RekapitulacijaDokumentPdvi.class.getName()).log(Level.SEVERE, null, ex);
        }
         // The placeholder '_' marks empty digit positions, and overwrite mode lets typed digits
         // replace characters without shifting the dots. Each field also gets its own
         // KontrolaDatuma verifier.
         DefaultFormatterFactory dfcp1= new DefaultFormatterFactory(mf1);
         jFormattedTextField1.setFormatterFactory(dfcp1); 
         jFormattedTextField1.setText(datePoc);
         jFormattedTextField1.selectAll();
         jFormattedTextField1.setInputVerifier(new KontrolaDatuma());         
              
         DefaultFormatterFactory dfcp2= new DefaultFormatterFactory(mf2);
         jFormattedTextField2.setFormatterFactory(dfcp2); 
         jFormattedTextField2.setText(dateKra);
         jFormattedTextField2.selectAll();
         jFormattedTextField2.setInputVerifier(new KontrolaDatuma());       
         
         // Tab order fixes the indexes that the report methods address: 0 for the recap, 1 for the
         // item analytics, 2 for the cost/price reports.
         jTabbedPane1.addTab("Rekapitulacija PDVI", tabela1);
         jTabbedPane1.addTab("Analitika artikli PDVI", tabela2);
         jTabbedPane1.addTab("Cena koštanja-prodajna", tabela3);
         
         // The default selection is index 1, "1-Ulazi u Ruc". That index is passed as ulaziRuc by
         // the three function-based reports.
         jComboBox4.removeAllItems();
         jComboBox4.addItem(NEULAZI);
         jComboBox4.addItem(ULAZI);
         jComboBox4.addItem(SVI);         
         jComboBox4.setSelectedIndex(1);        
         
         // vrstaKOntrole keeps its first item, index 0, as the initial choice, so before the user
         // changes it the reports match knjizen = 0.
         vrstaKOntrole.removeAllItems();
         vrstaKOntrole.addItem(NEKNJIZENO);
         vrstaKOntrole.addItem(KNJIZENO);
         vrstaKOntrole.addItem(OBA);     
         
        // The subject lookup runs on a new thread, so the constructor returns before any database
        // query has finished. The progress handle is shown for the length of that work.
        Runnable run= new Runnable() {
        public void run()
        {
          // This cancel callback throws instead of stopping the work. The same pattern is used by
          // every progress handle in this class.
          Cancellable clb= new Cancellable()
            {
                public boolean cancel()
                {
                   throw new UnsupportedOperationException("Not supported yet.");
                 }      
                 };
                     // The handle is started before the work and finished after it, on the same
                     // thread, so the progress display covers the whole of napuniSubjekte.
                     ProgressHandle p= ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);                 
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Subjekti...");                           
                        napuniSubjekte();                        
                   p.finish();
                } 
                                };
                    // A plain thread, not a pool. Every call to this code, and every button click
                    // below, starts a new one.
                    Thread t= new Thread(run); 
                     t.start(); 
       
    }
    
     
    /**
     * Creates the controls and wires their listeners to the handler methods below. It also lays
     * out the controls in jPanel1, which is the only child of this panel.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jComboBox2 = new javax.swing.JComboBox();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        vrstaKOntrole = new javax.swing.JComboBox();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jComboBox3 = new javax.swing.JComboBox();
        jComboBox4 = new javax.swing.JComboBox();

        // With LINE_AXIS and a single child, jPanel1 takes the full size of the panel.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Every change of selection fires this listener twice, once for DESELECTED and once for
        // SELECTED. The handler acts only on SELECTED.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Enter in the start-date field is routed to jFormatedTextField1actionPerformed. Losing
        // focus, just below, is handled separately.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        // On focus loss the field's text is rewritten from KontrolaDatuma's date, after the
        // verifier has run.
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        // The leading slash makes getResource resolve the icon from the classpath root, not from
        // this class's package. All five buttons use the same image.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Prikaži rekapitulaciju<br>\nPDVI dokumenata<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jComboBox2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Prikaži tabelu<br>\nPDVI dokumenata<br>\npo stavkama artikala<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("3");
        jButton3.setToolTipText("<html>Prikaži tabelu<br>\nPDVI dokumenata<br>\nprodajna cena manja od<br>\ncene kostanja<html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Prikaži tabelu<br>\nprosečna nabavna<br>\nprodajna cena<html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText("5");
        jButton5.setToolTipText("<html>Prikaži tabelu<br>\nprosečna nabavna<br>\nprodajna cena RUC<br>\npo kupcima<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jComboBox3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox3StateChanged(evt);
            }
        });

        // The tooltip lists the three meanings in combo order, so index 0, 1 or 2 matches the
        // number at the start of each item.
        jComboBox4.setToolTipText("<html>Izaberi pregled<br>\n0-artikli ne ulaze u RUC<br>\n1-artikli ulaze u RUC<br>\n2-svi artikli</html>");

        // Horizontally, jComboBox1 and jComboBox2 share the first column. The date fields and
        // buttons, or the three other combos, sit to their right, and the tabbed pane spans the
        // full width below. All gaps are zero.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(vrstaKOntrole, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox4, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 720, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        // Vertically the first row is the subject, booking-state, object and RUC combos. The
        // second row is the document-type combo, the date fields and the five buttons, aligned on
        // their baselines. The tabbed pane takes the remaining height and grows without limit.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vrstaKOntrole, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2)
                        .addComponent(jButton3)
                        .addComponent(jButton4)
                        .addComponent(jButton5)))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * Button 1 builds the document recap in tab 0. The work runs on a new thread, with its own
     * progress handle, so the event thread is not held during the query.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
         Runnable run= new Runnable() {
        public void run()
        {
          Cancellable clb= new Cancellable()
            {
                public boolean cancel()
                {
                   throw new UnsupportedOperationException("Not supported yet.");
                 }      
                 };
                     ProgressHandle p= ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);                 
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Tekući promet...");                           
                       napuniTabelu();
                   p.finish();
                } 
                                };
                    Thread t= new Thread(run); 
                     t.start();         
      
    }

    /**
     * Enter in the start-date field sets its value from KontrolaDatuma.getDatum(), so the field
     * shows the date the verifier holds.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * Writes the verifier's date back as dd.MM.yy text. This keeps the field within the mask
     * whatever was typed.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
        String novidat= (SDF.format(KontrolaDatuma.getDatum()));        
        jFormattedTextField1.setText(novidat); 
    }

    /**
     * Reacts only after napuniSubjekte has finished its first fill (selectujSubjekt is 1), and
     * only to the SELECTED half of a change. Without the flag, the initial refill would start this
     * reload while the id list was still being built.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if(selectujSubjekt==1&&evt.getStateChange()==ItemEvent.SELECTED){
            // The outer thread only creates the progress handle and queues two tasks on the Swing
            // event thread. The queued tasks do the reload.
            Runnable run= new Runnable() {
                public void run()
                    {
                      Cancellable clb= new Cancellable()
                        {
                            public boolean cancel()
                            {
                               throw new UnsupportedOperationException("Not supported yet.");
                             }      
                             };
                                 final ProgressHandle p= ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);                 
                                    p.start();
                                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                                    final PostaviTimer pst= new PostaviTimer();
                                    pst.postaviTimer();
                                    // invokeLater runs tasks in the order they were queued, so the
                                    // waiting message is in tab 0 before the reload in the next
                                    // task begins.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                    jTabbedPane1.setComponentAt(0,null); 
                                    jTabbedPane1.setComponentAt(0,pst.getPoruka());                                       
                                        }
                                    });
                                    // Both pst and p are final because they are used inside this
                                    // inner task. The progress handle is finished only here, once
                                    // the reload is done, not by the outer thread.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                    // The combo index is mapped to a subject id through the
                                    // parallel list that napuniSubjekte filled.
                                    izabranSubjekt=  (idSubjekt.get(jComboBox1.getSelectedIndex()));  
                                    // Mutes jComboBox2's listener while the document types are
                                    // reloaded and index 0 is selected. Without this, the refill
                                    // would trigger jComboBox2StateChanged.
                                    selectujVrstuDokumenta=0;                                  
                                    napuniVrstuDokumenta(izabranSubjekt);
                                    napuniObjekte(izabranSubjekt);
                                    // Index 0 always exists in both combos: napuniVrstuDokumenta
                                    // always adds "Sva Dokumenta" first, and napuniObjekte adds a
                                    // fallback item when no object is found.
                                    jComboBox2.setSelectedIndex(0);
                                    jComboBox3.setSelectedIndex(0);
                                    // Turns jComboBox2's listener back on, only after its
                                    // selection has been reset.
                                    selectujVrstuDokumenta=1;
                                    pst.zaustaviTimer();
                                    jTabbedPane1.setComponentAt(0,null); 
                                    jTabbedPane1.setComponentAt(0,tabela1); 
                              p.finish();
                                        }
                                    });
                            } 
                                            };
                                Thread t= new Thread(run); 
                                 t.start();      
        }
    }

    /**
     * Runs only after the document-type refill is complete (selectujVrstuDokumenta is 1), and only
     * for SELECTED events.
     */
    private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {
         // On a new document type, tab 0 shows the timer message and then tabela1 again, which
         // clears any recap shown there. No data is loaded here. The new type takes effect the
         // next time a report is built.
         if(selectujVrstuDokumenta==1&&evt.getStateChange()==ItemEvent.SELECTED){
            Runnable run= new Runnable() {
                public void run()
                    {
                      Cancellable clb= new Cancellable()
                        {
                            public boolean cancel()
                            {
                               throw new UnsupportedOperationException("Not supported yet.");
                             }      
                             };
                                 ProgressHandle p= ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);                 
                                    p.start();
                                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                                    PostaviTimer pst= new PostaviTimer();
                                    pst.postaviTimer();
                                    jTabbedPane1.setComponentAt(0,null); 
                                    jTabbedPane1.setComponentAt(0,pst.getPoruka());                                      
                                    pst.zaustaviTimer();
                                    jTabbedPane1.setComponentAt(0,null); 
                                    jTabbedPane1.setComponentAt(0,tabela1);       
                              p.finish();
                            } 
                                            };
                                Thread t= new Thread(run); 
                                 t.start();      
        }
    }

    /**
     * Button 2 builds the per-item analytics in tab 1, on its own thread with its own progress
     * handle.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
         Runnable run= new Runnable() {
        public void run()
        {
          Cancellable clb= new Cancellable()
            {
                public boolean cancel()
                {
                   throw new UnsupportedOperationException("Not supported yet.");
                 }      
                 };
                     ProgressHandle p= ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);                 
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Tekući promet...");                           
                       napuniTabeluAnalitika();
                   p.finish();
                } 
                                };
                    Thread t= new Thread(run); 
                     t.start();       
    }

    /**
     * Button 3 builds the cost-versus-selling-price report in tab 2.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run= new Runnable() {
        public void run()
        {
          Cancellable clb= new Cancellable()
            {
                public boolean cancel()
                {
                   throw new UnsupportedOperationException("Not supported yet.");
                 }      
                 };
                     ProgressHandle p= ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);                 
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Tekući promet...");                           
                       napuniTabeluCenaKostanja();
                   p.finish();
                } 
                                };
                    Thread t= new Thread(run); 
                     t.start();        
    }

    /**
     * Button 4 builds the average purchase versus selling price report. It uses tab 2 as well, so
     * it replaces whatever button 3 or 5 last put there.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
         Runnable run= new Runnable() {
        public void run()
        {
          Cancellable clb= new Cancellable()
            {
                public boolean cancel()
                {
                   throw new UnsupportedOperationException("Not supported yet.");
                  }      
                  };
                     ProgressHandle p= ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);                 
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Tekući promet...");                           
                       napuniTabeluProsecnaNabavna();
                   p.finish();
                } 
                                };
                    Thread t= new Thread(run); 
                     t.start();    
    }

    /**
     * Button 5 builds the per-customer average-price report, also in tab 2.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run= new Runnable() {
        public void run()
        {
          Cancellable clb= new Cancellable()
            {
                public boolean cancel()
                {
                   throw new UnsupportedOperationException("Not supported yet.");
                  }      
                  };
                     ProgressHandle p= ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);                 
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Tekući promet...");                           
                       napuniTabeluProsecnaNabavnaKupac();
                   p.finish();
                } 
                                };
                    Thread t= new Thread(run); 
                     t.start();  
    }

    private void jComboBox3StateChanged(java.awt.event.ItemEvent evt) {
    }
   
      /**
       * Builds the recap of PDVI documents in tab 0: one row per document, with its totals. The
       * timer message is shown first, then the filters are read, the SQL is built, and finally the
       * table replaces the message and the timer is stopped.
       */
      public void napuniTabelu() {
          PostaviTimer pst= new PostaviTimer(); 
          pst.postaviTimer(); 
          // The tab title takes the subject's display name, so the tab shows which subject the
          // data belongs to.
          jTabbedPane1.setTitleAt(0,("Rekapitulacija PDVI ["+jComboBox1.getSelectedItem()+"]")); 
          jTabbedPane1.setComponentAt(0,pst.getPoruka());  
          jTabbedPane1.setSelectedIndex(0);
         
                     // Ids are looked up by combo index in the parallel lists. This assumes each
                     // combo has a selection that is within its list.
                     subjektId=  idSubjekt.get(jComboBox1.getSelectedIndex());
                     vrstaDokumentaId= idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                     pocetniDatum=jFormattedTextField1.getText();
                     krajnjiDatum=jFormattedTextField2.getText();
                     // Index of the booking choice: 0 not booked, 1 booked, 2 both. It is spliced
                     // into the knjizen condition below.
                     int vrstaKont=vrstaKOntrole.getSelectedIndex();
                    int referent=0;  
                    // The inner query a adds up the transaction amounts for each document that has
                    // a dokumenta_pdvi row. The outer query joins those sums to the document and
                    // its partner. "(knjizen = k OR k = 2)" turns the booking filter off when k is
                    // 2, and "vrstadokumenta_id = v OR v = 0" does the same for document type when
                    // v is the "Sva Dokumenta" sentinel. lpad pads the number to 20 characters, so
                    // '9' sorts before '10' (19 spaces then 9, against 18 spaces then 10).
                    String query="SELECT "
                    + "dokumenta.dokumenta_id   as \"Id\","
                    + "dokumenta.broj                  as \"Broj\","
                    + "dokumenta.datum                 as \"Datum\","
                    + "dokumenta.vrstadokumenta_id     as \"VD\","
                    + "partneri.partneri_id            as \"IdP\","
                    + "partneri.partneri_sifra         as \"Sifra\","
                    + "partneri.kratak_naziv           as \"Naziv\","
                    + "partneri.mesto                  as \"Mesto\","
                    + "a.prodaja_pdv                   as \"Prodaja\","
                    + "a.pdv                           as \"Pdv\","
                    + "a.bruto                         as \"Bruto\","
                    + "a.rabat                         as \"Rabat\","
                    + "a.neto                          as \"Neto\" "
                + "FROM "
                + "( SELECT "
                    + "dokumenta_transakcije.dokumenta_id, "
                    + "sum(dokumenta_transakcije.vredstavke) as prodaja_pdv, "
                    + "sum(dokumenta_transakcije.obracporez) as pdv, "
                    + "sum(dokumenta_transakcije.vrednost) as bruto, "
                    + "sum(dokumenta_transakcije.faktrabat) as rabat, "
                    + "sum(dokumenta_transakcije.osnovica) as neto "
                + "FROM "
                    + "dokumenta_transakcije, "
                    + "dokumenta_pdvi "
                + "WHERE "
                    + "dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "GROUP BY "
                    + "dokumenta_transakcije.dokumenta_id "
                + ")a, "
                + "dokumenta, "
                + "dokumenta_pdvi, "
                + "partneri "
                + "WHERE "
                    + "dokumenta.dokumenta_id = a.dokumenta_id AND "
                    + "dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND "
                    + "dokumenta_pdvi.partneri_id = partneri.partneri_id AND "
                    + "dokumenta.subjekti_id = "+subjektId+" AND "
                    + "(dokumenta.knjizen = "+vrstaKont+" OR "+vrstaKont+" =  2) AND "
                    + "dokumenta.datum BETWEEN '"+pocetniDatum+"' AND '"+krajnjiDatum+"' AND "
                    + "(dokumenta.vrstadokumenta_id = "+vrstaDokumentaId+" OR "+vrstaDokumentaId+" = 0) "
                + "ORDER BY "
                + "dokumenta.datum, "
                + "lpad(dokumenta.broj,20)";
                     
                    
                    // One flag for each of the 13 selected columns, in SELECT order. The flags at
                    // positions 7 to 12 are set to true and are passed to IzvestajiTabela.
                    Boolean[]zbir= new Boolean[13];
                     for(int i=0; i<zbir.length;i++){
                         zbir[i]=false;
                     } ;                     
                     zbir[7]=true;
                     zbir[8]=true;
                     zbir[9]=true;
                     zbir[10]=true;
                     zbir[11]=true;
                     zbir[12]=true;
                     
                          // One entry for each column, all empty for this report. The other
                          // reports fill some of these entries with a rule string.
                          String[] razlika= new String[13];
                          for(int i=0;i<razlika.length;i++){
                              razlika[i]="";
                          }
        
                     // The report header has three lines: the subject, then the document type with
                     // the booking choice, then the period as the raw field text.
                     zaglavlje="Rekapitulacija Dokumenata:"+jComboBox1.getSelectedItem().toString()
                             +"\nDokument: "
                             +jComboBox2.getSelectedItem().toString() +" , "  
                             +"Izbor:" +vrstaKOntrole.getSelectedItem()
                             +"\nPeriod: "
                             +pocetniDatum+"-"+krajnjiDatum;
                     // Position 4, counting the SELECT list from zero, is the IdP column. It is
                     // paired with "api.PartnerDetalj" in klasaDetalj at the same array index.
                     int[]pozicijaPkey={4};
                     String[]klasaDetalj={"api.PartnerDetalj"};
                     String jasperFile="report/templates/roba/RekapitulacijaPdviJTable.jrxml" ;
                     String xslFile="xsl/RekapitulacijaPdvi.xls";
                     // Passes this panel as the owner and this class as the context, along with
                     // the query, the column arrays, and the Jasper template and spreadsheet
                     // paths. The table is stored in iztTabela before it is shown.
                     iztTabela= new IzvestajiTabela(query,zaglavlje,RekapitulacijaDokumentPdvi.class,this, zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
                     jTabbedPane1.setComponentAt(0,iztTabela);   
                     pst.zaustaviTimer();
                     StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
                     
        }
    
    //analitika
      public void napuniTabeluAnalitika() {
          // Builds the item-level analytics in tab 1. There is one row per transaction line of a
          // document with a dokumenta_pdvi row, joined to article, tariff, object and partner.
          // Rows are filtered by subject, booking state and date range.
          PostaviTimer pst= new PostaviTimer(); 
          pst.postaviTimer(); 
          jTabbedPane1.setTitleAt(1,("Analitika artikli PDVI ["+jComboBox1.getSelectedItem()+"]")); 
          jTabbedPane1.setComponentAt(1,pst.getPoruka());  
          jTabbedPane1.setSelectedIndex(1);
         
                     subjektId=  idSubjekt.get(jComboBox1.getSelectedIndex());
                     vrstaDokumentaId= idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                     pocetniDatum=jFormattedTextField1.getText();
                     krajnjiDatum=jFormattedTextField2.getText();
                     int vrstaKont=vrstaKOntrole.getSelectedIndex();
                    int referent=0;  
                     // Rows are ordered by date, then by the number padded to 20 characters, then
                     // by transaction id, so the lines of one document stay together in entry
                     // order. rabat_u_string_tran and kasa_u_string_tran are database functions
                     // called once for each transaction id.
                     String query="SELECT "
                        + "dokumenta.broj                  as\"Broj\","
                        + "dokumenta_pdvi.dpo                     as \"Dpo\","
                        + "dokumenta.vrstadokumenta_id            as \"VD\","
                        + "dokumenta.datum                        as \"Datum\","
                        + "objekti.mesto                          as \"MestoIzd\","
                        + "partneri.partneri_sifra                as \"SifPart\","
                        + "partneri.kratak_naziv                  as \"NazPart\","
                        + "partneri.mesto                         as \"MesPart\","
                        + "artikli.sifra                          as \"SifArt\","
                        + "artikli.naziv                          as \"NazArt\","
                        + "artikli.jedinicamere1                  as \"JmerArt\","
                        + "dokumenta_transakcije.kolicina         as \"Kolicina\","
                        + "dokumenta_transakcije.prodajnacena     as \"Cena\","
                        + "rabat_u_string_tran(dokumenta_transakcije.transakcije_id) as \"Rabat\","
                        + "dokumenta_transakcije.faktrabat        as \"Vredrabat\","
                        + "dokumenta_transakcije.valuta           as \"Valuta\","
                        + "kasa_u_string_tran(dokumenta_transakcije.transakcije_id) as \"Kasa\","
                        + "dokumenta_transakcije.osnovica         as \"Osnovica\","
                        + "tarife.tarifestopa                     as \"Pdv\","
                        + "dokumenta_transakcije.obracporez       as \"PdvIznos\","
                        + "dokumenta_transakcije.vredstavke       as \"Vrednost\","
                        + "objekti.objekti_sifra                  as \"Obj\" "
                        + "FROM "
                            + "artikli,"
                            + "tarife,"
                            + "objekti,"
                            + "dokumenta,"
                            + "dokumenta_pdvi,"
                            + "partneri,"
                            + "dokumenta_transakcije "
                        + "WHERE "
                            + "dokumenta_transakcije.artikli_id = artikli.artikli_id AND "
                            + "dokumenta_transakcije.tarife_id = tarife.tarife_id AND "
                            + "dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND "
                            + "dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id AND "
                            + "dokumenta_pdvi.partneri_id = partneri.partneri_id AND "  
                            + "dokumenta_transakcije.objekti_id = objekti.objekti_id AND "        
                            + "dokumenta.subjekti_id = "+subjektId+" AND "
                            + "(dokumenta.knjizen = "+vrstaKont+" OR "+vrstaKont+" =  2) AND "
                            + "dokumenta.datum BETWEEN '"+pocetniDatum+"' AND '"+krajnjiDatum+"' "
                        + "ORDER BY "
                            + "dokumenta.datum, "
                            + "LPad(dokumenta.broj,20), "
                            + "dokumenta_transakcije.transakcije_id";
                     
                    
                    // 22 entries, one for each column of the analytics query. No column flag is
                    // set for this report.
                    Boolean[]zbir= new Boolean[22];
                     for(int i=0; i<zbir.length;i++){
                         zbir[i]=false;
                     };
                     
                          String[] razlika= new String[22];
                          for(int i=0;i<razlika.length;i++){
                              razlika[i]="";
                          }
        
                     zaglavlje="Rekapitulacija Dokumenata Aaalitika:"+jComboBox1.getSelectedItem().toString()
                             +"\nPeriod: "
                             +pocetniDatum+"-"+krajnjiDatum;
                     // Position 0 with an empty detail class name, unlike the partner link that
                     // the recap uses.
                     int[]pozicijaPkey={0};
                     String[]klasaDetalj={""};
                     String jasperFile="report/templates/roba/RekapitulacijaPdviJTable.jrxml" ;
                     String xslFile="xsl/RekapitulacijaPdvi.xls";
                     iztTabela= new IzvestajiTabela(query,zaglavlje,RekapitulacijaDokumentPdvi.class,this, zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
                     jTabbedPane1.setComponentAt(1,iztTabela);   
                     pst.zaustaviTimer();
                     StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
                     
        }

    /**
     * Builds the cost-price versus selling-price report in tab 2 from the database function
     * prodaja_cena_kostanja_java. Subject, document type, both dates and the RUC index are passed
     * as arguments. The booking choice is read, but it is not among those arguments.
     */
    public void napuniTabeluCenaKostanja() {
          PostaviTimer pst= new PostaviTimer(); 
          pst.postaviTimer(); 
          jTabbedPane1.setTitleAt(2,("Cena kostanja ["+jComboBox1.getSelectedItem()+"]")); 
          jTabbedPane1.setComponentAt(2,pst.getPoruka());  
          jTabbedPane1.setSelectedIndex(2);
         
                     subjektId=  idSubjekt.get(jComboBox1.getSelectedIndex());
                     vrstaDokumentaId= idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                     pocetniDatum=jFormattedTextField1.getText();
                     krajnjiDatum=jFormattedTextField2.getText();
                     int vrstaKont=vrstaKOntrole.getSelectedIndex();
                     // Index 0, 1 or 2 of jComboBox4, passed unchanged as the function's last
                     // argument.
                     int ulaziRuc=jComboBox4.getSelectedIndex();
                    int referent=0;  
                                        
                     // The arguments are spliced in positional order: subject id, document-type
                     // id, start date, end date, RUC index. The dates are quoted strings and the
                     // other arguments are integers, so changing their order or types means
                     // changing the function call to match.
                     String query="SELECT "
                        + "id_dokumenta    as \"Id\","
                        + "vd                     as \"Vd\","
                        + "objekt                 as \"Obj\","
                        + "broj                   as \"Broj\","
                        + "datum                  as \"Datum\","
                        + "sifra_partnera         as \"SifraP\","
                        + "naziv_partnera         as \"NazivP\","
                        + "sifra_artikla          as \"SifraA\","
                        + "naziv_artikla          as \"NazivA\","
                        + "kolicina               as \"Kol\","
                        + "cenakostanja           as \"CenK\","
                        + "nabavka                as \"Nabavka\","                        
                        + "prodajnacena           as \"ProdC\","
                        + "prodaja                as \"Prodaja\","
                        + "razlika                as \"Razl\","
                        + "proc                   as \"Proc\","                 
                        + "cena_cenovnik          as \"CenaC\","
                        + "vred_cenovnik          as \"VredC\","
                        + "razlika_cenovnik       as \"RazlC\","
                        + "proc_cenovnik          as \"ProcC\","                        
                        + "procrucp               as \"%Rp\","
                        + "rabat_string           as \"%RS\" "
                        + "FROM "
                        + "prodaja_cena_kostanja_java"
                        + "(" + subjektId+","
                        + vrstaDokumentaId+",'"
                        + pocetniDatum+"','"
                        + krajnjiDatum+"',"
                        + ulaziRuc+")";
                     
                    
                    // 22 entries, in the order of the 22 aliased columns. The positions set to
                    // true are 8, 11, 13, 14, 15, 18 and 19.
                    Boolean[]zbir= new Boolean[22];
                     for(int i=0; i<zbir.length;i++){
                         zbir[i]=false;
                     };
                     zbir[8]=true;
                     zbir[11]=true;
                     zbir[13]=true;
                     zbir[14]=true;
                     zbir[15]=true;
                     zbir[18]=true;
                     zbir[19]=true;
                     
                          String[] razlika= new String[22];
                          for(int i=0;i<razlika.length;i++){
                              razlika[i]="";
                          }
                          // Counting the SELECT list from zero, position 15 is Proc. Its rule
                          // string names positions 14 (Razl) and 11 (Nabavka), followed by 100 and
                          // 2.
                          razlika[15]="14,11,100,2";
                          // Same pattern for the price-list columns: position 19 (ProcC) names 18
                          // (RazlC) and 13 (Prodaja), followed by 100 and 2.
                          razlika[19]="18,13,100,2";
        
                     zaglavlje="Pregled razlike cene koštanja i prodajne cene:"+jComboBox1.getSelectedItem().toString()
                              +"\nPeriod: "
                             +pocetniDatum+"-"+krajnjiDatum;
                     int[]pozicijaPkey={0};
                     String[]klasaDetalj={""};
                     String jasperFile="report/templates/roba/CenaKostanjaProdajnaJTable.jrxml" ;
                     String xslFile="xsl/CenaKostamkaProdajna.xls";
                     iztTabela= new IzvestajiTabela(query,zaglavlje,RekapitulacijaDokumentPdvi.class,this, zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
                     jTabbedPane1.setComponentAt(2,iztTabela);   
                     pst.zaustaviTimer();
                     StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
                     
        }
    //PROSECNA NABAVNA I PRODAJNA
       public void napuniTabeluProsecnaNabavna() {
          // Builds the average purchase versus selling price report from the function
          // prodaja_prosecna_nabavna, with the same five arguments as the cost-price report. Its
          // output goes to tab 2.
          PostaviTimer pst= new PostaviTimer(); 
          pst.postaviTimer(); 
          // Uses the same tab title and index as the cost-price report, so the two reports replace
          // each other in tab 2.
          jTabbedPane1.setTitleAt(2,("Cena kostanja ["+jComboBox1.getSelectedItem()+"]")); 
          jTabbedPane1.setComponentAt(2,pst.getPoruka());  
          jTabbedPane1.setSelectedIndex(2);
         
                     subjektId=  idSubjekt.get(jComboBox1.getSelectedIndex());
                     vrstaDokumentaId= idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                     pocetniDatum=jFormattedTextField1.getText();
                     krajnjiDatum=jFormattedTextField2.getText();
                     int ulaziRuc=jComboBox4.getSelectedIndex();
                     int vrstaKont=vrstaKOntrole.getSelectedIndex();
                     
                    int referent=0;  
                                        
                     // This report has 18 columns. Compared with the cost-price report, it adds
                     // Rabat and Neto and drops the price-list and percentage columns, so the
                     // positions of Razl and Proc shift to 16 and 17.
                     String query="SELECT "
                        + "id_dokumenta    as \"Id\","
                        + "vd                     as \"Vd\","
                        + "objekt                 as \"Obj\","
                        + "broj                   as \"Broj\","
                        + "datum                  as \"Datum\","
                        + "sifra_partnera         as \"SifraP\","
                        + "naziv_partnera         as \"NazivP\","
                        + "sifra_artikla          as \"SifraA\","
                        + "naziv_artikla          as \"NazivA\","
                        + "kolicina               as \"Kol\","
                        + "cenakostanja           as \"Pnbc\","
                        + "nabavka                as \"Nabavka\","                        
                        + "prodajnacena           as \"ProdC\","
                        + "prodaja                as \"Prodaja\","
                        + "rabat                  as \"Rabat\","
                        + "neto                   as \"Neto\","                        
                        + "razlika                as \"Razl\","
                        + "proc                   as \"Proc\" "                        
                        + "FROM "
                        + "prodaja_prosecna_nabavna"
                        + "(" + subjektId+","
                        + vrstaDokumentaId+",'"
                        + pocetniDatum+"','"
                        + krajnjiDatum+"',"
                        + ulaziRuc+")";
                     
                    
                    // 18 entries. The positions set to true are 8, 11 and 13 through 17.
                    Boolean[]zbir= new Boolean[18];
                     for(int i=0; i<zbir.length;i++){
                         zbir[i]=false;
                     };
                     zbir[8]=true;
                     zbir[11]=true;
                     zbir[13]=true;
                     zbir[14]=true;
                     zbir[15]=true;
                     zbir[16]=true;
                     zbir[17]=true;
                     
                          String[] razlika= new String[18];
                          for(int i=0;i<razlika.length;i++){
                              razlika[i]="";
                          }                          
                          // Position 17 (Proc) names 16 (Razl) and 11 (Nabavka), followed by 100
                          // and 2. This mirrors the cost-price rule, adjusted for the shifted
                          // columns.
                          razlika[17]="16,11,100,2";
        
                     zaglavlje="Pregled razlike procečne nabavne i prodajne cene:"+jComboBox1.getSelectedItem().toString()
                             +"\nPeriod: "
                             +pocetniDatum+"-"+krajnjiDatum;
                     int[]pozicijaPkey={0};
                     String[]klasaDetalj={""};
                     String jasperFile="report/templates/roba/ProsecnaNabavnaProdajnaJTable.jrxml" ;
                     String xslFile="xsl/CenaKostamkaProdajna.xls";
                     iztTabela= new IzvestajiTabela(query,zaglavlje,RekapitulacijaDokumentPdvi.class,this, zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
                     jTabbedPane1.setComponentAt(2,iztTabela);   
                     pst.zaustaviTimer();
                     StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
                     
        }
       //PROSECNA NABAVNA I PRODAJNA ZA KUPCE I PRODAJNA MESTA
       public void napuniTabeluProsecnaNabavnaKupac() {
          // Builds the per-customer version from prodaja_prosecna_nabavna_kupac. It is the only
          // report that takes the selected object, and it orders rows by partner name, then
          // article name.
          PostaviTimer pst= new PostaviTimer(); 
          pst.postaviTimer(); 
          jTabbedPane1.setTitleAt(2,("Cena kostanja ["+jComboBox1.getSelectedItem()+"]")); 
          jTabbedPane1.setComponentAt(2,pst.getPoruka());  
          jTabbedPane1.setSelectedIndex(2);
         
                     subjektId=  idSubjekt.get(jComboBox1.getSelectedIndex());
                     vrstaDokumentaId= idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                     pocetniDatum=jFormattedTextField1.getText();
                     krajnjiDatum=jFormattedTextField2.getText();
                     // Reads the object id from idObjekt. When no objects were found this is the
                     // fallback id 0 that napuniObjekte adds.
                     objektId=idObjekt.get(jComboBox3.getSelectedIndex());
                     int ulaziRuc=jComboBox4.getSelectedIndex();
                     int vrstaKont=vrstaKOntrole.getSelectedIndex();
                     
                    int referent=0;  
                                        
                     // The argument order is subject id, document-type id, start date, end date,
                     // object id, RUC index. The object id comes before the RUC index.
                     String query="SELECT "
                        + "id_partner    as \"Id\","
                        + "sifra_partnera       as \"Sifpar\","
                        + "naziv_partnera       as \"Nazpar\","
                        + "mesto_partnera       as \"Mespar\","                        
                        + "sifra_artikla        as \"Sifart\","
                        + "naziv_artikla        as \"Nazart\","                        
                        + "kolicina             as \"Kol\","
                        + "prosecna_nabavna     as \"Pnbc\","
                        + "nabavka              as \"Nabavka\","                        
                        + "prodajnacena         as \"ProdC\","
                        + "prodaja              as \"Prodaja\","
                        + "rabat                as \"Rabat\","
                        + "neto                 as \"Neto\","                        
                        + "razlika              as \"Razl\","
                        + "proc                 as \"Proc\","                        
                        + "o_procruc            as \"%Rp\" "     
                        + "FROM "
                        + "prodaja_prosecna_nabavna_kupac"
                        + "(" + subjektId+","
                        + vrstaDokumentaId+",'"
                        + pocetniDatum+"','"
                        + krajnjiDatum+"',"                        
                        + objektId+","
                        + ulaziRuc+") "
                        + "ORDER BY naziv_partnera,naziv_artikla ";
                     
                    
                    // 16 entries, one for each column. The positions set to true are 5, 6, 8 and
                    // 10 through 14.
                    Boolean[]zbir= new Boolean[16];
                     for(int i=0; i<zbir.length;i++){
                         zbir[i]=false;
                     };
                     zbir[5]=true;
                     zbir[6]=true;
                     zbir[8]=true;
                     zbir[10]=true;
                     zbir[11]=true;
                     zbir[12]=true;
                     zbir[13]=true;
                     zbir[14]=true;
                     
                          String[] razlika= new String[16];
                          for(int i=0;i<razlika.length;i++){
                              razlika[i]="";
                          }                          
                          // Position 14 (Proc) names 13 (Razl) and 8 (Nabavka), followed by 100
                          // and 2.
                          razlika[14]="13,8,100,2";
        
                     zaglavlje="Pregled razlike procečne nabavne i prodajne cene:"+jComboBox1.getSelectedItem().toString()
                             +"\nPeriod: "
                             +pocetniDatum+"-"+krajnjiDatum;
                     int[]pozicijaPkey={0};
                     String[]klasaDetalj={""};
                     String jasperFile="report/templates/roba/ProsecnaNabavnaProdajnaKupacJTable.jrxml" ;
                     String xslFile="xsl/CenaKostamkaProdajna.xls";
                     iztTabela= new IzvestajiTabela(query,zaglavlje,RekapitulacijaDokumentPdvi.class,this, zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
                     jTabbedPane1.setComponentAt(2,iztTabela);   
                     pst.zaustaviTimer();
                     StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
                     
        }
      
     /**
      * Loads every subject that appears in at least one document, sorted by name. It selects the
      * first subject and cascades into the document-type and object lists. A timer message covers
      * tab 0 while this runs, and tabela1 is put back afterwards, even when the query fails.
      */
     public void napuniSubjekte(){  
        PostaviTimer pst= new PostaviTimer(); 
        pst.postaviTimer(); 
          
          jTabbedPane1.setComponentAt(0,null);               
          jTabbedPane1.setComponentAt(0,pst.getPoruka());                        
          // Mutes the subject listener before the combo is cleared. Otherwise removeAllItems and
          // the addItem calls would fire SELECTED events that start a reload.
          selectujSubjekt=0;          
          jComboBox1.removeAllItems();
          idSubjekt.clear(); 
          // This string holds the same SQL that is written out again in the executeQuery call
          // below.
          String upit="SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "+
            "FROM subjekti "+
            "WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta ) "+
            "ORDER BY naziv";            
            ResultSet rest;
        try {
            // The statement comes from the shared connection returned by
            // Konekcija.uzmiKonekciju().
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "+
            "FROM subjekti "+
            "WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta ) "+
            "ORDER BY naziv");
            // Ids and names are added in the same loop, so list position i always matches combo
            // item i.
            while(rest.next()){
                idSubjekt.add(rest.getInt("subjekti_id"));               
                jComboBox1.addItem(rest.getString("naziv"));
                
           }
            // This assumes at least one subject was returned, because index 0 and idSubjekt.get(0)
            // both need a row.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt=  (idSubjekt.get(jComboBox1.getSelectedIndex()));
            // The subject listener is turned on only after index 0 is selected, so this first
            // selection does not trigger jComboBox1ItemStateChanged.
            selectujSubjekt=1;
            selectujVrstuDokumenta=0;
            // Same sequence as in the subject handler: mute the type listener, refill, select "Sva
            // Dokumenta", unmute. Then the objects are loaded.
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            selectujVrstuDokumenta=1;
            napuniObjekte(izabranSubjekt);
           
        } catch (SQLException ex) {
            Logger.getLogger(RekapitulacijaDokumentPdvi.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Stopping the timer and putting tabela1 back happen outside the try block, so a SQL
        // failure still removes the waiting message.
        pst.zaustaviTimer(); 
        jTabbedPane1.setComponentAt(0,null);               
        jTabbedPane1.setComponentAt(0,tabela1);
         
    }
     
   
        
     /**
      * Fills jComboBox2 and idVrstaDokumenta with the document types that occur in PDVI documents
      * of the given subject, sorted by id. Callers have to clear selectujVrstuDokumenta first if
      * the listener should stay quiet.
      */
     public void napuniVrstuDokumenta(int subjektId){
         idVrstaDokumenta.clear();         
         jComboBox2.removeAllItems();
          // Sentinel 0 at index 0. The recap query treats 0 as "no type filter", so "Sva
          // Dokumenta" matches every type.
          idVrstaDokumenta.add(0);                
              jComboBox2.addItem("Sva Dokumenta");    
          // The subject id is spliced into the inner SELECT. Only types that have at least one
          // document joined to dokumenta_pdvi are listed.
          String upit="SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "+
                    "FROM vrstadokumenta "+
                    "WHERE vrstadokumenta.vrstadokumenta_id IN  (SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+" ) "+
                    "ORDER BY vrstadokumenta.vrstadokumenta_id";
         
       
         ResultSet rest;
        try {           
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while(rest.next()){
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));               
                // Each item is shown as the id followed by the name in brackets. For example, a
                // type with id 12 named Racun appears as "12 [Racun]".
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id")+" [".concat(rest.getString( "naziv").concat("]")));
                
           } 
            
        } catch (SQLException ex) {
            Logger.getLogger(RekapitulacijaDokumentPdvi.class.getName()).log(Level.SEVERE, null, ex);
        }        
        
       
       
    }
     /**
      * Fills jComboBox3 and idObjekt with the objects returned by
      * get_uniq_objekt_dokumenta_transakcije() whose profit centre belongs to the subject, sorted
      * by code. When there are none, it adds a single fallback entry with id 0, so the combo is
      * never left empty.
      */
     public void napuniObjekte(int subjektId) {  
         jComboBox3.removeAllItems();
        
        idObjekt.clear();
         // The link to the subject goes through profitni_centri: an object qualifies when its
         // profit centre's subjekti_id matches.
         String upit="SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra "+
                "FROM objekti, profitni_centri "+
                "WHERE objekti.objekti_id IN  (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) AND "+
                "objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND "+
                "profitni_centri.subjekti_id = "+subjektId+" "+
                "ORDER BY objekti.objekti_sifra";
         ResultSet rest;
          try {
              rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
              // Stays 0 unless the loop reads at least one row. It decides whether the fallback
              // entry is added.
              int imaslog=0;
              while(rest.next()){
                  idObjekt.add(rest.getInt("objekti_id"));
                  String sobj=rest.getInt("objekti_sifra")+"-"+rest.getString("naziv");
                  jComboBox3.addItem(sobj);   
                  imaslog=1;
              }
              // The fallback keeps index 0 valid, both for jComboBox3.setSelectedIndex(0) and for
              // idObjekt.get in the per-customer report.
              if(imaslog==0){              
                  idObjekt.add(0);
                  jComboBox3.addItem("0-Nema Objekata za trebovanje");
              }
             } catch (SQLException ex) {
                  Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
             }
          // When loading ends, focus moves to the start-date field, so the user can begin entering
          // the period.
          jFormattedTextField1.requestFocus(); 

    }
            
      /**
       * Receives a key and stores it in primKeyDetalj. This panel is the owner object that every
       * report hands to IzvestajiTabela.
       */
      public void setPrimKey(int primKey){
          primKeyDetalj=primKey;
      }
    
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox4;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JComboBox vrstaKOntrole;
    
}
