/*
 * A Swing panel for retail-price levelling reports. The user picks a subject, one of its objects,
 * optionally one article, and a date range; the panel then shows the data as tables in a tab pane,
 * prints it through JasperReports, or runs a stored function that books a financial difference
 * document. Choosing a subject reloads the objects, and choosing an object reloads the articles,
 * through item listeners that two flags switch off while the combos are refilled in code. Each
 * table builder stores the object, dates, header and kartica mode in fields that getUpitKartica,
 * getUpitDetalj, prikaziKartica and prikaziDetalj read later, so a table must be built before
 * those run.
 */
package org.alrorex.roba;

import java.awt.Dimension;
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
import java.math.BigDecimal;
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

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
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
import org.alrorex.sifarnici.TraziSifarnikIzvestaji;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

/**
 * The tab pane follows a fixed order: tab 0 is the main table from a napuniTabelu* method, tab 1
 * the kartica or financial difference from prikaziKartica, and tab 2 the detail from
 * prikaziDetalj. Each step removes the tabs after its own position before adding its tab.
 */
public class NivelacijaMpcene extends JPanel {
    /**
     * Main table shown in tab 0. Every napuniTabelu* call replaces it with a new instance built
     * from that call's query.
     */
    IzvestajiTabela iztTabela;
    /**
     * Table built by prikaziKartica from getUpitKartica and shown in tab 1.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view built by prikaziDetalj from getUpitDetalj and shown in tab 2.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text set by the last table build. prikaziKartica and prikaziDetalj reuse it as is, so
     * their header names the object and period of the main table.
     */
    private String zaglavlje;
    /**
     * Listener guards: jComboBox1ItemStateChanged only works when selectujSubjekt is 1, and
     * jComboBox6ItemStateChanged only when selectujObjekt is 1. Code that refills a combo sets its
     * flag to 0 first, because removeAllItems and addItem fire item events of their own.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Ids of the current subject and object, taken from the parallel lists whenever the cascade
     * reloads the next combo.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    //Deklaracija Primary Key za detalj i karticu
    private int primKeyDetalj;
    /**
     * Snapshot of the object id, article id and date texts taken by the last table build.
     * getUpitKartica uses these values, not the current combo and field contents, so its query
     * matches the table the user clicked in.
     */
    private int objektId;
    private int artikalId;
    /**
     * Selects the query shape in getUpitKartica: 1 after napuniTabelu (document rows), 0 after the
     * other builders (article rows).
     */
    private int intKartica = 0;
    /**
     * Screen bounds of the graphics configuration, used to centre the search dialog and the
     * financial difference dialog. Each use overwrites it.
     */
    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum;

    /**
     * Each instance of the panel has its own three lists. Each list runs
     * parallel to its combo box, and list index i holds the id for combo item i. Every
     * get(comboBox.getSelectedIndex()) depends on that, so a list and its combo must always be
     * cleared and filled together.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();


    /**
     * Two-digit day, month and year, so formatted dates fill the "##.##.##" mask exactly, e.g. day
     * 5 of month 3 becomes "05.03." followed by the two year digits.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");

    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    /**
     * A single search dialog, created with the panel and reused for every article search. Its
     * contents are replaced on each jButton3 click.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Last article id chosen in the search dialog. It is stored even when that article is not in
     * the current article list.
     */
    private int primKeyArtikal;

    /**
     * All setup runs in jBinit. After it returns, the combos are filled and the first subject,
     * object and "Svi Artikli" entry are selected.
     */
    public NivelacijaMpcene() {
        jBinit();

    }

    private void jBinit() {
        // Enter is added to the forward focus keys so that it moves to the next field the way Tab
        // does. The set returned by AWT is copied into a new set before the change, because that
        // set cannot be modified.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Components must exist before the date fields are set up and napuniSubjekte fills the
        // combos below.
        initComponents();
        // The default period comes from ParametriNadzor and is turned into "dd.MM.yy" text so that
        // it fits the mask set below.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Each field gets its own MaskFormatter. Placeholder '_' marks empty digit slots, and
            // overwrite mode replaces characters in place instead of shifting them, which keeps
            // the fixed eight-character layout.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // setText rather than setValue: the text already has the mask's shape, and selectAll lets
        // the first keystroke overwrite the whole date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // A separate KontrolaDatuma verifier is installed on each field to check its input before
        // focus can leave it.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());


        // Runs last because it reads and fills the combos and cascades into napuniObjekte and
        // napuniArtikle.
        napuniSubjekte();

    }

