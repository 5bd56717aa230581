/*
 * Shows packaging balances per partner and prints related reports. At construction a background
 * thread loads subjects, which cascade into the object and partner combos. Each of those three
 * combos has a parallel id list, and the selectuj flags mute the item listeners while code refills
 * them. The table buttons build a query over a database function and place an IzvestajiTabela in
 * tab 0. setPrimKey with prikaziKartica or prikaziDetalj then fill tabs 1 and 2 from fields
 * captured by the last table load. The print buttons compile a JasperReports template and fill it
 * from the same selections.
 */
package org.alrorex.roba;

import com.jidesoft.swing.SearchableUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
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

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PartnerDetalj;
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
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.DateControl;

/**
 * Stanje i Kreatanje ambalaze, prikazuje listu artikala sa jedinstvenim stanjem
 * u odnosu na partnera i objekat. 'Lager sa skidanjem rezervacije'
 *
 */
public class PartnerAmbalazaLager extends JPanel {

    // deklaracija klasa koje se vezuju za kofiguracije
    IzvestajiTabela iztTabela;
    /**
     * Result panels shown in the tabs: iztTabela (declared above) takes tab 0 from napuniTabelu or
     * napuniTabeluNekZaliha, and this one takes tab 1 from prikaziKartica.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Document detail placed in tab 2 by prikaziDetalj.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Report header built by the last napuniTabelu or napuniTabeluNekZaliha call. prikaziKartica
     * and prikaziDetalj reuse it, so drill-down views carry the header of that load rather than
     * the current combo selections.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1ItemStateChanged: only a value of 1 lets a subject change reload objects
     * and partners. napuniSubjekte holds it at 0 while it fills and selects the combo, so those
     * programmatic changes start no extra background loads.
     */
    private int selectujSubjekt = 0;
    /**
     * Same gate for jComboBox6ItemStateChanged. It is dropped to 0 while napuniObjekte repopulates
     * the object combo and set back to 1 afterwards.
     */
    private int selectujObjekt = 0;
    /**
     * Ids of the current subject and object, resolved through idSubjekt and idObjekt and passed to
     * napuniObjekte and napuniPartnere.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    /**
     * Last query strings built by getUpitDetalj and getUpitKartica; each getter rebuilds its
     * string on every call.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key received through setPrimKey. getUpitKartica wraps it as the article group and
     * getUpitDetalj passes it as the single argument, so its meaning follows whichever view last
     * called setPrimKey.
     */
    private int primKeyDetalj;
    /**
     * Object and partner ids captured by napuniTabelu or napuniTabeluNekZaliha; partnerId is also
     * written by jButton7ActionPerformed. getUpitKartica reads these fields instead of the combos,
     * so a kartica follows the object and partner of the last load.
     */
    private int objektId;
    private int partnerId;
    /**
     * Screen bounds of a dialog's graphics configuration, used to center the partner dialogs.
     */
    public Rectangle bounds;
    private String pocetniDatum;
    /**
     * Date field text captured at the last table load and passed unchanged as the end date in
     * getUpitKartica.
     */
    private String krajnjiDatum;
    /**
     * Multi-select partner dialog. napuniPartnere replaces it with a new instance on every partner
     * reload, so selections made for an earlier partner list do not carry over.
     * jButton5ActionPerformed shows it, and the IOS print methods read its selections.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * idSubjekt, idObjekt and idPartner run parallel to the items of jComboBox1, jComboBox6 and
     * jComboBox7: entry i is the database id of item i, and a selection is resolved with
     * get(getSelectedIndex()) on the matching combo. Each list is cleared and filled together with
     * its combo to keep the indexes aligned.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    /**
     * Dialog labels in the form "naziv [mesto]", parallel to idPartner and handed to seld as its
     * items.
     */
    private ArrayList<String> nazivPartner = new ArrayList<String>();
    /**
     * Keys chosen in seld, read by the IOS print methods to build the partner group.
     */
    private ArrayList<Integer> grupaPartner = new ArrayList<Integer>();
    // konstante za filter stanja
    private static final String SVA = "Sva Stanja";
    /**
     * jBint adds these to jComboBox3 in this order, so the selected index doubles as the state
     * filter code: 0 SVA, 1 RAZLICITO, 2 VECE, 3 MANJE. That index is passed as the last argument
     * of lager_partner_ambalaza_java and as the vrsta report parameter.
     */
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    // konstante za kontrolu prosledjenog datuma
    private static final String ULAZ = "Ulaz";
    /**
     * Added to vrstaKOntrole in this order, so the selected index is the control code (0 ULAZ, 1
     * IZLAZ, 2 OBA). That code is used in the WHERE clause of napuniTabeluNekZaliha and in
     * stampaNekZalihe.
     */
    private static final String IZLAZ = "Izlaz";
    private static final String OBA = "Oba";
    /**
     * The pattern dd.MM.yy matches the ##.##.## mask of jFormattedTextField2, so a formatted date
     * fills the mask exactly. getUpitKartica also formats the start date with it.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Start date from ParametriNadzor, used only as the kartica start date. drugidatum holds the
     * end date parsed from the field for printing and keeps its previous value when a parse fails.
     */
    private Date prvidatum;
    private Date drugidatum;
    /**
     * Host dialog for the partner search panel opened by jButton6ActionPerformed;
     * setPrimKeyPartner disposes its window.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Partner key last delivered to setPrimKeyPartner.
     */
    private int primKeyPartner;
    /**
     * Placeholder text shown in tabs 0, 1 and 2 until a result replaces it. tabela1 is also put
     * back into tab 0 after each subject reload.
     */
    String praznostr1 = "Ovde \u0107e biti prikazan\nlager sa skinutom rezervacijom\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde \u0107e biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr3 = "Ovde \u0107e biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    // pravi obicne tabele
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    /**
     * Cut-off date for nekurentne zalihe. jButton8ActionPerformed and jButton9stampaLista refuse
     * to start without it.
     */
    private DateControl datumNekZaliha;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton2;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JComboBox jComboBox1;
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField2;
    /**
     * Shows elapsed minutes and seconds while a print method runs.
     */
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    /**
     * Disabled display field showing how many partners a print will cover; its disabled text color
     * marks a multi-selection in red.
     */
    private JTextField jTextField1;
    private JComboBox vrstaKOntrole;

