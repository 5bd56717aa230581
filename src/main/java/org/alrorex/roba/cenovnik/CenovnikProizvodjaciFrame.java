/*
 * Builds a Swing panel with a header form, a grid and a detail form that work on one set of
 * records. The header form offers two lookup combos (proizvodjac and artikal), two checkboxes and
 * several buttons. The grid is loaded through CenovnikProizvodjaciGridController, and the detail
 * form edits the row selected in the grid once poveziSaGrid has linked them. Before every grid
 * reload, napuniTabelu copies the two checkboxes into the odabranProizvodjac and odabranArtikal
 * flags. Each controller is constructed with this panel, and the public getters hand out the live
 * controls and flags. Printing compiles one of two Jasper templates on a background thread, fills
 * it using the header's proizvodjaciId, and then lets the user preview or print.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.ProizvodjaciComboDataLocator;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Cancellable;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.java.Consts;

/**
 * Panel za unos cenovnika proizvodjaca sa potrebnim interakcijama
 */
public class CenovnikProizvodjaciFrame extends javax.swing.JPanel {

    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Form controller for the header form. The constructor assigns this field twice, and the
     * header form receives whichever instance is assigned last.
     */
    CenovnikProizvodjaciZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * Data source for the proizvodjac combo. The same instance stays attached to the combo for the
     * panel's lifetime, so a filter set on it affects every later reload of that combo.
     */
    ProizvodjaciComboDataLocator comboLocatorProizvodjac = null;
    /**
     * Data source for the artikal combo. izaberiCenovnik4ActionPerformed calls setArtikal(0) on it
     * before asking the combo to reload its items.
     */
    ArtikalProizvodjaciComboDataLocator comboLocatorArtikal = null;
    /**
     * Serves the grid as both its controller and its data locator. It also fills the selection
     * dialog (napuniArtikliIzbor) and adds rows (napuniCenovnik) when the matching buttons are
     * pressed.
     */
    CenovnikProizvodjaciGridController controller = null;
    /**
     * Form controller for the detail form. The detail-side article searches and the srediCenovnik
     * bulk price action go through it.
     */
    CenovnikProizvodjaciDetaljFrameController cenovnikController = null;
    private int prviPutDatum = 0;
    /**
     * Plain integer read and written only through setId and getId. Nothing else in this panel
     * reads it.
     */
    int id = 0;
    private Rectangle bounds;
    Timestamp prvoVreme;
    Timestamp drugoVreme;
    /**
     * Primary-key attribute set handed to linkGrid. poveziSaGrid replaces it with a fresh set
     * holding only cenovnikProizvodjaciId each time it runs.
     */
    HashSet pkCenovnik;
    /**
     * Flag holding 1 or 0, exposed through getOdabranProizvodjac. It starts at 1, which matches
     * the checkbox the constructor selects, and napuniTabelu rewrites it from izabranProizvodjac
     * right before each grid reload.
     */
    private int odabranProizvodjac = 1;
    /**
     * Flag holding 1 or 0, exposed through getOdabranArtikal. It starts at 0, which matches the
     * izabranArtikal checkbox starting unselected, and napuniTabelu refreshes it before each
     * reload.
     */
    private int odabranArtikal = 0;
    /**
     * Dialog created once with the panel and reused. odaberiArtikleActionPerformed shows it and
     * reads getOdabraniArtikli() right after setVisible returns, so earlier selections stay in the
     * same instance between uses.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    private static ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    private ComboBoxVOControl artikal;
    private TextControl artikalStavka;
    private CopyButton copyButton2;
    private DecimalColumn decimalColumn1;
    private DecimalColumn decimalColumn2;
    private DecimalColumn decimalColumn3;
    private DecimalColumn decimalColumn5;
    private DecimalColumn decimalColumn6;
    private DeleteButton deleteButton2;
    private EditButton editButton1;
    private EditButton editButton2;
    private ExportButton exportButton1;
    private FilterButton filterButton2;
    private Form formCenovnik;
    private Form formZaglavljeCenovnik;
    private GridControl gridCenovnik;
    private InsertButton insertButton2;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn3;
    private JButton izaberiCenovnik;
    private JButton izaberiCenovnik1;
    private JButton izaberiCenovnik2;
    private JButton izaberiCenovnik3;
    private JButton izaberiCenovnik4;
    private CheckBoxControl izabranArtikal;
    private CheckBoxControl izabranProizvodjac;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private TextControl jmerArtikal;
    private LabelControl labelControl1;
    private LabelControl labelControl12;
    private LabelControl labelControl13;
    private LabelControl labelControl14;
    private LabelControl labelControl19;
    private LabelControl labelControl2;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl9;
    private NumericControl marza;
    private NumericControl mpcena;
    private NumericControl nabavnacena;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar2;
    private TextControl nazivArtikal;
    private NumericControl numericControl1;
    private JButton odaberiArtikle;
    private LabelControl odabrano;
    private NumericControl planskacena;
    private NumericControl planskacena1;
    private ComboBoxVOControl proizvodjac;
    private ReloadButton reloadButton2;
    private ReloadButton reloadButton3;
    private SaveButton saveButton1;
    private SaveButton saveButton2;
    private TextControl sifraArtikla;
    private JButton srediCenovnik;
    private JButton srediCenovnik1;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private TextColumn textColumn3;
    private TextColumn textColumn5;
    private JButton traziArtikal;
    private NumericControl vpcena;
    private LabelControl vremeStampe;

    /**
     * initComponents has to run first, because every control field is null until it does.
     * Controllers and data locators are then attached to those controls, the detail form is linked
     * to the grid, and the initial header state is queued for later.
     */
    public CenovnikProizvodjaciFrame() {
        initComponents();
        zaglavljeController = new CenovnikProizvodjaciZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);

