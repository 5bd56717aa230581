/*
 * Shows a header form (subject, object, start, end and booking dates) above a tabbed grid of
 * article rows, plus a one-row totals strip locked under that grid. The constructor first builds
 * the widgets, then attaches the combo lookups, the form controller and the grid controller; both
 * controllers receive this panel. The grid controller is also the grid's data locator, and
 * auto-loading is off, so rows appear only after a reload. Button "1" asks the controller to fill
 * data and then reloads the grid; button "2" asks it to create a document. The totals row is
 * recomputed from the main grid's current rows each time its own locator is asked for data.
 */
package org.alrorex.roba.trebovanjekalo;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.alrorex.VOObjekti.otkup.TrebovanjeKaloGridVO;
import org.alrorex.api.ObjektReferentComboDataLocator;
import org.alrorex.api.SubjektComboDataLocator;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.client.ClientSettings;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Panel whose controls are built in initComponents and driven by two controllers that are handed
 * this instance. The getters below give access to the controls it owns.
 */
public class TrebovanjeKaloFrame extends JPanel {
	SubjektComboDataLocator comboLocatorSub = null;
	/**
	 * Set in the constructor and installed as the form controller of formZaglavlje.
	 */
	TrebovanjeKaloZaglavljeDetaljController zaglavljeController = null;
	/**
	 * One object plays two roles: it handles grid events and it supplies the grid's rows through
	 * loadData.
	 */
	TrebovanjeKaloGridController gridController= null;
	ObjektReferentComboDataLocator comboLocatorObjekt = null;
	HashSet pkGkId;
  String izvorBaza = null;
  String novaBaza = null;
  Connection connNovaGodina = null;
  String novaKonekcija = null;
  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
  DocumentBuilder db = null;
  NodeList drajverLst;
  Node drajverNode;
  NodeList konekcijaLst;
  Node konekcijaNode;
  NodeList dbckonLst;
  Node dbcKonNode;
  NodeList portLst;
  Node portNode;
  NodeList serverLst;
  Node serverNode;
  NodeList kosturLst;
  Node kosturNode;
  String bazaNovaGodina = null;  
  String godina;
  int intNovaGodina;
  String novaGodina;
  File file = new File("xml/Login.xml");

  JTextArea uput = new JTextArea();
  JTextArea kontrolaObjekti = new JTextArea();
  JTextArea kontrolaTabela = new JTextArea();
  JTextArea kontrolaPartneri = new JTextArea();
  private DateColumn dateColumn1;
  private DateControl datumKnjizenja;
  private DecimalColumn decimalColumn4;
  private DecimalColumn decimalColumn5;
  private DecimalColumn decimalColumn6;
  private DecimalColumn decimalColumn7;
  private DecimalColumn decimalColumn8;
  private DeleteButton deleteButton2;
  private EditButton editButton1;
  private ExportButton exportButton1;
  private FilterButton filterButton2;
  private Form formZaglavlje;
  private GridControl gridLagerAmbalaza;
  private IntegerColumn integerColumn2;
  private JPanel jPanel2;
  private JPanel jPanel5;
  private JTabbedPane jTabbedPane1;
  private DateControl krajnjiDatum;
  private JButton kreirajDokument;
  private LabelControl labelControl;
  private LabelControl labelControl1;
  private LabelControl labelControl2;
  private JButton napuniKupce;
  private NavigatorBar navigatorBar1;
  private ComboBoxVOControl objekt;
  private DateControl pocetniDatum;
  private ReloadButton reloadButton2;
  private SaveButton saveButton1;
  private ComboBoxVOControl subjekt;
  private TextColumn textColumn4;
  private TextColumn textColumn5;
  private LabelControl vremeStampe;

