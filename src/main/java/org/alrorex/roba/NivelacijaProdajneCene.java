/*
 * Builds a Swing panel for browsing and printing price-leveling data for a chosen subject, object
 * and article over a date range, and for posting a financial-difference document. On construction,
 * napuniSubjekte loads the subject combo, which then loads objects for that subject and articles
 * for that object. Each table button builds SQL around a database function from the current
 * selections and date text. It shows the result as an IzvestajiTabela in tab 0, and the report
 * buttons fill Jasper templates with the same selections. The lists idSubjekt, idObjekt and
 * idArtikal run parallel to the three combos, so a combo index reads the matching database id. The
 * selectuj flags hold back combo listeners while a list is being reloaded.
 */
package org.alrorex.roba;

import java.awt.AWTKeyStroke;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.LayoutStyle;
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
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.TraziSifarnikIzvestaji;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

/**
 * Panel holding the selection controls and a tab pane. Tab 0 holds a result table, tab 1 a
 * financial-difference table (prikaziKartica) and tab 2 a transaction detail (prikaziDetalj).
 */
public class NivelacijaProdajneCene extends JPanel {
    /**
     * Table in tab 0, replaced by each napuniTabelu* call. The prikazi* methods leave it in place.
     */
    IzvestajiTabela     iztTabela;
    /**
     * Table shown in tab 1 by prikaziKartica, built from getUpitKartica.
     */
    IzvestajiTabela     iztTabelaKartica;
    IzvestajiDetalj     iztDetalj;
    /**
     * Heading text for the current tab-0 table, set by each napuniTabelu* method. Also passed to
     * the kartica and detail views, so those reuse the heading of the last main table.
     */
    private String      zaglavlje;
    /**
     * When 0, jComboBox1ItemStateChanged ignores events. It is kept at 0 while napuniSubjekte
     * clears and refills the combo, so each added item does not trigger a reload.
     */
    private int         selectujSubjekt = 0;
    /**
     * Same gate for jComboBox6. Both the subject listener and napuniSubjekte clear it around
     * napuniObjekte.
     */
    private int         selectujObjekt = 0;
    /**
     * Database id of the selected subject, read from idSubjekt at the combo's index.
     */
    private int         izabranSubjekt = 0;
    private int         izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Document key set through setPrimKey. It is read by both getUpitKartica and getUpitDetalj, so
     * it must be set before prikaziKartica or prikaziDetalj runs.
     */
    private int primKeyDetalj;
    private int objektId;
    private int artikalId;
    public Rectangle bounds;
    /**
     * Start-date text taken directly from jFormattedTextField1 (dd.MM.yy mask) and pasted into SQL
     * as a quoted literal.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Ids parallel to jComboBox1 items: entry i is the id of item i. A placeholder 0 keeps index 0
     * valid when the query returns no rows.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<>();
    /**
     * Ids parallel to jComboBox6 items, with the same placeholder rule as idSubjekt.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<>();
    /**
     * Ids parallel to jComboBox7. Index 0 is always 0, for the "Svi Artikli" entry added by
     * napuniArtikle.
     */
    private ArrayList<Integer> idArtikal = new ArrayList<>();
    /**
     * Two-digit-year pattern that matches the ##.##.## mask of both date fields, so formatted text
     * fits the mask exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    /**
     * One search dialog reused by every click on jButton3. The setPrimKeyArtikal callback receives
     * the chosen article.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Last article id received from the search dialog, stored whether or not the current object
     * has that article.
     */
    private int primKeyArtikal;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JComboBox jComboBox1;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    /** Creates new form NivelacijaProdajneCene */
    public NivelacijaProdajneCene() {
        // All construction happens in jBinit.
        jBinit();
    }
    /**
     * Sets up focus keys, components and date fields, then loads the cascading combos.
     * initComponents must run before any field access, because the combos and text fields are
     * created there.
     */
    private void jBinit(){
        // Copies the existing forward-traversal set, because the set returned by the AWT is not to
        // be changed directly. Adding Enter lets users move to the next field by pressing it.
        Set<AWTKeyStroke> forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set<AWTKeyStroke> newForwardKeys = new HashSet<>(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();
        // Default period comes from ParametriNadzor. Each date is formatted with SDF so the text
        // fits the ##.##.## mask.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Each field gets its own MaskFormatter instance. Eight characters match dd.MM.yy, '_'
            // marks unfilled digits, and overwrite mode replaces digits in place.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1=new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // Text is set after the formatter factory so the mask applies to it. selectAll lets the
        // first keystroke replace the whole date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // A separate KontrolaDatuma verifier per field checks the text before focus may leave it.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2=new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // Runs last, because it fills all three combos and needs the date fields and listeners
        // already in place.
        napuniSubjekte();
    }


    /**
     * Creates all controls and wires each listener to a private handler. The whole UI sits in
     * jPanel1, which is the panel's only child.
     */
    private void initComponents() {
        this.jPanel1 = new JPanel();
        this.jComboBox1 = new JComboBox<>();
        this.jComboBox6 = new JComboBox<>();
        this.jComboBox7 = new JComboBox<>();
        this.jFormattedTextField1 = new JFormattedTextField();
        this.jFormattedTextField2 = new JFormattedTextField();
        this.jButton1 = new JButton();
        this.jButton2 = new JButton();
        this.jTabbedPane1 = new JTabbedPane();
        this.jButton3 = new JButton();
        this.jButton4 = new JButton();
        this.jButton5 = new JButton();
        this.jButton6 = new JButton();
        this.jButton7 = new JButton();
        this.jButton8 = new JButton();
        this.jButton9 = new JButton();
        this.jButton10 = new JButton();
        this.jButton11 = new JButton();
        this.jButton12 = new JButton();

        // A line-axis BoxLayout with a single child lets jPanel1 take the panel's full width.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Only jComboBox1 and jComboBox6 get item listeners. Choosing a different article in
        // jComboBox7 reloads nothing; the article is read when a button runs.
        this.jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                NivelacijaProdajneCene.this.jComboBox1ItemStateChanged(evt);
            }
        });
        this.jComboBox6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                NivelacijaProdajneCene.this.jComboBox6ItemStateChanged(evt);
            }
        });
        this.jFormattedTextField1.setHorizontalAlignment(JFormattedTextField.CENTER);
        // Enter in the start-date field resets its value from KontrolaDatuma, and losing focus
        // rewrites the text. jFormattedTextField2 has neither listener, and its text is read as
        // typed.
        this.jFormattedTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jFormatedTextField1actionPerformed(evt);
            }
        });
        this.jFormattedTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                NivelacijaProdajneCene.this.jFormattedTextField1LostFocus(evt);
            }
        });
        this.jFormattedTextField2.setHorizontalAlignment(JFormattedTextField.CENTER);
        // Buttons come in pairs sharing a number label. Table 1 (jButton1) and print 1 (jButton2)
        // work by document, and 2 (jButton4 and jButton5) by article. 3 (jButton6 and jButton7)
        // compare stock with card values without VAT. jButton8 labeled 5 is the VAT table and
        // jButton9 labeled 4 its print. 6 and 7 are control tables, and 8 (jButton12) posts the
        // financial difference.
        this.jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        this.jButton1.setText("1");
        this.jButton1.setToolTipText("Tabela po dokumentu");
        this.jButton1.setMargin(new Insets(0, 0, 0, 0));
        this.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton1ActionPerformed(evt);
            }
        });
        this.jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        this.jButton2.setText("1");
        this.jButton2.setToolTipText("Štampa po  dokumentu");
        this.jButton2.setMargin(new Insets(0, 0, 0, 0));
        this.jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.stampaLista(evt);
            }
        });
        // Opens the article search dialog instead of building a table.
        this.jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        this.jButton3.setToolTipText("Traži Artikal");
        this.jButton3.setMargin(new Insets(0, 0, 0, 0));
        this.jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton3ActionPerformed(evt);
            }
        });
        this.jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        this.jButton4.setText("2");
        this.jButton4.setToolTipText("Tabela Artikli");
        this.jButton4.setMargin(new Insets(0, 0, 0, 0));
        this.jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton4ActionPerformed(evt);
            }
        });
        this.jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        this.jButton5.setText("2");
        this.jButton5.setToolTipText("Štampa po artikli");
        this.jButton5.setMargin(new Insets(0, 0, 0, 0));
        this.jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton5ActionPerformed(evt);
            }
        });
        this.jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        this.jButton6.setText("3");
        this.jButton6.setToolTipText("<html>Pregle razlike artikala<br>\ni lagera - nivelacija<html>");
        this.jButton6.setMargin(new Insets(0, 0, 0, 0));
        this.jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton6ActionPerformed(evt);
            }
        });
        this.jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        this.jButton7.setText("3");
        this.jButton7.setToolTipText("<html>Nivelacija lager<br>\nkartica artikla, Štampa<html>");
        this.jButton7.setMargin(new Insets(0, 0, 0, 0));
        this.jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton7ActionPerformed(evt);
            }
        });
        this.jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        this.jButton8.setText("5");
        this.jButton8.setToolTipText("<html>Pregle razlike artikala<br>\ni lagera - nivelacija<br>\nse PDV_om<html>");
        this.jButton8.setMargin(new Insets(0, 0, 0, 0));
        this.jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton8ActionPerformed(evt);
            }
        });
        this.jButton9.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        this.jButton9.setText("4");
        this.jButton9.setToolTipText("<html>Nivelacija lager<br>\nkartica artikla, Štampa<br>\nsa PDV_om<html>");
        this.jButton9.setMargin(new Insets(0, 0, 0, 0));
        this.jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton9ActionPerformed(evt);
            }
        });
        this.jButton10.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        this.jButton10.setText("6");
        this.jButton10.setToolTipText("<html>Kontrola nivelacije<br>\nlager artikli<br>\nbez PDV_a<html>");
        this.jButton10.setMargin(new Insets(0, 0, 0, 0));
        this.jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton10ActionPerformed(evt);
            }
        });
        this.jButton11.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        this.jButton11.setText("7");
        this.jButton11.setToolTipText("<html>Kontrola nivelacije<br>\nlager - artikli<br>\nse PDV_om<html>");
        this.jButton11.setMargin(new Insets(0, 0, 0, 0));
        this.jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton11ActionPerformed(evt);
            }
        });
        this.jButton12.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif")));
        this.jButton12.setText("8");
        this.jButton12.setToolTipText("<html>Finansijska razlika<br>\n kartice-lager</html>\n");
        this.jButton12.setMargin(new Insets(0, 0, 0, 0));
        this.jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NivelacijaProdajneCene.this.jButton12ActionPerformed(evt);
            }
        });
        // Horizontal layout: the tab pane spans the full width below two rows of controls. Each
        // control row is a fixed-width run of combos or date fields, followed by a strip of
        // buttons.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                          .addGap(0, 0, 0)
                          .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)

                                    .addComponent(this.jTabbedPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE)
                                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                              .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addComponent(this.jComboBox7, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(this.jButton3)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(this.jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                  .addComponent(this.jComboBox1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                                                                  .addGap(0, 0, 0)
                                                                  .addComponent(this.jComboBox6, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)))
                                                                  .addGap(0, 0, 0)
                                                                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                            .addGroup(jPanel1Layout.createSequentialGroup()

                                                                  .addComponent(this.jButton2)
                                                                  .addGap(0, 0, 0)
                                                                  .addComponent(this.jButton5)
                                                                  .addGap(0, 0, 0)
                                                                  .addComponent(this.jButton7)
                                                                  .addGap(0, 0, 0)
                                                                  .addComponent(this.jButton9))

                                                            .addGroup(jPanel1Layout.createSequentialGroup()
                                                                      .addComponent(this.jButton1)
                                                                      .addGap(0, 0, 0)
                                                                      .addComponent(this.jButton4)
                                                                      .addGap(0, 0, 0)
                                                                      .addComponent(this.jButton6)
                                                                      .addGap(0, 0, 0)
                                                                      .addComponent(this.jButton8)
                                                                      .addGap(0, 0, 0)
                                                                      .addComponent(this.jButton10)
                                                                      .addGap(0, 0, 0)
                                                                      .addComponent(this.jButton11)
                                                                      .addGap(0, 0, 0)
                                                                      .addComponent(this.jButton12)))))
                                                                      .addGap(0, 0, 0)));

        // Vertical layout: the first row holds the subject and object combos and the four print
        // buttons. The second row holds the article combo, search button, dates and seven table
        // buttons. The tab pane below starts at height 265 and stretches to Short.MAX_VALUE.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                       .addGroup(jPanel1Layout.createSequentialGroup()
                                                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                           .addComponent(this.jButton9)
                                                           .addComponent(this.jButton7)
                                                           .addComponent(this.jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                           .addComponent(this.jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                           .addComponent(this.jButton2)
                                                           .addComponent(this.jButton5))
                                                           .addGap(0, 0, 0)
                                                           .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                     .addComponent(this.jComboBox7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                     .addComponent(this.jButton3, GroupLayout.Alignment.TRAILING)
                                                                     .addComponent(this.jFormattedTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                     .addComponent(this.jFormattedTextField2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                     .addComponent(this.jButton1, GroupLayout.Alignment.TRAILING)
                                                                     .addComponent(this.jButton4, GroupLayout.Alignment.TRAILING)
                                                                     .addComponent(this.jButton6, GroupLayout.Alignment.TRAILING)
                                                                     .addComponent(this.jButton8, GroupLayout.Alignment.TRAILING)
                                                                     .addComponent(this.jButton10)
                                                                     .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)

                                                           .addComponent(this.jButton11)
                                                           .addComponent(this.jButton12)))
                                                           .addGap(0, 0, 0)
                                                           .addComponent(this.jTabbedPane1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                                                           .addGap(0, 0, 0)));


        add(this.jPanel1);
    }//GEN-END:initComponents

 /**
  * The SQLException declared by napuniTabelu is only logged, so the user sees no table and no
  * message on a database error.
  */
 private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
     try {
         napuniTabelu();
    } catch (SQLException ex) {
         Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
     }
 }//GEN-LAST:event_jButton1ActionPerformed

 /**
  * Replaces the field value with the date held by KontrolaDatuma, which the field's verifier also
  * uses.
  */
 private void jFormatedTextField1actionPerformed(ActionEvent evt) {
     Date dt = KontrolaDatuma.getDatum();
     jFormattedTextField1.setValue(dt);
 }

 /**
  * Rewrites the text with SDF, so the field shows the KontrolaDatuma date in dd.MM.yy form after
  * focus leaves.
  */
 private void jFormattedTextField1LostFocus(FocusEvent evt) {
     Date dt = KontrolaDatuma.getDatum();
     String novidat = SDF.format(dt);
     jFormattedTextField1.setText(novidat);
 }


 /**
  * Prints report 1 by document. The template is compiled on every click and filled over the shared
  * connection from Konekcija. Parameters are the three selected ids, the parsed period and the
  * visible combo texts.
  */
 private void stampaLista(ActionEvent evt) {
     try {
         WaitDialog.setPoruka("Pripremam Izvestaj");
         WaitDialog.showDialog();
         InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NivelacijaDokument.jrxml");
         DateFormat df = new SimpleDateFormat("dd.MM.yy");
         // The mask text is parsed back into Dates for the report. If parsing fails, only a log
         // entry is written, and prvidatum and drugidatum keep the values from an earlier call
         // (null on the first).
         try {
             prvidatum = df.parse(jFormattedTextField1.getText());
             drugidatum = df.parse(jFormattedTextField2.getText());
         } catch (ParseException ex) {
             Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
         }
         Map<String, Object> params = new HashMap<>();
         // Each id is looked up by combo index in the parallel list. This relies on
         // napuniSubjekte, napuniObjekte and napuniArtikle keeping list and combo the same length.
         params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
         params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
         params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
         params.put("prvidatum", prvidatum);
         params.put("drugidatum", drugidatum);
         // The display names go to the report as the combo item objects themselves, which are the
         // "sifra-naziv" strings built when the combos were filled.
         params.put("subjektnaziv", jComboBox1.getSelectedItem());
         params.put("objektnaziv", jComboBox6.getSelectedItem());
         params.put("artikalnaziv", jComboBox7.getSelectedItem());
         JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
         JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
         PogledStampaJasper psj = new PogledStampaJasper();
         psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
         WaitDialog.hideDialog();
     } catch (JRException ex) {
         Exceptions.printStackTrace(ex);
     }

 }

