/*
 * Builds a reporting panel over general-ledger data that lists partner due amounts, open items,
 * critical and small-amount invoices, inactive and first-time partners, and article sales, each
 * shown as a table in a tab or printed through JasperReports. The constructor sets up the date
 * fields and five tabs, then starts a thread whose napuniSubjekte call loads subjects and then
 * kontos, referents, partners and objects, each into a combo box kept index-aligned with a list of
 * ids. Listeners on the subject and konto combos reload the lists that depend on them, and the
 * selectujSubjekt and selectujKonto flags gate them. Each button starts a new thread that reads
 * the current selections, copies them into shared fields, builds SQL around a database function
 * and puts an IzvestajiTabela into a tab, or fills a compiled report. getUpitKartica,
 * prikaziKartica, getUpitDetalj and prikaziDetalj reuse those shared fields together with
 * primKeyDetalj, so a table method must have run before them.
 */
package org.alrorex.roba.intprd;

import com.jidesoft.swing.SearchableUtils;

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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Tab indexes are fixed by the order of addTab in jBinit. Index 0 takes results of napuniTabelu
 * and napuniTabeluSaObjektima. Index 1 takes napuniTabeluStavke, napuniPartnereNoviSvi,
 * napuniPartnereRacuniNoviSvi and prikaziKartica. Index 2 takes napuniTabeluPreko and index 3
 * takes prikaziDetalj. Index 4 takes napuniPasivnePartnere, napuniPartnerePrviPut,
 * napuniKriticneRacuneDobavljac and napuniMaleIznose. Methods that share an index replace one
 * another's table and retitle the tab.
 */
public class StavkePartnerIntprd extends JPanel {

    /**
     * Holds the table built by the most recent napuni method; each call overwrites it, so only the
     * last one stays reachable through this field.
     */
    IzvestajiTabela iztTabela;
    /**
     * Built only by prikaziKartica and kept apart from iztTabela, so showing open items for one
     * partner leaves that other reference untouched.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Set only by prikaziDetalj, one instance per call.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text rewritten by every table builder and by prikaziKartica; prikaziDetalj passes on
     * whatever value the last of those left behind.
     */
    private String zaglavlje;
    private String nazivSubjekta;
    /**
     * Guard for the subject combo listener: only the value 1 lets a selection reload kontos,
     * partners and objects. napuniSubjekte holds it at 0 while it refills the combo, because
     * adding the first item to an empty JComboBox selects it and fires an item event.
     */
    private int selectujSubjekt = 0;
    /**
     * Same guard for the konto combo. It drops to 0 around every refill of jComboBox7 and goes
     * back to 1 afterwards, so only a pick made by the user reloads partners and objects.
     */
    private int selectujKonto = 0;
    /**
     * Subject id chosen last. The subject listener and napuniSubjekte write it, and the loader
     * threads they start read it later.
     */
    private int izabranSubjekt = 0;
    /**
     * Konto id text, the part of the jComboBox7 label before " [", read by the loader threads.
     */
    private String izabranKonto;
    private int izabranPartner;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key set through setPrimKey. getUpitKartica and prikaziKartica treat it as a partner id,
     * while getUpitDetalj passes it to the ledger-detail function.
     */
    private int primKeyDetalj;
    private String primKeyKartica;
    /**
     * The table methods copy the controls into subjektId, partnerId, objektiId, referentId,
     * pocetniDatum, krajnjiDatum and prviKonto. getUpitKartica later reads them, so the open-items
     * query uses the filters of the last table built, not what the controls show now. Not every
     * method refreshes all of them: for example, napuniKriticneRacuneDobavljac and
     * napuniMaleIznose leave referentId and partnerId as they were.
     */
    private int subjektId;
    private int partnerId;
    /**
     * Screen bounds read while centering the last dialog; each centering overwrites it.
     */
    public Rectangle bounds;
    /**
     * Last key handed to setPrimKeyPartner by the partner search.
     */
    private int primKeyPartner;
    private int objektiId;
    private String pocetniDatum;
    private String krajnjiDatum;
    private String prviKonto;
    /**
     * Dialog that hosts the partner search panel built in JButton3ActionPerformed;
     * setPrimKeyPartner closes it once a partner is chosen.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Partner multi-select dialog. napuniPartnere replaces it with a new instance on every partner
     * reload, so picks made before a reload are lost.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    private int referentId;
    /**
     * Subject ids in the same order as the jComboBox1 items, so the selected index maps straight
     * to an id.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Partner ids aligned with jComboBox3. After napuniPartnere, index 0 holds 0 for the "0-Svi
     * Partneri" entry, and the queries receive that 0 as "(0)".
     */
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    /**
     * Partner labels in the same order as idPartner, handed to seld as its item names.
     */
    private ArrayList<String> nazivPartner = new ArrayList<String>();
    /**
     * Keys picked in seld. When the list is not empty, jButton6 and jButton10 use it in place of
     * the single partner in jComboBox3.
     */
    private ArrayList<Integer> grupaPartner = new ArrayList<Integer>();
    /**
     * Object ids aligned with jComboBox4; index 0 holds 0 for "Svi Objekti".
     */
    private ArrayList<Integer> idObjekti = new ArrayList<Integer>();
    /**
     * Referent ids aligned with jComboBox6; index 0 holds 0 for "0-Svi referenti".
     */
    private ArrayList<Integer> idReferent = new ArrayList<Integer>();
    /**
     * Labels of jComboBox8. Their order matters because the selected index, 0 for SVI and 1 for
     * OTVSTAV, goes to the database and the reports as vrsta.
     */
    private static final String SVI = "Svi računi";
    private static final String OTVSTAV = "Otvoreni";
    /**
     * Labels of jComboBox9. napuniPartnereNoviSvi and napuniPartnereRacuniNoviSvi send its index,
     * 0 for SVIPART and 1 for NOVIPART, as vrsta.
     */
    private static final String SVIPART = "Svi Part";
    private static final String NOVIPART = "Novi";
    /**
     * Day, month and two-digit year, the same shape as the ##.##.## mask on the date fields, so a
     * formatted date fits the mask exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    /**
     * Placeholder texts shown in the five tabs until a table replaces them.
     */
    String praznostr1 = "Ovde će biti prikazano \n" + "dospeće otvorenih stavki \n"
            + "izborom tabele 1 svi partneri\n" + "izborom tabele 3 odabrani partneri\n" + "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazane \n" + "otvorene stavke odabranog partnera\n"
            + "izborom tabele 2 ili duplim klikom na K\n" + "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazano \n" + "dospeće do i preko valute \n" + "izborom tabele 3 \n"
            + "- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazan \n" + "detalj otvorene stavke \n" + "duplim klikom na D \n"
            + "- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazani \n" + "kritični računi \n" + "izborom tabele 4 \n"
            + "- - - - - - - - -\n";
    /**
     * Initial tab contents. setComponentAt later swaps them out, and no code here puts them back.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton2;
    private JButton jButton20;
    private JButton jButton21;
    private JButton jButton22;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JComboBox jComboBox1;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JComboBox jComboBox9;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;

    /**
     * Construction runs jBinit, which ends by starting the subject loader thread, so the combos
     * may still be empty when the constructor returns.
     */
    public StavkePartnerIntprd() {
        jBinit();
    }