    /**
     * Builds the widgets, wires each event to a handler method in this class, and lays them out in
     * two rows above the tab pane. The digit on each button pairs a table with its print: 1 is
     * documents, 2 is articles, 3 is the lager difference; 4 (control) and 5 (financial difference
     * booking) have no print.
     */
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
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton10 = new JButton();
        jButton12 = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // The subject combo drives the cascade. Its handler reloads objects and articles only
        // while selectujSubjekt is 1.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        // The object combo reloads the article list while selectujObjekt is 1. The article combo
        // has no listener; its selection is only read when a table or report is built.
        jComboBox6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(JFormattedTextField.CENTER);
        // Only the start date field gets action and focus handlers. The end date field relies on
        // its mask and verifier alone.
        jFormattedTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        // On focus loss the start field is rewritten from KontrolaDatuma.getDatum(), formatted as
        // "dd.MM.yy", so the shown text follows what the verifier holds.
        jFormattedTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(JFormattedTextField.CENTER);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela po dokumentu");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("Štampa po  dokumentu");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("Traži Artikal");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("2");
        jButton4.setToolTipText("Tabela Artikli");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("2");
        jButton5.setToolTipText("Štampa po artikli");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("3");
        jButton6.setToolTipText("<html>Pregle razlike artikala<br>\ni lagera - nivelacija<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setText("3");
        jButton7.setToolTipText("<html>Nivelacija lager<br>\nkartica artikla, Štampa<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("4");
        jButton10.setToolTipText("<html>Kontrola nivelacije<br>\nlager artikli</html>");
        jButton10.setMargin(new Insets(0, 0, 0, 0));
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif"))); // NOI18N
        jButton12.setText("5");
        jButton12.setToolTipText("<html>Finansijska razlika<br>\n kartice-lager</html>\n");
        jButton12.setMargin(new Insets(0, 0, 0, 0));
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        // Horizontal groups: article combo, search button and the two date fields share one row
        // with the table buttons 1, 4, 6, 10 and 12. Subject and object combos share the other row
        // with the print buttons 2, 5 and 7. Vertically the subject row comes first, and the tab
        // pane takes the remaining height (default 254).
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jButton3).addGap(0, 0, 0).addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE))).addGap(0, 0, 0).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jButton2).addGap(0, 0, 0).addComponent(jButton5).addGap(0, 0, 0).addComponent(jButton7)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jButton1).addGap(0, 0, 0).addComponent(jButton4).addGap(0, 0, 0).addComponent(jButton6).addGap(0, 0, 0).addComponent(jButton10).addGap(0, 0, 0).addComponent(jButton12))).addGap(0, 0, Short.MAX_VALUE))).addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jButton7).addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButton2).addComponent(jButton5)).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButton3).addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButton1).addComponent(jButton4).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButton6).addComponent(jButton10).addComponent(jButton12))).addGap(0, 0, 0).addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE).addGap(0, 0, 0))
        );

        add(jPanel1);

        
    }

    /**
     * An SQLException from building the table is only logged; the tab pane is then left as
     * napuniTabelu last changed it.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            napuniTabelu();
        } catch (SQLException ex) {
            Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * On Enter the start field takes whatever date KontrolaDatuma currently holds, through the
     * formatter instead of as raw text.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Prints the per-document report. The two field texts are parsed into Date parameters and
     * passed with the selected ids and combo labels; the template is read and compiled on every
     * click, then filled over the shared connection and shown in a viewer.
     */
    private void stampaLista(ActionEvent evt) {
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NivelacijaDokumentMpc.jrxml");
            // A new format is made locally, so parsing here does not touch the shared SDF. With
            // "yy", a two-digit year is read within the window SimpleDateFormat derives from the
            // current date.
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                // On a parse failure the error is logged and the Date fields keep whatever value
                // they had before, which is null on first use.
                Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The ids are taken by combo index from the parallel lists. An artikal id of 0
            // stands for "Svi Artikli".
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("artikalnaziv", jComboBox7.getSelectedItem());

            // JRException from compiling or filling goes to the NetBeans exception handler, and
            // the rest of the block after the failing call is skipped.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            WaitDialog.hideDialog();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Only SELECTED events are handled, so the DESELECTED event that comes with each change does
     * not reload anything a second time.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            WaitDialog.setPoruka("Promenjen Subjekt");
            WaitDialog.showDialog();
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // selectujObjekt is set to 0 while napuniObjekte refills jComboBox6, so the item
            // events from that refill do not call napuniArtikle early; it is switched back on
            // before the explicit selection of the first object.
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            selectujObjekt = 1;
            jComboBox6.setSelectedIndex(0);
            // Index 0 always exists after napuniObjekte, because a placeholder with id 0 is added
            // when the subject has no objects.
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranObjekt);
            WaitDialog.hideDialog();
        }
    }

    /**
     * Runs on user changes of the object and after the guard is switched back on. It rebuilds the
     * article list for the new object and leaves "Svi Artikli" selected.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            WaitDialog.setPoruka("Promenjen Objekt");
            WaitDialog.showDialog();
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranObjekt);
            WaitDialog.hideDialog();
        }
    }

    /**
     * Opens the article search in the shared modal dialog. The string "setPrimKeyArtikal" is
     * handed to the search panel together with this panel and its class; setPrimKeyArtikal then
     * applies the pick and closes the dialog.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        //Kreiranje paleta za Artikle u formi JDialog
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", NivelacijaMpcene.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        // Centres the dialog on the screen, e.g. a 1920-pixel-wide screen and a 800-pixel-wide
        // panel give x = 960 - 400 = 560. Height is handled the same way.
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation(((int) bounds.getWidth() / 2 - (sirina / 2)), ((int) bounds.getHeight() / 2 - (visina / 2)));
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        // The dialog is modal, so this call blocks until it is closed.
        sjd.setVisible(true);
    }

    /**
     * Builds the article table (button 2); a failure is logged as for button 1.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        try {
            napuniTabelu2();
        } catch (SQLException ex) {
            Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints the per-article report. Parameters and the date handling are the same as in
     * stampaLista; only the template differs.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NivelacijaArtikalMpc.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("artikalnaziv", jComboBox7.getSelectedItem());
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            WaitDialog.hideDialog();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * napuniTabelu3 declares no SQLException, so it is called without a try block.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        napuniTabelu3();
    }

    /**
     * Prints the lager/kartica levelling report. Only the end date is passed and there is no
     * article parameter, because the report works up to a date for the whole object.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NivelacijaLagerKarticaMpc.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            WaitDialog.hideDialog();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Builds the levelling control table (button 4); a failure is logged.
     */
    private void jButton10ActionPerformed(ActionEvent evt) {
        try {
            napuniTabelu5();
        } catch (SQLException ex) {
            Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton12ActionPerformed(ActionEvent evt) {
        nalogFinansijskaRazlika();
    }

    /**
     * Builds the per-document table for the selected object and period. The article is read into
     * artikalId, but only the object and the two date texts reach the query.
     */
    public void napuniTabelu() throws SQLException {
        // Clearing every tab first makes the new table tab 0, which the tab-index logic in
        // prikaziKartica and prikaziDetalj relies on.
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // intKartica = 1 makes getUpitKartica build the per-document financial difference query.
        // napuniTabelu2/3/5 set it to 0, which selects the article kartica query instead.
        intKartica = 1;
        // The object id and the raw field texts are put straight into the call of the SQL
        // function, e.g. objektId 12 gives nivelacija_dokumenta_mpc_java(12,'<start text>','<end
        // text>'). The texts are the masked "dd.MM.yy" strings.
        String query = "SELECT o_dokumenta_id as \"Id\","
                + "o_datum              as \"Datum\","
                + "o_vrstadokumenta     as \"VD\","
                + "o_naziv_dokumenta    as \"NazivDokumenta\","
                + "o_broj_dokumenta     as \"Broj\","
                + "o_fin_razlika        as \"Nivelacija\","
                + "o_pdv                as \"Pdv\","
                + "o_kartica            as \"K\" "
                + "FROM nivelacija_dokumenta_mpc_java("
                + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum";
        // One flag per selected column, in select order, eight here. true is set for columns 3, 5
        // and 6 (NazivDokumenta, Nivelacija, Pdv); razlika likewise holds one empty entry per
        // column.
        Boolean[] zbir = {false, false, false, true, false, true, true, false};
        String[] razlika = {"", "", "", "", "", "", "", ""};
        zaglavlje = "Nivelacija-Dokumenta " + jComboBox6.getSelectedItem().toString() + "\n Period: " + pocetniDatum + "-" + krajnjiDatum;
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String jasperFile = "report/templates/roba/NivelacijaMpDokJTable.jrxml";
        String xslFile = "xsl/NivelacijaMpDok.xls";
        // The table is built synchronously between showing and hiding the wait dialog, so the
        // dialog covers the query time.
        iztTabela = new IzvestajiTabela(query, zaglavlje, NivelacijaMpcene.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Nivelacija Dokumenta[" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
    }

    /**
     * Builds the per-article table. Unlike napuniTabelu it passes the article id too, so article 0
     * ("Svi Artikli") or one chosen article is sent to the function.
     */
    public void napuniTabelu2() throws SQLException {
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        intKartica = 0;
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_artikli_id as \"Id\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"NazivArtikla\","
                + "o_jmer             as \"JME\","
                + "o_fin_razlika      as \"Nivelacija\","
                + "o_pdv              as \"PDV\","
                + "o_kartica          as \"K\" "
                + "FROM nivelacija_artikli_mpc_java("
                + objektId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv";
        zaglavlje = "Nivelacija Artikli " + jComboBox6.getSelectedItem().toString() + " Artikal: " + jComboBox7.getSelectedItem().toString() + " Period: " + pocetniDatum + "-" + krajnjiDatum;
        // Seven flags for the seven columns: NazivArtikla (2), Nivelacija (4) and PDV (5) are
        // true.
        Boolean[] zbir = {false, false, true, false, true, true, false};
        String[] razlika = {"", "", "", "", "", "", ""};
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        // 0 is the position of the Id column (o_artikli_id) in this select list, and
        // "api.ArtikalDetalj" is the class name given for the detail.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/NivelacijaMcArtJTable.jrxml";
        String xslFile = "xsl/NivelacijaMcArt.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NivelacijaMpcene.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Nivelacija Artikli [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Builds the table of articles whose lager value differs from the kartica value up to the end
     * date. Only the object and end date reach the function; the start date and article are stored
     * but not used in this query.
     */
    public void napuniTabelu3() {
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        intKartica = 0;
        // WHERE o_razlika <> 0 keeps only articles with a difference, so an object with none gives
        // an empty table.
        String query = "SELECT o_artikli_id as \"Id\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"NazivArtikla\","
                + "o_jmer             as \"JME\","
                + "o_stanje           as \"Stanje\","
                + "o_cenazaliha       as \"Cena\","
                + "o_vred_zaliha      as \"Vrednost\","
                + "o_vred_kartica     as \"Kartica\","
                + "o_razlika          as \"Razlika\","
                + "o_tarifa           as \"Tar\","
                + "o_kartica          as \"K\" "
                + "FROM nivelacija_artikli_lager_mpc_java("
                + objektId + ",'" + krajnjiDatum + "') WHERE o_razlika <> 0 ORDER BY o_naziv";
        zaglavlje = "Ralika Lager kartica " + jComboBox6.getSelectedItem().toString() + " Do datuma: " + krajnjiDatum;
        // Eleven flags for the eleven columns; NazivArtikla, Vrednost, Kartica and Razlika (2, 6,
        // 7, 8) are true.
        Boolean[] zbir = {false, false, true, false, false, false, true, true, true, false, false};
        String[] razlika = {"", "", "", "", "", "", "", "", "", "", ""};
        // Indexes refer to this select list: 6 is Vrednost and 7 is Kartica, and the entry sits at
        // 8, the Razlika column.
        razlika[8] = "6,7"; ///6-7
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/NivelacijaRazArtLagerJTable.jrxml";
        String xslFile = "xsl/NivelacijaRazArtLager.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NivelacijaMpcene.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Nivelacija Artikli [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
    }

    /**
     * Builds the levelling control table up to the end date. The query works out Kontrola as
     * o_razlika minus o_nivelacija and, through the WHERE clause, keeps only rows where the two
     * differ, so each shown row has a non-zero Kontrola.
     */
    public void napuniTabelu5() throws SQLException {

        jTabbedPane1.removeAll();
        intKartica = 0;
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT o_artikli_id as \"Id\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"NazivArtikla\","
                + "o_jmer             as \"JME\","
                + "o_vred_zaliha      as \"VredZaliha\","
                + "o_vred_kartica     as \"VredKartica\","
                + "o_razlika          as \"Razlika\","
                + "o_nivelacija       as \"Nivelacija\","
                + "o_razlika-o_nivelacija as \"Kontrola\","
                + "o_kartica          as \"K\" "
                + "FROM kontrola_nivelacije_mpc_java("
                + objektId + ",'" + krajnjiDatum + "') WHERE o_razlika <> o_nivelacija ORDER BY o_naziv";
        System.out.println(query);
        zaglavlje = "Kontrola nivelacije " + jComboBox6.getSelectedItem().toString() + " Do datuma: " + krajnjiDatum;
        // Ten flags for the ten columns; NazivArtikla and the five value columns from VredZaliha
        // to Kontrola (4 to 8) are true.
        Boolean[] zbir = {false, false, true, false, true, true, true, true, true, false};
        String[] razlika = {"", "", "", "", "", "", "", "", "", ""};
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/NivelacijaKontrolaArtLagJTable.jrxml";
        String xslFile = "xsl/NivelacijaKontrolaArtLag.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, NivelacijaMpcene.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Kontrola nivelacije [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Fills the subject combo and then cascades by hand: first subject, its objects, first object,
     * its articles. Both guard flags are 0 while the combos are refilled, so no listener
     * interferes with this order.
     */
    public void napuniSubjekte() {
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra FROM subjekti  WHERE subjekti.subjekti_id IN  (SELECT * FROM  get_uniq_subjekt_dokumenta()) ORDER BY sifra";
        try {
            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            // The statement and result set created here are not kept after the loop.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra FROM subjekti  WHERE subjekti.subjekti_id IN  (SELECT * FROM  get_uniq_subjekt_dokumenta()) ORDER BY sifra");
            int imaslog = 0;
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                String subjekt = rest.getString("sifra") + "-" + rest.getString("naziv");
                jComboBox1.addItem(subjekt);
                imaslog = 1;
            }
            // With no rows, a placeholder with id 0 keeps the list and combo one entry long, so
            // get(getSelectedIndex()) below and in the handlers still finds index 0.
            if (imaslog == 0) {
                idSubjekt.add(0);
                jComboBox1.addItem("Nema Subjekata VP ili GP");
            }
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The subject guard is switched on before the objects are loaded, but selectujObjekt
            // stays 0 until after napuniArtikle, so the object refill cannot start a second
            // article load.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranObjekt);
            selectujObjekt = 1;
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Refills the object combo and idObjekt for one subject, in objekti_sifra order. Only objects
     * of vrsta 0 or 1 that appear in dokumenta_transakcije and belong to a profit centre of that
     * subject are listed. Callers must set selectujObjekt to 0 first.
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, profitni_centri WHERE objekti.objekti_id IN  (SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije ) AND (objekti.vrsta = 0 OR objekti.vrsta = 1) AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                String objekt = rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(objekt);
                imaslog = 1;
            }
            // The id-0 placeholder keeps index 0 valid; an SQLException is logged and leaves
            // whatever rows were read before it.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata MP");
            }
        } catch (SQLException ex) {
            Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Rebuilds the article list for one object: entry 0 is the all-articles choice, followed by
     * each article with transactions in that object, in name order. So combo index i maps to
     * idArtikal.get(i), and the list is never empty even when the query fails.
     */
    public void napuniArtikle(int objektId) {
        idArtikal.clear();
        idArtikal.add(0);
        jComboBox7.removeAllItems();
        jComboBox7.addItem("Svi Artikli");
        String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv FROM artikli WHERE artikli.artikli_id IN  (SELECT DISTINCT dokumenta_transakcije.artikli_id FROM dokumenta_transakcije WHERE dokumenta_transakcije.objekti_id = " + objektId + " ) ORDER BY artikli.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                // Label order here is naziv-sifra, the reverse of the sifra-naziv labels used for
                // subjects and objects.
                String itm = rest.getString("naziv") + "-" + rest.getString("sifra");
                idArtikal.add(rest.getInt("artikli_id"));
                jComboBox7.addItem(itm);

            }

        } catch (SQLException ex) {
            Logger.getLogger(NivelacijaMpcene.class.getName()).log(Level.SEVERE, null, ex);
        }



    }

    /**
     * Builds the query for tab 1 from primKeyDetalj and intKartica. In mode 1 the key is read as a
     * dokumenta_id of finans_razlika_mpc; otherwise it is read as an article id for
     * kartica_artikal_java. The caller of setPrimKey must therefore pass a key of the kind the
     * last table build expects.
     */
    public String getUpitKartica() {
        if (intKartica == 1) {
            upitKartica = "SELECT finans_razlika_mpc.transakcije_id     as \"Id\","
                    + "finans_razlika_mpc.sifra               as \"Sifra\","
                    + "finans_razlika_mpc.naziv               as \"Naziv\","
                    + "finans_razlika_mpc.jmere               as \"JM\","
                    + "finans_razlika_mpc.kolicina_niv        as \"Kolicina\","
                    + "finans_razlika_mpc.prethodna_cena      as \"StCena\","
                    + "finans_razlika_mpc.mpcena              as \"NovCena\","
                    + "finans_razlika_mpc.stopa_pdv           as \"Stopa\","
                    + "finans_razlika_mpc.fin_razlika         as \"Nivelacija\","
                    + "'D'                                as \"D\" "
                    + "FROM finans_razlika_mpc WHERE finans_razlika_mpc.dokumenta_id = " + primKeyDetalj + " ORDER BY finans_razlika_mpc.transakcije_id";
        } else {
            // The article key is wrapped in parentheses and sent as a quoted string, e.g. key 42
            // becomes '(42)', together with the object and date texts stored by the last table
            // build.
            String grupaArtikals = "(" + primKeyDetalj + ")";
            upitKartica = "SELECT o_transakcije_id as \"Id\","
                    + "o_datum                 as \"Datum\","
                    + "o_opis                  as \"Opis\","
                    + "o_duguje_kol            as \"Duguje\","
                    + "o_potrazuje_kol         as \"Potrazuje\","
                    + "o_cena_kartica          as \"Cena\","
                    + "o_vrednost              as \"Vrednost\","
                    + "o_saldo_kol             as \"Stanje\","
                    + "o_saldo_cena            as \"StanjeVred\","
                    + "o_saldo_vred            as \"SaldoKartica\","
                    + "o_finraz                as \"FinRaz\","
                    + "o_vpcena                as \"VpCena\","
                    + "o_mpcena                as \"MpCena\","
                    + "o_vd                    as \"VD\","
                    + "o_detalj                as \"D\" "
                    + "FROM kartica_artikal_java("
                    + objektId + ",'" + grupaArtikals + "','" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum";
        }
        return upitKartica;
    }

    /**
     * Shows the query from getUpitKartica as tab 1, replacing any earlier kartica or detail tab.
     */
    public void prikaziKartica() {
        WaitDialog.setPoruka("Otvaram Finansijsku Razliku");
        WaitDialog.showDialog();
        // Fifteen flags, one per column of the article kartica query (Opis at 2 and StanjeVred at
        // 8 are true). This constructor of IzvestajiTabela takes no razlika, report or spreadsheet
        // arguments, so the local razlika array is not passed on.
        Boolean[] zbir = {false, false, true, false, false, false, false, false, true, false, false, false, false, false, false};
        String[] razlika = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, NivelacijaMpcene.class, this, zbir, pozicijaPkey, klasaDetalj);
        // i stays 1 and each remove shifts the next tab down to index 1, so the loop removes every
        // tab after tab 0.
        int i = 1;
        while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
        }
        jTabbedPane1.addTab("Finansijska Razlika [" + primKeyDetalj + "]", iztTabelaKartica);
        // The new tab is at index 1, because only tab 0 was left before addTab.
        jTabbedPane1.setSelectedIndex(1);
        WaitDialog.hideDialog();
    }

    /**
     * Builds the transaction detail query for the key last stored by setPrimKey. The column
     * aliases with spaces are quoted so that they reach the table as written.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\","
                + "o_dokumenta_id   as \"Id Dokumenta\","
                + "o_artikli_id     as \"Id Artikla\","
                + "o_artikli_sifra  as \"Sifra Artikla\","
                + "o_naziv_artikla  as \"Naziv Artikla\","
                + "o_jedinica_mere  as \"Jedinica Mere\","
                + "o_dokument       as \"Dokument\","
                + "o_dat_kni        as \"Datum Knjizenja\","
                + "o_naziv_partnera as \"Naziv Partnera\","
                + "o_stopa          as \"Stopa PDV\","
                + "o_kolicina       as \"Kolicina\","
                + "o_cenadobavljaca as \"Cena Dobavljaca\","
                + "o_deviznacena    as \"Devizna Cena\","
                + "o_cenakostanja   as \"Cena Kostanja\","
                + "o_marzaproc      as \"Proc. Marze\","
                + "o_marzafiks      as \"Fiksna Marza\","
                + "o_vpcena         as \"VP Cena\","
                + "o_mpcena         as \"MP Cena\","
                + "o_prodajnacena   as \"Prodajna Cena\","
                + "o_prosnabcena    as \"Pros.Nab.Cena\","
                + "o_valuta         as \"Valuta\","
                + "o_akcizaproc     as \"Akciza Proc\","
                + "o_akcizafiks     as \"Akciza fiksno\","
                + "o_izrrcena       as \"Razlika u ceni\","
                + "o_obracpore      as \"Obracunat PDV\","
                + "o_osnovica       as \"Osnovica za PDV\","
                + "o_vrednost       as \"Vrednost\","
                + "o_vredstavke     as \"Vrednost Stavke\","
                + "o_vredstavdev    as \"Devizna Vrednost\","
                + "o_faktrabat      as \"Rabat\","
                + "o_faktakciza     as \"Akciza\","
                + "o_indpdv         as \"Indikator PDV\","
                + "o_menjacenzal    as \"Menja cenu zalihe\","
                + "o_menjaprodcen   as \"Menja prodajnu cenu\","
                + "o_niv_kolicina   as \"Nivelacija Kolicina\","
                + "o_niv_procenat   as \"Nivelacija Procenat\","
                + "o_niv_staracena  as \"Nivelacija Stara Cena\","
                + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "
                + "FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;

    }

    /**
     * Stores the key read later by getUpitKartica and getUpitDetalj. It must be set before
     * prikaziKartica or prikaziDetalj is called.
     */
    public void setPrimKey(int primKey) {
        this.primKeyDetalj = primKey;
    }

    /**
     * Shows the detail for primKeyDetalj as tab 2, replacing any earlier detail while keeping tabs
     * 0 and 1.
     */
    public void prikaziDetalj() {
        WaitDialog.setPoruka("Otvaram Detalj");
        WaitDialog.showDialog();

        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, NivelacijaMpcene.class, this);

        // Same shrinking loop as in prikaziKartica, here keeping the first two tabs.
        int i = 2;
        while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
        }

        jTabbedPane1.addTab("Detalj [" + primKeyDetalj + "]", iztDetalj);

        // Selecting index 2 assumes that tabs 0 and 1 were already present when the detail tab was
        // added.
        jTabbedPane1.setSelectedIndex(2);

        WaitDialog.hideDialog();
    }

    /**
     * Receives the id chosen in the article search. If the id is in idArtikal, its index in that
     * list is also its combo index; otherwise a message names the current object and the selection
     * stays unchanged. The dialog window is closed in both cases.
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        // indexOf compares boxed Integers with equals, so a value match is found; it gives the
        // first index that matches.
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Artikal nema prometa za odabran objekt:\n" + jComboBox6.getSelectedItem());
        }
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    /**
     * Asks for a document type in a modal dialog, confirms, then calls
     * nalog_finansijska_razlika_mp with the selected subject, object, type and end date, and shows
     * the returned amount.
     */
    private void nalogFinansijskaRazlika() {
        // dd.MM.yy input is converted to dd-MM-yyyy for the confirmation text and the query, e.g.
        // "31.12.24" becomes "31-12-2024".
        SimpleDateFormat dt1 = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat df = new SimpleDateFormat("dd.MM.yy");
        try {
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        String pocdatstr = dt1.format(prvidatum);
        String drudatstr = dt1.format(drugidatum);
        BigDecimal bgRazlika = BigDecimal.ZERO;
        // Modal dialog without owner; setVisible below blocks until the user closes it, and only
        // then are getVd, getNazivVd and getPotvrda read.
        FinansijskaRazlikaDialog racdlg = new FinansijskaRazlikaDialog(null, true);
        bounds = this.getGraphicsConfiguration().getBounds();
        // Places the dialog's top-left corner 200 pixels left of and 75 pixels above the screen
        // centre, e.g. (760, 465) on a 1920×1080 screen.
        racdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
        racdlg.setVisible(true);
        Integer vrstaDokumenta = racdlg.getVd();
        String poruka = "Naziv VD: " + racdlg.getNazivVd()
                + "\nVD: " + vrstaDokumenta
                + "\nKrajnji datum: " + drudatstr
                + "\nDatum knjizenja: " + drudatstr
                + "\nFormirate dokument ?\n\n";
        // Only a confirmation value of 1 from the dialog leads on to the OK/Cancel question, and
        // only OK runs the function.
        if (racdlg.getPotvrda() == 1) {
            NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Formiranje Finansijske razlike", NotifyDescriptor.OK_CANCEL_OPTION);
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                try {
                    // The end date goes to the function as a "dd-MM-yyyy" string, while subject
                    // and object ids are taken by combo index from the parallel lists.
                    String upit = "SELECT status, out_razlika from nalog_finansijska_razlika_mp(" + idSubjekt.get(jComboBox1.getSelectedIndex()) + ","
                            + idObjekt.get(jComboBox6.getSelectedIndex()) + "," + vrstaDokumenta + ",'" + drudatstr + "')";
                    System.out.println(upit);
                    WaitDialog.setPoruka("Formiram nalog...");
                    WaitDialog.showDialog();
                    Statement stmt = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet rest = stmt.executeQuery(upit);
                    // Only the first row is read, and column 2 (out_razlika) gives the amount.
                    // With no row the amount stays BigDecimal.ZERO; status is not read.
                    if (rest.next()) {
                        bgRazlika = (rest.getBigDecimal(2));
                    }
                    rest.close();
                    WaitDialog.hideDialog();
                    JOptionPane.showMessageDialog(null, "Formiran dokument\nIznos finansijske razlike:" + bgRazlika);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    // commit runs whether the query succeeded or threw, and an SQLException from
                    // commit itself is ignored.
                    try {
                        Konekcija.uzmiKonekciju().commit();
                    } catch (SQLException ex) {
                    }
                }
            }
        }
    }

    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton12;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    /**
     * jComboBox1 lists subjects, jComboBox6 objects and jComboBox7 articles, in step with
     * idSubjekt, idObjekt and idArtikal.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    // End of variables declaration
}