        // Copies the chosen lookup row into the header value object. proizvodjaciId,
        // nazivProizvodjaca and mestoProizvodjaca are each linked to the parent attribute of the
        // same name. Only the naziv and mesto columns are shown in the drop-down, at widths 300
        // and 100.
        comboLocatorProizvodjac = new ProizvodjaciComboDataLocator();
        proizvodjac.setComboDataLocator(comboLocatorProizvodjac);
        proizvodjac.setComboValueObjectClassName("org.alrorex.VOObjekti.ProizvodjaciLookupVO");
        proizvodjac.setAllColumnVisible(false);
        proizvodjac.addCombo2ParentLink("proizvodjaciId", "proizvodjaciId");
        proizvodjac.addCombo2ParentLink("nazivProizvodjaca", "nazivProizvodjaca");
        proizvodjac.setVisibleColumn("nazivProizvodjaca", true);
        proizvodjac.setPreferredWidthColumn("nazivProizvodjaca", 300);
        proizvodjac.addCombo2ParentLink("mestoProizvodjaca", "mestoProizvodjaca");
        proizvodjac.setVisibleColumn("mestoProizvodjaca", true);
        proizvodjac.setPreferredWidthColumn("mestoProizvodjaca", 100);

        // Same arrangement for the artikal combo: four attributes are linked one-to-one, and
        // artikliId stays hidden while sifra, naziv and jmer are shown at widths 80, 300 and 30.
        comboLocatorArtikal = new ArtikalProizvodjaciComboDataLocator();
        artikal.setComboDataLocator(comboLocatorArtikal);
        artikal.setComboValueObjectClassName("org.alrorex.VOObjekti.cenovnik.ArtikliProizvodjaciLookupVO");
        artikal.setAllColumnVisible(false);
        artikal.addCombo2ParentLink("artikliId", "artikliId");
        artikal.addCombo2ParentLink("artikliSifra", "artikliSifra");
        artikal.setVisibleColumn("artikliSifra", true);
        artikal.setPreferredWidthColumn("artikliSifra", 80);
        artikal.addCombo2ParentLink("artikliNaziv", "artikliNaziv");
        artikal.setVisibleColumn("artikliNaziv", true);
        artikal.setPreferredWidthColumn("artikliNaziv", 300);
        artikal.addCombo2ParentLink("artikliJmer", "artikliJmer");
        artikal.setVisibleColumn("artikliJmer", true);
        artikal.setPreferredWidthColumn("artikliJmer", 30);


        // One object acts as both the grid's event controller and its data locator.
        // setOrderWithLoadData(false) stops the grid from requesting a data load when a column
        // sort changes.
        controller = new CenovnikProizvodjaciGridController(this);
        gridCenovnik.setController(controller);
        gridCenovnik.setGridDataLocator(controller);
        gridCenovnik.setOrderWithLoadData(false);



        cenovnikController = new CenovnikProizvodjaciDetaljFrameController(this);
        formCenovnik.setFormController(cenovnikController);