    private void jBinit() {
        //fokus prelazi na sledece polje kada se pritisne enter
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so the keys are copied before Enter
        // is added.
        Set newForwardKeys = new HashSet(forwardKeys);
        // Enter joins the existing forward keys and does not replace them, so Tab still moves
        // focus as well.
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        
        // The components must exist before the searchable support and the date formatters below
        // are attached to them.
        initComponents();
        // Adds JIDE type-ahead search to the konto, partner, subject and object combos.
        SearchableUtils.installSearchable(jComboBox7);
        SearchableUtils.installSearchable(jComboBox3);
        SearchableUtils.installSearchable(jComboBox1);
        SearchableUtils.installSearchable(jComboBox4);

        //podesavanje polja - menja se po potrebi u programu
        Date prviDatum = null;
        try {
            // Fixed start of the range. It is parsed here and formatted again below, which gives
            // "01.01.00" as the first field's initial text.
            prviDatum = SDF.parse("01.01.00");
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }

        // The end of the range comes from ParametriNadzor and fills the second field.
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Six digit slots with two fixed dots; '_' marks an empty slot, and overwrite mode
            // lets typing replace the shown date one character at a time.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Each field gets its own factory around its own MaskFormatter; both use the same mask.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma checks the typed text before focus may leave the field; the end-date
        // field gets another instance below.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        //za tabelu 1
        jTabbedPane1.addTab("1.Dospeće", tabela1);
        //za tabelu 2
        jTabbedPane1.addTab("2.Otvorene stavke", tabela2);
        //za tabelu 3
        jTabbedPane1.addTab("3.Dospeće odabrani", tabela3);
        //za detalj
        jTabbedPane1.addTab("D-Detalj", tabela4);
        //za pasivne partnere
        jTabbedPane1.addTab("4.Kritični računi", tabela5);

        //za otvorene stavke
        jComboBox8.removeAllItems();
        jComboBox8.addItem(SVI);
        jComboBox8.addItem(OTVSTAV);

        //za sve ili nove partnere
        jComboBox9.removeAllItems();
        jComboBox9.addItem(SVIPART);
        jComboBox9.addItem(NOVIPART);

        // The subject load runs on a new thread so the constructor returns without waiting for the
        // database; napuniSubjekte then starts a second thread for partners and objects.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        // The handle's cancel action throws UnsupportedOperationException and does
                        // not stop napuniSubjekte; every loader thread in this class builds its
                        // Cancellable the same way.
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The handle starts before napuniSubjekte and finishes after it, so it stays
                // visible for the whole subject load.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // The status text is set on the same thread just before the load begins.
                napuniSubjekte();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates every control, links each listener to its handler method, and lays everything out on
     * jPanel1, the panel's only child.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<Object>();
        jComboBox7 = new JComboBox<Object>();
        jComboBox3 = new JComboBox<Object>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jTextField1 = new JTextField();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jButton10 = new JButton();
        jButton11 = new JButton();
        jButton12 = new JButton();
        jComboBox4 = new JComboBox<Object>();
        jLabelVremeKonta = new JLabel();
        jButton14 = new JButton();
        jButton15 = new JButton();
        jButton16 = new JButton();
        jButton18 = new JButton();
        jButton19 = new JButton();
        jComboBox6 = new JComboBox<Object>();
        jButton20 = new JButton();
        jComboBox8 = new JComboBox<Object>();
        jComboBox9 = new JComboBox<Object>();
        jButton21 = new JButton();
        jButton22 = new JButton();

        // The outer BoxLayout holds just jPanel1, so the group layout below decides the visible
        // arrangement.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Item events from the subject combo go to jComboBox1ItemStateChanged, which ignores them
        // unless selectujSubjekt is 1.
        jComboBox1.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        // Item events from the konto combo go to jComboBox7ItemStateChanged, which ignores them
        // unless selectujKonto is 1.
        jComboBox7.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jComboBox7ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // Only the start-date field has a focus-lost handler and an action handler; both rewrite
        // it from KontrolaDatuma.getDatum.
        jFormattedTextField1.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });
        jFormattedTextField1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });

        // The end-date field gets alignment only here; its formatter and its KontrolaDatuma
        // verifier are set in jBinit.
        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Prikaži Dospeće<br>\nza sve partnere<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        // Button 1 fills tab 0 with due amounts for all partners.
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Štampaj Dospeće<br>\nza sve partnere<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        // Prints the due-amount report for all partners through stampaLista.
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton3.setToolTipText("Traži Partnera");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        // Opens the partner search dialog.
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                JButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton4.setToolTipText("<html>Izvrši odabir<br>\nPartnera<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        // Opens the multi-select dialog and then shows how many partners were picked.
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // Disabled, so it only displays the pick count written by jButton4ActionPerformed and
        // napuniPartnere; setDisabledTextColor is what colours that text.
        jTextField1.setEnabled(false);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton6.setText("1");
        jButton6.setToolTipText("<html>Prikaži Dospeće,<br>\n za Odabrane Partnere<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        // Due amounts in tab 0 for the picked partners, or for the jComboBox3 partner when nothing
        // was picked.
        jButton6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });


        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton7.setToolTipText("Detalji Za Partnera");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        // Opens PartnerDetalj for the partner selected in jComboBox3.
        jButton7.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });


        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton8.setText("2");
        jButton8.setToolTipText("<html>Štampaj sve<br>\notvorene stavke<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        // Prints open items for all partners through stampa with "(0)".
        jButton8.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton9.setText("2");
        jButton9.setToolTipText("<html>Prikaži Otvorene Stavke<br>\n za Odabranog  Partnera<html>");
        jButton9.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 1 with the open items of the jComboBox3 partner.
        jButton9.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });


        jButton10.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton10.setText("3");
        jButton10.setToolTipText("<html>Štampaj Otvorene Stavke<br>\nza odabrane partnere<html>");
        jButton10.setMargin(new Insets(0, 0, 0, 0));
        // Prints open items for the picked partners, using the same rule as button 6.
        jButton10.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });


        jButton11.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton11.setText("3");
        jButton11.setToolTipText("<html>Prikaži dospeće<br>\nza sve partnere<br>\ndo valute<br>\ni preko valute<html>");
        jButton11.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 2 with amounts due up to and past the due date.
        jButton11.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });


        jButton12.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton12.setText("4");
        jButton12.setToolTipText("<html>Štampaj dospeće<br>\nza sve Partnere<br>\ndo valute i<br>\npreko valute<html>");
        jButton12.setMargin(new Insets(0, 0, 0, 0));
        // Prints the up-to and past due report for all partners.
        jButton12.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton12stampaLista(evt);
            }
        });


        jLabelVremeKonta.setText("Vreme");

        jButton14.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton14.setText("4");
        jButton14.setToolTipText("<html>Prikaži pasivne<br>\nkupce u odnosu<br>\nna period datuma<html>");
        jButton14.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 4 through napuniPasivnePartnere.
        jButton14.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        jButton15.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton15.setText("5");
        jButton15.setToolTipText("<html>Prikaži otvorene stavke<br>\nza sve dobavljače<br>\nza kritične račune<br>\n(računi koji su označeni kao kritični)<html>");
        jButton15.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 4 through napuniKriticneRacuneDobavljac.
        jButton15.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });


        jButton16.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton16.setText("5");
        jButton16.setToolTipText("<html>Štampaj sve<br>\notvorene stavke<br>\nsložene po šifri partnera<html>");
        jButton16.setMargin(new Insets(0, 0, 0, 0));
        // Prints open items for all partners through stampaSifre.
        jButton16.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        jButton18.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton18.setText("7");
        jButton18.setToolTipText("<html>Prikaži otvorene stavke<br>\nza iznose manje od 100.00<html>");
        jButton18.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 4 through napuniMaleIznose.
        jButton18.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });

        jButton19.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton19.setText("8");
        jButton19.setToolTipText("<html>Prikaži Dospeće<br>\nza sve partnere<br>\nsa objektima<html>");
        jButton19.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 0 with due amounts that also carry the object code.
        jButton19.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });

        jButton20.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton20.setText("9");
        jButton20.setToolTipText("<html>Prikaži kupce<br>\nkoji su se pojavili  u odnosu<br>\nna period datuma<html>");
        jButton20.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 4 with partners through napuniPartnerePrviPut.
        jButton20.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton20ActionPerformed(evt);
            }
        });

        jButton21.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton21.setText("10");
        jButton21.setToolTipText("<html>Prikaži kupce<br>\nkoji su se pojavili  u odnosu<br>\nna period datuma prodatim<br>\ni izbor svi ili samo novi<br>\nartiklima<\\html>");
        jButton21.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 1 with article sales through napuniPartnereNoviSvi.
        jButton21.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton21ActionPerformed(evt);
            }
        });

        jButton22.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton22.setText("11");
        jButton22.setToolTipText("<html>Prikaži račune i artikle<br>\nza odabranog kupca<br>\nna period datuma<html>");
        jButton22.setMargin(new Insets(0, 0, 0, 0));
        // Fills tab 1 with invoice lines for the jComboBox3 partner through
        // napuniPartnereRacuniNoviSvi.
        jButton22.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton22ActionPerformed(evt);
            }
        });

        // Horizontally, the tab pane spans the full width. Above it, one row holds the subject,
        // konto, object, referent and account-type combos with buttons 11, 10, 14 and 15, then
        // button 16, jComboBox9, button 20 and the time label. The other row holds the partner
        // combo, search, detail, both dates, buttons 1, 2, 9, 8 and 4, the count field, then
        // buttons 6, 12, 18, 19, 21 and 22.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1).addGroup(
                jPanel1Layout.createSequentialGroup().addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                jPanel1Layout.createSequentialGroup().addComponent(
                jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(
                0, 0, 0).addComponent(
                jButton3).addGap(0, 0, 0).addComponent(
                jButton7).addGap(0, 0, 0).addComponent(
                jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(
                jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(
                jButton1).addGap(0, 0, 0).addComponent(
                jButton2).addGap(0, 0, 0).addComponent(
                jButton9).addGap(0, 0, 0).addComponent(
                jButton8).addGap(0, 0, 0).addComponent(
                jButton4).addGap(0, 0, 0).addComponent(
                jTextField1, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)).addGroup(
                jPanel1Layout.createSequentialGroup().addComponent(
                jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(
                0, 0, 0).addComponent(
                jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(
                0, 0, 0).addComponent(
                jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED).addComponent(
                jComboBox6, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE).addGap(
                0, 0, 0).addComponent(
                jComboBox8, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE).addGap(
                0, 0, 0).addComponent(
                jButton11).addGap(0, 0, 0).addComponent(
                jButton10).addGap(0, 0, 0).addComponent(
                jButton14).addGap(0, 0, 0).addComponent(
                jButton15))).addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                jPanel1Layout.createSequentialGroup().addComponent(
                jButton6).addGap(0, 0, 0).addComponent(
                jButton12).addGap(0, 0, 0).addComponent(
                jButton18).addGap(0, 0, 0).addComponent(
                jButton19).addGap(0, 0, 0).addComponent(
                jButton21).addGap(0, 0, 0).addComponent(
                jButton22)).addGroup(
                jPanel1Layout.createSequentialGroup().addComponent(
                jButton16).addGap(0, 0, 0).addComponent(
                jComboBox9, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE).addGap(
                0, 0, 0).addComponent(
                jButton20).addGap(0, 0, 0).addComponent(
                jLabelVremeKonta))).addContainerGap()));

        // Vertically, the two control rows keep their preferred heights, and the tab pane takes
        // all spare height: it prefers 134 and may grow up to Short.MAX_VALUE.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                jPanel1Layout.createSequentialGroup().addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jButton11).addComponent(
                jButton10).addComponent(
                jButton14).addComponent(
                jButton15).addComponent(
                jButton16).addComponent(
                jComboBox9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
                jButton20).addComponent(
                jLabelVremeKonta)).addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
                jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
                jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
                jComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
                jButton19).addComponent(
                jButton18).addComponent(
                jButton6).addComponent(
                jButton12).addComponent(
                jButton21).addComponent(
                jButton22)).addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jButton1).addComponent(
                jButton2).addComponent(
                jButton9).addComponent(
                jButton8).addComponent(
                jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
                jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(
                jButton4).addGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
                jButton7)).addComponent(
                jButton3)).addGap(0, 0, 0).addComponent(
                jTabbedPane1, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE).addGap(0, 0, 0)));

        add(jPanel1);
    }

    /**
     * Runs napuniTabelu on a new thread with "(0)", the group string used throughout for all
     * partners.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Dospeće, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Dospeće...");
                // "(" + 0 + ")" concatenates to "(0)".
                String grupaPartners = "(" + 0 + ")";//Svi partneri
                napuniTabelu(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Sets the field's value from KontrolaDatuma.getDatum, a static accessor, so the value does
     * not come from this field's own text.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * On focus loss, the text is replaced by KontrolaDatuma.getDatum formatted with SDF, which
     * always gives the dd.MM.yy shape the mask expects.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Prints due amounts for all partners on a new thread; unlike jButton1 it uses a system
     * progress handle.
     */
    private void stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                //ProgressHandle - poseban thread
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Dospeće, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Dospeće...");
                //svi partneri
                String grupaPartners = "(" + 0 + ")";
                stampaDospece(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Reloads kontos for the newly picked subject, then partners and objects for that subject's
     * first konto.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        // DESELECTED events, and events fired while selectujSubjekt is 0, are ignored, so one pick
        // by the user gives one reload.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            // Works because idSubjekt and the combo items share order; a selected index of -1
            // would make get throw.
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // Holding selectujKonto at 0 stops the refill and the setSelectedIndex below from also
            // running jComboBox7ItemStateChanged, which would start a second partner load.
            selectujKonto = 0;
            napuniKontaSub(izabranSubjekt);
            // Needs at least one konto: on an empty combo, setSelectedIndex(0) throws
            // IllegalArgumentException.
            jComboBox7.setSelectedIndex(0);
            // Labels have the shape "konto_id [naziv]" from napuniKontaSub, so a label such as
            // "2040 [X]" yields "2040".
            izabranKonto = jComboBox7.getSelectedItem().toString().substring(0,
                    jComboBox7.getSelectedItem().toString().indexOf(" ["));

            //napuni se vezane tabele
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Kartica partnera, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Partneri...");
                    // Partners and then objects for the chosen subject and konto load one after
                    // the other on this thread, after izabranKonto has been set.
                    napuniPartnere(izabranSubjekt, izabranKonto);
                    napuniObjekte(izabranSubjekt, izabranKonto);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();

            // Set back as soon as the thread starts, not when it ends. Further konto picks can
            // therefore start loads that overlap; synchronized on napuniPartnere and napuniObjekte
            // keeps those methods from running at the same time.
            selectujKonto = 1;
        }
    }

    /**
     * Reloads partners and objects for the newly picked konto of the current subject, but only
     * once selectujKonto is 1.
     */
    private void jComboBox7ItemStateChanged(ItemEvent evt) {
        if (selectujKonto == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            // Cuts the konto id from the label the same way as the subject listener does.
            izabranKonto = jComboBox7.getSelectedItem().toString().substring(0,
                    jComboBox7.getSelectedItem().toString().indexOf(" ["));
            //napuni se vezane tabele
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Kartica partnera, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Partneri...");
                    napuniPartnere(izabranSubjekt, izabranKonto);
                    napuniObjekte(izabranSubjekt, izabranKonto);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * The search panel receives the table name "partneri", this instance, its class and the name
     * of setPrimKeyPartner; setPrimKeyPartner selects the partner and closes sjd.
     */
    private void JButton3ActionPerformed(ActionEvent evt) {
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("partneri", "", "", StavkePartnerIntprd.class, this,
                "setPrimKeyPartner");
        sjd.setTitle("Poslovni Partneri");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // Centers the dialog on the screen bounds: a 1920x1080 screen and a 600x400 dialog give a
        // location of 960-300 = 660 and 540-200 = 340.
        sjd.setLocation((int) bounds.getWidth() / 2 - (sirina / 2), (int) bounds.getHeight() / 2 - (visina / 2));
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);

    }

    /**
     * The count is read once setVisible returns. A non-empty pick shows its size in red. An empty
     * pick shows "Odabrano: 1" in black, meaning the single jComboBox3 partner will be used.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        seld.setVisible(true);
        if (seld.getOdabraniArtikli().size() > 0) {
            jTextField1.setText("Odabrano: " + seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        } else {
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        // The lists taken from seld replace nazivPartner and grupaPartner before the thread
        // starts, so the thread works on this pick.
        nazivPartner = seld.getOdabraniArtikli();
        grupaPartner = seld.getOdabraniKljucevi();
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Dospeće odabrani, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Dospeće...");
                String grupaPartners;
                //ako je prazna lista onda je samo odabrni partner
                if (grupaPartner.size() > 0) {
                    // ArrayList.toString gives "[3, 7]" for keys 3 and 7, which becomes "(3, 7)",
                    // the parenthesised list the database functions receive as text.
                    grupaPartners = grupaPartner.toString().replace("[", "(").replace("]", ")");
                } else {
                    // With nothing picked, the group is the jComboBox3 partner alone, for example
                    // "(12)", or "(0)" when the all-partners entry is selected.
                    grupaPartners = "(" + idPartner.get(jComboBox3.getSelectedIndex()) + ")";
                }
                napuniTabelu(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        // Same index mapping as the other handlers; id 0 goes to PartnerDetalj when "0-Svi
        // Partneri" is selected.
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        new PartnerDetalj(partnerId);
    }

    /**
     * Prints open items for all partners through stampa with "(0)".
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Stavke partner, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Stavke partner...");
                //svi partneri
                String grupaPartners = "(" + 0 + ")";
                stampa(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Shows one partner's open items in tab 1; napuniTabeluStavke reads that partner from
     * jComboBox3 itself.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvorene stavke, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Otvorene stavke...");
                napuniTabeluStavke();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same partner selection rule as jButton6ActionPerformed, but stampa prints the result instead
     * of showing it in a tab.
     */
    private void jButton10ActionPerformed(ActionEvent evt) {
        nazivPartner = seld.getOdabraniArtikli();
        grupaPartner = seld.getOdabraniKljucevi();
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Dospeće odabrani partneri, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Dospeće...");
                String grupaPartners;
                //ako je prazna lista onda je samo odabrni partner
                if (grupaPartner.size() > 0) {
                    grupaPartners = grupaPartner.toString().replace("[", "(").replace("]", ")");
                } else {
                    grupaPartners = "(" + idPartner.get(jComboBox3.getSelectedIndex()) + ")";
                }
                stampa(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Shows amounts up to and past the due date for all partners in tab 2.
     */
    private void jButton11ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Dospeće do i preko valute, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Dospeće do i preko valute...");
                String grupaPartners = "(" + 0 + ")";//Svi partneri
                napuniTabeluPreko(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Prints amounts up to and past the due date for all partners through stampaDospecePreko.
     */
    private void jButton12stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Dospeće do i preko valute, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Dospeće...");
                //svi partneri
                String grupaPartners = "(" + 0 + ")";
                stampaDospecePreko(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs napuniPasivnePartnere on a new thread with a system progress handle.
     */
    private void jButton14ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Kritični računi, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kritični računi...");
                napuniPasivnePartnere();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs napuniKriticneRacuneDobavljac on a new thread.
     */
    private void jButton15ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kritični računi, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kritični računi...");
                napuniKriticneRacuneDobavljac();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Prints open items for all partners through stampaSifre.
     */
    private void jButton16ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Stavke partner, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Stavke partner...");
                //svi partneri
                String grupaPartners = "(" + 0 + ")";
                stampaSifre(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs napuniMaleIznose on a new thread.
     */
    private void jButton18ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kritični računi, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kritični računi...");
                napuniMaleIznose();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs napuniTabeluSaObjektima for all partners; "(0)" is written out here, the same string
     * the other handlers build by concatenation.
     */
    private void jButton19ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Dospeće, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Dospeće...");
                String grupaPartners = "(0)";//Svi partneri
                napuniTabeluSaObjektima(grupaPartners);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs napuniPartnerePrviPut on a new thread.
     */
    private void jButton20ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Kritični računi, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kritični računi...");
                napuniPartnerePrviPut();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs napuniPartnereNoviSvi on a new thread.
     */
    private void jButton21ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Kritični računi, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Partneri...");
                napuniPartnereNoviSvi();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs napuniPartnereRacuniNoviSvi on a new thread.
     */
    private void jButton22ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Kritični računi, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Partneri...");
                napuniPartnereRacuniNoviSvi();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    //metode
    public void napuniTabelu(String grupaPartners) {
        // Shows due amounts per partner in tab 0. A timer placeholder goes into the tab first, the
        // selections are copied into shared fields, and the tab is then replaced by an
        // IzvestajiTabela built from the query, so the placeholder stays visible for as long as
        // that constructor takes.
        StatusDisplayer.getDefault().setStatusText("Dospeće partnera - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(0, "1.Dospeće [" + jComboBox7.getSelectedItem() + "]");
        // The placeholder component from PostaviTimer is shown and the tab is brought to the front
        // before any database work starts.
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // Each id comes from the list aligned with its combo; if a combo is empty, its selected
        // index is -1 and get throws.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // The date texts go into the SQL exactly as the fields show them, in dd.MM.yy form.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Only the konto id part of the label, before " [", is passed to the database function.
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        // The object and referent ids go to the function; 0 is the id stored for the "all" entry
        // of each combo.
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        String nazivReferentta = (String) jComboBox6.getSelectedItem();

        //upit koji napuni tabelu
        String query =
                "SELECT "
                + "o_id_partner       as \"Id\","
                + "o_partneri_sifra         as \"Šifra\","
                + "o_kratak_naziv           as \"Naziv\","
                + "o_mesto                  as \"Mesto\","
                + "o_adresa                 as \"Adresa\","
                + "o_dat_prikaz             as \"Datum\","
                + "o_obaveza                as \"Obaveza\","
                + "o_pretplata              as \"Pretplata\","
                + "o_obaveza-o_pretplata    as \"Razlika\","
                + "o_kasni                  as \"Kasni\","
                + "o_kartica                as \"K\" "
                + "FROM dospece_konto_objekti_intprd(" + subjektId + ",'" + prviKonto + "','" + grupaPartners + "'," + objektiId + "," + referentId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_kratak_naziv";

        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[11];
        // The arrays are sized to the eleven query columns: 0 Id, 1 Šifra, 2 Naziv, 3 Mesto, 4
        // Adresa, 5 Datum, 6 Obaveza, 7 Pretplata, 8 Razlika, 9 Kasni, 10 K.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags are set for indexes 4, 6, 7 and 8; indexes 6 to 8 are the amount columns Obaveza,
        // Pretplata and Razlika.
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;

        //izbor za obracun po koloni - stavljanjem kolone u formulu
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // Entry 8 names columns 6 and 7, matching the query, where Razlika is o_obaveza minus
        // o_pretplata; for example, Obaveza 1500 and Pretplata 400 give Razlika 1100.
        razlika[8] = "6,7";

        // The header holds the subject name, the full konto label, the period and the referent
        // name on separate lines.
        zaglavlje = "Dospece " + nazivSubjekta + "\nKonto: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum + "\nReferent: " + nazivReferentta;

        //opredeljivanje celija - druga klasa
        int[] pozicijaPkey = {0};

        // Paired with pozicijaPkey {0}: column 0, the partner id, is given to IzvestajiTabela
        // together with this class name.
        String[] klasaDetalj = {"api.PartnerDetalj"};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/DospecePartnerJTable.jrxml";
        // The Jasper template and the spreadsheet template are passed along with the table.
        String xslFile = "xsl/DospecePartner.xls";

        // IzvestajiTabela receives this panel and its class together with the query and the
        // configuration arrays.
        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // The timer stops only after the table has replaced the placeholder.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Splits each partner's balance into the part up to the due date and the part past it, in tab
     * 2. Only krajnjiDatum reaches the database function, and the header labels it Valuta.
     */
    private void napuniTabeluPreko(String grupaPartners) {
        StatusDisplayer.getDefault().setStatusText("Dospeće partnera - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(2, "3.Dospeće [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        String nazivReferentta = (String) jComboBox6.getSelectedItem();

        //upit koji napuni tabelu
        String query =
                "SELECT "
                + "o_id_partner       as \"Id\","
                + "o_partneri_sifra         as \"Šifra\","
                + "o_kratak_naziv           as \"Naziv\","
                + "o_mesto                  as \"Mesto\","
                + "o_adresa                 as \"Adresa\","
                + "o_obaveza-o_pretplata    as \"Do Valute\","
                + "o_kasni                  as \"Kasni\","
                + "o_obaveza1-o_pretplata1  as \"Preko Valute\","
                + "o_kartica                as \"K\" "
                + "FROM dospece_konto_preko_intprd(" + subjektId + ",'" + prviKonto + "','" + grupaPartners + "'," + objektiId + "," + referentId + ",'" + krajnjiDatum + "') "
                + "ORDER BY o_kratak_naziv";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[10];
        // Columns here: 0 Id, 1 Šifra, 2 Naziv, 3 Mesto, 4 Adresa, 5 Do Valute, 6 Kasni, 7 Preko
        // Valute, 8 K.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags are set for indexes 4 to 7; index 5 (o_obaveza-o_pretplata) and index 7
        // (o_obaveza1-o_pretplata1) are differences computed in the SQL.
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;

        // No razlika entry is set, since both differences already come from the query.
        String[] razlika = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header shows krajnjiDatum as the cut-off date.
        zaglavlje = "Dospece do i od" + nazivSubjekta + "\n Konto: " + jComboBox7.getSelectedItem().toString() + "\n Valuta: " + krajnjiDatum + "\nReferent: " + nazivReferentta;

        //opredeljivanje celija - druga klasa
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/DospecePartnerPrekoJTable.jrxml";
        String xslFile = "xsl/DospecePartnerPreko.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Shows one partner's open items in tab 1. The group string comes from the jComboBox3 partner,
     * so picking "0-Svi Partneri" sends "(0)".
     */
    private void napuniTabeluStavke() {
        StatusDisplayer.getDefault().setStatusText("Otvorene stavke - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(1, "2.Otvorene satavke [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        //pojedinačni partner
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // A single id wrapped as a group, for example "(12)", the same form the multi-partner
        // callers use.
        String grupaPartners = "(" + partnerId + ")";
        // vrsta is the jComboBox8 index: 0 for all invoices, 1 for open ones only.
        int vrsta = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        String nazivReferentta = (String) jComboBox6.getSelectedItem();
        String strRacuni = jComboBox8.getSelectedItem().toString();//ovo je prikaz otvorenih ili sve
        // The jComboBox9 label only goes into the header; this query does not pass that choice.
        String strVrsta = jComboBox9.getSelectedItem().toString();//ovo je izbor starih ili novih partnera

        // Fourteen columns: 0 Id, 1 Račun, 2 Datum, 3 DPO, 4 Valuta, 5 VD, 6 Opis, 7 IznosRn, 8
        // Placeno, 9 Razlika, 10 Ukupno, 11 Kr, 12 Kasni, 13 D; rows are sorted by due date.
        String query =
                "SELECT "
                + "o_knjige_glavna_id as \"Id\","
                + "o_brojracuna             as \"Račun\","
                + "o_datumracuna            as \"Datum\","
                + "o_dpo                    as \"DPO\","
                + "o_valuta                 as \"Valuta\","
                + "o_vrstadokumenta_id      as \"VD\","
                + "o_opisknjizenja          as \"Opis\","
                + "o_iznos_racuna           as \"IznosRn\","
                + "o_placeno                as \"Placeno\","
                + "o_razlika                as \"Razlika\","
                + "o_ukupno                 as \"Ukupno\","
                + "o_kritican               as \"Kr\","
                + "o_kasni                  as \"Kasni\","
                + "o_detalj                 as \"D\" "
                + "FROM otvorene_stavke_intprd(" + subjektId + ",'" + prviKonto + "','" + grupaPartners + "'," + objektiId + "," + referentId + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + vrsta + ") "
                + "ORDER BY o_valuta";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags are set for indexes 6 to 9.
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;

        //izbor za obracun po koloni - stavljanjem kolone u formulu
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // Entry 9 (Razlika) names columns 7 (IznosRn) and 8 (Placeno).
        razlika[9] = "7,8";

        // The header combines subject, konto, partner label, period, both combo labels and the
        // referent.
        zaglavlje = "Otvorene Stavke " + nazivSubjekta + "\n Konto: " + jComboBox7.getSelectedItem().toString()
                + "\n Partner: " + jComboBox3.getSelectedItem().toString() + "\n Period: " + pocetniDatum + "-" + krajnjiDatum
                + " - Partneri(svi ili novi): " + strVrsta
                + "\n Referent: " + nazivReferentta + " - Računi(svi ili otvoreni): " + strRacuni + "\n";

        //opredeljivanje celija - druga klasa sa pokretačem metode
        int[] pozicijaPkey = {99};
        // Paired with pozicijaPkey {99}, which lies past the fourteen columns, and an empty class
        // name, unlike the due-amount tables.
        String[] klasaDetalj = {""};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/OtvoreneStavkeIntprdJTable.jrxml";
        String xslFile = "xsl/OtvoreneStavke.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Lists partners for tab 4 from promet_partner_intprd over subject, konto, date range and
     * referent; the object filter is not passed.
     */
    public void napuniPasivnePartnere() {
        StatusDisplayer.getDefault().setStatusText("Kritični računi - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(4, "4.Pasivni partneri [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        String nazivReferentta = (String) jComboBox6.getSelectedItem();

        //upit koji napuni tabelu
        String query =
                "SELECT o_partneri_id      as \"IdP\","
                + "o_sifra                  as \"Šifra\","
                + "o_naz_part               as \"Naziv\","
                + "o_mes_part               as \"Mesto\","
                + "o_pib                    as \"Pib\","
                + "o_adresa                 as \"Adresa\" "
                + "FROM promet_partner_intprd(" + subjektId + ",'" + prviKonto + "','" + pocetniDatum + "','" + krajnjiDatum + "'," + referentId + ") "
                + "ORDER BY o_naz_part";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[6];
        // Six columns: IdP, Šifra, Naziv, Mesto, Pib, Adresa; no flags and no razlika entries are
        // set.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }


        String[] razlika = new String[6];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        zaglavlje = "Pasivni partneri: " + nazivSubjekta + "\nPocetni Datum: " + pocetniDatum + "\nKrajnji Datum: " + krajnjiDatum + "\nReferent: " + nazivReferentta;

        //opredeljivanje celija - druga klasa
        int[] pozicijaPkey = {0};

        // Column 0, the partner id, is the key column passed with PartnerDetalj.
        String[] klasaDetalj = {"api.PartnerDetalj"};


        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/PasivniPartneriJTable.jrxml";
        String xslFile = "xsl/Pasivni partneri.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(4, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //za partnere koji su se prvi put pojavili
    public void napuniPartnerePrviPut() {
        // Works like napuniPasivnePartnere but reads promet_partner_intprd_prvi, which adds a
        // seventh column, Prijava. It shares tab 4 and the spreadsheet template with that method.
        StatusDisplayer.getDefault().setStatusText("Partneri - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(4, "4.Prvi put partneri [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        String nazivReferentta = (String) jComboBox6.getSelectedItem();

        //upit koji napuni tabelu
        String query =
                "SELECT o_partneri_id      as \"IdP\","
                + "o_sifra                  as \"Šifra\","
                + "o_naz_part               as \"Naziv\","
                + "o_mes_part               as \"Mesto\","
                + "o_pib                    as \"Pib\","
                + "o_adresa                 as \"Adresa\","
                + "o_datum_prijave          as \"Prijava\" "
                + "FROM promet_partner_intprd_prvi(" + subjektId + ",'" + prviKonto + "','" + pocetniDatum + "','" + krajnjiDatum + "'," + referentId + ") "
                + "ORDER BY o_naz_part";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }


        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header gives both dates and the referent name.
        zaglavlje = "Partneri prvi put pojava: " + nazivSubjekta + "\nPocetni Datum: " + pocetniDatum + "\nKrajnji Datum: " + krajnjiDatum + "\nReferent: " + nazivReferentta;

        //opredeljivanje celija - druga klasa
        int[] pozicijaPkey = {0};

        String[] klasaDetalj = {"api.PartnerDetalj"};


        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/PasivniPartneriPrviPutJTable.jrxml";
        String xslFile = "xsl/Pasivni partneri.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(4, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //novi i stari partneri
    private void napuniPartnereNoviSvi() {
        // Shows article sales in tab 1 from izlaz_artikli_intprd. The partner id goes in as a bare
        // number, not a parenthesised group, so the "0-Svi Partneri" entry sends 0.
        StatusDisplayer.getDefault().setStatusText("Otvorene stavke - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(1, "2.Novi-stari Partneri [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        //pojedinačni partner
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());

        // vrsta is the jComboBox9 index: 0 for SVIPART, 1 for NOVIPART.
        int vrsta = jComboBox9.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        String nazivReferentta = (String) jComboBox6.getSelectedItem();
        String strVrsta = jComboBox9.getSelectedItem().toString();//ovo je izbor starih ili novih partnera
        // The jComboBox8 label only appears in the header; its index is not passed to this query.
        String strRacuni = jComboBox8.getSelectedItem().toString();//ovo je prikaz otvorenih ili sve

        // Columns: 0 Id, 1 Sifpar, 2 NazPar, 3 Sifart, 4 Nazart, 5 Kol, 6 Vred, 7 Cena, 8 Rabat, 9
        // Prrab, 10 Neto, 11 Netcen, 12 Pnbc, 13 Ruc; rows are sorted by partner name, then
        // article name.
        String query =
                "SELECT "
                + "o_partneri_id      as \"Id\","
                + "o_partneri_sifra         as \"Sifpar\","
                + "o_kratak_naziv           as \"NazPar\","
                + "o_sifra_artikla          as \"Sifart\","
                + "o_naziv_artikla          as \"Nazart\","
                + "o_potrazuje_kol          as \"Kol\","
                + "o_potrazuje_vred         as \"Vred\","
                + "o_cena_izlaz             as \"Cena\","
                + "o_rabat                  as \"Rabat\","
                + "o_procrab                as \"Prrab\","
                + "o_neto                   as \"Neto\","
                + "o_cena_neto              as \"Netcen\","
                + "o_prosnabc               as \"Pnbc\","
                + "o_ruc                    as \"Ruc\" "
                + "FROM izlaz_artikli_intprd(" + subjektId + "," + referentId + "," + partnerId + "," + objektiId + "," + vrsta + ",'" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_kratak_naziv,o_naziv_artikla";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags are set for indexes 4, 5, 6, 8, 10 and 13, which are Nazart, Kol, Vred, Rabat,
        // Neto and Ruc.
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[13] = true;


        //izbor za obracun po koloni - stavljanjem kolone u formulu
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header names the jComboBox3 partner and both combo labels.
        zaglavlje = "Prodaja artikala " + nazivSubjekta + "\nPartner: " + jComboBox3.getSelectedItem().toString() + "\nReferent: " + nazivReferentta + " - Partneri(svi ili novi): " + strVrsta
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum
                + " - Računi(svi ili otvoreni): " + strRacuni + "\n";

        //opredeljivanje celija - druga klasa sa pokretačem metode
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/roba/ProdajaNoviStariIntprdJTable.jrxml";
        
        String xslFile = "xsl/ProdajaPartneriNoviStari.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }


    //novi i stari partneri
    private void napuniPartnereRacuniNoviSvi() {
        // Shows sold articles per invoice in tab 1 from izlaz_artikli_racuni_intprd, which takes
        // subject, referent, partner, vrsta and dates, without konto or object.
        StatusDisplayer.getDefault().setStatusText("Otvorene stavke - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(1, "2.Novi-stari Partneri [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        //pojedinačni partner
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());

        // vrsta is again the jComboBox9 index, 0 or 1.
        int vrsta = jComboBox9.getSelectedIndex();
        String strVrsta = jComboBox9.getSelectedItem().toString();//ovo je izbor starih ili novih partnera

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox6.getSelectedIndex());
        String nazivReferentta = (String) jComboBox6.getSelectedItem();
        String strRacuni = jComboBox8.getSelectedItem().toString();//ovo je prikaz otvorenih ili sve



        // Columns: 0 Sifart, 1 Nazart, 2 Racun, 3 Datum, 4 Kol, 5 Vred, 6 Cena, 7 Rabat, 8 Prrab,
        // 9 Neto, 10 Netcen, 11 Pnbc, 12 Ruc; rows are sorted by article name, then invoice date.
        String query =
                "SELECT "
                + "o_sifra_artikla    as \"Sifart\","
                + "o_naziv_artikla          as \"Nazart\","
                + "o_broj_racuna            as \"Racun\","
                + "o_datum_racuna           as \"Datum\","
                + "o_potrazuje_kol          as \"Kol\","
                + "o_potrazuje_vred         as \"Vred\","
                + "o_cena_izlaz             as \"Cena\","
                + "o_rabat                  as \"Rabat\","
                + "o_procrab                as \"Prrab\","
                + "o_neto                   as \"Neto\","
                + "o_cena_neto              as \"Netcen\","
                + "o_prosnabc               as \"Pnbc\","
                + "o_ruc                    as \"Ruc\" "
                + "FROM izlaz_artikli_racuni_intprd(" + subjektId + "," + referentId + "," + partnerId + "," + vrsta + ",'" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv_artikla, o_datum_racuna";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags are set for indexes 1, 4, 5, 7, 9 and 12, which are Nazart, Kol, Vred, Rabat, Neto
        // and Ruc, the same columns by name as in napuniPartnereNoviSvi.
        zbir[1] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[9] = true;
        zbir[12] = true;


        //izbor za obracun po koloni - stavljanjem kolone u formulu
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header has the same shape as in napuniPartnereNoviSvi, with a different title.
        zaglavlje = "Prodaja partner, računi: " + nazivSubjekta + "\nPartner: " + jComboBox3.getSelectedItem().toString() + "\nReferent: " + nazivReferentta + " - Partneri(svi ili novi): " + strVrsta
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum
                + " - Računi(svi ili otvoreni): " + strRacuni + "\n";

        //opredeljivanje celija - druga klasa sa pokretačem metode
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/roba/ProdajaRacuniNoviStariIntprdJTable.jrxml";
        String xslFile = "xsl/ProdajaRacuniPartneriNoviStari.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Lists critical invoices in tab 4 from kriticni_racuni_dobavljac_java over subject, konto and
     * dates. This method does not set referentId or partnerId, so those fields keep the values
     * from the previous table.
     */
    public void napuniKriticneRacuneDobavljac() {
        StatusDisplayer.getDefault().setStatusText("Kritični računi - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(4, "4.Kritični računi [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);

        // The fields set here still feed a later getUpitKartica call.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());


        //upit koji napuni tabelu
        String query =
                "SELECT "
                + "o_knjige_glavna_id as \"ÏdD\","
                + "o_partneri_id            as \"IdP\","
                + "o_partner_sifra          as \"Šifra\","
                + "o_naz_part               as \"Naziv\","
                + "o_mes_part               as \"Mesto\","
                + "o_pib_part               as \"Adresa\","
                + "o_brojracuna             as \"Broj\","
                + "o_valuta                 as \"Valuta\","
                + "o_obaveza-o_pretplata    as \"Iznos\","
                + "o_kasni                  as \"Kasni\","
                + "o_detalj                 as \"D\" "
                + "FROM kriticni_racuni_dobavljac_java(" + subjektId + ",'" + prviKonto + "','" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naz_part, o_valuta";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags are set for indexes 5 and 8; index 8 is Iznos, computed in the SQL as
        // o_obaveza-o_pretplata.
        zbir[5] = true;
        zbir[8] = true;

        //izbor za obracun po koloni - stavljanjem kolone u formulu
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header shows krajnjiDatum as the cut-off date.
        zaglavlje = "Kritični računi" + nazivSubjekta + "\n Konto: " + jComboBox7.getSelectedItem().toString() + "\n Valuta: " + krajnjiDatum;

        //opredeljivanje celija - druga klasa
        int[] pozicijaPkey = {1};
        // Paired with pozicijaPkey {1}, so column 1 (IdP, the partner id), not column 0, is the
        // key passed with PartnerDetalj.
        String[] klasaDetalj = {"api.PartnerDetalj"};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/KriticniRacuniJTable.jrxml";
        String xslFile = "xsl/KriticniRacuni.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(4, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Lists small open amounts in tab 4 from otvorene_stavke_mali_iznosi, which takes only subject
     * and konto. The dates are read into the shared fields but are not part of this query.
     */
    public void napuniMaleIznose() {
        StatusDisplayer.getDefault().setStatusText("Kritični računi - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(4, "4.Kritični računi [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());


        //upit koji napuni tabelu
        String query =
                "SELECT "
                + "o_knjige_glavna_id as \"ÏdD\","
                + "o_partneri_id            as \"IdP\","
                + "o_partner_sifra          as \"Šifra\","
                + "o_naz_part               as \"Naziv\","
                + "o_mes_part               as \"Mesto\","
                + "o_pib_part               as \"Adresa\","
                + "o_brojracuna             as \"Broj\","
                + "o_valuta                 as \"Valuta\","
                + "o_iznos                  as \"Iznos\","
                + "o_obaveza                as \"Obaveza\","
                + "o_pretplata              as \"Pretplata\" "
                + "FROM otvorene_stavke_mali_iznosi(" + subjektId + ",'" + prviKonto + "') "
                + "ORDER BY o_naz_part, o_valuta";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags are set for indexes 5, 8, 9 and 10; indexes 8 to 10 are Iznos, Obaveza and
        // Pretplata.
        zbir[5] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;

        //izbor za obracun po koloni - stavljanjem kolone u formulu
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header shows only the subject and the konto label.
        zaglavlje = "Mali iznposi" + nazivSubjekta + "\n Konto: " + jComboBox7.getSelectedItem().toString();

        //opredeljivanje celija - druga klasa
        int[] pozicijaPkey = {1};
        // As in the critical-invoice table, column 1 (IdP) is the key column.
        String[] klasaDetalj = {"api.PartnerDetalj"};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/MaliIznosiOtstJTable.jrxml";
        String xslFile = "xsl/MaliIznosiOtst.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(4, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Like napuniTabelu, but reads dospece_konto_objekti with a literal 0 as the object argument
     * and no referent argument, and adds an Obj column at index 10. Rows sort by partner name,
     * then object code, so each partner's rows sit together in object order.
     */
    public void napuniTabeluSaObjektima(String grupaPartners) {
        StatusDisplayer.getDefault().setStatusText("Dospeće partnera - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setTitleAt(0, "1.Dospeće [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        prviKonto = jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" ["));
        nazivSubjekta = (String) jComboBox1.getSelectedItem();
        // referentId is not refreshed here.
        objektiId = idObjekti.get(jComboBox4.getSelectedIndex());

        //upit koji napuni tabelu
        String query =
                "SELECT o_id_partner       as \"Id\","
                + "o_partneri_sifra         as \"Šifra\","
                + "o_kratak_naziv           as \"Naziv\","
                + "o_mesto                  as \"Mesto\","
                + "o_adresa                 as \"Adresa\","
                + "o_dat_prikaz             as \"Datum\","
                + "o_obaveza                as \"Obaveza\","
                + "o_pretplata              as \"Pretplata\","
                + "o_obaveza-o_pretplata    as \"Razlika\","
                + "o_kasni                  as \"Kasni\","
                + "o_objekti_sifra          as \"Obj\","
                + "o_kartica                as \"K\" "
                + "FROM dospece_konto_objekti(" + subjektId + ",'" + prviKonto + "','" + grupaPartners + "'," + 0 + ",'" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_kratak_naziv, o_objekti_sifra";


        //konfiguracija za tabelu
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // The flags and the "6,7" entry below match napuniTabelu, because columns 0 to 9 come in
        // the same order; Obj at 10 and K at 11 carry no flags.
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;

        //izbor za obracun po koloni - stavljanjem kolone u formulu
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        razlika[8] = "6,7";

        // Unlike napuniTabelu, the header has no referent line.
        zaglavlje = "Dospece " + nazivSubjekta + "\n Konto: " + jComboBox7.getSelectedItem().toString() + "\n Period: " + pocetniDatum + "-" + krajnjiDatum;

        //opredeljivanje celija - druga klasa
        int[] pozicijaPkey = {0};

        String[] klasaDetalj = {"api.PartnerDetalj"};

        //odredjivanje reporta i xslt sa parametrima
        String jasperFile = "report/templates/partneri/DospeceObjektiPartneriJTable.jrxml";
        String xslFile = "xsl/DospecePartner.xls";

        // The result replaces whatever napuniTabelu last put in tab 0.
        iztTabela = new IzvestajiTabela(query, zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Prints open items. It compiles the jrxml template on every call, fills it over the shared
     * connection with the current selections, and opens the result in a viewer. grupaPartners
     * arrives as "(0)" or as a parenthesised list of ids.
     */
    public void stampa(String grupaPartners) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // A minimum of two integer digits makes the elapsed label read like 02:05.
            format.setMinimumIntegerDigits(2);
            //IZvestaj o otvorenoj stavci
            final long start = System.currentTimeMillis();
            // The label turns red while the report is being prepared.
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // vrsta is read before the timer starts: 0 for all invoices, 1 for open ones.
            final int vrsta = jComboBox8.getSelectedIndex();
            // Fires every second on the Swing event thread. After 125,000 ms, minutes =
            // 125000/1000/60 = 2 and seconds = 125 % 60 = 5, shown as "02:05".
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) ((temp - start) / 1000 % 60);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // A zero initial delay makes 00:00 appear at once rather than after one second.
            tim.setInitialDelay(0);
            tim.start();
            // The template is read as a stream through RetreiveFileStream and compiled further
            // down.
            String filePath = "report/templates/partneri/OtvoreneStavkeIntprd.jrxml";
            InputStream reportTemplate = RetreiveFileStream.getFileStream(filePath);
            // Both field texts must parse as dd.MM.yy; a ParseException skips the report and is
            // logged by the second catch.
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
            Map<String, Object> params = new HashMap<String, Object>();
            // The map keys are the parameter names handed to the filled report, with ids taken
            // from the lists aligned with the combos.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("konto", jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" [")));
            params.put("partner", grupaPartners);
            params.put("prvidatum", this.prvidatum);
            params.put("drugidatum", this.drugidatum);
            // The jComboBox8 index captured above goes in as vrsta.
            params.put("vrsta", vrsta);
            params.put("objekt", idObjekti.get(jComboBox4.getSelectedIndex()));
            params.put("nazivobjekta", jComboBox4.getSelectedItem());
            params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
            params.put("nazivreferenta", jComboBox6.getSelectedItem());

            //ako postoji poddirektorijum treba ovo
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            // SUBREPORT_DIR and LOGO_DIR are directory paths resolved through
            // RetreiveFileStream.getSubReport.
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            // The template is compiled from source on each call; nothing here caches the compiled
            // report.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The fill runs the report's own query over the connection from Konekcija with the
            // parameters above.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // PogledStampaJasper shows the filled report in a JRViewer under the given title.
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer stops only after the viewer has been handed over.
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Follows the same steps as stampa with the OtvoreneStavkeSifreIntprd template; it passes no
     * vrsta and adds vdnaziv.
     */
    public void stampaSifre(String grupaPartners) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) ((temp - start) / 1000 % 60);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            String filePath = "report/templates/partneri/OtvoreneStavkeSifreIntprd.jrxml";
            InputStream reportTemplate = RetreiveFileStream.getFileStream(filePath);

            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("konto", jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" [")));
            params.put("partner", grupaPartners);
            params.put("prvidatum", this.prvidatum);
            params.put("drugidatum", this.drugidatum);
            params.put("objekt", idObjekti.get(jComboBox4.getSelectedIndex()));
            params.put("nazivobjekta", jComboBox4.getSelectedItem());
            params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
            params.put("nazivreferenta", jComboBox6.getSelectedItem());
            // vdnaziv receives the same jComboBox4 item as nazivobjekta.
            params.put("vdnaziv", jComboBox4.getSelectedItem());

            //ako postoji poddirektorijum treba ovo
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Follows the same steps and sends the same parameters as stampaSifre, but with the
     * OtvoreneStavkeBezDetaljaIntprd template.
     */
    public void stampaBezDetalja(String grupaPartners) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            //IZvestaj o otvorenoj stavci
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) ((temp - start) / 1000 % 60);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            String filePath = "report/templates/partneri/OtvoreneStavkeBezDetaljaIntprd.jrxml";
            InputStream reportTemplate = RetreiveFileStream.getFileStream(filePath);

            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("konto", jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" [")));
            params.put("partner", grupaPartners);
            params.put("prvidatum", this.prvidatum);
            params.put("drugidatum", this.drugidatum);
            params.put("objekt", idObjekti.get(jComboBox4.getSelectedIndex()));
            params.put("nazivobjekta", jComboBox4.getSelectedItem());
            params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
            params.put("nazivreferenta", jComboBox6.getSelectedItem());
            params.put("vdnaziv", jComboBox4.getSelectedItem());

            //ako postoji poddirektorijum treba ovo
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints due amounts with the DospecePartnerIntprd template; unlike stampa, it passes no
     * SUBREPORT_DIR, LOGO_DIR or vrsta.
     */
    public void stampaDospece(String grupaPartners) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) ((temp - start) / 1000 % 60);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            String filePath = "report/templates/partneri/DospecePartnerIntprd.jrxml";
            InputStream reportTemplate = RetreiveFileStream.getFileStream(filePath);
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("konto", jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" [")));
            params.put("partner", grupaPartners);
            params.put("prvidatum", this.prvidatum);
            params.put("drugidatum", this.drugidatum);
            params.put("objekt", idObjekti.get(jComboBox4.getSelectedIndex()));
            params.put("nazivobjekta", jComboBox4.getSelectedItem());
            params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
            params.put("nazivreferenta", jComboBox6.getSelectedItem());
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints amounts up to and past the due date. prvidatum is still parsed and stored, so an
     * unparsable start date stops this report too, but only drugidatum is passed.
     */
    public void stampaDospecePreko(String grupaPartners) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) ((temp - start) / 1000 % 60);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            String filePath = "report/templates/partneri/DospecePartnerPrekoIntprd.jrxml";
            InputStream reportTemplate = RetreiveFileStream.getFileStream(filePath);
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("konto", jComboBox7.getSelectedItem().toString().substring(0, jComboBox7.getSelectedItem().toString().indexOf(" [")));
            params.put("partner", grupaPartners);
            params.put("drugidatum", this.drugidatum);
            params.put("objekt", idObjekti.get(jComboBox4.getSelectedIndex()));
            params.put("nazivobjekta", jComboBox4.getSelectedItem());
            params.put("referent", idReferent.get(jComboBox6.getSelectedIndex()));
            params.put("nazivreferenta", jComboBox6.getSelectedItem());
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills jComboBox7 with "konto_id [naziv]" labels for the kontos that get_uniq_gk_sub_konto
     * returns for the subject and whose analitika is not 0, ordered by konto id. The existing
     * comment says the subquery keeps each konto id once.
     */
    public void napuniKontaSub(int subjektId) {
        //u sql se uzima samo jedan od kontnih id-ova jer se ne bi ponavljali u tabeli
        String upit = "SELECT kontni_plan.konto_id, kontni_plan.naziv "
                + "FROM kontni_plan "
                + "WHERE kontni_plan.konto_id IN  (SELECT * FROM  get_uniq_gk_sub_konto(" + subjektId + ")) AND kontni_plan.analitika <> 0 "
                + "ORDER BY kontni_plan.konto_id";
        try {
            // The combo is cleared before the query runs, so on SQLException it stays empty.
            jComboBox7.removeAllItems();
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                // The " [" separator is where callers cut the label to get the konto id back.
                jComboBox7.addItem(rest.getString("konto_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the referent list: the 0 entry first, then the referents that appear in
     * referenti_partneri, ordered by first name, then surname.
     */
    public void napuniReferente() {
        idReferent.clear();
        jComboBox6.removeAllItems();
        idReferent.add(0);
        jComboBox6.addItem("0-Svi referenti");
        // The query passed to executeQuery below is the same text as upit.
        String upit = " SELECT referenti.referenti_id, referenti.naziv, referenti.prezime, referenti.ime "
                + "FROM  referenti "
                + "WHERE referenti.referenti_id in (SELECT referenti_partneri.referenti_id FROM referenti_partneri) "
                + "ORDER BY referenti.ime, referenti.prezime";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(" SELECT referenti.referenti_id, referenti.naziv, referenti.prezime, referenti.ime "
                    + "FROM  referenti "
                    + "WHERE referenti.referenti_id in (SELECT referenti_partneri.referenti_id FROM referenti_partneri) "
                    + "ORDER BY referenti.ime, referenti.prezime");
            while (rest.next()) {
                // The id is added in the same loop pass as its label, which keeps idReferent
                // aligned with jComboBox6.
                idReferent.add(rest.getInt("referenti_id"));
                // The label joins the non-null ime, prezime and naziv with "-": ime A, prezime
                // null and naziv C give "A-C", and a null ime makes the label start with "-".
                String red = "";
                if (rest.getString("ime") != null) {
                    red = red.concat(rest.getString("ime"));
                }
                if (rest.getString("prezime") != null) {
                    red = red.concat("-".concat(rest.getString("prezime")));
                }
                if (rest.getString("naziv") != null) {
                    red = red.concat("-".concat(rest.getString("naziv")));
                }
                jComboBox6.addItem(red);
            }
        } catch (SQLException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the partner combo, idPartner, nazivPartner and seld for a subject and konto.
     * synchronized means overlapping loader threads run it one at a time, and the label shows
     * elapsed time while it works.
     */
    public synchronized void napuniPartnere(int subjektId, String kontoId) {

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        jLabelVremeKonta.setForeground(Color.red);
        jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // The same elapsed-time timer as in the print methods, writing to jLabelVremeKonta.
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 1000 / 60);
                int seconds = (int) ((temp - start) / 1000 % 60);
                jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        // The id list, combo and name list are cleared together so their indexes stay aligned.
        idPartner.clear();
        jComboBox3.removeAllItems();


        nazivPartner.clear();
        // Entry 0 in idPartner is 0, paired with the "0-Svi Partneri" combo item.
        idPartner.add(0);
        jComboBox3.addItem("0-Svi Partneri");

        // nazivPartner gets its own entry 0, so its indexes stay aligned with idPartner when both
        // are handed to seld.
        nazivPartner.add("0-Svi poartneri");


        // Partners come from the ids that get_uniq_gk_sub_konto_partner returns for the subject
        // and konto, ordered by short name.
        String upit = "SELECT partneri.partneri_id, partneri.kratak_naziv, partneri.mesto "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN  (SELECT * FROM  get_uniq_gk_sub_konto_partner(" + subjektId + ",'" + kontoId + "')) "
                + "ORDER BY partneri.kratak_naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                // A null mesto becomes empty text, so such a partner's label ends in " []".
                String mesto = rest.getString("mesto") == null ? "" : rest.getString("mesto");
                jComboBox3.addItem(rest.getString("kratak_naziv") + " [".concat(mesto.concat("]")));
                //za sifarnik i grupu partnera
                nazivPartner.add(rest.getString("kratak_naziv") + " [".concat(mesto.concat("]")));
            }
            // The pick count resets to one because seld is replaced below.
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
            String[] partnerNaziv = new String[nazivPartner.size()];
            nazivPartner.toArray(partnerNaziv);
            Integer[] partnerPkey = new Integer[idPartner.size()];
            idPartner.toArray(partnerPkey);
            // A new dialog on each reload drops any earlier picks; it gets the names and keys as
            // arrays in matching order.
            seld = new SelectujDialog(null, true);
            seld.setNiz(partnerNaziv);
            seld.setNizKljuceva(partnerPkey);
            seld.setTitle("Partneri");
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new Dimension(sirina, visina));
            bounds = seld.getGraphicsConfiguration().getBounds();
            // Centered with the same arithmetic as the partner search dialog.
            seld.setLocation((int) bounds.getWidth() / 2 - (sirina / 2), (int) bounds.getHeight() / 2 - (visina / 2));
            tim.stop();
        } catch (SQLException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
        // This second stop covers the SQLException path; stopping a Timer that is already stopped
        // has no effect.
        tim.stop();
    }

    /**
     * Loads the subjects and starts the whole chain: kontos and referents on the calling thread,
     * then partners and objects on a new one.
     */
    public void napuniSubjekte() {
        // With the flag at 0, the item events from the refill below do not run the subject
        // listener.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                + "FROM subjekti "
                + "WHERE subjekti.subjekti_id IN  (SELECT * FROM  get_uniq_subjekt_knjige_glavna()) "
                + "ORDER BY naziv";
        try {
            // Executes the same text as upit: subjects that get_uniq_subjekt_knjige_glavna
            // returns, ordered by name.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                    + "FROM subjekti "
                    + "WHERE subjekti.subjekti_id IN  (SELECT * FROM  get_uniq_subjekt_knjige_glavna()) "
                    + "ORDER BY naziv");
            while (rest.next()) {
                // Ids and names are added in the same loop pass, keeping idSubjekt aligned with
                // jComboBox1.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Needs at least one subject: on an empty result, setSelectedIndex(0) throws
            // IllegalArgumentException, which the SQLException catch does not handle.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());

            // The subject listener is enabled here, while selectujKonto stays 0 through
            // napuniKontaSub and the konto selection below.
            selectujSubjekt = 1;
            selectujKonto = 0;
            napuniKontaSub(izabranSubjekt);
            // Referents load only here, so a later change of subject does not reload them.
            napuniReferente();
            // Selects the first konto, then cuts its id from the label at " [".
            jComboBox7.setSelectedIndex(0);
            izabranKonto = jComboBox7.getSelectedItem().toString().substring(0,
                    jComboBox7.getSelectedItem().toString().indexOf(" ["));
            
            //metoda se pokrece posto ne ide po izboru
            //subjekta vec samo za inicijalno napunjavanje subjekata
            Runnable run = new Runnable() {

                // Started explicitly because the programmatic subject selection above ran while
                // selectujSubjekt was 0, so the listener did not load partners and objects.
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Stavke partner, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Stavke partner...");
                    // Partners load before objects on this thread, both for the first subject and
                    // its first konto.
                    napuniPartnere(izabranSubjekt, izabranKonto);
                    napuniObjekte(izabranSubjekt, izabranKonto);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();

            // Konto picks are handled from here on, even if the partner thread is still running.
            selectujKonto = 1;
        } catch (SQLException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the object combo from the distinct objects that knjige_glavna rows for the subject
     * and konto refer to, labelled "sifra [naziv]" and ordered by code; synchronized like
     * napuniPartnere.
     */
    public synchronized void napuniObjekte(int subjektId, String kontoId) {

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        jLabelVremeKonta.setForeground(Color.red);
        jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 1000 / 60);
                int seconds = (int) ((temp - start) / 1000 % 60);
                jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        //objekti
        idObjekti.clear();
        // The combo is cleared together with idObjekti so the two stay aligned.
        jComboBox4.removeAllItems();
        // Entry 0 is the id 0 for "Svi Objekti".
        idObjekti.add(0);
        jComboBox4.addItem("Svi Objekti");
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + "FROM objekti "
                + "WHERE objekti.objekti_id IN  (SELECT DISTINCT knjige_glavna.objekti_id FROM knjige_glavna WHERE knjige_glavna.subjekti_id = "
                + subjektId + " AND knjige_glavna.konto_id = '" + kontoId + "') ORDER BY objekti.objekti_sifra";
        try {
            // Each id is added in the same loop pass as its label.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idObjekti.add(rest.getInt("objekti_id"));
                jComboBox4.addItem(rest.getInt("objekti_sifra") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(StavkePartnerIntprd.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The timer stops whether or not the query failed, since this line sits after the catch.
        tim.stop();
    }

    /**
     * Builds the open-items query for the partner primKeyDetalj. It uses the filters stored by the
     * last table method, except vrsta, which comes from the current jComboBox8 index. The text is
     * also kept in upitKartica.
     */
    public String getUpitKartica() {
        // primKeyDetalj 42 gives "(42)", the single-partner group form.
        String grupaPartners = "(" + primKeyDetalj + ")";
        int vd = 0;
        int vrsta = jComboBox8.getSelectedIndex();
        // The column list differs from napuniTabeluStavke: Datum is the booking date, Obaveza and
        // Pretplata are separate columns, and there is no Razlika or Kr column.
        upitKartica =
                "SELECT "
                + "o_knjige_glavna_id as \"Id\","
                + "o_brojracuna         as \"Račun\","
                + "o_datumknjizenja     as \"Datum\","
                + "o_dpo                as \"DPO\","
                + "o_valuta             as \"Valuta\","
                + "o_vrstadokumenta_id  as \"VD\","
                + "o_opisknjizenja      as \"Opis\","
                + "o_iznos_racuna       as \"IznosRn\","
                + "o_obaveza            as \"Obaveza\","
                + "o_pretplata          as \"Pretplata\","
                + "o_placeno            as \"Placeno\","
                + "o_ukupno             as \"Ukupno\","
                + "o_kasni              as \"Kasni\","
                + "o_detalj             as \"D\" "
                + "FROM otvorene_stavke_intprd(" + subjektId + ",'" + prviKonto + "','" + grupaPartners + "'," + objektiId + "," + referentId + ",'" + pocetniDatum + "','" + krajnjiDatum + "'," + vrsta + ") "
                + "ORDER BY o_valuta";


        return upitKartica;
    }

    /**
     * Shows open items for the partner primKeyDetalj in tab 1. It reads the partner's code, name,
     * place and PIB for the header and tab title, then builds the table from getUpitKartica.
     * setPrimKey and some table method must have run first, since both supply the values used
     * here.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Otvorene stavke - tabela");
        //pozadina izazvana timerom
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        // The flags mark indexes 6 to 10 of the getUpitKartica columns: Opis, IznosRn, Obaveza,
        // Pretplata and Placeno.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;

        //konfiguracija izbora za sumu
        //za zbir polje treba da ima false i prazan string nedefinisan za false ili
        //broj kolone koji daje formulu za sumu
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // Entry 11 (Ukupno) names columns 8 (Obaveza) and 9 (Pretplata) of getUpitKartica.
        razlika[11] = "8,9";

        // As in napuniTabeluStavke, key position 99 lies past the fourteen columns, and the class
        // name is empty.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};

        String jasperFile = "report/templates/partneri/OtvoreneStavkeJTable.jrxml";
        String xslFile = "xsl/OtvoreneStavke.xls";

        String dodajZaglavlje1 = null;
        String dodajZaglavlje2 = null;
        String naTab = null;

        Statement stmt = null;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        ResultSet rset = null;
        try {
            // Looks up one partner row by id to build the header and title.
            rset = stmt.executeQuery("SELECT partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto,partneri.pib "
                    + "FROM partneri WHERE partneri.partneri_id = " + primKeyDetalj);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            // If no partner matches, the three strings stay null and appear as "null" in the
            // header and in the tab title.
            if (rset.next()) {
                dodajZaglavlje1 = " Šifra: " + rset.getString(1) + " - Naziv: " + rset.getString(2);
                dodajZaglavlje2 = " Mesto: " + rset.getString(3) + " - PIB: " + rset.getString(4);
                naTab = rset.getString(2);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        // nazivSubjekta, pocetniDatum and krajnjiDatum come from the last table method; the konto
        // label is read from the combo now.
        zaglavlje = "OtvoreneStavke " + nazivSubjekta + " - Konto: " + jComboBox7.getSelectedItem().toString()
                + "\n" + dodajZaglavlje1 + "\n" + dodajZaglavlje2
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;

        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, StavkePartnerIntprd.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        // The tab is retitled with the partner name after the table is built.
        jTabbedPane1.setTitleAt(1, "Otvorene Stavke [" + naTab + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the ledger-entry detail query by passing primKeyDetalj to knjige_glavna_detalj_java;
     * the text is also kept in upitDetalj.
     */
    public String getUpitDetalj() {

        upitDetalj =
                "SELECT o_knjige_glavna_id    as \"Id Transakcije\","
                + "o_dokumenta_id               as \"Id Dokumenta\","
                + "o_subjekti_id                as \"Id Subjekta\","
                + "o_vrstadokumenta_id          as \"Id Vrsta Dokumenta\","
                + "o_naziv_dokumenta            as \"Naziv Dokumenta\","
                + "o_broj_dokumenta             as \"Broj Dokumenta\","
                + "o_konto_id                   as \"Id Konto\","
                + "o_naziv_konta                as \"Naziv Konta\","
                + "o_objekti_id                 as \"Id Objekta\","
                + "o_naziv_objekta              as \"Naziv Objekta\","
                + "o_troskovnamesta_id          as \"Id Troskovno Mesto\","
                + "o_naziv_trm                  as \"Troskovno Mesto\","
                + "o_profitni_centri_id         as \"Id Profitni Centar\","
                + "o_naziv_profc                as \"Profitni Centar\","
                + "o_partneri_id                as \"Id Partner\","
                + "o_naziv_partnera             as \"Naziv Partnera\","
                + "o_brojnaloga                 as \"Broj Naloga\","
                + "o_datumnaloga                as \"Datum Naloga\","
                + "o_datumknjizenja             as \"Datum Knjizenja\","
                + "o_datumracuna                as \"Datum Racuna\","
                + "o_protustav                  as \"Proutstav\","
                + "o_brojracuna                 as \"Broj Racuna\","
                + "o_opisknjizenja              as \"Opis Knjizenja\","
                + "o_dpo                        as \"DPO\","
                + "o_valuta                     as \"Valuta\","
                + "o_duguje                     as \"Duguje\","
                + "o_potrazuje                  as \"Potrazuje\","
                + "o_duguje_dev                 as \"Duguje Devizno\","
                + "o_potrazuje_dev              as \"Potrazuje Devizno\","
                + "o_kurs                       as \"Kurs\","
                + "o_devvaluta                  as \"Dev Valuta\","
                + "o_ostatak                    as \"Ostatak\","
                + "o_oznaka_avans               as \"Oznaka Avans\""
                + "FROM knjige_glavna_detalj_java(" + primKeyDetalj + ")";

        return upitDetalj;
    }

    /**
     * Stores the key read by getUpitKartica, prikaziKartica, getUpitDetalj and prikaziDetalj; call
     * it before any of them.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Shows the detail in tab 3. The placeholder goes in first, the title shows the key, and
     * IzvestajiDetalj receives the query and the current zaglavlje.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //pozadina izazvana timerom
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        // The title shows the raw key, for example "Detalj [42]".
        jTabbedPane1.setTitleAt(3, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(3);

        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, StavkePartnerIntprd.class, this);
        jTabbedPane1.setComponentAt(3, iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     * Receives the key picked in the partner search, selects that partner in jComboBox3 and closes
     * the search window.
     */
    public void setPrimKeyPartner(int primkey) {
        primKeyPartner = primkey;
        // ArrayList<Integer>.indexOf takes an Object, so the int is boxed and matched by value
        // among the ids, not used as a position: key 42 stored at position 5 selects combo item 5.
        if (idPartner.indexOf(primkey) != -1) {
            // This class attaches no item listener to jComboBox3, so only the selection changes.
            jComboBox3.setSelectedIndex(idPartner.indexOf(primkey));
        } else {
            // Shown when the key is not among the partners loaded for the current subject and
            // konto.
            JOptionPane.showMessageDialog(null, "Partnera nema u Listi...");
        }
        // The search window is disposed either way, whether or not a match was found.
        SwingUtilities.windowForComponent(sjd).dispose();
    }
}
