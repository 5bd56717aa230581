/*
 * Swing panel that lets the user pick a subject, an object, an article and a date range, then
 * shows financial-difference data from database functions, either as tables in a tabbed pane or as
 * Jasper reports. It can also post a financial-difference document through a database function.
 * The three combo boxes are filled in a cascade: napuniSubjekte loads subjects, napuniObjekte
 * loads objects for the chosen subject and napuniArtikle loads articles for the chosen object, and
 * each combo stays index-aligned with an id list. Item listeners repeat the cascade when the user
 * changes a selection, and two gate flags stop programmatic filling from retriggering it. The
 * table builders set the shared header text and reset the tabs; prikaziKartica and prikaziDetalj
 * then add a second and third tab keyed by primKeyDetalj, which setPrimKey must set first.
 */
package org.alrorex.roba;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.TraziSifarnikIzvestaji;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

public final class FinRazlikaProsecneNabavne extends javax.swing.JPanel {

    /**
     * Table shown in the first tab; replaced on each napuniTabelu, napuniTabelu2 or napuniTabelu3
     * call.
     */
    IzvestajiTabela iztTabela;
    /**
     * Table in the second tab, built by prikaziKartica from getUpitKartica.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view in the third tab, built by prikaziDetalj from getUpitDetalj.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text built by the napuniTabelu methods and reused unchanged by prikaziKartica and
     * prikaziDetalj, so it still describes the last main table; it is null until one of those
     * methods has run.
     */
    private String zaglavlje;
    /**
     * Gate flags for the combo item listeners: 0 while a combo is filled from code, so the
     * SELECTED events raised by addItem and setSelectedIndex are ignored; 1 once the user may
     * change the selection.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Ids picked in the subject and object combos, read from idSubjekt and idObjekt at the
     * selected index.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    /**
     * Last query strings built by getUpitDetalj and getUpitKartica; each getter rebuilds its
     * string from primKeyDetalj on every call.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key handed in by setPrimKey; getUpitKartica uses it as an article id, and getUpitDetalj
     * passes it to the detail function.
     */
    private int primKeyDetalj; // da bude globalan
    /**
     * Snapshot of the selections and date texts taken when a table is built; the dates stay in the
     * fields' dd.MM.yy text form and are spliced into the SQL as quoted literals.
     */
    private int objektId;
    private int artikalId;
    /**
     * Screen bounds used to centre the last dialog; overwritten by jButton3ActionPerformed and
     * nalogFinansijskaRazlika.
     */
    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Id lists parallel to jComboBox1, jComboBox6 and jComboBox7: the id at index i belongs to the
     * combo item at index i. Every clear must therefore be paired with removeAllItems, and every
     * add with an addItem in the same order.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    /**
     * Two-digit day, month and year joined by dots, the same shape as the ##.##.## mask on both
     * date fields.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Last dates parsed from the two fields; when parsing fails they keep whatever value an
     * earlier parse left.
     */
    private java.util.Date prvidatum;
    private java.util.Date drugidatum;
    /**
     * One search dialog instance, created with the panel and reused for every article search.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;

    /** Creates new form FinRazlikaProsecneNabavne */
    public FinRazlikaProsecneNabavne() {

        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        // Adding Enter to this panel's forward traversal keys makes Enter move focus to the next
        // component like Tab; child components without their own set inherit it.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Widgets must exist before the formatters, default dates and combo contents below are
        // applied to them.
        initComponents();

        // The default range comes from ParametriNadzor and is shown through SDF, so the text fits
        // the ##.##.## mask.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        // Each field gets its own MaskFormatter instance; '_' marks unfilled digits, and overwrite
        // mode makes typed digits replace characters in place instead of shifting the text.
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);

        } catch (ParseException ex) {
            Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        // The whole default date is selected, so typing starts over it.
        jFormattedTextField1.selectAll();
        // KontrolaDatuma checks the text when focus tries to leave the field.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // Filling the combos last, after masks and listeners are in place, starts the
        // subject-object-article cascade; napuniSubjekte manages the gate flags itself.
        napuniSubjekte();


    }

    /**
     * Builds all widgets, wires each listener to a handler method of this panel, and lays out two
     * rows of filters and buttons above the tabbed pane.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jComboBox7 = new JComboBox<>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton12 = new JButton();
        jButton13 = new JButton();

        // The panel holds only jPanel1 along a horizontal BoxLayout, so jPanel1 takes the whole
        // area.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Combo listeners receive both DESELECTED and SELECTED events on a change; the handlers
        // act only on SELECTED, and only when their gate flag is 1.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(JFormattedTextField.CENTER);
        // Enter in the start-date field and leaving that field both rewrite its text from
        // KontrolaDatuma.getDatum(); the end-date field has only its alignment set.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(JFormattedTextField.CENTER);

        // Buttons sharing a label form pairs: "1" is the per-document table and print, "2" the
        // per-article table and print; "3", "4" and "5" stand alone.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela po dokumentima");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("Štampa po dokumentima");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("Traži Artikal");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("2");
        jButton4.setToolTipText("Tabela Artikli");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("2");
        jButton5.setToolTipText("Štampa po Artiklima");
        jButton5.setMargin(new Insets(0 , 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("3");
        jButton6.setToolTipText("<html>Kontrola lagera i kartica</html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        // jButton12 runs nalogFinansijskaRazlika, the only action here that writes to the
        // database.
        jButton12.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif"))); // NOI18N
        jButton12.setText("4");
        jButton12.setToolTipText("<html>Finansijska razlika<br>\n kartice-lager</html>\n");
        jButton12.setMargin(new Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif"))); // NOI18N
        jButton13.setText("5");
        jButton13.setToolTipText("<html>Finansijska razluka<br>\n roba razlika u ceni<html>\n");
        jButton13.setMargin(new Insets(0, 0, 0, 0));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        // Horizontally, one row holds the article combo, the search button and the two date
        // fields, and the other holds the subject and object combos, with the button groups to
        // their right and every gap zero.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton12)
                                .addGap(0, 0, 0)
                                .addComponent(jButton13)))))
                .addGap(0, 0, 0))
        );
        // Vertically, the tabbed pane sits under the filter rows and is the only part that
        // stretches, since its maximum is Short.MAX_VALUE; the seven-pixel bottom gap is fixed.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jButton5)
                                .addComponent(jButton2)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton3, GroupLayout.Alignment.TRAILING)
                            .addComponent(jFormattedTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton1, GroupLayout.Alignment.TRAILING)
                            .addComponent(jButton4, GroupLayout.Alignment.TRAILING)))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton6)
                        .addComponent(jButton12)
                        .addComponent(jButton13)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 369, Short.MAX_VALUE)
                .addGap(7, 7, 7))
        );

        add(jPanel1);
    }

    /**
     * Button "1" rebuilds the first tab with the per-document query; SQL errors are only logged.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            napuniTabelu();
        } catch (SQLException ex) {
            Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed

        // Pressing Enter sets the field's value from KontrolaDatuma.getDatum() rather than from
        // the typed text.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());

    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        // On focus loss the start-date text is replaced by KontrolaDatuma.getDatum() formatted
        // with SDF, giving a dd.MM.yy string that fits the mask.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    /**
     * Prints the per-document report: the FinRazPcDokument template is compiled on every click,
     * filled with the current filters on the shared connection, and shown through
     * PogledStampaJasper.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();

            InputStream reportTemplate = org.alrorex.api.RetreiveFileStream.getFileStream("report/templates/roba/FinRazPcDokument.jrxml");

            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // Dates are reparsed from the field texts; on ParseException the error is logged,
                // and prvidatum and drugidatum keep their earlier values.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            // Ids come from the parallel lists at the combos' selected indices, so the combos must
            // be filled; an empty combo gives index -1 and get throws IndexOutOfBoundsException.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            // Article id 0 is the "Svi Artikli" entry that napuniArtikle places first.
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            // The name parameters are the combo items themselves, i.e. the display strings built
            // when the combos were filled.
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("artikalnaziv", jComboBox7.getSelectedItem());

            // compileReport parses and compiles the JRXML stream each time; fillReport then fills
            // it using these parameters and the shared connection.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, org.alrorex.api.Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            WaitDialog.hideDialog();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_stampaLista

    /**
     * On a subject change, objects for the new subject are reloaded with the object listener gated
     * off, the first object is selected, and then its articles are reloaded.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged

        if ((selectujSubjekt == 1) && (evt.getStateChange() == ItemEvent.SELECTED)) {
            WaitDialog.setPoruka("Promenjen Subjekt");
            WaitDialog.showDialog();
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // With selectujObjekt at 0, the SELECTED event raised while jComboBox6 is refilled
            // does not start a second article reload.
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            selectujObjekt = 1;
            // The explicit napuniArtikle call below loads articles for the first object, whether
            // or not this call changes the selection.
            jComboBox6.setSelectedIndex(0);

            // Index 0 holds either the first real object or the placeholder id 0 that
            // napuniObjekte adds when the subject has none.
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());

            napuniArtikle(izabranObjekt);
            WaitDialog.hideDialog();

        }

    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * On an object change, the article list is reloaded for the newly chosen object, and
     * jComboBox7 starts again from "Svi Artikli" at index 0.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged

        if ((selectujObjekt == 1) && (evt.getStateChange() == ItemEvent.SELECTED)) {
            WaitDialog.setPoruka("Promenjen Objekt");
            WaitDialog.showDialog();
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranObjekt);
            WaitDialog.hideDialog();
        }

    }//GEN-LAST:event_jComboBox6ItemStateChanged

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        // Opens the article search; TraziSifarnikIzvestaji receives this panel and the method name
        // "setPrimKeyArtikal", which matches the public method below that selects the chosen
        // article.
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", FinRazlikaProsecneNabavne.class, this, "setPrimKeyArtikal");

        sjd.setTitle("Artikli");
        // The dialog is sized to the search panel's preferred size and centred: x = screen width /
        // 2 - width / 2, so a 600-pixel-wide dialog on a 1920-pixel screen starts at 960 - 300 =
        // 660.
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation(((int) bounds.getWidth() / 2 - (sirina / 2)), ((int) bounds.getHeight() / 2 - (visina / 2)));
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Button "2" rebuilds the first tab with the per-article query; SQL errors are only logged.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            napuniTabelu2();
        } catch (SQLException ex) {
            Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Same steps as stampaLista with the FinRazPcArtikal template; both reports receive the same
     * eight parameters, so a new parameter must be added to both maps.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();

            InputStream reportTemplate = org.alrorex.api.RetreiveFileStream.getFileStream("report/templates/roba/FinRazPcArtikal.jrxml");

            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("artikalnaziv", jComboBox7.getSelectedItem());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, org.alrorex.api.Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            WaitDialog.hideDialog();
        } catch (JRException ex) {

            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Button "3" rebuilds the first tab with the stock-versus-card check; SQL errors are only
     * logged.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        try {
            napuniTabelu3();
        } catch (SQLException ex) {
            Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        nalogFinansijskaRazlika();
    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
    }//GEN-LAST:event_jButton13ActionPerformed

    /**
     * Clears every tab, then builds one per-document table from
     * fin_razlika_dokument_zbir_prosecna_java for the selected object, article (0 means the "Svi
     * Artikli" entry) and date texts, and adds it as the first tab.
     */
    public void napuniTabelu() throws SQLException {
        jTabbedPane1.removeAll();

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
//o_dokumenta_id,o_datum,o_vrstadokumenta,o_naziv_dokumenta,o_broj_dokumenta,o_fin_razlika,o_fin_razlika_pc
        String query = "SELECT "
                + "o_dokumenta_id as \"Id\","
                + "o_datum              as \"Datum\","
                + "o_vrstadokumenta     as \"VD\","
                + "o_naziv_dokumenta    as \"Naziv Dokumenta\","
                + "o_broj_dokumenta     as \"Broj\","
                + "o_fin_razlika        as \"Razlika VP\","
                + "o_fin_razlika_pc     as \"Razlika PC\" "
                + "FROM fin_razlika_dokument_zbir_prosecna_java(" + objektId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_datum";

        // Flags per column index, counted from 0, handed to IzvestajiTabela: 3 is "Naziv
        // Dokumenta", and 5 and 6 are "Razlika VP" and "Razlika PC".
        Boolean[] zbir = new Boolean[8];

        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        zbir[3] = true;
        zbir[5] = true;
        zbir[6] = true;

        // One empty string per column; napuniTabelu3 is the only builder here that sets an entry.
        String[] razlika = new String[8];

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        
         // This header separates object, article and period with newlines; napuniTabelu2 uses
         // spaces.
         zaglavlje = "Fin Razlika " + jComboBox6.getSelectedItem().toString()
                + "\n Artikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\n Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();

        // 99 lies outside the seven selected columns, and klasaDetalj is empty, unlike the article
        // tables, which pass column 0 and api.ArtikalDetalj.
        int[] pozicijaPkey = {99};//kod dve tabele moram da stavim pozlicija pkeya iako ga ne koristim
        String[] klasaDetalj = {""};


        // IzvestajiTabela receives the query text and is built while the WaitDialog is still
        // shown.
        iztTabela = new IzvestajiTabela(query, zaglavlje, FinRazlikaProsecneNabavne.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Fin Razlika [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Per-article variant: fin_razlika_artikal_prosecna_java ordered by article name, with the key
     * at column 0 and api.ArtikalDetalj as the detail class.
     */
    public void napuniTabelu2() throws SQLException {
        jTabbedPane1.removeAll();

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

//o_artikli_id,o_sifra,o_naziv,o_jmer,o_fin_razlika,o_fin_razlika_pc,o_kartica
         String query = "SELECT "
                + "o_artikli_id as \"Id\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"Naziv Artikla\","
                + "o_jmer             as \"JME\","
                + "o_fin_razlika      as \"Fin Razlika VP\","
                + "o_fin_razlika_pc   as \"Fin Razlika PC\","
                + "o_kartica            as \"K\" "
                + "FROM fin_razlika_artikal_prosecna_java(" + objektId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') "
                + "ORDER BY o_naziv";
        
        zaglavlje = "Fin Razlika " + jComboBox6.getSelectedItem().toString()
                + " Artikal: "
                + jComboBox7.getSelectedItem().toString()
                + " Period: "
                + pocetniDatum + "-" + krajnjiDatum;

        Boolean[] zbir = new Boolean[7];

        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        // Indices 2, 4 and 5 are "Naziv Artikla", "Fin Razlika VP" and "Fin Razlika PC"; here both
        // arrays have exactly one slot per selected column.
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
      

        String[] razlika = new String[7];

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
         int[] pozicijaPkey = {0};
         String[] klasaDetalj = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, FinRazlikaProsecneNabavne.class, this,zbir,razlika, pozicijaPkey,klasaDetalj);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Fin Razlika [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Stock-versus-card check: kontrola_lager_kartice_pnbc_java receives only the object id and
     * the end date, and the header likewise names only the end date.
     */
    public void napuniTabelu3() throws SQLException {
        jTabbedPane1.removeAll();

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
//o_artikli_id,o_sifra,o_naziv,o_jmer,o_vred_zaliha,o_vred_kartica,o_razlika
        String query = "SELECT "
                + "o_artikli_id as \"Id\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"Naziv Artikla\","
                + "o_jmer             as \"JME\","
                + "o_vred_zaliha      as \"VredZaliha\","
                + "o_vred_kartica     as \"VredKartica\","
                + "o_razlika          as \"Razlika\" "
                + "FROM kontrola_lager_kartice_pnbc_java(" + objektId + ",'" + krajnjiDatum + "') "
                + "ORDER BY o_naziv";
        zaglavlje = "Kontrola Lager-Kartice " + jComboBox6.getSelectedItem().toString() + " Do datuma: " + krajnjiDatum;

        Boolean[] zbir = new Boolean[8];

        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        // Indices 2, 4, 5 and 6 are "Naziv Artikla", "VredZaliha", "VredKartica" and "Razlika".
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;

        String[] razlika = new String[8];

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Entry 6 is the "Razlika" column, and "4,5" names "VredZaliha" and "VredKartica" by the
        // same 0-based positions; IzvestajiTabela receives this string.
        razlika[6] = "4,5";

        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
         int[] pozicijaPkey = {0};
                String[] klasaDetalj = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, NivelacijaProdajneCene.class, this,zbir,razlika, pozicijaPkey,klasaDetalj);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Kontrola nivelacije [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

    /**
     * Loads the subjects whose ids get_uniq_subjekt_dokumenta returns, sorted by name, then runs
     * the whole cascade for the first subject with both listeners gated off until the end.
     */
    public void napuniSubjekte() {
        // The gate is closed before removeAllItems and addItem, because adding the first item to
        // an empty combo selects it and fires SELECTED.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT "
                + "subjekti.subjekti_id, "
                + "subjekti.kratak_naziv as naziv "
                + "FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT * FROM  get_uniq_subjekt_dokumenta()) "
                + "ORDER BY naziv";
        try {
            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {

                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }

            // With no subject rows the combo is empty, and setSelectedIndex(0) throws
            // IllegalArgumentException, which the SQLException handler does not catch.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;

            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());

            napuniArtikle(izabranObjekt);
            // selectujObjekt is raised only after napuniArtikle, unlike in the subject handler, so
            // setSelectedIndex(0) above cannot trigger the object listener here.
            selectujObjekt = 1;

            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills objects of the given subject that appear in dokumenta_transakcije, have cenazaliha = 1
     * and belong to the subject through profitni_centri, as "sifra-naziv" items sorted by name.
     */
    public void napuniObjekte(int subjektId) {

        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN  "
                + "(SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije ) "
                + "AND objekti.cenazaliha = 1 "
                + "AND objekti.profitni_centri_id"
                + " = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0; //pravim jer ne dolazi do ove instrukcije else ako nema objekta koji je imao prometa u robi
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                String ostrObj = rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(ostrObj);
                // When no rows arrive, the placeholder below gives the combo and idObjekt one
                // entry with id 0, so callers can still read index 0.
                imaslog = 1;
            }
            
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata prosecne nabavne cene");
            }
        } catch (SQLException ex) {
            // On SQLException both the combo and idObjekt are left empty after the clear.
            Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Starts with id 0 and "Svi Artikli", then appends each article that has a transaction for the
     * given object, as "naziv-sifra" items sorted by name.
     */
    public void napuniArtikle(int objektId) {

        idArtikal.clear();
        // Because index 0 is reserved, idArtikal.indexOf(0) is 0, and setPrimKeyArtikal(0) selects
        // this entry.
        idArtikal.add(0);
        jComboBox7.removeAllItems();
        jComboBox7.addItem("Svi Artikli");

        String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv FROM artikli "
                + "WHERE artikli.artikli_id IN  "
                + "(SELECT DISTINCT dokumenta_transakcije.artikli_id FROM dokumenta_transakcije "
               + "WHERE dokumenta_transakcije.objekti_id = " + objektId + " ) ORDER BY artikli.naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);

            while (rest.next()) {
                String itm = rest.getString("naziv") + "-" + rest.getString("sifra");

                idArtikal.add(rest.getInt("artikli_id"));
                jComboBox7.addItem(itm);
            }

        } catch (SQLException ex) {
            // On SQLException only the "Svi Artikli" entry remains.
            Logger.getLogger(FinRazlikaProsecneNabavne.class.getName()).log(Level.SEVERE, null, ex);
        }
    
    }

    /**
     * Builds the card query on finans_razlika_prosecna for the article id held in primKeyDetalj,
     * ordered by date; prikaziKartica's flag array follows the 0-based positions of its nine
     * columns.
     */
    public String getUpitKartica() {
        upitKartica = "SELECT "
                + "artikli_id        as \"Id\","
                + " vrstadokumenta_id as \"VD\","
                + " datum             as \"Datum\","
                + " kolicina          as \"Kolicina\","
                + " stara_prosnabcena as \"Stara PC\","
                + " nova_prosnabcena  as \"Nova PC\","
                + " vpcena            as \"Cena Kart\","
                + " fin_razlika       as \"Razlika VP\","
                + " fin_razlika_pc    as \"Razlika PC\" "
                + "FROM finans_razlika_prosecna "
                + "WHERE artikli_id = "+ primKeyDetalj + " "
                + "ORDER BY datum";

        return upitKartica;
    }

    /**
     * Shows the card for primKeyDetalj in the second tab, replacing any card or detail tab already
     * there, and selects it.
     */
    public void prikaziKartica() {
        WaitDialog.setPoruka("Otvaram Finansijsku Razliku");
        WaitDialog.showDialog();
        Boolean[] zbir = new Boolean[9];

        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        // Indices 7 and 8 are "Razlika VP" and "Razlika PC" in getUpitKartica.
        zbir[7] = true;
        
        zbir[8] = true;

        String[] razlika = new String[9];

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
                int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, FinRazlikaProsecneNabavne.class, this,zbir,razlika,pozicijaPkey,klasaDetalj);

        // i never changes; each remove(1) shrinks the count, so with four tabs three removals
        // leave only the first, and the new tab then lands at index 1.
        int i = 1;

        while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
        }


        jTabbedPane1.addTab("Finansijska Razlika [" + primKeyDetalj + "]", iztTabelaKartica);
        // Selecting index 1 assumes the first tab already existed, i.e. a main table was built;
        // with no tabs the new tab is index 0, and this call throws IndexOutOfBoundsException.
        jTabbedPane1.setSelectedIndex(1);
        WaitDialog.hideDialog();
    }

    /**
     * Builds the detail query for detalj_dokumenta_transakcije_java with primKeyDetalj as its only
     * argument; the quoted aliases become the column titles.
     */
    public String getUpitDetalj() {


        upitDetalj =
                "SELECT "
                + "o_transakcije_id as \"Id Transakcije\","
                + "o_dokumenta_id   as \"Id Dokumenta\","
                + "o_artikli_id     as \"Id Artikla\","
                + "o_artikli_sifra  as \"Sifra Artikla\","
                + "o_naziv_artikla  as \"Naziv Artikla\","
                + "o_jedinica_mere  as \"Jedinica Mere\","
                + "o_dokument       as \"Dokument\","
                + "o_dat_kni        as \"Datum Knjizenja\","
                + "o_naziv_partnera as \"Naziv Partnera\","
                + "o_stopa          as \"Stopa PDV\","
                + "o_kolicina       as \"Kolicina\","
                + "o_cenadobavljaca as \"Cena Dobavljaca\","
                + "o_deviznacena    as \"Devizna Cena\","
                + "o_cenakostanja   as \"Cena Kostanja\","
                + "o_marzaproc      as \"Proc. Marze\","
                + "o_marzafiks      as \"Fiksna Marza\","
                + "o_vpcena         as \"VP Cena\","
                + "o_mpcena         as \"MP Cena\","
                + "o_prodajnacena   as \"Prodajna Cena\","
                + "o_prosnabcena    as \"Pros.Nab.Cena\","
                + "o_valuta         as \"Valuta\","
                + "o_akcizaproc     as \"Akciza Proc\","
                + "o_akcizafiks     as \"Akciza fiksno\","
                + "o_izrrcena       as \"Razlika u ceni\","
                + "o_obracpore      as \"Obracunat PDV\","
                + "o_osnovica       as \"Osnovica za PDV\","
                + "o_vrednost       as \"Vrednost\","
                + "o_vredstavke     as \"Vrednost Stavke\","
                + "o_vredstavdev    as \"Devizna Vrednost\","
                + "o_faktrabat      as \"Rabat\","
                + "o_faktakciza     as \"Akciza\","
                + "o_indpdv         as \"Indikator PDV\","
                + "o_menjacenzal    as \"Menja cenu zalihe\","
                + "o_menjaprodcen   as \"Menja prodajnu cenu\","
                + "o_niv_kolicina   as \"Nivelacija Kolicina\","
                + "o_niv_procenat   as \"Nivelacija Procenat\","
                + "o_niv_staracena  as \"Nivelacija Stara Cena\","
                + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "
                + "FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";

        return upitDetalj;
    }

    public void setPrimKey(int primKey) {
        // The stored key is read by getUpitKartica, getUpitDetalj, prikaziKartica and
        // prikaziDetalj, so setPrimKey must be called before them.
        primKeyDetalj = primKey;
    }

    /**
     * Shows the detail for primKeyDetalj as the third tab, first dropping any tabs from index 2
     * onward, and selects it.
     */
    public void prikaziDetalj() {
        WaitDialog.setPoruka("Otvaram Detalj");
        WaitDialog.showDialog();
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, FinRazlikaProsecneNabavne.class, this);

        // Same shrinking-count loop as in prikaziKartica, keeping tabs 0 and 1;
        // setSelectedIndex(2) below needs both to exist.
        int i = 2;

        while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
        }

        jTabbedPane1.addTab("Detalj [" + primKeyDetalj + "]", iztDetalj);
        jTabbedPane1.setSelectedIndex(2);
        WaitDialog.hideDialog();
    }
    
      /**
       * Selects the article whose id equals primkey; indexOf boxes the int and compares with
       * equals, so id 0 selects "Svi Artikli". An id with no transactions for the object only
       * shows a message and leaves the selection unchanged. The search window is disposed in both
       * cases.
       */
      public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;   
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        }else{
                JOptionPane.showMessageDialog(null, "Artikal nema prometa za odabran objekt:\n"+jComboBox6.getSelectedItem());
            }        
        SwingUtilities.windowForComponent(sjd).dispose();
        
    }

     /**
      * Asks for a document type in FinansijskaRazlikaDialog, asks for confirmation, then calls
      * nalog_finansijska_razlika_pnbc with subject, object, type and end date, and shows the
      * returned difference; the connection is committed afterwards.
      */
     private void nalogFinansijskaRazlika() {
        // The fields use two-digit years; dt1 rewrites the parsed date with dashes and a
        // four-digit year for the SQL call, and SimpleDateFormat resolves a two-digit year to
        // within 80 years before and 20 after the present.
        SimpleDateFormat dt1 = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat df = new SimpleDateFormat("dd.MM.yy");
        try {
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        String prvdatstr = dt1.format(prvidatum);
        String drudatstr = dt1.format(drugidatum);
        // Stays 0 when the function returns no row; if the row's second column is SQL NULL,
        // getBigDecimal gives null and the message shows null.
        BigDecimal bgRazlika = new BigDecimal("0");
        FinansijskaRazlikaDialog racdlg = new FinansijskaRazlikaDialog(null, true);
        bounds = this.getGraphicsConfiguration().getBounds();
        // The dialog's corner is placed 200 pixels left of and 75 above the screen centre; for
        // example, on a 1920 by 1080 screen it lands at 760, 465.
        racdlg.setLocation(((int) bounds.getWidth() / 2 - (200)), ((int) bounds.getHeight() / 2 - (75)));
        racdlg.setVisible(true);
        // Values are read from the dialog after setVisible(true) returns; nothing below runs
        // unless getPotvrda() is 1.
        Integer vrstaDokumenta = racdlg.getVd();
      


        // The end date appears twice in the message because the same value is the only date passed
        // to the database function.
        String poruka = "Naziv VD: "+racdlg.getNazivVd()+"\nVD: "+vrstaDokumenta+"\nKrajnji datum: " + 
        drudatstr + 
        "\nDatum knjizenja: " + 
        drudatstr + "\nFormirate dokument ?\n\n";

        // Two confirmations are needed: getPotvrda() == 1 from the dialog and OK in the NetBeans
        // confirmation.
        if (racdlg.getPotvrda() == 1) {
            NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Formiranje Finansijske razlike", NotifyDescriptor.OK_CANCEL_OPTION);
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                try {
                    String upit = "SELECT status, out_razlika from nalog_finansijska_razlika_pnbc("
                            + idSubjekt.get(jComboBox1.getSelectedIndex()) + "," +                    
                            idObjekt.get(jComboBox6.getSelectedIndex()) + "," +
                            vrstaDokumenta + ",'"+         
                            drudatstr+"')";
                    System.out.println(upit);
     
                    WaitDialog.setPoruka("Formiram nalog...");
                    WaitDialog.showDialog();
                    Statement stmt = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet rest = stmt.executeQuery(upit);
                    // Only the first row is read, and only its second column, out_razlika; status
                    // is selected but not read here.
                    if (rest.next()) {
                        bgRazlika = rest.getBigDecimal(2);
                    }
                    rest.close();
                    WaitDialog.hideDialog();

                    JOptionPane.showMessageDialog(null, "Formiran dokument\nIznos finansijske razlike:" + bgRazlika);

                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    try {
                        Konekcija.uzmiKonekciju().commit();
                    } catch (SQLException ex) {
                    }
                }
            }
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    /**
     * Filter combos whose items line up by index with idSubjekt, idObjekt and idArtikal
     * respectively.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    /**
     * Start and end date fields, both masked as ##.##.## and filled with dd.MM.yy text.
     */
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    /**
     * Tab 0 holds the main table, tab 1 the card and tab 2 the detail, in that order.
     */
    private JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