        zaglavljeController = new CenovnikProizvodjaciZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);

        // Links the detail form to the grid before any data exists. Selecting a grid row after the
        // first reload then drives the detail form and navigatorBar2.
        poveziSaGrid();
        // Deferred to the event queue so that it runs after the constructor and any pending
        // component setup have finished. It puts the header form in INSERT mode, selects the first
        // proizvodjac when the combo has any rows, and ticks izabranProizvodjac to match
        // odabranProizvodjac's starting value of 1.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                formZaglavljeCenovnik.setMode(Consts.INSERT);
                // An empty combo would reject setSelectedIndex(0), so the first entry is only
                // selected when at least one row was loaded.
                if (proizvodjac.getRowCount() > 0) {
                    proizvodjac.setSelectedIndex(0);
                }
                izabranProizvodjac.setSelected(true);

            }
        });





    }

    /**
     * The getters from here through getOdabranProizvodjac return references to the live components
     * and fields. Anything a caller changes through them shows up directly on this panel.
     */
    public ComboBoxVOControl getProizvodjacCombo() {
        return proizvodjac;

    }

    public ComboBoxVOControl getArtikalCombo() {
        return artikal;

    }

    public ProizvodjaciComboDataLocator getProizvodjacComboLocator() {
        return comboLocatorProizvodjac;
    }

    public ArtikalProizvodjaciComboDataLocator getArtikalProizvodjaciComboLocator() {
        return comboLocatorArtikal;
    }

    public Form getFormZaglavljePanel() {
        return formZaglavljeCenovnik;
    }

    public Form getFormStavkePanel() {
        return formCenovnik;
    }

    public GridControl getGrid() {
        return gridCenovnik;
    }

    /**
     * Returns the izabranProizvodjac checkbox, the same control napuniTabelu reads to set
     * odabranProizvodjac.
     */
    public CheckBoxControl getIzabranObjekt() {
        return izabranProizvodjac;
    }

    public CheckBoxControl getIzabranArtikal() {
        return izabranArtikal;
    }

    /**
     * Returns the detail form's article code field, which is bound to the textArtikal attribute.
     */
    public TextControl getTextArtikal() {
        return artikalStavka;
    }

    public TextControl getNazivArtikal() {
        return nazivArtikal;
    }

    public TextControl getJmerArtikal() {
        return jmerArtikal;
    }

    /**
     * Returns the detail field bound to cenadobavljaca, which is also the attribute behind the
     * grid's first decimal column.
     */
    public NumericControl getVpCena() {
        return vpcena;
    }

    /**
     * Returns the header button whose click reloads the grid on a background thread through
     * napuniTabelu.
     */
    public JButton getIzaberiCenovnik() {
        return izaberiCenovnik;
    }

    public TextControl getSifraArtikla() {
        return sifraArtikla;
    }

    public SelectujDialog getSeld() {
        return seld;
    }

    /**
     * Holds 1 when izabranArtikal was ticked at the last napuniTabelu call and 0 otherwise. Before
     * the first call it holds its starting value of 0.
     */
    public int getOdabranArtikal() {
        return odabranArtikal;
    }

    public int getOdabranProizvodjac() {
        return odabranProizvodjac;
    }

    /**
     * Creates every control and then builds three layouts. The header form and the detail form
     * each use GridBagLayout, and the panel itself uses a GroupLayout that stacks the header, grid
     * toolbar, grid, detail toolbar and detail form from top to bottom.
     */
    private void initComponents() {
        formZaglavljeCenovnik = new Form();
        labelControl1 = new LabelControl();
        proizvodjac = new ComboBoxVOControl();
        artikal = new ComboBoxVOControl();
        labelControl2 = new LabelControl();
        izabranProizvodjac = new CheckBoxControl();
        izabranArtikal = new CheckBoxControl();
        izaberiCenovnik = new JButton();
        izaberiCenovnik1 = new JButton();
        izaberiCenovnik2 = new JButton();
        vremeStampe = new LabelControl();
        sifraArtikla = new TextControl();
        izaberiCenovnik3 = new JButton();
        izaberiCenovnik4 = new JButton();
        odaberiArtikle = new JButton();
        odabrano = new LabelControl();
        gridCenovnik = new GridControl();
        integerColumn1 = new IntegerColumn();
        integerColumn3 = new IntegerColumn();
        textColumn1 = new TextColumn();
        textColumn2 = new TextColumn();
        textColumn3 = new TextColumn();
        decimalColumn1 = new DecimalColumn();
        decimalColumn2 = new DecimalColumn();
        decimalColumn5 = new DecimalColumn();
        decimalColumn6 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn3 = new DecimalColumn();
        textColumn5 = new TextColumn();
        jPanel3 = new JPanel();
        insertButton2 = new InsertButton();
        copyButton2 = new CopyButton();
        editButton2 = new EditButton();
        saveButton2 = new SaveButton();
        reloadButton3 = new ReloadButton();
        navigatorBar2 = new NavigatorBar();
        formCenovnik = new Form();
        artikalStavka = new TextControl();
        labelControl9 = new LabelControl();
        vpcena = new NumericControl();
        mpcena = new NumericControl();
        labelControl4 = new LabelControl();
        labelControl12 = new LabelControl();
        nazivArtikal = new TextControl();
        jmerArtikal = new TextControl();
        traziArtikal = new JButton();
        nabavnacena = new NumericControl();
        marza = new NumericControl();
        labelControl5 = new LabelControl();
        labelControl13 = new LabelControl();
        planskacena = new NumericControl();
        labelControl14 = new LabelControl();
        numericControl1 = new NumericControl();
        planskacena1 = new NumericControl();
        labelControl19 = new LabelControl();
        jPanel2 = new JPanel();
        editButton1 = new EditButton();
        deleteButton2 = new DeleteButton();
        saveButton1 = new SaveButton();
        filterButton2 = new FilterButton();
        reloadButton2 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        srediCenovnik1 = new JButton();
        srediCenovnik = new JButton();


        // The header form is bound to CenovnikProizvodjaciZaglavljeVO. stampa later casts this
        // form's value object to that class, so the two class names must stay in step.
        formZaglavljeCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciZaglavljeVO");
        formZaglavljeCenovnik.setLayout(new GridBagLayout());

        labelControl1.setLabel("Proizvodja\u010d");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        formZaglavljeCenovnik.add(labelControl1, gridBagConstraints1);

        // The attribute name binds the combo to proizvodjaciId on the header value object. That is
        // the value stampa passes to the report as the proizvodjac parameter.
        proizvodjac.setAttributeName("proizvodjaciId");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        formZaglavljeCenovnik.add(proizvodjac, gridBagConstraints1);

        artikal.setAttributeName("artikliId");
        artikal.setToolTipText("Objekti za izabran subjekt");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        formZaglavljeCenovnik.add(artikal, gridBagConstraints1);

        labelControl2.setLabel("Artikal");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        formZaglavljeCenovnik.add(labelControl2, gridBagConstraints1);

        // Both checkboxes are bound to attributes of the header value object as well as being read
        // directly by napuniTabelu. The flags therefore reflect whatever the controls show at the
        // moment of the reload.
        izabranProizvodjac.setText("Proizvo\u0111a\u010d");
        izabranProizvodjac.setToolTipText("<html>Selectuj<br>\nza izbor artikla</html>");
        izabranProizvodjac.setAttributeName("izabranProizvodjac");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izabranProizvodjac, gridBagConstraints1);

        izabranArtikal.setText("Artikal");
        izabranArtikal.setToolTipText("<html>Selektuj<br>\nza izbor artikla</html>");
        izabranArtikal.setAttributeName("izabranArtikal");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izabranArtikal, gridBagConstraints1);

        // Every icon loaded this way must exist on the classpath. getResource returns null for a
        // missing path, and building an ImageIcon from a null URL throws, which would abort
        // initComponents.
        izaberiCenovnik.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));  // NOI18N
        izaberiCenovnik.setToolTipText("<html>Prika\u017ei selektovano<br>\nmo\u017eete selektovati objekt<br>\nili artikal za filter ili oba</html>");
        izaberiCenovnik.setAlignmentY(0.0F);
        izaberiCenovnik.setFocusable(false);
        izaberiCenovnik.setMargin(new Insets(0, 0, 0, 0));
        // Each listener only forwards to a named handler method, so the actual behaviour lives in
        // the handler methods further down.
        izaberiCenovnik.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                izaberiCenovnikActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik, gridBagConstraints1);

        // The two print buttons differ only in the argument they pass to stampa: this one passes 0
        // and selects the first template, while izaberiCenovnik2 passes 1 and selects the other
        // one.
        izaberiCenovnik1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));  // NOI18N
        izaberiCenovnik1.setToolTipText("<html>\u0160tampa cenovnika za<br>\nodabran objekt, slo\u017eeno po<br>\nrastu\u0107oj \u0161ifri artikla<html>");
        izaberiCenovnik1.setAlignmentY(0.0F);
        izaberiCenovnik1.setFocusable(false);
        izaberiCenovnik1.setMargin(new Insets(0, 0, 0, 0));
        izaberiCenovnik1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik1ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik1, gridBagConstraints1);

        izaberiCenovnik2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));  // NOI18N
        izaberiCenovnik2.setToolTipText("<html>\u0160tampa cenovnika za<br>\nodabran objekt, slo\u017eeno po<br>\nnazivu aerikla<html>");
        izaberiCenovnik2.setAlignmentY(0.0F);
        izaberiCenovnik2.setFocusable(false);
        izaberiCenovnik2.setMargin(new Insets(0, 0, 0, 0));
        izaberiCenovnik2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                izaberiCenovnik2ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik2, gridBagConstraints1);

        // This label starts with placeholder text. stampa recolours it red and overwrites it once
        // per second with the elapsed mm:ss while the report is being filled.
        vremeStampe.setLabel("vreme");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 7;
        gridBagConstraints1.gridy = 1;
        formZaglavljeCenovnik.add(vremeStampe, gridBagConstraints1);

        // Key handling on the header code field: F1 opens the header controller's search, and
        // Enter or Tab on an empty field may open it too, depending on the ENT_SIF parameter.
        sifraArtikla.setAttributeName("sifraArtikla");
        sifraArtikla.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                sifraArtiklaKeyReleased(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        formZaglavljeCenovnik.add(sifraArtikla, gridBagConstraints1);

        // Opens the same header-side search as F1 in sifraArtikla, always called with an empty
        // search string.
        izaberiCenovnik3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));  // NOI18N
        izaberiCenovnik3.setToolTipText("<html>Tra\u017ei artikal<br>\nbi\u0107e prikazani svi<br>\nartikli</html>");
        izaberiCenovnik3.setAlignmentY(0.0F);
        izaberiCenovnik3.setFocusable(false);
        izaberiCenovnik3.setMargin(new Insets(0, 0, 0, 0));
        izaberiCenovnik3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                izaberiCenovnik3ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik3, gridBagConstraints1);

        // Resets the artikal combo's locator and reloads its items, then selects the first one
        // when any exist.
        izaberiCenovnik4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));  // NOI18N
        izaberiCenovnik4.setToolTipText("<html>Osvezi artikle<br>\nbi\u0107e prikazani svi<br>\nartikli u listi</html>");
        izaberiCenovnik4.setAlignmentY(0.0F);
        izaberiCenovnik4.setFocusable(false);
        izaberiCenovnik4.setMargin(new Insets(0, 0, 0, 0));
        izaberiCenovnik4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                izaberiCenovnik4ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik4, gridBagConstraints1);

        // Lets the user pick a subset of grid rows in seld and reports the chosen count in the
        // odabrano label.
        odaberiArtikle.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));  // NOI18N
        odaberiArtikle.setToolTipText("<html>Odaberi artikle<br>\nza nalepnice</html>");
        odaberiArtikle.setAlignmentY(0.0F);
        odaberiArtikle.setFocusable(false);
        odaberiArtikle.setMargin(new Insets(0, 0, 0, 0));
        odaberiArtikle.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                odaberiArtikleActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(odaberiArtikle, gridBagConstraints1);

        odabrano.setLabel("Odabrano");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 7;
        gridBagConstraints1.gridy = 0;
        formZaglavljeCenovnik.add(odabrano, gridBagConstraints1);

        // Turning auto-load off means the grid stays empty until reloadData is called, which
        // happens in napuniTabelu or the reload button handler. The grid therefore shows nothing
        // until the user asks for data.
        gridCenovnik.setAutoLoadData(false);
        gridCenovnik.setDeleteButton(deleteButton2);
        gridCenovnik.setEditButton(editButton1);
        gridCenovnik.setExportButton(exportButton1);
        gridCenovnik.setFilterButton(filterButton2);
        gridCenovnik.setNavBar(navigatorBar1);
        gridCenovnik.setReloadButton(reloadButton2);
        gridCenovnik.setSaveButton(saveButton1);
        gridCenovnik.setValueObjectClassName("org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciGridVO");

        // Hidden key column. Its name must match the attribute that poveziSaGrid puts into
        // pkCenovnik, or linkGrid cannot match grid rows to detail records.
        integerColumn1.setColumnName("cenovnikProizvodjaciId");
        integerColumn1.setColumnRequired(false);
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        integerColumn1.setPreferredWidth(30);
        gridCenovnik.getColumnContainer().add(integerColumn1);

        // Hidden column carrying proizvodjaciId for every row. It is never shown, but it travels
        // with each value object.
        integerColumn3.setColumnName("proizvodjaciId");
        integerColumn3.setColumnRequired(false);
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("IdArtikal");
        integerColumn3.setPreferredWidth(30);
        gridCenovnik.getColumnContainer().add(integerColumn3);

        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("artikliSifra");
        textColumn1.setColumnRequired(false);
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("\u0160ifra");
        textColumn1.setTextAlignment(SwingConstants.RIGHT);
        gridCenovnik.getColumnContainer().add(textColumn1);

        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("artikliNaziv");
        textColumn2.setColumnRequired(false);
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Naziv");
        textColumn2.setPreferredWidth(300);
        gridCenovnik.getColumnContainer().add(textColumn2);

        textColumn3.setColumnName("artikliJmer");
        textColumn3.setColumnRequired(false);
        textColumn3.setHeaderColumnName("Jmer");
        textColumn3.setPreferredWidth(40);
        gridCenovnik.getColumnContainer().add(textColumn3);

        // Editable only while the grid is in edit mode and shown with four decimals, the same
        // precision as the detail form's vpcena field bound to the same attribute.
        decimalColumn1.setColumnFilterable(true);
        decimalColumn1.setColumnName("cenadobavljaca");
        decimalColumn1.setColumnRequired(false);
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(4);
        decimalColumn1.setEditableOnEdit(true);
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Cena");
        gridCenovnik.getColumnContainer().add(decimalColumn1);

        // zapremina and iznosAkcize are non-selectable and not marked editable. They display
        // values that the user cannot change in the grid.
        decimalColumn2.setColumnFilterable(true);
        decimalColumn2.setColumnName("zapremina");
        decimalColumn2.setColumnRequired(false);
        decimalColumn2.setColumnSelectable(false);
        decimalColumn2.setColumnSortable(true);
        decimalColumn2.setDecimals(3);
        decimalColumn2.setGrouping(true);
        decimalColumn2.setHeaderColumnName("Zapremina");
        decimalColumn2.setPreferredWidth(80);
        gridCenovnik.getColumnContainer().add(decimalColumn2);

        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("iznosAkcize");
        decimalColumn5.setColumnRequired(false);
        decimalColumn5.setColumnSelectable(false);
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(3);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Akciza");
        decimalColumn5.setPreferredWidth(80);
        gridCenovnik.getColumnContainer().add(decimalColumn5);

        // setMinValue opens the column to negative values down to -2147483647, matching the detail
        // form's marza and rabat fields.
        decimalColumn6.setColumnFilterable(true);
        decimalColumn6.setColumnName("marza");
        decimalColumn6.setColumnRequired(false);
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setEditableOnEdit(true);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Marza");
        decimalColumn6.setMinValue(-2.147483647E9);
        decimalColumn6.setPreferredWidth(70);
        gridCenovnik.getColumnContainer().add(decimalColumn6);

        decimalColumn3.setColumnFilterable(true);
        decimalColumn3.setColumnName("vpcena");
        decimalColumn3.setColumnRequired(false);
        decimalColumn3.setColumnSortable(true);
        decimalColumn3.setDecimals(2);
        decimalColumn3.setGrouping(true);
        decimalColumn3.setHeaderColumnName("Vp cena");
        gridCenovnik.getColumnContainer().add(decimalColumn3);

        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("barkod");
        textColumn5.setColumnRequired(false);
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("Bar kod");
        gridCenovnik.getColumnContainer().add(textColumn5);

        // Toolbar for the detail form. Its buttons are registered with formCenovnik below, so
        // their enabled state follows that form's mode rather than the grid's.
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // A mouse click rather than an action event moves focus to artikalStavka, so the first
        // keystroke after Insert lands in the article code field.
        insertButton2.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                insertButton2MouseClicked(evt);
            }
        });
        jPanel3.add(insertButton2);
        jPanel3.add(copyButton2);
        jPanel3.add(editButton2);
        jPanel3.add(saveButton2);

        reloadButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(reloadButton3);
        jPanel3.add(navigatorBar2);

        // The detail form is bound to CenovnikProizvodjaciVO and owns its own insert, copy, edit,
        // save and reload buttons, separate from the grid's edit, save and reload set in jPanel2.
        formCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciVO");
        formCenovnik.setCopyButton(copyButton2);
        formCenovnik.setEditButton(editButton2);
        formCenovnik.setInsertButton(insertButton2);
        formCenovnik.setReloadButton(reloadButton3);
        formCenovnik.setSaveButton(saveButton2);
        formCenovnik.setLayout(new GridBagLayout());

        // Required in the form and flagged with setCanCopy(false), as are nazivArtikal,
        // jmerArtikal, nabavnacena and the read-only numeric fields. snimiPodatke calls copy()
        // after each successful insert, and the fields without this flag, such as vpcena and
        // marza, are not excluded from that copy.
        artikalStavka.setAttributeName("textArtikal");
        artikalStavka.setCanCopy(false);
        artikalStavka.setRequired(true);
        artikalStavka.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                artikalStavkaKeyReleased(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(artikalStavka, gridBagConstraints1);

        labelControl9.setLabel("Artikal");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl9, gridBagConstraints1);

        // Bound to cenadobavljaca with four decimals and marked required, so the form will not
        // save while it is blank.
        vpcena.setAttributeName("cenadobavljaca");
        vpcena.setDecimals(4);
        vpcena.setGrouping(true);
        vpcena.setRequired(true);
        vpcena.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                vpcenaKeyReleased(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(vpcena, gridBagConstraints1);

        // Bound to cenadobavljacaDev. It is neither required nor wired to any key handler.
        mpcena.setAttributeName("cenadobavljacaDev");
        mpcena.setDecimals(4);
        mpcena.setGrouping(true);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(mpcena, gridBagConstraints1);

        labelControl4.setLabel("Cena");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl4, gridBagConstraints1);

        labelControl12.setLabel("Dev Cena");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl12, gridBagConstraints1);

        // Disabled in every mode, so it only displays whatever the detail controller writes into
        // nazivArtikla. nazivArtikal and jmerArtikal are filled that way and are never typed into.
        nazivArtikal.setAttributeName("nazivArtikla");
        nazivArtikal.setCanCopy(false);
        nazivArtikal.setEnabled(false);
        nazivArtikal.setEnabledOnEdit(false);
        nazivArtikal.setEnabledOnInsert(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(nazivArtikal, gridBagConstraints1);

        jmerArtikal.setAttributeName("jmerArtikla");
        jmerArtikal.setCanCopy(false);
        jmerArtikal.setEnabled(false);
        jmerArtikal.setEnabledOnEdit(false);
        jmerArtikal.setEnabledOnInsert(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(jmerArtikal, gridBagConstraints1);

        traziArtikal.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));  // NOI18N
        traziArtikal.setFocusable(false);
        traziArtikal.setMargin(new Insets(0, 0, 0, 0));
        traziArtikal.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                traziArtikalActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(traziArtikal, gridBagConstraints1);

        // The control named nabavnacena is bound to the rabat attribute. It is required, accepts
        // negatives, and has an empty key handler.
        nabavnacena.setAttributeName("rabat");
        nabavnacena.setCanCopy(false);
        nabavnacena.setDecimals(2);
        nabavnacena.setGrouping(true);
        nabavnacena.setMinValue(-2.147483647E9);
        nabavnacena.setRequired(true);
        nabavnacena.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                nabavnacenaKeyReleased(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(nabavnacena, gridBagConstraints1);

        // Pressing Enter or Tab in marza triggers snimiPodatke, so marza acts as the last field of
        // a row and entry continues straight into the next record.
        marza.setAttributeName("marza");
        marza.setDecimals(3);
        marza.setGrouping(true);
        marza.setMinValue(-2.147483647E9);
        marza.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                marzaKeyReleased(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(marza, gridBagConstraints1);

        labelControl5.setLabel("Rabat");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl5, gridBagConstraints1);

        labelControl13.setLabel("Mar\u017ea");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl13, gridBagConstraints1);

        // Read-only display of iznosAkcize. It is disabled in every mode and excluded from copy.
        planskacena.setAttributeName("iznosAkcize");
        planskacena.setCanCopy(false);
        planskacena.setDecimals(3);
        planskacena.setEnabled(false);
        planskacena.setEnabledOnEdit(false);
        planskacena.setEnabledOnInsert(false);
        planskacena.setGrouping(true);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(planskacena, gridBagConstraints1);

        labelControl14.setLabel("Zapremina");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl14, gridBagConstraints1);

        // Shows the current record's cenovnikProizvodjaciId. It is disabled in all modes, so the
        // key cannot be edited from this form.
        numericControl1.setAttributeName("cenovnikProizvodjaciId");
        numericControl1.setEnabled(false);
        numericControl1.setEnabledOnEdit(false);
        numericControl1.setEnabledOnInsert(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(numericControl1, gridBagConstraints1);

        // Read-only display of the zapremina attribute, disabled in every mode like the other
        // computed fields.
        planskacena1.setAttributeName("zapremina");
        planskacena1.setCanCopy(false);
        planskacena1.setDecimals(3);
        planskacena1.setEnabled(false);
        planskacena1.setEnabledOnEdit(false);
        planskacena1.setEnabledOnInsert(false);
        planskacena1.setGrouping(true);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(planskacena1, gridBagConstraints1);

        labelControl19.setLabel("Akciza");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl19, gridBagConstraints1);

        // Toolbar for the grid. It holds the buttons registered on gridCenovnik above, the
        // navigator, and two extra action buttons.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(editButton1);
        jPanel2.add(deleteButton2);
        jPanel2.add(saveButton1);
        jPanel2.add(filterButton2);

        reloadButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);
        // Calls controller.napuniCenovnik() directly, without the row check or the CENOVNIK
        // parameter check that srediCenovnik performs.
        srediCenovnik1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/197.gif")));  // NOI18N
        srediCenovnik1.setToolTipText("<html>Napuni cenovnik<br>\nza proizvo\u0111a\u010da<br>\nartikli koji nisu u cenovniku</html>");
        srediCenovnik1.setFocusable(false);
        srediCenovnik1.setMargin(new Insets(0, 0, 0, 0));
        srediCenovnik1.setMaximumSize(new Dimension(32, 32));
        srediCenovnik1.setMinimumSize(new Dimension(32, 32));
        srediCenovnik1.setPreferredSize(new Dimension(32, 32));
        srediCenovnik1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                srediCenovnik1ActionPerformed(evt);
            }
        });
        jPanel2.add(srediCenovnik1);

        // Bulk price change. The handler checks that the grid has rows and that the CENOVNIK
        // parameter equals 1 before delegating.
        srediCenovnik.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/coins.gif")));  // NOI18N
        srediCenovnik.setToolTipText("<html>Sredi cenovnik<br>\npove\u0107anje-smanjenje<br>\ncena</html>");
        srediCenovnik.setFocusable(false);
        srediCenovnik.setMargin(new Insets(0, 0, 0, 0));
        srediCenovnik.setMaximumSize(new Dimension(32, 32));
        srediCenovnik.setMinimumSize(new Dimension(32, 32));
        srediCenovnik.setPreferredSize(new Dimension(32, 32));
        srediCenovnik.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                srediCenovnikActionPerformed(evt);
            }
        });
        jPanel2.add(srediCenovnik);



        // The grid is the only component that can stretch vertically (maximum Short.MAX_VALUE,
        // preferred 289). Everything else keeps its preferred height, so extra window height goes
        // entirely to the grid.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap() .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING) .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addComponent(formZaglavljeCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 451, GroupLayout.PREFERRED_SIZE)))
                .addComponent(gridCenovnik, GroupLayout.PREFERRED_SIZE, 1023, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(formZaglavljeCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridCenovnik, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cancels editing in the detail form once the user confirms. The same steps also run without
     * confirmation when Escape is pressed in artikalStavka or vpcena.
     */
    private void reloadButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        NotifyDescriptor d =
                new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?", "Prekid a\u017euriranja",
                NotifyDescriptor.YES_NO_OPTION);


        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            {
                // The form goes back to READONLY first. When the grid still has rows, it is
                // relinked to the grid and reloaded so the selected row reappears; with an empty
                // grid there is nothing to reload, so the header form is put into EDIT mode
                // instead.
                formCenovnik.setMode(Consts.READONLY);
                if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                    poveziSaGrid();
                    formCenovnik.reload();
                } else {
                    formZaglavljeCenovnik.setMode(Consts.EDIT);
                }
            }

        }

    }//GEN-LAST:event_reloadButton3ActionPerformed

    /**
     * Relinks before clearing, so the detail form is attached to the grid when the fresh rows
     * arrive. clearData comes before reloadData so old rows are dropped rather than mixed with new
     * ones.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        poveziSaGrid();
        gridCenovnik.clearData();
        gridCenovnik.reloadData();


    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Handles three keys in artikalStavka: Escape abandons the current entry, F2 opens the detail
     * controller's article search, and Enter or Tab on an empty field opens that search only when
     * ENT_SIF is 1.
     */
    private void artikalStavkaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_artikalStavkaKeyReleased
        if (evt.getKeyCode() == evt.VK_ESCAPE) {

            formCenovnik.setMode(Consts.READONLY);
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formCenovnik.reload();
            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }

        }
        if (evt.getKeyCode() == evt.VK_F2) {

            artikalStavka.requestFocus();
            cenovnikController.traziSifruArtikla("");
        }

        if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {

            if (artikalStavka.getText().length() == 0 || artikalStavka.getText() == null) {
                // When ENT_SIF is missing or any value other than 1, focus simply stays in the
                // empty field, so the user has to type a code before moving on.
                Integer odluka = ParametriNadzor.getIntegerVrednost("ENT_SIF");

                artikalStavka.requestFocus();
                if ((odluka != null) && (odluka.intValue() == 1)) {
                    cenovnikController.traziSifruArtikla("");
                }
            }


        }

    }//GEN-LAST:event_artikalStavkaKeyReleased

    /**
     * Escape here does the same as in artikalStavka. Enter only acts when the field text is null
     * and then returns focus to the field.
     */
    private void vpcenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcenaKeyReleased
        if (evt.getKeyCode() == evt.VK_ESCAPE) {

            formCenovnik.setMode(Consts.READONLY);
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formCenovnik.reload();
            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }

        }
        if (evt.getKeyCode() == evt.VK_ENTER) {

            if (vpcena.getText() == null) {

                vpcena.requestFocus();
            }

        }
    }//GEN-LAST:event_vpcenaKeyReleased

    /**
     * Always starts the detail controller's article search with an empty search string.
     */
    private void traziArtikalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_traziArtikalActionPerformed
        cenovnikController.traziSifruArtikla("");
    }//GEN-LAST:event_traziArtikalActionPerformed

    /**
     * Runs napuniTabelu on a new thread with a NetBeans progress handle and a status-bar message.
     * The progress indicator stays up until the grid reload returns.
     */
    private void izaberiCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnikActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ", clb);

                p.start();

                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Odabran normativ");
                napuniTabelu();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_izaberiCenovnikActionPerformed

    private void nabavnacenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_nabavnacenaKeyReleased
    }//GEN-LAST:event_nabavnacenaKeyReleased

    /**
     * Runs on mouse click, so focus moves to artikalStavka whenever Insert is clicked with the
     * mouse.
     */
    private void insertButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseClicked
        artikalStavka.requestFocus();
    }//GEN-LAST:event_insertButton2MouseClicked

    /**
     * Sends stampa(0) to a new thread behind a progress handle, so compiling and filling the
     * report does not hold up the event thread.
     */
    private void izaberiCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);

                p.start();

                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                stampa(0);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_izaberiCenovnik1ActionPerformed

    /**
     * Same as izaberiCenovnik1ActionPerformed, except that stampa receives 1 and loads the second
     * template.
     */
    private void izaberiCenovnik2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik2ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);

                p.start();

                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                stampa(1);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();


    }//GEN-LAST:event_izaberiCenovnik2ActionPerformed

    /**
     * Header-side search, routed to zaglavljeController rather than cenovnikController, so the
     * result goes to the header form instead of the detail form.
     */
    private void izaberiCenovnik3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik3ActionPerformed
        zaglavljeController.traziSifruArtikla("");
    }//GEN-LAST:event_izaberiCenovnik3ActionPerformed

    /**
     * Unlike artikalStavka, this field opens its search on F1, not F2. Enter or Tab on an empty
     * field falls back to the ENT_SIF check.
     */
    private void sifraArtiklaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_sifraArtiklaKeyReleased
        if (evt.getKeyCode() == evt.VK_F1) {

            sifraArtikla.requestFocus();
            zaglavljeController.traziSifruArtikla("");
        }

        if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {

            if (sifraArtikla.getText().length() == 0 || sifraArtikla.getText() == null) {
                Integer odluka = ParametriNadzor.getIntegerVrednost("ENT_SIF");

                sifraArtikla.requestFocus();
                if ((odluka != null) && (odluka.intValue() == 1)) {
                    zaglavljeController.traziSifruArtikla("");
                }
            }


        }
    }//GEN-LAST:event_sifraArtiklaKeyReleased

    /**
     * setArtikal(0) runs before reloadItems, so the combo is refreshed with the locator's artikal
     * value already reset to 0.
     */
    private void izaberiCenovnik4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik4ActionPerformed
        comboLocatorArtikal.setArtikal(0);
        artikal.reloadItems();
        if (artikal.getRowCount() > 0) {
            artikal.setSelectedIndex(0);
        }
    }//GEN-LAST:event_izaberiCenovnik4ActionPerformed

    /**
     * Two checks run in order before any change. An empty grid gives a message and stops;
     * otherwise CENOVNIK must be exactly 1, and a missing or different value only shows a message.
     */
    private void srediCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnikActionPerformed
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            Integer menjaCene = ParametriNadzor.getIntegerVrednost("CENOVNIK");
            if (menjaCene != null && menjaCene.intValue() == 1) {
                cenovnikController.srediCenovnik();
            } else {
                OptionPane.showMessageDialog(null, "Nisi ovlas\u0107en za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }

    }//GEN-LAST:event_srediCenovnikActionPerformed

    /**
     * napuniArtikliIzbor runs before the row check, even when the grid turns out to be empty.
     * After the dialog closes, the label shows how many rows were picked, for example 5 after five
     * picks, and shows 1 when nothing was picked.
     */
    private void odaberiArtikleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_odaberiArtikleActionPerformed
        controller.napuniArtikliIzbor();
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            seld.setVisible(true);
            if (seld.getOdabraniArtikli().size() > 0) {
                odabrano.setText("Za \u0160tampu: "+ seld.getOdabraniArtikli().size());
                } else {
                    odabrano.setText("Za \u0160tampu: 1");
                }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\n\u0160tampu cenovnika...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_odaberiArtikleActionPerformed

    /**
     * Enter or Tab saves the detail record through snimiPodatke. After an insert, that call opens
     * the next record.
     */
    private void marzaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_marzaKeyReleased
       if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
           snimiPodatke();
       }
    }//GEN-LAST:event_marzaKeyReleased

    /**
     * Delegates unconditionally to the grid controller, without the checks srediCenovnik applies.
     */
    private void srediCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik1ActionPerformed
            controller.napuniCenovnik();
    }//GEN-LAST:event_srediCenovnik1ActionPerformed

    /**
     * Builds a fresh key set each call and relinks formCenovnik to gridCenovnik, with
     * navigatorBar2 as the navigator. Handlers call it before reloading, so the form is attached
     * before rows change.
     */
    public final void poveziSaGrid() {

        pkCenovnik = new HashSet();
        pkCenovnik.add("cenovnikProizvodjaciId");
        formCenovnik.linkGrid(gridCenovnik, pkCenovnik, true, true, true, navigatorBar2);

    }

    /**
     * Both checkboxes are read into 0 or 1 flags before the reload. Anything that reads
     * getOdabranProizvodjac or getOdabranArtikal during reloadData then sees the state at the
     * moment the button was pressed.
     */
    public void napuniTabelu() {
        if (izabranProizvodjac.isSelected()) {
            odabranProizvodjac = 1;
        } else {
            odabranProizvodjac = 0;
        }
        if (izabranArtikal.isSelected()) {
            odabranArtikal = 1;
        } else {
            odabranArtikal = 0;
        }


        gridCenovnik.clearData();
        gridCenovnik.reloadData();

    }

    public void snimiPodatke() {
        // The mode is captured before save, so the INSERT test below uses the mode the user was
        // working in, whatever mode save leaves the form in.
        int modeForme = this.formCenovnik.getMode();

        if (formCenovnik.save()) {

            // A successful insert is followed by copy(), which starts a new record from the saved
            // one, and focus moves to artikalStavka for the next entry. Saving an edit leaves the
            // form as save left it.
            if (modeForme == Consts.INSERT) {

                formCenovnik.copy();
                artikalStavka.requestFocus();

            }
        } else {
            // A failed save shows a message and puts focus back on artikalStavka. The form's data
            // and mode are left as they are for another try.
            OptionPane.showMessageDialog(this, "Pogre\u0161an upis\n pokusajte ponovo !!!\n", "AisPmm (gre\u0161ka)", JOptionPane.INFORMATION_MESSAGE);
            artikalStavka.requestFocus();


        }

    }

    /**
     * Takes proizvodjaciId from the header form's value object, compiles and fills a Jasper
     * template, then asks whether to preview or print. A JRException during compile or fill is
     * logged, and nothing is shown to the user.
     */
    public void stampa(int nacinStampe) {

        CenovnikProizvodjaciZaglavljeVO zaglDokVO = (CenovnikProizvodjaciZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // At least two integer digits, so the label pads single-digit values; 3 minutes 7
            // seconds shows as 03:07.
            format.setMinimumIntegerDigits(2);

            long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // prikazuje proteklo vreme pripreme izvestaja (mm:ss)
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Integer division splits the elapsed milliseconds. For 125400 ms, minutes is
                    // 125400 / 60000 = 2, and seconds is (125400 % 60000) / 1000 = 5400 / 1000 =
                    // 5, shown as 02:05.
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) ((temp - start) % (60 * 1000)) / 1000;
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // A zero initial delay makes the first tick fire immediately, so the label changes to
            // 00:00 at once instead of keeping its old text for a second.
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate;
            
            // Only 0 selects the first template. Any other value, not just 1, loads the second
            // one.
            if(nacinStampe==0){
            reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikProizvodjacAkciza.jrxml");
            } else{
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikProizvodjacNazivAkciza.jrxml");
            }
            new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();

            // The only report parameter is the header's proizvodjaciId, passed under the key
            // proizvodjac. A header without a selected proizvodjac sends whatever that getter
            // returns.
            params.put("proizvodjac", zaglDokVO.getProizvodjaciId());



            // The template is compiled from source on every print, and the fill uses a connection
            // freshly requested from Konekcija rather than the conn field.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,
                    params, Konekcija.uzmiKonekciju());
            
            // The elapsed-time label stops at the moment the fill finishes, so it shows how long
            // data preparation took, not how long the user spends in the dialog.
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null, "\u0160tampate sa pogledom ?", "Odluka pri \u0161tampi", JOptionPane.YES_NO_CANCEL_OPTION);

            // Yes opens a JRViewer preview, and No prints at once. Cancel, or closing the dialog,
            // matches neither case, so the filled report is discarded.
            switch (response) {
                case JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
                    break;

                case JOptionPane.NO_OPTION:
                    // Passing false to printReport suppresses the print dialog, so the report goes
                    // to the default printer.
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;

            }


        } catch (JRException ex) {
            // Logged at SEVERE with no message text. The user sees no dialog, and any preview or
            // print step is skipped.
            Logger.getLogger(CenovnikProizvodjaciFrame.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
