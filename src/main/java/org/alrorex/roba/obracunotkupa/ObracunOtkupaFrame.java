/*
 * Builds a Swing panel for a purchase-settlement screen. The top is a header form with a partner
 * lookup, an object lookup, two dates, and an old and a new price, all bound to a header value
 * object. Below it sits a grid of purchase lines with one locked totals row. Button "1" asks the
 * grid controller to fill the settlement and then reloads the grid. Button "2" asks the same
 * controller to create a document. Both controllers receive this panel and reach its controls
 * through the public getters. The grid loads nothing on its own; rows appear only when one of the
 * handlers reloads it.
 */
package org.alrorex.roba.obracunotkupa;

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

import org.alrorex.VOObjekti.otkup.ObracunOtkupaGridVO;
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
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.domains.java.Domain;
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

public class ObracunOtkupaFrame extends  JPanel {

  
  
  /**
   * Supplies the rows shown in the partner combo; it is created and attached in the constructor.
   */
  SubjektComboDataLocator comboLocatorSub = null;

 
  /**
   * Both controllers are created in the constructor with this panel as argument, after
   * initComponents, so their getters return the live controls rather than null.
   */
  ObracunOtkupaZaglavljeDetaljController zaglavljeController = null;
  ObracunOtkupaGridController gridController = null;

  ObjektReferentComboDataLocator comboLocatorObjekt = null;
  HashSet pkGkId;
  private Domain odlukaDomain = null;


  private int primKeyArtikal;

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

  /**
   * A relative path, so it resolves against the process working directory, not the classpath.
   */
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
  private LabelControl labelControl3;
  private JButton napuniKupce;
  private NavigatorBar navigatorBar1;
  private NumericControl novaCena;
  private ComboBoxVOControl objekt;
  private ReloadButton reloadButton2;
  private SaveButton saveButton1;
  private NumericControl staraCena;
  private ComboBoxVOControl subjekt;
  private TextColumn textColumn4;
  private TextColumn textColumn5;
  private TextColumn textColumn6;
  private LabelControl vremeStampe;

