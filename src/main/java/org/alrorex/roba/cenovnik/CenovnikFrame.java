/*
 * Builds a Swing panel for viewing and editing article prices per objekt. A header form at the top
 * selects subjekt, proizvodjac, objekt and artikal. A grid below it lists price rows, and a
 * two-tab detail form under the grid edits the selected row. Three controllers created in the
 * constructor receive this panel, and the public getters expose its controls and combo locators to
 * them. Toolbar handlers check the grid's row count and ParametriNadzor flags before bulk price
 * operations. Print actions compile and fill JasperReports templates on new threads from the
 * header value object, and one action writes the chosen objekt's retail prices to a
 * semicolon-separated CSV file.
 */
package org.alrorex.roba.cenovnik;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.cenovnik.CenovnikOpstiZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektComboDataLocator;
import org.alrorex.api.ObjektStavkaComboDataLocator;
import org.alrorex.api.OdSifreDosifreNalepniceDialog;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.ProizvodjaciSviComboDataLocator;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SnimiFajlCsv;
import org.alrorex.api.SubjektReferentComboDataLocator;
import org.alrorex.sifarnici.SelectujDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.CheckBoxControl;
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
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.columns.client.ButtonColumn;
import org.openswing.swing.table.columns.client.DateTimeColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.java.Consts;

/**
 * Stacks five parts vertically: the header form, the grid toolbar jPanel2, the grid, the
 * detail-form bar jPanel3 and the detail form. The grid is the only part that grows with the
 * height of the panel.
 */
public class CenovnikFrame extends javax.swing.JPanel {

    /**
     * Taken once when the panel is constructed. The report and CSV methods below get their
     * connection by calling Konekcija.uzmiKonekciju() again at the time they run, not through this
     * field.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Header form controller. Its traziSifruArtikla is the article search behind the sifraArtikla
     * field (F1 key or Enter/Tab on an empty field) and behind the izaberiCenovnik3 button.
     */
    CenovnikZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * Lookup locator for the subjekt combo. The constructor sets the logged-in user on it before
     * any items are requested.
     */
    SubjektReferentComboDataLocator comboLocatorSub = null;
    ObjektComboDataLocator comboLocatorObjekt = null;
    ProizvodjaciSviComboDataLocator comboLocatorProizvodjac = null;
    /**
     * Article lookup for the header combo. izaberiCenovnik4 resets it with setArtikal(0) before
     * reloading the items, and controllers can reach it through getArtikalCenovnikComboLocator.
     */
    ArtikalCenovnikComboDataLocator comboLocatorArtikal = null;
    ObjektStavkaComboDataLocator comboLocatorObjektStavka = null;
    /**
     * Serves both as the grid controller and as its data locator, so each grid reloadData goes
     * through it. The toolbar handlers call its bulk operations: kreirajVpCenu, kreirajMpCenu,
     * napuniArtikliIzbor, napuniArtikliIzborSifra and puniCenovnikDrugiObjekat.
     */
    CenovnikGridController controller = null;
    /**
     * Form controller for the detail form formCenovnik. Handlers here call its article search,
     * srediCenovnik and kalkulacijaCena.
     */
    CenovnikDetaljFrameController cenovnikController = null;
    /**
     * Flag for the datum field. It is 0 after datum gains focus, and 1 once the first key press
     * has been replayed by datumKeyPressed, so the replay happens only once per focus.
     */
    private int prviPutDatum = 0;
    /**
     * Plain holder exposed through setId/getId. Nothing else in this panel reads it.
     */
    int id = 0;
    /**
     * Screen bounds of this panel's graphics configuration. The two dialog methods use it to place
     * their dialogs near the screen centre.
     */
    private Rectangle bounds;
    /**
     * The four period fields are written by cenovnikDialog on the event thread before it starts
     * the print thread, and stampaNalepnicaVreme reads them on that thread. They must therefore be
     * set before the thread starts.
     */
    Date prviDatum;
    Date drugiDatum;
    String prvoVreme;
    String drugoVreme;
    /**
     * Replaced with a new set on every poveziSaGrid call. It always contains just "cenovnikId",
     * which matches the hidden Id column of the grid.
     */
    HashSet pkCenovnik; // primary key attributes for linking the form with the grid
    /**
     * Single modal selection dialog reused by both odaberiArtikle handlers. Its chosen keys feed
     * stampaNalepnicaOdabrano.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Static, so it is shared by every CenovnikFrame instance. stampaNalepnicaOdabrano replaces it
     * with the dialog's selected keys on each call.
     */
    private static ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();

