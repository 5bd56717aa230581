/*
 * Swing panel for maintaining rows that pair a partner with an article and carry price (Cena),
 * margin (Marža), rebate (Rabat) and valuta values, and for printing them as JasperReports
 * documents. A header form holds partner and article combo boxes plus two selection checkboxes. A
 * grid, loaded and saved through UslNabGridController, fills only on request. A detail form linked
 * to the grid by artNabavkaUslovId edits one row at a time. Enter in the code fields hands the
 * typed code to UslNabDetaljFrameController, Enter in valuta saves and opens a fresh insert, and
 * Escape returns to read-only. The print buttons run stampa on a worker thread with the header
 * selection as report parameters.
 */
package org.alrorex.roba.uslnab;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.uslnab.UslNabZaglavljeVO;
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
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.util.java.Consts;

/**
 * Being a JPanel, this screen is embedded in a host container rather than opened as its own
 * window. The controllers receive the panel itself in their constructors, so the public getters
 * below are how objects outside the class reach the generated private controls.
 */
public class UsloviNabavkeFrame extends javax.swing.JPanel {

    /**
     * A connection taken once, when the panel is constructed. stampa does not read this field; it
     * calls Konekcija.uzmiKonekciju() again when it fills a report.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Controller of the header form. The constructor creates and installs it twice, so this field
     * ends up holding the second instance, the same one the header form uses.
     * izaberiCenovnik3ActionPerformed calls postaviPartnere on it.
     */
    UslNabZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * Data locator behind the partner combo. The reset button also switches its selektovanArtikal
     * flag off, so one combo's locator is told about the selection state of the other dimension.
     */
    PartnerUslNabComboDataLocator comboLocatorPartner = null;
    /**
     * Data locator behind the article combo. The reset button switches its selektovanPartner flag
     * off before the combo reloads its items.
     */
    ArtikalUslNabComboDataLocator comboLocatorArtikal = null;
    /**
     * A single object serves the grid as both its GridController and its GridDataLocator, so row
     * loading, editing and saving in the grid all go through it.
     */
    UslNabGridController controller = null;
    /**
     * Controller of the detail form. The key handlers use it to resolve typed partner and article
     * codes (unesenaSifraPartnera, unesenaSifraArtikla), and the search buttons use it to open
     * searches (pretragaPartnera, pretragaArtikla).
     */
    UslNabDetaljFrameController uslnabController = null;
    private int prviPutDatum=0;
    /**
     * Plain integer held for callers through setId and getId; no other method in this panel reads
     * it.
     */
    int id=0;
        
     
    /**
     * Set of attribute names that identify a grid row to the linked detail form. poveziSaGrid
     * replaces it each time it runs, and it only ever holds artNabavkaUslovId.
     */
    HashSet pkCenovnik;
     
   
    /**
     * The order of steps matters here. initComponents must create the controls first. The form and
     * grid controllers are then attached and the two lookup combos configured. poveziSaGrid comes
     * last, once the grid and the detail form both have their controllers.
     */
    public UsloviNabavkeFrame() {
        // Every control field is null until this generated method runs, so nothing below may move
        // above it.
        initComponents();
        
        // Header form controller, attached before the combos are configured. The same two steps
        // are repeated further down the constructor with a new instance.
        zaglavljeController= new UslNabZaglavljeDetaljFrameController(this);
        formZaglavljeUslNab.setFormController(zaglavljeController);             
              
        // The partner combo reads its rows through its own locator and builds
        // PartneriUslNabLookupVO objects from them. Each addCombo2ParentLink pairs a lookup
        // attribute with the header value object attribute of the same name, so choosing a row
        // copies id, code, name and place into the header VO.
        comboLocatorPartner = new PartnerUslNabComboDataLocator();
        partner.setComboDataLocator(comboLocatorPartner);
        partner.setComboValueObjectClassName("org.alrorex.VOObjekti.uslnab.PartneriUslNabLookupVO");
        partner.setAllColumnVisible(false); // Ovim sakrivamo sve kolone
        // partneriId is linked but never made visible. The id is still copied into the header VO,
        // and stampa later reads it from there as the partner report parameter.
        partner.addCombo2ParentLink("partneriId", "partneriId");///! da zna sta da uzme
        partner.addCombo2ParentLink("partneriSifra", "partneriSifra");///! da zna sta da uzme
                // Only the code, name and place columns are shown again after all columns were
                // hidden, at widths of 50, 300 and 100 pixels.
                partner.setVisibleColumn("partneriSifra",true);
                partner.setPreferredWidthColumn("partneriSifra", 50);
        partner.addCombo2ParentLink("partneriNaziv", "partneriNaziv");///! da zna sta da uzme
                partner.setVisibleColumn("partneriNaziv",true);
                partner.setPreferredWidthColumn("partneriNaziv", 300);
        partner.addCombo2ParentLink("partneriMesto", "partneriMesto");///! da zna sta da uzme
                partner.setVisibleColumn("partneriMesto",true);
                partner.setPreferredWidthColumn("partneriMesto", 100);        
               
            // The article combo follows the same pattern as the partner combo. artikliId is copied
            // but stays hidden, while the code, name and unit columns are shown at 50, 300 and 40
            // pixels.
            comboLocatorArtikal=new ArtikalUslNabComboDataLocator();
            artikal.setComboDataLocator(comboLocatorArtikal);
            artikal.setComboValueObjectClassName("org.alrorex.VOObjekti.uslnab.ArtikliUslNabLookupVO");
            artikal.setAllColumnVisible(false); // Ovim sakrivamo sve kolone
                artikal.addCombo2ParentLink("artikliId", "artikliId");///! da zna sta da uzme
                artikal.addCombo2ParentLink("artikliSifra", "artikliSifra");///! da zna sta da uzme
                artikal.setVisibleColumn("artikliSifra",true);
                artikal.setPreferredWidthColumn("artikliSifra", 50);
                artikal.addCombo2ParentLink("artikliNaziv", "artikliNaziv");///! da zna sta da uzme
                artikal.setVisibleColumn("artikliNaziv",true);
                artikal.setPreferredWidthColumn("artikliNaziv", 300);                
                artikal.addCombo2ParentLink("artikliJmer", "artikliJmer");///! da zna sta da uzme
                artikal.setVisibleColumn("artikliJmer",true);
                artikal.setPreferredWidthColumn("artikliJmer", 40);               
                
                // The grid gets the same controller object for both roles.
                // setOrderWithLoadData(false) keeps a column sort from triggering a new data load,
                // so sorting works on the rows already fetched.
                controller= new UslNabGridController(this);
                gridUslNab.setController(controller);
                gridUslNab.setGridDataLocator(controller);
                gridUslNab.setOrderWithLoadData(false);
                
              
                // The detail form's controller is created here. The key and search handlers below
                // call it directly through uslnabController.
                uslnabController=new UslNabDetaljFrameController(this);
                formUslNab.setFormController(uslnabController);
                
                // A second header controller replaces the first one, both in the field and on the
                // header form. Only this instance stays attached.
                zaglavljeController=new UslNabZaglavljeDetaljFrameController(this);
                formZaglavljeUslNab.setFormController(zaglavljeController);
                // Linking is the final constructor step. It gives the detail form the grid and its
                // key attribute so that it can follow the selected row.
                poveziSaGrid();
    }  
        /**
         * Accessors for the two lookup combos and their locators, for objects that were handed a
         * reference to this panel.
         */
        public ComboBoxVOControl getPartnerCombo(){
           return this.partner;
        }
        public ComboBoxVOControl getArtikalCombo(){
            return this.artikal;
        }
        public PartnerUslNabComboDataLocator getPartnerComboLocator(){
            return comboLocatorPartner;
        }
        public ArtikalUslNabComboDataLocator getArtikalUslNabComboLocator(){
            return comboLocatorArtikal;
        }
        /**
         * These return the header and detail forms themselves rather than their value objects.
         * Callers can therefore change a form's mode or read its VOModel directly.
         */
        public org.openswing.swing.form.client.Form getFormZaglavljePanel(){
            return formZaglavljeUslNab;
        }
        public org.openswing.swing.form.client.Form getFormStavkePanel(){
            return formUslNab;
        }

