/*
 * Swing panel that lets the user pick a subject, one of its objects, a document type, several
 * option combos and a date range, and then shows the book either as a table in a tabbed pane or as
 * a JasperReports print preview. Construction fills the subject combo, and that fill cascades into
 * the object and document-type combos. Item listeners repeat the cascade when the subject or
 * object changes, gated by two 0/1 flags so that refills done in code don't trigger them again.
 * Three table buttons rebuild tab 0 from a database query, and four print buttons compile a JRXML
 * template and fill it from one shared parameter map. Drill-down tabs for the financial difference
 * and the document detail are added at indexes 1 and 2, keyed by an id given through setPrimKey
 * and titled with the header of the last table built.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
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

import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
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
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.util.Exceptions;

public class KepuKnjigaPdv  extends JPanel {

    /**
     * Table in tab 0 from the most recent napuniTabelu, napuniTabeluIzlazPdv or
     * napuniTabeluUporedno; each of those calls replaces it.
     */
    IzvestajiTabela iztTabela;
    /**
     * Table that prikaziKartica shows in tab 1.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view that prikaziDetalj shows in tab 2.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text set by each table build and reused unchanged by prikaziKartica and
     * prikaziDetalj, so drill-down tabs carry the header of the table they were opened from.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1's listener: 0 while napuniSubjekte empties and refills the combo, so the
     * resulting selection events start no reload; 1 once the first cascade is done.
     */
    private int selectujSubjekt = 0;
    /**
     * Gate for jComboBox6's listener, set to 0 around every napuniObjekte call for the same
     * reason.
     */
    private int selectujObjekt = 0;
    /**
     * Database ids of the current subject and object, read from the parallel id lists after each
     * cascade step.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    /**
     * Last SQL built by getUpitDetalj and getUpitKartica; both are rebuilt from primKeyDetalj on
     * every call.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Document id set through setPrimKey and embedded in both drill-down queries; it is 0 until
     * setPrimKey is first called.
     */
    private int primKeyDetalj;
    /**
     * Ids copied from the selected combo entries at the start of every table build.
     */
    private int objektId;
    private int subjektId;
    private int vrstaDokumentaId;
    public Rectangle bounds;
    /**
     * Date-field texts exactly as typed, captured by the table builders and inserted, quoted, into
     * the SQL and the header.
     */
    private String pocetniDatum;
    private String krajnjiDatum;

    /**
     * The id lists run parallel to the combo boxes, so the id at index n belongs to the item at
     * index n of jComboBox1, jComboBox6 and jComboBox7. Each instance of this panel keeps and
     * refills its own lists.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<java.lang.Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<java.lang.Integer>();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<java.lang.Integer>();
    private static ArrayList<Integer> idArtikal = new ArrayList<java.lang.Integer>();
    /**
     * Labels of jComboBox2 to jComboBox5. The order in which they are added fixes each label's
     * index, and the index, not the label, is what reaches the database functions and report
     * parameters; for example OBA is index 2 of jComboBox2 and SUPLATA is index 1 of jComboBox3.
     */
    private static final String ROBA = "Roba";
    private static final String USLUGE = "Usluge";
    private static final String OBA = "Roba i Usluge";
    private static final String BUPLATA = "Bez Uplate";
    private static final String SUPLATA = "Sa Uplatom";
    private static final String SANIVELACIJOM = "Sa nivelacijom";
    private static final String BEZNIVELACIJE = "Bez nivelacije";
    private static final String ZBIRNOUPLATE = "Zbirno";
    private static final String POJEDINACNOUPLATE = "Pojedinačno";

    /**
     * Two-digit day, month and year joined by dots, eight characters, matching the ##.##.## mask
     * on both date fields.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Parsed date range set by the print handlers; when parsing fails they keep the value from the
     * previous print, which is null before the first one.
     */
    private Date prvidatum;
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    /**
     * jComboBox1 holds subjects, jComboBox6 objects and jComboBox7 document types, each backed by
     * an id list; jComboBox2, 3, 4 and 5 hold the Roba/Usluge, uplata, nivelacija and
     * Zbirno/Pojedinačno options.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox4;
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    /**
     * Field 1 holds the start of the period, field 2 the end.
     */
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JPanel jPanel1;
    /**
     * Tab 0 holds the main table, tab 1 the financial difference, tab 2 the document detail.
     */
    private javax.swing.JTabbedPane jTabbedPane1;

    /** Creates new form KepuKnjigaPdv */
    public KepuKnjigaPdv() {
        // All setup happens in jBinit; the combos and id lists are filled before the constructor
        // returns.
        jBinit();
    }

    /**
     * Order matters: focus keys, then components, date fields and option combos, then the data
     * cascade, and every step after initComponents uses the components it creates.
     */
    private void jBinit() {
        
        // Progress monitor with a 0 to 100 range and no parent component.
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        //Kreiranje seta u koji se smestaju postojeći fokus ključevi
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        //Kreiranje novix setova i dodavanje ENTER u traversal skup
        Set newForwardKeys = new HashSet(forwardKeys);
        // ENTER with no modifiers is added to the copy, and the copy is installed, so ENTER moves
        // focus to the next field while the existing forward keys such as TAB keep working.
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        //Postavljanje novog fokusa za panel
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Must come first: it creates the combos, fields and listeners that the following lines
        // use.
        initComponents();
        // The default period comes from ParametriNadzor and is shown in SDF form.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        // Each field gets its own formatter; in overwrite mode typing replaces the underscore
        // placeholders while the dots stay fixed. If construction fails, the exception is logged
        // and the factories below receive null.
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // The text is set after the factory is installed so it appears through the mask; selectAll
        // lets the first keystroke replace the whole default date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // Each field gets its own KontrolaDatuma instance as input verifier.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // jComboBox2 and 3 are cleared before adding, while jComboBox4 and 5 are only appended to;
        // in every case the addItem order defines the index sent to queries and reports.
        jComboBox2.removeAllItems();
        jComboBox2.addItem(ROBA);
        jComboBox2.addItem(USLUGE);
        jComboBox2.addItem(OBA);

        jComboBox3.removeAllItems();
        jComboBox3.addItem(BUPLATA);
        jComboBox3.addItem(SUPLATA);

        jComboBox4.addItem(SANIVELACIJOM);
        jComboBox4.addItem(BEZNIVELACIJE);

        jComboBox5.addItem(ZBIRNOUPLATE);
        jComboBox5.addItem(POJEDINACNOUPLATE);

        // Runs last, after the option combos have their entries, and cascades into objects and
        // document types.
        napuniSubjekte();

        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form: creates the components, wires the listeners and lays out two rows of
        // controls above the tabbed pane.
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jComboBox7 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox2 = new javax.swing.JComboBox();
        jComboBox3 = new javax.swing.JComboBox();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jComboBox4 = new javax.swing.JComboBox();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jComboBox5 = new javax.swing.JComboBox();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Only jComboBox1 and jComboBox6 get item listeners; jComboBox7 and the option combos are
        // read only when a button is pressed.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Only the start field gets action and focus handlers, and both write back the date held
        // by KontrolaDatuma.getDatum; the end field has neither handler.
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

        // Button texts pair the views: table-icon buttons jButton1, 4 and 6 show 1, 2 and 3, and
        // print-icon buttons jButton2, 3, 5 and 7 show 1 to 4.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Kepu knjiga<br>\nsa pdv_om<br>\ntabela za pregled</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("Štampa kepu Komplet");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton3.setText("2");
        jButton3.setToolTipText("Štampa kepu po pravilniku");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("2");
        jButton4.setToolTipText("<html>Uporedni pregled<br>\nKepu knjige sa i bez PDV_a<br>\nsluži za kontrolu</html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("3");
        jButton5.setToolTipText("<html>Štampa kepu<br>\n uporedni pregled</html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jComboBox4.setToolTipText("<html>Sa nivelacijom<br>\ndobijate pregled sa<br>\nnivelacijom koja nastaje<br>\nprodajom ili nabavkom<html>");

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("3");
        jButton6.setToolTipText("<html>Kepu knjiga<br>\nnovi pravilnik<br>\nizlaz sa pdv_om</html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setText("4");
        jButton7.setToolTipText("<html>Štampa kepu<br>\nizlaz sa pdv_om<br>\nnovi pravilnik</html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // Top row: subject, object and nivelacija combos followed by the seven buttons; second
        // row: document type under the subject, then the option combos and the two date fields;
        // the tabbed pane takes the remaining height.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 827, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox7, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, 0, 210, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 228, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox4, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton7))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton4)
                    .addComponent(jButton6)
                    .addComponent(jButton2)
                    .addComponent(jButton3)
                    .addComponent(jButton5)
                    .addComponent(jButton7))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The whole form lives in jPanel1, the only child of this BoxLayout panel.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Builds tab 0 from the main query; an SQLException is only logged.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {            
            napuniTabelu();
        } catch (SQLException ex) {
            Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        // ENTER in the start field replaces its value with the date KontrolaDatuma currently
        // holds.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus

        // On focus loss the same date is written back as SDF text, so the field shows the
        // two-digit dd.MM.yy form.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Print handler behind jButton2; the four print handlers (this one and those of jButton3, 5
     * and 7) share one body and differ only in the template path.
     */
    private void stampaLista(ActionEvent evt) {//GEN-FIRST:event_stampaLista
        try {
            // The finally block hides the wait dialog on success, on SQL and report errors and on
            // any unchecked exception.
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            // The template is read as JRXML and compiled again on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KepuKnjigaPdv.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // Parsing the two texts gives Date values for the report; a parse failure is logged
            // and the previous prvidatum and drugidatum are used.
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
            }
            String opstina=null;
            // Looks up the place of the selected subject; if no row comes back, opstina stays null
            // and reaches the report as a null parameter.
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            // The id comes from the list parallel to jComboBox1; with nothing selected
            // getSelectedIndex is -1 and get throws IndexOutOfBoundsException.
            ResultSet rset = stmt.executeQuery("SELECT subjekti.mesto FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekt.get(jComboBox1.getSelectedIndex()));
            if(rset.next()){
                opstina=rset.getString(1);
            }
            rset.close();
            stmt.close();
            String mesto = null;
            // Same lookup for the selected object's place, giving mesto.
            Statement stmtm = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rsetm = stmtm.executeQuery("SELECT objekti.mesto FROM objekti WHERE objekti.objekti_id = " + idObjekt.get(jComboBox6.getSelectedIndex()));
            if(rsetm.next()){
                mesto=rsetm.getString(1);
            }
            rsetm.close();
            stmtm.close();
            // Ids and selected indexes are passed for filtering, and the selected combo items are
            // passed for headings; the option combos go by index, e.g. Roba i Usluge as vrsta 2
            // and Sa Uplatom as uplata 1.
            Map<String, Object> params = new HashMap<java.lang.String, java.lang.Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("opstina", opstina);
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("mesto", mesto);
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox7.getSelectedIndex()));
            params.put("vrsta", jComboBox2.getSelectedIndex());
            params.put("uplata", jComboBox3.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstadokumentanaziv", jComboBox7.getSelectedItem());
            params.put("vrstanaziv", jComboBox2.getSelectedItem());
            params.put("uplatanaziv", jComboBox3.getSelectedItem());
            params.put("nivelacija", jComboBox4.getSelectedIndex());
            params.put("zbirno", jComboBox5.getSelectedIndex());

            // Filled against the shared connection from Konekcija, then shown in a JRViewer
            // through PogledStampaJasper.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
        }
    }//GEN-LAST:event_stampaLista
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // Only the new selection is handled, not the DESELECTED event that comes with it, so one
        // change triggers one reload.
        if (selectujSubjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            // Cascade on subject change. For example, a subject with no objects yields the single
            // object entry with id 0, and document types are then loaded for object 0.
            WaitDialog.setPoruka("Promenjen Subjekt");
            WaitDialog.showDialog();
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // selectujObjekt is 0 during napuniObjekte so the removals and additions on jComboBox6
            // don't run its handler. It goes back to 1 before the selection so that later changes
            // to the object are handled.
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            selectujObjekt = 1;
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            // Document types for the new object are loaded here directly.
            napuniVrstuDokumenta(izabranObjekt);
            WaitDialog.hideDialog();
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        // An object change reloads only the document types; the change is ignored while
        // selectujObjekt is 0 and for the DESELECTED half of the event pair.
        if (selectujObjekt == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            WaitDialog.setPoruka("Promenjen Objekt");
            WaitDialog.showDialog();
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);
            WaitDialog.hideDialog();
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * Print for jButton3 using the KepuKnjigaPdvZakon template, with the same parameters as
     * stampaLista.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KepuKnjigaPdvZakon.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
            }
            String opstina=null;
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery("SELECT subjekti.mesto FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekt.get(jComboBox1.getSelectedIndex()));
            if(rset.next()){
                opstina=rset.getString(1);
            }
            rset.close();
            stmt.close();
            String mesto = null;
            Statement stmtm = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rsetm = stmtm.executeQuery("SELECT objekti.mesto FROM objekti WHERE objekti.objekti_id = " + idObjekt.get(jComboBox6.getSelectedIndex()));
            if(rsetm.next()){
                mesto=rsetm.getString(1);
            }
            rsetm.close();
            stmtm.close();
            Map<String, Object> params = new HashMap<java.lang.String, java.lang.Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("opstina", opstina);
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("mesto", mesto);
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox7.getSelectedIndex()));
            params.put("vrsta", jComboBox2.getSelectedIndex());
            params.put("uplata", jComboBox3.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstadokumentanaziv", jComboBox7.getSelectedItem());
            params.put("vrstanaziv", jComboBox2.getSelectedItem());
            params.put("uplatanaziv", jComboBox3.getSelectedItem());
            params.put("nivelacija", jComboBox4.getSelectedIndex());
            params.put("zbirno", jComboBox5.getSelectedIndex());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Comparison table; an SQLException is printed through Exceptions rather than logged.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            napuniTabeluUporedno();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Comparison print for jButton5 using the KepuKnjigaUporedno template and the same parameter
     * map as the other prints.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KepuKnjigaUporedno.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
            }
            String opstina = null;
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery("SELECT subjekti.mesto FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekt.get(jComboBox1.getSelectedIndex()));
            if (rset.next()) {
                opstina = rset.getString(1);
            }
            rset.close();
            stmt.close();
            String mesto = null;
            Statement stmtm = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rsetm = stmtm.executeQuery("SELECT objekti.mesto FROM objekti WHERE objekti.objekti_id = " + idObjekt.get(jComboBox6.getSelectedIndex()));
            if (rsetm.next()) {
                mesto = rsetm.getString(1);
            }
            rsetm.close();
            stmtm.close();
            Map<String, Object> params = new HashMap<java.lang.String, java.lang.Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("opstina", opstina);
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("mesto", mesto);
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox7.getSelectedIndex()));
            params.put("vrsta", jComboBox2.getSelectedIndex());
            params.put("uplata", jComboBox3.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstadokumentanaziv", jComboBox7.getSelectedItem());
            params.put("vrstanaziv", jComboBox2.getSelectedItem());
            params.put("uplatanaziv", jComboBox3.getSelectedItem());
            params.put("nivelacija", jComboBox4.getSelectedIndex());
            params.put("zbirno", jComboBox5.getSelectedIndex());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Builds the izlaz sa PDV_om table in tab 0; an SQLException is logged.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        try {
            napuniTabeluIzlazPdv();
        } catch (SQLException ex) {
            Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Print for jButton7 using the KepuKnjigaZakonIzlazPdv template, paired with jButton6's table.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KepuKnjigaZakonIzlazPdv.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
            }
            String opstina=null;
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery("SELECT subjekti.mesto FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekt.get(jComboBox1.getSelectedIndex()));
            if(rset.next()){
                opstina=rset.getString(1);
            }
            rset.close();
            stmt.close();
            String mesto = null;
            Statement stmtm = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rsetm = stmtm.executeQuery("SELECT objekti.mesto FROM objekti WHERE objekti.objekti_id = " + idObjekt.get(jComboBox6.getSelectedIndex()));
            if(rsetm.next()){
                mesto=rsetm.getString(1);
            }
            rsetm.close();
            stmtm.close();
            Map<String, Object> params = new HashMap<java.lang.String, java.lang.Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("opstina", opstina);
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("mesto", mesto);
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox7.getSelectedIndex()));
            params.put("vrsta", jComboBox2.getSelectedIndex());
            params.put("uplata", jComboBox3.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstadokumentanaziv", jComboBox7.getSelectedItem());
            params.put("vrstanaziv", jComboBox2.getSelectedItem());
            params.put("uplatanaziv", jComboBox3.getSelectedItem());
            params.put("nivelacija", jComboBox4.getSelectedIndex());
            params.put("zbirno", jComboBox5.getSelectedIndex());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Rebuilds tab 0 with the book with PDV: reads every selection, builds a call to the database
     * function kepu_knjiga_uplate_pdv_java and hands that SQL, with column flags and a header, to
     * IzvestajiTabela.
     */
    public void napuniTabelu() throws SQLException {
        // removeAll also drops drill-down tabs, so tabs opened from an earlier table go with it.
        jTabbedPane1.removeAll();
        // Ids are read by selected index from the parallel lists; an empty combo gives -1 and get
        // throws IndexOutOfBoundsException, which this method doesn't catch.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox7.getSelectedIndex());
        int vrsta = jComboBox2.getSelectedIndex();
        int uplata = jComboBox3.getSelectedIndex();
        int nivelacija = jComboBox4.getSelectedIndex();
        int zbirno = jComboBox5.getSelectedIndex();
        // The date texts enter the SQL as typed, in quotes, not as parsed Date values.
        pocetniDatum = (jFormattedTextField1.getText());
        krajnjiDatum = (jFormattedTextField2.getText());
        // Function arguments in order: object id, document type id (0 for Sva Dokumenta), the
        // vrsta, uplata, nivelacija and zbirno indexes, then the start and end text; rows are
        // sorted by date and then document type.
        String query =
                "SELECT i_dokumenta_id as \"Id\"," +
                "i_datum              as \"Datum\"," +
                "i_vrstadokumenta_id  as \"VD\"," +
                "i_opis               as \"Opis\"," +
                "i_zaduzenje_pdv      as \"Zaduženje\"," +
                "i_razduzenje_pdv     as \"Razduženje\"," +
                "i_uplata             as \"Uplata\"," +
                "i_usluge_pdv_r       as \"Usluga\"," +
                "i_finraz_pdv         as \"Nivelacija\"," +
                "i_lager_kepu_pdv     as \"Saldo Lager\"," +
                "i_kartica            as \"K\" " +
                "FROM kepu_knjiga_uplate_pdv_java("+objektId+","+vrstaDokumentaId+","+vrsta+","+uplata+","+nivelacija+","+zbirno+",'"+pocetniDatum+"','"+krajnjiDatum+"') "+
                "ORDER BY i_datum,i_vrstadokumenta_id";
        // One flag per selected column, 11 here; positions 3, 4, 5, 7 and 8 are set to true before
        // being passed to IzvestajiTabela.
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;

        // One empty string per column.
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Title and object name come first, then the document-type entry and the period on
        // separate lines; the result is kept in zaglavlje for the drill-down tabs.
        zaglavlje = "Kepu knjiga sa PDV_om" + jComboBox6.getSelectedItem().toString() + "\n Artikal: " + jComboBox7.getSelectedItem().toString() + "\n Period: " + pocetniDatum + "-" + krajnjiDatum;
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        // Every table built in this class passes pozicijaPkey and klasaDetalj with these same
        // values.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        iztTabela = new IzvestajiTabela(query, zaglavlje, org.alrorex.roba.KepuKnjigaPdv.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        WaitDialog.hideDialog();

        // As the only tab left after removeAll it sits at index 0, which prikaziKartica and
        // prikaziDetalj rely on when they insert after it.
        jTabbedPane1.addTab("Kepu knjiga sa PDV_om" + " [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Same flow as napuniTabelu, but it calls kepu_knjiga_uplate_izlpdv_java and selects twelve
     * columns, including Rbroj and DatUplate; the query has no ORDER BY, so rows come in the order
     * the function returns them.
     */
    public void napuniTabeluIzlazPdv() throws SQLException {
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox7.getSelectedIndex());
        int vrsta = jComboBox2.getSelectedIndex();
        int uplata = jComboBox3.getSelectedIndex();
        int nivelacija = jComboBox4.getSelectedIndex();
        int zbirno = jComboBox5.getSelectedIndex();
        pocetniDatum = (jFormattedTextField1.getText());
        krajnjiDatum = (jFormattedTextField2.getText());
        String query =
                "SELECT i_dokumenta_id as \"Id\"," +
                " i_redni_broj         as \"Rbroj\"," +
                "i_datum              as \"Datum\","+
                "i_vrstadokumenta_id  as \"VD\","+
                "i_opis               as \"Opis\","+
                "i_zaduzenje          as \"Zaduženje\","+
                "i_razduzenje         as \"Razduženje\","+
                "i_datumziro          as \"DatUplate\","+
                "i_uplata             as \"Uplata\","+
                "i_finraz             as \"Fin Razlika\","+
                "i_lager_kepu         as \"Saldo Lager\","+
                "i_kartica            as \"K\" "+
                "FROM kepu_knjiga_uplate_izlpdv_java("+objektId+","+vrstaDokumentaId+","+vrsta+","+uplata+","+nivelacija+","+zbirno+",'"+pocetniDatum+"','"+krajnjiDatum+"')";
        // Twelve flags for twelve columns; positions 4, 5, 6, 8 and 9 are set.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;

        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // This header works like napuniTabelu's, with the izlaz title.
        zaglavlje = "Kepu knjiga izlaz sa PDV_om" + jComboBox6.getSelectedItem().toString() + "\n Artikal: " + jComboBox7.getSelectedItem().toString() + "\n Period: " + pocetniDatum + "-" + krajnjiDatum;
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        iztTabela = new IzvestajiTabela(query, zaglavlje, org.alrorex.roba.KepuKnjigaPdv.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        WaitDialog.hideDialog();

        jTabbedPane1.addTab("Kepu knjiga izlaz sa PDV_om" + " [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Reads knjige_kepu directly instead of a database function, putting amounts with and without
     * PDV in adjacent columns. It filters only on object and date range (BETWEEN includes both end
     * dates), so the document type and option combos don't narrow the result.
     */
    public void napuniTabeluUporedno() throws SQLException {
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox7.getSelectedIndex());
        int vrsta = jComboBox2.getSelectedIndex();
        int uplata = jComboBox3.getSelectedIndex();
        pocetniDatum = (jFormattedTextField1.getText());
        krajnjiDatum = (jFormattedTextField2.getText());
        String query = "SELECT knjige_kepu.kepu_id        as \"Id\","+
               "knjige_kepu.dokumenta_id          as \"DokId\","+
               "knjige_kepu.datum                 as \"Datum\","+
               "knjige_kepu.vrstadokumenta_id    as \"VD\","+
               "knjige_kepu.zaduzenje            as \"Zaduženje\","+
               "knjige_kepu.zaduzenje_pdv        as \"ZaduženjePdv\","+
               "knjige_kepu.razduzenje           as \"Razduženje\","+
               "knjige_kepu.razduzenje_pdv       as \"RazduženjePdv\","+
               "knjige_kepu.usluge               as \"Usluga\","+
               "knjige_kepu.usluge_pdv_z         as \"UslugaPdvZ\","+
               "knjige_kepu.usluge_pdv_r         as \"UslugaPdvR\" "+
               "FROM knjige_kepu " +
               "WHERE knjige_kepu.objekti_id = "+objektId+" "+
               "AND knjige_kepu.datum BETWEEN '"+pocetniDatum+"' AND '"+krajnjiDatum+"' "+
               "ORDER BY knjige_kepu.datum,knjige_kepu.vrstadokumenta_id,knjige_kepu.dokumenta_id";
        // Eleven flags for eleven columns; position 2 and positions 4 through 10 are set.
        Boolean[] zbir = new Boolean[11];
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
        zbir[10] = true;

        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Unlike the other two builders, this header has no document-type line.
        zaglavlje = "Kepu knjiga Uporedno" + jComboBox6.getSelectedItem().toString() + "\n Period: " + pocetniDatum + "-" + krajnjiDatum;
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        iztTabela = new IzvestajiTabela(query, zaglavlje, org.alrorex.roba.KepuKnjigaPdv.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        WaitDialog.hideDialog();

        jTabbedPane1.addTab("Kepu knjiga uporedno" + " [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Loads the subjects returned by get_uniq_subjekt_dokumenta, sorted by short name, selects the
     * first and runs the object and document-type cascade for it. This is the only method here
     * that sets selectujSubjekt to 1.
     */
    public final void napuniSubjekte() {
        // The listener is off while the combo is emptied and refilled, so the selection events of
        // removeAllItems and the first addItem don't start a cascade on half-filled lists.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv" +
                     " FROM subjekti " +
                     " WHERE subjekti.subjekti_id IN " +
                     " (SELECT * FROM  get_uniq_subjekt_dokumenta()) "+
                     "ORDER BY naziv";
        try {
            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                // Id and name are added in the same step, so idSubjekt and jComboBox1 stay
                // index-aligned.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no subjects, setSelectedIndex(0) throws IllegalArgumentException, which is
            // caught below; selectujSubjekt then stays 0 and the subject listener stays off.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            // Unlike the listener, this method sets selectujObjekt back to 1 only after the
            // document types are loaded.
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);
            selectujObjekt = 1;
        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Hides the wait dialog on success and on failure.
            WaitDialog.hideDialog();
        }
    }

    /**
     * Fills jComboBox6 and idObjekt with objects whose profit centre belongs to the given subject
     * and which have rows in knjige_kepu, sorted by name. Callers turn jComboBox6's listener off
     * first.
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit = "SELECT objekti.objekti_id, objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN " +
                  " (SELECT DISTINCT knjige_kepu.objekti_id " +
                  "FROM knjige_kepu ) "+
                  "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id" +
                  " AND profitni_centri.subjekti_id = " +subjektId +
                  " ORDER BY objekti.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Set to 1 on the first row; stays 0 when the query returns nothing.
            int imaslog=0;
            while (rest.next()) {
                // Id and name are appended together to keep idObjekt aligned with jComboBox6.
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog=1;
            }
            // Bez objekata ubacuje se stavka sa id 0
            if (imaslog == 0) {
            // Keeps jComboBox6 non-empty, so the caller's setSelectedIndex(0) and idObjekt.get(0)
            // succeed; an SQLException, by contrast, leaves both empty.
            idObjekt.add(0);
            jComboBox6.addItem("Nema Objekata VP ili GP");}
        } catch (SQLException ex) {
            Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds jComboBox7: entry 0 is Sva Dokumenta with id 0, followed by the document types that
     * occur in knjige_kepu for the object, sorted by id. jComboBox7 has no listener, so this
     * refill needs no gate flag.
     */
    public void napuniVrstuDokumenta(int objektId) {
        idVrstaDokumenta.clear();
        jComboBox7.removeAllItems();
        // The 0 entry is added before the query, so an SQLException still leaves one selectable
        // entry.
        idVrstaDokumenta.add(0);
        jComboBox7.addItem("Sva Dokumenta");
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN "
                + " (SELECT DISTINCT knjige_kepu.vrstadokumenta_id "
                + "FROM knjige_kepu WHERE knjige_kepu.objekti_id = " + objektId + " ) "
                + "ORDER BY vrstadokumenta_id";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // The display form is the id, a space and the name in brackets; e.g. id 12 named
                // Ulaz shows as "12 [Ulaz]".
                jComboBox7.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(KepuKnjigaPdv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Financial-difference query for document primKeyDetalj from finans_razlika: ten columns
     * sorted by transaction id, the last being the constant 'D'; the string is also stored in
     * upitKartica.
     */
    public String getUpitKartica() {
    upitKartica = "SELECT finans_razlika.transakcije_id     as \"Id\",finans_razlika.sifra               as \"Sifra\",finans_razlika.naziv               as \"Naziv\",finans_razlika.jmere               as \"JM\",finans_razlika.kolicina_niv        as \"Kolicina\",finans_razlika.prethodna_cena_pdv  as \"Stara Cena\",finans_razlika.vpcena_pdv          as \"Nova Cena\",finans_razlika.stopa_pdv           as \"Stopa\",finans_razlika.fin_razlika_pdv     as \"Fin Razlika\",'D'                                as \"D\" FROM finans_razlika WHERE finans_razlika.dokumenta_id = " + primKeyDetalj + " ORDER BY finans_razlika.transakcije_id";
    return upitKartica;
}

    /**
     * Shows the financial difference in tab 1, replacing any tabs from index 1 onward. It expects
     * setPrimKey to have been called and tab 0 to exist, so that the new tab lands at index 1.
     */
    public void prikaziKartica() {
    WaitDialog.setPoruka("Otvaram Finansijsku Razliku");
    WaitDialog.showDialog();

    // Ten flags for ten columns; positions 2 and 8 are set.
    Boolean[] zbir = new Boolean[10];
    for (int i = 0; i < zbir.length; i++) {
        zbir[i] = false;
    }
    zbir[2] = true;
    zbir[8] = true;

    String[] razlika = new String[10];
    for (int i = 0; i < razlika.length; i++) {
        razlika[i] = "";
    }
    int[] pozicijaPkey = {99};
    String[] klasaDetalj = {""};
    // Reuses zaglavlje from the last table build rather than making a new header.
    iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, org.alrorex.roba.KepuKnjigaPdv.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        // Uklanjanje svih tabova posle osnovne tabele
        int i = 1;
        // i never changes; each remove(1) shrinks the count until only tab 0 is left. For example,
        // with tabs 0, 1 and 2, two removals leave tab 0.
        while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
    }
    jTabbedPane1.addTab("Finansijska Razlika " + "[" + primKeyDetalj + "]", iztTabelaKartica);
    // Switches the view to the new tab.
    jTabbedPane1.setSelectedIndex(1);
    WaitDialog.hideDialog();
}

    /**
     * Detail query calling detalj_dokumenta_transakcije_java for primKeyDetalj and renaming its 38
     * columns to readable headings; the string is stored in upitDetalj and returned.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\"," +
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
"o_niv_tarife_id  as \"Nivelacija Tarifa ID\"" +
" FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Sets the document id used by both drill-down queries; call it before prikaziKartica or
     * prikaziDetalj.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Shows the document detail in tab 2 and drops any tabs from index 2 onward, keeping tab 0 and
     * tab 1.
     */
    public void prikaziDetalj() {
        WaitDialog.setPoruka("Otvaram Detalj");
        WaitDialog.showDialog();
        iztDetalj =
                new IzvestajiDetalj(getUpitDetalj(), zaglavlje, org.alrorex.roba.KepuKnjigaPdv.class, this);
        // Uklanjanje svih tabova posle finansijske razlike
        int i = 2;
        // Same shrinking loop with i fixed at 2. setSelectedIndex(2) afterwards assumes tabs 0 and
        // 1 exist, so the new tab sits at index 2.
        while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
}
        jTabbedPane1.addTab("Detalj " + "[" + primKeyDetalj + "]", iztDetalj);
        jTabbedPane1.setSelectedIndex(2);
        WaitDialog.hideDialog();
    }

}
