/*
 * A Swing panel for the sales of articles to one partner, grouped by producer. The user picks a
 * subjekt, a partner and a date range on an OpenSwing form, then either loads a table or prints a
 * Jasper report. The form's value object, an IzvestajiRobaZaglavljeVO bound to the controls by
 * attribute name, is the shared state that napuniTabelu, stampa, detaljPartneraActionPerformed and
 * odabranEnter read. The table and print actions each run on a new thread under a NetBeans
 * progress handle. Partner search opens a DialogSifarnik holding a PartneriSkracenoFrame, which is
 * handed this panel and the method names setPrimKeyPartner and odabranEnter. Multi-partner choice
 * fills a SelectujDialog from the partner combo's rows.
 */
package org.alrorex.roba.prodaja;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.izvestajiRoba.IzvestajiRobaZaglavljeVO;
import org.alrorex.VOObjekti.izvestajiRoba.PartnerRobaLookupVO;
import org.alrorex.api.DialogSifarnik;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PartnerDetalj;
import org.alrorex.api.PartnerSubjektPdviComboDataLocator;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.partneri.PartneriSkracenoFrame;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.util.java.Consts;

/**
 * The panel is built entirely in the constructor, through jBinit. After that, each button handler
 * reads the current form value object rather than keeping its own copy of the chosen values.
 */
public class ProdajaKupacProizvodjaci extends javax.swing.JPanel {

    /**
     * Built with this panel in jBinit and installed as the form's controller, after initComponents
     * has created the form it is attached to.
     */
    ProdajaKupacZaglavljeDetaljController zaglavljeController = null;
    SubjektComboDataLocator comboLocatorSub = null;
    PartnerSubjektPdviComboDataLocator comboLocatorPartneri = null;
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * Set to 0 on focus gain and to 1 after the first key press in prviDatum has been redirected
     * to the start of the field. prviDrugiDatum does the same for drugiDatum.
     */
    private int prviPrviDatum = 0;
    private int prviDrugiDatum = 0;
    private DialogSifarnik jdlg;
    /**
     * These lists are static, so every instance of the panel shares them. napuniZaSelektovanje
     * clears nazivPartner and idPartner and refills them in step, so index i of one matches index
     * i of the other.
     */
    private static ArrayList<String> nazivPartner = new ArrayList<String>();
    private static ArrayList<Integer> grupaPartner = new ArrayList<Integer>();
    private static ArrayList<Integer> idPartner = new ArrayList<>();
    private int primKeyDetalj;
    private int primKeyPartner;
    /**
     * Written by napuniZaSelektovanje with the bounds of the screen that the selection dialog's
     * graphics configuration belongs to.
     */
    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Replaced by a new dialog each time napuniZaSelektovanje runs. odaberiPartnereActionPerformed
     * reads its chosen keys after showing it.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjdp = new SifarniciJDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder text shown in tab 0 until napuniTabelu first swaps in the message component and
     * then the table.
     */
    String praznostr1 = "Ovde će biti prikazana\n"
            + "prodaja artikala\n"
            + "klikom na dugme tabela 1\n"
            + "- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    private javax.swing.JButton detaljPartnera;
    private org.openswing.swing.client.DateControl drugiDatum;
    private org.openswing.swing.form.client.Form formZaglavljeKartica;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JButton odaberiPartnere;
    private org.openswing.swing.client.TextControl odabrano;
    private javax.swing.JButton otvoriKarticu;
    private org.openswing.swing.client.ComboBoxVOControl partner;
    private org.openswing.swing.client.DateControl prviDatum;
    private javax.swing.JButton stampajKarticu;
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    private javax.swing.JButton traziPartnera;
    private org.openswing.swing.client.LabelControl vremeStampe;

    public ProdajaKupacProizvodjaci() {
        jBinit();
    }