    /**
     * Creates new form PartnerAmbalazaLager
     */
    public PartnerAmbalazaLager() {
        // All setup happens in jBint, which starts the subject load on a separate thread, so the
        // panel is returned before its combos are filled.
        jBint();
    }

    /**
     * Wires Enter as a focus key, builds the components, prepares the date field and the fixed
     * combos, creates the three tabs and then loads subjects in the background. The tabs must
     * exist before that load starts, because napuniSubjekte writes into tab 0.
     */
    private void jBint() {
        //enter uhvata
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();
        // Adds type-to-search to the subject, partner and object combos.
        SearchableUtils.installSearchable(jComboBox1);
        SearchableUtils.installSearchable(jComboBox7);
        SearchableUtils.installSearchable(jComboBox6);
        // dobavlja datume
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf2 = null;
        try {
            MaskFormatter mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            // Mask of two digits each for day, month and year. '_' marks unfilled positions, and
            // overwrite mode replaces characters in place instead of shifting them.
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);

        } catch (ParseException ex) {
            Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }
        // formatira formatirano polje za datum
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        // The field takes its formatter from this factory, gets the end date as text and selects
        // it so typing replaces it whole. KontrolaDatuma is consulted when focus tries to leave
        // the field.
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // Svi,Razlicito,Vece,Manje,
        jComboBox3.removeAllItems();
        jComboBox3.addItem(SVA);
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        jComboBox3.addItem(MANJE);
        // podesava combo za vrstu kontrole
        vrstaKOntrole.removeAllItems();
        vrstaKOntrole.addItem(ULAZ);
        vrstaKOntrole.addItem(IZLAZ);
        vrstaKOntrole.addItem(OBA);
        // postavlja tabelu u tab
        jTabbedPane1.addTab("1.Sa rezervacijom", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);
        // The subject query runs off the event thread, with a progress handle shown for its
        // duration.
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");

                // napuniSubjekte fills all three combos and puts tabela1 back into tab 0 before
                // the handle finishes.
                napuniSubjekte();

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();


    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every control, routes each listener to its handler method and lays out one inner
        // panel holding two rows of controls above the tabbed pane.
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox3 = new javax.swing.JComboBox();
        jLabelVremeKonta = new javax.swing.JLabel();
        datumNekZaliha = new org.openswing.swing.client.DateControl();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        vrstaKOntrole = new javax.swing.JComboBox();
        jButton5 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jComboBox7 = new javax.swing.JComboBox();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();

        // The panel holds only jPanel1, added at the end of this method, laid along a single
        // horizontal axis.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Both listeners forward to handlers that act only when the matching selectuj flag is 1.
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

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        // Button 1 loads the lager table into tab 0 through napuniTabelu.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(PartnerAmbalazaLager.class, "PartnerAmbalazaLager.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Lager lista cisto<br>\nskinuta rezervacija<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Prints the lager list through stampa.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>\u0160tampa Lager Liste</html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        datumNekZaliha.setShowCentury(false);
        datumNekZaliha.setTextAlignment(javax.swing.JTextField.CENTER);