  /**
   * The order of steps matters. initComponents must run first, because every control used below is
   * still null until it has been created there.
   */
  public ObracunOtkupaFrame(){
    // Nothing is ever put into this table, so ClientSettings below receives no custom domains.
    Hashtable domains = new Hashtable();
    Hashtable xmlFiles = new Hashtable();
    Properties pros = new Properties();
    ButtonsAuthorizations auth = new ButtonsAuthorizations();
    auth.addButtonAuthorization("F1", true, true, true);
    // The language codes used as keys here must match the one later passed to setLanguage; "SR"
    // selects Resources_sr.xml.
    String noviXmlEn = "xml/Resources_en.xml";
    String noviXmlSr = "xml/Resources_sr.xml";
    xmlFiles.put("EN", noviXmlEn);
    xmlFiles.put("SR", noviXmlSr);
    initComponents();

    /* subjekat combo */

    comboLocatorSub = new SubjektComboDataLocator();

    // addCombo2ParentLink copies the named attribute of the selected lookup row into the
    // same-named attribute of the header value object. setAllColumnVisible(false) hides every
    // dropdown column, and only kratakNaziv, subjektiSifra and mesto are then made visible. The
    // subjektiId link still travels into the form even though its column stays hidden.
    subjekt.setComboDataLocator(comboLocatorSub);
    subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
    subjekt.setAllColumnVisible(false);
    subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
    subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
    subjekt.setVisibleColumn("kratakNaziv",true);
    subjekt.setPreferredWidthColumn("kratakNaziv", 120);
    subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
    subjekt.setVisibleColumn("subjektiSifra", true);
    subjekt.setPreferredWidthColumn("subjektiSifra", 40);
    subjekt.addCombo2ParentLink("mesto", "mesto");
    subjekt.setVisibleColumn("mesto", true);
    subjekt.setPreferredWidthColumn("mesto", 100);
    
    /* objekt combo */

    comboLocatorObjekt = new ObjektReferentComboDataLocator();

    // Same wiring as the partner combo. objektiId is copied into the header but hidden, and the
    // dropdown shows only the code (40 px) and the name (180 px).
    objekt.setComboDataLocator(comboLocatorObjekt);
    objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
    objekt.setAllColumnVisible(false);
    objekt.addCombo2ParentLink("objektiId", "objektiId");
    objekt.addCombo2ParentLink("objektiSifra", "objektiSifra");
    objekt.setVisibleColumn("objektiSifra", true);
    objekt.setPreferredWidthColumn("objektiSifra", 40);
    objekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
    objekt.setVisibleColumn("objektiNaziv", true);
    objekt.setPreferredWidthColumn("objektiNaziv", 180);



    // The header controller drives formZaglavlje, so form loading and saving go through it.
    zaglavljeController = new ObracunOtkupaZaglavljeDetaljController(this);
    formZaglavlje.setFormController(zaglavljeController);

    // One object serves as both the grid controller and its data locator, so its loadData produces
    // the rows that reloadData fetches.
    gridController = new ObracunOtkupaGridController(this);
    gridLagerAmbalaza.setController(gridController);
    gridLagerAmbalaza.setGridDataLocator(gridController);
    // With false, sorting a column reorders the rows already in the grid instead of requesting
    // them again through loadData.
    gridLagerAmbalaza.setOrderWithLoadData(false);

    /* grid bottom */
    
    
    gridLagerAmbalaza.setLockedRowsOnBottom(1);
    
    // Feeds the single locked bottom row. Every paging, filter and sort argument is ignored, and
    // the row is computed from the rows currently held in the grid model.
    gridLagerAmbalaza.setBottomGridDataLocator(new GridDataLocator() {
        public Response loadData(int action,
                                 int startIndex,
                                 Map filteredColumns,
                                 ArrayList currentSortedColumns,
                                 ArrayList currentSortedVersusColumns,
                                 Class valueObjectType,
                                 Map otherGridParams) {
          ArrayList rows = getTotalVrednost();
          return new VOListResponse(rows,true,rows.size());
        }
    });

    // Styles only the locked totals row. Every cell gets a light gray background so the row stands
    // apart from the data rows.
    gridLagerAmbalaza.setBottomGridController(new GridController() {

      public Color getBackgroundColor(int row,String attributedName,Object value)  {
        return new Color(220,220,220);
      }

      // Only the label column and the two summed columns are bold. Any other column returns null
      // and keeps the grid's own font.
      public Font getFont(int row,String attributeName,Object value,Font defaultFont) {
        if (attributeName.equals("artikliNaziv") ||
            attributeName.equals("kolicina") ||
            attributeName.equals("doplata"))
          return new Font(defaultFont.getFontName(),Font.BOLD,defaultFont.getSize());
        else
          return null;
      }
    });

    
    // Creates the client settings from the two XML resource files, then sets the language to SR,
    // which is the key mapped to Resources_sr.xml.
    ClientSettings cs = new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
    cs.getInstance().setLanguage("SR");

    // Lets the user select several rows at once, including ranges that are not contiguous.
    gridLagerAmbalaza.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

  }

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
   * Returns the same tabbed pane as getTabedPane; the two names are interchangeable.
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
  /**
   * Together with the next three getters, this exposes a header control bound to a header
   * attribute, so the controllers can read or set its value.
   */
  public DateControl getKrajnjiDatum() {
    return krajnjiDatum;  
  }
  public DateControl getDatumKnjizenja() {
    return datumKnjizenja;  
  }
  public NumericControl getStaraCena() {
    return staraCena;  
  }
  public NumericControl getNovaCena() {
    return novaCena;  
  }
  public JTabbedPane getTabedPane() {
    return jTabbedPane1;  
  }

