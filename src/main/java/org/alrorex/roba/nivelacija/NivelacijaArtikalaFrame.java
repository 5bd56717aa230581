/*
 * Panel for leveling article prices: a header form picks a subject, a two-value object type and
 * two dates, and a grid below lists articles with their quantity, old price and new price. The
 * constructor binds NivelacijaArtikalaZaglavljeDetaljController to the header form. It binds
 * NivelacijaArtikalaGridController to the grid both as controller and as data locator, so the grid
 * loads its rows through that object. Four numbered buttons each start a background thread that
 * shows a progress handle and calls one gridController method; three of them clear the grid first
 * and reload it afterwards. A locked bottom row holds the column totals, recomputed by
 * getTotalVrednost from the rows the grid has loaded. Both controllers receive this panel and
 * reach its controls through the public getters.
 */
package org.alrorex.roba.nivelacija;

import java.awt.Font;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.alrorex.VOObjekti.NivelacijaArtikalaGridVO;
import org.alrorex.api.SubjektComboDataLocator;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.util.client.ClientSettings;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Both controllers get this panel in their constructors, so the getters below are how they read
 * and drive the form, grid, tabs and label.
 */
public class NivelacijaArtikalaFrame extends JPanel {

    /**
     * Supplies the rows of the subject combo; it is attached to subjekt in the constructor.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Created in the constructor with this panel and installed as formZaglavlje's form controller.
     */
    NivelacijaArtikalaZaglavljeDetaljController zaglavljeController = null;
    /**
     * Serves as both the grid controller and the grid data locator, and owns the fill and create
     * operations that the buttons start.
     */
    NivelacijaArtikalaGridController gridController = null;
    HashSet pkGkId;
    /**
     * Holds the "ODLUKA" domain with keys 0 and 1. The constructor registers it with
     * ClientSettings, and comboBoxVrstaObjekta finds it there by id.
     */
    private org.openswing.swing.domains.java.Domain vrstaObjektaDomain = null;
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
     * Relative path, so it resolves against the process's working directory, not the class path.
     */
    File file = new File("xml/Login.xml");

    JTextArea uput = new JTextArea();
    JTextArea kontrolaObjekti = new JTextArea();
    JTextArea kontrolaTabela = new JTextArea();
    JTextArea kontrolaPartneri = new JTextArea();

    /**
     * Order matters here. initComponents must run first because every control used below is
     * assigned there. ClientSettings must be built with the domain map before
     * comboBoxVrstaObjekta.setDomainId, because the combo looks the domain up by id.
     */
    public NivelacijaArtikalaFrame() {
        // create custom resources to be added to the out-of-box resources
        Hashtable domains = new Hashtable();
        // Maps a language code to its resource file; the "SR" entry is the one selected by
        // setLanguage further down.
        Hashtable xmlFiles = new Hashtable();
        Properties props = new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";

        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);

        // Creates and lays out all controls; without it, subjekt, formZaglavlje and
        // gridLagerAmbalaza would still be null at the next calls.
        initComponents();

        // subjekt combo popunjavanje...
        comboLocatorSub = new SubjektComboDataLocator();