        // Button 2 loads the nekurentne table into tab 0 through napuniTabeluNekZaliha.
        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("2");
        jButton8.setToolTipText("<html>Nekurentne<br>\nzalihe<html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        // Prints the nekurentne list through stampaNekZalihe.
        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton9.setText("2");
        jButton9.setToolTipText("<html>Nekurentne<br>\nzalihe \u0161tampa</html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9stampaLista(evt);
            }
        });

        // Opens the partner multi-select dialog that the IOS prints read.
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton5.setToolTipText("Odaberi Partnere");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        // Disabled so it only reports the selection count set by jButton5ActionPerformed and
        // napuniPartnere.
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField1.setEnabled(false);

        // Buttons 3, 4 and 5 print the IOS report through stampaIos, stampaIosA4 and
        // stampaIosA4Ns, each with its own template.
        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton10.setText("3");
        jButton10.setToolTipText("<html>\u0160tampa IOS_a<br>\nza ambala\u017eu neprekidan<br>\npapir matri\u010dni \u0161tampa\u010d<br>\nnema nove strane</html>");
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10stampaLista(evt);
            }
        });

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton11.setText("4");
        jButton11.setToolTipText("<html>\u0160tampa IOS_a<br>\nza ambala\u017eu A4 papir<br>\nvi\u0161e na jednooj strani</html>");
        jButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11stampaLista(evt);
            }
        });

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton12.setText("5");
        jButton12.setToolTipText("<html>\u0160tampa IOS_a<br>\nza ambala\u017eu A4 papir<br>\nnova strana</html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12stampaLista(evt);
            }
        });

        // Opens the partner search; jButton7 below opens the detail of the selected partner.
        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton6.setToolTipText("Tra\u017ei Partnera");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton7.setToolTipText("Detalj za Partnera");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // Horizontally, the combos sit in two columns beside the partner buttons, followed by
        // either the date controls or the button row. The tabbed pane spans the full width below,
        // and all gaps are zero.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox7, 0, 240, Short.MAX_VALUE)
                            .addComponent(jComboBox1, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jButton6)
                            .addComponent(jButton7))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox3, 0, 232, Short.MAX_VALUE)
                            .addComponent(jComboBox6, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(vrstaKOntrole, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(datumNekZaliha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton8)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton9)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addGap(0, 0, 0)
                                .addComponent(jButton10)
                                .addGap(0, 0, 0)
                                .addComponent(jButton11)
                                .addGap(0, 0, 0)
                                .addComponent(jButton12)
                                .addGap(0, 0, 0)
                                .addComponent(jLabelVremeKonta))))
                    .addComponent(jTabbedPane1))
                .addGap(0, 0, 0))
        );
        // Vertically, the two control rows come first and the tabbed pane takes the rest. It has a
        // preferred height of 104 and no upper bound, so it absorbs extra space.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton5)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton9)
                                .addComponent(jButton2)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton1)
                                .addComponent(jButton8))
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jButton10)
                                .addComponent(jButton11)
                                .addComponent(jButton12)
                                .addComponent(jLabelVremeKonta))
                            .addComponent(jButton7))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(vrstaKOntrole, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(datumNekZaliha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton6))))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs napuniTabelu on a new thread so the event thread is not held by the query. An
     * SQLException is logged and the progress handle is then finished.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");

                try {
                    napuniTabelu();

                } catch (SQLException ex) {
                    Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs stampa on a new thread under a progress handle.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");

                stampa();

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampaLista

    /**
     * Reloads objects and partners for a newly chosen subject on a background thread.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // Checking SELECTED keeps one reload per change, since a combo also fires DESELECTED for
        // the previous item.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    final Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");

                    // A waiting component takes tab 0 while the reload runs, and tabela1 replaces
                    // it at the end. A lager table already in tab 0 is therefore removed by a
                    // subject change.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    // The index is read inside the thread, so it reflects the selection at the
                    // time the thread runs.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // Muting the object listener stops napuniObjekte and the reset to index 0 from
                    // starting a second partner load.
                    selectujObjekt = 0;
                    napuniObjekte(izabranSubjekt);
                    // Index 0 exists after napuniObjekte: it is "Svi Objekti" or "Nema Objekata",
                    // both with id 0.
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranObjekt);
                    // Re-enabled only after the partners match the new subject and object.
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

    /**
     * The date check runs on the event thread before any work starts. Without a date the user is
     * told and nothing runs, because napuniTabeluNekZaliha reads datumNekZaliha.getDate()
     * directly.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        if (datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            //dekorise prikazuje dialog
            DialogDisplayer.getDefault().notify(d);
            return;

        }
        // Loads the nekurentne table on a new thread. An SQLException is logged and the progress
        // handle is then finished.
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Nekurentne zalihe, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nekurentne zalihe...");

                try {
                    napuniTabeluNekZaliha();
                } catch (SQLException ex) {
                    Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Same date precondition as jButton8ActionPerformed, since stampaNekZalihe also reads the date
     * directly.
     */
    private void jButton9stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9stampaLista
        if (datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            //dekorise prikazuje dialog
            DialogDisplayer.getDefault().notify(d);
            return;

        }
        // Runs stampaNekZalihe on a new thread under a progress handle.
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");

                stampaNekZalihe();

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton9stampaLista

    /**
     * seld is created modal, so setVisible blocks until the user closes it and the count below
     * reflects the finished selection.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        seld.setVisible(true);

        // A non-empty selection is shown in red with its size.
        if (seld.getOdabraniArtikli().size() > 0) {
            jTextField1.setText("Za \u0160tampu: " + seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        } else {
            // With nothing selected, the IOS prints fall back to the single partner in jComboBox7,
            // hence the count of 1.
            jTextField1.setText("Za \u0160tampu: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Buttons 3 to 5 follow the same pattern: each runs its IOS print method on a new thread under
     * a progress handle.
     */
    private void jButton10stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10stampaLista
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampaIos();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton10stampaLista

    /**
     * Runs stampaIosA4.
     */
    private void jButton11stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11stampaLista
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampaIosA4();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton11stampaLista

    /**
     * Runs stampaIosA4Ns.
     */
    private void jButton12stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12stampaLista
        Runnable run = new Runnable() {

            public void run() {
                final Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampaIosA4Ns();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton12stampaLista

    /**
     * Reloads only the partner combo when the object changes; the subject and the tab contents
     * stay as they are.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            // The object id is taken on the event thread before the thread starts, so the
            // background load uses the object selected at the moment of the event.
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            StatusDisplayer.getDefault().setStatusText("Partneri...");
            Runnable run = new Runnable() {

                public void run() {
                    final Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Partneri...");


                    // izabranSubjekt holds the subject from the last subject load.
                    napuniPartnere(izabranSubjekt, izabranObjekt);

                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();

        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

    /**
     * Opens the partner search panel over the "partneri" table. The panel gets this instance and
     * the name of the public method setPrimKeyPartner, which takes a partner key, selects it in
     * jComboBox7 and disposes the dialog window.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("partneri", "",
                "", PartnerAmbalazaLager.class, this, "setPrimKeyPartner");
        sjd.setTitle("Poslovni Partneri");
        // The dialog is sized to the search panel's preferred size before the panel is set into
        // it.
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new java.awt.Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // Centers the dialog at half the screen size minus half the dialog size. A 1920x1080
        // screen and a 600x400 dialog give x = 960 - 300 = 660 and y = 540 - 200 = 340.
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Opens partner detail for the selected partner; when the combo shows "Nema Partnera", the id
     * passed is 0. The id is also stored in partnerId, which getUpitKartica reads.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        partnerId = idPartner.get(jComboBox7.getSelectedIndex());
        new PartnerDetalj(partnerId);
    }//GEN-LAST:event_jButton7ActionPerformed

//*************** pomocne metode ******************************************************************************************************************************************
    /**
     *
     * Lista lagera ambalaze za partnera do izabranog datuma
     *
     * @throws SQLException
     */
    public void napuniTabelu() throws SQLException {
        // postavlja klepsidru aka ajlica
        PostaviTimer pst = new PostaviTimer();
        // Loads the lager for the chosen subject, object, partner, end date and state filter into
        // tab 0. objektId, partnerId, krajnjiDatum and zaglavlje are written here and later reused
        // by prikaziKartica and prikaziDetalj, so those drill-downs follow this load.
        pst.postaviTimer();
        // postavlja naslov taba i poruku cekanja
        jTabbedPane1.setTitleAt(0, "1. Lager-Partner [" + jComboBox6.getSelectedItem() + "]");
        // The waiting component shows in tab 0, and that tab is selected while the table is built.
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // definise ulazne parametre
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // Each id comes from the list parallel to its combo; vrsta is the jComboBox3 index, that
        // is, the SVA to MANJE code.
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        partnerId = idPartner.get(jComboBox7.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        // The field text goes into the query as typed. With subject 3, object 0, partner 17 and
        // vrsta 1, the FROM clause reads lager_partner_ambalaza_java(3,0,17,'<field text>',1), and
        // rows are ordered by article name.
        krajnjiDatum = jFormattedTextField2.getText();
        // upit u bazu
        String query = "SELECT "
                + "artikli_id as \"Id\", "
                + "sifra_artikla as \"Sifra\", "
                + "naziv_artikla as \"Naziv\", "
                + "jed_mere as \"Jmer\", "
                + "stanje as \"Stanje\", "
                + "datumulaza as \"DatumUlaza\", "
                + "datumizlaza as \"DatumIzlaza\", "
                + "'K' as \"K\" "
                + "FROM lager_partner_ambalaza_java(" + subjektId + "," + objektId + "," + partnerId + ",'"
                + krajnjiDatum + "'," + vrsta + ") "
                + "ORDER BY naziv_artikla";
        // definise zbir i rezulat na kraju tabele
        Boolean[] zbir = new Boolean[8];
        // One flag per selected column: 0 Id, 1 Sifra, 2 Naziv, 3 Jmer, 4 Stanje, 5 DatumUlaza, 6
        // DatumIzlaza, 7 K.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;// uzima kolonu 2
        zbir[4] = true;// uzima kolonu 4
        // definise razliku koju treba izracunati i red u kom se racuna npr: 5,7 = 7 - 5;
        String[] razlika = new String[8];
        // All entries are empty, so this table is given no difference column.
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // postavlja zaglavlje izestaja
        zaglavlje = "Lager Lista Partner-Ambalaže:" + jComboBox1.getSelectedItem().toString()
                + "\n" + jComboBox6.getSelectedItem().toString()
                + "\n" + jComboBox7.getSelectedItem().toString()
                + "\n Do datuma: " + krajnjiDatum;
        // Column 0 is given as the key column. The last column holds the constant 'K' on each row,
        // the cell the tab 1 placeholder text refers to.
        int[] pozicijaPkey = {0}; // 0 = prva kolona iz tabele = artikli_id
        String[] klasaDetalj = {"api.ArtikalDetalj"};// naziv klase za detalj
        // The jrxml template and xls path go to the table along with the query;
        // napuniTabeluNekZaliha passes the same two paths.
        String jasperFile = "report/templates/roba/LagerAmbalazaJTable.jrxml";
        String xslFile = "xsl/PartnerAmbalazaLagerJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // The table is built on this thread and then replaces the waiting component in tab 0.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PartnerAmbalazaLager.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Runs the same lager query as napuniTabelu, restricted to rows whose entry date, exit date or
     * both fall on or before the datumNekZaliha date. It requires that date to be set; the callers
     * check it first. It also writes objektId, partnerId, krajnjiDatum and zaglavlje, so a kartica
     * opened afterwards follows this load.
     */
    public void napuniTabeluNekZaliha() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // postavlja naslov taba i poruku cekanja
        jTabbedPane1.setTitleAt(0, "2.Nekurentne Zalihe [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // definise ulazne parametre
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        // vrstaKont is the vrstaKOntrole index, and vrstaStr its label, shown in the header.
        int vrstaKont = vrstaKOntrole.getSelectedIndex();
        partnerId = idPartner.get(jComboBox7.getSelectedIndex());
        String vrstaStr = (String) vrstaKOntrole.getSelectedItem();
        // java.sql.Date prints as yyyy-mm-dd, the form embedded in the WHERE clause and the
        // header.
        Date datumNz = new java.sql.Date(datumNekZaliha.getDate().getTime());
        // The WHERE clause repeats vrstaKont as a literal, so only one branch can hold. With
        // vrstaKont 1 it reads (1 = 0 AND ...) OR (1 = 1 AND datumizlaza <= cut-off) OR (1 = 2 AND
        // ...), keeping rows whose exit date is on or before the cut-off. Code 0 tests the entry
        // date, and code 2 requires both.
        krajnjiDatum = jFormattedTextField2.getText();
        // upit u bazu
        String query = "SELECT "
                + "artikli_id as \"Id\", "
                + "sifra_artikla as \"Sifra\", "
                + "naziv_artikla as \"Naziv\", "
                + "jed_mere as \"Jmer\", "
                + "stanje as \"Stanje\", "
                + "datumulaza as \"DatumUlaza\", "
                + "datumizlaza as \"DatumIzlaza\", "
                + "'K' as \"K\" "
                + "FROM lager_partner_ambalaza_java(" + subjektId + "," + objektId + "," + partnerId + ",'"
                + krajnjiDatum + "'," + vrsta + ") "
                + "WHERE "
                + "(" + vrstaKont + " = 0 AND " + "datumulaza <= '" + datumNz + "') OR "
                + "(" + vrstaKont + " = 1 AND " + "datumizlaza <= '" + datumNz + "') OR "
                + "(" + vrstaKont + " = 2 AND " + "datumizlaza <= '" + datumNz + "' AND datumulaza <= '" + datumNz + "') "
                + "ORDER BY naziv_artikla";
        // definise zbir i rezulat na kraju tabele
        Boolean[] zbir = new Boolean[8];
        // Same totals flags and empty difference array as napuniTabelu, since the selected columns
        // are identical.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;// uzima kolonu 2
        zbir[4] = true;// uzima kolonu 4
        // definise razliku koju treba izracunati i red u kom se racuna npr: 5,7 = 7 - 5;
        String[] razlika = new String[8];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // postavlja zaglavlje izestaja
        zaglavlje = "Nekurentne zalihe " + jComboBox1.getSelectedItem().toString()
                + "\n" + jComboBox6.getSelectedItem().toString()
                + "\n" + jComboBox7.getSelectedItem().toString()
                + "\n Do datuma: " + datumNz + " u odnosu na:" + vrstaStr;
        // Key column, detail class and template paths match napuniTabelu.
        int[] pozicijaPkey = {0}; // 0 = prva kolona iz tabele = artikli_id
        String[] klasaDetalj = {"api.ArtikalDetalj"};// naziv klase za detalj
        String jasperFile = "report/templates/roba/LagerAmbalazaJTable.jrxml";
        String xslFile = "xsl/PartnerAmbalazaLagerJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // Replaces the waiting component in tab 0 with the filtered table.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PartnerAmbalazaLager.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills the subject combo with subjects that own, through a profit centre, an object listed by
     * get_uniq_objekt_dokumenta_ambalaza(). It then cascades into objects and partners for the
     * first subject. It is called from jBint's background thread.
     */
    public void napuniSubjekte() {
        //start klepsidra u tabeli
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The subject listener stays muted while the combo is refilled. It is enabled only when at
        // least one subject is found, so with no subjects it never reacts.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // The nested IN chain walks objekti to profitni_centri to subjekti, ordered by short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto  "
                + "FROM subjekti  "
                + "WHERE subjekti.subjekti_id IN  "
                + "(SELECT profitni_centri.subjekti_id  "
                + "FROM profitni_centri  "
                + "WHERE profitni_centri.profitni_centri_id IN  "
                + "(SELECT objekti.profitni_centri_id  "
                + "FROM objekti  "
                + "WHERE objekti.objekti_id IN  "
                + "(SELECT * from get_uniq_objekt_dokumenta_ambalaza()))) ORDER BY naziv";
        try {
            // Each row adds its id and its name in the same step, keeping idSubjekt aligned with
            // the combo.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Both flags are set to 0 again before selecting, so neither the subject nor the
            // object handler fires during the cascade.
            if (jComboBox1.getItemCount() > 0) {
                selectujSubjekt = 0;
                selectujObjekt = 0;
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                napuniObjekte(izabranSubjekt);
                jComboBox6.setSelectedIndex(0);
                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                napuniPartnere(izabranSubjekt, izabranObjekt);
                // From here on, user changes in either combo trigger their reload handlers.
                selectujSubjekt = 1;
                selectujObjekt = 1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }
        // tabela1 returns to tab 0 also after a logged SQLException, since the exception is caught
        // above.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);

    }

    /**
     * Refills the object combo for a subject from objekt_ima_ambalazu_java. The first entry is
     * "Svi Objekti" with id 0; when the function returns no rows, the combo is reset to a single
     * "Nema Objekata" entry, also with id 0. The first entry is added before the query runs, so a
     * failed query still leaves one item and one id. The callers' setSelectedIndex(0) and
     * idObjekt.get(0) rely on that entry.
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit = "SELECT objekti_id,sifra_objekta,naziv_objekta "
                + "FROM objekt_ima_ambalazu_java(" + subjektId + ")";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Set to 1 by the first row; if it is still 0 afterwards, the function returned
            // nothing.
            int imaslog = 0;// ako je nula nema ni jednog jer nije obuhvatio dok()
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // Label form: sifra-naziv.
                String prikazi = rest.getString("sifra_objekta") + "-" + rest.getString("naziv_objekta");
                jComboBox6.addItem(prikazi);
                imaslog = 1;
            }
            if (imaslog == 0) {// ako nema nijednog tada je dao poruku
                jComboBox6.removeAllItems();
                idObjekt.clear();
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Refills the partner combo from partner_ima_ambalazu_java for a subject and an object (0 for
     * all objects), then rebuilds seld from the same rows. Unlike objects, there is no "all"
     * entry: partner ids come only from rows, or from a single "Nema Partnera" entry with id 0.
     */
    public void napuniPartnere(int subjektId, int objektId) {
        jComboBox7.removeAllItems();
        idPartner.clear();
        nazivPartner.clear();
        String upit = "SELECT partneri_id,sifra_partnera,naziv_partnera,mesto_partnera,adresa_partnera "
                + "FROM partner_ima_ambalazu_java(" + subjektId + "," + objektId + ")";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;// ako je nula nema ni jednog jer nije obuhvatio dok()
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox7.addItem(rest.getString("naziv_partnera"));
                // pravi za dijalog partnera
                nazivPartner.add(rest.getString("naziv_partnera") + " [".concat(rest.getString("mesto_partnera").concat("]")));
                imaslog = 1;
            }
            // The placeholder goes into the combo, the ids and the labels, so all three keep the
            // same length.
            if (imaslog == 0) {// ako nema nijednog tada je dao poruku
                idPartner.add(0);
                jComboBox7.addItem("Nema Partnera");
                nazivPartner.add("Nema partnera");
            }
            // The count is reset to 1 because the dialog is rebuilt below, discarding the previous
            // instance and its selection.
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
            // Names and keys go to the dialog as arrays in the same order as the combo items.
            String[] partnerNaziv = new String[nazivPartner.size()];
            nazivPartner.toArray(partnerNaziv);
            Integer[] partnerPkey = new Integer[idPartner.size()];
            idPartner.toArray(partnerPkey);
            seld = new SelectujDialog(null, true);
            seld.setNiz(partnerNaziv);
            seld.setNizKljuceva(partnerPkey);
            seld.setTitle("Partneri");
            // Same centering arithmetic as in jButton6ActionPerformed, using the dialog's own
            // preferred size.
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new java.awt.Dimension(sirina, visina));
            bounds = seld.getGraphicsConfiguration().getBounds();
            seld.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        } catch (SQLException ex) {
            Logger.getLogger(PartnerAmbalazaKartica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    //************************************************************************************************************

    /**
     *
     * postavlja query za karticu PROCEDURA: kartica_partner_ambalaza_java
     *
     * @return
     */
    public String getUpitKartica() {
        // postavlja ulazne vrednosti u proceduru
        // subjekt_id, objekt_id, partner_id, grupa artikala, pocetni datum, krajnji datum
        String pocetDatum = SDF.format(prvidatum);
        // Builds the kartica query for kartica_partner_ambalaza_java with six arguments: subject,
        // object, partner, article group, start date and end date. The article group is
        // primKeyDetalj in parentheses and quoted, so key 42 becomes '(42)'. Object, partner and
        // end date come from fields set at the last table load, so napuniTabelu or
        // napuniTabeluNekZaliha must run first. Rows are ordered by date, then by document type.
        String grupaArtikals = "(" + primKeyDetalj + ")";
        // Only the subject is read from its combo at call time.
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        upitKartica = "SELECT "
                + "ambalaza_id       as \"Id\","
                + "dokumenta_id      as \"Idd\","
                + "datum             as \"Datum\","
                + "broj              as \"Broj\","
                + "brojdok           as \"Otprem\","
                + "datdok            as \"DatOtp\","
                + "vrstadokumenta_id as \"VD\","
                + "naziv_dokumenta   as \"Naziv dokumenta\","
                + "duguje            as \"Duguje\","
                + "potrazuje         as \"Potrazuje\","
                + "saldo             as \"Saldo\", "
                + "'D'              as \"D\" "
                + "FROM kartica_partner_ambalaza_java("
                + subjektId + ","
                + objektId + ","
                + partnerId + ",'"
                + grupaArtikals + "','"
                + pocetDatum + "','"
                + krajnjiDatum + "') "
                + "ORDER BY datum, vrstadokumenta_id";
        // The string is kept in upitKartica as well as returned.
        return upitKartica;
    }

    /**
     * prikaz kartice ambalaze za izabrani artikal
     */
    public void prikaziKartica() {
        // Shows the kartica for primKeyDetalj in tab 1, using the header from the last table load.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        // postavlja poruku cekanja u tab kartice
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // definise zbir i rezulat na kraju tabele
        Boolean[] zbir = new Boolean[12];
        // Twelve flags for the twelve selected columns, 0 Id through 11 D; columns 7 to 10 are
        // marked.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[7] = true;//7
        zbir[8] = true;//8
        zbir[9] = true;//9
        zbir[10] = true;//10
        // definise kolonu koja tpredstavlja razliku qcije se vrednost
        // postavlja u kolomu ispod
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column 10 (Saldo) is paired with columns 8 (Duguje) and 9 (Potrazuje). Under the "5,7 =
        // 7 - 5" convention noted in napuniTabelu, this means column 9 minus column 8.
        razlika[10] = "8,9";
        // 99 lies past the last column index, 11.
        int[] pozicijaPkey = {99};//nema Pkey
        String[] klasaDetalj = {""};// naziv klase za detalj
        // This constructor takes no template or spreadsheet paths, unlike the lager tables.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(),
                zaglavlje,
                PartnerAmbalazaLager.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj);//zbir definise kolonu koja ce se zbirati
        // The tab title carries the key the kartica was built for.
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * vraca upit za detalj
     *
     * @return
     */
    public String getUpitDetalj() {
        // Builds the query for detalj_dokumenta_ambalaza_java with primKeyDetalj as its only
        // argument; with key 42 the FROM clause reads detalj_dokumenta_ambalaza_java(42).
        upitDetalj = "SELECT "
                + "ambalaza_id   as \"Id Ambalaza\","
                + "dokumenta_id     as \"Id Dokumenta\","
                + "artikli_id       as \"Id Artikla\","
                + "sifra_artikla    as \"Sifra Artikla\","
                + "naziv_artikla    as \"Naziv Artikla\","
                + "jed_mere         as \"Jedinica Mere\","
                + "broj             as \"Dokument\","
                + "datum            as \"Datum Knjizenja\","
                + "partneri_id      as \"Id Partnera\","
                + "sifra_partnera   as \"Sifra Partnera\","
                + "naziv_partnera   as \"Naziv Partnera\","
                + "mesto_partnera   as \"Mesto Partnera\","
                + "adresa_partnera  as \"Adresa Partnera\","
                + "objekti_id       as \"Id Objekta\","
                + "sifra_objekta    as \"Sifra objekta\","
                + "naziv_objekta    as \"Naziv objekta\","
                + "vrstadokumenta_id as \"Vrsta dokumenta\","
                + "naziv_dokumenta  as \"Naziv dokumenta\","
                + "lokacije_id      as \"Id lokacije\","
                + "duguje           as \"Duguje\","
                + "potrazuje        as \"Potrazuje\" "
                + "FROM detalj_dokumenta_ambalaza_java("
                + primKeyDetalj + ")";

        // Also stored in upitDetalj.
        return upitDetalj;

    }

    /**
     * setuje primarni kljuc za dohvat detalja
     *
     * @param primKey
     */
    public void setPrimKey(int primKey) {
        // Set before prikaziKartica or prikaziDetalj, which read it when building their queries.
        primKeyDetalj = primKey;
    }

    /**
     * prikaz detalja dokumenta ambalaze
     */
    public void prikaziDetalj() {
        // Shows the detail for primKeyDetalj in tab 2. The waiting component and title are set and
        // the tab is selected first, then IzvestajiDetalj replaces the waiting component.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, PartnerAmbalazaLager.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     * Prints the lager list for the current combo selections and date field through a
     * JasperReports template. A one-second Swing timer updates jLabelVremeKonta with the elapsed
     * time while the report is compiled and filled. The timer is stopped after the viewer call
     * returns.
     */
    public void stampa() {
        try {
            // format timera
            NumberFormat format = NumberFormat.getNumberInstance();
            // Two minimum integer digits pad single digits, so 5 prints as 05.
            format.setMinimumIntegerDigits(2);
            // tajmer
            long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000,
                    new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            long temp = System.currentTimeMillis();

                            // Elapsed milliseconds are split into whole minutes and leftover
                            // seconds. 75,400 ms gives 75400 / 60000 = 1 minute and (75400 %
                            // 60000) / 1000 = 15 seconds, shown as 01:15.
                            int minutes = (int) ((temp - start) / (1000 * 60));
                            int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                            jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                        }
                    });
            // An initial delay of 0 makes the first tick immediate, so the label shows 00:00 at
            // once instead of after one second.
            tim.setInitialDelay(0);
            tim.start();
            // definisanje podataka
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PartnerAmbalazaLager.jrxml");
            // Parses the field with the same dd.MM.yy pattern it was filled with. On a
            // ParseException the error is logged, and drugidatum keeps whatever it held before.
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            // Ids come from the combos' parallel lists, and names from their selected items; vrsta
            // is the SVA to MANJE code.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox7.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("partnernaziv", jComboBox7.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            // Subreport and logo directories are resolved through RetreiveFileStream and passed as
            // report parameters.
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            // The jrxml template is compiled on every call and then filled over the connection
            // from Konekcija, so the report runs its own query against the database.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // The filled report is shown in a JRViewer through PogledStampaJasper.
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            // stopira tajmer
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Prints the IOS report for one or more partners of the current subject. The partner group
     * comes from seld when the user chose partners there, otherwise from the partner selected in
     * jComboBox7. No object id is passed.
     */
    public void stampaIos() {
        try {
            // format timera
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // tajmer
            long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000,
                    new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            long temp = System.currentTimeMillis();

                            int minutes = (int) ((temp - start) / (1000 * 60));
                            int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                            jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                        }
                    });
            tim.setInitialDelay(0);
            tim.start();
            // definisanje podataka
            nazivPartner = seld.getOdabraniArtikli();
            // These assignments replace the nazivPartner and grupaPartner fields with the dialog's
            // current selection.
            grupaPartner = seld.getOdabraniKljucevi();
            String grupaPartners;
            if (grupaPartner.size() > 0) {
                // A list prints as [5, 9, 12]; swapping the brackets gives (5, 9, 12), a
                // parenthesised list handed to the report as the partner parameter.
                grupaPartners = grupaPartner.toString().replace("[", "(").replace("]", ")");
            } else {
                // Fallback when nothing is selected: the current combo partner, so id 17 gives
                // (17).
                grupaPartners = "(" + idPartner.get(jComboBox7.getSelectedIndex()) + ")";
            }
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PartnerAmbalazaLagerIos.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            // partner is a text list here, unlike stampa and stampaNekZalihe, which pass a single
            // id.
            params.put("partner", grupaPartners);
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("partnernaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            // stopira tajmer
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same steps as stampaIos, including the seld fallback, filled into the
     * PartnerAmbalazaLagerIosA4 template.
     */
    public void stampaIosA4() {
        try {
            // format timera
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // tajmer
            long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000,
                    new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            long temp = System.currentTimeMillis();

                            int minutes = (int) ((temp - start) / (1000 * 60));
                            int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                            jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                        }
                    });
            tim.setInitialDelay(0);
            tim.start();
            // definisanje podataka
            nazivPartner = seld.getOdabraniArtikli();
            grupaPartner = seld.getOdabraniKljucevi();
            String grupaPartners;
            if (grupaPartner.size() > 0) {
                grupaPartners = grupaPartner.toString().replace("[", "(").replace("]", ")");
            } else {
                grupaPartners = "(" + idPartner.get(jComboBox7.getSelectedIndex()) + ")";
            }
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PartnerAmbalazaLagerIosA4.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("partner", grupaPartners);
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("partnernaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            // stopira tajmer
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same steps as stampaIos, filled into the PartnerAmbalazaLagerIosA4Ns template.
     */
    public void stampaIosA4Ns() {
        try {
            // format timera
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // tajmer
            long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000,
                    new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            long temp = System.currentTimeMillis();

                            int minutes = (int) ((temp - start) / (1000 * 60));
                            int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                            jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                        }
                    });
            tim.setInitialDelay(0);
            tim.start();
            // definisanje podataka
            nazivPartner = seld.getOdabraniArtikli();
            grupaPartner = seld.getOdabraniKljucevi();
            String grupaPartners;
            if (grupaPartner.size() > 0) {
                grupaPartners = grupaPartner.toString().replace("[", "(").replace("]", ")");
            } else {
                grupaPartners = "(" + idPartner.get(jComboBox7.getSelectedIndex()) + ")";
            }
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PartnerAmbalazaLagerIosA4Ns.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("partner", grupaPartners);
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("partnernaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            // stopira tajmer
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Prints the nekurentne list with the same parameters as stampa plus the control code, its
     * label and the cut-off date. It requires datumNekZaliha to be set, which jButton9stampaLista
     * checks before calling. Unlike the other print methods, it passes no SUBREPORT_DIR or
     * LOGO_DIR.
     */
    public void stampaNekZalihe() {
        try {
            // format timera
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // tajmer
            long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000,
                    new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            long temp = System.currentTimeMillis();

                            int minutes = (int) ((temp - start) / (1000 * 60));
                            int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                            jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                        }
                    });
            tim.setInitialDelay(0);
            tim.start();
            // definisanje podataka
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PartnerAmbalazaNekZal.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(PartnerAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Converted to java.sql.Date as in napuniTabeluNekZaliha, so the report receives the
            // same cut-off as the table.
            Date datumNz = new java.sql.Date(datumNekZaliha.getDate().getTime());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox7.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("partnernaziv", jComboBox7.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            // vrstakontrola is the code 0 ULAZ, 1 IZLAZ, 2 OBA.
            params.put("vrstakontrola", vrstaKOntrole.getSelectedIndex());
            params.put("vrstakontrolanaziv", vrstaKOntrole.getSelectedItem());
            params.put("datumnekzal", datumNz);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            // stopira tajmer
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Selects a partner by key in jComboBox7. The int key is boxed, so indexOf compares by value
     * and finds the first position holding it. That position is also the combo index, because the
     * list and the combo are filled together. An unknown key shows a message and leaves the
     * selection as it was. jComboBox7 has no item listener, so selecting triggers no reload. The
     * window found for sjd is disposed in both cases.
     */
    public void setPrimKeyPartner(int primkey) {
        // pojedinacna selekcija
        primKeyPartner = primkey;
        if ((idPartner.indexOf(primkey)) != -1) {
            jComboBox7.setSelectedIndex(idPartner.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Partnera nema u Listi...");
        }
        SwingUtilities.windowForComponent(sjd).dispose();
    }
}