  /**
   * Creates every control and lays it out. The header form is a GridBagLayout grid. Columns 0 to 2
   * hold the two combos, columns 3 and 5 hold the labels, columns 4 and 6 hold the dates (row 0)
   * and the prices (row 1), and column 7 holds buttons 1 and 2. Column 8 holds the time label in
   * row 1.
   */
  private void initComponents(){
    formZaglavlje = new Form();
    subjekt = new ComboBoxVOControl();
    vremeStampe = new LabelControl();
    napuniKupce = new JButton();
    kreirajDokument = new JButton();
    krajnjiDatum = new DateControl();
    datumKnjizenja = new DateControl();
    objekt = new ComboBoxVOControl();
    staraCena = new NumericControl();
    novaCena = new NumericControl();
    labelControl = new LabelControl();
    labelControl1 = new LabelControl();
    labelControl2 = new LabelControl();
    labelControl3 = new LabelControl();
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
    textColumn6 = new TextColumn();
    textColumn4 = new TextColumn();
    textColumn5 = new TextColumn();
    dateColumn1 = new DateColumn();
    decimalColumn4 = new DecimalColumn();
    decimalColumn7 = new DecimalColumn();
    decimalColumn5 = new DecimalColumn();
    decimalColumn6 = new DecimalColumn();
    decimalColumn8 = new DecimalColumn();

    // The form builds and fills a value object of this class. Each control's attribute name below
    // chooses which property of that object it shows and edits.
    formZaglavlje.setVOClassName("org.alrorex.VOObjekti.otkup.ObracunOtkupaZaglavljeVO");
    formZaglavlje.setLayout(new GridBagLayout());

    subjekt.setAttributeName("subjektiId");
    subjekt.setToolTipText("Subjekti");
    // gridwidth 3 with horizontal fill stretches the partner combo across columns 0 to 2. The
    // object combo is given the same width in row 1.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(subjekt, gridBagConstraints);

    // This is a display label at column 8 of row 1; it is not bound to any value object attribute.
    vremeStampe.setLabel("Vreme");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 8;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(vremeStampe, gridBagConstraints);

    // getResource returns null when table2.gif is missing from the classpath, and the ImageIcon
    // constructor then throws. Without that image the panel cannot be built.
    napuniKupce.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    napuniKupce.setText("1");
    napuniKupce.setToolTipText("<html>Napuni tabelu sa<br>\nsa lagero</html>");
    napuniKupce.setAlignmentY(0.0F);
    napuniKupce.setFocusable(false);
    napuniKupce.setMargin(new Insets(0, 0, 0, 0));
    // The handler is a separate method, so the fill sequence can be changed without touching the
    // layout code.
    napuniKupce.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        napuniKupceActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 7;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(napuniKupce, gridBagConstraints);

    kreirajDokument.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    kreirajDokument.setText("2");
    kreirajDokument.setToolTipText("<html>Napravi dokument<br>\nknjižno odobrenje</html>");
    kreirajDokument.setAlignmentY(0.0F);
    kreirajDokument.setFocusable(false);
    kreirajDokument.setMargin(new Insets(0, 0, 0, 0));
    // Button 2 uses the same icon and is told apart from button 1 only by its text and tooltip.
    kreirajDokument.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        kreirajDokumentActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 7;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(kreirajDokument, gridBagConstraints);

    // Binds the control to the krajnjiDatum property of the header object. It sits at column 4
    // next to its "Obračun" label.
    krajnjiDatum.setAttributeName("krajnjiDatum");
    krajnjiDatum.setTextAlignment(SwingConstants.CENTER);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    formZaglavlje.add(krajnjiDatum, gridBagConstraints);

    // Binds the control to the datumKnjizenja property of the header object. It sits at column 6,
    // after the "Knjiženje" label.
    datumKnjizenja.setAttributeName("datumKnjizenja");
    datumKnjizenja.setTextAlignment(SwingConstants.CENTER);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 6;
    gridBagConstraints.gridy = 0;
    formZaglavlje.add(datumKnjizenja, gridBagConstraints);

    objekt.setAttributeName("objektiId");
    objekt.setToolTipText("Objekti");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(objekt, gridBagConstraints);

    // Both prices show two decimals. They are bound to header attributes that share their names
    // with two grid columns, but the grid columns hold each row's own values.
    staraCena.setAttributeName("staraCena");
    staraCena.setDecimals(2);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 1;
    formZaglavlje.add(staraCena, gridBagConstraints);

    novaCena.setAttributeName("novaCena");
    novaCena.setDecimals(2);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 6;
    gridBagConstraints.gridy = 1;
    formZaglavlje.add(novaCena, gridBagConstraints);

    labelControl.setLabel("Knjiženje");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 5;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl, gridBagConstraints);

