/*
 * Maintains cost prices of articles per subject in one panel with three OpenSwing parts. A header
 * form with a subject combo chooses the subject. A grid below it lists that subject's price rows,
 * filled by its grid controller, and a detail form linked to the grid edits one row at a time.
 * Toolbar buttons load the grid and run the print routine on background threads, fill prices from
 * the production calculation, or delete the subject's prices through the grid controller.
 * poveziSaGrid must relink the detail form to the grid before reloads, and the panel-level
 * connection is committed after every print attempt.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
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
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SubjektComboDataLocator;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

/**
 * The header form, the price grid and the item detail form are each driven by a controller built
 * with this panel as argument, so those controllers reach the controls through the public getters
 * below.
 */
public class CenovnikCenaKostanjaFrame extends javax.swing.JPanel {

    /**
     * Connection taken once when the panel is built; stampa commits on it in its finally block,
     * while the report itself is filled from the connection returned by a separate
     * Konekcija.uzmiKonekciju() call.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Controller of the header form; the instance assigned last in the constructor is the one left
     * on formZaglavljeCenovnik.
     */
    CenovnikCenaKostanjaZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * Supplies the rows of the subject combo; set on the combo in the constructor.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Grid controller, registered both as the grid's event controller and as its data locator, and
     * called directly by the fill and delete buttons.
     */
    CenovnikCenaKostanjaGridController controller = null;
    /**
     * Controller of the item detail form; every article search on this panel goes through its
     * traziSifruArtikla.
     */
    CenovnikCenaKostanjaDetaljFrameController cenovnikController = null;
    /**
     * Plain value exposed through setId and getId; starts at 0.
     */
    int id = 0;
    /**
     * Names of the primary-key attributes handed to linkGrid; rebuilt on every poveziSaGrid call
     * and then holding only "cenovnikCenakostanjaId".
     */
    HashSet pkCenovnik;

    /** Creates new form CenovnikCenaKostanjaFrame */
    public CenovnikCenaKostanjaFrame() {
        // All components must exist before any controller, combo setting or mode change below
        // touches them.
        initComponents();
        /**kontroler za zaglavlje**/
        zaglavljeController = new CenovnikCenaKostanjaZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);

