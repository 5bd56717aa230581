/*
 * Builds a Swing panel for stock (lager) reports: a subject combo with a dependent object combo, a
 * state filter, a closing date and rows of buttons, most of which run one SQL query or
 * JasperReports template on a background thread. Construction fills the fixed combos and the seven
 * tabs, then a thread loads the subjects, which in turn loads the objects of the first subject,
 * and changing the subject reloads the objects. Table loaders read the selected object id, filter
 * index and date text, splice them into a query over database functions and place an
 * IzvestajiTabela into one of the shared tabs, replacing what was there. The fields objektId,
 * krajnjiDatum, zaglavlje and primKeyDetalj are written by those loaders and by setPrimKey, and
 * the card, detail and per-article lager views read them, so those views depend on a list loaded
 * earlier. Print buttons compile and fill a Jasper template with the same selections, and one
 * button writes a delimited price file for a chosen code range.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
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

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.LagerArtikalPanel;
import org.alrorex.api.OdSifreDosifreNalepniceDialog;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SnimiFajlTxt;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.OptionPane;

public class LagerLista extends JPanel {

    /**
     * Table from the most recent list loader; every list loader replaces it with a new instance
     * built on its worker thread.
     */
    IzvestajiTabela iztTabela;
    /**
     * Table for the article card built by prikaziKartica, kept apart from iztTabela so the list
     * that led to the card stays referenced.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view built by prikaziDetalj for the id held in primKeyDetalj.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Report header text last written by a list loader; prikaziKartica and prikaziDetalj pass it
     * on unchanged, so their header names whichever list was loaded before them.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1ItemStateChanged: 0 while napuniSubjekte clears and refills the subject
     * combo, 1 afterwards, so the selection events fired by the refill do not start a second
     * object load.
     */
    private int selectujSubjekt = 0;
    /**
     * Set to 0 around each napuniObjekte call and back to 1 after it, both in napuniSubjekte and
     * in the subject change handler.
     */
    private int selectujObjekt = 0;
    /**
     * Id of the subject chosen at load or on change, taken from idSubjekt at the combo's selected
     * index.
     */
    private int izabranSubjekt = 0;
    /**
     * Id of the first object, stored after the startup load.
     */
    private int izabranObjekt = 0;
    /**
     * Detail query text, rebuilt by getUpitDetalj from primKeyDetalj on every call.
     */
    private String upitDetalj;
    /**
     * Card query text, rebuilt by getUpitKartica on every call.
     */
    private String upitKartica;
    /**
     * Id stored by setPrimKey and spliced into both the card and the detail function calls; it
     * stays 0 until set, and prikaziLager treats 0 as no article chosen.
     */
    private int primKeyDetalj;
    /**
     * Object id of the last list loaded; getUpitKartica reads it, so the card is for the object of
     * that list even if jComboBox6 has changed since.
     */
    private int objektId;
    /**
     * Bounds of this panel's graphics configuration, set by ceneSifraDialog to place its dialog
     * near the middle of the screen.
     */
    public Rectangle bounds;
    /**
     * dd.MM.yy text of prvidatum, written by getUpitKartica as the card's start date.
     */
    private String pocetniDatum;
    /**
     * Closing date exactly as typed in jFormattedTextField2, copied by every list loader and by
     * ceneSifra; the card query and prikaziLager read it later.
     */
    private String krajnjiDatum;
    /**
     * This list is parallel to jComboBox1: idSubjekt.get(i) is the id of combo item i.
     * Each instance has its own.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * This list is parallel to jComboBox6. The placeholder "Nema Objekata sa Stanjem"
     * maps to id -1.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Held while napuniObjekte refills jComboBox6 and idObjekt.
     */
    private final Object zakljucavanje = new Object();
    /**
     * Entries of jComboBox3 in index order 0 to 3; loaders send the selected index, not the text,
     * as the vrsta argument, so reordering these changes what each query receives.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * Entries of vrstaKOntrole, indexes 0 to 2; napuniTabeluNekZaliha compares index 0 with the
     * entry date, 1 with the exit date and 2 with both.
     */
    private static final String ULAZ = "Ulaz";
    private static final String IZLAZ = "Izlaz";
    private static final String OBA = "Oba";
    /**
     * Two-digit-year day.month.year pattern used for the initial closing date and for the card
     * start date; it yields the eight characters the ##.##.## mask of jFormattedTextField2
     * expects.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Start date from ParametriNadzor, read once in jBinit; the card query starts from it.
     */
    private Date prvidatum;
    /**
     * Closing date parsed from the text field by the print methods; when a parse fails it keeps
     * its earlier value, which is null before any successful parse.
     */
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Holder of the per-article lager window opened by prikaziLager, replaced on each call.
     */
    private PrikazSifarnikaDokument psd;
    /**
     * Placeholder texts for the seven tabs, shown until a report replaces them; tabela1 is put
     * back into tab 0 after every subject load or change.
     */
    String praznostr1 = "Ovde će biti prikazan\nlager sa skinutom rezervacijom\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazan \nlager sa proknjiženim dokumentima\nbez rezervacije\nklikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan \nlager sa proknjiženim dokumentima\nbez rezervacije, sa obračunatim PDV_om\nklikom na dugme tabela 3\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana \nkontrola lagera knjiženo\nsa lagerom rezervisano\nklikom na dugme tabela 5\n- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazana \nkontrola lager knjiženo\nsa lagerom pri popisu\nklikom na dugme tabela 5\n- - - - - - - - -\n";
    String praznostr6 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr7 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    /**
     * One text area per tab, in the order jBinit adds the tabs, indexes 0 to 6.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);
    JTextArea tabela7 = new JTextArea(praznostr7);

    /**
     * All setup runs in jBinit; the subject and object lists fill later on a background thread, so
     * the combos may still be empty right after construction.
     */
    public LagerLista() {
        jBinit();
    }

    /**
     * Prepares focus keys, the form, the closing date field, the fixed combos and the seven tabs
     * in that order; the tabs must exist before napuniSubjekte runs, since it writes tab 0 by
     * index.
     */
    private void jBinit() {
        // Enter prebacuje fokus na sledece polje
        Set forwardKeys = getFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The key set is copied and set back as a whole, adding Enter to whatever forward keys the
        // panel already had, such as Tab.
        Set newForwardKeys = new HashSet(forwardKeys);

        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);
        // Must come before everything below, because initComponents creates all the components
        // those lines configure.
        initComponents();
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        // The field starts at the closing date from ParametriNadzor, formatted dd.MM.yy so it fits
        // the mask.
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf2 = null;
        try {
            MaskFormatter mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            // The mask accepts exactly six digits around fixed dots; overwrite mode with '_'
            // placeholders lets the user type over the date without shifting characters.
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(LagerLista.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        // Selecting the whole text lets the first keystroke replace the preset date.
        jFormattedTextField2.selectAll();
        // KontrolaDatuma acts as the field's InputVerifier, consulted when focus tries to leave
        // the field.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // The combos are emptied first so they hold only the fixed entries added here; every
        // loader relies on this index order.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(SVA);
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        jComboBox3.addItem(MANJE);

        vrstaKOntrole.removeAllItems();
        vrstaKOntrole.addItem(ULAZ);
        vrstaKOntrole.addItem(IZLAZ);
        vrstaKOntrole.addItem(OBA);

        // Tab indexes follow this add order: 0 to 4 for lists and controls, 5 for the card, 6 for
        // the detail; loaders and viewers address tabs by these numbers.
        jTabbedPane1.addTab("1.Sa rezervacijom", tabela1);
        jTabbedPane1.addTab("2.Bez rezervacije", tabela2);
        jTabbedPane1.addTab("3.Sa pdv_om", tabela3);
        jTabbedPane1.addTab("4.Kontrola KN-REZ", tabela4);
        jTabbedPane1.addTab("5.Kontrola KN-POP", tabela5);
        jTabbedPane1.addTab("K-Kartica", tabela6);
        jTabbedPane1.addTab("D-Detalj", tabela7);

        // Subjects load on a new thread with a progress handle, so the constructor returns without
        // waiting for the database.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041ečitavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<Object>();
        jComboBox6 = new JComboBox<Object>();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox3 = new JComboBox<Object>();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jLabelVreme = new JLabel();
        datumNekZaliha = new DateControl();
        jButton8 = new JButton();
        jButton9 = new JButton();
        vrstaKOntrole = new JComboBox<Object>();
        jButton10 = new JButton();
        jButton11 = new JButton();
        jButton12 = new JButton();
        jButton13 = new JButton();
        jButton14 = new JButton();
        jButton15 = new JButton();
        jButton16 = new JButton();
        jButton17 = new JButton();
        jButton18 = new JButton();
        jButton19 = new JButton();
        jButton20 = new JButton();
        jButton21 = new JButton();
        jButton22 = new JButton();
        jButton23 = new JButton();
        jButton24 = new JButton();
        jButton26 = new JButton();
        jButton25 = new JButton();
        jButton27 = new JButton();

        // The panel holds only jPanel1, laid out along the line axis so jPanel1 fills it.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Only the subject combo has a listener; jComboBox6, jComboBox3 and vrstaKOntrole are read
        // on demand by the loaders and print methods.
        jComboBox1.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // Button captions are short numbers; buttons with the table2.gif icon fill a tab (one of
        // them prepares a file), those with Print.gif open a Jasper print view.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // Caption comes from the module's resource bundle under the key LagerLista.jButton1.text.
        jButton1.setText(NbBundle.getMessage(LagerLista.class, "LagerLista.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Lager lista cisto<br>\nskinuta rezervacija<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Print button 1 runs stampa, the full lager template.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("Lager Lista sa Cenama");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton3.setText("2");
        jButton3.setToolTipText("Skraćen Lager");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText(NbBundle.getMessage(LagerLista.class, "LagerLista.jButton4.text")); // NOI18N
        jButton4.setToolTipText("<html>Lager lista samo<br>\nproknjižena dokumenta<br>\nu finansije i kepu izvršen pomet<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText(NbBundle.getMessage(LagerLista.class, "LagerLista.jButton5.text")); // NOI18N
        jButton5.setToolTipText("<html>Lager lista samo<br>\nproknjižena dokumenta<br>\nu finansije i kepu izvršen pomet<br>\ncene su sa obračunatim PDV_om<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton6.setText("3");
        jButton6.setToolTipText("<html>Lager lista samo<br>\nproknjižena dokumenta<br>\nu finansije i kepu izvršen pomet<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setText("4");
        jButton7.setToolTipText("<html>Lager lista samo<br>\nproknjižena dokumenta<br>\nu finansije i kepu izvršen pomet<br>\ncene su sa obračunatim PDV_om<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jLabelVreme.setText("Vreme");
        jLabelVreme.setToolTipText("Vreme izvrsenja");

        // Shows a two-digit year; this is the extra date used by the nekurentne and
        // production-calculation buttons, whose handlers refuse to start while it is empty.
        datumNekZaliha.setShowCentury(false);
        datumNekZaliha.setTextAlignment(SwingConstants.CENTER);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("4");
        jButton8.setToolTipText("<html>Nekurentne<br>\nzalihe<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton9.setText("5");
        jButton9.setToolTipText("<html>Nekurentne<br>\nzalihe</html>");
        jButton9.setMargin(new Insets(0, 0, 0, 0));
        jButton9.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton9stampaLista(evt);
            }
        });

        vrstaKOntrole.setToolTipText("<html>Vrsta kontrole<br>\nu odnosu na šta se vrši</html>");

        jButton10.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("5");
        jButton10.setToolTipText("<html>Kontrola lager lista<br>\nrezervisano prema<br> \nlager lista knjizeno<html>");
        jButton10.setMargin(new Insets(0, 0, 0, 0));
        jButton10.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton11.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton11.setText("6");
        jButton11.setToolTipText("<html>Kontrola lager lista<br>\nknjiženo prema<br> \nlager lista stanja_cene<br>\nkoristi se kod popisa<html>");
        jButton11.setMargin(new Insets(0, 0, 0, 0));
        jButton11.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton12.setText("8");
        jButton12.setToolTipText("<html>Lager lista<br>\ncena koštanja<br> \ni procečna nabavna cena<html>");
        jButton12.setMargin(new Insets(0, 0, 0, 0));
        jButton12.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton13.setText("9");
        jButton13.setToolTipText("<html>Rekapitulacija lagera<br>\npo svim cenama<html>");
        jButton13.setMargin(new Insets(0, 0, 0, 0));
        jButton13.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton14.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton14.setText("7");
        jButton14.setToolTipText("<html>Lager za objekte koji<br>\nrade preko fiskalne kase<br> \nlager je trenutni sa uključenom<br>\nprodajom do traženja lagera<html>");
        jButton14.setMargin(new Insets(0, 0, 0, 0));
        jButton14.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        jButton15.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton15.setText("6");
        jButton15.setToolTipText("<html>Štampa lagera za objekte koji<br>\nrade preko fiskalne kase<br> \nlager je trenutni sa uključenom<br>\nprodajom do traženja lagera<html>");
        jButton15.setMargin(new Insets(0, 0, 0, 0));
        jButton15.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton15stampaLista(evt);
            }
        });

        jButton16.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton16.setText("10");
        jButton16.setToolTipText("<html>Kontrola objekata iz zaglavlja<br>\nsa objektima iz stavki<br> \nu zaglavlju je objekat otpremljeno<br>\nu stavkama je objekat lagera<html>");
        jButton16.setMargin(new Insets(0, 0, 0, 0));
        jButton16.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        jButton17.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton17.setText("11");
        jButton17.setToolTipText("<html>Lager lista<br>\nrezervisano, poručeno<br>\nknjiženo</html>");
        jButton17.setMargin(new Insets(0, 0, 0, 0));
        jButton17.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });

        jButton18.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton18.setText("12");
        jButton18.setToolTipText("<html>Cenovnik artikala<br>\nsa lagera</html>");
        jButton18.setMargin(new Insets(0, 0, 0, 0));
        jButton18.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });

        jButton19.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton19.setText("13");
        jButton19.setToolTipText("<html>Lager lista<br>\nplanske cene<html>");
        jButton19.setMargin(new Insets(0, 0, 0, 0));
        jButton19.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });

        jButton20.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton20.setText("14");
        jButton20.setToolTipText("<html>Lager lista<br>\nplanske cene svi<br>\ngotovi proizvodi<html>");
        jButton20.setMargin(new Insets(0, 0, 0, 0));
        jButton20.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton20ActionPerformed(evt);
            }
        });

        jButton21.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton21.setText("15");
        jButton21.setToolTipText("<html>Lager lista<br>\nza maloprodaju ako rade<br>\nprodaju preko kase<br>\ni odjave kreira periodicno<html>");
        jButton21.setMargin(new Insets(0, 0, 0, 0));
        jButton21.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton21ActionPerformed(evt);
            }
        });

        jButton22.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton22.setText("16");
        jButton22.setToolTipText("<html>Lager lista<br>\nza gotove proizvode<br>\nza koje nije uradjen obračun<br>\nproizvodnje morate uneti<br>\ni pocetni datum u drugo polje<br>\ndatum<html>");
        jButton22.setMargin(new Insets(0, 0, 0, 0));
        jButton22.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton22ActionPerformed(evt);
            }
        });

        jButton23.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton23.setText("17");
        jButton23.setToolTipText("<html>Lager lista<br>\nza gotove proizvode<br>\nza koje nije uradjen obračun<br>\nproizvodnje morate uneti<br>\ni pocetni datum u drugo polje<br>\ndatum cena zaliha<html>");
        jButton23.setMargin(new Insets(0, 0, 0, 0));
        jButton23.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton23ActionPerformed(evt);
            }
        });

        jButton24.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton24.setText("18");
        jButton24.setToolTipText("<html>Lager lista<br>\nprosecne ulazne cene<br>\ncena kostanja uzima<br>\ntip dokmenta 1 i 7<html>");
        jButton24.setMargin(new Insets(0, 0, 0, 0));
        jButton24.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton24ActionPerformed(evt);
            }
        });

        jButton26.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton26.setText("20");
        jButton26.setToolTipText("<html>Lager lista<br>\nrezervisano, poručeno<br>\nknjiženo prosecna<br>\nnabavna</html>");
        jButton26.setMargin(new Insets(0, 0, 0, 0));
        jButton26.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton26ActionPerformed(evt);
            }
        });

        jButton25.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton25.setText("19");
        jButton25.setToolTipText("<html>Pripremii fajl za<br>\nkontrolu cena</html>");
        jButton25.setMargin(new Insets(0, 0, 0, 0));
        jButton25.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton25ActionPerformed(evt);
            }
        });

        jButton27.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton27.setText("21");
        jButton27.setToolTipText("<html>Lager lista<br>\ndevizne cene</html>");
        jButton27.setMargin(new Insets(0, 0, 0, 0));
        jButton27.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton27ActionPerformed(evt);
            }
        });

        // Horizontally the first column holds jComboBox1 above jComboBox3 with the date field, and
        // the second column holds two button rows: the report buttons, and jComboBox6 with the
        // control buttons and the time label; jTabbedPane1 spans the full width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jComboBox3, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jButton1)
                .addGap(0, 0, 0)
                .addComponent(jButton4)
                .addGap(0, 0, 0)
                .addComponent(jButton5)
                .addGap(0, 0, 0)
                .addComponent(jButton2)
                .addGap(0, 0, 0)
                .addComponent(jButton3)
                .addGap(0, 0, 0)
                .addComponent(jButton6)
                .addGap(0, 0, 0)
                .addComponent(jButton7)
                .addGap(0, 0, 0)
                .addComponent(datumNekZaliha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButton14)
                .addGap(0, 0, 0)
                .addComponent(jButton15)
                .addGap(0, 0, 0)
                .addComponent(jButton12)
                .addGap(0, 0, 0)
                .addComponent(jButton13)
                .addGap(0, 0, 0)
                .addComponent(jButton17)
                .addGap(0, 0, 0)
                .addComponent(jButton18)
                .addGap(0, 0, 0)
                .addComponent(jButton19)
                .addGap(0, 0, 0)
                .addComponent(jButton20)
                .addGap(0, 0, 0)
                .addComponent(jButton21)
                .addGap(0, 0, 0)
                .addComponent(jButton22)
                .addGap(0, 0, 0)
                .addComponent(jButton23)
                .addGap(0, 0, 0)
                .addComponent(jButton24))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButton8)
                .addGap(0, 0, 0)
                .addComponent(jButton9)
                .addGap(0, 0, 0)
                .addComponent(vrstaKOntrole, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButton10)
                .addGap(0, 0, 0)
                .addComponent(jButton11)
                .addGap(0, 0, 0)
                .addComponent(jButton16)
                .addGap(0, 0, 0)
                .addComponent(jButton25)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton26)
                .addGap(0, 0, 0)
                .addComponent(jButton27)
                .addGap(0, 0, 0)
                .addComponent(jLabelVreme)))
                .addContainerGap())
                .addComponent(jTabbedPane1)
                );
        // Vertically the row with jComboBox1 and jComboBox6 comes first, then the filter, date and
        // report buttons, then the tabbed pane, whose preferred height of 177 grows up to
        // Short.MAX_VALUE to take all extra height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton8)
                .addComponent(jButton9)
                .addComponent(vrstaKOntrole, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton10)
                .addComponent(jButton11)
                .addComponent(jButton16)
                .addComponent(jButton25)
                .addComponent(jButton26))
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelVreme)
                .addComponent(jButton27))
                .addGap(0, 0, 0)))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1)
                .addComponent(jButton4)
                .addComponent(jButton2)
                .addComponent(jButton3)
                .addComponent(jButton5)
                .addComponent(jButton6)
                .addComponent(jButton7)
                .addComponent(datumNekZaliha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButton15)
                .addComponent(jButton14)
                .addComponent(jButton12)
                .addComponent(jButton13)
                .addComponent(jButton17)
                .addComponent(jButton18)
                .addComponent(jButton19)
                .addComponent(jButton20)
                .addComponent(jButton21)
                .addComponent(jButton22)
                .addComponent(jButton23)
                .addComponent(jButton24)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        add(jPanel1);
    }

    /**
     * Runs napuniTabelu on a new thread so the event thread stays free while the query runs; the
     * NetBeans progress handle shows activity between start and finish. The other list and print
     * buttons follow this same pattern with their own method.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                napuniTabelu();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Print button 1: stampa on a worker thread; stampa keeps its own elapsed-time display in
     * jLabelVreme while the report compiles and fills.
     */
    private void stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Acts only on SELECTED events while selectujSubjekt is 1; a change also fires DESELECTED for
     * the old item, which is skipped. The reload shows a timer message in tab 0 and then puts
     * tabela1 back, so any list shown in tab 0 is dropped.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041ečitavam podatke iz baze",
                            clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // Reads the id by index: napuniSubjekte fills idSubjekt and jComboBox1 in one
                    // loop, so index i of both names the same subject.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    selectujObjekt = 0;
                    // Refills the object combo for the new subject; adding to an emptied combo
                    // selects its first entry, so later loaders use the first object, or the
                    // placeholder id -1 when none qualifies.
                    napuniObjekte(izabranSubjekt);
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
    }

    /**
     * Print button 2, the short lager: stampa1 on a worker thread.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista skraćeno, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista skraćeno...");
                stampa1();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 1 with the list of posted documents only, through napuniTabeluKnjizeno on a worker
     * thread.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista knjiženo, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista knjiženo...");
                napuniTabeluKnjizeno();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 2 with the posted list at prices including VAT.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista PDV, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista PDV...");
                napuniTabeluKnjizenoPdv();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Print button 3: stampa2, the posted-documents template.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista knjiženo, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager listaknjiženo...");
                stampa2();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Print button 4: stampa3, the VAT template.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista PDV, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista PDV...");
                stampa3();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * The date check runs on the event thread before any thread starts, since
     * napuniTabeluNekZaliha reads datumNekZaliha.getDate() without checking it.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {

        if (datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            DialogDisplayer.getDefault().notify(d);
            return;
        }

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Nekurentne zalihe, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Nekurentne zalihe...");
                napuniTabeluNekZaliha();
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same date precondition as jButton8ActionPerformed, here for the nekurentne print template.
     */
    private void jButton9stampaLista(ActionEvent evt) {

        if (datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            DialogDisplayer.getDefault().notify(d);
            return;
        }

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampaNekZalihe();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 3 with the comparison of posted and reserved lager.
     */
    private void jButton10ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                napuniTabeluKontrola1();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 4 with the comparison of posted lager and kontrola_popis_cene.
     */
    private void jButton11ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                napuniTabeluKontrola2();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 1 with values at cost price and at average purchase price.
     */
    private void jButton12ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                lagerCenaKostanja();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 1 with a single row of totals at seven prices.
     */
    private void jButton13ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                rekapitulacijaLagera();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 0 from lager_mpkasa; the SQLException declared by napuniTabeluKasaMp is logged
     * here and the progress handle still finishes.
     */
    private void jButton14ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {
                    napuniTabeluKasaMp();
                } catch (SQLException ex) {
                    Logger.getLogger(LagerLista.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Print button 6: stampaMp.
     */
    private void jButton15stampaLista(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista skraćeno, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista skraćeno...");
                stampaMp();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();


    }

    /**
     * Fills tab 3 with documents of the selected subject whose header object differs from their
     * transaction objects.
     */
    private void jButton16ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                napuniTabeluKontrolaObjekta();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 2 from lager_lista_brend; a SQLException is logged and the progress handle still
     * finishes.
     */
    private void jButton17ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                try {
                    napuniTabeluRezervacija();
                } catch (SQLException ex) {
                    Logger.getLogger(LagerLista.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 0 with wholesale and retail prices per article.
     */
    private void jButton18ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik...");
                try {
                    napuniTabeluCenovnik();
                } catch (SQLException ex) {
                    Logger.getLogger(LagerLista.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Planned prices for the selected object, in tab 1.
     */
    private void jButton19ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                lagerPlanskaCena();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Planned prices for the whole selected subject, in tab 1.
     */
    private void jButton20ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                lagerPlanskaCenaSvi();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Consignment cash-register list, in tab 0.
     */
    private void jButton21ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                lagerListaOdjaveMaloprodaja();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Requires the extra date, which becomes the start of the production calculation window in
     * lagerListaPlanskaBezObracunaPr.
     */
    private void jButton22ActionPerformed(ActionEvent evt) {
        if (datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            DialogDisplayer.getDefault().notify(d);
            return;
        }

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                lagerListaPlanskaBezObracunaPr();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same precondition, for the variant that also shows stock prices.
     */
    private void jButton23ActionPerformed(ActionEvent evt) {

        if (datumNekZaliha.getDate() == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate izabrati datum\n pokusajte ponovo !!!");
            DialogDisplayer.getDefault().notify(d);
            return;
        }

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                lagerListaCenaZalihaBezObracunaPr();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Tab 0 list with the average purchase price as its price column.
     */
    private void jButton24ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                napuniTabeluProsecneNabavne();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Proceeds only when the CIT_POPI parameter is 1 and the user confirms; this handler stays on
     * the event thread, and only the file writing started from ceneSifraDialog moves to a worker
     * thread.
     */
    private void jButton25ActionPerformed(ActionEvent evt) {

        Integer odluka = ParametriNadzor.getIntegerVrednost("CIT_POPI");
        if (odluka == 1) {
            int izbor = OptionPane.showConfirmDialog(this, "Da li prenosite stavke ?",
                    "Prenos popisne liste", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor == JOptionPane.YES_OPTION) {
                izaberiFajlZaPrenos();
            }
        } else {
            OptionPane.showMessageDialog(this,
                    "Opcija nije dostupna\n", "AisPmm (greška)",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Fills tab 2 from lager_lista_brend_tomas, which adds stock price and stock value columns.
     */
    private void jButton26ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                try {
                    napuniTabeluRezervacijaTomas();
                } catch (SQLException ex) {
                    Logger.getLogger(LagerLista.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Foreign-currency prices, in tab 1.
     */
    private void jButton27ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola...");
                lagerDeviznaCena();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Fills tab 0 with the lager including reservations. The timer's message component stands in
     * the tab while the query runs; jLabelVreme turns black and blank at the start and red with
     * the elapsed time at the end.
     */
    public void napuniTabelu() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(0, "1.Sa rezervacijom [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // Before napuniObjekte has filled jComboBox6 the selected index is -1, and get(-1) throws
        // IndexOutOfBoundsException on the worker thread.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        // The date goes into the SQL exactly as typed, in the dd.MM.yy shape the mask allows, with
        // '_' wherever digits were not entered.
        krajnjiDatum = jFormattedTextField2.getText();

        // Fifteen columns ending with the constant L, ordered by article name; column 0 is the
        // article id, which pozicijaPkey below points at.
        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_barkod as \"BarKod\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_cenazaliha as \"Cena\", l_vred_zaliha as \"Vrednost\", l_cenakostanja as \"CenKostanja\", l_prosnabcena as \"ProsNabCen\", l_datumulaza as \"DatumUlaza\", l_datumizlaza as \"DatumIzlaza\", l_vrsta_artikla as \"V\", l_kartica as \"K\", 'L' as \"L\" FROM lager_lista_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";

        // One flag per result column; the set flags fall on 3 Naziv, 5 Stanje and 7 Vrednost.
        Boolean zbir[] = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true; // da li treba sabrati kolonu
        zbir[5] = true;
        zbir[7] = true;
        // One entry per column, all left empty for this list.
        String razlika[] = new String[15];//ako je prazno izmedju zgrada su sve kolone bez razlike
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        // Column 0 (Id) is the key column, and the class name api.ArtikalDetalj is handed on with
        // it.
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        // Template and spreadsheet paths handed to IzvestajiTabela with the table;
        // napuniTabeluProsecneNabavne and lagerListaOdjaveMaloprodaja pass the same pair.
        String jasperFile = "report/templates/roba/LagerListaCistoJTable.jrxml";
        String xslFile = "xsl/LagerListaCistoJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // The table is constructed here on the worker thread and only then placed in tab 0,
        // replacing the timer message.
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        // Elapsed time reported by PostaviTimer, shown once the table is in place.
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same as napuniTabelu except the price columns: Cena is l_prosecna_nabavna and Vrednost is
     * recomputed in SQL as price times quantity rounded to two places, so 3 units at 1.234 give
     * 3.702, shown as 3.70.
     */
    public void napuniTabeluProsecneNabavne() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        // Writes tab 0 under the same title napuniTabelu uses, so the title does not tell which of
        // the two is shown.
        jTabbedPane1.setTitleAt(0, "1.Sa rezervacijom [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_barkod as \"BarKod\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_prosecna_nabavna as \"Cena\", Round(l_prosecna_nabavna*l_stanje,2) as \"Vrednost\", l_cenakostanja as \"CenKostanja\", l_prosnabcena as \"ProsNabCen\", l_datumulaza as \"DatumUlaza\", l_datumizlaza as \"DatumIzlaza\", l_vrsta_artikla as \"V\", l_kartica as \"K\", 'L' as \"L\" FROM lager_lista_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";


        Boolean zbir[] = new Boolean[15];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true; // da li treba sabrati kolonu
        zbir[5] = true;
        zbir[7] = true;
        String razlika[] = new String[15];//ako je prazno izmedju zgrada su sve kolone bez razlike
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/LagerListaCistoJTable.jrxml";
        String xslFile = "xsl/LagerListaCistoJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 1 from lager_lista_knjizeno_java; its fourteen columns have no bar code and add
     * Stopa before K.
     */
    public void napuniTabeluKnjizeno() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Bez rezervacije [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_cenazaliha as \"Cena\", l_vred_zaliha as \"Vrednost\", l_cenakostanja as \"CenKostanja\", l_prosnabcena as \"ProsNabCen\", l_datumulaza as \"DatumUlaza\", l_datumizlaza as \"DatumIzlaza\", l_vrsta_artikla as \"V\", l_tarifestopa as \"Stopa\", l_kartica as \"K\" FROM lager_lista_knjizeno_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";

        Boolean zbir[] = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags 2, 4 and 6 fall on Naziv, Stanje and Vrednost, one position earlier than in
        // napuniTabelu because BarKod is absent.
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        String razlika[] = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/LagerListaKnjizenoJTable.jrxml";
        String xslFile = "xsl/LagerListaKnjizenoJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 2 from the same posted function but selects the _pdv price and value fields, ten
     * columns in all.
     */
    public void napuniTabeluKnjizenoPdv() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(2, "3.Sa pdv_om [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_cenazaliha_pdv as \"Cena\", l_vred_zaliha_pdv as \"Vrednost\", l_datumulaza as \"DatumUlaza\", l_datumizlaza as \"DatumIzlaza\", l_kartica as \"K\" FROM lager_lista_knjizeno_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";

        Boolean zbir[] = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags 2, 4 and 6 are Naziv, Stanje and Vrednost, here the value with VAT.
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        String razlika[] = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista sa PDV" + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};


        String jasperFile = "report/templates/roba/LagerListaKnjizenoPdvJTable.jrxml";
        String xslFile = "xsl//LagerListaKnjizenoPdvJTable.xls";

        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 0 with slow-moving stock: the reserved lager of the object, filtered by comparing
     * the picked date with each article's last entry or exit date.
     */
    public void napuniTabeluNekZaliha() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(0, "4.Nekurentne Zalihe [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        int vrstaKont = vrstaKOntrole.getSelectedIndex();
        // As a java.sql.Date the value renders in the SQL text as yyyy-mm-dd, whereas krajnjiDatum
        // goes in as the dd.MM.yy text.
        Date datumNz = new java.sql.Date(datumNekZaliha.getDate().getTime());
        krajnjiDatum = jFormattedTextField2.getText();

        // The three OR branches each test vrstaKont, so only the branch of the picked control
        // applies: 0 keeps articles last received on or before the date, 1 those last issued by
        // then, 2 requires both. An article whose compared date is null makes the test unknown and
        // is left out.
        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_cenazaliha as \"Cena\", l_vred_zaliha as \"Vrednost\", l_cenakostanja as \"CenKostanja\", l_prosnabcena as \"ProsNabCen\", l_datumulaza as \"DatumUlaza\", l_datumizlaza as \"DatumIzlaza\", l_kartica as \"K\" FROM lager_lista_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") WHERE (" + vrstaKont + " = 0 AND l_datumulaza <= '" + datumNz + "') OR (" + vrstaKont + " = 1 AND l_datumizlaza <= '" + datumNz + "') OR (" + vrstaKont + " = 2 AND l_datumizlaza <= '" + datumNz + "' AND l_datumulaza <= '" + datumNz + "') ORDER BY l_naziv_artikla";

        Boolean zbir[] = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags 2, 4 and 6: Naziv, Stanje and Vrednost of the twelve columns.
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        String razlika[] = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        // Shares the template and spreadsheet of napuniTabeluKnjizeno.
        String jasperFile = "report/templates/roba/LagerListaKnjizenoJTable.jrxml";
        String xslFile = "xsl/LagerListaKnjizenoJTable.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 3 with articles whose posted and reserved lager disagree in quantity or price,
     * using the query below.
     */
    public void napuniTabeluKontrola1() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(3, "5.Kontrola K-R");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();
        // Each knjiženo row is left-joined with the reserved lager for the same article. Only rows
        // whose quantity differs, or whose price differs by more than half a para (0.005), are
        // kept. Vrednost is quantity times price difference: with 10 units priced 5.00 and 4.90 it
        // is 10 x 0.10 = 1.00. When quantities differ, the quantity difference is used instead.
        // The vrsta filter picks the knjiženo rows only; the reserved lager is read whole (0), so an
        // article that the filter would drop there is still compared.
        String query = "SELECT c.artikli_id as \"Id\",artikli.sifra as \"Sifra\",artikli.naziv as \"Naziv\",c.l_stanje as \"KnjStanje\",c.stanje as \"RezStanje\",c.l_cenazaliha as \"KnjCena\",c.cenazaliha as \"RezCena\",c.razlika_stanje as \"RazlStanje\",c.razlika_cena as \"RazlCena\",(CASE WHEN c.l_stanje = c.stanje THEN c.stanje*(c.l_cenazaliha-c.cenazaliha) ELSE (c.l_stanje-c.stanje)*(c.l_cenazaliha-c.cenazaliha) END) AS \"Vrednost\", 'K' as \"K\" FROM (select l_artikli_id as artikal,l_stanje,l_cenazaliha,b.artikli_id,b.stanje,b.cenazaliha,l_stanje-b.stanje as razlika_stanje,l_cenazaliha-b.cenazaliha as razlika_cena FROM lager_lista_knjizeno_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") a LEFT OUTER JOIN (select l_artikli_id as artikli_id, l_stanje as stanje, l_cenazaliha as cenazaliha FROM lager_lista_java(" + objektId + ",'" + krajnjiDatum + "',0) ) b on b.artikli_id = a.l_artikli_id ) c, artikli WHERE c.artikal = artikli.artikli_id AND (razlika_stanje <> 0 or abs(razlika_cena) > 0.005) ORDER BY artikli.naziv";

        // Eleven columns; the flags fall on Naziv, KnjStanje, RezStanje, RazlStanje and Vrednost.
        Boolean zbir[] = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[7] = true;
        zbir[9] = true;
        String razlika[] = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Kontrola lagera KNJ-REZ " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        // Built with the eight-argument constructor, with no template or spreadsheet path.
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(3, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 4 from kontrola_popis_cene for the object and date; no jComboBox3 filter is
     * passed. Vrednost: with 8 units on the lager side, 6 on the price side and prices 2.50 and
     * 2.00 it is (8 - 6) x 0.50 = 1.00; with equal quantities of 8 it is 8 x 0.50 = 4.00.
     */
    public void napuniTabeluKontrola2() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(4, "6.Kontrola K-STCENR");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT artikli_id  as \"Id\", sifra_artikla     as \"Sifra\", naziv_artikla     as \"Naziv\", stanje_lager      as \"StLager\", stanje_cene       as \"StCene\", cenazaliha_lager  as \"Cenalager\", cenazaliha_cene   as \"CenaCene\",(CASE WHEN stanje_lager = stanje_cene THEN stanje_lager*(cenazaliha_lager-cenazaliha_cene) ELSE (stanje_lager-stanje_cene)*(cenazaliha_lager-cenazaliha_cene) END) AS \"Vrednost\", 'K' as \"K\" FROM kontrola_popis_cene(" + objektId + ",'" + krajnjiDatum + "') ORDER BY naziv_artikla";


        // Flags on Naziv and Vrednost only.
        Boolean zbir[] = new Boolean[9];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[7] = true;

        String razlika[] = new String[9];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Kontrola lagera KNJ-STCEN " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(4, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 3, which the KNJ-REZ control also uses, with documents of the selected subject
     * whose header object differs from an object used in their transactions.
     */
    public void napuniTabeluKontrolaObjekta() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(3, "10.Kontrola Objekta");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        // Works per subject, so jComboBox6 is not read and objektId keeps the value of the
        // previous list.
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        krajnjiDatum = jFormattedTextField2.getText();
        // Derived table b lists each distinct pair of document and transaction object with that
        // object's code and name; a document whose items span two objects can match once for each
        // object that differs from its header. Documents without transactions get a null
        // b.objekti_id from the outer join, the <> test on null is not true, so they drop out.
        // Rows are ordered by document date.
        String query = "SELECT dokumenta.dokumenta_id      as \"Id\",dokumenta.broj                     as \"Broj\",dokumenta.vrstadokumenta_id        as \"IdVd\",vrstadokumenta.naziv               as \"NazivDok\",dokumenta.datum                    as \"Datum\",dokumenta.objekti_id               as \"IdObjD\",objekti.objekti_sifra              as \"SifObjD\",objekti.naziv                      as \"NazObjD\",b.objekti_sifra                    as \"SifObjT\",b.naziv_objekta_tran               as \"NazObjT\",b.objekti_id                       as \"IdObjT\" FROM vrstadokumenta, objekti, dokumenta LEFT OUTER JOIN (SELECT a.dokumenta_id, a.objekti_id, objekti.objekti_sifra, objekti.naziv as naziv_objekta_tran FROM (SELECT distinct dokumenta_transakcije.dokumenta_id, dokumenta_transakcije.objekti_id FROM dokumenta_transakcije GROUP BY dokumenta_transakcije.dokumenta_id, dokumenta_transakcije.objekti_id ) a, objekti where a.objekti_id = objekti.objekti_id ) b ON dokumenta.dokumenta_id = b.dokumenta_id WHERE dokumenta.objekti_id = objekti.objekti_id AND dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id AND dokumenta.objekti_id <> b.objekti_id AND dokumenta.subjekti_id = " + subjektId + " ORDER BY dokumenta.datum ";


        // Eleven columns with no flags and no difference entries.
        Boolean zbir[] = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String razlika[] = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Kontrola objekta" + jComboBox1.getSelectedItem().toString();
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(3, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 1 with quantity times cost price and quantity times average purchase price per
     * article of the posted lager; SQL computes these products without rounding.
     */
    public void lagerCenaKostanja() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Bez rezervacije [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_cenakostanja as \"CenKost\", l_cenakostanja*l_stanje as \"VrednostCk\", l_prosnabcena as \"PNBC\", l_prosnabcena*l_stanje as \"VrednostPNBC\", l_kartica as \"K\" FROM lager_lista_knjizeno_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";

        Boolean zbir[] = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, VrednostCk and VrednostPNBC.
        zbir[2] = true;
        zbir[6] = true;
        zbir[8] = true;
        String razlika[] = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Cena kostanja" + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 1 with planned-price and stock-price values side by side, from the posted lager of
     * the object.
     */
    public void lagerPlanskaCena() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Planska cena [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);



        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_planskacena as \"PlanCena\", l_planskacena*l_stanje as \"VrednostPl\", l_cenazaliha as \"CenaZal\", l_cenazaliha*l_stanje as \"VrednostZal\", l_kartica as \"K\" FROM lager_lista_knjizeno_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";

        Boolean zbir[] = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, VrednostPl and VrednostZal.
        zbir[2] = true;
        zbir[6] = true;
        zbir[8] = true;
        String razlika[] = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Planska cena" + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String xslFile = "xsl/LagerPlanskeJTable.xls";
        String jasperFile = "report/templates/roba/LagerPlanskeJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same shape as lagerPlanskaCena with l_deviznaCena in place of the planned price; it reuses
     * tab 1, that method's tab title and the planned-price spreadsheet, with its own Jasper
     * template.
     */
    public void lagerDeviznaCena() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Planska cena [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);



        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_deviznaCena as \"DevCena\", l_deviznaCena*l_stanje as \"VrednostDev\", l_cenazaliha as \"CenaZal\", l_cenazaliha*l_stanje as \"VrednostZal\", l_kartica as \"K\" FROM lager_lista_knjizeno_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";

        Boolean zbir[] = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, VrednostDev and VrednostZal.
        zbir[2] = true;
        zbir[6] = true;
        zbir[8] = true;
        String razlika[] = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Devizna cena" + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String xslFile = "xsl/LagerPlanskeJTable.xls";
        String jasperFile = "report/templates/roba/LagerDevizneJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 1 from lager_lista_planske for the whole subject rather than one object; the value
     * column comes ready from the function.
     */
    public void lagerPlanskaCenaSvi() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Planska cena [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        // Subject id by jComboBox1 index; jComboBox6 feeds only the tab title and header text
        // here, and objektId is left unchanged.
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());

        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT id_artikla as \"Id\", sifra_artikla as \"Sifra\", naziv_artikla as \"Naziv\", jmer_artikla as \"Jmer\", o_zaliha as \"Stanje\", o_planska_cena as \"PlanCena\", vrednost_planska as \"VrednostPl\" FROM lager_lista_planske(" + subjektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY naziv_artikla";

        Boolean zbir[] = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, Stanje and VrednostPl, three of the seven columns.
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        String razlika[] = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Gotovi proizvodi Planska cena" + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String xslFile = "xsl/LagerPlanskeJTable.xls";
        String jasperFile = "report/templates/roba/LagerPlanskeJTable.jrxml";


        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Planned-price list of the subject, minus every article with non-zero stock in the production
     * calculation between the extra date and the closing date.
     */
    public void lagerListaPlanskaBezObracunaPr() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Planska cena [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());

        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();
        // The extra date opens the obracun_proizvodnje window and the closing date text closes it;
        // the button handler ensures the extra date is set.
        Date datumNz = new java.sql.Date(datumNekZaliha.getDate().getTime());

        // The outer call gets the literal 1 as its third argument, so the vrsta read above does
        // not reach this query. An article stays only if it is absent from the production rows
        // with zaliha <> 0, and the list is sorted by code rather than by name.
        String query = "SELECT id_artikla as \"Id\", sifra_artikla as \"Sifra\", naziv_artikla as \"Naziv\", jmer_artikla as \"Jmer\", o_zaliha as \"Stanje\", o_planska_cena as \"PlanCena\", vrednost_planska as \"VrednostPl\" FROM lager_lista_planske(" + subjektId + ",'" + krajnjiDatum + "',1) WHERE id_artikla not in (SELECT id_artikla FROM obracun_proizvodnje(" + subjektId + ",1,0,'" + datumNz + "','" + krajnjiDatum + "') WHERE zaliha <> 0) ORDER BY sifra_artikla";

        Boolean zbir[] = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, Stanje and VrednostPl.
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        String razlika[] = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Gotovi proizvodi Planska cena " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum + "\n Nisu u obračunu proizvodnje";
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String xslFile = "xsl/LagerPlanskeJTable.xls";
        String jasperFile = "report/templates/roba/LagerPlanskeJTable.jrxml";


        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same selection as lagerListaPlanskaBezObracunaPr but from lager_nisu_obr_proiz_cenzal,
     * adding stock price and stock value ahead of the planned ones.
     */
    public void lagerListaCenaZalihaBezObracunaPr() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Planska cena [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());

        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();
        Date datumNz = new java.sql.Date(datumNekZaliha.getDate().getTime());

        String query = "SELECT id_artikla as \"Id\", sifra_artikla as \"Sifra\", naziv_artikla as \"Naziv\", jmer_artikla as \"Jmer\", o_zaliha as \"Stanje\", o_cena_zaliha as \"CenaZal\", vrednost_zalihe as \"VrednostZal\", o_planska_cena as \"PlanCena\", vrednost_planska as \"VrednostPl\" FROM lager_nisu_obr_proiz_cenzal(" + subjektId + ",'" + krajnjiDatum + "',1) WHERE id_artikla not in (SELECT id_artikla FROM obracun_proizvodnje(" + subjektId + ",1,0,'" + datumNz + "','" + krajnjiDatum + "') WHERE zaliha <> 0) ORDER BY sifra_artikla";

        Boolean zbir[] = new Boolean[9];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, Stanje, VrednostZal and VrednostPl of the nine columns.
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[8] = true;
        String razlika[] = new String[9];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Gotovi proizvodi Planska cena " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum + "\n Nisu u obračunu proizvodnje";
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String xslFile = "xsl/LagerPlanskeJTable.xls";
        String jasperFile = "report/templates/roba/LagerPlanskeJTable.jrxml";


        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 1 with one row: over all articles of the posted lager, the sum of quantity times
     * each of seven prices. With 10 units at 3.00 and 5 units at 4.00, CenaZaliha is 30 + 20 = 50.
     */
    public void rekapitulacijaLagera() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        jTabbedPane1.setTitleAt(1, "2.Rek.Lagera [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String query = "SELECT sum(l_stanje*l_cenazaliha)        as \"CenaZaliha\", sum(l_stanje*l_cenakostanja)      as \"CenKostanja\", sum(l_stanje*l_prosnabcena)       as \"ProsNabCen\", sum(l_stanje*l_cenadobavljaca)    as \"CenaDobavlj\", sum(l_stanje*l_vpcena)            as \"VPCena\", sum(l_stanje*l_mpcena)            as \"MPCena\", sum(l_stanje*l_prodajnacena)      as \"ProdajnaCena\" FROM lager_lista_knjizeno_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ")";

        // No flags: the single row already holds the totals.
        Boolean zbir[] = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String razlika[] = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Rekapitulacija Lagera " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        // Column 0 in this query is the CenaZaliha total.
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Reloads the subject combo for the current user, then the objects of the first subject. Tab 0
     * shows a timer message meanwhile, and tabela1 goes back into tab 0 at the end whatever
     * happened.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Selection events fired by the clearing and filling below are ignored by the combo
        // listener while this is 0.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poReferentu = false;
        // A user for whom brojReferentSubjekt returns 0 sees every subject owning an object listed
        // by get_uniq_objekt_dokumenta_transakcije; otherwise the list is limited to subjects
        // linked to the referent whose name equals the user name.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto " +
                    " FROM subjekti " +
                    " WHERE subjekti.subjekti_id IN " +
                    " (SELECT profitni_centri.subjekti_id " +
                    " FROM profitni_centri " +
                    " WHERE profitni_centri.profitni_centri_id IN " +
                    " (SELECT objekti.profitni_centri_id " +
                    " FROM objekti " +
                    " WHERE objekti.objekti_id IN " +
                    " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) " +
                    " ORDER BY naziv";
        } else {
            poReferentu = true;
            // Same filter chain with the referent joins added; the user name is bound as the only
            // parameter rather than spliced into the text.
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
                    " ORDER BY naziv";
        }
        try {
            PreparedStatement pstmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                pstmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstmt.executeQuery();
            while (rest.next()) {
                // Ids and names are appended in the same loop, so index i of idSubjekt and
                // jComboBox1 name one subject; the order is by kratak_naziv.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }

            // If no subject is found, setSelectedIndex(0) throws IllegalArgumentException. The
            // catch below takes it, so the timer still stops and tab 0 is put back.
            jComboBox1.setSelectedIndex(0);
            // The lookup by selected index relies on that pairing.
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The listener is armed only after the first subject is selected, so the selection
            // above does not trigger a second object load.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            // After napuniObjekte the object combo has at least one entry, the placeholder if no
            // object qualifies; if its query failed and left the combo empty, this call throws and
            // the catch below takes it.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;
        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(LagerLista.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        // Runs after the catch as well, so tab 0 is restored even on failure.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Refills jComboBox6 and idObjekt for one subject, limited like napuniSubjekte: by referent
     * links when brojReferentObjekt is not 0, otherwise to objects listed by
     * get_uniq_objekt_dokumenta_transakcije. Objects belong to the subject through their profit
     * centre.
     */
    public void napuniObjekte(int subjektId) {
        synchronized (zakljucavanje) {

        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit;
        boolean poReferentu = false;
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            // The subject id is spliced into the text; objects are ordered by objekti.redosled,
            // then by code.
            upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra FROM objekti, profitni_centri WHERE objekti.objekti_id IN " +
                    " (SELECT * FROM " +
                    " get_uniq_objekt_dokumenta_transakcije()) AND objekti.profitni_centri_id = " +
                    " profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = " + subjektId +
                    " ORDER BY objekti.redosled, objekti.objekti_sifra";
        } else {
            poReferentu = true;
            // Referent variant: the user name binds to the single ? placeholder.
            upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra FROM objekti, profitni_centri, referenti_objekti, referenti WHERE objekti.objekti_id = referenti_objekti.objekti_id AND referenti.referenti_id = referenti_objekti.referenti_id AND referenti.naziv = ? AND objekti.objekti_id IN " +
                    " (SELECT * FROM " +
                    " get_uniq_objekt_dokumenta_transakcije()) AND objekti.profitni_centri_id = " +
                    " profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = " + subjektId +
                    " ORDER BY objekti.redosled, objekti.objekti_sifra";
        }
        try {
            PreparedStatement pstmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                pstmt.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstmt.executeQuery();
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // Item text is the object code read as an integer, a dash, then the name, so code
                // 12 and name Magacin give 12-Magacin; loaders put this text into tab titles and
                // report headers.
                jComboBox6.addItem(rest.getInt(3) + "-" + rest.getString("naziv"));
                imaslog = 1;
            }
            // When no object qualifies, a placeholder entry with id -1 is added so that both lists
            // keep one entry. Id -1 matches no object, so the reports return no rows.
            if (imaslog == 0) {
                idObjekt.add(-1);
                jComboBox6.addItem("Nema Objekata sa Stanjem");
            }
        } catch (SQLException ex) {
            // On a query error the lists keep whatever was added before it, possibly nothing, and
            // no placeholder is added on this path.
            Logger.getLogger(LagerLista.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        }
    }

    /**
     * Builds the card query from state left by earlier calls: objektId and krajnjiDatum from the
     * last list loaded, primKeyDetalj from setPrimKey and the start date from prvidatum; it also
     * stores the results in pocetniDatum and upitKartica.
     */
    public String getUpitKartica() {
        pocetniDatum = SDF.format(prvidatum);
        // The single article id is wrapped in parentheses, 4711 becoming (4711), and passed to the
        // function as a quoted string.
        String grupaArtikals = "(" + primKeyDetalj + ")";

        // Rows are ordered by transaction date; the start is dd.MM.yy text from SDF and the end is
        // the date text as typed.
        upitKartica = "SELECT o_transakcije_id as \"Id\",o_datum as \"Datum\",o_opis as \"Opis\",o_duguje_kol  as \"Duguje\",o_potrazuje_kol as \"Potrazuje\",o_cena_kartica as \"Cena\",o_vrednost as \"Vrednost\",o_saldo_kol as \"Stanje\",o_saldo_cena as \"StanjeVred\",o_saldo_vred as \"SaldoKartica\",o_finraz as \"FinRaz\",o_vpcena as \"VpCena\",o_vd as \"VD\",o_detalj as \"D\" FROM kartica_artikal_java(" + objektId + ",'" + grupaArtikals + "','" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Shows the card for primKeyDetalj in tab 5, with the timer message until the table is built;
     * its header is whatever the last list stored in zaglavlje.
     */
    public void prikaziKartica() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(5);
        Boolean zbir[] = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Opis, Duguje, Potrazuje, Vrednost, Stanje and FinRaz, six of the fourteen
        // columns.
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;
        String razlika[] = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The only non-empty entry ties column 7 (Stanje) to columns 3 (Duguje) and 4 (Potrazuje).
        razlika[7] = "3,4";
        // 99 lies past the fourteen columns, unlike the 0 (Id) the lists pass, and the detail
        // class name is empty.
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};


        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // The title names the id the card was built for.
        jTabbedPane1.setTitleAt(5, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(5, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Opens a per-article lager window through PrikazSifarnikaDokument for primKeyDetalj, as of
     * the closing date of the last list loaded.
     */
    public void prikaziLager() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Lager - tabela");
        // A local formatter with the field's dd.MM.yy shape turns the stored date text back into a
        // Date for LagerArtikalPanel.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yy");
        Date date = null;
        try {
            date = formatter.parse(krajnjiDatum);
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        java.sql.Date sqlDate = new java.sql.Date(date.getTime());
        int pk = primKeyDetalj;
        // The name lookup runs before the 0 check and returns an empty string when no article row
        // matches.
        String nazivArtikla = vratiNazivArtikla(pk);
        // 0 is the int default of primKeyDetalj, so it means setPrimKey has not supplied an
        // article yet.
        if (pk != 0) {
            String naslov = "<html>Lager lista Artikal: " + nazivArtikla + "<br> Datum: " + krajnjiDatum + "</html>";
            LagerArtikalPanel prf = new LagerArtikalPanel(pk, sqlDate, naslov);
            psd = new PrikazSifarnikaDokument();
            psd.prikaziSifarnik(this, prf, "Lager artikal: ");
        } else {
            OptionPane.showMessageDialog(this,
                    "Niste odabrali artikal\n", "AisPmm (greška)",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Builds the detail query for primKeyDetalj from detalj_dokumenta_transakcije_java with
     * readable column labels, stores it in upitDetalj and returns it.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\",o_dokumenta_id   as \"Id Dokumenta\",o_artikli_id     as \"Id Artikla\",o_artikli_sifra  as \"Sifra Artikla\",o_naziv_artikla  as \"Naziv Artikla\",o_jedinica_mere  as \"Jedinica Mere\",o_dokument       as \"Dokument\",o_dat_kni        as \"Datum Knjizenja\",o_naziv_partnera as \"Naziv Partnera\",o_stopa          as \"Stopa PDV\",o_kolicina       as \"Kolicina\",o_cenadobavljaca as \"Cena Dobavljaca\",o_deviznacena    as \"Devizna Cena\",o_cenakostanja   as \"Cena Kostanja\",o_marzaproc      as \"Proc. Marze\",o_marzafiks      as \"Fiksna Marza\",o_vpcena         as \"VP Cena\",o_mpcena         as \"MP Cena\",o_prodajnacena   as \"Prodajna Cena\",o_prosnabcena    as \"Pros.Nab.Cena\",o_valuta         as \"Valuta\",o_akcizaproc     as \"Akciza Proc\",o_akcizafiks     as \"Akciza fiksno\",o_izrrcena       as \"Razlika u ceni\",o_obracpore      as \"Obracunat PDV\",o_osnovica       as \"Osnovica za PDV\",o_vrednost       as \"Vrednost\",o_vredstavke     as \"Vrednost Stavke\",o_vredstavdev    as \"Devizna Vrednost\",o_faktrabat      as \"Rabat\",o_faktakciza     as \"Akciza\",o_indpdv         as \"Indikator PDV\",o_menjacenzal    as \"Menja cenu zalihe\",o_menjaprodcen   as \"Menja prodajnu cenu\",o_niv_kolicina   as \"Nivelacija Kolicina\",o_niv_procenat   as \"Nivelacija Procenat\",o_niv_staracena  as \"Nivelacija Stara Cena\",o_niv_tarife_id  as \"Nivelacija Tarifa ID\" FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * The only writer of primKeyDetalj in this class; the card, detail and lager views read
     * whatever was stored last.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Shows the detail in tab 6; the title is set before the slow build, so it already names the
     * id while the timer message is shown.
     */
    public void prikaziDetalj() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(6, pst.getPoruka());
        jTabbedPane1.setTitleAt(6, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(6);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, LagerLista.class, this);
        jTabbedPane1.setComponentAt(6, iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     * Prints the full lager: starts a once-a-second timer that writes elapsed time to jLabelVreme,
     * compiles LagerLista.jrxml, fills it over the shared connection with the current selections
     * and shows it in a JRViewer window.
     */
    public void stampa() {
        try {
            JasperReport jasperReport;

            NumberFormat format = NumberFormat.getNumberInstance();
            // Two minimum integer digits make 2 minutes and 5 seconds read 02:05.
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Elapsed time since start: at 125000 ms, minutes = 125000 / 60000 = 2 and seconds =
            // (125000 % 60000) / 1000 = 5. The Swing timer runs this listener on the event thread.
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Zero initial delay shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();

            // The template source is compiled on every call; nothing is kept between prints.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerLista.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // A text that does not parse leaves drugidatum at its earlier value, null if no
                // parse has ever succeeded.
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerLista.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

            // JasperReports matches these keys to the parameter names declared in the template;
            // ids come from the parallel lists by combo index, and vrsta is the jComboBox3 index
            // as in the table loaders.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());

            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // Stopped once the viewer call returns.
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same flow as stampa with the NekurentneZalihe template and three extra parameters: the
     * control index, its text and the extra date.
     */
    public void stampaNekZalihe() {
        try {
            JasperReport jasperReport;

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NekurentneZalihe.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerLista.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

            // datumNekZaliha must hold a date here; jButton9stampaLista checks this before
            // starting the thread.
            Date datumNz = new java.sql.Date(datumNekZaliha.getDate().getTime());

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            // vrstakontrola is the vrstaKOntrole index: 0 Ulaz, 1 Izlaz, 2 Oba.
            params.put("vrstakontrola", vrstaKOntrole.getSelectedIndex());
            params.put("vrstakontrolanaziv", vrstaKOntrole.getSelectedItem());
            params.put("datumnekzal", datumNz);

            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same flow as stampa with the LagerListaSkraceno template and the same seven parameters.
     */
    public void stampa1() {
        try {
            JasperReport jasperReport;

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaSkraceno.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerLista.class
                        .getName()).log(Level.SEVERE, null, ex);
            }



            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());

            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same flow as stampa with the LagerListaKnjizeno template.
     */
    public void stampa2() {
        try {
            JasperReport jasperReport;

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaKnjizeno.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerLista.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());

            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same flow as stampa with the LagerListaKnjizenoPdv template.
     */
    public void stampa3() {
        try {
            JasperReport jasperReport;

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaKnjizenoPdv.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerLista.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());

            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Fills tab 0 from lager_mpkasa for the object and vrsta; the function takes no date, and
     * unlike napuniTabelu this method leaves jLabelVreme untouched.
     */
    public void napuniTabeluKasaMp() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.MP kasa [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        // Read although the query does not use it, because the card query and prikaziLager take
        // krajnjiDatum from this field.
        krajnjiDatum = jFormattedTextField2.getText();


        String query = "SELECT artikli_id as \"Id\", sifra as \"Sifra\", bar_kod as \"BarKod\", naziv as \"Naziv\", jedmer as \"Jmer\", stanje as \"Stanje\", cena as \"Cena\", vrednost as \"Vrednost\", stopa as \"Stopa\" FROM lager_mpkasa(" + objektId + "," + vrsta + ") ORDER BY naziv";

        Boolean zbir[] = new Boolean[9];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, Stanje and Vrednost of the nine columns.
        zbir[3] = true; // da li treba sabrati kolonu
        zbir[5] = true;
        zbir[7] = true;
        String razlika[] = new String[9];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "MP Lager Lista " + jComboBox6.getSelectedItem().toString();
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/LagerObjektiJTable.jrxml";
        String xslFile = "xsl/LagerObjektiJTable.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow as stampa with the LagerListaMpKasa template.
     */
    public void stampaMp() {

        try {
            JasperReport jasperReport;

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaMpKasa.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerLista.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());

            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Fills tab 2 from lager_lista_brend for object and vrsta, with separate posted, reserved and
     * ordered quantities; the query text is also written to standard output.
     */
    public void napuniTabeluRezervacija() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Analiza lagera[" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();


        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_barkod as \"Barkod\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_grupa_artikla as \"Grupa\", l_stanje_knjizeno as \"Knjizeno\", l_stanje_rezervisano as \"Rezerv\", l_stanje_poruceno as \"Poruceno\", l_stanje_tetris as \"KdOfice\", l_stanje as \"Stanje\", l_cena as \"Cena\", l_vrednost as \"Vrednost\", l_kartica as \"K\" FROM lager_lista_brend(" + objektId + "," + vrsta + ") ORDER BY l_naziv_artikla";

        System.out.println(query);
        Boolean zbir[] = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, Knjizeno, Rezerv, Poruceno, KdOfice, Stanje and Vrednost.
        zbir[3] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[12] = true;
        String razlika[] = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Tekuća" + jComboBox6.getSelectedItem().toString();
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Like napuniTabeluRezervacija but from lager_lista_brend_tomas: no KdOfice column, and
     * CenaZal and VredZal added before K, fifteen columns in all.
     */
    public void napuniTabeluRezervacijaTomas() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Analiza lagera[" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();


        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_barkod as \"Barkod\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_grupa_artikla as \"Grupa\", l_stanje_knjizeno as \"Knjizeno\", l_stanje_rezervisano as \"Rezerv\", l_stanje_poruceno as \"Poruceno\", l_stanje as \"Stanje\", l_cena as \"Cena\", l_vrednost as \"Vrednost\", l_cena_zaliha as \"CenaZal\", l_vred_zaliha as \"VredZal\", l_kartica as \"K\" FROM lager_lista_brend_tomas(" + objektId + "," + vrsta + ") ORDER BY l_naziv_artikla";


        System.out.println(query);
        Boolean zbir[] = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, Knjizeno, Rezerv, Poruceno, Stanje, Vrednost and VredZal.
        zbir[3] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[13] = true;
        String razlika[] = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Tekuća" + jComboBox6.getSelectedItem().toString();
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 0 with wholesale and retail prices from the reserved lager, without quantities,
     * and with no column flagged; its tab title is the one napuniTabelu uses.
     */
    public void napuniTabeluCenovnik() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Sa rezervacijom [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();


        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_barkod as \"BarKod\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_vpcena as \"VpCena\", l_mpcena as \"MpCena\", l_kartica as \"K\" FROM lager_lista_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";

        Boolean zbir[] = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String razlika[] = new String[8];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Cenovnik artikala " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/LagerListaCenovnikJTable.jrxml";
        String xslFile = "xsl/LagerListaCenovnikJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 0 from lager_lista_konsignacija_kasa, with the columns and template of
     * napuniTabelu minus V and L.
     */
    public void lagerListaOdjaveMaloprodaja() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "14.Konsignacija [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();


        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_barkod as \"BarKod\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", l_stanje as \"Stanje\", l_cenazaliha as \"Cena\", l_vred_zaliha as \"Vrednost\", l_cenakostanja as \"CenKostanja\", l_prosnabcena as \"ProsNabCen\", l_datumulaza as \"DatumUlaza\", l_datumizlaza as \"DatumIzlaza\", l_kartica as \"K\" FROM lager_lista_konsignacija_kasa(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY l_naziv_artikla";


        Boolean zbir[] = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags on Naziv, Stanje and Vrednost of the thirteen columns.
        zbir[3] = true; // da li treba sabrati kolonu
        zbir[5] = true;
        zbir[7] = true;
        String razlika[] = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Lager Lista Konsignacija kasa " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/LagerListaCistoJTable.jrxml";
        String xslFile = "xsl/LagerListaCistoJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerLista.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Returns the article name for an id, or an empty string when no row matches or the query
     * fails; a failure is reported through Exceptions.
     */
    private String vratiNazivArtikla(int idArtikla) {
        String nazivArtikla = "";
        try {
            String query = "SELECT artikli.naziv FROM artikli WHERE artikli.artikli_id = " + idArtikla;
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {
                nazivArtikla = rset.getString(1);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return nazivArtikla;
    }

    /**
     * Asks for a target file with a save chooser, adjusts its extension and hands the path to
     * ceneSifraDialog; a cancelled chooser ends here.
     */
    private void izaberiFajlZaPrenos() {
        WaitDialog.setPoruka("Biram fajl...");
        WaitDialog.showDialog();
        SnimiFajlTxt sf = new SnimiFajlTxt(null, true);
        sf.getIzbor().setApproveButtonText("Sačuvaj");
        int response = sf.getIzbor().showSaveDialog(null);
        WaitDialog.hideDialog();
        if (response == sf.getIzbor().APPROVE_OPTION && sf.getIzbor().getSelectedFile() != null) {
            String imeFajlao = sf.getIzbor().getSelectedFile().getPath();
            // indexOf finds the first match anywhere in the path, directory names included.
            int tackaXml = imeFajlao.indexOf(".xml");
            int tacka = imeFajlao.indexOf(".");
            // A path containing .xml is cut after its first .xml, so cene.xml.bak becomes
            // cene.xml.
            if (tackaXml > 0) {
                imeFajlao = imeFajlao.substring(0, tackaXml);
                imeFajlao = imeFajlao.concat(".xml");
            } else if (tacka == -1) {
                imeFajlao = imeFajlao.concat(".txt");
            }
            ceneSifraDialog(imeFajlao);
        }
    }

    /**
     * Collects the start code, end code and delimiter in a modal dialog, asks for confirmation,
     * then writes the file on a worker thread.
     */
    private void ceneSifraDialog(final String imeFajla) {
        OdSifreDosifreNalepniceDialog sifdlg = new OdSifreDosifreNalepniceDialog(null, true);

        bounds = getGraphicsConfiguration().getBounds();
        // Places the dialog about the middle of the screen; on a 1920 x 1080 screen it lands at
        // (760, 465).
        sifdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
        sifdlg.setTitle("Formiranje fajla - cene od šifre do šifre");

        // The dialog is modal, so the values below are read after it closes.
        sifdlg.setVisible(true);
        String poruka = " Početna šifra : " + sifdlg.getPocSifra() + "\n Krajnja šifra : " + sifdlg.getKrajSifra() + "\n Delimiter : " + sifdlg.getDelimiter() + "\n Formiranje?\n\n";
        // 1 from getPotvrda means the dialog was confirmed; any other value ends without writing.
        if (sifdlg.getPotvrda() == 1) {
            int response = JOptionPane.showConfirmDialog(null, poruka, "Priprema za formiranje", JOptionPane.YES_NO_OPTION);
            // Only YES starts the worker; NO or closing the confirmation falls through the switch
            // and nothing happens.
            switch (response) {
                case JOptionPane.YES_OPTION:
                    // Copied into final locals so the anonymous Runnable can capture them.
                    final String pocetnaSifra = sifdlg.getPocSifra();
                    final String krajnjaSifra = sifdlg.getKrajSifra();
                    final String delimiter = sifdlg.getDelimiter();

                    Runnable run = new Runnable() {

                        public void run() {
                            Cancellable clb = new Cancellable() {

                                public boolean cancel() {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            };
                            ProgressHandle p = ProgressHandleFactory.createSystemHandle(
                                    "Formiranje fajla, \u041ečitavam podatke iz baze", clb);
                            p.start();
                            StatusDisplayer.getDefault().setStatusText("Formiranje fajla...");
                            ceneSifra(pocetnaSifra, krajnjaSifra, imeFajla, delimiter);
                            p.finish();
                        }
                    };
                    Thread t = new Thread(run);
                    t.start();
                    break;
            }
        }
    }

    /**
     * Writes one line per article of the object's reserved lager whose numeric code lies in the
     * inclusive range: code, delimiter, name cut to 12 characters, delimiter, stock price rounded
     * to two places HALF_UP.
     */
    private void ceneSifra(String pocSifra, String krajSifra, String nazivFajla, String delimiter) {
        // Same selections as the table loaders: object by jComboBox6 index, jComboBox3 index and
        // the date text.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = jFormattedTextField2.getText();

        String fajlZaStampu = nazivFajla;

        BigDecimal cenaStavkeStr;
        WaitDialog.setPoruka("pravim TXT fajl...");
        WaitDialog.showDialog();
        // PrintStream(String) creates or truncates the file and throws FileNotFoundException when
        // it cannot be opened.
        try (PrintStream ps = new PrintStream(fajlZaStampu)) {
            // lpad to 13 characters left-pads the codes so shorter codes sort first: 7 becomes
            // twelve spaces and 7, which sorts ahead of 12 with eleven spaces.
            String query = "SELECT l_sifra_artikla,l_naziv_artikla,l_cenazaliha FROM lager_lista_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + ") ORDER BY lpad(l_sifra_artikla,13)";
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery(query);
            // The start and end codes must be whole numbers. A non-numeric entry throws
            // NumberFormatException, which neither catch below handles; the finally still hides
            // the wait dialog.
            long sifranp = Long.parseLong(pocSifra);
            long sifrank = Long.parseLong(krajSifra);
            while (rset.next()) {
                String sifra = rset.getString(1);
                // Every code in the result is parsed, in range or not, so one non-numeric article
                // code stops the file with a NumberFormatException.
                long sifran = Long.parseLong(sifra);
                if (sifran >= sifranp && sifran <= sifrank) {
                    String naziv = rset.getString(2);
                    // Names over 12 characters keep only their first 12.
                    if (naziv.length() > 12) {
                        naziv = naziv.substring(0, 12);
                    }
                    // For example 12.345 becomes 12.35 and 7.5 becomes 7.50.
                    cenaStavkeStr = rset.getBigDecimal(3).setScale(2, RoundingMode.HALF_UP);
                    // With code 1001, name Mleko 1l, delimiter ; and price 89.9 the line reads
                    // 1001;Mleko 1l;89.90.
                    String sK = sifra + delimiter + naziv + delimiter + cenaStavkeStr;
                    ps.println(sK);
                }
            }
            // Closing here ensures the file is complete before the user is told; the later close
            // by try-with-resources has no further effect.
            ps.close();
            // The wait dialog is hidden before the message; on an error the finally hides it.
            WaitDialog.hideDialog();
            OptionPane.showMessageDialog(this,
                    "Završen prenos u:\n" + fajlZaStampu, "Ais poruka za vas",
                    JOptionPane.INFORMATION_MESSAGE);

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
        }
    }

    private DateControl datumNekZaliha;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton2;
    private JButton jButton20;
    private JButton jButton21;
    private JButton jButton22;
    private JButton jButton23;
    private JButton jButton24;
    private JButton jButton25;
    private JButton jButton26;
    private JButton jButton27;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    /**
     * jComboBox1 lists subjects and jComboBox6 objects, each paired with its id list; jComboBox3
     * holds the four state filters.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVreme;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JComboBox vrstaKOntrole;
}
