/*
 * Shows how much of each article was ordered and delivered to a partner over a date period, either
 * as a table read from the database function isporuka_partner or as a printed Jasper report. When
 * the panel is built, a background thread fills the subjekt combo, and that fill also fills the
 * partner combo for the first subjekt. Picking another subjekt refills the partner combo. Each
 * combo index is mapped to a database id through the parallel lists idSubjekt and idObjekt. The
 * flags selectujSubjekt and selectujObjekt mute the item listener while the combos are rebuilt.
 * setPrimKey stores the key that prikaziKartica and prikaziDetalj use to fill the card tab (index
 * 1) and the detail tab (index 2).
 */
package org.alrorex.roba;

import com.jidesoft.swing.JideComboBox;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SearchableUtils;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.DateControl;

/**
 * The tabbed pane always holds three tabs, in the fixed order set up in jBint. Every
 * setComponentAt and setTitleAt call in this class addresses them by index: 0 for delivery, 1 for
 * the card, 2 for the detail.
 */
public class IsporukaPartner extends javax.swing.JPanel {

    /**
     * Each table field is replaced by a new instance every time its tab is refilled, so it only
     * refers to the most recent result.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Built by napuniTabelu and passed unchanged to the card and detail views. It stays null until
     * napuniTabelu has run with both dates set.
     */
    private String zaglavlje;
    /**
     * Holds 0 while napuniSubjekte rebuilds jideComboBox1, so the SELECTED events fired by
     * removeAllItems and addItem do not start a partner reload. It becomes 1 once the combo is
     * filled.
     */
    private int selectujSubjekt = 0;
    /**
     * Set to 0 before and to 1 after each napuniObjekte call, in the same way selectujSubjekt
     * guards the subjekt combo.
     */
    private int selectujObjekt = 0;
    /**
     * Id of the subjekt picked in jideComboBox1, read from idSubjekt at the matching index.
     */
    private int izabranSubjekt = 0;
    private int izabranProizvodjac = 0;
    /**
     * Id of the partner selected right after napuniSubjekte fills the combo; 0 means "Svi
     * Partneri".
     */
    private int izabranObjekt = 0;
    /**
     * The last SQL text built by getUpitDetalj and getUpitKartica; each call overwrites these.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Written only by setPrimKey. getUpitKartica reads it as the article key and getUpitDetalj
     * reads it as the transaction key, so it must be set just before the matching prikazi call.
     */
    private int primKeyDetalj;
    /**
     * Passed as the first argument of kartica_artikal_java in getUpitKartica.
     */
    private int objektId;
    private int proizvodjaciId;
    public Rectangle bounds;
    /**
     * 0 means the next key press in that date field is the first since it gained focus. The focus
     * listener resets it to 0, and the key handler sets it to 1 after replaying the key.
     */
    private int prviDatLag = 0;
    private int prviPrviDat = 0;
    private int prviDrugiDat = 0;
    /**
     * Parallel to jideComboBox1: the entry at index i is the subjekti_id of the combo item at
     * index i. Each IsporukaPartner instance has its own list.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Parallel to jideComboBox6: the entry at index i is the partneri_id of the combo item at
     * index i. Index 0 is always 0 for "Svi Partneri". Each instance has its own list.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    JPanel jpl = new JPanel();
    static int counter = 0;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Only the index of the chosen label reaches SQL and the report (0 to 3, in the order jBint
     * adds them), so reordering these entries changes which filter the database gets.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * Placeholder text shown in each tab until a table replaces it. tabela1 is put back into tab 0
     * after every subjekt reload.
     */
    String praznostr1 = "Ovde će biti prikazan\nisporuka robe\nklikom na dugme tabela\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /** Creates new form IsporukaPartner */
    public IsporukaPartner() {
        // All setup lives in jBint so the constructor stays a single call.
        jBint();
    }