        /**kontroler za combo objekat**/
        comboLocatorSub = new SubjektComboDataLocator();
        // The locator feeds the combo, whose rows are value objects of the lookup class named on
        // the next line.
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // Every lookup column is hidden first, so only the three columns made visible below appear
        // in the dropdown, at the widths given.
        subjekt.setAllColumnVisible(false);
        // Each addCombo2ParentLink copies the named attribute of the chosen lookup row into the
        // same-named attribute of the header value object, so picking one subject fills
        // subjektiId, kratakNaziv, subjektiSifra and mesto together.
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 20);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 80);
        // One controller instance serves both roles, so the rows the grid shows come from the same
        // object that handles its events.
        controller = new CenovnikCenaKostanjaGridController(this);
        gridCenovnik.setController(controller);
        // Because initComponents turns auto-loading off, the grid gets rows only when reloadData
        // is called, as napuniTabelu and the reload handler do.
        gridCenovnik.setGridDataLocator(controller);
        gridCenovnik.setOrderWithLoadData(false); // nije predvidjeno sortiranje kod ucitvanja
        /**kontroler za stavku**/
        cenovnikController = new CenovnikCenaKostanjaDetaljFrameController(this);
        // The detail form starts read-only; the insert, edit and copy buttons bound to it in
        // initComponents switch its mode.
        formCenovnik.setFormController(cenovnikController);
        formCenovnik.setMode(Consts.READONLY);
        // A new header controller replaces the one set earlier, and the header form stays
        // read-only until the deferred step below runs.
        zaglavljeController = new CenovnikCenaKostanjaZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);
        formZaglavljeCenovnik.setMode(Consts.READONLY);
        // Linking now means selecting a grid row shows that row in the detail form from the first
        // load on.
        poveziSaGrid();
        // Deferred to the Event Dispatch Thread queue, so it runs only after construction has
        // finished.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Puts the header in INSERT mode so the subject combo can be used.
                formZaglavljeCenovnik.setMode(Consts.INSERT);
                // The row count guard skips selection when the combo has no rows; otherwise the
                // first subject is chosen and its attributes flow into the header value object
                // through the parent links.
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
            }
        });
    }

    /**
     * These getters let the controllers built with this panel read and drive its controls.
     */
    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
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

    public TextControl getTextArtikal() {
        return artikalStavka;
    }

    public TextControl getNazivArtikal() {
        return nazivArtikal;
    }

    public TextControl getJmerArtikal() {
        return jmerArtikal;
    }

    public NumericControl getVpCena() {
        return vpcena;
    }

    public JButton getIzaberiCenovnik() {
        return izaberiCenovnik;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        formZaglavljeCenovnik = new org.openswing.swing.form.client.Form();
        subjekt = new org.openswing.swing.client.ComboBoxVOControl();
        izaberiCenovnik = new javax.swing.JButton();
        izaberiCenovnik1 = new javax.swing.JButton();
        izaberiCenovnik2 = new javax.swing.JButton();
        vremeStampe = new org.openswing.swing.client.LabelControl();
        gridCenovnik = new org.openswing.swing.client.GridControl();
        integerColumn1 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn3 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn1 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn2 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn3 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn1 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn2 = new org.openswing.swing.table.columns.client.DecimalColumn();
        jPanel3 = new javax.swing.JPanel();
        insertButton2 = new org.openswing.swing.client.InsertButton();
        copyButton2 = new org.openswing.swing.client.CopyButton();
        editButton2 = new org.openswing.swing.client.EditButton();
        saveButton2 = new org.openswing.swing.client.SaveButton();
        reloadButton3 = new org.openswing.swing.client.ReloadButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();
        formCenovnik = new org.openswing.swing.form.client.Form();
        labelControl9 = new org.openswing.swing.client.LabelControl();
        vpcena = new org.openswing.swing.client.NumericControl();
        artikalStavka = new org.openswing.swing.client.TextControl();
        nazivArtikal = new org.openswing.swing.client.TextControl();
        jmerArtikal = new org.openswing.swing.client.TextControl();
        traziArtikal = new javax.swing.JButton();
        numericControl1 = new org.openswing.swing.client.NumericControl();
        labelControl7 = new org.openswing.swing.client.LabelControl();
        numericControl2 = new org.openswing.swing.client.NumericControl();
        vpcena1 = new org.openswing.swing.client.NumericControl();
        labelControl8 = new org.openswing.swing.client.LabelControl();
        jPanel2 = new javax.swing.JPanel();
        editButton1 = new org.openswing.swing.client.EditButton();
        deleteButton2 = new org.openswing.swing.client.DeleteButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        srediCenovnik1 = new javax.swing.JButton();
        srediCenovnik3 = new javax.swing.JButton();

        // The header form works on CenovnikCenaKostanjaZaglavljeVO; stampa reads the chosen
        // subject id from that value object.
        formZaglavljeCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaZaglavljeVO");
        formZaglavljeCenovnik.setLayout(new java.awt.GridBagLayout());

        // The combo writes the chosen subject id into the header attribute subjektiId.
        subjekt.setAttributeName("subjektiId");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeCenovnik.add(subjekt, gridBagConstraints);

        // Loads the grid for the current selection, through izaberiCenovnikActionPerformed and
        // napuniTabelu on a background thread.
        izaberiCenovnik.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        izaberiCenovnik.setToolTipText("<html>Prikaži selektovano<br>\nmožete selektovati objekt<br>\nili artikal za filter ili oba</html>");
        izaberiCenovnik.setAlignmentY(0.0F);
        izaberiCenovnik.setFocusable(false);
        izaberiCenovnik.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnikActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavljeCenovnik.add(izaberiCenovnik, gridBagConstraints);

        // Prints with stampa(0), which selects the template CenovnikPlanske.jrxml.
        izaberiCenovnik1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        izaberiCenovnik1.setToolTipText("<html>Štampa cenovnika za<br>\nodabran objekt, složeno po<br>\nrastućoj šifri artikla<html>");
        izaberiCenovnik1.setAlignmentY(0.0F);
        izaberiCenovnik1.setFocusable(false);
        izaberiCenovnik1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavljeCenovnik.add(izaberiCenovnik1, gridBagConstraints);

        // Prints with stampa(1), which selects the template CenovnikPlanskeNaziv.jrxml.
        izaberiCenovnik2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        izaberiCenovnik2.setToolTipText("<html>Štampa cenovnika za<br>\nodabran objekt, složeno po<br>\nnazivu aerikla<html>");
        izaberiCenovnik2.setAlignmentY(0.0F);
        izaberiCenovnik2.setFocusable(false);
        izaberiCenovnik2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavljeCenovnik.add(izaberiCenovnik2, gridBagConstraints);

        // Placeholder text; while a report is being prepared, stampa overwrites it every second
        // with the elapsed time as mm:ss in red.
        vremeStampe.setLabel("vreme");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        formZaglavljeCenovnik.add(vremeStampe, gridBagConstraints);

        // With auto-loading off, opening the panel shows an empty grid until a load is requested.
        gridCenovnik.setAutoLoadData(false);
        // Binding the toolbar buttons of jPanel2 lets the grid handle their actions and enable or
        // disable them itself.
        gridCenovnik.setDeleteButton(deleteButton2);
        gridCenovnik.setEditButton(editButton1);
        gridCenovnik.setExportButton(exportButton1);
        gridCenovnik.setFilterButton(filterButton2);
        gridCenovnik.setNavBar(navigatorBar1);
        gridCenovnik.setReloadButton(reloadButton2);
        gridCenovnik.setSaveButton(saveButton1);
        // Grid rows are CenovnikCenaKostanjaGridVO objects; every column name below must match an
        // attribute of that class.
        gridCenovnik.setValueObjectClassName("org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaGridVO");

        // Hidden key column; its attribute is the one poveziSaGrid puts in pkCenovnik, so it is
        // how linkGrid matches a grid row to the detail form.
        integerColumn1.setColumnName("cenovnikCenakostanjaId");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        gridCenovnik.getColumnContainer().add(integerColumn1);

        // Hidden column that carries the row's subjektiId attribute.
        integerColumn3.setColumnName("subjektiId");
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("IdArtikal");
        gridCenovnik.getColumnContainer().add(integerColumn3);

        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("artikliSifra");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Šifra");
        textColumn1.setTextAlignment(javax.swing.SwingConstants.RIGHT);
        gridCenovnik.getColumnContainer().add(textColumn1);

        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("artikliNaziv");
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Naziv");
        textColumn2.setPreferredWidth(300);
        gridCenovnik.getColumnContainer().add(textColumn2);

        textColumn3.setColumnName("artikliJmer");
        textColumn3.setHeaderColumnName("Jmer");
        textColumn3.setPreferredWidth(40);
        gridCenovnik.getColumnContainer().add(textColumn3);

        // Both price columns use three decimals with grouping and may be edited in the grid's edit
        // mode, matching vpcena and vpcena1 in the detail form.
        decimalColumn1.setColumnFilterable(true);
        decimalColumn1.setColumnName("cenaKostanja");
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(3);
        decimalColumn1.setEditableOnEdit(true);
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Cena koštanja");
        decimalColumn1.setPreferredWidth(110);
        gridCenovnik.getColumnContainer().add(decimalColumn1);

        decimalColumn2.setColumnFilterable(true);
        decimalColumn2.setColumnName("cenaKostanjaGk");
        decimalColumn2.setColumnSortable(true);
        decimalColumn2.setDecimals(3);
        decimalColumn2.setEditableOnEdit(true);
        decimalColumn2.setGrouping(true);
        decimalColumn2.setHeaderColumnName("Cena koštanja GK");
        decimalColumn2.setPreferredWidth(110);
        gridCenovnik.getColumnContainer().add(decimalColumn2);

        // Toolbar of the detail form: insert, copy, edit, save, reload and a navigator over the
        // grid rows.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // After a click, focus also moves to the article code field so typing starts there.
        insertButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                insertButton2MouseClicked(evt);
            }
        });
        jPanel3.add(insertButton2);

        jPanel3.add(copyButton2);

        // Focus goes to the cost price field on release, since the article code field is disabled
        // in edit mode.
        editButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                editButton2MouseReleased(evt);
            }
        });
        jPanel3.add(editButton2);

        jPanel3.add(saveButton2);

        // This reload asks for confirmation before leaving the current entry.
        reloadButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(reloadButton3);

        jPanel3.add(navigatorBar2);

        // The detail form works on CenovnikCenaKostanjaVO; registering its buttons lets the form
        // switch between read-only, insert and edit.
        formCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikCenaKostanjaVO");
        formCenovnik.setCopyButton(copyButton2);
        formCenovnik.setEditButton(editButton2);
        formCenovnik.setInsertButton(insertButton2);
        formCenovnik.setReloadButton(reloadButton3);
        formCenovnik.setSaveButton(saveButton2);
        formCenovnik.setLayout(new java.awt.GridBagLayout());

        // Required article code, enabled on insert but not on edit, so an existing row keeps its
        // article; its key listener handles Escape, F2, Enter and Tab.
        artikalStavka.setAttributeName("textArtikal");
        artikalStavka.setCanCopy(false);
        artikalStavka.setEnabledOnEdit(false);
        artikalStavka.setRequired(true);
        artikalStavka.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                artikalStavkaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(artikalStavka, gridBagConstraints);

        labelControl9.setLabel("Artikal");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl9, gridBagConstraints);

        // Required cost price bound to cenaKostanja with three decimals; its key listener keeps
        // focus here while the value is empty or zero.
        vpcena.setAttributeName("cenaKostanja");
        vpcena.setDecimals(3);
        vpcena.setGrouping(true);
        vpcena.setRequired(true);
        vpcena.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vpcenaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(vpcena, gridBagConstraints);

        // Article name and unit are display-only, disabled in every mode, and exposed through
        // getNazivArtikal and getJmerArtikal.
        nazivArtikal.setAttributeName("nazivArtikla");
        nazivArtikal.setCanCopy(false);
        nazivArtikal.setEnabled(false);
        nazivArtikal.setEnabledOnEdit(false);
        nazivArtikal.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formCenovnik.add(nazivArtikal, gridBagConstraints);

        jmerArtikal.setAttributeName("jmerArtikla");
        jmerArtikal.setCanCopy(false);
        jmerArtikal.setEnabled(false);
        jmerArtikal.setEnabledOnEdit(false);
        jmerArtikal.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(jmerArtikal, gridBagConstraints);

        // Opens the article search through the detail controller with an empty code.
        traziArtikal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        traziArtikal.setFocusable(false);
        traziArtikal.setMargin(new java.awt.Insets(0, 0, 0, 0));
        traziArtikal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                traziArtikalActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(traziArtikal, gridBagConstraints);

        // Disabled in every mode; holds the row key cenovnikCenakostanjaId inside the detail
        // form's value object.
        numericControl1.setAttributeName("cenovnikCenakostanjaId");
        numericControl1.setEnabled(false);
        numericControl1.setEnabledOnEdit(false);
        numericControl1.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(numericControl1, gridBagConstraints);

        labelControl7.setLabel("Cena koštanja");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl7, gridBagConstraints);

        // Disabled in every mode; holds the row's subjektiId inside the detail form's value
        // object.
        numericControl2.setAttributeName("subjektiId");
        numericControl2.setEnabled(false);
        numericControl2.setEnabledOnEdit(false);
        numericControl2.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(numericControl2, gridBagConstraints);

        // Required price bound to cenaKostanjaGk; Enter or Tab here with a non-zero value saves
        // the row.
        vpcena1.setAttributeName("cenaKostanjaGk");
        vpcena1.setDecimals(3);
        vpcena1.setGrouping(true);
        vpcena1.setRequired(true);
        vpcena1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vpcena1KeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(vpcena1, gridBagConstraints);

        // Label text comes from the package resource bundle under the given key.
        labelControl8.setText(org.openide.util.NbBundle.getMessage(CenovnikCenaKostanjaFrame.class, "CenovnikCenaKostanjaFrame.labelControl8.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl8, gridBagConstraints);

        // Toolbar of the grid: edit, delete, save, filter, reload, export, navigator and the two
        // price maintenance buttons.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jPanel2.add(editButton1);
        jPanel2.add(deleteButton2);
        jPanel2.add(saveButton1);
        jPanel2.add(filterButton2);
        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        // Fills cost prices through controller.napuniCenovnikObracun.
        srediCenovnik1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/197.gif"))); // NOI18N
        srediCenovnik1.setToolTipText("<html>Napuni cene koštanja<br>\niz obračuna proizvodnje</html>");
        srediCenovnik1.setFocusable(false);
        srediCenovnik1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        srediCenovnik1.setMaximumSize(new java.awt.Dimension(32, 32));
        srediCenovnik1.setMinimumSize(new java.awt.Dimension(32, 32));
        srediCenovnik1.setPreferredSize(new java.awt.Dimension(32, 32));
        srediCenovnik1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediCenovnik1ActionPerformed(evt);
            }
        });
        jPanel2.add(srediCenovnik1);

        // Deletes cost prices through controller.obrisiCenovnikCenaKostanja.
        srediCenovnik3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/2.png"))); // NOI18N
        srediCenovnik3.setToolTipText("<html>Obriši cene koštanja<br>\nza odabran subjekt</html>");
        srediCenovnik3.setFocusable(false);
        srediCenovnik3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        srediCenovnik3.setMaximumSize(new java.awt.Dimension(32, 32));
        srediCenovnik3.setMinimumSize(new java.awt.Dimension(32, 32));
        srediCenovnik3.setPreferredSize(new java.awt.Dimension(32, 32));
        srediCenovnik3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediCenovnik3ActionPerformed(evt);
            }
        });
        jPanel2.add(srediCenovnik3);

        // Top to bottom: header form, grid toolbar, grid, detail toolbar, detail form; only the
        // grid grows vertically, from 347 up to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(gridCenovnik, GroupLayout.PREFERRED_SIZE, 721, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formZaglavljeCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 460, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(formZaglavljeCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridCenovnik, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a YES answer leaves the entry; any other answer keeps the form as it is.
     */
    private void reloadButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?", "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION); //NOI18N
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            // With rows in the grid, the form is relinked and reloaded from the selected row; with
            // an empty grid there is no row to show, so the header goes to EDIT mode instead.
            formCenovnik.setMode(Consts.READONLY);
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formCenovnik.reload();
            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }
        }
}//GEN-LAST:event_reloadButton3ActionPerformed

    /**
     * Relinking before clearData and reloadData keeps the detail form tied to the grid whose rows
     * are replaced.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        poveziSaGrid();
        gridCenovnik.clearData();
        gridCenovnik.reloadData();
}//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Keyboard shortcuts of the article code field.
     */
    private void artikalStavkaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_artikalStavkaKeyReleased
        // Escape cancels the entry like the detail reload button, but without the confirmation
        // dialog.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {// Escape
            formCenovnik.setMode(Consts.READONLY);
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formCenovnik.reload();
            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }
        }
        // F2 opens the article search with an empty code.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F2) {// F2
            artikalStavka.requestFocus();
            cenovnikController.traziSifruArtikla("");
        }
        // Enter or Tab on an empty field reads the parameter ENT_SIF; focus stays in the field,
        // and the search opens only when the value is 1, so null or any other value does nothing
        // more.
        if ((evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_TAB) && (artikalStavka.getText().length() == 0 || artikalStavka.getText() == null)) {
            // Enter
            Integer odluka = ParametriNadzor.getIntegerVrednost("ENT_SIF");
            artikalStavka.requestFocus();
            if (odluka != null && odluka == 1) {
                cenovnikController.traziSifruArtikla("");
            }
        }
}//GEN-LAST:event_artikalStavkaKeyReleased

    /**
     * Enter or Tab while the price is empty, or is exactly "0.0", "0.00" or "0.000", pulls focus
     * back, so the field cannot be left by keyboard without a price; only those three texts count
     * as zero here.
     */
    private void vpcenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcenaKeyReleased
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) && (vpcena.getText() == null || vpcena.getText().length() == 0 || vpcena.getText().equals("0.000") || vpcena.getText().equals("0.0") || vpcena.getText().equals("0.00"))) {
            vpcena.requestFocus();
        }
}//GEN-LAST:event_vpcenaKeyReleased

    /**
     * Same search as F2 in the article field.
     */
    private void traziArtikalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_traziArtikalActionPerformed
        cenovnikController.traziSifruArtikla("");
}//GEN-LAST:event_traziArtikalActionPerformed

    /**
     * Loading runs on a new thread so the window stays responsive; the progress handle shows
     * activity from start until napuniTabelu returns.
     */
    private void izaberiCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnikActionPerformed
        Runnable run =
                new Runnable() {

                    public void run() {
                        Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Odabran normativ");
                        napuniTabelu();
                        p.finish();
                    }
                };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_izaberiCenovnikActionPerformed

    /**
     * Puts the cursor in the article code field for the new row.
     */
    private void insertButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseClicked
        artikalStavka.requestFocus();
}//GEN-LAST:event_insertButton2MouseClicked

