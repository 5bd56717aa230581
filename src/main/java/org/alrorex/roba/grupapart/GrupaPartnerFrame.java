/*
 * Shows, for the node selected in a tree (a GrupePartVO), one row per partner with brutoVrednost,
 * rabatVrednost, rabatProcenat and netoVrednost in an OpenSwing grid. It also builds a
 * month-by-month table in a second tab and a JasperReports print, all filtered by a header form of
 * subject, route, object, referent, document type and a date range. jBint builds the controls
 * through initComponents and then wires three controllers (tree, header form, grid); each receives
 * this panel and reaches its controls through the public getters. The two numbered buttons, the
 * print button and a right click on the tree first call formZaglavlje.push(), so the header value
 * object matches the screen, and then read it, in stampa and napuniTabeluMeseci together with the
 * selected tree node's GrupePartVO. That work runs on new threads that share one lock, so those
 * loads and prints run one at a time, with tab 0 holding the grid and tab 1 the monthly view.
 */
package org.alrorex.roba.grupapart;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.grupapart.GrupePartVO;
import org.alrorex.VOObjekti.robadokumenta.GrupaPartnerProdajaGridVO;
import org.alrorex.VOObjekti.robadokumenta.GrupaPartnerZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektVpSviComboDataLocator;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PravciOtpremePdviComboDataLocator;
import org.alrorex.api.ReferentiPdviComboDataLocator;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.VdTipDokComboDataLocator;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.tree.client.TreePanel;

/**
 * Holds every control as a field and serves as the shared context: the tree, header and grid
 * controllers are each constructed with this panel and read its state through the getters below.
 */
public class GrupaPartnerFrame extends JPanel {

    /**
     * Created in jBint and installed as both the grid's controller and its data locator, so one
     * object answers row loads and grid events for gridPartneri.
     */
    GrupaPartnerGridController partnerGridController = null;
    private DefaultMutableTreeNode dragNode = null;
    /**
     * Created at the very start of jBint, before initComponents, so when its constructor runs this
     * panel's controls are still null; it is attached to treePanel only after they exist.
     */
    private GrupaTreeFrameController treeController = null;
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Controller of formZaglavlje, installed in jBint once the form has been built by
     * initComponents.
     */
    GrupaFrameZaglavljeDetaljPanelController zaglavljeController = null;
    /**
     * Lookup source for the vrstaDokumenta combo; jBint sets its document type filter right after
     * attaching it to the combo.
     */
    VdTipDokComboDataLocator comboLocatorVrstaDokumenta = null;
    ReferentiPdviComboDataLocator comboReferenti = null;
    PravciOtpremePdviComboDataLocator comboPravci = null;
    ObjektVpSviComboDataLocator comboObjekti = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Two-line heading rebuilt by napuniTabeluMeseci from the group name and the date range, then
     * passed to IzvestajiTabela.
     */
    private String zaglavlje;
    /**
     * Replaced by a new instance on each napuniTabeluMeseci call; the previous one leaves tab 1
     * when setComponentAt installs the new one.
     */
    IzvestajiTabela iztTabela;
    /**
     * Set only by the four-argument constructor and returned unchanged by getControllerKlasa; with
     * the no-argument constructor it stays null, as do controllerPoziv, funkcijaPrimKey and
     * ukucanNaziv.
     */
    private Class controllerKlasa;
    private FormController controllerPoziv = null;
    private String funkcijaPrimKey = null;
    private String ukucanNaziv = null;
    /**
     * Zero means the start date field has had no handled key press since it last gained focus;
     * pocetniDatumKeyPressed checks it to run its Robot sequence once per visit.
     */
    private int prviPocetniDatum = 0;
    /**
     * Same role as prviPocetniDatum, for the end date field and krajnjiDatumKeyPressed.
     */
    private int prviKrajnjiDatum = 0;
    private int bezNarudzbe;
    /**
     * Held by the background threads while they push the header form, reload the grid or fill the
     * tabs, so that overlapping clicks run one after another.
     */
    private final Object zakljucavanje = new Object();
    /**
     * Placeholder text for tab 1, shown until the first napuniTabeluMeseci call swaps in the
     * monthly table.
     */
    String praznostr1 = "Ovde će biti prikazana\n"
            + "prodaja partnera po mescima\n"
            + "klikom na dugme tabela 2\n"
            + "- - - - - - - - -\n";
    /**
     * Added as tab index 1 by jBint; napuniTabeluMeseci replaces it, so it is visible only before
     * the first monthly load.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);

    /**
     * Leaves controllerKlasa, controllerPoziv, funkcijaPrimKey and ukucanNaziv null; everything
     * else is set up by jBint exactly as in the other constructor.
     */
    public GrupaPartnerFrame() {
        super();

        jBint();

    }

    /**
     * Stores the caller's values before jBint, so they are already set when the controllers
     * created there receive this panel.
     */
    public GrupaPartnerFrame(Class controllerKlasa, FormController controllerPoziv, String funkcijaPrimKey, String ukucanNaziv) {
        super();
        this.controllerPoziv = controllerPoziv;
        this.funkcijaPrimKey = funkcijaPrimKey;
        this.controllerKlasa = controllerKlasa;
        this.ukucanNaziv = ukucanNaziv;
        jBint();

    }

