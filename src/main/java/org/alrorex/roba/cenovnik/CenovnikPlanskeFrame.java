/*
 * A Swing panel for editing planned prices of articles for one subject. It has a header form with
 * a subject combo, a grid of that subject's price rows, and a detail form linked to the grid for
 * inserting and editing one row. The two controllers built in the constructor drive the forms, and
 * a third drives the grid, which also supplies its data and runs the bulk fill and delete actions.
 * Grid loads, and the printing that fills a JasperReports template with the selected subject's id,
 * run on background threads under a NetBeans progress handle. Saving an inserted row copies it so
 * the next row can be typed in straight away.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.InputStream;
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

import org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeZaglavljeVO;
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

public class CenovnikPlanskeFrame extends javax.swing.JPanel {

    /**
     * Connection taken once, when the panel is created; stampa commits on this connection after
     * every print attempt.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Drives the header form; it is built with this panel so it can reach the controls through the
     * accessors below.
     */
    CenovnikPlanskeZaglavljeDetaljFrameController zaglavljeController =
            null;
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Grid controller, installed as both the grid's controller and its data locator; the four
     * buttons that fill or delete planned prices also call into it.
     */
    CenovnikPlanskeGridController controller = null;
    CenovnikPlanskeDetaljFrameController cenovnikController =
            null;
    /**
     * Plain value kept for outside code through setId and getId.
     */
    int id = 0;
    /**
     * Primary-key attribute set passed to linkGrid; poveziSaGrid builds a new one on every call.
     */
    HashSet pkCenovnik;

    /**
     * Order matters here: initComponents must run first so the controls exist, then the
     * controllers are attached, then the forms are linked to the grid, and only after the
     * constructor returns is the header switched to insert mode.
     */
    public CenovnikPlanskeFrame() {
        initComponents();
        zaglavljeController = new CenovnikPlanskeZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);
        //
        // ubacivanje u combo subjekta
        //
        comboLocatorSub = new SubjektComboDataLocator();
        // The combo pulls subjects from the lookup locator, and each addCombo2ParentLink below
        // copies one lookup attribute into the same-named attribute of the header value object
        // when a subject is picked.
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // All lookup columns are hidden first, so only the three columns made visible below show
        // in the drop-down: kratakNaziv (120), subjektiSifra (20) and mesto (80).
        subjekt.setAllColumnVisible(false);
        // subjektiId is copied to the header but never shown; stampa later reads it from the
        // header value object as the report parameter.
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

        // The same controller object serves as grid controller and grid data locator, so
        // reloadData on the grid ends up calling into it.
        controller = new CenovnikPlanskeGridController(this);
        gridCenovnik.setController(controller);
        gridCenovnik.setGridDataLocator(controller);
        // Turned off so that loading data doesn't also apply the grid's ordering.
        gridCenovnik.setOrderWithLoadData(false);

        cenovnikController = new CenovnikPlanskeDetaljFrameController(this);
        formCenovnik.setFormController(cenovnikController);
        // The item form starts read-only; it gets into insert or edit only through its linked
        // buttons.
        formCenovnik.setMode(Consts.READONLY);

        zaglavljeController = new CenovnikPlanskeZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);
        formZaglavljeCenovnik.setMode(Consts.READONLY);

        // Links the item form to the grid before anything loads, so selecting a row fills the
        // form.
        poveziSaGrid();
        // Deferred with invokeLater so the mode change and the first selection run on the event
        // thread after construction has finished.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Putting the header in insert mode keeps the subject combo editable for the user
                // to choose a subject.
                formZaglavljeCenovnik.setMode(Consts.INSERT);
                // An empty combo is skipped, since setSelectedIndex(0) needs at least one row.
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
            }
        });
    }

    /**
     * Accessors hand the private controls to outside code, such as the controllers that receive
     * this panel in their constructors.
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

    /**
     * Builds all controls and wires their listeners and layout; the constructor needs everything
     * in here done before it attaches any controllers.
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
        jPanel3 = new javax.swing.JPanel();
        insertButton2 = new org.openswing.swing.client.InsertButton();
        copyButton2 = new org.openswing.swing.client.CopyButton();
        editButton2 = new org.openswing.swing.client.EditButton();
        saveButton2 = new org.openswing.swing.client.SaveButton();
        reloadButton3 = new org.openswing.swing.client.ReloadButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();
        formCenovnik = new org.openswing.swing.form.client.Form();
        artikalStavka = new org.openswing.swing.client.TextControl();
        labelControl9 = new org.openswing.swing.client.LabelControl();
        vpcena = new org.openswing.swing.client.NumericControl();
        nazivArtikal = new org.openswing.swing.client.TextControl();
        jmerArtikal = new org.openswing.swing.client.TextControl();
        traziArtikal = new javax.swing.JButton();
        numericControl1 = new org.openswing.swing.client.NumericControl();
        labelControl7 = new org.openswing.swing.client.LabelControl();
        numericControl2 = new org.openswing.swing.client.NumericControl();
        jPanel2 = new javax.swing.JPanel();
        editButton1 = new org.openswing.swing.client.EditButton();
        deleteButton2 = new org.openswing.swing.client.DeleteButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        srediCenovnik1 = new javax.swing.JButton();
        srediCenovnik2 = new javax.swing.JButton();
        srediCenovnik3 = new javax.swing.JButton();
        srediCenovnik4 = new javax.swing.JButton();

        // The header form is bound to the header value object; its only data field is the subject
        // combo, bound to subjektiId.
        formZaglavljeCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeZaglavljeVO");
        formZaglavljeCenovnik.setLayout(new java.awt.GridBagLayout());

        subjekt.setAttributeName("subjektiId");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeCenovnik.add(subjekt, gridBagConstraints);

        // Loads the selected subject's rows into the grid on a background thread.
        izaberiCenovnik.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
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

        // Prints the price list using the template sorted by article code (stampa(0)).
        izaberiCenovnik1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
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

        // Prints the price list using the template sorted by article name (stampa(1)).
        izaberiCenovnik2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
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

        // Shows elapsed time while a report is being prepared; the timer in stampa writes mm:ss
        // into it.
        vremeStampe.setLabel("vreme");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        formZaglavljeCenovnik.add(vremeStampe, gridBagConstraints);

        // With auto-load off, the grid stays empty until napuniTabelu or the grid reload button
        // asks for data.
        gridCenovnik.setAutoLoadData(false);
        gridCenovnik.setDeleteButton(deleteButton2);
        gridCenovnik.setEditButton(editButton1);
        gridCenovnik.setExportButton(exportButton1);
        gridCenovnik.setFilterButton(filterButton2);
        gridCenovnik.setNavBar(navigatorBar1);
        gridCenovnik.setReloadButton(reloadButton2);
        gridCenovnik.setSaveButton(saveButton1);
        // Grid rows are planned-price grid value objects; each column below binds to one attribute
        // of that class by name.
        gridCenovnik.setValueObjectClassName("org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeGridVO");

        // The row id and subjektiId columns are hidden but kept in the grid; cenovnikPlanskeId is
        // the key poveziSaGrid uses to link the item form.
        integerColumn1.setColumnName("cenovnikPlanskeId");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        gridCenovnik.getColumnContainer().add(integerColumn1);

        integerColumn3.setColumnName("subjektiId");
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("IdArtikal");
        gridCenovnik.getColumnContainer().add(integerColumn3);

        // Code and name columns can be filtered and sorted with the filter button and column
        // headers.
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

        // Planned price shows three decimals with grouping and is the only column marked editable
        // when the grid is in edit mode.
        decimalColumn1.setColumnFilterable(true);
        decimalColumn1.setColumnName("planskaCena");
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(3);
        decimalColumn1.setEditableOnEdit(true);
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Planska cena");
        decimalColumn1.setPreferredWidth(110);
        gridCenovnik.getColumnContainer().add(decimalColumn1);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Hooked to a mouse click, so a mouse-driven insert puts the cursor in the article field.
        insertButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                insertButton2MouseClicked(evt);
            }
        });
        jPanel3.add(insertButton2);

        jPanel3.add(copyButton2);

        // Hooked to mouse release, so a mouse-driven edit puts the cursor in the price field,
        // since the article can't change while editing.
        editButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                editButton2MouseReleased(evt);
            }
        });
        jPanel3.add(editButton2);

        jPanel3.add(saveButton2);

        // This reload button goes to reloadButton3ActionPerformed, which first asks for
        // confirmation before dropping the edit.
        reloadButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(reloadButton3);

        jPanel3.add(navigatorBar2);

        // The item form is bound to the planned-price value object and owns insert, copy, edit,
        // save and reload buttons; linkGrid later ties it to the grid rows.
        formCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeVO");
        formCenovnik.setCopyButton(copyButton2);
        formCenovnik.setEditButton(editButton2);
        formCenovnik.setInsertButton(insertButton2);
        formCenovnik.setReloadButton(reloadButton3);
        formCenovnik.setSaveButton(saveButton2);
        formCenovnik.setLayout(new java.awt.GridBagLayout());

        // The article field is required, disabled in edit mode so an existing row's article stays
        // fixed, and marked not copyable, which matters because snimiPodatke calls copy after an
        // insert.
        artikalStavka.setAttributeName("textArtikal");
        artikalStavka.setCanCopy(false);
        artikalStavka.setEnabledOnEdit(false);
        artikalStavka.setRequired(true);
        // Key handling covers Escape (cancel), F2 (search) and Enter/Tab on an empty field
        // (optional search).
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

        // Price field bound to planskaCena with three decimals, matching the grid column; Enter or
        // Tab in it saves the row.
        vpcena.setAttributeName("planskaCena");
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

        // Article name and unit are disabled in every mode, so they only display values and the
        // user can't type into them.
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

        // Opens the article search with an empty starting string, the same call F2 makes.
        traziArtikal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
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

        // Row id and subject id are bound to the form but disabled in every mode, so they show
        // values and can't be edited.
        numericControl1.setAttributeName("cenovnikPlanskeId");
        numericControl1.setEnabled(false);
        numericControl1.setEnabledOnEdit(false);
        numericControl1.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(numericControl1, gridBagConstraints);

        labelControl7.setLabel("Planska cena");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formCenovnik.add(labelControl7, gridBagConstraints);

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

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel2.add(editButton1);

        jPanel2.add(deleteButton2);

        jPanel2.add(saveButton1);

        jPanel2.add(filterButton2);

        // The grid reload button links again, clears and reloads, so the item form stays tied to
        // the fresh rows.
        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);

        jPanel2.add(exportButton1);

        jPanel2.add(navigatorBar1);

        // The four buttons below only delegate to grid controller methods: fill from a
        // calculation, fill from changes, delete the subject's planned prices and create them from
        // the price list.
        srediCenovnik1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/197.gif")));
        srediCenovnik1.setToolTipText("<html>Napuni planske cene<br>\niz obračuna proizvodnje<br>\nkoristi se ako je dat obračun<br>\na nisu urađene planske cene</html>");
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

        srediCenovnik2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/197.gif")));
        srediCenovnik2.setToolTipText("<html>Napuni planske cene<br>\niz promena<br>\nposlednja vp cena<br>\nje planska cena</html>");
        srediCenovnik2.setFocusable(false);
        srediCenovnik2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        srediCenovnik2.setMaximumSize(new java.awt.Dimension(32, 32));
        srediCenovnik2.setMinimumSize(new java.awt.Dimension(32, 32));
        srediCenovnik2.setPreferredSize(new java.awt.Dimension(32, 32));
        srediCenovnik2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediCenovnik2ActionPerformed(evt);
            }
        });
        jPanel2.add(srediCenovnik2);

        srediCenovnik3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/2.png")));
        srediCenovnik3.setToolTipText("<html>Obriši planske cene<br>\nza odabran subjekt</html>");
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

        srediCenovnik4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/coins.gif")));
        srediCenovnik4.setToolTipText("<html>Kreiraj planse cene<br>\nvp cena iz cenovnika za<br>\nodabran subjekt</html>");
        srediCenovnik4.setFocusable(false);
        srediCenovnik4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        srediCenovnik4.setMaximumSize(new java.awt.Dimension(32, 32));
        srediCenovnik4.setMinimumSize(new java.awt.Dimension(32, 32));
        srediCenovnik4.setPreferredSize(new java.awt.Dimension(32, 32));
        srediCenovnik4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediCenovnik4ActionPerformed(evt);
            }
        });
        jPanel2.add(srediCenovnik4);

        // One column, all stacked without gaps; widths are fixed except the two forms, which take
        // their preferred size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(gridCenovnik, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formZaglavljeCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 524, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertical order is header, grid toolbar, grid, form toolbar, item form; only the grid can
        // grow (at least 368 pixels, up to Short.MAX_VALUE), so extra height goes to the table.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(formZaglavljeCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridCenovnik, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Drops an insert or edit in the item form only after the user answers YES to the confirmation
     * dialog.
     */
    private void reloadButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?", "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            formCenovnik.setMode(Consts.READONLY);
            // With rows in the grid, the form is linked again and reloaded to show the selected
            // row; with an empty grid there is nothing to show, so the header is put into edit
            // mode so a subject can be picked.
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formCenovnik.reload();
            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }
        }
    }//GEN-LAST:event_reloadButton3ActionPerformed

    /**
     * Building a new link before clearing keeps the item form tied to the grid through the reload.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        poveziSaGrid();
        gridCenovnik.clearData();
        gridCenovnik.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Key release in the article field; each check below is its own if, so only the matching key's
     * branch runs.
     */
    private void artikalStavkaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_artikalStavkaKeyReleased
        // Escape does what the reload button does, without the confirmation dialog.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formCenovnik.setMode(Consts.READONLY);
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formCenovnik.reload();
            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }
        }
        // F2 always opens the article search, whatever the field holds.
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            artikalStavka.requestFocus();
            cenovnikController.traziSifruArtikla("");
        }
        // Enter or Tab acts only when the field is empty; a typed code is left for the form and
        // controller to handle.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            if (artikalStavka.getText().length() == 0 || artikalStavka.getText() == null) {
                // The parameter is read on every keypress, so a change to it applies without
                // reopening the panel.
                Integer odluka = ParametriNadzor.getIntegerVrednost("ENT_SIF");
                artikalStavka.requestFocus();
                // Only a value of exactly 1 opens the search; null or any other value just keeps
                // the focus in the field.
                if (odluka != null && odluka == 1)
                {
                    cenovnikController.traziSifruArtikla("");
                }
            }
        }
    }//GEN-LAST:event_artikalStavkaKeyReleased

    /**
     * Enter or Tab in the price field saves the row when the price looks non-zero, otherwise it
     * keeps the focus in the field.
     */
    private void vpcenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcenaKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            // The zero check compares the displayed text as a plain string with "0.0", "0.00" and
            // "0.000"; an empty or null text also counts as no price.
            if (vpcena.getText() != null && vpcena.getText().length() != 0 && !vpcena.getText().equals("0.000") && !vpcena.getText().equals("0.0")  && !vpcena.getText().equals("0.00")) {
                snimiPodatke();
            } else {
                vpcena.requestFocus();
            }
        }
    }//GEN-LAST:event_vpcenaKeyReleased

    /**
     * Search button; it uses the same controller call as F2, with an empty starting string.
     */
    private void traziArtikalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_traziArtikalActionPerformed
        cenovnikController.traziSifruArtikla("");
    }//GEN-LAST:event_traziArtikalActionPerformed

    /**
     * Loads the grid on a new thread so the event thread isn't held during the query; the progress
     * handle and status text show that work is running.
     */
    private void izaberiCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnikActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The progress handle is started before the load and finished after it, so the
                // indicator covers exactly the napuniTabelu call.
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ", clb);
                p.start();

                // Display a status message
                StatusDisplayer.getDefault().setStatusText("Odabran normativ");

                napuniTabelu();

                // Finish the progress bar
                p.finish();

            }
        };
        // A new thread is made per click, so repeated clicks can start loads that overlap.
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_izaberiCenovnikActionPerformed

    /**
     * Focus goes to the article field so a new row can be typed in right after insert.
     */
    private void insertButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseClicked
        artikalStavka.requestFocus();
    }//GEN-LAST:event_insertButton2MouseClicked

    /**
     * Prints with stampa(0), the template sorted by article code, on a background thread with a
     * progress handle.
     */
    private void izaberiCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, Očitavam podatke iz baze", clb);
                p.start();

                // Display a status message
                StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");

                stampa(0);

                // Finish the progress bar
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_izaberiCenovnik1ActionPerformed

    /**
     * Same flow as the button above, but stampa(1) selects the template sorted by article name.
     */
    private void izaberiCenovnik2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik2ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, Očitavam podatke iz baze", clb);
                p.start();

                // Display a status message
                StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");

                stampa(1);

                // Finish the progress bar
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_izaberiCenovnik2ActionPerformed

    /**
     * After edit, focus goes to the price, the only field that can be changed on an existing row.
     */
    private void editButton2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_editButton2MouseReleased
        vpcena.requestFocus();
    }//GEN-LAST:event_editButton2MouseReleased

    /**
     * Each of these four handlers passes straight to the grid controller; what they change and any
     * confirmation are handled there.
     */
    private void srediCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik1ActionPerformed
        controller.napuniCenovnikObracun();
    }//GEN-LAST:event_srediCenovnik1ActionPerformed

    private void srediCenovnik2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik2ActionPerformed
        controller.napuniCenovnikPromene();
    }//GEN-LAST:event_srediCenovnik2ActionPerformed

    private void srediCenovnik3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik3ActionPerformed
        controller.obrisiCenovnikPlanske();
    }//GEN-LAST:event_srediCenovnik3ActionPerformed

    private void srediCenovnik4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik4ActionPerformed
        controller.napuniCenovnikVpCene();
    }//GEN-LAST:event_srediCenovnik4ActionPerformed
    /**
     * Called from the constructor, both reload paths and Escape, so that the item form follows the
     * selected grid row.
     */
    public final void poveziSaGrid() {
        //
        // metoda povezuje polja forme sa gridom 
        //
        pkCenovnik = new HashSet();
        pkCenovnik.add("cenovnikPlanskeId");
        // navigatorBar2 is the bar in the item form's toolbar, so row navigation there moves
        // through the linked grid.
        formCenovnik.linkGrid(gridCenovnik, pkCenovnik, true, true,
                true, navigatorBar2);
    }

    /**
     * Clearing first drops the old rows, and reloadData then asks the grid's data locator for the
     * selected subject's rows.
     */
    public void napuniTabelu() {
        gridCenovnik.clearData();
        gridCenovnik.reloadData();
    }

    /**
     * Saves the item form; after a successful insert it gets ready for the next row, after a
     * failure it reports and returns focus.
     */
    public void snimiPodatke() {

        // The mode is read before save is called, so the test below uses the mode the user was in
        // when pressing Enter or Tab.
        int modeForme = formCenovnik.getMode();
        if (formCenovnik.save() == true) {
            // Only when the stored mode is 1 is the saved row copied and focus moved to the
            // article field, so rows can be entered one after another; any other mode just ends
            // after the save.
            if (modeForme == 1) {
                formCenovnik.copy();
                artikalStavka.requestFocus();
            }
        } else {
            // A failed save keeps the form as it is, shows the message and sends focus back to the
            // article field.
            OptionPane.showMessageDialog(this, "Pogrešan upis\n pokusajte ponovo !!!\n", "AisPmm (greška)", JOptionPane.INFORMATION_MESSAGE);
            artikalStavka.requestFocus();
        }
    }

    /**
     * Fills a JasperReports template with the header's subject id and then asks whether to
     * preview, print directly or cancel.
     */
    public void stampa(final int nacinStampe) {

        // The subject id comes from the header form's value object, which the combo links fill in
        // when a subject is picked.
        final CenovnikPlanskeZaglavljeVO zaglDokVO = (CenovnikPlanskeZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // Two minimum integer digits make the timer show 2 minutes 5 seconds as 02:05.
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();


            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // prikaz proteklog vremena pripreme stampe (mm:ss)
            final Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Whole minutes and remaining seconds of the elapsed time; for 125300 ms,
                    // minutes = 125300 / 60000 = 2 and seconds = (125300 % 60000) / 1000 = 5300 /
                    // 1000 = 5.
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Zero initial delay writes 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate;
            // A value of 0 picks the template sorted by code; any other value picks the one sorted
            // by name.
            if (nacinStampe == 0) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikPlanske.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikPlanskeNaziv.jrxml");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();
            // The template gets a single parameter, "subjekt", set to the header's subjektiId.
            params.put("subjekt", zaglDokVO.getSubjektiId());
            // The JRXML is compiled again on each call before it is filled.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The fill runs its query on the connection returned by Konekcija.uzmiKonekciju at
            // this moment.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            // The timer stops once the report is filled, so the label keeps the time spent
            // preparing and not the time the dialog stays open.
            tim.stop();

            // YES opens a preview window, NO sends the report to the printer without a print
            // dialog, and CANCEL or closing the dialog drops the report.
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (response) {
                case JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                    break;
                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
            }
        } catch (JRException ex) {
            // Compile, fill and print errors are only logged; the finally block below runs the
            // commit either way.
            Logger.getLogger(CenovnikPlanskeFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Commits on the connection held since construction whether the report succeeded
                // or not; a commit error is passed to the platform's exception display.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Stores the value returned by getId.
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
    private javax.swing.JButton srediCenovnik2;
    private javax.swing.JButton srediCenovnik3;
    private javax.swing.JButton srediCenovnik4;
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    private org.openswing.swing.table.columns.client.TextColumn textColumn1;
    private org.openswing.swing.table.columns.client.TextColumn textColumn2;
    private org.openswing.swing.table.columns.client.TextColumn textColumn3;
    private javax.swing.JButton traziArtikal;
    private org.openswing.swing.client.NumericControl vpcena;
    private org.openswing.swing.client.LabelControl vremeStampe;
    // End of variables declaration//GEN-END:variables
}
