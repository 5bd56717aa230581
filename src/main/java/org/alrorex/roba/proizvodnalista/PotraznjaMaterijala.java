/*
 * Builds a Swing panel for analysing material demand and delivery. A row of linked combo boxes
 * (subject, document type, partner, object, article type and article) and a date range feed
 * several reports shown in one tabbed pane. The combo boxes are filled from the database in a
 * fixed order, where each level's query takes the ids chosen above it, and parallel id lists keep
 * the database key for every combo index. Integer selectuj* flags gate the item listeners, so that
 * refilling a lower box while the chain is rebuilt does not start the listeners again. Two
 * OpenSwing grids get this panel, which exposes the chosen ids and dates through public getters.
 * Other buttons build SQL over database functions into IzvestajiTabela tabs or fill a Jasper
 * report, mostly on background threads that lock on this panel.
 */
package org.alrorex.roba.proizvodnalista;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import org.alrorex.VOObjekti.proizvodnja.PotraznjaMaterijalaAnalitikaGridVO;
import org.alrorex.VOObjekti.proizvodnja.PotraznjaMaterijalaZbirnoGridVO;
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
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;

/**
 *Proizvodna lista - aplikacija omogucava analizu potraznje materijala
 * po zadatim subjekti, vrsta, partner, objekat, artikal i tipu artikla
 *  
 */
public class PotraznjaMaterijala extends JPanel {

    /**
     * Set in jBinit as both the controller and the data locator of gridPlistaAnalitika, and given
     * this panel so it can read the filter getters below.
     */
    ProizvodnaListaGridController controllerGridProizvodnaLista;
    /**
     * Same role as the analytic controller, but for gridPlistaZbirno.
     */
    ProizvodnaListaZbirnoGridController controllerGridProizvodnaListaZbirno;
    /**
     * Holds the IzvestajiTabela most recently built by any of the four report methods; each build
     * replaces the previous instance.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Report header text assembled from the selected object, article (and partner for the delivery
     * reports) and the period; each report method rebuilds it before creating its table.
     */
    private String zaglavlje;
    /**
     * Gate for the subject combo listener: it reacts only when this is 1. napuniSubjekte sets it
     * to 0 while it clears and refills jComboBox1, because adding the first item to an empty
     * JComboBox selects it and fires a SELECTED event.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Gates for the lower combo listeners, with the same rule of 1 meaning react. Each refill
     * sequence sets the flags below the changed level to 0, calls setSelectedIndex(0) on those
     * boxes, then restores them to 1, so the cascade does not start nested threads.
     */
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    /**
     * Database ids currently chosen at each level, used as filters for the queries of the levels
     * below; 0 means no filter for the lower levels.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    private int izabranaVrstaDokumenta;
    /**
     * Holds the jComboBox8 index (0 to 5), not a database id.
     */
    private int izabranaVrsta;
    private String upitDetalj;
    private String upitKartica;
    // primary key trenutnog reda
    private int primKeyDetalj;
    // ID subjekta, objekta, partnera, vrste doukumenta, artikla
    // u anuliziranom periodu za tabela i zbirno
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int referentId;
    /**
     * Stores the article type combo index rather than an id: 0 means all types, and 1 to 5 are
     * compared with artikli.vrsta + 1 in napuniArtikle.
     */
    private int vrstaId;
    /**
     * Screen bounds of the dialog's graphics configuration, used to centre the article search
     * dialog.
     */
    public Rectangle bounds;//za poziciju dijaloga sifarnika
    /**
     * Date text exactly as typed in the two masked fields, in dd.MM.yy form; it is inserted into
     * the report SQL as a quoted string.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Parallel to jComboBox1: idSubjekt.get(i) is the subject id of combo item i. This list has no
     * leading placeholder, unlike the lists below, whose index 0 holds the id 0 for the all entry.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    private ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    /**
     * Each list is parallel to its combo box: document types (jComboBox2), partners (jComboBox3),
     * objects (jComboBox6). Clearing a list and removing the combo's items happen together in each
     * refill method, so the indexes stay aligned.
     */
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private ArrayList<Integer> idReferent = new ArrayList<Integer>();
    /**
     * Labels of jComboBox8 in the order they are added; the position is what matters. For example
     * Roba sits at index 1 and matches artikli.vrsta 0, and Gotov Proizvod at index 5 matches
     * vrsta 4.
     */
    private static final String SVI = "Sve Vrste";
    private static final String ROBA = "Roba";
    private static final String AMBALAZA = "Ambalaza";
    private static final String USLUGA = "Usluga";
    private static final String PP = "Polu Proizvod";
    private static final String GP = "Gotov Proizvod";
    /**
     * Two-digit year format that matches the ##.##.## mask of the date fields.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    /**
     * Progress monitor with a range of 0 to 100, created in jBinit.
     */
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Dates parsed from the two fields in stampa and passed as Jasper parameters; if parsing fails
     * they keep their earlier value, which is null before the first successful parse.
     */
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Dialog that hosts the article search; jButton3ActionPerformed sizes and shows it, and
     * setPrimKeyArtikal disposes its window after a pick.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder texts for tabs 3 to 6 before their reports are built.
     */
    String praznostr1 = "Ovde će biti prikazana\n" +
            "analitika artikala\n" +
            "klikom na dugme tabela 3\n" +
            "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana \n" +
            "zbirna potražnja artikala\n" +
            "klikom na dugme tabela 4\n" +
            "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana \n" +
            "ANALIZA ISPORUKE\n" +
            "klikom na dugme tabela \n" +
            "- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana \n" +
            "ANALIZA ISPORUKE analitika\n" +
            "klikom na dugme tabela \n" +
            "- - - - - - - - -\n";
    /**
     * Placeholder components; tabela1 is also put back into tab index 2 whenever a combo cascade
     * finishes.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    private JPanel analitikaOpenSwing;
    private DecimalColumn daljinaGrid1;
    private DecimalColumn daljinaGrid2;
    private DecimalColumn daljinaGrid3;
    private DecimalColumn daljinaGrid4;
    private DecimalColumn daljinaGrid5;
    private DecimalColumn daljinaGrid6;
    private DecimalColumn daljinaGrid7;
    private DateColumn dateColumn1;
    private DateColumn dateColumn2;
    private ExportButton exportButton2;
    private ExportButton exportButton3;
    private FilterButton filterButton1;
    private FilterButton filterButton2;
    private GridControl gridPlistaAnalitika;
    private GridControl gridPlistaZbirno;
    private IntegerColumn integerColumn1;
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
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JTabbedPane jTabbedPane1;
    private TextColumn kratakNazivGrid;
    private TextColumn kratakNazivGrid1;
    private TextColumn kratakNazivGrid2;
    private TextColumn kratakNazivGrid3;
    private TextColumn kratakNazivGrid4;
    private TextColumn kratakNazivGrid5;
    private TextColumn kratakNazivGrid6;
    private NavigatorBar navigatorBar2;
    private NavigatorBar navigatorBar3;
    private TextColumn partneriSifraGrid;
    private TextColumn partneriSifraGrid1;
    private TextColumn partneriSifraGrid2;
    private TextColumn partneriSifraGrid3;
    private TextColumn partneriSifraGrid4;
    private TextColumn partneriSifraGrid5;
    private ReloadButton reloadButton6;
    private ReloadButton reloadButton7;
    private JPanel zbirnoOpenSwing;

    /**
     * Creates the panel; all setup happens in jBinit, which also starts the background load of the
     * combo boxes.
     */
    public PotraznjaMaterijala() {
        jBinit();

    }

