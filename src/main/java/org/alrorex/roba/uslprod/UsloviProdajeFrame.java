/*
 * Builds a Swing panel for keeping and printing per-partner, per-article sale terms (cena, rabat,
 * valuta): a header form with two lookup combos and their check boxes, a grid of term rows, and a
 * detail form below it for entering one row. The constructor wires controllers and combo data
 * locators from this package into those controls, then `poveziSaGrid` links the detail form to the
 * grid through the `artProdajaUslovId` key. The grid loads only on request: the search button or
 * the grid reload button clears it and calls `reloadData`. Two print buttons run `stampa` on a
 * worker thread, which fills a JasperReports template with the header form's current values. Key
 * handlers on the detail fields drive the entry cycle: Enter on a code runs a controller lookup,
 * Enter on valuta saves, and Escape abandons the edit.
 */
package org.alrorex.roba.uslprod;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.sql.Connection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.uslprod.UslProdZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

/**
 * The panel exposes its controls through getters, so the controllers it passes itself to can read
 * and change them.
 */
public class UsloviProdajeFrame extends javax.swing.JPanel {

    /**
     * Taken when the panel is created; `stampa` does not read this field but calls
     * `Konekcija.uzmiKonekciju()` again when it fills a report.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Form controller of the header form; it is built with this panel and reached again in
     * `izaberiCenovnik3ActionPerformed` through `postaviPartnere`.
     */
    UslProdZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * Data locator behind the partner combo; the reset button clears its selection flag before the
     * combo reloads its items.
     */
    PartnerUslProdComboDataLocator comboLocatorPartner = null;
    /**
     * Data locator behind the article combo; it is reset the same way as the partner locator.
     */
    ArtikalUslProdComboDataLocator comboLocatorArtikal = null;
    /**
     * Serves the grid both as its event controller and as its data locator, so one object handles
     * grid callbacks and supplies the rows.
     */
    UslProdGridController controller = null;
    /**
     * Form controller of the detail form; the key handlers call its lookup methods when Enter is
     * pressed on a code field.
     */
    UslProdDetaljFrameController uslprodController = null;
    /**
     * Plain value held for callers, read and written only through `setId` and `getId` in this
     * class.
     */
    int id = 0;
    /**
     * Names of the attributes that tie a grid row to the detail form; `poveziSaGrid` replaces the
     * set on each call.
     */
    HashSet pkCenovnik;

    /**
     * The order of steps matters: every control is null until `initComponents` has run, and the
     * form-to-grid link comes last, once the grid and both forms have their controllers.
     */
    public UsloviProdajeFrame() {

        initComponents();
        // The controller gets this panel so it can reach the header controls through the public
        // getters.
        zaglavljeController = new UslProdZaglavljeDetaljFrameController(this);
        formZaglavljeUslProd.setFormController(zaglavljeController);
        // Gives the partner combo its own locator, which supplies the combo's rows.
        comboLocatorPartner = new PartnerUslProdComboDataLocator();
        partner.setComboDataLocator(comboLocatorPartner);

        // Rows of the partner lookup are built as this value-object class, by name, so renaming
        // the class breaks the combo at run time.
        partner.setComboValueObjectClassName("org.alrorex.VOObjekti.uslprod.PartneriUslProdLookupVO");
        // Every lookup column starts hidden, and the calls below make visible only code, name and
        // place.
        partner.setAllColumnVisible(false);

        // The id is copied from the chosen lookup row into the header value object but stays
        // hidden, because it is never made visible.
        partner.addCombo2ParentLink("partneriId", "partneriId");

        // Each link copies a lookup attribute to the attribute of the same name in the header
        // value object when a row is picked.
        partner.addCombo2ParentLink("partneriSifra", "partneriSifra");
        partner.setVisibleColumn("partneriSifra", true);
        partner.setPreferredWidthColumn("partneriSifra", 50);

        // Width 300 gives the name most of the drop-down, against 50 for the code and 100 for the
        // place.
        partner.addCombo2ParentLink("partneriNaziv", "partneriNaziv");
        partner.setVisibleColumn("partneriNaziv", true);
        partner.setPreferredWidthColumn("partneriNaziv", 300);

        partner.addCombo2ParentLink("partneriMesto", "partneriMesto");
        partner.setVisibleColumn("partneriMesto", true);
        partner.setPreferredWidthColumn("partneriMesto", 100);

        // The article combo gets the same setup as the partner combo: its own locator,
        // value-object class, hidden columns and linked attributes.
        comboLocatorArtikal = new ArtikalUslProdComboDataLocator();
        artikal.setComboDataLocator(comboLocatorArtikal);

        artikal.setComboValueObjectClassName("org.alrorex.VOObjekti.uslprod.ArtikliUslProdLookupVO");
        artikal.setAllColumnVisible(false);

        // The article id is carried into the header value object without being shown, just like
        // the partner id above.
        artikal.addCombo2ParentLink("artikliId", "artikliId");

        artikal.addCombo2ParentLink("artikliSifra", "artikliSifra");
        artikal.setVisibleColumn("artikliSifra", true);
        artikal.setPreferredWidthColumn("artikliSifra", 50);

        // The article name is linked first and then made visible and widened to 300 by the two
        // calls that follow.
        artikal.addCombo2ParentLink("artikliNaziv", "artikliNaziv");

        artikal.setVisibleColumn("artikliNaziv", true);
        artikal.setPreferredWidthColumn("artikliNaziv", 300);

        // The unit column is kept narrow at 40 because it holds a short unit label.
        artikal.addCombo2ParentLink("artikliJmer", "artikliJmer");
        artikal.setVisibleColumn("artikliJmer", true);
        artikal.setPreferredWidthColumn("artikliJmer", 40);

        // One controller instance is registered twice, as the grid's controller and as its data
        // locator, so row loading and grid events share its state.
        controller = new UslProdGridController(this);
        gridUslProd.setController(controller);
        gridUslProd.setGridDataLocator(controller);
        // Turns off OpenSwing's option that ties column ordering to a data load.
        gridUslProd.setOrderWithLoadData(false);
        // Detail form controller; it receives this panel so its lookups can fill the detail text
        // fields through the getters.
        uslprodController = new UslProdDetaljFrameController(this);
        formUslProd.setFormController(uslprodController);

        zaglavljeController = new UslProdZaglavljeDetaljFrameController(this);
        formZaglavljeUslProd.setFormController(zaglavljeController);

        // Links the detail form to the grid, so selecting a row loads it into the form, and puts
        // `navigatorBar2` under that link.
        poveziSaGrid();
    }

