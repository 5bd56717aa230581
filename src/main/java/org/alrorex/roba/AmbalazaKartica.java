/*
 * Shows a packaging card for one article: its packaging (ambalaza) movements within one object
 * over a date range. The user narrows the choice through three combos in turn: subject, then one
 * of that subject's objects, then an article that has packaging documents in that object. Subjects
 * load on a background thread when the panel is built. napuniSubjekte then fills objects through
 * napuniObjekte and articles through napuniArtikle. The selectujSubjekt and selectujObjekt flags
 * stop the combo listeners from reacting while a combo is being refilled. The table button builds
 * a query on kartica_ambalaza_java and shows the result on tab 0, and setPrimKey followed by
 * prikaziDetalj shows one document's detail on tab 1. The print button fills a Jasper report for
 * the current article, or for the articles picked in SelectujDialog.
 */
package org.alrorex.roba;

import java.awt.Color;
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

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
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

import org.alrorex.api.ArtikalDetalj;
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

public class AmbalazaKartica extends javax.swing.JPanel {
    /**
     * Card table built by napuniTabelu and placed on tab 0; it is replaced with a new instance on
     * every load.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail component built by prikaziDetalj and placed on tab 1.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Report header built by napuniTabelu and reused by prikaziDetalj, so the detail shows the
     * header of the most recent card.
     */
    private String zaglavlje;
    //ucesnici
    private int selectujSubjekt = 0;
    /**
     * Same gate for the object combo (jComboBox6); callers set it to 0 around napuniObjekte and
     * back to 1 after the first object is selected.
     */
    private int selectujObjekt = 0;
    /**
     * Database key of the selected subject, read from idSubjekt at the combo's selected index.
     */
    private int izabranSubjekt = 0;
    /**
     * Database key of the selected object; it is set before napuniArtikle is called with it.
     */
    private int izabranObjekt= 0;
    /**
     * Last detail query, rebuilt on every call to getUpitDetalj.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Document key set through setPrimKey; it feeds the detail query and the title of tab 1.
     */
    private int primKeyDetalj;
    /**
     * Object key used by napuniTabelu; the parameter of napuniArtikle has the same name and hides
     * this field inside that method.
     */
    private int objektId;
    private int artikalId;
    /**
     * Screen bounds of a dialog's graphics configuration, used to centre the search and selection
     * dialogs.
     */
    public Rectangle bounds;
    /**
     * Date texts copied straight from the two date fields in dd.MM.yy form and put into the card
     * query as quoted literals.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * These lists belong to each instance of this panel. Each list runs in
     * parallel with a combo: the entry at index i is the key for combo item i, so filling a list
     * and its combo must always stay in step.
     */
    private ArrayList<Integer>idSubjekt=new ArrayList();
    /**
     * Object keys, index for index with jComboBox6; when a subject has no objects it holds a
     * single 0 that matches the "Nema Objekata" item.
     */
    private ArrayList<Integer>idObjekt=new ArrayList();
    /**
     * Article keys, index for index with jComboBox7.
     */
    private ArrayList<Integer>idArtikal=new ArrayList();
    /**
     * Article labels in "naziv-sifra" form, in the same order as idArtikal, handed to
     * SelectujDialog; stampaTekuce reassigns this field to the dialog's chosen labels.
     */
    private ArrayList<String>nazivArtikal=new ArrayList();
    /**
     * Keys chosen in SelectujDialog; stampaTekuce turns them into the parenthesised list passed to
     * the report.
     */
    private ArrayList<Integer>grupaArtikal=new ArrayList();
    /**
     * Two-digit day, month and year format; its output is eight characters and fits the ##.##.##
     * mask used on both date fields.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    javax.swing.JPanel jpl=new javax.swing.JPanel();
    /**
     * Start date parsed from the first field for the report; if parsing fails, the value from the
     * previous successful parse stays (null before the first one).
     */
    private Date prvidatum;
    /**
     * End date parsed the same way from the second field.
     */
    private Date drugidatum;
    /**
     * Modal multi-select article dialog; napuniArtikle replaces it with a new one each time
     * articles reload, so any earlier selection is dropped.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Modal dialog that hosts the article search panel opened by jButton3.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Last article key received from the search callback; it is stored only.
     */
    private int primKeyArtikal;
    /**
     * Placeholder text for tab 0, shown until a card table is loaded and restored after each
     * subject load.
     */
    String praznostr1="Ovde će biti prikazan\n"
                         + "tekuća kartica artikla\n"
                         + "izborom tabele 1\n"
                         + "- - - - - - - - -\n";
    /**
     * Placeholder text for tab 1; it tells the user that the detail opens with a double click on
     * the D column.
     */
    String praznostr2="Ovde će biti prikazan\n"
                         + "detalj kartice artiklsa\n"
                         + "duplim klikom na D \n"
                         + "- - - - - - - - -\n";
    /**
     * The placeholder areas are kept so the tabs can be put back to them by setComponentAt.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    
    /** Creates new form AmbalazaKartica */
    public AmbalazaKartica() {
        // All setup happens in jBinit: components, date fields, tabs and the background subject
        // load.
        jBinit();
    }

