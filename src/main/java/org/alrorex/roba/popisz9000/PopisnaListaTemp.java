/*
 * Swing panel for entering and managing stock-count documents. The top form (formOdluka) edits the
 * document header: subject, object, dates, number and status. Below it, a tabbed pane holds three
 * tabs. The first lets the user enter counted lines through formPanel, which is linked to
 * gridStavke, with gridArtikal beside it. The second shows per-article rows with a totals row. The
 * third lists prepared documents. Controller objects built in the constructor do the data work and
 * read the controls back through the getters. The buttons print Jasper reports on a background
 * thread, call stored procedures that align prices or stock with the count, and hand file import
 * or checking to gridArtikalController. The constructor's order matters: build the controls,
 * attach the controllers, register the status domain, link the entry form to its grid, and only
 * then queue the header's switch to insert mode.
 */
package org.alrorex.roba.popisz9000;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UnsupportedLookAndFeelException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.popis.PopArtikalGridVO;
import org.alrorex.VOObjekti.popis.PopListaArtikalGridVO;
import org.alrorex.VOObjekti.popis.PopisDokVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.WaitDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DateControl;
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
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.ComboColumn;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.DateTimeColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;

public class PopisnaListaTemp extends JPanel {

    /**
     * Controller of formPanel, the single-line entry form. The article key handler and the lookup
     * button also call its traziSifruArtikla with an empty string to open the article search.
     */
    PopListaTempDetaljController formController = null;
    /**
     * Serves as both controller and data locator of gridStavke, the grid whose selected row
     * formPanel shows through poveziSaGrid.
     */
    PopListaGridController gridController = null;
    /**
     * Serves as both controller and data locator of gridStavkeArtikal. The rows it loads are what
     * getTotalsArtikalVrednost sums into that grid's locked bottom row.
     */
    PopListaArtikalGridController gridArtikalZbController = null;
    /**
     * Serves as both controller and data locator of gridArtikal. The import and check buttons call
     * its izaberiFajlZaPrenos, with 1 for import and 2 for checking.
     */
    PopArtikalGridController gridArtikalController = null;
    /**
     * Data locator that fills the subjekt combo on the header form.
     */
    SubjektPopisComboDataLocator comboLocatorSub = null;
    /**
     * Data locator of the objekt combo, kept in a field so getObjektComboLocator can hand it to
     * other code.
     */
    ObjektComboDataLocator comboLocatorObjekt = null;
    /**
     * Controller of the header form. The insert and number handlers call its maxBroj and
     * izabranBroj.
     */
    PopListaZaglDetaljFrameController zaglController = null;
    /**
     * Serves as both controller and data locator of gridPrikazPopisa, the list of prepared
     * documents on the third tab.
     */
    PopisDokPregledGridController popisDokGridController = null;
    /**
     * Primary-key attribute set for the link between formPanel and gridStavke. It holds only
     * "popisTranAllId" and is replaced by a new set on every poveziSaGrid call. The constructor
     * calls poveziSaGrid, so the set is not null once the panel exists.
     */
    HashSet pkPopisTempId;
    /**
     * Stays 0 from the moment datum gains focus until the first key press there has had Home and
     * the key re-sent through Robot; it is then 1. This limits the cursor jump to one per focus
     * visit.
     */
    private int prviPutDatum = 0;
    /**
     * Same one-per-focus flag as prviPutDatum, but for the datumSvedi field.
     */
    private int prviPutSvedi = 0;
    /**
     * Domain that maps stored status codes to labels. The header combo and the status column of
     * the documents grid both use it through its id.
     */
    private Domain zakljucanDomain = null;

