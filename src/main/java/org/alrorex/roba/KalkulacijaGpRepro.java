/*
 * Builds the calculation screen for goods: a header form to pick an article, an optional variant
 * and a status, a toolbar, and a grid of raw-material rows with one locked totals row at the
 * bottom. The table button runs the stored procedure kalkulacija_gp on a background thread for the
 * chosen article, variant and status, while a Swing timer shows the elapsed time. It then clears
 * and reloads the grid through its grid controller, and the bottom row is recomputed from the rows
 * the grid then holds. A second button, after a yes/no prompt, deletes every row of the
 * kalkulacija_gp table and empties the grid. Both database paths commit on the connection returned
 * by Konekcija in a finally block.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.alrorex.VOObjekti.ArtikliLookupVO;
import org.alrorex.VOObjekti.KalkulacijaGpGridVO;
import org.alrorex.VOObjekti.KalkulacijaGpVO;
import org.alrorex.VOObjekti.VarijantaLookupVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.alrorex.roba.kalkulacija.ArtikalComboDataLocator;
import org.alrorex.roba.kalkulacija.KalkulacijaGpDetaljFrameController;
import org.alrorex.roba.kalkulacija.KalkulacijaGpGridController;
import org.alrorex.roba.kalkulacija.SirovinaLookupController;
import org.alrorex.roba.kalkulacija.VarijantaComboDataLocator;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.CodLookupColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

/**
 * Swing panel that owns every component of the screen; the form and grid controllers receive this
 * panel in their constructors.
 */
public class KalkulacijaGpRepro extends javax.swing.JPanel {

    //controller za formu        
    KalkulacijaGpDetaljFrameController kalkulacijaController = null;
    //data locatori i controller za grid
    VarijantaComboDataLocator comboLocVarijanta = null;
    /**
     * Locators that feed the article and variant combos; they are created before initComponents
     * and attached to the combos once those exist.
     */
    ArtikalComboDataLocator comboLocArtikal = null;
    /**
     * Serves as both the grid's controller and its data locator for the main rows.
     */
    KalkulacijaGpGridController gridController = null;

    /**
     * Lookup controller attached to the raw-material code column.
     */
    SirovinaLookupController lcSirovina = null;
    private ComboBoxVOControl artikal;
    private DecimalColumn decimalColumn1;
    private DecimalColumn decimalColumn2;
    private DecimalColumn decimalColumn3;
    private DecimalColumn decimalColumn4;
    private DecimalColumn decimalColumn5;
    private DecimalColumn decimalColumn6;
    private DeleteButton deleteButton1;
    private EditButton editButton1;
    private ExportButton exportButton1;
    private FilterButton filterButton1;
    /**
     * Main grid; its bottom locked row is filled by getTotalsVrednost, not by gridController.
     */
    private GridControl gridNormativ;
    private InsertButton insertButton1;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private IntegerColumn integerColumn3;
    private IntegerColumn integerColumn4;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel jPanel1;
    private NavigatorBar navigatorBar1;
    /**
     * Header form bound to KalkulacijaGpVO; napuniTabelu writes the selected article, variant and
     * status into its value object.
     */
    private Form odluka;
    private ReloadButton reloadButton1;
    private SaveButton saveButton1;
    private CodLookupColumn sirovina;
    private ComboBoxControl status;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private ComboBoxVOControl varijanta;
    /**
     * Shows the elapsed mm:ss time while napuniTabelu runs.
     */
    private javax.swing.JLabel vreme;