    /**
     * The order matters here. The Enter key is added to the traversal keys first, the controls are
     * created by initComponents next, and only then can the combos and the controller be wired to
     * them. The final mode and selection step is deferred with invokeLater, so it runs on a later
     * event-dispatch pass after the constructor has returned.
     */
    private void jBinit() {

        // Enter moves focus to the next field, like Tab
        java.util.Set forwardKeys = getFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // A new set is built from the existing keys so Enter can be added and the whole set passed
        // back through setFocusTraversalKeys; the Tab keys stay in it.
        java.util.Set newForwardKeys = new java.util.HashSet(forwardKeys);
        newForwardKeys.add(javax.swing.KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);

        initComponents();

        // Each addCombo2ParentLink copies the chosen row's attribute into the form value object's
        // attribute of the same name. subjektiId is linked but hidden, while kratakNaziv,
        // subjektiSifra and mesto are shown at widths 120, 40 and 100.
        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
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

        // Same pattern for partners. The hidden partneriId is what the query and the report read,
        // and partnerKratakNaziv supplies the name used in the table header and report.
        comboLocatorPartneri = new PartnerSubjektPdviComboDataLocator();
        partner.setComboDataLocator(comboLocatorPartneri);
        partner.setComboValueObjectClassName("org.alrorex.VOObjekti.izvestajiRoba.PartnerRobaLookupVO");
        partner.setAllColumnVisible(false);
        partner.addCombo2ParentLink("partneriId", "partneriId");
        partner.addCombo2ParentLink("partneriSifra", "partneriSifra");
        partner.setVisibleColumn("partneriSifra", true);
        partner.setPreferredWidthColumn("partneriSifra", 50);
        partner.addCombo2ParentLink("partnerKratakNaziv", "partnerKratakNaziv");
        partner.setVisibleColumn("partnerKratakNaziv", true);
        partner.setPreferredWidthColumn("partnerKratakNaziv", 200);

        zaglavljeController = new ProdajaKupacZaglavljeDetaljController(this);
        formZaglavljeKartica.setFormController(zaglavljeController);
        // This must be the first tab, because napuniTabelu always writes to index 0 with
        // setTitleAt and setComponentAt.
        jTabbedPane1.addTab("Prodaja artikala", tabela1);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // INSERT mode enables the header controls for input. The first subjekt is selected
                // only when the combo has rows, so an empty combo is left unselected instead of
                // being given index 0.
                formZaglavljeKartica.setMode(Consts.INSERT);
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
            }
        });
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public ComboBoxVOControl getPartnerCombo() {
        return partner;
    }

    public PartnerSubjektPdviComboDataLocator getComboLocatorPartneri() {
        return comboLocatorPartneri;
    }

    /**
     * Builds two grids. Form row 0 holds subjekt at column 1. Form row 1 holds partner (columns 1
     * to 2), the search button (3), the partner detail button (4), prviDatum (5) and drugiDatum
     * (6). jPanel2 holds print (0,0), partner choice (1,0), the time label (2,0), the table button
     * (0,1) and the odabrano field (columns 1 to 4 of row 1).
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jLabelVremeKonta = new javax.swing.JLabel();
        formZaglavljeKartica = new org.openswing.swing.form.client.Form();
        subjekt = new org.openswing.swing.client.ComboBoxVOControl();
        partner = new org.openswing.swing.client.ComboBoxVOControl();
        traziPartnera = new javax.swing.JButton();
        prviDatum = new org.openswing.swing.client.DateControl();
        drugiDatum = new org.openswing.swing.client.DateControl();
        detaljPartnera = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        stampajKarticu = new javax.swing.JButton();
        vremeStampe = new org.openswing.swing.client.LabelControl();
        otvoriKarticu = new javax.swing.JButton();
        odaberiPartnere = new javax.swing.JButton();
        odabrano = new org.openswing.swing.client.TextControl();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Text comes from the NetBeans resource bundle. stampa later overwrites it with the
        // elapsed mm:ss time and turns it red.
        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(ProdajaKupacProizvodjaci.class, "ProdajaKupacProizvodjaci.jLabelVremeKonta.text")); // NOI18N

        // Every handler casts the form's value object to this class, so the attribute names set on
        // the controls below must exist as properties on it.
        formZaglavljeKartica.setVOClassName("org.alrorex.VOObjekti.izvestajiRoba.IzvestajiRobaZaglavljeVO");
        formZaglavljeKartica.setLayout(new java.awt.GridBagLayout());

        // The attribute name binds the control to the value object property subjektiId, which the
        // query and report parameters later read.
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("<html>Izaqberi Subjekt</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeKartica.add(subjekt, gridBagConstraints);

        partner.setAttributeName("partneriId");
        partner.setToolTipText("<html>Partneri<br>\nza izabran subjekt</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavljeKartica.add(partner, gridBagConstraints);

        traziPartnera.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        traziPartnera.setToolTipText("<html>Traži partnera</html>");
        traziPartnera.setAlignmentY(0.0F);
        // The small icon buttons are not focusable, so Enter and Tab skip them and move between
        // the input fields. otvoriKarticu is left focusable so drugiDatum can hand focus to it.
        traziPartnera.setFocusable(false);
        traziPartnera.setMargin(new java.awt.Insets(0, 0, 0, 0));
        traziPartnera.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                traziPartneraActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeKartica.add(traziPartnera, gridBagConstraints);

        // The focus listener resets the first-key flag and the key listener uses it. Together they
        // put the caret at the start of the date each time the field is entered.
        prviDatum.setAttributeName("prviDatum");
        prviDatum.setTextAlignment(SwingConstants.CENTER);
        prviDatum.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                prviDatumFocusGained(evt);
            }
        });
        prviDatum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                prviDatumKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                prviDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formZaglavljeKartica.add(prviDatum, gridBagConstraints);

        drugiDatum.setAttributeName("drugiDatum");
        drugiDatum.setTextAlignment(SwingConstants.CENTER);
        drugiDatum.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                drugiDatumFocusGained(evt);
            }
        });
        drugiDatum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                drugiDatumKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                drugiDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formZaglavljeKartica.add(drugiDatum, gridBagConstraints);

        detaljPartnera.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        detaljPartnera.setToolTipText("<html>Detalj Partnera</html>");
        detaljPartnera.setAlignmentY(0.0F);
        detaljPartnera.setFocusable(false);
        detaljPartnera.setMargin(new java.awt.Insets(0, 0, 0, 0));
        detaljPartnera.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detaljPartneraActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavljeKartica.add(detaljPartnera, gridBagConstraints);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        stampajKarticu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        stampajKarticu.setText("1");
        stampajKarticu.setToolTipText("<html>Štampa kartice<html>");
        stampajKarticu.setAlignmentY(0.0F);
        stampajKarticu.setFocusable(false);
        stampajKarticu.setMargin(new java.awt.Insets(0, 0, 0, 0));
        stampajKarticu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampajKarticuActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel2.add(stampajKarticu, gridBagConstraints);

        vremeStampe.setLabel("Vreme");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel2.add(vremeStampe, gridBagConstraints);

        otvoriKarticu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        otvoriKarticu.setText("1");
        otvoriKarticu.setToolTipText("<html>Prikaži karticu</html>");
        otvoriKarticu.setMargin(new java.awt.Insets(0, 0, 0, 0));
        otvoriKarticu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                otvoriKarticuActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel2.add(otvoriKarticu, gridBagConstraints);

        odaberiPartnere.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        odaberiPartnere.setToolTipText("<html>Odaberi partnere</html>");
        odaberiPartnere.setMargin(new java.awt.Insets(0, 0, 0, 0));
        odaberiPartnere.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                odaberiPartnereActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel2.add(odaberiPartnere, gridBagConstraints);

        // Disabled in every form mode, so it is display-only; its text is set by
        // odaberiPartnereActionPerformed.
        odabrano.setEnabled(false);
        odabrano.setEnabledOnEdit(false);
        odabrano.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(odabrano, gridBagConstraints);

        // Horizontally, the header row is the form, jPanel2, a fixed gap of 163 and the timer
        // label, with the tabbed pane spanning the full width below. Vertically, the tabs take all
        // remaining height, from a preferred size of 341 up to unbounded.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 822, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(formZaglavljeKartica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(163, 163, 163)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(formZaglavljeKartica, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addComponent(jLabelVremeKonta)
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The BoxLayout on this panel has a single child, so jPanel1 takes the whole panel.
        add(jPanel1);
    }//GEN-END:initComponents

    /**
     * Opens the partner search with an empty starting sifra, over table partneri and field
     * partneri_sifra. The dialog is kept in jdlg because odabranEnter disposes it or uses it as a
     * message parent.
     */
    private void traziPartneraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_traziPartneraActionPerformed

        String sifra = "";
        String tabela = "partneri";
        String polje = "partneri_sifra";

        PartneriSkracenoFrame prf = new PartneriSkracenoFrame(
                ProdajaKupacProizvodjaci.class,
                null,
                this,
                "setPrimKeyPartner",
                "odabranEnter",
                sifra,
                tabela,
                polje);
        jdlg = new DialogSifarnik(null, true);
        jdlg.setTitle("Partneri");
        jdlg.setPanel(prf);
        // pack comes first so getPreferredSize below returns the dialog's packed width.
        jdlg.pack();
        Rectangle boundsPart = getBounds();
        // getLocationOnScreen needs the panel to be showing on screen, or AWT throws
        // IllegalComponentStateException.
        Point lokacija = getLocationOnScreen();
        int sirina = (int) jdlg.getPreferredSize().getWidth();
        // Aligns the dialog's right edge with the panel's right edge. For a panel at screen x 100
        // that is 800 wide and a dialog 300 wide, x = 100 + (800 − 300) = 600, so both end at 900.
        double lokacijaX = lokacija.getX() + (boundsPart.getWidth() - sirina);
        double lokacijaY = lokacija.getY();
        Dimension dim = this.getSize();

        // The dialog keeps its packed width but takes the panel's full height, with its top
        // aligned to the panel's top.
        jdlg.setSize(sirina, dim.height);
        jdlg.setLocation((int) lokacijaX, (int) lokacijaY);
        jdlg.setVisible(true);
        jdlg.paint(jdlg.getGraphics());
    }//GEN-LAST:event_traziPartneraActionPerformed

    private void prviDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_prviDatumFocusGained
        prviPrviDatum = 0;
    }//GEN-LAST:event_prviDatumFocusGained

    /**
     * Robot posts a Home press and release and then re-posts the pressed key code, so the
     * character is typed at the start of the date. The flag is set before the handler returns, and
     * Robot's events reach this listener only after that on the event queue, so the re-posted key
     * does not trigger another redirect. If Robot cannot be created, the error is logged and the
     * flag stays 0, so the next key tries again.
     */
    private void prviDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyPressed
        // On the first key press the caret is moved to the start of the field
        if (prviPrviDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPrviDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(ProdajaKupacProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_prviDatumKeyPressed

    private void prviDatumKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyReleased
        // Enter is acted on at key release and moves focus to the second date.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            drugiDatum.requestFocus();
        }
    }//GEN-LAST:event_prviDatumKeyReleased

    private void drugiDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_drugiDatumFocusGained
        prviDrugiDatum = 0;
    }//GEN-LAST:event_drugiDatumFocusGained

    /**
     * Mirrors prviDatumKeyPressed for the second date, using the flag prviDrugiDatum.
     */
    private void drugiDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyPressed
        if (prviDrugiDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviDrugiDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(ProdajaKupacProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_drugiDatumKeyPressed

    private void drugiDatumKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyReleased
        // Enter in the last date moves focus to the table button, so the sequence Enter, Enter,
        // Space loads the table.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            otvoriKarticu.requestFocus();
        }
    }//GEN-LAST:event_drugiDatumKeyReleased

    private void detaljPartneraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_detaljPartneraActionPerformed
        // Only the PartnerDetalj constructor is called, with the form's current partneriId; the
        // instance is not kept afterwards.
        IzvestajiRobaZaglavljeVO vo = (IzvestajiRobaZaglavljeVO) formZaglavljeKartica.getVOModel().getValueObject();

        PartnerDetalj pd = new PartnerDetalj(vo.getPartneriId());
    }//GEN-LAST:event_detaljPartneraActionPerformed

    private void stampajKarticuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampajKarticuActionPerformed
        // stampa runs on a new thread so the event dispatch thread stays free while the report is
        // compiled and filled. The progress handle is finished after stampa returns.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Štampa prodaje, \u041ečitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Štampa prodaje....");

                stampa();

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampajKarticuActionPerformed

    private void otvoriKarticuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_otvoriKarticuActionPerformed
        // Same pattern as printing, around napuniTabelu; the handle is started before the query
        // and finished after the table is in place.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram tabelu", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tabela za pregled");

                napuniTabelu();

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_otvoriKarticuActionPerformed

    private void odaberiPartnereActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_odaberiPartnereActionPerformed
        // The dialog is rebuilt from the partner combo's current rows before it is shown, so it
        // reflects the partners for the selected subjekt.
        napuniZaSelektovanje();
        seld.setVisible(true);
        // Shows how many keys were chosen; three chosen gives "Odabrano: 3", and an empty choice
        // is shown as "Odabrano: 1".
        if (seld.getOdabraniArtikli().size() > 0) {
            odabrano.setText("Odabrano: " + seld.getOdabraniArtikli().size());
        } else {
            odabrano.setText("Odabrano: " + "1");
        }
    }//GEN-LAST:event_odaberiPartnereActionPerformed

    /**
     * The PostaviTimer message occupies tab 0 while the query runs. IzvestajiTabela is then built
     * from the query, the header, the per-column sum and difference arrays, the key column and
     * detail class, and the Jasper and XLS paths, and replaces the message. Runs on the worker
     * thread started by otvoriKarticuActionPerformed.
     */
    public void napuniTabelu() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        IzvestajiRobaZaglavljeVO vo = (IzvestajiRobaZaglavljeVO) formZaglavljeKartica.getVOModel().getValueObject();
        // The chosen subjekt's short name is appended in brackets to the tab title.
        jTabbedPane1.setTitleAt(0, "Prodaja artikala [" + vo.getKratakNaziv() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // This calls a database function with subjekt id, partner id and both dates, ordered by
        // producer then article name. Its 12 output columns line up by index with zbir and
        // razlika: index 0 Proizvodjac, 1 Id, 3 Naziv, 5 Kolicina, 6 Vrednost, 8 Rabat, 10 Neto.
        // The true sum flags fall on indices 3, 5, 6, 8 and 10.
        String query = "SELECT o_naziv       as \"Proizvodjac\","
                + "o_artikli_id        as \"Id\", "
                + "o_sifra_artikla    as \"Sifra\", "
                + "o_naziv_artikla    as \"Naziv\", "
                + "o_jmer             as \"Jmer\", "
                + "o_potrazuje_kol    as \"Kolicina\", "
                + "o_potrazuje_vred   as \"Vrednost\", "
                + "o_cena_izlaz       as \"Cena\", "
                + "o_rabat            as \"Rabat\", "
                + "o_procrab          as \"%Rab\", "
                + "o_neto             as \"Neto\", "
                + "o_cena_neto        as \"NetCena\" "
                + "FROM izlaz_artikli_partner_proizvodjaci("
                + vo.getSubjektiId() + ","
                + vo.getPartneriId() + ","
                + "'" + vo.getPrviDatum() + "'" + ","
                + "'" + vo.getDrugiDatum() + "'" + ") "
                + "ORDER BY o_naziv, o_naziv_artikla";

        // Columns that get a sum
        Boolean[] zbir = new Boolean[]{false, false, false, true, false, true, true, false, true,
            false, true, false};

        // Иницијалне вредности.
        String[] razlika = new String[12];
        // Gives each of the 12 columns an empty string instead of the null an array starts with.
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // Day-month-year with a two-digit day and month and a four-digit year, used only in the
        // header text. The query above embeds the values as they print by default.
        String prviDat = new SimpleDateFormat("dd-MM-yyyy").format(vo.getPrviDatum());
        String drugiDat = new SimpleDateFormat("dd-MM-yyyy").format(vo.getDrugiDatum());

        // Three lines: subject, partner and period. It is kept in the field and passed to
        // IzvestajiTabela as the table's header.
        zaglavlje = "Prodaja Artikala Kupac proizvodjač:"
                + vo.getKratakNaziv()
                + "\nPartner: "
                + vo.getPartnerKratakNaziv()
                + "\nPeriod: "
                + prviDat
                + " - "
                + drugiDat;

        // Column 1, the Id column, is the key column. It is paired by array position with the
        // detail class name api.ArtikalDetalj when both are passed to IzvestajiTabela.
        int[] pozicijaPkey = new int[]{1};
        String[] klasaDetalj = new String[]{"api.ArtikalDetalj"};
        // The paths are relative resource paths; IzvestajiTabela receives them with the query and
        // does not build them itself.
        String jasperFile = "report/templates/roba/ProdajaKupacProizvodjaciJTable.jrxml";
        String xslFile = "xsl/ProdajaKupacProizvodjaci.xls";

        iztTabela = new IzvestajiTabela(query,
                zaglavlje,
                ProdajaKupacProizvodjaci.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);

        // This replaces the PostaviTimer message with the finished table in tab 0.
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * A Swing Timer shows elapsed time in the label while the report template is loaded, compiled
     * and filled. The JasperPrint is then shown in a JRViewer and the timer is stopped. Runs on
     * the worker thread from stampajKarticuActionPerformed; a JRException is reported through
     * Exceptions.printStackTrace.
     */
    public void stampa() {
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            // Pads to two digits, so 5 prints as "05".
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim;
            // Swing Timer actions run on the event dispatch thread, so the label is updated there
            // even though stampa runs on a worker thread. After 75,000 ms, minutes = 75000 / 60000
            // = 1 and seconds = 75000 % 60000 / 1000 = 15, shown as "01:15".
            tim = new Timer(1000, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) ((temp - start) % 60000 / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // With no initial delay, "00:00" appears at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate;
            // The print uses this template, not the one passed to IzvestajiTabela for the table.
            reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaArtiklaKupacObjekt.jrxml");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yy");
            String partnerMesto = "";
            String partnerAdresa = "";
            Map<String, Object> params = new HashMap<String, Object>();
            // The chosen subjekt, partner and dates; 0 and "(0)" stand for all objects, document
            // types, articles and kinds.
            IzvestajiRobaZaglavljeVO vo = (IzvestajiRobaZaglavljeVO) formZaglavljeKartica.getVOModel().getValueObject();
            params.put("subjekt", vo.getSubjektiId());
            params.put("partner", vo.getPartneriId());
            params.put("partnerobjekt", "(0)");
            params.put("objekt", 0);
            params.put("vrstadokumenta", 0);
            params.put("artikal", 0);
            params.put("vrsta", 0);
            params.put("prvidatum", vo.getPrviDatum());
            params.put("drugidatum", vo.getDrugiDatum());
            // The name parameters feed the report's header text, while the id and date parameters
            // above select the data.
            params.put("subjektnaziv", vo.getKratakNaziv());
            params.put("partnernaziv", vo.getPartnerKratakNaziv());
            params.put("partnerobjektnaziv", "Svi Objekti Partnera");
            params.put("objektnaziv", "Svi Objekti");
            params.put("vrstadokumentanaziv", "Sva Dokumenta");
            params.put("artikalnaziv", "Svi Artikli");

            // The template is compiled from jrxml on each print and filled over a fresh database
            // connection.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jp = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();

            // The filled report is wrapped in a JRViewer and handed to PogledStampaJasper with a
            // window title.
            psj.pogledStampa(new JRViewer(jp), "Štampa dokumenta...");
            // The elapsed-time counter is stopped only once the viewer has been handed over.
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Named as a callback to PartneriSkracenoFrame. Its body is empty, so choosing a partner acts
     * only through odabranEnter.
     */
    public void setPrimKeyPartner(int primKey) {
    }

    /**
     * Searches the partner combo rows in order for the given partneriId and selects the first
     * match. For rows with ids 12, 40 and 7, a primKey of 40 selects index 1. On a match, the id
     * is written to the value object and the search dialog is closed. With no match, a message
     * opens over the dialog and the dialog stays open. primKeyDetalj is recorded either way.
     */
    public void odabranEnter(int primKey) {
        primKeyDetalj = primKey;
        int brojRedova = partner.getRowCount();
        int nasao = 0;
        IzvestajiRobaZaglavljeVO vo = (IzvestajiRobaZaglavljeVO) formZaglavljeKartica.getVOModel().getValueObject();

        for (int i = 0; i < brojRedova; i++) {
            PartnerRobaLookupVO voc = (PartnerRobaLookupVO) partner.getComboBox().getModel().getElementAt(i);

            if (voc.getPartneriId() == primKey) {
                partner.setSelectedIndex(i);
                nasao = 1;
                break;
            }
        }

        if (nasao == 1) {
            vo.setPartneriId(primKey);
            jdlg.dispose();
        } else {
            // The message includes the value object's account name, and jdlg is its parent so it
            // appears over the search dialog.
            org.openswing.swing.client.OptionPane.showMessageDialog(jdlg, "Partner nema prodaju\n dokumenta_pdvi\n" + vo.getNazivKonta() + "\n", "AisPmm (poruka)", javax.swing.JOptionPane.INFORMATION_MESSAGE);

        }
    }

    /**
     * Copies every partner combo row into the two static lists and then into parallel arrays, so
     * name i and key i describe the same partner. It then builds a new SelectujDialog from the
     * arrays, sizes it to its preferred size and centres it on the screen.
     */
    public void napuniZaSelektovanje() {
        nazivPartner.clear();
        idPartner.clear();
        int brojRedova = partner.getRowCount();
        for (int i = 0; i < brojRedova; i++) {
            PartnerRobaLookupVO voc = (PartnerRobaLookupVO) partner.getComboBox().getModel().getElementAt(i);
            // The label is "name [place]", with both parts trimmed; a null name would throw here,
            // a partner with no place gets an empty one.
            String mesto = voc.getPartnerMesto() == null ? "" : voc.getPartnerMesto().trim();
            // A partner named ABC with place XYZ becomes "ABC [XYZ]", and one with no place
            // becomes "ABC []".
            nazivPartner.add(voc.getPartnerKratakNaziv().trim() + " [".concat(mesto.concat("]")));
            idPartner.add(voc.getPartneriId());
        }
        String[] partnerNaziv = new String[nazivPartner.size()];
        nazivPartner.toArray(partnerNaziv);

        Integer[] partnerPkey = new Integer[idPartner.size()];
        idPartner.toArray(partnerPkey);

        // A new dialog is created on each call, so any choice made in the previous dialog is not
        // carried into this one.
        seld = new SelectujDialog(null, true);

        seld.setNiz(partnerNaziv);
        seld.setNizKljuceva(partnerPkey);
        seld.setTitle("Partneri");
        int sirina = seld.getPreferredSize().width;
        int visina = seld.getPreferredSize().height;
        seld.setSize(new Dimension(sirina, visina));
        bounds = seld.getGraphicsConfiguration().getBounds();

        // Centres by subtracting half the dialog's size from half the screen's size. A 1920 by
        // 1080 screen and a 400 by 300 dialog give the position (760, 390).
        seld.setLocation((int) (bounds.getWidth() / 2) - (sirina / 2),
                (int) (bounds.getHeight() / 2) - (visina / 2));
    }

}