    public PopisnaListaTemp() throws UnsupportedLookAndFeelException {
        // Starts empty and receives the ZAKLJUCEN domain before it is passed to ClientSettings, so
        // any domain has to be added here before that call.
        Hashtable domains = new Hashtable();
        // Maps the language codes "EN" and "SR" to resource XML paths, which XMLResourcesFactory
        // reads when ClientSettings is built below.
        Hashtable xmlFiles = new Hashtable();
        Properties props = new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);

        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";

        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);

        // Must come before every line below, because every field the constructor configures (cena,
        // the forms, the grids, the combos) is created here and is null until then.
        initComponents();

        // Only a CENPOPIS parameter equal to 1 makes the price field editable. initComponents
        // creates it disabled in every mode, so a missing parameter or any other value leaves
        // prices read-only.
        Integer cenPopis = ParametriNadzor.getIntegerVrednost("CENPOPIS");
        if (cenPopis != null && cenPopis.intValue() == 1) {
            cena.setEnabled(true);
            cena.setEnabledOnEdit(true);
            cena.setEnabledOnInsert(true);
        }

        // The header controller gets a reference to this panel, so it can reach the controls
        // through the getters.
        zaglController = new PopListaZaglDetaljFrameController(this);
        formOdluka.setFormController(zaglController);

        formController = new PopListaTempDetaljController(this);
        formPanel.setFormController(formController);
        // The entry form starts read-only. Editing begins only through the insert, edit or copy
        // buttons that initComponents links to formPanel.
        formPanel.setMode(Consts.READONLY);
        gridController = new PopListaGridController(this);
        gridStavke.setController(gridController);
        gridStavke.setGridDataLocator(gridController);
        gridStavke.setOrderWithLoadData(false);

        gridArtikalController = new PopArtikalGridController(this);
        gridArtikal.setController(gridArtikalController);
        gridArtikal.setGridDataLocator(gridArtikalController);
        gridArtikal.setOrderWithLoadData(false);
        // Reserves one locked row at the bottom of gridArtikal for the totals built by
        // getTotalsVrednost.
        gridArtikal.setLockedRowsOnBottom(1);
        gridArtikal.setBottomGridDataLocator(new GridDataLocator() {

            // Ignores the action, filter and sort arguments. It sums the main grid's current rows
            // each time and returns that one row as a complete list whose size is 1.
            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                ArrayList rows = getTotalsVrednost();
                return new VOListResponse(rows, true, rows.size());
            }
        });

        gridArtikal.setBottomGridController(new GridController() {

            @Override
            public Color getBackgroundColor(int row, String attributedName, Object value) {
                // Every cell of the totals row gets the same light-grey background, whatever its
                // column or value.
                return new Color(220, 220, 220);
            }

            // Only the sifraArtikla column, which holds the label "Ukupno", and the summed
            // kolicina column are drawn bold. Every other column gets null from this method.
            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                if (attributeName.equals("sifraArtikla") || attributeName.equals("kolicina")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });

        // kombo subjekt    
        comboLocatorSub = new SubjektPopisComboDataLocator();
        // The subject combo loads SubjektiLookupVO rows through its locator. Each
        // addCombo2ParentLink copies one property of the chosen row into the same-named property
        // of the header value object. Only the short name, code and place columns are shown in the
        // drop-down.
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId"); //setuje subjektId u formi
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv"); 
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);

        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra"); 
        subjekt.setVisibleColumn("subjektiSifra", true); 
        subjekt.setPreferredWidthColumn("subjektiSifra", 20); 
        
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 80); 


        // kombo objekt    
        comboLocatorObjekt = new ObjektComboDataLocator();
        // The object combo works like the subject combo. The id, code and name of the chosen
        // object are copied into the header value object, and only code and name are visible.
        objekt.setComboDataLocator(comboLocatorObjekt);
        objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        objekt.setAllColumnVisible(false);
        objekt.addCombo2ParentLink("objektiId", "objektiId");
        objekt.addCombo2ParentLink("objektiSifra", "objektiSifra"); 
        objekt.setVisibleColumn("objektiSifra", true); 
        objekt.setPreferredWidthColumn("objektiSifra", 35); 

        objekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objekt.setVisibleColumn("objektiNaziv", true);
        objekt.setPreferredWidthColumn("objektiNaziv", 250); 

        // The prepared-documents grid gets its controller and data locator here. With auto-load
        // off, it shows rows only after an explicit reload.
        popisDokGridController = new PopisDokPregledGridController(this);
        gridPrikazPopisa.setController(popisDokGridController);
        gridPrikazPopisa.setGridDataLocator(popisDokGridController);
        gridPrikazPopisa.setOrderWithLoadData(false);

        gridArtikalZbController = new PopListaArtikalGridController(this);
        gridStavkeArtikal.setController(gridArtikalZbController);
        gridStavkeArtikal.setGridDataLocator(gridArtikalZbController);
        gridStavkeArtikal.setOrderWithLoadData(false);
        // Gives the per-article grid one locked bottom row, filled from getTotalsArtikalVrednost
        // in the same way as gridArtikal.
        gridStavkeArtikal.setLockedRowsOnBottom(1);

        gridStavkeArtikal.setBottomGridDataLocator(new GridDataLocator() {

            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                // Recomputes the totals from the rows gridStavkeArtikal holds at the moment of the
                // call. Filter and sort arguments have no effect on the total.
                ArrayList rows = getTotalsArtikalVrednost();
                return new VOListResponse(rows, true, rows.size());
            }
        });

        gridStavkeArtikal.setBottomGridController(new GridController() {

            @Override
            public Color getBackgroundColor(int row, String attributedName, Object value) {
                return new Color(220, 220, 220);
            }

            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                // In the totals row, cena and vrednost carry the sums, so those two columns are
                // bold together with sifraArtikla. Other columns get null.
                if (attributeName.equals("sifraArtikla") || attributeName.equals("cena") || attributeName.equals("vrednost")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });

        // Two status pairs are registered: code 0 and code 3, each with a display label. The
        // domain goes into the table under its id "ZAKLJUCEN", which the setDomainId calls below
        // look up.
        zakljucanDomain = new Domain("ZAKLJUCEN");
        zakljucanDomain.addDomainPair(new Integer(0), "0-u radu");
        zakljucanDomain.addDomainPair(new Integer(3), "1-Zakljucen");
        domains.put(zakljucanDomain.getDomainId(), zakljucanDomain);

        // ClientSettings receives the resource files and the domain table. The domain therefore
        // has to be in the table before this line, or the combos below would not find it.
        ClientSettings cs = new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        cs.getInstance().setLanguage("SR");

        cs.getInstance().setLanguage("SR");

        // da se pri otvaranju forme srede domeni aplikacije
        comboBoxZakljucen.setDomainId("ZAKLJUCEN");
        // The status column in the prepared-documents grid uses the same domain, so both places
        // show the same labels for the same codes.
        comboColumnZakljucen.setDomainId("ZAKLJUCEN");

        // Links formPanel to gridStavke before any data loads, so selecting a row later fills the
        // entry form.
        poveziSaGrid();

        // invokeLater runs this after the current event-thread work, which includes the rest of
        // construction. The header then switches to insert mode, and the first subject is selected
        // only if the combo already has rows; an empty combo is left as it is.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                formOdluka.setMode(Consts.INSERT);
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
            }
        });
    }

    /* getteri */
    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    /**
     * getObjektCombo and getObjekt return the same control, as do getSubjektCombo and getSubjekt.
     * Either name can be used.
     */
    public ComboBoxVOControl getObjektCombo() {
        return objekt;
    }
    
    /**
     * Returns the locator set in the constructor, so callers can work with the object combo's data
     * source directly.
     */
    public ObjektComboDataLocator getObjektComboLocator() {
        return comboLocatorObjekt;
    }

    /**
     * The header form, bound to PopisDokVO. The print and align methods read the current document
     * id from its value object.
     */
    public Form getOdluka() {
        return formOdluka;
    }

    public GridControl getGridStavke() {
        return gridStavke;
    }

    public GridControl getGridStavkeArtikal() {
        return gridStavkeArtikal;
    }

    public GridControl getGridPrikazPopisa() {
        return gridPrikazPopisa;
    }

    public GridControl getGridArtikal() {
        return gridArtikal;
    }

     /**
      * The single-line entry form, linked to gridStavke by poveziSaGrid.
      */
     public org.openswing.swing.form.client.Form getFormPanel() {
        return formPanel;
    }

    /**
     * Returns the entry form's insert button. Its mouse-release handler moves focus to regal.
     */
    public org.openswing.swing.client.InsertButton getInsertStavke() {
        return insertButton1;
    }

    /**
     * getTextArtikal and getSifraArtikla both return the article-code field artikal.
     */
    public org.openswing.swing.client.TextControl getTextArtikal() {
        return artikal;
    }

    public org.openswing.swing.client.TextControl getNazivArtikal() {
        return nazivArtikal;
    }

    public org.openswing.swing.client.TextControl getJmerArtikal() {
        return jmerArtikal;
    }

    /**
     * Returns the key set from the last poveziSaGrid call. A later call replaces the set, so a
     * reference taken earlier no longer matches the link in use.
     */
    public HashSet getPkPopisTempId() {
        return pkPopisTempId;
    }

    public NumericControl getKolicina() {
        return kolicina;
    }

    public NumericControl getZaliha() {
        return zaliha;
    }

    public NumericControl getCena() {
        return cena;
    }

    public ComboBoxVOControl getObjekt() {
        return objekt;
    }

    public ComboBoxVOControl getSubjekt() {
        return subjekt;
    }

    public DateControl getDatum() {
        return datum;
    }

    public TextControl getBroj() {
        return broj;
    }

    public NumericControl getTarifeStopa() {
        return tarifeStopa;
    }

    public NumericControl getTarifeId() {
        return tarifeId;
    }

    /**
     * Tab order is fixed by initComponents: 0 is the entry tab, 1 the per-article tab and 2 the
     * prepared-documents tab. prikazUradjeneActionPerformed depends on index 2.
     */
    public JTabbedPane getPopisTabbedPane() {
        return popis;
    }


    /**
     * Label placed on the entry form, to the right of the stock field, for messages to the user.
     */
    public LabelControl getLabelPoruka() {
        return poruka;
    }
    
    public TextControl getRegal() {
        return regal;
    }

    public org.openswing.swing.client.TextControl getSifraArtikla() {
        return artikal;

    }
    
    @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">
   private void initComponents() {
      formOdluka = new Form();
      labelControl9 = new LabelControl();
      subjekt = new ComboBoxVOControl();
      objekt = new ComboBoxVOControl();
      datum = new DateControl();
      labelControl10 = new LabelControl();
      datumSvedi = new DateControl();
      labelControl11 = new LabelControl();
      opis = new TextControl();
      labelControl12 = new LabelControl();
      broj = new TextControl();
      labelControl13 = new LabelControl();
      comboBoxZakljucen = new ComboBoxControl();
      popis = new JTabbedPane();
      jPanel3 = new JPanel();
      jPanel1 = new JPanel();
      reloadButton1 = new ReloadButton();
      deleteButton1 = new DeleteButton();
      filterButton1 = new FilterButton();
      exportButton1 = new ExportButton();
      navigatorBar1 = new NavigatorBar();
      kontrolaArtikala = new JButton();
      uveziFajl = new JButton();
      gridStavke = new GridControl();
      integerColumn1 = new IntegerColumn();
      textColumn1 = new TextColumn();
      textColumn3 = new TextColumn();
      textColumn2 = new TextColumn();
      textColumn4 = new TextColumn();
      decimalColumn1 = new DecimalColumn();
      decimalColumn3 = new DecimalColumn();
      integerColumn2 = new IntegerColumn();
      decimalColumn4 = new DecimalColumn();
      integerColumn4 = new IntegerColumn();
      jPanel2 = new JPanel();
      insertButton1 = new InsertButton();
      editButton1 = new EditButton();
      copyButton1 = new CopyButton();
      saveButton1 = new SaveButton();
      reloadButton2 = new ReloadButton();
      navigatorBar2 = new NavigatorBar();
      gridArtikal = new GridControl();
      textColumn5 = new TextColumn();
      textColumn6 = new TextColumn();
      decimalColumn2 = new DecimalColumn();
      dateTimeColumn1 = new DateTimeColumn();
      formPanel = new Form();
      regal = new TextControl();
      artikal = new TextControl();
      nazivArtikal = new TextControl();
      jmerArtikal = new TextControl();
      kolicina = new NumericControl();
      labelControl1 = new LabelControl();
      labelControl4 = new LabelControl();
      labelControl5 = new LabelControl();
      tarifeId = new NumericControl();
      zaliha = new NumericControl();
      labelControl7 = new LabelControl();
      cena = new NumericControl();
      labelControl8 = new LabelControl();
      tarifeStopa = new NumericControl();
      popisTranAllId = new NumericControl();
      traziArtikal = new JButton();
      poruka = new LabelControl();
      jPanel4 = new JPanel();
      jPanel7 = new JPanel();
      reloadButton5 = new ReloadButton();
      filterButton3 = new FilterButton();
      exportButton3 = new ExportButton();
      navigatorBar4 = new NavigatorBar();
      prikazUradjene3 = new JButton();
      prikazUradjene2 = new JButton();
      gridStavkeArtikal = new GridControl();
      integerColumn5 = new IntegerColumn();
      textColumn10 = new TextColumn();
      textColumn11 = new TextColumn();
      textColumn12 = new TextColumn();
      decimalColumn6 = new DecimalColumn();
      decimalColumn7 = new DecimalColumn();
      decimalColumn10 = new DecimalColumn();
      integerColumn6 = new IntegerColumn();
      decimalColumn8 = new DecimalColumn();
      integerColumn7 = new IntegerColumn();
      decimalColumn11 = new DecimalColumn();
      decimalColumn9 = new DecimalColumn();
      jPanel6 = new JPanel();
      jPanel8 = new JPanel();
      deleteButton3 = new DeleteButton();
      filterButton2 = new FilterButton();
      reloadButton4 = new ReloadButton();
      exportButton2 = new ExportButton();
      navigatorBar3 = new NavigatorBar();
      gridPrikazPopisa = new GridControl();
      integerColumn3 = new IntegerColumn();
      textColumn7 = new TextColumn();
      dateColumn1 = new DateColumn();
      decimalColumn5 = new DecimalColumn();
      textColumn8 = new TextColumn();
      dateColumn2 = new DateColumn();
      comboColumnZakljucen = new ComboColumn();
      jPanel5 = new JPanel();
      insertButton2 = new InsertButton();
      editButton2 = new EditButton();
      deleteButton2 = new DeleteButton();
      saveButton2 = new SaveButton();
      reloadButton3 = new ReloadButton();
      copyButton2 = new CopyButton();
      stampa = new JButton();
      prikazUradjene = new JButton();
      stampa1 = new JButton();
      prikazUradjene1 = new JButton();
      vreme = new JLabel();

      // The header form gets copy, delete, edit, reload and save buttons but no insert button.
      // insertButton2 starts a new header through its own click handler, which calls copy().
      formOdluka.setVOClassName("org.alrorex.VOObjekti.popis.PopisDokVO");
      formOdluka.setCopyButton(copyButton2);
      formOdluka.setDeleteButton(deleteButton2);
      formOdluka.setEditButton(editButton2);
      formOdluka.setReloadButton(reloadButton3);
      formOdluka.setSaveButton(saveButton2);
      formOdluka.setLayout(new GridBagLayout());

      labelControl9.setLabel("Subjekt");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(labelControl9, gridBagConstraints);

      // The attribute name ties the combo's selected value to subjektiId in PopisDokVO.
      subjekt.setAttributeName("subjektiId");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(subjekt, gridBagConstraints);

      // Bound to objektiId. The wide horizontal padding gives this combo more room than its
      // neighbours.
      objekt.setAttributeName("objektiId");
      objekt.setToolTipText("Objekti za izabran subjekt");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.ipadx = 200;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(objekt, gridBagConstraints);

      // The datum field is not carried into a copied header. Its focus and key listeners jump the
      // cursor to the start on the first key press, and Enter moves on to datumSvedi.
      datum.setAttributeName("datum");
      datum.setCanCopy(false);
      datum.setTextAlignment(SwingConstants.CENTER);
      datum.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            datumFocusGained(evt);
         }
      });
      datum.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent evt) {
            datumKeyPressed(evt);
         }
         public void keyReleased(KeyEvent evt) {
            datumKeyReleased(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(datum, gridBagConstraints);

      labelControl10.setFont(new Font("Tahoma", Font.BOLD, 11));
      labelControl10.setLabel("Popis");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(labelControl10, gridBagConstraints);

      // The datumSvedi field works the same way as datum, but its Enter key moves focus on to
      // opis.
      datumSvedi.setAttributeName("datumSvedi");
      datumSvedi.setCanCopy(false);
      datumSvedi.setTextAlignment(SwingConstants.CENTER);
      datumSvedi.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            datumSvediFocusGained(evt);
         }
      });
      datumSvedi.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent evt) {
            datumSvediKeyPressed(evt);
         }
         public void keyReleased(KeyEvent evt) {
            datumSvediKeyReleased(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(datumSvedi, gridBagConstraints);

      labelControl11.setLabel("Svedi");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(labelControl11, gridBagConstraints);

      // The description field is not carried over when the header is copied, so every new header
      // starts with it empty.
      opis.setAttributeName("opis");
      opis.setCanCopy(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 17;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(opis, gridBagConstraints);

      labelControl12.setLabel("Opis");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(labelControl12, gridBagConstraints);

      // The document number is cleared on copy. Enter or Tab in it hands the typed number to the
      // header controller through brojKeyReleased.
      broj.setAttributeName("broj");
      broj.setCanCopy(false);
      broj.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent evt) {
            brojKeyReleased(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(broj, gridBagConstraints);

      labelControl13.setFont(new Font("Tahoma", Font.BOLD, 11));
      labelControl13.setLabel("Broj");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formOdluka.add(labelControl13, gridBagConstraints);

      // Shows the status code through the ZAKLJUCEN domain. The constructor assigns the domain id
      // once the domain is registered.
      comboBoxZakljucen.setAttributeName("zakljucen");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 6;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = 2;
      formOdluka.add(comboBoxZakljucen, gridBagConstraints);

      jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      // This button is also set as gridStavke's reload button. Its own listener first re-links
      // formPanel to the grid, then clears and reloads it.
      reloadButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            reloadButton1ActionPerformed(evt);
         }
      });
      jPanel1.add(reloadButton1);
      jPanel1.add(deleteButton1);
      jPanel1.add(filterButton1);
      jPanel1.add(exportButton1);
      jPanel1.add(navigatorBar1);

      // Asks for confirmation and then calls gridArtikalController.izaberiFajlZaPrenos with mode
      // 2. It is only active when the CIT_POPI parameter is 1.
      kontrolaArtikala.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/197.gif")));
      kontrolaArtikala.setToolTipText("<html>Kontrola popisanih<br>\nartikala uradjjem Z-9000</html> ");
      kontrolaArtikala.setMargin(new Insets(0, 0, 0, 0));
      kontrolaArtikala.setMaximumSize(new Dimension(32, 32));
      kontrolaArtikala.setMinimumSize(new Dimension(32, 32));
      kontrolaArtikala.setPreferredSize(new Dimension(32, 32));
      kontrolaArtikala.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            kontrolaArtikalaActionPerformed(evt);
         }
      });
      jPanel1.add(kontrolaArtikala);

      // Import button. Like the check button it requires CIT_POPI equal to 1, but it calls
      // izaberiFajlZaPrenos with mode 1.
      uveziFajl.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table-import.png")));
      uveziFajl.setToolTipText("<html>Ubaci fajl popisa<br>\nkreiran uradjjem Z-9000</html> ");
      uveziFajl.setMargin(new Insets(0, 0, 0, 0));
      uveziFajl.setMaximumSize(new Dimension(32, 32));
      uveziFajl.setMinimumSize(new Dimension(32, 32));
      uveziFajl.setPreferredSize(new Dimension(32, 32));
      uveziFajl.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            uveziFajlActionPerformed(evt);
         }
      });
      jPanel1.add(uveziFajl);

      // Auto-load is off, so this grid stays empty until code or its reload button asks for data.
      // The same holds for the other three grids.
      gridStavke.setAutoLoadData(false);
      gridStavke.setDeleteButton(deleteButton1);
      gridStavke.setExportButton(exportButton1);
      gridStavke.setFilterButton(filterButton1);
      gridStavke.setNavBar(navigatorBar1);
      gridStavke.setReloadButton(reloadButton1);
      gridStavke.setValueObjectClassName("org.alrorex.VOObjekti.popis.PopListaGridVO");

      // Hidden id column. Its name, popisTranAllId, is the key in pkPopisTempId, and the link
      // between form and grid matches rows on it.
      integerColumn1.setColumnName("popisTranAllId");
      integerColumn1.setColumnVisible(false);
      integerColumn1.setHeaderColumnName("Id");
      integerColumn1.setPreferredWidth(40);
      gridStavke.getColumnContainer().add(integerColumn1);

      textColumn1.setColumnFilterable(true);
      textColumn1.setColumnName("regal");
      textColumn1.setColumnSortable(true);
      textColumn1.setHeaderColumnName("Regal");
      textColumn1.setPreferredWidth(60);
      gridStavke.getColumnContainer().add(textColumn1);

      textColumn3.setColumnFilterable(true);
      textColumn3.setColumnName("sifraArtikla");
      textColumn3.setColumnSortable(true);
      textColumn3.setHeaderColumnName("Šifra");
      gridStavke.getColumnContainer().add(textColumn3);

      textColumn2.setColumnFilterable(true);
      textColumn2.setColumnName("nazivArtikla");
      textColumn2.setColumnSortable(true);
      textColumn2.setHeaderColumnName("Naziv Artikla");
      textColumn2.setPreferredWidth(200);
      gridStavke.getColumnContainer().add(textColumn2);

      textColumn4.setColumnFilterable(true);
      textColumn4.setColumnName("jmer");
      textColumn4.setColumnSortable(true);
      textColumn4.setHeaderColumnName("Jmer");
      textColumn4.setPreferredWidth(50);
      gridStavke.getColumnContainer().add(textColumn4);

      // Quantity is shown with three decimals and digit grouping, and trailing zero decimals are
      // hidden. The stock and price columns that follow use the same settings.
      decimalColumn1.setColumnFilterable(true);
      decimalColumn1.setColumnName("kolicina");
      decimalColumn1.setColumnSortable(true);
      decimalColumn1.setDecimals(3);
      decimalColumn1.setGrouping(true);
      decimalColumn1.setHeaderColumnName("Količina");
      decimalColumn1.setHideZeroDigits(true);
      gridStavke.getColumnContainer().add(decimalColumn1);

      decimalColumn3.setColumnFilterable(true);
      decimalColumn3.setColumnName("zaliha");
      decimalColumn3.setColumnSortable(true);
      decimalColumn3.setDecimals(3);
      decimalColumn3.setGrouping(true);
      decimalColumn3.setHeaderColumnName("Zaliha");
      decimalColumn3.setHideZeroDigits(true);
      gridStavke.getColumnContainer().add(decimalColumn3);

      // Hidden article id, kept in each row for the controllers without being shown.
      integerColumn2.setColumnName("artikliId");
      integerColumn2.setColumnVisible(false);
      gridStavke.getColumnContainer().add(integerColumn2);

      decimalColumn4.setColumnFilterable(true);
      decimalColumn4.setColumnName("cena");
      decimalColumn4.setColumnSortable(true);
      decimalColumn4.setDecimals(3);
      decimalColumn4.setGrouping(true);
      decimalColumn4.setHeaderColumnName("Cena");
      decimalColumn4.setHideZeroDigits(true);
      decimalColumn4.setPreferredWidth(90);
      gridStavke.getColumnContainer().add(decimalColumn4);

      // Hidden document id, which ties each counted line to its header document.
      integerColumn4.setColumnName("popisDokId");
      integerColumn4.setColumnVisible(false);
      integerColumn4.setHeaderColumnName("Id");
      integerColumn4.setPreferredWidth(40);
      gridStavke.getColumnContainer().add(integerColumn4);

      jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      // The listener fires on mouse release, after the button's own insert handling has had its
      // turn on press. Focus then moves to regal, the first entry field.
      insertButton1.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            insertButton1MouseReleased(evt);
         }
      });
      jPanel2.add(insertButton1);
      jPanel2.add(editButton1);
      jPanel2.add(copyButton1);
      jPanel2.add(saveButton1);

      // Not linked to formPanel as its reload button. Its listener instead asks the user to
      // confirm before dropping the current edit.
      reloadButton2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            reloadButton2ActionPerformed(evt);
         }
      });
      jPanel2.add(reloadButton2);
      jPanel2.add(navigatorBar2);

      // gridArtikal has no toolbar buttons or navigator bound to it, so only code loads or
      // refreshes its rows.
      gridArtikal.setAutoLoadData(false);
      gridArtikal.setValueObjectClassName("org.alrorex.VOObjekti.popis.PopArtikalGridVO");

      textColumn5.setColumnFilterable(true);
      textColumn5.setColumnName("regal");
      textColumn5.setColumnSortable(true);
      textColumn5.setHeaderColumnName("Regal");
      textColumn5.setPreferredWidth(50);
      gridArtikal.getColumnContainer().add(textColumn5);

      textColumn6.setColumnFilterable(true);
      textColumn6.setColumnName("sifraArtikla");
      textColumn6.setColumnSortable(true);
      textColumn6.setHeaderColumnName("Šifra");
      gridArtikal.getColumnContainer().add(textColumn6);

      decimalColumn2.setColumnFilterable(true);
      decimalColumn2.setColumnName("kolicina");
      decimalColumn2.setColumnSortable(true);
      decimalColumn2.setDecimals(3);
      decimalColumn2.setGrouping(true);
      decimalColumn2.setHideZeroDigits(true);
      gridArtikal.getColumnContainer().add(decimalColumn2);

      dateTimeColumn1.setColumnFilterable(true);
      dateTimeColumn1.setColumnName("vreme");
      dateTimeColumn1.setColumnSortable(true);
      dateTimeColumn1.setPreferredWidth(130);
      gridArtikal.getColumnContainer().add(dateTimeColumn1);

      // The entry form is bound to PopListaVO with insert, edit, copy and save buttons. It has no
      // delete or reload button. Reload is done in code by reloadButton2, the Escape keys and
      // poveziSaGrid.
      formPanel.setVOClassName("org.alrorex.VOObjekti.popis.PopListaVO");
      formPanel.setCopyButton(copyButton1);
      formPanel.setEditButton(editButton1);
      formPanel.setInsertButton(insertButton1);
      formPanel.setSaveButton(saveButton1);
      formPanel.setLayout(new GridBagLayout());

      // Shelf field. snimiPodatke copies the form after an insert, and because this field is not
      // marked setCanCopy(false), it keeps its value for the next line.
      regal.setAttributeName("regal");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(regal, gridBagConstraints);

      // The article code is cleared on copy, so each new line starts with an empty code.
      // artikalKeyReleased handles Escape, F2, Enter and Tab here.
      artikal.setAttributeName("sifraArtikla");
      artikal.setCanCopy(false);
      artikal.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent evt) {
            artikalKeyReleased(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = 2;
      gridBagConstraints.ipadx = 30;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(artikal, gridBagConstraints);

      // Name, unit, tax id, tax rate, stock and line id are disabled in read-only, edit and insert
      // modes. Only the controller, or data loaded from the grid, can fill them.
      nazivArtikal.setAttributeName("nazivArtikla");
      nazivArtikal.setCanCopy(false);
      nazivArtikal.setEnabled(false);
      nazivArtikal.setEnabledOnEdit(false);
      nazivArtikal.setEnabledOnInsert(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(nazivArtikal, gridBagConstraints);

      jmerArtikal.setAttributeName("jmer");
      jmerArtikal.setCanCopy(false);
      jmerArtikal.setEnabled(false);
      jmerArtikal.setEnabledOnEdit(false);
      jmerArtikal.setEnabledOnInsert(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.ipadx = -20;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(jmerArtikal, gridBagConstraints);

      // Required quantity field. Its minimum is set to a large negative value, so negative counts
      // are accepted. Enter or Tab triggers the checks and the save in kolicinaKeyReleased.
      kolicina.setAttributeName("kolicina");
      kolicina.setCanCopy(false);
      kolicina.setDecimals(3);
      kolicina.setGrouping(true);
      kolicina.setHideZeroDigits(true);
      kolicina.setMinValue(-2.147483647E09);
      kolicina.setRequired(true);
      kolicina.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent evt) {
            kolicinaKeyReleased(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(kolicina, gridBagConstraints);

      labelControl1.setLabel("Regal");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(labelControl1, gridBagConstraints);

      labelControl4.setLabel("Artikal");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(labelControl4, gridBagConstraints);

      labelControl5.setLabel("Količina");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(labelControl5, gridBagConstraints);

      tarifeId.setAttributeName("tarifeId");
      tarifeId.setEnabled(false);
      tarifeId.setEnabledOnEdit(false);
      tarifeId.setEnabledOnInsert(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 6;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.ipadx = -38;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(tarifeId, gridBagConstraints);

      // Stock is display-only, with the same three-decimal formatting as the stock column in
      // gridStavke.
      zaliha.setAttributeName("zaliha");
      zaliha.setDecimals(3);
      zaliha.setEnabled(false);
      zaliha.setEnabledOnEdit(false);
      zaliha.setEnabledOnInsert(false);
      zaliha.setGrouping(true);
      zaliha.setHideZeroDigits(true);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(zaliha, gridBagConstraints);

      labelControl7.setLabel("Zaliha");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(labelControl7, gridBagConstraints);

      // Created disabled in every mode. Only the CENPOPIS check in the constructor can enable it.
      cena.setAttributeName("cena");
      cena.setDecimals(3);
      cena.setEnabled(false);
      cena.setEnabledOnEdit(false);
      cena.setEnabledOnInsert(false);
      cena.setGrouping(true);
      cena.setHideZeroDigits(true);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(cena, gridBagConstraints);

      labelControl8.setLabel("Cena");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = 22;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(labelControl8, gridBagConstraints);

      tarifeStopa.setAttributeName("tarifeStopa");
      tarifeStopa.setDecimals(3);
      tarifeStopa.setEnabled(false);
      tarifeStopa.setEnabledOnEdit(false);
      tarifeStopa.setEnabledOnInsert(false);
      tarifeStopa.setGrouping(true);
      tarifeStopa.setHideZeroDigits(true);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.ipadx = -20;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(tarifeStopa, gridBagConstraints);

      // Line id field, disabled and cleared on copy, so a copied record does not carry the
      // previous line's id.
      popisTranAllId.setAttributeName("popisTranAllId");
      popisTranAllId.setCanCopy(false);
      popisTranAllId.setEnabled(false);
      popisTranAllId.setEnabledOnEdit(false);
      popisTranAllId.setEnabledOnInsert(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 18;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(popisTranAllId, gridBagConstraints);

      // Not focusable, so clicking it does not take focus from the field being typed in. Its
      // action puts focus on artikal and opens the article lookup.
      traziArtikal.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/sifarnici/trazi.gif")));
      traziArtikal.setToolTipText("<html>Lager artikla<br>\nna objektima</html>");
      traziArtikal.setAlignmentY(0.0F);
      traziArtikal.setFocusable(false);
      traziArtikal.setMargin(new Insets(0, 0, 0, 0));
      traziArtikal.setPreferredSize(new Dimension(18, 18));
      traziArtikal.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            traziArtikalActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(1, 1, 0, 0);
      formPanel.add(traziArtikal, gridBagConstraints);

      poruka.setLabel("Poruka");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.fill = 1;
      gridBagConstraints.anchor = 21;
      formPanel.add(poruka, gridBagConstraints);

      // The entry tab stacks a toolbar and gridStavke on top. Below them sit the entry buttons
      // with formPanel, side by side with gridArtikal.
      GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
      jPanel3.setLayout(jPanel3Layout);
      jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE).addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, 0).addComponent(gridArtikal, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE)).addComponent(gridStavke, GroupLayout.PREFERRED_SIZE, 764, GroupLayout.PREFERRED_SIZE).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 407, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
      jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(gridStavke, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE).addGap(0, 0, 0).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(gridArtikal, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)).addGap(0, 0, 0)));

      // Added first, so this tab is index 0.
      popis.addTab("Popis više ", jPanel3);

      jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      reloadButton5.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            reloadButton5ActionPerformed(evt);
         }
      });
      jPanel7.add(reloadButton5);
      jPanel7.add(filterButton3);
      jPanel7.add(exportButton3);
      jPanel7.add(navigatorBar4);

      // Asks for confirmation and then runs uskladiLagerSaPopisom, which calls the stock-alignment
      // procedure for the current header document.
      prikazUradjene3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif")));
      prikazUradjene3.setToolTipText("<html>Očitakj lager<br>\ndo datuma popisa<br>\ni cene zaliha</html> ");
      prikazUradjene3.setMargin(new Insets(0, 0, 0, 0));
      prikazUradjene3.setMaximumSize(new Dimension(32, 32));
      prikazUradjene3.setMinimumSize(new Dimension(32, 32));
      prikazUradjene3.setPreferredSize(new Dimension(32, 32));
      prikazUradjene3.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            prikazUradjene3ActionPerformed(evt);
         }
      });
      jPanel7.add(prikazUradjene3);

      // Asks for confirmation and then runs uskladiCeneSaPopisom. It does the same as the price
      // button on the header toolbar.
      prikazUradjene2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/coins.gif")));
      prikazUradjene2.setToolTipText("<html>Uskladi cene<br>\nsa cenovnikom</html> ");
      prikazUradjene2.setMargin(new Insets(0, 0, 0, 0));
      prikazUradjene2.setMaximumSize(new Dimension(32, 32));
      prikazUradjene2.setMinimumSize(new Dimension(32, 32));
      prikazUradjene2.setPreferredSize(new Dimension(32, 32));
      prikazUradjene2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            prikazUradjene2ActionPerformed(evt);
         }
      });
      jPanel7.add(prikazUradjene2);

      // Has reload, filter, export and navigation, but no delete button. Rows in the per-article
      // view can't be removed from here.
      gridStavkeArtikal.setAutoLoadData(false);
      gridStavkeArtikal.setExportButton(exportButton3);
      gridStavkeArtikal.setFilterButton(filterButton3);
      gridStavkeArtikal.setNavBar(navigatorBar4);
      gridStavkeArtikal.setReloadButton(reloadButton5);
      gridStavkeArtikal.setValueObjectClassName("org.alrorex.VOObjekti.popis.PopListaArtikalGridVO");

      // Hidden id column for the per-article rows, named popisTranId rather than popisTranAllId.
      integerColumn5.setColumnName("popisTranId");
      integerColumn5.setColumnVisible(false);
      integerColumn5.setHeaderColumnName("Id");
      integerColumn5.setPreferredWidth(40);
      gridStavkeArtikal.getColumnContainer().add(integerColumn5);

      textColumn10.setColumnFilterable(true);
      textColumn10.setColumnName("sifraArtikla");
      textColumn10.setColumnSortable(true);
      textColumn10.setHeaderColumnName("Šifra");
      gridStavkeArtikal.getColumnContainer().add(textColumn10);

      textColumn11.setColumnFilterable(true);
      textColumn11.setColumnName("nazivArtikla");
      textColumn11.setColumnSortable(true);
      textColumn11.setHeaderColumnName("Naziv Artikla");
      textColumn11.setPreferredWidth(200);
      gridStavkeArtikal.getColumnContainer().add(textColumn11);

      textColumn12.setColumnFilterable(true);
      textColumn12.setColumnName("jmer");
      textColumn12.setColumnSortable(true);
      textColumn12.setHeaderColumnName("Jmer");
      textColumn12.setPreferredWidth(50);
      gridStavkeArtikal.getColumnContainer().add(textColumn12);

      decimalColumn6.setColumnFilterable(true);
      decimalColumn6.setColumnName("kolicina");
      decimalColumn6.setColumnSortable(true);
      decimalColumn6.setDecimals(3);
      decimalColumn6.setGrouping(true);
      decimalColumn6.setHeaderColumnName("Količina");
      decimalColumn6.setHideZeroDigits(true);
      gridStavkeArtikal.getColumnContainer().add(decimalColumn6);

      decimalColumn7.setColumnFilterable(true);
      decimalColumn7.setColumnName("stanje");
      decimalColumn7.setColumnSortable(true);
      decimalColumn7.setDecimals(3);
      decimalColumn7.setGrouping(true);
      decimalColumn7.setHeaderColumnName("Stanje");
      decimalColumn7.setHideZeroDigits(true);
      gridStavkeArtikal.getColumnContainer().add(decimalColumn7);

      decimalColumn10.setColumnFilterable(true);
      decimalColumn10.setColumnName("razlika");
      decimalColumn10.setColumnSortable(true);
      decimalColumn10.setDecimals(3);
      decimalColumn10.setGrouping(true);
      decimalColumn10.setHeaderColumnName("Ralika");
      decimalColumn10.setHideZeroDigits(true);
      gridStavkeArtikal.getColumnContainer().add(decimalColumn10);

      integerColumn6.setColumnName("artikliId");
      integerColumn6.setColumnVisible(false);
      gridStavkeArtikal.getColumnContainer().add(integerColumn6);

      decimalColumn8.setColumnFilterable(true);
      decimalColumn8.setColumnName("cena");
      decimalColumn8.setColumnSortable(true);
      decimalColumn8.setDecimals(3);
      decimalColumn8.setGrouping(true);
      decimalColumn8.setHeaderColumnName("Cena");
      decimalColumn8.setHideZeroDigits(true);
      decimalColumn8.setPreferredWidth(110);
      gridStavkeArtikal.getColumnContainer().add(decimalColumn8);

      integerColumn7.setColumnName("popisDokId");
      integerColumn7.setColumnVisible(false);
      integerColumn7.setHeaderColumnName("Id");
      integerColumn7.setPreferredWidth(40);
      gridStavkeArtikal.getColumnContainer().add(integerColumn7);

      // The vrednost column is summed into the totals row exactly as loaded, without being
      // recomputed.
      decimalColumn11.setColumnFilterable(true);
      decimalColumn11.setColumnName("vrednost");
      decimalColumn11.setColumnSortable(true);
      decimalColumn11.setDecimals(3);
      decimalColumn11.setGrouping(true);
      decimalColumn11.setHeaderColumnName("Vrednost");
      decimalColumn11.setHideZeroDigits(true);
      decimalColumn11.setPreferredWidth(110);
      gridStavkeArtikal.getColumnContainer().add(decimalColumn11);

      // Tax rate column, shown with three decimals like the other numeric columns.
      decimalColumn9.setColumnFilterable(true);
      decimalColumn9.setColumnName("tarifeStopa");
      decimalColumn9.setColumnSortable(true);
      decimalColumn9.setDecimals(3);
      decimalColumn9.setGrouping(true);
      decimalColumn9.setHeaderColumnName("Pdv");
      decimalColumn9.setHideZeroDigits(true);
      decimalColumn9.setPreferredWidth(60);
      gridStavkeArtikal.getColumnContainer().add(decimalColumn9);

      GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
      jPanel4.setLayout(jPanel4Layout);
      jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(gridStavkeArtikal, GroupLayout.PREFERRED_SIZE, 1022, GroupLayout.PREFERRED_SIZE).addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 417, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
      jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(gridStavkeArtikal, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE).addGap(0, 0, 0)));

      // Added second, so this tab is index 1.
      popis.addTab("Popis Artikal", jPanel4);

      jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      jPanel8.add(deleteButton3);
      jPanel8.add(filterButton2);

      reloadButton4.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            reloadButton4ActionPerformed(evt);
         }
      });
      jPanel8.add(reloadButton4);
      jPanel8.add(exportButton2);
      jPanel8.add(navigatorBar3);

      // The prepared-documents grid has its own delete, filter, reload, export and navigator
      // controls. Its rows are removed through the grid, not through the header form.
      gridPrikazPopisa.setAutoLoadData(false);
      gridPrikazPopisa.setDeleteButton(deleteButton3);
      gridPrikazPopisa.setExportButton(exportButton2);
      gridPrikazPopisa.setFilterButton(filterButton2);
      gridPrikazPopisa.setNavBar(navigatorBar3);
      gridPrikazPopisa.setReloadButton(reloadButton4);
      gridPrikazPopisa.setValueObjectClassName("org.alrorex.VOObjekti.popis.PopisDokGridVO");

      integerColumn3.setColumnFilterable(true);
      integerColumn3.setColumnName("popisDokId");
      integerColumn3.setColumnSortable(true);
      integerColumn3.setHeaderColumnName("Id");
      integerColumn3.setPreferredWidth(80);
      gridPrikazPopisa.getColumnContainer().add(integerColumn3);

      textColumn7.setColumnFilterable(true);
      textColumn7.setColumnName("broj");
      textColumn7.setColumnSortable(true);
      textColumn7.setHeaderColumnName("Broj");
      textColumn7.setPreferredWidth(80);
      gridPrikazPopisa.getColumnContainer().add(textColumn7);

      dateColumn1.setColumnFilterable(true);
      dateColumn1.setColumnName("datum");
      dateColumn1.setColumnSortable(true);
      dateColumn1.setHeaderColumnName("Datum");
      dateColumn1.setPreferredWidth(80);
      gridPrikazPopisa.getColumnContainer().add(dateColumn1);

      decimalColumn5.setColumnFilterable(true);
      decimalColumn5.setColumnName("objektiSifra");
      decimalColumn5.setColumnSortable(true);
      decimalColumn5.setHeaderColumnName("Šifra");
      decimalColumn5.setPreferredWidth(80);
      gridPrikazPopisa.getColumnContainer().add(decimalColumn5);

      textColumn8.setColumnFilterable(true);
      textColumn8.setColumnName("objektiNaziv");
      textColumn8.setColumnSortable(true);
      textColumn8.setHeaderColumnName("Naziv");
      textColumn8.setPreferredWidth(250);
      gridPrikazPopisa.getColumnContainer().add(textColumn8);

      dateColumn2.setColumnFilterable(true);
      dateColumn2.setColumnName("datumSvedi");
      dateColumn2.setColumnSortable(true);
      dateColumn2.setHeaderColumnName("Datum svedi");
      dateColumn2.setPreferredWidth(80);
      gridPrikazPopisa.getColumnContainer().add(dateColumn2);

      // No domain id is set here. The constructor assigns "ZAKLJUCEN" to this column after the
      // domain exists.
      comboColumnZakljucen.setColumnName("zakljucen");
      comboColumnZakljucen.setHeaderColumnName("Status");
      gridPrikazPopisa.getColumnContainer().add(comboColumnZakljucen);

      GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
      jPanel6.setLayout(jPanel6Layout);
      jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE).addComponent(gridPrikazPopisa, GroupLayout.PREFERRED_SIZE, 804, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(gridPrikazPopisa, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE).addGap(0, 0, 0)));

      // Added third, so this tab is index 2, the index prikazUradjeneActionPerformed selects.
      popis.addTab("Pripremljen popis", jPanel6);

      jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      // The listener reacts to mouseClicked, and insertButton2MouseClicked acts only on a single
      // left-button click.
      insertButton2.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent evt) {
            insertButton2MouseClicked(evt);
         }
      });
      jPanel5.add(insertButton2);
      jPanel5.add(editButton2);
      jPanel5.add(deleteButton2);
      jPanel5.add(saveButton2);
      jPanel5.add(reloadButton3);
      jPanel5.add(copyButton2);

      // Prints the current document's report by shelf on a background thread through stampaUneto.
      stampa.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif")));
      stampa.setToolTipText("<html>Štampaj popis<br>\npo regalima kako<br>\nje uneto</html>");
      stampa.setMargin(new Insets(0, 0, 0, 0));
      stampa.setMaximumSize(new Dimension(32, 32));
      stampa.setMinimumSize(new Dimension(32, 32));
      stampa.setPreferredSize(new Dimension(32, 32));
      stampa.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            stampaActionPerformed(evt);
         }
      });
      jPanel5.add(stampa);

      // Shows the tab pane again, which a new-header click hides, and moves to the
      // prepared-documents tab.
      prikazUradjene.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/65.gif")));
      prikazUradjene.setToolTipText("<html>Prikaži uneti<br>\npopis po dokumentima</html> ");
      prikazUradjene.setMargin(new Insets(0, 0, 0, 0));
      prikazUradjene.setMaximumSize(new Dimension(32, 32));
      prikazUradjene.setMinimumSize(new Dimension(32, 32));
      prikazUradjene.setPreferredSize(new Dimension(32, 32));
      prikazUradjene.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            prikazUradjeneActionPerformed(evt);
         }
      });
      jPanel5.add(prikazUradjene);

      // Prints the article-level report for the current document on a background thread through
      // stampaUnetoArtikli.
      stampa1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif")));
      stampa1.setToolTipText("<html>Štampaj popis<br>\npo artiklima sabrano<br>\nsloženo po nazivu</html>");
      stampa1.setMargin(new Insets(0, 0, 0, 0));
      stampa1.setMaximumSize(new Dimension(32, 32));
      stampa1.setMinimumSize(new Dimension(32, 32));
      stampa1.setPreferredSize(new Dimension(32, 32));
      stampa1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            stampa1ActionPerformed(evt);
         }
      });
      jPanel5.add(stampa1);

      prikazUradjene1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif")));
      prikazUradjene1.setToolTipText("<html>Uskladi cene<br>\nsa cenovnikom</html> ");
      prikazUradjene1.setMargin(new Insets(0, 0, 0, 0));
      prikazUradjene1.setMaximumSize(new Dimension(32, 32));
      prikazUradjene1.setMinimumSize(new Dimension(32, 32));
      prikazUradjene1.setPreferredSize(new Dimension(32, 32));
      prikazUradjene1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            prikazUradjene1ActionPerformed(evt);
         }
      });
      jPanel5.add(prikazUradjene1);

      // While a report is being filled, the print methods turn this label red and update it every
      // second with the elapsed time as mm:ss.
      vreme.setText("Vreme");
      jPanel5.add(vreme);

      // Top-level layout: the header toolbar comes first, then the header form, then the tabbed
      // pane, which takes the remaining height.
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(popis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(formOdluka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(formOdluka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(popis).addGap(0, 0, 0)));
   }// </editor-fold>//GEN-END:initComponents

   private void reloadButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton1ActionPerformed
      // Re-linking before the reload makes sure formPanel follows gridStavke again. clearData
      // empties the model so reloadData does not merge with old rows.
      poveziSaGrid();
      gridStavke.clearData();
      gridStavke.reloadData();
   }//GEN-LAST:event_reloadButton1ActionPerformed

   private void reloadButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed

      // Only a YES answer cancels. Any other answer leaves the form in its current mode with the
      // typed values.
      NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?",
              "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION);
      if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
         formPanel.setMode(Consts.READONLY);

         // The form is reloaded from the grid's selected row only when the grid has rows. With an
         // empty grid the form just becomes read-only and keeps its last contents.
         if (gridStavke.getVOListTableModel().getRowCount() > 0) {
            formPanel.setMode(Consts.READONLY);
            formPanel.reload();
         }
      }

   }//GEN-LAST:event_reloadButton2ActionPerformed

   private void insertButton1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_insertButton1MouseReleased
      // Sends focus to the shelf field so entry of a new line starts there.
      regal.requestFocus();
   }//GEN-LAST:event_insertButton1MouseReleased

   private void datumFocusGained(FocusEvent evt) {//GEN-FIRST:event_datumFocusGained
      // Resetting the flag on each focus gain re-arms the cursor jump for the next key press in
      // datum.
      prviPutDatum = 0;
   }//GEN-LAST:event_datumFocusGained

   private void datumKeyPressed(KeyEvent evt) {//GEN-FIRST:event_datumKeyPressed
      // On the first key press after focus, Robot sends Home and then the same key code, so typing
      // starts at the beginning of the date text. The flag becomes 1 before the injected events
      // come back through the event queue, so the re-sent key does not start the jump again. If
      // Robot can't be created, the flag stays 0 and every key press tries again.
      if (prviPutDatum == 0) {
         try {
            Robot robot = new Robot();
            robot.keyPress(KeyEvent.VK_HOME);
            robot.keyRelease(KeyEvent.VK_HOME);
            robot.keyPress(evt.getKeyCode());
            robot.keyRelease(evt.getKeyCode());
            prviPutDatum = 1;
         } catch (AWTException ex) {
            Exceptions.printStackTrace(ex);
         }

      }
   }//GEN-LAST:event_datumKeyPressed

   private void datumKeyReleased(KeyEvent evt) {//GEN-FIRST:event_datumKeyReleased
      // Enter moves straight on to datumSvedi, so dates can be entered in order from the keyboard.
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         datumSvedi.requestFocus();
      }
   }//GEN-LAST:event_datumKeyReleased

   private void kolicinaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_kolicinaKeyReleased
      // Escape drops the edit. The form becomes read-only, is re-linked to the grid and, if the
      // grid has rows, is reloaded from its selected row. Escape does not return early, but the
      // Enter/Tab branch below can't run on the same key.
      Double kold = 0.0;
       if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
         formPanel.setMode(Consts.READONLY);
         if (gridStavke.getVOListTableModel().getRowCount() > 0) {
            poveziSaGrid();
            formPanel.reload();

         }


      }
      if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
         // Empty text, or a zero written with one, two or three decimals, keeps focus in the field
         // and nothing is saved. Only Enter or Tab reach this check.
         if (kolicina.getText() == null || kolicina.getText().length() == 0 || kolicina.getText().equals("0.000") || kolicina.getText().equals("0.0") || kolicina.getText().equals("0.00")) {
            kolicina.requestFocus();
            return;
         }
       
       // The text is parsed as a double, and a value that still equals zero is refused the same
       // way as the zero strings above.
       kold = Double.parseDouble(kolicina.getText());
       
        if (kold == 0){
            kolicina.requestFocus();
            return;
       }
       // When the POP_KOLI parameter is present and not 0, quantities of 99999.999 or more are
       // refused. With POP_KOLI at 1, typing 120000 keeps focus in the field, while 99999.998 is
       // saved. When the parameter is missing or 0, there is no upper limit.
       Integer popisKol = ParametriNadzor.getIntegerVrednost("POP_KOLI");
          if (popisKol != null && popisKol.intValue() != 0){
              if (kold >= 99999.999) {
                        kolicina.requestFocus();
                        return;
                    }
          }
          
          // Saving happens only once all the checks above pass. snimiPodatke then prepares the
          // next insert.
          snimiPodatke();
      }

  

   }//GEN-LAST:event_kolicinaKeyReleased

   private void insertButton2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseClicked
      // Only a single left-button click counts. Double clicks and other buttons do nothing.
      if (evt.getButton() == MouseEvent.BUTTON1) {
         if (evt.getClickCount() == 1) {
            // copy() starts a new header from the current values. Fields marked setCanCopy(false)
            // are left out: datum, datumSvedi, opis and broj. The header controller's maxBroj is
            // then called and focus moves to the number field.
            formOdluka.copy();
            zaglController.maxBroj();
            broj.requestFocus();
            // The tab pane stays hidden until prikazUradjeneActionPerformed makes it visible
            // again.
            popis.setVisible(false);                    // sakriva tabele
         }
      }
   }//GEN-LAST:event_insertButton2MouseClicked

   private void stampaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stampaActionPerformed
      System.out.println("stampa action performed");
      // The report runs on a new thread so the event thread stays free while the template is
      // compiled and filled. A NetBeans progress handle and a status-bar text show that work is in
      // progress.
      Runnable run = new Runnable() {

         public void run() {
            Cancellable clb = new Cancellable() {

               public boolean cancel() {
                  throw new UnsupportedOperationException("Not supported yet.");
               }
            };

            ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
            // stampaUneto catches JRException itself, so after a report error p.finish() below is
            // still reached and the progress handle closes.
            PopisnaListaTemp.this.stampaUneto();
            p.finish();
         }
      };
      Thread t = new Thread(run);
      t.start();

   }//GEN-LAST:event_stampaActionPerformed

   private void prikazUradjeneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prikazUradjeneActionPerformed

      popis.setVisible(true);
      // Index 2 is the prepared-documents tab, the third one added in initComponents. Clearing
      // before reloading starts the list from empty.
      popis.setSelectedIndex(2);
      gridPrikazPopisa.clearData();
      gridPrikazPopisa.reloadData();
   }//GEN-LAST:event_prikazUradjeneActionPerformed

   private void datumSvediFocusGained(FocusEvent evt) {//GEN-FIRST:event_datumSvediFocusGained
      // Re-arms the one-time cursor jump for datumSvedi each time it gains focus.
      prviPutSvedi = 0;
   }//GEN-LAST:event_datumSvediFocusGained

   private void datumSvediKeyPressed(KeyEvent evt) {//GEN-FIRST:event_datumSvediKeyPressed
      // Works like datumKeyPressed: Robot sends Home and then the same key once per focus visit,
      // and prviPutSvedi blocks repeats until the next focus gain.
      if (prviPutSvedi == 0) {
         try {
            Robot robot = new Robot();
            robot.keyPress(KeyEvent.VK_HOME);
            robot.keyRelease(KeyEvent.VK_HOME);
            robot.keyPress(evt.getKeyCode());
            robot.keyRelease(evt.getKeyCode());
            prviPutSvedi = 1;
         } catch (AWTException ex) {
            Exceptions.printStackTrace(ex);
         }

      }
   }//GEN-LAST:event_datumSvediKeyPressed

   private void datumSvediKeyReleased(KeyEvent evt) {//GEN-FIRST:event_datumSvediKeyReleased
      // Enter moves from datumSvedi to the description field.
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         opis.requestFocus();
      }
   }//GEN-LAST:event_datumSvediKeyReleased

   private void brojKeyReleased(KeyEvent evt) {//GEN-FIRST:event_brojKeyReleased

      // On Enter or Tab, an empty number puts focus back on the field. izabranBroj is called
      // whether the field is empty or not.
      if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
         if (broj.getText() == null || broj.getText().length() == 0) {
            broj.requestFocus();
         }
         zaglController.izabranBroj();
      }
   }//GEN-LAST:event_brojKeyReleased

   private void reloadButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton5ActionPerformed
      // Clearing first makes the reload replace the per-article rows instead of adding to them.
      // Reloading also rebuilds the locked totals row.
      gridStavkeArtikal.clearData();
      gridStavkeArtikal.reloadData();
   }//GEN-LAST:event_reloadButton5ActionPerformed