    /**
     * initComponents must run first, because every following line uses the combos, date controls
     * and tabbed pane it creates. The tabs are added here in the order 0, 1, 2 that the rest of
     * the class depends on. The subjekt query runs on a new thread, so the constructor returns
     * before the database answers.
     */
    private void jBint() {
        initComponents();
        // Lets the user jump to a combo entry by typing part of its text.
        SearchableUtils.installSearchable(jideComboBox1);
        SearchableUtils.installSearchable(jideComboBox6);
        SearchableUtils.installSearchable(jideComboBox7);
        // Both period ends start at today, so napuniTabelu can run at once without the
        // missing-date message.
        prviDatum.setDate(new Date());
        drugiDatum.setDate(new Date());
        jideTabbedPane1.addTab("Trebovanje", tabela1);
        jideTabbedPane1.addTab("K-Kartica", tabela2);
        jideTabbedPane1.addTab("D-Detalj", tabela3);
        // Cleared before the four labels are added so the combo holds exactly SVA, RAZLICITO, VECE
        // and MANJE at indices 0 to 3.
        jideComboBox7.removeAllItems();
        jideComboBox7.addItem(SVA);
        jideComboBox7.addItem(RAZLICITO);
        jideComboBox7.addItem(VECE);
        jideComboBox7.addItem(MANJE);

        Runnable run = new Runnable() {

            public void run() {

                // FIXME define cancel operation, return true to allow cancelling:
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); // NOI18N
                    }
                };

                // Shows a NetBeans progress indicator for the duration of the load; p.finish at
                // the end removes it.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");

                // Also fills the partner combo for the first subjekt and selects index 0 in all
                // three combos.
                napuniSubjekte();

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        prviDatum = new org.openswing.swing.client.DateControl();
        drugiDatum = new org.openswing.swing.client.DateControl();
        jLabel2 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();
        jideTabbedPane1 = new com.jidesoft.swing.JideTabbedPane();
        jideComboBox7 = new com.jidesoft.swing.JideComboBox();
        jideComboBox1 = new com.jidesoft.swing.JideComboBox();
        jideComboBox6 = new com.jidesoft.swing.JideComboBox();