    /**
     * Order matters: the combos, grid and tree are configured only after initComponents, because
     * until it runs those fields are null and any call on them would throw NullPointerException.
     */
    private void jBint() {

        treeController = new GrupaTreeFrameController(this);
        initComponents();




        // panel za zaglavlje
        zaglavljeController = new GrupaFrameZaglavljeDetaljPanelController(this);
        // Connects the header form to its controller; the form binds each control to a
        // GrupaPartnerZaglavljeVO attribute through the attribute names set in initComponents.
        formZaglavlje.setFormController(zaglavljeController);
        // subjekti
        comboLocatorSub = new SubjektComboDataLocator();
        // Each addCombo2ParentLink pair copies a lookup attribute into the header value object
        // attribute of the same name; this is how values such as kratakNaziv, nazivDokumenta,
        // nazivPravca and referent, which stampa reads from the header, get there.
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // Hides all lookup columns first, so only the ones switched back on with setVisibleColumn
        // appear in the dropdown: here kratakNaziv, subjektiSifra and mesto.
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 30);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 80);

        // objekti
        comboObjekti = new ObjektVpSviComboDataLocator();

        // Same pattern as the subject combo: objektiId is linked but stays hidden, while
        // objektiSifra and objektiNaziv are shown.
        objekt.setComboDataLocator(comboObjekti);
        objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        objekt.setAllColumnVisible(false);
        objekt.addCombo2ParentLink("objektiId", "objektiId");
        objekt.addCombo2ParentLink("objektiSifra", "objektiSifra");
        objekt.setVisibleColumn("objektiSifra", true);
        objekt.setPreferredWidthColumn("objektiSifra", 45);
        objekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objekt.setVisibleColumn("objektiNaziv", true);
        objekt.setPreferredWidthColumn("objektiNaziv", 125);


        // vrsta dokumenta
        comboLocatorVrstaDokumenta = new VdTipDokComboDataLocator();

        vrstaDokumenta.setComboDataLocator(comboLocatorVrstaDokumenta);
        comboLocatorVrstaDokumenta.setTipDokumenta(2);
        vrstaDokumenta.setComboValueObjectClassName("org.alrorex.VOObjekti.vrsdok.VdTipDokLookupVO");
        vrstaDokumenta.setAllColumnVisible(false);
        vrstaDokumenta.addCombo2ParentLink("vrstaDokumentaId", "vrstaDokumentaId");
        vrstaDokumenta.setVisibleColumn("vrstaDokumentaId", true);
        vrstaDokumenta.setPreferredWidthColumn("vrstaDokumentaId", 25);
        vrstaDokumenta.addCombo2ParentLink("nazivDokumenta", "nazivDokumenta");
        vrstaDokumenta.setVisibleColumn("nazivDokumenta", true);
        vrstaDokumenta.setPreferredWidthColumn("nazivDokumenta", 150);

        // pravci otpreme
        comboPravci = new PravciOtpremePdviComboDataLocator();

        // Only nazivPravca is shown; pravciOtpremeId is carried into the header without a visible
        // column and later goes to the report and the monthly query.
        pravci.setComboDataLocator(comboPravci);
        pravci.setComboValueObjectClassName("org.alrorex.VOObjekti.PravciOtpremeLookupVO");
        pravci.setAllColumnVisible(false);
        pravci.addCombo2ParentLink("pravciOtpremeId", "pravciOtpremeId");
        pravci.addCombo2ParentLink("nazivPravca", "nazivPravca");
        pravci.setVisibleColumn("nazivPravca", true);
        pravci.setPreferredWidthColumn("nazivPravca", 150);

        // referenti
        comboReferenti = new ReferentiPdviComboDataLocator();

        // Only referent is shown; referentiId travels to the header as the value passed to the
        // report and to the monthly query.
        referenti.setComboDataLocator(comboReferenti);
        referenti.setComboValueObjectClassName("org.alrorex.VOObjekti.ReferentiLookupVO");
        referenti.setAllColumnVisible(false);
        referenti.addCombo2ParentLink("referentiId", "referentiId");
        referenti.addCombo2ParentLink("referent", "referent");
        referenti.setVisibleColumn("referent", true);
        referenti.setPreferredWidthColumn("referent", 150);


        // grid
        partnerGridController = new GrupaPartnerGridController(this);
        // The same controller object is both controller and data locator, so row loads for
        // gridPartneri go through it whenever reloadData is called.
        gridPartneri.setController(partnerGridController);
        gridPartneri.setGridDataLocator(partnerGridController);
        gridPartneri.setOrderWithLoadData(false);

        // donji red sa ukupnim vrednostima
        gridPartneri.setLockedRowsOnBottom(1);
        gridPartneri.setBottomGridDataLocator(new GridDataLocator() {

            // Ignores the paging, filter and sort arguments and recomputes the totals from the
            // rows currently in the main grid's model each time the bottom row is loaded.
            public Response loadData(int action,
                    int startIndex,
                    java.util.Map filteredColumns,
                    ArrayList currentSortedColumns,
                    ArrayList currentSortedVersusColumns,
                    Class valueObjectType,
                    java.util.Map otherGridParams) {
                ArrayList rows = getTotalsDaljina();
                return new VOListResponse(rows, true, rows.size());
            }
        });
        gridPartneri.setBottomGridController(new GridController() {

            @Override
            public Color getBackgroundColor(int row, String attributedName, Object value) {
                return new Color(220, 220, 220); //gray color
            }

            // Bolds only the totals-row cells that carry text or a sum: the Ukupno: label in
            // partnerMesto and the three summed amounts; every other column gets null instead of a
            // font.
            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                if (attributeName.equals("partnerMesto") || attributeName.equals("brutoVrednost") || attributeName.equals("rabatVrednost") || attributeName.equals("netoVrednost")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });
        // stablo
        treePanel.setTreeController(treeController);
        treePanel.setTreeDataLocator(treeController);
        treePanel.setLeavesImageName("node.gif");
        treePanel.setExpandAllNodes(true);
        treePanel.setIconAttributeName("iconName");
        treePanel.setTooltipAttributeName("tooltip");

        // tabela 2 paneli dodat
        jTabbedPane1.addTab("2.Partneri-meseci", tabela1);


    }

    /**
     * These getters let the controllers built in jBint reach the tree, grid, header form and
     * filter controls of this panel.
     */
    public org.openswing.swing.tree.client.TreePanel getTreePanel() {
        return treePanel;
    }

    public GrupaTreeFrameController getTreeController() {
        return treeController;
    }

    public GridControl getGridPartneri() {
        return gridPartneri;
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public org.openswing.swing.client.DateControl getPocetniDatum() {
        return pocetniDatum;
    }

    public org.openswing.swing.client.DateControl getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public ComboBoxVOControl getVrstaDokumentaCombo() {
        return vrstaDokumenta;
    }

    public ComboBoxVOControl getObjektiCombo() {
        return objekt;
    }

    public ComboBoxVOControl getReferentiCombo() {
        return referenti;
    }

    public ComboBoxVOControl getPravciCombo() {
        return pravci;
    }

    /**
     * Exposes the objekt combo's lookup source itself, not only the combo control.
     */
    public ObjektVpSviComboDataLocator getObjektVpSviComboDataLocator() {
        return comboObjekti;
    }

    public FormController getControllerPoziv() {
        return controllerPoziv;
    }

    public String getFunkcijaPrimKey() {
        return funkcijaPrimKey;
    }

    public Class getControllerKlasa() {
        return controllerKlasa;
    }

    /**
     * Returns ukucanNaziv exactly as given to the constructor, or null with the no-argument
     * constructor.
     */
    public String getUkucakNaziv() {
        return ukucanNaziv;
    }

    /**
     * Checkbox whose state decides whether the selected document type is applied by stampa and
     * napuniTabeluMeseci.
     */
    public org.openswing.swing.client.CheckBoxControl getOdabranaVd() {
        return odabranaVd;
    }

    /**
     * Creates every control, binds form fields and grid columns to value object attributes, hooks
     * the listeners to the handler methods below and lays out the panel; no data is loaded here.
     */
    private void initComponents() {

        //GEN-BEGIN:initComponents
        labelControl3 = new LabelControl();
        formZaglavlje = new Form();
        labelControl1 = new LabelControl();
        subjekt = new ComboBoxVOControl();
        labelControl2 = new LabelControl();
        pocetniDatum = new DateControl();
        krajnjiDatum = new DateControl();
        vrstaDokumenta = new ComboBoxVOControl();
        odabranaVd = new CheckBoxControl();
        referenti = new ComboBoxVOControl();
        pravci = new ComboBoxVOControl();
        objekt = new ComboBoxVOControl();
        treePanel = new TreePanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        reloadButton6 = new ReloadButton();
        exportButton2 = new ExportButton();
        navigatorBar2 = new NavigatorBar();
        filterButton1 = new FilterButton();
        gridPartneri = new GridControl();
        partneriIdGrid = new IntegerColumn();
        partneriSifraGrid = new TextColumn();
        kratakNazivGrid = new TextColumn();
        kratakNazivGrid1 = new TextColumn();
        daljinaGrid1 = new DecimalColumn();
        daljinaGrid2 = new DecimalColumn();
        daljinaGrid3 = new DecimalColumn();
        daljinaGrid4 = new DecimalColumn();
        integerColumn1 = new IntegerColumn();
        kratakNazivGrid2 = new TextColumn();
        jPanel5 = new JPanel();
        prikaziKnjigu = new JButton();
        stampaKnjige = new JButton();
        prikaziMesece = new JButton();
        vremeStampe = new LabelControl();

        // Any mouse click on the tree panel reaches treePanelMouseClicked, which acts only on the
        // right button.
        treePanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                treePanelMouseClicked(evt);
            }
        });

        // Tells the form which value object to fill on push; each control added below names its
        // attribute in that class.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.robadokumenta.GrupaPartnerZaglavljeVO");
        formZaglavlje.setLayout(new GridBagLayout());

        // Header grid: row 0 holds the Subjekt label, subjekt (two cells wide), pravci and objekt
        // (three cells wide); row 1 holds VrsDok, vrstaDokumenta, the VD checkbox, referenti,
        // Period and the two dates.
        labelControl1.setLabel("Period");
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(labelControl1, gridBagConstraints1);

        subjekt.setAttributeName("subjektiId");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(subjekt, gridBagConstraints1);

        labelControl2.setText("VrsDok");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(labelControl2, gridBagConstraints1);

        // Focus and key listeners on both date fields feed the Robot-based first-key handling and
        // the move from the start date to the end date on Enter.
        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(SwingConstants.CENTER);
        pocetniDatum.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                pocetniDatumFocusGained(evt);
            }
        });
        pocetniDatum.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                pocetniDatumKeyReleased(evt);
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                pocetniDatumKeyPressed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(pocetniDatum, gridBagConstraints1);

        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(SwingConstants.CENTER);
        krajnjiDatum.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                krajnjiDatumFocusGained(evt);
            }
        });
        krajnjiDatum.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                krajnjiDatumKeyReleased(evt);
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                krajnjiDatumKeyPressed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(krajnjiDatum, gridBagConstraints1);

        vrstaDokumenta.setAttributeName("vrstaDokumentaId");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        // Only this cell has weightx, so any extra width in the header goes to column 1, which
        // vrstaDokumenta shares with subjekt.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(vrstaDokumenta, gridBagConstraints1);

        labelControl3.setLabel("Subjekt");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(labelControl3, gridBagConstraints1);

        odabranaVd.setText("VD");
        odabranaVd.setToolTipText("<html>Odabrana vrsta<br>\ndokumenta štiklirano<html>");
        // When ticked, stampa and napuniTabeluMeseci pass the header's vrstaDokumentaId; when
        // clear they pass 0 instead.
        odabranaVd.setAttributeName("odabranaVd");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        formZaglavlje.add(odabranaVd, gridBagConstraints1);

        referenti.setAttributeName("referentiId");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(referenti, gridBagConstraints1);

        pravci.setAttributeName("pravciOtpremeId");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        formZaglavlje.add(pravci, gridBagConstraints1);

        objekt.setAttributeName("objektiId");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        formZaglavlje.add(objekt, gridBagConstraints1);

        // jPanel5 holds the three action buttons side by side with no gaps between them.
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Icons are read from the classpath at this path; getResource returns null if the file is
        // absent, and ImageIcon then throws.
        prikaziKnjigu.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/document_open1.png")));
        prikaziKnjigu.setText("1");
        prikaziKnjigu.setToolTipText("<html>Prikaži prodaju<br>\npo partnerima za<br>\nodabranu grupu</html>");
        prikaziKnjigu.setAlignmentY(0.0F);
        // Not focusable, so clicking a button leaves the keyboard focus in whichever header field
        // had it.
        prikaziKnjigu.setFocusable(false);
        prikaziKnjigu.setMargin(new Insets(0, 0, 0, 0));
        // Button 1 loads the partner grid on tab 0 through prikaziKnjiguActionPerformed.
        prikaziKnjigu.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                prikaziKnjiguActionPerformed(evt);
            }
        });

        jPanel5.add(prikaziKnjigu);

        stampaKnjige.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif")));
        stampaKnjige.setToolTipText("<html>Štampa prodaje<br>\npo partnerima za<br>\nodabranu grupu<html>");
        stampaKnjige.setAlignmentY(0.0F);
        stampaKnjige.setFocusable(false);
        stampaKnjige.setMargin(new Insets(0, 0, 0, 0));
        // Print button: fills and prints the Jasper report on a background thread through
        // stampaKnjigeActionPerformed.
        stampaKnjige.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                stampaKnjigeActionPerformed(evt);
            }
        });

        jPanel5.add(stampaKnjige);

        prikaziMesece.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/document_open1.png")));
        prikaziMesece.setText("2");
        prikaziMesece.setToolTipText("<html>Prikaži prodaju<br>\npo mesecima<br>\nza odabranu grupu</html>");
        prikaziMesece.setAlignmentY(0.0F);
        prikaziMesece.setFocusable(false);
        prikaziMesece.setMargin(new Insets(0, 0, 0, 0));
        // Button 2 builds the monthly table in tab 1 through prikaziMeseceActionPerformed.
        prikaziMesece.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                prikaziMeseceActionPerformed(evt);
            }
        });

        jPanel5.add(prikaziMesece);

        // Holds the print stopwatch; stampa turns it red and updates it once a second while the
        // report is compiled and filled.
        vremeStampe.setLabel("vreme");

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // This listener clears and reloads the grid on a click without calling push on the header
        // form, so it uses whatever the header value object last held.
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

        // With auto load off, the grid starts empty and loads only through reloadData, called from
        // napuniTabelu or the reload button.
        gridPartneri.setAutoLoadData(false);
        // The grid drives these four toolbar controls itself once they are registered here.
        gridPartneri.setExportButton(exportButton2);
        gridPartneri.setFilterButton(filterButton1);
        gridPartneri.setNavBar(navigatorBar2);
        gridPartneri.setReloadButton(reloadButton6);
        gridPartneri.setValueObjectClassName("org.alrorex.VOObjekti.robadokumenta.GrupaPartnerProdajaGridVO");

        // Hidden, but the partneriId of each row stays in the model.
        partneriIdGrid.setColumnName("partneriId");
        partneriIdGrid.setColumnVisible(false);
        gridPartneri.getColumnContainer().add(partneriIdGrid);

        partneriSifraGrid.setColumnFilterable(true);
        partneriSifraGrid.setColumnName("partneriSifra");
        partneriSifraGrid.setColumnSortable(true);
        partneriSifraGrid.setHeaderColumnName("Šifra");
        partneriSifraGrid.setPreferredWidth(55);
        gridPartneri.getColumnContainer().add(partneriSifraGrid);

        kratakNazivGrid.setColumnFilterable(true);
        kratakNazivGrid.setColumnName("kratakNaziv");
        kratakNazivGrid.setColumnRequired(false);
        kratakNazivGrid.setColumnSortable(true);
        kratakNazivGrid.setHeaderColumnName("Naziv");
        kratakNazivGrid.setPreferredWidth(180);
        gridPartneri.getColumnContainer().add(kratakNazivGrid);

        kratakNazivGrid1.setColumnFilterable(true);
        kratakNazivGrid1.setColumnName("partnerMesto");
        kratakNazivGrid1.setColumnRequired(false);
        kratakNazivGrid1.setColumnSortable(true);
        kratakNazivGrid1.setHeaderColumnName("Mesto");
        kratakNazivGrid1.setPreferredWidth(120);
        gridPartneri.getColumnContainer().add(kratakNazivGrid1);

        // The four decimal columns show two decimals with thousands grouping; brutoVrednost,
        // rabatVrednost and netoVrednost are also summed into the bottom row by getTotalsDaljina.
        daljinaGrid1.setColumnFilterable(true);
        daljinaGrid1.setColumnName("brutoVrednost");
        daljinaGrid1.setColumnSortable(true);
        daljinaGrid1.setDecimals(2);
        daljinaGrid1.setGrouping(true);
        daljinaGrid1.setHeaderColumnName("Bruto");
        gridPartneri.getColumnContainer().add(daljinaGrid1);

        daljinaGrid2.setColumnFilterable(true);
        daljinaGrid2.setColumnName("rabatVrednost");
        daljinaGrid2.setColumnSortable(true);
        daljinaGrid2.setDecimals(2);
        daljinaGrid2.setGrouping(true);
        daljinaGrid2.setHeaderColumnName("Vrednost rabat");
        gridPartneri.getColumnContainer().add(daljinaGrid2);

        // rabatProcenat is not summed, so its cell in the totals row is left unset.
        daljinaGrid3.setColumnFilterable(true);
        daljinaGrid3.setColumnName("rabatProcenat");
        daljinaGrid3.setColumnSortable(true);
        daljinaGrid3.setDecimals(2);
        daljinaGrid3.setGrouping(true);
        daljinaGrid3.setHeaderColumnName("% rabat");
        daljinaGrid3.setPreferredWidth(60);
        gridPartneri.getColumnContainer().add(daljinaGrid3);

        daljinaGrid4.setColumnFilterable(true);
        daljinaGrid4.setColumnName("netoVrednost");
        daljinaGrid4.setColumnSortable(true);
        daljinaGrid4.setDecimals(2);
        daljinaGrid4.setGrouping(true);
        daljinaGrid4.setHeaderColumnName("Neto Vrednost");
        gridPartneri.getColumnContainer().add(daljinaGrid4);

        // sifraObjekta and nazivObjekta show the object attached to each row.
        integerColumn1.setColumnFilterable(true);
        integerColumn1.setColumnName("sifraObjekta");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("SifObj");
        integerColumn1.setPreferredWidth(50);
        gridPartneri.getColumnContainer().add(integerColumn1);

        kratakNazivGrid2.setColumnFilterable(true);
        kratakNazivGrid2.setColumnName("nazivObjekta");
        kratakNazivGrid2.setColumnRequired(false);
        kratakNazivGrid2.setColumnSortable(true);
        kratakNazivGrid2.setHeaderColumnName("Naziv objekta");
        gridPartneri.getColumnContainer().add(kratakNazivGrid2);

        // The grid is fixed at 898 pixels wide below the toolbar; vertically it starts at 136 and
        // takes any extra height.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(gridPartneri, GroupLayout.PREFERRED_SIZE, 898, GroupLayout.PREFERRED_SIZE)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridPartneri, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        // Added first, so the grid tab is index 0, which napuniTabelu selects before reloading.
        jTabbedPane1.addTab("Partneri", jPanel1);

        // Top row: header form, action buttons and stopwatch label; below it the tree, fixed at
        // 180 pixels wide, beside the tabs, with both stretching to the remaining height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(treePanel, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1))
                .addGroup(layout.createSequentialGroup()
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(treePanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(jTabbedPane1))
                .addGap(0, 0, 0))
                );
    }//GEN-END:initComponents

    /**
     * Re-arms the first-key handling each time the field is entered, so the Robot sequence runs
     * again on the next visit.
     */
    private void pocetniDatumFocusGained(FocusEvent evt) {//GEN-FIRST:event_pocetniDatumFocusGained

        prviPocetniDatum = 0;
    }//GEN-LAST:event_pocetniDatumFocusGained

    /**
     * On the first key press after focus, sends Home and then presses the same key again through
     * Robot; later presses pass through untouched until focus leaves and returns.
     */
    private void pocetniDatumKeyPressed(KeyEvent evt) {//GEN-FIRST:event_pocetniDatumKeyPressed
        if (prviPocetniDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                // Each Robot press is followed by its release. The synthetic key is sent as a fresh
                // press, so it arrives back at this listener while the counter is already 1.
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                // The counter rises only after all four synthetic events are sent; if new Robot()
                // throws AWTException this line is skipped, the counter stays 0 and the next key
                // press tries again.
                prviPocetniDatum++;
            } catch (AWTException ex) {
                Logger.getLogger(GrupaPartnerFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_pocetniDatumKeyPressed

    /**
     * Enter moves focus to the end date, whose focus listener resets prviKrajnjiDatum so the same
     * first-key handling runs there.
     */
    private void pocetniDatumKeyReleased(KeyEvent evt) {//GEN-FIRST:event_pocetniDatumKeyReleased

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            krajnjiDatum.requestFocus();
        }
    }//GEN-LAST:event_pocetniDatumKeyReleased

    private void krajnjiDatumFocusGained(FocusEvent evt) {//GEN-FIRST:event_krajnjiDatumFocusGained

        prviKrajnjiDatum = 0;
    }//GEN-LAST:event_krajnjiDatumFocusGained

    /**
     * Same one-shot Home-and-repeat sequence as pocetniDatumKeyPressed, tracked by
     * prviKrajnjiDatum and re-armed by krajnjiDatumFocusGained.
     */
    private void krajnjiDatumKeyPressed(KeyEvent evt) {//GEN-FIRST:event_krajnjiDatumKeyPressed
        if (prviKrajnjiDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviKrajnjiDatum++;
            } catch (AWTException ex) {
                Logger.getLogger(GrupaPartnerFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_krajnjiDatumKeyPressed

    private void krajnjiDatumKeyReleased(KeyEvent evt) {//GEN-FIRST:event_krajnjiDatumKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }

    }//GEN-LAST:event_krajnjiDatumKeyReleased

    /**
     * Runs napuniTabelu off the event thread with a progress indicator and status text; the handle
     * starts before the lock is taken, so a click made during another load shows progress while it
     * waits.
     */
    private void prikaziKnjiguActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram otpremu...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Otprema...");
                // napuniTabelu runs on a plain new thread, not on the Swing event thread. Each
                // click starts its own thread, and the lock makes repeated clicks load one after
                // another.
                synchronized (zakljucavanje) {
                napuniTabelu();
                }
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Same threading as button 1, but for stampa; holding the lock makes a print wait for any grid
     * load or monthly build already running, and the reverse.
     */
    private void stampaKnjigeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Štampa otprema, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Štampa otprema...");
                synchronized (zakljucavanje) {
                stampa();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Builds the monthly table on a background thread under the same lock as the grid load and the
     * print.
     */
    private void prikaziMeseceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Otvaram Prodaju...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja...");
                synchronized (zakljucavanje) {
                napuniTabeluMeseci();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Only a right click (BUTTON3) starts work here, reloading the grid exactly as button 1 does;
     * clicks with other buttons are ignored by this listener.
     */
    private void treePanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_treePanelMouseClicked
        if (evt.getButton() == MouseEvent.BUTTON3) {

            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Otvaram prodaju...", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Prodaja...");
                    synchronized (zakljucavanje) {
                    napuniTabelu();
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }

    }//GEN-LAST:event_treePanelMouseClicked

    /**
     * Clears before reloading, so the old rows are gone even if the new load returns nothing.
     */
    private void reloadButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton6ActionPerformed
        gridPartneri.clearData();         //brise red iz tabele
        gridPartneri.reloadData();        //puni novi red tabele

    }                                                                            //GEN-LAST:event_reloadButton6ActionPerformed

    /**
     * poziva se iz data locator-a donjeg reda grida
     */
    private ArrayList getTotalsDaljina() {
        // Builds the single totals row: partnerMesto carries the Ukupno: label and the three
        // amount columns hold sums over every row in the main grid's table model.
        ArrayList rows = new ArrayList();
        GrupaPartnerProdajaGridVO vo = new GrupaPartnerProdajaGridVO();
        vo.setPartnerMesto("Ukupno:");

        //odredjivanje vrednost ukupno za total vrednosti
        BigDecimal totalBruto = new BigDecimal(0);
        BigDecimal totalRabat = new BigDecimal(0);
        BigDecimal totalNeto = new BigDecimal(0);
        // Null amounts are skipped rather than added, and sums start at zero, so an empty grid
        // yields 0 in all three. Example: bruto values 100.00, null and 50.50 give a totalBruto of
        // 150.50.
        for (int i = 0; i < gridPartneri.getVOListTableModel().getRowCount(); i++) {
            // The cast holds because the grid's value object class is set to
            // GrupaPartnerProdajaGridVO in initComponents.
            GrupaPartnerProdajaGridVO testVO = (GrupaPartnerProdajaGridVO) gridPartneri.getVOListTableModel().getObjectForRow(i);
            if (testVO.getBrutoVrednost() != null) {
                totalBruto = totalBruto.add(testVO.getBrutoVrednost());
            }
            if (testVO.getRabatVrednost() != null) {
                totalRabat = totalRabat.add(testVO.getRabatVrednost());
            }
            if (testVO.getNetoVrednost() != null) {
                totalNeto = totalNeto.add(testVO.getNetoVrednost());
            }
        }
        // upisivanje u vo total vrednosti
        vo.setBrutoVrednost(totalBruto);
        vo.setRabatVrednost(totalRabat);
        vo.setNetoVrednost(totalNeto);
        rows.add(vo);
        return rows;
    }

    /**
     * ponovo puni grid partnera na prvom tabu
     */
    public void napuniTabelu() {

        // Switches to the grid tab first, so the reloaded rows are what the user sees.
        jTabbedPane1.setSelectedIndex(0);
        // push copies the header controls into the form's value object before the reload, so the
        // reload starts from what is on screen.
        formZaglavlje.push();
        gridPartneri.clearData();         //brise red iz tabele
        gridPartneri.reloadData();        //puni novi red tabele



    }

    /**
     * stampa prodaje po partnerima za odabranu grupu
     */
    public void stampa() {
        // push comes first, so the value object read next holds the current header values.
        formZaglavlje.push();

        // Requires a selected tree node whose user object is a GrupePartVO; the group's id and
        // name both go into the report parameters.
        GrupaPartnerZaglavljeVO zaglDokVO = (GrupaPartnerZaglavljeVO) formZaglavlje.getVOModel().getValueObject();
        //sve za stabla
        GrupePartVO voTree = (GrupePartVO) treePanel.getSelectedNode().getUserObject();


        try {
            // A two-digit minimum gives a mm:ss look: 65 seconds elapsed shows as 01:05.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            // Stopwatch start, captured as final so the timer's listener can read it.
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));

            // Swing Timer ticking every 1000 ms on the event thread. Example: 125,000 ms after
            // start, minutes = 125000 / 60000 = 2 and seconds = (125000 % 60000) / 1000 = 5, shown
            // as 02:05.
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // With an initial delay of 0, the first tick comes right away, so the label shows
            // 00:00 at once instead of after one second.
            tim.setInitialDelay(0);
            tim.start();

            // The .jrxml source is read through RetreiveFileStream and compiled again on every
            // print by compileReport below.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/GrupaPartnerProdaja.jrxml");
            // 0 unless the VD checkbox is ticked, in which case the header's selected document
            // type id is used; napuniTabeluMeseci applies the same rule.
            int vrstDok = 0;
            if (odabranaVd.isSelected()) {
                vrstDok = zaglDokVO.getVrstaDokumentaId();
            }
            // Keys must match the parameter names declared in the report template; the *naziv
            // entries carry display names alongside the ids.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjektid", zaglDokVO.getSubjektiId());
            params.put("grupepartneraid", voTree.getGrupePartneraId());
            params.put("vrstadokumenta", vrstDok);
            params.put("pravac", zaglDokVO.getPravciOtpremeId());
            params.put("objekat", zaglDokVO.getObjektiId());
            params.put("referent", zaglDokVO.getReferentiId());
            params.put("prvidatum", zaglDokVO.getPocetniDatum());
            params.put("drugidatum", zaglDokVO.getKrajnjiDatum());
            params.put("subjektnaziv", zaglDokVO.getKratakNaziv());
            params.put("grupepartneranaziv", voTree.getNaziv());
            params.put("vrstadokumentanaziv", zaglDokVO.getNazivDokumenta());
            params.put("pravacnaziv", zaglDokVO.getNazivPravca());
            params.put("referentnaziv", zaglDokVO.getReferent());
            // Directories for subreports and logos, resolved by RetreiveFileStream and handed to
            // the template as SUBREPORT_DIR and LOGO_DIR.
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // Fills the compiled report with the parameters, running its query on a connection
            // obtained from Konekcija.uzmiKonekciju().
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());



            // Stopped before the dialog opens, so the label keeps the time the compile and fill
            // took.
            tim.stop();

            // Yes opens a preview window through PogledStampaJasper, No sends the report straight
            // to the printer without a print dialog, and Cancel or closing the dialog does
            // nothing.
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (response) {
                case JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

                    break;
                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);

                    break;

            }


        } catch (JRException ex) {
            Logger.getLogger(GrupaPartnerFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds tab 1: pushes the header, reads it together with the selected tree group, shows a
     * wait message, then replaces the tab with an IzvestajiTabela driven by a query on
     * izlaz_grupe_partneri_meseci_java.
     */
    public void napuniTabeluMeseci() {

        formZaglavlje.push();


        // As in stampa, a tree node holding a GrupePartVO must be selected before this cast and
        // the one that follows.
        GrupaPartnerZaglavljeVO zaglDokVO = (GrupaPartnerZaglavljeVO) formZaglavlje.getVOModel().getValueObject();
        //sve za stabla
        GrupePartVO voTree = (GrupePartVO) treePanel.getSelectedNode().getUserObject();
        int vrstDok = 0;
        if (odabranaVd.isSelected()) {
            vrstDok = zaglDokVO.getVrstaDokumentaId();
        }
        // uključujem preloader
        PostaviTimer pst = new PostaviTimer();
        // Starts the wait indicator; its getPoruka component fills tab 1 until the table is built,
        // and zaustaviTimer stops it at the end.
        pst.postaviTimer();



        // Index 1 is the tab jBint created with the placeholder; the group name is appended
        // directly after the title text.
        jTabbedPane1.setTitleAt(1, "2.Partneri-Meseci" + voTree.getNaziv());
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // Arguments go in this order: subject, route, referent, document type, object, group id,
        // then the two dates as quoted text. The select lists 16 columns (0 Id, 1 Sifra, 2 Naziv,
        // 3 to 14 the months, 15 Svega), and the rows come back ordered by partner name.
        String query = "SELECT o_partneri_id as \"Id\", o_sifra_partnera    as \"Sifra\", o_naziv_partnera    as \"Naziv\", o_neto_01           as \"Jan\", o_neto_02           as \"Feb\", o_neto_03           as \"Mar\", o_neto_04           as \"Apr\", o_neto_05           as \"Maj\", o_neto_06           as \"Jun\", o_neto_07           as \"Jul\", o_neto_08           as \"Avg\", o_neto_09           as \"Sep\", o_neto_10           as \"Okt\", o_neto_11           as \"Nov\", o_neto_12           as \"Dec\", o_ukupno            as \"Svega\" FROM izlaz_grupe_partneri_meseci_java("
                + zaglDokVO.getSubjektiId() + ","
                + zaglDokVO.getPravciOtpremeId() + ","
                + zaglDokVO.getReferentiId() + ","
                + vrstDok + ","
                + zaglDokVO.getObjektiId() + ","
                + voTree.getGrupePartneraId() + ",'"
                + zaglDokVO.getPocetniDatum() + "','"
                + zaglDokVO.getKrajnjiDatum() + "') "
                + "ORDER BY o_naziv_partnera";

        // One flag per selected column, so the length must stay 16 to match the query; all start
        // false, and indexes 2 to 15, Naziv through Svega, are then set true, leaving only Id and
        // Sifra false.
        Boolean[] zbir = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;
        // One empty string per selected column, also 16 long to match the query.
        String[] razlika = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Index 0 is the o_partneri_id column, aliased Id in the query.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};
        // Report template and spreadsheet paths handed to IzvestajiTabela along with the query and
        // the arrays above.
        String jasperFile = "report/templates/roba/GrupaPartnerJTable.jrxml";
        String xslFile = "xsl/GrupaPartner.xls";
        // Two-line heading: the group name, then the period from the start date to the end date as
        // pushed from the header.
        zaglavlje = "Prodaja Partneri Grupa:" + voTree.getNaziv() + "\n"
                + "Period: " + zaglDokVO.getPocetniDatum() + "-" + zaglDokVO.getKrajnjiDatum();

        // A fresh table is built on each call; it receives this panel, the query, the heading and
        // the arrays above.
        iztTabela = new IzvestajiTabela(query, zaglavlje, GrupaPartnerFrame.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        // Swaps the wait message out for the finished table in the same tab.
        jTabbedPane1.setComponentAt(1, iztTabela);

        // Stops the wait indicator only after the table is in place.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }
    //GEN-BEGIN:variables
    private DecimalColumn daljinaGrid1;
    private DecimalColumn daljinaGrid2;
    private DecimalColumn daljinaGrid3;
    private DecimalColumn daljinaGrid4;
    private ExportButton exportButton2;
    private FilterButton filterButton1;
    /**
     * Header form; push fills its value object, which stampa and napuniTabeluMeseci then read.
     */
    private Form formZaglavlje;
    private GridControl gridPartneri;
    private IntegerColumn integerColumn1;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JPanel jPanel5;
    /**
     * Tab 0 holds the partner grid, tab 1 the placeholder text or the latest monthly table.
     */
    private JTabbedPane jTabbedPane1;
    private org.openswing.swing.client.DateControl krajnjiDatum;
    private TextColumn kratakNazivGrid;
    private TextColumn kratakNazivGrid1;
    private TextColumn kratakNazivGrid2;
    private LabelControl labelControl1;
    private LabelControl labelControl2;
    private LabelControl labelControl3;
    private NavigatorBar navigatorBar2;
    private org.openswing.swing.client.ComboBoxVOControl objekt;
    private org.openswing.swing.client.CheckBoxControl odabranaVd;
    private IntegerColumn partneriIdGrid;
    private TextColumn partneriSifraGrid;
    private org.openswing.swing.client.DateControl pocetniDatum;
    private org.openswing.swing.client.ComboBoxVOControl pravci;
    private JButton prikaziKnjigu;
    private JButton prikaziMesece;
    private org.openswing.swing.client.ComboBoxVOControl referenti;
    private ReloadButton reloadButton6;
    private JButton stampaKnjige;
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    private org.openswing.swing.tree.client.TreePanel treePanel;
    private LabelControl vremeStampe;
    private org.openswing.swing.client.ComboBoxVOControl vrstaDokumenta;
    // End of variables declaration//GEN-END:variables
}