        /**
         * Exposes the grid so holders of the panel can reload or inspect it; the panel's own
         * reload paths use gridUslNab directly.
         */
        public GridControl getGrid() {
            return gridUslNab;
        }

        /**
         * The two selection checkboxes are bound to the header VO attributes izabranPartner and
         * izabranArtikal, which stampa passes to the report.
         */
        public CheckBoxControl getIzabranPartner() {
            return this.izabranPartner;
        }
        
        public CheckBoxControl getIzabranArtikal() {
            return this.izabranArtikal;
        }    
        /**
         * Accessors for the detail form's text fields: the typed partner and article codes, and
         * the read-only name, unit and place fields beside them.
         */
        public TextControl getTextArtikal() {
            return this.artikalStavka;
        }
        public TextControl getTextPartner() {
            return this.partnerStavka;
        }
        public TextControl getNazivArtikal() {
            return this.nazivArtikal;
        }
        public TextControl getNazivPartner() {
            return this.nazivPartner;
        }
        public TextControl getJmerArtikal() {
            return this.jmerArtikal;
        }
        public TextControl getPartnerMesto() {
            return this.partnerMesto;
        }
        /**
         * The price field is required by the detail form and shows three decimal places.
         */
        public NumericControl getCena() {
            return this.cena;
        }        
        /**
         * Exposes the header's search button, the one whose handler reloads the grid on a worker
         * thread.
         */
        public JButton getIzaberiCenovnik() {
            return this.izaberiCenovnik;
        }
        
        


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
        // <editor-fold desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                // Creation order of the controls does not matter here. What binds them to data are
                // the attribute and column names set further down.
                formZaglavljeUslNab = new org.openswing.swing.form.client.Form();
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
                gridUslNab = new org.openswing.swing.client.GridControl();
                integerColumn1 = new org.openswing.swing.table.columns.client.IntegerColumn();
                integerColumn3 = new org.openswing.swing.table.columns.client.IntegerColumn();
                textColumn4 = new org.openswing.swing.table.columns.client.TextColumn();
                textColumn1 = new org.openswing.swing.table.columns.client.TextColumn();
                textColumn2 = new org.openswing.swing.table.columns.client.TextColumn();
                textColumn3 = new org.openswing.swing.table.columns.client.TextColumn();
                decimalColumn1 = new org.openswing.swing.table.columns.client.DecimalColumn();
                decimalColumn5 = new org.openswing.swing.table.columns.client.DecimalColumn();
                decimalColumn6 = new org.openswing.swing.table.columns.client.DecimalColumn();
                integerColumn4 = new org.openswing.swing.table.columns.client.IntegerColumn();
                jPanel3 = new javax.swing.JPanel();
                insertButton2 = new org.openswing.swing.client.InsertButton();
                copyButton2 = new org.openswing.swing.client.CopyButton();
                editButton2 = new org.openswing.swing.client.EditButton();
                saveButton2 = new org.openswing.swing.client.SaveButton();
                reloadButton3 = new org.openswing.swing.client.ReloadButton();
                navigatorBar2 = new org.openswing.swing.client.NavigatorBar();
                formUslNab = new org.openswing.swing.form.client.Form();
                labelControl9 = new org.openswing.swing.client.LabelControl();
                partnerStavka = new org.openswing.swing.client.TextControl();
                traziArtikal = new javax.swing.JButton();
                nazivArtikal = new org.openswing.swing.client.TextControl();
                jmerArtikal = new org.openswing.swing.client.TextControl();
                labelControl4 = new org.openswing.swing.client.LabelControl();
                cena = new org.openswing.swing.client.NumericControl();
                labelControl12 = new org.openswing.swing.client.LabelControl();
                mpcena = new org.openswing.swing.client.NumericControl();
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