/**
 * Reacts only to SELECTED, since a change also fires DESELECTED for the old item, which would
 * reload twice. Reloads objects for the new subject, then articles for the first object.
 */
private void jComboBox1ItemStateChanged(ItemEvent evt) {
     if (selectujSubjekt == 1) {
         if (evt.getStateChange() == ItemEvent.SELECTED) {
             WaitDialog.setPoruka("Promenjen Subjekt");
             WaitDialog.showDialog();
             izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
             // Closes the object gate while napuniObjekte clears and adds items, so jComboBox6's
             // listener does not load articles for each one. It reopens before the explicit
             // reselect.
             selectujObjekt = 0;
             napuniObjekte(izabranSubjekt);
             selectujObjekt = 1;
             // If the reselect of index 0 fires no SELECTED event, the explicit napuniArtikle call
             // below still loads the articles for the first object.
             jComboBox6.setSelectedIndex(0);
             izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
             napuniArtikle(izabranObjekt);
             WaitDialog.hideDialog();
         }
     }
 }

/**
 * Reloads only the article list. Subject and object selections are left as they are.
 */
private void jComboBox6ItemStateChanged(ItemEvent evt) {
     if (selectujObjekt == 1) {
         if (evt.getStateChange() == ItemEvent.SELECTED) {
             WaitDialog.setPoruka("Promenjen Objekt");
             WaitDialog.showDialog();
             izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
             napuniArtikle(izabranObjekt);
             WaitDialog.hideDialog();
         }
     }
}