        // The form is a single jPanel1 laid out along the line axis, so jPanel1 takes all of this
        // panel's space.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Isporuka za<br>\npartnera</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The table button runs napuniTabelu on a background thread through
        // jButton1ActionPerformed.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        prviDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        // Each date field resets its first-key flag when it gains focus and, on the first key
        // press after that, replays the key through a Robot.
        prviDatum.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                prviDatumFocusGained(evt);
            }
        });
        prviDatum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                prviDatumKeyPressed(evt);
            }
        });

        drugiDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        drugiDatum.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                drugiDatumFocusGained(evt);
            }
        });
        drugiDatum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                drugiDatumKeyPressed(evt);
            }
        });

        jLabel2.setText("Period");

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Isporuka za<br>\npartnera</html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The print button runs stampa on a background thread.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        // Only the subjekt combo has a listener. A new partner or filter choice has no effect
        // until one of the buttons is pressed.
        jideComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jideComboBox1ItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally there are three rows: filter combo, period label, both dates and the table
        // button; then the tabbed pane stretched to full width; then subjekt combo, partner combo,
        // print button and the elapsed-time label.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jideComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(prviDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(drugiDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1))
                    .addComponent(jideTabbedPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jideComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jideComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelVremeKonta)))
                .addContainerGap())
        );
        // Vertically the subjekt and partner row comes first, then the filter and period row, then
        // the tabbed pane with a preferred height of 92 that may grow without limit.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jideComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jideComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2)
                    .addComponent(jLabelVremeKonta))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel2)
                        .addComponent(prviDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(drugiDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton1))
                    .addComponent(jideComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jideTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 92, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * napuniTabelu runs off the event thread so the form stays responsive during the query. A
     * SQLException is logged, and the progress handle is still finished.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {

                // FIXME define cancel operation, return true to allow cancelling:
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); // NOI18N
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Isporuka, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Isporuka...");

                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(IsporukaPartner.class.getName()).log(Level.SEVERE, null, ex);
                }

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Marks the next key press in prviDatum as the first since focus arrived.
     */
    private void prviDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_prviDatumFocusGained

        prviPrviDat = 0;
    }//GEN-LAST:event_prviDatumFocusGained

    /**
     * On the first key press after focus gain, posts a Home press and release and then the same
     * key code again through a Robot. The original event is not consumed. The flag is set to 1
     * inside this handler, so the replayed key, which arrives later as a new event, finds 1 and is
     * not replayed again.
     */
    private void prviDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyPressed
        if (prviPrviDat == 0) {
            try {
                // Creating a Robot throws AWTException when the platform does not allow low-level
                // input control. In that case the exception is logged and the flag stays 0, so the
                // next key press tries again.
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());

                prviPrviDat = 1;

            } catch (AWTException ex) {
                Logger.getLogger(IsporukaPartner.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_prviDatumKeyPressed

    /**
     * Same reset as prviDatumFocusGained, for the end-date field.
     */
    private void drugiDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_drugiDatumFocusGained
        prviDrugiDat = 0;
    }//GEN-LAST:event_drugiDatumFocusGained

    /**
     * Same Home-then-replay handling as prviDatumKeyPressed, using the prviDrugiDat flag.
     */
    private void drugiDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyPressed
        if (prviDrugiDat == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());

                prviDrugiDat = 1;

            } catch (AWTException ex) {
                Logger.getLogger(IsporukaPartner.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_drugiDatumKeyPressed

    /**
     * Runs stampa on its own thread; the elapsed-time label is updated by a Swing Timer while the
     * report is built.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Runnable run = new Runnable() {

            public void run() {

                // FIXME define cancel operation, return true to allow cancelling:
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); // NOI18N
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik grupe...");

                stampa();

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * JComboBox fires a DESELECTED and a SELECTED event for each change. Checking for SELECTED
     * makes the partner reload run once per change instead of twice. The selectujSubjekt check
     * ignores the events fired while napuniSubjekte rebuilds the list.
     */
    private void jideComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jideComboBox1ItemStateChanged
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {

                    // FIXME define cancel operation, return true to allow cancelling:
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); // NOI18N
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");

                    // PostaviTimer supplies a message component that stands in tab 0 while the
                    // partners load; zaustaviTimer ends it.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();

                    jideTabbedPane1.setComponentAt(0, null);
                    jideTabbedPane1.setComponentAt(0, pst.getPoruka());

                    // The selected index is turned into a subjekti_id through the parallel list,
                    // so idSubjekt must stay aligned with the combo items.
                    izabranSubjekt = idSubjekt.get(jideComboBox1.getSelectedIndex());

                    selectujObjekt = 0;
                    napuniObjekte(izabranSubjekt);

                    selectujObjekt = 1;

                    pst.zaustaviTimer();

                    // Puts the placeholder back in tab 0, so any delivery table shown for the
                    // previous subjekt disappears.
                    jideTabbedPane1.setComponentAt(0, null);
                    jideTabbedPane1.setComponentAt(0, tabela1);

                    p.finish();
                }
            };

            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jideComboBox1ItemStateChanged
    public void napuniTabelu() throws SQLException {
        // Converting to java.sql.Date makes string concatenation print the dates as yyyy-mm-dd,
        // which is the form the query text quotes.
        Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());
        // Both ends of the period are required; if either is missing only a message dialog is
        // shown and nothing is queried.
        if (datump != null && datumk != null) {

            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();

            jideTabbedPane1.setTitleAt(0, "Trebovanje [" + jideComboBox6.getSelectedItem() + "]");
            jideTabbedPane1.setComponentAt(0, pst.getPoruka());
            jideTabbedPane1.setSelectedIndex(0);

            // Index to id through the parallel lists. Partner index 0 gives id 0 for "Svi
            // Partneri", and vrsta is the filter index 0 to 3 in the order of SVA, RAZLICITO, VECE
            // and MANJE.
            int subjektiId = idSubjekt.get(jideComboBox1.getSelectedIndex());
            int partneriId = idObjekt.get(jideComboBox6.getSelectedIndex());
            int vrsta = jideComboBox7.getSelectedIndex();

            // The quoted aliases become the column headers. Column order 0 to 7 is Id, Šifra,
            // Naziv, Jmer, Poruceno, Isporuceno, Stanje, K, and the zbir, razlika and pozicijaPkey
            // arrays below are indexed by these positions.
            String query = "SELECT l_artikal_id as \"Id\", "
                    + "l_sifra_artikla as \"Šifra\","
                    + " l_naziv_artikla as \"Naziv\","
                    + " l_jed_mere as \"Jmer\","
                    + " l_poruceno as \"Poruceno\","
                    + " l_isporuceno as \"Isporuceno\","
                    + " l_zaliha as \"Stanje\","
                    + " l_kartica as \"K\" "
                    + "FROM isporuka_partner(" + subjektiId + "," + partneriId + ",'" + datump + "','" + datumk + "'," + vrsta + ") "
                    + "ORDER BY l_naziv_artikla";

            // Kolone koje pracunaju ukupnu vrednost za kolonu
            Boolean zbir[] = new Boolean[8];
            // All eight entries start false so only the indices set next are flagged. Indices 4, 5
            // and 6 fall on Poruceno, Isporuceno and Stanje in the SELECT order.
            for(int i=0;i<zbir.length;i++) {
                zbir[i] = false;
            }
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            zbir[6] = true;

            // Lista kolona čije vrednosti treba razlikovati u boji
            String[] razlika = new String[8];
            // Every entry is left empty, so no column of this table is given a colour comparison.
            for(int i=0;i<razlika.length;i++) {
                razlika[i]="";
            }

            // The two dates are written with the default locale's date format, so the header text
            // depends on the user's locale.
            zaglavlje = "Isporuka robe" + jideComboBox6.getSelectedItem().toString() + "\n Period:" + DateFormat.getDateInstance().format(datump) + "-" + DateFormat.getDateInstance().format(datumk);
            // Index 0 is the Id column, l_artikal_id, in the SELECT above.
            int[] pozicijaPkey = {0};
            String klasaDetalj[] = {"api.ArtikalDetalj"};

            // The jrxml and xls paths are handed to IzvestajiTabela together with the query.
            String jasperFile = "report/templates/roba/TrebovanjeProdajaJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";

            // The table is built with this panel as an argument, on the background thread started
            // by jButton1ActionPerformed.
            iztTabela = new IzvestajiTabela(query, zaglavlje, IsporukaPartner.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
            jideTabbedPane1.setComponentAt(0, iztTabela);

            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }

    /**
     * Loads the subjekti that own a profit center with an objekt listed in
     * dokumenta_isporuka_tran, sorted by name. It then fills the partner combo for the first of
     * them and selects index 0 in all three combos.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jideTabbedPane1.setComponentAt(0, null);
        jideTabbedPane1.setComponentAt(0, pst.getPoruka());

        // Cleared before removeAllItems so the events fired during the rebuild do not trigger
        // jideComboBox1ItemStateChanged.
        selectujSubjekt = 0;
        jideComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto  FROM subjekti  WHERE subjekti.subjekti_id IN  (SELECT profitni_centri.subjekti_id  FROM profitni_centri  WHERE profitni_centri.profitni_centri_id IN  (SELECT objekti.profitni_centri_id  FROM objekti  WHERE objekti.objekti_id IN  (SELECT objekti_id from dokumenta_isporuka_tran))) ORDER BY naziv";

                try {
                    Statement st;
                    ResultSet rest;
                    st = Konekcija.uzmiKonekciju().createStatement();
                    rest = st.executeQuery(upit);

                    // The id and the name are added in the same pass, which keeps idSubjekt
                    // index-aligned with the combo.
                    while (rest.next()) {
                        idSubjekt.add(rest.getInt("subjekti_id"));
                        jideComboBox1.addItem(rest.getString("naziv"));
                    }
                    // When the query returns no rows, setSelectedIndex(0) throws
                    // IllegalArgumentException on the empty combo. The catch then skips the
                    // partner fill, and selectujSubjekt stays 0.
                    jideComboBox1.setSelectedIndex(0);
                    izabranSubjekt = idSubjekt.get(jideComboBox1.getSelectedIndex());

                    // Set only after the first selection, so the SELECTED event from
                    // setSelectedIndex(0) above was ignored and the partner list is filled exactly
                    // once, by the direct call that follows.
                    selectujSubjekt = 1;
                    selectujObjekt = 0;
                    napuniObjekte(izabranSubjekt);

                    // Index 0 always exists here, because napuniObjekte adds "Svi Partneri" before
                    // querying.
                    jideComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jideComboBox6.getSelectedIndex());

                    // Index 0 is SVA, so each reload starts with no stock filter.
                    jideComboBox7.setSelectedIndex(0);

                    selectujObjekt = 1;
                } catch (SQLException | IllegalArgumentException ex) {
                    Logger.getLogger(IsporukaPartner.class.getName()).log(Level.SEVERE, null, ex);
                }

            // These lines follow the catch, so the timer stops and the placeholder returns even
            // when loading failed.
            pst.zaustaviTimer();

                    jideTabbedPane1.setComponentAt(0, null);
                    jideTabbedPane1.setComponentAt(0, tabela1);


    }

    /**
     * synchronized on the panel, so the constructor's thread and a subjekt-change thread cannot
     * rebuild the list at the same time. Index 0 is always "Svi Partneri" with id 0, followed by
     * the partners that have delivery documents for subjektId. For example, two such partners give
     * the ids 0, p1, p2 next to three items.
     */
    public synchronized void napuniObjekte(int subjektId) {
        jideComboBox6.removeAllItems();
        idObjekt.clear();
        idObjekt.add(0);
        jideComboBox6.addItem("Svi Partneri");
        // Partners are restricted to those on dokumenta_isporuka rows whose dokumenta belong to
        // subjektId; DISTINCT lists each partner once.
        String upit = "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.mesto FROM partneri WHERE partneri.partneri_id IN  (SELECT distinct dokumenta_isporuka.partneri_id  FROM dokumenta, dokumenta_isporuka WHERE dokumenta.dokumenta_id = dokumenta_isporuka.dokumenta_id AND dokumenta.subjekti_id =" + subjektId + " ) ORDER BY partneri.kratak_naziv";

                try {
                    Statement st;
                    ResultSet rest;
                    st = Konekcija.uzmiKonekciju().createStatement();
                    try {
                    rest = st.executeQuery(upit);

                    int imaslog = 0;
                    while (rest.next()) {
                        idObjekt.add(rest.getInt("partneri_id"));
                        // Each item reads name-code-place. For example, name "Maxi", code "017"
                        // and no mesto give "Maxi-017-".
                        String nazivPart = rest.getString("kratak_naziv");
                        // String.concat throws NullPointerException on a null argument, so
                        // partneri_sifra must be non-null; a partner with no mesto gets an empty one.
                        nazivPart = nazivPart.concat("-").concat(rest.getString("partneri_sifra"));
                        String mesto = rest.getString("mesto") == null ? "" : rest.getString("mesto");
                        nazivPart = nazivPart.concat("-").concat(mesto);
                        jideComboBox6.addItem(nazivPart);
                        imaslog = 1;
                    }
                    // Without any partner, a second id 0 is added with a notice item. Both index 0
                    // and index 1 then send partner 0.
                    if (imaslog == 0) {
                        idObjekt.add(0);
                        jideComboBox6.addItem("Nema Objekata sa Stanjem");
                    }
                    } finally {
                        st.close();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(IsporukaPartner.class.getName()).log(Level.SEVERE, null, ex);
                }

        // Moving focus to the start date also fires its focus listener, which resets prviPrviDat.
        prviDatum.requestFocus();
    }

    public String getUpitKartica() {
        // The card always starts at the date returned by ParametriNadzor.uzmiPocetniDatum, not at
        // prviDatum. Its end is drugiDatum, which must hold a date or getTime throws
        // NullPointerException.
        Date datump = new java.sql.Date(ParametriNadzor.uzmiPocetniDatum().getTime());
        Date datumk = new java.sql.Date(drugiDatum.getDate().getTime());
        // The key is wrapped in parentheses and later in quotes, so primKeyDetalj 42 reaches the
        // function as '(42)'.
        String grupaArtikals = "(" + primKeyDetalj + ")";

        // Column order 0 to 11 is Id, Datum, Opis, Duguje, Potrazuje, Cena, Vrednost, Stanje,
        // StanjeVred, SaldoKartica, FinRaz, D; prikaziKartica indexes its arrays by these
        // positions.
        upitKartica = "SELECT o_transakcije_id as \"Id\","
                + "o_datum                 as \"Datum\","
                + "o_opis                  as \"Opis\","
                + "o_duguje_kol            as \"Duguje\","
                + "o_potrazuje_kol         as \"Potrazuje\","
                + "o_cena_kartica          as \"Cena\","
                + "o_vrednost              as \"Vrednost\","
                + "o_saldo_kol             as \"Stanje\","
                + "o_saldo_cena            as \"StanjeVred\","
                + "o_saldo_vred            as \"SaldoKartica\","
                + "o_finraz                as \"FinRaz\","
                + "o_detalj                as \"D\" "
                + "FROM kartica_artikal_java(" + objektId + ",'" + grupaArtikals + "','" + datump + "','" + datumk + "') "
                + "ORDER BY o_datum";

        return upitKartica;
    }

    /**
     * Fills tab 1 with the card for primKeyDetalj. It reuses zaglavlje from the last napuniTabelu
     * and uses the IzvestajiTabela constructor without report and spreadsheet files.
     */
    public void prikaziKartica() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");

        jideTabbedPane1.setComponentAt(1, pst.getPoruka());
        jideTabbedPane1.setSelectedIndex(1);

        // Twelve entries to match the twelve card columns. Among the flagged ones, 3, 4, 6, 7 and
        // 10 fall on Duguje, Potrazuje, Vrednost, Stanje and FinRaz.
        Boolean[] zbir = new Boolean[12];
        for(int i=0;i<zbir.length;i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;

        String[] razlika = new String[12];
        for(int i=0;i<razlika.length;i++) {
            razlika[i] = "";
        }
        // Column 7 (Stanje) gets the string "3,4", the positions of Duguje and Potrazuje in the
        // card query.
        razlika[7] = "3,4";

        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};

        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, IsporukaPartner.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        // The tab title shows the key the card was built for, so the user can see which article
        // tab 1 belongs to.
        jideTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        jideTabbedPane1.setComponentAt(1, iztTabelaKartica);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the query for one transaction's document detail from
     * detalj_dokumenta_transakcije_java, passing primKeyDetalj as read at call time; the quoted
     * aliases become the detail field labels.
     */
    public String getUpitDetalj() {

        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\","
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

    /**
     * The only writer of primKeyDetalj. Both query getters read it when they are called, so it
     * must be set before prikaziKartica or prikaziDetalj.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Fills tab 2. The title is set and the tab selected before the query runs, so the user sees
     * the loading message under the new title.
     */
    public void prikaziDetalj() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jideTabbedPane1.setComponentAt(2, pst.getPoruka());
        jideTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");

        jideTabbedPane1.setSelectedIndex(2);

        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, IsporukaPartner.class, this);

        jideTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
    }

    /**
     * Builds the IsporukaPartner.jrxml report from the current combo and date values and shows it
     * in a JRViewer. While it runs, a label shows the elapsed minutes and seconds. The template is
     * compiled again on every call.
     */
    public void stampa() {
        try {

            net.sf.jasperreports.engine.fill.JRGzipVirtualizer virtualizer = null;

            // With at least two integer digits, 65 000 ms gives minutes 65000/60000 = 1 and
            // seconds (65000 % 60000)/1000 = 5, shown as "01:05".
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // A Swing Timer fires on the event thread every 1000 ms; setInitialDelay(0) makes the
            // first update appear at once.
            javax.swing.Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            try {
                virtualizer = new net.sf.jasperreports.engine.fill.JRGzipVirtualizer(2);


                // Both dates must be set here: there is no null check, and getTime on a null date
                // throws NullPointerException.
                Date dPrviDatum = new java.sql.Date(prviDatum.getDate().getTime());
                Date dDrugiDatum = new java.sql.Date(drugiDatum.getDate().getTime());

                InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/IsporukaPartner.jrxml");
                Map<String, Object> params = new HashMap<String, Object>();
                // JasperReports matches these map keys to the template's parameters by name, so
                // renaming a key requires the same change in the jrxml.
                params.put("subjekt", idSubjekt.get(jideComboBox1.getSelectedIndex()));
                params.put("partner", idObjekt.get(jideComboBox6.getSelectedIndex()));
                params.put("subjektnaziv", jideComboBox1.getSelectedItem().toString());
                // As in napuniTabelu, the filter goes in as its index 0 to 3; its label goes in
                // separately as nazivodluka.
                params.put("odluka", jideComboBox7.getSelectedIndex());
                params.put("nazivodluka", jideComboBox7.getSelectedItem().toString());
                params.put("prvidatum", dPrviDatum);
                params.put("drugidatum", dDrugiDatum);

                JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);

                // Filling runs the template's own query on the connection returned by
                // Konekcija.uzmiKonekciju.
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new net.sf.jasperreports.view.JRViewer(jasperPrint), "Štampa dokumenta...");

                tim.stop();

            } finally {
                // Runs on normal exit and on exceptions, and only when the virtualizer was
                // created.
                if (virtualizer != null) {
                    virtualizer.cleanup();
                }
            }

        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);

        } finally {
            try {
                // The commit runs whether the report succeeded or threw JRException. A failure
                // here is only printed.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    /**
     * jideComboBox1 lists subjekti (ids in idSubjekt), jideComboBox6 lists partners (ids in
     * idObjekt), and jideComboBox7 holds the four stock filters.
     */
    private com.jidesoft.swing.JideComboBox jideComboBox1;
    private com.jidesoft.swing.JideComboBox jideComboBox6;
    private com.jidesoft.swing.JideComboBox jideComboBox7;
    private com.jidesoft.swing.JideTabbedPane jideTabbedPane1;
    /**
     * drugiDatum is the period end. It is also the end date of the card query, whose start date
     * comes from ParametriNadzor instead of prviDatum.
     */
    private org.openswing.swing.client.DateControl drugiDatum;
    private org.openswing.swing.client.DateControl prviDatum;
    // End of variables declaration//GEN-END:variables

}
