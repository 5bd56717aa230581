/*
 * Builds a Swing panel for looking at warehouse stock for one object and period. The header form's
 * value object supplies the subject, object and dates that the queries and reports here read. Two
 * OpenSwing grids, one for stock per article and one for an article's movements, load only on an
 * explicit reload through their controllers, and each carries a one-row totals footer computed
 * here. Other buttons start background threads that either build query-driven tables into the
 * later tabs or fill and print JasperReports templates. The shared primKeyDetalj and zaglavlje
 * fields carry the chosen key and the last heading into the next kartica or detalj view.
 */
package org.alrorex.roba.magacin;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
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
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.magacin.KarticaArtiklaMagacinGridVO;
import org.alrorex.VOObjekti.magacin.LagerMagacinGridVO;
import org.alrorex.VOObjekti.magacin.LagerMagacinZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektReferentComboDataLocator;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.roba.LagerLista;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.ButtonColumn;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.client.ClientSettings;

/**
 * A JPanel, not a window. The constructor must call initComponents before it configures any
 * control, because every control it touches is created there.
 */
public class LagerMagacinFrame extends javax.swing.JPanel
{

  SubjektComboDataLocator   comboLocatorSub    = null;
  /**
   * The three controllers are constructed with this panel as their argument and attached to
   * formZaglavlje, gridLager and gridKartica in the constructor. gridController is also called
   * directly by the Lager button column.
   */
  LagerMagacinZaglavljeDetaljController zaglavljeController  = null;
  LagerMagacinGridController  gridController   = null;
  KarticaArtikalMagacinGridController gridKarticaController = null;
  ObjektReferentComboDataLocator comboLocatorObjekt = null;
  HashSet pkGkId;

  /**
   * One flag per date control. It is 0 after the control gains focus and 1 once the first key
   * press has been replayed after a Home key, so the caret jump happens only on the first
   * keystroke of each visit.
   */
  private int prviPutPrviDatum = 0;
  private int prviPutDrugiDatum = 0;
  private int prviPutDatumRoka = 0;

  /** Podaci za poruku */
  private String zaglavlje;

  /**
   * Holds the table built most recently by napuniTabelu, napuniTabeluIstekaoRok or
   * napuniTabeluRazlika. Each call replaces it, so only the latest of the three is referenced
   * here. iztTabelaKartica is kept separately for the kartica tab.
   */
  IzvestajiTabela iztTabela;
  IzvestajiTabela iztTabelaKartica;

  /** Podaci za detalj */
  IzvestajiDetalj iztDetalj;
  /**
   * Filled as a side effect when getUpitDetalj and getUpitKartica build their SQL, so each always
   * holds the text last returned.
   */
  private String upitDetalj;
  private String upitKartica;
  /**
   * Key set only through setPrimKey. It is read by getUpitKartica, getUpitDetalj,
   * vratiSifruArtikla, vratiZaglavljeKartice and the Detalj tab title. It stays 0 until setPrimKey
   * is first called, so a kartica or detalj view built before that queries with 0.
   */
  private int primKeyDetalj;
  private int objektId;
  private Date prvidatum, drugidatum;

  private ButtonColumn buttonColumnKartica;
  private ButtonColumn buttonColumnKartica1;
  private DateColumn dateColumn1;
  private DateColumn dateColumn2;
  private DateColumn dateColumn3;
  private DateControl datumRoka;
  private DecimalColumn decimalColumn10;
  private DecimalColumn decimalColumn4;
  private DecimalColumn decimalColumn5;
  private DecimalColumn decimalColumn6;
  private DecimalColumn decimalColumn8;
  private DecimalColumn decimalColumn9;
  private ExportButton exportButton1;
  private ExportButton exportButton2;
  private FilterButton filterButton2;
  private FilterButton filterButton3;
  private Form formZaglavlje;
  private GridControl gridKartica;
  private GridControl gridLager;
  private IntegerColumn integerColumn2;
  private IntegerColumn integerColumn3;
  private JButton jButton2;
  private JButton jButton3;
  private JButton jButton4;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanelPromet;
  private JTabbedPane jTabbedPane1;
  private DateControl krajnjiDatum;
  private JButton kreirajDokument1;
  private LabelControl labelControl1;
  private LabelControl labelControl2;
  private LabelControl labelControl3;
  private JButton napuniLager;
  private JButton napuniLager1;
  private JButton napuniLager2;
  private JButton napuniLager3;
  private NavigatorBar navigatorBar1;
  private NavigatorBar navigatorBar2;
  private ComboBoxVOControl objekt;
  private DateControl pocetniDatum;
  private ReloadButton reloadButton2;
  private ReloadButton reloadButton3;
  private ComboBoxVOControl subjekt;
  private TextColumn textColumn10;
  private TextColumn textColumn6;
  private TextColumn textColumn8;
  private TextColumn textColumn9;
  private LabelControl vremeStampe;

  /**
   * The order matters. initComponents creates the controls, then lookups and controllers are
   * attached, then the footer locators that read the grid models are installed, and the language
   * settings come last.
   */
  public LagerMagacinFrame()
  {
    // domains stays empty. xmlFiles maps the language codes EN and SR to resource XML paths, which
    // go to XMLResourcesFactory at the end of the constructor.
    Hashtable domains = new Hashtable();
    Hashtable xmlFiles = new Hashtable();
    Properties langSettings = new Properties();

    ButtonsAuthorizations auth = new ButtonsAuthorizations();
    auth.addButtonAuthorization("F1", true, true, true);

    String noviXmlEn = "xml/Resources_" + "en" + ".xml";
    String noviXmlSr = "xml/Resources_" + "sr" + ".xml";
    xmlFiles.put("EN", noviXmlEn);
    xmlFiles.put("SR", noviXmlSr);
    initComponents();

    // Only the columns switched back on after setAllColumnVisible(false) show in the drop-down:
    // kratakNaziv, subjektiSifra and mesto. subjektiId is linked to the form but stays hidden.
    comboLocatorSub = new SubjektComboDataLocator();
    subjekt.setComboDataLocator(comboLocatorSub);
    subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
    subjekt.setAllColumnVisible(false);
    // Each link pairs a lookup attribute with the header value object attribute of the same name.
    // The header value object later supplies getSubjektiId and getKratakNaziv to the table and
    // print methods.
    subjekt.addCombo2ParentLink("subjektiId","subjektiId");
    subjekt.addCombo2ParentLink("kratakNaziv","kratakNaziv");
    subjekt.setVisibleColumn("kratakNaziv", true);
    subjekt.setPreferredWidthColumn("kratakNaziv", 120);
    subjekt.addCombo2ParentLink("subjektiSifra","subjektiSifra");
    subjekt.setVisibleColumn("subjektiSifra", true);
    subjekt.setPreferredWidthColumn("subjektiSifra", 40);
    subjekt.addCombo2ParentLink("mesto","mesto");
    subjekt.setVisibleColumn("mesto",true);
    subjekt.setPreferredWidthColumn("mesto", 100);

    // The objekt lookup is given the current user from Konekcija before it is used. It shows
    // objektiSifra and objektiNaziv and links objektiId and both display fields to the header
    // value object. getObjektiId and getObjektiNaziv then feed the queries and reports below.
    comboLocatorObjekt = new ObjektReferentComboDataLocator();
    objekt.setComboDataLocator(comboLocatorObjekt);
    comboLocatorObjekt.setKorisnik(Konekcija.uzmiKorisnika());
    objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
    objekt.setAllColumnVisible(false);

    objekt.addCombo2ParentLink("objektiId","objektiId");

    objekt.addCombo2ParentLink("objektiSifra","objektiSifra");
    objekt.setVisibleColumn("objektiSifra", true);
    objekt.setPreferredWidthColumn("objektiSifra", 40);

    objekt.addCombo2ParentLink("objektiNaziv","objektiNaziv");
    objekt.setVisibleColumn("objektiNaziv",true);
    objekt.setPreferredWidthColumn("objektiNaziv", 180);

    // Controller of the header form. The print and table methods all cast its value object to
    // LagerMagacinZaglavljeVO.
    zaglavljeController = new LagerMagacinZaglavljeDetaljController(this);
    formZaglavlje.setFormController(zaglavljeController);

    // One object acts as both grid controller and data locator. orderWithLoadData(false) keeps
    // sorting from being tied to a data reload.
    gridController = new LagerMagacinGridController(this);
    gridLager.setController(gridController);
    gridLager.setGridDataLocator(gridController);
    gridLager.setOrderWithLoadData(false);

    // One locked row at the bottom holds the totals. Its data comes from getTotalVrednostLager,
    // which always returns a one-element list, so the response carries a row count of 1.
    gridLager.setLockedRowsOnBottom(1);
    gridLager.setBottomGridDataLocator(new GridDataLocator() {
      public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        ArrayList rows = getTotalVrednostLager();
        return new VOListResponse(rows,true,rows.size());
      }
    });
    gridLager.setBottomGridController(new GridController() {
      // Every footer cell gets the same light gray, 220 on each of red, green and blue, which sets
      // it apart from the data rows.
      public Color getBackgroundColor(int row,String attributedName,Object value) {
        return new Color(220,220,220);
      }
      // Bold is used only for artikliNaziv, which shows the word Ukupno, and for stanje, which
      // carries the sum. Returning null leaves every other column's font to the grid.
      public Font getFont(int row,String attributeName,Object value,Font defaultFont) {
        if (attributeName.equals("artikliNaziv") ||
        attributeName.equals("stanje")
        )
          return new Font(defaultFont.getFontName(),Font.BOLD,defaultFont.getSize());
        else
          return null;
      }
    });