    /**
     * Accessors for controls and locators that are otherwise private to this panel.
     */
    public ComboBoxVOControl getPartnerCombo() {
        return partner;
    }

    public ComboBoxVOControl getArtikalCombo() {
        return artikal;
    }

    public PartnerUslProdComboDataLocator getPartnerComboLocator() {
        return comboLocatorPartner;
    }

    public ArtikalUslProdComboDataLocator getArtikalUslProdComboLocator() {
        return comboLocatorArtikal;
    }

    /**
     * Header form, whose value object carries the chosen partner, article and the two selection
     * flags.
     */
    public Form getFormZaglavljePanel() {
        return formZaglavljeUslProd;
    }

    /**
     * Detail form for one term row, linked to the grid by `poveziSaGrid`.
     */
    public Form getFormStavkePanel() {
        return formUslProd;
    }

    public GridControl getGrid() {
        return gridUslProd;
    }

    /**
     * Check box bound to the header attribute `izabranPartner`, which `stampa` passes to the
     * report.
     */
    public CheckBoxControl getIzabranPartner() {
        return izabranPartner;
    }

    public CheckBoxControl getIzabranArtikal() {
        return izabranArtikal;
    }

    /**
     * Article code entry field of the detail form; Enter on it starts the controller's article
     * lookup.
     */
    public TextControl getTextArtikal() {
        return artikalStavka;
    }

    /**
     * Partner code entry field of the detail form; Enter on it starts the controller's partner
     * lookup.
     */
    public TextControl getTextPartner() {
        return partnerStavka;
    }

    /**
     * Read-only fields that show the names, unit and place looked up for the entered codes.
     */
    public TextControl getNazivArtikal() {
        return nazivArtikal;
    }

    public TextControl getNazivPartner() {
        return nazivPartner;
    }

    public TextControl getJmerArtikal() {
        return jmerArtikal;
    }

    public TextControl getPartnerMesto() {
        return partnerMesto;
    }

    /**
     * Price entry field of the detail form, with three decimals.
     */
    public org.openswing.swing.client.NumericControl getCena() {
        return cena;
    }