    /**
     * Order matters. initComponents must run first because every control field is null until it
     * does, then the combos get their locators, then the controllers are attached and the form is
     * linked to the grid. Final state that depends on the combos being populated is deferred to
     * the event queue.
     */
    public CenovnikFrame() {
        initComponents();
        // Has to follow initComponents, which creates datum.
        datum.setDateType(2);
        zaglavljeController = new CenovnikZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);
        comboLocatorSub = new SubjektReferentComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        // The user is set right after the locator is attached, before anything in this constructor
        // asks the combo for items.
        comboLocatorSub.setKorisnik(Konekcija.uzmiKorisnika());
        // Each addCombo2ParentLink pairs a lookup attribute with the header attribute of the same
        // name. Of the linked attributes, only those with setVisibleColumn(true) appear in the
        // drop-down, because setAllColumnVisible(false) hides the rest first.
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 150);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 30);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 60);
        // The objekt combo also copies objektiVrsta into the header. The label print methods read
        // that value later to choose between the Mp template and the other template.
        comboLocatorObjekt = new ObjektComboDataLocator();
        objekt.setComboDataLocator(comboLocatorObjekt);
        objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        objekt.setAllColumnVisible(false);
        objekt.addCombo2ParentLink("objektiId", "objektiId");
        objekt.addCombo2ParentLink("objektiVrsta", "objektiVrsta");
        objekt.addCombo2ParentLink("objektiSifra", "objektiSifra");
        objekt.setVisibleColumn("objektiSifra", true);
        objekt.setPreferredWidthColumn("objektiSifra", 40);
        objekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objekt.setVisibleColumn("objektiNaziv", true);
        objekt.setPreferredWidthColumn("objektiNaziv", 200);
        // Manufacturer lookup. It fills proizvodjaciId, and every report passes that value as the
        // "proizvodjac" parameter.
        comboLocatorProizvodjac = new ProizvodjaciSviComboDataLocator();
        proizvodjac.setComboDataLocator(comboLocatorProizvodjac);
        proizvodjac.setComboValueObjectClassName("org.alrorex.VOObjekti.ProizvodjaciLookupVO");
        proizvodjac.setAllColumnVisible(false);
        proizvodjac.addCombo2ParentLink("proizvodjaciId", "proizvodjaciId");
        proizvodjac.addCombo2ParentLink("nazivProizvodjaca", "nazivProizvodjaca");
        proizvodjac.setVisibleColumn("nazivProizvodjaca", true);
        proizvodjac.setPreferredWidthColumn("nazivProizvodjaca", 300);
        proizvodjac.addCombo2ParentLink("mestoProizvodjaca", "mestoProizvodjaca");
        proizvodjac.setVisibleColumn("mestoProizvodjaca", true);
        proizvodjac.setPreferredWidthColumn("mestoProizvodjaca", 80);
        // Header article lookup. Its artikliId is the single-article fallback in
        // stampaNalepnicaOdabrano when no articles were picked in the selection dialog.
        comboLocatorArtikal = new ArtikalCenovnikComboDataLocator();
        artikal.setComboDataLocator(comboLocatorArtikal);
        artikal.setComboValueObjectClassName("org.alrorex.VOObjekti.cenovnik.ArtikliCenovnikLookupVO");
        artikal.setAllColumnVisible(false);
        artikal.addCombo2ParentLink("artikliId", "artikliId");
        artikal.addCombo2ParentLink("artikliSifra", "artikliSifra");
        artikal.setVisibleColumn("artikliSifra", true);
        artikal.setPreferredWidthColumn("artikliSifra", 80);
        artikal.addCombo2ParentLink("artikliNaziv", "artikliNaziv");
        artikal.setVisibleColumn("artikliNaziv", true);
        artikal.setPreferredWidthColumn("artikliNaziv", 300);
        artikal.addCombo2ParentLink("artikliJmer", "artikliJmer");
        artikal.setVisibleColumn("artikliJmer", true);
        artikal.setPreferredWidthColumn("artikliJmer", 30);
        // Lookup for the objekt field inside the detail form, which is separate from the header
        // objekt combo. It fills objektiStavkaId, a required attribute of each price row.
        comboLocatorObjektStavka = new ObjektStavkaComboDataLocator();
        objektStavka.setComboDataLocator(comboLocatorObjektStavka);
        objektStavka.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupStavkaVO");
        objektStavka.setAllColumnVisible(false);
        objektStavka.addCombo2ParentLink("objektiStavkaId", "objektiStavkaId");
        objektStavka.addCombo2ParentLink("objektiStavkaSifra", "objektiStavkaSifra");
        objektStavka.setVisibleColumn("objektiStavkaSifra", true);
        objektStavka.setPreferredWidthColumn("objektiStavkaSifra", 50);
        objektStavka.addCombo2ParentLink("objektiStavkaNaziv", "objektiStavkaNaziv");
        objektStavka.setVisibleColumn("objektiStavkaNaziv", true);
        objektStavka.setPreferredWidthColumn("objektiStavkaNaziv", 300);
        // postavljanje kontrolera za form, grid i combo
        controller = new CenovnikGridController(this);
        // The same controller object is registered as the grid controller and as the grid data
        // locator.
        gridCenovnik.setController(controller);
        gridCenovnik.setGridDataLocator(controller);
        // Turns off sorting as part of data loading, so a sort change in the grid does not start a
        // reload.
        gridCenovnik.setOrderWithLoadData(false);
        // Detail form controller. It is attached before poveziSaGrid links the detail form to the
        // grid.
        cenovnikController = new CenovnikDetaljFrameController(this);
        formCenovnik.setFormController(cenovnikController);
        // A new header controller replaces the one created at the start of the constructor. From
        // here on, the field and the header form share this second instance.
        zaglavljeController = new CenovnikZaglavljeDetaljFrameController(this);
        formZaglavljeCenovnik.setFormController(zaglavljeController);
        // Links the detail form to the grid once at construction; the reload handlers link it
        // again before reloading.
        poveziSaGrid();
        // Deferred to the event queue so the header enters INSERT mode and the combos are set only
        // after construction finishes. Subjekt index 0 is chosen only when the combo already has
        // rows, which avoids selecting in an empty list.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                formZaglavljeCenovnik.setMode(Consts.INSERT);
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
                izabranObjekt.setSelected(true);
            }
        });
    }

    /**
     * These accessors give the controllers, which receive this panel, access to its controls,
     * forms and locators. Most of them just return the field created in initComponents.
     */
    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public ComboBoxVOControl getObjektCombo() {
        return objekt;
    }

    public ComboBoxVOControl getArtikalCombo() {
        return artikal;
    }

    public ComboBoxVOControl getObjektComboStavka() {
        return objektStavka;
    }

    public ObjektComboDataLocator getObjektComboLocator() {
        return comboLocatorObjekt;
    }

    public ProizvodjaciSviComboDataLocator getProizvodjacComboLocator() {
        return comboLocatorProizvodjac;
    }

    public ObjektStavkaComboDataLocator getObjektStavkaComboLocator() {
        return comboLocatorObjektStavka;
    }

    public ArtikalCenovnikComboDataLocator getArtikalCenovnikComboLocator() {
        return comboLocatorArtikal;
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
    
    public CheckBoxControl getIzabranObjekt(){
        return izabranObjekt;
    }
    
    public CheckBoxControl getIzabranArtikal(){
        return izabranArtikal;
    }
    
    public TextControl getTextArtikal(){
        return artikalStavka;
    }
    
    public TextControl getNazivArtikal(){
        return nazivArtikal;
    }
     
    public TextControl getJmerArtikal(){
        return jmerArtikal;
    }
    
    public NumericControl getVpCena(){
        return vpcena;
    }
    
    /**
     * Returns the header's show-filtered button.
     */
    public JButton getIzaberiCenovnik(){
        return izaberiCenovnik;
    }
    
    /**
     * Returns the tab pane of the detail form. Index 0 holds the general prices and index 1 the
     * devizne and akciza prices.
     */
    public JTabbedPane getUnosPodaci(){
        return unospodaci;
    }
    
    public TextControl getSifraArtikla(){
        return sifraArtikla;
    }
    /**
     * Returns the shared selection dialog that holds the articles chosen for label printing.
     */
    public SelectujDialog getSeld(){
        return seld;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every control is created before any property or layout call below, so the later blocks
        // can freely cross-reference controls, such as the grid being given buttons that sit in
        // jPanel2.
        formZaglavljeCenovnik = new org.openswing.swing.form.client.Form();
        subjekt = new org.openswing.swing.client.ComboBoxVOControl();
        objekt = new org.openswing.swing.client.ComboBoxVOControl();
        artikal = new org.openswing.swing.client.ComboBoxVOControl();
        izabranObjekt = new org.openswing.swing.client.CheckBoxControl();
        izabranArtikal = new org.openswing.swing.client.CheckBoxControl();
        izaberiCenovnik = new javax.swing.JButton();
        izaberiCenovnik1 = new javax.swing.JButton();
        izaberiCenovnik2 = new javax.swing.JButton();
        vremeStampe = new org.openswing.swing.client.LabelControl();
        sifraArtikla = new org.openswing.swing.client.TextControl();
        izaberiCenovnik3 = new javax.swing.JButton();
        izaberiCenovnik4 = new javax.swing.JButton();
        odaberiArtikle = new javax.swing.JButton();
        odabrano = new org.openswing.swing.client.LabelControl();
        proizvodjac = new org.openswing.swing.client.ComboBoxVOControl();
        odaberiArtikle1 = new javax.swing.JButton();
        gridCenovnik = new org.openswing.swing.client.GridControl();
        integerColumn1 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn3 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn2 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn1 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn2 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn3 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn1 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn5 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn6 = new org.openswing.swing.table.columns.client.DecimalColumn();
        datum3 = new org.openswing.swing.table.columns.client.DateTimeColumn();
        decimalColumn2 = new org.openswing.swing.table.columns.client.DecimalColumn();
        buttonColumn1 = new org.openswing.swing.table.columns.client.ButtonColumn();
        jPanel3 = new javax.swing.JPanel();
        insertButton2 = new org.openswing.swing.client.InsertButton();
        copyButton2 = new org.openswing.swing.client.CopyButton();
        editButton2 = new org.openswing.swing.client.EditButton();
        saveButton2 = new org.openswing.swing.client.SaveButton();
        reloadButton3 = new org.openswing.swing.client.ReloadButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();
        formCenovnik = new org.openswing.swing.form.client.Form();
        unospodaci = new javax.swing.JTabbedPane();
        jPanel7 = new javax.swing.JPanel();
        artikalStavka = new org.openswing.swing.client.TextControl();
        labelControl9 = new org.openswing.swing.client.LabelControl();
        vpcena = new org.openswing.swing.client.NumericControl();
        mpcena = new org.openswing.swing.client.NumericControl();
        labelControl4 = new org.openswing.swing.client.LabelControl();
        labelControl12 = new org.openswing.swing.client.LabelControl();
        nazivArtikal = new org.openswing.swing.client.TextControl();
        jmerArtikal = new org.openswing.swing.client.TextControl();
        traziArtikal = new javax.swing.JButton();
        objektStavka = new org.openswing.swing.client.ComboBoxVOControl();
        nabavnacena = new org.openswing.swing.client.NumericControl();
        cenakostanja = new org.openswing.swing.client.NumericControl();
        labelControl5 = new org.openswing.swing.client.LabelControl();
        labelControl13 = new org.openswing.swing.client.LabelControl();
        datum = new org.openswing.swing.client.DateControl();
        labelControl10 = new org.openswing.swing.client.LabelControl();
        planskacena = new org.openswing.swing.client.NumericControl();
        labelControl14 = new org.openswing.swing.client.LabelControl();
        numericControl1 = new org.openswing.swing.client.NumericControl();
        jPanel1 = new javax.swing.JPanel();
        vpcenadev = new org.openswing.swing.client.NumericControl();
        labelControl6 = new org.openswing.swing.client.LabelControl();
        labelControl15 = new org.openswing.swing.client.LabelControl();
        mpcenadev = new org.openswing.swing.client.NumericControl();
        labelControl16 = new org.openswing.swing.client.LabelControl();
        devplanskacena = new org.openswing.swing.client.NumericControl();
        vpcenadev1 = new org.openswing.swing.client.NumericControl();
        labelControl17 = new org.openswing.swing.client.LabelControl();
        vpcenadev2 = new org.openswing.swing.client.NumericControl();
        labelControl18 = new org.openswing.swing.client.LabelControl();
        jPanel2 = new javax.swing.JPanel();
        editButton1 = new org.openswing.swing.client.EditButton();
        deleteButton2 = new org.openswing.swing.client.DeleteButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        prikazCenaKomplet3 = new javax.swing.JButton();
        prikazCenaKomplet4 = new javax.swing.JButton();
        stampaOdabraniArtikli = new javax.swing.JButton();
        kreirajVpCenu = new javax.swing.JButton();
        kreirajMpCenu = new javax.swing.JButton();
        srediCenovnik = new javax.swing.JButton();
        srediCenovnik1 = new javax.swing.JButton();
        prikazNalepnicaSifre = new javax.swing.JButton();
        puniCenovnik = new javax.swing.JButton();

        // The header form binds to CenovnikOpstiZaglavljeVO. All print and CSV methods cast the
        // header's value object to this class.
        formZaglavljeCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikOpstiZaglavljeVO");
        formZaglavljeCenovnik.setLayout(new java.awt.GridBagLayout());

        // Header layout is a GridBagLayout with two rows. Row 0 holds subjekt, proizvodjac, the
        // two check boxes and buttons; row 1 holds objekt, artikal, sifraArtikla and more buttons.
        // Each add below uses a fresh GridBagConstraints so no setting carries over.
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("<html>Subjekt</html>");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeCenovnik.add(subjekt, gridBagConstraints);

        objekt.setAttributeName("objektiId");
        objekt.setToolTipText("<html>Objekti<br>\nza izabran subjekt</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeCenovnik.add(objekt, gridBagConstraints);

        artikal.setAttributeName("artikliId");
        artikal.setToolTipText("<html>Artikal</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeCenovnik.add(artikal, gridBagConstraints);

        // Check box bound to izabranObjekt. The deferred constructor step turns it on.
        izabranObjekt.setText("Objekt");
        izabranObjekt.setToolTipText("<html>Selectuj<br>\nza izbor artikla</html>");
        izabranObjekt.setAttributeName("izabranObjekt");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izabranObjekt, gridBagConstraints);

        izabranArtikal.setText("Artikal");
        izabranArtikal.setToolTipText("<html>Selektuj<br>\nza izbor artikla</html>");
        izabranArtikal.setAttributeName("izabranArtikal");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izabranArtikal, gridBagConstraints);

        izaberiCenovnik.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        izaberiCenovnik.setToolTipText("<html>Prikaži selektovano<br>\nmožete selektovati objekt<br>\nili artikal za filter ili oba</html>");
        izaberiCenovnik.setAlignmentY(0.0F);
        izaberiCenovnik.setFocusable(false);
        izaberiCenovnik.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Like every button below, the generated listener only forwards to a named handler method
        // later in this class.
        izaberiCenovnik.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnikActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik, gridBagConstraints);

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
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik1, gridBagConstraints);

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
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik2, gridBagConstraints);

        // Label used as a running clock. The print methods' Swing timers write elapsed minutes and
        // seconds into it while a report is filled.
        vremeStampe.setLabel("vreme");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formZaglavljeCenovnik.add(vremeStampe, gridBagConstraints);

        // Field bound to sifraArtikla. Its key handler opens the header article search on F1, or
        // on Enter/Tab when the field is empty and the ENT_SIF parameter is 1.
        sifraArtikla.setAttributeName("sifraArtikla");
        sifraArtikla.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                sifraArtiklaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        formZaglavljeCenovnik.add(sifraArtikla, gridBagConstraints);

        izaberiCenovnik3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        izaberiCenovnik3.setToolTipText("<html>Traži artikal<br>\nbiće prikazani svi<br>\nartikli</html>");
        izaberiCenovnik3.setAlignmentY(0.0F);
        izaberiCenovnik3.setFocusable(false);
        izaberiCenovnik3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik3, gridBagConstraints);

        izaberiCenovnik4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        izaberiCenovnik4.setToolTipText("<html>Osvezi artikle<br>\nbiće prikazani svi<br>\nartikli u listi</html>");
        izaberiCenovnik4.setAlignmentY(0.0F);
        izaberiCenovnik4.setFocusable(false);
        izaberiCenovnik4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        izaberiCenovnik4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izaberiCenovnik4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(izaberiCenovnik4, gridBagConstraints);

        // Both odaberiArtikle buttons open the same selection dialog; this one fills it through
        // napuniArtikliIzbor, and odaberiArtikle1 fills it through napuniArtikliIzborSifra.
        odaberiArtikle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        odaberiArtikle.setToolTipText("<html>Odaberi artikle<br>\nza nalepnice prvi naziv</html>");
        odaberiArtikle.setAlignmentY(0.0F);
        odaberiArtikle.setFocusable(false);
        odaberiArtikle.setMargin(new java.awt.Insets(0, 0, 0, 0));
        odaberiArtikle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                odaberiArtikleActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(odaberiArtikle, gridBagConstraints);

        // Shows "Štampa: n" after the selection dialog closes, with n being the number of picked
        // articles, or 1 when none were picked.
        odabrano.setLabel("Odabrano");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        formZaglavljeCenovnik.add(odabrano, gridBagConstraints);

        proizvodjac.setAttributeName("proizvodjaciId");
        proizvodjac.setToolTipText("<html>Selektujte Proizvođača<br>\nili svi proizvođači</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeCenovnik.add(proizvodjac, gridBagConstraints);

        odaberiArtikle1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        odaberiArtikle1.setToolTipText("<html>Odaberi artikle<br>\nza nalepnice prva sifra</html>");
        odaberiArtikle1.setAlignmentY(0.0F);
        odaberiArtikle1.setFocusable(false);
        odaberiArtikle1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        odaberiArtikle1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                odaberiArtikle1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeCenovnik.add(odaberiArtikle1, gridBagConstraints);

        // Auto-loading is off, so the grid shows data only after an explicit reloadData, as done
        // by napuniTabelu and the reload handlers.
        gridCenovnik.setAutoLoadData(false);
        // The grid takes its edit, delete, save, filter, reload and export buttons and navigator
        // from jPanel2, so those buttons act on the grid rows rather than on the detail form.
        gridCenovnik.setDeleteButton(deleteButton2);
        gridCenovnik.setEditButton(editButton1);
        gridCenovnik.setExportButton(exportButton1);
        gridCenovnik.setFilterButton(filterButton2);
        gridCenovnik.setNavBar(navigatorBar1);
        gridCenovnik.setReloadButton(reloadButton2);
        gridCenovnik.setSaveButton(saveButton1);
        gridCenovnik.setValueObjectClassName("org.alrorex.VOObjekti.cenovnik.CenovnikOpstiGridVO");

        // Hidden primary-key column. Its name must match the "cenovnikId" key that poveziSaGrid
        // uses to link rows to the detail form.
        integerColumn1.setColumnName("cenovnikId");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        integerColumn1.setPreferredWidth(30);
        gridCenovnik.getColumnContainer().add(integerColumn1);

        integerColumn3.setColumnName("objektiId");
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("idObj");
        integerColumn3.setPreferredWidth(30);
        gridCenovnik.getColumnContainer().add(integerColumn3);

        // The visible objekt code column can be filtered but not sorted, unlike the Šifra and
        // Naziv columns below.
        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("objektiSifra");
        integerColumn2.setHeaderColumnName("Objekt");
        integerColumn2.setPreferredWidth(50);
        gridCenovnik.getColumnContainer().add(integerColumn2);

        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("artikliSifra");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Šifra");
        textColumn1.setTextAlignment(SwingConstants.RIGHT);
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

        // VP price shows 3 decimals, while Mp and Dev prices show 2. The three price columns can
        // be edited directly in the grid in edit mode.
        decimalColumn1.setColumnFilterable(true);
        decimalColumn1.setColumnName("vpCena");
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(3);
        decimalColumn1.setEditableOnEdit(true);
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Vp cena");
        gridCenovnik.getColumnContainer().add(decimalColumn1);

        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("mpCena");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setEditableOnEdit(true);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Mp cena");
        gridCenovnik.getColumnContainer().add(decimalColumn5);

        decimalColumn6.setColumnFilterable(true);
        decimalColumn6.setColumnName("devCena");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setEditableOnEdit(true);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Dev cena");
        gridCenovnik.getColumnContainer().add(decimalColumn6);

        datum3.setColumnDuplicable(true);
        datum3.setColumnFilterable(true);
        datum3.setColumnName("datum");
        datum3.setColumnSortable(true);
        datum3.setHeaderColumnName("Datum");
        datum3.setPreferredWidth(120);
        gridCenovnik.getColumnContainer().add(datum3);

        // Stopa shows 2 decimals but, unlike the price columns, cannot be edited in edit mode.
        decimalColumn2.setColumnFilterable(true);
        decimalColumn2.setColumnName("stopa");
        decimalColumn2.setColumnSortable(true);
        decimalColumn2.setDecimals(2);
        decimalColumn2.setGrouping(true);
        decimalColumn2.setHeaderColumnName("Stopa");
        decimalColumn2.setPreferredWidth(45);
        gridCenovnik.getColumnContainer().add(decimalColumn2);

        // Per-row button for kalkulacija. It stays enabled in read-only mode, so it works while
        // the grid is just being browsed.
        buttonColumn1.setColumnName("kalkulacija");
        buttonColumn1.setEnableInReadOnlyMode(true);
        buttonColumn1.setHeaderColumnName("Kal");
        buttonColumn1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        buttonColumn1.setPreferredWidth(25);
        buttonColumn1.setText("");
        buttonColumn1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonColumn1ActionPerformed(evt);
            }
        });
        gridCenovnik.getColumnContainer().add(buttonColumn1);

        // Toolbar for the detail form: insert, copy, edit, save, reload and navigation of
        // formCenovnik.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Listens for mouseClicked instead of actions, so focus moves to the article field only on
        // a mouse click. Pressing the button from the keyboard does not run this.
        insertButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                insertButton2MouseClicked(evt);
            }
        });
        jPanel3.add(insertButton2);

        jPanel3.add(copyButton2);
        jPanel3.add(editButton2);
        jPanel3.add(saveButton2);

        // reloadButton3 is also registered with formCenovnik as its reload button below. This
        // confirmation handler runs in addition to the form's own reload handling.
        reloadButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(reloadButton3);

        jPanel3.add(navigatorBar2);

        // The detail form binds to CenovnikOpstiVO and owns the jPanel3 buttons. navigatorBar2 is
        // attached later, through linkGrid in poveziSaGrid.
        formCenovnik.setVOClassName("org.alrorex.VOObjekti.cenovnik.CenovnikOpstiVO");
        formCenovnik.setCopyButton(copyButton2);
        formCenovnik.setEditButton(editButton2);
        formCenovnik.setInsertButton(insertButton2);
        formCenovnik.setReloadButton(reloadButton3);
        formCenovnik.setSaveButton(saveButton2);

        // First tab layout: row 0 holds objektStavka, jmer and the id; row 1 holds the article
        // code, search button and name; row 2 holds VP, Mp and datum; row 3 holds the supplier
        // price, cost price and planned price.
        jPanel7.setLayout(new java.awt.GridBagLayout());

        // Required article code field. Its key handler covers Escape to cancel, F2 to search, and
        // Enter/Tab on an empty field.
        artikalStavka.setAttributeName("textArtikal");
        artikalStavka.setRequired(true);
        artikalStavka.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                artikalStavkaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(artikalStavka, gridBagConstraints);

        labelControl9.setLabel("Artikal");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(labelControl9, gridBagConstraints);

        // Required VP price with 3 decimals.
        vpcena.setAttributeName("vpCena");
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
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(vpcena, gridBagConstraints);

        // Mp price is optional here. Enter moves focus to datum.
        mpcena.setAttributeName("mpCena");
        mpcena.setDecimals(2);
        mpcena.setGrouping(true);
        mpcena.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                mpcenaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(mpcena, gridBagConstraints);

        labelControl4.setLabel("VP Cena");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(labelControl4, gridBagConstraints);

        labelControl12.setLabel("Mp Cena");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(labelControl12, gridBagConstraints);

        // Display-only article name. It is disabled in every mode and excluded from copy, so it
        // changes only when something sets it from code.
        nazivArtikal.setAttributeName("nazivArtikla");
        nazivArtikal.setCanCopy(false);
        nazivArtikal.setEnabled(false);
        nazivArtikal.setEnabledOnEdit(false);
        nazivArtikal.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(nazivArtikal, gridBagConstraints);

        // The attribute name is read from the class's resource bundle under the key shown, not
        // written as a literal.
        jmerArtikal.setAttributeName(org.openide.util.NbBundle.getMessage(CenovnikFrame.class, "CenovnikFrame.jmerArtikal.attributeName")); // NOI18N
        jmerArtikal.setCanCopy(false);
        jmerArtikal.setEnabled(false);
        jmerArtikal.setEnabledOnEdit(false);
        jmerArtikal.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(jmerArtikal, gridBagConstraints);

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
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(traziArtikal, gridBagConstraints);

        // Required detail objekt. It spans four columns in row 0.
        objektStavka.setAttributeName("objektiStavkaId");
        objektStavka.setRequired(true);
        objektStavka.setToolTipText("Objekat");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(objektStavka, gridBagConstraints);

        // Required supplier price, with 4 decimals, the most of any price field. It is not copied
        // when a row is duplicated.
        nabavnacena.setAttributeName("cenadobavljaca");
        nabavnacena.setCanCopy(false);
        nabavnacena.setDecimals(4);
        nabavnacena.setGrouping(true);
        nabavnacena.setRequired(true);
        nabavnacena.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                nabavnacenaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(nabavnacena, gridBagConstraints);

        cenakostanja.setAttributeName("cenakostanja");
        cenakostanja.setDecimals(3);
        cenakostanja.setGrouping(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(cenakostanja, gridBagConstraints);

        labelControl5.setLabel("Cena Dob");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(labelControl5, gridBagConstraints);

        labelControl13.setLabel("Cena koštanja");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(labelControl13, gridBagConstraints);

        // Date field with three listeners: focus resets prviPutDatum, key press replays the first
        // keystroke, and key release moves to the supplier price on Enter.
        datum.setAttributeName("datum");
        datum.setTextAlignment(SwingConstants.CENTER);
        datum.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                datumFocusGained(evt);
            }
        });
        datum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                datumKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                datumKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(datum, gridBagConstraints);

        labelControl10.setLabel("Objekt");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(labelControl10, gridBagConstraints);

        // Planned price. Enter here is the last step on the first tab and switches to the second
        // tab.
        planskacena.setAttributeName("planskaCena");
        planskacena.setDecimals(3);
        planskacena.setGrouping(true);
        planskacena.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                planskacenaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(planskacena, gridBagConstraints);

        labelControl14.setLabel("Planska cena");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(labelControl14, gridBagConstraints);

        // Shows the row's cenovnikId. It is disabled in every mode so the key cannot be edited.
        numericControl1.setAttributeName("cenovnikId");
        numericControl1.setEnabled(false);
        numericControl1.setEnabledOnEdit(false);
        numericControl1.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel7.add(numericControl1, gridBagConstraints);

        // Tab index 0. planskacenaKeyReleased and snimiPodatke switch between tabs by this index.
        unospodaci.addTab("Opšti podaci", jPanel7);

        // Second tab, index 1, holds the devizne VP/Mp prices, planned price and both akciza
        // values.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        vpcenadev.setAttributeName("vpCenaDev");
        vpcenadev.setDecimals(3);
        vpcenadev.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vpcenadevKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(vpcenadev, gridBagConstraints);

        labelControl6.setLabel("VP Cena");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(labelControl6, gridBagConstraints);

        labelControl15.setLabel("Akciza prodaja");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(labelControl15, gridBagConstraints);

        mpcenadev.setAttributeName("mpCenaDev");
        mpcenadev.setDecimals(2);
        mpcenadev.setGrouping(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(mpcenadev, gridBagConstraints);

        labelControl16.setLabel("Planska cena");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(labelControl16, gridBagConstraints);

        devplanskacena.setAttributeName("devPlanskaCena");
        devplanskacena.setDecimals(3);
        devplanskacena.setGrouping(true);
        devplanskacena.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                devplanskacenaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(devplanskacena, gridBagConstraints);

        // Despite its name, this control is bound to akcizaProdaja, with 2 decimals.
        vpcenadev1.setAttributeName("akcizaProdaja");
        vpcenadev1.setDecimals(2);
        vpcenadev1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vpcenadev1KeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(vpcenadev1, gridBagConstraints);

        labelControl17.setLabel("Mp Cena");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(labelControl17, gridBagConstraints);

        // Despite its name, this control is bound to akcizaNabavka.
        vpcenadev2.setAttributeName("akcizaNabavka");
        vpcenadev2.setDecimals(2);
        vpcenadev2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vpcenadev2KeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(vpcenadev2, gridBagConstraints);

        labelControl18.setLabel("Akciza nabavka");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel1.add(labelControl18, gridBagConstraints);

        unospodaci.addTab("Devizne cene - Akciza", jPanel1);

        // The detail form contains only the tab pane, kept at its preferred size with no gaps.
        GroupLayout formCenovnikLayout = new GroupLayout(formCenovnik);
        formCenovnik.setLayout(formCenovnikLayout);
        formCenovnikLayout.setHorizontalGroup(
            formCenovnikLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formCenovnikLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(unospodaci, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        formCenovnikLayout.setVerticalGroup(
            formCenovnikLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, formCenovnikLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(unospodaci, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        // Grid toolbar. The standard grid buttons come first, then the bulk price, label print and
        // CSV buttons, all fixed at 32x32.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jPanel2.add(editButton1);
        jPanel2.add(deleteButton2);
        jPanel2.add(saveButton1);
        jPanel2.add(filterButton2);

        // reloadButton2 is also the grid's reload button, set above, so this handler runs together
        // with the grid's own reload behaviour.
        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        prikazCenaKomplet3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif"))); // NOI18N
        prikazCenaKomplet3.setToolTipText("<html>Štampa nalepnica za<br>\nkompletan cenovnik</html>");
        prikazCenaKomplet3.setFocusable(false);
        prikazCenaKomplet3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prikazCenaKomplet3.setMaximumSize(new java.awt.Dimension(32, 32));
        prikazCenaKomplet3.setMinimumSize(new java.awt.Dimension(32, 32));
        prikazCenaKomplet3.setPreferredSize(new java.awt.Dimension(32, 32));
        prikazCenaKomplet3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prikazCenaKomplet3ActionPerformed(evt);
            }
        });
        jPanel2.add(prikazCenaKomplet3);

        prikazCenaKomplet4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif"))); // NOI18N
        prikazCenaKomplet4.setToolTipText("<html>Štampa nalepnica<br>\nza vremenski period</html>");
        prikazCenaKomplet4.setFocusable(false);
        prikazCenaKomplet4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prikazCenaKomplet4.setMaximumSize(new java.awt.Dimension(32, 32));
        prikazCenaKomplet4.setMinimumSize(new java.awt.Dimension(32, 32));
        prikazCenaKomplet4.setPreferredSize(new java.awt.Dimension(32, 32));
        prikazCenaKomplet4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prikazCenaKomplet4ActionPerformed(evt);
            }
        });
        jPanel2.add(prikazCenaKomplet4);

        stampaOdabraniArtikli.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif"))); // NOI18N
        stampaOdabraniArtikli.setToolTipText("<html>Štampa nalepnica<br>\nza odabrane artikle</html>");
        stampaOdabraniArtikli.setFocusable(false);
        stampaOdabraniArtikli.setMargin(new java.awt.Insets(0, 0, 0, 0));
        stampaOdabraniArtikli.setMaximumSize(new java.awt.Dimension(32, 32));
        stampaOdabraniArtikli.setMinimumSize(new java.awt.Dimension(32, 32));
        stampaOdabraniArtikli.setPreferredSize(new java.awt.Dimension(32, 32));
        stampaOdabraniArtikli.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaOdabraniArtikliActionPerformed(evt);
            }
        });
        jPanel2.add(stampaOdabraniArtikli);

        kreirajVpCenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif"))); // NOI18N
        kreirajVpCenu.setToolTipText("<html>Kreiraj VP cenu<br>\niz MP cene</html>");
        kreirajVpCenu.setFocusable(false);
        kreirajVpCenu.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kreirajVpCenu.setMaximumSize(new java.awt.Dimension(32, 32));
        kreirajVpCenu.setMinimumSize(new java.awt.Dimension(32, 32));
        kreirajVpCenu.setPreferredSize(new java.awt.Dimension(32, 32));
        kreirajVpCenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kreirajVpCenuActionPerformed(evt);
            }
        });
        jPanel2.add(kreirajVpCenu);

        kreirajMpCenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif"))); // NOI18N
        kreirajMpCenu.setToolTipText("<html>Kreiraj MP cenu<br>\niz VP cene</html>");
        kreirajMpCenu.setFocusable(false);
        kreirajMpCenu.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kreirajMpCenu.setMaximumSize(new java.awt.Dimension(32, 32));
        kreirajMpCenu.setMinimumSize(new java.awt.Dimension(32, 32));
        kreirajMpCenu.setPreferredSize(new java.awt.Dimension(32, 32));
        kreirajMpCenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kreirajMpCenuActionPerformed(evt);
            }
        });
        jPanel2.add(kreirajMpCenu);

        srediCenovnik.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/coins.gif"))); // NOI18N
        srediCenovnik.setToolTipText("<html>Sredi cenovnik<br>\npovećanje-smanjenje<br>\ncena na celom objektu<br>\nne računa se filter po<br>\nproizvođaču</html>");
        srediCenovnik.setFocusable(false);
        srediCenovnik.setMargin(new java.awt.Insets(0, 0, 0, 0));
        srediCenovnik.setMaximumSize(new java.awt.Dimension(32, 32));
        srediCenovnik.setMinimumSize(new java.awt.Dimension(32, 32));
        srediCenovnik.setPreferredSize(new java.awt.Dimension(32, 32));
        srediCenovnik.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediCenovnikActionPerformed(evt);
            }
        });
        jPanel2.add(srediCenovnik);

        srediCenovnik1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/document_open1.png"))); // NOI18N
        srediCenovnik1.setToolTipText("<html>Pripremi CSV<br>\nza Galeb kase</html>");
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

        prikazNalepnicaSifre.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/132.gif"))); // NOI18N
        prikazNalepnicaSifre.setToolTipText("<html>Štampa nalepnica<br>\nod šifre do šifre</html>");
        prikazNalepnicaSifre.setFocusable(false);
        prikazNalepnicaSifre.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prikazNalepnicaSifre.setMaximumSize(new java.awt.Dimension(32, 32));
        prikazNalepnicaSifre.setMinimumSize(new java.awt.Dimension(32, 32));
        prikazNalepnicaSifre.setPreferredSize(new java.awt.Dimension(32, 32));
        prikazNalepnicaSifre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prikazNalepnicaSifreActionPerformed(evt);
            }
        });
        jPanel2.add(prikazNalepnicaSifre);

        puniCenovnik.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif"))); // NOI18N
        puniCenovnik.setToolTipText("<html>Puni cenovnik<br>\nsa odabranog objekta<br>\nna novi objekat<br>\nne računa se filter po<br>\nproizvođaču</html>");
        puniCenovnik.setFocusable(false);
        puniCenovnik.setMargin(new java.awt.Insets(0, 0, 0, 0));
        puniCenovnik.setMaximumSize(new java.awt.Dimension(32, 32));
        puniCenovnik.setMinimumSize(new java.awt.Dimension(32, 32));
        puniCenovnik.setPreferredSize(new java.awt.Dimension(32, 32));
        puniCenovnik.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                puniCenovnikActionPerformed(evt);
            }
        });
        jPanel2.add(puniCenovnik);

        // Outer layout. The grid has a fixed width of 1040 and is the only part with an unbounded
        // maximum height; every other part keeps its preferred size, stacked with zero gaps.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(gridCenovnik, GroupLayout.PREFERRED_SIZE, 1040, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formZaglavljeCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 683, GroupLayout.PREFERRED_SIZE))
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
                .addComponent(gridCenovnik, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(formCenovnik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks for confirmation to abandon changes. On YES the detail form becomes read-only; if the
     * grid has rows, the link is rebuilt and the grid reloaded, otherwise the header is put into
     * EDIT mode so a new selection can be made.
     */
    private void reloadButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?", "Prekid ažuriranja",
                NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            formCenovnik.setMode(Consts.READONLY);
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                gridCenovnik.clearData();
                gridCenovnik.reloadData();
            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }
        }
    }//GEN-LAST:event_reloadButton3ActionPerformed

    /**
     * Rebuilds the form-grid link before clearing and reloading, so the detail form follows the
     * freshly loaded rows.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        poveziSaGrid();
        gridCenovnik.clearData();
        gridCenovnik.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Escape cancels detail editing like reloadButton3 but without a prompt: it reloads the form
     * from the grid, or returns the header to EDIT when the grid is empty. F2 always opens the
     * article search with an empty code.
     */
    private void artikalStavkaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_artikalStavkaKeyReleased
        if (evt.getKeyCode() == evt.VK_ESCAPE) {
            formCenovnik.setMode(Consts.READONLY);
            if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formCenovnik.reload();

            } else {
                formZaglavljeCenovnik.setMode(Consts.EDIT);
            }
        }
        if (evt.getKeyCode() == evt.VK_F2) {
            artikalStavka.requestFocus();
            cenovnikController.traziSifruArtikla("");
        }

        // Enter or Tab on an empty code keeps focus here. The search opens automatically only when
        // the ENT_SIF parameter is 1; if it is null or any other value, the user stays in the
        // field.
        if ((evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB)
                && (artikalStavka.getText().length() == 0 || artikalStavka.getText() == null)) {
            Integer odluka = ParametriNadzor.getIntegerVrednost("ENT_SIF");
            artikalStavka.requestFocus();
            if (odluka != null && odluka == 1) {
                cenovnikController.traziSifruArtikla("");
            }
        }
    }//GEN-LAST:event_artikalStavkaKeyReleased

    /**
     * Keeps focus on the VP field when Enter is pressed while it has no text.
     */
    private void vpcenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcenaKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER && vpcena.getText() == null) {
            vpcena.requestFocus();
        }
    }//GEN-LAST:event_vpcenaKeyReleased

    /**
     * The search icon next to the code opens the detail form's article search with no starting
     * code.
     */
    private void traziArtikalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_traziArtikalActionPerformed
        cenovnikController.traziSifruArtikla("");
    }//GEN-LAST:event_traziArtikalActionPerformed

    /**
     * The grid reload runs on a new thread, and a progress handle is shown from start to finish of
     * napuniTabelu.
     */
    private void izaberiCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnikActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Create a handle to indicate your task's progress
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

    private void nabavnacenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_nabavnacenaKeyReleased
    }//GEN-LAST:event_nabavnacenaKeyReleased

    private void vpcenadevKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcenadevKeyReleased
    }//GEN-LAST:event_vpcenadevKeyReleased

    /**
     * Puts the caret in the article field after a mouse click on Insert, so typing can start at
     * once.
     */
    private void insertButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseClicked
        artikalStavka.requestFocus();
    }//GEN-LAST:event_insertButton2MouseClicked

    /**
     * Enter on the last field of the second tab saves the row through snimiPodatke. With no text,
     * focus simply stays in the field.
     */
    private void devplanskacenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_devplanskacenaKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER) {
            if (devplanskacena.getText() == null) {
                devplanskacena.requestFocus();
                return;
            }
            snimiPodatke();
        }
    }//GEN-LAST:event_devplanskacenaKeyReleased

    /**
     * Keyboard entry chain: mpcena Enter goes to datum, datum Enter to nabavnacena, and
     * planskacena Enter to tab 1 with focus on vpcenadev. The second tab ends at devplanskacena,
     * whose Enter saves.
     */
    private void planskacenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_planskacenaKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER) {
            if (planskacena.getText() == null) {
                planskacena.requestFocus();
                return;
            }
            unospodaci.setSelectedIndex(1);
            vpcenadev.requestFocus();
        }
    }//GEN-LAST:event_planskacenaKeyReleased

    /**
     * Prints with template choice 0, which stampa maps to CenovnikObjekt.jrxml, on a new thread
     * with a progress handle.
     */
    private void izaberiCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik1ActionPerformed
        Runnable run = new Runnable() {
            public void run() {

                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Create a handle to indicate your task's progress
                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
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
     * Same as the button above but passes 1, which makes stampa use CenovnikObjektNaziv.jrxml.
     */
    private void izaberiCenovnik2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik2ActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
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
     * Re-arms the first-keystroke replay each time the date field gains focus.
     */
    private void datumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_datumFocusGained
        prviPutDatum = 0;
    }//GEN-LAST:event_datumFocusGained

    /**
     * On the first key press after focus, a Robot sends Home and then the same key again. The flag
     * is set to 1 before the event thread gets to the synthetic events, so when they arrive
     * through this handler they are not replayed a second time. If Robot cannot be created, the
     * failure is logged and the flag stays 0.
     */
    private void datumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_datumKeyPressed
        if (prviPutDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPutDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(CenovnikFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_datumKeyPressed

    private void datumKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_datumKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER) {
            nabavnacena.requestFocus();
        }
    }//GEN-LAST:event_datumKeyReleased

    private void mpcenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_mpcenaKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER) {
            datum.requestFocus();
        }
    }//GEN-LAST:event_mpcenaKeyReleased

    /**
     * Opens the header article search with an empty starting code.
     */
    private void izaberiCenovnik3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik3ActionPerformed
        zaglavljeController.traziSifruArtikla("");
    }//GEN-LAST:event_izaberiCenovnik3ActionPerformed

    /**
     * Mirrors artikalStavkaKeyReleased for the header field, but uses F1 instead of F2 and the
     * header controller's search.
     */
    private void sifraArtiklaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_sifraArtiklaKeyReleased
        if (evt.getKeyCode() == evt.VK_F1) {
            sifraArtikla.requestFocus();
            zaglavljeController.traziSifruArtikla("");
        }
        if ((evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB)
                && (sifraArtikla.getText().length() == 0 || sifraArtikla.getText() == null)) {
            Integer odluka = ParametriNadzor.getIntegerVrednost("ENT_SIF");
            sifraArtikla.requestFocus();
            if (odluka != null && odluka == 1) {
                zaglavljeController.traziSifruArtikla("");
            }
        }
    }//GEN-LAST:event_sifraArtiklaKeyReleased

    /**
     * Resets the article locator filter to 0 and reloads the combo, then selects the first item
     * only if the reload produced rows.
     */
    private void izaberiCenovnik4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik4ActionPerformed
        comboLocatorArtikal.setArtikal(0);
        artikal.reloadItems();
        if (artikal.getRowCount() > 0) {
            artikal.setSelectedIndex(0);
        }
    }//GEN-LAST:event_izaberiCenovnik4ActionPerformed

    /**
     * Three checks in order: the grid must have rows, the CENOVNIK parameter must be 1, and the
     * user must confirm. JOptionPane.OK_OPTION has the same value as YES_OPTION, so only a Yes
     * answer reaches controller.kreirajVpCenu.
     */
    private void kreirajVpCenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_kreirajVpCenuActionPerformed
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            Integer menjaCene = ParametriNadzor.getIntegerVrednost("CENOVNIK");
            if (menjaCene == 1) {
                int izbor = OptionPane.showConfirmDialog(this, "Menjate VP cenu na osnovu\n"
                        + "Unete MP cene i stope PDV_a\n"
                        + "Pažljivo koristitite ovu opciju\n"
                        + "Možete upropastiti cenovnik !!!\n"
                        + "Da li menjate cenu ?",
                        "Prenos podataka", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (izbor == JOptionPane.OK_OPTION) {
                    controller.kreirajVpCenu();
                }
            } else {
                OptionPane.showMessageDialog(null, "Nisi ovlasćen za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_kreirajVpCenuActionPerformed

    /**
     * Same checks as kreirajVpCenu, but calls controller.kreirajMpCenu.
     */
    private void kreirajMpCenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_kreirajMpCenuActionPerformed
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            Integer menjaCene = ParametriNadzor.getIntegerVrednost("CENOVNIK");
            if (menjaCene == 1) {
                int izbor = OptionPane.showConfirmDialog(this, "Menjate MP cenu na osnovu\n"
                        + "Unete VP cene i stope PDV_a\n"
                        + "Pažljivo koristitite ovu opciju\n"
                        + "Možete upropastiti cenovnik !!!\n"
                        + "Da li menjate cenu ?",
                        "Prenos podataka", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (izbor == JOptionPane.OK_OPTION) {
                    controller.kreirajMpCenu();
                }
            } else {
                OptionPane.showMessageDialog(null, "Nisi ovlasćen za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_kreirajMpCenuActionPerformed

    private void vpcenadev1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcenadev1KeyReleased
    }//GEN-LAST:event_vpcenadev1KeyReleased

    private void vpcenadev2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vpcenadev2KeyReleased
    }//GEN-LAST:event_vpcenadev2KeyReleased

    /**
     * Prints labels for the whole selection on a new thread. stampaNalepnica passes svecene 0 and
     * the group "(0)".
     */
    private void prikazCenaKomplet3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prikazCenaKomplet3ActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                stampaNalepnica();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_prikazCenaKomplet3ActionPerformed

    /**
     * Opens the period dialog; printing starts only if that dialog is confirmed.
     */
    private void prikazCenaKomplet4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prikazCenaKomplet4ActionPerformed
        cenovnikDialog();
    }//GEN-LAST:event_prikazCenaKomplet4ActionPerformed

    /**
     * Same row-count and CENOVNIK checks as the price-creation buttons, but without a confirmation
     * prompt before cenovnikController.srediCenovnik.
     */
    private void srediCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnikActionPerformed
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            Integer menjaCene = ParametriNadzor.getIntegerVrednost("CENOVNIK");
            if (menjaCene == 1) {
                cenovnikController.srediCenovnik();
            } else {
                OptionPane.showMessageDialog(null, "Nisi ovlasćen za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\nizmenu cena...\n", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_srediCenovnikActionPerformed

    /**
     * Both lists of the shared dialog are cleared before the controller fills it, so earlier
     * choices do not leak into this run. The controller is called before the empty-grid check, and
     * the modal dialog blocks here until closed, after which odabrano shows the count.
     */
    private void odaberiArtikleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_odaberiArtikleActionPerformed
        seld.clearSourceListModel();
        seld.clearDestinationListModel();
        controller.napuniArtikliIzbor();
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            seld.setVisible(true);
            if (seld.getOdabraniArtikli().size() > 0) {
                odabrano.setText("Štampa: " + seld.getOdabraniArtikli().size());
            } else {
                // With nothing picked, the label shows 1 because stampaNalepnicaOdabrano then
                // prints the single header artikliId.
                odabrano.setText("Štampa: " + 1);
            }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\n"
                    + "Štampu cenovnika...\n",
                    "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_odaberiArtikleActionPerformed

    /**
     * Prints labels for the picked articles on a new thread, but only when the grid has rows.
     */
    private void stampaOdabraniArtikliActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaOdabraniArtikliActionPerformed
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle(
                            "Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                    stampaNalepnicaOdabrano();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\n"
                    + "Štampu nalepnica...\n",
                    "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_stampaOdabraniArtikliActionPerformed

    /**
     * Selects the clicked row and reloads the detail form from it. kalkulacijaCena is queued with
     * invokeLater so it runs after events already waiting in the queue.
     */
    private void buttonColumn1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonColumn1ActionPerformed
        int row = gridCenovnik.getSelectedRow();
        gridCenovnik.setRowSelectionInterval(row, row);
        formCenovnik.reload();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                cenovnikController.kalkulacijaCena();
            }
        });
    }//GEN-LAST:event_buttonColumn1ActionPerformed

    /**
     * The CSV export runs on a new thread; the save dialog in pripremiCsvGaleb is therefore opened
     * from that thread.
     */
    private void srediCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediCenovnik1ActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle(
                        "Štampa dokumenta", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Štampa dokumenta...");
                pripremiCsvGaleb();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_srediCenovnik1ActionPerformed

    private void prikazNalepnicaSifreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prikazNalepnicaSifreActionPerformed
        nalepniceSifraDialog();

    }//GEN-LAST:event_prikazNalepnicaSifreActionPerformed

    /**
     * Needs grid rows, the PUNI_CENE parameter set to 1, and a Yes answer before
     * controller.puniCenovnikDrugiObjekat runs.
     */
    private void puniCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_puniCenovnikActionPerformed
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            Integer puniCene = ParametriNadzor.getIntegerVrednost("PUNI_CENE");
            if (puniCene == 1) {
                int izbor = OptionPane.showConfirmDialog(this, "Punite cenovnik sa odabranog\n"
                        + "na novi objekat\n"
                        + "Pažljivo koristitite ovu opciju\n"
                        + "Možete upropastiti cenovnik !!!\n"
                        + "Da li punite cenovnik ?",
                        "Punjenje cenovnika", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (izbor == JOptionPane.OK_OPTION) {
                    controller.puniCenovnikDrugiObjekat();
                }
            } else {
                OptionPane.showMessageDialog(null, "Nisi ovlasćen za\n"
                        + "za punjenje cenovnika...\n",
                        "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\n"
                    + "za punjenje cenovnika...\n",
                    "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_puniCenovnikActionPerformed

    /**
     * Same flow as odaberiArtikleActionPerformed, except that the controller fills the dialog
     * through napuniArtikliIzborSifra.
     */
    private void odaberiArtikle1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_odaberiArtikle1ActionPerformed
        seld.clearSourceListModel();
        seld.clearDestinationListModel();
        controller.napuniArtikliIzborSifra();
        if (gridCenovnik.getVOListTableModel().getRowCount() > 0) {
            seld.setVisible(true);
            if (seld.getOdabraniArtikli().size() > 0) {
                odabrano.setText("Štampa: " + seld.getOdabraniArtikli().size());
            } else {
                odabrano.setText("Štampa: " + 1);
            }
        } else {
            OptionPane.showMessageDialog(null, "Tabela je prazna za\n"
                    + "Štampu cenovnika...\n",
                    "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_odaberiArtikle1ActionPerformed
    /**
     * Links formCenovnik to the grid through the cenovnikId key, with navigatorBar2 as the form's
     * navigator. Every reload path calls this before reloading, so the link always uses a fresh
     * key set.
     */
    public final void poveziSaGrid() {
        pkCenovnik = new HashSet();
        pkCenovnik.add("cenovnikId");
        formCenovnik.linkGrid(gridCenovnik, pkCenovnik, true, true, true, navigatorBar2);
    }

    /**
     * Clearing before reloading makes the grid drop its old rows first. With auto-load off, this
     * is how the grid gets data for the current header selection.
     */
    public void napuniTabelu() {
        gridCenovnik.clearData();
        gridCenovnik.reloadData();
    }

    /**
     * After a successful save, the form goes straight into insert mode on tab 0 with focus on the
     * article code, ready for the next row. On failure, a message is shown and focus returns to
     * the article field once it is closed with OK.
     */
    public void snimiPodatke() {
        if (formCenovnik.save()) {
            // ubacujem novi red za dalji unos
            formCenovnik.insert();
            unospodaci.setSelectedIndex(0);
            artikalStavka.requestFocus();
        } else {
            NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                artikalStavka.requestFocus();
            }
        }
    }

    /**
     * Reads the header value object once, then shows a timer while the template is compiled and
     * filled with the objekt and proizvodjac parameters. The user then picks preview (Yes), direct
     * print with no print dialog (No), or nothing (Cancel). A JRException is only logged.
     */
    public void stampa(int nacinStampe) {
        final CenovnikOpstiZaglavljeVO zaglDokVO = (CenovnikOpstiZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // The javax.swing.Timer fires on the event thread while the fill runs on the caller's
            // thread, so the label keeps updating. For example, 75,000 ms elapsed gives minutes 1
            // and seconds 15, shown as "01:15" because of the 2-digit minimum.
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Initial delay 0 shows "00:00" at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate;
            if (nacinStampe == 0) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikObjekt.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikObjektNaziv.jrxml");
            }
            SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("objekt", zaglDokVO.getObjektiId());
            params.put("proizvodjac", zaglDokVO.getProizvodjaciId());

            // The template is compiled on every call, so any change to the .jrxml file takes
            // effect on the next print.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            // The timer is stopped before the question dialog, so the label keeps the fill time.
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null,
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
            Logger.getLogger(CenovnikFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Whole-selection labels. The template is chosen by objektiVrsta (below 2 uses the Mp
     * variant). The parameters are svecene 0, the period from ParametriNadzor, and "(0)" as the
     * article group.
     */
    public void stampaNalepnica() {
        final CenovnikOpstiZaglavljeVO zaglDokVO = (CenovnikOpstiZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate;
            if (zaglDokVO.getObjektiVrsta() < 2) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceVremeMp.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceVreme.jrxml");
            }
            SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("objekt", zaglDokVO.getObjektiId());
            params.put("proizvodjac", zaglDokVO.getProizvodjaciId());
            params.put("svecene", new Integer(0));
            params.put("vreme", new java.sql.Timestamp(ParametriNadzor.getPocetniJavaSqlDate().getTime()));
            params.put("drugovreme", new java.sql.Timestamp(ParametriNadzor.getKrajnjiJavaSqlDate().getTime()));
            params.put("grupaartikala", "(" + 0 + ")");

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null,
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
            Logger.getLogger(CenovnikFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The dialog is placed 200 px left of and 75 px above the screen centre; on a 1920x1080 screen
     * that puts it at (760, 465). Empty time fields default to "00:00" and "23:59" so the period
     * covers whole days, and printing starts only when getPotvrda returns 1.
     */
    private void cenovnikDialog() {
        StampaCenovnikTimeDialog racdlg = new StampaCenovnikTimeDialog(null, true);
        bounds = getGraphicsConfiguration().getBounds();
        racdlg.setLocation(((int) bounds.getWidth() / 2) - (200), ((int) bounds.getHeight() / 2) - (75));
        racdlg.setVisible(true);
        prviDatum = racdlg.getPrviDatum();
        drugiDatum = racdlg.getDrugiDatum();
        prvoVreme = racdlg.getPrvoVreme();
        if (prvoVreme.length() <= 0) {
            prvoVreme = "00:00";
        }
        drugoVreme = racdlg.getDrugoVreme();
        if (drugoVreme.length() <= 0) {
            drugoVreme = "23:59";
        }

        if (racdlg.getPotvrda() == 1) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle(
                            "Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                    stampaNalepnicaVreme();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Labels for picked articles, with svecene 2. The picked keys are formatted as an SQL-style
     * list: keys 12 and 34 give "[12, 34]", which becomes "(12, 34)". With no picks, the header
     * article gives a one-element list such as "(57)".
     */
    public void stampaNalepnicaOdabrano() {
        final CenovnikOpstiZaglavljeVO zaglDokVO = (CenovnikOpstiZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            grupaArtikal = seld.getOdabraniKljucevi();
            String grupaArtikals;
            if (grupaArtikal.size() > 0) {
                grupaArtikals = grupaArtikal.toString().replace("[", "(").replace("]", ")");
            } else {
                grupaArtikals = "(" + zaglDokVO.getArtikliId() + ")";
            }
            InputStream reportTemplate;
            if (zaglDokVO.getObjektiVrsta() < 2) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceVremeMp.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceVreme.jrxml");
            }
            SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("objekt", zaglDokVO.getObjektiId());
            params.put("proizvodjac", zaglDokVO.getProizvodjaciId());
            params.put("svecene", new Integer(2));
            params.put("vreme", new java.sql.Timestamp(ParametriNadzor.getPocetniJavaSqlDate().getTime()));
            params.put("drugovreme", new java.sql.Timestamp(ParametriNadzor.getKrajnjiJavaSqlDate().getTime()));
            params.put("grupaartikala", grupaArtikals);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null,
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
            Logger.getLogger(CenovnikFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Labels for the period from cenovnikDialog, with svecene 1 and group "(0)". The fields
     * prviDatum/prvoVreme and drugiDatum/drugoVreme are combined into timestamps passed as "vreme"
     * and "drugovreme".
     */
    public void stampaNalepnicaVreme() {
        final CenovnikOpstiZaglavljeVO zaglDokVO = (CenovnikOpstiZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate;
            if (zaglDokVO.getObjektiVrsta() < 2) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceVremeMp.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceVreme.jrxml");
            }
            // Each bound is built as the yyyy-MM-dd date text, a space, the HH:mm time and ":00".
            // For example, the defaults "00:00" and "23:59" become "… 00:00:00" and "… 23:59:00",
            // which then parse with the 24-hour pattern below.
            Format df = new SimpleDateFormat("yyyy-MM-dd");
            String strPrviDatum = df.format(prviDatum);
            String strDrugiDatum = df.format(drugiDatum);
            String strPrvoVreme = strPrviDatum + " " + prvoVreme + ":00";
            String strDrugoVreme = strDrugiDatum + " " + drugoVreme + ":00";
            // vreme se unosi u 24-casovnom formatu
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedDate1 = null;
            try {
                parsedDate1 = dateFormat.parse(strPrvoVreme);
            } catch (ParseException ex) {
                Exceptions.printStackTrace(ex);
            }
            // Uses the parsed value directly. A ParseException is printed, and parsedDate1 is then
            // still null when this line reads it.
            Timestamp tsPrvi = new Timestamp(parsedDate1.getTime());
            Date parsedDate2 = null;
            try {
                parsedDate2 = null;
                parsedDate2 = dateFormat.parse(strDrugoVreme);
            } catch (ParseException ex) {
                Exceptions.printStackTrace(ex);
            }
            Timestamp tsDrugi = new Timestamp(parsedDate2.getTime());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("objekt", zaglDokVO.getObjektiId());
            params.put("proizvodjac", zaglDokVO.getProizvodjaciId());
            params.put("svecene", new Integer(1));
            params.put("vreme", tsPrvi);
            params.put("drugovreme", tsDrugi);
            params.put("grupaartikala", "(" + 0 + ")");

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null,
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
            Logger.getLogger(CenovnikFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * metoda za pripremu fajla csv kase Galeb
     *
     */
    public void pripremiCsvGaleb() {
        // Shows a save dialog and fixes up the extension. "cen" becomes "cen.csv", and
        // "cen.csv.bak" is cut back to "cen.csv". A path that already contains a dot, such as
        // "cen.txt", is kept as is. The dot check covers the whole path, so "dir.v2/cen" also gets
        // no extension added.
        SnimiFajlCsv sftxt = new SnimiFajlCsv(null, true);
        sftxt.getIzbor().setApproveButtonText("Sačuvaj");
        File file = null;
        int respfil = sftxt.getIzbor().showSaveDialog(null);
        if (respfil == JFileChooser.APPROVE_OPTION
                && sftxt.getIzbor().getSelectedFile() != null) {
            String imeFajla = sftxt.getIzbor().getSelectedFile().getPath();
            int tackaTxt = imeFajla.indexOf(".csv");
            int tacka = imeFajla.indexOf(".");
            if (tackaTxt > 0) {
                imeFajla = imeFajla.substring(0, tackaTxt).concat(".csv");
            } else {
                if (tacka == -1) {
                    imeFajla = imeFajla.concat(".csv");
                }
            }
            file = new File(imeFajla);
        }

        // Nothing is written if the dialog was cancelled or returned no file.
        if (file != null) {
            snimiCsvFile(file);
        }
    }

    /**
     * Queries every cenovnik_opsti row of the header objekt, ordered by numeric article code. It
     * writes a header line, then one line per row with each of the eight values in double quotes
     * followed by a semicolon.
     */
    private void snimiCsvFile(File file) {
        try {
            final CenovnikOpstiZaglavljeVO zaglDokVO = (CenovnikOpstiZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
            FileWriter out = new FileWriter(file);
            // Column mapping: Plu and Bar both take the numeric article code, Name takes the first
            // 22 characters of code plus name, Vat takes tarifefiskal, and Price takes mp_cena.
            // PrcType, Stn and Grp are the constants 0, 1 and 1.
            String query_glavni = "SELECT sifra_string_to_numeric(artikli.sifra),"
                    + "SUBSTRING(artikli.sifra||artikli.naziv from 1 for 22),"
                    + "tarife.tarifefiskal,"
                    + "sifra_string_to_numeric(artikli.sifra),"
                    + "cenovnik_opsti.mp_cena,0 as prctype,1 as stn,1 as grp"
                    + " FROM artikli, tarife,cenovnik_opsti"
                    + " WHERE artikli.artikli_id = cenovnik_opsti.artikli_id"
                    + " AND artikli.tarife_id = tarife.tarife_id AND"
                    + " cenovnik_opsti.objekti_id = " + zaglDokVO.getObjektiId()
                    + " ORDER BY sifra_string_to_numeric(artikli.sifra)";
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery(query_glavni);
            String redz = "\"Plu\";\"Name\";\"Vat\";\"Bar\";\"Price\";\"PrcType\";\"Stn\";\"Grp\";";
            out.write(redz + "\n");
            while (rset.next()) {
                // A SQL NULL comes back from getString as null and is written as the text "null"
                // between the quotes.
                String redSt = "\"" + rset.getString(1) + "\";";
                redSt = redSt + "\"" + rset.getString(2) + "\";";
                redSt = redSt + "\"" + rset.getString(3) + "\";";
                redSt = redSt + "\"" + rset.getString(4) + "\";";
                redSt = redSt + "\"" + rset.getString(5) + "\";";
                redSt = redSt + "\"" + rset.getString(6) + "\";";
                redSt = redSt + "\"" + rset.getString(7) + "\";";
                redSt = redSt + "\"" + rset.getString(8) + "\";";
                out.write(redSt + "\n");
            }
            // A success message with the file path is shown only after the writer closes. I/O and
            // SQL errors are printed instead.
            out.close();
            OptionPane.showMessageDialog(this, "Završen prenos u CSV:\n" + file.getPath(), "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Centres the code-range dialog the same way as cenovnikDialog, then asks for confirmation
     * with both codes shown. The codes are copied into finals so the print thread receives the
     * values from the moment of confirmation.
     */
    private void nalepniceSifraDialog() {
        OdSifreDosifreNalepniceDialog sifdlg = new OdSifreDosifreNalepniceDialog(null, true);
        bounds = getGraphicsConfiguration().getBounds();
        sifdlg.setLocation(((int) bounds.getWidth() / 2) - (200), ((int) bounds.getHeight() / 2) - (75));
        sifdlg.setVisible(true);
        String poruka = " Početna šifra : " + sifdlg.getPocSifra() + "\n Krajnja šifra : " + sifdlg.getKrajSifra() + "\n Štampa?\n\n";
        if (sifdlg.getPotvrda() == 1) {
            int response = JOptionPane.showConfirmDialog(null,
                    poruka,
                    "Priprema za štampu",
                    JOptionPane.YES_NO_OPTION);
            switch (response) {
                case JOptionPane.YES_OPTION:
                    final String pocetnaSifra = sifdlg.getPocSifra();
                    final String krajnjaSifra = sifdlg.getKrajSifra();
                    Runnable run = new Runnable() {
                        public void run() {
                            Cancellable clb = new Cancellable() {
                                public boolean cancel() {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            };
                            ProgressHandle p = ProgressHandleFactory.createHandle(
                                    "Štampa nalepnica, \u041e\u010ditavam podatke iz baze", clb);
                            p.start();
                            StatusDisplayer.getDefault().setStatusText("Štampa nalepnica...");
                            stampaNalepniceSifra(pocetnaSifra, krajnjaSifra);
                            p.finish();
                        }
                    };
                    Thread t = new Thread(run);
                    t.start();
            }
        }
    }

    /**
     * Code-range labels. The template is chosen by objektiVrsta (below 2 uses the Mp variant), and
     * the start and end codes are passed as strings in "pocsifra" and "krajsifra". The timer,
     * compile and fill steps and the preview/print choice follow the same pattern as the other
     * print methods.
     */
    private void stampaNalepniceSifra(String pocSifra, String krajSifra) {
        final CenovnikOpstiZaglavljeVO zaglDokVO = (CenovnikOpstiZaglavljeVO) formZaglavljeCenovnik.getVOModel().getValueObject();
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate;
            if (zaglDokVO.getObjektiVrsta() < 2) {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceSifraMp.jrxml");
            } else {
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikNalepniceSifra.jrxml");
            }
            SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("objekt", zaglDokVO.getObjektiId());
            params.put("proizvodjac", zaglDokVO.getProizvodjaciId());
            params.put("pocsifra", pocSifra);
            params.put("krajsifra", krajSifra);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null,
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
            Logger.getLogger(CenovnikFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    // variables declaration - do not modify//GEN-BEGIN:variables
    private ComboBoxVOControl artikal;
    /**
     * All control fields below are assigned only in initComponents, so they stay null until the
     * constructor has called it.
     */
    private TextControl artikalStavka;
    private ButtonColumn buttonColumn1;
    private NumericControl cenakostanja;
    private CopyButton copyButton2;
    private DateControl datum;
    private DateTimeColumn datum3;
    private DecimalColumn decimalColumn1;
    private DecimalColumn decimalColumn2;
    private DecimalColumn decimalColumn5;
    private DecimalColumn decimalColumn6;
    private DeleteButton deleteButton2;
    private NumericControl devplanskacena;
    private EditButton editButton1;
    private EditButton editButton2;
    private ExportButton exportButton1;
    private FilterButton filterButton2;
    private Form formCenovnik;
    private Form formZaglavljeCenovnik;
    private GridControl gridCenovnik;
    private InsertButton insertButton2;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private IntegerColumn integerColumn3;
    private JButton izaberiCenovnik;
    private JButton izaberiCenovnik1;
    private JButton izaberiCenovnik2;
    private JButton izaberiCenovnik3;
    private JButton izaberiCenovnik4;
    private CheckBoxControl izabranArtikal;
    private CheckBoxControl izabranObjekt;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel7;
    private TextControl jmerArtikal;
    private JButton kreirajMpCenu;
    private JButton kreirajVpCenu;
    private LabelControl labelControl10;
    private LabelControl labelControl12;
    private LabelControl labelControl13;
    private LabelControl labelControl14;
    private LabelControl labelControl15;
    private LabelControl labelControl16;
    private LabelControl labelControl17;
    private LabelControl labelControl18;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl6;
    private LabelControl labelControl9;
    private NumericControl mpcena;
    private NumericControl mpcenadev;
    private NumericControl nabavnacena;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar2;
    private TextControl nazivArtikal;
    private NumericControl numericControl1;
    private ComboBoxVOControl objekt;
    private ComboBoxVOControl objektStavka;
    private JButton odaberiArtikle;
    private JButton odaberiArtikle1;
    private LabelControl odabrano;
    private NumericControl planskacena;
    private JButton prikazCenaKomplet3;
    private JButton prikazCenaKomplet4;
    private JButton prikazNalepnicaSifre;
    private ComboBoxVOControl proizvodjac;
    private JButton puniCenovnik;
    private ReloadButton reloadButton2;
    private ReloadButton reloadButton3;
    private SaveButton saveButton1;
    private SaveButton saveButton2;
    private TextControl sifraArtikla;
    private JButton srediCenovnik;
    private JButton srediCenovnik1;
    private JButton stampaOdabraniArtikli;
    private ComboBoxVOControl subjekt;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private TextColumn textColumn3;
    private JButton traziArtikal;
    private JTabbedPane unospodaci;
    private NumericControl vpcena;
    private NumericControl vpcenadev;
    private NumericControl vpcenadev1;
    private NumericControl vpcenadev2;
    private LabelControl vremeStampe;
    // End of variables declaration//GEN-END:variables
}