    // The kartica grid is wired the same way: the controller doubles as locator, sorting is not
    // tied to reload, and one locked footer row is built by getTotalVrednostKartica.
    gridKarticaController = new KarticaArtikalMagacinGridController(this);
    gridKartica.setController(gridKarticaController);
    gridKartica.setGridDataLocator(gridKarticaController);
    gridKartica.setOrderWithLoadData(false);

    gridKartica.setLockedRowsOnBottom(1);
    gridKartica.setBottomGridDataLocator(new GridDataLocator() {
      public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        ArrayList rows = getTotalVrednostKartica();
        return new VOListResponse(rows,true,rows.size());
      }
    });
    gridKartica.setBottomGridController(new GridController() {
      public Color getBackgroundColor(int row,String attributedName,Object value) {
        return new Color(220,220,220);
      }
      // Bold is used for opis, which holds Ukupno, and for the two summed columns, duguje and
      // potrazuje.
      public Font getFont(int row,String attributeName,Object value,Font defaultFont) {
        if (attributeName.equals("opis") ||
            attributeName.equals("duguje") ||
            attributeName.equals("potrazuje")
        )
          return new Font(defaultFont.getFontName(),Font.BOLD,defaultFont.getSize());

        else
          return null;
      }
    });
    // The settings object is built from the EN/SR resource map and the empty domains, and SR is
    // then made the active language.
    ClientSettings clientSettings = new ClientSettings(new XMLResourcesFactory(xmlFiles,false),domains);
    ClientSettings.getInstance().setLanguage("SR");
    // Both grids allow several separate row ranges to be selected. stampaKartice still reads only
    // gridLager.getSelectedRow.
    gridKartica.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    gridLager.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

