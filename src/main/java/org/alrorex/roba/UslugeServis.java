/*
 * Swing panel that lists services performed for a subject, an object, a worker and a date range,
 * either as tables in tabs or as printed JasperReports. When the panel is built, a background
 * thread fills the subject combo. Choosing another subject refills the object and worker combos
 * for that subject, and each combo keeps a parallel list of database ids that is read by the
 * selected index. The table buttons build a SQL query from the current ids and the date text, hand
 * it to IzvestajiTabela and place the result in tabs 0 to 2, saving the ids and dates they used in
 * fields. The card and detail views in tabs 3 and 4 reuse those saved values plus a key given
 * through setPrimKey, so a table must be loaded and the key set before those views are shown,
 * while the print buttons compile a template, fill it with the current selection and offer preview
 * or direct printing.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Each button handler and the first subject load start a new thread, and the methods they run
 * update the combos, the tabs and the shared query fields directly from that thread, so the query
 * fields hold whatever the most recently finished method wrote.
 */
public class UslugeServis extends JPanel {

    /**
     * Table from the most recent napuniTabela* call; every such call replaces it, so only the
     * latest of the tables in tabs 0 to 2 is held here.
     */
    IzvestajiTabela iztTabela;
    /**
     * Card table built by prikaziKartica and shown in tab 3.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view built by prikaziDetalj and shown in tab 4.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Report header written by each table method and by prikaziKartica; prikaziDetalj passes on
     * whichever value was written last.
     */
    private String zaglavlje;
    /**
     * Gate for the subject combo listener: while it is 0, selection events raised by
     * removeAllItems and addItem during a refill are ignored, and napuniSubjekte sets it to 1 only
     * after a load that returned at least one subject.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujRadnik;
    /**
     * Database ids of the subject, object and worker chosen at the last subject load or subject
     * change, read from the id lists by combo index.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranRadnik = 0;
    /**
     * Last query returned by getUpitDetalj.
     */
    private String upitDetalj;
    /**
     * Last query returned by getUpitKartica.
     */
    private String upitKartica;
    /**
     * Key given through setPrimKey; getUpitKartica and prikaziKartica use it as an article id,
     * while getUpitDetalj passes it to detalj_rnalog_tran_java, so it must hold the right kind of
     * key before each view is shown.
     */
    private int primKeyDetalj;
    /**
     * Ids saved by the last table method; getUpitKartica reads objektId from here and not from the
     * combo, so a card built after the user changes the filters still uses the object of the last
     * loaded table.
     */
    private int subjektId;
    private int objektId;
    private int radnikId;
    public Rectangle bounds;
    /**
     * Date text saved by the last table method and reused by the card query, the card header and
     * the detail tab, in the same way as the ids above.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * These id lists belong to each instance of this panel; each list runs
     * parallel to its combo box, and entry i holds the database id of the combo item at index i.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idRadnik = new ArrayList<Integer>();
    /**
     * Two-digit day, month and year joined by dots, eight characters that line up with the
     * ##.##.## mask of the date fields; it fills those fields with the default period and
     * re-formats the first field when that field loses focus.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Set by the print methods from the parsed date-field text; when parsing fails the exception
     * is only logged, and the report gets whatever these fields held before, which is null until
     * the first successful parse.
     */
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    
    /**
     * Placeholder texts shown in the tabs until a table replaces them.
     */
    String praznostr1 = "Ovde će biti prikazana\nizvršene usluge\n" +
                        "klikom na dugme tabela\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\nizvršene usluge radnik radni nalog\n" +
                        "klikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana\nizvršene usluge radnik usluga\n" +
                        "klikom na dugme tabela 3\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana\nkartica artikla\n" +
                        "duplim klikom na K\n- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazan\ndetalj kartice\n" +
                        "duplim klikom na D\n- - - - - - - - -\n";
    
    /**
     * Placeholder components for tabs 0 to 4; napuniSubjekte and the subject listener put tabela1
     * back into tab 0 after showing their progress message there.
     */
    JTextArea tabela1 =  new JTextArea(praznostr1);
    JTextArea tabela2 =  new JTextArea(praznostr2);
    JTextArea tabela3 =  new JTextArea(praznostr3);
    JTextArea tabela4 =  new JTextArea(praznostr3);
    JTextArea tabela5 =  new JTextArea(praznostr3);