  public TrebovanjeKaloFrame() {
  // Left empty and passed as the domains table to ClientSettings at the end of the constructor.
  Hashtable domains = new Hashtable();
  Hashtable xmlFiles = new Hashtable();
  Properties language = new Properties();

  ButtonsAuthorizations auth = new ButtonsAuthorizations();
  auth.addButtonAuthorization("F1",true,true,true);

  // The keys "EN" and "SR" must match the code passed to setLanguage below; "SR" is the one
  // chosen.
  String noviXmlEn = "xml/Resources_en.xml";
  String noviXmlSr = "xml/Resources_sr.xml";
  xmlFiles.put("EN",noviXmlEn);
  xmlFiles.put("SR",noviXmlSr);

  // Must come first: subjekt, objekt, formZaglavlje and gridLagerAmbalaza are null until
  // initComponents creates them, so every call below would throw NullPointerException if it were
  // moved earlier.
  initComponents();
  comboLocatorSub = new SubjektComboDataLocator();
  subjekt.setComboDataLocator(comboLocatorSub);
  // The class is loaded by name, so a renamed or moved VO class breaks the combo at runtime, not
  // at compile time.
  subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
  // All lookup columns are hidden first, and then only kratakNaziv, subjektiSifra and mesto are
  // switched back on. Each addCombo2ParentLink pairs a lookup attribute with a form attribute of
  // the same name, so choosing a row can fill four header fields, not only subjektiId.
  subjekt.setAllColumnVisible(false);
  subjekt.addCombo2ParentLink("subjektiId","subjektiId");
  subjekt.addCombo2ParentLink("kratakNaziv","kratakNaziv");
  subjekt.setVisibleColumn("kratakNaziv",true);
  subjekt.setPreferredWidthColumn("kratakNaziv",120);
  subjekt.addCombo2ParentLink("subjektiSifra","subjektiSifra");
  subjekt.setVisibleColumn("subjektiSifra",true);
  subjekt.setPreferredWidthColumn("subjektiSifra",40);
  subjekt.addCombo2ParentLink("mesto","mesto");
  subjekt.setVisibleColumn("mesto",true);
  subjekt.setPreferredWidthColumn("mesto",100);
  
  // Same pattern as the subject combo: objektiSifra and objektiNaziv are visible, and the link on
  // objektiId matches the attribute that initComponents bound to this control.
  comboLocatorObjekt = new ObjektReferentComboDataLocator();
  objekt.setComboDataLocator(comboLocatorObjekt);
  objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
  objekt.setAllColumnVisible(false);
  objekt.addCombo2ParentLink("objektiId","objektiId");
  objekt.addCombo2ParentLink("objektiSifra","objektiSifra");
  objekt.setVisibleColumn("objektiSifra",true);
  objekt.setPreferredWidthColumn("objektiSifra",40);
  objekt.addCombo2ParentLink("objektiNaziv","objektiNaziv");
  objekt.setVisibleColumn("objektiNaziv",true);
  objekt.setPreferredWidthColumn("objektiNaziv",180);

  zaglavljeController= new TrebovanjeKaloZaglavljeDetaljController(this);
	formZaglavlje.setFormController(zaglavljeController);

  gridController= new TrebovanjeKaloGridController(this);
  gridLagerAmbalaza.setController(gridController);
  gridLagerAmbalaza.setGridDataLocator(gridController);
  // With ordering not tied to loading, a header click sorts the rows already in the grid instead
  // of calling loadData again.
  gridLagerAmbalaza.setOrderWithLoadData(false);
  // totals row locked at the bottom of the grid
  gridLagerAmbalaza.setLockedRowsOnBottom(1); 
  // Every paging, filter and sort argument is ignored. The strip always gets the single row built
  // by getTotalVrednost from whatever the main grid holds at that moment.
  gridLagerAmbalaza.setBottomGridDataLocator(new GridDataLocator() {
    public Response loadData(
      int action,
      int startIndex,
      Map filteredColumns,
      ArrayList currentSortedColumns,
      ArrayList currentSortedVersusColumns,
      Class valueObjectType,
      Map otherGridParams) {
      ArrayList rows = getTotalVrednost();
      return new VOListResponse(rows,true,rows.size());
    }
  }
   );
  // Every cell of the totals strip gets the same grey, RGB 220,220,220. Only the five summed or
  // labelled columns are bold; returning null for the rest leaves those cells with the grid's own
  // font.
  gridLagerAmbalaza.setBottomGridController(new GridController() {
    public Color getBackgroundColor(int row,String attributedName,Object value) {
      return new java.awt.Color(220,220,220);
    }
    public Font getFont(int row,String attributeName,Object value,Font defaultFont) {
      if(attributeName.equals("artikliNaziv") || attributeName.equals("kolicina") || attributeName.equals("izmereno") || attributeName.equals("razlikaKol") || attributeName.equals("razlikaVred")) {
        return new Font(defaultFont.getFontName(),Font.BOLD,defaultFont.getSize());
      }
      else {
        return null;
      }
    }
  }
   
  );

  // The instance is not stored in a field; the next line reaches the settings through
  // ClientSettings.getInstance().
  ClientSettings clientSettings = new ClientSettings(new XMLResourcesFactory(xmlFiles,false),domains);
  ClientSettings.getInstance().setLanguage("SR");
  // Lets the user select rows that are not next to each other, for example rows 1, 4 and 7.
  gridLagerAmbalaza.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
 }


