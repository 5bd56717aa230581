/*
 * Builds a substitute-article screen as one panel: a header form (subject combo, article code with
 * name and unit, and a date period) above a tab pane whose first tab holds the substitutes grid
 * with a read-only detail form, and whose second tab holds a stock-card grid. The panel keeps no
 * logic of its own beyond wiring: the constructor first builds every control in initComponents,
 * then creates four controllers, passing each this panel, and attaches them to the header form,
 * both grids and the detail form. The controllers reach the controls only through the getters
 * below. Both grids start with automatic loading off, so nothing is queried until a controller
 * asks for it. Key presses in the article field and the search button are the only header events
 * handled here, and both forward to the header controller.
 */
package org.alrorex.roba.zamena;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.alrorex.api.SubjektComboDataLocator;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.java.Consts;

/**
 * Substitute articles: for the article chosen in the header, the stock of its substitutes in the
 * objects of the subject (artikli_zamena_java), the chosen row in a read-only detail form, and the
 * stock card of a row for the header period (kartica_artikal_java).
 */
public class ArtikliZamenaFrame extends JPanel {

    /**
     * Locator that feeds the subject combo; held in a field so the same instance stays bound to
     * the combo for the life of the panel.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Controllers are created in the constructor after initComponents, each with a reference to
     * this panel, and stay attached to their form or grid until the panel is discarded.
     */
    ArtikliZamenaZaglavljeDetaljFrameController zaglavljeController = null;
    ArtikliZamenaGridController gridController = null;
    ArtikliZamenaKarticaGridController gridKarticaController = null;
    ArtikliZamenaDetaljFrameController detaljController = null;

    public ArtikliZamenaFrame() {
        // Must run first: every control field is null until initComponents assigns it, and all
        // wiring below dereferences those fields.
        initComponents();

        comboLocatorSub = new SubjektComboDataLocator();
        // The combo rows are built from the class named on the next line, so its property names
        // must match the link names used below.
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // Hide every combo column first, then show only the short name (120 px) and the code (40
        // px), so any other property of the lookup class stays out of view.
        subjekt.setAllColumnVisible(false);
        // Each link copies a property of the chosen combo row into the same-named property of the
        // header value object, so picking a subject fills subjektiId, kratakNaziv and
        // subjektiSifra together.
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 40);

        // The header controller puts the form into insert mode and picks the first subject once
        // the panel is built.
        zaglavljeController = new ArtikliZamenaZaglavljeDetaljFrameController(this);
        // From here on, mode changes and loading of the header form go through this controller.
        formZaglavlje.setFormController(zaglavljeController);

        gridController = new ArtikliZamenaGridController(this);
        // The same object serves as the grid controller and as its data locator, so row events and
        // row loading are handled in one class.
        gridZamena.setController(gridController);
        gridZamena.setGridDataLocator(gridController);
        // With this off, clicking a sortable column reorders the rows already in the grid instead
        // of asking the data locator to reload them.
        gridZamena.setOrderWithLoadData(false);

        // The stock-card grid is wired the same way as the substitutes grid: one object acts as
        // both controller and locator, and sorting works on loaded rows.
        gridKarticaController = new ArtikliZamenaKarticaGridController(this);
        gridZamenaKartica.setController(gridKarticaController);
        gridZamenaKartica.setGridDataLocator(gridKarticaController);
        gridZamenaKartica.setOrderWithLoadData(false);