    labelControl1.setLabel("Nova cena");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 5;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl1, gridBagConstraints);

    labelControl2.setLabel("Obračun");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl2, gridBagConstraints);

    labelControl3.setLabel("Stara cena");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl3, gridBagConstraints);

    // The toolbar packs its buttons left-aligned with no gaps, above the grid.
    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    jPanel2.add(editButton1);
    jPanel2.add(saveButton1);
    jPanel2.add(deleteButton2);
    jPanel2.add(filterButton2);

    // Adds a listener to the reload button that clears the grid and reloads it through the grid
    // controller.
    reloadButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        reloadButton2ActionPerformed(evt);
      }
    });
    jPanel2.add(reloadButton2);

    jPanel2.add(exportButton1);
    jPanel2.add(navigatorBar1);

    // With auto-loading off, the grid stays empty until one of the handlers calls reloadData.
    gridLagerAmbalaza.setAutoLoadData(false);
    // Registers the toolbar buttons with the grid, so the grid enables them and reacts to them
    // according to its own mode.
    gridLagerAmbalaza.setDeleteButton(deleteButton2);
    gridLagerAmbalaza.setEditButton(editButton1);
    gridLagerAmbalaza.setExportButton(exportButton1);
    gridLagerAmbalaza.setFilterButton(filterButton2);
    gridLagerAmbalaza.setNavBar(navigatorBar1);
    gridLagerAmbalaza.setReloadButton(reloadButton2);
    gridLagerAmbalaza.setSaveButton(saveButton1);
    gridLagerAmbalaza.setValueObjectClassName("org.alrorex.VOObjekti.otkup.ObracunOtkupaGridVO");

    // The document id stays hidden but remains filterable and sortable.
    integerColumn2.setColumnFilterable(true);
    integerColumn2.setColumnName("obracunOtkupaId");
    integerColumn2.setColumnSortable(true);
    integerColumn2.setColumnVisible(false);
    integerColumn2.setHeaderColumnName("IdDok");
    integerColumn2.setPreferredWidth(80);
    gridLagerAmbalaza.getColumnContainer().add(integerColumn2);

    textColumn6.setColumnFilterable(true);
    textColumn6.setColumnName("kratakNaziv");
    textColumn6.setColumnSortable(true);
    textColumn6.setHeaderColumnName("Naziv partnera");
    textColumn6.setPreferredWidth(200);
    gridLagerAmbalaza.getColumnContainer().add(textColumn6);

    textColumn4.setColumnFilterable(true);
    textColumn4.setColumnName("artikliNaziv");
    textColumn4.setColumnSortable(true);
    textColumn4.setHeaderColumnName("Naziv artikla");
    textColumn4.setPreferredWidth(200);
    gridLagerAmbalaza.getColumnContainer().add(textColumn4);

    textColumn5.setColumnFilterable(true);
    textColumn5.setColumnName("brojDokumenta");
    textColumn5.setColumnSortable(true);
    textColumn5.setHeaderColumnName("Broj OTL");
    textColumn5.setPreferredWidth(80);
    gridLagerAmbalaza.getColumnContainer().add(textColumn5);

    dateColumn1.setColumnFilterable(true);
    dateColumn1.setColumnName("datumDokumenta");
    dateColumn1.setColumnSortable(true);
    dateColumn1.setHeaderColumnName("Datum");
    dateColumn1.setPreferredWidth(80);
    gridLagerAmbalaza.getColumnContainer().add(dateColumn1);

    // The quantity shows three decimals with thousands grouping, and trailing zero decimals are
    // hidden. This is one of the two columns summed into the totals row.
    decimalColumn4.setColumnFilterable(true);
    decimalColumn4.setColumnName("kolicina");
    decimalColumn4.setColumnSortable(true);
    decimalColumn4.setDecimals(3);
    decimalColumn4.setGrouping(true);
    decimalColumn4.setHeaderColumnName("Otkupljeno");
    decimalColumn4.setHideZeroDigits(true);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn4);

    decimalColumn7.setColumnFilterable(true);
    decimalColumn7.setColumnName("cenaOtkup");
    decimalColumn7.setColumnSortable(true);
    decimalColumn7.setDecimals(2);
    decimalColumn7.setGrouping(true);
    decimalColumn7.setHeaderColumnName("Cena otkup");
    decimalColumn7.setHideZeroDigits(true);
    decimalColumn7.setPreferredWidth(90);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn7);

    decimalColumn5.setColumnFilterable(true);
    decimalColumn5.setColumnName("staraCena");
    decimalColumn5.setColumnSortable(true);
    decimalColumn5.setDecimals(2);
    decimalColumn5.setGrouping(true);
    decimalColumn5.setHeaderColumnName("Stara Cena");
    decimalColumn5.setHideZeroDigits(true);
    decimalColumn5.setPreferredWidth(90);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn5);

    decimalColumn6.setColumnFilterable(true);
    decimalColumn6.setColumnName("novaCena");
    decimalColumn6.setColumnSortable(true);
    decimalColumn6.setDecimals(2);
    // The new price can be changed only while the grid is in edit mode.
    decimalColumn6.setEditableOnEdit(true);
    decimalColumn6.setGrouping(true);
    decimalColumn6.setHeaderColumnName("Nova cena");
    decimalColumn6.setHideZeroDigits(true);
    decimalColumn6.setPreferredWidth(90);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn6);

    decimalColumn8.setColumnFilterable(true);
    decimalColumn8.setColumnName("doplata");
    decimalColumn8.setColumnSortable(true);
    decimalColumn8.setDecimals(2);
    // Doplata is editable in edit mode and is also summed in the totals row. Edited values are
    // counted the next time the bottom locator runs.
    decimalColumn8.setEditableOnEdit(true);
    decimalColumn8.setGrouping(true);
    decimalColumn8.setHeaderColumnName("Doplata");
    decimalColumn8.setHideZeroDigits(true);
    gridLagerAmbalaza.getColumnContainer().add(decimalColumn8);

    // The toolbar sits above the grid. The grid has a fixed preferred width of 1081 px and a
    // height that starts at 375 px and can grow without limit.
    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)
          .addComponent(gridLagerAmbalaza, GroupLayout.PREFERRED_SIZE, 1081, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(gridLagerAmbalaza, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
        .addGap(0, 0, 0))
    );

    // The tab starts with the title "Stanje artikala", and napuniNalogZbirno later renames it to
    // "Nalozi".
    jTabbedPane1.addTab("Stanje artikala", jPanel5);

    // The panel itself stacks the header form directly above the tabbed pane, with zero gaps
    // between them.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(jTabbedPane1)
        .addGap(0, 0, 0))
    );
  }
  /**
   * Clearing before reloading drops the old rows first, so rows missing from the new load do not
   * remain on screen.
   */
  private void reloadButton2ActionPerformed(ActionEvent evt) {
    gridLagerAmbalaza.clearData();
    gridLagerAmbalaza.reloadData();
    
  }

  /**
   * Switches to the grid tab, asks the controller to fill the settlement data, then clears and
   * reloads the grid. The reload must come after the fill call, otherwise the grid would show the
   * rows as they were before the fill.
   */
  private void napuniKupceActionPerformed(ActionEvent evt) {
    jTabbedPane1.setSelectedIndex(0);
    gridController.napuniObracunOtkupa();
    gridLagerAmbalaza.clearData();
    gridLagerAmbalaza.reloadData();
  }

  /**
   * Only delegates to the controller. The grid is not reloaded here, so any change the call makes
   * is not shown until the next reload.
   */
  private void kreirajDokumentActionPerformed(ActionEvent evt) {
    gridController.napraviKnjiznoOdobrenje();
  }

  /**
   * Public entry point for other code. It renames the first tab, selects it, and reloads the grid
   * from the grid controller.
   */
  public void napuniNalogZbirno(){
    jTabbedPane1.setTitleAt(0,"Nalozi");
    jTabbedPane1.setSelectedIndex(0);
    gridLagerAmbalaza.clearData();
    gridLagerAmbalaza.reloadData();
  }
  /**
   * Builds the one-row list for the locked bottom row. It sums kolicina and doplata over the rows
   * currently in the grid model and skips nulls. For example, rows with kolicina 10.500, 4.250 and
   * null, and doplata 12.00, null and 3.50, give a totals row of 14.750 and 15.50.
   */
  private ArrayList getTotalVrednost() {
     
    ArrayList rows = new ArrayList();
    ObracunOtkupaGridVO vo = new ObracunOtkupaGridVO();
    ObracunOtkupaGridVO testVO;
    BigDecimal totalKolicina = new BigDecimal(0);
    BigDecimal totalDoplata = new BigDecimal(0);

    // Iterates only over the rows the table model holds at this moment, so the totals reflect the
    // loaded rows rather than every record in the source.
    for (int i = 0; i < gridLagerAmbalaza.getVOListTableModel().getRowCount(); i++) {
      testVO =(ObracunOtkupaGridVO)gridLagerAmbalaza.getVOListTableModel().getObjectForRow(i);
      // Null quantities or payments are skipped rather than treated as errors. A grid with no rows
      // therefore yields totals of zero.
      if (testVO.getKolicina() != null)
        totalKolicina = totalKolicina.add(testVO.getKolicina());
      if (testVO.getDoplata() != null)
        totalDoplata = totalDoplata.add(testVO.getDoplata());
    }

    // "Ukupno" appears in the article name column, which is bold in the totals row. Every other
    // attribute of the totals object is left unset.
    vo.setArtikliNaziv("Ukupno");
    vo.setKolicina(totalKolicina);
    vo.setDoplata(totalDoplata);
    rows.add(vo);

    return rows;
  }
}