	/**
	 * This getter and those below return controls created in initComponents; they are non-null
	 * only after the constructor has run.
	 */
	public ComboBoxVOControl getSubjektCombo() {
		return subjekt;
	}

	public Form getFormZaglavljePanel() {
		return formZaglavlje;
	}

	public GridControl getGridLagerAmbalaza() {
		return gridLagerAmbalaza;
	}

  /**
   * Returns the same tab pane as getTabedPane; the two can be used interchangeably.
   */
  public JTabbedPane getTabNalog() {
    return jTabbedPane1;
  }
  public ObjektReferentComboDataLocator getObjektComboLocator() {
    return comboLocatorObjekt;
  }

  public ComboBoxVOControl getObjektCombo() {
    return objekt;
  }

  public DateControl getPocetniDatum() {
    return pocetniDatum;
  }

  public DateControl getKrajnjiDatum() {
    return krajnjiDatum;
  }

  public DateControl getDatumKnjizenja() {
    return datumKnjizenja;
  }

  public JTabbedPane getTabedPane() {
    return jTabbedPane1;
  }


  /**
   * Builds every control and lays it out. The header form uses GridBagLayout cells: column 0 holds
   * the two combos, columns 1 to 4 hold labels and dates, column 5 holds the two action buttons,
   * and the time label sits at column 6, row 1. The grid and its toolbar share one tab, placed
   * under the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    formZaglavlje = new Form();
    subjekt = new ComboBoxVOControl();
    vremeStampe = new LabelControl();
    napuniKupce = new JButton();
    kreirajDokument = new JButton();
    krajnjiDatum = new DateControl();
    datumKnjizenja = new DateControl();
    objekt = new ComboBoxVOControl();
    labelControl = new LabelControl();
    labelControl1 = new LabelControl();
    labelControl2 = new LabelControl();
    pocetniDatum = new DateControl();
    jTabbedPane1 = new JTabbedPane();
    jPanel5 = new JPanel();
    jPanel2 = new JPanel();
    editButton1 = new EditButton();
    saveButton1 = new SaveButton();
    deleteButton2 = new DeleteButton();
    filterButton2 = new FilterButton();
    reloadButton2 = new ReloadButton();
    exportButton1 = new ExportButton();
    navigatorBar1 = new NavigatorBar();
    gridLagerAmbalaza = new GridControl();
    integerColumn2 = new IntegerColumn();
    textColumn4 = new TextColumn();
    textColumn5 = new TextColumn();
    dateColumn1 = new DateColumn();
    decimalColumn4 = new DecimalColumn();
    decimalColumn7 = new DecimalColumn();
    decimalColumn5 = new DecimalColumn();
    decimalColumn6 = new DecimalColumn();
    decimalColumn8 = new DecimalColumn();

    // Each header control's attribute name (subjektiId, objektiId, pocetniDatum, krajnjiDatum,
    // datumKnjizenja) has to match a property of this VO class for values to bind.
    formZaglavlje.setVOClassName("org.alrorex.VOObjekti.otkup.TrebovanjeKaloZaglavljeVO");
    formZaglavlje.setLayout(new GridBagLayout());

    subjekt.setAttributeName("subjektiId");
    subjekt.setToolTipText("Subjekti");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(subjekt, gridBagConstraints1);

    vremeStampe.setLabel("Vreme");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 6;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(vremeStampe, gridBagConstraints1);

    // getResource returns null if the image is absent from the classpath, and ImageIcon then
    // throws NullPointerException, so the panel cannot be built without this image.
    napuniKupce.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
    napuniKupce.setText("1");
    napuniKupce.setToolTipText("<html>Napuni tabelu sa<br>\nsa lagero</html>");
    napuniKupce.setAlignmentY(0.0F);
    napuniKupce.setFocusable(false);
    napuniKupce.setMargin(new Insets(0, 0, 0, 0));
    // The listener only forwards to napuniKupceActionPerformed, which holds the fill-then-reload
    // sequence.
    napuniKupce.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        napuniKupceActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 5;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(napuniKupce, gridBagConstraints1);

    kreirajDokument.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
    kreirajDokument.setText("2");
    kreirajDokument.setToolTipText("<html>Napravi dokument<br>\nknjižno odobrenje</html>");
    kreirajDokument.setAlignmentY(0.0F);
    kreirajDokument.setFocusable(false);
    kreirajDokument.setMargin(new Insets(0, 0, 0, 0));
    // Forwards to kreirajDokumentActionPerformed, which calls into the grid controller.
    kreirajDokument.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        kreirajDokumentActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 5;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(kreirajDokument, gridBagConstraints1);

    krajnjiDatum.setAttributeName("krajnjiDatum");
    krajnjiDatum.setTextAlignment(SwingConstants.CENTER);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    formZaglavlje.add(krajnjiDatum, gridBagConstraints1);

    datumKnjizenja.setAttributeName("datumKnjizenja");
    datumKnjizenja.setTextAlignment(SwingConstants.CENTER);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 4;
    gridBagConstraints1.gridy = 1;
    formZaglavlje.add(datumKnjizenja, gridBagConstraints1);

    objekt.setAttributeName("objektiId");
    objekt.setToolTipText("Objekti");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(objekt, gridBagConstraints1);

    labelControl.setLabel("Knjiženje");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 3;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl, gridBagConstraints1);

    labelControl1.setLabel("Krajnji");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl1, gridBagConstraints1);

    labelControl2.setLabel("Početni");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl2, gridBagConstraints1);

    pocetniDatum.setAttributeName("pocetniDatum");
    pocetniDatum.setTextAlignment(SwingConstants.CENTER);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    formZaglavlje.add(pocetniDatum, gridBagConstraints1);

    // Left-aligned with zero gaps, so the toolbar buttons and the navigator sit flush against each
    // other.
    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    jPanel2.add(editButton1);

    jPanel2.add(saveButton1);

    jPanel2.add(deleteButton2);

    jPanel2.add(filterButton2);

    reloadButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        reloadButton2ActionPerformed(evt);
      }
    });

    jPanel2.add(reloadButton2);

    jPanel2.add(exportButton1);

    jPanel2.add(navigatorBar1);


    // With auto-load off, the grid stays empty when the panel is shown; rows come only from
    // reloadData in the handlers or in napuniNalogZbirno.
    gridLagerAmbalaza.setAutoLoadData(false);
    // Linking the buttons and the navigator to the grid lets the grid run their actions and enable
    // or disable them for its current mode.
    gridLagerAmbalaza.setDeleteButton(deleteButton2);
    gridLagerAmbalaza.setEditButton(editButton1);
    gridLagerAmbalaza.setExportButton(exportButton1);
    gridLagerAmbalaza.setFilterButton(filterButton2);
    gridLagerAmbalaza.setNavBar(navigatorBar1);
    gridLagerAmbalaza.setReloadButton(reloadButton2);
    gridLagerAmbalaza.setSaveButton(saveButton1);
    // The grid builds its rows from this class by name, so every setColumnName below must match
    // one of its properties.
    gridLagerAmbalaza.setValueObjectClassName("org.alrorex.VOObjekti.otkup.TrebovanjeKaloGridVO");

    // The id column is hidden, but it can still be filtered and sorted.
    integerColumn2.setColumnFilterable(true);
    integerColumn2.setColumnName("trebovanjeKaloId");
    integerColumn2.setColumnSortable(true);
    integerColumn2.setColumnVisible(false);
    integerColumn2.setHeaderColumnName("IdDok");
    integerColumn2.setPreferredWidth(80);
    gridLagerAmbalaza.getColumnContainer().add(integerColumn2);

    textColumn4.setColumnFilterable(true);
    textColumn4.setColumnName("artikliNaziv");
    textColumn4.setColumnSortable(true);
    textColumn4.setHeaderColumnName("Naziv artikla");
    textColumn4.setPreferredWidth(200);
    gridLagerAmbalaza.getColumnContainer().add(textColumn4);

    textColumn5.setColumnFilterable(true);
    textColumn5.setColumnName("brojDokumenta");
    textColumn5.setColumnSortable(true);
    textColumn5.setHeaderColumnName("Broj");
    textColumn5.setPreferredWidth(80);
    gridLagerAmbalaza.getColumnContainer().add(textColumn5);

    dateColumn1.setColumnFilterable(true);
    dateColumn1.setColumnName("datumDokumenta");
    dateColumn1.setColumnSortable(true);
    dateColumn1.setHeaderColumnName("Datum");
    dateColumn1.setPreferredWidth(80);
    gridLagerAmbalaza.getColumnContainer().add(dateColumn1);

    // Quantity shows three decimals while the other numeric columns show two. Hidden zero digits
    // show a value such as 12.500 as 12.5.
    decimalColumn4.setColumnFilterable(true);
    decimalColumn4.setColumnName("kolicina");
    decimalColumn4.setColumnSortable(true);
    decimalColumn4.setDecimals(3);
    decimalColumn4.setGrouping(true);
    decimalColumn4.setHeaderColumnName("Otkupljeno");
    decimalColumn4.setHideZeroDigits(true);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn4);

    decimalColumn7.setColumnFilterable(true);
    decimalColumn7.setColumnName("izmereno");
    decimalColumn7.setColumnSortable(true);
    decimalColumn7.setDecimals(2);
    decimalColumn7.setGrouping(true);
    decimalColumn7.setHeaderColumnName("Izmereno");
    decimalColumn7.setHideZeroDigits(true);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn7);

    decimalColumn5.setColumnFilterable(true);
    decimalColumn5.setColumnName("razlikaKol");
    decimalColumn5.setColumnSortable(true);
    decimalColumn5.setDecimals(2);
    decimalColumn5.setGrouping(true);
    decimalColumn5.setHeaderColumnName("Razlika kol");
    decimalColumn5.setHideZeroDigits(true);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn5);

    // Only cena and razlikaVred are marked editable in edit mode; every other column stays
    // read-only while editing.
    decimalColumn6.setColumnFilterable(true);
    decimalColumn6.setColumnName("cena");
    decimalColumn6.setColumnSortable(true);
    decimalColumn6.setDecimals(2);
    decimalColumn6.setEditableOnEdit(true);
    decimalColumn6.setGrouping(true);
    decimalColumn6.setHeaderColumnName("Cena");
    decimalColumn6.setHideZeroDigits(true);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn6);

    decimalColumn8.setColumnFilterable(true);
    decimalColumn8.setColumnName("razlikaVred");
    decimalColumn8.setColumnSortable(true);
    decimalColumn8.setDecimals(2);
    decimalColumn8.setEditableOnEdit(true);
    decimalColumn8.setGrouping(true);
    decimalColumn8.setHeaderColumnName("Razlika Vred");
    decimalColumn8.setHideZeroDigits(true);
    decimalColumn8.setPreferredWidth(120);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn8);


    // The toolbar has a fixed width of 398 and the grid a fixed width of 931, followed by a 172
    // gap. Vertically, the grid's maximum is Short.MAX_VALUE, so extra height goes to the grid and
    // not to the toolbar.
    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)
          .addComponent(gridLagerAmbalaza, GroupLayout.PREFERRED_SIZE, 931, GroupLayout.PREFERRED_SIZE))
        .addGap(172, 172, 172))
    );
    jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(gridLagerAmbalaza, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
        .addGap(0, 0, 0))
    );

    // This is tab index 0, the index that the handlers select and napuniNalogZbirno renames.
    jTabbedPane1.addTab("Stanje artikala", jPanel5);

    // The tab pane is fixed at 949 wide and takes no explicit size vertically, so it fills the
    // height left below the form.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 949, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(jTabbedPane1)
        .addGap(0, 0, 0))
    );
  }//GEN-END:initComponents

  /**
   * Empties the grid and then asks the grid controller, in its locator role, for rows again.
   */
  private void reloadButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
    gridLagerAmbalaza.clearData();
    gridLagerAmbalaza.reloadData();
  }//GEN-LAST:event_reloadButton2ActionPerformed

  /**
   * Tab 0 is selected before filling. The reload comes after napuniObracunKala returns, so the
   * grid loads only once that call has finished; reloading first would show the rows from before
   * the call.
   */
  private void napuniKupceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_napuniKupceActionPerformed
    jTabbedPane1.setSelectedIndex(0);
    gridController.napuniObracunKala();
    gridLagerAmbalaza.clearData();
    gridLagerAmbalaza.reloadData();
  }//GEN-LAST:event_napuniKupceActionPerformed

  /**
   * Only delegates; the grid is not reloaded afterwards, so it keeps showing the rows it already
   * had.
   */
  private void kreirajDokumentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_kreirajDokumentActionPerformed
    gridController.napraviKaloDokument();
  }//GEN-LAST:event_kreirajDokumentActionPerformed

  /**
   * Public entry point: renames tab 0 to "Nalozi", shows it, and reloads the grid through the
   * controller.
   */
  public void napuniNalogZbirno() {
    jTabbedPane1.setTitleAt(0, "Nalozi");
    jTabbedPane1.setSelectedIndex(0);
    gridLagerAmbalaza.clearData();
    gridLagerAmbalaza.reloadData();
  }
  /**
   * Walks every row of the main grid's model and adds up kolicina, izmereno, razlikaKol and
   * razlikaVred, skipping nulls. Example: rows with kolicina 10.500, null and 2.25 give 12.750,
   * because BigDecimal addition keeps the larger scale. An empty grid yields four zeros. cena is
   * not summed, and the list always has exactly one row.
   */
  private ArrayList getTotalVrednost() {
    ArrayList rows = new ArrayList();
    TrebovanjeKaloGridVO vo = new TrebovanjeKaloGridVO();
    // The totals start at scale 0, so each total takes its scale from the values added to it.
    BigDecimal totalKolicina = new BigDecimal(0);
    BigDecimal totalIzmereno = new BigDecimal(0);
    BigDecimal totalRazlikaKol = new BigDecimal(0);
    BigDecimal totalRazlikaVred = new BigDecimal(0);

    for (int i = 0; i < gridLagerAmbalaza.getVOListTableModel()
          .getRowCount();
        i++) {
      // The cast assumes every row is a TrebovanjeKaloGridVO, which matches the value object class
      // set on the grid in initComponents.
      TrebovanjeKaloGridVO testVO = (TrebovanjeKaloGridVO)
          gridLagerAmbalaza.getVOListTableModel().getObjectForRow(i);
      // A null field is treated as contributing nothing, instead of making BigDecimal.add throw.
      if (testVO.getKolicina() != null) {
        totalKolicina = totalKolicina.add(
          testVO.getKolicina());
      }
      if (testVO.getIzmereno() != null) {
        totalIzmereno = totalIzmereno.add(testVO.getIzmereno());
      }
      if (testVO.getRazlikaKol() != null) {
        totalRazlikaKol = totalRazlikaKol.add(testVO.getRazlikaKol());
      }
      if (testVO.getRazlikaVred()!= null) {
        totalRazlikaVred = totalRazlikaVred.add(testVO.getRazlikaVred());
      }
    }
    // The label goes in the artikliNaziv column, which the bottom controller renders bold on the
    // grey strip.
    vo.setArtikliNaziv("Ukupno");
    vo.setKolicina(totalKolicina);
    vo.setIzmereno(totalIzmereno);
    vo.setRazlikaKol(totalRazlikaKol);
    vo.setRazlikaVred(totalRazlikaVred);

    rows.add(vo);
    return rows;
  }


}