//GETERI
  public ComboBoxVOControl getSubjektCombo() {
    return subjekt;
  }

  public Form getFormZaglavljePanel() {
    return formZaglavlje;
  }

  public GridControl getGridKartica() {
    return gridKartica;
  }

  public GridControl getGridLager() {
    return gridLager;
  }

  /**
   * getTabNalog and getTabedPane return the same tabbed pane.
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

  public DateControl getDatumRoka() {
    return datumRoka;
  }

  public JTabbedPane getTabedPane() {
    return jTabbedPane1;
  }


  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    formZaglavlje = new Form();
    subjekt = new ComboBoxVOControl();
    vremeStampe = new LabelControl();
    napuniLager = new JButton();
    krajnjiDatum = new DateControl();
    objekt = new ComboBoxVOControl();
    labelControl1 = new LabelControl();
    labelControl2 = new LabelControl();
    pocetniDatum = new DateControl();
    kreirajDokument1 = new JButton();
    napuniLager1 = new JButton();
    napuniLager2 = new JButton();
    datumRoka = new DateControl();
    labelControl3 = new LabelControl();
    napuniLager3 = new JButton();
    jTabbedPane1 = new JTabbedPane();
    jPanelPromet = new JPanel();
    jPanel3 = new JPanel();
    filterButton3 = new FilterButton();
    reloadButton3 = new ReloadButton();
    exportButton2 = new ExportButton();
    navigatorBar2 = new NavigatorBar();
    jButton3 = new JButton();
    jButton4 = new JButton();
    gridLager = new GridControl();
    integerColumn3 = new IntegerColumn();
    textColumn8 = new TextColumn();
    textColumn9 = new TextColumn();
    textColumn10 = new TextColumn();
    decimalColumn9 = new DecimalColumn();
    buttonColumnKartica = new ButtonColumn();
    buttonColumnKartica1 = new ButtonColumn();
    dateColumn2 = new DateColumn();
    jPanel5 = new JPanel();
    jPanel2 = new JPanel();
    filterButton2 = new FilterButton();
    reloadButton2 = new ReloadButton();
    exportButton1 = new ExportButton();
    navigatorBar1 = new NavigatorBar();
    jButton2 = new JButton();
    gridKartica = new GridControl();
    integerColumn2 = new IntegerColumn();
    dateColumn1 = new DateColumn();
    textColumn6 = new TextColumn();
    decimalColumn5 = new DecimalColumn();
    decimalColumn4 = new DecimalColumn();
    decimalColumn6 = new DecimalColumn();
    decimalColumn8 = new DecimalColumn();
    decimalColumn10 = new DecimalColumn();
    dateColumn3 = new DateColumn();
    jPanel1 = new JPanel();
    jPanel4 = new JPanel();
    jPanel6 = new JPanel();
    jPanel7 = new JPanel();

    // The header form binds each control's attribute name to a property of
    // LagerMagacinZaglavljeVO. Its GridBag layout has two rows. Row 0 holds subjekt, the Početni
    // label and date, labelControl3, datumRoka spanning columns 4 to 7, and vremeStampe at column
    // 8. Row 1 holds objekt, the Krajnji label and date, and the action buttons in columns 3 to 7.
    formZaglavlje.setVOClassName("org.alrorex.VOObjekti.magacin.LagerMagacinZaglavljeVO");
    formZaglavlje.setLayout(new GridBagLayout());

    subjekt.setAttributeName("subjektiId");
    subjekt.setToolTipText("Subjekti");
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(subjekt, gridBagConstraints);

    // vremeStampe starts with the label Vreme. stampaLagera and stampaKartice turn it red and
    // overwrite it every second with the elapsed minutes and seconds while a report fills.
    vremeStampe.setLabel("Vreme");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 8;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(vremeStampe, gridBagConstraints);

    // Button 1 reloads gridLager on tab 0. setFocusable(false) stops a click on it from taking
    // focus away from the header fields.
    napuniLager.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    napuniLager.setText("1");
    napuniLager.setToolTipText("<html>Napuni tabelu sa<br>\nLagerom</html>");
    napuniLager.setAlignmentY(0.0F);
    napuniLager.setFocusable(false);
    napuniLager.setMargin(new Insets(0, 0, 0, 0));
    napuniLager.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        napuniLagerActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(napuniLager, gridBagConstraints);

    // krajnjiDatum, like pocetniDatum and datumRoka, gets a focus listener that resets its
    // first-key flag. Its key listeners move the caret home on the first key and pass Enter on to
    // the next field.
    krajnjiDatum.setAttributeName("krajnjiDatum");
    krajnjiDatum.setTextAlignment(SwingConstants.CENTER);
    krajnjiDatum.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        krajnjiDatumFocusGained(evt);
      }
    });
    krajnjiDatum.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        krajnjiDatumKeyPressed(evt);
      }
      public void keyReleased(KeyEvent evt) {
        krajnjiDatumKeyReleased(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    formZaglavlje.add(krajnjiDatum, gridBagConstraints);

    objekt.setAttributeName("objektiId");
    objekt.setToolTipText("Objekti");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(objekt, gridBagConstraints);

    labelControl1.setLabel("Krajnji");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl1, gridBagConstraints);

    labelControl2.setLabel("Početni");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl2, gridBagConstraints);

    pocetniDatum.setAttributeName("pocetniDatum");
    pocetniDatum.setTextAlignment(SwingConstants.CENTER);
    pocetniDatum.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        pocetniDatumFocusGained(evt);
      }
    });
    pocetniDatum.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        pocetniDatumKeyPressed(evt);
      }
      public void keyReleased(KeyEvent evt) {
        pocetniDatumKeyReleased(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    formZaglavlje.add(pocetniDatum, gridBagConstraints);

    // Button 2 with the print icon fills and prints the LagerMagacin report on a background
    // thread.
    kreirajDokument1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
    kreirajDokument1.setText("2");
    kreirajDokument1.setToolTipText("<html>Štampa lagera</html>");
    kreirajDokument1.setAlignmentY(0.0F);
    kreirajDokument1.setFocusable(false);
    kreirajDokument1.setMargin(new Insets(0, 0, 0, 0));
    kreirajDokument1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        kreirajDokument1ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(kreirajDokument1, gridBagConstraints);

    // This second button labelled 2 builds the query-driven lager table in tab 2 through
    // napuniTabelu.
    napuniLager1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    napuniLager1.setText("2");
    napuniLager1.setToolTipText("<html>Napuni tabelu sa<br>\nLagerom</html>");
    napuniLager1.setAlignmentY(0.0F);
    napuniLager1.setFocusable(false);
    napuniLager1.setMargin(new Insets(0, 0, 0, 0));
    napuniLager1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        napuniLager1ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 5;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(napuniLager1, gridBagConstraints);

    // Button 3 builds the comparison table in tab 5 through napuniTabeluRazlika.
    napuniLager2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    napuniLager2.setText("3");
    napuniLager2.setToolTipText("<html>Napuni tabelu sa<br>\nrazlikom komercijale<br>\ni prodaje</html>");
    napuniLager2.setAlignmentY(0.0F);
    napuniLager2.setFocusable(false);
    napuniLager2.setMargin(new Insets(0, 0, 0, 0));
    napuniLager2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        napuniLager2ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 6;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(napuniLager2, gridBagConstraints);

    // datumRoka supplies the cutoff date read by napuniTabeluIstekaoRok. Pressing Enter here ends
    // the Enter chain by requesting focus for napuniLager.
    datumRoka.setAttributeName("datumRoka");
    datumRoka.setTextAlignment(SwingConstants.CENTER);
    datumRoka.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        datumRokaFocusGained(evt);
      }
    });
    datumRoka.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        datumRokaKeyPressed(evt);
      }
      public void keyReleased(KeyEvent evt) {
        datumRokaKeyReleased(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 4;
    formZaglavlje.add(datumRoka, gridBagConstraints);

    // labelControl3 takes its text from the NetBeans resource bundle next to this class instead of
    // a literal.
    labelControl3.setText(NbBundle.getMessage(LagerMagacinFrame.class, "LagerMagacinFrame.labelControl3.text")); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(labelControl3, gridBagConstraints);

    // Button 4 builds the expired-stock table in tab 2 through napuniTabeluIstekaoRok. It replaces
    // whatever napuniTabelu put there, and napuniTabelu likewise replaces it.
    napuniLager3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    napuniLager3.setText("4");
    napuniLager3.setToolTipText("<html>Lager artikala sa<br>\nisteklim rokom</html>");
    napuniLager3.setAlignmentY(0.0F);
    napuniLager3.setFocusable(false);
    napuniLager3.setMargin(new Insets(0, 0, 0, 0));
    napuniLager3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        napuniLager3ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 7;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 0, 0);
    formZaglavlje.add(napuniLager3, gridBagConstraints);

    // Toolbar above gridLager. The filter, reload, export and navigation controls are attached to
    // the grid below, followed by two print buttons.
    jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    jPanel3.add(filterButton3);

    reloadButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        reloadButton3ActionPerformed(evt);
      }
    });
    jPanel3.add(reloadButton3);
    jPanel3.add(exportButton2);
    jPanel3.add(navigatorBar2);

    // jButton3 does the same as print button 2 in the header: it runs stampaLagera on a background
    // thread.
    jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif"))); // NOI18N
    jButton3.setToolTipText("<html>Štampa lagera</html>");
    jButton3.setMargin(new Insets(0, 0, 0, 0));
    jButton3.setPreferredSize(new Dimension(32, 32));
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });
    jPanel3.add(jButton3);

    // jButton4 prints the kartica of the article selected in gridLager.
    jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif"))); // NOI18N
    jButton4.setToolTipText("<html>Štampa kartice</html>");
    jButton4.setMargin(new Insets(0, 0, 0, 0));
    jButton4.setPreferredSize(new Dimension(32, 32));
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton4ActionPerformed(evt);
      }
    });
    jPanel3.add(jButton4);

    // With auto-load off, gridLager stays empty until button 1, reloadButton3 or another caller
    // invokes reloadData.
    gridLager.setAutoLoadData(false);
    gridLager.setExportButton(exportButton2);
    gridLager.setFilterButton(filterButton3);
    gridLager.setNavBar(navigatorBar2);
    gridLager.setReloadButton(reloadButton3);
    gridLager.setValueObjectClassName("org.alrorex.VOObjekti.magacin.LagerMagacinGridVO");

    // artikliId is hidden but kept in each row. stampaKartice reads it from the selected row for
    // the artikal report parameter.
    integerColumn3.setColumnFilterable(true);
    integerColumn3.setColumnName("artikliId");
    integerColumn3.setColumnSortable(true);
    integerColumn3.setColumnVisible(false);
    integerColumn3.setHeaderColumnName("IdDok");
    integerColumn3.setPreferredWidth(50);
    gridLager.getColumnContainer().add(integerColumn3);

    textColumn8.setColumnFilterable(true);
    textColumn8.setColumnName("artikliSifra");
    textColumn8.setColumnSortable(true);
    textColumn8.setHeaderColumnName("Šifra");
    textColumn8.setPreferredWidth(120);
    gridLager.getColumnContainer().add(textColumn8);

    textColumn9.setColumnFilterable(true);
    textColumn9.setColumnName("artikliNaziv");
    textColumn9.setColumnSortable(true);
    textColumn9.setHeaderColumnName("Naziv artikla");
    textColumn9.setPreferredWidth(400);
    gridLager.getColumnContainer().add(textColumn9);

    textColumn10.setColumnFilterable(true);
    textColumn10.setColumnName("artikliJmer");
    textColumn10.setColumnSortable(true);
    textColumn10.setHeaderColumnName("Jmer");
    textColumn10.setPreferredWidth(50);
    gridLager.getColumnContainer().add(textColumn10);

    // Stanje is shown with three decimals and grouping. It is the only lager column summed into
    // the footer.
    decimalColumn9.setColumnFilterable(true);
    decimalColumn9.setColumnName("stanje");
    decimalColumn9.setColumnSortable(true);
    decimalColumn9.setDecimals(3);
    decimalColumn9.setGrouping(true);
    decimalColumn9.setHeaderColumnName("Stanje");
    decimalColumn9.setHideZeroDigits(true);
    decimalColumn9.setPreferredWidth(120);
    gridLager.getColumnContainer().add(decimalColumn9);

    // Both button columns stay clickable while the grid is read-only. Kart reloads gridKartica,
    // and Lager hands off to gridController.lagerArtikla.
    buttonColumnKartica.setColumnName("kartica");
    buttonColumnKartica.setEnableInReadOnlyMode(true);
    buttonColumnKartica.setHeaderColumnName("Kartica");
    buttonColumnKartica.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
    buttonColumnKartica.setPreferredWidth(80);
    buttonColumnKartica.setText("Kart");
    buttonColumnKartica.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        buttonColumnKarticaActionPerformed(evt);
      }
    });
    gridLager.getColumnContainer().add(buttonColumnKartica);

    buttonColumnKartica1.setColumnName("lager");
    buttonColumnKartica1.setEnableInReadOnlyMode(true);
    buttonColumnKartica1.setHeaderColumnName("Lager");
    buttonColumnKartica1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
    buttonColumnKartica1.setText("Lager");
    buttonColumnKartica1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        buttonColumnKartica1ActionPerformed(evt);
      }
    });
    gridLager.getColumnContainer().add(buttonColumnKartica1);

    dateColumn2.setColumnFilterable(true);
    dateColumn2.setColumnName("datumRoka");
    dateColumn2.setColumnSortable(true);
    dateColumn2.setHeaderColumnName("Datum roka");
    gridLager.getColumnContainer().add(dateColumn2);

    // The toolbar keeps its preferred size. The grid starts at 374 pixels high and may stretch to
    // fill the rest of the panel.
    GroupLayout jPanelPrometLayout = new GroupLayout(jPanelPromet);
    jPanelPromet.setLayout(jPanelPrometLayout);
    jPanelPrometLayout.setHorizontalGroup(
      jPanelPrometLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanelPrometLayout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(jPanelPrometLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
          .addComponent(gridLager, GroupLayout.PREFERRED_SIZE, 1047, GroupLayout.PREFERRED_SIZE)))
    );
    jPanelPrometLayout.setVerticalGroup(
      jPanelPrometLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanelPrometLayout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(gridLager, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
        .addGap(0, 0, 0))
    );

    // The order in which tabs are added fixes the indices used elsewhere: 0 Lager, 1 Kartica with
    // gridKartica, 2 Lager Tabela, 3 Kartica, 4 Detalj, 5 Razlika.
    jTabbedPane1.addTab("Lager", jPanelPromet);

    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    jPanel2.add(filterButton2);

    reloadButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        reloadButton2ActionPerformed(evt);
      }
    });
    jPanel2.add(reloadButton2);
    jPanel2.add(exportButton1);
    jPanel2.add(navigatorBar1);

    jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif"))); // NOI18N
    jButton2.setToolTipText("<html>Štampa kartice</html>");
    jButton2.setMargin(new Insets(0, 0, 0, 0));
    jButton2.setPreferredSize(new Dimension(32, 32));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });
    jPanel2.add(jButton2);

    // gridKartica also loads only on demand, from reloadButton2 or the Kart button column in
    // gridLager.
    gridKartica.setAutoLoadData(false);
    gridKartica.setExportButton(exportButton1);
    gridKartica.setFilterButton(filterButton2);
    gridKartica.setNavBar(navigatorBar1);
    gridKartica.setReloadButton(reloadButton2);
    gridKartica.setValueObjectClassName("org.alrorex.VOObjekti.magacin.KarticaArtiklaMagacinGridVO");

    // magacinTranId is hidden here, as artikliId is in the lager grid.
    integerColumn2.setColumnFilterable(true);
    integerColumn2.setColumnName("magacinTranId");
    integerColumn2.setColumnSortable(true);
    integerColumn2.setColumnVisible(false);
    integerColumn2.setHeaderColumnName("IdDok");
    integerColumn2.setPreferredWidth(50);
    gridKartica.getColumnContainer().add(integerColumn2);

    dateColumn1.setColumnFilterable(true);
    dateColumn1.setColumnName("datum");
    dateColumn1.setColumnSortable(true);
    dateColumn1.setHeaderColumnName("Datum");
    gridKartica.getColumnContainer().add(dateColumn1);

    textColumn6.setColumnFilterable(true);
    textColumn6.setColumnName("opis");
    textColumn6.setColumnSortable(true);
    textColumn6.setHeaderColumnName("Opis");
    textColumn6.setPreferredWidth(250);
    gridKartica.getColumnContainer().add(textColumn6);

    // duguje is headed Ulaz and potrazuje is headed Izlaz. These two are the columns summed into
    // the footer row.
    decimalColumn5.setColumnFilterable(true);
    decimalColumn5.setColumnName("duguje");
    decimalColumn5.setColumnSortable(true);
    decimalColumn5.setDecimals(3);
    decimalColumn5.setGrouping(true);
    decimalColumn5.setHeaderColumnName("Ulaz");
    decimalColumn5.setHideZeroDigits(true);
    gridKartica.getColumnContainer().add(decimalColumn5);

    decimalColumn4.setColumnFilterable(true);
    decimalColumn4.setColumnName("potrazuje");
    decimalColumn4.setColumnSortable(true);
    decimalColumn4.setDecimals(3);
    decimalColumn4.setGrouping(true);
    decimalColumn4.setHeaderColumnName("Izlaz");
    decimalColumn4.setHideZeroDigits(true);
    gridKartica.getColumnContainer().add(decimalColumn4);

    // dugujeUk, potrazujeUk and stanje can be edited in edit mode but are not summed into the
    // footer.
    decimalColumn6.setColumnFilterable(true);
    decimalColumn6.setColumnName("dugujeUk");
    decimalColumn6.setColumnSortable(true);
    decimalColumn6.setDecimals(3);
    decimalColumn6.setEditableOnEdit(true);
    decimalColumn6.setGrouping(true);
    decimalColumn6.setHeaderColumnName("Ukupan ulaz");
    decimalColumn6.setHideZeroDigits(true);
    decimalColumn6.setPreferredWidth(120);
    gridKartica.getColumnContainer().add(decimalColumn6);

    decimalColumn8.setColumnFilterable(true);
    decimalColumn8.setColumnName("potrazujeUk");
    decimalColumn8.setColumnSortable(true);
    decimalColumn8.setDecimals(3);
    decimalColumn8.setEditableOnEdit(true);
    decimalColumn8.setGrouping(true);
    decimalColumn8.setHeaderColumnName("Ukupan izlaz");
    decimalColumn8.setHideZeroDigits(true);
    decimalColumn8.setPreferredWidth(120);
    gridKartica.getColumnContainer().add(decimalColumn8);

    decimalColumn10.setColumnFilterable(true);
    decimalColumn10.setColumnName("stanje");
    decimalColumn10.setColumnSortable(true);
    decimalColumn10.setDecimals(3);
    decimalColumn10.setEditableOnEdit(true);
    decimalColumn10.setGrouping(true);
    decimalColumn10.setHeaderColumnName("Stanje");
    decimalColumn10.setHideZeroDigits(true);
    decimalColumn10.setPreferredWidth(120);
    gridKartica.getColumnContainer().add(decimalColumn10);

    dateColumn3.setColumnFilterable(true);
    dateColumn3.setColumnName("datumRoka");
    dateColumn3.setColumnSortable(true);
    dateColumn3.setHeaderColumnName("Datum roka");
    gridKartica.getColumnContainer().add(dateColumn3);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE)
          .addComponent(gridKartica, GroupLayout.PREFERRED_SIZE, 1063, GroupLayout.PREFERRED_SIZE)))
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(gridKartica, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
        .addGap(0, 0, 0))
    );

    jTabbedPane1.addTab("Kartica", jPanel5);

    // jPanel1 is an empty panel sized 1084 by 406. napuniTabelu and napuniTabeluIstekaoRok replace
    // it at index 2 through setComponentAt.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 1084, Short.MAX_VALUE)
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 406, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Lager Tabela", jPanel1);

    // Empty panel at index 3, replaced by prikaziKartica.
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 1084, Short.MAX_VALUE)
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 406, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Kartica", jPanel4);

    // Empty panel at index 4, replaced by prikaziDetalj.
    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 1084, Short.MAX_VALUE)
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 406, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Detalj", jPanel6);

    // Empty panel at index 5, replaced only by napuniTabeluRazlika.
    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 1084, Short.MAX_VALUE)
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 406, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Razlika", jPanel7);

    // The header form keeps its preferred size above the tabbed pane, which takes the remaining
    // height. Zero gaps keep the two flush.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 1089, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(jTabbedPane1)
        .addGap(0, 0, 0))
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * clearData runs before reloadData so rows from an earlier load are removed before the
   * controller supplies new ones.
   */
  private void reloadButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
    gridKartica.clearData();
    gridKartica.reloadData();
  }//GEN-LAST:event_reloadButton2ActionPerformed

  /**
   * Switches to tab 0 first so gridLager is visible while it reloads.
   */
  private void napuniLagerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_napuniLagerActionPerformed
    jTabbedPane1.setSelectedIndex(0);
    gridLager.clearData();
    gridLager.reloadData();
  }//GEN-LAST:event_napuniLagerActionPerformed

  /**
   * Runs stampaKartice on a new thread so the click returns at once. The progress handle and
   * status text cover the whole compile, fill and dialog.
   */
  private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    Runnable run = new Runnable() {
      public void run() {

        Cancellable clb = new Cancellable() {

          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
        stampaKartice();
        p.finish();
      }
    };
    Thread t = new Thread(run);
    t.start();

  }//GEN-LAST:event_jButton2ActionPerformed

  /**
   * Same pattern as jButton2, but calls stampaLagera.
   */
  private void kreirajDokument1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_kreirajDokument1ActionPerformed

    Runnable run = new Runnable() {
      public void run() {

        Cancellable clb = new Cancellable() {

          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
        stampaLagera();
        p.finish();
      }
    };
    Thread t = new Thread(run);
    t.start();
  }//GEN-LAST:event_kreirajDokument1ActionPerformed

  /**
   * Resetting the flag on every focus gain makes the Home-then-replay step apply once per visit to
   * the field.
   */
  private void pocetniDatumFocusGained(FocusEvent evt) {//GEN-FIRST:event_pocetniDatumFocusGained
    prviPutPrviDatum = 0;
  }//GEN-LAST:event_pocetniDatumFocusGained

  /**
   * On the first key press after focus, a Robot sends Home and then the same key code again, so
   * typing starts at the beginning of the date text. The flag is set before those synthetic events
   * come back through the event queue, so they do not start the cycle again. If the Robot cannot
   * be created, the error is logged and the flag stays 0, so the next key tries again.
   */
  private void pocetniDatumKeyPressed(KeyEvent evt) {//GEN-FIRST:event_pocetniDatumKeyPressed
    if (prviPutPrviDatum == 0){
      try {
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_HOME);
        robot.keyRelease(KeyEvent.VK_HOME);
        robot.keyPress(evt.getKeyCode());
        robot.keyRelease(evt.getKeyCode());
        prviPutPrviDatum = 1;
      } catch (AWTException ex) {
        Logger.getLogger(LagerMagacinFrame.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }//GEN-LAST:event_pocetniDatumKeyPressed

  /**
   * Enter in the start date moves focus to the end date.
   */
  private void pocetniDatumKeyReleased(KeyEvent evt) {//GEN-FIRST:event_pocetniDatumKeyReleased
    if(evt.getKeyCode() == KeyEvent.VK_ENTER){
      krajnjiDatum.requestFocus();
    }
  }//GEN-LAST:event_pocetniDatumKeyReleased

  /**
   * Same per-visit reset as for pocetniDatum, using its own flag.
   */
  private void krajnjiDatumFocusGained(FocusEvent evt) {//GEN-FIRST:event_krajnjiDatumFocusGained
    prviPutDrugiDatum = 0;
  }//GEN-LAST:event_krajnjiDatumFocusGained

  /**
   * Same Home-then-replay step as pocetniDatumKeyPressed, guarded by prviPutDrugiDatum.
   */
  private void krajnjiDatumKeyPressed(KeyEvent evt) {//GEN-FIRST:event_krajnjiDatumKeyPressed
    if (prviPutDrugiDatum == 0){
      try {
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_HOME);
        robot.keyRelease(KeyEvent.VK_HOME);
        robot.keyPress(evt.getKeyCode());
        robot.keyRelease(evt.getKeyCode());
        prviPutDrugiDatum = 1;
      } catch (AWTException ex) {
        Logger.getLogger(LagerMagacinFrame.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }//GEN-LAST:event_krajnjiDatumKeyPressed

  /**
   * Enter in the end date moves on to datumRoka.
   */
  private void krajnjiDatumKeyReleased(KeyEvent evt) {//GEN-FIRST:event_krajnjiDatumKeyReleased
    if(evt.getKeyCode() == KeyEvent.VK_ENTER){
      datumRoka.requestFocus();
    }
  }//GEN-LAST:event_krajnjiDatumKeyReleased

  /**
   * Reloads gridKartica. The clicked row is not passed here, so its controller decides what the
   * kartica shows.
   */
  private void buttonColumnKarticaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonColumnKarticaActionPerformed
    gridKartica.clearData();
    gridKartica.reloadData();
  }//GEN-LAST:event_buttonColumnKarticaActionPerformed

  /**
   * Same background pattern as kreirajDokument1, calling stampaLagera.
   */
  private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    Runnable run = new Runnable() {
      public void run() {

        Cancellable clb = new Cancellable() {

          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
        stampaLagera();
        p.finish();
      }
    };
    Thread t = new Thread(run);
    t.start();
  }//GEN-LAST:event_jButton3ActionPerformed

  /**
   * Uses createSystemHandle instead of createHandle. Apart from that it matches jButton2.
   */
  private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
    // Stampa kartice
    Runnable run = new Runnable() {
      public void run() {

        Cancellable clb = new Cancellable() {

          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createSystemHandle("Pripremam štampu",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
        stampaKartice();
        p.finish();
      }
    };
    Thread t = new Thread(run);
    t.start();
  }//GEN-LAST:event_jButton4ActionPerformed

  /**
   * Runs napuniTabelu on a new thread under a progress handle, so building the table from its
   * query does not hold up the click.
   */
  private void napuniLager1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_napuniLager1ActionPerformed
    Runnable run = new Runnable() {
      public void run() {

        Cancellable clb = new Cancellable() {

          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
        napuniTabelu();
        p.finish();
      }
    };
    Thread t = new Thread(run);
    t.start();
  }//GEN-LAST:event_napuniLager1ActionPerformed

  /**
   * Delegates entirely to gridController.lagerArtikla.
   */
  private void buttonColumnKartica1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonColumnKartica1ActionPerformed
    gridController.lagerArtikla();
  }//GEN-LAST:event_buttonColumnKartica1ActionPerformed

  /**
   * Same background pattern, running napuniTabeluRazlika. It reuses the progress and status texts
   * of napuniLager1.
   */
  private void napuniLager2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_napuniLager2ActionPerformed
    Runnable run = new Runnable() {
      public void run() {

        Cancellable clb = new Cancellable() {

          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
        napuniTabeluRazlika();
        p.finish();
      }
    };
    Thread t = new Thread(run);
    t.start();
  }//GEN-LAST:event_napuniLager2ActionPerformed

  /**
   * Same per-visit reset, for the datumRoka flag.
   */
  private void datumRokaFocusGained(FocusEvent evt) {//GEN-FIRST:event_datumRokaFocusGained
    prviPutDatumRoka = 0;
  }//GEN-LAST:event_datumRokaFocusGained

  /**
   * Same Home-then-replay step, guarded by prviPutDatumRoka.
   */
  private void datumRokaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_datumRokaKeyPressed
    if (prviPutDatumRoka == 0){
      try {
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_HOME);
        robot.keyRelease(KeyEvent.VK_HOME);
        robot.keyPress(evt.getKeyCode());
        robot.keyRelease(evt.getKeyCode());
        prviPutDatumRoka = 1;
      } catch (AWTException ex) {
        Logger.getLogger(LagerMagacinFrame.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }//GEN-LAST:event_datumRokaKeyPressed

  private void datumRokaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_datumRokaKeyReleased
    if(evt.getKeyCode() == KeyEvent.VK_ENTER){
      napuniLager.requestFocus();
    }
  }//GEN-LAST:event_datumRokaKeyReleased

  /**
   * Runs napuniTabeluIstekaoRok on a new thread under a system progress handle.
   */
  private void napuniLager3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_napuniLager3ActionPerformed
    Runnable run = new Runnable() {
      public void run() {

        Cancellable clb = new Cancellable() {

          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createSystemHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
        napuniTabeluIstekaoRok();
        p.finish();
      }
    };
    Thread t = new Thread(run);
    t.start();
  }//GEN-LAST:event_napuniLager3ActionPerformed

  /**
   * Same clear-then-reload as button 1, but without switching tabs.
   */
  private void reloadButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
    gridLager.clearData();
    gridLager.reloadData();
  }//GEN-LAST:event_reloadButton3ActionPerformed

  /**
   * Builds the single footer row for gridKartica by walking every row currently in its table model
   * and adding up duguje and potrazuje, skipping nulls. For example, duguje 5, null and 2.5 sum to
   * 7.5. With no rows both totals are 0. Only opis, duguje and potrazuje are set on the footer
   * object.
   */
  private ArrayList getTotalVrednostKartica() {
    ArrayList rows = new ArrayList();
    KarticaArtiklaMagacinGridVO vo;
    vo = new KarticaArtiklaMagacinGridVO();
    BigDecimal totalDuguje = new BigDecimal(0);
    BigDecimal totalPotrazuje = new BigDecimal(0);
    for(int i = 0; i < gridKartica.getVOListTableModel().getRowCount(); i++) {
      // Rows are cast to KarticaArtiklaMagacinGridVO, the value object class the grid is
      // configured with in initComponents.
      KarticaArtiklaMagacinGridVO testVO = (KarticaArtiklaMagacinGridVO)gridKartica.getVOListTableModel().getObjectForRow(i);
      if(testVO.getDuguje() != null) {
        totalDuguje = totalDuguje.add(testVO.getDuguje());
      }
      if(testVO.getPotrazuje() != null) {
        totalPotrazuje = totalPotrazuje.add(testVO.getPotrazuje());
      }
    }
    vo.setOpis("Ukupno");
    vo.setDuguje(totalDuguje);
    vo.setPotrazuje(totalPotrazuje);
    rows.add(vo);
    return rows;
  }

  /**
   * Same approach for gridLager, with a single sum of stanje. For example, 10.5, -2 and null give
   * 8.5, and an empty grid gives 0. The footer's artikliNaziv shows Ukupno.
   */
  private ArrayList getTotalVrednostLager() {
    ArrayList rows = new ArrayList();
    LagerMagacinGridVO vo;
    vo = new LagerMagacinGridVO();
    BigDecimal totalStanje = new BigDecimal(0);
    for(int i = 0; i < gridLager.getVOListTableModel().getRowCount(); i++) {
      LagerMagacinGridVO testVO = (LagerMagacinGridVO)gridLager.getVOListTableModel().getObjectForRow(i);
      if(testVO.getStanje() != null) {
        totalStanje = totalStanje.add(testVO.getStanje());
      }
    }
    vo.setArtikliNaziv("Ukupno");
    vo.setStanje(totalStanje);
    rows.add(vo);
    return rows;
  }

  /**
   * Fills LagerMagacin.jrxml from the header form's subject, object and dates, showing elapsed
   * time in vremeStampe while it works, then asks whether to preview or print. The template is
   * compiled on every call before being filled against the Konekcija connection. A JRException is
   * logged and no dialog appears.
   */
  public void stampaLagera() {
    LagerMagacinZaglavljeVO zaglDokVO = (LagerMagacinZaglavljeVO)formZaglavlje.getVOModel().getValueObject();
    try {
      NumberFormat format = NumberFormat.getNumberInstance();
      // Two minimum integer digits give the mm:ss form. For example, 75000 ms elapsed gives
      // minutes 75000/60000 = 1 and seconds (75000 % 60000)/1000 = 15, shown as 01:15.
      format.setMinimumIntegerDigits(2);
      final long start = System.currentTimeMillis();
      vremeStampe.setForeground(Color.red);
      vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
      Timer tim = new Timer(1000, new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          long temp = System.currentTimeMillis();
          int minutes = (int) ((temp - start) / (60L * 1000L));
          int seconds = (int) (((temp - start) % (60L * 1000L))
            / 1000L);

          vremeStampe.setText(format.format(minutes) + ":"
            + format.format(seconds));
        }
      });
      // An initial delay of 0 makes the first tick immediate, so the clock shows 00:00 at once and
      // then updates every 1000 ms.
      tim.setInitialDelay(0);
      tim.start();
      // JasperReports matches parameters by name, so these values take effect only under the names
      // the template declares. SUBREPORT_DIR and LOGO_DIR are resolved through
      // RetreiveFileStream.getSubReport.
      Map<String, Object> params = new HashMap<>();
      params.put("subjektnaziv", zaglDokVO.getKratakNaziv());
      params.put("objektnaziv", zaglDokVO.getObjektiNaziv());
      params.put("objekt", zaglDokVO.getObjektiId());
      params.put("prvidatum", zaglDokVO.getPocetniDatum());
      params.put("drugidatum", zaglDokVO.getKrajnjiDatum());
      String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
      params.put("SUBREPORT_DIR", subreport);
      String logoDir = RetreiveFileStream.getSubReport("report/logo/");
      params.put("LOGO_DIR", logoDir);

      InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/magacin/LagerMagacin.jrxml");
      JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
      JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

      // The timer stops once filling ends, so the elapsed time stays frozen while the choice
      // dialog is open.
      tim.stop();
        // Yes opens a preview in a JRViewer through PogledStampaJasper. No prints at once without
        // a print dialog. Cancel, or closing the dialog, matches neither case and does nothing.
        int response = JOptionPane.showConfirmDialog (null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
        switch (response) {
          case JOptionPane.NO_OPTION:
            JasperPrintManager.printReport(jasperPrint, false);
            break;
          case JOptionPane.YES_OPTION:
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            break;
        }



    } catch (JRException ex) {
      Logger.getLogger(LagerMagacinFrame.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Prints the kartica of the article in gridLager's selected row. Besides the header values it
   * passes that row's article id, name, code and unit. It fills KarticaArtiklaMagacin.jrxml with
   * the same timer and choice dialog as stampaLagera.
   */
  public void stampaKartice() {
    LagerMagacinZaglavljeVO zaglDokVO = (LagerMagacinZaglavljeVO)formZaglavlje.getVOModel().getValueObject();
    LagerMagacinGridVO gridVO = null;
    // getSelectedRow gives -1 when nothing is selected. gridVO then stays null and the method
    // returns before any timer or report work starts.
    int row = gridLager.getSelectedRow();
    int pk = 0;
    if(row != -1) {
      gridVO = (LagerMagacinGridVO)gridLager.getVOListTableModel().getObjectForRow(row);
      pk = gridVO.getArtikliId();
    }
    // Kartica se stampa samo za izabrani artikal
    if (gridVO == null) {
      return;
    }
    try {
      NumberFormat format = NumberFormat.getNumberInstance();
      format.setMinimumIntegerDigits(2);
      final long start = System.currentTimeMillis();
      vremeStampe.setForeground(Color.red);
      vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
      // Same elapsed-time clock as in stampaLagera, writing to the same vremeStampe label.
      Timer tim = new Timer(1000, new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          long temp = System.currentTimeMillis();
          int minutes = (int) ((temp - start) / (60L * 1000L));
          int seconds = (int) (((temp - start) % (60L * 1000L))
            / 1000L);

          vremeStampe.setText(format.format(minutes) + ":"
            + format.format(seconds));
        }
      });
      tim.setInitialDelay(0);
      tim.start();
      Map<String, Object> params = new HashMap<>();
      params.put("subjektnaziv", zaglDokVO.getKratakNaziv());
      params.put("objektnaziv", zaglDokVO.getObjektiNaziv());
      params.put("objekt", zaglDokVO.getObjektiId());
      params.put("artikal", gridVO.getArtikliId());
      params.put("artikalnaziv", gridVO.getArtikliNaziv());
      params.put("artikalsifra", gridVO.getArtikliSifra());
      params.put("artikaljmer", gridVO.getArtikliJmer());
      params.put("prvidatum", zaglDokVO.getPocetniDatum());
      params.put("drugidatum", zaglDokVO.getKrajnjiDatum());
      String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
      params.put("SUBREPORT_DIR", subreport);
      String logoDir = RetreiveFileStream.getSubReport("report/logo/");
      params.put("LOGO_DIR", logoDir);

        InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/magacin/KarticaArtiklaMagacin.jrxml");
      // As in stampaLagera, the template is compiled on every call and a JRException skips the
      // dialog.
      JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
      JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

      tim.stop();

        int response = JOptionPane.showConfirmDialog (null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
        switch (response) {
          case JOptionPane.NO_OPTION:
            JasperPrintManager.printReport(jasperPrint, false);
            break;
          case JOptionPane.YES_OPTION:
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            break;
        }

    } catch (JRException ex) {
      Logger.getLogger(LagerMagacinFrame.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Builds the expired-stock table into tab 2. The PostaviTimer message component is put in the
   * tab and selected first, the query on lager_lista_magacin_istekao_rok is assembled from the
   * object id and datumRoka, and the finished IzvestajiTabela then replaces the message before the
   * timer is stopped.
   */
  public void napuniTabeluIstekaoRok(){
    PostaviTimer pst = new PostaviTimer();
    pst.postaviTimer();
    
    LagerMagacinZaglavljeVO zaglDokVO = (LagerMagacinZaglavljeVO)formZaglavlje.getVOModel().getValueObject();

    // Tab 2 is shared with napuniTabelu, so whichever of the two ran last owns its title and
    // contents.
    jTabbedPane1.setTitleAt(2, "Laget lista [" + zaglDokVO.getObjektiNaziv() + "]");
    jTabbedPane1.setComponentAt(2, pst.getPoruka());
    jTabbedPane1.setSelectedIndex(2);

    // The query returns nine columns, 0 to 8, ordered by article name and then expiry date. The
    // zbir and razlika arrays below have the same length as this column count.
    String query =
        "SELECT o_artikli_id    as \"ID\", " +
              "o_sifra_artikla       as \"Sifra\", " +
              "o_naziv_artikla       as \"Naziv\", " +
              "o_jmer_artikla        as \"Jmer\", " +
              "o_sifra_lokacije      as \"SifLok\", " +
              "o_naziv_lokacija      as \"NazivLok\", " +
              "o_zaliha              as \"Zaliha\", " +
              "o_datum_roka          as \"Rok\", " +
              "'K'                   as \"Kart\" " +
          "FROM lager_lista_magacin_istekao_rok(" + zaglDokVO.getObjektiId() + ",'" + zaglDokVO.getDatumRoka() + "') " +
          "ORDER BY o_naziv_artikla, o_datum_roka";


    // Flags are indexed by column position: true at 2, Naziv, and at 6, Zaliha, and false
    // everywhere else.
    Boolean[] zbir = new Boolean[9];
    for(int i=0;i<zbir.length;i++){
      zbir[i] = false;
    }
    zbir[2]=true;
    zbir[6]=true;

    // One empty string per column.
    String[] razlika = new String[9];
    for(int i=0;i<razlika.length;i++){
      razlika[i] = "";
    }

    // Stored in the shared zaglavlje field, so a later prikaziDetalj reuses whichever heading was
    // built last.
    zaglavlje = "Lager Lista isteklog roka" + zaglDokVO.getObjektiNaziv()+ "\n Rok trajanja: "+ zaglDokVO.getDatumRoka();
    // Points at column 0, the ID column. klasaDetalj holds one class name string.
    int pozicijaPkey[] = {0};
    String[] klasaDetalj = {"api.ArtikalDetalj"};
    String jasperFile = "report/templates/roba/LagerListaMagacinJRokTable.jrxml";
    String xslFile = "xsl/LagerListaCistoJTable.xls";

    StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
    
    // Built only after the message component is showing. setComponentAt then swaps the table into
    // the same index.
    iztTabela = new IzvestajiTabela(query, zaglavlje, LagerMagacinFrame.class, LagerMagacinFrame.this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
    jTabbedPane1.setComponentAt(2, iztTabela);
    pst.zaustaviTimer();
    StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

  }

  /**
   * Builds the stock-for-period table into tab 2 with the same sequence as napuniTabeluIstekaoRok:
   * show the message component, build the table, swap it in, stop the timer. Here the query is
   * written inline instead of calling a database function.
   */
  public void napuniTabelu(){
    PostaviTimer pst = new PostaviTimer();
    pst.postaviTimer();
    
    LagerMagacinZaglavljeVO zaglDokVO = (LagerMagacinZaglavljeVO)formZaglavlje.getVOModel().getValueObject();

    jTabbedPane1.setTitleAt(2, "Laget lista [" + zaglDokVO.getObjektiNaziv() + "]");
    jTabbedPane1.setComponentAt(2, pst.getPoruka());
    jTabbedPane1.setSelectedIndex(2);

    // The inner query sums quantity per article and expiry date over the chosen object's documents
    // dated between the start and end dates inclusive. Status D with vodi_se_lager 1 adds, status
    // P with vodi_se_lager 1 subtracts, and any other row yields NULL, which SUM ignores. For
    // example, D 10, P 3 and an untracked 4 give 7, and a group with only untracked rows gives
    // NULL.
    String query =
        "SELECT artikli.artikli_id  as \"ID\", " +
              "artikli.sifra             as \"Sifra\", " +
              "artikli.naziv             as \"Naziv\", " +
              "artikli.jedinicamere1     as \"Jmer\", " +
              "a.zaliha                  as \"Zaliha\", " +
              "a.datum_roka              as \"Rok\", " +
              "'K'                       as \"Kart\" " +
        "FROM " +
          "( " +
            "SELECT magacin_tran.artikli_id, " +
                       "magacin_tran.datum_roka, " +
                       "Sum(CASE " +
                            "WHEN (vrstadokumenta.status = 'D' AND vrstadokumenta.vodi_se_lager = 1) THEN magacin_tran.kolicina " +
                            "WHEN (vrstadokumenta.status = 'P' AND vrstadokumenta.vodi_se_lager = 1) THEN -magacin_tran.kolicina " +
                            "END) as zaliha " +
            "FROM magacin_tran, dokumenta, vrstadokumenta, artikli " +
            "WHERE magacin_tran.objekti_id = " + zaglDokVO.getObjektiId() + " " +
                 "AND magacin_tran.dokumenta_id    = dokumenta.dokumenta_id " +
                 "AND magacin_tran.artikli_id = artikli.artikli_id " +
                 "AND dokumenta.vrstadokumenta_id  = vrstadokumenta.vrstadokumenta_id " +
                 "AND dokumenta.datum BETWEEN '" + zaglDokVO.getPocetniDatum() + "' AND '" + zaglDokVO.getKrajnjiDatum() + "' " +
            "GROUP BY magacin_tran.artikli_id, magacin_tran.datum_roka " +
          ") a, artikli " +
        "WHERE artikli.artikli_id = a.artikli_id " +
        "ORDER BY artikli.naziv, a.datum_roka";


    // Seven columns, with flags on 2, Naziv, and 4, Zaliha.
    Boolean[] zbir = new Boolean[7];
    for(int i=0;i<zbir.length;i++){
      zbir[i] = false;
    }
    zbir[2]=true;
    zbir[4]=true;

    String[] razlika = new String[7];
    for(int i=0;i<razlika.length;i++){
      razlika[i] = "";
    }

    // The heading joins the object name with both dates and is also kept in the shared zaglavlje
    // field.
    zaglavlje = "Lager Lista " + zaglDokVO.getObjektiNaziv()+ "\n Datum: "+ zaglDokVO.getPocetniDatum() + "-" + zaglDokVO.getKrajnjiDatum();
    int pozicijaPkey[] = {0};
    String[] klasaDetalj = {"api.ArtikalDetalj"};
    String jasperFile = "report/templates/roba/LagerListaMagacinJTable.jrxml";
    String xslFile = "xsl/LagerListaCistoJTable.xls";

    StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
    
    iztTabela = new IzvestajiTabela(query, zaglavlje, LagerMagacinFrame.class, LagerMagacinFrame.this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
    jTabbedPane1.setComponentAt(2, iztTabela);
    pst.zaustaviTimer();
    StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

  }

  /**
   * Builds the comparison table into tab 5 from kontrola_magacin_prodaja. Unlike the other two
   * builders it also passes the subject id, so the header's subjekt combo affects the result.
   */
  public void napuniTabeluRazlika(){
    PostaviTimer pst = new PostaviTimer();
    pst.postaviTimer();

    LagerMagacinZaglavljeVO zaglDokVO = (LagerMagacinZaglavljeVO)formZaglavlje.getVOModel().getValueObject();

    // Index 5 is the Razlika tab, and this method is the only one here that writes to it.
    jTabbedPane1.setTitleAt(5, "Ralika [" + zaglDokVO.getObjektiNaziv() + "]");
    jTabbedPane1.setComponentAt(5, pst.getPoruka());
    jTabbedPane1.setSelectedIndex(5);

    String query =
        "SELECT o_artikli_id  as \"ID\", " +
               "o_sifra_artikla     as \"Sifra\", " +
               "o_naziv_artikla     as \"Naziv\", " +
               "o_jed_mere          as \"Jmer\", " +
               "o_prodaja           as \"Prodaja\", " +
               "o_izlaz_magacin     as \"IzlazMag\", " +
               "o_razlika           as \"Razlika\" " +
          "FROM kontrola_magacin_prodaja(" + zaglDokVO.getSubjektiId() + "," + zaglDokVO.getObjektiId() + ",'" + zaglDokVO.getPocetniDatum() + "','" + zaglDokVO.getKrajnjiDatum() + "') " +
          "ORDER BY o_naziv_artikla";


    // Seven columns, with flags on 2, Naziv, 4, Prodaja, 5, IzlazMag, and 6, Razlika.
    Boolean[] zbir = new Boolean[7];
    for(int i=0;i<zbir.length;i++){
      zbir[i] = false;
    }
    zbir[2]=true;
    zbir[4]=true;
    zbir[5]=true;
    zbir[6]=true;

    String[] razlika = new String[7];
    for(int i=0;i<razlika.length;i++){
      razlika[i] = "";
    }

    // Replaces the shared zaglavlje heading, just as the other two builders do.
    zaglavlje = "Razlika prodaja magacin " + zaglDokVO.getObjektiNaziv()+ "\n Datum: "+ zaglDokVO.getPocetniDatum() + "-" + zaglDokVO.getKrajnjiDatum();
    int pozicijaPkey[] = {0};
    String[] klasaDetalj = {"api.ArtikalDetalj"};
    String jasperFile = "report/templates/roba/RazlikaProdajaMagacinJTable.jrxml";
    String xslFile = "xsl/RazlikaProdajaMagacinJTable.xls";

    StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");

    iztTabela = new IzvestajiTabela(query, zaglavlje, LagerMagacinFrame.class, LagerMagacinFrame.this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
    jTabbedPane1.setComponentAt(5, iztTabela);
    pst.zaustaviTimer();
    StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

  }

  /**
   * Builds the kartica query for the article in primKeyDetalj over the header's object and dates.
   * The key is wrapped in parentheses and then quoted, so 42 reaches kartica_artikal_magacin_lag
   * as the text '(42)'. The result is also stored in upitKartica.
   */
  public String getUpitKartica(){
    LagerMagacinZaglavljeVO zaglDokVO = (LagerMagacinZaglavljeVO)formZaglavlje.getVOModel().getValueObject();

    String grupaArtikals = "(" + primKeyDetalj + ")";

    // o_datum_roka is selected twice, as Rok and as Datrok, giving 14 columns in total.
    // prikaziKartica sizes its arrays to that count.
    upitKartica =
        "SELECT o_magacin_tran_id       as \"Id\"," +
               "o_broj_dokumenta        as \"BrojDok\"," +
               "o_vrstadokumenta_id     as \"VD\"," +
               "o_datum                 as \"Datum\"," +
               "o_datum_roka            as \"Rok\"," +
               "o_opis                  as \"Opis\"," +
               "o_opis_artikal          as \"Opisart\"," +
               "o_naziv_referenta       as \"Referent\"," +
               "o_brojnaloga            as \"Nalog\"," +
               "o_datumnaloga           as \"Datnal\"," +
               "o_datum_roka            as \"Datrok\"," +
               "o_duguje_kol            as \"Duguje\"," +
               "o_potrazuje_kol         as \"Potrazuje\"," +
               "o_detalj                as \"D\" " +
          "FROM kartica_artikal_magacin_lag(" + zaglDokVO.getObjektiId() + ",'" + grupaArtikals + "','" + zaglDokVO.getPocetniDatum() + "','" + zaglDokVO.getKrajnjiDatum() + "') " +
          "ORDER BY o_datum";

    return upitKartica;
  }

  /**
   * Fills tab 3 with the kartica of the article in primKeyDetalj, so setPrimKey must already have
   * been called. It shows the message component, builds the heading and the tab title through two
   * separate lookups in artikli, and swaps in the finished table.
   */
  public void prikaziKartica(){
    PostaviTimer pst = new PostaviTimer();
    pst.postaviTimer();
    StatusDisplayer.getDefault().setStatusText("Kartica - tabela");

    jTabbedPane1.setComponentAt(3, pst.getPoruka());
    jTabbedPane1.setSelectedIndex(3);

    // Fourteen flags matching getUpitKartica's columns, true at 5, Opis, 11, Duguje, and 12,
    // Potrazuje.
    Boolean[] zbir = new Boolean[14];
    for(int i=0;i<zbir.length;i++){
      zbir[i] = false;
    }
    zbir[5]=true;
    zbir[11]=true;
    zbir[12]=true;


    String[] razlika = new String[14];
    for(int i=0;i<razlika.length;i++){
      razlika[i] = "";
    }

    // vratiZaglavljeKartice returns an empty string when the article is not found. The heading is
    // then only the prefix, and it still replaces the shared zaglavlje.
    zaglavlje = "Kartica artikla " + vratiZaglavljeKartice(primKeyDetalj);

    // The lager tables point at column 0 and name a detail class. The kartica instead passes 99,
    // which is outside its 14 columns, and an empty class name.
    int pozicijaPkey[] = {99};
    String[] klasaDetalj = {""};
    String jasperFile = "report/templates/roba/KarticaMagacinJTable.jrxml";
    String xslFile = "xsl/KarticaMagacinJTable.xls";

    iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, LagerMagacinFrame.class, LagerMagacinFrame.this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

    // The title shows the article code, or empty brackets when no code is found.
    jTabbedPane1.setTitleAt(3, "K-Kartica [" + vratiSifruArtikla(primKeyDetalj) + "]");
    jTabbedPane1.setComponentAt(3, iztTabelaKartica);

    pst.zaustaviTimer();

    StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
  }

// Detaljni pregled artikla

  public String getUpitDetalj(){
    // Selects every field that detalj_magacin_tran returns for primKeyDetalj. Unlike the kartica
    // query, it ignores the header form's object and dates. The text is also stored in upitDetalj.
    upitDetalj =
            "SELECT o_magacin_tran_id    as \"Id Transakcije\","+
                   "o_dokumenta_id       as \"Id Dokumenta\","+
                   "o_objekti_id         as \"Id Objekta\","+
                   "o_objekti_sifra      as \"Sifra objekta\","+
                   "o_naziv_objekta      as \"Naziv objekta\","+
                   "o_mesto_objekta      as \"Mesto objekta\","+
                   "o_artikli_id         as \"Id Artikla\","+
                   "o_sifra_artikla      as \"Sifra Artikla\","+
                   "o_naziv_artikla      as \"Naziv Artikla\","+
                   "o_jed_mere           as \"Jedinica Mere\","+
                   "o_dokument           as \"Dokument\","+
                   "o_datum              as \"Datum Knjizenja\","+
                   "o_opis               as \"Opis dokument\","+
                   "o_kolicina           as \"Kolicina\","+
                   "o_opis_artikal       as \"Opis artikal\","+
                   "o_referenti_id       as \"Id Referenta\","+
                   "o_naziv_referenta    as \"Naziv referenta\","+
                   "o_brojnaloga         as \"Broj naloga\","+
                   "o_datumnaloga        as \"Datum naloga\","+
                   "o_datum_roka         as \"Datum roka\","+
                   "o_vrstadokumenta_id  as \"Vrsta dokumenta\","+
                   "o_naziv_dokumenta    as \"Naziv dokumenta\" "+
            "FROM detalj_magacin_tran("+ primKeyDetalj +")";
    return upitDetalj;
  }

  /**
   * The only setter for the key shared by the kartica and detalj views. It does not refresh any
   * tab by itself.
   */
  public void setPrimKey(int primKey){
    primKeyDetalj=primKey;
  }

  /**
   * Fills tab 4 with the detail for primKeyDetalj and titles the tab with the raw key. It passes
   * the zaglavlje field as it stands, which is the heading of whichever table or kartica was built
   * last, and it passes LagerLista.class rather than this class.
   */
  public void prikaziDetalj(){
    PostaviTimer pst = new PostaviTimer();
    pst.postaviTimer();
    jTabbedPane1.setComponentAt(4, pst.getPoruka());
    jTabbedPane1.setTitleAt(4, "Detalj [" + primKeyDetalj + "]");
    jTabbedPane1.setSelectedIndex(4);

    iztDetalj = new IzvestajiDetalj(getUpitDetalj(),zaglavlje,LagerLista.class,this);
    jTabbedPane1.setComponentAt(4, iztDetalj);
    pst.zaustaviTimer();
  }

  /**
   * Looks up one article's code by id. It returns an empty string when no row matches or when a
   * SQLException occurs, which is printed through Exceptions.printStackTrace. Only the statement
   * and result set are closed by try-with-resources; the Konekcija connection is not closed here.
   */
  private String vratiSifruArtikla(int primKeyDetalj) {
    String sifraArtikla = "";
    try {
      Connection conn = Konekcija.uzmiKonekciju();
      try (Statement stmt = conn.createStatement()) {
        String sql = "SELECT artikli.sifra FROM artikli " +
                      "WHERE artikli.artikli_id = " + primKeyDetalj;
        try (
            ResultSet rset = stmt.executeQuery(sql)) {
            // Only the first row is read.
            if (rset.next()) {
            sifraArtikla = rset.getString(1);
          }
        }
      }
    } catch (SQLException ex) {
      Exceptions.printStackTrace(ex);
    }
    return sifraArtikla;
  }

  /**
   * Same lookup as vratiSifruArtikla, but it returns code, name and unit joined by commas, such as
   * A100,Milk,l. Java string concatenation turns a null column into the text null, and a missing
   * article or a SQLException gives an empty string.
   */
  private String vratiZaglavljeKartice(int primKeyDetalj) {
    String zaglavljeArtikla = "";
    try {
      Connection conn = Konekcija.uzmiKonekciju();
      try (Statement stmt = conn.createStatement()) {
        String sql = "SELECT artikli.sifra, artikli.naziv, artikli.jedinicamere1 FROM artikli " +
                      "WHERE artikli.artikli_id = " + primKeyDetalj;
        try (
            ResultSet rset = stmt.executeQuery(sql)) {
            if (rset.next()) {
            zaglavljeArtikla = rset.getString(1) + "," + rset.getString(2) + "," + rset.getString(3);
          }
        }
      }
    } catch (SQLException ex) {
      Exceptions.printStackTrace(ex);
    }
    return zaglavljeArtikla;
  }
}