                // The header form builds UslNabZaglavljeVO objects. stampa and the reset handler
                // cast the form's value object to this class, so the two names must stay in step.
                formZaglavljeUslNab.setVOClassName("org.alrorex.VOObjekti.uslnab.UslNabZaglavljeVO");

                labelControl1.setLabel("Partner");

                // Binds the combo's selected value to the header VO attribute partneriId, the same
                // attribute that the combo-to-parent link fills.
                partner.setAttributeName("partneriId");
                partner.setToolTipText("Objekti za izabran subjekt");

                artikal.setAttributeName("artikliId");

                labelControl2.setLabel("Artikal");

                izabranPartner.setText("Partner");
                izabranPartner.setToolTipText("<html>Selectuj<br>\nza izbor partnera</html>");
                // Binding the checkbox to the attribute izabranPartner keeps its state in the
                // header VO. stampa forwards that state as the report parameter izabranpartner.
                izabranPartner.setAttributeName("izabranPartner");

                izabranArtikal.setText("Artikal");
                izabranArtikal.setToolTipText("<html>Selektuj<br>\nza izbor artikla</html>");
                izabranArtikal.setAttributeName("izabranArtikal");

                // The search-icon button in the header row triggers
                // izaberiCenovnikActionPerformed, which clears and reloads the grid off the event
                // thread.
                izaberiCenovnik.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
                izaberiCenovnik.setToolTipText("Prikaži selektovano");
                izaberiCenovnik.setAlignmentY(0.0F);
                izaberiCenovnik.setFocusable(false);
                izaberiCenovnik.setMargin(new java.awt.Insets(0, 0, 0, 0));
                izaberiCenovnik.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                izaberiCenovnikActionPerformed(evt);
                        }
                });

                // First print button: calls stampa(0), the template grouped by partner.
                izaberiCenovnik1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
                izaberiCenovnik1.setToolTipText("<html>Štampa islova za<br>\nodabran partner i artikal<br>\ngrpisano po partneru<html>");
                izaberiCenovnik1.setAlignmentY(0.0F);
                izaberiCenovnik1.setFocusable(false);
                izaberiCenovnik1.setMargin(new java.awt.Insets(0, 0, 0, 0));
                izaberiCenovnik1.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                izaberiCenovnik1ActionPerformed(evt);
                        }
                });

                // Second print button: calls stampa(1), the template grouped by article.
                izaberiCenovnik2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
                izaberiCenovnik2.setToolTipText("<html>Štampa uslova za<br>\nodabran partner i artikal<br>\ngrupisano po artiklu<html>");
                izaberiCenovnik2.setAlignmentY(0.0F);
                izaberiCenovnik2.setFocusable(false);
                izaberiCenovnik2.setMargin(new java.awt.Insets(0, 0, 0, 0));
                izaberiCenovnik2.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                izaberiCenovnik2ActionPerformed(evt);
                        }
                });

                // Cancel-icon button: runs izaberiCenovnik3ActionPerformed, which clears both
                // selection flags and reloads both combos.
                izaberiCenovnik3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/uslnab/cancel.gif"))); // NOI18N
                izaberiCenovnik3.setToolTipText("Poništi selektovano");
                izaberiCenovnik3.setAlignmentY(0.0F);
                izaberiCenovnik3.setFocusable(false);
                izaberiCenovnik3.setMargin(new java.awt.Insets(0, 0, 0, 0));
                izaberiCenovnik3.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                izaberiCenovnik3ActionPerformed(evt);
                        }
                });

                // Header layout, horizontally: labels on the left; the combos at fixed widths of
                // 505 and 504 pixels, each followed by its checkbox and a button; then the two
                // print buttons above the elapsed-time label vremeStampe.
                GroupLayout formZaglavljeUslNabLayout = new GroupLayout(formZaglavljeUslNab);
                formZaglavljeUslNab.setLayout(formZaglavljeUslNabLayout);
                formZaglavljeUslNabLayout.setHorizontalGroup(
                    formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formZaglavljeUslNabLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelControl1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelControl2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(formZaglavljeUslNabLayout.createSequentialGroup()
                                .addComponent(partner, GroupLayout.PREFERRED_SIZE, 505, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(izabranPartner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(izaberiCenovnik3))
                            .addGroup(GroupLayout.Alignment.TRAILING, formZaglavljeUslNabLayout.createSequentialGroup()
                                .addComponent(artikal, GroupLayout.PREFERRED_SIZE, 504, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(izabranArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(izaberiCenovnik)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formZaglavljeUslNabLayout.createSequentialGroup()
                                .addComponent(izaberiCenovnik1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(izaberiCenovnik2))
                            .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                // Vertically, the print and search buttons sit 38 pixels below the top, level with
                // the article row. The partner row, the timer label and the reset button share the
                // first line.
                formZaglavljeUslNabLayout.setVerticalGroup(
                    formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formZaglavljeUslNabLayout.createSequentialGroup()
                        .addGroup(formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.CENTER, formZaglavljeUslNabLayout.createSequentialGroup()
                                .addGap(38, 38, 38)
                                .addComponent(izaberiCenovnik2))
                            .addGroup(GroupLayout.Alignment.CENTER, formZaglavljeUslNabLayout.createSequentialGroup()
                                .addGap(38, 38, 38)
                                .addComponent(izaberiCenovnik1))
                            .addGroup(GroupLayout.Alignment.CENTER, formZaglavljeUslNabLayout.createSequentialGroup()
                                .addGap(38, 38, 38)
                                .addComponent(izaberiCenovnik))
                            .addGroup(formZaglavljeUslNabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(labelControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(partner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(izabranPartner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(izaberiCenovnik3))
                                .addGroup(formZaglavljeUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(formZaglavljeUslNabLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(izabranArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(formZaglavljeUslNabLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(artikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap())
                );

                // With auto-loading off, the grid stays empty until the search button or
                // reloadButton2 asks for data. The grid then drives the lower toolbar buttons
                // itself.
                gridUslNab.setAutoLoadData(false);
                gridUslNab.setDeleteButton(deleteButton2);
                gridUslNab.setEditButton(editButton1);
                gridUslNab.setExportButton(exportButton1);
                gridUslNab.setFilterButton(filterButton2);
                gridUslNab.setNavBar(navigatorBar1);
                gridUslNab.setReloadButton(reloadButton2);
                gridUslNab.setSaveButton(saveButton1);
                // Grid rows are UslNabGridVO objects. Each column below names one of its
                // attributes.
                gridUslNab.setValueObjectClassName("org.alrorex.VOObjekti.uslnab.UslNabGridVO");
                gridUslNab.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

                // The hidden id column artNabavkaUslovId is the attribute poveziSaGrid uses as the
                // row key, so it has to remain in the grid VO even though users never see it.
                integerColumn1.setColumnName("artNabavkaUslovId");
                integerColumn1.setColumnVisible(false);
                integerColumn1.setHeaderColumnName("Id");
                gridUslNab.getColumnContainer().add(integerColumn1);

                // partneriId is loaded but hidden. Its header text is never displayed, because the
                // column is not visible.
                integerColumn3.setColumnName("partneriId");
                integerColumn3.setColumnVisible(false);
                integerColumn3.setHeaderColumnName("IdArtikal");
                gridUslNab.getColumnContainer().add(integerColumn3);

                // The partner code, article code and article name columns can be filtered and
                // sorted. The codes are right-aligned at 80 pixels.
                textColumn4.setColumnFilterable(true);
                textColumn4.setColumnName("partneriSifra");
                textColumn4.setColumnSortable(true);
                textColumn4.setHeaderColumnName("Partner");
                textColumn4.setPreferredWidth(80);
                textColumn4.setTextAlignment(javax.swing.SwingConstants.RIGHT);
                gridUslNab.getColumnContainer().add(textColumn4);

                textColumn1.setColumnFilterable(true);
                textColumn1.setColumnName("artikliSifra");
                textColumn1.setColumnSortable(true);
                textColumn1.setHeaderColumnName("Šifra");
                textColumn1.setPreferredWidth(80);
                textColumn1.setTextAlignment(javax.swing.SwingConstants.RIGHT);
                gridUslNab.getColumnContainer().add(textColumn1);

                textColumn2.setColumnFilterable(true);
                textColumn2.setColumnName("artikliNaziv");
                textColumn2.setColumnSortable(true);
                textColumn2.setHeaderColumnName("Naziv");
                textColumn2.setPreferredWidth(300);
                gridUslNab.getColumnContainer().add(textColumn2);

                // Unit column, neither filterable nor sortable.
                textColumn3.setColumnName("artikliJmer");
                textColumn3.setHeaderColumnName("Jmer");
                textColumn3.setPreferredWidth(40);
                gridUslNab.getColumnContainer().add(textColumn3);

                // Price shows three decimals with digit grouping, matching the detail form's cena
                // field. It becomes editable in the grid only in edit mode.
                decimalColumn1.setColumnFilterable(true);
                decimalColumn1.setColumnName("cena");
                decimalColumn1.setColumnSortable(true);
                decimalColumn1.setDecimals(3);
                decimalColumn1.setEditableOnEdit(true);
                decimalColumn1.setGrouping(true);
                decimalColumn1.setHeaderColumnName("Cena");
                gridUslNab.getColumnContainer().add(decimalColumn1);

                // Margin and rebate columns show two decimals. The detail form's rebate field
                // shows three, so a rebate entered there as 2.125 is displayed here with two
                // decimals.
                decimalColumn5.setColumnFilterable(true);
                decimalColumn5.setColumnName("marza");
                decimalColumn5.setColumnSortable(true);
                decimalColumn5.setDecimals(2);
                decimalColumn5.setEditableOnEdit(true);
                decimalColumn5.setGrouping(true);
                decimalColumn5.setHeaderColumnName("Marža");
                decimalColumn5.setPreferredWidth(60);
                gridUslNab.getColumnContainer().add(decimalColumn5);

                decimalColumn6.setColumnFilterable(true);
                decimalColumn6.setColumnName("rabat");
                decimalColumn6.setColumnSortable(true);
                decimalColumn6.setDecimals(2);
                decimalColumn6.setEditableOnEdit(true);
                decimalColumn6.setGrouping(true);
                decimalColumn6.setHeaderColumnName("Rabat");
                decimalColumn6.setPreferredWidth(60);
                gridUslNab.getColumnContainer().add(decimalColumn6);

                // The valuta column holds whole numbers, while the form's valuta field has no
                // decimal setting of its own.
                integerColumn4.setColumnFilterable(true);
                integerColumn4.setColumnName("valuta");
                integerColumn4.setColumnSortable(true);
                integerColumn4.setEditableOnEdit(true);
                integerColumn4.setHeaderColumnName("Valuta");
                integerColumn4.setPreferredWidth(40);
                gridUslNab.getColumnContainer().add(integerColumn4);

                // Toolbar for the detail form: insert, copy, edit, save, reload and a navigator
                // bar. Their roles are registered on formUslNab below.
                jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

                // The insert button's own behaviour is handled by the form. This extra mouse
                // listener only moves focus to the article code field after a click.
                insertButton2.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                insertButton2MouseClicked(evt);
                        }
                });
                jPanel3.add(insertButton2);

                jPanel3.add(copyButton2);

                jPanel3.add(editButton2);

                jPanel3.add(saveButton2);

                // This reload button gets a custom handler that asks for confirmation before it
                // leaves the current edit.
                reloadButton3.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                reloadButton3ActionPerformed(evt);
                        }
                });

                jPanel3.add(reloadButton3);

                // navigatorBar2 is the bar that poveziSaGrid passes to linkGrid, so it moves the
                // detail form along the grid rows.
                jPanel3.add(navigatorBar2);

                // The detail form edits UslNabVO objects and owns the buttons of the lower
                // toolbar.
                formUslNab.setVOClassName("org.alrorex.VOObjekti.uslnab.UslNabVO");
                formUslNab.setCopyButton(copyButton2);
                formUslNab.setEditButton(editButton2);
                formUslNab.setInsertButton(insertButton2);
                formUslNab.setReloadButton(reloadButton3);
                formUslNab.setSaveButton(saveButton2);

                labelControl9.setLabel("Artikal");

                // The partner code field is bound to textPartner and is required. Its key handler
                // treats Escape as cancel and Enter as a request to look up the code.
                partnerStavka.setAttributeName("textPartner");
                partnerStavka.setRequired(true);
                partnerStavka.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyReleased(java.awt.event.KeyEvent evt) {
                                partnerStavkaKeyReleased(evt);
                        }
                });

                // The article search button opens the controller's article search with two empty
                // arguments.
                traziArtikal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
                traziArtikal.setFocusable(false);
                traziArtikal.setMargin(new java.awt.Insets(0, 0, 0, 0));
                traziArtikal.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                traziArtikalActionPerformed(evt);
                        }
                });

                // The article name is disabled in every mode and is not copied. It only shows what
                // is already in the form's value object.
                nazivArtikal.setAttributeName("artikliNaziv");
                nazivArtikal.setCanCopy(false);
                nazivArtikal.setEnabled(false);
                nazivArtikal.setEnabledOnEdit(false);
                nazivArtikal.setEnabledOnInsert(false);

                jmerArtikal.setAttributeName("artikliJmer");
                jmerArtikal.setCanCopy(false);
                jmerArtikal.setEnabled(false);
                jmerArtikal.setEnabledOnEdit(false);
                jmerArtikal.setEnabledOnInsert(false);

                labelControl4.setLabel("Cena");

                // Price is required, with three decimals. Its Enter handler keeps focus here while
                // getText() returns null.
                cena.setAttributeName("cena");
                cena.setDecimals(3);
                cena.setGrouping(true);
                cena.setRequired(true);
                cena.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyReleased(java.awt.event.KeyEvent evt) {
                                cenaKeyReleased(evt);
                        }
                });

                labelControl12.setLabel("Marža");

                // mpcena is bound to the marza attribute despite its name. It is optional and
                // shows two decimals.
                mpcena.setAttributeName("marza");
                mpcena.setDecimals(2);
                mpcena.setGrouping(true);

                labelControl5.setLabel("Rabat");

                // nabavnacena is bound to the rabat attribute. It is required, shows three
                // decimals, and is left out when a record is copied (canCopy false).
                nabavnacena.setAttributeName("rabat");
                nabavnacena.setCanCopy(false);
                nabavnacena.setDecimals(3);
                nabavnacena.setGrouping(true);
                nabavnacena.setRequired(true);
                nabavnacena.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyReleased(java.awt.event.KeyEvent evt) {
                                nabavnacenaKeyReleased(evt);
                        }
                });

                // The article code field is bound to textArtikal and is required. Its key handling
                // mirrors the partner code field, with Escape to cancel and Enter to look up the
                // code.
                artikalStavka.setAttributeName("textArtikal");
                artikalStavka.setRequired(true);
                artikalStavka.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyReleased(java.awt.event.KeyEvent evt) {
                                artikalStavkaKeyReleased(evt);
                        }
                });

                labelControl10.setLabel("Partner");

                traziPartner.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
                traziPartner.setFocusable(false);
                traziPartner.setMargin(new java.awt.Insets(0, 0, 0, 0));
                traziPartner.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                traziPartnerActionPerformed(evt);
                        }
                });

                // Partner name and place are disabled in all modes and excluded from copy, like
                // the article name and unit.
                nazivPartner.setAttributeName("partneriNaziv");
                nazivPartner.setCanCopy(false);
                nazivPartner.setEnabled(false);
                nazivPartner.setEnabledOnEdit(false);
                nazivPartner.setEnabledOnInsert(false);

                // Pressing Enter here is the keyboard path to saving a row: valutaKeyReleased
                // calls snimiPodatke.
                valuta.setAttributeName("valuta");
                valuta.addKeyListener(new java.awt.event.KeyAdapter() {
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

                // Detail layout: labels on the left; the code fields share a width; search buttons
                // and read-only descriptions follow; a bottom row holds price (152 px), margin
                // (72), rebate (68) and valuta (38).
                GroupLayout formUslNabLayout = new GroupLayout(formUslNab);
                formUslNab.setLayout(formUslNabLayout);
                formUslNabLayout.setHorizontalGroup(
                    formUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formUslNabLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(labelControl10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelControl9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelControl4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formUslNabLayout.createSequentialGroup()
                                .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(partnerStavka, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(artikalStavka, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(formUslNabLayout.createSequentialGroup()
                                        .addComponent(traziArtikal)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(nazivArtikal, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jmerArtikal, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(formUslNabLayout.createSequentialGroup()
                                        .addComponent(traziPartner)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(nazivPartner, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(partnerMesto, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(formUslNabLayout.createSequentialGroup()
                                .addComponent(cena, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(labelControl12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mpcena, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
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
                // Vertically, the partner description, place and search button are offset by 11
                // pixels so they line up with the partner code row.
                formUslNabLayout.setVerticalGroup(
                    formUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formUslNabLayout.createSequentialGroup()
                        .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formUslNabLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(labelControl10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(partnerStavka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(labelControl9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(artikalStavka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(traziArtikal)
                                    .addComponent(nazivArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jmerArtikal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formUslNabLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(labelControl4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(labelControl12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(labelControl5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cena, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(mpcena, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(nabavnacena, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(labelControl6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(valuta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(formUslNabLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(partnerMesto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(formUslNabLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(nazivPartner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(formUslNabLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(traziPartner)))
                        .addContainerGap())
                );

                // Toolbar for the grid: edit, delete, save, filter, reload, export and navigator,
                // all registered on gridUslNab in initComponents.
                jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

                jPanel2.add(editButton1);

                jPanel2.add(deleteButton2);

                jPanel2.add(saveButton1);

                jPanel2.add(filterButton2);

                // The grid reload button also has its own handler, which relinks the form before
                // reloading.
                reloadButton2.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                reloadButton2ActionPerformed(evt);
                        }
                });

                jPanel2.add(reloadButton2);

                jPanel2.add(exportButton1);

                jPanel2.add(navigatorBar1);

                // Page layout, top to bottom: header form, grid toolbar, grid (at least 199 pixels
                // tall and the only part that grows), detail toolbar and detail form. The grid is
                // fixed at 798 pixels wide.
                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 399, GroupLayout.PREFERRED_SIZE)
                            .addComponent(formZaglavljeUslNab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(formUslNab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(gridUslNab, GroupLayout.PREFERRED_SIZE, 798, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
                );
                layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(formZaglavljeUslNab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(gridUslNab, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(formUslNab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );
        }// </editor-fold>//GEN-END:initComponents

        /**
         * Leaving an edit in the detail form needs a Yes answer. The form then becomes read-only.
         * If the grid has rows, the link is rebuilt and the form reloads the current row; with no
         * rows there is nothing to show, so the header form is put into edit mode instead.
         */
        private void reloadButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
            NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?", "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION);
            if (DialogDisplayer.getDefault().notify(d)==NotifyDescriptor.YES_OPTION){

                formUslNab.setMode(Consts.READONLY);
                if (gridUslNab.getVOListTableModel().getRowCount()>0){
                    poveziSaGrid();
                    formUslNab.reload();
                }else{
                    formZaglavljeUslNab.setMode(Consts.EDIT);
                }
            }
        }//GEN-LAST:event_reloadButton3ActionPerformed

        /**
         * The link is rebuilt before the grid is emptied and refilled through its data locator, so
         * the detail form tracks the rows that were just loaded.
         */
        private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
            poveziSaGrid();
            gridUslNab.clearData();
            gridUslNab.reloadData();
        }//GEN-LAST:event_reloadButton2ActionPerformed

        /**
         * Escape runs the same cancel sequence as reloadButton3, without asking first. Enter on an
         * empty code keeps the caret here; otherwise the controller resolves the typed partner
         * code.
         */
        private void partnerStavkaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_partnerStavkaKeyReleased
            if(evt.getKeyCode() == evt.VK_ESCAPE){
                formUslNab.setMode(Consts.READONLY);
             if (gridUslNab.getVOListTableModel().getRowCount()>0){
                poveziSaGrid();
                formUslNab.reload();
             }else{
                formZaglavljeUslNab.setMode(Consts.EDIT);
             }
            }
            if(evt.getKeyCode() == evt.VK_ENTER){
                if (partnerStavka.getText().length()==0){
                 partnerStavka.requestFocus();
                }else{
                    uslnabController.unesenaSifraPartnera();
                }
            }
        }//GEN-LAST:event_partnerStavkaKeyReleased

        /**
         * Enter here only matters when getText() returns null, in which case focus is requested
         * back to the price field.
         */
        private void cenaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cenaKeyReleased
                if(evt.getKeyCode() == evt.VK_ENTER && cena.getText()==null ){
                    cena.requestFocus();
                }
        }//GEN-LAST:event_cenaKeyReleased

        /**
         * Opens the article search with both arguments empty.
         */
        private void traziArtikalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_traziArtikalActionPerformed
            uslnabController.pretragaArtikla("","");
        }//GEN-LAST:event_traziArtikalActionPerformed

        /**
         * Grid refresh runs on a new plain thread, wrapped in a NetBeans progress handle and a
         * status-bar message. The handle is finished after napuniTabelu returns.
         */
        private void izaberiCenovnikActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnikActionPerformed
            Runnable run = new Runnable() {
                    @Override
                    public void run() {

                            Cancellable clb= new Cancellable(){

                                @Override
                                public boolean cancel() {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            };
                            // The progress handle is created with the Cancellable defined just
                            // above and started before the reload.
                            ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ",clb);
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

        /**
         * Focus moves to the article code field, so typing can begin right after an insert is
         * started.
         */
        private void insertButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseClicked
            artikalStavka.requestFocus();
        }//GEN-LAST:event_insertButton2MouseClicked

        /**
         * Prints grouped by partner on a worker thread. The progress handle is finished once
         * stampa returns, after the report has been viewed, printed or skipped.
         */
        private void izaberiCenovnik1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik1ActionPerformed
            Runnable run = new Runnable() {
                    @Override
                    public void run() {

                            Cancellable clb= new Cancellable(){

                                @Override
                                public boolean cancel() {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            };
                            ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, \u041e\u010ditavam podatke iz baze",clb);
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
         * Same as the partner print, except stampa(1) selects the template grouped by article.
         */
        private void izaberiCenovnik2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik2ActionPerformed
            Runnable run = new Runnable() {
                    @Override
                    public void run() {

                            Cancellable clb= new Cancellable(){

                                @Override
                                public boolean cancel() {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            };
                            ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, \u041e\u010ditavam podatke iz baze",clb);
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
         * Clears the selection in a set order: locator flags first, then the header VO flags and
         * both checkboxes, then reloadItems. The combos requery only after every flag is false,
         * and postaviPartnere runs last on the header controller.
         */
        private void izaberiCenovnik3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izaberiCenovnik3ActionPerformed
                comboLocatorPartner.setSelektovanArtikal(false);
                comboLocatorArtikal.setSelektovanPartner(false);
                UslNabZaglavljeVO vo=(UslNabZaglavljeVO)formZaglavljeUslNab.getVOModel().getValueObject();
                vo.setIzabranPartner(false);
                vo.setIzabranArtikal(false);
                izabranPartner.setValue(false);
                izabranArtikal.setValue(false);
                partner.reloadItems();
                artikal.reloadItems();
                zaglavljeController.postaviPartnere();
        }//GEN-LAST:event_izaberiCenovnik3ActionPerformed

        /**
         * Mirror of the partner field handler: Escape cancels without confirmation, an empty Enter
         * keeps focus, and a non-empty Enter hands the article code to the controller.
         */
        private void artikalStavkaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_artikalStavkaKeyReleased
            if(evt.getKeyCode() == evt.VK_ESCAPE){
                formUslNab.setMode(Consts.READONLY);
             if (gridUslNab.getVOListTableModel().getRowCount()>0){
                poveziSaGrid();
                formUslNab.reload();
             }else{
                formZaglavljeUslNab.setMode(Consts.EDIT);
             }
            }
            if(evt.getKeyCode() == evt.VK_ENTER){
                if (artikalStavka.getText().length()==0){
                 artikalStavka.requestFocus();
                }else{
                    uslnabController.unesenaSifraArtikla();
                }
            }
        }//GEN-LAST:event_artikalStavkaKeyReleased

        /**
         * Opens the partner search with both arguments empty.
         */
        private void traziPartnerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_traziPartnerActionPerformed
            uslnabController.pretragaPartnera("","");
        }//GEN-LAST:event_traziPartnerActionPerformed

        /**
         * Enter with text present saves the row. If getText() returns null, focus stays in the
         * valuta field.
         */
        private void valutaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_valutaKeyReleased
            if(evt.getKeyCode() == evt.VK_ENTER) {
                if (valuta.getText()==null){
                    valuta.requestFocus();
                }else{
                    snimiPodatke();
                }
            }
        }//GEN-LAST:event_valutaKeyReleased

        /**
         * A fresh key set holding only artNabavkaUslovId is passed to linkGrid, together with
         * three true flags and navigatorBar2. The constructor, the reload button and every cancel
         * path call this method before the detail form reloads.
         */
        public final void poveziSaGrid(){
           pkCenovnik = new HashSet();
           pkCenovnik.add("artNabavkaUslovId");

           formUslNab.linkGrid(gridUslNab,pkCenovnik,true,true,true,navigatorBar2);
        }

        /**
         * The grid is emptied before reloadData, so rows from an earlier selection do not remain.
         * The new rows come from the data locator set in the constructor.
         */
        public void napuniTabelu() {
            gridUslNab.clearData();
            gridUslNab.reloadData();
        }
        /**
         * On a successful save the form moves straight into insert mode and focus returns to the
         * article code, so rows can be entered one after another. On failure a message dialog
         * appears, and focus goes back to the article code only when it is closed with OK.
         */
        public void snimiPodatke(){
            if (formUslNab.save()){
               formUslNab.insert();
                artikalStavka.requestFocus();
            }else{
                NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
                if (DialogDisplayer.getDefault().notify(d)==NotifyDescriptor.OK_OPTION){
                        artikalStavka.requestFocus();
                 }
            }
        }
        /**
         * Reads the header selection, starts a one-second timer showing elapsed time in
         * vremeStampe, and picks a template by nacinStampe. It then compiles and fills the report,
         * stops the timer, and lets the user view, print directly or cancel.
         */
        public void stampa(int nacinStampe) {
           UslNabZaglavljeVO vo=(UslNabZaglavljeVO)formZaglavljeUslNab.getVOModel().getValueObject();                
             try {
                 
                // At least two integer digits means 3 minutes 7 seconds is shown as 03:07 rather
                // than 3:7.
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMinimumIntegerDigits(2);             
                // start is taken before the timer exists, so the first tick shows zero elapsed
                // time. The listener can capture start and format because neither is reassigned.
                long start=System.currentTimeMillis();
                vremeStampe.setForeground(Color.red);
                vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
                // Prikazuje proteklo vreme pripreme izvestaja (mm:ss)
                Timer tim = new Timer(1000,new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        long temp=System.currentTimeMillis();
                        // Whole minutes come from integer division by 60000, and the leftover
                        // milliseconds give seconds. For example, 125300 ms gives 2 minutes and
                        // 125300 % 60000 = 5300, then 5300 / 1000 = 5 seconds, shown as 02:05.
                        int minutes=(int)((temp-start)/60000);
                        int seconds=(int)((temp-start)%60000/1000);
                        vremeStampe.setText(format.format(minutes)+":"+format.format(seconds));
                    }
                });
                // With no initial delay the label is updated as soon as the timer starts, instead
                // of waiting a second.
                tim.setInitialDelay(0);
                tim.start();
                
                InputStream reportTemplate;
                // Zero selects the partner-grouped template; any other value selects the
                // article-grouped one.
                if (nacinStampe==0){
                    reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UsloviNabavkePartner.jrxml");
                }else{
                   reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UsloviNabavkeArtikal.jrxml");
                }
             
                SimpleDateFormat sdf=new SimpleDateFormat("dd.MM.yy");
                // JasperReports matches these keys to the parameter names declared in the
                // template, so the four names must match the templates exactly. The ids come from
                // the combo links and the flags from the checkboxes.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("partner",vo.getPartneriId());
                params.put("izabranpartner",vo.isIzabranPartner()); 
                params.put("artikal",vo.getArtikliId()); 
                params.put("izabranartikal",vo.isIzabranArtikal()); 

                // The template is compiled from its jrxml stream on every print. Filling then runs
                // the report's queries through a connection obtained for this call.
                JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);         
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                // The timer stops once the fill is done, so vremeStampe keeps the compile and fill
                // time while the user answers the dialog.
                tim.stop();
                
                
                // Yes opens the report in a JRViewer through PogledStampaJasper. No sends it to
                // the printer at once, since printReport with false skips the print dialog. Cancel
                // or closing the dialog does nothing.
                int response = JOptionPane.showConfirmDialog( null,
                    "Štampate sa pogledom ?",
                    "Odluka pri štampi",
                    JOptionPane.YES_NO_CANCEL_OPTION);
                
                switch (response) {
                  case JOptionPane.YES_OPTION: {
                    PogledStampaJasper psj=new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint),"Štampa dokumenta...");
                    break;
                  }
                  case JOptionPane.NO_OPTION: {
                    JasperPrintManager.printReport(jasperPrint,false);
                    break;   
                  }
                }                 

       } catch (JRException ex) {
           // A report error is only logged at SEVERE; no message is shown to the user.
           Logger.getLogger(UsloviNabavkeFrame.class.getName()).log(Level.SEVERE, null, ex);
       }
                
}
        /**
         * Plain accessor pair for id; nothing else in this panel depends on its value.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
                
        
        /**
         * Fields created by initComponents. Each control's attribute or column name, not its field
         * name, decides which value object property it edits.
         */
        private org.openswing.swing.client.ComboBoxVOControl artikal;
        private org.openswing.swing.client.TextControl artikalStavka;
        private org.openswing.swing.client.NumericControl cena;
        private org.openswing.swing.client.CopyButton copyButton2;
        private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn1;
        private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn5;
        private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn6;
        private org.openswing.swing.client.DeleteButton deleteButton2;
        private org.openswing.swing.client.EditButton editButton1;
        private org.openswing.swing.client.EditButton editButton2;
        private org.openswing.swing.client.ExportButton exportButton1;
        private org.openswing.swing.client.FilterButton filterButton2;
        private org.openswing.swing.form.client.Form formUslNab;
        private org.openswing.swing.form.client.Form formZaglavljeUslNab;
        private org.openswing.swing.client.GridControl gridUslNab;
        private org.openswing.swing.client.InsertButton insertButton2;
        private org.openswing.swing.table.columns.client.IntegerColumn integerColumn1;
        private org.openswing.swing.table.columns.client.IntegerColumn integerColumn3;
        private org.openswing.swing.table.columns.client.IntegerColumn integerColumn4;
        /**
         * izaberiCenovnik reloads the grid, izaberiCenovnik1 and izaberiCenovnik2 print by partner
         * and by article, and izaberiCenovnik3 clears the selection.
         */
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
        private org.openswing.swing.client.LabelControl labelControl12;
        private org.openswing.swing.client.LabelControl labelControl2;
        private org.openswing.swing.client.LabelControl labelControl4;
        private org.openswing.swing.client.LabelControl labelControl5;
        private org.openswing.swing.client.LabelControl labelControl6;
        private org.openswing.swing.client.LabelControl labelControl9;
        /**
         * mpcena edits marza, and nabavnacena edits rabat.
         */
        private org.openswing.swing.client.NumericControl mpcena;
        private org.openswing.swing.client.NumericControl nabavnacena;
        private org.openswing.swing.client.NavigatorBar navigatorBar1;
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
         * Red label that shows the elapsed mm:ss while stampa compiles and fills a report.
         */
        private org.openswing.swing.client.LabelControl vremeStampe;
        // End of variables declaration//GEN-END:variables
       
}