        detaljController = new ArtikliZamenaDetaljFrameController(this);
        formZamena.setFormController(detaljController);
        // Read-only for its whole life: this form only shows the chosen substitute row and never
        // saves.
        formZamena.setMode(Consts.READONLY);
    }

    /**
     * Accessors through which the controllers, which receive this panel in their constructors,
     * reach its forms, grids, header fields and tabs.
     */
    public Form getFormZaglavlje() {
        return formZaglavlje;
    }

    public Form getFormZamena() {
        return formZamena;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public TextControl getTextArtikal() {
        return artikal;
    }

    public TextControl getNazivArtikal() {
        return nazivArtikal;
    }

    public TextControl getJmerArtikal() {
        return jmerArtikal;
    }

    public GridControl getGridZamena() {
        return gridZamena;
    }

    public GridControl getGridZamenaKartica() {
        return gridZamenaKartica;
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Reused for each control: a new constraints object is made per control, so no setting
        // carries over from one control to the next.
        GridBagConstraints gridBagConstraints;

        // Creates every control before any is configured, because several later steps link one
        // control to another, such as a grid to its buttons.
        formZaglavlje = new Form();
        labelControl1 = new LabelControl();
        subjekt = new ComboBoxVOControl();
        labelControl2 = new LabelControl();
        artikal = new TextControl();
        traziArtikal = new JButton();
        nazivArtikal = new TextControl();
        jmerArtikal = new TextControl();
        labelControl3 = new LabelControl();
        prviDatum = new DateControl();
        drugiDatum = new DateControl();
        tabbedPane = new JTabbedPane();
        jPanelZamena = new JPanel();
        jPanel1 = new JPanel();
        reloadButton1 = new ReloadButton();
        filterButton1 = new FilterButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridZamena = new GridControl();
        integerColumn1 = new IntegerColumn();
        integerColumn2 = new IntegerColumn();
        textColumn1 = new TextColumn();
        textColumn2 = new TextColumn();
        textColumn3 = new TextColumn();
        textColumn4 = new TextColumn();
        decimalColumn1 = new DecimalColumn();
        decimalColumn2 = new DecimalColumn();
        decimalColumn3 = new DecimalColumn();
        decimalColumn4 = new DecimalColumn();
        decimalColumn5 = new DecimalColumn();
        decimalColumn6 = new DecimalColumn();
        decimalColumn7 = new DecimalColumn();
        textColumn5 = new TextColumn();
        formZamena = new Form();
        labelControl4 = new LabelControl();
        nazivObjekta = new TextControl();
        adresa = new TextControl();
        labelControl5 = new LabelControl();
        sifraArtikla = new TextControl();
        nazivArtikla = new TextControl();
        jedMere = new TextControl();
        labelControl6 = new LabelControl();
        nazivProizvodjaca = new TextControl();
        labelControl7 = new LabelControl();
        stanje = new NumericControl();
        labelControl8 = new LabelControl();
        minZaliha = new NumericControl();
        maxZaliha = new NumericControl();
        labelControl9 = new LabelControl();
        vpcena = new NumericControl();
        labelControl10 = new LabelControl();
        mpcena = new NumericControl();
        labelControl11 = new LabelControl();
        cenaDobavljaca = new NumericControl();
        labelControl12 = new LabelControl();
        cenaKostanja = new NumericControl();
        jPanelKartica = new JPanel();
        jPanel2 = new JPanel();
        reloadButton2 = new ReloadButton();
        exportButton2 = new ExportButton();
        navigatorBar2 = new NavigatorBar();
        gridZamenaKartica = new GridControl();
        integerColumn3 = new IntegerColumn();
        dateColumn1 = new DateColumn();
        textColumn6 = new TextColumn();
        decimalColumn8 = new DecimalColumn();
        decimalColumn9 = new DecimalColumn();
        decimalColumn10 = new DecimalColumn();
        decimalColumn11 = new DecimalColumn();
        decimalColumn12 = new DecimalColumn();
        decimalColumn13 = new DecimalColumn();
        decimalColumn14 = new DecimalColumn();
        decimalColumn15 = new DecimalColumn();
        decimalColumn16 = new DecimalColumn();

        // zaglavlje: subjekt, artikal i period kartice
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.artikli.ArtikliZamenaVO");
        // Header grid: labels in column 0, inputs from column 1, rows 0 to 2 for subject, article
        // and period.
        formZaglavlje.setLayout(new GridBagLayout());

        labelControl1.setLabel("Subjekt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(labelControl1, gridBagConstraints);

        // Binds the combo to the header value object's subjektiId property; this is the same
        // property the first combo link writes into.
        subjekt.setAttributeName("subjektiId");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spans columns 1 to 3 so the combo lines up under the article code, the search button and
        // the article name in the row below.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(subjekt, gridBagConstraints);

        labelControl2.setLabel("Artikal");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(labelControl2, gridBagConstraints);

        // Enter or Tab looks the typed text up as a code, a name or a barcode.
        artikal.setAttributeName("sifra");
        // The attribute names of the header controls are properties of the header value object
        // named above and must stay in step with it.
        artikal.setCanCopy(false);
        // Listens on key release, so the lookup runs after the typed character is already in the
        // field.
        artikal.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                artikalKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // ipadx adds 100 px to the field's preferred width; the name field below gets 300 and the
        // unit field 40.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(artikal, gridBagConstraints);

        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and building the ImageIcon fails, so the panel cannot be constructed.
        traziArtikal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        traziArtikal.setToolTipText("Traži artikal");
        // Not focusable, so clicking the button leaves keyboard focus where it is, and Tab moves
        // from the article code straight to the next field.
        traziArtikal.setFocusable(false);
        traziArtikal.setMargin(new Insets(0, 0, 0, 0));
        traziArtikal.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                traziArtikalActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(traziArtikal, gridBagConstraints);

        // Shows the article name but cannot be edited; the disabled flags keep it locked even when
        // the header form switches to insert or edit mode.
        nazivArtikal.setAttributeName("nazivArtikla");
        nazivArtikal.setCanCopy(false);
        nazivArtikal.setEnabled(false);
        nazivArtikal.setEnabledOnEdit(false);
        nazivArtikal.setEnabledOnInsert(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(nazivArtikal, gridBagConstraints);

        // Unit of measure of the found article, locked in every form mode just like the name
        // field.
        jmerArtikal.setAttributeName("jmerArtikla");
        jmerArtikal.setCanCopy(false);
        jmerArtikal.setEnabled(false);
        jmerArtikal.setEnabledOnEdit(false);
        jmerArtikal.setEnabledOnInsert(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(jmerArtikal, gridBagConstraints);

        labelControl3.setLabel("Period");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(labelControl3, gridBagConstraints);

        // The period bounds are bound to prviDatum and drugiDatum of the header value object. The
        // first sits in column 1 and the second in column 3, with column 2 left empty between
        // them.
        prviDatum.setAttributeName("prviDatum");
        prviDatum.setCanCopy(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(prviDatum, gridBagConstraints);

        drugiDatum.setAttributeName("drugiDatum");
        drugiDatum.setCanCopy(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        formZaglavlje.add(drugiDatum, gridBagConstraints);

        // prvi tab: zamene artikla po objektima
        jPanelZamena.setLayout(new BorderLayout());
        // Zero gaps keep the reload, filter and export buttons and the navigator flush side by
        // side at the left of the toolbar.
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel1.add(reloadButton1);
        jPanel1.add(filterButton1);
        jPanel1.add(exportButton1);
        jPanel1.add(navigatorBar1);
        jPanelZamena.add(jPanel1, BorderLayout.NORTH);

        // The grid fills only when an article is found in the header.
        gridZamena.setAutoLoadData(false);
        // Tying the buttons and navigator to the grid lets them act on it; the grid takes over
        // their enabled state and their actions.
        gridZamena.setExportButton(exportButton1);
        gridZamena.setFilterButton(filterButton1);
        gridZamena.setNavBar(navigatorBar1);
        gridZamena.setReloadButton(reloadButton1);
        // Each grid row is an instance of this class, so every column name below must match one of
        // its properties.
        gridZamena.setValueObjectClassName("org.alrorex.VOObjekti.artikli.ArtikliZamenaGridVO");

        // The article id and object id columns are added but hidden, so each row still carries
        // both keys without showing them.
        integerColumn1.setColumnName("idArtikla");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("IdArtikla");
        gridZamena.getColumnContainer().add(integerColumn1);

        integerColumn2.setColumnName("idObjekta");
        integerColumn2.setColumnVisible(false);
        integerColumn2.setHeaderColumnName("IdObjekta");
        gridZamena.getColumnContainer().add(integerColumn2);

        // Only the text columns for object, code, name and manufacturer can be filtered; of the
        // numeric columns only the stock column can be sorted.
        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("nazivObjekta");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Objekat");
        textColumn1.setPreferredWidth(150);
        gridZamena.getColumnContainer().add(textColumn1);

        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("sifraArtikla");
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Šifra");
        textColumn2.setPreferredWidth(80);
        gridZamena.getColumnContainer().add(textColumn2);

        textColumn3.setColumnFilterable(true);
        textColumn3.setColumnName("nazivArtikla");
        textColumn3.setColumnSortable(true);
        textColumn3.setHeaderColumnName("Naziv");
        textColumn3.setPreferredWidth(250);
        gridZamena.getColumnContainer().add(textColumn3);

        textColumn4.setColumnName("jedMere");
        textColumn4.setHeaderColumnName("Jmer");
        textColumn4.setPreferredWidth(40);
        gridZamena.getColumnContainer().add(textColumn4);

        // Quantities such as stock and min/max stock use three decimals, while prices use two.
        // Grouping adds thousands separators, so a value of 12345.5 shows with a separator and
        // three decimal places.
        decimalColumn1.setColumnName("stanje");
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(3);
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Stanje");
        gridZamena.getColumnContainer().add(decimalColumn1);

        decimalColumn2.setColumnName("vpcena");
        decimalColumn2.setDecimals(2);
        decimalColumn2.setGrouping(true);
        decimalColumn2.setHeaderColumnName("VP cena");
        gridZamena.getColumnContainer().add(decimalColumn2);

        decimalColumn3.setColumnName("mpcena");
        decimalColumn3.setDecimals(2);
        decimalColumn3.setGrouping(true);
        decimalColumn3.setHeaderColumnName("MP cena");
        gridZamena.getColumnContainer().add(decimalColumn3);

        decimalColumn4.setColumnName("cenaDobavljaca");
        decimalColumn4.setDecimals(2);
        decimalColumn4.setGrouping(true);
        decimalColumn4.setHeaderColumnName("Cena dobavljača");
        gridZamena.getColumnContainer().add(decimalColumn4);

        decimalColumn5.setColumnName("cenaKostanja");
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Cena koštanja");
        gridZamena.getColumnContainer().add(decimalColumn5);

        decimalColumn6.setColumnName("minZaliha");
        decimalColumn6.setDecimals(3);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Min zaliha");
        gridZamena.getColumnContainer().add(decimalColumn6);

        decimalColumn7.setColumnName("maxZaliha");
        decimalColumn7.setDecimals(3);
        decimalColumn7.setGrouping(true);
        decimalColumn7.setHeaderColumnName("Max zaliha");
        gridZamena.getColumnContainer().add(decimalColumn7);

        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("nazivProizvodjaca");
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("Proizvođač");
        textColumn5.setPreferredWidth(150);
        gridZamena.getColumnContainer().add(textColumn5);

        // The grid takes the centre of the first tab, so it gets all the height the toolbar above
        // and the detail form below leave free.
        jPanelZamena.add(gridZamena, BorderLayout.CENTER);

        // detalj izabranog reda, samo za pregled
        formZamena.setVOClassName("org.alrorex.VOObjekti.artikli.ArtikliZamenaDetaljVO");
        // The detail form is bound to its own value object class, separate from the grid row
        // class; its attribute names below must match that class.
        formZamena.setLayout(new GridBagLayout());

        labelControl4.setLabel("Objekat");
        // A width of 0 marks a label: dodajUDetalj anchors it east so it sits against its field,
        // while any positive width anchors the control west and widens it.
        dodajUDetalj(labelControl4, 0, 0, 0);
        dodajUDetalj(nazivObjekta, 1, 0, 200);
        dodajUDetalj(adresa, 2, 0, 200);
        nazivObjekta.setAttributeName("nazivObjekta");
        adresa.setAttributeName("adresa");

        labelControl5.setLabel("Artikal");
        dodajUDetalj(labelControl5, 0, 1, 0);
        dodajUDetalj(sifraArtikla, 1, 1, 100);
        dodajUDetalj(nazivArtikla, 2, 1, 200);
        dodajUDetalj(jedMere, 3, 1, 40);
        sifraArtikla.setAttributeName("sifraArtikla");
        nazivArtikla.setAttributeName("nazivArtikla");
        jedMere.setAttributeName("jedMere");

        labelControl6.setLabel("Proizvođač");
        dodajUDetalj(labelControl6, 0, 2, 0);
        dodajUDetalj(nazivProizvodjaca, 1, 2, 200);
        nazivProizvodjaca.setAttributeName("nazivProizvodjaca");

        labelControl7.setLabel("Stanje");
        dodajUDetalj(labelControl7, 0, 3, 0);
        dodajUDetalj(stanje, 1, 3, 80);
        stanje.setAttributeName("stanje");
        // The numeric controls repeat the grid's precision: three decimals for quantities and two
        // for prices.
        stanje.setDecimals(3);
        stanje.setGrouping(true);

        labelControl8.setLabel("Min / max zaliha");
        dodajUDetalj(labelControl8, 2, 3, 0);
        dodajUDetalj(minZaliha, 3, 3, 80);
        // Min and max stock share row 3 with the stock field, in columns 3 and 4, to the right of
        // their common label in column 2.
        dodajUDetalj(maxZaliha, 4, 3, 80);
        minZaliha.setAttributeName("minZaliha");
        minZaliha.setDecimals(3);
        minZaliha.setGrouping(true);
        maxZaliha.setAttributeName("maxZaliha");
        maxZaliha.setDecimals(3);
        maxZaliha.setGrouping(true);

        labelControl9.setLabel("VP cena");
        dodajUDetalj(labelControl9, 0, 4, 0);
        dodajUDetalj(vpcena, 1, 4, 80);
        vpcena.setAttributeName("vpcena");
        vpcena.setDecimals(2);
        vpcena.setGrouping(true);

        labelControl10.setLabel("MP cena");
        dodajUDetalj(labelControl10, 2, 4, 0);
        dodajUDetalj(mpcena, 3, 4, 80);
        mpcena.setAttributeName("mpcena");
        mpcena.setDecimals(2);
        mpcena.setGrouping(true);

        labelControl11.setLabel("Cena dobavljača");
        dodajUDetalj(labelControl11, 0, 5, 0);
        dodajUDetalj(cenaDobavljaca, 1, 5, 80);
        cenaDobavljaca.setAttributeName("cenaDobavljaca");
        cenaDobavljaca.setDecimals(2);
        cenaDobavljaca.setGrouping(true);

        labelControl12.setLabel("Cena koštanja");
        dodajUDetalj(labelControl12, 2, 5, 0);
        dodajUDetalj(cenaKostanja, 3, 5, 80);
        cenaKostanja.setAttributeName("cenaKostanja");
        cenaKostanja.setDecimals(2);
        cenaKostanja.setGrouping(true);

        // Placed south of the grid in the same tab, so the substitutes and the detail of the
        // chosen row are visible together.
        jPanelZamena.add(formZamena, BorderLayout.SOUTH);

        // Tab index 0; the card tab added below is index 1, and this order matters to anything
        // that selects a tab by index through getTabbedPane.
        tabbedPane.addTab("Zamena", jPanelZamena);

        // drugi tab: kartica izabranog reda za period iz zaglavlja
        jPanelKartica.setLayout(new BorderLayout());
        // The card toolbar has reload and export only; no filter button is added or linked to the
        // card grid.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton2);
        jPanel2.add(navigatorBar2);
        jPanelKartica.add(jPanel2, BorderLayout.NORTH);

        // Manual loading only: the card depends on a chosen substitute row and on the header
        // period, so an automatic load at start would have nothing to show.
        gridZamenaKartica.setAutoLoadData(false);
        gridZamenaKartica.setExportButton(exportButton2);
        gridZamenaKartica.setNavBar(navigatorBar2);
        gridZamenaKartica.setReloadButton(reloadButton2);
        gridZamenaKartica.setValueObjectClassName("org.alrorex.VOObjekti.artikli.ArtikliZamenaKarticaGridVO");

        // The transaction id is present in every card row but hidden from view.
        integerColumn3.setColumnName("transakcijeId");
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("Id");
        gridZamenaKartica.getColumnContainer().add(integerColumn3);

        dateColumn1.setColumnName("datum");
        dateColumn1.setHeaderColumnName("Datum");
        dateColumn1.setPreferredWidth(80);
        gridZamenaKartica.getColumnContainer().add(dateColumn1);

        textColumn6.setColumnName("opis");
        textColumn6.setHeaderColumnName("Opis");
        textColumn6.setPreferredWidth(200);
        gridZamenaKartica.getColumnContainer().add(textColumn6);

        // Each call below adds one decimal column in grid order; for example, the call for
        // saldoKol appends the column headed Stanje, with three decimals and grouping, as the
        // fifth decimal column after the date and description columns.
        dodajKolonuKartice(decimalColumn8, "dugujeKol", "Ulaz", 3);
        dodajKolonuKartice(decimalColumn9, "potrazujeKol", "Izlaz", 3);
        dodajKolonuKartice(decimalColumn10, "cenaKartica", "Cena", 2);
        dodajKolonuKartice(decimalColumn11, "vrednost", "Vrednost", 2);
        dodajKolonuKartice(decimalColumn12, "saldoKol", "Stanje", 3);
        dodajKolonuKartice(decimalColumn13, "finraz", "Fin. razlika", 2);
        dodajKolonuKartice(decimalColumn14, "prosecnaNabavna", "Prosečna nabavna", 2);
        dodajKolonuKartice(decimalColumn15, "cenaZaliha", "Cena zaliha", 2);
        dodajKolonuKartice(decimalColumn16, "cenaKostanja", "Cena koštanja", 2);

        // The card grid fills the second tab below its toolbar.
        jPanelKartica.add(gridZamenaKartica, BorderLayout.CENTER);

        tabbedPane.addTab("Kartica", jPanelKartica);

        // The header form stays fixed at the top, and the tab pane takes the rest of the panel.
        setLayout(new BorderLayout());
        add(formZaglavlje, BorderLayout.NORTH);
        add(tabbedPane, BorderLayout.CENTER);
    }// </editor-fold>

    /**
     * Places one detail control at column x, row y with 1 px vertical and 2 px horizontal insets.
     * A width of 0 is the label convention (east anchor, no padding); for example,
     * dodajUDetalj(stanje, 1, 3, 80) puts the stock field in column 1, row 3, west-anchored and 80
     * px wider than its preferred size.
     */
    private void dodajUDetalj(javax.swing.JComponent kontrola, int x, int y, int sirina) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.ipadx = sirina;
        gridBagConstraints.anchor = sirina == 0 ? GridBagConstraints.EAST : GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        formZamena.add(kontrola, gridBagConstraints);
    }

    /**
     * Adds one decimal column to the card grid with grouping on; the atribut argument must be a
     * property of the card row class.
     */
    private void dodajKolonuKartice(DecimalColumn kolona, String atribut, String naslov, int decimale) {
        kolona.setColumnName(atribut);
        kolona.setDecimals(decimale);
        kolona.setGrouping(true);
        kolona.setHeaderColumnName(naslov);
        gridZamenaKartica.getColumnContainer().add(kolona);
    }

    /**
     * Enter or Tab in the article field starts the lookup: a code, a name or a barcode; an empty
     * field opens the article picker.
     */
    private void artikalKeyReleased(KeyEvent evt) {
        // Other keys only edit the text; the lookup is left to the header controller so this panel
        // holds no lookup logic.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            zaglavljeController.unesenaSifraArtikla();
        }
    }

    private void traziArtikalActionPerformed(ActionEvent evt) {
        // Moves focus back to the article field before the search, so the result of the search
        // lands in that field.
        artikal.requestFocus();
        // An empty search text, the same case as an empty field, makes the header controller open
        // the article picker.
        zaglavljeController.traziSifruArtikla("");
    }

    /**
     * Control fields assigned only in initComponents; the constructor and getters assume all of
     * them are non-null afterwards.
     */
    private TextControl adresa;
    private TextControl artikal;
    private NumericControl cenaDobavljaca;
    private NumericControl cenaKostanja;
    private DateColumn dateColumn1;
    private DecimalColumn decimalColumn1;
    private DecimalColumn decimalColumn10;
    private DecimalColumn decimalColumn11;
    private DecimalColumn decimalColumn12;
    private DecimalColumn decimalColumn13;
    private DecimalColumn decimalColumn14;
    private DecimalColumn decimalColumn15;
    private DecimalColumn decimalColumn16;
    private DecimalColumn decimalColumn2;
    private DecimalColumn decimalColumn3;
    private DecimalColumn decimalColumn4;
    private DecimalColumn decimalColumn5;
    private DecimalColumn decimalColumn6;
    private DecimalColumn decimalColumn7;
    private DecimalColumn decimalColumn8;
    private DecimalColumn decimalColumn9;
    private DateControl drugiDatum;
    private ExportButton exportButton1;
    private ExportButton exportButton2;
    private FilterButton filterButton1;
    private Form formZaglavlje;
    private Form formZamena;
    private GridControl gridZamena;
    private GridControl gridZamenaKartica;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private IntegerColumn integerColumn3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelKartica;
    private JPanel jPanelZamena;
    private TextControl jedMere;
    private TextControl jmerArtikal;
    private LabelControl labelControl1;
    private LabelControl labelControl10;
    private LabelControl labelControl11;
    private LabelControl labelControl12;
    private LabelControl labelControl2;
    private LabelControl labelControl3;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl6;
    private LabelControl labelControl7;
    private LabelControl labelControl8;
    private LabelControl labelControl9;
    private NumericControl maxZaliha;
    private NumericControl minZaliha;
    private NumericControl mpcena;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar2;
    private TextControl nazivArtikal;
    private TextControl nazivArtikla;
    private TextControl nazivObjekta;
    private TextControl nazivProizvodjaca;
    private DateControl prviDatum;
    private ReloadButton reloadButton1;
    private ReloadButton reloadButton2;
    private TextControl sifraArtikla;
    private NumericControl stanje;
    private ComboBoxVOControl subjekt;
    private JTabbedPane tabbedPane;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private TextColumn textColumn3;
    private TextColumn textColumn4;
    private TextColumn textColumn5;
    private TextColumn textColumn6;
    private JButton traziArtikal;
    private NumericControl vpcena;
}