private void artikalKeyReleased(KeyEvent evt) {                                    
          // Escape makes the form read-only and, only when gridStavke has rows, clears and reloads
          // both grids, so their data reflects the dropped edit.
          if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formPanel.setMode(Consts.READONLY);
            if (gridStavke.getVOListTableModel().getRowCount() > 0) {
                gridStavke.clearData();
                gridStavkeArtikal.clearData();
                gridStavke.reloadData();
                gridStavkeArtikal.reloadData();
            }
        }
        // F2 opens the article lookup with an empty search string, whatever the field holds.
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            artikal.requestFocus();
            formController.traziSifruArtikla("");

        }
          // Enter or Tab on an empty code keeps focus in the field. The lookup opens only when the
          // ENT_SIF parameter is 1. A non-empty code is left to other handling.
          if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)&& (artikal.getText() == null || artikal.getText().length() == 0) ) {
            // startuj prozor za pretragu artikla
            Integer odluka = ParametriNadzor.getIntegerVrednost("ENT_SIF");
            artikal.requestFocus();
            if (odluka != null && odluka.intValue() == 1) {
                formController.traziSifruArtikla("");
            }

        }
    }                                   
    private void traziArtikalActionPerformed(ActionEvent evt) {                                             
        // Focus goes to artikal before the lookup opens, so the chosen code lands in that field.
        artikal.requestFocus();
        formController.traziSifruArtikla("");
    }                                            

    private void stampa1ActionPerformed(ActionEvent evt) {
        // Same background pattern as stampaActionPerformed, but it runs the article-level report
        // through stampaUnetoArtikli.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
                PopisnaListaTemp.this.stampaUnetoArtikli();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    private void prikazUradjene1ActionPerformed(ActionEvent evt) {
        // Only YES starts the price alignment. NO or closing the dialog returns without a call.
        int izbor = OptionPane.showConfirmDialog(this, "Da li Usklađujete cene sa popisom ?", "Usklađenje", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor == JOptionPane.YES_OPTION) {
            uskladiCeneSaPopisom();
        } else {
            return;

        }
    }

    private void uveziFajlActionPerformed(ActionEvent evt) {

        // Import is allowed only when the CIT_POPI parameter is 1. Any other value shows a message
        // that the option is not available.
        Integer odluka = ParametriNadzor.getIntegerVrednost("CIT_POPI");
        if (odluka.intValue() == 1) {
            int izbor = OptionPane.showConfirmDialog(this, "Da li prenosite stavke ?", "Prenos popisne liste", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor == JOptionPane.YES_OPTION) {
                // Mode 1 tells izaberiFajlZaPrenos to take over the lines from the chosen file.
                gridArtikalController.izaberiFajlZaPrenos(1);
            } else {
                return;
            }
        } else {
             OptionPane.showMessageDialog(this, "Opcija nije dostupna\n",
                        "AisPmm (greška)", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void kontrolaArtikalaActionPerformed(ActionEvent evt) {
        // Uses the same CIT_POPI gate as the import button, then calls izaberiFajlZaPrenos with
        // mode 2 to check the articles instead of importing them.
        Integer odluka = ParametriNadzor.getIntegerVrednost("CIT_POPI");
        if (odluka.intValue() == 1) {
            int izbor = OptionPane.showConfirmDialog(this, "Da li vršite kontrolu asrtikala ?", "Kontrola popisne liste", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor == JOptionPane.YES_OPTION) {
                gridArtikalController.izaberiFajlZaPrenos(2);
            } else {
                return;
            }
        } else {
            OptionPane.showMessageDialog(this, "Opcija nije dostupna\n",
                        "AisPmm (greška)", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void prikazUradjene2ActionPerformed(ActionEvent evt) {
        // Does the same as prikazUradjene1ActionPerformed: confirm, then align prices.
        int izbor = OptionPane.showConfirmDialog(this, "Da li Usklađujete cene sa popisom ?", "Usklađenje", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor == JOptionPane.YES_OPTION) {
            uskladiCeneSaPopisom();
        } else {
            return;

        }
    }

    private void prikazUradjene3ActionPerformed(ActionEvent evt) {
        // Only YES runs uskladiLagerSaPopisom. Any other answer leaves the stock as it is.
        int izbor = OptionPane.showConfirmDialog(this, "Da li Usklađujete stanje sa popisom ?", "Usklađenje lagera", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor == JOptionPane.YES_OPTION) {
            uskladiLagerSaPopisom();
        } else {
            return;

        }
    }

    private void reloadButton4ActionPerformed(ActionEvent evt) {
        // Clears and reloads the prepared-documents list.
        gridPrikazPopisa.clearData();
        gridPrikazPopisa.reloadData();
    }


   /**
    * Declared final, so the call from the constructor can't reach a subclass override. Each call
    * builds a new key set and links formPanel to gridStavke, with navigatorBar2 as the navigator,
    * so choosing or moving between grid rows loads the chosen row into the form.
    */
   public final void poveziSaGrid() {
      pkPopisTempId = new HashSet();
      pkPopisTempId.add("popisTranAllId");
      formPanel.linkGrid(gridStavke, pkPopisTempId, true, true, true, navigatorBar2);
   }

   public void snimiPodatke() {

      // ako je insert
      int modeForme = formPanel.getMode();
      // The mode is read before save() because saving changes it. The value 1 is then compared
      // with the mode the form had before the save.
      if (formPanel.save()) {
         // After a successful insert, copy() opens the next record from the saved values. Fields
         // not marked setCanCopy(false), such as regal, are kept, while artikal, kolicina and the
         // line id are cleared, so several articles on one shelf can be entered in a row.
         if (modeForme == 1) {
            // ako je novi insert de bude odmah spreman za iduci slog
            formPanel.copy();
            artikal.requestFocus();
         }

      } else {
         // A failed save leaves the form in its mode with the typed values. Pressing OK on the
         // message puts focus back on artikal. Closing the dialog any other way leaves focus where
         // it is.
         NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
         if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
            artikal.requestFocus();
         }
      }

   }

   // metode da vraca vrednost sume polja za gridove
   private ArrayList getTotalsVrednost() {
      // Builds one totals row for gridArtikal: "Ukupno" in sifraArtikla and the sum of every
      // non-null kolicina in the grid's model. Quantities 2.5, null and 4 give 6.5. An empty grid
      // gives 0.
      ArrayList rows = new ArrayList();
      PopArtikalGridVO vo = new PopArtikalGridVO();
      vo.setSifraArtikla("Ukupno");

      BigDecimal totalSvi = new BigDecimal(0);
      for (int i = 0; i < gridArtikal.getVOListTableModel().getRowCount(); i++) {
          PopArtikalGridVO testVO = (PopArtikalGridVO)gridArtikal.getVOListTableModel().getObjectForRow(i);
          if (testVO.getKolicina() != null) {
            totalSvi = totalSvi.add(testVO.getKolicina());
         }
      }
      vo.setKolicina(totalSvi);
      rows.add(vo);       // dodaje objekat u ArrayList rows
      return rows;
   }

    /**
     * Rows with both kolicina and cena add quantity times price to the total shown under cena, and
     * their vrednost to the total under vrednost. A row with quantity 2 and price 10.5 adds 21 to
     * the cena total. A row missing either value adds nothing. The label goes into nazivArtikla.
     */
    private ArrayList getTotalsArtikalVrednost() {
      ArrayList rows = new ArrayList();
      PopListaArtikalGridVO vo = new PopListaArtikalGridVO();
      vo.setNazivArtikla("Ukupno");
       
      BigDecimal totalSvi = new BigDecimal(0);
      BigDecimal totalVrednost = new BigDecimal(0);
      for (int i = 0; i < gridStavkeArtikal.getVOListTableModel().getRowCount(); i++) {
          PopListaArtikalGridVO testVO = (PopListaArtikalGridVO)gridStavkeArtikal.getVOListTableModel().getObjectForRow(i);
          if (testVO.getKolicina() != null && testVO.getCena() !=null) {
             totalSvi = totalSvi.add(testVO.getKolicina().multiply(testVO.getCena()));
              totalVrednost = totalVrednost.add(testVO.getVrednost());
         }
      }
       vo.setCena(totalSvi);
       vo.setVrednost(totalVrednost);
    
      rows.add(vo);       // dodaje objekat u ArrayList rows
      return rows;
   }


    public void stampaUneto() {
        // The document id for the report comes from the value object the header form holds when
        // this runs.
        PopisDokVO zaglDokVO = (PopisDokVO) formOdluka.getVOModel().getValueObject();
        JasperPrint jasperPrint = null;
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // The start time and the formatter are captured by the timer listener. Each tick shows
            // whole minutes and the remaining seconds, padded to two digits, so 75 seconds reads
            // 01:15.
            long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));

            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000L);
                    int seconds = (int) ((temp - start) % 60000L / 1000L);
                    vreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // An initial delay of 0 shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            // The jrxml template is compiled on every print before filling, so changes to the
            // template file take effect without a restart.
            java.io.InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PopisRegalUneto.jrxml");

            SimpleDateFormat simDateRosa = new SimpleDateFormat("dd.MM.yy");   // format datuma
            Map<String, Object> params = new HashMap<String, Object>();
            // Three parameters reach the report: the document id under "dokument", the subreport
            // directory and the logo directory.
            params.put("dokument", zaglDokVO.getPopisDokId());
            // SUBREPORT DIRECTORIJUM
            String subreport = RetreiveFileStream.getSubReport("report/templates/dokumenta/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report is filled through the application connection. The timer stops once
            // filling returns, so the label keeps the final elapsed time.
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();

            // YES opens the filled report in a viewer. NO sends it to the printer without a print
            // dialog. CANCEL or closing the dialog discards it.
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);
            switch (response) {
               
                case JOptionPane.YES_OPTION:
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint),
                     String.format("Štampa dokumenta..."));
                    break;
                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;
            }

        } catch (JRException ex) {
            // A JRException from compile, fill or print is only logged, and the user sees no
            // message.
            Logger.getLogger(PopisnaListaTemp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Does the same steps as stampaUneto, with the article-level template
     * PopisArtikliUnetoObrada.jrxml and the same three parameters.
     */
    public void stampaUnetoArtikli() {
        PopisDokVO zaglDokVO = (PopisDokVO) formOdluka.getVOModel().getValueObject();
        JasperPrint jasperPrint = null;
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));

            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000L);
                    int seconds = (int) ((temp - start) % 60000L / 1000L);
                    vreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Starting at once with no delay shows 00:00 before the first one-second tick.
            tim.setInitialDelay(0);
            tim.start();
            java.io.InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/PopisArtikliUnetoObrada.jrxml");

            SimpleDateFormat simDateRosa = new SimpleDateFormat("dd.MM.yy");   // format datuma
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("dokument", zaglDokVO.getPopisDokId());
            // SUBREPORT DIRECTORIJUM
            String subreport = RetreiveFileStream.getSubReport("report/templates/dokumenta/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // Filled through the same connection as the shelf report. The timer stops when filling
            // is done.
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();

            // The answer decides the output exactly as in stampaUneto: viewer, direct print, or
            // nothing.
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);
            switch (response) {
               
                case JOptionPane.YES_OPTION:
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint),
                     String.format("Štampa dokumenta..."));
                    break;
                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;
            }

        } catch (JRException ex) {
            Logger.getLogger(PopisnaListaTemp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void uskladiCeneSaPopisom() {
          // The target document is the header form's current value object. Its popisDokId is the
          // only argument passed to the procedure.
          PopisDokVO vo = (PopisDokVO) formOdluka.getVOModel().getValueObject();
        try {
            // zove uskladi cene
            WaitDialog.setPoruka("Usklađivanje cena...");
            WaitDialog.showDialog();
            // The stored procedure takes the document id as its single parameter. The commit
            // follows only after it returns without throwing.
            CallableStatement call = Konekcija.uzmiKonekciju().prepareCall("{call uskladi_cene_sa_cenovnikom_popis(?)}");
            call.setInt(1, vo.getPopisDokId());
            // If the call throws, the grids are not reloaded. The exception trace is printed, the
            // work is rolled back, the wait dialog is hidden and the user is told.
            call.executeQuery();
            Konekcija.uzmiKonekciju().commit();
            WaitDialog.hideDialog();
            // Both grids that show prices, the lines and the per-article view, are cleared and
            // reloaded so they show the aligned values.
            gridStavke.clearData();
            gridStavke.reloadData();
            gridStavkeArtikal.clearData();
            gridStavkeArtikal.reloadData();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            try {
                Konekcija.uzmiKonekciju().rollback();
            } catch (SQLException ex1) {
                Exceptions.printStackTrace(ex1);
            }
            WaitDialog.hideDialog();
            OptionPane.showMessageDialog(this, "Usklađivanje cena nije uspelo\n",
                        "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
        } 
  
    }
    private void uskladiLagerSaPopisom() {
          // Same structure as uskladiCeneSaPopisom, but it calls the stock-alignment procedure for
          // the current document.
          PopisDokVO vo = (PopisDokVO) formOdluka.getVOModel().getValueObject();
        try {
            // zove uskladi stanje zaliha
            WaitDialog.setPoruka("Usklađivanje lagera...");
            WaitDialog.showDialog();
            // The only parameter is the current document id. The commit runs only after the call
            // succeeds.
            CallableStatement call = Konekcija.uzmiKonekciju().prepareCall("{call uskladi_stanje_zaliha_popis(?)}");
            call.setInt(1, vo.getPopisDokId());
            System.out.println(call);
            call.executeQuery();
            Konekcija.uzmiKonekciju().commit();
            // An SQLException skips straight to the catch, which also closes the dialog.
            WaitDialog.hideDialog();
            // After the stock is aligned, the line grid and the per-article grid, including its
            // totals row, are reloaded.
            gridStavke.clearData();
            gridStavke.reloadData();
            gridStavkeArtikal.clearData();
            gridStavkeArtikal.reloadData();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            try {
                Konekcija.uzmiKonekciju().rollback();
            } catch (SQLException ex1) {
                Exceptions.printStackTrace(ex1);
            }
            // Hidden here as well as on success, so the wait dialog closes on both paths.
            WaitDialog.hideDialog();
            OptionPane.showMessageDialog(this, "Usklađivanje lagera nije uspelo\n",
                        "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
        } 
  
    }
   // <editor-fold defaultstate="collapsed" desc="Variables">

    private org.openswing.swing.client.TextControl artikal;
    private org.openswing.swing.client.TextControl broj;
    private org.openswing.swing.client.NumericControl cena;
    private org.openswing.swing.client.ComboBoxControl comboBoxZakljucen;
    private org.openswing.swing.table.columns.client.ComboColumn comboColumnZakljucen;
    private org.openswing.swing.client.CopyButton copyButton1;
    private org.openswing.swing.client.CopyButton copyButton2;
    private org.openswing.swing.table.columns.client.DateColumn dateColumn1;
    private org.openswing.swing.table.columns.client.DateColumn dateColumn2;
    private org.openswing.swing.table.columns.client.DateTimeColumn dateTimeColumn1;
    private org.openswing.swing.client.DateControl datum;
    private org.openswing.swing.client.DateControl datumSvedi;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn1;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn10;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn11;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn2;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn3;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn4;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn5;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn6;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn7;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn8;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn9;
    private org.openswing.swing.client.DeleteButton deleteButton1;
    private org.openswing.swing.client.DeleteButton deleteButton2;
    private org.openswing.swing.client.DeleteButton deleteButton3;
    private org.openswing.swing.client.EditButton editButton1;
    private org.openswing.swing.client.EditButton editButton2;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.ExportButton exportButton2;
    private org.openswing.swing.client.ExportButton exportButton3;
    private org.openswing.swing.client.FilterButton filterButton1;
    private org.openswing.swing.client.FilterButton filterButton2;
    private org.openswing.swing.client.FilterButton filterButton3;
    /**
     * Header form bound to PopisDokVO. Its current value object supplies the document id for
     * printing and alignment.
     */
    private org.openswing.swing.form.client.Form formOdluka;
    /**
     * Entry form bound to PopListaVO and linked to gridStavke by poveziSaGrid.
     */
    private org.openswing.swing.form.client.Form formPanel;
    private org.openswing.swing.client.GridControl gridArtikal;
    private org.openswing.swing.client.GridControl gridPrikazPopisa;
    private org.openswing.swing.client.GridControl gridStavke;
    private org.openswing.swing.client.GridControl gridStavkeArtikal;
    private org.openswing.swing.client.InsertButton insertButton1;
    private org.openswing.swing.client.InsertButton insertButton2;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn1;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn2;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn3;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn4;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn5;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn6;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private org.openswing.swing.client.TextControl jmerArtikal;
    private org.openswing.swing.client.NumericControl kolicina;
    private javax.swing.JButton kontrolaArtikala;
    private org.openswing.swing.client.LabelControl labelControl1;
    private org.openswing.swing.client.LabelControl labelControl10;
    private org.openswing.swing.client.LabelControl labelControl11;
    private org.openswing.swing.client.LabelControl labelControl12;
    private org.openswing.swing.client.LabelControl labelControl13;
    private org.openswing.swing.client.LabelControl labelControl4;
    private org.openswing.swing.client.LabelControl labelControl5;
    private org.openswing.swing.client.LabelControl labelControl7;
    private org.openswing.swing.client.LabelControl labelControl8;
    private org.openswing.swing.client.LabelControl labelControl9;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.NavigatorBar navigatorBar2;
    private org.openswing.swing.client.NavigatorBar navigatorBar3;
    private org.openswing.swing.client.NavigatorBar navigatorBar4;
    private org.openswing.swing.client.TextControl nazivArtikal;
    private org.openswing.swing.client.ComboBoxVOControl objekt;
    private org.openswing.swing.client.TextControl opis;
    /**
     * Tabbed pane holding the three grids' tabs. It is hidden when a new header is started and
     * shown again by prikazUradjeneActionPerformed.
     */
    private javax.swing.JTabbedPane popis;
    private org.openswing.swing.client.NumericControl popisTranAllId;
    private org.openswing.swing.client.LabelControl poruka;
    private javax.swing.JButton prikazUradjene;
    private javax.swing.JButton prikazUradjene1;
    private javax.swing.JButton prikazUradjene2;
    private javax.swing.JButton prikazUradjene3;
    private org.openswing.swing.client.TextControl regal;
    private org.openswing.swing.client.ReloadButton reloadButton1;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.client.ReloadButton reloadButton3;
    private org.openswing.swing.client.ReloadButton reloadButton4;
    private org.openswing.swing.client.ReloadButton reloadButton5;
    private org.openswing.swing.client.SaveButton saveButton1;
    private org.openswing.swing.client.SaveButton saveButton2;
    private javax.swing.JButton stampa;
    private javax.swing.JButton stampa1;
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    private org.openswing.swing.client.NumericControl tarifeId;
    private org.openswing.swing.client.NumericControl tarifeStopa;
    private org.openswing.swing.table.columns.client.TextColumn textColumn1;
    private org.openswing.swing.table.columns.client.TextColumn textColumn10;
    private org.openswing.swing.table.columns.client.TextColumn textColumn11;
    private org.openswing.swing.table.columns.client.TextColumn textColumn12;
    private org.openswing.swing.table.columns.client.TextColumn textColumn2;
    private org.openswing.swing.table.columns.client.TextColumn textColumn3;
    private org.openswing.swing.table.columns.client.TextColumn textColumn4;
    private org.openswing.swing.table.columns.client.TextColumn textColumn5;
    private org.openswing.swing.table.columns.client.TextColumn textColumn6;
    private org.openswing.swing.table.columns.client.TextColumn textColumn7;
    private org.openswing.swing.table.columns.client.TextColumn textColumn8;
    private javax.swing.JButton traziArtikal;
    private javax.swing.JButton uveziFajl;
    /**
     * Elapsed-time label that the print methods update while a report is being filled.
     */
    private javax.swing.JLabel vreme;
    private org.openswing.swing.client.NumericControl zaliha;
   // End of variables declaration//GEN-END:variables
   // </editor-fold>
}