    /**
     * The constructor only delegates, and the subject combo is still empty when it returns,
     * because jBinit loads the subjects on a separate thread.
     */
    public UslugeServis() {

        jBinit();
    }

    //Component initialization
    private void jBinit() {
        pbar = new ProgressMonitor(null,
                "Otvaranje Tabele",
                "Inicijalizacija . . .", 0, 100);
        // Enter is added to the panel's forward traversal keys so that pressing it moves focus to
        // the next field, as Tab does; the set is copied first because getFocusTraversalKeys
        // returns an unmodifiable set.
        Set forwardKeys;
        forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Must run before the steps below, which set up the date fields and the tabbed pane that
        // it creates.
        initComponents();

        // The default period comes from ParametriNadzor and is written into the fields as dd.MM.yy
        // text.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        // Each field gets its own formatter instance; both use overwrite mode with '_' for empty
        // positions, so typing replaces the mask characters in place.
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Field 1 starts with the default start date fully selected, so the first keystroke
        // overwrites it; its KontrolaDatuma verifier is consulted before focus may leave the
        // field.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        // Same setup for the end-date field, with the default end date.
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        
        // These five tabs are added here, at indices 0 to 4, and the later
        // setComponentAt and setTitleAt calls address tabs by index.
        jTabbedPane1.addTab("Izvršene usluge", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);
        jTabbedPane1.addTab("K-Kartica", tabela4);
        jTabbedPane1.addTab("D-Detalj", tabela5);

        // The subject load runs off the calling thread, and it starts only after the five tabs
        // exist, because napuniSubjekte swaps the component of tab 0.
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The progress handle shows a running task in the status area from start until
                // finish is called after the load.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                
                napuniSubjekte();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates the widgets, wires each listener to its handler method and lays everything out; the
     * tabs are added afterwards in jBinit.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox7 = new JComboBox();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        vreme = new JLabel();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();

        // The panel itself holds only jPanel1, which carries all the widgets.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Only this combo and the first date field get listeners; object, worker and end-date
        // changes are read from the widgets when a button is pressed.
        jComboBox1.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // Enter in the first date field fires this action; the lost-focus handler below writes the
        // same value back as formatted text.
        jFormattedTextField1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // The table buttons are labelled 1 to 4 (jButton1, jButton2, jButton3, jButton6) and the
        // print buttons 1 to 4 (jButton4, jButton5, jButton7, jButton8); the layout below places
        // them in that order with no gaps.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Prikaži tabelu<br>\nizvršenih usluga<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Prikaži tabelu<br>\nizvršenih usluga radnik<br>\nradni nalog<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton3.setText("3");
        jButton3.setToolTipText("<html>Prikaži tabelu<br>\nizvršenih usluga radnik<br>\nvrsta usluge<html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton4.setText("1");
        jButton4.setToolTipText("<html>Štampa izršenih usluga<br>\nradnik radni nalog<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton5.setText("2");
        jButton5.setToolTipText("<html>Štampa izršenih usluga<br>\nradnik vrsta usluge<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        // Placeholder text until a print method starts its elapsed-time counter in this label.
        vreme.setText("vreme");

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("4");
        jButton6.setToolTipText("<html>Prikaži tabelu<br>\nizvršenih uslugak<br>\nradnici<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setText("3");
        jButton7.setToolTipText("<html>Štampa izršenih usluga<br>\nanalitički po radnicima sa rabatom<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton8.setText("4");
        jButton8.setToolTipText("<html>Štampa izršenih usluga<br>\nanalitički po radnicima<br>\nsamo iznos usluge<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        // Horizontal layout: a left column with the subject combo above the object combo, and a
        // right column with the worker combo above the date fields, the buttons and the time
        // label; the tabbed pane spans the full width underneath.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jComboBox1, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jComboBox6, GroupLayout.Alignment.LEADING, 0, 258, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 423, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jButton1)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton2)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton3)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton6)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton4)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton5)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton7)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton8)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(vreme)))
                                        .addGap(92, 92, 92))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jTabbedPane1)
                                        .addContainerGap())))
        );
        // Vertical layout: subject and worker combos in the first row, then the object combo, date
        // fields and buttons, then the tabbed pane, which starts at 269 pixels and grows to take
        // the remaining height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButton1)
                                        .addComponent(jButton2)
                                        .addComponent(jButton3)
                                        .addComponent(jButton4)
                                        .addComponent(jButton5)
                                        .addComponent(vreme)
                                        .addComponent(jButton6)
                                        .addComponent(jButton7)
                                        .addComponent(jButton8))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                        .addContainerGap())
        );

        add(jPanel1);
    }

    /**
     * Loads the all-services table into tab 0 on a new thread; an SQLException from the query is
     * logged and the progress handle is still finished.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Replaces the field's value with the one held by KontrolaDatuma.getDatum(), the same value
     * the lost-focus handler formats into text.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * On focus loss the field text is rewritten from KontrolaDatuma.getDatum() through SDF, which
     * brings it back to the dd.MM.yy pattern of the mask.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Reloads objects and workers for the newly selected subject on a new thread, with a progress
     * message in tab 0 while that runs.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {

        // A combo fires DESELECTED for the old item and SELECTED for the new one, so only SELECTED
        // starts a reload, and only while selectujSubjekt is 1, which keeps the refill in
        // napuniSubjekte from triggering it.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            
            Runnable run = new Runnable() {

                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    // The timer's message component takes up tab 0 while the dependent combos are
                    // rebuilt.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();

                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    // The selected index in the combo maps to the id at the same index in
                    // idSubjekt.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    selectujObjekt = 0;
                    // napuniObjekte puts its id-0 entry at index 0 before running its query, so
                    // selecting index 0 always gives id 0 here, the value on which the table
                    // methods leave out the K column.
                    napuniObjekte(izabranSubjekt);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujObjekt = 1;
                    selectujRadnik = 0;
                    // Workers are refilled for the same subject, and index 0 is again the id-0
                    // entry that napuniRadnike adds first.
                    napuniRadnike(izabranSubjekt);
                    jComboBox7.setSelectedIndex(0);
                    izabranRadnik = idRadnik.get(jComboBox6.getSelectedIndex());
                    selectujObjekt = 1;
                    pst.zaustaviTimer();
                    // Tab 0 goes back to its placeholder, so a table loaded there before the
                    // subject change is no longer shown.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Loads the worker and work-order table into tab 1 on a new thread, logging an SQLException
     * and still finishing the handle.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {
                    napuniTabeluNalog();
                } catch (SQLException ex) {
                    Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the per-worker services table into tab 2 on a new thread.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {
                    napuniTabeluUsluga();
                } catch (SQLException ex) {
                    Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Each print button runs its report on a new thread and finishes the progress handle when the
     * report method returns; the four print handlers differ only in which stampa method they call.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");

                stampaNalog();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
                stampaUsluge();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the worker totals table, which goes into tab 2 like the table of jButton3, so
     * whichever of the two ran last is the one shown there.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {
                    napuniTabeluRadnici();
                } catch (SQLException ex) {
                    Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
                stampaUslugeAnalitika();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jButton8ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");
                stampaUslugeAnalitikaUkupno();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Reads the selection at call time, saves the ids and date text in fields for later card
     * queries, builds a call to usluge_servis_java and hands the query to IzvestajiTabela, whose
     * component replaces the progress message in tab 0.
     */
    public void napuniTabelu() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The title carries the object name so the tab shows which object the table belongs to.
        jTabbedPane1.setTitleAt(0, "1.Sve usluge [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // Each id is looked up in its parallel id list by the combo's selected index.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // Dates are taken as the raw field text and placed in the query as quoted string literals,
        // so the database receives dd.MM.yy text.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query;
        // With a specific object the query adds the K column (o_kartica), giving 13 columns; with
        // object id 0 it has 12.
        if (objektId != 0) {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", "
                    + "o_kolicina         as \"Kolicina\", o_vrednost         as \"Vrednost\", "
                    + "o_cena_izlaz       as \"IzlazC\", o_rabat            as \"Rabat\", "
                    + "o_neto             as \"Neto\", o_cena_neto        as \"NetoC\", "
                    + "o_porez            as \"PDV\", o_ukupno           as \"Ukupno\", "
                    + "o_kartica          as \"K\" FROM usluge_servis_java("
                    + subjektId + "," + objektId + ",'" + pocetniDatum + "','"
                    + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        } else {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", "
                    + "o_kolicina         as \"Kolicina\", o_vrednost         as \"Vrednost\", "
                    + "o_cena_izlaz       as \"IzlazC\", o_rabat            as \"Rabat\", "
                    + "o_neto             as \"Neto\", o_cena_neto        as \"NetoC\", "
                    + "o_porez            as \"PDV\", o_ukupno           as \"Ukupno\" FROM usluge_servis_java("
                    + subjektId + "," + objektId + ",'" + pocetniDatum + "','"
                    + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        // One flag per column position, sized for the 13-column form of the query; the flags set
        // at 2, 4, 5, 7, 8, 10 and 11 fall on Naziv, Kolicina, Vrednost, Rabat, Neto, PDV and
        // Ukupno.
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;

        // One empty string per column position.
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header calls toString on the selected items, so both combos must have a selection
        // when this runs.
        zaglavlje = "Izvršene usluge:" + jComboBox1.getSelectedItem().toString()
                + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;

        // pozicijaPkey points at column 0, the Id column of this query.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // Template and spreadsheet paths handed to IzvestajiTabela together with the query.
        String jasperFile = "report/templates/roba/UslugeServisJTable.jrxml";
        String xslFile = "xsl/UslugeServis.xls";

        // The table is built from the query, and its component then replaces the timer message in
        // tab 0.
        iztTabela = new IzvestajiTabela(query, zaglavlje, UslugeServis.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Same flow as napuniTabelu, but for tab 1, calling usluge_servis_radnici_nalog with subject,
     * object, worker and dates; the title shows the selected worker.
     */
    public void napuniTabeluNalog() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "2.Usluge radnik nalog [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        radnikId = idRadnik.get(jComboBox7.getSelectedIndex());

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query;

        // With a specific object the K column is added, giving 14 columns; without it the query
        // has 13.
        if (objektId != 0) {
            query = "SELECT o_dokumenta_id as \"id\", o_broj_dokumenta   as \"Broj\", "
                    + "o_datum_dokumenta  as \"Datum\", o_vrstadokumenta_id as \"Vd\", o_naziv_dokumenta   as \"Naziv\", "
                    + "o_kolicina         as \"Kolicina\", o_vrednost         as \"Vrednost\", "
                    + "o_cena_izlaz       as \"IzlazC\", o_rabat            as \"Rabat\", "
                    + "o_neto             as \"Neto\", o_cena_neto        as \"NetoC\", "
                    + "o_porez            as \"PDV\", o_ukupno           as \"Ukupno\", "
                    + "o_kartica          as \"K\" FROM usluge_servis_radnici_nalog("
                    + subjektId + "," + objektId + "," + radnikId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";
        } else {
            query = "SELECT o_dokumenta_id as \"id\", o_broj_dokumenta   as \"Broj\", "
                    + "o_datum_dokumenta  as \"Datum\", o_vrstadokumenta_id as \"Vd\", o_naziv_dokumenta   as \"Naziv\", "
                    + "o_kolicina         as \"Kolicina\", o_vrednost         as \"Vrednost\", "
                    + "o_cena_izlaz       as \"IzlazC\", o_rabat            as \"Rabat\", "
                    + "o_neto             as \"Neto\", o_cena_neto        as \"NetoC\", "
                    + "o_porez            as \"PDV\", o_ukupno           as \"Ukupno\" FROM usluge_servis_radnici_nalog("
                    + subjektId + "," + objektId + "," + radnikId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";
        }

        // Sized for the 14-column form: the flags at 4, 5, 6, 8, 9, 11, 12 and 13 fall on Naziv,
        // Kolicina, Vrednost, Rabat, Neto, PDV, Ukupno and K, and when no object is chosen the
        // last entry has no matching column.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;

        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        zaglavlje = "Izvršene usluge:" + jComboBox1.getSelectedItem().toString()
                + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/UslugeServisNalogJTable.jrxml";
        String xslFile = "xsl/UslugeServis.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, UslugeServis.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow as napuniTabelu, but for tab 2, calling usluge_servis_radnici with the worker id
     * added; the column layout and flags match napuniTabelu.
     */
    public void napuniTabeluUsluga() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Usluge radnik [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        radnikId = idRadnik.get(jComboBox7.getSelectedIndex());

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query;
        if (objektId != 0) {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", "
                    + "o_kolicina         as \"Kolicina\", o_vrednost         as \"Vrednost\", "
                    + "o_cena_izlaz       as \"IzlazC\", o_rabat            as \"Rabat\", "
                    + "o_neto             as \"Neto\", o_cena_neto        as \"NetoC\", "
                    + "o_porez            as \"PDV\", o_ukupno           as \"Ukupno\", "
                    + "o_kartica          as \"K\" FROM usluge_servis_radnici("
                    + subjektId + "," + objektId + "," + radnikId + ",'" + pocetniDatum + "','"
                    + krajnjiDatum + "')";
        } else {
            query = "SELECT o_artikli_id as \"Id\", o_sifra_artikla as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", "
                    + "o_kolicina         as \"Kolicina\", o_vrednost         as \"Vrednost\", "
                    + "o_cena_izlaz       as \"IzlazC\", o_rabat            as \"Rabat\", "
                    + "o_neto             as \"Neto\", o_cena_neto        as \"NetoC\", "
                    + "o_porez            as \"PDV\", o_ukupno           as \"Ukupno\" FROM usluge_servis_radnici("
                    + subjektId + "," + objektId + "," + radnikId + ",'" + pocetniDatum + "','"
                    + krajnjiDatum + "') ORDER BY o_naziv_artikla";
        }

        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;

        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        zaglavlje = "Izvršene usluge:" + jComboBox1.getSelectedItem().toString()
                + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/UslugeServisRadnikJTable.jrxml";
        String xslFile = "xsl/UslugeServis.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, UslugeServis.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the per-worker totals from usluge_servis_radnici_zbirno, passing subject, object and
     * dates, and shows them in tab 2.
     */
    public void napuniTabeluRadnici() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(2, "3.Usluge radnik [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        radnikId = idRadnik.get(jComboBox7.getSelectedIndex());

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String query;
        // Eleven columns: Id, Prezime, Ime, Kolicina, Vrednost, IzlazC, Rabat, Neto, NetoC, PDV
        // and Ukupno.
        query = "SELECT o_radnik_id    as \"Id\", o_prezime          as \"Prezime\", "
                + "o_ime              as \"Ime\", o_kolicina         as \"Kolicina\", "
                + "o_vrednost         as \"Vrednost\", o_cena_izlaz       as \"IzlazC\", "
                + "o_rabat            as \"Rabat\", o_neto             as \"Neto\", "
                + "o_cena_neto        as \"NetoC\", o_porez            as \"PDV\", "
                + "o_ukupno           as \"Ukupno\" FROM usluge_servis_radnici_zbirno("
                + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "')";

        // Here the flags at 2, 3, 4, 6, 7, 9 and 10 fall on Ime, Kolicina, Vrednost, Rabat, Neto,
        // PDV and Ukupno.
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[9] = true;
        zbir[10] = true;

        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        zaglavlje = "Izvršene usluge:" + jComboBox1.getSelectedItem().toString()
                + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/UslugeServisRadnikZbirnoJTable.jrxml";
        String xslFile = "xsl/UslugeServis.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, UslugeServis.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        
    }

    /**
     * Reloads the subject combo and, for the first subject, the object and worker combos; the
     * progress message fills tab 0 meanwhile and the placeholder comes back at the end.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        // The listener gate closes before clearing, so removing and adding items does not start a
        // subject-change reload.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
 
        // Subjects are limited by a chain of IN subqueries: the objects returned by
        // get_uniq_objekt_dokumenta_transakcije(), their profit centres, and then the subjects of
        // those centres, sorted by short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, "
                + "subjekti.subjekti_sifra as sifra, subjekti.mesto "
                + " FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT profitni_centri.subjekti_id "
                + " FROM profitni_centri "
                + " WHERE profitni_centri.profitni_centri_id IN "
                + " (SELECT objekti.profitni_centri_id "
                + " FROM objekti "
                + " WHERE objekti.objekti_id IN "
                + " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) "
                + "ORDER BY naziv";
        
        try {
            // Ids and names are added in the same order, which keeps idSubjekt aligned by index
            // with the combo.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With an empty result there is nothing to select, so the combos are left empty.
            if (!idSubjekt.isEmpty()) {
                // Order matters here: the subject id is read before napuniObjekte and
                // napuniRadnike use it, and selectujSubjekt becomes 1 only in this branch, so
                // after an empty result or an SQLException, subject changes are ignored until a
                // later successful load.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt = 1;
                selectujObjekt = 0;
                napuniObjekte(izabranSubjekt);
                jComboBox6.setSelectedIndex(0);
                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                selectujRadnik = 0;
                napuniRadnike(izabranSubjekt);
                jComboBox7.setSelectedIndex(0);
                izabranRadnik = idRadnik.get(jComboBox7.getSelectedIndex());
                selectujRadnik = 1;
                selectujObjekt = 1;
            }
           
        } catch (SQLException ex) {
            // On failure the combos keep whatever rows were added before the exception.
            Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The timer stops and tab 0 gets its placeholder back even when the query failed, because
        // the catch above only logs the exception.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        
    }

    /**
     * Rebuilds the object combo for one subject; entry 0 is always "0-Svi Objekti" with id 0,
     * added before the query, so the combo never ends up empty even when the query fails.
     */
    public void napuniObjekte(int subjektId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("0-Svi Objekti");

        // Objects are those that appear in rnalog_tran rows whose document belongs to the subject,
        // sorted by name.
        String upit = "SELECT objekti.objekti_id, objekti.naziv "
                + "FROM objekti "
                + "WHERE objekti.objekti_id IN "
                + "(SELECT DISTINCT rnalog_tran.objekti_id "
                + "FROM rnalog_tran, dokumenta "
                + "WHERE dokumenta.dokumenta_id = rnalog_tran.dokumenta_id "
                + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                + "ORDER BY objekti.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // imaslog records whether the query returned any row.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;
            }

            // When the subject has no objects, the list is reset to id 0 twice, while the
            // combo keeps "0-Svi Objekti" and gains "Nema Objekata", so the combo and the list
            // both end up with two entries.
            if (imaslog == 0) {
                idObjekt.clear();
                idObjekt.add(0);
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            // After a failure the list and the combo keep the id-0 entry plus any rows read before
            // the exception.
            Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Same pattern as napuniObjekte, but for workers: entry 0 is "0-Svi Radnici" with id 0, and
     * the workers come from rnalog_tran rows of the subject's documents, sorted by worker id.
     */
    public void napuniRadnike(int subjektId) {
        
        idRadnik.clear();
        jComboBox7.removeAllItems();
        idRadnik.add(0);
        jComboBox7.addItem("0-Svi Radnici");

        String upit = "SELECT radnik.radnik_id, radnik.prezime, radnik.ime "
                + "FROM radnik "
                + "WHERE radnik.radnik_id IN "
                + "(SELECT DISTINCT rnalog_tran.radnik_id "
                + "FROM rnalog_tran, dokumenta "
                + "WHERE dokumenta.dokumenta_id = rnalog_tran.dokumenta_id "
                + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                + "ORDER BY radnik.radnik_id";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idRadnik.add(rest.getInt("radnik_id"));
                // The label is the id, surname and first name joined by dashes; for example, id 7
                // with surname A and first name B shows as 7-A-B.
                String radnik = rest.getString("radnik_id") + "-"
                        + rest.getString("prezime") + "-"
                        + rest.getString("ime");
                jComboBox7.addItem(radnik);
                imaslog = 1;
            }

            // With no workers the list gets two id-0 entries to match the two combo items, "0-Svi
            // Radnici" and "Nema Radnika".
            if (imaslog == 0) {
                idRadnik.clear();
                idRadnik.add(0);
                idRadnik.add(0);
                jComboBox7.addItem("Nema Radnika");
            }
        } catch (SQLException ex) {
            Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the card query from primKeyDetalj as the article id, together with objektId and the
     * dates saved by the last table method, stores it in upitKartica and returns it; it has twelve
     * columns from Id to D, ordered by date.
     */
    public String getUpitKartica() {

                int artikal = primKeyDetalj; 
                upitKartica = "SELECT  o_rnalog_tran_id    as \"Id\", o_partner_naziv     as \"Partner\", "
                + "o_datum             as \"Datum\", o_broj              as \"Broj\", "
                + "o_kolicina          as \"Kolicina\", o_cena              as \"Cena\", "
                + "o_vrednost          as \"Vrednost\", o_rabat             as \"%Rab\", "
                + "o_cassa             as \"%Cas\", o_porez             as \"PDV\", "
                + "o_ukupno            as \"Ukupno\", o_detalj            as \"D\" FROM usluge_servis_kartica_java(" 
                + objektId + "," + artikal + ",'" + pocetniDatum + "','" + krajnjiDatum  + "') ORDER BY o_datum";

        return upitKartica;
    }

    /**
     * Shows the card for the article in primKeyDetalj in tab 3, reading its code, name and unit
     * from artikli for the header and the tab title.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);

        // The flags at 1, 4, 6, 9 and 10 fall on Partner, Kolicina, Vrednost, PDV and Ukupno of
        // the twelve card columns.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[1] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[9] = true;
        zbir[10] = true;

        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // 99 lies beyond the twelve columns of this query, and klasaDetalj holds a single empty
        // name.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String jasperFile = "report/templates/roba/UslugeServisKarticaJTable.jrxml";
        String xslFile = "xsl/UslugeServisKartica.xls";

        String dodajZaglavlje1 = null;
        String naTab = null;

        Statement stmt = null;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        ResultSet rset = null;
        try {
            rset = stmt.executeQuery("SELECT artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id = " + primKeyDetalj);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Only the first row is read; if no article has this id, dodajZaglavlje1 and naTab stay
        // null, and string concatenation shows them as "null" in the header and the tab title.
        try {
            if (rset.next()) {
                dodajZaglavlje1 = "Šifra: " + rset.getString(1) + " - Naziv: " + rset.getString(2) + " - JM: " + rset.getString(3);
                naTab = rset.getString(2);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        // The period shown is the one saved by the last table method, which matches the dates used
        // in getUpitKartica.
        zaglavlje = "Kartica Usluge " + jComboBox1.getSelectedItem() + " - Objekt " + jComboBox6.getSelectedItem().toString() + "\n" + dodajZaglavlje1
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;

        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, UslugeServis.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        // The tab title shows the article name read above.
        jTabbedPane1.setTitleAt(3, "K-Kartica [" + naTab + "]");
        jTabbedPane1.setComponentAt(3, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the 24-column detail query by passing primKeyDetalj to detalj_rnalog_tran_java,
     * stores it in upitDetalj and returns it.
     */
    public String getUpitDetalj() {
       
        upitDetalj = "SELECT  o_rnalog_tran_id    as \"Id Transakcije\", o_rnalog_dok_id     as \"Id Radnog naloga\", "
                + "o_dokumenta_id      as \"Id Dokumenta\", o_objekti_id        as \"Id Objekta\", "
                + "o_objekti_sifra     as \"Šifra objekta\", o_objekti_naziv     as \"Naziv objekta\", "
                + "o_artikli_id        as \"Id artikla\", o_artikli_naziv     as \"Naziv artikla\", "
                + "o_artikli_sifra     as \"Šifra artikla\", o_partner_naziv     as \"Naziv korisnika\", "
                + "o_partner_mesto     as \"Mesto korisnika\", o_partner_sifra     as \"Šifra korisnika\", "
                + "o_kolicina          as \"Količina\", o_cena              as \"Cena\", "
                + "o_vrednost          as \"Vrednost\", o_rabat             as \"% Rabata\", "
                + "o_faktrabat         as \"Iznos rabata\", o_cassa             as \"% Cassa\", "
                + "o_faktcassa         as \"Iznos Casse\", o_tarife_id         as \"Id tarife\", "
                + "o_stopa             as \"Stopa PDV\", o_obracporez        as \"Obračunat PDV\", "
                + "o_osnovica          as \"Osnovica PDV\", o_vredstavke        as \"Iznos sa PDV\" "
                + "FROM detalj_rnalog_tran_java(" + primKeyDetalj + ")";

        return upitDetalj;

    }
    
    /**
     * The only writer of primKeyDetalj; set it before prikaziKartica or prikaziDetalj, which both
     * read it.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Shows the detail for primKeyDetalj in tab 4, titled with the key; the header passed on is
     * whatever zaglavlje the last table or card call left behind.
     */
    public void prikaziDetalj() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        // The progress message and the title are set first, so the tab already shows them while
        // IzvestajiDetalj is built from the query.
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setTitleAt(4, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(4);

        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, UslugeServis.class, this);

        jTabbedPane1.setComponentAt(4, iztDetalj);

        pst.zaustaviTimer();
    }

    /**
     * Prints or previews the work-order report: it starts an elapsed-time counter in vreme,
     * compiles the template, fills it with the selected subject and object ids, their names and
     * the parsed dates over the shared connection, stops the counter and asks how to output.
     */
    private void stampaNalog() {

        try {
            // At least two integer digits, so the counter reads as mm:ss.
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));

            // Fires every second, the first time at once because of the zero initial delay; at
            // 75500 ms elapsed, minutes is 75500 / 60000 = 1 and seconds is (75500 % 60000) / 1000
            // = 15, shown as 01:15.
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });

            tim.setInitialDelay(0);
            tim.start();

            // The template is read as a stream and compiled again on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UslugeServisNalog.jrxml");

            DateFormat df = new java.text.SimpleDateFormat("dd.MM.yy");
            try {
                // Uses the same dd.MM.yy pattern as the field mask, so the eight-character field
                // text parses into the Date values the report parameters take.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<>();

           
            // Parameters are the ids read by combo index from the parallel lists, the two dates
            // and the displayed names of subject and object.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // Filling runs the report's own query over the connection from Konekcija, and the
            // counter keeps ticking while it runs.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();
            // Yes opens a preview window, No sends the report straight to the printer without a
            // print dialog, and Cancel or closing the dialog does nothing further.
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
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
            Exceptions.printStackTrace(ex);
        }
    }
    /**
     * Same steps as stampaNalog, using the UslugeServisUsluge template.
     */
    private void stampaUsluge() {

        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));

            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });

            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UslugeServisUsluge.jrxml");

            DateFormat df = new java.text.SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<>();

            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            tim.stop();

            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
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
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Same steps as stampaNalog, using the UslugeServisAnalitika template.
     */
    private void stampaUslugeAnalitika() {

        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));

            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });

            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UslugeServisAnalitika.jrxml");

            DateFormat df = new java.text.SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<>();

            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            tim.stop();

            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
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
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Same steps as stampaNalog, using the UslugeServisAnalitikaUkupno template.
     */
    private void stampaUslugeAnalitikaUkupno() {

        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();

            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));

            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });

            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/UslugeServisAnalitikaUkupno.jrxml");

            DateFormat df = new java.text.SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(UslugeServis.class.getName()).log(Level.SEVERE, null, ex);
            }
            Map<String, Object> params = new HashMap<>();

            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            tim.stop();

            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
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
            Exceptions.printStackTrace(ex);
        }
    }
    
 
    // Deklaracija promenljivih
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    /**
     * Subject combo, aligned by index with idSubjekt.
     */
    private JComboBox jComboBox1;
    /**
     * Object combo, aligned by index with idObjekt; index 0 is the id-0 entry.
     */
    private JComboBox jComboBox6;
    /**
     * Worker combo, aligned by index with idRadnik; index 0 is the id-0 entry.
     */
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    /**
     * Its five tabs are added in jBinit, and the methods address them by index: 0 all services, 1
     * worker and work order, 2 per worker or worker totals, 3 card, 4 detail.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * Elapsed-time label updated by the timers of the print methods.
     */
    private JLabel vreme;
    // Kraj deklaracije promenljivih
}