    /**
     * Builds the form, prepares both date fields and starts the first data load. The load runs on
     * its own thread, so the constructor returns without waiting for the database.
     */
    private void jBinit(){
        //dugme ENTER prelazi na sledece polje kao i dugme TAB
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Must run before the date setup below, because the fields and tabs it configures are
        // created here.
        initComponents();
        
        //pocetni i krajnji datum iz parametara
        Date prviDatum=ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum=ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc=SDF.format(prviDatum);
        String dateKra=SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Six digits with fixed dots, '_' for empty places, and overwrite mode so that typing
            // replaces characters instead of shifting them; each field gets its own formatter.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(AmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        //dodaje kontrolu datuma
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        //dodaje kontrolu datuma
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // Tab order matters: the rest of the code refers to the card as index 0 and the detail as
        // index 1.
        jTabbedPane1.addTab("1.Kartica", tabela1);
        jTabbedPane1.addTab("D-Detalj",tabela2);
        //thread
            Runnable r= new Runnable(){
                public void run(){
                Cancellable clb=new Cancellable(){
                    public boolean cancel(){
                        throw new UnsupportedOperationException("Not supported yet.");
                    }};
                ProgressHandle p=ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();
                }};Thread t=new Thread(r);
            t.start();
        //end of thread
    }

    /** This method is called from within the jBinit() method to initialize the
    * form.
    */
    private void initComponents() {

        // Creates the form's components and wires their listeners; jBinit calls it before anything
        // touches the fields.
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jComboBox7 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton3 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();

        // The panel holds only jPanel1, laid out along the line axis.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // A subject change is passed to jComboBox1ItemStateChanged; the selectujSubjekt gate is
        // checked there.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        // An object change is passed to jComboBox6ItemStateChanged; jComboBox7 has no listener, so
        // changing the article reloads nothing until a button is pressed.
        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // ENTER and focus loss are handled only on the first date field; the second field keeps
        // only its mask and verifier.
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

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // The button text comes from the module's resource bundle.
        jButton1.setText(org.openide.util.NbBundle.getMessage(AmbalazaKartica.class, "AmbalazaKartica.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Kartica artikla<br>\n"
        + "Tabela tekuće<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        // The print button is labelled "1" and starts stampaLista.
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Kartica ambalaže<br>\n"+
        "Štampani dokument<html>\n");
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

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton5.setToolTipText("Odaberi Artikle");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField1.setEnabled(false);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton4.setToolTipText("Detalj za Artikal");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(AmbalazaKartica.class, "AmbalazaKartica.jLabelVremeKonta.text")); // NOI18N

        // Top row: subject and object combos, the print button, the elapsed-time label and the
        // selection button. Second row: article combo, search and detail buttons, the two date
        // fields, the table button and the counter field. The tabbed pane takes the remaining
        // height, with a preferred 274 and no upper limit.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1)
                        .addGap(0, 0, 0))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton2)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(115, 115, 115)
                                        .addComponent(jLabelVremeKonta))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(44, 44, 44)
                                        .addComponent(jButton5))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)))
                        .addGap(40, 40, 40))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2)
                    .addComponent(jLabelVremeKonta)
                    .addComponent(jButton5))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jFormattedTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // jPanel1 is the only child of this panel.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the card table on a new thread so the form stays responsive; an SQLException from
     * napuniTabelu is only logged, and the progress handle is finished either way.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable r= new Runnable(){
        public void run(){
            Cancellable clb=new Cancellable(){
                public boolean cancel(){
                    throw new UnsupportedOperationException("Not supported yet.");
                }};
            ProgressHandle p=ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(AmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
        }};Thread t= new Thread(r);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        // On ENTER, the field value is replaced with the date held by KontrolaDatuma.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        // On focus loss, the text is rewritten in SDF form from the date held by KontrolaDatuma.
        String novidat=SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Runs stampaTekuce on a new thread under a progress handle.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista
        Runnable r= new Runnable(){
        public void run(){
            Cancellable clb=new Cancellable(){
                public boolean cancel(){
                    throw new UnsupportedOperationException("Not supported yet.");
                }};
            ProgressHandle p=ProgressHandleFactory.createHandle("Kartica artikla, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kartica arttikla...");
                stampaTekuce();
                p.finish();
        }};Thread t= new Thread(r);
        t.start();
    }//GEN-LAST:event_stampaLista

    /**
     * Reacts only when the gate is open and only to SELECTED; a selection change also fires
     * DESELECTED for the old item, and filtering it out avoids loading twice.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        if (selectujSubjekt==1){
           if ( evt.getStateChange() == ItemEvent.SELECTED ) {
                Runnable r= new Runnable(){
                public void run(){
                    Cancellable clb=new Cancellable(){
                        public boolean cancel(){
                            throw new UnsupportedOperationException("Not supported yet.");
                        }};
                    ProgressHandle p=ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                        // Runs on the worker thread: it maps the combo index to a subject key,
                        // refills objects with their gate closed, reopens the gate, then loads
                        // articles for the first object. napuniObjekte adds a placeholder when no
                        // rows come back, so index 0 exists after a successful query.
                        izabranSubjekt=idSubjekt.get(jComboBox1.getSelectedIndex());
                        selectujObjekt=0;
                        napuniObjekte(izabranSubjekt);
                        selectujObjekt=1;
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt=idObjekt.get(jComboBox6.getSelectedIndex());//u privremenoj promenljivoj objekt_id
                        napuniArtikle(izabranObjekt);
                    p.finish();
                }};Thread t= new Thread(r);
                t.start();
            }
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        if (selectujObjekt == 1) {
            if ( evt.getStateChange() == ItemEvent.SELECTED ) {
            // The object key is read on the event thread before the worker starts, so the worker
            // uses the key that was selected when the event fired.
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex()); //u privremenoj promenljivoj objekt_id
            StatusDisplayer.getDefault().setStatusText("Partneri...");
            Runnable r= new Runnable(){
            public void run(){
                Cancellable clb=new Cancellable(){
                public boolean cancel(){
                    throw new UnsupportedOperationException("Not supported yet.");
                }
                };
                ProgressHandle p=ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                        napuniArtikle(izabranObjekt);
                        p.finish();
                }};Thread t= new Thread(r);
                t.start();
            }
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * The search panel calls setPrimKeyArtikal back on this panel by its method name, so that
     * public method must keep its name and its int parameter.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        TraziSifarnikIzvestaji tsf=new TraziSifarnikIzvestaji("artikli","","",
                AmbalazaKartica.class, this,"setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        //automatski izracunati prozor u zavisnosti od raspologive rezolucije
        int sirina=tsf.getPreferredSize().width;
        int visina=tsf.getPreferredSize().height;
        sjd.setSize(new java.awt.Dimension(sirina, visina));
        bounds=sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation((int)bounds.getWidth()/2-(sirina/2),(int)bounds.getHeight()/2-(visina/2));
        // The same search panel is placed as both the left and the right part of the dialog.
        sjd.setLevo(tsf);
        sjd.setDesno(tsf);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // The dialog is modal, so the counter below is updated only after it closes. With no
        // selection, printing falls back to the one current article, which is why the count shows
        // 1 in black rather than red.
        seld.setVisible(true);
        if (seld.getOdabraniArtikli().size()>0){
            jTextField1.setText("Za Štampu: "+seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        }else{
            jTextField1.setText("Za Štampu: "+1);
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Expects an article to be selected; the combo index maps to the key handed to
        // ArtikalDetalj.
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        new ArtikalDetalj(artikalId);
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Builds the card for the selected object and article and shows it on tab 0. While it loads,
     * tab 0 shows the PostaviTimer message, and the title carries the article label.
     */
    public void napuniTabelu() throws SQLException{
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela");
        PostaviTimer pst=new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0,"1.Kartica ["+jComboBox7.getSelectedItem()+"]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // objekt id ide u privremenu promenljivu
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // grupa artikla
        if (jComboBox7.getSelectedIndex() < 0) {
            pst.zaustaviTimer();
            jTabbedPane1.setComponentAt(0, tabela1);
            return;
        }
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        // The function takes articles as a parenthesised list in text form; one article with key
        // 42 becomes "(42)", the same format stampaTekuce builds for several articles.
        String grupaArtikals="("+artikalId+")";
        // The table covers a single article, so the print counter is reset to 1 in black.
        jTextField1.setText("Za Štampu: 1");
        jTextField1.setDisabledTextColor(Color.BLACK);
        // pocetniDatum i krajnjiDatum idu u privremene promenljive
        pocetniDatum = jFormattedTextField1.getText();//String
        krajnjiDatum = jFormattedTextField2.getText();   //String
        // The aliases become the column headers. Fifteen columns in this order: Id 0, Idd 1, Datum
        // 2, Broj 3, Otprem 4, DatOtp 5, VD 6, Naziv 7, SifPrt 8, NazivPrt 9, MestoPrt 10, Duguje
        // 11, Potrazuje 12, Saldo 13, and the constant 'D' 14. The arrays below are indexed by
        // these positions.
        String query="SELECT ambalaza_id       as \"Id\","+
                      "dokumenta_id      as \"Idd\","+
                      "datum             as \"Datum\","+
                      "broj              as \"Broj\","+
                      "brojdok           as \"Otprem\","+
                      "datdok            as \"DatOtp\","+
                      "vrstadokumenta_id as \"VD\","+
                      "naziv_dokumenta   as \"Naziv\","+
                      "sifra_partnera    as \"SifPrt\","+
                      "naziv_partnera    as \"NazivPrt\","+
                      "mesto_partnera    as \"MestoPrt\","+
                      "duguje            as \"Duguje\","+
                      "potrazuje         as \"Potrazuje\","+
                      "saldo             as \"Saldo\","+
                      " 'D'              as \"D\" "+
               "FROM kartica_ambalaza_java("+
                      objektId+",'"+
                      grupaArtikals+"','"+
                      pocetniDatum+"','"+
                      krajnjiDatum+"') "+
               "ORDER BY datum";
        // One flag per column, all false except indexes 10 to 13, which are MestoPrt, Duguje,
        // Potrazuje and Saldo in the query's order; IzvestajiTabela reads these flags.
        Boolean [] zbir=new Boolean[15];
        for(int i=0;i<zbir.length;i++){
            zbir[i]=false;
        }
        zbir[10]=true;
        zbir[11]=true;
        zbir[12]=true;
        zbir[13]=true;
        // One entry per column, empty except Saldo (13), which refers to columns 11 and 12, Duguje
        // and Potrazuje.
        String [] razlika=new String[15];
        for(int i=0;i<razlika.length;i++){
            razlika[i]="";
        }
        razlika[13]="11,12";
        // A three-line header with object, article and period; it is also kept for the detail
        // view.
        zaglavlje="Kartica Artikla Objekt: "+
                  jComboBox6.getSelectedItem().toString()+
                     "\nArtikal: "+jComboBox7.getSelectedItem().toString()+
                     "\nPeriod: "+pocetniDatum+"-"+krajnjiDatum;
        int [] pozicijaPkey={99};
        String [] klasaDetalj={""};
        // Templates for spreadsheet export and Jasper printing of the table, resolved by
        // IzvestajiTabela.
        String xslFile="xsl/KarticaArtikal.xls";
        String jasperFile="report/templates/roba/KarticaAmbalazeJTable.jrxml";
        // The table receives the query, header, column arrays, templates, and this panel with its
        // class.
        iztTabela=new IzvestajiTabela(query,zaglavlje,AmbalazaKartica.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Refills the subject combo and cascades to objects and articles for the first subject, with
     * the timer message on tab 0 while it works.
     */
    public void napuniSubjekte(){
        PostaviTimer pst=new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0,null);
        jTabbedPane1.setComponentAt(0,pst.getPoruka());
        jComboBox1.removeAllItems();
        // The gate closes before the combo is cleared, so neither clearing nor filling triggers a
        // reload.
        selectujSubjekt=0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poReferentu=false;
        // A user with no referent-to-subject links sees every subject that owns an object with
        // packaging documents. Otherwise the list is limited to subjects linked to the referent
        // whose name equals the login user, and that name is bound as a parameter.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika())==0){
        //query pravljen prema ovlascenjima
        upit="SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "+
                " FROM subjekti "+
                " WHERE subjekti.subjekti_id IN "+
                " (SELECT profitni_centri.subjekti_id "+
                " FROM profitni_centri "+
                " WHERE profitni_centri.profitni_centri_id IN "+
                " (SELECT objekti.profitni_centri_id "+
                " FROM objekti "+
                " WHERE objekti.objekti_id IN "+
                " (SELECT * from get_uniq_objekt_dokumenta_ambalaza()))) ORDER BY naziv";
        }else{
        //query pravljen prema ovlascenjima
        poReferentu=true;
        upit="SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "+
                " FROM subjekti, referenti_subjekti, referenti "+
                " WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND "+
                " referenti.referenti_id = referenti_subjekti.referenti_id AND "+
                " referenti.naziv = ? AND "+
                " subjekti.subjekti_id IN "+
                " (SELECT profitni_centri.subjekti_id "+
                " FROM profitni_centri "+
                " WHERE profitni_centri.profitni_centri_id IN "+
                " (SELECT objekti.profitni_centri_id "+
                " FROM objekti "+
                " WHERE objekti.objekti_id IN "+
                " (SELECT * from get_uniq_objekt_dokumenta_ambalaza()))) ORDER BY naziv";
        }
        try {
            // The user name is bound only for the referent query, the only one with a placeholder.
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu){
                stmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stmt.executeQuery();
            while(rest.next()){
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no subjects, the object and article combos are left as they were.
            if(jComboBox1.getItemCount()>0){
                // The gate opens only after the first subject is selected, so the listener does
                // not reload what this method loads directly.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt=idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt=1;
                // The object gate stays closed during the object refill and opens after the first
                // object is selected; articles are then loaded explicitly.
                selectujObjekt=0;
                StatusDisplayer.getDefault().setStatusText("Objekti...");
                napuniObjekte(izabranSubjekt);
                jComboBox6.setSelectedIndex(0);
                izabranObjekt=idObjekt.get(jComboBox6.getSelectedIndex());//u privremenoj promenljivoj objekt_id
                selectujObjekt=1;
                StatusDisplayer.getDefault().setStatusText("Artikli...");
                napuniArtikle(izabranObjekt);
            }
        } catch (SQLException ex) {
            Logger.getLogger(AmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // Tab 0 goes back to its placeholder; the card is loaded only through the table button.
        jTabbedPane1.setComponentAt(0,tabela1); 
    }

    /**
     * Synchronized with napuniArtikle on this panel, so the initial load thread and the listener
     * threads do not refill the combos at the same time. It rebuilds idObjekt and jComboBox6
     * together for one subject.
     */
    public synchronized void napuniObjekte(int subjektId){
        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit;
        boolean poReferentu=false;
        // The same rule as for subjects: with no referent-to-object links, every object of the
        // subject that has packaging documents; otherwise only objects linked to the user's
        // referent.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika())==0){
        //query pravljen prema ovlascenjima
        upit="SELECT objekti.objekti_id, objekti.naziv FROM objekti, profitni_centri "+
             "WHERE objekti.objekti_id IN "+
             " (SELECT * FROM "+
             " get_uniq_objekt_dokumenta_ambalaza()) AND "+
             "objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND "+
             "profitni_centri.subjekti_id = "+subjektId+
             " ORDER BY objekti.naziv";
        }else{
        //query pravljen prema ovlascenjima
        poReferentu=true;
        upit="SELECT objekti.objekti_id, objekti.naziv FROM objekti, referenti_objekti, referenti, profitni_centri "+
             " WHERE objekti.objekti_id = referenti_objekti.objekti_id AND "+
             " referenti.referenti_id = referenti_objekti.referenti_id AND "+
             " referenti.naziv = ? AND "+
             "objekti.objekti_id IN "+
             " (SELECT * FROM "+
             " get_uniq_objekt_dokumenta_ambalaza()) AND "+
             "objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND "+
             "profitni_centri.subjekti_id = "+subjektId+
             " ORDER BY objekti.naziv";
        }
        try{
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu){
                stmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stmt.executeQuery();
            boolean imaslog=false;
            while(rest.next()){
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog=true;
            }
            // The placeholder keeps the key list and the combo the same length and makes sure
            // index 0 exists for callers that read it right away.
            if (imaslog==false){
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(AmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reloads the articles of one object into jComboBox7, idArtikal and nazivArtikal, rebuilds the
     * selection dialog, and shows elapsed time on jLabelVremeKonta while it works.
     */
    public synchronized void napuniArtikle(int objektId){
        NumberFormat format = NumberFormat.getNumberInstance();
        // Two minimum integer digits, so the label reads mm:ss; for example, 125000 ms elapsed
        // gives 125000/1000/60 = 2 minutes and (125000 % 60000)/1000 = 5 seconds, shown as
        // "02:05".
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        jLabelVremeKonta.setForeground(Color.red);
        jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int)(((temp-start)/1000)/60);
                int seconds = (int)(((temp-start)%60000)/1000);
                jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds));
            }
        });
        // Zero initial delay, so the label updates as soon as the timer starts instead of after
        // one second.
        tim.setInitialDelay(0);
        tim.start();
        // The lists and the combo are cleared together so they stay in step.
        idArtikal.clear();
        nazivArtikal.clear();
        jComboBox7.removeAllItems();
        String upit="SELECT artikli.artikli_id, artikli.sifra, artikli.naziv FROM artikli WHERE "+
            "artikli.artikli_id IN "+
            " (SELECT * FROM "+
            " get_uniq_artikal_objekt_dokumenta_ambalaza("+objektId+")) "+
            "ORDER BY artikli.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while(rest.next()){
                idArtikal.add(rest.getInt("artikli_id"));
                // The same "naziv-sifra" label goes to the combo and to nazivArtikal.
                jComboBox7.addItem(rest.getString("naziv")+"-"+rest.getString("sifra"));
                nazivArtikal.add(rest.getString("naziv")+"-"+rest.getString("sifra"));
            }
            // A new article list cancels any earlier multi-selection, so the counter goes back to
            // 1.
            jTextField1.setText("Za Štampu: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
            String [] artikalNaziv=new String[nazivArtikal.size()];
            nazivArtikal.toArray(artikalNaziv);
            Integer [] artikalPkey=new Integer[idArtikal.size()];
            idArtikal.toArray(artikalPkey);
            //niz
            seld=new SelectujDialog(null, true);
            seld.setNiz(artikalNaziv);
            seld.setNizKljuceva(artikalPkey);
            seld.setTitle("Artikli");
            //automatski izracunati prozor u zavisnosti od raspologive rezolucije
            int sirina=seld.getPreferredSize().width;
            int visina=seld.getPreferredSize().height;
            seld.setSize(new java.awt.Dimension(sirina, visina ));
            bounds=seld.getGraphicsConfiguration().getBounds();
            seld.setLocation((int)bounds.getWidth()/2-(sirina/2),(int)bounds.getHeight()/2-(visina/2));
        }catch (SQLException ex) {
            Logger.getLogger(AmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The timer stops here, and the label keeps the last elapsed time.
        tim.stop();
    }

    /**
     * Builds the detail query for the document key last given to setPrimKey and stores it in
     * upitDetalj before returning it.
     */
    public String getUpitDetalj(){
        upitDetalj=
        "SELECT ambalaza_id   as \"Id Ambalaza\","+
        "dokumenta_id     as \"Id Dokumenta\","+
        "artikli_id       as \"Id Artikla\","+
        "sifra_artikla    as \"Sifra Artikla\","+
        "naziv_artikla    as \"Naziv Artikla\","+
        "jed_mere         as \"Jedinica Mere\","+
        "broj             as \"Dokument\","+
        "datum            as \"Datum Knjizenja\","+
        "partneri_id      as \"Id Partnera\","+
        "sifra_partnera   as \"Sifra Partnera\","+
        "naziv_partnera   as \"Naziv Partnera\","+
        "mesto_partnera   as \"Mesto Partnera\","+
        "adresa_partnera  as \"Adresa Partnera\","+
        "objekti_id       as \"Id Objekta\","+
        "sifra_objekta    as \"Sifra objekta\","+
        "naziv_objekta    as \"Naziv objekta\","+
        "vrstadokumenta_id as \"Vrsta dokumenta\","+
        "naziv_dokumenta  as \"Naziv dokumenta\","+
        "lokacije_id      as \"Id lokacije\","+
        "duguje           as \"Duguje\","+
        "potrazuje        as \"Potrazuje\""+
        " FROM detalj_dokumenta_ambalaza_java("+primKeyDetalj+")";
        return upitDetalj;
    }
    /**
     * Must be called before prikaziDetalj, which reads this key.
     */
    public void setPrimKey(int primKey){
        primKeyDetalj=primKey;
    }
    /**
     * Shows the detail of the current primKeyDetalj on tab 1 and selects that tab, with the timer
     * message shown while IzvestajiDetalj is built.
     */
    public void prikaziDetalj(){
        PostaviTimer pst=new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(1,pst.getPoruka());
        jTabbedPane1.setTitleAt(1,"D'Detalj ["+primKeyDetalj+"]");
        jTabbedPane1.setSelectedIndex(1);
        iztDetalj=new IzvestajiDetalj(getUpitDetalj(),zaglavlje,AmbalazaKartica.class,this);
        jTabbedPane1.setComponentAt(1,iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     *prima key iz forme za artikal
     */
    public void setPrimKeyArtikal(int primkey){
        primKeyArtikal=primkey;
        if(idArtikal.indexOf(primkey)!=-1){                
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey)); //promenu vrednost jComboBox7
        } else{
            JOptionPane.showMessageDialog(null,"Artikal nije u Listi...");
        }
        // Runs in both branches, after the combo has been updated or the message has been closed.
        SwingUtilities.windowForComponent(sjd).dispose();
    }
    //javna
    public void stampaTekuce(){
        // With no article in the combo, nothing is printed and no timer starts.
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e){
                    long temp = System.currentTimeMillis();
                    int minutes = (int)(((temp-start)/1000)/60);
                    int seconds = (int)(((temp-start)%60000)/1000);
                    jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            nazivArtikal=seld.getOdabraniArtikli();
            grupaArtikal=seld.getOdabraniKljucevi();
            String grupaArtikals;
            // List.toString gives "[3, 7, 12]", which becomes "(3, 7, 12)", the list form the
            // report takes; with no selection the current article gives "(id)".
            if (grupaArtikal.size()>0){
                grupaArtikals=grupaArtikal.toString().replace("[", "(").replace("]", ")");
            }else{
                grupaArtikals="("+idArtikal.get(jComboBox7.getSelectedIndex())+")";
            }
            // The template is read as a stream and compiled on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KarticaAmbalaze.jrxml");
           // prepravljanje datuma u java Date
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Both dates use the same two-digit pattern the fields are masked with.
            try {
                prvidatum=df.parse(jFormattedTextField1.getText());
                drugidatum=df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(AmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
            }
            // These keys must match the parameter names in the report template; objekt is the key
            // of the selected object, including the 0 placeholder.
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("objekt",idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("artikal", grupaArtikals);
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report is filled through the shared connection and shown in a JRViewer by
            // PogledStampaJasper.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                 PogledStampaJasper psj=new PogledStampaJasper();
                 psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(AmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    /**
     * Subject combo, paired with idSubjekt.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Object combo, paired with idObjekt.
     */
    private javax.swing.JComboBox jComboBox6;
    /**
     * Article combo, paired with idArtikal.
     */
    private javax.swing.JComboBox jComboBox7;
    /**
     * Start date field, masked ##.##.##.
     */
    private javax.swing.JFormattedTextField jFormattedTextField1;
    /**
     * End date field, masked ##.##.##.
     */
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows mm:ss elapsed while articles load or a report is filled.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * The counter field is disabled, so its colour is set through setDisabledTextColor rather than
     * setForeground.
     */
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
}