    /** Creates new form KalkulacijaGpRepro */
    public KalkulacijaGpRepro() {
        comboLocArtikal = new ArtikalComboDataLocator();
        comboLocVarijanta = new VarijantaComboDataLocator();
        // Domain for the status combo, with code 0 shown as "Nova" and code 1 as "Stara".
        Domain statusKalkulacijeDomain = new Domain("STATUSKALKULACIJE");
        statusKalkulacijeDomain.addDomainPair(new Integer(0), "Nova");
        statusKalkulacijeDomain.addDomainPair(new Integer(1), "Stara");

        // All component fields are null until this call, so every wiring step below must come
        // after it.
        initComponents();

        kalkulacijaController = new KalkulacijaGpDetaljFrameController(this);
        // The form controller handles the form's load and save callbacks; it receives this panel
        // so it can reach the components.
        odluka.setFormController(kalkulacijaController);

        gridController = new KalkulacijaGpGridController(this);
        gridNormativ.setController(gridController);

        // The same object answers loadData for the main rows, so data and grid events are handled
        // in one place.
        gridNormativ.setGridDataLocator(gridController);

        gridNormativ.setOrderWithLoadData(false);
        // Reserves one locked row at the bottom of the grid, filled by the bottom locator below.
        gridNormativ.setLockedRowsOnBottom(1);
        // Ignores paging, filter and sort arguments and returns only the single totals row
        // computed from whatever the main grid model currently holds.
        gridNormativ.setBottomGridDataLocator(
                new GridDataLocator() {


                    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {

                        ArrayList rows = getTotalsVrednost();
                        return new VOListResponse(rows, true, rows.size());



                    }
                });



        // Styles only the locked totals row: every cell gets a light grey background.
        gridNormativ.setBottomGridController(new GridController() {

            @Override
            public Color getBackgroundColor(int row, String attributedName, Object value) {
                return new Color(220, 220, 220);
            }

            // Bolds the label column and the three summed columns; returning null for other
            // columns keeps the default font.
            public java.awt.Font getFont(int row, String attributeName, Object value, java.awt.Font defaultFont) {

                if (attributeName.equals("vrednost") || attributeName.equals("sirovinaNaziv") || attributeName.equals("kolicinaNormativ") || attributeName.equals("unetaVrednost")) {
                    return new java.awt.Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                }
                return null;


            }

        });


        lcSirovina = new SirovinaLookupController();
        sirovina.setLookupController(lcSirovina);

        // Hides every combo column, then shows name, code and unit with fixed widths; each
        // addCombo2ParentLink copies that attribute of the chosen combo row into the same-named
        // attribute of the form's value object.
        artikal.setComboDataLocator(comboLocArtikal);
        artikal.setComboValueObjectClassName("org.alrorex.VOObjekti.ArtikliLookupVO");
        artikal.setAllColumnVisible(false);
        artikal.addCombo2ParentLink("artikliId", "artikliId");
        artikal.setVisibleColumn("artikliNaziv", true);
        artikal.setPreferredWidthColumn("artikliNaziv", 300);
        artikal.addCombo2ParentLink("artikliNaziv", "artikliNaziv");
        artikal.setVisibleColumn("artikliSifra", true);
        artikal.setPreferredWidthColumn("artikliSifra", 80);
        artikal.addCombo2ParentLink("artikliSifra", "artikliSifra");
        artikal.setVisibleColumn("artikliJmer", true);
        artikal.setPreferredWidthColumn("artikliJmer", 40);
        artikal.addCombo2ParentLink("artikliJmer", "artikliJmer");

        // Variant combo set up the same way: only id and description are visible, and both are
        // copied into the form's value object on selection.
        varijanta.setComboDataLocator(comboLocVarijanta);
        varijanta.setComboValueObjectClassName("org.alrorex.VOObjekti.VarijantaLookupVO");
        varijanta.setAllColumnVisible(false);
        artikal.addCombo2ParentLink("artikliVarijanteId", "artikliVarijanteId");
        varijanta.setVisibleColumn("varijantaId", true);
        varijanta.setPreferredWidthColumn("varijantaId", 40);
        varijanta.addCombo2ParentLink("varijantaId", "varijantaId");
        varijanta.setVisibleColumn("varijantaOpis", true);
        varijanta.setPreferredWidthColumn("varijantaOpis", 120);
        varijanta.addCombo2ParentLink("varijantaOpis", "varijantaOpis");
        // Gives the status combo its two choices; napuniTabelu later reads the selected index of
        // this combo, not the domain code.
        status.setDomain(statusKalkulacijeDomain);



        // Deferred to the event queue so the form switches to insert mode only after construction
        // has finished.
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        // forma se otvara u rezimu unosa
                        odluka.setMode(Consts.INSERT);
                    }
                });

    }

    /**
     * These accessors expose the combos, their locators, the form and the grid to code that holds
     * this panel.
     */
    public ComboBoxVOControl getArtikalCombo() {
        return artikal;
    }

    public ComboBoxVOControl getVarijanta() {
        return varijanta;
    }

    public ArtikalComboDataLocator getArtikalComboLocator() {
        return comboLocArtikal;
    }

    public VarijantaComboDataLocator getVarijantaComboLocator() {
        return comboLocVarijanta;
    }

    public Form getOdluka() {
        return odluka;
    }

    public GridControl getGridNormativ() {
        return gridNormativ;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        odluka = new Form();
        artikal = new ComboBoxVOControl();
        varijanta = new ComboBoxVOControl();
        jButton1 = new javax.swing.JButton();
        status = new ComboBoxControl();
        vreme = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        deleteButton1 = new DeleteButton();
        saveButton1 = new SaveButton();
        filterButton1 = new FilterButton();
        reloadButton1 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridNormativ = new GridControl();
        integerColumn3 = new IntegerColumn();
        integerColumn2 = new IntegerColumn();
        integerColumn1 = new IntegerColumn();
        integerColumn4 = new IntegerColumn();
        sirovina = new CodLookupColumn();
        textColumn1 = new TextColumn();
        textColumn2 = new TextColumn();
        decimalColumn1 = new DecimalColumn();
        decimalColumn4 = new DecimalColumn();
        decimalColumn2 = new DecimalColumn();
        decimalColumn5 = new DecimalColumn();
        decimalColumn3 = new DecimalColumn();
        decimalColumn6 = new DecimalColumn();

        // The form creates and edits KalkulacijaGpVO instances; the combos bind to its attributes
        // by name.
        odluka.setVOClassName("org.alrorex.VOObjekti.KalkulacijaGpVO");
        odluka.setLayout(new java.awt.GridBagLayout());

        // Binds the article combo to the form's artikliId attribute.
        artikal.setAttributeName("artikliId");
        artikal.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                artikalItemStateChanged(evt);
            }
        });
        // Row 0 holds only the article combo, spanning five columns; row 1 places variant, status,
        // elapsed-time label, table button and delete button in columns 0 to 4.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        odluka.add(artikal, gridBagConstraints);

        // Binds the variant combo to the form's artikliVarijanteId attribute.
        varijanta.setAttributeName("artikliVarijanteId");
        varijanta.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                varijantaItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Only the variant combo takes extra horizontal space in row 1.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        odluka.add(varijanta, gridBagConstraints);

        // Table button: starts the calculation and grid fill through jButton1ActionPerformed.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setFocusable(false);
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        odluka.add(jButton1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        odluka.add(status, gridBagConstraints);

        // Placeholder text; the timer in napuniTabelu overwrites it with the elapsed time.
        vreme.setText("Vreme");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        odluka.add(vreme, gridBagConstraints);

        // Delete button: asks for confirmation, then removes all earlier calculations.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif")));
        jButton2.setToolTipText("<html>Obriši sve prethodne<br>\nkalkulacije</html>");
        jButton2.setFocusable(false);
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        odluka.add(jButton2, gridBagConstraints);

        // Toolbar row holding the grid buttons and navigator with no gaps between them.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel1.add(insertButton1);

        jPanel1.add(editButton1);

        jPanel1.add(deleteButton1);

        jPanel1.add(saveButton1);

        jPanel1.add(filterButton1);

        // Adds its own clear-and-reload handler to the reload button, on top of the grid's binding
        // to it.
        reloadButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(reloadButton1);

        jPanel1.add(exportButton1);

        jPanel1.add(navigatorBar1);

        // The grid stays empty until reloadData is called explicitly, which happens after the
        // stored procedure runs or from the reload handler.
        gridNormativ.setAutoLoadData(false);
        // Binds the toolbar buttons and navigator so the grid enables them and reacts to them.
        gridNormativ.setDeleteButton(deleteButton1);
        gridNormativ.setEditButton(editButton1);
        gridNormativ.setExportButton(exportButton1);
        gridNormativ.setFilterButton(filterButton1);
        gridNormativ.setInsertButton(insertButton1);
        gridNormativ.setNavBar(navigatorBar1);
        gridNormativ.setReloadButton(reloadButton1);
        gridNormativ.setSaveButton(saveButton1);
        // Every main grid row is a KalkulacijaGpGridVO; getTotalsVrednost casts rows to this type.
        gridNormativ.setValueObjectClassName("org.alrorex.VOObjekti.KalkulacijaGpGridVO");

        // Hidden key columns for the calculation, article, raw material and article variant ids;
        // they carry values for the controllers without being displayed.
        integerColumn3.setColumnName("kalkulacijaGpId");
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("IdKalGp");
        gridNormativ.getColumnContainer().add(integerColumn3);

        integerColumn2.setColumnName("artikliId");
        integerColumn2.setColumnVisible(false);
        integerColumn2.setHeaderColumnName("IdArtikal");
        gridNormativ.getColumnContainer().add(integerColumn2);

        integerColumn1.setColumnName("sirovinaId");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        gridNormativ.getColumnContainer().add(integerColumn1);

        integerColumn4.setColumnName("artikliVarijantaId");
        integerColumn4.setColumnVisible(false);
        integerColumn4.setHeaderColumnName("IdArtVar");
        gridNormativ.getColumnContainer().add(integerColumn4);

        // Raw-material code column, editable on insert and edit, resolved through lcSirovina.
        sirovina.setColumnDuplicable(true);
        sirovina.setColumnFilterable(true);
        sirovina.setColumnName("sirovinaSifra");
        sirovina.setColumnSortable(true);
        sirovina.setEditableOnEdit(true);
        sirovina.setEditableOnInsert(true);
        sirovina.setHeaderColumnName("Sifra");
        sirovina.setPreferredWidth(80);
        gridNormativ.getColumnContainer().add(sirovina);

        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("sirovinaNaziv");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Naziv artikla");
        textColumn1.setPreferredWidth(200);
        gridNormativ.getColumnContainer().add(textColumn1);

        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("sirovinaJmer");
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Jmer");
        textColumn2.setPreferredWidth(40);
        gridNormativ.getColumnContainer().add(textColumn2);

        // Quantity column with 8 decimals; it is one of the three columns summed into the totals
        // row.
        decimalColumn1.setColumnFilterable(true);
        decimalColumn1.setColumnName("kolicinaNormativ");
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(8);
        decimalColumn1.setEditableOnEdit(true);
        decimalColumn1.setEditableOnInsert(true);
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Količina");
        decimalColumn1.setPreferredWidth(80);
        gridNormativ.getColumnContainer().add(decimalColumn1);

        // Waste column with 2 decimals, optional and editable.
        decimalColumn4.setColumnDuplicable(true);
        decimalColumn4.setColumnFilterable(true);
        decimalColumn4.setColumnName("rastur");
        decimalColumn4.setColumnRequired(false);
        decimalColumn4.setColumnSortable(true);
        decimalColumn4.setDecimals(2);
        decimalColumn4.setEditableOnEdit(true);
        decimalColumn4.setEditableOnInsert(true);
        decimalColumn4.setHeaderColumnName("Rastur");
        decimalColumn4.setPreferredWidth(60);
        gridNormativ.getColumnContainer().add(decimalColumn4);

        // Cost-price column is display-only because no editable flags are set on it.
        decimalColumn2.setColumnDuplicable(true);
        decimalColumn2.setColumnFilterable(true);
        decimalColumn2.setColumnName("cenaKostanja");
        decimalColumn2.setColumnSortable(true);
        decimalColumn2.setDecimals(3);
        decimalColumn2.setGrouping(true);
        decimalColumn2.setHeaderColumnName("Cena kostanja");
        gridNormativ.getColumnContainer().add(decimalColumn2);

        // Value column, display-only and summed into the totals row.
        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("vrednost");
        decimalColumn5.setColumnRequired(false);
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Vrednost");
        gridNormativ.getColumnContainer().add(decimalColumn5);

        // Entered price, editable with 3 decimals.
        decimalColumn3.setColumnDuplicable(true);
        decimalColumn3.setColumnFilterable(true);
        decimalColumn3.setColumnName("unetaCena");
        decimalColumn3.setColumnSortable(true);
        decimalColumn3.setDecimals(3);
        decimalColumn3.setEditableOnEdit(true);
        decimalColumn3.setEditableOnInsert(true);
        decimalColumn3.setGrouping(true);
        decimalColumn3.setHeaderColumnName("Uneta cena");
        gridNormativ.getColumnContainer().add(decimalColumn3);

        // Entered value, display-only and summed into the totals row.
        decimalColumn6.setColumnDuplicable(true);
        decimalColumn6.setColumnFilterable(true);
        decimalColumn6.setColumnName("unetaVrednost");
        decimalColumn6.setColumnRequired(false);
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Uneta vrednost");
        gridNormativ.getColumnContainer().add(decimalColumn6);

        // Stacks form, toolbar and grid vertically with no gaps; only the grid can grow beyond its
        // preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(gridNormativ, GroupLayout.PREFERRED_SIZE, 891, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
                    .addComponent(odluka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(odluka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridNormativ, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs napuniTabelu on a new thread so the event thread stays free to repaint the elapsed-time
     * label driven by the Swing timer.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed


        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // Shows a NetBeans progress indicator for the duration of the calculation.
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Odabran normativ");
                napuniTabelu();
                // Finishes the progress indicator after napuniTabelu returns, including its early
                // return when no article is chosen.
                p.finish();

            }
        };

        // A new plain thread is started on each click, so repeated clicks start independent runs.
        Thread t = new Thread(run);
        t.start();





    }//GEN-LAST:event_jButton1ActionPerformed

    private void artikalItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_artikalItemStateChanged


    }//GEN-LAST:event_artikalItemStateChanged

    private void varijantaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_varijantaItemStateChanged


    }//GEN-LAST:event_varijantaItemStateChanged

    /**
     * Deletion happens only after explicit confirmation in this dialog.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        Object[] options = {"Da", "Ne"};
        // The dialog returns the index of the chosen option, with "Ne" preselected. "Da" is index
        // 0, equal to YES_OPTION; "Ne" returns 1 and closing the window returns CLOSED_OPTION
        // (-1), so neither deletes.
        int izbor = JOptionPane.showOptionDialog(this, "Da li brišete\nprethodne kalkulacije ?", "Izrada dokumenta", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if (izbor == JOptionPane.YES_OPTION) {

            obrisiPrethodneKalkulacije();

        }


    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Clears the grid first so the reload starts from an empty model, then fetches the rows again
     * through gridController.
     */
    private void reloadButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton1ActionPerformed

        gridNormativ.clearData();
        gridNormativ.reloadData();

    }//GEN-LAST:event_reloadButton1ActionPerformed

    /**
     * Copies the article, variant and status selection into the form's value object, runs
     * kalkulacija_gp with them, then clears and reloads the grid. It is called from the worker
     * thread started by jButton1ActionPerformed.
     */
    public void napuniTabelu() {
        PreparedStatement stmt = null;

        try {

            // At least two integer digits, so 5 is shown as "05".
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = java.lang.System.currentTimeMillis();


            // prikaz proteklog vremena (mm:ss) dok traje kalkulacija
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Ticks every 1000 ms and recomputes the time since start. Example: after 125,000 ms,
            // minutes = 125000 / 60000 = 2 and seconds = (125000 % 60000) / 1000 = 5, so the label
            // shows "02:05".
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = java.lang.System.currentTimeMillis();

                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    vreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // A zero initial delay makes the first tick fire at once, showing "00:00" instead of
            // leaving the label blank for a second.
            tim.setInitialDelay(0);
            tim.start();



            // If no article is selected, the timer is stopped and nothing is calculated. The
            // variant may be null.
            KalkulacijaGpVO vo = (KalkulacijaGpVO) odluka.getVOModel().getValueObject();
            // The combo's selected item is the lookup VO itself, so its fields can be copied
            // directly.
            ArtikliLookupVO voa = (ArtikliLookupVO) artikal.getComboBox().getSelectedItem();
            if (voa == null) {
                tim.stop();
                return;
            }
            VarijantaLookupVO vov = (VarijantaLookupVO) varijanta.getComboBox().getSelectedItem();
            vo.setArtikliId(voa.getArtikliId());
            vo.setArtikliSifra(voa.getArtikliSifra());
            vo.setArtikliNaziv(voa.getArtikliNaziv());
            vo.setArtikliJmer(voa.getArtikliJmer());
            System.out.println(vov);
            // Without a variant, ids 0 and a fixed description are stored, so the procedure
            // receives 0 as the variant id.
            if (vov == null) {
                vo.setArtikliVarijanteId(0);
                vo.setVarijantaId(0);
                vo.setVarijantaOpis("Name varijante");

            } else {
                vo.setArtikliVarijanteId(vov.getArtikliVarijanteId());
                vo.setVarijantaId(vov.getVarijantaId());
                vo.setVarijantaOpis(vov.getVarijantaOpis());

            }
            // Stores the combo's selected position as the status value passed to the procedure.
            vo.setStatusKalkulacije(status.getSelectedIndex());

            // The procedure takes three IN parameters in this order: article id, variant id,
            // status.
            CallableStatement call = Konekcija.uzmiKonekciju().prepareCall("{call kalkulacija_gp(?,?,?)}");

            call.setInt(1, vo.getArtikliId());
            call.setInt(2, vo.getArtikliVarijanteId());
            call.setInt(3, vo.getStatusKalkulacije());

            // The returned result set is not read here; the reload that follows fetches the rows
            // through the grid's own locator.
            call.executeQuery();

            // Clearing before reloading drops the previous rows so only the new ones are shown.
            gridNormativ.clearData();
            gridNormativ.reloadData();



            // Stopping the timer freezes the label at the last elapsed time.
            tim.stop();




        } catch (SQLException ex) {
            // SQL errors are reported through the NetBeans exception handler rather than rethrown
            // to the worker thread.
            Exceptions.printStackTrace(ex);


        } finally {




            try {



                // The commit runs on every exit path, including the early return with no article;
                // an SQLException from commit is swallowed.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
            }



        }

    }

    /**
     * Sums quantity, value and entered value over every row currently in the main grid model,
     * skipping null cells. It returns a list with exactly one VO labelled "Ukupno". Example:
     * values 10.50, null and 4.25 give a value total of 14.75; an empty grid gives zeros in all
     * three totals.
     */
    private ArrayList getTotalsVrednost() {

        ArrayList rows = new ArrayList();
        KalkulacijaGpGridVO vo = new KalkulacijaGpGridVO();
        vo.setSirovinaNaziv("Ukupno");

        // BigDecimal keeps the sums exact, with no binary rounding, for the 8-decimal quantities
        // and 2-decimal values.
        BigDecimal totalKolicina = new BigDecimal(0);
        BigDecimal totalSvi = new BigDecimal(0);
        BigDecimal totalUneto = new BigDecimal(0);

        for (int i = 0; i < gridNormativ.getVOListTableModel().getRowCount(); i++) {
            KalkulacijaGpGridVO testVO = (KalkulacijaGpGridVO) gridNormativ.getVOListTableModel().getObjectForRow(i);

            if (testVO.getVrednost() != null) {
                totalSvi = totalSvi.add(testVO.getVrednost());
            }
            if (testVO.getUnetaVrednost() != null) {
                totalUneto = totalUneto.add(testVO.getUnetaVrednost());
            }
            if (testVO.getKolicinaNormativ() != null) {
                totalKolicina = totalKolicina.add(testVO.getKolicinaNormativ());
            }
        }

        vo.setKolicinaNormativ(totalKolicina);
        vo.setVrednost(totalSvi);
        vo.setUnetaVrednost(totalUneto);

        rows.add(vo);

        return rows;
    }

    /**
     * Deletes every row of kalkulacija_gp, with no filter by article or variant, while a wait
     * dialog is shown. It then empties the grid and commits in the finally block.
     */
    private void obrisiPrethodneKalkulacije() {
        PreparedStatement stmt = null;
        try {



            WaitDialog.setPoruka("Brišem kalkulacije !!!");
            WaitDialog.showDialog();
            // No WHERE clause, so all stored calculations are removed.
            stmt = Konekcija.uzmiKonekciju().prepareStatement("delete from kalkulacija_gp");
            stmt.execute();
            // Only empties the grid on the client; no reload is needed because the table was just
            // emptied.
            gridNormativ.clearData();
            WaitDialog.hideDialog();
            JOptionPane.showMessageDialog(this, "Završeno !!!");


        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // The statement is closed before the commit; SQL exceptions from either step are
                // swallowed.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
            }
        }
    }
}