        // The combo asks this locator for rows and builds one SubjektiLookupVO per row, as named
        // on the next line.
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // Hides every lookup column first, so only the three columns switched on below
        // (kratakNaziv, subjektiSifra, mesto) appear in the drop-down.
        subjekt.setAllColumnVisible(false);
        // Each addCombo2ParentLink copies the named attribute of the chosen lookup row into the
        // form's attribute of the same name. subjektiId is copied even though its column stays
        // hidden.
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 40);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 100);

        //ukljucivanje kontrolera
        zaglavljeController = new NivelacijaArtikalaZaglavljeDetaljController(this);
        // From here on, the header form delegates its load and save actions to
        // zaglavljeController.
        formZaglavlje.setFormController(zaglavljeController);


        //ukljucivanje kontrolera
        gridController = new NivelacijaArtikalaGridController(this);
        // The same controller object is both controller and locator, so a reloadData call below
        // ends up in gridController's loading code.
        gridLagerAmbalaza.setController(gridController);
        gridLagerAmbalaza.setGridDataLocator(gridController);
        // With false, clicking a column header sorts the rows already loaded instead of calling
        // the locator again.
        gridLagerAmbalaza.setOrderWithLoadData(false);
        // Reserves one locked row under the grid; the bottom locator and bottom controller below
        // fill and style it.
        gridLagerAmbalaza.setLockedRowsOnBottom(1);

        // Ignores every paging, filter and sort argument and recomputes the totals from the main
        // grid on each call. For example, loaded rows with stanje 2.500 and 1.000 give a bottom
        // row showing 3.500.
        gridLagerAmbalaza.setBottomGridDataLocator(new org.openswing.swing.table.java.GridDataLocator() {

            @Override
            public org.openswing.swing.message.receive.java.Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                ArrayList rows = getTotalVrednost();
                // The list always holds exactly one totals row, so the length passed is 1.
                return new org.openswing.swing.message.receive.java.VOListResponse(rows, true, rows.size());
            }
        });

        // Styles only the locked totals row, not the main grid.
        gridLagerAmbalaza.setBottomGridController(new org.openswing.swing.table.client.GridController() {

            @Override
            public java.awt.Color getBackgroundColor(int row, String attributedName, Object value) {
                // Every cell of the totals row gets the same light gray background, whatever its
                // column or value.
                return new java.awt.Color(220, 220, 220);
            }

            // Bolds the label column and the three summed columns. Returning null for the rest
            // leaves their font to the grid.
            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                if (attributeName.equals("artikliNaziv") || attributeName.equals("stanje") || attributeName.equals("staraCena") || attributeName.equals("novaCena")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });



        //priredjivanje comboa domenima
        vrstaObjektaDomain = new Domain("ODLUKA");
        // Keys are Integer objects; they are the values stored in the vrstaObjekta attribute when
        // an entry is picked.
        vrstaObjektaDomain.addDomainPair(new Integer(0), "0-Maloprodaja");
        vrstaObjektaDomain.addDomainPair(new Integer(1), "1-Veleprodaja");
        // Stored under the domain's own id, "ODLUKA", which is the id passed to setDomainId below.
        domains.put(vrstaObjektaDomain.getDomainId(), vrstaObjektaDomain);

        // setup client settings...
        // obavezno napisati prvi put
        ClientSettings cs = new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);

        // uvezivanje podrazumevanog jezika na ispisima
        ClientSettings.getInstance().setLanguage("SR");

        //setovanje comboa-a podacima
        comboBoxVrstaObjekta.setDomainId("ODLUKA");

        // Lets the user select several separate row ranges at once.
        gridLagerAmbalaza.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    }

    /**
     * Returned to controllers that need the selected subject combo.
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
     * Returns the same pane as getTabedPane.
     */
    public JTabbedPane getTabNalog() {
        return jTabbedPane1;
    }

    public LabelControl getLabelVreme() {
        return vremeStampe;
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

        // The form is bound to NivelacijaArtikalaDetaljVO, so each control's attribute name below
        // must match a property of that value object.
        formZaglavlje = new org.openswing.swing.form.client.Form();
        subjekt = new org.openswing.swing.client.ComboBoxVOControl();
        vremeStampe = new org.openswing.swing.client.LabelControl();
        napuniKupce = new javax.swing.JButton();
        kreirajDokument = new javax.swing.JButton();
        krajnjiDatum = new org.openswing.swing.client.DateControl();
        pocetniDatum = new org.openswing.swing.client.DateControl();
        comboBoxVrstaObjekta = new org.openswing.swing.client.ComboBoxControl();
        napuniKupce1 = new javax.swing.JButton();
        napuniKupce2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        editButton1 = new org.openswing.swing.client.EditButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        deleteButton2 = new org.openswing.swing.client.DeleteButton();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        gridLagerAmbalaza = new org.openswing.swing.client.GridControl();
        integerColumn2 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn1 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn3 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn4 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn4 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn5 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn6 = new org.openswing.swing.table.columns.client.DecimalColumn();

        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.NivelacijaArtikalaDetaljVO");
        formZaglavlje.setLayout(new java.awt.GridBagLayout());

        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        // Header grid: row 0 holds subjekt in columns 0–2 and the type combo in columns 3–6. Row 1
        // holds the two dates in columns 1–2, buttons 1–4 in columns 3–6, and the time label in
        // columns 7–8.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavlje.add(subjekt, gridBagConstraints);

        vremeStampe.setLabel("Vreme");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavlje.add(vremeStampe, gridBagConstraints);

        // getResource returns null if the gif is absent from the class path, and ImageIcon then
        // fails on that null URL, so the panel cannot be built without these images.
        napuniKupce.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        // The buttons are labelled 1 to 4 and sit left to right in that order.
        napuniKupce.setText("1");
        napuniKupce.setToolTipText("<html>Napuni tabelu sa<br>\nsa lagerom</html>");
        napuniKupce.setAlignmentY(0.0F);
        // Not focusable, so a click does not take focus away from the form field being edited.
        napuniKupce.setFocusable(false);
        napuniKupce.setMargin(new java.awt.Insets(0, 0, 0, 0));
        napuniKupce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                napuniKupceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavlje.add(napuniKupce, gridBagConstraints);

        kreirajDokument.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        kreirajDokument.setText("2");
        kreirajDokument.setToolTipText("<html>Napravi dokument</html>");
        kreirajDokument.setAlignmentY(0.0F);
        kreirajDokument.setFocusable(false);
        kreirajDokument.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kreirajDokument.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kreirajDokumentActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavlje.add(kreirajDokument, gridBagConstraints);

        // krajnjiDatum sits in column 1, to the left of pocetniDatum, and writes the form
        // attribute krajnjiDatum.
        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(javax.swing.JTextField.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(krajnjiDatum, gridBagConstraints);

        // pocetniDatum writes the form attribute datumKnjizenja, not an attribute of its own name.
        pocetniDatum.setAttributeName("datumKnjizenja");
        pocetniDatum.setTextAlignment(javax.swing.JTextField.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(pocetniDatum, gridBagConstraints);

        // Stores the chosen "ODLUKA" key, 0 or 1, in the form attribute vrstaObjekta.
        comboBoxVrstaObjekta.setAttributeName("vrstaObjekta");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        formZaglavlje.add(comboBoxVrstaObjekta, gridBagConstraints);

        napuniKupce1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/coins.gif")));
        napuniKupce1.setText("3");
        napuniKupce1.setToolTipText("<html>Napuni tabelu sa<br>\nsa lagerom i vp cenom<br>\nproizvodjacka cena uvacana<br>\nza akcizu i procenat marzei<br>\nstanja_cene_knjizeno stare cene</html>");
        napuniKupce1.setAlignmentY(0.0F);
        napuniKupce1.setFocusable(false);
        napuniKupce1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        napuniKupce1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                napuniKupce1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavlje.add(napuniKupce1, gridBagConstraints);

        napuniKupce2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/coins.gif")));
        napuniKupce2.setText("4");
        napuniKupce2.setToolTipText("<html>Napuni tabelu sa<br>\nsa lagerom i vp cenom<br>\nproizvodjacka cena uvacana<br>\nza akcizu i procenat marzei<br>\nlager i cena iz cenovnika</html>");
        napuniKupce2.setAlignmentY(0.0F);
        napuniKupce2.setFocusable(false);
        napuniKupce2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        napuniKupce2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                napuniKupce2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavlje.add(napuniKupce2, gridBagConstraints);

        // Left-aligned with zero gaps, so the grid's buttons and navigator sit flush in one row.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel2.add(editButton1);

        jPanel2.add(saveButton1);

        jPanel2.add(deleteButton2);

        jPanel2.add(filterButton2);

        // Besides being registered with the grid as its reload button, this button has its own
        // listener, which clears and reloads the grid.
        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(reloadButton2);

        jPanel2.add(exportButton1);

        jPanel2.add(navigatorBar1);

        // The grid stays empty when shown; rows appear only after a handler or napuniNalogZbirno
        // calls reloadData.
        gridLagerAmbalaza.setAutoLoadData(false);
        gridLagerAmbalaza.setDeleteButton(deleteButton2);
        gridLagerAmbalaza.setEditButton(editButton1);
        gridLagerAmbalaza.setExportButton(exportButton1);
        gridLagerAmbalaza.setFilterButton(filterButton2);
        gridLagerAmbalaza.setNavBar(navigatorBar1);
        gridLagerAmbalaza.setReloadButton(reloadButton2);
        gridLagerAmbalaza.setSaveButton(saveButton1);
        // getTotalVrednost casts every model row to this class, so the grid must keep this
        // value-object type.
        gridLagerAmbalaza.setValueObjectClassName("org.alrorex.VOObjekti.NivelacijaArtikalaGridVO");
        // The document id column is hidden but still filterable and sortable.
        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("nivelacijaArtikliId");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setColumnVisible(false);
        integerColumn2.setHeaderColumnName("IdDok");
        integerColumn2.setPreferredWidth(80);
        gridLagerAmbalaza.getColumnContainer().add(integerColumn2);
        integerColumn1.setColumnFilterable(true);
        integerColumn1.setColumnName("objektiSifra");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Objekt");
        integerColumn1.setPreferredWidth(60);
        gridLagerAmbalaza.getColumnContainer().add(integerColumn1);
        textColumn3.setColumnFilterable(true);
        textColumn3.setColumnName("artikliSifra");
        textColumn3.setColumnSortable(true);
        textColumn3.setHeaderColumnName("ŠifraArt");
        gridLagerAmbalaza.getColumnContainer().add(textColumn3);
        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("artikliNaziv");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Naziv artikla");
        textColumn4.setPreferredWidth(200);
        gridLagerAmbalaza.getColumnContainer().add(textColumn4);
        decimalColumn4.setColumnFilterable(true);
        decimalColumn4.setColumnName("stanje");
        decimalColumn4.setColumnSortable(true);
        // Quantity shows three decimals with grouping; both price columns show two.
        decimalColumn4.setDecimals(3);
        decimalColumn4.setGrouping(true);
        decimalColumn4.setHeaderColumnName("Stanje");
        gridLagerAmbalaza.getColumnContainer().add(decimalColumn4);
        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("staraCena");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Stara Cena");
        gridLagerAmbalaza.getColumnContainer().add(decimalColumn5);
        decimalColumn6.setColumnFilterable(true);
        decimalColumn6.setColumnName("novaCena");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        // This is the only column marked editable on edit, so in edit mode a user can change only
        // the new price.
        decimalColumn6.setEditableOnEdit(true);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Nova cena");
        gridLagerAmbalaza.getColumnContainer().add(decimalColumn6);

        // Toolbar above the grid. The grid has a fixed preferred width of 711, and its height
        // grows from 376 with the panel.
        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(gridLagerAmbalaza, javax.swing.GroupLayout.PREFERRED_SIZE, 711, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 398, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridLagerAmbalaza, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The only tab, index 0; the handlers select it and napuniNalogZbirno renames it.
        jTabbedPane1.addTab("Stanje artikala", jPanel5);

        // The header form keeps its preferred height, and the tabbed pane takes all remaining
        // vertical space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(formZaglavlje, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(formZaglavlje, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the rows first so the reload starts from an empty model, then asks gridController for
     * fresh rows.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        gridLagerAmbalaza.clearData();
        gridLagerAmbalaza.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Runs the fill on a new thread so the click handler returns at once. The grid is emptied,
     * gridController.napuniNivelaciju runs, and only after it returns is the grid reloaded through
     * the same controller, so the reload sees whatever that call produced.
     */
    private void napuniKupceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_napuniKupceActionPerformed

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // Creates the progress handle with the cancellable above; it is started just below
                // and finished at the end of run.
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram tabelu",
                        clb);

                // start progress indicator with unknown work amount;

                p.start();
                StatusDisplayer.getDefault().setStatusText("Tabela za pregled");

                //pregled grida u tabbedpanelu
                jTabbedPane1.setSelectedIndex(0);

                // Clearing before the fill means rows shown during the fill are not those of an
                // earlier load.
                gridLagerAmbalaza.clearData();
                gridController.napuniNivelaciju();
                gridLagerAmbalaza.reloadData();

                // ending progress
                p.finish();
            }
        };

        // Each click starts a separate unnamed thread running the body above.
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_napuniKupceActionPerformed

    /**
     * Unlike the three fill buttons, this one neither switches tabs nor clears or reloads the
     * grid; it only runs gridController.napraviNivelaciju under a progress handle.
     */
    private void kreirajDokumentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_kreirajDokumentActionPerformed

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram tabelu",
                        clb);

                // start progress indicator with unknown work amount;

                p.start();
                StatusDisplayer.getDefault().setStatusText("Tabela za pregled");

                gridController.napraviNivelaciju();

                // ending progress
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_kreirajDokumentActionPerformed

    /**
     * Same sequence as button 1 (clear, fill, reload), except that the fill step is
     * gridController.napuniNivelacijuProizvodjac.
     */
    private void napuniKupce1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_napuniKupce1ActionPerformed

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram tabelu",
                        clb);

                // start progress indicator with unknown work amount;

                p.start();
                StatusDisplayer.getDefault().setStatusText("Tabela za pregled");

                //pregled grida u tabbedpanelu
                jTabbedPane1.setSelectedIndex(0);

                gridLagerAmbalaza.clearData();
                gridController.napuniNivelacijuProizvodjac();
                gridLagerAmbalaza.reloadData();

                // ending progress
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_napuniKupce1ActionPerformed

    /**
     * Same sequence as button 1 again, with gridController.napuniNivelacijuProizvodjacLager as the
     * fill step.
     */
    private void napuniKupce2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_napuniKupce2ActionPerformed

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram tabelu",
                        clb);

                // start progress indicator with unknown work amount;

                p.start();
                StatusDisplayer.getDefault().setStatusText("Tabela za pregled");

                //pregled grida u tabbedpanelu
                jTabbedPane1.setSelectedIndex(0);

                gridLagerAmbalaza.clearData();
                gridController.napuniNivelacijuProizvodjacLager();
                gridLagerAmbalaza.reloadData();

                // ending progress
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_napuniKupce2ActionPerformed

    /**
     * Public entry that runs on the caller's thread: it renames tab 0 to "Nalozi", shows it and
     * reloads the grid through gridController without calling any fill method first.
     */
    public void napuniNalogZbirno() {
        jTabbedPane1.setTitleAt(0, "Nalozi");
        jTabbedPane1.setSelectedIndex(0);
        gridLagerAmbalaza.clearData();
        gridLagerAmbalaza.reloadData();
    }

    /**
     * Sums stanje, staraCena and novaCena over every row the main grid currently holds and returns
     * them as a single-row list for the bottom grid. Prices are added row by row without weighting
     * by quantity: rows with staraCena 10.00 and 20.00 give 30.00.
     */
    private ArrayList getTotalVrednost() {
        java.math.BigDecimal totalStanje = null;
        java.math.BigDecimal totalStaraCena = null;
        java.math.BigDecimal totalNovaCena = null;

        ArrayList rows = new ArrayList();
        NivelacijaArtikalaGridVO vo = new NivelacijaArtikalaGridVO();
        // Starting from zero means an empty grid yields a totals row of zeros rather than nulls.
        totalStanje = new java.math.BigDecimal(0);
        totalStaraCena = new java.math.BigDecimal(0);
        totalNovaCena = new java.math.BigDecimal(0);


        // Reads the model on each call, so the totals follow whatever rows are loaded when the
        // bottom locator runs.
        for (int i = 0; i < gridLagerAmbalaza.getVOListTableModel().getRowCount(); i++) {
            NivelacijaArtikalaGridVO testVO = (NivelacijaArtikalaGridVO) gridLagerAmbalaza.getVOListTableModel().getObjectForRow(i);
            // Null values are skipped, so a row with no quantity adds nothing to totalStanje:
            // 2.500, null and 1.000 sum to 3.500.
            if (testVO.getStanje() != null) {
                totalStanje = totalStanje.add(testVO.getStanje());
            }
            if (testVO.getStaraCena() != null) {
                totalStaraCena = totalStaraCena.add(testVO.getStaraCena());
            }
            if (testVO.getNovaCena() != null) {
                totalNovaCena = totalNovaCena.add(testVO.getNovaCena());
            }
        }

        // The label goes into the name column; every other field of this row keeps the
        // value-object's defaults.
        vo.setArtikliNaziv("Ukupno");
        vo.setStanje(totalStanje);
        vo.setStaraCena(totalStaraCena);
        vo.setNovaCena(totalNovaCena);
        // The list holds exactly one row, which matches the single locked bottom row.
        rows.add(vo);

        return rows;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.openswing.swing.client.ComboBoxControl comboBoxVrstaObjekta;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn4;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn5;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn6;
    private org.openswing.swing.client.DeleteButton deleteButton2;
    private org.openswing.swing.client.EditButton editButton1;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.FilterButton filterButton2;
    private org.openswing.swing.form.client.Form formZaglavlje;
    /**
     * Main grid; getGridLagerAmbalaza exposes it, and the totals row is computed from its model.
     */
    private org.openswing.swing.client.GridControl gridLagerAmbalaza;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn1;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JTabbedPane jTabbedPane1;
    private org.openswing.swing.client.DateControl krajnjiDatum;
    /**
     * Button 2, wired to kreirajDokumentActionPerformed.
     */
    private javax.swing.JButton kreirajDokument;
    /**
     * Button 1, wired to napuniKupceActionPerformed.
     */
    private javax.swing.JButton napuniKupce;
    /**
     * Button 3, wired to napuniKupce1ActionPerformed.
     */
    private javax.swing.JButton napuniKupce1;
    /**
     * Button 4, wired to napuniKupce2ActionPerformed.
     */
    private javax.swing.JButton napuniKupce2;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.DateControl pocetniDatum;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.client.SaveButton saveButton1;
    /**
     * Subject combo bound to subjektiId; getSubjektCombo exposes it.
     */
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    private org.openswing.swing.table.columns.client.TextColumn textColumn3;
    private org.openswing.swing.table.columns.client.TextColumn textColumn4;
    /**
     * Header label captioned "Vreme", placed in row 1 and exposed through getLabelVreme.
     */
    private org.openswing.swing.client.LabelControl vremeStampe;
    // End of variables declaration//GEN-END:variables
}