    /**
     * Button that loads the grid in the background through `napuniTabelu`.
     */
    public JButton getIzaberiCenovnik() {
        return izaberiCenovnik;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every control is created before any of them is configured, because the layout code below
        // refers to all of them together.
        formZaglavljeUslProd = new org.openswing.swing.form.client.Form();
        labelControl1 = new org.openswing.swing.client.LabelControl();
        partner = new org.openswing.swing.client.ComboBoxVOControl();
        artikal = new org.openswing.swing.client.ComboBoxVOControl();
        labelControl2 = new org.openswing.swing.client.LabelControl();
        izabranPartner = new org.openswing.swing.client.CheckBoxControl();
        izabranArtikal = new org.openswing.swing.client.CheckBoxControl();
        izaberiCenovnik = new javax.swing.JButton();
        izaberiCenovnik1 = new javax.swing.JButton();
        vremeStampe = new org.openswing.swing.client.LabelControl();
        izaberiCenovnik2 = new javax.swing.JButton();
        izaberiCenovnik3 = new javax.swing.JButton();
        gridUslProd = new org.openswing.swing.client.GridControl();
        integerColumn1 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn3 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn4 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn1 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn2 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn3 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn1 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn6 = new org.openswing.swing.table.columns.client.DecimalColumn();
        integerColumn4 = new org.openswing.swing.table.columns.client.IntegerColumn();
        jPanel3 = new javax.swing.JPanel();
        insertButton2 = new org.openswing.swing.client.InsertButton();
        copyButton2 = new org.openswing.swing.client.CopyButton();
        editButton2 = new org.openswing.swing.client.EditButton();
        saveButton2 = new org.openswing.swing.client.SaveButton();
        reloadButton3 = new org.openswing.swing.client.ReloadButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();
        formUslProd = new org.openswing.swing.form.client.Form();
        labelControl9 = new org.openswing.swing.client.LabelControl();
        partnerStavka = new org.openswing.swing.client.TextControl();
        traziArtikal = new javax.swing.JButton();
        nazivArtikal = new org.openswing.swing.client.TextControl();
        jmerArtikal = new org.openswing.swing.client.TextControl();
        labelControl4 = new org.openswing.swing.client.LabelControl();
        cena = new org.openswing.swing.client.NumericControl();
        labelControl5 = new org.openswing.swing.client.LabelControl();
        nabavnacena = new org.openswing.swing.client.NumericControl();
        artikalStavka = new org.openswing.swing.client.TextControl();
        labelControl10 = new org.openswing.swing.client.LabelControl();
        traziPartner = new javax.swing.JButton();
        nazivPartner = new org.openswing.swing.client.TextControl();
        valuta = new org.openswing.swing.client.NumericControl();
        labelControl6 = new org.openswing.swing.client.LabelControl();
        partnerMesto = new org.openswing.swing.client.TextControl();
        jPanel2 = new javax.swing.JPanel();
        editButton1 = new org.openswing.swing.client.EditButton();
        deleteButton2 = new org.openswing.swing.client.DeleteButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();

        // The header form builds its model as `UslProdZaglavljeVO`; `stampa` and the reset handler
        // cast its value object to that type.
        formZaglavljeUslProd.setVOClassName("org.alrorex.VOObjekti.uslprod.UslProdZaglavljeVO");

        labelControl1.setLabel("Partner");

        // The combo's selected value is bound to `partneriId` in the header value object, which
        // `stampa` sends as the report parameter `partner`.
        partner.setAttributeName("partneriId");
        partner.setToolTipText("Objekti za izabran subjekt");

        // The article combo is bound to `artikliId`, sent as the report parameter `artikal`.
        artikal.setAttributeName("artikliId");

        labelControl2.setLabel("Artikal");

        izabranPartner.setText("Partner");
        izabranPartner.setToolTipText("<html>Selectuj<br>\nza izbor partnera</html>");
        // The check box writes `izabranPartner` in the header value object; the report receives it
        // as `izabranpartner`.
        izabranPartner.setAttributeName("izabranPartner");

        izabranArtikal.setText("Artikal");
        izabranArtikal.setToolTipText("<html>Selektuj<br>\nza izbor artikla</html>");
        // Bound to `izabranArtikal`, passed to the report as `izabranartikal`.
        izabranArtikal.setAttributeName("izabranArtikal");

        // Search-icon button whose action loads the grid on a worker thread.
        izaberiCenovnik.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        izaberiCenovnik.setToolTipText("Prikaži selektovano");
        izaberiCenovnik.setAlignmentY(0.0F);
        izaberiCenovnik.setFocusable(false);
        izaberiCenovnik.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnikActionPerformed(evt);
            }
        });

        // First print button; its handler calls `stampa(0)`, which selects the partner-grouped
        // template.
        izaberiCenovnik1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        izaberiCenovnik1.setToolTipText("<html>Štampa islova za<br>\nodabran partner i artikal<br>\ngrpisano po partneru<html>");
        izaberiCenovnik1.setAlignmentY(0.0F);
        izaberiCenovnik1.setFocusable(false);
        izaberiCenovnik1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik1ActionPerformed(evt);
            }
        });

        // Second print button; its handler calls `stampa(1)`, which selects the article-grouped
        // template.
        izaberiCenovnik2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        izaberiCenovnik2.setToolTipText("<html>Štampa uslova za<br>\nodabran partner i artikal<br>\ngrupisano po artiklu<html>");
        izaberiCenovnik2.setAlignmentY(0.0F);
        izaberiCenovnik2.setFocusable(false);
        izaberiCenovnik2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik2ActionPerformed(evt);
            }
        });

        // Cancel-icon button that clears both selection flags and reloads both combos.
        izaberiCenovnik3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/uslnab/cancel.gif"))); // NOI18N
        izaberiCenovnik3.setToolTipText("Poništi selektovano");
        izaberiCenovnik3.setAlignmentY(0.0F);
        izaberiCenovnik3.setFocusable(false);
        izaberiCenovnik3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik3ActionPerformed(evt);
            }
        });

        // Header layout: labels in the first column, each combo followed by its check box and a
        // button, then the print buttons and the timer label on the right.
        GroupLayout formZaglavljeUslProdLayout = new GroupLayout(formZaglavljeUslProd);
        formZaglavljeUslProd.setLayout(formZaglavljeUslProdLayout);
        // The combos get fixed widths of 505 and 504 so the two rows line up.
        formZaglavljeUslProdLayout.setHorizontalGroup(
            formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formZaglavljeUslProdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelControl1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelControl2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(formZaglavljeUslProdLayout.createSequentialGroup()
                        .addComponent(partner, GroupLayout.PREFERRED_SIZE, 505, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(izabranPartner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(izaberiCenovnik3))
                    .addGroup(GroupLayout.Alignment.TRAILING, formZaglavljeUslProdLayout.createSequentialGroup()
                        .addComponent(artikal, GroupLayout.PREFERRED_SIZE, 504, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(izabranArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(izaberiCenovnik)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formZaglavljeUslProdLayout.createSequentialGroup()
                        .addComponent(izaberiCenovnik1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(izaberiCenovnik2))
                    .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The three buttons on the right are pushed down by a fixed gap of 38, which puts them
        // level with the article row instead of the partner row.
        formZaglavljeUslProdLayout.setVerticalGroup(
            formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formZaglavljeUslProdLayout.createSequentialGroup()
                .addGroup(formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.CENTER, formZaglavljeUslProdLayout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(izaberiCenovnik2))
                    .addGroup(GroupLayout.Alignment.CENTER, formZaglavljeUslProdLayout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(izaberiCenovnik1))
                    .addGroup(GroupLayout.Alignment.CENTER, formZaglavljeUslProdLayout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(izaberiCenovnik))
                    .addGroup(formZaglavljeUslProdLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(labelControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(partner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(izabranPartner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(izaberiCenovnik3))
                        .addGroup(formZaglavljeUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formZaglavljeUslProdLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(izabranArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(formZaglavljeUslProdLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(artikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );

        // With auto-load off, the grid stays empty until `reloadData` is called by `napuniTabelu`
        // or the grid reload handler.
        gridUslProd.setAutoLoadData(false);
        // Hands the grid its toolbar buttons so OpenSwing can enable and disable them as the
        // grid's mode changes.
        gridUslProd.setDeleteButton(deleteButton2);
        gridUslProd.setEditButton(editButton1);
        gridUslProd.setExportButton(exportButton1);
        gridUslProd.setFilterButton(filterButton2);
        gridUslProd.setNavBar(navigatorBar1);
        gridUslProd.setReloadButton(reloadButton2);
        gridUslProd.setSaveButton(saveButton1);
        // Grid rows are built as `UslProdGridVO`; each column name below has to match one of its
        // attribute names.
        gridUslProd.setValueObjectClassName("org.alrorex.VOObjekti.uslprod.UslProdGridVO");
        // Columns are added to this container one by one, in display order.
        gridUslProd.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Hidden key column; `artProdajaUslovId` is the attribute that `poveziSaGrid` uses to join
        // a grid row to the detail form.
        integerColumn1.setColumnName("artProdajaUslovId");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        gridUslProd.getColumnContainer().add(integerColumn1);

        // Hidden partner id column, kept so the row value object carries the id without showing
        // it.
        integerColumn3.setColumnName("partneriId");
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("IdArtikal");
        gridUslProd.getColumnContainer().add(integerColumn3);

        // Partner code column, right-aligned, and both filterable and sortable from the header.
        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("partneriSifra");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Partner");
        textColumn4.setPreferredWidth(80);
        textColumn4.setTextAlignment(SwingConstants.RIGHT);
        gridUslProd.getColumnContainer().add(textColumn4);

        // Article code column, right-aligned like the partner code.
        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("artikliSifra");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Šifra");
        textColumn1.setPreferredWidth(80);
        textColumn1.setTextAlignment(SwingConstants.RIGHT);
        gridUslProd.getColumnContainer().add(textColumn1);

        // Article name column, filterable and sortable, and the widest column at 300.
        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("artikliNaziv");
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Naziv");
        textColumn2.setPreferredWidth(300);
        gridUslProd.getColumnContainer().add(textColumn2);

        // Unit column, neither filterable nor sortable.
        textColumn3.setColumnName("artikliJmer");
        textColumn3.setHeaderColumnName("Jmer");
        textColumn3.setPreferredWidth(40);
        gridUslProd.getColumnContainer().add(textColumn3);

        // Price column with three decimals and digit grouping, editable when the grid is in edit
        // mode.
        decimalColumn1.setColumnFilterable(true);
        decimalColumn1.setColumnName("cena");
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(3);
        decimalColumn1.setEditableOnEdit(true);
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Cena");
        gridUslProd.getColumnContainer().add(decimalColumn1);

        decimalColumn6.setColumnFilterable(true);
        // Rabat column with two decimals, editable in edit mode.
        decimalColumn6.setColumnName("rabat");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setEditableOnEdit(true);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Rabat");
        decimalColumn6.setPreferredWidth(60);
        gridUslProd.getColumnContainer().add(decimalColumn6);

        // Valuta column holding whole numbers, editable in edit mode.
        integerColumn4.setColumnFilterable(true);
        integerColumn4.setColumnName("valuta");
        integerColumn4.setColumnSortable(true);
        integerColumn4.setEditableOnEdit(true);
        integerColumn4.setHeaderColumnName("Valuta");
        integerColumn4.setPreferredWidth(40);
        gridUslProd.getColumnContainer().add(integerColumn4);

        // Toolbar for the detail form: insert, copy, edit, save, reload and its own navigator bar.
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Clicking insert also moves the focus to the article code, so typing can start at once.
        insertButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                insertButton2MouseClicked(evt);
            }
        });
        jPanel3.add(insertButton2);
        jPanel3.add(copyButton2);
        jPanel3.add(editButton2);
        jPanel3.add(saveButton2);

        // The detail reload button asks for confirmation before the edit is abandoned.
        reloadButton3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(reloadButton3);

        jPanel3.add(navigatorBar2);

        // The detail form builds `UslProdVO` and owns this toolbar's buttons, which are separate
        // from the grid's toolbar.
        formUslProd.setVOClassName("org.alrorex.VOObjekti.uslprod.UslProdVO");
        formUslProd.setCopyButton(copyButton2);
        formUslProd.setEditButton(editButton2);
        formUslProd.setInsertButton(insertButton2);
        formUslProd.setReloadButton(reloadButton3);
        formUslProd.setSaveButton(saveButton2);

        labelControl9.setLabel("Artikal");

        // The partner code is bound to `textPartner` and required, so the form refuses to save
        // while it is empty.
        partnerStavka.setAttributeName("textPartner");
        partnerStavka.setRequired(true);
        partnerStavka.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                partnerStavkaKeyReleased(evt);
            }
        });

        // Opens the article search through the detail controller.
        traziArtikal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        traziArtikal.setFocusable(false);
        traziArtikal.setMargin(new java.awt.Insets(0, 0, 0, 0));
        traziArtikal.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                traziArtikalActionPerformed(evt);
            }
        });

        // Disabled in every mode and excluded from copy, so it only shows the name filled in after
        // a lookup.
        nazivArtikal.setAttributeName("artikliNaziv");
        nazivArtikal.setCanCopy(false);
        nazivArtikal.setEnabled(false);
        nazivArtikal.setEnabledOnEdit(false);
        nazivArtikal.setEnabledOnInsert(false);

        // The unit field follows the same display-only rule as the name field.
        jmerArtikal.setAttributeName("artikliJmer");
        jmerArtikal.setCanCopy(false);
        jmerArtikal.setEnabled(false);
        jmerArtikal.setEnabledOnEdit(false);
        jmerArtikal.setEnabledOnInsert(false);

        labelControl4.setLabel("Cena");

        // Price is required, with three decimals; Enter on it is handled by `cenaKeyReleased`.
        cena.setAttributeName("cena");
        cena.setDecimals(3);
        cena.setGrouping(true);
        cena.setRequired(true);
        cena.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                cenaKeyReleased(evt);
            }
        });

        labelControl5.setLabel("Rabat");

        // This numeric field is bound to the `rabat` attribute, is required, and is excluded when
        // a record is copied.
        nabavnacena.setAttributeName("rabat");
        nabavnacena.setCanCopy(false);
        nabavnacena.setDecimals(3);
        nabavnacena.setGrouping(true);
        nabavnacena.setRequired(true);
        nabavnacena.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                nabavnacenaKeyReleased(evt);
            }
        });

        // The article code is bound to `textArtikal` and required; Enter on it runs the article
        // lookup.
        artikalStavka.setAttributeName("textArtikal");
        artikalStavka.setRequired(true);
        artikalStavka.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                artikalStavkaKeyReleased(evt);
            }
        });

        labelControl10.setLabel("Partner");

        // Opens the partner search through the detail controller.
        traziPartner.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        traziPartner.setFocusable(false);
        traziPartner.setMargin(new java.awt.Insets(0, 0, 0, 0));
        traziPartner.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                traziPartnerActionPerformed(evt);
            }
        });

        // Partner name and place are display-only fields, like the article name and unit.
        nazivPartner.setAttributeName("partneriNaziv");
        nazivPartner.setCanCopy(false);
        nazivPartner.setEnabled(false);
        nazivPartner.setEnabledOnEdit(false);
        nazivPartner.setEnabledOnInsert(false);

        // Valuta is the last entry field; Enter on it saves the record through `snimiPodatke`.
        valuta.setAttributeName("valuta");
        valuta.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                valutaKeyReleased(evt);
            }
        });

        labelControl6.setLabel("Valuta");

        partnerMesto.setAttributeName("partneriMesto");
        partnerMesto.setCanCopy(false);
        partnerMesto.setEnabled(false);
        partnerMesto.setEnabledOnEdit(false);
        partnerMesto.setEnabledOnInsert(false);

        // Detail layout: the partner and article rows have a search button and display fields, and
        // below them price, rabat and valuta sit on one row.
        GroupLayout formUslProdLayout = new GroupLayout(formUslProd);
        formUslProd.setLayout(formUslProdLayout);
        formUslProdLayout.setHorizontalGroup(
            formUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formUslProdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelControl10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelControl9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelControl4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formUslProdLayout.createSequentialGroup()
                        .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(partnerStavka, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(artikalStavka, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formUslProdLayout.createSequentialGroup()
                                .addComponent(traziArtikal)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(nazivArtikal, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jmerArtikal, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                            .addGroup(formUslProdLayout.createSequentialGroup()
                                .addComponent(traziPartner)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(nazivPartner, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(partnerMesto, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(formUslProdLayout.createSequentialGroup()
                        .addComponent(cena, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelControl5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nabavnacena, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelControl6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(valuta, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The partner's search button and display fields are placed with a fixed top gap of 11 to
        // line up with the partner code row.
        formUslProdLayout.setVerticalGroup(
            formUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formUslProdLayout.createSequentialGroup()
                .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formUslProdLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(labelControl10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(partnerStavka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(labelControl9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(artikalStavka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(traziArtikal)
                            .addComponent(nazivArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jmerArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formUslProdLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(labelControl4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelControl5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cena, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(nabavnacena, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelControl6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(valuta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(formUslProdLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(partnerMesto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(formUslProdLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(nazivPartner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(formUslProdLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(traziPartner)))
                .addContainerGap())
        );

        // Toolbar for the grid, whose buttons were handed to the grid above.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(editButton1);
        jPanel2.add(deleteButton2);
        jPanel2.add(saveButton1);
        jPanel2.add(filterButton2);

        // The grid reload button relinks the form before reloading the grid.
        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        // Whole panel: header, grid toolbar, grid, detail toolbar and detail form stacked top to
        // bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 399, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formZaglavljeUslProd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formUslProd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridUslProd, GroupLayout.PREFERRED_SIZE, 735, GroupLayout.PREFERRED_SIZE))
                .addGap(73, 73, 73))
        );
        // Only the grid has an unbounded maximum height, so it takes the vertical space the other
        // parts leave over.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formZaglavljeUslProd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(gridUslProd, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formUslProd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Abandons a detail edit after a Yes/No confirmation. If the grid has rows, the form is
     * relinked and reloaded from the selected row; if it is empty, there is nothing to reload and
     * the header form goes back to edit mode.
     */
    private void reloadButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
        NotifyDescriptor d =
                new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?", "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            formUslProd.setMode(Consts.READONLY);
            if (gridUslProd.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formUslProd.reload();
            } else {
                formZaglavljeUslProd.setMode(Consts.EDIT);
            }
        }

    }//GEN-LAST:event_reloadButton3ActionPerformed

    /**
     * The link is refreshed before the grid is cleared, so the reloaded rows feed the detail form
     * again.
     */
    private void reloadButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        poveziSaGrid();
        gridUslProd.clearData();
        gridUslProd.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Escape follows the same path as the detail reload button but asks for no confirmation.
     */
    private void partnerStavkaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_partnerStavkaKeyReleased

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formUslProd.setMode(Consts.READONLY);
            if (gridUslProd.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();

                formUslProd.reload();
            } else {
                formZaglavljeUslProd.setMode(Consts.EDIT);
            }
        }
        // Enter on an empty code keeps the focus here; otherwise the controller resolves the typed
        // partner code.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (partnerStavka.getText().length() == 0) {
                partnerStavka.requestFocus();
            } else {

                uslprodController.unesenaSifraPartnera();

            }
        }
    }//GEN-LAST:event_partnerStavkaKeyReleased

    /**
     * Enter with no text keeps the focus on the price field; with a value the handler does
     * nothing.
     */
    private void cenaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_cenaKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (cena.getText() == null) {
                cena.requestFocus();
            }
        }

    }//GEN-LAST:event_cenaKeyReleased

    /**
     * Both search arguments are empty strings, so the search starts without a prefilled filter.
     */
    private void traziArtikalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_traziArtikalActionPerformed
        uslprodController.pretragaArtikla("", "");
    }//GEN-LAST:event_traziArtikalActionPerformed

    /**
     * The grid load runs on a new thread, so the event thread is not held up while the rows come
     * in. The progress handle is started before the load and finished after it.
     */
    private void izaberiCenovnikActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnikActionPerformed

        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Registers a NetBeans progress indicator for this task, with the cancellable
                // passed in.
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Odabran normativ");
                // Runs the clear and reload of the grid on this worker thread.
                napuniTabelu();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_izaberiCenovnikActionPerformed

    private void nabavnacenaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_nabavnacenaKeyReleased
    }//GEN-LAST:event_nabavnacenaKeyReleased

    /**
     * Mouse click on insert puts the cursor in the article code, which is the first field of the
     * entry cycle.
     */
    private void insertButton2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseClicked
        artikalStavka.requestFocus();
    }//GEN-LAST:event_insertButton2MouseClicked

    /**
     * Prints with `nacinStampe` 0 on a worker thread, under a progress handle, like the grid load.
     */
    private void izaberiCenovnik1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik1ActionPerformed
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, Очitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                stampa(0);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();


    }//GEN-LAST:event_izaberiCenovnik1ActionPerformed

    /**
     * Same as the previous handler but with `nacinStampe` 1, which selects the article-grouped
     * template.
     */
    private void izaberiCenovnik2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik2ActionPerformed
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, Очitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                stampa(1);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_izaberiCenovnik2ActionPerformed

    /**
     * Clears both selection flags on the locators, the header value object and the check boxes.
     * Only after that does it reload both combos, so their item lists are rebuilt with the flags
     * off.
     */
    private void izaberiCenovnik3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik3ActionPerformed
        // The partner locator gets `setSelektovanArtikal(false)` and the article locator
        // `setSelektovanPartner(false)`, which resets the flag each side reads from the other.
        comboLocatorPartner.setSelektovanArtikal(false);
        comboLocatorArtikal.setSelektovanPartner(false);
        // The value object is changed in place, so `stampa` sees the cleared flags on its next
        // call.
        UslProdZaglavljeVO vo = (UslProdZaglavljeVO) formZaglavljeUslProd.getVOModel().getValueObject();
        vo.setIzabranPartner(false);
        vo.setIzabranArtikal(false);
        izabranPartner.setValue(Boolean.FALSE);
        izabranArtikal.setValue(Boolean.FALSE);
        // The reloads must come after the flag changes above, or the combos would list items under
        // the old selection.
        partner.reloadItems();
        artikal.reloadItems();

        zaglavljeController.postaviPartnere();
    }//GEN-LAST:event_izaberiCenovnik3ActionPerformed

    /**
     * Escape abandons the edit as in the partner handler; Enter with text runs the article lookup,
     * and an empty code keeps the focus here.
     */
    private void artikalStavkaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_artikalStavkaKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formUslProd.setMode(Consts.READONLY);
            if (gridUslProd.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();

                formUslProd.reload();
            } else {
                formZaglavljeUslProd.setMode(Consts.EDIT);
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (artikalStavka.getText().length() == 0) {
                artikalStavka.requestFocus();
            } else {

                uslprodController.unesenaSifraArtikla();

            }
        }
    }//GEN-LAST:event_artikalStavkaKeyReleased

    /**
     * Opens the partner search with empty filter arguments.
     */
    private void traziPartnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_traziPartnerActionPerformed
        uslprodController.pretragaPartnera("", "");
    }//GEN-LAST:event_traziPartnerActionPerformed

    /**
     * Enter with text on valuta saves the record and starts the next one; with no text the focus
     * stays here.
     */
    private void valutaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_valutaKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (valuta.getText() == null) {
                valuta.requestFocus();
            } else {
                snimiPodatke();
            }
        }

    }//GEN-LAST:event_valutaKeyReleased

    /**
     * Builds the key set and links the detail form to the grid, with `navigatorBar2` attached. The
     * handlers call this again before they reload the grid or the form.
     */
    public final void poveziSaGrid() {
        pkCenovnik = new HashSet();
        pkCenovnik.add("artProdajaUslovId");
        formUslProd.linkGrid(gridUslProd, pkCenovnik, true, true, true, navigatorBar2);

    }

    /**
     * Clearing before reloading empties the grid first, so rows from an earlier selection are not
     * shown alongside the newly loaded ones.
     */
    public void napuniTabelu() {
        gridUslProd.clearData();
        gridUslProd.reloadData();
    }

    /**
     * On a successful save, `insert` opens a new blank record at once and the focus goes to the
     * article code, so records can be entered one after another. A failed save leaves the form in
     * its state, shows a message, and moves the focus to the article code if the dialog returns
     * OK.
     */
    public void snimiPodatke() {
        if (formUslProd.save()) {
            formUslProd.insert();
            artikalStavka.requestFocus();


        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                artikalStavka.requestFocus();
            }
        }
    }

    /**
     * Fills and outputs a report for the header's current selection. `nacinStampe` 0 picks the
     * partner-grouped template and any other value the article-grouped one. Elapsed time is shown
     * in `vremeStampe` while the report is compiled and filled, then the user chooses preview,
     * direct print or neither.
     */
    public void stampa(int nacinStampe) {
        // Report parameters come from the header value object, so they reflect the combos and
        // check boxes as they are when the print starts.
        UslProdZaglavljeVO vo = (UslProdZaglavljeVO) formZaglavljeUslProd.getVOModel().getValueObject();

        JasperReport jasperReport;
        JasperPrint jasperPrint;

        try {
            // Two minimum integer digits pad single digits, so 5 minutes and 7 seconds show as
            // 05:07.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            // Kept final so the timer's listener can read it, as its anonymous class requires.
            final long start = System.currentTimeMillis();

            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));

            // Fires every 1000 ms. For example, at 75300 ms elapsed, minutes = 75300 / 60000 = 1
            // and seconds = (75300 % 60000) / 1000 = 15, shown as 01:15.
            Timer tim = new Timer(1000,
                    new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            long temp = System.currentTimeMillis();
                            int minutes = (int) ((temp - start) / 60000);
                            int seconds = (int) (((temp - start) % 60000) / 1000);
                            vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                        }
                    });
            // A zero initial delay makes the first tick fire right after start, so the label shows
            // 00:00 at once.
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate;
            // Templates are read as resource streams by path and compiled at each print.
            if (nacinStampe == 0) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UsloviProdajePartner.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UsloviProdajeArtikal.jrxml");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
            // The keys must match the parameter names declared in the templates, because
            // JasperReports binds parameters by name.
            Map<String, Object> params = new HashMap();
            params.put("partner", vo.getPartneriId());
            params.put("izabranpartner", vo.isIzabranPartner());
            params.put("artikal", vo.getArtikliId());
            params.put("izabranartikal", vo.isIzabranArtikal());
            // Compiles the jrxml into a report object, then fills it by running its query on the
            // connection passed in.
            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            // The timer stops once filling ends, so the label keeps the total time taken by the
            // data load.
            tim.stop();

            // Yes opens a preview window, No prints straight away without the printer dialog, and
            // Cancel or closing the dialog drops the filled report.
            int response = JOptionPane.showConfirmDialog(
                    null,
                    "Štampate sa pogledom ?",
                    "Odluka pri štampi",
                    JOptionPane.YES_NO_CANCEL_OPTION);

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
            Logger.getLogger(UsloviProdajeFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stores the value in `id`.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
    /**
     * The controls below are created in `initComponents` and are null until the constructor has
     * called it.
     */
    private org.openswing.swing.client.ComboBoxVOControl artikal;
    private org.openswing.swing.client.TextControl artikalStavka;
    private org.openswing.swing.client.NumericControl cena;
    private org.openswing.swing.client.CopyButton copyButton2;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn1;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn6;
    private org.openswing.swing.client.DeleteButton deleteButton2;
    private org.openswing.swing.client.EditButton editButton1;
    private org.openswing.swing.client.EditButton editButton2;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.FilterButton filterButton2;
    private org.openswing.swing.form.client.Form formUslProd;
    private org.openswing.swing.form.client.Form formZaglavljeUslProd;
    private org.openswing.swing.client.GridControl gridUslProd;
    private org.openswing.swing.client.InsertButton insertButton2;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn1;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn3;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn4;
    private javax.swing.JButton izaberiCenovnik;
    private javax.swing.JButton izaberiCenovnik1;
    private javax.swing.JButton izaberiCenovnik2;
    private javax.swing.JButton izaberiCenovnik3;
    private org.openswing.swing.client.CheckBoxControl izabranArtikal;
    private org.openswing.swing.client.CheckBoxControl izabranPartner;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private org.openswing.swing.client.TextControl jmerArtikal;
    private org.openswing.swing.client.LabelControl labelControl1;
    private org.openswing.swing.client.LabelControl labelControl10;
    private org.openswing.swing.client.LabelControl labelControl2;
    private org.openswing.swing.client.LabelControl labelControl4;
    private org.openswing.swing.client.LabelControl labelControl5;
    private org.openswing.swing.client.LabelControl labelControl6;
    private org.openswing.swing.client.LabelControl labelControl9;
    /**
     * Holds the detail form's `rabat` value.
     */
    private org.openswing.swing.client.NumericControl nabavnacena;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    /**
     * Navigator bar of the detail form's toolbar, attached to the grid link in `poveziSaGrid`.
     */
    private org.openswing.swing.client.NavigatorBar navigatorBar2;
    private org.openswing.swing.client.TextControl nazivArtikal;
    private org.openswing.swing.client.TextControl nazivPartner;
    private org.openswing.swing.client.ComboBoxVOControl partner;
    private org.openswing.swing.client.TextControl partnerMesto;
    private org.openswing.swing.client.TextControl partnerStavka;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.client.ReloadButton reloadButton3;
    private org.openswing.swing.client.SaveButton saveButton1;
    private org.openswing.swing.client.SaveButton saveButton2;
    private org.openswing.swing.table.columns.client.TextColumn textColumn1;
    private org.openswing.swing.table.columns.client.TextColumn textColumn2;
    private org.openswing.swing.table.columns.client.TextColumn textColumn3;
    private org.openswing.swing.table.columns.client.TextColumn textColumn4;
    private javax.swing.JButton traziArtikal;
    private javax.swing.JButton traziPartner;
    private org.openswing.swing.client.NumericControl valuta;
    /**
     * Shows the running and then the final elapsed time of the most recent print.
     */
    private org.openswing.swing.client.LabelControl vremeStampe;
    // End of variables declaration//GEN-END:variables
}