/**
 * Prints by article code, stampa(0), on a new thread with a progress indicator around the whole
 * report run.
 */
private void izaberiCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik1ActionPerformed
    Runnable run =
                new Runnable() {

                    public void run() {
                        Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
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
 * Prints by name, stampa(1), on a new thread; same wrapping as the code-ordered print.
 */
private void izaberiCenovnik2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik2ActionPerformed
    Runnable run =
                new Runnable() {

                    public void run() {
                        Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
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
 * Sends focus to the cost price, the first field enabled in edit mode.
 */
private void editButton2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_editButton2MouseReleased
    vpcena.requestFocus();
}//GEN-LAST:event_editButton2MouseReleased

/**
 * Hands the fill entirely to the grid controller.
 */
private void srediCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik1ActionPerformed
    controller.napuniCenovnikObracun();
}//GEN-LAST:event_srediCenovnik1ActionPerformed

/**
 * Hands the delete entirely to the grid controller.
 */
private void srediCenovnik3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik3ActionPerformed
    controller.obrisiCenovnikCenaKostanja();
}//GEN-LAST:event_srediCenovnik3ActionPerformed

/**
 * Enter or Tab on the last field either keeps focus while the value is empty or zero, by the same
 * three texts as vpcena, or saves through snimiPodatke.
 */
private void vpcena1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcena1KeyReleased
    if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
        if (vpcena1.getText() == null || vpcena1.getText().length() == 0 || vpcena1.getText().equals("0.000") || vpcena1.getText().equals("0.0") || vpcena1.getText().equals("0.00")) {
            vpcena1.requestFocus();
        } else {
            snimiPodatke();
        }
    }
}//GEN-LAST:event_vpcena1KeyReleased
    /**
     * Links the detail form to the grid keyed by cenovnikCenakostanjaId, with navigatorBar2 moving
     * through grid rows from the detail toolbar; each call builds a new key set and relinks with
     * the same three flags.
     */
    public final void poveziSaGrid() {
        pkCenovnik = new HashSet();
        pkCenovnik.add("cenovnikCenakostanjaId");
        formCenovnik.linkGrid(gridCenovnik, pkCenovnik, true, true, true, navigatorBar2);
    }

    /**
     * Clearing first makes the grid drop its previous rows before the controller, acting as data
     * locator, supplies new ones.
     */
    public void napuniTabelu() {
        gridCenovnik.clearData();
        gridCenovnik.reloadData();
    }

    /**
     * The mode is read before save() so the branch below depends on the mode the form had during
     * entry; after a successful save in mode 1 the form copies the record into a new entry and
     * focus returns to the article code for the next item.
     */
    public void snimiPodatke() {
        int modeForme = formCenovnik.getMode();
        if (formCenovnik.save()) {
            if (modeForme == 1) {
                formCenovnik.copy();
                artikalStavka.requestFocus();
            }
        } else {
            // On a failed save the form keeps its data; the user sees a message and continues from
            // the article code field.
            OptionPane.showMessageDialog(this, "Pogrešan upis\n pokusajte ponovo !!!\n", "AisPmm (greška)", JOptionPane.INFORMATION_MESSAGE);
            artikalStavka.requestFocus();
        }
    }

    /**
     * nacinStampe 0 selects CenovnikPlanske.jrxml and any other value CenovnikPlanskeNaziv.jrxml;
     * the only report parameter, "subjekt", is the header's subjektiId, and the template is
     * compiled from jrxml on every call before filling.
     */
    public void stampa(int nacinStampe) {
        // The header value object is read first, so the report uses whichever subject is chosen
        // when printing starts.
        CenovnikCenaKostanjaZaglavljeVO zaglDokVO = (CenovnikCenaKostanjaZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            java.io.InputStream reportTemplate;
            NumberFormat format = NumberFormat.getNumberInstance();
            // Pads to two digits so the timer label reads like a clock, for example 5 becomes
            // "05".
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // prikazuje proteklo vreme pripreme izvestaja (mm:ss)
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (60 * 1000));
                    int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            if (nacinStampe == 0) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikPlanske.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikPlanskeNaziv.jrxml");
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", zaglDokVO.getSubjektiId());
            // Compilation and filling are the slow steps that the elapsed-time label measures.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            // Stopping after the fill leaves the label at the total preparation time while the
            // user decides how to print.
            tim.stop();
            int response =
                    JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            // YES opens the report in a JRViewer through PogledStampaJasper, NO sends it straight
            // to the default printer because printReport gets false for the print dialog, and
            // CANCEL or closing the dialog does nothing.
            switch (response) {
                case
                        JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                    break;
                case
                        JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;
                case
                        JOptionPane.CANCEL_OPTION:
                    break;
            }
        } catch (JRException ex) {
            Logger.getLogger(CenovnikCenaKostanjaFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Stores the value returned later by getId.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.openswing.swing.client.TextControl artikalStavka;
    private org.openswing.swing.client.CopyButton copyButton2;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn1;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn2;
    private org.openswing.swing.client.DeleteButton deleteButton2;
    private org.openswing.swing.client.EditButton editButton1;
    private org.openswing.swing.client.EditButton editButton2;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.FilterButton filterButton2;
    private org.openswing.swing.form.client.Form formCenovnik;
    private org.openswing.swing.form.client.Form formZaglavljeCenovnik;
    private org.openswing.swing.client.GridControl gridCenovnik;
    private org.openswing.swing.client.InsertButton insertButton2;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn1;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn3;
    private javax.swing.JButton izaberiCenovnik;
    private javax.swing.JButton izaberiCenovnik1;
    private javax.swing.JButton izaberiCenovnik2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private org.openswing.swing.client.TextControl jmerArtikal;
    private org.openswing.swing.client.LabelControl labelControl7;
    private org.openswing.swing.client.LabelControl labelControl8;
    private org.openswing.swing.client.LabelControl labelControl9;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.NavigatorBar navigatorBar2;
    private org.openswing.swing.client.TextControl nazivArtikal;
    private org.openswing.swing.client.NumericControl numericControl1;
    private org.openswing.swing.client.NumericControl numericControl2;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.client.ReloadButton reloadButton3;
    private org.openswing.swing.client.SaveButton saveButton1;
    private org.openswing.swing.client.SaveButton saveButton2;
    private javax.swing.JButton srediCenovnik1;
    private javax.swing.JButton srediCenovnik3;
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    private org.openswing.swing.table.columns.client.TextColumn textColumn1;
    private org.openswing.swing.table.columns.client.TextColumn textColumn2;
    private org.openswing.swing.table.columns.client.TextColumn textColumn3;
    private javax.swing.JButton traziArtikal;
    private org.openswing.swing.client.NumericControl vpcena;
    private org.openswing.swing.client.NumericControl vpcena1;
    private org.openswing.swing.client.LabelControl vremeStampe;
    // End of variables declaration//GEN-END:variables
}