/**
 * Opens the article search with this panel as target and "setPrimKeyArtikal" as the method to call
 * back with the chosen id.
 */
private void jButton3ActionPerformed(ActionEvent evt) {
     TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", NivelacijaProdajneCene.class, this, "setPrimKeyArtikal");
     sjd.setTitle("Artikli");
     // The dialog is sized to the search panel and centered on its screen. For example, a 600x400
     // panel on a 1920x1080 screen is placed at 960-300=660, 540-200=340.
     int sirina = tsf.getPreferredSize().width;
     int visina = tsf.getPreferredSize().height;
     sjd.setSize(new Dimension(sirina, visina));
     bounds = sjd.getGraphicsConfiguration().getBounds();
     sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
     sjd.setLevo(tsf);
     sjd.setDesno(null);
     sjd.setVisible(true);
}

private void jButton4ActionPerformed(ActionEvent evt) {
     try {
         napuniTabelu2();
     } catch (SQLException ex) {
         Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
     }
}

    /**
     * Print 2 by article. It is identical to stampaLista except for the NivelacijaArtikal
     * template.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
     try {
         WaitDialog.setPoruka("Pripremam Izvestaj");
         WaitDialog.showDialog();
         InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NivelacijaArtikal.jrxml");
         DateFormat df = new SimpleDateFormat("dd.MM.yy");
         try {
             prvidatum = df.parse(jFormattedTextField1.getText());
             drugidatum = df.parse(jFormattedTextField2.getText());
         } catch (ParseException ex) {
             Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
         }
         Map<String, Object> params = new HashMap<>();
         params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
         params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
         params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
         params.put("prvidatum", prvidatum);
         params.put("drugidatum", drugidatum);
         params.put("subjektnaziv", jComboBox1.getSelectedItem());
         params.put("objektnaziv", jComboBox6.getSelectedItem());
         params.put("artikalnaziv", jComboBox7.getSelectedItem());
         JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
         JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
         PogledStampaJasper psj = new PogledStampaJasper();
         psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
         WaitDialog.hideDialog();
     } catch (JRException ex) {
         Exceptions.printStackTrace(ex);
     }

}

    /**
     * napuniTabelu3 declares no SQLException, so no catch is needed here.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
     napuniTabelu3();
}

    /**
     * Print 3 (stock card) sends only subject, object, the end date and the names. The article and
     * start date are not passed, although the start date is still parsed.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
     try {
         WaitDialog.setPoruka("Pripremam Izvestaj");
         WaitDialog.showDialog();
         InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NivelacijaLagerKartica.jrxml");
         DateFormat df = new SimpleDateFormat("dd.MM.yy");
         try {
             prvidatum = df.parse(jFormattedTextField1.getText());
             drugidatum = df.parse(jFormattedTextField2.getText());
         } catch (ParseException ex) {
             Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
         }
         Map<String, Object> params = new HashMap<>();
         params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
         params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
         params.put("drugidatum", drugidatum);
         params.put("subjektnaziv", jComboBox1.getSelectedItem());
         params.put("objektnaziv", jComboBox6.getSelectedItem());
         JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
         JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
         PogledStampaJasper psj = new PogledStampaJasper();
         psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
         WaitDialog.hideDialog();
     } catch (JRException ex) {
         Exceptions.printStackTrace(ex);
     }
}

    private void jButton8ActionPerformed(ActionEvent evt) {
     try {
         napuniTabelu4();
     } catch (SQLException ex) {
         Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
     }
}

    /**
     * Same parameters as jButton7ActionPerformed, with the PDV variant of the template.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
     try {
         WaitDialog.setPoruka("Pripremam Izvestaj");
         WaitDialog.showDialog();
         InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/NivelacijaLagerKarticaPdv.jrxml");
         DateFormat df = new SimpleDateFormat("dd.MM.yy");
         try {
             prvidatum = df.parse(jFormattedTextField1.getText());
             drugidatum = df.parse(jFormattedTextField2.getText());
         } catch (ParseException ex) {
             Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
         }
         Map<String, Object> params = new HashMap<>();
         params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
         params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
         params.put("drugidatum", drugidatum);
         params.put("subjektnaziv", jComboBox1.getSelectedItem());
         params.put("objektnaziv", jComboBox6.getSelectedItem());
         JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
         JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
         PogledStampaJasper psj = new PogledStampaJasper();
         psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
         WaitDialog.hideDialog();
     } catch (JRException ex) {
         Exceptions.printStackTrace(ex);
     }
}

    private void jButton10ActionPerformed(ActionEvent evt) {
     try {
         napuniTabelu5();
     } catch (SQLException ex) {
         Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
     }
}

    private void jButton11ActionPerformed(ActionEvent evt) {
     try {
         napuniTabelu6();
     } catch (SQLException ex) {
         Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
     }
}

    private void jButton12ActionPerformed(ActionEvent evt) {
    nalogFinansijskaRazlika();
}
    /**
     * Shows nivelacija_dokumenta_java rows for the chosen object and period in tab 0, one row per
     * document. The article selection is read into artikalId but not part of this query.
     */
    public void napuniTabelu() throws SQLException{
     jTabbedPane1.removeAll();
     objektId = idObjekt.get(jComboBox6.getSelectedIndex());
     artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
     pocetniDatum = jFormattedTextField1.getText();
     krajnjiDatum = jFormattedTextField2.getText();
     // Date text is pasted as typed into quoted SQL literals in dd.MM.yy form, so the database
     // function must accept that format. Ids are concatenated as plain integers.
     String query = "SELECT o_dokumenta_id as \"Id\"" +
                    ",o_datum              as \"Datum\"" +
                    ",o_vrstadokumenta     as \"VD\"" +
                    ",o_naziv_dokumenta    as \"NazivDokumenta\"" +
                    ",o_broj_dokumenta     as \"Broj\"" +
                    ",o_fin_razlika        as \"Nivelacija\"" +
                    ",o_fin_razlika_pdv    as \"NivelacijaPdv\"" +
                    ",o_kartica            as \"K\" FROM nivelacija_dokumenta_java(" + objektId + ",'" +pocetniDatum+ "','" +krajnjiDatum+ "') ORDER BY o_datum";
         // One flag per selected column (8 here), passed to IzvestajiTabela. Flags are set for
         // columns 3, 5 and 6: NazivDokumenta, Nivelacija and NivelacijaPdv.
         Boolean[] zbir=new Boolean[8];
         for (int i=0;i<zbir.length;i++) zbir[i]=false;
         zbir[3]=true;
         zbir[5]=true;zbir[6]=true;
         // One string per column, all empty for this table. napuniTabelu3 and napuniTabelu4 fill
         // an entry in theirs.
         String[] razlika = new String[8];
         for (int i=0;i<razlika.length;i++) razlika[i]="";

     zaglavlje = "Nivelacija-Dokumenta "+jComboBox6.getSelectedItem().toString()+"\n Period: "+pocetniDatum+"-"+krajnjiDatum;
     WaitDialog.setPoruka("Formiram Tabelu");
     WaitDialog.showDialog();
     // The table-by-document passes {99} and an empty detail class. The article tables pass {0}
     // and "api.ArtikalDetalj", where column 0 is the article Id.
     int[] pozicijaPkey   = { 99};
     String[] klasaDetalj = { ""};
     String jasperFile="report/templates/roba/NivelacijaPcDokJTable.jrxml";
     String xslFile="xsl/NivelacijaPcDok.xls";
     iztTabela = new IzvestajiTabela(query,zaglavlje,NivelacijaProdajneCene.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
     WaitDialog.hideDialog();
     // removeAll at the start leaves this as tab 0, where prikaziKartica and prikaziDetalj expect
     // the main table.
     jTabbedPane1.addTab("Nivelacija Dokumenta[" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

 /**
  * Table 2: per-article leveling for the object and period, filtered by artikalId. An id of 0
  * comes from the "Svi Artikli" entry.
  */
 public void napuniTabelu2() throws SQLException
 {
     jTabbedPane1.removeAll();
     objektId = idObjekt.get(jComboBox6.getSelectedIndex());
     artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
     pocetniDatum = jFormattedTextField1.getText();
     krajnjiDatum = jFormattedTextField2.getText();
     String query = "SELECT o_artikli_id as \"Id\",o_sifra            as \"Sifra\",o_naziv            as \"NazivArtikla\",o_jmer             as \"JME\",o_fin_razlika      as \"Nivelacija\",o_fin_razlika_pdv  as \"NivelacijaPDV\" FROM nivelacija_artikli_java("+objektId+","+artikalId+",'" +pocetniDatum+ "','" +krajnjiDatum+ "') ORDER BY o_naziv";
     zaglavlje = "Nivelacija Artikli "+ jComboBox6.getSelectedItem().toString()+" Artikal: "+jComboBox7.getSelectedItem().toString()+" Period: "+pocetniDatum+"-"+krajnjiDatum;
     Boolean[] zbir=new Boolean[6];
     for (int i=0;i<zbir.length;i++) zbir[i]=false;
     // Flags the NazivArtikla, Nivelacija and NivelacijaPDV columns among the six.
     zbir[2]=true; zbir[4]=true; zbir[5]=true;
     String[] razlika = new String[6];
     for (int i=0;i<razlika.length;i++) razlika[i]="";
     WaitDialog.setPoruka("Formiram Tabelu");
     WaitDialog.showDialog();
     int[] pozicijaPkey   = { 0};
     String[] klasaDetalj = { "api.ArtikalDetalj"};
     String jasperFile="report/templates/roba/NivelacijaPcArtJTable.jrxml";
     String xslFile="xsl/NivelacijaPcArt.xls";
     iztTabela = new IzvestajiTabela(query,zaglavlje,NivelacijaProdajneCene.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
     WaitDialog.hideDialog();
     jTabbedPane1.addTab("Nivelacija Artikli [" +jComboBox6.getSelectedItem().toString()+ "]", iztTabela);

 }

/**
 * Table 3: articles whose stock value differs from their card value at the end date, computed by
 * nivelacija_artikli_lager_java. Only krajnjiDatum reaches the query; rows with o_razlika = 0 are
 * dropped.
 */
public void napuniTabelu3(){
     jTabbedPane1.removeAll();
     objektId = idObjekt.get(jComboBox6.getSelectedIndex());
     artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
     pocetniDatum = jFormattedTextField1.getText();
     krajnjiDatum = jFormattedTextField2.getText();
     String query = "SELECT o_artikli_id as \"Id\",o_sifra            as \"Sifra\",o_naziv            as \"NazivArtikla\",o_jmer             as \"JME\",o_stanje           as \"Stanje\",o_cenazaliha       as \"Cena\",o_vred_zaliha      as \"Vrednost\",o_vred_kartica     as \"Kartica\",o_razlika          as \"Razlika\",o_tarifa          as \"Tar\" FROM nivelacija_artikli_lager_java("+objektId+",'" +krajnjiDatum+ "') WHERE o_razlika <> 0 ORDER BY o_naziv" ;
     zaglavlje = "Ralika Lager kartica "+jComboBox6.getSelectedItem().toString()+" Do datuma: "+krajnjiDatum;
     Boolean[] zbir=new Boolean[10];
     for (int i=0;i<zbir.length;i++) zbir[i]=false;
     zbir[2]=true;
     zbir[6]=true;zbir[7]=true;zbir[8]=true;
     String[] razlika = new String[10];
     for (int i=0;i<razlika.length;i++) razlika[i]="";
     // Column 8 (Razlika) gets "6,7", naming the Vrednost and Kartica columns. All other entries
     // stay empty.
     razlika[8]="6,7";
     WaitDialog.setPoruka("Formiram Tabelu");
     WaitDialog.showDialog();
     int[] pozicijaPkey   = { 0};
     String[] klasaDetalj = { "api.ArtikalDetalj"};
     String jasperFile="report/templates/roba/NivelacijaRazArtLagerJTable.jrxml";
     String xslFile="xsl/NivelacijaRazArtLager.xls";
     iztTabela = new IzvestajiTabela(query,zaglavlje,NivelacijaProdajneCene.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
     WaitDialog.hideDialog();
     jTabbedPane1.addTab("Nivelacija Artikli [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
}
/**
 * VAT variant of napuniTabelu3. It uses the _pdv columns of the same function, filters on
 * o_razlika_pdv and has nine columns, with no Tar column.
 */
public void napuniTabelu4() throws SQLException{
    jTabbedPane1.removeAll();
     objektId = idObjekt.get(jComboBox6.getSelectedIndex());
     artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
     pocetniDatum = jFormattedTextField1.getText();
     krajnjiDatum = jFormattedTextField2.getText();
     String query = "SELECT o_artikli_id as \"Id\",o_sifra            as \"Sifra\",o_naziv            as \"NazivArtikla\",o_jmer             as \"JME\",o_stanje           as \"Stanje\",o_cenazaliha_pdv   as \"Cena\",o_vred_zaliha_pdv  as \"VrednostPDV\",o_vred_kartica_pdv as \"KarticaPDV\",o_razlika_pdv      as \"RazlikaPDV\" FROM nivelacija_artikli_lager_java("+objektId+",'" +krajnjiDatum+ "') WHERE o_razlika_pdv <> 0 ORDER BY o_naziv" ;
     zaglavlje = "Ralika Lager kartica "+jComboBox6.getSelectedItem().toString()+" Do datuma: "+krajnjiDatum;
     Boolean[] zbir=new Boolean[9];
     for (int i=0;i<zbir.length;i++) zbir[i]=false;
     zbir[2]=true;
     zbir[6]=true;zbir[7]=true;zbir[8]=true;
     String[] razlika = new String[9];
     for (int i=0;i<razlika.length;i++) razlika[i]="";
     razlika[8]="6,7";
     WaitDialog.setPoruka("Formiram Tabelu");
     WaitDialog.showDialog();
    int[] pozicijaPkey   = { 0};
     String[] klasaDetalj = { "api.ArtikalDetalj"};
     String jasperFile="report/templates/roba/NivelacijaRazArtLagerPdvJTable.jrxml";
     String xslFile="xsl/NivelacijaRazArtLagerPdv.xls";
     iztTabela = new IzvestajiTabela(query,zaglavlje,NivelacijaProdajneCene.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
     WaitDialog.hideDialog();
     jTabbedPane1.addTab("Nivelacija Artikli [" +jComboBox6.getSelectedItem().toString() + "]", iztTabela);

}

/**
 * Control table without VAT: rows where the stock/card difference does not equal the recorded
 * leveling. For example, Razlika 120.50 and Nivelacija 100.00 give Kontrola 20.50 and the row
 * shows; equal values are filtered out.
 */
public void napuniTabelu5() throws SQLException{
     jTabbedPane1.removeAll();
     objektId = idObjekt.get(jComboBox6.getSelectedIndex());
     artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
     pocetniDatum = jFormattedTextField1.getText();
     krajnjiDatum = jFormattedTextField2.getText();
     // Kontrola is computed in SQL as o_razlika-o_nivelacija. Under the WHERE clause it is
     // non-zero on every returned row, and rows where either value is SQL NULL are also dropped by
     // <>.
     String query = "SELECT o_artikli_id as \"Id\",o_sifra            as \"Sifra\",o_naziv            as \"NazivArtikla\",o_jmer             as \"JME\",o_vred_zaliha      as \"VredZaliha\",o_vred_kartica     as \"VredKartica\",o_razlika          as \"Razlika\",o_nivelacija       as \"Nivelacija\",o_razlika-o_nivelacija as \"Kontrola\" FROM kontrola_nivelacije_java(" + objektId + ",'" +krajnjiDatum+ "') WHERE o_razlika <> o_nivelacija ORDER BY o_naziv" ;
     zaglavlje = "Kontrola nivelacije "+jComboBox6.getSelectedItem().toString()+" Do datuma: "+krajnjiDatum;
     Boolean[] zbir=new Boolean[9];
     for (int i=0;i<zbir.length;i++) zbir[i]=false;
     zbir[2]=true; zbir[4]=true;
     zbir[5]=true;zbir[6]=true;zbir[7]=true;zbir[8]=true;
     String[] razlika = new String[9];
     for (int i=0;i<razlika.length;i++) razlika[i]="";
     WaitDialog.setPoruka("Formiram Tabelu");
     WaitDialog.showDialog();
     int[] pozicijaPkey   = { 0};
     String[] klasaDetalj = { "api.ArtikalDetalj"};
     String jasperFile="report/templates/roba/NivelacijaKontrolaArtLagJTable.jrxml";
     String xslFile="xsl/NivelacijaKontrolaArtLag.xls";
     iztTabela = new IzvestajiTabela(query,zaglavlje,NivelacijaProdajneCene.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
     WaitDialog.hideDialog();
     jTabbedPane1.addTab("Kontrola nivelacije [" +jComboBox6.getSelectedItem().toString() + "]", iztTabela);
}
/**
 * VAT counterpart of napuniTabelu5, comparing o_razlika_pdv with o_nivelacija_pdv from the same
 * function.
 */
public void napuniTabelu6() throws SQLException{
     jTabbedPane1.removeAll();
     objektId = idObjekt.get(jComboBox6.getSelectedIndex());
     artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
     pocetniDatum = jFormattedTextField1.getText();
     krajnjiDatum = jFormattedTextField2.getText();
     String query = "SELECT o_artikli_id as \"Id\",o_sifra            as \"Sifra\",o_naziv            as \"NazivArtikla\",o_jmer             as \"JME\",o_vred_zaliha_pdv  as \"VredZaliha\",o_vred_kartica_pdv as \"VredKartica\",o_razlika_pdv      as \"Razlika\",o_nivelacija_pdv   as \"Nivelacija\",o_razlika_pdv-o_nivelacija_pdv as \"Kontrola\" FROM kontrola_nivelacije_java(" + objektId + ",'" +krajnjiDatum+ "') WHERE o_razlika_pdv <> o_nivelacija_pdv ORDER BY o_naziv" ;
     zaglavlje = "Kontrola nivelacija pdv "+jComboBox6.getSelectedItem().toString()+" Do datuma: "+krajnjiDatum;
     Boolean[] zbir=new Boolean[9];
     for (int i=0;i<zbir.length;i++) zbir[i]=false;
     zbir[2]=true;
     zbir[6]=true;zbir[7]=true;zbir[8]=true;
     String[] razlika = new String[9];
     for (int i=0;i<razlika.length;i++) razlika[i]="";
     WaitDialog.setPoruka("Formiram Tabelu");
     WaitDialog.showDialog();
     int[] pozicijaPkey   = { 0};
     String[] klasaDetalj = { "api.ArtikalDetalj"};
     String jasperFile="report/templates/roba/NivelacijaKontrolaArtLagPdvJTable.jrxml";
     String xslFile="xsl/NivelacijaKontrolaArtLagPdv.xls";
     iztTabela = new IzvestajiTabela(query,zaglavlje,NivelacijaProdajneCene.class,this,zbir,razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
     WaitDialog.hideDialog();
     jTabbedPane1.addTab("Kontrola nivelacije [" +jComboBox6.getSelectedItem().toString() + "]", iztTabela);
}

     /**
      * Reloads subjects, then cascades to objects and articles for the first of each. The gates
      * stay closed during the cascade so no listener reloads anything twice.
      */
     public void napuniSubjekte(){
         selectujSubjekt = 0;
         jComboBox1.removeAllItems();
         idSubjekt.clear();
         // Only subjects whose ids get_uniq_subjekt_dokumenta returns are listed, ordered by code.
         String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra " +
                    "FROM subjekti  WHERE subjekti.subjekti_id IN  (SELECT * FROM  " +
                "get_uniq_subjekt_dokumenta()) ORDER BY sifra";
         try {
             WaitDialog.setPoruka("Subjekti");
             WaitDialog.showDialog();

             ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
             int imaslog = 0;
             while (rest.next()) {
                 idSubjekt.add(rest.getInt("subjekti_id"));
                 String subjekt = rest.getString("sifra") + "-" + rest.getString("naziv");
                 jComboBox1.addItem(subjekt);
                 imaslog=1;
             }
             // With no rows, a single placeholder with id 0 is added, so index 0 exists in both
             // combo and list. napuniObjekte(0) then loads objects for subject id 0.
             if(imaslog==0){
                 idSubjekt.add(0);
                 jComboBox1.addItem("Nema Subjekata VP ili GP");
             }
             jComboBox1.setSelectedIndex(0);
             izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
             // The subject gate opens before the cascade, while the object gate stays closed until
             // the articles are loaded. This ordering means the object listener never fires
             // mid-load.
             selectujSubjekt = 1;
             selectujObjekt = 0;
             napuniObjekte(izabranSubjekt);
             jComboBox6.setSelectedIndex(0);
             izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
             napuniArtikle(izabranObjekt);
             selectujObjekt = 1;
             WaitDialog.hideDialog();


         } catch (SQLException ex) {
             Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
         }
     }
     /**
      * Fills jComboBox6 and idObjekt for one subject: objects of vrsta 3 or 4 that appear in
      * dokumenta_transakcije and whose profit center belongs to the subject. The selectujObjekt
      * gate is left to the caller.
      */
     public void napuniObjekte(int subjektId) {
         jComboBox6.removeAllItems();
         idObjekt.clear();
         String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, profitni_centri "
                     + "WHERE objekti.objekti_id IN  (SELECT DISTINCT dokumenta_transakcije.objekti_id "
                     + "FROM dokumenta_transakcije ) "
                     + "AND (objekti.vrsta = 4 OR objekti.vrsta = 3) "
                     + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                     + "AND profitni_centri.subjekti_id = " + subjektId + " "
                     + "ORDER BY objekti.objekti_sifra";

         try {
             ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
             int imaslog = 0;
             while (rest.next()) {
                 idObjekt.add(rest.getInt("objekti_id"));
                 String objekt = rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                 jComboBox6.addItem(objekt);
                 imaslog = 1;
             }
             // As with subjects, a 0 placeholder keeps index 0 readable when the subject has no
             // qualifying objects.
             if (imaslog == 0) {
                 idObjekt.add(0);
                 jComboBox6.addItem("Nema Objekata VP ili GP");
             }
         } catch (SQLException ex) {
             Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
         }
     }

     /**
      * Fills jComboBox7 and idArtikal for one object. Entry 0 is always "Svi Artikli" with id 0,
      * followed by each article with transactions in that object, sorted by name.
      */
     public void napuniArtikle(int objektId) {
         idArtikal.clear();
         idArtikal.add(0);
         jComboBox7.removeAllItems();
         jComboBox7.addItem("Svi Artikli");
         String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv " +
                     "FROM artikli " +
                     "WHERE artikli.artikli_id IN  (SELECT DISTINCT dokumenta_transakcije.artikli_id " +
                     "FROM dokumenta_transakcije WHERE dokumenta_transakcije.objekti_id = " + objektId + " ) " +
                     "ORDER BY artikli.naziv";
         try {
             ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
             while (rest.next()) {
                 // Article labels put the name before the code, unlike the subject and object
                 // labels.
                 String itm = rest.getString("naziv") + "-" + rest.getString("sifra");
                 idArtikal.add(rest.getInt("artikli_id"));
                 jComboBox7.addItem(itm);
             }

         } catch (SQLException ex) {
             Logger.getLogger(NivelacijaProdajneCene.class.getName()).log(Level.SEVERE, null, ex);
         }

     }
     /**
      * Builds the financial-difference query for document primKeyDetalj from table finans_razlika.
      * It has thirteen columns ending in a constant 'D', and the result is also kept in
      * upitKartica.
      */
     public String getUpitKartica(){
         upitKartica = "SELECT finans_razlika.transakcije_id     as \"Id\"" +
                        ",finans_razlika.sifra               as \"Sifra\"" +
                        ",finans_razlika.naziv               as \"Naziv\"" +
                        ",finans_razlika.jmere               as \"JM\"" +
                        ",finans_razlika.kolicina_niv        as \"Kolicina\"" +
                        ",finans_razlika.prethodna_cena      as \"StCena\"" +
                        ",finans_razlika.prethodna_cena_pdv  as \"StCenaPDV\"" +
                        ",finans_razlika.vpcena              as \"NovCena\"" +
                        ",finans_razlika.vpcena_pdv          as \"NovCenaPDV\"" +
                        ",finans_razlika.stopa_pdv           as \"Stopa\"" +
                        ",finans_razlika.fin_razlika         as \"Nivelacija\"" +
                        ",finans_razlika.fin_razlika_pdv     as \"NiveacijaPDV\"" +
                        ",'D'                                as \"D\" FROM finans_razlika WHERE finans_razlika.dokumenta_id = " + primKeyDetalj + " ORDER BY finans_razlika.transakcije_id";
         return upitKartica;
    }
    /**
     * Replaces everything after tab 0 with the financial-difference table for primKeyDetalj and
     * selects it. It needs the main table already in tab 0, so the new tab lands at index 1.
     */
    public void prikaziKartica(){
        WaitDialog.setPoruka("Otvaram Finansijsku Razliku");
        WaitDialog.showDialog();
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Flags Naziv, Nivelacija and NiveacijaPDV among the thirteen columns.
        zbir[2] = true;zbir[10] = true;zbir[11] = true;
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
         int[] pozicijaPkey   = { 99};
         String[] klasaDetalj = { ""};
         // Uses the shorter IzvestajiTabela constructor, which takes no per-column strings or
         // report files.
         iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, NivelacijaProdajneCene.class, this,zbir,pozicijaPkey,klasaDetalj);
         // removes every tab after the first one
         int i = 1;
         // i stays 1 because each remove shifts later tabs down. For example, with 3 tabs, index 1
         // is removed twice and the loop stops with one tab left.
         while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
        }
        jTabbedPane1.addTab("Finansijska Razlika [" + primKeyDetalj + "]", iztTabelaKartica);
        jTabbedPane1.setSelectedIndex(1);
        WaitDialog.hideDialog();

}


     /**
      * Builds the transaction-detail query for document primKeyDetalj via
      * detalj_dokumenta_transakcije_java. Each output column gets a readable quoted alias.
      */
     public String getUpitDetalj() {
         upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\",o_dokumenta_id   as \"Id Dokumenta\",o_artikli_id     as \"Id Artikla\",o_artikli_sifra  as \"Sifra Artikla\",o_naziv_artikla  as \"Naziv Artikla\",o_jedinica_mere  as \"Jedinica Mere\",o_dokument       as \"Dokument\",o_dat_kni        as \"Datum Knjizenja\",o_naziv_partnera as \"Naziv Partnera\",o_stopa          as \"Stopa PDV\",o_kolicina       as \"Kolicina\",o_cenadobavljaca as \"Cena Dobavljaca\",o_deviznacena    as \"Devizna Cena\",o_cenakostanja   as \"Cena Kostanja\",o_marzaproc      as \"Proc. Marze\",o_marzafiks      as \"Fiksna Marza\",o_vpcena         as \"VP Cena\",o_mpcena         as \"MP Cena\",o_prodajnacena   as \"Prodajna Cena\",o_prosnabcena    as \"Pros.Nab.Cena\",o_valuta         as \"Valuta\",o_akcizaproc     as \"Akciza Proc\",o_akcizafiks     as \"Akciza fiksno\",o_izrrcena       as \"Razlika u ceni\",o_obracpore      as \"Obracunat PDV\",o_osnovica       as \"Osnovica za PDV\",o_vrednost       as \"Vrednost\",o_vredstavke     as \"Vrednost Stavke\",o_vredstavdev    as \"Devizna Vrednost\",o_faktrabat      as \"Rabat\",o_faktakciza     as \"Akciza\",o_indpdv         as \"Indikator PDV\",o_menjacenzal    as \"Menja cenu zalihe\",o_menjaprodcen   as \"Menja prodajnu cenu\",o_niv_kolicina   as \"Nivelacija Kolicina\",o_niv_procenat   as \"Nivelacija Procenat\",o_niv_staracena  as \"Nivelacija Stara Cena\",o_niv_tarife_id  as \"Nivelacija Tarifa ID\" FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
         return upitDetalj;
     }
     /**
      * Stores the key that both getUpitDetalj and getUpitKartica read.
      */
     public void setPrimKey(int primKey) {
         primKeyDetalj = primKey;
     }

     /**
      * Keeps tabs 0 and 1 and replaces anything after them with the detail view, which must end up
      * at index 2 to be selected. Both earlier tabs must exist.
      */
     public void prikaziDetalj() {
         WaitDialog.setPoruka("Otvaram Detalj");
         WaitDialog.showDialog();
         iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, NivelacijaProdajneCene.class, this);
         // removes every tab after the second one
         int i = 2;
         // The same shrinking-count loop as in prikaziKartica. For example, with 4 tabs, index 2
         // is removed twice and 2 remain.
         while (i < jTabbedPane1.getComponentCount()) {
             jTabbedPane1.remove(i);
         }
         jTabbedPane1.addTab("Detalj [" + primKeyDetalj + "]", iztDetalj);
         jTabbedPane1.setSelectedIndex(2);
         WaitDialog.hideDialog();
     }
         /**
          * Called back by the article search with the chosen id. indexOf finds the id's position
          * in idArtikal, which matches its combo index. An article with no transactions for the
          * current object is not in the list, and only a message is shown.
          */
         public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal= primkey;
        // primkey is boxed to Integer, so indexOf compares by equals against the stored ids.
        if (idArtikal.indexOf(primkey)!=-1) jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        else JOptionPane.showMessageDialog(null, "Artikal nema prometa za odabran objekt:\n" + jComboBox6.getSelectedItem());
        // Runs in both branches, so the search window is disposed whether or not the article was
        // found.
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    /**
     * Asks for a document type in FinansijskaRazlikaDialog, confirms, then calls
     * nalog_finansijska_razlika for the selected subject and object up to the end date. It reports
     * the returned amount.
     */
    private void nalogFinansijskaRazlika(){
        // The database function gets the end date as dd-MM-yyyy, while the fields hold dd.MM.yy.
        // The two-digit year is expanded by SimpleDateFormat's parsing rule.
        SimpleDateFormat dt1 = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat df = new SimpleDateFormat("dd.MM.yy");
        try {
            prvidatum = df.parse(jFormattedTextField1.getText());
            drugidatum = df.parse(jFormattedTextField2.getText());
        } catch (ParseException ex) {
             Exceptions.printStackTrace(ex);
        }
        dt1.format(prvidatum);
        String drudatstr =dt1.format(drugidatum);
        BigDecimal bgRazlika =BigDecimal.ZERO;
        FinansijskaRazlikaDialog racdlg = new FinansijskaRazlikaDialog(null, true);
        bounds = getGraphicsConfiguration().getBounds();
        // Places the dialog 200 px left of and 75 px above screen center. For example, on
        // 1920x1080 it sits at 760, 465.
        racdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
        racdlg.setVisible(true);
        // The document type and confirmation are read after setVisible returns, once the user has
        // closed the dialog.
        Integer vrstaDokumenta = racdlg.getVd();
        String poruka="Naziv VD: "+racdlg.getNazivVd()+"\nVD: "+ vrstaDokumenta +"\nKrajnji datum: " + drudatstr +"\nDatum knjizenja: "+drudatstr+"\nFormirate dokument ?\n\n";
        // A confirmation value of 1 from the dialog leads to a second OK/Cancel prompt. Only OK
        // runs the query.
        if (racdlg.getPotvrda()==1)
            {
           NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Formiranje Finansijske razlike", NotifyDescriptor.OK_CANCEL_OPTION);
           if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION)
             {
                try {
                    // Subject and object ids come from the parallel lists by combo index, and the
                    // type and date are pasted into the call text.
                    String upit = "SELECT status, out_razlika from nalog_finansijska_razlika("+idSubjekt.get(jComboBox1.getSelectedIndex())+","+idObjekt.get(jComboBox6.getSelectedIndex())+","+vrstaDokumenta+",'" + drudatstr + "')";
                     System.out.println(upit);
                   WaitDialog.setPoruka("Formiram nalog...");
                   WaitDialog.showDialog();
                   Statement stmt = Konekcija.uzmiKonekciju().createStatement();
                   ResultSet rest = stmt.executeQuery(upit);
					// The amount is column 2, out_razlika. Without a returned row it stays
					// BigDecimal.ZERO, and "Formiran dokument" is shown with zero.
					if (rest.next()) {bgRazlika = rest.getBigDecimal(2);
					}
                   rest.close();
                   WaitDialog.hideDialog();
                   JOptionPane.showMessageDialog(null, "Formiran dokument\nIznos finansijske razlike:"+bgRazlika);
                }
                catch (SQLException ex)
                {
                       Exceptions.printStackTrace(ex);
                }
                finally
                {
                    // The commit on the shared connection runs in finally, whether the query
                    // succeeded or threw.
                    try { Konekcija.uzmiKonekciju().commit(); } catch (SQLException e) { } // necemo hvatati gresku
                }

             }
        }
    }

}