    /**
     * Sets up focus keys, the date fields, the article type list, the placeholder tabs and both
     * grids with their total rows, then starts a thread that loads the subjects and the whole
     * combo chain. The tab indices used elsewhere depend on this order: initComponents adds the
     * two grid tabs as 0 and 1, and the four placeholders are added here as 2 to 5.
     */
    private void jBinit() {
        pbar = new ProgressMonitor(null,
                "Otvaranje Tabele",
                "Inicijalizacija . . .", 0, 100);

        //u metodu za forward (sledeci) transfer dodajem taster enter
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned by getFocusTraversalKeys is copied into a new HashSet, so Enter can be
        // added without changing the returned set, and the copy is then installed.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Must run before the code below, because every field it touches is created in
        // initComponents.
        initComponents();
        /* Formatiranje datuma u tekstualnim poljima - - - - - - - - - 
        Postavljanje parametara za maske formatiranja datuma i formatiranje preuzetih datuma za kontrolu.
         */
        // Postavljam poćetni i krajnji datum na osnovu parametra možeš mjenjati i ručno
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        // Formats the parameter dates as two-digit day, month and year, the same layout as the
        // mask, so the initial text fits the fields.
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        // Vrsta pregled podatka u okviru polja - mora biti formatirano
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        try {
            // Each # accepts one digit, the placeholder shows _ for unfilled positions, and
            // overwrite mode replaces characters instead of shifting them, which keeps the dots in
            // place.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Each field gets its own formatter instance, so the two fields do not share formatter
        // state.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        this.jFormattedTextField1.setFormatterFactory(dfcp1);
        this.jFormattedTextField1.setText(datePoc);
        // Selects the whole text so the first keystroke overwrites the prefilled date.
        this.jFormattedTextField1.selectAll();
        //kontrola datuma u tekstualnom polju
        this.jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        this.jFormattedTextField2.setFormatterFactory(dfcp2);
        this.jFormattedTextField2.setText(dateKra);
        this.jFormattedTextField2.selectAll();
        //kontrola datuma u tekstualnom polju
        this.jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // The order of these items defines the index stored as vrstaId and passed to the SQL
        // functions and the Jasper report as vrsta.
        jComboBox8.removeAllItems();
        jComboBox8.addItem(SVI);
        jComboBox8.addItem(ROBA);
        jComboBox8.addItem(AMBALAZA);
        jComboBox8.addItem(USLUGA);
        jComboBox8.addItem(PP);
        jComboBox8.addItem(GP);
        // Appended after the two grid tabs from initComponents, so these become tab indices 2, 3,
        // 4 and 5, the indices the report methods address.
        jTabbedPane1.addTab("3.Artikli analitika", tabela1);
        jTabbedPane1.addTab("4.Artikli zbirno", tabela2);
        jTabbedPane1.addTab("5.Analiza isporuke", tabela3);
        jTabbedPane1.addTab("6.Analiza isporuke analitika", tabela4);

        // The controller receives this panel so it can read the snapshot ids and dates through the
        // public getters when it loads data.
        controllerGridProizvodnaLista = new ProizvodnaListaGridController(this);
        this.gridPlistaAnalitika.setController(controllerGridProizvodnaLista);
        this.gridPlistaAnalitika.setGridDataLocator(controllerGridProizvodnaLista);
        // With this false, the grid does not reload data when the user reorders columns.
        this.gridPlistaAnalitika.setOrderWithLoadData(false);

        // jedan zakljucani red na dnu tabele za zbirove
        this.gridPlistaAnalitika.setLockedRowsOnBottom(1);

        // zadnji red sadrzi zbirove kolona
        this.gridPlistaAnalitika.setBottomGridDataLocator(new GridDataLocator() {

            @Override
            public Response loadData(
                    int action,
                    int startIndex,
                    Map filteredColumns,
                    ArrayList currentSortedColumns,
                    ArrayList currentSortedVersusColumns,
                    Class valueObjectType,
                    Map otherGridParams) {
                // Builds the single total row from whatever rows the grid model currently holds,
                // so the total matches the loaded and filtered data.
                ArrayList rows = getTotalVrednost();
                return new VOListResponse(rows, true, rows.size());
            }
        });

        // redovi na dnu se prikazuju bold i s ondrašenom pozadinom
        this.gridPlistaAnalitika.setBottomGridController(new GridController() {

            @Override
            public Color getBackgroundColor(
                    int row,
                    String attributedName,
                    Object value) {
                // A fixed light gray marks the locked total row apart from data rows.
                return new Color(220, 220, 220);
            }

            @Override
            public Font getFont(
                    int row,
                    String attributeName,
                    Object value,
                    Font defaultFont) {
                // Bold only for the named attributes; returning null leaves the grid's default
                // font for the other cells.
                if (attributeName.equals("naziArtikla") || attributeName.equals("planirano") || attributeName.equals("proizvedeno") || attributeName.equals("vrednostProizvedeno")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });

        // The summary grid is wired in the same way: one controller as controller and locator, and
        // a single locked bottom row for totals.
        controllerGridProizvodnaListaZbirno = new ProizvodnaListaZbirnoGridController(this);
        this.gridPlistaZbirno.setController(controllerGridProizvodnaListaZbirno);
        this.gridPlistaZbirno.setGridDataLocator(controllerGridProizvodnaListaZbirno);
        this.gridPlistaZbirno.setOrderWithLoadData(false);

        // jedan zakljucani red na dnu tabele za zbirove
        this.gridPlistaZbirno.setLockedRowsOnBottom(1);

        // zadnji red sadrzi zbirove kolona
        this.gridPlistaZbirno.setBottomGridDataLocator(new GridDataLocator() {

            @Override
            public Response loadData(int action,
                    int startIndex,
                    Map filteredColumns,
                    ArrayList currentSortedColumns,
                    ArrayList currentSortedVersusColumns,
                    Class valueObjectType,
                    Map otherGridParams) {
                // Sums the summary grid's current rows into one total row.
                ArrayList rows = getTotalVrednostZbirno();
                return new VOListResponse(rows, true, rows.size());
            }
        });

        // redovi na dnu se prikazuju bold i s ondrašenom pozadinom
        this.gridPlistaZbirno.setBottomGridController(new GridController() {

            @Override
            public Color getBackgroundColor(int row,
                    String attributedName,
                    Object value) {
                return new Color(220, 220, 220);
            }

            @Override
            public Font getFont(int row,
                    String attributeName,
                    Object value,
                    Font defaultFont) {
                // The summary total row bolds the name, both quantities and both value columns.
                if (attributeName.equals("nazivArtikla") || attributeName.equals("planirano") || attributeName.equals("vrednostPlanirano") || attributeName.equals("proizvedeno") || attributeName.equals("vrednostProizvedeno")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });
        // Loading subjects also fills every lower combo box through napuniSubjekte, so it runs off
        // the event thread with a NetBeans progress handle.
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // napuniSubjekte is synchronized on this panel, so combo change threads started
                // meanwhile wait until the first load finishes.
                napuniSubjekte();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();


    }

    /**
     * Exposes the analytic grid to code that holds this panel.
     */
    public GridControl getGridPlistaAnalitika() {
        return this.gridPlistaAnalitika;
    }

    /**
     * The id getters box int fields, so none of them returns null; each value is 0 until a reload
     * or a report copies the selection in.
     */
    public Integer getSubjektiId() {
        return this.subjektId;
    }

    public Integer getObjektId() {
        return this.objektId;
    }

    public Integer getVrstaDokumentaId() {
        return this.vrstaDokumentaId;
    }

    public Integer getArtikliId() {
        return this.artikalId;
    }

    public Integer getPartneriId() {
        return this.partnerId;
    }

    public Integer getVrstaId() {
        return this.vrstaId;
    }

    /**
     * Returns the start date text copied from the first date field, in dd.MM.yy form.
     */
    public String getPocetniDatum() {
        return pocetniDatum;
    }

    public String getKrajnjiDatum() {
        return krajnjiDatum;
    }

    /**
     * Creates every widget, the two grid tabs with their columns and toolbars, and the control
     * panel laid out on a GridBagLayout. Each grid column name must match a property of the value
     * object class given to its grid.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        analitikaOpenSwing = new JPanel();
        gridPlistaAnalitika = new GridControl();
        partneriSifraGrid = new TextColumn();
        kratakNazivGrid = new TextColumn();
        kratakNazivGrid1 = new TextColumn();
        kratakNazivGrid6 = new TextColumn();
        kratakNazivGrid2 = new TextColumn();
        integerColumn1 = new IntegerColumn();
        partneriSifraGrid1 = new TextColumn();
        partneriSifraGrid2 = new TextColumn();
        partneriSifraGrid3 = new TextColumn();
        partneriSifraGrid4 = new TextColumn();
        dateColumn1 = new DateColumn();
        dateColumn2 = new DateColumn();
        daljinaGrid1 = new DecimalColumn();
        daljinaGrid2 = new DecimalColumn();
        daljinaGrid3 = new DecimalColumn();
        jPanel4 = new JPanel();
        reloadButton6 = new ReloadButton();
        exportButton2 = new ExportButton();
        navigatorBar2 = new NavigatorBar();
        filterButton1 = new FilterButton();
        zbirnoOpenSwing = new JPanel();
        jPanel5 = new JPanel();
        reloadButton7 = new ReloadButton();
        exportButton3 = new ExportButton();
        navigatorBar3 = new NavigatorBar();
        filterButton2 = new FilterButton();
        gridPlistaZbirno = new GridControl();
        partneriSifraGrid5 = new TextColumn();
        kratakNazivGrid3 = new TextColumn();
        kratakNazivGrid4 = new TextColumn();
        kratakNazivGrid5 = new TextColumn();
        daljinaGrid4 = new DecimalColumn();
        daljinaGrid7 = new DecimalColumn();
        daljinaGrid5 = new DecimalColumn();
        daljinaGrid6 = new DecimalColumn();
        jPanel2 = new JPanel();
        jButton3 = new JButton();
        jComboBox2 = new JComboBox<>();
        jComboBox3 = new JComboBox<>();
        jComboBox8 = new JComboBox<>();
        jLabelVremeKonta = new JLabel();
        jButton4 = new JButton();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jComboBox7 = new JComboBox<>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Automatic loading is off, so the grid stays empty until a button calls reloadData after
        // the filters have been copied.
        gridPlistaAnalitika.setAutoLoadData(false);
        gridPlistaAnalitika.setExportButton(exportButton2);
        gridPlistaAnalitika.setFilterButton(filterButton1);
        gridPlistaAnalitika.setNavBar(navigatorBar2);
        gridPlistaAnalitika.setReloadButton(reloadButton6);
        // Rows are created as instances of this class, and each column name below (for example
        // sifraArtikla) is read as a property of it.
        gridPlistaAnalitika.setValueObjectClassName("org.alrorex.VOObjekti.proizvodnja.PotraznjaMaterijalaAnalitikaGridVO");

        partneriSifraGrid.setColumnFilterable(true);
        partneriSifraGrid.setColumnName("sifraArtikla");
        partneriSifraGrid.setColumnSortable(true);
        partneriSifraGrid.setHeaderColumnName("Šifra");
        partneriSifraGrid.setPreferredWidth(90);
        gridPlistaAnalitika.getColumnContainer().add(partneriSifraGrid);

        kratakNazivGrid.setColumnFilterable(true);
        kratakNazivGrid.setColumnName("nazivArtikla");
        kratakNazivGrid.setColumnRequired(false);
        kratakNazivGrid.setColumnSortable(true);
        kratakNazivGrid.setHeaderColumnName("Naziv artikla");
        kratakNazivGrid.setPreferredWidth(180);
        gridPlistaAnalitika.getColumnContainer().add(kratakNazivGrid);

        kratakNazivGrid1.setColumnFilterable(true);
        kratakNazivGrid1.setColumnName("jedMere");
        kratakNazivGrid1.setColumnRequired(false);
        kratakNazivGrid1.setColumnSortable(true);
        kratakNazivGrid1.setHeaderColumnName("Jmer");
        kratakNazivGrid1.setPreferredWidth(40);
        gridPlistaAnalitika.getColumnContainer().add(kratakNazivGrid1);

        kratakNazivGrid6.setColumnFilterable(true);
        kratakNazivGrid6.setColumnName("opis");
        kratakNazivGrid6.setColumnRequired(false);
        kratakNazivGrid6.setColumnSortable(true);
        kratakNazivGrid6.setHeaderColumnName("Opis");
        gridPlistaAnalitika.getColumnContainer().add(kratakNazivGrid6);

        kratakNazivGrid2.setColumnFilterable(true);
        kratakNazivGrid2.setColumnName("masina");
        kratakNazivGrid2.setColumnRequired(false);
        kratakNazivGrid2.setColumnSortable(true);
        kratakNazivGrid2.setHeaderColumnName("Masina");
        kratakNazivGrid2.setPreferredWidth(50);
        gridPlistaAnalitika.getColumnContainer().add(kratakNazivGrid2);

        integerColumn1.setColumnFilterable(true);
        integerColumn1.setColumnName("zakljucen");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Iz");
        integerColumn1.setPreferredWidth(20);
        gridPlistaAnalitika.getColumnContainer().add(integerColumn1);

        partneriSifraGrid1.setColumnFilterable(true);
        partneriSifraGrid1.setColumnName("partneriSifra");
        partneriSifraGrid1.setColumnSortable(true);
        partneriSifraGrid1.setHeaderColumnName("ŠifraP");
        partneriSifraGrid1.setPreferredWidth(50);
        gridPlistaAnalitika.getColumnContainer().add(partneriSifraGrid1);

        // The additional header name matches the main header name.
        partneriSifraGrid2.setAdditionalHeaderColumnName("Naziv partnera");
        partneriSifraGrid2.setColumnFilterable(true);
        partneriSifraGrid2.setColumnName("nazivPartnera");
        partneriSifraGrid2.setColumnSortable(true);
        partneriSifraGrid2.setHeaderColumnName("Naziv partnera");
        partneriSifraGrid2.setPreferredWidth(160);
        gridPlistaAnalitika.getColumnContainer().add(partneriSifraGrid2);

        partneriSifraGrid3.setColumnFilterable(true);
        partneriSifraGrid3.setColumnName("mesto");
        partneriSifraGrid3.setColumnSortable(true);
        partneriSifraGrid3.setHeaderColumnName("Mesto");
        partneriSifraGrid3.setPreferredWidth(90);
        gridPlistaAnalitika.getColumnContainer().add(partneriSifraGrid3);

        partneriSifraGrid4.setColumnFilterable(true);
        partneriSifraGrid4.setColumnName("brojDokumenta");
        partneriSifraGrid4.setColumnSortable(true);
        partneriSifraGrid4.setHeaderColumnName("Broj");
        partneriSifraGrid4.setPreferredWidth(55);
        gridPlistaAnalitika.getColumnContainer().add(partneriSifraGrid4);

        dateColumn1.setColumnFilterable(true);
        dateColumn1.setColumnName("datumPocetka");
        dateColumn1.setColumnSortable(true);
        dateColumn1.setHeaderColumnName("Datum");
        dateColumn1.setPreferredWidth(70);
        gridPlistaAnalitika.getColumnContainer().add(dateColumn1);

        dateColumn2.setColumnFilterable(true);
        dateColumn2.setColumnName("rokZavrsetka");
        dateColumn2.setColumnSortable(true);
        dateColumn2.setHeaderColumnName("Rok");
        dateColumn2.setPreferredWidth(70);
        gridPlistaAnalitika.getColumnContainer().add(dateColumn2);

        daljinaGrid1.setColumnFilterable(true);
        daljinaGrid1.setColumnName("planirano");
        daljinaGrid1.setColumnSortable(true);
        daljinaGrid1.setDecimals(2);
        daljinaGrid1.setGrouping(true);
        daljinaGrid1.setHeaderColumnName("Planirano");
        daljinaGrid1.setPreferredWidth(80);
        gridPlistaAnalitika.getColumnContainer().add(daljinaGrid1);

        daljinaGrid2.setColumnFilterable(true);
        daljinaGrid2.setColumnName("proizvedeno");
        daljinaGrid2.setColumnSortable(true);
        daljinaGrid2.setDecimals(2);
        daljinaGrid2.setGrouping(true);
        daljinaGrid2.setHeaderColumnName("Prizvedeno");
        daljinaGrid2.setPreferredWidth(80);
        gridPlistaAnalitika.getColumnContainer().add(daljinaGrid2);

        daljinaGrid3.setColumnFilterable(true);
        daljinaGrid3.setColumnName("vrednostProizvedeno");
        daljinaGrid3.setColumnSortable(true);
        daljinaGrid3.setDecimals(2);
        daljinaGrid3.setGrouping(true);
        daljinaGrid3.setHeaderColumnName("VredProizv");
        daljinaGrid3.setPreferredWidth(120);
        gridPlistaAnalitika.getColumnContainer().add(daljinaGrid3);

        // Left-aligned toolbar with no gaps: reload, export, navigator and filter for the analytic
        // grid.
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // The reload button reuses the last snapshot of filters; it does not reread the combo
        // boxes.
        reloadButton6.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton6ActionPerformed(evt);
            }
        });
        jPanel4.add(reloadButton6);
        jPanel4.add(exportButton2);
        jPanel4.add(navigatorBar2);
        jPanel4.add(filterButton1);

        // Toolbar above the grid; the grid has a fixed width of 1294 and grows vertically from a
        // default of 218.
        GroupLayout analitikaOpenSwingLayout = new GroupLayout(analitikaOpenSwing);
        analitikaOpenSwing.setLayout(analitikaOpenSwingLayout);
        analitikaOpenSwingLayout.setHorizontalGroup(
                analitikaOpenSwingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(analitikaOpenSwingLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(analitikaOpenSwingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 303, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridPlistaAnalitika, GroupLayout.PREFERRED_SIZE, 1294, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        analitikaOpenSwingLayout.setVerticalGroup(
                analitikaOpenSwingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(analitikaOpenSwingLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridPlistaAnalitika, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addGap(0, 0, 0)));

        // First tab added, index 0; jButton5ActionPerformed selects it.
        jTabbedPane1.addTab("1.Analitika filter", analitikaOpenSwing);

        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        reloadButton7.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton7ActionPerformed(evt);
            }
        });
        // The toolbar for the summary grid is wired to gridPlistaZbirno in the lines that follow.
        jPanel5.add(reloadButton7);
        jPanel5.add(exportButton3);
        jPanel5.add(navigatorBar3);
        jPanel5.add(filterButton2);

        gridPlistaZbirno.setAutoLoadData(false);
        gridPlistaZbirno.setExportButton(exportButton3);
        gridPlistaZbirno.setFilterButton(filterButton2);
        gridPlistaZbirno.setNavBar(navigatorBar3);
        gridPlistaZbirno.setReloadButton(reloadButton7);
        // Summary rows use the summary value object class, whose properties match the column names
        // below.
        gridPlistaZbirno.setValueObjectClassName("org.alrorex.VOObjekti.proizvodnja.PotraznjaMaterijalaZbirnoGridVO");

        partneriSifraGrid5.setColumnFilterable(true);
        partneriSifraGrid5.setColumnName("sifraArtikla");
        partneriSifraGrid5.setColumnSortable(true);
        partneriSifraGrid5.setHeaderColumnName("Šifra");
        gridPlistaZbirno.getColumnContainer().add(partneriSifraGrid5);

        kratakNazivGrid3.setColumnFilterable(true);
        kratakNazivGrid3.setColumnName("nazivArtikla");
        kratakNazivGrid3.setColumnRequired(false);
        kratakNazivGrid3.setColumnSortable(true);
        kratakNazivGrid3.setHeaderColumnName("Naziv artikla");
        kratakNazivGrid3.setPreferredWidth(300);
        gridPlistaZbirno.getColumnContainer().add(kratakNazivGrid3);

        kratakNazivGrid4.setColumnFilterable(true);
        kratakNazivGrid4.setColumnName("jedMere");
        kratakNazivGrid4.setColumnRequired(false);
        kratakNazivGrid4.setColumnSortable(true);
        kratakNazivGrid4.setHeaderColumnName("Jmer");
        kratakNazivGrid4.setPreferredWidth(40);
        gridPlistaZbirno.getColumnContainer().add(kratakNazivGrid4);

        kratakNazivGrid5.setColumnFilterable(true);
        kratakNazivGrid5.setColumnName("masina");
        kratakNazivGrid5.setColumnRequired(false);
        kratakNazivGrid5.setColumnSortable(true);
        kratakNazivGrid5.setHeaderColumnName("Masina");
        kratakNazivGrid5.setPreferredWidth(50);
        gridPlistaZbirno.getColumnContainer().add(kratakNazivGrid5);

        daljinaGrid4.setColumnFilterable(true);
        daljinaGrid4.setColumnName("planirano");
        daljinaGrid4.setColumnSortable(true);
        daljinaGrid4.setDecimals(2);
        daljinaGrid4.setGrouping(true);
        daljinaGrid4.setHeaderColumnName("Planirano");
        daljinaGrid4.setPreferredWidth(120);
        gridPlistaZbirno.getColumnContainer().add(daljinaGrid4);

        daljinaGrid7.setColumnFilterable(true);
        daljinaGrid7.setColumnName("vrednostPlanirano");
        daljinaGrid7.setColumnSortable(true);
        daljinaGrid7.setDecimals(2);
        daljinaGrid7.setGrouping(true);
        daljinaGrid7.setHeaderColumnName("Vrednost planirano");
        daljinaGrid7.setPreferredWidth(160);
        gridPlistaZbirno.getColumnContainer().add(daljinaGrid7);

        daljinaGrid5.setColumnFilterable(true);
        daljinaGrid5.setColumnName("proizvedeno");
        daljinaGrid5.setColumnSortable(true);
        daljinaGrid5.setDecimals(2);
        daljinaGrid5.setGrouping(true);
        daljinaGrid5.setHeaderColumnName("Prizvedeno");
        daljinaGrid5.setPreferredWidth(120);
        gridPlistaZbirno.getColumnContainer().add(daljinaGrid5);

        daljinaGrid6.setColumnFilterable(true);
        daljinaGrid6.setColumnName("vrednostProizvedeno");
        daljinaGrid6.setColumnSortable(true);
        daljinaGrid6.setDecimals(2);
        daljinaGrid6.setGrouping(true);
        daljinaGrid6.setHeaderColumnName("Vrednost priozvedeno");
        daljinaGrid6.setPreferredWidth(160);
        gridPlistaZbirno.getColumnContainer().add(daljinaGrid6);

        // Same layout as the analytic tab, with the grid width fixed at 1104.
        GroupLayout zbirnoOpenSwingLayout = new GroupLayout(zbirnoOpenSwing);
        zbirnoOpenSwing.setLayout(zbirnoOpenSwingLayout);
        zbirnoOpenSwingLayout.setHorizontalGroup(
                zbirnoOpenSwingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(zbirnoOpenSwingLayout.createSequentialGroup()
                .addGroup(zbirnoOpenSwingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, 303, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridPlistaZbirno, GroupLayout.PREFERRED_SIZE, 1104, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        zbirnoOpenSwingLayout.setVerticalGroup(
                zbirnoOpenSwingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(zbirnoOpenSwingLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridPlistaZbirno, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addGap(0, 0, 0)));

        // Second tab, index 1; jButton6ActionPerformed selects it.
        jTabbedPane1.addTab("2.Zbirno filter", zbirnoOpenSwing);

        // Control row grid: row 0 holds subject, partner and the timer label; row 1 holds the
        // article combo spanning five cells and the search button; row 2 holds object, article
        // type, document type, both dates and the report buttons at gridx 5 to 11.
        jPanel2.setPreferredSize(new Dimension(1200, 80));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setLayout(new GridBagLayout());

        // Icons are loaded from the classpath; getResource returns null for a missing path.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton3.setToolTipText("<html>Traži Artikal</html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton3, gridBagConstraints);

        // Document type changes rebuild partners, objects and articles.
        jComboBox2.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jComboBox2, gridBagConstraints);

        // Partner changes rebuild objects and articles.
        jComboBox3.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 120;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jComboBox3, gridBagConstraints);

        // Article type changes rebuild only the article list.
        jComboBox8.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox8StateChanges(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jComboBox8, gridBagConstraints);

        // Text comes from the NetBeans resource bundle; stampa later reuses this label as an
        // elapsed-time display.
        jLabelVremeKonta.setText(NbBundle.getMessage(PotraznjaMaterijala.class, "PotraznjaMaterijala.jLabelVremeKonta.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabelVremeKonta, gridBagConstraints);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Potrazivanje materijala<br>\nzbirno period<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton4, gridBagConstraints);

        // Subject changes rebuild every lower combo box.
        jComboBox1.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 120;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jComboBox1, gridBagConstraints);

        // Object changes rebuild only the article list.
        jComboBox6.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jComboBox6, gridBagConstraints);

        // The article combo gets no listener; its selection is read only when a grid reload,
        // report or print starts.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jComboBox7, gridBagConstraints);

        jFormattedTextField1.setHorizontalAlignment(JFormattedTextField.CENTER);
        // Only the start date field has these listeners; both rewrite the field from the date held
        // by KontrolaDatuma.
        jFormattedTextField1.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });
        jFormattedTextField1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel2.add(jFormattedTextField1, gridBagConstraints);

        jFormattedTextField2.setHorizontalAlignment(JFormattedTextField.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel2.add(jFormattedTextField2, gridBagConstraints);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setText("3");
        jButton1.setToolTipText("<html>Potrazivanje materijala<br>\nanaliticki filter<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton1, gridBagConstraints);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Potrazivanje materijala<br>\nštampani dokument<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        // Button 1 with the print icon starts the Jasper print path through stampaLista.
        jButton2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton2, gridBagConstraints);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton5.setText("1");
        jButton5.setToolTipText("<html>Potrazivanje materijala<br>\nanaliticki<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton5, gridBagConstraints);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton6.setText("2");
        jButton6.setToolTipText("<html>Potrazivanje materijala<br>\nanaliticki<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton6, gridBagConstraints);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton7.setText("5");
        jButton7.setToolTipText("<html>Analiza isporuke<br>\ngotovih proizvoda<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton7, gridBagConstraints);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton8.setText("6");
        jButton8.setToolTipText("<html>Analiza isporuke<br>\ngotovih proizvoda<br>\nanalitika<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jButton8, gridBagConstraints);

        // Control panel above the tabbed pane; the tabs take the remaining height.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1)
                .addGap(0, 0, 0)));

        // The panel uses a horizontal BoxLayout with jPanel1 as its only child.
        add(jPanel1);
    }

    /**
     * Reacts only to SELECTED events while the gate is open, because JComboBox sends a DESELECTED
     * event for the old item too. Work runs on a new thread that locks this panel, so it waits for
     * any running cascade before it reads the id fields.
     */
    private void jComboBox8StateChanges(ItemEvent evt) {

        if (selectujVrstu == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {

                        Cancellable clb = new Cancellable() {

                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createSystemHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                        synchronized (PotraznjaMaterijala.this) {
                        //prikazem preko glavnog panel dok se tabela ne ucita iz baze
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        // Setting null first and then the timer message swaps tab index 2 to a
                        // waiting view while the article query runs.
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, pst.getPoruka());
                        // Stores the index, not a database id; napuniArtikle compares it with
                        // artikli.vrsta + 1.
                        izabranaVrsta = jComboBox8.getSelectedIndex();
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                        //skinem progress sa start ekrana i pustim ucitanu tabelu
                        pst.zaustaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        // Restores the placeholder text in tab index 2 once the list is refilled.
                        jTabbedPane1.setComponentAt(2, tabela1);
                        }
                        p.finish();
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }
    }

    /**
     * Partner change: picks the partner id at the new index, rebuilds the object list for it,
     * resets object and type to index 0, then refills articles.
     */
    private void jComboBox3stateChanges(ItemEvent evt) {

        if (selectujPartner == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {

                        Cancellable clb = new Cancellable() {

                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                        synchronized (PotraznjaMaterijala.this) {
                        //prikazem preko glavnog panel dok se tabela ne ucita iz baze
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, pst.getPoruka());
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        // Lower gates are closed so that setSelectedIndex(0) on the object and
                        // type boxes below does not start their own threads; they reopen after
                        // napuniArtikle.
                        selectujObjekt = 0;
                        selectujVrstu = 0;
                        napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                        // Index 0 exists even if the query fails, because napuniObjekte adds Svi
                        // Objekti before it queries.
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        jComboBox8.setSelectedIndex(0);
                        izabranaVrsta = jComboBox8.getSelectedIndex();
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                        selectujVrstu = 1;
                        selectujObjekt = 1;
                        //skinem progress sa start ekrana i pustim ucitanu tabelu
                        pst.zaustaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, tabela1);
                        }
                        p.finish();
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }

    }

    /**
     * Document type change: closes the partner, object and type gates, then rebuilds partners,
     * objects and articles in that order, each with the first item selected, and reopens the
     * gates.
     */
    private void jComboBox2StateChanged(ItemEvent evt) {

        if (selectujVrstuDokumenta == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {

                        Cancellable clb = new Cancellable() {

                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                        synchronized (PotraznjaMaterijala.this) {
                        //prikazem preko glavnog panel dok se tabela ne ucita iz baze
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, pst.getPoruka());
                        selectujPartner = 0;
                        selectujObjekt = 0;
                        selectujVrstu = 0;
                        // The chosen type id drives napuniPartnere; id 0 (Sva Dokumenta) turns off
                        // the type filter in every lower query.
                        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                        napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
                        // napuniPartnere adds Svi Partneri at index 0 before querying, so this
                        // index exists even when no partners match.
                        jComboBox3.setSelectedIndex(0);
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        jComboBox8.setSelectedIndex(0);
                        izabranaVrsta = jComboBox8.getSelectedIndex();
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                        selectujPartner = 1;
                        selectujObjekt = 1;
                        selectujVrstu = 1;
                        //skinem progress sa start ekrana i pustim ucitanu tabelu
                        pst.zaustaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, tabela1);
                        }
                        p.finish();
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }
    }

    /**
     * Opens the article search with the name of this panel's public setPrimKeyArtikal method; that
     * method applies the picked key to jComboBox7 and closes the dialog.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", PotraznjaMaterijala.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // Centres the dialog on the screen bounds; for example a 1920 by 1080 screen and an 800 by
        // 600 dialog give the position 560, 240.
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(tsf);
        sjd.setVisible(true);

    }

    /**
     * Runs stampa on a new thread under a progress handle, so report compiling and filling keep
     * the event thread free.
     */
    private void stampaLista(ActionEvent evt) {

        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Builds the article analytics report into tab index 2 on a background thread.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabelu();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * On leaving the field, replaces the text with the date held by KontrolaDatuma, formatted as
     * dd.MM.yy.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {

        String novidat = SDF.format(KontrolaDatuma.getDatum());
        this.jFormattedTextField1.setText(novidat);
    }

    /**
     * On Enter, sets the field value from the same KontrolaDatuma date.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        this.jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * Object change: stores the new object id, resets the type to index 0 with its gate closed,
     * and refills the article list.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {

        if (selectujObjekt == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {

                        Cancellable clb = new Cancellable() {

                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                        synchronized (PotraznjaMaterijala.this) {
                        //prikazem preko glavnog panel dok se tabela ne ucita iz baze
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, pst.getPoruka());
                        selectujVrstu = 0;
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        jComboBox8.setSelectedIndex(0);
                        izabranaVrsta = jComboBox8.getSelectedIndex();
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                        selectujVrstu = 1;
                        //skinem progress sa start ekrana i pustim ucitanu tabelu
                        pst.zaustaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, tabela1);
                        }
                        p.finish();
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }
    }

    /**
     * Subject change, the full cascade. The progress handle is created inside the lock here, so
     * its progress display starts only once any running cascade has released the panel.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {


        if (selectujSubjekt == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {

                        Cancellable clb = new Cancellable() {

                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        synchronized (PotraznjaMaterijala.this) {
                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                        //prikazem preko glavnog panel dok se tabela ne ucita iz baze
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, pst.getPoruka());
                        // idSubjekt has no placeholder, so the combo index maps straight to the
                        // subject's database id.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        // All lower gates close before the cascade; each setSelectedIndex(0) below
                        // would otherwise start another listener thread.
                        selectujPravac = 0;
                        selectujReferent = 0;
                        selectujVrstuDokumenta = 0;
                        selectujPartner = 0;
                        selectujObjekt = 0;
                        selectujVrstu = 0;
                        // Order matters: each refill needs the id chosen just above it, so
                        // document type, partner, object and article are rebuilt top down.
                        napuniVrstuDokumenta(izabranSubjekt);
                        jComboBox2.setSelectedIndex(0);
                        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                        napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
                        jComboBox3.setSelectedIndex(0);
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        jComboBox8.setSelectedIndex(0);
                        izabranaVrsta = jComboBox8.getSelectedIndex();
                        napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                        // Reopens the gates only after every list and its id field match again.
                        selectujPravac = 1;
                        selectujReferent = 1;
                        selectujVrstuDokumenta = 1;
                        selectujPartner = 1;
                        selectujObjekt = 1;
                        selectujVrstu = 1;
                        //skinem progress sa start ekrana i pustim ucitanu tabelu
                        pst.zaustaviTimer();
                        jTabbedPane1.setComponentAt(2, null);
                        jTabbedPane1.setComponentAt(2, tabela1);
                        p.finish();
                        }
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }

    }

    /**
     * Builds the article summary report into tab index 3 on a background thread.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluZbirno();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs on the event thread: selects the analytic grid tab, copies the current combo selections
     * and date texts into the snapshot fields, then clears and reloads the grid. The controller
     * reads the snapshot through the getters during that load.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {

        jTabbedPane1.setSelectedIndex(0);
        this.subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        this.objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        this.vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        this.artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        this.partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        this.vrstaId = jComboBox8.getSelectedIndex();
        this.pocetniDatum = jFormattedTextField1.getText();
        this.krajnjiDatum = jFormattedTextField2.getText();
        gridPlistaAnalitika.clearData();
        gridPlistaAnalitika.reloadData();


    }

    /**
     * Same snapshot as jButton5ActionPerformed, but it targets the summary grid in tab index 1.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {

        jTabbedPane1.setSelectedIndex(1);
        this.subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        this.objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        this.vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        this.artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        this.partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        this.vrstaId = jComboBox8.getSelectedIndex();
        this.pocetniDatum = jFormattedTextField1.getText();
        this.krajnjiDatum = jFormattedTextField2.getText();
        gridPlistaZbirno.clearData();
        gridPlistaZbirno.reloadData();
    }

    /**
     * Reloads with the last snapshot of filters; changes made in the combo boxes since then are
     * not applied until button 1 or 2 is pressed.
     */
    private void reloadButton6ActionPerformed(ActionEvent evt) {
        gridPlistaAnalitika.clearData();
        gridPlistaAnalitika.reloadData();

    }

    private void reloadButton7ActionPerformed(ActionEvent evt) {
        gridPlistaZbirno.clearData();
        gridPlistaZbirno.reloadData();
    }

    /**
     * Builds the delivery analysis report into tab index 4 on a background thread.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniAnalizuIsporuke();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Builds the detailed delivery analysis into tab index 5 on a background thread.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniAnalizuIsporukeAnalitika();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Sums planned quantity, produced quantity and produced value over the current grid rows,
     * skipping null cells. For example planned values 10.50, null and 4.25 give 14.75. Returns a
     * one-element list holding a value object labelled Ukupno in its partner name field.
     */
    private ArrayList getTotalVrednost() {
        ArrayList rows = new ArrayList();
        PotraznjaMaterijalaAnalitikaGridVO vo = new PotraznjaMaterijalaAnalitikaGridVO();

        // BigDecimal starts at 0 with scale 0; add keeps the larger scale, so two-decimal inputs
        // give a two-decimal total.
        BigDecimal totalVrednost = new BigDecimal(0);
        BigDecimal totalPlanirano = new BigDecimal(0);
        BigDecimal totalProizvedeno = new BigDecimal(0);

        for (int i = 0; i < gridPlistaAnalitika.getVOListTableModel().getRowCount(); i++) {
            PotraznjaMaterijalaAnalitikaGridVO testVO = (PotraznjaMaterijalaAnalitikaGridVO) gridPlistaAnalitika.getVOListTableModel().getObjectForRow(i);
            if (testVO.getPlanirano() != null) {
                totalPlanirano = totalPlanirano.add(testVO.getPlanirano());
            }
            if (testVO.getProizvedeno() != null) {
                totalProizvedeno = totalProizvedeno.add(testVO.getProizvedeno());
            }
            if (testVO.getVrednostProizvedeno() != null) {
                totalVrednost = totalVrednost.add(testVO.getVrednostProizvedeno());
            }
        }

        vo.setNazivPartnera("Ukupno");
        vo.setPlanirano(totalPlanirano);
        vo.setProizvedeno(totalProizvedeno);
        vo.setVrednostProizvedeno(totalVrednost);

		// add a total row:
        rows.add(vo);

        return rows;

    }

    /**
     * Summary grid total: the same null-skipping sums, plus planned value, with the Ukupno label
     * placed in the article name field.
     */
    private ArrayList getTotalVrednostZbirno() {
        ArrayList rows = new ArrayList();
        PotraznjaMaterijalaZbirnoGridVO vo = new PotraznjaMaterijalaZbirnoGridVO();

        BigDecimal totalVrednostZbirno = new BigDecimal(0);
        BigDecimal totalVrednost = new BigDecimal(0);
        BigDecimal totalPlanirano = new BigDecimal(0);
        BigDecimal totalProizvedeno = new BigDecimal(0);

        for (int i = 0; i < gridPlistaZbirno.getVOListTableModel().getRowCount(); i++) {
            PotraznjaMaterijalaZbirnoGridVO testVO = (PotraznjaMaterijalaZbirnoGridVO) gridPlistaZbirno.getVOListTableModel().getObjectForRow(i);
            if (testVO.getPlanirano() != null) {
                totalPlanirano = totalPlanirano.add(testVO.getPlanirano());
            }
            if (testVO.getProizvedeno() != null) {
                totalProizvedeno = totalProizvedeno.add(testVO.getProizvedeno());
            }
            if (testVO.getVrednostPlanirano() != null) {
                totalVrednostZbirno = totalVrednostZbirno.add(testVO.getVrednostPlanirano());
            }
            if (testVO.getVrednostProizvedeno() != null) {
                totalVrednost = totalVrednost.add(testVO.getVrednostProizvedeno());
            }
        }

        vo.setNazivArtikla("Ukupno");
        vo.setPlanirano(totalPlanirano);
        vo.setProizvedeno(totalProizvedeno);
        vo.setVrednostPlanirano(totalVrednostZbirno);
        vo.setVrednostProizvedeno(totalVrednost);

        // add a total row:
        rows.add(vo);

        return rows;

    }

    /**
     * Shows a timer message in tab index 2, copies the current selection, and builds an 18-column
     * query over potraznja_materijala_analitika. It then passes the query with flag arrays, header
     * and template names to IzvestajiTabela and puts that table into tab index 2.
     */
    private void napuniTabelu() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab title carries the selected article text, so the user can see which filter the tab
        // was built with.
        jTabbedPane1.setTitleAt(2, "3.Artikli analitika[" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        this.subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        this.objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        this.vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        this.artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        this.partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        this.vrstaId = jComboBox8.getSelectedIndex();
        this.pocetniDatum = jFormattedTextField1.getText();
        this.krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" +
                jComboBox1.getSelectedItem() + "\n" +
                jComboBox6.getSelectedItem() + "\n" +
                jComboBox7.getSelectedItem() + "\n" +
                jComboBox3.getSelectedItem() + "\n";

        // Function arguments in order: subject, document type, partner, object, type index,
        // article, start and end date text; 0 in an id turns that filter off in the lower queries.
        // Column positions: 0 Id, 2 Naziv, 13 Planirano, 14 Uradjeno, 15 VredPlan, 16 VredProiz,
        // 17 Cena.
        String query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_opis             as \"Opis\", o_masina           as \"Masina\", o_partneri_sifra   as \"SifPart\", o_naziv_partnera   as \"NAzPart\", o_mesto            as \"Mesto\", o_broj_dokumenta   as \"Broj\", o_datum_pocetka    as \"Pocetak\", o_rok_zavrsetka    as \"Rok\", o_zakljucen        as \"IZ\", o_planirano        as \"Planirano\", o_proizvedeno      as \"Uradjeno\", o_vrednost_planirano as \"VredPlan\", o_vrednost_proizvedeno as \"VredProiz\", o_cena                 as \"Cena\" FROM potraznja_materijala_analitika(" + subjektId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum_pocetka, o_rok_zavrsetka, o_partneri_id, o_artikli_id";
        Boolean[] zbir = new Boolean[18]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false; //boolean po defaultu na false
        }

        // Flags by SELECT position: 2 is the article name and 13 to 16 are the quantity and value
        // columns. Moving a column in the query requires moving these indices too.
        zbir[2] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        zbir[16] = true;

        // One empty string per column, the same length as the column list.
        String[] razlika = new String[18]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Potraznja materijala Objekt:" + jComboBox6.getSelectedItem().toString() + "\n" +
                "Artikal: " + jComboBox7.getSelectedItem().toString() + "\n" +
                "Period: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0 (the article id) is the key column, paired with the ArtikalDetalj class name.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PotraznjaMaterijalaAnalitikaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, PotraznjaMaterijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        // Replaces the timer message in tab index 2 with the finished table.
        jTabbedPane1.setComponentAt(2, iztTabela);
        //skinem progress sa start ekrana i pustim ucitanu tabelu
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the article summary over potraznja_materijala_artikli into tab index 3, following the
     * same steps as napuniTabelu with a 12-column result.
     */
    private void napuniTabeluZbirno() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(3, "4.Artikli zbirno[" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);
        this.subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        this.objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        this.vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        this.artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        this.partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        this.vrstaId = jComboBox8.getSelectedIndex();
        this.pocetniDatum = jFormattedTextField1.getText();
        this.krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" +
                jComboBox1.getSelectedItem() + "\n" +
                jComboBox6.getSelectedItem() + "\n" +
                jComboBox7.getSelectedItem() + "\n" +
                jComboBox3.getSelectedItem() + "\n";

        // Columns: 0 Id, 1 Sifra, 2 Naziv, 3 Jmer, 4 Vrsta, 5 Masina, 6 Planirano, 7 Uradjeno, 8
        // VredPlan, 9 VredProiz, 10 CenaPlan, 11 CenaUr; the function takes the same eight
        // arguments as the analytic one.
        String query = "SELECT o_artikli_id       as \"Id\", o_sifra_artikla          as \"Sifra\", o_naziv_artikla          as \"Naziv\", o_jed_mere               as \"Jmer\", o_vrsta                  as \"Vrsta\", o_masina                 as \"Masina\", o_planirano              as \"Planirano\", o_proizvedeno            as \"Uradjeno\", o_vrednost_planirano     as \"VredPlan\", o_vrednost_proizvedeno   as \"VredProiz\", o_cena_planirano         as \"CenaPlan\", o_cena_proizvedeno       as \"CenaUr\" FROM potraznja_materijala_artikli(" + subjektId + "," + vrstaDokumentaId + ",";
        query += partnerId + "," + objektId + "," + vrstaId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        Boolean[] zbir = new Boolean[12]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false; //boolean po defaultu na false
        }

        // Flags the name column and the four quantity and value columns, positions 6 to 9.
        zbir[2] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        String[] razlika = new String[12]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Potraznja materijala Objekt:" + jComboBox6.getSelectedItem().toString() + "\n" +
                "Artikal: " + jComboBox7.getSelectedItem().toString() + "\n" +
                "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/PotraznjaMaterijalaZbirnoJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, PotraznjaMaterijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(3, iztTabela);
        //skinem progress sa start ekrana i pustim ucitanu tabelu
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the delivery analysis per partner and article into tab index 4. Its function takes
     * seven arguments, without the article type index.
     */
    private void napuniAnalizuIsporuke() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(4, "5.Analiza isporuke[" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);
        this.subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        this.objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        this.vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        this.artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        this.partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        this.vrstaId = jComboBox8.getSelectedIndex();
        this.pocetniDatum = jFormattedTextField1.getText();
        this.krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" +
                jComboBox1.getSelectedItem() + "\n" +
                jComboBox6.getSelectedItem() + "\n" +
                jComboBox7.getSelectedItem() + "\n" +
                jComboBox3.getSelectedItem() + "\n";

        // Columns: 0 Id (the partner id), 2 NazivPart, 5 NazivArt, 7 Poruceno, 8 Planirano, 9
        // Uradjeno, 10 Isporuceno, 11 Razlika. The arguments are subject, document type, partner,
        // object, article and the two dates.
        String query = "SELECT o_partneri_id     as \"Id\",o_sifra_partnera         as \"SifPart\",o_naziv_partnera         as \"NazivPart\",o_mesto                  as \"Mesto\",o_artikli_sifra          as \"Sifart\",o_naziv_artikla          as \"NazivArt\",o_jmer                   as \"Jmer\",o_poruceno               as \"Poruceno\",o_planirano              as \"Planirano\",o_proizvedeno            as \"Uradjeno\",o_isporuceno             as \"Isporuceno\",o_razlika                as \"Razlika\" FROM poruceno_potraznja_isporuka(";
        query += subjektId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_partnera, o_naziv_artikla";

        System.out.println(query);
        Boolean[] zbir = new Boolean[12]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false; //boolean po defaultu na false
        }

        // Flags the partner name and columns 7 to 11, the ordered, planned, produced, delivered
        // and difference quantities.
        zbir[2] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        String[] razlika = new String[12]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Analiza isporuke Objekt:" + jComboBox6.getSelectedItem().toString() + "\n" +
                "Partner: " + jComboBox3.getSelectedItem().toString() + "\n" +
                "Artikal: " + jComboBox7.getSelectedItem().toString() + "\n" +
                "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        // Key column 0 holds the partner id here, so it is paired with PartnerDetalj instead of
        // ArtikalDetalj.
        String[] klasaDetalj = {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/AnalizaIsporukeJTable.jrxml";
        String xslFile = "xsl/AnalizaIsporukeJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, PotraznjaMaterijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(4, iztTabela);
        //skinem progress sa start ekrana i pustim ucitanu tabelu
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the document-level delivery analysis into tab index 5. Its function takes only
     * subject, partner, article and the two dates, so document type, object and article type do
     * not affect this report.
     */
    private void napuniAnalizuIsporukeAnalitika() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(5, "6.Analiza isporuke[" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(5);
        this.subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        this.objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        this.vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        this.artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        this.partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        this.vrstaId = jComboBox8.getSelectedIndex();
        this.pocetniDatum = jFormattedTextField1.getText();
        this.krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" +
                jComboBox1.getSelectedItem() + "\n" +
                jComboBox6.getSelectedItem() + "\n" +
                jComboBox7.getSelectedItem() + "\n" +
                jComboBox3.getSelectedItem() + "\n";

        // Twenty-one columns; quantity columns sit at 10 (Poruceno), 14 (Planirano), 15
        // (Uradjeno), 19 (Isporuceno) and 20 (A), each group preceded by its document number, date
        // and document type columns.
        String query = "SELECT o_partneri_id             as \"Id\",o_sifra_partnera                 as \"SifPart\",o_naziv_partnera                 as \"NazivPart\",o_mesto                          as \"Mesto\",o_artikli_sifra                  as \"Sifart\",o_naziv_artikla                  as \"NazivArt\",o_jmer                           as \"Jmer\",o_dokument_poruceno              as \"DokPor\",o_dokument_poruceno_datum        as \"DatPor\",o_dokument_poruceno_vd           as \"VdPor\",o_poruceno                       as \"Poruceno\",o_dokument_planirano             as \"DokPla\",o_dokument_planirano_datum       as \"DatPla\",o_dokument_planirano_vd          as \"VdPla\",o_planirano                      as \"Planirano\",o_proizvedeno                    as \"Uradjeno\",o_dokument_isporuceno            as \"DokIsp\",o_dokument_isporuceno_datum      as \"DatIsp\",o_dokument_isporuceno_vd         as \"VdIsp\",o_isporuceno                     as \"Isporuceno\",o_analiza_isporuke               as \"A\" FROM poruceno_potraznja_isporuka_analitika(";
        query += subjektId + "," + partnerId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_partnera, o_naziv_artikla, o_analiza_isporuke";

        System.out.println(query);
        Boolean[] zbir = new Boolean[21]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false; //boolean po defaultu na false
        }

        // Flags the partner name plus the five quantity columns listed in the query, positions 10,
        // 14, 15, 19 and 20.
        zbir[2] = true;
        zbir[10] = true;
        zbir[14] = true;

        zbir[15] = true;
        zbir[19] = true;
        zbir[20] = true;

        String[] razlika = new String[21]; // duzina mora biti ista kao i broj kolona
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Analiza isporuke analitika:" + jComboBox6.getSelectedItem().toString() + "\n" +
                "Partner: " + jComboBox3.getSelectedItem().toString() + "\n" +
                "Artikal: " + jComboBox7.getSelectedItem().toString() + "\n" +
                "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};
        String jasperFile = "report/templates/roba/AnalizaIsporukeAnalitikaJTable.jrxml";
        String xslFile = "xsl/AnalizaIsporukeAnalitikaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(query, zaglavlje, PotraznjaMaterijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(5, iztTabela);
        //skinem progress sa start ekrana i pustim ucitanu tabelu
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Loads the subjects that have documents, limited to the user's assigned subjects when the
     * user is registered as a referent. It then runs the whole cascade with the first item of each
     * level selected. Synchronized, so change threads wait for it.
     */
    private synchronized void napuniSubjekte() {

        String upit;
        // korisnik se prosledjuje kao parametar upita samo za referente
        boolean saKorisnikom = false;
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Shows tab index 2 and puts the timer message there while the lists load.
        jTabbedPane1.setSelectedIndex(2);
        jTabbedPane1.setComponentAt(2, null);
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        // Closed before removeAllItems and addItem, since adding the first item to an empty combo
        // selects it and would fire the subject listener.
        this.selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // Proveravam referent da ne bi išao ceo subjekti
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti ";
            upit += "WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi ";
            upit += "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) OR subjekti.subjekti_id IN(SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, plista_dok ";
            upit += "WHERE dokumenta.dokumenta_id = plista_dok.dokumenta_id) ORDER BY naziv";
        } else {

            // Referent branch: joins through referenti_subjekti, matches the referent by name
            // against the logged-in user, and keeps the same document condition.
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv ";
            upit += "FROM subjekti , referenti_subjekti, referenti ";
            upit += "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND ";
            upit += "referenti.referenti_id = referenti_subjekti.referenti_id AND ";
            upit += "referenti.naziv = ? ";
            upit += "AND (subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi ";
            upit += "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) OR subjekti.subjekti_id IN(SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, plista_dok ";
            upit += "WHERE dokumenta.dokumenta_id = plista_dok.dokumenta_id)) ORDER BY naziv";
            saKorisnikom = true;
        }

        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (saKorisnikom) {
                // The user name is bound as a parameter into the single ? of the referent query.
                ps.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = ps.executeQuery();

            // Keeps idSubjekt and jComboBox1 aligned: one id and one name per row, in name order.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }

            // The subject list has no all entry, so index 0 is the first real subject.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            this.selectujSubjekt = 1;
            // Lower gates closed during the initial cascade, for the same reason as in the subject
            // listener.
            selectujPravac = 0;
            selectujReferent = 0;
            selectujVrstuDokumenta = 0;
            selectujPartner = 0;
            selectujObjekt = 0;
            selectujVrstu = 0;
            napuniVrstuDokumenta(izabranSubjekt);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniPartnere(izabranSubjekt, izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            napuniArtikle(izabranSubjekt, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
            selectujPravac = 1;
            selectujReferent = 1;
            selectujVrstuDokumenta = 1;
            selectujPartner = 1;
            selectujObjekt = 1;
            selectujVrstu = 1;
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
        //skinem progress sa start ekrana i pustim ucitanu tabelu
        pst.zaustaviTimer();
        // Swaps the timer message back to the tabela1 placeholder.
        jTabbedPane1.setComponentAt(2, null);
        jTabbedPane1.setComponentAt(2, tabela1);
    }

    /**
     * Rebuilds the object list: Svi Objekti with id 0 first, then objects that appear on
     * production list transactions or document transactions of the subject. The document type and
     * partner filters apply only when their ids are not 0. Referents get only the objects linked
     * to them.
     */
    private synchronized void napuniObjekte(int subjektId, int vrstaDokumentaId, int partnerId) {

        String upit;
        // korisnik se prosledjuje kao parametar upita samo za referente
        boolean saKorisnikom = false;
        idObjekt.clear();
        jComboBox6.removeAllItems();
        // Id 0 at index 0 is the all-objects sentinel that the queries read as no filter.
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {

            upit = "SELECT objekti.objekti_id, objekti.naziv ";
            upit += "FROM objekti ";
            upit += "WHERE objekti.objekti_id IN ";
            upit += "(SELECT DISTINCT plista_tran.objekti_id ";
            upit += "FROM plista_tran, dokumenta, plista_dok ";
            upit += "WHERE plista_tran.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.dokumenta_id = plista_dok.dokumenta_id AND ";
            // A value of 0 makes the condition (0 = 0 OR ...) true and turns the filter off; for a
            // type id of 7 it becomes (7 = 0 OR dokumenta.vrstadokumenta_id = 7), which keeps only
            // that type.
            upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
            upit += "(" + partnerId + " = 0 OR plista_dok.partneri_id = " + partnerId + ") AND ";
            // The subject is always applied; the second subquery repeats the filters over
            // dokumenta_transakcije and dokumenta_pdvi.
            upit += "dokumenta.subjekti_id  = " + subjektId + " ) OR objekti.objekti_id IN";
            upit += "(SELECT DISTINCT dokumenta_transakcije.objekti_id ";
            upit += "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi ";
            upit += "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ";
            upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
            upit += "(" + partnerId + " = 0 OR dokumenta_pdvi.partneri_id = " + partnerId + ") AND ";
            upit += "dokumenta.subjekti_id  = " + subjektId + " ) ORDER BY objekti.naziv";
        } else {

            upit = "SELECT objekti.objekti_id, objekti.naziv ";
            upit += "FROM objekti, referenti_objekti, referenti ";
            upit += "WHERE objekti.objekti_id = referenti_objekti.objekti_id AND ";
            upit += "referenti.referenti_id = referenti_objekti.referenti_id AND ";
            upit += "referenti.naziv = ? ";
            upit += "AND (objekti.objekti_id IN ";
            upit += "(SELECT DISTINCT plista_tran.objekti_id ";
            upit += "FROM plista_tran, dokumenta, plista_dok ";
            upit += "WHERE plista_tran.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.dokumenta_id = plista_dok.dokumenta_id AND ";
            upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
            upit += "(" + partnerId + " = 0 OR plista_dok.partneri_id = " + partnerId + ") AND ";
            upit += "dokumenta.subjekti_id  = " + subjektId + " ) OR objekti.objekti_id IN ";
            upit += "(SELECT DISTINCT dokumenta_transakcije.objekti_id ";
            upit += "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi ";
            upit += "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ";
            upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
            upit += "(" + partnerId + " = 0 OR dokumenta_pdvi.partneri_id = " + partnerId + ") AND ";
            upit += "dokumenta.subjekti_id  = " + subjektId + " )) ORDER BY objekti.naziv";
            saKorisnikom = true;
        }
        System.out.println(upit);
        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (saKorisnikom) {
                ps.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = ps.executeQuery();
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;
            }

            // When no object matches, a second entry, Nema Objekata, is added with id 0, so
            // selecting it still sends 0 and leaves the object filter off.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }

        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the document type list: Sva Dokumenta with id 0 first, then types flagged with
     * analiza_isporuke greater than 0 that the subject used in plista_dok or dokumenta_pdvi
     * documents, ordered by id.
     */
    private synchronized void napuniVrstuDokumenta(int subjektId) {
        String upit;
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv ";
        upit += "FROM vrstadokumenta ";
        upit += "WHERE vrstadokumenta.analiza_isporuke > 0 AND ";
        upit += "(vrstadokumenta.vrstadokumenta_id IN ";
        upit += "(SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, plista_dok ";
        upit += "WHERE dokumenta.dokumenta_id = plista_dok.dokumenta_id AND ";
        upit += "dokumenta.subjekti_id = " + subjektId + " ) OR vrstadokumenta.vrstadokumenta_id IN ";
        upit += "(SELECT DISTINCT dokumenta.vrstadokumenta_id FROM dokumenta, dokumenta_pdvi ";
        upit += "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ";
        upit += "dokumenta.subjekti_id = " + subjektId + " )) ORDER BY vrstadokumenta.vrstadokumenta_id";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Item text is the id followed by the name in brackets, for example an id of 12
                // shows as 12 [name].
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the partner list: Svi Partneri with id 0 first, then partners from plista_dok or
     * dokumenta_pdvi on documents of the subject whose type has analiza_isporuke greater than 0,
     * optionally one type only, ordered by short name.
     */
    public synchronized void napuniPartnere(int subjektId, int vrstaDokumentaId) {

        String upit;
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0);
        jComboBox3.addItem("Svi Partneri");
        upit = " SELECT partneri.partneri_id, partneri.kratak_naziv ";
        upit += "FROM partneri ";
        upit += "WHERE partneri.partneri_id IN ";
        upit += "(SELECT DISTINCT plista_dok.partneri_id ";
        upit += "FROM dokumenta, plista_dok, vrstadokumenta ";
        upit += "WHERE dokumenta.dokumenta_id = plista_dok.dokumenta_id AND ";
        upit += "dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id AND ";
        upit += "vrstadokumenta.analiza_isporuke > 0 AND ";
        upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
        upit += "dokumenta.subjekti_id = " + subjektId + " ) OR ";
        upit += "partneri.partneri_id IN ";
        upit += "(SELECT DISTINCT dokumenta_pdvi.partneri_id ";
        upit += "FROM dokumenta, dokumenta_pdvi, vrstadokumenta ";
        upit += "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ";
        upit += "dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id AND ";
        upit += "vrstadokumenta.analiza_isporuke > 0 AND ";
        upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
        upit += "dokumenta.subjekti_id = " + subjektId + " ) ORDER BY partneri.kratak_naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                // idPartner and jComboBox3 grow together, so the combo index maps to
                // idPartner.get(index).
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the article list: Svi Artikli with id 0 first, then articles from production list
     * or document transactions that match the subject and any non-zero document type, partner,
     * object and type filters, ordered by name.
     */
    private synchronized void napuniArtikle(int subjektId, int vrstaDokumentaId, int partnerId, int objektId, int vrstaId) {

        String upit;
        idArtikal.clear();
        jComboBox7.removeAllItems();
        idArtikal.add(0);
        jComboBox7.addItem("Svi Artikli");
        nazivArtikal.clear();
        upit = "SELECT artikli.artikli_id, artikli.naziv, artikli.jedinicamere1, artikli.sifra ";
        upit += "FROM artikli  ";
        upit += "WHERE artikli.artikli_id IN ";
        upit += "(SELECT DISTINCT plista_tran.artikli_id ";
        upit += "FROM plista_tran, dokumenta, plista_dok, vrstadokumenta ";
        upit += "WHERE dokumenta.dokumenta_id = plista_tran.dokumenta_id AND ";
        upit += "dokumenta.dokumenta_id = plista_dok.dokumenta_id AND ";
        upit += "dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id AND ";
        upit += "vrstadokumenta.analiza_isporuke > 0 AND ";
        upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
        upit += "(" + partnerId + " = 0 OR plista_dok.partneri_id = " + partnerId + ") AND ";
        upit += "(" + objektId + " = 0 OR plista_tran.objekti_id = " + objektId + ") AND ";
        upit += "dokumenta.subjekti_id = " + subjektId + " AND ";
        // The subqueries refer to the outer artikli row, so the type test runs against the
        // candidate article; index 3 (Usluga) matches vrsta 2 because of the +1.
        upit += "(" + vrstaId + " = 0 OR artikli.vrsta+1 = " + vrstaId + ") ) OR ";
        upit += "artikli.artikli_id IN  ";
        upit += "(SELECT DISTINCT dokumenta_transakcije.artikli_id ";
        upit += "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi, vrstadokumenta ";
        upit += "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND ";
        upit += "dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id AND ";
        upit += "dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id AND ";
        upit += "vrstadokumenta.analiza_isporuke > 0 AND ";
        upit += "(" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") AND ";
        upit += "(" + partnerId + " = 0 OR dokumenta_pdvi.partneri_id = " + partnerId + ") AND ";
        upit += "(" + objektId + " = 0 OR dokumenta_transakcije.objekti_id = " + objektId + ") AND ";
        upit += "dokumenta.subjekti_id = " + subjektId + " AND ";
        upit += "(" + vrstaId + " = 0 OR artikli.vrsta+1 = " + vrstaId + ")) ORDER BY artikli.naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // Item text is the name followed by the article code in brackets.
                jComboBox7.addItem(rest.getString("naziv") + " [".concat(rest.getString("sifra").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stores the given key in primKeyDetalj.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Receives the key picked in the article search. List.indexOf takes an Object, so the int is
     * boxed and compared by equals with the stored ids. If the article is in the current filtered
     * list it is selected in jComboBox7; otherwise a message is shown. In both cases the search
     * dialog's window is disposed.
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;

        if (idArtikal.indexOf(primkey) != -1) {
            this.jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Artikal nije u izabranom opsegu:");
        }
        SwingUtilities.windowForComponent(sjd).dispose();

    }

    /**
     * Prints the demand report. A Swing timer shows the elapsed time in jLabelVremeKonta while the
     * method parses both dates and looks up the partner's place and address when a specific
     * partner is chosen. It then compiles the jrxml template, fills it with the selection
     * parameters over the shared connection, and opens a JRViewer.
     */
    private void stampa() {

        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            // Pads minutes and seconds to two digits: 125000 ms elapsed gives 2 minutes and 5
            // seconds, shown as 02:05.
            format.setMinimumIntegerDigits(2);
            // Captured by the timer listener; it is not reassigned, so the anonymous class can use
            // it.
            long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000); //proteklo vreme u minutima
                    int seconds = (int) (((temp - start) % 60000) / 1000); //preostale sekunde
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Zero initial delay shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            // Loads the template source as a stream; it is compiled below on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PotrazivanjeArtikla.jrxml");
            //podesavanje formata datuma
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {

                // Parses the same dd.MM.yy text the fields show; on a ParseException the fields
                // keep their previous values.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(PotraznjaMaterijala.class.getName()).log(Level.SEVERE, null, ex);
            }

            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            String upit;
            ResultSet res;
            Statement stm;
            // Id 0 is the Svi Partneri entry, which has no place or address to look up.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {

                    upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = ";
                    upit += "" + idPartner.get(jComboBox3.getSelectedIndex());
                    stm = Konekcija.uzmiKonekciju().createStatement();
                    res = stm.executeQuery(upit);
                    // Any later row overwrites the earlier values, so the last row read sets the
                    // place and address.
                    while (res.next()) {
                        partnerMesto = res.getString("mesto");
                        partnerAdresa = res.getString("adresa");
                    }
                    res.close();
                    stm.close();

                    // The printed partner line becomes name - place - address; with no specific
                    // partner it stays the plain combo text.
                    partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            // Keys must match the parameter names declared in the jrxml template; the id values
            // are the same ones the grids and SQL functions receive.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            // The article type is sent as the combo index, the same value used as vrstaId
            // elsewhere.
            params.put("vrsta", jComboBox8.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);
            params.put("vrstanaziv", jComboBox8.getSelectedItem().toString());

            final JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The filled report runs its own query on the shared connection with these parameters.
            final JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // Stops the elapsed-time display after the filled report has been handed to the
            // viewer.
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
